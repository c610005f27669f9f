/*
 * Shows the practice record as three swipeable pages: the chapter exercise page and record
 * fragments created with 2 and 3, each with a radio-button tab. Tab and page stay in step both
 * ways: checking a button moves the pager, and selecting a page recolours and checks the matching
 * button. setupPager fills radioButtons in the same order as fragments, so one index means the
 * same page in both, and both listeners rely on that.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.RecordViewPagerAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.ui.PagerIndicator.UnderlinePageIndicator;
import com.lorlanex.android.tiku.frg.ChapterExerciseFragment;
import com.lorlanex.android.tiku.frg.RealAndSimulateRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseRecordActivity extends BaseActivity {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.indicator)
    UnderlinePageIndicator mIndicator;
    @BindView(R.id.rb_chapter)
    RadioButton mRbChapter;
    @BindView(R.id.rb_real)
    RadioButton mRbReal;
    @BindView(R.id.rb_simulate)
    RadioButton mRbSimulate;
    @BindView(R.id.rb_excellent)
    RadioButton mRbExcellent;
    @BindView(R.id.rg_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    /**
     * Index-aligned with radioButtons: chapter, real, simulate.
     */
    private List<BaseFragment> fragments;
    private RecordViewPagerAdapter pagerAdapter;

    private RadioButton[] radioButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exercise_record);
        ButterKnife.bind(this);

        setupTitle();
        setupPager();
        setupRadioGroup();

    }

    private void setupTitle(){
        mTvMiddleTitle.setText("练习记录");

        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's index in radioButtons is also its page index.
                updateTabSelection(radioButtons,indexOfCheckedId(checkedId));
                mViewPager.setCurrentItem(indexOfCheckedId(checkedId));
            }
        });
    }

    /**
     * Called from both directions; when a page swipe checks a new button, the group listener fires
     * and sets the pager to the page it already shows.
     */
    private void updateTabSelection(RadioButton[] radioButtons, int selection) {
        for(RadioButton rb : radioButtons) {
            rb.setTextColor(getResources().getColor(R.color.common_text_color_444444));
        }
        radioButtons[selection].setTextColor(getResources().getColor(R.color.primary_color));
        radioButtons[selection].setChecked(true);
    }

    private void setupPager() {
        List<RadioButton> tmp = new ArrayList<>();
        this.fragments = new ArrayList<>();

        this.fragments.add(new ChapterExerciseFragment());
        tmp.add(mRbChapter);
        mRbChapter.setVisibility(View.VISIBLE);

        fragments.add(RealAndSimulateRecordFragment.newInstance(2));
        tmp.add(mRbReal);
        mRbReal.setVisibility(View.VISIBLE);

        fragments.add(RealAndSimulateRecordFragment.newInstance(3));
        tmp.add(mRbSimulate);
        mRbSimulate.setVisibility(View.VISIBLE);

        // Converted in adding order, so indices 0, 1 and 2 match the fragments list.
        this.radioButtons = new RadioButton[tmp.size()];
        tmp.toArray(radioButtons);

        pagerAdapter = new RecordViewPagerAdapter(getSupportFragmentManager(), mViewPager, fragments);

        // Page changes reach this screen through the indicator's listener, which keeps the tabs in
        // step with swipes.
        mIndicator.setViewPager(mViewPager);
        mIndicator.setFades(false);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(radioButtons,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Linear search over the tabs; returns -1 when no button has the id.
     */
    private int indexOfCheckedId(int checkedId) {
        for(int i = 0 ; i < radioButtons.length; i ++) {
            if (radioButtons[i].getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }
}
