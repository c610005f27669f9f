/*
 * Gson fills it from JSON: the hosts array maps to mHosts by SerializedName, and each Host's
 * fields are matched by their own names.
 */
package com.zaltenex.android.hqdns.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The HTTP DNS server's answer to host2allip: for each host asked, the IPs it resolves to.
 */
public class HostIp {

    @SerializedName("hosts")
    public List<Host> mHosts;

    public static class Host {
        public String host;
        public List<String> iplist;
    }
}
