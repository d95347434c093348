package com.obralin.technicianapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.obralin.technicianapp.screens.common.SignatureCommon;
import com.obralin.technicianapp.screens.map.Maps;
import com.obralin.technicianapp.screens.screens.ExpenceBooking;
import com.obralin.technicianapp.screens.screens.GetPhotoView;
import com.obralin.technicianapp.screens.screens.Login;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The RM work-order jobs, each from the login through the app's own screens, against the backend
 * stand-in. The screen is tall so that every row of the lists is laid out.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class RmJobsTest extends AppTestBase {

    @Test
    public void pendingListSearchRefreshAndAssignedDialog() {
        RmPendingList list = openTile(login("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        ListView rows = list.findViewById(R.id.rmpending_listview);
        assertEquals(3, rows.getAdapter().getCount());
        type(list, R.id.rmpending_search_edittext, "leak");
        idle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("RM-70002", text(row(rows, 0), R.id.textview_rm_pending_customer_wo));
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
        tap(dialog.findViewById(R.id.assigned_dialog_map_layout));
        next(list, Maps.class);
        tap(row(rows, 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_no_button));
        assertEquals("CLOSE", text(next(list, RmWorkOrderView.class), R.id.rm_wo_view_status_button));

        // Not available: the status change offers only Client Hold, which needs no photo.
        tap(row(rows, 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_not_available_button));
        RmWorkOrderStatusChange change = next(list, RmWorkOrderStatusChange.class);
        assertEquals("SITE ATTENDED", text(change, R.id.status_change_old_status_textview));
        assertEquals("CLIENT HOLD", ((Spinner) change.findViewById(R.id.rm_wo_status_spinner)).getSelectedItem());
        type(change, R.id.rm_wo_status_discription_edittext, "Tenant away");
        tap(change, R.id.rm_wo_status_save_button);
        rows = next(change, RmPendingList.class).findViewById(R.id.rmpending_listview);
        assertEquals("CLIENT HOLD", text(row(rows, 0), R.id.textview_rm_pending_status_textview));
    }

    @Test
    public void workOrderViewShowsPhotosHistoryAndMap() {
        RmPendingList list = openTile(login("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_no_button));
        RmWorkOrderView view = next(list, RmWorkOrderView.class);
        assertEquals("RM-70001", text(view, R.id.rm_wo_view_wo_number_textview));
        assertEquals("AC NOT COOLING", text(view, R.id.rm_wo_view_fault_code_textview));

        GridView grid = view.findViewById(R.id.rm_wo_view_horizontal_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        GetPhotoView photos = next(view, GetPhotoView.class);
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.get_pager)).getAdapter().getCount());

        ListView lines = openHistory(view);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("Assigned to Ahmed Khan", text(row(lines, 0), R.id.rm_pending_wo_description_textview));
        tap(view, R.id.rm_wo_view_map_imageview);
        next(view, Maps.class);
    }

    @Test
    public void statusChangeWithPhotoShowsInListHistoryAndGrid() throws Exception {
        RmPendingList list = openTile(login("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = next(list, RmWorkOrderStatusChange.class);
        Spinner statuses = change.findViewById(R.id.rm_wo_status_spinner);
        assertEquals(3, statuses.getCount());
        select(statuses, "WORK IN PROGRESS");
        type(change, R.id.rm_wo_status_discription_edittext, "On site");
        tap(change, R.id.rm_change_status_take_photo);
        takePicture(change);
        tap(change, R.id.rm_wo_status_save_button);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("PLEASE PROCEED WITH MAINTENANCE WORK", text(thanks, R.id.thank_you_comment_textview));
        tap(thanks.findViewById(R.id.thank_you_ok_button));
        assertTrue(image("70001-17-0.png").length > 0);

        list = next(change, RmPendingList.class);
        ListView rows = list.findViewById(R.id.rmpending_listview);
        assertEquals("WORK IN PROGRESS", text(row(rows, 0), R.id.textview_rm_pending_status_textview));
        // A work-in-progress order opens straight in the view.
        tap(row(rows, 0).findViewById(R.id.rmpending_layout));
        RmWorkOrderView view = next(list, RmWorkOrderView.class);
        assertEquals(2, ((GridView) view.findViewById(R.id.rm_wo_view_horizontal_grid_view)).getAdapter().getCount());
        ListView lines = openHistory(view);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("On site", text(row(lines, 1), R.id.rm_pending_wo_description_textview));
    }

    @Test
    public void completionWithRatingAndSignature() throws Exception {
        RmWorkOrderStatusChange change = openWipStatusChange();
        select((Spinner) change.findViewById(R.id.rm_wo_status_spinner), "COMPLETED");
        type(change, R.id.rm_wo_status_discription_edittext, "Compressor mount fixed");
        tap(change, R.id.rm_change_status_take_photo);
        takePicture(change);
        tap(change, R.id.rm_wo_status_save_button);
        Dialog complete = ShadowDialog.getLatestDialog();
        touch(complete.findViewById(R.id.complete_rating), 0.9f);
        sign(complete);
        tap(complete.findViewById(R.id.complete_submit_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));

        assertTrue(image("70011-7-0.png").length > 0);
        assertTrue(image("70011-7-signature1.png").length > 0);
        String done = post("GetRMWOHistory", "UserId", "1002", "Skip", "0", "Take", "1");
        assertTrue(done, done.contains("\"WONo\":\"RM-70011\"") && done.contains("\"SignatureHold\":\"False\""));
        ListView rows = next(change, RmPendingList.class).findViewById(R.id.rmpending_listview);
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
        assertTrue(alertText().endsWith(" 1 photo(s)."));
        tap(change, R.id.rm_change_status_take_photo);
        takePicture(change);
        type(change, R.id.rm_wo_status_discription_edittext, "");
        tap(change, R.id.rm_wo_status_save_button);
        assertTrue(alertText().endsWith("'Description'"));
        type(change, R.id.rm_wo_status_discription_edittext, "Done");
        tap(change, R.id.rm_wo_status_save_button);
        Dialog complete = ShadowDialog.getLatestDialog();

        // Neither a signature nor the hold: nothing is sent.
        tap(complete.findViewById(R.id.complete_submit_button));
        assertEquals("please ensure the signature hold option to proceed further!", alertText());
        // The hold: the order completes unsigned and waits in the history for sign-off.
        tap(complete.findViewById(R.id.complete_signature_gold_checkbox));
        tap(complete.findViewById(R.id.complete_submit_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));
        assertTrue(image("70011-7-0.png").length > 0);
        assertNull(image("70011-7-signature1.png"));
        RmPendingList list = next(change, RmPendingList.class);
        tap(list, R.id.actionbar_home_icon);
        RmHistoryList history = openTile(next(list, MainActivity_New.class), R.id.layout_rm_history, RmHistoryList.class);
        View first = row((ListView) history.findViewById(R.id.rmhistory_listview), 0);
        assertEquals("RM-70011", text(first, R.id.textview_rm_history_wo_number));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rm_history_sign_textview).getVisibility());
    }

    @Test
    public void historyPagesAndSignOffClosesSignatureHeldOrder() throws Exception {
        RmHistoryList history = openTile(login("ahmed", "ahmed123"), R.id.layout_rm_history, RmHistoryList.class);
        ListView rows = history.findViewById(R.id.rmhistory_listview);
        assertEquals(2, rows.getAdapter().getCount());
        // A pull asks for the next page, which is empty: nothing is repeated.
        pull((SwipeRefreshLayout) history.findViewById(R.id.swipeToRefresh));
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("RM-70004", text(row(rows, 0), R.id.textview_rm_history_wo_number));
        tap(row(rows, 0).findViewById(R.id.rmhistory_layout));
        RmHistoryWorkOrderView view = next(history, RmHistoryWorkOrderView.class);
        assertEquals(1, ((GridView) view.findViewById(R.id.rm_history_view_horizontal_grid_view)).getAdapter().getCount());

        tap(view, R.id.rm_history_view_signoff_button);
        Dialog complete = ShadowDialog.getLatestDialog();
        touch(complete.findViewById(R.id.complete_rating), 0.7f);
        sign(complete);
        tap(complete.findViewById(R.id.complete_submit_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));
        assertTrue(view.isFinishing());
        assertTrue(image("70004-8-signature1.png").length > 0);
        String closed = post("GetRMWOHistory", "UserId", "1001", "Skip", "0", "Take", "1");
        assertTrue(closed, closed.contains("\"WONo\":\"RM-70004\"") && closed.contains("\"Status\":\"Closed\""));
    }

    @Test
    public void materialBookingTakesStockOffTheTechnician() {
        RmPendingList list = openTile(login("ahmed", "ahmed123"), R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = next(list, RmWorkOrderStatusChange.class);
        tap(change, R.id.rm_wo_status_material_booking_button);
        RmMaterialBooking booking = next(change, RmMaterialBooking.class);
        assertTrue(text(booking, R.id.material_booking_bill_no_textview).startsWith("MB-"));
        pickCircuitBreaker(booking);
        assertEquals("5 PCS", text(booking, R.id.rm_material_booking_avil_qty_textview));
        type(booking, R.id.rm_material_booking_qty_edittext, "2");
        tap(booking, R.id.rm_material_booking_request_add);
        assertEquals(1, ((ListView) booking.findViewById(R.id.rm_material_booking_listview)).getAdapter().getCount());
        tap(booking, R.id.rm_material_booking_button_update);
        assertEquals(" Material booking saved successfully...", alertText());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(booking.isFinishing());

        String history = post("GetWorkOrderMaterialHistory", "UserId", "1001", "WorkOrderId", "70001");
        assertTrue(history, history.contains("\"ActualQty\":\"2\"") && history.contains("\"ItemCode\":\"E-1001\""));
        tap(change, R.id.rm_wo_status_material_booking_button);
        booking = next(change, RmMaterialBooking.class);
        pickCircuitBreaker(booking);
        assertEquals("3 PCS", text(booking, R.id.rm_material_booking_avil_qty_textview));
    }

    @Test
    public void workOrderListOpensItsTileScreenAndStatusChangeOpensItsLists() {
        MainActivity_New home = login("ahmed", "ahmed123");
        WorkOrderList purchase = openTile(home, R.id.layout_others_sales_req, WorkOrderList.class);
        ListView rows = purchase.findViewById(R.id.work_order_listview);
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
        assertEquals(20, ((ListView) next(change, RmOtherExpences.class).findViewById(R.id.other_expenses_listview)).getAdapter().getCount());
        tap(change, R.id.rm_wo_status_req_material_button);
        assertEquals(20, ((ListView) next(change, RmRequestMaterial.class).findViewById(R.id.rm_req_material_listview)).getAdapter().getCount());
    }

    // ---- helpers ----

    /** Ravi's work-in-progress order 70011 opens straight in the view; its STATUS CHANGE button opens the status change. */
    private RmWorkOrderStatusChange openWipStatusChange() {
        RmPendingList list = openTile(login("ravi", "ravi123"), R.id.layout_rm_pending, RmPendingList.class);
        tap(row((ListView) list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        RmWorkOrderView view = next(list, RmWorkOrderView.class);
        tapToEnd(view.findViewById(R.id.rm_wo_view_status_button));
        return next(view, RmWorkOrderStatusChange.class);
    }

    /** The view's history button shows the popup menu; its item opens the order's history. */
    private static ListView openHistory(RmWorkOrderView view) {
        tap(view, R.id.rm_wo_view_history_button);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.rm_work_order_history_menu));
        return next(view, RmWorkOrderHistory.class).findViewById(R.id.wo_history_listView);
    }

    private static void pickCircuitBreaker(RmMaterialBooking booking) {
        select((Spinner) booking.findViewById(R.id.rm_material_booking_store_spinner), "MY STOCK");
        select((Spinner) booking.findViewById(R.id.rm_material_booking_item_category_spinner), "ELECTRICAL");
        select((Spinner) booking.findViewById(R.id.rm_material_booking_item_spinner), "Circuit Breaker 20A");
    }

    /** What a pull-down gesture ends in: the layout calls its refresh listener. */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static MainActivity_New login(String user, String password) {
        Login login = start(Login.class);
        type(login, R.id.login_userName, user);
        type(login, R.id.login_password, password);
        tap(login, R.id.loginButton);
        return next(login, MainActivity_New.class);
    }

    /** Follows to the screen started last and lets its first answers lay it out. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        T activity = follow(from, screen);
        idle(5000);
        return activity;
    }

    private static <T extends Activity> T openTile(MainActivity_New home, int tile, Class<T> screen) {
        tap(home, tile);
        return next(home, screen);
    }

    /**
     * Taps a view whose action runs when its fade ends, and plays the fade to its end (under
     * Robolectric the view is not drawn again after the fade's first frame).
     */
    private static void tapToEnd(View view) {
        tap(view);
        Animation fade = view.getAnimation();
        fade.getTransformation(AnimationUtils.currentAnimationTimeMillis() + fade.getDuration(), new Transformation());
        idle();
    }

    private static View row(ListView list, int position) {
        if (list.isLayoutRequested()) {
            // The new rows are laid out on a later frame.
            idle(5000);
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String alertText() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void select(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // The selection is reported on later layouts, and the list it loads comes after that.
                for (int frame = 0; frame < 3; frame++) {
                    idle();
                }
                return;
            }
        }
        throw new AssertionError("no spinner entry " + entry);
    }

    /** Plays the camera: writes a JPEG where the started capture intent asks, then answers RESULT_OK. */
    private static void takePicture(Activity screen) throws Exception {
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The FileProvider's "external_files" path is the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external_files/".length()));
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(10, 10, 0xFF0000);
        ImageIO.write(picture, "jpg", file);
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Taps the face at the given fraction of the rating bar's width. */
    private static void touch(View view, float xFraction) {
        float x = view.getWidth() * xFraction;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Draws a stroke on the signature pad the dialog added to its status_change_linearLayout. */
    private static void sign(Dialog dialog) {
        ViewGroup pad = dialog.findViewById(R.id.status_change_linearLayout);
        SignatureCommon signature = (SignatureCommon) pad.getChildAt(pad.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 30, 0));
        idle();
    }

    /** The picture the stand-in stores under that name, or null. */
    private static byte[] image(String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/Images/" + name).openConnection();
        if (c.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = c.getInputStream()) {
            return readAllBytes(in);
        }
    }

    /** Asks the stand-in one of its methods with the given headers and returns its answer. */
    private static String post(String method, String... headers) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/TechService/" + method).openConnection();
            c.setRequestMethod("POST");
            for (int i = 0; i < headers.length; i += 2) {
                c.setRequestProperty(headers[i], headers[i + 1]);
            }
            c.setDoOutput(true);
            c.getOutputStream().close();
            try (InputStream in = c.getInputStream()) {
                return new String(readAllBytes(in), "UTF-8");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAllBytes(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
