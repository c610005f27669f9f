package com.zaltenex.ghost.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small file helpers.
 */
public class FileUtils {

    /** The file at the path, or null when there is none. */
    public static File getFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** The bytes of a raw resource, or null when it can't be read. */
    public static byte[] readRawResource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes a raw resource's bytes to a file at path; false when it can't be read or written. */
    public static boolean copyRawResource(Context context, int resId, String path) {
        byte[] data = readRawResource(context, resId);
        if (data == null) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
