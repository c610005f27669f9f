/*
 * Declares the seckill presenter and view pair: the view can be shown, hidden, loaded with goods
 * ids plus URL parameters, or moved to one goods id.
 */
package com.zaltenex.edu.module.seckill.view;

import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class SeckillContract {

    public interface Presenter extends IPresenter<View> {

    }

    interface View extends IView<Presenter> {

        void show();

        void hide();

        void updateGoods(long goodsId);

        void showSeckill(long[] ids, UrlParamsModel urlParams);

    }
}
