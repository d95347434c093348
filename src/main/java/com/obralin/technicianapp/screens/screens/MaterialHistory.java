/*
 * Shows a material history screen: a custom action bar with back, profile and home icons above a
 * list backed by MaterialHistoryCustomAdapter. The rows are twenty generated ListData items, built
 * by createSampleData before the adapter is created. Every icon tap fades that icon using one
 * shared AlphaAnimation whose listener is replaced on each tap. The listener acts in
 * onAnimationStart, so navigation begins as the fade starts rather than when it ends.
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
import com.obralin.technicianapp.screens.Adapters.MaterialHistoryCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class MaterialHistory extends AppCompatActivity implements View.OnClickListener {

    LinearLayout actionbarLeftIcon,actionbarRightIcon,actionbarHomeIcon;
    TextView     actionbarTitle;
    IconicsImageView leftIcon,rightIcon,homeIcon;
    ListView list;

    /**
     * Shared by all three icons; each tap overrides the previous listener before starting it.
     */
    Animation animation;

    /**
     * Filled only by createSampleData and handed to the adapter in onCreate.
     */
    ArrayList<ListData> communityList;
    MaterialHistoryCustomAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_history);
        readElements();
        actionbarTitle.setText("MATERIAL HISTORY");
        animation      = new AlphaAnimation(0.3f,1.0f);
        animation.setDuration(500);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        // Must run before the adapter is built; otherwise communityList would still be null when
        // passed in.
        createSampleData();
        adapter = new MaterialHistoryCustomAdapter(this,communityList);
        list.setAdapter(adapter);
    }

    public void createSampleData()
    {
        communityList = new ArrayList<ListData>();
        // Produces twenty rows whose names end in 0 through 19.
        for(int i=0;i<20;i++)
        {
            ListData com=new ListData();
            com.setName("Lake Inspection ommunity "+i);
            communityList.add(com);

        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the transition override afterwards
        // applies the left-to-right slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void readElements()
    {
        // These layouts, not the icon views, receive the taps; the icons are only animated.
        actionbarLeftIcon     = (LinearLayout)  findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon     = (LinearLayout)  findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon    = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle        = (TextView)      findViewById(R.id.actionbar_title);
        leftIcon   = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon  = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon   = (IconicsImageView) findViewById(R.id.home_icon);
        list       = (ListView)         findViewById(R.id.material_history_listview);
        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon .setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            // Closes this screen with the same slide used by the system back button.
            case R.id.actionbar_left_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        MaterialHistory.this.finish();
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
            // Opens Profile on top without finishing, so returning from Profile lands back on this
            // list.
            case R.id.actionbar_right_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        startActivity(new Intent(MaterialHistory.this,Profile.class));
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
            case R.id.actionbar_home_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        // Starts MainActivity_New, then finishAffinity closes this activity and
                        // the ones below it in the same task that share its affinity.
                        Intent i = new Intent(MaterialHistory.this, MainActivity_New.class);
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

        }

    }
}
