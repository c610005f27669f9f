/*
 * Splits Alipay's raw result on ';', takes each part's key from before its first '=', and strips
 * one pair of braces from the value. The three known keys fill the fields; unknown keys are
 * ignored, and a repeated key keeps its last value.
 */
package com.zaltenex.ghost.thirdsdk.alipay;

import android.text.TextUtils;

/**
 * Reads Alipay's pay result string, "resultStatus={9000};memo={...};result={...}".
 */
public class PayResultParser {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResultParser(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // Null or empty input leaves all three fields null.
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // For example, "resultStatus={9000}" gives "9000"; a value without both braces is kept
            // as it is.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            } else if (key.equals("memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
