/*
 * Shows live schedule entries as rows that display only each entry's title. onCreateViewHolder
 * inflates the shared course schedule row layout into a holder that finds the name text view once.
 * onBindViewHolder then takes the item for the position from the base adapter and writes its title
 * into that view.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrono.data.server.entity.TabScheduleLiveDetailBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;

public class CourseScheduleLiveAdapter extends AbstractBaseRecycleViewAdapter<TabScheduleLiveDetailBean> {

    public CourseScheduleLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseScheduleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_schedule_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseScheduleViewHolder scheduleHolder = (CourseScheduleViewHolder) holder;

        TabScheduleLiveDetailBean bean = getItem(position);

        // Only the title is bound here, so any other views in the shared row layout keep their
        // layout defaults because this adapter never changes them.
        scheduleHolder.lessonName.setText(bean.title);
    }

    public class CourseScheduleViewHolder extends RecyclerView.ViewHolder {

        public TextView lessonName;

        public CourseScheduleViewHolder(View itemView) {
            super(itemView);

            // The lookup runs once per holder, so later binds reuse the found view instead of
            // searching the item tree again.
            lessonName = (TextView) itemView.findViewById(R.id.course_schedule_lesson_name);
        }
    }
}
