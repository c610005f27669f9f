/*
 * Upgrades version 12 to 13 by creating the table DownloadFileDao manages, then returns 13.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.DownloadFileDao;

public class MigrateV12ToV13 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 12;
    }

    @Override
    public int getMigratedVersion() {
        return 13;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        // Passing true adds IF NOT EXISTS, so an existing table and its rows are left untouched.
        DownloadFileDao.createTable(db,true);
        return getMigratedVersion();
    }
}
