/*
 * Decodes a table packet into RowImpl objects: a row count followed by that many rows, each parsed
 * by RowDataImp from the same buffer.
 */
package com.bratevik.db.impl;

import android.util.Log;

import com.bratevik.base.ProtoPacket;
import com.bratevik.db.IRow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class TableDataImp extends ProtoPacket {
    public List<IRow> rows = new ArrayList<IRow>();

    @Override
    public void unmarshall(byte[] data) {
        // Empty input leaves rows as an empty list, which TableImpl.getAllRows returns unchanged.
        if (data.length == 0) {
            Log.i("LORLATOR","get rows error...");
            return;
        }
        ByteBuffer uncompressed = ByteBuffer.wrap(data);
        // Sets the buffer to little-endian before any value is read.
        uncompressed.order(ByteOrder.LITTLE_ENDIAN);
        super.unmarshall(uncompressed);
        int size = popInt();
        for (int i=0; i<size; i++) {
            RowDataImp data_row = new RowDataImp();
            data_row.unmarshall(uncompressed);
            rows.add(new RowImpl(data_row));
        }
    }
}
