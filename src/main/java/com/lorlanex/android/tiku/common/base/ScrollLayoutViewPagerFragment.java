package com.lorlanex.android.tiku.common.base;

/**
 * A pager page inside a scrolling layout (a header that scrolls away above the pager): the layout
 * asks the page whether its own content can still scroll before it scrolls itself, and hands the
 * page the rest of a fling that it could not use up.
 */
public abstract class ScrollLayoutViewPagerFragment extends ViewPagerBaseFragment {

    /** Whether the page's content can scroll further; a negative direction is up. */
    public abstract boolean canScrollVertically(int direction);

    /** The layout's fling ended at its edge with y pixels of scroll left over, in duration ms. */
    public void onFlingOver(int y, long duration) {
    }
}
