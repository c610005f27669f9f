/*
 * Defines the two sides of the consultation screen. The presenter pushes conversations, message
 * changes, assistant state and list, input text and visibility to View. View calls back into
 * Presenter to open a conversation for a picked user, to load messages on pull-to-refresh and to
 * fetch users for the picker. View is package-private, so only this package implements it.
 */
package com.zaltenex.liveclass.module.consultation.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.module.assistant.model.AssistantList;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;

import java.util.List;

public class ConsultationContract {
    interface View extends IView<Presenter> {
        void showConversation(long myUid, String consultationName, List<Message> messages);

        void addMessage(Message message);

        public void updateMessage(Message message, long current, long total);

        void showAssistantList(AssistantList assistantList);

        void showAssistantState(AssistantState assistantState);

        void setInputText(String text);

        void addMessages(List<Message> messages);

        void showView();

        void insertMessages(List<Message> messages);

        void insertMessage(Message message);

        void hideView();

        void stopRefresh();
    }

    public interface Presenter extends IPresenter<View> {
        void openConversation(long uid);

        void refresh();

        List<User> getUserList();
    }
}
