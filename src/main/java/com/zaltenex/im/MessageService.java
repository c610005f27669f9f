/*
 * The public methods pass every request to the native library with the mContext handle. The native
 * library answers through the protected on* methods. Each of these parses its bytes on the calling
 * thread, then uses onMain to change state and notify listeners on the main thread. An outgoing
 * message is kept in pending under its random client id until the server confirms it sent. Only
 * the one open conversation keeps a message list; for customer-service conversations that are not
 * open, arrivals only raise the unread count. Sending needs a login that onLogin reported as
 * successful, and destroy ends the use of the native handle.
 */
package com.zaltenex.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.content.ImageContent;
import com.zaltenex.im.content.TextContent;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageFactory;
import com.zaltenex.im.message.MessageStatus;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.im.user.User;
import com.zaltenex.im.user.UserFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The classroom's IM client: room chat and the student's conversations with the assistants.
 * Java facade over the native IM library ("hqim", loaded by LiveClass), which holds the
 * connection; it reports back by calling the private on* methods by name (JSON as bytes, read by
 * MessageFactory and UserFactory). This class keeps the state the classroom reads: the login
 * state, the room's chat rules, the assistants and their unread counts, and the open
 * conversation's messages. Callbacks reach the listeners on the main thread.
 */
public class MessageService {
    /**
     * Kept until onAssistantSetting brings a positive length.
     */
    private static final int DEFAULT_ASSISTANT_MESSAGE_MAX_LENGTH = 500;

    static {
        // As with the classroom's other native libraries, a missing one is only logged; the first
        // native call then fails.
        try {
            System.loadLibrary("hqim");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding the same listener twice keeps one copy. Iterating over a snapshot lets a listener
     * remove itself during a callback without breaking the loop.
     */
    private final CopyOnWriteArraySet<IMListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RoleType role;
    /**
     * Native handle from nativeInit*, passed to every native call. It is 0 after destroy and stays
     * 0 with the protected constructor.
     */
    private long mContext;

    /**
     * Only onLogin moves this to SUCCESS or FAIL; login and logout put it back to LOADING.
     */
    private ServiceState state = ServiceState.LOADING;
    private long myUid;
    private RoomChatSetting roomChatSetting;
    private boolean assistantEnabled;
    private int assistantMessageMaxLength = DEFAULT_ASSISTANT_MESSAGE_MAX_LENGTH;
    /**
     * The assistants list is replaced on each onUsers. userInfos only grows, from onUsers and
     * onUserInfo.
     */
    private final List<User> users = new ArrayList<>();
    private final Map<Long, User> userInfos = new HashMap<>();
    private final Map<Long, Integer> unreadCounts = new HashMap<>();

    /**
     * A null openType means no conversation is open.
     */
    private MessageType openType;
    private long openUid;
    private final List<Message> openMessages = new ArrayList<>();
    /** Messages sent from here that the server has not confirmed yet, by client id. */
    private final Map<String, Message> pending = new HashMap<>();

    /** For a subclass that brings its own connection. */
    private IMLog log;

    /**
     * Leaves mContext at 0 and starts no native instance.
     */
    protected MessageService(RoleType role) {
        this.role = role;
    }

    public MessageService(Context context, int orgId, String appId, String appKey, RoleType role) {
        this(role);
        mContext = nativeInit(orgId, appId, appKey, role.code);
    }

    /**
     * The edu class's form: the library logs under logPath, keeps its data under dataPath and
     * writes its log lines through log.
     */
    public MessageService(Context context, int orgId, String logPath, String appKey, RoleType role,
                          String dataPath, IMLog log) {
        this(role);
        mContext = nativeInitWithPaths(orgId, logPath, appKey, role.code, dataPath);
        this.log = log;
    }

    public void addListener(IMListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IMListener listener) {
        listeners.remove(listener);
    }

    public void login(long account, long appUid, String token, long sid, long subSid) {
        // Set before the native call, so messages created from now on name this uid as sender.
        myUid = appUid;
        // setState skips the notification when the state is already LOADING.
        setState(ServiceState.LOADING);
        nativeLogin(mContext, account, appUid, token, sid, subSid);
    }

    public void logout() {
        nativeLogout(mContext);
        // From here sendMessage and sendImage return null until the next successful onLogin.
        setState(ServiceState.LOADING);
    }

    public void destroy() {
        // Listeners are dropped first, so no callback that arrives during or after the teardown
        // reaches them.
        listeners.clear();
        nativeUninit(mContext);
        mContext = 0;
    }

    public ServiceState getState() {
        return state;
    }

    /** Null until the server has sent the room's rules. */
    public RoomChatSetting getRoomChatSetting() {
        return roomChatSetting;
    }

    public boolean isAssistantEnable() {
        return assistantEnabled;
    }

    public int getAssistantMessageMaxLength() {
        return assistantMessageMaxLength;
    }

    /** Unread messages by assistant uid. */
    public Map<Long, Integer> getDetailUnreadMessageCount() {
        // A copy, so callers cannot change the counts held here.
        return new HashMap<>(unreadCounts);
    }

    /** One of the assistants, picked at random; 0 when there is none. */
    public long getRandomAssistantUid() {
        if (users.isEmpty()) {
            return 0;
        }
        // nextInt(size) picks an index from 0 to size-1; with 3 assistants, 0, 1 or 2.
        return users.get(new Random().nextInt(users.size())).getUserId();
    }

    /** The user's known info; null while it is asked of the server. */
    public User getUserInfo(long uid) {
        User user = userInfos.get(uid);
        // Every cache miss sends a new query, even while an earlier one is unanswered. The answer
        // fills the cache in onUserInfo and raises onUserInfoChanged.
        if (user == null) {
            nativeQueryUserInfo(mContext, uid);
        }
        return user;
    }

    /** Opens the conversation with one user, marks it read and returns what it holds so far. */
    public List<Message> openConversation(MessageType type, long uid) {
        // Reopening the same conversation keeps its messages; switching to another drops the old
        // list.
        if (openType != type || openUid != uid) {
            openMessages.clear();
        }
        openType = type;
        openUid = uid;
        // Opening marks the conversation read by dropping its count.
        unreadCounts.remove(uid);
        return new ArrayList<>(openMessages);
    }

    public void closeConversation(MessageType type, long uid) {
        // Only closes when the arguments name the conversation that is open.
        if (openType == type && openUid == uid) {
            openType = null;
            openUid = 0;
            openMessages.clear();
        }
    }

    /** Asks for the history older than the oldest message held; the answer is onMessagesQueried. */
    public void queryMessages(MessageType type, long uid) {
        // The first held message is the oldest, because older history is inserted at index 0. Its
        // send time, in seconds, bounds the query; 0 is sent when nothing is held.
        long before = openMessages.isEmpty() ? 0 : openMessages.get(0).getSendTime();
        nativeQueryMessages(mContext, type.code, uid, before);
    }

    /** Sends a text; null when the service is not logged in. */
    public Message sendMessage(MessageType type, long toUid, String text) {
        // Before a successful login nothing is sent, and nothing goes into pending or the open
        // list.
        if (state != ServiceState.SUCCESS) {
            return null;
        }
        // newMessage records the message in pending before the native send, so the onMessageSent
        // for this client id can find it.
        Message message = newMessage(type, toUid, new TextContent(text));
        nativeSendText(mContext, type.code, toUid, message.getClientId(), text);
        return message;
    }

    /** Sends the image at path; its content shows the local file until the upload ends. */
    public Message sendImage(MessageType type, long toUid, String path, int width, int height, String subType) {
        if (state != ServiceState.SUCCESS) {
            return null;
        }
        ImageContent content = new ImageContent(path, path, width, height);
        content.setStatus(ContentStatus.LOADING);
        // File.length() gives 0 for a path with no file.
        content.setSize(new java.io.File(path).length());
        Message message = newMessage(type, toUid, content);
        nativeSendImage(mContext, type.code, toUid, message.getClientId(), path, width, height, subType);
        return message;
    }

    /** Sends again a message whose sending failed. */
    public void resendMessage(MessageType type, long messageId, long conversationId) {
        // Only a message still in pending with SEND_FAIL, the same id and the same type is resent.
        // A failed send stays in pending because onMessageSent removes only confirmed ones. The
        // first match ends the search, and no match does nothing.
        for (Message message : pending.values()) {
            if (message.getMessageId() == messageId && message.getType() == type
                    && message.getStatus() == MessageStatus.SEND_FAIL) {
                message.setStatus(MessageStatus.SENDING);
                // Listeners see it as SENDING again before the native call.
                notifyUpdated(message);
                if (message.getContent() instanceof ImageContent) {
                    ImageContent image = (ImageContent) message.getContent();
                    // Goes to the given conversationId, not the message's stored toUid, and with
                    // an empty subType.
                    nativeSendImage(mContext, type.code, conversationId, message.getClientId(),
                            image.getImageUrl(), image.getWidth(), image.getHeight(), "");
                } else {
                    nativeSendText(mContext, type.code, conversationId, message.getClientId(),
                            String.valueOf(message.getText()));
                }
                return;
            }
        }
    }

    private Message newMessage(MessageType type, long toUid, com.zaltenex.im.content.Content content) {
        Message message = new Message();
        // The random client id is the key in pending and the id that the native callbacks answer
        // with.
        message.setClientId(UUID.randomUUID().toString());
        message.setType(type);
        message.setToUid(toUid);
        message.setConversationId(toUid);
        // Local time in whole seconds, e.g. 12,345 ms becomes 12. A positive time from
        // onMessageSent replaces it.
        message.setSendTime(System.currentTimeMillis() / 1000);
        message.setStatus(MessageStatus.SENDING);
        User me = userInfos.get(myUid);
        // Without a cached nickname for myUid, the fixed label is used.
        message.setSender(new User(myUid, me == null ? "我" : me.getNickname(), role));
        message.setContent(content);
        pending.put(message.getClientId(), message);
        // Appended only when it belongs to the conversation that is open.
        if (type == openType && toUid == openUid) {
            openMessages.add(message);
        }
        return message;
    }

    private void setState(ServiceState newState) {
        // Listeners and the log hear only real changes.
        if (state != newState) {
            state = newState;
            if (log != null) {
                log.i("IM", "service state " + newState);
            }
            for (IMListener listener : listeners) {
                listener.onServiceStateChanged(newState);
            }
        }
    }

    private void notifyUpdated(Message message) {
        for (IMListener listener : listeners) {
            listener.onMessageUpdated(message);
        }
    }

    private void onMain(Runnable runnable) {
        // On the main thread it runs at once; from any other thread it is posted. This way every
        // on* state change and listener call happens on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ---- called by the native library (by name; a test's subclass may call them too) ----

    protected void onLogin(final boolean success) {
        onMain(() -> setState(success ? ServiceState.SUCCESS : ServiceState.FAIL));
    }

    protected void onError(final int code, final String message) {
        onMain(() -> {
            for (IMListener listener : listeners) {
                listener.onError(code, message);
            }
        });
    }

    /** Messages pushed to one conversation: the room's (uid 0) or an assistant's. */
    protected void onMessagesArrived(final int typeCode, final long conversationId, byte[] data) {
        // Parsing happens on the native caller's thread; only the parsed list crosses to the main
        // thread.
        final List<Message> messages = MessageFactory.listFromBytes(data);
        onMain(() -> {
            MessageType type = MessageType.fromCode(typeCode);
            for (Message message : messages) {
                // Stamped here because this is the conversation the native call named.
                message.setConversationId(conversationId);
            }
            // Messages for the open conversation go into its list. Others count as unread only for
            // CUSTOMER_SERVICE: with 2 unread and 3 arriving, the count becomes 5.
            boolean open = type == openType && conversationId == openUid;
            if (open) {
                openMessages.addAll(messages);
            } else if (type == MessageType.CUSTOMER_SERVICE) {
                Integer count = unreadCounts.get(conversationId);
                unreadCounts.put(conversationId, (count == null ? 0 : count) + messages.size());
            }
            // Every listener hears onMessagesReceived; onMessagesAdded comes in addition only when
            // they joined the open list.
            for (IMListener listener : listeners) {
                listener.onMessagesReceived(type, conversationId, messages);
                if (open) {
                    listener.onMessagesAdded(type, conversationId, messages);
                }
            }
        });
    }

    /** The server's answer to a send: the message's id, time and whether it went out. */
    protected void onMessageSent(final String clientId, final long messageId, final long sendTime, final boolean success) {
        onMain(() -> {
            Message message = pending.get(clientId);
            // A client id not in pending is ignored.
            if (message == null) {
                return;
            }
            message.setMessageId(messageId);
            // A non-positive time keeps the local send time set in newMessage.
            if (sendTime > 0) {
                message.setSendTime(sendTime);
            }
            message.setStatus(success ? MessageStatus.SEND_SUCCESS : MessageStatus.SEND_FAIL);
            // Only success leaves pending; a failure stays there so resendMessage can find it.
            if (success) {
                pending.remove(clientId);
            }
            for (IMListener listener : listeners) {
                // Each listener gets both the send result and a general update.
                listener.onMessageSent(message);
                listener.onMessageUpdated(message);
            }
        });
    }

    protected void onUploadProgress(final String clientId, final long sessionId, final long transferred) {
        onMain(() -> {
            Message message = pending.get(clientId);
            if (message == null) {
                return;
            }
            // The count is stored on the content as well, so later readers of the message see the
            // progress.
            message.getContent().setTransferred(transferred);
            for (IMListener listener : listeners) {
                listener.onMessageProgress(message, sessionId, transferred);
            }
        });
    }

    protected void onUploaded(final String clientId, final String url, final boolean success) {
        onMain(() -> {
            Message message = pending.get(clientId);
            // Only a pending image message can take an upload result.
            if (message == null || !(message.getContent() instanceof ImageContent)) {
                return;
            }
            ImageContent old = (ImageContent) message.getContent();
            // On success the content is replaced with one that shows the uploaded url. On failure
            // the local content stays, marked LOAD_FAIL. Either way the message stays in pending
            // until onMessageSent.
            ImageContent image = success ? new ImageContent(url, url, old.getWidth(), old.getHeight()) : old;
            ContentStatus status = success ? ContentStatus.LOAD_SUCCESS : ContentStatus.LOAD_FAIL;
            image.setStatus(status);
            message.setContent(image);
            for (IMListener listener : listeners) {
                listener.onMessageStatusChanged(message, status);
            }
        });
    }

    /** A message that arrived or was changed (recalled) one at a time. */
    protected void onMessageChanged(byte[] data, final boolean isNew) {
        final Message message = MessageFactory.fromBytes(data);
        // Bytes that do not parse produce no callback.
        if (message == null) {
            return;
        }
        onMain(() -> {
            for (IMListener listener : listeners) {
                // isNew picks onMessageReceived for a new message and onMessageUpdated for a
                // changed one.
                if (isNew) {
                    listener.onMessageReceived(message);
                } else {
                    listener.onMessageUpdated(message);
                }
            }
        });
    }

    protected void onMessagesQueried(final int typeCode, final long uid, final boolean forward,
                                   final long timestamp, byte[] data) {
        final List<Message> messages = MessageFactory.listFromBytes(data);
        onMain(() -> {
            // Only the open conversation's list changes. A forward answer goes in front as older
            // history, and any other answer is appended; listeners hear it either way.
            if (MessageType.fromCode(typeCode) == openType && uid == openUid) {
                if (forward) {
                    openMessages.addAll(0, messages);
                } else {
                    openMessages.addAll(messages);
                }
            }
            for (IMListener listener : listeners) {
                listener.onMessagesQueried(forward, timestamp, messages);
            }
        });
    }

    /** The assistants on duty. */
    protected void onUsers(byte[] data) {
        final List<User> list = UserFactory.listFromBytes(data);
        onMain(() -> {
            // The duty list is replaced whole, while their infos are only added to the cache.
            users.clear();
            users.addAll(list);
            for (User user : list) {
                userInfos.put(user.getUserId(), user);
            }
            for (IMListener listener : listeners) {
                // Each listener gets its own copy.
                listener.onUsersChanged(new ArrayList<>(users));
            }
        });
    }

    protected void onUserInfo(byte[] data) {
        final User user = UserFactory.fromBytes(data);
        if (user == null) {
            return;
        }
        onMain(() -> {
            // Fills the cache that getUserInfo reads, so the next call for this uid returns it.
            userInfos.put(user.getUserId(), user);
            for (IMListener listener : listeners) {
                listener.onUserInfoChanged(user.getUserId());
            }
        });
    }

    protected void onAssistantSetting(final boolean enabled, final int maxLength) {
        onMain(() -> {
            // A non-positive length keeps the previous one, e.g. 0 leaves 500.
            if (maxLength > 0) {
                assistantMessageMaxLength = maxLength;
            }
            // Listeners hear only a change, and the initial value is false, so a first report of
            // false is silent.
            if (assistantEnabled != enabled) {
                assistantEnabled = enabled;
                for (IMListener listener : listeners) {
                    listener.onEnabledChanged(enabled);
                }
            }
        });
    }

    /** The room's chat rules; each rule that changed is reported on its own. */
    protected void onRoomChatSetting(final boolean roomChatDisabled, final boolean personalChatDisabled,
                                   final long personalMuteTime, final long intervalSeconds, final long maxLength) {
        onMain(() -> {
            // The old setting is kept only for the comparisons. With no earlier setting, every
            // listener hears all four rules.
            RoomChatSetting old = roomChatSetting;
            RoomChatSetting setting = new RoomChatSetting();
            setting.setRoomChatDisabled(roomChatDisabled);
            setting.setPersonalChatDisabled(personalChatDisabled);
            setting.setPersonalMuteTime(personalMuteTime);
            setting.setIntervalSeconds(intervalSeconds);
            setting.setMaxLength(maxLength);
            roomChatSetting = setting;
            for (IMListener listener : listeners) {
                if (old == null || old.isRoomChatDisabled() != roomChatDisabled) {
                    listener.onRoomChatEnableChanged(!roomChatDisabled);
                }
                // A change in either the flag or the mute time reports both together.
                if (old == null || old.isPersonalChatDisabled() != personalChatDisabled
                        || old.getPersonalMuteTime() != personalMuteTime) {
                    listener.onPersonalChatStateChanged(!personalChatDisabled, personalMuteTime);
                }
                if (old == null || old.getIntervalSeconds() != intervalSeconds) {
                    listener.onChatIntervalChanged(intervalSeconds);
                }
                if (old == null || old.getMaxLength() != maxLength) {
                    listener.onMaxLengthChanged(maxLength);
                }
            }
        });
    }

    // ---- native library ----

    protected native long nativeInit(int orgId, String appId, String appKey, int role);

    /**
     * Used by the constructor that takes log and data paths.
     */
    protected native long nativeInitWithPaths(int orgId, String logPath, String appKey, int role, String dataPath);

    protected native void nativeUninit(long context);

    protected native void nativeLogin(long context, long account, long appUid, String token, long sid, long subSid);

    protected native void nativeLogout(long context);

    protected native void nativeSendText(long context, int type, long toUid, String clientId, String text);

    protected native void nativeSendImage(long context, int type, long toUid, String clientId, String path,
                                        int width, int height, String subType);

    protected native void nativeQueryMessages(long context, int type, long uid, long before);

    protected native void nativeQueryUserInfo(long context, long uid);
}
