/*
 * Defines the contract between the goods live detail screen and its presenter: the presenter loads
 * by goods id, and the view toggles loading and receives the model.
 */
package com.zaltenex.newclass.mall.liveinfo.presenter;

import android.content.Context;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailModel;

public interface IGoodsLiveDetailActPresenter {
    interface IGoodsLiveDetailActView {
        void showLoadingView();
        void dissLoadingView();
        Context getMyApplicationContext();
        void getGoodsLiveDetailSuccess(GoodsLiveDetailModel detailBean);
    }

    void getGoodsLiveDetailInfo(int goodsId) ;
}
