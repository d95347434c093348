/*
 * Shows the PM other expenses screen. It has a list of 20 generated rows passed to
 * PmOtherExpensesCustomAdapter and an amount field watched by a NumberTextWatcher. In onCreate,
 * readElements binds views and click listeners first; the title, the fade and the icons come next;
 * then the list data and the adapter. The action-bar buttons go back, go home or open Profile, and
 * each one acts when a shared 500 ms fade on its icon begins. Back navigation, from either the
 * button or the system key, slides the screen out to the right.
 */
package com.obralin.technicianapp.screens.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmOtherExpensesCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.common.NumberTextWatcher;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class PmOtherExpenses extends AppCompatActivity implements View.OnClickListener{

    LinearLayout actionbarLeftIcon, actionbarHomeIcon;
    LinearLayout actionbarRightIcon;
    TextView actionbarTitle;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    /**
     * The expenses list is filled from communityList through the adapter at the end of onCreate.
     */
    ListView list;
    /**
     * This field's view id is spelled pm_other_expences_amount_edittext in the layout, so the
     * lookup in readElements must match that spelling.
     */
    EditText amountEdittext;
    PmOtherExpensesCustomAdapter adapter;
    ArrayList<ListData> communityList;
    /**
     * A single fade is reused by every action-bar button; the listener attached most recently
     * decides what happens when it starts.
     */
    Animation animation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_other_expenses);

        readElements();

        actionbarTitle.setText("PM OTHER EXPENSES");

        // Fades from 0.3 to 1.0 alpha over 500 ms, giving each tapped icon a brief flash.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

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

        // Runs before the adapter is constructed, because the adapter takes communityList, which
        // is null until this call.
        createSampleData();

        amountEdittext.addTextChangedListener(new NumberTextWatcher(amountEdittext));

        adapter = new PmOtherExpensesCustomAdapter(this, communityList);
        list.setAdapter(adapter);
    }

    /**
     * Builds a fresh list of 20 ListData rows named with a fixed prefix and the index 0 to 19.
     */
    public void createSampleData() {
        communityList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ListData sampleObj = new ListData();
            sampleObj.setName("Lake Inspection ommunity " + i);
            communityList.add(sampleObj);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default; overridePendingTransition right
        // after the finish swaps in the slide-right exit animation.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    /**
     * Binds views from activity_pm_other_expenses and registers this activity on the three
     * containers; it must follow setContentView, or every lookup returns null.
     */
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView) findViewById(R.id.pm_other_expenses_listview);
        amountEdittext = (EditText) findViewById(R.id.pm_other_expences_amount_edittext);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap on a container starts the fade on its icon. Because the work sits in
        // onAnimationStart, the screen change begins immediately instead of waiting out the 500 ms
        // fade.
        switch (view.getId()) {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // Matches onBackPressed, so the left button and the system back key leave
                        // with the same slide.
                        finish();
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                    }
                });
                leftIcon.startAnimation(animation);
                break;
            case R.id.actionbar_home_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        Intent intent = new Intent(PmOtherExpenses.this, MainActivity_New.class);
                        // Launches the main screen; finishAffinity then removes this activity and
                        // the ones below it with the same affinity from the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finishAffinity();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                    }
                });
                homeIcon.startAnimation(animation);
                break;
            case R.id.actionbar_right_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // The Profile screen is pushed on top while this one stays open, so
                        // backing out of Profile returns here.
                        Intent intent = new Intent(PmOtherExpenses.this, Profile.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                    }
                });
                rightIcon.startAnimation(animation);
                break;
        }
    }
}
