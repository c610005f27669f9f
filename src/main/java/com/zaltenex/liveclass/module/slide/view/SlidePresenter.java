/*
 * Controls whether the side panel is shown, reacting to three RxBus events observed on the main
 * thread: orientation changes, app position count changes, and explicit show or hide requests.
 * Orientation and position count are cached in fields because the other handlers depend on them.
 * Outside landscape the panel is only ever hidden by an orientation change; the other two handlers
 * do nothing there. Every handler checks for an attached view and otherwise just updates the
 * cached state, and all subscriptions last until getObservable() emits.
 */
package com.zaltenex.liveclass.module.slide.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.AppControl;
import com.zaltenex.liveclass.app.common.message.OnAppPositionCountChangedEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.module.slide.message.SetSlideVisibilityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SlidePresenter extends RxPresenter implements SlideContract.Presenter {

    private SlideContract.View view;

    /**
     * Null until the first orientation event, so the count and request handlers, which compare it
     * to Landscape, do nothing before then.
     */
    private ScreenOrientation screenOrientation;
    /**
     * Starts at 0 and is read only in the count handler right after being set.
     */
    private int positionCount;

    private AppControl appControl;

    public SlidePresenter(AppControl appControl) {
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
                        SlidePresenter.this.screenOrientation = event.getScreenOrientation();
                        if (view != null) {
                            // Orientation changes move the panel without animation; landscape
                            // shows it only if appControl reports the second slot occupied, any
                            // other orientation hides it.
                            if (screenOrientation == ScreenOrientation.Landscape && appControl.isSecondSlotOccupied()) {
                                view.showSlide(false);
                            } else {
                                view.hideSlide(false);
                            }
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnAppPositionCountChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAppPositionCountChangedEvent>() {
                    @Override
                    public void call(OnAppPositionCountChangedEvent o) {
                        onPositionCountChanged(o);
                    }

                    public void onPositionCountChanged(OnAppPositionCountChangedEvent event) {
                        SlidePresenter.this.positionCount = event.getPositionCount();
                        if (view != null) {
                            // Outside landscape the new count is cached but the panel is left
                            // where it is.
                            if (SlidePresenter.this.screenOrientation == ScreenOrientation.Landscape) {
                                // Example: a count of 2 gives shouldShow true, so a hidden panel
                                // slides in animated; a count of 1 or 0 hides it. When the panel
                                // already matches, nothing is called, so the view posts no
                                // redundant OnSlideVisibilityChangedEvent.
                                boolean shouldShow = SlidePresenter.this.positionCount > 1;
                                if (shouldShow != view.isSlideShown()) {
                                    if (shouldShow) {
                                        // 位置数大于1，显示
                                        SlidePresenter.this.view.showSlide(true);
                                    } else {
                                        // 否则隐藏
                                        SlidePresenter.this.view.hideSlide(true);
                                    }
                                }
                            }
                        }
                    }
                });

        RxBus.getDefault().toObservable(SetSlideVisibilityEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetSlideVisibilityEvent>() {
                    @Override
                    public void call(SetSlideVisibilityEvent o) {
                        onSlideVisibilitySet(o);
                    }

                    public void onSlideVisibilitySet(SetSlideVisibilityEvent event) {
                        if (view != null) {
                            // Requests such as the reopen button's are ignored outside landscape;
                            // unlike the count handler there is no isSlideShown check, so a
                            // matching request still reaches the view and still posts a visibility
                            // event.
                            if (screenOrientation == ScreenOrientation.Landscape) {
                                boolean animated = event.isAnimated();
                                if (event.isVisible()) {
                                    view.showSlide(animated);
                                } else {
                                    view.hideSlide(animated);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(SlideContract.View view) {
        // Attaching pushes no state; the view keeps its current position until the next event
        // arrives.
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        appControl = null;
    }

}
