package com.yy.gslbsdk;

/**
 * Stand-in for the GSLB SDK's result (not served): a host's addresses, which the update library
 * reads as mIps and the YY service core as c (the same array).
 */
public class DnsResultInfo {
    public String[] mIps = new String[0];
    public String[] c = mIps;
}
