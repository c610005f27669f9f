package com.yy.platform.baseservice.info;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the YY service SDK's device record (not served): the device's ids (hdid, uuid),
 * made once and kept in the app's preferences, the server addresses last resolved, and the
 * statistics server.
 */
public final class DeviceInfo2 {
    public static final DeviceInfo2 INSTANCE = new DeviceInfo2();

    private SharedPreferences prefs;
    private String hiidoServer = "";

    private DeviceInfo2() {
    }

    public synchronized void initialize(Context context, long appId) {
        prefs = context.getSharedPreferences("yyservice_device_" + appId, Context.MODE_PRIVATE);
    }

    private synchronized String id(String key) {
        if (prefs == null) {
            return "";
        }
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    public String getHdid() {
        return id("hdid");
    }

    public String getUuid() {
        return id("uuid");
    }

    /** Keeps the addresses for the next start; gives 0, or -1 before initialize. */
    public synchronized int storeDnsResults(String[] ips) {
        if (prefs == null) {
            return -1;
        }
        prefs.edit().putString("dns", ips == null ? "" : String.join(",", ips)).apply();
        return 0;
    }

    public synchronized String[] loadDnsResults() {
        String ips = prefs == null ? "" : prefs.getString("dns", "");
        return ips.isEmpty() ? new String[0] : ips.split(",");
    }

    public synchronized void setHiidoServer(String hiidoServer) {
        this.hiidoServer = hiidoServer;
    }

    public synchronized String getHiidoServer() {
        return hiidoServer;
    }
}
