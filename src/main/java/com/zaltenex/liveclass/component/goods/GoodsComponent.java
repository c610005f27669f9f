/*
 * Turns suite-service callbacks into goods and coupon visibility flags and posts each flag change
 * on RxBus. The listener registered in onAttached sets goods visibility from the tags on a product
 * push and coupon visibility from the id list. A refresh-done callback hides coupons. Each setter
 * posts only when its flag actually changes, and onDestroy unregisters the listener and drops the
 * reference.
 */
package com.zaltenex.liveclass.component.goods;

import com.zaltenex.edusdk.ProductPushData;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.module.coupon.message.OnCouponVisibleChangedEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;

import java.util.List;

public class GoodsComponent extends BaseComponent {

  private boolean goodsVisible = false;
  private boolean couponVisible = false;

  private SuiteService suiteService;
  private SuiteListener suiteListener;

  @Override public ComponentType getType() {
    return ComponentType.Goods;
  }

  @Override protected void onAttached() {
    suiteService = (SuiteService) getService(ServiceType.Suite);
    suiteListener = new SuiteListenerImpl() {
      @Override
      public void onProductPushed(boolean isPushed, long productId, ProductPushData pushData) {
        // Visibility depends only on the push data having a non-empty tag list; isPushed and
        // productId do not affect it, so a push with null data or no tags hides goods.
        boolean visible = pushData != null && pushData.getTags() != null && pushData.getTags().size() > 0;
        setGoodsVisible(visible);
      }

      @Override public void onIdListChanged(boolean isid, List<Integer> ids) {
        setCouponVisible(ids != null && ids.size() > 0);
      }

      @Override public void onRefreshDone() {
        // A finished refresh hides coupons until a new non-empty id list arrives.
        setCouponVisible(false);
      }
    };
    suiteService.addListener(suiteListener);
  }

  @Override protected void onDestroy() {
    suiteService.removeListener(suiteListener);
    suiteListener = null;
  }

  public boolean isGoodsVisible() {
    return goodsVisible;
  }

  public boolean isCouponVisible() {
    return couponVisible;
  }

  /**
   * Posting only on change means repeated tagged pushes produce a single
   * OnGoodsVisibleChangedEvent.
   */
  private void setGoodsVisible(boolean visible) {
    if (goodsVisible != visible) {
      goodsVisible = visible;
      RxBus.getDefault().post(new OnGoodsVisibleChangedEvent(goodsVisible));
    }
  }

  private void setCouponVisible(boolean visible) {
    if (couponVisible != visible) {
      couponVisible = visible;
      RxBus.getDefault().post(new OnCouponVisibleChangedEvent(couponVisible));
    }
  }


}
