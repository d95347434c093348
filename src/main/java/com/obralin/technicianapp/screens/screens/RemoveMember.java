/*
 * Loads the team leader's member list from a web service, shows it in a list and sends one removal
 * request for each selected member after the user confirms. onCreate binds the views, reads the
 * stored user id and starts ViewTeam. ViewTeam's onPostExecute parses the reply into
 * viewMemberModels and binds it to the list. Pressing the remove button runs validation, then the
 * punch-out dialog, then wsRemoveMemberCall, which starts one RemoveStaff task per selected row.
 * The background tasks and the activity share fields (strUserId, strPunchOut, removeMemberObj,
 * viewTeamObj, viewMemberModels, count), so a task's result lands in an activity field rather than
 * its return value.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.ViewTeamCustomAdapter;
import com.obralin.technicianapp.screens.beans.AddMemberModel;
import com.obralin.technicianapp.screens.beans.ViewMemberModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveMember extends AppCompatActivity implements View.OnClickListener {

    TextView title;

    /**
     * noDataIcon sits inside noRecodsRLayout, which is shown in place of the list when the loaded
     * team is empty.
     */
    IconicsImageView rightIcon, leftIcon, homeIcon, noDataIcon;
    LinearLayout actionbar_right_icon, actionbarLeftIcon, actionbarHomeIcon;

    Animation animation;

    Button removeButton;

    ListView listView;

    ViewTeamCustomAdapter adapter;

    /**
     * removeMemberModel is rebuilt by every RemoveStaff task and addMemberModel by every ViewTeam
     * task; each holds the request fields for one call.
     */
    AddMemberModel removeMemberModel, addMemberModel;

    ArrayList<ViewMemberModel> viewMemberModels;

    JsonParser jsonParser;

    /**
     * Each object is written by a task's doInBackground on a worker thread and read by that task's
     * onPostExecute on the UI thread; removeMemberObj is a single field shared by all RemoveStaff
     * tasks.
     */
    JSONObject removeMemberObj, viewTeamObj;

    String strUserId, strMemberName, strMemberId, strPunchOut;

    /**
     * count and chek are both incremented once per selected member; chek numbers each removal task
     * and count is the number the final task must match.
     */
    int count = 0, chek = 0;

    RelativeLayout noRecodsRLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_member);
        readElements();
        jsonParser = new JsonParser();
        preferences();
        title.setText("REMOVE MEMBER");
        // One fade from 30% to full opacity over 500 ms is shared by all four click targets; each
        // click installs its own listener on it before starting it.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        noDataIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));
        wsViewTeamCall();
    }

    /**
     * Binds the views and registers this activity as the click listener for the three action bar
     * containers and the remove button, whose ids onClick switches on.
     */
    public void readElements() {
        actionbar_right_icon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        title = (TextView) findViewById(R.id.actionbar_title);
        listView = (ListView) findViewById(R.id.remove_member_listview);
        removeButton = (Button) findViewById(R.id.remove_member_submit_button);
        noRecodsRLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noDataIcon = (IconicsImageView) findViewById(R.id.no_data_icon);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        actionbar_right_icon.setOnClickListener(this);
        removeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Closing this screen and then overriding the transition gives the
                        // slide-out-to-the-right effect.
                        RemoveMember.this.finish();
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

            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent mainIntent = new Intent(RemoveMember.this, MainActivity_New.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        // finishAffinity closes this activity and those below it in its task with
                        // the same affinity, so Back does not return here from the main screen.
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

            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Profile opens on top of this screen, which stays in the back stack.
                        Intent profile = new Intent(RemoveMember.this, Profile.class);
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

            case R.id.remove_member_submit_button:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // validation may show a warning or the punch-out dialog; it does not
                        // remove anything by itself.
                        validation();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                removeButton.startAnimation(animation);
                break;
        }

    }

    public void preferences() {
        // The leader id comes from the private preferences file "id"; if nothing was stored it is
        // an empty string and is sent as the leader id.
        SharedPreferences sp = getSharedPreferences("id", Context.MODE_PRIVATE);
        strUserId = sp.getString("id", "");
    }

    /**
     * When online, ViewTeam receives the base URI and the endpoint as params[0] and params[1];
     * when offline only an alert is shown and the list keeps its previous contents.
     */
    public void wsViewTeamCall() {
        if (NetWorkStatus.getInstance(this).isOnline()) {
            new ViewTeam().execute(Constants.SILVERFOX_BASE_URI_new, Constants.VIEW_TEAM_MEMBER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    /**
     * Every selected row starts its own RemoveStaff task with row id, member id and the current
     * chek value. For example, with two rows selected on the first press, the tasks get "1" and
     * "2" and count ends at 2, so only the task carrying "2" can show the success message and
     * reload.
     */
    public void wsRemoveMemberCall() {

        if (NetWorkStatus.getInstance(this).isOnline()) {

            for (int i = 0; i < viewMemberModels.size(); i++) {
                ViewMemberModel model = viewMemberModels.get(i);
                if (model.isSelected()) {
                    chek++;
                    count++;
                    // The parameter order here must match the indexes read in
                    // RemoveStaff.doInBackground: base URI, endpoint, row id, member id, sequence
                    // number.
                    new RemoveStaff().execute(Constants.SILVERFOX_BASE_URI_new, Constants.REMOVE_TEAM_MEMBER, model.getStrId(), model.getStrMemberId(), String.valueOf(chek));
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }


    /**
     * Returns silently until a team list has been loaded. The warning appears only when rows exist
     * but none is selected; an empty list goes straight to the dialog, and wsRemoveMemberCall then
     * starts no task.
     */
    public void validation() {
        if (viewMemberModels == null) {
            return;
        }
        boolean checkFlag = false;
        for (int i = 0; i < viewMemberModels.size(); i++) {
            ViewMemberModel model = viewMemberModels.get(i);
            if (model.isSelected()) {
                checkFlag = true;
            }
        }
        if (!checkFlag && viewMemberModels.size() > 0) {
            Util.dialog(this, "Please select one Staff to proceed !");
        } else {
            punchinDialog();
        }
    }

    /**
     * Reuses the sales_enq_dialog layout, hiding its message sections and showing only the heading
     * with the punch-out question.
     */
    public void punchinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sales_enq_dialog);
        Button yes = (Button) dialog.findViewById(R.id.sales_enq_dialog_proceed_button);
        Button no = (Button) dialog.findViewById(R.id.sales_enq_dialog_cancel_button);
        LinearLayout thankYouLayout = (LinearLayout) dialog.findViewById(R.id.thank_you_heading_layout);
        TextView msgDialogText = (TextView) dialog.findViewById(R.id.sales_enq_dialog_msg_dialog_textview);
        TextView thankYouDialohHeadingtext = (TextView) dialog.findViewById(R.id.sales_enq_dialog_heading_msg_textview);
        LinearLayout msgLayout = (LinearLayout) dialog.findViewById(R.id.sales_enq_dialog_msg_layout);
        yes.setText("YES");
        no.setText("NO");
        thankYouDialohHeadingtext.setText("Is it PunchOut?");

        thankYouLayout.setVisibility(View.VISIBLE);
        msgDialogText.setVisibility(View.GONE);
        msgLayout.setVisibility(View.GONE);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // strPunchOut must be assigned before wsRemoveMemberCall because each RemoveStaff
                // reads it when its background step runs; "1" means punch out and "0" means not.
                strPunchOut = "1";
                wsRemoveMemberCall();
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strPunchOut = "0";
                wsRemoveMemberCall();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends one removal request and returns its own sequence number unchanged so onPostExecute can
     * compare it with count.
     */
    class RemoveStaff extends AsyncTask<String, String, String> {
        String id, memId, removeCount;

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {
            id = params[2];
            memId = params[3];
            removeCount = params[4];

            // The request carries the fixed credentials, the member id, this user's leader id, the
            // team row id and the punch-out flag.
            removeMemberModel = new AddMemberModel();
            removeMemberModel.setStrPostUserName(Constants.USERNAME);
            removeMemberModel.setStrPostPassWord(Constants.PASSWORD);
            removeMemberModel.setStrPostMemberId(memId);
            removeMemberModel.setStrPostLeaderId(strUserId);
            removeMemberModel.setStrPostId(id);
            removeMemberModel.setStrPostPunchin(strPunchOut);
            // The reply is kept in the shared activity field instead of being returned, so
            // onPostExecute reads whatever removeMemberObj holds when it runs.
            removeMemberObj = jsonParser.AddStaffDetails(params[0], params[1], removeMemberModel);
            return removeCount;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(RemoveMember.this);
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
            // The reply is expected as {"RemoveTeam":[{"Member":[{"Id":...}]}]}; a JSONException
            // is only logged, and the progress dialog is still dismissed below.
            if (removeMemberObj != null) {
                try {
                    JSONArray removeTeam = removeMemberObj.getJSONArray("RemoveTeam");
                    for (int i = 0; i < removeTeam.length(); i++) {
                        JSONArray memberArray = removeTeam.getJSONObject(i).getJSONArray("Member");
                        for (int j = 0; j < memberArray.length(); j++) {
                            // An Id of "17" from the task carrying "2" when count is 2 shows the
                            // message and reloads; an Id of "0" shows nothing.
                            int checkCount = Integer.parseInt(memberArray.getJSONObject(j).getString("Id"));
                            // only the last queued removal reports success and refreshes the list
                            if (checkCount > 0 && Integer.parseInt(s) == count) {
                                Util.dialog(RemoveMember.this, "REMOVED SUCCESSFULLY....");
                                wsViewTeamCall();
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null reply means the parser produced no JSON for this request.
                AlertDialog.Builder builder = new AlertDialog.Builder(RemoveMember.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

            // Runs after both branches so the progress dialog never stays open once the task
            // finishes.
            dialog.dismiss();

        }
    }

    /**
     * Fetches the team for the stored leader id through the same JsonParser call used for removal,
     * leaving the reply in viewTeamObj and returning null.
     */
    class ViewTeam extends AsyncTask<String, String, String> {

        Dialog dialog;

        @Override
        protected String doInBackground(String... params) {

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
            dialog = new Dialog(RemoveMember.this);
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
            if (viewTeamObj != null) {
                try {
                    // A fresh list replaces the old one before parsing, so selections from an
                    // earlier load are dropped, and validation and removal see only the new rows.
                    viewMemberModels = new ArrayList<ViewMemberModel>();
                    // Members from every entry in "Team" are flattened into one list; each key is
                    // read with getString, so a missing key throws and stops the parse before the
                    // adapter is set.
                    JSONArray team = viewTeamObj.getJSONArray("Team");
                    for (int i = 0; i < team.length(); i++) {
                        JSONArray members = team.getJSONObject(i).getJSONArray("Members");
                        for (int j = 0; j < members.length(); j++) {
                            ViewMemberModel viewMemberModel = new ViewMemberModel();
                            JSONObject memberObj = members.getJSONObject(j);
                            viewMemberModel.setStrActiveFlag(memberObj.getString("ActiveFlag"));
                            viewMemberModel.setStrAddDate(memberObj.getString("AddDate"));
                            viewMemberModel.setStrDeleteFlag(memberObj.getString("DeleteFlag"));
                            viewMemberModel.setStrId(memberObj.getString("Id"));
                            viewMemberModel.setStrLeaderId(memberObj.getString("LeaderId"));
                            viewMemberModel.setStrMemberId(memberObj.getString("MemberId"));
                            viewMemberModel.setStrMemberName(memberObj.getString("MemberName"));
                            viewMemberModel.setStrRemoveDate(memberObj.getString("RemoveDate"));
                            viewMemberModel.setStrRemoveStatus(memberObj.getString("RemoveStatus"));
                            viewMemberModels.add(viewMemberModel);
                        }
                    }
                    // The adapter receives the same list instance whose isSelected values
                    // validation and wsRemoveMemberCall later read.
                    adapter = new ViewTeamCustomAdapter(RemoveMember.this, viewMemberModels);
                    listView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Visibility is decided from whatever was added before any exception, so zero
                // parsed members shows the no-data layout instead of the list.
                if (viewMemberModels.size() == 0) {
                    listView.setVisibility(View.GONE);
                    noRecodsRLayout.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    noRecodsRLayout.setVisibility(View.GONE);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(RemoveMember.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            // The progress dialog is dismissed whether the load succeeded, failed to parse or
            // returned nothing.
            dialog.dismiss();
        }
    }
}
