/*
 * Collects a sales enquiry on one screen and posts it to the server. On create it reads the saved
 * user id and fetches the combined city-area list. Choosing a city-area row resolves that row's
 * ids and fetches both the product list and the divisions of its area; choosing a division fetches
 * the products again. Each fetch runs in an AsyncTask whose doInBackground stores the parsed
 * response in a field of the activity and whose onPostExecute turns it into spinner entries, so
 * the selected ids and the lists are state shared by the listeners, the tasks and validation.
 * Submitting checks the spinners and required text fields in a fixed order and only then starts
 * the save task.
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
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.SalesEnqModel;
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

import static android.R.layout.simple_spinner_dropdown_item;
import static com.obralin.technicianapp.screens.common.Constants.GET_CITY;
import static com.obralin.technicianapp.screens.common.Constants.GET_DIVISION;
import static com.obralin.technicianapp.screens.common.Constants.GET_PRODUCT;
import static com.obralin.technicianapp.screens.common.Constants.PASSWORD;
import static com.obralin.technicianapp.screens.common.Constants.SAVE_NEW_SALES_ENQUERY;
import static com.obralin.technicianapp.screens.common.Constants.SILVERFOX_BASE_URI;
import static com.obralin.technicianapp.screens.common.Constants.USERNAME;

/**
 * Screen for entering a sales enquiry. The city list loads on open. Picking a city loads the
 * product list and its area's divisions, and the submit button validates the form and posts it.
 * Each server call runs in its own AsyncTask, which writes its result to a field of this activity.
 */
public class SalesEnquiry extends AppCompatActivity implements View.OnClickListener{
    /**
     * Request objects for the server calls. Each task creates a fresh one in doInBackground, sets
     * the shared credentials and any selected id on it, and hands it to jsonParser.
     */
    SalesEnqModel salesEnqModel,salesAresModel,salesDivisionModel,salesInterestModel,salesSaveModel;
    /**
     * Parsed rows behind each spinner. Rows are appended in the same order as the labels, so model
     * i always pairs with label i+1 (label 0 is the placeholder). The selection listeners search
     * these lists by display text to recover a row's Id.
     */
    ArrayList<SalesEnqModel> salesEnqModels,salesAreaModels,salesDivisionModels,salesInterestModels;
    /**
     * Raw responses. Each one is written by a single task's doInBackground and read in the same
     * task's onPostExecute; a null value there makes that task show a Server Issue alert instead
     * of filling a spinner.
     */
    JSONObject cityObj,areaObj,divisionObj,interestOnj,obj,saveEnqObj;
    JsonParser jsonParser;
    /**
     * Inner-loop index of the last parsed row in each list. A value of 0 together with a list
     * longer than just the placeholder means the last inner array held a single row, which makes
     * the task auto-select entry 1.
     */
    int cityCount,locationCount,productCount;
    /**
     * Spinner labels. Index 0 is always the placeholder text added before parsing, and every
     * parsed row adds one label after it.
     */
    ArrayList<String> stringCityArrayList,stringAreaArrayList,stringDivisionArrayList,stringInterestArrayList;
    ArrayAdapter<String> cityAdapter,areaAdapter,divisionAdapter,interestAdapter;
    /**
     * Selection ids first hold the chosen spinner text and are then replaced by the matching row's
     * Id. If nothing matches, as with a placeholder, the text itself stays in the field. The str
     * fields are copied from the form by validation just before the save task reads them.
     */
    String cityId,areaId,divisionId,interestId,strOpertunity,strCustimerName,strMobile,strEmail,strLocation,strUserId;
    //intialize elements
    LinearLayout actionbarLeftIcon, actionbarHomeIcon,actionbarRightIcon;
    TextView actionbarTitle;
    AutoCompleteTextView cityAuto,areaAuto,divisionAuto,interestAuto;
    ImageButton cityImage,areaImage,divisionImage,interestedImage;
    Button saveButton;
    SearchableSpinner citySpinner,areaSpinner,divisionSpinner,productSpinner;
    EditText opertunityEdittext,customerNameEdittext,contactPersonEdittext,mobileEdittext,emailEdittext;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    /**
     * A single fade-in shared by the action bar icons and the submit button. Every click replaces
     * its listener before starting it, so only the action of the latest click runs.
     */
    Animation animation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_enquiry);
        // Views must be bound first; the icon, title and listener calls below would dereference
        // null fields otherwise.
        readElements();
        // Every task's doInBackground calls jsonParser, so it has to exist before wsCall starts
        // the first task.
        jsonParser=new JsonParser();
        getWindow().getDecorView().clearFocus();
        // The three action bar icons are drawn from the Ionicons font at 25dp in white, so their
        // look is set here and not by drawable resources.
        leftIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_arrow_left)
                .color(Color.WHITE)
                .sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_person_outline)
                .color(Color.WHITE)
                .sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_home_outline)
                .color(Color.WHITE)
                .sizeDp(25));
        actionbarTitle.setText("SALES ENQUIRY");
        // Fades from 30% to full opacity over 500 ms. The actions tied to it run in
        // onAnimationStart, so navigation and validation do not wait for the fade to finish.
        animation = new AlphaAnimation(0.3F, 1.0F);
        animation.setDuration(500);
        // strUserId is read here, before any task runs, because the save request later takes it
        // from this field.
        preferences();
        // Only the city list is fetched on open; products and divisions wait for a city choice.
        wsCall();
        // onPostExecute of the city task runs later on the main thread, after onCreate returns, so
        // these listeners are in place before the city adapter is set and an auto-selection can
        // reach them.
        spinnerSelection();
    }
    @Override
    public void onClick(View v) {
        // Action bar and submit clicks set a listener on the shared animation and then animate the
        // clicked view. The arrow image buttons skip the animation and open their dropdown at
        // once.
        switch (v.getId()) {
            // Back arrow: closes this screen with the slide-right transition, the same as
            // onBackPressed.
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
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
            // Profile icon: opens Profile on top of this screen, which stays in the back stack
            // behind it.
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startActivity(new Intent(SalesEnquiry.this, Profile.class));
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
            // Home icon: starts MainActivity_New, then finishAffinity closes this activity and the
            // ones below it in the same task.
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent intent = new Intent(SalesEnquiry.this, MainActivity_New.class);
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

            // The arrow buttons open the dropdowns of the AutoCompleteTextViews. These views are
            // separate from the SearchableSpinners that receive the loaded lists.
            case R.id.sales_enq_city_image:
                cityAuto.showDropDown();
                break;
            case R.id.sales_enq_area_image:
                areaAuto.showDropDown();
                break;
            case R.id.sales_enq_division_image:
                divisionAuto.showDropDown();
                break;
            case R.id.sales_enq_interested_image:
                interestAuto.showDropDown();
                break;
            // Submit: validation runs when the button's fade starts. It either shows a single
            // message or starts the save task.
            case R.id.sales_enq_submit_button:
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
                saveButton.startAnimation(animation);
                break;
        }
    }
    /**
     * Binds the views from activity_sales_enquiry and routes clicks from the action bar areas, the
     * arrow buttons and submit to onClick. The spinners get their listeners in spinnerSelection
     * instead.
     */
    public void readElements(){
        //Actionbar
        actionbarLeftIcon=(LinearLayout)findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon=(LinearLayout)findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon=(LinearLayout)findViewById(R.id.actionbar_right_icon);
        actionbarTitle=(TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        //AutoCompleteTextView
        cityAuto=(AutoCompleteTextView)findViewById(R.id.sales_enq_city_auto_complete);
        areaAuto=(AutoCompleteTextView)findViewById(R.id.sales_enq_area_auto_complete);
        divisionAuto=(AutoCompleteTextView)findViewById(R.id.sales_enq_division_auto_complete);
        interestAuto=(AutoCompleteTextView)findViewById(R.id.sales_enq_interest_auto_complete);
        //Spinner
        citySpinner=(SearchableSpinner)findViewById(R.id.sales_enq_city_spinner);
        areaSpinner=(SearchableSpinner)findViewById(R.id.sales_enq_area_spinner);
        divisionSpinner=(SearchableSpinner)findViewById(R.id.sales_enq_division_spinner);
        productSpinner=(SearchableSpinner)findViewById(R.id.sales_enq_interest_spinner);
        //Edit Text
        opertunityEdittext=(EditText)findViewById(R.id.sales_enq_opertunity_edittext);
        customerNameEdittext=(EditText)findViewById(R.id.sales_enq_customer_name_edittext);
        contactPersonEdittext=(EditText)findViewById(R.id.sales_enq_contact_person_edittext);
        mobileEdittext=(EditText)findViewById(R.id.sales_enq_mobile_edittext);
        emailEdittext=(EditText)findViewById(R.id.sales_enq_email_edittext);
        //ImageButton
        cityImage=(ImageButton)findViewById(R.id.sales_enq_city_image);
        areaImage=(ImageButton)findViewById(R.id.sales_enq_area_image);
        divisionImage=(ImageButton)findViewById(R.id.sales_enq_division_image);
        interestedImage=(ImageButton)findViewById(R.id.sales_enq_interested_image);
        //Button
        saveButton=(Button)findViewById(R.id.sales_enq_submit_button);
        // Actionbar


        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        //ImageButton
        cityImage.setOnClickListener(this);
        areaImage.setOnClickListener(this);
        divisionImage.setOnClickListener(this);
        interestedImage.setOnClickListener(this);
        //Button
        saveButton.setOnClickListener(this);
    }
    /**
     * Wires the four spinners so that a choice turns display text into a server id. City and
     * division choices also reload the lists that depend on them.
     */
    public void spinnerSelection(){
        //city spinner select
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // cityId briefly holds the label, for example "X > Y", which is compared with each
                // row's combined city and area name.
                cityId=citySpinner.getSelectedItem().toString();
                // The loop keeps going after a match. Later rows are then compared with the Id now
                // held in cityId instead of the label, so the first row whose label matches
                // supplies the ids.
                for(int i=0;i<salesEnqModels.size();i++){
                    if(cityId.equals(salesEnqModels.get(i).getStrCompainedName().toString())){
                        cityId=salesEnqModels.get(i).getStrId().toString();
                        areaId=salesEnqModels.get(i).getStrAreaId().toString();
                        // A matched city immediately reloads the product list and the divisions
                        // of its area (the city row carries the area, so no area step is needed).
                        if (NetWorkStatus.getInstance(SalesEnquiry.this).isOnline()) {
                            new GetInterestedList().execute(SILVERFOX_BASE_URI.toString(), GET_PRODUCT);
                            new GetDivisionList().execute(SILVERFOX_BASE_URI.toString(), GET_DIVISION);
                        } else {
                            AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                            builder.setMessage("Network Issue");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog=builder.create();
                            alertDialog.show();
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //area spinner select
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup as for cities, against the area rows; a match reloads the divisions
                // for the new areaId.
                areaId=areaSpinner.getSelectedItem().toString();
                for(int i=0;i<salesAreaModels.size();i++){
                    if(areaId.equals(salesAreaModels.get(i).getStrAreaName().toString())){
                        areaId=salesAreaModels.get(i).getStrId().toString();
                        if (NetWorkStatus.getInstance(SalesEnquiry.this).isOnline()) {
                            new GetDivisionList().execute(SILVERFOX_BASE_URI.toString(), GET_DIVISION);
                        } else {
                            AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                            builder.setMessage("Network Issue");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog=builder.create();
                            alertDialog.show();
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //division spinner select
        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A matched division reloads the product list. divisionId itself is read only when
                // the save request is built.
                divisionId=divisionSpinner.getSelectedItem().toString();
                for(int i=0;i<salesDivisionModels.size();i++){
                    if(divisionId.equals(salesDivisionModels.get(i).getStrDivisionName().toString())){
                        divisionId=salesDivisionModels.get(i).getStrId().toString();
                        if (NetWorkStatus.getInstance(SalesEnquiry.this).isOnline()) {
                            new GetInterestedList().execute(SILVERFOX_BASE_URI.toString(), GET_PRODUCT);
                        } else {
                            AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                            builder.setMessage("Network Issue");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog=builder.create();
                            alertDialog.show();
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //Product spinner select
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only resolves interestId; no further list depends on the product choice.
                interestId=productSpinner.getSelectedItem().toString();
                for(int i=0;i<salesInterestModels.size();i++){
                    if(interestId.equals(salesInterestModels.get(i).getStrProductName().toString())){
                        interestId=salesInterestModels.get(i).getStrId().toString();

                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Reads the user id from the private preferences file named "id". When the key is absent,
     * strUserId becomes the empty string, and that value goes into the save request.
     */
    public void preferences(){
        SharedPreferences sharedPreferences=getSharedPreferences("id",MODE_PRIVATE);
        strUserId=sharedPreferences.getString("id","");
    }

    /**
     * Starts the city fetch when NetWorkStatus reports a connection. Otherwise it shows a Network
     * Issue alert; the spinners then have no items, and validation stops at "No value in City".
     */
    public void wsCall(){
        if (NetWorkStatus.getInstance(SalesEnquiry.this).isOnline()) {
            new GetSalesCityList().execute(SILVERFOX_BASE_URI.toString(), GET_CITY);
        } else {
            AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog=builder.create();
            alertDialog.show();
        }
    }
    /**
     * Checks run top to bottom, and the first failure shows one Util.dialog and returns. Each
     * count check comes before the matching getSelectedItem call, because a spinner with no items
     * has no selected item whose toString could be read.
     */
    public void validation(){
        if(citySpinner.getCount()==0){
            Util.dialog(SalesEnquiry.this,"No value in City ");
        }
        else if(citySpinner.getSelectedItem().toString().equals("< Select City - Area >")){
            Util.dialog(SalesEnquiry.this,"Please Select City");
        }
        // Where the area has divisions, one must be chosen, or the placeholder would be posted as its id.
        else if(divisionSpinner.getCount()>1 && divisionSpinner.getSelectedItem().toString().equals("< Select Division >")){
            Util.dialog(SalesEnquiry.this,"Please Select Division");
        }
        else if(productSpinner.getCount()==0){
            Util.dialog(SalesEnquiry.this,"No value in product");
        }
        else if(productSpinner.getSelectedItem().toString().equals("< Select Service type >")){
            Util.dialog(SalesEnquiry.this,"Please Select Product");
        }
        else if(opertunityEdittext.getText().toString().equals("")){
            Util.dialog(SalesEnquiry.this,"Fill Opertunity");
        }
        else if(customerNameEdittext.getText().toString().equals("")){
            Util.dialog(SalesEnquiry.this,"Fill Customer Name");
        }
        else if(mobileEdittext.getText().toString().equals("")){
            Util.dialog(SalesEnquiry.this,"Fill Mobile");
        }
        else{
            // The values are copied into fields because the save task builds its request on a
            // background thread from these fields, not from the views.
            strOpertunity=opertunityEdittext.getText().toString();
            strCustimerName=customerNameEdittext.getText().toString();
            strMobile=mobileEdittext.getText().toString();
            // An empty email is kept as the empty string, so email is the one optional text field
            // that is still sent.
            if(emailEdittext.getText().toString().equals("")){
                strEmail="";
            }else{
                strEmail=emailEdittext.getText().toString();
            }
            // The network check happens only after every field has passed, so an offline device
            // still gets the validation messages first.
            if (NetWorkStatus.getInstance(SalesEnquiry.this).isOnline()) {
                new SaveSalesEnq().execute(SILVERFOX_BASE_URI.toString(), SAVE_NEW_SALES_ENQUERY);
            } else {
                AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                builder.setMessage("Network Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Closes this screen with the same slide-right transition the back arrow uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    /**
     * Fetches the combined city and area rows and fills citySpinner; started once, from wsCall.
     */
    class GetSalesCityList extends AsyncTask<String,String,String> {
        ProgressDialog pDialog;
        Dialog dialog;
        @Override
        protected String doInBackground(String... strings) {
            salesEnqModel = new SalesEnqModel();
            salesEnqModel.setStrUserName(USERNAME);
            salesEnqModel.setStrPassWord(PASSWORD);
            cityObj=jsonParser.getCity(strings[0],strings[1],salesEnqModel);
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(SalesEnquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView)dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }
        @Override
        protected void onPostExecute(String s) {
            if(cityObj!=null){
                try {
                    salesEnqModels=new ArrayList<>();
                    stringCityArrayList=new ArrayList<>();
                    stringCityArrayList.add("< Select City - Area >");
                    JSONArray jsonArray=cityObj.getJSONArray("City");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONArray jsonArray1= jsonArray.getJSONArray(i);
                        for(int j=0;j<jsonArray1.length();j++){
                            SalesEnqModel salesEnqModel=new SalesEnqModel();
                            JSONObject object=jsonArray1.getJSONObject(j);
                            salesEnqModel.setStrAreaCode(object.getString("AreaCode"));
                            salesEnqModel.setStrAreaId(object.getString("AreaId"));
                            salesEnqModel.setStrAreaName(object.getString("AreaName"));
                            salesEnqModel.setStrGetCityCode(object.getString("CityCode"));
                            salesEnqModel.setStrCityId(object.getString("CityId"));
                            salesEnqModel.setStrGetCityName(object.getString("CityName"));
                            salesEnqModel.setStrId(object.getString("Id"));
                            // The combined label is "CityName > AreaName". The city listener
                            // matches the selected text against it, so this format and the label
                            // added below must stay the same.
                            salesEnqModel.setStrCompainedName(salesEnqModel.getStrGetCityName().toString()+" > "+salesEnqModel.getStrAreaName().toString());
                            salesEnqModels.add(salesEnqModel);
                            stringCityArrayList.add(salesEnqModel.getStrCompainedName().toString());
                            cityCount=j;
                        }
                        // The adapter is rebuilt and set after each inner array, each time over
                        // the whole list gathered so far, so after the last one the spinner shows
                        // every row.
                        cityAdapter=new ArrayAdapter<String>(SalesEnquiry.this,simple_spinner_dropdown_item,stringCityArrayList){
                        };

                        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        citySpinner.setAdapter(cityAdapter);
                        // Worked case: a single row gives the labels [placeholder, "A > B"], with
                        // cityCount 0 and size 2, so entry 1 is selected and its listener loads
                        // products and divisions straight away. With three rows in the last inner
                        // array, cityCount is 2 and the user must pick.
                        if(cityCount==0 && stringCityArrayList.size() > 1){
                            citySpinner.setSelection(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // A null cityObj means the parser returned nothing. The alert explains why the
                // city spinner stays empty.
                AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
            // Dismissed after both branches, so the progress dialog closes whether parsing worked,
            // threw, or the response was null.
            dialog.dismiss();

        }
    }
    class GetSalesAreaList extends AsyncTask<String,String,String> {
        ProgressDialog pDialog;
        Dialog dialog;
        @Override
        protected String doInBackground(String... strings) {
            salesAresModel = new SalesEnqModel();
            salesAresModel.setStrUserName(USERNAME);
            salesAresModel.setStrPassWord(PASSWORD);
            salesAresModel.setStrPostCityId(cityId);
            areaObj=jsonParser.getArea(strings[0],strings[1],salesAresModel);
            return null;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(SalesEnquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView)dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }
        @Override
        protected void onPostExecute(String s) {
            if(areaObj!=null){
                try {
                    salesAreaModels=new ArrayList<>();
                    stringAreaArrayList=new ArrayList<>();
                    stringAreaArrayList.add("< Select Area >");
                    JSONArray jsonArray=areaObj.getJSONArray("Area");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONArray jsonArray1= jsonArray.getJSONArray(i);
                        for(int j=0;j<jsonArray1.length();j++){
                            SalesEnqModel salesAresModel=new SalesEnqModel();
                            JSONObject object=jsonArray1.getJSONObject(j);
                            salesAresModel.setStrAreaCode(object.getString("AreaCode"));
                            salesAresModel.setStrAreaName(object.getString("AreaName"));
                            salesAresModel.setStrCityId(object.getString("CityId"));
                            salesAresModel.setStrId(object.getString("Id"));
                            salesAreaModels.add(salesAresModel);
                            stringAreaArrayList.add(salesAresModel.getStrAreaName().toString());

                        }
                    }
                    areaAdapter=new ArrayAdapter<String>(SalesEnquiry.this,simple_spinner_dropdown_item,stringAreaArrayList){
                    };
                    areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    areaSpinner.setAdapter(areaAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
            dialog.dismiss();

        }
    }
    /**
     * Fetches the divisions of areaId and fills divisionSpinner. It is started from the city and
     * area listeners after they have resolved areaId to a row id.
     */
    class GetDivisionList extends AsyncTask<String,String,String>{
        ProgressDialog pDialog;
        Dialog dialog;
        @Override
        protected String doInBackground(String... strings) {
            salesDivisionModel=new SalesEnqModel();
            salesDivisionModel.setStrUserName(USERNAME);
            salesDivisionModel.setStrPassWord(PASSWORD);
            // Only the area id and the credentials are sent; the server reply decides which
            // divisions belong to that area.
            salesDivisionModel.setStrPostAreaId(areaId);
            divisionObj=jsonParser.getDivision(strings[0],strings[1],salesDivisionModel);
            return null;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(SalesEnquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView)dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }
        @Override
        protected void onPostExecute(String s) {
            if(divisionObj!=null){
                try {
                    salesDivisionModels=new ArrayList<>();
                    stringDivisionArrayList=new ArrayList<>();
                    stringDivisionArrayList.add("< Select Division >");
                    // Same array-of-arrays shape as the city list, keyed "Division". Here the
                    // adapter is set once, after all rows are read.
                    JSONArray jsonArray=divisionObj.getJSONArray("Division");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONArray jsonArray1= jsonArray.getJSONArray(i);
                        for(int j=0;j<jsonArray1.length();j++){
                            SalesEnqModel divisionModel=new SalesEnqModel();
                            JSONObject object=jsonArray1.getJSONObject(j);
                            divisionModel.setStrAreaId(object.getString("AreaId"));
                            divisionModel.setStrDivisionCode(object.getString("DivisionCode"));
                            divisionModel.setStrDivisionName(object.getString("DivisionName"));
                            divisionModel.setStrId(object.getString("Id"));
                            salesDivisionModels.add(divisionModel);
                            stringDivisionArrayList.add(divisionModel.getStrDivisionName().toString());
                            // locationCount ends as the last inner array's final index; it drives
                            // the auto-selection rule below.
                            locationCount=j;
                        }
                    }
                    divisionAdapter=new ArrayAdapter<String>(SalesEnquiry.this,simple_spinner_dropdown_item,stringDivisionArrayList){
                    };
                    divisionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    divisionSpinner.setAdapter(divisionAdapter);
                    // Worked case: an area with one division gives [placeholder, "D"],
                    // locationCount 0 and size 2, so "D" is selected, which fires the division
                    // listener and loads products again. An area with no divisions leaves only the
                    // placeholder, and validation skips its division check because the count is
                    // not above 1.
                    if(locationCount==0 && stringDivisionArrayList.size() > 1){
                        divisionSpinner.setSelection(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
            dialog.dismiss();

        }
    }
    /**
     * Fetches the product list and fills productSpinner. It runs after every city match and every
     * division match, so a city with one division loads products twice.
     */
    class GetInterestedList extends AsyncTask<String,String,String>{
        ProgressDialog pDialog;
        Dialog dialog;
        @Override
        protected String doInBackground(String... strings) {
            // The request carries only the credentials; the path passed in strings[1] is what
            // selects products.
            salesInterestModel=new SalesEnqModel();
            salesInterestModel.setStrUserName(USERNAME);
            salesInterestModel.setStrPassWord(PASSWORD);
            interestOnj=jsonParser.getCity(strings[0],strings[1],salesInterestModel);
            return null;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(SalesEnquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView)dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }
        @Override
        protected void onPostExecute(String s) {
            if(interestOnj!=null){
                try {
                    salesInterestModels=new ArrayList<>();
                    stringInterestArrayList=new ArrayList<>();

                    stringInterestArrayList.add("< Select Service type >");
                    // Products arrive under "Product" as an array of objects, each holding its
                    // rows under a "City" key, with "Id" and "ProductName" on each row.
                    JSONArray jsonArray=interestOnj.getJSONArray("Product");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONArray jsonArray1= jsonArray.getJSONObject(i).getJSONArray("City");
                        for(int j=0;j<jsonArray1.length();j++){
                            SalesEnqModel salesEnqModel=new SalesEnqModel();
                            JSONObject object=jsonArray1.getJSONObject(j);
                            salesEnqModel.setStrId(object.getString("Id"));
                            salesEnqModel.setStrProductName(object.getString("ProductName"));
                            salesInterestModels.add(salesEnqModel);
                            stringInterestArrayList.add(salesEnqModel.getStrProductName().toString());

                            // productCount ends as the last inner array's final index, the same
                            // rule the city and division lists use.
                            productCount=j;

                        }
                    }
                    interestAdapter =new ArrayAdapter<String>(SalesEnquiry.this,simple_spinner_dropdown_item,stringInterestArrayList){
                    };
                    interestAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    productSpinner.setAdapter(interestAdapter);
                    // Same rule as the other lists: when the last inner array held one product and
                    // at least one label follows the placeholder, entry 1 is chosen, and the
                    // product listener resolves interestId.
                    if(productCount==0 && stringInterestArrayList.size() > 1){
                        productSpinner.setSelection(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
            dialog.dismiss();

        }
    }
    /**
     * Posts the completed enquiry and reports the server's answer to the user.
     */
    class SaveSalesEnq extends AsyncTask<String,String,String>{
        ProgressDialog pDialog;
        Dialog dialog;
        /**
         * The request is built from the ids resolved by the spinner listeners and the strings that
         * validation copied, so validation must have passed before this task starts.
         */
        @Override
        protected String doInBackground(String... strings) {
            salesSaveModel=new SalesEnqModel();
            salesSaveModel.setStrUserName(USERNAME);
            salesSaveModel.setStrPassWord(PASSWORD);
            salesInterestModel.setStrPostCityId(cityId);
            salesInterestModel.setStrPostAreaId(areaId);
            salesInterestModel.setStrPostDivisionId(divisionId);
            salesInterestModel.setStrPostInterested(interestId);
            salesInterestModel.setStrPostOpportunityDetails(strOpertunity);
            salesInterestModel.setStrPostCustomerName("");
            salesInterestModel.setStrPostLocationDetails(strCustimerName);
            salesInterestModel.setStrPostMobile(strMobile);
            salesInterestModel.setStrPostEmail(strEmail);
            salesInterestModel.setStrPostUserId(strUserId);
            // The parsed reply is left in saveEnqObj for onPostExecute; doInBackground returns
            // null.
            saveEnqObj=jsonParser.SaveEnq(strings[0],strings[1],salesInterestModel);
            return null;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(SalesEnquiry.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView)dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }
        @Override
        protected void onPostExecute(String s) {
            if(saveEnqObj!=null){
                try {
                    // Success is read from NewSalesEnquiry.Status and compared as the string
                    // "true". Any other value shows the failure message and leaves the form filled
                    // in for another try.
                    JSONObject object=saveEnqObj.getJSONObject("NewSalesEnquiry");
                    if(object.getString("Status").toString().equals("true")){

                        // This dialog cannot be cancelled, so OK is the only way out, and it
                        // closes this screen.
                        final Dialog dialog=new Dialog(SalesEnquiry.this);
                        dialog.setContentView(R.layout.thank_you_dialog_2);
                        dialog.setCancelable(false);
                        Button ok_button=(Button)dialog.findViewById(R.id.thank_you2_ok_button);
                        ok_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.show();
                    }else{
                        Util.dialog(SalesEnquiry.this,"Sales Enquiry Submit not Success !");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                AlertDialog.Builder builder=new AlertDialog.Builder(SalesEnquiry.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
            // This is the task's progress dialog field. The thank-you dialog above is a local
            // scoped to the if block, so it stays open.
            dialog.dismiss();

        }
    }
}
