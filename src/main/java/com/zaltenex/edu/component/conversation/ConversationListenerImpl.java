/*
 * Gives every ConversationListener callback an empty body, so a caller can subclass it and
 * override only the events it handles, such as onNewMessages, while the rest are silently ignored.
 */
package com.zaltenex.edu.component.conversation;

import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;

import java.util.List;

public class ConversationListenerImpl implements ConversationListener {
    /**
     * A forced switch is dropped here; a subclass that must follow the new assistant has to
     * override this.
     */
    @Override
    public void onForceSwitchConversation(long assistantUid) {

    }

    @Override
    public void onQueryMessagesSuccess(List<Message> messages) {

    }

    @Override
    public void onQueryMessagesFail() {

    }

    @Override
    public void onMessageStatusChange(Message message) {

    }

    @Override
    public void onMessageContentStatusChange(Message message, ContentStatus oldStatus) {

    }

    @Override
    public void onMessageLoadProgress(Message message, long curr, long total) {

    }

    @Override
    public void onMessageRecallChange(Message message) {

    }

    @Override
    public void onNewMessages(List<Message> messages) {

    }
}
