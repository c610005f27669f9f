package com.lorlanex.android.wechatsale;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;

/**
 * A screen part that shows a sale contact (its QR code) in a host: it makes its view, fills it
 * from the bean, tells the host of its clicks and lets go of what it holds.
 */
public interface WechatSaleDelegate {
    View createView(Context context);

    void bindData(WechatSaleBean wechatSaleBean, Context context);

    void release();

    void setListener(WechatSaleDelegateListener listener);

    interface WechatSaleDelegateListener {
        void onAddWechatClick();

        void onCloseClick();
    }
}
