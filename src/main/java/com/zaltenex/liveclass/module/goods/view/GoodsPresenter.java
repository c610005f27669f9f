/*
 * Connects SuiteService goods pushes and two RxBus events to the goods view. A listener registered
 * in the constructor stores the latest visibility, badge count and per-goods counts, then calls
 * refreshView, which passes them to the view once a view is attached and counts exist. Product
 * pushes record the push id that reportPurchase needs and load the goods page. The bus
 * subscriptions end through takeUntil on the presenter's observable; the suite listener is removed
 * only in destroy.
 */
package com.zaltenex.liveclass.module.goods.view;

import com.zaltenex.edusdk.ProductPushData;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.component.iap.model.PayResult;
import com.zaltenex.liveclass.module.goods.message.OnPayResultEvent;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GoodsPresenter extends RxPresenter implements GoodsContract.Presenter {
    private boolean isVisible = false;
    private Map<Integer, Integer> goodsCounts;
    private Map<Integer, Integer> goodsStates;
    private int badgeCount = 0;
    /**
     * Name of the latest non-null push; it stays null until the first push, so purchases reported
     * earlier are dropped.
     */
    private String pushId;

    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private GoodsContract.View view;
    private LiveClassLauncher launcher;


    public GoodsPresenter(SuiteService suiteService, LiveClassLauncher launcher) {
        this.suiteService = suiteService;
        this.suiteListener = new SuiteListenerImpl() {
            @Override
            public void onProductPushed(boolean isGataGuide, long timestamp, ProductPushData data) {
                // The push timestamp is not passed on; only the guide flag and the data are used.
                GoodsPresenter.this.onProductPush(isGataGuide, data);
            }

            @Override
            public void onStatusChanged(boolean isVisiable, int badgeCount) {
                GoodsPresenter.this.isVisible = isVisiable;
                GoodsPresenter.this.badgeCount = badgeCount;

                GoodsPresenter.this.refreshView();
            }

            @Override
            public void onCountsLoaded(Map<Integer, Integer> goodsCounts, Map<Integer, Integer> goodsStates) {
                GoodsPresenter.this.goodsCounts = goodsCounts;
                GoodsPresenter.this.goodsStates = goodsStates;

                GoodsPresenter.this.refreshView();
            }
        };
        this.suiteService.addListener(suiteListener);

        this.launcher = launcher;

        // observeOn moves showDialog to the main thread; the pay-result subscription below has no
        // observeOn, so it runs on the thread that posts the event.
        RxBus.getDefault().toObservable(ShowGoodsDetailEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowGoodsDetailEvent>() {
                    @Override
                    public void call(ShowGoodsDetailEvent event) {
                        if (view != null) {
                            view.showDialog();
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnPayResultEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnPayResultEvent>() {
                    @Override
                    public void call(OnPayResultEvent event) {
                        if (view != null && event.getPayResult() == PayResult.Success) {
                            view.showPaySuccess();
                        }
                    }
                });

    }

    @Override
    public void attachView(GoodsContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        suiteService.removeListener(suiteListener);
        // Cleared after removal so the presenter holds no listener reference after destroy.
        suiteListener = null;
    }

    @Override
    public void reportPurchase(List<Integer> purchasedGoodsIds) {
        if (pushId != null) {
            suiteService.reportProductsPurchase(purchasedGoodsIds, pushId);
        }
    }

    @Override
    public void refreshView() {
        if (view == null) {
            return;
        }

        // Counts are null until onCountsLoaded fires, so status updates that come earlier are held
        // back until then.
        if (goodsCounts == null) {
            return;
        }

        view.updateStatus(isVisible, goodsCounts, badgeCount);
    }

    private void onProductPush(boolean isGataGuide, ProductPushData data) {
        // A null push closes the dialog when a view is attached.
        if (data == null) {
            if (view != null) {
                view.hideDialog();
            }
            return;
        }

        List<Integer> goodsIds = data.getTags();
        // The push id is stored even when no view is attached, so reportPurchase works after a
        // later attach.
        pushId = data.getName();
        if (view == null) {
            return;
        }

        // Launcher credentials and the push's product id and quantity, turned into strings, go to
        // the view to build the goods page.
        view.showGoods(
                goodsIds,
                launcher.getWechatAppIdFallback(),
                launcher.getAppId(),
                launcher.getAppVer(),
                launcher.getAppToken(),
                "" + data.getProductId(),
                "" + data.getQuantity());

        // Sends the cached counts to the newly loaded page.
        refreshView();

        // The dialog opens by itself only for a guided push that has at least one goods id; for
        // example, a guided push with [3, 5] opens it, while an empty list falls through to the
        // hide below.
        if (isGataGuide && goodsIds != null && goodsIds.size() > 0) {
            view.showDialog();
        }

        // No goods to display, dismiss dialog
        if (goodsIds == null || goodsIds.size() <= 0) {
            view.hideDialog();
        }
    }
}
