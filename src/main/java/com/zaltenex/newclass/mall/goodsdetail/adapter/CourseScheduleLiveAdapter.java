/*
 * Binds live-session schedule entries to a one-line row that shows only each entry's title, using
 * the shared course schedule item layout.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.TabScheduleLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

/**
 * 直播 课程表适配器
 */
public class CourseScheduleLiveAdapter extends AbstractBaseRecycleViewAdapter<TabScheduleLiveDetailBean> {

    public CourseScheduleLiveAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        CourseScheduleViewHolder courseScheduleViewHolder = (CourseScheduleViewHolder) holder;
        TabScheduleLiveDetailBean model = getItem(position);
        courseScheduleViewHolder.titleView.setText(model.title);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The parameter is the view type. It is ignored because every row uses the same layout,
        // inflated against the parent without attaching.
        return new CourseScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.mall_item_course_schedule_layout, parent, false));
    }

    /**
     * Caches the title view found once per inflated row.
     */
    public class CourseScheduleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public CourseScheduleViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.course_schedule_lesson_name);
        }
    }
}
