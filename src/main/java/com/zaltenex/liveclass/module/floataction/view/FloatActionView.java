/*
 * Adapts existing button views of one orientation to the float action presenter. setPresenter
 * wires the clicks and calls attachView, which pushes the current goods, coupon and rank states at
 * once. release undoes both, and showAddOne runs the rising "+N" only while the current
 * orientation matches this view's.
 */
package com.zaltenex.liveclass.module.floataction.view;

import android.view.View;
import android.widget.TextView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.liveclass.module.floataction.widget.AddOneAnimation;

/**
 * Wraps the floating buttons that the class layout of one orientation already holds: goods,
 * coupon and rank, and the "+N" text that rises over the goods button.
 */
public class FloatActionView implements IView<FloatActionPresenter> {

    private final ScreenOrientation orientation;
    private final View goodsBtn;
    private final View couponBtn;
    private final TextView goodsTip;
    private final View rankBtn;
    private final AddOneAnimation addOneAnimation = new AddOneAnimation();
    private FloatActionPresenter presenter;

    public FloatActionView(ScreenOrientation orientation, View goodsBtn, View couponBtn, TextView goodsTip, View rankBtn) {
        this.orientation = orientation;
        this.goodsBtn = goodsBtn;
        this.couponBtn = couponBtn;
        this.goodsTip = goodsTip;
        this.rankBtn = rankBtn;
        // INVISIBLE keeps the tip's layout space; only showAddOne makes it visible.
        goodsTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(FloatActionPresenter presenter) {
        this.presenter = presenter;
        // Each click reads the presenter field when it happens; release clears these listeners
        // before nulling that field.
        goodsBtn.setOnClickListener(v -> this.presenter.onGoodsClick());
        couponBtn.setOnClickListener(v -> this.presenter.onCouponClick());
        rankBtn.setOnClickListener(v -> this.presenter.onRankClick());
        // Called last, so the click listeners are already in place when attachView pushes the
        // presenter's current states here.
        presenter.attachView(this);
    }

    @Override
    public void release() {
        // The animation is cancelled first, so it stops before the view is detached from the
        // presenter.
        addOneAnimation.cancelAnimation();
        goodsBtn.setOnClickListener(null);
        couponBtn.setOnClickListener(null);
        rankBtn.setOnClickListener(null);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    void setGoodsVisible(boolean visible) {
        // GONE also frees the button's layout space, unlike the tip's INVISIBLE.
        goodsBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setCouponVisible(boolean visible) {
        couponBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setRankVisible(boolean visible) {
        rankBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shown only while this orientation's buttons are on screen. */
    void showAddOne(int count) {
        // The tip is skipped when the current screen orientation differs from this view's, so the
        // buttons of the other orientation run no animation.
        if (Orientation.getOrientation() != orientation) {
            return;
        }
        // For example, a count of 3 shows "+3".
        goodsTip.setText("+" + count);
        goodsTip.setVisibility(View.VISIBLE);
        addOneAnimation.show(goodsTip, goodsBtn);
    }
}
