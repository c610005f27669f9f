/*
 * A connectivity receiver, live from onCreate to onDestroy, calls updateNetInfo, which builds one
 * NetworkStatusReq from getNetType, adds getTelephoneNetType and sends it through the login
 * module. The helpers are static and need only a Context, so they also answer callers when no
 * service is running. getISPType maps the SIM operator code to the ISP_ constants.
 */
package com.bratevik.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginRequest;

/**
 * The signalling SDK's service: ProtoMgrImpl starts it with the modules and stops it on deInit.
 * While it runs it tells the login module each change of the network (LoginRequest's
 * NetworkStatusReq), and it answers the network and operator questions of the SDK.
 */
public class LorlaTorService extends Service {
    /** Operators by the SIM's MCC+MNC; 0 where unknown. */
    public static final int ISP_UNKNOWN = 0;
    public static final int ISP_MOBILE = 1;
    public static final int ISP_UNICOM = 2;
    public static final int ISP_TELECOM = 3;

    /**
     * Every broadcast sends a full status report; nothing is compared with the previous one, so
     * repeated broadcasts repeat the request.
     */
    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetInfo(context);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // Must pair with the registration in onCreate; unregisterReceiver throws for a receiver
        // that is not registered.
        unregisterReceiver(mNetReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses binding; the service is only started and stopped.
        return null;
    }

    /** One of NetworkStatusReq's STATUS_ values. */
    public static byte getNetType(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, no active network, or a network that is still connecting all
        // count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return LoginRequest.NetworkStatusReq.STATUS_DISCONNECT;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return LoginRequest.NetworkStatusReq.STATUS_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return LoginRequest.NetworkStatusReq.STATUS_MOBILE;
            // Only Wi-Fi and mobile are told apart; Ethernet, VPN and any other type report
            // STATUS_UNKNOWN.
            default:
                return LoginRequest.NetworkStatusReq.STATUS_UNKNOWN;
        }
    }

    /** TelephonyManager's NETWORK_TYPE_ of the mobile link (0, unknown, where it can't be read). */
    public static int getTelephoneNetType(Context c) {
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    public static int getISPType(Context c) {
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // No TelephonyManager, a null operator, or any code not listed below gives ISP_UNKNOWN;
        // matching is exact string equality.
        if (op == null) {
            return ISP_UNKNOWN;
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return ISP_MOBILE;
            case "46001": case "46006": case "46009":
                return ISP_UNICOM;
            case "46003": case "46005": case "46011":
                return ISP_TELECOM;
            default:
                return ISP_UNKNOWN;
        }
    }

    /** Tells the login module the network now in use. */
    public static void updateNetInfo(Context c) {
        LoginRequest.NetworkStatusReq req = new LoginRequest.NetworkStatusReq(getNetType(c));
        req.mTelNetType = getTelephoneNetType(c);
        // Goes through the IProtoMgr singleton, so the proto manager and its login module must be
        // set up before the first broadcast.
        IProtoMgr.instance().getLogin().sendRequest(req);
    }
}
