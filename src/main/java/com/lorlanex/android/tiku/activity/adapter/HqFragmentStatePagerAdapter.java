/*
 * A FragmentStatePagerAdapter base whose constructors only choose the pager behavior; subclasses
 * supply the pages and their count.
 */
package com.lorlanex.android.tiku.activity.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The question screens' pager adapter: one fragment a page, kept as saved state once off screen.
 * The behavior is FragmentStatePagerAdapter's (1 resumes only the current page).
 */
public abstract class HqFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public HqFragmentStatePagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, pages learn which one shows through
        // setUserVisibleHint, and every loaded page is resumed.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public HqFragmentStatePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
}
