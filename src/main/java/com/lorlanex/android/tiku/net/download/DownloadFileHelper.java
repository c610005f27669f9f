/*
 * Finds, checks and installs the upgrade apk. getDownloadFile builds the path, and isDownloaded
 * and checkMd5 confirm the file is complete by hashing it. installApk hands the file to the
 * package installer through a content URI.
 */
package com.lorlanex.android.tiku.net.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.lorlanex.android.tiku.TikuApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The files that the upgrade downloads: one apk a version, kept in the app's download folder.
 */
public class DownloadFileHelper {

    /** The apk of this version (named by its id); null when the folder can't be made. */
    public static File getDownloadFile(String versionInfo) {
        // getExternalFilesDir can return null, for example when shared storage is unavailable; the
        // internal files directory is then used instead.
        File base = TikuApp.getInstance().getExternalFilesDir(null);
        File dir = new File(base != null ? base : TikuApp.getInstance().getFilesDir(), "download");
        // If the directory is missing and cannot be created, callers get null, which isDownloaded
        // treats as "not downloaded".
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // versionInfo "42" gives download/42.apk.
        return new File(dir, versionInfo + ".apk");
    }

    /** Whether this version's apk is there whole: its MD5 is the one given. */
    public static boolean isDownloaded(String versionInfo, String md5) {
        File file = getDownloadFile(versionInfo);
        return file != null && file.exists() && checkMd5(file, md5);
    }

    public static boolean checkMd5(File file, String md5) {
        if (file == null || md5 == null || !file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // %032x pads with leading zeros, which BigInteger drops. A digest starting with byte
            // 0x0a would otherwise print 31 digits and never match.
            String hex = String.format("%032x", new BigInteger(1, digest.digest()));
            // The comparison ignores case, so an upper-case expected hash also matches.
            return hex.equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    /** Hands the apk to the system's installer. */
    public static void installApk(Activity activity, File apk) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".platform.fileprovider", apk);
        } catch (IllegalArgumentException e) {
            // getUriForFile throws when the file lies outside the paths the provider is configured
            // for; a plain file URI is used then.
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts the installer in
        // a task of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
