/*
 * Connects the exercise-record screen's fields to views in its inflated layout and later releases
 * them. The constructor looks up each view by id in the given root, checks its class and stores it
 * in the matching field of the target. unbind reverses that by clearing the same nine fields. The
 * constructor must run on the UI thread before the fields are used, and unbind may succeed only
 * once.
 */
package com.lorlanex.android.tiku.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.PagerIndicator.UnderlinePageIndicator;

public class ExerciseRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private ExerciseRecordActivity target;

    @UiThread
    public ExerciseRecordActivity_ViewBinding(ExerciseRecordActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup fail with an exception whose
        // message names the quoted field, so a layout lacking any of these views cannot be bound.
        target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
        target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mRbChapter = Utils.findRequiredViewAsType(source, R.id.rb_chapter, "field 'mRbChapter'", RadioButton.class);
        target.mRbReal = Utils.findRequiredViewAsType(source, R.id.rb_real, "field 'mRbReal'", RadioButton.class);
        target.mRbSimulate = Utils.findRequiredViewAsType(source, R.id.rb_simulate, "field 'mRbSimulate'", RadioButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", UnderlinePageIndicator.class);
        target.mRbExcellent = Utils.findRequiredViewAsType(source, R.id.rb_excellent, "field 'mRbExcellent'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this before the fields is what makes a repeated unbind stop at the throw above.
        this.target = null;

        // Dropping the view references lets the views be collected even while the activity object
        // is still held.
        target.mTvArrowTitle = null;
        target.mTvMiddleTitle = null;
        target.mRadioGroup = null;
        target.mRbChapter = null;
        target.mRbReal = null;
        target.mRbSimulate = null;
        target.mViewPager = null;
        target.mIndicator = null;
        target.mRbExcellent = null;
    }
}
