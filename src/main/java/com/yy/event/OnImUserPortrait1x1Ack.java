/*
 * Portrait acknowledgement holding a success flag and a uid-to-uri map, with a toString for
 * logging.
 */
package com.yy.event;

import java.util.Iterator;
import java.util.Map;

/**
 * 获取某一个或多个uid的头像, key:uid, value:uri;
 */
public class OnImUserPortrait1x1Ack extends YYChannelMsgBase {
    public boolean mSuccess = false;
    public Map<Integer, String> mImUserPortraitMap;

    public OnImUserPortrait1x1Ack() {

    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_IM_USER_PORTRAIT_1X1_ACK;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OnImUserPortrait1x1Ack mSuccess:" + mSuccess);
        // The size prints as 0 when the map is null, so the header line works before the map is
        // set.
        builder.append(", mImUserPortraitMap size:" + (mImUserPortraitMap == null ? 0 : mImUserPortraitMap.size()) + "\n");

        // Entries are listed only when mSuccess is true and the map exists; a failed ack with 2
        // entries prints size 2 but no uid lines.
        if (mSuccess && mImUserPortraitMap != null) {
            Iterator keys = mImUserPortraitMap.keySet().iterator();
            while (keys.hasNext()) {
                Integer uid = (Integer) keys.next();
                builder.append("uid:" + uid + ", uri:" + mImUserPortraitMap.get(uid) + "\n");
            }
        }

        return builder.toString();
    }
}
