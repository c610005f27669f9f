/*
 * Hosts three child pages in a ViewPager with a tab strip above it: recorded courses, online
 * courses and paper exams, in that order. onCreateView binds the views and then builds the pager.
 * The adapter records each page's fragment tag as the page is instantiated. The page-change
 * listener uses that tag to find the live fragment and calls lazyLoad on it when its page is
 * selected.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.utils.DpUtils;
import com.lorlanex.android.tiku.widgets.tablayout.TabLayout;

public class MyCourseFragment extends BaseFragment {

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    protected ViewPagerFragmentAdapter pagerAdapter;

    public MyCourseFragment() {
    }

    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frg_my_course, null);
        // Must run before initViewPager, which dereferences mViewPager and mTabLayout; without it
        // both fields are still null.
        ButterKnife.bind(this, rootView);

        initViewPager();

        return rootView;
    }

    private void initViewPager() {
        // The child fragment manager makes this fragment the owner of the pages, and getFragmentAt
        // searches the same manager.
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 2, every page lies within two pages of any other, so
        // once created all three stay attached.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getFragmentAt gives null for a position whose tag has not been recorded yet, so
                // lazyLoad is then skipped.
                BaseFragment fragment = (BaseFragment) pagerAdapter.getFragmentAt(position);
                if (fragment != null) {
                    fragment.lazyLoad();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab titles come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // The indicator is inset 50dp on each side, converted to pixels for this device.
        mTabLayout.setIndicatorMarginLeft(DpUtils.dp2px(getContext(), 50));
        mTabLayout.setIndicatorMarginRight(DpUtils.dp2px(getContext(), 50));
    }

    //适配器
    private class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Maps each page position to its fragment's tag; the capacity of 3 matches getCount.
         */
        private SparseArray<String> fragmentTags = new SparseArray<>(3);

        public ViewPagerFragmentAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The superclass either reuses a fragment the manager already holds or creates one
            // through getItem. Recording the tag in both cases lets getFragmentAt also find
            // fragments the manager restored without calling getItem.
            final Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                String tag = ((Fragment) item).getTag();
                fragmentTags.put(position, tag);
            }
            return item;
        }

        //重写方法来创建和管理viewpager的分页
        @Override
        public Fragment getItem(final int position) {
            // Only positions 0 and 1 are tested; every other position, including 2, yields the
            // paper-exam page.
            if (position == 0) {
                return MyRecordCourseFragment.newInstance();
            } else if (position == 1) {
                return MyOnlineCourseFragment.newInstance();
            } else {
                return MyPaperExamFragment.newInstance();
            }
        }

        /**
         * Returns null when no tag, or an empty tag, is recorded for the position; otherwise the
         * fragment is looked up by that tag.
         */
        public Fragment getFragmentAt(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }

            return getChildFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(final Object object) {
            // Reporting POSITION_NONE makes the ViewPager re-instantiate every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are padded with two spaces on each side.
            if (position == 0) {
                return "  录播  ";
            }  else if (position == 1) {
                return "  直播  ";
            }
            return "  试卷  ";
        }
    }
}
