/*
 * Keeps two parallel lists that addFragment grows together, so the fragment and the title at one
 * position belong to the same page; the pager reads the count, each page and each title by that
 * position.
 */
package com.zentetro.solarpanco;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages and tab titles for a ViewPager, in the order they are added.
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mTitleList = new ArrayList<>();

    public MyFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists are appended in the same call, so they always keep the same length and index.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to getCount() - 1; any other value makes List.get throw.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
