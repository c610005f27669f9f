/*
 * Contract for building one result object from the cursor's current row.
 */
package com.lorsato.storage;

import android.database.Cursor;

/**
 * 映射Cursor的指定一行，用于构造返回对象
 */
public interface RowMapper<T> {
    T mapRow(Cursor cursor) throws Exception;
}
