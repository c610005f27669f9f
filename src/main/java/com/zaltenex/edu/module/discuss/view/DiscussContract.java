package com.zaltenex.edu.module.discuss.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;

import java.util.List;

/**
 * MVP contract for the discussion (group chat) screen.
 */
public class DiscussContract {

    interface View extends IView<Presenter> {

        void showUserInfo(long uid, String nickname, String avatar);

        /**
         * The consultation flag goes along with the connection state so the view can lay out both
         * at once.
         */
        void updateServiceState(ServiceState state, boolean openConsultation);

        void addMessage(Message message);

        void showNotice(String tipTitle, String time);

        void showMessages(List<Message> messages, boolean newMessage);

        /**
         * newMessage tells the view whether the count comes from fresh incoming messages.
         */
        void updateUnreadCount(boolean newMessage, int unreadCount);

        /**
         * hint chooses whether the disabled input shows a hint.
         */
        void setInputEnabled(boolean enabled, boolean hint);

        void scrollToBottom();

        void recallMessage(Message message);

        void setLoading(boolean loading);

        void setRefreshing(boolean loading);

        /**
         * banned and muted are passed separately so the view can tell the two states apart.
         */
        void setBannedState(boolean banned, boolean muted);

        void hideLoading();

        void showEmpty();

        void setInputMessage(String text);

        void clearMessages();
    }

    public interface Presenter extends IPresenter<View> {

        void setConsultationEnabled(boolean enabled);

    }
}
