/*
 * Operations GoodsDetailPresenter implements for the goods detail screen: a full and a light
 * detail load, related info, three cart submissions and free-order creation. Each returns void and
 * reports through the view.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

public interface IGoodsDetailPresenter {

    void getGoodGroupDetail(int goodsId, boolean mIncludeChildGoods, int mInitiateState, int mGroupId, long submajorGoodsId);

    void getGoodsRelative(int goodsId, boolean mIncludeChildGoods, int mInitiateState);

    void refreshGoodsDetail(int goodsId, boolean mIncludeChildGoods, int mInitiateState, int mGroupId, long submajorGoodsId);

    void addToCart(String id, String goods_id, int amount, int initiate_state, long action_id);
    void addToCartByUpgrade(String id, int amount, String goods_id, long action_id, long upgrade_id);
    void addToCart(String id, String goods_id);

    void createFreeOrder(String goodsID,int initiateId);
}
