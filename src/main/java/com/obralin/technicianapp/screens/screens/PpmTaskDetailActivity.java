/*
 * Shows the preventive-maintenance tasks of one work order as pages in a ViewPager, and saves a
 * task's reading, completion flag, chosen list value and remarks when the user leaves its page.
 * Page changes from swiping or from the next and previous buttons reach onPageSelected, which
 * calls wsSaveCall. FINISH and cancel call wsSaveCall on the current page and set butFlag to 2, so
 * the screen closes once the save's result is handled. butFlag tells wsSaveCall how to map the
 * newly selected page back to the page that was left, and LovPo keeps that page's index for the
 * photo steps that follow. In online mode the task goes to the server through SaveTaskUpdate, then
 * each unsent photo goes through SaveImageDetail and PostImages; in offline mode the same data and
 * photo records go into local SQLite tables and a sync flag is set.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PpmDialogViewCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmStatusChangeCustomeAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.PmPendingWorkorderViewLovModel;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.interfact.OnIntentReceived;
import com.obralin.technicianapp.screens.offline.LovTaskLinesOfflineTable;
import com.obralin.technicianapp.screens.offline.PhotoDetailSaveOfflineTable;
import com.obralin.technicianapp.screens.offline.PhotoOfflineTable;
import com.obralin.technicianapp.screens.offline.PpmTaskSaveOfflineTable;
import com.obralin.technicianapp.screens.offline.PpmTastLineOfflineList;
import com.mikepenz.iconics.view.IconicsImageView;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PpmTaskDetailActivity extends AppCompatActivity implements View.OnClickListener {


    LinearLayout actionbarHomeIcon, actionbarLeftIcon, actionbarRightIcon;
    TextView actionbarTitle;
    IconicsImageView homeIcon, leftIcon, rightIcon;
    /**
     * Latest server responses: obj from the task-list fetch, saveObj from the task save,
     * postimageObj from a photo post and saveStatusObj from photo details; each background task
     * writes its field and its onPostExecute reads it back.
     */
    JSONObject obj, saveObj, postimageObj, saveStatusObj;
    JsonParser jsonParser;
    PPMWoTaskModel ppmWoTaskModel, saveTask;
    ViewPager dialogViewPager;
    ArrayList<PPMWoTaskModel> ppmWoTaskModels;
    /**
     * Public static flag left at "0" unless the task list was opened from the pending-view path in
     * onCreate, which sets it to "ppmView"; this class never sets it back.
     */
    public static String checkTask = "0";
    /**
     * Shared static photo list, replaced with a new empty list on every onCreate.
     */
    public static ArrayList<ImageListModel> files;
    PpmDialogViewCustomAdapter adapter;
    Button nextButton, prevButton;
    Button cancelButton;
    /**
     * pos holds a page index but is also overwritten with page counts by onPageSelected and
     * wsSaveCall; butFlag names the control behind the pending save (0 swipe, 1 previous, 2 finish
     * or cancel, 3 next) and is set back to 0 after a save's result is handled.
     */
    int pos = 0, lastitem = 0, butFlag = 0;
    /**
     * Set by the FINISH button; from then on wsSaveCall saves the current page instead of a
     * neighbour.
     */
    boolean finishFlag = false;
    SaveImageDetails saveImageDetails;

    Uri file;

    String Reading;
    String timeStamp;
    String strIsCompleted;
    String strWoId;
    String strStatusId;
    String taskid, strDate, strUserId, strRemarks;
    File file1;

    Bitmap bc;
    ArrayList<String> compressedImages;
    ArrayList<PmPendingWorkorderViewLovModel> pmPendingWorkorderViewLovModels;

    String ischecked;

    /**
     * App-wide online/offline mode from preferences, read once in onCreate; it decides between the
     * server save and the local table save in wsSaveCall.
     */
    boolean isOnline;

    /**
     * Swipe direction from onPageScrolled, used only when butFlag is 0 to pick which neighbour of
     * the selected page was left.
     */
    boolean isRight = false;

    Database database;
    SQLiteDatabase sqLiteDatabase;

    Animation animation;

    private OnIntentReceived mIntentListener;

    int photoCount = 0;
    String imagepath;
    /**
     * Total photos of the task being uploaded, including ones already sent; PostImages compares a
     * photo index with count - 1 to detect the last one.
     */
    int count;

    /**
     * Selected list value id sent with the task; "0" for any task whose type id is not "3".
     */
    String Lovrouteid="0";
    /**
     * Index in ppmWoTaskModels of the task most recently handled by wsSaveCall.
     */
    int LovPo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature can only be requested before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ppm_task_detail);
        jsonParser = new JsonParser();


        // The one SQLiteDatabase handle is shared by every offline table object created in
        // wsSaveCall and insertImagesToOffline.
        database = new Database(PpmTaskDetailActivity.this);
        sqLiteDatabase = database.getSqlDatabase();

        files = new ArrayList<>();

        // One fade-in from 30% to full opacity over 500 ms, shared by all three buttons; onClick
        // attaches a new listener before each use.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        Calendar calander = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as yyyy-MM-dd, sent as the issue and attach dates of online photo details.
        strDate = simpledateformat.format(calander.getTime());
        SharedPreferences shared_Id = getSharedPreferences("id", 0);
        // Logged-in user id kept in the "id" preferences; an empty string if the key is missing.
        strUserId = shared_Id.getString("id", "");


        // Binds the pager and buttons, so it must run before the adapter setup below uses
        // dialogViewPager.
        readElements();

        isOnline = Util.getOnlineSharedPreferences(PpmTaskDetailActivity.this, Constants.ISONLINE);

        // The task list and start page come from the opening screen through statics. Both paths
        // take strWoId and strStatusId, which are used in photo names, from the PM list's order.
        if (MainActivity_New.ppmDialogViewPos.equals("rmChangeStatus")) {

            // Both ppmWoTaskModels and the adapter take the task list from the status-change
            // screen's static field, and pos starts at the page that screen chose.
            ppmWoTaskModels = RmWorkOrderStatusChange.ppmWoTaskModels;
            strWoId = PmPendingListCustomAdapter.strWorkOrderId;
            strStatusId = PmPendingListCustomAdapter.strStatusId;
            adapter = new PpmDialogViewCustomAdapter(PpmTaskDetailActivity.this, RmWorkOrderStatusChange.ppmWoTaskModels);

            dialogViewPager.setAdapter(adapter);
            dialogViewPager.setCurrentItem(RmStatusChangeCustomeAdapter.pagerPos);

            pos = RmStatusChangeCustomeAdapter.pagerPos;


        } else if (MainActivity_New.ppmDialogViewPos.equals("ppmView")) {

            // Same setup from the pending-view screen's statics; only this path sets checkTask.
            ppmWoTaskModels = PmPendingWorkOrderView.ppmWoTaskModels;
            strWoId = PmPendingListCustomAdapter.strWorkOrderId;
            strStatusId = PmPendingListCustomAdapter.strStatusId;
            checkTask = "ppmView";

            adapter = new PpmDialogViewCustomAdapter(PpmTaskDetailActivity.this, PmPendingWorkOrderView.ppmWoTaskModels);

            dialogViewPager.setAdapter(adapter);
            dialogViewPager.setCurrentItem(PmPendingWorkOrderView.pagerPos);

            pos = PmPendingWorkOrderView.pagerPos;

        }

        // The local count shadows the field lastitem. Example: with 3 tasks opened at page 2, 2 +
        // 1 == 3 so the next button reads FINISH; with a single task both checks pass, giving
        // FINISH with the previous button hidden.
        int lastitem = ppmWoTaskModels.size();
        if (pos == 0) {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
            prevButton.setVisibility(View.INVISIBLE);
            prevButton.setEnabled(false);
        }
        if (pos + 1 == lastitem) {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
            nextButton.setText("FINISH");
        }

        // Every selected page triggers a save of the page left, whether the change came from a
        // swipe or from setCurrentItem in onClick.
        dialogViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean checkDirection;
            private final static float thresholdOffset = 0.5f;
            private final static int thresholdOffsetPixels = 1;
            private boolean scrollStarted;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (checkDirection) {
                    if (thresholdOffset > positionOffset &&
                            positionOffsetPixels > thresholdOffsetPixels) {
                        Log.e("Swipe", "going left");
                        isRight = true;
                    } else {
                        Log.e("Swipe", "going right");
                        isRight = false;
                    }
                    // this has been checked, so set it to false, we do not need to do it for every pixel scrolled
                    checkDirection = false;
                }
            }

            @Override
            public void onPageSelected(int position) {

                // pos becomes the last page index, e.g. 4 pages give 3.
                pos = dialogViewPager.getAdapter().getCount();
                pos = pos - 1;

                // On the last page cancel is hidden and FINISH is the only way forward; the
                // previous button is shown unless the last page is also the first.
                if (position == pos) {
                    nextButton.setText("FINISH");
                    cancelButton.setVisibility(View.INVISIBLE);
                    cancelButton.setEnabled(false);
                    if (position != 0) {
                        prevButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    nextButton.setText(">>");
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(true);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setEnabled(true);
                    if (position != 0) {
                        prevButton.setVisibility(View.VISIBLE);
                        prevButton.setEnabled(true);
                    } else {
                        prevButton.setVisibility(View.INVISIBLE);
                    }
                }
                // Saves the task on the page just left; wsSaveCall turns this new position back
                // into that page using butFlag or isRight.
                wsSaveCall(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag that starts from idle arms the direction check; any other state change
                // clears scrollStarted so the next drag is detected again.
                if (!scrollStarted && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    scrollStarted = true;
                    checkDirection = true;
                } else {
                    scrollStarted = false;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void readElements() {

        dialogViewPager = (ViewPager) findViewById(R.id.ppm_dialog_viewpager);
        nextButton = (Button) findViewById(R.id.ppm_dialog_next_button);
        prevButton = (Button) findViewById(R.id.ppm_dialog_prev_button);
        cancelButton = (Button) findViewById(R.id.ppm_dialog_cancel_button);
        // All three buttons route to onClick below.
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ppm_dialog_next_button:
                // The action runs in onAnimationStart, so it fires as the fade begins; the
                // listener is replaced on every click because the animation object is shared.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Set before paging so that the save run by onPageSelected maps the new
                        // page back by one.
                        butFlag = 3;

                        // STATUS CHANGE and plain next both move one page forward and let
                        // onPageSelected save the page left; the label only matters later, when
                        // SaveTaskUpdate and PostImages check it to open the status change screen.
                        if (nextButton.getText().toString().equals("STATUS CHANGE")) {
                            int j = dialogViewPager.getCurrentItem();
                            dialogViewPager.setCurrentItem(j + 1, true);

                        } else if (nextButton.getText().toString().equals("FINISH")) {
                            // FINISH does not page: finishFlag makes wsSaveCall use the current
                            // item, and butFlag 2 makes the save's result handler close the
                            // screen.
                            finishFlag = true;
                            butFlag = 2;
                            wsSaveCall(dialogViewPager.getCurrentItem());
                        } else {
                            int j_next = dialogViewPager.getCurrentItem();
                            dialogViewPager.setCurrentItem(j_next + 1, true);
                        }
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
            case R.id.ppm_dialog_prev_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Marks the coming page change as backwards, so wsSaveCall adds one to
                        // reach the page left.
                        butFlag = 1;
                        int i_prev = dialogViewPager.getCurrentItem();
                        dialogViewPager.setCurrentItem(i_prev - 1, true);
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
            case R.id.ppm_dialog_cancel_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Cancel saves the current page like FINISH but leaves finishFlag unset;
                        // butFlag 2 leaves the index unchanged, so the same page is still the one
                        // saved.
                        butFlag = 2;
                        wsSaveCall(dialogViewPager.getCurrentItem());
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

            default:
                break;

        }
    }

    /**
     * Collects the fields of one task and saves them, to the server or to local tables depending
     * on isOnline. positon arrives as the page now selected (or the current page for FINISH and
     * cancel) and is first turned into the page being left.
     */
    public void wsSaveCall(int positon) {

        int so = dialogViewPager.getMeasuredState();

        // Map the newly selected page back to the page that was just left
        switch (butFlag) {

            case 1: //prev button
                positon++;
                break;
            case 2: //finish
                break;
            // Example: next from page 1 selects page 2, and 2 - 1 gives back page 1.
            case 3: //next button
                positon--;
                break;
            default:
                // For a swipe, isRight false saves the task at the selected position + 1 and
                // isRight true saves position - 1; e.g. landing on page 2 with isRight false saves
                // page 3.
                if (!isRight) {
                    positon++;
                } else if (isRight) {
                    positon--;
                }
                break;
        }

        lastitem = dialogViewPager.getAdapter().getCount();

        pos = dialogViewPager.getAdapter().getCount();

        // Stepping down from page 0 gives -1, which is read as page 0.
        if (positon == -1) {
            positon = 0;
        }

        // Once FINISH was pressed, the current page is used whatever butFlag produced.
        if (finishFlag) {
            positon = dialogViewPager.getCurrentItem();
        }

        taskid = ppmWoTaskModels.get(positon).getStrTaskId().toString();
        strIsCompleted = ppmWoTaskModels.get(positon).getStrIsCompleted().toString();

        // An absent or empty reading is sent as "0".
        if (ppmWoTaskModels.get(positon).getStrReading() != null) {
            if (ppmWoTaskModels.get(positon).getStrReading().toString().length() > 0) {
                Reading = ppmWoTaskModels.get(positon).getStrReading().toString();
            } else {
                Reading = "0";
            }
        } else {
            Reading = "0";
        }

        // Reset on each call so one task's list value is never carried into the next; only task
        // type "3" sends its own spinner value.
        Lovrouteid = "0";

        if (ppmWoTaskModels.get(positon).getStrPPMTaskTypeId().toString().equals("3")) {

            Lovrouteid = ppmWoTaskModels.get(positon).getStrTaskSpinnerLovid().toString();
        }


        // Null remarks become an empty string, so both the server and local saves get a value.
        if (ppmWoTaskModels.get(positon).getStrRemarks() == null) {
            strRemarks = "";
        } else {
            strRemarks = ppmWoTaskModels.get(positon).getStrRemarks().toString();
        }

        // Kept in a field because SaveTaskUpdate captures it when created and insertImagesToOffline
        // reads it to find the photos of this same task.
        LovPo=positon;


        // isOnline is the chosen app mode; the live network check below only guards the server
        // call, and when it fails nothing is saved and only a dialog is shown.
        if (isOnline) {
            if (NetWorkStatus.getInstance(PpmTaskDetailActivity.this).isOnline()) {
                // Parameter order is what SaveTaskUpdate reads: [2] reading, [3] completed flag,
                // [4] task id, [5] list value id, [6] remarks.
                new SaveTaskUpdate().execute(Constants.SILVERFOX_BASE_URI.toString(),
                        Constants.UPDATED_PPM, Reading, strIsCompleted, taskid, Lovrouteid, strRemarks);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Network Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();
            }
        }else {

            // Marks that local data is waiting to be synced before the row is written.
            Util.setKeyInSharedPreferences(PpmTaskDetailActivity.this, Constants.OFFLINE_SYNC_KEY, true);


            PpmTaskSaveOfflineTable ppmTaskSaveOfflineTable = new PpmTaskSaveOfflineTable(PpmTaskDetailActivity.this, sqLiteDatabase);

            PPMWoTaskModel ppm = new PPMWoTaskModel();

            ppm.setStrPostUserId(strUserId);
            ppm.setStrPostTaskId(taskid);
            ppm.setStrPostIsCompleted(strIsCompleted);
            ppm.setStrPostReading(Reading);
            ppm.setStrTaskSpinnerLovid(Lovrouteid);
            ppm.setStrRemarks(strRemarks);

            // Work-order context comes from the PM list adapter's statics, the same values
            // SaveTaskUpdate sends online.
            ppm.setStrSubZone(PmPendingListCustomAdapter.strSubZoneId);
            ppm.setStrSubCommunityId(PmPendingListCustomAdapter.strReqSubCommunityId);
            ppm.setStrAssetId(PmPendingListCustomAdapter.strAssetId);
            ppm.setStrBaseunitId(PmPendingListCustomAdapter.strBaseUnitId);
            ppm.setStrClientContractId(PmPendingListCustomAdapter.strClientContractId);
            ppm.setStrWOId(PmPendingListCustomAdapter.strWorkOrderId);

            // Stored with the current date-time from Util.getdateandtime2 and 0 as the last
            // argument; the follow-up updates run only when this insert reports success.
            boolean checkInsert = ppmTaskSaveOfflineTable.insertPpmTaskData(ppm, Util.getdateandtime2(),0);


            if (checkInsert) {

                PpmTastLineOfflineList ppmTastLineOfflineList = new PpmTastLineOfflineList(PpmTaskDetailActivity.this, sqLiteDatabase);

                // Updates the local task line row for taskid with the same completion flag,
                // reading, list value and remarks.
                ppmTastLineOfflineList.updatePPMListStatus(strIsCompleted, Reading, Lovrouteid, taskid, strRemarks);

                LovTaskLinesOfflineTable ltofflineTable = new LovTaskLinesOfflineTable(PpmTaskDetailActivity.this, sqLiteDatabase);
                pmPendingWorkorderViewLovModels = ltofflineTable.getLOV(taskid);

                // Of the task's cached list values, only the one whose id equals Lovrouteid is set
                // to "1"; the rest become "0".
                for (int i = 0; i < pmPendingWorkorderViewLovModels.size(); i++) {
                  if (pmPendingWorkorderViewLovModels.get(i).getLovid().equals(Lovrouteid)) {
                      ltofflineTable.updateLovStatusListStatus("1", taskid, pmPendingWorkorderViewLovModels.get(i).getLovid());
                      } else {
                      ltofflineTable.updateLovStatusListStatus("0", taskid, pmPendingWorkorderViewLovModels.get(i).getLovid());
                   }
                }

                // Relies on LovPo, set above, to reach this task's photos.
                insertImagesToOffline();

                // Offline work completes synchronously, so FINISH or cancel closes the screen here
                // instead of in an AsyncTask callback.
                if (butFlag == 2) {
                    finish();
                }
            }
            // Reset even when the insert failed, so the next page change is treated as a swipe
            // unless a button sets the flag again.
            butFlag = 0;
        }
    }

    /**
     * Writes every photo of the task at LovPo into two local tables: a photo row with the image
     * path and a detail row with document metadata. Both use the name
     * woId-taskId-statusId-index-timestamp.png, e.g. work order 120, task 7, status 3, first
     * photo, stamp T gives 120-7-3-0-T.png, the same pattern SaveImageDetail uses online.
     */
    public void insertImagesToOffline() {

        // A task with a null or empty photo list writes nothing.
        if (ppmWoTaskModels.get(LovPo).getImageListModelNew() != null && ppmWoTaskModels.get(LovPo).getImageListModelNew().size() > 0) {

            PhotoOfflineTable photoOfflineTable = new PhotoOfflineTable(PpmTaskDetailActivity.this, sqLiteDatabase);
            PhotoDetailSaveOfflineTable photoDetailSaveOfflineTable = new PhotoDetailSaveOfflineTable(PpmTaskDetailActivity.this, sqLiteDatabase);

            // Reformats today's date with Util.DateFormate for the detail rows; this replaces the
            // date set in onCreate.
            strDate = Util.DateFormate("dd-MM-yyyy", "yyyy-MM-dd",Util.getdate());
            timeStamp = Util.getdateandtime2();


            for (int i = 0; i < ppmWoTaskModels.get(LovPo).getImageListModelNew().size(); i++) {
                // Each photo's stored timestamp replaces the value from getdateandtime2 and goes
                // into that photo's file name.
                timeStamp=ppmWoTaskModels.get(LovPo).getImageListModelNew().get(i).getTimeStamp();
                ImageListModel images = new ImageListModel();
                images.setStrDocumentFileName(strWoId + "-" + taskid + "-" + strStatusId + "-" + String.valueOf(i) + "-" + timeStamp + ".png");
                // The base64 field is left empty; the image is referenced only by its path.
                images.setStrPhotoBase64String("");
                images.setStrDocumentSource("");
                images.setStrDocumentTypeId("");
                images.setStrImagePath(ppmWoTaskModels.get(LovPo).getImageListModelNew().get(i).getStrImagePath());
                images.setStrWoId(strWoId);
                images.setImageisExistingId(0);
                photoOfflineTable.insertImagesData(images);
            }

            // The second loop uses the same indexes and timestamps as the first, so each detail
            // row carries the same file name as its photo row.
            for (int i = 0; i < ppmWoTaskModels.get(LovPo).getImageListModelNew().size(); i++) {
                timeStamp=ppmWoTaskModels.get(LovPo).getImageListModelNew().get(i).getTimeStamp();
                SaveImageDetails saveImageDetails = new SaveImageDetails();
                saveImageDetails.setStrDocumentTypeId("WOTaskPhoto");
                saveImageDetails.setStrDocumentSource("WOTaskPhoto");
                saveImageDetails.setStrDocumentFileName(strWoId + "-" + taskid + "-" + strStatusId + "-" + String.valueOf(i) + "-" + timeStamp + ".png");
                saveImageDetails.setStrAttachedBy(strUserId);
                saveImageDetails.setStrIssueDate(strDate);
                saveImageDetails.setStrAttachedDate(strDate);
                saveImageDetails.setStrFileSize("0");
                saveImageDetails.setStrFileType("png");
                // Document source id "11", the same value ImageUpload passes online.
                saveImageDetails.setStrDocumentSourceId("11");
                saveImageDetails.setStrWorkOrderId(strWoId);
                saveImageDetails.setStrStatusId(strStatusId);
                saveImageDetails.setTaskId(taskid);

                photoDetailSaveOfflineTable.insertPhotoDetaiData(saveImageDetails);
            }

        }

    }


    /**
     * Starts uploading the photos of task j that are still marked "0" in strUpdated, one
     * SaveImageDetail per photo. count is set to the full photo count so PostImages can spot the
     * last index.
     */
    public void ImageUpload(int j) {

        if (ppmWoTaskModels.get(j).getImageListModelNew() != null && ppmWoTaskModels.get(j).getImageListModelNew().size() > 0) {

            Log.e("appimage", "Size " + ppmWoTaskModels.get(j).getImageListModelNew().size());

            count = ppmWoTaskModels.get(j).getImageListModelNew().size();

            for (int i = 0; i < ppmWoTaskModels.get(j).getImageListModelNew().size(); i++) {

                // Only unsent photos are compressed and sent; photos marked "1" by an earlier save
                // are skipped.
                if (ppmWoTaskModels.get(j).getImageListModelNew().get(i).getStrUpdated().equals("0")) {
                    imagepath = Util.compressImage(PpmTaskDetailActivity.this, ppmWoTaskModels.get(j).getImageListModelNew().get(i).getStrImagePath());

                    timeStamp=ppmWoTaskModels.get(j).getImageListModelNew().get(i).getTimeStamp();

                    // The photo index i is passed twice, as the name index [2] and as the counter
                    // [4] that travels on to PostImages.
                    new SaveImageDetail().execute(Constants.SILVERFOX_BASE_URI.toString(),
                            Constants.SAVE_PHOTO_DETAILS,
                            String.valueOf(i),
                            imagepath,
                            String.valueOf(i),
                            "11",timeStamp, ppmWoTaskModels.get(j).getStrTaskId().toString());

                    Log.e("appimage", "Photo Position " + ppmWoTaskModels.get(j).getImageListModelNew().get(i).getStrImagePath() + " position " + i);


                    Log.e("appimage", "Photo Before Updated " + ppmWoTaskModels.get(j).getImageListModelNew().get(i).getStrUpdated() + " position " + i);

                    // Marked as sent right after the task starts, not after the server answers, so
                    // saving the page again does not start a second upload of this photo.
                    ppmWoTaskModels.get(j).getImageListModelNew().get(i).setStrUpdated("1");
                } else {
                    Log.e("appimage", "Updated Already" + ppmWoTaskModels.get(j).getImageListModelNew().get(i).getStrUpdated() + " position " + i);
                }


            }


        } else {
            Log.e("appimage", "Photo Position No Data ");
        }

    }

    /**
     * Only logs the strUpdated flag of each photo of task j; it changes nothing.
     */
    public void ImageUploadUpdated(int j) {
        if (ppmWoTaskModels.get(j).getImageListModelNew() != null && ppmWoTaskModels.get(j).getImageListModelNew().size() > 0) {
            for (int i = 0; i < ppmWoTaskModels.get(j).getImageListModelNew().size(); i++) {
                Log.e("appimage", "Photo After Updated " + ppmWoTaskModels.get(j).getImageListModelNew().get(i).getStrUpdated() + " position " + i);
            }
        }
    }

    /**
     * Fetches the PPM task list of the current work order and rebuilds ppmWoTaskModels from the
     * response, with a blocking progress dialog shown meanwhile. wsCall starts it after a network
     * check.
     */
    class GetPmWorkOrderTaskList extends AsyncTask<String, String, String> {
        Dialog dialog;
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {

            ppmWoTaskModel = new PPMWoTaskModel();
            ppmWoTaskModel.setStrUserName(Constants.USERNAME);
            ppmWoTaskModel.setStrPassWord(Constants.PASSWORD);
            ppmWoTaskModel.setStrWorkOrderId(PmPendingListCustomAdapter.strWorkOrderId);

            // params[0] is the base URI and params[1] the endpoint; the work order id comes from
            // the PM list adapter's static field.
            obj = jsonParser.GetRmPendingTaskList(params[0], params[1], ppmWoTaskModel);
            Log.e("pmtask", obj + "");
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it, which happens on
            // the success, parse-error and server-error paths.
            dialog = new Dialog(PpmTaskDetailActivity.this);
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

                    JSONObject jsonObject, jsonObject1;
                    ArrayList<PmPendingWorkorderViewLovModel> mar = new ArrayList<>();
                    PmPendingWorkorderViewLovModel pmPendingWorkorderViewLovModel = null;

                    ppmWoTaskModels = new ArrayList<PPMWoTaskModel>();
                    PPMWoTaskModel wotask = null;
                    JSONArray jsonArray = obj.getJSONArray("WorkOrders");
                    int jsonarraylength = jsonArray.length();
                    // Each entry of WorkOrders holds a PPMPendingWorkOrderView array; every
                    // element becomes one task model in a freshly created list.
                    for (int i = 0; i < jsonarraylength; i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        JSONArray jsonArray1 = jsonObject.getJSONArray("PPMPendingWorkOrderView");
                        int jsonarraylengthdupl = jsonArray1.length();
                        for (int j = 0; j < jsonarraylengthdupl; j++) {
                            ArrayList<PmPendingWorkorderViewLovModel> getviewlov = new ArrayList<>();
                            wotask = new PPMWoTaskModel();
                            jsonObject1 = jsonArray1.getJSONObject(j);
                            wotask.setStrClientId(jsonObject1.getString("ClientId"));
                            wotask.setStrClientName(jsonObject1.getString("ClientName"));
                            wotask.setStrContractCode(jsonObject1.getString("ContractCode"));
                            wotask.setStrContractName(jsonObject1.getString("ContractName"));
                            wotask.setStrCustomerContract(jsonObject1.getString("CustomerContract"));
                            wotask.setStrId(jsonObject1.getString("Id"));
                            wotask.setStrPPMTaskTypeId(jsonObject1.getString("PPMTaskTypeId"));
                            wotask.setStrPriorityId(jsonObject1.getString("PriorityId"));
                            wotask.setStrPriorityName(jsonObject1.getString("PriorityName"));
                            wotask.setStrTaskId(jsonObject1.getString("TaskId"));
                            wotask.setStrTaskLines(jsonObject1.getString("TaskLines"));
                            wotask.setStrTaskName(jsonObject1.getString("TaskName"));
                            wotask.setStrWOId(jsonObject1.getString("WOId"));
                            wotask.setStrWONo(jsonObject1.getString("WONo"));
                            wotask.setStrWorkDescription(jsonObject1.getString("WorkDescription"));
                            wotask.setStrUnit(jsonObject1.getString("Unit"));
                            wotask.setStrIsCompleted(jsonObject1.getString("IsCompleted"));
                            wotask.setStrReading(jsonObject1.getString("Reading"));
                            Log.e("compp", "" + jsonObject1.getString("IsCompleted"));


                            // isNull is true for a missing key as well as a JSON null, so tasks
                            // without LOV get no spinner data.
                            if (!jsonObject1.isNull("LOV")) {
                                JSONArray jsonArray11 = jsonObject1.getJSONArray("LOV");
                                int jsonarraylengthdupl1 = jsonArray11.length();
                                Log.e("jsonArray11jsonArray11", jsonarraylengthdupl1 + "_" + jsonArray11);
                                for (int j1 = 0; j1 < jsonarraylengthdupl1; j1++) {

                                    JSONObject jsonObject11 = jsonArray11.getJSONObject(j1);
                                    Log.e("jsonArray11json", jsonObject11.getString("LovId") + "_" + jsonObject11.getString("LovDesc"));
                                    pmPendingWorkorderViewLovModel = new PmPendingWorkorderViewLovModel();

                                    pmPendingWorkorderViewLovModel.setLovid(jsonObject11.getString("LovId"));
                                    pmPendingWorkorderViewLovModel.setLovdesc(jsonObject11.getString("LovDesc"));
                                    getviewlov.add(pmPendingWorkorderViewLovModel);
                                    // The same list is set again after each added value, so the
                                    // task ends up holding all of its LOV entries.
                                    wotask.setTaskspinnerdata(getviewlov);


                                }
                            }
                            // No list value is chosen yet after a fetch.
                            wotask.setStrTaskSpinnerLovid("0");

                            ppmWoTaskModels.add(wotask);
                        }
                        // Runs once per WorkOrders entry, moving the pager to the page chosen on
                        // the pending-view screen.
                        dialogViewPager.setCurrentItem(PmPendingWorkOrderView.pagerPos);
                    }
                } catch (JSONException e) {
                    // A missing key stops parsing; the tasks read so far stay in the list.
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PpmTaskDetailActivity.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();
            }
            dialog.dismiss();

        }
    }

    class SaveTaskUpdate extends AsyncTask<String, String, String> {

        /**
         * Copied from LovPo when wsSaveCall creates this task, so onPostExecute uploads the photos
         * of the task that was sent even if another page is saved before the response arrives.
         */
        final int taskPos = LovPo;

        @Override
        protected String doInBackground(String... params) {

            // params hold what wsSaveCall collected; work-order context is read from the PM list
            // adapter's statics when this runs.
            saveTask = new PPMWoTaskModel();
            saveTask.setStrUserName(Constants.USERNAME);
            saveTask.setStrPassWord(Constants.PASSWORD);
            saveTask.setStrPostUserId(strUserId);
            saveTask.setStrPostTaskId(params[4]);
            saveTask.setStrPostIsCompleted(params[3]);
            saveTask.setStrPostReading(params[2]);
            saveTask.setStrTaskSpinnerLovid(params[5]);
            saveTask.setStrRemarks(params[6]);
            saveTask.setStrSubZone(PmPendingListCustomAdapter.strSubZoneId);
            saveTask.setStrSubCommunityId(PmPendingListCustomAdapter.strReqSubCommunityId);
            saveTask.setStrAssetId(PmPendingListCustomAdapter.strAssetId);
            saveTask.setStrBaseunitId(PmPendingListCustomAdapter.strBaseUnitId);
            saveTask.setStrClientContractId(PmPendingListCustomAdapter.strClientContractId);
            saveTask.setStrWOId(PmPendingListCustomAdapter.strWorkOrderId);

            Log.e("checking in saveee", params[2] + "__" + params[3] + "__" + params[4] + "__" + params[5]);

            saveObj = jsonParser.SaveTasks(params[0], params[1], saveTask);
            Log.e("savetaskkk", PmPendingListCustomAdapter.strWorkOrderId + saveObj + "");

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {

            if (saveObj != null) {

                try {
                    // A response without UpdatePPM or Status throws into the catch below, which
                    // only prints the trace and skips the butFlag handling.
                    JSONObject obj1 = saveObj.getJSONObject("UpdatePPM");

                    String ss = obj1.getString("Status").toString();


                    // Status must be the string "true". With photos, the status-change redirect is
                    // left to PostImages after the last photo; without photos, a STATUS CHANGE
                    // label opens the status change screen now.
                    if (ss.equals("true")) {

                        if (ppmWoTaskModels.get(taskPos).getImageListModelNew() != null && ppmWoTaskModels.get(taskPos).getImageListModelNew().size() > 0) {
                            ImageUpload(taskPos);
                        } else if (nextButton.getText().toString().equals("STATUS CHANGE")) {
                            Intent i = new Intent(PpmTaskDetailActivity.this, RmWorkOrderStatusChange.class);
                            startActivity(i);
                            PpmTaskDetailActivity.this.finish();

                        }

                    }

                    // Runs whatever the status, so FINISH or cancel closes the screen once the
                    // server has answered, even though photo uploads started above have not
                    // finished yet.
                    if (butFlag == 2) {
                        finish();
                    }
                    butFlag = 0;


                } catch (Exception e) {


                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PpmTaskDetailActivity.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();
            }

        }

    }

    /**
     * Starts GetPmWorkOrderTaskList with the PPM view endpoint when the network is up; otherwise
     * only shows a dialog.
     */
    public void wsCall() {
        if (NetWorkStatus.getInstance(PpmTaskDetailActivity.this).isOnline()) {
            new GetPmWorkOrderTaskList().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PPM_VIEW);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Current page index shifted by i, e.g. page 2 with i = -1 gives 1.
     */
    private int getItem(int i) {
        return dialogViewPager.getCurrentItem() + i;
    }

    /**
     * Sets the next button label; the STATUS CHANGE label changes what the save callbacks do after
     * a successful save.
     */
    public void callbuttons(String label) {

        nextButton.setText(label);

    }

    /**
     * Moves the pager to whatever index onCreate, onPageSelected or wsSaveCall last stored in pos,
     * then has the adapter redraw its pages.
     */
    public void updateAdapter() {

        dialogViewPager.setCurrentItem(pos);
        adapter.notifyDataSetChanged();

    }

    /**
     * Forwards every activity result to the pager adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts one image file to the server. Params: [0] base URI, [1] local image path, [2] server
     * file name, [3] photo index, which doInBackground returns so onPostExecute can check whether
     * this was the last photo.
     */
    public class PostImages extends AsyncTask<String, String, String> {

        InputStream inputStream = null;
        String value ,path,cnt;
        String result = "";

        @Override
        protected String doInBackground(String... params) {

            path=params[1];
            cnt=params[3];
            postimageObj = jsonParser.SaveImges(params[0], params[1], params[2]);


            return cnt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String cnt) {
            super.onPostExecute(cnt);

            if (postimageObj != null) {

                try {
                    Log.e("appimage", "postimageObj  " + postimageObj.toString());
                    // Reading Project.Message works as a response check: if it is missing, the
                    // JSONException skips the completion steps.
                    String ss = postimageObj.getJSONObject("Project").getString("Message");

                    // Only react once the last photo of the task has been posted
                    if (Integer.parseInt(cnt) == (count - 1)) {

                        // Example: with 3 photos only the post for index 2 gets here; it opens the
                        // status change screen for a STATUS CHANGE label and closes the screen
                        // when butFlag is 2.
                        if (nextButton.getText().toString().equals("STATUS CHANGE")) {
                            Intent i = new Intent(PpmTaskDetailActivity.this, RmWorkOrderStatusChange.class);
                            startActivity(i);
                            PpmTaskDetailActivity.this.finish();

                        }
                        if (butFlag == 2) {
                            finish();
                        }
                        butFlag = 0;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Registers a photo's metadata first. The file itself is posted with PostImages only when the
     * response holds ImageDetails, under the same file name. Params: [0] base URI, [1] endpoint,
     * [2] name index, [3] compressed image path, [4] photo index, [5] document source id, [6]
     * timestamp, [7] task id.
     */
    class SaveImageDetail extends AsyncTask<String, String, String> {

        String strIncrementer, strImages, strcount, strDocSrcId, strTimeStamp, strTaskId;
        String[] sArray;

        @Override
        protected String doInBackground(String... params) {

            sArray = new String[2];

            strIncrementer = params[2];
            strImages = params[3];
            strcount = params[4];
            strDocSrcId = params[5];
            strTimeStamp = params[6];
            strTaskId = params[7];

            sArray[0] = strImages;
            sArray[1] = strcount;


            saveImageDetails = new SaveImageDetails();
            saveImageDetails.setStrUserName(Constants.USERNAME);
            saveImageDetails.setStrPassword(Constants.PASSWORD);
            saveImageDetails.setStrDocumentTypeId("WOTaskPhoto");
            saveImageDetails.setStrDocumentSource("WOTaskPhoto");
            saveImageDetails.setStrDocumentFileName(strWoId + "-" + strTaskId + "-" + strStatusId + "-" + strIncrementer + "-" + strTimeStamp + ".png");
            saveImageDetails.setStrAttachedBy(strUserId);
            saveImageDetails.setStrIssueDate(strDate);
            saveImageDetails.setStrAttachedDate(strDate);
            saveImageDetails.setStrFileSize("0");
            saveImageDetails.setStrFileType("png");
            saveImageDetails.setStrDocumentSourceId(strDocSrcId);
            saveImageDetails.setStrWorkOrderId(strWoId);
            saveImageDetails.setStrStatusId(strStatusId);
            saveImageDetails.setTaskId(strTaskId);

            saveStatusObj = jsonParser.SavePhotoDetails(params[0], params[1], saveImageDetails);

            return strcount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String cnttt) {

            // An ImageDetails object in the response counts as success, and only then is the file
            // posted; cnttt, the index returned by doInBackground, is handed on for the last-photo
            // check in PostImages.
            if (saveStatusObj != null) {
                Log.e("appimage", "saveStatusObj  " + saveStatusObj.toString());

                try {
                    JSONObject jb = saveStatusObj.getJSONObject("ImageDetails");
                    new PostImages().execute(Constants.SILVERFOX_BASE_URI, strImages, strWoId + "-" + strTaskId + "-" + strStatusId + "-" + strIncrementer + "-" + strTimeStamp + ".png", cnttt);


                } catch (JSONException e) {
                    // A response without ImageDetails shows the same Server Issue dialog as a null
                    // response, and the file is not posted.
                    e.printStackTrace();
                    AlertDialog.Builder builder = new AlertDialog.Builder(PpmTaskDetailActivity.this);
                    builder.setMessage("Server Issue");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                }


            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PpmTaskDetailActivity.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();
            }

        }
    }


}
