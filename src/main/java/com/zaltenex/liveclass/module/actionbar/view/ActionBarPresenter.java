/*
 * Feeds the action bar from several sources: a media listener for the count, bus events for the
 * whiteboard thumb, microphone, assistant and rank list, and direct reads from the components when
 * a view attaches. Subscriptions are made once in the constructor and run whether or not a view is
 * attached. Each handler checks for a null view, so events that arrive while detached are dropped,
 * and attachView re-reads mic, assistant and rank state to catch up. The media listener lives
 * until destroy removes it.
 */
package com.zaltenex.liveclass.module.actionbar.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.assistant.AssistantComponent;
import com.zaltenex.liveclass.component.assistant.message.OnAssistantStateChangeEvent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ActionBarPresenter extends RxPresenter implements ActionBarContract.Presenter {

    private ActionBarContract.View view;
    private CourseService courseService;
    private MicComponent micComponent;
    private AssistantComponent assistantComponent;
    private MediaService mediaService;
    private MediaListener mediaListener;
    private RankComponent rankComponent;

    /**
     * The media listener is registered here, before any view exists, and only destroy removes it.
     */
    public ActionBarPresenter(MediaService mediaService,
                              CourseService courseService,
                              MicComponent micComponent,
                              AssistantComponent assistantComponent,
                              RankComponent rankComponent) {
        this.mediaService = mediaService;
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                updateCount(width, height);
            }
        };
        this.mediaService.addListener(mediaListener);
        this.courseService = courseService;
        this.micComponent = micComponent;
        this.assistantComponent = assistantComponent;
        this.rankComponent = rankComponent;

        // Each bus subscription is bounded by takeUntil(getObservable()).
        RxBus.getInstance().toObservable(OnWhiteboardThumbVisibleEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnWhiteboardThumbVisibleEvent>() {
                    @Override
                    public void call(OnWhiteboardThumbVisibleEvent event) {
                        // The thumbnail and the thumb button are shown oppositely: when the
                        // thumbnail reports hidden, the button is shown, and a request to show the
                        // thumbnail hides it. The other values are ignored.
                        if (!event.isVisible()) {
                            setWhiteboardThumbVisible(true);
                        }
                    }
                });
        RxBus.getInstance().toObservable(SetWhiteboardThumbVisibleEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetWhiteboardThumbVisibleEvent>() {
                    @Override
                    public void call(SetWhiteboardThumbVisibleEvent event) {
                        if (event.isVisible()) {
                            setWhiteboardThumbVisible(false);
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnMicPermissionChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicPermissionChangedEvent>() {
                    @Override
                    public void call(OnMicPermissionChangedEvent event) {
                        if (view != null) {
                            if (event.getPermitted()) {
                                view.showMicPermission();
                            } else {
                                view.hideMicPermission();
                            }
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnMicStateChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicStateChangedEvent>() {
                    @Override
                    public void call(OnMicStateChangedEvent event) {
                        if (view != null) {
                            MicState state = event.getState();
                            // States other than Open, Close and Disable leave the view unchanged.
                            if (state == MicState.Open) {
                                view.showMicOpen();
                            } else if (state == MicState.Close) {
                                view.showMicClose();
                            } else if (state == MicState.Disable) {
                                view.showMicDisabled();
                            }
                        }
                    }
                });
        // This subscription and the rank one have no observeOn, so they call the view on the
        // thread that delivers the event, unlike the four above.
        RxBus.getInstance().toObservable(OnAssistantStateChangeEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<OnAssistantStateChangeEvent>() {
                    @Override
                    public void call(OnAssistantStateChangeEvent event) {
                        updateAssistantView(event.getAssistantState());
                    }
                });
        RxBus.getInstance().toObservable(RankListSwitchEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1<RankListSwitchEvent>() {
                    @Override
                    public void call(RankListSwitchEvent event) {
                        if (view != null) {
                            view.setRankListVisible(event.isVisible());
                        }
                    }
                });
    }

    @Override
    public void attachView(ActionBarContract.View view) {
        // The view must be non-null, because the rank call below dereferences it without a check.
        // Current state is read here since events posted while no view was attached were dropped;
        // thumb visibility and the count are not re-read and wait for their next event.
        this.view = view;
        updateMicView();
        updateAssistantView(assistantComponent.getAssistantState());
        this.view.setRankListVisible(rankComponent.isRankListVisible());
    }

    @Override
    public void detachView() {
        // Subscriptions stay active after detaching; their handlers just skip the view until one
        // is attached again.
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the listener added in the constructor; clearing the field drops the
        // reference.
        mediaService.removeListener(mediaListener);
        mediaListener = null;
    }

    private void updateMicView() {
        if (view != null) {
            // Open takes precedence over speakable, and a mic that is neither is shown as
            // disabled.
            if (micComponent.isMicOpen()) {
                view.showMicOpen();
            } else if (micComponent.isSpeakable()) {
                view.showMicClose();
            } else {
                view.showMicDisabled();
            }
        }
    }

    private void updateAssistantView(AssistantState state) {
        if (view != null) {
            // The state must be non-null; both the attach path and the event path pass it straight
            // through.
            view.setAssistantState(state.isReady(), state.isVisible());
        }
    }

    /**
     * Also called from the two thumbnail handlers; does nothing while no view is attached.
     */
    public void setWhiteboardThumbVisible(boolean visible) {
        if (view != null) {
            view.setThumbVisible(visible);
        }
    }

    private void updateCount(int lessonMode, int count) {
        // The count is shown only when lessonMode equals the course's current lesson mode. With a
        // video size of 2 by 35, 35 is shown only if getLessonMode() returns 2.
        if (view != null && lessonMode == courseService.getLessonMode()) {
            view.setCount(count);
        }
    }
}
