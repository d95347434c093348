/*
 * Loads the members of the signed-in leader's team from a web service and lists them, or shows an
 * empty-state panel when there are none. onCreate binds the views, then reads the user id through
 * preferences. Then wsViewTeamCall starts a ViewTeam task when the device is online. ViewTeam
 * sends the credentials from Constants and the leader id on a worker thread and stores the reply
 * in viewTeamObj. Its onPostExecute then flattens the nested Team/Members arrays into
 * viewMemberModels for ViewTeamCustomAdapter. Action bar clicks play a short fade on the icon, and
 * navigation starts as that fade begins.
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
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMember extends AppCompatActivity implements View.OnClickListener{

    LinearLayout actionbarHomeIcon, actionbarLeftIcon, actionbar_right_icon;
    IconicsImageView leftIcon, homeIcon, rightIcon;
    TextView title;
    Animation animation;
    JSONObject viewTeamObj, removeMemberObj;

    ViewTeamCustomAdapter adapter;
    ArrayList<ViewMemberModel> viewMemberModels;
    AddMemberModel addMemberModel;
    JsonParser jsonParser;
    String strUserId, strMemberId, strMemberName;
    ListView listView;

    RelativeLayout noRecodsRLayout;
    IconicsImageView noDataIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_member);
        readElements();
        jsonParser = new JsonParser();
        // Must run before wsViewTeamCall, because the background task reads strUserId as the
        // leader id.
        preferences();
        title.setText("VIEW MEMBER");

        // One 500 ms fade from 30% to full opacity is reused by every action bar button. Each
        // click swaps in its own listener.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        leftIcon.setIcon(new IconicsDrawable(ViewMember.this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(ViewMember.this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(ViewMember.this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        // A 130 dp icon for the empty-state panel, which onPostExecute shows when no members come
        // back.
        noDataIcon.setIcon(new IconicsDrawable(ViewMember.this).icon(Ionicons.Icon.ion_filing).color(Color.parseColor("#242424")).sizeDp(130));

        wsViewTeamCall();
    }

    /**
     * Binds the action bar, list and empty-state views, and sends clicks on the three action bar
     * containers to onClick.
     */
    public void readElements(){
        actionbar_right_icon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);

        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        title = (TextView) findViewById(R.id.actionbar_title);

        listView = (ListView)findViewById(R.id.view_team_listview);

        noRecodsRLayout = (RelativeLayout)findViewById(R.id.no_data_layout);
        noDataIcon = (IconicsImageView)findViewById(R.id.no_data_icon);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        actionbar_right_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The ids matched are the clickable containers, while the animation plays on the icon
        // inside each one.
        switch (view.getId()){
            case R.id.actionbar_home_icon:
                // Navigation happens in onAnimationStart, so it starts right away instead of
                // waiting the 500 ms for the fade to end.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent i = new Intent(ViewMember.this, MainActivity_New.class);
                        // Paired with finishAffinity, this leaves the main screen as the only
                        // activity.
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
                        // Finishing returns to the previous screen, and the override gives it a
                        // left-to-right slide.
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
                        startActivity(new Intent(ViewMember.this, Profile.class));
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

    public void preferences(){
        /*
         * getting the user id from shared preferences
         */

        SharedPreferences sharedPreferences = getSharedPreferences("id", Context.MODE_PRIVATE);
        // If no id has been saved yet, this yields an empty string, which is passed to the request
        // unchanged.
        strUserId = sharedPreferences.getString("id", "");
    }

    /*
     * checking internet and calling webservice
     */

    public void wsViewTeamCall(){
        // When offline, only an alert is shown; nothing is loaded and no retry is scheduled.
        if (NetWorkStatus.getInstance(ViewMember.this).isOnline()) {
            // The two strings become args[0] (base URI) and args[1] (request path) in
            // doInBackground.
            new ViewTeam().execute(Constants.SILVERFOX_BASE_URI, Constants.VIEW_TEAM_MEMBER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ViewMember.this);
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

    /*
     * Webservice
     * Calling array of members list
     */
    class ViewTeam extends AsyncTask<String, String, String>{
        /**
         * The progress dialog is created in onPreExecute and closed at the end of onPostExecute.
         * Both run on the UI thread, one on each side of the background call.
         */
        Dialog dialog;

        @Override
        protected String doInBackground(String... args) {
            // The request model is built on the worker thread. It takes strUserId, which
            // preferences set earlier on the UI thread.
            addMemberModel = new AddMemberModel();
            addMemberModel.setStrPostUserName(Constants.USERNAME);
            addMemberModel.setStrPostPassWord(Constants.PASSWORD);
            addMemberModel.setStrPostLeaderId(strUserId);

            // The reply goes to the activity field viewTeamObj rather than being returned. A null
            // here is reported as a server issue in onPostExecute.
            viewTeamObj = jsonParser.AddStaffDetails(args[0], args[1], addMemberModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // dialog
            dialog = new Dialog(ViewMember.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            // Non-cancelable, so Back cannot dismiss the spinner while the request is running.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView= (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();

            dialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            if (viewTeamObj != null){
                try {
                    viewMemberModels = new ArrayList<>();
                    // Each Team entry holds its own Members array, and every member becomes one
                    // row. For example, two teams with 3 and 1 members give 4 rows in one flat
                    // list.
                    JSONArray jsonArray = viewTeamObj.getJSONArray("Team");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        JSONArray membersArray = jsonObject1.getJSONArray("Members");
                        for (int inner = 0; inner < membersArray.length(); inner++){
                            ViewMemberModel viewMemberModel = new ViewMemberModel();
                            JSONObject jsonObject2 = membersArray.getJSONObject(inner);
                            viewMemberModel.setStrActiveFlag(jsonObject2.getString("ActiveFlag"));
                            viewMemberModel.setStrAddDate(jsonObject2.getString("AddDate"));
                            viewMemberModel.setStrDeleteFlag(jsonObject2.getString("DeleteFlag"));
                            viewMemberModel.setStrId(jsonObject2.getString("Id"));
                            viewMemberModel.setStrLeaderId(jsonObject2.getString("LeaderId"));
                            viewMemberModel.setStrMemberId(jsonObject2.getString("MemberId"));
                            viewMemberModel.setStrMemberName(jsonObject2.getString("MemberName"));
                            viewMemberModel.setStrRemoveDate(jsonObject2.getString("RemoveDate"));
                            viewMemberModel.setStrRemoveStatus(jsonObject2.getString("RemoveStatus"));
                            viewMemberModels.add(viewMemberModel);
                        }
                    }
                    adapter = new ViewTeamCustomAdapter(ViewMember.this, viewMemberModels);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    // viewMemberModels is assigned before parsing starts, so the size check below
                    // never sees null. Rows parsed before a failure still count toward that size,
                    // even though the adapter is not set.
                    e.printStackTrace();
                }
                // An empty Members result swaps the list for the no-data panel. Otherwise the list
                // is shown and the panel hidden.
                if (viewMemberModels.size() == 0) {
                    listView.setVisibility(View.GONE);
                    noRecodsRLayout.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    noRecodsRLayout.setVisibility(View.GONE);
                }
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewMember.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
            // Reached after both the success and the server-error branch, so the spinner always
            // closes once the task completes.
            dialog.dismiss();
        }
    }
}
