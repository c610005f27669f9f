/*
 * Upgrades version 9 to 10 by adding the Alias column, as TEXT, to the CATEGORIES table created in
 * the 4-to-5 step, and returns 10.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.CategoriesDao;

public class MigrateV9ToV10 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 9;
    }

    @Override
    public int getMigratedVersion() {
        return 10;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {

        // Existing category rows get a NULL alias; the statement throws if the column already
        // exists.
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN " + CategoriesDao.Properties.Alias.columnName
                +" TEXT;");

        return getMigratedVersion();
    }

}
