/*
 * Sends a broadcast subscribe or unsubscribe request under URI 13 for a subject and a list of
 * UserGroupType groups, with opType as the last byte. The reply's result code and error message
 * are decoded into response. Both outcomes are posted to the handler's thread through the plain
 * callback.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.marshal.Marshallable;
import com.yy.platform.baseservice.utils.UserGroupType;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BroadSubOrUnSubTask extends AbstractTask<BroadSubOrUnSubTask.ResponseParam> {
    public static final long URI = 13;
    private RequestParam request;

    public BroadSubOrUnSubTask(int seqId, RequestParam request, IRPCChannel.RPCCallback<ResponseParam> callback,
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
        handler.post(new Runnable() {
            @Override
            public void run() {
                // mErrMsg supplies the exception text. The runnable reads response only when it
                // runs, after unmarshall has set it.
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
        private ArrayList<UserGroupType> groups;
        private byte opType;

        /**
         * subject is not null-checked, and marshall calls subject.getBytes(), so subject must be
         * non-null.
         */
        public RequestParam(String subject, ArrayList<UserGroupType> groups, byte opType) {
            this.subject = subject;
            this.groups = groups;
            this.opType = opType;
        }

        @Override
        public void marshall(ByteBuffer buf) {
            // Pushes the subject bytes, the groups collection and then the opType byte, ahead of
            // the base task's seqId and options.
            super.marshall(buf);
            super.pushBytes(subject.getBytes());
            super.pushCollection(groups, UserGroupType.class);
            super.pushByte(opType);
        }
    }

    public static class ResponseParam extends Marshallable {
        public int mResCode;
        public String mContext;
        public String mErrMsg;

        @Override
        public void unmarshall(ByteBuffer data) {
            // Reads the context, the result code and the error message in that order. mContext is
            // decoded but is not passed to either callback here.
            super.unmarshall(data);
            mContext = super.popString16("UTF-8");
            mResCode = super.popInt();
            mErrMsg = super.popString16("UTF-8");
        }
    }
}
