/*
 * Video room query acknowledgement. The defaults of false and 0 hold until unmarshall pops a
 * success flag, then top_sid.
 */
package com.yy.event;

public class OnQueryVideoRoomAck extends YYChannelMsgBase {
    public OnQueryVideoRoomAck() {
        mSuccess = false;
        top_sid = 0;
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_LIVESHOW_ONQUERY_VIDEO_ROOM_ACK;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        mSuccess = popBool();
        top_sid = popInt();
    }

    public boolean mSuccess;
    public int top_sid;
}
