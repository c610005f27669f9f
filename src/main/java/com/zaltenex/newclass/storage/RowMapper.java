/*
 * Turns the cursor's current row into one object; it may throw, since DbProxy catches the
 * exception.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;

public interface RowMapper<T> {
    T mapRow(Cursor cursor) throws Exception;
}
