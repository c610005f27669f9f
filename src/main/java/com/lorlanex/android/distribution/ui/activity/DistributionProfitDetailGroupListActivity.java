/*
 * Profit detail screen reached through the router path and guarded by
 * DistributionAmbassadorInterceptor. Its tab labels come from a string array resource, and each
 * tab position gets its own DistributionProfitDetailListFragment.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.interceptor.DistributionAmbassadorInterceptor;
import com.lorlanex.android.distribution.ui.fragment.DistributionProfitDetailListFragment;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;

@RouterUri(path = {"/distributionProfitDetailList"}, interceptors = {
        DistributionAmbassadorInterceptor.class,
})
public class DistributionProfitDetailGroupListActivity extends BaseGroupListActivity {

    public static void launchProfitDetailList(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows launching from a context that is not an activity, such as
        // the application context.
        new DefaultUriRequest(context, "/distributionProfitDetailList")
                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    @Override
    protected String[] getTabNames() {
        return getResources().getStringArray(R.array.distribution_profit_group_type_array);
    }

    @Override
    public Fragment createFragment(int position) {
        // The fragment receives only the tab position, so each page's content depends on the order
        // of the resource array.
        return DistributionProfitDetailListFragment.newInstance(position);
    }

    @Override
    protected String getActivityTitle() {
        return "收益明细";
    }
}
