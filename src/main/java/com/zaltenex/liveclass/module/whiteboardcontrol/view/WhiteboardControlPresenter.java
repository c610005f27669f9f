/*
 * Shows or hides the permission prompt by watching whiteboard permission messages on the bus: a
 * permission carrying flag value 2 triggers the view's showControls, any other permission triggers
 * hideControls. The subscription is made once in the constructor, is delivered on the Android main
 * thread, and ends when getObservable() emits. attachView and detachView only swap the target
 * view.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.WhiteboardPermissionChangedEvent;
import com.zaltenex.whiteboard.WhiteboardAuth;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WhiteboardControlPresenter extends RxPresenter implements WhiteboardControlContract.Presenter {
    private WhiteboardControlContract.View view;

    /**
     * A message that arrives while no view is attached is dropped, and attachView does not replay
     * the last permission, so a newly attached view waits for the next change.
     */
    public WhiteboardControlPresenter() {
        // 订阅白板权限变化
        RxBus.getInstance().toObservable(WhiteboardPermissionChangedEvent.class).takeUntil(getObservable()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WhiteboardPermissionChangedEvent>() {
            @Override
            public void call(WhiteboardPermissionChangedEvent whiteboardPermissionChangedEvent) {
                onPermissionChanged(whiteboardPermissionChangedEvent);
            }

            public void onPermissionChanged(WhiteboardPermissionChangedEvent changedEvent) {
                if (view != null) {
                    if (WhiteboardAuth.hasFlag(changedEvent.getPermission(), 2L)) {
                        view.showControls();
                    } else {
                        view.hideControls();
                    }
                }
            }
        });
    }

    @Override
    public void attachView(WhiteboardControlContract.View view) {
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
