/*
 * Four ways to request a sale contact, which differ in the request data they take. The page-based
 * loads carry channel, source, product, WeChat type, menu position, terminal type and page, and
 * two of them also take a product type. The cached load needs only channel, product, source and
 * page, with productId placed before source.
 */
package com.lorlanex.android.wechatsale.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;

/**
 * Loads the sale code (the WeChat contact card) for a page, its entrance, or a cached one; the
 * result reaches the view through IGetWechatSaleView.
 */
public interface IWechatSalePresenterV2 extends MvpPresenter<IWechatSaleMVPViewV2> {
    void loadCrmSaleCode(String channel, int source, int productId, String wechatType, int menuposition, int terminalType, String terminalPage, long productType);

    void loadEntranceWechat(String channel, int source, int productId, String wechatType, int menuposition, int terminalType, String terminalPage);

    void loadSaleBean(String channel, int source, int productId, String wechatType, int menuposition, int terminalType, String terminalPage, long productType);

    void loadCachedSaleCode(String channel, int productId, int source, String terminalPage);
}
