/*
 * Shows the items held in a general store, chosen by category, and lets the user search them by
 * name. On create, the activity binds its views, starts two background web calls (the category
 * list and the general stores list) and wires the category spinner and search box. Picking a
 * category stores its code in strCategoryId and starts a third call for that category's items,
 * which fills the ListView through GeneralStockListCustomAdapter. Each AsyncTask writes its JSON
 * reply into an activity field during doInBackground, then parses it in onPostExecute on the UI
 * thread. The search box narrows the shown rows through the adapter's filter.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.GeneralStoresListModel;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.ProjectStockCategoryModel;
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

public class GeneralStores extends AppCompatActivity implements View.OnClickListener {

    /**
     * Clickable action bar areas; readElements sets this activity as their click listener, and
     * onClick tells them apart by view id.
     */
    LinearLayout actionbarRightIcon, actionbarLeftIcon,actionbarHomeIcon;

    ListView list;
    TextView actionbarTitle,tvNoData;
    IconicsImageView leftIcon, rightIcon,homeIcon,noDataIcon;
    /**
     * A single fade-in shared by every tappable control; each click replaces its listener before
     * starting it, so only the latest listener fires.
     */
    Animation animation;
    Button buttonStockRequest;

    JsonParser jsonParser;
    JSONArray jsonArray;
    /**
     * Raw JSON replies written by the background tasks and read back in their onPostExecute: obj
     * for the stores list, categoryObj for categories, itemNameObj for items of one category.
     */
    JSONObject obj, categoryObj, itemNameObj;
    SearchableSpinner itemCategorySpinner, itemNameSpinner;
    ArrayAdapter<String> spinAdapter,spinItemAdapter;
    GeneralStockListCustomAdapter adapter;
    ProjectStockCategoryModel stockCategoryModel,stockItemModel;

    GeneralStoresListModel generalStoresListModel;
    /**
     * Parsed categories, in the same order as stringCategorylist minus its first placeholder
     * entry; the spinner listener scans it to map a chosen label back to a category code.
     */
    ArrayList<ProjectStockCategoryModel> stockCategoryModels;
    ArrayList<GeneralStoresListModel> generalStoresListModels;
    /**
     * The full item list for the selected category; the search box falls back to it when its text
     * is blank.
     */
    ArrayList<ProjectStockCategoryModel> stockItemModels;

     /**
      * Spinner labels: a placeholder first, then each category name in upper case.
      */
     ArrayList<String> stringCategorylist;
     ArrayList<String> stringItemList;
     /**
      * strCategoryId holds the code of the chosen category and must be set before
      * GeneralStoresItemList runs, because that task sends it as the item code.
      */
     String strselectedCategory, strCategoryId;
     EditText searchEdittext;
     LinearLayout searchLauyoutp;
     RelativeLayout noDataLayout, searchEtLayout;
    /**
     * Filled by createSampleData with 20 generated entries.
     */
    ArrayList<ListData> communityList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_stores);

        // Views must be bound before anything below touches them, since the icon, title and
        // listener calls all use these fields.
        readElements();
        jsonParser = new JsonParser();
        this.getWindow().getDecorView().clearFocus();
        actionbarTitle.setText("GENERAL STORES");
        // Fades from 30% to full opacity over 500 ms; the click handlers act when it starts, not
        // when it ends.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        leftIcon
                .setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));

        rightIcon
                .setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon
                .setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        noDataIcon
                .setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));
        // wsCall runs after the spinner and list views exist, because its tasks set adapters on
        // them in onPostExecute.
        createSampleData();
        wsCall();



        // item category spinner function
        itemCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The label is upper case, so matching below upper-cases each model's category;
                // for example a category named "Electrical" is listed and matched as "ELECTRICAL".
                strselectedCategory = itemCategorySpinner.getSelectedItem().toString();

                // The placeholder check sits inside the loop, so when stockCategoryModels is empty
                // neither branch runs and the views are left as they were.
                for (int j = 0; j < stockCategoryModels.size(); j++) {
                    // Placeholder chosen: hide the list and search box and show the prompt
                    // instead.
                    if (strselectedCategory.equals("< Select Item Category >")) {

                        list.setVisibility(View.GONE);
                        searchEtLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        tvNoData.setText("Select Category...");

                    } else if (strselectedCategory.toString().equals(stockCategoryModels.get(j).getStrItemCategory().toUpperCase())) {
                        list.setVisibility(View.VISIBLE);
                        searchEtLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        strCategoryId = stockCategoryModels.get(j).getStrItemCategoryCOde().toString();
                        // Starts one item fetch for each category whose upper-cased name equals
                        // the label, so two categories with the same name would start two fetches.
                        new GeneralStoresItemList().execute(Constants.SILVERFOX_BASE_URI, Constants.GET_GENERAL_STORES_ITEM_LIST);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // search text change listener

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int i, int i1, int i2) {
                try{
                    // Any non-blank text is passed to the filter as typed, untrimmed, so the
                    // filter matches leading or trailing spaces literally.
                    if (s.toString().trim().length() > 0) {
                        adapter.getFilter().filter(s);
                    } else {
                        // Blank text restores the full list directly, without going through the
                        // filter.
                        adapter.groupList = stockItemModels;
                        adapter.notifyDataSetChanged();
                    }

                }catch (Exception ex){
                    // Typing before any category's items load leaves adapter null; the resulting
                    // exception is caught here and printed.
                    System.out.println(ex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    public void createSampleData(){
        // Builds 20 ListData entries whose names end with the numbers 0 to 19.
        communityList=new ArrayList<>();
        for(int i=0;i<20;i++){
            ListData comm =new ListData();
            comm.setName("Lake Inspection ommunity "+i);
            communityList.add(comm);
        }
    }

    // on back pressed

    @Override
    public void onBackPressed() {
        // finish follows super so the custom slide-out transition below is applied as the activity
        // closes.
        super.onBackPressed();
        finish();
        this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    // read elements

    public void readElements(){
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView) findViewById(R.id.general_stores_listview);
        buttonStockRequest = (Button) findViewById(R.id.general_stores_request_button);
        itemCategorySpinner = (SearchableSpinner) findViewById(R.id.general_stores_category_spinner);
        itemNameSpinner = (SearchableSpinner) findViewById(R.id.general_stores_item_name_spinner);
        searchEdittext = (EditText) findViewById(R.id.general_stores_search_edittext);
        noDataLayout = (RelativeLayout) findViewById(R.id.general_stores_no_data_layout);
        searchEtLayout = (RelativeLayout) findViewById(R.id.general_stores_search_edittext_layout);
        searchLauyoutp = (LinearLayout) findViewById(R.id.general_stores_search);
        tvNoData = (TextView) findViewById(R.id.general_stores_nodata_textview);
        noDataIcon = (IconicsImageView) findViewById(R.id.general_stores_nodata_icon);

        // The four click listeners all route to onClick on this activity.
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        buttonStockRequest.setOnClickListener(this);
    }

    // web service

    public void wsCall()
    {
        // Both fetches start only when NetWorkStatus reports a connection; otherwise a
        // dismiss-only dialog is shown and nothing is retried.
        if(NetWorkStatus.getInstance(this).isOnline())
        {
            // The category and stores list tasks are independent: each shows its own
            // non-cancelable progress dialog, fills its own field and dismisses its dialog in
            // onPostExecute.
            GeneralStoresCategoryList generalStoresCategoryList = new GeneralStoresCategoryList();
            generalStoresCategoryList.execute(Constants.SILVERFOX_BASE_URI, Constants.GET_GENERAL_STORES_ITEM_CATEGORY_LIST);

            GetGeneralStoresList getGeneralStoresList = new GetGeneralStoresList();
            getGeneralStoresList.execute(Constants.SILVERFOX_BASE_URI, Constants.GET_GENERAL_STORES_LIST);
        }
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
    }

    // implementing on click listener

    @Override
    public void onClick(View view) {

        // Every case sets a new listener on the shared animation and starts it on an icon, so the
        // navigation runs as soon as the fade begins.
        switch (view.getId()){
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent home = new Intent(GeneralStores.this, MainActivity_New.class);
                        // finishAffinity below closes this activity and those beneath it in the
                        // same task affinity, so the home screen is left on its own.
                        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(home);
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
                        // Same exit as the back button: finish this screen with the slide-right
                        // transition.
                        finish();
                        GeneralStores.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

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

                        // The profile screen opens on top; this activity stays in the back stack.
                        Intent profile = new Intent(GeneralStores.this, Profile.class);
                        startActivity(profile);
                        GeneralStores.this.overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);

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


            case R.id.general_stores_request_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        Intent stockRequest = new Intent(GeneralStores.this, StockRequest.class);
                        startActivity(stockRequest);
                        GeneralStores.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The fade plays on the left icon, not on the button, while the stock request
                // screen opens.
                leftIcon.startAnimation(animation);
                break;
        }
    }

    // loads the general stores item categories into the category spinner

    class GeneralStoresCategoryList extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... p1) {
            // The request model carries a static value read from StoresList plus the credentials
            // held in Constants; the parser receives the base URI and the endpoint as p1[0] and
            // p1[1].
            stockCategoryModel = new ProjectStockCategoryModel();
            stockCategoryModel.setStrItemCategoryCode(StoresList.strItemCategoryCode);
            stockCategoryModel.setStrPostUserName(Constants.USERNAME);
            stockCategoryModel.setStrPostPassWord(Constants.PASSWORD);
            // The reply goes into the activity field rather than the return value; onPostExecute
            // reads it back, and null means the call failed.
            categoryObj = jsonParser.GeneralStoresCategory(p1[0], p1[1], stockCategoryModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it on both
            // the success and failure paths.
            dialog = new Dialog(GeneralStores.this);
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

            // A non-null reply without the expected keys raises JSONException, which is only
            // printed; the spinner then keeps its earlier adapter.
            if (categoryObj != null) {
                try {
                    stockCategoryModels = new ArrayList<>();
                    stringCategorylist = new ArrayList<>();
                    stringCategorylist.add("< Select Item Category >");
                    // Each entry holds ResponseStatus and SessionID at top level and the category
                    // fields under a nested "GS" object.
                    JSONArray jsonArray = categoryObj.getJSONArray("GeneralStoresItemCategory");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        ProjectStockCategoryModel stockCategoryModel = new ProjectStockCategoryModel();

                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        stockCategoryModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        stockCategoryModel.setStrSessionID(jsonObject.getString("SessionID"));

                        JSONObject storeItemObj = jsonObject.getJSONObject("GS");
                        stockCategoryModel.setStrItemCategory(storeItemObj.getString("ItemCategory"));
                        stockCategoryModel.setStrItemCategoryCOde(storeItemObj.getString("ItemCategoryCode"));
                        // The spinner label and the model are added together, so label n+1 always
                        // matches model n.
                        stringCategorylist.add(stockCategoryModel.getStrItemCategory().toUpperCase());
                        stockCategoryModels.add(stockCategoryModel);
                    }

                    spinAdapter = new ArrayAdapter<String>(GeneralStores.this, R.layout.spinner_item, R.id.spinner_item, stringCategorylist);
                    spinAdapter.setDropDownViewResource(R.layout.spinner_item);
                    itemCategorySpinner.setAdapter(spinAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GeneralStores.this);
                builder.setMessage("Server Issue Please try later");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
            // Dismissed after the parse or the error dialog, so the progress dialog closes
            // whichever branch ran.
            dialog.dismiss();
        }
    }

    // loads the items of the selected category into the list

    class GeneralStoresItemList extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... p1) {

            stockItemModel = new ProjectStockCategoryModel();
            // The chosen category code is sent as the item code, and the StoresList value as the
            // store code.
            stockItemModel.setStritemCode(strCategoryId);
            stockItemModel.setStrPostUserName(Constants.USERNAME);
            stockItemModel.setStrPostPassWord(Constants.PASSWORD);
            stockItemModel.setStrStoreCode(StoresList.strItemCategoryCode);
            itemNameObj = jsonParser.GeneralStoresItemListitems(p1[0], p1[1], stockItemModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(GeneralStores.this);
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
                    // A new list and adapter are built on each fetch, so the search filter always
                    // starts from this category's full item set.
                    stockItemModels = new ArrayList<>();
                    JSONArray jsonArray = itemNameObj.getJSONArray("GeneralStoresItem");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        ProjectStockCategoryModel stockCategoryModel = new ProjectStockCategoryModel();

                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        stockCategoryModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        stockCategoryModel.setStrSessionID(jsonObject.getString("SessionID"));

                        JSONObject storeItemObj = jsonObject.getJSONObject("GS");
                        stockCategoryModel.setStrItemCategory(storeItemObj.getString("ItemCategory"));
                        // A missing key on any item aborts the whole loop through JSONException,
                        // so no adapter is set for that reply.
                        stockCategoryModel.setStrItemCategoryCOde(storeItemObj.getString("ItemCategoryCOde"));
                        stockCategoryModel.setStrItemCode(storeItemObj.getString("ItemCode"));
                        stockCategoryModel.setStrGettItemName(storeItemObj.getString("ItemName"));
                        stockCategoryModel.setStrLocation(storeItemObj.getString("Location"));
                        stockCategoryModel.setStrGetQuantity(storeItemObj.getString("Quantity"));
                        stockCategoryModel.setStrGettUnit(storeItemObj.getString("Unit"));

                        stockItemModels.add(stockCategoryModel);
                    }

                    adapter = new GeneralStockListCustomAdapter(GeneralStores.this, stockItemModels);
                    list.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // After a parse failure the list keeps whatever adapter it had before, so this
                // count reflects that earlier data. An empty reply array gives a count of 0 and
                // shows "No Data !".
                if (list.getCount() == 0) {
                    list.setVisibility(View.GONE);
                    searchEtLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    tvNoData.setText("No Data !");
                }else {
                    list.setVisibility(View.VISIBLE);
                    searchEtLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }

            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GeneralStores.this);
                builder.setMessage("Server Issue Please try later");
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
    // loads the general stores list
    class GetGeneralStoresList extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... p1) {

            // An empty GeneralStoresListModel is sent, so unlike the other two tasks this request
            // sets no codes or credentials on the model.
            generalStoresListModel = new GeneralStoresListModel();
            obj = jsonParser.GetGeneralStoresList(p1[0], p1[1], generalStoresListModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new Dialog(GeneralStores.this);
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
                    // The list is rebuilt on each call; after a JSONException it holds only the
                    // entries parsed before the failing one.
                    generalStoresListModels = new ArrayList<>();
                    JSONArray jsonArray = obj.getJSONArray("GeneralStores");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        GeneralStoresListModel generalStoresListModel = new GeneralStoresListModel();

                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        generalStoresListModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        generalStoresListModel.setStrSessionID(jsonObject.getString("SessionID"));

                        JSONObject storeItemObj = jsonObject.getJSONObject("GS");

                        generalStoresListModel.setStrItemCategory(storeItemObj.getString("ItemCategory"));
                        generalStoresListModel.setStrItemCategoryCOde(storeItemObj.getString("ItemCategoryCOde"));
                        generalStoresListModel.setStrItemCode(storeItemObj.getString("ItemCode"));
                        generalStoresListModel.setStrItemName(storeItemObj.getString("ItemName"));
                        generalStoresListModel.setStrLocation(storeItemObj.getString("Location"));
                        generalStoresListModel.setStrQuantity(storeItemObj.getString("Quantity"));
                        generalStoresListModel.setStrUnit(storeItemObj.getString("Unit"));
                        generalStoresListModels.add(generalStoresListModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GeneralStores.this);
                builder.setMessage("Server Issue Please try later");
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

    // list adapter for the store items, with a search filter on item name

    public class GeneralStockListCustomAdapter extends BaseAdapter implements Filterable
    {
        Context context;
        public ArrayList<ProjectStockCategoryModel> groupList;
        public ArrayList<ProjectStockCategoryModel> inspectionListToFilter;
        ArrayList<ProjectStockCategoryModel> matchedInspections;
        LayoutInflater inflater;
        GeneralStores myStockActivity;
        InspectionFilter filter;

        public GeneralStockListCustomAdapter(Context context, ArrayList<ProjectStockCategoryModel> groupList)
        {
            this.context = context;
            this.groupList = groupList;
            // Both lists start as the same list object; the filter later replaces only groupList,
            // so the full set stays reachable.
            inspectionListToFilter = groupList;
            // The context must be a GeneralStores instance, or this cast throws
            // ClassCastException.
            this.myStockActivity = ((GeneralStores)context);
        }

        @Override
        public int getCount() {
            // Count and item lookups read groupList, so after filtering they reflect only the
            // matched rows.
            return groupList.size();
        }

        @Override
        public Object getItem(int i) {
            return groupList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is always 0, so every row reports the same id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // The inflater is looked up once and reused for later rows.
            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Recycled row views are reused; only a new row inflates the layout.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.mystock_listview_item, null);

            TextView itemName = (TextView) convertView.findViewById(R.id.my_stock_list_item_name_textview);
            TextView itemQty = (TextView) convertView.findViewById(R.id.my_stock_list_qty_textview);
            TextView itemUnit = (TextView) convertView.findViewById(R.id.my_stock_list_unit_textview);
            TextView itemCode = (TextView) convertView.findViewById(R.id.my_stock_list_item_code_textview);
            TextView itemCat = (TextView) convertView.findViewById(R.id.my_stock_list_category_textview);

            ProjectStockCategoryModel item = (ProjectStockCategoryModel) getItem(position);

            // Every getter used here must return non-null, because each result is dereferenced.
            itemName.setText(item.getStrGettItemName().toUpperCase());
            itemQty.setText(item.getStrGetQuantity().toString());
            itemUnit.setText(item.getStrGettUnit().toString());
            itemCode.setText(item.getStrItemCode().toString());
            itemCat.setText(item.getStrItemCategory().toString());
             return convertView;
        }

        @Override
        public Filter getFilter(){
            // One filter instance is created lazily and reused on every later call.
            if (filter == null) {
                filter = new InspectionFilter();
            }
            return filter;
        }

        /**
         * Matches items whose name contains the typed text, ignoring case, and swaps the matches
         * into groupList.
         */
        public class InspectionFilter extends Filter{

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // Filtering runs only when a connection is reported; offline, the results stay
                // empty and publishResults keeps the current rows.
                if(NetWorkStatus.getInstance(context).isOnline()) {
                    matchedInspections = new ArrayList<>();
                    // Both sides are lowered before comparing; for example "bo" matches "Hex BOLT
                    // M8" because "hex bolt m8" contains "bo".
                    String filterString = charSequence.toString().toLowerCase();
                    // The search always covers the full set, so deleting characters widens the
                    // match again: after "bol" leaves 2 rows, "bo" searches all items again.
                    for (int i=0; i<inspectionListToFilter.size();i++){
                        ProjectStockCategoryModel item = inspectionListToFilter.get(i);
                        if (item.getStrGettItemName().toString().toLowerCase().contains(filterString)) {
                            matchedInspections.add(item);
                        }
                    }
                    // results.values stays null when offline; publishResults relies on that to
                    // tell a skipped search from a search with no matches.
                    results.values = matchedInspections;
                    results.count = matchedInspections.size();
                }else {
                    Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // An empty match list is not null, so it still replaces groupList and the list
                // shows no rows.
                if (filterResults.values != null) {
                    groupList = (ArrayList<ProjectStockCategoryModel>)filterResults.values;
                }
                // Called even when groupList is unchanged, so the list always redraws after a
                // search.
                notifyDataSetChanged();
            }
        }
    }


}
