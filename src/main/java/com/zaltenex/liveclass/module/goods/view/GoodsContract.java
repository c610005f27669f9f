/*
 * MVP contract for the goods dialog. The presenter reports purchases and re-sends status on
 * request. The view loads a goods page from launcher credentials and push data, updates counts and
 * badge, shows or hides the dialog, and reacts to a successful payment.
 */
package com.zaltenex.liveclass.module.goods.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

import java.util.List;
import java.util.Map;

public class GoodsContract {
    public interface Presenter extends IPresenter<View> {

        void reportPurchase(List<Integer> purchasedGoodsIds);

        void refreshView();
    }

    interface View extends IView<Presenter> {

        /**
         * Load goods
         */
        void showGoods(List<Integer> buttonIds, String wechatAppIdFallback, String appId, String appVer, String appToken, String channelId, String goodsId);

        /**
         * goodsCounts is keyed by goods id and arrives only after counts have loaded.
         */
        void updateStatus(boolean isVisible, Map<Integer, Integer> goodsCounts, int badgeGoodsCount);

        void showDialog();

        void hideDialog();

        void showPaySuccess();
    }

}
