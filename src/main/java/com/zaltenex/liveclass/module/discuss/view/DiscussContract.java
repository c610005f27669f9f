/*
 * Declares the MVP pair for the portrait discussion panel. The presenter pushes identity, message
 * list changes, the teacher-only state, the draft text and panel visibility to the view, and the
 * view reports filter changes back.
 */
package com.zaltenex.liveclass.module.discuss.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.im.message.Message;

import java.util.List;

public class DiscussContract {
    interface View extends IView<Presenter> {
        void setMyUid(long uid);
        
        void refreshMessages();
        void addMessages(List<Message> messages);
        void addMessage(Message message);
        void updateMessage(Message message);

        void setOnlyTeacher(boolean teacherOnly);
        void setInputText(String text);

        void showPanel();
        void hidePanel();
    }

    public interface Presenter extends IPresenter<View> {
        void setOnlyTeacher(boolean teacherOnly);
    }
}
