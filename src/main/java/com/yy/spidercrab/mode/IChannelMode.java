/*
 * Declares what a channel offers: state listeners, RPC calls, notification handlers, topic
 * subscription and open/close, plus the callback types these use. SCLogChannel implements it over
 * YYServiceCore. RPC pairs a request with its result callbacks, and RPCRequest carries the service
 * name, the function name and a string payload.
 */
package com.yy.spidercrab.mode;

import com.yy.spidercrab.model.completion.SCCompletion;

public interface IChannelMode {

    void addStateListener(StateChangedListener listener);
    void removeStateListener(StateChangedListener listener);

    /**
     * The implementation reads rpc.getRequest() and answers through onSuccess or onError with a
     * request id.
     */
    void rpcCall(RPC request);
    void addNotificationHandler(NotificationHandler handler);
    void removeNotificationHandler(NotificationHandler handler);

    void subscribeGroupcast(final String topic, SCCompletion completion);
    void unSubscribeGroupcast(final String topic, SCCompletion completion);

    void open();
    void close();

    interface StateChangedListener {
        void onChannelBound();
        void onChannelConnected();
        void onChannelDisconnected();
    }

    interface NotificationHandler {
        void onNotify(String serviceName, String funcName, byte[] data);
    }

    interface RPC {
        RPCRequest getRequest();
        void onSuccess(int reqId, byte[] data);
        void onError(int reqId, int rsCode, String msg);
    }

    /**
     * Immutable holder; SCLogChannel encodes data as UTF-8 behind a two-byte length prefix before
     * sending.
     */
    class RPCRequest {
        private final String serviceName;
        private final String functionName;
        private final String data;

        public RPCRequest(String serviceName, String functionName, String data) {
            this.serviceName = serviceName;
            this.functionName = functionName;
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public String getFunctionName() {
            return functionName;
        }

        public String getServiceName() {
            return serviceName;
        }
    }

    interface LoginCallback{
        void success(String info);
        void failed(int errCode, int subSrvCode, String message);
    }

    interface LogoutCallback{
        void success(String info);
        void failed(int errCode, int subSrvCode, String message);
    }
}
