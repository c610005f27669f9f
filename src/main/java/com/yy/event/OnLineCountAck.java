/*
 * Online count acknowledgement that maps each sid to its online user count in an Android
 * SparseIntArray, with a toString that lists the pairs.
 */
package com.yy.event;

import android.util.SparseIntArray;

public class OnLineCountAck extends YYChannelMsgBase {
    public boolean mSuccess;
    public int mErrId;
    public SparseIntArray mSidAndOnLineCntArray;

    public OnLineCountAck() {

    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_ONLINE_COUNT_ACK;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("OnLineCountAck mSuccess:" + mSuccess + ", mErrId:" + mErrId);
        if (mSidAndOnLineCntArray != null) {
            builder.append(", mSidAndOnLineCntArray: ");
            // SparseIntArray keeps its keys sorted, so pairs print in ascending sid order, for
            // example "10:5 11:7 ".
            for (int i = 0; i < mSidAndOnLineCntArray.size(); i++) {
                builder.append(mSidAndOnLineCntArray.keyAt(i) + ":" + mSidAndOnLineCntArray.valueAt(i) + " ");
            }
        }

        return builder.toString();
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        // mSuccess is set to true whenever unmarshall runs, whatever the payload holds.
        mSuccess = true;
        int size = popInt();
        mSidAndOnLineCntArray = new SparseIntArray();
        // The payload is a count followed by sid and online pairs. A count of 2 with (10,5) and
        // (11,7) yields {10:5, 11:7}, and a repeated sid keeps the last count.
        for (int i = 0; i < size; i++) {
            int sid = popInt();
            int online = popInt();
            mSidAndOnLineCntArray.put(sid, online);
        }
    }
}
