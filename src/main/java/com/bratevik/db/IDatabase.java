/*
 * Database handle that hands out tables by TABLE_ID ordinal and reports its own id.
 */
package com.bratevik.db;

/**
 * One of the native SDK's databases, by id.
 */
public interface IDatabase {
    ITable getTable(int nTableId);

    int getDBId();
}
