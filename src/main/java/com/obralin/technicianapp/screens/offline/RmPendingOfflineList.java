/*
 * Keeps an offline copy of pending work orders in the rmPendingListTable SQLite table and converts
 * its rows to and from RmPendingListModel objects. A caller either passes an open SQLiteDatabase
 * to the two-argument constructor or calls open() first, because table creation, inserts, deletes,
 * queries and updates all go through the shared sqLiteDatabase field. Rows are read back by column
 * position, so allRmPendingListColumns, the CREATE statement and MBdatas must list the columns in
 * the same order. The status and signature-hold updates find rows by the WOId column, which
 * insertRmPendingData fills from the model's getStrId.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;

import java.util.ArrayList;

public class RmPendingOfflineList {
    /**
     * These names are used both in the CREATE statement and as ContentValues keys, so renaming one
     * changes the schema and no longer matches a table already created on the device.
     */
    private static String RM_PENDING_LIST_ID  = "rmPendingListId"; //datatype is String
    private static String ASSET  = "Asset"; //datatype is String
    private static String CLIENT_ID  = "ClientId"; //datatype is String
    private static String CLIENT_NAME  = "ClientName"; //datatype is String
    private static String CUSTOMER_CONTRACT  = "CustomerContract"; //datatype is String
    private static String FAULT_CATEGORY_CODE  = "FaultCategoryCode"; //datatype is String
    private static String FAULT_CATEGORY_NAME  = "FaultCategoryName"; //datatype is String
    private static String FAULT_CODE  = "FaultCode"; //datatype is String
    private static String FAULT_CODE_ID  = "FaultCodeId"; //datatype is String
    private static String FAULT_DESCRIPTION  = "FaultDescription"; //datatype is String
    private static String WO_ID  = "WOId"; //datatype is String
    private static String LOCATION  = "Location"; //datatype is String
    private static String MR_NO  = "MRNo"; //datatype is String
    private static String PRIORITY_ID  = "PriorityId"; //datatype is String
    private static String PRIORITY_NAME  = "PriorityName"; //datatype is String
    private static String SCHEDULED_DATE  = "ScheduledDate"; //datatype is String
    private static String SERVICE_GROUP_ID  = "ServiceGroupId"; //datatype is String
    private static String SERVICE_GROUP_NAME  = "ServiceGroupName"; //datatype is String
    private static String STATUS  = "Status"; //datatype is String
    private static String STATUS_ID  = "StatusId"; //datatype is String
    private static String REPORTED_DATE  = "ReportedDate"; //datatype is String
    private static String WO_NO  = "WONo"; //datatype is String
    private static String WORK_DESCRIPTION  = "WorkDescription"; //datatype is String
    private static String CLIENT_CONTRACT_ID  = "ClientContractId"; //datatype is String
    private static String LATITUDE  = "Latitude"; //datatype is String
    private static String LONGITUDE  = "Longitude"; //datatype is String
    private static String SPECIAL_INSTRUCTIONS  = "SpecialInstructions"; //datatype is String
    private static String CHECK_WORK_STARTED  = "CheckWorkStarted"; //datatype is String
    private static String SIGNATURE_HOLD  = "signatureHold"; //datatype is String
    private static String TIMER  = "timer"; //datatype is String
    private static String TIMER2  = "timer1"; //datatype is String

    /**
     * Name of the SQLite table that every method in this class reads or writes.
     */
    private static String RM_PENDING_LIST_TABLE = "rmPendingListTable";
    private Database dbHelper;
    private Context context;

    /**
     * The order matters: MBdatas reads cursor columns by index 0 to 30 in exactly this order, so
     * adding or moving an entry shifts every later index.
     */
    public String[] allRmPendingListColumns = {
            RM_PENDING_LIST_ID
            , ASSET
            , CLIENT_ID
            , CLIENT_NAME
            , CUSTOMER_CONTRACT
            , FAULT_CATEGORY_CODE
            , FAULT_CATEGORY_NAME
            , FAULT_CODE
            , FAULT_CODE_ID
            , FAULT_DESCRIPTION
            , WO_ID
            , LOCATION
            , MR_NO
            , PRIORITY_ID
            , PRIORITY_NAME
            , SCHEDULED_DATE
            , SERVICE_GROUP_ID
            , SERVICE_GROUP_NAME
            , STATUS
            , STATUS_ID
            , REPORTED_DATE
            , WO_NO
            , WORK_DESCRIPTION
            , CLIENT_CONTRACT_ID
            , LATITUDE
            , LONGITUDE
            , SPECIAL_INSTRUCTIONS
            , CHECK_WORK_STARTED
            , SIGNATURE_HOLD
            , TIMER
            , TIMER2};
    /**
     * Null until open() or the two-argument constructor sets it; every query and write
     * dereferences it.
     */
    public SQLiteDatabase sqLiteDatabase;

    /**
     * Leaves sqLiteDatabase unset, so open() must be called before any table operation.
     */
    public RmPendingOfflineList(Context context) {
        this.context  =	context;
    }

    /**
     * Uses a database opened elsewhere, and the caller keeps ownership of it; close() relies on
     * dbHelper, which only open() sets.
     */
    public RmPendingOfflineList(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context  =	context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Each call builds a new Database helper and replaces the stored connection; returning this
     * allows new RmPendingOfflineList(ctx).open() in one expression.
     */
    public RmPendingOfflineList open() throws SQLException {
        dbHelper  = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper created by open(), and with it the writable connection; open() must have
     * run first.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Plain "create table" without IF NOT EXISTS, so a second call raises an SQL error that the
     * catch prints and swallows, leaving the existing table and its rows as they were.
     */
    public void createRmPendingListTable(){
        try {
            String createRMPendingListTable_str = "create table " +
                    RM_PENDING_LIST_TABLE + "(" +
                    RM_PENDING_LIST_ID + " integer primary key autoincrement, " +
                    ASSET + " text, " +
                    CLIENT_ID + " text, " +
                    CLIENT_NAME + " text, " +
                    CUSTOMER_CONTRACT + " text, " +
                    FAULT_CATEGORY_CODE + " text, " +
                    FAULT_CATEGORY_NAME + " text, " +
                    FAULT_CODE + " text, " +
                    FAULT_CODE_ID + " text, " +
                    FAULT_DESCRIPTION + " text, " +
                    WO_ID + " text, " +
                    LOCATION + " text, " +
                    MR_NO + " text, " +
                    PRIORITY_ID + " text, " +
                    PRIORITY_NAME + " text, " +
                    SCHEDULED_DATE + " text, " +
                    SERVICE_GROUP_ID + " text, " +
                    SERVICE_GROUP_NAME + " text, " +
                    STATUS + " text, " +
                    STATUS_ID + " text, " +
                    REPORTED_DATE + " text, " +
                    WO_NO + " text, " +
                    WORK_DESCRIPTION + " text, " +
                    CLIENT_CONTRACT_ID + " text, " +
                    LATITUDE + " text, " +
                    LONGITUDE + " text, " +
                    SPECIAL_INSTRUCTIONS + " text, " +
                    CHECK_WORK_STARTED + " text, " +
                    SIGNATURE_HOLD + " integer, " +
                    TIMER + " text, " +
                    TIMER2 + " text);";

            sqLiteDatabase.execSQL(createRMPendingListTable_str);
        }catch (Exception e){
            System.out.print(e);
        }
    }

    //insert values to RM_PENDING_LIST_TABLE table

    public void insertRmPendingData(RmPendingListModel rmPendingListModel){
        // rmPendingListId is left out so SQLite assigns the next autoincrement value; WOId takes
        // the model's getStrId, and it is the key the update methods later match on.
        ContentValues values = new ContentValues();
        values.put(ASSET,rmPendingListModel.getStrAsset()); //datatype is String
        values.put(CLIENT_ID,rmPendingListModel.getStrClientId()); //datatype is String
        values.put(CLIENT_NAME,rmPendingListModel.getStrClientName()); //datatype is String
        values.put(CUSTOMER_CONTRACT,rmPendingListModel.getStrCustomerContract()); //datatype is String
        values.put(FAULT_CATEGORY_CODE,rmPendingListModel.getStrFaultCategoryCode()); //datatype is String
        values.put(FAULT_CATEGORY_NAME,rmPendingListModel.getStrFaultCategoryName()); //datatype is String
        values.put(FAULT_CODE,rmPendingListModel.getStrFaultCode()); //datatype is String
        values.put(FAULT_CODE_ID,rmPendingListModel.getStrFaultCodeId()); //datatype is String
        values.put(FAULT_DESCRIPTION,rmPendingListModel.getStrFaultDescription()); //datatype is String
        values.put(WO_ID,rmPendingListModel.getStrId()); //datatype is String
        values.put(LOCATION,rmPendingListModel.getStrLocation()); //datatype is String
        values.put(MR_NO,rmPendingListModel.getStrMRNo()); //datatype is String
        values.put(PRIORITY_ID,rmPendingListModel.getStrPriorityId()); //datatype is String
        values.put(PRIORITY_NAME,rmPendingListModel.getStrPriorityName()); //datatype is String
        values.put(SCHEDULED_DATE,rmPendingListModel.getStrScheduledDate()); //datatype is String
        values.put(SERVICE_GROUP_ID,rmPendingListModel.getStrServiceGroupId()); //datatype is String
        values.put(SERVICE_GROUP_NAME,rmPendingListModel.getStrServiceGroupName()); //datatype is String
        values.put(STATUS,rmPendingListModel.getStrStatus()); //datatype is String
        values.put(STATUS_ID,rmPendingListModel.getStrStatusId()); //datatype is String
        values.put(REPORTED_DATE,rmPendingListModel.getStrReportedDate()); //datatype is String
        values.put(WO_NO,rmPendingListModel.getStrWONo()); //datatype is String
        values.put(WORK_DESCRIPTION,rmPendingListModel.getStrWorkDescription()); //datatype is String
        values.put(CLIENT_CONTRACT_ID,rmPendingListModel.getStrClientContractId()); //datatype is String
        values.put(LATITUDE,rmPendingListModel.getStrLatitude()); //datatype is String
        values.put(LONGITUDE,rmPendingListModel.getStrLongitude()); //datatype is String
        values.put(SPECIAL_INSTRUCTIONS,rmPendingListModel.getStrSpecialInstructions()); //datatype is String
        values.put(CHECK_WORK_STARTED,rmPendingListModel.getCheckWorkStarted()); //datatype is int
        values.put(SIGNATURE_HOLD,rmPendingListModel.getStrSignatureHoldId()); //datatype is String
        values.put(TIMER,rmPendingListModel.getStrtimmer()); //datatype is String
        values.put(TIMER2,rmPendingListModel.getStrtimmer1()); //datatype is String

        // insert returns the new row id, or -1 if the insert failed; this method does not report
        // either outcome to its caller.
        long id = sqLiteDatabase.insert(RM_PENDING_LIST_TABLE, null, values);
        Cursor cursor = sqLiteDatabase.query(RM_PENDING_LIST_TABLE,
                allRmPendingListColumns, RM_PENDING_LIST_ID + " = " + id, null,
                null, null, null);
        cursor.moveToFirst();
        cursor.close();
    }

    //delete values from RM_PENDING_LIST_TABLE table

    public void deleteRmPendingListAll(){
        // A null where clause removes every row; because the key is AUTOINCREMENT, ids of rows
        // inserted later continue after the highest one used before.
        sqLiteDatabase.delete(RM_PENDING_LIST_TABLE, null, null);
    }

    //to get up coming list

    public ArrayList<RmPendingListModel> getRmListBooking(int puchInStatus){
        ArrayList<RmPendingListModel> listdata_upcoming = new ArrayList<RmPendingListModel>();
        RmPendingListModel data;
        Cursor cursor = sqLiteDatabase.query(RM_PENDING_LIST_TABLE,
                allRmPendingListColumns, null, null,
                null, null, null);

        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data = null;
            data = MBdatas(cursor);
            // Mode 0 keeps rows whose status id is none of 7, 106, 11 or 10, mode 1 keeps only 7
            // or 8, and any other value gives an empty list; for rows with ids "5", "7", "8" and
            // "10", mode 0 returns "5" and "8" and mode 1 returns "7" and "8".
            if(puchInStatus == 0) {
                //skip orders with status id 7, 106, 11 or 10
                if (!data.getStrStatusId().equals("7") &&
                        !data.getStrStatusId().equals("106")){
                    if (!data.getStrStatusId().equals("11") &&
                            !data.getStrStatusId().equals("10"))
                        listdata_upcoming.add(data);
                }

            }else if(puchInStatus == 1){
                // Comparison is exact string equality, so a stored "07" or " 7" matches neither
                // check.
                if((data.getStrStatusId().equals("7"))||(data.getStrStatusId().equals("8")))
                    listdata_upcoming.add(data);
            }

            cursor.moveToNext();
        }
        cursor.close();
        return listdata_upcoming;
    }

    //store values to module class from RM_PENDING_LIST_TABLE table

    public RmPendingListModel MBdatas(Cursor cursor){
        // Reads by position and assumes the cursor was queried with allRmPendingListColumns: index
        // 0 (the row key) and 27 (CheckWorkStarted) come back through getInt, and all other
        // columns through getString.
        RmPendingListModel data = new RmPendingListModel();
        data.setDataId(cursor.getInt(0));
        data.setStrAsset(cursor.getString(1));
        data.setStrClientId(cursor.getString(2));
        data.setStrClientName(cursor.getString(3));
        data.setStrCustomerContract(cursor.getString(4));
        data.setStrFaultCategoryCode(cursor.getString(5));
        data.setStrFaultCategoryName(cursor.getString(6));
        data.setStrFaultCode(cursor.getString(7));
        data.setStrFaultCodeId(cursor.getString(8));
        data.setStrFaultDescription(cursor.getString(9));
        data.setStrId(cursor.getString(10));
        data.setStrLocation(cursor.getString(11));
        data.setStrMRNo(cursor.getString(12));
        data.setStrPriorityId(cursor.getString(13));
        data.setStrPriorityName(cursor.getString(14));
        data.setStrScheduledDate(cursor.getString(15));
        data.setStrServiceGroupId(cursor.getString(16));
        data.setStrServiceGroupName(cursor.getString(17));
        data.setStrStatus(cursor.getString(18));
        data.setStrStatusId(cursor.getString(19));
        data.setStrReportedDate(cursor.getString(20));
        data.setStrWONo(cursor.getString(21));
        data.setStrWorkDescription(cursor.getString(22));
        data.setStrClientContractId(cursor.getString(23));
        data.setStrLatitude(cursor.getString(24));
        data.setStrLongitude(cursor.getString(25));
        data.setStrSpecialInstructions(cursor.getString(26));
        data.setCheckWorkStarted(cursor.getInt(27));
        data.setStrSignatureHoldId(cursor.getString(28));
        data.setStrtimmer(cursor.getString(29));
        data.setStrtimmer1(cursor.getString(30));
        return data;
    }

    //to update rm pending table status and status id

    public boolean updateRmPendingListStatus(String strStatus, String strStatusId, String strWOId){
        // Changes Status and StatusId on every row whose WOId equals strWOId; if no row matches,
        // nothing changes.
        try {
            SQLiteDatabase db = sqLiteDatabase;
            ContentValues values = new ContentValues();
            values.put(STATUS, strStatus);
            values.put(STATUS_ID, strStatusId);

            db.update(RM_PENDING_LIST_TABLE, values, WO_ID + "=?", new String[]{strWOId});
        }catch (Exception e){
            System.out.print(e);
        }
        // Returns true in every case, including when update threw or matched no rows, so the
        // result cannot tell the caller whether a row changed.
        return true;
    }

    //to update offline list signature hold value

    public boolean updateRmPendingSignatureHold(String strSignatureHold, String strWOId){
        // Sets signatureHold on every row with the given WOId, swallows any exception, and returns
        // true regardless of the outcome.
        try {
            SQLiteDatabase db = sqLiteDatabase;
            ContentValues values = new ContentValues();
            values.put(SIGNATURE_HOLD, strSignatureHold);
            db.update(RM_PENDING_LIST_TABLE, values, WO_ID + "=?", new String[]{strWOId});
        }catch (Exception e){
            System.out.print(e);
        }
        return true;
    }
}
