/*
 * Keeps the tool bar view in step with the signal, quality and courseware components. attachView
 * copies each current value in, and bus events update them one at a time afterwards. Events that
 * arrive with no view attached are dropped, and the next attach reads the values again.
 */
package com.zaltenex.edu.module.toolbar.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.videoquality.QualityComponent;
import com.zaltenex.edu.module.signal.SignalComponent;
import com.zaltenex.edu.module.videoquality.message.OnVideoQualityChangeEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.liveclass.component.courseware.message.OnCoursewareDownloadVisibleChangedEvent;
import com.zaltenex.liveclass.component.videoquality.message.ShowPortraitVideoQualityEvent;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;

/**
 * The edu class's portrait tool bar (the live class's ToolbarView): signal level, video quality
 * and the courseware download button, from the edu components.
 */
public class ToolbarPresenter extends EventPresenter
        implements com.zaltenex.liveclass.module.toolbar.view.ToolbarContract.Presenter {
    private com.zaltenex.liveclass.module.toolbar.view.ToolbarContract.View view;
    private final SignalComponent signalComponent;
    private final QualityComponent qualityComponent;
    private final CoursewareComponent coursewareComponent;
    private final EduLauncher launcher;

    public ToolbarPresenter(SignalComponent signalComponent, QualityComponent qualityComponent,
                            CoursewareComponent coursewareComponent, EduLauncher launcher) {
        this.signalComponent = signalComponent;
        this.qualityComponent = qualityComponent;
        this.coursewareComponent = coursewareComponent;
        this.launcher = launcher;
    }

    @Override
    public void attachView(com.zaltenex.liveclass.module.toolbar.view.ToolbarContract.View view) {
        this.view = view;
        // Without this seeding, a view attached later would show nothing until the next change
        // event of each kind.
        view.showSignalLevel(signalComponent.getLevel());
        view.showQualityLevel(qualityComponent.getQualityLevel());
        view.setDownloadVisible(coursewareComponent.isDownloadVisible());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean isShareEnabled() {
        return launcher.isLogEnabled();
    }

    public void onEventMainThread(OnSignalLevelChangedEvent event) {
        if (view != null) {
            view.showSignalLevel(event.getLevel());
        }
    }

    /**
     * The level is passed on from the event as it is; no range check is done here.
     */
    public void onEventMainThread(OnVideoQualityChangeEvent event) {
        if (view != null) {
            view.showQualityLevel(event.getLevel());
        }
    }

    /**
     * Opening the quality panel is an action, not state, so with no view attached the request is
     * lost and attach does not replay it.
     */
    public void onEventMainThread(ShowPortraitVideoQualityEvent event) {
        if (view != null) {
            view.showQualityPanel();
        }
    }

    public void onEventMainThread(OnCoursewareDownloadVisibleChangedEvent event) {
        // The event's flag replaces the value that was read at attach.
        if (view != null) {
            view.setDownloadVisible(event.isVisible());
        }
    }
}
