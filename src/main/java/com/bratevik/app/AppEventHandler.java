/*
 * Decodes app-added and app-removed payloads into packets and keeps only the ids whose type is in
 * Apps.SUPPORT. Each kept type is registered in the shared Apps registry. The kept ids are then
 * passed to the context's sendEvent in a fresh packet of the same kind. The join-result payload is
 * decoded and nothing further is done with it.
 */
package com.bratevik.app;

import com.bratevik.app.Apps;
import com.bratevik.outlet.SessEvent;

import java.util.ArrayList;

public class AppEventHandler {
    AppContext  mAppCtx;
    public AppEventHandler(AppContext ctx) {
        mAppCtx = ctx;
    }
    public void onJoinRes(byte[] data) {
        SessEvent.ETSessJoinRes base = new SessEvent.ETSessJoinRes();
        base.unmarshall(data);


    }

    void onAppAdd(byte[] data) {
        SessEvent.ETAppAdd add = new SessEvent.ETAppAdd();
        add.unmarshall(data);
        // Ids are kept in arrival order, and an id that repeats in the input is kept once for each
        // time it appears.
        ArrayList<Integer> newAdds = new ArrayList<>();
        for (int i = 0; i < add.mAppIds.length; i++) {
            int appId = add.mAppIds[i];
            // Each id is converted to its AppType once, which is tested against the EnumSet of
            // supported types.
            Apps.AppType type = Apps.AppType.valueOf(appId);
            if (Apps.SUPPORT.contains(type)) {
                Apps.inst().add(type);
                // SUPPORT and Apps.create cover the same two types, flower and job, so as they
                // stand every supported id passes this check.
                if (Apps.inst().get(type) != null) {
                    newAdds.add(appId);
                }
            }
        }

        // Nothing is sent when no id matched; for example, input ids {0, 4} map to APP_INVALID and
        // APP_EDUCATION, and neither is in SUPPORT.
        int size = newAdds.size();
        if (size == 0) {
            return;
        }
        SessEvent.ETAppAdd res = new SessEvent.ETAppAdd();
        // Copies the boxed list into the packet's int array, keeping the same order.
        res.mAppIds = new int[size];
        int i = 0;
        for(int appType : newAdds) {
            res.mAppIds[i] = appType;
            i++;
        }
        mAppCtx.sendEvent(res);
    }

    /**
     * Follows onAppAdd step for step and builds an ETAppDel packet from the supported ids.
     */
    void onAppDel(byte[] data) {
        SessEvent.ETAppDel del = new SessEvent.ETAppDel();
        del.unmarshall(data);
        ArrayList<Integer> newDels = new ArrayList<>();
        for (int i = 0; i < del.mAppIds.length; i++) {
            int appId = del.mAppIds[i];
            Apps.AppType type = Apps.AppType.valueOf(appId);
            if (Apps.SUPPORT.contains(type)) {
                Apps.inst().add(type);
                if (Apps.inst().get(type) != null) {
                    newDels.add(appId);
                }
            }
        }

        int size = newDels.size();
        if (size == 0) {
            return;
        }
        SessEvent.ETAppDel res = new SessEvent.ETAppDel();
        res.mAppIds = new int[size];
        int i = 0;
        for(int appType : newDels) {
            res.mAppIds[i] = appType;
            i++;
        }
        mAppCtx.sendEvent(res);
    }
}
