/*
 * Keeps fragments and titles in two parallel lists that addFrag always grows together, so index i
 * in one pairs with index i in the other. Pages and tab titles are both looked up by position, and
 * getCount is simply the size of the fragment list.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the fragments added with addFrag, in the order they were added, each with its tab title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    List<String> fragmentTitleList = new ArrayList<String>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public void addFrag(Fragment fragment, String title) {
        // Both lists grow in the same call, so the title list can never fall out of step with the
        // fragment list.
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index as getItem, so the title added with a fragment labels that
        // fragment's tab.
        return fragmentTitleList.get(position);
    }
}
