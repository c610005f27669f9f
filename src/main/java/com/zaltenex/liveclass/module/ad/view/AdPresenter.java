/*
 * Feeds notice lists to the ad view from two sources. When a view attaches, it gets the
 * component's current notices; after that, each OnNotifyAdsChangedEvent from the bus is forwarded.
 * The view reference is the only state both paths share.
 */
package com.zaltenex.liveclass.module.ad.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.ad.AdComponent;
import com.zaltenex.liveclass.module.ad.message.OnNotifyAdsChangedEvent;

import rx.functions.Action1;

/**
 * 广告组件
 *
 */

public class AdPresenter extends RxPresenter implements AdContract.Presenter {

    private AdComponent component;
    private AdContract.View view;

    private String eduToken;

    public AdPresenter(AdComponent component, String eduToken) {
        this.component = component;
        this.eduToken = eduToken;

        // Subscribed once per presenter. The subscription ends when getObservable emits, not when
        // detachView runs.
        RxBus.getDefault().toObservable(OnNotifyAdsChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnNotifyAdsChangedEvent>() {
                    @Override
                    public void call(OnNotifyAdsChangedEvent event) {
                onAdsChanged(event);
                    }

                    void onAdsChanged(OnNotifyAdsChangedEvent event) {
                        // Events that arrive while no view is attached are dropped, not queued for
                        // later.
                        if (view != null) {
                            view.showNotices(event.getNotices());
                        }
                    }
                });
    }

    @Override
    public void attachView(AdContract.View view) {
        this.view = view;
        // Shows the component's current list at once, so a fresh view does not wait for the next
        // bus event.
        this.view.showNotices(component.getNotices());
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public String getEduToken() {
        return eduToken;
    }
}
