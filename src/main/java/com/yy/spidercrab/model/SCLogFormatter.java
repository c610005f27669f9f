/*
 * Turns an SCLogMessage into one text line: the sequence id, a millisecond timestamp, a one-letter
 * severity with the module, an optional tag-and-line block, an optional method name, and the
 * message. Dates are formatted with a per-thread SimpleDateFormat because that class is not
 * thread-safe.
 */
package com.yy.spidercrab.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SCLogFormatter implements LogFormatter {

    /**
     * Each thread gets its own formatter the first time it calls get().
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_THREAD_LOCAL =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat(Constants.YYYY_MM_DD_HH_MM_SSS,
                            Locale.US);
                }
            };

    /**
     * A null flag, or any flag not listed, is printed as "U".
     */
    private static String getFlag(SCLogFlag flag) {
        return flag == SCLogFlag.INFO ? "I" :
                flag == SCLogFlag.DEBUG ? "D" :
                        flag == SCLogFlag.WARN ? "W" :
                                flag == SCLogFlag.ERROR ? "E" :
                                        flag == SCLogFlag.VERBOSE ? "V" :
                                                "U";
    }

    @Override
    public String logMessage(SCLogMessage message) {
        StringBuffer sb = new StringBuffer();
        sb.append("#").append(message.getSeqId());
        sb.append(" ").append(DATE_FORMAT_THREAD_LOCAL.get().format(message.getDateTime()));
        sb.append(" ").append(getFlag(message.getFlag())).append("/").append(message.getModule());

        if(!TextUtils.isEmpty(message.getTag()) || (message.getLine() > 0)) {
            sb.append(" [");
            if(!TextUtils.isEmpty(message.getTag())) {
                sb.append(message.getTag()).append(":");
            }
            // A line of 0 or less counts as absent.
            if(message.getLine() > 0) {
                sb.append(message.getLine());
            }
            sb.append("]");
        }

        if(!TextUtils.isEmpty(message.getMethodName())) {
            sb.append(" [").append(message.getMethodName()).append("]");
        }

        sb.append(" ").append(message.getMessage());

        return sb.toString();
    }
}
