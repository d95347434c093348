/*
 * Fetches a technician's work orders from the server and shows them in a searchable list, with
 * toolbar buttons for back, home and profile. onCreate binds the views, reads the stored user id,
 * then starts the GetWorkOrderList task. That task shows a blocking progress dialog and calls
 * JsonParser on a worker thread. It leaves the reply in the shared field obj, which onPostExecute
 * turns into WorkOrderListModel rows and an adapter. The search box filters through that adapter
 * and, when cleared, points it back at the full list.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.WorkOrderListCustomAdapter;
import com.obralin.technicianapp.screens.beans.WorkOrderListModel;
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

public class WorkOrderList extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;

    IconicsImageView leftIcon, rightIcon, homeIcon;

    TextView actionbarTitle;

    ListView list;

    String strUserId;

    /**
     * Written on the task's worker thread and read in onPostExecute on the UI thread; null means
     * the parser gave no reply, which is shown as a server issue.
     */
    JSONObject obj;

    /**
     * Full unfiltered result list, replaced on each parsed reply; the search box puts the adapter
     * back on it when emptied.
     */
    ArrayList<WorkOrderListModel> workOrderListModels;

    JsonParser jsonParser;

    /**
     * Stays null until a reply with at least one WorkOrders entry is parsed, which is why the
     * search listener checks it first.
     */
    WorkOrderListCustomAdapter adapter;

    /**
     * One fade shared by all three toolbar buttons; each click replaces its listener before
     * starting it.
     */
    Animation animation;

    WorkOrderListModel workOrderListModel;

    EditText searchEditText;

    GetWorkOrderList getWorkOrderListTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_list);

        // Must run before the icon setup below and before the task's onPostExecute, both of which
        // use the views it binds.
        readElements();

        jsonParser = new JsonParser();

        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));

        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));

        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        actionbarTitle.setText("WORK ORDER LIST");

        animation = new AlphaAnimation(0.3f, 1.0f);

        animation.setDuration(500);

        // Runs before wsCall so strUserId is set when doInBackground builds the request.
        preferences();

        wsCall();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text only decides whether to filter, and the untrimmed text goes to
                // the filter. For example, "  " trims to empty and restores the full list instead
                // of filtering for spaces.
                String text = s.toString().trim();
                if (adapter == null) {
                    return;
                }
                if (text.length() > 0) {
                    adapter.getFilter().filter(s);
                } else {
                    // Skips the filter and shows every order from the last reply again.
                    adapter.groupList = workOrderListModels;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_icon:
                // Navigation runs in onAnimationStart, so the screen changes as the 500 ms fade
                // begins, not after it.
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
                        Intent intent = new Intent(WorkOrderList.this, MainActivity_New.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // finishAffinity closes this screen and the ones beneath it in the task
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
                homeIcon.startAnimation(animation);
                break;
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startActivity(new Intent(WorkOrderList.this, Profile.class));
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

    @Override
    protected void onDestroy() {
        if (getWorkOrderListTask != null) {
            // cancel(false) lets the running request finish, but AsyncTask then skips
            // onPostExecute. The dialog, which only onPostExecute would dismiss, is therefore
            // closed here.
            getWorkOrderListTask.cancel(false);
            if (getWorkOrderListTask.dialog != null && getWorkOrderListTask.dialog.isShowing()) {
                getWorkOrderListTask.dialog.dismiss();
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

        list = (ListView) findViewById(R.id.work_order_listview);

        searchEditText = (EditText) findViewById(R.id.workorder_search_edittext);

        actionbarLeftIcon.setOnClickListener(this);

        actionbarRightIcon.setOnClickListener(this);

        actionbarHomeIcon.setOnClickListener(this);
    }

    public void preferences() {
        SharedPreferences prefs = this.getSharedPreferences("id", Context.MODE_PRIVATE);
        // A missing id yields an empty string, which is still sent with the request.
        strUserId = prefs.getString("id", "");
    }

    public void wsCall() {
        // When offline no task is started, so the list stays empty and the adapter null, since
        // wsCall runs only from onCreate.
        if (NetWorkStatus.getInstance(this).isOnline()) {
            getWorkOrderListTask = new GetWorkOrderList();
            // These two strings arrive as params[0] and params[1] in doInBackground: the service
            // base address and the method name.
            getWorkOrderListTask.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_WORK_ORDER_LIST);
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
    }

    /**
     * Runs the work order request: onPreExecute and onPostExecute on the UI thread, doInBackground
     * on a worker thread. The steps share results through the activity's fields, not the task's
     * return value.
     */
    class GetWorkOrderList extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {


            workOrderListModel = new WorkOrderListModel();

            workOrderListModel.setStrUserName(Constants.USERNAME);
            workOrderListModel.setStrPassWord(Constants.PASSWORD);
            workOrderListModel.setStrUserId(strUserId);

            // The reply goes to obj; the String result is always null, so onPostExecute receives
            // null.
            obj = jsonParser.GetWorkOrder(params[0], params[1], workOrderListModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(WorkOrderList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            // Not cancelable, so back cannot close it while the request runs; it closes in
            // onPostExecute or onDestroy.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (obj != null) {
                try {
                    // Expected shape: a WorkOrders array whose items each hold a WorkOrder array
                    // of order objects; the orders from every item are collected into one list.
                    workOrderListModels = new ArrayList<WorkOrderListModel>();
                    JSONArray array = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        JSONArray workOrderArray = jsonObject.getJSONArray("WorkOrder");
                        for (int j = 0; j < workOrderArray.length(); j++) {
                            WorkOrderListModel model = new WorkOrderListModel();
                            JSONObject object = workOrderArray.getJSONObject(j);
                            // getString throws JSONException when a key is absent, which ends
                            // parsing. Orders already added stay in the list, but if the throw
                            // comes inside the first item no adapter is set and nothing is shown.
                            model.setStrAsset(object.getString("Asset"));
                            model.setStrAssignedTo(object.getString("AssignedTo"));
                            model.setStrAssignedToMobile(object.getString("AssignedToMobile"));
                            model.setStrAssignedToName(object.getString("AssignedToName"));
                            model.setStrClientId(object.getString("ClientId"));
                            model.setStrClientName(object.getString("ClientName"));
                            model.setStrCustomerContract(object.getString("CustomerContract"));
                            model.setStrFaultCategoryCode(object.getString("FaultCategoryCode"));
                            model.setStrFaultCategoryName(object.getString("FaultCategoryName"));
                            model.setStrFaultCode(object.getString("FaultCode"));
                            model.setStrFaultCodeId(object.getString("FaultCodeId"));
                            model.setStrFaultDescription(object.getString("FaultDescription"));
                            model.setStrLocation(object.getString("Location"));
                            model.setStrMRNo(object.getString("MRNo"));
                            model.setStrstrPendingSince(object.getString("PendingSince"));
                            model.setStrPriorityId(object.getString("PriorityId"));
                            model.setStrPriorityName(object.getString("PriorityName"));
                            model.setStrReportedDate(object.getString("ReportedDate"));
                            model.setStrScheduledDate(object.getString("ScheduledDate"));
                            model.setStrScheduledDate1(object.getString("ScheduledDate1"));
                            model.setStrServiceGroupId(object.getString("ServiceGroupId"));
                            model.setStrServiceGroupName(object.getString("ServiceGroupName"));
                            model.setStrStatus(object.getString("Status"));
                            model.setStrStatusId(object.getString("StatusId"));
                            model.setStrStatusId1(object.getString("StatusId1"));
                            model.setStrWOId(object.getString("WOId"));
                            model.setStrWONo(object.getString("WONo"));
                            model.setStrWorkDescription(object.getString("WorkDescription"));
                            workOrderListModels.add(model);
                        }
                        // Rebuilt after each outer item from the same growing list. For example,
                        // items holding 3 and 2 orders give an adapter of 3, then one of all 5. An
                        // empty WorkOrders array sets no adapter.
                        adapter = new WorkOrderListCustomAdapter(WorkOrderList.this, workOrderListModels);
                        list.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(WorkOrderList.this);
                alertDialog.setMessage("Server Issue");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
            // Reached on success, on a parse failure and on a null reply alike, because the
            // JSONException is caught above.
            dialog.dismiss();
        }
    }
}
