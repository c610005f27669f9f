/*
 * Callback contract for sale-code lookups; the boolean flag tells entrance results apart from
 * plain code results.
 */
package com.lorlanex.android.wechatsale.presenter;

import com.velrono.data.server.wechatsale.entity.ISaleBean;

public interface IGetWechatSaleView {
    void onGetWechatSaleSuccess(boolean isEntrance, ISaleBean wechatSale);
    void onGetWechatSaleFailed(boolean isEntrance, Throwable e);
}
