/*
 * Turns suite engine callbacks and a rank bus event into button visibility for one
 * FloatActionView. Suite callbacks compute their result on the calling thread and then post the
 * view update to a main-looper handler. The goods and coupon states are kept in fields, so a view
 * attached later gets them replayed by attachView. destroy must run to unregister the suite
 * listener, drop queued posts and end the bus subscription.
 */
package com.zaltenex.liveclass.module.floataction.view;

import android.os.Handler;
import android.os.Looper;

import com.zaltenex.edusdk.ProductPushData;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.coupon.message.ShowCouponDetailEvent;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The floating buttons over the portrait class: goods while the teacher pushes products, coupons
 * while there are coupons to take, the rank while the teacher shows it, and a "+N" over the goods
 * when others buy. Suite callbacks come from the engine's thread and are handed to the main one.
 */
public class FloatActionPresenter extends RxPresenter implements IPresenter<FloatActionView> {

    /**
     * Bound to the main looper so the view and the two visibility flags are only touched on the
     * main thread, whatever thread the suite calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SuiteService suiteService;
    private final RankComponent rankComponent;
    private final SuiteListener suiteListener;
    private FloatActionView view;
    /**
     * Last known goods and coupon states, replayed by attachView; the rank state is not kept here
     * and is read from rankComponent instead.
     */
    private boolean goodsVisible = false;
    private boolean couponVisible = false;

    public FloatActionPresenter(SuiteService suiteService, RankComponent rankComponent) {
        this.suiteService = suiteService;
        this.rankComponent = rankComponent;
        this.suiteListener = new SuiteListenerImpl() {
            @Override
            public void onProductPushed(boolean isPushed, long productId, ProductPushData pushData) {
                // Visibility is decided by pushData's tags alone: a non-null tag list with at
                // least one entry shows the goods button, and a null pushData or an empty list
                // hides it.
                final boolean visible = pushData != null && pushData.getTags() != null && pushData.getTags().size() > 0;
                handler.post(() -> setGoodsVisible(visible));
            }

            @Override
            public void onIdListChanged(boolean fetchMore, List<Integer> ids) {
                final boolean visible = ids != null && ids.size() > 0;
                handler.post(() -> setCouponVisible(visible));
            }

            @Override
            public void onRefreshDone() {
                // A finished refresh always hides the coupon button until the next id list with at
                // least one id shows it again.
                handler.post(() -> setCouponVisible(false));
            }

            @Override
            public void onCountsLoaded(Map<Integer, Integer> purchased, Map<Integer, Integer> added) {
                int count = 0;
                // Sums the added counts over all keys, e.g. added {3: 2, 5: 1} gives 3 and later
                // shows "+3".
                for (Integer n : added.values()) {
                    count += n;
                }
                final int addedCount = count;
                // A total of zero posts nothing, so "+0" is never shown.
                if (addedCount > 0) {
                    handler.post(() -> {
                        // Checked again when the post runs, since the view may have been detached
                        // or the goods hidden after the post was queued.
                        if (view != null && goodsVisible) {
                            view.showAddOne(addedCount);
                        }
                    });
                }
            }
        };
        // Registered for the presenter's whole life; destroy removes it.
        suiteService.addListener(suiteListener);

        // takeUntil on RxPresenter's observable bounds the subscription, and observeOn delivers
        // each event on the main thread before the view is touched.
        RxBus.getInstance().toObservable(RankListSwitchEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankListSwitchEvent>() {
                    @Override
                    public void call(RankListSwitchEvent event) {
                        if (view != null) {
                            view.setRankVisible(event.isVisible());
                        }
                    }
                });
    }

    @Override
    public void attachView(FloatActionView view) {
        this.view = view;
        view.setGoodsVisible(goodsVisible);
        view.setCouponVisible(couponVisible);
        // A null rankComponent counts as hidden.
        view.setRankVisible(rankComponent != null && rankComponent.isRankListVisible());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        suiteService.removeListener(suiteListener);
        // Drops updates still queued on the handler, so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
        view = null;
        super.destroy();
    }

    void onGoodsClick() {
        RxBus.getInstance().post(new ShowGoodsDetailEvent());
    }

    void onCouponClick() {
        RxBus.getInstance().post(new ShowCouponDetailEvent());
    }

    void onRankClick() {
        RxBus.getInstance().post(new ShowRankListEvent());
    }

    private void setGoodsVisible(boolean visible) {
        goodsVisible = visible;
        if (view != null) {
            view.setGoodsVisible(visible);
        }
    }

    private void setCouponVisible(boolean visible) {
        couponVisible = visible;
        if (view != null) {
            view.setCouponVisible(visible);
        }
    }
}
