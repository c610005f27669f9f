/*
 * Service-channel facade that keeps a watcher list with no duplicates, routes incoming events of
 * category 4 to its SvcEventHandler, and passes outgoing requests to the protocol manager. Decoded
 * events come back through sendEvent, which calls every registered watcher in the order they were
 * added.
 */
package com.bratevik.svc;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ISvc;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;

public class SvcImpl implements ISvc {
    ProtoMgrImpl mProtoMgr;
    ArrayList<IWatcher> mWatchers;
    SvcEventHandler mEvtHandler;
    public SvcImpl(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
        mWatchers = new ArrayList<IWatcher>();
        mEvtHandler = new SvcEventHandler(this);
    }

    @Override
    public void watch(IWatcher watcher) {
        synchronized (this) {
            if (watcher == null) {
                return;
            }

            // The contains check keeps each watcher listed at most once, so one revoke fully
            // removes it.
            if (!mWatchers.contains(watcher)) {
                mWatchers.add(watcher);
            }
        }
    }

    @Override
    public void revoke(IWatcher watcher) {
        synchronized (this) {
            if (watcher == null) {
                return;
            }

            if (mWatchers.contains(watcher)) {
                mWatchers.remove(watcher);
            }
        }
    }

    public void onEvent(int catId, int evtType, byte[] data) {
        switch (catId) {
            case 4:
                mEvtHandler.onEvent(evtType, data);
                break;
            default:
                break;
        }
    }

    @Override
    public int sendRequest(ProtoReq req) {
        if (req == null)
            return -1;

        return mProtoMgr.sendRequest(req);
    }

    public void sendEvent(ProtoEvent evt) {
        synchronized (this) {
            // Iterates over a copy, so a watcher that calls watch or revoke from onEvent on the
            // same thread cannot break the loop.
            for (IWatcher w : new ArrayList<IWatcher>(mWatchers)) {
                w.onEvent(evt);
            }
        }
    }
};
