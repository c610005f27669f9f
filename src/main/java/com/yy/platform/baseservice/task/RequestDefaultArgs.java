/*
 * Sends a default-arguments request under URI 1. Its RequestParam carries an argsType and two
 * optional string maps, and the constructor puts the given map into the slot that argsType
 * selects.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;
import java.util.Map;

public class RequestDefaultArgs extends AbstractTask<RequestDefaultArgs.ResponseParam> {
    public static final long URI = 1;
    private RequestParam request;

    public RequestDefaultArgs(int seqId, IRPCChannel.RPCCallback<ResponseParam> callback,
                              Bundle bundle, Handler handler, int argsType, Map<String, String> args) {
        super(URI, seqId, callback, bundle, handler);
        request = new RequestParam(argsType);
        // Only ARG1 and ARG2 pick a slot. For example, argsType 2 stores args in args2, while ARG3
        // (4) or any other value leaves both maps null.
        if (argsType == ArgsSet.ARG1) {
            request.args1 = args;
        } else if (argsType == ArgsSet.ARG2) {
            request.args2 = args;
        }
    }

    @Override
    public byte[] marshall() {
        super.pushMarshallable(request);
        return super.marshall();
    }

    @Override
    public void onResponseFail(final int seqId, final int error) {

    }

    @Override
    public void onResponseSuccess(final int seqId, final int uri) {

    }

    protected static class RequestParam extends Marshallable {
        private int argsType;
        private Map<String, String> args1;
        private Map<String, String> args2;

        protected RequestParam(int argsType) {
            this.argsType = argsType;
        }

        @Override
        public void marshall(ByteBuffer buf) {
            // Both map slots are always pushed in a fixed order after argsType, even when only one
            // was filled.
            super.marshall(buf);
            super.pushInt(argsType);
            super.pushMap(args1, String.class);
            super.pushMap(args2, String.class);
        }
    }

    protected static class ResponseParam extends Marshallable {

        public ResponseParam() {
        }

        @Override
        public void unmarshall(ByteBuffer data) {
            super.unmarshall(data);
        }

    }

    /**
     * The values are distinct bits (1, 2, 4), but the constructor compares argsType with ==, so a
     * combined value such as 3 matches neither slot.
     */
    public static final class ArgsSet {
        public static final int ARG1 = 1;
        public static final int ARG2 = 1 << 1;
        public static final int ARG3 = 1 << 2;
    }
}
