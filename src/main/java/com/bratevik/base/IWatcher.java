/*
 * Shared listener type that ISvc and IReport add with watch and remove with revoke.
 */
package com.bratevik.base;

/**
 * Receives the events of a module it watches.
 */
public interface IWatcher {
    void onEvent(ProtoEvent event);
}
