/*
 * Upgrades version 7 or 8 to 9 by adding the Random_type column, as INTEGER, to
 * CHAPTER_EXERCISE_RECORD_DETAIL, and returns 9.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.ChapterExerciseRecordDetailDao;

public class MigrateV7ToV9 extends MigrationImpl {

    @Override
    public int getTargetVersion() {
        return 7;
    }

    @Override
    public int getMigratedVersion() {
        // EduOpenHelper sends both 7 and 8 here, so this step ends at 9.
        return 9;
    }

    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {

        // Existing rows get NULL in the new column.
        db.execSQL("ALTER TABLE CHAPTER_EXERCISE_RECORD_DETAIL ADD COLUMN " + ChapterExerciseRecordDetailDao.Properties.Random_type.columnName
                +" INTEGER;");
        return getMigratedVersion();
    }

}
