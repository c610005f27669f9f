/*
 * Connects the whiteboard view to the suite and whiteboard services. Listeners registered in the
 * constructor turn service callbacks into loading, failure and end-of-app calls on the view, and
 * bus events for the toolbar, the app in use and teacher video decide when the view begins or
 * ends. Three pieces of state are shared across these paths: loginFailed gates re-login,
 * pendingResume marks that the whiteboard stepped aside for teacher video, and frame holds the
 * last reported frame that drives main-display switching. Every view call is guarded by a null
 * check, so nothing visible happens before attachView or after detachView, and destroy unregisters
 * both listeners.
 */
package com.zaltenex.edu.app.whiteboard;

import com.zaltenex.liveclass.AppId;
import com.zaltenex.edu.CLog;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.camera.message.HideTeacherCamearViewEvent;
import com.zaltenex.edu.app.camera.message.ShowVideoEvent;
import com.zaltenex.edu.app.camera.message.StopVideoEvent;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.edu.app.common.message.OnAppUsingEvent;
import com.zaltenex.edu.module.toolbar.view.event.ShowToolbarEvent;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import de.greenrobot.event.EventBus;

public class WhiteboardPresenter extends EventPresenter implements WhiteboardContract.Presenter {

    private static final String TAG = "WhiteboardPresenter";

    private CourseService courseService;
    private SuiteListener suiteListener;
    private SuiteService suiteService;
    private WhiteboardContract.View view;
    private WhiteboardListener whiteboardListener;
    private WhiteboardService whiteboardService;

    /**
     * True after updateDisplay posted a Teacher main display for frame 5, so the next update with
     * any other frame posts Other once and clears it.
     */
    private boolean mainDisplayTeacher = false;
    /**
     * Set on state 0 or onLoginFail and cleared on state 4, on any frame, or at class end, but
     * only while a view is attached; loginWhiteboardService logs in again only while this is true.
     */
    private boolean loginFailed = false;
    /**
     * Set when a teacher ShowVideoEvent ends the app at frame 5; cleared when updateDisplay or a
     * teacher StopVideoEvent begins the app again, or at class end.
     */
    private boolean pendingResume = false;
    /**
     * Last frame passed to onGoFrame; starts at 0, which matches neither branch in updateDisplay.
     */
    private int frame;

    public WhiteboardPresenter(SuiteService suiteService, WhiteboardService whiteboardService,
                               CourseService courseService) {
        this.courseService = courseService;

        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onClassEnd(int code) {
                // Only the login and resume flags are cleared; frame and mainDisplayTeacher keep
                // their values into the next class.
                resetState();
                if (view != null) {
                    view.endApp();
                }
            }
        };
        this.suiteService.addListener(suiteListener);

        this.whiteboardService = whiteboardService;
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onStateChange(int oldState, int newState) {
                // Only states 4 and 0 change anything, and only while a view is attached; all
                // other states are ignored.
                if (newState == 4) {
                    if (view != null) {
                        loginFailed = false;
                        view.hideLoading();
                    }
                } else if (newState == 0) {
                    if (view != null) {
                        loginFailed = true;
                        view.showLoginFail();
                    }
                }
            }

            @Override
            public void onWhiteboardClose() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onGoFrame(String type, int frame) {
                CLog.info(TAG, "onGoFrame " + type + "," + frame);
                // The qualified name is needed because the parameter shadows the field.
                WhiteboardPresenter.this.frame = frame;

                // The display is updated before loading is hidden, so a pending resume can begin
                // the app during this callback.
                updateDisplay();

                if (view != null) {
                    loginFailed = false;
                    view.hideLoading();
                }
            }

            @Override
            public void onLoginFail(int reason) {
                CLog.info(TAG, "login whiteboard fail " + reason);
                if (view != null) {
                    loginFailed = true;
                    view.showLoginFail();
                }
            }
        };
        this.whiteboardService.addListener(whiteboardListener);
    }

    private void updateDisplay() {
        if (view == null) {
            return;
        }

        // The frame is still recorded, but no display change happens unless the whiteboard is the
        // suite's current app and local chat is enabled.
        if (suiteService.getAppId() != AppId.Whiteboard || !courseService.isLocalChatEnabled()) {
            return;
        }

        if (pendingResume) {
            EventBus.getDefault().post(new HideTeacherCamearViewEvent());

            view.beginApp();

            pendingResume = false;
        }

        // For example, frame 5 posts Teacher and sets the flag; a later frame 1 first posts Other
        // and clears the flag, then posts Other again if the view is not in the main slot.
        if (mainDisplayTeacher && frame != 5) {
            EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Other));

            mainDisplayTeacher = false;
        }

        if (frame == 1) {
            if (view.getAppSlot() != AppSlot.Main) {
                EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Other));
            }
        } else if (frame == 5) {
            EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
            mainDisplayTeacher = true;
        }
    }

    private void resetState() {
        loginFailed = false;
        pendingResume = false;
    }

    @Override
    public void destroy() {
        super.destroy();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    @Override
    public void attachView(WhiteboardContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    @Override
    public void loginWhiteboardService() {
        // Logging in is a no-op unless the last attempt failed.
        if (whiteboardService != null) {
            if (loginFailed) {
                whiteboardService.login();
            }
        }
    }

    public void onEventMainThread(ShowToolbarEvent event) {
        if (loginFailed) {
            loginWhiteboardService();
        }
    }

    public void onEventMainThread(OnAppUsingEvent event) {
        // AppId.None is ignored, so the view keeps whatever begin or end state it had.
        if (event.getAppId() == AppId.None) {
            return;
        }

        if (view != null) {
            // While pendingResume is set the whiteboard stays ended, even when it becomes the app
            // in use.
            if (event.getAppId() != AppId.Whiteboard || pendingResume) {
                view.endApp();
            } else {
                view.beginApp();
            }
        }
    }

    public void onEventMainThread(StopVideoEvent event) {
        // Only a stopped teacher video resumes the app, and only if it was set aside and local
        // chat is enabled.
        if (event.isTeacher && view != null && pendingResume && courseService.isLocalChatEnabled()) {
            pendingResume = false;

            view.beginApp();
            EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Other));
        }
    }

    public void onEventMainThread(ShowVideoEvent event) {
        if (event.isTeacher && view != null) {
            // Teacher video goes to the main display when this view holds the main slot and no app
            // is in use.
            if (view.getAppSlot() == AppSlot.Main
                    && suiteService.getAppId() == AppId.None) {
                EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
            }

            // At frame 5 the whiteboard yields to the teacher video and is marked for resume,
            // which a later onGoFrame or teacher StopVideoEvent completes.
            if (frame == 5) {
                if (view.getAppSlot() == AppSlot.Main) {
                    EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
                }
                view.endApp();
                pendingResume = true;
            }
        }
    }
}
