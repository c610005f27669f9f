/*
 * Opens one DiskLruCache in a fixed folder when constructed and sends every read and write through
 * it. If opening fails, the field stays null and every method does nothing, returning false or
 * null instead. Writes take an Editor, write the bytes to the entry's single file, commit, then
 * flush the journal; the finally block aborts any edit that did not reach commit. Reads take a
 * Value snapshot and either return it as text or rebuild a Parcelable from its raw bytes. close is
 * meant as the last call on an instance.
 */
package com.lorlanex.android.tiku.utils.cache;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.yy.android.educommon.log.YLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small disk cache in the app's cache folder, on Glide's DiskLruCache: screens hand large
 * Parcelables (a paper's solution data) to the next screen under a key instead of in the Intent.
 */
public class SimpleDiskLruCache {

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; DiskLruCache removes the least recently used entries
     * once the entry files together pass this total.
     */
    private static final long MAX_SIZE = 20 * 1024 * 1024;

    /**
     * Null when open failed; every public method checks it before use.
     */
    private DiskLruCache cache;

    public SimpleDiskLruCache(Context context) {
        try {
            // App version 1 and one value per entry: each key maps to a single file at index 0,
            // which every read and write below relies on.
            cache = DiskLruCache.open(new File(context.getCacheDir(), "simple_disk_cache"), 1, 1, MAX_SIZE);
        } catch (IOException e) {
            YLog.error(this, "open disk cache failed", e);
        }
    }

    public static SimpleDiskLruCache newInstance(Context context) {
        return new SimpleDiskLruCache(context);
    }

    public boolean contains(String key) {
        try {
            // A key counts as present when get returns a snapshot; an IOException is logged and
            // reported as absent.
            return cache != null && cache.get(key) != null;
        } catch (IOException e) {
            YLog.error(this, "read disk cache failed", e);
            return false;
        }
    }

    /** Stores the text under the key (UTF-8); the key takes [a-z0-9_-] only. */
    public void set(String key, String value) {
        if (cache == null || value == null) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            // edit gives null while another edit of the same key is still open, and then nothing
            // is written.
            editor = cache.edit(key);
            if (editor == null) {
                return;
            }
            OutputStream out = new FileOutputStream(editor.getFile(0));
            try {
                // The whole string goes out in one write, and the stream is closed before commit
                // so the committed file is complete.
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            editor.commit();
            // flush writes the journal, so the committed entry is on record for the next open of
            // the cache.
            cache.flush();
        } catch (IOException e) {
            YLog.error(this, "write disk cache failed", e);
        } finally {
            if (editor != null) {
                // Does nothing after a successful commit; after an exception or an early return it
                // discards the half-written file, so any earlier value under the key stays.
                editor.abortUnlessCommitted();
            }
        }
    }

    /** The text stored under the key, or null when there is none. */
    public String getString(String key) {
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Value value = cache.get(key);
            if (value == null) {
                return null;
            }
            return value.getString(0);
        } catch (IOException e) {
            YLog.error(this, "read disk cache failed", e);
            return null;
        }
    }

    /** Stores the Parcelable under the key; the key takes [a-z0-9_-] only. */
    public void setParcelable(String key, Parcelable value) {
        if (cache == null || value == null) {
            return;
        }
        // The Parcel is recycled in the finally block on every path, including the early return
        // when no editor is free.
        Parcel parcel = Parcel.obtain();
        DiskLruCache.Editor editor = null;
        try {
            // The object is flattened before an editor is taken, so a failure inside writeToParcel
            // leaves no edit open.
            value.writeToParcel(parcel, 0);
            editor = cache.edit(key);
            if (editor == null) {
                return;
            }
            OutputStream out = new FileOutputStream(editor.getFile(0));
            try {
                // marshall gives the Parcel's raw bytes; getParcelable hands the same bytes to
                // unmarshall.
                out.write(parcel.marshall());
            } finally {
                out.close();
            }
            editor.commit();
            cache.flush();
        } catch (IOException e) {
            YLog.error(this, "write disk cache failed", e);
        } finally {
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
            parcel.recycle();
        }
    }

    /** The Parcelable stored under the key, or null when there is none. */
    public <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
        if (cache == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            DiskLruCache.Value value = cache.get(key);
            if (value == null) {
                return null;
            }
            File file = value.getFile(0);
            // The buffer is sized from the file length; the int cast is far from overflow under
            // the 20 MiB cap.
            byte[] bytes = new byte[(int) file.length()];
            InputStream in = new FileInputStream(file);
            try {
                int read = 0;
                // One read may return fewer bytes than asked for, so the loop continues until the
                // buffer is full or the stream ends; on an early end the rest of the buffer stays
                // zero.
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is reset to 0 before the creator
            // reads from the start.
            parcel.setDataPosition(0);
            // The creator must belong to the type that was stored, since it reads the fields back
            // in the order writeToParcel wrote them.
            return creator.createFromParcel(parcel);
        } catch (IOException e) {
            YLog.error(this, "read disk cache failed", e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Closes the underlying cache; an IOException is only logged.
     */
    public void close() {
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException e) {
                YLog.error(this, "close disk cache failed", e);
            }
        }
    }
}
