/*
 * Maps DBHomeworkOption objects to the DBHOMEWORK_OPTION table through greenDAO's AbstractDao,
 * keyed by the nullable Long id in _id. bindValues writes the five columns into a statement at
 * index ordinal+1, and readEntity reads them back from cursor position offset+ordinal. The
 * Properties list, the CREATE TABLE columns and both mappings must therefore keep one order.
 * updateKeyAfterInsert stores the row id that SQLite assigns.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBHOMEWORK_OPTION".
 */
public class DBHomeworkOptionDao extends AbstractDao<DBHomeworkOption, Long> {

    public static final String TABLENAME = "DBHOMEWORK_OPTION";

    /**
     * Properties of entity DBHomeworkOption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position after the cursor offset. Besides Id, TID is the
         * only numeric column, and it is NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tid = new Property(1, long.class, "tid", false, "TID");
        public final static Property Seq = new Property(2, String.class, "seq", false, "SEQ");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentHtml = new Property(4, String.class, "contentHtml", false, "CONTENT_HTML");
    }

    public DBHomeworkOptionDao(DaoConfig config) {
        super(config);
    }

    public DBHomeworkOptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeat call into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOMEWORK_OPTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TID\" INTEGER NOT NULL ," +
                "\"SEQ\" TEXT ," +
                "\"CONTENT\" TEXT ," +
                "\"CONTENT_HTML\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Fails when the table is missing, unless ifExists is true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOMEWORK_OPTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHomeworkOption entity) {
        // Clearing first stops a reused statement from carrying a previous entity's seq, content
        // or contentHtml into a row where that field is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite picks the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTid());
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(3, seq);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        String contentHtml = entity.getContentHtml();
        if (contentHtml != null) {
            stmt.bindString(5, contentHtml);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHomeworkOption entity) {
        // Same mapping as above for a raw SQLiteStatement; keep the two in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTid());
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(3, seq);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        String contentHtml = entity.getContentHtml();
        if (contentHtml != null) {
            stmt.bindString(5, contentHtml);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBHomeworkOption readEntity(Cursor cursor, int offset) {
        // New entity filled by the in-place overload, which holds the only read mapping.
        DBHomeworkOption entity = new DBHomeworkOption();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBHomeworkOption entity, int offset) {
        // Example: offset 2 reads _id from column 2 and contentHtml from column 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.getLong(offset + 1));
        entity.setSeq(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentHtml(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBHomeworkOption entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id is the key. Storing it lets the entity be
        // updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBHomeworkOption entity) {
        // Returns null for a null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DBHomeworkOption entity) {
        // Needs a non-null entity; false until the first insert sets the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
