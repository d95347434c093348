/*
 * Shows one map marker for a pending work order, under a custom action bar with back, home and
 * profile buttons. onCreate binds the views through readElements, sets the icons and asks for the
 * map asynchronously. onMapReady then takes the coordinates from the static lat and lon of one of
 * two adapters, chosen by MainActivity_New.checkScreen. Every button click reuses one shared
 * fade-in animation: it swaps in that button's listener, then starts the animation, and the
 * navigation runs as soon as the animation starts.
 */
package com.obralin.technicianapp.screens.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.screens.MainActivity;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.Profile;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

public class Maps extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    LinearLayout actionbar_right_icon,actionbarLeftIcon,actionbarHomeIcon;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    TextView title;

    private GoogleMap mGoogleMap;

    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // readElements must run after setContentView, because findViewById searches the inflated
        // layout, and before the icon setup below, which uses the fields it fills.
        setContentView(R.layout.activity_maps);

        readElements();

        title.setText("VIEW MEMBER");

        // Fades from 30% to full opacity over 500 ms and plays on the tapped icon as click
        // feedback.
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

        // The map arrives later through onMapReady, so nothing is drawn on it before that
        // callback.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }


    /**
     * Also makes this activity the click listener of the three action bar containers, so onClick
     * receives the ids of those containers.
     */
    public void readElements() {
        actionbar_right_icon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);

        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);

        title = (TextView) findViewById(R.id.actionbar_title);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
        actionbar_right_icon.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // The switch works on the container ids, while each animation plays on the icon inside the
        // tapped container.
        switch (view.getId()) {

            case R.id.actionbar_left_icon:

                // The shared animation keeps only one listener at a time, so each case sets its
                // own listener before starting; otherwise the listener from the previous click
                // would run its navigation.
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Navigation runs when the animation starts, not when it ends, so the
                        // screen changes without waiting the 500 ms.
                        finish();
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });

                leftIcon.startAnimation(animation);

                break;

            case R.id.actionbar_home_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        Intent intent = new Intent(Maps.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TASK and finishAffinity together close this screen
                        // and the activities below it, leaving MainActivity as the new root.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finishAffinity();
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                homeIcon.startAnimation(animation);

                break;


            case R.id.actionbar_right_icon:

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Profile opens on top of this screen, which stays in the back stack.
                        startActivity(new Intent(Maps.this, Profile.class));
                        overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                rightIcon.startAnimation(animation);

                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // Turns on the zoom buttons, the my-location button, the compass and every gesture the map
        // offers.
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.getUiSettings().setCompassEnabled(true);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(true);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);
        mGoogleMap.getUiSettings().setTiltGesturesEnabled(true);

        // checkScreen picks the coordinate source: "RmPendingWo" reads RmPendingCustomListAdapter,
        // and "pmPending" reads PmPendingListCustomAdapter. Any other value leaves the map without
        // a marker at its default camera. Zoom level 15 is close to street level.
        if (MainActivity_New.checkScreen.equals("RmPendingWo")) {
            LatLng latLng = new LatLng(RmPendingCustomListAdapter.lat, RmPendingCustomListAdapter.lon);
            mGoogleMap.addMarker(new MarkerOptions().position(latLng));
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        }else if(MainActivity_New.checkScreen.equals("pmPending")) {

            LatLng latLng = new LatLng(PmPendingListCustomAdapter.lat, PmPendingListCustomAdapter.lon);
            mGoogleMap.addMarker(new MarkerOptions().position(latLng));
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        }
    }
}
