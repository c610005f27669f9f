/*
 * Compound view that inflates the order contact block into itself and exposes setters for name,
 * phone and address. It also controls the visibility of the arrow and modify views. getModify
 * hands out the modify view so the caller can attach its own behaviour.
 */
package com.lorlanex.android.tiku.mall.order.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

public class OrderContactsLayout extends FrameLayout {

    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private ImageView arrowView;
    private TextView modifyView;

    public OrderContactsLayout(@NonNull Context context) {
        this(context, null);
    }

    public OrderContactsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end up inflating the same layout, so the child views exist whichever one
     * the framework or code uses.
     */
    public OrderContactsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderContactsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_order_contacts, this);

        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        addressView = (TextView) findViewById(R.id.tv_address);
        arrowView = (ImageView) findViewById(R.id.arrow);
        modifyView = (TextView) findViewById(R.id.tv_modify);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setPhone(String phone) {
        phoneView.setText(phone);
    }

    /**
     * Each call also forces an opaque dark text colour, so a real address is always drawn in that
     * colour whatever the layout's default.
     */
    public void setAddress(String address) {
        addressView.setTextColor(0xff171920);
        addressView.setText(address);
    }

    public void hideArrow() {
        arrowView.setVisibility(GONE);
    }

    public void showModify() {
        modifyView.setVisibility(VISIBLE);
    }

    public void hideModify() {
        modifyView.setVisibility(GONE);
    }

    /**
     * Returned so the caller can, for example, set a click listener; this class sets none.
     */
    public TextView getModify() {
        return modifyView;
    }
}
