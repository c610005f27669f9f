/*
 * Hosts three coupon tabs (unused, used, expired) in a view pager and offers a coupon-code
 * exchange dialog from the title bar's right button. Each tab is a CouponTypeFragment whose type
 * is derived from its position; the unused tab reports its total back through setCouponCount,
 * which puts the count into that tab's title. An exchange presenter is attached for the activity's
 * lifetime; the dialog forwards the entered code to it, and the presenter's result either toasts
 * an error or closes the dialog.
 */
package com.zaltenex.newclass.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltenex.newclass.coupon.presenter.ExchangeCouponCodeContract;
import com.zaltenex.newclass.coupon.presenter.ExchangeCouponPresenter;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class CouponTypeListActivity extends OrderBaseActivity implements
        ExchangeCouponCodeContract.IExchangeCouponCodeMvpView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitleBar titleBar;
    private CouponPagerAdapter pagerAdapter;

    /**
     * Unused-coupon total shown in the first tab's title when greater than 0.
     */
    private int couponCount;
    private ExchangeCouponCodeContract.IExchangeCouponCodePresenter presenter;
    private ExchangeCouponCodeDialog exchangeDialog;
    private ExchangeCouponCodeDialog.EventListener dialogListener = new ExchangeCouponCodeDialog.EventListener() {
        @Override
        public void onExchangeCodeClick(String code) {
            presenter.exchangeCoupon(code);
        }
    };

    /**
     * Each call builds a new dialog and stores it, so success dismisses the most recently shown
     * one.
     */
    private void showExchangeDialog() {
        exchangeDialog = new ExchangeCouponCodeDialog(this);
        exchangeDialog.setEventListener(dialogListener);
        exchangeDialog.showCentered();
    }

    /**
     * Notifying the pager adapter lets the page titles be read again through getPageTitle with the
     * new count.
     */
    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_coupon_type_list);
        tabLayout = findViewById(R.id.coupon_group_frg_tab_layout);
        viewPager = findViewById(R.id.coupon_group_view_pager);
        titleBar = findViewById(R.id.title_bar);

        titleBar.setOnRightClickListener((view, title) -> showExchangeDialog());

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every created tab fragment alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        presenter = new ExchangeCouponPresenter();
        // Paired with onDetach in onDestroy.
        presenter.onAttach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    @Override
    public void onExchangeCouponFailed(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onExchangeCouponSuccess() {
        exchangeDialog.dismiss();
        ToastUtil.showToast(this, "兑换成功");
    }

    public static void start(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/couponList");
        // NEW_TASK lets the route start from a context that is not an activity.
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    private class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 become types 1 (unused), 2 (used) and 3 (expired), matching the
            // titles below.
            int couponType = toCouponType(position);
            CouponTypeFragment fragment = new CouponTypeFragment();
            fragment.setCouponType(couponType);

            return fragment;
        }

        private int toCouponType(int position) {
            return position + 1;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // For example, a count of 5 appends "(5)" to the unused title; 0 shows the
                    // plain title.
                    if (couponCount > 0) {
                        return getString(R.string.order_coupon_not_use_title) + '(' + couponCount + ')';
                    } else {
                        return getString(R.string.order_coupon_not_use_title);
                    }
                case 1:
                    return getString(R.string.order_coupon_already_use_title);
                case 2:
                    return getString(R.string.order_coupon_out_date_title);
                default:
                    return super.getPageTitle(position);
            }
        }
    }
}
