/*
 * Supplies a view pager with fragments and tab titles taken by position from two lists that the
 * caller owns.
 */
package com.syveren.app.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syveren.app.fragment.BaseShikuFragment;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    private List<BaseShikuFragment> baseFrameFragments;
    private List<String> titles;

    public PagerAdapter(FragmentManager fm, List<BaseShikuFragment> baseFrameFragmentList, List<String> titles) {
        super(fm);
        this.baseFrameFragments = baseFrameFragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return baseFrameFragments.get(position);
    }

    @Override
    public int getCount() {
        return baseFrameFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Both lists are indexed by the same position, but getCount follows only the fragment
        // list, so titles needs at least as many entries as there are fragments.
        return titles.get(position);

    }

}
