/*
 * Presenter that opens the share dialog when a ShowShareEvent arrives on RxBus and hands
 * share-data requests straight to the ShareComponent. The bus subscription is made at construction
 * and lasts until getObservable() emits, while the attached view can come and go.
 */
package com.zaltenex.liveclass.module.share.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.share.ShareComponent;
import com.zaltenex.liveclass.component.share.ShareData;
import com.zaltenex.liveclass.component.share.ShareType;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;

import rx.Observable;
import rx.functions.Action1;

public class SharePresenter extends RxPresenter implements ShareContract.Presenter {
    private ShareComponent component;
    private ShareContract.View view;

    public SharePresenter(ShareComponent component) {
        this.component = component;

        RxBus.getDefault().toObservable(ShowShareEvent.class).takeUntil(getObservable()).subscribe(new Action1<ShowShareEvent>() {
            @Override
            public void call(ShowShareEvent event) {
                onShowShareEvent(event);
            }

            public void onShowShareEvent(ShowShareEvent event) {
                // view is null before attachView and after detachView, so a ShowShareEvent
                // arriving then is dropped and opens nothing.
                if (view != null) {
                    view.showShareDialog();
                }
            }
        });
    }

    @Override
    public void attachView(ShareContract.View view) {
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

    @Override
    public Observable<ShareData> getShareData(ShareType type) {
        // No caching or threading here; the caller picks schedulers, as ShareDialog does with io
        // and the main thread.
        return component.fetchShareData(type);
    }
}
