/*
 * Collects device and runtime metrics for a live session and turns them into one JSON string
 * through getLivePhoneInfo. The single shared instance must first receive a Context through setup,
 * which keeps the application context and builds a cache-directory path for metric files. Most
 * readings come from Linux proc and sys files, the top command, StatFs and system services, and
 * memory and disk sizes are converted from kilobytes or bytes into gigabytes. CPU usage has state:
 * each call compares tick counters with those saved by the previous call, so the first call
 * reports zero. Screen size, frame rate and the camera and microphone flags are not measured here;
 * the caller pushes them in through setters.
 */
package com.zaltenex.metrics;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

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

    private static final String TAG = "DevSettingInfo";

    private static final String FILENAME_PROC_MEMINFO = "/proc/meminfo";
    /**
     * Counts per-core directories under /sys/devices/system/cpu. A name passes when it starts with
     * "cpu" and every later character is a digit, so "cpu0" and "cpu12" pass while "cpufreq" and
     * "cpuidle" do not. A bare "cpu" also passes, because the loop has nothing to check.
     */
    private static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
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

    /**
     * Created lazily by getInstance; every caller shares this object, including its saved CPU
     * samples.
     */
    private static DevSettingInfo instance = null;

    private Context mAppContext;

    /**
     * These are reported as-is until the caller overrides them: zero screen size, 24 fps, and
     * camera and microphone off.
     */
    private int screenWidth;
    private int screenHeigh;
    private int displayFps = 24;

    private boolean cameraStatus = false;

    private boolean microphoneStatus = false;

    /**
     * Cached total RAM in GB. Zero means it has not been read yet, and getTotalMemorySize keeps
     * retrying until it can store a positive value.
     */
    private float totalMemory = 0;

    private String mMetricsDir;

    // CPU time samples used to compute usage between two calls
    private float processCpuTime1,processCpuTime2;
    private float totalCpuTime1,totalCpuTime2;
    /**
     * getTotalCpuTime writes idle as a side effect, so idle must be read right after that call.
     * idle1 and idle2 hold the idle ticks that pair with totalCpuTime1 and totalCpuTime2.
     */
    private long idle,idle1,idle2;

    /**
     * Returns {system CPU percent, app CPU percent} for the interval since the previous call.
     * Example: total 1000→1200, app 100→130 and idle 600→700 give an app figure of 100*30/200 = 15
     * and a system figure of ((1200-700)-(1000-600))/200*100 = 50.
     */
    private float[] getAppCpuUsage(){

        float[] cpuUsage = {0,0};

        // When both baselines are zero this is the first call, so the method only records samples
        // and returns zeros.
        if(totalCpuTime1 == 0 && processCpuTime1 == 0){
            totalCpuTime1 = getTotalCpuTime();
            processCpuTime1 = getAppCpuTime();
            idle1 = idle;
            return cpuUsage;
        }else if(totalCpuTime1 == 0){
            cpuUsage[1] = getTopCpuusage()[0];
            return cpuUsage;
        } else{
            totalCpuTime2 = getTotalCpuTime();
            processCpuTime2 = getAppCpuTime();
            idle2 = idle;
        }

        if(totalCpuTime2 > 0 && totalCpuTime1 > 0){
            cpuUsage[1] = 100 * (processCpuTime2 - processCpuTime1)
                    / (totalCpuTime2 - totalCpuTime1);
            Log.i(TAG,"idle " + idle1 + "," + idle2);
            cpuUsage[0] = ((totalCpuTime2 - idle2) - (totalCpuTime1 - idle1)) /
                    (totalCpuTime2 - totalCpuTime1) * 100;
        }

        // Moves the new sample into the baseline, so the next call measures only the interval
        // since this one.
        totalCpuTime1 = totalCpuTime2;
        processCpuTime1 = processCpuTime2;
        idle1 = idle2;

        return cpuUsage;
    }

    /**
     *获取系统总CPU使用时间
     * @return 系统CPU总的使用时间
     */
    private long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            // The first line of /proc/stat is "cpu" followed by two spaces, so split(" ") leaves
            // an empty element at index 1. Indices 2 to 9 are the user, nice, system, idle,
            // iowait, irq, softirq and steal ticks, and their sum is the total. On an IOException
            // the method returns 0 and idle keeps its earlier value.
            cpuInfos = load.split(" ");
            idle = Long.parseLong(cpuInfos[5]);
        } catch (IOException e) {
            return 0;
        }
        return Long.parseLong(cpuInfos[2])
                + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[5])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
                + Long.parseLong(cpuInfos[8]) + Long.parseLong(cpuInfos[9]);
    }

    /**
     * 获取应用占用的CPU时间
     * @return 应用的CPU的使用时间和
     */
    private long getAppCpuTime() {
        // 获取应用占用的CPU时间
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                    + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Indices 13 to 16 are utime, stime, cutime and cstime in clock ticks. That is the same
        // unit as /proc/stat, which is what makes the ratio in getAppCpuUsage meaningful.
        return Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]);
    }

    /**
     * 获取应用物理内存值
     */
    private long getAppMemory() {
        long appMemory = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                    + android.os.Process.myPid() + "/status")), 1000);
            String line_mem_str = "";
            while (true) {
                String line_str = reader.readLine();
                if (line_str == null) {
                    line_mem_str = "";
                    break;
                }else{
                    // A line such as "VmRSS:    52340 kB" becomes "VmRSS:52340kB" once spaces are
                    // removed. It then splits into "VmRSS", "52340" and "B", so fields[1] is the
                    // resident size in kB.
                    line_str = line_str.replace(" ","");
                    String[] fields = line_str.split("[: k K]");
                    String key = fields[0];
                    if (key.equals("VmRSS")) {
                        line_mem_str = fields[1];
                        break;
                    }
                }
            }
            reader.close();
            appMemory = Long.parseLong(line_mem_str.replaceAll("\t", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appMemory;
    }

    private float getAvailableExternalMemorySize() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();

            // blocks * blockSize is multiplied as a long before being widened to float, then
            // divided by 1024 three times to give gigabytes. Any exception yields 0.
            float memorySize = blocks * blockSize;
            return  memorySize / 1024 / 1024 / 1024;
        } catch (Exception ignorSize){
            return 0f;
        }
    }

    private int getBatteryLevel() {
        // Stays 50 below API 21, where BatteryManager.getIntProperty does not exist, and also when
        // the lookup throws, for example before setup has set mAppContext.
        int battery = 50;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager batteryManager = (BatteryManager) mAppContext.getSystemService(Context.BATTERY_SERVICE);
                battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                return battery;
            }
        } catch (Exception e) {
            Log.v(TAG, "getBatteryLevel :" + e.getMessage());
        }
        return battery;
    }

    private static ConnectivityManager getConnectManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Runs cat on cpu0's current-frequency file and only logs the output with the elapsed
     * milliseconds; nothing is returned or stored.
     */
    private void getCpuFreq() {
        long endTime = 0;
        long startTime = 0;
        String result = "";
        startTime = System.currentTimeMillis();
        String[] args={"/system/bin/cat","/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_cur_freq"};
        try {
            ProcessBuilder pb = new ProcessBuilder(args);
            Process process = pb.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while(in.read(re)!=-1){
                result = result + new String(re);
            }
            endTime = System.currentTimeMillis();
            long tempTime = endTime - startTime;
            result += "," + tempTime;
            Log.v("====",result);
        } catch (Exception e) {
            Log.v("====",e.getMessage());
        }
    }

    private float getFreeMemorySize() {
        // found[0] and found[1] flag the MemFree and Cached lines. The loop stops as soon as both
        // are set.
        int found[] = {0,0};
        String memFreeLine = "";
        String cachedLine = "";
        try {
            FileReader fr = new FileReader(FILENAME_PROC_MEMINFO);
            BufferedReader localBufferedReader = new BufferedReader(fr, 2048);
            while (true) {
                String str;
                if ((str = localBufferedReader.readLine()) == null) {
                    break;
                }
                if (str.contains("MemFree:")) {
                    int i = str.indexOf("MemFree:");
                    memFreeLine = str.substring(i);
                    found[0] = 1;
                }
                // "Cached:" also matches "SwapCached:". Whichever line comes later overwrites
                // cachedLine.
                if (str.contains("Cached:")) {
                    int j = str.indexOf("Cached:");
                    cachedLine = str.substring(j);
                    found[1] = 1;
                }
                if (1 == (found[0] & found[1])) {
                    break;
                }
            }
            localBufferedReader.close();

            float freeSize = 0;
            // Removing every non-digit from "MemFree:  123456 kB" leaves "123456"; the pattern
            // only checks that some digits remain before parsing. Both values are kB divided by
            // 1024 twice (GB), and the result is MemFree plus Cached.
            Pattern p = Pattern.compile("^[0-9]+$");
            Matcher memFreeMatcher = p.matcher(memFreeLine.replaceAll("\\D+",""));
            Matcher cachedMatcher = p.matcher(cachedLine.replaceAll("\\D+",""));

            if(memFreeMatcher.find()){
                long memFreeKb = 0;
                memFreeKb = Integer.parseInt(memFreeLine.replaceAll("\\D+", ""));
                freeSize = (float)memFreeKb;
                freeSize /= 1024;
                freeSize /= 1024;
            }
            if(cachedMatcher.find()){
                long cachedKb = 0;
                cachedKb = Integer.parseInt(cachedLine.replaceAll("\\D+", ""));
                float cachedSize = (float)cachedKb;
                cachedSize /= 1024;
                cachedSize /= 1024;
                freeSize += cachedSize;
            }
            return freeSize;
        }catch (IOException ie){
            ie.printStackTrace();
        }

      return 0;
    }

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static DevSettingInfo getInstance() {
        if (instance == null) {
            instance = new DevSettingInfo();
        }
        return instance;
    }

    /**
     * 获取局域网IP
     */
    private String getLanIp(){
        // Matches dotted IPv4 addresses in the private 10.x, 172.16–172.31.x and 192.168.x ranges;
        // IPv6 addresses never match.
        String addressZone = "(" +
                "^10\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)" +
                "$" +
                ")|(" +
                "^172\\.(1[6-9]|2\\d|3[0-1])\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)" +
                "$" +
                ")|(" +
                "^192\\.168\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)" +
                "$" +
                ")";
        Pattern pattern = Pattern.compile(addressZone);
        try {
            // Returns the first matching address in interface enumeration order. Returns null when
            // nothing matches or when the enumeration throws.
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()){
                NetworkInterface network = (NetworkInterface) networkInterfaces.nextElement();
                Enumeration address = network.getInetAddresses();
                while (address.hasMoreElements()){
                    InetAddress ip = (InetAddress) address.nextElement();
                    String addr = ip.getHostAddress();
                    Matcher matcher = pattern.matcher(addr);
                    if (matcher.matches()) {
                        return addr;
                    }
                }
            }

        } catch (Exception e) {
            Log.i(TAG, "getHostIp : "+e.getMessage());
        }
        return null;
    }

    /**
     * Reports NO_NET when there is no active network; otherwise getType classifies it. The context
     * must be non-null.
     */
    public static Type getNetworkType(Context context) {
        ConnectivityManager connectivityManager = getConnectManager(context);

        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null) {
            return getType(netInfo);
        } else {
            return Type.NO_NET;
        }
    }

    private float[] getTopCpuusage(){
        float[] cpuUsage = {0,0};
        try {
            int pid = android.os.Process.myPid();
            String[] args={"/system/bin/top","-n","1"};
            ProcessBuilder pb = new ProcessBuilder(args);
            Process process = pb.start();
            InputStream in = process.getInputStream();
            String line = null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            while ((line = reader.readLine()) != null) {
                // Scans one iteration of top's output for the row that starts with this process
                // id. If no such row is found, line ends as null and the result stays zero.
                if (line.trim().startsWith("" + pid)) {
                    break;
                }
            }

            String cpu = null;
            if (line != null && !line.equals("")) {
                Pattern replacePattern = Pattern.compile("\\s+");
                Matcher matcher = replacePattern.matcher(line);
                String cpuInfo = matcher.replaceAll(" ");
                String[] cpuInfos = cpuInfo.split(" ");
                // Takes the fourth field from the end of the row after whitespace is collapsed,
                // then divides it by the core count. For example, 40 on a 4-core device gives 10.
                // Only index 0 is filled, and getAppCpuUsage copies it into its app slot.
                cpu = cpuInfos[cpuInfos.length - 4];
                float cpuNum = Float.parseFloat(cpu);
                int numCores = getCpuNum();
                if(numCores > 0){
                    cpuNum = cpuNum / numCores;
                }
                cpuUsage[0] += cpuNum;
            }
            in.close();
            reader.close();
        } catch (Exception e) {
            Log.i(TAG,"getCpuusage : " + e.getMessage());
        }
        return cpuUsage;
    }

    private static Type getType(NetworkInfo info) {
        Type type;
        // Wi-Fi is checked first. Every other connection type is classified by its subtype: GPRS
        // and EDGE give G2, UNKNOWN gives NO_NET, and every other subtype, listed or not, gives
        // G3.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = Type.WIFI;
        } else {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    type = Type.G2;
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    type = Type.NO_NET;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    type = Type.G3;
                    break;
                default:
                    type = Type.G3;
                    break;
            }
        }
        return type;
    }

    private void setMetricsDir(Context context){
        // Only the livelog directory is created; the hqmetrics path beneath it is just a string
        // and is not created here.
        File dir = new File(context.getCacheDir(), "livelog");
        if(!dir.exists()){
            dir.mkdirs();
        }
        mMetricsDir = dir.getAbsolutePath() + File.separator + "hqmetrics";
    }

    public int getCpuNum(){
        // API 10 and below report one core without scanning.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
            return 1;
        }
        int numCores;
        try {
            // listFiles returns null when the directory cannot be listed. The NullPointerException
            // branch therefore falls back to one core, the same as the SecurityException branch.
            numCores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (SecurityException e) {
            numCores = 1;
        } catch (NullPointerException e) {
            numCores = 1;
        }
        return numCores;
    }

    public String getCpuType(){
        return Build.CPU_ABI;
    }

    public String getDeviceId() {
        // Build.ID is returned only if reading the ANDROID_ID setting throws, for example when
        // setup has not been called.
        String devid = Build.ID;
        try {
            ContentResolver contentResolver = mAppContext.getContentResolver();
            devid = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.i(TAG,"getDeviceId : " + e.getMessage());
        }
        return devid;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Memory and disk values are in GB. System memory is total minus free (MemFree plus Cached)
     * and stays 0 unless both readings are positive. Any exception makes the method return an
     * empty string, including the null-context failure in getNetworkType before setup.
     */
    public String getLivePhoneInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            long rss = getAppMemory();

            float totalMemory = getTotalMemorySize();
            float freeMemory = getFreeMemorySize();
            float phoneMemory = 0.0f;

            float totalDiskSize = getTotalExternalMemorySize();
            float freeDiskSize = getAvailableExternalMemorySize();

            if (freeMemory > 0.0f && totalMemory > 0) {
                phoneMemory = totalMemory - freeMemory;
            }

            float androidMemory = 0.0f;
            if(rss > 0){
                androidMemory = (float)rss;
                androidMemory /= 1024;
                androidMemory /= 1024;
            }

            // Each call moves the CPU baseline forward, so both usage figures cover the time since
            // the previous getLivePhoneInfo call.
            float[] processCpuRate = getAppCpuUsage();
            jsonObject.put("cpuUsage", processCpuRate[0]);
            jsonObject.put("appCpuUsage", processCpuRate[1]);
            jsonObject.put("appMemoryUsage", androidMemory);
            jsonObject.put("systemMemoryUsage", phoneMemory);
            jsonObject.put("avaliableDiskSize", freeDiskSize);
            jsonObject.put("totalDiskSize", totalDiskSize);
            jsonObject.put("batteryLevel", getBatteryLevel());
            jsonObject.put("cameraStatus", cameraStatus);
            jsonObject.put("microphoneStatus", microphoneStatus);
            jsonObject.put("carrierName", getProvidersName());
            // name() gives the constant's name, such as G3, not the "3G" label held in type.
            jsonObject.put("networkType", getNetworkType(mAppContext).name());
            jsonObject.put("lanIp",getLanIp());

            jsonObject.put("screenWidth", screenWidth);
            jsonObject.put("screenHeigh", screenHeigh);
            jsonObject.put("displayFps", displayFps);

            return jsonObject.toString();
        } catch (Exception e) {
            Log.i(TAG, "getLivePhoneInfo " + e.getMessage());
        }
       return "";
    }

    public String getMacAddress() {
        String mac = "";
        try {
            // Returns an empty string when the lookup throws, for example before setup; otherwise
            // it returns whatever WifiInfo reports.
            WifiManager wifi = (WifiManager) mAppContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            }
        } catch (Exception e) {
            Log.i(TAG, "getMacAddress : " + e.getMessage());
        }
        return mac;
    }

    public String getMetricsDir(){
        return mMetricsDir;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getProvidersName() {
        // Maps a fixed set of SIM operator codes to one of three display names. An empty code, an
        // unmatched code or a failed lookup leaves "unknow".
        String providersName = "unknow";
        try{
            TelephonyManager telephonyManager = (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = telephonyManager.getSimOperator();
            if (IMSI.length() > 0) {
                if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007") || IMSI.equals("46020")) {
                    providersName = "中国移动";
                } else if (IMSI.equals("46001") || IMSI.equals("46006")) {
                    providersName = "中国联通";
                } else if (IMSI.equals("46003") || IMSI.equals("46005") || IMSI.equals("46011")) {
                    providersName = "中国电信";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG, "getLivePhoneInfo " + e.getMessage());
        }
        return providersName;
    }

    public float getTotalMemorySize() {
        // Total RAM is read from /proc/meminfo only once and then cached. A zero result is not
        // cached, so a failed read is retried on later calls.
        if(totalMemory > 0){
            return  totalMemory;
        }

        String line_mem_str = "";
        long memTotal = 0;
        try {
                FileReader fr = new FileReader(FILENAME_PROC_MEMINFO);
                BufferedReader localBufferedReader = new BufferedReader(fr, 2048);
                while (true) {
                    String str;
                    if ((str = localBufferedReader.readLine()) == null) {
                        line_mem_str = "";
                        break;
                    }
                    if (str.contains("MemTotal:")) {
                        int i = str.indexOf("MemTotal:");
                        line_mem_str = str.substring(i);
                        break;
                    }
                }
                localBufferedReader.close();

                Pattern p = Pattern.compile("^[0-9]+$");
                Matcher m = p.matcher(line_mem_str.replaceAll("\\D+",""));
                if (m.find()) {
                    memTotal = Integer.parseInt(line_mem_str.replaceAll("\\D+", ""));
                    // Example: MemTotal 3906250 kB is about 3.725 GB, which is formatted as "3.7 "
                    // and stored as 3.7.
                    float totalMemoryM = (float) memTotal;
                    totalMemoryM /= 1024;
                    totalMemoryM /= 1024;
                    // Locale-independent format so that Float.parseFloat can read it back
                    totalMemory = Float.parseFloat(new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US)).format(totalMemoryM));
                    return totalMemory;
                }
            }catch (IOException e){
                e.printStackTrace();
            }
            return 0;
    }

    private float getTotalExternalMemorySize() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            // Uses the total block count where the available-size method uses available blocks, so
            // it reports storage capacity in GB.
            long blocks = statFs.getBlockCount();

            float memorySize = blocks * blockSize;
            return  memorySize / 1024 / 1024 / 1024;
        } catch (Exception ignorSize){
            return 0f;
        }
    }

    /**
     * These setters feed values the class cannot measure itself; each value appears as-is in the
     * next getLivePhoneInfo result.
     */
    public void setCameraStatus(boolean cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setDisplayFps(int displayFps) {
        this.displayFps = displayFps;
    }

    public void setMicrophoneStatus(boolean microphoneStatus) {
        this.microphoneStatus = microphoneStatus;
    }

    public void setScreenHeigh(int screenHeigh) {
        this.screenHeigh = screenHeigh;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setup(Context context) {
        // The context must be non-null. Only the first call's application context is kept, but the
        // metrics directory is rebuilt from whichever context is passed each time.
        if (null == context)
            throw new IllegalArgumentException("App setup with null activity!");
        if (null == mAppContext)
            mAppContext = context.getApplicationContext();

        setMetricsDir(context);
    }


    /**
     * Network class returned by getNetworkType. The type field holds a display label, while the
     * JSON output uses name().
     */
    public enum Type {
        G2("2G"),
        G3("3G"),
        WIFI("WIFI"),
        NO_NET("NO_NET");

        public String type;

        Type(String type) {
            this.type = type;
        }
    }
}
