/*
 * A single-method interface, so a lambda can implement it.
 */
package com.yy;

import com.yy.event.YYChannelMsgBase;

/**
 * Takes the channel messages of the code it is registered for (YYChannel.addMessageListener).
 */
public interface IMessageListener {
    void onMessage(YYChannelMsgBase msg);
}
