/*
 * Keeps an offline SQLite copy of pending PM work orders, one row per PPMPendingListModel with an
 * autoincrement key plus thirty-nine text columns. A caller either passes an already open database
 * to the two-argument constructor or calls open() to get a writable one from Database, and must
 * create the table once with createPmPendingListTable before inserting. Rows are written field by
 * field in insertPmPendingData, read back by column position in MBdatas, filtered by status id in
 * getPmListBooking, and changed in place by work order id through the update methods. Every read
 * and write goes through the shared sqLiteDatabase field, so that field must be set first.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.PPMPendingListModel;

import java.util.ArrayList;

public class PmPendingOfflineTable {



    private Context context;
    /**
     * Assigned only in open(), so close() may be called only after open(); with the two-argument
     * constructor it stays null.
     */
    private Database dbHelper;

    /**
     * Public handle used by every query here; set by the two-argument constructor or by open(),
     * and null after the one-argument constructor until open() runs.
     */
    public SQLiteDatabase sqLiteDatabase;

    /**
     * The table and column names below are declared in the same order as the create statement,
     * which is the order MBdatas relies on when reading by position.
     */
    private static String PM_PENDING_LIST_TABLE="PmPendingListTable";
    private static String PM_PENDING_LIST_ID="PmPendingListId";
    private static String ASSET="Asset";
    private static String ASSET_CODE="AssetCode";
    private static String ASSIGNED_TO="AssignedTo";
    private static String BASEUNIT_NAME="BaseUnitName";
    private static String CLIENT_ID="ClientId";
    private static String CLIENT_NAME="ClientName";
    private static String CUSTOMER_CONTRACT="CustomerContract";
    private static String FAULT_CATEGORY_CODE="FaultCategoryCode";
    private static String FAULT_CATEGORY_NAME="FaultCategoryName";
    private static String FAULT_CODE="FaultCode";
    private static String FAULT_CODE_ID="FaultCodeId";
    private static String FAULT_DESCRIPTION="FaultDescription";
    private static String FREQUENCY="Frequency";
    /**
     * A plain text column copied from the model, separate from the autoincrement key
     * PM_PENDING_LIST_ID.
     */
    private static String ID="Id";
    private static String MR_NO="MRNo";
    private static String PRIORITY_ID="PriorityId";
    private static String PRIORITY_NAME="PriorityName";
    private static String SCHEDULED_DATE="ScheduledDate";
    private static String LATITUDE="Latitude";
    private static String LONGITUDE="Longitude";
    private static String SERVICE_GROUP_ID="ServiceGroupId";

    private static String SERVICE_GROUP_NAME="ServiceGroupName";
    private static String STAFF_MOBILE="StaffMobile";
    private static String STAFF_NAME="StaffName";
    private static String STATUS="Status";
    private static String STATUS_ID="StatusId";
    private static String SUB_ZONE_NAME="SubZoneName";
    private static String WO_ID="WOId";
    private static String WO_NO="WONo";
    private static String WORK_DESCRIPTION="WorkDescription";
    private static String ZONE_NAME="ZoneName";
    private static String CLIENT_CONTRACT_ID="ClientContractId";
    private static String SUB_COMMUNITY="SubCommunity";
    private static  String ASSET_ID="AssetId";
    private static String BASEUNIT_ID="BaseUnitId";
    private static String SUB_ZONE_ID="SubZoneId";
    private static String SIGNATURE_HOLD_ID="signatureHoldId";
    private static String BASE_UNIT="baseUnit";
    private static String THIRD_PARTY_ASSET_CODE="thirdPartyAssetCode";

    /**
     * Index 0 is the integer key and indexes 1 to 39 are the text columns, the same order as the
     * create statement and the same layout MBdatas reads; adding a column means changing this
     * array, the create statement and MBdatas together.
     */
    public String[] allPmPendingListColumns = { PM_PENDING_LIST_ID,ASSET ,ASSET_CODE, ASSIGNED_TO,
            BASEUNIT_NAME,CLIENT_ID, CLIENT_NAME ,CUSTOMER_CONTRACT,FAULT_CATEGORY_CODE,FAULT_CATEGORY_NAME,
            FAULT_CODE,FAULT_CODE_ID,FAULT_DESCRIPTION ,FREQUENCY ,ID ,MR_NO ,PRIORITY_ID ,PRIORITY_NAME,
            SCHEDULED_DATE,LATITUDE,LONGITUDE,SERVICE_GROUP_ID,SERVICE_GROUP_NAME,STAFF_MOBILE,STAFF_NAME
            ,STATUS ,STATUS_ID ,SUB_ZONE_NAME ,WO_ID ,WO_NO ,WORK_DESCRIPTION ,ZONE_NAME,CLIENT_CONTRACT_ID,
            SUB_COMMUNITY,ASSET_ID,BASEUNIT_ID,SUB_ZONE_ID,SIGNATURE_HOLD_ID,BASE_UNIT,THIRD_PARTY_ASSET_CODE};


    /**
     * Leaves sqLiteDatabase null, so open() must be called before any table method.
     */
    public PmPendingOfflineTable(Context context) {
        this.context = context;
    }

    /**
     * Uses a database the caller already opened and leaves dbHelper null, so close() must not be
     * called on this instance.
     */
    public PmPendingOfflineTable(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Creates a new Database helper and writable handle on every call and returns this, so it can
     * be chained as new PmPendingOfflineTable(ctx).open().
     */
    public PmPendingOfflineTable open() throws SQLException {
        dbHelper = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Works only through dbHelper from open(); a handle passed to the two-argument constructor is
     * not touched here.
     */
    public void close() {
        dbHelper.close();
    }


    /**
     * Builds the create statement with an integer autoincrement key followed by the text columns
     * in the same order as allPmPendingListColumns.
     */
    public void createPmPendingListTable(){

        try {
            String createQuery = "create table " + PM_PENDING_LIST_TABLE + "(" + PM_PENDING_LIST_ID + " integer primary key autoincrement, "
                    + ASSET + " text, "
                    + ASSET_CODE + " text, "

                    + ASSIGNED_TO + " text, "
                    + BASEUNIT_NAME + " text, "

                    + CLIENT_ID + " text, "
                    + CLIENT_NAME + " text, "
                    + CUSTOMER_CONTRACT + " text, "
                    + FAULT_CATEGORY_CODE + " text, "

                    + FAULT_CATEGORY_NAME + " text, "
                    + FAULT_CODE + " text, "
                    + FAULT_CODE_ID + " text, "
                    + FAULT_DESCRIPTION + " text, "


                    + FREQUENCY + " text, "
                    + ID + " text, "
                    + MR_NO + " text, "

                    + PRIORITY_ID + " text, "
                    + PRIORITY_NAME + " text, "
                    + SCHEDULED_DATE + " text, "


                    + LATITUDE + " text, "
                    + LONGITUDE + " text, "
                    + SERVICE_GROUP_ID + " text, "
                    + SERVICE_GROUP_NAME + " text, "

                    + STAFF_MOBILE + " text, "
                    + STAFF_NAME + " text, "
                    + STATUS + " text, "
                    + STATUS_ID + " text, "

                    + SUB_ZONE_NAME + " text, "
                    + WO_ID + " text, "
                    + WO_NO + " text, "
                    + WORK_DESCRIPTION + " text, "

                    + ZONE_NAME + " text, "
                    + CLIENT_CONTRACT_ID + " text, "
                    + SUB_COMMUNITY + " text, "
                    + ASSET_ID + " text, "

                    + BASEUNIT_ID + " text, "
                    + SUB_ZONE_ID + " text, "
                    + SIGNATURE_HOLD_ID + " text, "
                    + BASE_UNIT + " text, "
                    + THIRD_PARTY_ASSET_CODE + " text"
                    + ");";
            // Without "if not exists" this throws when the table already exists; the catch prints
            // the exception and returns normally, so calling it again leaves the existing table
            // and its rows as they are.
            sqLiteDatabase.execSQL(createQuery);
        } catch (Exception e) {
            System.out.print(e);
        }

    }



    /**
     * Copies each model field except the key into its column; the key is left out so SQLite
     * assigns the next autoincrement value, and a null getter result is stored as SQL NULL.
     */
    public void insertPmPendingData(PPMPendingListModel ppmPendingListModel){
        ContentValues values = new ContentValues();
        values.put(ASSET, ppmPendingListModel.getStrAsset());
        values.put(ASSET_CODE, ppmPendingListModel.getStrAssetCode());
        values.put(ASSIGNED_TO, ppmPendingListModel.getStrAssignedTo());
        values.put(BASEUNIT_NAME, ppmPendingListModel.getStrBaseUnitName());
        values.put(CLIENT_ID, ppmPendingListModel.getStrClientId());
        values.put(CLIENT_NAME, ppmPendingListModel.getStrClientName());
        values.put(CUSTOMER_CONTRACT, ppmPendingListModel.getStrCustomerContract());
        values.put(FAULT_CATEGORY_CODE, ppmPendingListModel.getStrFaultCategoryCode());
        values.put(FAULT_CATEGORY_NAME, ppmPendingListModel.getStrFaultCategoryName());
        values.put(FAULT_CODE, ppmPendingListModel.getStrFaultCode());
        values.put(FAULT_CODE_ID, ppmPendingListModel.getStrFaultCodeId());
        values.put(FAULT_DESCRIPTION, ppmPendingListModel.getStrFaultDescription());
        values.put(FREQUENCY, ppmPendingListModel.getStrFrequency());
        values.put(ID, ppmPendingListModel.getStrId());
        values.put(MR_NO, ppmPendingListModel.getStrMRNo());
        values.put(PRIORITY_ID, ppmPendingListModel.getStrPriorityId());
        values.put(PRIORITY_NAME, ppmPendingListModel.getStrPriorityName());
        values.put(SCHEDULED_DATE, ppmPendingListModel.getStrScheduledDate());
        values.put(LATITUDE, ppmPendingListModel.getStrLatitude());
        values.put(LONGITUDE, ppmPendingListModel.getStrLongitude());
        values.put(SERVICE_GROUP_ID, ppmPendingListModel.getStrServiceGroupId());
        values.put(SERVICE_GROUP_NAME, ppmPendingListModel.getStrServiceGroupName());
        values.put(STAFF_MOBILE, ppmPendingListModel.getStrStaffMobile());
        values.put(STAFF_NAME, ppmPendingListModel.getStrStaffName());
        values.put(STATUS, ppmPendingListModel.getStrStatus());
        values.put(STATUS_ID, ppmPendingListModel.getStrStatusId());
        values.put(SUB_ZONE_NAME, ppmPendingListModel.getStrSubZoneName());
        values.put(WO_ID, ppmPendingListModel.getStrWOId());
        values.put(WO_NO, ppmPendingListModel.getStrWONo());
        values.put(WORK_DESCRIPTION, ppmPendingListModel.getStrWorkDescription());
        values.put(ZONE_NAME, ppmPendingListModel.getStrZoneName());

        values.put(CLIENT_CONTRACT_ID, ppmPendingListModel.getStrClientContractId());
        values.put(SUB_COMMUNITY, ppmPendingListModel.getStrSubCommunity());
        values.put(ASSET_ID, ppmPendingListModel.getStrAssetId());
        values.put(BASEUNIT_ID, ppmPendingListModel.getStrBaseunitId());
        values.put(SUB_ZONE_ID, ppmPendingListModel.getStrSubZoneId());
        values.put(SIGNATURE_HOLD_ID, ppmPendingListModel.getStrSignatureHildId());
        values.put(BASE_UNIT, ppmPendingListModel.getStrBaseUnit());
        values.put(THIRD_PARTY_ASSET_CODE, ppmPendingListModel.getStrThirdPartyAssetCode());


        // insert returns the new row id, or -1 if the row could not be written; the id is used
        // only for the follow-up query, and the method returns nothing, so the caller never learns
        // whether the insert succeeded.
        long insertId = sqLiteDatabase.insert(PM_PENDING_LIST_TABLE, null,values);
        Cursor cursor = sqLiteDatabase.query(PM_PENDING_LIST_TABLE,allPmPendingListColumns, PM_PENDING_LIST_ID + " = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        cursor.close();

    }

    /**
     * Removes every row but keeps the table and its autoincrement counter.
     */
    public void deletePmPendingListAll(){
        sqLiteDatabase.delete(PM_PENDING_LIST_TABLE,null,null);
    }
    /**
     * Deletes rows whose CheckIsHim column equals the argument, bound as a parameter rather than
     * concatenated; any SQL error is printed and swallowed, so the caller sees no failure.
     */
    public void deletePmPendingListAll(String  IsHim){
        try {
            String deleteQuery = "DELETE FROM "+PM_PENDING_LIST_TABLE+" WHERE "+"CheckIsHim"+ " = ?";
               sqLiteDatabase.execSQL(deleteQuery, new Object[]{IsHim});
        } catch (Exception e) {
            e.printStackTrace();
       }
    }








    /**
     * Reads every row with SELECT *, so columns arrive in table order and MBdatas can map them by
     * index. type 0 keeps rows whose StatusId is none of 7, 106, 11 or 10; type 1 keeps only 7 or
     * 8; any other type returns an empty list. For example a row with StatusId 8 appears in both
     * lists, while 7 appears only for type 1.
     */
    public ArrayList<PPMPendingListModel> getPmListBooking(int type){
        ArrayList<PPMPendingListModel> ppmPendingListModels = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + PM_PENDING_LIST_TABLE;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{});
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PPMPendingListModel ppmPendingListModel = MBdatas(cursor);
            if(type==0) {
                // equals is called on the stored StatusId, so every row must have a non-null
                // StatusId or this line throws.
                if (!ppmPendingListModel.getStrStatusId().equals("7")&&!ppmPendingListModel.getStrStatusId().equals("106")&&!ppmPendingListModel.getStrStatusId().equals("11")&&!ppmPendingListModel.getStrStatusId().equals("10")) {
                    ppmPendingListModels.add(ppmPendingListModel);

                }
            } else if (type==1){
                if(ppmPendingListModel.getStrStatusId().equals("7")||ppmPendingListModel.getStrStatusId().equals("8")) {
                    ppmPendingListModels.add(ppmPendingListModel);
                }
            }
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return ppmPendingListModels;
    }
    /**
     * Maps the current cursor row to a model purely by position: index 0 is read as the integer
     * key and 1 to 39 as text in create order. The cursor must be on a row and contain all forty
     * columns in that order, otherwise values land in the wrong setters.
     */
    public PPMPendingListModel MBdatas(Cursor c){
        PPMPendingListModel ppmPendingListModel =new PPMPendingListModel();
        ppmPendingListModel.setDataId(c.getInt(0));
        ppmPendingListModel.setStrAsset(c.getString(1));
        ppmPendingListModel.setStrAssetCode(c.getString(2));
        ppmPendingListModel.setStrAssignedTo(c.getString(3));
        ppmPendingListModel.setStrBaseUnitName(c.getString(4));
        ppmPendingListModel.setStrClientId(c.getString(5));
        ppmPendingListModel.setStrClientName(c.getString(6));
        ppmPendingListModel.setStrCustomerContract(c.getString(7));
        ppmPendingListModel.setStrFaultCategoryCode(c.getString(8));

        ppmPendingListModel.setStrFaultCategoryName(c.getString(9));
        ppmPendingListModel.setStrFaultCode(c.getString(10));
        ppmPendingListModel.setStrFaultCodeId(c.getString(11));
        ppmPendingListModel.setStrFaultDescription(c.getString(12));
        ppmPendingListModel.setStrFrequency(c.getString(13));
        ppmPendingListModel.setStrId(c.getString(14));
        ppmPendingListModel.setStrMRNo(c.getString(15));
        ppmPendingListModel.setStrPriorityId(c.getString(16));
        ppmPendingListModel.setStrPriorityName(c.getString(17));
        ppmPendingListModel.setStrScheduledDate(c.getString(18));
        ppmPendingListModel.setStrLatitude(c.getString(19));
        ppmPendingListModel.setStrLongitude(c.getString(20));
        ppmPendingListModel.setStrServiceGroupId(c.getString(21));
        ppmPendingListModel.setStrServiceGroupName(c.getString(22));
        ppmPendingListModel.setStrStaffMobile(c.getString(23));
        ppmPendingListModel.setStrStaffName(c.getString(24));
        ppmPendingListModel.setStrStatus(c.getString(25));
        ppmPendingListModel.setStrStatusId(c.getString(26));
        ppmPendingListModel.setStrSubZoneName(c.getString(27));
        ppmPendingListModel.setStrWOId(c.getString(28));
        ppmPendingListModel.setStrWONo(c.getString(29));
        ppmPendingListModel.setStrWorkDescription(c.getString(30));
        ppmPendingListModel.setStrZoneName(c.getString(31));

        ppmPendingListModel.setStrClientContractId(c.getString(32));
        ppmPendingListModel.setStrSubCommunity(c.getString(33));
        ppmPendingListModel.setStrAssetId(c.getString(34));
        ppmPendingListModel.setStrBaseunitId(c.getString(35));
        ppmPendingListModel.setStrSubZoneId(c.getString(36));
        ppmPendingListModel.setStrSignatureHildId(c.getString(37));
        ppmPendingListModel.setStrBaseUnit(c.getString(38));
        ppmPendingListModel.setStrThirdPartyAssetCode(c.getString(39));

        return ppmPendingListModel;
    }




    /**
     * Sets Status and StatusId on every row whose WOId equals strWoId; zero, one or several rows
     * may match. Returns true in all cases, including when nothing matched or an exception was
     * caught and printed.
     */
    public boolean updatePmPendingListStatus( String strStatus,String strStatusId,String strWoId) {


        try {
            SQLiteDatabase db = sqLiteDatabase;
            ContentValues cv = new ContentValues();
            cv.put(STATUS, strStatus);
            cv.put(STATUS_ID, strStatusId);
            db.update(PM_PENDING_LIST_TABLE, cv, WO_ID+"=?", new String[]{strWoId});
        } catch (Exception e) {
            System.out.print(e);
        }
        return true;

    }


    /**
     * Writes the signature hold value on every row with the given WOId; like the status update it
     * returns true whether or not any row changed.
     */
    public boolean updatePmPendingListSignature( String strSignatureNum,String strWOId) {


        try {
            SQLiteDatabase db = sqLiteDatabase;
            ContentValues cv = new ContentValues();
            cv.put(SIGNATURE_HOLD_ID, strSignatureNum);
            db.update(PM_PENDING_LIST_TABLE, cv, WO_ID+"=?", new String[]{strWOId});
        } catch (Exception e) {
            System.out.print(e);
        }
        return true;

    }

    /**
     * technicianNo is not read in the body, and the method returns true whatever the update does.
     */
    public boolean updatePmPendingListTechnicianId( String technicianNo,String strWOId) {


        try {
            SQLiteDatabase db = sqLiteDatabase;
            ContentValues cv = new ContentValues();
            db.update(PM_PENDING_LIST_TABLE, cv,"WOId"+"=?", new String[]{strWOId});
        } catch (Exception e) {
            System.out.print(e);
        }
        return true;

    }





}
