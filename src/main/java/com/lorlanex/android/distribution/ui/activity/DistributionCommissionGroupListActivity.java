/*
 * Screen listing commission records, reached through the router path and guarded by
 * DistributionAmbassadorInterceptor. Its tab names come from a string array resource, and each tab
 * position gets its own DistributionCommissionListFragment.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.interceptor.DistributionAmbassadorInterceptor;
import com.lorlanex.android.distribution.ui.fragment.DistributionCommissionListFragment;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;

@RouterUri(path = {"/distributionCommissionList"}, interceptors = {
        DistributionAmbassadorInterceptor.class,
})
public class DistributionCommissionGroupListActivity extends BaseGroupListActivity {

    public static void launchCommissionList(Context context) {
        // FLAG_ACTIVITY_NEW_TASK allows launching from a context that is not an activity, such as
        // the application context.
        new DefaultUriRequest(context, "/distributionCommissionList")
                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    @Override
    protected String[] getTabNames() {
        return getResources().getStringArray(R.array.distribution_commission_group_type_array);
    }

    @Override
    public Fragment createFragment(int position) {
        // The fragment receives only the tab index, so what each page shows depends on the order
        // of the resource array.
        return DistributionCommissionListFragment.newInstance(position);
    }

    @Override
    protected String getActivityTitle() {
        return "提现记录";
    }
}
