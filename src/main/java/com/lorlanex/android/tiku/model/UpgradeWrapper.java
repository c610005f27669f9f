/*
 * Serializable holder whose nested Data carries an upgrade's version, notes, force flag, size,
 * download address and md5.
 */
package com.lorlanex.android.tiku.model;

public class UpgradeWrapper implements java.io.Serializable {

    public static class Data implements java.io.Serializable {
        public String md5;
        public int versionId;
        public java.lang.String version;
        public java.lang.String updateInfo;
        public int force;
        public String apkSize;
        public String downloadUrl;
    }
}
