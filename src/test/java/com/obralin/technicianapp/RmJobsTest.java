/*
 * Walks the RM work-order jobs of two technician logins: the pending list, order view, status
 * change, completion, history sign-off and material booking. It asserts both on the screens and on
 * what the server returns or stores. Screens are reached the way a user reaches them: openTile
 * from home, taps on list rows and dialog buttons, then next, which follows the started activity
 * and idles until its first answers are laid out. Server state is read back through post calls and
 * BackendServer.rows, and stored pictures through image. Several tests change the same orders,
 * such as 70001 and 70011, and each test starts from its own logIn.
 */
package com.obralin.technicianapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.obralin.technicianapp.screens.map.Maps;
import com.obralin.technicianapp.screens.screens.ExpenceBooking;
import com.obralin.technicianapp.screens.screens.GetPhotoView;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.MaterialPurchase;
import com.obralin.technicianapp.screens.screens.RmHistoryList;
import com.obralin.technicianapp.screens.screens.RmHistoryWorkOrderView;
import com.obralin.technicianapp.screens.screens.RmMaterialBooking;
import com.obralin.technicianapp.screens.screens.RmOtherExpences;
import com.obralin.technicianapp.screens.screens.RmPendingList;
import com.obralin.technicianapp.screens.screens.RmRequestMaterial;
import com.obralin.technicianapp.screens.screens.RmWorkOrderHistory;
import com.obralin.technicianapp.screens.screens.RmWorkOrderStatusChange;
import com.obralin.technicianapp.screens.screens.RmWorkOrderView;
import com.obralin.technicianapp.screens.screens.WorkOrderList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The RM work-order jobs, each from the login through the app's own screens, against the backend
 * stand-in. The screen is tall so that every row of the lists is laid out.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class RmJobsTest extends AppTestBase {

    @Test
    public void pendingListSearchRefreshAndAssignedDialog() {
        RmPendingList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        ListView rows = list.findViewById(R.id.rmpending_listview);
        // Three orders are pending for this login before anything changes.
        assertEquals(3, rows.getAdapter().getCount());
        // Typing "leak" filters the adapter itself, so the count drops to 1 and the only remaining
        // row is RM-70002.
        type(list, R.id.rmpending_search_edittext, "leak");
        idle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("RM-70002", text(row(rows, 0), R.id.textview_rm_pending_customer_wo));
        // Clearing the search restores the full list before the new order is posted, so the count
        // after the pull is the earlier 3 plus the posted one.
        type(list, R.id.rmpending_search_edittext, "");
        idle();
        // An order the helpdesk assigns meanwhile shows after a pull.
        post("SaveNewMaintenence", "UserId", "1001", "AssetId", "901", "FaultCodeId", "3111", "ClientContractId", "501",
                "Details", "Ceiling unit dripping");
        pull((SwipeRefreshLayout) list.findViewById(R.id.swipeToRefresh));
        assertEquals(4, rows.getAdapter().getCount());

        // An assigned order opens the dialog: Map opens the map, No only views the order.
        tap(row(rows, 0).findViewById(R.id.rmpending_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("AC IN MASTER BEDROOM NOT COOLING", text(dialog, R.id.textview_assign_description_textview));
        // Map starts Maps; next only checks that it was started, and the list screen stays the
        // object that is tapped again.
        tap(dialog.findViewById(R.id.assigned_dialog_map_layout));
        next(list, Maps.class);
        tap(row(rows, 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_no_button));
        // Choosing No opens the view of the assigned order, whose status button then reads CLOSE.
        assertEquals("CLOSE", text(next(list, RmWorkOrderView.class), R.id.rm_wo_view_status_button));

        // Not available: the status change offers only Client Hold, which needs no photo.
        tap(row(rows, 0).findViewById(R.id.rmpending_layout));
        // Not available leads to the status change rather than the view.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_not_available_button));
        RmWorkOrderStatusChange change = next(list, RmWorkOrderStatusChange.class);
        assertEquals("SITE ATTENDED", text(change, R.id.status_change_old_status_textview));
        // The spinner already holds CLIENT HOLD when the screen opens, so the test saves without
        // selecting a status.
        assertEquals("CLIENT HOLD", ((Spinner) change.findViewById(R.id.rm_wo_status_spinner)).getSelectedItem());
        type(change, R.id.rm_wo_status_discription_edittext, "Tenant away");
        tap(change, R.id.rm_wo_status_save_button);
        // Saving starts a new RmPendingList, so rows is read again from it; the old ListView
        // belongs to the earlier screen.
        rows = next(change, RmPendingList.class).findViewById(R.id.rmpending_listview);
        assertEquals("CLIENT HOLD", text(row(rows, 0), R.id.textview_rm_pending_status_textview));
    }

    @Test
    public void workOrderViewShowsPhotosHistoryAndMap() {
        RmPendingList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        // Row 0 of this login's list is the assigned order RM-70001, so the assigned dialog
        // appears, and No opens the view.
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_no_button));
        RmWorkOrderView view = next(list, RmWorkOrderView.class);
        assertEquals("RM-70001", text(view, R.id.rm_wo_view_wo_number_textview));
        assertEquals("AC NOT COOLING", text(view, R.id.rm_wo_view_fault_code_textview));

        GridView grid = view.findViewById(R.id.rm_wo_view_horizontal_grid_view);
        // The grid holds the one photo the order already has.
        assertEquals(1, grid.getAdapter().getCount());
        // performItemClick calls the grid's item listener the way a tap would, with position 0 and
        // id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        GetPhotoView photos = next(view, GetPhotoView.class);
        // The pager has one page, matching the grid's single photo.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.get_pager)).getAdapter().getCount());

        ListView lines = openHistory(view);
        assertEquals(1, lines.getAdapter().getCount());
        // The only history line is the assignment.
        assertEquals("Assigned to Ahmed Khan", text(row(lines, 0), R.id.rm_pending_wo_description_textview));
        tap(view, R.id.rm_wo_view_map_imageview);
        next(view, Maps.class);
    }

    @Test
    public void statusChangeWithPhotoShowsInListHistoryAndGrid() throws Exception {
        RmPendingList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        // Work in the assigned dialog opens the status change directly.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = next(list, RmWorkOrderStatusChange.class);
        Spinner statuses = change.findViewById(R.id.rm_wo_status_spinner);
        // Three statuses are offered from the assigned state.
        assertEquals(3, statuses.getCount());
        select(statuses, "WORK IN PROGRESS");
        type(change, R.id.rm_wo_status_discription_edittext, "On site");
        tap(change, R.id.rm_change_status_take_photo);
        // takePicture supplies the camera's result to the file the screen asked for.
        takePicture(change);
        tap(change, R.id.rm_wo_status_save_button);
        // Saving work in progress answers with a thank-you dialog that tells the technician to
        // proceed.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("PLEASE PROCEED WITH MAINTENANCE WORK", text(thanks, R.id.thank_you_comment_textview));
        tap(thanks.findViewById(R.id.thank_you_ok_button));
        // The photo is stored on the server under a name that begins with the order number 70001;
        // a non-empty file shows it was uploaded.
        assertTrue(image("70001-17-0.png").length > 0);

        // Dismissing the dialog starts a new pending list, which next follows.
        list = next(change, RmPendingList.class);
        ListView rows = list.findViewById(R.id.rmpending_listview);
        assertEquals("WORK IN PROGRESS", text(row(rows, 0), R.id.textview_rm_pending_status_textview));
        // A work-in-progress order opens straight in the view.
        tap(row(rows, 0).findViewById(R.id.rmpending_layout));
        RmWorkOrderView view = next(list, RmWorkOrderView.class);
        // The grid now counts 2: the order's earlier photo plus the one taken here.
        assertEquals(2, ((GridView) view.findViewById(R.id.rm_wo_view_horizontal_grid_view)).getAdapter().getCount());
        ListView lines = openHistory(view);
        assertEquals(2, lines.getAdapter().getCount());
        // The new status line is appended after the assignment line, so it sits at index 1.
        assertEquals("On site", text(row(lines, 1), R.id.rm_pending_wo_description_textview));
    }

    @Test
    public void completionWithRatingAndSignature() throws Exception {
        // This helper logs in afresh and returns the status change of the in-progress order 70011.
        RmWorkOrderStatusChange change = openWipStatusChange();
        select((Spinner) change.findViewById(R.id.rm_wo_status_spinner), "COMPLETED");
        type(change, R.id.rm_wo_status_discription_edittext, "Compressor mount fixed");
        tap(change, R.id.rm_change_status_take_photo);
        takePicture(change);
        tap(change, R.id.rm_wo_status_save_button);
        Dialog complete = ShadowDialog.getLatestDialog();
        // touch presses the rating bar at the 0.9 point; the exact rating value is not asserted.
        touch(complete.findViewById(R.id.complete_rating), 0.9f);
        // sign draws a signature on the dialog's pad, so the submit sends it.
        sign(complete);
        tap(complete.findViewById(R.id.complete_submit_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));

        // Both the completion photo and the signature are stored as files whose names begin with
        // order 70011.
        assertTrue(image("70011-7-0.png").length > 0);
        assertTrue(image("70011-7-signature1.png").length > 0);
        // Skip 0 and Take 1 ask for a single history entry, which must be this order with its
        // signature hold off.
        String done = post("GetRMWOHistory", "UserId", "1002", "Skip", "0", "Take", "1");
        assertTrue(done, done.contains("\"WONo\":\"RM-70011\"") && done.contains("\"SignatureHold\":\"False\""));
        ListView rows = next(change, RmPendingList.class).findViewById(R.id.rmpending_listview);
        // Once completed, RM-70011 leaves the pending list and only RM-70012 is left.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("RM-70012", text(row(rows, 0), R.id.textview_rm_pending_customer_wo));
    }

    @Test
    public void minimumPhotosPerStatusAndSignatureOrHold() throws Exception {
        RmWorkOrderStatusChange change = openWipStatusChange();
        // Completed needs one photo, then a description, before the completion dialog opens.
        select((Spinner) change.findViewById(R.id.rm_wo_status_spinner), "COMPLETED");
        type(change, R.id.rm_wo_status_discription_edittext, "Done");
        tap(change, R.id.rm_wo_status_save_button);
        // With no photo yet, Save names the minimum for COMPLETED, which is one photo.
        assertTrue(alertText().endsWith(" 1 photo(s)."));
        tap(change, R.id.rm_change_status_take_photo);
        takePicture(change);
        // The description is cleared after the photo so that the second check can be seen failing
        // on its own.
        type(change, R.id.rm_wo_status_discription_edittext, "");
        tap(change, R.id.rm_wo_status_save_button);
        // The photo count is checked before the description: only once a photo exists does the
        // description alert appear.
        assertTrue(alertText().endsWith("'Description'"));
        type(change, R.id.rm_wo_status_discription_edittext, "Done");
        tap(change, R.id.rm_wo_status_save_button);
        Dialog complete = ShadowDialog.getLatestDialog();

        // Neither a signature nor the hold: nothing is sent.
        tap(complete.findViewById(R.id.complete_submit_button));
        // Submitting with neither a signature nor the hold checked only raises an alert.
        assertEquals("please ensure the signature hold option to proceed further!", alertText());
        // The hold: the order completes unsigned and waits in the history for sign-off.
        tap(complete.findViewById(R.id.complete_signature_gold_checkbox));
        tap(complete.findViewById(R.id.complete_submit_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));
        // The photo is stored but no signature file is: image returns null for a name the server
        // does not hold.
        assertTrue(image("70011-7-0.png").length > 0);
        assertNull(image("70011-7-signature1.png"));
        RmPendingList list = next(change, RmPendingList.class);
        // The home icon starts MainActivity_New again, and next returns that new instance, from
        // which the history tile is opened.
        tap(list, R.id.actionbar_home_icon);
        RmHistoryList history = openTile(next(list, MainActivity_New.class), R.id.layout_rm_history, RmHistoryList.class);
        View first = row((ListView) history.findViewById(R.id.rmhistory_listview), 0);
        assertEquals("RM-70011", text(first, R.id.textview_rm_history_wo_number));
        // The sign label is visible on a history row that is still waiting for its signature.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rm_history_sign_textview).getVisibility());
    }

    @Test
    public void historyPagesAndSignOffClosesSignatureHeldOrder() throws Exception {
        RmHistoryList history = openTile(logIn("ahmed", "ahmed123"), R.id.layout_rm_history, RmHistoryList.class);
        ListView rows = history.findViewById(R.id.rmhistory_listview);
        // The first page holds two orders.
        assertEquals(2, rows.getAdapter().getCount());
        // A pull asks for the next page, which is empty: nothing is repeated.
        pull((SwipeRefreshLayout) history.findViewById(R.id.swipeToRefresh));
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("RM-70004", text(row(rows, 0), R.id.textview_rm_history_wo_number));
        // Tapping RM-70004 opens its history view, whose grid shows one photo.
        tap(row(rows, 0).findViewById(R.id.rmhistory_layout));
        RmHistoryWorkOrderView view = next(history, RmHistoryWorkOrderView.class);
        assertEquals(1, ((GridView) view.findViewById(R.id.rm_history_view_horizontal_grid_view)).getAdapter().getCount());

        // Sign-off opens the same completion dialog that completing an order uses.
        tap(view, R.id.rm_history_view_signoff_button);
        Dialog complete = ShadowDialog.getLatestDialog();
        touch(complete.findViewById(R.id.complete_rating), 0.7f);
        sign(complete);
        tap(complete.findViewById(R.id.complete_submit_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));
        // After the thank-you, the history view finishes itself.
        assertTrue(view.isFinishing());
        // The signature file is named after order 70004.
        assertTrue(image("70004-8-signature1.png").length > 0);
        String closed = post("GetRMWOHistory", "UserId", "1001", "Skip", "0", "Take", "1");
        // After sign-off the server reports the order as Closed.
        assertTrue(closed, closed.contains("\"WONo\":\"RM-70004\"") && closed.contains("\"Status\":\"Closed\""));
    }

    @Test
    public void materialBookingTakesStockOffTheTechnician() {
        RmPendingList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = next(list, RmWorkOrderStatusChange.class);
        tap(change, R.id.rm_wo_status_material_booking_button);
        RmMaterialBooking booking = next(change, RmMaterialBooking.class);
        // Each booking screen gets a bill number beginning with MB-.
        assertTrue(text(booking, R.id.material_booking_bill_no_textview).startsWith("MB-"));
        pickCircuitBreaker(booking);
        // The technician's own stock of this item is 5 before booking.
        assertEquals("5 PCS", text(booking, R.id.rm_material_booking_avil_qty_textview));
        type(booking, R.id.rm_material_booking_qty_edittext, "2");
        tap(booking, R.id.rm_material_booking_request_add);
        // Add only stages the line in the list; nothing is saved until Update.
        assertEquals(1, ((ListView) booking.findViewById(R.id.rm_material_booking_listview)).getAdapter().getCount());
        tap(booking, R.id.rm_material_booking_button_update);
        // The expected message keeps its leading space exactly as the app shows it.
        assertEquals(" Material booking saved successfully...", alertText());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(booking.isFinishing());

        // The server's material history for order 70001 shows the line was booked with quantity 2.
        String history = post("GetWorkOrderMaterialHistory", "UserId", "1001", "WorkOrderId", "70001");
        assertTrue(history, history.contains("\"ActualQty\":\"2\"") && history.contains("\"ItemCode\":\"E-1001\""));
        tap(change, R.id.rm_wo_status_material_booking_button);
        booking = next(change, RmMaterialBooking.class);
        pickCircuitBreaker(booking);
        // Reopening shows the stock after the booking: 5 - 2 = 3.
        assertEquals("3 PCS", text(booking, R.id.rm_material_booking_avil_qty_textview));

        // Site stock: the work order's contract site's items, booked off the site's stock.
        select((Spinner) booking.findViewById(R.id.rm_material_booking_store_spinner), "SITE STOCK");
        select((Spinner) booking.findViewById(R.id.rm_material_booking_item_category_spinner), "PLUMBING");
        select((Spinner) booking.findViewById(R.id.rm_material_booking_item_spinner), "PVC Pipe 1 inch");
        // The site holds 30 metres of this pipe before booking.
        assertEquals("30 MTR", text(booking, R.id.rm_material_booking_avil_qty_textview));
        type(booking, R.id.rm_material_booking_qty_edittext, "4");
        tap(booking, R.id.rm_material_booking_request_add);
        tap(booking, R.id.rm_material_booking_button_update);
        assertEquals(" Material booking saved successfully...", alertText());
        history = post("GetWorkOrderMaterialHistory", "UserId", "1001", "WorkOrderId", "70001");
        assertTrue(history, history.contains("\"ActualQty\":\"4\"") && history.contains("\"ItemCode\":\"P-2001\""));
        Object left = null;
        // Stock rows are searched for owner 501 and the pipe's item code; the last match is kept.
        for (Map<String, Object> stock : BackendServer.rows("stock")) {
            if (stock.get("Owner").equals("501") && stock.get("ItemCode").equals("P-2001")) {
                left = stock.get("Quantity");
            }
        }
        // Booking 4 off the site leaves 30 - 4 = 26, stored as a string.
        assertEquals("26", left);
    }

    @Test
    public void workOrderListOpensItsTileScreenAndStatusChangeOpensItsLists() {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        // The sales request tile opens a WorkOrderList, and tapping its first row opens
        // MaterialPurchase.
        WorkOrderList purchase = openTile(home, R.id.layout_others_sales_req, WorkOrderList.class);
        ListView rows = purchase.findViewById(R.id.work_order_listview);
        // Six work orders are listed for this login.
        assertEquals(6, rows.getAdapter().getCount());
        tap(row(rows, 0).findViewById(R.id.rmpending_layout));
        next(purchase, MaterialPurchase.class);
        WorkOrderList expense = openTile(home, R.id.layout_others_expence_booking, WorkOrderList.class);
        tap(row((ListView) expense.findViewById(R.id.work_order_listview), 0).findViewById(R.id.rmpending_layout));
        next(expense, ExpenceBooking.class);

        RmPendingList list = openTile(home, R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = next(list, RmWorkOrderStatusChange.class);
        tap(change, R.id.rm_wo_status_other_expences_button);
        // change is still the screen tapped here, because the test keeps its own reference after a
        // child activity starts; the other expenses and requested material screens each list 20
        // rows.
        assertEquals(20, ((ListView) next(change, RmOtherExpences.class).findViewById(R.id.other_expenses_listview)).getAdapter().getCount());
        tap(change, R.id.rm_wo_status_req_material_button);
        assertEquals(20, ((ListView) next(change, RmRequestMaterial.class).findViewById(R.id.rm_req_material_listview)).getAdapter().getCount());
    }

    // ---- helpers ----

    /** Ravi's work-in-progress order 70011 opens straight in the view; its STATUS CHANGE button opens the status change. */
    private RmWorkOrderStatusChange openWipStatusChange() {
        // Row 0 of this login's list is RM-70011, already in progress, so tapping it opens the
        // view with no dialog.
        RmPendingList list = openTile(logIn("ravi", "ravi123"), R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        RmWorkOrderView view = next(list, RmWorkOrderView.class);
        // tapToEnd presses the status button, and the view then starts the status change that next
        // returns.
        tapToEnd(view.findViewById(R.id.rm_wo_view_status_button));
        return next(view, RmWorkOrderStatusChange.class);
    }

    /** The view's history button shows the popup menu; its item opens the order's history. */
    private static ListView openHistory(RmWorkOrderView view) {
        // menu presses the history button and chooses the rm_work_order_history_menu item from the
        // popup.
        menu(view, R.id.rm_wo_view_history_button, R.id.rm_work_order_history_menu);
        return next(view, RmWorkOrderHistory.class).findViewById(R.id.wo_history_listView);
    }

    @Test
    public void aRefusedMaterialLineLeavesTheBookingUnconfirmed() {
        RmPendingList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = next(list, RmWorkOrderStatusChange.class);
        tap(change, R.id.rm_wo_status_material_booking_button);
        RmMaterialBooking booking = next(change, RmMaterialBooking.class);
        // Ahmed holds 5 circuit breakers: 10 are refused, 1 is booked; both lines stay staged.
        for (String quantity : new String[] {"10", "1"}) {
            pickCircuitBreaker(booking);
            type(booking, R.id.rm_material_booking_qty_edittext, quantity);
            tap(booking, R.id.rm_material_booking_request_add);
        }
        // With a refused line staged, Update shows no success alert at all.
        tap(booking, R.id.rm_material_booking_button_update);
        // Null means no alert dialog was shown anywhere in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, ((ListView) booking.findViewById(R.id.rm_material_booking_listview)).getAdapter().getCount());
    }

    private static void pickCircuitBreaker(RmMaterialBooking booking) {
        // Store, category, then item: the order in which a user picks them, with each choice
        // filling the next spinner.
        select((Spinner) booking.findViewById(R.id.rm_material_booking_store_spinner), "MY STOCK");
        select((Spinner) booking.findViewById(R.id.rm_material_booking_item_category_spinner), "ELECTRICAL");
        select((Spinner) booking.findViewById(R.id.rm_material_booking_item_spinner), "Circuit Breaker 20A");
    }

    /** What a pull-down gesture ends in: the layout calls its refresh listener. */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout keeps its listener in the private mListener field; reading it by
            // reflection calls the same onRefresh a finished pull would, without faking touch
            // events.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion.
            throw new AssertionError(e);
        }
        // idle lets the refresh's request and its answer finish before the caller counts rows.
        idle();
    }

    /** Follows to the screen started last and lets its first answers lay it out. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        T activity = follow(from, screen);
        // idle(5000) is used rather than plain idle so that the started screen's first loads
        // finish before its views are read.
        idle(5000);
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        // A dialog's views are found under its window's decor view, passed on to the View overload
        // of text.
        return text(dialog.getWindow().getDecorView(), id);
    }
}
