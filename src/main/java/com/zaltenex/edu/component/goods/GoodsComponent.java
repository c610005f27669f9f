/*
 * Tracks whether the goods panel and the coupon panel should be visible, and posts an EventBus
 * event only when one of those flags actually flips. onInit looks up the suite and interactive
 * services and registers a listener on each, so it must run before onUninit. Suite coupon
 * broadcasts drive the coupon flag internally. The goods flag is only changed by callers through
 * setGoodsVisible. Both flags start false.
 */
package com.zaltenex.edu.component.goods;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.module.coupon.message.OnCouponVisibleChangedEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerImpl;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GoodsComponent extends BaseComponent {
    private boolean goodsVisible = false;
    private boolean couponVisible = false;

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    private InteractiveService interactiveService;
    private InteractiveListener interactiveListener;

    @Override
    protected void onInit() {
        suiteService = (SuiteService) getService(ServiceType.Suite);
        interactiveService = (InteractiveService) getService(ServiceType.Interactive);
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onCouponPushBroadcast(boolean isCouponValid, List<Integer> couponType) {
                // A null or empty type list hides the coupon and any non-empty list shows it,
                // whatever isCouponValid says. For example, [1] shows it and [] hides it.
                if (couponType == null || couponType.size() <= 0) {
                    setCouponVisible(false);
                } else {
                    setCouponVisible(true);
                }
            }

            @Override
            public void onNoMoreCouponBroadcast() {
                setCouponVisible(false);
            }
        };
        // The listener is kept in a field so onUninit can remove the same instance it added here.
        suiteService.addListener(suiteListener);
        interactiveListener = new InteractiveListenerImpl() {

        };
        interactiveService.addListener(interactiveListener);
    }

    @Override
    protected void onUninit() {
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }

    public boolean isCouponVisible() {
        return couponVisible;
    }

    public boolean isGoodsVisible() {
        return goodsVisible;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Goods;
    }

    public void setGoodsVisible(boolean visible) {
        // Setting the value it already holds posts nothing, so subscribers see only real
        // transitions.
        if (this.goodsVisible != visible) {
            this.goodsVisible = visible;
            EventBus.getDefault().post(new OnGoodsVisibleChangedEvent(this.goodsVisible));
        }
    }

    private void setCouponVisible(boolean visible) {
        if (this.couponVisible != visible) {
            this.couponVisible = visible;
            EventBus.getDefault().post(new OnCouponVisibleChangedEvent(this.couponVisible));
        }
    }
}
