/*
 * No-op implementation of RoomChatListener, so callers can subclass it and override only the
 * callbacks they need.
 */
package com.zaltenex.liveclass.component.chat;

import com.zaltenex.im.message.Message;

import java.util.List;

public class RoomChatListenerImpl implements RoomChatListener {
    @Override
    public void onMessagesReceived(List<Message> messages) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onMessageUpdated(Message message) {

    }
}
