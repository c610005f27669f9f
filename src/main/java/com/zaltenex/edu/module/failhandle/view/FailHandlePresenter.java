/*
 * Turns connection, login and classroom failures into dialogs on an attached view. The constructor
 * registers one listener with each of four services, and destroy removes all four. The EventBus
 * handlers below react to message resend checks, bans, media failures and FailMsgEvent in the same
 * way. The view is set by attachView and cleared by detachView. Every callback checks it first, so
 * any failure reported while no view is attached is dropped rather than queued.
 */
package com.zaltenex.edu.module.failhandle.view;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerImpl;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.CLog;
import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.edu.service.growth.event.OnMediaFailEvent;
import com.zaltenex.edu.service.growth.event.OnUserBannedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerImpl;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import de.greenrobot.event.EventBus;

public class FailHandlePresenter extends EventPresenter implements FailHandleContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; each callback reads it at the moment the
     * failure arrives, so a late attach does not replay earlier failures.
     */
    protected FailHandleContract.View view;

    private InteractiveService interactiveService;
    private InteractiveListener interactiveListener;

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    private ClassRoomService classRoomService;
    private ClassRoomListener classRoomListener;

    public FailHandlePresenter(InteractiveService interactiveService, SuiteService suiteService,
                               WhiteboardService whiteboardService, ClassRoomService classRoomService) {
        this.interactiveService = interactiveService;
        // Only a failed interactive login reaches the view, as a retry prompt tagged with type 2.
        // The code is joined into the text, so code 5 yields a prompt ending in "5？".
        this.interactiveListener = new InteractiveListenerImpl() {
            @Override public void onLoginResp(boolean isLoginSuccess, int code, String msg) {
                if (!isLoginSuccess) {
                    if (view != null) {
                        view.showMessageRetry("连接互动失败，是否重试" + code + "？", 2);
                    }
                }
            }
        };
        this.interactiveService.addListener(interactiveListener);

        this.suiteService = suiteService;
        // Mirrors the interactive listener but tags the prompt with type 1; the view passes that
        // value back unchanged in RetryClassEvent, so the retry handler can tell which connection
        // failed.
        this.suiteListener = new SuiteListenerImpl() {
            @Override public void onLoginResp(boolean isLoginSuccess, int code, String msg) {
                if (!isLoginSuccess) {
                    if (view != null) {
                        view.showMessageRetry("连接课堂失败，是否重试" + code + "？", 1);
                    }
                }
            }
        };
        this.suiteService.addListener(suiteListener);

        this.whiteboardService = whiteboardService;
        // Whiteboard login failures are only logged at debug level and never shown to the user.
        this.whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onLoginFail(int error) {
                CLog.logDebug("FailHandlePresenter", "login whiteboard fail " + error);
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        this.classRoomService = classRoomService;
        // Every classroom failure here goes to showMessageFail with reenter disabled, so its
        // dialog offers only the quit action; leave reason 3 is the one case routed to the
        // reusable disconnect dialog instead.
        this.classRoomListener = new ClassRoomListenerImpl() {

            @Override
            public void onBeOther(String msg) {
                if (view != null) {
                    String message = msg;
                    view.showMessageFail(message, false);
                }
            }

            @Override public void onBekickOut(String msg) {
                CLog.logInfo("FailHandlePresenter", "onBekickOut:" + msg);
                if (view != null) {
                    view.showMessageFail("您已被移出房间（" + msg + "）", false);
                }
            }

            @Override public void onEnterClassroom(boolean success, String msg) {
                if (!success) {
                    if (view != null) {
                        view.showMessageFail(msg, false);
                    }
                }
            }

            @Override public void onLeaveClassroom(int reason) {
                if (view != null) {
                    // Reason 3 goes to onNetworkDisconnected, 1 and 2 each get a fixed message,
                    // and any other reason shows nothing.
                    if (reason == 3) {
                        view.onNetworkDisconnected();
                    } else if (reason == 1) {
                        view.showMessageFail("您已被移出房间", false);
                    } else if (reason == 2) {
                        view.showMessageFail("您已被禁止进入该房间", false);
                    }
                }
            }

            @Override
            public void onTokenExpire() {
                if (view != null) {
                    view.showMessageFail("用户中心token无效或已失效,请退出重新登录", false);
                }
            }

            @Override public void onLogin(boolean success, int errorCode, String errorMsg) {
                if (!success) {
                    // Failures with error code 1018 are suppressed entirely. A non-empty errorMsg
                    // is shown with the code in parentheses, e.g. "xyz(42)"; a null or empty one
                    // falls back to a fixed text plus the code.
                    if (view != null && errorCode != 1018) {
                        if (errorMsg != null && !errorMsg.equals("")) {
                            view.showMessageFail(errorMsg + "(" + errorCode + ")", false);
                        } else {
                            view.showMessageFail("登录信令失败(" + errorCode + ")", false);
                        }
                    }
                }
            }
        };
        this.classRoomService.addListener(classRoomListener);
    }

    @Override
    public void attachView(FailHandleContract.View view) {
        this.view = view;
    }

    /**
     * Unregisters each listener from its service and nulls both references so service callbacks
     * stop reaching this presenter; the view reference is left for detachView to clear.
     */
    @Override public void destroy() {
        super.destroy();

        interactiveService.removeListener(interactiveListener);
        interactiveListener = null;
        interactiveService = null;

        suiteService.removeListener(suiteListener);
        suiteListener = null;
        suiteService = null;

        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
        whiteboardService = null;

        classRoomService.removeListener(classRoomListener);
        classRoomListener = null;
        classRoomService = null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * EventBus delivers each onEventMainThread method on the main thread by name, so the view can
     * build dialogs directly from here.
     */
    public void onEventMainThread(CheckReSendMessageEvent event) {
        if (view != null) {
            view.showReSendMessage(event);
        }
    }

    public void onEventMainThread(OnUserBannedEvent event) {
        if (view != null) {
            // Only a true banned flag shows the quit-only dialog; an event with banned false is
            // ignored.
            if (event.banned) {
                view.showMessageFail("用户被封禁", false);
            }
        }
    }

    public void onEventMainThread(OnMediaFailEvent event) {
        if (view != null) {
            // Types 1, 3, 4 and 7 end in a quit-only dialog, with 3 and 4 appending the event
            // code. Type 2 shows nothing and instead posts a VeryBad signal level on the default
            // EventBus, which also happens only while a view is attached. Type 6 offers reentry,
            // and other types do nothing.
            if (event.type == 1) {
                view.showMessageFail("进入直播间失败", false);
            } else if (event.type == 2) {
                EventBus.getDefault().post(new OnSignalLevelChangedEvent(SignalLevel.VeryBad));
            } else if (event.type == 3) {
                view.showMessageFail("SDK鉴权失败(" + event.code + ")", false);
            } else if (event.type == 4) {
                view.showMessageFail("业务鉴权失败(" + event.code + ")", false);
            } else if (event.type == 7) {
                view.showMessageFail(event.message, false);
            } else if (event.type == 6) {
                view.showMessageReenter(event.message);
            }
        }
    }

    /**
     * Lets any poster decide through reenterable whether the failure dialog offers a reenter
     * button besides quit.
     */
    public void onEventMainThread(FailMsgEvent event) {
        if (view != null) {
            view.showMessageFail(event.message, event.reenterable);
        }
    }
}
