/*
 * Decides whether the desk-share panel is shown and which stream it plays. Media playback progress
 * for the desk-share media type stores the latest uid and stream id. Suite stage changes, bus
 * events about apps in use and explicit refresh calls all funnel into updateState. updateState
 * shows the view and plays the stored stream when the current app id is DESK_SHARE, and hides it
 * otherwise. Service listeners are added in the constructor and removed in destroy. Bus
 * subscriptions end through takeUntil on the presenter's own observable, and nothing reaches the
 * screen while no view is attached.
 */
package com.zaltenex.liveclass.app.deskshare;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class DeskSharePresenter extends RxPresenter implements DeskShareContract.Presenter {

    private DeskShareContract.View view;

    private MediaService mediaService;
    private MediaListener mediaListener;
    private SuiteService suiteService;
    private SuiteListener suiteListener;

    /**
     * Last stream reported for desk share. A streamId of zero means none has been reported yet, so
     * updateState shows the panel without starting video.
     */
    private long uid;
    private long streamId;

    public DeskSharePresenter(MediaService mediaService, SuiteService suiteService) {
        this.mediaService = mediaService;
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onPlaybackProgress(long uid, long streamId, long duration, int mediaType, int state) {
                // Arguments are reordered to match onMediaChanged's parameter order.
                onMediaChanged(mediaType, state, uid, streamId);
            }
        };
        this.mediaService.addListener(mediaListener);

        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onStageChanged(int stage) {
                // Only stage 0 re-evaluates visibility, using the suite's current app id; other
                // stages are ignored.
                if (stage == 0) {
                    updateState(DeskSharePresenter.this.suiteService.getAppId());
                }
            }
        };
        this.suiteService.addListener(suiteListener);

        // The subscription is cut off by takeUntil when the presenter's lifecycle observable
        // emits, so no subscription handle is kept.
        RxBus.getInstance().toObservable(OnAppUsingEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .filter(new Func1<OnAppUsingEvent, Boolean>() {
                    @Override
                    public Boolean call(OnAppUsingEvent event) {
                        // Events whose using count equals AppId.NONE are dropped. Any other value
                        // goes to updateState as an app id, so the panel stays visible only if
                        // that value is DESK_SHARE.
                        return event.getUsingCount() != AppId.NONE;
                    }
                })// if other app is in using, hide myself
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnAppUsingEvent>() {
                    @Override
                    public void call(OnAppUsingEvent onAppUsingEvent) {
                        onAppUsing(onAppUsingEvent);
                    }

                    public void onAppUsing(OnAppUsingEvent event) {
                        updateState(event.getUsingCount());
                    }
                });
        RxBus.getInstance().toObservable(OnSlideVisibilityChangedEvent.class)
                .takeUntil(getObservable()) // 取消订阅
                .observeOn(AndroidSchedulers.mainThread()) // 转主线程
                .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                    @Override
                    public void call(OnSlideVisibilityChangedEvent event) {
                        onSlideVisibilityChanged(event);
                    }

                    public void onSlideVisibilityChanged(OnSlideVisibilityChangedEvent event) {
                        // Acts only while attached, outside the main slot and in landscape. A
                        // visible slide re-applies state through refresh; a hidden slide only
                        // stops the video and leaves the panel's visibility alone.
                        if (null != view
                                && view.getAppSlot() != AppSlot.Main
                                && view.getScreenOrientation() == ScreenOrientation.Landscape) {
                            if (event.isVisible()) {
                                refresh();
                            } else {
                                onSlideHidden();
                            }
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing the listeners stops service callbacks from reaching this presenter after
        // destroy.
        mediaService.removeListener(mediaListener);
        mediaListener = null;
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }

    @Override
    public void attachView(DeskShareContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // With view null every later updateState returns early, so events arriving after detach
        // are ignored rather than queued.
        this.view = null;
    }

    @Override
    public void refresh() {
        updateState(suiteService.getAppId());
    }

    private void onSlideHidden() {
        if (null != view) {
            view.stopVideo();
        }
    }

    private void onMediaChanged(int mediaType, int state, long uid, long streamId) {
        // Progress for other media types is ignored and leaves the stored stream untouched.
        if (mediaType == AppId.DESK_SHARE) {
            this.uid = uid;
            this.streamId = streamId;
            // Visibility still comes from the suite's app id, not from this event, so a stream can
            // be stored while the panel stays hidden.
            updateState(suiteService.getAppId());
        }
    }

    private void updateState(int appId) {
        if (null == view) {
            return;
        }
        if (appId == AppId.DESK_SHARE) {
            view.show();
            // Example: after progress with uid 5 and streamId 9, a DESK_SHARE app id calls show
            // and then showVideo(5, 9). Before any progress arrives, only show runs.
            if (streamId != 0) {
                view.showVideo(uid, streamId);
            }
        } else {
            view.hide();
        }
    }
}
