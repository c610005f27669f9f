/*
 * Decodes a message string and then a stop flag, in that order, and reports
 * MSG_LIVESHOW_ON_VIDEO_PUNISH_NOTIFY.
 */
package com.yy.event;

/**
 * YY sdk event
 */
public class VideoPunishiNotify extends YYChannelMsgBase{

	public String msg = "";

    /**
     * Before unmarshall runs, msg holds "" and must_stop holds true.
     */
    public boolean must_stop = true;

	@Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_VIDEO_PUNISH_NOTIFY;
    }

    @Override
    public void unmarshall(byte[] body) {
        super.unmarshall(body);
        msg = popString16();
        must_stop = popBool();
    }

}
