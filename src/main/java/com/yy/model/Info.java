/*
 * Reads one channel's stored attributes from the session-info table of database 0. The constructor
 * fetches the row keyed by the channel id once, and each accessor reads a single column of that
 * row. The column is picked by the ordinal of the matching SESSINFO enum constant.
 */
package com.yy.model;

import com.bratevik.base.ProtoPacket;
import com.bratevik.db.DCHelper;
import com.bratevik.db.IRow;
import com.bratevik.db.ProtoTable;

import java.nio.ByteBuffer;

public class Info extends ProtoPacket {
    private int mSubsid = 0;
    private IRow mRow = null;
    /**
     * The enum constant's ordinal is used as the table id, so reordering that enum changes which
     * table is opened.
     */
    private static final int mTableId = ProtoTable.TABLE_ID.E_TBL_SESSINFO.ordinal();

    public Info(int sid)  {
        mSubsid = sid;
        // The row is looked up only here, and every accessor reads from this stored row.
        mRow = DCHelper.openOrCreateDatabase(0).getTable(mTableId).getRow(sid);
    }

    public String title() {
        final int key = ProtoTable.SESSINFO.strName.ordinal();
        return mRow.getString(key);
    }

    public byte codec() {
        final int key = ProtoTable.SESSINFO.btCodec.ordinal();
        return mRow.getByte(key);
    }

    public byte style() {
        final int key = ProtoTable.SESSINFO.btStyle.ordinal();
        return mRow.getByte(key);
    }

    public int sort() {
        final int key = ProtoTable.SESSINFO.dwSort.ordinal();
        return mRow.getInt32(key);
    }

    public int pid() {
        final int key = ProtoTable.SESSINFO.dwPid.ordinal();
        return mRow.getInt32(key);
    }

    public boolean isprotected() {
        final int key = ProtoTable.SESSINFO.bIsProtected.ordinal();
        return mRow.getBool(key);
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        mSubsid = popInt();
    }

}
