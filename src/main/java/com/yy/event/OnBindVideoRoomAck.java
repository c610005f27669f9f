/*
 * Video room bind acknowledgement; unmarshall pops a success flag, then a sid, after the base
 * message fields.
 */
package com.yy.event;

public class OnBindVideoRoomAck extends YYChannelMsgBase {
    public OnBindVideoRoomAck() {
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_BIND_VIDEO_ROOM_ACK;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        mSuccess = popBool();
        mSid = popInt();
    }

    public boolean mSuccess;
    public int mSid;
}
