/*
 * Holds the app-layer state for one session. The constructor builds a request sender, an event
 * handler and a shared flag holder, and each keeps a reference back to this context. Incoming
 * sub-events are routed by code to the handler, and outgoing requests are forwarded to the
 * session. The sid and asid stay 0 until rebind sets them, and the subscription calls read the sid
 * only when they run.
 */
package com.bratevik.app;

import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.sess.SessionImpl;

public class AppContext {
    int mSid;
    int mAsid;
    SessionImpl mSess;
    AppReq mAppReq;
    AppEventHandler mAppEvent;
    AppData mAppData;
    /**
     * The three helpers are created before the ids are zeroed, and each receives this context.
     */
    public AppContext(SessionImpl impl) {
        mSess = impl;
        mAppReq = new AppReq(this);
        mAppEvent = new AppEventHandler(this);
        mAppData = new AppData(this);
        mSid = 0;
        mAsid = 0;
    }


    AppReq appReq() {
        return mAppReq;
    }
    AppEventHandler appEvent() {
        return mAppEvent;
    }
    AppData appData() {
        return mAppData;
    }

    int getSid() {
        return mSid;
    }
    int getAsid() {
        return mAsid;
    }

    public void sendRequest(ProtoReq req) {
        // A null session or a null request turns the call into a silent no-op instead of an
        // exception.
        if (mSess == null || req == null) {
            return;
        }

        mSess.sendRequest(req);
    }

    public void sendEvent(ProtoEvent event) {

    }

    public void onEvent(int subEvt, byte[] data) {
        if (data == null) {
            return;
        }

        // Any code other than these three is ignored.
        switch (subEvt) {
            case 10001: // join result
                mAppEvent.onJoinRes(data);
                break;
            case 10007: // app added
                mAppEvent.onAppAdd(data);
                break;
            case 10008: // app removed
                mAppEvent.onAppDel(data);
                break;
        }
    }

    /**
     * This only stores the ids, and later subscribeApp and cancelSubApps calls send the new sid.
     */
    public void rebind(int sid, int asid) {
        mSid = sid;
        mAsid = asid;
    }

    public void subscribeApp(int[] appIds) {
        mAppReq.subscribeApps(mSid, appIds);
    }

    public void cancelSubApps(int[] appIds, Boolean isAll) {
        mAppReq.cancelSubApps(mSid, appIds, isAll);
    }


}
