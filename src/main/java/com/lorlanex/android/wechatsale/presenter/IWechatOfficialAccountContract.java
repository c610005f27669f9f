/*
 * Pairs a presenter that loads official-account sale data for a channel, id, product and page with
 * a view that receives the result through showWechatSale, which may be null.
 */
package com.lorlanex.android.wechatsale.presenter;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

public interface IWechatOfficialAccountContract {

    interface Presenter extends MvpPresenter<View> {

        void loadWechatSale(String channel, Object id, int productId, String terminalPage);
    }

    interface View extends MvpView {

        void showWechatSale(WechatSaleBean wechat);
    }
}
