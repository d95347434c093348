/*
 * Keeps a user's profile from a LoginModel in a local SQLite table so it can be read back without
 * a connection. Setup follows the same pattern as the other offline tables: pass an open database
 * to the two-argument constructor, or use the one-argument one and call open(), which creates a
 * Database helper and takes its writable database. createProfileTable must have run before
 * insertPrifileData writes a row, getProfileData reads every row back, or deleteProfileListAll
 * empties the table.
 */
package com.obralin.technicianapp.screens.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.LoginModel;

import java.util.ArrayList;

public class ProfileOfflineTable {

    /**
     * Set only by open(); close() depends on it.
     */
    private Database dbHelper;
    public SQLiteDatabase sqLiteDatabase;
    private Context context;

    /**
     * Column names of the profile table; their order in the create statement and in
     * allProfileListColumns sets the positions MBdatas reads.
     */
    private static String PROFILE_TABLE_ID  = "profileTableId";
    private static String PROFILE_USERNAME  = "profileUsername";
    private static String PROFILE_PASSWORD  = "profilePassword";
    private static String PROFILE_DEPARTMENT  = "profileDepartment";
    private static String PROFILE_DESIGNATION  = "profileDesignation";
    private static String PROFILE_EMAILID  = "profileEmailId";
    private static String PROFILE_FIRSTNAME  = "profileFirstName";
    private static String PROFILE_ID  = "profileId";
    private static String PROFILE_LASTNAME  = "profileLastName";
    private static String PROFILE_LOGIN_ENABLED  = "profileLoginEnabled";
    private static String PROFILE_MOBILE_NUMBER  = "profileMobileNumber";
    private static String PROFILE_HR_EMPCODE  = "profileHrEmpCode";
    private static String PROFILE_LOG_ID  = "profileLogId";
    private static String PROFILE_VERSION_NO  = "profileVersionNumber";

    private static String PROFILE_TABLE = "profileTable";

    public ProfileOfflineTable(Context context, SQLiteDatabase sqLiteDatabase) {
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public ProfileOfflineTable(Context context) {
        this.context = context;
    }
    public ProfileOfflineTable open() throws SQLException {
        dbHelper = new Database(context);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }


    /**
     * A second call fails because the table exists; the error is caught and printed, so existing
     * rows stay.
     */
    public void createProfileTable(){
        try{
            String createProfileQuery = "create table " + PROFILE_TABLE
                    + "("
                    + PROFILE_TABLE_ID + " integer primary key autoincrement, "
                    + PROFILE_USERNAME + " text, "
                    + PROFILE_PASSWORD + " text, "
                    + PROFILE_DEPARTMENT + " text, "
                    + PROFILE_DESIGNATION + " text, "
                    + PROFILE_EMAILID + " text, "
                    + PROFILE_FIRSTNAME + " text, "
                    + PROFILE_ID + " text, "
                    + PROFILE_LASTNAME + " text, "
                    + PROFILE_LOGIN_ENABLED + " text, "
                    + PROFILE_MOBILE_NUMBER + " text, "
                    + PROFILE_HR_EMPCODE + " text, "
                    + PROFILE_LOG_ID + " text, "
                    + PROFILE_VERSION_NO + " text);";
            sqLiteDatabase.execSQL(createProfileQuery);
        }catch (Exception e){
            System.out.print(e);
        }
    }

    /**
     * Projection used by every query here; MBdatas reads by position, so this order and the setter
     * indices must stay aligned.
     */
    public String[] allProfileListColumns ={
            PROFILE_TABLE_ID,
            PROFILE_USERNAME,
            PROFILE_PASSWORD,
            PROFILE_DEPARTMENT,
            PROFILE_DESIGNATION,
            PROFILE_EMAILID,
            PROFILE_FIRSTNAME,
            PROFILE_ID,
            PROFILE_LASTNAME,
            PROFILE_LOGIN_ENABLED,
            PROFILE_MOBILE_NUMBER,
            PROFILE_HR_EMPCODE,
            PROFILE_LOG_ID,
            PROFILE_VERSION_NO
    };

    /**
     * Stores one profile row and reports whether SQLite accepted it. The result depends only on
     * insertID: for example an insert returning 5 gives true, while a failed insert returns -1 and
     * gives false.
     */
    public boolean insertPrifileData(LoginModel loginModel){
        ContentValues values = new ContentValues();

        values.put(PROFILE_USERNAME, loginModel.getStrUsername());
        values.put(PROFILE_PASSWORD, loginModel.getPassword());
        values.put(PROFILE_DEPARTMENT, loginModel.getStrDepartment());
        values.put(PROFILE_DESIGNATION, loginModel.getStrDesignation());
        values.put(PROFILE_EMAILID, loginModel.getEmailId());
        values.put(PROFILE_FIRSTNAME, loginModel.getFirstName());
        values.put(PROFILE_ID, loginModel.getStrId());
        values.put(PROFILE_LASTNAME, loginModel.getLastName());
        values.put(PROFILE_LOGIN_ENABLED, loginModel.getStrLoginEnabled());
        values.put(PROFILE_MOBILE_NUMBER, loginModel.getMobileNumber());
        values.put(PROFILE_HR_EMPCODE, loginModel.getStrHR_EMPCODE());
        values.put(PROFILE_LOG_ID, loginModel.getStrLogId());
        values.put(PROFILE_VERSION_NO, loginModel.getStrVersionNo());

        long  insertID = sqLiteDatabase.insert(PROFILE_TABLE, null, values);
        boolean inserted = insertID != -1L;

        // Looks up the new row by its id and closes the cursor without reading it; with insertID
        // of -1 the selection is "profileTableId = -1" and matches nothing.
        Cursor cursor = sqLiteDatabase.query(PROFILE_TABLE, allProfileListColumns, PROFILE_TABLE_ID + " = " + insertID, null, null, null, null);
        cursor.moveToFirst();
        cursor.close();
        return inserted;
    }

    /**
     * A null where clause removes every stored profile.
     */
    public void deleteProfileListAll(){
        sqLiteDatabase.delete(PROFILE_TABLE, null, null);
    }

    /**
     * Returns all profile rows without a filter; an empty table gives an empty list because the
     * cursor is already after-last following moveToFirst.
     */
    public ArrayList<LoginModel> getProfileData() {
        ArrayList<LoginModel> profileModelArrayList = new ArrayList<>();

        Cursor cursor = sqLiteDatabase.query(PROFILE_TABLE, allProfileListColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LoginModel model = MBdatas(cursor);
            profileModelArrayList.add(model);
            cursor.moveToNext();
        }
        cursor.close();
        return profileModelArrayList;
    }

    // Reads the columns by position, in the order of allProfileListColumns.
    public LoginModel MBdatas(Cursor cursor) {

        LoginModel profileTable = new LoginModel();

        // Position 0 is the autoincrement key read as an int; positions 1 to 13 follow
        // allProfileListColumns, which getProfileData passes as the projection.
        profileTable.setTableId(cursor.getInt(0));
        profileTable.setStrUsername(cursor.getString(1));
        profileTable.setPassword(cursor.getString(2));
        profileTable.setStrDepartment(cursor.getString(3));
        profileTable.setStrDesignation(cursor.getString(4));
        profileTable.setEmailId(cursor.getString(5));
        profileTable.setFirstName(cursor.getString(6));
        profileTable.setStrId(cursor.getString(7));
        profileTable.setLastName(cursor.getString(8));
        profileTable.setStrLoginEnabled(cursor.getString(9));
        profileTable.setMobileNumber(cursor.getString(10));
        profileTable.setStrHR_EMPCODE(cursor.getString(11));
        profileTable.setStrLogId(cursor.getString(12));
        profileTable.setStrVersionNo(cursor.getString(13));

        return profileTable;
    }


}
