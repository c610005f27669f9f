/*
 * Video stop acknowledgement; unmarshall pops only a success flag after the base message fields.
 */
package com.yy.event;

public class OnVideoStopAck extends YYChannelMsgBase {
    public OnVideoStopAck() {
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_VIDEO_STOP_ACK;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        mSuccess = popBool();
    }

    public boolean mSuccess;
}
