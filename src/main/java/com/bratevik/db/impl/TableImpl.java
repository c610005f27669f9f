package com.bratevik.db.impl;

import android.util.Log;

import com.bratevik.db.IRow;
import com.bratevik.db.ITable;
import com.bratevik.jni.LorlaTor;

import java.util.List;

/**
 * Stateless handle; every call queries LorlaTor afresh.
 */
public class TableImpl implements ITable {
    private int mDbId = 0;
    private int mTableId = 0;

    public TableImpl(int dbId, int tblId) {
        mDbId = dbId;
        mTableId = tblId;
    }

    @Override
    public IRow getRow(int row) {
        byte[] data = LorlaTor.getRow(mDbId, mTableId, row);
        // Reads data.length, so a null result from LorlaTor would throw here.
        Log.i("LORLATOR", "==========getRow, data.length=" + data.length);
        RowDataImp data_row = new RowDataImp();

        data_row.unmarshall(data);

        return new RowImpl(data_row);
    }

    @Override
    public List<IRow> getAllRows() {

        byte[] data = LorlaTor.getAllRows(mDbId, mTableId);
        TableDataImp data_tbl = new TableDataImp();
        data_tbl.unmarshall(data);

        // Empty when LorlaTor returns no bytes.
        return data_tbl.rows;
    }
}
