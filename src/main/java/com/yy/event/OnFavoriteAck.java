/*
 * Favorite channel acknowledgement: a success flag, then a count, then that many Info entries
 * collected in mChs.
 */
package com.yy.event;

import com.yy.model.Info;

import java.util.ArrayList;
import java.util.List;

public class OnFavoriteAck extends YYChannelMsgBase {
    /**
     * The list is created here rather than in unmarshall, so mChs is never null and repeated
     * unmarshall calls append to the same list.
     */
    public OnFavoriteAck() {
        mSuccess = false;
        mChs = new ArrayList<Info>();
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_FAVORITE_ACK;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        mSuccess = popBool();
        int vN = popInt();
        Info tf;
        for (int i = 0; i < vN; i++) {
            tf = new Info(0);
            tf.unmarshall(data);
            mChs.add(tf);
        }
    }

    public boolean mSuccess;
    public List<Info> mChs;
}
