/*
 * Upgrades version 10 to 11 by adding three INTEGER columns, one to CHAPTER and two to KNOWLEDGE,
 * and returns 11.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.ChapterDao;
import com.lorlanex.android.tiku.storage.dao.KnowledgeDao;

public class MigrateV10ToV11 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 10;
    }

    @Override
    public int getMigratedVersion() {
        return 11;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {

        // Column names come from the DAO properties, so they match what the DAOs read. Existing
        // rows get NULL, and SQLite rejects the statement if the column already exists.
        db.execSQL("ALTER TABLE CHAPTER ADD COLUMN " + ChapterDao.Properties.Right_percent.columnName
                +" INTEGER;");
        db.execSQL("ALTER TABLE KNOWLEDGE ADD COLUMN " + KnowledgeDao.Properties.Err_total.columnName
                +" INTEGER ;");
        db.execSQL("ALTER TABLE KNOWLEDGE ADD COLUMN " + KnowledgeDao.Properties.Right_percent.columnName
                +" INTEGER;");

        return getMigratedVersion();
    }
}
