/*
 * Shows one RM work order read from static fields of RmHistoryCustomeAdapter, lists its photos and
 * lets the technician sign it off. Photos come from the photo web service when the stored online
 * flag is set, and from PhotoOfflineTable otherwise. Sign-off opens completeDialog and then calls
 * wsSaveCall. Online, SaveChangeStatus posts the status, SaveImageSignatureDetail posts the
 * signature's details and PostImages uploads the file, each task started from the previous one's
 * onPostExecute. Offline, rows go into the status, history, pending-list and photo tables. The
 * tasks share response and dialog fields, so SaveChangeStatus must create progressDialog before
 * the later steps dismiss it.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.hsalf.smilerating.BaseRating;
import com.hsalf.smilerating.SmileRating;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.RMPhotoView;
import com.obralin.technicianapp.screens.Adapters.RmHistoryCustomeAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.HorizontalListView;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.SignatureCommon;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.PhotoDetailSaveOfflineTable;
import com.obralin.technicianapp.screens.offline.PhotoOfflineTable;
import com.obralin.technicianapp.screens.offline.RmPendingOfflineList;
import com.obralin.technicianapp.screens.offline.StatusChangeOfflineTable;
import com.obralin.technicianapp.screens.offline.WorkOrderHistoryOfflineTable;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every header and body tap in one onClick method. readElements registers this activity as
 * the listener on each clickable view, and the switch picks the action by view id.
 */
public class RmHistoryWorkOrderView extends AppCompatActivity implements View.OnClickListener {
    /**
     * Adapter for the grid of existing server or offline photos; a new one is built each time that
     * photo list is loaded.
     */
    RMPhotoView rmPhotoViewAdapter;
    SaveImageDetails saveImageDetails;
    ImageListModel imageListModel;
    GridView imageList;
    IconicsImageView takePhotoImage;
    SQLiteDatabase sqLiteDatabase;
    Database database;
    Button othersButton, btSignOff;
    IconicsImageView leftIcon, rightIcon, homeIcon, imageDiscription;
    LinearLayout actionbarLeftIcon, actionbarRightIcon, actionbarHomeIcon;
    TextView actionbarTitle;
    LinearLayout layoutDiscription, layout;
    TextView tvDiscription, tvDiscriptionContent, tvCustomer, tvLocation, tvAsset, tvServiceGroup, tvFaultCategory, tvFaultCode, tvPriority, tvScheduledDate, tvWoNo;
    TextView tvStatus, tvContractName;

    Dialog dialogDiscription;
    EditText dialogDiscriptionEdittext;
    Button dialogDoneButton;
    String str_Username;

    /**
     * Horizontal strip showing images picked into the local Database, kept apart from the grid of
     * existing photos in imageList.
     */
    public HorizontalListView hList;
    RmImageListCustomAdapter adapter;
    /**
     * files holds images picked on this screen and stored in the local Database. getFiles holds
     * the work order's existing photos from the server or PhotoOfflineTable.
     */
    ArrayList<ImageListModel> files, getFiles;
    Uri imageUri, selectedImage;
    /**
     * Copied from the adapter statics in onCreate, so the completion dialog and the save requests
     * use the values the screen opened with.
     */
    String strWoId, strWONo, strServiceName, strStatusId, strCustomerName, strLocation;
    String strStatus, strStatusName;

    String strDate, strTime, strMobileNumber, strDocTypeId, strUserId, strLat, strLon;

    Animation animation;
    Dialog completedDialog, progressDialog;

    TextView tvWo, tvServiceName, tvcmptLocation, tvcmptCustomer, tvService, tvServiceCompleted, tvScheduledRoutine;
    Button completeClearButton, completeSubmitButton;
    SignatureCommon mSignature;
    /**
     * Signature folder on external storage, set in completeDialog before prepareDirectory needs
     * it; being static, it holds the last path set by any instance.
     */
    public static String tempDir;
    String compImagepath;
    LinearLayout mContent;
    ImageView completedDialogCloseIView;
    View mView;
    SmileRating smileRating;
    /**
     * Read from shared preferences once at start, not from the live network; when true, each
     * request still checks NetWorkStatus and shows Network Issue without a connection.
     */
    boolean isOnline;

    /**
     * Written by GetImages on its worker thread and read in its onPostExecute; null means the
     * photo request returned nothing.
     */
    JSONObject obj;
    JsonParser jsonParser;
    StatusListModel saveStatus;
    /**
     * saveStatusObj is reused by SaveChangeStatus and then SaveImageSignatureDetail, each
     * overwriting the previous response; postimageObj holds the PostImages response.
     */
    JSONObject saveStatusObj, postimageObj, saveObj;
    StatusChangeOfflineTable statusChangeOfflineTable;
    PhotoOfflineTable photoOfflineTable;
    WorkOrderHistoryOfflineTable workOrderHistoryOfflineTable;
    RmPendingOfflineList rmPendingOfflineList;
    PhotoDetailSaveOfflineTable photoDetailSaveOfflineTable;
    /**
     * Grid position tapped last, stored just before GetPhotoView is started.
     */
    public static int photoPosition;

    /**
     * Sent as the rating by SaveChangeStatus; it stays "0" when no smiley is chosen, and the
     * offline path always sends "0" whatever was picked.
     */
    String strRating = "0", strServiceHead;

    /**
     * Copy of SignatureCommon.check taken on submit; the clear button resets it, and
     * SaveChangeStatus resets it after starting the signature upload.
     */
    boolean signatureStat = false;
    boolean signatureBoolean = false;

    int issue_clickcount = 1;
    /**
     * Starts at 1 and goes up by one for each image returned to onActivityResult with RESULT_OK.
     */
    int clickcount = 1;

    GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_history_work_order_view);
        // readElements must come first because every view field is null until findViewById binds
        // it; preferences then fills the user id, mobile number and name that the save requests
        // and offline rows use.
        readElements();
        preferences();
        gpsTracker = new GPSTracker(this);
        database = new Database(RmHistoryWorkOrderView.this);
        // This one SQLiteDatabase handle is passed to every offline table built later, so all
        // offline reads and writes share the same open connection.
        sqLiteDatabase = database.getSqlDatabase();

        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        // Chooses, for the whole life of this screen, whether wsCall and wsSaveCall go to the
        // server or to the offline tables.
        isOnline = Util.getOnlineSharedPreferences(RmHistoryWorkOrderView.this, Constants.ISONLINE);

        jsonParser = new JsonParser();
        database = new Database(RmHistoryWorkOrderView.this);
        actionbarTitle.setText("RM WORK ORDER VIEW");

        // One alpha animation, from 30% to full opacity over 500 ms, is shared by every tappable
        // icon. Each click case sets a new listener before starting it, so only the callbacks of
        // the latest case run.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        // The asset row is hidden only when the asset text is exactly " - " (space, dash, space);
        // any other value, including an empty string, keeps it visible.
        if (RmHistoryCustomeAdapter.strAsset.equals(" - ")) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        // RmHistoryCustomeAdapter must fill all these static fields before this activity starts.
        // strClient and strScDate are dereferenced with toString and toUpperCase, so they must not
        // be null.
        tvCustomer.setText(RmHistoryCustomeAdapter.strClient.toString());
        tvLocation.setText(RmHistoryCustomeAdapter.strLocation);
        tvAsset.setText(RmHistoryCustomeAdapter.strAsset);
        tvServiceGroup.setText(RmHistoryCustomeAdapter.strServiceGroup);
        tvFaultCategory.setText(RmHistoryCustomeAdapter.strFaultCategory);
        tvFaultCode.setText(RmHistoryCustomeAdapter.strFaultcode);
        tvPriority.setText(RmHistoryCustomeAdapter.strPriority);
        tvScheduledDate.setText(RmHistoryCustomeAdapter.strScDate.toUpperCase());
        tvDiscriptionContent.setText(RmHistoryCustomeAdapter.strDescription);
        tvWoNo.setText(RmHistoryCustomeAdapter.strWoNo);
        tvStatus.setText(RmHistoryCustomeAdapter.strStatus);
        tvContractName.setText(RmHistoryCustomeAdapter.strCustomerContract);

        strStatusId = RmHistoryCustomeAdapter.strStatusId;
        strCustomerName = RmHistoryCustomeAdapter.strCustomerContract;
        strLocation = RmHistoryCustomeAdapter.strLocation;
        strWoId = RmHistoryCustomeAdapter.strWoId;
        strWONo = RmHistoryCustomeAdapter.strWoNo;
        // Joins fault category and code for the completion dialog; for example, category "HVAC"
        // and code "F12" give "HVAC - F12".
        strServiceName = RmHistoryCustomeAdapter.strFaultCategory + " - " + RmHistoryCustomeAdapter.strFaultcode;

        // The sign-off button is hidden only for the exact text "False"; any other value,
        // including lowercase "false", shows it.
        if (RmHistoryCustomeAdapter.strSignId.equals("False")) {
            btSignOff.setVisibility(View.GONE);
        } else {
            btSignOff.setVisibility(View.VISIBLE);
        }

        // Loads the photo grid straight away, from the server or from PhotoOfflineTable depending
        // on isOnline.
        wsCall();

        imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped position in the static field before the photo viewer activity
                // is started.
                photoPosition = position;
                startActivity(new Intent(RmHistoryWorkOrderView.this, GetPhotoView.class));
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // The back icon finishes inside onAnimationStart, so the screen leaves as the fade
            // begins rather than after it. It then calls database.deleteAll, as onBackPressed
            // does.
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        RmHistoryWorkOrderView.this.finish();
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                        database.deleteAll();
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
                // Opens Profile when the fade starts and keeps this screen on the back stack
                // underneath it.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startActivity(new Intent(RmHistoryWorkOrderView.this, Profile.class));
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
                        // Starts MainActivity_New, then finishAffinity closes this activity and
                        // the ones below it in the task that share its affinity.
                        Intent i = new Intent(RmHistoryWorkOrderView.this, MainActivity_New.class);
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

            case R.id.rm_history_view_discription_layout:
                // Runs after the fade ends. It opens the edit dialog, saves the on-screen
                // description under "tvdis", and reads that key back to prefill the dialog's text
                // box with what is shown.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialog();
                        preferencermDiscription();
                        SharedPreferences prefs = getSharedPreferences("tvdis", MODE_PRIVATE);
                        String restoredText = prefs.getString("tvdis", "");
                        dialogDiscriptionEdittext.setText(restoredText);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The icon and its label run the same animation object, so they fade together.
                imageDiscription.startAnimation(animation);
                tvDiscription.startAnimation(animation);
                break;

            // Tapping the description text itself does the same as the description row, but at
            // once and without waiting for an animation.
            case R.id.rm_history_view_discription_content_textview:
                dialog();
                preferencermDiscription();
                SharedPreferences prefs = getSharedPreferences("tvdis", MODE_PRIVATE);
                String restoredText = prefs.getString("tvdis", "");
                dialogDiscriptionEdittext.setText(restoredText);
                break;

            case R.id.rm_history_wo_view_take_photo_image:
                // This case only plays the fade; no camera or picker is started from here.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                takePhotoImage.startAnimation(animation);
                break;

            case R.id.rm_history_view_menu_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Popup anchored to the menu button. Only the history item has an action,
                        // opening RmWorkOrderHistory, and the listener returns false for every
                        // item.
                        PopupMenu popup = new PopupMenu(RmHistoryWorkOrderView.this, othersButton);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.pm_history_view_menu, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.pm_history_wo_history_menu:
                                        startActivity(new Intent(RmHistoryWorkOrderView.this, RmWorkOrderHistory.class));
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                }
                                return false;
                            }

                        });
                        popup.show();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                othersButton.startAnimation(animation);
                break;
            case R.id.rm_history_view_signoff_button:
                // Opens the completion dialog only when the status id is exactly "7"; for any
                // other status, tapping sign-off does nothing.
                if (strStatusId.equals("7")) {
                    completeDialog();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the explicit call is followed by the
        // slide-out transition and by deleteAll, as on the back-icon path.
        super.onBackPressed();
        RmHistoryWorkOrderView.this.finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        database.deleteAll();
    }

    public void readElements() {
        // Binds every view by id from the layout set in onCreate; it must run after
        // setContentView, or each lookup returns null.
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);

        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);

        layoutDiscription = (LinearLayout) findViewById(R.id.rm_history_view_discription_layout);

        tvDiscription = (TextView) findViewById(R.id.rm_history_view_discription_textview);
        tvDiscriptionContent = (TextView) findViewById(R.id.rm_history_view_discription_content_textview);
        imageDiscription = (IconicsImageView) findViewById(R.id.rm_history_view_discription_image);

        tvCustomer = (TextView) findViewById(R.id.rm_history_view_customer_name_textview);
        tvLocation = (TextView) findViewById(R.id.rm_history_view_location_textview);
        tvAsset = (TextView) findViewById(R.id.rm_history_view_asset_textview);
        tvServiceGroup = (TextView) findViewById(R.id.rm_history_view_service_group_textview);
        tvFaultCategory = (TextView) findViewById(R.id.rm_history_view_fault_category_textview);
        tvFaultCode = (TextView) findViewById(R.id.rm_history_view_fault_code_textview);
        tvPriority = (TextView) findViewById(R.id.rm_history_view_priority_textview);
        tvScheduledDate = (TextView) findViewById(R.id.rm_history_view_scheduled_textview);
        layout = (LinearLayout) findViewById(R.id.rm_history_view_asset_layout);
        tvWoNo = (TextView) findViewById(R.id.rm_wo_histoty_view_number_textview);

        tvStatus = (TextView) findViewById(R.id.rm_history_view_status_textview);
        tvContractName = (TextView) findViewById(R.id.rm_history_view_contract_name_textview);

        imageList = (GridView) findViewById(R.id.rm_history_view_horizontal_grid_view);
        othersButton = (Button) findViewById(R.id.rm_history_view_menu_button);
        btSignOff = (Button) findViewById(R.id.rm_history_view_signoff_button);

        takePhotoImage = (IconicsImageView) findViewById(R.id.rm_history_wo_view_take_photo_image);
        hList = (HorizontalListView) findViewById(R.id.rm_history_wo_view_horizontal_list_view);

        // Makes this activity the single click listener for every view that onClick switches on.
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        layoutDiscription.setOnClickListener(this);
        tvDiscriptionContent.setOnClickListener(this);
        takePhotoImage.setOnClickListener(this);
        othersButton.setOnClickListener(this);
        btSignOff.setOnClickListener(this);
    }

    /**
     * Reads three separate preference files, and any missing key becomes "". The display name is
     * read from the "name" file under the key "savname".
     */
    public void preferences() {
        SharedPreferences share = getSharedPreferences("id", MODE_PRIVATE);
        strUserId = share.getString("id", "");

        SharedPreferences shared = getSharedPreferences("mob", MODE_PRIVATE);
        strMobileNumber = shared.getString("mob", "");

        SharedPreferences sharedName = getSharedPreferences("name", MODE_PRIVATE);
        str_Username = sharedName.getString("savname", "");
    }

    public void dialog() {
        // Builds a new Dialog on every call and replaces the field, so the Done handler below
        // always refers to the dialog it belongs to.
        dialogDiscription = new Dialog(RmHistoryWorkOrderView.this);
        dialogDiscription.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDiscription.setContentView(R.layout.dialog_type_discription);
        dialogDiscriptionEdittext = (EditText) dialogDiscription.findViewById(R.id.dialog_discription_edittext);
        dialogDoneButton = (Button) dialogDiscription.findViewById(R.id.dialog_done_button);
        dialogDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done saves the typed text under "dis", reads it back and shows it in the
                // description view. That one key is shared by all work orders, and this handler
                // sends nothing to the server.
                preferenceDiscription();
                SharedPreferences prefs = getSharedPreferences("dis", MODE_PRIVATE);
                String restoredText = prefs.getString("dis", "");
                tvDiscriptionContent.setText(restoredText);
                dialogDiscription.dismiss();
            }
        });
        dialogDiscription.show();
    }

    public void wsCall() {
        // Three outcomes. With the online flag set and a connection, GetImages starts. With the
        // flag set and no connection, Network Issue appears and the grid gets no adapter. With the
        // flag clear, the list for strWoId loads from PhotoOfflineTable.
        if (isOnline) {
            if (NetWorkStatus.getInstance(RmHistoryWorkOrderView.this).isOnline()) {
                new GetImages().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PHOTO_DETAILS);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
                alertDialogBuilder.setMessage("Network Issue");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        } else {
            photoOfflineTable = new PhotoOfflineTable(RmHistoryWorkOrderView.this, sqLiteDatabase);
            getFiles = photoOfflineTable.getImageList(strWoId);
            rmPhotoViewAdapter = new RMPhotoView(RmHistoryWorkOrderView.this, getFiles);
            imageList.setAdapter(rmPhotoViewAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 1 are handled alike, differing only in when the counter is updated;
        // a canceled pick changes nothing.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Turns the picked content Uri into a file path, stores it in the local Database
                // and shows it in a toast, then reloads the whole list into a new adapter for the
                // horizontal strip.
                selectedImage = data.getData();
                String imgDecodableString = getRealPathFromURI(RmHistoryWorkOrderView.this, selectedImage);
                database.addImage(imgDecodableString.toString());
                Toast.makeText(RmHistoryWorkOrderView.this, imgDecodableString, Toast.LENGTH_SHORT).show();
                files = database.getdata();
                adapter = new RmImageListCustomAdapter(RmHistoryWorkOrderView.this, files);
                hList.setAdapter(adapter);
                clickcount = clickcount + 1;
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                selectedImage = data.getData();
                String imgDecodableString = getRealPathFromURI(RmHistoryWorkOrderView.this, selectedImage);
                database.addImage(imgDecodableString.toString());
                Toast.makeText(RmHistoryWorkOrderView.this, imgDecodableString, Toast.LENGTH_SHORT).show();
                clickcount = clickcount + 1;
                files = database.getdata();
                adapter = new RmImageListCustomAdapter(RmHistoryWorkOrderView.this, files);
                hList.setAdapter(adapter);
            }
        }
    }

    /**
     * commit writes synchronously, so dialog()'s Done handler can read the value back on the very
     * next line.
     */
    public void preferenceDiscription() {
        SharedPreferences share = getSharedPreferences("dis", MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        String s1 = dialogDiscriptionEdittext.getText().toString();
        if (s1.equals(null)) {
            s1 = "";
        } else {
            s1 = dialogDiscriptionEdittext.getText().toString();
        }
        // Stores the text box's contents, which is "" when the box is left empty.
        edit.putString("dis", s1);
        edit.commit();
    }

    /**
     * Same pattern as preferenceDiscription, but it saves the description shown on screen under
     * "tvdis" so the edit dialog can be prefilled from it.
     */
    public void preferencermDiscription() {
        SharedPreferences share = getSharedPreferences("tvdis", MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        String s1 = tvDiscriptionContent.getText().toString();
        if (s1.equals(null)) {
            s1 = "";
        } else {
            s1 = tvDiscriptionContent.getText().toString();
        }
        edit.putString("tvdis", s1);
        edit.commit();
    }

    /**
     * Finds the file path behind a content Uri by querying the MediaStore DATA column and
     * returning the value in the first row.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no DATA
            // column. With an empty result, moveToFirst finds no row and getString throws.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // Runs on both the return path and the exception path, so the cursor is closed either
            // way.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fetches the work order's photo list from the server. The request runs on the worker thread,
     * and all view updates happen in onPostExecute on the main thread.
     */
    class GetImages extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // The request uses the adapter's static work order id rather than strWoId, photo
            // source "RM", and the user name and password constants.
            imageListModel = new ImageListModel();
            imageListModel.setStrUserName(Constants.USERNAME);
            imageListModel.setStrPassWord(Constants.PASSWORD);
            imageListModel.setStrWoId(RmHistoryCustomeAdapter.strWoId);
            imageListModel.setStrPhotoSource("RM");
            obj = jsonParser.GetPhotoImage(params[0], params[1], imageListModel);
            Log.e("pmtask", "" + obj);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a non-cancelable progress dialog with a transparent background that blocks the
            // screen until onPostExecute dismisses it.
            dialog = new Dialog(RmHistoryWorkOrderView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            if (obj != null) {
                try {
                    files = new ArrayList<ImageListModel>();
                    getFiles = new ArrayList<ImageListModel>();
                    // Expects {"Photos":[{"Photo":[...]}, ...]} and flattens every inner photo
                    // into getFiles; for example, inner arrays of 2 and 1 items give three grid
                    // cells. The adapter is rebuilt after each outer entry, so the grid ends up
                    // with the full list.
                    JSONArray array = obj.getJSONArray("Photos");
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray array1 = array.getJSONObject(i).getJSONArray("Photo");
                        for (int j = 0; j < array1.length(); j++) {
                            ImageListModel model = new ImageListModel();
                            JSONObject object1 = array1.getJSONObject(j);
                            model.setStrDocumentDestination(object1.getString("DocumentDestination"));
                            model.setStrDocumentSource(object1.getString("DocumentSource"));
                            model.setStrDocumentTypeId(object1.getString("DocumentTypeId"));
                            model.setStrDocumentFileName(object1.getString("DocumentFileName"));
                            getFiles.add(model);
                        }
                        rmPhotoViewAdapter = new RMPhotoView(RmHistoryWorkOrderView.this, getFiles);
                        imageList.setAdapter(rmPhotoViewAdapter);
                    }
                } catch (JSONException e) {
                    // Reached when a key is missing or has the wrong type; the grid keeps whatever
                    // adapter was set before the failing entry.
                    dialog.dismiss();
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
                alertDialogBuilder.setMessage("Server Issue");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
            // Reached on the success, parse-error and null-response paths, so the progress dialog
            // closes in each of them.
            dialog.dismiss();
        }
    }

    /**
     * The GPS position and timestamp are captured once here, so the online request and the offline
     * rows carry the same values.
     */
    public void wsSaveCall() {
        strLat = String.valueOf(gpsTracker.getLatitude());
        strLon = String.valueOf(gpsTracker.getLongitude());
        strTime = Util.getdateandtime();

        // Online, SaveChangeStatus starts when connected, and Network Issue shows otherwise.
        // Offline, the change is written to the local tables instead.
        if (isOnline) {
            if (NetWorkStatus.getInstance(RmHistoryWorkOrderView.this).isOnline()) {
                new SaveChangeStatus().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.UPDATE_WO_STATUS);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
                alertDialogBuilder.setMessage("Network Issue");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        } else {
            try {
                // OFFLINE_SYNC_KEY is set to true before the insert and again after it succeeds.
                Util.setKeyInSharedPreferences(RmHistoryWorkOrderView.this, Constants.OFFLINE_SYNC_KEY, true);
                strDocTypeId = "RM";
                statusChangeOfflineTable = new StatusChangeOfflineTable(RmHistoryWorkOrderView.this, sqLiteDatabase);
                // The offline status record uses status id "8", staff id "0", empty notes,
                // signature hold "0" and rating "0". The online record differs only in sending the
                // chosen smiley rating.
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
                saveStatus.setStrRating("0");
                // The other offline writes happen only if the status row is inserted; on false,
                // nothing more is written and no dialog appears.
                if (statusChangeOfflineTable.insertStatusChangeData(saveStatus)) {
                    Util.setKeyInSharedPreferences(RmHistoryWorkOrderView.this, Constants.OFFLINE_SYNC_KEY, true);
                    workOrderHistoryOfflineTable = new WorkOrderHistoryOfflineTable(RmHistoryWorkOrderView.this, sqLiteDatabase);
                    rmPendingOfflineList = new RmPendingOfflineList(RmHistoryWorkOrderView.this, sqLiteDatabase);

                    // Reformats the current time from dd-MM-yyyy hh:mm:ss to dd MMM yyyy hh:mm for
                    // the history entry, dropping the seconds and spelling out the month.
                    String strSignatureDate = Util.DateFormate("dd-MM-yyyy hh:mm:ss", "dd MMM yyyy hh:mm", Util.getdateandtime());
                    // Adds a history entry labelled "Closed" under the user's display name. This
                    // work order's pending-list row is then set to "Closed" with status id "8" and
                    // signature hold "0".
                    workOrderHistoryOfflineTable.insertWorkOrderHistoryData("", str_Username, "Closed", strSignatureDate, strWoId);
                    rmPendingOfflineList.updateRmPendingListStatus("Closed", "8", strWoId);
                    rmPendingOfflineList.updateRmPendingSignatureHold("0", strWoId);
                    // Queues the signature image and its details in the offline photo tables,
                    // under the same file name the online path uploads.
                    insertImagesToOffline();

                    // The thank-you dialog cannot be canceled; its OK button finishes this
                    // activity.
                    final Dialog builder = new Dialog(RmHistoryWorkOrderView.this);
                    builder.setContentView(R.layout.thank_you_dialog_2);
                    builder.setCancelable(false);
                    Button okButton = (Button) builder.findViewById(R.id.thank_you2_ok_button);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                RmHistoryWorkOrderView.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.show();
                }
            } catch (Exception e) {
                // Any exception from the offline writes is printed and swallowed, so no dialog is
                // shown.
                e.printStackTrace();
            }
        }
    }

    public void wsSaveImageCall() {
        if (NetWorkStatus.getInstance(RmHistoryWorkOrderView.this).isOnline()) {
            // Converts strDate from dd-MM-yyyy to yyyy-MM-dd, the format SaveImageSignatureDetail
            // sends as both issue and attached date.
            strDate = Util.getdate();
            strDate = Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", strDate);
            // Passes the signature file path and document source id "10" as params 2 and 3.
            new SaveImageSignatureDetail().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.SAVE_PHOTO_DETAILS, compImagepath, "10");
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
            alertDialogBuilder.setMessage("Network Issue");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Second online step: it registers the signature's metadata with the server, and on success
     * starts PostImages to upload the file itself.
     */
    class SaveImageSignatureDetail extends AsyncTask<String, String, String> {
        String strIncrementer;
        String strImages, strcount, strDocSrcId;

        @Override
        protected String doInBackground(String... params) {
            strImages = params[2];
            strDocSrcId = params[3];
            saveImageDetails = new SaveImageDetails();
            saveImageDetails.setStrUserName(Constants.USERNAME);
            saveImageDetails.setStrPassword(Constants.PASSWORD);
            saveImageDetails.setStrDocumentTypeId("RM");
            saveImageDetails.setStrDocumentSource("status change");
            // Builds the file name from the work order id, status 8 and a fixed suffix; for
            // example, work order "1234" gives "1234-8-signature1.png". PostImages and
            // insertImagesToOffline use the same name.
            saveImageDetails.setStrDocumentFileName(strWoId + "-" + 8 + "-signature1" + ".png");
            saveImageDetails.setStrAttachedBy(strUserId);
            saveImageDetails.setStrIssueDate(strDate);
            saveImageDetails.setStrAttachedDate(strDate);
            // File size is always sent as "0" and type as "png", whatever the actual file is.
            saveImageDetails.setStrFileSize("0");
            saveImageDetails.setStrFileType("png");
            saveImageDetails.setStrDocumentSourceId(strDocSrcId);
            saveImageDetails.setStrWorkOrderId(strWoId);
            saveImageDetails.setStrStatusId("8");
            saveImageDetails.setTaskId("0");

            saveStatusObj = jsonParser.SavePhotoDetails(params[0], params[1], saveImageDetails);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            if (saveStatusObj != null) {
                try {
                    // Success only requires an "ImageDetails" object in the response; its contents
                    // are not checked.
                    JSONObject obj = saveStatusObj.getJSONObject("ImageDetails");

                    // Params are the base URI, the local signature path, the server file name and
                    // the counter "0", which PostImages hands back to its own onPostExecute.
                    PostImages postSignature = new PostImages();
                    postSignature.execute(new String[]{
                            Constants.SILVERFOX_BASE_URI, // URL
                            compImagepath,
                            strWoId + "-" + 8 + "-signature1" + ".png",
                            "0"
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // This progressDialog is the one SaveChangeStatus created, still showing while
                    // the chain runs.
                    progressDialog.dismiss();
                    Util.showAlert(RmHistoryWorkOrderView.this, "Server Issue");
                }
            } else {
                progressDialog.dismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
                alertDialogBuilder.setMessage("Server Issue");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        }
    }

    /**
     * First online step: it posts the status change, then either continues with the signature
     * upload or ends with the thank-you dialog.
     */
    class SaveChangeStatus extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Builds the same status record as the offline path, except that the rating comes from
            // the smiley selection.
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

            saveStatusObj = jsonParser.SaveStatusChange(params[0], params[1], saveStatus);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creates the shared progressDialog that SaveImageSignatureDetail and PostImages
            // dismiss later, so this must run before either of them.
            progressDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            if (saveStatusObj != null) {
                try {
                    JSONObject objStatus = saveStatusObj.getJSONObject("MRRequest");
                    // Only the exact string "true" counts as success. Any other value dismisses
                    // the progress dialog and shows Server Issue.
                    String status = objStatus.getString("Status").toString();
                    if (status.equals("true")) {
                        // For status "7" with a signature, wsSaveImageCall continues the chain
                        // with the progress dialog still up, and signatureStat is reset. Without a
                        // signature, submit is disabled, both dialogs close, and a thank-you
                        // dialog leads to RmPendingList with CLEAR_TOP.
                        if (strStatusId.toString().equals("7")) {
                            if (signatureStat) {
                                wsSaveImageCall();
                                signatureStat = false;
                            } else {
                                completeSubmitButton.setEnabled(false);
                                progressDialog.dismiss();
                                completedDialog.dismiss();

                                final Dialog builder = new Dialog(RmHistoryWorkOrderView.this);
                                builder.setContentView(R.layout.thank_you_dialog_2);
                                builder.setCancelable(false);
                                Button okButton = (Button) builder.findViewById(R.id.thank_you2_ok_button);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        builder.dismiss();
                                        Intent i = new Intent(RmHistoryWorkOrderView.this, RmPendingList.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                });
                                builder.show();
                            }
                        } else {
                            // For any other status, only the progress dialog closes.
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        Util.showAlert(RmHistoryWorkOrderView.this, "Server Issue");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
                    alertDialogBuilder.setMessage("Server Issue");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = alertDialogBuilder.create();
                    alert.show();
                }
            } else {
                progressDialog.dismiss();

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
                alertDialogBuilder.setMessage("Server Issue");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        }
    }

    /**
     * Builds a new non-cancelable completion dialog on each call. It collects a drawn signature
     * and a smiley rating before wsSaveCall runs.
     */
    public void completeDialog() {
        completedDialog = new Dialog(RmHistoryWorkOrderView.this);
        completedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        completedDialog.setContentView(R.layout.completed_status_dialog);
        completedDialog.setCancelable(false);
        // tempDir must be set before prepareDirectory runs. prepareDirectory creates the folder
        // and deletes the files already in it, so an earlier signature file is removed each time
        // this dialog opens.
        tempDir = Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.external_dir) + "/";
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates a private app directory of that name if missing; the signature goes there.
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

        LinearLayout signatureChecklayout = (LinearLayout) completedDialog.findViewById(R.id.complete_signature_gold_layout);
        CheckBox goldMemberCheck = (CheckBox) completedDialog.findViewById(R.id.complete_signature_gold_checkbox);
        smileRating = (SmileRating) completedDialog.findViewById(R.id.complete_rating);

        mContent = (LinearLayout) completedDialog.findViewById(R.id.status_change_linearLayout);//signature code
        // SignatureCommon receives the clear button and fills mContent; mView points at that
        // layout, which is the view saved on submit.
        mSignature = new SignatureCommon(RmHistoryWorkOrderView.this, null, completeClearButton);//signature code
        mSignature.setBackground(getResources().getDrawable(R.drawable.border_yellow_wite));//signature code
        mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT,//signature code
                LinearLayout.LayoutParams.MATCH_PARENT);
        mView = mContent;//signature code

        // The gold-member checkbox row is always hidden in this dialog.
        signatureChecklayout.setVisibility(View.GONE);

        // Header texts depend on MainActivity_New.checkScreen. Any other value leaves
        // strServiceHead unchanged, which is null on the first open and shows an empty header.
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

        smileRating.setNameForSmile(BaseRating.TERRIBLE, "Very poor");
        smileRating.setNameForSmile(BaseRating.BAD, "Poor");
        smileRating.setNameForSmile(BaseRating.OKAY, "Average");
        smileRating.setNameForSmile(BaseRating.GOOD, "Good");
        smileRating.setNameForSmile(BaseRating.GREAT, "Excellent");
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(@BaseRating.Smiley int smiley, boolean reselected) {
                // Maps the selected smiley to a rating from 1 to 5
                switch (smiley) {
                    case SmileRating.BAD:
                        strRating = "2";
                        break;
                    case SmileRating.TERRIBLE:
                        strRating = "1";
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
                    // NONE keeps the rating chosen earlier, or "0" if none was chosen.
                    case SmileRating.NONE:
                        break;
                }
            }
        });

        // Fills the dialog from the fields copied in onCreate, not from the adapter statics.
        tvWo.setText(strWONo);
        tvcmptCustomer.setText(strCustomerName);
        tvcmptLocation.setText(strLocation);
        tvService.setText(strServiceHead);
        tvServiceName.setText(strServiceName);

        completeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the drawing, hides the clear button and resets both the static check flag
                // and signatureStat, so the next submit asks for a signature again.
                mSignature.clear();
                completeClearButton.setVisibility(View.INVISIBLE);
                SignatureCommon.check = false;
                signatureStat = false;
            }
        });

        completeSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mSignature.save runs first; only after it are SignatureCommon's static check
                // flag and image path read into signatureStat and compImagepath. The result bundle
                // marks this activity's result as RESULT_OK with status "done".
                mView.setDrawingCacheEnabled(true);//signature
                mSignature.save(mView);//signature
                Bundle b = new Bundle();//signature
                b.putString("status", "done");//signature
                Intent intent = new Intent();//signature
                intent.putExtras(b);//signature
                setResult(RESULT_OK, intent);//signature
                signatureStat = SignatureCommon.check;
                compImagepath = SignatureCommon.imagePath;
                signatureBoolean = true;
                // With a signature, wsSaveCall starts and submit is disabled so the status is not
                // sent twice; without one, an alert asks to sign and the button stays enabled.
                if (signatureStat) {
                    wsSaveCall();
                    completeSubmitButton.setEnabled(false);
                } else {
                    Util.showAlert(RmHistoryWorkOrderView.this, "please sign!");
                }
            }
        });
        completedDialogCloseIView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses only the completion dialog; nothing is saved and no request is
                // sent.
                completedDialog.dismiss();
            }
        });

        completedDialog.show();
    }

    /**
     * Wraps makedirs so that any exception shows a toast and returns false; completeDialog does
     * not use the result.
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
            Toast.makeText(RmHistoryWorkOrderView.this,
                    "Could not initiate File System.. Is Sdcard mounted properly?",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean makedirs() {
        // Creates the folder and its parents if missing, then tries to delete each entry directly
        // inside it. An entry that fails to delete, such as a non-empty subfolder, is only logged.
        File tempdir = new File(tempDir);
        if (!tempdir.exists())
            tempdir.mkdirs();

        if (tempdir.isDirectory()) {
            // listFiles is called only after isDirectory returns true.
            File[] files = tempdir.listFiles();
            for (File file : files) {
                if (!file.delete()) {
                    System.out.println("Failed to delete " + file);
                }
            }
        }
        // Returns true only if the folder exists after creation and clean-up.
        return (tempdir.isDirectory());
    }

    /**
     * Replaces the field with a new dialog on each call, so an earlier progress dialog can no
     * longer be reached through this field.
     */
    public void progressDialog() {
        progressDialog = new Dialog(RmHistoryWorkOrderView.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progreas_dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CircularProgressView progressView = (CircularProgressView) progressDialog.findViewById(R.id.progress_view);
        progressView.startAnimation();
        progressDialog.show();
    }

    /**
     * Adapter for the strip of images picked into the local Database; each cell shows the image
     * file and a delete icon.
     */
    public class RmImageListCustomAdapter extends BaseAdapter {
        Context context;
        LinearLayout lay;
        RmHistoryWorkOrderView subContractTaskBooking;
        public ArrayList<ImageListModel> groupList;
        LayoutInflater inflater;
        Database database;

        public RmImageListCustomAdapter(Context context, ArrayList<ImageListModel> groupList) {
            super();
            this.context = context;
            this.groupList = groupList;
            // The context must be this activity; any other Context type makes this cast throw
            // ClassCastException.
            subContractTaskBooking = (RmHistoryWorkOrderView) context;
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
            // Every item reports the id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // The inflater is fetched once; a view passed in by the list is reused, and a new one
            // is inflated only when none is given.
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }
            if (view == null) {
                view = inflater.inflate(R.layout.image_listview_item, null);
            }
            database = new Database(subContractTaskBooking);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_list_view_item);

            IconicsImageView closeImaeView = (IconicsImageView) view.findViewById(R.id.close_image_list_view_item);
            final ImageListModel imageListModel = (ImageListModel) getItem(position);
            // Decodes the full image file on every getView call; decodeFile returns null for an
            // unreadable path, and the cell then shows no image.
            Bitmap bitmap = BitmapFactory.decodeFile(imageListModel.getStrImagePath().toString());
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            closeImaeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete asks for confirmation, then removes the row by the model's id,
                    // reloads every row and puts a new adapter on the strip.
                    final String imageId = String.valueOf(imageListModel.getStrId());
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(subContractTaskBooking);
                    alertDialogBuilder.setMessage("Do you want to delete ?");
                    alertDialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    database.delete(imageId);
                                    adapter.notifyDataSetChanged();
                                    files = database.getdata();
                                    adapter = new RmImageListCustomAdapter(RmHistoryWorkOrderView.this, files);
                                    hList.setAdapter(adapter);
                                }
                            });
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
                    AlertDialog alert = alertDialogBuilder.create();
                    alert.show();
                }
            });

            return view;
        }
    }

    /**
     * Queues the signature for later upload with two rows: the local path goes into
     * PhotoOfflineTable and the metadata into PhotoDetailSaveOfflineTable, both under the file
     * name the online path uses.
     */
    public void insertImagesToOffline() {
        photoOfflineTable = new PhotoOfflineTable(RmHistoryWorkOrderView.this, sqLiteDatabase);
        photoDetailSaveOfflineTable = new PhotoDetailSaveOfflineTable(RmHistoryWorkOrderView.this, sqLiteDatabase);
        ImageListModel imageListModel = null;
        strDate = Util.getdate();
        strDate = Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", strDate);
        // The date-time string is stored only with the detail row; the online detail request has
        // no such field.
        String strDateAndTime = Util.getdateandtime2();

        imageListModel = new ImageListModel();
        imageListModel.setStrDocumentFileName(strWoId + "-" + 8 + "-signature1" + ".png");
        imageListModel.setStrPhotoBase64String("");
        imageListModel.setStrDocumentSource("");
        imageListModel.setStrDocumentTypeId("");
        imageListModel.setStrImagePath(compImagepath);
        imageListModel.setStrWoId(strWoId);
        imageListModel.setImageisExistingId(0);
        photoOfflineTable.insertImagesData(imageListModel);

        SaveImageDetails saveImageDetails = new SaveImageDetails();
        saveImageDetails.setStrDocumentTypeId("RM");
        saveImageDetails.setStrDocumentSource("status change");
        saveImageDetails.setStrDocumentFileName(strWoId + "-" + 8 + "-signature1" + ".png");
        saveImageDetails.setStrAttachedBy(strUserId);
        saveImageDetails.setStrIssueDate(strDate);
        saveImageDetails.setStrAttachedDate(strDate);
        saveImageDetails.setStrFileSize("0");
        saveImageDetails.setStrFileType("png");
        // Document source id "10" and status "8" match the values SaveImageSignatureDetail sends
        // online.
        saveImageDetails.setStrDocumentSourceId("10");
        saveImageDetails.setStrWorkOrderId(strWoId);
        saveImageDetails.setStrStatusId("8");
        saveImageDetails.setStrDateAndTime(strDateAndTime);
        saveImageDetails.setTaskId("0");
        photoDetailSaveOfflineTable.insertPhotoDetaiData(saveImageDetails);
    }

    /**
     * Last online step: it uploads the signature file. On a response containing Project.Message,
     * it closes both dialogs and shows the thank-you dialog.
     */
    public class PostImages extends AsyncTask<String, String, String> {
        String path, cnt, value;
        InputStream inputStream = null;
        String result = "";

        @Override
        protected String doInBackground(String... params) {
            // Params are the base URI, the local file path, the server file name and a counter
            // string; returning the counter makes it arrive in onPostExecute as s.
            path = params[1];
            cnt = params[3];
            postimageObj = jsonParser.SaveImges(params[0], params[1], params[2]);
            return cnt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (postimageObj != null) {
                try {
                    // If "Project" or "Message" is missing, a JSONException is raised and the
                    // Server Issue path runs.
                    value = postimageObj.getJSONObject("Project").getString("Message");

                    // s is "0" here, the counter passed in by SaveImageSignatureDetail.
                    int cnt1 = Integer.parseInt(s);
                    progressDialog.dismiss();
                    completedDialog.dismiss();
                    final Dialog builder = new Dialog(RmHistoryWorkOrderView.this);
                    builder.setContentView(R.layout.thank_you_dialog_2);
                    builder.setCancelable(false);
                    Button okButton = (Button) builder.findViewById(R.id.thank_you2_ok_button);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // OK finishes this activity and ends the sign-off.
                                RmHistoryWorkOrderView.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
                    alertDialogBuilder.setMessage("Server Issue");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After an upload failure, OK re-enables submit so the technician can
                            // try again; the null-response branch below does the same.
                            completeSubmitButton.setEnabled(true);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = alertDialogBuilder.create();
                    alert.show();
                }
            } else {
                progressDialog.dismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RmHistoryWorkOrderView.this);
                alertDialogBuilder.setMessage("Server Issue");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completeSubmitButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        }
    }

}
