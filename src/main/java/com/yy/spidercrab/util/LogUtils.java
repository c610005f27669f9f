/*
 * Finds the caller of the logging code by scanning the current thread's stack, and exposes that
 * caller's class, file and method names. It also offers a millisecond timestamp string and a
 * helper that copies a byte range.
 */
package com.yy.spidercrab.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {

    public static String className() {
        StackTraceElement targetStackTraceElement = getTargetStackTraceElement();
        if (targetStackTraceElement != null) {
            return targetStackTraceElement.getClassName();
        }
        return "";
    }

    public static String fileName() {
        StackTraceElement targetStackTraceElement = getTargetStackTraceElement();
        if (targetStackTraceElement != null) {
            return targetStackTraceElement.getFileName();
        }
        return "";
    }

    public static String getNowTime()
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Walks the stack from the innermost frame and returns the first frame that directly follows a
     * LogUtils frame without being one itself, or null if none does. For frames getStackTrace,
     * getTargetStackTraceElement, className, Caller, the LogUtils frames set the flag and Caller
     * is returned.
     */
    public static StackTraceElement getTargetStackTraceElement() {
        StackTraceElement targetStackTrace = null;
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        boolean shouldTrace = false;
        for (StackTraceElement stackTrace : stackTraces) {
            boolean isLogMethod = stackTrace.getClassName().equals(LogUtils.class.getName());
            if (shouldTrace && !isLogMethod) {
                targetStackTrace = stackTrace;
                break;
            }
            shouldTrace = isLogMethod;
        }
        return targetStackTrace;
    }

    public static String methodName() {
        StackTraceElement targetStackTraceElement = getTargetStackTraceElement();
        if (targetStackTraceElement != null) {
            return targetStackTraceElement.getMethodName();
        }
        return "";
    }

    /**
     * Copies count bytes starting at begin; arraycopy throws if the range runs past the end of
     * src.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

}
