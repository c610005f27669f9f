/*
 * MVP contract for a discussion message list. The view takes new messages, clearing, status and
 * recall updates, the user's own uid, a pinned top message and a teacher-only filter. The
 * presenter exposes only that filter switch.
 */
package com.zaltenex.edu.module.discuss.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.im.ServiceState;
import com.zaltenex.im.message.Message;

import java.util.List;

public class DiscussContract {

    interface View extends IView<Presenter> {
        void addNewMessages(List<Message> newMessages);
        void removeAllMessages();
        void setOnlyTeacher(boolean isOnlyTeacher);
        void setInputMessage(String message);
        void updateMessageStatus(Message msg);
        void updateMessageRecall(Message msg);
        void setMyUid(long appUid);
        void showView();
        void hideView();
        void showTopMsg(String nickname, String content);
    }

    public interface Presenter extends IPresenter<View> {
        void setOnlyTeacher(boolean onlyTeacher);
    }
}
