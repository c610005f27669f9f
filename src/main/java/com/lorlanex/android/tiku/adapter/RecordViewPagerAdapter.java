/*
 * A FragmentPagerAdapter over a fixed list of fragments, matched position for position; its
 * constructor attaches it to the given pager.
 */
package com.lorlanex.android.tiku.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.common.base.BaseFragment;

import java.util.List;

/**
 * The exercise record screen's pages, one fragment each, in the pager it is made for.
 */
public class RecordViewPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public RecordViewPagerAdapter(FragmentManager fm, ViewPager pager, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // The adapter sets itself on the pager as its last step, after the list is stored, so the
        // pager's first getCount already sees the fragments.
        pager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
