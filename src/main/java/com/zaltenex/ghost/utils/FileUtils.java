/*
 * Static helpers for finding files, copying raw resources to disk and copying files. Failures come
 * back as null or false, except in copyFile, which throws.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        // A directory or a missing path both give null, so the result is always an existing
        // regular file.
        return file.isFile() ? file : null;
    }

    public static String getFileName(String path) {
        // Only the last path element is kept; for example, "/a/b/c.png" gives "c.png".
        return path == null ? null : new File(path).getName();
    }

    /** The bytes of a raw resource, or null when it can't be read. */
    public static byte[] readRawResource(Context context, int resId) {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4 KB at a time until read returns -1 at the end of the stream.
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
        // FileOutputStream creates or truncates the file at path; a missing parent directory makes
        // it fail, and the method answers false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the file src into the file dst. */
    public static void copyFile(File src, File dst) throws IOException {
        // dst is overwritten, and both streams close even if a read or a write throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
