/*
 * Binds and releases the views of PayActivity. The constructor looks up each required view in
 * source by id and stores it in the activity's field. unbind clears those fields and drops the
 * target.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.TitleBar;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout that drops one of these ids fails at bind time.
        target.mWeChatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'mWeChatPay'", RadioButton.class);
        target.mAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mAlipay'", RadioButton.class);
        target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mGoodsName'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'mRadioGroup'", RadioGroup.class);
        target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // These divider fields are plain View, so findRequiredView is used and no cast is needed.
        target.mLineWx = Utils.findRequiredView(source, R.id.line_wx, "field 'mLineWx'");
        target.mLineZhifubao = Utils.findRequiredView(source, R.id.line_zhifubao, "field 'mLineZhifubao'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeChatPay = null;
        target.mAlipay = null;
        target.mGoodsName = null;
        target.mPrice = null;
        target.mRadioGroup = null;
        target.mPayBtn = null;
        target.mTitleBar = null;
        target.mLineWx = null;
        target.mLineZhifubao = null;
    }
}
