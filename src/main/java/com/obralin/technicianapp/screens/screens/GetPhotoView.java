/*
 * Shows a work order's photos in a full-screen swipeable pager, with arrow buttons that step one
 * page at a time. onCreate finds out which list screen opened it from
 * MainActivity_New.checkScreen. It then takes the work order id, the photo source ("PPM" or "RM")
 * and the starting page from static fields of that screen's adapter and view, and calls wsCall.
 * wsCall loads the photo list in one of two ways. If the stored online preference and the live
 * network check are both true, the GetImages background task fetches it from the server. If the
 * stored preference is false, it reads the offline photo table. The loaded list replaces the
 * pager's adapter, and a page-change listener shows or hides the arrows at either end.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PPMPhotoView;
import com.obralin.technicianapp.screens.Adapters.PmHistoryCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmHistoryCustomeAdapter;
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.Adapters.ViewPagerCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.PhotoOfflineTable;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPhotoView extends AppCompatActivity implements View.OnClickListener {
    Button closeButton;
    TextView title;
    LinearLayout actionbarHomeIcon, actionbarLeftIcon, actionbarRightIcon;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    ViewPager viewPager;
    ViewPagerCustomAdapter adapter;
    Animation animation;
    ImageView leftImageButton, rightImageButton;
    /**
     * files is the list the pager shows; it is reassigned by onCreate from the database, by wsCall
     * from the offline table and by onPostExecute from the server reply.
     */
    ArrayList<ImageListModel> files, getFiles;
    ImageListModel imageListModel;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
     * null there is reported as a server issue.
     */
    JSONObject obj;
    JsonParser jsonParser;
    String strWoId, strPhotoSource;
    PPMPhotoView ppmPhotoViewAdapter;
    boolean isOnline;
    SQLiteDatabase sqLiteDatabase;
    Database database;
    /**
     * Starting page, used only in onCreate to decide whether the pager opens on its first page and
     * the arrows need setting.
     */
    int posWithScreen;
    JSONObject saveObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photo_view);
        readElements();
        jsonParser = new JsonParser();
        database = new Database(this);
        sqLiteDatabase = database.getSqlDatabase();
        // Initial contents of the pager; used by the adapter set after wsCall and kept when no
        // screen branch matches.
        files = database.getdata();

        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        title.setText("PHOTOS");
        // One fade from 0.3 to full opacity over 500 ms, shared by all four buttons; each click
        // sets a fresh listener before starting it, so only the latest listener runs.
        animation = new AlphaAnimation((float) 0.3, 1);
        animation.setDuration(500);
        /* getting current connectivity */
        isOnline = Util.getOnlineSharedPreferences(this, Constants.ISONLINE);

        // Each branch picks the work order id and photo source from the screen that opened this
        // one; the PPM screens always start at page 0, the RM screens at the saved photoPosition.
        if (MainActivity_New.checkScreen.equals("pmPending")) {
            strPhotoSource = "PPM";
            strWoId = PmPendingListCustomAdapter.strWorkOrderId;
            posWithScreen = 0;
            // Always true for PPM screens: on the first page the right arrow is shown and the left
            // hidden; for RM screens with a later start page the arrows keep their layout state
            // until a page change.
            if (posWithScreen == 0) {
                rightImageButton.setVisibility(View.VISIBLE);
                rightImageButton.setEnabled(true);
                leftImageButton.setVisibility(View.INVISIBLE);
                leftImageButton.setEnabled(false);
            }
            wsCall();
        } else if (MainActivity_New.checkScreen.equals("RmPendingWo")) {
            strPhotoSource = "RM";
            strWoId = RmPendingCustomListAdapter.strWoId;
            posWithScreen = RmWorkOrderView.photoPosition;
            if (posWithScreen == 0) {
                rightImageButton.setVisibility(View.VISIBLE);
                rightImageButton.setEnabled(true);
                leftImageButton.setVisibility(View.INVISIBLE);
                leftImageButton.setEnabled(false);
            }
            wsCall();
        } else if (MainActivity_New.checkScreen.equals("RmHistoryWo")) {
            strPhotoSource = "RM";
            strWoId = RmHistoryCustomeAdapter.strWoId;
            posWithScreen = RmHistoryWorkOrderView.photoPosition;
            if (posWithScreen == 0) {
                rightImageButton.setVisibility(View.VISIBLE);
                rightImageButton.setEnabled(true);
                leftImageButton.setVisibility(View.INVISIBLE);
                leftImageButton.setEnabled(false);
            }
            wsCall();
        } else if (MainActivity_New.checkScreen.equals("pmHistoryWo")) {
            strPhotoSource = "PPM";
            strWoId = PmHistoryCustomAdapter.strWoId;
            posWithScreen = 0;
            if (posWithScreen == 0) {
                rightImageButton.setVisibility(View.VISIBLE);
                rightImageButton.setEnabled(true);
                leftImageButton.setVisibility(View.INVISIBLE);
                leftImageButton.setEnabled(false);
            }
            wsCall();
        }
        // Runs right after wsCall returns. Online, the task has not finished, so this adapter over
        // files is shown until onPostExecute swaps in the fetched list. Offline, files already
        // holds the offline table's list, so this adapter replaces the one wsCall set, over that
        // same list.
        adapter = new ViewPagerCustomAdapter(GetPhotoView.this, files);
        viewPager.setAdapter(adapter);
        // Opens RM screens on the photo that was chosen before; PPM screens stay on page 0.
        if (MainActivity_New.checkScreen.equals("RmPendingWo")) {
            viewPager.setCurrentItem(RmWorkOrderView.photoPosition);
        } else if (MainActivity_New.checkScreen.equals("RmHistoryWo")) {
            viewPager.setCurrentItem(RmHistoryWorkOrderView.photoPosition);
        }

        /* Getting postion of Viewpager for enabling and disabled buttons */
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Example with 5 pages: on page 4 the right arrow hides and the left shows; on
                // page 0 the right shows and the left hides; on pages 1 to 3 both show. With a
                // single page, page 0 is also the last, so the right hides and the left is left as
                // it was.
                if (position == viewPager.getAdapter().getCount() - 1) {
                    rightImageButton.setVisibility(View.INVISIBLE);
                    rightImageButton.setEnabled(false);
                    if (position != 0) {
                        leftImageButton.setVisibility(View.VISIBLE);
                        leftImageButton.setEnabled(true);
                    }
                } else {
                    rightImageButton.setVisibility(View.VISIBLE);
                    rightImageButton.setEnabled(true);
                    if (position == 0) {
                        leftImageButton.setVisibility(View.INVISIBLE);
                        leftImageButton.setEnabled(false);
                    } else {
                        leftImageButton.setVisibility(View.VISIBLE);
                        leftImageButton.setEnabled(true);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Binds the views and registers this activity as the click listener; onCreate calls it first
     * because the code after it uses these views.
     */
    public void readElements() {
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        title = (TextView) findViewById(R.id.actionbar_title);
        viewPager = (ViewPager) findViewById(R.id.get_pager);
        closeButton = (Button) findViewById(R.id.get_full_screen_close_button);
        leftImageButton = (ImageView) findViewById(R.id.get_full_screen_left_arrow);
        rightImageButton = (ImageView) findViewById(R.id.get_full_screen_right_arrow);
        // Only the left action-bar icon, used as back, stays visible.
        actionbarRightIcon.setVisibility(View.INVISIBLE);
        actionbarHomeIcon.setVisibility(View.INVISIBLE);
        actionbarLeftIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        leftImageButton.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every action runs in onAnimationStart, so it takes effect as the fade begins rather than
        // after the 500 ms.
        switch (view.getId()) {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Back and close behave the same: finish with a slide-out transition.
                        GetPhotoView.this.finish();
                        GetPhotoView.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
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
            case R.id.get_full_screen_close_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        GetPhotoView.this.finish();
                        GetPhotoView.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                closeButton.startAnimation(animation);
                break;
            case R.id.get_full_screen_left_arrow:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // getItem(-1) gives the current page minus one, e.g. page 3 goes to 2 with
                        // smooth scrolling; the listener disables this arrow on page 0.
                        viewPager.setCurrentItem(getItem(-1), true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                leftImageButton.startAnimation(animation);

                break;
            case R.id.get_full_screen_right_arrow:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // getItem(+1) moves one page forward, e.g. page 2 to 3; the listener
                        // disables this arrow on the last page.
                        viewPager.setCurrentItem(getItem(+1), true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rightImageButton.startAnimation(animation);

                break;
            default:
                break;

        }
    }

    /* gets the images of the work order from the server */
    class GetImages extends AsyncTask<String, String, String> {
        /* this dialog will shows while the work order images are getting */
        Dialog dialog;
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A title-less, non-cancelable dialog with a transparent background blocks the screen
            // until onPostExecute dismisses it, which both the success and the server-issue
            // branches reach.
            dialog = new Dialog(GetPhotoView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The spinner inside the custom layout needs an explicit start to animate.
            CircularProgressView circularProgressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            circularProgressView.startAnimation();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            /* sending username, password, work order id and photo source to the server */
            imageListModel = new ImageListModel();
            imageListModel.setStrUserName(Constants.USERNAME);
            imageListModel.setStrPassWord(Constants.PASSWORD);
            imageListModel.setStrWoId(strWoId);
            imageListModel.setStrPhotoSource(strPhotoSource);
            // args[0] is the base URI and args[1] the endpoint, as passed by wsCall; the reply
            // goes to the obj field and the task's own result stays null.
            obj = jsonParser.GetPhotoImage(args[0], args[1], imageListModel);
            Log.e("pmtask", "" + obj);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null reply shows "Server Issue" and leaves the pager with its current adapter.
            if (obj != null) {
                //success
                try {
                    ArrayList<ImageListModel> list = new ArrayList<>();
                    // files is cleared before parsing, so if a JSONException stops the loop, files
                    // holds a partial list while the pager keeps its old adapter.
                    files = new ArrayList<>();
                    getFiles = new ArrayList<ImageListModel>();
                    // Expected shape: a "Photos" array whose entries each hold a "Photo" array of
                    // photo objects with four string keys. Example: two entries with 3 and 2
                    // photos give a files list of 5 in reply order.
                    JSONArray jsonArray = obj.getJSONArray("Photos");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonarray = jsonArray.getJSONObject(i);
                        // isNull is true for a missing or JSON-null "Photo". That entry adds
                        // nothing and shows "No Photos !", whose OK button closes the activity;
                        // the other entries are still read.
                        if (!jsonarray.isNull("Photo")) {
                            JSONArray photoJsonArray = jsonarray.getJSONArray("Photo");
                            for (int j = 0; j < photoJsonArray.length(); j++) {
                                list = new ArrayList<>();
                                ImageListModel imageListModel = new ImageListModel();
                                JSONObject jsonObject = photoJsonArray.getJSONObject(j);
                                // getString throws JSONException if a key is missing, which skips
                                // the rest of the parsing and the adapter swap.
                                imageListModel.setStrDocumentDestination(jsonObject.getString("DocumentDestination"));
                                imageListModel.setStrDocumentSource(jsonObject.getString("DocumentSource"));
                                imageListModel.setStrDocumentTypeId(jsonObject.getString("DocumentTypeId"));
                                imageListModel.setStrDocumentFileName(jsonObject.getString("DocumentFileName"));
                                files.add(imageListModel);
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(GetPhotoView.this);
                            builder.setCancelable(false);
                            builder.setMessage("No Photos !");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    GetPhotoView.this.finish();
                                }
                            });
                            builder.create().show();
                        }
                    }
                    // Set even when files is empty, which leaves the pager with no pages.
                    ppmPhotoViewAdapter = new PPMPhotoView(GetPhotoView.this, files);
                    viewPager.setAdapter(ppmPhotoViewAdapter);
                    // Applied again after the adapter swap so RM screens open on the chosen photo
                    // and not the first.
                    if (MainActivity_New.checkScreen.equals("RmPendingWo")) {
                        viewPager.setCurrentItem(RmWorkOrderView.photoPosition);
                    } else if (MainActivity_New.checkScreen.equals("RmHistoryWo")) {
                        viewPager.setCurrentItem(RmHistoryWorkOrderView.photoPosition);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GetPhotoView.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
            dialog.dismiss();
        }
    }

    /**
     * Three outcomes follow. When the online preference and the network check are both true, the
     * server task runs. When the preference says online but the device has no network, a "Network
     * Issue" dialog appears and files stays as loaded from the database. When the preference says
     * offline, photos are read from the local table.
     */
    public void wsCall() {
        if (isOnline) {
            if (NetWorkStatus.getInstance(this).isOnline()) {
                // The server work runs on a background thread; this method returns at once, before
                // any photos arrive.
                new GetImages().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PHOTO_DETAILS);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Network Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        } else {
            PhotoOfflineTable photoOfflineTable = new PhotoOfflineTable(this, sqLiteDatabase);
            // Offline photos are looked up by the same work order id chosen in onCreate.
            files = photoOfflineTable.getImageList(strWoId);
            // With an empty offline list no adapter is set here, and onCreate then puts an adapter
            // over that empty list.
            if (files.size() != 0) {
                if (files != null) {

                    ppmPhotoViewAdapter = new PPMPhotoView(GetPhotoView.this, files);
                    viewPager.setAdapter(ppmPhotoViewAdapter);
                    if (MainActivity_New.checkScreen.equals("RmPendingWo")) {
                        viewPager.setCurrentItem(RmWorkOrderView.photoPosition);
                    } else if (MainActivity_New.checkScreen.equals("RmHistoryWo")) {
                        viewPager.setCurrentItem(RmHistoryWorkOrderView.photoPosition);
                    }

                }

            }
        }
    }

    /**
     * Adds the offset to the current page with no range check; callers pass -1 or +1, and the
     * listener disables each arrow at its end.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }
}
