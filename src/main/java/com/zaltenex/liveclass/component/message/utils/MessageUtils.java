package com.zaltenex.liveclass.component.message.utils;

import com.zaltenex.im.content.TextContent;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageStatus;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.im.user.User;

public class MessageUtils {
	/**
	 * Builds a local system notice that is already marked sent, so it never shows a spinner or
	 * retry icon.
	 */
	public static Message createSystemMessage(String content){
		Message msg = new Message();

		msg.setType(MessageType.SYSTEM);
		// Time is in seconds, not milliseconds.
		msg.setSendTime(System.currentTimeMillis()/1000);
		msg.setStatus(MessageStatus.SEND_SUCCESS);
		// Sender id 0 with the MASTER role marks the notice as coming from the classroom rather
		// than a real user.
		User user = new User(0,"课堂提示", RoleType.MASTER);
		msg.setSender(user);
		TextContent content_ = new TextContent(content);
		msg.setContent(content_);
		return msg;
	}

	/**
	 * A local tip in a conversation (empty text, too long, failed to send), shown like a notice.
	 */
	public static Message createTipMessage(String content) {
		return createSystemMessage(content);
	}
}
