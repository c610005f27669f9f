/*
 * Builds the binary request messages for one protocol module, number 0. Each message is a ProtoReq
 * subclass that reports a request type and serialises itself. The nested reqType class holds the
 * request numbers, each request class returns one of them from reqType(), and LoginBaseReq fixes
 * modType() to 0 for all of them. Each marshall() pushes its own fields into the inherited buffer
 * in a fixed order that the reader must mirror, then calls super.marshall(); LoginBaseReq then
 * appends the context string before ProtoReq takes over. Callers fill a request through its
 * constructor, setters or public fields before calling marshall(), because fields are read only at
 * that moment.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoReq;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LoginRequest {
    /**
     * Module number that every request's modType() returns; the reqType numbers below have meaning
     * only together with it.
     */
    public static final int mtype = 0;

    /**
     * Request numbers within this module fall into three groups: 1 to 25 for session requests, 100
     * to 104 for transport and debug requests, and 1000 to 1010 for the second authentication flow
     * and registration. Each request class copies one of these into its rtype constant.
     */
    public static class reqType {
        static final int LOGIN_REQ_LOGIN = 1;
        static final int LOGIN_REQ_LOGOUT = 2;

        static final int NETWORK_STATUS_REQ = 3;
        static final int LOGIN_REQ_SERVICEDATA = 4;
        static final int LOGIN_REQ_APP_SUBSCRIBE = 5;
        static final int NETWORK_TRAFFIC_STATISTIC_REQ = 6;
        static final int SYSTEMINFO_SET_REQ = 7;
        static final int HB_REQ = 8;
        static final int LOGIN_REQ_APP_STATUS = 9;
        static final int LOGIN_REQ_GET_UINFO_LOGO = 10;
        static final int LOGIN_REQ_PIC_VERIFY = 11;
        static final int LOGIN_REQ_IM_UINFO = 12;
        static final int LOGIN_REQ_SYNC_MYLIST = 13;
        static final int LOGIN_REQ_MOD_UINFO = 14;
        static final int LOGIN_REQ_MOD_SLIST = 15;
        static final int LOGIN_REQ_LINK_RECON = 16;
        static final int LOGIN_REQ_REFRESH_VERIFY_CODE = 17;
        static final int LOGIN_REQ_DYNAMIC_TOKEN_VERIFY = 18;
        static final int LOGIN_REQ_SMSCODE = 19;
        static final int LOGIN_REQ_CHARGE_FREE_AUTH = 20;
        static final int LOGIN_REQ_ANONYM_CHECK = 21;
        static final int LOGIN_REQ_MULTI_CHANNEL_INFO = 22; 
        static final int LOGIN_REQ_GET_GUILD = 23;          
        static final int LOGIN_REQ_LEAVE_GUILD = 24;        
        static final int LOGIN_REQ_GET_MY_CHANLIST = 25;    

        static final int LOGIN_REQ_AUTHV2_GET_SMS = 1000;
        static final int LOGIN_REQ_AUTHV2_LOGIN_PASSWD = 1001;
        static final int LOGIN_REQ_AUTHV2_LOGIN_CREDIT = 1002;
        static final int LOGIN_REQ_AUTHV2_LOGIN_TICKET = 1003;
        static final int LOGIN_REQ_AUTHV2_LOGIN_ACCTINFO = 1004;
        static final int LOGIN_REQ_AUTHV2_LOGIN_MOBILE_SMS = 1005;
        static final int LOGIN_REQ_AUTHV2_REFRESH_PICCODE = 1006;

        static final int LOGIN_REQ_REG_CHECK_USER_EXIST = 1007;
        static final int LOGIN_REQ_REG_REQUEST_SMS = 1008;
        static final int LOGIN_REQ_REG_VERIFY_SMS = 1009;
        static final int LOGIN_REQ_REG_REGISTEROR_LOGIN = 1010;

        static final int LOGIN_PING_SDK = 103; 

        static final int LOGIN_REQ_TRANSMIT_PUSH_TOKEN = 100;
        static final int LOGIN_REQ_TRANSMIT_VIA_SIGNAL = 101;
        static final int CONFIG_DEBUG_AP_REQ = 102;
        static final int LOGIN_REQ_GET_AP_RTT = 104;

    }

    /**
     * Common base of every request here. Subclasses push their own fields first and then call this
     * marshall(), so the context string always follows the request body and precedes whatever
     * ProtoReq.marshall() adds.
     */
    public static class LoginBaseReq extends ProtoReq {
        /**
         * Empty by default, so a request that never calls setCtx still writes an empty context
         * string instead of omitting the field.
         */
        protected String mContext = "";

        public void setCtx(String ctx) {
            mContext = ctx;
        }

        @Override
        public int modType() {
            return mtype;
        }

        @Override
        public byte[] marshall() {
            // Runs after the subclass fields because each subclass pushes first and calls super
            // last. Moving this push or any subclass's super call would shift every field the
            // receiver reads.
            pushString16(mContext);
            return super.marshall();
        }
    }

    /**
     * Account login request carrying identity and password strings, the login type, a third-party
     * token and an optional map of numbered properties.
     */
    public static class LoginReqLogin extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_LOGIN;

        /**
         * This is a property key for setProps, not a login type, even though it and
         * LOGIN_TYPE_PASSPORT share the value 0.
         */
        public final static int LOGIN_PROP_FREE_CHARGE = 0;

        public final static int LOGIN_TYPE_PASSPORT = 0;  
        public final static int LOGIN_TYPE_EMAIL = 1;     
        public final static int LOGIN_TYPE_YYID = 2;      
        public final static int LOGIN_TYPE_3RD = 0xFF;    

        private String mPassport = "";
        private String mPassword = "";
        /**
         * Starts as an empty array, and set3rdPartyToken never stores null, so the token is always
         * written as a byte sequence, zero-length when no token was given.
         */
        private byte[] m3rdPartyToken = new byte[0];
        private int mLoginType = 0;  
        /**
         * SparseArray keeps its keys sorted, so properties are marshalled in ascending key order
         * whatever order setProps was called in.
         */
        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        /**
         * Both strings are stored exactly as passed; nothing here transforms them.
         */
        public LoginReqLogin(String cipherId, String cipherPassword) {
            mPassport = cipherId;
            mPassword = cipherPassword;
        }

        public byte[] get3rdPartyToken() { return m3rdPartyToken; }

        public void set3rdPartyToken(byte[] btToken) {
            // A null token is ignored, leaving the previous value in place (initially the empty
            // array).
            if (btToken != null) m3rdPartyToken = btToken;
        }

        public void setLoginType(int loginType) {
            mLoginType = loginType;
        }

        public void setProps(int key, byte[] value) {
            // Null values are dropped. Putting an existing key replaces its earlier value, so each
            // key appears at most once on the wire.
            if (value != null) mProps.put(key, value);
        }

        @Override
        public byte[] marshall() {
            pushString16(mPassport);
            pushString16(mPassword);
            pushInt(mLoginType);
            pushBytes(m3rdPartyToken);
            // Written as a count followed by that many key/value pairs. For example, setting key 3
            // and then key 1 produces count 2, then 1 with its bytes, then 3 with its bytes.
            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                int key = mProps.keyAt(i);
                pushInt(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Has no fields of its own, so its body is only the context string added by LoginBaseReq.
     */
    public static class LoginReqLogout extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_LOGOUT;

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
     * Reports the device network state. The wire order is status, status extension, telephony
     * network type, then the Wi-Fi SSID bytes.
     */
    public static class NetworkStatusReq extends LoginBaseReq {
        public static final int rtype = reqType.NETWORK_STATUS_REQ;

        public static final int STATUS_WIFI = 0;            
        public static final int STATUS_MOBILE = 1;          
        public static final int STATUS_DISCONNECT = 2;      
        public static final int STATUS_UNKNOWN = 3;         

        private int mStatus = STATUS_WIFI;
        private int mStatusExt = 0;

        public int mTelNetType = 0;
        public byte[] mWiFiSsid = null;

        /**
         * Resets the extension, telephony type and SSID, so fresh instances differ only in status;
         * callers set mTelNetType and mWiFiSsid afterwards through the public fields.
         */
        public NetworkStatusReq(int status) {
            mStatus = status;
            mStatusExt = 0;
            mTelNetType = 0;
            mWiFiSsid = null;
        }

        @Override
        public byte[] marshall() {
            pushInt(mStatus);
            pushInt(mStatusExt);
            pushInt(mTelNetType);
            pushBytes(mWiFiSsid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Wraps an opaque payload together with a service type number.
     */
    public static class SvcDataReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_SERVICEDATA;

        public int mSvcType = 0;
        public byte[] mData;

        public SvcDataReq(final int svcType, final byte[] data) {
            mSvcType = svcType;
            mData = data;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSvcType);
            // The payload goes through pushBytes32 rather than the pushBytes used by most fields
            // here, so the receiver must read it with the matching method.
            pushBytes32(mData);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * mCmd picks the action from the CMD_ constants, and mAppIds lists the ids it applies to; the
     * command is written before the array.
     */
    public static class AppSubcribeReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_APP_SUBSCRIBE;

        public static final int CMD_APPSUB_BYAPPID = 0x01;    
        public static final int CMD_APPCANCL_BYAPPID = 0x03;  
        public static final int CMD_APPCANCL_ALL = 0x04;      

        public int[] mAppIds;
        public int mCmd;

        public AppSubcribeReq(int cmd, int[] appids) {
            mCmd = cmd;
            mAppIds = appids;
        }

        @Override
        public byte[] marshall() {
            pushInt(mCmd);
            pushIntArray(mAppIds);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class TrafficStatisticReq extends LoginBaseReq {
        public static final int rtype = reqType.NETWORK_TRAFFIC_STATISTIC_REQ;

        /**
         * Written with pushByte, so only one byte is sent for it, unlike the two int counters that
         * follow.
         */
        public byte poll_peroid;
        public int mRx;
        public int mTx;

        public TrafficStatisticReq(byte pollPeroid, int rx, int tx) {
            poll_peroid = pollPeroid;
            mRx = rx;
            mTx = tx;
        }

        @Override
        public byte[] marshall() {
            pushByte(poll_peroid);
            pushInt(mRx);
            pushInt(mTx);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Describes the client device and application. It has the longest fixed field sequence in this
     * module, so the push order in marshall() must match the receiver exactly.
     */
    public static class SystemInfoSetReq extends LoginBaseReq {
        public static final int rtype = reqType.SYSTEMINFO_SET_REQ;

        public int mcc;
        public int mnc;
        public long terminalType; 
        public int mVerInt;
        public int mTelNetType = 0;
        public byte mplatform;

        public String imei = "";
        public String mphoneModel = "";
        public String mSystemVer = "";
        public String macaddr = ""; 
        public String lcid = "";
        public byte mnetType;

        public byte[] appname = null;
        public byte[] appVer = null;            
        public byte[] logFilePath = null;
        public SparseArray<byte[]> mType2Icon = new SparseArray<byte[]>();
        public byte[] mAppKey = null;
        public byte[] mWiFiSSid = null;

        public SystemInfoSetReq(byte platform, byte ntype) {
            mplatform = platform;
            mnetType = ntype;
        }

        @Override
        public byte[] marshall() {
            pushByte(mplatform);
            pushByte(mnetType);
            // mnc is pushed before mcc, the reverse of their declaration order; swapping these two
            // lines would still compile but misplace both values.
            pushInt(mnc);
            pushInt(mcc);
            pushString16(imei);
            pushString16(mphoneModel);
            pushString16(mSystemVer);
            pushString16(macaddr);
            pushBytes(appname);
            pushBytes(appVer);
            pushInt(mVerInt);
            pushBytes(logFilePath);
            pushInt64(terminalType);
            // Written as a count followed by pairs whose key is cast to short, so only the low 16
            // bits of each key are sent; SparseArray order makes the keys ascend.
            int size = mType2Icon.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                int key = mType2Icon.keyAt(i);
                pushShort((short) key);
                pushBytes(mType2Icon.get(key));
            }
            // These four fields follow the variable-length icon block, so a reader reaches them
            // only after consuming every icon pair.
            pushString16(this.lcid);
            pushInt(this.mTelNetType);
            pushBytes(this.mAppKey);
            pushBytes(this.mWiFiSSid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Heartbeat whose body is only the inherited context string.
     */
    public static class HBReq extends LoginBaseReq {
        public static final int rtype = reqType.HB_REQ;

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class AppStatusReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_APP_STATUS;
        public Boolean isForeGround;
        public long mTimestamp;

        /**
         * The timestamp is taken at construction, not when marshall() runs, so a request built
         * early and sent later reports the earlier time.
         */
        public AppStatusReq(Boolean isForeground) {
            isForeGround = isForeground;
            mTimestamp = System.currentTimeMillis();
        }

        @Override
        public byte[] marshall() {
            pushBool(isForeGround);
            pushInt64(mTimestamp);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Requests a user's logo by uid and logo type.
     */
    public static class GetUInfoLogoReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_GET_UINFO_LOGO;
        int mlogoType;
        int muid;

        public GetUInfoLogoReq(int uid, int logoType) {
            muid = uid;
            mlogoType = logoType;
        }

        @Override
        public byte[] marshall() {
            // The logo type precedes the uid on the wire, which is the opposite of the
            // constructor's parameter order.
            pushInt(mlogoType);
            pushInt(muid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Sends a picture id and a verification code, followed by wrapContext as a count and then each
     * byte array in list order.
     */
    public static class PicCodeVerifyReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_PIC_VERIFY;
        public byte[] picId;
        public byte[] valiCode;

        /**
         * Starts empty, so an untouched list writes a count of 0 and nothing after it.
         */
        public List<byte[]> wrapContext = new ArrayList<byte[]>(); 

        @Override
        public byte[] marshall() {
            pushBytes(picId);
            pushBytes(valiCode);
            pushInt(wrapContext.size());
            for (int i = 0; i < wrapContext.size(); i++) {
                pushBytes(wrapContext.get(i));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Sends mGetall, the uid array and then the property byte arrays as a count followed by each
     * entry in list order.
     */
    public static class GetIMUInfoReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_IM_UINFO;

        public List<byte[]> mProps = new ArrayList<byte[]>();
        public boolean mGetall;
        public int[] mUids;

        @Override
        public byte[] marshall() {
            pushBool(mGetall);
            pushIntArray(mUids);
            pushInt(mProps.size());
            for (int i = 0; i < mProps.size(); i++) {
                pushBytes(mProps.get(i));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SyncMyListReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_SYNC_MYLIST;

        /**
         * Bit flags for cmd that can be combined with OR. For example, setting the first two gives
         * 1 | 2 = 3, and all three give 7.
         */
        public final static byte CMD_SYNC_SLIT_FLAG = (1 << 0);       
        public final static byte CMD_SYNC_QLIST_FLAG = (1 << 1);      
        public final static byte CMD_YSNC_GUILD_FLAG = (1 << 2); 

        public byte cmd;

        @Override
        public byte[] marshall() {
            pushByte(cmd);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Sends a map of property updates as a count followed by 16-bit keys with their byte values,
     * in ascending key order.
     */
    public static class ModIMUInfoReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_MOD_UINFO;

        SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        /**
         * A later call with the same key replaces the earlier value.
         */
        public void setProps(int key, byte[] prop) {
            mProps.put(key, prop);
        }

        @Override
        public byte[] marshall() {
            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                // The cast keeps only the low 16 bits of the key for the wire field.
                short key = (short) mProps.keyAt(i);

                pushShort(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Carries a sid, a pid and the bAdd flag, in that wire order.
     */
    public static class ModSListReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_MOD_SLIST;

        public int sid;
        public int pid;
        public boolean bAdd;

        /**
         * Sets pid to 0, so a non-zero pid is sent only if the public field is assigned
         * afterwards.
         */
        public ModSListReq(int sid, boolean bAdd) {
            this.sid = sid;
            this.bAdd = bAdd;

            pid = 0;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.sid);
            pushInt(this.pid);
            pushBool(bAdd);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Has the same body as LoginCheckLoginStopped. The two differ only in rtype (16 here, 21
     * there), so only the request number tells them apart.
     */
    public static class LoginLinkRecon extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_LINK_RECON;

        public final static int REQUESTER_APP = 0;

        public int requester = REQUESTER_APP;

        @Override
        public byte[] marshall() {
            pushInt(requester);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class LoginCheckLoginStopped extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_ANONYM_CHECK;

        public final static int REQUESTER_APP = 0;

        public int requester = REQUESTER_APP;

        @Override
        public byte[] marshall() {
            pushInt(requester);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Sends a single int, which is 0 unless the public type field is set.
     */
    public static class LoginChargeFreeAuthorized extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_CHARGE_FREE_AUTH;

        public int type = 0;

        @Override
        public byte[] marshall() {
            pushInt(type);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Holds the sub-id array for one top id inside MultiChannelInfoReq. The array is stored by
     * reference, not copied.
     */
    static public class ChannSubIdSet {
        public int[] mSubSids = null;

        public ChannSubIdSet(int sids[]) {
            mSubSids = sids;
        }

        public void setSubSids(int sids[]) {
            mSubSids = sids;
        }

        /**
         * Appends by building a new array of the combined length; for example, holding [1, 2] and
         * passing [3] gives [1, 2, 3]. A null argument leaves the set unchanged. A null current
         * array counts as length 0, so the result is then a new array holding the argument's
         * values.
         */
        public void addSubSids(int[] sids) {
            if (sids == null) return;

            int len1 = mSubSids != null ? mSubSids.length : 0;
            int[] nSids = new int[len1 + sids.length];
            for (int i = 0; i < len1; i++) {
                nSids[i] = mSubSids[i];
            }
            for (int j = 0; j < sids.length; ++j) {
                nSids[len1 + j] = sids[j];
            }
            mSubSids = nSids;
        }
    }

    /**
     * Asks for several channels at once, sending whether all properties are wanted, a map from top
     * id to sub ids, and a list of 16-bit property keys.
     */
    public static class MultiChannelInfoReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_MULTI_CHANNEL_INFO;

        /**
         * The map field's initializer still runs, so this constructor leaves an empty map and a
         * null key list.
         */
        public MultiChannelInfoReq() {
            mNeedAllProp = false;
        }

        /**
         * The map and key array are stored as passed. A null map is accepted by marshall(), which
         * then writes a count of 0.
         */
        public MultiChannelInfoReq(boolean needAllProp, short propKeyList[], SparseArray<ChannSubIdSet> topId2SubSids) {
            mNeedAllProp = needAllProp;
            mTopId2SubSids = topId2SubSids;
            mPropKeySet = propKeyList;
        }

        /**
         * Initialised before either constructor body runs, so the three-argument constructor
         * replaces this empty map with its argument.
         */
        public SparseArray<ChannSubIdSet> mTopId2SubSids = new SparseArray<ChannSubIdSet>();
        public boolean mNeedAllProp;
        public short[] mPropKeySet = null;

        @Override
        public byte[] marshall() {
            pushBool(mNeedAllProp);

            // Each entry is written as the top id followed by its sub-id array. Every map value
            // must be a non-null ChannSubIdSet, because subset.mSubSids is read directly.
            int size = mTopId2SubSids != null ? mTopId2SubSids.size() : 0;
            pushInt(size);

            for (int i = 0; i < size; ++i) {
                int tSid = mTopId2SubSids.keyAt(i);
                ChannSubIdSet subset = mTopId2SubSids.valueAt(i);
                pushInt(tSid);
                pushIntArray(subset.mSubSids);
            }

            pushShortArray(mPropKeySet);

            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * The body is only the uid.
     */
    public static class GetGuildInfoReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_GET_GUILD;

        private int mUid = 0;

        public GetGuildInfoReq(int uid) {
            mUid = uid;
        }

        @Override
        public byte[] marshall() {
            pushInt(mUid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * The body is only the sid.
     */
    public static class LeaveGuildReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_LEAVE_GUILD;

        private int mSid = 0;

        public LeaveGuildReq(int sid) {
            mSid = sid;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Has no fields of its own, so its body is only the context string.
     */
    public static class GetMyChanListReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_GET_MY_CHANLIST;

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
     * Sends tokenType, question, answer and callBackData, in that order.
     */
    static public class DynamicTokenVerifyReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_DYNAMIC_TOKEN_VERIFY;

        /**
         * Each flag after VFY_NONE (0) is a single bit: 2, 4, 8 and 16. None of them uses the
         * value 1.
         */
        public static final int VFY_NONE = 0x00;
        public static final int VFY_MOBTOKEN = 0x01 << 1; 
        public static final int VFY_HWTOKEN = 0x01 << 2; 
        public static final int VFY_SMSCODE = 0x01 << 3;
        public static final int VFY_SEC_QESTION = 0x01 << 4;

        public int tokenType; 
        public byte[] question; 
        public byte[] answer; 
        public byte[] callBackData; 

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(tokenType);
            pushBytes(question);
            pushBytes(answer);
            pushBytes(callBackData);
            return super.marshall();
        }
    }

    /**
     * Sends callBackData and then extension as two byte arrays.
     */
    static public class SMSCodeReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_SMSCODE;

        public byte[] callBackData;
        public byte[] extension;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushBytes(callBackData);
            pushBytes(extension);
            return super.marshall();
        }
    }

    /**
     * Sends picCodeType, normally ENGLISH_PIC_CODE or CHINESE_PIC_CODE, followed by strSeq.
     */
    static public class RefreshPicCodeReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_REFRESH_VERIFY_CODE;

        public static final int ENGLISH_PIC_CODE = 1; 
        public static final int CHINESE_PIC_CODE = 2; 

        public int picCodeType;

        public byte[] strSeq;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(picCodeType);
            pushBytes(strSeq);
            return super.marshall();
        }
    }

    /**
     * Sends the device id and token id as byte arrays, then cmd and platform as single bytes.
     */
    static public class TransmitPushToken extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_TRANSMIT_PUSH_TOKEN;

        public final static byte CMD_REGISTER = 0;
        public final static byte CMD_UNREGISTER = 1;

        public byte[] btDeviceId;
        public byte[] btTokenId;
        public byte cmd;
        public byte platform;

        /**
         * cmd also defaults to 0, the value of CMD_REGISTER, so an instance that is not changed
         * further carries the register command and platform 0.
         */
        public TransmitPushToken() {
            platform = 0;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushBytes(btDeviceId);
            pushBytes(btTokenId);
            pushByte(cmd);
            pushByte(platform);
            return super.marshall();
        }
    }

    /**
     * Sends a destination service name, a routing flag, an inner uri and an opaque payload, in
     * that order.
     */
    static public class TransmitDataViaSignalTunel extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_TRANSMIT_VIA_SIGNAL;

        public String mdstSrvName = null;             
        public boolean mbWrapperRouter = true;        
        public int minnerUri = 0;                     
        public byte[] mpayload = null;                

        public TransmitDataViaSignalTunel(String dstSrvName, boolean wrapperRouter, int innerUri, byte[] payload) {
            super();
            mdstSrvName = dstSrvName;
            mbWrapperRouter = wrapperRouter;
            minnerUri = innerUri;
            mpayload = payload;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushString16(mdstSrvName);
            pushBool(mbWrapperRouter);
            pushInt(minnerUri);
            pushBytes(mpayload);
            return super.marshall();
        }
    }

    /**
     * mDbgMode is a bit set. Both address pairs are always sent, whether or not their bit is set.
     */
    static public class ConfigDbgAPReq extends LoginBaseReq {
        public static final int rtype = reqType.CONFIG_DEBUG_AP_REQ;

        public static final byte DBG_DISABLE = 0; 
        public static final byte DBG_SIGNAL = 0x1;
        public static final byte DBG_SVC = 0x1 << 1;

        public byte mDbgMode;
        /**
         * These start as empty arrays, so an unconfigured slot is still written as zero-length
         * bytes.
         */
        public byte[] mSignalApIp = "".getBytes();    
        public byte[] mSignalApPort = "".getBytes();  

        public byte[] mSvcApIp = "".getBytes();       
        public byte[] mSvcApPort = "".getBytes();     

        /**
         * Accepts only the exact values DBG_SIGNAL and DBG_SVC; each ORs its bit into mDbgMode and
         * replaces its own pair. Calling with DBG_SIGNAL and then DBG_SVC leaves mDbgMode at 0x1 |
         * 0x2 = 3 with both pairs set. DBG_DISABLE, or the combined value 3, changes nothing.
         */
        public void configSignalAp(byte dbgMode, byte[] ip, byte[] port) {
            if (dbgMode == DBG_SIGNAL) {
                mDbgMode |= dbgMode;
                mSignalApIp = ip;
                mSignalApPort = port;

            } else if (dbgMode == DBG_SVC) {
                mDbgMode |= dbgMode;
                mSvcApIp = ip;
                mSvcApPort = port;
            }
        }

        public ConfigDbgAPReq() {
        }

        @Override
        public byte[] marshall() {
            pushByte(mDbgMode);
            pushBytes(mSignalApIp);
            pushBytes(mSignalApPort);
            pushBytes(mSvcApIp);
            pushBytes(mSvcApPort);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Sends the mobile number and SMS code, then the session block, then a property map.
     */
    static public class LoginAuthV2MobileSMSReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_AUTHV2_LOGIN_MOBILE_SMS;

        public byte[] _mobile;
        public byte[] _smscode;
        public SDKParam.UDBSessionData _session_data;
        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public LoginAuthV2MobileSMSReq() {
            _mobile = null;
            _smscode = null;
            // Session data is created here, and marshall() creates it again if the field was set
            // to null, so the session block is always written.
            _session_data = new SDKParam.UDBSessionData();
        }

        @Override
        public byte[] marshall() {
            pushBytes(_mobile);
            pushBytes(_smscode);
            if (null == _session_data)
                _session_data = new SDKParam.UDBSessionData();
            // pushMarshallable writes into the same buffer returned by getMshBuffer(), so the
            // session block lands between the SMS code and the property count in push order.
            _session_data.pushMarshallable(getMshBuffer());

            // An empty map writes a count of 0 and no pairs.
            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                int key = mProps.keyAt(i);
                pushInt(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Sends the mobile number, the SMS type, the session block and a property map, in that order.
     */
    static public class LoginAuthV2GetSMSReq extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_AUTHV2_GET_SMS;

        public byte[] _mobile;
        public int _type;
        public SDKParam.UDBSessionData _session_data;

        public static final int SMSTYPE_REGISTER_OR_LOGIN = 1;
        public static final int SMSTYPE_LOGIN_OR_MODIFY_PASSWD = 2;


        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        /**
         * A null sessData is replaced here with a new UDBSessionData.
         */
        public LoginAuthV2GetSMSReq(byte[] mobile, int type, SDKParam.UDBSessionData sessData) {
            _mobile = null;
            _type = SMSTYPE_REGISTER_OR_LOGIN;
            _session_data = null;
            _mobile = mobile;
            _type = type;
            _session_data = sessData;


            if (null == _session_data)
                _session_data = new SDKParam.UDBSessionData();
        }


        @Override
        public byte[] marshall() {
            pushBytes(_mobile);
            pushInt(_type);
            // Unlike the other requests that carry session data, this marshall() does not recreate
            // it, so the public _session_data must stay non-null after construction.
            _session_data.pushMarshallable(getMshBuffer());

            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                int key = mProps.keyAt(i);
                pushInt(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * The body is only the session block, which is created on demand if the field is null.
     */
    static public class LoginAuth2RefreshPicCode extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_AUTHV2_REFRESH_PICCODE;

        public SDKParam.UDBSessionData _session_data;

        public LoginAuth2RefreshPicCode() {
            _session_data = null;
        }

        @Override
        public byte[] marshall() {
            if (null == _session_data)
                _session_data = new SDKParam.UDBSessionData();

            _session_data.pushMarshallable(getMshBuffer());

            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }

    }

    /**
     * Sends the session block first, then the strategy token, strategy, internal uid and
     * credential, then a property map.
     */
    static public class LoginAuthV2Credit extends LoginBaseReq {
        public static final int rtype = reqType.LOGIN_REQ_AUTHV2_LOGIN_CREDIT;

        public SDKParam.UDBSessionData _session_data;
        public int _strategy;
        public byte[] _stra_token;
        public long _intenalUid;
        public byte[] _credit;

        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public LoginAuthV2Credit() {
            _session_data = null;
            _strategy = 0; 
            _stra_token = null; 
            _intenalUid = 0; 
            _credit = null; 
        }

        @Override
        public byte[] marshall() {
            if (null == _session_data)
                _session_data = new SDKParam.UDBSessionData();
            _session_data.pushMarshallable(getMshBuffer());

            // _stra_token and _credit use pushBytes32, like SvcDataReq's payload, while most byte
            // fields here use pushBytes; the receiver must read each with the matching method.
            pushBytes32(_stra_token);
            pushInt(_strategy);
            pushInt64(_intenalUid);
            pushBytes32(_credit); 

            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                int key = mProps.keyAt(i);
                pushInt(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * ctx is separate from the inherited mContext. ctx is written in the body and mContext is
     * still appended after it, so the message carries both strings. rtype is private here, unlike
     * the earlier classes.
     */
    static public class RegCheckUserExist extends LoginBaseReq {
        private static final int rtype = reqType.LOGIN_REQ_REG_CHECK_USER_EXIST;

        public String user = null;
        public String ctx = null;

        @Override
        public byte[] marshall() {
            pushString16(user);
            pushString16(ctx);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }

    }

    /**
     * type takes REQ_SMS_REG or REQ_SMS_LOGIN and is pushed first, before user, the session bytes
     * and ctx.
     */
    static public class RegSendSmsReq extends LoginBaseReq {
        private static final int rtype = reqType.LOGIN_REQ_REG_REQUEST_SMS;

        public int type;
        public static final int REQ_SMS_REG = 1;
        public static final int REQ_SMS_LOGIN = 2;

        public String user = null;
        public byte[] sessData = null;
        public String ctx = null;

        @Override
        public byte[] marshall() {
            pushInt(type);
            pushString16(user);
            pushBytes(sessData);
            pushString16(ctx);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }

    }

    /**
     * Sends user, SMS code, session bytes and ctx, followed by the inherited context string.
     */
    static public class RegVerifySms extends LoginBaseReq {
        private static final int rtype = reqType.LOGIN_REQ_REG_VERIFY_SMS;

        public String user = null;
        public String smsCode = null;
        public byte[] sessData = null;
        public String ctx = null;

        @Override
        public byte[] marshall() {
            pushString16(user);
            pushString16(smsCode);
            pushBytes(sessData);
            pushString16(ctx);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }

    }

    /**
     * sha1Passwd is sent exactly as given; no hashing happens in this class.
     */
    static public class RegRegistorUser extends LoginBaseReq {
        private static final int rtype = reqType.LOGIN_REQ_REG_REGISTEROR_LOGIN;

        public String mobile = null;
        public byte[] sessData = null;
        public String sha1Passwd = null;
        public String ctx = null;

        @Override
        public byte[] marshall() {
            pushString16(mobile);
            pushBytes(sessData);
            pushString16(sha1Passwd);
            pushString16(ctx);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * reqTime comes from the caller rather than the clock, unlike AppStatusReq, and is written
     * before the payload.
     */
    static public class PingSdkWithDataBin extends LoginBaseReq {

        public static final int rtype = reqType.LOGIN_PING_SDK;

        public long reqTime;
        public byte[] binData = null;

        public PingSdkWithDataBin(long sendReqTime, byte[] data) {
            reqTime = sendReqTime;
            binData = data;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt64(reqTime);
            pushBytes(binData);
            return super.marshall();
        }
    }

    /**
     * Has no fields of its own, so its body is only the context string.
     */
    public static class GetApRtt extends LoginBaseReq {

        public static final int rtype = reqType.LOGIN_REQ_GET_AP_RTT;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }
}
