/*
 * A channel tree node that holds its own id and its parent id, decoded as two ints in that order.
 * Its children are found by scanning the shared ChannelItems list.
 */
package com.yy.model;

import com.bratevik.base.ProtoPacket;

import java.util.List;

public class Item extends ProtoPacket {
    public int mSubsid = 0;
    public int mPid = 0;

    public Item() {}

    public Item(int sid, int pid) {
        mSubsid = sid;
        mPid = pid;
    }

    /**
     * Looks up children by this item's sid.
     */
    public List<Item> children() {
        return ChannelItems.getInstance().getChildren(mSubsid);
    }

    /**
     * Returns this item's sid as text.
     */
    public String sid() {
        return String.valueOf(mSubsid);
    }

    public int getPid() {
        return mPid;
    }
    public int getSid() {
        return mSubsid;
    }

    @Override
    public void unmarshall(byte[] data) {
        // Order matters here: the channel id is read first, then the parent id.
        mSubsid = popInt();
        mPid = popInt();
    }
    public void print() {
    }

}
