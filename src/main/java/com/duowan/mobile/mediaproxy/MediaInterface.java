/*
 * Connects the app to a native media library. initialize hands the native side the context for
 * audio, starts a TaskQueue, finds the native library directory and a log directory, and stores
 * the handle InitMediaLibrary returns, where a positive value means success. uninitialize undoes
 * these steps and clears the context so initialize can run again. Private helpers forward leveled
 * log text to YLog and task requests to the TaskQueue, and synchronized network queries read the
 * local IPv4 address and the Wi-Fi signal level from system services.
 */
package com.duowan.mobile.mediaproxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.duowan.mobile.media.TaskQueue;
import com.duowan.mobile.utils.NetworkUtils;
import com.duowan.mobile.utils.YLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class MediaInterface {
    static final String TAG = "MediaLibrary";
    /**
     * These values match the cases in logText: 0 to 3 map to verbose, debug, info and warn, while
     * 4 and 5 both log as errors.
     */
    static final int kLogAssert = 5;
    static final int kLogDebug = 1;
    static final int kLogError = 4;
    static final int kLogInfo = 2;
    static final int kLogTrace = 0;
    static final int kLogWarning = 3;
    /**
     * Handle from InitMediaLibrary: above 0 means the native library is up, and it is 0 after a
     * failure or after uninitialize.
     */
    private long mMediaInterfaceCtx = 0;
    private String mMedialibraryPath = null;
    private Context mContext = null;
    private ChannelSession mChannelSession = null;
    private TaskQueue mTaskQueue = null;

    private native int DeinitMediaLibrary();

    private native int HandleAppBecomeForeground();

    private native int HandleAppGotoBackground();

    private native long InitMediaLibrary(int i, byte[] bArr, byte[] bArr2);

    private native boolean NativeSetAndroidAudioDeviceObjects(Context context);

    /**
     * Created on the first call only; later calls return the same session and ignore their handler
     * and hwacSpeed arguments. After uninitialize releases it, the next call makes a new one.
     */
    public ChannelSession getChannelSession(Handler handler, int hwacSpeed) {
        if (this.mChannelSession == null) {
            this.mChannelSession = new ChannelSession(handler, hwacSpeed);
        }
        return this.mChannelSession;
    }

    @SuppressLint({"UseSparseArrays"})
    public boolean initialize(Context context, byte[] logDir) {
        // A non-null mContext marks an earlier call, so this returns that call's result without
        // repeating any step. mContext is set before the native init result is known.
        if (this.mContext != null) {
            YLog.info(this, "[call] mediainterface init mContext no null");
            return this.mMediaInterfaceCtx > 0;
        }
        this.mContext = context;
        // The native audio objects receive the context before the library itself is initialized.
        NativeSetAndroidAudioDeviceObjects(this.mContext);
        YLog.debug(this, "InitTaskQueue");
        this.mTaskQueue = new TaskQueue();
        // The queue is running before native init, so the forwarding helpers find a live queue
        // during and after it.
        this.mTaskQueue.startQueue();
        String medialibraryPath = GetLibraryPath();
        if (medialibraryPath == null) {
            YLog.info(this, "[call] Library path is null");
        } else {
            YLog.info(this, "[call] Library path: %s", medialibraryPath);
        }
        if (logDir == null) {
            // With no logDir given, logs go under external storage at /lorlator/logs.
            String logRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (logRootDir != null) {
                String usrlogdir = logRootDir + "/lorlator/logs";
                tryInitMediaLibrary(Build.VERSION.SDK_INT, medialibraryPath, usrlogdir.getBytes());
            } else {
                tryInitMediaLibrary(Build.VERSION.SDK_INT, medialibraryPath, null);
            }
        } else {
            tryInitMediaLibrary(Build.VERSION.SDK_INT, medialibraryPath, logDir);
        }
        // A handle of 0 or less counts as failure.
        if (this.mMediaInterfaceCtx <= 0) {
            YLog.error(this, "[call] Init media library failed.");
        }
        return this.mMediaInterfaceCtx > 0;
    }

    /**
     * Clears the callback before releasing the channel session so the released session holds none,
     * then deinits the native library and detaches the audio objects. Returns true only for a
     * native result of 0; only a negative result is logged.
     */
    public boolean uninitialize() {
        if (this.mTaskQueue != null) {
            this.mTaskQueue.release();
            this.mTaskQueue = null;
        }
        if (this.mChannelSession != null) {
            this.mChannelSession.setChannelSessionCallback(null);
            this.mChannelSession.release();
            this.mChannelSession = null;
        }
        int ret = DeinitMediaLibrary();
        NativeSetAndroidAudioDeviceObjects(null);
        if (ret < 0) {
            YLog.error(this, "[call] Deinit media library failed.");
        }
        this.mMediaInterfaceCtx = 0L;
        this.mContext = null;
        return ret == 0;
    }

    /**
     * Stores the returned handle, or 0 when the native call throws. UnsatisfiedLinkError is caught
     * too, which covers a library that is not loaded or a method that is not linked. The path is
     * converted to bytes with the platform default charset.
     */
    public void tryInitMediaLibrary(int sdkVersion, String medialibraryPath, byte[] logDir) {
        try {
            if (medialibraryPath == null) {
                this.mMediaInterfaceCtx = InitMediaLibrary(sdkVersion, null, logDir);
            } else {
                this.mMediaInterfaceCtx = InitMediaLibrary(sdkVersion, medialibraryPath.getBytes(), logDir);
            }
        } catch (Exception e) {
            this.mMediaInterfaceCtx = 0L;
            YLog.error(this, "[call] InitMediaLibrary throw exception, failed!");
        } catch (UnsatisfiedLinkError e2) {
            this.mMediaInterfaceCtx = 0L;
            YLog.error(this, "[call] InitMediaLibrary throw UnsatisfiedLinkError, failed!");
        }
    }

    public void handleAppForegroundEvent() {
        HandleAppBecomeForeground();
    }

    public void handleAppBackgroundEvent() {
        HandleAppGotoBackground();
    }

    /**
     * Tries nativeLibraryDir first, then a lib folder beside the files directory, using each only
     * if it exists. The result ends in a separator, so "x/lib" becomes "x/lib/", or is null when
     * neither directory exists.
     */
    private String GetLibraryPath() {
        YLog.debug(this, "PLATFORM_VERSION = %d", Integer.valueOf(Build.VERSION.SDK_INT));
        String path = getNativeLibDir();
        if (!isValidLibDir(path)) {
            String globalPath = getGlobalLibDir();
            if (!isValidLibDir(globalPath)) {
                YLog.error(this, "[call] Failed to find lib dir.");
                globalPath = null;
            }
            path = globalPath;
        }
        return (path == null || path.endsWith(File.separator)) ? path : path + File.separator;
    }

    private String getNativeLibDir() {
        try {
            ApplicationInfo applicationInfo = this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), 0).applicationInfo;
            // Read by reflection as a public field of ApplicationInfo; any exception returns null.
            Field field = ApplicationInfo.class.getField("nativeLibraryDir");
            return (String) field.get(applicationInfo);
        } catch (Exception e) {
            YLog.error(this, "[call] Cant get field for native lib dir", e);
            return null;
        }
    }

    private boolean isValidLibDir(String libDir) {
        if (libDir == null) {
            return false;
        }
        File fdir = new File(libDir);
        return fdir.exists();
    }

    private String getGlobalLibDir() {
        if (this.mContext == null) {
            return null;
        }
        File wdir = this.mContext.getFilesDir();
        if (wdir == null) {
            YLog.error(this, "[call] in getGlobalLibDir dir for context is null");
            return null;
        }
        try {
            // The sibling of the files directory: "/data/data/pkg/files" gives
            // "/data/data/pkg/lib".
            String parent = wdir.getParent();
            File path = new File(parent, "lib");
            return path.getAbsolutePath();
        } catch (Exception e) {
            YLog.error(this, "[call] Failed to new File in getGlobalLibDir.");
            return null;
        }
    }

    /**
     * Levels outside 0 to 5 are dropped without logging.
     */
    private void logText(int level, int prefixId, String msg) {
        switch (level) {
            case 0:
                YLog.verbose("MediaLibrary", "[module:%d] V: %s", Integer.valueOf(prefixId), msg);
                return;
            case 1:
                YLog.debug("MediaLibrary", "[module:%d] D: %s", Integer.valueOf(prefixId), msg);
                return;
            case 2:
                YLog.info("MediaLibrary", "[module:%d] I: %s", Integer.valueOf(prefixId), msg);
                return;
            case 3:
                YLog.warn("MediaLibrary", "[module:%d] W: %s", Integer.valueOf(prefixId), msg);
                return;
            case 4:
            case 5:
                YLog.error("MediaLibrary", "[module:%d] E: %s", Integer.valueOf(prefixId), msg);
                return;
            default:
                return;
        }
    }

    /**
     * The queue receives arg3 in the fourth position and arg2 in the fifth, swapped from this
     * method's own parameter order.
     */
    private void putToQueue(long natPointer, int payloadType, int arg1, int arg2, int arg3) {
        if (this.mTaskQueue != null) {
            this.mTaskQueue.putToQueue(natPointer, payloadType, arg1, arg3, arg2);
        } else {
            YLog.info(this, "[call] failed to call MediaInterface.putToQueue");
        }
    }

    /**
     * Like putToQueue and cancelTask, this only logs when the queue is gone, for example after
     * uninitialize.
     */
    private void putToExecutor(long fakeTaskId, int gatherId, int userIndex, int payloadType) {
        if (this.mTaskQueue != null) {
            this.mTaskQueue.putToExecutor(fakeTaskId, gatherId, userIndex, payloadType);
        } else {
            YLog.info(this, "[call] failed to call MediaInterface.putToExecutor");
        }
    }

    private void cancelTask(long command) {
        if (this.mTaskQueue != null) {
            this.mTaskQueue.cancelTask(command);
        } else {
            YLog.info(this, "[call] failed to call MediaInterface.cancelTask");
        }
    }

    /**
     * Passes the stored context, which is null before initialize and after uninitialize.
     */
    private int getNetworkType() {
        return NetworkUtils.getMyNetworkType(this.mContext);
    }

    // First octet in the low byte, the same order as WifiInfo.getIpAddress.
    private int packAddress(byte[] addrs) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Masking with 255 stops sign extension of bytes at 128 and above: bytes {1, 2, 3, 4}
            // give 0x04030201, and a byte of -64 contributes 0xC0 rather than a negative value.
            value |= (addrs[i] & 255) << (i * 8);
        }
        return value;
    }

    /**
     * Uses the Wi-Fi address only when Wi-Fi (type 1) is the active network and netType is 1; an
     * active mobile network (type 0) returns -1 at once. In every other case, or when Wi-Fi
     * reports 0 or less, the address comes from the interface scan. On any exception the value
     * reached so far is returned, which is -1 if nothing was found.
     */
    public synchronized int getLocalAddress(int netType) {
        int ipAddress;
        ipAddress = -1;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == 1 && netType == 1) {
                    WifiManager wifiManager = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    ipAddress = wifiInfo.getIpAddress();
                } else if (networkInfo.getType() == 0) {
                    YLog.error(this, "Not Support yet");
                    return -1;
                }
            }
            // Scans interfaces for the first IPv4 address that is not loopback, and stops at the
            // first one found.
            if (ipAddress <= 0) {
                boolean found = false;
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (true) {
                    if (!en.hasMoreElements()) {
                        break;
                    }
                    NetworkInterface beanInterface = en.nextElement();
                    Enumeration<InetAddress> inetAddress = beanInterface.getInetAddresses();
                    while (inetAddress.hasMoreElements()) {
                        InetAddress inet = inetAddress.nextElement();
                        if (!inet.isLoopbackAddress() && inet instanceof Inet4Address) {
                            ipAddress = packAddress(inet.getAddress());
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    /**
     * Covers Wi-Fi only: when the active network is Wi-Fi and networkType is 1, the RSSI is mapped
     * onto 5 levels, giving 0 to 4. Every other case, and any exception, returns -1.
     */
    public synchronized int getSignalLevel(int networkType) {
        int level;
        level = -1;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == 1 && networkType == 1) {
                WifiManager wifiManager = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int rssi = wifiInfo.getRssi();
                level = WifiManager.calculateSignalLevel(rssi, 5);
                YLog.debug(this, "getSignalLevel %d", Integer.valueOf(level));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }
}
