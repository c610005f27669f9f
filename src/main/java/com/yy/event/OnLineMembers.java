/*
 * Sub channel member list event that carries the sub sid, total, offset and a list of Member
 * objects.
 */
package com.yy.event;

import com.yy.model.Member;

import java.util.List;

public class OnLineMembers extends YYChannelMsgBase {
    public int subsid;
    public int total;
    public int offset;
    public List<Member> ms;

    public OnLineMembers() {

    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_SUB_USER_LIST_ACK;
    }

    public void unmarshall(byte[] data) {

    }
}
