/*
 * Two-tab favorites screen whose base tab activity asks for each tab's fragment and title by
 * position. Position 0 gets the newest-favorites list, and every other position gets the category
 * view.
 */
package com.lorlanex.android.tiku.ui.collection;

import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseTowTabsActivity;

/**
 * 收藏
 */
public class MyCollectionActivity extends BaseTowTabsActivity {

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }

    @Override
    protected AppBaseFragment createTabFragment(int position) {
        if (position == 0) {
            return MyNewestCollectionFragment.newInstance();
        } else {
            return MyCollectionTabFragment.newInstance();
        }
    }

    @Override
    protected CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "最新收藏";
        } else {
            return "收藏分类";
        }
    }
}
