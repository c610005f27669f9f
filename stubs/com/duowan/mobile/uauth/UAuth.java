package com.duowan.mobile.uauth;

/**
 * Stand-in for the UDB sign-in SDK (not served, not rebuilt): it keeps the ticket that the login
 * module hands it after a sign-in and gives it back as the token for any service; it makes no
 * tokens of its own. Empty before a sign-in.
 */
public class UAuth {
    private static String sPassport = "";
    private static byte[] sTicket = new byte[0];
    private static int sServerTime;

    public static synchronized void clearData() {
        sPassport = "";
        sTicket = new byte[0];
    }

    public static synchronized void setTicket(String passport, String passwd, byte[] ticket) {
        sPassport = passport;
        sTicket = ticket == null ? new byte[0] : ticket;
    }

    public static synchronized byte[] getTokenB(String service) {
        return sTicket;
    }

    public static synchronized void synServerTime(int time) {
        sServerTime = time;
    }
}
