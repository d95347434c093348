/*
 * Shows the technician's RM work-order history as a paged list fetched from the server. onCreate
 * binds views, reads the stored user id and online flag, and wires search, swipe-to-refresh and
 * bottom-of-list triggers; the refresh and bottom-of-list triggers go through wsCall. onResume
 * also calls wsCall, so a page is requested whenever the screen comes to the front. wsCall starts
 * GetRmWorkOrderList: its background step stores the server reply in the shared obj field, and its
 * onPostExecute parses that reply, appends rows to rmPendingHistoryModels, advances strSkip and
 * toggles the empty-state layout. isLoading and strSkip are state shared across these steps, and
 * strUserId must be read before the first request.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.obralin.technicianapp.screens.Adapters.RmHistoryCustomeAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.RmPendingHistoryModel;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.RmPendingOfflineList;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RmHistoryList extends AppCompatActivity implements View.OnClickListener {


    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle;
    ListView list;
    RmHistoryCustomeAdapter adapter;

    IconicsImageView leftIcon;
    IconicsImageView rightIcon;
    IconicsImageView homeIcon;

    /**
     * Holds the 20 placeholder rows built by createSampleData.
     */
    ArrayList<ListData> communityList;
    EditText searchEdittext;

    IconicsImageView noDataIcon;
    RelativeLayout noDataLayout;
    RelativeLayout searchLayout;

    SwipeRefreshLayout mSwipeRefreshLayout;

    Double lat, lon;

    GPSTracker gpsTracker;
    String strLat, strLon;

    Animation animation;

    Database database;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Reply written by GetRmWorkOrderList.doInBackground and read by its onPostExecute; null there
     * leads to the Server Issue alert.
     */
    JSONObject obj;
    JsonParser jsonParser;

    String strUserId;
    /**
     * Offset of the next page as a decimal string. It starts at 0 and grows by the number of
     * history rows each reply returns, e.g. 0 becomes 20 after a 20-row page. It is parsed with
     * Integer.parseInt, so it must stay numeric.
     */
    String strSkip = "0";
    /**
     * Page size sent with every request; it is never changed here.
     */
    String strTake = "20";
    /**
     * Row count of the latest WorkOrderHistory array, kept only to be added to strSkip.
     */
    String strSkip_new;

    boolean isOnline;
    // True from the start of a page request until its onPostExecute runs.
    private boolean isLoading;
    View loadMoreView;

    /**
     * Every row loaded so far, in arrival order. The adapter is built on this same list, so
     * appending to it and calling notifyDataSetChanged updates the screen.
     */
    ArrayList<RmPendingHistoryModel> rmPendingHistoryModels;
    /**
     * Request parameters, rebuilt for each page in doInBackground.
     */
    RmPendingHistoryModel rmPendingListModel;
    ArrayList<RmPendingListModel> rmPendingListModels;

    RmPendingOfflineList rmOfflineDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_history_list);

        readElements();
        getWindow().getDecorView().clearFocus();
        jsonParser = new JsonParser();
        gpsTracker = new GPSTracker(this);
        database = new Database(this);
        sqLiteDatabase = database.getSqlDatabase();
        rmPendingHistoryModels = new ArrayList<>();
        leftIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        noDataIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));
        // When this stored flag is false, wsCall sends no request and shows no alert.
        isOnline = Util.getOnlineSharedPreferences(this, Constants.ISONLINE);


        actionbarTitle.setText("RM HISTORY LIST");
        // Fades from 30% to full opacity over 500 ms; shared by all three action-bar icons in
        // onClick.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        //Create the sample data
        createSampleData();
        // Reads strUserId. It must run here, before onResume triggers the first wsCall, because
        // doInBackground sends it.
        preferences();


        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Non-blank text filters the adapter. Blank or whitespace-only text skips the
                    // filter and points the adapter back at the full loaded list, so typing "  "
                    // shows every row.
                    if (s.toString().trim().length() > 0) {
                        adapter.getFilter().filter(s);
                    } else {
                        adapter.groupList = rmPendingHistoryModels;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh asks wsCall for the page after the current strSkip; the offset
                        // is not reset, so new rows are appended rather than replacing the list.
                        mSwipeRefreshLayout.setRefreshing(true);
                        wsCall();
                    }
                }
        );

        // Load the next page when the user releases at the bottom of the list
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires only when the finger lifts, the adapter has rows, the last row is visible
                // and that row's bottom edge lies inside the list. Example: with 20 rows, the last
                // visible position is 19 and its bottom is at or above the list height.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && list.getAdapter() != null && list.getChildCount() > 0
                        && list.getLastVisiblePosition() == list.getAdapter().getCount() - 1
                        && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The request starts one second after the spinner appears; the isLoading check
                    // in wsCall drops repeat triggers while a page is in flight.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            wsCall();

                        }
                    }, 1000);

                }
                // Returning false lets the ListView still handle the touch, so scrolling and item
                // clicks keep working.
                return false;
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The load-more footer shows only when the list has come to rest and cannot scroll
                // further down; any other state hides it.
                if (!view.canScrollList(View.SCROLL_AXIS_VERTICAL)
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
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


    /**
     * Posts the selection so it runs after the list has laid out its current contents. It selects
     * the last adapter row, so the adapter must already be set.
     */
    private void scrollMyListViewToBottom() {
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setSelection(adapter.getCount() - 1);
            }
        });
    }


    //here we create sample data.
    public void createSampleData() {
        // Builds 20 placeholder rows named with indices 0 to 19, replacing any earlier list.
        communityList = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            ListData item = new ListData();
            item.setName("Lake Inspection ommunity " + i);
            communityList.add(item);
        }
    }

    /**
     * Must run first in onCreate, since the icon and listener setup there uses the views found
     * here. All three action-bar containers route their clicks to onClick.
     */
    public void readElements() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);

        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);

        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        noDataLayout = (RelativeLayout) findViewById(R.id.rm_history_no_data_layout);
        searchLayout = (RelativeLayout) findViewById(R.id.rmhistory_search_Layout);
        list = (ListView) findViewById(R.id.rmhistory_listview);
        searchEdittext = (EditText) findViewById(R.id.rmhistory_search_edittext);
        noDataIcon = (IconicsImageView) findViewById(R.id.rm_history_no_data_icon);
        loadMoreView = findViewById(R.id.rm_history_load_more_layout);


        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);

    }


    /**
     * Requests the next page from strSkip. There are two guards: the stored online-mode flag, then
     * live connectivity, and no new request starts while one is in flight. Only a connectivity
     * failure shows the "Network Issue" alert.
     */
    public void wsCall() {
        if (isOnline) {
            if (NetWorkStatus.getInstance(RmHistoryList.this).isOnline()) {
                if (isLoading) {
                    return;
                }
                // Location is sampled on the UI thread just before the task starts and is handed
                // to the request as text.
                lat = gpsTracker.getLatitude();
                lon = gpsTracker.getLongitude();
                strLat = String.valueOf(lat);
                strLon = String.valueOf(lon);

                // Set before execute, so a second trigger that arrives while this page is in
                // flight returns early; onPostExecute clears it.
                isLoading = true;
                // The two arguments become args[0] and args[1] in doInBackground: the base URI and
                // the history endpoint.
                new GetRmWorkOrderList().execute(Constants.SILVERFOX_BASE_URI_new.toString(),

                        Constants.GET_RM_WO_HISTORY);

            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Network Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            // With the stored online flag off, only the spinner is stopped.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches one page off the UI thread and merges it into the list; onPreExecute and
     * onPostExecute run on the UI thread around the background call.
     */
    class GetRmWorkOrderList extends AsyncTask<String, String, String> {
        Dialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable dialog with a transparent background and a spinning progress view.
            // It blocks the screen until onPostExecute dismisses it, whatever the outcome.
            dialog = new Dialog(RmHistoryList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        protected String doInBackground(String... args) {

            // Fields are read from the activity when the task runs, so strSkip is the offset left
            // by the previous reply.
            rmPendingListModel = new RmPendingHistoryModel();
            rmPendingListModel.setStrUserName(Constants.USERNAME);
            rmPendingListModel.setStrPassWord(Constants.PASSWORD);
            rmPendingListModel.setStrUserId(strUserId);
            rmPendingListModel.setStrLat(strLat);
            rmPendingListModel.setStrLng(strLon);
            rmPendingListModel.setStrSkip(strSkip);
            rmPendingListModel.setStrTake(strTake);

            // The result goes to the shared obj field instead of the return value; onPostExecute
            // reads obj and ignores its String argument.
            obj = jsonParser.GetRmHistoryList(args[0], args[1], rmPendingListModel);

            return null;
        }

        protected void onPostExecute(String file_url) {
            // Cleared before parsing, so a null reply or a JSONException still lets the next
            // request start.
            isLoading = false;
            if (obj != null) {

                try {
                    // The reply holds a WorkOrders array whose entries each carry a
                    // WorkOrderHistory array; a missing key throws JSONException.
                    JSONArray jsonArray = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONArray jsonArrayHistory = jsonObject.getJSONArray("WorkOrderHistory");
                        Log.e("length", String.valueOf(jsonArrayHistory.length()));
                        strSkip_new = String.valueOf(jsonArrayHistory.length());

                        // Advances the offset by the rows just returned: skip 20 with 15 new rows
                        // becomes 35, and a 0-row page leaves it unchanged.
                        int a = Integer.parseInt(strSkip);
                        int b = Integer.parseInt(strSkip_new);
                        int c = a + b;

                        strSkip = String.valueOf(c);
                        Log.e("Total", strSkip);

                        for (int j = 0; j < jsonArrayHistory.length(); j++) {
                            RmPendingHistoryModel historyModel = new RmPendingHistoryModel();
                            JSONObject jsonObjhistory = jsonArrayHistory.getJSONObject(j);
                            // getString throws if any key is absent, so one row missing a field
                            // aborts the rest of the reply; rows already added stay in the list.
                            historyModel.setStrAsset(jsonObjhistory.getString("Asset"));
                            historyModel.setStrAssignedTo(jsonObjhistory.getString("AssignedTo"));
                            historyModel.setStrAssignedToMobile(jsonObjhistory.getString("AssignedToMobile"));
                            historyModel.setStrAssignedToName(jsonObjhistory.getString("AssignedToName"));
                            historyModel.setStrClientId(jsonObjhistory.getString("ClientId"));
                            historyModel.setStrClientName(jsonObjhistory.getString("ClientName"));
                            historyModel.setStrCompletedDate(jsonObjhistory.getString("CompletedDate"));
                            historyModel.setStrCustomerContract(jsonObjhistory.getString("CustomerContract"));
                            historyModel.setStrFaultCategoryCode(jsonObjhistory.getString("FaultCategoryCode"));
                            historyModel.setStrFaultCategoryName(jsonObjhistory.getString("FaultCategoryName"));
                            historyModel.setStrFaultCode(jsonObjhistory.getString("FaultCode"));
                            historyModel.setStrFaultCodeId(jsonObjhistory.getString("FaultCodeId"));
                            historyModel.setStrFaultDescription(jsonObjhistory.getString("FaultDescription"));
                            historyModel.setStrLocation(jsonObjhistory.getString("Location"));
                            historyModel.setStrMRNo(jsonObjhistory.getString("MRNo"));
                            historyModel.setStrstrPendingSince(jsonObjhistory.getString("PendingSince"));
                            historyModel.setStrPriorityId(jsonObjhistory.getString("PriorityId"));
                            historyModel.setStrPriorityName(jsonObjhistory.getString("PriorityName"));
                            historyModel.setStrReportedDate(jsonObjhistory.getString("ReportedDate"));
                            historyModel.setStrScheduledDate(jsonObjhistory.getString("ScheduledDate"));
                            historyModel.setStrServiceGroupId(jsonObjhistory.getString("ServiceGroupId"));
                            historyModel.setStrServiceGroupName(jsonObjhistory.getString("ServiceGroupName"));
                            historyModel.setStrStatus(jsonObjhistory.getString("Status"));
                            historyModel.setStrStatusId(jsonObjhistory.getString("StatusId"));
                            historyModel.setStrWOId(jsonObjhistory.getString("WOId"));
                            historyModel.setStrWONo(jsonObjhistory.getString("WONo"));
                            historyModel.setStrWorkDescription(jsonObjhistory.getString("WorkDescription"));
                            historyModel.setStrWorkStartDate(jsonObjhistory.getString("WorkStartDate"));
                            historyModel.setStrSignatureHoldId(jsonObjhistory.getString("SignatureHold"));

                            rmPendingHistoryModels.add(historyModel);
                        }

                        // If the list shows no rows yet, a new adapter is created over
                        // rmPendingHistoryModels. Otherwise the existing adapter is only notified,
                        // since it already holds that list, and the footer is hidden.
                        if (list.getCount() == 0) {
                            adapter = new RmHistoryCustomeAdapter(RmHistoryList.this, rmPendingHistoryModels);
                            list.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                            loadMoreView.setVisibility(View.GONE);
                        }

                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                } catch (JSONException e) {
                    // Parsing stops at the first bad field. The footer and spinner are cleared,
                    // and the empty-state check below still runs.
                    e.printStackTrace();
                    loadMoreView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Runs after both success and parse failure: zero rows hides the list and the
                // search bar and shows the no-data icon.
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
                // A null reply shows the Server Issue alert and leaves strSkip unchanged, so the
                // next call asks for the same page again.
                mSwipeRefreshLayout.setRefreshing(false);

                AlertDialog.Builder builder = new AlertDialog.Builder(RmHistoryList.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

            }
            // Reached on every path, so the progress dialog is closed whatever the reply.
            dialog.dismiss();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a page each time the screen returns to the front, continuing from the current
        // strSkip.
        wsCall();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same slide-out pair as the back icon in onClick.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }


    public void preferences() {
        SharedPreferences preferences3 = getSharedPreferences(
                "id", Context.MODE_PRIVATE);
        // Gives an empty string when no id has been saved, and that value is sent as-is.
        strUserId = preferences3.getString("id", "");

    }

    @Override
    public void onClick(View v) {
        // Each case replaces the shared animation's listener, then starts the animation. The
        // action fires in onAnimationStart, so navigation happens as the fade begins, not after
        // its 500 ms.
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

                leftIcon.startAnimation(animation);  //to start animation

                break;
            case R.id.actionbar_right_icon:

                animation.setAnimationListener(
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                                // Profile opens on top, so this screen stays in the back stack.
                                startActivity(new Intent(RmHistoryList.this, Profile.class));
                                overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                        }
                );
                rightIcon.startAnimation(animation);  //to start animation



                break;

            case R.id.actionbar_home_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent i = new Intent(RmHistoryList.this, MainActivity_New.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity.
                        finishAffinity();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                homeIcon.startAnimation(animation);  //to start animation

                break;

        }

    }


}
