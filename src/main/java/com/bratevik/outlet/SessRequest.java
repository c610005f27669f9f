/*
 * Builds the client's session-module request messages: each nested class holds the fields of one
 * request, reports its code through reqType(), and turns itself into bytes through marshall().
 * Every request class extends SessBaseReq, whose modType() returns 1 for all of them. A subclass's
 * marshall() pushes its own fields first and then calls super.marshall(), so the session id and
 * context string are pushed after the request body, and ProtoReq.marshall() then produces the
 * bytes. Fields come from constructors or from direct assignment by the caller, and must be set
 * before marshall() runs because it reads them only at that moment. The mic requests share one
 * request code and push a MicCmdType value as their first int.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.ProtoReq;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SessRequest {
    /**
     * Request codes returned by reqType(). They are not declared in numeric order and have gaps.
     * SESS_MIC_REQ (28) is shared by every mic request class, and those classes are told apart by
     * the MicCmdType value they push first in the body.
     */
    public static class ReqType {
        public static final int SESS_JOIN_REQ = 1;
        public static final int SESS_CHANGESUBCHANNEL_REQ = 2;
        public static final int SESS_LEAVE_REQ = 3;
        public static final int SESS_ENQ_REQ = 4;
        public static final int SESS_DEQ_REQ = 5;
        public static final int SESS_SERVICEDATA_REQ = 6;
        public static final int SESS_ONLINE_REQ = 7;
        public static final int SESS_TEXTCHAT_REQ = 8;
        public static final int SESS_GET_VEDIO_INFO = 10;
        public static final int SESS_APP_SUBSCRIBE = 11;
        public static final int SESS_UINFO_REQ = 12;
        public static final int SESS_GET_MEDIA_INFO = 14;
        public static final int SESS_GET_CHINFO_REQ = 15;
        public static final int SESS_UINFO_PAGE_REQ = 16;
        public static final int SESS_SUBCHINFO_REQ = 17;
        public static final int SESS_ONECHAT_REQ = 18;
        public static final int SESS_PULL_ADMIN_REQ = 19;
        public static final int SESS_SUB_BROADCAST_REQ = 29;
        public static final int SESS_PULL_SUBCH_ADMIN_REQ = 30;
        public static final int SESS_CLIENT_BROADCAST_REQ = 31;
        public static final int SESS_MIC_REQ = 28;
        public static final int SESS_BROADCAST_IMG = 117;
        public static final int SESS_CREATE_SUBCHANNEL = 118;
        public static final int SESS_DISMISS_SUBCHANNEL = 119;
        public static final int SESS_UPDATE_CHANNEL_ROLER = 120;
        public static final int SESS_BAN_ID = 121;
        public static final int SESS_BAN_DEVICE = 122;
        public static final int SESS_GET_SUNCHANNLE_DISABLE_INFO = 125;
        public static final int SESS_CHANNEL_TEXT_CTRL = 126;
        public static final int SESS_GET_USER_PERMISSION = 127;
        public static final int SESS_KICK_OFF_REQ=114;
        public static final int SESS_UPDATE_CHANNEL_INFO_REQ=113;
        public static final int SESS_USER_CHAT_CTRL_REQ=112;
        public static final int SESS_DISABLE_VOICE_REQ=116;
        public static final int SESS_DISABLE_TEXT_REQ=124;
        public static final int SESS_DIRECT_KICK_OFF_REQ=115;
        public static final int SESS_STATE_REPORT = 110;
        public static final int SESS_TRANSMIT_DATA = 111;
        public static final int SESS_SET_APPID = 104;
    }

    /**
     * Common base of every session request. It holds the session id and a context string, and its
     * marshall() pushes them after whatever the subclass pushed before calling it.
     */
    public static class SessBaseReq extends ProtoReq {
        /**
         * Static, so every subclass reports module 1 from modType(), and only reqType() tells
         * requests apart.
         */
        public static final int mtype = 1;
        /**
         * Being an int field, it is 0 until a constructor or setSid() assigns it. For classes
         * whose constructors take no sid, only setSid() assigns it.
         */
        protected int mSid;


        /**
         * Starts as an empty string, so pushString16 gets a non-null value unless setCtx(null) is
         * called.
         */
        protected String mContext = "";

        public void setCtx(String mContext) {
            this.mContext = mContext;
        }

        public void setSid(int mSid) {
            this.mSid = mSid;
        }

        /**
         * Pushes the sid, then the context, then defers to ProtoReq. Subclasses call this last, so
         * in push order the base fields follow the body. For example, SessGetUserPermReq pushes
         * the uid, then the sid, then the context.
         */
        @Override
        public byte[] marshall() {
            pushInt(mSid);
            pushString16(mContext);
            return super.marshall();
        }

        @Override
        public int modType() {
            return mtype;
        }
    }

    /**
     * Body is just the uid; the sid from the constructor goes out with the base fields.
     */
    public static class SessGetUserPermReq extends SessBaseReq{
        private static final int rtype = ReqType.SESS_GET_USER_PERMISSION;

        @Override
        public int reqType() {
            return rtype;
        }

        public int mUid = 0;

        public SessGetUserPermReq(int sid, int uid) {
            mUid = uid;
            setSid(sid);
        }

        @Override
        public byte[] marshall() {
            pushInt(mUid);
            return super.marshall();
        }
    }

    /**
     * Carries a uid, a ban flag and raw reason bytes, pushed in that order before the base fields.
     * The reason bytes are passed to pushBytes exactly as given, including null.
     */
    public static class SessBanDeviceReq extends SessBaseReq{
        private static final int rtype = ReqType.SESS_BAN_DEVICE;

        @Override
        public int reqType() {
            return rtype;
        }

        public int mUid = 0;
        public byte mReason[] = null;
        public boolean mBan = true;

        public SessBanDeviceReq(int sid, int uid, boolean ban, byte[] reason) {
            mUid = uid;
            mBan = ban;
            mReason = reason;
            setSid(sid);
        }

        @Override
        public byte[] marshall() {
            pushInt(mUid);
            pushBool(mBan);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * Same fields and push order as SessBanDeviceReq (uid, flag, reason). The two differ only in
     * the request code returned by reqType().
     */
    public static class SessBanIDReq extends SessBaseReq{
        private static final int rtype = ReqType.SESS_BAN_ID;

        @Override
        public int reqType() {
            return rtype;
        }

        public int mUid = 0;
        public byte mReason[] = null;
        public boolean mBan = true;

        public SessBanIDReq(int sid, int uid, boolean ban, byte[] reason) {
            mUid = uid;
            mBan = ban;
            mReason = reason;
            setSid(sid);
        }

        @Override
        public byte[] marshall() {
            pushInt(mUid);
            pushBool(mBan);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * The three constants below are the values this class offers for mTextCtrl, which is pushed as
     * a plain int after mSubSid.
     */
    public static class SessSubChannelTextCtrlReq extends SessBaseReq{
        private static final int rtype = ReqType.SESS_CHANNEL_TEXT_CTRL;

        @Override
        public int reqType() {
            return rtype;
        }

        public static int ALLUSER_TEXT_ENABLE = 0x01;
        public static int ALLUSER_TEXT_DISABLE = 0x02;
        public static int GUEST_TEXT_DISABLE = 0x03;

        public int mSubSid;
        public int mTextCtrl;

        public SessSubChannelTextCtrlReq(int sid, int subSid, int textCtrl) {
            mSubSid = subSid;
            mTextCtrl = textCtrl;
            setSid(sid);
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushInt(mTextCtrl);
            return super.marshall();
        }
    }

    /**
     * The constructor takes origRoler before targetRoler, but marshall() pushes the target before
     * the original. Callers pass them in constructor order, and this class handles the encoded
     * order.
     */
    public static class SessUpdateChannelRolerReq extends SessBaseReq{
        private static final int rtype = ReqType.SESS_UPDATE_CHANNEL_ROLER;
        public int channelId;
        public int muid;
        public int mTargetRoler;
        public int mOrigRoler;
        @Override
        public int reqType() {
            return rtype;
        }

        public SessUpdateChannelRolerReq(int sid,int channelId, int muid, int origRoler, int targetRoler) {
            setSid(sid);
            this.channelId=channelId;
            this.muid = muid;
            mTargetRoler = targetRoler;
            mOrigRoler = origRoler;
        }

        /**
         * Push order is channelId, uid, target role, original role, then sid and context. Swapping
         * the two role pushes would change which value is read as each role.
         */
        @Override
        public byte[] marshall() {
            pushInt(channelId);
            pushInt(muid);
            pushInt(mTargetRoler);
            pushInt(mOrigRoler);
            return super.marshall();
        }

    }

    /**
     * Body is only mSubsid; the parent session id comes from the sid passed to the constructor.
     */
    public static class SessDismissSubChannelReq extends SessBaseReq{
        public SessDismissSubChannelReq(int sid, int subsid) {
            setSid(sid);
            mSubsid = subsid;
        }
        private static final int rtype = ReqType.SESS_DISMISS_SUBCHANNEL;

        @Override
        public int reqType() {
            return rtype;
        }

        public int mSubsid;

        @Override
        public byte[] marshall() {
            pushInt(mSubsid);
            return super.marshall();
        }
    }

    /**
     * 创建子频道请求
     */
    public static class SessCreateSubChannelReq extends SessBaseReq {
        /**
         * The constructor sets name, parent id, template id and password. limit, pub and qc keep
         * their defaults unless the caller assigns them before marshall().
         */
        private static final int rtype = ReqType.SESS_CREATE_SUBCHANNEL;
        @Override
        public int reqType() {
            return rtype;
        }

        //创建参数
        public byte name[];
        public boolean limit = false;
        public boolean pub = false;
        public byte passwd[] = null;
        public int pid;
        public int mTemplatedId;
        /**
         * Set from SDKParam.VoiceQC.quality when the object is created, and pushed as given.
         */
        public int qc = SDKParam.VoiceQC.quality;

        public SessCreateSubChannelReq(int sid, byte name[], int pid, int templatedId, byte[] passwd) {
            this.name = name;
            this.pid = pid;
            this.mTemplatedId = templatedId;
            this.passwd = passwd;
            setSid(sid);
        }

        /**
         * Push order differs from constructor order: name, limit, pub, passwd, pid, qc, and
         * mTemplatedId last. Changing the order of these calls changes the encoded message.
         */
        @Override
        public byte[] marshall() {
            pushBytes(name);
            pushBool(limit);
            pushBool(pub);
            pushBytes(passwd);
            pushInt(pid);
            pushInt(qc);
            pushInt(mTemplatedId);
            return super.marshall();
        }
    }

    /**
     * The constructor takes no sid, so mSid stays 0 unless setSid() is called before marshall().
     */
    public static class SessBroadcastImageReq extends SessBaseReq {
        private static final int rtype = ReqType.SESS_BROADCAST_IMG;

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * These fields are package-private, so code outside this package can only set them through
         * the constructor.
         */
        int             mReserve1;
        int             mReserve2;
        long            mUniqueSeq;
        byte            mData[] = null;

        public SessBroadcastImageReq(int reserve1, int reserve2, long noncelong, byte[] data) {
            mReserve1 = reserve1;
            mReserve2 = reserve2;
            mUniqueSeq = noncelong;
            mData = data;
        }

        /**
         * Pushes the two reserve ints, then the sequence as a 64-bit value via pushInt64, then the
         * data bytes.
         */
        @Override
        public byte[] marshall() {
            pushInt(mReserve1);
            pushInt(mReserve2);
            pushInt64(mUniqueSeq);
            pushBytes(mData);
            return super.marshall();
        }
    }

    /**
     * Carries a whole-channel flag, an array of subchannel ids and an opaque payload. Both the
     * flag and the array are pushed whatever the flag's value, so the array may be null or empty
     * when the flag is set.
     */
    public static class SessClientBroadcastReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_CLIENT_BROADCAST_REQ;

        public int[] targetSubSids = null;
        public byte[] payLoad = null;
        boolean toEntireChannel;
        public SessClientBroadcastReq(int sid, boolean toEntireChannel, int[] targetSubSids, byte[] payLoad)
        {
            this.mSid = sid;
            this.toEntireChannel = toEntireChannel;
            this.targetSubSids = targetSubSids;
            this.payLoad = payLoad;
        }

        @Override
        public byte[] marshall()
        {
            // Order is flag, subchannel id array, payload via pushBytes32 (not pushBytes), then
            // the base fields.
            pushBool(toEntireChannel);
            pushIntArray(targetSubSids);
            pushBytes32(payLoad);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Carries a boolean and a service-type int, pushed in that order before the sid and context
     * set by the constructor.
     */
    public static class SessSubBroadcastReq extends SessBaseReq{
        public static final int rtype = ReqType.SESS_SUB_BROADCAST_REQ;

        public SessSubBroadcastReq(int sid, boolean sub, int svc_type) {
            mSid = sid;
            mSub = sub;
            mSvcType = svc_type;
        }

        private boolean mSub;
        private int mSvcType;

        @Override
        public byte[] marshall() {
            pushBool(mSub);
            pushInt(mSvcType);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * The constructor copies the given list element by element into this request's own ArrayList,
     * so later changes to the caller's list do not affect it. A null list throws
     * NullPointerException in the loop.
     */
    public static class SessPullSubChAdminReq extends SessBaseReq{
        public static final int rtype = ReqType.SESS_PULL_SUBCH_ADMIN_REQ;

        public SessPullSubChAdminReq(int sid, ArrayList<Integer> subsidlist) {
            mSid = sid;
            for (Integer id : subsidlist) {
                mSubSids.add(id);
            }
        }

        public ArrayList<Integer> mSubSids = new ArrayList<Integer>();

        /**
         * Writes an explicit count followed by each id; for example, subchannels [5, 9] push 2, 5,
         * 9. The null branch covers the public field being reassigned to null and pushes a count
         * of 0 with no ids. A null element would throw when it is unboxed for pushInt.
         */
        @Override
        public byte[] marshall() {
            if(mSubSids == null) {
                pushInt(0);
            } else {
                pushInt(mSubSids.size());
                for (Integer id : mSubSids) {
                    pushInt(id);
                }
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Body is only mSubSid; the session id goes out with the base fields.
     */
    public static class SessGetSubChannelDisableInfo extends SessBaseReq {

        public static final int rtype = ReqType.SESS_GET_SUNCHANNLE_DISABLE_INFO;
        private int mSubSid;

        public SessGetSubChannelDisableInfo(int sid, int subSid) {
            this.mSid = sid;
            this.mSubSid = subSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Push order is subSid, disable flag, target user id, reason bytes. This matches the
     * constructor's argument order after the sid.
     */
    public static class SessDisableUserTextReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_DISABLE_TEXT_REQ;

        private int mBeOperated;
        private int mSubSid;
        private boolean mDisable;
        private byte[] mReason = null;

        public SessDisableUserTextReq(int sid, int subSid, boolean disable, int beOperated, byte[] reason) {
            this.mSid = sid;
            this.mSubSid = subSid;
            this.mDisable = disable;
            this.mBeOperated = beOperated;
            this.mReason = reason;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushBool(mDisable);
            pushInt(mBeOperated);
            pushBytes(mReason);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Same fields and push order as SessDisableUserTextReq; only reqType() differs.
     */
    public static class SessDisableVoiceReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_DISABLE_VOICE_REQ;

        private int mBeOperated;
        private int mSubSid;
        private boolean mDisable;
        private byte[] mReason = null;

        public SessDisableVoiceReq(int sid, int subSid, boolean disable, int beOperated, byte[] reason) {
            this.mSid = sid;
            this.mSubSid = subSid;
            this.mDisable = disable;
            this.mBeOperated = beOperated;
            this.mReason = reason;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushBool(mDisable);
            pushInt(mBeOperated);
            pushBytes(mReason);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Push order is subSid, removed uid, mSecs, reason bytes, then the base fields. The reason
     * bytes are passed to pushBytes unchanged.
     */
    public static class SessKickOffReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_KICK_OFF_REQ;

        private int mBeRemoved;
        private int mSubSid;
        private int mSecs;
        private byte[] mReason = null;

        public SessKickOffReq(int sid, int subSid, int beRemoved, int secs, byte[] reason) {
            this.mSid = sid;
            this.mSubSid = subSid;
            this.mBeRemoved = beRemoved;
            this.mSecs = secs;
            this.mReason = reason;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushInt(mBeRemoved);
            pushInt(mSecs);
            pushBytes(mReason);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Reuses SessKickOffReq's fields and marshalling unchanged. Its own static rtype hides the
     * parent's, and it is this class's reqType() override that makes the different code take
     * effect.
     */
    public static class SessDirectKickOffReq extends SessKickOffReq {
        public SessDirectKickOffReq(int sid, int subSid, int beRemoved, int secs, byte[] reason) {
            super(sid, subSid, beRemoved, secs, reason);
        }
        public static final int rtype = ReqType.SESS_DIRECT_KICK_OFF_REQ;

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Updates channel properties given as key/value pairs after a subchannel id.
     */
    public static class SessUpdateChInfoReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_UPDATE_CHANNEL_INFO_REQ;
        private int mSubSid;
        /**
         * SparseArray keeps its keys sorted, so marshall() emits properties in ascending key order
         * rather than insertion order.
         */
        private SparseArray<byte[]> mProps = new SparseArray();

        public SessUpdateChInfoReq(int sid, int subSid) {
            this.mSid = sid;
            this.mSubSid = subSid;
        }

        /**
         * Null values are dropped, so every stored key has bytes. A repeated key replaces the
         * earlier bytes.
         */
        public void setProps(short key, byte[] props) {
            if (props != null) {
                this.mProps.put(key, props);
            }
        }

        /**
         * Writes subSid, the property count, then each key narrowed back to a short followed by
         * its bytes. Keys only enter through a short parameter, so the cast loses nothing. For
         * example, props {3: a, 1: b} push subSid, 2, 1, b, 3, a.
         */
        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            int len = mProps.size();
            pushInt(len);
            for (int i = 0; i < len; i++) {
                int key = mProps.keyAt(i);
                pushShort((short) key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessUserChatCtrlReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_USER_CHAT_CTRL_REQ;
        public int mUid;
        public int mSubSid;

        /**
         * Constructor arguments come in the order uid, sid, subSid. The body pushes uid then
         * subSid, and the sid goes out with the base fields.
         */
        public SessUserChatCtrlReq(int uid, int sid, int subSid) {
            this.mUid = uid;
            this.mSid = sid;
            this.mSubSid = subSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(mUid);
            pushInt(mSubSid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Forwards an opaque payload along with a destination name, a wrapper flag and an inner uri.
     * Push order is the name (pushString16), the flag, the uri, then the payload (pushBytes32).
     */
    public static class SessTransmitData extends SessBaseReq {

        public static final int rtype = ReqType.SESS_TRANSMIT_DATA;
        public String mDstServerName;
        public boolean mBwrapperRouter;
        public int mInnerUri;
        public byte[] mPayload;

        public SessTransmitData(int sid, String dstSn, boolean bWrapper, int innerUri, byte[] data) {
            this.mSid = sid;
            this.mDstServerName = dstSn;
            this.mBwrapperRouter = bWrapper;
            this.mInnerUri = innerUri;
            this.mPayload = data;
        }

        @Override
        public byte[] marshall() {
            pushString16(mDstServerName);
            pushBool(mBwrapperRouter);
            pushInt(mInnerUri);
            pushBytes32(mPayload);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * shouldHaveVideo and receivedVideoStream are the keys this class defines for the state map.
     */
    public static class SessStateReport extends SessBaseReq {
        public static final int rtype = ReqType.SESS_STATE_REPORT;
        public static final int shouldHaveVideo = 0;
        public static final int receivedVideoStream = 1;
        /**
         * Callers fill this map directly before marshall(), and a repeated put replaces the
         * earlier value.
         */
        public SparseIntArray state = new SparseIntArray();
        public int mSubSid;

        public SessStateReport(int sid, int subSid) {
            this.mSid = sid;
            this.mSubSid = subSid;
        }

        /**
         * Pushes subSid, the pair count, then each key and value in ascending key order. For
         * example, state {1: 5, 0: 1} pushes subSid, 2, 0, 1, 1, 5.
         */
        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            int len = state.size();
            pushInt(len);
            for(int i = 0; i < len; ++i) {
                int key = state.keyAt(i);
                int value = state.valueAt(i);
                pushInt(key);
                pushInt(value);
            }
            return super.marshall();
        }
        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * 获取子频道信息请求
     */
    public static class SessGetSubChInfoReq extends SessBaseReq {
        /**
         * The three-argument constructor leaves mKeys null, and that null is handed to
         * pushShortArray as is. The four-argument form supplies explicit keys.
         */
        public static final int rtype = ReqType.SESS_SUBCHINFO_REQ;

        @Override
        public int reqType() {
            return rtype;
        }

        //拉取子频道信息的请求参数
        public int[] mSubsids;
        public short[] mKeys;
        public boolean mIsAll = false;

        public SessGetSubChInfoReq(int sid, int[] subsids, boolean isAll) {
            mSid = sid;
            mSubsids = subsids;
            mIsAll = isAll;
            mKeys = null;
        }

        public SessGetSubChInfoReq(int sid, int[] subsids, boolean isAll, short[] keys) {
            mSid = sid;
            mSubsids = subsids;
            mIsAll = isAll;
            mKeys = keys;
        }

        /**
         * Order is the subchannel id array, the all-flag, then the key array.
         */
        @Override
        public byte[] marshall() {
            pushIntArray(mSubsids);
            pushBool(mIsAll);
            pushShortArray(mKeys);
            return super.marshall();
        }
    }

    public static class SessUinfoPageReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_UINFO_PAGE_REQ;
        public int mSubSid;
        public int mPos;
        public int mNum;

        /**
         * The constructor takes no sid, so setSid() is needed for a non-zero session id. mPos and
         * mNum are pushed exactly as given.
         */
        public SessUinfoPageReq(int subSid, int pos, int num) {
            this.mSubSid = subSid;
            this.mPos = pos;
            this.mNum = num;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushInt(mPos);
            pushInt(mNum);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * 获取用户资料请求
     */
    public static class SessUinfoReq extends SessBaseReq {

        /**
         * Has no constructor: callers assign uids and call setSid() before marshall(). The id
         * array is the whole body.
         */
        public static final int rtype = ReqType.SESS_UINFO_REQ;

        @Override
        public int reqType() {
            return rtype;
        }

        public int[] uids;

        @Override
        public byte[] marshall() {
            pushIntArray(uids);
            return super.marshall();
        }
    }

    public static class SessGetChInfoReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_GET_CHINFO_REQ;

        /**
         * Body is empty; only the sid and context from the base are pushed.
         */
        public SessGetChInfoReq(int sid) {
            this.mSid = sid;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessGetMediaInfoReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_GET_MEDIA_INFO;
        private int mCurrentSid;

        /**
         * The parameter named mSid shadows the field: this.mSid gets the first argument and
         * mCurrentSid gets the second. Both ids are sent, the second one in the body.
         */
        public SessGetMediaInfoReq(int sid, int mSid) {
            this.mSid = sid;
            this.mCurrentSid = mSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(mCurrentSid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }
    /**
     * 获取视频信息
     */
    public static class SessGetVideoInfoReq extends SessBaseReq {
        /**
         * Body order is appId, subSid, userType, unlike the constructor order sid, subSid, appId,
         * userType.
         */
        public static final int rtype = ReqType.SESS_GET_VEDIO_INFO;

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * These constants are the values offered for userType, which is pushed unchanged.
         */
        public static final int PC_YY = 0;  //PC端yy直播
        public static final int WEB_YY = 1; //Web端yy直播
        public static final int ANDROID_YY = 2; //安卓端yy直播
        public static final int IOS_YY = 3; //iOS端yy直播
        public static final int ALL_YY = 4; //所有yy直播
        public static final int MOBILE_OTHER = 255; //其它直播

        private int mAppId;
        private int mUserType;
        private int mSubSid;

        public SessGetVideoInfoReq(int sid, int subSid, int appId, int userType) {
            this.mSid = sid;
            this.mSubSid = subSid;
            this.mAppId = appId;
            this.mUserType = userType;
        }

        @Override
        public byte[] marshall() {
            pushInt(mAppId);
            pushInt(mSubSid);
            pushInt(mUserType);
            return super.marshall();
        }
    }

    /**
     * Command codes pushed as the first body int of each SESS_MIC_REQ class.
     */
    public static class MicCmdType {
        public static final int MIC_CMD_JOIN_MIC = 0;         /// Join mic request
        public static final int MIC_CMD_LEAVE_MIC = 1;     /// Leave mic request
        public static final int MIC_CMD_KICKOFF = 2;          /// Kick off from mic request
        public static final int MIC_CMD_TUOREN = 3;           /// Tuoren request
        public static final int MIC_CMD_MOVE_TOP = 4;         /// Move top request
        public static final int MIC_CMD_MUTE = 5;             /// Mute request
        public static final int MIC_CMD_DOUBLE_TIME = 6;           /// Open/Close double time
        public static final int MIC_CMD_DISABLE = 7;           /// Disable mic
        public static final int MIC_CMD_KICKALL = 8;           /// KickAll mic
        public static final int MIC_CMD_INVITE_MODCHORUS = 9;     /// Invite chorus mod
        public static final int MIC_CMD_INVITE_CHORUS_RES = 10;   /// Inviteed user's confirm
        public static final int MIC_CMD_ADMIN_MODCHORUS = 11;     /// Admin change chorus mod
        public static final int MIC_CMD_MOVE_QUEUE = 12;      /// Move to queue
    }

    /**
     * The mic classes share one pattern. The sid constructor calls setSid(), while the deprecated
     * constructor leaves mSid at 0 unless setSid() is called later. Here mic_cmd is public and
     * non-final, so reassigning it changes which command the same object sends.
     */
    public static class SessMicJoinReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_JOIN_MIC;
        public SessMicJoinReq(int sid) { setSid(sid); }
        @Deprecated
        public SessMicJoinReq() {}
        @Override public byte[] marshall() { pushInt(mic_cmd); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessMicLeaveReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_LEAVE_MIC;
        public SessMicLeaveReq(int sid) { setSid(sid); }
        @Deprecated
        public SessMicLeaveReq() {}
        @Override public byte[] marshall() { pushInt(mic_cmd); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessMicKickOffReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_KICKOFF;
        public int muid;
        /**
         * Body is the command followed by the target uid; the deprecated form leaves mSid at 0.
         */
        public SessMicKickOffReq(int sid, int uid) { muid = uid; setSid(sid); }
        @Deprecated
        public SessMicKickOffReq(int uid) { muid = uid; }
        @Override public byte[] marshall() { pushInt(mic_cmd); pushInt(muid); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessMicTuorenReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_TUOREN;
        public int muid;
        public SessMicTuorenReq(int sid, int uid) { muid = uid; setSid(sid); }
        @Deprecated
        public SessMicTuorenReq(int uid) { muid = uid; }
        @Override public byte[] marshall() { pushInt(mic_cmd); pushInt(muid); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessMicMoveTopReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_MOVE_TOP;
        public int muid;
        public SessMicMoveTopReq(int sid, int uid) { muid = uid; setSid(sid); }
        @Deprecated
        public SessMicMoveTopReq(int uid) { muid = uid; }
        @Override public byte[] marshall() { pushInt(mic_cmd); pushInt(muid); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    /**
     * The mute flag is pushed right after the command, with no uid.
     */
    public static class SessMicMuteReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_MUTE;
        public boolean mute;
        public SessMicMuteReq(int sid, boolean p) { mute = p; setSid(sid); }
        @Deprecated
        public SessMicMuteReq(boolean p) { mute = p; }
        @Override public byte[] marshall() { pushInt(mic_cmd); pushBool(mute); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessMicDoubleTimeReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_DOUBLE_TIME;
        public SessMicDoubleTimeReq(int sid) { setSid(sid); }
        @Deprecated
        public SessMicDoubleTimeReq(){ }
        @Override public byte[] marshall() { pushInt(mic_cmd); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    /**
     * mdisable is package-private, so outside the package it is set only through a constructor. It
     * is pushed after the command.
     */
    public static class SessMicDisableReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_DISABLE;
        boolean mdisable;
        public SessMicDisableReq(int sid, boolean p) { mdisable = p; setSid(sid); }
        @Deprecated
        public SessMicDisableReq(boolean p){ mdisable = p; }
        @Override public byte[] marshall() { pushInt(mic_cmd); pushBool(mdisable); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessMicKickAllReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_KICKALL;
        public SessMicKickAllReq(int sid) { setSid(sid); }
        @Deprecated
        public SessMicKickAllReq(){ }
        @Override public byte[] marshall() { pushInt(mic_cmd); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    /**
     * 美女连麦payload复用
     */
    public static class SessInviteModChorusMic extends SessBaseReq {
        /**
         * Unlike the plain mic classes, mic_cmd is private here, so the command is fixed. bAdd,
         * invitee and mic_first are public, stay false or 0 unless assigned before marshall(), and
         * are pushed in that order after the command.
         */
        public static final int rtype = ReqType.SESS_MIC_REQ;
        private int mic_cmd = MicCmdType.MIC_CMD_INVITE_MODCHORUS;
        public boolean bAdd;           /// 添加或者取消上top
        public int invitee;            /// 被邀请人
        public int mic_first;          /// 数据来源
        public SessInviteModChorusMic(int sid) { setSid(sid); }
        @Deprecated
        public SessInviteModChorusMic(){ }
        @Override public byte[] marshall() { pushInt(mic_cmd);pushBool(bAdd);pushInt(invitee);pushInt(mic_first); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessInviteChorusMicRes extends SessBaseReq{
        /**
         * Pushes the command, res and mic_first. Both public ints stay 0 unless the caller sets
         * them.
         */
        public static final int rtype = ReqType.SESS_MIC_REQ;
        private int mic_cmd = MicCmdType.MIC_CMD_INVITE_CHORUS_RES;
        public int res;                /// 响应结果
        public int mic_first;          /// 数据来源
        public SessInviteChorusMicRes(int sid) { setSid(sid); }
        @Deprecated
        public SessInviteChorusMicRes(){ }
        @Override public byte[] marshall() { pushInt(mic_cmd);pushInt(res);pushInt(mic_first); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessAdminModChorusMic extends SessBaseReq{
        /**
         * Same layout as SessInviteModChorusMic (command, flag, target uid, mic_first) with a
         * different fixed command value.
         */
        public static final int rtype = ReqType.SESS_MIC_REQ;
        private int mic_cmd = MicCmdType.MIC_CMD_ADMIN_MODCHORUS;
        public boolean bAdd;           /// 添加或者取消上top
        public int invitee;            /// 被移动人
        public int mic_first;          /// 数据来源
        public SessAdminModChorusMic(int sid){ setSid(sid); }
        @Deprecated
        public SessAdminModChorusMic(){ }
        @Override public byte[] marshall() { pushInt(mic_cmd);pushBool(bAdd);pushInt(invitee);pushInt(mic_first); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessMoveQueueReq extends SessBaseReq {
        /**
         * Pushes the command, the direction flag, then the uid. Both constructors take the flag
         * before the uid.
         */
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int mic_cmd = MicCmdType.MIC_CMD_MOVE_QUEUE;
        public boolean mDown; /// 上或者下移
        public int mUid;      /// 移动人
        public SessMoveQueueReq(int sid, boolean down, int uid) { mDown = down; mUid = uid; setSid(sid); }
        @Deprecated
        public SessMoveQueueReq(boolean p, int uid){ mDown = p; mUid = uid; }
        @Override public byte[] marshall() { pushInt(mic_cmd);pushBool(mDown);pushInt(mUid); return super.marshall(); }
        @Override public int reqType() { return rtype; }
    }

    public static class SessAppSubcribeReq extends SessBaseReq {
        /**
         * Has no constructor: set mCmd to one of the CMD constants, fill mAppIds and call setSid()
         * before marshall().
         */
        public static final int rtype = ReqType.SESS_APP_SUBSCRIBE;
        public static final int CMD_APPSUB_BYAPPID = 1; //按appid订阅
        public static final int CMD_APPCANCL_BYAPPID = 3; //按appid取消订阅
        public static final int CMD_APPCANCL_ALL = 4;  //取消所有的appid订阅

        @Override
        public int reqType() {
            return rtype;
        }

        public int mCmd;
        public int[] mAppIds;

        @Override
        public byte[] marshall() {
            pushInt(mCmd);
            pushIntArray(mAppIds);
            return super.marshall();
        }
    }

    public static class TextChatReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_TEXTCHAT_REQ;
        @Override
        public int reqType() {
            return rtype;
        }

        private String mChat;

        public TextChatReq(int sid, String chat) {
            mSid = sid;
            mChat = chat;
        }

        /**
         * Encodes the chat as UTF-16LE, a charset every Java platform must support, so the catch
         * is not expected to run. If it did, no chat bytes would be pushed and only the base
         * fields would follow. A null mChat throws NullPointerException here.
         */
        @Override
        public byte[] marshall() {

            try {
                pushBytes(mChat.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return super.marshall();
        }
    }

    /**
     * The password bytes go after the subchannel id and are passed to pushBytes as given,
     * including null.
     */
    public static class SessChangeSubChanReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_CHANGESUBCHANNEL_REQ;
        @Override
        public int reqType() {
            return rtype;
        }

        private int mSubsid;
        private byte[] mPasswd;

        public SessChangeSubChanReq(int sid, int subid, byte[] pw) {
            mSid = sid;
            mSubsid = subid;
            mPasswd = pw;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubsid);
            pushBytes(mPasswd);
            return super.marshall();
        }
    }

    /**
     * JOIN_REQ_* are the property keys offered for setProps.
     */
    public static class SessJoinReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_JOIN_REQ;
        @Override
        public int reqType() {
            return rtype;
        }

        public static final int JOIN_REQ_PASSWD     = 0;
        public static final int JOIN_REQ_CONTEXT    = 1;
        public static final int JOIN_REQ_MULTI_KICK = 2;

        private int mAsid;
        private int mSubsid;
        private SparseArray<byte[]> mProps = new SparseArray();

        public SessJoinReq(int sid,int asid, int subsid) {
            mSid = sid;
            mAsid = asid;
            mSubsid = subsid;
        }

        /**
         * Null values are ignored, so a property is either absent or has bytes. A repeated key
         * overwrites the earlier one.
         */
        public void setProps(int key, byte[] props) {
            if(props != null) {
                mProps.put(key, props);
            }
        }

        /**
         * Pushes asid, subsid, the count, then each int key with its bytes in ascending key order.
         * For example, props {JOIN_REQ_CONTEXT: c, JOIN_REQ_PASSWD: p} push asid, subsid, 2, 0, p,
         * 1, c. Keys go out as ints here, whereas SessUpdateChInfoReq pushes them as shorts.
         */
        @Override
        public byte[] marshall() {
            pushInt(mAsid);
            pushInt(mSubsid);

            int len = mProps.size();
            pushInt(len);
            for(int i = 0;i < len;i++) {
                int key = mProps.keyAt(i);
                pushInt(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }
    }

    public static class SessLeaveReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_LEAVE_REQ;
        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * Body is empty; only the sid and context are pushed.
         */
        public SessLeaveReq(int sid) {
            mSid = sid;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    public static class SessEnQReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_ENQ_REQ;
        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * The constructor sets nothing, so mSid is 0 until setSid() is called. The body is empty.
         */
        public SessEnQReq() {

        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    public static class SessDeQReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_DEQ_REQ;
        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * The constructor sets nothing, so mSid is 0 until setSid() is called. The body is empty.
         */
        public SessDeQReq() {

        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    public static class SessOnlineReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_ONLINE_REQ;
        @Override
        public int reqType() {
            return rtype;
        }

        private int mRootSid;

        /**
         * Body is mRootSid; the first id goes out as the base sid.
         */
        public SessOnlineReq(int sid, int rootSid) {
            mSid = sid;
            mRootSid = rootSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(mRootSid);
            return super.marshall();
        }
    }

    public static class SessPullAdminReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_PULL_ADMIN_REQ;

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * Body is empty; only the sid and context are pushed.
         */
        public SessPullAdminReq(int sid) {
            this.mSid = sid;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

    }

    public static class SessOneChatReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_ONECHAT_REQ;

        @Override
        public int reqType() {
            return rtype;
        }

        public int mToUid;
        public String mChat;

        /**
         * The constructor takes no sid, so setSid() is needed for a non-zero session id.
         */
        public SessOneChatReq(int uid, String chat) {
            this.mToUid = uid;
            this.mChat = chat;
        }

        /**
         * Pushes the target uid, then the chat in UTF-16LE via pushBytes32 rather than pushBytes
         * as TextChatReq uses. An encoding failure would skip only the chat bytes, and a null
         * mChat throws.
         */
        @Override
        public byte[] marshall() {
            pushInt(mToUid);
            try {
                pushBytes32(mChat.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return super.marshall();
        }

    }

    public static class SessSetAppidReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_SET_APPID;

        @Override
        public int reqType() {
            return rtype;
        }

        public int[] mAppIds;

        /**
         * Stores the caller's array reference without copying, so changes to that array before
         * marshall() show up in the pushed ids.
         */
        public SessSetAppidReq(int sid, int[] appIds) {
            this.mSid = sid;
            this.mAppIds = appIds;
        }

        @Override
        public byte[] marshall() {
            pushIntArray(mAppIds);
            return super.marshall();
        }

    }

}
