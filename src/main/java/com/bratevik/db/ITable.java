/*
 * Rows are addressed by index; getAllRows returns all of them as one list.
 */
package com.bratevik.db;

import java.util.List;

/**
 * A table of the native SDK's database; rows are read afresh on each call.
 */
public interface ITable {
    IRow getRow(int row);

    List<IRow> getAllRows();
}
