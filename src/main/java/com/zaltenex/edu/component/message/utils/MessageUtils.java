/*
 * Builds a local chat message of SYSTEM type that is already marked as sent. Its sender has id 0
 * and the MASTER role, and its text is the given string.
 */
package com.zaltenex.edu.component.message.utils;

import com.zaltenex.im.content.TextContent;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageStatus;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.im.user.User;

public class MessageUtils {
    public static Message createSystemMessage(String msg) {

        Message message = new Message();
        message.setType(MessageType.SYSTEM);
        // The send time is in whole seconds, so 1700000000123 ms becomes 1700000000.
        message.setSendTime(System.currentTimeMillis()/1000);
        message.setStatus(MessageStatus.SEND_SUCCESS);
        message.setSender(new User(0, "课堂提示", RoleType.MASTER));
        message.setContent(new TextContent(msg));

        return message;
    }
}
