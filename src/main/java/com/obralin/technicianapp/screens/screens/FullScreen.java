/*
 * Shows the launching screen's photos in a full-screen pager. onCreate picks the photo list and
 * starting index from static fields of the screen that opened it, chosen by
 * MainActivity_New.checkScreen (and, for "pmPending", by PpmTaskDetailActivity.checkTask). It
 * hands that list to ViewPagerCustomAdapter and sets the first state of the left and right arrows.
 * A page-change listener then keeps the arrows in step as the user swipes. onClick sends the back
 * icon, close button and arrows through one shared fade animation whose start callback does the
 * real work.
 */
package com.obralin.technicianapp.screens.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PpmDialogViewCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.ViewPagerCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.StoredDatas;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONObject;

public class FullScreen extends AppCompatActivity implements View.OnClickListener
{
    /**
     * One fade shared by every clickable view; each click installs a new listener on it, replacing
     * the previous one.
     */
    Animation animation;

    LinearLayout actionbarRightIcon, actionbarHomeIcon, actionbarLeftIcon;
    IconicsImageView leftIcon, rightIcon, homeIcon;
    TextView title;
    Database database;
    ViewPager viewPager;

    ViewPagerCustomAdapter adapter;
    JsonParser jsonParser;

    JSONObject obj, saveObj;
    Button closeButton;
    ImageView leftImageButton, rightImageButton;
    ArrayList<ImageListModel> files,getFiles;
    ImageListModel imageListModel;
    /**
     * Index of the photo first shown, copied from the launching screen so the arrow state can be
     * set before any swipe.
     */
    int pos = 0, posWithScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        // Must run first, since the icon and title calls below use the views it binds.
        readElements();
        jsonParser = new JsonParser();
        database = new Database(FullScreen.this);
        // Each of the three branches below replaces this list, so the database result remains only
        // when checkScreen matches none of them.
        files = database.getdata();
        leftIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
        rightIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this).icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));

        title.setText("PHOTOS");

        // Fade-in used as click feedback on the buttons
        animation = new AlphaAnimation((float) 0.3, 1);
        // 500 ms from 30% to full opacity; the click actions run in onAnimationStart, so they do
        // not wait for the fade to finish.
        animation.setDuration(500);

        // Each branch shares one pattern: take the list and the selected index from the launching
        // screen's static fields, set the adapter, then jump to that index.
        if(MainActivity_New.checkScreen.equals("RmPendingWo")) {

            files=RmWorkOrderStatusChange.files;
            adapter = new ViewPagerCustomAdapter(FullScreen.this, files);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(RmWorkOrderStatusChange.listId);
            pos = RmWorkOrderStatusChange.listId;
        }else if(MainActivity_New.checkScreen.equals("pmPending")) {
            // From the PPM view the photos come from the StoredDatas singleton, with the index set
            // by PpmDialogViewCustomAdapter; any other checkTask value reuses the RM work-order
            // source.
            if(PpmTaskDetailActivity.checkTask.equals("ppmView")) {
                files = StoredDatas.getInstance().getTask_photos();
                adapter = new ViewPagerCustomAdapter(FullScreen.this, files);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(PpmDialogViewCustomAdapter.listId);
                pos = PpmDialogViewCustomAdapter.listId;
            }else {
                files=RmWorkOrderStatusChange.files;
                adapter = new ViewPagerCustomAdapter(FullScreen.this, files);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(RmWorkOrderStatusChange.listId);
                pos = RmWorkOrderStatusChange.listId;
            }
        }else if (MainActivity_New.checkScreen.equals("NewReq")){

            files = NewServiceRequest.files;
            adapter = new ViewPagerCustomAdapter(FullScreen.this, files);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(NewServiceRequest.listId);
            pos = NewServiceRequest.listId;
        }

        // The photo count, used to detect that the start index is the last page.
        int postion = files.size();
        // The listener is attached only after setCurrentItem, so this block sets the starting
        // arrow state. With 4 photos, pos 0 shows right and hides left, and pos 3 removes right.
        // Pos 1 or 2 matches neither branch and keeps the layout's arrow state. One photo at pos 0
        // takes the first branch.
        if(pos == 0){
            rightImageButton.setVisibility(View.VISIBLE);
            rightImageButton.setEnabled(true);
            leftImageButton.setVisibility(View.INVISIBLE);
            leftImageButton.setEnabled(false);
        }else if((pos+1)==postion) {
            rightImageButton.setVisibility(View.GONE);
            rightImageButton.setEnabled(true);
        }

        // Only page selection matters; the scroll and state callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // With 4 pages, position 3 hides and disables right and shows left. Position 0
                // shows right and hides left. Positions 1 and 2 show both. On a single page,
                // position 0 is also the last page, so right is hidden and left is left as it was.
                if (position == viewPager.getAdapter().getCount()-1) {
                rightImageButton.setVisibility(View.INVISIBLE);
                rightImageButton.setEnabled(false);
                if(position != 0) {
                    leftImageButton.setVisibility(View.VISIBLE);
                    leftImageButton.setEnabled(true);
                }
                } else {
                    rightImageButton.setVisibility(View.VISIBLE);
                    rightImageButton.setEnabled(true);
                    if(position != 0) {
                        leftImageButton.setVisibility(View.VISIBLE);
                        leftImageButton.setEnabled(true);
                    }else {
                        leftImageButton.setVisibility(View.INVISIBLE);
                        leftImageButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Binds the views, hides the right and home action bar slots so only the back icon stays, and
     * makes this activity the click handler for the four interactive views.
     */
    public void readElements(){

        actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
        actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
        actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);

        leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
        homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
        rightIcon = (IconicsImageView) findViewById(R.id.right_icon);

        title = (TextView) findViewById(R.id.actionbar_title);
        viewPager = (ViewPager) findViewById(R.id.pager);
        closeButton = (Button) findViewById(R.id.full_screen_close_button);
        leftImageButton = (ImageView) findViewById(R.id.full_screen_left_arrow);
        rightImageButton = (ImageView) findViewById(R.id.full_screen_right_arrow);

        actionbarRightIcon.setVisibility(View.INVISIBLE);
        actionbarHomeIcon.setVisibility(View.INVISIBLE);

        actionbarLeftIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        leftImageButton.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatch on the clicked view's id; views that were not registered never reach here.
        switch (v.getId()){

            case R.id.actionbar_left_icon:

                // finish runs as the fade starts. overridePendingTransition right after it swaps
                // in the slide-out animations for closing this activity.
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
                // The fade plays on the inner icon, not on the whole action bar slot that received
                // the click.
                leftIcon.startAnimation(animation);

                break;

            // Same behaviour as the back icon, with the fade played on the button itself.
            case R.id.full_screen_close_button:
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
                closeButton.startAnimation(animation);
                break;

            case R.id.full_screen_left_arrow:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Moves back one page with smooth scrolling. The left arrow is disabled on
                        // the first page, so -1 is not normally reached from here.
                        viewPager.setCurrentItem(getItem(-1), true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });
                // Starting the animation is what triggers the page change, through
                // onAnimationStart.
                leftImageButton.startAnimation(animation);
                break;

            case R.id.full_screen_right_arrow:
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Moves forward one page. The listener above then recomputes the arrows
                        // for the newly selected position.
                        viewPager.setCurrentItem(getItem(+1), true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });
                rightImageButton.startAnimation(animation);

                break;

        }

    }

    /**
     * Offset from the current page, not clamped here: on page 2, i = +1 gives 3, and on page 0, i
     * = -1 gives -1. Bounds rely on the arrows being disabled at the ends.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

}
