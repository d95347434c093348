/*
 * Material purchase screen that shows a list of 20 placeholder entries through
 * MaterialPurchaseCustomAdapter and an amount field watched by NumberTextWatcher. onCreate binds
 * the views, sets the action-bar icons, builds the sample list and then attaches the adapter, so
 * the list must exist before the adapter is made. The action-bar icons share one fade animation,
 * and each one navigates when the fade starts. Pressing back closes the screen with the same slide
 * transition as the left icon.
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
import com.obralin.technicianapp.screens.Adapters.MaterialPurchaseCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.common.NumberTextWatcher;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class MaterialPurchase extends AppCompatActivity implements View.OnClickListener{
    LinearLayout actionbarLeftIcon,actionbarRightIcon,actionbarHomeIcon;
    TextView actionbarTitle;
    IconicsImageView leftIcon,rightIcon,homeIcon;
    ArrayList<ListData> communityList;
    ListView list;
    MaterialPurchaseCustomAdapter adapter;
    EditText amountEdittext;
    Animation animation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_purchase);
        // All view fields are null until this runs, so it must come before the title, icon and
        // adapter setup.
        readElements();

        actionbarTitle.setText("MATERIAL PURCHASE");

        // Fades from 30% to full opacity over 500 ms; the same instance is used by all three
        // icons, and each click sets a new listener.
        animation = new AlphaAnimation(0.3f,1.0f);
        animation.setDuration(500);
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
        // Must run before the adapter is created, because communityList is handed to it.
        createSampleData();

        // The watcher is given the same field it listens to, so it can act on that field's own
        // text on every edit.
        amountEdittext.addTextChangedListener(new NumberTextWatcher(amountEdittext));

        adapter = new MaterialPurchaseCustomAdapter(this,communityList);
        list.setAdapter(adapter);

    }

    /**
     * Builds 20 entries whose names end in their index, 0 to 19.
     */
    public void createSampleData() {
        communityList = new ArrayList<ListData>();
        for (int i = 0; i < 20; i++) {
            ListData model = new ListData();
            model.setName("Lake Inspection ommunity " + i);
            communityList.add(model);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MaterialPurchase.this.finish();
        // Gives the back press the same slide-out transition used by the left action-bar icon.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView)findViewById(R.id.material_purchase_listview);
        amountEdittext = (EditText)findViewById(R.id.material_purchase_amount_edittext);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_icon:
                // Finishing in onAnimationStart closes the screen as the fade begins, not after it
                // completes.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        MaterialPurchase.this.finish();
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
                // Opens Profile on top of this screen; this screen is not finished.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        startActivity(new Intent(MaterialPurchase.this, Profile.class));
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
                    public void onAnimationStart(Animation animation) {
                        Intent i1 = new Intent(MaterialPurchase.this,MainActivity_New.class);
                        // FLAG_ACTIVITY_CLEAR_TASK together with finishAffinity below removes this
                        // screen and those under it in its affinity, so the main screen is left in
                        // front.
                        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i1);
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
