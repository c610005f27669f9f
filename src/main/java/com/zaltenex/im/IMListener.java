package com.zaltenex.im;

import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.User;

import java.util.List;

/**
 * What the IM service reports to the classroom; every call arrives on the main thread.
 */
public interface IMListener {
    void onServiceStateChanged(ServiceState state);

    void onError(int code, String message);

    /** A batch that arrived from the server for one conversation (uid 0 for the room). */
    void onMessagesReceived(MessageType type, long conversationId, List<Message> messages);

    void onMessageReceived(Message message);

    void onMessageUpdated(Message message);

    void onMessageSent(Message message);

    void onMessageStatusChanged(Message message, ContentStatus status);

    void onMessageProgress(Message message, long sessionId, long progress);

    /** Older (forward) or newer history of the open conversation, answering queryMessages. */
    void onMessagesQueried(boolean forward, long timestamp, List<Message> messages);

    /** Messages added to an open conversation. */
    void onMessagesAdded(MessageType type, long uid, List<Message> messages);

    void onUserInfoChanged(long appUid);

    void onUsersChanged(List<User> users);

    /** Whether the assistants' conversations are open to students. */
    void onEnabledChanged(boolean enabled);

    void onRoomChatEnableChanged(boolean enable);

    void onPersonalChatStateChanged(boolean enable, long endTime);

    void onChatIntervalChanged(long seconds);

    void onMaxLengthChanged(long length);
}
