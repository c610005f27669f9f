/*
 * File-system helpers for creating, testing, appending to, deleting and recursively copying files
 * and directories. Most failures are logged or printed rather than thrown: the copy methods log
 * and return early, createFile returns null and delete returns a boolean. The directory copy walks
 * the source tree and recreates each directory under the destination. It copies each file through
 * channel transfers, then checks lengths and carries over modification times.
 */
package com.yy.spidercrab.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    private static final String TAG = "FileUtils";

    private static final long ONE_MB = 1048576L;
    /**
     * Largest byte count passed to one transferFrom call: 30 MiB.
     */
    private static final long FILE_COPY_BUFFER_SIZE = ONE_MB * 30;

    /**
     * Copies the children of srcDir into destDir, creating destDir if needed. An unreadable source
     * or an unusable destination is logged and that subtree is skipped. The directory's time is
     * set after its children, since writing them would change it.
     */
    private static void copyDirectory(File srcDir, File destDir) throws IOException {
        File[] srcFiles = srcDir.listFiles();
        if (srcFiles == null) {
            Log.e(TAG, "Failed to list contents of " + srcDir);
            return;
        }
        if (destDir.exists()) {
            if (!destDir.isDirectory()) {
                Log.e(TAG, "Destination '" + destDir + "' exists but is not a directory");
                return;
            }
        } else if (!destDir.mkdirs() && !destDir.isDirectory()) {
            Log.e(TAG, "Destination '" + destDir + "' directory cannot be created");
            return;
        }
        if (!destDir.canWrite()) {
            Log.e(TAG, "Destination '" + destDir + "' cannot be written to");
            return;
        }
        for (File srcFile : srcFiles) {
            File destFile = new File(destDir, srcFile.getName());
            if (srcFile.isDirectory()) {
                copyDirectory(srcFile, destFile);
            } else {
                doCopyFile(srcFile, destFile);
            }
        }
        destDir.setLastModified(srcDir.lastModified());
    }

    /**
     * Copies srcDir itself into destDir, not just its contents: copying a/b into c yields c/b. A
     * missing source passes these checks, then listFiles returns null and the copy logs and stops.
     */
    public static void copyDirectoryToDirectory(File srcDir, File destDir) {
        if (srcDir == null) {
            Log.e(TAG, "Source must not be null");
            return;
        }

        if (srcDir.exists() && !srcDir.isDirectory()) {
            Log.e(TAG, "Source '" + srcDir + "' is not a directory");
            return;
        }

        if (destDir == null) {
            Log.e(TAG, "Destination must not be null");
            return;
        }

        if (destDir.exists() && !destDir.isDirectory()) {
            Log.e(TAG, "Destination '" + destDir + "' is not a directory");
            return;
        }

        try {
            copyDirectory(srcDir, new File(destDir, srcDir.getName()));
        } catch (IOException e) {
            Log.e(TAG, "copy directory error : " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "copy directory exception : " + e.getMessage());
        }
    }

    /**
     * Returns an existing regular file as is; otherwise it creates missing parent directories and
     * then a new empty file. It returns null for an empty path, a bare name such as x.log that has
     * no parent, an existing directory, or any failure.
     */
    public synchronized static File createFile(String filepath) {
        if (TextUtils.isEmpty(filepath))
            return null;

        File file = new File(filepath);
        if (file.isFile())
            return file;

        File parentFile = file.getParentFile();
        if (parentFile == null || (!parentFile.isDirectory() && !parentFile.mkdirs()))
            return null;

        try {
            if (file.createNewFile())
                return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * An empty path counts as already deleted and returns true.
     */
    public static boolean delete(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.i("fileUtils", "delete | filePath is empty");
            return true;
        }
        return FileUtils.delete(new File(filePath));
    }

    /**
     * Copies one file in chunks of at most 30 MiB, so a 70 MiB file takes transfers of 30, 30 and
     * 10 MiB. Transfer errors are logged, and the later length check catches a partial copy and
     * skips the timestamp update.
     */
    private static void doCopyFile(File srcFile, File destFile) throws IOException {
        if (destFile.exists() && destFile.isDirectory()) {
            Log.e(TAG, "Destination '" + destFile + "' exists but is a directory");
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;
        try {
            fis = new FileInputStream(srcFile);
            input = fis.getChannel();
            fos = new FileOutputStream(destFile);
            output = fos.getChannel();
            long size = input.size();
            long pos = 0;
            long count = 0;
            while (pos < size) {
                count = size - pos > FILE_COPY_BUFFER_SIZE ? FILE_COPY_BUFFER_SIZE : size - pos;
                long transferred = output.transferFrom(input, pos, count);
                // stop when nothing more can be transferred
                if (transferred == 0) {
                    break;
                }
                pos += transferred;
            }
        } catch(Exception e) {
            Log.e(TAG, "error: "+ e.getMessage());
        } finally {
            if (fis != null) {fis.close();}
            if (input != null) {input.close();}
            if (fos != null) {fos.close();}
            if (output != null) {output.close();}
        }
        long srcLen = srcFile.length();
        long dstLen = destFile.length();
        if (srcLen != dstLen) {
            Log.e(TAG, "Failed to copy full contents from '" + srcFile + "' to '" + destFile
                    + "' Expected length: " + srcLen + " Actual: " + dstLen);
            return;
        }
        destFile.setLastModified(srcFile.lastModified());
    }

    /**
     * True only for a path that exists and is not a directory; an empty path gives false.
     */
    public static boolean exists(String filepath) {
        if (TextUtils.isEmpty(filepath))
            return false;

        File file = new File(filepath);
        return file.exists() && !file.isDirectory();
    }

    /**
     * Appends msg to the file, creating it if absent; any error is printed, not thrown.
     */
    public static void writeToFile(String msg, String filePath) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(filePath, true);
            fileWriter.write(msg);
            fileWriter.flush();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }




    /**
     * Deletes depth-first and stops at the first child that cannot be removed; a null or missing
     * file counts as deleted.
     */
    public synchronized static boolean delete(File file) {
        if (file == null)
            return true;

        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null)
                for (File child : children)
                    if (!delete(child))
                        return false;
        }
        return !file.exists() || file.delete();
    }
}
