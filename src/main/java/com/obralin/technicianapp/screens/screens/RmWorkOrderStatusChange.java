/*
 * Lets a technician move one work order from its current status to a next status, for either the
 * RM or the PM pending list. onCreate copies the order's details from static fields of the list
 * adapter chosen by MainActivity_New.checkScreen. wsCall then fills the status spinner, either
 * from a web service through GetStatusList or from the offline status table filtered by the
 * current status. On save, validation checks the chosen status, the mandatory photo count and, for
 * COMPLETED, a description, and then either calls wsSaveCall at once or first opens completeDialog
 * for a signature and rating. Online saving chains SaveChangeStatus, then one SaveImageDetail and
 * one PostImages per photo, then an optional signature upload, and goes back to the pending list
 * when the last upload returns. Offline saving writes status, history, photo and signature rows
 * into local tables and sets the offline-sync flag; the captured photos live in the static files
 * list shared with the thumbnail adapter.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.hsalf.smilerating.SmileRating;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PpmDialogViewCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.Adapters.RmStatusChangeCustomeAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.PmPendingWorkorderViewLovModel;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.common.CommonConstants;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.CustomizedExceptionHandler;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.HorizontalListView;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.SignatureCommon;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.PhotoDetailSaveOfflineTable;
import com.obralin.technicianapp.screens.offline.PhotoOfflineTable;
import com.obralin.technicianapp.screens.offline.PmPendingOfflineTable;
import com.obralin.technicianapp.screens.offline.RmPendingOfflineList;
import com.obralin.technicianapp.screens.offline.StatusChangeOfflineTable;
import com.obralin.technicianapp.screens.offline.StatusListOfflineTable;
import com.obralin.technicianapp.screens.offline.WorkOrderHistoryOfflineTable;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RmWorkOrderStatusChange extends AppCompatActivity implements View.OnClickListener {
    /**
     * completedDialog exists only once completeDialog() has run, which validation reaches only for
     * COMPLETED, so the later handlers dismiss it only on that path. progressDialog is replaced on
     * each progressDialog() call, and the async tasks dismiss it when a save finishes or fails.
     */
    Dialog dialogDiscription, completedDialog, progressDialog;
    /**
     * discriptionEdittext is the notes field that validation reads into strNotes.
     * dialogDiscriptionEdittext belongs to the popup that dialog() builds afresh on each call, so
     * it is null until that popup has been opened once.
     */
    EditText discriptionEdittext, dialogDiscriptionEdittext;
    Bitmap bc;


    /**
     * The local Database holds the image table; deleteAll is called on every exit path that leaves
     * this screen. Its getSqlDatabase() handle is passed to every offline table helper, so all of
     * them share one connection.
     */
    Database database;

    LinearLayout actionbarRightIcon, actionbarLeftIcon, layoutDiscription, mContent, actionbarHomeIcon;
    RelativeLayout viewPagerButtons, taskLayout;
    IconicsImageView imageDiscription, rightIcon, leftIcon, homeIcon;

    TextView actionbarTitle, tvDiscriptionContent, tvDiscription, tvCustomer, tvLocation, tvService, tvServiceName, tvScheduledRoutine, tvWo, tvServiceCompleted, tvOldStatus, tvCount, tvSlash;

    /**
     * Static list of captured photo paths. onCreate replaces it with an empty list, the camera
     * flow caps it at 5, and validation compares its size with photoCountByStatus. The thumbnail
     * adapters receive this same list object, so deleting a thumbnail shrinks it too.
     */
    public static ArrayList<ImageListModel> files;
    /**
     * Rebuilt around files after every new photo, so the horizontal strip always shows the current
     * list.
     */
    public static RmHistoryImageListCustomAdapter RMadapter;
    /**
     * The horizontal thumbnail strip; it is static, like files and RMadapter, so it can be reached
     * without a reference to this activity.
     */
    public static HorizontalListView hList;

    Button completeClearButton, completeSubmitButton, buttonSave, materialBookingButton, otherExpencesButton, reqMaterialButton, dialogDoneButton, nextButton, prevButton, cancelButton;

    ImageView completedDialogCloseIView, takePhotoImage;

    SignatureCommon mSignature;
    Animation animation;

    /**
     * listId is set to the position of the thumbnail tapped in either image adapter, just after
     * FullScreen is started.
     */
    public static int pagerPos, listId;
    ImageButton spinnerImageButton;
    /**
     * Assigned in completeDialog just before prepareDirectory, which creates this directory and
     * empties it.
     */
    public static String tempDir;
    /**
     * strStatusId first holds the spinner text and is then swapped for the matching status id in
     * spinnerSelection. strStsId is the order's current status id, which decides the allowed
     * transitions, and strWoId identifies the order in every request and every offline row.
     */
    String strUserId, strMobileNumber, strLon, strLat, strTime, strStatusId, strWoId, strNotes, strDocTypeId, str_Username, strStsId;
    /**
     * Set to "2" in both onCreate branches and copied into each photo detail row as its document
     * source id.
     */
    String strDocSourceId;

    View mView;
    String strWONo, strCustomerName, strLocation, strServiceName, strStatusName;

    public static ArrayList<PPMWoTaskModel> ppmWoTaskModels;

    /**
     * Paths of the compressed photo copies made in SaveChangeStatus. They are checked in the
     * PostImages completion handlers and removed from the gallery by deleteAllCaptureImage.
     */
    ArrayList<String> compressedImages;
    /**
     * strNewstatus is the display name of the chosen status, written to the history and pending
     * tables. compImagepath is the signature image path taken from SignatureCommon.imagePath on
     * submit.
     */
    String strServiceHead, taskCount, strNewstatus, strStatus, strDate, compImagepath, imagepath;
    /**
     * The app-mode flag read from shared preferences. It picks the online or offline branches even
     * when the device itself has a network connection.
     */
    boolean isOnline;
    PpmDialogViewCustomAdapter ppmDialogViewCustomAdapter;

    ListView viewPager;
    SmileRating smileRating;
    /**
     * Stays "0" unless a smiley is chosen in the completion dialog, and is sent with the status
     * change both online and offline.
     */
    String strRating = "0";
    /**
     * count is the number of uploads the PostImages handler waits for: the number of photos, or 1
     * for the signature upload. photoCount holds the index of the photo whose upload task was
     * started last.
     */
    int issue_clickcount = 0, clickcount = 0, photoCount = 0, count;
    boolean signatureBoolean = false;
    /**
     * "0" means a signature must be drawn; "1" means the signature hold box is ticked, which hides
     * the signature pad and skips the signature upload.
     */
    String strSignatureHoldId = "0";
    /**
     * Minimum number of photos for the chosen status, parsed from NoofMandatoryPhotosApp.
     * validation refuses to save while files has fewer entries, unless the status is CLIENT HOLD.
     */
    int photoCountByStatus = 0;

    /**
     * isClientHold is true when the spinner text is exactly "CLIENT HOLD". signatureStat is true
     * after a drawn signature has been submitted and is cleared once its upload or offline insert
     * is queued.
     */
    boolean isClientHold, bol, signatureStat = false;


    //Json
    JsonParser jsonParser;
    /**
     * obj receives the status-list and task-list responses. saveStatusObj receives the status save
     * and photo detail responses, and postimageObj the image upload response. Each task writes its
     * field in doInBackground and reads it back in onPostExecute.
     */
    JSONObject obj, saveStatusObj, postimageObj;

    StatusListOfflineTable statusListOfflineTable;
    /**
     * The status entries currently offered. spinnerSelection maps the chosen text back to its id
     * and photo count through this list.
     */
    ArrayList<StatusListModel> statusListModels;
    StatusListModel statusListModel;
    SaveImageDetails saveImageDetails;
    PPMWoTaskModel ppmWoTaskModel;
    StatusListModel saveStatus;

    TickerView tickerView;
    GPSTracker gpsTracker;
    Double lat, lon;

    //offline
    StatusChangeOfflineTable statusChangeOfflineTable;

    RmPendingOfflineList rmPendingOfflineList;
    PmPendingOfflineTable pmPendingOfflineTable;


    //----spinner---//
    Spinner spinnerStatus;
    ArrayList<String> spinnerList;
    /**
     * Spinner texts; index 0 is always "Select Status", and the rest are added in the same order
     * as statusListModels.
     */
    ArrayList<String> stringListModels;
    RmStatusChangeCustomeAdapter statusChangeCustomeAdapter;
    ChangeImageListCustomAdapter customAdapter;


    ArrayAdapter<String> spinnerAdapter, adapter;
    ArrayList<ListData> communityList;
    Uri file, selectedImage, imageUri;
    File file1;

    SQLiteDatabase sqLiteDatabase;

    String strIncrementer;


    /**
     * Count is the last inner index reached while parsing the status list, and GetStatusList uses
     * it to preselect a single status. tot copies the completed-task count for the visibility
     * check in GetPmWorkOrderTaskList.
     */
    int k, tot, i, Count;

    /**
     * Order matters here: readElements must bind the views before anything touches them, the order
     * fields must be copied before preferences and wsCall, and wsCall runs outside the try block
     * so the spinner is still loaded if copying the fields fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_work_order_status_change);
        readElements();
        createSampleData();


        gpsTracker = new GPSTracker(RmWorkOrderStatusChange.this);
        jsonParser = new JsonParser();

        getWindow().getDecorView().clearFocus();
        // Starts every screen visit with an empty photo list; the static field would otherwise
        // keep photos from the previous visit.
        files = new ArrayList<>();

        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));


        database = new Database(RmWorkOrderStatusChange.this);
        // One SQLiteDatabase handle shared by every offline table helper created later.
        sqLiteDatabase = database.getSqlDatabase();
        rmPendingOfflineList = new RmPendingOfflineList(RmWorkOrderStatusChange.this, sqLiteDatabase);


        actionbarTitle.setText("WO CHANGE STATUS");
        // One fade from 30% to full opacity over 500 ms, shared by every button; each click
        // installs its own listener before starting it.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        // Replaces the process-wide default handler for uncaught exceptions with
        // CustomizedExceptionHandler, given a fixed storage path.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("/mnt/sdcard/"));


        // Taken once when the screen opens, so the status time sent online or stored offline is
        // the opening time, not the moment of saving.
        strTime = Util.getdateandtime();
        isOnline = Util.getOnlineSharedPreferences(RmWorkOrderStatusChange.this, Constants.ISONLINE);


        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The date in yyyy-MM-dd form. insertImagesToOffline later overwrites it with its own
        // formatted date.
        strDate = sdf.format(cal.getTime());


        // If checkScreen matches neither value, strStatusName stays null, toUpperCase throws, and
        // this catch only prints the trace before wsCall still runs.
        try {


            // For the RM list, every order detail comes from static fields of
            // RmPendingCustomListAdapter, so that adapter must have filled them before this screen
            // opens.
            if (MainActivity_New.checkScreen.toString().equals("RmPendingWo")) {
                strStatus = RmPendingCustomListAdapter.strStatusId;
                strWoId = RmPendingCustomListAdapter.strWoId;
                strWONo = RmPendingCustomListAdapter.strWoNo;
                strCustomerName = RmPendingCustomListAdapter.strCustomerName;
                strLocation = RmPendingCustomListAdapter.strLocation;
                strServiceName = RmPendingCustomListAdapter.strDescription;
                strDocSourceId = "2";


                // Current status ids "1" and "2" are both shown as SITE ATTENDED; any other id
                // keeps the adapter's own status id and name.
                if (RmPendingCustomListAdapter.strStsId.equals("1")) {
                    strStsId = "1";
                    strStatusName = "SITE ATTENDED";
                } else if (RmPendingCustomListAdapter.strStsId.equals("2")) {
                    strStsId = "2";
                    strStatusName = "SITE ATTENDED";
                } else {
                    strStsId = RmPendingCustomListAdapter.strStatusId;
                    strStatusName = RmPendingCustomListAdapter.strStatus;
                }

                // RM orders have no task checklist, so the task list, pager buttons and task
                // counter are hidden and the save button is shown at once.
                viewPager.setVisibility(View.GONE);
                viewPagerButtons.setVisibility(View.GONE);
                taskLayout.setVisibility(View.GONE);
                buttonSave.setVisibility(View.VISIBLE);

            } else if (MainActivity_New.checkScreen.toString().equals("pmPending")) {
                // For the PM list the same fields come from PmPendingListCustomAdapter; the
                // frequency serves as the service name and the base unit as the location.
                strStatus = PmPendingListCustomAdapter.strStatusId;
                strWoId = PmPendingListCustomAdapter.strWorkOrderId;
                strWONo = PmPendingListCustomAdapter.strWoNo;
                strCustomerName = PmPendingListCustomAdapter.strReqContractName;
                strLocation = PmPendingListCustomAdapter.strBaseUnit;
                strServiceName = PmPendingListCustomAdapter.strFrequency;
                strDocSourceId = "2";

                viewPager.setVisibility(View.GONE);
                viewPagerButtons.setVisibility(View.GONE);
                taskLayout.setVisibility(View.GONE);
                buttonSave.setVisibility(View.VISIBLE);

                // Same mapping as for RM, with one extra case: an order whose current status is
                // AWAITING_QUALITY_CHECK keeps that id but is shown as COMPLETED.
                if (PmPendingListCustomAdapter.strStsId.equals("1")) {
                    strStsId = "1";
                    strStatusName = "SITE ATTENDED";
                } else if (PmPendingListCustomAdapter.strStsId.equals("2")) {
                    strStsId = "2";
                    strStatusName = "SITE ATTENDED";
                } else if (PmPendingListCustomAdapter.strStsId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {
                    strStsId = PmPendingListCustomAdapter.strStatusId;
                    strStatusName = "COMPLETED";
                } else {
                    strStsId = PmPendingListCustomAdapter.strStatusId;
                    strStatusName = PmPendingListCustomAdapter.strStatusName;
                }


            }


            // Loads the user id before wsCall, because GetStatusList sends strUserId in its
            // request.
            preferences();


            tvOldStatus.setText(strStatusName.toUpperCase());

        } catch (Exception e) {
            e.printStackTrace();
        }

        wsCall();

        // Registered after wsCall. Online, the adapter arrives later in
        // GetStatusList.onPostExecute; offline, it is already set by this point.
        spinnerSelection();


    }


    @Override
    protected void onResume() {
        super.onResume();


        if (isOnline) {
            MainActivity_New.checkScreen.toString().equals("pmPending");
        }
    }

    /**
     * Fills spinnerList with "Select Status" and 20 generated names and fills communityList with
     * the matching ListData items. The status spinner itself gets its adapter from
     * stringListModels in wsCall or GetStatusList.
     */
    public void createSampleData() {

        communityList = new ArrayList<>();
        spinnerList = new ArrayList<>();
        spinnerList.add("Select Status");

        for (int i = 0; i < 20; i++) {
            ListData data = new ListData();
            data.setName("Lake Inspection ommunity " + i);
            spinnerList.add(data.getName().toString());
            communityList.add(data);
        }


    }


    //=======On click Listener=========//

    @Override
    public void onClick(View view) {
        // Each case installs a new listener on the shared animation and starts it on the tapped
        // view. Most actions run in onAnimationStart, that is at once; the description layout
        // waits for onAnimationEnd. Setting a listener replaces the one from any earlier tap.
        switch (view.getId()) {

            case R.id.actionbar_home_icon:

                // Home clears the local image table and restarts MainActivity_New. finishAffinity
                // then closes this activity and those below it in the same affinity.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        database.deleteAll();
                        Intent intent = new Intent(RmWorkOrderStatusChange.this, MainActivity_New.class);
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


            case R.id.actionbar_left_icon:

                // Unlike the hardware back key, the back icon also removes each captured photo
                // from the gallery before clearing the table; failures there are printed and the
                // exit still happens.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        try {
                            for (int i = 0; i < files.size(); i++) {
                                Util.deleteImageFromGaller(RmWorkOrderStatusChange.this, files.get(i).getStrImagePath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        database.deleteAll();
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

                // Opens the profile screen over this one without finishing it, so the form state
                // is kept.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startActivity(new Intent(RmWorkOrderStatusChange.this, Profile.class));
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

            case R.id.change_status_cancel_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Cancel only finishes; the image table and the captured files are left as
                        // they are.
                        finish();


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                cancelButton.startAnimation(animation);
                break;

            case R.id.change_status_next_button:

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

                nextButton.startAnimation(animation);
                break;

            case R.id.change_status_prev_button:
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

                prevButton.startAnimation(animation);
                break;


            case R.id.rm_change_status_take_photo:
                // Camera capture starts when the animation starts; the result returns to
                // onActivityResult with request code 100.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Allows a capture only while files holds fewer than 5 photos: with 4
                        // photos, 4 + 1 = 5 is not above 5, so the camera opens; with 5 photos, 6
                        // > 5 shows the limit message.
                        if (!(files.size() + 1 > 5)) {

                            bc = null;
                            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                file1 = Util.getOutputMediaFile();
                                file = FileProvider.getUriForFile(
                                        RmWorkOrderStatusChange.this,
                                        "com.obralin.contractappasfm.provider",
                                        file1);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            } else {
                                // Before N the raw file URI is enough, and onActivityResult takes
                                // the path from file.getPath().
                                file = Uri.fromFile(Util.getOutputMediaFile());
                            }
                            i.putExtra(MediaStore.EXTRA_OUTPUT, file);
                            startActivityForResult(i, 100);
                        } else {
                            Util.dialog(RmWorkOrderStatusChange.this, getResources().getString(R.string.photo_maximim));
                        }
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


            case R.id.rm_wo_status_discription_content_textview:
                // dialog() must run first because it creates dialogDiscriptionEdittext. The label
                // text then goes through the "tvdis" preference and back into the popup, so the
                // popup opens showing the current description.
                dialog();
                preferencermDiscription();
                SharedPreferences sf = getSharedPreferences("tvdis", 0);
                String tvDis = sf.getString("tvdis", "");
                dialogDiscriptionEdittext.setText(tvDis);

                break;

            case R.id.rm_wo_status_discription_layout:
                // Same as tapping the description text, but the popup opens only after the fade
                // ends. The one shared animation is started on both the icon and the label.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialog();
                        preferencermDiscription();
                        SharedPreferences sf = getSharedPreferences("tvdis", 0);
                        String tvDis = sf.getString("tvdis", "");
                        dialogDiscriptionEdittext.setText(tvDis);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                imageDiscription.startAnimation(animation);
                tvDiscription.startAnimation(animation);
                break;


            case R.id.rm_wo_status_material_booking_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Material booking, other expenses and material request each open their
                        // own screen over this one, with the same slide transition.
                        startActivity(new Intent(RmWorkOrderStatusChange.this, RmMaterialBooking.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                materialBookingButton.startAnimation(animation);
                break;

            case R.id.rm_wo_status_other_expences_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startActivity(new Intent(RmWorkOrderStatusChange.this, RmOtherExpences.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                otherExpencesButton.startAnimation(animation);
                break;


            case R.id.rm_wo_status_req_material_button:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        startActivity(new Intent(RmWorkOrderStatusChange.this, RmRequestMaterial.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                reqMaterialButton.startAnimation(animation);
                break;


            case R.id.rm_wo_status_save_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // All save checks live in validation(). The save button itself is disabled
                        // only on the paths that go on to wsSaveCall.
                        validation();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                buttonSave.startAnimation(animation);

                break;


        }
    }

    /**
     * Must run after setContentView, since every findViewById resolves against that layout. The
     * ticker gets the default digit set so the completed-task count can animate. All clickable
     * views send their taps to onClick; the spinner gets its own listener in spinnerSelection.
     */
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        spinnerStatus = (Spinner) findViewById(R.id.rm_wo_status_spinner);
        layoutDiscription = (LinearLayout) findViewById(R.id.rm_wo_status_discription_layout);
        tvDiscription = (TextView) findViewById(R.id.rm_wo_status_discription_textview);
        tvDiscriptionContent = (TextView) findViewById(R.id.rm_wo_status_discription_content_textview);
        imageDiscription = (IconicsImageView) findViewById(R.id.rm_wo_status_discription_image);
        spinnerImageButton = (ImageButton) findViewById(R.id.rm_pending_status_imagebutton);
        materialBookingButton = (Button) findViewById(R.id.rm_wo_status_material_booking_button);
        otherExpencesButton = (Button) findViewById(R.id.rm_wo_status_other_expences_button);
        reqMaterialButton = (Button) findViewById(R.id.rm_wo_status_req_material_button);
        tvOldStatus = (TextView) findViewById(R.id.status_change_old_status_textview);
        buttonSave = (Button) findViewById(R.id.rm_wo_status_save_button);
        discriptionEdittext = (EditText) findViewById(R.id.rm_wo_status_discription_edittext);
        takePhotoImage = (ImageView) findViewById(R.id.rm_change_status_take_photo);
        hList = (HorizontalListView) findViewById(R.id.rm_change_status_horizontal_list_view);
        viewPager = (ListView) findViewById(R.id.change_status_viewpager);


        prevButton = (Button) findViewById(R.id.change_status_prev_button);
        cancelButton = (Button) findViewById(R.id.change_status_cancel_button);
        nextButton = (Button) findViewById(R.id.change_status_next_button);
        viewPagerButtons = (RelativeLayout) findViewById(R.id.status_change_view_pager_buttons);


        taskLayout = (RelativeLayout) findViewById(R.id.status_change_task_layout);
        tickerView = (TickerView) findViewById(R.id.status_change_task_ticker);
        tickerView.setCharacterList(TickerUtils.getDefaultNumberList());

        tvSlash = (TextView) findViewById(R.id.status_change_task_ticker_slash);
        tvCount = (TextView) findViewById(R.id.status_change_task_count);


        //Listeners
        actionbarLeftIcon.setOnClickListener(this);
        // The two other action bar icons, the description views, the three material/expense
        // buttons, the camera icon and the save and pager buttons all use the same onClick switch.
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);


        layoutDiscription.setOnClickListener(this);
        tvDiscriptionContent.setOnClickListener(this);


        materialBookingButton.setOnClickListener(this);
        otherExpencesButton.setOnClickListener(this);

        reqMaterialButton.setOnClickListener(this);
        takePhotoImage.setOnClickListener(this);

        buttonSave.setOnClickListener(this);

        prevButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }


    /**
     * Reads three separate preference files, "id", "mob" and "name". A missing key gives an empty
     * string, not null, so later string comparisons do not throw.
     */
    public void preferences() {
        //-----PreferenceValue-------//

        SharedPreferences sf3 = getSharedPreferences("id", 0);
        // The user id is sent with the status list request, the status save and every photo detail
        // row.
        strUserId = sf3.getString("id", "");
        SharedPreferences sf = getSharedPreferences("mob", 0);
        strMobileNumber = sf.getString("mob", "");

        SharedPreferences sf7 = getSharedPreferences("name", 0);
        str_Username = sf7.getString("savname", "");
    }

    /**
     * The hardware back key clears the local image table and closes with the slide-out transition,
     * but it leaves the captured photo files in place.
     */
    @Override
    public void onBackPressed() {
        try {
            database.deleteAll();
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A new popup is built on every call. On Done the text is committed to the "dis" preference
     * and read straight back into tvDiscriptionContent, so the label always matches what was
     * stored. The popup text updates only that label, while validation reads its notes from
     * discriptionEdittext.
     */
    public void dialog() {
        dialogDiscription = new Dialog(RmWorkOrderStatusChange.this);
        dialogDiscription.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDiscription.setContentView(R.layout.dialog_type_discription);
        dialogDiscriptionEdittext = (EditText) dialogDiscription.findViewById(R.id.dialog_discription_edittext);

        dialogDoneButton = (Button) dialogDiscription.findViewById(R.id.dialog_done_button);

        dialogDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the getString just below already sees the new
                // text.
                preferenceDiscription();

                SharedPreferences sf = getSharedPreferences("dis", 0);
                String dis = sf.getString("dis", "");
                tvDiscriptionContent.setText(dis);

                dialogDiscription.dismiss();


                // The placeholder layout hides once the label has text and shows again when the
                // popup is saved empty.
                if (!(tvDiscriptionContent.getText().toString().equals(""))) {
                    layoutDiscription.setVisibility(View.GONE);
                } else {
                    layoutDiscription.setVisibility(View.VISIBLE);
                }
            }
        });

        dialogDiscription.show();
    }


    /**
     * Fills the status spinner in one of three ways. Online with a connection, GetStatusList loads
     * the list. Online without a connection, only an alert is shown, the spinner gets no adapter,
     * and validation later stops on the null selection. Offline, the local table is filtered by
     * the order's current status.
     */
    public void wsCall() {

        if (isOnline) {
            if (NetWorkStatus.getInstance(RmWorkOrderStatusChange.this).isOnline()) {
                new GetStatusList().execute(
                        Constants.SILVERFOX_BASE_URI.toString(),
                        Constants.GET_WO_STATUS);

            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                dialog.setMessage("Network Issue");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        } else {

            statusListOfflineTable = new StatusListOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
            // Passes strStatusId as it stands at this point, before the spinner listener has set
            // it.
            statusListModels = statusListOfflineTable.getRStatusList(strStatusId);

            stringListModels = new ArrayList<>();
            // A null or empty table result leaves the spinner without an adapter, so validation
            // reports the missing status.
            if (!(statusListModels == null || statusListModels.size() == 0)) {

                // Offers only the next steps allowed from the current status strStsId. Entries are
                // added in table order, not in the order of the ids tested: for RM status "3", ids
                // 4, 10, 11 and 17 appear as they occur in statusListModels. A current status
                // matching no branch gets only "Select Status", and a duplicate id in the table is
                // offered twice.
                stringListModels.add("Select Status");
                // Offer only the statuses allowed as the next step of the current one
                if (MainActivity_New.checkScreen.toString().equals("RmPendingWo")) {
                    // Each RM branch scans the whole table once per current status. For example,
                    // current "4" offers only id 7, and current "17" offers 5, 6, 7 and 80,
                    // whichever of them exist.
                    if (strStsId.equals("3")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("4"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("10"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("11"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("17"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());
                        }

                    } else if (strStsId.equals("4")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("7"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());
                        }

                    } else if (strStsId.equals("1")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("11"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("17"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                        }

                    } else if (strStsId.equals("2")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("6"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                        }

                    } else if (strStsId.equals("17")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("5"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("6"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("7"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("80"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());


                        }

                    } else if (strStsId.equals("6")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("11"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("17"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());
                        }

                    } else if (strStsId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {

                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("111"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("112"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());
                        }

                    }
                } else if (MainActivity_New.checkScreen.toString().equals("pmPending")) {
                    // The PM transitions are narrower: "1", "2", "3" and "6" lead only to 17, "17"
                    // leads only to 7, and both "7" and AWAITING_QUALITY_CHECK lead to 111 and
                    // 112.
                    if (strStsId.equals("2")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("17"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());
                        }

                    } else if (strStsId.equals("1")) {

                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("17"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                        }

                    } else if (strStsId.equals("3")) {

                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("17"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());
                        }

                    } else if (strStsId.equals("17")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("7"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                        }

                    } else if (strStsId.equals("6")) {
                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("17"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                        }

                    } else if (strStsId.equals("7")) {

                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("111"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("112"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());
                        }

                    } else if (strStsId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {

                        for (int k = 0; k < statusListModels.size(); k++) {
                            if (statusListModels.get(k).getStrId().equals("111"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());

                            if (statusListModels.get(k).getStrId().equals("112"))
                                stringListModels.add(statusListModels.get(k).getStrMainStatus().toString());
                        }

                    }
                }


                // Spinner adapter
                spinnerAdapter = new

                        ArrayAdapter<String>(this, R.layout.spinner_item, R.id.spinner_item, stringListModels);

                // Drop down layout style
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
                // Offline names are added exactly as stored. spinnerSelection matches the chosen
                // text against the upper-cased stored name, so only names already in upper case
                // resolve to an id.
                spinnerStatus.setAdapter(spinnerAdapter);


            }
        }


    }


    /**
     * Loads the PM task checklist for the chosen status through GetPmWorkOrderTaskList when a
     * connection exists; otherwise it shows only a Network Issue alert and changes no view.
     */
    public void wsTaskCall() {


        if (NetWorkStatus.getInstance(RmWorkOrderStatusChange.this).isOnline()) {
            new GetPmWorkOrderTaskList().execute(
                    Constants.SILVERFOX_BASE_URI.toString(),
                    Constants.GET_PPM_VIEW_BY_STATUS_ID);

        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
            dialog.setMessage("Network Issue");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }


    }


    /**
     * Reads the current GPS position and then saves either online through SaveChangeStatus or into
     * the offline tables. In offline mode it can run twice for one completion, because
     * statusDialogs calls it again while signatureStat is set.
     */
    public void wsSaveCall() {

        // Coordinates are turned into strings here, so SaveChangeStatus and the offline row both
        // get the same values.
        strLat = (String.valueOf(gpsTracker.getLatitude()));
        strLon = (String.valueOf(gpsTracker.getLongitude()));
        if (isOnline) {
            if (NetWorkStatus.getInstance(RmWorkOrderStatusChange.this).isOnline()) {
                new SaveChangeStatus().execute(
                        Constants.SILVERFOX_BASE_URI.toString(),
                        Constants.UPDATE_WO_STATUS);
            } else {
                // validation disabled the save button before calling here, so it is enabled again
                // when there is no connection, letting the user retry.
                buttonSave.setEnabled(true);
                AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                dialog.setMessage("Network Issue");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }

        } else {

            try {
                // The sync flag is set before any row is written, so it is raised even if the
                // insert below fails.
                Util.setKeyInSharedPreferences(RmWorkOrderStatusChange.this, Constants.OFFLINE_SYNC_KEY, true);


                // Tenant screens are also mapped here, while validation maps only the two pending
                // screens; the document type goes into every photo detail row.
                if (MainActivity_New.checkScreen.toString().equals("RmPendingWo") || MainActivity_New.checkScreen.toString().equals("tanent_rm")) {
                    strDocTypeId = "RM";

                } else if (MainActivity_New.checkScreen.toString().equals("pmPending") || MainActivity_New.checkScreen.toString().equals("tanent_pm")) {
                    strDocTypeId = "PPM";
                }

                // Offline completion runs in two passes when the chosen status id is "7". With
                // hold "0" and a drawn signature, the first pass (signatureStat true) stores the
                // status row, and statusDialogs clears signatureStat and calls back. The second
                // pass lands here, stores the signature rows and shows the final dialog.
                if (strStatusId.equals("7") && !signatureStat && strSignatureHoldId.equals("0")) {
                    insertSignatureToOffline();
                    statusDialogs();

                } else {

                    // Builds the same request fields as SaveChangeStatus.doInBackground, so the
                    // stored row can be posted later in the same form.
                    statusChangeOfflineTable = new StatusChangeOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
                    saveStatus = new StatusListModel();
                    saveStatus.setStrUserName(Constants.USERNAME);
                    saveStatus.setStrPassWord(Constants.PASSWORD);
                    saveStatus.setStrPostWorkOrderId(strWoId);
                    saveStatus.setStrPostStaffId("0");
                    saveStatus.setStrPostMobileNumber(strMobileNumber);
                    saveStatus.setStrPostStatusId(strStatusId);
                    saveStatus.setStrPostStatusTime(strTime);
                    saveStatus.setStrPostUserId(strUserId);
                    saveStatus.setStrNotes(strNotes);
                    saveStatus.setStrLat(strLat);
                    saveStatus.setStrLon(strLon);
                    saveStatus.setStrSignatureHold(strSignatureHoldId);
                    saveStatus.setStrRating(strRating);


                    // If the insert reports failure, nothing more happens: no history row, no
                    // dialog, and the save button stays disabled.
                    if (statusChangeOfflineTable.insertStatusChangeData(saveStatus)) {
                        Util.setKeyInSharedPreferences(RmWorkOrderStatusChange.this, Constants.OFFLINE_SYNC_KEY, true);
                        WorkOrderHistoryOfflineTable workOrderHistoryOfflineTable = new WorkOrderHistoryOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
                        PmPendingOfflineTable pmPendingOfflineTable = new PmPendingOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
                        RmPendingOfflineList rmPendingOfflineList = new RmPendingOfflineList(RmWorkOrderStatusChange.this, sqLiteDatabase);

                        // Turns the current time from "dd-MM-yyyy hh:mm:ss" into "dd MMM yyyy
                        // hh:mm" for the history list.
                        String strTimeAndDate = Util.DateFormate("dd-MM-yyyy hh:mm:ss", "dd MMM yyyy hh:mm", Util.getdateandtime());
                        workOrderHistoryOfflineTable.insertWorkOrderHistoryData(strNotes, str_Username, strNewstatus, strTimeAndDate, strWoId);
                        // Copies the signature hold flag onto the pending list row of whichever
                        // list this screen was opened from.
                        if (MainActivity_New.checkScreen.toString().equals("RmPendingWo")) {
                            rmPendingOfflineList.updateRmPendingSignatureHold(strSignatureHoldId, strWoId);
                        } else if (MainActivity_New.checkScreen.toString().equals("pmPending")) {
                            pmPendingOfflineTable.updatePmPendingListSignature(strSignatureHoldId, strWoId);
                        }

                        // statusDialogs updates the pending row's status and decides where to go
                        // next.
                        statusDialogs();
                    }
                }

            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts the signature upload. The argument order (base URI, endpoint, signature path,
     * document source "10") matches the indexes read in SaveImageSignatureDetail.doInBackground.
     */
    public void wsSaveImageCall() {
        if (NetWorkStatus.getInstance(RmWorkOrderStatusChange.this).isOnline()) {
            new RmWorkOrderStatusChange.SaveImageSignatureDetail().execute(
                    Constants.SILVERFOX_BASE_URI.toString(),
                    Constants.SAVE_PHOTO_DETAILS,
                    compImagepath,
                    "10");
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
            dialog.setMessage("Network Issue");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();

        }


    }


    /**
     * Checks run in this order: a status chosen, the mandatory photo count (skipped for CLIENT
     * HOLD), then a description for COMPLETED. COMPLETED opens completeDialog, which saves only
     * after a signature or a hold; every other status disables the save button and saves at once.
     * Exceptions are only printed.
     */
    public void validation() {


        // Notes are taken from the main edit field, not from the popup label.
        strNotes = discriptionEdittext.getText().toString();


        if (isOnline) {
            strLat = String.valueOf(gpsTracker.getLatitude());
            strLon = String.valueOf(gpsTracker.getLongitude());
        } else {
            strLat = String.valueOf(gpsTracker.getLatitude());
            strLon = String.valueOf(gpsTracker.getLongitude());
        }


        // A spinner with no adapter, as after an online load with no connection, returns null
        // here.
        if (spinnerStatus.getSelectedItem() == null) {
            Util.dialog(RmWorkOrderStatusChange.this, getResources().getString(R.string.data_validation_spinner) + " 'Status'");
            return;
        }

        // CLIENT HOLD skips the photo count check entirely, so it can be saved with fewer photos
        // than photoCountByStatus.
        if (isClientHold) {
            if (spinnerStatus.getSelectedItem().toString().equals("Select Status")) {
                Util.dialog(RmWorkOrderStatusChange.this, getResources().getString(R.string.data_validation_spinner) + " 'Status'");
            } else {

                try {
                    if (MainActivity_New.checkScreen.toString().equals("RmPendingWo")) {
                        strDocTypeId = "RM";
                    } else if (MainActivity_New.checkScreen.toString().equals("pmPending")) {
                        strDocTypeId = "PPM";
                    }


                    // The check is on the displayed text "COMPLETED", not on an id, so the name
                    // coming from the status list must match exactly.
                    if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                        if (discriptionEdittext.getText().toString().equals("")) {

                            Util.dialog(RmWorkOrderStatusChange.this, getResources().getString(R.string.data_validation_edittext) + " 'Description'");
                        } else {
                            strNotes = discriptionEdittext.getText().toString();
                            completeDialog();
                        }

                    } else {

                        // Disabled before the save so a second tap cannot start another request;
                        // the failure paths enable it again.
                        buttonSave.setEnabled(false);
                        wsSaveCall();
                    }


                } catch (Exception e) {
                    System.out.println(e);
                }

            }
        } else {
            if (spinnerStatus.getSelectedItem().toString().equals("Select Status")) {
                Util.dialog(RmWorkOrderStatusChange.this, getResources().getString(R.string.data_validation_spinner) + " 'Status'");
            } else {
                // For example, with 2 mandatory photos and 1 taken, 1 < 2 shows the restriction
                // message ending in "2 photo(s)." and nothing is saved.
                if (files.size() < photoCountByStatus) {
                    Util.dialog(RmWorkOrderStatusChange.this, getResources().getString(R.string.photo_restriction1) + " " + photoCountByStatus + " photo(s).");
                } else {
                    try {
                        if (MainActivity_New.checkScreen.toString().equals("RmPendingWo")) {
                            strDocTypeId = "RM";
                        } else if (MainActivity_New.checkScreen.toString().equals("pmPending")) {
                            strDocTypeId = "PPM";
                        }


                        if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                            if (discriptionEdittext.getText().toString().equals("")) {

                                Util.dialog(RmWorkOrderStatusChange.this, getResources().getString(R.string.data_validation_edittext) + " 'Description'");
                            } else {
                                strNotes = discriptionEdittext.getText().toString();
                                completeDialog();
                            }

                        } else {

                            buttonSave.setEnabled(false);
                            wsSaveCall();
                        }


                    } catch (Exception e) {
                        System.out.println(e);
                    }

                }
            }
        }
    }


    /**
     * Maps the selected text to its status id, name and mandatory photo count by scanning
     * statusListModels. If nothing matches, such as the "Select Status" row, strStatusId keeps
     * that text and photoCountByStatus and isClientHold keep their earlier values; validation
     * rejects that row on its own.
     */
    public void spinnerSelection() {
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Holds the display text only until a match replaces it with the id.
                strStatusId = spinnerStatus.getSelectedItem().toString();


                for (int k = 0; k < statusListModels.size(); k++) {
                    // Comparison is against the upper-cased stored name, which matches the online
                    // entries because GetStatusList upper-cases them when building the spinner
                    // list.
                    if (strStatusId.toString().equals(statusListModels.get(k).getStrMainStatus().toUpperCase())) {

                        strStatusId = statusListModels.get(k).getStrId().toString();
                        strNewstatus = statusListModels.get(k).getStrMainStatus().toString();
                        Log.e("appSample", "StatusId  " + strStatusId + "   " + strNewstatus);
                        // A non-numeric NoofMandatoryPhotosApp value makes parseInt throw
                        // NumberFormatException, which is not caught here.
                        photoCountByStatus = Integer.parseInt(statusListModels.get(k).getStrNoofMandatoryPhotosApp().toString());
                        if (photoCountByStatus == 0) {
                            photoCountByStatus = 0;
                        }
                        // The CLIENT HOLD flag comes from the displayed text; either way the
                        // description field stays focusable.
                        if (spinnerStatus.getSelectedItem().toString().equals("CLIENT HOLD")) {
                            isClientHold = true;
                            discriptionEdittext.setFocusable(true);

                        } else {
                            isClientHold = false;
                            discriptionEdittext.setFocusable(true);
                        }

                        if (!MainActivity_New.checkScreen.toString().equals("RmPendingWo")) {
                            MainActivity_New.checkScreen.toString().equals("pmPending");
                        }

                        Log.e("appSample", "StatusId  " + strStatusId + "   " + strNewstatus + "   " + isClientHold);

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Handles two results: request 1 adds a picked gallery image through the local image table,
     * and request 100 adds a camera photo and reopens the camera until the limit is reached. Any
     * result other than RESULT_OK changes nothing, which also ends the capture chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                ImageListModel imageListModel;
                if (resultCode == RESULT_OK) {
                    // The picked image's content URI is turned into a file path through
                    // MediaStore, stored in the image table, and files is reloaded from that
                    // table.
                    selectedImage = data.getData();
                    String imagepath = getRealPathFromURI(RmWorkOrderStatusChange.this, selectedImage);

                    database.addImage(imagepath.toString());
                    clickcount = clickcount + 1;


                    // This replaces files with a new list from the database, so photos added only
                    // through the camera path are not kept in it.
                    files = database.getdata();
                    RMadapter = new RmHistoryImageListCustomAdapter(RmWorkOrderStatusChange.this, files);
                    hList.setAdapter(RMadapter);

                }
                break;


            case 100:
                if (resultCode == RESULT_OK) {


                    String fle;
                    // Same split as in the capture call: from N the File kept in file1 gives the
                    // path, before N the file URI's path is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fle = file1.getAbsolutePath();
                    } else {
                        fle = (file.getPath());
                    }

                    imageListModel = new ImageListModel();
                    imageListModel.setStrImagePath(fle);
                    String date22 = Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", Util.getdate());

                    // A new adapter is set on each photo rather than notifying the old one; both
                    // share files.
                    files.add(imageListModel);
                    RMadapter = new RmHistoryImageListCustomAdapter(RmWorkOrderStatusChange.this, files);
                    hList.setAdapter(RMadapter);

                    clickcount = clickcount + 1;

                    // Keep opening the camera until the photo limit is reached
                    if (files.size() + 1 > 5) {

                    } else {
                        // Opens the camera again after each saved photo until 5 are held: after
                        // the third photo, 3 + 1 = 4 is not above 5, so a new capture starts;
                        // after the fifth, 6 > 5 stops.
                        bc = null;
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            file1 = Util.getOutputMediaFile();
                            file = FileProvider.getUriForFile(
                                    RmWorkOrderStatusChange.this,
                                    "com.obralin.contractappasfm.provider",
                                    file1);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        } else {
                            file = Uri.fromFile(Util.getOutputMediaFile());
                        }
                        i.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(i, 100);
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Stores the popup text in the "dis" preference; commit is synchronous, so the reader in
     * dialog() sees the value at once.
     */
    public void preferenceDiscription() {
        SharedPreferences.Editor editor = getSharedPreferences("dis", 0).edit();
        editor.putString("dis", dialogDiscriptionEdittext.getText().toString().equals(null) ? "" : dialogDiscriptionEdittext.getText().toString());
        editor.commit();
    }

    /**
     * Stores the current label text in "tvdis" so dialog()'s caller can prefill the popup from it.
     */
    public void preferencermDiscription() {
        SharedPreferences.Editor editor = getSharedPreferences("tvdis", 0).edit();
        editor.putString("tvdis", tvDiscriptionContent.getText().toString().equals(null) ? "" : tvDiscriptionContent.getText().toString());
        editor.commit();
    }


    /**
     * Resolves a MediaStore content URI to a file path through the DATA column of the first row.
     * getColumnIndexOrThrow throws if that column is missing; the finally block closes the cursor
     * on every path and skips the close when the query returned null.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Used by compressImage. If the resolver gives no cursor, the parsed URI's own path is
     * returned, so a plain file path passed as a string comes back unchanged.
     */
    private String getRealPathFromURI(String contentUri) {
        Uri contentUri1 = Uri.parse(contentUri);

        Cursor cursor = getContentResolver().query(contentUri1, null, null, null, null);
        if (cursor == null) {
            return contentUri1.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Builds the non-cancellable completion dialog: order details, a signature pad, a
     * signature-hold checkbox and a five-smiley rating. Submit either saves with the drawn
     * signature, saves with a hold, or asks for one of the two; close only dismisses it, so
     * validation can open a fresh one.
     */
    public void completeDialog() {

        completedDialog = new Dialog(RmWorkOrderStatusChange.this);
        completedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        completedDialog.setContentView(R.layout.completed_status_dialog_testing);
        completedDialog.setCancelable(false);

        // The dialog width is 90% of the screen width in pixels; for example 1080 px gives
        // (int)(1080 × 0.9) = 972 px, and the height wraps its content.
        int widthInDp = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.9);
        int heightInDp = getResources().getDisplayMetrics().heightPixels;
        completedDialog.getWindow().setLayout(widthInDp, ViewGroup.LayoutParams.WRAP_CONTENT);

        //----Method used for image storing---//
        tempDir = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.external_dir) + "/";
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates a private app directory with this name if it does not exist yet.
        File directory = cw.getDir(getResources().getString(R.string.external_dir), Context.MODE_PRIVATE);

        // tempDir must be assigned first, because makedirs reads it; each call creates that
        // directory and deletes every file already in it.
        prepareDirectory();

        //TextView
        tvWo = (TextView) completedDialog.findViewById(R.id.complete_wo_no_textview);
        tvCustomer = (TextView) completedDialog.findViewById(R.id.complete_customer_name_textview);
        tvLocation = (TextView) completedDialog.findViewById(R.id.complete_location_textview);
        tvService = (TextView) completedDialog.findViewById(R.id.complete_service_head_textview);
        tvServiceName = (TextView) completedDialog.findViewById(R.id.complete_service_name_textview);
        tvScheduledRoutine = (TextView) completedDialog.findViewById(R.id.complete_Schedule_routine_textview);
        tvServiceCompleted = (TextView) completedDialog.findViewById(R.id.complete_service_completed_textview);

        completeClearButton = (Button) completedDialog.findViewById(R.id.complete_clear_button);
        completeSubmitButton = (Button) completedDialog.findViewById(R.id.complete_submit_button);

        completedDialogCloseIView = (ImageView) completedDialog.findViewById(R.id.complete_dialog_close_button);


        //CheckBox
        final LinearLayout layoutSignatureHold = (LinearLayout) completedDialog.findViewById(R.id.complete_signature_gold_layout);
        final CheckBox signatureCheckBox = (CheckBox) completedDialog.findViewById(R.id.complete_signature_gold_checkbox);

        final RelativeLayout laySignatureHead = (RelativeLayout) completedDialog.findViewById(R.id.complete_signature_head_layout);


        //TextView
        TextView tvWrkDescription = (TextView) completedDialog.findViewById(R.id.complete_work_description_textview);
        TextView tvFnlDscription = (TextView) completedDialog.findViewById(R.id.complete_final_description_textview);
        TextView tvWrkDescriptionHead = (TextView) completedDialog.findViewById(R.id.complete_work_description_heading_textview);
        TextView tvFnlDscriptionHead = (TextView) completedDialog.findViewById(R.id.complete_final_description_heading_textview);


        //Rating

        smileRating = (SmileRating) completedDialog.findViewById(R.id.complete_rating);

        //LinearLayout
        mContent = (LinearLayout) completedDialog.findViewById(R.id.status_change_linearLayout);


        //signature
        mSignature = new SignatureCommon(this, null, completeClearButton);
        mSignature.setBackground(getResources().getDrawable(R.drawable.border_yellow_wite));
        // The signature view fills the container, and mView points at that container so submit can
        // capture its drawing.
        mContent.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mView = mContent;


        // checkpmOrrm picks the labels: RM shows "WO COMPLETED" and the special instructions, PM
        // shows "SCHEDULED ROUTINE", "SERVICE COMPLETED" and hides the work description.
        if (MainActivity_New.checkpmOrrm.toString().equals("RM")) {
            strServiceHead = "WORK DESCRIPTION";
            tvScheduledRoutine.setText("WO COMPLETED");
            tvServiceCompleted.setVisibility(View.GONE);

            tvWrkDescriptionHead.setText("SPECIAL INSTRUCTIONS");


        } else if (MainActivity_New.checkpmOrrm.toString().equals("PM")) {
            strServiceHead = "WORK DESCRIPTION";
            tvScheduledRoutine.setText("SCHEDULED ROUTINE");
            tvServiceCompleted.setText("SERVICE COMPLETED");
            tvServiceCompleted.setVisibility(View.VISIBLE);
            tvWrkDescription.setVisibility(View.GONE);
            tvWrkDescriptionHead.setVisibility(View.GONE);

        }

        tvWo.setText(strWONo);
        tvCustomer.setText(strCustomerName);
        tvLocation.setText(strLocation);
        tvService.setText(strServiceHead);
        // Service name and special instructions come from RmPendingCustomListAdapter's static
        // fields in both RM and PM modes.
        tvServiceName.setText(RmPendingCustomListAdapter.strDescription);
        tvWrkDescription.setText(RmPendingCustomListAdapter.strSpecialInstructions);

        smileRating.setNameForSmile(SmileRating.TERRIBLE, "Very poor");
        smileRating.setNameForSmile(SmileRating.BAD, "Poor");
        smileRating.setNameForSmile(SmileRating.OKAY, "Average");
        smileRating.setNameForSmile(SmileRating.GOOD, "Good");
        smileRating.setNameForSmile(SmileRating.GREAT, "Excellent");


        // Maps smiley index 0-4 to rating "1"-"5"; with no selection, strRating keeps its earlier
        // value, "0" on first use.
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                // Smiley index 0-4 (TERRIBLE to GREAT) maps to rating 1-5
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
                }
            }
        });


        // An empty note shows "----", although validation reaches this dialog only with a
        // non-empty description.
        if (strNotes.equals("")) {
            tvFnlDscription.setText("----");
        } else {
            tvFnlDscription.setText(strNotes);
        }


        // Clearing resets both the static SignatureCommon.check and signatureStat, so a cleared
        // pad counts as unsigned on the next submit.
        completeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignature.clear();
                completeClearButton.setVisibility(View.INVISIBLE);
                SignatureCommon.check = false;
                signatureStat = false;
            }
        });

        // Ticking the hold sets "1" and hides the pad, its heading and the clear button; unticking
        // restores "0" and shows the pad and heading again.
        signatureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strSignatureHoldId = "1";
                    laySignatureHead.setVisibility(View.GONE);
                    mContent.setVisibility(View.GONE);
                    completeClearButton.setVisibility(View.GONE);


                } else {
                    strSignatureHoldId = "0";
                    laySignatureHead.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.VISIBLE);

                }
            }
        });


        // Submit first saves the drawing and sets a RESULT_OK with "status" = "done" for whichever
        // activity started this one. It then takes the signed flag and image path from
        // SignatureCommon's static fields before deciding whether to save.
        completeSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mView.setDrawingCacheEnabled(true);
                mSignature.save(mView);
                Bundle bundle = new Bundle();
                bundle.putString("status", "done");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);


                // SignatureCommon.check and imagePath are read only after save(), so they reflect
                // the drawing just stored.
                signatureStat = SignatureCommon.check;
                compImagepath = SignatureCommon.imagePath;
                signatureBoolean = true;

                // With no hold, saving needs a drawn signature; otherwise only an alert is shown
                // and the dialog stays open.
                if (strSignatureHoldId.equals("0")) {
                    if (signatureStat) {
                        wsSaveCall();
                        completeSubmitButton.setEnabled(false);


                    } else {
                        Util.showAlert(RmWorkOrderStatusChange.this, "please ensure the signature hold option to proceed further!");
                    }

                } else {
                    // With the hold ticked, signatureStat is forced false so no signature image is
                    // uploaded or stored offline.
                    signatureStat = false;
                    wsSaveCall();
                    completeSubmitButton.setEnabled(false);
                }

            }
        });

        // Closing leaves strSignatureHoldId and signatureStat as they were; a new completeDialog
        // builds a new pad and a new checkbox.
        completedDialogCloseIView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completedDialog.dismiss();
            }
        });

        completedDialog.show();
    }


    /**
     * Returns whether the temporary directory exists; any exception from makedirs, including a
     * null file listing, becomes a toast and false.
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
     * Creates tempDir when missing, then deletes every entry inside it. Entries that cannot be
     * deleted, such as non-empty subdirectories, are only printed. listFiles returns null if the
     * directory cannot be read, and the loop then throws to prepareDirectory.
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
     * A non-cancellable spinner with a transparent background. The new Dialog replaces the
     * previous one in progressDialog, which the save tasks dismiss.
     */
    public void progressDialog() {
        progressDialog = new Dialog(RmWorkOrderStatusChange.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progreas_dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        CircularProgressView progress_view = (CircularProgressView) progressDialog.findViewById(R.id.progress_view);
        progress_view.startAnimation();
        progressDialog.show();
    }


    /**
     * Finds the image that comes last in an unfiltered query of external MediaStore images and
     * deletes that row by its _ID; an empty result or a null cursor deletes nothing, and any
     * exception is printed.
     */
    public void deleteLastCapturedImage(Activity act) {
        Cursor cursor = null;
        String[] contentColumns = {MediaStore.Images.Media.SIZE, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, BaseColumns._ID,};
        Uri contentUri;
        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            if (contentUri != null) {
                cursor = managedQuery(contentUri, contentColumns, null, null, null);
            }

            if (cursor != null && cursor.moveToLast()) {
                int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                String id = cursor.getString(idColumnIndex);
                // The id is appended directly into the where clause; the returned count is only
                // logged.
                int num = getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, BaseColumns._ID + "=" + id, null);
                Log.v("vvvvvv", "Number of column deleted : " + num);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Removes three sets of images: the compressed copies, the original captures in files, and
     * every file in the Feid_Camera folder under DCIM. A missing folder gives a null list, so the
     * loop throws and the catch prints it.
     */
    public void deleteAllCaptureImage() {
        try {
            if (compressedImages != null && compressedImages.size() != 0) {
                for (int i = 0; i < compressedImages.size(); i++) {

                    Util.deleteImageFromGaller(this, compressedImages.get(i).toString());

                }

            }

            if (files != null && files.size() != 0) {
                for (int i = 0; i < files.size(); i++) {

                    Util.deleteImageFromGaller(this, files.get(i).getStrImagePath().toString());

                }

            }


            File myDir111 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), "Feid_Camera");
            String[] children = myDir111.list();
            for (int i = 0; i < children.length; i++) {
                new File(myDir111, children[i]).delete();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Scales an image so it fits 612×816, draws it onto a new bitmap, applies the EXIF rotation,
     * writes JPEG at quality 80 to a new name from Util.getFilename() and returns that name. The
     * name is returned even if opening the file failed.
     */
    public String compressImage(String imageUri) {

        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first decode reads only the dimensions into options; no pixels are loaded.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // actualWidth / actualHeight is integer division: 3000×4000 gives 0, and 4000×3000 gives
        // 1, which is then compared with 612/816 = 0.75.
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // Portrait 3000×4000: ratio 0 < 0.75, so it scales by height, 816/4000 = 0.204, giving
        // 612×816. Landscape 4000×3000: ratio 1 > 0.75, so 612/4000 = 0.153 gives 612×459.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // Util.calculateInSampleSize picks the subsampling from the original size in options and
        // the target size, so the second decode loads fewer pixels.
        options.inSampleSize = Util.calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];


        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // An OutOfMemoryError here is only printed, leaving scaledBitmap null for the Canvas
            // below.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // The ratios compare the target with the original dimensions, so a bitmap decoded smaller
        // by inSampleSize is still scaled to fill the target.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Draws centred at the middle point, and the scale around that same point keeps the image
        // centred in the target.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // Standard EXIF orientation values: 6 rotates 90°, 3 rotates 180° and 8 rotates 270°;
            // any other value leaves the identity matrix.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // Always makes a new bitmap through the matrix, even when no rotation applies.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        String filename = Util.getFilename();

        try {
            out = new FileOutputStream(filename);

            // JPEG at quality 80, written whatever file name the caller's path carries.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }

        return filename;

    }


    /**
     * Ends an offline save: sets the sync flag, updates the pending row, and then chooses a dialog
     * or a direct jump back to the pending list from the selected status. Photo rows are written
     * to the offline tables only in the OK handlers or direct jumps below, never before.
     */
    public void statusDialogs() {

        Util.setKeyInSharedPreferences(RmWorkOrderStatusChange.this, Constants.OFFLINE_SYNC_KEY, true);

        // RM and PM update their own pending table with the new status name and id for this order.
        if (MainActivity_New.checkpmOrrm.toString().equals("RM")) {
            rmPendingOfflineList.updateRmPendingListStatus(strNewstatus, strStatusId, strWoId);


            // COMPLETED is tested by text before any id check, so a completed save never reaches
            // the id branches below.
            if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                // First pass of the two-pass signature flow: clearing signatureStat and calling
                // wsSaveCall again makes the second pass store the signature rows and come back
                // here through the else branch.
                if (signatureStat) {
                    signatureStat = false;
                    wsSaveCall();

                } else {
                    // completedDialog and completeSubmitButton exist on this path because
                    // validation opens completeDialog for COMPLETED before saving.
                    completeSubmitButton.setEnabled(false);
                    completedDialog.dismiss();
                    final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                    builder.setContentView(R.layout.thank_you_dialog_2);
                    builder.setCancelable(false);

                    Button buttonOK = (Button) builder.findViewById(R.id.thank_you2_ok_button);

                    buttonOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {


                                // Photos are copied into the offline tables before deleteAll
                                // clears the local image table.
                                insertImagesToOffline();

                                database.deleteAll();
                                builder.dismiss();
                                Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                // CLEAR_TOP brings back an existing RmPendingList and drops the
                                // activities above it, this screen included.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    builder.show();
                }


            } else if (strStatusId.toString().equals("6")) {
                // Status ids "6" and "11" store the photos and return straight to the list without
                // a dialog.
                try {


                    insertImagesToOffline();

                    database.deleteAll();
                    Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (strStatusId.toString().equals("11")) {
                try {


                    insertImagesToOffline();

                    database.deleteAll();

                    Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (strStatusId.toString().equals("112")) {

                // Status "112" shows the approved-and-closed message; the photos are stored only
                // after OK is tapped.
                final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                builder.setContentView(R.layout.thank_you_dialog);
                builder.setCancelable(false);

                TextView tvId = (TextView) builder.findViewById(R.id.thank_you_comment_textview);
                tvId.setText("This WORKORDER has been APPROVED and closed. Thank you.");
                Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {


                            insertImagesToOffline();

                            buttonSave.setEnabled(false);
                            database.deleteAll();
                            builder.dismiss();

                            Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                builder.show();
            } else if (strStatusId.toString().equals("111")) {

                // Status "111" shows the rejected-for-rework message and then follows the same
                // store-and-return steps.
                final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                builder.setContentView(R.layout.thank_you_dialog);
                builder.setCancelable(false);

                TextView tvId = (TextView) builder.findViewById(R.id.thank_you_comment_textview);
                tvId.setText("This WORKORDER has been REJECTED and sent back to the respective Service Provider for rework.  Thank you.");
                Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {


                            insertImagesToOffline();
                            buttonSave.setEnabled(false);
                            database.deleteAll();
                            builder.dismiss();

                            Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                builder.show();
            } else {
                // Any other status shows the message to proceed with the maintenance work.
                final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                builder.setContentView(R.layout.thank_you_dialog);
                builder.setCancelable(false);
                TextView tvId = (TextView) builder.findViewById(R.id.thank_you_comment_textview);
                tvId.setText("PLEASE PROCEED WITH MAINTENANCE WORK");
                Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            insertImagesToOffline();
                            buttonSave.setEnabled(false);
                            database.deleteAll();
                            builder.dismiss();

                            Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                builder.show();
            }


        } else {//ppm screen

            // PM uses its own table helper created here, and the field keeps it for later.
            pmPendingOfflineTable = new PmPendingOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
            pmPendingOfflineTable.updatePmPendingListStatus(strNewstatus, strStatusId, strWoId);



            // The same two-pass signature handling as for RM, returning to PmPendingWorkOrderList
            // instead.
            if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                if (signatureStat) {
                    signatureStat = false;
                    wsSaveCall();
                } else {
                    completedDialog.dismiss();
                    final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                    builder.setContentView(R.layout.thank_you_dialog_2);
                    builder.setCancelable(false);
                    Button buttonOK = (Button) builder.findViewById(R.id.thank_you2_ok_button);


                    buttonOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            insertImagesToOffline();

                            database.deleteAll();
                            builder.dismiss();

                            Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    builder.show();
                }


            } else if (spinnerStatus.getSelectedItem().toString().equals("CLIENT HOLD")) {
                // CLIENT HOLD stores the photos and returns at once without a dialog.
                insertImagesToOffline();

                database.deleteAll();
                Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else if (strStatusId.toString().equals("112")) {
                final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                builder.setContentView(R.layout.thank_you_dialog);
                builder.setCancelable(false);

                TextView tvId = (TextView) builder.findViewById(R.id.thank_you_comment_textview);
                tvId.setText("This WORKORDER has been APPROVED and closed. Thank you.");
                Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {


                            insertImagesToOffline();

                            buttonSave.setEnabled(false);
                            database.deleteAll();
                            builder.dismiss();

                            Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                builder.show();
            } else if (strStatusId.toString().equals("111")) {
                final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                builder.setContentView(R.layout.thank_you_dialog);
                builder.setCancelable(false);

                TextView tvId = (TextView) builder.findViewById(R.id.thank_you_comment_textview);
                tvId.setText("This WORKORDER has been REJECTED and sent back to the respective Service Provider for rework.  Thank you.");
                Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {


                            insertImagesToOffline();

                            buttonSave.setEnabled(false);
                            database.deleteAll();
                            builder.dismiss();

                            Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

                builder.show();
            } else if (strStsId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {
                // This branch tests the order's current status strStsId, not the chosen status, so
                // any other PM save from AWAITING_QUALITY_CHECK also returns without a dialog.
                insertImagesToOffline();

                database.deleteAll();
                Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else {
                // The default PM dialog keeps the layout's own text, since no message is set here.
                final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                builder.setContentView(R.layout.thank_you_dialog);
                builder.setCancelable(false);
                Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        insertImagesToOffline();

                        database.deleteAll();
                        builder.dismiss();
                        Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        }

    }


    /**
     * Writes two rows per captured photo, a file row and a detail row, with the same file name so
     * they pair up. With no photos nothing is written, and strDate is reset as a side effect only
     * when there are photos.
     */
    public void insertImagesToOffline() {
        PhotoOfflineTable photoOfflineTable;
        PhotoDetailSaveOfflineTable photoDetailSaveOfflineTable;
        if (!(files == null || files.size() == 0)) {

            photoOfflineTable = new PhotoOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
            photoDetailSaveOfflineTable = new PhotoDetailSaveOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
            // Converts today's date from "dd-MM-yyyy" to "yyyy-MM-dd" and overwrites the strDate
            // field.
            strDate = Util.getdate();
            strDate = Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", strDate);


            String strTimeAndDate = Util.getdateandtime2();

            ImageListModel imageListModel;
            for (int i = 0; i < files.size(); i++) {
                imageListModel = new ImageListModel();
                // File names follow "<workOrderId>-<statusId>-<index>.png": order 512 saved as
                // status 7 gives 512-7-0.png, 512-7-1.png, and so on.
                imageListModel.setStrDocumentFileName(strWoId + "-" + strStatusId + "-" + String.valueOf(i) + ".png");
                imageListModel.setStrPhotoBase64String("");
                imageListModel.setStrDocumentSource("");
                imageListModel.setStrDocumentTypeId("");
                // Only the path is stored; the base64 field is left empty, so the file must still
                // exist when the rows are later read.
                imageListModel.setStrImagePath(files.get(i).getStrImagePath());
                imageListModel.setStrWoId(strWoId);
                imageListModel.setImageisExistingId(0);
                photoOfflineTable.insertImagesData(imageListModel);
            }
            SaveImageDetails saveImageDetails1;
            // The detail rows use the same naming as the online upload in SaveImageDetail, with a
            // zero file size and a task id of "0".
            for (int i = 0; i < files.size(); i++) {

                saveImageDetails1 = new SaveImageDetails();
                saveImageDetails1.setStrDocumentTypeId(strDocTypeId);
                saveImageDetails1.setStrDocumentSource("status change");
                saveImageDetails1.setStrDocumentFileName(strWoId + "-" + strStatusId + "-" + String.valueOf(i) + ".png");
                saveImageDetails1.setStrAttachedBy(strUserId);
                saveImageDetails1.setStrIssueDate(strDate);
                saveImageDetails1.setStrAttachedDate(strDate);
                saveImageDetails1.setStrFileSize("0");
                saveImageDetails1.setStrFileType("png");
                saveImageDetails1.setStrDocumentSourceId(strDocSourceId);
                saveImageDetails1.setStrWorkOrderId(strWoId);
                saveImageDetails1.setStrStatusId(strStatusId);
                saveImageDetails1.setStrDateAndTime(strTimeAndDate);
                saveImageDetails1.setTaskId("0");
                photoDetailSaveOfflineTable.insertPhotoDetaiData(saveImageDetails1);
            }

        }
    }


    /**
     * Writes the file and detail rows for the signature only when no hold is set, using
     * compImagepath from the completion dialog.
     */
    public void insertSignatureToOffline() {
        if (strSignatureHoldId.equals("0")) {
            PhotoOfflineTable photoOfflineTable = new PhotoOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
            PhotoDetailSaveOfflineTable photoDetailSaveOfflineTable = new PhotoDetailSaveOfflineTable(RmWorkOrderStatusChange.this, sqLiteDatabase);
            strDate = Util.getdate();
            strDate = Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd", strDate);


            String strTimeAndDate = Util.getdateandtime2();

            ImageListModel imageListModel;
            imageListModel = new ImageListModel();
            // The signature name "<workOrderId>-<statusId>-signature1.png" matches the name used
            // in the online signature upload.
            imageListModel.setStrDocumentFileName(strWoId + "-" + strStatusId + "-" + "signature1.png");
            imageListModel.setStrPhotoBase64String("");
            imageListModel.setStrDocumentSource("");
            imageListModel.setStrDocumentTypeId("");
            imageListModel.setStrImagePath(compImagepath);
            imageListModel.setStrWoId(strWoId);
            imageListModel.setImageisExistingId(0);
            photoOfflineTable.insertImagesData(imageListModel);

            SaveImageDetails saveImageDetails1 = new SaveImageDetails();
            saveImageDetails1.setStrDocumentTypeId(strDocTypeId);
            saveImageDetails1.setStrDocumentSource("status change");
            saveImageDetails1.setStrDocumentFileName(strWoId + "-" + strStatusId + "-" + "signature1" + ".png");
            saveImageDetails1.setStrAttachedBy(strUserId);
            saveImageDetails1.setStrIssueDate(strDate);
            saveImageDetails1.setStrAttachedDate(strDate);
            saveImageDetails1.setStrFileSize("0");
            saveImageDetails1.setStrFileType("png");
            // Document source "10" is the same value wsSaveImageCall passes for the online
            // signature upload.
            saveImageDetails1.setStrDocumentSourceId("10");
            saveImageDetails1.setStrWorkOrderId(strWoId);
            saveImageDetails1.setStrStatusId(strStatusId);
            saveImageDetails1.setStrDateAndTime(strTimeAndDate);
            saveImageDetails1.setTaskId("0");
            photoDetailSaveOfflineTable.insertPhotoDetaiData(saveImageDetails1);
        }
    }


    //AsyncTask
    class GetStatusList extends AsyncTask<String, String, String> {

        /**
         * GetStatusList shows a progress dialog, posts the status-list request and rebuilds the
         * spinner from the reply. This dialog is always dismissed at the end of onPostExecute, on
         * success or failure.
         */
        Dialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(RmWorkOrderStatusChange.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            CircularProgressView progress_view = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progress_view.startAnimation();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            statusListModel = new StatusListModel();
            statusListModel.setStrUserName(Constants.USERNAME);
            statusListModel.setStrPassWord(Constants.PASSWORD);
            // The work order id goes into the request model's post-status-id field, next to the
            // user id and the current status id strStsId.
            statusListModel.setStrPostStatusId(strWoId);
            statusListModel.setStrPostUserId(strUserId);
            statusListModel.setStrStsId(strStsId);

            // The parsed reply is kept in the shared obj field for onPostExecute; null is treated
            // as a server failure.
            obj = jsonParser.StatusChangeList(arg0[0], arg0[1], statusListModel);
            return null;
        }


        @Override
        protected void onPostExecute(String s) {

            if (obj != null) {
                try {

                    // Both lists are rebuilt from scratch, so a JSONException during parsing
                    // leaves only the entries read before it.
                    statusListModels = new ArrayList<>();
                    stringListModels = new ArrayList<>();
                    stringListModels.add("Select Status");
                    // The reply nests statuses as Status[].WOStatus[]; every inner entry becomes
                    // one model and one upper-cased spinner text, in reply order.
                    JSONArray jsonArray = obj.getJSONArray("Status");
                    for (int l = 0; l < jsonArray.length(); l++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(l);
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("WOStatus");

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            StatusListModel model = new StatusListModel();
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                            model.setStrId(jsonObject2.getString("Id"));
                            model.setStrMainStatus(jsonObject2.getString("Status"));
                            model.setStrNoofMandatoryPhotosApp(jsonObject2.getString("NoofMandatoryPhotosApp"));
                            statusListModels.add(model);
                            stringListModels.add(model.getStrMainStatus().toUpperCase());
                            // Count ends as the last inner index reached, so for a single status
                            // in the last group it is 0.
                            Count = j;


                        }

                    }


                    // Spinner adapter
                    spinnerAdapter = new ArrayAdapter<String>(RmWorkOrderStatusChange.this, R.layout.spinner_item, R.id.spinner_item, stringListModels);


                    // Drop down layout style
                    spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spinnerStatus.setAdapter(spinnerAdapter);

                    // Preselect the only available status
                    if(Count==0 && stringListModels.size() > 1){
                        // With exactly one status, for example ["Select Status", "COMPLETED"] and
                        // Count 0, index 1 is selected, which makes spinnerSelection resolve its
                        // id without a tap.
                        spinnerStatus.setSelection(1);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                // A null reply shows "Server Issue" and leaves the spinner as it was.
                AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                dialog.setMessage("Server Issue");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

            }
            dialog.dismiss();


        }
    }


    /**
     * Loads the PM task checklist for the chosen status, counts the tasks already done and shows
     * the save button only when every task is done or the status is CLIENT HOLD.
     */
    class GetPmWorkOrderTaskList extends AsyncTask<String, String, String> {
        Dialog dialog;
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(RmWorkOrderStatusChange.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            CircularProgressView progress_view = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progress_view.startAnimation();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            ppmWoTaskModel = new PPMWoTaskModel();
            ppmWoTaskModel.setStrUserName(Constants.USERNAME);
            ppmWoTaskModel.setStrPassWord(Constants.PASSWORD);
            // The work order id comes from PmPendingListCustomAdapter's static field rather than
            // strWoId.
            ppmWoTaskModel.setStrWorkOrderId(PmPendingListCustomAdapter.strWorkOrderId);
            ppmWoTaskModel.setStrStatusId(strStatusId);
            obj = jsonParser.GetRmPendingTaskList(arg0[0], arg0[1], ppmWoTaskModel);

            Log.e("pmtask", "" + obj);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (obj != null) {
                try {
                    ArrayList<PmPendingWorkorderViewLovModel> pmPendingWorkorderViewLovModels;
                    PmPendingWorkorderViewLovModel pmPendingWorkorderViewLovModel;
                    ArrayList<ListData> tasktypeServicesArrayList = new ArrayList<>();
                    ppmWoTaskModels = new ArrayList<>();

                    // The reply nests tasks as WorkOrders[].PPMPendingWorkOrderView[]; each inner
                    // entry becomes one PPMWoTaskModel.
                    JSONArray jsonArray = obj.getJSONArray("WorkOrders");
                    for (int l = 0; l < jsonArray.length(); l++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(l);
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("PPMPendingWorkOrderView");

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            pmPendingWorkorderViewLovModels = new ArrayList<>();
                            PPMWoTaskModel model = new PPMWoTaskModel();


                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);

                            model.setStrClientId(jsonObject2.getString("ClientId"));
                            model.setStrClientName(jsonObject2.getString("ClientName"));
                            model.setStrContractCode(jsonObject2.getString("ContractCode"));
                            model.setStrContractName(jsonObject2.getString("ContractName"));
                            model.setStrCustomerContract(jsonObject2.getString("CustomerContract"));
                            model.setStrId(jsonObject2.getString("Id"));
                            model.setStrPPMTaskTypeId(jsonObject2.getString("PPMTaskTypeId"));
                            model.setStrPriorityId(jsonObject2.getString("PriorityId"));
                            model.setStrPriorityName(jsonObject2.getString("PriorityName"));
                            model.setStrTaskId(jsonObject2.getString("TaskId"));
                            model.setStrTaskLines(jsonObject2.getString("TaskLines"));
                            model.setStrTaskName(jsonObject2.getString("TaskName"));
                            model.setStrWOId(jsonObject2.getString("WOId"));
                            model.setStrWONo(jsonObject2.getString("WONo"));
                            model.setStrWorkDescription(jsonObject2.getString("WorkDescription"));
                            model.setStrUnit(jsonObject2.getString("Unit"));
                            model.setStrIsCompleted(jsonObject2.getString("IsCompleted"));
                            model.setStrReading(jsonObject2.getString("Reading"));

                            Log.e("compp", "" + jsonObject2.getString("IsCompleted"));

                            // A task's LOV entries fill a new list per task; a null LOV leaves
                            // that task without spinner data.
                            if (!jsonObject2.isNull("LOV")) {
                                JSONArray jsonArray2 = jsonObject2.getJSONArray("LOV");
                                Log.e("jsonArray11jsonArray11", jsonArray2.length() + "_" + jsonArray2);
                                for (int k = 0; k < jsonArray2.length(); k++) {
                                    pmPendingWorkorderViewLovModel = new PmPendingWorkorderViewLovModel();
                                    JSONObject jsonObject3 = jsonArray2.getJSONObject(k);
                                    Log.e("jsonArray11json", jsonObject3.getString("LovId") + "_" + jsonObject3.getString("LovDesc"));
                                    pmPendingWorkorderViewLovModel.setLovid(jsonObject3.getString("LovId"));
                                    pmPendingWorkorderViewLovModel.setLovdesc(jsonObject3.getString("LovDesc"));
                                    pmPendingWorkorderViewLovModel.setSelectedStatus(jsonObject3.getString("SelectedStatus"));

                                    pmPendingWorkorderViewLovModels.add(pmPendingWorkorderViewLovModel);
                                    model.setTaskspinnerdata(pmPendingWorkorderViewLovModels);

                                }
                            }

                            // Every task starts with spinner LOV id "0", whatever SelectedStatus
                            // the reply gave.
                            model.setStrTaskSpinnerLovid("0");
                            ppmWoTaskModels.add(model);

                            // taskCount holds the last inner index, and one is added after the
                            // loop; with three tasks in the last group it ends as "3".
                            taskCount = String.valueOf(j);
                        }


                    }


                    int counts = Integer.parseInt(taskCount) + 1;
                    taskCount = String.valueOf(counts);


                    // Count tasks that are completed or have a reading
                    int cpt = 0;
                    // A task counts as done if IsCompleted is "True" or its Reading parses to more
                    // than 0. For example, "True", reading "2.5" and reading "0" give cpt = 2, so
                    // with taskCount "3" the save button is hidden.
                    for (int i = 0; i < ppmWoTaskModels.size(); i++) {
                        PPMWoTaskModel task = ppmWoTaskModels.get(i);
                        if ((task.getStrIsCompleted().equals("True")) || ((task.getStrReading() != null) && Double.parseDouble(task.getStrReading().toString()) > 0.0)) {
                            cpt++;
                        }
                    }


                    tickerView.setText(String.valueOf(cpt), true);
                    tvSlash.setText("/");
                    tvCount.setText(taskCount);
                    tot = cpt;


                    statusChangeCustomeAdapter = new RmStatusChangeCustomeAdapter(RmWorkOrderStatusChange.this, ppmWoTaskModels);
                    viewPager.setAdapter(statusChangeCustomeAdapter);


                    // CLIENT HOLD always shows save; otherwise save shows only when every task is
                    // done.
                    if (spinnerStatus.getSelectedItem().toString().equals("CLIENT HOLD")) {
                        buttonSave.setVisibility(View.VISIBLE);
                        viewPagerButtons.setVisibility(View.GONE);
                    } else {
                        if (cpt == Integer.parseInt(taskCount)) {
                            buttonSave.setVisibility(View.VISIBLE);
                            viewPagerButtons.setVisibility(View.GONE);
                        } else {
                            buttonSave.setVisibility(View.GONE);
                            viewPagerButtons.setVisibility(View.GONE);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The final visibility step overrides the earlier one: an empty task list shows
                // save and hides the list and counter, and otherwise the list and counter show
                // with save only when tot equals taskCount.
                if (viewPager.getCount() == 0) {
                    buttonSave.setVisibility(View.VISIBLE);
                    viewPagerButtons.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    taskLayout.setVisibility(View.GONE);
                } else {
                    if (tot == Integer.parseInt(taskCount)) {
                        buttonSave.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        taskLayout.setVisibility(View.VISIBLE);
                        viewPagerButtons.setVisibility(View.GONE);
                    } else {
                        buttonSave.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        taskLayout.setVisibility(View.VISIBLE);
                        viewPagerButtons.setVisibility(View.GONE);
                    }
                }


            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                dialog.setMessage("Server Issue");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

            }
            dialog.dismiss();
        }
    }


    /**
     * Shows the captured photos as thumbnails. A thumbnail opens FullScreen, and its close icon
     * removes the entry from groupList after a confirmation. groupList is the list object the
     * caller passed, files in this activity, so a removal also changes the photo count validation
     * sees; the file itself stays on disk.
     */
    public class RmHistoryImageListCustomAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        /**
         * The same list object the caller passed in, not a copy.
         */
        public ArrayList<ImageListModel> groupList;

        LinearLayout lay;
        RmWorkOrderStatusChange subContractTaskBooking;
        Database database;

        public RmHistoryImageListCustomAdapter(Context context, ArrayList<ImageListModel> groupList) {
            this.context = context;
            this.groupList = groupList;
            // The context must be this activity, because the cast throws ClassCastException for
            // any other context.
            subContractTaskBooking = (RmWorkOrderStatusChange) context;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched once, and an existing row view is reused when given.
            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_listview_item, null);
            }


            database = new Database(subContractTaskBooking);

            final ImageView RMDynamicImage = (ImageView) convertView.findViewById(R.id.image_list_view_item);
            ImageView closeButton = (ImageView) convertView.findViewById(R.id.close_image_list_view_item);
            final ImageListModel imageListModel = (ImageListModel) getItem(position);


            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            // inSampleSize 8 decodes at one eighth of each dimension: a 4000×3000 photo loads as
            // 500×375, decoded again on every getView.
            options.inSampleSize = 8;
            options.inJustDecodeBounds = false;
            options.inTempStorage = new byte[16 * 1024];

            Bitmap bitMap = BitmapFactory.decodeFile(imageListModel.getStrImagePath().toString(), options);

            RMDynamicImage.setImageBitmap(bitMap);

            RMDynamicImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // listId is set after startActivity; the new activity is created only after
                    // this click handler returns, so code there that reads listId sees this
                    // position.
                    Intent intent = new Intent(context, FullScreen.class);
                    startActivity(intent);
                    listId = position;

                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {


                    String id = String.valueOf(imageListModel.getStrId());
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(subContractTaskBooking);
                    dialog.setMessage("Do you want to delete ?");
                    dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The position was captured when the row was bound; the removal
                            // changes the shared list, and updateResults then redraws the strip.
                            groupList.remove(position);
                            updateResults(groupList);


                        }
                    });
                    dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                }
            });


            return convertView;
        }

        /**
         * Replaces the list reference and notifies the view so rows are rebuilt.
         */
        public void updateResults(ArrayList<ImageListModel> groupList) {
            this.groupList = groupList;
            notifyDataSetChanged();
        }


    }

    /**
     * Same thumbnail behaviour as RmHistoryImageListCustomAdapter, including removal from
     * whichever list it was constructed with and the cast of its context to this activity.
     */
    public class ChangeImageListCustomAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        public ArrayList<ImageListModel> groupList;

        LinearLayout lay;
        RmWorkOrderStatusChange subContractTaskBooking;
        Database database;

        public ChangeImageListCustomAdapter(Context context, ArrayList<ImageListModel> groupList) {
            this.context = context;
            this.groupList = groupList;
            subContractTaskBooking = (RmWorkOrderStatusChange) context;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (inflater == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_listview_item, null);
            }


            database = new Database(subContractTaskBooking);

            final ImageView RMDynamicImage = (ImageView) convertView.findViewById(R.id.image_list_view_item);
            ImageView closeButton = (ImageView) convertView.findViewById(R.id.close_image_list_view_item);
            final ImageListModel imageListModel = (ImageListModel) getItem(position);


            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            options.inSampleSize = 8;
            options.inJustDecodeBounds = false;
            options.inTempStorage = new byte[16 * 1024];

            Bitmap bitMap = BitmapFactory.decodeFile(imageListModel.getStrImagePath().toString(), options);

            RMDynamicImage.setImageBitmap(bitMap);

            RMDynamicImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FullScreen.class);
                    startActivity(intent);
                    listId = position;

                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {


                    String id = String.valueOf(imageListModel.getStrId());
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(subContractTaskBooking);
                    dialog.setMessage("Do you want to delete ?");
                    dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            groupList.remove(position);
                            updateResults(groupList);


                        }
                    });
                    dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                }
            });


            return convertView;
        }

        public void updateResults(ArrayList<ImageListModel> groupList) {
            this.groupList = groupList;
            notifyDataSetChanged();
        }


    }


    //=========================Save Status Change & Image===========================//

    class SaveImageDetail extends AsyncTask<String, String, String> {
        /**
         * SaveImageDetail posts one photo's metadata and, on success, starts PostImages for the
         * file. Arguments: 0 base URI, 1 endpoint, 2 name suffix, 3 compressed path, 4 index, 5
         * document source id. These fields belong to each task instance, so parallel tasks keep
         * their own path and index.
         */
        String[] sArray = new String[2];
        String strImages, strcount, strDocSrcId, strIncrementer;


        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... arg0) {
            strIncrementer = arg0[2];
            strImages = arg0[3];
            strcount = arg0[4];
            strDocSrcId = arg0[5];
            sArray[0] = strImages;
            sArray[1] = strcount;

            saveImageDetails = new SaveImageDetails();
            saveImageDetails.setStrUserName(Constants.USERNAME);
            saveImageDetails.setStrPassword(Constants.PASSWORD);
            saveImageDetails.setStrDocumentTypeId(strDocTypeId);
            saveImageDetails.setStrDocumentSource("status change");
            // The name "<workOrderId>-<statusId>-<suffix>.png" matches the name PostImages uploads
            // under, which pairs the metadata with its file.
            saveImageDetails.setStrDocumentFileName(strWoId + "-" + strStatusId + "-" + strIncrementer + ".png");
            saveImageDetails.setStrAttachedBy(strUserId);
            saveImageDetails.setStrIssueDate(strDate);
            saveImageDetails.setStrAttachedDate(strDate);
            saveImageDetails.setStrFileSize("0");
            saveImageDetails.setStrFileType("png");
            saveImageDetails.setStrDocumentSourceId(strDocSrcId);
            saveImageDetails.setStrWorkOrderId(strWoId);
            saveImageDetails.setStrStatusId(strStatusId);
            saveImageDetails.setTaskId("0");

            saveStatusObj = jsonParser.SavePhotoDetails(arg0[0], arg0[1], saveImageDetails);
            // Returning the index passes it to onPostExecute, which forwards it to PostImages for
            // the last-upload check.
            return strcount;
        }


        @Override
        protected void onPostExecute(String s) {
            if (saveStatusObj != null) {
                try {
                    // Reading the ImageDetails object checks that the reply has the expected
                    // shape; a missing key goes to the Server Issue branch.
                    JSONObject jStatus = saveStatusObj.getJSONObject("ImageDetails");

                    if (MainActivity_New.checkpmOrrm.toString().equals("RM")) {

                        // The RM and PM branches pass identical arguments: base URI, compressed
                        // path, file name and index.
                        new PostImages().execute(
                                Constants.SILVERFOX_BASE_URI,
                                strImages,
                                strWoId + "-" + strStatusId + "-" + strIncrementer + ".png",
                                s

                        );
                    } else if (MainActivity_New.checkpmOrrm.toString().equals("PM")) {

                        new PostImages().execute(
                                Constants.SILVERFOX_BASE_URI,
                                strImages,
                                strWoId + "-" + strStatusId + "-" + strIncrementer + ".png",
                                s

                        );
                    }


                } catch (JSONException e) {
                    // Failures dismiss the shared progress dialog and show Server Issue.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                    dialog.setMessage("Server Issue");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();

                }
            } else {
                progressDialog.dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                dialog.setMessage("Server Issue");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

            }
        }
    }


    /**
     * Posts the status change while the progress dialog is up. On an accepted reply it either
     * uploads every photo, with the last PostImages finishing the flow, or, with no photos,
     * finishes here through the signature upload, a dialog or a direct return. Failures re-enable
     * the save buttons so the user can retry.
     */
    class SaveChangeStatus extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // The request carries the same fields as the offline row in wsSaveCall, including the
            // hold flag and rating.
            saveStatus = new StatusListModel();
            saveStatus.setStrUserName(Constants.USERNAME);
            saveStatus.setStrPassWord(Constants.PASSWORD);
            saveStatus.setStrPostWorkOrderId(strWoId);
            saveStatus.setStrPostStaffId("0");
            saveStatus.setStrPostMobileNumber(strMobileNumber);
            saveStatus.setStrPostStatusId(strStatusId);
            saveStatus.setStrPostStatusTime(strTime);
            saveStatus.setStrPostUserId(strUserId);
            saveStatus.setStrNotes(strNotes);
            saveStatus.setStrLat(strLat);
            saveStatus.setStrLon(strLon);
            saveStatus.setStrSignatureHold(strSignatureHoldId);
            saveStatus.setStrRating(strRating);

            saveStatusObj = jsonParser.SaveStatusChange(arg0[0], arg0[1], saveStatus);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog that the rest of the chain dismisses.
            progressDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            if (saveStatusObj != null) {
                try {

                    JSONObject jobject = saveStatusObj.getJSONObject("MRRequest");
                    // The save counts as accepted only when MRRequest.Status is the string "true".
                    if (jobject.getString("Status").toString().equals("true")) {
                        if (MainActivity_New.checkpmOrrm.toString().equals("RM")) {
                            // count is set before any upload task starts, so each PostImages can
                            // compare its index with count - 1.
                            count = files.size();
                            compressedImages = new ArrayList<>();
                            if (!(files == null || files.size() == 0)) {
                                // The loop counter is the activity field i. Each photo is
                                // compressed on the main thread, and its upload task gets its
                                // index as both the name suffix and the count value, so names run
                                // <wo>-<status>-0.png, -1.png, and so on.
                                for (i = 0; i < files.size(); i++) {
                                    imagepath = Util.compressImage(RmWorkOrderStatusChange.this, files.get(i).getStrImagePath());
                                    compressedImages.add(imagepath);
                                    photoCount = (i);

                                    new SaveImageDetail().execute(
                                            Constants.SILVERFOX_BASE_URI.toString(),
                                            Constants.SAVE_PHOTO_DETAILS,
                                            String.valueOf(photoCount),
                                            imagepath,
                                            String.valueOf(i),
                                            strDocSourceId
                                    );


                                }
                            } else {
                                // With no photos the flow ends here. COMPLETED with a signature
                                // hands off to the signature upload, whose PostImages then shows
                                // the thank-you dialog.
                                if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                                    if (signatureStat) {
                                        wsSaveImageCall();
                                        signatureStat = false;
                                    } else {

                                        completeSubmitButton.setEnabled(false);
                                        progressDialog.dismiss();
                                        completedDialog.dismiss();
                                        final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                                        builder.setContentView(R.layout.thank_you_dialog_2);
                                        builder.setCancelable(false);
                                        Button buttonOK = (Button) builder.findViewById(R.id.thank_you2_ok_button);
                                        buttonOK.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                builder.dismiss();
                                                Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.show();
                                    }

                                } else if (strStatusId.toString().equals("6")) {
                                    // Status ids "6" and "11" go straight back to the RM list.
                                    Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (strStatusId.toString().equals("11")) {
                                    Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    // Any other RM status shows the message to proceed with the
                                    // work.
                                    progressDialog.dismiss();
                                    final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                                    builder.setContentView(R.layout.thank_you_dialog);
                                    builder.setCancelable(false);
                                    TextView tvId = (TextView) builder.findViewById(R.id.thank_you_comment_textview);
                                    tvId.setText("PLEASE PROCEED WITH MAINTENANCE WORK");

                                    Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                                    buttonOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            builder.dismiss();
                                            buttonSave.setEnabled(false);

                                            Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });
                                    builder.show();
                                }
                            }


                        } else if (MainActivity_New.checkpmOrrm.toString().equals("PM")) {
                            // The PM branch uses the activity field k as its counter and otherwise
                            // repeats the RM upload loop.
                            count = files.size();
                            compressedImages = new ArrayList<>();
                            if (!(files == null || files.size() == 0)) {
                                for (k = 0; k < files.size(); k++) {
                                    imagepath = Util.compressImage(RmWorkOrderStatusChange.this, files.get(k).getStrImagePath());
                                    compressedImages.add(imagepath);
                                    photoCount = (k);

                                    new SaveImageDetail().execute(
                                            Constants.SILVERFOX_BASE_URI.toString(),
                                            Constants.SAVE_PHOTO_DETAILS,
                                            String.valueOf(photoCount),
                                            imagepath,
                                            String.valueOf(k),
                                            strDocSourceId
                                    );

                                }
                            } else {
                                if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                                    if (signatureStat) {
                                        wsSaveImageCall();
                                        signatureStat = false;
                                    } else {
                                        progressDialog.dismiss();
                                        completedDialog.dismiss();
                                        final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                                        builder.setContentView(R.layout.thank_you_dialog_2);
                                        builder.setCancelable(false);
                                        Button buttonOK = (Button) builder.findViewById(R.id.thank_you2_ok_button);
                                        buttonOK.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                builder.dismiss();
                                                Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.show();

                                    }


                                } else if (spinnerStatus.getSelectedItem().toString().equals("CLIENT HOLD")) {
                                    // PM CLIENT HOLD and an order currently in
                                    // AWAITING_QUALITY_CHECK return to the PM list without a
                                    // dialog.
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (strStsId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    progressDialog.dismiss();
                                    final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                                    builder.setContentView(R.layout.thank_you_dialog);
                                    builder.setCancelable(false);
                                    Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);
                                    buttonOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            builder.dismiss();
                                            Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });
                                    builder.show();
                                }
                            }


                        }
                    }
                } catch (JSONException e) {
                    // A reply missing the expected keys is handled like a null reply: the progress
                    // dialog closes, the buttons are enabled again and Server Issue is shown.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // The completion submit button exists only when completeDialog ran, which
                    // COMPLETED guarantees, so it is re-enabled only then.
                    if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                        completeSubmitButton.setEnabled(true);
                    }
                    buttonSave.setEnabled(true);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                    dialog.setMessage("Server Issue");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                }
            } else {
                progressDialog.dismiss();
                if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                    completeSubmitButton.setEnabled(true);
                }
                buttonSave.setEnabled(true);
                AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                dialog.setMessage("Server Issue");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }

        }
    }


    /**
     * Uploads one image file and, when it was the last expected upload, finishes the save flow.
     * Arguments: 0 base URI, 1 local path, 2 server file name, 3 index. Only the upload whose
     * index equals count - 1 acts on success; earlier ones return quietly.
     */
    public class PostImages extends AsyncTask<String, String, String> {
        InputStream inputStream = null;
        String result = "";
        String path, value, cnt;

        protected String doInBackground(String... args) {

            path = args[1];
            cnt = args[3];

            // The reply is kept in the shared postimageObj field and read back in onPostExecute.
            postimageObj = jsonParser.SaveImges(args[0], args[1], args[2]);

            // Returning the index hands it to onPostExecute for the last-upload test.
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


                    JSONObject array = postimageObj.getJSONObject("Project");
                    final String msg = array.getString("Message");
                    // A non-numeric index makes parseInt throw NumberFormatException, which the
                    // JSONException handler does not catch.
                    int count1 = Integer.parseInt(s);

                    // Only the last uploaded image finishes the flow
                    if (MainActivity_New.checkpmOrrm.toString().equals("RM")) {
                        // With 3 photos, count is 3 and the indexes are 0, 1 and 2; only index 2
                        // continues. The signature upload sets count to 1 and sends "0", so it
                        // always passes this test.
                        if (count1 == count - 1) {
                            if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                                // After the last photo of a signed completion, the signature
                                // upload runs next. signatureStat is cleared, so when that
                                // upload's own PostImages returns it takes the thank-you branch
                                // instead.
                                if (signatureStat) {
                                    wsSaveImageCall();
                                    signatureStat = false;
                                } else {

                                    completeSubmitButton.setEnabled(false);
                                    progressDialog.dismiss();
                                    completedDialog.dismiss();
                                    final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                                    builder.setContentView(R.layout.thank_you_dialog_2);
                                    builder.setCancelable(false);
                                    Button buttonOK = (Button) builder.findViewById(R.id.thank_you2_ok_button);
                                    buttonOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // On OK, the signature image is removed from the
                                                // gallery first, when a path is known, before the
                                                // table is cleared and the RM list opens.
                                                if (!(compImagepath == null || compImagepath.equals(""))) {
                                                    Util.deleteImageFromGaller(RmWorkOrderStatusChange.this, compImagepath);
                                                }

                                                if (!(compressedImages == null && compressedImages.size() == 0)) {

                                                    if (compressedImages.size() == 0) {

                                                        database.deleteAll();
                                                        builder.dismiss();
                                                        Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);

                                                    } else {
                                                        for (int k = 0; k <= compressedImages.size(); k++) {
                                                            if (k == compressedImages.size() - 1) {


                                                                database.deleteAll();
                                                                builder.dismiss();
                                                                Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                startActivity(intent);
                                                            }

                                                        }

                                                    }

                                                } else {

                                                    database.deleteAll();
                                                    builder.dismiss();
                                                    Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);

                                                }


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    builder.show();
                                }


                            } else if (strStatusId.toString().equals("6")) {
                                try {
                                    // Status ids "6" and "11" return to the list only when
                                    // compressed copies exist, so this applies only after photo
                                    // uploads.
                                    if (!(compressedImages == null || compressedImages.size() == 0)) {
                                        for (int k = 0; k < compressedImages.size(); k++) {
                                            if (k == compressedImages.size() - 1) {


                                                database.deleteAll();
                                                Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);

                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (strStatusId.toString().equals("11")) {
                                try {
                                    if (!(compressedImages == null || compressedImages.size() == 0)) {
                                        for (int k = 0; k < compressedImages.size(); k++) {
                                            if (k == compressedImages.size() - 1) {
                                                progressDialog.dismiss();

                                                database.deleteAll();
                                                Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);

                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Any other RM status shows the proceed-with-work message before
                                // returning.
                                progressDialog.dismiss();
                                final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                                builder.setContentView(R.layout.thank_you_dialog);
                                builder.setCancelable(false);
                                TextView tvId = (TextView) builder.findViewById(R.id.thank_you_comment_textview);
                                tvId.setText("PLEASE PROCEED WITH MAINTENANCE WORK");

                                Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                                buttonOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (compressedImages == null && compressedImages.size() == 0) {

                                                database.deleteAll();
                                                builder.dismiss();
                                                Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            } else {

                                                for (int i = 0; i < compressedImages.size(); i++) {
                                                    if (i == compressedImages.size() - 1) {
                                                        buttonSave.setEnabled(false);

                                                        database.deleteAll();
                                                        builder.dismiss();
                                                        Intent intent = new Intent(RmWorkOrderStatusChange.this, RmPendingList.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);

                                                    }

                                                }

                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                builder.show();


                            }
                        }
                    } else if (MainActivity_New.checkpmOrrm.toString().equals("PM")) {


                        // The PM side uses the same last-upload test and the same signature
                        // hand-off.
                        if (count1 == count - 1) {
                            if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                                if (signatureStat) {
                                    wsSaveImageCall();
                                    signatureStat = false;
                                } else {
                                    progressDialog.dismiss();
                                    completedDialog.dismiss();
                                    final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                                    builder.setContentView(R.layout.thank_you_dialog_2);
                                    builder.setCancelable(false);
                                    Button buttonOK = (Button) builder.findViewById(R.id.thank_you2_ok_button);


                                    buttonOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            // The signature image is removed only when a path is
                                            // known, before returning to the PM list.
                                            if (compImagepath == null || compImagepath.equals("")) {
                                            } else {
                                                Util.deleteImageFromGaller(RmWorkOrderStatusChange.this, compImagepath);

                                            }


                                            database.deleteAll();
                                            builder.dismiss();

                                            Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);

                                        }
                                    });
                                    builder.show();
                                }


                            } else if (spinnerStatus.getSelectedItem().toString().equals("CLIENT HOLD")) {
                                // PM CLIENT HOLD, and an order currently in
                                // AWAITING_QUALITY_CHECK, clear the table and return without a
                                // dialog.
                                progressDialog.dismiss();


                                database.deleteAll();


                                Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else if (strStsId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {
                                progressDialog.dismiss();


                                database.deleteAll();


                                Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else {

                                progressDialog.dismiss();
                                final Dialog builder = new Dialog(RmWorkOrderStatusChange.this);
                                builder.setContentView(R.layout.thank_you_dialog);
                                builder.setCancelable(false);
                                Button buttonOK = (Button) builder.findViewById(R.id.thank_you_ok_button);

                                buttonOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        database.deleteAll();
                                        builder.dismiss();

                                        Intent intent = new Intent(RmWorkOrderStatusChange.this, PmPendingWorkOrderList.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);

                                    }
                                });

                                builder.show();
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the earlier tasks, the buttons are re-enabled only when the user taps
                    // OK on the Server Issue alert.
                    progressDialog.dismiss();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                    dialog.setMessage("Server Issue");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                                completeSubmitButton.setEnabled(true);
                            }
                            buttonSave.setEnabled(true);
                            dialog.dismiss();


                        }
                    });
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                }


            } else {


                // A null upload reply is handled the same way: the progress dialog closes and the
                // buttons come back on OK.
                progressDialog.dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                dialog.setMessage("Server Issue");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (spinnerStatus.getSelectedItem().toString().equals("COMPLETED")) {
                            completeSubmitButton.setEnabled(true);
                        }
                        buttonSave.setEnabled(true);
                        dialog.dismiss();


                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }


        }
    }

    /**
     * Posts the signature metadata and, on success, uploads the signature image as a single
     * expected upload, so PostImages finishes the flow right after it. Arguments: 0 base URI, 1
     * endpoint, 2 image path, 3 document source id.
     */
    class SaveImageSignatureDetail extends AsyncTask<String, String, String> {
        String strImages, strcount, strDocSrcId, strIncrementer;


        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... arg0) {
            // The image path is kept in strImages, while the upload itself below takes
            // compImagepath directly.
            strImages = arg0[2];
            strDocSrcId = arg0[3];

            saveImageDetails = new SaveImageDetails();
            saveImageDetails.setStrUserName(Constants.USERNAME);
            saveImageDetails.setStrPassword(Constants.PASSWORD);
            saveImageDetails.setStrDocumentTypeId(strDocTypeId);
            saveImageDetails.setStrDocumentSource("status change");
            // The name "<workOrderId>-<statusId>-signature1.png" matches both the file name
            // uploaded below and the offline signature rows.
            saveImageDetails.setStrDocumentFileName(strWoId + "-" + strStatusId + "-" + "signature1" + ".png");
            saveImageDetails.setStrAttachedBy(strUserId);
            saveImageDetails.setStrIssueDate(strDate);
            saveImageDetails.setStrAttachedDate(strDate);
            saveImageDetails.setStrFileSize("0");
            saveImageDetails.setStrFileType("png");
            saveImageDetails.setStrDocumentSourceId(strDocSrcId);
            saveImageDetails.setStrWorkOrderId(strWoId);
            saveImageDetails.setStrStatusId(strStatusId);
            saveImageDetails.setTaskId("0");

            saveStatusObj = jsonParser.SavePhotoDetails(arg0[0], arg0[1], saveImageDetails);
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            if (saveStatusObj != null) {
                try {
                    // Reading ImageDetails checks the reply's shape; a missing key goes to the
                    // alert branch.
                    JSONObject jStatus = saveStatusObj.getJSONObject("ImageDetails");

                    if (MainActivity_New.checkpmOrrm.toString().equals("RM")) {
                        // count is set to 1 and the index to "0", so PostImages sees 0 == 1 - 1
                        // and treats this upload as the last.
                        count = 1;
                        new PostImages().execute(
                                Constants.SILVERFOX_BASE_URI,
                                compImagepath,
                                strWoId + "-" + strStatusId + "-" + "signature1" + ".png",
                                "0"

                        );
                    } else if (MainActivity_New.checkpmOrrm.toString().equals("PM")) {
                        count = 1;
                        new PostImages().execute(
                                Constants.SILVERFOX_BASE_URI,
                                compImagepath,
                                strWoId + "-" + strStatusId + "-" + "signature1" + ".png",
                                "0"

                        );
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply closes the progress dialog and shows Server Issue through
                    // Util.showAlert.
                    progressDialog.dismiss();
                    Util.showAlert(RmWorkOrderStatusChange.this, "Server Issue");
                }
            } else {
                progressDialog.dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(RmWorkOrderStatusChange.this);
                dialog.setMessage("Server Issue");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

            }
        }
    }

}
