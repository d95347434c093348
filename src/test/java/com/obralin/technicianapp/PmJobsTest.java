package com.obralin.technicianapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obralin.technicianapp.screens.common.SignatureCommon;
import com.obralin.technicianapp.screens.map.Maps;
import com.obralin.technicianapp.screens.screens.GetPhotoView;
import com.obralin.technicianapp.screens.screens.Login;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.NewServiceRequest;
import com.obralin.technicianapp.screens.screens.PmHistoryList;
import com.obralin.technicianapp.screens.screens.PmHistoryWorkOrderView;
import com.obralin.technicianapp.screens.screens.PmMaterialBooking;
import com.obralin.technicianapp.screens.screens.PmOtherExpenses;
import com.obralin.technicianapp.screens.screens.PmPendingHistoryList;
import com.obralin.technicianapp.screens.screens.PmPendingWorkOrderList;
import com.obralin.technicianapp.screens.screens.PmPendingWorkOrderView;
import com.obralin.technicianapp.screens.screens.PpmTaskDetailActivity;
import com.obralin.technicianapp.screens.screens.RmWorkOrderHistory;
import com.obralin.technicianapp.screens.screens.RmWorkOrderStatusChange;
import com.robinhood.ticker.TickerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PM work-order jobs, each from the login through the app's own screens, against the backend stand-in. */
@Config(qualifiers = "w360dp-h640dp")
public class PmJobsTest extends AppTestBase {


    @Test
    public void pendingListSearchAndAssignedDialog() {
        PmPendingWorkOrderList list = openTile(login(), R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        ListView rows = list.findViewById(R.id.pm_pending_listview);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("BU-802", text(row(rows, 0), R.id.pm_pending_list_heading_textview));
        assertEquals("08 MAR 2021", text(row(rows, 0), R.id.textview_pm_pending_date));

        type(list, R.id.pm_pending_search_edittext, "thermography");
        idle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("PM-80003", text(row(rows, 0), R.id.textview_pm_pending_wo_number));
        type(list, R.id.pm_pending_search_edittext, "");
        idle();
        assertEquals(3, rows.getAdapter().getCount());

        // The assigned order opens the dialog: the map, and "not available" into the status change.
        tap(row(rows, 0).findViewById(R.id.pm_pending_listview_open_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_map_layout));
        follow(list, Maps.class);
        tap(row(rows, 0).findViewById(R.id.pm_pending_listview_open_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_not_available_button));
        RmWorkOrderStatusChange change = follow(list, RmWorkOrderStatusChange.class);
        assertEquals("SITE ATTENDED", text(change, R.id.status_change_old_status_textview));
        assertEquals("CLIENT HOLD", ((Spinner) change.findViewById(R.id.rm_wo_status_spinner)).getSelectedItem());

        // A work-in-progress order opens straight in the checklist view.
        tap(row(rows, 1).findViewById(R.id.pm_pending_listview_open_layout));
        PmPendingWorkOrderView view = follow(list, PmPendingWorkOrderView.class);
        assertEquals("PM-80002", text(view, R.id.pm_wo_view_wo_number_textview));
    }

    @Test
    public void checklistViewNotesSaveMenuAndPhotos() throws Exception {
        PmPendingWorkOrderList list = openTile(login(), R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        tap(row((ListView) list.findViewById(R.id.pm_pending_listview), 1).findViewById(R.id.pm_pending_listview_open_layout));
        PmPendingWorkOrderView view = follow(list, PmPendingWorkOrderView.class);

        // A work-in-progress order shows its notes at once.
        ExpandableListAdapter notes = ((ExpandableListView) shownDialogWith(R.id.notes_expand_listview)
                .findViewById(R.id.notes_expand_listview)).getExpandableListAdapter();
        assertEquals("General Notes", notes.getGroup(0));
        assertEquals("Pump room key is with the security desk", notes.getChild(0, 0));
        assertEquals("Switch the pump to manual before testing the float", notes.getChild(1, 0));

        // Two of three tasks done: no status change yet.
        assertEquals("2", ((TickerView) view.findViewById(R.id.ticker)).getText());
        assertEquals("3", text(view, R.id.pm_pending_task_count));
        assertEquals(View.GONE, view.findViewById(R.id.rm_wo_view_status_change_button).getVisibility());
        ListView tasks = view.findViewById(R.id.pm_wo_view_listview);
        assertEquals("P", text(row(tasks, 0), R.id.pm_pending_list_sl_no_textview));
        assertEquals("COMPLETED", text(row(tasks, 0), R.id.pm_pending_list_check_textview));
        assertEquals("R", text(row(tasks, 2), R.id.pm_pending_list_sl_no_textview));

        // Ticking the last one and SAVE sends every task; the stand-in keeps the answers.
        tap(row(tasks, 2).findViewById(R.id.pm_pending_list_checkbox));
        tap(view, R.id.rm_wo_view_status_button);
        idle();
        assertEquals("True", task("80002", "90013").getString("IsCompleted"));
        assertEquals("3.5", task("80002", "90012").getString("Reading"));
        assertEquals("3", ((TickerView) view.findViewById(R.id.ticker)).getText());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rm_wo_view_status_change_button).getVisibility());
        tap(view, R.id.rm_wo_view_status_change_button);
        RmWorkOrderStatusChange change = follow(view, RmWorkOrderStatusChange.class);
        assertEquals("COMPLETED", ((Spinner) change.findViewById(R.id.rm_wo_status_spinner)).getSelectedItem());

        // The menu: history and a new service request; the photo icon: the order's photos.
        menu(view, R.id.pm_work_order_history_menu);
        assertEquals(2, ((ListView) follow(view, RmWorkOrderHistory.class).findViewById(R.id.wo_history_listView)).getAdapter().getCount());
        menu(view, R.id.pm_service_request_menu);
        follow(view, NewServiceRequest.class);
        tap(view, R.id.rm_wo_view_photo_view_button);
        assertEquals(1, ((ViewPager) follow(view, GetPhotoView.class).findViewById(R.id.get_pager)).getAdapter().getCount());

        // The camera icon keeps the picture in the screen's photo list.
        tap(view, R.id.pm_pending_wo_take_photo);
        takePicture(view);
        assertEquals(1, ((ListView) view.findViewById(R.id.pm_wo_view_image_listview)).getAdapter().getCount());
    }

    @Test
    public void taskByTaskSavesEachPageWithItsPhotos() throws Exception {
        // Start work on the assigned order (status change in PM mode), then open its checklist.
        PmPendingWorkOrderList list = openTile(login(), R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        tap(row((ListView) list.findViewById(R.id.pm_pending_listview), 0).findViewById(R.id.pm_pending_listview_open_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = follow(list, RmWorkOrderStatusChange.class);
        assertEquals("WORK IN PROGRESS", ((Spinner) change.findViewById(R.id.rm_wo_status_spinner)).getSelectedItem());
        tap(change, R.id.rm_wo_status_save_button);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you_ok_button));
        assertEquals("17", workOrder("80001").getString("StatusId"));
        list = follow(change, PmPendingWorkOrderList.class);
        PmPendingWorkOrderView view = openFirstOrder(list);
        assertEquals("0", ((TickerView) view.findViewById(R.id.ticker)).getText());
        assertEquals(View.GONE, view.findViewById(R.id.rm_wo_view_status_change_button).getVisibility());

        // One page a task; leaving a page saves it.
        tap(row((ListView) view.findViewById(R.id.pm_wo_view_listview), 0).findViewById(R.id.pm_pending_list_item_layout));
        PpmTaskDetailActivity detail = follow(view, PpmTaskDetailActivity.class);
        tap(page(detail).findViewById(R.id.ppm_dialog_item_p_check));
        tap(detail, R.id.ppm_dialog_next_button);
        assertEquals("C", text(page(detail), R.id.ppm_dialog_item_type_textview));
        ((TextView) page(detail).findViewById(R.id.ppm_dialog_item_m_edittext)).setText("6.5");
        tap(page(detail).findViewById(R.id.rm_change_status_take_photo));
        takePicture(detail);
        tap(detail, R.id.ppm_dialog_next_button);
        ((RadioGroup) page(detail).findViewById(R.id.rdgrplov)).check(2);
        idle();
        tap(detail, R.id.ppm_dialog_next_button);
        assertEquals("M", text(page(detail), R.id.ppm_dialog_item_type_textview));
        ((TextView) page(detail).findViewById(R.id.ppm_dialog_item_m_edittext)).setText("12");
        tap(detail, R.id.ppm_dialog_next_button);
        tap(page(detail).findViewById(R.id.ppm_dialog_item_p_check));
        ((TextView) page(detail).findViewById(R.id.ppm_remarks)).setText("Strainers cleaned");
        assertEquals("FINISH", text(detail, R.id.ppm_dialog_next_button));
        tap(detail, R.id.ppm_dialog_next_button);
        assertTrue(detail.isFinishing());

        // Each task type's answer as the stand-in recorded it.
        assertEquals("True", task("80001", "90001").getString("IsCompleted"));
        assertEquals("6.5", task("80001", "90002").getString("Reading"));
        assertEquals("2", task("80001", "90003").getString("LOVId"));
        assertEquals("12", task("80001", "90004").getString("Reading"));
        assertEquals("Strainers cleaned", task("80001", "90005").getString("Remarks"));
        JSONObject photo = photos("80001").getJSONObject(0);
        assertEquals("90002", photo.getString("DocumentFileName").split("-")[1]);
        assertTrue(image(photo.getString("DocumentFileName")).length > 0);

        // A later load shows the saved answers, and the status change now that all are done.
        view = openFirstOrder(list);
        assertEquals("5", ((TickerView) view.findViewById(R.id.ticker)).getText());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rm_wo_view_status_change_button).getVisibility());
        tap(row((ListView) view.findViewById(R.id.pm_wo_view_listview), 2).findViewById(R.id.pm_pending_list_item_layout));
        detail = follow(view, PpmTaskDetailActivity.class);
        assertTrue(((RadioButton) page(detail).findViewById(2)).isChecked());
    }

    @Test
    public void statusChangeApprovesAwaitingQualityCheck() {
        PmPendingWorkOrderList list = openTile(login(), R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        ListView rows = list.findViewById(R.id.pm_pending_listview);
        type(list, R.id.pm_pending_search_edittext, "PM-80003");
        idle();
        tap(row(rows, 0).findViewById(R.id.pm_pending_listview_open_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        PmPendingWorkOrderView view = follow(list, PmPendingWorkOrderView.class);
        tap(view, R.id.rm_wo_view_status_change_button);
        RmWorkOrderStatusChange change = follow(view, RmWorkOrderStatusChange.class);
        assertEquals("COMPLETED", text(change, R.id.status_change_old_status_textview));
        select((Spinner) change.findViewById(R.id.rm_wo_status_spinner), "APPROVED");
        tap(change, R.id.rm_wo_status_save_button);

        list = follow(change, PmPendingWorkOrderList.class);
        assertEquals(2, ((ListView) list.findViewById(R.id.pm_pending_listview)).getAdapter().getCount());
        String lines = post("GetWOHistory", "WorkOrderId", "80003").toString();
        assertTrue(lines, lines.contains("\"Status\":\"Approved\""));
    }

    @Test
    public void historyShowsTasksAndSignsOffHeldOrder() throws Exception {
        PmHistoryList history = openTile(login(), R.id.layout_pm_history, PmHistoryList.class);
        ListView rows = history.findViewById(R.id.pm_history_listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("PM-80004", text(row(rows, 0), R.id.textview_pm_history_wo_no));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.pm_history_signature_textview).getVisibility());
        tap(row(rows, 0).findViewById(R.id.pm_history_layout));
        PmHistoryWorkOrderView view = follow(history, PmHistoryWorkOrderView.class);
        ListView tasks = view.findViewById(R.id.pm_history_wo_view_listview);
        assertEquals(2, tasks.getAdapter().getCount());
        assertEquals("COMPLETED", text(row(tasks, 0), R.id.pm_pending_list_check_textview));
        assertFalse(row(tasks, 0).findViewById(R.id.pm_pending_list_checkbox).isEnabled());

        tap(view, R.id.pm_history_view_signature_button);
        Dialog complete = ShadowDialog.getLatestDialog();
        touch(complete.findViewById(R.id.complete_rating), 0.9f);
        sign(complete);
        tap(complete.findViewById(R.id.complete_submit_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));
        assertTrue(view.isFinishing());
        assertTrue(image("80004-8-signature1.png").length > 0);
        JSONObject closed = post("GetPpmWoHistory", "UserId", "1001", "Skip", "20", "Take", "20").getJSONArray("WorkOrders")
                .getJSONObject(0).getJSONArray("PPMWorkOrderHistory").getJSONObject(0);
        assertEquals("8", closed.getString("StatusId"));
        assertEquals("False", closed.getString("SignatureHold"));
    }

    @Test
    public void placeholderListsOpen() {
        assertEquals(20, ((ListView) start(PmPendingHistoryList.class).findViewById(R.id.pm_pending_history_listview)).getAdapter().getCount());
        assertEquals(20, ((ListView) start(PmMaterialBooking.class).findViewById(R.id.pm_material_booking_listview)).getAdapter().getCount());
        assertEquals(20, ((ListView) start(PmOtherExpenses.class).findViewById(R.id.pm_other_expenses_listview)).getAdapter().getCount());
    }

    // ---- helpers ----

    private static MainActivity_New login() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.2);
        here.setLongitude(55.27);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Login login = start(Login.class);
        type(login, R.id.login_userName, "ahmed");
        type(login, R.id.login_password, "ahmed123");
        tap(login, R.id.loginButton);
        return follow(login, MainActivity_New.class);
    }

    private static <T extends Activity> T openTile(MainActivity_New home, int tile, Class<T> screen) {
        tap(home, tile);
        return follow(home, screen);
    }

    private static PmPendingWorkOrderView openFirstOrder(PmPendingWorkOrderList list) {
        tap(row((ListView) list.findViewById(R.id.pm_pending_listview), 0).findViewById(R.id.pm_pending_listview_open_layout));
        return follow(list, PmPendingWorkOrderView.class);
    }

    /** The row at a position, scrolled into view first when it is not on screen. */
    private static View row(ListView list, int position) {
        idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The page of the task detail pager that is on screen (its ticker shows the page number). */
    private static View page(PpmTaskDetailActivity detail) {
        idle();
        ViewPager pager = detail.findViewById(R.id.ppm_dialog_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TickerView) page.findViewById(R.id.ppm_dialog_item_ticker)).getText().equals(String.valueOf(pager.getCurrentItem() + 1))) {
                return page;
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Dialog shownDialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows the view");
    }

    private static void menu(PmPendingWorkOrderView view, int item) {
        tap(view, R.id.rm_wo_view_menu_button);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    private static void select(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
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
        // A file Uri names the file; the FileProvider's "external_files" path is external storage.
        File file = "file".equals(output.getScheme()) ? new File(output.getPath())
                : new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external_files/".length()));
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

    /** Draws a stroke on the signature pad the dialog put into its status_change_linearLayout. */
    private static void sign(Dialog dialog) {
        ViewGroup pad = dialog.findViewById(R.id.status_change_linearLayout);
        View signature = null;
        for (int i = 0; i < pad.getChildCount(); i++) {
            if (pad.getChildAt(i) instanceof SignatureCommon) {
                signature = pad.getChildAt(i);
            }
        }
        long t = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 30, 0));
        idle();
    }

    /** One task line of a work order as the stand-in now answers it. */
    private static JSONObject task(String woId, String taskId) throws Exception {
        JSONArray lines = post("GetPPMViewByStatusId", "WorkOrderId", woId).getJSONArray("WorkOrders")
                .getJSONObject(0).getJSONArray("PPMPendingWorkOrderView");
        for (int i = 0; i < lines.length(); i++) {
            if (lines.getJSONObject(i).getString("TaskId").equals(taskId)) {
                return lines.getJSONObject(i);
            }
        }
        throw new AssertionError("no task " + taskId);
    }

    /** Ahmed's pending work order as the stand-in now lists it. */
    private static JSONObject workOrder(String woId) throws Exception {
        JSONArray rows = post("GetPendingPpmWo", "UserId", "1001").getJSONArray("WorkOrders")
                .getJSONObject(0).getJSONArray("PPMPendingWorkOrders");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("WOId").equals(woId)) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no work order " + woId);
    }

    private static JSONArray photos(String woId) throws Exception {
        return post("GetPhotoDetails", "WorkOrderId", woId).getJSONArray("Photos").getJSONObject(0).getJSONArray("Photo");
    }

    /** The picture the stand-in stores under that name (empty when none). */
    private static byte[] image(String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/Images/" + name).openConnection();
        return c.getResponseCode() == 200 ? readAll(c.getInputStream()) : new byte[0];
    }

    /** Asks the stand-in one of its methods with the given headers and returns its answer. */
    private static JSONObject post(String method, String... headers) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/TechService/" + method).openConnection();
            c.setRequestMethod("POST");
            for (int i = 0; i < headers.length; i += 2) {
                c.setRequestProperty(headers[i], headers[i + 1]);
            }
            c.setDoOutput(true);
            c.getOutputStream().close();
            return new JSONObject(new String(readAll(c.getInputStream()), "UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
