/*
 * Runs a stock request screen where a technician picks an item category, then an item, enters a
 * quantity and queues lines in the local Database before sending them to the server. Loading is
 * chained: onCreate starts GetStockBookingDetails, whose reply fills the document number and date
 * and starts StockRequestCategoryList; picking a category starts StockRequestItemList, and picking
 * an item starts StockRequestItemDetails to show the available quantity. Each AsyncTask writes its
 * parsed JSON to an activity field in doInBackground and reads it back in onPostExecute. The
 * request button sends one AddStockReq per queued row, and the shared count and requestFailed
 * fields decide whether the last reply confirms the request and clears the queue.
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
import com.obralin.technicianapp.screens.Adapters.ContractListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.Adapters.StockRequestCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.StockRequestCategoryModel;
import com.obralin.technicianapp.screens.beans.StockRequestDbModel;
import com.obralin.technicianapp.screens.common.Constants;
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

/**
 * The activity is its own click listener; onClick routes each button through the shared fade
 * animation, so each action starts when its animation starts.
 */
@SuppressWarnings("deprecation")
public class StockRequest extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shows the queued rows, read back from the local Database after each add.
     */
    ListView list;
    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    Animation animation;
    TextView actionbarTitle;
    /**
     * Request bodies built inside doInBackground; each task run creates a new one, so no request
     * state carries over between runs.
     */
    StockRequestCategoryModel stockCategoryModel, stockItemModel, stockItemDetailModel, stockListModel, saveRequestModel;
    /**
     * Parsed replies: each task's doInBackground writes one of these and its onPostExecute reads
     * it on the UI thread. A null value means the parser returned nothing and leads to the
     * server-issue dialog.
     */
    JSONObject categoryObj, itemNameObj, itemDetailObj, stockListModelObj, obj, bookingDetailObj;
    /**
     * stockCategoryModels and stockItemModels hold the name and code pairs behind the two
     * spinners. A model's index is one less than its spinner position, because position 0 of each
     * spinner is a placeholder.
     */
    ArrayList<StockRequestCategoryModel> stockCategoryModels, stockItemModels, listModel;
    SearchableSpinner itemCategorySpinner, itemNameSpinner;
    ArrayList<String> stringCategorylist, stringItemList;
    ArrayAdapter<String> spinAdapter, spinItemAdapter;
    /**
     * strCategoryId and strItemCode first receive the selected display name and are then
     * overwritten with the matching code. If no model matches, as for a placeholder, they keep the
     * name. The "0" defaults hold until the first selection.
     */
    String strselectedCategory,
            strCategoryId = "0", strUnit, strQty, strItemCode = "0", strAvblQty, strItemName, strCategory,
            strDate, strUserId, strDocNo, strDocDate, str_firstName, strEmpId, strBillDate, strBillNo, strStoreType, strStoreLinkId;
    EditText qtyEtittext;
    ImageButton addButton;
    Button buttonRequest;
    ArrayList<StockRequestDbModel> stockRequestDbModels;
    /**
     * i is the index of the send loop. count is the number of queued rows when Request was
     * pressed, and AddStockReq compares its row index with count - 1 to find the last row.
     */
    int i, count;


    TextView tvAvailableQty, tvDocDate, tvDocNo, tvRequestedBy, tvUnit;
    JsonParser jsonParser;
    StockRequestCustomAdapter adapter;
    ArrayList<ListData> communityList;
    /**
     * Marks whether the send loop has reached its last row.
     */
    boolean flag = false;
    /**
     * Reset before a send starts and set by any row that could not be sent or got no Success
     * reply; the last row's success dialog is shown only while it is still false.
     */
    boolean requestFailed = false;
JSONArray jsonArray;
    /**
     * Local store of queued request rows; rows stay there until a confirmed send or one of the
     * exits clears them.
     */
    Database database;


    /**
     * Setup order matters: views are bound before icons and listeners use them, preferences are
     * read before the screen switch copies strEmpId and str_firstName, and strDate is set before
     * wsCall. The spinner listeners are attached after wsCall starts, which works because the
     * spinners get adapters only in later onPostExecute calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_request);
        readElements();
        jsonParser = new JsonParser();
        database = new Database(StockRequest.this);

        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        // One fade from 30% to full opacity over 500 ms is shared by all buttons; onClick replaces
        // its listener before each start.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        createSampleData();
        preferences();

        // MainActivity_New.checkScreen names the screen that opened this one and picks the store
        // type, the store link id sent with every line, the requested-by text and the title. If it
        // matches none of the four values, strStoreType and strStoreLinkId stay null. The link ids
        // are read from static fields of the list adapters, so those fields need to be set before
        // this activity starts.
        if (MainActivity_New.checkScreen.equals("Mystock")) {
            strStoreType = "1";
            strStoreLinkId = strEmpId;
            tvRequestedBy.setText(str_firstName);
            actionbarTitle.setText("TRANSFER REQUEST");
        } else if (MainActivity_New.checkScreen.equals("ProjectStock")) {
            strStoreType = "2";
            strStoreLinkId = ContractListCustomAdapter.strContractId;
            tvRequestedBy.setText(ContractListCustomAdapter.strCustomerName);
            actionbarTitle.setText("TRANSFER REQUEST");
        } else if (MainActivity_New.checkScreen.equals("RmPendingWo")) {
            strStoreType = "9";
            strStoreLinkId = RmPendingCustomListAdapter.strWoId;
            tvRequestedBy.setText(RmPendingCustomListAdapter.strCustomerContract);
            actionbarTitle.setText("ISSUE REQUEST");
        } else if (MainActivity_New.checkScreen.equals("pmPending")) {
            strStoreType = "9";
            strStoreLinkId = PmPendingListCustomAdapter.strWoID;
            tvRequestedBy.setText(PmPendingListCustomAdapter.strCustomerName);
            actionbarTitle.setText("ISSUE REQUEST");
        }

        // The field strDate is read by GetStockList; GetStockBookingDetails uses a local variable
        // of the same name.
        strDate = Util.getdate();
        // Starts the loading chain; the booking-details reply then triggers the category list.
        wsCall();

        spinnerSelection();

        // Lets the quantity be typed as a decimal number on a numeric keypad.
        qtyEtittext.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        qtyEtittext.addTextChangedListener(new CustomTextWatcher(qtyEtittext));

    }


    /**
     * Fills communityList with 20 ListData rows, each named with a fixed text plus its index from
     * 0 to 19.
     */
    public void createSampleData() {

        communityList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ListData rowItem = new ListData();
            rowItem.setName("Lake Inspection ommunity " + i);
            communityList.add(rowItem);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; queued rows are then deleted so they are not
        // left in the Database, and the transition slides the screen out to the right.
        super.onBackPressed();
        database.deleteStockRequestAll();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    /**
     * Reads the user id, employee id and first name, each from its own preferences file under a
     * key of the same name. A missing value becomes an empty string, which is later sent or shown
     * as is.
     */
    public void preferences() {
        SharedPreferences prf = getSharedPreferences("id",
                Context.MODE_PRIVATE);
        String id = prf.getString("id", "");
        strUserId = id;

        SharedPreferences prf1 = getSharedPreferences("EmpId",
                Context.MODE_PRIVATE);
        String EmpId = prf1.getString("EmpId", "");
        strEmpId = EmpId;

        SharedPreferences protect = getSharedPreferences("first",
                Context.MODE_PRIVATE);
        String first = protect.getString("first", "");
        str_firstName = first;

    }

    /**
     * Binds all views by id and registers this activity as the click listener of the three
     * action-bar areas and the add and request buttons. It must run before any other method
     * touches these fields.
     */
    public void readElements() {

        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);

        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);

        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView) findViewById(R.id.stock_request_listview);
        qtyEtittext = (EditText) findViewById(R.id.stock_request_qty_edittext);
        itemCategorySpinner = (SearchableSpinner) findViewById(R.id.stock_request_item_category_spinner);
        itemNameSpinner = (SearchableSpinner) findViewById(R.id.stock_request_item_name_spinner);
        tvAvailableQty = (TextView) findViewById(R.id.stock_request_qty_textview);
        addButton = (ImageButton) findViewById(R.id.stock_request_add);
        buttonRequest = (Button) findViewById(R.id.stock_request_button_request);
        tvDocDate = (TextView) findViewById(R.id.stock_request_billdate_textview);
        tvDocNo = (TextView) findViewById(R.id.stock_request_bill_no_textview);
        tvRequestedBy = (TextView) findViewById(R.id.stock_request_item_requested_by_textview);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);

        addButton.setOnClickListener(this);
        buttonRequest.setOnClickListener(this);


    }

    /**
     * Wires the two cascading spinners. Because they show names, each listener scans its model
     * list for an entry whose name equals the selection and, on a match, swaps in that entry's
     * code and starts the next request.
     */
    public void spinnerSelection() {


        itemCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                // Both fields get the display name; strCategory keeps it for the stored row, while
                // strCategoryId is replaced by the code below. Example: choosing a category whose
                // model has code C leaves strCategory as its name and sets strCategoryId to C
                // before StockRequestItemList reads it.
                strCategoryId = itemCategorySpinner.getSelectedItem().toString();
                strCategory = itemCategorySpinner.getSelectedItem().toString();

                // Map the selected category name to its code, then load its items
                for (int i = 0; i < stockCategoryModels.size(); i++) {
                    if (strCategoryId.equals(stockCategoryModels.get(i).getStrItemCategory().toString())) {
                        strCategoryId = stockCategoryModels.get(i).getStrItemCategoryCOde()
                                .toString();
                        // The network check runs on a match; offline only shows a dialog, and the
                        // item spinner keeps its previous entries.
                        if (NetWorkStatus.getInstance(StockRequest.this).isOnline()) {
                            // StockRequestItemList reads strCategoryId in doInBackground, so the
                            // code has to be assigned before execute.
                            new StockRequestItemList().execute(Constants.SILVERFOX_BASE_URI, Constants.GET_STOCK_REQ_ITEMS_LIST);


                        } else {
                            AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                            alertint.setMessage("Network Issue");
                            alertint.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert11 = alertint.create();
                            alert11.show();
                        }

                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        itemNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                // strItemName keeps the name for the stored row; strItemCode becomes the item's
                // code, which StockRequestItemDetails reads in the background.
                strItemCode = itemNameSpinner.getSelectedItem().toString();
                strItemName = itemNameSpinner.getSelectedItem().toString();


                // Map the selected item name to its code, then load its details
                for (int i = 0; i < stockItemModels.size(); i++) {
                    if (strItemCode.equals(stockItemModels.get(i).getStrItemName().toString())) {
                        strItemCode = stockItemModels.get(i).getStrItemCode().toString();
                        if (NetWorkStatus.getInstance(StockRequest.this).isOnline()) {
                            // The details reply sets strAvblQty and strUnit, which validation
                            // later copies into the queued row.
                            new StockRequestItemDetails().execute(Constants.SILVERFOX_BASE_URI, Constants.GET_STOCK_REQUEST_ITEM_DETAILS_LIST);


                        } else {
                            AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                            alertint.setMessage("Network Issue");
                            alertint.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert11 = alertint.create();
                            alert11.show();
                        }

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {


            }

        });


    }

    /**
     * Starts GetStockBookingDetails when online. Offline it only shows a dialog, and since the
     * category list is started from that task's reply, the spinners then stay empty.
     */
    public void wsCall() {
        if (NetWorkStatus.getInstance(StockRequest.this).isOnline()) {
            new GetStockBookingDetails().execute(Constants.SILVERFOX_BASE_URI, Constants.GET_STOCK_DOC_DETAILS);

        } else {
            AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
            alertint.setMessage("Network Issue");
            alertint.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = alertint.create();
            alert11.show();
        }


    }

    /**
     * Called from the booking-details reply, once per StockList entry.
     */
    public void wsCategoryCall() {
        if (NetWorkStatus.getInstance(StockRequest.this).isOnline()) {
            new StockRequestCategoryList().execute(Constants.SILVERFOX_BASE_URI, Constants.GET_STOCK_REQUEST_ITEM_CATEGORY_LIST);

        } else {
            AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
            alertint.setMessage("Network Issue");
            alertint.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = alertint.create();
            alert11.show();
        }


    }

    /**
     * Runs the checks in order and stops at the first failure with a dialog; a row is added only
     * when all pass. Any exception, such as a null selected item while a spinner has no adapter,
     * is printed and no row is added.
     */
    public void validation() {
        try {
            if (itemCategorySpinner.getSelectedItem()
                    .toString().equals("<Select Item Category>")) {
                Util.dialog(this, "Please fill the 'Item Category'");
            } else if (itemNameSpinner.getCount() == 0) {
                Util.dialog(this, "Please fill the 'Item Category'");

            } else if (itemNameSpinner.getSelectedItem()
                    .toString().equals("<Select Item Name>")) {
                Util.dialog(this, "Please fill the 'Item Name'");

            } else if (qtyEtittext.getText().toString().equals("")) {
                Util.dialog(this, "Please enter the 'Quantity'");

            } else {
                // strAvblQty and strUnit hold whatever the last StockRequestItemDetails reply set.
                strAvblQty = strAvblQty;
                strUnit = strUnit;
                strQty = qtyEtittext.getText().toString();
                // strBillDate is the date part saved by GetStockBookingDetails; the document
                // number is read back from its text view.
                strDocDate = strBillDate;
                strDocNo = tvDocNo.getText().toString();


                // Every queued row carries the same document number and date. The list is rebuilt
                // from all stored rows, not only the new one.
                database.addStockReq(strCategory, strCategoryId, strItemName, strItemCode, strAvblQty, strQty, strUnit, strDocDate, strDocNo);
                stockRequestDbModels = database.getStockReqest();
                adapter = new StockRequestCustomAdapter(StockRequest.this, stockRequestDbModels);
                list.setAdapter(adapter);
                // Resetting both spinners to their placeholders and clearing the quantity prepares
                // the next line; the category placeholder matches no model, so selecting it starts
                // no request.
                itemCategorySpinner.setSelection(0);
                itemNameSpinner.setSelection(0);
                tvAvailableQty.setText("");
                qtyEtittext.setText("");
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Each case installs a new listener on the shared animation and starts it on the tapped view.
     * The work runs in onAnimationStart, so it happens as the fade begins, and a later tap
     * replaces the listener set by an earlier one.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Back icon: the same exit as onBackPressed, clearing queued rows before finishing.
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        database.deleteStockRequestAll();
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

            // Profile opens on top of this screen and leaves the queued rows in place.
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent intent = new Intent(StockRequest.this, Profile.class);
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

            // Home clears queued rows, restarts MainActivity_New in a cleared task and finishes
            // every activity of this affinity.
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        database.deleteStockRequestAll();
                        Intent intent = new Intent(StockRequest.this, MainActivity_New.class);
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

            // Add validates the form and queues one row.
            case R.id.stock_request_add:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        validation();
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
            // Request sends every queued row.
            case R.id.stock_request_button_request:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        try {
                            // These assignments only update the form fields; what is sent comes
                            // from the stored rows read next.
                            strAvblQty = strAvblQty;
                            strUnit = strUnit;
                            strQty = qtyEtittext.getText().toString();
                            strDocDate = strBillDate;
                            strDocNo = tvDocNo.getText().toString();

                            // count is fixed and requestFailed reset before any task runs, so
                            // AddStockReq sees this send's totals. An empty queue runs no
                            // iteration, sends nothing and shows nothing.
                            stockRequestDbModels = database.getStockReqest();
                            count = stockRequestDbModels.size();
                            requestFailed = false;
                            // Send each stored row; its index is passed so the last response can show the success dialog
                            for (i = 0; i < stockRequestDbModels.size(); i++) {

                                // execute uses AsyncTask's default serial executor, so rows are
                                // sent and answered in index order, and the last row's
                                // onPostExecute runs after the others have set requestFailed.
                                // Example with 3 rows: tasks carry indices 0, 1 and 2, and only
                                // index 2 with count 3 can show the success dialog.
                                if (NetWorkStatus.getInstance(StockRequest.this).isOnline()) {
                                    new AddStockReq().execute(Constants.SILVERFOX_BASE_URI, Constants.ADD_STOCK_REQUEST_ITEMS,
                                            stockRequestDbModels.get(i).getStrItemCategoryCode().toString(),
                                            stockRequestDbModels.get(i).getStrItemNameCode().toString(),
                                            stockRequestDbModels.get(i).getStrAvlQty().toString(),
                                            stockRequestDbModels.get(i).getStrQty().toString(),
                                            stockRequestDbModels.get(i).getStrUnit().toString(),
                                            stockRequestDbModels.get(i).getStrDocDate().toString(),
                                            stockRequestDbModels.get(i).getStrDocNo().toString(),
                                            String.valueOf(i));


                                } else {
                                    // A row found offline is never sent and marks the whole send
                                    // as failed, so no success dialog appears and the rows stay
                                    // stored for another try.
                                    requestFailed = true;
                                    AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                                    alertint.setMessage("Network Issue");
                                    alertint.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alert11 = alertint.create();
                                    alert11.show();
                                }

                                // After the loop, flag is true only if the loop reached the last
                                // row.
                                if (i == stockRequestDbModels.size() - 1) {
                                    flag = true;
                                } else {
                                    flag = false;
                                }

                            }


                        } catch (Exception e) {
                            System.out.println(e);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                buttonRequest.startAnimation(animation);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the user id and strDate and parses a StockRequest array. For each entry whose
     * ResponseStatus is Success, it copies the nested StockRequest object's id, item name,
     * quantity and unit into a new model; listModel is recreated on every reply.
     */
    class GetStockList extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {

            stockListModel = new StockRequestCategoryModel();

            stockListModel.setStrUserName(Constants.USERNAME);
            stockListModel.setStrPassWord(Constants.PASSWORD);
            stockListModel.setStrPostDate(strDate);
            stockListModel.setStrUserId(strUserId);
            stockListModelObj = jsonParser.GetStockList(params[0], params[1], stockListModel);


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Uses a cancelable ProgressDialog, unlike the non-cancelable custom dialogs of the
            // other tasks.
            pDialog = new ProgressDialog(StockRequest.this);
            pDialog.setTitle("Please Wait");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {


            // A null reply shows the server-issue dialog and a JSON error is only printed; the
            // progress dialog is dismissed on both paths.
            if (stockListModelObj != null) {


                try {
                    listModel = new ArrayList<>();
                    JSONArray jsonArray = stockListModelObj.getJSONArray("StockRequest");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        StockRequestCategoryModel stockCategoryModel = new StockRequestCategoryModel();
                        stockCategoryModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        stockCategoryModel.setStrSessionID(jsonObject.getString("SessionID"));


                        // Only Success entries have their nested object read; other entries keep
                        // only the status and session id.
                        if (stockCategoryModel.getStrResponseStatus().toString().equals("Success")) {

                            JSONObject jsonObjectItem = jsonObject.getJSONObject("StockRequest");
                            stockCategoryModel.setStrId(jsonObjectItem.getString("Id"));
                            stockCategoryModel.setStrItemName(jsonObjectItem.getString("ItemName"));
                            stockCategoryModel.setStrGetAvailQuantity(jsonObjectItem.getString("Quantity"));
                            stockCategoryModel.setStrUnit(jsonObjectItem.getString("Unit"));


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                alertint.setMessage("Server Issue Please try later");
                alertint.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = alertint.create();
                alert11.show();
            }

            pDialog.dismiss();
        }

    }

    /**
     * Sends one queued row and judges it by its own reply. The parameters are base URI, method,
     * then category code, item code, available quantity, quantity, unit, document date, document
     * number and row index, in that order. The index is returned from doInBackground, so
     * onPostExecute receives it as s.
     */
    class AddStockReq extends AsyncTask<String, String, String> {


        /**
         * Copies of this task's parameters; strcount is the row index as text.
         */
        String cateCode, itemCode, avlQty, qty, unit, docDate, docNo, strcount;
        /**
         * Starts false and becomes true only when the reply has a Success entry; a null, failed or
         * unreadable reply leaves it false.
         */
        boolean lineSucceeded;
        JSONObject saveRequestObj;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {

            cateCode = params[2];
            itemCode = params[3];
            avlQty = params[4];
            qty = params[5];
            unit = params[6];
            docDate = params[7];
            docNo = params[8];
            strcount = params[9];


            // Store type, link id and user id come from activity fields set in onCreate, so every
            // row of a send shares them.
            saveRequestModel = new StockRequestCategoryModel();

            saveRequestModel.setStrUserName(Constants.USERNAME);
            saveRequestModel.setStrPassWord(Constants.PASSWORD);
            saveRequestModel.setStrItemCategoryCode(cateCode);
            saveRequestModel.setStrPostItemCode(itemCode);
            saveRequestModel.setStrGetAvailQuantity(avlQty);
            saveRequestModel.setStrPostQuantity(qty);
            saveRequestModel.setStrUnit(unit);
            saveRequestModel.setStrUserId(strUserId);
            saveRequestModel.setStrPostDocDate(docDate);
            saveRequestModel.setStrPostDocNo(docNo);
            saveRequestModel.setStrPostStoreType(strStoreType);
            saveRequestModel.setStrStoreLinkId(strStoreLinkId);

            // The parsed response goes to this task's saveRequestObj field, which onPostExecute
            // reads, so each line is judged by its own reply.
            saveRequestObj = jsonParser.AddRequestItemDetails(params[0], params[1], saveRequestModel);


            return strcount;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable transparent dialog with a circular progress view blocks input until
            // this row's reply arrives.
            dialog = new Dialog(StockRequest.this);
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


            if (saveRequestObj != null) {


                try {
                    // A reply with an empty StockRequest array runs no iteration, so lineSucceeded
                    // stays false and the send counts as failed.
                    JSONArray jsonArray = saveRequestObj.getJSONArray("StockRequest");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        StockRequestCategoryModel stockCategoryModel = new StockRequestCategoryModel();
                        stockCategoryModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        stockCategoryModel.setStrSessionID(jsonObject.getString("SessionID"));


                        // Each Success entry also resets the form to its placeholders.
                        if (stockCategoryModel.getStrResponseStatus().toString().equals("Success")) {
                            lineSucceeded = true;

                            itemCategorySpinner.setSelection(0);
                            itemNameSpinner.setSelection(0);
                            tvAvailableQty.setText("");
                            qtyEtittext.setText("");

                            // s is the index of the sent row; the last one confirms the whole request
                            if (Integer.parseInt(s) == count - 1 && !requestFailed) {
                                AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                                alertint.setMessage(getResources().getString(R.string.successfull_message));
                                alertint.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                // The queue is cleared and the screen closed only
                                                // when the user taps OK on the success dialog.
                                                database.deleteStockRequestAll();
                                                finish();


                                            }
                                        });
                                AlertDialog alert11 = alertint.create();
                                alert11.show();

                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }




            } else {
                AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                alertint.setMessage("Server Issue Please try later");
                alertint.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = alertint.create();
                alert11.show();
            }


            // Runs after both the null path and the parsed path. A JSON error before any Success
            // entry also counts as a failure here, which stops the last row from confirming.
            if (!lineSucceeded) {
                requestFailed = true;
            }
            dialog.dismiss();
        }

    }

    /**
     * Fetches stock details for strItemCode as it stands when doInBackground runs and shows the
     * available quantity with its unit. Each StockRequest entry holds an Items object, and every
     * entry overwrites the text and the strAvblQty and strUnit fields, so with several entries the
     * last one wins.
     */
    class StockRequestItemDetails extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {

            stockItemDetailModel = new StockRequestCategoryModel();

            stockItemDetailModel.setStrUserName(Constants.USERNAME);
            stockItemDetailModel.setStrPassWord(Constants.PASSWORD);
            stockItemDetailModel.setStrPostItemCode(strItemCode);

            itemDetailObj = jsonParser.StockRequestItemDetails(params[0], params[1], stockItemDetailModel);


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same blocking progress dialog as the other tasks; it is dismissed at the end of
            // onPostExecute on every path.
            dialog = new Dialog(StockRequest.this);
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


            if (itemDetailObj != null) {


                try {
                    JSONArray jsonArray = itemDetailObj.getJSONArray("StockRequest");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                        JSONObject jsonObject = jsonObjectItem.getJSONObject("Items");


                        StockRequestCategoryModel stockCategoryModel = new StockRequestCategoryModel();
                        stockCategoryModel.setStrGetAvailQuantity(jsonObject.getString("AvailQuantity"));
                        stockCategoryModel.setStrGetcatg_code(jsonObject.getString("catg_code"));
                        stockCategoryModel.setStrsc_mast_code(jsonObject.getString("sc_mast_code"));
                        stockCategoryModel.setStrUnit(jsonObject.getString("Unit"));


                        // Example: AvailQuantity "12" and Unit "PCS" show as "12 PCS", while
                        // strAvblQty keeps "12" and strUnit keeps "PCS" for the queued row.
                        tvAvailableQty.setText(stockCategoryModel.getStrGetAvailQuantity().toString() + " " + stockCategoryModel.getStrUnit().toString());

                        strAvblQty = stockCategoryModel.getStrGetAvailQuantity().toString();
                        strUnit = stockCategoryModel.getStrUnit().toString();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                alertint.setMessage("Server Issue Please try later");
                alertint.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = alertint.create();
                alert11.show();
            }

            dialog.dismiss();
        }

    }

    /**
     * Loads item names for strCategoryId and rebuilds the item spinner. The reply's StockRequest
     * array holds entries that each have an Items array; all items are flattened into
     * stockItemModels and into the display list after the placeholder. A null reply leaves the
     * previous adapter and lists in place.
     */
    class StockRequestItemList extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {

            stockItemModel = new StockRequestCategoryModel();
            String user = Constants.USERNAME;
            String pass = Constants.PASSWORD;

            stockItemModel.setStrUserName(user);
            stockItemModel.setStrPassWord(pass);
            stockItemModel.setStrItemCategoryCode(strCategoryId);
            itemNameObj = jsonParser.StockRequestItem(params[0], params[1], stockItemModel);


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(StockRequest.this);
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


            if (itemNameObj != null) {


                try {

                    // Both lists are rebuilt before parsing, so items of the previous category are
                    // dropped as soon as a reply is parsed.
                    stockItemModels = new ArrayList<>();
                    stringItemList = new ArrayList<>();
                    // Position 0 is the placeholder that validation rejects and that the item
                    // listener cannot match to a model.
                    stringItemList.add("<Select Item Name>");
                    JSONArray jsonArray = itemNameObj.getJSONArray("StockRequest");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjectCategory = jsonArray.getJSONObject(i);
                        JSONArray jsonArrayCategory = jsonObjectCategory.getJSONArray("Items");
                        for (int j = 0; j < jsonArrayCategory.length(); j++) {

                            StockRequestCategoryModel stockItemModel = new StockRequestCategoryModel();

                            JSONObject jsonItem1 = jsonArrayCategory.getJSONObject(j);
                            stockItemModel.setStrItemCode(jsonItem1.getString("ItemCode"));
                            stockItemModel.setStrItemName(jsonItem1.getString("ItemName"));
                            stockItemModels.add(stockItemModel);
                            stringItemList.add(stockItemModel.getStrItemName().toString());
                        }
                    }

                    spinItemAdapter = new ArrayAdapter<String>(StockRequest.this,
                            R.layout.spinner_item, R.id.spinner_item
                            , stringItemList);
                    spinItemAdapter
                            .setDropDownViewResource(R.layout.spinner_item);
                    itemNameSpinner.setAdapter(spinItemAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                alertint.setMessage("Server Issue Please try later");
                alertint.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = alertint.create();
                alert11.show();
            }

            dialog.dismiss();

        }

    }

    /**
     * Loads categories and fills the category spinner, keeping stockCategoryModels in step with
     * the display list after the placeholder. The reply is a StockRequest array whose entries each
     * hold an ItemCategory array of name and code pairs.
     */
    class StockRequestCategoryList extends AsyncTask<String, String, String> {
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {

            stockCategoryModel = new StockRequestCategoryModel();
            stockCategoryModel.setStrUserName(Constants.USERNAME);
            stockCategoryModel.setStrPassWord(Constants.PASSWORD);

            categoryObj = jsonParser.StockRequestCategory(params[0], params[1], stockCategoryModel);


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(StockRequest.this);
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


            if (categoryObj != null) {


                try {

                    stockCategoryModels = new ArrayList<>();
                    stringCategorylist = new ArrayList<>();
                    // Position 0 is the placeholder that validation checks for and that the
                    // category listener cannot match to a model.
                    stringCategorylist.add("<Select Item Category>");
                    JSONArray jsonArray = categoryObj.getJSONArray("StockRequest");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjectCategory = jsonArray.getJSONObject(i);
                        JSONArray jsonArrayCategory = jsonObjectCategory.getJSONArray("ItemCategory");
                        for (int j = 0; j < jsonArrayCategory.length(); j++) {

                            StockRequestCategoryModel stockCategoryModel = new StockRequestCategoryModel();

                            JSONObject jsonItem1 = jsonArrayCategory.getJSONObject(j);
                            stockCategoryModel.setStrItemCategory(jsonItem1.getString("ItemCategory"));
                            stockCategoryModel.setStrItemCategoryCOde(jsonItem1.getString("ItemCategoryCode"));
                            stockCategoryModels.add(stockCategoryModel);
                            stringCategorylist.add(stockCategoryModel.getStrItemCategory().toString());
                        }
                    }

                    spinAdapter = new ArrayAdapter<String>(StockRequest.this,
                            R.layout.spinner_item, R.id.spinner_item
                            , stringCategorylist);
                    spinAdapter
                            .setDropDownViewResource(R.layout.spinner_item);
                    // Once this adapter is set, choosing a category can start the item request,
                    // since stockCategoryModels is filled just above.
                    itemCategorySpinner.setAdapter(spinAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                alertint.setMessage("Server Issue Please try later");
                alertint.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = alertint.create();
                alert11.show();
            }

            dialog.dismiss();
        }

    }

    /**
     * Fetches the document number and date for the new request through the same parser call the
     * category list uses, but reads a StockList array. Each entry overwrites the two views and
     * strBillDate, so the last entry wins.
     */
    class GetStockBookingDetails extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {

            stockCategoryModel = new StockRequestCategoryModel();
            stockCategoryModel.setStrUserName(Constants.USERNAME);
            stockCategoryModel.setStrPassWord(Constants.PASSWORD);

            bookingDetailObj = jsonParser.StockRequestCategory(params[0], params[1], stockCategoryModel);


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(StockRequest.this);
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


            if (bookingDetailObj != null) {


                try {



                    JSONArray jsonArray = bookingDetailObj.getJSONArray("StockList");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String strDate = jsonObject.getString("DocDate");

                        String strNo = jsonObject.getString("DocNo");
                        // For a DocDate made of a date, a "T" and a time, split keeps only the
                        // date part; a value without "T" is kept whole. strBillDate keeps this
                        // unformatted part for the stored rows, while the view shows the
                        // reformatted, upper-cased text.
                        String date = strDate.split("T")[0];
                        strBillDate = date;
                        String convertDate = Util.getDateFormate(date);
                        tvDocDate.setText(convertDate.toUpperCase());
                        tvDocNo.setText(strNo);

                        // Starts the category list once per StockList entry. An empty array or a
                        // JSON error leaves the document fields and the category spinner empty.
                        wsCategoryCall();

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                AlertDialog.Builder alertint = new AlertDialog.Builder(StockRequest.this);
                alertint.setMessage("Server Issue Please try later");
                alertint.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = alertint.create();
                alert11.show();
            }

            // Dismissed after the reply is handled; the category request started above shows its
            // own progress dialog.
            dialog.dismiss();
        }

    }

}
