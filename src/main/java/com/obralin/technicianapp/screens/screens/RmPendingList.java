/*
 * Shows the technician's pending RM work orders in a searchable list. Rows come either from a web
 * service or from the local SQLite database, chosen by an online flag read from shared
 * preferences. onCreate binds views, reads the user id and installs the search filter and
 * pull-to-refresh; onResume and swipe-refresh both call wsCall, which picks the source. Online,
 * GetRmWorkOrderList sends the user id and current GPS position, and onPostExecute parses the
 * nested WorkOrders/PendingWorkOrders JSON into RmPendingListModel rows and rebinds the adapter.
 * Both paths set checkWorkStarted to 1 on each row and switch between the list and a no-data panel
 * by row count.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ListData;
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

public class RmPendingList extends AppCompatActivity implements View.OnClickListener {

    IconicsImageView leftIcon;
    IconicsImageView rightIcon;
    IconicsImageView homeIcon;


    LinearLayout actionbarLeftIcon;
    LinearLayout actionbarHomeIcon;
    LinearLayout actionbarRightIcon;
    TextView actionbarTitle;
    ArrayList<ListData> communityList;
    RmPendingCustomListAdapter adapter;
    ListView list;
    Animation animation;
    EditText searchEdittext;
    LinearLayout searchLayout;

    Database database;
    SQLiteDatabase sqLiteDatabase;

    boolean isOnline;
    IconicsImageView noDataIcon;
    RelativeLayout noDataLayout;

    RmPendingOfflineList rmOfflineDataBase;


    /**
     * The rows currently bound to the list, replaced by each load. The search watcher points the
     * adapter back at this list when the query is cleared, so it must always hold the latest full
     * result.
     */
    ArrayList<RmPendingListModel> rmPendingListModels;

    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
     * null there is treated as a failed request and shows the server alert.
     */
    JSONObject obj;
    JsonParser jsonParser;

    /**
     * Sampled from the GPS tracker on each online refresh and turned into strLat and strLon, which
     * the background task copies into the request.
     */
    Double lat, lon;
    GPSTracker gpsTracker;
    String strLat;
    String strLon;

    String strUserId;
    /**
     * Request payload built in doInBackground; the parsing loop declares a local of the same name
     * for each row, so this field is not touched while parsing.
     */
    RmPendingListModel rmPendingListModel;

    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_pending_list);
        // Must run first, because every view field used below is null until it is looked up here.
        readElements();
        jsonParser = new JsonParser();
        getWindow().getDecorView().clearFocus();

        gpsTracker = new GPSTracker(this);
        database = new Database(this);
        // Kept for the offline branch of wsCall, which builds its reader on this handle.
        sqLiteDatabase = database.getSqlDatabase();

        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        noDataIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));

        actionbarTitle.setText("RM WORK ORDER LIST");

        // Fades from 30% to full opacity over 500 ms. One instance is shared by all three
        // action-bar icons, so each click replaces the previous listener before starting it.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        // Read only here, so the online/offline choice stays fixed for the life of this activity
        // instance.
        isOnline = Util.getOnlineSharedPreferences(this, Constants.ISONLINE);
        // Runs in onCreate, which always precedes onResume, so strUserId is set before the first
        // request goes out.
        preferences();
        createSampleData();
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    // A query with visible characters goes through the adapter's Filter. A blank
                    // one, such as three spaces, restores the full list by reassigning groupList
                    // and notifying. Any exception is printed and the text change is otherwise
                    // ignored.
                    if (s.toString().trim().length() > 0) {
                        adapter.getFilter().filter(s);
                    } else {
                        adapter.groupList = rmPendingListModels;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // wsCall only starts the load in the online case, so the refresh spinner
                        // is hidden at once and the progress dialog covers the wait instead.
                        wsCall();
                        mSwipeRefreshLayout.setRefreshing(false);


                    }
                }
        );

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen shows fresh data.
        wsCall();
    }

    public void createSampleData() {
        communityList = new ArrayList<ListData>();
        for (int i = 0; i < 20; i++) {
            ListData feedItem = new ListData();
            feedItem.setName("Lake Inspection ommunity " + i);
            communityList.add(feedItem);
        }
    }

    @Override
    public void onClick(View v) {
         // Each case sets a listener on the shared fade and starts it on the tapped icon.
         // Navigation runs in onAnimationStart, so it does not wait for the 500 ms fade to end.
         switch (v.getId())
        {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        finish();
                        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                leftIcon.startAnimation(animation);


                break;
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent intent = new Intent(RmPendingList.this,MainActivity_New.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Closes this activity and the ones below it in the task that share its
                        // affinity, leaving the home screen that was just started.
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
                        startActivity(new Intent(RmPendingList.this, Profile.class));
                        overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Last case, so no break is needed.
                rightIcon.startAnimation(animation);
        }
    }


    @Override
    public void onBackPressed() {
        // The explicit finish and transition override make back use the same slide-out animation
        // as the left icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);

    }

    /**
     * Clicks are registered on the three LinearLayout containers, not on the icons, so onClick
     * switches on the container ids.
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
        list = (ListView) findViewById(R.id.rmpending_listview);
        searchEdittext = (EditText) findViewById(R.id.rmpending_search_edittext);
        searchLayout = (LinearLayout) findViewById(R.id.rmpending_search_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.rm_pending_no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.rm_no_data_icon);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }


    public void preferences() {
        // Reads key "id" from the preferences file "id", giving an empty string when none is
        // stored; that value is sent as is.
        strUserId = getSharedPreferences("id", MODE_PRIVATE).getString("id", "");
    }


    /**
     * Three outcomes: online with network starts the async fetch; online without network shows an
     * alert and leaves the list unchanged; offline loads synchronously from the database.
     */
    public void wsCall() {
        if (isOnline) {
            if (NetWorkStatus.getInstance(this).isOnline()) {
                // The location strings are fields read later by doInBackground, so they must be
                // set before execute is called.
                lat = gpsTracker.getLatitude();
                lon = gpsTracker.getLongitude();

                strLat = String.valueOf(lat);
                strLon = String.valueOf(lon);
                // params[0] is the base URI and params[1] the endpoint, passed on to
                // GetRmPendingList in that order.
                new GetRmWorkOrderList().execute(Constants.SILVERFOX_BASE_URI_new.toString(), Constants.GET_PENDING_RMWO);
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Network Issue");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                alertDialog.create().show();
            }
        } else {
            // Offline mode: load pending RM work orders from the local database
            rmOfflineDataBase = new RmPendingOfflineList(this, sqLiteDatabase);

            rmPendingListModels = rmOfflineDataBase.getRmListBooking(0);
            for (int i = 0; i < rmPendingListModels.size(); i++) {
                // Matches the online path, which sets the same flag on every parsed row.
                rmPendingListModels.get(i).setCheckWorkStarted(1);
            }

            adapter = new RmPendingCustomListAdapter(RmPendingList.this, rmPendingListModels);
            list.setAdapter(adapter);
            // getCount reflects the adapter just set, so with 0 rows the list and search bar are
            // hidden and the no-data panel is shown.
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
     * onPreExecute shows a spinner dialog, doInBackground stores the server response in obj, and
     * onPostExecute parses it on the UI thread and always dismisses the dialog.
     */
    class GetRmWorkOrderList extends AsyncTask<String, String, String> {
        Dialog dialog;
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            // Built from the Constants credentials and the user id and location fields captured
            // before execute.
            rmPendingListModel = new RmPendingListModel();

            rmPendingListModel.setStrUsername(Constants.USERNAME);
            rmPendingListModel.setStrPassword(Constants.PASSWORD);
            rmPendingListModel.setStrUserId(strUserId);
            rmPendingListModel.setStrLat(strLat);
            rmPendingListModel.setStrLon(strLon);

            obj = jsonParser.GetRmPendingList(params[0], params[1], rmPendingListModel);
            // The result travels through the obj field, not through the return value.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(RmPendingList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            // Not cancelable, so back does not close it; it stays until onPostExecute dismisses
            // it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable
                    (android.graphics.Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {

            // When obj is null the list keeps its previous rows and only the Server Issue alert is
            // shown.
            if (obj != null) {
                try {
                    // Reset before parsing so rows from an earlier load are not mixed with the new
                    // ones.
                    rmPendingListModels = new ArrayList<>();
                    adapter = new RmPendingCustomListAdapter(RmPendingList.this, new ArrayList<RmPendingListModel>());
                    list.setAdapter(adapter);
                    // A missing key here or in the getString calls below throws JSONException,
                    // which ends parsing; groups already bound stay on screen. For example, two
                    // groups of 3 and 2 rows rebind the adapter twice and end with 5 rows.
                    JSONArray jsonArray = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < jsonArray.length(); i++) {


                        JSONArray pendingWOArray = jsonArray.getJSONObject(i).getJSONArray("PendingWorkOrders");

                        for (int j = 0; j < pendingWOArray.length(); j++) {

                            RmPendingListModel rmPendingListModel = new RmPendingListModel();

                            JSONObject rmObject = pendingWOArray.getJSONObject(j);
                            rmPendingListModel.setStrAsset(rmObject.getString("Asset"));
                            rmPendingListModel.setStrClientId(rmObject.getString("ClientId"));
                            rmPendingListModel.setStrClientName(rmObject.getString("ClientName"));
                            rmPendingListModel.setStrCustomerContract(rmObject.getString("CustomerContract"));
                            rmPendingListModel.setStrFaultCategoryCode(rmObject.getString("FaultCategoryCode"));
                            rmPendingListModel.setStrFaultCategoryName(rmObject.getString("FaultCategoryName"));
                            rmPendingListModel.setStrFaultCode(rmObject.getString("FaultCode"));
                            rmPendingListModel.setStrFaultCodeId(rmObject.getString("FaultCodeId"));
                            rmPendingListModel.setStrFaultDescription(rmObject.getString("FaultDescription"));
                            rmPendingListModel.setStrFinalJobCompletionPhoto(rmObject.getString("FaultDescription"));
                            rmPendingListModel.setStrId(rmObject.getString("WOId"));
                            rmPendingListModel.setStrLocation(rmObject.getString("Location"));
                            rmPendingListModel.setStrMRNo(rmObject.getString("MRNo"));
                            rmPendingListModel.setStrPriorityId(rmObject.getString("PriorityId"));
                            rmPendingListModel.setStrPriorityName(rmObject.getString("PriorityName"));
                            rmPendingListModel.setStrScheduledDate(rmObject.getString("ScheduledDate"));
                            rmPendingListModel.setStrServiceGroupId(rmObject.getString("ServiceGroupId"));
                            rmPendingListModel.setStrServiceGroupName(rmObject.getString("ServiceGroupName"));
                            rmPendingListModel.setStrStatus(rmObject.getString("Status"));
                            rmPendingListModel.setStrStatusId(rmObject.getString("StatusId"));
                            rmPendingListModel.setStrReportedDate(rmObject.getString("ReportedDate"));
                            rmPendingListModel.setStrWONo(rmObject.getString("WONo"));
                            rmPendingListModel.setStrWorkDescription(rmObject.getString("WorkDescription"));
                            rmPendingListModel.setStrClientContractId(rmObject.getString("ClientContractId"));
                            rmPendingListModel.setStrLatitude(rmObject.getString("Latitude"));
                            rmPendingListModel.setStrLongitude(rmObject.getString("Longitude"));
                            rmPendingListModel.setStrtimmer(rmObject.getString("timmer"));
                            rmPendingListModel.setStrtimmer1(rmObject.getString("timmer1"));
                            // isNull is true both for a JSON null and for an absent key, so either
                            // case stores an empty string instead of throwing.
                            if (rmObject.isNull("SpecialInstructions")) {
                                rmPendingListModel.setStrSpecialInstructions("");
                            } else {
                                rmPendingListModel.setStrSpecialInstructions(rmObject.getString("SpecialInstructions"));
                            }

                            Log.e("3", "3");
                            rmPendingListModel.setCheckWorkStarted(1);
                            rmPendingListModels.add(rmPendingListModel);

                        }
                        // A new adapter is set after each group. An empty adapter of its own list
                        // is set before the loop, so an empty WorkOrders clears the list.
                        adapter = new RmPendingCustomListAdapter(RmPendingList.this, rmPendingListModels);
                        list.setAdapter(adapter);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after parsing even when an exception ended it, so visibility always follows
                // the rows actually bound.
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
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(RmPendingList.this);
                alertDialog.setMessage("Server Issue");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                alertDialog.create().show();
            }
            // Reached on both the success and the server-issue branch, so the non-cancelable
            // spinner is always closed.
            dialog.dismiss();


        }
    }

}
