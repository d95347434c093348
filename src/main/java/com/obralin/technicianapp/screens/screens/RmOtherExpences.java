/*
 * Shows the other-expenses screen: an action bar with back, profile and home icons, an amount
 * field whose input is handled by NumberTextWatcher, and a list bound to 20 placeholder rows
 * through RmOtherExpensesCustomAdapter. onCreate calls readElements before anything else, since
 * every later step uses the views it finds. An icon click starts the shared fade animation, and
 * the navigation runs from its start callback.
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
import com.obralin.technicianapp.screens.Adapters.RmOtherExpensesCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.common.NumberTextWatcher;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class RmOtherExpences extends AppCompatActivity implements View.OnClickListener {

    LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
    TextView actionbarTitle;
    ListView list;
    RmOtherExpensesCustomAdapter adapter;

    IconicsImageView leftIcon;
    IconicsImageView rightIcon;
    IconicsImageView homeIcon;

    ArrayList<ListData> communityList;
    EditText amountEdittext;

    /**
     * Fades from 30% to full opacity over 500 ms and is reused by all three icons; each click
     * replaces its listener.
     */
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_other_expences);

        readElements();

        leftIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        actionbarTitle.setText("OTHER EXPENSES");
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
       // Create the sample data
        createSampleData();

        // The watcher is given the same field it listens to.
        amountEdittext.addTextChangedListener(new NumberTextWatcher(amountEdittext));

        adapter = new RmOtherExpensesCustomAdapter(this, communityList);
        list.setAdapter(adapter);



    }

    //here we create sample data for listView.
    public void createSampleData() {
        // Each call replaces the list with 20 new rows named with indices 0 to 19.
        communityList = new ArrayList<>();

        for (int i = 0; i < 20; i ++){
            ListData item = new ListData();
            item.setName("Lake Inspection ommunity " + i);
            communityList.add(item);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Closes the screen with the same slide pair as the back icon.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void readElements() {
        actionbarLeftIcon = (LinearLayout)findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout)findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout)findViewById(R.id.actionbar_right_icon);

        actionbarTitle = (TextView)findViewById(R.id.actionbar_title);

        leftIcon = (IconicsImageView)findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView)findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView)findViewById(R.id.home_icon);

        list = (ListView)findViewById(R.id.other_expenses_listview);
        amountEdittext = (EditText) findViewById(R.id.rm_other_expence_amount_edittext);


        // All three action-bar containers route their clicks to onClick.
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        // Navigation runs in onAnimationStart, so it happens as soon as the fade begins rather
        // than after it ends.
        switch (v.getId()){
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

                leftIcon.startAnimation(animation);  //to start animation

                break;
            case R.id.actionbar_right_icon:

                animation.setAnimationListener(
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Profile opens above this screen, which stays in the back stack.
                                startActivity(new Intent(RmOtherExpences.this, Profile.class));
                                overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        }
                );
                rightIcon.startAnimation(animation);  //to start animation



                break;

            case R.id.actionbar_home_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent i = new Intent(RmOtherExpences.this, MainActivity_New.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        // finishAffinity closes this screen and the activities below it in the
                        // task that share its affinity.
                        finishAffinity();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                homeIcon.startAnimation(animation);  //to start animation

                break;

        }
    }
}
