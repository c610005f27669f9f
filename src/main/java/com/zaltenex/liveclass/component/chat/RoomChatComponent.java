/*
 * Relays room chat from the IM message service to registered RoomChatListeners and enforces the
 * teacher's chat limits on outgoing text. onAttached registers an IM listener that forwards only
 * room-type messages and turns limit changes into system notices. onDestroy removes it and drops
 * all listeners, so attach must come first. The limit fields are shared by those callbacks and
 * sendMessage. sendMessage loads them from the service once, checks them in a fixed order and
 * reports every outcome to listeners as a single message.
 */
package com.zaltenex.liveclass.component.chat;

import android.text.TextUtils;

import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.RoomChatSetting;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.liveclass.StateReporter;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.message.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 房间聊天组件
 */
public class RoomChatComponent extends BaseComponent {
    private MessageService messageService;
    private IMListener imListener;

    /**
     * Notification iterates a snapshot, so listeners may register or unregister during a callback.
     * A listener added twice is kept once.
     */
    private CopyOnWriteArraySet<RoomChatListener> listeners = new CopyOnWriteArraySet<>();

    private boolean roomChatEnabled = true;
    private boolean personalChatEnabled = true;
    private long personalMuteTime = 0;
    /**
     * A value of 0 for intervalSeconds or maxLength means no limit, because sendMessage checks
     * them only when they are above zero.
     */
    private long intervalSeconds = 0;
    private long maxLength = 0;

    /**
     * Milliseconds of the last successful send. Starting at 0 means the first send always passes
     * the interval check.
     */
    private long lastSendTime;

    /**
     * Set once a non-null RoomChatSetting has been read; until then sendMessage retries the load
     * on each call.
     */
    private boolean settingLoaded = false;

    @Override
    public ComponentType getType() {
        return ComponentType.RoomChat;
    }

    @Override
    protected void onAttached() {
        messageService = (MessageService) getService(ServiceType.IM);

        imListener = new IMListenerImpl() {
            @Override
            public void onMessagesReceived(MessageType messageType, long conversationId, List<Message> messages) {
                if (messageType == MessageType.ROOM) {
                    // Each message in a room batch is filtered again, and listeners are called
                    // even if the filtered list is empty.
                    List<Message> roomMessages = filterRoomMessages(messages);
                    for (RoomChatListener listener : listeners) {
                        listener.onMessagesReceived(roomMessages);
                    }
                }
            }

            @Override
            public void onMessageReceived(Message message) {
                if (isRoomMessage(message)) {
                    for (RoomChatListener listener : listeners) {
                        listener.onMessageReceived(message);
                    }
                }
            }

            @Override
            public void onMessageUpdated(Message message) {
                if (isRoomMessage(message)) {
                    for (RoomChatListener listener : listeners) {
                        listener.onMessageUpdated(message);
                    }
                }
            }

            @Override
            public void onRoomChatEnableChanged(boolean enable) {
                // A system notice is posted only when the setter reports a real change, so a
                // repeated state from the server produces no notice; the other limit callbacks
                // follow the same rule.
                if (setRoomChatEnabled(enable)) {
                    List<Message> messages = Collections.singletonList(
                            MessageUtils.createSystemMessage(enable ?
                                    "老师恢复了上课发言" : "老师屏蔽了上课发言"));
                    for (RoomChatListener listener : listeners) {
                        listener.onMessagesReceived(messages);
                    }
                }
            }

            @Override
            public void onPersonalChatStateChanged(boolean enable, long endTime) {
                if (setPersonalChatState(enable, endTime)) {
                    List<Message> messages = Collections.singletonList(
                            enable ? MessageUtils.createSystemMessage("老师恢复了您的发言") :
                                    MessageUtils.createSystemMessage("您被禁言了"));
                    for (RoomChatListener listener : listeners) {
                        listener.onMessagesReceived(messages);
                    }
                }
            }

            @Override
            public void onChatIntervalChanged(long seconds) {
                // A positive value announces the new interval; 0 or less announces that the limit
                // was removed.
                if (setChatInterval(seconds)) {
                    List<Message> messages = Collections.singletonList(
                            seconds > 0 ? MessageUtils.createSystemMessage("老师限制学生每隔 [" + seconds + "] 秒可以发送一次消息") :
                                    MessageUtils.createSystemMessage("老师取消了发言间隔限制"));
                    for (RoomChatListener listener : listeners) {
                        listener.onMessagesReceived(messages);
                    }
                }
            }

            @Override
            public void onMaxLengthChanged(long length) {
                // A positive length announces the new limit; 0 or less announces that the limit
                // was removed.
                if (setMaxLength(length)) {
                    List<Message> messages = Collections.singletonList(
                            length > 0 ? MessageUtils.createSystemMessage("老师限制每次发言最多 [" + length + "] 字") :
                                    MessageUtils.createSystemMessage("老师取消了发言长度限制"));
                    for (RoomChatListener listener : listeners) {
                        listener.onMessagesReceived(messages);
                    }
                }
            }
        };
        // Registration comes after imListener is built; onDestroy needs this same instance to
        // unregister it.
        messageService.addListener(imListener);
    }

    @Override
    protected void onDestroy() {
        // Relies on onAttached having run, since messageService and imListener are set there.
        messageService.removeListener(imListener);

        listeners.clear();
    }

    public void addRoomChatListener(RoomChatListener listener) {
        listeners.add(listener);
    }

    public void removeRoomChatListener(RoomChatListener listener) {
        listeners.remove(listener);
    }

    private boolean setRoomChatEnabled(boolean enabled) {
        if (roomChatEnabled != enabled) {
            roomChatEnabled = enabled;
            return true;
        } else {
            return false;
        }
    }

    private boolean setPersonalChatState(boolean enabled, long endTime) {
        // A new flag or a new end time each counts as a change, so a mute extended with the same
        // flag still produces a notice.
        if (personalChatEnabled != enabled || personalMuteTime != endTime) {
            personalChatEnabled = enabled;
            personalMuteTime = endTime;
            return true;
        } else {
            return false;
        }
    }

    private boolean setChatInterval(long seconds) {
        if (intervalSeconds != seconds) {
            intervalSeconds = seconds;
            return true;
        }
        return false;
    }

    private boolean setMaxLength(long length) {
        if (maxLength != length) {
            maxLength = length;
            return true;
        }
        return false;
    }

    public boolean sendMessage(String text) {
        // The first load overwrites any values the change callbacks already set. A null setting
        // leaves the fields as they are, and the load is tried again on the next call.
        if (!settingLoaded) {
            RoomChatSetting roomChatSetting = messageService.getRoomChatSetting();
            if (roomChatSetting != null) {
                roomChatEnabled = !roomChatSetting.isRoomChatDisabled();
                intervalSeconds = roomChatSetting.getIntervalSeconds();
                maxLength = roomChatSetting.getMaxLength();
                personalChatEnabled = !roomChatSetting.isPersonalChatDisabled();
                personalMuteTime = roomChatSetting.getPersonalMuteTime();

                settingLoaded = true;
            }
        }

        boolean success = false;
        Message messageToNoti;
        // Checks run in order and the first failure wins: empty text, room muted, personally
        // muted, interval, then length. E.g. intervalSeconds 5 with the last send 3000 ms ago
        // gives 3000 < 5000, so the interval notice is shown.
        if (TextUtils.isEmpty(text)) {
            messageToNoti = MessageUtils.createSystemMessage("发言不能为空");
        } else if (!roomChatEnabled) {
            messageToNoti = MessageUtils.createSystemMessage("老师屏蔽了上课发言");
        } else if (!personalChatEnabled) {
            messageToNoti = MessageUtils.createSystemMessage("您被禁言了");
        } else if (intervalSeconds > 0 && System.currentTimeMillis() - lastSendTime < intervalSeconds * 1000) {
            messageToNoti = MessageUtils.createSystemMessage("老师限制学生每隔 [" + intervalSeconds + "] 秒可以发送一次消息");
        } else if (maxLength > 0 && text.length() > maxLength) {
            messageToNoti = MessageUtils.createSystemMessage("老师限制每次发言最多 [" + maxLength + "] 字");
        } else {
            // Chat state is reported once all checks pass, before the send result is known.
            StateReporter.sendChatState();

            Message message = messageService.sendMessage(MessageType.ROOM, 0, text);
            // A null result from the service means failure. Only a success updates lastSendTime,
            // so a failed send does not restart the interval.
            success = message != null;
            if (success) {
                messageToNoti = message;

                lastSendTime = System.currentTimeMillis();
            } else {
                messageToNoti = MessageUtils.createSystemMessage("消息发送失败");
            }
        }

        // Every path ends here: exactly one message, either the sent one or a system notice, goes
        // to each listener through onMessagesReceived. The return value tells the caller whether
        // the text was sent.
        List<Message> singleMessage = Collections.singletonList(messageToNoti);
        for (RoomChatListener listener : listeners) {
            listener.onMessagesReceived(singleMessage);
        }
        return success;
    }

    /**
     * Builds a new list and leaves the input list unmodified.
     */
    private List<Message> filterRoomMessages(List<Message> messages) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (isRoomMessage(message)) {
                result.add(message);
            }
        }
        return result;
    }

    private boolean isRoomMessage(Message message) {
        return message.getType() == MessageType.ROOM;
    }
}
