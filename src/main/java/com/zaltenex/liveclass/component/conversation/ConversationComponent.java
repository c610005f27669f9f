/*
 * Connects the IM MessageService to a set of ConversationListener objects for one customer-service
 * conversation at a time. onAttached looks up the launcher and IM services and registers an IM
 * listener. That listener passes on only messages of this conversation type that involve the
 * current target uid. openConversation and closeConversation move that target. The send methods
 * check their input, send through the service and then hand listeners exactly one message, either
 * the sent one or a local tip. onAttached must run before any method that uses messageService.
 */
package com.zaltenex.liveclass.component.conversation;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.message.utils.MessageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConversationComponent extends BaseComponent {


    /**
     * A copy-on-write set: each notification loop iterates over a snapshot, so a listener may add
     * or remove listeners while being notified, and adding the same listener twice has no effect.
     */
    private CopyOnWriteArraySet<ConversationListener> listeners;
    private MessageService messageService;
    private IMListener imListener;

    private long liveId;
    private MessageType conversationType;
    /**
     * Zero means no conversation is open.
     */
    private long targetUid;

    public ConversationComponent() {
        listeners = new CopyOnWriteArraySet<ConversationListener>();
        liveId = 0;
        conversationType = MessageType.CUSTOMER_SERVICE;
        targetUid = 0;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Conversation;
    }

    @Override
    protected void onAttached() {
        LiveClassLauncher launcher = (LiveClassLauncher) getService(ServiceType.Launcher);
        liveId = launcher.getAppUid();

        messageService = (MessageService) getService(ServiceType.IM);
        imListener = new IMListenerImpl() {
            @Override
            public void onMessageReceived(Message message) {
                if (isRelevant(message)) {
                    for (ConversationListener listener : listeners) {
                        listener.onMessageReceived(message);
                    }
                }
            }

            @Override
            public void onMessageSent(Message message) {
                if (isRelevant(message)) {
                    for (ConversationListener listener : listeners) {
                        listener.onMessageSent(message);
                    }
                }
            }

            @Override
            public void onMessageStatusChanged(Message message, ContentStatus status) {
                if (isRelevant(message)) {
                    for (ConversationListener listener : listeners) {
                        listener.onMessageStatusChanged(message, status);
                    }
                }
            }

            @Override
            public void onMessageProgress(Message message, long sessionId, long progress) {
                if (isRelevant(message)) {
                    for (ConversationListener listener : listeners) {
                        listener.onMessageProgress(message, sessionId, progress);
                    }
                }
            }

            // The error code and text are dropped; listeners only learn that an error happened.
            @Override
            public void onError(int i, String s) {
                for (ConversationListener listener : listeners) {
                    listener.onError();
                }
            }

            @Override
            public void onMessagesQueried(boolean forward, long timestamp, List<Message> messages) {
                // The direction and timestamp are not passed on; listeners get only the filtered
                // list, which may be empty.
                List<Message> messageList = filterMessages(messages);
                for (ConversationListener listener : listeners) {
                    listener.onMessagesQueried(messageList);
                }
            }

            @Override
            public void onMessagesAdded(MessageType type, long uid, List<Message> messages) {
                // Batches of another conversation type are dropped whole; the rest are filtered
                // per message by isRelevant.
                if (type == conversationType) {
                    List<Message> messageList = filterMessages(messages);
                    for (ConversationListener listener : listeners) {
                        listener.onMessagesAdded(messageList);
                    }
                }
            }

            // Not filtered: every user-info change is forwarded, whatever conversation is open.
            @Override
            public void onUserInfoChanged(long appUid) {
                for (ConversationListener listener : listeners) {
                    listener.onUserInfoChanged(appUid);
                }
            }
        };
        messageService.addListener(imListener);
    }

    @Override
    protected void onDestroy() {
        messageService.removeListener(imListener);
        listeners.clear();
    }

    public void addListener(ConversationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    public long getRandomAssistantUid() {
        return messageService.getRandomAssistantUid();
    }

    /**
     * Closes any open conversation first. A zero uid then returns null and leaves nothing open;
     * otherwise it returns what the service gives for the newly opened conversation.
     */
    public List<Message> openConversation(long targetUid) {
        closeConversation();
        if (targetUid == 0) return null;
        this.targetUid = targetUid;
        return messageService.openConversation(conversationType, this.targetUid);
    }

    /**
     * Does nothing when no conversation is open, so calling it twice is harmless.
     */
    public void closeConversation() {
        if (this.targetUid != 0) {
            messageService.closeConversation(conversationType, this.targetUid);
            this.targetUid = 0;
        }
    }

    /**
     * Uses the current target, which is 0 when no conversation is open.
     */
    public void queryMessages() {
        messageService.queryMessages(conversationType, targetUid);
    }

    public User getUserInfo(long uid) {
        return messageService.getUserInfo(uid);
    }

    /**
     * Returns true only when the service returned a message. Empty text, text over the service's
     * maximum, and a failed send each produce a local tip message instead. Example: with a maximum
     * of 200, a 201-character text produces the tip with 200 filled in and returns false.
     */
    public boolean sendTextMessage(String text) {
        Message myMessage;
        boolean updated = false;

        if (TextUtils.isEmpty(text)) {
            myMessage = MessageUtils.createTipMessage("消息不能为空");
        } else {
            int maxLength = messageService.getAssistantMessageMaxLength();
            // String.length counts UTF-16 units, so a character outside the basic plane counts as
            // two.
            if (text.length() > maxLength) {
                myMessage = MessageUtils.createTipMessage(String.format("消息长度不能超过%d个字符", maxLength));
            } else {
                myMessage = messageService.sendMessage(conversationType, targetUid, text);
                updated = myMessage != null;
                if (!updated) {
                    myMessage = MessageUtils.createTipMessage("消息发送失败");
                }
            }
        }

        // Listeners see the outcome through onMessagesAdded whether or not the send succeeded.
        List<Message> messages = Collections.singletonList(myMessage);
        for (ConversationListener listener : listeners) {
            listener.onMessagesAdded(messages);
        }
        return updated;
    }


    /**
     * Same contract as sendTextMessage: exactly one message reaches listeners, and true means the
     * service returned a message for the image.
     */
    public boolean sendImageMessage(String path) {
        Message message;
        boolean updated = false;

        if (TextUtils.isEmpty(path)) {
            message = MessageUtils.createTipMessage("消息不能为空");
        } else {
            // 获取图片元信息
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header to get the size and MIME type, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;

            // 获取图片处理角度
            try {
                ExifInterface exif = new ExifInterface(path);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // A 90 or 270 degree EXIF rotation swaps the sides, so a 4000x3000 file tagged
                // ROTATE_90 is reported as 3000x4000. If the EXIF data cannot be read, the decoded
                // size is kept.
                if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 || exifOrientation
                        == ExifInterface.ORIENTATION_ROTATE_270) {
                    int temp = width;
                    width = height;
                    height = temp;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // outMimeType is null when the file cannot be decoded; nothing is sent then.
            if (options.outMimeType == null) {
                message = null;
            } else {
                // Any MIME type containing "png" is sent as png; every other decodable type, such
                // as image/gif, is labelled jpeg.
                String subType = options.outMimeType.contains("png") ? "png" : "jpeg";
                message = messageService.sendImage(conversationType, targetUid, path, width, height, subType);
            }

            updated = message != null;
            if (!updated) {
                message = MessageUtils.createTipMessage("消息发送失败");
            }
        }

        List<Message> messageList = Collections.singletonList(message);
        for (ConversationListener listener : listeners) {
            listener.onMessagesAdded(messageList);
        }
        return updated;
    }

    /**
     * Keeps the input order and returns a new list, which is empty when nothing matches.
     */
    private List<Message> filterMessages(List<Message> messages) {
        List<Message> messageList = new ArrayList<Message>();
        for (Message message : messages) {
            if (isRelevant(message)) {
                messageList.add(message);
            }
        }
        return messageList;
    }

    /**
     * A message belongs to the conversation when its type matches and either its sender or its
     * recipient is the target. While no conversation is open the target is 0, so only messages
     * with a sender or recipient uid of 0 pass.
     */
    private boolean isRelevant(Message message) {
        if (message.getType() != conversationType) return false;
        if (message.getSenderUid() == targetUid) return true;
        return message.getToUid() == targetUid;
    }
}
