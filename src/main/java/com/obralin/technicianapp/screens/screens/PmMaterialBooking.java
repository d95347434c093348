/*
 * Shows the PM material booking screen. It has a list of 20 generated rows that createSampleData
 * builds and hands to PmMaterialBookingCustomAdapter, plus a quantity field with a
 * NumberTextWatcher attached. onCreate must bind views through readElements before it sets the
 * title and icons, and it must build communityList before it creates the adapter. The three
 * action-bar buttons share one fade animation: onClick swaps the fade's listener, and each
 * navigation runs as soon as the fade starts. Going back, whether from the left button or the
 * system key, finishes the screen with a slide-right transition.
 */
package com.obralin.technicianapp.screens.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmMaterialBookingCustomAdapter;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.common.NumberTextWatcher;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class PmMaterialBooking extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are the tap targets of the action bar; readElements registers this activity as the
     * click listener on each one.
     */
    LinearLayout actionbarLeftIcon, actionbarHomeIcon;
    LinearLayout actionbarRightIcon;
    TextView actionbarTitle;
    /**
     * These icon views sit inside the action-bar containers and show white 25dp Ionicons glyphs;
     * the shared fade plays on them.
     */
    IconicsImageView leftIcon, rightIcon, homeIcon;

    ListView list;
    PmMaterialBookingCustomAdapter adapter;
    ArrayList<ListData> communityList;
    /**
     * One alpha fade is shared by all three buttons, so each click replaces the listener set by
     * the previous click.
     */
    Animation animation;
    EditText qtyEdittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_material_booking);

        readElements();
        actionbarTitle.setText("PM MATERIAL BOOKING");

        // The fade goes from 30% to full opacity over 500 ms.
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

        // This must run before the adapter is built, because the adapter receives communityList,
        // which stays null until this call.
        createSampleData();

        qtyEdittext.addTextChangedListener(new NumberTextWatcher(qtyEdittext));

        adapter = new PmMaterialBookingCustomAdapter(this, communityList);
        list.setAdapter(adapter);

    }

    /**
     * Replaces communityList with a new list of 20 ListData rows whose names end in their index, 0
     * through 19.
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
        // The base call finishes the activity; the transition override then makes the screen slide
        // out to the right instead of playing the default animation.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Looks up views in activity_pm_material_booking, so it must run after setContentView; before
     * that, every lookup returns null.
     */
    public void readElements() {
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        list = (ListView) findViewById(R.id.pm_material_booking_listview);
        qtyEdittext = (EditText) findViewById(R.id.pm_material_booking_qty_edittext);


        actionbarLeftIcon.setOnClickListener(this);
        actionbarRightIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped container. The icon inside it runs the fade, and the
        // action lives in onAnimationStart, so navigation begins as the fade starts rather than
        // after its 500 ms.
        switch (view.getId()) {
            case R.id.actionbar_left_icon:
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // This is the same exit as onBackPressed: close this screen and slide back
                        // to the one beneath it.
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
                        Intent intent = new Intent(PmMaterialBooking.this, MainActivity_New.class);
                        // After the main screen is launched, finishAffinity closes this activity
                        // and those beneath it in the task that share its affinity.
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
                        // Profile opens on top without finishing this screen, so backing out of
                        // Profile returns here.
                        Intent intent = new Intent(PmMaterialBooking.this, Profile.class);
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

    // Parses the text as a number; the formatted result is not used
    public void afterTextChanged(Editable editable) {
        // Empty text, or text that is not a whole number within long range, throws
        // NumberFormatException, which is caught and ignored.
        try {
            String originalString = editable.toString();
            Long longval = Long.parseLong(originalString);
            String.format("%,d", longval);
        }
        catch(NumberFormatException nfe)
        {

        }

    }
}
