/*
 * Derives live-class time bounds in epoch milliseconds from fixed hour and half-hour offsets, and
 * checks the current clock against them.
 */
package com.lorlanex.android.liveplatform;

public class LiveTimeUtils {

    /**
     * True from 30 minutes before start until 60 minutes after end, inclusive; e.g. start 10:00
     * and end 11:00 give the window 9:30 to 12:00.
     */
    public static boolean isLiveNow(long startTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        return getEntryOpenTime(startTime) <= currentTime && currentTime <= getLiveEndTime(endTime);
    }

    public static long getLiveEndTime(long startTime) {
        return startTime + 3600000;
    }

    /**
     * 获取课程进入直播间的开启时间前半小时
     */
    public static long getEntryOpenTime(long startTime) {
        return startTime - 1800000;
    }

    public static long getOneHourLater(long startTime) {
        return startTime + 3600000;
    }

    public static long getTwoHoursBefore(long startTime) {
        return startTime - 7200000;
    }
}
