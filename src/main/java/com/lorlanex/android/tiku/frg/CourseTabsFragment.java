/*
 * Hosts a two-page ViewPager of course content and a row of checkable tabs kept in step with it.
 * onCreateView binds the views and attaches an inner FragmentPagerAdapter, whose pages come from
 * createFragment and whose titles come from getTabTitle. It then calls initTabs, which reads
 * titles from that adapter and so needs it set first. Tab taps go through selectTab and swipes
 * through the page-change listener, and both call updateTabState so only the current tab is
 * checked. Data given to setQuestionBoxes reaches the live page only after the adapter has handed
 * that page out and recorded it.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 *
 * 直播课堂/我的课程
 *
 */
public class CourseTabsFragment extends BaseFragment {
    /**
     * Created in onCreateView before initTabs runs, because initTabs takes the tab titles from it.
     */
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Set when the adapter instantiates or restores page 0. Until then it is null, and setQuestionBoxes
     * ignores its input.
     */
    private LiveFragment liveFragment;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab1)
    CheckedTextView tab1;
    @BindView(R.id.tab2)
    CheckedTextView tab2;
    @BindView(R.id.tabs_parent)
    LinearLayout tabParentView;

    /**
     * Holds the children of tabParentView in layout order, so index i matches pager page i; it is
     * null until initTabs runs.
     */
    private CheckedTextView[] tabs;

    public static CourseTabsFragment newInstance() {
        return new CourseTabsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_courses, null);
        ButterKnife.bind(this, view);

        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in sync when the user swipes instead of tapping a tab.
                updateTabState(position);

                // Only page 1, the second tab, reports an event, and it goes to both analytics
                // services.
                if (position == 1) {
                    MobclickAgent.onEvent(getContext(),"Tiku_wodekecheng");
                    HiidoUtil.onEvent(getContext(),"Tiku_wodekecheng");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initTabs();
        return view;
    }

    private void initTabs() {
        // The array is sized by the child count, so every child of tabs_parent must be a
        // CheckedTextView or the cast below throws ClassCastException.
        tabs = new CheckedTextView[tabParentView.getChildCount()];
        for (int i = 0; i < tabParentView.getChildCount(); i++) {
            tabs[i] = (CheckedTextView) tabParentView.getChildAt(i);
            // The tag carries the index, so the click listener can recover which tab was tapped.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    selectTab(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Position 0 gets the live-class title, and any other index gets the my-courses title.
            tabs[i].setText(pagerAdapter.getPageTitle(i));
        }
    }

    /**
     * Checks the tab first and then moves the pager; when the page actually changes,
     * onPageSelected runs too and repeats the check and the page-1 event.
     */
    public void selectTab(final int position) {
        updateTabState(position);

        mViewPager.setCurrentItem(position);
    }

    private void updateTabState(int position) {
        // Returns early if initTabs has not filled the array yet; a position outside the array
        // leaves every tab unchecked.
        if (tabs == null || tabs.length <= 0) return;
        for (int j = 0; j < tabs.length; j++) {
            if (j == position) {
                tabs[j].setChecked(true);
            } else {
                tabs[j].setChecked(false);
            }
        }
    }

    /**
     * 创建对应位置的页面
     */
    protected Fragment createFragment(int position) {
        // Position 0 is the live-class page and every other position gets the course list, so
        // getCount alone limits how many pages exist.
        if (position == 0) {
            return LiveFragment.newInstance();
        } else {
            return MyCourseFragment.newInstance();
        }
    }

    /**
     * 设置直播课堂的题库数据
     */
    public void setQuestionBoxes(List<QuestionBox> boxList) {
        // Calls made before page 0 has been instantiated are dropped, not queued.
        if (liveFragment != null) {
            liveFragment.updateQuestionBoxes(boxList);
        }
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a new fragment from getItem or one the FragmentManager already
            // holds, so capturing it here covers both cases, which getItem alone would not.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof LiveFragment) {
                liveFragment = (LiveFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must match the number of tab views in tabs_parent, since index i of each is paired.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale on notifyDataSetChanged, so pages are
            // instantiated again and liveFragment is captured again.
            return POSITION_NONE;
        }
    }

    protected CharSequence getTabTitle(int position) {
        if (position == 0) {
            return "直播课堂";
        }
        return "我的课程";
    }
}
