/*
 * Shows an order's shipping state in one of two panels. The multi panel opens a delivery list for
 * the order; the single panel is filled from the first UserBuyDelivery and opens its detail.
 * setDeliveries calls isMultiLogistics, which decides the mode and also switches which panel is
 * visible, and then fills the single panel when that mode applies. onClick reads the orderId and
 * delivery that setDeliveries stored, so a tap before any call opens the list for order 0 or does
 * nothing on the single panel.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.DeliveryDetailActivity;
import com.zaltenex.newclass.order.delivery.DeliveryListActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 订单详情页/我的订单详情页---物流view
 */
public class OrderLogisticsInfoLayout extends RelativeLayout {
    /**
     * Set by setDeliveries and passed to the delivery list when the multi panel is tapped; it
     * stays 0 until then.
     */
    private long orderId;

    ConstraintLayout multiLayout;
    TextView logisticsNameText;
    TextView deliveryStatusText;
    View verticalLine;
    TextView deliveryCompanyText;
    TextView deliveryDetailText;

    ConstraintLayout singleLayout;

    /**
     * First delivery of a single-shipment order. A later multi-shipment call does not clear it,
     * and a null value makes taps on the single panel do nothing.
     */
    private UserBuyDelivery delivery;

    public OrderLogisticsInfoLayout(Context context) {
        this(context, null);
    }

    public OrderLogisticsInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderLogisticsInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.order_widget_order_logistics_info_layout, this);

        ImageView icon = findViewById(R.id.iv_logistics_icon);
        TextView checkAllText = findViewById(R.id.tv_check_all);
        logisticsNameText = findViewById(R.id.tv_logistics_name);
        deliveryStatusText = findViewById(R.id.tv_delivery_status);
        verticalLine = findViewById(R.id.line_vertical);
        deliveryCompanyText = findViewById(R.id.tv_delivery_company);
        View horizontalLine = findViewById(R.id.line_horizontal);
        deliveryDetailText = findViewById(R.id.tv_delivery_detail_info);

        ImageView multiLogisticsIcon = findViewById(R.id.iv_multi_logistics_icon);
        TextView multiLogisticsName = findViewById(R.id.tv_multi_logistics_name);

        multiLayout = findViewById(R.id.cl_multi);
        // Both panels share onClick, which tells them apart by view id.
        multiLayout.setOnClickListener(this::onClick);

        singleLayout = findViewById(R.id.cl_single);
        singleLayout.setOnClickListener(this::onClick);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_multi) {
            DeliveryListActivity.openForOrder(getContext(), orderId);
        } else if (id == R.id.cl_single) {
            if (delivery != null) {
                // Statuses 0 and 100 have no tracking to show, so a toast replaces the detail
                // screen. The click is recorded before the early return, so each tap is tracked
                // once.
                if (delivery.getStatus() == 0
                        || delivery.getStatus() == 100) {
                    ToastUtil.showToast(getContext(), "暂无物流信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    DeliveryDetailActivity.start(getContext(), delivery);
                }
            }
        }
        // Reached by every path except the early return above, including a tap on the single panel
        // while delivery is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示物流状态
     *
     * @param deliveries 订单包含的商品对应的物流变化
     */
    public void setDeliveries(long orderId, List<UserBuyDelivery> deliveries) {
        // A null list changes nothing, not even orderId. An empty list still stores orderId and,
        // through isMultiLogistics, shows an empty single panel.
        if (deliveries == null) {
            return;
        }

        this.orderId = orderId;

        // isMultiLogistics is evaluated first on every non-null call, because it is what switches
        // panel visibility, even when the single branch is then skipped.
        if (!isMultiLogistics(deliveries) && !deliveries.isEmpty()) {
            delivery = deliveries.get(0);

            logisticsNameText.setText(delivery.getDealobjName());
            deliveryStatusText.setText(delivery.getStatusDescription());
            // The company line reads "<type name>: <number>" unless a status branch below replaces
            // or hides it.
            deliveryCompanyText.setText(delivery.getDeliveryTypeName() + ": " + delivery
                    .getDeliveryNo());

            // Status picks the detail lines. 300 hides the divider, the company line and the
            // detail text. 100 and 0 swap the company line for a fixed message and hide details.
            // 200 shows the latest tracking entry's text when there is one. Views are only hidden
            // here, never made visible again.
            if (delivery.getStatus() == 300) {
                verticalLine.setVisibility(INVISIBLE);
                deliveryCompanyText.setVisibility(INVISIBLE);
                deliveryDetailText.setVisibility(GONE);
            } else if (delivery.getStatus() == 100) {
                deliveryCompanyText.setText("等待配货");
                deliveryDetailText.setVisibility(GONE);
            } else if (delivery.getStatus() == 0) {
                deliveryCompanyText.setText("教材未出版");
                deliveryDetailText.setVisibility(GONE);
            } else if (delivery.getStatus() == 200) {
                BuyOrderDeliveryNo100 buyOrderDeliveryNo100 = delivery
                        .getLastBuyOrderDeliveryNo100();
                if (buyOrderDeliveryNo100 != null && !TextUtils.isEmpty(buyOrderDeliveryNo100
                        .getContext())) {
                    deliveryDetailText.setText(buyOrderDeliveryNo100.getContext());
                } else {
                    deliveryDetailText.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * A list is multi when it has more than one delivery, or exactly one whose isOnlyOneGoods is
     * false; a single null entry counts as single. A null list returns false without touching
     * either panel.
     */
    public boolean isMultiLogistics(List<UserBuyDelivery> deliveries) {
        boolean isMulti = false;
        if (deliveries != null) {
            if (deliveries.size() > 1) {
                isMulti = true;
            } else if (deliveries.size() == 1) {
                UserBuyDelivery delivery = deliveries.get(0);
                if (delivery != null && !delivery.isOnlyOneGoods()) {
                    isMulti = true;
                }
            }

            if (isMulti) {
                multiLayout.setVisibility(VISIBLE);
                singleLayout.setVisibility(GONE);
            } else {
                multiLayout.setVisibility(GONE);
                singleLayout.setVisibility(VISIBLE);
            }
        }

        return isMulti;
    }
}
