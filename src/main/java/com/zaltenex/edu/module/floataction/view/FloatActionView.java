/*
 * Wraps the floating button widgets. setPresenter wires each tap to the presenter and attaches,
 * the presenter then pushes visibility through the setters, and release unwires the taps and
 * detaches.
 */
package com.zaltenex.edu.module.floataction.view;

import android.view.View;
import android.widget.TextView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * The edu class's floating buttons: the goods button with its icon, coupon, rank and share (the
 * portrait layout's; the orientation it is made for is not otherwise read).
 */
public class FloatActionView implements IView<FloatActionPresenter> {
    private final View goodsIcon;
    private final TextView goodsBtn;
    private final View couponBtn;
    private final View rankBtn;
    private final View shareBtn;
    private FloatActionPresenter presenter;

    public FloatActionView(ScreenOrientation orientation, View goodsIcon, TextView goodsBtn, View couponBtn,
                           View rankBtn, View shareBtn) {
        this.goodsIcon = goodsIcon;
        this.goodsBtn = goodsBtn;
        this.couponBtn = couponBtn;
        this.rankBtn = rankBtn;
        this.shareBtn = shareBtn;
    }

    @Override
    public void setPresenter(FloatActionPresenter presenter) {
        this.presenter = presenter;
        // The lambdas read this.presenter at tap time rather than capturing the argument; release
        // clears the listeners before it nulls the field.
        goodsBtn.setOnClickListener(v -> this.presenter.onGoodsClick());
        couponBtn.setOnClickListener(v -> this.presenter.onCouponClick());
        rankBtn.setOnClickListener(v -> this.presenter.onRankClick());
        shareBtn.setOnClickListener(v -> this.presenter.onShareClick());
        presenter.attachView(this);
    }

    @Override
    public void release() {
        goodsBtn.setOnClickListener(null);
        couponBtn.setOnClickListener(null);
        rankBtn.setOnClickListener(null);
        shareBtn.setOnClickListener(null);
        // release may run before setPresenter or more than once; in those cases the null check
        // skips the detach.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    void setGoodsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button gives up its layout space; the goods icon
        // always follows the goods button.
        goodsBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        goodsIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setCouponVisible(boolean visible) {
        couponBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setRankVisible(boolean visible) {
        rankBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
