/*
 * Shows the message center screen. It inflates its layout through view binding, sets the title,
 * and fills a ViewPager with message-list pages. The tabs come from the pager's page titles. start
 * is the entry point and builds an explicit Intent for the activity.
 */
package com.lorlanex.android.tiku.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityMessageCenterBinding;

/**
 * The message center that the mine tab's announcement row opens: the user's messages, a page for
 * each kind (one, all of them, so far).
 */
public class MessageCenterActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMessageCenterBinding binding = ActivityMessageCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle(getString(R.string.message_center));
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page in view reach the resumed
        // state.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Every position gets a type 0 list, and with a count of one the position is
                // always 0.
                return MessageListFragment.newInstance(0);
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.message_all);
            }
        });
        // Must run after setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // count and page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
