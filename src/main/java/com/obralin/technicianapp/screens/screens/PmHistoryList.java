/*
 * Shows the technician's preventive-maintenance work-order history as a paged, searchable list
 * loaded from a web service. The list reloads on onResume, on pull-to-refresh and when the user
 * releases a touch at the bottom of the list; each of these calls wsCall, which checks the stored
 * online flag and the network, reads GPS and starts GetPmWorkOrderList. That task shows a progress
 * dialog and sends the user id, location and skip/take counts off the UI thread. It then parses
 * the response into PmHistoryListModel rows appended to the shared pmHistoryListModels list and
 * updates strSkip for the next page. Search text filters the adapter, and the action-bar icons
 * navigate once a short fade animation starts.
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
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmHistoryCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.PPMPendingListModel;
import com.obralin.technicianapp.screens.beans.PmHistoryListModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three action-bar icons, which readElements registers with
 * setOnClickListener(this).
 */
public class PmHistoryList extends AppCompatActivity implements View.OnClickListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon, searchLayout;
    TextView actionbarTitle;
    IconicsImageView leftIcon, rightIcon, homeIcon, noDataIcon;
    ListView list;
    ArrayList<ListData> communityList;
    /**
     * Created once in onCreate and only appended to by GetPmWorkOrderList, so rows from every page
     * and every refresh collect here; the search box restores the adapter to this list when
     * cleared.
     */
    ArrayList<PmHistoryListModel> pmHistoryListModels;
    ArrayList<PPMPendingListModel> ppmPendingListModels;
    PmHistoryCustomAdapter adapter;
    Database database;
    SQLiteDatabase sqLiteDatabase;
    Animation animation;
    EditText searchEdittext;
    JsonParser jsonParser;
    /**
     * Holds the server response: doInBackground writes it and onPostExecute reads it, so it passes
     * data across the AsyncTask thread switch instead of the task's return value.
     */
    JSONObject obj;
    RelativeLayout noDataLayout;
    RmPendingListModel pmPendingListModel;
    PmPendingOfflineTable pmPendingOfflineTable;
    /**
     * strSkip and strTake are sent as the paging window; strSkip starts at 20 and grows by the
     * number of history rows in each response, while strTake stays at 20.
     */
    String strUserId, strLat, strLong, strSkip = "20", strTake = "20", strSkip_new;
    GPSTracker gpsTracker;
    View loadMoreView;
    /**
     * Online-mode flag read once in onCreate; when false, wsCall only stops the refresh spinner
     * and never contacts the server.
     */
    boolean isOnline;
    /**
     * Set when a bottom-of-list load is scheduled and cleared when it runs, so repeated touches
     * during the one-second delay do not queue extra requests.
     */
    private boolean loadMorePending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_history_list);

        // Must run first, because every view field used below, including the icons and the list,
        // is assigned there.
        readElements();

        jsonParser = new JsonParser();

        //To Unfocus the EditText User...
        getWindow().getDecorView().clearFocus();

        // Loads strUserId before onResume triggers the first request that sends it.
        preferences();

        gpsTracker = new GPSTracker(this);

        database = new Database(this);
        sqLiteDatabase = database.getSqlDatabase();

        pmHistoryListModels = new ArrayList<PmHistoryListModel>();

        leftIcon.setIcon(new IconicsDrawable(this).
                icon(Ionicons.Icon.ion_ios_arrow_left).
                color(Color.WHITE).
                sizeDp(25));

        rightIcon.setIcon(new IconicsDrawable(this).
                icon(Ionicons.Icon.ion_ios_person_outline).
                color(Color.WHITE).
                sizeDp(25));

        homeIcon.setIcon(new IconicsDrawable(this).
                icon(Ionicons.Icon.ion_ios_home_outline).
                color(Color.WHITE).
                sizeDp(25));

        noDataIcon.setIcon(new IconicsDrawable(this).
                icon(Ionicons.Icon.ion_filing).
                color(Color.parseColor("#242424")).
                sizeDp(130));

        // Read only here, so changing online mode elsewhere takes effect only when this screen is
        // created again.
        isOnline = Util.getOnlineSharedPreferences(this, Constants.ISONLINE);

        actionbarTitle.setText("PM HISTORY LIST");

        // One fade-in animation is shared by all three action-bar icons; onClick swaps its
        // listener on each click.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        createSampleData();

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // A non-blank query goes to the adapter's filter; blank text points the
                    // adapter back at the full list. Any exception, for example while no adapter
                    // exists before the first response, is printed and ignored.
                    if (charSequence.toString().trim().length() > 0) {
                        adapter.getFilter().filter(charSequence);
                    } else {
                        adapter.groupList = pmHistoryListModels;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception c) {
                    System.out.println(c);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Keeps the spinner showing while wsCall works; wsCall or the task's onPostExecute
                // turns it off.
                mSwipeRefreshLayout.setRefreshing(true);
                wsCall();

            }
        });

        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Checked only on finger release. A new page is requested when the last adapter
                // item is the last visible row and its bottom edge lies within the list's height,
                // meaning the user has reached the very end.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Last item fully visible: load the next page
                    if (!loadMorePending && list.getAdapter() != null && list.getChildCount() > 0 &&
                            list.getLastVisiblePosition() == list.getAdapter().getCount() - 1 &&
                            list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()) {

                        loadMorePending = true;
                        mSwipeRefreshLayout.setRefreshing(true);

                        // Refresh after 1 second
                        Handler handler = new Handler();
                        // The request starts one second later on the UI thread, where wsCall and
                        // the task's dialog must run.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before the call so a later touch at the bottom can
                                // schedule another page.
                                loadMorePending = false;
                                wsCall();

                            }
                        }, 1000);
                    }
                }

                // Returning false leaves the event to the ListView so normal scrolling and clicks
                // still work.
                return false;
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The constant passed is positive, which asks whether the list can scroll further
                // down; the load-more footer shows only when the list rests idle at its end and is
                // hidden on any other scroll state.
                if (!view.canScrollList(View.SCROLL_AXIS_VERTICAL) && scrollState == SCROLL_STATE_IDLE) {
                    loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    loadMoreView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and on every return to this screen, each time requesting the page at
        // the current strSkip and appending the result.
        wsCall();
    }

    /**
     * Fills communityList with twenty ListData entries named with the prefix and index 0 to 19.
     */
    public void createSampleData() {

        communityList = new ArrayList<ListData>();

        for (int i = 0; i < 20; i++) {

            ListData communityData = new ListData();
            communityData.setName("Lake Inspection ommunity " + i);

            communityList.add(communityData);
        }
    }

    public void readElements() {

        // All views are looked up by id from activity_pm_history_list; a missing id would leave a
        // null field and fail later when it is used.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);

        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);

        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);

        list = (ListView) findViewById(R.id.pm_history_listview);

        searchEdittext = (EditText) findViewById(R.id.pm_history_search_edittext);

        searchLayout = (LinearLayout) findViewById(R.id.pm_history_search_layout);

        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.no_data_icon);
        loadMoreView = (View) findViewById(R.id.pm_history_load_more_layout);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);

    }

    public void preferences() {

        // The user id comes from the private preferences file "id" under key "id", with an empty
        // string when nothing is stored.
        SharedPreferences shared = getSharedPreferences("id", MODE_PRIVATE);
        strUserId = (shared.getString("id", ""));

    }

    public void wsCall() {

        // checking online mode and whether internet is available or not
        if (isOnline) {

            if (NetWorkStatus.getInstance(PmHistoryList.this).isOnline()) {

                // Location is captured on the UI thread before execute, so doInBackground reads
                // fixed strLat and strLong values.
                strLat = String.valueOf(gpsTracker.getLatitude());
                strLong = String.valueOf(gpsTracker.getLongitude());

                // The base URI and history endpoint reach doInBackground as args[0] and args[1].
                new GetPmWorkOrderList().
                        execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PPM_WO_HISTORY);

            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PmHistoryList.this);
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
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Calls finish explicitly and then overrides the transition, so leaving this screen uses
        // the slide-right animation.
        finish();

        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.actionbar_home_icon:

                // Define Animation Listener to perform action when animation starts...
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Navigating Mainscreen...
                        Intent intent = new Intent(PmHistoryList.this, MainActivity_New.class);
                        // Starts the main screen with the clear-task flag and then finishAffinity
                        // closes this activity and the others below it in the same affinity.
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

                // Start Animation...
                homeIcon.startAnimation(animation);

                break;

            case R.id.actionbar_left_icon:

                // Define Animation Listener to perform action when animation starts...
                animation.setAnimationListener(new Animation.AnimationListener() {
                    // Closing here mirrors onBackPressed, using the same slide-right transition.
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Getting back in previous activity...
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

                // Start Animation...
                leftIcon.startAnimation(animation);

                break;

            case R.id.actionbar_right_icon:

                // Define Animation Listener to perform action when animation starts...
                animation.setAnimationListener(new Animation.AnimationListener() {
                    // Opens the profile screen on top of this one without finishing it, so back
                    // returns here.
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Navigating Profile Screen
                        startActivity(new Intent(PmHistoryList.this, Profile.class));
                        overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Start Animation...
                rightIcon.startAnimation(animation);

                break;

        }

    }

    private void scrollMyListViewToBottom() {
        // Posting to the list defers the selection until after pending layout, so the count
        // matches what is shown; it needs an adapter with at least one row.
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /**
     * Runs one history request: a blocking progress dialog on the UI thread, the network call in
     * the background, then parsing and view updates back on the UI thread.
     */
    class GetPmWorkOrderList extends AsyncTask<String, String, String> {

        Dialog dialog;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog has no title, cannot be cancelled by the user and has a transparent
            // window, so only the circular progress view appears until onPostExecute dismisses it.
            dialog = new Dialog(PmHistoryList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            // Builds the request from the fixed credentials in Constants, the stored user id, the
            // captured location and the current skip/take window; a fresh model is built on every
            // run.
            pmPendingListModel = new RmPendingListModel();

            pmPendingListModel.setStrUsername(Constants.USERNAME);
            pmPendingListModel.setStrPassword(Constants.PASSWORD);
            pmPendingListModel.setStrUserId(strUserId);
            pmPendingListModel.setStrLat(strLat);
            pmPendingListModel.setStrLon(strLong);
            pmPendingListModel.setStrSkip(strSkip);
            pmPendingListModel.setStrTake(strTake);

            // Whatever JsonParser returns is stored in obj; a null result leads onPostExecute to
            // the Server Issue branch.
            obj = jsonParser.GetRmPendingList(args[0], args[1], pmPendingListModel);

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            // A non-null response is parsed; any JSONException, such as a missing key, stops
            // parsing, hides the footer and stops the spinner, while rows already added stay in
            // the list.
            if (obj != null) {

                try {

                    // The response holds a WorkOrders array, and each element holds its own
                    // PPMWorkOrderHistory array of rows.
                    JSONArray dataArray = obj.getJSONArray("WorkOrders");

                    for (int i = 0; i < dataArray.length(); i++) {

                        // PPMWorkOrderHistory is a key to access the json data
                        JSONArray jsonArray = dataArray.getJSONObject(i).getJSONArray("PPMWorkOrderHistory");

                        strSkip_new = String.valueOf(jsonArray.length());

                        // The skip count grows by the size of each history array; for example,
                        // starting at 20 with 15 rows returned, strSkip becomes 35 and the next
                        // request sends 35.
                        int skip = Integer.parseInt(strSkip) + Integer.parseInt(strSkip_new);

                        strSkip = String.valueOf(skip);

                        Log.e("Total", strSkip);

                        for (int j = 0; j < jsonArray.length(); j++) {

                            PmHistoryListModel pmHistoryListModel = new PmHistoryListModel();

                            // Each entry of PPMWorkOrderHistory is one work order...
                            JSONObject jsonObject = jsonArray.getJSONObject(j);

                            pmHistoryListModel.setStrCustomerName(jsonObject.getString("CustomerName"));

                            // The raw value is stored first, so if it cannot be parsed below, the
                            // original string remains on the model.
                            pmHistoryListModel.setStrEndDate(jsonObject.getString("EndDate"));

                            // End Date...
                            if (!pmHistoryListModel.getStrEndDate().toString().equals("")) {

                                // Only the part before the first space is used, dropping any time
                                // portion; the MM/dd/yyyy date is rewritten as dd MMM yyyy and
                                // uppercased, with the month name taken from the default locale.
                                String date = jsonObject.getString("EndDate").split(" ")[0];

                                SimpleDateFormat dt1 = new SimpleDateFormat("MM/dd/yyyy");

                                SimpleDateFormat dt2 = new SimpleDateFormat("dd MMM yyyy");

                                try {
                                    pmHistoryListModel.setStrEndDate(dt2.format(dt1.parse(jsonObject.getString("EndDate").split(" ")[0])).toUpperCase());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }

                            // getString throws JSONException if a key is missing, which abandons
                            // the rest of the response through the outer catch.
                            pmHistoryListModel.setStrFaultCategoryCode(jsonObject.getString("FaultCategoryCode"));
                            pmHistoryListModel.setStrFaultCategoryName(jsonObject.getString("FaultCategoryName"));
                            pmHistoryListModel.setStrFaultCode(jsonObject.getString("FaultCode"));
                            pmHistoryListModel.setStrFaultCodeId(jsonObject.getString("FaultCodeId"));
                            pmHistoryListModel.setStrFaultDescription(jsonObject.getString("FaultDescription"));
                            pmHistoryListModel.setStrId(jsonObject.getString("Id"));
                            pmHistoryListModel.setStrrk(jsonObject.getString("rk"));
                            pmHistoryListModel.setStrServiceGroupId(jsonObject.getString("ServiceGroupId"));
                            pmHistoryListModel.setStrServiceGroupName(jsonObject.getString("ServiceGroupName"));
                            pmHistoryListModel.setStrSlNo(jsonObject.getString("SlNo"));

                            // Same treatment as the end date: raw value first, then the
                            // reformatted date only when parsing succeeds.
                            pmHistoryListModel.setStrStartDate(jsonObject.getString("StartDate"));

                            // Start Date...
                            if (!pmHistoryListModel.getStrStartDate().toString().equals("")) {

                                String date = jsonObject.getString("StartDate").split(" ")[0];

                                SimpleDateFormat dt1 = new SimpleDateFormat("MM/dd/yyyy");

                                SimpleDateFormat dt2 = new SimpleDateFormat("dd MMM yyyy");

                                try {
                                    pmHistoryListModel.setStrStartDate(dt2.format(dt1.parse(jsonObject.getString("StartDate").split(" ")[0])).toUpperCase());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }

                            pmHistoryListModel.setStrWOId(jsonObject.getString("WOId"));
                            pmHistoryListModel.setWONo(jsonObject.getString("WONo"));
                            pmHistoryListModel.setStrAssetCode(jsonObject.getString("AssetCode"));
                            pmHistoryListModel.setStrAssetName(jsonObject.getString("AssetName"));
                            pmHistoryListModel.setStrZoneName(jsonObject.getString("ZoneName"));
                            pmHistoryListModel.setStrSubZoneName(jsonObject.getString("SubZoneName"));
                            pmHistoryListModel.setStrBaseUnitName(jsonObject.getString("BaseUnitName"));

                            // Signature Hold Id...
                            pmHistoryListModel.setStrSignatureHoldId(jsonObject.getString("SignatureHold"));

                            pmHistoryListModels.add(pmHistoryListModel);

                        }

                        // On the first response the list is empty, so the adapter is created on
                        // pmHistoryListModels and attached; later responses only notify the
                        // existing adapter and hide the load-more footer. This check runs once per
                        // WorkOrders element.
                        if (list.getCount() == 0) {

                            // Instantiate Custom Adapter
                            adapter = new PmHistoryCustomAdapter(PmHistoryList.this, pmHistoryListModels);

                            // Set Adapter to ListView
                            list.setAdapter(adapter);

                        }

                        else {

                            // Notify Custom Adapter for List Data
                            adapter.notifyDataSetChanged();

                            loadMoreView.setVisibility(View.GONE);

                        }


                    }

                    // Reached only when every element was parsed; the catch below stops the
                    // spinner on failure.
                    mSwipeRefreshLayout.setRefreshing(false);

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    loadMoreView.setVisibility(View.GONE);

                    mSwipeRefreshLayout.setRefreshing(false);

                }

                // No Data found...
                if (list.getCount() == 0) {

                    // A list still empty after parsing, including after a parse failure, swaps in
                    // the no-data layout and hides the search box; otherwise the list and search
                    // box are shown.
                    noDataLayout.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);

                }
                // Data was found...
                else {

                    noDataLayout.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);

                }

            }

            // if server returns null...
            else {

                // A null response stops the spinner and shows a Server Issue alert while the
                // existing rows stay as they were.
                mSwipeRefreshLayout.setRefreshing(false);

                AlertDialog.Builder builder = new AlertDialog.Builder(PmHistoryList.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
                builder.create().show();

            }

            // Runs after both branches, so the progress dialog closes on success, parse failure
            // and null response alike.
            dialog.dismiss();

        }

    }

}
