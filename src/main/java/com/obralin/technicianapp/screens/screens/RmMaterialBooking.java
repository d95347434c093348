/*
 * Runs a material booking screen: the user stages item quantities for the current work order in a
 * local database, then sends each staged row to a web service. On open it fetches the document
 * number and date. Choosing a store loads item categories for that store, choosing a category
 * loads its items, and choosing an item shows its available quantity. Add validates the four
 * inputs and appends a row to the local table and the list, Submit sends one request per staged
 * row, and leaving the screen empties the table. The background tasks and the selection listeners
 * talk through activity fields rather than through parameters or return values, so each request
 * reads whatever the last selection left in those fields.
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
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.MaterialBookingCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.MaterialBookingDbModel;
import com.obralin.technicianapp.screens.beans.ProjectStockCategoryModel;
import com.obralin.technicianapp.screens.beans.RmMaterialBookingSaveModel;
import com.obralin.technicianapp.screens.beans.StockRequestCategoryModel;
import com.obralin.technicianapp.screens.common.CustomTextWatcher;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.obralin.technicianapp.screens.common.Constants.ADD_MATERIAL_BOOKING;
import static com.obralin.technicianapp.screens.common.Constants.GET_MATERIAL_BOOKING_DOC_DETAILS;
import static com.obralin.technicianapp.screens.common.Constants.GET_MY_STOCK_ITEMS_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_MY_STOCK_ITEM_CATEGORY_LIST;
import static com.obralin.technicianapp.screens.common.Constants.PASSWORD;
import static com.obralin.technicianapp.screens.common.Constants.SILVERFOX_BASE_URI;
import static com.obralin.technicianapp.screens.common.Constants.USERNAME;

/**
 * Activity that also serves as the click listener for the action bar icons and the Add and Submit
 * buttons. The onClick switch dispatches on the view id.
 */
public class RmMaterialBooking extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Touch targets of the custom action bar. readElements registers each one with onClick.
     */
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle, tvAvailableQty, tvBilldate, tvBillNo, tvUnit;
    /**
     * Icon views inside the action bar targets. They get their Ionicons drawables in onCreate, and
     * the click animation plays on them.
     */
    IconicsImageView leftIcon, rightIcon, homeIcon;
    Button submitButton;
    ImageButton addButton;
    EditText  qtyEdittext;
    /**
     * Request models for the category and item list calls. GetMaterialBookingDetails also reuses
     * stockCategoryModel.
     */
    ProjectStockCategoryModel stockCategoryModel,stockItemModel;
    /**
     * saveRequestModel is rebuilt for each AddMaterialBooking request. getrequestModelList carries
     * the work order id for GetMaterialBookingList.
     */
    RmMaterialBookingSaveModel saveRequestModel,getrequestModelList;
    ListView list;
    /**
     * Three cascading selectors. The store choice drives the category list, and the category
     * choice drives the item list.
     */
    SearchableSpinner itemCategorySpinner, itemNameSpinner, storeSpinner;

    boolean flag = false;
    /**
     * i is the index of the submit loop and is sent as each row's position. count is the number of
     * staged rows at submit time, and AddMaterialBooking compares against it.
     */
    int i, count;
    /**
     * Number of Success responses received since the last Submit. Submit resets it to zero before
     * any task starts.
     */
    int savedCount;
    /**
     * Parsed categories and items, in the same order as their spinner entries minus the leading
     * placeholder. So spinner position p matches model p-1.
     */
    ArrayList<ProjectStockCategoryModel> stockCategoryModels, stockItemModels;
    ArrayList<String> stringCategorylist, stringItemList, storesList;
    /**
     * Filled by createSampleData with twenty generated entries.
     */
    ArrayList<ListData> communityList;
    /**
     * Rows staged in the local database, reloaded after each Add and at Submit.
     */
    ArrayList<MaterialBookingDbModel> files;
    ArrayList<RmMaterialBookingSaveModel> rmMaterialBookingSaveModels;
    MaterialBookingCustomAdapter adapter;
    JsonParser jsonParser;
    /**
     * Each field holds the parsed response of one background request. The request writes it in
     * doInBackground and reads it back in onPostExecute.
     */
    JSONObject obj, getlistObj,categoryObj, itemNameObj,bookingDetailObj;
    JSONArray jsonArray;
    Animation animation;
    Database database;
    /**
     * strSpinnerSelectedId holds the id sent as the owner of the stock: either the employee id or
     * a client contract id, depending on the store. strSelectedItem ends up as an item code once a
     * real item is picked. strBillDate holds the date part of the server's DocDate, and that value
     * is what Submit sends.
     */
    String strCategoryId, strSelectedItem, strItemName,strselectedCategory, strBillNo, strAvailQty, strQty,
            strDocNo, strEmpId, strUserId, strWoId, strDocDate, strBillDate, strSpinnerSelectedId, strUnit;
    ArrayAdapter<String> spinAdapter, spinItemAdapter,storesAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_material_booking);
        readElements();
        jsonParser = new JsonParser();
        database = new Database(RmMaterialBooking.this);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        actionbarTitle.setText("MATERIAL BOOKING");
        // One shared fade-in from 30% to full opacity over 500 ms. Each click sets its own
        // listener on it, replacing the previous one, and starts it on the tapped view.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        // The work order id comes from a static field of whichever pending list opened this
        // screen. If checkpmOrrm is neither "PM" nor "RM", strWoId stays null.
        if (MainActivity_New.checkpmOrrm.equals("PM")) {
            strWoId = PmPendingListCustomAdapter.strWoID;
        } else if (MainActivity_New.checkpmOrrm.equals("RM")) {
            strWoId = RmPendingCustomListAdapter.strWoId;
        }

        // Order matters: preferences must fill strEmpId before a "MY STOCK" selection copies it,
        // and the listeners are attached before the store adapter is set below.
        createSampleData();
        preferences();
        wsMaterialBooking();
        spinnerSelection();

        // Store choices are fixed. The listener compares these exact strings, so renaming one here
        // also requires changing spinnerSelection and the Add validation.
        storesList = new ArrayList<>();
        storesList.add("Select Store");
        storesList.add("MY STOCK");
        storesList.add("SITE STOCK");
        storesAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, R.id.spinner_item, storesList);
        storesAdapter.setDropDownViewResource(R.layout.spinner_item);
        storeSpinner.setAdapter(storesAdapter);

        // Raw input type allows digits and a decimal point while keeping the field's text
        // handling. CustomTextWatcher then processes each edit.
        qtyEdittext.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        qtyEdittext.addTextChangedListener(new CustomTextWatcher(qtyEdittext));



    }

    /**
     * Fills communityList with ListData entries named with the given prefix and indexes 0 to 19.
     */
    public void createSampleData()
    {
        communityList = new ArrayList<>();
        for (int i = 0; i < 20; i++)
        {
            ListData listData = new ListData();
            listData.setName("Lake Inspection ommunity " + i);
            communityList.add(listData);
        }
    }

    /**
     * Leaving by the back key discards every staged row, so unsent bookings do not carry over to
     * the next visit.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        database.deleteMaterialBookingAll();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Attaches the selection listeners that chain the three spinners. Each store choice sets
     * strSpinnerSelectedId and reloads categories. Each category choice sets strCategoryId and
     * reloads items. Each item choice sets strSelectedItem, strUnit and the available quantity
     * text.
     */
    public void spinnerSelection() {

        itemCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The category list shows names in upper case, so the match below upper-cases the
                // model name too. The placeholder "<Select Item Category>" matches no model, so
                // choosing it sends no request.
                strselectedCategory = itemCategorySpinner.getSelectedItem().toString();
                for (int i = 0; i < stockCategoryModels.size(); i++) {
                    if (strselectedCategory.toString().equals(stockCategoryModels.get(i).getStrItemCategory().toUpperCase())) {
                        // The code is sent upper-cased. For example, a model code "ab12" is stored
                        // and sent as "AB12".
                        strCategoryId = stockCategoryModels.get(i).getStrItemCategoryCOde().toUpperCase();
                        // Every matching category fires its own item request. Two categories whose
                        // names are equal after upper-casing would send two requests, and the
                        // later response replaces the item list.
                        if (NetWorkStatus.getInstance(RmMaterialBooking.this).isOnline()) {
                            new ProjectStockItemList().execute(SILVERFOX_BASE_URI, GET_MY_STOCK_ITEMS_LIST);
                        } else {
                            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
                            alertDialog2.setMessage("Network Issue");
                            alertDialog2.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();

                                        }
                                    });

                            alertDialog2.create();
                            alertDialog2.show();
                        }
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        itemNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // strSelectedItem first holds the shown name. It is replaced by the item code on
                // the first match, so later entries are compared against that code rather than the
                // name. For the placeholder nothing matches, and the field keeps "<Select Item
                // Name>".
                strSelectedItem = itemNameSpinner.getSelectedItem().toString();
                for (int i = 0; i < stockItemModels.size(); i++) {
                    if (strSelectedItem.toString().equals(stockItemModels.get(i).getStrGettItemName().toString())) {
                        strSelectedItem = stockItemModels.get(i).getStrGetItemCode().toString();
                        // Shows quantity and unit joined by a space; for example, Quantity "12"
                        // and Unit "NOS" show "12 NOS". Add later stores this whole text as the
                        // available quantity.
                        tvAvailableQty.setText(stockItemModels.get(i).getStrGetQuantity().toString()+" "+stockItemModels.get(i).getStrGettUnit().toString());
                        strUnit = stockItemModels.get(i).getStrGettUnit().toString();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        storeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the store choice to the id the stock services expect. "Select Store" keeps
                // the literal text and loads nothing.
                strSpinnerSelectedId = storeSpinner.getSelectedItem().toString();
                if (strSpinnerSelectedId.equals("Select Store")) {
                    strSpinnerSelectedId = "Select Store";
                } else if (strSpinnerSelectedId.equals("MY STOCK")) {
                    // My stock is keyed by the employee id read in preferences. It is empty if
                    // that preference was never saved.
                    strSpinnerSelectedId = strEmpId;
                    wsCaltegoryCall();
                } else if (strSpinnerSelectedId.equals("SITE STOCK")) {
                    // Site stock is keyed by the client contract id published by the PM or RM
                    // pending list. If checkpmOrrm is neither value, strSpinnerSelectedId keeps
                    // the text "SITE STOCK" and no categories load.
                    if (MainActivity_New.checkpmOrrm.equals("PM")) {
                        strSpinnerSelectedId = PmPendingListCustomAdapter.strClientContractId;
                        wsCaltegoryCall();
                    } else if (MainActivity_New.checkpmOrrm.equals("RM")) {
                        strSpinnerSelectedId = RmPendingCustomListAdapter.strClientContractId;
                        wsCaltegoryCall();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Binds every view used by the screen and registers this activity as click listener for the
     * five clickable ones. onCreate calls it before touching any view field.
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
        list = (ListView) findViewById(R.id.rm_material_booking_listview);
        qtyEdittext = (EditText) findViewById(R.id.rm_material_booking_qty_edittext);
        itemCategorySpinner = (SearchableSpinner) findViewById(R.id.rm_material_booking_item_category_spinner);
        itemNameSpinner = (SearchableSpinner) findViewById(R.id.rm_material_booking_item_spinner);
        tvAvailableQty  = (TextView) findViewById(R.id.rm_material_booking_avil_qty_textview);
        addButton = (ImageButton) findViewById(R.id.rm_material_booking_request_add);
        submitButton = (Button) findViewById(R.id.rm_material_booking_button_update);
        storeSpinner = (SearchableSpinner) findViewById(R.id.rm_material_booking_store_spinner);
        tvBilldate = (TextView) findViewById(R.id.material_booking_billdate_textview);
        tvBillNo = (TextView) findViewById(R.id.material_booking_bill_no_textview);
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    /**
     * Reads the employee id and the user id from two separate preference files, each under a key
     * matching its file name. A missing value gives an empty string, and that empty string is then
     * sent in requests.
     */
    public void preferences()
    {
        SharedPreferences sharedPrefs = getSharedPreferences("EmpId", Context.MODE_PRIVATE);
        strEmpId = sharedPrefs.getString("EmpId", "");
        SharedPreferences preferences = getSharedPreferences("id", Context.MODE_PRIVATE);
        strUserId = preferences.getString("id", "");
    }

    /**
     * Every action runs in onAnimationStart, so the work happens as soon as the fade begins rather
     * than after it ends.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Home clears the staged rows, restarts the main screen and finishes every
                        // activity in this task's affinity.
                        database.deleteMaterialBookingAll();
                        Intent intent = new Intent(RmMaterialBooking.this, MainActivity_New.class);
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
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Back arrow clears the staged rows like the back key, then closes with a
                        // slide-out transition.
                        database.deleteMaterialBookingAll();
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
                        // Profile opens on top of this screen without clearing anything, so staged
                        // rows remain when the user returns.
                        Intent profile = new Intent(RmMaterialBooking.this, Profile.class);
                        startActivity(profile);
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

            // Submit sends every staged row as its own request. The field count and the index
            // passed to each task let AddMaterialBooking tell when the last row has been
            // confirmed.
            case R.id.rm_material_booking_button_update:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        try {
                            strDocDate = tvBilldate.getText().toString();
                            strDocNo = tvBillNo.getText().toString();
                            files = database.getMaterialBooking();
                            // count and savedCount must be set before any task starts. Otherwise
                            // an early response could compare against the previous submit's
                            // totals. With no staged rows nothing is sent and no completion dialog
                            // appears.
                            count = files.size();
                            savedCount = 0;
                            for (i = 0; i < files.size(); i++) {
                                // Connectivity is checked per row, so while offline a submit of
                                // three rows shows three Network Issue dialogs and sends nothing.
                                if (NetWorkStatus.getInstance(RmMaterialBooking.this).isOnline()) {
                                    // Parameters by position: base URI, endpoint, item code,
                                    // quantity, date, document number, row index as text, unit.
                                    // AddMaterialBooking reads them back by these same positions.
                                    // The date sent is strBillDate from GetMaterialBookingDetails,
                                    // not the shown text read above.
                                    new AddMaterialBooking().execute(SILVERFOX_BASE_URI, ADD_MATERIAL_BOOKING,
                                            files.get(i).getStrItemCode().toString(),
                                            files.get(i).getStrItemQty().toString(),
                                            strBillDate, strDocNo, String.valueOf(i),files.get(i).getStrItemUnit().toString());
                                } else {
                                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
                                    alertDialog2.setMessage("Network Issue");
                                    alertDialog2.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();

                                                }
                                            });

                                    alertDialog2.create();
                                    alertDialog2.show();
                                }

                            }
                        } catch (Exception e){
                            System.out.println(e);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                submitButton.startAnimation(animation);
                break;



            // Validates in a fixed order: store, category, item, quantity. Only the first missing
            // input gets a dialog. The placeholder texts compared here must match the ones added
            // as the first spinner entries.
            case R.id.rm_material_booking_request_add:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        try {
                            if (storeSpinner.getSelectedItem().toString().equals("Select Store")) {
                                Util.dialog(RmMaterialBooking.this,
                                        getResources().getString(R.string.data_validation_spinner) + " " + "'Store'");
                            } else if (itemCategorySpinner.getSelectedItem().toString().equals("<Select Item Category>")) {
                                Util.dialog(RmMaterialBooking.this,
                                        getResources().getString(R.string.data_validation_spinner) + " " + "'Item Category'");
                            } else if (itemNameSpinner.getSelectedItem().toString().equals("<Select Item Name>")) {
                                Util.dialog(RmMaterialBooking.this,
                                        getResources().getString(R.string.data_validation_spinner) + " " + "'Item Name'");
                            } else if (qtyEdittext.getText().toString().equals("")) {
                                Util.dialog(RmMaterialBooking.this,
                                        getResources().getString(R.string.data_validation_edittext) + " " + "'Quantity'");
                            } else {
                                strQty = qtyEdittext.getText().toString();
                                strAvailQty = tvAvailableQty.getText().toString();
                                strItemName = itemNameSpinner.getSelectedItem().toString();
                                strUnit = strUnit;
                                strBillNo = tvBillNo.getText().toString();
                                // Stores the row with the store id, category code, item code,
                                // shown item name, available quantity text, quantity, unit,
                                // document date and number. Together these make one pending
                                // booking in the local table.
                                database.addMaterialBooking(strSpinnerSelectedId,strCategoryId, strSelectedItem, strItemName,
                                        strAvailQty, strQty,strUnit, strBillDate,strBillNo);
                                // The list is rebuilt from the database rather than appended to,
                                // so it always shows exactly what Submit will send.
                                files = database.getMaterialBooking();
                                adapter = new MaterialBookingCustomAdapter(RmMaterialBooking.this, files);
                                list.setAdapter(adapter);
                                // Resetting the spinners to their placeholders prepares the form
                                // for the next row. If the store selection changes, its listener
                                // runs and sets strSpinnerSelectedId back to "Select Store".
                                storeSpinner.setSelection(0);
                                itemCategorySpinner.setSelection(0);
                                itemNameSpinner.setSelection(0);
                                tvAvailableQty.setText("");
                                qtyEdittext.setText("");
                            }
                        }catch (Exception e){
                            System.out.println(e);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                addButton.startAnimation(animation);
                break;
        }

    }

    /**
     * Shows the Network Issue dialog when offline and does nothing when online; it starts no
     * request itself.
     */
    public void wsCall() {
        if (!NetWorkStatus.getInstance(RmMaterialBooking.this).isOnline()) {
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
            alertDialog2.setMessage("Network Issue");
            alertDialog2.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    });

            alertDialog2.create();
            alertDialog2.show();
        }
    }

    /**
     * Starts the category request for the current strSpinnerSelectedId, or shows the Network Issue
     * dialog when offline.
     */
    public void wsCaltegoryCall() {
        if (NetWorkStatus.getInstance(RmMaterialBooking.this).isOnline()) {
            new ProjectStockCategoryList().execute(SILVERFOX_BASE_URI, GET_MY_STOCK_ITEM_CATEGORY_LIST);
        } else {
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
            alertDialog2.setMessage("Network Issue");
            alertDialog2.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    });

            alertDialog2.create();
            alertDialog2.show();
        }
    }

    /**
     * Starts the request for the document number and date shown in the header. onCreate calls it
     * once per screen creation.
     */
    public void wsMaterialBooking() {
        if (NetWorkStatus.getInstance(RmMaterialBooking.this).isOnline()) {
            new GetMaterialBookingDetails().execute(SILVERFOX_BASE_URI, GET_MATERIAL_BOOKING_DOC_DETAILS);
        } else {
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
            alertDialog2.setMessage("Network Issue");
            alertDialog2.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();

                        }
                    });

            alertDialog2.create();
            alertDialog2.show();
        }
    }



    /**
     * Loads the categories available in the chosen store, sending strSpinnerSelectedId as the
     * employee id. The parsed response comes back through categoryObj.
     */
    class ProjectStockCategoryList extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and only fills categoryObj. The return value is unused, so
            // onPostExecute depends on this field being written before it runs.
            stockCategoryModel = new ProjectStockCategoryModel();
            stockCategoryModel.setStrPostUserName(USERNAME);
            stockCategoryModel.setStrPostPassWord(PASSWORD);
            stockCategoryModel.setStrPostEmpID(strSpinnerSelectedId);
            categoryObj = jsonParser.ProjectStockCategory(params[0], params[1], stockCategoryModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog blocks input until onPostExecute dismisses it,
            // whether the request succeeded or not.
            dialog = new Dialog(RmMaterialBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String file_url) {

            // A null result is treated as a server failure. Any previous category list and spinner
            // contents are left in place.
            if (categoryObj != null) {
                try {
                    // Both lists are rebuilt from scratch. The placeholder is added first, so
                    // index 0 of the spinner is never a real category.
                    stockCategoryModels = new ArrayList<ProjectStockCategoryModel>();
                    stringCategorylist = new ArrayList<>();
                    stringCategorylist.add("<Select Item Category>");
                    // Expected shape: a MyStock array whose entries each hold an ItemCategory
                    // array of objects with ItemCategory and ItemCategoryCOde. Categories from all
                    // MyStock entries are merged into one list.
                    JSONArray categoryName = categoryObj.getJSONArray("MyStock");
                    for (int i = 0; i < categoryName.length(); i++) {
                        JSONObject jsonArray = categoryName.getJSONObject(i);
                        JSONArray category = jsonArray.getJSONArray("ItemCategory");
                        for (int j = 0; j < category.length(); j++) {
                            ProjectStockCategoryModel model = new ProjectStockCategoryModel();
                            JSONObject catName = category.getJSONObject(j);
                            model.setStrItemCategory(catName.getString("ItemCategory").toString());
                            model.setStrItemCategoryCOde(catName.getString("ItemCategoryCOde").toString());
                            stringCategorylist.add(model.getStrItemCategory().toUpperCase());
                            stockCategoryModels.add(model);
                        }
                    }
                    spinAdapter = new ArrayAdapter<>(RmMaterialBooking.this, R.layout.spinner_item, R.id.spinner_item, stringCategorylist);
                    spinAdapter.setDropDownViewResource(R.layout.spinner_item);
                    itemCategorySpinner.setAdapter(spinAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
                alertDialog2.setMessage("Server Issue Please try later");
                alertDialog2.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        });

                alertDialog2.create();
                alertDialog2.show();
            }
            // Dismissed after either branch, so the dialog never stays up after the request
            // finishes.
            dialog.dismiss();

        }
    }



    /**
     * Loads the items of the selected category, sending the chosen store and strCategoryId. The result
     * comes back through itemNameObj.
     */
    class ProjectStockItemList extends AsyncTask<String, String, String> {

        /**
         * Blocking progress dialog shown for the duration of the item request.
         */
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // Sends both the store id and the category code chosen by the listeners, so a store
            // change followed by a category change is needed for a consistent pair.
            stockItemModel = new ProjectStockCategoryModel();
            stockItemModel.setStrPostUserName(USERNAME);
            stockItemModel.setStrPostPassWord(PASSWORD);
            stockItemModel.setStrPostEmpID(strSpinnerSelectedId);
            stockItemModel.setStrPostCAtegoryCode(strCategoryId);
            itemNameObj = jsonParser.ProjectStockItemName(params[0], params[1], stockItemModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(RmMaterialBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String file_url) {

            // A null result shows the server dialog and leaves the previous item list in place.
            if (itemNameObj != null) {
                try {
                    // Placeholder first again, so spinner position p maps to stockItemModels.get(p
                    // - 1).
                    stockItemModels = new ArrayList<ProjectStockCategoryModel>();
                    stringItemList = new ArrayList<>();
                    stringItemList.add("<Select Item Name>");
                    // Expected shape: a MyStock array whose entries each hold an Items array of
                    // objects with ItemCode, ItemName, Location, Quantity and Unit. A missing key
                    // raises JSONException, which abandons the rest of the parse.
                    JSONArray itemArray = itemNameObj.getJSONArray("MyStock");
                    for (int i = 0; i < itemArray.length(); i++) {
                        JSONObject jsonArray = itemArray.getJSONObject(i);
                        JSONArray itemname = jsonArray.getJSONArray("Items");
                        for (int j = 0; j < itemname.length(); j++) {
                            ProjectStockCategoryModel itemModel = new ProjectStockCategoryModel();
                            JSONObject objName = itemname.getJSONObject(j);
                            itemModel.setStrGetItemCode(objName.getString("ItemCode").toString());
                            itemModel.setStrGettItemName(objName.getString("ItemName").toString());
                            itemModel.setStrGetLocation(objName.getString("Location").toString());
                            itemModel.setStrGetQuantity(objName.getString("Quantity").toString());
                            itemModel.setStrGettUnit(objName.getString("Unit").toString());
                            stockItemModels.add(itemModel);
                            stringItemList.add(itemModel.getStrGettItemName().toString());
                        }
                    }
                    spinItemAdapter = new ArrayAdapter<String>(RmMaterialBooking.this, R.layout.spinner_item, R.id.spinner_item, stringItemList);
                    spinItemAdapter.setDropDownViewResource(R.layout.spinner_item);
                    itemNameSpinner.setAdapter(spinItemAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
                alertDialog2.setMessage("Server Issue Please try later");
                alertDialog2.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        });

                alertDialog2.create();
                alertDialog2.show();
            }
            dialog.dismiss();

        }
    }



    /**
     * Fetches the material bookings already saved for the work order. It keeps only entries whose
     * ResponseStatus is Success in rmMaterialBookingSaveModels.
     */
    class GetMaterialBookingList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            getrequestModelList = new RmMaterialBookingSaveModel();
            getrequestModelList.setStrUserName(USERNAME);
            getrequestModelList.setStrPassWord(PASSWORD);
            getrequestModelList.setStrPostWoID(strWoId);
            getlistObj = jsonParser.GetMaterialList(params[0], params[1], getrequestModelList);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the other tasks, this progress dialog can be cancelled by the user.
            // pDialog.dismiss still runs when the task finishes.
            pDialog = new ProgressDialog(RmMaterialBooking.this);
            pDialog.setTitle("Please Wait");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String file_url) {


            if (getlistObj != null) {
                try {
                    JSONArray stocklist = getlistObj.getJSONArray("StockRequest");
                    rmMaterialBookingSaveModels = new ArrayList<>();
                    for (int i = 0; i < stocklist.length(); i++) {
                        JSONObject getResponse = stocklist.getJSONObject(i);
                        RmMaterialBookingSaveModel model = new RmMaterialBookingSaveModel();
                        model.setStrResponseStatus(getResponse.getString("ResponseStatus"));
                        model.setStrSessionID(getResponse.getString("SessionID"));
                        // Entries that did not succeed are skipped entirely, so the list length
                        // can be smaller than the StockRequest array.
                        if (model.getStrResponseStatus().toString().equals("Success")) {
                            JSONObject getJsonObject = getResponse.getJSONObject("MaterialBooking");
                            model.setStrId(getJsonObject.getString("Id").toString());
                            model.setStrItemName(getJsonObject.getString("ItemName").toString());
                            model.setStrQuantity(getJsonObject.getString("Quantity").toString());
                            model.setStrUnit(getJsonObject.getString("Unit").toString());
                            model.setStrWokOrderId(getJsonObject.getString("WokOrderId").toString());
                            rmMaterialBookingSaveModels.add(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
                alertDialog2.setMessage("Server Issue Please try later");
                alertDialog2.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog2.create();
                alertDialog2.show();
            }
            pDialog.dismiss();
        }
    }



    /**
     * Sends one staged row. The row's index travels through doInBackground and back as the
     * onPostExecute argument, so completion can be matched to the last row.
     */
    class AddMaterialBooking extends AsyncTask<String, String, String>
    {
        /**
         * Per-request copies of the parameters, so concurrent tasks do not share item data.
         * saveRequestModel itself is an activity field that each task replaces.
         */
        Dialog dialog; String itemcode, qty, docdate, docno,strcount, strUnit ;
        JSONObject saveMaterailBooking;

        @Override
        protected String doInBackground(String... params) {
            itemcode = params[2];
            qty = params[3];
            docdate = params[4];
            docno = params[5];
            strcount = params[6];
            strUnit = params[7];
            saveRequestModel = new RmMaterialBookingSaveModel();
            saveRequestModel.setStrUserName(USERNAME);
            saveRequestModel.setStrPassWord(PASSWORD);
            saveRequestModel.setStrPostItemCode(itemcode);
            // Employee, work order and user ids come from activity fields read at the time the
            // task runs, not from the staged row.
            saveRequestModel.setStrPostEmpId(strEmpId);
            saveRequestModel.setStrPostWoID(strWoId);
            saveRequestModel.setStrPostQuantity(qty);
            saveRequestModel.setStrPostUserId(strUserId);
            saveRequestModel.setStrPostDocDate(docdate);
            saveRequestModel.setStrPostDocNo(docno);
            saveRequestModel.setStrUnit(strUnit);
            // The server response is stored in a field of this task rather than returned, so
            // onPostExecute reads saveMaterailBooking for the result and uses its argument only as
            // the row index.
            saveMaterailBooking = jsonParser.AddMaterialBooking(params[0], params[1], saveRequestModel);
            return strcount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each row's task shows its own non-cancelable progress dialog.
            dialog = new Dialog(RmMaterialBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String k) {
            // A null response shows the server dialog and does not count toward savedCount. In
            // that case the completion dialog cannot appear for this submit.
            if (saveMaterailBooking != null) {
                try {
                    // The result is read from an Expense array. Every entry whose ResponseStatus
                    // is Success clears the form and counts once toward savedCount.
                    JSONArray Array = saveMaterailBooking.getJSONArray("Expense");
                    for (int i = 0; i < Array.length(); i++) {
                        JSONObject resultObject = Array.getJSONObject(i);
                        StockRequestCategoryModel model = new StockRequestCategoryModel();
                        model.setStrResponseStatus(resultObject.getString("ResponseStatus"));
                        model.setStrSessionID(resultObject.getString("SessionID"));
                        if (model.getStrResponseStatus().toString().equals("Success")) {
                            itemCategorySpinner.setSelection(0);
                            itemNameSpinner.setSelection(0);
                            tvAvailableQty.setText("");
                            qtyEdittext.setText("");
                            // Each task hands its row index back as k. count was set to the number
                            // of staged rows at submit time. So the completion dialog appears only
                            // for the response to the last row (index count-1), and only if every
                            // staged row reported Success. With three staged rows, only the task sent
                            // with "2" can show it.
                            savedCount++;
                            if (Integer.parseInt(k)==count-1 && savedCount==count)
                            {
                                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
                                alertDialog2.setMessage(" Material booking saved successfully...");
                                alertDialog2.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // Confirming success empties the staged table and
                                                // closes the screen. Dismissing the dialog any other
                                                // way leaves both in place.
                                                database.deleteMaterialBookingAll();
                                                finish();
                                            }
                                        });
                                alertDialog2.create();
                                alertDialog2.show();
                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
                alertDialog2.setMessage("Server Issue Please try later");
                alertDialog2.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog2.create();
                alertDialog2.show();
            }
            // Dismissed after either outcome.
            dialog.dismiss();
        }
    }



    /**
     * Fetches the document number and date for the booking header. It sends only the service
     * credentials, with no work order or employee id.
     */
    class GetMaterialBookingDetails extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            stockCategoryModel = new ProjectStockCategoryModel();
            stockCategoryModel.setStrPostUserName(USERNAME);
            stockCategoryModel.setStrPostPassWord(PASSWORD);
            // The credential-only model is passed to the detail endpoint; the parsed result is
            // left in bookingDetailObj.
            bookingDetailObj = jsonParser.MaterialBookingDetail(params[0], params[1], stockCategoryModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(RmMaterialBooking.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String file_url) {

            // A null response leaves the header labels empty and strBillDate null. A later Submit
            // then sends a null date.
            if (bookingDetailObj != null) {
                try {

                    // Each MaterialList entry overwrites the header, so with several entries the
                    // last one wins.
                    JSONArray categoryName = bookingDetailObj.getJSONArray("MaterialList");
                            for (int i = 0; i < categoryName.length(); i++) {
                        JSONObject category = categoryName.getJSONObject(i);
                        String stBilldate = category.getString("DocDate").toString();
                        String str = category.getString("DocNo").toString();
                        // Keeps only the part before the first "T": a value shaped like
                        // yyyy-MM-ddThh:mm:ss becomes yyyy-MM-dd. That raw date is stored for
                        // submission, and a reformatted copy goes to the label.
                        String date = stBilldate.split("T")[0];
                        strBillDate = date;
                        String newStartDate = Util.getDateFormate(date.toUpperCase());
                        tvBilldate.setText(newStartDate);
                        tvBillNo.setText(str);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmMaterialBooking.this);
                alertDialog2.setMessage("Server Issue Please try later");
                alertDialog2.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        });

                alertDialog2.create();
                alertDialog2.show();
            }
            // Always dismissed, so the header request never leaves the screen blocked.
            dialog.dismiss();

        }
    }

}
