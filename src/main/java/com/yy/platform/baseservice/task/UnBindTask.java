/*
 * Sends an unbind request under URI 12 holding a key and a uid, pushed ahead of the base seqId and
 * options. The reply's result code and message are decoded into response. Success or failure is
 * posted to the handler's thread for the plain callback.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

public class UnBindTask extends AbstractTask<UnBindTask.ResponseParam> {
    public static final long URI = 12;
    private RequestParam request;

    public UnBindTask(int seqId, RequestParam request, IRPCChannel.RPCCallback<ResponseParam> callback, Bundle bundle,
                      Handler handler) {
        super(URI, seqId, callback, bundle, handler);
        this.request = request;
    }

    @Override
    public byte[] marshall() {
        super.pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(final int seqId, final int error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads response.mResCode and mResMsg when it runs, so unmarshall
                // must have set response beforehand.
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

    public static class RequestParam extends Marshallable {
        private String key;
        private long uid;

        public RequestParam(String key, long uid) {
            // A null key becomes an empty string, so key.getBytes() in marshall has a value.
            this.key = null != key ? key : "";
            this.uid = uid;
        }

        @Override
        public void marshall(ByteBuffer buf) {
            // The order is the key bytes, then the 64-bit uid.
            super.marshall(buf);
            super.pushBytes(key.getBytes());
            super.pushInt64(uid);
        }
    }

    public static class ResponseParam extends Marshallable {
        public int mResCode;
        public String mContext;
        public String mResMsg;

        @Override
        public void unmarshall(ByteBuffer data) {
            // Pops the context, the result code and the message in that order. mContext is kept on
            // the response but is not passed to the callbacks here.
            super.unmarshall(data);
            mContext = super.popString16("UTF-8");
            mResCode = super.popInt();
            mResMsg = super.popString16("UTF-8");
        }
    }
}
