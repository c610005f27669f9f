/*
 * MVP contract for a conversation with an assistant. The presenter lists assistants, opens and
 * closes a conversation and queries messages. The view receives message batches, the assistant
 * list and state, and updates for single messages.
 */
package com.zaltenex.edu.module.consultation.view;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.zaltenex.edu.module.assistant.model.AssistantList;
import com.zaltenex.liveclass.module.assistant.model.AssistantState;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.User;

import java.util.List;

public class ConsultationContract {

    interface View extends IView<Presenter> {
        void addNewMessages(List<Message> messages);
        void addOldMessages(List<Message> messages);
        void closeConversation();
        void finishQueryMessages();
        void showView();
        void hideView();
        /**
         * Opening passes the peer uid, a display name and an initial message list in one call.
         */
        void openConversation(long uid, String conversationName, List<Message> messages);
        void setAssistantList(AssistantList assistantList);
        void setAssistantState(AssistantState state);
        void setInputMessage(String message);
        /**
         * offset and total give the progress of one message, for example 512 of 2048.
         */
        void updateProgress(Message message, long offset, long total);
        void updateRecall(Message message);
        void updateStatus(Message message);
    }

    public interface Presenter extends IPresenter<View> {
        List<User> getAssistantList();
        /**
         * Takes an assistant uid, the same long uid that the view's openConversation receives.
         */
        void openConversation(long assistantUid);
        void queryMessages();
        void closeConversation();
    }
}
