/*
 * Shows the task lines of one work order picked from the history list and lets the technician sign
 * the order off. onCreate copies the order's details from static fields of PmHistoryCustomAdapter.
 * wsCall then loads the tasks, either from the web service through GetPmWorkOrderTaskList or, in
 * offline mode, from local SQLite tables, and hands them to the inner list adapter. The signature
 * button opens completeDialog. A submit there runs wsSaveCall: online it chains SaveChangeStatus,
 * SaveImageSignatureDetail and PostImages, each started from the previous one's onPostExecute;
 * offline it writes the status change and signature records to local tables. The steps pass data
 * through shared activity fields such as strWoId, compImagepath, saveStatusObj and progressDialog.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.hsalf.smilerating.SmileRating;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmHistoryCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.PmPendingWorkorderViewLovModel;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.SignatureCommon;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.LovTaskLinesOfflineTable;
import com.obralin.technicianapp.screens.offline.PhotoDetailSaveOfflineTable;
import com.obralin.technicianapp.screens.offline.PhotoOfflineTable;
import com.obralin.technicianapp.screens.offline.PmPendingOfflineTable;
import com.obralin.technicianapp.screens.offline.PpmTastLineOfflineList;
import com.obralin.technicianapp.screens.offline.StatusChangeOfflineTable;
import com.obralin.technicianapp.screens.offline.WorkOrderHistoryOfflineTable;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in package-visible fields that the inner AsyncTasks and the adapter read and
 * write directly. Because every onPostExecute runs on the UI thread, those writes reach the views
 * in the order the tasks finish.
 */
public class PmHistoryWorkOrderView extends AppCompatActivity implements View.OnClickListener {

    //Main layout
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    TextView actionbarTitle, tvlocation, tvcustomerName, tvasset, tvTaskCount, tvStatus, tvContract;
    ListView list;
    Button othersButton, btSign;
    TextView tvTaskSheet, tvWoNo;
    IconicsImageView getPhotoView;
    //Complex signature
    boolean signatureStat = false, signatureBoolean = false;
    LinearLayout mContent;
    Dialog progressDialog;
    SignatureCommon mSignature;
    View mView;
    //Complete signature
    Dialog completedDialog;
    TextView tvWo, tvcmptCustomer, tvcmptLocation, tvService, tvServiceName, tvScheduledRoutine, tvServiceCompleted;
    Button completeClearButton, completeSubmitButton;
    ImageView completedDialogCloseIView;
    //Preference
    String strUserId, strMobileNumber, strLat, strLon, str_Username, strWONo, strSignId;
    //List Adapter Here
    PmPendingListViewCustomAdapter adapter;
    //Main Models Here
    PPMWoTaskModel ppmWoTaskModel, saveTask;
    ArrayList<PPMWoTaskModel> ppmWoTaskModels;
    JsonParser jsonParser;
    PpmTastLineOfflineList ppmTastLineOfflineList;
    LovTaskLinesOfflineTable lovTaskLinesOfflineTable;
    StatusListModel saveStatus;
    SaveImageDetails saveImageDetails;

    //Instance Variable Declaration
    ArrayList<PmPendingWorkorderViewLovModel> pmPendingWorkorderViewLovModels;
    /**
     * One shared fade from 0.3 to 1.0 alpha over 500 ms, used by all the animated buttons. Each
     * click replaces its listener before starting it, so only the action of the latest click is
     * attached when the fade begins.
     */
    Animation animation;


    //JSON Object Here
    JSONObject obj, saveObj, saveStatusObj;
    /**
     * Total number of tasks as a decimal string, shown after the ticker slash.
     */
    String count;
    String strTime;
    JSONObject postimageObj;
    /**
     * Count of offline tasks whose IsCompleted is exactly "True". It is reset to 0 before each
     * offline count.
     */
    int total = 0;
    String Reading, taskid, strWoId;
    GPSTracker gpsTracker;
    //database
    Database database;
    SQLiteDatabase sqLiteDatabase;
    boolean isOnline;

    //offline classes
    StatusChangeOfflineTable statusChangeOfflineTable;

    SmileRating smileRating;
    /**
     * Stays "0" until a face is picked. The rating listener then sets "1" to "5", and only the
     * online status change sends this value.
     */
    String strRating = "0";
    TickerView tvTick;
    TextView tvTickSlash;
    /**
     * Static, so every instance shares it. completeDialog rebuilds it each time the dialog opens,
     * and makedirs empties the folder it names.
     */
    public static String tempDir;

    String strDocTypeId, strDate, strServiceHead, strServiceName;
    String strStatusId;
    String strCustomerName, strLocation;

    /**
     * Path of the saved signature image, read from SignatureCommon.imagePath right after the
     * signature is saved. It is the upload source online and the stored image path offline.
     */
    String compImagepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_history_work_order_view);
        readElements();
        preferences();
        jsonParser = new JsonParser();
        database = new Database(this);
        sqLiteDatabase = database.getSqlDatabase();
        gpsTracker = new GPSTracker(PmHistoryWorkOrderView.this);
        actionbarTitle.setText("PM HISTORY WORK ORDER VIEW");
        // Fade shared by the header, menu and photo buttons. Its listener is replaced on each
        // click.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        getPhotoView.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_image).color(Color.WHITE).sizeDp(35));
        // isOnline is the app's saved online/offline mode, not live connectivity. It picks between
        // the web service and the local tables in wsCall and wsSaveCall.
        isOnline = Util.getOnlineSharedPreferences(PmHistoryWorkOrderView.this, Constants.ISONLINE);

        // These static fields describe the row chosen on the history list. They are copied into
        // this activity's own fields so that later steps do not read the statics again.
        tvcustomerName.setText(PmHistoryCustomAdapter.strCustomerName);
        tvlocation.setText(PmHistoryCustomAdapter.strBaseUnit);
        tvasset.setText(PmHistoryCustomAdapter.strAssetCode + " - " + PmHistoryCustomAdapter.strAssetName);
        tvContract.setText(PmHistoryCustomAdapter.strCustomerName);
        tvWoNo.setText(PmHistoryCustomAdapter.strWoNo);
        strSignId = PmHistoryCustomAdapter.strSignId;
        strWONo = PmHistoryCustomAdapter.strWoNo;
        strCustomerName = PmHistoryCustomAdapter.strCustomerName;
        strLocation = PmHistoryCustomAdapter.strBaseUnit;
        // Category and code are joined with " - ". For example, category "A" and code "12" become
        // "A - 12" in the completion dialog.
        strServiceName = PmHistoryCustomAdapter.strFaultCategory + " - " + PmHistoryCustomAdapter.strFaultCode;
        strWoId = PmHistoryCustomAdapter.strWoId;
        // strStatusId is only ever set here. SaveChangeStatus tests it for "7" before continuing
        // to the signature upload.
        strStatusId = "7";

        // strSignId must be non-null, because equals is called on it. Only the exact string
        // "False" hides the sign button; any other value, including "false", shows it.
        if (strSignId.equals("False")) {
            btSign.setVisibility(View.GONE);
        } else {
            btSign.setVisibility(View.VISIBLE);
        }
        // Runs last, after every field that wsCall and its tasks read has been set.
        wsCall();
    }

    /**
     * Each value comes from its own preference file. The name is stored under the key "savname" in
     * the file "name". A missing key yields "".
     */
    public void preferences() {
        SharedPreferences s = getSharedPreferences("id", MODE_PRIVATE);
        strUserId = s.getString("id", "");
        SharedPreferences sharedPreferences = getSharedPreferences("mob", MODE_PRIVATE);
        strMobileNumber = sharedPreferences.getString("mob", "");
        SharedPreferences s1 = getSharedPreferences("name", MODE_PRIVATE);
        str_Username = s1.getString("savname", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // MainActivity_New is launched, and finishAffinity then closes this
                        // activity together with the ones beneath it in its task affinity.
                        Intent i = new Intent(PmHistoryWorkOrderView.this, MainActivity_New.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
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
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Same exit and slide transition as the back button.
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
                        Intent i = new Intent(PmHistoryWorkOrderView.this, Profile.class);
                        startActivity(i);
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
            case R.id.pm_history_view_menu_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation1) {

                        // The popup is anchored to the menu button. Only the work-order history
                        // item is acted on; returning false leaves the click unconsumed.
                        PopupMenu othersPopup = new PopupMenu(PmHistoryWorkOrderView.this, othersButton);
                        //Inflating the Popup using xml file
                        othersPopup.getMenuInflater().inflate(R.menu.pm_history_view_menu, othersPopup.getMenu());
                        //registering popup with OnMenuItemClickListener
                        othersPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {

                                if (item.getItemId() == R.id.pm_history_wo_history_menu) {
                                    Intent i = new Intent(PmHistoryWorkOrderView.this, RmWorkOrderHistory.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                }
                                return false;
                            }
                        });
                        othersPopup.show();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation1) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation1) {

                    }
                });
                othersButton.startAnimation(animation);
                break;
            case R.id.pm_history_view_signature_button:
                // The signature button opens the completion dialog at once, with no fade.
                completeDialog();
                break;
            case R.id.rm_history_view_photo_view_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // GetPhotoView is started with no extras, so it must find its work order
                        // some other way.
                        Intent i = new Intent(PmHistoryWorkOrderView.this, GetPhotoView.class);
                        startActivity(i);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                getPhotoView.startAnimation(animation);
                break;
        }

    }

    /**
     * There are three outcomes: a server fetch, a "Network Issue" alert, or a load from the local
     * tables. Online mode also needs live connectivity, checked through NetWorkStatus.
     */
    public void wsCall() {
        if (isOnline) {
            // Online mode with no connection shows only an alert, so the list stays empty until
            // the screen is opened again.
            if (NetWorkStatus.getInstance(PmHistoryWorkOrderView.this).isOnline()) {
                new GetPmWorkOrderTaskList().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PPM_VIEW_BY_STATUS_ID);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PmHistoryWorkOrderView.this);
                builder.setMessage("Network Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else {
            try {
                // Offline path. Tasks come from the local task-line table keyed by strWoId, and
                // each task's choice list comes from the LOV table keyed by its task id.
                ppmTastLineOfflineList = new PpmTastLineOfflineList(this, sqLiteDatabase);
                ppmWoTaskModels = ppmTastLineOfflineList.getTaskList(strWoId);

                lovTaskLinesOfflineTable = new LovTaskLinesOfflineTable(PmHistoryWorkOrderView.this, sqLiteDatabase);

                ppmWoTaskModel = new PPMWoTaskModel();

                // Each pass attaches that task's LOV rows. tvTaskSheet is overwritten each time,
                // so the last task's description is the one left showing. count holds the last
                // index seen.
                for (int i = 0; i < ppmWoTaskModels.size(); i++) {
                    pmPendingWorkorderViewLovModels = lovTaskLinesOfflineTable.getLOV(ppmWoTaskModels.get(i).getStrTaskId());
                    ppmWoTaskModels.get(i).setTaskspinnerdata(pmPendingWorkorderViewLovModels);
                    tvTaskSheet.setText(ppmWoTaskModels.get(i).getStrWorkDescription().toString());
                    count = String.valueOf(i);
                }

                // Turns the last index into a count. For example, 5 tasks leave "4", which becomes
                // "5". With no tasks, count is still null on a first load, so parseInt throws; the
                // catch below then skips the counters and the adapter.
                count = String.valueOf(Integer.parseInt(count) + 1);

                total = 0;
                // Only the exact string "True" counts. For example, "True", "False", "True" gives
                // total 2.
                for (int i = 0; i < ppmWoTaskModels.size(); i++) {
                    PPMWoTaskModel p1 = ppmWoTaskModels.get(i);
                    if (p1.getStrIsCompleted().equals("True")) {
                        total++;
                    }
                }

                // The ticker shows completed tasks with animation, followed by "/" and the total,
                // for example "2 / 5".
                tvTick.setText(String.valueOf(total), true);
                tvTickSlash.setText("/");
                tvTaskCount.setText(count);

                adapter = new PmPendingListViewCustomAdapter(PmHistoryWorkOrderView.this, ppmWoTaskModels);
                list.setAdapter(adapter);
                // Only a list of exactly seven rows is stacked from the bottom. Every other size
                // stacks from the top. Both branches select the first row.
                if (ppmWoTaskModels.size() == 7) {
                    list.setStackFromBottom(true);
                    list.setSelection(0);
                } else {
                    list.setStackFromBottom(false);
                    list.setSelection(0);
                }

                if (MainActivity_New.checkScreen.equals("pmHistoryWo")) {
                } else {
                }
            } catch (Exception e) {
                // Any exception in the offline load, such as a missing table row or a null field,
                // is only printed. The screen keeps whatever it had set before the failure.
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout. The six
     * listeners registered at the end send clicks to onClick, whose switch cases use the same ids.
     */
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);

        tvlocation = (TextView) findViewById(R.id.pm_history_wo_view_location_tv);
        tvcustomerName = (TextView) findViewById(R.id.pm_history_wo_view_customer_name_tv);
        tvasset = (TextView) findViewById(R.id.pm_history_wo_view_asset_tv);
        list = (ListView) findViewById(R.id.pm_history_wo_view_listview);

        tvWoNo = (TextView) findViewById(R.id.pm_history_wo_view_workorder_number_tv);
        tvStatus = (TextView) findViewById(R.id.pm_history_wo_view_status_tv);
        tvContract = (TextView) findViewById(R.id.pm_history_wo_view_contract_name_tv);
        tvTaskCount = (TextView) findViewById(R.id.pm_history_task_count);

        tvTaskSheet = (TextView) findViewById(R.id.pm_history_view_task_dis_textview);

        getPhotoView = (IconicsImageView) findViewById(R.id.rm_history_view_photo_view_button);

        tvTick = (TickerView) findViewById(R.id.pm_history_ticker);
        tvTickSlash = (TextView) findViewById(R.id.pm_history_ticker_slash);
        // Gives the ticker the set of digit characters it animates between when tvTick.setText is
        // later called with animation on.
        tvTick.setCharacterList(TickerUtils.getDefaultNumberList());

        othersButton = (Button) findViewById(R.id.pm_history_view_menu_button);
        btSign = (Button) findViewById(R.id.pm_history_view_signature_button);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        getPhotoView.setOnClickListener(this);
        othersButton.setOnClickListener(this);
        btSign.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Fetches the order's task lines from the server on a background thread and fills the list on
     * the UI thread. The response is passed through the activity field obj rather than the task's
     * return value.
     */
    class GetPmWorkOrderTaskList extends AsyncTask<String, String, String> {

        Dialog dialog;
        ProgressDialog pDialog;

        public GetPmWorkOrderTaskList() {
        }

        @Override
        protected String doInBackground(String... args) {
            // The request model goes into the shared ppmWoTaskModel field. It carries the fixed
            // service credentials, the chosen order's id and status id "0".
            ppmWoTaskModel = new PPMWoTaskModel();
            ppmWoTaskModel.setStrUserName(Constants.USERNAME);
            ppmWoTaskModel.setStrPassWord(Constants.PASSWORD);
            ppmWoTaskModel.setStrWorkOrderId(PmHistoryCustomAdapter.strWoId);
            ppmWoTaskModel.setStrStatusId("0");
            // A null obj means no parsed response came back. onPostExecute then shows "Server
            // Issue".
            obj = jsonParser.GetRmPendingTaskList(args[0], args[1], ppmWoTaskModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the user cannot dismiss it while loading. The
            // final line of onPostExecute closes it on both the success and the failure branch.
            dialog = new Dialog(PmHistoryWorkOrderView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView circularProgressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            circularProgressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String v) {
            if (obj != null) {
                try {
                    // A fresh list each time, so an earlier load's tasks are not carried over.
                    ppmWoTaskModels = new ArrayList<PPMWoTaskModel>();
                    // Expected shape: a WorkOrders array whose entries each hold a
                    // PPMPendingWorkOrderView array of task rows. Each task row is copied into a
                    // new PPMWoTaskModel.
                    JSONArray jsonArray = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONArray ja_getPMWOView = jsonObject.getJSONArray("PPMPendingWorkOrderView");
                        for (int j = 0; j < ja_getPMWOView.length(); j++) {
                            ArrayList<PmPendingWorkorderViewLovModel> listof_pmPendingWorkorderViewLovModels = new ArrayList<>();
                            PPMWoTaskModel ppmWoTaskModel = new PPMWoTaskModel();
                            JSONObject jo_getPMWOView = ja_getPMWOView.getJSONObject(j);
                            // getString throws JSONException for any missing key. Control then
                            // jumps to the catch, and for that entry the adapter is not set, so
                            // none of its parsed rows are shown.
                            ppmWoTaskModel.setStrClientId(jo_getPMWOView.getString("ClientId"));
                            ppmWoTaskModel.setStrClientName(jo_getPMWOView.getString("ClientName"));
                            ppmWoTaskModel.setStrContractCode(jo_getPMWOView.getString("ContractCode"));
                            ppmWoTaskModel.setStrContractName(jo_getPMWOView.getString("ContractName"));
                            ppmWoTaskModel.setStrCustomerContract(jo_getPMWOView.getString("CustomerContract"));
                            ppmWoTaskModel.setStrId(jo_getPMWOView.getString("Id"));
                            ppmWoTaskModel.setStrPPMTaskTypeId(jo_getPMWOView.getString("PPMTaskTypeId"));
                            ppmWoTaskModel.setStrPriorityId(jo_getPMWOView.getString("PriorityId"));
                            ppmWoTaskModel.setStrPriorityName(jo_getPMWOView.getString("PriorityName"));
                            ppmWoTaskModel.setStrTaskId(jo_getPMWOView.getString("TaskId"));
                            ppmWoTaskModel.setStrTaskLines(jo_getPMWOView.getString("TaskLines"));
                            ppmWoTaskModel.setStrTaskName(jo_getPMWOView.getString("TaskName"));
                            ppmWoTaskModel.setStrWOId(jo_getPMWOView.getString("WOId"));
                            ppmWoTaskModel.setStrWONo(jo_getPMWOView.getString("WONo"));
                            ppmWoTaskModel.setStrWorkDescription(jo_getPMWOView.getString("WorkDescription"));
                            ppmWoTaskModel.setStrUnit(jo_getPMWOView.getString("Unit"));
                            ppmWoTaskModel.setStrIsCompleted(jo_getPMWOView.getString("IsCompleted"));
                            ppmWoTaskModel.setStrReading(jo_getPMWOView.getString("Reading"));
                            ppmWoTaskModel.setStrLovId(jo_getPMWOView.getString("LOVId"));
                            ppmWoTaskModel.setStrLovDesc(jo_getPMWOView.getString("LOVDesc"));
                            // When LOV is absent or null, the loop is skipped and the task keeps
                            // the model's default taskspinnerdata. The adapter's "3" branch prints
                            // any exception that this causes.
                            if (!jo_getPMWOView.isNull("LOV")) {
                                JSONArray jsonArray11 = jo_getPMWOView.getJSONArray("LOV");
                                Log.e("jsonArray11jsonArray11", jsonArray11.length() + "_" + jsonArray11);

                                for (int ka = 0; ka < jsonArray11.length(); ka++) {
                                    PmPendingWorkorderViewLovModel pmPendingWorkorderViewLovModel = new PmPendingWorkorderViewLovModel();
                                    JSONObject json = jsonArray11.getJSONObject(ka);

                                    Log.e("jsonArray11json", json.getString("LovId") + "_" + json.getString("LovDesc"));
                                    // Each choice keeps its id, its text and SelectedStatus. The
                                    // adapter shows the text of the choice whose SelectedStatus is
                                    // "1".
                                    pmPendingWorkorderViewLovModel.setLovid(json.getString("LovId"));
                                    pmPendingWorkorderViewLovModel.setLovdesc(json.getString("LovDesc"));
                                    pmPendingWorkorderViewLovModel.setSelectedStatus(json.getString("SelectedStatus"));
                                    listof_pmPendingWorkorderViewLovModels.add(pmPendingWorkorderViewLovModel);
                                    ppmWoTaskModel.setTaskspinnerdata(listof_pmPendingWorkorderViewLovModels);
                                }

                            }
                            ppmWoTaskModels.add(ppmWoTaskModel);
                            // Overwritten for each task, so the last parsed task's description
                            // stays on screen.
                            tvTaskSheet.setText(ppmWoTaskModel.getStrWorkDescription().toString());
                        }

                        // The array's length: 4 tasks give "4", an empty
                        // PPMPendingWorkOrderView array "0".
                        count = String.valueOf(ja_getPMWOView.length());

                        // completedCount covers every task gathered so far across WorkOrders
                        // entries, while count above covers only the current entry's array. With a
                        // single WorkOrders entry the two agree.
                        int completedCount = 0;
                        for (int i1 = 0; i1 < ppmWoTaskModels.size(); i1++) {
                            PPMWoTaskModel p1 = ppmWoTaskModels.get(i1);
                            Log.e("hist_check", "" + p1.getStrIsCompleted());
                            if (p1.getStrIsCompleted().equals("True")) {
                                completedCount++;
                            }
                        }
                        tvTick.setText(String.valueOf(completedCount), true);
                        tvTickSlash.setText("/");
                        tvTaskCount.setText(count);
                        // The adapter is rebuilt for each WorkOrders entry. The last entry's
                        // adapter holds the full accumulated list.
                        adapter = new PmPendingListViewCustomAdapter(PmHistoryWorkOrderView.this, ppmWoTaskModels);
                        list.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PmHistoryWorkOrderView.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            // Runs after either branch, so the loading dialog always closes unless a non-JSON
            // exception escapes first.
            dialog.dismiss();
        }
    }

    /**
     * Read-only rows. The checkbox is disabled, completion is shown only as text, and getItemId
     * returns 0 for every row.
     */
    public class PmPendingListViewCustomAdapter extends BaseAdapter {
        LinearLayout lay, openLay;
        Context context;
        public ArrayList<PPMWoTaskModel> groupList;
        PmHistoryWorkOrderView pendingWorkOrderListActivity;
        LayoutInflater inflater;
        private String[] arrTemp;
        Animation animation;
        ArrayList<Integer> list1 = new ArrayList<Integer>();

        public PmPendingListViewCustomAdapter(Context context, ArrayList<PPMWoTaskModel> groupList) {
            this.context = context;
            this.groupList = groupList;
            // The cast requires the context to be this activity. Any other Context throws
            // ClassCastException at construction.
            pendingWorkOrderListActivity = (PmHistoryWorkOrderView) context;
        }

        @Override
        public int getCount() {
            return groupList.size();
        }

        @Override
        public Object getItem(int position) {
            return groupList.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {

            // The inflater is fetched once and then reused for every later row.
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            final ViewHolder holder;
            // A new row is inflated only when there is no recycled view. Otherwise the cached
            // ViewHolder from the tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.ppm_pending_wo_list_item, null);
                holder = new ViewHolder();
                holder.slNo = (TextView) convertView.findViewById(R.id.pm_pending_list_sl_no_textview);
                holder.taskName = (TextView) convertView.findViewById(R.id.pm_pending_list_task_name_textview);
                holder.check = (CheckBox) convertView.findViewById(R.id.pm_pending_list_checkbox);
                holder.editText = (TextView) convertView.findViewById(R.id.pm_pending_list_edittext);
                holder.unit = (TextView) convertView.findViewById(R.id.pm_pending_list_unit_textview);
                holder.spntxt = (Spinner) convertView.findViewById(R.id.pm_pending_list_unit_spinner);
                holder.tvCheck = (TextView) convertView.findViewById(R.id.pm_pending_list_check_textview);
                holder.lay = (LinearLayout) convertView.findViewById(R.id.pm_pending_list_item_layout);
                holder.editLay = (LinearLayout) convertView.findViewById(R.id.pm_pending_list_edittext_layout);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PPMWoTaskModel data = (PPMWoTaskModel) getItem(position);
            // id is the task type id. rdng holds the IsCompleted flag, not the reading.
            String id, rdng;
            id = data.getStrPPMTaskTypeId().toString();
            rdng = data.getStrIsCompleted().toString();

            holder.taskName.setText(data.getStrTaskLines().toString());
            Log.e("taskId", "" + id);
            holder.editText.setEnabled(true);
            holder.check.setEnabled(false);

            // Type "1" is labelled P and shows "COMPLETED" or an empty string. The explicit empty
            // string matters because a recycled row may still hold another row's text.
            if (id.equals("1")) {
                holder.slNo.setText("P");
                holder.slNo.setTextColor(context.getResources().getColor(R.color.text_blue));
                holder.tvCheck.setVisibility(View.VISIBLE);

                holder.editLay.setVisibility(View.GONE);
                if (rdng.equals("True")) {
                    holder.tvCheck.setText("COMPLETED");
                } else {
                    holder.tvCheck.setText("");
                }


            } else if (id.equals("3")) {
                holder.slNo.setText("R");
                holder.slNo.setTextColor(context.getResources().getColor(R.color.text_red));
                holder.tvCheck.setVisibility(View.VISIBLE);
                holder.editLay.setVisibility(View.GONE);
                try {
                    if (groupList.get(position).getTaskspinnerdata().size() != 0) {
                        ArrayList<PmPendingWorkorderViewLovModel> spinnerArrayList = groupList.get(position).getTaskspinnerdata();
                        for (int j = 0; j < spinnerArrayList.size(); j++) {
                            if (spinnerArrayList.get(j).getSelectedStatus().equals("1")) {
                                holder.tvCheck.setText(spinnerArrayList.get(j).getLovdesc().toString());
                            }
                        }

                    }
                } catch (Exception e) {
                    System.out.println(e);
                }

            } else if (id.equals("2")) {
                holder.slNo.setText("M");
                holder.slNo.setTextColor(context.getResources().getColor(R.color.text_blue1));
                holder.editLay.setVisibility(View.VISIBLE);
                holder.tvCheck.setVisibility(View.GONE);
                if (rdng.equals("True")) {
                    holder.editText.setText(data.getStrReading().toString());
                    holder.unit.setText(data.getStrUnit().toString());
                } else {
                    holder.editText.setText("");

                }

            }

            // A type id other than "1", "2" or "3" leaves the label, colours and visibilities
            // exactly as the recycled view had them.
            return convertView;
        }

        /**
         * Caches one row's child views, stored as the row's tag.
         */
        public class ViewHolder {
            TextView slNo, taskName, editText, unit, tvCheck;
            Spinner spntxt;
            CheckBox check;
            LinearLayout lay, editLay;
        }
    }

    /**
     * Coordinates and time are captured before branching, so the online and offline saves record
     * the same values.
     */
    public void wsSaveCall() {
        strLat = String.valueOf(gpsTracker.getLatitude());
        strLon = String.valueOf(gpsTracker.getLongitude());
        strTime = Util.getdateandtime();
        if (isOnline) {
            if (NetWorkStatus.getInstance(PmHistoryWorkOrderView.this).isOnline()) {
                // The submit handler disables its button after this call returns, so in the
                // no-network branch below the button stays disabled.
                new SaveChangeStatus().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.UPDATE_WO_STATUS);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PmHistoryWorkOrderView.this);
                builder.setMessage("Network Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else {
            try {
                // Marks that offline data is waiting to be synced. It is set again after a
                // successful insert.
                Util.setKeyInSharedPreferences(this, Constants.OFFLINE_SYNC_KEY, true);//For offline sync status set true
                strDocTypeId = "PPM";
                statusChangeOfflineTable = new StatusChangeOfflineTable(PmHistoryWorkOrderView.this, sqLiteDatabase);
                saveStatus = new StatusListModel();
                saveStatus.setStrUserName(Constants.USERNAME);
                saveStatus.setStrPassWord(Constants.PASSWORD);
                saveStatus.setStrPostWorkOrderId(strWoId);
                saveStatus.setStrPostStaffId("0");
                saveStatus.setStrPostMobileNumber(strMobileNumber);
                // Status "8" pairs with the "Closed" text written to the local history and pending
                // tables below. The offline rating is fixed at "0", while the online request sends
                // strRating.
                saveStatus.setStrPostStatusId("8");
                saveStatus.setStrPostStatusTime(strTime);
                saveStatus.setStrPostUserId(strUserId);
                saveStatus.setStrNotes("");
                saveStatus.setStrLat(strLat);
                saveStatus.setStrLon(strLon);
                saveStatus.setStrSignatureHold("0");
                saveStatus.setStrRating("0");
                // insertStatusChangeData reports whether the row was stored. Only when it returns
                // true are the history, pending-list and image records written and the thank-you
                // dialog shown. On false nothing is shown to the user.
                boolean status = statusChangeOfflineTable.insertStatusChangeData(saveStatus);
                if (status) {
                    //for pending list update
                    Util.setKeyInSharedPreferences(this, Constants.OFFLINE_SYNC_KEY, true);
                    WorkOrderHistoryOfflineTable workOrderHistoryOfflineTable = new WorkOrderHistoryOfflineTable(PmHistoryWorkOrderView.this, sqLiteDatabase);
                    PmPendingOfflineTable pmPendingOfflineTable = new PmPendingOfflineTable(this, sqLiteDatabase);
                    // The current time is reformatted using the two patterns given, from
                    // "dd-MM-yyyy hh:mm:ss" to "dd MMM yyyy hh:mm", for the history entry.
                    String offDateAndTime = Util.DateFormate("dd-MM-yyyy hh:mm:ss", "dd MMM yyyy hh:mm", Util.getdateandtime());
                    workOrderHistoryOfflineTable.insertWorkOrderHistoryData("", str_Username, "Closed", offDateAndTime, strWoId);
                    // Updates the local pending-list row for this order: status text "Closed",
                    // status id "8" and signature flag "0".
                    pmPendingOfflineTable.updatePmPendingListStatus("Closed", "8", strWoId);
                    pmPendingOfflineTable.updatePmPendingListSignature("0", strWoId);

                    //photo save
                    insertImagesToOffline();

                    final Dialog dialog;
                    dialog = new Dialog(PmHistoryWorkOrderView.this);
                    dialog.setContentView(R.layout.thank_you_dialog_2);
                    dialog.setCancelable(false);
                    Button button = (Button) dialog.findViewById(R.id.thank_you2_ok_button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Pressing OK closes this screen.
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Checks live connectivity only, not the isOnline mode. It is called only after
     * SaveChangeStatus succeeds. strDate becomes today's date rearranged by the patterns
     * "dd-MM-yyyy" and "yyyy-MM-dd".
     */
    public void wsSaveImageCall() {
        if (NetWorkStatus.getInstance(PmHistoryWorkOrderView.this).isOnline()) {
            strDate = Util.getdate();
            strDate = Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", strDate);
            // Arguments are: base URI, endpoint, local signature path and document source id "10".
            new SaveImageSignatureDetail().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.SAVE_PHOTO_DETAILS, compImagepath, "10");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PmHistoryWorkOrderView.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Builds a new dialog on every open, so earlier signature strokes and fields are not reused.
     * It also empties the signature folder before the user draws.
     */
    public void completeDialog() {
        completedDialog = new Dialog(PmHistoryWorkOrderView.this);
        completedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        completedDialog.setContentView(R.layout.completed_status_dialog);
        completedDialog.setCancelable(false);
        // tempDir points into external storage. getDir separately creates a private app folder
        // with the same name. prepareDirectory then deletes the files left in tempDir.
        tempDir = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.external_dir) + "/";
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        cw.getDir(getResources().getString(R.string.external_dir), Context.MODE_PRIVATE);
        prepareDirectory();

        tvWo = (TextView) completedDialog.findViewById(R.id.complete_wo_no_textview);
        tvcmptCustomer = (TextView) completedDialog.findViewById(R.id.complete_customer_name_textview);
        tvcmptLocation = (TextView) completedDialog.findViewById(R.id.complete_location_textview);
        tvService = (TextView) completedDialog.findViewById(R.id.complete_service_head_textview);
        tvServiceName = (TextView) completedDialog.findViewById(R.id.complete_service_name_textview);
        tvScheduledRoutine = (TextView) completedDialog.findViewById(R.id.complete_Schedule_routine_textview);
        tvServiceCompleted = (TextView) completedDialog.findViewById(R.id.complete_service_completed_textview);
        completeClearButton = (Button) completedDialog.findViewById(R.id.complete_clear_button);
        completeSubmitButton = (Button) completedDialog.findViewById(R.id.complete_submit_button);
        completedDialogCloseIView = (ImageView) completedDialog.findViewById(R.id.complete_dialog_close_button);
        LinearLayout goldLayout = (LinearLayout) completedDialog.findViewById(R.id.complete_signature_gold_layout);
        CheckBox goldCheckbox = (CheckBox) completedDialog.findViewById(R.id.complete_signature_gold_checkbox);
        smileRating = (SmileRating) completedDialog.findViewById(R.id.complete_rating);
        mContent = (LinearLayout) completedDialog.findViewById(R.id.status_change_linearLayout);
        // The signature pad gets the clear button so that it can show or hide it. The pad fills
        // mContent, and that container is the view later saved as the image.
        mSignature = new SignatureCommon(PmHistoryWorkOrderView.this, null, completeClearButton);
        mSignature.setBackground(getResources().getDrawable(R.drawable.border_yellow_wite));
        mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mView = mContent;
        // The gold-signature option is always hidden on this screen.
        goldLayout.setVisibility(View.GONE);

        // Labels depend on which list opened the screen. A value other than the two shown leaves
        // strServiceHead unchanged, which is null on a first open, and keeps the layout's default
        // labels.
        if (MainActivity_New.checkScreen.toString().equals("RmHistoryWo")) {
            strServiceHead = "SERVICE";
            tvScheduledRoutine.setText("WO COMPLETED");
            tvServiceCompleted.setVisibility(View.GONE);
        } else if (MainActivity_New.checkScreen.toString().equals("pmHistoryWo")) {
            strServiceHead = "FREQUENCY";
            tvScheduledRoutine.setText("SCHEDULED ROUTINE");
            tvServiceCompleted.setText("SERVICE COMPLETED");
            tvServiceCompleted.setVisibility(View.VISIBLE);
        }

        // Replaces the default caption under each of the five faces.
        smileRating.setNameForSmile(SmileRating.TERRIBLE, "Very poor");
        smileRating.setNameForSmile(SmileRating.BAD, "Poor");
        smileRating.setNameForSmile(SmileRating.OKAY, "Average");
        smileRating.setNameForSmile(SmileRating.GOOD, "Good");
        smileRating.setNameForSmile(SmileRating.GREAT, "Excellent");

        // Maps each face to a score string from "1" (terrible) to "5" (great). NONE leaves
        // strRating at its previous value, which is "0" if no face was ever picked.
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                switch (smiley) {
                    case SmileRating.TERRIBLE:
                        strRating = "1";
                        break;
                    case SmileRating.BAD:
                        strRating = "2";
                        break;
                    case SmileRating.OKAY:
                        strRating = "3";
                        break;
                    case SmileRating.GOOD:
                        strRating = "4";
                        break;
                    case SmileRating.GREAT:
                        strRating = "5";
                        break;
                    case SmileRating.NONE:
                        // User reset the rating
                        break;
                }
            }
        });

        // Fills the dialog header from the values copied in onCreate.
        tvWo.setText(strWONo);
        tvcmptCustomer.setText(strCustomerName);
        tvcmptLocation.setText(strLocation);
        tvService.setText(strServiceHead);
        tvServiceName.setText(strServiceName);
        completeClearButton.setOnClickListener(new View.OnClickListener() {

            // Wipes the strokes, hides the clear button and resets both the static and the local
            // signature flags, so a submit now asks the user to sign.
            public void onClick(View v) {
                mSignature.clear();
                completeClearButton.setVisibility(View.INVISIBLE);
                SignatureCommon.check = false;
                signatureStat = false;
            }
        });
        completeSubmitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //save the signature view as an image
                mView.setDrawingCacheEnabled(true);
                mSignature.save(mView);

                // The result bundle tells a caller that started this screen for a result that
                // signing was done.
                Bundle b = new Bundle();
                b.putString("status", "done");
                Intent intent = new Intent();
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                signatureStat = SignatureCommon.check;
                compImagepath = SignatureCommon.imagePath;
                signatureBoolean = true;
                // Nothing is sent without a signature. The button is disabled once the save has
                // started, and the server-failure handlers turn it back on.
                if (signatureStat) {
                    wsSaveCall();
                    completeSubmitButton.setEnabled(false);
                } else {
                    Util.showAlert(PmHistoryWorkOrderView.this, "please sign!");
                }
            }
        });

        completedDialogCloseIView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog discards the drawing without saving, but strRating keeps any
                // face already picked.
                completedDialog.dismiss();
            }
        });

        completedDialog.show();
    }

    /**
     * Returns makedirs' result. Any exception from file access is printed, a toast asks whether
     * storage is mounted, and false is returned.
     */
    private boolean prepareDirectory() {
        try {
            if (makedirs()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not initiate File System.. Is Sdcard mounted properly?", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Creates tempDir if needed, then deletes each entry directly inside it. File.delete fails on
     * non-empty subfolders, and those failures are printed and the entries kept. Returns whether
     * tempDir is a folder afterwards.
     */
    private boolean makedirs() {
        File tempdir = new File(tempDir);
        if (!tempdir.exists())
            tempdir.mkdirs();

        if (tempdir.isDirectory()) {
            File[] files = tempdir.listFiles();
            for (File file : files) {
                if (!file.delete()) {
                    System.out.println("Failed to delete " + file);
                }
            }
        }
        return (tempdir.isDirectory());
    }

    /**
     * Posts status "8" with the rating, coordinates and time. onPreExecute opens the shared
     * progressDialog, which stays up while the chain continues and is closed by whichever step
     * ends it.
     */
    class SaveChangeStatus extends AsyncTask<String, String, String> {

        public SaveChangeStatus() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog();
        }

        @Override
        protected String doInBackground(String... args) {
            // Built on the background thread from fields that wsSaveCall and the dialog set on the
            // UI thread before execute.
            saveStatus = new StatusListModel();
            saveStatus.setStrUserName(Constants.USERNAME);
            saveStatus.setStrPassWord(Constants.PASSWORD);
            saveStatus.setStrPostWorkOrderId(strWoId);
            saveStatus.setStrPostStaffId("0");
            saveStatus.setStrPostMobileNumber(strMobileNumber);
            saveStatus.setStrPostStatusId("8");
            saveStatus.setStrPostStatusTime(strTime);
            saveStatus.setStrPostUserId(strUserId);
            saveStatus.setStrNotes("");
            saveStatus.setStrLat(strLat);
            saveStatus.setStrLon(strLon);
            saveStatus.setStrSignatureHold("0");
            saveStatus.setStrRating(strRating);

            // saveStatusObj is shared with SaveImageSignatureDetail, which overwrites it with its
            // own response.
            saveStatusObj = jsonParser.SaveStatusChange(args[0], args[1], saveStatus);
            return null;
        }

        @Override
        protected void onPostExecute(String v) {

            if (saveStatusObj != null) {
                try {
                    // The response must contain MRRequest.Status equal to the string "true". Any
                    // other status value closes the progress dialog and shows an alert.
                    JSONObject jsonObject = saveStatusObj.getJSONObject("MRRequest");
                    if (jsonObject.getString("Status").toString().equals("true")) {
                        if (strStatusId.toString().equals("7")) {
                            // When signed, the signature metadata upload follows, and the progress
                            // dialog is left open for it. The flag is cleared so that a later
                            // status response does not start another upload.
                            if (signatureStat) {
                                wsSaveImageCall();
                                signatureStat = false;
                            } else {
                                // The unsigned ending: the thank-you dialog's OK opens
                                // RmPendingList with CLEAR_TOP instead of finishing this screen.
                                completeSubmitButton.setEnabled(false);
                                progressDialog.dismiss();
                                completedDialog.dismiss();
                                final Dialog dialog = new Dialog(PmHistoryWorkOrderView.this);
                                dialog.setContentView(R.layout.thank_you_dialog_2);
                                dialog.setCancelable(false);
                                Button button = (Button) dialog.findViewById(R.id.thank_you2_ok_button);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        Intent i = new Intent(PmHistoryWorkOrderView.this, RmPendingList.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                });
                                dialog.show();
                            }

                        } else {
                            progressDialog.dismiss();

                        }
                    } else {
                        // The server answered but with a status other than "true". Re-enabling
                        // submit lets the user retry.
                        progressDialog.dismiss();
                        completeSubmitButton.setEnabled(true);
                        Util.showAlert(PmHistoryWorkOrderView.this, "Server Issue");
                    }
                } catch (JSONException e) {
                    // Malformed JSON closes the progress dialog and shows an alert. Unlike the
                    // branch above, it does not re-enable the submit button.
                    e.printStackTrace();
                    progressDialog.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PmHistoryWorkOrderView.this);

                    builder.setMessage("Server Issue");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            } else {
                progressDialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        PmHistoryWorkOrderView.this);

                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Registers the signature file's metadata with the server and then starts PostImages to upload
     * the file itself. It opens no dialog of its own and relies on the one SaveChangeStatus left
     * open.
     */
    class SaveImageSignatureDetail extends AsyncTask<String, String, String> {

        String strImages, strcount, strDocSrcId, strIncrementer;

        public SaveImageSignatureDetail() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // args[2] is the local signature path and args[3] is the document source id, "10" from
            // wsSaveImageCall.
            strImages = args[2];
            strDocSrcId = args[3];
            saveImageDetails = new SaveImageDetails();
            saveImageDetails.setStrUserName(Constants.USERNAME);
            saveImageDetails.setStrPassword(Constants.PASSWORD);
            saveImageDetails.setStrDocumentTypeId("RM");
            saveImageDetails.setStrDocumentSource("status change");
            // The name combines the order id and status. For example, order id "152" gives
            // "152-8-signature1.png". PostImages and the offline record use the same name, so the
            // metadata and the file match.
            saveImageDetails.setStrDocumentFileName(strWoId+"-8-"+"signature1.png");
            saveImageDetails.setStrAttachedBy(strUserId);
            // strDate was set by wsSaveImageCall just before execute.
            saveImageDetails.setStrIssueDate(strDate);
            saveImageDetails.setStrAttachedDate(strDate);
            saveImageDetails.setStrFileSize("0");
            saveImageDetails.setStrFileType("png");
            saveImageDetails.setStrDocumentSourceId(strDocSrcId);
            saveImageDetails.setStrWorkOrderId(strWoId);
            saveImageDetails.setStrStatusId("8");
            saveImageDetails.setTaskId("0");
            // Reuses saveStatusObj, replacing the status-change response with this call's result.
            saveStatusObj = jsonParser.SavePhotoDetails(args[0], args[1], saveImageDetails);
            return null;
        }

        @Override
        protected void onPostExecute(String v) {
            if (saveStatusObj != null) {
                try {
                    // Used only as a check: a response without "ImageDetails" throws and goes to
                    // the catch. The object itself is not read any further.
                    JSONObject jsonObject = saveStatusObj.getJSONObject("ImageDetails");
                    // Arguments are: base URI, local file path, server file name and a counter "0"
                    // that is passed through to onPostExecute.
                    new PostImages().execute(Constants.SILVERFOX_BASE_URI, compImagepath, strWoId+"-8-"+"signature1.png", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    completeSubmitButton.setEnabled(true);
                    Util.showAlert(PmHistoryWorkOrderView.this, "Server Issue");
                }
            } else {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        PmHistoryWorkOrderView.this);

                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Replaces the shared progressDialog field on every call, so only the most recent dialog can
     * be dismissed through it. It cannot be cancelled and has a transparent background.
     */
    public void progressDialog() {
        progressDialog = new Dialog(PmHistoryWorkOrderView.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progreas_dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CircularProgressView circularProgressView = (CircularProgressView) progressDialog.findViewById(R.id.progress_view);
        circularProgressView.startAnimation();
        progressDialog.show();
    }

    /**
     * Uploads the signature file named by args[1] under the server name in args[2]. Completing
     * this step is the only online path that ends with the thank-you dialog and finish.
     */
    public class PostImages extends AsyncTask<String, String, String> {

        InputStream is = null;
        String result = "";
        String path, cnt, value;

        @Override
        protected String doInBackground(String... args) {
            path = args[1];
            cnt = args[3];
            postimageObj = jsonParser.SaveImges(args[0], args[1], args[2]);
            // Returning cnt makes it the cntr argument of onPostExecute.
            return cnt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final String cntr) {
            super.onPostExecute(cntr);
            if (postimageObj != null) {
                try {
                    // Reading Project.Message acts as the success check: if either key is missing,
                    // control jumps to the catch. cntr is "0" here, so parseInt succeeds.
                    JSONObject jsonObject = postimageObj.getJSONObject("Project");
                    String str_postimage = jsonObject.getString("Message");
                    int count = Integer.parseInt(cntr);
                    // Success ends the chain by closing the progress and signature dialogs. The
                    // thank-you dialog's OK then finishes the screen.
                    progressDialog.dismiss();
                    completedDialog.dismiss();
                    final Dialog dialog;
                    dialog = new Dialog(PmHistoryWorkOrderView.this);
                    dialog.setContentView(R.layout.thank_you_dialog_2);
                    dialog.setCancelable(false);
                    Button button = (Button) dialog.findViewById(R.id.thank_you2_ok_button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();

                } catch (
                        JSONException e
                        )

                {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            PmHistoryWorkOrderView.this);

                    builder.setMessage("Server Issue");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Re-enables submit when the alert is acknowledged, so the
                                    // user can retry the whole chain.
                                    completeSubmitButton.setEnabled(true);
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            } else {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        PmHistoryWorkOrderView.this);

                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                completeSubmitButton.setEnabled(true);
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        }
    }

    /**
     * Queues two records for a later sync. One is an image row with the local path and an empty
     * base64 string. The other is a metadata row that mirrors the online upload's type "RM",
     * source id "10" and status "8", but without the service credentials.
     */
    public void insertImagesToOffline() {
        PhotoOfflineTable photoOfflineTable = new PhotoOfflineTable(PmHistoryWorkOrderView.this, sqLiteDatabase);
        PhotoDetailSaveOfflineTable photoDetailSaveOfflineTable = new PhotoDetailSaveOfflineTable(PmHistoryWorkOrderView.this, sqLiteDatabase);
        strDate = Util.getdate();
        strDate = Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", strDate);
        // A second timestamp, stored alongside the yyyy-MM-dd date in the metadata row.
        String strdate = Util.getdateandtime2();
        ImageListModel imageOfflineModel = new ImageListModel();
        imageOfflineModel.setStrDocumentFileName(strWoId+"-8-"+"signature1.png");
        imageOfflineModel.setStrPhotoBase64String("");
        imageOfflineModel.setStrDocumentSource("");
        imageOfflineModel.setStrDocumentTypeId("");
        imageOfflineModel.setStrImagePath(compImagepath);
        imageOfflineModel.setStrWoId(strWoId);
        // 0 as the existing id marks this image row as a new record.
        imageOfflineModel.setImageisExistingId(0);
        photoOfflineTable.insertImagesData(imageOfflineModel);

        SaveImageDetails saveImageDetails = new SaveImageDetails();
        saveImageDetails.setStrDocumentTypeId("RM");
        saveImageDetails.setStrDocumentSource("status change");
        saveImageDetails.setStrDocumentFileName(strWoId+"-8-" +"signature1.png");
        saveImageDetails.setStrAttachedBy(strUserId);
        saveImageDetails.setStrIssueDate(strDate);
        saveImageDetails.setStrAttachedDate(strDate);
        saveImageDetails.setStrFileSize("0");
        saveImageDetails.setStrFileType("png");
        saveImageDetails.setStrDocumentSourceId("10");
        saveImageDetails.setStrWorkOrderId(strWoId);
        saveImageDetails.setStrStatusId("8");
        saveImageDetails.setStrDateAndTime(strdate);
        saveImageDetails.setTaskId("0");
        photoDetailSaveOfflineTable.insertPhotoDetaiData(saveImageDetails);
    }
}
