/*
 * Keeps the technician app's offline data in one local SQLite database, created the first time a
 * connection is opened. The helper builds three image-path tables plus a material booking table
 * and a stock request table itself. It also passes the same database handle to eleven offline
 * table objects so each creates its own table. For each of its own tables it offers insert,
 * delete-by-id (except the two path tables other than imageTable), delete-all and read-all
 * methods. Every read copies the cursor rows into a new list of model objects and closes the
 * cursor before returning.
 */
package com.obralin.technicianapp.screens.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.MaterialBookingDbModel;
import com.obralin.technicianapp.screens.beans.StockRequestDbModel;
import com.obralin.technicianapp.screens.offline.LovTaskLinesOfflineTable;
import com.obralin.technicianapp.screens.offline.PhotoDetailSaveOfflineTable;
import com.obralin.technicianapp.screens.offline.PhotoOfflineTable;
import com.obralin.technicianapp.screens.offline.PmPendingOfflineTable;
import com.obralin.technicianapp.screens.offline.PpmTaskSaveOfflineTable;
import com.obralin.technicianapp.screens.offline.PpmTastLineOfflineList;
import com.obralin.technicianapp.screens.offline.ProfileOfflineTable;
import com.obralin.technicianapp.screens.offline.RmPendingOfflineList;
import com.obralin.technicianapp.screens.offline.StatusChangeOfflineTable;
import com.obralin.technicianapp.screens.offline.StatusListOfflineTable;
import com.obralin.technicianapp.screens.offline.WorkOrderHistoryOfflineTable;

import java.util.ArrayList;

/**
 * Every public method opens its own handle from the helper and does not close it, so all callers
 * share the connection the helper caches.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Kept only so onCreate can hand it to the offline table objects, which are built with both
     * the context and the database being created.
     */
    Context context;

    /**
     * Table and column names below are used both in the create statements and in the queries, so
     * renaming one here changes the schema for new installs only, because onCreate runs once per
     * database file.
     */
    private static final String IMAGE_TABLE = "imageTable";
    private static final String RM_IMAGE_TABLE = "rmimageTable";
    private static final String PM_IMAGE_TABLE = "pmimageTable";
    private static final String MATERIAL_BOOKING_TABLE = "materialBookingTable";
    private static final String STOCK_REQUEST_TABLE = "stockRequestTable";

    private static final String IMAGE_ID   = "imageId";
    private static final String IMAGE = "image";

    private static final String RM_IMAGE_ID   = "rmimageId";
    private static final String RM_IMAGE = "rmimage";

    private static final String PM_IMAGE_ID   = "pmimageId";
    private static final String PM_IMAGE = "pmimage";

    private static final String MATERIAL_BOOKING_ID   = "materialBookingId";
    private static final String MATERIAL_BOOKING_STORES = "materialBookingStores";
    private static final String MATERIAL_BOOKING_CATEGORY = "materialBookingCategory";
    private static final String MATERIAL_BOOKING_ITEM = "materialBookingItem";
    private static final String MATERIAL_BOOKING_ITEM_NAME = "materialBookingItemName";
    private static final String MATERIAL_BOOKING_AVAILABLE_QTY = "materialBookingAvailableQty";
    private static final String MATERIAL_BOOKING_ITEM_QTY = "materialBookingItemQty";
    private static final String MATERIAL_BOOKING_ITEM_UNIT = "materialBookingItemUnit";
    private static final String MATERIAL_BOOKING_BILL_DATE = "materialBookingBillDate";
    private static final String MATERIAL_BOOKING_BILL_NO = "materialBookingBillNo";

    private static final String STOCK_REQUEST_ID   = "stockRequestId";
    private static final String STOCK_REQUEST_ITEM_CATEGORY = "stockRequestItemCategory";
    private static final String STOCK_REQUEST_ITEM_CATEGORY_CODE = "stockRequestItemCategoryCode";
    private static final String STOCK_REQUEST_ITEM_NAME = "stockRequestItemName";
    private static final String STOCK_REQUEST_ITEM_NAME_CODE = "stockRequestItemNameCode";
    private static final String STOCK_REQUEST_AVL_QTY = "stockRequestAvlQty";
    private static final String STOCK_REQUEST_QTY = "stockRequestQty";
    private static final String STOCK_REQUEST_UNIT = "stockRequestUnit";
    private static final String STOCK_REQUEST_DOC_DATE = "stockRequestDocDate";
    private static final String STOCK_REQUEST_DOC_NO = "stockRequestDocNo";

    /**
     * These projections fix the cursor column order that the mapping methods read by index: id
     * always at 0, then the other fields in declared order. Reordering an array without changing
     * its mapper swaps fields silently.
     */
    public String[] allColumns = {IMAGE_ID, IMAGE};
    public String[] allPMColumns = {PM_IMAGE_ID, PM_IMAGE};
    public String[] allRMColumns = {RM_IMAGE_ID, RM_IMAGE};
    /**
     * Index 3 of this projection is the item column, which MBdatas stores as the item code rather
     * than the item name.
     */
    public String[] allMaterialBookingColumns = {MATERIAL_BOOKING_ID,MATERIAL_BOOKING_STORES,MATERIAL_BOOKING_CATEGORY,MATERIAL_BOOKING_ITEM,MATERIAL_BOOKING_ITEM_NAME,MATERIAL_BOOKING_AVAILABLE_QTY,MATERIAL_BOOKING_ITEM_QTY,MATERIAL_BOOKING_ITEM_UNIT,MATERIAL_BOOKING_BILL_DATE,MATERIAL_BOOKING_BILL_NO};
    public String[] allStockRequestColumns = {STOCK_REQUEST_ID,STOCK_REQUEST_ITEM_CATEGORY,STOCK_REQUEST_ITEM_CATEGORY_CODE,STOCK_REQUEST_ITEM_NAME,STOCK_REQUEST_ITEM_NAME_CODE,STOCK_REQUEST_AVL_QTY,STOCK_REQUEST_QTY,STOCK_REQUEST_UNIT,STOCK_REQUEST_DOC_DATE,STOCK_REQUEST_DOC_NO};


    // Database Version
    private static final int DATABASE_VERSION = 4;

    // Database Name
    private static final String DATABASE_NAME = "asfmDatabase2";

    /**
     * Passing a null cursor factory uses the default cursor; the file is opened or created lazily
     * on the first getWritableDatabase or getReadableDatabase call, not here.
     */
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }


    /**
     * Runs once, inside the helper's transaction, when the database file does not yet exist. If
     * any create statement throws, the whole creation is rolled back and retried on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The offline table objects must be built on the db passed in here, not via
        // getWritableDatabase, because calling that from inside onCreate would re-enter the helper
        // while it is still opening.
        RmPendingOfflineList tb=new RmPendingOfflineList(context,db);
        StatusListOfflineTable dbst=new StatusListOfflineTable(context,db);
        PhotoOfflineTable dbp=new PhotoOfflineTable(context,db);
        WorkOrderHistoryOfflineTable dbwork=new WorkOrderHistoryOfflineTable(context,db);
        ProfileOfflineTable profile=new ProfileOfflineTable(context,db);
        StatusChangeOfflineTable statuschange=new StatusChangeOfflineTable(context,db);
        PhotoDetailSaveOfflineTable photosave=new PhotoDetailSaveOfflineTable(context,db);
        PmPendingOfflineTable dbpm=new PmPendingOfflineTable(context,db);
        PpmTastLineOfflineList task=new PpmTastLineOfflineList(context,db);
        LovTaskLinesOfflineTable llo=new LovTaskLinesOfflineTable(context,db);
        PpmTaskSaveOfflineTable ppmsave=new PpmTaskSaveOfflineTable(context,db);


        // image, material booking and stock request table create statements
        db.execSQL("create table "+IMAGE_TABLE +"("+ IMAGE_ID +" integer primary key autoincrement, "+ IMAGE +" text);");
        // Each path table has only an autoincrement integer id and a text column, matching the
        // two-column projections used when reading back.
        db.execSQL("create table "+PM_IMAGE_TABLE +"("+ PM_IMAGE_ID +" integer primary key autoincrement, "+ PM_IMAGE +" text);");
        db.execSQL("create table "+RM_IMAGE_TABLE +"("+ RM_IMAGE_ID +" integer primary key autoincrement, "+ RM_IMAGE +" text);");
        // Quantities and dates are declared as text, so any sorting or comparison done in SQL on
        // these columns works on strings, not numbers or dates.
        db.execSQL("create table "+MATERIAL_BOOKING_TABLE +"("+ MATERIAL_BOOKING_ID +" integer primary key autoincrement, "+ MATERIAL_BOOKING_STORES +" text, "+ MATERIAL_BOOKING_CATEGORY +" text, "+ MATERIAL_BOOKING_ITEM +" text, "+ MATERIAL_BOOKING_ITEM_NAME +" text, "+ MATERIAL_BOOKING_AVAILABLE_QTY +" text, "+ MATERIAL_BOOKING_ITEM_QTY +" text, "+ MATERIAL_BOOKING_ITEM_UNIT +" text, "+ MATERIAL_BOOKING_BILL_DATE +" text, "+ MATERIAL_BOOKING_BILL_NO +" text);");
        db.execSQL("create table "+STOCK_REQUEST_TABLE +"("+ STOCK_REQUEST_ID +" integer primary key autoincrement, "+ STOCK_REQUEST_ITEM_CATEGORY +" text, "+ STOCK_REQUEST_ITEM_CATEGORY_CODE +" text, "+ STOCK_REQUEST_ITEM_NAME +" text, "+ STOCK_REQUEST_ITEM_NAME_CODE +" text, "+ STOCK_REQUEST_AVL_QTY +" text, "+ STOCK_REQUEST_QTY +" text, "+ STOCK_REQUEST_UNIT +" text, "+ STOCK_REQUEST_DOC_DATE +" text, "+ STOCK_REQUEST_DOC_NO +" text);");

        // Each call issues the create statement for that object's own table; the order does not
        // matter since none of the shown tables reference another.
        tb.createRmPendingListTable();
        dbst.createStatusLiistTable();
        dbp.createPhotoListTable();
        dbwork.createWorkOrderHistorySaveTable();
        profile.createProfileTable();
        statuschange.createStatusChangeListTable();
        photosave.createPpmSaveTable();
        dbpm.createPmPendingListTable();
        task.createPpmTakTAbleTable();
        llo.createLovListTable();
        ppmsave.createPpmSaveTable();

    }


    /**
     * Exposes the shared writable handle so other classes can run their own statements on the same
     * connection the helper manages.
     */
    public SQLiteDatabase getSqlDatabase()
    {
        return this.getWritableDatabase();
    }

    /**
     * Every argument is stored as text and may be null; a null is put as SQL NULL because the
     * columns have no NOT NULL constraint.
     */
    public void addMaterialBooking(String strStores, String strCategory, String strItem, String strItemName, String strAvailableQty, String strItemQty, String strItemUnit, String strBillDate, String strBillNo) {
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(MATERIAL_BOOKING_STORES, strStores); // get store code
        values.put(MATERIAL_BOOKING_CATEGORY, strCategory);
        values.put(MATERIAL_BOOKING_ITEM, strItem);
        values.put(MATERIAL_BOOKING_ITEM_NAME, strItemName);
        values.put(MATERIAL_BOOKING_AVAILABLE_QTY, strAvailableQty);
        values.put(MATERIAL_BOOKING_ITEM_QTY, strItemQty);
        values.put(MATERIAL_BOOKING_ITEM_UNIT, strItemUnit);
        values.put(MATERIAL_BOOKING_BILL_DATE, strBillDate);
        values.put(MATERIAL_BOOKING_BILL_NO, strBillNo);
        // 3. insert
        long insertId = db.insert(MATERIAL_BOOKING_TABLE, null,
                values);

        // 4. query
        Cursor cursor = db.query(MATERIAL_BOOKING_TABLE,
                allMaterialBookingColumns, MATERIAL_BOOKING_ID + " = " + insertId, null,
                null, null, null);

        // On an empty cursor moveToFirst simply returns false, so closing right after is still
        // fine.
        cursor.moveToFirst();
        cursor.close();
    }
    /**
     * Same flow as addMaterialBooking but without a stores value; the new row gets the next
     * autoincrement id.
     */
    public void addStockReq( String strItemCategory,  String strItemCategoryCode,  String strItemName,  String strItemNameCode, String strAvlQty, String strQty, String strUnit, String strDocDate, String strDocNo) {
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(STOCK_REQUEST_ITEM_CATEGORY, strItemCategory);
        values.put(STOCK_REQUEST_ITEM_CATEGORY_CODE, strItemCategoryCode);
        values.put(STOCK_REQUEST_ITEM_NAME, strItemName);
        values.put(STOCK_REQUEST_ITEM_NAME_CODE, strItemNameCode);
        values.put(STOCK_REQUEST_AVL_QTY, strAvlQty);
        values.put(STOCK_REQUEST_QTY, strQty);
        values.put(STOCK_REQUEST_DOC_DATE, strDocDate);
        values.put(STOCK_REQUEST_DOC_NO, strDocNo);
        // ContentValues is keyed by column name, so putting the unit last does not affect which
        // column it lands in.
        values.put(STOCK_REQUEST_UNIT, strUnit);

        // 3. insert
        long insertId = db.insert(STOCK_REQUEST_TABLE, null,
                values);

        // 4. query
        Cursor cursor = db.query(STOCK_REQUEST_TABLE,
                allStockRequestColumns, STOCK_REQUEST_ID + " = " + insertId, null,
                null, null, null);

        cursor.moveToFirst();
        cursor.close();
    }
    /**
     * Stores a single path string, for example a file path, in imageTable; the id is assigned by
     * SQLite, so adding the same path twice creates two rows.
     */
    public void addImage(String path)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IMAGE, path);

        long insertId = db.insert(IMAGE_TABLE, null, values);

        Cursor cursor = db.query(IMAGE_TABLE, allColumns, IMAGE_ID + " = " + insertId, null, null, null, null);

        cursor.moveToFirst();
        cursor.close();

    }

    /**
     * Same as addImage but for rmimageTable, whose ids count independently of the other image
     * tables.
     */
    public void addRMImage(String path)
    {
         SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RM_IMAGE, path);

        long insertId = db.insert(RM_IMAGE_TABLE, null, values);

        Cursor cursor = db.query(RM_IMAGE_TABLE, allRMColumns, RM_IMAGE_ID + " = " + insertId, null, null, null, null);

        cursor.moveToFirst();
        cursor.close();

    }
    /**
     * Same as addImage but for pmimageTable.
     */
    public void addPMImage(String path)
    {
         SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PM_IMAGE, path);

        long insertId = db.insert(PM_IMAGE_TABLE, null, values);

        Cursor cursor = db.query(PM_IMAGE_TABLE, allPMColumns, PM_IMAGE_ID + " = " + insertId, null, null, null, null);

        cursor.moveToFirst();
        cursor.close();

    }


    /**
     * Removes the imageTable row whose id equals the given value; the id is bound as an argument,
     * and an id that matches no row deletes nothing and raises no error.
     */
    public void delete(String id)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("delete from "+ IMAGE_TABLE +" where "+ IMAGE_ID +"=?", new Object[]{id});
    }
    /**
     * Deletes one material booking row by its autoincrement id, as read back through
     * getMaterialBooking.
     */
    public void deleteMaterialBooking(String id)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("delete from "+ MATERIAL_BOOKING_TABLE +" where "+ MATERIAL_BOOKING_ID +"=?", new Object[]{id});
    }
    /**
     * Deletes one stock request row by its autoincrement id, as read back through getStockReqest.
     */
    public void deleteStockReq(String id)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("delete from "+ STOCK_REQUEST_TABLE +" where "+ STOCK_REQUEST_ID +"=?", new Object[]{id});
    }


    /**
     * A null where clause deletes every row of imageTable. Because the id uses AUTOINCREMENT,
     * SQLite keeps the highest id used, so ids after a clear continue from there rather than
     * restarting at 1.
     */
    public void deleteAll()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(IMAGE_TABLE,null,null);
    }
    /**
     * Clears every material booking row; later inserts keep counting up from the last id used, as
     * in deleteAll.
     */
    public void deleteMaterialBookingAll()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(MATERIAL_BOOKING_TABLE,null,null);
    }
    /**
     * Clears every stock request row, with the same id behaviour as the other delete-all methods.
     */
    public void deleteStockRequestAll()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(STOCK_REQUEST_TABLE,null,null);
    }

    /**
     * Reads all imageTable rows with no ordering clause, so the list order is whatever SQLite
     * returns, in practice usually by id.
     */
    public ArrayList<ImageListModel> getdata()
    {
        ArrayList<ImageListModel> arrayList=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor = db.query(IMAGE_TABLE, allColumns, null, null, null, null, null);
        // For an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned, never null.
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            final ImageListModel s = datas(cursor);
            arrayList.add(s);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return arrayList;
    }

    /**
     * Maps the current cursor row by position, id from index 0 and path from index 1. Any cursor
     * projected as id then path works, which is why the PM and RM readers also call it.
     */
    public ImageListModel datas(Cursor cursor)
    {
        ImageListModel data=new ImageListModel();
        data.setStrId(cursor.getInt(0));
        data.setStrImagePath(cursor.getString(1));
        return data;
    }


    /**
     * Reads every pmimageTable row; allPMColumns puts the id first and the path second, matching
     * what datas expects.
     */
    public ArrayList<ImageListModel> getPMdata()
    {
        ArrayList<ImageListModel> arrayList=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor = db.query(PM_IMAGE_TABLE, allPMColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            final ImageListModel s = datas(cursor);
            arrayList.add(s);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return arrayList;
    }



    /**
     * Performs the same two-column mapping as datas, reading the id as an int and the path as a
     * string.
     */
    public ImageListModel PMdatas(Cursor cursor)
    {
        ImageListModel data=new ImageListModel();
        data.setStrId(cursor.getInt(0));
        data.setStrImagePath(cursor.getString(1));
        return data;
    }


    /**
     * Reads every rmimageTable row through datas, relying on allRMColumns having the same
     * id-then-path order.
     */
    public ArrayList<ImageListModel> getRMdata()
    {
        ArrayList<ImageListModel> arrayList=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor = db.query(RM_IMAGE_TABLE, allRMColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            final ImageListModel s = datas(cursor);
            arrayList.add(s);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return arrayList;
    }

    /**
     * Identical mapping to datas, for a cursor whose columns are id then path.
     */
    public ImageListModel RMdatas(Cursor cursor)
    {
        ImageListModel data=new ImageListModel();
        data.setStrId(cursor.getInt(0));
        data.setStrImagePath(cursor.getString(1));
        return data;
    }

    /**
     * Returns every booking row as a model in a new list; an empty table yields an empty list.
     */
    public ArrayList<MaterialBookingDbModel> getMaterialBooking()
    {
        ArrayList<MaterialBookingDbModel> arrayList=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor = db.query(MATERIAL_BOOKING_TABLE, allMaterialBookingColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            final MaterialBookingDbModel data = MBdatas(cursor);
            arrayList.add(data);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return arrayList;
    }
    /**
     * Positions 0 to 9 follow allMaterialBookingColumns exactly; for example index 6 is the booked
     * item quantity and index 5 the available quantity, so a new column must be appended both to
     * the array and here.
     */
    public MaterialBookingDbModel MBdatas(Cursor cursor)
    {
        MaterialBookingDbModel data=new MaterialBookingDbModel();
        data.setId(cursor.getInt(0));
        data.setStrStores(cursor.getString(1));
        data.setStrCategory(cursor.getString(2));
        data.setStrItemCode(cursor.getString(3));
        data.setStrItemName(cursor.getString(4));
        data.setStrAvailableQty(cursor.getString(5));
        data.setStrItemQty(cursor.getString(6));
        data.setStrItemUnit(cursor.getString(7));
        data.setStrBillDate(cursor.getString(8));
        data.setStrBillNo(cursor.getString(9));
        return data;
    }

    /**
     * Returns every stock request row as a model in a new list, empty when the table is empty.
     */
    public ArrayList<StockRequestDbModel> getStockReqest()
    {
        ArrayList<StockRequestDbModel> arrayList=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor = db.query(STOCK_REQUEST_TABLE, allStockRequestColumns, null, null, null, null, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            final StockRequestDbModel data = SRdatas(cursor);
            arrayList.add(data);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return arrayList;
    }
    /**
     * Positions 0 to 9 follow allStockRequestColumns, where the unit sits at index 7 even though
     * addStockReq puts it last.
     */
    public StockRequestDbModel SRdatas(Cursor cursor)
    {
        StockRequestDbModel data=new StockRequestDbModel();
        data.setId(cursor.getInt(0));
        data.setStrItemCategory(cursor.getString(1));
        data.setStrItemCategoryCode(cursor.getString(2));
        data.setStrItemName(cursor.getString(3));
        data.setStrItemNameCode(cursor.getString(4));
        data.setStrAvlQty(cursor.getString(5));
        data.setStrQty(cursor.getString(6));
        data.setStrUnit(cursor.getString(7));
        data.setStrDocDate(cursor.getString(8));
        data.setStrDocNo(cursor.getString(9));
        return data;
    }


    /**
     * Runs when DATABASE_VERSION is higher than the version stored in an existing file; with an
     * empty body the stored version is raised but no table is changed, so schema edits in onCreate
     * reach only fresh installs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
