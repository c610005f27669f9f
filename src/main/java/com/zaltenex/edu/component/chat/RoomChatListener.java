package com.zaltenex.edu.component.chat;

import com.zaltenex.im.message.Message;

import java.util.List;

/**
 * Receives room chat events; system notices arrive through onNewMessages as one-element lists.
 */
public interface RoomChatListener {

  /**
   * 新消息通知
   *
   * @param messages 消息列表
   */
  void onNewMessages(List<Message> messages);

  /**
   * 消息状态变更
   */
  void onMessageStatusChange(Message message);

  /**
   * 消息撤销状态变更
   *
   * @param message 消息
   */
  void onMessageRecallChange(Message message);
}
