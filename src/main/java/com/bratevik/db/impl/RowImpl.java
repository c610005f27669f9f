/*
 * Gives typed read access over a decoded row, where a column absent from its map returns a default
 * instead of failing.
 */
package com.bratevik.db.impl;

import com.bratevik.db.IRow;

public class RowImpl implements IRow {
    private RowDataImp mData;

    public RowImpl(RowDataImp data) {
        mData = data;
    }

    /**
     * Checking containsKey before get avoids unboxing a null Integer for an absent column.
     */
    public int getInt32(int col) {
        if (mData.mInt32Val.containsKey(col)) {
            return mData.mInt32Val.get(col);
        }
        return 0;
    }

    public boolean getBool(int col) {
        if (mData.mBoolVal.containsKey(col)) {
            return mData.mBoolVal.get(col);
        }
        return false;
    }

    public byte getByte(int col) {
        if (mData.mInt8Val.containsKey(col)) {
            return mData.mInt8Val.get(col);
        }
        return 0;
    }

    /**
     * A missing string yields an empty string, so callers need no null check.
     */
    public String getString(int col) {
        if (mData.mStrVal.containsKey(col)) {
            return mData.mStrVal.get(col);
        }
        return "";
    }

    /**
     * A missing blob comes back as a one-element array holding zero, not null or an empty array.
     */
    public byte[] getBlob(int col) {
        if (mData.mBlobVal.containsKey(col)) {
            return mData.mBlobVal.get(col);
        }
        byte[] byte_array = {0};
        return byte_array;
    }

    public void dump() {
        System.out.println(mData.mInt32Val);
        System.out.println(mData.mBoolVal);
        System.out.println(mData.mInt8Val);
        System.out.println(mData.mStrVal);
    }
}
