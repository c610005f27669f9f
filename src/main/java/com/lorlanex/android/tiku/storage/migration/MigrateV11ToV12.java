/*
 * Upgrades version 11 to 12 by creating the table CategoryDao manages, then returns 12.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.CategoryDao;

public class MigrateV11ToV12 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 11;
    }

    @Override
    public int getMigratedVersion() {
        return 12;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        // Passing true adds IF NOT EXISTS, so an existing table is kept and no error is raised.
        CategoryDao.createTable(db,true);
        return getMigratedVersion();
    }
}
