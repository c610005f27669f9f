/*
 * Upgrades version 2 to 3: runs prepareMigration, creates the timekeeper table, rebuilds the home
 * item table empty, then calls WelcomeActivity.refreshData with the app instance and returns 3.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.activity.WelcomeActivity;
import com.lorlanex.android.tiku.storage.dao.HomeItemDao;
import com.lorlanex.android.tiku.storage.dao.TimeKeeperBeanDao;

public class MigrateV2ToV3 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 2;
    }

    @Override
    public int getMigratedVersion() {
        return 3;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db,oldVersion);
        // 新建时间计表
        TimeKeeperBeanDao.createTable(db, true);
        // 删除首页表
        HomeItemDao.dropTable(db, true);
        // 更新首页表
        HomeItemDao.createTable(db, true);
        // Called after the tables exist, so the refresh runs against the new schema.
        WelcomeActivity.refreshData(TikuApp.getInstance());
        return getMigratedVersion();
    }

}
