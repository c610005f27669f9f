/*
 * Defines the constants and small parameter holders that callers pass to the SDK and read back
 * from it. These cover login inputs and verification flags, request and login result codes, log
 * levels, user-info property keys, channel roles, permission bit masks, join result codes and
 * channel info item ids. Most members are static constants grouped in nested classes, so the
 * groups share no state except the non-final static fields in VoiceQC, SessChannelStyle and the
 * Reg*ErrCode classes. Login error codes are built from a module number and a per-error code, and
 * the registration error classes copy a subset of them. UDBSessionData is the only type that
 * serializes, writing and reading its three fields in one fixed order through its marshalling base
 * class.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.HPMarshaller;
import com.bratevik.base.IMshBuffer;

/**
 * Acts only as a namespace: apart from the nested classes, its one direct member is the
 * package-private module number LM_UNI_LOGIN.
 */
public class SDKParam {
    /**
     * Login request input. The constructor makes props non-null and account and passwd start as
     * empty strings, so a freshly built instance has no null fields; loginType starts at 0.
     */
    public static class LoginInfo {
        public LoginInfo() {
            this.props = new SparseArray<>();
        }

        public String account = "";
        public String passwd = "";
        /**
         * Maps an int key to a raw byte value; SparseArray keeps one value per key, so a second
         * put with the same key replaces the first.
         */
        public SparseArray<byte[]> props;
        public int loginType;
    }

    /**
     * Each value is a distinct power of two, so several verification steps combine with bitwise OR
     * into one int. For example DS_PICCODE | DS_SMSCODE gives 0x1 | 0x8 = 0x9, and a step is
     * present when (mask & DS_SMSCODE) != 0. DS_NONE, being zero, sets no bits.
     */
    public static class LoginVerifyStrategy {
        public static final int DS_NONE = 0x0;
        public static final int DS_PICCODE = 0x1;
        public static final int DS_MOBTOKEN = 0x2;
        public static final int DS_HWTOKEN = 0x4;
        public static final int DS_SMSCODE = 0x8;
    }

    public static class FreeChargeType {
        public static final int AUTO = 0;
        public static final int UNICOM = 1;
    }

    /**
     * Zero is success and REQ_FAILED is the only negative value; REQ_TOO_QUICK, REQ_MARSHALL_ERR
     * and REQ_SDK_NOT_INIT are positive. A test such as result < 0 therefore catches only
     * REQ_FAILED, while a test against REQ_SUCCESS catches every failure.
     */
    public static class RequestRes {
        public static final int REQ_SUCCESS = 0;
        public static final int REQ_FAILED = -1;
        public static final int REQ_TOO_QUICK = 1;
        public static final int REQ_MARSHALL_ERR = 2;
        public static final int REQ_SDK_NOT_INIT = 255;
    }

    /**
     * Levels rise with severity and leave gaps (0, 1, 3, 5, 7). LOG_NONE equals Integer.MAX_VALUE,
     * above every other level in this group.
     */
    public static class LogLevel {
        public static final int LOG_VERBOSE = 0;
        public static final int LOG_DEBUG = 1;
        public static final int LOG_INFO = 3;
        public static final int LOG_WARN = 5;
        public static final int LOG_ERROR = 7;
        public static final int LOG_NONE = 2147483647;
    }

    /**
     * Application description. The constructor sets logLevel to LOG_DEBUG and terminalType to 0
     * and creates an empty type2Icon; verInt is 0 and the four byte array fields stay null until
     * the caller fills them.
     */
    public static class AppInfo {
        public AppInfo() {
            type2Icon = new SparseArray<>();
            logLevel = LogLevel.LOG_DEBUG;
            terminalType = 0;
        }

        public int verInt;
        public int logLevel;
        public byte[] appname;
        public byte[] logPath;
        public byte[] appVer;
        public byte[] appKey;
        public long terminalType;
        /**
         * Keys are ints and values raw bytes; as with any SparseArray, putting the same key twice
         * keeps only the last value.
         */
        public SparseArray<byte[]> type2Icon;
    }

    public static class ChannelSvcType {
        public static final int ONLINE_USER_BC_SVC = 0x3;
    }

    public static class UInfoExWDType {
        public static final int TYPE_WD_HD = 0x2;
    }

    /**
     * Zero is success, the network, sensitive-word and not-supported results are negative, and
     * RES_MOD_ILLEGAL is a positive failure, so the sign alone does not separate success from
     * failure.
     */
    public static class IMUInfoModRes {
        public static final int RES_MOD_SUCCESS = 0;
        public static final int RES_MOD_NET_BRO = -1;
        public static final int RES_MOD_SENSITIVE_WORD = -2;
        public static final int RES_MOD_NOT_SUP = -3;
        public static final int RES_MOD_ILLEGAL = 1;
    }

    /**
     * String keys for user info properties. Each constant's value equals its own name except uid,
     * whose value is "id".
     */
    public static class IMUInfoPropSet {
        public static final String uid = "id";
        public static final String sex = "sex";
        public static final String sign = "sign";
        public static final String intro = "intro";
        public static final String nick = "nick";
        public static final String city = "city";
        public static final String province = "province";
        public static final String area = "area";
        public static final String birthday = "birthday";
        public static final String logo_index = "logo_index";
        public static final String jifen = "jifen";
        public static final String hd_logo_100 = "hd_logo_100";
        public static final String hd_logo_640 = "hd_logo_640";
        public static final String hd_logo_144 = "hd_logo_144";
        public static final String custom_logo = "custom_logo";
        public static final String yyno = "yyno";
        public static final String stage_name = "stage_name";
    }

    /**
     * Logo kinds are numbered 0 through 5 with no gaps, but not in size order: HD_LOGO_60 is 4
     * while HD_LOGO_100 is 3.
     */
    public static class EUserLogoType {
        public static final int LOGO_INDEX = 0;
        public static final int CUSTOM_LOGO = 1;
        public static final int HD_LOGO_640 = 2;
        public static final int HD_LOGO_100 = 3;
        public static final int HD_LOGO_60 = 4;
        public static final int HD_LOGO_144 = 5;
    }

    /**
     * Property ids are not contiguous (2, 3, 5, 8, 9, 10, 54, 56), and UIT_SIGN (54) is declared
     * after UIT_INTRO (56), so declaration order says nothing about numeric order.
     */
    public static class IMUInfoModPropSet {
        public static final int UIT_NICK = 2;
        public static final int UIT_BIRTHDAY = 3;
        public static final int UIT_GENDER = 5;
        public static final int UIT_AREA = 8;
        public static final int UIT_PROVINCE = 9;
        public static final int UIT_CITY = 10;
        public static final int UIT_INTRO = 56;
        public static final int UIT_SIGN = 54;
    }

    /**
     * The int members are extension keys numbered 1 through 8 with no gaps; INVALID_VALUE is a
     * String and is not one of those keys.
     */
    public static class TextChatExtInfo {
        public static final String INVALID_VALUE = "";
        public static final int EXT_VIP_TYPE = 1;
        public static final int EXT_ROLE_TYPE = 2;
        public static final int EXT_GENDER = 3;
        public static final int EXT_IMID = 4;
        public static final int EXT_VIP_LIANGNO = 5;
        public static final int EXT_ACTIVE = 6;
        public static final int EXT_GAMING = 7;
        public static final int EXT_EXTENSION = 8;
    }

    /**
     * Module number used by every module-based code in UniLoginErrCode. It is a compile-time
     * constant, so its value is already fixed when UniLoginErrCode's static initializers pass it
     * to the helpers.
     */
    static final int LM_UNI_LOGIN = 100;

    /**
     * 统一登录错误码
     */
    public static class UniLoginErrCode {
        /**
         * Builds a business error code as module * 10000 + code. With LM_UNI_LOGIN (100) and code
         * 1 this gives 1000000 + 1 = 1000001, so each code from 0 to 9999 lands in
         * 1000000..1009999 for this module.
         */
        private static int MK_BUSERR_CODE(int module, int code) {
            return module * 10000 + code;
        }

        /**
         * Builds a system error code the same way but multiplies code by 100 first.
         * MK_SYSERR_CODE(100, 99) gives 1000000 + 9900 = 1009900, which stays clear of this
         * module's business codes below, since the highest of those is 1000092.
         */
        private static int MK_SYSERR_CODE(int module, int code) {
            return module * 10000 + code * 100;
        }

        /**
         * Plain 0, not built from the module, so it lies outside the module's code range.
         */
        public static final int URES_SUCCESS = 0;
        /**
         * Per-error codes come in groups with gaps (1-6, 10-18, 30-36, 40-45, 50-56, 60-62, 70-72,
         * 80-83, 90-92). Two entries given the same code would be equal values and could not be
         * told apart.
         */
        public static final int URES_NEED_NEXT_VERIFY = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 1);
        public static final int URES_LOCKED = MK_BUSERR_CODE(LM_UNI_LOGIN, 2);
        public static final int URES_FROZEN = MK_BUSERR_CODE(LM_UNI_LOGIN, 3);
        public static final int URES_SERVER_BANNED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 4);
        public static final int URES_IP_BLACKLIST = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 5);
        public static final int URES_SERVER_REJECTED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 6);
        public static final int URES_PASSWD_ERR = MK_BUSERR_CODE(LM_UNI_LOGIN,
                10);
        public static final int URES_PICCODE_ERR = MK_BUSERR_CODE(LM_UNI_LOGIN,
                11);
        public static final int URES_SMSCODE_ERR = MK_BUSERR_CODE(LM_UNI_LOGIN,
                12);
        public static final int URES_SMSCODE_EXPIRED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 13);
        public static final int URES_SMSCODE_NOT_SENT = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 14);
        public static final int URES_MOBTOKEN_ERR = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 15);
        public static final int URES_HWTOKEN_ERR = MK_BUSERR_CODE(LM_UNI_LOGIN,
                16);
        public static final int URES_MODIFY_PSW_SAME_ERR = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 17);
        public static final int URES_MODIFY_PSW_TIMES_LIMIT = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 18);
        public static final int URES_CRED_EXPIRED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 30);
        public static final int URES_CRED_ERR = MK_BUSERR_CODE(LM_UNI_LOGIN, 31);
        public static final int URES_CRED_DEVICE_UNMATCHED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 32);
        public static final int URES_CRED_APPID_UNMATCHED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 33);
        public static final int URES_CRED_DESTROYED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 34);
        public static final int URES_CRED_OTHERS = MK_BUSERR_CODE(LM_UNI_LOGIN,
                35);
        public static final int URES_CRED_CREATE = MK_BUSERR_CODE(LM_UNI_LOGIN,
                36);
        public static final int URES_OTP_EXPIRED = MK_BUSERR_CODE(LM_UNI_LOGIN,
                40);
        public static final int URES_OTP_ERR = MK_BUSERR_CODE(LM_UNI_LOGIN, 41);
        public static final int URES_OTP_USED = MK_BUSERR_CODE(LM_UNI_LOGIN, 42);
        public static final int URES_OTP_DEVICE_UNMATCHED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 43);
        public static final int URES_OTP_APPID_UNMATCHED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 44);
        public static final int URES_OTP_DESTROYED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 45);
        public static final int URES_TICKET_ENCODING_ERR = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 50);
        public static final int URES_TICKET_EXPIRED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 51);
        public static final int URES_TICKET_ERR = MK_BUSERR_CODE(LM_UNI_LOGIN,
                52);
        public static final int URES_TICKET_USED = MK_BUSERR_CODE(LM_UNI_LOGIN,
                53);
        public static final int URES_TICKET_DESTROYED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 54);
        public static final int URES_TICKET_CREATE = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 55);
        public static final int URES_ACCOUNTINFO_ERR = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 56);
        public static final int URES_SENT_SMSCODE_FAIL = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 60);
        public static final int URES_SENT_SMSCODE_LIMIT = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 61);
        public static final int URES_SMS_VFY_TIMES_LIMIT = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 62);
        public static final int URES_YYID_LOGIN_PROHIBITED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 70);
        public static final int URES_USER_NOT_EXIST = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 71);
        public static final int URES_USER_ALREADY_EXIST = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 72);
        public static final int URES_PARAM_INVALID = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 80);
        public static final int URES_APPID_INVALID = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 81);
        public static final int URES_UID_INVALID = MK_BUSERR_CODE(LM_UNI_LOGIN,
                82);
        public static final int URES_PHONE_NUM_INVALID = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 83);
        public static final int URES_CALLBACK_EXPIRED = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 90);
        public static final int URES_CALLBACK_INVALID = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 91);
        public static final int URES_INTERACTION_ERR = MK_BUSERR_CODE(
                LM_UNI_LOGIN, 92);
        /**
         * It is the only entry built with MK_SYSERR_CODE, so its value is 1009900 rather than
         * 1000099.
         */
        public static final int UNI_RES_RETRY = MK_SYSERR_CODE(LM_UNI_LOGIN, 99);// 系统错误，请重试
    }

    /**
     * Values are copied from UniLoginErrCode when this class initializes. Because the fields are
     * not final, an assignment anywhere changes what every reader of this class sees but leaves
     * UniLoginErrCode untouched, and none of these fields can be a switch case label.
     * URES_CHECK_MODPWD_CODE is a literal rather than a value built with MK_BUSERR_CODE.
     */
    public static class RegCheckUserExistErrCode {
        public static int UNI_RES_RETRY = UniLoginErrCode.UNI_RES_RETRY; // 系统错误，请重试
        public static int URES_USER_NOT_EXIST = UniLoginErrCode.URES_USER_NOT_EXIST; // 用户不存在
        public static int URES_USER_ALREADY_EXIST = UniLoginErrCode.URES_USER_ALREADY_EXIST; // 用户已经存在
        public static int URES_PARAM_INVALID = UniLoginErrCode.URES_PARAM_INVALID; // 参数错误
        public static int URES_CHECK_MODPWD_CODE = 1000076; // 用户处于检查修改码
    }

    /**
     * Copies codes the same way as RegCheckUserExistErrCode and adds URES_SENT_SMSCODE_RATE_LIMIT
     * as a literal, which differs from URES_SENT_SMSCODE_LIMIT (1000061).
     */
    public static class RegRequestSmsErrCode {
        public static int UNI_RES_RETRY = UniLoginErrCode.UNI_RES_RETRY; // 系统错误，请重试
        public static int URES_SUCCESS = UniLoginErrCode.URES_SUCCESS; // 成功
        public static int URES_SENT_SMSCODE_LIMIT = UniLoginErrCode.URES_SENT_SMSCODE_LIMIT; // 短信请求太频繁，请稍后重试
        public static int URES_FROZEN = UniLoginErrCode.URES_FROZEN;
        public static int URES_SENT_SMSCODE_RATE_LIMIT = 1000066; // 手机号请求短信过于频繁
    }

    /**
     * Every field is a non-final copy of a UniLoginErrCode value taken at class initialization.
     */
    public static class RegVerifySmsErrCode {
        public static int UNI_RES_RETRY = UniLoginErrCode.UNI_RES_RETRY; // 系统错误，请重试
        public static int URES_SUCCESS = UniLoginErrCode.URES_SUCCESS; // 成功
        public static int URES_SMSCODE_ERR = UniLoginErrCode.URES_SMSCODE_ERR; // 短信验证码错误
        public static int URES_SMSCODE_EXPIRED = UniLoginErrCode.URES_SMSCODE_EXPIRED; // 短信验证码已经过期
    }

    /**
     * Every field is a non-final copy of a UniLoginErrCode value taken at class initialization.
     */
    public static class RegRegistorErrCode {
        public static int UNI_RES_RETRY = UniLoginErrCode.UNI_RES_RETRY; // 系统错误，请重试
        public static int URES_SUCCESS = UniLoginErrCode.URES_SUCCESS; // 成功
        public static int URES_SMSCODE_NOT_SENT = UniLoginErrCode.URES_SMSCODE_NOT_SENT; // 短信验证码没有请求
        public static int URES_PHONE_NUM_INVALID = UniLoginErrCode.URES_PHONE_NUM_INVALID; // 电话号码格式错误
    }

    /**
     * Both fields are static and non-final, so each holds one value shared by every user of the
     * class; quality starts at 0 and realtime at 1.
     */
    public static class VoiceQC {
        public static int quality; // 语音质量
        public static int realtime = 1; // 实时性
    }

    /**
     * Roles are not declared in numeric order. Sorted, they run NULL 0, VISITOR 20, NORMAL 25,
     * TMPVID 66, VIP 88, MEMBER 100, CMANAGER 150, MANAGER 200, VICE_OWNER 230, OWNER 255, KEFU
     * 300, POLICE 400, SA 1000.
     */
    public static class ChannelRoler {
        public final static int CHAN_ROLER_NULL = 0;
        public final static int CHAN_ROLER_VISITOR = 20;
        public final static int CHAN_ROLER_NORMAL = 25;
        public final static int CHAN_ROLER_MEMBER = 100;
        public final static int CHAN_ROLER_VIP = 88;
        public final static int CHAN_ROLER_TMPVID = 66;
        public final static int CHAN_ROLER_CMANAGER = 150;
        public final static int CHAN_ROLER_MANAGER = 200;
        public final static int CHAN_ROLER_KEFU = 300;
        public final static int CHAN_ROLER_VICE_OWNER = 230;
        public final static int CHAN_ROLER_OWNER = 255;

        public final static int CHAN_ROLER_POLICE = 400;
        public final static int CHAN_ROLER_SA = 1000;
    }

    /**
     * Each permission is one bit, so a set of permissions is their bitwise OR and a check is (mask
     * & flag) != 0. For example CREATE_SUB_CHANNEL | UPDATE_CHANEL_INFO is 0x1 | 0x4 = 0x5. The
     * constants use bits 0 to 29 and bit 32, not in declaration order; bits 30 and 31 are
     * unassigned.
     */
    public static class SessUserPerm {
        /**
         * Shifts up to bit 25 are done in int arithmetic and then widened to long, which is exact
         * because none reaches the int sign bit 31.
         */
        public static final long CREATE_SUB_CHANNEL = 0x00001 << 0x0;
        public static final long DELETE_SUB_CHANNEL = 0x00001 << 0x1;
        public static final long UPDATE_CHANEL_INFO = 0x00001 << 0x2;
        public static final long DOWN_ROLE_MANANGER = 0x00001 << 0x4;
        public static final long DOWN_ROLE_CMANAGER = 0x00001 << 0x6;
        public static final long UP_ROLE_MANANGER   = 0x00001 << 0x3;
        public static final long UP_ROLE_CMANAGER   = 0x00001 << 0x5;
        public static final long UP_ROLE_MEMBER     = 0x00001 << 0x7;
        public static final long UP_ROLE_VIP        = 0x00001 << 0x9;
        public static final long UP_ROLE_TMPVIP     = 0x00001 << 0xB;
        public static final long DOWN_ROLE_TMPVIP   = 0x00001 << 0xC;
    	public static final long DOWN_ROLE_MEMBER   = 0x00001 << 0x8;
    	public static final long DOWN_ROLE_VIP      = 0x00001 << 0xA;
    	public static final long SESS_KICK_OFF      = 0x00001 << 0x10;
    	public static final long DIRECT_KICK_OFF	= 0x00001 << 0x0F;
    	public static final long UPDATE_BAN_ID		= 0x00001 << 0x0D;
    	public static final long UPDATE_BAN_PC		= 0x00001 << 0x0E;
    	public static final long SCHEDULE_ROOM		= 0x00001 << 0x11;
    	public static final long TUO_REN_QUEUE		= 0x00001 << 18;
    	public static final long KICK_OFF_QUEUE		= 0x00001 << 19;
    	public static final long DOUBLE_TIME_QUEUE	= 0x00001 << 20;
    	public static final long MUTE_QUEUE			= 0x00001 << 21;
    	public static final long MOVE_QUEUE			= 0x00001 << 22;
    	public static final long TOP_QUEUE			= 0x00001 << 23;
    	public static final long DISABLE_QUEUE		= 0x00001 << 24;
    	public static final long KICK_ALL_QUEUE			= 0x00001 << 25;
    	/**
    	 * From here the literal is cast to long before the shift. For bit 32 this is required:
    	 * Java takes an int shift distance modulo 32, so an int 1 << 32 would give 1 instead of
    	 * 0x100000000.
    	 */
    	public static final long ADD_CHORUS			= (long)0x00001 << 26;
    	public static final long REMOVE_CHORUS		= (long)0x00001 << 27;
    	public static final long START_BROADCAST_VOICE = (long)0x00001 << 28;
    	public static final long SIT_MEMBERLIMIT   = (long)0x00001 << 29;
    	/**
    	 * Bit 32, value 0x100000000 (4294967296), exists only in a long mask; narrowing a combined
    	 * mask to int drops it.
    	 */
    	public static final long AUDIO_SPEAK_CHECK   = (long)0x00001 << 32;
    }

    /**
     * Result codes are not contiguous: 16 is declared with the user group, 23 to 25 are unused,
     * and JOIN_SUCCESS (200) is a different value from LOGIN_SUCCESS (4).
     */
    public static class SessJoinResCode {
        public static final int KICK_OFF = 0;
        public static final int BAN_ID = 1;
        public static final int BAN_IP = 2;
        public static final int BAN_PC = 3;
        public static final int LOGIN_SUCCESS = 4;
        public static final int USER_LOGIN_DUOWAN_LIMIT = 5;
        public static final int NEED_PASSWD = 6;
        public static final int USER_MUTIJOIN = 7;
        public static final int USER_MUTIJOIN_ERR_MODE = 8;
        public static final int USER_MUTIJOIN_TIMEOUT = 9;
        public static final int USER_LOGIN_TOPSID_LIMIT = 16;

        /*
         * 频道相关错误
         */
        public static final int CHANNEL_FULL = 10;
        public static final int CHANNEL_CONGEST = 11;
        public static final int CHANNEL_NOT_EXIST = 12;
        public static final int CHANNEL_FROZEN = 13;
        public static final int CHANNEL_LOCKED = 14;
        public static final int CHANNEL_ASID_RECYLED = 15;
        public static final int CHANNEL_SUBSID_FULL = 17;
        public static final int CHANNEL_SUBSID_LIMIT = 18;
        public static final int GUSET_ACCESS_LIMIT = 19;
        public static final int CHANNEL_VIP_LIMIT = 20;
        public static final int CHANNEL_CHARGE_LIMIT = 21;
        public static final int APP_TYPE_LIMIT = 22;
        public static final int ONLY_OW_CAN_JOIN = 26;

        public static final int JOIN_SUCCESS = 200;
    }

    /**
     * Style ids are 0 to 2. The fields are static but not final, so they can be reassigned and are
     * not compile-time constants, which means they cannot be switch case labels.
     */
    public static class SessChannelStyle {
        public static int FREE_STYLE = 0;
        public static int CHAIR_STYLE = 1;
        public static int MIC_STYLE = 2;
    }

    /**
     * 服务状态
     */
    public static class SrvResCode {
        /**
         * This group has two success values, RES_OK (0) and RES_SUCCESS (200); a test against one
         * of them does not match the other.
         */
        public static final int RES_OK = 0; // 成功
        public static final int RES_SUCCESS = 200;
        public static final int RES_UNKNOWN = 500; // unknow
    }

    /**
     * Item ids fall in three ranges: channel properties from 0x100 to 0x191, media parameters
     * between SIT_MEDIA_PARAM_START (0x1000) and SIT_MEDIA_PARAM_END (0x1200), and service and
     * medal items from 0x2000 to 0x2021. All are hexadecimal, so ids that look consecutive may not
     * be: 0x2019 is 8217 and 0x2020 is 8224.
     */
    public static class SessInfoItem {
        public static final int SIT_UINFO_DISPLAY_CONTROL = 0x2000;
        public static final int SIT_SERVICE_STATUS = 0x2001;
        public static final int SIT_SERVICE_ACCESS = 0x2002;
        public static final int SIT_CHARGE_ACCESS = 0x2003;
        public static final int SIT_TEMPLATE_ID = 0x2004;
        public static final int SIT_QUFU_ID = 0x2005;
        /**
         * Declared out of numeric order: SIT_CREDIT_VALUE (0x2018) falls between SIT_AUTHENTICATED
         * (0x2017) and SIT_DISBAND_APPLY_TIME (0x2019).
         */
        public static final int SIT_AUTHENTICATED = 0x2017;
        public static final int SIT_DISBAND_APPLY_TIME = 0x2019;
        public static final int SIT_DISBAND_STATUS = 0x2020;
        public static final int SIT_CREDIT_VALUE = 0x2018;

        /**
         * Medal ids run 0x2011 to 0x2016, with SIT_MEDAL_GRADE apart at 0x2021, and are declared
         * out of numeric order.
         */
        public static final int SIT_MEDAL_DESCRIPTION = 0x2014;
        public static final int SIT_MEDAL_LINK_URL = 0x2015;
        public static final int SIT_MEDAL_NAME = 0x2013;
        public static final int SIT_MEDAL_ID = 0x2016;
        public static final int SIT_MEDAL_VIOLET_GOLD_SESSION = 0x2011;
        public static final int SIT_MEDAL_VIOLET_LOGO_URL = 0x2012;
        public static final int SIT_MEDAL_GRADE = 0x2021;

        // 媒体参数
        public static final int SIT_MEDIA_PARAM_START = 0x1000;
        // 是否打包音频数据
        public static final int SIT_MEDIA_PACK_AUDIO = SIT_MEDIA_PARAM_START + 1;
        /**
         * Offsets 1 through 9 give ids 0x1001 to 0x1009; the later offsets are written in hex.
         */
        public static final int SIT_MEDIA_SELECT_PROXY_BY_RTT = SIT_MEDIA_PARAM_START + 2; // 是否根据RTT选择代理,0不选择，1根据RTT选择
        public static final int SIT_MEDIA_FEC_PARAM = SIT_MEDIA_PARAM_START + 3; // FEC 调整参数
        public static final int SIT_MEDIA_FEC_START_MIN_DR = SIT_MEDIA_PARAM_START + 4; // FEC调整的最小值
        public static final int SIT_MEDIA_FEC_START_MAX_DR = SIT_MEDIA_PARAM_START + 5; // FEC调整的最大值
        public static final int SIT_MEDIA_FEC_START_MIN_RTT = SIT_MEDIA_PARAM_START + 6; // FEC调整最小RTT
        public static final int SIT_MEDIA_FEC_START_MAX_RTT = SIT_MEDIA_PARAM_START + 7; // FEC最大RTT
        public static final int SIT_MEDIA_LBR_PARAM_OFFSET = SIT_MEDIA_PARAM_START + 8; // LBR调整参数，每次增量
        public static final int SIT_MEDIA_LBR_PARAM_LOSSRATE = SIT_MEDIA_PARAM_START + 9; // LBR调整参数，最低丢包率
        /**
         * The offset 0x016 is hexadecimal 22, not 16, so this id is 0x1016. It sorts after the
         * 0x1010 to 0x1015 ids declared below it, and offsets 0xA to 0xF are unused.
         */
        public static final int SIT_MEDIA_DOUB_MEDIA_BY_RTT = SIT_MEDIA_PARAM_START + 0x016;
        public static final int SIT_MEDIA_CHANNEL_LBR_PARAM = SIT_MEDIA_PARAM_START + 0x010;
        public static final int SIT_MEDIA_CHANNEL_FEC_PARAM = SIT_MEDIA_PARAM_START + 0x011;
        public static final int SIT_MULTI_RESEND_PARAM = SIT_MEDIA_PARAM_START + 0x012;
        public static final int SIT_ENABLE_NEW_JITTER_PARAM = SIT_MEDIA_PARAM_START + 0x013;
        public static final int SIT_STAT_UPLOAD_LEVEL_PARAM = SIT_MEDIA_PARAM_START + 0x014;
        public static final int SIT_CLIENT_USER_TRACE_PARAM = SIT_MEDIA_PARAM_START + 0x015;
        public static final int SIT_LOWLOST_JITTER_PARAM = SIT_MEDIA_PARAM_START + 0x017;
        public static final int SIT_JITTER_PREFETCH_COUNT = SIT_MEDIA_PARAM_START + 0x018;
        public static final int SIT_PKT_SEND_INTERVAL_CNT = SIT_MEDIA_PARAM_START + 0x019;

        /**
         * The highest media id above is 0x1019, so every one lies strictly between START and END,
         * leaving 0x101A to 0x11FF unassigned inside the range.
         */
        public static final int SIT_MEDIA_PARAM_END = 0x1200;

        public static final int SIT_NAME = 0x100;
        public static final int SIT_SID = 0x101;
        public static final int SIT_ISPUB = 0x102;
        public static final int SIT_ISLIMIT = 0x103;
        public static final int SIT_BULLETIN = 0x104;
        public static final int SIT_MEMBERLIMIT = 0x108;
        public static final int SIT_ISLIMITPASSWD = 0x109;
        public static final int SIT_LIMITPASSWD = 0x105;
        public static final int SIT_OWNER = 0x107;
        public static final int SIT_PID = 0x106;
        public static final int SIT_ISPTYPE = 0x11f;
        public static final int SIT_ISTXTLIMIT = 0x120;
        public static final int SIT_SUBCHANNEL_ORDER = 0x122;
        public static final int SIT_TXTLIMITTIME = 0x121;
        public static final int SIT_GUILD_LOGO = 0x123;
        public static final int SIT_GUILD_LOGO_URL = 0x124;
        public static final int SIT_JIEDAI = 0x125;
        public static final int SIT_GUEST_WAITTIME = 0x126;
        public static final int SIT_GUEST_MAXTXTLEN = 0x127;
        public static final int SIT_GUEST_JOINMAIXU = 0x128;
        public static final int SIT_GUEST_ENABLELIMIT = 0x129;
        /**
         * Although it follows 0x129 in the listing, the hex values are seven apart (297 and 304),
         * and 0x131 is unused.
         */
        public static final int SIT_GUEST_TXTSPEED = 0x130;
        public static final int SIT_GUEST_VOICE = 0x132;
        public static final int SIT_SEND_URL_TXT = 0x134;
        public static final int SIT_GUESTCONTROL = 0x133;
        public static final int SIT_APPLY_JIFEN = 0x135;
        public static final int SIT_APPLY_ANNOUNCE = 0x136;

        /**
         * Ids 0x10A to 0x10F are unused. 0x110 to 0x117 are declared here, and 0x118 to 0x11E are
         * declared at the end of the class.
         */
        public static final int SIT_CODECRATE = 0x111;
        public static final int SIT_CREATETIME = 0x110;
        public static final int SIT_BHASPASSWD = 0x112;
        public static final int SIT_STYLE = 0x113;
        public static final int SIT_MICROTIME = 0x114;
        public static final int SIT_ALIASESID = 0x115;
        public static final int SIT_TYPE = 0x116;
        public static final int SIT_TYPESTRING = 0x117;
        public static final int SIT_REMARKNAME = 0x13f;
        public static final int SIT_COMMANDBROADCAST = 0x140;
        public static final int SIT_MEMBER_SEND_URL_TXT = 0x13e; // 成员发送链接至频道
        public static final int SIT_CRITICALFRAMETHRESHOLD = 0x13d; // 重要帧阀值
        public static final int SIT_FRAMETRANSMODE = 0x13c; // 帧传输模式
        public static final int SIT_ASSEMBLEQUALITYFRAMENUM = 0x13b; // 切帧组合质量
        public static final int SIT_ASSEMBLEFRAMENUM = 0x13a; // 切帧组合帧数
        public static final int SIT_CHORUS = 0x139; // 合唱
        public static final int SIT_LARGE = 0x138;
        public static final int SIT_GUEST_APPLY_NOTIFY = 0x141; // 游客申请发言提醒
        public static final int SIT_BUY_SESSID_FLAG = 0x146; // 是否付费频道
        public static final int SIT_APPAPPTYPEID = 0x151;// 附加频道的appid申请的类型key
        public static final int SIT_APPPLUGINURL = 0x152;// 附加频道的appid申请的插件的下载路径
        public static final int SIT_APPPLUGINVERSION = 0x153;// 附加频道的appid申请的插件的版本号
        public static final int SIT_APPPLUGINMD5 = 0x154;// 附加频道的appid申请的插件的md5
        public static final int SIT_FORCEUPDATEVERSION = 0x155;// 附加频道的appid申请的插件的强制更新版本号
        public static final int SIT_APPNAME = 0x156;// 附加频道的appid的名字

        // 游客招募相关信息
        public static final int SIT_SEND_IMAGE = 0x142;
        public static final int SIT_GUEST_TXT_BINDMOBILE = 0x143;
        public static final int SIT_SHOW_RECRUIT_INFO = 0x147; // 显示招募信息
        public static final int SIT_VIPGRADE_SENDIMAGE = 0x144; // vip是否能发送图片
        public static final int SIT_SUBCHANNEL_SEND_PICTURE = 0x145; // 子频道是否能发送图片音乐和链接

        /**
         * Despite its name, this id sits in the channel range and not between
         * SIT_MEDIA_PARAM_START and SIT_MEDIA_PARAM_END.
         */
        public static final int SIT_MEDIA_TRANFPORT_STYLE = 0x180;

        // 新接待指令
        public static final int SIT_GUEST_ACCESS_LIMIT = 0x183; // 限制游客发言
        public static final int SIT_GUEST_ACCESS_TOP_LIMIT = 0x184; // 游客发言限制时间

        public static final int SIT_ENABLE_RECEPTION_CONFIG = 0x185; // 开启或关闭接待指令
        public static final int SIT_RECEPTION_PROMPT = 0x186; // 接待指令的提示语，覆盖所有接待指令类
        public static final int SIT_SESSION_CARD_PREFIX = 0x187; // 频道名片重定义前缀
        public static final int SIT_SESSION_CARD_SUFFIX = 0x188; // 频道名片重定义后缀

        public static final int SIT_ROLER_CHANGED = 0x189;

        public static final int SIT_SESSION_DOUBLE_RESEND = 0x190;
        public static final int SIT_SESSION_CHOOSE_PROXY = 0x191;

        public static final int SIT_INTRODUCE = 0x11c;

        public static final int SIT_INFO_OPERATOR = 0x11e;
        public static final int SIT_VOICEQC = 0x11d;
        public static final int SIT_PAIMING = 0x119;
        public static final int SIT_JIFEN = 0x118;
        public static final int SIT_REALTIME = 0x11a;
        public static final int SIT_BULLETINTIMESTAMP = 0x11b;
        public static final int SIT_GUEST_SEND_MSG_LIMIT = 0x137; // 游客发送消息限制
    }

    /**
     * Serializable session blob whose fields are always written and read in the order proto_ver
     * (int), session_type (int), session_data (bytes). Changing the order or a type in one method
     * but not in the matching one makes the reader assign the wrong bytes to each field. The
     * fields start as 0, 0 and null.
     */
    public static class UDBSessionData extends HPMarshaller {
        public int proto_ver = 0;
        public int session_type = 0;
        public byte[] session_data = null;

        @Override
        public void pushMarshallable(IMshBuffer buff) {
            // The base class's pushMarshallable runs before the three fields are pushed, while
            // marshall pushes the fields first and only then calls super.marshall().
            super.pushMarshallable(buff);
            pushInt(this.proto_ver);
            pushInt(this.session_type);
            pushBytes(this.session_data);
        }

        @Override
        public void popMarshallable(IMshBuffer buff) {
            // The base class's popMarshallable runs with the buffer first, then the fields are
            // popped in the order pushMarshallable wrote them.
            super.popMarshallable(buff);
            this.proto_ver = popInt();
            this.session_type = popInt();
            this.session_data = popBytes();
        }

        @Override
        public byte[] marshall() {
            // The same three fields are pushed in the same order as pushMarshallable, and the
            // method returns whatever super.marshall() produces once they are in place.
            pushInt(this.proto_ver);
            pushInt(this.session_type);
            pushBytes(this.session_data);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] data) {
            // The raw bytes go to the base class first, then the three fields are popped in the
            // order marshall pushed them, so data given here must follow that layout.
            super.unmarshall(data);
            this.proto_ver = this.popInt();
            this.session_type = this.popInt();
            this.session_data = this.popBytes();
        }
    }
}
