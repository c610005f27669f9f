/*
 * Bridge the native side calls into: onEvent passes raw event bytes tagged by module and event
 * type, and each cache/get pair stores a blob that the native side later reads back.
 */
package com.bratevik.base;

/**
 * What the native SDK calls back into: its events and the caches and device facts it asks for.
 */
public interface IYYAPICallback {
    void onEvent(int modtype, int eventtype, byte[] buffer);

    byte[] getToken();

    void synServerTime(int serverTime);

    byte[] getAntiRes(byte[] nonce, int appId);

    int getISPType();

    void updateNetInfo();

    void cacheLbsIp(int appId, byte[] data);

    byte[] getLbsIp(int appId);

    void cacheDynDefLbs(byte[] data);

    byte[] getDynDefLbs();

    void cacheCliConfig(byte[] data);

    byte[] getCliConfig();
}
