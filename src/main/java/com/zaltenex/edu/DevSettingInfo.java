/*
 * Gathers device and process metrics and packs them into one JSON string through getLivePhoneInfo.
 * It reads Linux /proc files, StatFs and Android system services, and falls back to the top
 * command in one case. A single lazily created instance holds caller-set state (camera,
 * microphone, frame rate, screen size), the cached total memory and the previous CPU counter
 * snapshot. CPU usage is therefore the difference between successive getLivePhoneInfo calls, and
 * the first call reports zero. Memory and disk figures are converted to gigabytes, and most
 * failures yield 0, an empty string or a default value rather than an exception.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zaltenex.ghost.app.App;
import com.zaltenex.im.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DevSettingInfo {

    /**
     * Created on the first getInstance call; every method works on this one instance's fields.
     */
    private static DevSettingInfo instance = null;
    /**
     * Reported as displayFps; it stays 24 until setDisplayFps is called.
     */
    private int displayFps = 24;
    private boolean cameraOn = false;//摄像头开关状态
    private boolean microphoneOn = false;//麦克风开关状态

    /**
     * Total RAM in GB, filled by getTotalMemory once it parses a value. While it is 0,
     * getLivePhoneInfo reports system memory usage as 0.
     */
    private float cachedTotalMemory = 0;
    /**
     * The prev fields hold the counters from the last getCpuUsage sample and the cur fields hold
     * the current ones, all in /proc jiffies. prevTotalCpuTime and prevAppCpuTime both at 0 means
     * no baseline exists yet.
     */
    private long prevIdleCpuTime;
    private float prevAppCpuTime;
    private float prevTotalCpuTime;
    private long curIdleCpuTime;
    private float curAppCpuTime;
    private float curTotalCpuTime;
    /**
     * Idle counter from the latest /proc/stat read. getSystemTotalCpuTime sets it as a side
     * effect, so it must be read right after that call, as getCpuUsage does.
     */
    private long idleCpuTime;
    /**
     * Set through setScreenWidth and setScreenHeight and reported unchanged; each is 0 until set.
     */
    private int screenWidth;
    private int screenHeight;

    public static DevSettingInfo getInstance() {
        if (instance == null) {
            instance = new DevSettingInfo();
        }
        return instance;
    }

    /**
     * @return Device OS version
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return CPU core count
     */
    public int getCpuCoreCount() {
        // On API level 10 or lower, the core count is taken as 1 without looking at sysfs.
        final int SDK_VER = Build.VERSION.SDK_INT;
        if (SDK_VER <= 10) {
            return 1; // CPU core count
        } else {
            // Counts the cpuN entries under /sys/devices/system/cpu. A null listing raises
            // NullPointerException and, like a denied read, falls back to 1.
            try {
                //Get directory containing CPU info
                final File dir = new File("/sys/devices/system/cpu/");
                //Filter to only list the devices we care about
                final File[] files = dir.listFiles(cpuDirFilter);
                //Return the number of cores (virtual CPU devices)
                return files.length;
            } catch (SecurityException | NullPointerException e) {
                return 1;
            }
        }
    }

    /**
     * @return Model of device
     */
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * @return Device Mac address.
     */
    public String getMacAddress() {
        String mac = "";
        try {
            // Any failure, including a missing Wi-Fi service, is logged and leaves the empty
            // string. A null WifiInfo also leaves it empty.
            WifiManager wifiMan = (WifiManager) App.getContext()
                    .getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            CLog.logInfo("DevSettingInfo", "getMacAddress : " + e.getMessage());
        }
        return mac;
    }

    /**
     * Only stored here; the value appears as cameraStatus in the next getLivePhoneInfo result.
     */
    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    /**
     * Returns the first interface address that falls in a private IPv4 range (10.x.x.x, 172.16 to
     * 172.31, 192.168.x.x). Returns null if none matches or if enumeration throws. IPv6 addresses
     * never match.
     */
    private String getLanIp() {
        String ipRegex = "";

        String regexA = "^10\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\."
                + "(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$";

        String regexB = "^172\\.(1[6-9]|2\\d|3[0-1])\\."
                + "(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$";

        String regexC = "^192\\.168\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\."
                + "(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$";

        ipRegex = "(" + regexA + ")" + "|" + "(" + regexB + ")" + "|" + "(" + regexC + ")";

        Pattern pattern = Pattern.compile(ipRegex);
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    String lanIp = inetAddress.getHostAddress();

                    if (pattern.matcher(lanIp).matches()) {
                        return lanIp;
                    }
                }
            }
        } catch (Exception e) {
            Log.i("DevSettingInfo", "getHostIp : " + e.getMessage());
        }
        return null;
    }

    /**
     * Builds the metrics JSON. Any exception along the way is logged and turns the whole result
     * into an empty string.
     */
    public String getLivePhoneInfo() {
        JSONObject msg = new JSONObject();
        try {
            long appMemoryInBytes = getAppMemoryUsage();
            // Called only for its side effect: it fills cachedTotalMemory, which the next lines
            // need to compute used memory.
            getTotalMemory();
            float systemMemoryAvailable = getSystemMemoryUsage();

            // Used system memory in GB is total minus available (free plus cached). For example,
            // 3.7 total and 1.2 available give 2.5. If either figure is 0, the field is 0.
            float systemMemoryUsageInGB = (systemMemoryAvailable > 0 && cachedTotalMemory > 0) ? (cachedTotalMemory - systemMemoryAvailable) : 0;
            // VmRSS is in kB, so two divisions by 1024 give GB; 262144 kB becomes 0.25.
            float appMemoryInGB = (appMemoryInBytes > 0) ? (float) appMemoryInBytes / 1024 / 1024 : 0;

            // Index 0 holds the whole-system CPU percent and index 1 this process's percent.
            float[] systemCpuUsage = getCpuUsage();
            msg.put("cpuUsage", systemCpuUsage[0]);
            msg.put("appCpuUsage", systemCpuUsage[1]);
            msg.put("appMemoryUsage", appMemoryInGB);
            msg.put("systemMemoryUsage", systemMemoryUsageInGB);
            msg.put("avaliableDiskSize", getAvailableDiskSize());
            msg.put("totalDiskSize", getTotalDiskSize());
            msg.put("batteryLevel", getBatteryLevel());
            msg.put("cameraStatus", cameraOn);
            msg.put("microphoneStatus", microphoneOn);
            msg.put("carrierName", getCarrierName());
            msg.put("networkType", NetworkUtils.getActiveNetworkType(App.getContext()).name());
            // A null lanIp makes org.json remove the key, so the field is absent from the JSON
            // rather than null.
            msg.put("lanIp", getLanIp());
            msg.put("screenWidth", screenWidth);
            msg.put("screenHeigh", screenHeight);
            msg.put("displayFps", displayFps);
            return msg.toString();
        } catch (Exception e) {
            CLog.logInfo("DevSettingInfo", "getLivePhoneInfo " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads this process's resident set size in kB from /proc/<pid>/status. An IOException yields
     * 0.
     */
    private long getAppMemoryUsage() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/status")), 1000);
            String load;
            String vmRss = "";
            while ((load = reader.readLine()) != null) {
                // Spaces are stripped and the line is split on colon, space, k and K, so "VmRSS:
                // 262144 kB" becomes ["VmRSS", "262144", "B"]. A tab after the colon survives this
                // step and is removed during parsing.
                String[] splits = load.replace(" ", "").split("[: k K]");
                if (splits[0].equals("VmRSS")) {
                    vmRss = splits[1];
                    break;
                }

            }
            reader.close();
            // If no VmRSS line was found, vmRss stays empty and parseLong throws
            // NumberFormatException. That exception is not caught here; it reaches the catch in
            // getLivePhoneInfo.
            return Long.parseLong(vmRss.replaceAll("\t", ""));
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void setDisplayFps(int displayFps) {
        this.displayFps = displayFps;
    }

    /**
     * Returns available memory in GB as MemFree plus Cached from /proc/meminfo. A line that is not
     * found counts as 0, and an IOException yields 0.
     */
    private float getSystemMemoryUsage() {
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);

            int procmeminfoLine = 0;
            String memFreeLine = "";
            String cachedMemLine = "";
            String line;
            String regex = "^[0-9]+$";
            while ((line = br.readLine()) != null) {
                if (line.contains("MemFree:")) {
                    memFreeLine = line.substring(line.indexOf("MemFree:"));
                    procmeminfoLine++;
                }

                if (line.contains("Cached:")) {
                    cachedMemLine = line.substring(line.indexOf("Cached:"));
                    procmeminfoLine++;
                }

                // Two hits mean both values have been collected, so the rest of the file is
                // skipped.
                if (procmeminfoLine == 2) {
                    break;
                }
            }

            br.close();

            Pattern pattern = Pattern.compile(regex);
            // Removing every non-digit leaves just the kB number, so "MemFree:  524288 kB" becomes
            // "524288". The anchored pattern fails only on an empty result, which keeps the value
            // at 0.
            Matcher memFreeInBytesAfterRegexMatcher = pattern.matcher(memFreeLine.replaceAll("\\D+", ""));
            Matcher cachedMemInBytesAfterRegexMatcher = pattern.matcher(cachedMemLine.replaceAll("\\D+", ""));
            float memFreeAfterRegex = 0;
            float cachedMemAfterRegex = 0.0f;

            if (memFreeInBytesAfterRegexMatcher.find()) {
                // Dividing kB by 1024 twice gives GB; 524288 kB becomes 0.5.
                memFreeAfterRegex = (Integer.parseInt(memFreeLine.replaceAll("\\D+", ""))) / 1024f / 1024f;
            }
            if (cachedMemInBytesAfterRegexMatcher.find()) {
                cachedMemAfterRegex = (Integer.parseInt(cachedMemLine.replaceAll("\\D+", ""))) / 1024f / 1024f;
            }
            memFreeAfterRegex = memFreeAfterRegex + cachedMemAfterRegex;
            return memFreeAfterRegex;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Free space on external storage in GB, computed in float as blocks times block size. For
     * example, 1,000,000 blocks of 4096 bytes give about 3.81. Any exception yields 0.
     */
    private float getAvailableDiskSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return (float) availableBlocks * blockSize / 1024 / 1024 / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sums the first line of /proc/stat. That line starts with "cpu" followed by two spaces, so
     * split(" ") leaves an empty token at index 1. Indices 2 to 9 are then user, nice, system,
     * idle, iowait, irq, softirq and steal.
     */
    private long getSystemTotalCpuTime() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            String[] split = load.split(" ");
            // Idle time is stored separately so getCpuUsage can subtract it from the total.
            idleCpuTime = Long.parseLong(split[5]);
            return Long.parseLong(split[2]) + Long.parseLong(split[3]) + Long.parseLong(split[4]) + idleCpuTime
                    + Long.parseLong(split[6]) + Long.parseLong(split[7]) + Long.parseLong(split[8]) + Long.parseLong(split[9]);
        } catch (IOException ex) {
            // A read failure returns 0 and leaves idleCpuTime unchanged.
            return 0;
        }
    }

    /**
     * Returns this process's CPU time in jiffies as the sum of the utime, stime, cutime and cstime
     * fields of /proc/<pid>/stat, which are indices 13 to 16.
     */
    private long getAppCpuTime() {
        String[] split = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            split = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return Long.parseLong(split[13]) + Long.parseLong(split[14]) + Long.parseLong(split[15]) + Long.parseLong(split[16]);
    }

    /**
     * Returns {system %, app %} from the change in counters since the previous call, then stores
     * the current counters as the new baseline.
     */
    private float[] getCpuUsage() {
        float[] usage = new float[]{0, 0};
        // First sample: it only records the baseline and returns zeros, which is why the first
        // getLivePhoneInfo reports 0 CPU.
        if (prevTotalCpuTime == 0 && prevAppCpuTime == 0) {
            prevTotalCpuTime = getSystemTotalCpuTime();
            prevAppCpuTime = getAppCpuTime();
            prevIdleCpuTime = idleCpuTime;
        } else if (prevTotalCpuTime == 0) {
            usage[1] = getCpuUsageByTop()[0];
        } else {
            curTotalCpuTime = getSystemTotalCpuTime();
            curAppCpuTime = getAppCpuTime();
            curIdleCpuTime = idleCpuTime;
            if (curTotalCpuTime > 0 && prevTotalCpuTime > 0) {
                // App share of all CPU time in the interval. For example, total going 1000→1200
                // and app going 50→70 give 20*100/200 = 10.
                usage[1] = (curAppCpuTime - prevAppCpuTime) * 100 / (curTotalCpuTime - prevTotalCpuTime);
                CLog.logInfo("DevSettingInfo", "idle " + prevIdleCpuTime + "," + curIdleCpuTime);
                // Busy time is total minus idle. With idle also going 600→680, busy goes 400→520,
                // giving 120/200*100 = 60. The fields are floats, so the division does not
                // truncate.
                usage[0] = ((curTotalCpuTime - curIdleCpuTime) - (prevTotalCpuTime - prevIdleCpuTime)) / (curTotalCpuTime - prevTotalCpuTime) * 100;
            }
            // The baseline advances even when the guard above skipped the computation.
            prevTotalCpuTime = curTotalCpuTime;
            prevAppCpuTime = curAppCpuTime;
            prevIdleCpuTime = curIdleCpuTime;
        }
        return usage;
    }

    /**
     * Runs top once, finds the line that begins with this process id, and takes the
     * fourth-from-last column as its CPU percent divided by the core count; 40.0 on 4 cores gives
     * 10.0. The value goes into index 0, which getCpuUsage copies into its app slot. Any exception
     * returns zeros.
     */
    private float[] getCpuUsageByTop() {
        float[] usage = new float[]{0, 0};
        try {
            int procId = android.os.Process.myPid();
            String Result;
            String[] args = {"/system/bin/top", "-n", "1"};
            Process tou = new ProcessBuilder(args).start();
            InputStream is = tou.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while ((Result = reader.readLine()) != null) {
                if (Result.trim().startsWith(procId + "")) {
                    // Runs of whitespace collapse to single spaces so split yields columns.
                    // Counting columns from the end avoids depending on the line's leading
                    // padding.
                    Pattern pattern = Pattern.compile("\\s+");
                    Matcher matcher = pattern.matcher(Result);
                    String result = matcher.replaceAll(" ");
                    String[] arr = result.split(" ");
                    float finalCpuUsage = Float.parseFloat(arr[arr.length - 4]);
                    int coreNumber = getCpuCoreCount();
                    if (coreNumber > 0) {
                        finalCpuUsage = finalCpuUsage / coreNumber;
                    }
                    usage[0] += finalCpuUsage;
                    break;
                }
            }
            is.close();
            reader.close();
            return usage;
        } catch (Exception e) {
            Log.i("DevSettingInfo", "getCpuusage : " + e.getMessage());
            return usage;
        }
    }

    /**
     * Reads MemTotal from /proc/meminfo once, converts kB to GB rounded to one decimal, and caches
     * the result; later calls return the cache. A missing line or an IOException returns 0 and
     * caches nothing, so the next call reads the file again.
     */
    public float getTotalMemory() {
        if (cachedTotalMemory > 0) {
            return cachedTotalMemory;
        }
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            String memTotalLine = "";
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("MemTotal:")) {
                    memTotalLine = line.substring(line.indexOf("MemTotal:"));
                    break;
                }
            }

            br.close();

            String regex = "^[0-9]+$";
            Pattern pattern = Pattern.compile(regex);
            Matcher memTotalInBytesAfterRegexMatcher = pattern.matcher(memTotalLine.replaceAll("\\D+", ""));
            float memTotalAfterRegex = 0;
            if (memTotalInBytesAfterRegexMatcher.find()) {
                String memTotalLineAfterRegex = Integer.parseInt(memTotalLine.replaceAll("\\D+", "")) + "";
                memTotalAfterRegex = Float.parseFloat(memTotalLineAfterRegex) / 1024 / 1024;
                // Locale.US forces a dot decimal separator so parseFloat can read the text back.
                // For example, 3891234 kB is 3.711 GB, formatted as "3.7 " and cached as 3.7;
                // parseFloat ignores the trailing space.
                cachedTotalMemory = Float.parseFloat(new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US)).format(memTotalAfterRegex));
                return cachedTotalMemory;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Battery percent from BatteryManager on API 21 and above. Older versions and any exception
     * report the default of 50.
     */
    private int getBatteryLevel() {
        int batteryLevel = 50;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Context context = App.getContext();
                BatteryManager bm = (BatteryManager)(context.getSystemService(Context.BATTERY_SERVICE));
                batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Exception e) {
            Log.v("DevSettingInfo", "getBatteryLevel :" + e.getMessage());
        }
        return batteryLevel;
    }

    /**
     * Same computation as getAvailableDiskSize, but using the total block count instead of the
     * available one.
     */
    private float getTotalDiskSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return (float) totalBlocks * blockSize / 1024 / 1024 / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setMicrophoneOn(boolean microphoneOn) {
        this.microphoneOn = microphoneOn;
    }

    /**
     * Maps the SIM operator code to one of three carrier names using fixed code lists. An empty
     * code, or one not in the lists, gives "unknow".
     */
    public String getCarrierName() {
        TelephonyManager telephonyManager = (TelephonyManager) App.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        String carrierName = "unknow";
        if (operator.length() > 0) {
            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46007") || operator.equals("46020")) {
                carrierName = "中国移动";
            } else if (operator.equals("46001") || operator.equals("46006")) {
                carrierName = "中国联通";
            } else if (operator.equals("46003") || operator.equals("46005")
                    || operator.equals("46011")) {
                carrierName = "中国电信";
            }
        }
        return carrierName;
    }

    public String getCpuAbi() {
        return android.os.Build.CPU_ABI;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * Reads the ANDROID_ID setting. An exception is logged and leaves the empty string.
     */
    public String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = Settings.System.getString(App.getContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            CLog.logInfo("DevSettingInfo", "getDeviceId : " + e.getMessage());
        }
        return deviceId;
    }

    // Accepts "cpu" followed only by digits
    private final static FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(final File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                // Checks every character after the "cpu" prefix, so cpu0 and cpu12 pass while
                // cpufreq and cpuidle fail. The bare name cpu also passes, because the loop never
                // runs for it.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };
}
