/*
 * A host makes the view with createView, sets a listener, calls one bindData overload and calls
 * release when done. Both bindData variants do nothing by default, so a delegate overrides only
 * the bean kind it handles and a call with the other kind has no effect.
 */
package com.lorlanex.android.wechatsale;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;

/**
 * A screen part that shows a sale contact (its QR code) in a host: it makes its view, fills it
 * from the bean, tells the host of its clicks and lets go of what it holds. A delegate fills
 * itself from the bean kind its host has (a WeChat sale bean or any sale bean).
 */
public interface WechatSaleDelegate {
    View createView(Context context);

    default void bindData(WechatSaleBean wechatSaleBean, Context context) {
    }

    default void bindData(ISaleBean saleBean, Context context) {
    }

    void release();

    void setListener(WechatSaleDelegateListener listener);

    /**
     * The clicks of a delegate: adding the contact is the host's confirm, closing its cancel.
     */
    interface WechatSaleDelegateListener {
        /**
         * A listener may override just onConfirm and onCancel, because the click defaults forward
         * to them. Overriding a click method skips that forwarding.
         */
        default void onAddWechatClick() {
            onConfirm();
        }

        default void onCloseClick() {
            onCancel();
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }
}
