/*
 * Screen that fetches the user's client contracts from a web service, lists them, and filters the
 * list as the user types. onCreate binds the views, reads the stored user id, and then calls
 * wsCall(), which starts the GetWorkOrderList task only when the device is online. The task shows
 * a progress dialog, calls JsonParser.GetWorkOrder on a worker thread, and in onPostExecute
 * flattens the nested ClientContracts and Contracts JSON into one list behind a
 * ContractListCustomAdapter. The action-bar icons play a short fade and then go home, go back or
 * open the profile. onDestroy cancels the task and closes its dialog.
 */
package com.obralin.technicianapp.screens.others;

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
import com.obralin.technicianapp.screens.Adapters.ContractListCustomAdapter;
import com.obralin.technicianapp.screens.beans.WorkOrderListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.Profile;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractList extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    ListView list;
    /**
     * Full, unfiltered contract list built in onPostExecute. The search box hands it back to the
     * adapter when the text is cleared.
     */
    ArrayList<WorkOrderListModel> workOrderListModels;
    ContractListCustomAdapter adapter;
    JsonParser jsonParser;
    /**
     * Response from the background call. It is written on the worker thread and read in
     * onPostExecute, where null means no response was obtained.
     */
    JSONObject obj;
    EditText searchEditText;
    Animation animation;
    WorkOrderListModel workOrderListModel;
    String strUserId;
    /**
     * Kept so that onDestroy can cancel a fetch that is still running and close its dialog.
     */
    GetWorkOrderList getWorkOrderListTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        readElements();

        jsonParser = new JsonParser();
        leftIcon.setIcon(new IconicsDrawable(ContractList.this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(ContractList.this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(ContractList.this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        actionbarTitle.setText("SITE STOCK");
        // One fade from 30% to full opacity over 500 ms, shared by all three icons. Each click
        // replaces the animation's listener before starting it.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        // Must run before wsCall so that strUserId is already set when the background task builds
        // the request.
        preferences();
        wsCall();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString().trim();
                    // Non-blank text goes to the adapter's filter, and blank or whitespace-only
                    // text restores the full list directly. Until the fetch has set an adapter,
                    // the call fails on the null field, the catch swallows it, and typing has no
                    // effect.
                    if (text.length() > 0) {

                        // The untrimmed text s is what gets filtered, so leading or trailing
                        // spaces reach the filter.
                        adapter.getFilter().filter(s);
                    } else {
                        adapter.groupList = workOrderListModels;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    System.out.println();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (getWorkOrderListTask != null) {
            // With cancel(false), doInBackground may still finish, but AsyncTask then calls
            // onCancelled instead of onPostExecute. That is why the dialog is dismissed here
            // rather than left to the task.
            getWorkOrderListTask.cancel(false);
            if (getWorkOrderListTask.dialog != null) {
                getWorkOrderListTask.dialog.dismiss();
            }
            getWorkOrderListTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_home_icon) {
            // Each action runs in onAnimationStart, so navigation begins as soon as the fade
            // starts, not when it ends.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Intent intent = new Intent(ContractList.this, MainActivity_New.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // finishAffinity closes this screen and the screens below it in the same task
                    // affinity after the main screen is launched.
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
        } else if (id == R.id.actionbar_left_icon) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Back closes only this screen, with a slide transition to the right.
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
        } else if (id == R.id.actionbar_right_icon) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The profile opens on top of this screen, which stays in the back stack.
                    startActivity(new Intent(ContractList.this, Profile.class));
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
        list = (ListView) findViewById(R.id.contract_listview);
        searchEditText = (EditText) findViewById(R.id.contract_search_edittext);
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }

    public void preferences() {
        // Gives an empty string when no id has been stored, and that empty id is still sent with
        // the request.
        SharedPreferences sharedpreferences = getSharedPreferences("id", Context.MODE_PRIVATE);
        strUserId = sharedpreferences.getString("id", "");
    }

    public void wsCall() {

        // When offline, the screen shows an alert without retrying, and the list and adapter stay
        // unset.
        if (NetWorkStatus.getInstance(ContractList.this).isOnline()) {

            getWorkOrderListTask = new GetWorkOrderList();
            // The two strings become params[0] (base address) and params[1] (service path) in
            // doInBackground.
            getWorkOrderListTask.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_CONTRACT_STOCK);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ContractList.this);
            alertDialogBuilder.setMessage("Network Issue");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }


    class GetWorkOrderList extends AsyncTask<String, String, String> {

        Dialog dialog;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            dialog = new Dialog(ContractList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            // Not cancellable by the user, so it stays up until onPostExecute or onDestroy
            // dismisses it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the request from the credential constants and the stored user id. The
            // response lands in the outer field obj, and the returned string is always null.
            workOrderListModel = new WorkOrderListModel();
            workOrderListModel.setStrUserName(Constants.USERNAME);
            workOrderListModel.setStrPassWord(Constants.PASSWORD);
            workOrderListModel.setStrUserId(strUserId);
            obj = jsonParser.GetWorkOrder(params[0], params[1], workOrderListModel);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (obj != null) {
                try {
                    workOrderListModels = new ArrayList<>();
                    // Each client entry holds its own Contracts array, and all entries go into one
                    // flat list. For example, two entries with 3 and 2 contracts give 5 rows.
                    JSONArray clientContactArray = obj.getJSONArray("ClientContracts");
                    for (int i = 0; i < clientContactArray.length(); i++) {
                        JSONObject clientContactObject = clientContactArray.getJSONObject(i);
                        JSONArray contractsArray = clientContactObject.getJSONArray("Contracts");

                        for (int j = 0; j < contractsArray.length(); j++) {
                            WorkOrderListModel model = new WorkOrderListModel();
                            JSONObject jsonObject = contractsArray.getJSONObject(j);
                            model.setStrClientName(jsonObject.getString("ClientName"));
                            model.setStrCustomerContract(jsonObject.getString("ContractName"));
                            model.setStrContractCode(jsonObject.getString("ContractCode"));
                            model.setStrClientContractId(jsonObject.getString("ClientContractId"));
                            workOrderListModels.add(model);
                        }
                        // A new adapter is made for each client entry, but all of them share the
                        // same list, so the last one shows every contract. An empty
                        // ClientContracts array sets no adapter at all.
                        adapter = new ContractListCustomAdapter(ContractList.this, workOrderListModels);
                        list.setAdapter(adapter);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                // A null response means the service call gave nothing back, and an alert reports
                // it.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ContractList.this);
                alertDialogBuilder.setMessage("Server Issue");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            // Runs on both the success and the failure path, so the progress dialog never outlives
            // the task's result.
            dialog.dismiss();
        }
    }
}
