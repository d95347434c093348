/*
 * Shows the signed-in user's details from SharedPreferences and offers logout and a password
 * change. onCreate assigns the views, then preferences() reads one value per preferences file into
 * the text views and keeps the stored user name and password. Tapping the change-password label
 * reveals the form. Submit checks the fields against each other and against the stored password;
 * ChangePassWord then sends the request, and on a "true" status it stores the new password and
 * closes the screen. Logout asks for confirmation and, when the stored online flag is set, empties
 * two local tables and opens Login.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ChangePasswordModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.SweetAlert.SweetAlertDialog;
import com.obralin.technicianapp.screens.common.Util;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity implements View.OnClickListener {
    TextView title;
    LinearLayout actionbarHomeIcon, actionbarLeftIcon, actionbar_right_icon;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    Animation animShow, animHide;
    LinearLayout changePasswordLayout;
    Button submit;
    /**
     * Taken from the edit texts when submit is tapped, and read by ChangePassWord on its
     * background thread.
     */
    String strCurrentPassword, strNewPassWord;
    EditText etCurrentPassword, etNewPassword, etConfirmPassword;
    /**
     * str_password is the stored password that the current-password field must equal; strUserName
     * is sent as the app user name.
     */
    String str_password, strUserName, str_firstName, str_LastName, str_Mobile, str_Email, str_Department, strDesignation;
    TextView tvChangePassword, tvFirstName, tvLastName, tvMobile, tvEmail, tvDepartment, tvDesignation, tvLogout;
    SweetAlertDialog pd;
    /**
     * Read once in onCreate from saved settings, not from the live network state; logout checks
     * this flag.
     */
    boolean isOnline;
    Database database;
    ViewAnimator viewAnimator;

    ChangePasswordModel changePasswordModel;
    JsonParser jsonParser;
    /**
     * ChangePassWord's parsed reply: set in the background, read in onPostExecute, and null when
     * the call gave none.
     */
    JSONObject obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        readElements();
        jsonParser = new JsonParser();
        database = new Database(Profile.this);
        title.setText("PROFILE");
        // INVISIBLE hides the home icon but keeps its space in the action bar.
        actionbarHomeIcon.setVisibility(View.INVISIBLE);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        isOnline = Util.getOnlineSharedPreferences(Profile.this, Constants.ISONLINE);
        tvLogout.setVisibility(View.VISIBLE);
        // Must run after readElements, since it writes into the text views readElements assigns.
        preferences();

    }

    /**
     * Each value lives in its own preferences file named like its key, except the user name, which
     * is kept under "savname" in "name". A missing value reads as an empty string and shows as
     * blank.
     */
    public void preferences() {
        SharedPreferences preferences = getSharedPreferences("name", Context.MODE_PRIVATE);
        strUserName = preferences.getString("savname", "");

        SharedPreferences preferencePass = getSharedPreferences("pass", Context.MODE_PRIVATE);
        str_password = preferencePass.getString("pass", "");

        SharedPreferences preferenceFirstName = getSharedPreferences("first", Context.MODE_PRIVATE);
        str_firstName = preferenceFirstName.getString("first", "");

        SharedPreferences preferenceLastName = getSharedPreferences("last", Context.MODE_PRIVATE);
        str_LastName = preferenceLastName.getString("last", "");

        SharedPreferences preferenceMobile = getSharedPreferences("mob", Context.MODE_PRIVATE);
        str_Mobile = preferenceMobile.getString("mob", "");

        SharedPreferences preferenceEmail = getSharedPreferences("email", Context.MODE_PRIVATE);
        str_Email = preferenceEmail.getString("email", "");

        SharedPreferences preferenceDep = getSharedPreferences("dep", Context.MODE_PRIVATE);
        str_Department = preferenceDep.getString("dep", "");

        SharedPreferences preferenceDes = getSharedPreferences("des", Context.MODE_PRIVATE);
        strDesignation = preferenceDes.getString("des", "");

        tvFirstName.setText(str_firstName);
        tvLastName.setText(str_LastName);
        tvMobile.setText(str_Mobile);
        tvEmail.setText(str_Email);
        tvDepartment.setText(str_Department);
        tvDesignation.setText(strDesignation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_icon: {
                Intent homeIntent = new Intent(Profile.this, MainActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                finishAffinity();
                break;
            }
            // Same slide-out as onBackPressed.
            case R.id.actionbar_left_icon:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            case R.id.actionbar_right_icon:
                AlertDialog.Builder builder = new AlertDialog.Builder(Profile.this);
                builder.setMessage("Do you want to logout ?");
                // Yes acts only when the stored online flag is set: the material booking and stock
                // request tables are emptied and Login opens with the task cleared. Otherwise a
                // warning shows and nothing is cleared.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isOnline) {
                            database.deleteMaterialBookingAll();
                            database.deleteStockRequestAll();
                            Intent intent = new Intent(Profile.this, Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finishAffinity();
                        } else {
                            warningMsg();
                        }

                    }
                });
                // No does nothing itself; an AlertDialog button closes the dialog once its
                // listener returns.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.profile_change_password_text:
                // A new fade is created for each tap, and the form appears as soon as it starts.
                final Animation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The form's views are made visible and given the show animation together.
                        changePasswordLayout.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.VISIBLE);
                        etCurrentPassword.setVisibility(View.VISIBLE);
                        etNewPassword.setVisibility(View.VISIBLE);
                        etConfirmPassword.setVisibility(View.VISIBLE);
                        submit.setAnimation(animShow);
                        etCurrentPassword.setAnimation(animShow);
                        etNewPassword.setAnimation(animShow);
                        etConfirmPassword.setAnimation(animShow);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvChangePassword.startAnimation(animation);
                break;

            case R.id.profile_submit_button:
                // Captured at tap time; the checks below read the fields again when the fade
                // starts.
                strCurrentPassword = etCurrentPassword.getText().toString();
                strNewPassWord = etNewPassword.getText().toString();
                final Animation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(500);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Checks run in this order and stop at the first failure: any empty field,
                        // current not equal to the stored password, confirm not equal to new, then
                        // no network. Example: stored "abc", current "abc", new "x1", confirm "x2"
                        // gives the mismatch toast and sends no request.
                        if (etCurrentPassword.getText().toString().equals("") || etNewPassword.getText().toString().equals("") ||
                                etConfirmPassword.getText().toString().equals("")) {
                            Toast.makeText(Profile.this, "All fields are mandatory", Toast.LENGTH_SHORT).show();
                        } else {
                            // Compared with the password read from the "pass" preferences in
                            // onCreate, before any server call.
                            if (!etCurrentPassword.getText().toString().equals(str_password)) {
                                Toast.makeText(Profile.this, "Current password not match", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!etConfirmPassword.getText().toString().equals(strNewPassWord)) {
                                    Toast.makeText(Profile.this, "New Password not match to Confirm Password", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Unlike logout, which uses the stored flag, this checks live
                                    // connectivity.
                                    if (NetWorkStatus.getInstance(Profile.this).isOnline()) {
                                        new ChangePassWord().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.CHANGE_PASSWORD);
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Profile.this);
                                        builder.setMessage("Network Issue");
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                submit.startAnimation(animation1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same slide as the back icon, set right after finishing.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void readElements() {
        actionbar_right_icon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        title = (TextView) findViewById(R.id.actionbar_title);
        tvChangePassword = (TextView) findViewById(R.id.profile_change_password_text);
        changePasswordLayout = (LinearLayout) findViewById(R.id.layout_change_password);
        etCurrentPassword = (EditText) findViewById(R.id.profile_current_password_edittext);
        etNewPassword = (EditText) findViewById(R.id.profile_new_password_edittext);
        etConfirmPassword = (EditText) findViewById(R.id.profile_confirm_password_edittext);
        submit = (Button) findViewById(R.id.profile_submit_button);
        tvFirstName = (TextView) findViewById(R.id.profile_first_name_textview);
        tvLastName = (TextView) findViewById(R.id.profile_last_name_textview);
        tvMobile = (TextView) findViewById(R.id.profile_mobile_textview);
        tvEmail = (TextView) findViewById(R.id.profile_email_textview);
        tvDepartment = (TextView) findViewById(R.id.profile_department_textview);
        tvDesignation = (TextView) findViewById(R.id.profile_designation_textview);
        tvLogout = (TextView) findViewById(R.id.actionbar_logout_textview);

        // animShow is applied to the change-password form when it appears.
        animShow = AnimationUtils.loadAnimation(this, R.anim.show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.hide);

        // Four views reach onClick; the home icon gets no listener here.
        actionbarLeftIcon.setOnClickListener(this);
        actionbar_right_icon.setOnClickListener(this);
        tvChangePassword.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    public void warningMsg() {
        // Not cancelable, so back presses and outside taps do not close it.
        pd = new SweetAlertDialog(Profile.this, SweetAlertDialog.WARNING_TYPE);
        String titleName = "Warning";
        pd.setTitleText(titleName);
        pd.setContentText("This functionality only \n available in online!");
        pd.setCancelable(false);
        pd.show();
    }

    class ChangePassWord extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
            // The model is built in the background from fields set at submit time: fixed service
            // credentials, the stored user name, and the typed old and new passwords.
            changePasswordModel = new ChangePasswordModel();
            changePasswordModel.setStrUsername("SERVICE_USERNAME");
            changePasswordModel.setStrPassword("SERVICE_PASSWORD");
            changePasswordModel.setStrAppUsername(strUserName);
            changePasswordModel.setStrOldPassword(strCurrentPassword);
            changePasswordModel.setStrNewPassword(strNewPassWord);

            // The reply is kept in obj for onPostExecute; the task's return value carries nothing.
            obj = jsonParser.ChangePassWord(params[0], params[1], changePasswordModel);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Profile.this);
            pDialog.setIndeterminate(false);
            // Cancelable, so a back press closes this dialog, but nothing stops the task, and
            // onPostExecute still runs.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {

            if (obj != null) {
                try {
                    ChangePasswordModel passwordModel = new ChangePasswordModel();
                    // Success is read from Status inside the "Inspection" object as the text
                    // "true". A missing key throws, and only the stack trace is printed.
                    passwordModel.setStrStatus(obj.getJSONObject("Inspection").getString("Status"));
                    if (passwordModel.getStrStatus().toString().equals("true")) {
                        // Storing the new password keeps the local current-password check in step
                        // with the server for the next change.
                        getSharedPreferences("pass", Context.MODE_PRIVATE).edit().putString("pass", strNewPassWord).commit();
                        finish();
                        Toast.makeText(Profile.this, "Success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Profile.this, "PassWord change not success !", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(Profile.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            // Dismissed after any of the three outcomes: success, refusal or no reply.
            pDialog.dismiss();
        }
    }

}
