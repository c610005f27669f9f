/*
 * Service data acknowledgement that carries a top sid, a service type and a payload string.
 */
package com.yy.event;

public class OnServiceDataAck extends YYChannelMsgBase {
    public OnServiceDataAck() {

    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_SERVICE_DATA_ACK;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        mTopSid = popInt();
        mSvcType = popInt();
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        mData = new String(popBytes32());
    }

    public int mTopSid;
    public int mSvcType;
    public String mData;
}
