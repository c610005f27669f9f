/*
 * Caches resolved IP lists per host in the app's private "pref_dns" SharedPreferences, with a JSON
 * array under "host_ip_<host>" and an expiry in epoch milliseconds under
 * "host_ip_<host>_expire_time". saveIP writes both keys with a one-hour lifetime, getIPs decodes
 * the list only while that expiry lies ahead, and removeIP deletes both keys.
 */
package com.zaltenex.android.hqdns;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CacheImpl implements ICache{
    private Context context;

    public CacheImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean contain(String host) {
        boolean result = false;
        if (!TextUtils.isEmpty(host)) {
            SharedPreferences preferences = context.getSharedPreferences("pref_dns", Context.MODE_PRIVATE);
            // A missing expiry reads as 0, which is already in the past.
            long expiredTime = preferences.getLong("host_ip_" + host + "_expire_time", 0);
            if (preferences.contains("host_ip_" + host) || System.currentTimeMillis() < expiredTime) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public List<String> getIPs(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        Gson gson = new Gson();
        SharedPreferences preferences = context.getSharedPreferences("pref_dns", Context.MODE_PRIVATE);
        String ipsJson = preferences.getString("host_ip_" + host, null);
        long expiredTime = preferences.getLong("host_ip_" + host + "_expire_time", 0);
        // Both a missing list and a missing expiry (read as 0) yield null, never an empty list.
        if (TextUtils.isEmpty(ipsJson) || System.currentTimeMillis() > expiredTime) {
            DnsLog.info("ip cache is empty or expired! host:" + host);
            return null;
        }

        // The anonymous TypeToken subclass carries the List<String> element type that Gson needs
        // to decode the array.
        return gson.fromJson(ipsJson, new TypeToken<List<String>>(){}.getType());
    }

    @Override
    public void removeIP(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("pref_dns", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // both keys are removed in one edit.
        preferences.edit()
                .remove("host_ip_" + host)
                .remove("host_ip_" + host + "_expire_time")
                .apply();
    }

    @Override
    public void saveIP(String host, List<String> ips) {
        // A null or empty list writes nothing, so any earlier entry for the host stays.
        if (!TextUtils.isEmpty(host) && ips != null && !ips.isEmpty()) {
            Gson gson = new Gson();
            SharedPreferences preferences = context.getSharedPreferences("pref_dns", Context.MODE_PRIVATE);
            // An entry saved at 1,000,000 ms expires at 4,600,000 ms.
            preferences.edit()
                    .putString("host_ip_" + host, gson.toJson(ips))
                    .putLong("host_ip_" + host + "_expire_time", System.currentTimeMillis() + 3600000) //过期时间设定为一小时
                    .apply();
        }
    }

}
