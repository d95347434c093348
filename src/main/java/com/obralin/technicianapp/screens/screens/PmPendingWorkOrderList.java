/*
 * Shows a technician's pending preventive-maintenance work orders in a searchable list. Each time
 * the screen resumes, wsCall chooses a source. In online mode with a network, it fetches from the
 * web service on a background task. In offline mode, it reads a local SQLite table. Both paths
 * mark every row as work-started, set a base-unit flag on the row that begins each group, rebuild
 * the adapter and swap between the list and an empty-state layout. Typing in the search box
 * filters the shared adapter. The three action-bar icons navigate as soon as their fade animation
 * starts.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.PPMPendingListModel;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.PmPendingOfflineTable;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PmPendingWorkOrderList extends AppCompatActivity implements View.OnClickListener {

    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    /**
     * Request model rebuilt on every fetch; it carries credentials, user id and coordinates to the
     * JSON parser.
     */
    RmPendingListModel pmPendingListModel;
    Database database;
    SQLiteDatabase sqLiteDatabase;
    GPSTracker gpsTracker;
    /**
     * Raw service response, written by doInBackground on a worker thread and read by onPostExecute
     * on the UI thread; null is treated as a server failure.
     */
    JSONObject obj;
    Double lat, lon;
    /**
     * strUserId comes from preferences() in onCreate; strLat and strLon are filled just before
     * each fetch.
     */
    String strUserId, strLat, strLon;
    ListView list;
    /**
     * Filled by createSampleData with twenty placeholder entries.
     */
    ArrayList<ListData> communityList;
    JsonParser jsonParser;
    Animation animation;
    EditText searchEdittext;
    PmPendingListCustomAdapter adapter;
    LinearLayout searchLayout;
    RelativeLayout noDataLayout;
    IconicsImageView noDataIcon;
    /**
     * Read once in onCreate, so later changes to the stored online flag are not seen by onResume
     * until the activity is recreated.
     */
    boolean isOnline;
    PmPendingOfflineTable pmPendingOfflineTable;
    /**
     * Full, unfiltered row list that backs the current adapter; the search box restores it when
     * the query is cleared.
     */
    ArrayList<PPMPendingListModel> ppmPendingListModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readElements must run right after the layout is set, because the icon and title setup
        // below dereferences the views it binds.
        setContentView(R.layout.activity_pm_pending_work_order_list);
        readElements();
        jsonParser = new JsonParser();
        getWindow().getDecorView().clearFocus();
        gpsTracker = new GPSTracker(PmPendingWorkOrderList.this);
        database = new Database(PmPendingWorkOrderList.this);
        sqLiteDatabase = database.getSqlDatabase();
        leftIcon.setIcon(new IconicsDrawable(PmPendingWorkOrderList.this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(PmPendingWorkOrderList.this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(PmPendingWorkOrderList.this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        noDataIcon.setIcon(new IconicsDrawable(PmPendingWorkOrderList.this).icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));
        actionbarTitle.setText("PM WORK ORDER LIST");

        // One fade from 30% to full opacity is shared by all three action-bar icons; each click
        // replaces its listener before starting it.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        // Loads the user id before onResume triggers the first fetch, which sends that id.
        preferences();
        isOnline = Util.getOnlineSharedPreferences(PmPendingWorkOrderList.this, Constants.ISONLINE);
        createSampleData();
        searchEdittext.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Non-blank text goes to the adapter's filter. Blank or whitespace-only text, such as
            // two spaces that trim to length zero, resets the adapter to the full list.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    if (s.toString().trim().length() > 0) {
                        adapter.getFilter().filter(s);

                    } else {
                        // The full list is assigned to the adapter directly instead of being
                        // filtered with an empty query.
                        adapter.groupList = ppmPendingListModels;
                        adapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    System.out.println(e);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not just once, so coming back from Profile reloads the
        // list.
        wsCall();
    }

    /**
     * Click listeners are set on the action-bar container layouts, while onClick animates the icon
     * views inside them.
     */
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView) findViewById(R.id.pm_pending_listview);
        searchEdittext = (EditText) findViewById(R.id.pm_pending_search_edittext);
        searchLayout = (LinearLayout) findViewById(R.id.pm_pending_search_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.pm_pending_no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.pm_pending_no_data_icon);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }

    /**
     * Builds twenty ListData entries with names ending 0 through 19.
     */
    public void createSampleData() {
        communityList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ListData data = new ListData();
            data.setName("Lake Inspection ommunity " + i);
            communityList.add(data);
        }
    }

    @Override
    public void onClick(View v) {
        // In every case navigation runs in onAnimationStart, so it happens at once rather than
        // after the 500 ms fade.
        switch (v.getId()) {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        finish();
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Ends this screen and slides back using the same transition as the hardware back
                // button.
                leftIcon.startAnimation(animation);
                break;

            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent intent = new Intent(PmPendingWorkOrderList.this, MainActivity_New.class);
                        // The home screen is launched with a clear-task flag, and finishAffinity
                        // then closes this activity together with those below it in the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finishAffinity();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                homeIcon.startAnimation(animation);
                break;

            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Profile opens on top of this screen, which stays alive and refetches in
                        // onResume when the user returns.
                        startActivity(new Intent(PmPendingWorkOrderList.this, Profile.class));
                        overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rightIcon.startAnimation(animation);
                break;
        }
    }


    /////////////Web Service Things/////////////
    public void wsCall() {
        if (isOnline) {
            if (NetWorkStatus.getInstance(PmPendingWorkOrderList.this).isOnline()) {
                // Coordinates are taken on the main thread at call time and turned into text with
                // String.valueOf, for example 25.2 becomes "25.2".
                lat = gpsTracker.getLatitude();
                lon = gpsTracker.getLongitude();
                strLat = String.valueOf(lat);
                strLon = String.valueOf(lon);
                GetPmWorkOrderList getPmWorkOrderList = new GetPmWorkOrderList();
                // The base URI and the endpoint become args[0] and args[1] in doInBackground.
                getPmWorkOrderList.execute(Constants.SILVERFOX_BASE_URI_new.toString(), Constants.GET_PENDING_PPM_WO);
            } else {
                // With no connection, only an alert is shown; the list keeps whatever an earlier
                // resume put in it.
                final AlertDialog.Builder builder = new AlertDialog.Builder(PmPendingWorkOrderList.this);
                builder.setMessage("Network Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        } else {
            // A new table helper is made on each call and shares the activity's single database
            // handle.
            pmPendingOfflineTable = new PmPendingOfflineTable(PmPendingWorkOrderList.this, sqLiteDatabase);
            ppmPendingListModels = pmPendingOfflineTable.getPmListBooking(0);
            String strBaseUnit = "";
            // Flag the first work order of each run of equal base units
            for (int i = 0; i < ppmPendingListModels.size(); i++) {
                // Every offline row is marked as work-started, as fetched rows are.
                ppmPendingListModels.get(i).setCheckWorkStarted(1);
                // strBaseUnit is empty on the first row, and also after any row whose base unit is
                // empty. For base units A, A, B, A the flags come out as 1, 0, 1, 1.
                if (strBaseUnit.length() < 1) {
                    ppmPendingListModels.get(i).setCheckBaseUnit(1);
                } else {
                    if (ppmPendingListModels.get(i).getStrBaseUnit().equals(strBaseUnit)) {
                        ppmPendingListModels.get(i).setCheckBaseUnit(0);
                    } else {
                        ppmPendingListModels.get(i).setCheckBaseUnit(1);
                    }
                }
                strBaseUnit = ppmPendingListModels.get(i).getStrBaseUnit();
            }
            // The adapter is rebuilt on each call, so the search watcher always filters the latest
            // list.
            adapter = new PmPendingListCustomAdapter(PmPendingWorkOrderList.this, ppmPendingListModels);
            list.setAdapter(adapter);
            // The count comes from the new adapter; zero shows the empty-state layout and also
            // hides the search bar.
            if (list.getCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Network fetch. onPreExecute shows a progress dialog, doInBackground stores the response in
     * obj and returns null, and onPostExecute parses obj on the UI thread and dismisses the
     * dialog.
     */
    class GetPmWorkOrderList extends AsyncTask<String, String, String> {

        Dialog dialog;
        ProgressDialog pDialog;

        /**
         * A non-cancelable, transparent, untitled dialog with a spinning progress view blocks the
         * screen until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(PmPendingWorkOrderList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();

        }

        protected String doInBackground(String... args) {
            // Runs off the main thread. It only reads fields that wsCall and preferences set
            // before execute was called.
            pmPendingListModel = new RmPendingListModel();
            pmPendingListModel.setStrUsername(Constants.USERNAME);
            pmPendingListModel.setStrPassword(Constants.PASSWORD);
            pmPendingListModel.setStrUserId(strUserId);
            pmPendingListModel.setStrLat(strLat);
            pmPendingListModel.setStrLon(strLon);
            // A null result sends onPostExecute into the server-issue branch.
            obj = jsonParser.GetRmPendingList(args[0], args[1], pmPendingListModel);
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            if (obj != null) {
                try {
                    String strBaseUnit = "";
                    ppmPendingListModels = new ArrayList<>();
                    // The expected shape is an object with a WorkOrders array, where each entry
                    // holds a PPMPendingWorkOrders array of work orders. A missing key throws
                    // JSONException, which skips parsing of everything after that point.
                    JSONArray workOrders = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < workOrders.length(); i++) {
                        JSONObject woInfo = workOrders.getJSONObject(i);
                        JSONArray pPMPendingWorkOrders = woInfo.getJSONArray("PPMPendingWorkOrders");
                        for (int j = 0; j < pPMPendingWorkOrders.length(); j++) {
                            PPMPendingListModel ppmPendingListModel = new PPMPendingListModel();
                            JSONObject pendingPPMWO = pPMPendingWorkOrders.getJSONObject(j);
                            // getString throws when a key is absent, so one incomplete work order
                            // stops parsing of it and of every later one.
                            ppmPendingListModel.setStrAsset(pendingPPMWO.getString("Asset"));
                            ppmPendingListModel.setStrAssetCode(pendingPPMWO.getString("AssetCode"));
                            ppmPendingListModel.setStrAssignedTo(pendingPPMWO.getString("AssignedTo"));
                            ppmPendingListModel.setStrBaseUnitName(pendingPPMWO.getString("BaseUnitName"));
                            ppmPendingListModel.setStrClientId(pendingPPMWO.getString("ClientId"));
                            ppmPendingListModel.setStrClientName(pendingPPMWO.getString("ClientName"));
                            ppmPendingListModel.setStrCustomerContract(pendingPPMWO.getString("CustomerContract"));
                            ppmPendingListModel.setStrFaultCategoryCode(pendingPPMWO.getString("FaultCategoryCode"));
                            ppmPendingListModel.setStrFaultCategoryName(pendingPPMWO.getString("FaultCategoryName"));
                            ppmPendingListModel.setStrFaultCode(pendingPPMWO.getString("FaultCode"));
                            ppmPendingListModel.setStrFaultCodeId(pendingPPMWO.getString("FaultCodeId"));
                            ppmPendingListModel.setStrFaultDescription(pendingPPMWO.getString("FaultDescription"));
                            ppmPendingListModel.setStrFrequency(pendingPPMWO.getString("Frequency"));
                            ppmPendingListModel.setStrId(pendingPPMWO.getString("Id"));
                            ppmPendingListModel.setStrMRNo(pendingPPMWO.getString("MRNo"));
                            ppmPendingListModel.setStrPriorityId(pendingPPMWO.getString("PriorityId"));
                            ppmPendingListModel.setStrPriorityName(pendingPPMWO.getString("PriorityName"));
                            // The raw value is stored first and is kept if reformatting fails.
                            ppmPendingListModel.setStrScheduledDate(pendingPPMWO.getString("ScheduledDate"));
                            String datechange = pendingPPMWO.getString("ScheduledDate");
                            // Only the text before the first space is parsed as month/day/year. It
                            // is then written as two-digit day, abbreviated month name and
                            // four-digit year, and uppercased. Month names follow the device's
                            // default locale.
                            String[] dateSplit = datechange.split(" ");
                            String dateOnly = dateSplit[0];
                            String out = null;
                            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
                            DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                            String reqDate = dateSplit[0];
                            Date date = null;
                            try {
                                date = originalFormat.parse(reqDate);
                                out = targetFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (out != null) {
                                ppmPendingListModel.setStrScheduledDate(out.toUpperCase());
                            }
                            ppmPendingListModel.setStrServiceGroupId(pendingPPMWO.getString("ServiceGroupId"));
                            ppmPendingListModel.setStrServiceGroupName(pendingPPMWO.getString("ServiceGroupName"));
                            ppmPendingListModel.setStrStaffMobile(pendingPPMWO.getString("StaffMobile"));
                            ppmPendingListModel.setStrStaffName(pendingPPMWO.getString("StaffName"));
                            ppmPendingListModel.setStrStatus(pendingPPMWO.getString("Status"));
                            ppmPendingListModel.setStrStatusId(pendingPPMWO.getString("StatusId"));
                            ppmPendingListModel.setStrSubZoneName(pendingPPMWO.getString("SubZoneName"));
                            ppmPendingListModel.setStrWOId(pendingPPMWO.getString("WOId"));
                            ppmPendingListModel.setStrWONo(pendingPPMWO.getString("WONo"));
                            ppmPendingListModel.setStrWorkDescription(pendingPPMWO.getString("WorkDescription"));
                            ppmPendingListModel.setStrZoneName(pendingPPMWO.getString("ZoneName"));
                            ppmPendingListModel.setStrClientContractId(pendingPPMWO.getString("ClientContractId"));
                            ppmPendingListModel.setStrSubCommunity(pendingPPMWO.getString("SubCommunity"));
                            ppmPendingListModel.setStrAssetId(pendingPPMWO.getString("AssetId"));
                            ppmPendingListModel.setStrBaseunitId(pendingPPMWO.getString("BaseUnitId"));
                            ppmPendingListModel.setStrSubZoneId(pendingPPMWO.getString("SubZoneId"));
                            ppmPendingListModel.setStrBaseUnit(pendingPPMWO.getString("BaseUnit"));
                            ppmPendingListModel.setStrThirdPartyAssetCode(pendingPPMWO.getString("ThirdPartyAssetCode"));
                            // Coordinates are not read from the response; every fetched row gets
                            // "0.0" for both.
                            ppmPendingListModel.setStrLatitude("0.0");
                            ppmPendingListModel.setStrLongitude("0.0");
                            Log.e("3", "3");
                            ppmPendingListModel.setCheckWorkStarted(1);
                            // Flag the first work order of each run of equal base units
                            if (strBaseUnit.length() < 1) {
                                ppmPendingListModel.setCheckBaseUnit(1);
                            } else {
                                if (ppmPendingListModel.getStrBaseUnit().equals(strBaseUnit)) {
                                    ppmPendingListModel.setCheckBaseUnit(0);
                                } else {
                                    ppmPendingListModel.setCheckBaseUnit(1);
                                }
                            }
                            // strBaseUnit is declared outside both loops, so grouping carries on
                            // across WorkOrders entries. A row that repeats the last base unit of
                            // the previous entry is flagged 0.
                            strBaseUnit = ppmPendingListModel.getStrBaseUnit();
                            ppmPendingListModels.add(ppmPendingListModel);
                        }
                        // A new adapter over the same growing list is set after each WorkOrders
                        // entry, so the last one shows every row. If WorkOrders is empty, no
                        // adapter is set here and the count below comes from the adapter the list
                        // already had.
                        adapter = new PmPendingListCustomAdapter(PmPendingWorkOrderList.this, ppmPendingListModels);
                        list.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a JSONException too, so rows parsed before a failure can still be
                // shown.
                if (list.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // When obj is null, only an alert is shown and the list keeps its previous
                // contents.
                final AlertDialog.Builder builder = new AlertDialog.Builder(PmPendingWorkOrderList.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            // Dismissed after both the success and the server-issue branches.
            dialog.dismiss();

        }
    }

    /**
     * Reads key "id" from the private preferences file "id"; if nothing was stored, an empty
     * string is sent as the user id.
     */
    public void preferences() {
        SharedPreferences sp = getSharedPreferences("id", 0);
        strUserId = sp.getString("id", "");
    }

    @Override
    public void onBackPressed() {
        // The slide transition below matches the one used by the left action-bar icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
