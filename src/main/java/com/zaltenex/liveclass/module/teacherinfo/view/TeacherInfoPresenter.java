/*
 * Drives the teacher info page from three sources: portrait page changes from RxBus, visibility
 * changes and appraise additions from EventBus, and attachView. A page change shows or hides the
 * view, and showing also asks the page to reload its appraise state. Info loads need a nonzero
 * lesson id, an attached view and the component reporting the info as shown. Both bus
 * subscriptions start in the constructor; the EventBus one ends in destroy.
 */
package com.zaltenex.liveclass.module.teacherinfo.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.liveclass.component.teacherinfo.event.TeacherInfoVisibleChangedEvent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.teacherappraise.event.AddTeacherAppraiseEvent;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

public class TeacherInfoPresenter extends RxPresenter implements TeacherInfoContract.Presenter {

    private TeacherInfoContract.View view;
    private LiveClassLauncher launcher;
    private TeacherInfoComponent teacherInfoComponent;
    private ViewStateComponent viewStateComponent;

    public TeacherInfoPresenter(LiveClassLauncher launcher,
                                TeacherInfoComponent teacherInfoComponent,
                                ViewStateComponent viewStateComponent) {
        this.launcher = launcher;
        this.teacherInfoComponent = teacherInfoComponent;
        this.viewStateComponent = viewStateComponent;

        // The RxBus subscription ends when getObservable() emits, through takeUntil; because
        // Action1 is raw, call must cast each item.
        RxBus.getDefault().toObservable(OnPortraitPageChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        forwardPageChanged((OnPortraitPageChangedEvent) event);
                    }

                    public void forwardPageChanged(OnPortraitPageChangedEvent event) {
                        onPortraitPageChanged(event.getPortraitPage());
                    }
                });

        EventBus.getDefault().register(this);
    }

    @Override
    public void attachView(TeacherInfoContract.View view) {
        // Replays the current state on attach: the info page is loaded, then the view is shown or
        // hidden for the page already selected, because page events sent while no view was
        // attached were dropped.
        this.view = view;
        updateTeacherInfo();
        onPortraitPageChanged(viewStateComponent.getPage());
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, so the web view's JavaScript call runs there even
     * when the event is posted from the dialog's web client.
     */
    public void onEventMainThread(AddTeacherAppraiseEvent event) {
        if (null != view) {
            view.addAppraise();
        }
    }

    /**
     * Every visibility change reruns the load check, so the page loads again each time the info is
     * reported as shown, not only the first time.
     */
    public void onEventMainThread(TeacherInfoVisibleChangedEvent event) {
        updateTeacherInfo();
    }

    private void updateTeacherInfo() {
        long lessonId = teacherInfoComponent.getLessonId();
        // A lesson id of 0 skips the load, as does a missing view or hidden info.
        if (lessonId != 0
                && view != null
                && teacherInfoComponent.isTeacherInfoShown()) {
            view.loadTeacherInfo(launcher.getAppId(), launcher.getAppVer(),
                    launcher.getOrgId(), lessonId, launcher.getAppToken());
        }
    }

    /**
     * Uses the same three guards as updateTeacherInfo, so the page is only asked to reload its
     * appraise state when it could have been loaded.
     */
    private void reloadAppraise() {
        long lessonId = teacherInfoComponent.getLessonId();
        if (lessonId != 0
                && view != null
                && teacherInfoComponent.isTeacherInfoShown()) {
            view.reloadAppraise();
        }
    }

    private void onPortraitPageChanged(PortraitPage page) {
        if (view != null) {
            if (page == PortraitPage.TeacherInfo) {
                view.showView();
                reloadAppraise();
            } else {
                view.hideView();
            }
        }
    }
}
