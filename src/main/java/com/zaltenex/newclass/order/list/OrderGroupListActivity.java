/*
 * Hosts three order-group tabs in a ViewPager, each a fresh OrderGroupTypeFragment whose group
 * type is its tab index. The pager adapter records the tag of every fragment it instantiates, so
 * onActivityResult can find the live fragment for the current tab and refresh it. The intent extra
 * extra_tab picks the starting tab, default 0.
 */
package com.zaltenex.newclass.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.Router;

public class OrderGroupListActivity extends OrderBaseActivity {
    private ViewPager viewPager;
    private OrderGroupViewPagerAdapter pagerAdapter;


    public static void start(Context context){
        Router.startUri(context, "/orderGroup");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request code 1 triggers a refresh, and only of the visible tab;
        // the other tabs are not reloaded.
        if(requestCode == 1 && resultCode == 1){
            int currentTab = viewPager.getCurrentItem();
            // Null when the current tab's fragment has not been instantiated yet, hence the check
            // below.
            OrderGroupTypeFragment fragment = (OrderGroupTypeFragment)pagerAdapter.getExistingFragment(currentTab);
            if(fragment != null){
                fragment.refresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_group_list);

        TabLayout tabLayout = findViewById(R.id.order_group_frg_tab_layout);
        viewPager = findViewById(R.id.order_group_view_pager);

        pagerAdapter = new OrderGroupViewPagerAdapter(getSupportFragmentManager());

        // With three pages, a limit of 3 keeps every tab's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        int initTab = getIntent().getIntExtra("extra_tab", 0);

        viewPager.setCurrentItem(initTab);
    }

    class OrderGroupViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by getPageTitle, so the array needs at least getCount() entries.
         */
        private String[] titles = getResources().getStringArray(R.array.order_group_type_array);
        private SparseArray<String> fragmentTags = new SparseArray<>();

        public OrderGroupViewPagerAdapter(FragmentManager fm) {
            // Only the current page's fragment reaches the resumed state; the others stop at
            // started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public Fragment getExistingFragment(int pos){
            String tag = fragmentTags.get(pos);
            if(TextUtils.isEmpty(tag)){
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public Fragment getItem(int position) {
            OrderGroupTypeFragment fragment = new OrderGroupTypeFragment();
            fragment.setOrderGroupType(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * FragmentPagerAdapter tags fragments itself and reuses an existing one instead of calling
         * getItem again, so the tag is captured here, on each instantiation, for
         * getExistingFragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if(object instanceof Fragment){
                fragmentTags.put(position, ((Fragment) object).getTag());
            }
            return object;
        }
    }

}
