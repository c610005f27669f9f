/*
 * Shows recorded lessons in the shared course schedule row layout and makes only preview-enabled
 * lessons clickable. Each bind sets the title, then uses is_prelisten to show or hide the preview
 * label and to enable or disable the row. For preview lessons, a click listener made at bind time
 * forwards that bound lesson to the listener registered through setItemClickListener. The
 * registered listener is read when the click happens, so it can be set before or after rows are
 * bound.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrono.data.server.response.NewLessonListRes;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseScheduleRecordAdapter extends AbstractBaseRecycleViewAdapter<NewLessonListRes.CourseListBean.NewLessonBean> {

    public interface OnCourseScheduleLessonItemClickListener {
        public void onLessonItemClick(NewLessonListRes.CourseListBean.NewLessonBean lesson);
    }

    /**
     * This is optional and read only inside the click handler; while it is null, clicks on preview
     * rows still reach the tracking call but no lesson is delivered.
     */
    private OnCourseScheduleLessonItemClickListener itemClickListener;

    public void setItemClickListener(OnCourseScheduleLessonItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CourseScheduleRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseScheduleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_schedule_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseScheduleViewHolder scheduleHolder = (CourseScheduleViewHolder) holder;

        final NewLessonListRes.CourseListBean.NewLessonBean lesson = getItem(position);

        scheduleHolder.lessonName.setText(lesson.title);

        // 1: the lesson can be listened to as a preview
        if (lesson.is_prelisten == 1) {
            scheduleHolder.supportListenView.setVisibility(View.VISIBLE);
            scheduleHolder.lessonLayout.setEnabled(true);
            // The lesson is captured as final, so each click forwards the item bound at this
            // moment; rebinding a recycled holder to another preview lesson replaces this listener
            // with a new one.
            scheduleHolder.lessonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onLessonItemClick(lesson);
                    }
                    // The tracking call runs after the listener and whether or not a listener is
                    // set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the row. The click listener
            // from an earlier preview binding of a recycled holder stays attached, and disabling
            // the layout is what stops a click from being performed.
            scheduleHolder.supportListenView.setVisibility(View.INVISIBLE);
            scheduleHolder.lessonLayout.setEnabled(false);
        }
    }

    public class CourseScheduleViewHolder extends RecyclerView.ViewHolder {

        public View lessonLayout;
        public TextView lessonName;
        public TextView supportListenView;
        public View supportArrowView;

        public CourseScheduleViewHolder(View itemView) {
            super(itemView);

            // All four views are looked up once per holder, so binding only changes their contents
            // and state.
            lessonLayout = itemView.findViewById(R.id.course_schedule_lesson_layout);
            lessonName = (TextView) itemView.findViewById(R.id.course_schedule_lesson_name);
            supportListenView = (TextView) itemView.findViewById(R.id.course_schedule_lesson_is_support_listen_view);
            supportArrowView = itemView.findViewById(R.id.course_schedule_lesson_is_support_arrow_view);
        }
    }
}
