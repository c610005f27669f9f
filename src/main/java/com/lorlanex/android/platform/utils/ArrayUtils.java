/*
 * Joins numbers from a list or a varargs array into one string with a separator, using a
 * first-element flag so the separator goes only between items.
 */
package com.lorlanex.android.platform.utils;

import java.util.ArrayList;

/**
 * <p>
 * 数组处理相关类
 *
 */

public class ArrayUtils {

    /**
     * join the longs with separator
     *
     * @param sep
     * @param strList
     * @return String
     */
    public static String joinLongList(String sep, ArrayList<Long> strList) {
        // A null or empty input returns null rather than an empty string, so callers must check
        // the result before using it.
        if (strList != null && strList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // The flag skips the separator before the first item: sep "," with 1, 2, 3 gives
            // "1,2,3", and a single item gives just that number.
            boolean first = true;
            // Each Long is unboxed here, so a null element throws NullPointerException.
            for (long l : strList) {
                if (first) {
                    first = false;
                } else {
                    sb.append(sep);
                }
                sb.append(l);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * 用分割符号 sep 连接数值数组成字符串
     *
     * @param sep
     * @param strList
     * @return String
     */
    public static String joinLongs(String sep, long... strList) {
        if (strList != null && strList.length > 0) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (long l : strList) {
                if (first) {
                    first = false;
                } else {
                    sb.append(sep);
                }
                sb.append(l);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * 用分割符号 sep 连接数值数组成字符串
     *
     * @param sep
     * @param strList
     * @return String
     */
    public static String joinInts(String sep, int... strList) {
        // Same rules as joinLongs: null or no arguments give null, and ints are written in
        // decimal.
        if (strList != null && strList.length > 0) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (int l : strList) {
                if (first) {
                    first = false;
                } else {
                    sb.append(sep);
                }
                sb.append(l);
            }
            return sb.toString();
        } else {
            return null;
        }
    }
}
