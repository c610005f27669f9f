/*
 * Keeps the discussion history in two lists: everything received, and a filtered copy without
 * other students' messages. It serves one or the other depending on a teacher-only flag. Both
 * lists hold the same Message objects, so changes made in place through allMessages also show in
 * the filtered list. The update methods return whether the caller should display the change under
 * the current filter.
 */
package com.zaltenex.liveclass.module.discuss.model;

import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.RoleType;

import java.util.ArrayList;
import java.util.List;

public class DiscussMessageList {
    private boolean teacherOnly = false;

    private long myUid;
    private List<Message> allMessages;
    private List<Message> teacherMessages;

    public DiscussMessageList(long myUid) {
        this.myUid = myUid;

        allMessages = new ArrayList<>();
        teacherMessages = new ArrayList<>();
    }

    public boolean isOnlyTeacher() {
        return teacherOnly;
    }

    /**
     * Returns true only when the flag really changes, so callers rebuild the display once for each
     * real switch.
     */
    public boolean setOnlyTeacher(boolean onlyTeacher) {
        if (teacherOnly != onlyTeacher) {
            teacherOnly = onlyTeacher;
            return true;
        }

        return false;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<Message> getMessages() {
        if (teacherOnly) {
            return teacherMessages;
        }

        return allMessages;
    }

    public boolean updateContent(Message msg) {
        // Update all messages list
        final int count = allMessages.size();
        // Scans from the newest entry and updates only the first match by request sequence. With
        // no match nothing is changed, but the result still depends on the filter.
        for (int i = count - 1; i >= 0; --i) {
            Message temp = allMessages.get(i);
            if (temp.getRequestSeq() == msg.getRequestSeq()) {
                temp.setContent(msg.getContent());
                break;
            }
        }

        if (teacherOnly && isOtherStudent(msg)) {
            return false;
        }

        return true;
    }

    public boolean updateExtra(Message msg) {
        // Update all messages list
        final int count = allMessages.size();
        for (int i = count - 1; i >= 0; --i) {
            Message temp = allMessages.get(i);
            if (temp.getMessageId() == msg.getMessageId()) {
                temp.setStatus(msg.getStatus()); temp.setBeenReCalled(msg.isBeenReCalled());
                break;
            }
        }

        if (teacherOnly && isOtherStudent(msg)) {
            return false;
        }

        return true;
    }

    public List<Message> addMessages(List<Message> msgs) {
        // All messages list
        allMessages.addAll(msgs);

        // Teacher message list
        List<Message> availableMessages = new ArrayList<>();
        for (Message msg : msgs) {
            if (!isOtherStudent(msg)) {
                availableMessages.add(msg);
            }
        }
        teacherMessages.addAll(availableMessages);

        if (teacherOnly) {
            return availableMessages;
        } else {
            return msgs;
        }
    }

    /**
     * A user's own messages always pass. With myUid 42, a student message from uid 7 is filtered
     * out, one from uid 42 is kept, and a teacher message from uid 7 is kept.
     */
    private boolean isOtherStudent(Message msg) {
        return msg.getSenderUid() != myUid && msg.getSenderRole() == RoleType.STUDENT;
    }
}
