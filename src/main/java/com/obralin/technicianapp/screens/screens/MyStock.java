/*
 * Shows the logged-in technician's stock: it loads the item categories for the employee id stored
 * in preferences, fills a searchable category spinner with "ALL" followed by the upper-cased
 * category names, and on each selection fetches that category's stock items into a filterable
 * list. onCreate must bind views, build the parser and read the employee id before wsCall starts
 * the category request, because the background tasks read those fields. The category result
 * installs the spinner adapter; a selection then maps the label back to a category code in
 * strCategoryId and starts the item request. Responses and parsed lists live in activity fields
 * shared between the background tasks and the UI listeners.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.MyStockListCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.ProjectStockCategoryModel;
import com.obralin.technicianapp.screens.beans.ProjectStockListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStock extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shown in place of the list whenever the list adapter reports zero rows.
     */
    RelativeLayout noDataRLayout;

    IconicsImageView noDataIcon;
    /**
     * strCategoryId holds either the literal "ALL" or the upper-cased code of the selected
     * category, and ProjectStockItemList sends it as the category filter; strEmpId is empty when
     * no employee id was saved.
     */
    String strselectedCategory, strEmpId, strCategoryId;
    /**
     * Spinner labels: index 0 is always "ALL", followed by each category name upper-cased, in
     * response order.
     */
    ArrayList<String> stringCategorylist;



    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle;
    SearchableSpinner itemCategorySpinner;
    Spinner itemNameSpinner;
    Button buttonStockRequest;
    ListView list;
    MyStockListCustomAdapter adapter;
    ArrayList<ListData> communityList;
    /**
     * One shared instance is used by every click case, and each click replaces its listener before
     * starting it, so only the most recently attached listener reacts.
     */
    Animation animation;

    IconicsImageView leftIcon, rightIcon,homeIcon;
    EditText searchEdittext;
    ArrayAdapter<String> spinAdapter,spinItemAdapter;


    JSONArray jsonArray;

    JsonParser jsonParser;
    ProjectStockListModel projectStockListModel;
    /**
     * Request bodies: stockCategoryModel for the category call and stockItemModel for the item
     * call, each rebuilt on every request.
     */
    ProjectStockCategoryModel stockCategoryModel, stockItemModel;
    ArrayList<ProjectStockListModel> projectStockListModels;
    /**
     * stockCategoryModels maps spinner labels back to category codes; stockItemModels is the full
     * item list that the search box restores when its text is cleared.
     */
    ArrayList<ProjectStockCategoryModel> stockCategoryModels, stockItemModels;
    /**
     * Raw responses are written on the background thread and read in onPostExecute; null there
     * means the request produced nothing.
     */
    JSONObject obj, categoryObj, itemNameObj;
    String[] items;
    ArrayList<String> stringItemList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_stock);

        // Must run first, since every later step touches the views it looks up.
        readElements();
        jsonParser = new JsonParser();
        getWindow().getDecorView().clearFocus();

        actionbarTitle.setText("MY STOCK");

        // Fade from 30% to full opacity over 500 ms, used as click feedback on icons and the
        // button.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));

        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));

        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        noDataIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));

        // Loads strEmpId before wsCall, because the category task sends it.
        preferences();
        createSampleData();

        wsCall();

        itemCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // The selected label is either "ALL" or an upper-cased category name.
                strselectedCategory = itemCategorySpinner.getSelectedItem().toString();

                // If stockCategoryModels is empty the loop body never runs, so even "ALL" starts
                // no request.
                for (int j = 0; j < stockCategoryModels.size(); j++) {

                    if (strselectedCategory.equals("ALL")){
                        strCategoryId = "ALL";

                        // When offline, only an alert is shown and the list keeps whatever it last
                        // displayed.
                        if (NetWorkStatus.getInstance(MyStock.this).isOnline()) {

                            new ProjectStockItemList().execute(Constants.SILVERFOX_BASE_URI, Constants.GET_MY_STOCK_ITEMS_LIST);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyStock.this);
                            builder.setMessage("Network Issue")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                        // "ALL" needs a single request, not one per category
                        break;
                    }
                   else if (strselectedCategory.toString().equals(stockCategoryModels.get(j).getStrItemCategory().toUpperCase())) {
                        // Labels were upper-cased when the spinner was filled, so the comparison
                        // upper-cases the model name too; e.g. name "Cables" with code "cb01"
                        // matches label "CABLES" and sets strCategoryId to "CB01". Every model
                        // whose name matches starts its own request.
                        strCategoryId = stockCategoryModels.get(j).getStrItemCategoryCOde().toUpperCase();


                        if (NetWorkStatus.getInstance(MyStock.this).isOnline()) {

                            new ProjectStockItemList().execute(Constants.SILVERFOX_BASE_URI, Constants.GET_MY_STOCK_ITEMS_LIST);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyStock.this);
                            builder.setMessage("Network Issue")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                try {

                    // Non-blank text goes through the adapter's filter; blank or whitespace-only
                    // text puts the full stockItemModels list back directly. Any exception,
                    // including the one raised while adapter is still null before the first item
                    // response, is only printed.
                    if (charSequence.toString().trim().length() > 0) {
                        adapter.getFilter().filter(charSequence);

                    } else {
                        adapter.groupList = stockItemModels;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                    System.out.println(e);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Builds 20 ListData entries; the second setName call replaces the first, so every entry ends
     * up named "Sample.user".
     */
    public void createSampleData() {

        communityList = new ArrayList<ListData>();

        for (int i = 0; i < 20; i++) {
            ListData communityModel = new ListData();
            communityModel.setName("Lake Inspection ommunity ");
            communityModel.setName("Sample.user");
            communityList.add(communityModel);
        }
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; overridePendingTransition afterwards swaps
        // in the slide-out animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void preferences() {
        // Reads the private preferences file "EmpId"; a missing key yields an empty string, which
        // is then sent as the employee id.
        SharedPreferences pref = getSharedPreferences("EmpId", 0); // 0 - for private mode
        strEmpId = pref.getString("EmpId", "");

    }

    public void wsCall() {

        // Starts the category request once; if offline there is no retry, so the spinner stays
        // empty until the screen is reopened.
        if (NetWorkStatus.getInstance(MyStock.this).isOnline()) {
            new ProjectStockCategoryList().execute(Constants.SILVERFOX_BASE_URI, Constants.GET_MY_STOCK_ITEM_CATEGORY_LIST);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyStock.this);
            builder.setMessage("Network Issue")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }

    }

    public void readElements() {

        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView) findViewById(R.id.my_stock_listview);
        buttonStockRequest = (Button) findViewById(R.id.my_stock_request_button);
        itemCategorySpinner = (SearchableSpinner) findViewById(R.id.my_stock_item_category_spinner);
        itemNameSpinner = (Spinner) findViewById(R.id.my_stock_item_name_spinner);
        searchEdittext = (EditText) findViewById(R.id.my_stock_search_edittext);
        noDataRLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.no_data_icon);

        // All four clickables route to onClick, which dispatches on view id.
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        buttonStockRequest.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // Each case attaches a listener to the shared animation and starts it on the tapped view;
        // navigation runs in onAnimationStart, so it happens as soon as the fade begins rather
        // than after its 500 ms.
        switch (view.getId()) {

            case R.id.actionbar_left_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Closes this screen and plays the same slide-out used by the back key.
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

                        // Opens Profile on top of this screen without finishing it.
                        startActivity(new Intent(MyStock.this, Profile.class));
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

            case R.id.my_stock_request_button:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Opens StockRequest on top of this screen without finishing it.
                        startActivity(new Intent(MyStock.this, StockRequest.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                buttonStockRequest.startAnimation(animation);

                break;

            case R.id.actionbar_home_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        Intent intent = new Intent(MyStock.this, MainActivity_New.class);
                        // Starts MainActivity_New with the clear-task flag, then finishAffinity
                        // closes this activity and the ones below it in its task that share its
                        // affinity.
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

        }

    }

    /**
     * Fetches the stock items for strCategoryId: param[0] is the base URI and param[1] the
     * endpoint. The response is passed through itemNameObj rather than the return value, which is
     * always null.
     */
    class ProjectStockItemList extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... param) {

            // Builds the request from the fixed credentials, the stored employee id and the
            // selected category code.
            stockItemModel = new ProjectStockCategoryModel();

            stockItemModel.setStrPostUserName(Constants.USERNAME);
            stockItemModel.setStrPostPassWord(Constants.PASSWORD);
            stockItemModel.setStrPostEmpID(strEmpId);
            stockItemModel.setStrPostCAtegoryCode(strCategoryId);

            itemNameObj = jsonParser.ProjectStockItemName(param[0], param[1], stockItemModel);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable, untitled dialog with a transparent background and a spinning
            // progress view; it stays up until onPostExecute dismisses it.
            dialog = new Dialog(MyStock.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();

            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {

            // A null response keeps the current list, rechecks the empty state and reports a
            // server issue.
            if (itemNameObj != null) {

                try {

                    // A new list replaces the previous items on each response.
                    stockItemModels = new ArrayList<ProjectStockCategoryModel>();

                    // Expected shape {"MyStock":[{"Items":[{...}]}]}; items of every group are
                    // flattened into one list, so groups of 3 and 2 items give 5 rows. A missing
                    // key throws before the adapter is set, leaving the previous adapter in place.
                    JSONArray array = itemNameObj.getJSONArray("MyStock");


                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);
                        JSONArray array1 = object.getJSONArray("Items");

                        for (int j = 0; j < array1.length(); j++) {
                            ProjectStockCategoryModel categoryModel = new ProjectStockCategoryModel();
                            JSONObject jsonObject = array1.getJSONObject(j);
                            categoryModel.setStrGetItemCode(jsonObject.getString("ItemCode"));
                            categoryModel.setStrGettItemName(jsonObject.getString("ItemName"));
                            categoryModel.setStrGetLocation(jsonObject.getString("Location"));
                            categoryModel.setStrGetQuantity(jsonObject.getString("Quantity"));
                            categoryModel.setStrGettUnit(jsonObject.getString("Unit"));
                            categoryModel.setStrcatg(jsonObject.getString("catg"));
                            categoryModel.setStrCategoryName(jsonObject.getString("CategoryName"));

                            stockItemModels.add(categoryModel);

                        }

                    }
                    adapter = new MyStockListCustomAdapter(MyStock.this, stockItemModels);
                    list.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Toggles between the list and the no-data layout based on the row count of
                // whichever adapter is now bound.
                if (list.getCount() == 0) {
                    list.setVisibility(View.GONE);
                    noDataRLayout.setVisibility(View.VISIBLE);
                } else {
                    list.setVisibility(View.VISIBLE);
                    noDataRLayout.setVisibility(View.GONE);
                }

            } else {

                if (list.getCount() == 0) {
                    list.setVisibility(View.GONE);
                    noDataRLayout.setVisibility(View.VISIBLE);
                } else {
                    list.setVisibility(View.VISIBLE);
                    noDataRLayout.setVisibility(View.GONE);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(MyStock.this);
                builder.setMessage("Server Issue Please try later")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }

            // Runs on both branches, so the blocking progress dialog always closes.
            dialog.dismiss();
        }

    }

    /**
     * Fetches the stock item categories for the stored employee id and turns them into the
     * spinner's labels and the code lookup list.
     */
    class ProjectStockCategoryList extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... param) {

            // Same request as the item call minus the category code.
            stockCategoryModel = new ProjectStockCategoryModel();

            stockCategoryModel.setStrPostUserName(Constants.USERNAME);
            stockCategoryModel.setStrPostPassWord(Constants.PASSWORD);
            stockCategoryModel.setStrPostEmpID(strEmpId);

            categoryObj = jsonParser.ProjectStockCategory(param[0], param[1], stockCategoryModel);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(MyStock.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();

            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {

            if (categoryObj != null) {

                try {

                    stockCategoryModels = new ArrayList<ProjectStockCategoryModel>();
                    stringCategorylist = new ArrayList<String>();
                    // Added first so "ALL" is always at spinner position 0, even when the response
                    // has no categories.
                    stringCategorylist.add("ALL");

                    // Expected shape
                    // {"MyStock":[{"ItemCategory":[{"ItemCategory":...,"ItemCategoryCOde":...}]}]};
                    // categories from every group are appended in order.
                    JSONArray array1 = categoryObj.getJSONArray("MyStock");

                    for (int k = 0; k < array1.length(); k++) {

                        JSONObject obj = array1.getJSONObject(k);
                        JSONArray jsonArray = obj.getJSONArray("ItemCategory");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            ProjectStockCategoryModel temp = new ProjectStockCategoryModel();
                            JSONObject jobj = jsonArray.getJSONObject(i);

                            temp.setStrItemCategory(jobj.getString("ItemCategory"));
                            temp.setStrItemCategoryCOde(jobj.getString("ItemCategoryCOde"));

                            // Labels are upper-cased here, which is why the selection listener
                            // compares against upper-cased names.
                            stringCategorylist.add(temp.getStrItemCategory().toUpperCase());
                            stockCategoryModels.add(temp);

                        }
                    }

                    // The spinner_item layout is used for both the closed spinner and its dropdown
                    // rows; installing it is what lets a category selection start the item
                    // request.
                    spinAdapter = new ArrayAdapter<String>(MyStock.this, R.layout.spinner_item, R.id.spinner_item, stringCategorylist);
                    spinAdapter.setDropDownViewResource(R.layout.spinner_item);
                    itemCategorySpinner.setAdapter(spinAdapter);

                }catch (JSONException e){
                    // On a parse error the spinner adapter is not set, so no item request can
                    // follow.
                    e.printStackTrace();
                }
            }else {

                AlertDialog.Builder builder = new AlertDialog.Builder(MyStock.this);
                builder.setMessage("Server Issue Please try later")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            }
            // Closes the progress dialog whether or not the response parsed.
            dialog.dismiss();

        }
    }

    /**
     * Fetches a project stock list for project master id "1" into projectStockListModels, using a
     * cancelable ProgressDialog while it runs.
     */
    class GetProjectStockList extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... param) {

            projectStockListModel = new ProjectStockListModel();
            projectStockListModel.setStrProjectMasterId("1");

            // Result is passed through the obj field; param[0] and param[1] are the base URI and
            // endpoint.
            obj = jsonParser.GetProjectStockList(param[0], param[1], projectStockListModel);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog = new ProgressDialog(MyStock.this);
            pDialog.setTitle("Please Wait");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {

            if (obj != null) {

                try {

                    projectStockListModels = new ArrayList<ProjectStockListModel>();
                    // Expected shape
                    // {"ProjectStockList":[{"ResponseStatus","SessionID","PS":{...}}]}, each entry
                    // giving one model with its item fields taken from the nested "PS" object.
                    JSONArray array = obj.getJSONArray("ProjectStockList");

                    for (int i = 0; i < array.length(); i++) {

                        ProjectStockListModel projectStockListModel = new ProjectStockListModel();
                        JSONObject jsonObject = array.getJSONObject(i);
                        projectStockListModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        projectStockListModel.setStrSessionID(jsonObject.getString("SessionID"));

                        JSONObject projectStockModelObject = jsonObject.getJSONObject("PS");
                        projectStockListModel.setStrItemCategory(projectStockModelObject.getString("ItemCategory"));
                        projectStockListModel.setStrItemCategoryCOde(projectStockModelObject.getString("ItemCategoryCOde"));
                        projectStockListModel.setStrItemCode(projectStockModelObject.getString("ItemCode"));
                        projectStockListModel.setStrItemName(projectStockModelObject.getString("ItemName"));
                        projectStockListModel.setStrLocation(projectStockModelObject.getString("Location"));
                        projectStockListModel.setStrQuantity(projectStockModelObject.getString("Quantity"));
                        projectStockListModel.setStrUnit(projectStockModelObject.getString("Unit"));

                        projectStockListModels.add(projectStockListModel);

                    }

                } catch (JSONException e) {
                    // A missing key stops parsing, keeping only the entries added before it.
                    e.printStackTrace();
                }
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(MyStock.this);
                builder.setMessage("Server Issue Please try later")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }

            // Dismissed on both branches so the progress dialog never stays open.
            pDialog.dismiss();
        }
    }

}
