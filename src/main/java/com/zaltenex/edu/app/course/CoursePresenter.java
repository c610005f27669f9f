/*
 * Decides when the course view shows a web page, driven by class events from SuiteService. A
 * listener registered in the constructor ends the page when class begins, or when login succeeds
 * with a teacher already present. It loads the live-state URL when class ends. attachView loads
 * the default state URL unless local chat is enabled. Every view call is null-checked, so events
 * that arrive before attachView or after detachView are dropped. destroy unregisters the listener.
 */
package com.zaltenex.edu.app.course;

import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;

public class CoursePresenter implements CourseContract.Presenter {
    private CourseContract.View view;

    private CourseService courseService;
    private SuiteService suiteService;
    private SuiteListener listener;

    public CoursePresenter(CourseService courseService, SuiteService suiteService) {
        this.courseService = courseService;
        this.suiteService = suiteService;
        listener = new SuiteListenerImpl() {
            @Override
            public void onClassBegin(long time) {
                // 上课了
                handleClassBegin();
            }

            @Override
            public void onClassEnd(int leftTime) {
                // 下课了
                beginClassApp();
            }

            @Override
            public void onLoginResp(boolean success, int errorCode, String errorMsg) {
                // A non-zero teacher uid after a successful login means class is already under
                // way, so it is handled the same as onClassBegin.
                if (success && CoursePresenter.this.suiteService.getTeacherUid() != 0) {
                    // 已有老师，按已上课处理
                    handleClassBegin();
                }
            }
        };
        this.suiteService.addListener(listener);
    }

    private void handleClassBegin() {
        endView();
    }

    @Override
    public void destroy() {
        suiteService.removeListener(listener);
        listener = null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    private void beginClassApp() {
        // beginClassApp and beginDefaultApp differ only in which CourseService URL they pass to
        // beginView.
        beginView(courseService.getLiveStateUrl());
    }

    private void beginDefaultApp() {
        beginView(courseService.getStateUrlForLiveState());
    }

    @Override
    public void attachView(CourseContract.View view) {
        this.view = view;
        // When local chat is enabled nothing is loaded here, and the view stays as it is until a
        // class-end event loads a page.
        if (!courseService.isLocalChatEnabled()) {
            beginDefaultApp();
        }
    }

    private void beginView(String url) {
        if (view != null) {
            view.beginApp(url);
        }
    }

    private void endView() {
        if (view != null) {
            view.endApp();
        }
    }

}
