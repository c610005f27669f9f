/*
 * Keeps the report module's watcher list and links it to the protocol manager: range-3 events go
 * through a ReportEventHandler that decodes them and calls back into sendEvent, while requests
 * pass straight to ProtoMgrImpl.
 */
package com.bratevik.report;

import android.util.Log;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;

public class ReportImpl implements IReport {
    ProtoMgrImpl mProtoMgr;
    ArrayList<IWatcher> mWatchers = new ArrayList<>();
    ReportEventHandler mEvtHandler;

    public ReportImpl(ProtoMgrImpl protoMgr) {
        mEvtHandler = new ReportEventHandler(this);
        mProtoMgr = protoMgr;
    }

    public void notifyUserActiveStats(boolean isActive) {
        // Dispatched to local watchers only; nothing goes to the protocol manager.
        sendEvent(new ReportEvent.ETReportUserActiveStats(isActive));
    }

    @Override
    public int sendRequest(ProtoReq req) {
        if (req == null || mProtoMgr == null) {
            // -1 means no request was made; otherwise the manager's result is returned.
            return -1;
        }
        return mProtoMgr.sendRequest(req);
    }

    @Override
    public void watch(IWatcher watcher) {
        if (watcher == null) {
            return;
        }
        synchronized (this) {
            // Duplicates are ignored, so a watcher gets each event once.
            if (watcher != null && !mWatchers.contains(watcher)) {
                Log.i("ReportImpl","watch");
                mWatchers.add(watcher);
            }
        }
    }

    @Override
    public void revoke(IWatcher watcher) {
        synchronized (this) {
            if (watcher != null && mWatchers.contains(watcher)) {
                mWatchers.remove(watcher);
            }
        }
    }

    public void onEvent(int range, int uri, byte[] payload) {
        switch (range) {
            case 3:
                mEvtHandler.onEvent(uri, payload);
                break;
        }
    }

    public void sendEvent(ProtoEvent event) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            // Iterating a copy lets a watcher call watch or revoke from onEvent on the same
            // thread, as the lock is reentrant.
            for (IWatcher watcher : new ArrayList<>(mWatchers)) {
                watcher.onEvent(event);
            }
        }

    }
}
