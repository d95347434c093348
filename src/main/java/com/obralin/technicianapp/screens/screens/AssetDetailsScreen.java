/*
 * Shows the details of one asset that the launching intent passes in, fills a fixed set of text
 * views from it, and builds a two-page pager with a reactive-maintenance list and a
 * preventive-maintenance list. The tab headers are custom views showing the counts of the static
 * reactive and preventive asset lists held by MainActivity_New. onCreate must read the model
 * before readElememts runs, because readElememts dereferences it straight away. Both action bar
 * icons simply close the screen.
 */
package com.obralin.technicianapp.screens.screens;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.ViewPagerAdapter;
import com.obralin.technicianapp.screens.beans.AssetDetailsModel;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.fragments.PmListFragment;
import com.obralin.technicianapp.screens.fragments.RmListFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class AssetDetailsScreen extends AppCompatActivity implements View.OnClickListener {
    AssetDetailsModel assetDetailsModel;
    TabLayout tabLayout;
    ViewPager pager;
    ViewPagerAdapter adapter;
    ArrayList<RmPendingListModel> rmPendingListModels;
    LinearLayout actionbarLeftIcon,actionbarHomeIcon;
    IconicsImageView leftIcon, homeIcon;
    TextView title;
    TextView tvAssetCode,tvProperty,tvMasterCategory,tvCategory,tvSubCategory,tvZone,tvSubZone,tvBaseUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_details_screen);

        // Precondition: the intent must carry a serializable AssetDetailsModel under
        // "assetdetails". If it is missing, getSerializableExtra returns null and the first
        // setText in readElememts throws.
        assetDetailsModel = (AssetDetailsModel) getIntent().getSerializableExtra("assetdetails");
        // Must follow the model read above. It also assigns leftIcon and homeIcon, so the icon
        // setup below has to come after it.
        readElememts();
        leftIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_arrow_left)
                .color(Color.WHITE)
                .sizeDp(25));
        homeIcon.setIcon(new IconicsDrawable(this)
                .icon(Ionicons.Icon.ion_ios_home_outline)
                .color(Color.WHITE)
                .sizeDp(25));
    }

    public void readElememts() {
        tabLayout =  findViewById(R.id.asset_tab);
        pager =  findViewById(R.id.asset_viewpager);
        actionbarLeftIcon =  findViewById(R.id.actionbar_left_icon);
        actionbarHomeIcon =  findViewById(R.id.actionbar_home_icon);
        leftIcon =  findViewById(R.id.left_icon);
        homeIcon =  findViewById(R.id.home_icon);
        title =  findViewById(R.id.actionbar_title);
        tvAssetCode =  findViewById(R.id.asset_details_code_textview);
        tvProperty =  findViewById(R.id.asset_details_property_name_textview);
        tvMasterCategory =  findViewById(R.id.asset_details_master_category_textview);
        tvCategory =  findViewById(R.id.asset_details_category_textview);
        tvSubCategory =  findViewById(R.id.asset_details_sub_category_textview);
        tvZone =  findViewById(R.id.asset_details_zone_textview);
        tvSubZone =  findViewById(R.id.asset_details_sub_zone_textview);
        tvBaseUnit =  findViewById(R.id.asset_details_baseunit);

        tvAssetCode.setText(assetDetailsModel.getStrAssetBarCode());
        tvProperty.setText(assetDetailsModel.getStrPropertyName());
        tvMasterCategory.setText(assetDetailsModel.getStrAssetMasterCategoryName());
        tvCategory.setText(assetDetailsModel.getStrAssetCategoryName());
        tvSubCategory.setText(assetDetailsModel.getStrAssetSubCategoryName());
        tvZone.setText(assetDetailsModel.getStrZoneName());
        tvSubZone.setText(assetDetailsModel.getStrSubZoneName());
        tvBaseUnit.setText(assetDetailsModel.getStrBaseUnitName());

        // These counts come from static lists on MainActivity_New, not from this asset's model.
        // Those lists must already be filled (non-null) before this screen opens.
        int rmcount = MainActivity_New.rmAssetListModels.size();
        int pmcount = MainActivity_New.pmAssetListModels.size();

        // The adapter has to be attached before setupWithViewPager. The TabLayout creates one tab
        // per adapter page, so without these two pages getTabAt(0) and getTabAt(1) below would
        // return null.
        setupViewPager(pager);

        tabLayout.setupWithViewPager(pager);

        // Custom tab views showing the reactive and preventive counts
        LayoutInflater layoutInflater = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // One layout holds both tab views. Each LinearLayout is taken out of it and handed to its
        // own tab, so the layout is inflated with no parent.
        View view = layoutInflater.inflate(R.layout.custom_tab_layout, null, false);
        LinearLayout ll_reactive_count = view.findViewById(R.id.tab_reactive);
        LinearLayout ll_preventive_count = view.findViewById(R.id.tab_preventive);
        TextView tv_reactive = view.findViewById(R.id.tab_reactive_count);
        TextView tv_preventive = view.findViewById(R.id.tab_preventive_count);
        tv_reactive.setText( String.valueOf(rmcount));
        tv_preventive.setText( String.valueOf(pmcount));

        // Tab 0 is the reactive page and tab 1 the preventive page, because setupViewPager adds
        // them in that order. Reordering the addFrag calls would put each count on the wrong tab.
        tabLayout.getTabAt(0).setCustomView(ll_reactive_count);
        tabLayout.getTabAt(1).setCustomView(ll_preventive_count);

        actionbarLeftIcon.setOnClickListener(this);
        actionbarHomeIcon.setOnClickListener(this);
    }

    /**
     * Page order is the order of the addFrag calls, and the custom tab views in readElememts rely
     * on that order.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new RmListFragment(),"Reactive Maintenance");
        adapter.addFrag(new PmListFragment(),"Preventive Maintenance");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Both icons do the same thing: finish() pops this screen and returns to whatever activity
        // launched it.
        switch (view.getId()){
            case R.id.actionbar_left_icon:
                finish();

                break;
            case R.id.actionbar_home_icon:
                finish();
                break;
        }
    }

}
