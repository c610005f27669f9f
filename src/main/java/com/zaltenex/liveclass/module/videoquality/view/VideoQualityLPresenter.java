/*
 * Shows the suggestion dialog whenever an OnVideoQualitySuggestEvent is posted on RxBus. The
 * subscription opens in the constructor, before any view is attached, and switches to the Android
 * main thread. attachView and detachView only swap the view reference that the handler reads.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualitySuggestEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Info：横屏视频画质切换帮助
 */

public class VideoQualityLPresenter extends RxPresenter
        implements VideoQualityLContract.Presenter {
    protected VideoQualityLContract.View view;

    public VideoQualityLPresenter() {
        // The subscription lasts until RxPresenter's getObservable() emits, because of takeUntil.
        RxBus.getDefault().toObservable(OnVideoQualitySuggestEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoQualitySuggestEvent>() {
                    @Override
                    public void call(OnVideoQualitySuggestEvent event) {
                        // Events that arrive while no view is attached are dropped, not queued, so
                        // a late attach never sees an earlier suggestion.
                        if (view != null) {
                            view.showSuggestDialog();
                        }
                    }
                });
    }

    @Override
    public void attachView(VideoQualityLContract.View view) {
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
