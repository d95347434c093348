/*
 * Files a service request: the user picks from chained server lists, writes a description and adds
 * photos, then the request is saved and each photo is uploaded against the returned work order. A
 * choice in one spinner resets the spinners under it and starts a GetChoiceList task for the next,
 * passing the chosen ids through three shared request models that are read on the background
 * thread. Submit runs validation, which builds the save model and starts SaveServiceRequest. Its
 * reply starts one SaveImageDetail per stored photo, and each of those starts a PostImages upload.
 * The confirmation dialog empties the image table and closes the screen.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.ImageListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.SpinnerCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.CreateServiceRequestModel;
import com.obralin.technicianapp.screens.beans.CustomerSpinnerModel;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.LocationModel;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;
import com.obralin.technicianapp.screens.beans.ServiceModel;
import com.obralin.technicianapp.screens.beans.SpinnerListModel;
import com.obralin.technicianapp.screens.common.HorizontalListView;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import static com.obralin.technicianapp.screens.common.Constants.GET_ASSET_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_BASE_UNIT_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_CONTRACT_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_CUSTOMER_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_FAULT_CATEGORY_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_FAULT_CODE_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_PRIORITY_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_SERVICE_GROUP_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_SUB_ZONE_LIST;
import static com.obralin.technicianapp.screens.common.Constants.GET_ZONE_LIST;
import static com.obralin.technicianapp.screens.common.Constants.PASSWORD;
import static com.obralin.technicianapp.screens.common.Constants.SAVE_NEW_MAINTENENCE;
import static com.obralin.technicianapp.screens.common.Constants.SAVE_PHOTO_DETAILS;
import static com.obralin.technicianapp.screens.common.Constants.SILVERFOX_BASE_URI;
import static com.obralin.technicianapp.screens.common.Constants.USERNAME;

/**
 * Screen for a new service request, which becomes a new reactive (RM) work order. The pickers
 * cascade: customer, contract, zone, sub zone, base unit, asset; the contract also gives the
 * service groups, then fault categories and fault codes; priorities load on open. The description
 * is edited in a dialog and kept in two SharedPreferences files: "tvdis" holds the text shown on
 * screen, and "dis" holds what the dialog last saved. Photos go to the local image table and are
 * uploaded against the new work order after the save.
 */
public class NewServiceRequest extends AppCompatActivity implements View.OnClickListener {
    // The photo strip's pictures and the tapped one, read by FullScreen when checkScreen is "NewReq".
    public static ArrayList<ImageListModel> files = new ArrayList<>();
    public static int listId;
    LinearLayout layoutDiscription, actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView tvDiscription, actionbarTitle;
    TextView tvDiscriptionContent;
    IconicsImageView imageDiscription, leftIcon, rightIcon, homeIcon;
    Dialog dialogDiscription;
    Button dialogDoneButton, buttonSubmit;
    EditText dialogDiscriptionEdittext;
    Animation animation;
    Spinner customerSpinner, contractSpinner, zoneSpinner, subZoneSpinner, baseUnitSpinner, assetSpinner,
            serviceGroupSpinner, faultCategorySpinner, faultCodeSpinner, prioritySpinner;
    IconicsImageView photoImage;
    HorizontalListView hList;
    ImageListCustomAdapter customAdapter;
    /**
     * Local image table: camera file paths are added to it, and it is read back for the strip, for
     * the four-photo limit and for the upload after saving.
     */
    Database database;
    /**
     * Every server call in this screen goes through this parser, and only from a doInBackground
     * method, off the main thread.
     */
    JsonParser jsonParser;
    // The selection listener puts each chosen id into the model the next list is requested with.
    CustomerSpinnerModel customerSpinnerModel;
    /**
     * Carries the contract, sub community, zone, sub zone and base unit ids. The zone, sub zone,
     * base unit and asset requests read it, and validation copies from it into the save model.
     */
    LocationModel locationModel;
    /**
     * Carries the contract, service group and fault category ids for the service group, fault
     * category, fault code and priority requests. Unlike the other two models, it is never given a
     * user id.
     */
    ServiceModel serviceModel;
    /**
     * Built by validation just before SaveServiceRequest starts; that task's background method
     * reads this field rather than a parameter.
     */
    CreateServiceRequestModel createServiceRequestModel;
    /**
     * Written by SaveServiceRequest in the background and read in its onPostExecute; null there
     * means the call gave no reply.
     */
    JSONObject saveRequestObj;
    /**
     * strWoId comes from the save reply and is used in every uploaded photo's name and in the
     * confirmation text. strDate is the yyyy-MM-dd day taken in onCreate and becomes each photo's
     * issue and attached date.
     */
    String strUserId, strWoId, strDate;
    // The camera's output file; a content URI's path is not a file path.
    File file1;
    // Number of photos being uploaded; the last one's task shows the success message.
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_service_request);
        // readElements must follow setContentView, and the icon and title lines below need the
        // views it assigns.
        readElements();
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        actionbarTitle.setText("NEW SERVICE REQUEST");
        // This one fade, from 0.3 to full opacity over 500 ms, serves every tap in onClick. Each
        // case replaces its listener before starting it, so the listener set last decides what the
        // fade triggers.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        jsonParser = new JsonParser();
        database = new Database(this);
        // The image table is shared with the other photo screens, so the strip starts empty.
        database.deleteAll();
        // The user id stored under "id"; when none was saved this is an empty string, and that is
        // what the requests send as the user id.
        strUserId = getSharedPreferences("id", MODE_PRIVATE).getString("id", "");
        // Taken once when the screen opens, so photo records carry this day rather than the moment
        // of upload.
        strDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        customerSpinnerModel = new CustomerSpinnerModel();
        // The three list models get the service credentials here once; after this, only their id
        // fields change.
        customerSpinnerModel.setStrUserName(USERNAME);
        customerSpinnerModel.setStrPassWord(PASSWORD);
        customerSpinnerModel.setStrUserId(strUserId);
        locationModel = new LocationModel();
        locationModel.setStrUserName(USERNAME);
        locationModel.setStrPassWord(PASSWORD);
        locationModel.setStrUserId(strUserId);
        serviceModel = new ServiceModel();
        serviceModel.setStrUserName(USERNAME);
        serviceModel.setStrPassWord(PASSWORD);
        // The listeners go on before any list is requested, so when the customer list arrives
        // later its listener is already in place.
        spinnerSelection();
        wsCall();
    }

    @Override
    public void onClick(View v) {
        // Back, profile, home, camera and submit act in onAnimationStart, as soon as the fade
        // begins. Only the description case waits for onAnimationEnd, 500 ms later.
        switch (v.getId()) {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // finish comes first and the slide transition is set right after it,
                        // matching onBackPressed.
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
                        // Profile opens on top and this screen stays underneath, so going back
                        // returns here with the choices still filled.
                        Intent intent =new Intent(NewServiceRequest.this, Profile.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_down_up,R.anim.push_out_left);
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

            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent intent=new Intent(NewServiceRequest.this, MainActivity_New.class);
                        // finishAffinity then closes this screen and the ones beneath it in the
                        // task that share its affinity.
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

            case R.id.pm_service_request_discription_layout:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // dialog() must run first, because it creates the dialog and assigns
                        // dialogDiscriptionEdittext, which the last line fills.
                        dialog();
                        // Copies the text now on screen into "tvdis", which is read straight back.
                        // The editor therefore opens holding the current description, and it is
                        // empty on the first open.
                        preferencermDiscription();
                        SharedPreferences preferences = getSharedPreferences("tvdis", Context.MODE_PRIVATE);
                        String tvStrName = preferences.getString("tvdis", "");
                        dialogDiscriptionEdittext.setText(tvStrName);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The same animation object runs on both the icon and the label; the listener
                // above belongs to the animation, not to either view.
                imageDiscription.startAnimation(animation);
                tvDiscription.startAnimation(animation);
                break;

            case R.id.pm_service_request_discription_content_textview:
                // A tap on the shown description opens the editor at once, with no fade, and
                // prefills it the same way as the layout case.
                dialog();
                preferencermDiscription();
                SharedPreferences preferences = getSharedPreferences("tvdis", Context.MODE_PRIVATE);
                String tvStrName = preferences.getString("tvdis", "");
                dialogDiscriptionEdittext.setText(tvStrName);
                break;

            case R.id.pm_service_request_take_photo:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // At most 4 photos, as on the expense booking screen.
                        files = database.getdata();
                        // Counts the rows already stored. With 4 photos, 4 + 1 > 4 shows the limit
                        // message; with 3, the camera opens.
                        if (files.size() + 1 > 4) {
                            Util.dialog(NewServiceRequest.this, getResources().getString(R.string.photo_maximim));
                        } else {
                            Intent pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // file1 must be set before the camera starts, because onActivityResult
                            // reads the path from it rather than from the returned intent.
                            file1 = Util.getOutputMediaFile();
                            Uri file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(NewServiceRequest.this, "com.obralin.contractappasfm.provider", file1)
                                    : Uri.fromFile(file1);
                            pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                            // Request code 100 is the one onActivityResult checks.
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

            case R.id.pm_service_request_submit_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // validation reports the first missing choice or starts the save, and it
                        // runs as the button's fade begins.
                        validation();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                buttonSubmit.startAnimation(animation);
                break;
        }
    }

    /**
     * Must run after setContentView, because findViewById returns views from the layout just set.
     * Routes seven views to onClick.
     */
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        buttonSubmit = (Button) findViewById(R.id.pm_service_request_submit_button);
        layoutDiscription = (LinearLayout) findViewById(R.id.pm_service_request_discription_layout);
        tvDiscription = (TextView) findViewById(R.id.pm_service_request_discription_textview);
        tvDiscriptionContent = (TextView) findViewById(R.id.pm_service_request_discription_content_textview);
        imageDiscription = (IconicsImageView) findViewById(R.id.pm_service_request_discription_image);
        customerSpinner = (Spinner) findViewById(R.id.pm_service_request_customer_spinner);
        contractSpinner = (Spinner) findViewById(R.id.pm_service_request_contract_spinner);
        zoneSpinner = (Spinner) findViewById(R.id.pm_service_request_zone_spinner);
        subZoneSpinner = (Spinner) findViewById(R.id.pm_service_request_sub_zone_spinner);
        baseUnitSpinner = (Spinner) findViewById(R.id.pm_service_request_base_unit_spinner);
        assetSpinner = (Spinner) findViewById(R.id.pm_service_request_asset_spinner);
        serviceGroupSpinner = (Spinner) findViewById(R.id.pm_service_request_service_group_spinner);
        faultCategorySpinner = (Spinner) findViewById(R.id.pm_service_request_fault_category_spinner);
        faultCodeSpinner = (Spinner) findViewById(R.id.pm_service_request_fault_code_spinner);
        prioritySpinner = (Spinner) findViewById(R.id.pm_service_request_priority_spinner);
        photoImage = (IconicsImageView) findViewById(R.id.pm_service_request_take_photo);
        hList = (HorizontalListView) findViewById(R.id.pm_service_request_horizontal_list_view);
        // The spinners are not wired here; spinnerSelection gives them their item listener
        // instead.
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        layoutDiscription.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        tvDiscriptionContent.setOnClickListener(this);
        photoImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Calling overridePendingTransition right after finishing gives the same slide as the back
        // icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Builds a fresh untitled dialog on every call, so dialogDiscriptionEdittext and
     * dialogDoneButton point at the newest one. The caller fills the edit text after this returns.
     */
    public void dialog() {
        dialogDiscription = new Dialog(this);
        dialogDiscription.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDiscription.setContentView(R.layout.dialog_type_discription);
        dialogDiscriptionEdittext = (EditText) dialogDiscription.findViewById(R.id.dialog_discription_edittext);
        dialogDoneButton = (Button) dialogDiscription.findViewById(R.id.dialog_done_button);
        dialogDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the typed text to "dis", reads it back and shows it, so after each done
                // tap the screen text and "dis" agree. Closing the dialog any other way leaves the
                // screen text unchanged.
                preferenceDiscription();
                SharedPreferences preferences = getSharedPreferences("dis", Context.MODE_PRIVATE);
                String StrName = preferences.getString("dis", "");
                tvDiscriptionContent.setText(StrName);
                dialogDiscription.dismiss();
            }
        });
        dialogDiscription.show();
    }

    /**
     * commit writes synchronously, so the done handler's read of "dis" right afterwards sees the
     * new text.
     */
    public void preferenceDiscription() {
        SharedPreferences discription = getSharedPreferences("dis", MODE_PRIVATE);
        SharedPreferences.Editor editor = discription.edit();
        String StrDiscription = dialogDiscriptionEdittext.getText().toString().equals(null) ?
                "" : dialogDiscriptionEdittext.getText().toString();
        editor.putString("dis", StrDiscription);
        editor.commit();
    }

    /**
     * Makes "tvdis" equal to the text on screen at the moment the editor opens; the editor's
     * prefill reads from it.
     */
    public void preferencermDiscription() {
        SharedPreferences rmDiscription = getSharedPreferences("tvdis", MODE_PRIVATE);
        SharedPreferences.Editor editor = rmDiscription.edit();
        String StrRmDiscription =
                tvDiscriptionContent.getText().toString().equals(null) ?
                        "" : tvDiscriptionContent.getText().toString();
        editor.putString("tvdis", StrRmDiscription);
        editor.commit();
    }

    /**
     * The customers and the priorities need no earlier choice, so they load on open. Offline,
     * nothing loads and submit asks for a customer.
     */
    public void wsCall() {
        if (NetWorkStatus.getInstance(NewServiceRequest.this).isOnline()) {
            // Customer and priority load side by side, each task with its own progress dialog. The
            // customer request carries only the credentials and user id set in onCreate.
            new GetChoiceList(customerSpinner, "< Select Customer >", "ClientId", "ClientName").execute(SILVERFOX_BASE_URI, GET_CUSTOMER_LIST);
            new GetChoiceList(prioritySpinner, "< Select Priority >", "PriorityId", "PriorityName").execute(SILVERFOX_BASE_URI, GET_PRIORITY_LIST);
        } else {
            // wsCall runs only from onCreate, so after this message the lists load only when the
            // screen is opened again.
            Util.dialog(NewServiceRequest.this, "Network Issue");
        }
    }

    /**
     * A choice in one picker empties the picker that depends on it (whose own listener then empties
     * the next one) and, for a real entry, loads that picker's list. Setting an adapter selects its
     * first entry, so the listener also runs when a list arrives.
     */
    public void spinnerSelection() {
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // At position 0 this is the placeholder, whose id is empty. A reset therefore
                // stores that empty id in the model, and loadChoices sends no request.
                SpinnerListModel choice = (SpinnerListModel) parent.getSelectedItem();
                switch (parent.getId()) {
                    // Example: picking the second customer (position 2) stores its id and calls
                    // loadChoices for contracts with 2. The contract spinner gets a
                    // placeholder-only adapter, and its own listener then runs at position 0,
                    // resetting zone and service group without requests, and so on down the chain.
                    // Meanwhile the contract list is fetched.
                    case R.id.pm_service_request_customer_spinner:
                        customerSpinnerModel.setStrClientId(choice.getStrId());
                        loadChoices(contractSpinner, "< Select Contract >", GET_CONTRACT_LIST, "ClientContractId", "ContractName", position);
                        break;
                    case R.id.pm_service_request_contract_spinner:
                        // The contract leads both to the locations and to the service groups.
                        locationModel.setStrSubCommunityId(choice.getStrSubCommunityId());
                        locationModel.setStrClientContractId(choice.getStrId());
                        serviceModel.setStrClientContractId(choice.getStrId());
                        // Both dependent chains, locations and services, are reset from the same
                        // contract choice.
                        loadChoices(zoneSpinner, "< Select Zone >", GET_ZONE_LIST, "ZoneId", "ZoneName", position);
                        loadChoices(serviceGroupSpinner, "< Select Service Group >", GET_SERVICE_GROUP_LIST, "ServiceGroupId", "ServiceGroupName", position);
                        break;
                    case R.id.pm_service_request_zone_spinner:
                        locationModel.setStrSpinnerZoneID(choice.getStrId());
                        loadChoices(subZoneSpinner, "< Select Sub Zone >", GET_SUB_ZONE_LIST, "SubZoneId", "SubZoneName", position);
                        break;
                    case R.id.pm_service_request_sub_zone_spinner:
                        locationModel.setStrSpinnerSubZoneId(choice.getStrId());
                        loadChoices(baseUnitSpinner, "< Select Base Unit >", GET_BASE_UNIT_LIST, "BaseUnitId", "BaseUnitName", position);
                        break;
                    case R.id.pm_service_request_base_unit_spinner:
                        locationModel.setStrSpinnerBaseUnitId(choice.getStrId());
                        loadChoices(assetSpinner, "< Select Asset >", GET_ASSET_LIST, "AssetId", "AssetName", position);
                        break;
                    case R.id.pm_service_request_service_group_spinner:
                        serviceModel.setStrPostServiceGroupId(choice.getStrId());
                        loadChoices(faultCategorySpinner, "< Select Fault Category >", GET_FAULT_CATEGORY_LIST, "FaultCategoryId", "FaultCategoryName", position);
                        break;
                    case R.id.pm_service_request_fault_category_spinner:
                        serviceModel.setStrSpinnerFaultCategoryId(choice.getStrId());
                        loadChoices(faultCodeSpinner, "< Select Fault Code >", GET_FAULT_CODE_LIST, "FaultCodeId", "FaultCodeName", position);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // The asset, fault code and priority spinners get no listener, because nothing loads from
        // them; validation reads their chosen ids directly.
        customerSpinner.setOnItemSelectedListener(listener);
        contractSpinner.setOnItemSelectedListener(listener);
        zoneSpinner.setOnItemSelectedListener(listener);
        subZoneSpinner.setOnItemSelectedListener(listener);
        baseUnitSpinner.setOnItemSelectedListener(listener);
        serviceGroupSpinner.setOnItemSelectedListener(listener);
        faultCategorySpinner.setOnItemSelectedListener(listener);
    }

    /** Empties the picker to its first entry and, when a real entry is chosen above it, loads its list. */
    public void loadChoices(Spinner spinner, String placeholder, String methodName, String idKey, String nameKey,
                            int parentPosition) {
        // A fresh list is passed because fillSpinner inserts the placeholder into whatever list it
        // is given.
        fillSpinner(spinner, placeholder, new ArrayList<SpinnerListModel>());
        // Position 0 is the placeholder, so a reset above only empties this spinner. A real choice
        // also fetches this list, built from the ids already stored in the models.
        if (parentPosition > 0) {
            new GetChoiceList(spinner, placeholder, idKey, nameKey).execute(SILVERFOX_BASE_URI, methodName);
        }
    }

    /** Shows the rows under the "< Select ... >" first entry, whose id is empty. */
    public void fillSpinner(Spinner spinner, String placeholder, ArrayList<SpinnerListModel> rows) {
        // The placeholder always goes first. A server row at index i therefore shows at position i
        // + 1, and position 0 means nothing is chosen.
        SpinnerListModel first = new SpinnerListModel();
        first.setStrId("");
        first.setStrName(placeholder);
        // Changes the caller's list in place.
        rows.add(0, first);
        spinner.setAdapter(new SpinnerCustomAdapter(NewServiceRequest.this, rows, 0));
    }

    /**
     * Checks the choices in screen order and reports the first one missing (the asset is
     * optional: its first entry sends an empty id), then the description. The request is built
     * here from the choices and saved.
     */
    public void validation() {
        // getSelectedItemPosition is 0 on the placeholder and -1 (AdapterView.INVALID_POSITION)
        // when the spinner has no adapter yet, so < 1 rejects both.
        if (customerSpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Customer");
        } else if (contractSpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Contract");
        } else if (zoneSpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Zone");
        } else if (subZoneSpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Sub Zone");
        } else if (baseUnitSpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Base Unit");
        } else if (serviceGroupSpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Service Group");
        } else if (faultCategorySpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Fault Category");
        } else if (faultCodeSpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Fault Code");
        } else if (prioritySpinner.getSelectedItemPosition() < 1) {
            Util.dialog(NewServiceRequest.this, "Please Select Priority");
        } else if (tvDiscriptionContent.getText().toString().equals("")) {
            Util.dialog(NewServiceRequest.this, "Fill Description");
        } else if (NetWorkStatus.getInstance(NewServiceRequest.this).isOnline()) {
            createServiceRequestModel = new CreateServiceRequestModel();
            createServiceRequestModel.setStrUsername(USERNAME);
            createServiceRequestModel.setStrPassWord(PASSWORD);
            createServiceRequestModel.setStrUserId(strUserId);
            // The contract, sub community, sub zone and base unit ids come from the models the
            // listener filled. Zone and fault category only narrowed the lists; they are not set
            // on this model.
            createServiceRequestModel.setStrClientContractId(locationModel.getStrClientContractId());
            createServiceRequestModel.setStrSubCommunityId(locationModel.getStrSubCommunityId());
            createServiceRequestModel.setStrSubZone(locationModel.getStrSpinnerSubZoneId());
            createServiceRequestModel.setStrBaseUnitId(locationModel.getStrSpinnerBaseUnitId());
            // Asset, fault code and priority have no model field, so their ids come from the
            // current spinner items.
            createServiceRequestModel.setStrAssetId(((SpinnerListModel) assetSpinner.getSelectedItem()).getStrId());
            createServiceRequestModel.setStrServiceGroup(serviceModel.getStrPostServiceGroupId());
            createServiceRequestModel.setStrFaultCode(((SpinnerListModel) faultCodeSpinner.getSelectedItem()).getStrId());
            createServiceRequestModel.setStrPriority(((SpinnerListModel) prioritySpinner.getSelectedItem()).getStrId());
            createServiceRequestModel.setStrDetails(tvDiscriptionContent.getText().toString());
            // Timestamp of the submit, with seconds; the photo records use strDate from onCreate
            // instead.
            createServiceRequestModel.setStrDateAndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            new SaveServiceRequest().execute(SILVERFOX_BASE_URI, SAVE_NEW_MAINTENENCE);
        } else {
            Util.dialog(NewServiceRequest.this, "Network Issue");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100: the camera wrote the photo to file1.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Only the path is stored. A cancelled capture returns another result code and adds
            // nothing.
            database.addImage(file1.getPath());
            showPhotos();
        }
    }

    /**
     * Fills the strip from the image table. A tap on a photo opens it in FullScreen, which pages
     * files from listId when checkScreen is "NewReq" (the header's + button opens this screen
     * without setting it).
     */
    public void showPhotos() {
        files = database.getdata();
        // An anonymous subclass, so every item view gets a tap handler while the base adapter
        // still builds the view.
        customAdapter = new ImageListCustomAdapter(NewServiceRequest.this, files) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // super.getView builds or reuses the row. The click handler is set on every call,
                // replacing any earlier one on a reused view.
                View view = super.getView(position, convertView, parent);
                view.findViewById(R.id.image_list_view_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // groupList, not files: a delete in the strip reloads only groupList.
                        files = groupList;
                        listId = position;
                        MainActivity_New.checkScreen = "NewReq";
                        startActivity(new Intent(NewServiceRequest.this, FullScreen.class));
                    }
                });
                return view;
            }
        };
        hList.setAdapter(customAdapter);
    }

    /** The progress dialog every request shows until its onPostExecute dismisses it. */
    public Dialog progressDialog() {
        Dialog dialog = new Dialog(NewServiceRequest.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progreas_dialog);
        // Not cancelable, so it stays until the owning task's onPostExecute dismisses it, and it
        // covers the screen in the meantime.
        dialog.setCancelable(false);
        // A transparent window, so only the circular progress view shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
        progressView.startAnimation();
        dialog.show();
        return dialog;
    }

    /** Confirming the saved request empties the image table and closes the screen. */
    public void requestSubmitted() {
        AlertDialog alertDialog = new AlertDialog.Builder(NewServiceRequest.this)
                .setCancelable(false)
                .setMessage("Your service request has been submitted as work order " + strWoId + ".")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clears the stored photo paths now that they belong to the saved work
                        // order.
                        database.deleteAll();
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Loads one pick list into its spinner (params: base URI, method name). Each list answers
     * {"Status":"Success","Data":[rows]}; a row gives the entry's id and name under the given keys,
     * and a contract row also its SubCommunityId. The ids chosen above are already in the models.
     */
    class GetChoiceList extends AsyncTask<String, String, String> {
        /**
         * Where the rows go and which JSON keys hold the id and the display text.
         */
        Spinner spinner;
        String placeholder, idKey, nameKey;
        /**
         * Set in doInBackground and read in onPostExecute. It stays null when the call gives no
         * reply or when the method name matches no case.
         */
        JSONObject listObj;
        Dialog dialog;

        GetChoiceList(Spinner spinner, String placeholder, String idKey, String nameKey) {
            this.spinner = spinner;
            this.placeholder = placeholder;
            this.idKey = idKey;
            this.nameKey = nameKey;
        }

        @Override
        protected String doInBackground(String... params) {
            // A switch on String needs constant case labels, so each GET_ constant must be a
            // compile-time String. Each case passes the model the listener filled for that list.
            switch (params[1]) {
                case GET_CUSTOMER_LIST:
                    listObj = jsonParser.GetCustomerList(params[0], params[1], customerSpinnerModel);
                    break;
                case GET_CONTRACT_LIST:
                    listObj = jsonParser.GetContractList(params[0], params[1], customerSpinnerModel);
                    break;
                case GET_ZONE_LIST:
                    listObj = jsonParser.GetZonetList(params[0], params[1], locationModel);
                    break;
                case GET_SUB_ZONE_LIST:
                    listObj = jsonParser.GetSubZonetList(params[0], params[1], locationModel);
                    break;
                case GET_BASE_UNIT_LIST:
                    listObj = jsonParser.GetBaseUnittList(params[0], params[1], locationModel);
                    break;
                case GET_ASSET_LIST:
                    listObj = jsonParser.GetAssetList(params[0], params[1], locationModel);
                    break;
                case GET_SERVICE_GROUP_LIST:
                    listObj = jsonParser.GetServiceGroupList(params[0], params[1], serviceModel);
                    break;
                case GET_FAULT_CATEGORY_LIST:
                    listObj = jsonParser.GetFaultCategoryList(params[0], params[1], serviceModel);
                    break;
                case GET_FAULT_CODE_LIST:
                    listObj = jsonParser.GetFaultCodeList(params[0], params[1], serviceModel);
                    break;
                case GET_PRIORITY_LIST:
                    listObj = jsonParser.GetPriorityList(params[0], params[1], serviceModel);
                    break;
            }
            // The result travels in listObj, not in the return value.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts and kept in this task's own field, so lists loading
            // in parallel each close their own dialog.
            dialog = progressDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            if (listObj != null) {
                try {
                    ArrayList<SpinnerListModel> rows = new ArrayList<SpinnerListModel>();
                    // Status is not read here. A reply without "Data" throws, and the list is not
                    // shown.
                    JSONArray jsonArray = listObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        SpinnerListModel model = new SpinnerListModel();
                        // A row missing either key throws JSONException. That drops the whole list
                        // and leaves the spinner as it was.
                        model.setStrId(object.getString(idKey));
                        model.setStrName(object.getString(nameKey));
                        // Only rows that carry SubCommunityId get one; the contract case of the
                        // listener reads it.
                        if (object.has("SubCommunityId")) {
                            model.setStrSubCommunityId(object.getString("SubCommunityId"));
                        }
                        rows.add(model);
                    }
                    // Replacing the adapter moves the selection to the placeholder, so the
                    // spinners below stay reset until a real entry is picked here.
                    fillSpinner(spinner, placeholder, rows);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Util.dialog(NewServiceRequest.this, "Server Issue");
            }
            // Dismissed after both the parsed branch and the error branch.
            dialog.dismiss();
        }
    }

    /**
     * Saves the request built by validation(). The answer is {"Status":"Success","WorkOrderId":..};
     * each stored photo is then registered and uploaded against that new work order.
     */
    class SaveServiceRequest extends AsyncTask<String, String, String> {
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // Reads the model validation built; the parsed reply goes into the saveRequestObj
            // field.
            saveRequestObj = jsonParser.SaveNewMaintenence(params[0], params[1], createServiceRequestModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = progressDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            if (saveRequestObj != null) {
                try {
                    // Status must be exactly "Success"; any other value is treated as a refusal.
                    if (saveRequestObj.getString("Status").equals("Success")) {
                        // Kept in the field for the photo tasks and the confirmation text.
                        strWoId = saveRequestObj.getString("WorkOrderId");
                        files = database.getdata();
                        // count is set before any photo task starts, and PostImages compares each
                        // index against it.
                        count = files.size();
                        // With no photos the loop below starts no task, so the confirmation is
                        // shown here.
                        if (count == 0) {
                            requestSubmitted();
                        }
                        // Example: 3 photos start tasks with indices 0, 1 and 2, each with its
                        // local photo id and the path of a compressed copy. The upload with index
                        // 2 shows the confirmation.
                        for (int i = 0; i < count; i++) {
                            // Compression runs here on the main thread, once per photo, before
                            // that photo's task starts.
                            String imagepath = Util.compressImage(NewServiceRequest.this, files.get(i).getStrImagePath());
                            new SaveImageDetail().execute(SILVERFOX_BASE_URI, SAVE_PHOTO_DETAILS,
                                    String.valueOf(files.get(i).getStrId()), imagepath, String.valueOf(i));
                        }
                    } else {
                        // Any other Status leaves the table and the screen as they are, so the
                        // submit button can be used again.
                        Util.dialog(NewServiceRequest.this, "Service Request Submit not Success !");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Util.dialog(NewServiceRequest.this, "Server Issue");
            }
            // Dismissed while the photo tasks are still under way; each SaveImageDetail shows its
            // own progress dialog.
            dialog.dismiss();
        }
    }

    /**
     * Registers one photo against the new work order (params: base URI, method, local photo id,
     * compressed path, index), then uploads it under the same file name.
     */
    class SaveImageDetail extends AsyncTask<String, String, String> {
        String strFileName, strImagePath;
        JSONObject saveStatusObj;
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            strImagePath = params[3];
            // Example: work order "5120" and local photo id "7" give "5120-0-0-7.png"; PostImages
            // uploads the file under this same name.
            strFileName = strWoId + "-0-0-" + params[2] + ".png";
            SaveImageDetails saveImageDetails = new SaveImageDetails();
            saveImageDetails.setStrUserName(USERNAME);
            saveImageDetails.setStrPassword(PASSWORD);
            // The remaining fields are fixed values for this screen. Both dates are the day the
            // screen opened, and the size is sent as "0".
            saveImageDetails.setStrDocumentTypeId("RM");
            saveImageDetails.setStrDocumentSource("newServiceRequest");
            saveImageDetails.setStrDocumentFileName(strFileName);
            saveImageDetails.setStrAttachedBy(strUserId);
            saveImageDetails.setStrIssueDate(strDate);
            saveImageDetails.setStrAttachedDate(strDate);
            saveImageDetails.setStrFileSize("0");
            saveImageDetails.setStrFileType("png");
            saveImageDetails.setStrDocumentSourceId("9");
            saveImageDetails.setStrWorkOrderId(strWoId);
            saveImageDetails.setStrStatusId("0");
            saveImageDetails.setTaskId("0");
            saveStatusObj = jsonParser.SavePhotoDetails(params[0], params[1], saveImageDetails);
            // Returns the index so onPostExecute can pass it on to PostImages.
            return params[4];
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = progressDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            if (saveStatusObj != null) {
                try {
                    // A reply without "ImageDetails" throws here and skips the upload.
                    saveStatusObj.getJSONObject("ImageDetails");
                    // The compressed path, the same file name and the index go on to the upload.
                    new PostImages().execute(SILVERFOX_BASE_URI, strImagePath, strFileName, s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no reply, no upload starts for this photo, so its index never reaches
                // PostImages.
                Util.dialog(NewServiceRequest.this, "Server Issue");
            }
            dialog.dismiss();
        }
    }

    /**
     * Uploads one compressed photo (params: base URI, path, server file name, index). The upload of
     * the last photo, once told, shows the success message, so no message follows its close.
     */
    class PostImages extends AsyncTask<String, Void, String> {
        JSONObject postimageObj;

        @Override
        protected String doInBackground(String... params) {
            // No progress dialog is shown here; this photo's SaveImageDetail dialog has already
            // closed.
            postimageObj = jsonParser.SaveImges(params[0], params[1], params[2]);
            return params[3];
        }

        @Override
        protected void onPostExecute(String s) {
            if (postimageObj != null) {
                try {
                    // Only this exact message, spelling included, means the image arrived.
                    if (!postimageObj.getJSONObject("Project").getString("Message").equals("Recieved the image on server")) {
                        Util.dialog(NewServiceRequest.this, "Oops Image not Uploaded");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Util.dialog(NewServiceRequest.this, "Server Issue");
            }
            // The index came as a string through both tasks. With count 3, only index 2 leads
            // here, whatever each upload returned.
            if (Integer.parseInt(s) == count - 1) {
                requestSubmitted();
            }
        }
    }
}
