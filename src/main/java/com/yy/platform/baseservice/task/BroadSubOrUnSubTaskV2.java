/*
 * Follows the same flow as the list-based broadcast subscribe task, but under URI 14 and with the
 * groups given as a Set of UserGroupTypeString. The request is pushed before the base seqId and
 * options, and the reply is decoded into response. Success or failure is then posted through the
 * handler to the plain callback.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.marshal.Marshallable;
import com.yy.platform.baseservice.utils.UserGroupTypeString;

import java.nio.ByteBuffer;
import java.util.Set;

public class BroadSubOrUnSubTaskV2 extends AbstractTask<BroadSubOrUnSubTaskV2.ResponseParam> {
    public static final long URI = 14;
    private RequestParam request;

    public BroadSubOrUnSubTaskV2(int seqId, RequestParam request, IRPCChannel.RPCCallback<ResponseParam> callback,
                                 Bundle bundle, Handler handler) {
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
        // A failure reports the transport error together with the server's mResCode and mErrMsg,
        // which are read from response when the runnable executes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(seqId, error, response.mResCode, new Exception(response.mErrMsg));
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
        private String subject;
        private Set<UserGroupTypeString> groupSet;
        private byte opType;

        /**
         * marshall calls subject.getBytes(), so subject must be non-null.
         */
        public RequestParam(String subject, Set<UserGroupTypeString> groupSet, byte opType) {
            this.subject = subject;
            this.groupSet = groupSet;
            this.opType = opType;
        }

        @Override
        public void marshall(ByteBuffer buf) {
            // The order is subject, group set, opType. The Set takes the same position that the
            // group list holds in URI 13's request.
            super.marshall(buf);
            super.pushBytes(subject.getBytes());
            super.pushCollection(groupSet, UserGroupTypeString.class);
            super.pushByte(opType);
        }
    }

    public static class ResponseParam extends Marshallable {
        public int mResCode;
        public String mContext;
        public String mErrMsg;

        @Override
        public void unmarshall(ByteBuffer data) {
            // Pops the context, the result code and the error message. This order must match the
            // reply layout, or every later field is misread.
            super.unmarshall(data);
            mContext = super.popString16("UTF-8");
            mResCode = super.popInt();
            mErrMsg = super.popString16("UTF-8");
        }
    }
}
