/*
 * Callbacks through which ConversationComponent reports query results, errors, per-message status,
 * progress and recall updates, and new messages filtered to its open conversation; local notices
 * from sending also arrive through onNewMessages.
 */
package com.zaltenex.edu.component.conversation;

import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;

import java.util.List;

public interface ConversationListener {
    void onForceSwitchConversation(long assistantUid);
    void onQueryMessagesSuccess(List<Message> messages);
    void onQueryMessagesFail();
    void onMessageStatusChange(Message message);
    void onMessageContentStatusChange(Message message, ContentStatus oldStatus);
    void onMessageLoadProgress(Message message, long curr, long total);
    void onMessageRecallChange(Message message);
    void onNewMessages(List<Message> messages);
}
