/*
 * Relays room chat between the IM MessageService and registered RoomChatListeners, and applies the
 * chat rules before sending. onInit registers an IMListener that forwards only ROOM messages and
 * turns rule changes pushed by the IM layer into local system messages; onUninit unregisters it
 * and clears listeners, so it must follow onInit. The rule fields are written by those callbacks
 * and, on the first sendMessage call that finds a non-null RoomChatSetting, loaded in bulk from
 * the service. sendMessage checks the rules in a fixed order and always delivers exactly one
 * message to listeners, either the sent message or a system notice saying why nothing was sent.
 */
package com.zaltenex.edu.component.chat;

import android.text.TextUtils;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.message.utils.MessageUtils;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.RoomChatSetting;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class RoomChatComponent extends BaseComponent {

  private MessageService messageService;
  private IMListener imListener;

  /**
   * Copy-on-write: a listener may add or remove itself during a callback without disturbing the
   * loop, and adding the same listener twice has no effect.
   */
  private CopyOnWriteArraySet<RoomChatListener> listeners = new CopyOnWriteArraySet<>();
  private boolean allChatEnabled = true;
  private boolean myChatEnabled = true;
  /**
   * Only stored and compared for change detection; sendMessage never reads it.
   */
  private long myChatEnableTime = 0;
  /**
   * Seconds between sends; 0 or less means no limit.
   */
  private long chatIntervalLimit = 0;
  /**
   * Maximum content length; 0 or less means no limit.
   */
  private long chatLengthLimit = 0;
  /**
   * Stays false until getRoomChatSetting returns non-null, so each sendMessage retries the load
   * until then.
   */
  private boolean settingLoaded = false;

  /**
   * Milliseconds of the last successful send; starting at 0 means the first send passes any
   * interval check.
   */
  private long lastSendTime;

  @Override
  protected void onUninit() {
    // Requires onInit to have run, since messageService and imListener are assigned there.
    messageService.removeListener(imListener);
    listeners.clear();
  }

  @Override
  public ComponentType getType() {
    return ComponentType.RoomChat;
  }

  @Override
  protected void onInit() {
    messageService = (MessageService) getService(ServiceType.IM);
    CourseService courseService = (CourseService) getService(ServiceType.Course);

    imListener = new IMListenerImpl() {
      @Override
      public void onMessagesReceived(MessageType type, long chatId, List<Message> messages) {
        if (type == MessageType.ROOM) {
          // A batch with no room messages still reaches listeners, as an empty list.
          List<Message> resultMessages = filterRoomMessages(messages);
          for (RoomChatListener listener : listeners) {
            listener.onNewMessages(resultMessages);
          }
        }
      }

      @Override
      public void onMessageSent(Message message) {
        if (isRoomMessage(message)) {
          for (RoomChatListener listener : listeners) {
            listener.onMessageStatusChange(message);
          }
        }
      }

      @Override
      public void onMessageUpdated(Message message) {
        if (isRoomMessage(message)) {
          for (RoomChatListener listener : listeners) {
            listener.onMessageRecallChange(message);
          }
        }
      }

      @Override
      public void onRoomChatEnableChanged(boolean allChatEnabled) {
        // The return of setAllChatEnabled is ignored, so this notice is posted even when the flag
        // did not change, unlike the other rule callbacks.
        setAllChatEnabled(allChatEnabled);
        Message m = MessageUtils.createSystemMessage(allChatEnabled ? "老师恢复了上课发言" : "老师屏蔽了上课发言");
        List<Message> messages = Collections.singletonList(m);

        for (RoomChatListener listener : listeners) {
          listener.onNewMessages(messages);
        }
      }

      @Override
      public void onPersonalChatStateChanged(boolean myChatEnabled, long myChatEnableTime) {
        // A notice is posted only when the flag or the mute time changed; a new time with the same
        // flag still posts.
        if (setMyChatEnabled(myChatEnabled, myChatEnableTime)) {
          Message m = MessageUtils.createSystemMessage(myChatEnabled ? "老师恢复了您的发言" : "您被禁言了");
          List<Message> messages = Collections.singletonList(m);

          for (RoomChatListener listener : listeners) {
            listener.onNewMessages(messages);
          }
        }
      }

      @Override
      public void onChatIntervalChanged(long intervalSec) {
        if (setChatIntervalLimit(intervalSec)) {
          // Example: intervalSec 10 posts a notice naming 10 seconds, while 0 posts the
          // limit-removed notice.
          Message m = intervalSec > 0 ? MessageUtils.createSystemMessage("老师限制学生每隔 [" + intervalSec + "] 秒可以发送一次消息")
              : MessageUtils.createSystemMessage("老师取消了发言间隔限制");
          List<Message> messages = Collections.singletonList(m);

          for (RoomChatListener listener : listeners) {
            listener.onNewMessages(messages);
          }
        }
      }

      @Override
      public void onMaxLengthChanged(long len) {
        if (setChatLengthLimit(len)) {
          Message m = len > 0 ? MessageUtils.createSystemMessage("老师限制每次发言最多 [" + len + "] 字")
              : MessageUtils.createSystemMessage("老师取消了发言长度限制");
          List<Message> messages = Collections.singletonList(m);

          for (RoomChatListener listener : listeners) {
            listener.onNewMessages(messages);
          }
        }
      }
    };
    messageService.addListener(imListener);
  }

  private boolean isRoomMessage(Message message) {
    return message.getType() == MessageType.ROOM;
  }

  public void addListener(RoomChatListener listener) {
    listeners.add(listener);
  }

  public void removeListener(RoomChatListener listener) {
    listeners.remove(listener);
  }

  private boolean setAllChatEnabled(boolean allChatEnabled) {
    if (this.allChatEnabled != allChatEnabled) {
      this.allChatEnabled = allChatEnabled;
      return true;
    }
    return false;
  }

  private boolean setMyChatEnabled(boolean myChatEnabled, long myChatEnableTime) {
    if (this.myChatEnabled != myChatEnabled || this.myChatEnableTime != myChatEnableTime) {
      this.myChatEnabled = myChatEnabled;
      this.myChatEnableTime = myChatEnableTime;
      return true;
    }
    return false;
  }

  private boolean setChatIntervalLimit(long chatIntervalLimit) {
    if (this.chatIntervalLimit != chatIntervalLimit) {
      this.chatIntervalLimit = chatIntervalLimit;
      return true;
    }
    return false;
  }

  private boolean setChatLengthLimit(long chatLengthLimit) {
    if (this.chatLengthLimit != chatLengthLimit) {
      this.chatLengthLimit = chatLengthLimit;
      return true;
    }
    return false;
  }

  public boolean sendMessage(String content) {
    boolean send = false;

    // Values loaded here replace any set earlier by the IM callbacks; later callbacks update them
    // again.
    if (!settingLoaded) {
      RoomChatSetting setting = messageService.getRoomChatSetting();
      if (setting != null) {
        allChatEnabled = !setting.isRoomChatDisabled();
        chatIntervalLimit = setting.getIntervalSeconds();
        chatLengthLimit = setting.getMaxLength();
        myChatEnabled = !setting.isPersonalChatDisabled();
        myChatEnableTime = setting.getPersonalMuteTime();
        settingLoaded = true;
      }
    }

    Message m;
    // Checks run in this order and the first failure wins: empty text, room muted, user muted,
    // interval, length. Example: with a 5 second interval and the last send 3000 ms ago, 3000 <
    // 5000 blocks it even if the text is also too long.
    if (TextUtils.isEmpty(content)) {
      m = MessageUtils.createSystemMessage("发言不能为空");
    } else if (!allChatEnabled) {
      m = MessageUtils.createSystemMessage("老师屏蔽了上课发言");
    } else if (!myChatEnabled) {
      m = MessageUtils.createSystemMessage("您被禁言了");
    } else if (chatIntervalLimit > 0 && System.currentTimeMillis() - lastSendTime < chatIntervalLimit * 1000) {
      m = MessageUtils.createSystemMessage("老师限制学生每隔 [" + chatIntervalLimit + "] 秒可以发送一次消息");
    } else if (chatLengthLimit > 0 && content.length() > chatLengthLimit) {
      m = MessageUtils.createSystemMessage("老师限制每次发言最多 [" + chatLengthLimit + "] 字");
    } else {
      m = messageService.sendMessage(MessageType.ROOM, 0L, content);
      // A null from the service counts as failure; lastSendTime moves only on success, so a failed
      // send does not restart the interval.
      send = m != null;

      if (send) {
        lastSendTime = System.currentTimeMillis();
      } else {
        m = MessageUtils.createSystemMessage("消息发送失败");
      }
    }
    // The sent message or the notice goes to every listener; onMessageSent can later report the
    // sent message's status separately.
    List<Message> messages = Collections.singletonList(m);
    for (RoomChatListener listener : listeners) {
      listener.onNewMessages(messages);
    }

    return send;
  }

  /**
   * Keeps the batch order and drops non-ROOM entries.
   */
  private List<Message> filterRoomMessages(List<Message> allMessages) {
    List<Message> messages = new ArrayList<>();
    for (Message m : allMessages) {
      if (isRoomMessage(m)) {
        messages.add(m);
      }
    }
    return messages;
  }
}
