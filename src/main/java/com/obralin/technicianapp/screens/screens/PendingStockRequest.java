/*
 * Shows the stock request history for the user id stored in shared preferences. onCreate binds the
 * views, reads that id, styles the action-bar icons and calls wsCall. wsCall starts a
 * GetMaterialHistory task only when the device is online and otherwise shows a "Network Issue"
 * alert. The task builds the request model in the background and leaves the parsed response in the
 * shared obj field. Back on the UI thread it flattens the nested arrays into row models, marks
 * where each request group starts, and switches between the list and an empty-state layout.
 * Action-bar taps play a fade and navigate as soon as it begins.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PendingStockCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.MaterialHistoryModel;
import com.obralin.technicianapp.screens.beans.PendingStockRequestHistoryModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the three action-bar containers; onClick dispatches on the
 * tapped view's id.
 */
public class PendingStockRequest extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle;
    IconicsImageView leftIcon, rightIcon, homeIcon, noDataIcon;
    Animation animation;
    JsonParser jsonParser;
    MaterialHistoryModel materialHistoryModel;
    /**
     * Written by the background task and read in onPostExecute; a null value there leads to the
     * "Server Issue" alert instead of the list.
     */
    JSONObject obj;
    RelativeLayout noRecodsRLayout;

    /**
     * Replaced with a fresh list on every successful response, so rows never pile up across calls.
     */
    ArrayList<PendingStockRequestHistoryModel> materHistoryModels;
    ArrayList<ListData> communityList;
    /**
     * Assigned a new instance for each JSON row before it is filled and added to the list.
     */
    PendingStockRequestHistoryModel stockRequestHistoryModel;
    PendingStockCustomAdapter adapter;
    String strUserId;
    ListView listView;
    /**
     * Kept so onDestroy can cancel it; stays null when wsCall took the offline branch.
     */
    GetMaterialHistory getMaterialHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_stock_request);

        // Must run first because it assigns the icon and layout fields used by the next
        // statements.
        readElements();
        // Has to run before wsCall, since the background task sends strUserId with the request.
        preferences();
        jsonParser = new JsonParser();
        leftIcon.setIcon(new IconicsDrawable(PendingStockRequest.this)
                .icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(PendingStockRequest.this)
                .icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(PendingStockRequest.this)
                .icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        noDataIcon.setIcon(new IconicsDrawable(PendingStockRequest.this)
                .icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424"))
                .sizeDp(130));
        actionbarTitle.setText("STOCK REQUEST HISTORY");

        // Fades from 30% to full opacity over 500 ms; one instance is shared by all three icons,
        // and each tap replaces its listener before starting it.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        wsCall();

    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a running doInBackground, but once the task is
        // cancelled onPostExecute is not delivered. The dialog is therefore closed here, or it
        // would outlive the activity's window.
        if (getMaterialHistory != null) {
            getMaterialHistory.cancel(false);
            if (getMaterialHistory.dialog != null && getMaterialHistory.dialog.isShowing()) {
                getMaterialHistory.dialog.dismiss();
            }
        }
        super.onDestroy();
    }


    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        listView = (ListView) findViewById(R.id.pending_stock_history_view_listview);
        noRecodsRLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.no_data_icon);

        actionbarLeftIcon.setOnClickListener(PendingStockRequest.this);
        actionbarRightIcon.setOnClickListener(PendingStockRequest.this);
        actionbarHomeIcon.setOnClickListener(PendingStockRequest.this);
    }

    public void preferences() {
        // Mode 0 is MODE_PRIVATE; when no id has been saved, strUserId becomes an empty string and
        // is still sent.
        SharedPreferences userData = getSharedPreferences("id", 0);
        strUserId = userData.getString("id", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_icon:
                // Navigation is triggered from onAnimationStart, so the screen closes at the start
                // of the fade rather than after it.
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
                leftIcon.startAnimation(animation);
                break;
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity, leaving the home screen as the entry point.
                        Intent homeIntent = new Intent(PendingStockRequest.this, MainActivity_New.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeIntent);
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
                        // Profile opens on top of this screen, which is not finished, so returning
                        // from Profile shows this list again.
                        startActivity(new Intent(PendingStockRequest.this, Profile.class));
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

    public void wsCall() {
        if (NetWorkStatus.getInstance(PendingStockRequest.this).isOnline()) {
            getMaterialHistory = new GetMaterialHistory();
            // The base URI and endpoint arrive in doInBackground as params[0] and params[1].
            getMaterialHistory.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_STOCK_REQUEST_HISTORY);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PendingStockRequest.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Inner class, so it reads and writes the outer activity's fields (obj, lists, adapter, views)
     * directly.
     */
    class GetMaterialHistory extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; credentials come from Constants, and the user id comes from
            // preferences().
            materialHistoryModel = new MaterialHistoryModel();
            materialHistoryModel.setStrUserName(Constants.USERNAME);
            materialHistoryModel.setStrPassword(Constants.PASSWORD);
            materialHistoryModel.setStrUserId(strUserId);
            // The response goes to the outer obj field instead of the return value, which is why
            // null is returned and onPostExecute ignores its argument.
            obj = jsonParser.GetMateriaHistoryView(params[0], params[1], materialHistoryModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread before the background work. It is non-cancelable so the user
            // cannot dismiss it while loading, and its window is transparent so only the circular
            // spinner shows.
            dialog = new Dialog(PendingStockRequest.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            if (obj != null) {
                try {
                    materHistoryModels = new ArrayList<>();
                    // Holds the previous row's group name across all work orders and is not reset
                    // per work order, so a group continuing into the next work order is still
                    // treated as one group.
                    String grpName = "";
                    // Expected shape is {"WorkOrders":[{"StockRequestHistory":[{...}]}]}. A
                    // missing key throws JSONException, which stops all parsing, and the catch
                    // below only logs it.
                    JSONArray array = obj.getJSONArray("WorkOrders");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.getJSONObject(j);
                        JSONArray communityJsonArray = object.getJSONArray("StockRequestHistory");
                        for (int i = 0; i < communityJsonArray.length(); i++) {
                            stockRequestHistoryModel = new PendingStockRequestHistoryModel();
                            JSONObject jsonObject = communityJsonArray.getJSONObject(i);
                            stockRequestHistoryModel.setStrCategory(jsonObject.getString("Category"));
                            stockRequestHistoryModel.setStrItemName(jsonObject.getString("ItemName"));
                            stockRequestHistoryModel.setStrQuantity(jsonObject.getString("Quantity"));
                            stockRequestHistoryModel.setStrReqStatus(jsonObject.getString("ReqStatus"));
                            stockRequestHistoryModel.setStrRequestDate(jsonObject.getString("RequestDate"));
                            String date = jsonObject.getString("RequestDate");
                            // Keeps the part before the first space. For example, "03/15/2020
                            // 10:30 AM" becomes "03/15/2020", is reformatted to "15 Mar 2020" and
                            // is stored upper-cased as "15 MAR 2020". Month names follow the
                            // device's default locale.
                            String subStr[] = date.split(" ");
                            String dateStr = subStr[0];
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                            String D = null;
                            try {
                                D = sdf.format(dateFormat.parse(subStr[0]));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // When parsing fails, D stays null and the row keeps the raw
                            // RequestDate set a few lines above.
                            if (D != null) {
                                stockRequestHistoryModel.setStrRequestDate(D.toUpperCase());
                            }
                            stockRequestHistoryModel.setStrRequestNo(jsonObject.getString("RequestNo"));
                            stockRequestHistoryModel.setStrsc_MastCode(jsonObject.getString("sc_MastCode"));
                            stockRequestHistoryModel.setStrUnit(jsonObject.getString("Unit"));
                            // The group key uses the raw RequestDate, so rows with the same
                            // request number but different timestamps fall into separate groups.
                            stockRequestHistoryModel.setStrGroupName(jsonObject.getString("RequestNo")+" - "+
                                    jsonObject.getString("RequestDate"));
                            // "1" marks the first row of a request group, "0" a follow-up row
                            if (grpName.length() < 1) {
                                Log.e("1", "1");
                                stockRequestHistoryModel.setStrCheckName("1");
                            } else {
                                // Only adjacent rows are compared. Group names A, A, B, A give
                                // check names "1", "0", "1", "1", so a group split by another
                                // group starts again.
                                if (stockRequestHistoryModel.getStrGroupName().toString().equals(grpName)) {
                                    Log.e("2", "2");
                                    stockRequestHistoryModel.setStrCheckName("0");
                                } else {
                                    Log.e("3", "3");
                                    stockRequestHistoryModel.setStrCheckName("1");
                                }
                            }
                            grpName = stockRequestHistoryModel.getStrGroupName().toString();
                            materHistoryModels.add(stockRequestHistoryModel);
                        }
                        // A new adapter is created after each work order over the same growing
                        // list, so the last one set shows the rows from every work order.
                        adapter = new PendingStockCustomAdapter(PendingStockRequest.this, materHistoryModels);
                        listView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Counts the items of the adapter last set. When WorkOrders is empty, no adapter
                // is set, the count is 0, and the empty-state layout is shown.
                if (listView.getCount() == 0) {
                    listView.setVisibility(View.GONE);
                    noRecodsRLayout.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    noRecodsRLayout.setVisibility(View.GONE);
                }
            } else {
                // A null response only shows this alert. The visibility of the list and the
                // empty-state layout is left as it was.
                AlertDialog.Builder builder = new AlertDialog.Builder(PendingStockRequest.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            // Refers to the task's progress dialog field, because the AlertDialog local above is
            // scoped to the else block. It runs on both branches, so the spinner always closes
            // after a delivered result.
            dialog.dismiss();
        }
    }

}
