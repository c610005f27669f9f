/*
 * Shared base for schema steps, giving each one a way to catch up a database older than its
 * starting version.
 */
package com.lorlanex.android.tiku.storage.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the schema steps.
 */
public abstract class MigrationImpl implements IMigration {

    /**
     * Brings the database to the version this step starts from: a database older than that gets
     * the previous step first. Returns the version the database is then at.
     */
    protected int prepareMigration(SQLiteDatabase db, int currentVersion) {
        IMigration previous = getPreviousMigration();
        // Example: at version 12 with target 13 the previous step runs and its result becomes the
        // version; at 13 or above, or with no previous step, the version comes back as given.
        if (currentVersion < getTargetVersion() && previous != null) {
            currentVersion = previous.applyMigration(db, currentVersion);
        }
        return currentVersion;
    }
}
