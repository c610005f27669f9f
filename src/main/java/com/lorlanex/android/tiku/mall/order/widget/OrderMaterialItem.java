/*
 * Row view for one delivered material. It shows a gift flag, the material name and a delivery
 * status text whose colour depends on the status code, plus a second line chosen from the same
 * bean. That line explains an unpublished item, offers a tracking link when a delivery number
 * exists, or is hidden.
 */
package com.lorlanex.android.tiku.mall.order.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.cart.entity.OrderDetail;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BrowseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderMaterialItem extends ConstraintLayout {

    TextView giftFlagView;
    TextView materialNameView;
    TextView publishStatusView;
    TextView deliveryStatusView;

    public OrderMaterialItem(Context context) {
        this(context, null);
    }

    public OrderMaterialItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMaterialItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_order_material, this);

        giftFlagView = findViewById(R.id.tv_flag_gift);
        materialNameView = findViewById(R.id.tv_material_name);
        publishStatusView = findViewById(R.id.tv_publish_status);
        deliveryStatusView = findViewById(R.id.tv_delivery_status);
    }

    /**
     * The gift flag is shown only when isGift is true.
     */
    public void setMaterial(final OrderDetail.DeliveryListBean bean) {
        giftFlagView.setVisibility(bean.isGift ? VISIBLE : GONE);
        materialNameView.setText(bean.name);
        deliveryStatusView.setText(bean.getStatus());
        // Status 200 gets a muted grey; every other code, including 0, is shown in the app's red.
        if (bean.status == 200) {
            deliveryStatusView.setTextColor(0xff999999);
        } else {
            deliveryStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.default_red));
        }

        // Checked in order: status 0 shows the not-yet-published note without changing visibility,
        // a non-empty delivery number shows the tracking link, and anything else hides the line.
        if (bean.status == 0) {
            publishStatusView.setText("由于教材未出版");
        } else if (!TextUtils.isEmpty(bean.deliveryNo)) {
            publishStatusView.setVisibility(VISIBLE);
            publishStatusView.setText("查看物流");
            // Opens an in-app browser on a tracking page, passing the delivery number as the query
            // value, and records the click for analytics.
            publishStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    BrowseActivity.startBrowse(v.getContext(), "http://m.kuaidi100.com/result.jsp?nu=" + bean.deliveryNo);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            publishStatusView.setVisibility(GONE);
        }
    }

}
