/*
 * Callbacks through which GoodsDetailPresenter delivers results: the detail model or a bare
 * failure, related info, cart success in two forms, and free-order results. createFreeGoodsFailure
 * receives null when the request itself failed. The composite subscription and loading dialog
 * methods come from IBassDataUI.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.server.entity.FreeGoodsOrderBean;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.zaltenex.newclass.mall.base.IBassDataUI;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;

public interface IGoodsDetailView extends IBassDataUI {

    void onGetGoodsInfoSuccess(GoodsDetailInfoModel goodsInfoRsp);

    void onGetGoodsInfoFailed();

    void onGetGoodsRelativeInfo(GoodsRelativeRes.GoodsRelativeInfo mRelativeInfo);

    void onGetGoodsRelativeInfoFailed(Throwable e);

    void onAddToCartSuccess(String goodsID);

    void onAddToCartSuccess(String goods, int initiate_state, long action_id);

    void onAddToCartFailure(Throwable e);

    void createFreeGoodsSuccess(FreeGoodsOrderBean data);

    void createFreeGoodsFailure(FreeGoodsOrderBeanRes res);
}
