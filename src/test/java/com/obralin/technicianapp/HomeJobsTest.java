/*
 * Exercises the home dashboard after login: counts and tile routes, the day start and end punch
 * dialog, checks on required choices, adding, viewing and removing team members, the profile's
 * password change and logout, and the map reached from a work order. Assertions compare screen
 * text with rows in BackendServer tables (punches, team, users), so each test depends on the stub
 * server's seed data for the two users. punch and choose drive the shared day dialog, and rowText
 * builds a list row through the adapter so it can be read without the list being laid out.
 */
package com.obralin.technicianapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.map.Maps;
import com.obralin.technicianapp.screens.screens.AddMember;
import com.obralin.technicianapp.screens.screens.Login;
import com.obralin.technicianapp.screens.screens.MainActivity;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.NewServiceRequest;
import com.obralin.technicianapp.screens.screens.PmHistoryList;
import com.obralin.technicianapp.screens.screens.PmPendingWorkOrderList;
import com.obralin.technicianapp.screens.screens.Profile;
import com.obralin.technicianapp.screens.screens.RemoveMember;
import com.obralin.technicianapp.screens.screens.RmHistoryList;
import com.obralin.technicianapp.screens.screens.RmPendingList;
import com.obralin.technicianapp.screens.screens.RmWorkOrderView;
import com.obralin.technicianapp.screens.screens.ViewMember;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen jobs: dashboard, day start and end, team, profile, map. */
public class HomeJobsTest extends AppTestBase {


    @Test
    public void dashboardShowsCountsOpensTilesAndConfirmsExit() {
        // This user's day is already running, so home opens on the dashboard and hides the day
        // start panel.
        MainActivity_New home = logIn("ravi", "ravi123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_container_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.day_start_layout).getVisibility());
        assertEquals("2", text(home, R.id.main_rm_pending_count_textview));
        assertEquals("1", text(home, R.id.main_pm_pending_count_textview));
        assertEquals("1", text(home, R.id.main_view_team_count_textview));
        // A team member is still on duty, so the day cannot end yet.
        assertFalse(home.findViewById(R.id.layout_da_day_end).isEnabled());

        // tiles and screens are parallel arrays: a tap on tiles[i] must start screens[i], so both
        // must keep the same order and length.
        int[] tiles = {R.id.layout_rm_pending, R.id.layout_rm_history, R.id.layout_rm_new_request, R.id.layout_pm_pending,
                R.id.layout_pm_history, R.id.layout_da_add_member, R.id.layout_my_team_list, R.id.layout_da_remove_member,
                R.id.actionbar_right_icon};
        Class<?>[] screens = {RmPendingList.class, RmHistoryList.class, NewServiceRequest.class, PmPendingWorkOrderList.class,
                PmHistoryList.class, AddMember.class, ViewMember.class, RemoveMember.class, Profile.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(home, tiles[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the screen started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // Back on home asks for confirmation instead of finishing; only the positive button
        // finishes the activity.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit ?", shadowOf(exit).getMessage().toString());
        tap(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void dayStartsWithLocationAndPositionAndEnds() {
        // This user has not started the day, so only the day start panel shows.
        MainActivity_New home = logIn("ahmed", "ahmed123");
        assertEquals(View.GONE, home.findViewById(R.id.main_container_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.day_start_layout).getVisibility());

        // punch returns a new home instance, because the punch finishes the old one.
        home = punch(home, R.id.layout_da_day_start, "START", "Gulf Retail Mall");
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_container_layout).getVisibility());
        assertEquals("3", text(home, R.id.main_rm_pending_count_textview));
        assertEquals("3", text(home, R.id.main_pm_pending_count_textview));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.main_view_team_count_textview).getVisibility());
        // Index 1 is the punch written here; the seeded table already holds one row, as the size
        // check in requiredChoicesAreChecked shows.
        Map<String, Object> punch = BackendServer.rows("punches").get(1);
        // The fields are joined with spaces so one assert covers them all; the trailing space
        // after the coordinates means OutTime is still empty after a start.
        assertEquals("1001 1 2 25.08 55.14 ", punch.get("UserId") + " " + punch.get("LocationTypeId") + " "
                + punch.get("LocationId") + " " + punch.get("Latitude") + " " + punch.get("Longitude") + " " + punch.get("OutTime"));
        // A new login reports the started day (LogId 1).
        home = logIn("ahmed", "ahmed123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_container_layout).getVisibility());

        // Ending the day must put an out time on the same row at index 1, and afterwards the
        // dashboard is hidden again.
        home = punch(home, R.id.layout_da_day_end, "END", "Marina Heights");
        assertEquals(View.GONE, home.findViewById(R.id.main_container_layout).getVisibility());
        assertFalse(BackendServer.rows("punches").get(1).get("OutTime").toString().isEmpty());
        // After the end, a new login shows the day start panel again.
        home = logIn("ahmed", "ahmed123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.day_start_layout).getVisibility());
    }

    @Test
    public void requiredChoicesAreChecked() {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        // Start is pressed first with nothing chosen, then with only a type, so the two messages
        // appear in that order.
        tap(home, R.id.layout_da_day_start);
        Dialog dialog = shownDialogWith(R.id.day_start_dialog_start_button);
        dialog.findViewById(R.id.day_start_dialog_start_button).performClick();
        assertEquals("Please select a location Type to proceed !", alertText());
        choose(dialog, R.id.day_start_dialog_location_type_spinner, "Office");
        dialog.findViewById(R.id.day_start_dialog_start_button).performClick();
        assertEquals("Please select a location to proceed !", alertText());
        // The dialog stays open and the punches table keeps its single seeded row, so neither
        // refusal reached the server.
        assertTrue(dialog.isShowing());
        assertEquals(1, BackendServer.rows("punches").size());

        home = logIn("ravi", "ravi123");
        AddMember addMember = openTile(home, R.id.layout_da_add_member, AddMember.class);
        // With no staff picked, the add is refused and the team table keeps its one seeded row.
        tapToEnd(addMember.findViewById(R.id.add_member_button));
        assertEquals("Please select a Staff to proceed !", alertText());
        assertEquals(1, BackendServer.rows("team").size());

        // Without a network the team never loads, and Remove has no member to check.
        cutNetwork();
        RemoveMember removeMember = openTile(home, R.id.layout_da_remove_member, RemoveMember.class);
        assertEquals("Network Issue", alertText());
        // Submitting with no loaded members must leave the server's team table unchanged.
        tap(removeMember, R.id.remove_member_submit_button);
        assertEquals(1, BackendServer.rows("team").size());
    }

    @Test
    public void teamMembersAreAddedViewedAndRemoved() {
        MainActivity_New home = logIn("ravi", "ravi123");
        AddMember addMember = openTile(home, R.id.layout_da_add_member, AddMember.class);
        Spinner staff = addMember.findViewById(R.id.day_start_staff_spinner);
        // Picking a staff entry and adding it opens a confirmation dialog that asks about
        // punch-in.
        select(staff, "Sami Ali");
        tapToEnd(addMember.findViewById(R.id.add_member_button));
        Dialog punchIn = shownDialogWith(R.id.sales_enq_dialog_proceed_button);
        assertEquals("Is it Punchin?", ((TextView) punchIn.findViewById(R.id.sales_enq_dialog_heading_msg_textview)).getText().toString());
        // Proceed answers yes, which shows up below as PunchIn 1 on the new server row; settle
        // runs the pending work before the alert is read.
        punchIn.findViewById(R.id.sales_enq_dialog_proceed_button).performClick();
        settle();
        assertEquals("SAVED SUCCESSFULLY....", alertText());
        // The list now holds the seeded member plus the new one, two rows.
        assertEquals(2, ((ListView) addMember.findViewById(R.id.add_member_listview)).getAdapter().getCount());
        Map<String, Object> added = BackendServer.rows("team").get(1);
        // The expected string reads LeaderId 1002, MemberId 2001, the member's name, PunchIn 1 and
        // ActiveFlag 1.
        assertEquals("1002 2001 Sami Ali 1 1", added.get("LeaderId") + " " + added.get("MemberId") + " " + added.get("MemberName")
                + " " + added.get("PunchIn") + " " + added.get("ActiveFlag"));

        // Going home through the action bar gives a fresh home instance, whose team count must go
        // from 1 to 2.
        tap(addMember, R.id.actionbar_home_icon);
        home = follow(addMember, MainActivity_New.class);
        settle();
        assertEquals("2", text(home, R.id.main_view_team_count_textview));

        ViewMember viewMember = openTile(home, R.id.layout_my_team_list, ViewMember.class);
        ListView team = viewMember.findViewById(R.id.view_team_listview);
        assertEquals("Faisal Noor", rowText(team, 0, R.id.view_team_member_name_textview));
        assertEquals("Sami Ali", rowText(team, 1, R.id.view_team_member_name_textview));

        RemoveMember removeMember = openTile(home, R.id.layout_da_remove_member, RemoveMember.class);
        ListView members = removeMember.findViewById(R.id.remove_member_listview);
        // The checkbox of row 0 is clicked on a row view built straight from the adapter, not on a
        // laid-out child.
        members.getAdapter().getView(0, null, members).findViewById(R.id.remove_member_check_box).performClick();
        tap(removeMember, R.id.remove_member_submit_button);
        Dialog punchOut = shownDialogWith(R.id.sales_enq_dialog_proceed_button);
        // Cancel is the choice tested here: the member is still removed, and the server row ends
        // with ActiveFlag 0 and PunchOut 0.
        punchOut.findViewById(R.id.sales_enq_dialog_cancel_button).performClick();
        settle();
        assertEquals("REMOVED SUCCESSFULLY....", alertText());
        assertEquals(1, members.getAdapter().getCount());
        // Row 0 on the server is the seeded member, the one checked above.
        Map<String, Object> removed = BackendServer.rows("team").get(0);
        assertEquals("0 0", removed.get("ActiveFlag") + " " + removed.get("PunchOut"));

        tap(removeMember, R.id.actionbar_home_icon);
        home = follow(removeMember, MainActivity_New.class);
        settle();
        assertEquals("1", text(home, R.id.main_view_team_count_textview));
    }

    @Test
    public void profileShowsUserChangesPasswordAndLogsOut() {
        MainActivity_New home = logIn("ahmed", "ahmed123");
        tap(home, R.id.actionbar_right_icon);
        Profile profile = follow(home, Profile.class);
        // One joined string checks all six profile fields in order.
        assertEquals("Ahmed Khan 0501234567 ahmed.khan@example.com Maintenance HVAC Technician",
                text(profile, R.id.profile_first_name_textview) + " " + text(profile, R.id.profile_last_name_textview) + " "
                        + text(profile, R.id.profile_mobile_textview) + " " + text(profile, R.id.profile_email_textview) + " "
                        + text(profile, R.id.profile_department_textview) + " " + text(profile, R.id.profile_designation_textview));

        tap(profile, R.id.profile_change_password_text);
        // A wrong current password is refused with a toast, and the server's password is left as
        // it was.
        type(profile, R.id.profile_current_password_edittext, "wrong");
        type(profile, R.id.profile_new_password_edittext, "ahmed456");
        type(profile, R.id.profile_confirm_password_edittext, "ahmed456");
        tap(profile, R.id.profile_submit_button);
        assertEquals("Current password not match", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.profile_current_password_edittext, "ahmed123");
        tap(profile, R.id.profile_submit_button);
        settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Success finishes Profile and writes the new password to the first users row on the
        // server.
        assertTrue(profile.isFinishing());
        assertEquals("ahmed456", BackendServer.rows("users").get(0).get("Password"));

        // Profile is opened again from the same home instance, which stays alive underneath it.
        tap(home, R.id.actionbar_right_icon);
        profile = follow(home, Profile.class);
        // A second change checks against the new password.
        tap(profile, R.id.profile_change_password_text);
        type(profile, R.id.profile_current_password_edittext, "ahmed456");
        type(profile, R.id.profile_new_password_edittext, "ahmed789");
        type(profile, R.id.profile_confirm_password_edittext, "ahmed789");
        tap(profile, R.id.profile_submit_button);
        settle();
        assertEquals("ahmed789", BackendServer.rows("users").get(0).get("Password"));

        tap(home, R.id.actionbar_right_icon);
        profile = follow(home, Profile.class);
        // A material booking still being put together, as the booking screen leaves it.
        Database database = new Database(profile);
        // The row is written through the same local database the app uses, so the effect of logout
        // on it can be checked.
        database.addMaterialBooking("GS01", "ELEC", "E100", "Cable", "10", "2", "m", "2021-03-07", "MB-1");
        tap(profile, R.id.actionbar_right_icon);
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout ?", shadowOf(logout).getMessage().toString());
        tap(logout.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent next = shadowOf(profile).peekNextStartedActivity();
        // peekNextStartedActivity leaves the intent in place, so follow can still take it after
        // the FLAG_ACTIVITY_CLEAR_TASK check.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        follow(profile, Login.class);
        // Logout must empty the material booking table, and the last password set must still log
        // in.
        assertTrue(database.getMaterialBooking().isEmpty());
        assertEquals(View.VISIBLE, logIn("ahmed", "ahmed789").findViewById(R.id.day_start_layout).getVisibility());
    }

    @Test
    public void mapShowsTheWorkOrderAndGoesHomeToLegacyDashboard() {
        MainActivity_New home = logIn("ravi", "ravi123");
        RmPendingList pending = openTile(home, R.id.layout_rm_pending, RmPendingList.class);
        // RM-70011 is in progress, so its row opens the work order, whose map icon opens the map.
        ListView list = pending.findViewById(R.id.rmpending_listview);
        // getChildAt reads a laid-out row, unlike rowText, which builds the row from the adapter.
        tap(list.getChildAt(0).findViewById(R.id.rmpending_listview_open_button));
        RmWorkOrderView workOrder = follow(pending, RmWorkOrderView.class);
        tap(workOrder, R.id.rm_wo_view_map_imageview);
        Maps maps = follow(workOrder, Maps.class);
        // In this setup the map fragment's view is a TextView, so marker and camera are read as
        // text, with six decimals and zoom 15.0.
        TextView map = (TextView) maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals("Marker: 25.080700, 55.140500\nCamera: 25.080700, 55.140500 zoom 15.0", map.getText().toString());

        // Home from the map opens the older MainActivity, not MainActivity_New, and finishes the
        // map.
        tap(maps, R.id.actionbar_home_icon);
        MainActivity legacy = follow(maps, MainActivity.class);
        settle();
        assertTrue(maps.isFinishing());
        tap(legacy, R.id.layout_rm_pending);
        // The pending tile on the older dashboard must still open RmPendingList.
        assertEquals(RmPendingList.class.getName(), shadowOf(legacy).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** Opens the day start/end dialog from the tile, picks the location and punches; returns the restarted home. */
    private MainActivity_New punch(MainActivity_New home, int tile, String button, String location) {
        tap(home, tile);
        Dialog dialog = shownDialogWith(R.id.day_start_dialog_start_button);
        TextView punch = dialog.findViewById(R.id.day_start_dialog_start_button);
        // One dialog serves both punches, and its button text, START or END, shows which one was
        // opened.
        assertEquals(button, punch.getText().toString());
        // The location type is always Site here; the location name picks the entry.
        choose(dialog, R.id.day_start_dialog_location_type_spinner, "Site");
        choose(dialog, R.id.day_start_dialog_location_spinner, location);
        punch.performClick();
        settle();
        // The punch finishes home and starts a new one, which is returned so callers stop using
        // the finished instance.
        assertTrue(home.isFinishing());
        MainActivity_New restarted = follow(home, MainActivity_New.class);
        settle();
        return restarted;
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds the row at position through the adapter with no convertView, so rows that are not
        // on screen work too; id must name a TextView in that row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void choose(Dialog dialog, int spinnerId, String item) {
        // Casts the dialog's view to Spinner and picks the entry by its text through select.
        select((Spinner) dialog.findViewById(spinnerId), item);
    }
}
