/*
 * Groups channel message classes as static nested types; JoinChannelAck decodes the result of
 * joining a channel.
 */
package com.yy.event;

public class ChannelMsg {

    public static class JoinChannelAck extends YYChannelMsgBase {
        public JoinChannelAck() {
        }

        @Override
        public YYChannelMessageCode messageCode() {
            return YYChannelMessageCode.MSG_CHANNEL_JOIN_CHANNEL_ACK;
        }

        @Override
        public String toString() {
            return "JoinChannelAck suc:" + mSuccess + ", errId:" + mErrId + ", rootSid:" + mRootSid;
        }

        /**
         * After the base class processes data, five values are popped in a fixed wire order:
         * success flag, error id, root sid, asid, sub sid. Reordering these lines would misread
         * every field after the change.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mSuccess = popBool();
            mErrId = popInt();
            mRootSid = popInt();
            mAsid = popInt();
            mSubSid = popInt();
        }

        public boolean mSuccess;
        public int mErrId;
        public int mRootSid;
        public int mAsid;
        public int mSubSid;
    }
}
