/*
 * Binds the home screen's bottom tab bar, view pager and root view from the layout to fields of
 * the activity, and clears them again on unbind. A second unbind throws IllegalStateException
 * because the target reference is already null.
 */
package com.lorlanex.android.tiku.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BadgeBottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.IndexViewPager;

public class HomeActivityV3_ViewBinding implements Unbinder {
    private HomeActivityV3 target;

    @UiThread
    public HomeActivityV3_ViewBinding(HomeActivityV3 target, View source) {
        this.target = target;

        target.homeBottomBar = Utils.findRequiredViewAsType(source, R.id.home_bottom_bar, "field 'homeBottomBar'", BadgeBottomTabIndicator.class);
        target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'homeViewPager'", IndexViewPager.class);
        // Unlike the two lookups above, the root is fetched without a class check, so any view
        // with this id is accepted.
        target.mRoot = Utils.findRequiredView(source, R.id.rlyt_home_root, "field 'mRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivityV3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeBottomBar = null;
        target.homeViewPager = null;
        target.mRoot = null;
    }
}
