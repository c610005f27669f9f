/*
 * Upgrades version 5 to 6 by dropping and recreating the home item and announce tables, so both
 * start empty, and returns 6.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.AnnounceDao;
import com.lorlanex.android.tiku.storage.dao.HomeItemDao;

public class MigrateV5ToV6 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 5;
    }

    @Override
    public int getMigratedVersion() {
        return 6;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        // Each drop precedes its create; with IF NOT EXISTS alone the old table and its columns
        // would stay.
        HomeItemDao.dropTable(db,true);
        HomeItemDao.createTable(db,true);
        AnnounceDao.dropTable(db,true);
        AnnounceDao.createTable(db,true);
        return getMigratedVersion();
    }

}
