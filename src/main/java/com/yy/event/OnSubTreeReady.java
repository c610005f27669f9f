/*
 * Event marking the sub channel tree as ready, carrying its Item in mItem.
 */
package com.yy.event;

import com.yy.model.Item;

public class OnSubTreeReady extends YYChannelMsgBase {
    public OnSubTreeReady() {
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_SUB_TREE_READY;
    }

    public void unmarshall(byte[] data) {

    }

    public Item mItem;
}
