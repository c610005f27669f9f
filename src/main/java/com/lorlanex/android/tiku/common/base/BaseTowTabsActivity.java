/*
 * Builds a screen of two pages. onCreate labels the two header tabs from getPageTitle and backs
 * the pager with an adapter whose pages come from createTabFragment. A tap on a tab moves the
 * pager. A page change ticks the matching tab and asks the page now showing to lazy-load. The
 * first page's load is posted so that it runs after the pager has made that page.
 * getCurrentFragment finds the page by the tag that getSwitcherFragmentTag builds from the pager's
 * id and index.
 */
package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.databinding.ActBaseTwoTabsBinding;

/**
 * A screen with two tabs in its header (tab1, tab2) over a pager of two pages; the subclass makes
 * the pages and names the tabs. The arrow title closes the screen.
 */
public abstract class BaseTowTabsActivity extends BaseActivity {

    protected ActBaseTwoTabsBinding binding;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Called by the adapter with position 0 or 1 when the pager first needs that page.
     */
    protected abstract AppBaseFragment createTabFragment(int position);

    protected abstract CharSequence getPageTitle(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActBaseTwoTabsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tab1.setText(getPageTitle(0));
        binding.tab2.setText(getPageTitle(1));
        binding.tab1.setOnClickListener(v -> binding.pager.setCurrentItem(0));
        binding.tab2.setOnClickListener(v -> binding.pager.setCurrentItem(1));
        binding.tvArrowTitle.setOnClickListener(v -> finish());
        binding.ivRank.setVisibility(View.GONE);

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps the off-screen page paused, so only the
        // visible page is resumed; getCount is fixed at 2 to match tab1 and tab2.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return createTabFragment(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkTab(position);
                loadCurrentPage();
            }
        });
        // The pager starts on page 0 and fires no onPageSelected for it, so the first tab is
        // ticked here.
        checkTab(0);
        // Posted so it runs after the pager's first layout has added page 0; called now,
        // getCurrentFragment would find nothing and no page would load.
        binding.pager.post(this::loadCurrentPage);
    }

    /** The page showing loads its data the first time it shows. */
    private void loadCurrentPage() {
        AppBaseFragment page = getCurrentFragment();
        if (page != null) {
            page.performLazyLoad();
        }
    }

    private void checkTab(int position) {
        binding.tab1.setChecked(position == 0);
        binding.tab2.setChecked(position == 1);
    }

    /** The page showing now, or null before it is made. */
    protected AppBaseFragment getCurrentFragment() {
        // Null until the fragment for the current index has been added under this tag.
        String tag = AppBaseFragment.getSwitcherFragmentTag(binding.pager.getId(), binding.pager.getCurrentItem());
        return (AppBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }
}
