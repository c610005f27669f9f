/*
 * Inflates a row of six speed buttons and turns a click on one of them into a playback speed. The
 * static speedValues and speedLabels arrays, shared by every instance, are indexed by button
 * position 0 to 5. A click marks that button selected, clears the previously selected one, calls
 * the onSpeedSelected hook with the position, and then passes the rate and its label to the
 * registered listener. mSelectedView is the only state linking clicks, setCurrentSelectedView and
 * setSelectedView.
 */
package com.lorlanex.android.playercontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课程回放的速度选择控件
 */
public class BaseVideoPlaySpeedView extends RelativeLayout {

    /**
     * The button currently shown as selected; the next click on a different button deselects it.
     */
    private View mSelectedView;
    private OnCourseVideoSpeedItemClickListener itemClickListener;

    //课程视频播放倍速的支持
    public static float[] speedValues = {0.8f, 1.0f, 1.2f, 1.3f, 1.5f, 2.0f};
    /**
     * Index for index with speedValues and with the six speed views.
     */
    public static String[] speedLabels = {"0.8X", "1.0X", "1.2X", "1.3X", "1.5X", "2.0X"};


    public BaseVideoPlaySpeedView(Context context) {
        this(context, null);
    }

    /**
     * The inflated layout must contain all six speed ids, because each found view gets a listener
     * with no null check. The click handler reads indexes 0 to 5 of both arrays, so each needs at
     * least six entries.
     */
    public BaseVideoPlaySpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pc_course_horizontal_video_speed_layout, this, true);
        View playSpeed1 = findViewById(R.id.course_horizontal_play_speed_1);
        View playSpeed2 = findViewById(R.id.course_horizontal_play_speed_2);
        View playSpeed3 = findViewById(R.id.course_horizontal_play_speed_3);
        View playSpeed4 = findViewById(R.id.course_horizontal_play_speed_4);
        View playSpeed5 = findViewById(R.id.course_horizontal_play_speed_5);
        View playSpeed6 = findViewById(R.id.course_horizontal_play_speed_6);
        OnClickListener mOnClickListener = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The clicked view is selected first, and the reset is skipped when it is the same
                // view, so tapping the current button again keeps it selected.
                v.setSelected(true);
                if (mSelectedView != null && mSelectedView != v) {
                    mSelectedView.setSelected(false);
                }
                mSelectedView = v;
                int id = v.getId();
                // An id that matches none of the six leaves position 0 paired with the 1.0X entry
                // at index 1. Clicking speed_5, for example, yields position 4, rate 1.5f and
                // label "1.5X".
                int position = 0;
                float rate = speedValues[1];
                String rateStr = speedLabels[1];
                if (id == R.id.course_horizontal_play_speed_1) {
                    rate = speedValues[0];
                    rateStr = speedLabels[0];
                    position = 0;
                } else if (id == R.id.course_horizontal_play_speed_2) {
                    rate = speedValues[1];
                    rateStr = speedLabels[1];
                    position = 1;
                } else if (id == R.id.course_horizontal_play_speed_3) {
                    rate = speedValues[2];
                    rateStr = speedLabels[2];
                    position = 2;
                } else if (id == R.id.course_horizontal_play_speed_4) {
                    rate = speedValues[3];
                    rateStr = speedLabels[3];
                    position = 3;
                } else if (id == R.id.course_horizontal_play_speed_5) {
                    rate = speedValues[4];
                    rateStr = speedLabels[4];
                    position = 4;
                } else if (id == R.id.course_horizontal_play_speed_6) {
                    rate = speedValues[5];
                    rateStr = speedLabels[5];
                    position = 5;
                }
                // The subclass hook runs before the listener, and both receive the same button's
                // index and values.
                onSpeedSelected(position);
                if (itemClickListener != null) {
                    itemClickListener.onCourseVideoSpeedClick(rate, rateStr);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        };
        playSpeed1.setOnClickListener(mOnClickListener);
        playSpeed2.setOnClickListener(mOnClickListener);
        playSpeed3.setOnClickListener(mOnClickListener);
        playSpeed4.setOnClickListener(mOnClickListener);
        playSpeed5.setOnClickListener(mOnClickListener);
        playSpeed6.setOnClickListener(mOnClickListener);

    }

    /**
     * 更新视频倍速
     *
     * @param speedIndex
     */
    protected void onSpeedSelected(int speedIndex) {

    }

    /**
     * 设置默认选择的View
     *
     * @param speedIndex
     */
    public void setCurrentSelectedView(int speedIndex) {
        // An index outside 0 to 5 matches no case and leaves mSelectedView as it was, so the
        // earlier view is marked selected again. The view that was selected before is not
        // deselected here.
        switch (speedIndex) {
            case 0:
                mSelectedView = findViewById(R.id.course_horizontal_play_speed_1);
                break;
            case 1:
                mSelectedView = findViewById(R.id.course_horizontal_play_speed_2);
                break;
            case 2:
                mSelectedView = findViewById(R.id.course_horizontal_play_speed_3);
                break;
            case 3:
                mSelectedView = findViewById(R.id.course_horizontal_play_speed_4);
                break;
            case 4:
                mSelectedView = findViewById(R.id.course_horizontal_play_speed_5);
                break;
            case 5:
                mSelectedView = findViewById(R.id.course_horizontal_play_speed_6);
                break;
        }
        if (mSelectedView != null) {
            mSelectedView.setSelected(true);
        }
    }

    public void setOnCourseVideoSpeedItemClickListener(OnCourseVideoSpeedItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only the tracked reference changes, not any selected state; the next click on another button
     * calls setSelected(false) on this view.
     */
    public void setSelectedView(View selectedView) {
        this.mSelectedView = selectedView;
    }

    /**
     * Receives the rate from speedValues and the matching label from speedLabels for the clicked
     * button.
     */
    public interface OnCourseVideoSpeedItemClickListener {
        void onCourseVideoSpeedClick(float selectedSpeed, String selectedSpeedLabel);
    }
}
