package com.zaltenex.edu.module.failhandle.view;

import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

/**
 * MVP contract for showing and handling send failures of chat messages.
 */
public class FailHandleContract {
    public interface View extends IView<Presenter> {

        void showResendCheck(CheckReSendMessageEvent event);

        void setSendState(String messageId, boolean isSuccess);

        /**
         * messageType tells the view which kind of message is being retried.
         */
        void showRetry(String messageId, int messageType);

        void showFailedMessage(String messageId);

        void showSendingMessage(String messageId);

        void dismissDialog();

    }

    public interface Presenter extends IPresenter<View> {
    }
}
