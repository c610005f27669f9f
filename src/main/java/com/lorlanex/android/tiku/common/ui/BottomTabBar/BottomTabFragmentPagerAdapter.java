/*
 * Extends FragmentPagerAdapter with what BottomTabIndicator reads to build its tabs: an icon per
 * page and a view id per tab, read alongside getCount and getPageTitle. getTabViewIds needs at
 * least getCount entries.
 */
package com.lorlanex.android.tiku.common.ui.BottomTabBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of a bottom tab bar: beside each page's fragment and title, its icon and the id of its
 * tab.
 */
public abstract class BottomTabFragmentPagerAdapter extends FragmentPagerAdapter {

    public BottomTabFragmentPagerAdapter(FragmentManager fm) {
        // Uses the constructor that takes no behaviour flag.
        super(fm);
    }

    /** The icon (a selector of the tab's states) of the page's tab. */
    public abstract int getPageIcon(int position);

    /** The view id of each page's tab, in page order. */
    public abstract int[] getTabViewIds();
}
