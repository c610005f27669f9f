/*
 * Builds one tab of equal width for each page of a pager whose adapter is a
 * BottomTabFragmentPagerAdapter. setViewPager rebuilds the row from the adapter's titles, icons
 * and ids, and makes each tab jump to its page with no animation. It also listens for page changes
 * so it can mark the matching tab selected and tell the optional listener. Last, it moves to the
 * first page to show and selects that page's tab directly.
 */
package com.lorlanex.android.tiku.common.ui.BottomTabBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.common.ui.customradio.RadioBadgeView;

/**
 * A bar of tabs under a pager, one a page, made from the pager's BottomTabFragmentPagerAdapter: a
 * tap on a tab shows its page, and the tab of the page shown is the selected one.
 */
public class BottomTabIndicator extends LinearLayout {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private ViewPager viewPager;
    private OnPageSelectedListener onPageSelectedListener;

    public BottomTabIndicator(Context context) {
        this(context, null);
    }

    public BottomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    public void setViewPager(ViewPager pager, int initialPosition) {
        viewPager = pager;
        // The cast fails for any other adapter type, and the adapter must be set before this call;
        // the tabs reflect the page count at this moment only.
        BottomTabFragmentPagerAdapter adapter = (BottomTabFragmentPagerAdapter) pager.getAdapter();
        removeAllViews();
        int[] ids = adapter.getTabViewIds();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            RadioBadgeView tab = createTabView(adapter.getPageTitle(i), adapter.getPageIcon(i));
            tab.setId(ids[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false jumps straight to the page with no scroll animation.
                    viewPager.setCurrentItem(position, false);
                }
            });
            // Width 0 with weight 1 splits the bar evenly; four tabs take a quarter each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onPageSelected(position);
                }
            }
        });
        // setCurrentItem fires onPageSelected only when the page actually changes, so select is
        // also called directly; on a fresh pager with initialPosition 0 only this direct call
        // selects tab 0, and the listener is not told.
        pager.setCurrentItem(initialPosition, false);
        select(initialPosition);
    }

    protected RadioBadgeView createTabView(CharSequence title, int icon) {
        return new RadioBadgeView(getContext(), title, icon);
    }

    private void select(int position) {
        // Exactly one tab is selected when position is in range, and none when it is out of range.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public View getTabView(int position) {
        return getChildAt(position);
    }
}
