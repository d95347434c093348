/*
 * Keeps work-order photos in a local SQLite table, storing each image as Base64 text with its file
 * name, source, type id, work order id, path and an existing flag, so they can be held offline and
 * read back per work order. The caller must either pass an open SQLiteDatabase or call open()
 * before any other method, since every method uses the shared sqLiteDatabase field. Rows are added
 * one at a time or as a batch in a single transaction, and getImageList returns one work order's
 * rows as ImageListModel objects.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoOfflineTable {


    private static String IMAGE_TABLE = "imageOfflineTable";
    private static String IMAGE_TABLE_ID = "imageTableId";
    private static String IMAGE_DOCUMENT_FILE_NAME = "imageDocumentFileName";
    private static String IMAGE_PHOTO_BASE_64_STRING = "imagePhotoBase64";
    private static String IMAGE_DOCUMENT_SOURCE = "imageDocumentSource";
    private static String IMAGE_DOCUMENT_TYPE_ID = "imageDocumentTypeId";
    private static String IMAGE_WORK_ORDER_ID = "imageWorkOrderId";
    private static String IMAGE_PATH = "imagePath";
    private static String IMAGE_IS_EXISTING = "imageIsExisting";

    private Database dbHelper;

    /**
     * This array matches the column order of the create statement. getImageList uses SELECT *, so
     * MBdatas indexes depend on the table keeping this order, not on this array.
     */
    public String[] allImageListColumns = {IMAGE_TABLE_ID,
            IMAGE_DOCUMENT_FILE_NAME, IMAGE_PHOTO_BASE_64_STRING,
            IMAGE_DOCUMENT_SOURCE, IMAGE_DOCUMENT_TYPE_ID,
            IMAGE_WORK_ORDER_ID, IMAGE_PATH, IMAGE_IS_EXISTING};
    private Context context;
    public SQLiteDatabase sqLiteDatabase;

    public PhotoOfflineTable(Context context) {
        this.context = context;
    }

    public PhotoOfflineTable(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public PhotoOfflineTable open() throws SQLException {

        dbHelper = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * execSQL throws when the table already exists and the catch only prints, so a repeat call
     * keeps the current rows. Besides the id, the existing flag is the only integer column.
     */
    public void createPhotoListTable() {
        try {
            String CREATE_IMAGE_LIST_TABLE = "create table " + IMAGE_TABLE
                    + "(" + IMAGE_TABLE_ID
                    + " integer primary key autoincrement, "
                    + IMAGE_DOCUMENT_FILE_NAME + " text, "
                    + IMAGE_PHOTO_BASE_64_STRING + " text, "
                    + IMAGE_DOCUMENT_SOURCE + " text, "
                    + IMAGE_DOCUMENT_TYPE_ID + " text, "
                    + IMAGE_WORK_ORDER_ID + " text, "
                    + IMAGE_PATH + " text, "
                    + IMAGE_IS_EXISTING + " integer);";

            sqLiteDatabase.execSQL(CREATE_IMAGE_LIST_TABLE);
        } catch (Exception e) {
            System.out.print(e);
        }
    }

    /**
     * Unlike the batch overload, this stores the model's own path and existing flag; a failed
     * insert returns -1 and is not reported to the caller.
     */
    public void insertImagesData(ImageListModel imageListModel) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(IMAGE_DOCUMENT_FILE_NAME, imageListModel.getStrDocumentFileName());
        contentValues.put(IMAGE_PHOTO_BASE_64_STRING, imageListModel.getStrPhotoBase64String());
        contentValues.put(IMAGE_DOCUMENT_SOURCE, imageListModel.getStrDocumentSource());
        contentValues.put(IMAGE_DOCUMENT_TYPE_ID, imageListModel.getStrDocumentTypeId());
        contentValues.put(IMAGE_WORK_ORDER_ID, imageListModel.getStrWoId());
        contentValues.put(IMAGE_PATH, imageListModel.getStrImagePath());
        contentValues.put(IMAGE_IS_EXISTING, imageListModel.getImageisExistingId());

        long id = sqLiteDatabase.insert(IMAGE_TABLE, null, contentValues);
        Cursor cursor = sqLiteDatabase.query(IMAGE_TABLE,
                allImageListColumns, IMAGE_TABLE_ID + " = " + id, null,
                null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    /**
     * All rows are written in one transaction. If any bind or execute throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch, so
     * either the whole list is stored or none of it.
     */
    public void insertImagesData(List<ImageListModel> imageListModel) {
        sqLiteDatabase.beginTransaction();
        DatabaseUtils.InsertHelper iHelp = new DatabaseUtils.InsertHelper(sqLiteDatabase, IMAGE_TABLE);

        try {
            for (ImageListModel ImageListModels : imageListModel) {
                // prepareForInsert clears the previous row's bindings, and the id column is never
                // bound, so SQLite assigns it.
                iHelp.prepareForInsert();
                iHelp.bind(iHelp.getColumnIndex(IMAGE_DOCUMENT_FILE_NAME), ImageListModels.getStrDocumentFileName());
                iHelp.bind(iHelp.getColumnIndex(IMAGE_PHOTO_BASE_64_STRING), ImageListModels.getStrPhotoBase64String());
                iHelp.bind(iHelp.getColumnIndex(IMAGE_DOCUMENT_SOURCE), ImageListModels.getStrDocumentSource());
                iHelp.bind(iHelp.getColumnIndex(IMAGE_DOCUMENT_TYPE_ID), ImageListModels.getStrDocumentTypeId());
                iHelp.bind(iHelp.getColumnIndex(IMAGE_WORK_ORDER_ID), ImageListModels.getStrWoId());
                // Batch rows always get an empty path and an existing flag of 1, whatever the
                // models hold.
                iHelp.bind(iHelp.getColumnIndex(IMAGE_PATH), "");
                iHelp.bind(iHelp.getColumnIndex(IMAGE_IS_EXISTING), 1);

                iHelp.execute();

            }
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            iHelp.close();
        }
    }

    /**
     * Removes every row for all work orders, not only one.
     */
    public void deleteImageListAll() {
        sqLiteDatabase.delete(IMAGE_TABLE, null, null);
    }

    public ArrayList<ImageListModel> getImageList(String stWorderId){
        ArrayList<ImageListModel> imageListModelArrayList = new ArrayList<>();
        ImageListModel imageListModel = null;
        // The work order id is passed as a bound argument; a null id becomes the text "null"
        // through String.valueOf, so it matches only rows stored with that text.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "+IMAGE_TABLE+" WHERE "+IMAGE_WORK_ORDER_ID+"=?",new String[]{String.valueOf(stWorderId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            imageListModel = MBdatas(cursor);
            imageListModelArrayList.add(imageListModel);
            cursor.moveToNext();
        }
        cursor.close();
        return imageListModelArrayList;
    }

    // Getting single data
    public ImageListModel MBdatas(Cursor cursor) {
        // Index 2 holds the full Base64 image text and index 7 is read as an int for the existing
        // flag; both follow the create statement's column order because the caller's cursor comes
        // from SELECT *.
        ImageListModel imageListModel = new ImageListModel();
        imageListModel.setStrId(cursor.getInt(0));
        imageListModel.setStrDocumentFileName(cursor.getString(1));
        imageListModel.setStrPhotoBase64String(cursor.getString(2));
        imageListModel.setStrDocumentSource(cursor.getString(3));
        imageListModel.setStrDocumentTypeId(cursor.getString(4));
        imageListModel.setStrWoId(cursor.getString(5));
        imageListModel.setStrImagePath(cursor.getString(6));
        imageListModel.setImageisExistingId(cursor.getInt(7));
        return imageListModel;
    }
}
