/*
 * Holds the integer codes that tag session and mic-queue events, and decodes the two proxy-address
 * messages from a raw body. Both decoders read fields strictly in sequence through the inherited
 * pop helpers, right after super.unmarshall(body), so the pop order here is the wire layout and
 * must not be reordered. Each entry count passes through checkedCount before an array of that size
 * is allocated. Both decoders report MSG_SDK_INTERNAL as their message code.
 */
package com.yy.event;

import android.util.SparseIntArray;

import java.nio.BufferUnderflowException;

public class SessEventWrapper {

    /**
     * Returns count unchanged only when it is at least zero and no larger than body.length;
     * otherwise it throws BufferUnderflowException. For a 10-byte body, 10 passes and 11 or -1
     * throws. Each IPInfo entry needs at least four bytes for its ip, so a count above the byte
     * length cannot be real, and the check stops a corrupt count from sizing a huge array.
     */
    private static int checkedCount(int count, byte[] body) {
        if (count < 0 || body == null || count > body.length) {
            throw new BufferUnderflowException();
        }
        return count;
    }

    /**
     * Mic-queue event subtype codes, numbered 0 through 22 with no gaps.
     */
    public static class SessMicEvtType {
            public static final int MIC_REFRESH = 0;
            public static final int MIC_CHANGE = 1;
            public static final int MIC_ADD = 2;
            public static final int MIC_ADDBATCH = 3;
            public static final int MIC_SYNC = 4;
            public static final int MIC_DISABLE = 5;
            public static final int MIC_KICKOFF = 6;
            public static final int MIC_DOUBLETIME = 7;
            public static final int MIC_TURN = 8;
            public static final int MIC_TIMEOUT = 9;
            public static final int MIC_LEAVE = 10;
            public static final int MIC_DRAG = 11;
            public static final int MIC_MUTE = 12;
            public static final int MIC_CLEAR = 13;
            public static final int MIC_MOVE = 14;
            public static final int MIC_MOVE2TOP = 15;
            public static final int MIC_OVER_MIC_USER_MAX = 16;

	        public static final int MIC_MUTI_INVITE = 17;
	        public static final int MIC_REPLY_MUTI_INVITE = 18;
	        public static final int MIC_PUSH_TO_MUTI_MIC = 19;
	        public static final int MIC_OVER_MUTI_MIC_LIMIT = 20;
	        public static final int MIC_TOP_MUTI_MIC_LEAVE = 21;

            public static final int MIC_TIME_CHANGE = 22;
    }

    /**
     * Session event codes. The MSG_ values run from 0 to 37, and the EVENT_ values use a separate
     * range that starts at 10001, so the two groups never collide.
     */
    public static class SessEventType {

        public static final int MSG_IM_LOGIN_SUCCESS = 0;
        public static final int MSG_CHANNEL_JOIN_CHANNEL_ACK = 1;
        public static final int MSG_CHANNEL_ONLINE_COUNT_ACK = 2;
        public static final int MSG_CHANNEL_ONTEXT = 3;
        public static final int MSG_CHANNEL_MICQUEUE_DISABLE = 4;
        public static final int MSG_CHANNEL_MICQUEUE_DRAG = 5;
        public static final int MSG_CHANNEL_MICQUEUE_LEAVE = 6;
        public static final int MSG_CHANNEL_MICQUEUE_JOIN = 7;
        public static final int MSG_CHANNEL_MICQUEUE_KICK = 8;
        public static final int MSG_CHANNEL_MICQUEUE_KICK_ALL = 9;
        public static final int MSG_CHANNEL_MICQUEUE_DOUBLE_TIME = 10;
        public static final int MSG_CHANNEL_MICQUEUE_MUTE = 11;
        public static final int MSG_CHANNEL_MICQUEUE_MOVE = 12;
        public static final int MSG_CHANNEL_MICQUEUE_TURN = 13;
        public static final int MSG_CHANNEL_MICQUEUE_TIMEOUT = 14;
        public static final int MSG_CHANNEL_MICQUEUE_CHANGE = 15;
        public static final int MSG_CHANNEL_MICQUEUE_NOTIFY = 16;
        public static final int MSG_CHANNEL_MICQUEUE_STATUS_ACK = 17;
        public static final int MSG_CHANNEL_VIDEO_STREAM_NOTIFY  = 18;
        public static final int MSG_CHANNEL_VIDEO_SIZE_CHANGE  = 19;
        public static final int MSG_CHANNEL_SUB_TREE_READY = 20;
        public static final int MSG_CHANNEL_SUB_USER_LIST_ACK = 21;
        public static final int MSG_CHANNEL_SUB_DETAIL_ACK = 22;
        public static final int MSG_CHANNEL_FAVORITE_ACK = 23;
        public static final int MSG_CHANNEL_SINGER_PHOTO_ACK = 24;
        public static final int MSG_CHANNEL_SUB_NAMES_ACK = 25;
        public static final int MSG_CHANNEL_GUILD_LIST_ACK = 26;
        public static final int MSG_IM_USER_PORTRAIT_1X1_ACK = 27;
        public static final int MSG_LIVESHOW_ONQUERY_VIDEO_ROOM_ACK = 28;
        public static final int MSG_LIVESHOW_ON_VIDEO_START_ACK = 29;
        public static final int MSG_LIVESHOW_ON_VIDEO_STOP_ACK = 30;
        public static final int MSG_LIVESHOW_ON_VIDEO_PUNISH_NOTIFY = 31;
        public static final int MSG_LIVESHOW_ON_VIDOE_DESCRIPTION_ACK = 32;
        public static final int MSG_LIVESHOW_ON_BIND_VIDEO_ROOM_ACK = 33;
        /**
         * The values here are not in declaration order: 35 is declared before 34, so code that
         * relies on the order of declaration would not match the numbers.
         */
        public static final int MSG_CHANNEL_INFO_ACK = 35;
        public static final int MSG_SERVICE_APP_CHANGED = 34;
        public static final int MSG_SERVICE_DATA_ACK = 36;
        public static final int MSG_NETWORK_STATUS_CHANGE = 37;


        public static final int EVENT_JOIN_RES = 10001;
        public static final int EVENT_SESS_MIC = 10002;
        public static final int EVENT_MEDIA_PROXY_INFO = 10003;
        public static final int EVENT_VIDEO_PROXY_INFO = 10004; 
        public static final int EVENT_SESS_STATUS = 10005;
        public static final int EVENT_ONLINE_STAT = 10006;
        public static final int EVENT_APP_ADD = 10007;
        public static final int EVENT_APP_DEL = 10008;
    }

    /**
     * One proxy address with its port lists. Java short is signed, so a port above 32767 reads as
     * negative; mask it with 0xFFFF to get the unsigned port.
     */
    public static class IPInfo {
        public int ip;
        public short [] tcpPorts;
        public short [] udpPorts;
    }

    /**
     * The wire layout is an int count, then that many entries of int ip, a tcp short array and a
     * udp short array, followed by an int retry type and a short retry frequency.
     */
    public static class ETSessMediaProxyInfo extends YYChannelMsgBase {

        public IPInfo[] mMediaInfo;
        public int mRetryTyep;
        public short mRetryFreq;

        @Override
        public void unmarshall(byte[] body) {
            super.unmarshall(body);
            // A count of 3 yields three IPInfo entries, read one after another; a count of 0
            // yields an empty array, and the retry fields are read next.
            int Length = checkedCount(popInt(), body);
            mMediaInfo = new IPInfo[Length];
            for (int i = 0; i < Length; i ++) {
                mMediaInfo[i] = new IPInfo();
                mMediaInfo[i].ip = popInt();
                mMediaInfo[i].tcpPorts = popShortArray();
                mMediaInfo[i].udpPorts = popShortArray();
            }
            // Here the retry type is read as a full int, whereas the video message reads it as one
            // byte, so the two layouts differ in width at this field.
            mRetryTyep = popInt();
            mRetryFreq = popShort();
        }

        @Override
        public YYChannelMessageCode messageCode() {
            return YYChannelMessageCode.MSG_SDK_INTERNAL;
        }
        
        @Override
        public String toString() {
            return "ETSessMediaProxyInfo suc:";
        }
    }

    /**
     * The layout adds an int appId before the entry list, and a key/value config table after it,
     * ahead of a byte retry type and a short retry frequency.
     */
    public static class ETSessVideoProxyInfo extends YYChannelMsgBase {
        public int appId;
        public IPInfo[] mVideoInfo;
        public SparseIntArray configs;
        public byte mRetryTyep;
        public short mRetryFreq;

        @Override
        public void unmarshall(byte[] body) {
            super.unmarshall(body);
            appId = popInt();
            // The count is checked against the body length, as in the media decoder, before the
            // array is allocated.
            int length = checkedCount(popInt(), body);
            mVideoInfo = new IPInfo[length];

            for (int i = 0; i < length; i ++) {
                mVideoInfo[i] = new IPInfo();
                mVideoInfo[i].ip = popInt();
                mVideoInfo[i].tcpPorts = popShortArray();
                mVideoInfo[i].udpPorts = popShortArray();
            }

            // The config pair count is read here; each pair is one byte key followed by one int
            // value.
            int len = popInt();
            configs = new SparseIntArray();
            for (int i = 0; i < len; i++) {
                // Java evaluates arguments left to right, so the byte key is popped before its int
                // value. A byte is sign-extended, so 0xFF becomes key -1. If a key repeats,
                // SparseIntArray.put keeps the later value.
                configs.put(popByte(), popInt());
            }

            // This is read as a single byte and widened into mRetryTyep only after the whole
            // config table has been consumed.
            mRetryTyep = popByte();
            mRetryFreq = popShort();
        }

        @Override
        public YYChannelMessageCode messageCode() {
            return YYChannelMessageCode.MSG_SDK_INTERNAL;
        }

        @Override
        public String toString() {
            return "ETSessMediaProxyInfo suc:";
        }
    }
}
