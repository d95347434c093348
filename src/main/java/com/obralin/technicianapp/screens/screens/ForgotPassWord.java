/*
 * Runs a two-step password reset screen that ends back on Login. In the first step the user gives
 * an email or a mobile number, and a background task posts them to the forgot-password path. If
 * the reply's Inspection object has Status "true", the first-step inputs are hidden and the
 * verification code, new password and submit views fade in. In the second step the email, code and
 * new password go to the reset path; a "true" Status clears three stored preference files and
 * opens Login. Input strings are copied into fields on the UI thread before each task starts. Each
 * task returns its reply through the shared obj field.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ForgotVerificationCodeModel;
import com.obralin.technicianapp.screens.beans.ResetPasswordModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick switch on view id serves the back arrow
 * and both buttons registered in readElements.
 */
public class ForgotPassWord extends AppCompatActivity implements View.OnClickListener {
    EditText emailEdittext, mobileEdittext, verficationCodeEdittext, newPasswordEdittext;
    /**
     * Copies of the inputs, taken on the UI thread when a button's fade starts. The background
     * tasks read these copies and never touch the views.
     */
    String strEmail, strMobile, strResetEmail, strResetVerificationCode, strResetNewPassword;
    TextView tvOr, title;
    Button verificationCodeButton, submitButton;
    LinearLayout verificationCodeLayout, actionbar_right_icon, actionbarHomeIcon, actionbarLeftIcon, changePasswordLayout;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    Animation animShow, animHide;
    JsonParser jsonParser;
    /**
     * Reply of whichever request task ran last. doInBackground writes it and the same task's
     * onPostExecute reads it. A null value means the parser returned nothing and leads to a Server
     * Issue dialog.
     */
    JSONObject obj;
    ForgotVerificationCodeModel forgotVerificationModel;
    ResetPasswordModel resetPasswordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass_word);
        getWindow().getDecorView().clearFocus();
        // Must run before the lines below, because the title, icon and container fields stay null
        // until it binds them.
        readElements();
        jsonParser = new JsonParser();
        title.setText("PROFILE");
        // INVISIBLE rather than GONE keeps the space these action bar containers take in the
        // layout.
        actionbarHomeIcon.setVisibility(View.INVISIBLE);
        actionbar_right_icon.setVisibility(View.INVISIBLE);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        // The right and home icons still get drawables even though their containers were just
        // hidden.
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
    }

    /**
     * Binds every view and loads the show and hide animations. Only the back arrow container and
     * the two buttons get this activity as their click listener, which is why onClick handles
     * exactly those three ids.
     */
    public void readElements() {
        actionbar_right_icon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        title = (TextView) findViewById(R.id.actionbar_title);
        emailEdittext = (EditText) findViewById(R.id.forgot_email_edittext);
        mobileEdittext = (EditText) findViewById(R.id.forgot_mobileNumber_edittext);
        verficationCodeEdittext = (EditText) findViewById(R.id.forgot_verification_code_edittext);
        newPasswordEdittext = (EditText) findViewById(R.id.forgot_new_password_edittext);
        tvOr = (TextView) findViewById(R.id.forgot_or_textview);
        verificationCodeButton = (Button) findViewById(R.id.forgot_verification_code_button);
        submitButton = (Button) findViewById(R.id.forgot_change_password_button);
        verificationCodeLayout = (LinearLayout) findViewById(R.id.forgot_verification_code_layout);
        // animShow fades in the second-step views once verification succeeds.
        animShow = AnimationUtils.loadAnimation(this, R.anim.show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.hide);
        actionbarLeftIcon.setOnClickListener(this);
        verificationCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case builds a new 500 ms fade from 30% to full opacity on the pressed view. The
        // work happens in onAnimationStart, so the action fires as the fade begins, not after it
        // ends.
        switch (v.getId()){
            case R.id.actionbar_left_icon:
                final Animation animationLeft = new AlphaAnimation(0.3f, 1.0f);
                animationLeft.setDuration(500);
                animationLeft.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Finishing before starting Login keeps this screen off the back stack.
                        // The slide transition then plays as Login comes in.
                        finish();
                        startActivity(new Intent(ForgotPassWord.this, Login.class));
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                leftIcon.startAnimation(animationLeft);
                break;
            case R.id.forgot_verification_code_button:
                final Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(500);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        strEmail = emailEdittext.getText().toString();
                        strMobile = mobileEdittext.getText().toString();
                        // If both fields are empty the click ends with a toast. For example, an
                        // empty email with mobile "555" passes, and the else-if below is then
                        // always true. A field holding only spaces counts as filled, since only
                        // equality with the empty string is tested.
                        if (emailEdittext.getText().toString().equals("") && mobileEdittext.getText().toString().equals("")) {
                            Toast.makeText(ForgotPassWord.this, "One Field mandatory", Toast.LENGTH_SHORT).show();
                        } else if (!emailEdittext.getText().toString().equals("") || !mobileEdittext.getText().toString().equals("")) {
                            // The network check runs before any task is created, so when offline
                            // the click only shows a dialog and never contacts the server.
                            if (NetWorkStatus.getInstance(ForgotPassWord.this).isOnline()) {
                                // The base URI and the forgot-password path arrive in
                                // doInBackground as args[0] and args[1].
                                new ForgotVerification().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.FORGOT_PASSWORD);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassWord.this);
                                builder.setMessage("Network Issue");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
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
                verificationCodeButton.startAnimation(anim);
                break;
            case R.id.forgot_change_password_button:
                final Animation animationSubmit = new AlphaAnimation(0.3f, 1.0f);
                animationSubmit.setDuration(500);
                animationSubmit.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        strResetEmail = emailEdittext.getText().toString();
                        strResetVerificationCode = verficationCodeEdittext.getText().toString();
                        strResetNewPassword = newPasswordEdittext.getText().toString();
                        // All three fields must be non-empty. The email is read again from the
                        // field that the first step cleared on success, so the user has to retype
                        // it before this check passes.
                        if (!emailEdittext.getText().toString().equals("") && !verficationCodeEdittext.getText().toString().equals("") && !newPasswordEdittext.getText().toString().equals("")) {
                            if (NetWorkStatus.getInstance(ForgotPassWord.this).isOnline()) {
                                // Same hand-off as the first step: the base URI and the reset path
                                // become args[0] and args[1].
                                new ResetPassword().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.RESET_PASSWORD);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassWord.this);
                                builder.setMessage("Network Issue");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        } else {
                            Toast.makeText(ForgotPassWord.this, "All fields are mandatory", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });
                submitButton.startAnimation(animationSubmit);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(ForgotPassWord.this, Login.class));
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * First-step request. onPreExecute shows a spinner, doInBackground posts the copied email and
     * mobile, and onPostExecute reads the reply on the UI thread and reveals the second step.
     */
    class ForgotVerification extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... args) {
            // This code runs off the UI thread, so it uses only the strEmail and strMobile copies.
            // A fixed service user name and password go with each request in the model.
            forgotVerificationModel = new ForgotVerificationCodeModel();
            forgotVerificationModel.setSteUserName("Service");
            forgotVerificationModel.setStrPassword("<service-password>");
            forgotVerificationModel.setStrEmail(strEmail);
            forgotVerificationModel.setStrMobileNumber(strMobile);
            // The parsed reply is stored in the shared field instead of being returned, so result
            // in onPostExecute is always null and is ignored.
            obj = jsonParser.ForgotVerificationCode(args[0], args[1], forgotVerificationModel);
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ForgotPassWord.this);
            pDialog.setIndeterminate(false);
            // Because the spinner is cancelable, the user can dismiss it. The task keeps running
            // and onPostExecute still updates the screen.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected void onPostExecute(String result) {
            if (obj != null) {
                try {
                    ForgotVerificationCodeModel model = new ForgotVerificationCodeModel();
                    // A missing Inspection object or Status key throws JSONException, which is
                    // only printed. No dialog then appears, but the spinner is still dismissed
                    // below.
                    model.setStrStatus(obj.getJSONObject("Inspection").getString("Status"));
                    // Only the exact string "true" counts as success. Values such as "True" or "1"
                    // lead to the error dialog.
                    if (model.getStrStatus().toString().equals("true")){
                        // Clears the email and swaps the first-step views for the code, password
                        // and submit views. Three of these views fade in with animShow.
                        emailEdittext.setText("");
                        tvOr.setVisibility(View.GONE);
                        mobileEdittext.setVisibility(View.GONE);
                        verificationCodeButton.setVisibility(View.GONE);
                        verificationCodeLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        newPasswordEdittext.setVisibility(View.VISIBLE);
                        verficationCodeEdittext.setVisibility(View.VISIBLE);
                        submitButton.startAnimation(animShow);
                        newPasswordEdittext.startAnimation(animShow);
                        verficationCodeEdittext.startAnimation(animShow);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassWord.this);
                        builder.setMessage("Email or Mobile Number is Wrong ! Please try again");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassWord.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            // This sits outside the try and both branches, so the spinner closes whatever the
            // outcome, including a parse error.
            pDialog.dismiss();
        }
    }

    /**
     * Second-step request, built like ForgotVerification but sending the email, verification code
     * and new password to the reset path.
     */
    class ResetPassword extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... args) {
            // Built from the copies taken on the UI thread, with the same fixed service user name
            // and password as the first step.
            resetPasswordModel = new ResetPasswordModel();
            resetPasswordModel.setStrUserName("Service");
            resetPasswordModel.setStrPassWord("<service-password>");
            resetPasswordModel.setStrEmail(strResetEmail);
            resetPasswordModel.setStrVerificationCode(strResetVerificationCode);
            resetPasswordModel.setStrNewPassWord(strResetNewPassword);
            // Overwrites obj, replacing any reply left by the first step, so onPostExecute below
            // sees only this request's result.
            obj = jsonParser.ResetPassWord(args[0], args[1], resetPasswordModel);
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ForgotPassWord.this);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        protected void onPostExecute(String result) {
            if (obj != null) {
                try {
                    ResetPasswordModel model = new ResetPasswordModel();
                    model.setStrStatus(obj.getJSONObject("Inspection").getString("Status"));
                    if (model.getStrStatus().toString().equals("true")) {
                        // Calling finish does not stop this method. The code below still clears
                        // the preference files named name, pass and check, opened with mode 0
                        // (private). Because commit writes synchronously, those stored values are
                        // gone before Login starts.
                        finish();
                        SharedPreferences settings = getSharedPreferences("name", 0);
                        settings.edit().clear().commit();
                        SharedPreferences setting = getSharedPreferences("pass", 0);
                        setting.edit().clear().commit();
                        SharedPreferences setin = getSharedPreferences("check", 0);
                        setin.edit().clear().commit();
                        startActivity(new Intent(ForgotPassWord.this, Login.class));
                    } else {
                        // On a non-"true" Status the user stays on the second step with its fields
                        // intact and can correct them and submit again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassWord.this);
                        builder.setMessage("Wrong Data ! Please try again");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassWord.this);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            // As in the first task, the spinner closes whether the reply was a success, a failure,
            // a parse error or null.
            pDialog.dismiss();
        }
    }
}
