/*
 * Sub channel names acknowledgement that carries a list of sids and a root Item.
 */
package com.yy.event;

import com.yy.model.Item;

import java.util.List;

public class OnSubNamesAck extends YYChannelMsgBase {
    public OnSubNamesAck() {
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_SUB_NAMES_ACK;
    }

    public void unmarshall(byte[] data) {

    }

    public List<Integer> sids;
    public Item root;
}
