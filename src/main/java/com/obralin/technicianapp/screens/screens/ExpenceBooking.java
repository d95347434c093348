/*
 * Lets a technician book an expense against a work order and attach receipt photos. On start it
 * fetches the work order's bill and contract header, and that result starts the fetch of expense
 * categories; choosing a category then fetches its items, and the two spinner listeners map the
 * chosen names back to server ids. Camera photos are kept as path rows in the local Database,
 * capped at four, and the rows are cleared when the screen is closed. Submitting validates the
 * form and posts the expense; on success each stored photo gets a detail record and then an
 * upload, and the completion dialog appears after the last one. The AsyncTasks pass results
 * through shared fields such as strCategoryId, id, count and submittedDialog, so the order in
 * which they run matters.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.ExpenceBookingCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.ImageListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.Adapters.WorkOrderListCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ExpenceBookingModel;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.CustomTextWatcher;
import com.obralin.technicianapp.screens.common.HorizontalListView;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every view registered in readElements and dispatches on the view id; the
 * network work is done by the inner AsyncTask classes, which read and write this activity's
 * fields.
 */
public class ExpenceBooking extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle, tvBillDate, tvBillNo, tvContract;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    IconicsImageView addButton, photoImage;
    TextView attachedImage;
    EditText amountEdittext, editSupplier, editBillDate, editBillNo;
    /**
     * Holds the bill number from the work order header, set by GetExpenceBookingDetails and used
     * by GetExpenceBookingList as the filter text for the bookings list; being static, it keeps
     * its last value across instances of this activity.
     */
    public static String BillNo;
    /**
     * One alpha fade from 0.3 to 1.0 over 500 ms is shared by every clickable view, and onClick
     * replaces its listener before each start.
     */
    Animation animation;
    Button submitButton;
    SearchableSpinner categorySpinner, itemSpinner;
    AutoCompleteTextView categoryAutoComplete, categoryItemAutoComplete;
    /**
     * Parsed server lists: the categories used for the name-to-id lookup of categorySpinner, the
     * items of the chosen category used for itemSpinner, and the booking rows shown in list.
     */
    ArrayList<ExpenceBookingModel> expenceBookingModels, expenceCategoryItemModels, bookingModels;
    ArrayList<String> stringCategoryArrayList, stringCategoryItemArrayList;
    ArrayAdapter<String> categoryAdapter, categoryItemAdapter;
    /**
     * Raw JSON replies. Each is written in one AsyncTask's doInBackground and read in that task's
     * onPostExecute. A null value there means the parser returned nothing, and a Server Issue
     * dialog is shown instead of parsing.
     */
    JSONObject obj, categoryObj, categoryItemObj, saveExpenceObj, saveStatusObj, expenceBookingList;
    SaveImageDetails saveImageDetails;
    ListView list;
    ExpenceBookingCustomAdapter adapter;
    ImageButton expenceImage, categoryImage;
    /**
     * Reply of the most recent PostImages upload, checked in that task's onPostExecute.
     */
    JSONObject postimageObj;
    /**
     * Completion dialog built by the SaveImageDetail task for the last photo index and shown by
     * the PostImages task that carries the same index.
     */
    AlertDialog submittedDialog;
    /**
     * count is the number of photos in the current submission, so index count - 1 marks the last
     * one. photoCount holds the Database id of the photo being queued. The fields i and k serve as
     * the loop indexes of SaveExpenceBooking's two branches.
     */
    int issue_clickcount = 1, i, k, photoCount = 0, clickcount = 1, count;
    /**
     * strCategoryId and strExpenceId first hold the selected spinner text and are then replaced by
     * the matching server id. id receives the saved expense id and response its status. strDate is
     * today's date as yyyy-MM-dd.
     */
    String strDate, strSupplier, strUserId, strExpenceId, strCategoryId, strWoId, strDocTypeId, strDocSourceId, strAmount, getImage, id, response, strBillNo, strBillDate, strUserBillDate, strUserBillNo;

    ImageView photoView, imageviewDialog;
    Gallery galleryDialog;
    Button okButton;
    ExpenceBookingModel expenceBookingModel, expenceCategoryModel, expenceCategoryItemModel, expenceBookingListModel;
    /**
     * imagepath is the compressed copy queued for upload; imagePath is the value preferencePhoto
     * stores under the photo key.
     */
    String imagePath, imagepath;
    ArrayList<ListData> communityList;
    /**
     * Local store of captured photo paths. Its getdata rows are read by the four-photo cap, by
     * validation and by the upload loop, and deleteAll empties it whenever the screen is closed.
     */
    Database database;
    Bitmap bc;
    /**
     * file is the camera output target. It is set just before launching the camera and read when
     * the request-100 result arrives, because the picture's path is taken from it there.
     */
    Uri file, selectedImage;
    ArrayList<ImageListModel> files;
    ImageListCustomAdapter customAdapter;
    JsonParser jsonParser;
    private int mYear, mMonth, mDay, mHour, mMinute;
    ExpenceBookingModel saveExpenceDetailsModel;
    /**
     * Horizontal strip of photo thumbnails, given a new ImageListCustomAdapter after each photo is
     * stored.
     */
    public static HorizontalListView hList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expence_booking);
        // Views must be bound first, because the lines below set text and icons on actionbarTitle,
        // leftIcon, rightIcon and homeIcon.
        readElements();

        jsonParser = new JsonParser();
        database = new Database(this);

        actionbarTitle.setText("EXPENSE BOOKING");
        // Fade used as click feedback; onClick hangs each action on the start of this animation.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        // font icon
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        //work order id from the calling screen
        if (MainActivity_New.checkEBScreen.equals("RMWO")) {
            strWoId = RmPendingCustomListAdapter.strWoId;
        } else if (MainActivity_New.checkEBScreen.equals("PMWO")) {
            strWoId = PmPendingListCustomAdapter.strWoID;
        } else if (MainActivity_New.checkEBScreen.equals("ExBooking")) {
            strWoId = WorkOrderListCustomAdapter.strWoId;
        }
        // Today's date in yyyy-MM-dd, later sent as both the issue date and the attached date of
        // each photo record.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        strDate = df.format(c.getTime());
        createSampleData();
        // The user id has to be loaded before submit, since SaveExpenceBooking and SaveImageDetail
        // both send it.
        preferences();
        // Starts the load chain: header details first, then categories. AsyncTask results arrive
        // in onPostExecute on the main thread only after onCreate returns, so the listeners that
        // spinnerSelection sets below are already in place when the spinner adapters are filled.
        wsCall();
        spinnerSelection();

        // Shows a numeric keypad with a decimal point; at submit, validation parses this text with
        // Double.parseDouble.
        amountEdittext.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountEdittext.addTextChangedListener(new CustomTextWatcher(amountEdittext));
    }

    /**
     * Fills communityList with 20 ListData entries, each named with its index from 0 to 19.
     */
    public void createSampleData() {
        communityList = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            ListData data = new ListData();
            data.setName("Lake Inspection ommunity " + i);
            communityList.add(data);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        database.deleteAll();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Binds every view by id and registers this activity as the click listener of each actionable
     * view; onClick dispatches on these same ids.
     */
    public void readElements() {
        //actionbar
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        //body
        list = (ListView) findViewById(R.id.expence_booking_listview);
        amountEdittext = (EditText) findViewById(R.id.expence_booking_amount_edittext);
        tvBillDate = (TextView) findViewById(R.id.expence_booking_billdate_textview);
        tvBillNo = (TextView) findViewById(R.id.expence_booking_bill_no_textview);
        tvContract = (TextView) findViewById(R.id.expence_booking_contract_textview);
        editSupplier = (EditText) findViewById(R.id.expence_booking_suppier_edittext);
        categorySpinner = (SearchableSpinner) findViewById(R.id.expence_booking_category_spinner);
        itemSpinner = (SearchableSpinner) findViewById(R.id.expence_booking_category_item_spinner);
        categoryAutoComplete = (AutoCompleteTextView) findViewById(R.id.expence_booking_category_autocomplete);
        categoryItemAutoComplete = (AutoCompleteTextView) findViewById(R.id.expence_booking_category_item_autocomplete);
        addButton = (IconicsImageView) findViewById(R.id.expence_booking_add_button);
        submitButton = (Button) findViewById(R.id.expence_booking_submit_button);
        categoryImage = (ImageButton) findViewById(R.id.expence_booking_category_image);
        expenceImage = (ImageButton) findViewById(R.id.expence_booking_expence_image);
        photoImage = (IconicsImageView) findViewById(R.id.expence_booking_take_photo);
        attachedImage = (TextView) findViewById(R.id.expence_booking_attached);
        photoView = (ImageView) findViewById(R.id.expence_booking_photo_view);
        editBillDate = (EditText) findViewById(R.id.expence_booking_billdate_edittext);
        editBillNo = (EditText) findViewById(R.id.expence_booking_bill_no_edittext);
        hList = (HorizontalListView) findViewById(R.id.expence_booking_horizontal_list_view);
        //lisener
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        categoryImage.setOnClickListener(this);
        expenceImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        attachedImage.setOnClickListener(this);
        editBillDate.setOnClickListener(this);
    }

    /**
     * The listeners map the visible spinner text back to server ids. Both spinners show a
     * placeholder at position 0 that matches no model, so choosing it leaves the raw placeholder
     * text in strCategoryId or strExpenceId and fetches nothing.
     */
    public void spinnerSelection() {
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Linear search by name over the categories parsed by GetExpenceCategoryList. That
                // list is filled before the adapter is set, so it already exists when this
                // listener fires.
                strCategoryId = categorySpinner.getSelectedItem().toString();
                for (int i = 0; i < expenceBookingModels.size(); i++) {
                    if (strCategoryId.equals(expenceBookingModels.get(i).getStrGetCategoryName().toString())) {
                        strCategoryId = expenceBookingModels.get(i).getStrGetExpenseCategoryId().toString();
                        // A matched category at once fetches its items, and that task replaces
                        // itemSpinner's adapter with the new category's items. Offline, only a
                        // Network Issue dialog is shown and the item spinner keeps whatever it
                        // had.
                        if (NetWorkStatus.getInstance(ExpenceBooking.this).isOnline()) {
                            GetExpenceCategoryItemList getExpenceCategoryItemList = new GetExpenceCategoryItemList();
                            getExpenceCategoryItemList.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_EXPENCE_LIST);
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(ExpenceBooking.this)
                                    .setMessage("Network Issue")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            dialog.show();
                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        itemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Same lookup for the item: the name is replaced by its ExpenseId, and no request
                // is made.
                strExpenceId = itemSpinner.getSelectedItem().toString();
                for (int i = 0; i < expenceCategoryItemModels.size(); i++) {
                    if (strExpenceId.equals(expenceCategoryItemModels.get(i).getStrGetExpenseName().toString())) {
                        strExpenceId = expenceCategoryItemModels.get(i).getStrGetExpenseId().toString();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Checks the form in a fixed order and reports only the first problem; when everything passes
     * it copies the fields and starts SaveExpenceBooking. Any exception in here, such as a
     * NumberFormatException from an amount that does not parse, is caught and only printed, so no
     * dialog appears in that case.
     */
    public void validation() {


        try {

            // The document type and source ids depend on the calling screen: pmPending gives PPM
            // and 2, and anything else gives RM and 9. They are set before any check runs, and
            // SaveImageDetail reads them later.
            if (MainActivity_New.checkScreen.toString().equals("pmPending")) {
                strDocTypeId = "PPM";
                strDocSourceId = "2";
            } else {
                strDocTypeId = "RM";
                strDocSourceId = "9";
            }

            // The stored photo rows; at least one is required before the expense can be posted.
            files = database.getdata();

            //cheking the validation on click
            if (categorySpinner.getSelectedItem().toString().equals("< Select Expense Category >")) {
                Util.dialog(this, getResources().getString(R.string.data_validation_spinner) + " 'Expense Category'");
            } else if (itemSpinner.getSelectedItem().toString().equals("< Select Expense Item >")) {
                Util.dialog(this, getResources().getString(R.string.data_validation_spinner) + " 'Expense Item'");
            } else if (editSupplier.getText().toString().equals("")) {
                Util.dialog(this, getResources().getString(R.string.data_validation_edittext) + " 'Supplier'");
            } else if (editBillDate.getText().toString().equals("")) {
                Util.dialog(this, getResources().getString(R.string.data_validation_edittext) + " 'Bill Date'");
            } else if (editBillNo.getText().toString().equals("")) {
                Util.dialog(this, getResources().getString(R.string.data_validation_edittext) + " 'Bill No'");
            } else if (amountEdittext.getText().toString().equals("")) {
                Util.dialog(this, getResources().getString(R.string.data_validation_edittext) + " 'Amount'");
            }

           else if (files == null) {
                Util.dialog(this, getResources().getString(R.string.photo_restriction1) + " 1 photo");
            }
           else if (files.size() < 1) {
                Util.dialog(this, getResources().getString(R.string.photo_restriction1) + " 1 photo");
            }
            else {

                // strBillNo and strBillDate come from the header labels filled by
                // GetExpenceBookingDetails, so strBillDate carries the dd MMM yyyy text shown
                // there. The user-typed bill date is converted separately by
                // Util.getDateYYYY_MM_DD into strUserBillDate.
                strBillNo = tvBillNo.getText().toString();
                strBillDate = tvBillDate.getText().toString();
                strSupplier = editSupplier.getText().toString();
                strAmount = amountEdittext.getText().toString();
                strUserBillDate = editBillDate.getText().toString();
                strUserBillDate = Util.getDateYYYY_MM_DD(this, strUserBillDate);
                strUserBillNo = editBillNo.getText().toString();

                //dont allow the zero amount
                if (Double.parseDouble(strAmount) == 0) {

                    Util.dialog(this, "Amount cannot be Zero!");

                } else {
                    // Offline, the expense is not sent and only Network Issue is shown; the form
                    // and stored photos stay in place for another try.
                    if (NetWorkStatus.getInstance(this).isOnline()) {
                        SaveExpenceBooking saveExpenceBooking = new SaveExpenceBooking();
                        saveExpenceBooking.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.ADD_EXPENCE_ITEM);
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .setMessage("Network Issue")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }


    }

    //get the user details from shared preferences
    public void preferences() {
        // Reads the value stored under key id in the preferences file named id; when no entry is
        // present it is an empty string, and that is what gets sent as the user id.
        SharedPreferences preferences = getSharedPreferences("id", MODE_PRIVATE);
        strUserId = preferences.getString("id", "");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //lisener for left icon
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Photo rows are cleared before leaving, as in onBackPressed.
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
            //lisener for right icon
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Profile opens on top; this screen and its stored photos are kept.
                        startActivity(new Intent(ExpenceBooking.this, Profile.class));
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

            //lisener for home icon
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Clears the stored photos, then starts MainActivity_New and closes this
                        // activity together with those below it in the task through
                        // finishAffinity.
                        database.deleteAll();
                        Intent services_intent = new Intent(ExpenceBooking.this, MainActivity_New.class);
                        services_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(services_intent);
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

            case R.id.expence_booking_add_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                        // Re-reads the stored rows so the cap counts what is in the Database: with
                        // 4 already stored, 4 + 1 > 4 refuses a fifth photo, and with 3 stored the
                        // camera opens.
                        files = database.getdata();
                        if (files.size() + 1 > 4) {
                            Util.dialog(ExpenceBooking.this, getResources().getString(R.string.photo_maximim));
                        } else {
                            bc = null;
                            Intent pictureActionIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);

                            // The camera writes the full-size picture to this file URI, and
                            // request code 100 routes the result to the branch that stores file's
                            // path.
                            file = Uri.fromFile(Util.getOutputMediaFile());
                            pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                            startActivityForResult(pictureActionIntent, 100);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                addButton.startAnimation(animation);
                break;

            case R.id.expence_booking_take_photo:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Same flow as the add button: capped at four stored photos and routed
                        // through request code 100.
                        files = database.getdata();
                        if (files.size() + 1 > 4) {
                            Util.dialog(ExpenceBooking.this, getResources().getString(R.string.photo_maximim));
                        } else {
                            bc = null;
                            Intent pictureActionIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);

                            file = Uri.fromFile(Util.getOutputMediaFile());
                            pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                            startActivityForResult(pictureActionIntent, 100);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                photoImage.startAnimation(animation);
                break;

            //submit button
            case R.id.expence_booking_submit_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Validation, and on success the save request, start from here.
                        validation();

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                submitButton.startAnimation(animation);
                break;

            case R.id.expence_booking_attached:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Reads the path stored under key photo in the photo preferences, the same
                        // key preferencePhoto writes.
                        SharedPreferences preferences = getSharedPreferences("photo", MODE_PRIVATE);
                        getImage = preferences.getString("photo", "");
                        imageViewDialog(getImage);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                attachedImage.startAnimation(animation);
                break;

            case R.id.expence_booking_billdate_edittext:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Opens the bill date picker; editBillDate is set only when a date is
                        // chosen.
                        datePicker();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                editBillDate.startAnimation(animation);
                break;


        }
    }

    public void wsCall() {
        // Offline, only Network Issue is shown and nothing is loaded or retried, so the spinners
        // have no adapters until the screen is reopened.
        if (NetWorkStatus.getInstance(this).isOnline()) {
            GetExpenceBookingDetails getExpenceBookingDetails = new GetExpenceBookingDetails();
            getExpenceBookingDetails.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_EXPENCE_BOOKING_LIST);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("Network Issue")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }


    }

    //get the photo from the phone
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches add one path to the Database, re-read all rows and rebuild the thumbnail
        // strip; a cancelled capture adds nothing, since only RESULT_OK is handled.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {

                    // Request code 1 receives an image as a content URI in data, which is resolved
                    // to a file path through MediaStore before storing.
                    selectedImage = data.getData();
                    String realPath = getRealPathFromURI(this, selectedImage);
                    database.addImage(realPath.toString());

                    clickcount++;
                    files = database.getdata();

                    customAdapter = new ImageListCustomAdapter(ExpenceBooking.this, files);
                    hList.setAdapter(customAdapter);
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    // With EXTRA_OUTPUT the camera app writes to the given URI and may return no
                    // data, so the path comes from the file field set before launch.
                    String filePath = file.getPath();
                    database.addImage(filePath.toString());

                    files = database.getdata();

                    customAdapter = new ImageListCustomAdapter(ExpenceBooking.this, files);
                    hList.setAdapter(customAdapter);

                    clickcount++;
                }
                break;
        }
    }

    public void hideKeybord() {

        InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Builds a dialog from dialog_image_view and shows the image at path scaled to 750 px wide,
     * keeping its aspect ratio; OK dismisses it.
     */
    public void imageViewDialog(String path) {

        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.dialog_image_view);

        galleryDialog = (Gallery) dialog.findViewById(R.id.dialog_view_gallery);
        imageviewDialog = (ImageView) dialog.findViewById(R.id.dialog_view_image);
        okButton = (Button) dialog.findViewById(R.id.dialog_ok_button);


        Bitmap scaled = null;


        //scale the image
        Bitmap b = BitmapFactory.decodeFile(path);
        // nothing to show when no photo is stored
        if (b == null) {
            return;
        }
        int w = b.getWidth();
        int h = b.getHeight();
        // The height follows the same ratio: a 3000 x 2000 photo gives 750 x (2000 * 750 / 3000) =
        // 750 x 500.
        scaled = Bitmap.createScaledBitmap(b, 750, (int) (h * ((float) 750 / w)), true);
        imageviewDialog.setImageBitmap(scaled);


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Saves imagePath under key photo in the photo preferences, and commit writes it
     * synchronously; the attached-image click reads the same key.
     */
    public void preferencePhoto() {
        SharedPreferences preferences = getSharedPreferences("photo", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("photo", imagePath);
        editor.commit();
    }

    /**
     * Opens a date picker that starts on today and is capped at today, and writes the chosen day
     * into editBillDate as day-month-year.
     */
    public void datePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        c.add(Calendar.DATE, -1);
        Date newDate = new Date();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        view.setMinDate(System.currentTimeMillis() - 1000);
                        // Only the day gets a leading zero. The month is written as monthOfYear +
                        // 1, because DatePicker counts months from 0, and is not padded: day 7
                        // with monthOfYear 2 gives 07-3- followed by the year.
                        // Util.getDateYYYY_MM_DD converts this text at submit.
                        if (dayOfMonth < 10) {
                            editBillDate.setText("0" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        } else {
                            editBillDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    }
                }, mYear, mMonth, mDay);
        // The max date blocks picking any future day.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();

    }

    /**
     * Looks up the MediaStore DATA column of the first row for contentUri. The finally block
     * closes the cursor even when the column lookup throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Upload Image
    class SaveImageDetail extends AsyncTask<String, String, String> {


        /**
         * Parameters: 0 base URI, 1 endpoint, 2 photo Database id (the incrementer in file names),
         * 3 compressed image path, 4 photo index within this submission, 5 saved expense id.
         */
        String strIncrementer, strcount, expId, strImages;
        Dialog dialog;


        @Override
        protected String doInBackground(String... strings) {
            // The photo index from strings[4] is returned, so onPostExecute receives it as s and
            // can recognise the last photo.
            strIncrementer = strings[2];
            strImages = strings[3];
            strcount = strings[4];
            expId = strings[5];

            saveImageDetails = new SaveImageDetails();
            saveImageDetails.setStrUserName(Constants.USERNAME);
            saveImageDetails.setStrPassword(Constants.PASSWORD);
            saveImageDetails.setStrDocumentTypeId(strDocTypeId);
            saveImageDetails.setStrDocumentSource("expenseBooking");
            // The server file name joins work order, expense id, 0 and photo id with dashes: work
            // order 55, expense 901 and photo id 3 give 55-901-0-3.png. PostImages later uploads
            // the image under this same name.
            saveImageDetails.setStrDocumentFileName(strWoId + "-" + expId + "-" + 0 + "-" + strIncrementer + ".png");
            saveImageDetails.setStrAttachedBy(strUserId);
            saveImageDetails.setStrIssueDate(strDate);
            saveImageDetails.setStrAttachedDate(strDate);
            saveImageDetails.setStrFileSize("0");
            saveImageDetails.setStrFileType("png");
            saveImageDetails.setStrDocumentSourceId(strDocSourceId);
            saveImageDetails.setStrWorkOrderId(strWoId);
            saveImageDetails.setStrStatusId("0");
            saveImageDetails.setTaskId("0");
            // The reply lands in the shared saveStatusObj field and is checked in onPostExecute.
            saveStatusObj = jsonParser.SavePhotoDetails(strings[0], strings[1], saveImageDetails);

            return strcount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable progress dialog with no title and a transparent window, dismissed
            // at the end of onPostExecute whatever the outcome.
            dialog = new Dialog(ExpenceBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {

            // A null reply shows Server Issue, and this photo is then not uploaded; if it carries
            // the last index, the completion dialog is never built.
            if (saveStatusObj == null) {
                AlertDialog dialog = new AlertDialog.Builder(ExpenceBooking.this)
                        .setMessage("Server Issue")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            } else {
                try {
                    // getJSONObject throws JSONException when ImageDetails is absent, which skips
                    // the upload below and only prints the trace; the object is not read further.
                    JSONObject jsonObject = saveStatusObj.getJSONObject("ImageDetails");


                    // All three branches do the same steps. The upload name uses the id field,
                    // which holds the same saved expense id that was passed in as expId, so it
                    // matches the name registered above.
                    if (MainActivity_New.checkScreen.toString().equals("NewReq")) {
                        PostImages postImages = new PostImages();
                        postImages.execute(Constants.SILVERFOX_BASE_URI, strImages, strWoId + "-" + id + "-" + 0 + "-" + strIncrementer + ".png", s);
                        // Only the task whose index equals count - 1 builds the completion dialog.
                        // execute runs tasks one at a time in submission order by default, so the
                        // earlier detail calls have already run. The PostImages task started just
                        // above is queued after this one and shows the dialog once its upload is
                        // told, so no message follows the close.
                        if (Integer.parseInt(s) == count - 1) {

                            AlertDialog alertDialog = new AlertDialog.Builder(ExpenceBooking.this)
                                    .setCancelable(false)
                                    .setMessage("Your expense booking request has been successfully submitted. Please use the 'EMPLOYEE SELF SERVICE PORTAL' to print the claim sheet for all the requests and submit the same with the original supplier receipts.")

                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            database.deleteAll();
                                            finish();
                                        }
                                    })
                                    .create();
                            submittedDialog = alertDialog;

                        }
                    } else if (MainActivity_New.checkScreen.toString().equals("pmPending")) {
                        PostImages postImages = new PostImages();
                        postImages.execute(Constants.SILVERFOX_BASE_URI, strImages, strWoId + "-" + id + "-" + 0 + "-" + strIncrementer + ".png", s);
                        if (Integer.parseInt(s) == count - 1) {

                            AlertDialog alertDialog = new AlertDialog.Builder(ExpenceBooking.this)
                                    .setCancelable(false)
                                    .setMessage("Your expense booking request has been successfully submitted. Please use the 'EMPLOYEE SELF SERVICE PORTAL' to print the claim sheet for all the requests and submit the same with the original supplier receipts.")

                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            database.deleteAll();
                                            finish();
                                        }
                                    })
                                    .create();
                            submittedDialog = alertDialog;

                        }
                    } else {
                        PostImages postImages = new PostImages();
                        postImages.execute(Constants.SILVERFOX_BASE_URI, strImages, strWoId + "-" + id + "-" + 0 + "-" + strIncrementer + ".png", s);
                        if (Integer.parseInt(s) == count - 1) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ExpenceBooking.this)
                                    .setCancelable(false)
                                    .setMessage("Your expense booking request has been successfully submitted. Please use the 'EMPLOYEE SELF SERVICE PORTAL' to print the claim sheet for all the requests and submit the same with the original supplier receipts.")

                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            database.deleteAll();
                                            finish();
                                        }
                                    })
                                    .create();
                            submittedDialog = alertDialog;

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        }
    }

    // Upload Image
    public class PostImages extends AsyncTask<String, Void, String> {

        /**
         * Uploads one compressed image under its server file name. Parameters: 0 base URI (SaveImges
         * adds "PostImage"), 1 compressed image path, 2 server file name, 3 photo index.
         */
        InputStream inputStream = null;
        String result = "";
        Dialog dialog;
        String value;

        @Override
        protected String doInBackground(final String... params) {


            // The upload reply goes to the shared postimageObj, and the photo index is passed
            // through to onPostExecute.
            postimageObj = jsonParser.SaveImges(params[0], params[1], params[2]);
            return params[3];
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A null reply shows Server Issue, and a Message other than the exact success text
            // shows an upload error. A missing Project or Message only prints the stack trace.
            if (postimageObj == null) {
                AlertDialog dialog = new AlertDialog.Builder(ExpenceBooking.this)
                        .setMessage("Server Issue")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            } else {

                try {
                    JSONObject jsonObject = postimageObj.getJSONObject("Project");

                    if (jsonObject.getString("Message").equals("Recieved the image on server")) {

                    } else {
                        Util.dialog(ExpenceBooking.this, "Oops Image not Uploaded");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // For the last index the completion dialog is shown whatever the upload result. Its OK
            // button clears the photo rows and closes the screen.
            if (Integer.parseInt(s) == count - 1) {
                submittedDialog.show();
            }
        }
    }

    /**
     * Posts the expense from the values validation copied and, when the status is Success, queues
     * one SaveImageDetail per stored photo.
     */
    class SaveExpenceBooking extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... UserDetail) {

            // All values are snapshots taken by validation; strCategoryId and strExpenceId hold
            // the ids that the spinner listeners resolved.
            saveExpenceDetailsModel = new ExpenceBookingModel();
            saveExpenceDetailsModel.setStrUserName(Constants.USERNAME);
            saveExpenceDetailsModel.setStrPassWord(Constants.PASSWORD);
            saveExpenceDetailsModel.setStrWOId(strWoId);
            saveExpenceDetailsModel.setStrPostBillDate(strBillDate);
            saveExpenceDetailsModel.setStrPostBillNo(strBillNo);
            saveExpenceDetailsModel.setStrPostSupplierCode(strSupplier);
            saveExpenceDetailsModel.setStrPostExpenceCategoryId(strCategoryId);
            saveExpenceDetailsModel.setStrPostExpenseId(strExpenceId);
            saveExpenceDetailsModel.setStrPostActivityId("0");
            saveExpenceDetailsModel.setStrPostAmount(strAmount);
            saveExpenceDetailsModel.setStrPostUserId(strUserId);
            saveExpenceDetailsModel.setStrUserBillDate(strUserBillDate);
            saveExpenceDetailsModel.setStrUserBillNo(strUserBillNo);

            saveExpenceObj = jsonParser.AddExpenceItem
                    (UserDetail[0], UserDetail[1], saveExpenceDetailsModel);
            // Returns null; onPostExecute reads the shared saveExpenceObj instead.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(ExpenceBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {


            if (saveExpenceObj == null) {
                AlertDialog dialog = new AlertDialog.Builder(ExpenceBooking.this)
                        .setMessage("Server Issue")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            } else {
                try {
                    // Each element overwrites response and id, so when the array has several
                    // elements the last one decides.
                    JSONArray jsonArray = saveExpenceObj.getJSONArray("Expense");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExpenceBookingModel expenceBookingModel = new ExpenceBookingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        expenceBookingModel.setStrSessionID(jsonObject.getString("SessionID"));

                        response = expenceBookingModel.getStrResponseStatus().toString();

                        JSONObject jsonObject1 = jsonObject.getJSONObject("ExpenseSave");
                        id = jsonObject1.getString("Id");

                    }

                    // Only the exact status Success continues to the photo uploads and clears the
                    // form.
                    if (response.toString().equals("Success")) {


                        //save image details

                        if (!"PM".equals(MainActivity_New.checkpmOrrm)) {

                            files = database.getdata();


                            // count is fixed before queuing, so every SaveImageDetail and
                            // PostImages can recognise index count - 1 as the last; with 3 photos
                            // that is index 2.
                            count = files.size();

                            for (i = 0; i < files.size(); i++) {
                                // Each photo is compressed here on the main thread and its
                                // compressed path queued. photoCount carries the row id that ends
                                // the server file name.
                                imagepath = Util.compressImage(ExpenceBooking.this, files.get(i).getStrImagePath());
                                photoCount = files.get(i).getStrId();
                                SaveImageDetail saveImageDetail1 = new SaveImageDetail();
                                saveImageDetail1.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.SAVE_PHOTO_DETAILS, String.valueOf(photoCount), imagepath, String.valueOf(i), id);

                            }


                        } else if (MainActivity_New.checkpmOrrm.toString().equals("PM")) {

                            files = database.getdata();

                            count = files.size();
                            for (k = 0; k < files.size(); k++) {
                                imagepath = Util.compressImage(ExpenceBooking.this, files.get(k).getStrImagePath());
                                photoCount = files.get(k).getStrId();
                                SaveImageDetail saveImageDetail1 = new SaveImageDetail();
                                saveImageDetail1.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.SAVE_PHOTO_DETAILS, String.valueOf(photoCount), imagepath, String.valueOf(k), id);

                            }


                        }
                        //clear the field
                        categoryAutoComplete.setText("");
                        categoryItemAutoComplete.setText("");
                        editSupplier.setText("");
                        amountEdittext.setText("");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        }
    }

    /**
     * Sends the same booking-details request into expenceBookingList and shows every returned row
     * in list, filtered by the header bill number in BillNo.
     */
    class GetExpenceBookingList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... UserDetail) {

            expenceBookingListModel = new ExpenceBookingModel();
            expenceBookingListModel.setStrUserName(Constants.USERNAME);
            expenceBookingListModel.setStrPassWord(Constants.PASSWORD);
            expenceBookingListModel.setStrWOId(strWoId);

            expenceBookingList = jsonParser.GetExpenceBookignDetails
                    (UserDetail[0], UserDetail[1], expenceBookingListModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(ExpenceBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {


            if (expenceBookingList == null) {
                AlertDialog dialog = new AlertDialog.Builder(ExpenceBooking.this)
                        .setMessage("Server Issue")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            } else {
                try {
                    // A new list on each run, so a repeated load replaces the rows rather than
                    // appending to them.
                    bookingModels = new ArrayList<>();
                    JSONArray jsonArray = expenceBookingList.getJSONArray("ExpenseList");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExpenceBookingModel expenceBookingModel = new ExpenceBookingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("SessionID"));

                        JSONObject jsonObject1 = jsonObject.getJSONObject("ExpenseDetails");
                        expenceBookingModel.setStrGetBillDate(jsonObject1.getString("BillDate"));
                        expenceBookingModel.setStrGetBillNo(jsonObject1.getString("BillNo"));
                        expenceBookingModel.setStrGetWorkOrderId(jsonObject1.getString("WorkOrderId"));
                        expenceBookingModel.setStrGetWorkOrderNo(jsonObject1.getString("WorkOrderNo"));
                        expenceBookingModel.setStrGetContractName(jsonObject1.getString("ContractName"));
                        expenceBookingModel.setStrGetContractCode(jsonObject1.getString("ContractCode"));
                        expenceBookingModel.setStrGetAmount(jsonObject1.getString("Amount"));
                        expenceBookingModel.setStrGetExpenseName(jsonObject1.getString("Expense"));
                        expenceBookingModel.setStrGetCategoryName(jsonObject1.getString("ExpenseCategory"));
                        // Bill dates arrive with a time part after T, and only the date part
                        // before it is kept.
                        String strDate[] = expenceBookingModel.getStrGetBillDate().toString().split("T");
                        expenceBookingModel.setStrGetBillDate(strDate[0]);
                        bookingModels.add(expenceBookingModel);


                    }

                    adapter = new ExpenceBookingCustomAdapter(ExpenceBooking.this, bookingModels);
                    list.setAdapter(adapter);
                    // The filter runs only when rows exist; which rows remain depends on
                    // ExpenceBookingCustomAdapter's filter.
                    if (list.getCount() != 0) {
                        adapter.getFilter().filter(BillNo);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        }
    }

    /**
     * First task of the load chain: fetches the work order's bill and contract header, fills the
     * three labels and starts the category fetch.
     */
    class GetExpenceBookingDetails extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... UserDetail) {

            expenceBookingModel = new ExpenceBookingModel();
            expenceBookingModel.setStrUserName(Constants.USERNAME);
            expenceBookingModel.setStrPassWord(Constants.PASSWORD);
            expenceBookingModel.setStrWOId(strWoId);

            obj = jsonParser.GetExpenceBookignDetails
                    (UserDetail[0], UserDetail[1], expenceBookingModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(ExpenceBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {


            // A null reply ends the chain here, so categories are never fetched and both spinners
            // stay empty.
            if (obj == null) {
                AlertDialog dialog = new AlertDialog.Builder(ExpenceBooking.this)
                        .setMessage("Server Issue")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            } else {
                try {
                    JSONArray jsonArray = obj.getJSONArray("ExpenseList");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExpenceBookingModel expenceBookingModel = new ExpenceBookingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("SessionID"));

                        JSONObject jsonObject1 = jsonObject.getJSONObject("ExpenseDetails");
                        expenceBookingModel.setStrGetBillDate(jsonObject1.getString("BillDate"));
                        expenceBookingModel.setStrGetBillNo(jsonObject1.getString("BillNo"));
                        expenceBookingModel.setStrGetWorkOrderId(jsonObject1.getString("WorkOrderId"));
                        expenceBookingModel.setStrGetWorkOrderNo(jsonObject1.getString("WorkOrderNo"));
                        expenceBookingModel.setStrGetContractName(jsonObject1.getString("ContractName"));
                        expenceBookingModel.setStrGetContractCode(jsonObject1.getString("ContractCode"));
                        // The date part before T is reformatted from yyyy-MM-dd to dd MMM yyyy for
                        // tvBillDate. If parsing fails, the label gets null while strBillDate
                        // keeps the raw date part.
                        String strDate[] = expenceBookingModel.getStrGetBillDate().toString().split("T");
                        strBillDate = strDate[0];
                        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                        String reformattedStr = null;
                        try {

                            reformattedStr = targetFormat.format(originalFormat.parse(strDate[0]));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tvBillDate.setText(reformattedStr);
                        tvBillNo.setText(expenceBookingModel.getStrGetBillNo().toString());
                        // The contract shows as its name, two spaces and the code in brackets;
                        // name North with code C12 gives North  [ C12 ].
                        tvContract.setText(expenceBookingModel.getStrGetContractName().toString() + "  [ " +
                                expenceBookingModel.getStrGetContractCode().toString() + " ]");

                        // Stored in the static field for GetExpenceBookingList's filter.
                        BillNo = tvBillNo.getText().toString();

                        // One category fetch starts for each element of ExpenseList, so categories
                        // load only after a header arrives; an empty list starts none and the
                        // spinners stay empty.
                        if (NetWorkStatus.getInstance(ExpenceBooking.this).isOnline()) {
                            GetExpenceCategoryList getExpenceCategoryList = new GetExpenceCategoryList();
                            getExpenceCategoryList.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_EXPENCE_CATEGORY_LIST);
                        } else {
                            AlertDialog dialog1 = new AlertDialog.Builder(ExpenceBooking.this)
                                    .setMessage("Network Issue")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            dialog1.show();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        }
    }


    /**
     * Loads all expense categories, fills categorySpinner behind a placeholder and keeps the
     * parsed models for the name-to-id lookup.
     */
    class GetExpenceCategoryList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... UserDetail) {

            expenceCategoryModel = new ExpenceBookingModel();
            expenceCategoryModel.setStrUserName(Constants.USERNAME);
            expenceCategoryModel.setStrPassWord(Constants.PASSWORD);
            categoryObj = jsonParser.GetExpenceCategory
                    (UserDetail[0], UserDetail[1], expenceCategoryModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(ExpenceBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {


            if (categoryObj == null) {
                AlertDialog dialog = new AlertDialog.Builder(ExpenceBooking.this)
                        .setMessage("Server Issue")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            } else {
                try {
                    // Fresh lists on each run, so a repeated fetch replaces the categories rather
                    // than appending to them.
                    expenceBookingModels = new ArrayList<>();
                    stringCategoryArrayList = new ArrayList<>();
                    // The placeholder at position 0 shifts every category by one: server element n
                    // sits at spinner position n + 1.
                    stringCategoryArrayList.add("< Select Expense Category >");
                    JSONArray jsonArray = categoryObj.getJSONArray("ExpenseCategory");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExpenceBookingModel expenceBookingModel = new ExpenceBookingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("SessionID"));

                        JSONObject jsonObject1 = jsonObject.getJSONObject("ExpnsCategory");
                        expenceBookingModel.setStrGetCategoryName(jsonObject1.getString("CategoryName"));
                        expenceBookingModel.setStrGetExpenseCategoryId(jsonObject1.getString("ExpenseCategoryId"));

                        expenceBookingModels.add(expenceBookingModel);
                        stringCategoryArrayList.add(expenceBookingModel.getStrGetCategoryName().toString());
                    }

                    categoryAdapter = new ArrayAdapter<String>
                            (ExpenceBooking.this, android.R.layout.simple_spinner_dropdown_item, stringCategoryArrayList) {
                    };
                    categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    categorySpinner.setAdapter(categoryAdapter);
                    // A single category is preselected at position 1, which fires the category
                    // listener and so loads its items without any user input.
                    if (jsonArray.length() == 1) {
                        categorySpinner.setSelection(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        }
    }


    /**
     * Loads the items of the category held in strCategoryId into itemSpinner, behind its own
     * placeholder.
     */
    class GetExpenceCategoryItemList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... UserDetail) {

            expenceCategoryItemModel = new ExpenceBookingModel();
            expenceCategoryItemModel.setStrUserName(Constants.USERNAME);
            expenceCategoryItemModel.setStrPassWord(Constants.PASSWORD);
            // strCategoryId must already hold the resolved id; the category listener sets it just
            // before starting this task.
            expenceCategoryItemModel.setStrPostExpenceCategoryId(strCategoryId);

            categoryItemObj = jsonParser.GetExpenceCategoryItem
                    (UserDetail[0], UserDetail[1], expenceCategoryItemModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(ExpenceBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {


            if (categoryItemObj == null) {
                AlertDialog dialog = new AlertDialog.Builder(ExpenceBooking.this)
                        .setMessage("Server Issue")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            } else {
                try {
                    // Lists are rebuilt on each fetch, so switching category replaces the previous
                    // items instead of adding to them.
                    expenceCategoryItemModels = new ArrayList<>();
                    stringCategoryItemArrayList = new ArrayList<>();
                    stringCategoryItemArrayList.add("< Select Expense Item >");
                    JSONArray jsonArray = categoryItemObj.getJSONArray("ExpenseList");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ExpenceBookingModel expenceBookingModel = new ExpenceBookingModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        expenceBookingModel.setStrResponseStatus(jsonObject.getString("SessionID"));

                        JSONObject jsonObject1 = jsonObject.getJSONObject("Expense");
                        expenceBookingModel.setStrGetExpenseId(jsonObject1.getString("ExpenseId"));
                        expenceBookingModel.setStrGetExpenseName(jsonObject1.getString("ExpenseName"));

                        expenceCategoryItemModels.add(expenceBookingModel);
                        stringCategoryItemArrayList.add(expenceBookingModel.getStrGetExpenseName().toString());
                    }

                    categoryItemAdapter = new ArrayAdapter<String>
                            (ExpenceBooking.this, android.R.layout.simple_spinner_dropdown_item, stringCategoryItemArrayList) {
                    };
                    categoryItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter replaces the old one, so an earlier item choice does not carry
                    // over to the new category.
                    itemSpinner.setAdapter(categoryItemAdapter);
                    // When the server sent a single item, that item at position 1 is preselected.
                    if (jsonArray.length() == 1) {
                        itemSpinner.setSelection(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        }
    }

}
