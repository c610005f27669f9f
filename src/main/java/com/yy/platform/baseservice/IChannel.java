/*
 * Interface of the service channel. Callers register listeners from IChannelListener, send
 * requests whose results come back through the IRPCChannel callbacks, and read status and timing
 * values. Each regist method has an unregist counterpart that takes the same listener object.
 * Overloads that take a Handler choose where their callbacks are delivered. Numeric groups and
 * string groups have separate broadcast listener and subscribe methods.
 */
package com.yy.platform.baseservice;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.task.BindTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTaskV2;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.task.UnBindTask;
import com.yy.platform.baseservice.utils.UserGroupType;
import com.yy.platform.baseservice.utils.UserGroupTypeString;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * The YY platform service's channel to its server (YYServiceCore.getInstance()): calls, bind and
 * unbind, broadcast subscriptions, the listeners of what the server sends, the server's time.
 * A call gives the request's sequence id, -1 when it could not be sent, -100 before init.
 */
public interface IChannel extends IRPCChannel {
    long getServerTimeStampDiff();

    int getChannelStatus();

    long getLastSyncServerTS();

    long getAlignmentServerTS();

    /**
     * The report and force-unbind hooks are set rather than registered, and have no unregist
     * counterpart.
     */
    void setReportPktApi(IChannelListener.IReportPktApi reportPktApi);

    void setForceUnBindListener(IChannelListener.IForceUnBindNotify authNotify);

    /**
     * Numeric-group listeners receive the fields of a BroadcastPacket. String-group listeners
     * receive a String groupId and no headers.
     */
    void registBroadcastListener(IChannelListener.IServiceBroadcastNotify notify);

    void registBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify notify);

    void registBroadcastListener(IChannelListener.IServiceBroadcastNotify notify, Handler handler);

    void registBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify notify, Handler handler);

    void registUnicastListener(IChannelListener.IServiceUnicastNotify notify);

    void registUnicastListener(IChannelListener.IServiceUnicastNotify notify, Handler handler);

    void registChannelStatusListener(IChannelListener.IChannelStatusNotify listener, Handler handler);

    /**
     * Deprecated together with unregistTokenVerifyNotify below.
     */
    @Deprecated
    void registTokenVerifyNotify(IChannelListener.ITokenVerifyNotify notify, Handler handler);

    void registBindVerifyErrNotify(IChannelListener.IBindVerifyErrNotify notify, Handler handler);

    void setDefaultHeaders(Map<String, String> headers);

    void setDefaultRouteArgs(Map<String, String> route);

    /**
     * rpcCall comes in three forms: one whose callback also gets the trace id, one with a Handler,
     * and one without a Handler.
     */
    int rpcCall(RPCTask.RequestParam req, Bundle params, Handler handler,
                RPCCallbackWithTrace<RPCTask.ResponseParam> listener);

    int rpcCall(RPCTask.RequestParam req, Bundle params, Handler handler,
                RPCCallback<RPCTask.ResponseParam> listener);

    int rpcCall(RPCTask.RequestParam req, Bundle params, RPCCallback<RPCTask.ResponseParam> listener);

    /**
     * The token for uid comes as bytes from the provider's getToken(uid). The RespHeaders overload
     * also gives its failure callback the server's response headers.
     */
    int bind(long uid, int appId, IChannelListener.ITokenProvider provider,
             RPCCallback<BindTask.ResponseParam> listener);

    int bind(long uid, int appId, IChannelListener.ITokenProvider provider,
             RPCCallbackRespHeaders<BindTask.ResponseParam> listener);

    int unBind(RPCCallback<UnBindTask.ResponseParam> listener);

    /**
     * String-group subscriptions take a Set of UserGroupTypeString and report through
     * BroadSubOrUnSubTaskV2. Numeric ones take an ArrayList of UserGroupType and report through
     * BroadSubOrUnSubTask.
     */
    int subscribeStrBroadcast(Set<UserGroupTypeString> listSB,
                              RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> listener);

    int unSubscribeStrBroadcast(Set<UserGroupTypeString> listSB,
                                RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> listener);

    int subscribeBroadcast(ArrayList<UserGroupType> listSB, RPCCallback<BroadSubOrUnSubTask.ResponseParam> listener);

    int unSubscribeBroadcast(ArrayList<UserGroupType> listSB, RPCCallback<BroadSubOrUnSubTask.ResponseParam> listener);

    void unregistBroadcastListener(IChannelListener.IServiceBroadcastNotify notify);

    void unregistBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify notify);

    void unregistUnicastListener(IChannelListener.IServiceUnicastNotify notify);

    void unregistChannelStatusListener(IChannelListener.IChannelStatusNotify listener);

    @Deprecated
    void unregistTokenVerifyNotify(IChannelListener.ITokenVerifyNotify notify);

    void unregistBindVerifyErrNotify(IChannelListener.IBindVerifyErrNotify notify);

    int getInstId();

    int getNetOptimizeSwitch();

    void setHiidoMetricsApi(String hiidoServer, IChannelListener.IServiceHiidoMetricsStatisApi api);
}
