/*
 * Tests the preventive-maintenance work-order jobs from login through the app's screens against
 * the BackendServer. Every test logs in as the same technician, opens a tile from the home screen
 * and walks the screens by tapping views and following the activity each tap starts. Results are
 * checked twice: on the screens, and by posting the same requests the app uses to the backend and
 * reading the JSON it now answers. The private helpers at the end find the task-detail page on
 * screen and pull single task lines, pending orders and photo rows out of those JSON responses.
 */
package com.obralin.technicianapp;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obralin.technicianapp.screens.map.Maps;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.GetPhotoView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The PM work-order jobs, each from the login through the app's own screens, against the backend stand-in. */
@Config(qualifiers = "w360dp-h640dp")
public class PmJobsTest extends AppTestBase {


    /**
     * Covers the pending list's three orders, search and clear, the assigned-order dialog's two
     * exits, and a work-in-progress order opening directly in its checklist view.
     */
    @Test
    public void pendingListSearchAndAssignedDialog() {
        PmPendingWorkOrderList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        ListView rows = list.findViewById(R.id.pm_pending_listview);
        // Row 0 is BU-802 dated 08 MAR 2021; the rows after it are checked by index further down,
        // so this test depends on the backend's order.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("BU-802", text(row(rows, 0), R.id.pm_pending_list_heading_textview));
        assertEquals("08 MAR 2021", text(row(rows, 0), R.id.textview_pm_pending_date));

        // Only one order matches the word, so the adapter shrinks from 3 rows to 1, and that row
        // is PM-80003.
        type(list, R.id.pm_pending_search_edittext, "thermography");
        idle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("PM-80003", text(row(rows, 0), R.id.textview_pm_pending_wo_number));
        // An empty search brings back all 3 rows, so row indexes used later still point at the
        // same orders.
        type(list, R.id.pm_pending_search_edittext, "");
        idle();
        assertEquals(3, rows.getAdapter().getCount());

        // The assigned order opens the dialog: the map, and "not available" into the status change.
        tap(row(rows, 0).findViewById(R.id.pm_pending_listview_open_layout));
        // The map choice leads to Maps; the row is then tapped again so the second choice comes
        // from a new dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_map_layout));
        follow(list, Maps.class);
        // "Not available" opens the status change with the order's old status shown and CLIENT
        // HOLD already chosen in the spinner.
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

    /**
     * Order 80002 has two of its three tasks done: the checklist, the notes dialog, SAVE, the
     * menu, the photo viewer and the camera are exercised on it.
     */
    @Test
    public void checklistViewNotesSaveMenuAndPhotos() throws Exception {
        PmPendingWorkOrderList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        tap(row((ListView) list.findViewById(R.id.pm_pending_listview), 1).findViewById(R.id.pm_pending_listview_open_layout));
        PmPendingWorkOrderView view = follow(list, PmPendingWorkOrderView.class);

        // A work-in-progress order shows its notes at once.
        ExpandableListAdapter notes = ((ExpandableListView) shownDialogWith(R.id.notes_expand_listview)
                .findViewById(R.id.notes_expand_listview)).getExpandableListAdapter();
        // Each note heading is a group with one child; group 0 is the general note and group 1
        // holds the pump instruction.
        assertEquals("General Notes", notes.getGroup(0));
        assertEquals("Pump room key is with the security desk", notes.getChild(0, 0));
        assertEquals("Switch the pump to manual before testing the float", notes.getChild(1, 0));

        // Two of three tasks done: no status change yet.
        assertEquals("2", ((TickerView) view.findViewById(R.id.ticker)).getText());
        // The ticker counts completed tasks (2) and the task-count label shows the total (3); the
        // status-change button stays hidden while they differ.
        assertEquals("3", text(view, R.id.pm_pending_task_count));
        assertEquals(View.GONE, view.findViewById(R.id.rm_wo_view_status_change_button).getVisibility());
        ListView tasks = view.findViewById(R.id.pm_wo_view_listview);
        // The first column shows a letter per task rather than a running number: row 0 shows P and
        // row 2 shows R.
        assertEquals("P", text(row(tasks, 0), R.id.pm_pending_list_sl_no_textview));
        assertEquals("COMPLETED", text(row(tasks, 0), R.id.pm_pending_list_check_textview));
        assertEquals("R", text(row(tasks, 2), R.id.pm_pending_list_sl_no_textview));

        // Ticking the last one and SAVE sends every task; the stand-in keeps the answers.
        tap(row(tasks, 2).findViewById(R.id.pm_pending_list_checkbox));
        tap(view, R.id.rm_wo_view_status_button);
        idle();
        // SAVE sends every line, so task 90012, which was not touched, still carries its reading
        // of 3.5 next to the newly ticked 90013.
        assertEquals("True", task("80002", "90013").getString("IsCompleted"));
        assertEquals("3.5", task("80002", "90012").getString("Reading"));
        // With 3 of 3 done the ticker reaches the total and the status-change button appears; that
        // screen then proposes COMPLETED.
        assertEquals("3", ((TickerView) view.findViewById(R.id.ticker)).getText());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rm_wo_view_status_change_button).getVisibility());
        tap(view, R.id.rm_wo_view_status_change_button);
        RmWorkOrderStatusChange change = follow(view, RmWorkOrderStatusChange.class);
        assertEquals("COMPLETED", ((Spinner) change.findViewById(R.id.rm_wo_status_spinner)).getSelectedItem());

        // The menu: history and a new service request; the photo icon: the order's photos.
        menu(view, R.id.rm_wo_view_menu_button, R.id.pm_work_order_history_menu);
        // The history entry of the menu lists 2 rows for this order, and the photo viewer's pager
        // holds the one photo the backend has for it.
        assertEquals(2, ((ListView) follow(view, RmWorkOrderHistory.class).findViewById(R.id.wo_history_listView)).getAdapter().getCount());
        menu(view, R.id.rm_wo_view_menu_button, R.id.pm_service_request_menu);
        follow(view, NewServiceRequest.class);
        tap(view, R.id.rm_wo_view_photo_view_button);
        assertEquals(1, ((ViewPager) follow(view, GetPhotoView.class).findViewById(R.id.get_pager)).getAdapter().getCount());

        // The camera icon keeps the picture in the screen's photo list.
        tap(view, R.id.pm_pending_wo_take_photo);
        // The picture goes into the screen's own image list, which grows to 1 row.
        takePicture(view);
        assertEquals(1, ((ListView) view.findViewById(R.id.pm_wo_view_image_listview)).getAdapter().getCount());
    }

    /**
     * Order 80001 is moved into work through the status change, then its five tasks are answered
     * one per page, checking what each task type stores and that photos are filed under the task
     * of their page.
     */
    @Test
    public void taskByTaskSavesEachPageWithItsPhotos() throws Exception {
        // Start work on the assigned order (status change in PM mode), then open its checklist.
        PmPendingWorkOrderList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        tap(row((ListView) list.findViewById(R.id.pm_pending_listview), 0).findViewById(R.id.pm_pending_listview_open_layout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.assigned_dialog_work_button));
        RmWorkOrderStatusChange change = follow(list, RmWorkOrderStatusChange.class);
        assertEquals("WORK IN PROGRESS", ((Spinner) change.findViewById(R.id.rm_wo_status_spinner)).getSelectedItem());
        tap(change, R.id.rm_wo_status_save_button);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you_ok_button));
        // The backend row for 80001 now carries the StatusId the save sent; the thank-you dialog
        // has to be dismissed before the list comes back.
        assertEquals("17", workOrder("80001").getString("StatusId"));
        list = follow(change, PmPendingWorkOrderList.class);
        PmPendingWorkOrderView view = openFirstOrder(list);
        // Nothing is done yet, so the ticker shows 0 and the status-change button stays hidden.
        assertEquals("0", ((TickerView) view.findViewById(R.id.ticker)).getText());
        assertEquals(View.GONE, view.findViewById(R.id.rm_wo_view_status_change_button).getVisibility());

        // One page a task; leaving a page saves it.
        tap(row((ListView) view.findViewById(R.id.pm_wo_view_listview), 0).findViewById(R.id.pm_pending_list_item_layout));
        PpmTaskDetailActivity detail = follow(view, PpmTaskDetailActivity.class);
        // Page 1 is ticked and Next is pressed; Next saves the page being left before the pager
        // moves on.
        tap(page(detail).findViewById(R.id.ppm_dialog_item_p_check));
        tap(detail, R.id.ppm_dialog_next_button);
        // Page 2 is the C task: its reading goes in the text field and five photos are taken on
        // this page.
        assertEquals("C", text(page(detail), R.id.ppm_dialog_item_type_textview));
        ((TextView) page(detail).findViewById(R.id.ppm_dialog_item_m_edittext)).setText("6.5");
        for (int i = 0; i < 5; i++) {
            tap(page(detail).findViewById(R.id.rm_change_status_take_photo));
            takePicture(detail);
        }
        tap(detail, R.id.ppm_dialog_next_button);
        ((RadioGroup) page(detail).findViewById(R.id.rdgrplov)).check(2);
        idle();
        tap(detail, R.id.ppm_dialog_next_button);
        assertEquals("M", text(page(detail), R.id.ppm_dialog_item_type_textview));
        ((TextView) page(detail).findViewById(R.id.ppm_dialog_item_m_edittext)).setText("12");
        tap(detail, R.id.ppm_dialog_next_button);
        tap(page(detail).findViewById(R.id.ppm_dialog_item_p_check));
        ((TextView) page(detail).findViewById(R.id.ppm_remarks)).setText("Strainers cleaned");
        // On the last page Next is labelled FINISH; tapping it saves the page and closes the
        // activity.
        assertEquals("FINISH", text(detail, R.id.ppm_dialog_next_button));
        tap(detail, R.id.ppm_dialog_next_button);
        assertTrue(detail.isFinishing());

        // Each task type's answer as the stand-in recorded it.
        assertEquals("True", task("80001", "90001").getString("IsCompleted"));
        // Type C and type M tasks both keep their number in Reading, the choice task keeps LOVId,
        // and the last task keeps its text in Remarks.
        assertEquals("6.5", task("80001", "90002").getString("Reading"));
        assertEquals("2", task("80001", "90003").getString("LOVId"));
        assertEquals("12", task("80001", "90004").getString("Reading"));
        assertEquals("Strainers cleaned", task("80001", "90005").getString("Remarks"));
        Set<String> names = new HashSet<>();
        for (int i = 0; i < photos("80001").length(); i++) {
            String name = photos("80001").getJSONObject(i).getString("DocumentFileName");
            // A name such as "80001-90002-…" splits on "-" with the task id at index 1, so every
            // photo must belong to page 2's task 90002.
            assertEquals("90002", name.split("-")[1]);
            assertTrue(image(name).length > 0);
            names.add(name);
        }
        // Adding names to a set counts each file only once, so five different names show that none
        // of the five photos overwrote another.
        assertEquals(5, names.size());

        // A later load shows the saved answers, and the status change now that all are done.
        view = openFirstOrder(list);
        // Reloading the order shows all 5 tasks done and therefore the status-change button.
        assertEquals("5", ((TickerView) view.findViewById(R.id.ticker)).getText());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rm_wo_view_status_change_button).getVisibility());
        tap(row((ListView) view.findViewById(R.id.pm_wo_view_listview), 2).findViewById(R.id.pm_pending_list_item_layout));
        detail = follow(view, PpmTaskDetailActivity.class);
        assertTrue(((RadioButton) page(detail).findViewById(2)).isChecked());
    }

    /**
     * The backend's task rows are edited in place so that one order keeps a single task and then
     * no order keeps any.
     */
    @Test
    public void ordersOfOneTaskAndOfNoTasks() throws Exception {
        // Order 80002 keeps only its choice task: its single page finishes and saves it.
        for (Map<String, Object> task : BackendServer.rows("tasks")) {
            // Moving a row to WOId "none" leaves it matching no order; 80002 keeps only its choice
            // task 90013.
            if (task.get("WOId").equals("80002") && !task.get("TaskId").equals("90013")) {
                task.put("WOId", "none");
            }
        }
        MainActivity_New home = logIn("ahmed", "ahmed123");
        PmPendingWorkOrderList list = openTile(home, R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        tap(row((ListView) list.findViewById(R.id.pm_pending_listview), 1).findViewById(R.id.pm_pending_listview_open_layout));
        PmPendingWorkOrderView view = follow(list, PmPendingWorkOrderView.class);
        tap(row((ListView) view.findViewById(R.id.pm_wo_view_listview), 0).findViewById(R.id.pm_pending_list_item_layout));
        PpmTaskDetailActivity detail = follow(view, PpmTaskDetailActivity.class);
        ((RadioGroup) page(detail).findViewById(R.id.rdgrplov)).check(5);
        idle();
        // With one task the first page is also the last, so the button already reads FINISH before
        // any Next.
        assertEquals("FINISH", text(detail, R.id.ppm_dialog_next_button));
        tap(detail, R.id.ppm_dialog_next_button);
        assertTrue(detail.isFinishing());
        assertEquals("5", task("80002", "90013").getString("LOVId"));

        // Without task lines the checklist and the history view count none.
        for (Map<String, Object> task : BackendServer.rows("tasks")) {
            // After all rows are moved, reopening the same list row reloads the order from the
            // backend and shows no task lines.
            task.put("WOId", "none");
        }
        tap(row((ListView) list.findViewById(R.id.pm_pending_listview), 1).findViewById(R.id.pm_pending_listview_open_layout));
        view = follow(list, PmPendingWorkOrderView.class);
        assertEquals("0", text(view, R.id.pm_pending_task_count));
        assertEquals(0, ((ListView) view.findViewById(R.id.pm_wo_view_listview)).getAdapter().getCount());
        // The history view of order 80004 also reads its tasks from these rows, so its task count
        // shows 0 as well.
        PmHistoryList history = openTile(home, R.id.layout_pm_history, PmHistoryList.class);
        tap(row((ListView) history.findViewById(R.id.pm_history_listview), 0).findViewById(R.id.pm_history_layout));
        assertEquals("0", text(follow(history, PmHistoryWorkOrderView.class), R.id.pm_history_task_count));
    }

    @Test
    public void listSearchesWithoutNetworkKeepTheirRows() {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        PmPendingWorkOrderList pending = openTile(home, R.id.layout_pm_pending, PmPendingWorkOrderList.class);
        PmHistoryList history = openTile(home, R.id.layout_pm_history, PmHistoryList.class);
        // Both searches run after the network is cut: the pending list keeps its 3 rows, and
        // history keeps the single row it started with (see the history test), so both counts are
        // unchanged.
        cutNetwork();
        type(pending, R.id.pm_pending_search_edittext, "thermography");
        type(history, R.id.pm_history_search_edittext, "80004");
        idle();
        assertEquals(3, ((ListView) pending.findViewById(R.id.pm_pending_listview)).getAdapter().getCount());
        assertEquals(1, ((ListView) history.findViewById(R.id.pm_history_listview)).getAdapter().getCount());
    }

    /**
     * PM-80003 is found by search; the work button takes this order straight to its checklist,
     * whose status change shows COMPLETED as the old status and saves APPROVED.
     */
    @Test
    public void statusChangeApprovesAwaitingQualityCheck() {
        PmPendingWorkOrderList list = openTile(logIn("ahmed", "ahmed123"), R.id.layout_pm_pending, PmPendingWorkOrderList.class);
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
        // The approved order leaves the pending list, so 3 rows become 2.
        assertEquals(2, ((ListView) list.findViewById(R.id.pm_pending_listview)).getAdapter().getCount());
        String lines = post("GetWOHistory", "WorkOrderId", "80003");
        // The JSON is the failure message, so a failing check prints the history lines it
        // searched.
        assertTrue(lines, lines.contains("\"Status\":\"Approved\""));
    }

    /**
     * Order 80004 is the only history row and it shows the signature marker; its tasks are
     * read-only, and signing off closes it on the backend.
     */
    @Test
    public void historyShowsTasksAndSignsOffHeldOrder() throws Exception {
        PmHistoryList history = openTile(logIn("ahmed", "ahmed123"), R.id.layout_pm_history, PmHistoryList.class);
        ListView rows = history.findViewById(R.id.pm_history_listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("PM-80004", text(row(rows, 0), R.id.textview_pm_history_wo_no));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.pm_history_signature_textview).getVisibility());
        tap(row(rows, 0).findViewById(R.id.pm_history_layout));
        PmHistoryWorkOrderView view = follow(history, PmHistoryWorkOrderView.class);
        ListView tasks = view.findViewById(R.id.pm_history_wo_view_listview);
        assertEquals(2, tasks.getAdapter().getCount());
        assertEquals("COMPLETED", text(row(tasks, 0), R.id.pm_pending_list_check_textview));
        // History rows reuse the pending row layout but with the checkbox disabled.
        assertFalse(row(tasks, 0).findViewById(R.id.pm_pending_list_checkbox).isEnabled());

        tap(view, R.id.pm_history_view_signature_button);
        Dialog complete = ShadowDialog.getLatestDialog();
        // The rating and a signature are filled in before submit; the thank-you dialog must then
        // be dismissed for the view to finish.
        touch(complete.findViewById(R.id.complete_rating), 0.9f);
        sign(complete);
        tap(complete.findViewById(R.id.complete_submit_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button));
        assertTrue(view.isFinishing());
        // The signature image is filed under a name that starts with the order id.
        assertTrue(image("80004-8-signature1.png").length > 0);
        // The first history row of the response is the order just signed off; its StatusId and
        // SignatureHold are the values the sign-off saved.
        JSONObject closed = new JSONObject(post("GetPpmWoHistory", "UserId", "1001", "Skip", "20", "Take", "20")).getJSONArray("WorkOrders")
                .getJSONObject(0).getJSONArray("PPMWorkOrderHistory").getJSONObject(0);
        assertEquals("8", closed.getString("StatusId"));
        assertEquals("False", closed.getString("SignatureHold"));
    }

    @Test
    public void placeholderListsOpen() {
        // Each of these screens is started directly, without login, and its list shows 20 rows.
        assertEquals(20, ((ListView) start(PmPendingHistoryList.class).findViewById(R.id.pm_pending_history_listview)).getAdapter().getCount());
        assertEquals(20, ((ListView) start(PmMaterialBooking.class).findViewById(R.id.pm_material_booking_listview)).getAdapter().getCount());
        assertEquals(20, ((ListView) start(PmOtherExpenses.class).findViewById(R.id.pm_other_expenses_listview)).getAdapter().getCount());
    }

    // ---- helpers ----

    private static PmPendingWorkOrderView openFirstOrder(PmPendingWorkOrderList list) {
        // Row 0 is 80001 unless an earlier step changed the list; callers reuse the list they
        // already hold.
        tap(row((ListView) list.findViewById(R.id.pm_pending_listview), 0).findViewById(R.id.pm_pending_listview_open_layout));
        return follow(list, PmPendingWorkOrderView.class);
    }

    /** The page of the task detail pager that is on screen (its ticker shows the page number). */
    private static View page(PpmTaskDetailActivity detail) {
        // Waiting first lets the pager finish laying out after the last tap, so the current item
        // and its children agree.
        idle();
        ViewPager pager = detail.findViewById(R.id.ppm_dialog_viewpager);
        // The pager also keeps neighbouring pages as children, so the child index says nothing;
        // the page whose ticker matches is taken instead.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Tickers count from 1 and the current item from 0: item 2 is the page whose ticker
            // reads "3".
            if (((TickerView) page.findViewById(R.id.ppm_dialog_item_ticker)).getText().equals(String.valueOf(pager.getCurrentItem() + 1))) {
                return page;
            }
        }
        // No matching child means the page was not laid out, and the test fails here.
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** One task line of a work order as the stand-in now answers it. */
    private static JSONObject task(String woId, String taskId) throws Exception {
        // Each call posts anew, so it returns what the backend holds after the latest save, taken
        // from WorkOrders[0].PPMPendingWorkOrderView.
        JSONArray lines = new JSONObject(post("GetPPMViewByStatusId", "WorkOrderId", woId)).getJSONArray("WorkOrders")
                .getJSONObject(0).getJSONArray("PPMPendingWorkOrderView");
        for (int i = 0; i < lines.length(); i++) {
            // TaskId is compared as a string, the same form in which the tests pass it.
            if (lines.getJSONObject(i).getString("TaskId").equals(taskId)) {
                return lines.getJSONObject(i);
            }
        }
        throw new AssertionError("no task " + taskId);
    }

    /** Ahmed's pending work order as the stand-in now lists it. */
    private static JSONObject workOrder(String woId) throws Exception {
        // Orders are found by WOId in the pending list of user 1001, the same id the history
        // request uses.
        JSONArray rows = new JSONObject(post("GetPendingPpmWo", "UserId", "1001")).getJSONArray("WorkOrders")
                .getJSONObject(0).getJSONArray("PPMPendingWorkOrders");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("WOId").equals(woId)) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no work order " + woId);
    }

    /**
     * The photo rows of one order, read from Photos[0].Photo; each holds a DocumentFileName that
     * image() can fetch.
     */
    private static JSONArray photos(String woId) throws Exception {
        return new JSONObject(post("GetPhotoDetails", "WorkOrderId", woId)).getJSONArray("Photos").getJSONObject(0).getJSONArray("Photo");
    }
}
