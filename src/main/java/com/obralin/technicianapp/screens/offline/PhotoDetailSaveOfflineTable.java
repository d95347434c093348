/*
 * Stores photo and document details as rows of a local SQLite table so they can be kept offline
 * and read back as SaveImageDetails objects. A caller either passes an open SQLiteDatabase to the
 * two-argument constructor or calls open(), because every other method works through the shared
 * sqLiteDatabase field. createPpmSaveTable defines the table, insertPhotoDetaiData adds one row
 * per model, getPhotoDetails reads every row back through MBdatas, and deletePhotoDetailListAll
 * empties the table.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;

import java.util.ArrayList;

public class PhotoDetailSaveOfflineTable {

    /**
     * These table and column names are shared by the create statement, the insert keys and the
     * query projection, so a rename here changes all three together.
     */
    private static String PHOTO_DETAIL_TABLE = "photoDetailTable";
    private static String PHOTO_DETAIL_TABLE_ID = "photoDetailTableId";
    private static String PHOTO_DETAIL_DOCUMENT_TYPE_ID = "photoDetailDocumentTypeId";
    private static String PHOTO_DETAIL_DOCUMENT_SOURCE = "photoDetailDocumentSource";
    private static String PHOTO_DETAIL_DOCUMENT_FILE_NAME = "photoDetailFileName";
    private static String PHOTO_DETAIL_ATTACHED_BY = "photoDetailAttachecBy";
    private static String PHOTO_DETAIL_ISSUE_DATE = "photoDetailIssueDate";
    private static String PHOTO_DETAIL_ATTACH_DATE = "photoDetailAttachDate";
    private static String PHOTO_DETAIL_FILE_SIZE = "photoDetailFileSize";
    private static String PHOTO_DETAIL_FILE_TYPE = "photoDetailFileType";
    private static String PHOTO_DETAIL_DOCUMENT_SOURCE_ID = "photoDetailDocumentSourceId";
    private static String PHOTO_DETAIL_WORKORDER_ID = "photoDetailWorkOrderId";
    private static String PHOTO_DETAIL_STATUS_ID = "photoDetailStatusId";
    private static String PHOTO_DETAIL_DATE_AND_TIME = "photoDetailDateAndTime";
    private static String TASK_ID = "taskId";

    private Database dbHelper;

    /**
     * This is the projection for every query in this class, and its order fixes the cursor indexes
     * MBdatas reads: index 0 is the row id and index 13 is the task id.
     */
    public String[] allPhotoDetailsColumns = {PHOTO_DETAIL_TABLE_ID,
            PHOTO_DETAIL_DOCUMENT_TYPE_ID, PHOTO_DETAIL_DOCUMENT_SOURCE,
            PHOTO_DETAIL_DOCUMENT_FILE_NAME, PHOTO_DETAIL_ATTACHED_BY,
            PHOTO_DETAIL_ISSUE_DATE, PHOTO_DETAIL_ATTACH_DATE,
            PHOTO_DETAIL_FILE_SIZE, PHOTO_DETAIL_FILE_TYPE,
            PHOTO_DETAIL_DOCUMENT_SOURCE_ID, PHOTO_DETAIL_WORKORDER_ID,
            PHOTO_DETAIL_STATUS_ID, PHOTO_DETAIL_DATE_AND_TIME, TASK_ID};
    private Context context;
    public SQLiteDatabase sqLiteDatabase;

    public PhotoDetailSaveOfflineTable(Context context) {
        this.context = context;
    }

    public PhotoDetailSaveOfflineTable(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Each call builds a new Database helper and replaces sqLiteDatabase with its writable
     * database; dbHelper is set only here, so close() depends on open() having run.
     */
    public PhotoDetailSaveOfflineTable open() throws SQLException {

        dbHelper = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * The statement has no existence check, so a second call makes execSQL throw and the catch
     * only prints the error, leaving the table and its rows as they were. Only the id is an
     * integer, filled by SQLite; the other thirteen columns are text.
     */
    public void createPpmSaveTable() {
        try {
            String CREATE_PHOTO_DETAIL_TABLE = "create table " + PHOTO_DETAIL_TABLE + "(" + PHOTO_DETAIL_TABLE_ID
                    + " integer primary key autoincrement, "
                    + PHOTO_DETAIL_DOCUMENT_TYPE_ID + " text, "
                    + PHOTO_DETAIL_DOCUMENT_SOURCE + " text, "
                    + PHOTO_DETAIL_DOCUMENT_FILE_NAME + " text, "
                    + PHOTO_DETAIL_ATTACHED_BY + " text, "
                    + PHOTO_DETAIL_ISSUE_DATE + " text, "
                    + PHOTO_DETAIL_ATTACH_DATE + " text, "
                    + PHOTO_DETAIL_FILE_SIZE + " text, "
                    + PHOTO_DETAIL_FILE_TYPE + " text, "
                    + PHOTO_DETAIL_DOCUMENT_SOURCE_ID + " text, "
                    + PHOTO_DETAIL_WORKORDER_ID + " text, "
                    + PHOTO_DETAIL_STATUS_ID + " text, "
                    + PHOTO_DETAIL_DATE_AND_TIME + " text, "
                    + TASK_ID + " text);";

            sqLiteDatabase.execSQL(CREATE_PHOTO_DETAIL_TABLE);
        } catch (Exception e) {
            System.out.print(e);
        }
    }

    /**
     * Copies every model field except the table id into its column, leaving the id for SQLite to
     * assign.
     */
    public boolean insertPhotoDetaiData(SaveImageDetails photoDetailModel) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(PHOTO_DETAIL_DOCUMENT_TYPE_ID, photoDetailModel.getStrDocumentTypeId());
        contentValues.put(PHOTO_DETAIL_DOCUMENT_SOURCE, photoDetailModel.getStrDocumentSource());
        contentValues.put(PHOTO_DETAIL_DOCUMENT_FILE_NAME, photoDetailModel.getStrDocumentFileName());
        contentValues.put(PHOTO_DETAIL_ATTACHED_BY, photoDetailModel.getStrAttachedBy());
        contentValues.put(PHOTO_DETAIL_ISSUE_DATE, photoDetailModel.getStrIssueDate());
        contentValues.put(PHOTO_DETAIL_ATTACH_DATE, photoDetailModel.getStrAttachedDate());
        contentValues.put(PHOTO_DETAIL_FILE_SIZE, photoDetailModel.getStrFileSize());
        contentValues.put(PHOTO_DETAIL_FILE_TYPE, photoDetailModel.getStrFileType());
        contentValues.put(PHOTO_DETAIL_DOCUMENT_SOURCE_ID, photoDetailModel.getStrDocumentSourceId());
        contentValues.put(PHOTO_DETAIL_WORKORDER_ID, photoDetailModel.getStrWorkOrderId());
        contentValues.put(PHOTO_DETAIL_STATUS_ID, photoDetailModel.getStrStatusId());
        contentValues.put(PHOTO_DETAIL_DATE_AND_TIME, photoDetailModel.getStrDateAndTime());
        contentValues.put(TASK_ID, photoDetailModel.getTaskId());

        // insert returns -1 when no row was added, so the method returns true only when a row was
        // stored, and that result depends on this id alone.
        long id = sqLiteDatabase.insert(PHOTO_DETAIL_TABLE, null, contentValues);
        boolean result = id != -1;
        Cursor cursor = sqLiteDatabase.query(PHOTO_DETAIL_TABLE,
                allPhotoDetailsColumns, PHOTO_DETAIL_TABLE_ID + " = " + id, null,
                null, null, null);
        cursor.moveToFirst();
        cursor.close();
        return result;
    }

    /**
     * A null where clause removes every row; because the id column uses autoincrement, rows added
     * afterwards still get ids above the deleted ones.
     */
    public void deletePhotoDetailListAll() {
        sqLiteDatabase.delete(PHOTO_DETAIL_TABLE, null, null);
    }

    /**
     * Reads every row with no filter or ordering. On an empty table moveToFirst finds no row and
     * isAfterLast is already true, so an empty list is returned.
     */
    public ArrayList<SaveImageDetails> getPhotoDetails() {
        ArrayList<SaveImageDetails> savePhotoDetailList = new ArrayList<>();
        SaveImageDetails saveImageDetails = null;
        Cursor cursor = sqLiteDatabase.query(PHOTO_DETAIL_TABLE,
                allPhotoDetailsColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            saveImageDetails = MBdatas(cursor);
            savePhotoDetailList.add(saveImageDetails);
            cursor.moveToNext();
        }
        cursor.close();
        return savePhotoDetailList;
    }


    /**
     * Reads the current row by position, not by name, so the cursor must be built with
     * allPhotoDetailsColumns; for example, column 7 is the file size and column 13 the task id.
     * The cursor is neither moved nor closed here.
     */
    public SaveImageDetails MBdatas(Cursor cursor) {
        SaveImageDetails saveImageDetails = new SaveImageDetails();
        saveImageDetails.setTableId(cursor.getInt(0));
        saveImageDetails.setStrDocumentTypeId(cursor.getString(1));
        saveImageDetails.setStrDocumentSource(cursor.getString(2));
        saveImageDetails.setStrDocumentFileName(cursor.getString(3));
        saveImageDetails.setStrAttachedBy(cursor.getString(4));
        saveImageDetails.setStrIssueDate(cursor.getString(5));
        saveImageDetails.setStrAttachedDate(cursor.getString(6));
        saveImageDetails.setStrFileSize(cursor.getString(7));
        saveImageDetails.setStrFileType(cursor.getString(8));
        saveImageDetails.setStrDocumentSourceId(cursor.getString(9));
        saveImageDetails.setStrWorkOrderId(cursor.getString(10));
        saveImageDetails.setStrStatusId(cursor.getString(11));
        saveImageDetails.setStrDateAndTime(cursor.getString(12));
        saveImageDetails.setTaskId(cursor.getString(13));
        return saveImageDetails;
    }
}
