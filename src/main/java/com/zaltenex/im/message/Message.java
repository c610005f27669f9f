/*
 * Holds one chat message as the client tracks it: server ids and send time, delivery status,
 * recall flag, routing type and target, sender, and a Content payload. MessageFactory builds
 * instances from server JSON. The sender getters and setSenderLevel work through the owned User
 * object rather than through copies of its fields. Fields keep their defaults (P2P, SEND_FAIL,
 * zero ids, a blank User, null content) until a caller sets them.
 */
package com.zaltenex.im.message;

import com.zaltenex.im.content.Content;
import com.zaltenex.im.content.ContentType;
import com.zaltenex.im.content.TextContent;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.im.user.User;

public class Message {
    // common info
    private long messageId = 0;
    private String clientId;
    private long requestSeq = 0;
    private long sendTime = 0;
    /**
     * Starts as SEND_FAIL; MessageFactory overwrites it with whatever the status code maps to,
     * which is null for an unknown code.
     */
    private MessageStatus status = MessageStatus.SEND_FAIL;
    private boolean beenReCalled = false;

    // additional info
    private MessageType type = MessageType.P2P;
    private long toUid = 0;
    /**
     * Each Message starts with its own default User, so the sender getters work before setSender
     * is called; setSender with null makes every sender getter throw NullPointerException.
     */
    private User sender = new User();
    /**
     * Null until setContent is called; getContentType dereferences it, so content must be set
     * before asking for the type.
     */
    private Content content = null;
    private CharSequence displayText = null;
    /** The other side of the conversation the message belongs to: an assistant's uid, 0 for the room. */
    private long conversationId = 0;
    /** The sender's icon as the message list shows it. */
    private int iconRes = 0;

    public Message() {
    }

    public void setMessageId(long l) {
        messageId = l;
    }

    public void setRequestSeq(long seq) {
        requestSeq = seq;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getClientId() {
        return clientId;
    }

    public long getRequestSeq() {
        return requestSeq;
    }

    public long getSendTime() {
        return sendTime;
    }

    public User getSender() {
        return sender;
    }

    public int getSenderLevel() {
        return sender.getLevel();
    }

    public CharSequence getSenderName() {
        return sender.getNickname();
    }

    public RoleType getSenderRole() {
        return sender.getRole();
    }

    public long getSenderUid() {
        return sender.getUserId();
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getToUid() {
        return toUid;
    }

    /**
     * Returns text only for TextContent; image content or null content yields an empty string
     * rather than null.
     */
    public CharSequence getText() {
        if (content instanceof TextContent)
            return ((TextContent) content).getText();
        return "";
    }

    public MessageType getType() {
        return type;
    }

    public boolean isBeenReCalled() {
        return beenReCalled;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    /**
     * Throws NullPointerException when no content has been set, unlike getText, which tolerates
     * that case.
     */
    public ContentType getContentType() {
        return content.getType();
    }

    public CharSequence getDisplayText() {
        return displayText;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setBeenReCalled(boolean beenReCalled) {
        this.beenReCalled = beenReCalled;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    /**
     * Writes the level into the current sender object, so any other holder of that same User sees
     * the change.
     */
    public void setSenderLevel(int level) {
        sender.setLevel(level);
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setDisplayText(CharSequence displayText) {
        this.displayText = displayText;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
