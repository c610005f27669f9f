/*
 * Static helpers that gather video timing statistics and format values for reports. Frame-arrival
 * intervals are kept per stream in mFluency, and getFluency summarizes them. Decode and render
 * durations are collected by the put methods and drained by the matching get methods, which return
 * an average or a maximum as a decimal string and reset it. toURLEncoded and getCurrentTime
 * prepare strings for the exception report. All state belongs to the class, so every stream in the
 * process shares it.
 */
package com.yy.videoplayer.stat;

import android.os.Build;

import com.yy.videoplayer.utils.YMFLog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDataStatHelper {
    /**
     * These two timers are single static values, so an interval added for one stream is measured
     * from the last call made for any stream.
     */
    private static long mTempPtsTime;
    private static long mTempPtsStatTime;
    private static final String TAG = "VideoHiidoStatUtil";
    private static final int DIS_TIME = 3000;
    private static ConcurrentHashMap<Long, Object> mFluency = new ConcurrentHashMap();
    private static long mMaxRenderTime = 0L;
    private static ArrayList<Long> mRenderTime = new ArrayList();
    private static long mMaxDecodeTime = 0L;
    private static ArrayList<Long> mDecodeTime = new ArrayList();
    private static long mVideoLibMgrMaxRenderTime = 0L;
    private static ArrayList<Long> mVideoLibMgrRenderTime = new ArrayList();

    public VideoDataStatHelper() {
    }

    /**
     * Only wall-clock arrival time is recorded. After a clear, the first call just sets the
     * baseline, and the second starts a new window because mTempPtsStatTime is 0. For calls at
     * 1000, 1040 and 1080 ms, the first sets the baseline, the second empties the list and opens
     * the window, and the third adds 40. Once the window is 3000 ms old, the next call empties the
     * list again instead of adding.
     */
    public static void addPtsToList(long streamId, long pts) {
        synchronized(mFluency) {
            long calPts = System.currentTimeMillis();
            ArrayList ptsList = createPtsList(streamId);
            long dis = calPts - mTempPtsTime;
            if(mTempPtsTime != 0L) {
                if(System.currentTimeMillis() - mTempPtsStatTime < 3000L) {
                    ptsList.add(Long.valueOf(dis));
                } else {
                    ptsList.clear();
                    mTempPtsStatTime = System.currentTimeMillis();
                }
            }

            mTempPtsTime = calPts;
        }
    }

    /**
     * Zeroing both timers makes the next addPtsToList call set a fresh baseline rather than record
     * a gap that spans the clear.
     */
    public static void clearPtsTimes(long streamId) {
        synchronized(mFluency) {
            mFluency.remove(Long.valueOf(streamId));
            mTempPtsStatTime = 0L;
            mTempPtsTime = 0L;
        }
    }

    /**
     * Gets or creates the list for the stream; callers hold the mFluency lock, so the lookup and
     * the insert happen together.
     */
    private static ArrayList<Long> createPtsList(long streamId) {
        ArrayList recevied = (ArrayList)mFluency.get(Long.valueOf(streamId));
        if(recevied == null) {
            recevied = new ArrayList();
            mFluency.put(Long.valueOf(streamId), recevied);
        }

        return recevied;
    }

    public static String getAndroidInfo() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A new formatter is built on each call and uses the default time zone; URL encoding then
     * turns the space into "+" and each colon into "%3A".
     */
    public static String getCurrentTime() {
        Date nowTime = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(nowTime);
        return toURLEncoded(time);
    }

    /**
     * Sums into a float, divides, and truncates to long, so [10, 15] gives 12.5 and returns "12";
     * an empty list returns "0", and the list is always cleared.
     */
    public static String getDecodeTime() {
        float average = 0.0F;
        synchronized(mDecodeTime) {
            if(mDecodeTime != null && mDecodeTime.size() != 0) {
                int totalDecodeTime = mDecodeTime.size();

                for(int i = 0; i < totalDecodeTime; ++i) {
                    average += (float)mDecodeTime.get(i).longValue();
                }

                average /= (float)totalDecodeTime;
            }

            mDecodeTime.clear();
        }

        return "" + (long)average;
    }

    // relative standard deviation of the frame intervals, in percent, clamped to 0..1000
    public static int getFluency(long streamId) {
        double[] value = null;
        synchronized(mFluency) {
            ArrayList streamList = createPtsList(streamId);
            // A stream with fewer than two intervals returns -1; this call also creates an empty
            // list for an unknown stream.
            if(streamList == null || streamList.size() <= 1) {
                return -1;
            }

            int length = streamList.size();
            value = new double[length];
            int i = 0;

            double totalValue2;
            for(totalValue2 = 0.0D; i < length; ++i) {
                value[i] = (double)((Long)streamList.get(i)).longValue();
                totalValue2 += value[i];
            }

            // All intervals being zero would make the average zero, and the division below would
            // have no meaning, so this case returns 0.
            if(totalValue2 == 0.0D) {
                return 0;
            }

            double average = totalValue2 / (double)length;
            totalValue2 = 0.0D;

            for(int j = 0; j < length; ++j) {
                totalValue2 += (value[j] - average) * (value[j] - average);
            }

            totalValue2 /= (double)length;
            double standardDeviation = Math.sqrt(totalValue2);
            // Intervals 30 and 50 average 40, and their variance is (100+100)/2=100, so the
            // deviation is 10 and the result is 10/40*100=25.
            int fluencyValue = (int)(standardDeviation / average * 100.0D);
            fluencyValue = fluencyValue < 0?0:(fluencyValue > 1000?1000:fluencyValue);
            return fluencyValue;
        }
    }

    /**
     * Returns the largest decode time since the last call, then resets it to 0; putDecodeTime
     * updates this maximum outside any lock.
     */
    public static String getMaxDecodeTime() {
        String time = "" + mMaxDecodeTime;
        mMaxDecodeTime = 0L;
        return time;
    }

    public static String getMaxRenderTime() {
        String t = "" + mMaxRenderTime;
        mMaxRenderTime = 0L;
        return t;
    }

    public static String getMaxVideoLibMgrRenderTime() {
        String t = "" + mVideoLibMgrMaxRenderTime;
        mVideoLibMgrMaxRenderTime = 0L;
        return t;
    }

    /**
     * Keys sorted in natural order, each pair prefixed with "&", so {b=2, a=1} gives "&a=1&b=2"
     * and an empty map gives ""; values are appended unencoded.
     */
    public static String getParamsOrderByKey(Map<String, Object> map) {
        List keyList = new ArrayList(map.size());
        keyList.addAll(map.keySet());
        Collections.sort(keyList);
        String params = "";
        Iterator keyIterator = keyList.iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            params = params + "&" + key + "=" + map.get(key);
        }

        return params;
    }

    public static String getRenderTime() {
        float average = 0.0F;
        synchronized(mRenderTime) {
            if(mRenderTime != null && mRenderTime.size() != 0) {
                int totalRenderTime = mRenderTime.size();

                for(int i = 0; i < totalRenderTime; ++i) {
                    average += (float)mRenderTime.get(i).longValue();
                }

                average /= (float)totalRenderTime;
            }

            mRenderTime.clear();
        }

        return "" + (long)average;
    }

    public static String getVideoLibMgrRenderTime() {
        float average = 0.0F;
        synchronized(mVideoLibMgrRenderTime) {
            if(mVideoLibMgrRenderTime != null && mVideoLibMgrRenderTime.size() != 0) {
                int totalRenderTime = mVideoLibMgrRenderTime.size();

                for(int i = 0; i < totalRenderTime; ++i) {
                    average += (float)((Long)mVideoLibMgrRenderTime.get(i)).longValue();
                }

                average /= (float)totalRenderTime;
            }

            mVideoLibMgrRenderTime.clear();
        }

        return "" + (long)average;
    }

    /**
     * The maximum is updated before taking the list lock, so only the list append is synchronized.
     */
    public static void putDecodeTime(long decodeTime) {
        if(decodeTime > mMaxDecodeTime) {
            mMaxDecodeTime = decodeTime;
        }

        synchronized(mDecodeTime) {
            mDecodeTime.add(Long.valueOf(decodeTime));
        }
    }

    public static void putRenderTime(long renderTime) {
        if(renderTime > mMaxRenderTime) {
            mMaxRenderTime = renderTime;
        }

        synchronized(mRenderTime) {
            mRenderTime.add(Long.valueOf(renderTime));
        }
    }

    public static void putVideoLibMgrRenderTime(long renderTime) {
        if(renderTime > mVideoLibMgrMaxRenderTime) {
            mVideoLibMgrMaxRenderTime = renderTime;
        }

        synchronized(mVideoLibMgrRenderTime) {
            mVideoLibMgrRenderTime.add(Long.valueOf(renderTime));
        }
    }

    /**
     * Null or empty input gives "". The text is converted to bytes in the default charset, read
     * back as UTF-8, and then URL-encoded as UTF-8. Any exception is logged and yields "".
     */
    public static String toURLEncoded(String paramString) {
        if(paramString != null && !paramString.equals("")) {
            try {
                byte[] bytes = paramString.getBytes();
                paramString = new String(bytes, "UTF-8");
                paramString = URLEncoder.encode(paramString, "UTF-8");
                return paramString;
            } catch (Exception ex) {
                YMFLog.error((Object)null, "[Stat    ]", "toURLEncode exception:" + ex.toString());
                return "";
            }
        } else {
            return "";
        }
    }
}
