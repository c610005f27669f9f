/*
 * Names one message to resend by its type, message id and conversation id, all set through a
 * constructor and read by getters.
 */
package com.zaltenex.liveclass.component.message.message;

import com.zaltenex.im.message.MessageType;

public class ReSendMessageEvent {
	private long conversationId;
	private MessageType type;
	private long messageId;

	public ReSendMessageEvent(MessageType type, long messageId, long conversationId) {
		this.conversationId = conversationId;
		this.type = type;
		this.messageId = messageId;
	}

	/**
	 * Copy constructor that copies all three fields; the MessageType reference is shared, not
	 * cloned.
	 */
	public ReSendMessageEvent(ReSendMessageEvent messageEvent) {
		this.type = messageEvent.type;
		this.messageId = messageEvent.messageId;
		this.conversationId = messageEvent.conversationId;
	}

	public MessageType getType() {
		return type;
	}

	public long getMessageId() {
		return messageId;
	}

	public long getConversationId() {
		return conversationId;
	}
}
