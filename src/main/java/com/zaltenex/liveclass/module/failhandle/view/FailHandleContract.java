/*
 * Defines the two-way contract for the class's failure handling: the presenter turns failures from
 * the auth, YY, suite and whiteboard services into calls on View, and the view shows a dialog for
 * each. The view also asks the presenter back for the sub-channel id when the user confirms a
 * reenter.
 */
package com.zaltenex.liveclass.module.failhandle.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;

/**
 * 异常处理
 */
public class FailHandleContract {

    /**
     * Each method is called by the presenter only while a view is attached, so an implementation
     * never sees failures that arrive before attachView or after detachView.
     */
    public interface View extends IView<Presenter> {
        void showAuthError(int code, String username, String logicLiveClassName, String message);

        void showYyLoginError(int loginRet, int loginAsRet, String message);

        void showJoinChannelError(int code, String message);

        void showLoginSuiteError(int code);

        void showReenterClassDialog();

        void showReconnectDialog();

        void showQuitDialog(int code, String message);

        void showForceLoginDialog(int code, String message);

        void showResendMessageDialog(CheckReSendMessageEvent checkReSendMessageEvent);
    }

    /**
     * The sub-channel id returned is the one captured by the last reenter notice and is 0 until one
     * arrives.
     */
    public interface Presenter extends IPresenter<View> {
        long getSubSid();
    }
}
