/*
 * Caches the list of work-order statuses, each with its id, name and number of mandatory photos,
 * in the statusTable SQLite table. The caller supplies an open SQLiteDatabase or calls open()
 * before anything else, because every method uses the shared sqLiteDatabase field. Rows can be
 * added one at a time with the three-string insert or as a whole list inside a single transaction,
 * and getRStatusList reads every row back through MBdatas. MBdatas relies on the column order of
 * allStatusListColumns.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.StatusListModel;

import java.util.ArrayList;
import java.util.List;

public class StatusListOfflineTable {
    private static String STATUS_TABLE_ID  = "statusTableId"; //datatype is String
    private static String STATUS_ID  = "statusId"; //datatype is String
    private static String STATUS  = "status"; //datatype is String
    private static String STATUS_NO_OF_MANDATORY_PHOTOS_APP  = "statusNoOfMandatoryPhotosApp"; //datatype is String

    private static String STATUS_TABLE = "statusTable";
    private Database dbHelper;
    private Context context;

    /**
     * MBdatas reads indexes 0 to 3 in this order, so reordering the array changes which field each
     * column lands in.
     */
    public String[] allStatusListColumns = {
            STATUS_TABLE_ID
            , STATUS_ID
            , STATUS
            , STATUS_NO_OF_MANDATORY_PHOTOS_APP};
    public SQLiteDatabase sqLiteDatabase;

    public StatusListOfflineTable(Context context) {
        this.context  =	context;
    }

    /**
     * Reuses a connection opened elsewhere; only open() sets dbHelper, which close() needs.
     */
    public StatusListOfflineTable(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context  =	context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public StatusListOfflineTable open() throws SQLException {
        dbHelper  = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Plain "create table", so repeating the call on an existing table raises an error that the
     * catch prints and swallows.
     */
    public void createStatusLiistTable(){
        try {
            String createList_str = "create table" +" "+
                    STATUS_TABLE + "(" +
                    STATUS_TABLE_ID+ " integer primary key autoincrement, " +
                    STATUS_ID+ " text, " +
                    STATUS+ " text, " +
                    STATUS_NO_OF_MANDATORY_PHOTOS_APP + " text);";

            sqLiteDatabase.execSQL(createList_str);
        }catch (Exception e){
            System.out.print(e);
        }
    }

    //insert values to STATUS_TABLE table
    public void insertStatusListData(String str_statusId, String str_status, String str_statusNoOfMandatoryPhotosApp){

        // This single-row path stores the status name as passed, while the list insert stores it
        // upper-cased.
        ContentValues values = new ContentValues();
        values.put(STATUS_ID,str_statusId); //datatype is String
        values.put(STATUS, str_status); //datatype is String
        values.put(STATUS_NO_OF_MANDATORY_PHOTOS_APP, str_statusNoOfMandatoryPhotosApp); //datatype is String

        long id = sqLiteDatabase.insert(STATUS_TABLE, null, values);
        Cursor cursor = sqLiteDatabase.query(STATUS_TABLE,
                allStatusListColumns, STATUS_TABLE_ID + " = " + id, null,
                null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    public void insertStatusListData(List<StatusListModel> statusLists){
        // All rows go into one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the list; an empty list commits no
        // rows.
        sqLiteDatabase.beginTransaction();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(sqLiteDatabase, STATUS_TABLE);
        // Only the statusId index is looked up once; the other two indexes are fetched on each
        // loop pass, with the same result.
        final int valueIndexID = ih.getColumnIndex(STATUS_ID);

        try {
            for (StatusListModel statusList : statusLists) {
                ih.prepareForInsert();
                ih.bind(valueIndexID, statusList.getStrId());
                // The status name is upper-cased before it is stored, so "Completed" is saved as
                // "COMPLETED".
                ih.bind(ih.getColumnIndex(STATUS), statusList.getStrMainStatus().toUpperCase());
                ih.bind(ih.getColumnIndex(STATUS_NO_OF_MANDATORY_PHOTOS_APP), statusList.getStrNoofMandatoryPhotosApp());

                ih.execute();

            }
            sqLiteDatabase.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            // endTransaction runs even after an exception, committing only when
            // setTransactionSuccessful was reached; the helper is closed afterwards.
            sqLiteDatabase.endTransaction();
            ih.close();
        }
    }

    //delete values from STATUS_TABLE table

    public void deleteStatusListAll(){
        // A null where clause empties the whole table, as done before a fresh list of statuses is
        // inserted.
        sqLiteDatabase.delete(STATUS_TABLE, null, null);
    }

    //to get all saved statuses

    public ArrayList<StatusListModel> getRStatusList(String strWOId){
        // Returns every row of statusTable in the order SQLite returns them, regardless of the
        // value of strWOId.
        ArrayList<StatusListModel> listStatusList = new ArrayList<StatusListModel>();
        StatusListModel data;
        Cursor cursor = sqLiteDatabase.query(STATUS_TABLE,
                allStatusListColumns, null, null,
                null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data = null;
            data = MBdatas(cursor);
            listStatusList.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        return listStatusList;
    }

    //store values to module class from STATUS_TABLE table

    public StatusListModel MBdatas(Cursor cursor){
        // Index 0 is the autoincrement key read with getInt; indexes 1 to 3 are the status id,
        // name and mandatory photo count read as strings.
        StatusListModel data = new StatusListModel();
        data.setStatusTableId(cursor.getInt(0));
        data.setStrId(cursor.getString(1));
        data.setStrMainStatus(cursor.getString(2));
        data.setStrNoofMandatoryPhotosApp(cursor.getString(3));
        return data;
    }
}
