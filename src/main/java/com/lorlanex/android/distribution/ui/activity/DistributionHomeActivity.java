/*
 * Hosts the ambassador programme's two tab pages in a ViewPager, with a custom bottom tab for each
 * page, and opens on the page named by EXTRA_TAB. While the activity lives it is registered on the
 * EventBus. An ambassador registration event sets a flag that stays set until the screen is
 * destroyed. Its public methods report whether registration happened, whether the profit tab is
 * current and whether the frozen notice is up, and they show that notice on request.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.databinding.DistributionActHomeBinding;
import com.lorlanex.android.distribution.ui.fragment.DistributionHomeMallFragment;
import com.lorlanex.android.distribution.ui.fragment.DistributionProfitCenterFragment;
import com.lorlanex.android.distribution.widget.DistributionHomeTabView;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

import de.greenrobot.event.EventBus;

/**
 * The ambassador programme's home: two bottom tabs, the promote mall and the profit center.
 * It remembers a registration made while it is open (the ambassador interceptor reads it), lets
 * the profit center show its guide while that tab is up, and shows the frozen-account notice.
 */
public class DistributionHomeActivity extends BaseActivity {

    /**
     * TAB_MALL and TAB_PROFIT_CENTER equal the page positions, so they must follow the order of
     * titles and icons.
     */
    public static final String EXTRA_TAB = "extra_tab";
    public static final int TAB_MALL = 0;
    public static final int TAB_PROFIT_CENTER = 1;

    private DistributionActHomeBinding binding;
    private boolean registerSuccess;
    private AlertDialog frozenDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, DistributionHomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DistributionActHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle("推广大使");
        final String[] titles = {"推广商城", "收益中心"};
        final int[] icons = {R.drawable.distribution_ic_tab_mall, R.drawable.distribution_ic_tab_profit};
        // With this behaviour only the page on screen is resumed; the other page's fragment stays
        // started but not resumed until it is selected.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives the mall and any other position gives the profit center. The
                // pager calls this only when it has no fragment for that position yet.
                return position == TAB_MALL ? DistributionHomeMallFragment.newInstance()
                        : DistributionProfitCenterFragment.newInstance();
            }

            @Override
            public int getCount() {
                // The length of titles fixes the page count, so titles and icons must be kept the
                // same length.
                return titles.length;
            }
        });
        // The tabs are created from the adapter here, so the custom views can only be set after
        // this call; getTabAt may still return null, and that tab is skipped.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(new DistributionHomeTabView.Builder(this).icon(icons[i]).text(titles[i]).build());
            }
        }
        // A value outside 0..1 is left to ViewPager, which clamps it to the valid range.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, TAB_MALL));
        // Registered here and unregistered in onDestroy, so events reach onEventMainThread only
        // while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps a dialog that is still showing from outliving its window when the
        // activity is destroyed.
        if (frozenDialog != null) {
            frozenDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Named for EventBus's convention, so it is delivered on the main thread. Other LogicMessage
     * types are ignored, and the flag is never cleared here.
     */
    public void onEventMainThread(LogicMessage message) {
        if (message.type == LogicType.ON_REGISTER_AMBASSADOR_SUCCESS) {
            registerSuccess = true;
        }
    }

    /**
     * True once the user has registered as an ambassador while this screen was open.
     */
    public boolean isRegisterSuccess() {
        return registerSuccess;
    }

    /**
     * The profit center shows its guide only while its tab is the one on screen.
     */
    public boolean canShowProfitCenterGuide() {
        return binding.viewPager.getCurrentItem() == TAB_PROFIT_CENTER;
    }

    public boolean isDialogVisible() {
        return frozenDialog != null && frozenDialog.isShowing();
    }

    /**
     * Tells a frozen ambassador that the account is frozen and where to appeal.
     */
    public void showAmbassadorFrozenDialog() {
        // Returns early rather than stack a second dialog or show one on a finishing activity,
        // whose window may already be gone.
        if (isDialogVisible() || isFinishing()) {
            return;
        }
        frozenDialog = new AlertDialog.Builder(this)
                .setTitle("您的账户存在异常，已被冻结！")
                .setMessage("可在收益中心点击\"申诉解冻\"，添加专属顾问进行申诉")
                .setPositiveButton("知道了", null)
                .create();
        frozenDialog.show();
    }
}
