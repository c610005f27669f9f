/*
 * Stores DownloadFile entities in DOWNLOAD_FILE, linking a file URL and a local path to a numeric
 * download id, with a Long primary key that SQLite assigns on insert. bindValues and the two
 * readEntity methods translate between the entity and the four columns in a fixed column order.
 * updateKeyAfterInsert writes the generated key back. Unlike the other columns, downloadId is a
 * primitive long that is always written and is read without a null check.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.DownloadFile;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_FILE".
 */
public class DownloadFileDao extends AbstractDao<DownloadFile, Long> {

    public static final String TABLENAME = "DOWNLOAD_FILE";

    /**
     * Properties of entity DownloadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property FileUrl = new Property(1, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        /**
         * Declared with primitive long to match the NOT NULL column, so this property never
         * carries null.
         */
        public final static Property DownloadId = new Property(3, long.class, "downloadId", false, "DOWNLOAD_ID");
    }

    public DownloadFileDao(DaoConfig config) {
        super(config);
    }

    public DownloadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on DOWNLOAD_ID matches the unconditional bind in bindValues. The other columns
        // may hold NULL, and ID, as INTEGER PRIMARY KEY, is filled by SQLite when it is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_FILE\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILE_URL\" TEXT ," + // 1: fileUrl
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"DOWNLOAD_ID\" INTEGER NOT NULL );"); // 3: downloadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadFile entity) {
        // Clearing first leaves any skipped null field as SQL NULL, instead of a value from the
        // previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(2, fileUrl);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        // No null check is made because the property is a primitive long; a download id of 0 is
        // stored as 0, not as NULL.
        stmt.bindLong(4, entity.getDownloadId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadFile readEntity(Cursor cursor, int offset) {
        // The constructor takes only the three nullable columns, so downloadId is filled in by its
        // setter right after construction.
        DownloadFile entity = new DownloadFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        // Read without isNull because the column is declared NOT NULL.
        entity.setDownloadId(cursor.getLong(offset + 3));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadFile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadId(cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(DownloadFile entity, long rowId) {
        // Example: an insert with id null that receives row id 12 sets the entity's id to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadFile entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
