/*
 * Base class for request tasks that are sent as Marshallable messages and answered through
 * callbacks posted to an Android Handler. A subclass pushes its own request, then calls marshall
 * here, which appends the sequence id and the options. Subclasses decode a reply into response in
 * their unmarshall, and their onResponseSuccess and onResponseFail read it.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;
import android.os.Handler;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.marshal.MarshalUtils;
import com.yy.platform.baseservice.marshal.Marshallable;

public abstract class AbstractTask<T extends Marshallable> extends Marshallable {
    protected Handler handler;
    protected int seqId;
    protected TaskOptions.TaskOption options;
    protected IRPCChannel.RPCCallback<T> callback;
    protected IRPCChannel.RPCCallbackWithTrace<T> traceCallback;
    protected T response;

    public AbstractTask() {
    }

    /**
     * Each constructor fills only one of callback and traceCallback and leaves the other null.
     * RPCTask uses whichever one is non-null.
     */
    public AbstractTask(long uri, int seqId, IRPCChannel.RPCCallback<T> callback, Bundle bundle, Handler handler) {
        super();
        this.setUri(MarshalUtils.toUri(uri));
        this.seqId = seqId;
        this.options = new TaskOptions.TaskOption(bundle);
        this.callback = callback;
        this.handler = handler;
    }

    public AbstractTask(long uri, int seqId, IRPCChannel.RPCCallbackWithTrace<T> callback, Bundle bundle,
                        Handler handler) {
        super();
        this.setUri(MarshalUtils.toUri(uri));
        this.seqId = seqId;
        this.options = new TaskOptions.TaskOption(bundle);
        this.traceCallback = callback;
        this.handler = handler;
    }

    @Override
    public byte[] marshall() {
        // This runs after a subclass has pushed its request, so seqId and then options follow the
        // request fields.
        super.pushInt(seqId);
        buffer = super.pushMarshallable(options);
        return super.marshall();
    }

    public abstract void onResponseSuccess(int seqId, int uri);

    public abstract void onResponseFail(int seqId, int error);

    @Override
    public void unmarshall(byte[] bs) {
        super.unmarshall(bs);
    }
}
