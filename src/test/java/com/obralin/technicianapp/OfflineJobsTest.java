package com.obralin.technicianapp;

import android.app.Dialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.PmPendingWorkOrderList;
import com.obralin.technicianapp.screens.screens.PmPendingWorkOrderView;
import com.obralin.technicianapp.screens.screens.PpmTaskDetailActivity;
import com.obralin.technicianapp.screens.screens.RmPendingList;
import com.obralin.technicianapp.screens.screens.RmWorkOrderHistory;
import com.obralin.technicianapp.screens.screens.RmWorkOrderStatusChange;
import com.obralin.technicianapp.screens.screens.RmWorkOrderView;
import com.obralin.technicianapp.screens.screens.SplashScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline mode: go offline, start offline, work offline, come back online and sync (ravi, day started). */
public class OfflineJobsTest extends AppTestBase {


    @Test
    public void goOfflineDownloadsStatusesPhotosHistoryAndTasksThenTurnsTheFlagOff() {
        // logIn has already settled the home screen's requests, so the switch acts on loaded
        // pending lists.
        MainActivity_New home = logIn("ravi", "ravi123");
        goOffline(home);

        assertFalse(Util.getOnlineSharedPreferences(home, Constants.ISONLINE));
        assertEquals("GO ONLINE", text(home, R.id.actionbar_go_offline_textview));
        assertEquals(BackendServer.rows("statuses").size(), column("select status from statusTable").size());
        assertTrue(column("select status from statusTable").contains("COMPLETED"));
        // Only the photo that already exists on the server for 70011 is listed; the offline steps
        // add rows marked imageIsExisting = 0 beside it.
        assertEquals(Arrays.asList("70011-17-0.png"), column("select imageDocumentFileName from imageOfflineTable"));
        // 70011 has two history lines and the other two work orders one each, in the order the
        // query returns them.
        assertEquals(Arrays.asList("70011", "70011", "70012", "80011"),
                column("select woHistoryWorkOrderId from woHistoryTable"));
        assertEquals(Arrays.asList("90041", "90042", "90043"), column("select ppmTaskTaskId from ppmTaskListTable"));
        assertEquals(Arrays.asList("Clean", "Clogged - cleared", "Rusted"), column("select lovDesc from lovTable"));
        // The pending lists of the last online refresh stay.
        assertEquals(Arrays.asList("70011", "70012"), column("select WOId from rmPendingListTable"));
        assertEquals(Arrays.asList("80011"), column("select WOId from PmPendingListTable"));
    }

    @Test
    public void startOfflineGoesFromSplashToHomeWithTheStoredProfile() {
        goOffline(logIn("ravi", "ravi123"));

        SplashScreen splash = start(SplashScreen.class);
        // Advances the main looper by 2.5 seconds of posted work before expecting the splash to
        // have started the home screen; follow fails if it started nothing or another screen.
        idle(2500);
        MainActivity_New home = follow(splash, MainActivity_New.class);
        assertEquals("GO ONLINE", text(home, R.id.actionbar_go_offline_textview));
        // The counts 2 and 1 match the pending rows the first test shows going offline keeps:
        // 70011 and 70012, and 80011.
        assertEquals("2", text(home, R.id.main_rm_pending_count_textview));
        assertEquals("1", text(home, R.id.main_pm_pending_count_textview));
        assertTrue(home.findViewById(R.id.layout_rm_pending).isShown());
    }

    @Test
    public void workOfflineQueuesStatusChangesPhotosSignOffAndTaskAnswersLocally() {
        MainActivity_New home = logIn("ravi", "ravi123");
        goOffline(home);

        // With hold false the customer signs the pad, so a signature file is queued next to the
        // photo.
        RmPendingList rmList = completeRmOffline(home, false);
        // Once 70011 is completed only 70012 is left in the list.
        assertEquals(1, ((ListView) rmList.findViewById(R.id.rmpending_listview)).getAdapter().getCount());
        // The concatenation yields one column per row; status id 7 is the one chosen as COMPLETED,
        // and the hold flag is 0 because a signature was drawn.
        assertEquals(Arrays.asList("70011|7|Replaced the valve|0"), column("select statusChangeWorkOrderId || '|' || "
                + "statusChangeStatusId || '|' || statusChangeNotes || '|' || statusChangeSignatureHold from statusChangeTable"));
        // The signature row is queued before the photo row, and the query returns them in that
        // order.
        assertEquals(Arrays.asList("70011-7-signature1.png|10", "70011-7-0.png|2"),
                column("select photoDetailFileName || '|' || photoDetailDocumentSourceId from photoDetailTable"));
        // Both new files are marked as not yet on the server, unlike the downloaded
        // 70011-17-0.png.
        assertEquals(Arrays.asList("70011-7-signature1.png", "70011-7-0.png"),
                column("select imageDocumentFileName from imageOfflineTable where imageIsExisting = 0"));

        PmPendingWorkOrderView pmView = answerPmOffline(home);
        assertEquals(Arrays.asList("90043|True|7"),
                column("select ppmSaveTaskId || '|' || ppmSaveIsCompleted || '|' || ppmSaveLovResultId from ppmSaveTable"));
        // Tapping the view with id 7 in answerPmOffline marks the option whose lovId is 7 as
        // selected.
        assertEquals(Arrays.asList("1"), column("select lovSelectedStatus from lovTable where lovId = '7'"));
        // The history screen shows the downloaded line and the one written offline.
        menu(pmView, R.id.rm_wo_view_menu_button, R.id.pm_work_order_history_menu);
        RmWorkOrderHistory history = follow(pmView, RmWorkOrderHistory.class);
        ListView lines = history.findViewById(R.id.wo_history_listView);
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            statuses.add(text(row(lines, i), R.id.rm_pending_wo_status_textview));
        }
        // Lines written within the same second as the download may come in either order.
        int local = statuses.indexOf("WORK IN PROGRESS");
        assertEquals(2, statuses.size());
        assertTrue(statuses.contains("ASSIGNED") && local >= 0);
        // The pattern is upper-cased so it matches the start of the row's date text.
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date()).toUpperCase();
        assertTrue(text(row(lines, local), R.id.rm_pending_wo_date_textview).startsWith(today));

        assertTrue(Util.getKeyInSharedPreferences(home, Constants.OFFLINE_SYNC_KEY));
        assertEquals("17", serverRow("workOrders", "WOId", "70011").get("StatusId"));
        assertEquals("3", serverRow("workOrders", "WOId", "80011").get("StatusId"));
        // A screen that needs the server says so.
        tap(home, R.id.layout_rm_new_request);
        // texts collects every TextView under the dialog's window, so the message is found by
        // content; the expected string includes its line break.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This functionality only \n available in online!"));
    }

    @Test
    public void comeBackOnlineUploadsTheQueueClearsItAndRefreshes() throws Exception {
        MainActivity_New home = logIn("ravi", "ravi123");
        goOffline(home);
        completeRmOffline(home, false);
        answerPmOffline(home);

        // The same action bar switch turns the app back online and starts the sync.
        tap(home, R.id.actionbar_go_offline);
        // AsyncTasks run in place, so one idle lets the sync's result post and the refresh it
        // starts both finish.
        idle(); // the sync, then the refresh it starts

        assertTrue(Util.getOnlineSharedPreferences(home, Constants.ISONLINE));
        assertFalse(Util.getKeyInSharedPreferences(home, Constants.OFFLINE_SYNC_KEY));
        assertEquals("GO OFFLINE", text(home, R.id.actionbar_go_offline_textview));
        assertEquals("7", serverRow("workOrders", "WOId", "70011").get("StatusId"));
        assertEquals("17", serverRow("workOrders", "WOId", "80011").get("StatusId"));
        Map<String, Object> task = serverRow("tasks", "TaskId", "90043");
        assertEquals("7", task.get("SelectedLov"));
        assertEquals("True", task.get("IsCompleted"));
        for (String photo : new String[] {"70011-7-0.png", "70011-7-signature1.png"}) {
            assertTrue(photos("70011").contains(photo));
            // Each uploaded photo must be listed for 70011 and also be served with a non-empty
            // body.
            HttpURLConnection image = (HttpURLConnection) new URL("http://localhost:" + PORT + "/Images/" + photo).openConnection();
            assertEquals(200, image.getResponseCode());
            assertTrue(image.getContentLength() > 0);
        }
        // A sum of zero shows all three queue tables were emptied after the upload.
        assertEquals(0, column("select * from statusChangeTable").size()
                + column("select * from photoDetailTable").size() + column("select * from ppmSaveTable").size());
        // The refresh rebuilt the pending list from the server.
        assertEquals("1", text(home, R.id.main_rm_pending_count_textview));
        assertEquals(Arrays.asList("70012"), column("select WOId from rmPendingListTable"));
    }

    @Test
    public void aSyncThatLosesTheServerKeepsTheQueueUntilTheNextRefreshSendsIt() {
        MainActivity_New home = logIn("ravi", "ravi123");
        goOffline(home);
        // With the hold checked no signature is drawn, so only the photo is queued.
        completeRmOffline(home, true);

        // The sync is the first task the switch starts.
        tapAsServerDropsAtTask(home.findViewById(R.id.actionbar_go_offline), 1);
        assertEquals(Arrays.asList("70011-7-0.png"), column("select photoDetailFileName from photoDetailTable"));
        assertEquals(1, column("select * from statusChangeTable").size());
        assertTrue(Util.getKeyInSharedPreferences(home, Constants.OFFLINE_SYNC_KEY));
        // The failed sync keeps both queue rows and the key, and reports the failure in an alert.
        assertEquals("Server Issue", alertText());

        // Back on the home screen, its refresh sends what was kept.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
        assertEquals("7", serverRow("workOrders", "WOId", "70011").get("StatusId"));
        assertFalse(Util.getKeyInSharedPreferences(home, Constants.OFFLINE_SYNC_KEY));
        assertEquals(0, column("select * from statusChangeTable").size() + column("select * from photoDetailTable").size());
    }

    @Test
    public void twoSignedCompletionsQueuedOfflineBothUploadOnTheSync() throws Exception {
        // Giving 70012 the same status 17 as 70011 lets the second completeRmOffline call complete
        // it: after 70011 leaves the list, 70012 is row 0.
        serverRow("workOrders", "WOId", "70012").put("StatusId", "17");
        MainActivity_New home = logIn("ravi", "ravi123");
        goOffline(home);
        completeRmOffline(home, false);
        completeRmOffline(home, false);
        // Each queued signature path must point to a real file before the sync reads it.
        for (String path : column("select imagePath from imageOfflineTable where imageDocumentFileName like '%signature1.png'")) {
            assertTrue(path, new File(path).isFile());
        }

        // tap idles the main looper for a second, which lets the sync finish without a further
        // idle.
        tap(home, R.id.actionbar_go_offline);

        for (String wo : new String[] {"70011", "70012"}) {
            assertEquals("7", serverRow("workOrders", "WOId", wo).get("StatusId"));
            assertTrue(photos(wo).contains(wo + "-7-signature1.png"));
            assertTrue(image(wo + "-7-signature1.png").length > 0);
        }
        assertEquals(0, column("select * from statusChangeTable").size()
                + column("select * from photoDetailTable").size() + column("select * from imageOfflineTable where imageIsExisting = 0").size());
    }

    @Test
    public void goingOfflineIsRefusedWithoutWorkOrders() {
        // Every work order whose UserId is 1002 gets status 8, so going offline has nothing to
        // take.
        for (Map<String, Object> wo : BackendServer.rows("workOrders")) {
            if (wo.get("UserId").equals("1002")) {
                wo.put("StatusId", "8");
            }
        }
        MainActivity_New home = logIn("ravi", "ravi123");
        tap(home, R.id.actionbar_go_offline);

        assertEquals("No Work Orders", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(Util.getOnlineSharedPreferences(home, Constants.ISONLINE));
        assertEquals("GO OFFLINE", text(home, R.id.actionbar_go_offline_textview));
        // An empty status table shows the download never started.
        assertEquals(0, column("select * from statusTable").size());
    }

    @Test
    public void syncSendsAQueuedStatusChangeWithItsNotesHoldAndRating() {
        MainActivity_New home = logIn("ravi", "ravi123");
        goOffline(home);
        completeRmOffline(home, true);
        assertEquals(Arrays.asList("70011-7-0.png"), column("select photoDetailFileName from photoDetailTable"));

        tap(home, R.id.actionbar_go_offline);

        Map<String, Object> wo = serverRow("workOrders", "WOId", "70011");
        assertEquals("7", wo.get("StatusId"));
        // The hold checkbox becomes SignatureHold True, and touching the rating bar at 0.7 of its
        // width gives a rating of 4.
        assertEquals("True", wo.get("SignatureHold"));
        assertEquals("4", wo.get("Rating"));
        List<Map<String, Object>> history = BackendServer.rows("history");
        // The sync appends its line, so the last history row is the one it wrote.
        Map<String, Object> line = history.get(history.size() - 1);
        assertEquals("70011 Completed Ravi Kumar Replaced the valve",
                line.get("WOId") + " " + line.get("Status") + " " + line.get("StaffName") + " " + line.get("Desc"));
        // The existing photo stays first, and the uploaded one follows it.
        assertEquals(Arrays.asList("70011-17-0.png", "70011-7-0.png"), photos("70011"));
    }

    // ---- the user's steps ----

    /** Turns the switch off and waits for the two threads that store the task lines and options. */
    private static void goOffline(MainActivity_New home) {
        tap(home, R.id.actionbar_go_offline);
        // The task lines and options are stored off the main looper, so the loop polls for up to
        // 100 rounds of 50 ms (5 seconds); the final idle then runs what those threads posted.
        for (int i = 0; i < 100 && (column("select * from ppmTaskListTable").isEmpty()
                || column("select * from lovTable").isEmpty()); i++) {
            SystemClock.sleep(50);
        }
        idle();
    }

    /** RM 70011 (work in progress) to COMPLETED with notes, a photo, rating 4, and a signature or the hold. */
    private static RmPendingList completeRmOffline(MainActivity_New home, boolean hold) {
        RmPendingList list = openTile(home, R.id.layout_rm_pending, RmPendingList.class);
        // Row 0 is 70011, the first pending work order.
        tap(row(list.findViewById(R.id.rmpending_listview), 0).findViewById(R.id.rmpending_layout));
        RmWorkOrderView view = follow(list, RmWorkOrderView.class);
        // The status button acts only when its fade ends, which tapToEnd plays to its end.
        tapToEnd(view.findViewById(R.id.rm_wo_view_status_button));
        RmWorkOrderStatusChange change = follow(view, RmWorkOrderStatusChange.class);
        select(change.findViewById(R.id.rm_wo_status_spinner), "COMPLETED");
        type(change, R.id.rm_wo_status_discription_edittext, "Replaced the valve");
        tap(change, R.id.rm_change_status_take_photo);
        // The photo tap must come first, since takePicture answers the capture intent that tap
        // started.
        takePicture(change);
        tap(change, R.id.rm_wo_status_save_button);
        // Saving a completion opens the rating and signature dialog, taken as the latest dialog.
        Dialog complete = ShadowDialog.getLatestDialog();
        touch(complete.findViewById(R.id.complete_rating), 0.7f);
        if (hold) {
            tap(complete.findViewById(R.id.complete_signature_gold_checkbox));
        } else {
            sign(complete);
        }
        tap(complete.findViewById(R.id.complete_submit_button));
        // Confirming the thank-you dialog finishes the status change screen, which returns to the
        // pending list.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));
        return follow(change, RmPendingList.class);
    }

    /** PM 80011 (assigned): start work, then choose "Clogged - cleared" for task 90043 and finish. */
    private static PmPendingWorkOrderView answerPmOffline(MainActivity_New home) {
        PmPendingWorkOrderList list = openTile(home, R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        tap(row(list.findViewById(R.id.pm_pending_listview), 0).findViewById(R.id.pm_pending_listview_open_layout));
        // The assigned work order opens a dialog whose work button leads to the status change
        // screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = follow(list, RmWorkOrderStatusChange.class);
        select(change.findViewById(R.id.rm_wo_status_spinner), "WORK IN PROGRESS");
        tap(change, R.id.rm_wo_status_save_button);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you_ok_button));
        list = follow(change, PmPendingWorkOrderList.class);
        // The list is read again from the new screen, since the status change rebuilt it.
        View started = row(list.findViewById(R.id.pm_pending_listview), 0);
        assertEquals("WORK IN PROGRESS", text(started, R.id.textview_pm_pending_status));
        tap(started.findViewById(R.id.pm_pending_listview_open_layout));
        PmPendingWorkOrderView view = follow(list, PmPendingWorkOrderView.class);
        // Row 2 is the third task line; the method's doc names that task 90043.
        tap(row(view.findViewById(R.id.pm_wo_view_listview), 2).findViewById(R.id.pm_pending_list_item_layout));
        PpmTaskDetailActivity task = follow(view, PpmTaskDetailActivity.class);
        // The option's view id is its lovId, 7, which the lovTable check in the test confirms.
        tap(task.findViewById(7));
        tap(task, R.id.ppm_dialog_next_button);
        // Tapping next must finish the task screen, leaving the work order view for the caller.
        assertTrue(task.isFinishing());
        return view;
    }

    // ---- reading what was stored ----

    private static List<String> texts(View view) {
        // Depth-first, so texts come out in the order the views sit in the tree.
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The first column of a query on the app's local database. */
    private static List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        // A new Database handle per query; try-with-resources closes the cursor, and getString(0)
        // keeps only the first column of each row.
        try (Cursor c = new Database(RuntimeEnvironment.getApplication()).getSqlDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    private static Map<String, Object> serverRow(String table, String key, String value) {
        for (Map<String, Object> row : BackendServer.rows(table)) {
            // Calling equals on the wanted value copes with rows that lack the key; the first
            // match is returned.
            if (value.equals(row.get(key))) {
                return row;
            }
        }
        throw new AssertionError("no " + key + " " + value + " in " + table);
    }

    private static List<String> photos(String woId) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> photo : BackendServer.rows("photos")) {
            if (photo.get("WorkOrderId").equals(woId)) {
                names.add((String) photo.get("DocumentFileName"));
            }
        }
        return names;
    }
}
