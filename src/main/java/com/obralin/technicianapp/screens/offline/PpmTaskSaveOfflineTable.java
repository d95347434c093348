/*
 * Stores PPM task results offline in an SQLite table, one row per PPMWoTaskModel with an
 * autoincrement key plus twelve text columns. The caller sets sqLiteDatabase through open() or the
 * two-argument constructor, creates the table once with createPpmSaveTable, then adds rows with
 * insertPpmTaskData. getRegreted reads all rows back through MBdatas in the projection order of
 * allPpmTaskSaveColumns, and deletePpmSaveListAll clears them.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;

import java.util.ArrayList;

public class PpmTaskSaveOfflineTable {

    private Context context;
    /**
     * Set only in open(), so close() needs open() to have run first.
     */
    private Database dbHelper;

    /**
     * Shared handle for every query; null after the one-argument constructor until open() runs.
     */
    public SQLiteDatabase sqLiteDatabase;

    private static String PPM_SAVE_TABLE="ppmSaveTable";

    private static String PPM_SAVE_TABLE_ID="ppmSaveTableId";
    private static String PPM_SAVE_USER_ID="ppmSaveUserId";
    private static String PPM_SAVE_TASK_ID="ppmSaveTaskId";
    private static String PPM_SAVE_IS_COMPLETED="ppmSaveIsCompleted";

    private static String PPM_SAVE_READING="ppmSaveReading";
    private static String PPM_SAVE_LOV_RESULT_ID="ppmSaveLovResultId";
    private static String PPM_SAVE_SUB_ZONE="ppmSaveSubZone";
    private static String PPM_SAVE_SUB_COMMUNITY_ID="ppmSaveSubCommunityId";
    private static  String PPM_SAVE_ASSET_ID="ppmSaveAssetId";
    private static  String PPM_SAVE_BASE_UNIT_ID="ppmSaveBaseUnitId";
    private static String PPM_SAVE_CLIENT_CONTRACT_ID="ppmSaveClientContractId";
    private static  String PPM_SAVE_PPM_WO_ID="ppmSaveWoId";

    private static String PPM_REMARKS="ppmremarks";


    /**
     * Index 0 is the key and 12 the remarks column; getRegreted passes this projection, so its
     * order fixes the positions MBdatas reads.
     */
    public String[] allPpmTaskSaveColumns = { PPM_SAVE_TABLE_ID,PPM_SAVE_USER_ID ,PPM_SAVE_TASK_ID,PPM_SAVE_IS_COMPLETED,
            PPM_SAVE_READING,PPM_SAVE_LOV_RESULT_ID, PPM_SAVE_SUB_ZONE,PPM_SAVE_SUB_COMMUNITY_ID,PPM_SAVE_ASSET_ID,PPM_SAVE_BASE_UNIT_ID,
            PPM_SAVE_CLIENT_CONTRACT_ID,PPM_SAVE_PPM_WO_ID,PPM_REMARKS};



    public PpmTaskSaveOfflineTable(Context context) {
        this.context = context;
    }

    public PpmTaskSaveOfflineTable(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Builds a fresh helper and writable handle on each call and returns this for chaining.
     */
    public PpmTaskSaveOfflineTable open() throws SQLException {
        dbHelper = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }




    /**
     * Throws when the table already exists; the catch prints and swallows it, so a repeat call
     * leaves stored rows as they are.
     */
    public void createPpmSaveTable(){
        try {
                String createQuery = "create table " + PPM_SAVE_TABLE + "(" + PPM_SAVE_TABLE_ID + " integer primary key autoincrement, "

                        + PPM_SAVE_USER_ID + " text, "
                        + PPM_SAVE_TASK_ID + " text, "
                        + PPM_SAVE_IS_COMPLETED + " text, "


                        + PPM_SAVE_READING + " text, "
                        + PPM_SAVE_LOV_RESULT_ID + " text, "
                        + PPM_SAVE_SUB_ZONE + " text, "
                        + PPM_SAVE_SUB_COMMUNITY_ID + " text, "

                        + PPM_SAVE_ASSET_ID + " text, "
                        + PPM_SAVE_BASE_UNIT_ID + " text, "
                        + PPM_SAVE_CLIENT_CONTRACT_ID + " text, "
                        + PPM_SAVE_PPM_WO_ID + " text, "

                        + PPM_REMARKS + " text"+
                        ");";
                sqLiteDatabase.execSQL(createQuery);
        } catch (Exception e) {
            System.out.print(e);
        }

    }



    /**
     * strStatus and woId are not read; the stored work order id comes from the model. The key is
     * left to SQLite, and the result is true when insert returned a row id and false when it
     * returned -1.
     */
    public boolean insertPpmTaskData(PPMWoTaskModel ppmWoTaskModel,String strStatus,int woId){

        ContentValues initialValues = new ContentValues();
        initialValues.put(PPM_SAVE_USER_ID,ppmWoTaskModel.getStrPostUserId() );
        initialValues.put(PPM_SAVE_TASK_ID, ppmWoTaskModel.getStrPostTaskId());
        initialValues.put(PPM_SAVE_IS_COMPLETED, ppmWoTaskModel.getStrPostIsCompleted());
        initialValues.put(PPM_SAVE_READING, ppmWoTaskModel.getStrPostReading());
        initialValues.put(PPM_SAVE_LOV_RESULT_ID, ppmWoTaskModel.getStrTaskSpinnerLovid());
        initialValues.put(PPM_SAVE_SUB_ZONE, ppmWoTaskModel.getStrSubZone());
        initialValues.put(PPM_SAVE_SUB_COMMUNITY_ID, ppmWoTaskModel.getStrSubCommunityId());
        initialValues.put(PPM_SAVE_ASSET_ID, ppmWoTaskModel.getStrAssetId());
        initialValues.put(PPM_SAVE_BASE_UNIT_ID, ppmWoTaskModel.getStrBaseunitId());
        initialValues.put(PPM_SAVE_CLIENT_CONTRACT_ID, ppmWoTaskModel.getStrClientContractId());
        initialValues.put(PPM_SAVE_PPM_WO_ID,ppmWoTaskModel.getStrWOId());

        initialValues.put(PPM_REMARKS,ppmWoTaskModel.getStrRemarks() );


        long insertId = sqLiteDatabase.insert(PPM_SAVE_TABLE, null,initialValues);
        Cursor cursor = sqLiteDatabase.query(PPM_SAVE_TABLE,allPpmTaskSaveColumns, PPM_SAVE_TABLE_ID + " = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        cursor.close();
        return insertId!=-1;


    }





    public void deletePpmSaveListAll(){
        sqLiteDatabase.delete(PPM_SAVE_TABLE,null,null);
    }


    /**
     * Uses an explicit projection, so column order comes from allPpmTaskSaveColumns rather than
     * the table layout; an empty table gives an empty list.
     */
    public ArrayList<PPMWoTaskModel>  getRegreted(){
        ArrayList<PPMWoTaskModel> ppmWoTaskModels = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query(PPM_SAVE_TABLE,allPpmTaskSaveColumns,null ,null,
                null, null, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            ppmWoTaskModels.add(MBdatas(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return ppmWoTaskModels;
    }
    /**
     * Maps by position and expects the cursor on a row holding the thirteen projected columns, key
     * first as an int and the rest as text.
     */
    public PPMWoTaskModel MBdatas(Cursor c){
        PPMWoTaskModel ppmWoTaskModel = new PPMWoTaskModel();
        ppmWoTaskModel.setTableId(c.getInt(0));
        ppmWoTaskModel.setStrPostUserId(c.getString(1));
        ppmWoTaskModel.setStrPostTaskId(c.getString(2));
        ppmWoTaskModel.setStrPostIsCompleted(c.getString(3));
        ppmWoTaskModel.setStrPostReading(c.getString(4));
        ppmWoTaskModel.setStrTaskSpinnerLovid(c.getString(5));
        ppmWoTaskModel.setStrSubZone(c.getString(6));
        ppmWoTaskModel.setStrSubCommunityId(c.getString(7));
        ppmWoTaskModel.setStrAssetId(c.getString(8));
        ppmWoTaskModel.setStrBaseunitId(c.getString(9));
        ppmWoTaskModel.setStrClientContractId(c.getString(10));
        ppmWoTaskModel.setStrWOId(c.getString(11));
        ppmWoTaskModel.setStrRemarks(c.getString(12));

        return ppmWoTaskModel;
    }



}
