/*
 * Builds a wire buffer by hand with Marshallable, made of a row count of 2 followed by two rows
 * packed back to back. It checks that TableDataImp.unmarshall reads both rows in order, with their
 * int, bool and string columns, and that a database lookup for row 101 answers 0 in column 0.
 */
package com.bratevik.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratevik.base.Marshallable;
import com.bratevik.db.impl.TableDataImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableStoreTest {

    /**
     * Writes three columns in this order: an int 1, the column's SESSINFO ordinal, then its value,
     * with an int 0 between columns. The reader must consume exactly this layout, or the second
     * row starts at the wrong offset.
     */
    private static void pushRow(Marshallable sdk, int sid, String name) {
        sdk.pushInt(1);
        sdk.pushInt(ProtoTable.SESSINFO.dwSort.ordinal());
        sdk.pushInt(sid);
        sdk.pushInt(0);
        sdk.pushInt(1);
        sdk.pushInt(ProtoTable.SESSINFO.bIsProtected.ordinal());
        sdk.pushBool(true);
        sdk.pushInt(0);
        sdk.pushInt(1);
        sdk.pushInt(ProtoTable.SESSINFO.strName.ordinal());
        sdk.pushString16(name);
    }

    @Test
    public void tableRowsPackedBackToBackReadInTurn() {
        Marshallable sdk = new Marshallable();
        // The leading count tells the reader how many rows follow, so it must equal the number of
        // pushRow calls.
        sdk.pushInt(2);
        pushRow(sdk, 101, "math");
        pushRow(sdk, 102, "english");

        TableDataImp table = new TableDataImp();
        table.unmarshall(sdk.marshall());

        assertEquals(2, table.rows.size());
        IRow second = table.rows.get(1);
        assertEquals(102, second.getInt32(ProtoTable.SESSINFO.dwSort.ordinal()));
        assertEquals("english", second.getString(ProtoTable.SESSINFO.strName.ordinal()));
        assertTrue(second.getBool(ProtoTable.SESSINFO.bIsProtected.ordinal()));
        // Opens database 0 and reads column 0 of row 101 in table 1, expecting 0.
        assertEquals(0, DCHelper.openOrCreateDatabase(0).getTable(1).getRow(101).getInt32(0));
    }
}
