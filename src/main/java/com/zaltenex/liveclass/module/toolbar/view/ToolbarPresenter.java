/*
 * Feeds the toolbar view from four RxBus event streams, each delivered on the main thread and
 * forwarded only while a view is attached. The constructor subscribes once. attachView stores the
 * view and loads the current signal, quality and courseware-download state from the components.
 * detachView clears the reference, so later events are dropped until a view attaches again. Share
 * availability comes from the launcher's live-log flag.
 */
package com.zaltenex.liveclass.module.toolbar.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.component.courseware.CoursewareComponent;
import com.zaltenex.liveclass.component.courseware.message.OnCoursewareDownloadVisibleChangedEvent;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.component.videoquality.message.ShowPortraitVideoQualityEvent;
import com.zaltenex.liveclass.module.signal.SignalComponent;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualityChangeEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ToolbarPresenter extends RxPresenter implements ToolbarContract.Presenter {
    /**
     * Null while no view is attached; every event handler checks it before use.
     */
    private ToolbarContract.View toolbarView;

    private SignalComponent signalComponent;
    private QualityComponent qualityComponent;
    private CoursewareComponent coursewareComponent;

    private LiveClassLauncher launcher;

    public ToolbarPresenter(SignalComponent signalComponent
            , QualityComponent qualityComponent
            , CoursewareComponent coursewareComponent
            , LiveClassLauncher launcher) {
        this.signalComponent = signalComponent;
        this.qualityComponent = qualityComponent;
        this.coursewareComponent = coursewareComponent;
        this.launcher = launcher;

        // Each subscription ends when RxPresenter's getObservable() emits, not on detach.
        // observeOn moves delivery to the main thread because the handlers touch views.
        RxBus.getDefault().toObservable(OnSignalLevelChangedEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSignalLevelChangedEvent>() {
                    @Override
                    public void call(OnSignalLevelChangedEvent ev) {
                        onSignalLevelChanged(ev);
                    }

                    void onSignalLevelChanged(OnSignalLevelChangedEvent ev) {
                        // Events that arrive with no view attached are dropped. attachView reloads
                        // the current values, so nothing is lost across a detach.
                        if (toolbarView != null) {
                            toolbarView.showSignalLevel(ev.getLevel());
                        }
                    }
                });
        // Reflects a change in video quality by checking the matching quality button in the view.
        RxBus.getDefault().toObservable(OnVideoQualityChangeEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoQualityChangeEvent>() {
                    @Override
                    public void call(OnVideoQualityChangeEvent ev) {
                        onVideoQualityChanged(ev);
                    }

                    void onVideoQualityChanged(OnVideoQualityChangeEvent ev) {
                        if (toolbarView != null) {
                            toolbarView.showQualityLevel(ev.getLevel());
                        }
                    }
                });

        // An external request to open the quality selection panel in the view.
        RxBus.getDefault().toObservable(ShowPortraitVideoQualityEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowPortraitVideoQualityEvent>() {
                    @Override
                    public void call(ShowPortraitVideoQualityEvent ev) {
                        onShowPortraitVideoQuality(ev);
                    }

                    void onShowPortraitVideoQuality(ShowPortraitVideoQualityEvent ev) {
                        if (toolbarView != null) {
                            toolbarView.showQualityPanel();
                        }
                    }
                });

        // Shows or hides only the download button, not the layout around it.
        RxBus.getDefault().toObservable(OnCoursewareDownloadVisibleChangedEvent.class).takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnCoursewareDownloadVisibleChangedEvent>() {
                    @Override
                    public void call(OnCoursewareDownloadVisibleChangedEvent ev) {
                        onCoursewareDownloadVisibleChanged(ev);
                    }

                    void onCoursewareDownloadVisibleChanged(OnCoursewareDownloadVisibleChangedEvent ev) {
                        if (toolbarView != null) {
                            toolbarView.setDownloadVisible(ev.isVisible());
                        }
                    }
                });
    }

    @Override
    public void attachView(ToolbarContract.View view) {
        // The view is seeded with the current component state, so it is correct without waiting
        // for the next change event. ToolbarView calls this only after it has looked up all its
        // widgets.
        toolbarView = view;

        toolbarView.showSignalLevel(signalComponent.getSignalLevel());
        toolbarView.showQualityLevel(qualityComponent.getLevel());
        toolbarView.setDownloadVisible(coursewareComponent.isCoursewareVisible());
    }

    @Override
    public void detachView() {
        // After this, subscriptions stay alive but their handlers do nothing.
        toolbarView = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isShareEnabled() {
        // Sharing is shown only when the launcher has live logging enabled.
        return launcher.isEnableLiveLog();
    }
}
