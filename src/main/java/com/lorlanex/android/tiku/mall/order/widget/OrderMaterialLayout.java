/*
 * Vertical container that grows by one OrderMaterialItem for each addMaterial call, in the order
 * the calls are made.
 */
package com.lorlanex.android.tiku.mall.order.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrono.data.server.cart.entity.OrderDetail;

public class OrderMaterialLayout extends LinearLayout {

    public OrderMaterialLayout(Context context) {
        this(context, null);
    }

    public OrderMaterialLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMaterialLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderMaterialLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * Builds a fresh row for the bean and appends it at full width with its natural height;
     * existing rows are never reused or removed.
     */
    public void addMaterial(OrderDetail.DeliveryListBean bean) {
        OrderMaterialItem orderMaterialItem = new OrderMaterialItem(getContext());
        orderMaterialItem.setMaterial(bean);
        addView(orderMaterialItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
