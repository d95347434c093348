/*
 * Shows a site's stock, grouped by item category. On create, the screen checks connectivity and
 * runs ProjectStockCategoryList, which fills the category spinner with "ALL" followed by the
 * upper-cased category names. Picking a label sets strCategoryId and runs ProjectStockItemList,
 * which builds the item models and puts them in the list view through
 * ProjectCategoryCustomAdapter. The search box then filters that adapter. Each background task
 * leaves its parsed JSON in a shared outer field, which its onPostExecute reads on the UI thread.
 * Both requests also read the contract id held statically in ContractListCustomAdapter.
 */
package com.obralin.technicianapp.screens.others;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.ContractListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.ProjectCategoryCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.ProjectStockCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.ProjectStockCategoryModel;
import com.obralin.technicianapp.screens.beans.ProjectStockListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.Profile;
import com.obralin.technicianapp.screens.screens.StockRequest;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectStock extends AppCompatActivity implements View.OnClickListener {
    LinearLayout actionbarHomeIcon, actionbarRightIcon, actionbarLeftIcon;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    TextView title;
    Animation animation;
    ListView listview;
    Button stockRequest;
    SearchableSpinner itemCategorySpinner;
    ArrayAdapter<String> spinAdapter, spinItemAdapter;
    ArrayList<ListData> communityList;
    ProjectStockListModel projectStockListModel;
    ArrayList<ProjectStockListModel> projectStockListModels;
    ProjectStockCustomAdapter adapter;
    /**
     * Response holders written by doInBackground of GetProjectStockList, ProjectStockCategoryList
     * and ProjectStockItemList. Each task's onPostExecute reads its field instead of the returned
     * value, which is always null.
     */
    JSONObject obj, categoryObj, itemNameObj;
    JsonParser jsonParser;
    ArrayList<String> stringCategorylist, stringItemList;
    ProjectStockCategoryModel stockCategoryModel, stockItemModel;
    /**
     * stockCategoryModels follows the spinner labels shifted by one, because label 0 is the added
     * "ALL". stockItemModels holds the current item rows and is also the source list the search
     * filter works on.
     */
    ArrayList<ProjectStockCategoryModel> stockCategoryModels, stockItemModels;
    ProjectCategoryCustomAdapter categoryAdapter;
    public static String categoryId;
    SearchableSpinner itemNameSpinner;
    EditText searchEdittext;
    /**
     * strCategoryId is either the literal "ALL" or an upper-cased category code.
     * ProjectStockItemList reads it on its background thread, so it must be set before that task
     * starts.
     */
    String strselectedCategory, strCategoryId, strDeviceId, strSessionKey, strUserId;
    JSONArray jsonArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_stock);
        // Clears focus from the window so that no view, such as the search box, holds focus when
        // the screen opens.
        getWindow().getDecorView().clearFocus();

        jsonParser = new JsonParser();
        // Binds the views into fields. It must run right after setContentView and before the icon
        // and title calls below, which use those fields.
        readElements();
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        title.setText("SITE STOCK VIEW");
        // One fade-in from 30% to full opacity over 500 ms, shared by the three action bar icons.
        // onClick attaches a new listener to it each time.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        createSampleData();

        // Starts the category download. The item list is only requested later, when a spinner
        // label is chosen.
        wsCall();

        itemCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                          @Override
                                                          public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                              // Gets the label text, not an id. Labels come from
                                                              // ProjectStockCategoryList, so they are "ALL" or an
                                                              // upper-cased category name.
                                                              strselectedCategory = itemCategorySpinner.getSelectedItem().toString();

                                                              // The literal "ALL" is passed to the server as the
                                                              // category code. A real category named "All" would
                                                              // be treated the same way, since its label is also
                                                              // "ALL".
                                                              if (strselectedCategory.toString().equals("ALL")) {
                                                                  strCategoryId = "ALL";

                                                                  if (NetWorkStatus.getInstance(ProjectStock.this).isOnline()) {
                                                                      new ProjectStockItemList().execute(Constants.BASE_URI, Constants.GET_PROJECT_STOCK_ITEM_LIST);
                                                                  } else {
                                                                      AlertDialog.Builder builder = new AlertDialog.Builder(ProjectStock.this);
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
                                                                  // Finds the category code by comparing the label
                                                                  // with each model's upper-cased name. For example,
                                                                  // if the response holds "Pipes" with code "p01", the
                                                                  // labels are ["ALL", "PIPES"], and picking "PIPES"
                                                                  // sets strCategoryId to "P01". The loop does not
                                                                  // break, so every matching entry starts its own
                                                                  // request.
                                                                  for (int i = 0; i < stockCategoryModels.size(); i++) {
                                                                      if (strselectedCategory.toString().equals(stockCategoryModels.get(i).getStrItemCategory().toUpperCase())) {
                                                                          strCategoryId = stockCategoryModels.get(i).getStrItemCategoryCOde().toUpperCase();

                                                                          if (NetWorkStatus.getInstance(ProjectStock.this).isOnline()) {
                                                                              new ProjectStockItemList().execute(Constants.BASE_URI, Constants.GET_PROJECT_STOCK_ITEM_LIST);
                                                                          } else {
                                                                              AlertDialog.Builder builder = new AlertDialog.Builder(ProjectStock.this);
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
                                                                  }
                                                              }
                                                          }

                                                          @Override
                                                          public void onNothingSelected(AdapterView<?> adapterView) {

                                                          }
                                                      }
        );

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text is ignored. For example, "  " has length 2 but trims to 0,
                // so nothing happens. "" resets the list, and "pip" filters it.
                if (s.length() == 0 || s.toString().trim().length() > 0) {
                    try {
                        if (s.toString().trim().length() > 0) {
                            // Filters the item adapter loaded by ProjectStockItemList. Its
                            // inspectionListToFilter was set to the full stockItemModels list.
                            categoryAdapter.getFilter().filter(s);
                        } else {
                            if (categoryAdapter != null) {
                                // When the text is cleared, a new adapter is built from the full
                                // stockItemModels list to restore every row. This only happens if
                                // an item adapter already exists.
                                categoryAdapter = new ProjectCategoryCustomAdapter(ProjectStock.this, stockItemModels);
                                categoryAdapter.inspectionListToFilter = stockItemModels;
                                listview.setAdapter(categoryAdapter);
                            }
                            // Also points the adapter field's groupList back at
                            // projectStockListModels and refreshes it. Any exception here or in
                            // the filter branch is caught and printed, so typing does not close
                            // the screen.
                            adapter.groupList = projectStockListModels;
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        System.out.print(e);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fills communityList with 20 ListData entries whose names end in the index 0 to 19.
     */
    public void createSampleData() {

        communityList = new ArrayList<ListData>();
        for (int i = 0; i < 20; i++) {
            ListData listData = new ListData();
            listData.setName("Lake Inspection ommunity " + i);
            communityList.add(listData);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Runs after finish so the closing screen uses the pull_in_left / push_out_right slide
        // pair.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    //All elements in Layout are read here
    public void readElements() {
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        title = (TextView) findViewById(R.id.actionbar_title);
        listview = (ListView) findViewById(R.id.project_stock_listview);
        stockRequest = (Button) findViewById(R.id.project_stock_request);
        itemCategorySpinner = (SearchableSpinner) findViewById(R.id.project_stock_item_category_spinner);
        searchEdittext = (EditText) findViewById(R.id.project_stock_search_edittext);


        actionbarLeftIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        stockRequest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The action bar cases act in onAnimationStart, so navigation begins as soon as the fade
        // starts, without waiting 500 ms for it to end. The stock request button navigates
        // directly, with no animation.
        switch (v.getId()) {
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Opens the main screen with FLAG_ACTIVITY_CLEAR_TASK, then finishAffinity
                        // closes this activity and the ones below it in the task.
                        Intent intent = new Intent(ProjectStock.this, MainActivity_New.class);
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

                        // Back arrow: closes this screen with the same transition onBackPressed
                        // uses.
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
                        // Opens Profile on top of this screen without finishing it, so pressing
                        // back returns here.
                        startActivity(new Intent(ProjectStock.this, Profile.class));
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
            case R.id.project_stock_request:
                startActivity(new Intent(ProjectStock.this, StockRequest.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
        }
    }

    /**
     * Entry point for the category request. It passes the base URI and endpoint as params[0] and
     * params[1]. When offline, it only shows a dialog, and the spinner stays without an adapter.
     */
    public void wsCall() {
        if (NetWorkStatus.getInstance(ProjectStock.this).isOnline()) {
            new ProjectStockCategoryList().execute(Constants.BASE_URI, Constants.GET_PROJECT_STOCK_ITEM_CATEGORY_LIST);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ProjectStock.this);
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

    /**
     * Requests the general stock list for project master id "1" and binds the rows through
     * ProjectStockCustomAdapter.
     */
    class GetProjectStockList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {

            // The request model is a new object on each run and is stored in the outer
            // projectStockListModel field.
            projectStockListModel = new ProjectStockListModel();
            projectStockListModel.setStrProjectMasterId("1");
            obj = jsonParser.GetProjectStockList(params[0], params[1], projectStockListModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable progress dialog with no title, a transparent background and a
            // spinning CircularProgressView. onPostExecute dismisses it whether or not the request
            // succeeded.
            dialog = new Dialog(ProjectStock.this);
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
            // A null obj is treated as a server failure and shown as a dialog.
            if (obj != null) {
                try {
                    projectStockListModels = new ArrayList<ProjectStockListModel>();

                    // Each element of "ProjectStockList" must contain ResponseStatus, SessionID
                    // and a nested "PS" object with the seven item fields. A missing key throws
                    // JSONException, and then the adapter below is never replaced.
                    JSONArray jsonArray = obj.getJSONArray("ProjectStockList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProjectStockListModel model = new ProjectStockListModel();
                        JSONObject jsonObject = null;
                        jsonObject = jsonArray.getJSONObject(i);
                        model.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        model.setStrSessionID(jsonObject.getString("SessionID"));
                        JSONObject pandingobj = jsonObject.getJSONObject("PS");
                        model.setStrItemCategory(pandingobj.getString("ItemCategory"));
                        model.setStrItemCategoryCOde(pandingobj.getString("ItemCategoryCOde"));
                        model.setStrItemCode(pandingobj.getString("ItemCode"));
                        model.setStrItemName(pandingobj.getString("ItemName"));
                        model.setStrLocation(pandingobj.getString("Location"));
                        model.setStrQuantity(pandingobj.getString("Quantity"));
                        model.setStrUnit(pandingobj.getString("Unit"));

                        projectStockListModels.add(model);

                    }
                    // The adapter is only built after the whole array is parsed, so a parse error
                    // leaves the list view showing its previous content.
                    adapter = new ProjectStockCustomAdapter(ProjectStock.this, projectStockListModels);
                    listview.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProjectStock.this);
                builder.setMessage("Server Issue Please try later");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
            // Reached both after a successful parse and after a caught JSONException, so the
            // progress dialog is closed in both cases.
            dialog.dismiss();

        }
    }

    /**
     * Downloads the item categories for the contract selected in ContractListCustomAdapter and
     * turns them into the spinner labels.
     */
    class ProjectStockCategoryList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {

            // Sends the static contract id as the project master id, together with location type
            // "2".
            stockCategoryModel = new ProjectStockCategoryModel();
            stockCategoryModel.setStrProjectMasterId(ContractListCustomAdapter.strContractId);
            stockCategoryModel.setStrLocationType("2");
            // Stores the parsed response in the shared categoryObj field for onPostExecute. A null
            // result leads to the server-issue dialog there.
            categoryObj = jsonParser.ContractStockCategory(params[0], params[1], stockCategoryModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(ProjectStock.this);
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
            if (categoryObj != null) {
                try {
                    stockCategoryModels = new ArrayList<ProjectStockCategoryModel>();
                    stringCategorylist = new ArrayList<String>();

                    // "ALL" is added first so it is always label 0. This is why category i from
                    // the response appears at spinner position i + 1.
                    stringCategorylist.add("ALL");

                    // Each element of "ProjectStockItemcategoryList" needs ResponseStatus,
                    // SessionID and a "PS" object with ItemCategory and ItemCategoryCOde. Names
                    // are upper-cased for display, and the spinner listener matches on the
                    // upper-cased form.
                    JSONArray jsonArray = categoryObj.getJSONArray("ProjectStockItemcategoryList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProjectStockCategoryModel model = new ProjectStockCategoryModel();
                        JSONObject jsonObject = null;
                        jsonObject = jsonArray.getJSONObject(i);
                        model.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        model.setStrSessionID(jsonObject.getString("SessionID"));
                        JSONObject object = jsonObject.getJSONObject("PS");
                        model.setStrItemCategory(object.getString("ItemCategory"));
                        model.setStrItemCategoryCOde(object.getString("ItemCategoryCOde"));
                        stringCategorylist.add(model.getStrItemCategory().toUpperCase());
                        stockCategoryModels.add(model);

                    }
                    // Uses R.layout.spinner_item for both the closed view and the drop-down rows,
                    // with the text placed in the R.id.spinner_item TextView.
                    spinAdapter = new ArrayAdapter<String>(ProjectStock.this, R.layout.spinner_item, R.id.spinner_item, stringCategorylist);
                    spinAdapter.setDropDownViewResource(R.layout.spinner_item);
                    itemCategorySpinner.setAdapter(spinAdapter);


                } catch (JSONException e) {
                    // On a parse error the spinner keeps its old adapter, or none at all. In that
                    // case no category can be chosen and no item list is loaded.
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProjectStock.this);
                builder.setMessage("Server Issue Please try later");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
            // Closes the progress dialog in every path that reaches this point, including the
            // server-issue one.
            dialog.dismiss();

        }
    }

    /**
     * Loads the stock items for the contract and for strCategoryId ("ALL" or one code), then shows
     * them through ProjectCategoryCustomAdapter, which is also the adapter the search box filters.
     */
    class ProjectStockItemList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            stockItemModel = new ProjectStockCategoryModel();
            // Device id and session key come from Constants.USERNAME and Constants.PASSWORD, not
            // from the unused strDeviceId / strSessionKey fields.
            stockItemModel.setStrDeviceId(Constants.USERNAME);
            stockItemModel.setStrSessionKey(Constants.PASSWORD);
            stockItemModel.setStrProjectMasterId(ContractListCustomAdapter.strContractId);
            // Reads strCategoryId, which the spinner listener set on the UI thread just before
            // calling execute.
            stockItemModel.setStrPostCAtegoryCode(strCategoryId);
            itemNameObj = jsonParser.ProjectStockItemName(params[0], params[1], stockItemModel);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(ProjectStock.this);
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
            if (itemNameObj != null) {
                try {
                    stockItemModels = new ArrayList<ProjectStockCategoryModel>();

                    // Each element of "ProjectStockItemList" needs ResponseStatus, SessionID and a
                    // "PS" object with ItemCode, ItemName, Location, Quantity, Unit and
                    // ItemCategory. All values are kept as strings, Quantity included.
                    JSONArray jsonArray = itemNameObj.getJSONArray("ProjectStockItemList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProjectStockCategoryModel model = new ProjectStockCategoryModel();
                        JSONObject jsonObject = null;
                        jsonObject = jsonArray.getJSONObject(i);
                        model.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        model.setStrSessionID(jsonObject.getString("SessionID"));
                        JSONObject object = jsonObject.getJSONObject("PS");
                        model.setStrGetItemCode(object.getString("ItemCode"));
                        model.setStrGettItemName(object.getString("ItemName"));
                        model.setStrGetLocation(object.getString("Location"));
                        model.setStrGetQuantity(object.getString("Quantity"));
                        model.setStrGettUnit(object.getString("Unit"));
                        model.setStrCategoryName(object.getString("ItemCategory"));
                        // A new stockItemModels list is built on each run, so a new category
                        // choice replaces the old rows instead of adding to them.
                        stockItemModels.add(model);

                    }
                    categoryAdapter = new ProjectCategoryCustomAdapter(ProjectStock.this, stockItemModels);
                    // The filter source is set to the same list the adapter shows. The search
                    // box's reset branch repeats these two steps to restore the full list.
                    categoryAdapter.inspectionListToFilter = stockItemModels;
                    listview.setAdapter(categoryAdapter);
                } catch (JSONException e) {
                    // On a parse error the list view keeps the previous category's adapter, and
                    // the search box keeps filtering that older adapter.
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProjectStock.this);
                builder.setMessage("Server Issue Please try later");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
            // Closes this run's own progress dialog. Each task creates a new Dialog in
            // onPreExecute, so overlapping runs do not close each other's dialog.
            dialog.dismiss();
        }
    }

}
