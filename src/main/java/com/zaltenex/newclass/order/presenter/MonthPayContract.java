/*
 * Declares four presenter requests for a month payment flow: a usability check, a sign request, an
 * authorization, and an authorization status query. Each request has a matching view callback that
 * carries a server entity, plus an error callback that takes no argument.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.order.entity.HBMiniProAuthorResult;
import com.velrono.data.server.order.entity.HBMiniProSign;
import com.velrono.data.server.order.entity.HBMonthPayInfo;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

public interface MonthPayContract {

    interface MonthPayMvpView extends MvpView {

        void onGetMonthPayUseResult(HBMonthPayInfo hbMonthPayInfo);

        void onGetMonthPayUseResultError();

        void onGetMonthSign(HBMiniProSign hbMiniProSign);

        void onGetMonthSignError();

        void onAuthorizeAliPayResult(HBMiniProAuthorResult hbMiniProAuthorResult);

        void onAuthorizeAliPayError();

        void onGetMonthPayAuthorizationResult(HBMiniProAuthorResult hbMiniProAuthorResult);

        void onGetMonthPayAuthorizationResultError();
    }

    interface Presenter<V extends MvpView> extends MvpPresenter<V> {

        /**
         * The answer comes back through onGetMonthPayUseResult or onGetMonthPayUseResultError.
         */
        void getMonthPayCanUse(String token, long userId, Integer[] goodsId, double originalPrice, int count);

        /**
         * onAuthorizeAliPayResult and onGetMonthPayAuthorizationResult both receive an
         * HBMiniProAuthorResult but are separate callbacks.
         */
        void authorizeAliPay(String token, Integer[] goodsIds, String callbackUrl);

        void getMonthPaySing(String token, long userId, Integer[] goodsId);
        void getMonthPayAuthorizationResult(String token, long userId, Integer[] goodsId);
    }
}
