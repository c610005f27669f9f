/*
 * Callbacks RoomChatComponent uses to push batches of room chat messages, single messages and
 * message updates.
 */
package com.zaltenex.liveclass.component.chat;

import com.zaltenex.im.message.Message;

import java.util.List;

public interface RoomChatListener {
    void onMessagesReceived(List<Message> messages);

    void onMessageReceived(Message message);

    void onMessageUpdated(Message message);

}
