/*
 * Shows live lessons split into one ViewPager tab per second category, with a popup window for
 * picking a category and remembering the chosen one on exit. onCreate resolves the target category
 * id string, from the intent extra or else from the app service, and asks the presenter for the
 * category list. The presenter reports back through getLiveSecondCategoryListSuccess, which stores
 * the list, and refreshGroupView, which builds the pager once and jumps to the target category.
 * The pager adapter reads secondCategoryList on each call, so both the tabs and the popup depend
 * on that one field. onDestroy stores the id of the page in view through the app service.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrono.data.server.entity.SecondCategoryWindowBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.liveinfo.presenter.ILiveAuditoriumGroupActPresenter;
import com.zaltenex.newclass.mall.liveinfo.presenter.LiveAuditoriumGroupActPresenter;
import com.zaltenex.newclass.mall.liveinfo.widget.SelectSecondCategoryWindow;
import com.lorlanex.android.account.ui.activity.OneKeyLoginActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the presenter's view and as the click listener for the category icon.
 */
public class LiveAuditoriumGroupListActivity extends OneKeyLoginActivity implements View.OnClickListener, ILiveAuditoriumGroupActPresenter.ILiveAuditoriumGroupActView {
    protected CompositeSubscription subscriptions;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitleBar titleBar;
    private ImageView secondCategoryImg;

    /**
     * Null until the presenter delivers it; index i is both tab i and the popup's entry i.
     */
    private List<SecondCategoryWindowBean> secondCategoryList;
    private LiveViewPagerAdapter pagerAdapter;
    private LiveAuditoriumGroupActPresenter presenter;
    private SelectSecondCategoryWindow secondCategoryWindow;
    /**
     * Category id string used to pick the starting tab and passed to the first-page fragment and
     * to presenter calls; may be null or empty.
     */
    private String intentIdString;

    /**
     * Initial load; the popup path asks with false instead of true.
     */
    private void loadSecondCategoryList() {
        presenter.getLiveSecondCategoryList(true, intentIdString);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an Activity; a null
     * id string is allowed and is resolved in onCreate.
     */
    public static void launch(Context context,String intentIdString) {
        Intent intent = new Intent(context, LiveAuditoriumGroupListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("targetIntentIdString",intentIdString);
        context.startActivity(intent);
    }

    /**
     * 保存当前选择的直播科目
     */
    private void saveLiveExamId() {
        // The size check keeps a stale pager position from indexing past the list; with a null
        // list nothing is saved.
        int currentItem = viewPager.getCurrentItem();
        if (secondCategoryList != null) {
            if (secondCategoryList.size() > currentItem) {
                int secondCategoryId = secondCategoryList.get(currentItem).secondCategoryId;
                ServiceFactory.getAppService().setLiveExamId(secondCategoryId);
            }
        }
    }

    /**
     * Sets up views and the presenter, then starts the category load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_auditorium_group_list);
        intentIdString = getIntent().getStringExtra("targetIntentIdString");
        subscriptions = new CompositeSubscription();

        // Only a missing extra falls back; an empty string is kept and later skips the tab jump.
        if (intentIdString == null) {
            intentIdString = ServiceFactory.getAppService().getIntentIdString(getApplicationContext());
        }
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);
        tabLayout = (TabLayout) findViewById(R.id.live_auditorium_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.live_auditorium_view_pager);

        secondCategoryImg = (ImageView) findViewById(R.id.live_auditorium_more_second_category_img);
        secondCategoryImg.setOnClickListener(this);

        // The presenter gets the same subscription group that onDestroy unsubscribes.
        presenter = new LiveAuditoriumGroupActPresenter(subscriptions, this);
        loadSecondCategoryList();
    }

    /**
     * Saves the selection, then cancels any requests still held in subscriptions.
     */
    @Override
    protected void onDestroy() {
        // Called first, while viewPager still reports the page in view.
        saveLiveExamId();
        super.onDestroy();
        subscriptions.unsubscribe();
    }


    /**
     * Page 0 always shows the all-categories fragment; every other page shows one category.
     */
    class LiveViewPagerAdapter extends FragmentPagerAdapter {

        public LiveViewPagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior only the visible page's fragment is resumed, so fragments'
            // onResume and onPause follow tab switches.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Page 0 ignores the id in list entry 0 and uses intentIdString instead.
            if (position == 0) {
                return LiveTotalAuditorTypeFragment.newInstance(intentIdString);
            } else {
                return LiveCommCategoryAuditorTypeFragment.newInstance(secondCategoryList.get(position).secondCategoryId,
                        1, true);
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the list for every page, page 0 included.
            return secondCategoryList.get(position).secondCategoryName;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages, so an adapter attached before data arrives shows
            // nothing.
            return secondCategoryList == null ? 0 : secondCategoryList.size();
        }
    }

    //P层调用
    @Override
    public void refreshGroupView() {
        // The pager is built only on the first call; later calls change nothing here.
        if (pagerAdapter == null) {
            pagerAdapter = new LiveViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setTabMode(0);
            tabLayout.setupWithViewPager(viewPager);
            // Keeps up to four pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(4);
            // 跳转到指定的科目
            if (!TextUtils.isEmpty(intentIdString)) {
                // The id string is parsed as a decimal integer and matched against the list; for
                // example "20" with ids 10, 20, 30 selects tab 1.
                selectSecondCategory(Integer.parseInt(intentIdString));
            }
        }
    }

    /**
     * Selects the first tab whose id matches and returns true; returns false, leaving the page
     * unchanged, when the list is null or nothing matches.
     */
    public boolean selectSecondCategory(int secondCategoryId) {
        boolean success = false;
        if (secondCategoryList != null) {
            for (int i = 0; i < secondCategoryList.size(); i++) {
                if (secondCategoryId == secondCategoryList.get(i).secondCategoryId) {
                    viewPager.setCurrentItem(i);
                    success = true;
                    break;
                }
            }
        }
        return success;
    }

    //P层调用
    @Override
    public void setPopWindowData(List<SecondCategoryWindowBean> data) {
        // The window is created only by the first click on the category icon, so this expects that
        // click to have happened.
        secondCategoryWindow.setCategoryList(data);
    }

    @Override
    public void showLoadingView() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void disLoadingView() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * Only stores the list; the pager is built by refreshGroupView.
     */
    @Override
    public void getLiveSecondCategoryListSuccess(List<SecondCategoryWindowBean> data) {
        this.secondCategoryList = data;
    }

    public void setCurrentSecondCategory(int secondCategoryId) {
        // Without a match selectItem stays 0, so the first tab is shown; for example id 99 among
        // ids 10, 20 goes to tab 0.
        int selectItem=0;
        for (int i = 0; i < secondCategoryList.size(); i++) {
            if (secondCategoryList.get(i).secondCategoryId == secondCategoryId) {
                selectItem = i;
                break;
            }
        }
        viewPager.setCurrentItem(selectItem);
    }

    @Override
    public void onBackPressed() {
        // An open category popup is closed first, and a second back press leaves the screen.
        if (secondCategoryWindow != null && secondCategoryWindow.isShowing()) {
            secondCategoryWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The window and its listener are created once and reused for later clicks.
        if(v.getId() == R.id.live_auditorium_more_second_category_img){
            //科目选择
            if (secondCategoryWindow == null) {
                secondCategoryWindow = new SelectSecondCategoryWindow(this);
                secondCategoryWindow.setListener(new SelectSecondCategoryWindow.OnSelectSecondCategoryWindowListener() {
                    @Override
                    public void onGetSecondCategoryList() {
                        // With the list cached the window is filled at once; otherwise the
                        // presenter is asked to fetch it.
                        if (secondCategoryList != null) {
                            //判断是否有选中的科目
                            if (viewPager != null) {//如果ViewPager不为空
                                // Marks the tab in view as selected in the popup, guarded against
                                // a position beyond the list.
                                int currentItem = viewPager.getCurrentItem();
                                if (secondCategoryList.size() > currentItem) {
                                    //如果滑动界面的数量比选中的位置大
                                    secondCategoryWindow.setSelectedSecondCategoryId(secondCategoryList.get(currentItem).secondCategoryId);
                                }
                            }
                            secondCategoryWindow.setCategoryList(secondCategoryList);
                        } else {
                            if (presenter != null) {
                                presenter.getLiveSecondCategoryList(false, intentIdString);
                            }
                        }
                    }

                    @Override
                    public void onSecondCategoryItemClick(int position, int secondCategoryId) {
                        // Switches only when the window's position and id still match the cached
                        // list, so a list that changed since the window was filled does not move
                        // to the wrong tab; the window stays open on a mismatch.
                        if (secondCategoryList != null && secondCategoryList.size() > position) {
                            SecondCategoryWindowBean windowBean = secondCategoryList.get(position);
                            if (windowBean.secondCategoryId == secondCategoryId) {
                                if (pagerAdapter != null && pagerAdapter.getCount() > position) {
                                    viewPager.setCurrentItem(position);
                                }
                                secondCategoryWindow.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCloseViewClick() {

                    }
                });
            }
            // Runs on every click, so each opening asks for the list again before showing.
            secondCategoryWindow.requestSecondCategoryList();
            secondCategoryWindow.showAtLocation(tabLayout, Gravity.BOTTOM, 0, 0);
        }
        // Reports every click, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
