/*
 * Lets a signed-in user pick staff members from a searchable spinner, add them to their team, and
 * see that team as a list. On creation the screen loads the staff list, and it fetches the current
 * team only after that list parses. A successful add resets the spinner and reloads both lists
 * through the same chain. Adding follows a fixed order: the add button's fade ends, the selection
 * is checked, a yes/no punch-in dialog sets the punch-in flag, and then the add request is sent.
 * Each request runs in an AsyncTask whose background step stores the parsed JSON reply in an
 * activity field, which its onPostExecute then reads on the UI thread behind a progress dialog.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.ViewTeamCustomAdapter;
import com.obralin.technicianapp.screens.beans.AddMemberModel;
import com.obralin.technicianapp.screens.beans.DayStartLocation;
import com.obralin.technicianapp.screens.beans.StaffModel;
import com.obralin.technicianapp.screens.beans.ViewMemberModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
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

public class AddMember extends AppCompatActivity implements View.OnClickListener {

    LinearLayout actionbarHomeIcon;
    LinearLayout actionbarLeftIcon;
    LinearLayout actionbar_right_icon;
    TextView title;
    IconicsImageView leftIcon;
    IconicsImageView rightIcon;
    IconicsImageView homeIcon;
    IconicsImageView noDataIcon;
    /**
     * One fade is shared by every clickable view. Each click replaces the fade's listener before
     * starting it, so only the listener set by the latest click runs.
     */
    Animation animation;
    JsonParser jsonParser;
    /**
     * These hold the raw replies of the three requests. Each is written in doInBackground and read
     * in the matching onPostExecute; null there means the parser returned nothing, and a "Server
     * Issue" alert is shown instead.
     */
    JSONObject staffListObj, addMemberObj, viewTeamObj;
    JSONObject obj;
    RelativeLayout noRecodsRLayout;
    /**
     * strUserId comes from shared preferences and is sent as the leader id. strMemberId and
     * strMemberName follow the spinner selection. strPunchIn is "1" or "0", set by the punch-in
     * dialog before AddStaff reads it.
     */
    String strUserId, strMemberId, strMemberName,strPunchIn;
    DayStartLocation dayStartLocation;
    /**
     * AddStaff and ViewTeam both rebuild this model in their background step, so its contents
     * belong to whichever of them ran last.
     */
    AddMemberModel addMemberModel;
    StaffModel staffModel;
    Button submitButton;
    ListView listview;
    GPSTracker gpsTracker;
    Double lat, lon;
    ViewTeamCustomAdapter adapter;
    String strLat, strLon;

    SearchableSpinner staffSpinner;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Spinner labels: index 0 is the placeholder string from resources, and index k+1 is the name
     * of staffModels entry k.
     */
    ArrayList<String> stringArrayList;
    /**
     * Staff entries in the order the reply lists them, flattened across all teams and kept one
     * position behind stringArrayList.
     */
    ArrayList<StaffModel> staffModels;
    ArrayList<ViewMemberModel> viewMemberModels;

    ImageButton addButton;

    /**
     * Views are bound and the user id is read before wsCall starts the first request, because
     * later steps use both. The spinner listener is attached after the request starts but before
     * its reply is handled, since onPostExecute runs on this main thread only after onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_start);
        readElements();
        preferences();
        gpsTracker = new GPSTracker(this);
        jsonParser = new JsonParser();
        getWindow().getDecorView().clearFocus();
        title.setText("ADD MEMBER");
        // Fades from 30% to full opacity over 500 ms; the add button waits for this whole span
        // before validating.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        noDataIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));
        wsCall();
        spinnerSelection();
    }

    /**
     * Each branch only plays the shared fade on the tapped view. The navigation or action happens
     * in the listener set just before, at the fade's start for the three action bar icons and at
     * its end for the add button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.actionbar_left_icon: {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Leaving starts as soon as the fade begins, so the 500 ms fade does not
                        // delay going back.
                        AddMember.this.finish();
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
            }
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Opens the main screen, then finishes this activity together with the
                        // activities below it in the task that share its affinity.
                        Intent intent = new Intent(AddMember.this, MainActivity_New.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AddMember.this.finishAffinity();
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

            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Profile opens on top of this screen, which stays in the back stack, so
                        // returning from the profile comes back here.
                        startActivity(new Intent(AddMember.this, Profile.class));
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

            case R.id.day_start_submit_button:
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
                submitButton.startAnimation(animation);
                break;

            case R.id.add_member_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Validation waits for the fade to end, about 500 ms after the tap.
                        validation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                addButton.startAnimation(animation);
                break;

            default:
                break;

        }
    }

    /**
     * Uses the same slide-out transition as the back icon in the action bar.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Reads the key "id" from the private preferences file "id" (mode 0). An empty string is used
     * when nothing was stored, and that value is then sent as the leader id.
     */
    public void preferences() {
        strUserId = getSharedPreferences("id", 0).getString("id", "");
    }

    /**
     * Must run before the rest of onCreate, because the icon, title and spinner fields stay null
     * until they are bound here. It also routes all five clickable views to onClick.
     */
    public void readElements() {
        actionbar_right_icon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        title = (TextView) findViewById(R.id.actionbar_title);
        listview = (ListView) findViewById(R.id.add_member_listview);
        submitButton = (Button) findViewById(R.id.day_start_submit_button);
        staffSpinner = (SearchableSpinner) findViewById(R.id.day_start_staff_spinner);
        addButton = (ImageButton) findViewById(R.id.add_member_button);
        noRecodsRLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.no_data_icon);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        actionbar_right_icon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Starts the staff-list load when the device reports being online. Otherwise it only shows an
     * alert, and neither the spinner nor the team list is filled. It is also called after a
     * successful add to reload both lists.
     */
    public void wsCall() {
        if (NetWorkStatus.getInstance(AddMember.this).isOnline()) {
            // doInBackground reads the base URI and the endpoint as params[0] and params[1].
            new GetStaffList().execute(new String[]{Constants.SILVERFOX_BASE_URI_new, Constants.GET_STAFF_LIST});
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddMember.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Fetches teams with their members, fills the spinner from them and, once they parse, chains
     * into the team request.
     */
    class GetStaffList extends AsyncTask<String, String, String> {
        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // The request carries only the credentials from Constants; no user id is sent for this
            // list.
            dayStartLocation = new DayStartLocation();
            dayStartLocation.setStrUserName(Constants.USERNAME);
            dayStartLocation.setStrPassword(Constants.PASSWORD);
            staffListObj = jsonParser.getLocation(params[0], params[1], dayStartLocation);
            return null;
        }

        /**
         * Shows a non-cancelable progress dialog with a transparent background. onPostExecute
         * dismisses it on every path: parsed, failed to parse or null reply.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(AddMember.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView view = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            view.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            if (staffListObj != null) {
                try {
                    // Both lists are rebuilt from scratch on each load, so a reload after an add
                    // does not append duplicates.
                    staffModels = new ArrayList<StaffModel>();
                    stringArrayList = new ArrayList<String>();
                    stringArrayList.add(getResources().getString(R.string.staff_spinner));
                    JSONArray jsonArray = staffListObj.getJSONArray("Team");
                    // Flattens Team[i].Members[j] into one list. For example, two teams with 2 and
                    // 3 members give 5 staff entries and 6 spinner labels, counting the
                    // placeholder.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("Members");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            StaffModel staffModel = new StaffModel();
                            JSONObject jsonObject = jsonArray1.getJSONObject(j);
                            staffModel.setStrEmployeeId(jsonObject.getString("EmployeeId"));
                            staffModel.setStrEmployeeName(jsonObject.getString("EmployeeName"));
                            staffModels.add(staffModel);
                            stringArrayList.add(staffModel.getStrEmployeeName());
                        }
                    }

                    arrayAdapter = new ArrayAdapter<String>(
                            AddMember.this, android.R.layout.simple_spinner_dropdown_item, stringArrayList) {
                    };
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    staffSpinner.setAdapter(arrayAdapter);
                    // The team is fetched only when the staff list parsed without error. A
                    // JSONException anywhere above, such as a missing "Team" key, skips this call
                    // and leaves the previous spinner adapter in place.
                    wsViewTeamCall();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddMember.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            // Dismissed after either branch, so the progress dialog never outlives the reply.
            dialog.dismiss();
        }
    }

    /**
     * Sends the add request with the current member, leader and punch-in values. When offline it
     * only alerts, and those values are left as they are.
     */
    public void wsAddMemberCall() {
        if (NetWorkStatus.getInstance(AddMember.this).isOnline()) {
            new AddStaff().execute(new String[]{Constants.SILVERFOX_BASE_URI_new, Constants.ADD_TEAM_MEMBER});
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddMember.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Posts the selected member under the current user as leader, together with the punch-in flag
     * chosen in the dialog.
     */
    class AddStaff extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // Member, leader and punch-in fields are read on the background thread when it runs,
            // so they reflect the state at the moment the request starts.
            addMemberModel = new AddMemberModel();
            addMemberModel.setStrPostUserName(Constants.USERNAME);
            addMemberModel.setStrPostPassWord(Constants.PASSWORD);
            addMemberModel.setStrPostMemberId(strMemberId);
            addMemberModel.setStrPostLeaderId(strUserId);
            addMemberModel.setStrPostMemberName(strMemberName);
            addMemberModel.setStrPostPunchin(strPunchIn);
            addMemberObj = jsonParser.AddStaffDetails(params[0], params[1], addMemberModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(AddMember.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView view = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            view.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            if (addMemberObj != null) {
                try {
                    // A reply counts as saved when some AddTeam[i].Member[j] has an Id above zero.
                    // For example, Id "12" resets the spinner, shows the saved message and
                    // reloads. An Id of zero or below produces no message at all.
                    JSONArray jsonArray = addMemberObj.getJSONArray("AddTeam");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("Member");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            if (Integer.parseInt(jsonArray1.getJSONObject(j).getString("Id")) > 0) {
                                staffSpinner.setSelection(0);
                                Util.dialog(AddMember.this, "SAVED SUCCESSFULLY....");
                                // Reloading from the staff list also refreshes the team list
                                // through GetStaffList's chain, so the new member appears in the
                                // list. Each positive Id in the reply starts its own reload.
                                wsCall();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddMember.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            dialog.dismiss();
        }
    }

    /**
     * Called once the staff list parses. Offline it only alerts, leaving the list and its
     * empty-state layout as they were.
     */
    public void wsViewTeamCall() {
        if (NetWorkStatus.getInstance(AddMember.this).isOnline()) {
            new ViewTeam().execute(new String[]{Constants.SILVERFOX_BASE_URI_new, Constants.VIEW_TEAM_MEMBER});
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddMember.this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Fetches the members already under the current user and shows them, or shows the empty-state
     * layout when there are none.
     */
    class ViewTeam extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // Only the leader id and credentials are set. Member, name and punch-in stay unset on
            // this fresh model.
            addMemberModel = new AddMemberModel();
            addMemberModel.setStrPostUserName(Constants.USERNAME);
            addMemberModel.setStrPostPassWord(Constants.PASSWORD);
            addMemberModel.setStrPostLeaderId(strUserId);
            viewTeamObj = jsonParser.AddStaffDetails(params[0], params[1], addMemberModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(AddMember.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView view = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            view.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            if (viewTeamObj != null) {
                try {
                    ViewMemberModel viewMemberModel;
                    // The list is created before any parsing, so the size check below still has a
                    // list when parsing throws. For example, a missing "Team" array leaves it
                    // empty and shows the no-data layout.
                    viewMemberModels = new ArrayList<ViewMemberModel>();
                    JSONArray jsonArray = viewTeamObj.getJSONArray("Team");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("Members");
                        // Every key read below must be present, since getString throws for a
                        // missing key. That ends parsing with only the earlier members kept and no
                        // new adapter set, while the count check below still runs.
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                            viewMemberModel = new ViewMemberModel();
                            viewMemberModel.setStrActiveFlag(jsonObject1.getString("ActiveFlag"));
                            viewMemberModel.setStrAddDate(jsonObject1.getString("AddDate"));
                            viewMemberModel.setStrDeleteFlag(jsonObject1.getString("DeleteFlag"));
                            viewMemberModel.setStrId(jsonObject1.getString("Id"));
                            viewMemberModel.setStrLeaderId(jsonObject1.getString("LeaderId"));
                            viewMemberModel.setStrMemberId(jsonObject1.getString("MemberId"));
                            viewMemberModel.setStrMemberName(jsonObject1.getString("MemberName"));
                            viewMemberModel.setStrRemoveDate(jsonObject1.getString("RemoveDate"));
                            viewMemberModel.setStrRemoveStatus(jsonObject1.getString("RemoveStatus"));
                            viewMemberModels.add(viewMemberModel);
                        }
                    }
                    adapter = new ViewTeamCustomAdapter(AddMember.this,
                            viewMemberModels);
                    listview.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A count of zero hides the list and shows the filing icon layout; any other count
                // shows the list.
                if (viewMemberModels.size() == 0) {
                    listview.setVisibility(View.GONE);
                    noRecodsRLayout.setVisibility(View.VISIBLE);
                } else {
                    listview.setVisibility(View.VISIBLE);
                    noRecodsRLayout.setVisibility(View.GONE);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddMember.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            dialog.dismiss();
        }
    }

    /**
     * Compares the displayed text of the selected item with the placeholder label; only any other
     * text opens the punch-in dialog.
     */
    public void validation() {
        // If the staff list never loaded, the spinner has no adapter, getSelectedItem returns null
        // and toString throws. The catch prints the exception, so tapping add then shows nothing.
        try {
            if (staffSpinner.getSelectedItem().toString().equals("< Select Staff >")) {
                Util.dialog(AddMember.this, "Please select a Staff to proceed !");
            } else {
                punchinDialog();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps strMemberId and strMemberName in step with the spinner's selection. It is attached in
     * onCreate, before any staff list can arrive.
     */
    public void spinnerSelection() {
        staffSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the placeholder still sets the name to the placeholder's label text.
                strMemberName = staffSpinner.getSelectedItem().toString();
                // The spinner shows only names, so the id is found by the selected position, which
                // maps to staffModels entry position - 1. The placeholder at index 0 matches no
                // staff entry and leaves strMemberId as it was, which is why validation rejects it.
                for (int i = 0; i < staffModels.size(); i++) {
                    if (i == position - 1) {
                        strMemberId = staffModels.get(i).getStrEmployeeId().toString();
                        strMemberName = staffModels.get(i).getStrEmployeeName().toString();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reuses a two-button dialog layout and hides its message parts, so only the question and
     * YES/NO show. Both buttons send the add request and differ only in the flag: YES sends "1"
     * and NO sends "0". Closing the dialog with back or an outside tap sends nothing, since a
     * Dialog is cancelable by default.
     */
    public void punchinDialog() {
        final Dialog dialog = new Dialog(AddMember.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sales_enq_dialog);
        Button proceedButton = (Button) dialog.findViewById(R.id.sales_enq_dialog_proceed_button);
        Button cancelButton = (Button) dialog.findViewById(R.id.sales_enq_dialog_cancel_button);
        LinearLayout headingLayout = (LinearLayout) dialog.findViewById(R.id.thank_you_heading_layout);
        TextView dialogContent = (TextView) dialog.findViewById(R.id.sales_enq_dialog_msg_dialog_textview);
        TextView dialogHeadingTextView = (TextView) dialog.findViewById(R.id.sales_enq_dialog_heading_msg_textview);
        LinearLayout contentMsgLayout = (LinearLayout) dialog.findViewById(R.id.sales_enq_dialog_msg_layout);
        proceedButton.setText("YES");
        cancelButton.setText("NO");
        dialogHeadingTextView.setText("Is it Punchin?");
        headingLayout.setVisibility(View.VISIBLE);
        dialogContent.setVisibility(View.GONE);
        contentMsgLayout.setVisibility(View.GONE);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before wsAddMemberCall, because AddStaff reads strPunchIn in its background
                // step.
                strPunchIn = "1";
                wsAddMemberCall();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing NO still adds the member, with the flag "0".
                strPunchIn = "0";
                wsAddMemberCall();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
