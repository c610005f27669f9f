/*
 * Shows a goods item's class schedules as one ViewPager page per schedule group, each with a
 * matching tab. onCreate reads goodsId from the intent, wires up the views and asks
 * GoodsAllSchedulePresenter to load the schedules. The presenter answers through the
 * IGoodsAllScheduleView callbacks. A successful load is stored in schedules, which both the inner
 * ViewPagerAdapter and the "more" icon's category popup read, so neither does anything before the
 * first success. A failed load shows an error in the status view, and tapping that view retries.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.zaltenex.newclass.mall.goodsdetail.presenter.GoodsAllSchedulePresenter;
import com.zaltenex.newclass.mall.goodsdetail.presenter.IGoodsAllScheduleView;
import com.zaltenex.newclass.mall.goodsdetail.widget.SelectCategoryWindow;
import com.lorlanex.android.platform.model.ListItemBean;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 全部班级
 *
 */
public class AllScheduleActivity extends MallBaseActivity implements IGoodsAllScheduleView {
    private LoadingDataStatusView statusView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView moreIcon;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Null until onGetScheduleSuccess. Both the pager adapter and the category popup use it, and
     * their positions index into it directly.
     */
    List<GoodsSchedules> schedules;
    private GoodsAllSchedulePresenter presenter;
    private int goodsId;
    private SelectCategoryWindow categoryWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes 0 and is still passed to the presenter.
        goodsId = getIntent().getIntExtra("goodsId", 0);
        setContentView(R.layout.mall_goods_detail_activity_all_schedule);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        moreIcon = (ImageView) findViewById(R.id.icon_more);
        moreIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Before any successful load there is nothing to list, so the tap is ignored.
                if (schedules == null) return;

                // A new popup is built on every tap, so it always reflects the latest schedules.
                categoryWindow = new SelectCategoryWindow(AllScheduleActivity.this);
                // Tags are built in list order, so tag i names page i. The position returned on
                // selection can therefore go straight to setCurrentItem.
                List<ListItemBean> tags = new ArrayList<>(schedules.size());
                for (int i = 0; i < schedules.size(); i++) {
                    GoodsSchedules goodsSchedules = schedules.get(i);
                    ListItemBean bean = new ListItemBean();
                    bean.setName(goodsSchedules.getShowAlias());
                    tags.add(bean);
                }
                int currentItem = viewPager.getCurrentItem();
                categoryWindow.populateTags(tags,currentItem);
                categoryWindow.setOnSelectListener(new SelectCategoryWindow.OnSelectListener() {
                    @Override
                    public void onSelected(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });
                categoryWindow.showAt(tabLayout);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state and repeats the same request with the stored
                // goodsId.
                statusView.showLoading();
                presenter.loadSchedules(goodsId);
            }
        });

        presenter = new GoodsAllSchedulePresenter(this);
        presenter.loadSchedules(goodsId);
    }

    @Override
    public void onGetScheduleSuccess(List<GoodsSchedules> schedules) {
        this.schedules = schedules;
        // Each success installs a new adapter, which rebuilds every page and tab from the new
        // list.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The check waits 500 ms so it runs after the new tabs are laid out. The more icon is
        // shown only when the tabs overflow and scroll; otherwise it is removed.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tabLayout.isScrollable()){
                    moreIcon.setVisibility(View.VISIBLE);
                }
                else {
                    moreIcon.setVisibility(View.GONE);
                }
            }
        },500);
    }

    @Override
    public void onGetScheduleFailed(String msg) {
        statusView.showLoadError();
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Maps a page position to the tag of the fragment the FragmentManager returned for it.
         */
        private SparseArray fragmentTags = new SparseArray();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports zero pages while schedules is null. getItem and getPageTitle rely on this,
            // because they index schedules without a null check.
            return schedules != null ? schedules.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new ScheduleListFragment that holds that schedule's info list.
            ScheduleListFragment fragment = new ScheduleListFragment();
            fragment.setProductGroups(schedules.get(position).getScheduleInfo());
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return schedules.get(position).getShowAlias();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inside super the FragmentManager either reuses an existing fragment or gets a new
            // one from getItem. In both cases the result's tag is recorded for this position.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                fragmentTags.put(position, fragment.getTag());
            }
            return object;
        }
    }

    /**
     * Opens the screen for one goods item, passing goodsId as its only extra.
     */
    public static void start(Context context, int goodsId){
        Intent intent = new Intent(context, AllScheduleActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }
}
