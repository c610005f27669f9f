/*
 * Holds a cancel-all flag for one app context, starting as false, with synchronized access so
 * threads see the latest value.
 */
package com.bratevik.app;

public class AppData {
    AppContext mAppCtx;
    Boolean mCancelAll;
    public AppData(AppContext ctx) {
        mAppCtx = ctx;
        mCancelAll = false;
    }

    public synchronized Boolean isCancelAppAll() {
        return mCancelAll;
    }

    public synchronized void setCanelAppAll(Boolean isAll) {
        mCancelAll = isAll;
    }

}
