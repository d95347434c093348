/*
 * Fetches and lists expense claims, either for one work order or, when opened from the
 * expense-claim menu, for work order "0". onCreate reads the views and the saved user id, then
 * picks the work order id from a static field chosen by MainActivity_New.checkScreen, and finally
 * calls wsCall. wsCall starts GetMaterialHistory, which sends the request off the UI thread and
 * stores the response in the shared field obj. onPostExecute then flattens every work order's
 * ExpenseBookingHistory entries into one list for the adapter and switches between the list and
 * the "no records" layout. Each action bar icon plays a short fade and navigates as soon as the
 * fade starts.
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
import com.obralin.technicianapp.screens.Adapters.ExpenseClaimsCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PmHistoryCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmHistoryCustomeAdapter;
import com.obralin.technicianapp.screens.beans.ExpenseClaimsModel;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.MaterialHistoryModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseClaims extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    IconicsImageView leftIcon, rightIcon, homeIcon, noDataIcon;
    ListView listView;
    ExpenseClaimsCustomAdapter adapter;
    RelativeLayout noRecodsRLayout;
    TextView actionbarTitle;
    MaterialHistoryModel materialHistoryModel;

    ExpenseClaimsModel expenseClaimsModel;

    ArrayList<ExpenseClaimsModel> expenseClaimsModels;

    String strUserId;

    /**
     * Set in onCreate from checkScreen. It stays null if checkScreen matches none of the three
     * expected values.
     */
    String strWoId;
    JsonParser jsonParser;
    /**
     * Written in doInBackground on the worker thread and read in onPostExecute on the UI thread.
     * Null there means the request failed and is reported as "Server Issue".
     */
    JSONObject obj;

    ArrayList<ListData> communityList;
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_claims);
        readElements();
        preferences();
        // Must exist before wsCall below, because doInBackground uses it.
        jsonParser = new JsonParser();
        actionbarTitle.setText("EXPENSE CLAIMS VIEW");
        // Fades from 30% to full opacity over 500 ms. One instance is shared by all three icons,
        // and each click replaces its listener.
        animation = new AlphaAnimation((float) 0.3, 1);
        animation.setDuration(500);
        leftIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_arrow_left)
                .color(Color.WHITE)
                .sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_person_outline)
                .color(Color.WHITE)
                .sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_home_outline)
                .color(Color.WHITE)
                .sizeDp(25));
        noDataIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_filing)
                .color(Color.parseColor("#242424"))
                .sizeDp(130));

        // Picks whose static strWoId to use based on the screen that opened this one. For example,
        // "RmHistoryWo" takes RmHistoryCustomeAdapter.strWoId, while "ExpClaim" sends the literal
        // "0".
        if (MainActivity_New.checkScreen.equals("RmHistoryWo")) {
            strWoId = RmHistoryCustomeAdapter.strWoId;
        } else if (MainActivity_New.checkScreen.equals("pmHistoryWo")) {
            strWoId = PmHistoryCustomAdapter.strWoId;
        } else if (MainActivity_New.checkScreen.equals("ExpClaim")) {
            strWoId = "0";
        }
        wsCall();
    }

    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);

        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);

        listView = (ListView) findViewById(R.id.expense_claims_history_view_listview);
        noRecodsRLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.no_data_icon);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }

    public void preferences() {
        // Reads key "id" from the private preferences file "id". If the key was never saved, the
        // user id is an empty string.
        SharedPreferences sharedPreferences1 = getSharedPreferences("id", MODE_PRIVATE);
        strUserId = sharedPreferences1.getString("id", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_icon:
                // Navigation runs in onAnimationStart, so the screen finishes as the fade begins
                // rather than after its 500 ms.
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
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startActivity(new Intent(ExpenseClaims.this, Profile.class));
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
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity, leaving the newly started main screen.
                        Intent intent = new Intent(ExpenseClaims.this, MainActivity_New.class);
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
        }
    }

    public void wsCall() {
        // When offline, no request is sent and only the "Network Issue" dialog appears. The list
        // and the empty layout then stay as the layout file defines them.
        if (NetWorkStatus.getInstance(this).isOnline()) {
            // The base URI and the expense-history endpoint arrive in doInBackground as paramas[0]
            // and paramas[1].
            new GetMaterialHistory().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_EXPENSE_BOOKING_HISTORY);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Sends the expense-history request and fills the list. The progress dialog blocks input from
     * onPreExecute until onPostExecute dismisses it.
     */
    class GetMaterialHistory extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... paramas) {
            // Builds the request from the fixed credentials in Constants plus the user id and work
            // order id chosen in onCreate. The response is passed on through the field obj, not
            // through the return value, which is always null.
            materialHistoryModel = new MaterialHistoryModel();
            materialHistoryModel.setStrUserName(Constants.USERNAME);
            materialHistoryModel.setStrPassword(Constants.PASSWORD);

            materialHistoryModel.setStrUserId(strUserId);
            materialHistoryModel.setStrWoId(strWoId);


            obj = jsonParser.GetMateriaHistoryView(paramas[0], paramas[1], materialHistoryModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog with a transparent background and a spinning progress view.
            // Back cannot close it, so it stays up until onPostExecute dismisses it.
            dialog = new Dialog(ExpenseClaims.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView circularProgressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            circularProgressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (obj != null) {
                JSONArray jsonArray1, jsonArray2;
                JSONObject jsonObject;

                try {
                    // Recreated on every run, so results from an earlier request are not carried
                    // over.
                    expenseClaimsModels = new ArrayList<>();
                    // Expected response shape:
                    // {"WorkOrders":[{"ExpenseBookingHistory":[{...claim...}]}]}. A missing array
                    // or key makes getJSONArray or getString throw, and the catch below then stops
                    // parsing.
                    jsonArray1 = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        jsonObject = jsonArray1.getJSONObject(i);
                        jsonArray2 = jsonObject.getJSONArray("ExpenseBookingHistory");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            ExpenseClaimsModel expenseClaimsModel = new ExpenseClaimsModel();
                            JSONObject object1 = jsonArray2.getJSONObject(j);
                            expenseClaimsModel.setStrActualCost(object1.getString("ActualCost"));
                            expenseClaimsModel.setStrBillDate(object1.getString("BillDate"));
                            expenseClaimsModel.setStrBillNo(object1.getString("BillNo"));
                            expenseClaimsModel.setStrDescription(object1.getString("Description"));
                            expenseClaimsModel.setStrExpenseSubCategoryName(object1.getString("ExpenseSubCategoryName"));
                            expenseClaimsModel.setStrPlannedCost(object1.getString("PlannedCost"));
                            expenseClaimsModel.setStrReference(object1.getString("Reference"));
                            expenseClaimsModel.setStrWorkOrderId(object1.getString("WorkOrderId"));
                            expenseClaimsModel.setStrWorkOrderNo(object1.getString("WorkOrderNo"));
                            expenseClaimsModel.setStrReqStatus(object1.getString("ReqStatus"));

                            expenseClaimsModels.add(expenseClaimsModel);
                        }

                        // Runs once per work order, each time with the same growing list. For
                        // example, work orders with 3 and 2 claims set an adapter twice, and the
                        // last one holds all 5 rows. If WorkOrders is empty, no adapter is ever
                        // set.
                        adapter = new ExpenseClaimsCustomAdapter(ExpenseClaims.this, expenseClaimsModels);
                        listView.setAdapter(adapter);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With no adapter set, or an empty list, getCount() is 0, so the "no records"
                // layout is shown instead of the list.
                if (listView.getCount() == 0) {
                    listView.setVisibility(View.GONE);
                    noRecodsRLayout.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    noRecodsRLayout.setVisibility(View.GONE);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ExpenseClaims.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            // Runs on both the success and the server-error branches, so the blocking progress
            // dialog always closes.
            dialog.dismiss();
        }
    }

}
