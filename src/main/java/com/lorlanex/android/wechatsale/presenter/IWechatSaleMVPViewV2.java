/*
 * Sale view that also takes lookup callbacks and maps its loading-view methods onto the base
 * view's showLoading and hideLoading.
 */
package com.lorlanex.android.wechatsale.presenter;

import com.lorlanex.android.platform.mvp.MvpView;

public interface IWechatSaleMVPViewV2 extends MvpView, IGetWechatSaleView {
    default void showLoadingView() {
        showLoading();
    }

    default void hideLoadingView() {
        hideLoading();
    }
}
