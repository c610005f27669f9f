/*
 * Shows one course in a schedule list with its name and a marker for pre-listen support, and
 * reports clicks on the course layout. The click listener is attached once in the constructor, so
 * bind hands the current product to it through the layout's view tag rather than the listener
 * capturing the model.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GoodsDetailScheduleCourseHolder extends BaseViewHolder<ScheduleCourseModel> {

    public interface OnScheduleCourseClickListener {
        void onCourseClick(GoodsGroupProductList.GoodsGroupProductBean course);
    }

    public TextView nameView;
    public View listenSupportView;

    public GoodsDetailScheduleCourseHolder(View itemView, final OnScheduleCourseClickListener listener) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.item_schedule_course_name);
        listenSupportView = itemView.findViewById(R.id.item_schedule_course_is_support_listen_view);
        itemView.findViewById(R.id.item_schedule_course_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null listener or an untagged layout means no callback, but the click is still
                // tracked by SensorsDataAutoTrackHelper.
                if (listener != null) {
                    GoodsGroupProductList.GoodsGroupProductBean product = (GoodsGroupProductList.GoodsGroupProductBean) v.getTag();
                    if (product != null) {
                        listener.onCourseClick(product);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bind(Context context, ScheduleCourseModel model, int position) {

        this.nameView.setText(model.product.productName);

        if (model.product.isSupportPreListen()) {
            this.listenSupportView.setVisibility(View.VISIBLE);
        } else {
            this.listenSupportView.setVisibility(View.GONE);
        }
        // Must be refreshed on every bind; without it a recycled row would report the course it
        // showed earlier.
        this.itemView.findViewById(R.id.item_schedule_course_layout).setTag(model.product);

    }

}
