/*
 * Loads the teacher-info page into the view and shows or hides it as the portrait page changes. A
 * load happens only when the lesson id is nonzero, a view is attached and the component reports
 * teacher info as visible. attachView runs the first load and applies the current portrait page.
 * The onEventMainThread handlers repeat those steps for visibility changes, page changes and new
 * appraisals. The view reference is the shared state, and each path checks it for null, so events
 * that arrive after detachView do nothing.
 */
package com.zaltenex.edu.module.teacherinfo.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.liveclass.component.teacherinfo.event.TeacherInfoVisibleChangedEvent;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.teacherappraise.event.AddTeacherAppraiseEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

/**
 * 老师信息详情
 */
public class TeacherInfoPresenter extends EventPresenter implements TeacherInfoContract.Presenter {
    private EduLauncher launcher;
    private TeacherInfoComponent component;
    private ViewStateComponent viewState;
    private TeacherInfoContract.View view;

    public TeacherInfoPresenter(EduLauncher launcher, TeacherInfoComponent component, ViewStateComponent viewState) {
        this.launcher = launcher;
        this.component = component;
        this.viewState = viewState;
    }

    private void reloadAppraiseIfReady() {
        // These are the same three guards as loadTeacherInfo, so the page is asked to reload its
        // appraisals only under the conditions that let it load at all.
        if (component.getGreenLiveLessonId() == 0 || view == null || !component.isTeacherInfoVisible()) return;
        view.reloadAppraise();
    }

    @Override
    public void attachView(TeacherInfoContract.View view) {
        this.view = view;
        loadTeacherInfo();
        // The page already current at attach time is applied here, because a page-change event
        // sent before the view existed was dropped by the null check.
        handlePortraitPage(viewState.getPortraitPage());
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        // From here on every handler sees null and becomes a no-op until the next attachView.
        view = null;
    }

    public void onEventMainThread(AddTeacherAppraiseEvent event) {
        if (view != null) {
            view.addAppraise();
        }
    }

    public void onEventMainThread(TeacherInfoVisibleChangedEvent event) {
        // This reruns the guarded load, so a change to hidden loads nothing and leaves the page as
        // it was.
        loadTeacherInfo();
    }

    private void loadTeacherInfo() {
        long groupId = component.getGreenLiveLessonId();
        if (groupId == 0 || view == null || !component.isTeacherInfoVisible()) return;
        // The lesson id is passed as groupId, next to the launcher's app id, version, org id and
        // token.
        view.loadView(launcher.getAppId(), launcher.getAppVersion(), launcher.getOrgId(),
                groupId, launcher.getAppToken());
    }

    public void onEventMainThread(OnPortraitPageChangedEvent event) {
        handlePortraitPage(event.getPortraitPage());
    }

    private void handlePortraitPage(PortraitPage page) {
        if (view != null) {
            if (page == PortraitPage.TeacherInfo) {
                view.showView();
                // Entering the teacher-info page also refreshes the appraisals shown by the
                // already loaded page.
                reloadAppraiseIfReady();
            } else {
                view.hideView();
            }
        }
    }
}
