/*
 * Callbacks that ConversationComponent fans out to its listeners. The message callbacks receive
 * only messages of the open conversation, while onError and onUserInfoChanged arrive unfiltered.
 */
package com.zaltenex.liveclass.component.conversation;

import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;

import java.util.List;

public interface ConversationListener {
    void onError();

    void onUserInfoChanged(long userId);

    void onMessageSent(Message message);

    void onMessageReceived(Message message);

    void onMessageProgress(Message message, long sessionId, long progress);

    void onMessageStatusChanged(Message message, ContentStatus status);

    void onMessagesQueried(List<Message> messages);

    /**
     * Also receives the single sent message or local tip produced by each send call.
     */
    void onMessagesAdded(List<Message> messages);
}
