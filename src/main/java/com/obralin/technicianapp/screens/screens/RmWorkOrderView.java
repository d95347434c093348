/*
 * Shows the details of one RM work order, taking every displayed value from static fields of
 * RmPendingCustomListAdapter, and fills a photo grid either from a web service or from a local
 * offline table, depending on a saved online-mode flag. Most taps go through onClick, which gives
 * a single shared fade animation a new listener and starts it on the tapped view. The listener
 * runs the action when the fade starts or when it ends. The description dialog passes text through
 * two SharedPreferences files before it updates the screen. Images returned to onActivityResult
 * are stored in the local Database and shown in a horizontal list, and leaving by the back key or
 * the left arrow empties that store with deleteAll.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.ImageListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RMPhotoView;
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.HorizontalListView;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.SweetAlert.SweetAlertDialog;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.map.Maps;
import com.obralin.technicianapp.screens.offline.PhotoOfflineTable;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class displays the details bound from the previous RM pending list
 *
 * @see RmPendingCustomListAdapter
 */

public class RmWorkOrderView extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance; onActivityResult builds a new adapter each time an
     * image is returned.
     */
    public static ImageListCustomAdapter adapter;
    public static HorizontalListView hList;
    /**
     * Set from the grid's item index just before GetPhotoView starts; the position is passed
     * through this static field rather than in the intent.
     */
    public static int photoPosition;

    /**
     * The last image URI returned to onActivityResult.
     */
    Uri selectedImage;

    LinearLayout actionbarLeftIcon, layoutAsset, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle,tvDiscription,tvCustomer,tvLocation,tvAsset,tvServiceGroup,tvFaultCategory
            ,tvFaultCode,tvPriority,tvScheduledDate,tvDiscriptionContent,tvWonumber,tvContract,tvStatus,
            tvDistance;
    LinearLayout layoutDiscription;
    IconicsImageView leftIcon, rightIcon, homeIcon,imageDiscription,takePhotoImage,optionMenuButton;

    /**
     * files holds the list reloaded from database.getdata for the horizontal list; getFiles holds
     * the grid's photos, either parsed from the server or read from the offline table.
     */
    ArrayList<ImageListModel> files,getFiles;
    ImageListModel imageListModel;
    SweetAlertDialog pd;
    GridView imageList;
    Database database;
    /**
     * clickcount starts at 1 and only grows, in onActivityResult.
     */
    int issue_clickcount = 1,clickcount=1;
    /**
     * Read once in onCreate from shared preferences; in wsImageCall it decides between the web
     * service and the offline photo table.
     */
    boolean isOnline;

    SQLiteDatabase sqLiteDatabase;
    Uri imageUri;
    JSONObject saveObj;

    RMPhotoView rmPhotoViewAdapter;
    // To create the object of class for reusable function
    JsonParser jsonParser;

    /**
     * One animation instance serves every clickable view, so each onClick case replaces its
     * listener before starting it.
     */
    Animation animation;
    Dialog dialogDiscription;
    EditText dialogDiscriptionEdittext;
    Button dialogDoneButton;
    ImageView mapImageView;
    /**
     * Response of the photo web service. It is written on the background thread in doInBackground
     * and read in onPostExecute, and a null value sends onPostExecute to the "Server Issue" alert.
     */
    JSONObject obj;
    Button buttonHistory, buttonChangeStatus;
    /**
     * Copied from the adapter in onCreate and used as the key for the offline photo lookup.
     */
    String strWoId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before readElements, which looks up every view by id and
        // would get null otherwise.
        setContentView(R.layout.activity_rm_work_order_view);
        getWindow().getDecorView().clearFocus();

        // Read elements
        readElements();

        // Initialize
        database = new Database(RmWorkOrderView.this);
        jsonParser = new JsonParser();
        // The raw database handle, used only to build PhotoOfflineTable in offline mode.
        sqLiteDatabase = database.getSqlDatabase();

        // Setting Left, Right, Home icons
        leftIcon.setIcon(new IconicsDrawable(RmWorkOrderView.this)
                .icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(RmWorkOrderView.this)
                .icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(RmWorkOrderView.this)
                .icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        // Title for the Actionbar
        actionbarTitle.setText("RM WORK ORDER VIEW");

        // Animation
        animation = new AlphaAnimation(0.3f, 1.0f);
        // Fades from 30% to full opacity over 500 ms, so actions placed in onAnimationEnd run
        // about half a second after the tap.
        animation.setDuration(500);

        // From SharedPreference
        isOnline = Util.getOnlineSharedPreferences(RmWorkOrderView.this, Constants.ISONLINE);

        // Setting the data to the Specific function
        tvCustomer.setText(RmPendingCustomListAdapter.strClientName.toString());
        // These static adapter fields must be filled before this screen starts; a null in
        // strAsset, strScDate, strSpecialInstructions or buttonFlag would throw at the method
        // called on it.
        tvLocation.setText(RmPendingCustomListAdapter.strLocation);
        // The placeholder " - " means no asset, so the whole asset row is hidden instead of
        // showing the dash.
        if (RmPendingCustomListAdapter.strAsset.equals(" - ")) {
            layoutAsset.setVisibility(View.GONE);
        } else {
            tvAsset.setText(RmPendingCustomListAdapter.strAsset);
        }

        tvServiceGroup.setText(RmPendingCustomListAdapter.strServiceGroup);
        tvFaultCategory.setText(RmPendingCustomListAdapter.strFaultCategory);
        tvFaultCode.setText(RmPendingCustomListAdapter.strFaultcode);
        tvPriority.setText(RmPendingCustomListAdapter.strPriority);

        tvScheduledDate.setText(RmPendingCustomListAdapter.strScDate.toUpperCase());

        // Special instructions are appended after ";  " only when non-empty; for example, "Leak"
        // and "Use ladder" give "Leak;  Use ladder", while "Leak" and "" give just "Leak".
        if (RmPendingCustomListAdapter.strSpecialInstructions.equals("")) {
            tvDiscriptionContent.setText(RmPendingCustomListAdapter.strDescription);
        } else {
            tvDiscriptionContent.setText(RmPendingCustomListAdapter.strDescription + ";  " + RmPendingCustomListAdapter.strSpecialInstructions);
        }

        tvWonumber.setText(RmPendingCustomListAdapter.strWoNo);
        tvContract.setText(RmPendingCustomListAdapter.strCustomerContract);

        tvStatus.setText(RmPendingCustomListAdapter.strStatus);

        tvDistance.setText(RmPendingCustomListAdapter.strDistance);
        strWoId = RmPendingCustomListAdapter.strWoId;

        // Button Change Status text assigning
        if (RmPendingCustomListAdapter.buttonFlag.equals("1")) {
            buttonChangeStatus.setText("CLOSE");
            buttonHistory.setVisibility(View.VISIBLE);
        } else {
            buttonChangeStatus.setText("STATUS CHANGE");
            buttonHistory.setVisibility(View.VISIBLE);
        }

        //Web service call

        wsImageCall();

        // Stores the tapped index in the static photoPosition before GetPhotoView starts, so the
        // index is set before the new screen is created.
        imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                photoPosition = i;
                Intent intent = new Intent(RmWorkOrderView.this, GetPhotoView.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Actions in onAnimationStart run at once when the view is tapped; those in onAnimationEnd
     * wait for the 500 ms fade. Every case except the map reuses the same animation object.
     */
    @Override
    public void onClick(View view) {
        // Controls for different elements on its listeners
        switch (view.getId()) {

            // The popup is built fresh on every tap and anchored to the menu icon; only the
            // history item has an action.
            case R.id.rm_wo_view_menu_image:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        PopupMenu menu = new PopupMenu(RmWorkOrderView.this, optionMenuButton);
                        menu.getMenuInflater().inflate(R.menu.rm_wo_view_menu, menu.getMenu());
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                if (menuItem.getItemId() == R.id.rm_work_order_history_menu) {
                                    Intent intent = new Intent(RmWorkOrderView.this, RmWorkOrderHistory.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                }
                                // Returns false for every item, reporting the click as unhandled
                                // even after the history screen is started.
                                return false;
                            }
                        });


                        menu.show();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                optionMenuButton.startAnimation(animation);
                break;
            // Waits for the fade to end, then opens the dialog, copies the current description
            // into the "tvdis" preferences and reads it back into the edit box. dialog() must run
            // first because it creates dialogDiscriptionEdittext.
            case R.id.rm_wo_view_discription_layout:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialog();
                        preferencermDiscription(); // assign the strdescription to sharepreference
                        SharedPreferences sharedPreferencesProfile = getSharedPreferences("tvdis", Context.MODE_PRIVATE);
                        String savedValueProfile = sharedPreferencesProfile.getString("tvdis", ""); // value to store
                        dialogDiscriptionEdittext.setText(savedValueProfile);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageDiscription.startAnimation(animation);
                tvDiscription.startAnimation(animation);
                break;
            // Finishing and clearing happen at fade start, so the screen closes at once; deleteAll
            // empties the local image store, as onBackPressed does.
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        finish();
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
            // Profile opens at fade start, with a push-down transition.
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent intent = new Intent(RmWorkOrderView.this, Profile.class);
                        startActivity(intent);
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
            // With the "CLOSE" label the screen only finishes, without the deleteAll call made by
            // the back key; otherwise the status change screen opens after the fade.
            case R.id.rm_wo_view_status_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (buttonChangeStatus.getText().toString().equals("CLOSE")) {
                            RmWorkOrderView.this.finish();

                        } else {
                            Intent intent = new Intent(RmWorkOrderView.this, RmWorkOrderStatusChange.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                buttonChangeStatus.startAnimation(animation);
                break;
            // Shows the same popup as the menu icon, still anchored to the menu icon rather than
            // to this button.
            case R.id.rm_wo_view_history_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        PopupMenu menu = new PopupMenu(RmWorkOrderView.this, optionMenuButton);
                        menu.getMenuInflater().inflate(R.menu.rm_wo_view_menu, menu.getMenu());
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                if (menuItem.getItemId() == R.id.rm_work_order_history_menu) {
                                    Intent intent = new Intent(RmWorkOrderView.this, RmWorkOrderHistory.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                }
                                return false;
                            }
                        });


                        menu.show();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                buttonHistory.startAnimation(animation);
                break;
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity, so back from MainActivity_New does not return here.
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent intent = new Intent(RmWorkOrderView.this, MainActivity_New.class);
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
            // Opens the map directly, with no fade and no extras in the intent.
            case R.id.rm_wo_view_map_imageview:
                startActivity(new Intent(RmWorkOrderView.this, Maps.class));
                break;
            // Plays only the fade; every callback is empty, so nothing else happens on this tap.
            case R.id.rm_wo_view_take_photo:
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

            // The description content text view is registered with this listener, but its id has
            // no case, so taps on it end here with no action.
            default:
                break;
        }
    }


    /**
     * Must run after setContentView. Each cast must match the view type in the layout, or a
     * ClassCastException is thrown. It ends by registering this activity as the click listener
     * that onClick dispatches on.
     */
    public void readElements() {

        // Linear Layout
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);

        // Text View
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);

        // Image View
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);

        // Button
        buttonChangeStatus = (Button) findViewById(R.id.rm_wo_view_status_button);
        buttonHistory = (Button) findViewById(R.id.rm_wo_view_history_button);

        // Linear Layout Under  Discription
        layoutDiscription = (LinearLayout) findViewById(R.id.rm_wo_view_discription_layout);


        // Text View Under Discription
        tvDiscription = (TextView) findViewById(R.id.rm_wo_view_discription_textview);
        tvDiscriptionContent = (TextView) findViewById(R.id.rm_wo_view_discription_content_textview);
        imageDiscription = (IconicsImageView) findViewById(R.id.rm_wo_view_discription_image);
        optionMenuButton = (IconicsImageView) findViewById(R.id.rm_wo_view_menu_image);

        // Text View of RM Work order view
        tvCustomer = (TextView) findViewById(R.id.rm_wo_view_customer_name_textview);
        tvLocation = (TextView) findViewById(R.id.rm_wo_view_location_textview);
        tvAsset = (TextView) findViewById(R.id.rm_wo_view_asset_textview);
        tvServiceGroup = (TextView) findViewById(R.id.rm_wo_view_service_group_textview);
        tvFaultCategory = (TextView) findViewById(R.id.rm_wo_view_fault_category_textview);
        tvFaultCode = (TextView) findViewById(R.id.rm_wo_view_fault_code_textview);
        tvPriority = (TextView) findViewById(R.id.rm_wo_view_priority);
        tvScheduledDate = (TextView) findViewById(R.id.rm_wo_view_scheduled_date);
        // The asset row container, hidden in onCreate when there is no asset.
        layoutAsset = (LinearLayout) findViewById(R.id.rm_wo_view_asset_layout);
        tvWonumber = (TextView) findViewById(R.id.rm_wo_view_wo_number_textview);
        tvContract = (TextView) findViewById(R.id.rm_wo_view_contract_name_textview);
        tvStatus = (TextView) findViewById(R.id.rm_wo_view_status_textview);
        tvDistance = (TextView) findViewById(R.id.rm_wo_view_distance);

        // Photo Image
        takePhotoImage = (IconicsImageView) findViewById(R.id.rm_wo_view_take_photo);
        // Static, so the horizontal list can be reached without this instance; onActivityResult
        // puts each new adapter on it.
        hList = (HorizontalListView) findViewById(R.id.rm_wo_view_horizontal_list_view);
        imageList = (GridView) findViewById(R.id.rm_wo_view_horizontal_grid_view);

        mapImageView = (ImageView) findViewById(R.id.rm_wo_view_map_imageview);

        // Others elements
        imageList.setVerticalScrollBarEnabled(false);

        //===============Click listener===============
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        buttonHistory.setOnClickListener(this);
        layoutDiscription.setOnClickListener(this);
        buttonChangeStatus.setOnClickListener(this);
        tvDiscriptionContent.setOnClickListener(this);
        takePhotoImage.setOnClickListener(this);
        optionMenuButton.setOnClickListener(this);
        mapImageView.setOnClickListener(this);

    }

    // Override the Backpress button
    @Override
    public void onBackPressed() {
        // Leaves with the reverse slide transition and empties the local image store with
        // deleteAll, the same steps as the left arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        database.deleteAll();
    }

    /**
     * Has three outcomes: online mode with a connection starts GetImages with the base URI and
     * endpoint; online mode without a connection shows "Network Issue" and leaves the grid empty;
     * offline mode reads saved photos for strWoId.
     */
    public void wsImageCall() {
        // isOnline is the saved mode setting, while NetWorkStatus checks actual connectivity, so
        // both must hold for the web service call.
        if (isOnline == true) {
            if (NetWorkStatus.getInstance(this).isOnline())
                new GetImages().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_PHOTO_DETAILS);
            else {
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
            // The adapter is set only when the offline table returns a non-empty list, so a null
            // or empty result leaves the grid without an adapter.
            getFiles = new PhotoOfflineTable(this, sqLiteDatabase).getImageList(strWoId);
            if (getFiles != null && getFiles.size() != 0) {
                rmPhotoViewAdapter = new RMPhotoView(this, getFiles);
                imageList.setAdapter(rmPhotoViewAdapter);
            }
        }
    }

    /**
     * The result reaches onPostExecute through the outer field obj, not through the return value,
     * which is always null. onPreExecute shows a progress dialog that cannot be cancelled, and
     * onPostExecute dismisses it.
     */
    class GetImages extends AsyncTask<String, String, String> {

        /**
         * The dialog actually shown is the Dialog in the next field.
         */
        ProgressDialog pDialog;

        Dialog dialog;

        @Override
        protected String doInBackground(String... strings) {
            // The request carries the credentials from Constants, the work order id read straight
            // from the adapter's static field, and the photo source "RM".
            imageListModel = new ImageListModel();
            imageListModel.setStrUserName(Constants.USERNAME);
            imageListModel.setStrPassWord(Constants.PASSWORD);
            imageListModel.setStrWoId(RmPendingCustomListAdapter.strWoId);
            imageListModel.setStrPhotoSource("RM");

            // strings[0] is the base URI and strings[1] is the endpoint, in the order wsImageCall
            // passes them.
            obj = jsonParser.GetPhotoImage(strings[0], strings[1], imageListModel);

            // Logs the whole response at error level under the tag "pmtask".
            Log.e("pmtask", "" + obj);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(RmWorkOrderView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView circularProgressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            circularProgressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            // A null response covers any failure inside GetPhotoImage and leads to the "Server
            // Issue" alert.
            if (obj != null) {
                try {
                    // Calling ArrayList for image list
                    ArrayList<ImageListModel> imagelist = new ArrayList<>();

                    // Both lists are reset on each response, so photos from an earlier call do not
                    // build up in the grid.
                    files = new ArrayList<>();
                    getFiles = new ArrayList<>();
                    // Reading JSONObject array of identity "Photos"
                    JSONArray mphotoArray = obj.getJSONArray("Photos");
                    // Looping JSONObject array of identity "Photos"
                    for (int p = 0; p < mphotoArray.length(); p++) {
                        // Expects
                        // {"Photos":[{"Photo":[{"DocumentDestination":..,"DocumentSource":..,"DocumentTypeId":..,"DocumentFileName":..}]}]},
                        // with a "Photo" array inside each group.
                        JSONArray photoArray = mphotoArray.getJSONObject(p).getJSONArray("Photo");
                        for (int f = 0; f < photoArray.length(); f++) {
                            imagelist = new ArrayList<>();
                            ImageListModel photoModel = new ImageListModel();
                            JSONObject childPhotoObj = photoArray.getJSONObject(f);
                            // getString throws JSONException if any of these four keys is missing,
                            // which ends parsing of all remaining photos.
                            photoModel.setStrDocumentDestination(childPhotoObj.getString("DocumentDestination"));
                            photoModel.setStrDocumentSource(childPhotoObj.getString("DocumentSource"));
                            photoModel.setStrDocumentTypeId(childPhotoObj.getString("DocumentTypeId"));
                            photoModel.setStrDocumentFileName(childPhotoObj.getString("DocumentFileName"));
                            // Every photo built from the server response gets the value 0 here.
                            photoModel.setImageisExistingId(0);

                            getFiles.add(photoModel);
                        }
                        // The adapter is rebuilt after each group over the growing list; with
                        // groups of 2 and 3 photos the grid gets 2 items, then 5.
                        rmPhotoViewAdapter = new RMPhotoView(RmWorkOrderView.this, getFiles);
                        imageList.setAdapter(rmPhotoViewAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(RmWorkOrderView.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }

            // Runs on every path, including after a caught JSONException, so the progress dialog
            // is always closed once the task ends.
            dialog.dismiss();


        }
    }

    // Method for opening dialog
    public void dialog() {
        // Builds a new dialog on each call and reassigns dialogDiscriptionEdittext to the new one.
        // On Done, the typed text replaces the description shown on screen only.
        dialogDiscription = new Dialog(RmWorkOrderView.this);
        dialogDiscription.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDiscription.setContentView(R.layout.dialog_type_discription);
        dialogDiscriptionEdittext = (EditText) dialogDiscription.findViewById(R.id.dialog_discription_edittext);
        dialogDoneButton = (Button) dialogDiscription.findViewById(R.id.dialog_done_button);

        dialogDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the typed text to the "dis" preferences and reads it straight back;
                // commit is synchronous, so the read sees the new value.
                preferenceDiscription();
                SharedPreferences sharedPreferencesProfile = getSharedPreferences("dis", Context.MODE_PRIVATE);
                String savedValueProfile = sharedPreferencesProfile.getString("dis", "");

                tvDiscriptionContent.setText(savedValueProfile);
                dialogDiscription.dismiss();
            }
        });

        dialogDiscription.show();

    }

    /**
     * toString never returns null, so equals(null) is always false and the stored value is always
     * the current text, empty when nothing was typed.
     */
    public void preferenceDiscription() {
        SharedPreferences sharedPreferencesProfile = getSharedPreferences("dis", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorProfile = sharedPreferencesProfile.edit();
        editorProfile.putString("dis", (dialogDiscriptionEdittext.getText().toString().equals(null) == true) ? "" : dialogDiscriptionEdittext.getText().toString());
        editorProfile.commit();
    }

    /**
     * Same pattern as preferenceDiscription, saving the text shown on screen under "tvdis" so the
     * dialog can be prefilled from it.
     */
    public void preferencermDiscription() {
        SharedPreferences sharedPreferencesProfile = getSharedPreferences("tvdis", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorProfile = sharedPreferencesProfile.edit();
        editorProfile.putString("tvdis", (tvDiscriptionContent.getText().toString().equals(null) == true) ? "" : tvDiscriptionContent.getText().toString());
        editorProfile.commit();
    }


    // on Activity Result method
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 0 and 1 are handled the same way: the image path is resolved and stored,
        // the whole list is reloaded from the database, and a new adapter goes on hList. Code 0
        // adds 2 to clickcount and code 1 adds 1. Other codes and non-OK results change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    selectedImage = data.getData();
                    String selectedImagePath = getRealPathFromURI(RmWorkOrderView.this, selectedImage);
                    database.addImage(selectedImagePath.toString());
                    clickcount++;
                    files = database.getdata();
                    adapter = new ImageListCustomAdapter(RmWorkOrderView.this, files);
                    hList.setAdapter(adapter);
                    clickcount++;

                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    selectedImage = data.getData();
                    String selectedImagePath = getRealPathFromURI(RmWorkOrderView.this, selectedImage);
                    database.addImage(selectedImagePath.toString());
                    clickcount++;
                    files = database.getdata();
                    adapter = new ImageListCustomAdapter(RmWorkOrderView.this, files);
                    hList.setAdapter(adapter);

                }
                break;
            default:
                break;
        }
    }

    // Get real path from the URI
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
     * Shows a warning dialog that cannot be cancelled, so the back key and taps outside do not
     * close it; the dialog is kept in pd.
     */
    public void warningMsg() {
        // 3 is the warning dialog type
        pd = new SweetAlertDialog(RmWorkOrderView.this, SweetAlertDialog.WARNING_TYPE);
        pd.setTitleText("Warning");
        pd.setContentText("This functionality only \n available in online!");
        pd.setCancelable(false);
        pd.show();
    }
}
