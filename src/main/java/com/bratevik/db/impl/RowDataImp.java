/*
 * Decodes one row from a packet into per-type maps keyed by column id, which RowImpl then reads.
 * Both unmarshall variants read five sections in fixed order: int32, int8, bool, blob, string.
 * Each section is a count followed by that many column-value pairs.
 */
package com.bratevik.db.impl;

import android.util.Log;

import com.bratevik.base.ProtoPacket;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class RowDataImp extends ProtoPacket {
    public Map<Integer, Integer> mInt32Val = new HashMap<Integer, Integer>();
    public Map<Integer, Byte> mInt8Val = new HashMap<Integer, Byte>();
    public Map<Integer, Boolean> mBoolVal = new HashMap<Integer, Boolean>();
    public Map<Integer, String> mStrVal = new HashMap<Integer, String>();
    public Map<Integer, byte[]> mBlobVal = new HashMap<Integer, byte[]>();

    @Override
    public void unmarshall(byte[] data) {
        // Empty input leaves every map empty, so RowImpl getters fall back to their defaults.
        if (data.length == 0) {
            Log.i("LORLATOR","no such row...");
            return;
        }
        super.unmarshall(data);
        int size = popInt();
        for (int i=0; i<size; i++) {
            // Java evaluates arguments left to right, so the column id is popped before its value;
            // an int32 section of [2, 5, 100, 7, 200] yields {5=100, 7=200}.
            mInt32Val.put(popInt(), popInt());
        }
        size = popInt();
        for (int i=0; i<size; i++) {
            mInt8Val.put(popInt(), popByte());
        }
        size = popInt();
        for (int i=0; i<size; i++) {
            mBoolVal.put(popInt(), popBool());
        }
        size = popInt();
        for (int i=0; i<size; i++) {
            mBlobVal.put(popInt(), popBytes());
        }
        size = popInt();
        for (int i=0; i<size; i++) {
            mStrVal.put(popInt(), popString16UTF8());
        }
    }

    @Override
    public void unmarshall(ByteBuffer uncompressd) {

        super.unmarshall(uncompressd);
        // Unlike the byte[] path, this one parses a header before the sections; TableDataImp calls
        // it with the same buffer for every row.
        parseHeader();
        int size = popInt();
        for (int i=0; i<size; i++) {
            mInt32Val.put(popInt(), popInt());
        }

        size = popInt();

        for (int i=0; i<size; i++) {
            mInt8Val.put(popInt(), popByte());
        }
        size = popInt();
        for (int i=0; i<size; i++) {
            mBoolVal.put(popInt(), popBool());
        }
        size = popInt();
        for (int i=0; i<size; i++) {
            mBlobVal.put(popInt(), popBytes());
        }
        size = popInt();
        for (int i=0; i<size; i++) {
            mStrVal.put(popInt(), popString16UTF8());
        }
    }
}
