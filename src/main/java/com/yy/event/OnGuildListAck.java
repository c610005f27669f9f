/*
 * Guild list acknowledgement that holds Info entries, a uid and a success flag.
 */
package com.yy.event;

import com.yy.model.Info;

import java.util.ArrayList;
import java.util.List;

public class OnGuildListAck extends YYChannelMsgBase {
    public OnGuildListAck() {
        mUid = 0;
        mSuccess = false;
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_GUILD_LIST_ACK;
    }

    /**
     * On the wire the order is count, entries, uid, then success flag, unlike the favorite ack,
     * where the flag comes first. mChs is rebuilt here, so it stays null until unmarshall runs.
     */
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        int vN = popInt();
        mChs = new ArrayList<Info>();
        Info tf;
        for (int i = 0; i < vN; i++) {
            tf = new Info(0);
            tf.unmarshall(data);
            mChs.add(tf);
        }

        mUid = popInt();
        mSuccess = popBool();
    }

    public List<Info> mChs;
    public Integer mUid;
    public boolean mSuccess;
}
