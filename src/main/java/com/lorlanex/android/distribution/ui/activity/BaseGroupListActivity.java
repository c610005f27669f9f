/*
 * Abstract base for screens that show a title and a row of tabs over a ViewPager, with the
 * subclass supplying the pages. onCreate inflates the layout and sets the title only when it is
 * non-empty. It then builds the pager adapter from getTabNames, links the tab layout to the pager,
 * and selects the tab named by the "extra_tab" intent extra. The inner adapter calls back into
 * createFragment for each page and records the tag of every fragment it instantiates.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorlanex.android.distribution.databinding.DistributionActivityBaseGroupListBinding;
import com.lorlanex.android.platform.BaseActivity;

public abstract class BaseGroupListActivity extends BaseActivity {

    private GroupViewPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DistributionActivityBaseGroupListBinding binding =
                DistributionActivityBaseGroupListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        String title = getActivityTitle();
        if (!TextUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        }

        pagerAdapter = new GroupViewPagerAdapter(getSupportFragmentManager(),
                getTabNames());
        // Keeps the page views within three positions of the current page alive instead of
        // destroying them when they scroll off.
        binding.groupViewPager.setOffscreenPageLimit(3);
        binding.groupViewPager.setAdapter(pagerAdapter);
        // Tab labels come from the adapter's getPageTitle, so they follow the order of
        // getTabNames.
        binding.groupFrgTabLayout.setupWithViewPager(binding.groupViewPager);

        // Falls back to the first tab when the extra is absent. ViewPager clamps an index outside
        // the page range.
        int position = getIntent().getIntExtra("extra_tab", 0);
        binding.groupViewPager.setCurrentItem(position);
    }

    protected abstract String[] getTabNames();

    protected abstract String getActivityTitle();

    /**
     * FragmentPagerAdapter calls this through getItem only when it has no existing fragment for
     * that position.
     */
    public abstract Fragment createFragment(int position);

    class GroupViewPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private SparseArray<String> fragmentTags;

        public GroupViewPagerAdapter(FragmentManager fm, String[] titles) {
            // With this behavior only the visible page is resumed, and the other pages stay at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.titles = titles;
            fragmentTags = new SparseArray<>();
        }

        @Override
        public int getCount() {
            // A null title array gives zero pages instead of failing.
            return titles != null ? titles.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titles == null) return "";
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the existing fragment for this position or a new one from
            // getItem.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                // Stores one tag per position and overwrites any tag saved earlier for that index.
                fragmentTags.put(position, ((Fragment) object).getTag());
            }
            return object;
        }
    }
}
