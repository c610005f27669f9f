/*
 * Defines three callback shapes for channel requests. Each has a success method and a failure
 * method keyed by the seqId that the request call returned. They differ only in whether a trace id
 * or response headers are also passed.
 */
package com.yy.platform.baseservice;

/**
 * The service channel's request side: the callbacks a request's task hands its result to, on the
 * handler the request named (the channel's main one by default).
 */
public interface IRPCChannel {

    /** A request's result: its response, or the channel's error code, the server's code and why. */
    interface RPCCallback<T> {
        void onSuccess(int seqId, T response);

        void onFail(int seqId, int errCode, int resCode, Exception exception);
    }

    /** RPCCallback with the trace id the response carries. */
    interface RPCCallbackWithTrace<T> {
        void onSuccess(int seqId, String traceId, T response);

        void onFail(int seqId, String traceId, int errCode, int resCode, Exception exception);
    }

    /** RPCCallback whose failure also gets the server's response headers. */
    interface RPCCallbackRespHeaders<T> {
        void onSuccess(int seqId, T response);

        /**
         * Only the failure side gets headers; onSuccess has the same shape as in RPCCallback.
         */
        void onFail(int seqId, int errCode, int resCode, java.util.Map<String, String> headers, Exception exception);
    }
}
