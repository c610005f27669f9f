/*
 * Sub channel detail acknowledgement that carries one Item in mItem.
 */
package com.yy.event;

import com.yy.model.Item;

public class OnSubDetailAck extends YYChannelMsgBase {
    public OnSubDetailAck() {

    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_SUB_DETAIL_ACK;
    }

    public void unmarshall(byte[] data) {

    }

    public Item mItem;
}
