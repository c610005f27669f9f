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

/**
 * MVP contract for the consultation screen: assistant selection, message list and history, and
 * input handling.
 */
public class ConsultationContract {

    interface View extends IView<Presenter> {

        void showAssistantInfo(long userId, String nickname, String avatar);

        void updateAssistantState(AssistantState state);

        /**
         * selectedIndex marks which entry of assistantList is highlighted.
         */
        void showAssistantList(AssistantList assistantList, int selectedIndex);

        void showMessages(List<Message> messages);

        void showNewMessages(List<Message> messages);

        void appendMessage(Message message);

        void removeMessage(Message message);

        void showEmpty();

        void hideLoading();

        void scrollToBottom();

        /**
         * Activity and permission results are passed on to the view so it can finish whatever
         * request it started.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        void clearInput();

        void setInputMessage(String msg);

        /**
         * filterUserId and currentUId let the view decide, per message, whether it belongs in the
         * current conversation.
         */
        void showMessage(Message msg, long filterUserId, long currentUId);

        void showHistory(String nickname, long classId, List<Message> messages);
    }

    public interface Presenter extends IPresenter<View> {

        void selectAssistant(long i);

        void loadHistory();

        List<User> getUsers();

        void close();
    }
}
