/*
 * Loads the material history of work orders from a web service and lists it, grouped by work
 * order. onCreate binds the views, reads the user id from shared preferences and picks the work
 * order id from MainActivity_New.checkScreen. It then calls wsCall, which starts
 * GetMaterialHistory only when a network is available. The task keeps its response in the shared
 * field obj between doInBackground and onPostExecute, which flattens the JSON into a flagged model
 * list and shows either the list or an empty-state layout. The three action-bar icons share one
 * fade animation and navigate as it starts.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.MaterialHistoryViewCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PmHistoryCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmHistoryCustomeAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.MaterialHistoryModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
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

public class MaterialHistoryView extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionbarLeftIcon,actionbarRightIcon,actionbarHomeIcon;
    TextView actionbarTitle;
    IconicsImageView leftIcon,rightIcon,homeIcon,noDataIcon;
    /**
     * strWoId is resolved in onCreate from the screen that opened this one; strUserId comes from
     * preferences(). Both are copied into the request model in doInBackground.
     */
    String strWoId,strUserId;
    ArrayList<MaterialHistoryModel> materialHistoryModels;
    ArrayList<ListData> communityList;
    RelativeLayout noRecodsRLayout;
    MaterialHistoryViewCustomAdapter adapter;
    Animation animation;
    /**
     * Response from the background call, shared between the worker thread and onPostExecute; null
     * there is treated as a server failure.
     */
    JSONObject obj;
    ListView listView;
    JsonParser jsonParser;
    MaterialHistoryModel materialHistoryModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_history_view);


        // readElements must run before any view field is touched below, and preferences must run
        // before wsCall so that strUserId is set when the request is built.
        readElements();
        preferences();
        jsonParser = new JsonParser();
        actionbarTitle.setText("MATERIAL HISTORY VIEW");

        // Fades from 30% to full opacity over 500 ms; the same instance is reused by every icon,
        // and each click replaces its listener.
        animation = new AlphaAnimation(0.3f,1.0f);
        animation.setDuration(500);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        noDataIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));
        // checkScreen must be non-null here, since equals is called on it; for a value matching
        // none of the three cases, strWoId stays null.
        if (MainActivity_New.checkScreen.equals("RmHistoryWo")) {
            strWoId = RmHistoryCustomeAdapter.strWoId;
        } else if (MainActivity_New.checkScreen.equals("pmHistoryWo")) {
            strWoId = PmHistoryCustomAdapter.strWoId;
        }
        else if (MainActivity_New.checkScreen.equals("MaterialHis")) {
            // "0" is sent as the work order id when no single work order was selected.
            strWoId = "0";
        }

        createSampleData();

        // Runs last, after strWoId and strUserId are both resolved.
        wsCall();

    }

    public void createSampleData() {
        communityList = new ArrayList<ListData>();
        for (int i = 0; i < 20; i++) {
            ListData model = new ListData();
            model.setName("Lake Inspection ommunity " + i);
            communityList.add(model);
        }
    }

    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        listView = (ListView) findViewById(R.id.material_booking_history_view_listview);
        noRecodsRLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.no_data_icon);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }
    public void preferences() {
        // Reads key "id" from the preferences file "id"; if the key is absent, an empty user id is
        // sent.
        SharedPreferences prefs = getSharedPreferences("id", 0);
        strUserId = prefs.getString("id", "");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_icon:
                // Navigation is done in onAnimationStart, so the screen closes as the fade begins
                // instead of after its 500 ms.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        MaterialHistoryView.this.finish();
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
                        startActivity(new Intent(MaterialHistoryView.this, Profile.class));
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
                        Intent i1 = new Intent(MaterialHistoryView.this,MainActivity_New.class);
                        // finishAffinity below closes this activity and those under it in the same
                        // affinity, leaving the new main screen in front.
                        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i1);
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
        if (NetWorkStatus.getInstance(MaterialHistoryView.this).isOnline()) {
            // The base URI and the endpoint constant arrive in doInBackground as args[0] and
            // args[1].
            new GetMaterialHistory().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_WORK_ORDER_MATERIAL_HISTORY);

            } else {
                // When offline, only an alert is shown; no request is made and the list stays as
                // laid out.
                AlertDialog.Builder alert = new AlertDialog.Builder(MaterialHistoryView.this);
                alert.setMessage("Network Issue");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create().show();
            }
    }

    /**
     * Background Async Task to get all material history view
     */
    class GetMaterialHistory extends AsyncTask<String, String, String> {
        Dialog dialog;
        ProgressDialog pDialog;
        /**
         * Before starting background thread
         * Show Progress Dialog
         */

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(MaterialHistoryView.this);
            // No title and a transparent background, so only the circular progress view is
            // visible; it cannot be cancelled by touching outside.
            dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            // Set Cancelable False for when the user clicks on the outside the Dialog Box then it will remain show
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        /**
         * Getting Material History list from url
         */

        @Override
        protected String doInBackground(String... args) {
            // Runs off the UI thread and writes the shared fields materialHistoryModel and obj;
            // the result is passed through obj, not through the return value.
            materialHistoryModel = new MaterialHistoryModel();
            // Setting values in model
            materialHistoryModel.setStrUserName(Constants.USERNAME);
            materialHistoryModel.setStrPassword(Constants.PASSWORD);
            materialHistoryModel.setStrUserId(strUserId);
            materialHistoryModel.setStrWoId(strWoId);
            obj = jsonParser.GetMateriaHistoryView(args[0], args[1], materialHistoryModel);
            Log.e("pmtask", "" + obj);
            return null;

        }

        /**
         * After completing background task Dismiss the Progress Dialog
         */
        protected void onPostExecute(String file_url) {
            if (obj != null) {

                try {
                    JSONArray jsonArray;
                    // Group name of the previous row, empty until the first row is processed.
                    String strCheckName = "";
                    materialHistoryModels = new ArrayList<MaterialHistoryModel>();
                    JSONArray jsonArray1WorkOrders = obj.getJSONArray("WorkOrders");

                    // The two loops flatten the material rows of every work order into one list,
                    // in response order.
                    for (int i = 0; i < jsonArray1WorkOrders.length(); i++) {
                        JSONObject jsonObject1WorkOrders = jsonArray1WorkOrders.getJSONObject(i);
                        jsonArray = jsonObject1WorkOrders.getJSONArray("WorkOrderMaterialsHistory");

                        for (int j = 0; j < jsonArray.length(); j++) {
                            MaterialHistoryModel materialHistoryModel = new MaterialHistoryModel();
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            materialHistoryModel.setStrActualCost(jsonObject.getString("ActualCost"));
                            materialHistoryModel.setStrActualQty(jsonObject.getString("ActualQty"));
                            materialHistoryModel.setStrItemName(jsonObject.getString("ItemName"));
                            materialHistoryModel.setStrPlannedCost(jsonObject.getString("PlannedCost"));
                            materialHistoryModel.setStrPlannedQty(jsonObject.getString("PlannedQty"));
                            materialHistoryModel.setStrWorkOrderId(jsonObject.getString("WorkOrderId"));
                            materialHistoryModel.setStrWorkOrderNo(jsonObject.getString("WorkOrderNo"));
                            materialHistoryModel.setStrDocDate(jsonObject.getString("DocDate"));

                            String date=jsonObject.getString("DocDate");
                            // Only the text before the first space is kept, e.g. "03/15/2019
                            // 10:30:00 AM" gives "03/15/2019", which becomes "15 Mar 2019" and
                            // then "15 MAR 2019" after upper-casing. Month names follow the
                            // device's default locale.
                            String date1[] = date.split(" ");
                            String strDate = date1[0];
                            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
                            DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                            date=date1[0];
                            try {
                                date = targetFormat.format(originalFormat.parse(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            materialHistoryModel.setStrDocDate(date.toUpperCase());

                            materialHistoryModel.setStrUnitName(jsonObject.getString("UnitName"));
                            materialHistoryModel.setStrWorkOrderTypeName(jsonObject.getString("WorkOrderTypeName"));
                            materialHistoryModel.setStrCategoryName(jsonObject.getString("CategoryName"));
                            materialHistoryModel.setStrContractName(jsonObject.getString("ContractName"));
                            materialHistoryModel.setStrItemCode(jsonObject.getString("ItemCode"));

                            // Appending the values to get group name
                            materialHistoryModel.setStrGroupName(jsonObject.getString("WorkOrderNo")+"-"+
                                    jsonObject.getString("WorkOrderTypeName")+"-"+jsonObject.getString("DocDate"));

                            // "1" marks the first row of a new group, "0" a row continuing the previous group
                            if (strCheckName.length() < 1) {
                                Log.e("1", "1");
                                materialHistoryModel.setStrcheckName("1");
                            } else if (materialHistoryModel.getStrGroupName().toString().equals(strCheckName)) {
                                Log.e("2", "2");
                                materialHistoryModel.setStrcheckName("0");
                            } else  {
                                Log.e("3", "3");
                                materialHistoryModel.setStrcheckName("1");
                            }
                            strCheckName = materialHistoryModel.getStrGroupName().toString();

                            // Adding objects to arraylist
                            materialHistoryModels.add(materialHistoryModel);
                        }
                        // Rebuilt after each work order, each time around the same growing list,
                        // so the adapter that is set last covers every row.
                        adapter = new MaterialHistoryViewCustomAdapter(MaterialHistoryView.this, materialHistoryModels);
                        listView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            // The count is zero when no adapter was set or no rows were parsed, and the
            // empty-state layout is then shown instead.
            if (listView.getCount()==0)
            {
                listView.setVisibility(View.GONE);
                noRecodsRLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                listView.setVisibility(View.VISIBLE);
                noRecodsRLayout.setVisibility(View.GONE);
            }

            } else

            {
                AlertDialog.Builder alert = new AlertDialog.Builder(MaterialHistoryView.this);
                alert.setMessage("Server Issue");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create().show();
            }
            // Reached on both success and server failure, and also after a caught JSONException,
            // so the progress dialog always closes.
            dialog.dismiss();

        }
    }
}
