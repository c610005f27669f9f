/*
 * Decrypts Base64 text that was AES-encrypted in CBC mode with PKCS5 padding, using a UTF-8 string
 * key and the IV from getIv; decrypt decodes the text, and aesDecrypt runs the cipher.
 */
package com.lorlanex.android.platform.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 解密
 *
 */

public class AESUtils {
    public static String decrypt(String key, String content) throws Exception {
        byte[] rawKey = key.getBytes("UTF-8");
        byte[] encrypted1 = Base64.decode(content, Base64.NO_WRAP);
        byte[] original = aesDecrypt(rawKey, encrypted1);
        return new String(original);
    }

    private static byte[] aesDecrypt(byte[] key, byte[] encrypted) throws Exception {
        // The key's UTF-8 bytes are used directly, so the key string must encode to 16, 24 or 32
        // bytes, or init throws.
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        IvParameterSpec iv = new IvParameterSpec(getIv());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] original = cipher.doFinal(encrypted);
        return original;
    }

    private static byte[] getIv() throws UnsupportedEncodingException {
        return "0000000000000000".getBytes("UTF-8");
    }
}
