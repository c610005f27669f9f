package com.duowan.mobile.utils;

import java.util.ArrayDeque;

/** Stand-in for the media SDK's buffer pool (not served): up to count reusable arrays of one size. */
public class ByteArrayPool {
    private final int mCount;
    private final int mBufSize;
    private final ArrayDeque<byte[]> mFree = new ArrayDeque<>();

    public ByteArrayPool(int count, int bufSize) {
        mCount = count;
        mBufSize = bufSize;
    }

    public int getBufSize() {
        return mBufSize;
    }

    public synchronized byte[] BorrowByteArray() {
        byte[] buf = mFree.poll();
        return buf != null ? buf : new byte[mBufSize];
    }

    public synchronized void ReturnByteArray(byte[] buf) {
        if (buf != null && buf.length == mBufSize && mFree.size() < mCount) {
            mFree.push(buf);
        }
    }
}
