/*
 * Upgrades version 6 to 7 by creating the DNS cache table if missing, and returns 7.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.DnsDao;

public class MigrateV6ToV7 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 6;
    }

    @Override
    public int getMigratedVersion() {
        return 7;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        // 增加DNS缓存
        DnsDao.createTable(db,true);
        // createTable is called with true, so an existing DNS table and its rows are kept.
        return getMigratedVersion();
    }

}
