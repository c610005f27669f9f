/*
 * Drives the floating buttons. On attach it copies the current goods, coupon and rank visibility
 * from the components into the view, then follows each change through bus events. Each tap becomes
 * a bus event that asks another module to open its detail. The view calls attachView from
 * setPresenter and detachView from release; visibility events that arrive in between are dropped,
 * but the next attach reads the state again.
 */
package com.zaltenex.edu.module.floataction.view;

import com.zaltenex.edu.component.goods.GoodsComponent;
import com.zaltenex.edu.module.rank.RankComponent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.liveclass.module.coupon.message.OnCouponVisibleChangedEvent;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;

import de.greenrobot.event.EventBus;

/**
 * The edu class's floating buttons over the portrait video: goods and coupon while the goods
 * component shows them, the rank list while the teacher shows it, and share; a tap opens each.
 */
public class FloatActionPresenter extends EventPresenter implements IPresenter<FloatActionView> {
    private final RankComponent rankComponent;
    private final GoodsComponent goodsComponent;
    private FloatActionView view;

    public FloatActionPresenter(SuiteService suiteService, InteractiveService interactiveService,
                                RankComponent rankComponent, GoodsComponent goodsComponent) {
        this.rankComponent = rankComponent;
        this.goodsComponent = goodsComponent;
    }

    @Override
    public void attachView(FloatActionView view) {
        this.view = view;
        // Seeding here means a view attached after an earlier change still matches the components'
        // current state.
        view.setGoodsVisible(goodsComponent.isGoodsVisible());
        view.setCouponVisible(goodsComponent.isCouponVisible());
        view.setRankVisible(rankComponent.isRankListShown());
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void onEventMainThread(OnGoodsVisibleChangedEvent event) {
        if (view != null) {
            view.setGoodsVisible(event.isVisible());
        }
    }

    public void onEventMainThread(OnCouponVisibleChangedEvent event) {
        if (view != null) {
            view.setCouponVisible(event.getVisible());
        }
    }

    public void onEventMainThread(RankListSwitchEvent event) {
        if (view != null) {
            view.setRankVisible(event.isVisible());
        }
    }

    /**
     * The click handlers only post events. The share button has no visibility setter, so this
     * presenter never hides it.
     */
    void onGoodsClick() {
        EventBus.getDefault().post(new ShowGoodsDetailEvent());
    }

    void onCouponClick() {
        EventBus.getDefault().post(new ShowCouponDetailEvent());
    }

    void onRankClick() {
        EventBus.getDefault().post(new ShowRankListEvent());
    }

    void onShareClick() {
        EventBus.getDefault().post(new ShowShareEvent());
    }
}
