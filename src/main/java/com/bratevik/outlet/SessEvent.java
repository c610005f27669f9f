/*
 * Decodes session-module messages from byte buffers into typed event objects: each subclass of
 * ETSessBase stores an evtType id in its constructor and overrides unmarshall to read its own
 * fields. Every such unmarshall first calls ETSessBase.unmarshall, which passes the buffer to
 * ProtoEvent and then reads a shared header of context string, top sid and asid, so the subclass
 * reads start right after that header. Small holder classes (Item, IPInfo, SubChannelRoler,
 * ChInfoKeyVal, SessUInfoKeyVal, TextChatSvcResultResProps) carry repeated records, and their
 * getters return fixed fallbacks when a key is absent. eventType reports the stored id and modType
 * reports a module code of 1 for every event here.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.ProtoEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; it only groups the nested event and record classes under one outer
 * name.
 */
public class SessEvent{
    // 标识加入频道请求结果
    public static class ETSessJoinRes extends ETSessBase{
        public ETSessJoinRes(){
            // Setting mEvtType here is what eventType later reports; a subclass constructor that
            // left it unset would report the int default 0.
            mEvtType = evtType.EVENT_JOIN_RES;
        }

        // 本次请求是否成功
        public boolean mSuccess;

        // 错误ID
        public int mErrId;

        // 根频道的sid
        public int mRootSid;

        // asid
        public int mAsid;

        // 最终加入的子频道号
        public int mSubSid;

        @Override
        public void unmarshall(byte[] buff){
            // Must run before the reads below so the shared header is consumed first; otherwise
            // mSuccess would be taken from the bytes of the context string.
            super.unmarshall(buff);

            mSuccess = popBool();
            mErrId = popInt();
            mRootSid = popInt();
            mAsid = popInt();
            mSubSid =popInt();
        }

        @Override
        public String toString(){
            return "ETSessJoinRes suc:" + mSuccess + ", errId:" + mErrId + ", rootSid:" + mRootSid + ", subSid" + mSubSid;
        }
    }

    /*
      	在线人数统计
    */
    public static class ETSessOnlineCount extends ETSessBase
    {
        public ETSessOnlineCount() {
     	mEvtType = evtType.EVENT_ONLINE_STAT;
    }

    public boolean		mSuccess;			//本次完成是否成功
    public int          mErrId;				//错误ID
    public int          mTotalCnt;			//所有用户数目
    /**
     * Keyed by sid with the online count as value; it is created once with the object and only
     * added to, so decoding a second buffer into the same instance merges both sets of entries.
     */
    public SparseIntArray       mSidAndOnLineCntArray = new SparseIntArray();	//各频道在线人数

    /**
     * Builds a one-line summary of the flag, the error id and each sid:count pair in ascending sid
     * order, as SparseIntArray iterates; entries 7→3 and 5→10 print as "5:10 7:3 " with a trailing
     * space, and mTotalCnt is not included.
     */
    public String toString() {
       StringBuilder sb = new StringBuilder();
       sb.append("OnLineCountAck mSuccess:" + mSuccess + ", mErrId:" + mErrId);

       if(mSidAndOnLineCntArray != null) {
           sb.append(", mSidAndOnLineCntArray: ");

           for(int i=0; i < mSidAndOnLineCntArray.size(); ++i)
               sb.append(mSidAndOnLineCntArray.keyAt(i) + ":" + mSidAndOnLineCntArray.valueAt(i) + " ");
       }
       return sb.toString();
    }

    /**
     * Layout: total count, then a pair count n, then n (sid, count) int pairs; ints 30, 2, 5, 10,
     * 7, 3 give mTotalCnt 30 and map {5:10, 7:3}. mSuccess is forced true because no flag is read,
     * and a repeated sid keeps the later count since SparseIntArray.put replaces.
     */
    public void unmarshall(byte[] buff){
        super.unmarshall(buff);

        mSuccess = true;
        mTotalCnt = popInt();
        int cnt  = popInt();

        for(int i = 0; i < cnt; ++i){
            int sid 	= popInt();
            int count 	= popInt();
            mSidAndOnLineCntArray.put(sid, count);
        }
    }
    }


    // 增加APPid
    public static class ETAppAdd extends ETSessBase{
        public ETAppAdd(){
            mEvtType = evtType.EVENT_APP_ADD;
        }

        public int[] mAppIds;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // The entire body after the header is this one int array, read with a single
            // popIntArray call; no further fields are read after it.
            mAppIds = popIntArray();
        }
    }

    // 删除APPid
    public static class ETAppDel extends ETSessBase{
        public ETAppDel(){
            mEvtType = evtType.EVENT_APP_DEL;
        }

        public int[] mAppIds;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Same layout as ETAppAdd; only the event id set in the constructor tells the two
            // apart.
            mAppIds = popIntArray();
        }
    }

    /**
     * Carries a service payload for one top sid and service type; it reports MSG_SERVICE_DATA_ACK
     * from the MSG_* range rather than an EVENT_* id.
     */
    public static class ETSessSvcData extends ETSessBase{

        public int mTopSid;

        public int mSvcType;

        public byte[] mData;

        public ETSessSvcData(){
            mEvtType = evtType.MSG_SERVICE_DATA_ACK;
        }
        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            mTopSid = popInt();
            mSvcType = popInt();
            // The payload is read with popBytes32, the same reader ETSessProtoPacket uses, and is
            // kept as raw bytes without decoding.
            mData = popBytes32();
        }

    }

    /**
     * One (subsid, pid) record of ETonChannelInfo; a plain mutable holder with no checks on its
     * values.
     */
    public static class Item {
        public int mSubsid;

        public int mPid;
    }

    /**
     * Decodes a count followed by that many (subsid, pid) int pairs into mChannels in wire order;
     * duplicate pairs are kept as separate items because a List is used.
     */
    public static class ETonChannelInfo extends ETSessBase{

        /**
         * Appended to and never cleared, so each instance should receive one buffer; a second
         * unmarshall adds its items after the earlier ones.
         */
        public List<Item> mChannels = new ArrayList<Item>();

        public ETonChannelInfo(){
            mEvtType = evtType.MSG_CHANNEL_INFO_ACK;
        }

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // A count of 0 leaves mChannels empty; ints 2, 11, 1, 12, 1 yield the items (11,1) and
            // (12,1).
            int count = popInt();
            for(int i = 0; i < count; i++) {
                Item item = new Item();
                item.mSubsid = popInt();


                int pid = popInt();
                item.mPid = pid;

                mChannels.add(item);
            }
        }
    }

    // 频道文字消息及其扩展信息
    public static class ETSessOnText extends ETSessBase {
        public ETSessOnText() {
            mEvtType = evtType.MSG_CHANNEL_ONTEXT;
        }

        /**
         * Fallback used by getStrVal when extInfo lacks a key; its bytes are produced anew on each
         * lookup, so callers may keep or change the returned array.
         */
        public static final String INVALID_VALUE = "";

        /**
         * The EXT_* constants are int keys a caller can pass to getStrVal; nothing inside this
         * class reads them.
         */
        public static final int EXT_ROLE_TYPE	=	2;	//用户身份

        public static final int EXT_VIP_LIANGNO	=	5;
        public static final int  EXT_GENDER = 3; // 性别
        public static final int  EXT_VIP_TYPE = 1; //vip 类型
        public static final int  EXT_IMID = 4; //imid
        public static final int  EXT_ACTIVE = 6;
        public static final int  EXT_GAMING = 7;
        public static final int     EXT_EXTENSION = 8;  //扩展信息

        public int sid;
        public int uid;
        public String nickname;
        public String text;
        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();

        /**
         * Body layout: sid, uid, a UTF-8 nickname block, a UTF-16LE text block, then a count and
         * that many (int key, byte block) extension pairs. Pairs whose block comes back null are
         * skipped, and a repeated key keeps the later block.
         */
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            sid =   popInt();
            uid =   popInt();

            byte[] nickBytes =   popBytes();
            byte[] textBytes    =   popBytes();

            // Both charset names are ones every Java platform must support, so the catch mainly
            // satisfies the checked exception; if it ever ran, the field being decoded would be
            // left unset.
            try {
                nickname    =   new String(nickBytes, "utf-8");
                // UTF-16LE takes two little-endian bytes per BMP character, so bytes 41 00 42 00
                // decode to "AB"; the nickname uses a different encoding, which is why the two
                // blocks are decoded separately.
                text        =   new String(textBytes, "utf-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int count = popInt();
            for(int i = 0; i < count; ++i) {
                int key =
                        popInt();
                byte[] val = popBytes();
                if(null == val) {
                    continue;
                }

                extInfo.put(key, val);
            }
        }

        /**
         * Returns the raw block for key, or INVALID_VALUE's bytes when the key is absent, so a
         * missing key never yields null; the bytes are not decoded, so the caller picks the
         * charset.
         */
        public byte[] getStrVal(int key){
            return extInfo.get(key, INVALID_VALUE.getBytes());
        }
    }

    // chinfo KeyVal
    public static class ETGetChInfoKeyVal extends ETSessBase{
        public ETGetChInfoKeyVal(){
            mEvtType = evtType.EVENT_CHINFO_KEY_VAL;
        }

        /**
         * One entry per channel in wire order; the array length equals the decoded channel count.
         */
        public ChInfoKeyVal[] chInfos;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Layout: channel count, then per channel a string count and that many (int key, byte
            // block) pairs, with no int section unlike the user-info decoders. Ints 1, 2 followed
            // by key 9 with block A and key 10 with block B give one ChInfoKeyVal holding both
            // blocks.
            int chcount = popInt();

            chInfos = new ChInfoKeyVal[chcount];
            for(int i = 0; i < chcount; ++i){
                chInfos[i] = new ChInfoKeyVal();

                int strcount = popInt();
                // The map is created per channel before the inner loop, so even a channel with
                // zero pairs has a non-null strVal and getStrVal works on it.
                chInfos[i].strVal = new SparseArray<byte[]>();

                for(int j = 0; j < strcount; ++j){
                    int key = popInt();
                    byte[] val = popBytes();
                    // A null block drops only that pair; the loop still counts it toward strcount,
                    // so the following pairs stay aligned.
                    if(null == val){
                        continue;
                    }

                    chInfos[i].strVal.put(key, val);
                }
            }
        }
    }

    /**
     * Per-channel byte properties filled by the channel-info decoders; the CHINFO_* constants are
     * keys a caller can look up with getStrVal, and nothing in this class reads them.
     */
    public static class ChInfoKeyVal{
        public static final int CHINFO_NAME		 = 0x0100;		// 频道的名字
        public static final int CHINFO_SID 			 = 0x0101;		// 频道号
        public static final int CHINFO_PID     		 = 0x0106;

        public static final int CHINFO_HASPASSWD 	 = 0x0112;		// 频道是否有密码
        public static final int CHINFO_STYLE  		 = 0x0113;		// 频道样式

        public static final int CHINFO_TEMPLATE_ID = 0x2004;			//模版ID

        public static final int CHINFO_SIT_JIEDAI = 0x0125;

        /**
         *  频道的顺序
         */
        public static final int CHINFO_CHANNEL_ORDER = 0x0122;

        //频道logo
        public static final int CHINFO_LOGO_URL = 0x0124;

        public static final String INVALID_VALUE = "";

        /**
         * Null on a freshly constructed instance; ETGetChInfoKeyVal and ETGetSubChInfoKeyVal
         * assign it during decoding, and getStrVal needs it assigned before the first call.
         */
        public SparseArray<byte[]> strVal;
        /**
         * Looks up key and substitutes INVALID_VALUE's bytes when the key is absent; a repeated
         * wire key has already been resolved to the later block by the decoder.
         */
        public byte[] getStrVal(int key){
            return strVal.get(key, INVALID_VALUE.getBytes());
        }
    }

    // userinfo KeyValue
    public static class ETSessUInfo extends ETSessBase{
        public ETSessUInfo(){
            mEvtType = evtType.EVENT_USERINFO;
        }

        /**
         * One record per user in wire order, each with its own int and byte maps.
         */
        public SessUInfoKeyVal[] uinfos;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Layout: user count, then per user an int section (count, then int key/int value
            // pairs) and a string section (count, then int key/byte block pairs). Ints 1, 1, 1,
            // 42, 0 decode one user whose intVal maps 1 to 42 and whose strVal is empty. A
            // negative count makes the array allocation throw NegativeArraySizeException.
            int ucount = popInt();

            uinfos = new SessUInfoKeyVal[ucount];
            for(int i = 0; i < ucount; ++i){
                uinfos[i] = new SessUInfoKeyVal();

                int intcount = popInt();
                // Both maps are created before their loops so a user with zero entries still
                // answers getIntVal and getStrVal with the fallbacks instead of hitting a null
                // map.
                uinfos[i].intVal = new SparseIntArray();;

                for(int j = 0; j < intcount; ++j){
                    int key = popInt();
                    int val = popInt();
                    uinfos[i].intVal.put(key, val);
                }

                int strcount = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();

                for(int j = 0; j < strcount; ++j){
                    int key = popInt();
                    byte[] val = popBytes();
                    if(null == val){
                        continue;
                    }

                    uinfos[i].strVal.put(key, val);
                }
            }
        }
    }

    /**
     * One (sub sid, role) pair appended to ETSessChannelRolers.mRolers in wire order.
     */
    public static class SubChannelRoler {
        public int mSubSid;
        public int mRoler;
    }

    public static class ETOneChatText extends ETSessBase {
        public ETOneChatText() {
            mEvtType = evtType.EVENT_ONE_CHAT;
        }

        public int from;
        public String nick;
        public String text;

        @Override
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // Layout: sender uid, then the text block and then the nick block; this is the reverse
            // of ETSessOnText, where the nickname comes first, so the two byte reads must not be
            // swapped.
            from        =   popInt();

            byte[] textBytes    =   popBytes();
            byte[] nickBytes    =   popBytes();

            try {
                // Text is decoded as UTF-16LE and nick as UTF-8, the same encodings ETSessOnText
                // applies to its text and nickname.
                text        =   new String(textBytes, "utf-16LE");
                nick        =   new String(nickBytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Result of a one-to-one chat check toward user to; reason is kept as the raw int, and RES_OK
     * through RES_TOO_FAST give names to the values 0 to 8.
     */
    public static class ETOneChatAuth extends ETSessBase{
        public ETOneChatAuth() {
            mEvtType = evtType.EVENT_ONE_CHAT_AUTH;
        }

        public static final int RES_OK          =   0;  // 验证成功
        public static final int RES_FAILED      =   1;  // 验证失败
        public static final int RES_U_LEFT      =   2;  // 用户离开
        public static final int RES_VIS_FORBIT  =   3;  // 游客不能私聊
        public static final int RES_OVER_LENGTH =   4;  // 文本长度超过上限
        public static final int RES_URL_LIMIT   =   5;  // 含有链接地址，不能发
        public static final int RES_TICKET_LIMIT=   6;
        public static final int RES_TEXT_DISABLE=   7;  // 禁言
        public static final int RES_TOO_FAST    =   8;  // 发言过于频繁
        public static final int RES_KEY_MAX_LENGTH= 1;

        public int to;
        public int reason;
        /**
         * Keyed by the int keys in the body; unlike the key-value decoders above, blocks are
         * stored as they come without a null check, so props.get can return null for a key that is
         * present.
         */
        public SparseArray<byte[]> props = new SparseArray<byte[]>();

        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // Layout: target uid, reason code, then a count and that many (int key, byte block)
            // pairs; a repeated key keeps the later block.
            to      =   popInt();
            reason  =   popInt();

            int count   =   popInt();

            for(int i = 0; i < count; ++i) {
                int key     =   popInt();
                byte[] val  =   popBytes();
                props.put(key, val);
            }
        }
    }

    /**
     * Combines three sections in one payload: user-info updates in the SessUInfoKeyVal layout, the
     * removes int array, and role tables grouped per top sid.
     */
    public static class ETPushChannelAdmin extends ETSessBase {

        public ETPushChannelAdmin(){
            mEvtType = evtType.EVENT_PUSH_CHANNEL_ADMIN;
        }

        public SessUInfoKeyVal[] updates;
        public int[] removes;

        /**
         * Outer key is a top sid and the inner map runs from uid to role; a top sid that appears
         * twice replaces its earlier inner map.
         */
        public SparseArray<SparseIntArray> userRolers = new SparseArray<>();

        @Override
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // The update section uses the same per-user layout as ETSessUInfo, with fresh maps per
            // user so lookups fall back to the defaults.
            int ucount = popInt();
            updates = new SessUInfoKeyVal[ucount];
            for(int i = 0; i < ucount; ++i){
                updates[i] = new SessUInfoKeyVal();

                int intcount = popInt();
                updates[i].intVal = new SparseIntArray();

                for(int j = 0; j < intcount; ++j){
                    int key = popInt();
                    int val = popInt();
                    updates[i].intVal.put(key, val);
                }

                int strcount = popInt();
                updates[i].strVal = new SparseArray<byte[]>();

                for(int j = 0; j < strcount; ++j){
                    int key = popInt();
                    byte[] val = popBytes();
                    if(null == val){
                        continue;
                    }

                    updates[i].strVal.put(key, val);
                }
            }

            // Read only after every update entry is consumed; it sits between the update section
            // and the role tables, so its position in this sequence is fixed.
            removes = popIntArray();

            // Ints 1, 77, 2, 3, 100, 4, 200 give userRolers {77: {100:3, 200:4}}: one top sid 77
            // with two (role, uid) pairs.
            int len = popInt();
            for(int count = 0;count < len; count++){
                int topSid = popInt();
                int roleLen = popInt();
                SparseIntArray array = new SparseIntArray();
                // Each pair is read as role then uid and stored with the uid as key.
                for(int i = 0 ;i < roleLen;i++){
                    int roler = popInt();
                    int uid = popInt();
                    array.put(uid,roler);
                }
                userRolers.put(topSid, array);
            }
        }
    }

    // userinfo paging
    public static class ETSessUInfoPage extends ETSessBase{
        public ETSessUInfoPage(){
            mEvtType = evtType.EVENT_USERINFO_PAGE;
        }

        public int subSid;
        public int pos;
        public SessUInfoKeyVal[] uinfos;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Sub sid and pos are read before the user list; everything after them uses the same
            // per-user layout as ETSessUInfo.
            subSid = popInt();
            pos = popInt();

            int ucount = popInt();

            uinfos = new SessUInfoKeyVal[ucount];
            for(int i = 0; i < ucount; ++i){
                uinfos[i] = new SessUInfoKeyVal();

                int intcount = popInt();
                uinfos[i].intVal = new SparseIntArray();;

                for(int j = 0; j < intcount; ++j){
                    int key = popInt();
                    int val = popInt();
                    uinfos[i].intVal.put(key, val);
                }

                int strcount = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();

                for(int j = 0; j < strcount; ++j){
                    int key = popInt();
                    byte[] val = popBytes();
                    if(null == val){
                        continue;
                    }

                    uinfos[i].strVal.put(key, val);
                }
            }
        }
    }

    // MediaProxy
    public static class ETSessMediaProxyInfo extends ETSessBase{
        public ETSessMediaProxyInfo(){
            mEvtType = evtType.EVENT_MEDIA_PROXY_INFO;
        }

        /**
         * One IPInfo per proxy in wire order, each with its own TCP and UDP port arrays.
         */
        public IPInfo[] mMediaInfo;
        public int mRetryTyep;
        public short mRetryFreq;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Layout: proxy count, per proxy an int ip then TCP and UDP short arrays, then the
            // retry type as an int and the retry frequency as a short. Ports are Java shorts, so
            // values above 32767 appear negative; port & 0xFFFF gives the unsigned number, so
            // short -1 is port 65535.
            int count = popInt();
            mMediaInfo = new IPInfo[count];

            for(int i = 0; i < count; ++i){
                mMediaInfo[i] = new IPInfo();
                mMediaInfo[i].ip = popInt();
                mMediaInfo[i].tcpPorts = popShortArray();
                mMediaInfo[i].udpPorts = popShortArray();
            }

            mRetryTyep = popInt();
            mRetryFreq = popShort();
        }

        /**
         * Returns a fixed label with no field values in it.
         */
        public String toString(){
            return "ETSessMediaProxyInfo suc:";
        }
    }

    // VideoProxy
    public static class ETSessVideoProxyInfo extends ETSessBase{
        public ETSessVideoProxyInfo(){
            mEvtType = evtType.EVENT_VIDEO_PROXY_INFO;
        }

        public IPInfo[] mVideoInfo;
        public byte mRetryTyep;

        public short mRetryFreq;
        public int appId;
        public SparseIntArray configs;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Unlike ETSessMediaProxyInfo, appId comes first, the proxy list is followed by a
            // config map, and the retry type is a single byte rather than an int.
            appId = popInt();

            int count = popInt();
            mVideoInfo = new IPInfo[count];

            for(int i = 0; i < count; ++i){
                mVideoInfo[i] = new IPInfo();
                mVideoInfo[i].ip = popInt();
                mVideoInfo[i].tcpPorts = popShortArray();
                mVideoInfo[i].udpPorts = popShortArray();
            }

            // Config keys are read as bytes and widened to int, so a byte above 0x7F becomes a
            // negative key, as 0x80 is stored under -128; a repeated key keeps the later value.
            int cfgCount = popInt();
            configs = new SparseIntArray();
            for(int j = 0; j < cfgCount; ++j){
                byte key = popByte();
                int val = popInt();
                configs.put(key, val);
            }

            mRetryTyep = popByte();
            mRetryFreq = popShort();
        }

        public String toString(){
            return "ETSessMediaProxyInfo suc:";
        }
    }

    /**
     * Endpoint record shared by both proxy-info events: ip as a raw int plus separate TCP and UDP
     * port arrays.
     */
    public static class IPInfo{
        public int ip;
        public short[] tcpPorts;
        public short[] udpPorts;
    }

    // 切换子频道结果
    public static class ETChangeFolderRes extends ETSessBase{
        public ETChangeFolderRes(){
            mEvtType = evtType.MSG_CHANNEL_CHANGEFOLDER;
        }

        public int mUid;
        public int mSid;
        public int mRes;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Layout is uid, sid, result code in that order; toString prints them as res, uid,
            // subsid.
            mUid = popInt();
            mSid = popInt();
            mRes = popInt();
        }

        @Override
        public String toString(){
            return "ETChangeFolderRes res:" + mRes + " uid " + mUid + " subsid " + mSid;
        }
    }

    public static class ETSessKickoff extends ETSessBase{
        public ETSessKickoff(){
            mEvtType = evtType.EVENT_SESS_KICKOFF;
        }

        /**
         * Named kick kinds 0 to 3; kickType is stored as read and is not checked against them.
         */
        public static final int KICK_OFF    =   0;
        public static final int BAN_ID      =   1;
        public static final int BAN_IP      =   2;
        public static final int BAN_PC      =   3;

        public int uid;
        public int sid;
        public int admin;
        public int toCh;
        public int secs;
        public int kickType;
        public byte[] reason;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Six ints in the order uid, sid, admin, toCh, secs, kickType, then the reason kept as
            // a raw block without decoding.
            uid     =   popInt();
            sid     =   popInt();
            admin   =   popInt();
            toCh    =   popInt();
            secs    =   popInt();
            kickType=   popInt();
            reason  =   popBytes();
        }
    }

    public static class ETSessMultiKick extends ETSessBase{
        public ETSessMultiKick(){
            mEvtType = evtType.EVENT_SESS_MULTI_KICK;
        }

        public int mSid;
        public byte[] mKickContext;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // The body is only a sid and an opaque context block, which stays as raw bytes.
            mSid = popInt();
            mKickContext = popBytes();
        }
    }

    public static class ETSessMultiKickNtf extends ETSessBase{
        public ETSessMultiKickNtf(){
            mEvtType = evtType.EVENT_SESS_MULTI_KICK_NTF;
        }

        public int mUid;
        public int mSid;
        public int mToCh;
        public byte[] mReason;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Order is uid, sid, target channel, then the reason block.
            mUid = popInt();
            mSid = popInt();
            mToCh = popInt();
            mReason = popBytes();
        }
    }

    public static class ETSessTuoRen extends ETSessBase{
        public ETSessTuoRen(){
            mEvtType = evtType.EVENT_TUOREN;
        }

        public int uid;
        public int admin;
        public int pid;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Three ints in the order uid, admin, pid; no further fields are read.
            uid     = popInt();
            admin   = popInt();
            pid     = popInt();
        }

    }

    public static class ETSessChannelRolers extends ETSessBase{
        public ETSessChannelRolers() {
            mEvtType = evtType.EVENT_CHANEL_ROLERS;
        }

        public int mUid;                        //uid
        public int mTopSid;                    //topSid

        /**
         * Appended to only, so a second decode into the same instance adds more pairs after the
         * earlier ones.
         */
        public List<SubChannelRoler> mRolers = new ArrayList<SubChannelRoler>();            //childchannel

        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // Top sid is read before uid, the reverse of the field declaration order; then a count
            // and that many (sub sid, role) pairs follow.
            mTopSid = popInt();
            mUid = popInt();

            int len = popInt();
            for (int i = 0; i < len; i++) {
                SubChannelRoler roler = new SubChannelRoler();
                roler.mSubSid = popInt();
                roler.mRoler = popInt();
                mRolers.add(roler);
            }
        }
    }

    // 频道成员更改通知
    public static class ETSessUpdateChanelMember extends ETSessBase{
        /**
         * Op codes 0 to 3; mOp holds the raw value as read, without a range check.
         */
        public static final int OP_NULOP    =   0; // 空操作
        public static final int OP_ADD 		= 	1;
        public static final int OP_REMOVE  	=	2;
        public static final int OP_CHANGE   =   3;

        public ETSessUpdateChanelMember(){
            mEvtType = evtType.EVENT_UPDATE_CHANEL_MEMBER;
        }


        public int mTopSid;
        public int mSubSid;
        public int mUid;
        public int mAdmin;
        public int mRoler;  // 角色
        public int mOp;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Wire order is top sid, sub sid, admin, uid, op, role; admin precedes uid here
            // although the fields declare uid first, so reordering these reads would swap the two
            // ids.
            mTopSid = popInt();
            mSubSid = popInt();
            mAdmin = popInt();
            mUid = popInt();
            mOp = popInt();
            mRoler = popInt();
        }
    }

    // 设置用户可说话状态
    public static class ETSessSetUserSpeakable extends ETSessBase{
        public ETSessSetUserSpeakable(){
            mEvtType = evtType.EVENT_SET_USER_SPEAKABLE;
        }

        public int mTopSid;
        public boolean mSet;
        public int mAdmin;
        public int mSubSid;
        public int[] mUids;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Top sid, then a bool, then admin and sub sid, then the uid array; the this. prefix
            // on the reads changes nothing.
            mTopSid = popInt();
            mSet    = this.popBool();
            mAdmin  = this.popInt();
            mSubSid = this.popInt();
            mUids   = this.popIntArray();
        }
    }

    // 频道文字聊天状态
    public static class ETSessSetChannelText extends ETSessBase{
        public static final int ALLOW_ALL           =   1; // 允许所有人
        public static final int DISABLE_ALL         =   2; // 禁止所有人
        public static final int DISABLE_VISITOR     =   3; // 只禁游客

        public ETSessSetChannelText(){
            mEvtType = evtType.EVENT_SET_CHANNEL_TEXT;
        }

        public int mTopSid;
        public int mSubSid;
        public int mAdmin;
        public int mStatus; // 当前的文字聊天状态

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Four ints: top sid, sub sid, admin, status; status values 1 to 3 have names above,
            // and any other value is stored unchanged.
            mTopSid = popInt();
            mSubSid = popInt();
            mAdmin = popInt();
            mStatus = popInt();
        }
    }

    // 通知封禁用户语音或者文字，附带相关用户信息
    public static class ETSessDisableVoiceText extends ETSessBase{
        public ETSessDisableVoiceText(){
            mEvtType = evtType.EVENT_DISABLE_VOICE_TEXT;
        }

        /**
         * Named values for mType; the decoder stores mType as read without checking it.
         */
        public static final int VOICE           =   0;
        public static final int TEXT            =   1;

        public int mTopSid;
        public boolean mDisable;

        public int mType;

        public int mUid;
        public int mSubSid;

        public int mAdmin;
        public byte[] mReason; // 封禁理由

        public SessUInfoKeyVal[] uinfos;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Fixed fields come first (top sid, disable flag, type, uid, sub sid, admin, reason
            // block), then a user list in the same layout as ETSessUInfo.
            mTopSid = this.popInt();
            mDisable = this.popBool();
            mType    = this.popInt();

            mUid     = this.popInt();
            mSubSid = this.popInt();
            mAdmin      = this.popInt();
            mReason     = this.popBytes();

            // uinfo 信息
            int ucount = popInt();
            // The array length equals the decoded user count, and each user gets fresh maps before
            // its loops.
            uinfos = new SessUInfoKeyVal[ucount];
            for(int i = 0; i < ucount; ++i){
                uinfos[i] = new SessUInfoKeyVal();

                int intcount = popInt();
                uinfos[i].intVal = new SparseIntArray();;

                for(int j = 0; j < intcount; ++j){
                    int key = popInt();
                    int val = popInt();
                    uinfos[i].intVal.put(key, val);
                }

                int strcount = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();

                for(int j = 0; j < strcount; ++j){
                    int key = popInt();
                    byte[] val = popBytes();
                    if(null == val){
                        continue;
                    }

                    uinfos[i].strVal.put(key, val);
                }
            }
        }
    }

    public static class ETSessUserChatCtrl extends ETSessBase{

        public ETSessUserChatCtrl(){
            mEvtType = evtType.EVENT_USER_CHAT_CTRL;
        }

        public int mTopSid;
        public boolean mDisableAllText;
        public boolean mDisableVisitorText;
        public boolean mDisableVoice;
        public boolean mDisableText;
        public boolean mInSpeakableList;

        public int mSubSid;
        public int mUid;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Top sid, then five bools in the order all-text, visitor-text, voice, text,
            // speakable-list, then sub sid and uid; each popBool sets the flag at its position, so
            // the order of these reads decides which flag gets which value.
            mTopSid = this.popInt();
            mDisableAllText = this.popBool();
            mDisableVisitorText = this.popBool();
            mDisableVoice = this.popBool();
            mDisableText = this.popBool();
            mInSpeakableList = this.popBool();

            mSubSid = this.popInt();
            mUid = this.popInt();
        }
    }

    // 扩展协议转发
    public static class ETSessProtoPacket extends ETSessBase{
        public ETSessProtoPacket(){
            mEvtType = evtType.EVENT_RAW_PROTO_PACKET;
        }

        public int uri;
        public byte[] proto;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // uri comes first, then the packet bytes read with popBytes32, the reader
            // ETSessSvcData also uses; the bytes are passed on undecoded.
            uri = popInt();
            proto = this.popBytes32();
        }
    }

    // subchinfo KeyVal
    public static class ETGetSubChInfoKeyVal extends ETSessBase{
        public ETGetSubChInfoKeyVal(){
            mEvtType = evtType.EVENT_SUBCHINFO_KEY_VAL;
        }

        public ChInfoKeyVal[] chInfos;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Same layout and output type as ETGetChInfoKeyVal; only the event id differs, so both
            // fill ChInfoKeyVal records.
            int ccount = popInt();

            chInfos = new ChInfoKeyVal[ccount];
            for(int i = 0; i < ccount; ++i){
                chInfos[i] = new ChInfoKeyVal();

                int strcount = popInt();
                chInfos[i].strVal = new SparseArray<byte[]>();

                for(int j = 0; j < strcount; ++j){
                    int key = popInt();
                    byte[] val = popBytes();
                    if(null == val){
                        continue;
                    }

                    chInfos[i].strVal.put(key, val);
                }
            }
        }
    }

    /**
     * Per-user record holding int properties in intVal and raw byte properties in strVal; the
     * UINFO_* constants name keys 1 to 5 and 100 to 107, and the getters accept any key.
     */
    public static class SessUInfoKeyVal{
        public static final String UINFO_INVALID_STR = "";
        /**
         * Returned by getIntVal for an absent key, so a stored -1 cannot be told apart from a
         * missing one.
         */
        public static final int UINFO_INVALID_VALUE = -1;

        public static final int UINFO_UID   =   1;
        public static final int UINFO_YYID  =   2;
        public static final int UINFO_SEX   =   3;
        public static final int UINFO_TOPSID=   4;
        public static final int UINFO_SUBSID=   5;

        public static final int UINFO_NICK  =   100;
        public static final int UINFO_SIGN  =   101;
        public static final int UINFO_UDB   =   102;
        public static final int UINFO_COOKIE=   103;
        public static final int UINFO_PASSPORT= 104;
        public static final int UINFO_EXT   =   105;
        public static final int UINFO_ROLE  =   106;
        public static final int UINFO_VIP  =   107;

        public SparseIntArray intVal;
        public SparseArray<byte[]> strVal;

        /**
         * With intVal {1:42}, getIntVal(UINFO_UID) gives 42 and getIntVal(UINFO_SEX) gives -1;
         * intVal must be assigned first, which each decoder in this class does for every record it
         * builds.
         */
        public int getIntVal(int key){
            return intVal.get(key, UINFO_INVALID_VALUE);
        }

        /**
         * Returns the raw bytes for key or the fallback string's bytes; no charset is applied
         * here.
         */
        public byte[] getStrVal(int key){
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }
    }

    // 用户信息更改
    public static class ETSessPInfoChanged extends ETSessBase{
        public ETSessPInfoChanged(){
            mEvtType = evtType.EVENT_USERINFO_CHANGED;
        }

        public int uid;
        public int gender;
        public byte[] sign;
        public byte[] nick;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // uid and gender ints come first, then nick before sign, the reverse of the field
            // declaration order.
            uid = this.popInt();
            gender = this.popInt();

            nick	=	this.popBytes();
            sign	=	this.popBytes();
       }
    }

    // 基类
    public static class ETSessBase extends ProtoEvent{
        /**
         * Event id reported by eventType; it stays at 0 unless a subclass constructor assigns one,
         * which every subclass here does.
         */
        int mEvtType;
        /**
         * Context string from the shared header, returned by getCtx; null until unmarshall has
         * run.
         */
        String mContext;

        @Override
        public int eventType(){
            return mEvtType;
        }

        @Override
        public int modType(){
            return 1; // sess
        }

        public String getCtx(){
            return  mContext;
        }

        /**
         * Returns the header top sid, read before any subclass field; several subclasses also read
         * their own mTopSid or topsid from the body, which is a separate value.
         */
        public int getTopSid(){
            return sessEventTopSid;
        }
        public int getASid(){
            return sessEventASid;
        }
        @Override
        public void unmarshall(byte[] buff){
            // ProtoEvent receives the buffer first; the three header reads below must come before
            // every subclass read, which is why each subclass calls super.unmarshall before
            // anything else.
            super.unmarshall(buff);
            mContext = popString16UTF8();
            sessEventTopSid = popInt();
            sessEventASid = popInt();
        }

        /**
         * Header fields set only by unmarshall and exposed through getTopSid and getASid;
         * package-private, so subclasses here can read them directly.
         */
        int sessEventTopSid;
        int sessEventASid;
    }

    // 管理员列表
    public static class ETAdminList extends ETSessBase{
        public ETAdminList(){
            mEvtType = evtType.EVENT_ADMIN_LIST;
        }

        public int topsid;
        public int[] admin;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Top sid, then one int array for admin, with nothing after it.
            topsid = popInt();
            admin = this.popIntArray();
        }
    }

    public static class ETGetSubChannelDisableInfoRes extends ETSessBase {
        public ETGetSubChannelDisableInfoRes() {
            mEvtType = evtType.EVENT_SUBCH_DISABLE_INFO;
        }

        public int mSubSid;
        public int[] mDisableVoiceUsers = null;
        public int[] mDisableTextUsers = null;

        @Override
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // Two count-prefixed int lists follow the sub sid; a zero count leaves the matching
            // array null rather than empty, so callers must null-check both. Ints 9, 2, 100, 200,
            // 0 give voice users [100, 200] and a null text array.
            mSubSid = popInt();
            int count = popInt();
            if(0 != count){
                mDisableVoiceUsers = new int[count];
                for(int i = 0; i < count; ++i){
                    mDisableVoiceUsers[i] = popInt();
                }
            }

            // count is reused for the second list and must be read only after the whole first list
            // has been consumed.
            count = popInt();
            if(0 != count){
                mDisableTextUsers = new int[count];
                for(int i = 0; i < count; ++i){
                    mDisableTextUsers[i] = popInt();
                }
            }
        }
    }

    public static class ETSubChAdminList extends ETSessBase{
        public ETSubChAdminList(){
            mEvtType = evtType.EVENT_SUBCH_ADMIN_LIST;
        }

        public int topsid;
        public SparseArray<int[]> admin = new SparseArray<int[]>();

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Top sid, then a count and that many (sub sid key, int array) entries; a repeated key
            // replaces the earlier array.
            topsid = popInt();
            int subAdminLength = this.popInt();
            for(int i = 0; i < subAdminLength; i++) {
                int key = popInt();
                int[] subAdmin = this.popIntArray();
                admin.put(key, subAdmin);
            }
        }
    }

    /**
     * Body: top sid, executor and sub sid ints, a 64-bit mUniqueSeq from popInt64, two reserved
     * ints that must still be read so mData starts at the right place, then the mData block.
     */
    public static class ERecvImg extends ETSessBase {
        public ERecvImg() {
            mEvtType = evtType.EVENT_RECV_IMG;
        }

        public int mTopSid;
        public int mExecutor;
        public int mSubSid;
        public long mUniqueSeq;

        public int mReserve1;
        public int mReserve2;

        public byte[] mData;

        @Override
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            mTopSid = popInt();
            mExecutor = popInt();
            mSubSid = popInt();
            mUniqueSeq = popInt64();

            mReserve1 = popInt();
            mReserve2 = popInt();

            mData = popBytes();
        }
    }

    /**
     * 推送频道在线用户的更新和离开
     */
    public static class ETPushOnlineUser extends ETSessBase {
        public ETPushOnlineUser() {
            mEvtType = evtType.EVENT_PUSH_ONLINE_USER;
        }

        public SessUInfoKeyVal[] updates;
        public int[] removes;

        @Override
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // Updates use the same per-user layout as ETSessUInfo and are followed by the removes
            // int array; unlike ETPushChannelAdmin, no role tables follow.
            int ucount = popInt();
            updates = new SessUInfoKeyVal[ucount];
            for(int i = 0; i < ucount; ++i){
                updates[i] = new SessUInfoKeyVal();

                int intcount = popInt();
                updates[i].intVal = new SparseIntArray();

                for(int j = 0; j < intcount; ++j){
                    int key = popInt();
                    int val = popInt();
                    updates[i].intVal.put(key, val);
                }

                int strcount = popInt();
                updates[i].strVal = new SparseArray<byte[]>();

                for(int j = 0; j < strcount; ++j){
                    int key = popInt();
                    byte[] val = popBytes();
                    if(null == val){
                        continue;
                    }

                    updates[i].strVal.put(key, val);
                }
            }

            removes = popIntArray();
        }
    }

    /**
     * 新增子频道通知
     */
    public static class ETAddSubChannel extends ETSessBase {

        public ETAddSubChannel() {
            mEvtType = evtType.EVENT_ADD_SUBCHANNEL;
        }

        /**
         * 频道的基本属性
         */
        public int mTopSid;
        public int mSubSid;
        public int mCreator;
        /**
         * Keys come from 16-bit values widened to int; a repeated key keeps the later block.
         */
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            mTopSid = popInt();
            mSubSid = popInt();
            mCreator = popInt();

            // Pairs are (short key, byte block); a key of short -2 is stored under int -2 because
            // widening keeps the sign, and null blocks are skipped.
            int count = popInt();
            for (int i = 0; i < count; ++i){
                short key = popShort();
                byte[] byseProps = popBytes();
                if (null == byseProps)
                    continue;
                mProps.put(key, byseProps);
            }
        }
    }

    /**
     * 删除子频道通知
     */
    public static class ETRemoveSubChannel extends ETSessBase {

        public ETRemoveSubChannel() {
            mEvtType = evtType.EVENT_REMOVE_SUBCHANNEL;
        }

        public int mTopSid;
        public int mUid;
        public int mSubSid;
        public int mPid;

        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);
            // Order is top sid, uid, sub sid, pid, with no trailing fields.
            mTopSid = popInt();
            mUid = popInt();
            mSubSid = popInt();
            mPid = popInt();
           }
    }

    public static class ERequestOperRes extends ETSessBase{
        /**
         * Result codes 0 to 8 for mResCode; the decoder stores mResCode as read.
         */
        public static final int OPERATOR_SUCCESS = 0;
        public static final int OPERATOR_OVER_TIMES = 1;
        public static final int OPERATOR_FROM_USER_NOEXIST = 2;
        public static final int OPERATOR_TO_USER_NOEXIST = 3;
        public static final int OPERATOR_CHAN_NOEXIST = 4;
        public static final int OPERATOR_SUBCHAN_NOEXIST = 5;
        public static final int OPERATOR_PARAM_ERROR = 6;
        public static final int OPERATOR_NO_PERMISSION = 7;
        public static final int OPERATOR_DB_ERROR = 8;

        public int mTopSid;					// 大频道的Sid
        public int mUid;					// 本次操作的用户Uid
        public int mSubSid;					// 本次操作用户当前的子频道
        public int mResCode;				// 表示操作的结果
        /**
         * This byte-array field hides ETSessBase's String mContext; getCtx still returns the
         * header string, not these bytes.
         */
        public byte[] mContext;				// 请求操作时的上下文

        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public int mOperType;				// 操作类型标识
        public int mSubOperType;			// 操作子类型标识

        public ERequestOperRes() {
            mEvtType = evtType.EVENT_REQUEST_OPERATE_RES;
        }

        @Override
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // Fixed fields come first, then count-prefixed (int key, byte block) props stored
            // without a null check, then operation type and sub-type at the very end, so the props
            // loop must consume exactly count pairs before those two reads.
            mTopSid = popInt();
            mUid = popInt();
            mSubSid = popInt();
            mResCode = popInt();
            mContext = popBytes();

            int count = popInt();
            for(int i = 0; i < count; ++i){
                int key = popInt();
                byte[] val = popBytes();
                mProps.put(key, val);
            }

            mOperType = popInt();
            mSubOperType = popInt();
        }
    }

    public static class EKickOffChannel extends ETSessBase{
        public EKickOffChannel() {
            mEvtType = evtType.EVENT_KICK_OFF_CHANNEL;
        }

        public int mTopSid;
        public int mSubSid;
        public int mToSubSid;
        public int mAdmin;
        public int mBeKicked;
        public int mSecs;
        public byte[] mReason = null;

        @Override
        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // Six ints in the order top sid, sub sid, target sub sid, admin, mBeKicked, secs, then
            // the reason block.
            mTopSid = popInt();
            mSubSid = popInt();
            mToSubSid = popInt();
            mAdmin = popInt();
            mBeKicked = popInt();
            mSecs = popInt();
            mReason = popBytes();
        }
    }

    public static class EKickToSubChannel extends ETSessBase {
        public EKickToSubChannel() {
            mEvtType = evtType.EVENT_KICK_TO_SUBCHANNEL;
        }

        public int mTopSid;
        public int mFromSid;        // 是被踢出的频道号
        public int mToSubSid;
        public int mAdmin;
        public int mBeKicked;
        public int mSecs;
        public byte[] mReason = null;

        public void unmarshall(byte[] buff) {
            super.unmarshall(buff);

            // Wire order differs from the declaration: top sid, admin, mBeKicked, from sid, to sub
            // sid, secs, reason; keep the reads in this order.
            mTopSid = popInt();
            mAdmin = popInt();
            mBeKicked = popInt();
            mFromSid = popInt();
            mToSubSid = popInt();
            mSecs = popInt();
            mReason = popBytes();
        }
    }

    public static class EUpdateChInfo extends ETSessBase {

        /**
         * Named result codes for mResCode; any other value passes through unchanged.
         */
        static public final int RES_SUCCESS = 200;
        static public final int RES_UNKNOWN = 500;
        static public final int RES_MODIFY_LOGO_FAIL = 601;

        public EUpdateChInfo() {
            // This id is set for every decode of this class, whatever mResCode turns out to hold.
            mEvtType = evtType.EVENT_UPDATE_CHANNEL_INFO_FAIL;
        }

        public int	mTopSid;
        public int  mSubSid;
        public int  mResCode;
        public int  mUpdator;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            mTopSid = popInt();
            mSubSid = popInt();
            mResCode = popInt();
            mUpdator = popInt();
            // Props use short keys as in ETAddSubChannel and come after top sid, sub sid, result
            // code and updater; null blocks are skipped.
            int count = popInt();
            for (int i = 0; i < count; ++i) {
                short key = popShort();
                byte[] byteProps = popBytes();
                if (null == byteProps)
                    continue;
                mProps.put(key, byteProps);
            }
        }
    }

    // 频道文字消息的服务端验证结果
    public static class ETTextChatSvcResultRes extends ETSessBase{
        public ETTextChatSvcResultRes(){
            mEvtType = evtType.MSG_TEXT_CHAT_SVC_RESULT_RES;
        }

        /**
         * Names for reason codes 0 to 21; reason is stored as read without a range check.
         */
        public static final int PASS                  = 0;		// 通过
        public static final int GLOBAL_BLACK_LIST     = 1;		// 被全局黑名单过滤
        public static final int TID_NOT_FOUND         = 2;
        public static final int SID_NOT_FOUND         = 3; 		// 频道id未找到
        public static final int USER_NOT_EXIST        = 4; 		// 用户不存在
        public static final int CHAN_DISABLE_TEXT     = 5;      // 频道禁止文字
        public static final int USR_DISABLE_TEXT      = 6;      // 用户被禁止文字
        public static final int VISITOR_DISALBE_TEXT  = 7;        // 游客禁言
        public static final int ACCESS_TIME_LIMIT     = 8;
        public static final int INTERVAL_TIME_LIMIT   = 9;
        public static final int BIND_PHONE_LIMIT      = 10;
        public static final int TEXT_COUNTER_LIMITED  = 11;
        public static final int FILTER_LIMITED        = 12;
        public static final int CHAN_TIMEOUT          = 13;
        public static final int ROLE_TIMEOUT          = 14;
        public static final int ONLINE_TIMEOUT        = 15;
        public static final int DISABLE_TIMEOUT       = 16;
        public static final int ANONYMOUS_UID         = 17;
        public static final int REQ_LIMITED           = 18;
        public static final int TEXT_MAX_LONG_LIMITED = 19;
        public static final int TEXT_LENGTH_LIMITED   = 20;
        public static final int TICKET_OR_URL_LIMITED = 21;
        public static final String UINFO_INVALID_STR = "";


        public int topSid;         // 所属topSid
        public int uid;
        public int sid;          	 // 文字所在的频道id
        public int reason;		 // 具体的验证结果
        public TextChatSvcResultResProps props = new TextChatSvcResultResProps(); // 额外属性，见该类声明

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // Wire order is sid, uid, topSid, reason, which reverses the declared order of the
            // first three fields, then count-prefixed (int key, byte block) props with null blocks
            // skipped.
            sid = popInt();
            uid = popInt();
            topSid = popInt();
            reason = popInt();

            // A fresh map per decode replaces any earlier one, so props reflect only the latest
            // buffer.
            props.strVal = new SparseArray<byte[]>();
            int count = popInt();
            for(int i = 0; i < count; ++i){
                int key = popInt();
                byte[] val = popBytes();
                if(props.strVal != null && val != null){
                    props.strVal.put(key, val);
                }
            }
        }
    }

    /**
     * Wrapper for the props map; getStrVal falls back to the bytes of UINFO_INVALID_STR for
     * missing keys and needs strVal assigned, which ETTextChatSvcResultRes.unmarshall does.
     */
    static public class TextChatSvcResultResProps {
        public static final String UINFO_INVALID_STR = "";

        public SparseArray<byte[]> strVal;
        public byte[] getStrVal(int key){
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }
    }

    // 查询指定用户在频道的权限结果
    public static class ETSessGetUserPermRes extends ETSessBase{
        public ETSessGetUserPermRes(){
            mEvtType = evtType.EVENT_GET_USER_PERM_RES;
        }

        public int mUid;
        public long mPermission;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            // uid, then a 64-bit permission mask read with popInt64.
            mUid = popInt();
            mPermission = popInt64();
        }

        /**
         * True when mPermission and perm (widened to long) share a set bit: mPermission 0b101 with
         * perm 4 gives true, with perm 2 gives false, and perm 0 always gives false.
         */
        public boolean hasPerm(int perm){
            return (mPermission & perm) != 0L;
        }
    }

    // 频道权限变化通知
    public static class ETSessUpdateUserPerm extends ETSessBase{
        public ETSessUpdateUserPerm(){
            mEvtType = evtType.EVENT_UPDATE_USER_PERM;
        }

        public int mUid;
        public long mPermission;

        @Override
        public void unmarshall(byte[] buff){
            super.unmarshall(buff);

            mUid = popInt();
            mPermission = popInt64();
        }

        /**
         * Same bit test as ETSessGetUserPermRes.hasPerm, applied to the pushed mask.
         */
        public boolean hasPerm(int perm){
            return (mPermission & perm) != 0L;
        }
    }

    // 事件ID
    public static class evtType{
        /**
         * EVENT_* ids run upward from 10001 and are what eventType returns for most classes here;
         * the classes that use MSG_* ids report those instead.
         */
        public static final int EVENT_JOIN_RES                  =   10001; // 加入房间事件
        public static final int EVENT_SESS_MIC			        =   10002;
        public static final int EVENT_MEDIA_PROXY_INFO          =   10003; // 媒体代理地址
        public static final int EVENT_VIDEO_PROXY_INFO          =   10004; // 视频代理地址
        public static final int EVENT_SESS_STATUS			    =	10005;
        public static final int EVENT_ONLINE_STAT		        =	10006; // 在线人数
        public static final int EVENT_APP_ADD                   =   10007;
        public static final int EVENT_APP_DEL                   =   10008;
        public static final int EVENT_OPEN_VIDEO                =   10009;
        public static final int EVENT_SET_APPID                 =   10010;
        public static final int EVENT_CHINFO_KEY_VAL            =   10011;// 主频道信息

        public static final int EVENT_USERINFO                  =   10012;// 用户信息,如YYID、性别等等
        public static final int EVENT_USERINFO_PAGE             =   10013;
        public static final int EVENT_TUOREN                    =   10014;

        public static final int EVENT_SUBCHINFO_KEY_VAL         =   10015;// 子频道信息
        public static final int EVENT_SESS_KICKOFF              =   10016;// 踢或禁IP、ID
        public static final int EVENT_SESS_MULTI_KICK           =   10017;
        public static final int EVENT_SESS_MULTI_KICK_NTF       =   10018;

        // 扩展协议转发
        public static final int EVENT_RAW_PROTO_PACKET          =   10031;

        public static final int EVENT_USERINFO_CHANGED          =   10032;

        // 用户房间权限变化
        public static final int EVENT_USER_CHAT_CTRL            =   10040;
        public static final int EVENT_DISABLE_VOICE_TEXT        =   10041; // 禁言
        public static final int EVENT_SET_CHANNEL_TEXT          =   10042; // 设置频道文字状态
        public static final int EVENT_SET_USER_SPEAKABLE        =   10043;
        public static final int EVENT_UPDATE_CHANEL_MEMBER      =   10044;
        public static final int EVENT_CHANEL_ROLERS             =   10045;

        //点对点文字消息
        public static final int EVENT_ONE_CHAT                  =   10046;// 点对点文字消息
        public static final int EVENT_ONE_CHAT_AUTH             =   10047;// 点对点文字消息验证结果

        public static final int EVENT_ADMIN_LIST                =   10048;// 管理员列表
        public static final int EVENT_UPDATE_CHANNEL_INFO_FAIL  =   10049;// 更新频道信息结果
        public static final int EVENT_KICK_TO_SUBCHANNEL        =   10050;// 被踢出子频道

        public static final int EVENT_KICK_OFF_CHANNEL		= 	10051;

        public static final int EVENT_REQUEST_OPERATE_RES 	= 	10052;

        public static final int EVENT_RECV_IMG	 	        = 	10053;

        //推送频道在线用户的更新和离开
        public static final int EVENT_PUSH_ONLINE_USER          =   10054;

        public static final int EVENT_ADD_SUBCHANNEL            =   10055;

        public static final int EVENT_REMOVE_SUBCHANNEL        =   10056;

        //推送频道管理员信息列表
        public static final int EVENT_PUSH_CHANNEL_ADMIN = 10057;

        //子频道的管理员信息
        public static final int EVENT_SUBCH_ADMIN_LIST = 10058;

        public static final int EVENT_SUBCH_DISABLE_INFO = 10059;

        // 查询指定用户在频道的权限
        public static final int EVENT_GET_USER_PERM_RES = 10060;
        // 频道权限变化通知
        public static final int EVENT_UPDATE_USER_PERM = 10061;

        /**
         * MSG_* ids 1 to 39 sit far below the EVENT_* range, so the two sets cannot collide;
         * MSG_CHANNEL_ONTEXT, MSG_CHANNEL_INFO_ACK, MSG_SERVICE_DATA_ACK, MSG_CHANNEL_CHANGEFOLDER
         * and MSG_TEXT_CHAT_SVC_RESULT_RES are the ones constructors in this file use.
         */
        public static final int MSG_CHANNEL_JOIN_CHANNEL_ACK          = 1;
        public static final int MSG_CHANNEL_ONLINE_COUNT_ACK          = 2;
        public static final int MSG_CHANNEL_ONTEXT                    = 3;
        public static final int MSG_CHANNEL_MICQUEUE_DISABLE          = 4;
        public static final int MSG_CHANNEL_MICQUEUE_DRAG             = 5;
        public static final int MSG_CHANNEL_MICQUEUE_LEAVE            = 6;
        public static final int MSG_CHANNEL_MICQUEUE_JOIN             = 7;
        public static final int MSG_CHANNEL_MICQUEUE_KICK             = 8;
        public static final int MSG_CHANNEL_MICQUEUE_KICK_ALL         = 9;
        public static final int MSG_CHANNEL_MICQUEUE_DOUBLE_TIME      = 10;
        public static final int MSG_CHANNEL_MICQUEUE_MUTE             = 11;
        public static final int MSG_CHANNEL_MICQUEUE_MOVE             = 12;
        public static final int MSG_CHANNEL_MICQUEUE_TURN             = 13;
        public static final int MSG_CHANNEL_MICQUEUE_TIMEOUT          = 14;
        public static final int MSG_CHANNEL_MICQUEUE_CHANGE           = 15;
        public static final int MSG_CHANNEL_MICQUEUE_NOTIFY           = 16;
        public static final int MSG_CHANNEL_MICQUEUE_STATUS_ACK       = 17;
        public static final int MSG_CHANNEL_VIDEO_STREAM_NOTIFY       = 18;
        public static final int MSG_CHANNEL_VIDEO_SIZE_CHANGE         = 19;
        public static final int MSG_CHANNEL_SUB_TREE_READY            = 20;
        public static final int MSG_CHANNEL_SUB_USER_LIST_ACK         = 21;
        public static final int MSG_CHANNEL_SUB_DETAIL_ACK            = 22;
        public static final int MSG_CHANNEL_FAVORITE_ACK              = 23;
        public static final int MSG_CHANNEL_SINGER_PHOTO_ACK          = 24;
        public static final int MSG_CHANNEL_SUB_NAMES_ACK             = 25;
        public static final int MSG_CHANNEL_GUILD_LIST_ACK            = 26;
        public static final int MSG_IM_USER_PORTRAIT_1X1_ACK          = 27;
        public static final int MSG_LIVESHOW_ONQUERY_VIDEO_ROOM_ACK   = 28;
        public static final int MSG_LIVESHOW_ON_VIDEO_START_ACK       = 29;
        public static final int MSG_LIVESHOW_ON_VIDEO_STOP_ACK        = 30;
        public static final int MSG_LIVESHOW_ON_VIDEO_PUNISH_NOTIFY   = 31;
        public static final int MSG_LIVESHOW_ON_VIDOE_DESCRIPTION_ACK = 32;
        public static final int MSG_LIVESHOW_ON_BIND_VIDEO_ROOM_ACK   = 33;
        public static final int MSG_SERVICE_APP_CHANGED               = 34;
        public static final int MSG_CHANNEL_INFO_ACK                  = 35;
        public static final int MSG_SERVICE_DATA_ACK                  = 36;
        public static final int MSG_NETWORK_STATUS_CHANGE             = 37;
        public static final int MSG_CHANNEL_USERINFO                  = 38;
        public static final int MSG_CHANNEL_CHANGEFOLDER              = 39;
        /**
         * 10030 lies in the gap between 10018 and 10031 of the EVENT_* sequence, so it matches no
         * EVENT_* id; any new EVENT_* id must avoid it.
         */
        public static final int MSG_TEXT_CHAT_SVC_RESULT_RES          = 10030;
    }
}
