/*
 * Shows the suggestion dialog whenever an OnVideoQualitySuggestEvent is posted on RxBus. The
 * subscription is opened in the constructor and delivered on the Android main thread. attachView
 * and detachView only set or clear the view reference that the handler checks.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualitySuggestEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Info：竖屏视频画质切换帮助
 */

public class VideoQualityPPresenter extends RxPresenter
        implements VideoQualityPContract.Presenter {
    protected VideoQualityPContract.View view;

    public VideoQualityPPresenter() {
        // Because of takeUntil, the subscription ends once RxPresenter's getObservable() emits.
        RxBus.getDefault().toObservable(OnVideoQualitySuggestEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoQualitySuggestEvent>() {
                    @Override
                    public void call(OnVideoQualitySuggestEvent event) {
                        // A suggestion that arrives while no view is attached is discarded, not
                        // held until a view attaches.
                        if (view != null) {
                            view.showSuggestDialog();
                        }
                    }
                });
    }

    @Override
    public void attachView(VideoQualityPContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
