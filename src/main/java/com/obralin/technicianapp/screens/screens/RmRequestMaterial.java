/*
 * Shows a request-material screen: a list filled with twenty placeholder ListData rows through
 * RmRequestMaterialCustomAdapter, plus a quantity field with a NumberTextWatcher attached.
 * readElements binds the views and registers the action-bar click listeners, then onCreate sets
 * icons, title and a shared fade animation. onClick plays that fade on the tapped icon and
 * navigates back, home or to the profile as it starts.
 */
package com.obralin.technicianapp.screens.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.RmRequestMaterialCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.common.NumberTextWatcher;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class RmRequestMaterial extends AppCompatActivity implements View.OnClickListener {
    IconicsImageView leftIcon;
    IconicsImageView rightIcon;
    IconicsImageView homeIcon;


    LinearLayout actionbarLeftIcon;
    LinearLayout actionbarHomeIcon;
    LinearLayout actionbarRightIcon;
    TextView actionbarTitle;
    ArrayList<ListData> communityList;
    RmRequestMaterialCustomAdapter adapter;
    ListView list;
    Animation animation;

    Button buttonRequest;
    EditText qtyEdittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_request_material);
        // Must run before the icon setup below, since the icon fields are null until looked up.
        readElements();
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        actionbarTitle.setText("REQUEST MATERIAL");

        // Fades from 30% to full opacity over 500 ms; one instance serves all three action-bar
        // icons.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        // Must come before the adapter is built, because communityList is null until this runs.
        createSampleData();
        // The watcher is given the same field it listens to.
        qtyEdittext.addTextChangedListener(new NumberTextWatcher(qtyEdittext));
        adapter = new RmRequestMaterialCustomAdapter(this,communityList);
        list.setAdapter(adapter);

    }
    /**
     * Builds a new list of 20 items whose names end in the index 0 to 19; calling it again
     * replaces the list and does not append.
     */
    public void createSampleData() {
        communityList = new ArrayList<ListData>();
        for (int i = 0; i < 20; i++) {
            ListData feedItem = new ListData();
            feedItem.setName("Lake Inspection ommunity " + i);
            communityList.add(feedItem);
        }
    }
    @Override
    public void onBackPressed() {
        // The explicit finish and transition override give back the same slide-out as the left
        // icon.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);

    }
    /**
     * Registers the activity on the three LinearLayout containers, so onClick receives the
     * container ids, not the icon ids.
     */
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView)findViewById(R.id.rm_req_material_listview);
        qtyEdittext = (EditText)findViewById(R.id.rm_req_material_qty_edittext);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case replaces the shared animation's listener and starts it on the tapped icon;
        // navigation runs in onAnimationStart, not after the fade ends.
        switch (v.getId())
        {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        finish();
                        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);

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
                        Intent intent = new Intent(RmRequestMaterial.this,MainActivity_New.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Closes this activity and those below it in the task that share its
                        // affinity, leaving the newly started home screen.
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
                        startActivity(new Intent(RmRequestMaterial.this, Profile.class));
                        overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Last case, so no break is needed.
                rightIcon.startAnimation(animation);
        }
    }
}
