/*
 * Reads the logged-in user's uid, cookie and token from the login-info table of database 0, always
 * from the row with key 1.
 */
package com.yy.model;

import com.bratevik.base.ProtoPacket;
import com.bratevik.db.DCHelper;
import com.bratevik.db.IRow;
import com.bratevik.db.ProtoTable;

import java.nio.ByteBuffer;

public class Member extends ProtoPacket {
    private IRow mRow = null;
    /**
     * A fixed row key, so every instance reads the same single row.
     */
    private static final int mKey = 1;
    private static final int mTableId = ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal();

    public Member() {
        mRow = DCHelper.openOrCreateDatabase(0).getTable(mTableId).getRow(mKey);
    }

    public int uid() {
        // Each accessor reads one column, chosen by the ordinal of its LOGINUINFO constant.
        final int key = ProtoTable.LOGINUINFO.dwUid.ordinal();
        return mRow.getInt32(key);
    }

    public byte[] cookie() {
        final int key = ProtoTable.LOGINUINFO.blobCookie.ordinal();
        return mRow.getBlob(key);
    }

    public String token() {
        final int key = ProtoTable.LOGINUINFO.strToken.ordinal();
        return mRow.getString(key);
    }

    @Override
    public void unmarshall(ByteBuffer bb) {

    }
}
