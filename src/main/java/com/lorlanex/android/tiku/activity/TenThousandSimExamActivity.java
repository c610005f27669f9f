package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActWanrenBinding;
import com.lorlanex.android.tiku.ui.home.HomeActivity;

/**
 * The ten-thousand-user mock exam (act_wanren): four tabs over a pager, for the exam of the "id"
 * extra. Opened from the welcome screen (isFromWelcome), leaving it goes to the home. The home reads
 * needShowApplyDialog and goodsId to offer the exam's course after a sign-up.
 */
public class TenThousandSimExamActivity extends BaseActivity {

    public static boolean isFromWelcome;
    public static boolean needShowApplyDialog;
    public static long goodsId;

    private ActWanrenBinding binding;

    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, TenThousandSimExamActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    public static void start(Context context, long id) {
        context.startActivity(createIntent(context, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActWanrenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerBar.tvMiddleTitle.setText(R.string.redirect_sim_exam_title);
        binding.headerBar.tvArrowTitle.setOnClickListener(v -> finish());

        String[] tabs = getResources().getStringArray(R.array.redirect_sim_exam_tabs);
        RadioButton[] buttons = {binding.rb1, binding.rb2, binding.rb3, binding.rb4};
        long id = getIntent().getLongExtra("id", 0);
        binding.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setText(position == 0 ? tabs[0] + "\n" + id : tabs[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.indicator.setViewPager(binding.pager);
        binding.indicator.setFades(false);
        binding.indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                buttons[position].setChecked(true);
            }
        });
        for (int i = 0; i < buttons.length; i++) {
            final int page = i;
            buttons[i].setText(tabs[i]);
            buttons[i].setOnClickListener(v -> binding.pager.setCurrentItem(page));
        }
        buttons[0].setChecked(true);
    }

    @Override
    public void finish() {
        if (isFromWelcome) {
            isFromWelcome = false;
            HomeActivity.start(this);
        }
        super.finish();
    }
}
