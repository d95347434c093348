/*
 * Shows one work order with its header fields, its checklist of task lines, photos taken with the
 * camera and its notes, and lets the technician save task results or open the status-change
 * screen. The header values come from static fields of PmPendingListCustomAdapter, which must be
 * filled before this activity starts. The task list is loaded in onResume by wsCall, either from
 * the web service through GetPmWorkOrderTaskList or from local SQLite tables when the stored
 * online flag is off. The loaded tasks sit in the static ppmWoTaskModels list, which
 * PmPendingListViewCustomAdapter renders and edits in place; the save button sends one
 * SaveTaskUpdate per task, and a successful reply reloads the list. Photo paths go into Database
 * and are shown by ChangeImageListCustomAdapter, while GetNotes fills an expandable list inside a
 * notes dialog.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.ExpandableListAdapter;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PpmDialogViewCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.NotesModel;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.PmPendingWorkorderViewLovModel;
import com.obralin.technicianapp.screens.common.CommonConstants;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.SweetAlert.SweetAlertDialog;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.LovTaskLinesOfflineTable;
import com.obralin.technicianapp.screens.offline.PpmTastLineOfflineList;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PmPendingWorkOrderView extends AppCompatActivity implements View.OnClickListener {
    /**
     * Handle taken from database.getSqlDatabase() in onCreate and handed to the offline task and
     * LOV table helpers in wsCall.
     */
    SQLiteDatabase sqLiteDatabase;
    Database database;
    LovTaskLinesOfflineTable lovTaskLinesOfflineTable;
    PpmTastLineOfflineList ppmTastLineOfflineList;
    /**
     * Each change to the photo strip, whether a capture or a delete, builds a new adapter over a
     * fresh query result and sets it on hList instead of notifying the old one.
     */
    ChangeImageListCustomAdapter customAdapter;
    /**
     * Scratch values: ischecked, Reading and taskid are overwritten for each task in the save loop
     * just before its SaveTaskUpdate starts, and count holds the task count as a decimal string
     * that is compared with total through Integer.parseInt.
     */
    String ischecked, Reading, taskid, source, count, strEdittext;
    /**
     * Template Declarations
     */
    TextView actionbarTitle, tvWoNO, tvStatus, tvContractName, tvCustomerName, tvZoneName, tvSubzoneName, tvBaseUnit, tvAssetName, tvTaskSheet, tvTsakSheet, tvTaskCount, tvScheduleDate;
    LinearLayout actionbarLeftIcon, actionbarRightIcon, actionbarHomeIcon;
    PpmDialogViewCustomAdapter dialogAdapter;
    Button prevButton, nextButton,  detailsButton, saveButton, statusChangeButton, cancelButton;
    ListView list;
    ViewPager dialogViewPager;
    Bitmap bc;
    Uri file, selectedImage;
    ArrayList<ImageListModel> files;
    ImageListModel imageListModel;
    ListView hList;
    PmPendingListViewCustomAdapter adapter;
    IconicsImageView menu, leftIcon, rightIcon, homeIcon, getPhotosIB, takePhoto;

    /**
     * Static, so the task list outlives this activity instance and can be read by other classes.
     * Each load assigns a new list to it instead of clearing the old one.
     */
    public static ArrayList<PPMWoTaskModel> ppmWoTaskModels;

    /**
     * Network Call Declaration
     */
    JSONObject obj, saveObj;
    /**
     * Raw replies of the two notes requests, written and read only inside GetNotes.doInBackground.
     */
    JSONObject objGeneralNotes;
    JSONObject objImportentNotes;
    /**
     * ppmWoTaskModel carries the request parameters for GetNotes and GetPmWorkOrderTaskList, and
     * saveTask carries them for each SaveTaskUpdate; both are replaced by a new object on each
     * run.
     */
    PPMWoTaskModel ppmWoTaskModel, saveTask;
    /**
     * Holds the warning dialog most recently built by warningMsg.
     */
    SweetAlertDialog pd;
    JsonParser jsonParser;

    ArrayList<PmPendingWorkorderViewLovModel> pmPendingWorkorderViewLovModels;

    /**
     * Index of the task row tapped last, set just before PpmTaskDetailActivity is started.
     */
    public static int pagerPos;

    /**
     * strUserId comes from shared preferences in preferences() and is posted with every task save;
     * strWoId is the selected work order id and keys the offline task lookup.
     */
    String strUserId, strWoId;
    /**
     * One fade from 0.3 to full opacity over 500 ms, shared by every clickable view in onClick.
     * Each click replaces its listener before starting it, so only the listener of the latest tap
     * is attached.
     */
    Animation animation;

    /**
     * total counts the completed tasks in the offline load, and clickcount starts at 1 and goes up
     * by one per captured photo to cap captures at five.
     */
    int total = 0, issue_clickcount = 1, clickcount = 1;

    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    ArrayList<String> stringArrayList;
    /**
     * Note texts collected by GetNotes, rebuilt on every run and put under the two headers of the
     * notes list.
     */
    ArrayList<String> stringGeneralNotes;
    ArrayList<String> stringImportentNotes;
    TextView tvTickSlash;
    TickerView tvTick;
    ImageView ivImformation;
    /**
     * The app's stored online or offline mode, read once in onCreate. It picks between the web
     * service and SQLite in wsCall and gates the notes and service-request actions; actual
     * connectivity is checked separately through NetWorkStatus.
     */
    boolean isOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_pending_work_order_view);
        /**
         * Template Methods
         */
        readElements();

        /*
        Network Call Methods
         */
        jsonParser = new JsonParser();
        // Database supplies both the SQLite handle for the offline tables and the photo path
        // storage used by onActivityResult and the image adapter.
        database = new Database(this);
        sqLiteDatabase = database.getSqlDatabase();

        /**
         * Template values
         */
        actionbarTitle.setText("PM WORK ORDER VIEW");
        // The fade is built once here and reused by every button case in onClick.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        // The photo-view icon is drawn at 70 dp in black, unlike the 25 dp white action bar icons.
        getPhotosIB.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_image).color(Color.BLACK).sizeDp(70));

        /**
         * User Id get from shared preference
         */

        preferences();
        // Read here because onCreate always finishes before onResume, so wsCall already sees the
        // stored mode on the first load.
        isOnline = Util.getOnlineSharedPreferences(PmPendingWorkOrderView.this, Constants.ISONLINE);

//        text for assigning
        tvWoNO.setText(PmPendingListCustomAdapter.strWoNo);
        // The header labels are copied from static fields of PmPendingListCustomAdapter, so they
        // show whatever work order that adapter selected last.
        tvCustomerName.setText(PmPendingListCustomAdapter.strClientName);
        tvContractName.setText(PmPendingListCustomAdapter.strCustomerName);
        tvZoneName.setText(PmPendingListCustomAdapter.strBaseUnit);
        tvSubzoneName.setText(PmPendingListCustomAdapter.strSubZoneName);
        tvBaseUnit.setText(PmPendingListCustomAdapter.strBaseUnit);
        tvAssetName.setText(PmPendingListCustomAdapter.strAssetCode + " - " + PmPendingListCustomAdapter.strAssetName);
        tvStatus.setText(PmPendingListCustomAdapter.strStatusName);
        // Saved in a field so the offline branch of wsCall can look up the task lines of this work
        // order.
        strWoId = PmPendingListCustomAdapter.strWorkOrderId;

        // The schedule date is split on spaces and only the first piece is parsed; a string
        // without a space yields itself as separated[0].
        String getDate = PmPendingListCustomAdapter.strScheduleDate;
        String[] separated = getDate.split(" ");
        String getDate1 = separated[0];
        /**
         * Date and format Get
         */
        DateFormat formatter = new SimpleDateFormat("mm/dd/yyyy");
        DateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        String dateOutput = null;
        // A parse failure is only printed and leaves dateOutput null; nothing else in onCreate
        // depends on the parse succeeding.
        try {
            date = formatter.parse(separated[0]);
            dateOutput = formatter1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The label shows the raw schedule string, including any part after the first space.
        tvScheduleDate.setText(getDate);

        /**
         * Button condition in view work order
         */

        if (PmPendingListCustomAdapter.buttonFlag.equals("1")) {
            // buttonFlag "1" puts the screen into close mode: onClick treats the CLOSE label as a
            // plain finish. The status-change button's visibility is set again from task
            // completion once the task list loads, so the GONE set here can be replaced.
            saveButton.setText("CLOSE");
            statusChangeButton.setVisibility(View.GONE);
            detailsButton.setVisibility(View.VISIBLE);

        } else {

            // In any other case the same button saves the task lines, and the status-change button
            // starts out visible.
            saveButton.setText("SAVE");
            statusChangeButton.setVisibility(View.VISIBLE);
            detailsButton.setVisibility(View.VISIBLE);
        }

        float px1 = getResources().getDimension(R.dimen.ppm_dlg_rdo_btn_txt_size);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dp = px1 / displayMetrics.density;

        // The notes dialog opens by itself only in online mode and when the work order's status id
        // is exactly "17"; otherwise it opens through the info icon.
        if (isOnline && PmPendingListCustomAdapter.strStatusId.equals("17")) {
            notesDialog();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the load here rather than in onCreate fetches the task list again every time the
        // screen comes back to the front, for example after PpmTaskDetailActivity or
        // RmWorkOrderStatusChange closes.
        wsCall();
    }

    @Override
    public void onClick(View v) {
        // Every case follows one pattern: set a listener on the shared fade, then start it on a
        // view. The action runs in onAnimationStart, so it happens as the fade begins rather than
        // after it ends.
        switch (v.getId()) {
            /**
             * Home Icon
             */
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Opens the main screen and then finishAffinity closes this activity
                        // together with the activities below it in the task that share its
                        // affinity.
                        Intent intent = new Intent(PmPendingWorkOrderView.this, MainActivity_New.class);

                        // clear the existing task
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PmPendingWorkOrderView.this.startActivity(intent);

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
            /**
             * Left Icon
             */
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Closes this screen with the same slide transition that onBackPressed
                        // uses.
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
            /**
             * Right Icon
             */
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        /**
                         * Navigate through profile page
                         */

                        Intent intentProfile = new Intent(PmPendingWorkOrderView.this, Profile.class);
                        // Opens the profile screen with a slide from below.
                        startActivity(intentProfile);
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

            // The info icon reopens the notes dialog, which fetches the notes again each time.
            case R.id.notes_information_imageview:
                notesDialog();
                break;
            case R.id.pm_pending_wo_take_photo:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Photos are allowed while clickcount is at most 5; since it starts at 1
                        // and onActivityResult adds 1 per saved photo, the sixth tap after five
                        // captures shows the toast instead.
                        if (clickcount <= 5) {

                            bc = null;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The target Uri is kept in the field file because the camera writes
                            // the image there and onActivityResult reads the path back from it;
                            // request code 100 pairs with the check there.
                            file = Uri.fromFile(Util.getOutputMediaFile());
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                            startActivityForResult(intent, 100);
                        } else {
                            Toast.makeText(PmPendingWorkOrderView.this, "Added 5 Images", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                takePhoto.startAnimation(animation);

                break;
            case R.id.rm_wo_view_menu_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The popup is anchored to the menu icon, while the fade plays on
                        // detailsButton.
                        PopupMenu popup = new PopupMenu(PmPendingWorkOrderView.this, menu);
                        //Inflating the Popup using xml file
                        popup.getMenuInflater().inflate(R.menu.pm_wo_view_menu, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {


                                //matching the respective item with its id and choose the respective action to perform
                                switch (item.getItemId()) {

                                    case R.id.pm_service_request_menu:

                                        /**
                                         * Navigate through ppm service request
                                         */

                                        if(isOnline) {
                                            Intent intentReport = new Intent(PmPendingWorkOrderView.this, NewServiceRequest.class);
                                            startActivity(intentReport);
                                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                        }else{
                                            warningMsg();
                                        }

                                        break;
                                    case R.id.pm_work_order_history_menu:
                                        // This case has no break of its own and falls into
                                        // default, which ends the switch.
                                        Intent intentHistoryWorkOrder = new Intent(PmPendingWorkOrderView.this, RmWorkOrderHistory.class);
                                        startActivity(intentHistoryWorkOrder);
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);


                                    default:
                                        break;
                                }
                                // Returning false reports the menu click as not consumed.
                                return false;
                            }
                        });
                        //displaying the popup
                        popup.show();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                detailsButton.startAnimation(animation);
                break;
            /**
             * View Work order photo view button
             */
            case R.id.rm_wo_view_photo_view_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        /**
                         * Navigate to photo view
                         */
                        Intent intent1 = new Intent(PmPendingWorkOrderView.this, GetPhotoView.class);
                        // Opens the photo viewer without passing any extras.
                        startActivity(intent1);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                getPhotosIB.startAnimation(animation);
                break;
            /**
             * View Work Order Pending Save Button
             */
            case R.id.rm_wo_view_status_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // In close mode the button only finishes the screen and sends nothing.
                        if (saveButton.getText().toString().equals("CLOSE")) {
                            finish();
                        } else {

                            // The decision here uses live connectivity from NetWorkStatus, not the
                            // stored isOnline mode.
                            if (NetWorkStatus.getInstance(PmPendingWorkOrderView.this).isOnline()) {
                                // Each task line is sent as its own request, so N tasks start N
                                // SaveTaskUpdate tasks, each with its own progress dialog.
                                for (int i = 0; i < ppmWoTaskModels.size(); i++) {

                                    ischecked = ppmWoTaskModels.get(i).getStrIsCompleted();

                                    // An absent or empty reading is sent as "0"; for example a
                                    // task whose reading is "" posts "0".
                                    if (ppmWoTaskModels.get(i).getStrReading() != null) {

                                        if (ppmWoTaskModels.get(i).getStrReading().toString().length() > 0) {
                                            Reading = ppmWoTaskModels.get(i).getStrReading().toString();
                                        } else {
                                            Reading = "0";
                                        }
                                    } else {
                                        Reading = "0";
                                    }
                                    taskid = ppmWoTaskModels.get(i).getStrTaskId().toString();
                                    // A spinner LOV id is sent only for tasks of type "2"; every
                                    // other type posts "0".
                                    String taskSprinnerVal = "0";
                                    if (ppmWoTaskModels.get(i).getStrPPMTaskTypeId().toString().equals("2")) {
                                        Log.e("tasktypeid2", ppmWoTaskModels.get(i).getStrTaskSpinnerLovid().toString() + "tasktypeid2");
                                        taskSprinnerVal = ppmWoTaskModels.get(i).getStrTaskSpinnerLovid().toString();
                                    }
                                    Log.e("ttask", Reading + "__" + ischecked + "__" + taskid);

                                    // Argument order matters: SaveTaskUpdate reads the reading,
                                    // completion flag, task id and LOV id from args[2] to args[5]
                                    // in exactly this order.
                                    new SaveTaskUpdate().execute(
                                            Constants.SILVERFOX_BASE_URI.toString(),
                                            Constants.UPDATED_PPM,
                                            Reading,
                                            ischecked,
                                            taskid,
                                            taskSprinnerVal
                                    );

                                    // The toast appears right after the last request is started,
                                    // before any reply; failures are reported separately by each
                                    // SaveTaskUpdate.
                                    if (i == ppmWoTaskModels.size() - 1) {
                                        Toast.makeText(PmPendingWorkOrderView.this, "Save Successfull", Toast.LENGTH_SHORT).show();
                                    }

                                }

                            } else {
                                // Without connectivity no task is sent and only this alert
                                // appears.
                                AlertDialog.Builder builder = new AlertDialog.Builder(PmPendingWorkOrderView.this);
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

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                saveButton.startAnimation(animation);
                break;
                /**
                 * View Work Order Status Change Button
                 */
            case R.id.rm_wo_view_status_change_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        /**
                         * Navigate to Status Change
                         */

                        Intent intent2 = new Intent(PmPendingWorkOrderView.this, RmWorkOrderStatusChange.class);
                        // Opens the status-change screen; its result is picked up by the reload in
                        // onResume.
                        startActivity(intent2);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                statusChangeButton.startAnimation(animation);
                break;
        }
    }

    /**
     * Binds the layout views to fields and registers this activity as click listener on ten views;
     * onCreate calls it first because every later step uses these fields.
     */
    public void readElements() {

        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        menu = (IconicsImageView) findViewById(R.id.pm_wo_view_menu_image);
        tvCustomerName = (TextView) findViewById(R.id.pm_wo_view_customer_name_textview);
        tvZoneName = (TextView) findViewById(R.id.pm_wo_view_zone_name_textview);
        tvSubzoneName = (TextView) findViewById(R.id.pm_wo_view_subzone_name_textview);
        tvBaseUnit = (TextView) findViewById(R.id.pm_wo_view_base_unit_textview);
        tvAssetName = (TextView) findViewById(R.id.pm_wo_view_asset_name_textview);
        tvTaskSheet = (TextView) findViewById(R.id.pm_wo_view_task_dis_textview);
        list = (ListView) findViewById(R.id.pm_wo_view_listview);
        hList = (ListView) findViewById(R.id.pm_wo_view_image_listview);
        saveButton = (Button) findViewById(R.id.rm_wo_view_status_button);
        takePhoto = (IconicsImageView) findViewById(R.id.pm_pending_wo_take_photo);
        statusChangeButton = (Button) findViewById(R.id.rm_wo_view_status_change_button);
        tvWoNO = (TextView) findViewById(R.id.pm_wo_view_wo_number_textview);
        tvContractName = (TextView) findViewById(R.id.pm_wo_view_contract_name_textview);
        tvStatus = (TextView) findViewById(R.id.pm_wo_view_status_textview);
        detailsButton = (Button) findViewById(R.id.rm_wo_view_menu_button);
        tvTsakSheet = (TextView) findViewById(R.id.pm_wo_view_task_dis_textview);
        tvTaskCount = (TextView) findViewById(R.id.pm_pending_task_count);
        getPhotosIB = (IconicsImageView) findViewById(R.id.rm_wo_view_photo_view_button);

        tvTick = (TickerView) findViewById(R.id.ticker);
        tvTickSlash = (TextView) findViewById(R.id.ticker_slash);
        tvScheduleDate = (TextView) findViewById(R.id.pm_wo_view_wo_date_textview);
        ivImformation = (ImageView) findViewById(R.id.notes_information_imageview);

        // Limits the ticker to digits so the completed-task count animates digit by digit.
        tvTick.setCharacterList(TickerUtils.getDefaultNumberList());

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        menu.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        statusChangeButton.setOnClickListener(this);
        detailsButton.setOnClickListener(this);
        getPhotosIB.setOnClickListener(this);
        ivImformation.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The transition override makes a back press slide out to the right, matching the left
        // action bar icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void preferences() {
        // Reads key "id" from the preferences file "id"; when absent the user id is the empty
        // string and is posted that way.
        SharedPreferences sharedPreferences = getSharedPreferences("id", 0);
        strUserId = sharedPreferences.getString("id", "");
    }

    public void wsCall() {
        // Online mode still checks connectivity and shows an alert if there is none; offline mode
        // reads the task lines from SQLite instead.
        if(isOnline) {
            if (NetWorkStatus.getInstance(this).isOnline()) {
                new GetPmWorkOrderTaskList().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PPM_VIEW_BY_STATUS_ID);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Network Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }else{
            try {
                // The offline task list and LOV helpers are built over the shared SQLite handle
                // for each load.
                ppmTastLineOfflineList = new PpmTastLineOfflineList(this,sqLiteDatabase);
                ppmWoTaskModels = ppmTastLineOfflineList.getTaskList(strWoId);
                lovTaskLinesOfflineTable = new LovTaskLinesOfflineTable(this,sqLiteDatabase);
                ppmWoTaskModel = new PPMWoTaskModel();
                for (int i = 0; i < ppmWoTaskModels.size(); i++) {
                     // Each task's LOV entries are looked up by task id and attached, so R rows
                     // can show their selected choice.
                     pmPendingWorkorderViewLovModels = lovTaskLinesOfflineTable.getLOV(ppmWoTaskModels.get(i).getStrTaskId());
                     ppmWoTaskModels.get(i).setTaskspinnerdata(pmPendingWorkorderViewLovModels);
                     // Each pass overwrites the label, so it ends with the last task's work
                     // description.
                     tvTaskSheet.setText(ppmWoTaskModels.get(i).getStrWorkDescription().toString());
                     // count ends as the last index, and the lines below add one; for 4 tasks it
                     // becomes "3" and then "4". With no tasks count keeps its earlier value, and
                     // if it was never set parseInt throws and the catch below only prints it.
                     count = String.valueOf(i);
                }

                int cou = Integer.parseInt(count) + 1;
                count = String.valueOf(cou);
                total = 0;
                // total is reset first so that repeated loads do not add to the previous count.
                for (int j = 0; j < ppmWoTaskModels.size(); j++) {

                    if (ppmWoTaskModels.get(j).getStrIsCompleted().equals("True")) {
                        total = total + 1;

                    }
                }
                tvTick.setText(String.valueOf(total),true);
                tvTickSlash.setText("/");
                tvTaskCount.setText(count);
                adapter = new PmPendingListViewCustomAdapter(PmPendingWorkOrderView.this, ppmWoTaskModels);
                list.setAdapter(adapter);

                // Exactly seven tasks stack the list from the bottom; every other size stacks from
                // the top. Both scroll to the first row.
                if(ppmWoTaskModels.size() == 7){
                    list.setStackFromBottom(true);
                    list.setSelection(0);
                }else{
                    list.setStackFromBottom(false);
                    list.setSelection(0);
                }




                // When MainActivity_New.checkScreen is "pmHistoryWo" the status-change button is
                // hidden in both branches. Otherwise it shows only when every task is completed,
                // so 3 done out of 4 hides it and 4 of 4 shows it.
                if(MainActivity_New.checkScreen.equals("pmHistoryWo")){

                    if (total == Integer.parseInt(count)) {

                        statusChangeButton.setVisibility(View.GONE);
                    } else {

                        statusChangeButton.setVisibility(View.GONE);
                    }
                }else {
                    if (total == Integer.parseInt(count)) {

                        statusChangeButton.setVisibility(View.VISIBLE);
                    } else {

                        statusChangeButton.setVisibility(View.GONE);
                    }
                }


            }catch (Exception e){
                // Any failure in the offline load is printed and leaves the list and counters as
                // they were.
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing in offline mode, without any message. The endpoint passed as args[1] is not
     * used by GetNotes, which uses only args[0] and its own two endpoints.
     */
    public void wsNotesCall() {
        if(isOnline) {
            if (NetWorkStatus.getInstance(this).isOnline()) {
                new GetNotes().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PPM_VIEW_BY_STATUS_ID);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture gives a result other than RESULT_OK, so nothing is stored and
        // clickcount stays the same.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String p = file.getPath();
            // Only the file path is stored; the whole photo list is then read back from the
            // database, so the strip always matches the stored rows.
            database.addImage(p.toString());


            Toast.makeText(this, p, Toast.LENGTH_SHORT).show();

            files = database.getdata();
            customAdapter = new ChangeImageListCustomAdapter(PmPendingWorkOrderView.this, files);
            hList.setAdapter(customAdapter);
            // Counts stored photos toward the limit of five checked in onClick.
            clickcount++;

        }
    }

    /**
     * Builds a new dialog on each call and starts the notes request that fills it.
     */
    public void notesDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notes_dialog);
        // The transparent window background leaves the layout's own background as the only one
        // drawn.
        dialog.getWindow().setLayout(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // the notes are loaded asynchronously and set on expListView when done
        wsNotesCall();

        // onPostExecute of GetNotes runs on the UI thread only after this method returns, so
        // expListView is always assigned before the notes are set on it.
        expListView = (ExpandableListView) dialog.findViewById(R.id.notes_expand_listview);

        // This adapter is not attached to expListView; GetNotes.onPostExecute builds the one that
        // is actually shown.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        dialog.show();
    }

    /**
     * Fills the header list with three fixed headers and maps each header string to a fixed child
     * list, the same shape that GetNotes builds.
     */
    public void sampleData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        listDataHeader.add("Top 250");
        listDataHeader.add("Now Showing");
        listDataHeader.add("Coming Soon..");

        // Adding child data
        List<String> top250 = new ArrayList<String>();
        top250.add("The Shawshank Redemption");
        top250.add("The Godfather");
        top250.add("The Godfather: Part II");
        top250.add("Pulp Fiction");
        top250.add("The Good, the Bad and the Ugly");
        top250.add("The Dark Knight");
        top250.add("12 Angry Men");

        List<String> nowShowing = new ArrayList<String>();
        nowShowing.add("The Conjuring");
        nowShowing.add("Despicable Me 2");
        nowShowing.add("Turbo");
        nowShowing.add("Grown Ups 2");
        nowShowing.add("Red 2");
        nowShowing.add("The Wolverine");

        List<String> comingSoon = new ArrayList<String>();
        comingSoon.add("2 Guns");
        comingSoon.add("The Smurfs 2");
        comingSoon.add("The Spectacular Now");
        comingSoon.add("The Canyons");
        comingSoon.add("Europa Report");

        listDataChild.put(listDataHeader.get(0), top250); // Header, Child data
        listDataChild.put(listDataHeader.get(1), nowShowing);
        listDataChild.put(listDataHeader.get(2), comingSoon);
    }

    /**
     * Fetches general and then important notes in one background call and fills the dialog's
     * expandable list when both are done.
     */
    class GetNotes extends AsyncTask<String, String, String> {

        Dialog dialog;
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled and is shown on the UI thread before the
            // background work starts.
            dialog = new Dialog(PmPendingWorkOrderView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        ;

        /**
         * getting the general and important notes
         */
        protected String doInBackground(String... args) {
            // The request carries the shared user name and password constants and the selected
            // work order id.
            ppmWoTaskModel = new PPMWoTaskModel();
            ppmWoTaskModel.setStrUserName(Constants.USERNAME);
            ppmWoTaskModel.setStrPassWord(Constants.PASSWORD);
            ppmWoTaskModel.setStrWorkOrderId(PmPendingListCustomAdapter.strWorkOrderId);
            // A null reply leaves the general notes list empty while the important notes request
            // still runs.
            objGeneralNotes = jsonParser.getNotes(args[0], Constants.GET_PPM_SCHEDULE_GENERAL_NOTES, ppmWoTaskModel);

            stringGeneralNotes = new ArrayList<String>();

            if (objGeneralNotes != null) {
                try {
                    /**
                     * All Data is stored in this JSONArray
                     */
                    JSONArray jsonArray = objGeneralNotes.getJSONArray("Generalnotes");

                    // The reply nests arrays: each Generalnotes element holds a GetGeneralNotes
                    // array, and every GeneralDescription is appended in order. A JSONException
                    // stops parsing but keeps the notes collected so far.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("GetGeneralNotes");

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(j);
                            NotesModel notesModel = new NotesModel();
                            // Both note kinds pass through the important-description setter of
                            // NotesModel; only the string is kept.
                            notesModel.setStrImportantDescription(jsonObject.getString("GeneralDescription"));
                            stringGeneralNotes.add(notesModel.getStrImportantDescription());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The important notes request runs only after the general notes request and parsing
            // have finished, in the same background call.
            objImportentNotes = jsonParser.getNotes(args[0], Constants.GET_PPM_IMPORTENT_NOTES, ppmWoTaskModel);
            stringImportentNotes = new ArrayList<String>();
            if (objImportentNotes != null) {
                try {
                    /**
                     * All Data is stored in this JSONArray
                     */
                    JSONArray jsonArray = objImportentNotes.getJSONArray("ImportantNotes");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("GetImportantnotes");

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(j);
                            NotesModel notesModel = new NotesModel();
                            notesModel.setStrImportantDescription(jsonObject.getString("ImportantDescription"));
                            stringImportentNotes.add(notesModel.getStrImportantDescription());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Log.e("pmtask", obj + "");
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        protected void onPostExecute(String file_url) {
            // dismiss the progress dialog
            dialog.dismiss();

            // Header order is fixed: General Notes at index 0 and Important Notes at index 1. The
            // child map is keyed by the header text itself.
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<String>>();
            listDataHeader.add("General Notes");
            listDataHeader.add("Important Notes");
            listDataChild.put(listDataHeader.get(0), stringGeneralNotes);
            listDataChild.put(listDataHeader.get(1), stringImportentNotes);

            // A new adapter is built and attached on each run, replacing any list shown before.
            listAdapter = new ExpandableListAdapter(PmPendingWorkOrderView.this, listDataHeader, listDataChild);
            // setting list adapter
            expListView.setAdapter(listAdapter);
        }
    }

    /**
     * Shows the stored photos with a delete button each. The context must be this activity because
     * the constructor casts it.
     */
    public class ChangeImageListCustomAdapter extends BaseAdapter {
        Context context;
        public ArrayList<ImageListModel> groupList;
        LayoutInflater inflater;
        Database database;
        PmPendingWorkOrderView subContractTaskBooking;

        LinearLayout lay;

        public ChangeImageListCustomAdapter(Context context, ArrayList<ImageListModel> groupList) {
            this.context = context;
            this.groupList = groupList;

            subContractTaskBooking = (PmPendingWorkOrderView) context;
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
        public long getItemId(int position) {
            // Every item reports id 0, so ids do not tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched on the first getView and reused afterwards.
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // Recycled row views are reused as they are, and their child views are looked up again
            // on each call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_listview_item, null);
            }

            // A new Database helper is made for every row bound; the delete handler below uses the
            // one from this call.
            database = new Database(subContractTaskBooking);
            final ImageView image = (ImageView) convertView
                    .findViewById(R.id.image_list_view_item);

            IconicsImageView cancel = (IconicsImageView) convertView
                    .findViewById(R.id.close_image_list_view_item);

            final ImageListModel imageListModel = (ImageListModel) getItem(position);

            // The stored file is decoded at full size on each bind; if it cannot be decoded,
            // decodeFile returns null and the image view is cleared.
            Bitmap bitmap = BitmapFactory.decodeFile(imageListModel.getStrImagePath().toString());
            image.setImageBitmap(bitmap);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is captured here so the confirmation dialog deletes exactly the row
                    // that was tapped.
                    final String id = String.valueOf(imageListModel.getStrId());
                    AlertDialog.Builder adb = new AlertDialog.Builder(subContractTaskBooking);
                    adb.setMessage("Do you want to delete ?");
                    adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the delete the list is read again from the database and a new
                            // adapter replaces this one.
                            database.delete(id);
                            files = database.getdata();
                            /**
                             * List Get the image from Database
                             */

                            /*
                            Custom Adapter
                             */
                            customAdapter = new ChangeImageListCustomAdapter(PmPendingWorkOrderView.this, files);
                            hList.setAdapter(customAdapter);
                        }
                    });
                    adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    adb.create().show();
                }
            });
            return convertView;
        }
    }

    /**
     * Save Tasks
     */

    class SaveTaskUpdate extends AsyncTask<String, String, String> {

        /**
         * Each instance has its own progress dialog, so several saves started together show
         * several dialogs.
         */
        Dialog dialog;
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(PmPendingWorkOrderView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        ;

        /**
         * posting the task update
         */
        protected String doInBackground(String... args) {
            /**
             * Building Parameters
             */
            saveTask = new PPMWoTaskModel();
            // Per-task values come from the execute arguments, the user id from preferences, and
            // the location and contract ids from the static fields of PmPendingListCustomAdapter.
            saveTask.setStrUserName(Constants.USERNAME);
            saveTask.setStrPassWord(Constants.PASSWORD);
            saveTask.setStrPostUserId(strUserId);
            saveTask.setStrPostTaskId(args[4]);
            saveTask.setStrPostIsCompleted(args[3]);
            saveTask.setStrPostReading(args[2]);
            saveTask.setStrTaskSpinnerLovid(args[5]);
            saveTask.setStrSubZone(PmPendingListCustomAdapter.strSubZoneId);
            saveTask.setStrSubCommunityId(PmPendingListCustomAdapter.strReqSubCommunityId);
            saveTask.setStrAssetId(PmPendingListCustomAdapter.strAssetId);
            saveTask.setStrBaseunitId(PmPendingListCustomAdapter.strBaseUnitId);
            saveTask.setStrClientContractId(PmPendingListCustomAdapter.strClientContractId);

            Log.e("checking in save", args[2] + "__" + args[3] + "__" + args[4] + "__" + args[5]);
            /**
             * get JSON Object from url
             */
            saveObj = jsonParser.SaveTasks(args[0],args[1], saveTask);

            // A null saveObj means no usable reply, which onPostExecute reports as a server issue.
            Log.e("savetask", saveObj + "");
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        protected void onPostExecute(String file_url) {
            // A reply without UpdatePPM or Status throws JSONException, which is only printed and
            // shows no message.
            if (saveObj != null) {
                try {
                    // Only a status of exactly "true" empties the shared list and refills it
                    // through wsCall, so every successfully saved task is followed by a full
                    // reload. The adapter keeps its own reference to the old list, so the rows on
                    // screen stay as they were.
                    String status = saveObj.getJSONObject("UpdatePPM").getString("Status").toString();
                    if (status.equals("true")) {
                        ppmWoTaskModels = new ArrayList<>();
                        wsCall();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PmPendingWorkOrderView.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            // The progress dialog is dismissed on every path, after any alert is shown.
            dialog.dismiss();
        }
    }

    /**
     * Renders one row per task line and writes checkbox changes back into the task objects. The
     * context must be this activity because the constructor casts it.
     */
    public class PmPendingListViewCustomAdapter extends BaseAdapter {
        Context context;
        public ArrayList<PPMWoTaskModel> groupList;
        LayoutInflater inflater;

        PmPendingWorkOrderView pendingWorkOrderListActivity;

        ArrayList<Integer> list1 = new ArrayList<>();

        private String[] arrTemp;

        LinearLayout openLay;

        Animation animation;

        public PmPendingListViewCustomAdapter(Context context,
                                              ArrayList<PPMWoTaskModel> groupList) {
            this.context = context;
            // The adapter keeps the list it was given, so later reassignments of ppmWoTaskModels
            // do not change what it shows.
            this.groupList = groupList;

            pendingWorkOrderListActivity = (PmPendingWorkOrderView) context;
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
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {

            // Every position has its own view type, so ListView only hands back a row view that
            // was built for the same position. A visibility change made in one branch below is
            // never carried into another task's row. ListView requires this count to be at least 1
            // when the adapter is set, also for an empty task list.
            return Math.max(getCount(), 1);
        }

        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched on the first getView and reused afterwards.
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            ViewHolder viewHolder;

            /*
            List Views
             */

            if (convertView == null) {
                // A new row view gets a ViewHolder stored as its tag so later binds of the same
                // position skip the view lookups.
                convertView = inflater.inflate(R.layout.ppm_pending_wo_list_item, null);

                viewHolder = new ViewHolder();

                viewHolder.slNo = (TextView) convertView
                        .findViewById(R.id.pm_pending_list_sl_no_textview);
                viewHolder.taskName = (TextView) convertView
                        .findViewById(R.id.pm_pending_list_task_name_textview);
                viewHolder.check = (CheckBox) convertView
                        .findViewById(R.id.pm_pending_list_checkbox);
                viewHolder.editText = (TextView) convertView
                        .findViewById(R.id.pm_pending_list_edittext);
                viewHolder.unit = (TextView) convertView
                        .findViewById(R.id.pm_pending_list_unit_textview);
                viewHolder.spntxt = (Spinner) convertView
                        .findViewById(R.id.pm_pending_list_unit_spinner);
                viewHolder.tvCheck = (TextView) convertView
                        .findViewById(R.id.pm_pending_list_check_textview);
                viewHolder.lay = (LinearLayout) convertView
                        .findViewById(R.id.pm_pending_list_item_layout);
                viewHolder.itemLay = (LinearLayout) convertView
                        .findViewById(R.id.pm_pending_list_edittext_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The task type id picks the row layout, and the completion flag is kept as the
            // strings "True" or "False".
            final PPMWoTaskModel model = groupList.get(position);
            String taskId = model.getStrPPMTaskTypeId().toString();
            String isChecked = model.getStrIsCompleted().toString();
            viewHolder.taskName.setText(model.getStrTaskLines().toString());
            Log.e("taskId", "" + taskId);

            // Type "1" rows are labelled P, "3" R, "4" C, and any other id, including "2", M.
            if (taskId.equals("1")) {

                viewHolder.slNo.setText("P");
                viewHolder.slNo.setTextColor(context.getResources().getColor(R.color.text_blue));
                viewHolder.tvCheck.setVisibility(View.VISIBLE);
                viewHolder.itemLay.setVisibility(View.GONE);
                // P rows show COMPLETED when the flag is "True" and blank text otherwise; the
                // reading area is hidden.
                if (isChecked.equals("True")) {
                    viewHolder.tvCheck.setText("COMPLETED");
                } else {
                    viewHolder.tvCheck.setText("");
                }

            } else if (taskId.equals("3")) {
                viewHolder.slNo.setText("R");
                viewHolder.slNo.setTextColor(context.getResources().getColor(R.color.text_red));
                viewHolder.tvCheck.setVisibility(View.VISIBLE);
                viewHolder.itemLay.setVisibility(View.GONE);
                try {
                    // R rows show the description of the LOV entry whose SelectedStatus is "1";
                    // when several match, the last one wins, and when none matches the text is
                    // left as it was. Any exception, such as missing spinner data, is printed and
                    // the row still renders.
                    if (groupList.get(position).getTaskspinnerdata().size() != 0) {


                        ArrayList<PmPendingWorkorderViewLovModel> ppmWoTaskModels1 = groupList.get(position).getTaskspinnerdata();

                        for (int i = 0; i < ppmWoTaskModels1.size(); i++) {
                            if(ppmWoTaskModels1.get(i).getSelectedStatus().equals("1")){
                                viewHolder.tvCheck.setText(ppmWoTaskModels1.get(i).getLovdesc().toString());
                            }

                        }
                    }
                }catch (Exception e){
                    System.out.println(e);
                }

            } else if (taskId.equals("4")) {
                viewHolder.slNo.setText("C");
                // C rows show the stored reading only when the flag is "False" and blank text
                // otherwise, the reverse of the M rows below.
                viewHolder.unit.setText(model.getStrUnit().toString());
                viewHolder.itemLay.setVisibility(View.VISIBLE);

                viewHolder.check.setVisibility(View.GONE);
                if (isChecked.equals("False")) {
                    viewHolder.editText.setText(model.getStrReading().toString());
                    viewHolder.unit.setText(model.getStrUnit().toString());
                } else {
                    viewHolder.editText.setText("");
                }
            } else {
                // M rows show the stored reading only when the flag is "True", and the checkbox is
                // hidden.
                viewHolder.slNo.setText("M");
                viewHolder.slNo.setTextColor(context.getResources().getColor(R.color.text_blue1));
                viewHolder.unit.setText(model.getStrUnit().toString());
                viewHolder.itemLay.setVisibility(View.VISIBLE);
                viewHolder.check.setVisibility(View.GONE);
                if (isChecked.equals("True")) {
                    viewHolder.editText.setText(model.getStrReading().toString());
                    viewHolder.unit.setText(model.getStrUnit().toString());
                } else {
                    viewHolder.editText.setText("");
                }

            }




            // The checkbox writes "True" or "False" into the shared task object, which is where
            // the save loop in onClick reads the completion flag.
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.check.isChecked()) {
                        model.setStrIsCompleted("True");
                    } else {
                        model.setStrIsCompleted("False");
                    }
                }
            });

            viewHolder.lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rows open the task detail screen unless the work order status equals
                    // AWAITING_QUALITY_CHECK. Before starting it, the tapped position and the
                    // "ppmView" marker are placed in static fields for the detail screen to read.
                    if (!PmPendingListCustomAdapter.strStatusId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {

                        pagerPos = position;

                        MainActivity_New.ppmDialogViewPos = "ppmView";
                        startActivity(new Intent(PmPendingWorkOrderView.this, PpmTaskDetailActivity.class));
                    }

                }
            });

            return convertView;
        }

        /**
         * Cached child views of one task row.
         */
        public class ViewHolder {
            TextView slNo, taskName, tvCheck, unit, editText;
            CheckBox check;
            LinearLayout lay, itemLay;
            Spinner spntxt;
        }
    }

    /*Get Details*/
    class GetPmWorkOrderTaskList extends AsyncTask<String, String, String> {

        /**
         * Like the other tasks, it shows a non-cancellable progress dialog for the length of the
         * request.
         */
        Dialog dialog;
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(PmPendingWorkOrderView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        ;

        /**
         * getting the task lines of the work order
         */
        protected String doInBackground(String... args) {
            /**
             * Building Parameters
             */
            ppmWoTaskModel = new PPMWoTaskModel();

            // The task lines are requested with status id "0" for the selected work order.
            ppmWoTaskModel.setStrUserName(Constants.USERNAME);
            ppmWoTaskModel.setStrPassWord(Constants.PASSWORD);
            ppmWoTaskModel.setStrWorkOrderId(PmPendingListCustomAdapter.strWorkOrderId);
            ppmWoTaskModel.setStrStatusId("0");
            /**
             * get JSON Object from url
             */
            obj = jsonParser.GetRmPendingTaskList(args[0],args[1], ppmWoTaskModel);
            Log.e("pmtask", obj + "");
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **
         */
        protected void onPostExecute(String file_url) {
            // The reply nests arrays: each WorkOrders element holds a PPMPendingWorkOrderView
            // array with one object per task line.
            if (obj != null) {
                try {
                    ArrayList<PmPendingWorkorderViewLovModel> saveLovModel = new ArrayList<>();
                    // A new list is assigned before parsing, so rows from an earlier load are
                    // never mixed in. A missing key in any task throws JSONException, which ends
                    // the parse and leaves the tasks read so far in this list.
                    ppmWoTaskModels = new ArrayList<>();
                    JSONArray jsonArray = obj.getJSONArray("WorkOrders");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("PPMPendingWorkOrderView");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            // Each task gets its own LOV list, so spinner choices never leak
                            // between tasks.
                            ArrayList<PmPendingWorkorderViewLovModel> ppmWoTaskModels1 = new ArrayList<PmPendingWorkorderViewLovModel>();

                            PPMWoTaskModel ppmWoTaskModel = new PPMWoTaskModel();
                            JSONObject jsonObject = jsonArray1.getJSONObject(j);
                            ppmWoTaskModel.setStrClientId(jsonObject.getString("ClientId"));
                            ppmWoTaskModel.setStrClientName(jsonObject.getString("ClientName"));
                            ppmWoTaskModel.setStrContractCode(jsonObject.getString("ContractCode"));
                            ppmWoTaskModel.setStrContractName(jsonObject.getString("ContractName"));
                            ppmWoTaskModel.setStrCustomerContract(jsonObject.getString("CustomerContract"));
                            ppmWoTaskModel.setStrId(jsonObject.getString("Id"));
                            ppmWoTaskModel.setStrPPMTaskTypeId(jsonObject.getString("PPMTaskTypeId"));
                            ppmWoTaskModel.setStrPriorityId(jsonObject.getString("PriorityId"));
                            ppmWoTaskModel.setStrPriorityName(jsonObject.getString("PriorityName"));
                            ppmWoTaskModel.setStrTaskId(jsonObject.getString("TaskId"));
                            ppmWoTaskModel.setStrTaskLines(jsonObject.getString("TaskLines"));
                            ppmWoTaskModel.setStrTaskName(jsonObject.getString("TaskName"));
                            ppmWoTaskModel.setStrWOId(jsonObject.getString("WOId"));
                            ppmWoTaskModel.setStrWONo(jsonObject.getString("WONo"));
                            ppmWoTaskModel.setStrWorkDescription(jsonObject.getString("WorkDescription"));
                            ppmWoTaskModel.setStrUnit(jsonObject.getString("Unit"));
                            ppmWoTaskModel.setStrIsCompleted(jsonObject.getString("IsCompleted"));
                            ppmWoTaskModel.setStrReading(jsonObject.getString("Reading"));
                            ppmWoTaskModel.setStrLovId(jsonObject.getString("LOVId"));
                            ppmWoTaskModel.setStrLovDesc(jsonObject.getString("LOVDesc"));
                            ppmWoTaskModel.setStrRemarks(jsonObject.getString("Remarks"));


                            // LOV is read only when present and not null; otherwise no spinner
                            // data is attached to the task.
                            if(! jsonObject.isNull( "LOV")) {
                                JSONArray jsonArray11 = jsonObject.getJSONArray("LOV");

                                Log.e("jsonArray11jsonArray11", jsonArray11.length() + "_" + jsonArray11);

                                for (int k = 0; k < jsonArray11.length(); k++) {
                                    PmPendingWorkorderViewLovModel pmPendingWorkorderViewLovModel = new PmPendingWorkorderViewLovModel();
                                    JSONObject jsonObject1 = jsonArray11.getJSONObject(k);

                                    Log.e("jsonArray11json", jsonObject1.getString("LovId") + "_" + jsonObject1.getString("LovDesc"));
                                    pmPendingWorkorderViewLovModel.setLovid(jsonObject1.getString("LovId"));
                                    pmPendingWorkorderViewLovModel.setLovdesc(jsonObject1.getString("LovDesc"));
                                    pmPendingWorkorderViewLovModel.setSelectedStatus(jsonObject1.getString("SelectedStatus"));
                                    ppmWoTaskModels1.add(pmPendingWorkorderViewLovModel);
                                    // The same list object is set on every pass, so the task ends
                                    // up holding all entries of its LOV array.
                                    ppmWoTaskModel.setTaskspinnerdata(ppmWoTaskModels1);

                                }
                            }

                            // Every fetched task starts with spinner LOV id "0".
                            ppmWoTaskModel.setStrTaskSpinnerLovid("0");
                            ppmWoTaskModels.add(ppmWoTaskModel);
                            // Each pass overwrites the label, so it ends with the last task's work
                            // description.
                            tvTaskSheet.setText(ppmWoTaskModel.getStrWorkDescription().toString());
                        }
                        // The array's length: 4 tasks give "4", an empty
                        // PPMPendingWorkOrderView array "0".
                        count = String.valueOf(jsonArray1.length());
                        // This local total shadows the field, which keeps its value from the
                        // offline path.
                        int total = 0;
                        for (int j = 0; j < ppmWoTaskModels.size(); j++) {

                            if (ppmWoTaskModels.get(j).getStrIsCompleted().equals("True")) {
                                total = total + 1;

                            }
                        }
                        tvTick.setText(String.valueOf(total),true);
                        tvTickSlash.setText("/");
                        tvTaskCount.setText(count);
                        // The counters, adapter and button are set once per WorkOrders element, so
                        // with several elements the last pass decides what is shown, over the
                        // tasks of all elements.
                        adapter = new PmPendingListViewCustomAdapter(PmPendingWorkOrderView.this, ppmWoTaskModels);
                        list.setAdapter(adapter);

                        // An empty task array gives total 0 and count "0", which are equal, so the
                        // status-change button shows; 2 done out of 3 hides it.
                        if (total == Integer.parseInt(count)) {

                            statusChangeButton.setVisibility(View.VISIBLE);
                        } else {

                            statusChangeButton.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed; the progress dialog is still dismissed
                    // below.
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PmPendingWorkOrderView.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            // The progress dialog is dismissed on every path, after any alert is shown.
            dialog.dismiss();
        }

    }

    /**
     * Shows a non-cancellable warning that the action needs online mode, and keeps the dialog in
     * pd.
     */
    public void warningMsg() {
        pd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pd.setTitleText("Warning");
        pd.setContentText("This functionality only \n available in online!");
        pd.setCancelable(false);
        pd.show();
    }


}
