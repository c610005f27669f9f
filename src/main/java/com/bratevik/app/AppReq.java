/*
 * Builds app-subscription requests and hands them to the context's request sender. All three
 * operations go through send, which fills one SessAppSubcribeReq with the sid, the command and the
 * id list. Only cancelling touches the app data: it records whether the cancel covers everything
 * before the request goes out.
 */
package com.bratevik.app;

import com.bratevik.outlet.SessRequest;

/**
 * The app module's requests: subscribing to a channel's apps by id, cancelling by id or all, each
 * sent through the session as a SessAppSubcribeReq for the given sid.
 */
public class AppReq {
    AppContext mAppCtx;

    public AppReq(AppContext ctx) {
        mAppCtx = ctx;
    }

    public void subscribeApps(int sid, int[] appIds) {
        send(sid, SessRequest.SessAppSubcribeReq.CMD_APPSUB_BYAPPID, appIds);
    }

    /** With isAll every subscription is cancelled (and the app data notes it), else those of appIds. */
    public void cancelSubApps(int sid, int[] appIds, Boolean isAll) {
        // A null isAll counts as false, so the cancel falls back to the ids in appIds.
        boolean all = isAll != null && isAll;
        mAppCtx.appData().setCanelAppAll(all);
        send(sid, all ? SessRequest.SessAppSubcribeReq.CMD_APPCANCL_ALL
                : SessRequest.SessAppSubcribeReq.CMD_APPCANCL_BYAPPID, all ? new int[0] : appIds);
    }

    private void send(int sid, int cmd, int[] appIds) {
        SessRequest.SessAppSubcribeReq req = new SessRequest.SessAppSubcribeReq();
        req.setSid(sid);
        req.mCmd = cmd;
        req.mAppIds = appIds;
        mAppCtx.sendRequest(req);
    }
}
