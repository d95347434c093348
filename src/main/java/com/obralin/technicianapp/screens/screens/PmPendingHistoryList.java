/*
 * Shows the PM work order history screen: a list of 20 status rows built by createSampleData and
 * displayed through PmPendingHistoryCustomAdapter. onCreate binds views, builds the data, sets the
 * icons and title, creates the fade, and attaches the adapter last. The action-bar buttons share
 * one 500 ms fade on their icon, and each one navigates when the fade starts: back to the previous
 * screen, home to the main screen, or on to Profile. Both the back button and the system back key
 * leave with a slide to the right.
 */
package com.obralin.technicianapp.screens.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmPendingHistoryCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class PmPendingHistoryList extends AppCompatActivity implements View.OnClickListener {
    /**
     * These rows back the list; the adapter receives this list, so it must be filled before the
     * adapter is created.
     */
    ArrayList<ListData> communityList;
    PmPendingHistoryCustomAdapter adapter;
    ListView list;

    LinearLayout actionbarLeftIcon, actionbarHomeIcon;
    LinearLayout actionbarRightIcon;
    TextView actionbarTitle;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    /**
     * One fade is shared by the three action-bar buttons; each click swaps its listener before
     * starting it.
     */
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_pending_history_list);
        // This has to follow setContentView, because the view lookups read from the inflated
        // layout.
        readElements();
        // This runs before the adapter is constructed at the end of onCreate, which needs a
        // non-null list.
        createSampleData();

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

        actionbarTitle.setText("PM WORK ORDER HISTORY");

        // The fade is created after readElements registers the click listeners. That is still in
        // time, because taps are delivered only after onCreate returns.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        adapter = new PmPendingHistoryCustomAdapter(this, communityList);
        list.setAdapter(adapter);

    }

    /**
     * Builds 20 rows named "STATUS 0" through "STATUS 19".
     */
    public void createSampleData() {
        /*
        Here Creating dummy Data for ListView.
         */
        communityList = new ArrayList<>();


        for (int i = 0; i < 20; i++) {
            ListData sampleObj = new ListData();
            sampleObj.setName("STATUS " + i);
            communityList.add(sampleObj);
        }
    }

    /**
     * Binds views from activity_pm_pending_history_list and makes this activity the click listener
     * for the three action-bar containers.
     */
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView) findViewById(R.id.pm_pending_history_listview);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The id of the tapped container picks the action. The action runs in onAnimationStart, so
        // it fires as the icon begins to fade in, not after the 500 ms.
        switch (view.getId()) {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // This leaves the same way as onBackPressed, so both exits use the same
                        // slide.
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
                        Intent intent = new Intent(PmPendingHistoryList.this, MainActivity_New.class);
                        // The main screen is started first; finishAffinity then closes this
                        // activity and those below it in the task that share its affinity.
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
                        // Profile opens on top of this screen without finishing it, so going back
                        // from Profile returns to the history list.
                        Intent intent = new Intent(PmPendingHistoryList.this, Profile.class);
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

    @Override
    public void onBackPressed() {
        // The base call finishes the activity; the override that follows replaces the default exit
        // with the slide-right animation.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }
}
