/*
 * Listens to four class services and an RxBus event stream, and turns each failure into one call
 * on the attached FailHandleContract.View. Every listener is registered in the constructor, so
 * events start arriving before attachView, and any that come while no view is attached are dropped
 * rather than queued. Login and join-channel results are reported to StateReporter whether or not
 * a view exists. A drag notice stores its sub-channel id, which the view reads back through
 * getSubSid when the user confirms. destroy unregisters every listener and must be the last call.
 */
package com.zaltenex.liveclass.module.failhandle.view;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.StateReporter;
import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;
import com.zaltenex.liveclass.module.activity.message.LogoutIMEvent;
import com.zaltenex.liveclass.service.auth.AuthListener;
import com.zaltenex.liveclass.service.auth.AuthService;
import com.zaltenex.liveclass.service.lorlator.YYListener;
import com.zaltenex.liveclass.service.lorlator.YYListenerImpl;
import com.zaltenex.liveclass.service.lorlator.YYService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FailHandlePresenter extends RxPresenter implements FailHandleContract.Presenter {

    /**
     * Null until attachView and again after detachView; every callback checks it before use,
     * because service callbacks can fire at any time.
     */
    protected FailHandleContract.View view;
    private AuthService authService;
    private AuthListener authListener;
    private YYService yyService;
    private YYListener yyListener;
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    /**
     * Written only by onDragged and read by the view at click time; a newer drag notice replaces
     * the older id.
     */
    private long _subSid;

    public FailHandlePresenter(AuthService authService,
                               YYService yyService,
                               SuiteService suiteService,
                               WhiteboardService whiteboardService) {
        this.authService = authService;
        authListener = new AuthListener() {
            @Override
            public void onAuthSuccess(String username, String wareId, String stuSign, String classCode) {
                // Nothing
            }

            @Override
            public void onAuthFailed(int errCode, String username, String wareId, String message) {
                if (view != null) {
                    view.showAuthError(errCode, username, wareId, message);
                }
            }
        };
        // Registered before any view can be attached, so an auth failure that arrives first is
        // silently lost.
        authService.addListener(authListener);

        this.yyService = yyService;
        yyListener = new YYListenerImpl() {

            @Override
            public void onLoginResult(boolean isSuccess, int code, int udbRes, String msg) {
                // Reported before the view check so every login attempt is recorded, including
                // successful ones.
                StateReporter.report("HQ_CLASS_LOGIN_YY", isSuccess, code, "(respCode:" + code + ", udbRes: " + udbRes + ", msg: " + msg + ")");
                if (view == null) {
                    return;
                }
                if (!isSuccess) {
                    // code=0 弹出重连dialog, 其他错误弹登录错误
                    if (code == 0) {
                        view.showReconnectDialog();
                    } else {
                        // The view builds its text from the two codes, e.g. code 5 with udbRes 3
                        // shows "(5,3)".
                        view.showYyLoginError(code, udbRes, msg);
                    }
                }
            }

            @Override
            public void onJoinChannelResult(boolean success, int errId, String msg) {
                StateReporter.report("HQ_CLASS_JOIN_CHANNEL", success, errId, msg);
                if (view == null) {
                    return;
                }
                if (!success) {
                    // Only called on failure, so an errId of 0 reaching the view means a failed
                    // join, which the view maps to its own fixed message.
                    view.showJoinChannelError(errId, msg);
                }
            }

            @Override
            public void onDragged(long subSid) {
                // 重进直播间提示dialog
                _subSid = subSid;
                if (view != null) {
                    view.showReenterClassDialog();
                }
            }

            @Override
            public void onKicked(final int code, final String msg, boolean isForceLogin) {
                // Posted before and regardless of the view check, so the logout event goes out
                // even when no dialog can be shown.
                RxBus.getDefault().post(new LogoutIMEvent());
                if (view != null) {
                    if (isForceLogin) {
                        view.showForceLoginDialog(code, msg);
                    } else {
                        view.showQuitDialog(code, msg);
                    }
                }
            }

        };
        yyService.addListener(yyListener);

        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onStageChanged(int code) {
                // 非0视为登录套件失败
                if (code != 0) {
                    if (view != null) {
                        view.showLoginSuiteError(code);
                    }
                }
            }

            @Override
            public void onSuiteEmpty() {
                if (view != null) {
                    view.showReconnectDialog();
                }
            }
        };
        suiteService.addListener(suiteListener);

        this.whiteboardService = whiteboardService;
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onDisconnected() {
                CLog.info("FailHandlePresenter", "on whiteboard disconnected");
                try {
                    if (view != null
                            && FailHandlePresenter.this.suiteService.getAppId() == AppId.WHITEBOARD) {
                        view.showReconnectDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoginFailed(int code) {
                CLog.info("FailHandlePresenter", "login whiteboard fail " + code);
            }
        };
        whiteboardService.addListener(whiteboardListener);

        // Runs until the observable from getObservable() emits and hands events to the Android
        // main thread, so the dialog is always built on the UI thread even if the event was posted
        // elsewhere.
        RxBus.getDefault().toObservable(CheckReSendMessageEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckReSendMessageEvent>() {
                    @Override
                    public void call(CheckReSendMessageEvent checkReSendMessageEvent) {
                        if (view != null) {
                            view.showResendMessageDialog(checkReSendMessageEvent);
                        }
                    }
                });
    }

    @Override
    public void attachView(FailHandleContract.View view) {
        // Only stores the reference; failures that happened before this call are not replayed.
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        // Must run at most once: each service field is set to null below, so a second call would
        // throw on removeListener.
        super.destroy();

        authService.removeListener(authListener);
        authListener = null;
        authService = null;

        yyService.removeListener(yyListener);
        yyListener = null;
        yyService = null;

        suiteService.removeListener(suiteListener);
        suiteListener = null;
        suiteService = null;

        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
        whiteboardService = null;
    }

    @Override
    public long getSubSid() {
        return _subSid;
    }
}
