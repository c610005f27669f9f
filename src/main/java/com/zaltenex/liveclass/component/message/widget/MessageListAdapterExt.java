/*
 * Extends the message list adapter so each added message gets an avatar drawable chosen by its
 * sender and, when enabled, a system-message time row whenever send times jump by more than 10 *
 * 60 = 600. Appended batches share the lastTimestamp field, so time rows stay spaced across calls
 * until clearMessages resets it, while each prepended batch keeps its own local counter. Later
 * updates find the target row by scanning items from the end for a matching clientId or messageId,
 * change that stored item in place and notify only its position. Avatars are fixed when a message
 * is added, so setMyUid must come first.
 */
package com.zaltenex.liveclass.component.message.widget;

import com.bumptech.glide.RequestManager;
import com.zaltenex.ghost.utils.DateUtils;
import com.zaltenex.im.content.Content;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.message.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapterExt extends MessageListAdapter {
    private boolean showTimeDivider; //是否显示消息的时间
    private boolean showHistoryHint; //是否显示以上为历史记录
    /**
     * Compared with each sender uid to pick the own-message avatar; stays 0 until setMyUid is
     * called.
     */
    private long myUid;
    /**
     * Send time of the last time row added by appendMessages; 0 means none yet, which forces a
     * time row on the next append.
     */
    private long lastTimestamp = 0;

    public MessageListAdapterExt(RequestManager glide, boolean showTimeDivider,
            boolean showHistoryHint) {
        super(glide);
        this.showTimeDivider = showTimeDivider;
        this.showHistoryHint = showHistoryHint;
    }

    public void setMyUid(long myUid) {
        this.myUid = myUid;
    }

    public void clearMessages() {
        // Resetting here makes the first message appended after a clear get a time row again.
        lastTimestamp = 0;
        setItems(new ArrayList<>());
    }

    public void prependMessages(List<Message> messages) {
        if (messages == null || messages.size() == 0) return;
        final List<Message> messageList = new ArrayList<>();
        boolean showTime;
        long timestamp;
        // This local shadows the field, so prepending never moves the append spacing; it is
        // updated only when a row is added, so gaps are measured from the last time row, not the
        // previous message. Example: send times 1000, 1300, 1700 give a row at 1000 (1000 - 0 >
        // 600), none at 1300 (300), and a row at 1700 (700).
        long lastTimestamp = 0;
        for (Message message: messages) {
            timestamp = message.getSendTime();
            showTime = showTimeDivider && (timestamp - lastTimestamp > 10 * 60);
            if (showTime) {
                lastTimestamp = timestamp;
                messageList.add(MessageUtils.createSystemMessage(
                        DateUtils.formatTime(timestamp)));
            }
            message.setIconRes(getAvatarResource(message));
            messageList.add(message);
        }
        // The hint is added only when the adapter held nothing before this batch, and it goes
        // after the batch, so it sits just below these older messages.
        if (showHistoryHint && getItemCount() == 0) {
            messageList.add(MessageUtils.createSystemMessage(
                    "以上是历史消息"));
        }
        // Inserting at 0 puts the whole batch, in its given order, above everything already shown.
        insertItems(0, messageList);
    }

    public void appendMessages(List<Message> messages) {
        if (messages == null || messages.size() == 0) return;
        final List<Message> messageList = new ArrayList<>();
        for (Message message: messages) {
            long timestamp = message.getSendTime();
            // Example: with the field at 5000, a message at 5500 (gap 500) gets no row, and one at
            // 5700 (gap 700) gets a row and moves the field to 5700.
            boolean showTime = showTimeDivider
                    && ((lastTimestamp == 0)
                    || (timestamp - lastTimestamp > 10 * 60)); //比较上一条消息和当前消息的时间间隔
            if (showTime) {
                lastTimestamp = timestamp;
                messageList.add(MessageUtils.createSystemMessage(
                        DateUtils.formatTime(timestamp)));
            }
            message.setIconRes(getAvatarResource(message));
            messageList.add(message);
        }
        addItems(messageList);
    }

    public void updateMessage(Message message) {
        List<Message> messages = getItems();
        int size = messages.size();
        // Searches from the newest item and stops at the first clientId match; only the status is
        // copied, and a message without a clientId updates nothing.
        for (int index = size - 1; index >= 0; index --) {
            Message msg = messages.get(index);
            if (message.getClientId() != null && message.getClientId().equals(msg.getClientId())) {
                msg.setStatus(message.getStatus());
                notifyItemChanged(index);
                break;
            }
        }
    }

    public void upsertMessage(Message upsertMessage) {
        // The base class's recall handling runs with the same message before the stored item's
        // content is replaced.
        onMessageRecalled(upsertMessage);
        List<Message> messages = getItems();
        int size = messages.size();
        for (int index = size - 1; index >= 0; index --) {
            Message msg = messages.get(index);
            // Matches by message id rather than client id, because this path takes a message that
            // already has one.
            if (msg.getMessageId() == upsertMessage.getMessageId()) {
                msg.setContent(upsertMessage.getContent());
                notifyItemChanged(index);
                break;
            }
        }
    }

    public void updateMessageProgress(Message updateMessage, long total, long transferred) {
        List<Message> messages = getItems();
        int size = messages.size();
        for (int index = size - 1; index >= 0; index --) {
            Message msg = messages.get(index);
            if (updateMessage.getClientId() != null && updateMessage.getClientId().equals(msg.getClientId())) {
                // The sizes are written into the stored item's own content, so the notified row
                // can redraw its progress.
                Content content = msg.getContent();
                content.setSize(total);
                content.setTransferred(transferred);
                notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Own messages get one icon whatever their role; others get the student icon only for STUDENT
     * and the teacher icon for every other role.
     */
    private int getAvatarResource(Message message) {
        if (message.getSenderUid() == myUid) {
            return R.drawable.lc_icon_my_msg;
        } else {
            return message.getSenderRole() == RoleType.STUDENT ? R.drawable.lc_icon_student_msg : R.drawable.lc_icon_teacher_msg;
        }
    }
}
