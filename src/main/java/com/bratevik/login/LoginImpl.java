/*
 * Implements the ILogin facade for the login module. It sends requests through ProtoMgrImpl, takes
 * incoming messages in onEvent, and keeps the list of watchers that decoded events are delivered
 * to. Incoming bytes with uri 0 go to a LoginEventHandler, which decodes them and calls back into
 * sendEvent. systemInit gathers device, network, locale and app settings into one SystemInfoSetReq
 * and sends it. The remaining methods wrap UAuth token and time calls and produce a hex SHA-1 of a
 * string.
 */
package com.bratevik.login;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.duowan.mobile.uauth.UAuth;
import com.duowan.mobile.utils.LogToES;
import com.duowan.mobile.utils.YLog;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.LorlaTorService;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

public class LoginImpl implements ILogin {
    /**
     * watch, revoke and sendEvent all lock this instance before touching the list.
     */
    ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    /**
     * Holds a reference back to this instance; onLoginRes reaches mProtoMgr through it, and
     * mProtoMgr is only set in the constructor body after this field is created.
     */
    LoginEventHandler mEvtHandler = new LoginEventHandler(this);
    ProtoMgrImpl mProtoMgr;

    public LoginImpl(ProtoMgrImpl service) {
        mProtoMgr = service;
    }

    /**
     * Returns -1 without sending when either the request or the protocol manager is null;
     * otherwise it returns whatever ProtoMgrImpl.sendRequest returns.
     */
    public int sendRequest(ProtoReq request) {
        if (request == null || mProtoMgr == null) return -1;
        return mProtoMgr.sendRequest(request);
    }

    /**
     * 添加数据监听
     *
     * @param watcher 数据监听者
     */
    public void watch(IWatcher watcher) {
        if (watcher == null) return;
        synchronized (this) {
            // contains uses equals, so a watcher equal to one already registered is ignored and
            // will not be notified twice.
            if (watcher != null && !mWatchers.contains(watcher)) {
                YLog.info("LoginImp", "watch");
                mWatchers.add(watcher);
            }
        }
    }

    /**
     * 删除数据监听
     * @param watcher 数据监听者
     */
    public void revoke(IWatcher watcher) {
        // Removing null or a watcher that is not registered does nothing.
        synchronized (this) {
            if (watcher != null && mWatchers.contains(watcher)) {
                mWatchers.remove(watcher);
            }
        }
    }

    /**
     * Only uri 0 is handled; messages with any other uri are dropped here.
     */
    public void onEvent(int uri, int sname, byte[] data) {
        switch (uri) {
            case 0:
                mEvtHandler.onEvent(uri, sname, data);
                break;
        }
    }

    /**
     * Iterates over a copy of mWatchers, so a watcher that calls watch or revoke from onEvent
     * causes no ConcurrentModificationException, and the change applies from the next event. The
     * monitor is reentrant, so such calls on the same thread don't block. Because the lock is held
     * while watchers run, a slow watcher delays watch, revoke and other sendEvent calls.
     */
    public void sendEvent(ProtoEvent sense) {
        if (sense == null) return;
        synchronized (this) {
            for (IWatcher watcher : new ArrayList<IWatcher>(mWatchers)) {
                watcher.onEvent(sense);
            }
        }
    }

    /**
     * Device values that can't be read are left at the request's defaults instead of being
     * overwritten with null.
     */
    public void systemInit() {
        TelephonyManager telephonyManager = (TelephonyManager) mProtoMgr.getAppContext()
            .getSystemService(Context.TELEPHONY_SERVICE);

        // mcc and mnc come from the resource configuration, not from TelephonyManager.
        int mcc = mProtoMgr.getAppContext().getResources().getConfiguration().mcc;
        int mnc = mProtoMgr.getAppContext().getResources().getConfiguration().mnc;
        LoginRequest.SystemInfoSetReq req = new LoginRequest.SystemInfoSetReq((byte) 0,
            LorlaTorService.getNetType(mProtoMgr.getAppContext()));

        req.mTelNetType = LorlaTorService.getTelephoneNetType(mProtoMgr.getAppContext());
        req.mnc = mnc;
        req.mcc = mcc;
        req.terminalType = mProtoMgr.getTerminalType();
        req.appname = mProtoMgr.getAppName();
        req.appVer = mProtoMgr.getAppVer();
        req.logFilePath = mProtoMgr.getLogFilePath();
        req.mAppKey = mProtoMgr.getAppKey();

        String lcid = Locale.getDefault().getISO3Language();
        req.lcid = lcid;

        String deviceId = null;
        try {
            // From Android 10 on, apps that aren't the carrier's may not read the IMEI.
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            YLog.info("LORLATOR", "systemInit: no device id, " + e.getMessage());
        }
        if (null != deviceId) {
            req.imei = deviceId;
        }

        String macAddr = null;
        try {
            WifiManager wifiManager = (WifiManager) mProtoMgr.getAppContext()
                .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                macAddr = wifiManager.getConnectionInfo().getMacAddress();
                req.mWiFiSSid = wifiManager.getConnectionInfo().getSSID().getBytes();
            }
        } catch (Exception e) {
            macAddr = "";
        }
        if (null != macAddr) {
            req.macaddr = macAddr;
        }

        String model = Build.MODEL;
        if (null != model) {
            req.mphoneModel = model;
        }

        String systemVer = Build.VERSION.RELEASE;
        if (null != systemVer) {
            req.mSystemVer = systemVer;
        }

        // Applies only when ProtoMgrImpl supplies no log path. The fallback joins the external
        // storage path and LogToES.getLogFilePath() with no separator, so the second part must
        // begin with one; for example, '/sdcard' and '/logs' give '/sdcard/logs'.
        if (req.logFilePath == null) {
            String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
            String logPath = LogToES.getLogFilePath();
            if (storage != null && logPath != null) {
                req.logFilePath = (storage + logPath).getBytes();
            }
        }

        // Copies every icon entry into the request key by key; an empty map adds nothing.
        SparseArray<byte[]> type2Icon = mProtoMgr.getType2Icon();
        for (int i = 0; i < type2Icon.size(); ++i) {
            int type = type2Icon.keyAt(i);
            byte[] iconUrl = type2Icon.get(type);
            req.mType2Icon.put(type, iconUrl);
        }

        YLog.info(
            "LORLATOR",
            "systemInit "
                + " DeviceId(IMEI)= " + req.imei
                + " IMSI MCC (Mobile Country Code)= " + req.mcc
                + " IMSI MNC (Mobile Network Code)= " + req.mnc
                + " terminalType=" + req.terminalType
                + " phone model= " + req.mphoneModel
                + " phone system ver=" + req.mSystemVer
                + " logFilePath=" + req.logFilePath
                + " mWifiSSid=" + (req.mWiFiSSid == null ? "null" : new String(req.mWiFiSSid)));

        this.sendRequest(req);
    }

    @Override
    public byte[] getToken() {
        return UAuth.getTokenB("linkd");
    }

    @Override
    public void synServerTime(int time) {
        UAuth.synServerTime(time);
    }

    /**
     * Hashes the default-charset bytes of words and returns the digest as lowercase hexadecimal
     * ASCII, 40 bytes for SHA-1's 20. An empty string skips update and yields the hex of the
     * empty-input digest. null is returned only when the algorithm is unavailable, and a null
     * words throws NullPointerException.
     */
    @Override
    public byte[] getPasswdSha1(String words) {
        try {
            MessageDigest mda = MessageDigest.getInstance("sha-1");
            byte[] sha = words.getBytes();

            if (sha.length > 0) mda.update(sha, 0, sha.length);
            sha = mda.digest();

            byte[] buf = new byte["0123456789abcdef".length()];
            byte[] bytes = "0123456789abcdef".getBytes();
            byte[] out = new byte[2 * sha.length];

            // Each digest byte becomes two characters, high nibble first. For example, 0xA7 gives
            // (0xA7 & 0xf0) >> 4 = 10, which is 'a', and 0xA7 & 0x0f = 7, which is '7'. Masking
            // happens after promotion to int, so the index stays within 0 to 15 even though byte
            // is signed.
            for (int i = 0; i < sha.length; ++i) {
                out[2 * i + 0] = bytes[(sha[i] & 0xf0) >> 4];
                out[2 * i + 1] = bytes[sha[i] & 0x0f];
            }

            return out;
        } catch (NoSuchAlgorithmException e) {
            YLog.error("LORLATOR", "kelvin getPasswdSha1 exception");
            e.printStackTrace();
        }
        return null;
    }
}
