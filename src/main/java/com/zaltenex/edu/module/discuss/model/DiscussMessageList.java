/*
 * Keeps the discussion messages in two lists that share the same Message objects: every message
 * received, and the subset not sent by other students (the current user's own messages plus those
 * from non-student roles). The only-teacher flag picks which list is shown, and it decides whether
 * a status or recall update concerns a visible message. addNewMessages fills both lists as
 * messages arrive, so switching the flag needs no refiltering.
 */
package com.zaltenex.edu.module.discuss.model;

import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.RoleType;

import java.util.ArrayList;
import java.util.List;

public class DiscussMessageList {

    private boolean onlyTeacher = false;
    private List<Message> messages = new ArrayList<>();
    private List<Message> studentMessages = new ArrayList<>();
    /**
     * Uid of the current user; a student message with this sender still counts as visible in
     * only-teacher mode.
     */
    private long myUid;

    public DiscussMessageList(long myUid) {
        this.myUid = myUid;
    }

    private boolean isFromOtherStudent(Message msg) {
        return msg.getSenderUid() != myUid && msg.getSenderRole() == RoleType.STUDENT;
    }

    /**
     * 设置是否只看老师
     *
     * @param isOnlyTeacher
     * @return 是否需要更新
     */
    public boolean setOnlyTeacher(boolean isOnlyTeacher) {
        // Returns true only on an actual change, so callers rebuild the displayed list only when
        // the mode flips.
        if (onlyTeacher != isOnlyTeacher) {
            onlyTeacher = isOnlyTeacher;
            return true;
        }
        return false;
    }

    public boolean getOnlyTeacher() {
        return onlyTeacher;
    }

    public boolean updateMessageStatus(Message msg) {
        boolean result = true;
        // Searches from the newest end by request sequence and updates only the first match;
        // because both lists hold the same instances, the filtered list sees the change too.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.getRequestSeq() == msg.getRequestSeq()) {
                message.setStatus(msg.getStatus());
                if (onlyTeacher) {
                    // Copies the stored sender onto the update so the role check below judges the
                    // original message.
                    msg.setSender(message.getSender());
                }
                break;
            }
        }
        if (onlyTeacher) {
            // In only-teacher mode an update to another student's message returns false because
            // that message is not on screen.
            result = !isFromOtherStudent(msg);
        }
        return result;
    }

    public List<Message> getVisibleMessages() {
        // Returns the live list itself, which later additions will also change.
        return onlyTeacher ? studentMessages : messages;
    }

    public boolean updateMessageRecall(Message msg) {
        boolean result = true;
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.getMessageId() == msg.getMessageId()) {
                message.setBeenReCalled(msg.isBeenReCalled());
                break;
            }
        }
        if (onlyTeacher) {
            result = !isFromOtherStudent(msg);
        }
        return result;
    }

    public List<Message> addNewMessages(List<Message> newMessages) {
        messages.addAll(newMessages);
        List<Message> otherStudentsMessages = new ArrayList<>();
        for (Message newMessage : newMessages) {
            if (!isFromOtherStudent(newMessage)) {
                otherStudentsMessages.add(newMessage);
            }
        }
        studentMessages.addAll(otherStudentsMessages);
        // Returns only what the view should append under the current mode, e.g. in only-teacher
        // mode another student's message is stored but left out of the result.
        return onlyTeacher ? otherStudentsMessages : newMessages;
    }
}
