/*
 * Contract for one schema upgrade step: its starting and resulting versions, a predecessor, and
 * applyMigration.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

public interface IMigration {

    int getTargetVersion();

    int getMigratedVersion();

    IMigration getPreviousMigration();

    int applyMigration(SQLiteDatabase db, int oldVersion);

}
