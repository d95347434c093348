/*
 * Stores work-order status history rows in a local SQLite table and reads them back as
 * RmPendingHistoryModel objects. A caller either passes an already open database to the
 * two-argument constructor, or builds with the one-argument constructor and calls open(), which
 * keeps a writable database in sqLiteDatabase. Every other method works through that field, so it
 * must be set first. createWorkOrderHistorySaveTable() has to run on the database before any
 * insert or read. Each insert stamps its row with Util.getdateandtime2(), and
 * getWorkOrderHistoryList() sorts on that value.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.RmPendingHistoryModel;
import com.obralin.technicianapp.screens.common.Util;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderHistoryOfflineTable {
    /**
     * Table and column names used by the create statement, the inserts and the query. The create
     * statement fixes the column order that MBdatas reads by position.
     */
    private static String WO_HISTORY_TABLE = "woHistoryTable";
    private static String WO_HISTORY_TABLE_ID = "woHistoryTableId";

    private static String WO_HISTORY_DESC = "woHistoryDesc";
    private static String WO_HISTORY_STAFF_NAME = "woHistoryStaffName";
    private static String WO_HISTORY_STATUS = "woHistoryStatus";
    private static String WO_HISTORY_STATUS_TIME = "woHistoryStatusTime";
    private static String WO_HISTORY_WORK_ORDER_ID = "woHistoryWorkOrderId";
    private static String WO_HISTORY_DATE_TIME = "woHistoryDateTime";


    public SQLiteDatabase sqLiteDatabase;
    private Database dbHelper;
    private Context context;
    public String[] allWorkOrderHistoryListColumns = {WO_HISTORY_TABLE_ID, WO_HISTORY_DESC, WO_HISTORY_STAFF_NAME, WO_HISTORY_STATUS,
            WO_HISTORY_STATUS_TIME, WO_HISTORY_WORK_ORDER_ID};

    public WorkOrderHistoryOfflineTable(Context context) {
        this.context = context;
    }

    public WorkOrderHistoryOfflineTable(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Creates a new Database helper and takes its writable database. It returns this so a caller
     * can chain open() onto the constructor.
     */
    public WorkOrderHistoryOfflineTable open() throws SQLException {
        dbHelper = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Needs open() to have run first, because dbHelper is assigned only there.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Any failure, such as the table already existing, is printed and swallowed. A second call
     * therefore leaves the first table and its rows untouched.
     */
    public void createWorkOrderHistorySaveTable() {
        String createWorkOrderListTableWS;
        try {
            createWorkOrderListTableWS = "create table " + WO_HISTORY_TABLE + "(" +
                    WO_HISTORY_TABLE_ID + " integer primary key autoincrement, " +
                    WO_HISTORY_DESC + " text, " +
                    WO_HISTORY_STAFF_NAME + " text, " +
                    WO_HISTORY_STATUS + " text, " +
                    WO_HISTORY_STATUS_TIME + " text, " +
                    WO_HISTORY_WORK_ORDER_ID + " text, " +
                    WO_HISTORY_DATE_TIME + " text" +
                    ");";

            // The id column autoincrements, so ids are not reused after
            // deleteWorkOrderHistoryListAll().
            this.sqLiteDatabase.execSQL(createWorkOrderListTableWS);
        } catch (Exception e) {
            System.out.print(e);
        }
    }


    /**
     * Inserts the whole list inside one transaction, so a failure on any row rolls back every row
     * of the batch. The exception is printed, not thrown. An empty list commits nothing.
     */
    public boolean insertWorkOrderHistoryData(List<RmPendingHistoryModel> rmPendingHistoryModelList) {
        sqLiteDatabase.beginTransaction();
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(sqLiteDatabase, WO_HISTORY_TABLE);

        try {
            for (RmPendingHistoryModel model : rmPendingHistoryModelList) {
                // prepareForInsert clears the previous row's bindings, so each model starts from
                // an empty row.
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(WO_HISTORY_DESC), model.getStrDescription());
                iHelper.bind(iHelper.getColumnIndex(WO_HISTORY_STAFF_NAME), model.getStrStaffName());
                iHelper.bind(iHelper.getColumnIndex(WO_HISTORY_STATUS), model.getStrStatus());
                iHelper.bind(iHelper.getColumnIndex(WO_HISTORY_STATUS_TIME), model.getStrStatusTime());
                iHelper.bind(iHelper.getColumnIndex(WO_HISTORY_WORK_ORDER_ID), model.getStrWoId());
                // Each row calls the date-time helper again rather than sharing one value, so rows
                // in one batch may carry different stamps.
                iHelper.bind(iHelper.getColumnIndex(WO_HISTORY_DATE_TIME), Util.getdateandtime2());
                iHelper.execute();
            }
            // Reached only when every row succeeded. Without it, endTransaction rolls the batch
            // back.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
            iHelper.close();
        }
        return false;
    }

    /**
     * Single-row insert. The result is true when SQLite returned a row id, because insert()
     * reports a failure as -1.
     */
    public boolean insertWorkOrderHistoryData(String WO_HISTORY_DESC_V, String WO_HISTORY_STAFF_NAME_V, String WO_HISTORY_STATUS_V,
                                              String WO_HISTORY_STATUS_TIME_V, String WO_HISTORY_WORK_ORDER_ID_V) {
        ContentValues values = new ContentValues();

        values.put(WO_HISTORY_DESC, WO_HISTORY_DESC_V);//1
        values.put(WO_HISTORY_STAFF_NAME, WO_HISTORY_STAFF_NAME_V);//2
        values.put(WO_HISTORY_STATUS, WO_HISTORY_STATUS_V);//3
        values.put(WO_HISTORY_STATUS_TIME, WO_HISTORY_STATUS_TIME_V);//4
        values.put(WO_HISTORY_WORK_ORDER_ID, WO_HISTORY_WORK_ORDER_ID_V);//5
        values.put(WO_HISTORY_DATE_TIME, Util.getdateandtime2());//6

        long insertid = sqLiteDatabase.insert(WO_HISTORY_TABLE, null, values);
        boolean result = insertid != -1;
        Cursor cursor = sqLiteDatabase.query(WO_HISTORY_TABLE, allWorkOrderHistoryListColumns, WO_HISTORY_TABLE_ID + " = " + insertid, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
        return result;
    }


    /**
     * Deletes every row but keeps the table.
     */
    public void deleteWorkOrderHistoryListAll() {
        sqLiteDatabase.delete(WO_HISTORY_TABLE, null, null);
    }

    /**
     * Returns every history row for one work order id, sorted descending on the stored date-time
     * text. An unknown id gives an empty list. The id is bound as a query argument, not
     * concatenated into the SQL.
     */
    public ArrayList<RmPendingHistoryModel> getWorkOrderHistoryList(String WO_HISTORY_WORK_ORDER_ID_V) {
        ArrayList<RmPendingHistoryModel> rmPendingHistoryModelArrayList = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WO_HISTORY_TABLE + " WHERE " + WO_HISTORY_WORK_ORDER_ID + "=? ORDER BY " + WO_HISTORY_DATE_TIME + " DESC", new String[]{String.valueOf(WO_HISTORY_WORK_ORDER_ID_V)});
        // On an empty result the cursor already counts as after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            RmPendingHistoryModel rmPendingHistoryModel = MBdatas(cursor);
            rmPendingHistoryModelArrayList.add(rmPendingHistoryModel);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return rmPendingHistoryModelArrayList;
    }

    /**
     * Maps the cursor's current row by index. This relies on SELECT * returning the columns in
     * create-statement order: id, description, staff name, status, status time, work order id,
     * date-time.
     */
    public RmPendingHistoryModel MBdatas(Cursor cursor) {
        RmPendingHistoryModel rmPendingHistoryModel = new RmPendingHistoryModel();
        rmPendingHistoryModel.setTableId(cursor.getInt(0));
        rmPendingHistoryModel.setStrDescription(cursor.getString(1));
        rmPendingHistoryModel.setStrStaffName(cursor.getString(2));
        rmPendingHistoryModel.setStrStatus(cursor.getString(3));
        rmPendingHistoryModel.setStrStatusTime(cursor.getString(4));
        rmPendingHistoryModel.setStrWoId(cursor.getString(5));
        rmPendingHistoryModel.setStrDateTime(cursor.getString(6));
        return rmPendingHistoryModel;
    }
}
