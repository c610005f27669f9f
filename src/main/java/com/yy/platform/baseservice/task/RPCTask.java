/*
 * Carries a generic remote call under URI 0xA: server name, function name, protocol type, opaque
 * request bytes, business context, two header maps and a trace id. Either a plain callback or a
 * trace-aware callback receives the result. The outcome is posted to the handler's thread, and the
 * plain callback is checked first. The decoded ResponseParam carries the reply bytes plus the
 * echoed names, the server headers and the trace id that is handed to the trace callback.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class RPCTask extends AbstractTask<RPCTask.ResponseParam> {
    public static final long URI = 0xA;
    private RequestParam request;

    public RPCTask(int seqId, RequestParam request, IRPCChannel.RPCCallback<ResponseParam> callback, Bundle bundle,
                   Handler handler) {
        super(URI, seqId, callback, bundle, handler);
        this.request = request;
    }

    /**
     * Goes through the base constructor that fills traceCallback and leaves callback null, so the
     * runnables below take the trace branch.
     */
    public RPCTask(int seqId, RequestParam request, IRPCChannel.RPCCallbackWithTrace<ResponseParam> tracecallback,
                   Bundle bundle, Handler handler) {
        super(URI, seqId, tracecallback, bundle, handler);
        this.request = request;
    }

    @Override
    public byte[] marshall() {
        // Keeps the buffer returned by pushMarshallable, then appends the base seqId and options.
        buffer = super.pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(final int seqId, final int error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // callback is checked before traceCallback. When neither is set, nothing is
                // called.
                if (null != callback) {
                    callback.onFail(seqId, error, response.mResCode, new Exception(response.mResMsg));
                } else if (null != traceCallback) {
                    traceCallback.onFail(seqId, response.mTraceId, error, response.mResCode,
                            new Exception(response.mResMsg));
                }
            }
        });
    }

    @Override
    public void onResponseSuccess(final int seqId, final int uri) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onSuccess(seqId, response);
                } else if (null != traceCallback) {
                    // The trace id comes from the decoded reply, not from the request, so it is
                    // whatever the server returned.
                    traceCallback.onSuccess(seqId, response.mTraceId, response);
                }
            }
        });
    }

    @Override
    public void unmarshall(byte[] bs) {
        super.unmarshall(bs);
        response = (ResponseParam) popMarshallable(ResponseParam.class);
    }

    public static class RequestParam extends Marshallable {
        private String serverName = "";
        private String funcName = "";
        private String protoType = "";
        private byte[] requestData = "".getBytes();
        private String businessContext = "";
        private String traceId = "";
        private Map<String, String> serverHeaders;
        private Map<String, String> clientHeaders;

        /**
         * Null strings become empty so that marshall can call getBytes on each one. requestData
         * and both header maps are stored as given.
         */
        public RequestParam(String serverName, String funcName, String protoType,
                            byte[] requestData, String businessContext,
                            Map<String, String> serverHeaders, Map<String, String> clientHeaders, String traceId) {
            this.serverName = null != serverName ? serverName : "";
            this.funcName = null != funcName ? funcName : "";
            this.protoType = null != protoType ? protoType : "";
            this.requestData = requestData;
            this.businessContext = null != businessContext ? businessContext : "";
            this.serverHeaders = serverHeaders;
            this.clientHeaders = clientHeaders;
            this.traceId = null != traceId ? traceId : "";
        }

        /**
         * Short form: serverName, businessContext and traceId keep their empty initializers and
         * serverHeaders stays null. clientHeaders starts as an empty HashMap, which
         * getClientHeaders hands to the caller to fill.
         */
        public RequestParam(String funcName, String protoType, byte[] requestData) {
            this.funcName = null != funcName ? funcName : "";
            this.protoType = null != protoType ? protoType : "";
            this.requestData = requestData;
            this.clientHeaders = new HashMap<String, String>();
        }

        public void setClientHeaders(Map<String, String> clientHeaders) {
            this.clientHeaders = clientHeaders;
        }

        public Map<String, String> getClientHeaders() {
            return this.clientHeaders;
        }

        /**
         * Sets a trace id only when the new one is non-empty and none is set yet. Starting from
         * "", setTraceId("a1") stores "a1", and a later setTraceId("b2") keeps "a1".
         */
        public void setTraceId(String traceId) {
            if (null != traceId && !traceId.isEmpty() &&
                    (null == this.traceId || this.traceId.isEmpty())) {
                this.traceId = traceId;
            }
        }

        @Override
        public void marshall(ByteBuffer buf) {
            // requestData is pushed with pushBytes32 while the strings use pushBytes. The matching
            // reply field is read with popBytes32.
            super.marshall(buf);
            super.pushBytes(serverName.getBytes());
            super.pushBytes(funcName.getBytes());
            super.pushBytes(protoType.getBytes());
            super.pushBytes32(requestData);
            super.pushBytes(businessContext.getBytes());
            super.pushMap(serverHeaders, String.class);
            super.pushMap(clientHeaders, String.class);
            super.pushBytes(traceId.getBytes());
        }
    }

    public static class ResponseParam extends Marshallable {
        public String mBusinessContext;
        public int mResCode;
        public String mResMsg;
        public String mServerName;
        public String mFuncName;
        public String mProtoType;
        public byte[] mResponseData;
        public Map<String, String> mServerHeaders;
        public String mTraceId;

        public ResponseParam() {

        }

        @Override
        public void unmarshall(ByteBuffer data) {
            // Nine fields are read in strict order: context, code, message, the echoed server,
            // function and protocol names, response bytes, server headers and trace id.
            super.unmarshall(data);
            mBusinessContext = super.popString16("UTF-8");
            mResCode = super.popInt();
            mResMsg = super.popString16("UTF-8");
            mServerName = super.popString16("UTF-8");
            mFuncName = super.popString16("UTF-8");
            mProtoType = super.popString16("UTF-8");
            mResponseData = super.popBytes32();
            mServerHeaders = super.popMap(String.class, String.class);
            mTraceId = super.popString16("UTF-8");
        }
    }
}
