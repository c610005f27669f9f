package com.zaltenex.im;

import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.User;

import java.util.List;

/**
 * An IMListener that ignores everything, for listeners that want only some calls.
 */
public class IMListenerImpl implements IMListener {
    @Override public void onServiceStateChanged(ServiceState state) {}
    @Override public void onError(int code, String message) {}
    @Override public void onMessagesReceived(MessageType type, long conversationId, List<Message> messages) {}
    @Override public void onMessageReceived(Message message) {}
    @Override public void onMessageUpdated(Message message) {}
    @Override public void onMessageSent(Message message) {}
    @Override public void onMessageStatusChanged(Message message, ContentStatus status) {}
    @Override public void onMessageProgress(Message message, long sessionId, long progress) {}
    @Override public void onMessagesQueried(boolean forward, long timestamp, List<Message> messages) {}
    @Override public void onMessagesAdded(MessageType type, long uid, List<Message> messages) {}
    @Override public void onUserInfoChanged(long appUid) {}
    @Override public void onUsersChanged(List<User> users) {}
    @Override public void onEnabledChanged(boolean enabled) {}
    @Override public void onRoomChatEnableChanged(boolean enable) {}
    @Override public void onPersonalChatStateChanged(boolean enable, long endTime) {}
    @Override public void onChatIntervalChanged(long seconds) {}
    @Override public void onMaxLengthChanged(long length) {}
}
