/*
 * Empty defaults for status and recall callbacks, so subclasses need only implement onNewMessages.
 */
package com.zaltenex.edu.component.chat;

import com.zaltenex.im.message.Message;

public abstract class RoomChatListenerImpl implements RoomChatListener {
  @Override
  public void onMessageStatusChange(Message message) {

  }

  @Override
  public void onMessageRecallChange(Message message) {

  }
}
