/*
 * Queues status changes for work orders in the statusChangeTable SQLite table and reads them back
 * as StatusListModel objects. As in the other offline tables, the caller supplies an open
 * SQLiteDatabase or calls open() before any other method, since all operations use the shared
 * sqLiteDatabase field. insertStatusChangeData adds one change per call, getOfflineSavedStatusList
 * returns every stored change, and deleteStatucChangeListAll clears the table; this class offers
 * no way to remove a single row. MBdatas reads columns by position, so it depends on
 * allStatusChangeListColumns keeping the order of the CREATE statement.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.StatusListModel;

import java.util.ArrayList;

public class StatusChangeOfflineTable {
    private static String STATUS_CHANGE_TABLE_ID  = "statusChangeTableId"; //datatype is String
    private static String STATUS_CHANGE_WORK_ORDER_ID  = "statusChangeWorkOrderId"; //datatype is String
    private static String STATUS_CHANGE_STAFF_ID  = "statusChangeStaffId"; //datatype is String
    private static String STATUS_CHANGE_MOBILE_NUMBER  = "statusChangeMobileNumber"; //datatype is String
    private static String STATUS_CHANGE_STATUS_ID  = "statusChangeStatusId"; //datatype is String
    private static String STATUS_CHANGE_STATUS_TIME  = "statusChangeStatusTime"; //datatype is String
    private static String STATUS_CHANGE_USER_ID  = "statusChangeUserId"; //datatype is String
    private static String STATUS_CHANGE_NOTES  = "statusChangeNotes"; //datatype is String
    private static String STATUS_CHANGE_LATITUDE  = "statusChangeLatitude"; //datatype is String
    private static String STATUS_CHANGE_LONGITUDE  = "statusChangeLongitude"; //datatype is String
    private static String STATUS_CHANGE_SIGNATUREHOLD  = "statusChangeSignatureHold"; //datatype is String
    private static String STATUS_CHANGE_RATING  = "statusRating"; //datatype is String

    /**
     * Name of the SQLite table holding the queued status changes.
     */
    private static String STATUS_CHANGE_TABLE = "statusChangeTable";
    private Database dbHelper;
    private Context context;

    /**
     * MBdatas reads indexes 0 to 11 in this order, so the array and the getters it feeds must
     * change together.
     */
    public String[] allStatusChangeListColumns = {
            STATUS_CHANGE_TABLE_ID
            , STATUS_CHANGE_WORK_ORDER_ID
            , STATUS_CHANGE_STAFF_ID
            , STATUS_CHANGE_MOBILE_NUMBER
            , STATUS_CHANGE_STATUS_ID
            , STATUS_CHANGE_STATUS_TIME
            , STATUS_CHANGE_USER_ID
            , STATUS_CHANGE_NOTES
            , STATUS_CHANGE_LATITUDE
            , STATUS_CHANGE_LONGITUDE
            , STATUS_CHANGE_SIGNATUREHOLD
            , STATUS_CHANGE_RATING};
    /**
     * Null until open() or the two-argument constructor sets it; each query and write uses it
     * directly.
     */
    public SQLiteDatabase sqLiteDatabase;

    public StatusChangeOfflineTable(Context context) {
        this.context  =	context;
    }

    /**
     * Reuses a connection opened elsewhere; dbHelper stays null, so close() only applies after
     * open().
     */
    public StatusChangeOfflineTable(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context  =	context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Creates a new Database helper on each call and stores its writable connection in
     * sqLiteDatabase.
     */
    public StatusChangeOfflineTable open() throws SQLException {
        dbHelper  = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;

    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Without IF NOT EXISTS, calling this on an existing table fails; the catch prints the error
     * and the existing rows are kept.
     */
    public void createStatusChangeListTable(){
        try {
            String createList_str = "create table" +" "+
                    STATUS_CHANGE_TABLE + "(" +
                    STATUS_CHANGE_TABLE_ID+ " integer primary key autoincrement, " +
                    STATUS_CHANGE_WORK_ORDER_ID+ " text, " +
                    STATUS_CHANGE_STAFF_ID+ " text, " +
                    STATUS_CHANGE_MOBILE_NUMBER + " text, " +
                    STATUS_CHANGE_STATUS_ID + " text, " +
                    STATUS_CHANGE_STATUS_TIME+ " text, " +
                    STATUS_CHANGE_USER_ID + " text, " +
                    STATUS_CHANGE_NOTES+ " text, " +
                    STATUS_CHANGE_LATITUDE + " text, " +
                    STATUS_CHANGE_LONGITUDE + " text, " +
                    STATUS_CHANGE_SIGNATUREHOLD + " text, " +
                    STATUS_CHANGE_RATING + " text);";

            sqLiteDatabase.execSQL(createList_str);
        }catch (Exception e){
            System.out.print(e);
        }
    }

    //insert values to STATUS_CHANGE_TABLE table

    public boolean insertStatusChangeData(StatusListModel statusListModel){
        // statusChangeTableId is left out so SQLite assigns it; every other column is stored as
        // text exactly as the model returns it.
        ContentValues values = new ContentValues();
        values.put(STATUS_CHANGE_WORK_ORDER_ID, statusListModel.getStrPostWorkOrderId());
        values.put(STATUS_CHANGE_STAFF_ID, statusListModel.getStrPostStaffId());
        values.put(STATUS_CHANGE_MOBILE_NUMBER, statusListModel.getStrPostMobileNumber());
        values.put(STATUS_CHANGE_STATUS_ID, statusListModel.getStrPostStatusId());
        values.put(STATUS_CHANGE_STATUS_TIME, statusListModel.getStrPostStatusTime());
        values.put(STATUS_CHANGE_USER_ID, statusListModel.getStrPostUserId());
        values.put(STATUS_CHANGE_NOTES, statusListModel.getStrNotes());
        values.put(STATUS_CHANGE_LATITUDE, statusListModel.getStrLat());
        values.put(STATUS_CHANGE_LONGITUDE, statusListModel.getStrLon());
        values.put(STATUS_CHANGE_SIGNATUREHOLD, statusListModel.getStrSignatureHold());
        values.put(STATUS_CHANGE_RATING, statusListModel.getStrRating());


        boolean val = false;
        long id = sqLiteDatabase.insert(STATUS_CHANGE_TABLE, null, values);

        // SQLiteDatabase.insert reports failure as -1, so the method returns true only when a row
        // was written.
        if (id != -1) {
            val = true;
        }
        Cursor cursor = sqLiteDatabase.query(STATUS_CHANGE_TABLE,
                allStatusChangeListColumns, STATUS_CHANGE_TABLE_ID + " = " + id, null,
                null, null, null);
        cursor.moveToFirst();
        cursor.close();
        return val;
    }

    //delete values from STATUS_CHANGE_TABLE table

    public void deleteStatucChangeListAll(){
        // Passing null as the where clause deletes every queued change in one statement.
        sqLiteDatabase.delete(STATUS_CHANGE_TABLE, null, null);
    }

    //to get offline saved status changes

    public ArrayList<StatusListModel> getOfflineSavedStatusList(){
        ArrayList<StatusListModel> listStatusList_Offline = new ArrayList<StatusListModel>();
        StatusListModel data;
        // No order is requested, so the order of the returned list is whatever SQLite returns for
        // this query.
        Cursor cursor = sqLiteDatabase.query(STATUS_CHANGE_TABLE,
                allStatusChangeListColumns, null, null,
                null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data = null;
            data = MBdatas(cursor);


            listStatusList_Offline.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        return listStatusList_Offline;
    }

    //store values to module class from STATUS_CHANGE_TABLE table

    public StatusListModel MBdatas(Cursor cursor){
        // The autoincrement key at index 0 is read as a string into strId; the remaining indexes 1
        // to 11 match the column array order.
        StatusListModel data = new StatusListModel();
        data.setStrId(cursor.getString(0));
        data.setStrPostWorkOrderId(cursor.getString(1));
        data.setStrPostStaffId(cursor.getString(2));
        data.setStrPostMobileNumber(cursor.getString(3));
        data.setStrPostStatusId(cursor.getString(4));
        data.setStrPostStatusTime(cursor.getString(5));
        data.setStrPostUserId(cursor.getString(6));
        data.setStrNotes(cursor.getString(7));
        data.setStrLat(cursor.getString(8));
        data.setStrLon(cursor.getString(9));
        data.setStrSignatureHold(cursor.getString(10));
        data.setStrRating(cursor.getString(11));
        return data;
    }

}
