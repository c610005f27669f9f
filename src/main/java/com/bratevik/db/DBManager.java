/*
 * Keeps a process-wide registry of databases keyed by integer id. Databases are created on demand
 * and found by a linear scan, and openOrCreateDatabase combines the two so callers reuse one
 * instance per id.
 */
package com.bratevik.db;

import com.bratevik.db.impl.DatabaseImpl;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private static DBManager instance = null;
    private List<IDatabase> mListDB = new ArrayList<IDatabase>();

    private DBManager() {}

    public static DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /**
     * Appends without checking the id. A second call with the same id adds another entry that
     * openDatabase never reaches, because it returns the first match.
     */
    public IDatabase createDatabase(int nDBId) {
        IDatabase db = new DatabaseImpl(nDBId);
        mListDB.add(db);
        return db;
    }

    /**
     * Returns null when no registered database has this id.
     */
    public IDatabase openDatabase(int nDBId) {
        for (Object db : mListDB) {
            if (((IDatabase) db).getDBId() == nDBId) {
                return (IDatabase) db;
            }
        }
        return null;
    }

    public IDatabase openOrCreateDatabase(int nDBId) {
        IDatabase db = openDatabase(nDBId);
        if (db != null) {
            return db;
        }

        db = createDatabase(nDBId);

        return db;
    }
}
