/*
 * Stores the update library's state in one private SharedPreferences file, opened through
 * UpdateManager's context on every call. Each setter commits with apply, so the new value is
 * readable at once in this process while the disk write finishes later. Getters fall back to an
 * empty string or 0 when a key has never been written or has been cleared.
 */
package com.duowan.appupdatelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.appupdatelib.UpdateManager;
import com.duowan.appupdatelib.bean.UpdateEntity;

/**
 * What the update library keeps between runs: the folder its packages go to, the update being
 * downloaded and installed (rule, versions, force, full or patch download), and the signature of
 * the last check, which the result reports carry.
 */
public class UpdatePref {
    private static final String NAME = "appupdatelib";
    private static final UpdatePref INSTANCE = new UpdatePref();

    public static UpdatePref instance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return UpdateManager.INSTANCE.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The folder name (the package name or save dir) the downloads are kept under. */
    public String getCacheDir() {
        // Reads the value that setPackageName stored under "packageName"; it is empty until that
        // has run.
        return prefs().getString("packageName", "");
    }

    public void setPackageName(String packageName) {
        prefs().edit().putString("packageName", packageName).apply();
    }

    /** 0: the full package, 1: a patch against the installed one. */
    public void setDownloadMode(int mode) {
        prefs().edit().putInt("downloadMode", mode).apply();
    }

    public boolean isDownloadStarted() {
        // True from the first setDownloadMode call, for example from PatchModeMarker, until clear
        // removes the key; the stored mode itself is not checked.
        return prefs().contains("downloadMode");
    }

    public int getUpgradeType() {
        // With no stored mode this gives 0, the full package.
        return prefs().getInt("downloadMode", 0);
    }

    public void saveUpdateEntity(UpdateEntity entity) {
        // One editor writes all three keys together; the rule id is stored as text and force as 1
        // or 0.
        prefs().edit()
                .putString("ruleId", String.valueOf(entity.getRuleId()))
                .putString("targetVer", entity.getTargetVersion())
                .putInt("force", entity.getForce() ? 1 : 0)
                .apply();
    }

    public String getRuleId() {
        // Empty until saveUpdateEntity has run, and empty again after clear.
        return prefs().getString("ruleId", "");
    }

    public String getTargetVer() {
        return prefs().getString("targetVer", "");
    }

    public int getForce() {
        return prefs().getInt("force", 0);
    }

    public void setInstallFileName(String fileName) {
        prefs().edit().putString("installFileName", fileName).apply();
    }

    public String getInstallFileName() {
        return prefs().getString("installFileName", "");
    }

    public void setSourceVer(String sourceVer) {
        prefs().edit().putString("sourceVer", sourceVer).apply();
    }

    public String getSourceVer() {
        return prefs().getString("sourceVer", "");
    }

    /** The timestamp and signature (n) of the last check request. */
    public void setSignature(String timestamp, String signature) {
        // Both values go through one editor, so they are stored together.
        prefs().edit().putString("timestamp", timestamp).putString("n", signature).apply();
    }

    public String getTimestamp() {
        return prefs().getString("timestamp", "");
    }

    public String getN() {
        return prefs().getString("n", "");
    }

    /** Forgets the update (kept: the folder and the installed version). */
    public void clear() {
        prefs().edit().remove("ruleId").remove("targetVer").remove("force").remove("downloadMode")
                .remove("installFileName").remove("timestamp").remove("n").apply();
    }
}
