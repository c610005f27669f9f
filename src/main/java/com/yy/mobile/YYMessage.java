/*
 * Integer message ids that YYHandlerMgr puts in Message.what and that handlers test in
 * canHandleMessage, with one nested class per event module. The ranges keep the modules apart:
 * service ids 1 to 5, login ids 10001 to 11000 and 110001 to 110010, channel ids 20001 to 20061,
 * and report ids 30001 to 30007. A handler sees only the id, not which class it came from, so a
 * value reused in two classes could not be told apart.
 */
package com.yy.mobile;

public class YYMessage {

    /**
     * onSvcData and onOperateRes equal their service event types, but onChannelState is 3,
     * although YYHandlerMgr sends it for service event type 4.
     */
    public static class SvcMessage {
        public static final int onSvcData = 1;//1
        public static final int onSubscribeRes = 2;//2
        public static final int onChannelState = 3;//3
        public static final int onOperateRes = 5;//5
    }
    

    /**
     * For most login event types n, the id is 10000 + n, so event 23 gives onLeaveGuildRes 10023
     * and event 31 gives onMyChanList 10031.
     */
    public static class LoginMessage {
        public static final int onLogin = 10001;
        public static final int onLogout = 10002;
        public static final int onDCChanged = 10007;
        public static final int onSvcData = 10008;
        public static final int onUserDCChanged = 10009;
        public static final int onUInfo = 10010;
        public static final int onMyInfo = 10011;
        public static final int onSyncList = 10012;
        public static final int onUInfoLogo = 10013;
        public static final int onPicCode = 10014;
        public static final int onIMUInfo = 10015;
        public static final int onUInfoMod = 10016;
        public static final int onAddSList = 10017;
        public static final int onRemoveSList = 10018;
        public static final int onKickoff = 10019;
        public static final int onTransmitData = 10020;
        public static final int onLoginLinkConnErr = 10021;
        public static final int onMultiReqChannelInfoRes = 10022;
        public static final int onLeaveGuildRes = 10023;
        public static final int onRefreshPicCode = 10025;
        public static final int onDynamicToken = 10026;
        public static final int onDynamicTokenErr = 10027;
        public static final int onSmsCodeRes = 10028;
        public static final int onMyInfoAnonym = 10029;
        public static final int onAnonymLoginRes = 10030;
        public static final int onMyChanList = 10031;
        public static final int onDbgStatus = 11000;
        /**
         * These ids sit in the 110000 block. YYHandlerMgr sends onAuth2GetSMSRes and
         * onAuth2LoginRes for login event types 32 and 33, not as 10032 and 10033.
         */
        public static final int onAuth2GetSMSRes = 110001;
        public static final int onAuth2LoginRes = 110002;
        public static final int onAuth2RefreshPicCode = 110003;

        /**
         * These ids are sent for login event types 10005 to 10010. Adding 100000 to the type keeps
         * them off 10007 to 10010, which onDCChanged, onSvcData, onUserDCChanged and onUInfo
         * already use.
         */
        public static final int onPingSdkWithDataBinRes = 110005;
        public static final int onReportApRtt = 110006;//10006

        public static final int onRegCheckUserExistRes = 110007;//10007
        public static final int onRegRequestSmsRes = 110008;//10008
        public static final int onRegVerifySmsRes = 110009;//10009
        public static final int onRegRegistorRes = 110010;//10010
    }

    /**
     * The entries are not in numeric order; onMultiKick 20017 and onMultiKickNtf 20018, for
     * instance, sit near the end. Check the whole class for a free value before adding an id.
     */
    public static class ChannelMessage {
        public static final int onJoin = 20001;
        public static final int onUpdateMaixu = 20002;
        public static final int onText = 20003;
        public static final int onLineStat = 20006;
        public static final int onTuoRen = 20014;
        public static final int onChInfo = 20011;
        public static final int onUInfo = 20012;
        public static final int onUInfoPage = 20013;
        public static final int onKickoff = 20016;
        public static final int onSubChInfo = 20015;
        public static final int onUserChatCtrl = 20040;
        public static final int onDisableVoiceText = 20041;
        public static final int onSetChannelText = 20042;
        public static final int onSetUserSpeakable = 20043;
        public static final int onUpdateChanelMember = 20044;
        public static final int onChannelRolers = 20045;
        public static final int onOneChat = 20046;
        public static final int onOneChatAuth = 20047;
        public static final int onAdminList = 20048;
        public static final int onUpdateChInfoFail = 20049; 
        public static final int onKickToSubChannel = 20050; 
		public static final int onKickOffChannel = 20051; 
		public static final int onRequestOperRes = 20052; 
		public static final int onRecvImg = 20053;  
		public static final int onPushOnlineUser = 20054; 
		public static final int onAddSubChannel = 20055;
		public static final int onRemoveSubChannel = 20056;
		public static final int onPushChannelAdmin = 20057;
		public static final int onSubChAdminList = 20058;
		public static final int onSubChDisableInfo = 20059;
		public static final int onGetUserPermRes = 20060;
		public static final int onUpdateUserPerm = 20061;
		public static final int onMultiKick = 20017;
		public static final int onMultiKickNtf = 20018;
        public static final int onChannelInfo = 20035;
        public static final int onUserInfoChanged = 20032;
        public static final int onTextChatSvcResultRes = 20030;
        public static final int onChangeFolder = 20039;
    }

    /**
     * Each report id is 30000 plus its report event type, so the link-not-ready event, type 6,
     * uses 30006.
     */
    public static class ReportMessage {
        public static final int onCrash = 30001;
        public static final int onStatus = 30003;
        public static final int onTimeout = 30004;
        public static final int onLinkNotReady = 30006;
        public static final int onUserActiveStats = 30007;
    }
}
