/*
 * Presents six playback-speed choices for a course video and reports the chosen speed. speedValues
 * and speedLabels are parallel arrays, so the view with id speed_N maps to index N-1 in both. A
 * tap unselects the previously selected view, selects the tapped one, saves its index through
 * PrefStore and passes the value and label to the listener. setCurrentSelectedView restores a
 * saved index into the same selectedView field, which is the only state the two paths share.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseVideoPlaySpeedView extends RelativeLayout {

    /**
     * The last entry is 2.0f, matching its label at the same index, "2.0X". The listener
     * receives both values as they are.
     */
    public static float[] speedValues = new float[]{0.8f, 1.0f, 1.2f, 1.3f, 1.5f, 2.0f};
    /**
     * Must keep the same length and order as speedValues, since both arrays are read with the same
     * index.
     */
    public static String[] speedLabels = new String[]{"0.8X", "1.0X", "1.2X", "1.3X", "1.5X", "2.0X"};

    private OnCourseVideoSpeedItemClickListener clickListener;
    /**
     * The view currently marked selected. The click handler unselects it before selecting the
     * tapped view.
     */
    private View selectedView;

    public void setOnCourseVideoSpeedItemClickListener(OnCourseVideoSpeedItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the tracked view without changing any view's selected state, so the next tap
     * unselects whatever was passed here.
     */
    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    /**
     * Takes a 0-based index into speedValues; for example, 3 finds speed_4 (1.3f) and selects it.
     * A value outside 0 to 5 skips the switch and re-selects whatever selectedView already held.
     * Other views' selected state is left alone.
     */
    public void setCurrentSelectedView(int currentIndex) {
        switch (currentIndex) {
            case 0:
                selectedView = findViewById(R.id.course_horizontal_play_speed_1);
                break;
            case 1:
                selectedView = findViewById(R.id.course_horizontal_play_speed_2);
                break;
            case 2:
                selectedView = findViewById(R.id.course_horizontal_play_speed_3);
                break;
            case 3:
                selectedView = findViewById(R.id.course_horizontal_play_speed_4);
                break;
            case 4:
                selectedView = findViewById(R.id.course_horizontal_play_speed_5);
                break;
            case 5:
                selectedView = findViewById(R.id.course_horizontal_play_speed_6);
                break;
        }

        if (selectedView != null) {
            selectedView.setSelected(true);
        }

    }

    public CourseVideoPlaySpeedView(Context context) {
        this(context, null);
    }

    public CourseVideoPlaySpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initView, because initView looks up the six speed views among
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.course_horizontal_video_speed_layout, this, true);
        initView();
    }

    private void initView() {
        View speed1View = findViewById(R.id.course_horizontal_play_speed_1);
        View speed2View = findViewById(R.id.course_horizontal_play_speed_2);
        View speed3View = findViewById(R.id.course_horizontal_play_speed_3);
        View speed4View = findViewById(R.id.course_horizontal_play_speed_4);
        View speed5View = findViewById(R.id.course_horizontal_play_speed_5);
        View speed6View = findViewById(R.id.course_horizontal_play_speed_6);

        speed1View.setOnClickListener(speedClickListener);
        speed2View.setOnClickListener(speedClickListener);
        speed3View.setOnClickListener(speedClickListener);
        speed4View.setOnClickListener(speedClickListener);
        speed5View.setOnClickListener(speedClickListener);
        speed6View.setOnClickListener(speedClickListener);

    }

    /**
     * Built by a field initializer, so it exists before the constructor body calls initView.
     */
    private OnClickListener speedClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // This is the index saved to PrefStore. It stays 0 if the id matches none of the six
            // views.
            int currentIndex = 0;
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = view;
            view.setSelected(true);
            // The defaults 1.0f and "1.0X" are what the listener receives if the id matches none
            // of the six views.
            float speedValue = speedValues[1];
            String speedLabel = speedLabels[1];
            if (view.getId() == R.id.course_horizontal_play_speed_1) {
                currentIndex = 0;
                speedValue = speedValues[currentIndex];
                speedLabel = speedLabels[currentIndex];
            } else if (view.getId() == R.id.course_horizontal_play_speed_2) {
                currentIndex = 1;
                speedValue = speedValues[currentIndex];
                speedLabel = speedLabels[currentIndex];
            } else if (view.getId() == R.id.course_horizontal_play_speed_3) {
                currentIndex = 2;
                speedValue = speedValues[currentIndex];
                speedLabel = speedLabels[currentIndex];
            } else if (view.getId() == R.id.course_horizontal_play_speed_4) {
                currentIndex = 3;
                speedValue = speedValues[currentIndex];
                speedLabel = speedLabels[currentIndex];
            } else if (view.getId() == R.id.course_horizontal_play_speed_5) {
                currentIndex = 4;
                speedValue = speedValues[currentIndex];
                speedLabel = speedLabels[currentIndex];
            } else if (view.getId() == R.id.course_horizontal_play_speed_6) {
                currentIndex = 5;
                speedValue = speedValues[currentIndex];
                speedLabel = speedLabels[currentIndex];
            }
            //存储当前选中索引
            PrefStore.getInstance().setPlaySpeedIndex(currentIndex);
            // The index is saved before the listener is notified, so it is stored even when no
            // listener is set.
            if (clickListener != null) {
                clickListener.onSpeedSelected(speedValue, speedLabel);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Receives a value and label taken from the same array index; for example, the fifth view
     * gives 1.5f and "1.5X".
     */
    public static interface OnCourseVideoSpeedItemClickListener {
        public void onSpeedSelected(float speed, String speedLabel);
    }
}
