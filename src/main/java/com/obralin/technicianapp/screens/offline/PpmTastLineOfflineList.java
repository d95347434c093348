/*
 * Keeps PPM work-order task lines in a local SQLite table so they can be listed and updated
 * without a connection. A caller either hands an already open database to the two-argument
 * constructor, or uses the one-argument constructor and then open(), which builds a Database
 * helper and takes its writable database; close() relies on that helper, so it needs open() to
 * have run first. createPpmTakTAbleTable must have created the table before the insert, read,
 * update and delete methods use it. Rows go in as a batch from a list of models, come back
 * filtered by work-order id, and have their completion fields updated one task id at a time.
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

public class PpmTastLineOfflineList {

    /**
     * Set only by open(); it stays null when the two-argument constructor is used.
     */
    private Database dbHelper;
    public SQLiteDatabase sqLiteDatabase;
    private Context context;

    /**
     * Column names of the task table; the order they appear in the create statement fixes the
     * positions that MBdatas reads.
     */
    private static String PPM_TASK_TABLE_ID  = "ppmTaskTableId";
    private static String PPM_TASK_CLIENT_ID  = "ppmTaskClientId";
    private static String PPM_TASK_CLIENT_NAME  = "ppmTaskClientName";
    private static String PPM_TASK_CONTRACT_CODE  = "ppmTaskContractCode";
    private static String PPM_TASK_CONTRACT_NAME  = "ppmTaskContractName";
    private static String PPM_TASK_CUSTOMER_CONTRACT  = "ppmTaskCustomerContract";
    private static String PPM_TASK_ID  = "ppmTaskId";
    private static String PPM_TASK_PPM_TASK_TYPE_ID  = "ppmTaskTypeId";
    private static String PPM_TASK_PRIORITY_ID  = "ppmTaskPriorityId";
    private static String PPM_TASK_PRIORITY_NAME  = "ppmTaskPriorityName";
    private static String PPM_TASK_TASK_ID  = "ppmTaskTaskId";
    private static String PPM_TASK_TASK_LINES  = "ppmTaskTaskLines";
    private static String PPM_TASK_TASK_NAME  = "ppmTaskTaskName";
    private static String PPM_TASK_WOID  = "ppmTaskWoId";
    private static String PPM_TASK_WONO  = "ppmTaskWoNO";
    private static String PPM_TASK_WORK_DESCRIPTION  = "ppmTaskWorkDescription";
    private static String PPM_TASK_UNIT  = "ppmTaskUnit";
    private static String PPM_TASK_ISCOMPLETED  = "ppmTaskIsCompleted";
    private static String PPM_TASK_READING  = "ppmTaskReading";
    private static String PPM_TASK_LOV_ID  = "ppmTaskLovId";
    private static String PPM_TASK_LOV_DEC  = "ppmTaskLovDec";
    private static String PPM_TASK_SPINNER_LOV_ID  = "ppmTaskSpinnerLovId";
    private static String PPM_REMARKS  = "ppmremarks";

    private static String PPM_TASK_LIST_TABLE = "ppmTaskListTable";

    public PpmTastLineOfflineList(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public PpmTastLineOfflineList(Context context) {
        this.context = context;
    }
    public PpmTastLineOfflineList open() throws SQLException {
        dbHelper = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * SQLite's plain "create table" fails if the table already exists; that error is caught and
     * printed here, so calling this again leaves the existing table and its rows untouched.
     */
    public void createPpmTakTAbleTable(){
        try{
            String createPpmTaskList = "create table " + PPM_TASK_LIST_TABLE
                    + "("
                    + PPM_TASK_TABLE_ID + " integer primary key autoincrement, "
                    + PPM_TASK_CLIENT_ID + " text, "
                    + PPM_TASK_CLIENT_NAME + " text, "
                    + PPM_TASK_CONTRACT_CODE + " text, "
                    + PPM_TASK_CONTRACT_NAME + " text, "
                    + PPM_TASK_CUSTOMER_CONTRACT + " text, "
                    + PPM_TASK_ID + " text, "
                    + PPM_TASK_PPM_TASK_TYPE_ID + " text, "
                    + PPM_TASK_PRIORITY_ID + " text, "
                    + PPM_TASK_PRIORITY_NAME + " text, "
                    + PPM_TASK_TASK_ID + " text, "
                    + PPM_TASK_TASK_LINES + " text, "
                    + PPM_TASK_TASK_NAME + " text, "
                    + PPM_TASK_WOID + " text, "
                    + PPM_TASK_WONO + " text, "
                    + PPM_TASK_WORK_DESCRIPTION + " text, "
                    + PPM_TASK_UNIT + " text, "
                    + PPM_TASK_ISCOMPLETED + " text, "
                    + PPM_TASK_READING + " text, "
                    + PPM_TASK_LOV_ID + " text, "
                    + PPM_TASK_LOV_DEC + " text, "
                    + PPM_TASK_SPINNER_LOV_ID + " text, "
                    + PPM_REMARKS + " text);";

            sqLiteDatabase.execSQL(createPpmTaskList);
        }catch (Exception e){
            System.out.print(e);
        }
    }

    /**
     * Same names in the same order as the create statement, so a query with this projection
     * returns columns at the positions MBdatas expects.
     */
    public String[] allPpmTaskListColumns ={
            PPM_TASK_TABLE_ID,
            PPM_TASK_CLIENT_ID,
            PPM_TASK_CLIENT_NAME,
            PPM_TASK_CONTRACT_CODE,
            PPM_TASK_CONTRACT_NAME,
            PPM_TASK_CUSTOMER_CONTRACT,
            PPM_TASK_ID,
            PPM_TASK_PPM_TASK_TYPE_ID,
            PPM_TASK_PRIORITY_ID,
            PPM_TASK_PRIORITY_NAME,
            PPM_TASK_TASK_ID,
            PPM_TASK_TASK_LINES,
            PPM_TASK_TASK_NAME,
            PPM_TASK_WOID,
            PPM_TASK_WONO,
            PPM_TASK_WORK_DESCRIPTION,
            PPM_TASK_UNIT,
            PPM_TASK_ISCOMPLETED,
            PPM_TASK_READING,
            PPM_TASK_LOV_ID,
            PPM_TASK_LOV_DEC,
            PPM_TASK_SPINNER_LOV_ID,
            PPM_REMARKS
    };

    /**
     * Inserts every model inside one transaction. An empty list opens and commits a transaction
     * with no rows. If an exception escapes the loop, it is printed and the rows inserted before
     * it are still committed, because the commit steps run after the catch.
     */
    public void insertPpmTaskData(ArrayList<PPMWoTaskModel> ppmWoTaskModels){

        sqLiteDatabase.beginTransaction();

        // One ContentValues is shared by all rows; every iteration puts all 22 keys again, so each
        // row carries only the current model's values and nothing left over from the previous one.
        ContentValues values = new ContentValues();

        try{

            for(PPMWoTaskModel ppmWoTaskModel1 : ppmWoTaskModels){

                values.put(PPM_TASK_CLIENT_ID,ppmWoTaskModel1.getStrClientId());
                values.put(PPM_TASK_CLIENT_NAME, ppmWoTaskModel1.getStrClientName());
                values.put(PPM_TASK_CONTRACT_CODE, ppmWoTaskModel1.getStrContractCode());
                values.put(PPM_TASK_CONTRACT_NAME, ppmWoTaskModel1.getStrContractName());
                values.put(PPM_TASK_CUSTOMER_CONTRACT, ppmWoTaskModel1.getStrCustomerContract());
                values.put(PPM_TASK_ID, ppmWoTaskModel1.getStrId());
                values.put(PPM_TASK_PPM_TASK_TYPE_ID, ppmWoTaskModel1.getStrPPMTaskTypeId());
                values.put(PPM_TASK_PRIORITY_ID, ppmWoTaskModel1.getStrPriorityId());
                values.put(PPM_TASK_PRIORITY_NAME, ppmWoTaskModel1.getStrPriorityName());
                values.put(PPM_TASK_TASK_ID, ppmWoTaskModel1.getStrTaskId());
                values.put(PPM_TASK_TASK_LINES, ppmWoTaskModel1.getStrTaskLines());
                values.put(PPM_TASK_TASK_NAME, ppmWoTaskModel1.getStrTaskName());
                values.put(PPM_TASK_WOID, ppmWoTaskModel1.getStrWOId());
                values.put(PPM_TASK_WONO, ppmWoTaskModel1.getStrWONo());
                values.put(PPM_TASK_WORK_DESCRIPTION, ppmWoTaskModel1.getStrWorkDescription());
                values.put(PPM_TASK_UNIT, ppmWoTaskModel1.getStrUnit());
                values.put(PPM_TASK_ISCOMPLETED, ppmWoTaskModel1.getStrIsCompleted());
                values.put(PPM_TASK_READING, ppmWoTaskModel1.getStrReading());
                values.put(PPM_TASK_LOV_ID, ppmWoTaskModel1.getStrLovId());
                values.put(PPM_TASK_LOV_DEC, ppmWoTaskModel1.getStrLovDesc());
                values.put(PPM_TASK_SPINNER_LOV_ID, ppmWoTaskModel1.getStrTaskSpinnerLovid());
                values.put(PPM_REMARKS, ppmWoTaskModel1.getStrRemarks());

                // The autoincrement key is not put, so SQLite assigns it; insert reports a failed
                // row by returning -1 rather than throwing.
                sqLiteDatabase.insert(PPM_TASK_LIST_TABLE, null, values);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Marking the transaction successful before ending it is what commits the inserted rows;
        // ending without it would roll them all back.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * A null where clause deletes every row in the table.
     */
    public void deletePpmTaskListAll(){
        sqLiteDatabase.delete(PPM_TASK_LIST_TABLE, null, null);
    }

    /**
     * Returns every task line whose stored work-order id equals woId, through a bound parameter.
     * SELECT * gives columns in table order, which MBdatas depends on. An empty result leaves the
     * cursor after-last right after moveToFirst, so the list comes back empty. A null woId becomes
     * the text "null" through String.valueOf and only matches rows storing that text.
     */
    public ArrayList<PPMWoTaskModel> getTaskList(String woId) {
        ArrayList<PPMWoTaskModel> taskModelArrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + PPM_TASK_LIST_TABLE + " WHERE " + PPM_TASK_WOID + "=?";
        Cursor cursor =  sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(woId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PPMWoTaskModel model = MBdatas(cursor);
            taskModelArrayList.add(model);
            cursor.moveToNext();
        }
        cursor.close();
        return taskModelArrayList;
    }

    // Reads the columns by position, in table creation order.
    public PPMWoTaskModel MBdatas(Cursor cursor) {

        PPMWoTaskModel ppmWoTaskModel = new PPMWoTaskModel();

        // Position 0 is the autoincrement key, read as an int; positions 1 to 22 follow the create
        // statement, so a new column has to be appended there and read here at the next index.
        ppmWoTaskModel.setTableId(cursor.getInt(0));
        ppmWoTaskModel.setStrClientId(cursor.getString(1));
        ppmWoTaskModel.setStrClientName(cursor.getString(2));
        ppmWoTaskModel.setStrContractCode(cursor.getString(3));
        ppmWoTaskModel.setStrContractName(cursor.getString(4));
        ppmWoTaskModel.setStrCustomerContract(cursor.getString(5));
        ppmWoTaskModel.setStrId(cursor.getString(6));
        ppmWoTaskModel.setStrPPMTaskTypeId(cursor.getString(7));
        ppmWoTaskModel.setStrPriorityId(cursor.getString(8));
        ppmWoTaskModel.setStrPriorityName(cursor.getString(9));
        ppmWoTaskModel.setStrTaskId(cursor.getString(10));
        ppmWoTaskModel.setStrTaskLines(cursor.getString(11));
        ppmWoTaskModel.setStrTaskName(cursor.getString(12));
        ppmWoTaskModel.setStrWOId(cursor.getString(13));
        ppmWoTaskModel.setStrWONo(cursor.getString(14));
        ppmWoTaskModel.setStrWorkDescription(cursor.getString(15));
        ppmWoTaskModel.setStrUnit(cursor.getString(16));
        ppmWoTaskModel.setStrIsCompleted(cursor.getString(17));
        ppmWoTaskModel.setStrReading(cursor.getString(18));
        ppmWoTaskModel.setStrLovId(cursor.getString(19));
        ppmWoTaskModel.setStrLovDesc(cursor.getString(20));
        ppmWoTaskModel.setStrTaskSpinnerLovid(cursor.getString(21));
        ppmWoTaskModel.setStrRemarks(cursor.getString(22));

        return ppmWoTaskModel;
    }

    /**
     * Writes the completion flag, reading, chosen spinner LOV id and remarks onto the rows for one
     * task. The result is true in every case, including when no row matches or the update throws
     * and the exception is printed.
     */
    public boolean updatePPMListStatus(String strIsCompleted,String strPPMReading, String strPPMSpinnerLOV, String strppmTaskId, String strRemarks) {
        try{
            SQLiteDatabase sqLiteDatabase1 = sqLiteDatabase;
            ContentValues values = new ContentValues();
            values.put(PPM_TASK_ISCOMPLETED, strIsCompleted);
            values.put(PPM_TASK_READING, strPPMReading);
            values.put(PPM_TASK_SPINNER_LOV_ID, strPPMSpinnerLOV);
            values.put(PPM_REMARKS, strRemarks);

            // Matches on the ppmTaskId column (filled from getStrId), not on ppmTaskTaskId; since
            // nothing keeps ppmTaskId unique, every row sharing that id is updated.
            sqLiteDatabase1.update(PPM_TASK_LIST_TABLE, values, PPM_TASK_ID + "=?", new String[]{String.valueOf(strppmTaskId)});

        }catch (Exception e){
            System.out.print(e);
        }

        return true;
    }
}
