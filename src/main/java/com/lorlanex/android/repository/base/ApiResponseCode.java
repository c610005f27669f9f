/*
 * Shared response codes: OK is 0 and UNAUTHORIZED is 401.
 */
package com.lorlanex.android.repository.base;

/**
 * 通用apiResponseCode
 */

public class ApiResponseCode {
    public static int OK = 0;
    /**
     * 未登录
     */
    public static int UNAUTHORIZED = 401;
}
