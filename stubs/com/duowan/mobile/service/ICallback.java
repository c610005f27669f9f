package com.duowan.mobile.service;

/**
 * Stand-in for the media SDK's event callback (not served): takes an event (message number and
 * arguments) that EventNotifyCenter sends.
 */
public interface ICallback {
    void onNotify(int msg, Object... args);
}
