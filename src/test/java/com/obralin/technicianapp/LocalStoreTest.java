/*
 * Checks the local SQLite tables that offline work uses, and the Util preference and date helpers,
 * with no screen and no stub server. One Database handle is shared by the profile, pending list
 * and status queue tables, so the test can show that deleting one table leaves the others alone.
 * The Util test starts from fresh preferences, where the online flag reads true and the sync flag
 * false, then flips both and round-trips dates between formats.
 */
package com.obralin.technicianapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.LoginModel;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.ProfileOfflineTable;
import com.obralin.technicianapp.screens.offline.RmPendingOfflineList;
import com.obralin.technicianapp.screens.offline.StatusChangeOfflineTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The local store the offline jobs rest on, and the Util rules the screens branch on. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineTablesReadBackWhatWasWrittenAndDeletesClearOnlyTheirTable() {
        // All three table classes get this one SQLiteDatabase, so they read and write the same
        // store.
        SQLiteDatabase db = new Database(app).getSqlDatabase();

        ProfileOfflineTable profiles = new ProfileOfflineTable(app, db);
        LoginModel login = new LoginModel();
        login.setStrUsername("ravi");
        login.setStrId("1002");
        login.setStrHR_EMPCODE("EMP1002");
        // insertPrifileData reports success as a boolean, and the row is then read back field by
        // field.
        assertTrue(profiles.insertPrifileData(login));
        LoginModel stored = profiles.getProfileData().get(0);
        assertEquals("ravi", stored.getStrUsername());
        assertEquals("1002", stored.getStrId());
        assertEquals("EMP1002", stored.getStrHR_EMPCODE());

        // Pending list: 0 (day running) hides completed orders, 1 shows only completed or closed.
        RmPendingOfflineList pending = new RmPendingOfflineList(app, db);
        // Order 70011 is stored with status id 17 and 70004 with 7: flag 0 returns only 70011, and
        // flag 1 returns only 70004.
        pending.insertRmPendingData(workOrder("70011", "17"));
        pending.insertRmPendingData(workOrder("70004", "7"));
        assertEquals("70011", pending.getRmListBooking(0).get(0).getStrId());
        assertEquals(1, pending.getRmListBooking(0).size());
        assertEquals("70004", pending.getRmListBooking(1).get(0).getStrId());
        // Giving 70011 the status "Completed" with id 7 moves it from the flag 0 list to the flag
        // 1 list, and the signature hold is set to 1 on the same row.
        pending.updateRmPendingListStatus("Completed", "7", "70011");
        pending.updateRmPendingSignatureHold("1", "70011");
        assertEquals(0, pending.getRmListBooking(0).size());
        RmPendingListModel moved = pending.getRmListBooking(1).get(0);
        assertEquals("Completed", moved.getStrStatus());
        assertEquals("1", moved.getStrSignatureHoldId());

        StatusChangeOfflineTable queue = new StatusChangeOfflineTable(app, db);
        StatusListModel change = new StatusListModel();
        change.setStrPostWorkOrderId("70011");
        change.setStrPostStatusId("7");
        change.setStrPostUserId("1002");
        change.setStrNotes("fixed");
        change.setStrSignatureHold("1");
        change.setStrRating("4");
        // Every field set on the change must come back unchanged from the queue table.
        assertTrue(queue.insertStatusChangeData(change));
        StatusListModel queued = queue.getOfflineSavedStatusList().get(0);
        assertEquals("70011", queued.getStrPostWorkOrderId());
        assertEquals("7", queued.getStrPostStatusId());
        assertEquals("1002", queued.getStrPostUserId());
        assertEquals("fixed", queued.getStrNotes());
        assertEquals("1", queued.getStrSignatureHold());
        assertEquals("4", queued.getStrRating());

        // Clearing the queue and the pending list must leave the profile row, which goes only with
        // its own delete.
        queue.deleteStatucChangeListAll();
        pending.deleteRmPendingListAll();
        assertTrue(queue.getOfflineSavedStatusList().isEmpty());
        assertTrue(pending.getRmListBooking(1).isEmpty());
        assertEquals(1, profiles.getProfileData().size());
        profiles.deleteProfileListAll();
        assertTrue(profiles.getProfileData().isEmpty());
    }

    @Test
    public void utilFlagsStartOnlineWithNothingToSyncAndDatesRoundTrip() throws Exception {
        // Before anything is written, the online flag reads true and the sync key false.
        assertTrue(Util.getOnlineSharedPreferences(app, Constants.ISONLINE));
        assertFalse(Util.getKeyInSharedPreferences(app, Constants.OFFLINE_SYNC_KEY));
        Util.setOnlineSharedPreferences(app, Constants.ISONLINE, false);
        Util.setKeyInSharedPreferences(app, Constants.OFFLINE_SYNC_KEY, true);
        assertFalse(Util.getOnlineSharedPreferences(app, Constants.ISONLINE));
        assertTrue(Util.getKeyInSharedPreferences(app, Constants.OFFLINE_SYNC_KEY));

        // getdate gives today as dd-MM-yyyy; parsing it and formatting it again must give the same
        // string.
        String today = Util.getdate();
        assertEquals(today, new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("dd-MM-yyyy").parse(today)));
        // DateFormate reorders the same day from day-month-year to year-month-day, which must
        // equal LocalDate.now().
        assertEquals(LocalDate.now().toString(), Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", today));
        // getDateFormate takes yyyy-MM-dd and gives dd MMM yyyy, so 2024-03-05 becomes 05 Mar
        // 2024.
        assertEquals("05 Mar 2024", Util.getDateFormate("2024-03-05"));
        // Text that does not parse comes back unchanged instead of throwing.
        assertEquals("not a date", Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", "not a date"));
    }

    private static RmPendingListModel workOrder(String id, String statusId) {
        // Only the id and status id are set; the pending list filters on the status id.
        RmPendingListModel model = new RmPendingListModel();
        model.setStrId(id);
        model.setStrStatusId(statusId);
        return model;
    }
}
