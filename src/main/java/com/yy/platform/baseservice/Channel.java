/*
 * Connects Java callers to a native channel: request methods build a task, give it a sequence id
 * from YYServiceCore.increaseId, park it in mRequests and pass its marshalled bytes to the native
 * request call. The private methods marked as JNI callbacks receive status, responses, pushes,
 * time syncs and reports. A response callback removes the task by its id and lets it decode the
 * reply. Pushes reach two kinds of listener: those in plain lists, called together on the main
 * handler, and those mapped to their own Handler, each posted there. Most public calls first pass
 * checkInit and return -100 or do nothing when it fails.
 */
package com.yy.platform.baseservice;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.yy.platform.baseservice.info.DeviceInfo2;
import com.yy.platform.baseservice.marshal.Marshallable;
import com.yy.platform.baseservice.model.BindVerifyErrPacket;
import com.yy.platform.baseservice.model.BroadcastPacket;
import com.yy.platform.baseservice.model.ForceOutPacket;
import com.yy.platform.baseservice.model.ReportAction;
import com.yy.platform.baseservice.model.ReportBatchPacket;
import com.yy.platform.baseservice.model.ReportPacket;
import com.yy.platform.baseservice.model.ReportPktTypeFivePacket;
import com.yy.platform.baseservice.model.ReportPktTypeThreePacket;
import com.yy.platform.baseservice.model.CountReport;
import com.yy.platform.baseservice.model.StrGroupBroadcastPacket;
import com.yy.platform.baseservice.model.UnicastPacket;
import com.yy.platform.baseservice.profile.LogProfile;
import com.yy.platform.baseservice.statis.StatisReporter;
import com.yy.platform.baseservice.task.AbstractTask;
import com.yy.platform.baseservice.task.BindTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTaskV2;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.task.RequestDefaultArgs;
import com.yy.platform.baseservice.task.UnBindTask;
import com.yy.platform.baseservice.utils.UserGroupType;
import com.yy.platform.baseservice.utils.UserGroupTypeString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Channel implements IChannel {
    /**
     * Primary status listener, replaced by each startConnect; onChannelStatus reads it only when
     * its main-handler post runs, so a change made in between decides who hears a status already
     * queued.
     */
    private IChannelListener.IChannelStatusNotify mListener = null;
    /**
     * Token source stored by bind and read by requestToken; nothing in this class clears it,
     * including unBind.
     */
    private IChannelListener.ITokenProvider mProvider = null;
    /**
     * Receives force-out notices on the main handler; while null, such notices are dropped.
     */
    private IChannelListener.IForceUnBindNotify mAuthNotify = null;
    /**
     * Handler-less listeners live in copy-on-write lists, so the same listener can be added twice
     * and then gets each message twice, and dispatch iterates a snapshot that adds and removes
     * made during it do not disturb.
     */
    private List<IChannelListener.IServiceBroadcastNotify> mBroadcastListeners = new CopyOnWriteArrayList<>();
    private List<IChannelListener.IServiceStrGroupBroadcastNotify> mStrGroupBroadcastListeners = new CopyOnWriteArrayList<>();
    private List<IChannelListener.IServiceUnicastNotify> mUnicastListeners = new CopyOnWriteArrayList<>();
    /**
     * Pending tasks keyed by sequence id. An entry lives from just before its request is sent
     * until a response callback removes it, or is removed at once when the native send fails;
     * every put and remove shown runs while holding this map's lock.
     */
    private Map<Integer, AbstractTask> mRequests = null;
    /**
     * Listeners paired with the Handler they must be called on; keyed by listener, so registering
     * the same one again only swaps its Handler instead of adding a second entry.
     */
    private Map<IChannelListener.IChannelStatusNotify, Handler> mOtherListener = null;
    private Map<IChannelListener.IServiceBroadcastNotify, Handler> mOtherBroadListener = null;
    private Map<IChannelListener.IServiceStrGroupBroadcastNotify, Handler> mOtherStrBroadListener = null;
    private Map<IChannelListener.IServiceUnicastNotify, Handler> mOtherUniListener = null;
    /**
     * Token verify listeners, fed only by onTokenVerify; like the other maps this is a
     * ConcurrentHashMap, whose iterators tolerate puts and removes made during a dispatch loop.
     */
    private Map<IChannelListener.ITokenVerifyNotify, Handler> mTokenVerifyListener = null;

    private Map<IChannelListener.IBindVerifyErrNotify, Handler> mBindVerifyErrListener = null;

    private int mId = -1;
    private LogProfile.ILog mLogger = null;
    private Handler mMainHandler = null;

    private Channel() {
        mInitSuccess = false;
        mChannelStatus = 0;
    }

    /**
     * Leaves mInitSuccess false, and only the other constructor can set it true, so an instance
     * built here fails every checkInit: requests return -100 and setters do nothing. mainHandler
     * must not be null, since status dispatch posts to it without a check.
     */
    public Channel(Handler mainHandler, LogProfile.ILog logger) {
        mLogger = logger;
        mInitSuccess = false;
        mChannelStatus = 0;

        mMainHandler = mainHandler;
        mListener = null;

        mRequests = new ConcurrentHashMap<>();
        mOtherListener = new ConcurrentHashMap<>();
        mOtherBroadListener = new ConcurrentHashMap<>();
        mOtherStrBroadListener = new ConcurrentHashMap<>();
        mOtherUniListener = new ConcurrentHashMap<>();

        mTokenVerifyListener = new ConcurrentHashMap<>();
        mBindVerifyErrListener = new ConcurrentHashMap<>();
    }

    /**
     * Same setup as the other constructor, but initSuccess decides whether the checkInit gate is
     * open; mChannelStatus keeps its field default of 0.
     */
    public Channel(Handler mainHandler, LogProfile.ILog logger, boolean initSuccess) {
        mLogger = logger;
        mInitSuccess = initSuccess;
        mMainHandler = mainHandler;
        mListener = null;

        mRequests = new ConcurrentHashMap<>();
        mOtherListener = new ConcurrentHashMap<>();
        mOtherBroadListener = new ConcurrentHashMap<>();
        mOtherStrBroadListener = new ConcurrentHashMap<>();
        mOtherUniListener = new ConcurrentHashMap<>();

        mTokenVerifyListener = new ConcurrentHashMap<>();
        mBindVerifyErrListener = new ConcurrentHashMap<>();
    }

    /**
     * Hands the address bytes and the starting sequence id to the native layer; startConnect
     * discards the value returned here.
     */
    private native int connect(byte[] connectAddress, int code);

    /**
     * Sends one marshalled task; every caller treats 0 as accepted and any other value as a failed
     * send.
     */
    private native int request(byte[] data);

    private native int close();

    private native int instId();

    private native int getNetOptimize();

    private native int connectNative(byte[] appId, int initSeqId);

    private native int setDefaultArgs(byte[] args);

    private native int networkChange(int type);

    /********************************************JNI回调函数 begin*********************************/
    private void onChannelStatus(int status) {
        // Stored on the calling thread before any dispatch, so getChannelStatus already sees the
        // new value while listener posts are still queued.
        mChannelStatus = status;

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }

                synchronized (mListener) {
                    mListener.onStatus(status);
                }
            }
        });

        synchronized (mOtherListener) {
            // Each extra listener is posted to its own Handler, so listeners on different threads
            // may see the same status in any order relative to the primary one.
            for (final Map.Entry<IChannelListener.IChannelStatusNotify, Handler> entry : mOtherListener.entrySet()) {
                entry.getValue().post(new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onStatus(status);
                    }
                });
            }
        }
    }

    private void onTokenVerify(final long uid, final int result) {
        // Token results go only to handler-mapped listeners; there is no list-based or primary
        // listener for them.
        synchronized (mTokenVerifyListener) {
            for (final Map.Entry<IChannelListener.ITokenVerifyNotify, Handler> entry : mTokenVerifyListener.entrySet()) {
                entry.getValue().post(new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onVerifyResult(uid, result);
                    }
                });
            }
        }
    }

    /**
     * Server clock offset and last server time, both 0 until the first onSyncServerTime call.
     */
    private Long mServerTimeDiff = 0L;
    private Long mServerTimeStamp = 0L;
    private Long mAlignServerTimeDiff = 0L;
    /**
     * Set by onSyncAlignedTimeDiff and never reset in this class; while false,
     * getAlignmentServerTS returns 0.
     */
    private boolean mIsAlignment = false;

    private void onSyncServerTime(long serverTime) {
        final long tempServerTime = serverTime;
        // Offset of the server clock from the local one: a server time of 10,000 ms seen at local
        // 9,800 ms gives +200, which getServerTimeStampDiff returns unchanged.
        final long t = serverTime - System.currentTimeMillis();
        synchronized (mServerTimeStamp) {
            this.mServerTimeStamp = tempServerTime;
        }
        synchronized (mServerTimeDiff) {
            mServerTimeDiff = t;
        }
    }

    private void onSyncAlignedTimeDiff(long diff) {
        synchronized (mAlignServerTimeDiff) {
            mIsAlignment = true;
            mAlignServerTimeDiff = diff;
        }
    }


    private void onBindVerifyErrNotify(long reason, byte[] msg) {
        // Decoded once on the calling thread; the same packet object is shared by every posted
        // listener, and the code, reason and extra handed on all come from it.
        BindVerifyErrPacket pkt = new BindVerifyErrPacket();
        pkt.unmarshall(msg);
        synchronized (mBindVerifyErrListener) {
            for (final Map.Entry<IChannelListener.IBindVerifyErrNotify, Handler> entry : mBindVerifyErrListener.entrySet()) {
                final BindVerifyErrPacket packet = pkt;
                entry.getValue().post(new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onBindVerifyError(packet.code, packet.reason, packet.extra);
                    }
                });
            }
        }
    }

    private void onForceOutNotify(long reason, byte[] msg) {
        // Decoded before posting, so the main thread only forwards the packet's code, reason and
        // extra.
        final ForceOutPacket packet = new ForceOutPacket();
        packet.unmarshall(msg);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Null when the post runs means nobody hears this force-out; the check inside the
                // lock repeats it against the current field value.
                if (mAuthNotify == null) {
                    return;
                }

                synchronized (mAuthNotify) {
                    if (mAuthNotify != null) {
                        mAuthNotify.onForceOut(packet.code, packet.reason, packet.extra);
                    }
                }
            }
        });
    }

    private void onBroadCastNotify(long type, byte[] msg) {
        // One decoded packet instance is handed to the list pass and to every mapped listener
        // alike.
        final BroadcastPacket packet = new BroadcastPacket();
        packet.unmarshall(msg);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // List listeners run one after another inside a single main-thread post, so a slow
                // listener delays the rest of this broadcast.
                synchronized (mBroadcastListeners) {
                    Iterator<IChannelListener.IServiceBroadcastNotify> iterator = mBroadcastListeners.iterator();
                    IChannelListener.IServiceBroadcastNotify listener = null;
                    while (iterator.hasNext()) {
                        listener = iterator.next();
                        listener.onBroadCast(packet.groupType, packet.groupId, packet.serverName, packet.funcName,
                            packet.protoType, packet.message, packet.headers);
                    }
                }
            }
        });

        // Mapped listeners each get their own post on their own Handler; a listener registered
        // both with and without a Handler is called twice.
        synchronized (mOtherBroadListener) {
            for (final Map.Entry<IChannelListener.IServiceBroadcastNotify, Handler> entry : mOtherBroadListener.entrySet()) {
                entry.getValue().post(new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onBroadCast(packet.groupType, packet.groupId, packet.serverName, packet.funcName,
                            packet.protoType, packet.message, packet.headers);
                    }
                });
            }
        }
    }

    private void onBroadCastV2Notify(long type, byte[] msg) {
        // Same two-stage flow as onBroadCastNotify but for string-keyed groups, and these
        // listeners receive no headers.
        final StrGroupBroadcastPacket packet = new StrGroupBroadcastPacket();
        packet.unmarshall(msg);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mStrGroupBroadcastListeners) {
                    Iterator<IChannelListener.IServiceStrGroupBroadcastNotify> iterator = mStrGroupBroadcastListeners.iterator();
                    IChannelListener.IServiceStrGroupBroadcastNotify listener = null;
                    while (iterator.hasNext()) {
                        listener = iterator.next();
                        listener.onBroadCastFromStrGroup(packet.groupType, packet.groupId, packet.serverName,
                            packet.funcName, packet.protoType, packet.message);
                    }
                }
            }
        });

        synchronized (mOtherStrBroadListener) {
            for (final Map.Entry<IChannelListener.IServiceStrGroupBroadcastNotify, Handler> entry : mOtherStrBroadListener.entrySet()) {
                entry.getValue().post(new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onBroadCastFromStrGroup(packet.groupType, packet.groupId, packet.serverName,
                            packet.funcName, packet.protoType, packet.message);
                    }
                });
            }
        }
    }

    private void onUnicastNotify(long type, byte[] msg) {
        // Same two-stage dispatch as broadcasts: list listeners together in one main-thread post,
        // then a separate post per mapped listener.
        final UnicastPacket pkt = new UnicastPacket();
        pkt.unmarshall(msg);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mUnicastListeners) {
                    Iterator<IChannelListener.IServiceUnicastNotify> iterator = mUnicastListeners.iterator();

                    IChannelListener.IServiceUnicastNotify listener = null;
                    while (iterator.hasNext()) {
                        listener = iterator.next();
                        listener.onUnicast(pkt.serverName, pkt.funcName, pkt.protoType, pkt.message, pkt.headers);
                    }
                }
            }
        });

        synchronized (mOtherUniListener) {
            for (final Map.Entry<IChannelListener.IServiceUnicastNotify, Handler> entry : mOtherUniListener.entrySet()) {
                entry.getValue().post(new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onUnicast(pkt.serverName, pkt.funcName, pkt.protoType, pkt.message, pkt.headers);
                    }
                });
            }
        }
    }

    /**
     * Never returns null: a missing provider and a null token both yield an empty array.
     */
    private byte[] requestToken(long uid) {
        // Read into a local once so the null check and the lock use the same object even if bind
        // replaces the field meanwhile.
        IChannelListener.ITokenProvider provider = mProvider;
        if (provider == null) {
            return "".getBytes();
        } else {
            synchronized (provider) {
                byte[] bytes = mProvider.getToken(uid);
                if (bytes == null) {
                    return "".getBytes();
                } else {
                    return bytes;
                }
            }
        }
    }

    /**
     * Removing before decoding means a second response for the same id finds nothing and is
     * dropped, as is any id never registered or already removed after a failed send.
     */
    private void onResponseSuccess(int seqId, int code, byte[] respData) {
        // Taking the map lock makes this wait while a request method is still between its put and
        // its native send result, so a fast reply always finds its task.
        synchronized (mRequests) {
            Marshallable task = mRequests.remove(seqId);
            // The task decodes respData before its onResponseSuccess runs, so the decoded reply is
            // in place when the result is reported.
            if (task != null) {
                ((AbstractTask) task).unmarshall(respData);
                ((AbstractTask) task).onResponseSuccess(seqId, code);
            }
        }
    }

    private void onResponseFail(int seqId, int code, byte[] errMsg) {
        synchronized (mRequests) {
            Marshallable task = mRequests.remove(seqId);
            // On failure the error bytes go through the same unmarshall as a normal reply before
            // onResponseFail runs.
            if (task != null) {
                ((AbstractTask) task).unmarshall(errMsg);
                ((AbstractTask) task).onResponseFail(seqId, code);
            }
        }
    }

    IChannelListener.IReportPktApi mReportPktApi;
    private void onReportPktErr(final int code, final byte[] reqPkt, final byte[] rspPkt){
        // Logged even when no reporting API is set; reqPkt must not be null, since its length is
        // read here first.
        YYServiceCore.log("error pkt,code:" + code + ",pkt len:" + reqPkt.length);
        if (mReportPktApi == null) {
            return;
        }
        // The byte arrays become Strings with the platform default charset only when the post runs
        // on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mReportPktApi.reportPktError(code, new String(reqPkt), new String(rspPkt));
            }
        });
    }

    private void onReport(long type, byte[] msg) {
        // The type picks which packet class decodes msg and which StatisReporter method receives
        // it; any type outside 55 to 59 is ignored.
        if (type == 55L) {
            ReportAction action = new ReportAction();
            action.unmarshall(msg);
            StatisReporter.getInstance().reportAction(action);
        } else if (type == 56L) {
            ReportPktTypeThreePacket packet = new ReportPktTypeThreePacket();
            packet.unmarshall(msg);
            StatisReporter.getInstance().reportReturnCode(packet);
        } else if (type == 57L) {
            CountReport report = new CountReport();
            report.unmarshall(msg);
            StatisReporter.getInstance().reportCount(report);
        } else if (type == 58L) {
            ReportPktTypeFivePacket packet = new ReportPktTypeFivePacket();
            packet.unmarshall(msg);
            StatisReporter.getInstance().reportRtt(packet);
        } else if (type == 59L) {
            // A batch carries both an action and a count report, forwarded one after the other.
            ReportBatchPacket packet = new ReportBatchPacket();
            packet.unmarshall(msg);

            StatisReporter.getInstance().reportAction(packet.action);
            StatisReporter.getInstance().reportCount(packet.countReport);
        }
    }


    /********************************************JNI回调函数 end*********************************/
    @Override
    public long getServerTimeStampDiff() {
        // 0 until the first onSyncServerTime call.
        synchronized (mServerTimeDiff) {
            return mServerTimeDiff;
        }
    }

    @Override
    public int getChannelStatus() {
        // Last status passed to onChannelStatus, starting at 0.
        return mChannelStatus;
    }

    @Override
    public long getLastSyncServerTS() {
        // Server time from the last sync as received, not advanced by elapsed time since; 0 before
        // any sync.
        synchronized (mServerTimeStamp) {
            return mServerTimeStamp;
        }
    }

    @Override
    public long getAlignmentServerTS() {
        synchronized (mAlignServerTimeDiff) {
            if (!mIsAlignment) {
                return 0;
            } else {
                // Local time plus the aligned offset: local 1,000 ms with a diff of 500 gives
                // 1,500.
                return System.currentTimeMillis() + mAlignServerTimeDiff;
            }
        }
    }

    @Override
    public void setReportPktApi(IChannelListener.IReportPktApi reportPktApi) {
        // A null argument is ignored, so once set the API cannot be cleared through this method.
        if(reportPktApi != null) mReportPktApi = reportPktApi;
    }

    protected int startConnect(String connAddress, int initSeqId,
                                      IChannelListener.IChannelStatusNotify listener) {

        if (!checkInit()) {
            return -100;
        }

        // Set before connecting so status callbacks caused by this connect reach the new listener;
        // it stays set whatever connect does.
        mListener = listener;
        if (connAddress == null) {
            // A null address is replaced so getBytes is never called on null.
            connAddress = "";
        }
        connect(connAddress.getBytes(), initSeqId);

        // Returns 0 whatever connect reported; the -100 above only means the instance is not
        // initialised.
        return 0;
    }

    private int mChannelStatus = 0;

    protected int stopConnect() {
        if (!checkInit()) {
            return -100;
        }

        // Unlike startConnect, this passes the native close result back to the caller.
        return close();
    }

    @Override
    public void setForceUnBindListener(IChannelListener.IForceUnBindNotify authNotify) {
        mAuthNotify = authNotify;
    }

    protected void release() {
        // Only clears the init flag; no native close happens here, and every gated call afterwards
        // returns -100 or does nothing.
        if (!mInitSuccess) {
            return;
        }
        mInitSuccess = false;
    }

    @Override
    public void registBroadcastListener(IChannelListener.IServiceBroadcastNotify notify) {
        // No duplicate check: adding the same listener twice makes it run twice per broadcast.
        mBroadcastListeners.add(notify);

        if (mLogger != null) {
            String content = "regist broadcastlistener size:" + mBroadcastListeners.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void registBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify notify) {
        mStrGroupBroadcastListeners.add(notify);

        if (mLogger != null) {
            String content = "regist str broadcastlistener size:" + mStrGroupBroadcastListeners.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void registBroadcastListener(IChannelListener.IServiceBroadcastNotify notify, Handler handler) {
        if (handler == null) {
            // A null handler falls back to the main handler, so every mapped listener has a
            // Handler to post to.
            handler = mMainHandler;
        }
        mOtherBroadListener.put(notify, handler);

        if (mLogger != null) {
            String content = "regist other broadcastlistener size:" + mOtherBroadListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void registBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify notify, Handler handler) {
        if (handler == null) {
            handler = mMainHandler;
        }
        mOtherStrBroadListener.put(notify, handler);

        if (mLogger != null) {
            String content = "regist other str broadcastlistener size:" + mOtherStrBroadListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void registUnicastListener(final IChannelListener.IServiceUnicastNotify notify) {
        // Listeners added here get each unicast inside one main-thread post together with the
        // other list listeners.
        mUnicastListeners.add(notify);

        if (mLogger != null) {
            String content = "regist unicastlistener size:" + mUnicastListeners.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void registUnicastListener(IChannelListener.IServiceUnicastNotify notify, Handler handler) {
        if (handler == null) {
            handler = mMainHandler;
        }
        mOtherUniListener.put(notify, handler);

        if (mLogger != null) {
            String content = "regist other unicastlistener size:" + mOtherUniListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void registChannelStatusListener(IChannelListener.IChannelStatusNotify listener, Handler handler) {
        if (handler == null) {
            handler = mMainHandler;
        }
        // These extra status listeners are independent of the primary one set by startConnect, and
        // both kinds hear each status.
        mOtherListener.put(listener, handler);

        if (mLogger != null) {
            String content = "regist more status listener size:" + mOtherListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    @Deprecated
    public void registTokenVerifyNotify(IChannelListener.ITokenVerifyNotify notify, Handler handler) {
        if (handler == null) {
            handler = mMainHandler;
        }
        mTokenVerifyListener.put(notify, handler);

        if (mLogger != null) {
            String content = "regist token verify listener size:" + mTokenVerifyListener.size();
            mLogger.outputLog(new String(content));
        }

    }

    @Override
    public void registBindVerifyErrNotify(IChannelListener.IBindVerifyErrNotify notify, Handler handler) {
        if (handler == null) {
            handler = mMainHandler;
        }
        // Entries here are the only receivers of onBindVerifyErrNotify; there is no list-based
        // variant.
        mBindVerifyErrListener.put(notify, handler);

        if (mLogger != null) {
            String content = "regist bind verify error listener size:" + mBindVerifyErrListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void setDefaultHeaders(Map<String, String> headers) {
        if (!checkInit()) {
            return;
        }
        // Null or empty headers send nothing to the native layer.
        if (headers == null || headers.isEmpty()) {
            return;
        }

        if (mLogger != null) {
            String content = "default header size:" + headers.size();
            mLogger.outputLog(new String(content));
        }

        // The sequence id is consumed but the args never enter mRequests, so no response callback
        // can reach them; the native result is discarded as well.
        int seq = (int) YYServiceCore.increaseId();
        // Passing 2 here and 1 in setDefaultRouteArgs is the only difference between the two
        // calls.
        RequestDefaultArgs args = new RequestDefaultArgs(seq, null, null, null,
            2, headers);
        byte[] data = args.marshall();
        setDefaultArgs(data);
    }

    @Override
    public void setDefaultRouteArgs(Map<String, String> route) {
        if (!checkInit()) {
            return;
        }
        if (route == null || route.isEmpty()) {
            return;
        }

        if (mLogger != null) {
            String content = "default route size:" + route.size();
            mLogger.outputLog(new String(content));
        }

        int seq = (int) YYServiceCore.increaseId();
        RequestDefaultArgs args = new RequestDefaultArgs(seq, null, null, null,
            1, route);
        byte[] data = args.marshall();
        setDefaultArgs(data);
    }


    /**
     * Written by the second constructor and by release; checkInit reads it.
     */
    private boolean mInitSuccess = false;
    /**
     * Gate for most public calls; when closed it logs only if a logger exists, and the caller
     * returns -100 or does nothing.
     */
    private boolean checkInit() {
        if (!mInitSuccess) {
            if (mLogger != null) {
                mLogger.outputLog("not inited");
                Log.i(YYServiceCore.TAG, "not inited");
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int rpcCall(final RPCTask.RequestParam req,
                       Bundle params, final Handler handler,
                       final IRPCChannel.RPCCallbackWithTrace<RPCTask.ResponseParam> listener) {
        if (!checkInit()) {
            return -100;
        }

        synchronized (mRequests) {
            // increaseId returns a long that is cast to int; that int is the map key, the returned
            // id and what response callbacks look tasks up by.
            int seqId = (int) YYServiceCore.increaseId();

            AbstractTask<RPCTask.ResponseParam> task =
                new RPCTask(seqId, req, listener, params,
                    handler == null ? mMainHandler : handler);
            // Stored before the native send so a reply can never arrive for an id not yet in the
            // map.
            mRequests.put(seqId, task);

            // A refused send removes the task again and returns -1, so no later response can reach
            // it.
            if (request(task.marshall()) == 0) {
                return seqId;
            } else {
                mRequests.remove(seqId);
                return -1;
            }
        }
    }

    @Override
    public int rpcCall(final RPCTask.RequestParam req,
                       Bundle params, final Handler handler,
                       final IRPCChannel.RPCCallback<RPCTask.ResponseParam> listener) {
        if (!checkInit()) {
            return -100;
        }

        // Same flow as the traced variant above; only the callback type differs.
        synchronized (mRequests) {
            int seqId = (int) YYServiceCore.increaseId();

            AbstractTask<RPCTask.ResponseParam> task =
                new RPCTask(seqId, req, listener, params,
                    handler == null ? mMainHandler : handler);

            mRequests.put(seqId, task);

            if (request(task.marshall()) == 0) {
                return seqId;
            } else {
                mRequests.remove(seqId);
                return -1;
            }
        }
    }


    @Override
    public int rpcCall(final RPCTask.RequestParam req,
                       Bundle params,
                       final IRPCChannel.RPCCallback<RPCTask.ResponseParam> listener) {
       // Delegates with the main handler, so callbacks run there.
       return rpcCall(req, params, mMainHandler, listener);
    }


    @Override
    public int bind(final long uid, final int appId,
                      IChannelListener.ITokenProvider provider,
                      IRPCChannel.RPCCallback<BindTask.ResponseParam> listener) {
        if (!checkInit()) {
            return -100;
        }

        // Runs before anything else, even when the send below fails; initReport's delayed post
        // later reads getReportTime into its uid field.
        StatisReporter.getInstance().setReportTime(uid);

        // Stored before the request goes out so requestToken can find it; it replaces any earlier
        // provider even if this send fails.
        mProvider = provider;
        synchronized (mRequests) {
            int seqId = (int) YYServiceCore.increaseId();
            // The bind request itself carries an empty token; requestToken is the only place in
            // this class that reads the provider.
            BindTask.RequestParam requestParam = new BindTask.RequestParam(uid, "".getBytes(), appId);
            requestParam.setSeqId(seqId);

            AbstractTask<BindTask.ResponseParam> task =
                new BindTask(seqId, requestParam, listener, null, mMainHandler);

            mRequests.put(seqId, task);

            if (request(task.marshall()) == 0) {
                return seqId;
            } else {
                mRequests.remove(seqId);
                return -1;
            }
        }

    }

    @Override
    public int bind(final long uid, final int appId,
                      IChannelListener.ITokenProvider provider,
                      IRPCChannel.RPCCallbackRespHeaders<BindTask.ResponseParam> listener) {
        if (!checkInit()) {
            return -100;
        }

        StatisReporter.getInstance().setReportTime(uid);

        mProvider = provider;
        // Same flow as the other bind; only the callback type differs, and callbacks always go to
        // the main handler.
        synchronized (mRequests) {
            int seqId = (int) YYServiceCore.increaseId();
            BindTask.RequestParam requestParam = new BindTask.RequestParam(uid, "".getBytes(), appId);
            requestParam.setSeqId(seqId);

            AbstractTask<BindTask.ResponseParam> task =
                new BindTask(seqId, requestParam, listener, null, mMainHandler);
            mRequests.put(seqId, task);

            if (request(task.marshall()) == 0) {
                return seqId;
            } else {
                mRequests.remove(seqId);
                return -1;
            }
        }
    }

    @Override
    public int unBind(IRPCChannel.RPCCallback<UnBindTask.ResponseParam> listener) {
        if (!checkInit()) {
            return -100;
        }

        synchronized (mRequests) {
            int seqId = (int) YYServiceCore.increaseId();
            // Unbinding sends an empty string and 0, and leaves mProvider in place.
            UnBindTask.RequestParam param = new UnBindTask.RequestParam("", 0L);

            AbstractTask<UnBindTask.ResponseParam> task =
                new UnBindTask(seqId, param, listener, null, mMainHandler);
            mRequests.put(seqId, task);

            if (request(task.marshall()) == 0) {
                return seqId;
            } else {
                mRequests.remove(seqId);
                return -1;
            }
        }
    }

    /**
     * bRegist is 1 from the subscribe methods and 0 from the unsubscribe ones, and they always
     * pass an empty msg; the task always uses the main handler.
     */
    private int subOrUnSubBroadCast(byte bRegist, String msg, ArrayList<UserGroupType> listSB,
                                    IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> listener) {
        if (!checkInit()) {
            return -100;
        }

        synchronized (mRequests) {

            int seqId = (int) YYServiceCore.increaseId();
            BroadSubOrUnSubTask.RequestParam requestParam =
                new BroadSubOrUnSubTask.RequestParam(msg, listSB, bRegist);

            BroadSubOrUnSubTask task =
                new BroadSubOrUnSubTask(seqId, requestParam, listener, null, mMainHandler);

            mRequests.put(seqId, task);

            if (request(task.marshall()) == 0) {
                return seqId;
            } else {
                mRequests.remove(seqId);
                return -1;
            }

        }
    }

    /**
     * String-keyed twin of subOrUnSubBroadCast, taking a Set so each group appears at most once.
     */
    private int subOrUnSubStrBroadCast(byte bRegist, String msg, Set<UserGroupTypeString> listSB,
                                       IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> listener) {
        if (!checkInit()) {
            return -100;
        }

        synchronized (mRequests) {
            int seqId = (int) YYServiceCore.increaseId();
            BroadSubOrUnSubTaskV2.RequestParam requestParam =
                new BroadSubOrUnSubTaskV2.RequestParam(msg, listSB, bRegist);

            BroadSubOrUnSubTaskV2 task =
                new BroadSubOrUnSubTaskV2(seqId, requestParam, listener, null, mMainHandler);
            mRequests.put(seqId, task);

            if (request(task.marshall()) == 0) {
                return seqId;
            } else {
                mRequests.remove(seqId);
                return -1;
            }
        }
    }

    @Override
    public int subscribeStrBroadcast(Set<UserGroupTypeString> listSB,
                                     IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> listener) {
        return subOrUnSubStrBroadCast((byte) 1, "", listSB, listener);
    }

    @Override
    public int unSubscribeStrBroadcast(Set<UserGroupTypeString> listSB,
                                       IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> listener) {
        return subOrUnSubStrBroadCast((byte) 0, "", listSB, listener);
    }

    @Override
    public int subscribeBroadcast(ArrayList<UserGroupType> listSB,
                                  IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> listener) {
        return subOrUnSubBroadCast((byte) 1, "", listSB, listener);
    }

    @Override
    public int unSubscribeBroadcast(ArrayList<UserGroupType> listSB,
                                    IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> listener) {
        return subOrUnSubBroadCast((byte) 0, "", listSB, listener);
    }

    @Override
    public void unregistBroadcastListener(IChannelListener.IServiceBroadcastNotify notify) {
        // Removes the listener from both the list and the handler map, so one call undoes either
        // kind of registration; a listener added twice to the list loses only one copy.
        mBroadcastListeners.remove(notify);
        mOtherBroadListener.remove(notify);

        if (mLogger != null) {
            String content = "unregist broadcastlistener size:" + mBroadcastListeners.size()
                + ",other size:" + mOtherBroadListener.size();

            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void unregistBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify notify) {
        mStrGroupBroadcastListeners.remove(notify);
        mOtherStrBroadListener.remove(notify);

        if (mLogger != null) {
            String content = "unregist str broadcastlistener size:" + mStrGroupBroadcastListeners.size()
                + ",other size:" + mOtherStrBroadListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void unregistUnicastListener(IChannelListener.IServiceUnicastNotify notify) {
        mUnicastListeners.remove(notify);
        mOtherUniListener.remove(notify);

        if (mLogger != null) {
            String content = "unregist unicastlistener size:" + mUnicastListeners.size()
                + ",other size:" + mOtherUniListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void unregistChannelStatusListener(IChannelListener.IChannelStatusNotify listener) {
        // Only touches the extra listeners; the primary listener from startConnect stays until the
        // next startConnect.
        mOtherListener.remove(listener);

        if (mLogger != null) {
            String content = "unregist more status listener size:" + mOtherListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    @Deprecated
    public void unregistTokenVerifyNotify(IChannelListener.ITokenVerifyNotify notify) {
        mTokenVerifyListener.remove(notify);

        if (mLogger != null) {
            String content = "unregist token verify listener size:" + mTokenVerifyListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public void unregistBindVerifyErrNotify(IChannelListener.IBindVerifyErrNotify notify) {
        mBindVerifyErrListener.remove(notify);

        if (mLogger != null) {
            String content = "unregist bind verify error listener size:" + mBindVerifyErrListener.size();
            mLogger.outputLog(new String(content));
        }
    }

    @Override
    public int getInstId() {
        // The -100 returned here cannot be told apart from a native return of the same value.
        if (!checkInit()) {
            return -100;
        }
        return instId();
    }

    @Override
    public int getNetOptimizeSwitch() {
        if (!checkInit()) {
            return -100;
        }
        return getNetOptimize();
    }


    private ReportAction mStatisInit = null;
    protected void initReport(long said, String app, String ver, String sdkVer)
    {
        // Built now but sent only by the delayed post below; a second call replaces mStatisInit,
        // and a post still pending from the first call then sends the new object.
        mStatisInit = new ReportAction();
        mStatisInit.act = "ystinit";
        mStatisInit.items = new ReportPacket.Item[1];

        ReportPacket.Item body = new ReportPacket.Item();

        body.longFields = new HashMap<>();

        body.intFields = new HashMap<>();
        // said is narrowed to int, keeping only its low 32 bits.
        body.intFields.put("said", (int) said);

        body.stringFields = new HashMap<>();
        body.stringFields.put("appn", app);
        body.stringFields.put("appv", ver);
        body.stringFields.put("sdkv", sdkVer);
        body.stringFields.put("osver", "And-" + Build.VERSION.RELEASE);
        body.stringFields.put("model", Build.MODEL);
        // Language and country joined with a dash, for example en-US.
        body.stringFields.put("lang", Locale.getDefault().getLanguage()
            + "-" + Locale.getDefault().getCountry());

        mStatisInit.items[0] = body;
        // the uid is only known after bind, so the init report is sent later
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the post runs, ten seconds after initReport; the report is sent only
                // if YYServiceCore.getInstance() is non-null at that moment.
                mStatisInit.items[0].longFields.put("uid", StatisReporter.getInstance().getReportTime());
                if(YYServiceCore.getInstance() != null)
                    StatisReporter.getInstance().reportAction(mStatisInit);
            }
        }, 1000 * 10);
    }

    protected void onNetworkChange(final int networkType) {
        if (!checkInit()) {
            return;
        }
        // Before init the change is dropped, not queued for later.
        networkChange(networkType);
    }

    @Override
    public void setHiidoMetricsApi(String hiidoServer, IChannelListener.IServiceHiidoMetricsStatisApi api) {
        // The metrics API and the server string are both set only for a non-null api; a null one
        // leaves earlier values in place.
        if (api != null) {
            StatisReporter.getInstance().setMetricsApi(api);
            DeviceInfo2.INSTANCE.setHiidoServer(hiidoServer);
        }
    }
}
