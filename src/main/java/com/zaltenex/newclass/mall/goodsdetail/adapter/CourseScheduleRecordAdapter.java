/*
 * Binds recorded-lesson entries into the shared course schedule row layout. A row is clickable
 * only for lessons marked as supporting trial listening. Clicks go to the listener set through
 * setItemClickListener and are also passed to the Sensors Data click tracker.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.response.NewLessonListRes;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseScheduleRecordAdapter extends AbstractBaseRecycleViewAdapter<NewLessonListRes.CourseListBean.NewLessonBean> {

    /**
     * Optional; clicks are still tracked when it is null, but nothing else happens.
     */
    private OnCourseScheduleLessonItemClickListener itemClickListener;

    public CourseScheduleRecordAdapter(Context ctx) {
        super(ctx);
    }

    public void setItemClickListener(OnCourseScheduleLessonItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseScheduleViewHolder courseScheduleViewHolder = (CourseScheduleViewHolder) holder;
        NewLessonListRes.CourseListBean.NewLessonBean lesson = getItem(position);
        courseScheduleViewHolder.nameView.setText(lesson.title);
        // The value 1 marks a trial-listen lesson; any other value falls to the disabled branch.
        if (lesson.is_prelisten == 1) {
            courseScheduleViewHolder.listenView.setVisibility(View.VISIBLE);
            courseScheduleViewHolder.lessonLayout.setEnabled(true);
            // A fresh click listener is set on each bind, capturing the current lesson, so a
            // recycled row never reports an earlier lesson.
            courseScheduleViewHolder.lessonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onCourseScheduleLessonItemClick(lesson);
                    }
                    // Hands the click to the analytics SDK after the app listener has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the row's layout width the same whether or not the
            // listen marker shows.
            courseScheduleViewHolder.listenView.setVisibility(View.INVISIBLE);
            courseScheduleViewHolder.lessonLayout.setEnabled(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return new CourseScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.mall_item_course_schedule_layout, parent, false));
    }

    /**
     * Holds the row container, lesson name and listen marker, looked up once when the row is
     * inflated.
     */
    public class CourseScheduleViewHolder extends RecyclerView.ViewHolder {

        public View lessonLayout;
        public TextView nameView;
        public TextView listenView;

        public CourseScheduleViewHolder(@NonNull View itemView) {
            super(itemView);

            lessonLayout = itemView.findViewById(R.id.course_schedule_lesson_layout);
            nameView = itemView.findViewById(R.id.course_schedule_lesson_name);
            listenView = itemView.findViewById(R.id.course_schedule_lesson_is_support_listen_view);
            View arrowView = itemView.findViewById(R.id.course_schedule_lesson_is_support_arrow_view);
        }
    }

    /**
     * Implemented by callers that want to know which trial-listen lesson was tapped.
     */
    public interface OnCourseScheduleLessonItemClickListener {
        void onCourseScheduleLessonItemClick(NewLessonListRes.CourseListBean.NewLessonBean model);
    }
}
