/*
 * Keeps list-of-values entries for PM task lines in a local SQLite table, so they can be read and
 * changed offline. A caller either calls open(), which gets a writable database from the app's
 * Database helper, or passes an existing SQLiteDatabase to the two-argument constructor; the other
 * methods then work on that handle. insertLovData stores model objects, getLOV reads back the
 * entries of one task through MBdatas, and updateLovStatusListStatus changes the selected status
 * of one entry, found by task id and lov id.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.PmPendingWorkorderViewLovModel;

import java.util.ArrayList;

public class LovTaskLinesOfflineTable {
    // Database fields...
    private static String LOV_TABLE= "lovTable";
    private static String LOV_TABLE_ID = "lovTableId";
    private static String LOV_DESC = "lovDesc";
    private static String LOV_ID = "lovId";
    private static String LOV_SELECTED_STATUS = "lovSelectedStatus";
    private static String LOV_TASK_ID = "lovTaskId";


    /**
     * Same order as the columns created in createLovListTable, which MBdatas depends on when it
     * reads positions 1 to 4.
     */
    public String[] allLovListColumns = { LOV_TABLE_ID, LOV_DESC,
            LOV_ID,LOV_SELECTED_STATUS,LOV_TASK_ID};
    private Database dbHelper;
    public SQLiteDatabase sqLiteDatabase;
    private Context context;

    public LovTaskLinesOfflineTable(Context _context) {
        context = _context;
    }
    public LovTaskLinesOfflineTable(Context _context, SQLiteDatabase row) {
        context = _context;
        sqLiteDatabase = row;
    }

    public LovTaskLinesOfflineTable open() throws SQLException {
        dbHelper = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Works only after open(), the one place dbHelper is set; an instance built with the
     * two-argument constructor has no helper to close.
     */
    public void close() {
        dbHelper.close();
    }

    // LOV list table...
    public void createLovListTable(){
        try {
            String query = "create table " + LOV_TABLE
                    + "(" + LOV_TABLE_ID + " integer primary key autoincrement, "
                    + LOV_DESC + " text, "
                    + LOV_ID + " text, "
                    + LOV_SELECTED_STATUS + " text, "
                    + LOV_TASK_ID + " text);";

            // A plain CREATE TABLE fails when the table already exists; the exception is printed
            // and ignored, so a repeat call changes nothing.
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            System.out.print(e);
        }
    }

    // insert lov list table...
    public void insertLovData(ArrayList<PmPendingWorkorderViewLovModel>mbData){
        // All inserts share one transaction and are written together. The single ContentValues is
        // reused, and each row puts the same four keys, which overwrites the previous row's
        // values.
        sqLiteDatabase.beginTransaction();
        ContentValues cv = new ContentValues();
        try{
            for(PmPendingWorkorderViewLovModel mb : mbData){
                cv.put(LOV_DESC,mb.getLovdesc());
                cv.put(LOV_ID,mb.getLovid());
                cv.put(LOV_SELECTED_STATUS,mb.getSelectedStatus());
                cv.put(LOV_TASK_ID,mb.getStrlovTaskId());
                sqLiteDatabase.insert(LOV_TABLE, null, cv);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // Also reached after a caught exception, so rows inserted before the failure are still
        // committed.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    // delete lov list table...
    public void deleteLovListAll(){
        sqLiteDatabase.delete(LOV_TABLE, null, null);
    }

    // get lov list  data from table...
    public ArrayList<PmPendingWorkorderViewLovModel> getLOV(String taskId) {
        ArrayList<PmPendingWorkorderViewLovModel> mbData = new ArrayList<PmPendingWorkorderViewLovModel>();
        String query = "SELECT * FROM "+ LOV_TABLE+" WHERE "+LOV_TASK_ID+"=?";
        // A null taskId is bound as the text "null" by String.valueOf. With no match, moveToFirst
        // leaves the cursor after the last row, the loop is skipped and an empty list is returned.
        Cursor mbCursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(taskId)});
        mbCursor.moveToFirst();

        while (!mbCursor.isAfterLast()) {
            PmPendingWorkorderViewLovModel mb = MBdatas(mbCursor);
            mbData.add(mb);
            mbCursor.moveToNext();
        }
        mbCursor.close();
        return mbData;

    }

    //Lov table datas...
    public PmPendingWorkorderViewLovModel MBdatas(Cursor cursor) {

        PmPendingWorkorderViewLovModel mbDatas = new PmPendingWorkorderViewLovModel();
        // Index 0 holds the autoincrement id, which the model does not keep.
        mbDatas.setLovdesc(cursor.getString(1));
        mbDatas.setLovid(cursor.getString(2));
        mbDatas.setSelectedStatus(cursor.getString(3));
        mbDatas.setStrlovTaskId(cursor.getString(4));

        return mbDatas;
    }



    // update lov list status.
    public boolean updateLovStatusListStatus(String selectedStatus,String taskId,String lovId){
        try{
            SQLiteDatabase db = this.sqLiteDatabase;
            ContentValues args = new ContentValues();
            args.put(LOV_SELECTED_STATUS, selectedStatus);
            // Matches on both task id and lov id, so the same lov id under another task is left
            // unchanged.
            db.update(LOV_TABLE, args, LOV_TASK_ID+"=? AND "+LOV_ID+"=?",
                    new String[]{String.valueOf(taskId), String.valueOf(lovId)});
        }
        catch(Exception e) {
            System.out.print(e);
        }

        // Returns true whether or not a row matched and whether or not the update threw.
        return true;
    }

}
