/*
 * Fans protocol events out to registered UI handlers as integer-coded messages. One shared
 * instance holds the handler set, which callers change with add and remove. onEvent, the watcher
 * callback, reads an event's module type and event type, casts the event to the matching class,
 * and calls notify2UIThread with a YYMessage id and either the event or one of its fields.
 * notify2UIThread then gives a message carrying that id and the argument array to each registered
 * handler whose canHandleMessage accepts the id. Event types with no case are dropped without
 * notice.
 */
package com.yy.mobile;

import android.os.Message;

import com.duowan.mobile.utils.YLog;
import com.bratevik.base.ISessWatcher;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;
import com.bratevik.outlet.SvcEvent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class YYHandlerMgr implements ISessWatcher, IWatcher {
	
	/**
	 * Copy-on-write set: adding a handler that is already present (by equals) does nothing, and
	 * notify2UIThread iterates a snapshot, so a handler may add or remove handlers while a message
	 * is being sent without disturbing the loop; the change applies from the next call.
	 */
	private CopyOnWriteArraySet<YYHandler> mHandlers = new CopyOnWriteArraySet<YYHandler>();

	private static YYHandlerMgr m_instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * add, remove and onEvent all share one handler set.
	 */
	public static YYHandlerMgr instance() {
		if (m_instance == null) {
			m_instance = new YYHandlerMgr();
		}
		return m_instance;
	}
	public void add(YYHandler yyHandler) {
		mHandlers.add(yyHandler);
	}
	
	public void remove(YYHandler yyHandler) {
		mHandlers.remove(yyHandler);
	}
	
	/**
	 * Shortcut for messages without payload: the explicit cast passes a null array rather than an
	 * array holding one null element, so receivers see msg.obj as null.
	 */
	public boolean notify2UIThread(int what) {
		return notify2UIThread(what, (Object[])null);
	}
	
	/**
	 * Each matching handler gets its own Message, but msg.obj is the same varargs array for all of
	 * them, so receivers read the payload as ((Object[]) msg.obj)[0]; for example, case 7 in
	 * onEvent sends an array holding only the type field. The result of sendMessage is ignored,
	 * and the method returns true even when no handler accepted the id.
	 */
	public boolean notify2UIThread(int what, Object... obj) {
		Iterator<YYHandler> iterator = mHandlers.iterator();
		while (iterator.hasNext()) {
			final YYHandler handler = iterator.next();
			// Filtering happens per handler, so a handler receives only the ids its
			// canHandleMessage accepts.
			if (!handler.canHandleMessage(what))
				continue;
			
			// A new Message is obtained on each pass, so every send carries its own Message object
			// rather than one shared instance.
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
		
		return true;
	}
	/**
	 * Routes each event by modType, then by eventType. Every case casts ev to the class that the
	 * producer pairs with that event type, so an event of another class under a listed type throws
	 * ClassCastException out of this method and reaches no handler. Types not listed under a
	 * module fall to default and are ignored, as is any other module type, such as 2.
	 */
	@Override
	public void onEvent(ProtoEvent ev) {
		// modType: 0 = login, 1 = session, 3 = report, 4 = service
		if (ev.modType() == 0) {
			// Most login ids are 10000 plus the event type (1 gives onLogin 10001, 11 gives
			// onMyInfo 10011). The exceptions are 10002, which gives onTransmitData 10020; 1000,
			// which gives onDbgStatus 11000; 32 and 33, which give 110001 and 110002; and 10005 to
			// 10010, which give 110005 to 110010.
			switch (ev.eventType()) {
			case 1:
				notify2UIThread(YYMessage.LoginMessage.onLogin,
						(LoginEvent.LoginResEvent) ev);
				break;

			case 10002: {
				LoginEvent.ETLoginTransmitData event = (LoginEvent.ETLoginTransmitData) ev;
				notify2UIThread(YYMessage.LoginMessage.onTransmitData, event);
				YLog.info("LORLATOR", "ETLOGIN_TRANSMIT_DATA" + " uri=" + event.uri);
			}
				break;

			// Only the type field is forwarded, not the event, so handlers must not cast the
			// payload to LoginDCChanged.
			case 7:
				notify2UIThread(YYMessage.LoginMessage.onDCChanged,
						((LoginEvent.LoginDCChanged) ev).type);
				break;

			case 8:
				notify2UIThread(YYMessage.LoginMessage.onSvcData,
						(LoginEvent.LoginSvcData) ev);
				break;

			case 11:
				notify2UIThread(YYMessage.LoginMessage.onMyInfo, (LoginEvent.ETMyInfo)ev);
				break;
			case 12:
				notify2UIThread(YYMessage.LoginMessage.onSyncList,
						(LoginEvent.ETListKeyVal)ev);
				break;
			case 13:
				notify2UIThread(YYMessage.LoginMessage.onUInfoLogo,
						(LoginEvent.ETUInfoLogo)ev);
				break;
			case 14:
				notify2UIThread(YYMessage.LoginMessage.onPicCode,
						(LoginEvent.ETPicCode)ev);
				break;
			case 15:
				notify2UIThread(YYMessage.LoginMessage.onIMUInfo,
						(LoginEvent.ETIMUInfoKeyVal)ev);
				break;
			case 16:
				notify2UIThread(YYMessage.LoginMessage.onUInfoMod,
						(LoginEvent.ETUInfoModRes)ev);
				break;
			case 17:
				LoginEvent.ETAddSListRes addSListRes = (LoginEvent.ETAddSListRes) ev;
				notify2UIThread(YYMessage.LoginMessage.onAddSList,
						addSListRes);
				YLog.info("LORLATOR", "ETLOGIN_ADD_SLIST_RES" + " sid=" + addSListRes.sid +
						" nick=" + new String(addSListRes.nick));
				break;
			case 18: {
				LoginEvent.ETRemoveSListRes removeSListRes = (LoginEvent.ETRemoveSListRes) ev;
				notify2UIThread(YYMessage.LoginMessage.onRemoveSList,
						removeSListRes);
				YLog.info("LORLATOR", "ETLOGIN_REMOVE_SLIST_RES" + " sid=" + removeSListRes.sid);
			}
				break;
			case 19: {
				LoginEvent.ETLoginKickoff event = (LoginEvent.ETLoginKickoff) ev;
				notify2UIThread(YYMessage.LoginMessage.onKickoff, event);
				YLog.info("LORLATOR", "ETLoginKickoff" + " reason=" + new String(event.strReason) +
						" uReason=" + event.uReason);
			}
				break;
			case 20:
				notify2UIThread(YYMessage.LoginMessage.onLoginLinkConnErr,
						(LoginEvent.ETLoginLinkConnErr) ev);
				break;
			case 22:
				notify2UIThread(YYMessage.LoginMessage.onMultiReqChannelInfoRes,
						(LoginEvent.ETMultiReqChannelInfoRes) ev);
				break;
			case 23:
				notify2UIThread(YYMessage.LoginMessage.onLeaveGuildRes,
						(LoginEvent.ETLeaveGuildRes) ev);
				break;
			// As in case 7, only the status field is forwarded, not the event.
			case 1000:
				notify2UIThread(YYMessage.LoginMessage.onDbgStatus,
						((LoginEvent.ETDebugStatus) ev).status);
				break;
			case 25:
				notify2UIThread(YYMessage.LoginMessage.onRefreshPicCode,
						(LoginEvent.ETRefreshPicCode) ev);
				break;
			case 26:
				notify2UIThread(YYMessage.LoginMessage.onDynamicToken,
						(LoginEvent.ETDynamicToken) ev);
				break;
			case 27:
				notify2UIThread(YYMessage.LoginMessage.onDynamicTokenErr,
						(LoginEvent.ETDynamicTokenErr) ev);
				break;
			case 28:
				notify2UIThread(YYMessage.LoginMessage.onSmsCodeRes,
						(LoginEvent.ETSmsCodeRes) ev);
				break;
			case 29:
				notify2UIThread(YYMessage.LoginMessage.onMyInfoAnonym,
						(LoginEvent.ETMyInfoAnonym) ev);
				break;
			case 30:
				notify2UIThread(YYMessage.LoginMessage.onAnonymLoginRes,
						(LoginEvent.AnonymLoginResEvent) ev);
				break;
			case 31:
				notify2UIThread(YYMessage.LoginMessage.onMyChanList,
						(LoginEvent.ETMyChanList) ev);
				break;
			case 32:
				notify2UIThread(YYMessage.LoginMessage.onAuth2GetSMSRes,
						(LoginEvent.ETLoginAuth2GetSMSRes) ev);
				break;
			case 33:
				notify2UIThread(YYMessage.LoginMessage.onAuth2LoginRes,
						(LoginEvent.ETLoginAuth2Res) ev);
				break;
			case 10005:
				notify2UIThread(YYMessage.LoginMessage.onPingSdkWithDataBinRes, ((LoginEvent.ETLoginPingSdkWithDataBinRes) ev));
				break;
			case 10006:
				notify2UIThread(YYMessage.LoginMessage.onReportApRtt, ((LoginEvent.ETLoginReportApRtt) ev));
				break;
			case 10007:
				notify2UIThread(YYMessage.LoginMessage.onRegCheckUserExistRes, ((LoginEvent.ETLoginRegCheckUserExistRes) ev));
				break;
			case 10008:
				notify2UIThread(YYMessage.LoginMessage.onRegRequestSmsRes, ((LoginEvent.ETLoginRegRequestSmsRes) ev));
				break;
			case 10009:
				notify2UIThread(YYMessage.LoginMessage.onRegVerifySmsRes, ((LoginEvent.ETLoginRegVerifySmsRes) ev));
				break;
			case 10010:
				notify2UIThread(YYMessage.LoginMessage.onRegRegistorRes, ((LoginEvent.ETLoginRegRegistorRes) ev));
				break;
			case 34:
				break;
			default:
				break;
			}
		} else if (ev.modType() == 1) {
			// Each channel case maps event type 100xx to id 200xx (10001 gives onJoin 20001, 10061
			// gives onUpdateUserPerm 20061). The low types 3 and 39 map to 20003 and 20039.
			switch (ev.eventType()) {
			case 10001:
				notify2UIThread(YYMessage.ChannelMessage.onJoin,
						(SessEvent.ETSessJoinRes) ev);
				break;

			case 10002: {
				SessMicEvent.ETSessMic event = (SessMicEvent.ETSessMic) ev;
				// The log line runs for every mic sub-type, including the ones the inner switch
				// drops.
				YLog.info("LORLATOR", "EVENT_SESS_MIC" + " MicEvtType=" + event.micEvtType());
				// Mic sub-types 3 through 21, and 23, all collapse into the single onUpdateMaixu
				// message carrying the full event. Any other sub-type, such as 22 or 2, is only
				// logged.
				switch (event.micEvtType()) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 23:
					notify2UIThread(YYMessage.ChannelMessage.onUpdateMaixu, event);
					break;
				}
			}
				break;

			case 10003:
				SessEvent.ETSessMediaProxyInfo mediaProxyInfo = (SessEvent.ETSessMediaProxyInfo) ev;
				break;
			case 10004:
				SessEvent.ETSessVideoProxyInfo videoProxyInfo = (SessEvent.ETSessVideoProxyInfo) ev;
				break;
			case 3:
				notify2UIThread(YYMessage.ChannelMessage.onText,
						(SessEvent.ETSessOnText) ev);
				break;

			case 10006:
				notify2UIThread(YYMessage.ChannelMessage.onLineStat,
						(SessEvent.ETSessOnlineCount) ev);
				break;

			case 10014:
				SessEvent.ETSessTuoRen tuoren = (SessEvent.ETSessTuoRen) ev;
				// This is logged at debug level, unlike most cases here, which log at info level.
				YLog.debug("LORLATOR", "get tuoren msg uid "+tuoren.uid + " admin"+tuoren.admin + " to" + tuoren.pid);
				notify2UIThread(YYMessage.ChannelMessage.onTuoRen, tuoren);
				break;
			case 10011:
				notify2UIThread(YYMessage.ChannelMessage.onChInfo,
						(SessEvent.ETGetChInfoKeyVal) ev);
				break;

			case 10012:
				notify2UIThread(YYMessage.ChannelMessage.onUInfo,
						(SessEvent.ETSessUInfo) ev);
				break;

			case 10013:
				notify2UIThread(YYMessage.ChannelMessage.onUInfoPage,
						(SessEvent.ETSessUInfoPage) ev);
				break;

			case 10016:
				SessEvent.ETSessKickoff kick = (SessEvent.ETSessKickoff) ev;
				notify2UIThread(YYMessage.ChannelMessage.onKickoff, kick);
				YLog.debug("LORLATOR", "get sess kickoff uid"+kick.uid + " sid"+kick.sid
						+ " amdin" + kick.admin 
						+ " toCh" + kick.toCh + " reason"+ new String(kick.reason));
				break;
			case 10017:
				SessEvent.ETSessMultiKick multiKick = (SessEvent.ETSessMultiKick)ev;
				YLog.info("LORLATOR", "ETSessMultiKick" + " sid=" + multiKick.mSid + " context=" +
						multiKick.mKickContext);
				notify2UIThread(YYMessage.ChannelMessage.onMultiKick,
						(SessEvent.ETSessMultiKick)ev);
				break;
			case 10018:
				SessEvent.ETSessMultiKickNtf multiKickNtf = (SessEvent.ETSessMultiKickNtf)ev;
				YLog.info("LORLATOR", "ETSessMultiKickNtf"
						+ " uid=" + multiKickNtf.mUid
						+ " sid=" + multiKickNtf.mSid
						+ " toCh=" + multiKickNtf.mToCh
						+ " reason=" + new String(multiKickNtf.mReason));
				notify2UIThread(YYMessage.ChannelMessage.onMultiKickNtf,
						(SessEvent.ETSessMultiKickNtf)ev);
				break;
			case 10015:
				SessEvent.ETGetSubChInfoKeyVal subChInfo = (SessEvent.ETGetSubChInfoKeyVal) ev;
				// Reading chInfos.length for the log means a null chInfos array throws here,
				// before any handler is notified.
				YLog.info("LORLATOR", "kelvin onGetSubChInfo subCh size=" + subChInfo.chInfos.length);
				notify2UIThread(YYMessage.ChannelMessage.onSubChInfo, subChInfo);
				break;

			case 10040:
				notify2UIThread(YYMessage.ChannelMessage.onUserChatCtrl,
						(SessEvent.ETSessUserChatCtrl) ev);
				break;

			case 10041:
				notify2UIThread(YYMessage.ChannelMessage.onDisableVoiceText,
						(SessEvent.ETSessDisableVoiceText) ev);
				break;

			case 10042:
				notify2UIThread(YYMessage.ChannelMessage.onSetChannelText,
						(SessEvent.ETSessSetChannelText) ev);
				break;

			case 10043:
				notify2UIThread(YYMessage.ChannelMessage.onSetUserSpeakable,
						(SessEvent.ETSessSetUserSpeakable) ev);
				break;

			case 10044:
				notify2UIThread(YYMessage.ChannelMessage.onUpdateChanelMember,
						(SessEvent.ETSessUpdateChanelMember) ev);
				break;

			case 10045:
				notify2UIThread(YYMessage.ChannelMessage.onChannelRolers,
						(SessEvent.ETSessChannelRolers) ev);
				break;

			case 10046:
				notify2UIThread(YYMessage.ChannelMessage.onOneChat,
						(SessEvent.ETOneChatText) ev);
				break;

			case 10047:
				notify2UIThread(YYMessage.ChannelMessage.onOneChatAuth,
						(SessEvent.ETOneChatAuth) ev);
				break;

			case 39:
				notify2UIThread(YYMessage.ChannelMessage.onChangeFolder,
						(SessEvent.ETChangeFolderRes) ev);
				break;

			case 10048:
				notify2UIThread(YYMessage.ChannelMessage.onAdminList,
						(SessEvent.ETAdminList) ev);
				break;
			case 10049:
				notify2UIThread(YYMessage.ChannelMessage.onUpdateChInfoFail,
						(SessEvent.EUpdateChInfo) ev);
				break;
			case 10050:
				notify2UIThread(YYMessage.ChannelMessage.onKickToSubChannel,
						(SessEvent.EKickToSubChannel) ev);
				break;
			case 10051:
				notify2UIThread(YYMessage.ChannelMessage.onKickOffChannel,
						(SessEvent.EKickOffChannel) ev);
				break;
			case 10052:
				notify2UIThread(YYMessage.ChannelMessage.onRequestOperRes,
						(SessEvent.ERequestOperRes) ev);
				break;
			case 10053:
				notify2UIThread(YYMessage.ChannelMessage.onRecvImg,
						(SessEvent.ERecvImg) ev);
				break;
			case 10054:
				notify2UIThread(YYMessage.ChannelMessage.onPushOnlineUser,
						(SessEvent.ETPushOnlineUser) ev);
				break;
			case 10055:
				notify2UIThread(YYMessage.ChannelMessage.onAddSubChannel, (SessEvent.ETAddSubChannel) ev);
				break;
			case 10056:
				notify2UIThread(YYMessage.ChannelMessage.onRemoveSubChannel, (SessEvent.ETRemoveSubChannel) ev);
				break;
			case 10057:
				notify2UIThread(YYMessage.ChannelMessage.onPushChannelAdmin, (SessEvent.ETPushChannelAdmin) ev);
				break;
			case 10058:
				notify2UIThread(YYMessage.ChannelMessage.onSubChAdminList, (SessEvent.ETSubChAdminList) ev);
				break;
			case 10059:
				notify2UIThread(YYMessage.ChannelMessage.onSubChDisableInfo, (SessEvent.ETGetSubChannelDisableInfoRes) ev);
				break;
			case 10060:
				notify2UIThread(YYMessage.ChannelMessage.onGetUserPermRes,
						(SessEvent.ETSessGetUserPermRes) ev);
				break;
			case 10061:
				notify2UIThread(YYMessage.ChannelMessage.onUpdateUserPerm, (SessEvent.ETSessUpdateUserPerm) ev);
				break;
			case 10030:
				notify2UIThread(YYMessage.ChannelMessage.onTextChatSvcResultRes,
						(SessEvent.ETTextChatSvcResultRes) ev);
				break;
			case 10032:
				notify2UIThread(YYMessage.ChannelMessage.onUserInfoChanged,
						(SessEvent.ETSessPInfoChanged) ev);
				break;
			default:
				break;
			}
		} else if (ev.modType() == 3) {
			// Report ids are 30000 plus the event type (4 gives onTimeout 30004, 7 gives
			// onUserActiveStats 30007).
			switch (ev.eventType()) {
			case 1: {
				ReportEvent.ETCrashSig event = (ReportEvent.ETCrashSig) ev;
				// Cases 1 and 3 forward only signal or status, so the handler's payload array
				// holds that value rather than the event.
				notify2UIThread(YYMessage.ReportMessage.onCrash, event.signal);
				YLog.info("LORLATOR", "ETREPORT_CRASH_SIG" + " signal=" + event.signal);
			}
				break;
			case 3: {
				ReportEvent.ETStatus event = (ReportEvent.ETStatus) ev;
				notify2UIThread(YYMessage.ReportMessage.onStatus, event.status);
				YLog.info("LORLATOR", "ETREPORT_STATUS" + " status=" + event.status);
			}
				break;
			case 4:
				ReportEvent.ETReportTimeout timeout = (ReportEvent.ETReportTimeout)ev;
				notify2UIThread(YYMessage.ReportMessage.onTimeout, timeout);
				YLog.info("LORLATOR", "ETREPORT_PROTO_TO" + " context=" + timeout.context);
				break;
			case 6:
				ReportEvent.ETReportLinkNotReady notReady = (ReportEvent.ETReportLinkNotReady)ev;
				// This uses the one-argument overload, so msg.obj is null and no data from the
				// event reaches the handlers.
				notify2UIThread(YYMessage.ReportMessage.onLinkNotReady);
				YLog.info("LORLATOR", "ETREPORT_LINK_NOT_READY");
				break;
			case 7:
				notify2UIThread(YYMessage.ReportMessage.onUserActiveStats,
						(ReportEvent.ETReportUserActiveStats)ev);
				YLog.info("LORLATOR", "onUserActiveStats");
				break;
			default:
				break;
			}
		} else if (ev.modType() == 4) {
			// Service ids do not always equal the event type. Type 1 gives onSvcData 1 and type 5
			// gives onOperateRes 5, but type 4 gives onChannelState 3.
			switch (ev.eventType()) {
			case 4:
				notify2UIThread(YYMessage.SvcMessage.onChannelState, (SvcEvent.ETSvcChannelState) ev);
				break;
			case 1:
				notify2UIThread(YYMessage.SvcMessage.onSvcData, (SvcEvent.ETSvcData) ev);
				break;
			case 5:
				notify2UIThread(YYMessage.SvcMessage.onOperateRes, (SvcEvent.ETSvcOperateRes) ev);
				break;
			default:
				break;
			}
		}
	}
}
