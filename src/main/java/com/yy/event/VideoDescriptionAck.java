/*
 * Decodes one boolean success flag and reports MSG_LIVESHOW_ON_VIDOE_DESCRIPTION_ACK.
 */
package com.yy.event;

/**
 * YY sdk event description
 */
public class VideoDescriptionAck extends YYChannelMsgBase{

    /**
     * The flag stays false until unmarshall overwrites it from the body.
     */
    public boolean mSuccess = false;


    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_VIDOE_DESCRIPTION_ACK;
    }

    @Override
    public void unmarshall(byte[] body) {
        super.unmarshall(body);
        mSuccess = popBool();
    }
}
