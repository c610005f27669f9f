/*
 * Renders one course in the schedule list: its product name, plus a marker shown when the course
 * supports pre-listening. Taps on the course layout go to the OnScheduleCourseClickListener given
 * at construction, which receives the course bean stored as the layout's tag. Every tap is then
 * reported to Sensors Data.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课表课程
 */

public class GoodsDetailScheduleCourseHolder extends BaseViewHolder<ScheduleCourseModel> {

    /**
     * Callback for a tapped course; the holder calls it only with a non-null course.
     */
    public interface OnScheduleCourseClickListener {
        void onScheduleCourseClick(GoodsGroupProductList.GoodsGroupProductBean course);
    }

    public TextView nameView;
    public View supportListenView;

    /**
     * listener may be null, in which case taps are only tracked.
     */
    public GoodsDetailScheduleCourseHolder(View view, final OnScheduleCourseClickListener listener) {
        super(view);
        nameView = view.findViewById(R.id.item_schedule_course_name);
        supportListenView = view.findViewById(R.id.item_schedule_course_is_support_listen_view);

        // One listener is set in the constructor and reused by every bind. It reads the current
        // course from the layout's tag, which bindItem sets.
        view.findViewById(R.id.item_schedule_course_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    GoodsGroupProductList.GoodsGroupProductBean course = (GoodsGroupProductList.GoodsGroupProductBean) v.getTag();
                    // The tag is null only before the first bindItem, since bindItem reads
                    // model.course before storing it; such a tap is dropped.
                    if (course != null)
                        listener.onScheduleCourseClick(course);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindItem(Context context, ScheduleCourseModel model) {
        nameView.setText(model.course.productName);
        // Both branches set visibility, so a recycled row never shows the previous course's
        // marker.
        if (model.course.isSupportPreListen()) {
            supportListenView.setVisibility(View.VISIBLE);
        } else {
            supportListenView.setVisibility(View.GONE);
        }
        // The layout is looked up again on every bind; the tag set here is what the constructor's
        // listener reads back.
        itemView.findViewById(R.id.item_schedule_course_layout).setTag(model.course);
    }
}
