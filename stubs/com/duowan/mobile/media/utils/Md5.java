package com.duowan.mobile.media.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Stand-in for the media SDK's MD5 helper (not served): a file's MD5 in hex, or "" on failure. */
public class Md5 {
    public static String fileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
