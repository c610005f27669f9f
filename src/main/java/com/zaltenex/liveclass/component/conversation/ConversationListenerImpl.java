/*
 * No-op adapter for ConversationListener: every callback has an empty body, so a subclass
 * overrides only the events it needs and still satisfies the full interface.
 */
package com.zaltenex.liveclass.component.conversation;

import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;

import java.util.List;

public class ConversationListenerImpl implements ConversationListener {
    /**
     * Errors are seen only by overriding this, and ConversationComponent passes no code or text
     * with them.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onUserInfoChanged(long userId) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onMessageProgress(Message message, long sessionId, long progress) {

    }

    @Override
    public void onMessageSent(Message message) {

    }

    @Override
    public void onMessageStatusChanged(Message message, ContentStatus status) {

    }

    @Override
    public void onMessagesQueried(List<Message> messages) {

    }

    @Override
    public void onMessagesAdded(List<Message> messages) {

    }
}
