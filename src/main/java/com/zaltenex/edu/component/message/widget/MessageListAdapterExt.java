/*
 * Extends the adapter with list building. Appended and prepended batches get system time-divider
 * messages interleaved before they reach the adapter, and each message's sender level is set to an
 * avatar drawable that MessageListAdapter later draws. Status, progress and recall updates find
 * the matching item by scanning from the newest end and rebind just that row. setCurrentUid should
 * be called before messages are added, because the avatar is chosen once, at insertion.
 */
package com.zaltenex.edu.component.message.widget;

import com.zaltenex.edu.R;
import com.zaltenex.edu.component.message.utils.MessageUtils;
import com.zaltenex.ghost.utils.DateUtils;
import com.zaltenex.im.content.Content;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.RoleType;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapterExt extends MessageListAdapter {

    /**
     * Send time of the last divider added by appendMessages; 0 means none yet, so the next
     * appended message gets a divider.
     */
    private long lastTimestamp = 0;
    private long currentUid;

    public void setCurrentUid(long uid) {
        this.currentUid = uid;
    }

    private boolean showTimeDividers;
    private boolean showHistoryEnd;

    public MessageListAdapterExt(boolean showTimeDividers, boolean showHistoryEnd) {
        super();

        this.showTimeDividers = showTimeDividers;
        this.showHistoryEnd = showHistoryEnd;
    }

    public void clearMessages() {
        // Resetting the divider time gives the first message after a clear a fresh divider.
        lastTimestamp = 0;
        setItems(new ArrayList<Message>());
    }

    public void appendMessages(List<Message> appendMessages) {
        if (appendMessages == null || appendMessages.size() == 0) {
            return;
        }

        List<Message> displayMessages = new ArrayList<>();

        for (Message message : appendMessages) {
            boolean showTimeDivider = false;
            long time = message.getSendTime();
            // A divider is added when none has been shown yet, or when this message is more than
            // 600 time units after lastTimestamp.
            if (showTimeDividers &&
                    (lastTimestamp == 0 || time - lastTimestamp > 10 * 60)) {
                // N分钟里只显示一次时间
                showTimeDivider = true;
            }

            // Example: with lastTimestamp at 1000, a message at 1500 gets no divider (500 is not
            // above 600), while one at 1700 gets one and moves lastTimestamp to 1700.
            if (showTimeDivider) {
                lastTimestamp = time;

                Message timeMessage = MessageUtils.createSystemMessage(
                        DateUtils.formatTime(time)
                );
                displayMessages.add(timeMessage);
            }

            // Stores the avatar drawable id in sender level, which MessageListAdapter.getIconResId
            // reads on bind.
            message.setSenderLevel(getAvatarResId(message));

            displayMessages.add(message);
        }

        addItems(displayMessages);
    }

    public void prependHistory(List<Message> prependMessages) {

        if (prependMessages == null || prependMessages.size() == 0) {
            return;
        }

        List<Message> displayMessages = new ArrayList<>();

        // Local divider time starting at 0, so the first history message gets a divider whenever
        // its send time exceeds 600; lastTimestamp is left untouched, so later appends keep their
        // spacing from the newest messages.
        long lastTime = 0;
        for (Message message : prependMessages) {
            boolean showTimeDivider = false;
            long time = message.getSendTime();
            if (showTimeDividers && time - lastTime > 10 * 60) {
                showTimeDivider = true;
            }

            if (showTimeDivider) {
                lastTime = time;

                Message timeMessage = MessageUtils.createSystemMessage(
                        DateUtils.formatTime(time)
                );
                displayMessages.add(timeMessage);
            }

            message.setSenderLevel(getAvatarResId(message));

            displayMessages.add(message);
        }

        // The history-end notice is added only when the list was empty, and it follows the
        // history, so it sits between the history and later appended messages.
        if (showHistoryEnd && getItemCount() == 0) {
            displayMessages.add(MessageUtils.createSystemMessage("以上是历史消息"));
        }

        insertItems(0, displayMessages);
    }

    public void updateProgress(Message message, long progress, long size) {
        List<Message> messages = getItems();
        // Scans from the end, where recent outgoing messages sit, and stops at the first request
        // sequence match. The progress value goes into the content id and the total into size,
        // which bindUploadPictureMsg turns into a percentage.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message msg = messages.get(i);
            if (msg.getRequestSeq() == message.getRequestSeq()) {
                Content content = msg.getContent();
                content.setContentId(progress);
                content.setSize(size);

                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateRecalledMessage(Message message) {
        // The preview check runs before the list scan, so an open preview of this message gets its
        // notice even if no list item matches.
        onMessageRecalled(message);

        List<Message> messages = getItems();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message msg = messages.get(i);
            // Matched by server message id, not request sequence; only the recall flag and client
            // id are copied over.
            if (msg.getMessageId() == message.getMessageId()) {
                msg.setBeenReCalled(message.isBeenReCalled());
                msg.setClientId(message.getClientId());

                notifyItemChanged(i);

                break;
            }
        }
    }

    public void updateMessageStatus(Message message) {
        List<Message> messages = getItems();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message msg = messages.get(i);
            if (msg.getRequestSeq() == message.getRequestSeq()) {
                msg.setStatus(message.getStatus());

                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Own messages get the "my" icon. Other senders get the teacher icon for any non-null role
     * other than STUDENT, and the student icon when the role is STUDENT or missing.
     */
    private int getAvatarResId(Message message) {
        if (message.getSenderUid() == currentUid) {
            return R.drawable.lc_icon_my_msg;
        }

        RoleType role = message.getSenderRole();
        if (role != null && role != RoleType.STUDENT) {
            // 老师
            return R.drawable.lc_icon_teacher_msg;
        } else {
            // 学生
            return R.drawable.lc_icon_student_msg;
        }
    }
}
