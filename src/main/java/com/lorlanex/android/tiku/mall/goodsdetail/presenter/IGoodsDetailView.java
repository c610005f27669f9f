/*
 * Callbacks that GoodsDetailPresenter drives on the goods detail screen: the merged detail model,
 * a spec list for the service dialog, free-order and cart outcomes, errors and tab listener setup.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.presenter;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.lorlanex.android.tiku.mall.presenter.IBassDataUI;

import java.util.List;

public interface IGoodsDetailView extends IBassDataUI {
    void showGoodsDetail(GoodsDetailInfoModel detail);
    void bindTabClickListeners();
    void showServiceDialog(List<GoodsGroupMultiSpecificationBean> ls);
    /**
     * Receives null when the request failed outright, or the unsuccessful response itself.
     */
    void showFreeOrderResult(FreeGoodsOrderBeanRes res);
    void addTabScrollListener();
    void showAddToCartSuccess(String goodsId);
    void showAddToCartSuccessWithSpec(String goodsId, int goodsType);
    void showError(Throwable e);
}
