/*
 * Each getter reads one column as the type the caller chooses, so the caller must know the type
 * stored in that column.
 */
package com.bratevik.db;

/**
 * One row; columns are keyed by the ordinals of the ProtoTable column enums, and a missing column
 * reads as its default.
 */
public interface IRow {
    int getInt32(int col);

    boolean getBool(int col);

    byte getByte(int col);

    String getString(int col);

    byte[] getBlob(int col);

    void dump();
}
