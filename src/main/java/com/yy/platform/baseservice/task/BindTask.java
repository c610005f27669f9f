/*
 * Builds the bind request under URI 11: a RequestParam with context, uid, payload, sequence id,
 * headers and flags is pushed ahead of the base task's seqId and options. The decoded
 * ResponseParam is kept in response, and success or failure is posted to the handler's thread. A
 * caller that also wants the server headers is wrapped in CallbackRespHeaders, which reads them
 * from the outer task's response on failure.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.marshal.MarshalUtils;
import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;
import java.util.Map;

public class BindTask extends AbstractTask<BindTask.ResponseParam> {
    public static final long URI = 11;
    private RequestParam request;

    public BindTask(int seqId, RequestParam request, IRPCChannel.RPCCallback<ResponseParam> callback, Bundle bundle,
                    Handler handler) {
        super(URI, seqId, callback, bundle, handler);
        this.request = request;
    }

    /**
     * Sets the same fields as the base constructor, but stores a CallbackRespHeaders wrapper as
     * callback, so the shared onResponse paths reach the headers callback.
     */
    public BindTask(int seqId, RequestParam request,
                    IRPCChannel.RPCCallbackRespHeaders<ResponseParam> callbackHeaders,
                    Bundle bundle, Handler handler) {
        this.setUri(MarshalUtils.toUri(URI));
        this.seqId = seqId;
        this.options = new TaskOptions.TaskOption(bundle);
        this.callback = new CallbackRespHeaders(callbackHeaders);
        this.handler = handler;
        this.request = request;
    }

    @Override
    public byte[] marshall() {
        super.pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(final int seqId, final int error) {
        // The runnable reads response only when it runs on the handler's thread, so unmarshall
        // must have filled response by then. The transport error goes in the second argument,
        // which CallbackRespHeaders receives as uri.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(seqId, error, response.mResCode, new Exception(response.mResMsg));
            }
        });
    }

    @Override
    public void onResponseSuccess(final int seqId, final int uri) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(seqId, response);
            }
        });
    }

    @Override
    public void unmarshall(byte[] bs) {
        super.unmarshall(bs);
        response = (ResponseParam) popMarshallable(ResponseParam.class);
    }

    // Adapts a callback that wants the server headers to the plain callback interface.
    final class CallbackRespHeaders implements IRPCChannel.RPCCallback<ResponseParam> {
        protected IRPCChannel.RPCCallbackRespHeaders<ResponseParam> headers;

        CallbackRespHeaders(IRPCChannel.RPCCallbackRespHeaders<ResponseParam> headers) {
            this.headers = headers;
        }

        @Override
        public void onFail(int seqId, int uri, int resCode, Exception exception) {
            // The server headers come from the enclosing task's response, not from an argument,
            // because the plain onFail signature has no slot for them.
            headers.onFail(seqId, uri, resCode, response.mServerHeaders, exception);
        }

        @Override
        public void onSuccess(int seqId, ResponseParam responseParam) {
            headers.onSuccess(seqId, responseParam);
        }
    }

    public static class RequestParam extends Marshallable {
        private long uid;
        private byte[] payload;
        private String context = "";
        private long seqId = 0;
        private int flags;
        private Map<String, String> headers;

        /**
         * A null context becomes an empty string, so context.getBytes() in marshall always has a
         * value. The other two constructors keep the initializer's empty context and seqId 0, and
         * leave headers null.
         */
        public RequestParam(String context, long uid, byte[] payload, long seqId, Map<String, String> headers) {
            this.context = null != context ? context : "";
            this.uid = uid;
            this.payload = payload;
            this.seqId = seqId;
            this.headers = headers;
            this.flags = 0;

        }

        public RequestParam(long uid, byte[] payload, int flags) {
            this.uid = uid;
            this.payload = payload;
            this.flags = flags;

        }

        public RequestParam(long uid, byte[] payload) {
            this.uid = uid;
            this.payload = payload;
            this.flags = 0;
        }

        /**
         * Only replaces a zero seqId. Starting from 0, setSeqId(7) gives 7 and a later setSeqId(9)
         * keeps 7; a nonzero value from the constructor is never overwritten.
         */
        public void setSeqId(long seqId) {
            if (this.seqId == 0)
                this.seqId = seqId;
        }

        @Override
        public void marshall(ByteBuffer buf) {
            // The push order fixes the layout of the request: context, uid, payload, seqId,
            // headers, flags. Changing the order changes what the receiver gets.
            super.marshall(buf);
            super.pushBytes(context.getBytes());
            super.pushInt64(uid);
            super.pushBytes(payload);
            super.pushInt64(seqId);
            super.pushMap(headers, String.class);
            super.pushInt(flags);
        }
    }

    public static class ResponseParam extends Marshallable {
        public int mResCode;
        public String mResMsg;
        public String mContext;
        public Map<String, String> mServerHeaders;

        public ResponseParam() {
        }

        @Override
        public void unmarshall(ByteBuffer buf) {
            // Pops the context, the result code, the message and then the string-to-string header
            // map. mServerHeaders is what CallbackRespHeaders forwards on failure.
            super.unmarshall(buf);
            mContext = super.popString16("UTF-8");
            mResCode = super.popInt();
            mResMsg = super.popString16("UTF-8");
            mServerHeaders = super.popMap(String.class, String.class);
        }

    }
}
