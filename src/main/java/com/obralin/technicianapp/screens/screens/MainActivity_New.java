/*
 * Drives the technician's home menu. It shows counts of pending reactive and preventive work
 * orders and the team size, provides day start and day end controls, opens the other screens, and
 * switches the app between online and offline work. On resume, once the day has been started,
 * wsCall runs a chain of background tasks: GetRmWorkOrderList, then GetPmWorkOrderList, then
 * ViewTeam. Each task starts the next from its onPostExecute, stores fresh lists in local tables,
 * and the chain ends in check(), which redraws the menu. Going offline is a two-step download,
 * master details (code 115) and then details (code 116), both answered through onTaskCompleted;
 * only the second step's success stores the online flag as false. Punching in or out writes the
 * "visibility" preference and restarts the activity so that onCreate reads it again, and fields
 * such as obj, pd and the public static lists are shared between these steps, so their order
 * matters.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.AddMemberModel;
import com.obralin.technicianapp.screens.beans.AssetDetailsModel;
import com.obralin.technicianapp.screens.beans.DayStartLocation;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.PPMPendingListModel;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.PmPendingWorkorderViewLovModel;
import com.obralin.technicianapp.screens.beans.PunchInModel;
import com.obralin.technicianapp.screens.beans.RmPendingHistoryModel;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.beans.ViewMemberModel;
import com.obralin.technicianapp.screens.callback.WebServiceTasks;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.PermissionManager;
import com.obralin.technicianapp.screens.common.SweetAlert.SweetAlertDialog;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.common.materialbarcodescanner.MaterialBarcodeScanner;
import com.obralin.technicianapp.screens.common.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.obralin.technicianapp.screens.offline.LovTaskLinesOfflineTable;
import com.obralin.technicianapp.screens.offline.OfflineSyncTask;
import com.obralin.technicianapp.screens.offline.PhotoOfflineTable;
import com.obralin.technicianapp.screens.offline.PmPendingOfflineTable;
import com.obralin.technicianapp.screens.offline.PpmTastLineOfflineList;
import com.obralin.technicianapp.screens.offline.RmPendingOfflineList;
import com.obralin.technicianapp.screens.offline.StatusListOfflineTable;
import com.obralin.technicianapp.screens.offline.WorkOrderHistoryOfflineTable;
import com.obralin.technicianapp.screens.others.ContractList;
import com.obralin.technicianapp.screens.webservices.GetAssetDetails;
import com.obralin.technicianapp.screens.webservices.OfflineDetailsMasterWebService;
import com.obralin.technicianapp.screens.webservices.OfflineDetailsWebservice;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every menu view registered in readElements, dispatching by view
 * id in onClick. It is also the WebServiceTasks callback for the request helpers created here, and
 * onTaskCompleted tells their replies apart by the integer code each helper was constructed with.
 */
public class MainActivity_New extends AppCompatActivity implements View.OnClickListener,WebServiceTasks {

    /**
     * The bar's background shows the stored online flag at a glance: black while it is true and
     * the text_red colour while it is false. Both onResume and check() set it from the preference,
     * not from the switch.
     */
    RelativeLayout actionBarLayout;
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle;
    IconicsImageView leftIcon, rightIcon, homeIcon;

    //getting reactive
    LinearLayout layoutRmPending, layoutRmHistory;
    /**
     * Labels of the reactive entries. onClick starts the shared fade on these labels rather than
     * on the tapped layouts, and the action itself runs from the animation's start callback.
     */
    TextView tvRmPending, tvRmHistory;
    /**
     * Badge for rmCount. It is hidden whenever the count is zero, whether that count came from the
     * server reply or from rows read from the local RM table in offline mode.
     */
    TextView tvRmPendingCount;
    /**
     * Single database handle taken from Database in onCreate. Every offline table helper created
     * in this class receives this same handle, so all local reads, deletes and inserts made here
     * go through it.
     */
    SQLiteDatabase sqLiteDatabase;

    //getting preventive
    LinearLayout layoutPmPending, layoutPmHistory,layoutAssetScan;
    TextView tvPmPending, tvPmHistory,tvScan;
    /**
     * Badge for pmCount. It is filled by GetPmWorkOrderList online or by the local PM table
     * offline, and hidden when the count is zero.
     */
    TextView tvPmPendingCount;

    //getting others
    LinearLayout layoutOthersMystock, layoutOthersSalesEnq, layoutOthersStockreq, layoutOthersGenStock, layoutOthersExpenceBooking, layoutContractStock;
    RelativeLayout layoutOthers;
    TextView tvOthersMystock, tvOthersSalesEnq, tvOthersStockreq, tvOthersGenStock, tvOthersExpenceBooking, tvContractStock;
    LinearLayout layoutOthersHead;


    //New Request
    LinearLayout layoutNewRequest;
    TextView tvNewRequest;
    /**
     * Records which menu entry was used last. This class reads it only in onResume, where the
     * value "Asset_Details" stops the work-order chain from running again; being public static, it
     * can also be read from outside this class.
     */
    public static String checkScreen = "0";
    /**
     * Set to "mystock" before MyStock opens and to "general" before StoresList opens. It is public
     * static, so code outside this class can read it.
     */
    public static String checkMystock = "0";
    public static String checkEBScreen = "0";
    //Material History
    LinearLayout layoutMaterialHistory;
    TextView tvOthersMaterialHistory;

    //Expence Claims
    LinearLayout layoutExpenseClaims;
    TextView tvExpenseClaims;

    //Stock History
    LinearLayout layoutStockHistory;
    TextView tvStockHistory;

    //DayStart
    LinearLayout layoutDayStart, layoutDayEnd, layoutRemoveMember, layoutViewTeam;
    TextView tvDayStart, tvDayEnd, tvRemoveMember, tvViewTeam;
    /**
     * Badge for the team size counted by ViewTeam; it is hidden when no members were counted.
     */
    TextView tvViewTeamCount;
    ImageButton ibNewServiceRequest;

    //Add Member
    LinearLayout layoutAddMember;
    /**
     * Text beside the offline switch names the action the switch would take: "GO OFFLINE" while
     * the app is online and "GO ONLINE" while it is offline.
     */
    TextView tvAddMember,tvGoOffline;
    TextView tvDayStartHeader;
    //Team count
    int teamCount = 0;
    /**
     * rmCount and pmCount are the pending counts from the last load, online or offline. The
     * offline switch reads them: when both are zero, going offline is refused with a "No Work
     * Orders" dialog.
     */
    int rmCount = 0;
    int pmCount = 0;
    //GPS
    GPSTracker gpsTracker;
    /**
     * Text forms of the most recent GPS reading. They are refreshed in onCreate, wsCall and
     * validation, and sent with the work-order list requests and the punch request.
     */
    String strLat, strLon;
    Double lat, lon;

    //Menu Items
    LinearLayout layoutReactiveHead, layoutReactiveMaintenence, layoutPreventiveHead, layoutInventoryHead;
    /**
     * Section containers that check() hides or shows depending on the online flag and the
     * day-start state.
     */
    RelativeLayout layoutPreventiveMaintenence, layoutInventory;

    //Containers
    LinearLayout layoutContainer, layoutMenuDayStart;

    //Other Variables
    int checkDayStart;
    /**
     * Current user id, read from the "id" preference file. It is sent as the user, employee or
     * leader id in every request made here, and is empty text if that preference was never saved.
     */
    String strUserId;

    //Day start
    public static int dayStartEnd;
    /**
     * Records behind the two day-dialog spinners, in server order and without the placeholder row.
     * Selected names are mapped back to ids by comparing text against these lists.
     */
    ArrayList<DayStartLocation> locationModels, dayStartLocations;
    /**
     * obj is one response slot shared by GetRmWorkOrderList, GetPmWorkOrderList, GetLocationList
     * and PunchInCall: each writes it in doInBackground and reads it in onPostExecute. The
     * work-order tasks never overlap because each starts the next only after reading obj, while
     * locationTypeObj and viewTeamObj each belong to a single task.
     */
    JSONObject obj, locationTypeObj, viewTeamObj;
    JsonParser jsonParser;
    SearchableSpinner locationTypeSpinner = null;
    SearchableSpinner locationSpinner = null;
    /**
     * Display lists for the two spinners. Each starts with a placeholder string from resources at
     * index 0, so spinner positions are one ahead of the record lists, and the code maps
     * selections by text rather than by position.
     */
    ArrayList<String> stringLocation, stringLocationType;
    ArrayAdapter<String> locationAdapter, locationTypeAdapter;
    ImageView close;
    /**
     * The day start/end dialog currently open. The close icon dismisses it, and so does
     * PunchInCall on success just before the activity restarts.
     */
    Dialog dayStartDialog;
    DayStartLocation dayStartLocation;
    /**
     * START or END button of the day dialog; its label follows the mode set before dayStartDialog
     * runs, and its click runs validation().
     */
    Button punchinButton;
    /**
     * Request bodies for the two work-order list calls; each is rebuilt in its task's
     * doInBackground from the current user id and coordinates.
     */
    RmPendingListModel rmPendingListModel, pmPendingListModel;
    /**
     * In-memory copy of the last reactive list. The offline branch of wsCall replaces it with rows
     * from the local table, and PunchInCall resets it to an empty list.
     */
    ArrayList<RmPendingListModel> rmPendingListModels;
    PunchInModel punchInModel;

    //ImageViews
    ImageView ivEndImage,ivNewWo,ivRmHistory,ivPmHistory,ivAddMember,ivRemoveMember,ivViewMember,ivPmPending,ivScan;
    //Values from spinner
    String strlocationTypeId, strlocationId;

    //Animation
    Animation animation;

    //Server Data
    AddMemberModel addMemberModel;

    //Database
    RmPendingOfflineList rmOfflineDataBase;
    PmPendingOfflineTable pmPendingOfflineTable;
    /**
     * In-memory copy of the last preventive list, filled either from the server reply or from the
     * local PM table.
     */
    ArrayList<PPMPendingListModel> ppmPendingListModels;

    ArrayList<ViewMemberModel> viewMemberModels;

    //OfflineSwitch
    Switch offlineSwitch;
    /**
     * Local copy of the ISONLINE preference, refreshed in onResume, wsCall, wsPmCall and check().
     * The online-only menu entries test this copy before they open anything.
     */
    boolean isOnline;

    /**
     * Result of the last barcode lookup. Case 117 in onTaskCompleted resets it to null before
     * parsing, so null afterwards means the reply contained no asset item.
     */
    AssetDetailsModel assetDetailsModel  ;

    //OfflineSync
    SweetAlertDialog pd;
    StatusListOfflineTable statusListOfflineTable;
    PhotoOfflineTable photoOfflineTable;
    Database database;
    public static ArrayList<StatusListModel> statusList;
    public static ArrayList<ImageListModel> getFiles;

    WorkOrderHistoryOfflineTable workOrderHistoryOfflineTable;
    public static ArrayList<RmPendingHistoryModel> workOrderHistoryList;

    PpmTastLineOfflineList ppmTastLineOfflineList;
    /**
     * Public static list of LOV items for the Taskline entry being parsed in case 116. After the
     * loop it holds the items of the last such entry.
     */
    public static ArrayList<PmPendingWorkorderViewLovModel> ppmtaskspinnerdata;
    ArrayList<PPMWoTaskModel> ppmTaskListModels;

    LovTaskLinesOfflineTable lovTaskLinesOfflineTable;
    public  static String  checkpmOrrm;

    /**
     * Public static list of the preventive work orders found for the scanned asset in case 117; it
     * is recreated for each "Assets" entry.
     */
    public static ArrayList<PPMPendingListModel> pmAssetListModels;

    /**
     * Public static list of the reactive work orders found for the scanned asset in case 117; it
     * is also recreated for each "Assets" entry.
     */
    public static ArrayList<RmPendingListModel> rmAssetListModels;
    public static String ppmDialogViewPos;



    /**
     * Builds the screen and its shared state in a fixed order. readElements must come first
     * because every later step uses the views it binds. preferences() then loads the user id and
     * day-start flag that onResume and the tasks need. The database and GPS helpers are created
     * before any loading can start. No list is loaded here; onResume, which always follows
     * onCreate, decides whether to load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display on for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readElements();
        jsonParser = new JsonParser();
        preferences();
        database=new Database(MainActivity_New.this);
        sqLiteDatabase = database.getSqlDatabase();
        gpsTracker = new GPSTracker(this);
        // Initial coordinates only; wsCall and validation take a fresh reading just before sending
        // them.
        lat = gpsTracker.getLatitude();
        lon = gpsTracker.getLongitude();
        strLat = String.valueOf(lat);
        strLon = String.valueOf(lon);

        // A fade from 30% to full opacity over 500 ms, shared by every animated menu entry. Each
        // click replaces the animation's listener, so only the most recently tapped entry's action
        // runs, and it runs at the start of the fade rather than at its end.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        actionbarLeftIcon.setVisibility(View.VISIBLE);
        actionbarHomeIcon.setVisibility(View.INVISIBLE);
        leftIcon.setVisibility(View.GONE);
        offlineSwitch.setVisibility(View.VISIBLE);
        tvGoOffline.setVisibility(View.VISIBLE);
        // White person icon, 25 dp, for the profile entry that the actionbar_right_icon case in
        // onClick opens.
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        // A click listener is used instead of a checked-change listener, so the setChecked calls
        // made here, in onResume and in check() never re-enter this code. By the time onClick runs
        // the switch has already toggled, so isChecked() reports its new state.
        offlineSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switched on: the online flag is stored at once and wsCall reloads the lists from
                // the server.
                if(offlineSwitch.isChecked())
                {
                    Util.setOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE,true);
                    tvGoOffline.setText("GO OFFLINE");
                    wsCall();

                    offlineSwitch.setChecked(true);
                }
                else {
                    // Switched off while both pending counts are zero: going offline is refused
                    // and the switch is put back on. The stored flag was never changed, so the app
                    // stays online.
                    if(rmCount==0 && pmCount==0){
                        Util.dialog(MainActivity_New.this, "No Work Orders");
                        tvGoOffline.setText("GO OFFLINE");
                        offlineSwitch.setChecked(true);
                    }else{
                        // Switched off with work to take along: the stored flag stays true until
                        // case 116 in onTaskCompleted completes the download, so a failed download
                        // leaves the app online.
                        offlineSwitch.setChecked(false);
                        getOfflineMasterDetails(strUserId);
                    }

                }
            }
        });
    }

    /**
     * Every case except the scan entry plays the shared fade on the tapped entry's label and acts
     * from onAnimationStart. Most cases set the static checkScreen before opening a screen.
     * Entries that need the server test isOnline and call warningMsg() instead when the app is
     * offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_rm_pending:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                         checkScreen = "RmPendingWo";
                        startActivity(new Intent(MainActivity_New.this, RmPendingList.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvRmPending.startAnimation(animation);
                break;
            case R.id.layout_rm_history:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                         checkScreen = "RmHistoryWo";
                        startActivity(new Intent(MainActivity_New.this, RmHistoryList.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvRmHistory.startAnimation(animation);
                break;

            case R.id.layout_pm_pending:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // The preventive pending list opens through the permission check instead
                        // of being started directly like the other lists.
                        checkFolderPermission();
                        checkScreen = "pmPending";
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvPmPending.startAnimation(animation);
                break;

            case R.id.layout_pm_history:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                         checkScreen = "pmHistoryWo";
                        startActivity(new Intent(MainActivity_New.this, PmHistoryList.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvPmHistory.startAnimation(animation);
                break;

            case R.id.layout_others_mystock:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        startActivity(new Intent(MainActivity_New.this, MyStock.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                        // MyStock is started before checkMystock and checkScreen are assigned.
                        // startActivity only queues the launch, so these assignments finish before
                        // the new screen is created.
                        checkMystock = "mystock";
                        checkScreen="Mystock";
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvOthersMystock.startAnimation(animation);
                break;

            case R.id.layout_others_sales_enq:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // Sales enquiry opens a confirmation dialog first; the screen itself
                        // starts only from that dialog's Proceed button.
                        salesEnqueryDialog();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvOthersSalesEnq.startAnimation(animation);
                break;

            case R.id.layout_others_sales_req:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        checkScreen = "MaterialPurchase";
                        // The same WorkOrderList screen serves material purchase and expense
                        // booking; within this class the only difference between the two launches
                        // is the checkScreen value set just before.
                        startActivity(new Intent(MainActivity_New.this, WorkOrderList.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvOthersStockreq.startAnimation(animation);
                break;

            case R.id.layout_others_gen_stock:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // checkScreen is not touched here, so it keeps whatever value the previous
                        // entry left.
                        startActivity(new Intent(MainActivity_New.this, StoresList.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                        checkMystock = "general";
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvOthersGenStock.startAnimation(animation);
                break;

            case R.id.layout_others_expence_booking:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                         checkScreen = "ExpenceBooking";
                        startActivity(new Intent(MainActivity_New.this, WorkOrderList.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvOthersExpenceBooking.startAnimation(animation);
                break;

            case R.id.others_contract_stock:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                         checkScreen = "ProjectStock";
                         startActivity(new Intent(MainActivity_New.this, ContractList.class));
                         overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvContractStock.startAnimation(animation);
                break;

            case R.id.layout_rm_new_request:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // A new service request needs the server, so while offline this entry only
                        // shows the warning.
                        if (isOnline) {
                            checkScreen = "NewReq";
                            startActivity(new Intent(MainActivity_New.this, NewServiceRequest.class));
                            overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                        }else{
                            warningMsg();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvNewRequest.startAnimation(animation);
                break;

            case R.id.rm_new_service_request_image_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // Image-button shortcut to the new-request screen. Unlike the list entry,
                        // it leaves checkScreen unchanged.
                        if (isOnline) {
                            startActivity(new Intent(MainActivity_New.this, NewServiceRequest.class));
                            overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                        }else{
                            warningMsg();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                ibNewServiceRequest.startAnimation(animation);
                break;

            case R.id.layout_others_material_history:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                         checkScreen = "MaterialHis";
                        startActivity(new Intent(MainActivity_New.this, MaterialHistoryView.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvOthersMaterialHistory.startAnimation(animation);
                break;

            case R.id.layout_others_pending_exp_claims:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                         checkScreen = "ExpClaim";
                        startActivity(new Intent(MainActivity_New.this, ExpenseClaims.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvExpenseClaims.startAnimation(animation);
                break;

            case R.id.layout_others_pending_stock_req:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                         checkScreen = "StockHis";
                        startActivity(new Intent(MainActivity_New.this, PendingStockRequest.class));
                        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvStockHistory.startAnimation(animation);
                break;

            case R.id.layout_da_day_start:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // Day start is not gated by isOnline. Its location fetch checks only
                        // whether the device has a network, and mode 1 makes the dialog show START
                        // and post to the punch-in endpoint.
                        dayStartEnd = 1;
                        dayStartDialog(MainActivity_New.this);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvDayStart.startAnimation(animation);
                break;

            case R.id.layout_da_add_member:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // Team changes need the server, so offline taps on add, view and remove
                        // member only show the warning.
                        if (isOnline) {
                            checkScreen = "AddMember";
                            startActivity(new Intent(MainActivity_New.this, AddMember.class));
                        }else{
                            warningMsg();
                       }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvAddMember.startAnimation(animation);
                break;

            case R.id.layout_my_team_list:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        if (isOnline) {
                            checkScreen = "ViewTeam";
                            startActivity(new Intent(MainActivity_New.this, ViewMember.class));
                        }else{
                            warningMsg();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvViewTeam.startAnimation(animation);
                break;

            case R.id.layout_da_day_end:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        if (isOnline) {
                            // Day end is gated by isOnline as well as by check(), which disables
                            // this entry while the team count is above zero. Mode 0 makes the
                            // dialog show END and post to the punch-out endpoint.
                            dayStartEnd = 0;
                            dayStartDialog(MainActivity_New.this);
                        }else{
                            warningMsg();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvDayEnd.startAnimation(animation);
                break;

            case R.id.layout_da_remove_member:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        if (isOnline) {
                            checkScreen = "RemoveMember";
                            startActivity(new Intent(MainActivity_New.this, RemoveMember.class));
                        }else{
                            warningMsg();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                tvRemoveMember.startAnimation(animation);
                break;

            case R.id.layout_pm_wo_history_scan:
                // The scan entry runs without the fade. Setting checkScreen to "Asset_Details"
                // before the scanner opens makes onResume skip the list reload when this activity
                // comes back to the front; the value stays until another entry overwrites it, so
                // later returns skip the reload too.
                if (isOnline) {
                    checkScreen = "Asset_Details";
                    startScan();
                }else{
                    warningMsg();
                }
                break;


            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // The profile screen uses a different enter transition from the other
                        // screens.
                        startActivity(new Intent(MainActivity_New.this, Profile.class));
                        overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                rightIcon.startAnimation(animation);
                break;
        }
    }


    /**
     * Runs after onCreate and every time the user comes back. It re-syncs the bar colour and
     * switch from the stored flag, then redraws the menu with check() using the team count from
     * the previous load, which is 0 in a fresh instance. Lists are reloaded only when the day has
     * been started (checkDayStart 1) and the last entry used was not the asset scan. ViewTeam
     * later calls check() again with the fresh team count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isOnline = Util.getOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE);

        if(isOnline){
            actionBarLayout.setBackgroundColor(Color.BLACK);
            tvGoOffline.setText("GO OFFLINE");
            offlineSwitch.setChecked(true);
        }else{
            actionBarLayout.setBackgroundColor(getResources().getColor(R.color.text_red));
            tvGoOffline.setText("GO ONLINE");
            offlineSwitch.setChecked(false);
        }
        check();
        if(checkDayStart == 1 && !checkScreen.equals("Asset_Details")) {
            wsCall();
        }
    }

    /**
     * Binds every view this class uses and registers the activity as click listener for each menu
     * entry and the profile icon. Each registered id has a matching case in onClick. It must run
     * before any other method touches these fields.
     */
    public void readElements() {
        actionBarLayout = (RelativeLayout) findViewById(R.id.actionbar_layout);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);

        //getting reactive
        layoutRmPending = (LinearLayout) findViewById(R.id.layout_rm_pending);
        layoutRmHistory = (LinearLayout) findViewById(R.id.layout_rm_history);

        //getting preventive
        layoutPmPending = (LinearLayout) findViewById(R.id.layout_pm_pending);
        layoutPmHistory = (LinearLayout) findViewById(R.id.layout_pm_history);

        //getting others
        layoutOthersMystock = (LinearLayout) findViewById(R.id.layout_others_mystock);
        layoutOthersSalesEnq = (LinearLayout) findViewById(R.id.layout_others_sales_enq);
        layoutOthersStockreq = (LinearLayout) findViewById(R.id.layout_others_sales_req);
        layoutOthersGenStock = (LinearLayout) findViewById(R.id.layout_others_gen_stock);
        layoutOthersExpenceBooking = (LinearLayout) findViewById(R.id.layout_others_expence_booking);
        layoutContractStock = (LinearLayout) findViewById(R.id.others_contract_stock);

        //New Request
        layoutNewRequest = (LinearLayout) findViewById(R.id.layout_rm_new_request);

        //Material History
        layoutMaterialHistory = (LinearLayout) findViewById(R.id.layout_others_material_history);

        //Expence Claims
        layoutExpenseClaims = (LinearLayout) findViewById(R.id.layout_others_pending_exp_claims);

        //Stock History
        layoutStockHistory = (LinearLayout) findViewById(R.id.layout_others_pending_stock_req);

        //DayStart
        layoutDayStart = (LinearLayout) findViewById(R.id.layout_da_day_start);

        //View Team, Remove Member
        layoutRemoveMember = (LinearLayout) findViewById(R.id.layout_da_remove_member);
        layoutViewTeam = (LinearLayout) findViewById(R.id.layout_my_team_list);
        layoutAssetScan = (LinearLayout) findViewById(R.id.layout_pm_wo_history_scan);
        // The scan entry is made visible in code, whatever visibility the layout gives it.
        layoutAssetScan.setVisibility(View.VISIBLE);

        //get Text View
        tvRmPending = (TextView) findViewById(R.id.textview_rm_pending);
        tvRmHistory = (TextView) findViewById(R.id.textview_rm_history);
        tvPmPending = (TextView) findViewById(R.id.textview_pm_pending);
        tvPmHistory = (TextView) findViewById(R.id.textview_pm_history);
        tvOthersMystock = (TextView) findViewById(R.id.textview_others_my_stock);
        tvOthersSalesEnq = (TextView) findViewById(R.id.textview_others_sales_enq);
        tvOthersStockreq = (TextView) findViewById(R.id.textview_others_stock_req);
        tvOthersGenStock = (TextView) findViewById(R.id.textview_others_gen_stock);
        tvOthersExpenceBooking = (TextView) findViewById(R.id.textview_others_expence_booking);
        tvContractStock = (TextView) findViewById(R.id.textview_others_contract_stock);
        tvNewRequest = (TextView) findViewById(R.id.textview_rm_new_request);
        tvOthersMaterialHistory = (TextView) findViewById(R.id.textview_others_material_history);
        tvExpenseClaims = (TextView) findViewById(R.id.textview_others_pending_exp_claims);
        tvStockHistory = (TextView) findViewById(R.id.textview_others_pending_stock_req);
        tvRmPendingCount = (TextView) findViewById(R.id.main_rm_pending_count_textview);
        tvPmPendingCount = (TextView) findViewById(R.id.main_pm_pending_count_textview);
        tvDayStart = (TextView) findViewById(R.id.textview_da_day_start);
        ibNewServiceRequest = (ImageButton) findViewById(R.id.rm_new_service_request_image_button);
        layoutDayEnd = (LinearLayout) findViewById(R.id.layout_da_day_end);
        tvDayEnd = (TextView) findViewById(R.id.textview_da_day_end);
        tvAddMember = (TextView) findViewById(R.id.textview_add_member);
        tvRemoveMember = (TextView) findViewById(R.id.textview_remove_member);
        tvDayStartHeader = (TextView) findViewById(R.id.textview_day_start_heading);
        tvViewTeam = (TextView) findViewById(R.id.textview_my_team_list);
        tvViewTeamCount = (TextView) findViewById(R.id.main_view_team_count_textview);

        //Getting Menu objects
        layoutReactiveHead = (LinearLayout) findViewById(R.id.layout_reactive_head);
        layoutReactiveMaintenence = (LinearLayout) findViewById(R.id.reactive_maintenece_layout);
        layoutPreventiveHead = (LinearLayout) findViewById(R.id.layout_preventive_head);
        layoutPreventiveMaintenence = (RelativeLayout) findViewById(R.id.preventive_maintenece_layout);
        layoutInventoryHead = (LinearLayout) findViewById(R.id.layout_inventory_head);
        layoutInventory = (RelativeLayout) findViewById(R.id.inventory_layout);
        layoutOthersHead = (LinearLayout) findViewById(R.id.layout_others_head);
        layoutOthers = (RelativeLayout) findViewById(R.id.others_layout);

        layoutContainer = (LinearLayout) findViewById(R.id.main_container_layout);
        layoutAddMember=(LinearLayout) findViewById(R.id.layout_da_add_member);


        layoutMenuDayStart = (LinearLayout) findViewById(R.id.day_start_layout);

        //initialise image
        ivEndImage=(ImageView)findViewById(R.id.main_end_image);
        ivNewWo=(ImageView)findViewById(R.id.main_new_req_imageview);
        ivRmHistory=(ImageView) findViewById(R.id.main_rm_history_imageview);
        ivPmHistory=(ImageView) findViewById(R.id.main_pm_history_imageview);
        ivAddMember=(ImageView) findViewById(R.id.main_team_add_member_image);
        ivRemoveMember=(ImageView) findViewById(R.id.main_team_remove_member_image);
        ivViewMember=(ImageView) findViewById(R.id.main_team_view_member_imageview);
        ivPmPending=(ImageView) findViewById(R.id.main_pm_pending_imageview);
        ivScan=(ImageView) findViewById(R.id.main_pm_wo_history_scan_imageview);
        tvScan=(TextView) findViewById(R.id.textview_pm_wo_history_scan);

        //OfflineSwitch
        offlineSwitch = (Switch) findViewById(R.id.actionbar_go_offline);

        tvGoOffline=(TextView) findViewById(R.id.actionbar_go_offline_textview);

        // Registration order does not matter, because onClick dispatches by view id.
        layoutRmPending.setOnClickListener(this);
        layoutRmHistory.setOnClickListener(this);
        layoutPmPending.setOnClickListener(this);
        layoutPmHistory.setOnClickListener(this);
        layoutOthersMystock.setOnClickListener(this);
        layoutOthersSalesEnq.setOnClickListener(this);
        layoutOthersStockreq.setOnClickListener(this);
        layoutOthersGenStock.setOnClickListener(this);
        layoutOthersExpenceBooking.setOnClickListener(this);
        layoutNewRequest.setOnClickListener(this);
        layoutContractStock.setOnClickListener(this);
        layoutMaterialHistory.setOnClickListener(this);
        layoutExpenseClaims.setOnClickListener(this);
        layoutStockHistory.setOnClickListener(this);
        layoutDayStart.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        ibNewServiceRequest.setOnClickListener(this);
        layoutDayEnd.setOnClickListener(this);
        layoutAddMember.setOnClickListener(this);
        layoutRemoveMember.setOnClickListener(this);
        layoutViewTeam.setOnClickListener(this);
        layoutAssetScan.setOnClickListener(this);

    }

    /**
     * Reads two preference files. The user id comes from key "id" and is empty text if never
     * saved. The day-start state comes from key "visibility" and is -1 if never saved; PunchInCall
     * writes 1 after a start and 0 after an end. It runs only in onCreate, which is why
     * PunchInCall restarts the activity. With -1, check() changes neither the day-start menu nor
     * the main container while online, and onResume loads no lists.
     */
    public void preferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("id", 0);
        strUserId = sharedPreferences.getString("id", "");

        SharedPreferences preferences=getSharedPreferences("visibility",0);
        checkDayStart =preferences.getInt("visibility",-1);

    }

    /**
     * Entry point for refreshing the counts. Online with network, it either runs OfflineSyncTask
     * when the OFFLINE_SYNC_KEY preference is set, or starts the server chain of RM list, PM list
     * and team. Online without network it only shows "Network Issue". Offline it counts the
     * locally stored RM orders and hands over to wsPmCall, which takes its offline branch too
     * because it reads the same flag.
     */
    public void wsCall() {
        // Re-read because the switch listener may have just stored a new value.
        isOnline = Util.getOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE);
        if (isOnline) {
            if (NetWorkStatus.getInstance(MainActivity_New.this).isOnline()) {
                // Fresh coordinates are taken here because the RM and PM tasks read strLat and
                // strLon in doInBackground.
                lat = gpsTracker.getLatitude();
                lon = gpsTracker.getLongitude();
                strLat = String.valueOf(lat);
                strLon = String.valueOf(lon);
                // When this key is set, OfflineSyncTask runs instead of the RM list request, so
                // this call does not start the RM, PM and team chain.
                if (Util.getKeyInSharedPreferences(MainActivity_New.this, Constants.OFFLINE_SYNC_KEY)) {
                    OfflineSyncTask syncTask = new OfflineSyncTask(MainActivity_New.this);
                    syncTask.execute();
                } else {
                    new GetRmWorkOrderList().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PENDING_RMWO);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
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
                // getRmListBooking(0) reads the RM rows saved by the last online load, and the
                // loop adds one per row, so count equals the list size. For example, 3 stored rows
                // show a badge of "3", and an empty table hides the badge.
                rmOfflineDataBase = new RmPendingOfflineList(MainActivity_New.this, sqLiteDatabase);
                rmPendingListModels = new ArrayList<>();
                rmPendingListModels = rmOfflineDataBase.getRmListBooking(0);
                int count = 0;
                for (int i = 0; i < rmPendingListModels.size(); i++) {
                    count++;
                }
                rmCount = count;
                tvRmPendingCount.setText(String.valueOf(count));
                if (count == 0) {
                    tvRmPendingCount.setVisibility(View.INVISIBLE);
                } else {
                    tvRmPendingCount.setVisibility(View.VISIBLE);
                }
                // The PM count follows; the team count is not reloaded in offline mode, so
                // teamCount keeps its last value.
                wsPmCall();
            }
    }

    /**
     * Same pattern for preventive orders. It is reached from wsCall's offline branch and from
     * GetRmWorkOrderList.onPostExecute. Online it starts GetPmWorkOrderList, which in turn starts
     * the team request.
     */
    public void wsPmCall() {
        isOnline = Util.getOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE);
        if (isOnline) {
            if (NetWorkStatus.getInstance(MainActivity_New.this).isOnline()) {
                new GetPmWorkOrderList().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PENDING_PPM_WO);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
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
                // Offline PM count from the local table. pmCount is updated as well, so the
                // offline switch's zero-count check still sees it.
                pmPendingOfflineTable = new PmPendingOfflineTable(MainActivity_New.this, sqLiteDatabase);
                ppmPendingListModels = new ArrayList<>();
                ppmPendingListModels = pmPendingOfflineTable.getPmListBooking(0);
                int count = 0;
                for (int i = 0; i < ppmPendingListModels.size(); i++) {
                    count++;
                }
                pmCount=count;
                tvPmPendingCount.setText(String.valueOf(count));
                if (count == 0) {
                    tvPmPendingCount.setVisibility(View.INVISIBLE);
                } else {
                    tvPmPendingCount.setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * Loads location types for the day dialog. It checks only the device's network status, not the
     * stored online flag, and uses the same base address constant as the team, location and punch
     * calls.
     */
    public void wsLocationTypeCall() {
        if (NetWorkStatus.getInstance(MainActivity_New.this).isOnline()) {
            new GetLocationTypeList().execute(Constants.SILVERFOX_BASE_URI_new.toString(), Constants.GET_MY_TEAM_LOCATION_TYPE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Starts ViewTeam, the last step of the online chain. Like wsLocationTypeCall, it checks only
     * the device's network status.
     */
    public void wsViewTeamCall() {
        if (NetWorkStatus.getInstance(MainActivity_New.this).isOnline()) {
            new ViewTeam().execute(Constants.SILVERFOX_BASE_URI_new, Constants.VIEW_TEAM_MEMBER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Back asks for confirmation. Yes finishes this activity; No has an empty handler, and
     * AlertDialog closes itself after either button.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
        builder.setMessage("Do you want to exit ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }


    /**
     * When checkIsGreaterThanM() is true, the preventive list needs storage read, storage write
     * and phone-state permissions. If any is missing, all are requested and the list is still
     * opened straight away, without waiting for the user's answer. Otherwise the list opens
     * directly.
     */
    private void checkFolderPermission() {
        if (PermissionManager.checkIsGreaterThanM()) {
            if (PermissionManager.checkPermissionForReadExternalStorage(MainActivity_New.this) && PermissionManager.checkPermissionForWriteExternalStorage(MainActivity_New.this) && PermissionManager.checkPermissionForReadPhoneState(MainActivity_New.this)) {
                startActivity(new Intent(MainActivity_New.this, PmPendingWorkOrderList.class));
                overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
            } else {
                PermissionManager.requestPermissionForAll(MainActivity_New.this);
                startActivity(new Intent(MainActivity_New.this, PmPendingWorkOrderList.class));
                overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
            }
        } else {
            startActivity(new Intent(MainActivity_New.this, PmPendingWorkOrderList.class));
            overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
        }
    }

    /**
     * Non-cancelable confirmation, so only its two buttons close it. Proceed opens SalesEnquiry
     * and then dismisses the dialog; Cancel only dismisses it.
     */
    public void salesEnqueryDialog() {
        final Dialog dialog = new Dialog(MainActivity_New.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sales_enq_dialog);
        dialog.setCancelable(false);
        Button btnProceed = (Button) dialog.findViewById(R.id.sales_enq_dialog_proceed_button);
        Button btnCancel = (Button) dialog.findViewById(R.id.sales_enq_dialog_cancel_button);
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity_New.this, SalesEnquiry.class));
                overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * First step of the online chain. doInBackground posts the service user name and password, the
     * user id and the coordinates, and leaves the parsed reply in obj. onPostExecute replaces the
     * local RM table with the reply, updates rmCount and the badge, and starts wsPmCall. On a null
     * reply it shows "Server Issue" and the chain stops there.
     */
    class GetRmWorkOrderList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... args) {
            // Runs on the background thread, but it only reads fields that wsCall set on the UI
            // thread just before execute.
            rmPendingListModel = new RmPendingListModel();
            rmPendingListModel.setStrUsername(Constants.USERNAME);
            rmPendingListModel.setStrPassword(Constants.PASSWORD);
            rmPendingListModel.setStrUserId(strUserId);
            rmPendingListModel.setStrLat(strLat);
            rmPendingListModel.setStrLon(strLon);
            obj = jsonParser.GetRmPendingList(args[0], args[1], rmPendingListModel);
            // Results reach onPostExecute through obj, not through the returned value.
            return null;
        }

        /**
         * Shows a non-cancelable spinner on a transparent window background (colour 0).
         * onPostExecute dismisses it on both the success path and the failure path.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(MainActivity_New.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        /**
         * A null obj means no parsed reply. Any other object is treated as a reply, even one
         * without the expected arrays, in which case the count simply stays at zero.
         */
        protected void onPostExecute(String file_url) {
            if (obj != null) {
                // The count restarts at zero for this reply, so repeated loads do not add up.
                rmCount = 0;
                try {
                    rmPendingListModels = new ArrayList<RmPendingListModel>();
                    rmOfflineDataBase = new RmPendingOfflineList(MainActivity_New.this, sqLiteDatabase);
                    // The local table is emptied before parsing starts. A reply without
                    // "WorkOrders" therefore leaves it empty, and after a JSONException partway
                    // through, the rows already inserted stay while rmCount matches them.
                    rmOfflineDataBase.deleteRmPendingListAll();
                    //Result Array
                    JSONArray resultArray = obj.getJSONArray("WorkOrders");
                    // Orders are nested: each "WorkOrders" entry carries its own
                    // "PendingWorkOrders" list. With two entries holding 3 and 1 orders, the badge
                    // reads "3" after the first entry and "4" after the second, and rmCount ends
                    // at 4.
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject resultObject = resultArray.getJSONObject(i);
                        //Pending work orders array
                        JSONArray pendingWOArray = resultObject.getJSONArray("PendingWorkOrders");
                        for (int j = 0; j < pendingWOArray.length(); j++) {
                            RmPendingListModel rmPendingListModel = new RmPendingListModel();
                            JSONObject rmPendingobject = pendingWOArray.getJSONObject(j);
                            // Each field is read with getString, so a missing key throws
                            // JSONException and parsing stops at this order; only
                            // SpecialInstructions has a null check.
                            rmPendingListModel.setStrAsset(rmPendingobject.getString("Asset"));
                            rmPendingListModel.setStrClientId(rmPendingobject.getString("ClientId"));
                            rmPendingListModel.setStrClientName(rmPendingobject.getString("ClientName"));
                            rmPendingListModel.setStrCustomerContract(rmPendingobject.getString("CustomerContract"));
                            rmPendingListModel.setStrFaultCategoryCode(rmPendingobject.getString("FaultCategoryCode"));
                            rmPendingListModel.setStrFaultCategoryName(rmPendingobject.getString("FaultCategoryName"));
                            rmPendingListModel.setStrFaultCode(rmPendingobject.getString("FaultCode"));
                            rmPendingListModel.setStrFaultCodeId(rmPendingobject.getString("FaultCodeId"));
                            rmPendingListModel.setStrFaultDescription(rmPendingobject.getString("FaultDescription"));
                            rmPendingListModel.setStrFinalJobCompletionPhoto(rmPendingobject.getString("FaultDescription"));
                            rmPendingListModel.setStrId(rmPendingobject.getString("WOId"));
                            rmPendingListModel.setStrLocation(rmPendingobject.getString("Location"));
                            rmPendingListModel.setStrMRNo(rmPendingobject.getString("MRNo"));
                            rmPendingListModel.setStrPriorityId(rmPendingobject.getString("PriorityId"));
                            rmPendingListModel.setStrPriorityName(rmPendingobject.getString("PriorityName"));
                            rmPendingListModel.setStrScheduledDate(rmPendingobject.getString("ScheduledDate"));
                            rmPendingListModel.setStrServiceGroupId(rmPendingobject.getString("ServiceGroupId"));
                            rmPendingListModel.setStrServiceGroupName(rmPendingobject.getString("ServiceGroupName"));
                            rmPendingListModel.setStrStatus(rmPendingobject.getString("Status"));
                            rmPendingListModel.setStrStatusId(rmPendingobject.getString("StatusId"));
                            rmPendingListModel.setStrReportedDate(rmPendingobject.getString("ReportedDate"));
                            rmPendingListModel.setStrWONo(rmPendingobject.getString("WONo"));
                            rmPendingListModel.setStrWorkDescription(rmPendingobject.getString("WorkDescription"));
                            rmPendingListModel.setStrClientContractId(rmPendingobject.getString("ClientContractId"));
                            rmPendingListModel.setStrLatitude(rmPendingobject.getString("Latitude"));
                            rmPendingListModel.setStrLongitude(rmPendingobject.getString("Longitude"));
                            // Each freshly loaded order starts with signature id "0".
                            rmPendingListModel.setStrSignatureHoldId("0");
                            rmPendingListModel.setStrtimmer(rmPendingobject.getString("timmer"));
                            rmPendingListModel.setStrtimmer1(rmPendingobject.getString("timmer1"));
                            //Special Instructions
                            if (rmPendingobject.isNull("SpecialInstructions")) {
                                rmPendingListModel.setStrSpecialInstructions("");
                            } else {
                                rmPendingListModel.setStrSpecialInstructions(rmPendingobject.getString("SpecialInstructions"));
                            }
                            // A StatusId of "17" gives the order work-started flag 0; any other
                            // status gives 1.
                            String statusId = rmPendingListModel.getStrStatusId().toString();
                            if (statusId.equals("17")) {
                                Log.e("2", "2");
                                rmPendingListModel.setCheckWorkStarted(0);
                            } else {
                                Log.e("3", "3");
                                rmPendingListModel.setCheckWorkStarted(1);
                            }
                            rmCount=rmCount+1;
                            // The badge becomes visible as soon as one order has been counted.
                            tvRmPendingCount.setVisibility(View.VISIBLE);
                            rmPendingListModels.add(rmPendingListModel);
                            // Each order is kept both in the in-memory list and in the local table
                            // that wsCall's offline branch later counts.
                            rmOfflineDataBase.insertRmPendingData(rmPendingListModel);

                        }
                        tvRmPendingCount.setText(String.valueOf(rmCount));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Covers an empty reply or a parse error before the first order.
                if (rmCount == 0) {
                    tvRmPendingCount.setVisibility(View.INVISIBLE);
                }
                // The PM step starts only after obj has been read here, because GetPmWorkOrderList
                // overwrites the same field. It starts even when a JSONException cut parsing
                // short.
                wsPmCall();
            } else {
                // On a null reply the PM and team steps do not run, so their badges keep their
                // previous values.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            dialog.dismiss();
        }
    }


    /**
     * Second step of the chain, with the same shape as the RM step. It sends the same kind of
     * request model through GetRmPendingList to the PPM endpoint, replaces the local PM table with
     * the "PPMPendingWorkOrders" items of the reply, sets pmCount and the badge, and then starts
     * the team request.
     */
    class GetPmWorkOrderList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... args) {
            // The request body reuses RmPendingListModel; only the endpoint passed in args[1]
            // differs from the RM step.
            pmPendingListModel = new RmPendingListModel();
            pmPendingListModel.setStrUsername(Constants.USERNAME);
            pmPendingListModel.setStrPassword(Constants.PASSWORD);
            pmPendingListModel.setStrUserId(strUserId);
            pmPendingListModel.setStrLat(strLat);
            pmPendingListModel.setStrLon(strLon);
            obj = jsonParser.GetRmPendingList(args[0], args[1], pmPendingListModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(MainActivity_New.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        protected void onPostExecute(String file_url) {
            if (obj != null) {
               pmCount = 0;
                try {

                    ppmPendingListModels = new ArrayList<PPMPendingListModel>();
                    pmPendingOfflineTable = new PmPendingOfflineTable(MainActivity_New.this, sqLiteDatabase);
                    // As in the RM step, the table is cleared before parsing, so a parse error
                    // leaves only the orders inserted so far.
                    pmPendingOfflineTable.deletePmPendingListAll();
                    //Result Array
                    JSONArray resultArray = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject resultObject = resultArray.getJSONObject(i);
                        //Pending PPM work orders array
                        JSONArray pmpendingWOArray = resultObject.getJSONArray("PPMPendingWorkOrders");
                        for (int j = 0; j < pmpendingWOArray.length(); j++) {
                            PPMPendingListModel ppmPendingListModel = new PPMPendingListModel();
                            JSONObject ppmPendingobject = pmpendingWOArray.getJSONObject(j);
                            ppmPendingListModel.setStrAsset(ppmPendingobject.getString("Asset"));
                            ppmPendingListModel.setStrAssetCode(ppmPendingobject.getString("AssetCode"));
                            ppmPendingListModel.setStrAssignedTo(ppmPendingobject.getString("AssignedTo"));
                            ppmPendingListModel.setStrBaseUnitName(ppmPendingobject.getString("BaseUnitName"));
                            ppmPendingListModel.setStrClientId(ppmPendingobject.getString("ClientId"));
                            ppmPendingListModel.setStrClientName(ppmPendingobject.getString("ClientName"));
                            ppmPendingListModel.setStrCustomerContract(ppmPendingobject.getString("CustomerContract"));
                            ppmPendingListModel.setStrFaultCategoryCode(ppmPendingobject.getString("FaultCategoryCode"));
                            ppmPendingListModel.setStrFaultCategoryName(ppmPendingobject.getString("FaultCategoryName"));
                            ppmPendingListModel.setStrFaultCode(ppmPendingobject.getString("FaultCode"));
                            ppmPendingListModel.setStrFaultCodeId(ppmPendingobject.getString("FaultCodeId"));
                            ppmPendingListModel.setStrFaultDescription(ppmPendingobject.getString("FaultDescription"));
                            ppmPendingListModel.setStrFrequency(ppmPendingobject.getString("Frequency"));
                            ppmPendingListModel.setStrId(ppmPendingobject.getString("Id"));
                            ppmPendingListModel.setStrMRNo(ppmPendingobject.getString("MRNo"));
                            ppmPendingListModel.setStrPriorityId(ppmPendingobject.getString("PriorityId"));
                            ppmPendingListModel.setStrPriorityName(ppmPendingobject.getString("PriorityName"));
                            ppmPendingListModel.setStrScheduledDate(ppmPendingobject.getString("ScheduledDate"));
                            //Date format change to (dd MMM yyyy)
                            String s = ppmPendingobject.getString("ScheduledDate");
                            // Only the text before the first space is parsed, so any time part is
                            // dropped. A value without a space is parsed whole, and an empty value
                            // fails to parse.
                            String[] s_date = s.split(" ");
                            String s1 = s_date[0];

                            // The input pattern is month/day/four-digit year, and the output is
                            // day, abbreviated month name and year, upper-cased below. The month
                            // name follows the device's default locale because no locale is given.
                            DateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
                            DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                            String inputDateStr = s_date[0];
                            Date date = null;
                            String outputDateStr = null;
                            try {
                                date = inputFormat.parse(inputDateStr);
                                outputDateStr = outputFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // An unparsable date keeps the raw value set above
                            if (outputDateStr != null) {
                                ppmPendingListModel.setStrScheduledDate(outputDateStr.toUpperCase());
                            }

                            ppmPendingListModel.setStrServiceGroupId(ppmPendingobject.getString("ServiceGroupId"));
                            ppmPendingListModel.setStrServiceGroupName(ppmPendingobject.getString("ServiceGroupName"));
                            ppmPendingListModel.setStrStaffMobile(ppmPendingobject.getString("StaffMobile"));
                            ppmPendingListModel.setStrStaffName(ppmPendingobject.getString("StaffName"));
                            ppmPendingListModel.setStrStatus(ppmPendingobject.getString("Status"));
                            ppmPendingListModel.setStrStatusId(ppmPendingobject.getString("StatusId"));
                            ppmPendingListModel.setStrSubZoneName(ppmPendingobject.getString("SubZoneName"));
                            ppmPendingListModel.setStrWOId(ppmPendingobject.getString("WOId"));
                            ppmPendingListModel.setStrWONo(ppmPendingobject.getString("WONo"));
                            ppmPendingListModel.setStrWorkDescription(ppmPendingobject.getString("WorkDescription"));
                            ppmPendingListModel.setStrZoneName(ppmPendingobject.getString("ZoneName"));
                            ppmPendingListModel.setStrClientContractId(ppmPendingobject.getString("ClientContractId"));
                            ppmPendingListModel.setStrSubCommunity(ppmPendingobject.getString("SubCommunity"));
                            ppmPendingListModel.setStrAssetId(ppmPendingobject.getString("AssetId"));
                            ppmPendingListModel.setStrBaseunitId(ppmPendingobject.getString("BaseUnitId"));
                            ppmPendingListModel.setStrSubZoneId(ppmPendingobject.getString("SubZoneId"));
                            ppmPendingListModel.setStrBaseUnit(ppmPendingobject.getString("BaseUnit"));
                            ppmPendingListModel.setStrSignatureHildId("0");
                            ppmPendingListModel.setStrThirdPartyAssetCode(ppmPendingobject.getString("ThirdPartyAssetCode"));
                                pmCount=pmCount+1;

                            // Coordinates are fixed at "0.0", and every preventive order gets
                            // work-started flag 1, unlike the RM step, which derives the flag from
                            // StatusId.
                            ppmPendingListModel.setStrLatitude("0.0");
                            ppmPendingListModel.setStrLongitude("0.0");

                            Log.e("3", "3");
                            ppmPendingListModel.setCheckWorkStarted(1);


                            ppmPendingListModels.add(ppmPendingListModel);
                            pmPendingOfflineTable.insertPmPendingData(ppmPendingListModel);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The badge text is set once after parsing, unlike the RM step, which updates it
                // per outer entry.
                if (pmCount == 0) {
                    tvPmPendingCount.setVisibility(View.INVISIBLE);
                } else {
                    tvPmPendingCount.setText(String.valueOf(pmCount));
                    tvPmPendingCount.setVisibility(View.VISIBLE);
                }
                // The team request runs only after a reply was processed. On a null reply the team
                // badge and the Day End state keep their old values.
                wsViewTeamCall();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            dialog.dismiss();
        }

    }



    /**
     * Last step of the chain. It fetches the members of the team led by the current user into
     * viewTeamObj, counts them into teamCount, and calls check(), which uses that count to enable
     * or disable Day End.
     */
    class ViewTeam extends AsyncTask<String, String, String> {
        Dialog dialog;
        @Override
        protected String doInBackground(String... args) {
            addMemberModel = new AddMemberModel();
            addMemberModel.setStrPostUserName(Constants.USERNAME);
            addMemberModel.setStrPostPassWord(Constants.PASSWORD);
            addMemberModel.setStrPostLeaderId(strUserId);
            // This task has its own result field, so it never shares obj with the other tasks.
            viewTeamObj = jsonParser.AddStaffDetails(args[0], args[1], addMemberModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(MainActivity_New.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }
        @Override
        protected void onPostExecute(String file_url) {
            if (viewTeamObj != null) {
                int count = 0;
                try {
                    viewMemberModels = new ArrayList<ViewMemberModel>();
                    JSONArray result = viewTeamObj.getJSONArray("Team");
                    // Members are nested per "Team" entry and counted across all entries; the
                    // badge text is refreshed after each entry.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject resultObject = result.getJSONObject(i);
                        JSONArray members = resultObject.getJSONArray("Members");
                        for (int j = 0; j < members.length(); j++) {
                            ViewMemberModel viewMemberModel = new ViewMemberModel();
                            JSONObject resultObject1 = members.getJSONObject(j);
                            viewMemberModel.setStrActiveFlag(resultObject1.getString("ActiveFlag"));
                            viewMemberModel.setStrAddDate(resultObject1.getString("AddDate"));
                            viewMemberModel.setStrDeleteFlag(resultObject1.getString("DeleteFlag"));
                            viewMemberModel.setStrId(resultObject1.getString("Id"));
                            viewMemberModel.setStrLeaderId(resultObject1.getString("LeaderId"));
                            viewMemberModel.setStrMemberId(resultObject1.getString("MemberId"));
                            viewMemberModel.setStrMemberName(resultObject1.getString("MemberName"));
                            viewMemberModel.setStrRemoveDate(resultObject1.getString("RemoveDate"));
                            viewMemberModel.setStrRemoveStatus(resultObject1.getString("RemoveStatus"));
                            viewMemberModels.add(viewMemberModel);
                            count = count + 1;
                        }
                        tvViewTeamCount.setText(String.valueOf(count));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (count == 0) {
                    tvViewTeamCount.setVisibility(View.INVISIBLE);
                } else {
                    tvViewTeamCount.setVisibility(View.VISIBLE);
                }
                // teamCount takes whatever was counted, including a partial count after a parse
                // error, and check() redraws Day End with it. For example, 2 members give a dark
                // end icon, a gray label and a disabled entry, while 0 members enable it again.
                teamCount = count;
                check();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            dialog.dismiss();
        }
    }

    /**
     * Redraws the menu from the stored online flag and checkDayStart, with teamCount deciding Day
     * End. It sets the switch through setChecked, which does not trigger the switch's click
     * listener.
     */
    public void check() {
        isOnline = Util.getOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE);
        if (isOnline) {
            offlineSwitch.setChecked(true);
            actionBarLayout.setBackgroundColor(Color.BLACK);
        }else{
            offlineSwitch.setChecked(false);
            actionBarLayout.setBackgroundColor(getResources().getColor(R.color.text_red));
        }

        if (isOnline) {
            // Online but with the day not started (0): only the day-start menu and its header
            // show. With checkDayStart -1 neither branch runs, so visibility stays as the layout
            // defines it.
            if (checkDayStart==0) {
                layoutContainer.setVisibility(View.GONE);
                layoutMenuDayStart.setVisibility(View.VISIBLE);
                tvDayStartHeader.setVisibility(View.VISIBLE);
            } else if (checkDayStart==1){
                // Online with the day started: the main menu shows with the inventory and others
                // sections hidden, and each online-only entry gets its normal icon and white text,
                // undoing the dark look the offline branch applies.
                layoutContainer.setVisibility(View.VISIBLE);
                layoutMenuDayStart.setVisibility(View.GONE);
                tvDayStartHeader.setVisibility(View.GONE);
                layoutInventoryHead.setVisibility(View.GONE);
                layoutInventory.setVisibility(View.GONE);
                layoutOthersHead.setVisibility(View.GONE);
                layoutOthers.setVisibility(View.GONE);
                ivNewWo.setImageDrawable(getResources().getDrawable(R.drawable.new_request));
                ivRmHistory.setImageDrawable(getResources().getDrawable(R.drawable.history));
                ivPmHistory.setImageDrawable(getResources().getDrawable(R.drawable.history));
                ivAddMember.setImageDrawable(getResources().getDrawable(R.drawable.add_member));
                ivRemoveMember.setImageDrawable(getResources().getDrawable(R.drawable.delete_member));
                ivViewMember.setImageDrawable(getResources().getDrawable(R.drawable.view_member));
                ivEndImage.setImageDrawable(getResources().getDrawable(R.drawable.end));
                ivPmPending.setImageDrawable(getResources().getDrawable(R.drawable.rm_pending));
                ivScan.setImageDrawable(getResources().getDrawable(R.drawable.scan));
                tvNewRequest.setTextColor(Color.WHITE);
                tvRmHistory.setTextColor(Color.WHITE);
                tvPmHistory.setTextColor(Color.WHITE);
                tvAddMember.setTextColor(Color.WHITE);
                tvRemoveMember.setTextColor(Color.WHITE);
                tvViewTeam.setTextColor(Color.WHITE);
                tvDayEnd.setTextColor(Color.WHITE);
                tvPmPending.setTextColor(Color.WHITE);
                tvScan.setTextColor(Color.WHITE);
                // Day End is usable only when the last team load counted no members; a disabled
                // layout receives no clicks.
                if (teamCount == 0) {
                    ivEndImage.setImageResource(R.drawable.end);
                    layoutDayEnd.setEnabled(true);
                    tvDayEnd.setTextColor(Color.WHITE);
                } else {
                    ivEndImage.setImageResource(R.drawable.end_dark);
                    layoutDayEnd.setEnabled(false);
                    tvDayEnd.setTextColor(Color.GRAY);
                }
            }

        }else{
                // Offline: layoutContainer is left as it was, the day-start menu and the inventory
                // and others sections are hidden, and the online-only entries get dark icons and
                // gray text. Their clicks still reach onClick, which shows warningMsg because
                // isOnline is false.
                layoutMenuDayStart.setVisibility(View.GONE);
            tvDayStartHeader.setVisibility(View.GONE);
            layoutInventoryHead.setVisibility(View.GONE);
            layoutInventory.setVisibility(View.GONE);
            layoutOthersHead.setVisibility(View.GONE);
            layoutOthers.setVisibility(View.GONE);
            ivNewWo.setImageDrawable(getResources().getDrawable(R.drawable.new_request_dark));
            ivAddMember.setImageDrawable(getResources().getDrawable(R.drawable.add_member_dark));
            ivRemoveMember.setImageDrawable(getResources().getDrawable(R.drawable.delete_member_dark));
            ivViewMember.setImageDrawable(getResources().getDrawable(R.drawable.view_member_dark));
            ivEndImage.setImageDrawable(getResources().getDrawable(R.drawable.end_dark));
            ivScan.setImageDrawable(getResources().getDrawable(R.drawable.scan_dark));
            tvNewRequest.setTextColor(Color.GRAY);
            tvAddMember.setTextColor(Color.GRAY);
            tvRemoveMember.setTextColor(Color.GRAY);
            tvViewTeam.setTextColor(Color.GRAY);
            tvDayEnd.setTextColor(Color.GRAY);
            tvScan.setTextColor(Color.GRAY);
        }
    }

    /**
     * Builds the non-cancelable punch dialog for the mode held in dayStartEnd. It attaches the
     * spinner listeners, requests the location types, and wires the button to validation(). Only
     * the close icon or a successful punch closes it.
     */
    public void dayStartDialog(Context context) {
        dayStartDialog = new Dialog(context);
        dayStartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dayStartDialog.setContentView(R.layout.day_start_dialog);
        dayStartDialog.setCancelable(false);
        locationTypeSpinner = (SearchableSpinner) dayStartDialog.findViewById(R.id.day_start_dialog_location_type_spinner);
        locationSpinner = (SearchableSpinner) dayStartDialog.findViewById(R.id.day_start_dialog_location_spinner);
        close = (ImageView) dayStartDialog.findViewById(R.id.day_start_close_button);
        punchinButton = (Button) dayStartDialog.findViewById(R.id.day_start_dialog_start_button);
        // Mode 0 means ending the day and 1 means starting it; any other value keeps the label
        // from the layout.
        if(dayStartEnd ==0)
        {
            punchinButton.setText("END");
        }else if(dayStartEnd==1)
        {
            punchinButton.setText("START");
        }
        // Listeners are attached before wsLocationTypeCall, so they are already in place when its
        // task later sets the adapter.
        spinnerSelection();
        wsLocationTypeCall();
        punchinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayStartDialog.dismiss();
            }
        });
        dayStartDialog.show();
    }

    /**
     * Attaches the two selection listeners that turn the chosen display names into the ids
     * PunchInCall sends.
     */
    public void spinnerSelection() {
        locationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen type name is mapped back to its id by comparing text with
                // dayStartLocations. On a match the field is overwritten with the id and that
                // type's locations are fetched. With no match, such as the placeholder, nothing is
                // fetched and the field keeps the plain text.
                strlocationTypeId = locationTypeSpinner.getSelectedItem().toString();
                for (int i = 0; i < dayStartLocations.size(); i++) {
                    if (strlocationTypeId.equals(dayStartLocations.get(i).getStrLocationType().toString())) {
                        strlocationTypeId = dayStartLocations.get(i).getStrLocationTypeId().toString();
                        if (NetWorkStatus.getInstance(MainActivity_New.this).isOnline()) {
                            // GetLocationList reads strlocationTypeId in doInBackground, so it
                            // sends the id just stored.
                            new GetLocationList().execute(Constants.SILVERFOX_BASE_URI_new, Constants.GET_MY_TEAM_LOCATION);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
                            builder.setMessage("Network Issue");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same text-to-id mapping for locations, using locationModels; with no match,
                // strlocationId keeps the displayed name.
                strlocationId = locationSpinner.getSelectedItem().toString();
                for (int i = 0; i < locationModels.size(); i++) {
                    if (strlocationId.equals(locationModels.get(i).getStrBranchName().toString())) {
                        strlocationId = locationModels.get(i).getStrId().toString();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Called from the START/END button. It blocks the punch while either spinner still shows its
     * placeholder, requires network, takes a fresh GPS reading, and posts to PUNCHIN when
     * dayStartEnd is 1 or PUNCHOUT when it is 0, both through PunchInCall. Any exception, for
     * example from a spinner with no items and therefore no selected item, is printed and no punch
     * is sent.
     */
    public void validation() {
        try {
            // The selection is compared against literal placeholder text; a selected item with
            // exactly this text counts as nothing chosen.
            if (locationTypeSpinner.getSelectedItem().toString().equals("< Select Location Type >")) {
                Util.dialog(MainActivity_New.this, "Please select a location Type to proceed !");
            } else if (locationSpinner.getSelectedItem().toString().equals("< Select Location >")) {
                Util.dialog(MainActivity_New.this, "Please select a location to proceed !");
            } else {
                if (NetWorkStatus.getInstance(MainActivity_New.this).isOnline()) {
                    lat = gpsTracker.getLatitude();
                    lon = gpsTracker.getLongitude();
                    strLat = String.valueOf(lat);
                    strLon = String.valueOf(lon);

                    if (dayStartEnd == 1) {
                        new PunchInCall().execute(Constants.SILVERFOX_BASE_URI_new, Constants.PUNCHIN);
                    } else if (dayStartEnd == 0) {
                        //Punch Out Webservice call
                        new PunchInCall().execute(Constants.SILVERFOX_BASE_URI_new, Constants.PUNCHOUT);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
                    builder.setMessage("Network Issue");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Fetches the location types for the day dialog into locationTypeObj. It then fills
     * dayStartLocations and the type spinner, placeholder first; on a null reply the spinner keeps
     * whatever adapter it already had.
     */
    class GetLocationTypeList extends AsyncTask<String, String, String> {
        Dialog dialog;

        @Override
        protected String doInBackground(String... args) {
            dayStartLocation = new DayStartLocation();
            dayStartLocation.setStrUserName(Constants.USERNAME);
            dayStartLocation.setStrPassword(Constants.PASSWORD);
            // Only the service user name and password are sent; the list does not depend on the
            // user.
            locationTypeObj = jsonParser.getLocation(args[0], args[1], dayStartLocation);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(MainActivity_New.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (locationTypeObj != null) {
                try {
                    dayStartLocations = new ArrayList<DayStartLocation>();
                    stringLocationType = new ArrayList<String>();
                    // The placeholder takes index 0, so every name that follows sits one position
                    // after its record in dayStartLocations.
                    stringLocationType.add(getResources().getString(R.string.location_type_spinner));
                    JSONArray resultArray = locationTypeObj.getJSONArray("LocationTypes");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject arrayObject = resultArray.getJSONObject(i);
                        JSONArray locationTypeArray = arrayObject.getJSONArray("LocationType");
                        for (int j = 0; j < locationTypeArray.length(); j++) {
                            DayStartLocation dayStartLocation = new DayStartLocation();
                            JSONObject locTypeObject = locationTypeArray.getJSONObject(j);
                            dayStartLocation.setStrCode(locTypeObject.getString("Code"));
                            dayStartLocation.setStrLocationType(locTypeObject.getString("LocationType"));
                            dayStartLocation.setStrLocationTypeId(locTypeObject.getString("LocationTypeId"));
                            dayStartLocations.add(dayStartLocation);
                            stringLocationType.add(dayStartLocation.getStrLocationType());
                        }
                    }
                    locationTypeAdapter = new ArrayAdapter<String>(MainActivity_New.this, android.R.layout.simple_spinner_dropdown_item, stringLocationType) {
                    };
                    locationTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    locationTypeSpinner.setAdapter(locationTypeAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            dialog.dismiss();
        }
    }

    /**
     * Fetches the locations of the selected type into the shared obj field, then fills
     * locationModels and the location spinner, placeholder first.
     */
    class GetLocationList extends AsyncTask<String, String, String> {
        Dialog dialog;

        @Override
        protected String doInBackground(String... args) {
            dayStartLocation = new DayStartLocation();
            dayStartLocation.setStrUserName(Constants.USERNAME);
            dayStartLocation.setStrPassword(Constants.PASSWORD);
            // Sends strlocationTypeId as it stands when doInBackground runs: the id after a
            // matched selection.
            dayStartLocation.setStrPostLocationTypeId(strlocationTypeId);
            obj = jsonParser.getLocation(args[0], args[1], dayStartLocation);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(MainActivity_New.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (obj != null) {
                try {
                    locationModels = new ArrayList<DayStartLocation>();
                    stringLocation = new ArrayList<String>();
                    stringLocation.add(getResources().getString(R.string.location_spinner));
                    JSONArray resultArray = obj.getJSONArray("Locations");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject arrayObject = resultArray.getJSONObject(i);
                        JSONArray locationArray = arrayObject.getJSONArray("Location");
                        for (int j = 0; j < locationArray.length(); j++) {
                            DayStartLocation dayStartLocation = new DayStartLocation();
                            JSONObject locObject = locationArray.getJSONObject(j);
                            dayStartLocation.setStrBranchCode(locObject.getString("BranchCode"));
                            dayStartLocation.setStrBranchName(locObject.getString("BranchName"));
                            dayStartLocation.setStrId(locObject.getString("Id"));
                            locationModels.add(dayStartLocation);
                            stringLocation.add(dayStartLocation.getStrBranchName());
                        }
                    }
                    locationAdapter = new ArrayAdapter<String>(MainActivity_New.this, android.R.layout.simple_spinner_dropdown_item, stringLocation) {
                    };
                    locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    locationSpinner.setAdapter(locationAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            dialog.dismiss();
        }
    }

    /**
     * Sends the punch for both modes; the endpoint passed in args decides start or end. A reply
     * item with an Id above zero counts as success: the new day state is written to the
     * "visibility" preference, the dialog closes, and the activity restarts so onCreate reads the
     * new state. An Id of zero or less changes nothing and leaves the dialog open.
     */
    class PunchInCall extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... args) {
            punchInModel = new PunchInModel();
            punchInModel.setStrUserName(Constants.USERNAME);
            punchInModel.setStrPassword(Constants.PASSWORD);
            punchInModel.setStrEmpId(strUserId);
            punchInModel.setStrLat(strLat);
            punchInModel.setStrLon(strLon);
            punchInModel.setStrLocationTypeId(strlocationTypeId);
            // Holds the location id after a matched selection, otherwise the displayed name.
            punchInModel.setStrLocationId(strlocationId);
            obj = jsonParser.PunchInClick(args[0], args[1], punchInModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(MainActivity_New.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        protected void onPostExecute(String file_url) {
            if (obj != null) {
                try {
                    rmPendingListModels = new ArrayList<RmPendingListModel>();
                    //Result Array
                    JSONArray resultArray = obj.getJSONArray("PunchIn");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject resultObject = resultArray.getJSONObject(i);
                        //Punch in entries
                        JSONArray punchInList = resultObject.getJSONArray("PunchInList");
                        for (int j = 0; j < punchInList.length(); j++) {
                            // Id arrives as text; any positive value after parsing is taken as
                            // success.
                            int id = Integer.parseInt(punchInList.getJSONObject(j).getString("Id"));
                            if (id > 0) {
                                // Ending the day writes 0, so after the restart check() shows only
                                // the day-start menu and onResume loads no lists.
                                if (dayStartEnd == 0) {
                                    SharedPreferences preferences=getSharedPreferences("visibility",0);
                                    SharedPreferences.Editor editor=preferences.edit();
                                    editor.putInt("visibility",0);
                                    // commit writes synchronously, so the value is stored before
                                    // the new instance's preferences() call reads it.
                                    editor.commit();
                                    dayStartDialog.dismiss();
                                    // finish followed by startActivity with the same intent
                                    // recreates the screen, and overridePendingTransition(0, 0)
                                    // suppresses both transition animations.
                                    MainActivity_New.this.finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(MainActivity_New.this.getIntent());
                                    overridePendingTransition(0, 0);
                                } else if (dayStartEnd == 1) {
                                    // Starting the day writes 1, so after the restart the main
                                    // menu shows and onResume runs the load chain.
                                    SharedPreferences preferences=getSharedPreferences("visibility",0);
                                    SharedPreferences.Editor editor=preferences.edit();
                                    editor.putInt("visibility",1);
                                    editor.commit();
                                    dayStartDialog.dismiss();
                                    MainActivity_New.this.finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(MainActivity_New.this.getIntent());
                                    overridePendingTransition(0, 0);

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The RM badge is hidden whatever the reply contained.
                tvRmPendingCount.setVisibility(View.INVISIBLE);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            dialog.dismiss();
        }
    }

    /**
     * Opens the barcode scanner with the back camera, autofocus, a beep and a centre tracker. Each
     * detected code is shown in a confirmation dialog: Done looks the asset up, and Scan again
     * calls this method once more.
     */
    private void startScan() {
        final String[] resultHolder = new String[1];
        new MaterialBarcodeScannerBuilder()
                .withActivity(MainActivity_New.this)
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withCenterTracker()
                .withText("BARCODE SCAN IN PROGRESS...")
                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    @Override
                    public void onResult(Barcode barcode) {
                        // The raw barcode value is both shown to the user and sent to the lookup.
                        final String barcodeid = barcode.rawValue;
                        resultHolder[0] = String.valueOf(barcode);
                        if (resultHolder != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_New.this,AlertDialog.THEME_HOLO_LIGHT);
                            builder.setMessage("Barcode Found - "+barcodeid);
                            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The two fixed arguments are passed to GetAssetDetails as
                                    // they are, and the reply comes back to onTaskCompleted under
                                    // code 117.
                                    getAssetDetails(barcodeid,strUserId,"20198","2");
                                }
                            });
                            builder.setNegativeButton("Scan again", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startScan();
                                }
                            });
                           AlertDialog alertDialog= builder.create();
                            alertDialog.show();
                        }
                    }
                })
                .build()
                .startScan();

    }


    /**
     * Receives replies from the request helpers created in this class, told apart by code: 115
     * from getOfflineMasterDetails, 116 from getOfflineDetails and 117 from getAssetDetails. Any
     * other code is ignored.
     */
    @Override
    public void onTaskCompleted(int webserviceCode, JSONObject response) {
        switch (webserviceCode) {
            // Step one of going offline. The status and photo tables are cleared, then refilled
            // from every "TechOfflineDetailsMaster" entry. On success the progress dialog stays
            // open while step two starts; on any failure the dialog closes and the app returns to
            // online.
            case 115:
                if (response != null) {
                    try {

                        statusList = new ArrayList<>();
                        getFiles = new ArrayList<>();
                        statusListOfflineTable = new StatusListOfflineTable(MainActivity_New.this, sqLiteDatabase);
                        statusListOfflineTable.deleteStatusListAll();
                        photoOfflineTable = new PhotoOfflineTable(MainActivity_New.this, sqLiteDatabase);
                        photoOfflineTable.deleteImageListAll();
                        JSONArray mainarray = response.getJSONArray("TechOfflineDetailsMaster");
                        for (int i = 0; i < mainarray.length(); i++) {
                            JSONObject object = mainarray.getJSONObject(i);
                                // An entry may carry either array or both. isNull is true for both
                                // a missing key and a JSON null, so such a part is skipped.
                                if (!object.isNull("StatusListWithPhoto")) {
                                    //Result Array
                                    JSONArray resultArray = object.getJSONArray("StatusListWithPhoto");
                                    // Gson builds the typed list from the array's JSON text, and
                                    // the TypeToken supplies the generic list type that a plain
                                    // class literal cannot express.
                                    Gson gson = new GsonBuilder().create();
                                    Type listType = new TypeToken<ArrayList<StatusListModel>>() {
                                    }.getType();
                                    ArrayList<StatusListModel> statusListData = gson.fromJson(resultArray.toString(), listType);
                                    statusListOfflineTable.insertStatusListData(statusListData);
                                }
                                if (!object.isNull("Photo")) {
                                    JSONArray photoArray = object.getJSONArray("Photo");
                                    Gson gson = new GsonBuilder().create();
                                    Type listType = new TypeToken<ArrayList<ImageListModel>>() {
                                    }.getType();
                                    final ArrayList<ImageListModel> photos = gson.fromJson(photoArray.toString(), listType);

                                    // Photo rows are inserted through runOnUiThread, which runs
                                    // the insert at once when already on the UI thread and
                                    // otherwise queues it. In the queued case it may still be
                                    // pending when step two starts.
                                    MainActivity_New.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            photoOfflineTable.insertImagesData(photos);
                                        }
                                    });
                                }
                            }
                        // Starts step two; the sync dialog in pd stays open until case 116
                        // finishes.
                        getOfflineDetails(strUserId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        pd.dismiss();
                        // Failure restores the stored online flag and the switch so the app keeps
                        // working online. Tables already cleared or partly refilled are left as
                        // they are.
                        Util.setOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE, true);
                        offlineSwitch.setChecked(true);
                        offlineSwitch.setEnabled(true);
                        tvGoOffline.setText("GO OFFLINE");

                    }

                } else {
                    pd.dismiss();
                    Util.setOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE, true);
                    offlineSwitch.setChecked(true);
                    offlineSwitch.setEnabled(true);
                    tvGoOffline.setText("GO OFFLINE");
                    Util.showAlert(MainActivity_New.this, "Network Error");
                }
                break;

            // Step two. It clears the history, task-line and LOV tables, refills them from every
            // "TechOfflineDetails" entry, and only then stores the online flag as false and
            // redraws the menu in offline form.
            case 116:
                if (response != null) {
                    try {
                        workOrderHistoryList = new ArrayList<>();

                        workOrderHistoryOfflineTable = new WorkOrderHistoryOfflineTable(MainActivity_New.this, sqLiteDatabase);
                        workOrderHistoryOfflineTable.deleteWorkOrderHistoryListAll();

                         ppmTastLineOfflineList = new PpmTastLineOfflineList(MainActivity_New.this, sqLiteDatabase);
                        ppmTastLineOfflineList.deletePpmTaskListAll();

                         lovTaskLinesOfflineTable = new LovTaskLinesOfflineTable(MainActivity_New.this, sqLiteDatabase);
                        lovTaskLinesOfflineTable.deleteLovListAll();

                        JSONArray mainarray = response.getJSONArray("TechOfflineDetails");
                        for (int i = 0; i < mainarray.length(); i++) {
                            JSONObject object = mainarray.getJSONObject(i);
                                if (!object.isNull("WorkOrderHistory")) {
                                    JSONArray wohisArray = object.getJSONArray("WorkOrderHistory");
                                    Gson gson = new GsonBuilder().create();
                                    Type listType = new TypeToken<ArrayList<RmPendingHistoryModel>>() {
                                    }.getType();
                                    // History rows are mapped by Gson in one call and inserted as
                                    // a batch.
                                    ArrayList<RmPendingHistoryModel> historyList = gson.fromJson(wohisArray.toString(), listType);
                                    workOrderHistoryOfflineTable.insertWorkOrderHistoryData(historyList);
                                }


                            // This is the same entry as object, read again. Its "Taskline" array
                            // is parsed by hand because each task carries a nested "LOV" list.
                            JSONObject pmobject = mainarray.getJSONObject(i);
                            if (!pmobject.isNull("Taskline")) {
                                // A fresh LOV list and a fresh task list are created for each
                                // entry that has a "Taskline" array. The inserts below store the
                                // lists of the current entry before the next entry is read.
                                ppmtaskspinnerdata = new ArrayList<>();
                                // ary[0] is the same list object as ppmtaskspinnerdata, so items
                                // added through ary[0] are the ones insertLovData stores below;
                                // ary1[0] and ppmTaskListModels are likewise one list.
                                final ArrayList [] ary = {ppmtaskspinnerdata};
                                Arrays.copyOf(ary, 500000);

                                ppmTaskListModels = new ArrayList<>();
                                final ArrayList[] ary1 = {ppmTaskListModels};
                                Arrays.copyOf(ary1, 500000);
                                JSONArray workOrderPmArray = pmobject.getJSONArray("Taskline");

                                for (int j = 0; j < workOrderPmArray.length(); j++) {

                                    JSONObject pendingobject = workOrderPmArray.getJSONObject(j);
                                    PPMWoTaskModel ppmWoTaskModel = new PPMWoTaskModel();

                                    ppmWoTaskModel.setStrClientId(pendingobject.getString("ClientId"));
                                    ppmWoTaskModel.setStrClientName(pendingobject.getString("ClientName"));
                                    ppmWoTaskModel.setStrContractCode(pendingobject.getString("ContractCode"));
                                    ppmWoTaskModel.setStrContractName(pendingobject.getString("ContractName"));
                                    ppmWoTaskModel.setStrCustomerContract(pendingobject.getString("CustomerContract"));
                                    ppmWoTaskModel.setStrId(pendingobject.getString("Id"));
                                    ppmWoTaskModel.setStrPPMTaskTypeId(pendingobject.getString("PPMTaskTypeId"));
                                    ppmWoTaskModel.setStrPriorityId(pendingobject.getString("PriorityId"));
                                    ppmWoTaskModel.setStrPriorityName(pendingobject.getString("PriorityName"));
                                    ppmWoTaskModel.setStrTaskId(pendingobject.getString("TaskId"));
                                    // The task id is copied onto each of this task's LOV items, so
                                    // they can be matched back to the task once stored together.
                                    String taskid=ppmWoTaskModel.getStrTaskId();
                                    ppmWoTaskModel.setStrTaskLines(pendingobject.getString("TaskLines"));
                                    ppmWoTaskModel.setStrTaskName(pendingobject.getString("TaskName"));
                                    ppmWoTaskModel.setStrWOId(pendingobject.getString("WOId"));
                                    ppmWoTaskModel.setStrWONo(pendingobject.getString("WONo"));
                                    ppmWoTaskModel.setStrWorkDescription(pendingobject.getString("WorkDescription"));
                                    ppmWoTaskModel.setStrUnit(pendingobject.getString("Unit"));
                                    ppmWoTaskModel.setStrIsCompleted(pendingobject.getString("IsCompleted"));
                                    ppmWoTaskModel.setStrReading(pendingobject.getString("Reading"));
                                    ppmWoTaskModel.setStrLovId(pendingobject.getString("LOVId"));
                                    ppmWoTaskModel.setStrLovDesc(pendingobject.getString("LOVDesc"));
                                    ppmWoTaskModel.setStrRemarks(pendingobject.getString("Remarks"));
                                    if (!pendingobject.isNull("LOV")) {
                                        JSONArray taskspinnerArray = pendingobject.getJSONArray("LOV");
                                        for (int l = 0; l < taskspinnerArray.length(); l++) {
                                            PmPendingWorkorderViewLovModel pmPendingWorkorderViewLovModel = new PmPendingWorkorderViewLovModel();
                                            JSONObject jsonObject2 = taskspinnerArray.getJSONObject(l);
                                            pmPendingWorkorderViewLovModel.setLovid((jsonObject2.getString("LovId")));
                                            pmPendingWorkorderViewLovModel.setLovdesc(jsonObject2.getString("LovDesc"));
                                            pmPendingWorkorderViewLovModel.setSelectedStatus(jsonObject2.getString("SelectedStatus"));
                                            pmPendingWorkorderViewLovModel.setStrlovTaskId(taskid);
                                            // All LOV items of one Taskline entry go into a single
                                            // list, and every task that has an "LOV" array is
                                            // given that whole shared list, not only its own
                                            // items. For example, task A with 2 items followed by
                                            // task B with 3 gives one 5-item list referenced by
                                            // both, with strlovTaskId telling the items apart.
                                            ary[0].add(pmPendingWorkorderViewLovModel);
                                            ppmWoTaskModel.setTaskspinnerdata(ary[0]);
                                        }

                                    }
                                    // Each task's spinner choice starts at "0".
                                    ppmWoTaskModel.setStrTaskSpinnerLovid("0");
                                    ary1[0].add(ppmWoTaskModel);

                                }

                                // The inserts run on this thread, so they have finished before
                                // the offline flag below is set.
                                lovTaskLinesOfflineTable.insertLovData(ppmtaskspinnerdata);
                                ppmTastLineOfflineList.insertPpmTaskData(ppmTaskListModels);
                            }
                        }
                        // Only here does the stored flag become false; check() then sets the
                        // switch and applies the offline look.
                        pd.dismiss();
                        Util.setOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE, false);
                        tvGoOffline.setText("GO ONLINE");
                        offlineSwitch.setEnabled(true);
                        check();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        pd.dismiss();
                        Util.setOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE, true);
                        offlineSwitch.setChecked(true);
                        offlineSwitch.setEnabled(true);
                        tvGoOffline.setText("GO OFFLINE");

                    }

                } else {
                    // A null reply in step two also returns the app to online, after the error
                    // alert.
                    pd.dismiss();
                    Util.showAlert(MainActivity_New.this, "Network Error");
                    Util.setOnlineSharedPreferences(MainActivity_New.this, Constants.ISONLINE, true);
                    offlineSwitch.setChecked(true);
                    offlineSwitch.setEnabled(true);
                    tvGoOffline.setText("GO OFFLINE");
                }
                break;



            // Reply to a barcode lookup. The last "Asset" item parsed becomes assetDetailsModel,
            // and for each "Assets" entry that asset's RM and PPM orders replace the static lists,
            // so after the loop they hold those of the last entry. The details screen opens only
            // if an asset item was found.
            case 117:
                if (response != null) {
                    try {
                        assetDetailsModel = null;
                        JSONArray jsonArray = response.getJSONArray("Assets");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            JSONArray assetArray = jsonObject.getJSONArray("Asset");
                            for (int j = 0; j < assetArray.length(); j++) {
                                JSONObject specificAssestDetails = assetArray.getJSONObject(j);
                                // A new model is created per asset item, so with several items the
                                // last one wins.
                                assetDetailsModel = new AssetDetailsModel();
                                assetDetailsModel.setStrAssetBarCode(specificAssestDetails.getString("AssetBarCode"));
                                assetDetailsModel.setStrAssetCategoryName(specificAssestDetails.getString("AssetCategoryName"));
                                assetDetailsModel.setStrAssetCode(specificAssestDetails.getString("AssetCode"));
                                assetDetailsModel.setStrAssetMasterCategoryName(specificAssestDetails.getString("AssetMasterCategoryName"));
                                assetDetailsModel.setStrAssetName(specificAssestDetails.getString("AssetName"));
                                assetDetailsModel.setStrAssetSubCategoryName(specificAssestDetails.getString("AssetSubCategoryName"));
                                assetDetailsModel.setStrBaseUnitName(specificAssestDetails.getString("BaseUnitName"));
                                assetDetailsModel.setStrId(specificAssestDetails.getString("Id"));
                                assetDetailsModel.setStrPropertyName(specificAssestDetails.getString("PropertyName"));
                                assetDetailsModel.setStrSubZoneName(specificAssestDetails.getString("SubZoneName"));
                                assetDetailsModel.setStrThirdPartyAssetCode(specificAssestDetails.getString("ThirdPartyAssetCode"));
                                assetDetailsModel.setStrZoneName(specificAssestDetails.getString("ZoneName"));
                            }
                            // Recreated for each "Assets" entry. An entry without an
                            // "RM_Workorders" array leaves it empty.
                            rmAssetListModels = new ArrayList<RmPendingListModel>();
                            // Status id of the last reactive work order, also used for the PPM work orders below
                            String statuid = "";
                           if (!jsonObject.isNull("RM_Workorders")) {
                                JSONArray resultArray = jsonObject.getJSONArray("RM_Workorders");
                                for (int k = 0; k < resultArray.length(); k++) {
                                    RmPendingListModel rmPendingListModel = new RmPendingListModel();
                                    JSONObject rmPendingobject = resultArray.getJSONObject(k);
                                    rmPendingListModel.setStrAsset(rmPendingobject.getString("Asset"));
                                    rmPendingListModel.setStrClientId(rmPendingobject.getString("ClientId"));
                                    rmPendingListModel.setStrClientName(rmPendingobject.getString("ClientName"));
                                    rmPendingListModel.setStrCustomerContract(rmPendingobject.getString("CustomerContract"));
                                    rmPendingListModel.setStrFaultCategoryCode(rmPendingobject.getString("FaultCategoryCode"));
                                    rmPendingListModel.setStrFaultCategoryName(rmPendingobject.getString("FaultCategoryName"));
                                    rmPendingListModel.setStrFaultCode(rmPendingobject.getString("FaultCode"));
                                    rmPendingListModel.setStrFaultCodeId(rmPendingobject.getString("FaultCodeId"));
                                    rmPendingListModel.setStrFaultDescription(rmPendingobject.getString("FaultDescription"));
                                    rmPendingListModel.setStrFinalJobCompletionPhoto(rmPendingobject.getString("FaultDescription"));
                                    rmPendingListModel.setStrId(rmPendingobject.getString("WOId"));
                                    rmPendingListModel.setStrLocation(rmPendingobject.getString("Location"));
                                    rmPendingListModel.setStrMRNo(rmPendingobject.getString("MRNo"));
                                    rmPendingListModel.setStrPriorityId(rmPendingobject.getString("PriorityId"));
                                    rmPendingListModel.setStrPriorityName(rmPendingobject.getString("PriorityName"));
                                    rmPendingListModel.setStrScheduledDate(rmPendingobject.getString("ScheduledDate"));
                                    rmPendingListModel.setStrServiceGroupId(rmPendingobject.getString("ServiceGroupId"));
                                    rmPendingListModel.setStrServiceGroupName(rmPendingobject.getString("ServiceGroupName"));
                                    rmPendingListModel.setStrStatus(rmPendingobject.getString("Status"));
                                    rmPendingListModel.setStrStatusId(rmPendingobject.getString("StatusId"));
                                    rmPendingListModel.setStrReportedDate(rmPendingobject.getString("ReportedDate"));
                                    rmPendingListModel.setStrWONo(rmPendingobject.getString("WONo"));
                                    rmPendingListModel.setStrWorkDescription(rmPendingobject.getString("WorkDescription"));
                                    rmPendingListModel.setStrClientContractId(rmPendingobject.getString("ClientContractId"));
                                    rmPendingListModel.setStrLatitude(rmPendingobject.getString("Latitude"));
                                    rmPendingListModel.setStrLongitude(rmPendingobject.getString("Longitude"));
                                    if (rmPendingobject.isNull("SpecialInstructions")) {
                                        rmPendingListModel.setStrSpecialInstructions("");
                                    } else {
                                        rmPendingListModel.setStrSpecialInstructions(rmPendingobject.getString("SpecialInstructions"));
                                    }
                                    // statuid takes the status of the RM order being read: "17"
                                    // gives work-started flag 0, anything else 1.
                                    statuid = rmPendingListModel.getStrStatusId().toString();
                                    if (statuid.equals("17")) {
                                        Log.e("2", "2");
                                        rmPendingListModel.setCheckWorkStarted(0);
                                    } else {
                                        Log.e("3", "3");
                                        rmPendingListModel.setCheckWorkStarted(1);
                                    }

                                    rmAssetListModels.add(rmPendingListModel);


                                }
                            }
                            // Also recreated for each entry, so it stays empty when the entry has
                            // no "PPM_Workorders" array.
                            pmAssetListModels = new ArrayList<>();
                            if(!jsonObject.isNull("PPM_Workorders")){
                                JSONArray resultArray = jsonObject.getJSONArray("PPM_Workorders");
                                for (int k = 0; k < resultArray.length(); k++) {
                                    PPMPendingListModel ppmPendingListModel = new PPMPendingListModel();
                                    JSONObject ppmPendingobject = resultArray.getJSONObject(k);
                                    ppmPendingListModel.setStrAsset(ppmPendingobject.getString("Asset"));
                                    ppmPendingListModel.setStrAssetCode(ppmPendingobject.getString("AssetCode"));
                                    ppmPendingListModel.setStrAssignedTo(ppmPendingobject.getString("AssignedTo"));
                                    ppmPendingListModel.setStrBaseUnitName(ppmPendingobject.getString("BaseUnitName"));
                                    ppmPendingListModel.setStrClientId(ppmPendingobject.getString("ClientId"));
                                    ppmPendingListModel.setStrClientName(ppmPendingobject.getString("ClientName"));
                                    ppmPendingListModel.setStrCustomerContract(ppmPendingobject.getString("CustomerContract"));
                                    ppmPendingListModel.setStrFaultCategoryCode(ppmPendingobject.getString("FaultCategoryCode"));
                                    ppmPendingListModel.setStrFaultCategoryName(ppmPendingobject.getString("FaultCategoryName"));
                                    ppmPendingListModel.setStrFaultCode(ppmPendingobject.getString("FaultCode"));
                                    ppmPendingListModel.setStrFaultCodeId(ppmPendingobject.getString("FaultCodeId"));
                                    ppmPendingListModel.setStrFaultDescription(ppmPendingobject.getString("FaultDescription"));
                                    ppmPendingListModel.setStrFrequency(ppmPendingobject.getString("Frequency"));
                                    ppmPendingListModel.setStrId(ppmPendingobject.getString("Id"));
                                    ppmPendingListModel.setStrMRNo(ppmPendingobject.getString("MRNo"));
                                    ppmPendingListModel.setStrPriorityId(ppmPendingobject.getString("PriorityId"));
                                    ppmPendingListModel.setStrPriorityName(ppmPendingobject.getString("PriorityName"));
                                    ppmPendingListModel.setStrScheduledDate(ppmPendingobject.getString("ScheduledDate"));
                                    ppmPendingListModel.setStrServiceGroupId(ppmPendingobject.getString("ServiceGroupId"));
                                    ppmPendingListModel.setStrServiceGroupName(ppmPendingobject.getString("ServiceGroupName"));
                                    ppmPendingListModel.setStrStatus(ppmPendingobject.getString("Status"));
                                    ppmPendingListModel.setStrStatusId(ppmPendingobject.getString("StatusId"));
                                    // The work-started flag is set three times; the status check
                                    // further down decides the final value.
                                    ppmPendingListModel.setCheckWorkStarted(0);
                                    ppmPendingListModel.setCheckWorkStarted(Integer.parseInt(ppmPendingobject.getString("StatusId")));
                                    ppmPendingListModel.setStrSubZoneName("");
                                    ppmPendingListModel.setStrSubZoneName(ppmPendingobject.getString("SubZoneName"));
                                    ppmPendingListModel.setStrWOId(ppmPendingobject.getString("WOId"));
                                    ppmPendingListModel.setStrWONo(ppmPendingobject.getString("WONo"));
                                    ppmPendingListModel.setStrWorkDescription(ppmPendingobject.getString("WorkDescription"));
                                    ppmPendingListModel.setStrZoneName(ppmPendingobject.getString("ZoneName"));
                                    ppmPendingListModel.setStrClientContractId(ppmPendingobject.getString("ClientContractId"));
                                    ppmPendingListModel.setStrSubCommunity(ppmPendingobject.getString("SubCommunity"));
                                    ppmPendingListModel.setStrAssetId(ppmPendingobject.getString("AssetId"));
                                    ppmPendingListModel.setStrBaseunitId(ppmPendingobject.getString("BaseUnitId"));
                                    ppmPendingListModel.setStrSubZoneId(ppmPendingobject.getString("SubZoneId"));
                                    // pmCount, which the offline switch also checks, grows by one
                                    // for each preventive order found for the scanned asset.
                                    pmCount=pmCount+1;

                                    ppmPendingListModel.setStrLatitude("0.0");
                                    ppmPendingListModel.setStrLongitude("0.0");

                                    // Decided by this preventive order's own StatusId: "17" gives
                                    // 0, anything else 1.
                                    if (ppmPendingListModel.getStrStatusId().equals("17")) {
                                        Log.e("2", "2");
                                        ppmPendingListModel.setCheckWorkStarted(0);
                                    } else {
                                        Log.e("3", "3");
                                        ppmPendingListModel.setCheckWorkStarted(1);
                                    }

                                    pmAssetListModels.add(ppmPendingListModel);
                                }
                            }
                            }
                        pd.dismiss();
                        // When no asset item was parsed, the user sees "Asset not found" and no
                        // screen opens.
                        if (assetDetailsModel == null) {
                            Util.showAlert(MainActivity_New.this, "Asset not found");
                        } else {
                            Intent intent = new Intent(MainActivity_New.this, AssetDetailsScreen.class);
                            intent.putExtra("assetdetails", assetDetailsModel);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        // A parse error closes the loading dialog without showing any message.
                        e.printStackTrace();
                        pd.dismiss();
                    }
                } else {
                    // A null reply also just closes the loading dialog.
                    pd.dismiss();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Shows the sync dialog first so that pd is the dialog cases 115 and 116 dismiss. It then
     * starts the master-details request with code 115, the value case 115 in onTaskCompleted
     * handles; exceptions from execute are only printed.
     */
    private void getOfflineMasterDetails(String userid) {
        syncProgress();
        OfflineDetailsMasterWebService details = new OfflineDetailsMasterWebService(MainActivity_New.this, userid, MainActivity_New.this, 115);
        try {
            details.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Step-two request with code 116. It opens no dialog of its own because the one from
     * syncProgress is still showing.
     */
    private void getOfflineDetails(String userid) {
        OfflineDetailsWebservice details = new OfflineDetailsWebservice(MainActivity_New.this, userid, MainActivity_New.this, 116);
        try {
            details.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Non-cancelable progress dialog kept in pd and shown across both offline download steps.
     * syncProgress, progressDialog and warningMsg all assign pd, so it always refers to whichever
     * of these dialogs was created last.
     */
    public void syncProgress() {
        pd = new SweetAlertDialog(MainActivity_New.this, SweetAlertDialog.PROGRESS_TYPE);
        pd.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pd.setTitleText("The system is preparing to go OFFLINE by syncing the data with server, This may take few moments, Please wait...");
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * Shows the loading dialog that case 117 dismisses, then starts the lookup with code 117;
     * exceptions from execute are only printed.
     */
    private void getAssetDetails(String barcodeid, String userId, String firstParam, String secondParam) {
        progressDialog();
        GetAssetDetails details = new GetAssetDetails(MainActivity_New.this, barcodeid, userId, firstParam, secondParam, MainActivity_New.this, 117);
        try {
            details.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Non-cancelable "Loading...." dialog stored in pd for the asset lookup.
     */
    public void progressDialog() {
        pd = new SweetAlertDialog(MainActivity_New.this, SweetAlertDialog.PROGRESS_TYPE);
        pd.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pd.setTitleText("Loading....");
        pd.setCancelable(false);
        pd.show();
    }
    /**
     * Non-cancelable warning shown when an online-only entry is tapped while offline. It also
     * replaces pd, so pd refers to this warning until another dialog is created.
     */
    public void warningMsg() {
        pd = new SweetAlertDialog(MainActivity_New.this, SweetAlertDialog.WARNING_TYPE);
        pd.setTitleText("Warning");
        pd.setContentText("This functionality only \n available in online!");
        pd.setCancelable(false);
        pd.show();
    }

}
