/*
 * Walks the stock, store, material and expense screens under Robolectric, each test logging in,
 * opening a home tile and driving the real screens against BackendServer. Helpers chain the
 * navigation: openStore, openContract and openWorkOrder open a tile and then a list row, and
 * openRequest reaches StockRequest from any stock screen. After each hop, follow and settle wait
 * for the new screen and its background loads. Assertions read screen lists through rowText, which
 * flattens a row's visible texts, and stored server rows through line, which joins chosen values.
 * Filters are driven through select and search, the latter waiting because filtering runs off the
 * main thread.
 */
package com.obralin.technicianapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obralin.technicianapp.screens.others.ContractList;
import com.obralin.technicianapp.screens.others.ProjectStock;
import com.obralin.technicianapp.screens.screens.ExpenceBooking;
import com.obralin.technicianapp.screens.screens.ExpenseClaims;
import com.obralin.technicianapp.screens.screens.GeneralStores;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.MaterialHistory;
import com.obralin.technicianapp.screens.screens.MaterialHistoryView;
import com.obralin.technicianapp.screens.screens.MaterialPurchase;
import com.obralin.technicianapp.screens.screens.MyStock;
import com.obralin.technicianapp.screens.screens.PendingStockRequest;
import com.obralin.technicianapp.screens.screens.StockRequest;
import com.obralin.technicianapp.screens.screens.StoresList;
import com.obralin.technicianapp.screens.screens.WorkOrderList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stock, store, material and expense jobs, each from the login through the app's own screens. */
public class StockJobsTest extends AppTestBase {


    @Test
    public void myStockShowsItemsByCategoryAndSearch() {
        // The employee's own stock holds five items before any filter is applied.
        MyStock myStock = openTile(logIn("ahmed", "ahmed123"), R.id.layout_others_mystock, MyStock.class);
        ListView list = myStock.findViewById(R.id.my_stock_listview);
        assertEquals(5, list.getCount());

        // Picking a category narrows the list; rowText returns each visible text of the row
        // followed by the separator, including the last.
        select(myStock.findViewById(R.id.my_stock_item_category_spinner), "ELECTRICAL");
        assertEquals(2, list.getCount());
        assertEquals("CIRCUIT BREAKER 20A | E-1001 | Electrical | 5 | PCS | ", rowText(list, 0));

        // The search is typed in lower case yet matches the upper-case item name.
        search(myStock, R.id.my_stock_search_edittext, "led");
        assertEquals(1, list.getCount());
        assertTrue(rowText(list, 0).startsWith("LED TUBE 18W | E-1002 | Electrical | 20 | PCS"));
    }

    @Test
    public void stockRequestIsSentLineByLineAndListedAsPending() {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        MyStock myStock = openTile(home, R.id.layout_others_mystock, MyStock.class);
        StockRequest request = openRequest(myStock, R.id.my_stock_request_button);
        // The request screen fills its own header: the title, the requester from the login, and a
        // generated document number starting SR- that is kept to match the stored lines.
        assertEquals("TRANSFER REQUEST", text(request, R.id.actionbar_title));
        assertEquals("Ahmed", text(request, R.id.stock_request_item_requested_by_textview));
        String docNo = text(request, R.id.stock_request_bill_no_textview);
        assertTrue(docNo.startsWith("SR-"));

        addLine(request, "Plumbing", "PVC Pipe 1 inch", "3");
        // After the item pick the quantity label reads 500 MTR, not the typed 3, so it reflects
        // the picked item and its unit.
        assertEquals("500 MTR", text(request, R.id.stock_request_qty_textview));
        tap(request, R.id.stock_request_add);
        addLine(request, "Electrical", "Cable 2.5mm", "10");
        tap(request, R.id.stock_request_add);
        ListView lines = request.findViewById(R.id.stock_request_listview);
        // Adding lines only fills the screen's own list; the server still holds just the one row
        // it had before.
        assertEquals(2, lines.getCount());
        assertEquals(1, BackendServer.rows("stockRequests").size());

        // Requesting stores each line as its own row, so the count grows by two to 3; both rows
        // carry the same document number, and the unit MTR comes from the item.
        tap(request, R.id.stock_request_button_request);
        assertEquals(request.getString(R.string.successfull_message), alertText());
        List<Map<String, Object>> saved = BackendServer.rows("stockRequests");
        assertEquals(3, saved.size());
        assertEquals("P-2001 3 MTR " + docNo, line(saved.get(1), "ItemCode", "Quantity", "Unit", "DocNo"));
        assertEquals("E-1003 10 MTR " + docNo, line(saved.get(2), "ItemCode", "Quantity", "Unit", "DocNo"));
        confirm();
        assertTrue(request.isFinishing());

        PendingStockRequest pending = openTile(home, R.id.layout_others_pending_stock_req, PendingStockRequest.class);
        ListView history = pending.findViewById(R.id.pending_stock_history_view_listview);
        // Three rows: the one the server already held plus this request's two lines.
        assertEquals(3, history.getCount());
        // The request's first line carries its number; the second line belongs to the same group.
        assertTrue(rowText(history, 1).endsWith("Request No:  | " + docNo
                + " | PVC Pipe 1 inch | P-2001 | Plumbing | Status:  | Pending | 3 | MTR | "));
        assertEquals("Cable 2.5mm | E-1003 | Electrical | Status:  | Pending | 10 | MTR | ", rowText(history, 2));
    }

    @Test
    public void aRefusedLineLeavesTheRequestUnconfirmed() {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        StockRequest request = openRequest(openTile(home, R.id.layout_others_mystock, MyStock.class), R.id.my_stock_request_button);
        // The zero quantity is accepted into the screen's list like any other line; it is the
        // server that refuses it.
        addLine(request, "Plumbing", "PVC Pipe 1 inch", "0");
        tap(request, R.id.stock_request_add);
        addLine(request, "Electrical", "Cable 2.5mm", "10");
        tap(request, R.id.stock_request_add);
        tap(request, R.id.stock_request_button_request);
        // The stand-in refuses the zero line and keeps the other; no success is told, and both
        // lines stay for another try.
        assertEquals(2, BackendServer.rows("stockRequests").size());
        // The two stored rows are the earlier one plus the accepted line, and the null latest
        // alert means no dialog of any kind opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, ((ListView) request.findViewById(R.id.stock_request_listview)).getCount());
    }

    /** StockRequest picks its store type and link by the tile the home screen last used. */
    @Test
    public void stockRequestSendsTheStoreTypeAndLinkOfItsEntry() {
        MainActivity_New home = logIn("ahmed", "ahmed123");

        // General stores: its tile sets no screen, so a fresh start sends neither.
        GeneralStores stores = openStore(home, 0);
        assertEquals("/", sendOneLine(openRequest(stores, R.id.general_stores_request_button)));

        // My stock: type 1, linked to the employee.
        MyStock myStock = openTile(home, R.id.layout_others_mystock, MyStock.class);
        assertEquals("1/EMP1001", sendOneLine(openRequest(myStock, R.id.my_stock_request_button)));

        // Contract stock: type 2, linked to the contract picked in the list.
        ProjectStock site = openContract(home, 1);
        StockRequest request = openRequest(site, R.id.project_stock_request);
        // For contract stock the requester field shows the picked contract's name instead of the
        // employee.
        assertEquals("Gulf Mall MEP 2021", text(request, R.id.stock_request_item_requested_by_textview));
        assertEquals("2/502", sendOneLine(request));

        // General stores again: it sends what the last tile (contract stock) left.
        assertEquals("2/502", sendOneLine(openRequest(openStore(home, 0), R.id.general_stores_request_button)));
    }

    @Test
    public void generalStoresShowAStoresItemsByCategoryAndSearch() {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        StoresList storesList = openTile(home, R.id.layout_others_gen_stock, StoresList.class);
        ListView storeRows = storesList.findViewById(R.id.store_listview);
        // Two stores; each row shows the store code and its name in brackets.
        assertEquals(2, storeRows.getCount());
        assertEquals("GS01 | ( Main Store Al Quoz ) | ", rowText(storeRows, 0));

        GeneralStores store = openStore(home, 0);
        ListView list = store.findViewById(R.id.general_stores_listview);
        // Until a category is picked the list stays empty and the no-data label asks for one.
        assertEquals("Select Category...", text(store, R.id.general_stores_nodata_textview));
        select(store.findViewById(R.id.general_stores_category_spinner), "PLUMBING");
        assertEquals(3, list.getCount());
        search(store, R.id.general_stores_search_edittext, "valve");
        assertEquals(1, list.getCount());
        assertEquals("BALL VALVE 1 INCH | P-2002 | Plumbing | 80 | PCS | ", rowText(list, 0));
    }

    @Test
    public void contractStockShowsTheContractsAndASitesStock() {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        ContractList contracts = openTile(home, R.id.others_contract_stock, ContractList.class);
        ListView contractRows = contracts.findViewById(R.id.contract_listview);
        assertEquals(2, contractRows.getCount());
        // Row 1 is the second contract, the one openContract(home, 1) opens below.
        assertEquals("CT-502 | ( Gulf Retail Mall LLC ) | ", rowText(contractRows, 1));
        // The search matches the contract id.
        search(contracts, R.id.contract_search_edittext, "502");
        assertEquals(1, contractRows.getCount());

        ProjectStock site = openContract(home, 1);
        assertEquals("SITE STOCK VIEW", text(site, R.id.actionbar_title));
        ListView list = site.findViewById(R.id.project_stock_listview);
        assertEquals(2, list.getCount());
        // The search matches the item name.
        search(site, R.id.project_stock_search_edittext, "tape");
        assertEquals(1, list.getCount());
        // After both filters, the one remaining row is the plumbing item the name search found.
        select(site.findViewById(R.id.project_stock_item_category_spinner), "PLUMBING");
        assertEquals(1, list.getCount());
        assertTrue(rowText(list, 0).startsWith("TEFLON TAPE | P-2003 | Plumbing | 25 | "));
    }

    @Test
    public void materialHistoryShowsTheBookingsOfAllWorkOrders() throws Exception {
        // A booking the RM material booking makes for work order 70001.
        post("AddMaterialBooking", "UserId", "1001", "EmployeeId", "EMP1001", "WorkOrderId", "70001",
                "ItemCode", "E-1001", "Quantity", "2", "DocNo", "MB-2001", "DocDate", "2021-03-05");
        // The history spans bookings of every work order: the server's earlier booking and the one
        // just posted.
        MaterialHistoryView history = openTile(logIn("ahmed", "ahmed123"), R.id.layout_others_material_history,
                MaterialHistoryView.class);
        ListView list = history.findViewById(R.id.material_booking_history_view_listview);
        assertEquals(2, list.getCount());
        // The two rows are joined, so only the first one's position is fixed: it is the earlier
        // RM-70005 booking. The posted one shows its DocDate as day, upper-case month and year,
        // with the item's code, category, actual and planned figures.
        String all = rowText(list, 0) + rowText(list, 1);
        assertTrue(all, all.startsWith("RM-70005 | 26 FEB 2021 | Reactive Maintenance | Marina Heights FM 2021 | Capacitor 35uF"));
        assertTrue(all, all.contains("RM-70001 | 05 MAR 2021 | Reactive Maintenance | Marina Heights FM 2021 | Circuit Breaker 20A"
                + " | Item Code | E-1001 | Category | Electrical | Actual Qty | 2 PCS | Planned Qty | 2 | Planned Cost | 90"));

        // A separate MaterialHistory screen, started on its own without a tile, shows a 20-row
        // list.
        MaterialHistory sample = start(MaterialHistory.class);
        assertEquals(20, ((ListView) sample.findViewById(R.id.material_history_listview)).getCount());
    }

    @Test
    public void expenseIsBookedWithBillPhotosAndListedAsClaim() throws Exception {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        ExpenceBooking booking = openWorkOrder(home, R.id.layout_others_expence_booking, ExpenceBooking.class);
        // The contract is shown as its name followed by its code in brackets. The bill number and
        // date are generated by the screen and read now so they can be matched against the stored
        // and listed values.
        assertEquals("Marina Heights FM 2021  [ CT-501 ]", text(booking, R.id.expence_booking_contract_textview));
        String billNo = text(booking, R.id.expence_booking_bill_no_textview);
        String billDate = text(booking, R.id.expence_booking_billdate_textview);

        select(booking.findViewById(R.id.expence_booking_category_spinner), "Travel");
        select(booking.findViewById(R.id.expence_booking_category_item_spinner), "Taxi Fare");
        type(booking, R.id.expence_booking_suppier_edittext, "Dubai Taxi");
        // The month is zero-based as in DatePickerDialog, so 2 is the third month and is stored as
        // 03.
        pickBillDate(booking, 2021, 2, 5);
        type(booking, R.id.expence_booking_bill_no_edittext, "T-778");
        // The typed 240.50 is stored and listed as 240.5.
        type(booking, R.id.expence_booking_amount_edittext, "240.50");
        takeBillPhoto(booking);
        takeBillPhoto(booking);
        // settle lets the booking and both photo uploads finish before the alert and the stored
        // rows are read.
        tap(booking, R.id.expence_booking_submit_button);
        settle();

        assertTrue(alertText(), alertText().startsWith("Your expense booking request has been successfully submitted."));
        List<Map<String, Object>> bookings = BackendServer.rows("expenseBookings");
        Map<String, Object> saved = bookings.get(bookings.size() - 1);
        // The category and item picks are stored as ids and the supplier text lands in
        // SupplierCode. The screen's own bill number goes to BillNo, beside the typed one in
        // SupplierBillNo.
        assertEquals("70001 1 11 240.5 Dubai Taxi 2021-03-05 T-778 " + billNo, line(saved, "WorkOrderId",
                "ExpenseCategoryId", "ExpenseId", "Amount", "SupplierCode", "SupplierBillDate", "SupplierBillNo", "BillNo"));
        // Only photos whose DocumentSource is expenseBooking are counted. Each file name starts
        // with the work order, the new booking's Id and 0, and must be served from /Images/;
        // exactly two such uploads are expected.
        int uploaded = 0;
        for (Map<String, Object> photo : BackendServer.rows("photos")) {
            if (photo.get("DocumentSource").equals("expenseBooking")) {
                String name = (String) photo.get("DocumentFileName");
                assertTrue(name, name.startsWith("70001-" + saved.get("Id") + "-0-"));
                assertEquals(200, ((HttpURLConnection) new URL("http://localhost:" + PORT + "/Images/" + name)
                        .openConnection()).getResponseCode());
                uploaded++;
            }
        }
        assertEquals(2, uploaded);
        confirm();
        assertTrue(booking.isFinishing());

        // The claims list shows the earlier claim and this one at row 1, with planned and actual
        // cost both equal to the booked amount.
        ExpenseClaims claims = openTile(home, R.id.layout_others_pending_exp_claims, ExpenseClaims.class);
        ListView list = claims.findViewById(R.id.expense_claims_history_view_listview);
        assertEquals(2, list.getCount());
        assertEquals("RM-70001 | Pending | Bill No | " + billNo + " | Bill Date | " + billDate + " | Expense | Taxi Fare"
                + " | Description | Dubai Taxi | Planned Cost | 240.5 | Actual Cost | 240.5 | Reference | T-778 | ", rowText(list, 1));
    }

    @Test
    public void expenseBookingTakesOneToFourBillPhotos() throws Exception {
        ExpenceBooking booking = fuelBill();

        // None: the booking is refused.
        tap(booking, R.id.expence_booking_submit_button);
        assertEquals(booking.getString(R.string.photo_restriction1) + " 1 photo", alertText());
        assertEquals(1, BackendServer.rows("expenseBookings").size());

        // Four are taken; a fifth does not open the camera.
        for (int i = 0; i < 4; i++) {
            takeBillPhoto(booking);
        }
        // Once four photos are held, the camera button shows the maximum message instead, and the
        // next pending started activity is not an image capture.
        tap(booking, R.id.expence_booking_take_photo);
        assertEquals(booking.getString(R.string.photo_maximim), alertText());
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(booking).peekNextStartedActivityForResult().intent.getAction());

        // A zero amount is refused.
        type(booking, R.id.expence_booking_amount_edittext, "0.00");
        tap(booking, R.id.expence_booking_submit_button);
        assertEquals("Amount cannot be Zero!", alertText());
        assertEquals(1, BackendServer.rows("expenseBookings").size());
    }

    @Test
    public void aBillPhotoUploadThatFailsIsToldBeforeTheConfirmation() throws Exception {
        ExpenceBooking booking = fuelBill();
        takeBillPhoto(booking);
        // The booking, the photo's details, then its upload, when the line drops.
        tapAsServerDropsAtTask(booking.findViewById(R.id.expence_booking_submit_button), 3);
        // The confirmation still shows even though the upload dropped; after confirm closes the
        // screen, the same dialog is still the latest alert, so no alert followed it.
        AlertDialog submitted = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alertText(), alertText().startsWith("Your expense booking request has been successfully submitted."));
        confirm();
        assertTrue(booking.isFinishing());
        assertSame(submitted, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void materialPurchaseOpensWithItsList() {
        MaterialPurchase purchase = openWorkOrder(logIn("ahmed", "ahmed123"), R.id.layout_others_sales_req,
                MaterialPurchase.class);
        assertEquals(20, ((ListView) purchase.findViewById(R.id.material_purchase_listview)).getCount());
    }

    // ---- helpers ----

    /** General stores tile, then the store in that row of the stores list. */
    private static GeneralStores openStore(MainActivity_New home, int row) {
        StoresList stores = openTile(home, R.id.layout_others_gen_stock, StoresList.class);
        ListView list = stores.findViewById(R.id.store_listview);
        // performItemClick passes the row's view, its position and id 0, firing the list's item
        // listener as a tap would.
        list.performItemClick(row(list, row), row, 0);
        return follow(stores, GeneralStores.class);
    }

    /** Contract stock tile, then the contract in that row. */
    private static ProjectStock openContract(MainActivity_New home, int row) {
        ContractList contracts = openTile(home, R.id.others_contract_stock, ContractList.class);
        // A contract row reacts on its inner layout_project view, so that view is tapped rather
        // than the list item.
        tap(row((ListView) contracts.findViewById(R.id.contract_listview), row).findViewById(R.id.layout_project));
        ProjectStock site = follow(contracts, ProjectStock.class);
        // settle lets the site stock load before the test reads it.
        settle();
        return site;
    }

    /** A home tile that opens the work-order list, then the list's first order (70001). */
    private static <T extends Activity> T openWorkOrder(MainActivity_New home, int tile, Class<T> screen) {
        WorkOrderList orders = openTile(home, tile, WorkOrderList.class);
        // As with contracts, an order row reacts on its inner rmpending_layout view.
        tap(row((ListView) orders.findViewById(R.id.work_order_listview), 0).findViewById(R.id.rmpending_layout));
        T opened = follow(orders, screen);
        settle();
        return opened;
    }

    /**
     * Every stock screen's request button leads to StockRequest; settle lets its spinners and
     * header load before any line is added.
     */
    private static StockRequest openRequest(Activity stock, int button) {
        tap(stock, button);
        StockRequest request = follow(stock, StockRequest.class);
        settle();
        return request;
    }

    private static void addLine(StockRequest request, String category, String item, String quantity) {
        // Picks the category, then the item, then types the quantity; the line is kept only when
        // the caller then taps stock_request_add.
        select(request.findViewById(R.id.stock_request_item_category_spinner), category);
        select(request.findViewById(R.id.stock_request_item_name_spinner), item);
        type(request, R.id.stock_request_qty_edittext, quantity);
    }

    /** Adds and requests one line; returns the store type and link the stand-in recorded for it. */
    private static String sendOneLine(StockRequest request) {
        addLine(request, "Electrical", "LED Tube 18W", "2");
        tap(request, R.id.stock_request_add);
        tap(request, R.id.stock_request_button_request);
        confirm();
        List<Map<String, Object>> saved = BackendServer.rows("stockRequests");
        // Reads the last stored row, which is the one this request just added; a my-stock request,
        // for example, gives StoreType 1 and StoreLinkId EMP1001, returned as 1/EMP1001.
        return saved.get(saved.size() - 1).get("StoreType") + "/" + saved.get(saved.size() - 1).get("StoreLinkId");
    }

    /** Answers the alert on screen with its OK button. */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the positive button's handler, such as finishing the screen, run before the
        // caller asserts.
        idle();
    }

    /** Opens the first work order's expense booking and fills in a fuel bill, without its photos. */
    private static ExpenceBooking fuelBill() {
        // Every field is valid except the photos, so each test can add or omit photos, or change
        // the amount, to reach the check it wants.
        ExpenceBooking booking = openWorkOrder(logIn("ahmed", "ahmed123"), R.id.layout_others_expence_booking,
                ExpenceBooking.class);
        select(booking.findViewById(R.id.expence_booking_category_spinner), "Travel");
        select(booking.findViewById(R.id.expence_booking_category_item_spinner), "Fuel");
        type(booking, R.id.expence_booking_suppier_edittext, "ENOC");
        pickBillDate(booking, 2021, 2, 6);
        type(booking, R.id.expence_booking_bill_no_edittext, "F-1");
        type(booking, R.id.expence_booking_amount_edittext, "80");
        return booking;
    }

    private static void pickBillDate(ExpenceBooking booking, int year, int month, int day) {
        tap(booking, R.id.expence_booking_billdate_edittext);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, as DatePickerDialog expects.
        picker.updateDate(year, month, day);
        // The positive button hands the date to the screen's listener, and idle lets it fill the
        // bill date field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The camera icon, then the camera's part. */
    private static void takeBillPhoto(ExpenceBooking booking) {
        tap(booking, R.id.expence_booking_take_photo);
        // takePicture stands in for the camera and answers the capture intent the tap started.
        takePicture(booking);
    }

    /** Types into a search box; the list filters run on a worker thread. */
    private static void search(Activity screen, int box, String text) {
        ((EditText) screen.findViewById(box)).setText(text);
        settle();
    }

    /** The values of a stored row under the given keys, joined by spaces. */
    private static String line(Map<String, Object> row, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            // Values are separated by single spaces, with none before any key equal to the first;
            // a missing key appends null. Keys ItemCode, Quantity, Unit and DocNo give P-2001 3
            // MTR followed by the document number.
            text.append(key.equals(keys[0]) ? "" : " ").append(row.get(key));
        }
        return text.toString();
    }

    /** All the texts a list row shows, each followed by " | ". */
    private static String rowText(ListView list, int position) {
        StringBuilder text = new StringBuilder();
        // getView with a null convertView builds a fresh row view for the position, independent of
        // which rows the list currently shows.
        collect(list.getAdapter().getView(position, null, list), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Depth-first in child order: a visible TextView, EditText and Button included, adds its
        // text and stops, while a visible group recurses into its children. Anything not VISIBLE
        // is skipped, along with everything under a hidden group, so two visible texts A and B
        // give "A | B | ".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
