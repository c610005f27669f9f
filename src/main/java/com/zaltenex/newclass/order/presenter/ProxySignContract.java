/*
 * Connects the sign-up progress view to its presenter: the view gets the fetched sheet or a
 * failure, and it shows or hides a progress dialog around the request.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.order.ProxySignDetailRes;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.base.BaseView;

/**
 * Contract for the sign-up progress screen: the state of the sign-up that the school makes for
 * the buyer of a goods.
 */
public interface ProxySignContract {

    interface View extends BaseView<Presenter> {

        void onGetProxySignSuccess(ProxySignDetailRes.ProxySignDetailBean data);

        void onGetProxySignFailed(Throwable th);

        void onShowProgressDialog();

        void onDismissProgressDialog();
    }

    interface Presenter extends BasePresenter {

        /**
         * Fetches the sheet of one goods within one buy order; the answer always comes back
         * through the view's success or failure callback.
         */
        void getProxySignDetail(String token, long buyOrderId, long goodsId);
    }
}
