/*
 * Beyond the request and watcher paths it shares with ISvc, it takes the user's active or inactive
 * state through notifyUserActiveStats.
 */
package com.bratevik.report;

import com.bratevik.base.IBiz;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

/**
 * Report module API; watchers receive its events until revoke.
 */
public interface IReport extends IBiz {
    void notifyUserActiveStats(boolean isActive);

    int sendRequest(ProtoReq req);

    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);
}
