/*
 * Drives three home-screen jobs under Robolectric against BackendServer: scanning an asset
 * barcode, recording a sales enquiry, and raising a new service request with a photo. Each test
 * logs in through the AppTestBase helpers, then walks the real screens by tapping views, picking
 * spinner entries and following started activities. It then checks both what the screens show and
 * the rows the server stored. Spinner choices go through pick and entries, which match entries by
 * their shown names and idle the main looper so dependent lists reload before the next choice.
 * Scanning hands a camera frame drawn by frame to the scanner dialog's preview callback.
 */
package com.obralin.technicianapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.beans.SpinnerListModel;
import com.obralin.technicianapp.screens.common.materialbarcodescanner.MaterialBarcodeScanner;
import com.obralin.technicianapp.screens.screens.AssetDetailsScreen;
import com.obralin.technicianapp.screens.screens.FullScreen;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.NewServiceRequest;
import com.obralin.technicianapp.screens.screens.RmPendingList;
import com.obralin.technicianapp.screens.screens.SalesEnquiry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home jobs 5-7: asset scan, sales enquiry, new service request (ravi: day started). */
public class RequestJobsTest extends AppTestBase {


    @Test
    public void scanOpensAssetDetailsWithItsWorkOrders() throws Exception {
        MainActivity_New home = logIn("ravi", "ravi123");
        scan(home, "8901002");
        // scan has already accepted the found alert, so the home screen's next started activity is
        // the details screen for that code.
        AssetDetailsScreen details = follow(home, AssetDetailsScreen.class);
        assertEquals("8901002", text(details, R.id.asset_details_code_textview));
        assertEquals("Roof Plant Room", text(details, R.id.asset_details_baseunit));
        // ravi's pending work orders on the chiller: RM 70011, no PM.
        assertEquals("1", text(details, R.id.tab_reactive_count));
        assertEquals("0", text(details, R.id.tab_preventive_count));
        // The reactive list's adapter holds RmPendingListModel items, and the work order number in
        // its first item carries the RM- prefix.
        ListView rm = details.findViewById(R.id.frag_rm_list);
        assertEquals("RM-70011", ((RmPendingListModel) rm.getAdapter().getItem(0)).getStrWONo());
    }

    @Test
    public void unknownBarcodeIsToldNotFound() throws Exception {
        MainActivity_New home = logIn("ravi", "ravi123");
        scan(home, "0000000");
        // For a code the server has no asset for, the screen answers with an alert and starts
        // nothing, which the null next started activity confirms.
        assertEquals("Asset not found", alertText());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void salesEnquiryIsRecorded() throws Exception {
        logIn("ravi", "ravi123");
        SalesEnquiry enquiry = start(SalesEnquiry.class);
        // The city spinner lists city and area together, so one pick sets both; the division
        // spinner then reloads with the entries asserted below, its prompt entry first.
        pick(enquiry, R.id.sales_enq_city_spinner, "Dubai > Dubai Marina");
        assertEquals(Arrays.asList("< Select Division >", "Residential", "Commercial"), entries(enquiry, R.id.sales_enq_division_spinner));
        pick(enquiry, R.id.sales_enq_division_spinner, "Commercial");
        fillEnquiry(enquiry);
        tap(enquiry, R.id.sales_enq_submit_button);
        // idle runs the work the submit tap posted; the thank-you dialog is then showing, and its
        // OK button finishes the screen.
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.thank_you2_ok_button).performClick();
        assertTrue(enquiry.isFinishing());
        // The first stored enquiry holds ids rather than names: the combined city pick is split
        // into CityId and AreaId, and the division and product picks are stored by id.
        Map<String, Object> saved = BackendServer.rows("salesEnquiries").get(0);
        assertEquals("1", saved.get("CityId"));
        assertEquals("11", saved.get("AreaId"));
        assertEquals("2", saved.get("DivisionId"));
        assertEquals("2", saved.get("ProductId"));
        assertEquals("Tower MEP contract", saved.get("OpportunityDetails"));
        assertEquals("1002", saved.get("UserId"));
    }

    @Test
    public void salesEnquiryAsksForTheDivisionWhereTheAreaHasSeveral() throws Exception {
        // The screen is started without logIn, and the division check refuses the submit before
        // anything is sent, so no enquiry row is stored.
        SalesEnquiry enquiry = start(SalesEnquiry.class);
        pick(enquiry, R.id.sales_enq_city_spinner, "Dubai > Dubai Marina");
        fillEnquiry(enquiry);
        tap(enquiry, R.id.sales_enq_submit_button);
        assertEquals("Please Select Division", alertText());
        assertTrue(BackendServer.rows("salesEnquiries").isEmpty());
    }

    @Test
    public void newServiceRequestBecomesPendingWorkOrderWithItsPhoto() throws Exception {
        MainActivity_New home = logIn("ravi", "ravi123");
        NewServiceRequest request = openTile(home, R.id.layout_rm_new_request, NewServiceRequest.class);
        fillRequest(request);

        // The camera's part: write a picture to the file the screen asked for.
        tap(request, R.id.pm_service_request_take_photo);
        // takePicture plays the camera's part for the capture request, after which the screen adds
        // exactly one thumbnail to its horizontal strip.
        takePicture(request);
        ViewGroup strip = request.findViewById(R.id.pm_service_request_horizontal_list_view);
        assertEquals(1, strip.getChildCount());
        // Opening the thumbnail in the full-screen viewer leaves static fields shared between
        // screens: checkScreen reads NewReq and listId holds 0 for the only photo.
        tap(strip.getChildAt(0).findViewById(R.id.image_list_view_item));
        follow(request, FullScreen.class);
        assertEquals("NewReq", MainActivity_New.checkScreen);
        assertEquals(0, NewServiceRequest.listId);

        // Submitting sends the request and then its photo; idle lets that posted work finish, so
        // the latest alert is the confirmation naming the new work order.
        tap(request, R.id.pm_service_request_submit_button);
        idle();
        AlertDialog submitted = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your service request has been submitted as work order 70014.", shadowOf(submitted).getMessage().toString());
        tap(submitted.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(request.isFinishing());
        // The newest photo row is tied to the new work order, and fetching its stored file name
        // from /Images/ on PORT with an HTTP 200 proves the upload arrived.
        List<Map<String, Object>> photos = BackendServer.rows("photos");
        Map<String, Object> savedPhoto = photos.get(photos.size() - 1);
        assertEquals("70014", savedPhoto.get("WorkOrderId"));
        URL uploaded = new URL("http://localhost:" + PORT + "/Images/" + savedPhoto.get("DocumentFileName"));
        assertEquals(200, ((HttpURLConnection) uploaded.openConnection()).getResponseCode());

        // The pending list must now hold the new order; the loop keeps the row numbered RM-70014
        // and checks that the typed description and picked priority were saved with it.
        RmPendingList pending = openTile(home, R.id.layout_rm_pending, RmPendingList.class);
        ListView list = pending.findViewById(R.id.rmpending_listview);
        RmPendingListModel created = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            RmPendingListModel row = (RmPendingListModel) list.getAdapter().getItem(i);
            if (row.getStrWONo().equals("RM-70014")) {
                created = row;
            }
        }
        assertEquals("Chiller alarm, no cooling on roof", created.getStrWorkDescription());
        assertEquals("High", created.getStrPriorityName());
    }

    @Test
    public void aPhotoUploadThatFailsIsToldBeforeTheConfirmation() throws Exception {
        NewServiceRequest request = openTile(logIn("ravi", "ravi123"), R.id.layout_rm_new_request, NewServiceRequest.class);
        fillRequest(request);
        tap(request, R.id.pm_service_request_take_photo);
        takePicture(request);
        // The request, the photo's details, then its upload, when the line drops.
        tapAsServerDropsAtTask(request.findViewById(R.id.pm_service_request_submit_button), 3);
        // Even with the upload dropped, the confirmation still names the work order; after OK
        // closes the screen, assertSame shows no newer alert followed it.
        AlertDialog submitted = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your service request has been submitted as work order 70014.", shadowOf(submitted).getMessage().toString());
        tap(submitted.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(request.isFinishing());
        assertSame(submitted, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void submitNamesTheFirstMissingChoice() throws Exception {
        NewServiceRequest request = openTile(logIn("ravi", "ravi123"), R.id.layout_rm_new_request, NewServiceRequest.class);
        // Counted first, so the end can show that neither refused submit added a work order.
        int workOrders = BackendServer.rows("workOrders").size();
        tap(request, R.id.pm_service_request_submit_button);
        // With nothing chosen, the customer is the first check to fail.
        assertEquals("Please Select Customer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pick(request, R.id.pm_service_request_customer_spinner, "Marina Heights Owners Association");
        pick(request, R.id.pm_service_request_contract_spinner, "Marina Heights FM 2021");
        pick(request, R.id.pm_service_request_zone_spinner, "Tower A");
        pick(request, R.id.pm_service_request_sub_zone_spinner, "Tower A Roof");
        // Another zone empties the sub zone chosen in the first one, and the base units below it.
        pick(request, R.id.pm_service_request_zone_spinner, "Podium");
        assertEquals(Arrays.asList("< Select Sub Zone >", "Podium Parking"), entries(request, R.id.pm_service_request_sub_zone_spinner));
        assertEquals(Arrays.asList("< Select Base Unit >"), entries(request, R.id.pm_service_request_base_unit_spinner));
        // The sub zone is again missing after the zone change, and the alert names it rather than
        // any later empty choice such as asset.
        tap(request, R.id.pm_service_request_submit_button);
        assertEquals("Please Select Sub Zone", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(workOrders, BackendServer.rows("workOrders").size());
    }

    /** Chooses the product and types the opportunity, customer and mobile of an enquiry. */
    private static void fillEnquiry(SalesEnquiry enquiry) {
        pick(enquiry, R.id.sales_enq_interest_spinner, "MEP Maintenance");
        type(enquiry, R.id.sales_enq_opertunity_edittext, "Tower MEP contract");
        type(enquiry, R.id.sales_enq_customer_name_edittext, "Marina Towers");
        type(enquiry, R.id.sales_enq_mobile_edittext, "0501234567");
    }

    /** Chooses every entry of a new request to Chiller 1 and writes its description. */
    private static void fillRequest(NewServiceRequest request) {
        // Order matters: each pick reloads the spinners after it, so customer, contract, zone, sub
        // zone and base unit are chosen before the asset and fault entries.
        pick(request, R.id.pm_service_request_customer_spinner, "Marina Heights Owners Association");
        pick(request, R.id.pm_service_request_contract_spinner, "Marina Heights FM 2021");
        pick(request, R.id.pm_service_request_zone_spinner, "Tower A");
        pick(request, R.id.pm_service_request_sub_zone_spinner, "Tower A Roof");
        pick(request, R.id.pm_service_request_base_unit_spinner, "Roof Plant Room");
        pick(request, R.id.pm_service_request_asset_spinner, "Chiller 1");
        pick(request, R.id.pm_service_request_service_group_spinner, "HVAC");
        pick(request, R.id.pm_service_request_fault_category_spinner, "No Cooling");
        pick(request, R.id.pm_service_request_fault_code_spinner, "AC not cooling");
        pick(request, R.id.pm_service_request_priority_spinner, "High");
        // The description is typed in a dialog opened from the text view, not in place; Done
        // closes it with the text kept for the submit.
        tap(request, R.id.pm_service_request_discription_content_textview);
        Dialog description = ShadowDialog.getLatestDialog();
        ((TextView) description.findViewById(R.id.dialog_discription_edittext)).setText("Chiller alarm, no cooling on roof");
        tap(description.findViewById(R.id.dialog_done_button));
    }

    /** Chooses the entry shown as {@code name}, then lets the lists that follow it load. */
    private static void pick(Activity a, int id, String name) {
        Spinner spinner = a.findViewById(id);
        // The index comes from entries, so name must match a shown name exactly, including the
        // prompt entries.
        spinner.setSelection(entries(a, id).indexOf(name));
        idle();
        // A second idle runs whatever the first pass posted to the main looper, so a chained
        // reload of the next spinner also finishes.
        idle();
    }

    /**
     * Lists each spinner item by its shown text in adapter order, the prompt entry at 0:
     * SpinnerListModel items give getStrName, others toString, e.g. the sub zones after picking
     * Podium.
     */
    private static List<String> entries(Activity a, int id) {
        Spinner spinner = a.findViewById(id);
        String[] names = new String[spinner.getCount()];
        for (int i = 0; i < names.length; i++) {
            Object item = spinner.getItemAtPosition(i);
            names[i] = item instanceof SpinnerListModel ? ((SpinnerListModel) item).getStrName() : item.toString();
        }
        return Arrays.asList(names);
    }

    /** A 640x480 NV21 camera frame (luminance plane first) showing the code as a CODE 128 barcode. */
    /** Opens the scanner from the home screen, shows it the code and confirms what it found. */
    private static void scan(MainActivity_New home, String code) throws Exception {
        // Tapping the scan tile shows a MaterialBarcodeScanner dialog; the loop keeps the last
        // shown dialog of that type.
        tap(home, R.id.layout_pm_wo_history_scan);
        MaterialBarcodeScanner scanner = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialBarcodeScanner) {
                scanner = (MaterialBarcodeScanner) shown;
            }
        }
        // The frame goes to the shadow camera's preview callback, the same path a live preview
        // frame takes, so the scanner decodes it as it would a real image.
        shadowOf(scanner.getCamera()).invokePreviewCallback(frame(code));
        idle();
        // Decoding ends in an alert naming the code; its positive button accepts the result, and
        // idle lets the home screen act on it.
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Barcode Found - " + code, shadowOf(found).getMessage().toString());
        tap(found.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    private static byte[] frame(String code) throws Exception {
        int width = 640, height = 480;
        // The bars are requested 480 wide and 160 high; for such a matrix left = (640 - 480) / 2 =
        // 80 and top = (480 - 160) / 2 = 160, which centres it.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 480, 160);
        // NV21 holds a full-size luminance plane followed by a half-height interleaved chroma
        // plane: 640 * 480 * 3 / 2 = 460800 bytes, of which the first 307200 are luminance.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Filling with 0xFF makes every pixel white first, so only the dark modules need writing.
        Arrays.fill(nv21, (byte) 0xFF);
        int left = (width - bars.getWidth()) / 2, top = (height - bars.getHeight()) / 2;
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    // Each set module becomes a black luminance byte at row top + y, column left +
                    // x; module (0,0) lands at 160 * 640 + 80 = 102480.
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }
}
