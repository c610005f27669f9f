/*
 * Requests and events take separate paths: sendRequest pushes a request out, and every registered
 * IWatcher receives the events that come back.
 */
package com.bratevik.outlet;

import com.bratevik.base.IBiz;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

/**
 * Service-channel module API; watchers receive its events until revoke.
 */
public interface ISvc extends IBiz {
    int sendRequest(ProtoReq req);

    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);
}
