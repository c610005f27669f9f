/*
 * Implements IChannelMode on top of YYServiceCore. Once open has registered strBCNotifyHandler,
 * incoming string-group broadcasts reach it. onNotify then fans them out on a worker to every
 * handler in the static NOTIFICATION_HANDLERS list. State listeners are wrapped in channel status
 * callbacks and kept in a static map, so the same wrapper can be unregistered later. rpcCall
 * prefixes the UTF-8 payload with its length and reports results through the RPC callbacks; the
 * subscription calls report through SCCompletion. The listener and subscription methods only log
 * and return when YYServiceCore.getInstance() is null.
 */
package com.yy.spidercrab.mode;

import android.os.Handler;
import android.os.Looper;

import com.yy.platform.baseservice.ConstCode.SrvResCode;
import com.yy.platform.baseservice.IChannelListener;
import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.YYServiceCore;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTaskV2;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.utils.UserGroupTypeString;
import com.yy.spidercrab.SCContext;
import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.model.SCError;
import com.yy.spidercrab.model.completion.CompletionUtils;
import com.yy.spidercrab.model.completion.SCCompletion;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SCLogChannel implements IChannelMode{

    /**
     * Static, so all instances share one handler list; every access synchronizes on the list
     * itself.
     */
    private final static List<NotificationHandler> NOTIFICATION_HANDLERS = new LinkedList<>();

    /**
     * Maps each caller's listener to the wrapper registered with YYServiceCore, so
     * removeStateListener can unregister that exact object. Adding a listener again replaces its
     * entry.
     */
    private static Map<StateChangedListener, IChannelListener.IChannelStatusNotify> stateListeners = new ConcurrentHashMap<>();

    /**
     * Each broadcast is forwarded by service and function name only; the group type, group id and
     * protocol type are dropped.
     */
    private final IChannelListener.IServiceStrGroupBroadcastNotify strBCNotifyHandler = new IChannelListener.IServiceStrGroupBroadcastNotify() {
        @Override
        public void onBroadCastFromStrGroup(long groupType, String groupId, String serverName, String funcName, String protoType, byte[] message) {
            onNotify(serverName, funcName, message);
        }

    };

    private void onNotify(final String serviceName, final String functionName, final byte[] data) {
        // The loop runs in the task given to SCContext.WORK.async, not on the caller's thread.
        // Because the lock is held while handlers run, add and remove calls wait until the loop
        // ends.
        SCContext.WORK.async(new Runnable() {
            @Override
            public void run() {
                synchronized (NOTIFICATION_HANDLERS) {
                    for (NotificationHandler handler : NOTIFICATION_HANDLERS) {
                        handler.onNotify(serviceName, functionName, data);
                    }
                }
            }
        });
    }

    @Override
    public void addNotificationHandler(NotificationHandler handler) {
        synchronized (NOTIFICATION_HANDLERS) {
            NOTIFICATION_HANDLERS.add(handler);
        }
    }

    @Override
    public void addStateListener(final StateChangedListener listener) {
        if (YYServiceCore.getInstance() == null) {
            SCLog.i("addStateListener | yyservice not init");
            return;
        }

        // The wrapper maps status 3 to connected and status 6 to bound; any other value counts as
        // a disconnection.
        IChannelListener.IChannelStatusNotify notify = new IChannelListener.IChannelStatusNotify() {

            @Override
            public void onStatus(int status) {

                if (status == 3) {
                    listener.onChannelConnected();
                } else if (status == 6) {
                    listener.onChannelBound();
                } else {
                    listener.onChannelDisconnected();
                }
            }
        };

        stateListeners.put(listener, notify);
        YYServiceCore.getInstance().registChannelStatusListener(notify, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void close() {
        // close and open only toggle the broadcast listener; state listeners and notification
        // handlers stay in place.
        if (YYServiceCore.getInstance() != null) {
            SCLog.i("close | close channel");
            YYServiceCore.getInstance().unregistBroadcastListener(strBCNotifyHandler);
        }
    }

    @Override
    public void open() {
        if (YYServiceCore.getInstance() != null) {
            SCLog.i("open | open channel");
            YYServiceCore.getInstance().registBroadcastListener(strBCNotifyHandler);
        }
    }

    @Override
    public void removeNotificationHandler(NotificationHandler handler) {
        synchronized (NOTIFICATION_HANDLERS) {
            NOTIFICATION_HANDLERS.remove(handler);
        }
    }

    @Override
    public void removeStateListener(final StateChangedListener listener) {
        if (YYServiceCore.getInstance() == null) {
            SCLog.i("removeStateListener | yyservice not init");
            return;
        }

        // Unknown listeners are ignored, and the map entry is removed only after unregistering.
        IChannelListener.IChannelStatusNotify notify = stateListeners.get(listener);
        if (notify == null) {
            return;
        }
        YYServiceCore.getInstance().unregistChannelStatusListener(notify);
        stateListeners.remove(listener);
    }

    @Override
    public void rpcCall(final RPC rpc) {
        // The request is read before the service check, and a null request gets the same error
        // reply as a missing service.
        RPCRequest request = rpc.getRequest();

        if (YYServiceCore.getInstance() == null || request == null) {
            SCLog.i("rpcCall | yyservice not init or rpc request is null");
            rpc.onError(1, 2000, "service not init");
            return;
        }

        byte[] reqBytes = request.getData().getBytes(Charset.forName("UTF-8"));

        // The two bytes hold lengths from 0 to 65,535.
        byte[] tmpBytes = new byte[2];
        // The prefix is the UTF-8 byte length of the body. It is little-endian: a length of 300
        // becomes 0x2C, 0x01.
        tmpBytes[0] = (byte) ((reqBytes.length%256)&0xFF); //取低字节
        tmpBytes[1] = (byte) ((reqBytes.length/256)&0xFF); //取高字节

        // The layout is the two prefix bytes followed by the body, so a 300-byte body gives a
        // 302-byte array.
        byte[] sampleBytes = new byte[reqBytes.length + 2];

        System.arraycopy(tmpBytes,0,sampleBytes,0,2);
        System.arraycopy(reqBytes,0, sampleBytes,2,reqBytes.length);

        // The prefixed bytes are sent with a JSON content type.
        RPCTask.RequestParam param = new RPCTask.RequestParam(
                "", request.getServiceName(), request.getFunctionName(),
                sampleBytes, "application/json;charset=utf-8", null, null, null);

        int reqId = YYServiceCore.getInstance().rpcCall(param, null,
                new IRPCChannel.RPCCallback<RPCTask.ResponseParam>() {
                    @Override
                    public void onFail(int i, int errCode, int rsCode, Exception e) {
                        // rsCode is turned into text for the caller through SrvResCode.desc.
                        rpc.onError(i, rsCode, SrvResCode.desc(rsCode));
                    }

                    @Override
                    public void onSuccess(int i, RPCTask.ResponseParam responseParam) {
                        rpc.onSuccess(i, responseParam.mResponseData);
                    }
                });

        // A negative id from rpcCall is passed to onError as the request id.
        if (reqId < 0) {
            rpc.onError(reqId, 2000, "service not init");
        }
    }

    @Override
    public void subscribeGroupcast(final String topic, final SCCompletion completion) {
        // Without the service, completion is never called.
        if (YYServiceCore.getInstance() == null) {
            SCLog.i("subscribeGroupcast | yyservice not init");
            return;
        }

        // The topic is sent as a one-element set of string groups. A failure carries errCode and
        // the exception's localized message.
        Set<UserGroupTypeString> userGroups = new HashSet<>();
        userGroups.add(new UserGroupTypeString(topic));
        YYServiceCore.getInstance().subscribeStrBroadcast(userGroups,
                new IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam>() {
                    @Override
                    public void onFail(int i, int errCode, int rsCode, Exception e) {
                        CompletionUtils.dispatchFailure(completion, SCError.ofFailed(errCode, e.getLocalizedMessage()));
                    }

                    @Override
                    public void onSuccess(int i, BroadSubOrUnSubTaskV2.ResponseParam responseParam) {
                        CompletionUtils.dispatchSuccess(completion);
                    }
                });
    }

    @Override
    public void unSubscribeGroupcast(final String topic, final SCCompletion completion) {
        // Mirrors subscribeGroupcast, including that completion is never called when the service
        // is missing.
        if (YYServiceCore.getInstance() == null) {
            SCLog.i("unSubscribeGroupcast | yyservice not init");
            return;
        }

        Set<UserGroupTypeString> userGroups = new HashSet<>();
        userGroups.add(new UserGroupTypeString(topic));
        YYServiceCore.getInstance().unSubscribeStrBroadcast(userGroups,
                new IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam>() {
                    @Override
                    public void onFail(int i, int errCode, int rsCode, Exception e) {
                        CompletionUtils.dispatchFailure(completion, SCError.ofFailed(errCode, e.getLocalizedMessage()));
                    }

                    @Override
                    public void onSuccess(int i, BroadSubOrUnSubTaskV2.ResponseParam responseParam) {
                        CompletionUtils.dispatchSuccess(completion);
                    }
                });
    }
}
