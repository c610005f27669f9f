/*
 * Wraps Material's TabLayout so that its tabs are this file's Tab subclass. createTabFromPool
 * makes them, and newTab, getTabAt and the listener wrapper cast back to it; the casts rely on
 * tabs being made there. isScrollable compares the width of the tab strip, which is the first
 * child, with the bar's own width.
 */
package com.lorlanex.android.platform.widgets.tabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Material's TabLayout, whose tabs also hand out their view (getView) and whose selection
 * listener takes these tabs.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the tabs are wider than the bar, so that it scrolls; known once laid out. */
    public boolean isScrollable() {
        // Before layout both widths are 0, so this returns false until the bar has been laid out.
        View strip = getChildAt(0);
        return strip != null && strip.getWidth() > getWidth();
    }

    /** A tab of this layout; getView is the view that shows it. */
    public static class Tab extends com.google.android.material.tabs.TabLayout.Tab {

        public View getView() {
            // Returns the library Tab's own view field.
            return view;
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    @NonNull
    @Override
    protected Tab createTabFromPool() {
        return new Tab();
    }

    @NonNull
    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        // Each call registers a new wrapper, so adding the same listener twice makes it hear every
        // event twice.
        super.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabSelected((Tab) tab);
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabUnselected((Tab) tab);
            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
                listener.onTabReselected((Tab) tab);
            }
        });
    }
}
