/*
 * Decides when the button that reopens the side panel is visible, driven only by RxBus events. It
 * subscribes to orientation changes and side-panel visibility changes, observes both on the
 * Android main thread, and keeps both subscriptions until the observable from getObservable()
 * emits. Orientation is cached in a field because visibility events carry none. The button appears
 * only when the panel has just been hidden, the screen is landscape and appControl reports the
 * second slot occupied; any other visibility change, or leaving landscape, hides it.
 */
package com.zaltenex.liveclass.module.slide.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.AppControl;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SlideControlPresenter extends RxPresenter implements SlideControlContract.Presenter {

    private SlideControlContract.View view;

    /**
     * Last orientation seen on the bus; null until the first orientation event, so before that the
     * landscape check in the visibility handler fails and the button is hidden.
     */
    private ScreenOrientation screenOrientation;

    private AppControl appControl;

    public SlideControlPresenter(AppControl appControl) {
        this.appControl = appControl;

        RxBus.getDefault().toObservable(OnScreenOrientationChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnScreenOrientationChangedEvent>() {
                    @Override
                    public void call(OnScreenOrientationChangedEvent o) {
                        onOrientationChanged(o);
                    }

                    public void onOrientationChanged(OnScreenOrientationChangedEvent event) {
                        SlideControlPresenter.this.screenOrientation = event.getScreenOrientation();
                        // The orientation is stored even with no view attached, so later
                        // visibility events use it; entering landscape never shows the button
                        // here, only a visibility event can.
                        if (view != null) {
                            // 非横屏时隐藏
                            if (SlideControlPresenter.this.screenOrientation != ScreenOrientation.Landscape) {
                                view.hide();
                            }
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnSlideVisibilityChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                    @Override
                    public void call(OnSlideVisibilityChangedEvent o) {
                        onSlideVisibilityChanged(o);
                    }

                    public void onSlideVisibilityChanged(OnSlideVisibilityChangedEvent event) {
                        if (view != null) {
                            // 侧边栏隐藏且横屏时显示按钮
                            if (!event.isVisible() && screenOrientation == ScreenOrientation.Landscape && appControl.isSecondSlotOccupied()) {
                                // Example: the panel is hidden in landscape with the second slot
                                // occupied, so the button shows; the same event in portrait, or
                                // any event reporting the panel shown, hides it.
                                view.show();
                            }
                            // 否则隐藏按钮
                            else {
                                view.hide();
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(SlideControlContract.View view) {
        this.view = view;
        // A newly attached view starts hidden and stays so until the next qualifying visibility
        // event, even if the panel is already hidden in landscape.
        this.view.hide();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the AppControl reference after the base presenter's cleanup.
        appControl = null;
    }

}
