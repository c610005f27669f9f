/*
 * Channel info acknowledgement that decodes a counted list of int pairs into Item objects
 * collected in mChannels.
 */
package com.yy.event;

import com.yy.model.Item;

import java.util.ArrayList;
import java.util.List;

public class OnChannelInfoAck extends YYChannelMsgBase {
    public OnChannelInfoAck() {
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_INFO_ACK;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        // The wire layout is a count followed by that many pairs of ints. A count of 0 leaves
        // mChannels empty, and each call appends to the list rather than replacing it.
        int size = popInt();
        for (int i = 0; i < size; i++) {
            int sid = popInt();
            int subsid = popInt();
            Item rInfo = new Item();
            rInfo.mSubsid = sid;
            rInfo.mPid = subsid;
            mChannels.add(rInfo);
        }
    }

    public List<Item> mChannels = new ArrayList<Item>();
}
