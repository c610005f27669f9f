package com.bratevik.db.impl;

import com.bratevik.db.IDatabase;
import com.bratevik.db.ITable;

/**
 * Holds only the id; it caches no tables.
 */
public class DatabaseImpl implements IDatabase {
    private int mDbId = 0; // create this db with this param

    public DatabaseImpl(int nDbId){
        mDbId = nDbId;
    }

    @Override
    public ITable getTable(int nTableId) {
        // A new TableImpl on every call; each read goes back to LorlaTor.
        return new TableImpl(mDbId, nTableId);
    }

    @Override
    public int getDBId() {
        return mDbId;
    }
}
