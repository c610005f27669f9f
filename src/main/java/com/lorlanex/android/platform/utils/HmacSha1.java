/*
 * Computes an HMAC-SHA1 tag of the given bytes with the given key through the standard Mac API.
 */
package com.lorlanex.android.platform.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC算法
 *
 */

public class HmacSha1 {
    /**
     * 计算HMAC-SHA1签名
     *
     * @param text      明文
     * @param secretKey 密钥
     * @return 签名
     */
    public static byte[] hmacSha1(byte[] text, byte[] secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec key = new SecretKeySpec(secretKey, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(key);
        // doFinal returns the 20-byte tag; a new Mac is built on each call.
        return mac.doFinal(text);
    }
}
