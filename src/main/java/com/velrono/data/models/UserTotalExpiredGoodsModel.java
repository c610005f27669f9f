/*
 * Exposes two handlers that take lists of GoodsUserBuyerItemBean; neither body has statements or
 * stores the list.
 */
package com.velrono.data.models;

import com.velrono.data.server.entity.GoodsUserBuyerItemBean;

import java.util.List;

public class UserTotalExpiredGoodsModel {
  public void handleGoodsItems(List<GoodsUserBuyerItemBean> data) {
  }

  public void handleBuyerGoodsItems(List<GoodsUserBuyerItemBean> data){

  }
}
