/*
 * Turns raw login-module messages into typed LoginEvent objects and delivers them. LoginImpl
 * passes each message to onEvent, which picks a handler by the sname value. Most handlers build
 * the matching event, fill it from the bytes with unmarshall or unmarshal, and hand it to
 * LoginImpl.sendEvent, which passes it to every registered watcher. Some messages also go to the
 * media module through IProtoMgr.instance().getMedia(), either as the original bytes or
 * re-marshalled after local changes. A few handlers do their own work instead, such as storing
 * credentials in UAuth or firing an HTTP GET on the shared ProtoThreadPool.
 */
package com.bratevik.login;

import com.duowan.mobile.uauth.UAuth;
import com.duowan.mobile.utils.YLog;
import com.bratevik.base.ProtoThreadPool;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginEvent;

import java.net.HttpURLConnection;
import java.net.URL;

public class LoginEventHandler {
    /**
     * Owner that receives every decoded event through sendEvent and gives onLoginRes access to
     * mProtoMgr. It is set once in the constructor, and the handlers use it without any null
     * check.
     */
    private LoginImpl mLogin;

    public LoginEventHandler(LoginImpl login) {
        mLogin = login;
    }

    /**
     * Chooses a handler by sname alone, and passes uri along unchanged to the handlers that
     * forward to media. An sname with no matching case is dropped silently. For example, sname 33
     * decodes ETLoginAuth2Res, forwards the raw bytes to media, then notifies watchers, while 999
     * and 10004 go only to media, so no watcher sees them.
     */
    public void onEvent(int uri, int sname, byte[] data) {
        switch (sname) {
            case 1:
                onLoginRes(uri, sname, data);
                break;
            case 2:
                onLogout(data);
                break;
            case 3:
                onAuthUpdate(data);
                break;
            case 5:
                onSendHttpData(data);
                break;
            case 8:
                onRecvSvcData(data);
                break;
            case 12:
                onSyncList(data);
                break;
            case 10002:
                onTransmitData(uri, sname, data);
                break;
            case 11:
                onGetMyInfo(data);
                break;
            case 29:
                onGetMyInfoAnonym(data);
                break;
            case 1000:
                onDbgData(data);
                break;
            case 14:
                onLoginPicCode(data);
                break;
            case 25:
                onRefreshPicCode(data);
                break;
            case 26:
                onDynamicToken(data);
                break;
            case 27:
                onDynamicTokenErr(data);
                break;
            case 28:
                onSmsCodeRes(data);
                break;
            case 15:
                onIMUInfo(data);
                break;
            case 16:
                onUInfoModRes(data);
                break;
            case 17:
                onAddSListRes(data);
                break;
            case 20:
                onLinkConnErr(data);
                break;
            case 19:
                onLoginKickoff(data);
                break;
            case 18:
                onRemoveSListRes(data);
                break;
            case 22:
                onMultiReqChannelInfoRes(data);
                break;
            case 23:
                onLeaveGuildRes(data);
                break;
            case 30:
                onAnonymLoginRes(data);
                break;
            case 31:
                onGetMyChanListRes(data);
                break;
            case 13:
                onUserLogo(data);
                break;
            case 7:
                onDCChanged(data);
                break;
            case 10005:
                onPingSdkWithDataBinRes(uri, sname, data);
                break;
            case 10006:
                onReportApRtt(uri, sname, data);
                break;
            // Cases 32 to 34 decode inline, and the braces give each block its own evt, so the
            // repeated variable name does not clash.
            case 32: {
                LoginEvent.ETLoginAuth2GetSMSRes evt = new LoginEvent.ETLoginAuth2GetSMSRes();
                evt.unmarshal(data);
                mLogin.sendEvent(evt);
            }
            break;
            case 33: {
                LoginEvent.ETLoginAuth2Res evt = new LoginEvent.ETLoginAuth2Res();
                evt.unmarshal(data);
                // Media receives the original bytes, not a re-marshalled event, and receives them
                // before any watcher runs.
                IProtoMgr.instance().getMedia().onSignal2MediaEvent(uri, sname, data);
                mLogin.sendEvent(evt);
                YLog.info("LORLATOR", "handle login auth2 response");
            }
            break;
            case 34: {
                LoginEvent.ETLoginAuth2RefreshPicCodeRes evt = new LoginEvent.ETLoginAuth2RefreshPicCodeRes();
                evt.unmarshal(data);
                mLogin.sendEvent(evt);
            }
            break;
            // these are only forwarded to the media module
            case 999:
            case 10004:
                IProtoMgr.instance().getMedia().onSignal2MediaEvent(uri, sname, data);
                break;
            case 10007:
                onRegCheckUserExistRes(uri, sname, data);
                break;
            case 10008:
                onRegRequestSmsRes(uri, sname, data);
                break;
            case 10009:
                onRegVerifySmsRes(uri, sname, data);
                break;
            case 10010:
                onRegRegistorRes(uri, sname, data);
                break;
        }
    }

    private void onUserLogo(byte[] data) {
        LoginEvent.ETUInfoLogo event = new LoginEvent.ETUInfoLogo();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    private void onDCChanged(byte[] data) {
        LoginEvent.LoginDCChanged event = new LoginEvent.LoginDCChanged();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    /**
     * Only a rescode of 200 loads LoginData, reports user activity and forwards to media; any
     * other code skips all three. Anonymous results are then returned early whatever the rescode,
     * so watchers never receive a LoginResEvent with isAnonymous set. For example, rescode 200
     * with isAnonymous true loads the data, reports stats with true and notifies media, but sends
     * no event.
     */
    public void onLoginRes(int uri, int sname, byte[] data) {
        LoginEvent.LoginResEvent event = new LoginEvent.LoginResEvent();
        event.unmarshall(data);

        if (event.rescode == 200) {
            LoginData.getInstance().load();
            mLogin.mProtoMgr.getReport().notifyUserActiveStats(event.isAnonymous);
            IProtoMgr.instance().getMedia().onSignal2MediaEvent(uri, sname, data);
        }
        YLog.info("LORLATOR", "loginImpl logineventHandler isAnony=" + event.isAnonymous);
        if (event.isAnonymous) {
            return;
        }
        mLogin.sendEvent(event);
    }

    public void onAnonymLoginRes(byte[] data) {
        LoginEvent.AnonymLoginResEvent event = new LoginEvent.AnonymLoginResEvent();
        event.unmarshall(data);

        mLogin.sendEvent(event);
    }

    public void onLogout(byte[] data) {
        LoginEvent.ETLogout et = new LoginEvent.ETLogout();
        et.unmarshall(data);
        mLogin.sendEvent(et);
    }

    public void onLoginKickoff(byte[] data) {
        LoginEvent.ETLoginKickoff et = new LoginEvent.ETLoginKickoff();
        et.unmarshall(data);
        mLogin.sendEvent(et);
    }

    /**
     * The raw bytes go to media before decoding, so media has already received them even if
     * unmarshal throws.
     */
    public void onTransmitData(int uri, int sname, byte[] data) {
        IProtoMgr.instance().getMedia().onSignal2MediaEvent(uri, sname, data);
        LoginEvent.ETLoginTransmitData et = new LoginEvent.ETLoginTransmitData();
        et.unmarshal(data);
        mLogin.sendEvent(et);
    }

    public void onLinkConnErr(byte[] data) {
        LoginEvent.ETLoginLinkConnErr et = new LoginEvent.ETLoginLinkConnErr();
        et.unmarshall(data);
        mLogin.sendEvent(et);
    }

    /**
     * Notifies no watcher. Instead it replaces the stored UAuth data with the passport, password
     * and ticket from the message, and clearData runs first so nothing from earlier data is left
     * beside the new ticket.
     */
    public void onAuthUpdate(byte[] data) {
        LoginEvent.LoginUauthUpdate event = new LoginEvent.LoginUauthUpdate();
        event.unmarshall(data);

        UAuth.clearData();
        // new String(byte[]) decodes passport and passwd with the platform default charset, and
        // ticket is passed on as received.
        UAuth.setTicket(new String(event.passport), new String(event.passwd), event.ticket);
    }

    /**
     * Decodes on the calling thread, then runs the request on ProtoThreadPool so the caller is not
     * blocked by network I/O. event is final so the anonymous Runnable can capture it.
     */
    public void onSendHttpData(byte[] data) {
        final LoginEvent.LoginSendHttpData event = new LoginEvent.LoginSendHttpData();
        event.unmarshall(data);
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // The URL is url, then a literal '?', then data, each decoded with the default
                    // charset. data is appended as given, so it must already be in query-string
                    // form; for example, url 'x/y' and data 'a=1' give 'x/y?a=1'.
                    URL url = new URL(new String(event.url) + "?" + new String(event.data));
                    conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 5000 ms, so a stalled server holds a pool thread for at
                    // most about 5 seconds in each phase.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Opening the input stream is what sends the request. The response body is
                    // never read and no result is reported, so the call only fires the request.
                    conn.getInputStream();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        });
    }

    public void onRecvSvcData(byte[] data) {
        LoginEvent.LoginSvcData event = new LoginEvent.LoginSvcData();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    /**
     * onGetUserInfo and onGetUInfoKeyVal have no case in onEvent, so they run only when something
     * calls them directly.
     */
    public void onGetUserInfo(byte[] data) {
        LoginEvent.ETUserInfoRes event = new LoginEvent.ETUserInfoRes();
        event.unmarshall(data);

        mLogin.sendEvent(event);
    }

    public void onGetUInfoKeyVal(byte[] data) {
        LoginEvent.ETUInfoKeyVal event = new LoginEvent.ETUInfoKeyVal();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    /**
     * 获得我的信息
     */
    public void onGetMyInfo(byte[] data) {
        LoginEvent.ETMyInfo event = new LoginEvent.ETMyInfo();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    public void onGetMyInfoAnonym(byte[] data) {
        LoginEvent.ETMyInfoAnonym event = new LoginEvent.ETMyInfoAnonym();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    public void onDbgData(byte[] data) {
        LoginEvent.ETDebugStatus event = new LoginEvent.ETDebugStatus();
        event.unmarshal(data);
        mLogin.sendEvent(event);
    }

    public void onSyncList(byte[] data) {
        LoginEvent.ETListKeyVal event = new LoginEvent.ETListKeyVal();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    public void onLoginPicCode(byte[] data) {
        LoginEvent.ETPicCode event = new LoginEvent.ETPicCode();
        event.unmarshal(data);
        mLogin.sendEvent(event);
    }

    public void onRefreshPicCode(byte[] data) {
        LoginEvent.ETRefreshPicCode event = new LoginEvent.ETRefreshPicCode();
        event.unmarshal(data);
        mLogin.sendEvent(event);
    }

    public void onDynamicToken(byte[] data) {
        LoginEvent.ETDynamicToken event = new LoginEvent.ETDynamicToken();
        event.unmarshal(data);
        mLogin.sendEvent(event);
    }

    public void onDynamicTokenErr(byte[] data) {
        LoginEvent.ETDynamicTokenErr event = new LoginEvent.ETDynamicTokenErr();
        event.unmarshal(data);
        mLogin.sendEvent(event);
    }

    public void onSmsCodeRes(byte[] data) {
        LoginEvent.ETSmsCodeRes res = new LoginEvent.ETSmsCodeRes();
        res.unmarshal(data);
        mLogin.sendEvent(res);
    }

    public void onIMUInfo(byte[] data) {
        LoginEvent.ETIMUInfoKeyVal event = new LoginEvent.ETIMUInfoKeyVal();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    // / ModUInfoReq的应答id
    public void onUInfoModRes(byte[] data) {
        LoginEvent.ETUInfoModRes event = new LoginEvent.ETUInfoModRes();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    // /添加联系人应答id
    public void onAddSListRes(byte[] data) {
        LoginEvent.ETAddSListRes event = new LoginEvent.ETAddSListRes();
        event.unmarshall(data);
        mLogin.sendEvent(event);

    }

    public void onRemoveSListRes(byte[] data) {
        LoginEvent.ETRemoveSListRes event = new LoginEvent.ETRemoveSListRes();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    public void onMultiReqChannelInfoRes(byte[] data) {
        LoginEvent.ETMultiReqChannelInfoRes event = new LoginEvent.ETMultiReqChannelInfoRes();
        event.unmarshal(data);
        mLogin.sendEvent(event);
    }

    public void onLeaveGuildRes(byte[] data) {
        LoginEvent.ETLeaveGuildRes event = new LoginEvent.ETLeaveGuildRes();
        event.unmarshal(data);
        mLogin.sendEvent(event);
    }

    public void onGetMyChanListRes(byte[] data) {
        LoginEvent.ETMyChanList event = new LoginEvent.ETMyChanList();
        event.unmarshall(data);
        mLogin.sendEvent(event);
    }

    /**
     * Sets resTime from the local wall clock after decoding, so both watchers and media get the
     * arrival time next to reqTime and cppRecvTime. Watchers are notified first. Media then
     * receives et re-marshalled instead of the original bytes, which is why it sees the added
     * resTime.
     */
    private void onPingSdkWithDataBinRes(int uri, int sname, byte[] data) {
        LoginEvent.ETLoginPingSdkWithDataBinRes et = new LoginEvent.ETLoginPingSdkWithDataBinRes();
        et.unmarshall(data);
        et.resTime = System.currentTimeMillis();
        // binData may be null after decoding; the log then shows a length of 0 instead of
        // throwing.
        YLog.info(
            "LORLATOR",
            "LoginEventHandler::onPingSdkWithDataBinRes: reqTime:" + et.reqTime + ", cppRecvTime:"
            + et.cppRecvTime + ", resTime:" + et.resTime + ", data len:"
            + (et.binData == null ? 0 : et.binData.length));
        mLogin.sendEvent(et);
        IProtoMgr.instance().getMedia().onSignal2MediaEvent(uri, sname, et.marshall());
    }

    /**
     * Nothing is changed before marshall, yet media still receives a re-encoding of the decoded
     * event rather than the raw bytes, and only after watchers have been notified.
     */
    private void onReportApRtt(int uri, int sname, byte[] data) {
        LoginEvent.ETLoginReportApRtt et = new LoginEvent.ETLoginReportApRtt();
        et.unmarshall(data);
        mLogin.sendEvent(et);
        IProtoMgr.instance().getMedia().onSignal2MediaEvent(uri, sname, et.marshall());
    }

    /**
     * The four registration handlers accept uri and sname but use only data. They decode the
     * message and notify watchers without involving media.
     */
    private void onRegCheckUserExistRes(int uri, int sname, byte[] data) {
        LoginEvent.ETLoginRegCheckUserExistRes et = new LoginEvent.ETLoginRegCheckUserExistRes();
        et.unmarshall(data);
        mLogin.sendEvent(et);
    }

    private void onRegRequestSmsRes(int uri, int sname, byte[] data) {
        LoginEvent.ETLoginRegRequestSmsRes et = new LoginEvent.ETLoginRegRequestSmsRes();
        et.unmarshall(data);
        mLogin.sendEvent(et);
    }

    private void onRegVerifySmsRes(int uri, int sname, byte[] data) {
        LoginEvent.ETLoginRegVerifySmsRes et = new LoginEvent.ETLoginRegVerifySmsRes();
        et.unmarshall(data);
        mLogin.sendEvent(et);
    }

    private void onRegRegistorRes(int uri, int sname, byte[] data) {
        LoginEvent.ETLoginRegRegistorRes et = new LoginEvent.ETLoginRegRegistorRes();
        et.unmarshall(data);
        mLogin.sendEvent(et);
    }
}
