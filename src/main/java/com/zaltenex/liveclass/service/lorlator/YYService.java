/*
 * Wraps an SDK reached through IProtoMgr.instance(). init sets up the SDK and its media options,
 * then builds a YYHandler whose annotated methods receive login, session and service events
 * through handlerMgr and pass them on to every registered YYListener. Callers go in this order:
 * init, then login or loginWithToken, then joinChannel, then queryChannelInfo (which starts a
 * heartbeat), and finally leaveChannel, logout or release. The callbacks share state: myUid, set
 * by the user-info event, filters kick and drag events, and kickContext, saved from a multi-kick
 * prompt, lets joinChannelWithMultiKick rejoin the channelId and subChannelId stored by
 * joinChannel.
 */
package com.zaltenex.liveclass.service.lorlator;

import android.content.Context;
import android.util.SparseArray;

import com.duowan.mobile.YYApp;
import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.zaltenex.ghost.utils.NumberUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.CLog;
import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;
import com.bratevik.outlet.IMediaVideo;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SDKParam;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class YYService {

    /**
     * Holds the one handler built by createHandler. init registers it with the login and service
     * components, and each join registers it with the session component.
     */
    private YYHandlerMgr handlerMgr;
    /**
     * Attached to this instance in the constructor and used only for the delayed heartbeat message
     * 101; release sets it to null.
     */
    private WeakEventHandler eventHandler;
    private YYHandler handler;

    /**
     * A copy-on-write set, so handler callbacks can iterate while listeners are added or removed;
     * adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<YYListener> listeners;

    /**
     * Zero until the user-info event (10011) has been handled; kick and drag events are compared
     * against it.
     */
    private int myUid;
    private long channelId; //频道号
    private long subChannelId; //子频道号
    /**
     * Set by the multi-kick event and cleared after a successful join; while it is null,
     * joinChannelWithMultiKick only logs a warning.
     */
    private byte[] kickContext = null; //踢人信息 kick  context 信息。

    /**
     * Only creates the containers; the SDK itself is not touched until init runs.
     */
    public YYService() {
        handlerMgr = new YYHandlerMgr();
        listeners = new CopyOnWriteArraySet<>();

        eventHandler = new EventHandler().attach(this);
    }

    /**
     * Must run before any other call, because every request goes through IProtoMgr.instance(),
     * which is initialised here. The strings become bytes in the platform default charset.
     */
    public void init(Context context, String appName, String appVer, String logPath) {
        //init YY-SDK
        SDKParam.AppInfo appInfo = new SDKParam.AppInfo();
        appInfo.appname = appName.getBytes();
        appInfo.appVer = appVer.getBytes();
        appInfo.terminalType = 131073L;
        appInfo.logPath = logPath.getBytes();

        IProtoMgr.instance().init(context.getApplicationContext(), appInfo, null);

        //注册HandlerMgr 用于处理YY-SDK返回
        createHandler(context);

        // The handler is created before these watch calls, so handlerMgr already contains it when
        // the first login or service event arrives.
        IProtoMgr.instance().getLogin().watch(handlerMgr);
        IProtoMgr.instance().getSvc().watch(handlerMgr);

        // Option ids and values are passed unchanged to setConfigs under AppId.MEDIA_APP_ID.
        Map<Integer, Integer> configData = new HashMap<>();
        configData.put(101, 100);
        configData.put(201, 100);
        configData.put(105, 5);
        configData.put(307, 1);
        IProtoMgr.instance().getMedia().setConfigs(AppId.MEDIA_APP_ID, configData);

        // Metadata per app id: the media app gets key 1 set to 0, while 22038 and 22039 each get
        // keys 1 and 2. All three are registered under AppId.MEDIA_APP_ID.
        Map<Integer, MediaInvoke.ChannelMetaData> metaCardData = new HashMap<>();

        MediaInvoke.ChannelMetaData openProperty = new MediaInvoke.ChannelMetaData();
        openProperty.channelMetaData = new HashMap<>();
        openProperty.channelMetaData.put((byte) 1, 0);

        MediaInvoke.ChannelMetaData liveProperty = new MediaInvoke.ChannelMetaData();
        liveProperty.channelMetaData = new HashMap<>();
        liveProperty.channelMetaData.put((byte) 1, 300000);
        liveProperty.channelMetaData.put((byte) 2, 15);

        MediaInvoke.ChannelMetaData oneToOneProperty = new MediaInvoke.ChannelMetaData();
        oneToOneProperty.channelMetaData = new HashMap<>();
        oneToOneProperty.channelMetaData.put((byte) 1, 800000);
        oneToOneProperty.channelMetaData.put((byte) 2, 15);

        metaCardData.put(AppId.MEDIA_APP_ID, openProperty);
        metaCardData.put(22038, liveProperty);
        metaCardData.put(22039, oneToOneProperty);
        IProtoMgr.instance().getMedia().setChannelMetaData(AppId.MEDIA_APP_ID, metaCardData);

        YYApp.gContext = context.getApplicationContext();
    }

    /**
     * Stops delivery by detaching the heartbeat handler, dropping all listeners and unregistering
     * handlerMgr from login and service; only leaveChannel stops the session watch. eventHandler
     * is null afterwards, so queryChannelInfo must not be called after release.
     */
    public void release() {
        eventHandler.detach();
        eventHandler = null;

        listeners.clear();

        IProtoMgr.instance().getLogin().revoke(handlerMgr);
        IProtoMgr.instance().getSvc().revoke(handlerMgr);
    }

    public void addListener(YYListener listener) {
        listeners.add(listener);
    }

    public void removeListener(YYListener listener) {
        listeners.remove(listener);
    }

    public YYHandlerMgr getHandlerMgr() {
        return handlerMgr;
    }

    public IMediaVideo getMedia() {
        return IProtoMgr.instance().getMedia();
    }

    /**
     * 获取当前Uid
     */
    public int getMyUid() {
        // Returns 0 until handlerMyInfo has stored the uid.
        return myUid;
    }

    /**
     * YY SDK：登录(账号密码)
     */
    public void login(String account, String password) {
        CLog.info("LC:YYService", "login");
        // The SDK hashes the password, and the digest bytes are turned into a String with the
        // default charset before sending. The result arrives later in handlerLoginRes.
        byte[] realPassword = IProtoMgr.instance().getLogin().getPasswdSha1(password);

        String passwd = new String(realPassword);
        SDKParam.LoginInfo loginInfo = new SDKParam.LoginInfo();
        loginInfo.account = account;
        loginInfo.passwd = passwd;
        LoginRequest.LoginReqLogin req = new LoginRequest.LoginReqLogin(loginInfo.account, loginInfo.passwd);
        req.setCtx("yyeduapp_login_context");
        IProtoMgr.instance().getLogin().sendRequest(req);
    }

    /**
     * YY SDK：登陆(token)
     */
    public void loginWithToken(String account, String cust, String token) {
        // The cust argument fills the password slot of the request; the real credential is the
        // token, sent as third-party data with login type 255.
        LoginRequest.LoginReqLogin req = new LoginRequest.LoginReqLogin(account, cust);
        req.setCtx("yyeduapp_login_context");
        req.setLoginType(255);        // 第三方登录
        req.set3rdPartyToken(token.getBytes());
        IProtoMgr.instance().getLogin().sendRequest(req);
    }

    public void logout() {
        CLog.info("LC:YYService", "loginout");
        LoginRequest.LoginReqLogout req = new LoginRequest.LoginReqLogout();
        IProtoMgr.instance().getLogin().sendRequest(req);
    }


    /**
     * Stores the ids for queryChannelInfo, keepAlive and a multi-kick rejoin. Both are narrowed to
     * int for the SDK, so a value above Integer.MAX_VALUE wraps negative. The session watch is
     * added again on every join, and the result arrives in handlerChannelJoin.
     */
    public void joinChannel(long channelId, long subChannelId) {
        this.channelId = channelId;
        this.subChannelId = subChannelId;
        CLog.info("LC:YYService", "join channel");
        IProtoMgr.instance().getSess().join((int) channelId, (int) subChannelId, null, "appctx-001".getBytes());
        IProtoMgr.instance().getSess().watch(handlerMgr);
    }

    /**
     * Rejoins the stored channel after a multi-kick prompt. It needs positive ids from joinChannel
     * and a kickContext from onMultiKick; key 1 carries that context and key 2 carries the string
     * "1" to force entry.
     */
    public void joinChannelWithMultiKick() {
        CLog.info("LC:YYService", "join channel with multi kick");
        if (channelId > 0 && subChannelId > 0 && kickContext != null) {
            SparseArray<byte[]> kickInfo = new SparseArray<byte[]>();
            kickInfo.put(1, kickContext);
            kickInfo.put(2, String.valueOf(1).getBytes());         //强制踢入频道时: 填“1”
            IProtoMgr.instance().getSess().join((int) channelId, (int) subChannelId, kickInfo, "appctx-001".getBytes());
            IProtoMgr.instance().getSess().watch(handlerMgr);
        } else {
            CLog.warn("LC:YYService", "data is not available, join channel white multi kick fail!");
        }
    }

    /**
     * Uses the stored ids, so call it after a successful join. It requests channel info, then
     * subchannel info, then starts the heartbeat.
     */
    public void queryChannelInfo() {
        //获取频道信息
        SessRequest.SessGetChInfoReq req = new SessRequest.SessGetChInfoReq((int)channelId);
        IProtoMgr.instance().getSess().sendRequest(req);

        //获取子频道信息
        int[] cids = {(int) subChannelId};
        SessRequest.SessGetSubChInfoReq chReq = new SessRequest.SessGetSubChInfoReq((int) channelId, cids, true);
        IProtoMgr.instance().getSess().sendRequest(chReq);
        keepAlive();
    }

    /**
     * The order is media first, then the session, then the session watch is removed, so no session
     * event reaches handlerMgr after leaving.
     */
    public void leaveChannel() {
        CLog.info("LC:YYService", "leave channel");
        IProtoMgr.instance().getMedia().leave();     // 先退出媒体
        IProtoMgr.instance().getSess().leave();      // 再离开频道
        IProtoMgr.instance().getSess().revoke(handlerMgr);
    }

    /**
     * 订阅 services
     *
     * @param serviceTypes services列表
     */
    public void subscribeServices(int[] serviceTypes) {
        CLog.info("LC:YYService", "subscribe services");
        SvcRequest.SvcSubscribeReq req = new SvcRequest.SvcSubscribeReq(serviceTypes);
        IProtoMgr.instance().getSvc().sendRequest(req);
    }

    /**
     * ownerSid and asid are narrowed to int before the request is built.
     */
    public void sendData(int svcType, long ownerSid, long asid, byte[] data) {
        CLog.info("LC:YYService", "sendData svcType:" + svcType);
        SvcRequest.SvcDataReq dataReq = new SvcRequest.SvcDataReq(svcType, (int) ownerSid, (int) asid, data);
        IProtoMgr.instance().getSvc().sendRequest(dataReq);
    }

    private void createHandler(Context context) {
        handler = new YYHandler(context.getMainLooper()) {

            /**
             * 登录结果
             */
            @MessageHandler(message = 10001)
            public void handlerLoginRes(LoginEvent.LoginResEvent loginResEvent) {
                CLog.info("LC:YYService", "login result " + loginResEvent.rescode);
                boolean success = false;
                // Only rescode 200 counts as success, but the message text is still built for
                // every code.
                if(loginResEvent.rescode == 200) {
                    success = true;
                }
                for (YYListener listener : listeners) {
                    // Rebuilt for each listener inside the loop; with no listeners the result is
                    // only logged.
                    String info = YYUtils.getLoginResultMessage(loginResEvent.rescode, loginResEvent.udbRes);
                    listener.onLoginResult(success, loginResEvent.rescode, loginResEvent.udbRes, info);
                }
            }

            /**
             * 用户信息
             */
            @MessageHandler(message = 10011)
            public void handlerMyInfo(LoginEvent.ETMyInfo res) {
                CLog.info("LC:YYService", "onMyInfo uid: " + (long) res.uinfo.getIntVal(1));// 1 表示用户自己的uid

                // Stored so onKickOff and onTuoRen can tell whether an event concerns this user.
                myUid = res.uinfo.getIntVal(1);
            }

            /**
             * 登录被踢下线
             */
            @MessageHandler(message = 10019)
            public void onLoginKickOff(LoginEvent.ETLoginKickoff ketLoginKickoff) {
                for (YYListener listener : listeners) {
                    // Reported with code 4 and the rejoin flag false; onMultiKick uses the same
                    // code with the flag true.
                    listener.onKicked(4, "您的帐号在别处登录，您被迫下线。", false);
                }
            }

            /**
             * 进频道后，被踢出频道
             */
            @MessageHandler(message = 20016)
            public void onKickOff(SessEvent.ETSessKickoff res) {
                CLog.debug("LC:YYService", "ChannelMessage onKickOff uid:%d reason:%d", Integer.valueOf(res.uid));
                // Kicks aimed at other users are ignored. secs becomes whole minutes by integer
                // division, so 150 seconds shows as 2 minutes. reason is decoded with the default
                // charset.
                if (res.uid == myUid) {
                    String reason = new String(res.reason);
                    String message = "您被管理员请出课堂," + (res.secs/60) + "分钟内无法进入。\n理由:" + reason;
                    for (YYListener listener : listeners) {
                        listener.onKicked(3, message, false);
                    }
                }
            }

            /**
             * 多端登录：频道踢人回调
             */
            @MessageHandler(message = 20017)
            public void onMultiKick(SessEvent.ETSessMultiKick res) {
                // The context is saved before listeners are notified, so a listener that answers
                // yes can call joinChannelWithMultiKick at once. This is the only callback that
                // passes true as the rejoin flag.
                kickContext = res.mKickContext;
                for (YYListener listener : listeners) {
                    listener.onKicked(4,
                            "您已用其他方式进入课堂，是否退出其他而从此终端进入？", true);
                }
            }

            /**
             * 多端登录：本终端被踢出
             */
            @MessageHandler(message = 20018)
            public void onMultiKickNtf(SessEvent.ETSessMultiKickNtf res) {
                for (YYListener listener : listeners) {
                    listener.onKicked(2, "您已用其他方式进入课堂，此终端被迫退出！", false);
                }
            }

            /**
             * 通知是否加入成功
             */
            @MessageHandler(message = 20001)
            public void handlerChannelJoin(SessEvent.ETSessJoinRes res) {
                CLog.info("LC:YYService", "join channel result " + res.mErrId);
                boolean success = false;
                // Both mSuccess and error id 200 are required. Only a success drops kickContext,
                // so after a failed join it is kept for a forced rejoin.
                if (res.mSuccess && res.mErrId == 200) {
                    success = true;
                }
                if (success) {
                    kickContext = null; //登录成功则无需保存kick_context以用于多端互踢处理
                }
                for (YYListener listener : listeners) {
                    String info = YYUtils.getJoinResultMessage(res.mErrId);
                    listener.onJoinChannelResult(success, res.mErrId, info);
                }
            }

            /**
             * SvcData数据回调
             */
            @MessageHandler(message = 1)
            public void handlerOnSvcData(SvcEvent.ETSvcData res) {
                // Service data reaches listeners unchanged, keyed by its service type.
                CLog.debug("LC:YYService", "on service data " + res.mSvcType);
                for (YYListener listener : listeners) {
                    listener.onServiceData(res.mSvcType, res.mData);
                }
            }

            /**
             * 拖人回调
             */
            @MessageHandler(message = 20014)
            public void onTuoRen(SessEvent.ETSessTuoRen res) {
                // Drag events for other users are ignored.
                if (res.uid != myUid) {
                    return;
                }

                // pid is converted with NumberUtils.intToLong and reported as the target
                // subchannel id.
                long subSid = NumberUtils.intToLong(res.pid);
                for (YYListener listener : listeners) {
                    listener.onDragged(subSid);
                }
            }
        };

        handlerMgr.add(handler);
    }

    /**
     * Increases with each heartbeat and is never reset. It is appended to the request context, so
     * the third beat sends "hello mobileYY 3".
     */
    private int heartbeatCount = 0;
    private void keepAlive() {
        // Cancels any pending beat first, so repeated queryChannelInfo calls leave one scheduled
        // beat instead of stacked timers.
        eventHandler.removeMessages(101);

        //在线保活消息
        heartbeatCount++;
        SessRequest.SessOnlineReq req = new SessRequest.SessOnlineReq((int) channelId, (int) channelId);
        req.setCtx("hello mobileYY " + heartbeatCount);
        IProtoMgr.instance().getSess().sendRequest(req);

        // 10秒后再次发送保活消息
        eventHandler.sendEmptyMessageDelayed(101, 10*1000L);
    }

    /**
     * Sends message 101 to keepAlive on the attached service, which schedules the next 101, giving
     * a beat every 10 seconds; other message ids are ignored.
     */
    private static class EventHandler extends WeakEventHandler<YYService> {

        @Override
        public void handleEvent(YYService yyService, int what) {
            switch (what) {
                case 101:
                    yyService.keepAlive();
                    break;
            }
        }
    }
}
