/*
 * Turns mic permission events from the RxBus into show or hide calls on the attached view. The
 * subscription starts in the constructor, before any view is attached, and lasts until
 * RxPresenter's getObservable() emits. The view reference lives only between attachView and
 * detachView; permission changes arriving outside that window are dropped and not remembered, so a
 * view attached later is not told the last known permission.
 */
package com.zaltenex.liveclass.module.miccontrol.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MicControlPresenter extends RxPresenter implements MicControlContract.Presenter {

    private MicControlContract.View view;

    public MicControlPresenter() {
        // Subscribe message: Mic permission changed
        RxBus.getDefault().toObservable(OnMicPermissionChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicPermissionChangedEvent>() {
                    @Override
                    public void call(OnMicPermissionChangedEvent event) {
                        onPermissionChanged(event);
                    }

                    public void onPermissionChanged(OnMicPermissionChangedEvent event) {
                        // With no view attached the event is ignored entirely, so the presenter
                        // keeps no record of the permission state.
                        if (view != null) {
                            if (event.getPermitted()) {
                                view.showPanel();
                            } else {
                                view.hidePanel();
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(MicControlContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
