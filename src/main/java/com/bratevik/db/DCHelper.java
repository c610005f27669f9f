/*
 * Static entry point that passes each open unchanged to the DBManager singleton.
 */
package com.bratevik.db;

/**
 * The data centre: the native SDK's databases, opened by id.
 */
public class DCHelper {
    public static IDatabase openOrCreateDatabase(int nDBId) {
        return DBManager.getInstance().openOrCreateDatabase(nDBId);
    }
}
