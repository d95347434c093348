/*
 * Runs the technician home screen. Tapping a tile fades in its label, and as that fade starts,
 * opens the matching screen and writes the static flags that other screens read. Every onResume
 * refreshes the two pending counts. It runs GetRmWorkOrderList and then, only when that result is
 * non-null, GetPmWorkOrderList; each request carries the stored user id, fixed credentials and the
 * current GPS coordinates. Both tasks pass their response through the shared field obj and put the
 * number of orders with StatusId "2" into a badge. Back asks for confirmation before the activity
 * finishes.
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
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.PPMPendingListModel;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.PermissionManager;
import com.obralin.technicianapp.screens.others.ContractList;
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
 * The activity itself is the click listener for every control registered in readElements, so
 * onClick tells sources apart only by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Header slots from the shared action bar layout. onCreate hides the left and home slots, and
     * only the right one gets a click listener, which opens the profile.
     */
    LinearLayout actionbarLeftIcon;
    LinearLayout actionbarHomeIcon;
    LinearLayout actionbarRightIcon;
    TextView actionbarTitle;

    IconicsImageView leftIcon;
    IconicsImageView rightIcon;
    IconicsImageView homeIcon;

    /**
     * Tile containers that receive taps, matched by id in onClick. layoutOthersStockreq is bound
     * to id layout_others_sales_req, and layoutStockHistory to layout_others_pending_stock_req.
     */
    LinearLayout layoutRmPending;
    LinearLayout layoutRmHistory;
    LinearLayout layoutPmPending;
    LinearLayout layoutPmHistory;
    LinearLayout layoutOthersMystock;
    LinearLayout layoutOthersSalesEnq;
    LinearLayout layoutOthersStockreq;
    LinearLayout layoutOthersGenStock;
    LinearLayout layoutOthersExpenceBooking;
    LinearLayout layoutContractStock;

    LinearLayout layoutNewRequest;
    LinearLayout layoutMaterialHistory;
    LinearLayout layoutExpenseClaims;
    LinearLayout layoutStockHistory;

    /**
     * Labels inside the tiles. onClick animates the label, not the container, so each tile's
     * navigation hangs off the animation started on these views.
     */
    TextView tvRmPending;
    TextView tvRmHistory;
    TextView tvPmPending;
    TextView tvPmHistory;
    TextView tvOthersMystock;
    TextView tvOthersSalesEnq;
    TextView tvOthersStockreq;
    TextView tvOthersGenStock;
    TextView tvOthersExpenceBooking;
    TextView tvContractStock;

    TextView tvNewRequest;
    TextView tvOthersMaterialHistory;
    TextView tvExpenseClaims;
    TextView tvStockHistory;

    /**
     * Badges for the two pending counts. Only the two background tasks write them, and each is
     * hidden when its count ends at zero.
     */
    TextView tvRmPendingCount;
    TextView tvPmPendingCount;

    ImageButton ibNewServiceRequest;

    /**
     * A single AlphaAnimation shared by every tile. Each tap replaces its listener before starting
     * it, so the listener in force is the one set by the last tapped tile.
     */
    Animation animation;

    /**
     * Filled once in onCreate by preferences(). It is an empty string when nothing was saved, and
     * it is sent as-is in both requests.
     */
    String strUserId;
    /**
     * Coordinates are kept both as Double and as text. The text forms are what the request models
     * carry, and they are reassigned in onCreate, wsCall and onResume.
     */
    String strLat, strLon;
    GPSTracker gpsTracker;
    Double lat, lon;
    JsonParser jsonParser;
    /**
     * Response of the last task that ran: doInBackground writes it and onPostExecute reads it. The
     * PM task is started from the RM task's onPostExecute, after obj has already been read there.
     */
    JSONObject obj;
    /**
     * Request models for the two calls. Both are RmPendingListModel; the PM request reuses the RM
     * type with the same credentials, user id and coordinates.
     */
    RmPendingListModel rmPendingListModel;
    RmPendingListModel pmPendingListModel;

    /**
     * Rows parsed from the latest responses. Each refresh rebuilds the list from empty, so a parse
     * failure leaves only the rows read before it.
     */
    ArrayList<RmPendingListModel> rmPendingListModels;
    ArrayList<PPMPendingListModel> ppmPendingListModels;
    /**
     * These static flags outlive any single activity instance and are visible to every class. Each
     * onClick case records the last entry tapped in MainActivity_New.checkScreen, the flag the
     * screens read.
     */
    public static String checkScreen = "0";
    public static String checkpmOrrm;
    public static String checkMystock = "0";
    public static String checkEBScreen = "0";

    public static String ppmDialogViewPos;

    /**
     * Order matters. setContentView must precede readElements, whose findViewById calls search
     * that layout. jsonParser, strUserId and gpsTracker must exist before onResume calls wsCall,
     * which uses all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);
        readElements();
        jsonParser = new JsonParser();
        preferences();
        // The tracker kept in this field is the one wsCall reads; onResume builds a separate local
        // tracker for its own reading.
        gpsTracker = new GPSTracker(MainActivity.this);
        lat = gpsTracker.getLatitude();
        lon = gpsTracker.getLongitude();
        // String.valueOf turns each Double into the text the request models carry.
        strLat = String.valueOf(lat);

        strLon = String.valueOf(lon);

        // Fades from 30% to full opacity over 500 ms. The navigation fires in onAnimationStart, so
        // it does not wait for the fade to finish.
        animation = new AlphaAnimation(0.3F, 1.0F);
        animation.setDuration(500);


        // The home screen has no back or home action, so those header slots are hidden with
        // INVISIBLE, which keeps their space, rather than GONE.
        actionbarLeftIcon.setVisibility(View.INVISIBLE);
        actionbarHomeIcon.setVisibility(View.INVISIBLE);

        // Profile icon, drawn white at 25dp. A tap on its container runs the actionbar_right_icon
        // case of onClick.
        rightIcon.setIcon(new IconicsDrawable(MainActivity.this)
                .icon(Ionicons.Icon.ion_ios_person_outline)
                .color(Color.WHITE)
                .sizeDp(25));
    }

    /**
     * Every case follows one pattern: set a listener on the shared animation whose
     * onAnimationStart does the work, then start the animation on that tile's label. An id with no
     * case is ignored.
     */
    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {

            case R.id.layout_others_mystock:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        // startActivity only queues the launch, so the flags set after it in this
                        // same main-thread callback are already in place when MyStock is created.
                        startActivity(new Intent(MainActivity.this, MyStock.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        // checkMystock tells the stock screens which list was chosen: "mystock"
                        // from this tile, "general" from the general stock tile.
                        checkMystock = "mystock";
                        MainActivity_New.checkScreen = "Mystock";
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                // Starting the animation is what triggers the listener above; without this call
                // the tap would do nothing.
                tvOthersMystock.startAnimation(animation);
                break;

            // The header profile entry. The click arrives on the container, but the fade plays on
            // the icon view inside it, and Profile opens with a slide-up transition.
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        startActivity(new Intent(MainActivity.this, Profile.class));
                        overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                rightIcon.startAnimation(animation);
                break;

            // Pending work orders list. Here the flag is written before startActivity, the reverse
            // of the my stock case; either order works because the launch is queued.
            case R.id.layout_rm_pending:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "RmPendingWo";
                        startActivity(new Intent(MainActivity.this, RmPendingList.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvRmPending.startAnimation(animation);
                break;

            // Two entries open NewServiceRequest. This tile sets checkScreen to "NewReq"; the
            // image button case below writes no flag.
            case R.id.layout_rm_new_request:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "NewReq";
                        startActivity(new Intent(MainActivity.this, NewServiceRequest.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvNewRequest.startAnimation(animation);
                break;

            case R.id.layout_rm_history:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "RmHistoryWo";
                        startActivity(new Intent(MainActivity.this, RmHistoryList.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvRmHistory.startAnimation(animation);
                break;

            // PM pending goes through checkFolderPermission, which opens the list on every path.
            // The flag is written after that call but still before the queued launch runs.
            case R.id.layout_pm_pending:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        checkFolderPermission();
                        MainActivity_New.checkScreen = "pmPending";
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                // The fade plays on the label even though the click was registered on
                // layoutPmPending.
                tvPmPending.startAnimation(animation);
                break;

            case R.id.layout_pm_history:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "pmHistoryWo";
                        startActivity(new Intent(MainActivity.this, PmHistoryList.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvPmHistory.startAnimation(animation);
                break;

            // Unlike the tile, this path writes no flag, so MainActivity_New.checkScreen keeps
            // whatever value was written last.
            case R.id.rm_new_service_request_image_button:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        startActivity(new Intent(MainActivity.this, NewServiceRequest.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                ibNewServiceRequest.startAnimation(animation);
                break;

            // Contract stock opens ContractList from the others package, with checkScreen set to
            // "ProjectStock".
            case R.id.others_contract_stock:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "ProjectStock";
                        startActivity(new Intent(MainActivity.this, ContractList.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvContractStock.startAnimation(animation);
                break;

            // Opens MaterialHistoryView, with checkScreen set to "MaterialHis".
            case R.id.layout_others_material_history:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "MaterialHis";
                        startActivity(new Intent(MainActivity.this, MaterialHistoryView.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvOthersMaterialHistory.startAnimation(animation);
                break;

            case R.id.layout_others_pending_exp_claims:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "ExpClaim";
                        startActivity(new Intent(MainActivity.this, ExpenseClaims.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvExpenseClaims.startAnimation(animation);
                break;

            // The tile held in layoutStockHistory. It opens PendingStockRequest with checkScreen
            // set to "StockHis".
            case R.id.layout_others_pending_stock_req:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "StockHis";
                        startActivity(new Intent(MainActivity.this, PendingStockRequest.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvStockHistory.startAnimation(animation);
                break;

            // Expense booking and the stock request tile both open WorkOrderList. The only
            // difference between the two launches is checkScreen: "ExpenceBooking" here,
            // "MaterialPurchase" there.
            case R.id.layout_others_expence_booking:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        MainActivity_New.checkScreen = "ExpenceBooking";
                        startActivity(new Intent(MainActivity.this, WorkOrderList.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvOthersExpenceBooking.startAnimation(animation);
                break;

            // General stock sets checkMystock to "general" and leaves checkScreen unchanged.
            case R.id.layout_others_gen_stock:

                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        startActivity(new Intent(MainActivity.this, StoresList.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        checkMystock = "general";
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvOthersGenStock.startAnimation(animation);
                break;

            // Sales enquiry shows a Proceed/Cancel dialog first instead of navigating straight
            // away.
            case R.id.layout_others_sales_enq:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        salesEnqueryDialog();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvOthersSalesEnq.startAnimation(animation);
                break;

            // Id layout_others_sales_req belongs to layoutOthersStockreq, so this is the stock
            // request tile, animated through tvOthersStockreq.
            case R.id.layout_others_sales_req:
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                        MainActivity_New.checkScreen = "MaterialPurchase";
                        startActivity(new Intent(MainActivity.this, WorkOrderList.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

                tvOthersStockreq.startAnimation(animation);
                break;
        }

    }

    /**
     * Runs after onCreate and again whenever the user returns from any opened screen, so the badge
     * counts are re-fetched each time the home screen comes back.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        wsCall();
        // A fresh local tracker that shadows the field. The field created in onCreate is untouched
        // and stays the one wsCall reads.
        GPSTracker gpsTracker = new GPSTracker(MainActivity.this);
        lat = gpsTracker.getLatitude();
        lon = gpsTracker.getLongitude();
        strLat = String.valueOf(lat);

        strLon = String.valueOf(lon);

        // Shows the current coordinates in a short toast on every resume.
        Toast.makeText(MainActivity.this, strLat + "     " + strLon, Toast.LENGTH_SHORT).show();
    }

    /**
     * Must run after setContentView, and every later method assumes these fields are bound.
     * findViewById returns null for an id missing from the layout, which would make the
     * setOnClickListener calls below throw.
     */
    public void readElements()
    {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);

        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);


        layoutRmPending = (LinearLayout) findViewById(R.id.layout_rm_pending);
        layoutRmHistory = (LinearLayout) findViewById(R.id.layout_rm_history);
        layoutPmPending = (LinearLayout) findViewById(R.id.layout_pm_pending);
        layoutPmHistory = (LinearLayout) findViewById(R.id.layout_pm_history);
        layoutOthersMystock = (LinearLayout) findViewById(R.id.layout_others_mystock);
        layoutOthersSalesEnq = (LinearLayout) findViewById(R.id.layout_others_sales_enq);
        layoutOthersStockreq = (LinearLayout) findViewById(R.id.layout_others_sales_req);
        layoutOthersGenStock = (LinearLayout) findViewById(R.id.layout_others_gen_stock);
        layoutOthersExpenceBooking = (LinearLayout) findViewById(R.id.layout_others_expence_booking);
        layoutContractStock = (LinearLayout) findViewById(R.id.others_contract_stock);
        layoutNewRequest = (LinearLayout) findViewById(R.id.layout_rm_new_request);
        layoutMaterialHistory = (LinearLayout) findViewById(R.id.layout_others_material_history);
        layoutExpenseClaims = (LinearLayout) findViewById(R.id.layout_others_pending_exp_claims);
        layoutStockHistory = (LinearLayout) findViewById(R.id.layout_others_pending_stock_req);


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

        ibNewServiceRequest = (ImageButton) findViewById(R.id.rm_new_service_request_image_button);




        // Fourteen tile containers, plus the header container and the image button, are routed to
        // onClick. Labels and badges get no listener.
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

        actionbarRightIcon.setOnClickListener(this);
        ibNewServiceRequest.setOnClickListener(this);

    }

    /**
     * Reads key "id" from the private preferences file also named "id". An absent key yields an
     * empty string rather than null.
     */
    public void preferences()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("id", Context.MODE_PRIVATE);
        strUserId = sharedPreferences.getString("id", "");
    }

    /**
     * Starts the refresh chain: online check, fresh coordinates from the onCreate tracker, then
     * the RM task. The PM task is not started here; it follows from the RM task's onPostExecute.
     */
    public void wsCall()
    {
        if (NetWorkStatus.getInstance(MainActivity.this).isOnline())
        {
            lat = gpsTracker.getLatitude();
            lon = gpsTracker.getLongitude();
            strLat = String.valueOf(lat);

            strLon = String.valueOf(lon);
            // Task parameters are positional: params[0] is the base URI and params[1] the
            // endpoint, the same order in both tasks.
            new GetRmWorkOrderList().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PENDING_RMWO);
        } else
        {
            // When offline, a dismissible alert is shown and neither task runs, so both badges
            // keep their previous state.
            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
            alert.setMessage("Network Issue");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }
    }

    /**
     * Called only from GetRmWorkOrderList.onPostExecute. It does not refresh coordinates, so the
     * PM request sends the same strLat and strLon as the RM request.
     */
    public void wsPmCall()
    {
        if (NetWorkStatus.getInstance(MainActivity.this).isOnline())
        {
            new GetPmWorkOrderList().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PENDING_PPM_WO);
        } else
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
            alert.setMessage("Network Issue");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }
    }

    /**
     * onPreExecute shows a spinner on the UI thread, doInBackground makes the network call, and
     * onPostExecute parses the response on the UI thread and updates the badge. doInBackground
     * returns null and leaves its result in obj.
     */
    class GetRmWorkOrderList extends AsyncTask<String, String, String>
    {

        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params)
        {
            // Builds the request from the fixed Constants credentials plus the user id and
            // coordinates held by the activity.
            rmPendingListModel = new RmPendingListModel();
            rmPendingListModel.setStrUsername(Constants.USERNAME);
            rmPendingListModel.setStrPassword(Constants.PASSWORD);
            rmPendingListModel.setStrUserId(strUserId);
            rmPendingListModel.setStrLat(strLat);
            rmPendingListModel.setStrLon(strLon);

            // The response lands in the activity field obj. A null value is the case onPostExecute
            // reports as a server issue.
            obj = jsonParser.GetRmPendingList(params[0], params[1], rmPendingListModel);

            return null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // A title-less, non-cancelable dialog with a transparent window, so only the circular
            // spinner shows. Back presses cannot close it; it stays until onPostExecute dismisses
            // it.
            dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s)
        {

            // count is declared outside both loops, so it totals matches across all WorkOrders
            // groups, not per group.
            int count = 0;
            if (obj != null)
            {
                try
                {
                    rmPendingListModels = new ArrayList<RmPendingListModel>();
                    // Expected shape: an object whose "WorkOrders" array holds objects with a
                    // "PendingWorkOrders" array. getJSONArray and getString throw JSONException on
                    // a missing key, abandoning the rest of the parse.
                    JSONArray jArraywO = obj.getJSONArray("WorkOrders");
                    //RM
                    for (int i = 0; i < jArraywO.length(); i++)
                    {
                        JSONObject subObj = jArraywO.getJSONObject(i);
                        JSONArray jArrayRm = subObj.getJSONArray("PendingWorkOrders");

                        for (int j = 0; j < jArrayRm.length(); j++)
                        {
                            // A new model per row. This local shadows the request-model field of
                            // the same name, which stays untouched.
                            RmPendingListModel rmPendingListModel = new RmPendingListModel();
                            JSONObject object = jArrayRm.getJSONObject(j);

                            rmPendingListModel.setStrAsset(object.getString("Asset"));
                            rmPendingListModel.setStrClientId(object.getString("ClientId"));
                            rmPendingListModel.setStrClientName(object.getString("ClientName"));
                            rmPendingListModel.setStrCustomerContract(object.getString("CustomerContract"));
                            rmPendingListModel.setStrFaultCategoryCode(object.getString("FaultCategoryCode"));
                            rmPendingListModel.setStrFaultCategoryName(object.getString("FaultCategoryName"));
                            rmPendingListModel.setStrFaultCode(object.getString("FaultCode"));
                            rmPendingListModel.setStrFaultCodeId(object.getString("FaultCodeId"));
                            rmPendingListModel.setStrFaultDescription(object.getString("FaultDescription"));
                            rmPendingListModel.setStrFinalJobCompletionPhoto(object.getString("FaultDescription"));
                            // The RM response's WOId is stored as strId, whereas the PM parser
                            // stores both Id and WOId separately.
                            rmPendingListModel.setStrId(object.getString("WOId"));
                            rmPendingListModel.setStrLocation(object.getString("Location"));
                            rmPendingListModel.setStrMRNo(object.getString("MRNo"));
                            rmPendingListModel.setStrPriorityId(object.getString("PriorityId"));
                            rmPendingListModel.setStrPriorityName(object.getString("PriorityName"));
                            rmPendingListModel.setStrScheduledDate(object.getString("ScheduledDate"));
                            rmPendingListModel.setStrServiceGroupId(object.getString("ServiceGroupId"));
                            rmPendingListModel.setStrServiceGroupName(object.getString("ServiceGroupName"));
                            rmPendingListModel.setStrStatus(object.getString("Status"));
                            rmPendingListModel.setStrStatusId(object.getString("StatusId"));
                            // Rows with StatusId "2" are counted and make the badge visible. Rows
                            // with any other status are listed but not counted.
                            if(object.getString("StatusId").equals("2"))
                            {
                                count++;
                                tvRmPendingCount.setVisibility(View.VISIBLE);
                            }
                            rmPendingListModel.setStrReportedDate(object.getString("ReportedDate"));
                            rmPendingListModel.setStrWONo(object.getString("WONo"));
                            rmPendingListModel.setStrWorkDescription(object.getString("WorkDescription"));
                            rmPendingListModel.setStrClientContractId(object.getString("ClientContractId"));

                            // Rows are added in response order, group by group.
                            rmPendingListModels.add(rmPendingListModel);
                        }
                        // Written after each group with the running total. Groups holding 1 and
                        // then 2 matching orders show 1, then 3, so the last write is the overall
                        // total.
                        tvRmPendingCount.setText(String.valueOf(count));
                    }

                } catch (JSONException e)
                {
                    // A parse failure is only logged. The list and badge keep whatever was set
                    // before it, and the flow continues below.
                    e.printStackTrace();
                }
                // Zero matches, or a failure before the first match, hides the badge. A failure
                // after some matches leaves the count written so far.
                if(count == 0)
                {
                    tvRmPendingCount.setVisibility(View.INVISIBLE);
                }
                // The PM fetch starts whenever a response arrived, even if parsing threw.
                // execute() runs the PM task's onPreExecute immediately, so its spinner is already
                // up when this task's dialog is dismissed below, keeping a spinner visible across
                // both calls.
                wsPmCall();
            }
            else
            {
                // A null response shows a "Server Issue" alert and ends the chain, leaving the PM
                // count unrefreshed.
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setMessage("Server Issue");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                alert.create().show();
            }
            // Runs in both branches, so this task's spinner is always closed when it finishes.
            dialog.dismiss();
        }
    }

    /**
     * Same three-step pattern as GetRmWorkOrderList, run against the PPM endpoint. It ends the
     * chain and starts no further task.
     */
    class GetPmWorkOrderList extends AsyncTask<String, String, String>
    {

        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params)
        {
            // The PM request uses the RM model type and the same parser method, GetRmPendingList;
            // only the endpoint passed in params[1] differs.
            pmPendingListModel = new RmPendingListModel();
            pmPendingListModel.setStrUsername(Constants.USERNAME);
            pmPendingListModel.setStrPassword(Constants.PASSWORD);
            pmPendingListModel.setStrUserId(strUserId);
            pmPendingListModel.setStrLat(strLat);
            pmPendingListModel.setStrLon(strLon);

            obj = jsonParser.GetRmPendingList(params[0], params[1], pmPendingListModel);

            return null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Same running total as the RM task: it spans every WorkOrders group.
            int count = 0;
            if (obj != null)
            {
                try
                {
                    ppmPendingListModels = new ArrayList<PPMPendingListModel>();
                    JSONArray jArraywO = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < jArraywO.length(); i++)
                    {
                        JSONObject subObj = jArraywO.getJSONObject(i);
                        // PM rows are read from "PPMPendingWorkOrders" in each WorkOrders element.
                        JSONArray jArrayRm = subObj.getJSONArray("PPMPendingWorkOrders");

                        for (int j = 0; j < jArrayRm.length(); j++)
                        {
                            PPMPendingListModel ppmPendingListModel = new PPMPendingListModel();
                            JSONObject object = jArrayRm.getJSONObject(j);

                            ppmPendingListModel.setStrAsset(object.getString("Asset"));
                            ppmPendingListModel.setStrAssetCode(object.getString("AssetCode"));
                            ppmPendingListModel.setStrAssignedTo(object.getString("AssignedTo"));
                            ppmPendingListModel.setStrBaseUnitName(object.getString("BaseUnitName"));
                            ppmPendingListModel.setStrClientId(object.getString("ClientId"));
                            ppmPendingListModel.setStrClientName(object.getString("ClientName"));
                            ppmPendingListModel.setStrCustomerContract(object.getString("CustomerContract"));
                            ppmPendingListModel.setStrFaultCategoryCode(object.getString("FaultCategoryCode"));
                            ppmPendingListModel.setStrFaultCategoryName(object.getString("FaultCategoryName"));
                            ppmPendingListModel.setStrFaultCode(object.getString("FaultCode"));
                            ppmPendingListModel.setStrFaultCodeId(object.getString("FaultCodeId"));
                            ppmPendingListModel.setStrFaultDescription(object.getString("FaultDescription"));
                            ppmPendingListModel.setStrFrequency(object.getString("Frequency"));
                            // Both "Id" and "WOId" are kept for PM rows, in strId and strWOId.
                            ppmPendingListModel.setStrId(object.getString("Id"));
                            ppmPendingListModel.setStrMRNo(object.getString("MRNo"));
                            ppmPendingListModel.setStrPriorityId(object.getString("PriorityId"));
                            ppmPendingListModel.setStrPriorityName(object.getString("PriorityName"));
                            // This raw value is overwritten by the reformatted one set a few lines
                            // below.
                            ppmPendingListModel.setStrScheduledDate(object.getString("ScheduledDate"));

                            String dt = object.getString("ScheduledDate");

                            // The date and time are expected to be separated by a space.
                            // splitDate[0] is the date part, or the whole value when there is no
                            // space.
                            String[] splitDate = dt.split(" ");

                            // Reformat the date part from MM/dd/yyyy to dd MMM yyyy; on failure the raw date part is kept
                            String dateValue = splitDate[0];
                            // Neither format is given a Locale, so both use the device default,
                            // and the month abbreviation follows the device language.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
                            try
                            {
                                dateValue = sdf1.format((sdf.parse(splitDate[0])));
                            } catch (ParseException e)
                            {
                                e.printStackTrace();
                            }

                            // Uppercased, so an abbreviated month comes out in capitals. A value
                            // that failed to parse is stored uppercased but otherwise unchanged.
                            ppmPendingListModel.setStrScheduledDate(dateValue.toUpperCase());

                            ppmPendingListModel.setStrServiceGroupId(object.getString("ServiceGroupId"));
                            ppmPendingListModel.setStrServiceGroupName(object.getString("ServiceGroupName"));
                            ppmPendingListModel.setStrStaffMobile(object.getString("StaffMobile"));
                            ppmPendingListModel.setStrStaffName(object.getString("StaffName"));
                            ppmPendingListModel.setStrStatus(object.getString("Status"));
                            ppmPendingListModel.setStrStatusId(object.getString("StatusId"));
                            // Only counted here; the badge's visibility is decided once, after the
                            // loops.
                            if(object.getString("StatusId").equals("2"))
                            {
                                count++;
                            }
                            ppmPendingListModel.setStrSubZoneName(object.getString("SubZoneName"));
                            ppmPendingListModel.setStrWOId(object.getString("WOId"));
                            ppmPendingListModel.setStrWONo(object.getString("WONo"));
                            ppmPendingListModel.setStrWorkDescription(object.getString("WorkDescription"));
                            ppmPendingListModel.setStrZoneName(object.getString("ZoneName"));

                            ppmPendingListModel.setStrClientContractId(object.getString("ClientContractId"));
                            ppmPendingListModel.setStrSubCommunity(object.getString("SubCommunity"));
                            ppmPendingListModel.setStrAssetId(object.getString("AssetId"));
                            ppmPendingListModel.setStrBaseunitId(object.getString("BaseUnitId"));
                            ppmPendingListModel.setStrSubZoneId(object.getString("SubZoneId"));

                            ppmPendingListModels.add(ppmPendingListModel);
                        }
                        // Running total written after each group; the last write holds the overall
                        // count.
                        tvPmPendingCount.setText(String.valueOf(count));
                    }

                } catch (JSONException e)
                {
                    // As in the RM task, a parse failure is logged and the rows and count gathered
                    // so far remain.
                    e.printStackTrace();
                }
                // Unlike the RM path, visibility is set both ways from the final count, so a
                // nonzero count always shows the badge.
                if(count == 0)
                {
                    tvPmPendingCount.setVisibility(View.INVISIBLE);
                }
                else
                {
                    tvPmPendingCount.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setMessage("Server Issue");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                alert.create().show();
            }
            // Closes this task's spinner in both branches; nothing is queued after it.
            dialog.dismiss();
        }
    }

    /**
     * Replaces the default back action with a Yes/No prompt. Only Yes calls finish; No lets the
     * dialog close and the screen stays.
     */
    @Override
    public void onBackPressed()
    {
        AlertDialog.Builder al = new AlertDialog.Builder(MainActivity.this);
        al.setMessage("Do you want to exit ?");
        al.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        });
        al.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        al.create().show();
    }

    /**
     * Every branch ends by opening PmPendingWorkOrderList.
     */
    private void checkFolderPermission()
    {
        if (PermissionManager.checkIsGreaterThanM())
        {
            // All three permissions (read and write external storage, and phone state) must be
            // granted to take this branch.
            if (PermissionManager.checkPermissionForReadExternalStorage(MainActivity.this) &&
                    PermissionManager.checkPermissionForWriteExternalStorage(MainActivity.this) &&
                    PermissionManager.checkPermissionForReadPhoneState(MainActivity.this))
            {

                startActivity(new Intent(MainActivity.this, PmPendingWorkOrderList.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else
            {
                // When any permission is missing, requestPermissionForAll is called and the list
                // is opened in the same step, right after it.
                PermissionManager.requestPermissionForAll(MainActivity.this);
                startActivity(new Intent(MainActivity.this, PmPendingWorkOrderList.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        } else
        {
            // When checkIsGreaterThanM is false, no permission check is made and the list opens
            // directly.
            startActivity(new Intent(MainActivity.this, PmPendingWorkOrderList.class));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
    }

    /**
     * Non-cancelable, so back or an outside touch leaves it open; only Proceed or Cancel closes
     * it.
     */
    public void salesEnqueryDialog()
    {
        final Dialog dialog=new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sales_enq_dialog);
        dialog.setCancelable(false);

        Button btnProceed=(Button)dialog.findViewById(R.id.sales_enq_dialog_proceed_button);
        Button btnCancel=(Button)dialog.findViewById(R.id.sales_enq_dialog_cancel_button);

        btnProceed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Proceed queues SalesEnquiry, then dismisses the dialog so it is gone when the
                // user returns to this screen.
                startActivity(new Intent(MainActivity.this, SalesEnquiry.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel only closes the dialog and stays on the home screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
