/*
 * Decodes session-range payloads by uri into SessEvent objects and passes each to
 * SessionImpl.sendEvent. A few handlers first update the session, rebinding its root sid and asid
 * or setting its sub sid, and several also hand the untouched payload to the media module through
 * IProtoMgr.instance().getMedia().onSignal2MediaEvent, so media sees the same bytes the decoder
 * saw. Mic events are not dispatched here but handed to a SessMicEventHelper built over the same
 * session. Unknown uris are dropped, and the range is used only when forwarding to media.
 */
package com.bratevik.sess;

import com.duowan.mobile.utils.YLog;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;

import java.util.ArrayList;
import java.util.List;

public class SessEventHandler {
    /**
     * Session whose state the join, folder-change and tuoRen handlers update and through which
     * decoded events are dispatched.
     */
    SessionImpl mSess;
    /**
     * Built over the same session in the constructor; receives every uri 10002 payload.
     */
    SessMicEventHelper mMicEvtHelper;

    public SessEventHandler(SessionImpl sess) {
        mSess = sess;
        mMicEvtHelper = new SessMicEventHelper(sess);
    }

    /**
     * The switch keys on uri alone; range is only threaded into the handlers that forward to
     * media, and each case breaks, so case order does not matter.
     */
    public void onEvent(int range, int uri, byte[] payload) {
        switch (uri) {
            case 10001:
                onJoinChannelRes(range, uri, payload);
                break;
            case 39:
                onChangeFolderRes(range, uri, payload);
                break;
            case 10031:
                onGetRawProtoInfo(range, uri, payload);
                break;
            case 10002:
                onMicEvent(payload);
                break;
            case 35:
                onGetChannelInfo(payload);
                break;
            case 3:
                onText(payload);
                break;
            case 10030:
                onTextChatSvcResultRes(payload);
                break;
            case 36:
                onRecvSvcData(payload);
                break;
            case 10006:
                onlineStat(payload);
                break;
            case 10012:
                onGetUInfo(payload);
                break;
            case 10013:
                onGetUInfoPage(payload);
                break;
            case 10032:
                onSessPInfoChanged(payload);
                break;
            case 10014:
                onTuoRen(range, uri, payload);
                break;
            case 10011:
                onGetChInfoKeyVal(payload);
                break;
            case 10015:
                onGetSubChInfo(payload);
                break;
            case 10016:
                onSessKickoff(range, uri, payload);
                break;
            case 10040:
                onSessUserChatCtrl(payload);
                break;
            case 10041:
                onSessDisableVoiceText(payload);
                break;
            case 10042:
                onSessSetChannelText(payload);
                break;
            case 10043:
                onSessSetUserSpeakable(payload);
                break;
            case 10017:
                onSessMultiKick(payload);
                break;
            case 10044:
                onUpdateChanelMember(payload);
                break;
            case 10045:
                onChannelRolers(payload);
                break;
            case 10046:
                onOneChatText(payload);
                break;
            case 10049:
                onUpdateChannelInfoFail(payload);
                break;
            case 10047:
                onOneChatAuth(payload);
                break;
            case 10048:
                onAdminList(payload);
                break;
            case 10050:
                onKickToSubChannel(payload);
                break;
            case 10051:
                onKickOffChannel(payload);
                break;
            case 10052:
                onRequestOperRes(payload);
                break;
            case 10018:
                onSessMultiKickNtf(payload);
                break;
            case 10053:
                onRecvImg(payload);
                break;
            case 10054:
                onPushChannelUser(payload);
                break;
            case 10057:
                onPushChannelAdmin(payload);
                break;
            case 10055:
                onAddSubChannel(payload);
                break;
            case 10056:
                onRemoveSubChannel(payload);
                break;
            // Uri 10007 is only logged; no event is decoded or dispatched.
            case 10007:
                YLog.info("proto", "rev app add");
                break;
            case 10058:
                onSubChAdminList(payload);
                break;
            case 10059:
                onSuChDisableInfo(payload);
                break;
            case 10061:
                onUpdateUserPerm(payload);
                break;
            case 10060:
                onGetUserPermRes(payload);
                break;
            // Any uri not listed is ignored without logging.
            default:
                break;
        }
    }

    /**
     * On success the session is rebound before anything else; media receives the payload whether
     * or not the join succeeded, and watchers get the event last.
     */
    public void onJoinChannelRes(int range, int uri, byte[] payload) {
        SessEvent.ETSessJoinRes res = new SessEvent.ETSessJoinRes();
        res.unmarshall(payload);
        // A failed join leaves the session's root sid, asid and sub sid as they were.
        if (res.mSuccess) {
            mSess.rebind(res.mRootSid, res.mAsid);
            mSess.setSubSid(res.mSubSid);
        }
        IProtoMgr.instance().getMedia().onSignal2MediaEvent(range, uri, payload);
        mSess.sendEvent(res);
    }

    public void onChangeFolderRes(int range, int uri, byte[] payload) {
        SessEvent.ETChangeFolderRes res = new SessEvent.ETChangeFolderRes();
        res.unmarshall(payload);

        // Only result code 200 moves the session to res.mSid and tells media; for any other code,
        // say 403, state and media are untouched but the event is still dispatched, so watchers
        // still see the result.
        if (res.mRes == 200) {
            mSess.setSubSid(res.mSid);
            IProtoMgr.instance().getMedia().onSignal2MediaEvent(range, uri, payload);
        }
        mSess.sendEvent(res);
    }

    private List<Integer> toListInteger(short[] sarr) {
        List<Integer> ret = new ArrayList<>();
        for (short s : sarr) {
            ret.add(Integer.valueOf(s));
        }
        return ret;
    }

    /**
     * Every raw proto packet is mirrored to media before the decoded packet is dispatched; nothing
     * in the session changes.
     */
    public void onGetRawProtoInfo(int range, int uri, byte[] payload) {
        SessEvent.ETSessProtoPacket packet = new SessEvent.ETSessProtoPacket();
        packet.unmarshall(payload);
        IProtoMgr.instance().getMedia().onSignal2MediaEvent(range, uri, payload);
        mSess.sendEvent(packet);
    }

    public void onMicEvent(byte[] payload) {
        SessMicEvent.ETSessMic evt = new SessMicEvent.ETSessMic();
        // The payload is decoded only to read its mic event type; the helper gets the original
        // bytes, not evt, so any further decoding happens there.
        evt.unmarshall(payload);
        mMicEvtHelper.handle(evt.micEvtType(), payload);
    }

    /**
     * Pass-through handlers like this one decode into a fresh event object per call and change no
     * session state.
     */
    public void onGetChannelInfo(byte[] payload) {
        SessEvent.ETonChannelInfo evt = new SessEvent.ETonChannelInfo();
        evt.unmarshall(payload);

        mSess.sendEvent(evt);
    }

    public void onRecvSvcData(byte[] payload) {
        SessEvent.ETSessSvcData evt = new SessEvent.ETSessSvcData();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onText(byte[] payload) {
        SessEvent.ETSessOnText text = new SessEvent.ETSessOnText();
        text.unmarshall(payload);
        mSess.sendEvent(text);
    }

    public void onTextChatSvcResultRes(byte[] payload) {
        SessEvent.ETTextChatSvcResultRes evt = new SessEvent.ETTextChatSvcResultRes();
        evt.unmarshall(payload);

        mSess.sendEvent(evt);
    }

    /**
     * The online count is dispatched as decoded and not stored on the session.
     */
    public void onlineStat(byte[] payload) {
        SessEvent.ETSessOnlineCount count = new SessEvent.ETSessOnlineCount();
        count.unmarshall(payload);
        mSess.sendEvent(count);
    }

    /**
     * Key/value channel info is decoded into its own event type; sub channel info under uri 10015
     * uses a separate type.
     */
    public void onGetChInfoKeyVal(byte[] payload) {
        SessEvent.ETGetChInfoKeyVal evt = new SessEvent.ETGetChInfoKeyVal();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onGetUInfo(byte[] payload) {
        SessEvent.ETSessUInfo info = new SessEvent.ETSessUInfo();
        info.unmarshall(payload);
        mSess.sendEvent(info);
    }

    public void onGetUInfoPage(byte[] payload) {
        SessEvent.ETSessUInfoPage page = new SessEvent.ETSessUInfoPage();
        page.unmarshall(payload);
        mSess.sendEvent(page);
    }

    public void onSessPInfoChanged(byte[] payload) {
        SessEvent.ETSessPInfoChanged chg = new SessEvent.ETSessPInfoChanged();
        chg.unmarshall(payload);
        mSess.sendEvent(chg);
    }

    public void onTuoRen(int range, int uri, byte[] payload) {
        SessEvent.ETSessTuoRen tr = new SessEvent.ETSessTuoRen();
        tr.unmarshall(payload);
        // The sub sid is set from tr.pid with no result check, before media and watchers are told.
        mSess.setSubSid(tr.pid);
        IProtoMgr.instance().getMedia().onSignal2MediaEvent(range, uri, payload);
        mSess.sendEvent(tr);
    }

    public void onGetSubChInfo(byte[] payload) {
        SessEvent.ETGetSubChInfoKeyVal info = new SessEvent.ETGetSubChInfoKeyVal();
        info.unmarshall(payload);

        mSess.sendEvent(info);
    }

    public void onSessKickoff(int range, int uri, byte[] payload) {
        SessEvent.ETSessKickoff kickoff = new SessEvent.ETSessKickoff();
        kickoff.unmarshall(payload);
        // Watchers are notified before media here, the reverse of the join, folder and tuoRen
        // handlers.
        mSess.sendEvent(kickoff);
        IProtoMgr.instance().getMedia().onSignal2MediaEvent(range, uri, payload);
    }

    /**
     * Neither multi-kick handler forwards to media or touches the session, unlike onSessKickoff.
     */
    public void onSessMultiKick(byte[] payload) {
        SessEvent.ETSessMultiKick kickoff = new SessEvent.ETSessMultiKick();
        kickoff.unmarshall(payload);
        mSess.sendEvent(kickoff);
    }

    public void onSessMultiKickNtf(byte[] payload) {
        SessEvent.ETSessMultiKickNtf kickoff = new SessEvent.ETSessMultiKickNtf();
        kickoff.unmarshall(payload);
        mSess.sendEvent(kickoff);
    }

    public void onSessUserChatCtrl(byte[] payload) {
        SessEvent.ETSessUserChatCtrl evt = new SessEvent.ETSessUserChatCtrl();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onSessDisableVoiceText(byte[] payload) {
        SessEvent.ETSessDisableVoiceText evt = new SessEvent.ETSessDisableVoiceText();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onSessSetChannelText(byte[] payload) {
        SessEvent.ETSessSetChannelText evt = new SessEvent.ETSessSetChannelText();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onSessSetUserSpeakable(byte[] payload) {
        SessEvent.ETSessSetUserSpeakable evt = new SessEvent.ETSessSetUserSpeakable();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * A member update is only dispatched; this handler keeps no member list of its own.
     */
    public void onUpdateChanelMember(byte[] payload) {
        SessEvent.ETSessUpdateChanelMember evt = new SessEvent.ETSessUpdateChanelMember();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onChannelRolers(byte[] payload) {
        SessEvent.ETSessChannelRolers evt = new SessEvent.ETSessChannelRolers();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * One-chat text and auth events take the same dispatch path as channel text, with no extra
     * checks.
     */
    public void onOneChatText(byte[] payload) {
        SessEvent.ETOneChatText evt = new SessEvent.ETOneChatText();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onOneChatAuth(byte[] payload) {
        SessEvent.ETOneChatAuth evt = new SessEvent.ETOneChatAuth();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onAdminList(byte[] payload) {
        SessEvent.ETAdminList evt = new SessEvent.ETAdminList();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * Forwards the raw payload to media with range and uri unchanged; the handlers above make the
     * same call inline rather than through this method.
     */
    public void onSignal2MediaEvent(int range, int uri, byte[] payload) {
        IProtoMgr.instance().getMedia().onSignal2MediaEvent(range, uri, payload);
    }

    /**
     * A failed channel-info update arrives as its own uri 10049 and is only dispatched; nothing is
     * rolled back here.
     */
    public void onUpdateChannelInfoFail(byte[] payload) {
        SessEvent.EUpdateChInfo evt = new SessEvent.EUpdateChInfo();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * Leaves the session's sub sid untouched, unlike onTuoRen and onChangeFolderRes; only watchers
     * are told.
     */
    public void onKickToSubChannel(byte[] payload) {
        SessEvent.EKickToSubChannel evt = new SessEvent.EKickToSubChannel();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * Like onSessMultiKick, this kick-off notice is dispatched without reaching media.
     */
    public void onKickOffChannel(byte[] payload) {
        SessEvent.EKickOffChannel evt = new SessEvent.EKickOffChannel();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onRequestOperRes(byte[] payload) {
        SessEvent.ERequestOperRes evt = new SessEvent.ERequestOperRes();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onRecvImg(byte[] payload) {
        SessEvent.ERecvImg evt = new SessEvent.ERecvImg();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * Pushed online users and admins are dispatched one payload at a time; nothing is cached here.
     */
    public void onPushChannelUser(byte[] payload) {
        SessEvent.ETPushOnlineUser evt = new SessEvent.ETPushOnlineUser();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onPushChannelAdmin(byte[] payload) {
        SessEvent.ETPushChannelAdmin evt = new SessEvent.ETPushChannelAdmin();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * Adding or removing a sub channel changes no session field; watchers receive the decoded
     * event.
     */
    public void onAddSubChannel(byte[] payload) {
        SessEvent.ETAddSubChannel evt = new SessEvent.ETAddSubChannel();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onRemoveSubChannel(byte[] payload) {
        SessEvent.ETRemoveSubChannel evt = new SessEvent.ETRemoveSubChannel();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * Sub-channel admin lists and disable info are dispatched as decoded, with no merge into
     * existing state.
     */
    public void onSubChAdminList(byte[] payload) {
        SessEvent.ETSubChAdminList evt = new SessEvent.ETSubChAdminList();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    public void onSuChDisableInfo(byte[] payload) {
        SessEvent.ETGetSubChannelDisableInfoRes evt = new SessEvent.ETGetSubChannelDisableInfoRes();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * Private, so reachable only from onEvent with uri 10060; it only dispatches.
     */
    private void onGetUserPermRes(byte[] payload) {
        SessEvent.ETSessGetUserPermRes evt = new SessEvent.ETSessGetUserPermRes();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }

    /**
     * Reached only from onEvent with uri 10061; the permission change is not applied to the
     * session here.
     */
    private void onUpdateUserPerm(byte[] payload) {
        SessEvent.ETSessUpdateUserPerm evt = new SessEvent.ETSessUpdateUserPerm();
        evt.unmarshall(payload);
        mSess.sendEvent(evt);
    }
}
