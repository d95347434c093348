package com.obralin.technicianapp.screens.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

/**
 * Screen for a new service request. The description is edited in a dialog and kept in two
 * SharedPreferences files: "tvdis" holds the text shown on screen, and "dis" holds what the dialog
 * last saved.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_service_request);
        readElements();
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        actionbarTitle.setText("NEW SERVICE REQUEST");
        // One animation object serves every tap: it fades from 30% to full opacity over 500 ms.
        // Each click case replaces its listener before starting it, so only the listener set by
        // the latest tap fires.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_icon:
                // Navigation runs in onAnimationStart, so the screen leaves at once instead of
                // waiting out the 500 ms fade.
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

            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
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
                        // CLEAR_TASK together with finishAffinity leaves MainActivity_New as the
                        // only screen, so back from home does not return here.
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
                // Unlike the action bar icons, this case waits for onAnimationEnd, so the dialog
                // opens after the 500 ms fade.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // dialog() must run first because it assigns dialogDiscriptionEdittext.
                        // The shown text is then copied to "tvdis" and read back, so the dialog
                        // opens prefilled with the current description. If nothing is stored, the
                        // field stays empty.
                        dialog();
                        preferencermDiscription();
                        SharedPreferences preferences = getSharedPreferences("tvdis", Context.MODE_PRIVATE);
                        String tvStrName = preferences.getString("tvdis", "");
                        dialogDiscriptionEdittext.setText(tvStrName);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageDiscription.startAnimation(animation);
                tvDiscription.startAnimation(animation);
                break;

            case R.id.pm_service_request_discription_content_textview:
                // Same steps as the description layout, in the same order, but with no fade, so
                // the dialog opens on the tap itself.
                dialog();
                preferencermDiscription();
                SharedPreferences preferences = getSharedPreferences("tvdis", Context.MODE_PRIVATE);
                String tvStrName = preferences.getString("tvdis", "");
                dialogDiscriptionEdittext.setText(tvStrName);
                break;

            case R.id.pm_service_request_submit_button:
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
                buttonSubmit.startAnimation(animation);
                break;
        }
    }

    /**
     * Must run after setContentView, because findViewById returns views from the layout just set.
     * Routes six views to onClick.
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
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        layoutDiscription.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        tvDiscriptionContent.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // After super.onBackPressed, the explicit finish and the slide transition match the back
        // icon's exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Builds a fresh dialog on every call. The dialog fields always point at the newest dialog's
     * views. Done saves the edited text to "dis", reads it back, shows it in the content view,
     * then dismisses.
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
     * Uses commit(), not apply(), so the write is synchronous. The Done handler reads "dis" right
     * after this call and therefore sees the new text.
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
     * Copies the on-screen description into "tvdis" under the key "tvdis", so the dialog can be
     * prefilled from it. commit() makes the write finish before the caller reads it back.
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

}
