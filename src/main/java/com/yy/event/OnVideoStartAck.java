/*
 * Video start acknowledgement with top and sub sids, viewer and invite limits, and an app id.
 */
package com.yy.event;

public class OnVideoStartAck extends YYChannelMsgBase {
    /**
     * These defaults hold until unmarshall overwrites them: a limit of 1 viewer, 1 invite, and the
     * largest int as the invite interval.
     */
    public OnVideoStartAck() {
        top_sid = 0;
        sub_sid = 0;
        max_viewer_count = 1;
        im_invite_max_count = 1;
        im_invite_min_interval = Integer.MAX_VALUE;
        app_id = 0;
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_LIVESHOW_ON_VIDEO_START_ACK;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        // Seven values are popped in this fixed order after the base fields, so the field order
        // must match the wire layout.
        mSuccess = popBool();
        top_sid = popInt();
        sub_sid = popInt();
        max_viewer_count = popInt();
        im_invite_max_count = popInt();
        im_invite_min_interval = popInt();
        app_id = popInt();
    }

    public boolean mSuccess;
    public int top_sid;
    public int sub_sid;
    public int max_viewer_count;
    public int im_invite_max_count;
    public int im_invite_min_interval;
    public int app_id;
}
