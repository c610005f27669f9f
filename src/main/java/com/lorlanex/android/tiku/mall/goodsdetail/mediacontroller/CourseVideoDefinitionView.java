/*
 * Shows up to three definition choices (high, normal, low) for a course video and reports which
 * one the user taps. showDefinitions hides each choice whose URL is empty and marks the current
 * one selected. The shared click listener maps the tapped view to index 1, 2 or 3, updates the
 * selection through setDefinitionShowStateByType and passes the index to the registered listener.
 * Views are inflated and looked up in the constructor, so both the show path and the click path
 * depend on that having run first.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.mediacontroller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseVideoDefinitionView extends RelativeLayout {
    private View highDefinitionView;
    private View normalDefinitionView;
    private View lowDefinitionView;
    private OnCourseVideoDefinitionClickListener clickListener;

    public void setOnCourseVideoDefinitionClickListener(OnCourseVideoDefinitionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each choice's visibility depends only on whether its own URL is null or empty. currentIndex
     * is applied afterwards, whichever choices end up shown.
     */
    public void showDefinitions(String definitionUrlHigh, String definitionUrlNormal, String definitionUrlLow, int currentIndex) {
        if (TextUtils.isEmpty(definitionUrlHigh)) {
            highDefinitionView.setVisibility(View.GONE);
        } else {
            highDefinitionView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(definitionUrlNormal)) {
            normalDefinitionView.setVisibility(View.GONE);
        } else {
            normalDefinitionView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(definitionUrlLow)) {
            lowDefinitionView.setVisibility(View.GONE);
        } else {
            lowDefinitionView.setVisibility(View.VISIBLE);
        }

        setDefinitionShowStateByType(currentIndex);
    }

    /**
     * Indexes run 1 = high, 2 = normal, 3 = low, and exactly one of the three views ends up
     * selected. Any other value, such as 0, falls through the switch and leaves every selection
     * state as it was.
     */
    private void setDefinitionShowStateByType(int currentIndex) {
        switch (currentIndex) {
            case 1:
                highDefinitionView.setSelected(true);
                normalDefinitionView.setSelected(false);
                lowDefinitionView.setSelected(false);
                break;
            case 2:
                highDefinitionView.setSelected(false);
                normalDefinitionView.setSelected(true);
                lowDefinitionView.setSelected(false);
                break;
            case 3:
                highDefinitionView.setSelected(false);
                normalDefinitionView.setSelected(false);
                lowDefinitionView.setSelected(true);
                break;

        }

    }

    public CourseVideoDefinitionView(Context context) {
        this(context,null);
    }

    public CourseVideoDefinitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout (third argument true) must happen before initView, because its
        // findViewById calls search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.course_horizontal_video_definition_layout,this,true);
        initView();

    }

    private void initView() {
        highDefinitionView = findViewById(R.id.course_horizontal_high_definition_view);
        normalDefinitionView = findViewById(R.id.course_horizontal_normal_definition_view);
        lowDefinitionView = findViewById(R.id.course_horizontal_low_definition_view);

        highDefinitionView.setOnClickListener(mOnDefinitionClickListener);
        normalDefinitionView.setOnClickListener(mOnDefinitionClickListener);
        lowDefinitionView.setOnClickListener(mOnDefinitionClickListener);

    }

    /**
     * The field initializer runs right after the super call and before the constructor body, so
     * this listener already exists when initView attaches it.
     */
    private OnClickListener mOnDefinitionClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Stays 0 if the tapped id is none of the three. The selection is then unchanged, but
            // the listener still receives 0.
            int currentIndex = 0;
            if (view.getId() == R.id.course_horizontal_high_definition_view) {
                currentIndex = 1;
            } else if (view.getId() == R.id.course_horizontal_normal_definition_view) {
                currentIndex = 2;
            } else if (view.getId() == R.id.course_horizontal_low_definition_view) {
                currentIndex = 3;
            }

            setDefinitionShowStateByType(currentIndex);
            if (clickListener != null) {
                clickListener.onDefinitionSelected(currentIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    /**
     * Receives 1, 2 or 3 for high, normal or low, after this view has already updated its
     * selection.
     */
    public static interface OnCourseVideoDefinitionClickListener {
        public void onDefinitionSelected(int currentIndex);
    }

}
