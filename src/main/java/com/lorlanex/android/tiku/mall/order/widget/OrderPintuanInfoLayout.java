/*
 * Compound view whose only job is to inflate the fixed layout_order_pintuan_info layout into
 * itself; it offers no setters.
 */
package com.lorlanex.android.tiku.mall.order.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorlanex.android.tiku.R;

public class OrderPintuanInfoLayout extends FrameLayout {

    public OrderPintuanInfoLayout(Context context) {
        this(context, null);
    }

    public OrderPintuanInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPintuanInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderPintuanInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Attaching to this view makes the inflated layout its child, whichever constructor ran.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_order_pintuan_info, this, true);
    }
}
