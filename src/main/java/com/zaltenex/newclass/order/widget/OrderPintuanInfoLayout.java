/*
 * A static card that only inflates its layout into itself; it keeps no state and has no setters,
 * so all of its content comes from the layout file. Every constructor ends in initViews. The
 * four-argument one is marked for API 21, where that FrameLayout constructor was added.
 */
package com.zaltenex.newclass.order.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zaltenex.newclass.order.R;

/**
 * 拼团的订单卡片
 */
public class OrderPintuanInfoLayout extends FrameLayout {

    public OrderPintuanInfoLayout(Context context) {
        this(context, null);
    }

    public OrderPintuanInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPintuanInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderPintuanInfoLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    private void initViews() {
        // Passing true attaches the inflated children directly to this frame.
        LayoutInflater.from(getContext())
                .inflate(R.layout.order_widget_order_pintuan_info_layout, this, true);
    }
}
