/*
 * Schema step from version 13 to 14 that rebuilds the QUESTION_BOX table in place: it renames the
 * old table aside, lets QuestionBoxDao create the new one, copies every row across by position and
 * drops the renamed copy.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.QuestionBoxDao;

/**
 * The question box table's key column becomes "_id", the name the box SQL uses; the rows are kept
 * (same columns, same order).
 */
public class MigrateV13ToV14 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 13;
    }

    @Override
    public int getMigratedVersion() {
        return 14;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        // Renaming first frees the name, since createTable with false fails on a table that still
        // exists.
        db.execSQL("ALTER TABLE QUESTION_BOX RENAME TO QUESTION_BOX_V13");
        QuestionBoxDao.createTable(db, false);
        db.execSQL("INSERT INTO QUESTION_BOX SELECT * FROM QUESTION_BOX_V13");
        db.execSQL("DROP TABLE QUESTION_BOX_V13");
        return getMigratedVersion();
    }
}
