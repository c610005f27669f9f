/*
 * MVP contract for failure handling. The view reacts to network loss, shows failure, re-enter,
 * retry and tip messages with their options, and offers to resend messages described by a
 * CheckReSendMessageEvent; the presenter adds nothing.
 */
package com.zaltenex.edu.module.failhandle.view;

import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class FailHandleContract {
    public interface View extends IView<Presenter> {
        void onNetworkDisconnected();
        void showMessageFail(String message, boolean allowReenter);
        void showMessageReenter(String message);
        void showMessageRetry(String message, int retryType);
        void showMessageTip(String message);
        void showReSendMessage(CheckReSendMessageEvent event);
    }

    public interface Presenter extends IPresenter<View> {
    }
}
