/*
 * Shows the general-store item categories fetched from a web service and opens GeneralStores for
 * the row the user taps. onCreate binds the views through readElements, sets up the action bar and
 * calls wsCall. If the device is online, wsCall starts a GeneralStoresCategoryList task; otherwise
 * it shows an alert. That task fills the shared categoryObj field on a worker thread, and then
 * onPostExecute parses it on the UI thread into stockCategoryModels and installs the list adapter.
 * Before starting GeneralStores, a row tap copies that row's category code into the static
 * strItemCategoryCode field.
 */
package com.obralin.technicianapp.screens.screens;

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
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.StoresListCustomAdapter;
import com.obralin.technicianapp.screens.beans.ProjectStockCategoryModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoresList extends AppCompatActivity  implements  View.OnClickListener{

    LinearLayout actionbarRightIcon, actionbarHomeIcon, actionbarLeftIcon;

    IconicsImageView leftIcon, homeIcon, rightIcon;
    TextView title;
    Animation animation;

    JsonParser jsonParser;
    JSONObject categoryObj ,itemNameObj;
    JSONArray jsonArray;
    ProjectStockCategoryModel stockCategoryModel;
    ArrayAdapter<String> spinAdapter;
    ArrayList<String> stringCategorylist;
    ArrayList<ProjectStockCategoryModel> stockCategoryModels ;
    StoresListCustomAdapter adapter;
    ListView listview;
    JSONObject obj;
    GeneralStoresCategoryList categoryTask;
    /**
     * Static, so it holds the code of the most recently tapped row across instances of this
     * screen. It stays null until the first tap.
     */
    public static String strItemCategoryCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_list);
        // Must run before the icon and title calls below, because those fields stay null until
        // readElements assigns them.
        readElements();

        jsonParser = new JsonParser();
        leftIcon.setIcon(new IconicsDrawable(StoresList.this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(StoresList.this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(StoresList.this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        title.setText("STORES LIST");

        // One fade, from 30% to full opacity over 500 ms, is shared by all three action bar
        // buttons. Each click replaces its listener before playing it on that button's icon.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        // The fetch runs in the background, so the list is still empty when the click listener
        // below is registered. Rows only appear once onPostExecute sets the adapter.
        wsCall();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows exist only after the adapter is set, so adapter is non-null here. Position
                // i picks the entry in adapter.groupList whose category code is stored for the
                // next screen.
                strItemCategoryCode=adapter.groupList.get(i).getStrItemCategoryCOde().toString();
               startActivity(new Intent(StoresList.this, GeneralStores.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });
    }

    /**
     * Looks up the action bar containers, icons, title and list, and routes clicks on the three
     * containers to onClick, which tells them apart by view id.
     */
    public void readElements(){
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);

        leftIcon = (IconicsImageView)findViewById(R.id.left_icon);
        homeIcon = (IconicsImageView)findViewById(R.id.home_icon);
        rightIcon = (IconicsImageView)findViewById(R.id.right_icon);

        title = (TextView)findViewById(R.id.actionbar_title);

        listview = (ListView)findViewById(R.id.store_listview);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The ids matched here are the clickable container layouts, but each case animates the
        // icon view inside that container.
        switch (view.getId()){
            case R.id.actionbar_home_icon:
                // The navigation runs in onAnimationStart, so it happens as soon as the fade
                // begins rather than after the 500 ms.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent i = new Intent(StoresList.this, MainActivity_New.class);
                        // With finishAffinity, this clears the current activities so the main
                        // screen is left as the only one.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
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
                        // Closing this screen returns to the previous one. The override right
                        // after gives it a left-to-right slide.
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
                        // The profile screen opens on top, and this screen stays in the back
                        // stack.
                        startActivity(new Intent(StoresList.this, Profile.class));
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

        }

    }
    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask never reaches onPostExecute, so its dialog would not be dismissed
        // there. Closing it here keeps the dialog from outliving this activity's window.
        if (categoryTask != null) {
            categoryTask.cancel(true);
            if (categoryTask.dialog != null && categoryTask.dialog.isShowing()) {
                categoryTask.dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    public void wsCall()
    {
        // When offline, no task is created and categoryTask stays null. onDestroy relies on that
        // null check.
        if (NetWorkStatus.getInstance(StoresList.this).isOnline()) {

            categoryTask = new GeneralStoresCategoryList();
            // The two strings arrive in doInBackground as args[0] (base URI) and args[1] (request
            // path).
            categoryTask.execute(Constants.BASE_URI, Constants.GET_ALL_GENERAL_STORES_LIST);

        } else {
            // There is no retry: the alert only closes, and the list stays empty until the screen
            // is opened again.
            AlertDialog.Builder builder = new AlertDialog.Builder(StoresList.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }

    }

    /**
     * The String result is always null. The response is passed back through the activity field
     * categoryObj, which is written on the worker thread and read in onPostExecute.
     */
    class GeneralStoresCategoryList extends AsyncTask<String,String , String>{
        Dialog dialog;
        ProgressDialog pDialog;
        @Override
        protected String doInBackground(String... args) {
            stockCategoryModel = new ProjectStockCategoryModel();

            // A null result is treated as a server failure in onPostExecute.
            categoryObj = jsonParser.GeneralStoresList(args[0],args[1], stockCategoryModel);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // dialog
            dialog = new Dialog(StoresList.this);
            // Without a title and with a transparent background, only the circular progress view
            // shows. Making it non-cancelable keeps Back from dismissing it while loading.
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
                    // The placeholder puts stringCategorylist one ahead of stockCategoryModels:
                    // three categories give four strings. Only the model list is passed to the
                    // adapter.
                    stringCategorylist.add("Select Category");
                    // Expected shape:
                    // {"GeneralStoresItemCategory":[{"ResponseStatus":..,"SessionID":..,"GS":{"ItemCategory":..,"ItemCategoryCode":..}}]}.
                    // A missing key throws a JSONException.
                    JSONArray jsonArray = categoryObj.getJSONArray("GeneralStoresItemCategory");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // This new local object per entry shadows the field of the same name, so
                        // every row gets its own model.
                        ProjectStockCategoryModel stockCategoryModel = new ProjectStockCategoryModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        stockCategoryModel.setStrResponseStatus(jsonObject.getString("ResponseStatus"));
                        stockCategoryModel.setStrSessionID(jsonObject.getString("SessionID"));

                        JSONObject itemCategoryObj = jsonObject.getJSONObject("GS");
                        stockCategoryModel.setStrItemCategory(itemCategoryObj.getString("ItemCategory"));
                        stockCategoryModel.setStrItemCategoryCOde(itemCategoryObj.getString("ItemCategoryCode"));
                        stringCategorylist.add(stockCategoryModel.getStrItemCategory().toUpperCase());
                        stockCategoryModels.add(stockCategoryModel);
                    }

                    adapter = new StoresListCustomAdapter(StoresList.this, stockCategoryModels);
                    listview.setAdapter(adapter);


                } catch (JSONException e) {
                    // On a parse failure the adapter is not replaced, so the list keeps whatever
                    // it showed before.
                    e.printStackTrace();
                }
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(StoresList.this);
                builder.setMessage("Server Issue Please try later");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();

            }
            // Runs after both the success and the error branch, so the progress dialog closes
            // either way.
            dialog.dismiss();
        }
    }
}
