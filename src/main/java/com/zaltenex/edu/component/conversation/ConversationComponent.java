/*
 * Wraps the IM message service for one customer-service conversation with a single assistant and
 * passes its events on to registered ConversationListeners. onInit starts IM through the launcher,
 * fetches the message service and installs one IM listener, and onUninit removes that listener and
 * drops every conversation listener. openConversation sets the current assistant id, and
 * isConversationMessage uses it to filter incoming events and query results. Both send methods
 * report each outcome to listeners as a one-item new-message list and return whether the service
 * produced a message. That outcome can be the sent message or a local notice.
 */
package com.zaltenex.edu.component.conversation;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.message.utils.MessageUtils;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConversationComponent extends BaseComponent {
    private MessageService messageService;
    private IMListener listener;
    /**
     * A copy-on-write set ignores a listener added twice and iterates over a snapshot, so a
     * listener may add or remove itself during a fan-out.
     */
    private CopyOnWriteArraySet<ConversationListener> listeners = new CopyOnWriteArraySet<>();

    private MessageType conversationType = MessageType.CUSTOMER_SERVICE;
    /**
     * Zero means no conversation is open; closeConversation skips the service call in that case
     * and openConversation refuses to open it.
     */
    private long conversationId = 0;

    @Override
    protected void onUninit() {
        messageService.removeListener(listener);
        listeners.clear();
    }

    public void closeConversation() {
        if (conversationId != 0) {
            messageService.closeConversation(conversationType, conversationId);
            // The id is reset after closing, so a second call does nothing until another
            // conversation is opened.
            conversationId = 0;
        }
    }

    public void queryMessages() {
        messageService.queryMessages(conversationType, conversationId);
    }

    public long getRandomAssistantUid() {
        return messageService.getRandomAssistantUid();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Conversation;
    }

    @Override
    protected void onInit() {
        // IM is started through the launcher before the IM service is fetched and the listener is
        // attached.
        EduLauncher launcher = (EduLauncher) getService(ServiceType.Launcher);
        launcher.startIM();
        messageService = (MessageService) getService(ServiceType.IM);

        listener = new IMListenerImpl() {
            public void onForceSwitchConversation(long assistantUid) {
                for (ConversationListener listener : listeners) {
                    listener.onForceSwitchConversation(assistantUid);
                }
            }

            @Override
            public void onMessagesQueried(boolean fromLocal, long maxMessageId, List<Message> messages) {
                // Query results are narrowed to the open conversation before listeners see them,
                // so they may receive an empty list.
                List<Message> msgList = filterMessages(messages);
                for (ConversationListener listener : listeners) {
                    listener.onQueryMessagesSuccess(msgList);
                }
            }

            @Override
            public void onError(int err, String errMsg) {
                // Every IM error, whatever its code, reaches listeners as a failed query.
                for (ConversationListener listener : listeners) {
                    listener.onQueryMessagesFail();
                }
            }

            @Override
            public void onMessageSent(Message message) {
                if (isConversationMessage(message)) {
                    for (ConversationListener listener : listeners) {
                        listener.onMessageStatusChange(message);
                    }
                }
            }

            @Override
            public void onMessageStatusChanged(Message message, ContentStatus oldStatus) {
                if (isConversationMessage(message)) {
                    for (ConversationListener listener : listeners) {
                        listener.onMessageContentStatusChange(message, oldStatus);
                    }
                }
            }

            @Override
            public void onMessageProgress(Message message, long current, long total) {
                if (isConversationMessage(message)) {
                    for (ConversationListener listener : listeners) {
                        listener.onMessageLoadProgress(message, current, total);
                    }
                }
            }

            @Override
            public void onMessageUpdated(Message message) {
                if (isConversationMessage(message)) {
                    for (ConversationListener listener : listeners) {
                        listener.onMessageRecallChange(message);
                    }
                }
            }

            @Override
            public void onMessagesAdded(MessageType type, long assistantUid, List<Message> messages) {
                // The type check runs first, and the batch is then also filtered by sender or
                // recipient against the open assistant id.
                if (type == conversationType) {
                    final List<Message> msgList = filterMessages(messages);
                    for (ConversationListener listener : listeners) {
                        listener.onNewMessages(msgList);
                    }
                }
            }
        };
        messageService.addListener(listener);
    }

    public void addListener(ConversationListener listener) {
        listeners.add(listener);
    }

    public User getUserInfo(long assistantUid) {
        return messageService.getUserInfo(assistantUid);
    }

    public boolean sendImage(String filePath) {
        // Each path sets message to a non-null value before the fan-out below: an empty-path
        // notice, the sent message or a send-failed notice.
        boolean successful = false;
        Message message = null;
        if (TextUtils.isEmpty(filePath)) {
            message = MessageUtils.createSystemMessage("消息不能为空");
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only reads the header to fill outWidth,
            // outHeight and outMimeType, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int width = options.outWidth;
            int height = options.outHeight;

            try {
                ExifInterface exif = new ExifInterface(filePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // For a 90 or 270 degree EXIF rotation the sides are swapped so the reported size
                // matches how the image is shown; a file stored as 4000x3000 with ROTATE_90 is
                // sent as 3000x4000.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    width = options.outHeight;
                    height = options.outWidth;
                }
            } catch (IOException e) {
                // If EXIF can't be read, the image is sent with the raw decoded size.
                e.printStackTrace();
            }
            // A file the decoder cannot read has no MIME type and is not sent.
            if (options.outMimeType != null) {
                // Any MIME type containing "png" is labelled png; every other decodable type, such
                // as image/webp, is labelled jpeg.
                String imgType = options.outMimeType.contains("png") ? "png" : "jpeg";
                message = messageService.sendImage(conversationType, conversationId, filePath, width, height, imgType);
            }
            if (message != null) {
                successful = true;
            }

            // A null result from the service, or an undecodable file, is replaced by a local
            // send-failed notice.
            if (!successful) {
                message = MessageUtils.createSystemMessage("消息发送失败");
            }
        }

        // Listeners get exactly one message whether sending worked or not.
        List<Message> messages = Collections.singletonList(message);
        for (ConversationListener listener : listeners) {
            listener.onNewMessages(messages);
        }
        return successful;
    }

    public void removeListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    public List<Message> openConversation(long assistantId) {
        // The previous conversation is closed even when the new id is 0; then nothing stays open
        // and null is returned.
        closeConversation();

        if (assistantId == 0) {
            return null;
        }
        conversationId = assistantId;
        return messageService.openConversation(conversationType, assistantId);
    }

    public boolean sendMessage(String content) {
        boolean successful = false;
        Message message = null;
        if (TextUtils.isEmpty(content)) {
            message = MessageUtils.createSystemMessage("消息不能为空");
        } else {
            int maxLen = messageService.getAssistantMessageMaxLength();
            // A string of exactly maxLen chars is sent; with a limit of 500, a 501-char string
            // gets a local notice naming 500 instead. length() counts UTF-16 units.
            if (content.length() > maxLen) {
                message = MessageUtils.createSystemMessage(String.format("消息长度不能超过%d个字符", maxLen));
            } else {
                message = messageService.sendMessage(conversationType, conversationId, content);
                if (message != null) {
                    successful = true;
                }

                if (!successful) {
                    message = MessageUtils.createSystemMessage("消息发送失败");
                }
            }
        }

        List<Message> messages = Collections.singletonList(message);
        for (ConversationListener listener : listeners) {
            listener.onNewMessages(messages);
        }
        return successful;
    }

    private List<Message> filterMessages(List<Message> messages) {
        List<Message> filteredList = new ArrayList<>();
        for (Message message : messages) {
            if (isConversationMessage(message)) {
                filteredList.add(message);
            }
        }

        return filteredList;
    }

    /**
     * A message belongs to the conversation when its type matches and either its recipient or its
     * sender is the current assistant id. With no conversation open (id 0), only messages whose
     * recipient or sender uid is 0 match.
     */
    private boolean isConversationMessage(Message message) {
        if (message.getType() != conversationType) return false;
        if (message.getToUid() == conversationId) return true;
        if (message.getSenderUid() == conversationId) return true;
        return false;
    }
}
