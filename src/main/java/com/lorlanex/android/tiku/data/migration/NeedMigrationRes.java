/*
 * Nests the flag in a Data object under data, so a reader calls data.isNeedSyncData().
 */
package com.lorlanex.android.tiku.data.migration;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * Answer of JApi.needSyncData: whether the user's records of the old app still have to be moved.
 */
public class NeedMigrationRes extends BaseRes {

    public Data data;

    public static class Data {
        public boolean needSyncData;

        public boolean isNeedSyncData() {
            return needSyncData;
        }
    }
}
