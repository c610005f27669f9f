/*
 * A ReSendMessageEvent subclass with identical type, id and conversation fields, distinguished
 * only by its class.
 */
package com.zaltenex.liveclass.component.message.message;

import com.zaltenex.im.message.MessageType;

public class CheckReSendMessageEvent extends ReSendMessageEvent {
	public CheckReSendMessageEvent(MessageType type, long messageId, long conversationId) {
		super(type, messageId, conversationId);
	}
}
