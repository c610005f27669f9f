/*
 * Decodes the login module's notifications from byte payloads into typed event objects. Each event
 * class extends LoginBaseEvent, and its constructor stores one of the evtType codes, which
 * eventType() then reports; modType() is 0 for all of them. Decoding is sequential. Every decoder
 * first calls LoginBaseEvent.unmarshall, which runs ProtoEvent's step and pops the context string,
 * and then pops its own fields in a fixed order, so that order must match the payload exactly.
 * Repeated records arrive as a count followed by that many entries. They are stored in arrays,
 * SparseArray, SparseIntArray or HashMap containers, and the key/value holder classes look values
 * up with defaults.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.HPMarshaller;
import com.bratevik.base.IMshBuffer;
import com.bratevik.base.ProtoEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no members of its own besides static nested types, so callers refer to them as LoginEvent.X.
 */
public class LoginEvent {
    /**
     * Common base for the login events: it reports module 0, reports whatever event code a
     * subclass constructor stored, and decodes the context string that comes before every
     * subclass's own fields.
     */
    public static class LoginBaseEvent extends ProtoEvent {
		@Override
		public int modType() {
			return 0;
		}
		
		@Override
		public int eventType() {
			// Returns 0 if a subclass constructor never assigns mEvtType; every subclass in this
			// file assigns it.
			return mEvtType;
		}
		
		/**
		 * Package-private so the subclass constructors here can set it; holds one of the evtType
		 * codes.
		 */
		int mEvtType;
		/**
		 * Null until unmarshall has run.
		 */
		String mContext;
		
		public String getCtx() {
			return mContext;
		}
		
	    @Override
	    public void unmarshall(byte[] payload) {
	        // ProtoEvent's decoding runs first, so the context string is popped only after
	        // whatever the parent consumes; every subclass in turn calls this before reading its
	        // own fields.
	        super.unmarshall(payload);
	        mContext = popString16UTF8();
	    }		
	}
	
    /**
     * Result of a login attempt: rescode is matched against the RES_ and related constants, udbRes
     * against the UDB_ constants, and the event also carries the client address and two raw byte
     * fields.
     */
    public static class LoginResEvent extends LoginBaseEvent {
    	/**
    	 * All RES_ values, together with LRES_OTP_ERR (16) and LSER_NO_WEB_LOGIN_AUTH (21), are
    	 * distinct numbers, so any one of them can be told apart from the rest.
    	 */
    	public static final int RES_NETBROKEN = 0;
    	public static final int RES_KICKOFF = 1;
    	public static final int RES_TIMEOUT = 2;
    	public static final int RES_PICCODE_FAIL = 3;
    	public static final int RES_SUCCESS = 200;
    	public static final int RES_PASSWDERROR = 1000403;
    	public static final int RES_USERNOEXIST = 1000508;
    	public static final int RES_USERBAN = 1100001;
    	public static final int AUTHE_FAIL = 1100004;
    	public static final int AUTHRES_LOGIN_DATA_ERR = 1100005;
    	public static final int RECEIVE_UDB_RES = 1100006;
    	public static final int RECEIVE_SMSCODE_FAIL = 1100007;
    	public static final int UDB_REJECT_ANONYM_LOGIN = 1100008;
    	public static final int LRES_OTP_ERR = 16;
        public int rescode;
        public int udbRes;
        public int myIp;
        /**
         * Boxed Boolean holding whatever popBool returns; it stays null until unmarshall runs.
         */
        public Boolean isAnonymous;
        public byte[] udbDescription;
        /**
         * Starts null and is overwritten by the last pop in unmarshall.
         */
        public byte[] mobile_mask = null;
        /**
         * Every subclass constructor sets mEvtType this way; without it eventType() would stay at
         * 0.
         */
        public LoginResEvent() {
        	mEvtType = evtType.EVENT_LOGIN_RES; 
        }
        
        @Override
        public void unmarshall(byte[] payload){
            // The order below is the wire order: rescode, anonymous flag, udbRes, its description
            // bytes, address, then mobile_mask. Reordering these lines would misalign every field
            // after the change.
            super.unmarshall(payload);
            this.rescode = popInt();
            this.isAnonymous = popBool();
            this.udbRes = popInt();
            this.udbDescription = popBytes();
            // Kept as a raw int; nothing here converts it to text form.
            this.myIp = popInt();
            this.mobile_mask = popBytes();
        }
        public static final int LSER_NO_WEB_LOGIN_AUTH = 21;
        // UDB response codes
    	public static final int UDB_SUCCESS = 0;// Login success
        public static final int UDB_NEED_PICCODE_VERIFY = 1; // Picture verification required
        public static final int UDB_NEED_NEXT_VERIFY = 2;    // More than 1 verification required
        public static final int UDB_PWD_ERR = 3;             // Wrong password
        public static final int UDB_TICKET_ERR = 4;          // Wrong ticket
        public static final int UDB_LOCKED = 5;              // User locked
        public static final int UDB_FROZEN = 6;              // User locked, frozen
        public static final int UDB_REJECT = 7;              // User locked, firewall reject
        public static final int UDB_MOB_TOKEN_ERR = 8;       // Mobile token err
        public static final int UDB_HW_TOKEN_ERR = 9;        // Hardware token error
        public static final int UDB_PICCODE_ERR = 10;        // Picture token error
        public static final int UDB_SEC_QUESTION_ERR = 11;   // Security question error
        public static final int UDB_SMS_CODE_ERR = 12;       // SMS Code error
        public static final int UDB_YID_LOGIN_LIMIT = 13;    // Yid login limit
        public static final int UDB_NO_LOGIN_AUTH = 14;      // UDB No Login Auth
        public static final int UDB_ACCTINFO_ERR = 15;       // UDB cannot get AccountInfo
		public static final int UDB_SMS_VERIFY_LIMIT = 17;   // UDB Sms Verify limit within a period of time 
		public static final int UDB_SERVER_BANNED = 18;  
        
        // Anonymous login results
        public static final int UDB_ANONYM_LOGIN_SUCC = 0;   // Success
        /**
         * The anonymous result codes reuse 0, 3, 4 and 5 from the UDB_ codes above, so a number
         * means something only against the set that matches the kind of login.
         */
        public static final int UDB_ANONYM_REQUEST_TOO_MUCH = 3; // System busy
        public static final int UDB_ANONYM_LOGIN_TOO_MUCH = 4;   // Too many anonym login
        public static final int UDB_ANONYM_BAN_IP = 5;           // Ip is banned           
        
        //used to match UDB result
        public static final int UDB_USER_NOT_EXIST = 97;     // User not exist
        /**
         * 97, 99 and 100 sit above the 0 to 18 range, so they cannot collide with the numbered UDB
         * results. ETSmsCodeRes uses the same three numbers for its SSRES_ codes.
         */
        public static final int UDB_RETRY = 99;              // Response Retry 
        public static final int UDB_PARAM_ERR = 100;         // Parameter error        
        
    };
    
    
    /**
     * Event codes that each subclass constructor stores in mEvtType and that eventType() returns.
     * They are not declared in numeric order, so search the whole list before taking a number for
     * a new event.
     */
    public static class evtType {
        public static final int EVENT_LOGIN_RES = 1;
        public static final int EVENT_LOGOUT = 2;
        public static final int EVENT_UAUTH_UPDATE = 3;
        public static final int ETLOGIN_SESS_RELOGIN=4;
        public static final int ETLOGIN_HTTPDATA_SEND=5;
        public static final int ETLOGIN_WRITE_LOG= 6;
        public static final int ETLOGIN_DC_CHANGED = 7;
        public static final int ETLOGIN_SERVICE_ACK = 8;
        public static final int ETLOGIN_USERINFO = 9;
        public static final int ETLOGIN_UINFO_KEYVAL = 10;
        public static final int ETLOGIN_MYINFO = 11;
        public static final int ETLOGIN_LIST = 12;
        public static final int ETLOGIN_UINFO_LOGO = 13;
        public static final int ETLOGIN_PICCODE = 14;
        public static final int ETLOGIN_IMUINFO = 15;
        public static final int ETLOGIN_UINFO_MOD_RES = 16;
        public static final int ETLOGIN_ADD_SLIST_RES = 17;
        public static final int ETLOGIN_REMOVE_SLIST_RES = 18;
        public static final int ETLOGIN_KICK_OFF_NTF = 19;
        public static final int ETLOGIN_LINK_CONN_ERR = 20;
        public static final int ETLOGIN_LEAVE_GUILD_RES = 23;
        public static final int ETLOGIN_MULTI_CHANNEL_INFO = 22;
        
        /**
         * From here the codes mix high numbers (999, 1000, 10002 to 10010) with login-flow codes
         * 25 to 34.
         */
        public static final int ETLOGIN_DBG_STATUS = 1000;
        public static final int ETLOGIN_TRANSMIT_DATA = 10002;
	    public static final int ETLOGIN_SPECAP_TYPE = 10004;
	    public static final int ETLOGIN_PING_SDK_RES = 10005;
	    public static final int ETLOGIN_REPORT_AP_RTT = 10006;
	    public static final int ETLOGIN_REG_CHECK_USER_EXIST_RES = 10007;
	    public static final int ETLOGIN_REG_REQUEST_SMS_RES = 10008;
	    public static final int ETLOGIN_REG_VERIFY_SMS_RES = 10009;
	    public static final int ETLOGIN_REG_REG_REGISTEROR_LOGIN_RES = 10010;
	    public static final int ETLOGIN_SMSCODE_RES = 28;
		public static final int ETLOGIN_WAN_IPINFO = 999;
		public static final int ETLOGIN_DYNAMIC_TOKEN_ERR = 27;
		public static final int ETLOGIN_NEED_DYNAMIC_TOKEN = 26;
		public static final int ETLOGIN_REFRESH_PICCODE = 25;
		public static final int ETLOGIN_AUTH2_REFRESH_PICCODE_RES = 34;
		public static final int ETLOGIN_AUTH2_LOGINRES = 33;
		public static final int ETLOGIN_AUTH2_GETSMS_RES = 32;		
		public static final int ETLOGIN_MYCHAN_LIST = 31;
		public static final int ETLOGIN_MYINFO_ANONYM = 29;
		public static final int ETLOGIN_ANONYM_LOGIN_RES = 30;
    }
    
    /**
     * Acknowledgement carrying a service payload for one top sid and service type. The payload is
     * read with popBytes32, unlike the popBytes used by most events here.
     */
    public static class LoginSvcData extends LoginBaseEvent {
        public int mTopSid;
        public int mSvcType;
        public byte[] mData;
        public LoginSvcData() {
        	mEvtType = evtType.ETLOGIN_SERVICE_ACK;
        }
        @Override
        public void unmarshall(byte[] payload) {
        	super.unmarshall(payload);
        	mTopSid = popInt();
        	mSvcType = popInt();
        	mData = popBytes32();
        }
    };

    /**
     * Tells which data changed; type holds one of the four *_CHANGED codes below.
     */
    public static class LoginDCChanged extends LoginBaseEvent {
    	public static final int UINFO_CHANGED = 0;
    	public static final int SLIST_CHANGED = 1;
    	public static final int QLIST_CHANGED = 2;
    	public static final int GUILD_CHANGED = 3;
        public int type;
        public LoginDCChanged() {
            mEvtType = evtType.ETLOGIN_DC_CHANGED;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.type = popInt();
        }
    };

    /**
     * Carries a log line; msg is decoded with popString16, not the UTF-8 variant used for the
     * context.
     */
    public static class LoginWriteLog extends LoginBaseEvent {
        public String msg;
        public LoginWriteLog() {
            mEvtType = evtType.ETLOGIN_WRITE_LOG;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            msg = popString16();
        }
    };

    /**
     * Carries a url and a data block as raw byte arrays, read in that order; any text decoding is
     * left to the receiver.
     */
    public static class LoginSendHttpData extends LoginBaseEvent {
        public byte[] url;
        public byte[] data;
        public LoginSendHttpData() {
            mEvtType = evtType.ETLOGIN_HTTPDATA_SEND;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            url = popBytes();
            data = popBytes();
        }
    };

    /**
     * Carries passport, passwd and ticket bytes, read in that order; all three stay raw byte
     * arrays.
     */
    public static class LoginUauthUpdate extends LoginBaseEvent {
        public byte[] passport;
        public byte[] passwd;
        public byte[] ticket;
        public LoginUauthUpdate() {
            mEvtType = evtType.EVENT_UAUTH_UPDATE;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            passport = popBytes();
            passwd = popBytes();
            ticket = popBytes();
        }
    };

    /**
     * Has no fields beyond the context. Its unmarshall only delegates, so the event is identified
     * entirely by its ETLOGIN_LINK_CONN_ERR code.
     */
    public static class ETLoginLinkConnErr extends LoginBaseEvent {
        public ETLoginLinkConnErr() {
            mEvtType = evtType.ETLOGIN_LINK_CONN_ERR;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
        }
    };

    /**
     * The text reason is read before the numeric reason.
     */
    public static class ETLoginKickoff extends LoginBaseEvent {
        public byte[] strReason;
        public int uReason;
        public ETLoginKickoff() {
            mEvtType = evtType.ETLOGIN_KICK_OFF_NTF;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            strReason = popBytes();
            uReason = popInt();
        }
    };
    

    /**
     * Reads sid then pid after the base fields and nothing more.
     */
    public static class ETRemoveSListRes extends LoginBaseEvent {
        public int sid;
        public int pid;

        public ETRemoveSListRes() {
            mEvtType = evtType.ETLOGIN_REMOVE_SLIST_RES;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            sid = popInt();
            pid = popInt();
        }
    }
    /**
     * Reads sid, asid, pid, the nick bytes, ownerid and the bLimit flag in this exact order.
     */
    public static class ETAddSListRes extends LoginBaseEvent {
        public int sid;	
    	public int asid;
        public int pid;    
        public byte[] nick;     
        public int ownerid;    
    	public boolean bLimit;  

        public ETAddSListRes() {
            mEvtType = evtType.ETLOGIN_ADD_SLIST_RES;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            sid = popInt();
            asid = popInt();
            pid = popInt();
            nick = popBytes();
            ownerid = popInt();
            bLimit = popBool();
        }
    }
    
    
    /**
     * Per-record attributes split into integer attributes (intVal) and byte-string attributes
     * (strVal), both keyed by the UINFO_ codes. The decoders in this file create and fill both
     * maps before returning, and the getters read them with defaults.
     */
    public static class UInfoKeyVal{
    	
        /**
         * Returned by getIntVal for keys that are not present, so a stored value of -1 cannot be
         * told apart from a missing key.
         */
        public static final int UINFO_INVALID_VALUE = -1;
        public static final String UINFO_INVALID_STR = "";
    	
        public SparseIntArray intVal;
        public SparseArray<byte[]> strVal;
        public static final int UINFO_UID=1;				// 用户ID
        public static final int UINFO_YYID=2;				// 用户YYID
        public static final int UINFO_SEX=3;				// 用户性别
        public static final int UINFO_IP=4;				// 用户IP 
        public static final int UINFO_PORT=5;				// 用户端口
        public static final int UINFO_NICK=100;			// 用户昵称
        public static final int UINFO_SIGN=101;			// 用户签名
        public static final int UINFO_UDB=102;			// 用户UDBUID
        public static final int UINFO_COOKIE=103;			// 用户cookie
        public static final int UINFO_PASSPORT=104;		// 用户PASSPORT
        public static final int UINFO_EXT=105;				// 用户扩展字段
        public static final int UINFO_ROLE=106;     // 用户ROLE 
        
        public static final int UINFO_VIP=107;     // 用户VIP
        /**
         * Looks up intVal with the -1 default; intVal must already be set, which every decoder
         * here does.
         */
        public int getIntVal(int key){
        	return intVal.get(key, UINFO_INVALID_VALUE);
        }
        /**
         * An absent key yields the bytes of UINFO_INVALID_STR, created anew by getBytes() on each
         * call; a present key returns the stored array itself.
         */
        public byte[] getStrVal(int key){
        	return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }     
    }
    
    /**
     * Carries only an int array of uids, read by popIntArray.
     */
    public static class ETUserInfoRes extends LoginBaseEvent {
		public int[] uids;

		public ETUserInfoRes() {
			mEvtType = evtType.ETLOGIN_USERINFO;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);
			uids = popIntArray();
		}
    }

    /**
     * Carries a batch of attribute records; each element uses the same layout that ETMyInfo reads
     * for a single record.
     */
    public static class ETUInfoKeyVal extends LoginBaseEvent {
        public UInfoKeyVal[] uinfos;
        
        public ETUInfoKeyVal() {
            mEvtType = evtType.ETLOGIN_UINFO_KEYVAL;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            
            // Layout: a record count, then for each record an int-pair count with int keys and
            // values, then a string count with int keys and byte values. Example: num=1, inum=1
            // (key 3, value 1), snum=1 (key 100 with some bytes) gives uinfos[0] with
            // getIntVal(3)==1 and getStrVal(100) returning those bytes. A negative count makes the
            // array allocation throw NegativeArraySizeException.
            int num = popInt();
            uinfos = new UInfoKeyVal[num];
            for(int i =0; i < num; i++){
            	
            	uinfos[i] = new UInfoKeyVal(); 
            	int inum = popInt();
            	uinfos[i].intVal = new SparseIntArray();
                for(int j = 0; j < inum; j++){
                	int key = popInt();
                	int val = popInt();
                	// A repeated key overwrites the earlier value, so the last occurrence wins.
                	uinfos[i].intVal.put(key, val);
                }
                
                int snum = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();
                for(int j = 0; j < snum; j++){
                	int key = popInt();
                	byte[] val = popBytes();
                	// A null value is skipped, but its key and value were still popped, so the
                	// buffer stays aligned. getStrVal then answers that key with its default.
                	if(val != null)
                		uinfos[i].strVal.put(key, val);
                }
            }
        }
    };

    
    /**
     * Decodes one attribute record with no leading record count; the layout matches one element of
     * ETUInfoKeyVal.
     */
    public static class ETMyInfoAnonym extends LoginBaseEvent {
        public UInfoKeyVal uinfo;
        
        public ETMyInfoAnonym() {
            mEvtType = evtType.ETLOGIN_MYINFO_ANONYM;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            
        	uinfo= new UInfoKeyVal();
            int inum = popInt();
            uinfo.intVal = new SparseIntArray();
            for(int j = 0; j < inum; j++){
            	int key = popInt();
            	int val = popInt();
            	uinfo.intVal.put(key, val);
            }
            
            int snum = popInt();
            uinfo.strVal = new SparseArray<byte[]>();
            for(int j = 0; j < snum; j++){
            	int key = popInt();
            	byte[] val = popBytes();
            	if(val != null)
            		uinfo.strVal.put(key, val);
            }
        }
    };
    


    /**
     * Same layout and code as ETMyInfoAnonym; only eventType() tells the two apart.
     */
    public static class ETMyInfo extends LoginBaseEvent {
        public UInfoKeyVal uinfo;
        
        public ETMyInfo() {
            mEvtType = evtType.ETLOGIN_MYINFO;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            
        	uinfo= new UInfoKeyVal();
            int inum = popInt();
            uinfo.intVal = new SparseIntArray();
            for(int j = 0; j < inum; j++){
            	int key = popInt();
            	int val = popInt();
            	uinfo.intVal.put(key, val);
            }
            
            int snum = popInt();
            uinfo.strVal = new SparseArray<byte[]>();
            for(int j = 0; j < snum; j++){
            	int key = popInt();
            	byte[] val = popBytes();
            	if(val != null)
            		uinfo.strVal.put(key, val);
            }
        }
    };
    
    /**
     * Per-channel record keyed by the CHLIST_ codes. It has the same split into int and
     * byte-string maps and the same defaults as UInfoKeyVal, so a stored -1 again looks like a
     * missing key.
     */
    public static class ChListKeyVal{
    	
        public static final int UINFO_INVALID_VALUE = -1;
        public static final String UINFO_INVALID_STR = "";
    	
        public SparseIntArray intVal;
        public SparseArray<byte[]> strVal;

        public static final int CHLIST_SID=1;					// sid
        public static final int CHLIST_ASID=2;					// asid
        
        public static final int CHLIST_PID=3;					// pid
        public static final int CHLIST_USERS=4;				// users num
        public static final int CHLIST_OWNER=5;				// ownerid
        
        
        public static final int CHLIST_SEX=6;				// char gender 
        public static final int CHLIST_ROLER=7;				// role 
        
        public static final int CHLIST_TYPE=8;				// guild type
        public static final int CHLIST_SNICK=100;			// channels nickname
        public static final int CHLIST_LOGO=101;				// channels logo
        
        public int getIntVal(int key){
        	return intVal.get(key, UINFO_INVALID_VALUE);
        }
        public byte[] getStrVal(int key){
        	return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }     
    }

    /**
     * A channel list of kind mType (SLIST, QLIST, GUILDLIST or USERGUILDLIST) for the user mUid.
     */
    public static class ETListKeyVal extends LoginBaseEvent {
     	public static final int SLIST=0;
    	public static final int QLIST=1;
    	public static final int GUILDLIST=2;    // 用户自己公会列表
    	public static final int USERGUILDLIST=3; 
    	public int mType;
    	public int mUid;
    	public ChListKeyVal[] chLists;
    	public ETListKeyVal() {
            mEvtType = evtType.ETLOGIN_LIST;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            // mType and mUid come before the entry count; after that, each entry uses the same
            // layout as an ETUInfoKeyVal record, with the same last-wins and null-skip handling.
            mType = popInt();
            mUid = popInt();
            
            int num = popInt();
            chLists = new ChListKeyVal[num];
            for(int i = 0; i < num; i++){
            	chLists[i] = new ChListKeyVal();
                int inum = popInt();
                chLists[i].intVal = new SparseIntArray();
                for(int j = 0; j < inum; j++){
                	int key = popInt();
                	int val = popInt();
                	chLists[i].intVal.put(key, val);
                }
                int snum = popInt();
                chLists[i].strVal = new SparseArray<byte[]>();
                for(int j = 0; j < snum; j++){
                	int key = popInt();
                	byte[] val = popBytes();
                	if(val != null)
                		chLists[i].strVal.put(key, val);
                }
            }
        }
    };
    
    /**
     * Result of a logo request. The constructor presets resCode to 0, which equals
     * LOGO_RES_SUCCESS, so an event that was never decoded reads as success.
     */
    public static class ETUInfoLogo extends LoginBaseEvent
    {
    	public static final int LOGO_RES_SUCCESS = 0;
    	public static final int LOGO_RES_DB_ERR = 1;
    	public static final int LOGO_RES_INVLID_REQ = 2;
    	
    	public int resCode;
    	public int uid;
    	public int logType;
    	public byte[] logoInfo;
    	
    	public ETUInfoLogo() {
            mEvtType = evtType.ETLOGIN_UINFO_LOGO;
            resCode = 0;
            uid = 0;
            logType = 0;
            logoInfo = null;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            resCode = popInt();
            uid = popInt();
            logType = popInt();
            logoInfo = popBytes();
        }    	
    }
    
    /**
     * String-keyed attribute holder. getStrVal returns null for absent keys, unlike the
     * default-returning getters of UInfoKeyVal and ChListKeyVal.
     */
    public static class IMUInfo{
        public Map<String, byte[]> val;

        public byte[] getStrVal(String key){
            return val.get(key);
        }
    }

    public static class ETIMUInfoKeyVal extends LoginBaseEvent {
        public IMUInfo[] uinfos;
        
        public int resCode;
        
        public ETIMUInfoKeyVal() {
            mEvtType = evtType.ETLOGIN_IMUINFO;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            
            // resCode comes before the record count. Each record is a pair count followed by keys
            // read with popString16 and byte values.
            resCode = popInt();
            
            int num = popInt();
            uinfos = new IMUInfo[num];
            for(int i =0; i < num; i++){
            	
                uinfos[i] = new IMUInfo();
                int inum = popInt();
                uinfos[i].val = new HashMap<String, byte[]>();
                for(int j = 0; j < inum; j++){
                    String key = popString16();
                    byte[] val = popBytes();
                    // A pair with a null key or a null value is dropped after both were popped; a
                    // duplicate key keeps the last value.
                    if(val!=null && key!=null)
                        uinfos[i].val.put(key, val);
                }
            }
        }
    };
    
    /**
     * After the base fields, reads resCode, strSeq, picId and picCode in that order.
     */
    public static class ETRefreshPicCode extends LoginBaseEvent {
    	
    	public static final int RES_REQUEST_PICCODE = 0;//请求图片码
    	public static final int RES_REFRESH_PICCODE_FAIL = 1;//刷新图片码失败
    
    	public int resCode;
    	public byte[] strSeq;
    	public byte[] picId;
    	public byte[] picCode;
    	
    	public ETRefreshPicCode() {
            mEvtType = evtType.ETLOGIN_REFRESH_PICCODE;
        }

        public void unmarshal(byte[] payload) {
            super.unmarshall(payload);
            
            resCode = popInt();
            strSeq = popBytes();
            picId = popBytes();
            picCode = popBytes();
        }
    };
    
    /**
     * Unlike most events here, resCode is the last field: picId, picCode and reason come first,
     * then a counted list of context blobs.
     */
    public static class ETPicCode extends LoginBaseEvent {
    	
    	public static final int RES_REQUEST_PICCODE = 0;//请求图片码
    	public static final int RES_VERIFY_PICCODE_FAIL = 1;//刷新图片码失败，校验图片码错误
    
    	public int resCode;
    	public List<byte[]> wrapContext; 
    	public byte[] picId;
    	public byte[] reason;
    	public byte[] picCode;
    	
    	public ETPicCode() {
            mEvtType = evtType.ETLOGIN_PICCODE;
        }

        public void unmarshal(byte[] payload) {
            super.unmarshall(payload);
            picId = popBytes();
            picCode = popBytes();
            reason = popBytes();
            
            int num = popInt();
            // Each popped blob is appended as it is, null included, so for a non-negative num
            // wrapContext.size() equals num.
            wrapContext = new ArrayList<byte[]>();
            for(int i = 0; i < num; i++){
            	byte[] ctx = popBytes();
            	wrapContext.add(ctx);
            }
            
            resCode = popInt();
            
        }
    };
    
	/**
	 * Result of a user-info change: a result code, the limit_end_time bytes, then a counted list
	 * of short keys with byte values.
	 */
	public static class ETUInfoModRes extends LoginBaseEvent {
		public int resCode;
		public byte[] limit_end_time;
		public SparseArray<byte[]> props;
		
		public ETUInfoModRes() {
			mEvtType = evtType.ETLOGIN_UINFO_MOD_RES;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);
			resCode = popInt();
			limit_end_time = popBytes();
			
			props = new SparseArray<byte[]>();
			int inum = popInt();
			for(int i = 0; i < inum; i++){
				// Keys are read as 16-bit shorts and widened to int for the SparseArray. Unlike
				// most decoders here, null values are stored too, so props.get on such a key
				// returns null.
				short key = popShort();
				byte[] val = popBytes();
				props.put(key, val);
			}
			
		}
	};

	
	/**
	 * Carries one sid after the base fields.
	 */
	public static class ETLeaveGuildRes extends LoginBaseEvent {
		public int sid;
		
		public ETLeaveGuildRes() {
			mEvtType = evtType.ETLOGIN_LEAVE_GUILD_RES;
		}

		public void unmarshal(byte[] payload) {
			super.unmarshall(payload);
			sid = popInt();
		}		
	}
	
    /**
     * Result for one top sid: resCode (for example SUCCESS or SERVER_BUSY), plus, for each
     * sub-sid, a map of short property keys to byte values.
     */
    public static class SubSidsProps{
    	public static final int SUCCESS = 200;
    	public static final int NO_EXIST = 404;
    	
    	public static final int DB_TIMEOUT = 408;
    	public static final int SERVER_BUSY = 504;
    	
    	public int resCode;
    	/** key是subSid*/
		public SparseArray<SparseArray<byte[]>> subSid2props = new SparseArray<SparseArray<byte[]>>();
    }
	
    /**
     * Channel info keyed first by top sid, then by sub-sid, then by property key. The outer map is
     * created with the object, so it starts non-null and decoding only adds to it.
     */
    public static class ETMultiReqChannelInfoRes extends LoginBaseEvent {
    	
    	/** key是topSid*/
    	public SparseArray<SubSidsProps> topSid2SubSidsProps = new SparseArray<SubSidsProps>();

		public ETMultiReqChannelInfoRes() {
			mEvtType = evtType.ETLOGIN_MULTI_CHANNEL_INFO;
		}

		public void unmarshal(byte[] payload) {
			super.unmarshall(payload);
			// Example: topSidsNum=1, topSid=10, resCode=200, subSidsNum=1, subSid=11, propsNum=2
			// with keys 1 and 2 gives topSid2SubSidsProps.get(10).subSid2props.get(11) holding two
			// entries. A top sid or sub-sid listed twice replaces the earlier entry, and null
			// values are dropped after popping.
			int topSidsNum = popInt();
			for (int i = 0; i < topSidsNum; ++i) {
				int topSid = popInt();
				int resCode = popInt();
				SubSidsProps props = new SubSidsProps();
				props.resCode = resCode;
				int subSidsNum = popInt();
				for (int j = 0; j < subSidsNum; ++j) {
					int subSid = popInt();
					SparseArray<byte[]> subSidProps = new SparseArray<byte[]>();
					int propsNum = popInt();
					for (int k = 0; k < propsNum; ++k) {
						short key = popShort();
						byte[] value = popBytes();
						if (value != null) {
						    subSidProps.put(key, value);
						}
					}
					props.subSid2props.put(subSid, subSidProps);
				}
				topSid2SubSidsProps.put(topSid, props);
			}
		}
	}
	
	/**
	 * Carries one int type after the base fields.
	 */
	public static class ETSpecApType extends LoginBaseEvent {
		
		public int type;
		
		public ETSpecApType() {
			mEvtType = evtType.ETLOGIN_SPECAP_TYPE;
		}

		public void unmarshal(byte[] payload) {
			super.unmarshall(payload);
			
			type = popInt();
			
		}
		
	}
	/**
	 * Constants for rescode. 97, 99 and 100 equal UDB_USER_NOT_EXIST, UDB_RETRY and UDB_PARAM_ERR
	 * in LoginResEvent.
	 */
	public static class ETSmsCodeRes extends LoginBaseEvent {
		
		public static final int SSRES_SUCCESS = 0;
		public static final int SSRES_PWD_ERR = 1;
		public static final int SSRES_TICKET_ERR = 2;
		public static final int SSRES_OTP_ERR = 4;
		public static final int SSRES_BIND_NO_MOBILE = 5;
		public static final int SSRES_REJECT = 6;
		public static final int SSRES_SMSCODE_FAIL = 7;
		public static final int SSRES_USER_NOT_EXIST = 97;
		public static final int SSRES_RETRY = 99;
		public static final int SSRES_PARAM_ERR = 100;
		
		
		public int rescode;	
		public byte[] reason;        
		public byte[] description;
		public byte[] extension;
		public byte[] context;
		
		public ETSmsCodeRes() {
			mEvtType = evtType.ETLOGIN_SMSCODE_RES;
		}

		public void unmarshal(byte[] payload) {
			super.unmarshall(payload);
			
			// rescode is followed by four byte fields in the order reason, description, extension,
			// context. This context is separate from the inherited mContext string.
			rescode = popInt();
			reason = popBytes();
			description = popBytes();
			extension = popBytes();
			context = popBytes();
			
		}
		
	}

	
	/**
	 * Reports which token check failed, plus callBack bytes. The LRES_ values 8, 9, 11 and 12
	 * equal UDB_MOB_TOKEN_ERR, UDB_HW_TOKEN_ERR, UDB_SEC_QUESTION_ERR and UDB_SMS_CODE_ERR.
	 */
	public static class ETDynamicTokenErr extends LoginBaseEvent {
		
	    public static int LRES_MOB_TOKEN_ERR = 8 ; // mobile token error 
	    public static int LRES_HW_TOKEN_ERR = 9 ; // hardware token error 
		public static int LRES_SEC_QUESTION_ERR = 11 ;//登录密保问题错误
		public static int LRES_SMS_CODE_ERR = 12 ;//无法提交短信验证码
	    
		
		public int tokenTypeErr;
		public byte[] callBack; 
		
		public ETDynamicTokenErr() {
			mEvtType = evtType.ETLOGIN_DYNAMIC_TOKEN_ERR;
		}

		public void unmarshal(byte[] payload) {
			super.unmarshall(payload);
			
			tokenTypeErr = popInt();
			callBack = popBytes();
			
		}
		
	}
	
	/**
	 * One offered verification method: a one-byte tokenType, two title byte fields and token data.
	 * The VFY_ values 2, 4, 8 and 16 are distinct powers of two, and VFY_NONE is 0.
	 */
	public static class DynamicToken{
		public static int VFY_NONE = 0;
		public static int VFY_MOBTOKEN = 2;	
		public static int VFY_HWTOKEN = 4;    
		public static int VFY_SMSCODE = 8;
		public static int VFY_SEC_QESTION = 16;    
		
		public byte tokenType;
		public byte[] verificationSelectionTitle; 
		public byte[] verificationTitle; 
		public byte[] tokenData; 
	}
	
	/**
	 * Lists the offered verification methods. callBack comes before the counted token list, the
	 * reverse of ETDynamicTokenErr, where the int comes before callBack.
	 */
	public static class ETDynamicToken extends LoginBaseEvent {
		
		public DynamicToken[] tokens;
		public byte[] callBack; 
		
		public ETDynamicToken() {
			mEvtType = evtType.ETLOGIN_NEED_DYNAMIC_TOKEN;
		}

		public void unmarshal(byte[] payload) {
			super.unmarshall(payload);
			
			callBack = popBytes();
			
			int num = popInt();
			tokens = new DynamicToken[num];
			for(int i = 0; i < num; ++i) {
				tokens[i] = new DynamicToken();
				// tokenType is a single signed byte, so a value above 127 on the wire reads back
				// as negative.
				tokens[i].tokenType = popByte();
				tokens[i].verificationSelectionTitle = popBytes();
				tokens[i].verificationTitle = popBytes();
				tokens[i].tokenData = popBytes();
			}
		}
		
	}

	
	/**
	 * Carries mIsp, mArea and mWanip as three raw ints, read in that order.
	 */
	public static class ETWanIPInfoEvent extends LoginBaseEvent {
		public int mIsp;
		public int mArea;
		public int mWanip;
		
		public ETWanIPInfoEvent() {
			mEvtType = evtType.ETLOGIN_WAN_IPINFO;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);

			mIsp = popInt();
			mArea = popInt();
			mWanip = popInt();		
		}
	}
	/**
	 * Status codes for debugging, grouped by prefix: 0 to 4 for LBS, 11 to 17 for LINKD, 20 to 22
	 * for join and leave, and 100 to 102 for the network.
	 */
	public static class ETDebugStatus extends LoginBaseEvent {
		public static final int DBG_STATUS_INIT = 0;
		public static final int DBG_STATUS_LBS_LINK_CONNECTING = 1;
		public static final int DBG_STATUS_LBS_LINK_CONNECTED = 2;
		public static final int DBG_STATUS_LBS_LOGIN_SUCCESS = 3;
		public static final int DBG_STATUS_LBS_ERR = 4;
		
		public static final int DBG_STATUS_LINKD_CONNECTING = 11;
		public static final int DBG_STATUS_LINKD_CONNECTED = 12;
		public static final int DBG_STATUS_LINKD_LOGIND = 13;
		public static final int DBG_STATUS_LINKD_RECONNECTING = 14;
		public static final int DBG_STATUS_LINKD_RELOGNNING = 15;
		public static final int DBG_STATUS_LINKD_RELOGIND = 16;
		public static final int DBG_STATUS_LINKD_ERR = 17;
		
		public static final int DBG_STATUS_JOIN_SUCCESS = 20;
		public static final int DBG_STATUS_REJOIN_SUCCESS = 21;
		public static final int DBG_STATUS_LEAVE = 22;		
		public static final int DBG_STATUS_NETWORK_DISCONNET = 100;
		public static final int DBG_STATUS_NETWORK_WIFI = 101;
		public static final int DBG_STATUS_NETWORK_MOBILE = 102;
		public int status;
		
		public ETDebugStatus() {
			mEvtType = evtType.ETLOGIN_DBG_STATUS;
		}

		public void unmarshal(byte[] payload) {
			super.unmarshall(payload);

			status = popInt();
		}
	}
	
	
	/**
	 * Relays an opaque payload tagged with uri; the payload is read with popBytes32.
	 */
	public static class ETLoginTransmitData extends LoginBaseEvent {
		public int uri; 
		public byte[] payload;
		
		public ETLoginTransmitData() {
			mEvtType = evtType.ETLOGIN_TRANSMIT_DATA;
		}

		/**
		 * The parameter is named _payload because this class has a field named payload. With the
		 * same name, the assignment below would target the parameter and leave the field unset.
		 */
		public void unmarshal(byte[] _payload) {
			super.unmarshall(_payload);

			uri = popInt();
			payload = popBytes32();
		}
	}
	
	/**
	 * Three 64-bit timestamps, reqTime, cppRecvTime and resTime, come before binData.
	 */
	public static class ETLoginPingSdkWithDataBinRes extends LoginBaseEvent {
		
		public long reqTime;	
		public long cppRecvTime;
		public long resTime;
		public byte[] binData;
		
		public ETLoginPingSdkWithDataBinRes() {
			mEvtType = evtType.ETLOGIN_PING_SDK_RES;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);
			
			reqTime = popInt64();
			cppRecvTime = popInt64();
			resTime = popInt64();
			binData = popBytes();
		}
	}

	/**
	 * rtt, recvTime, apIp and innerUri are read as ints, then noRes as a flag.
	 */
	public static class ETLoginReportApRtt extends LoginBaseEvent {
		
		public int rtt;	
		public int recvTime;
		public int apIp;
		public int innerUri;
		public boolean noRes;
		
		public ETLoginReportApRtt() {
			mEvtType = evtType.ETLOGIN_REPORT_AP_RTT;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);
			
			rtt = popInt();
			recvTime = popInt();
			apIp = popInt();
			innerUri = popInt();
			noRes = popBool();
		}
		
	}
	
	/**
	 * The four registration results share a prefix: errCode, a description read with
	 * popString16UTF8, then sessData bytes. This one ends with ctx read by popString16, a field
	 * separate from the inherited mContext.
	 */
	public static class ETLoginRegCheckUserExistRes extends LoginBaseEvent {
		
		public int errCode;	
		public String description;
		public byte[] sessData;
		public String ctx;
		
		public ETLoginRegCheckUserExistRes() {
			mEvtType = evtType.ETLOGIN_REG_CHECK_USER_EXIST_RES;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);
			
			errCode = popInt();
			description = popString16UTF8();
			sessData = popBytes();
			ctx = popString16();
		}
		
	}
	
    /**
     * Same layout as ETLoginRegCheckUserExistRes; only the event code differs.
     */
    public static class ETLoginRegRequestSmsRes extends LoginBaseEvent {
		
		public int errCode;	
		public String description;
		public byte[] sessData;
		public String ctx;
		
		public ETLoginRegRequestSmsRes() {
			mEvtType = evtType.ETLOGIN_REG_REQUEST_SMS_RES;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);
			
			errCode = popInt();
			description = popString16UTF8();
			sessData = popBytes();
			ctx = popString16();
		}
		
	}
    
    /**
     * Same layout as ETLoginRegCheckUserExistRes; only the event code differs.
     */
    public static class ETLoginRegVerifySmsRes extends LoginBaseEvent {
		
		public int errCode;	
		public String description;
		public byte[] sessData;
		public String ctx;
		
		public ETLoginRegVerifySmsRes() {
			mEvtType = evtType.ETLOGIN_REG_VERIFY_SMS_RES;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);
			
			errCode = popInt();
			description = popString16UTF8();
			sessData = popBytes();
			ctx = popString16();
		}
		
	}   
    
    /**
     * Extends the shared registration prefix with accessToken, accountInfo, yyid and passport
     * before ctx, all read with popString16.
     */
    public static class ETLoginRegRegistorRes extends LoginBaseEvent {
		
		public int errCode;	
		public String description;
		public byte[] sessData;
    	public String accessToken;
    	public String accountInfo;
    	public String yyid;
    	public String passport;
    	public String ctx;
		
		public ETLoginRegRegistorRes() {
			mEvtType = evtType.ETLOGIN_REG_REG_REGISTEROR_LOGIN_RES;
		}

		@Override
		public void unmarshall(byte[] payload) {
			super.unmarshall(payload);
			
			errCode = popInt();
			description = popString16UTF8();
			sessData = popBytes();
			accessToken = popString16();
			accountInfo = popString16();
			yyid = popString16();
			passport = popString16();
			ctx = popString16();
		}
		
	}

    ////Events for Login2
    public static class proto_login_data extends HPMarshaller
    {
        /**
         * Nested login record read inside ETLoginAuth2Res. popMarshallable reads _yyInternalUid,
         * _yyInternalId, _passport and _credit in that order, and pushMarshallable writes the same
         * four fields in the same order.
         */
        public byte[] _passport = null;
        public byte[] _credit = null;
        
        public long _yyInternalUid;
        public long _yyInternalId;
    	
		@Override
		public void popMarshallable(IMshBuffer buffer) {
			super.popMarshallable(buffer);
			
			this._yyInternalUid = popInt64();
			this._yyInternalId = popInt64();
			this._passport = popBytes();
			this._credit = popBytes();
		}
		
		@Override
		public void pushMarshallable(IMshBuffer buffer) {
		    pushInt64(this._yyInternalUid);
		    pushInt64(this._yyInternalId);
            pushBytes(this._passport);
            pushBytes(this._credit);
            
            super.pushMarshallable(buffer);
		}
    }
    
    /**
     * SMS request result for the second login flow. After its six own fields, the session data is
     * decoded from this event's buffer, so that step must stay last.
     */
    public static class ETLoginAuth2GetSMSRes extends LoginBaseEvent {
        public int _srvResCode;        
        public int _proto_ver;
        public byte[] _context = null;
        
        public int _errcode;
        public byte[] _errmsg = null;
        public byte[] _description = null;
        
        /**
         * Created at declaration so unmarshal can decode into it directly.
         */
        public SDKParam.UDBSessionData _session_data = new SDKParam.UDBSessionData();
        public ETLoginAuth2GetSMSRes() {
            mEvtType = evtType.ETLOGIN_AUTH2_GETSMS_RES;
        }       

        public void unmarshal(byte[] payload) {
            super.unmarshall(payload);
            this._srvResCode = popInt();
            this._proto_ver = popInt();
            this._context = popBytes();
            this._errcode = popInt();
            this._errmsg = popBytes();
            this._description = popBytes();
            
            // Runs after _description, so the session data is taken from the bytes that follow the
            // event's own fields.
            this._session_data.unmarshall(this.getBuffer());
        } 
            
    }

    public static class ETLoginAuth2Res extends LoginBaseEvent {    

        public SDKParam.UDBSessionData _session_data = new SDKParam.UDBSessionData();    

        public int _srvResCode;
        public int _udbResCode;
        public byte[] _errmsg;
        public byte[] _description;
        
        public int _strategy;
        public byte[] _pic;
        
        public int _myIp;
        
        /**
         * Created in the constructor so unmarshal can fill it in place.
         */
        public proto_login_data _login_data;
        
        public byte[] _ticket;
        public byte[] _cookies;
        
        public ETLoginAuth2Res() {
            mEvtType = evtType.ETLOGIN_AUTH2_LOGINRES;
            this._login_data = new proto_login_data();
        }   

        public void unmarshal(byte[] payload) {
            super.unmarshall(payload);
            
            // Wire order: two result codes, error message and description bytes, strategy and
            // picture bytes, the nested login data, ticket and cookies, the session data, and
            // finally _myIp.
            _srvResCode = popInt();
            _udbResCode = popInt();
            _errmsg = popBytes();
            _description = popBytes();
            _strategy = popInt();
            _pic = popBytes();
            // Decodes the nested record from this event's buffer at this exact point. It uses
            // popMarshallable with getMshBuffer, while the session data below uses unmarshall with
            // getBuffer.
            _login_data.popMarshallable(getMshBuffer());
            
            _ticket = popBytes();
            _cookies = popBytes();
            _session_data.unmarshall(getBuffer());
            
            // The only field after the session data, so it depends on that nested decode consuming
            // exactly its own bytes.
            _myIp = popInt();
        }
        
        /**
         * Both checks must pass: _srvResCode must be 200 or 0, and _udbResCode must be 0. Example:
         * 200 and 0 give true; 0 and 3 (UDB_PWD_ERR) give false; 500 and 0 give false.
         */
        public boolean isSuccess(){
        	return (_srvResCode==200||_srvResCode==0)&&(_udbResCode==0);
        }
    }

    /**
     * Picture refresh result for the second login flow. Unlike ETLoginAuth2GetSMSRes, it reads its
     * session data with popMarshallable on getMshBuffer.
     */
    public static class ETLoginAuth2RefreshPicCodeRes extends LoginBaseEvent {
        public int _srvResCode;        
        public int _errcode;
        public byte[] _pic;
        public byte[] _errmsg;
        
        public SDKParam.UDBSessionData _session_data = new SDKParam.UDBSessionData();
        public ETLoginAuth2RefreshPicCodeRes() {
            mEvtType = evtType.ETLOGIN_AUTH2_REFRESH_PICCODE_RES;
        }       

        public void unmarshal(byte[] payload) {
            super.unmarshall(payload);
            this._srvResCode = popInt();
            this._errcode = popInt();
            // _errmsg is read before _pic even though the fields are declared the other way round;
            // the pop order, not the declaration order, must match the payload.
            this._errmsg = popBytes();
            this._pic = popBytes();
            
            this._session_data.popMarshallable(this.getMshBuffer());
        }             
    }
    
    /**
     * Maps each sid to its asid; a sid listed twice keeps the asid from its last entry.
     */
    public static class ETMyChanList extends LoginBaseEvent
    {
    	public SparseIntArray chId;

        public ETMyChanList() {
            mEvtType = evtType.ETLOGIN_MYCHAN_LIST;
        }
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);

            int num = popInt();
            chId = new SparseIntArray();
            for(int i =0; i < num; i++){
                int sid = popInt();
                int asid = popInt();
                chId.put(sid, asid);
            }
        }
    };

    /**
     * Logout notice with no fields beyond the context; its unmarshall only delegates.
     */
    public static class ETLogout extends LoginBaseEvent {
    	
        public ETLogout() {
        	mEvtType = evtType.EVENT_LOGOUT;
        }
        
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
        }
        	   	        
    };
    
    /**
     * Carries a single rescode int after the base fields.
     */
    public static class AnonymLoginResEvent extends LoginBaseEvent {
        public int rescode;

        public AnonymLoginResEvent() {
            mEvtType = evtType.ETLOGIN_ANONYM_LOGIN_RES;
        }

        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            this.rescode = popInt();
        }
    }
}
