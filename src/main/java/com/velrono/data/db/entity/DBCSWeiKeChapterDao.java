/*
 * Maps DBCSWeiKeChapter objects to and from the nine-column DBCSWEI_KE_CHAPTER table through
 * greenDAO's AbstractDao. createTable and dropTable manage the table. bindValues writes an
 * object's fields into statement slots 1 to 9, and readEntity rebuilds an object from cursor
 * columns starting at a given offset. Both use the ordinal order set in Properties.
 * updateKeyAfterInsert puts the assigned row id on the object so that getKey and hasKey treat it
 * as stored.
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
 * DAO for table "DBCSWEI_KE_CHAPTER".
 */
public class DBCSWeiKeChapterDao extends AbstractDao<DBCSWeiKeChapter, Long> {

    public static final String TABLENAME = "DBCSWEI_KE_CHAPTER";

    /**
     * Properties of entity DBCSWeiKeChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals set both the read offset and the bind index; for example, Title has ordinal 2,
         * so it is read from offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property Complete = new Property(4, int.class, "complete", false, "COMPLETE");
        public final static Property IsFinished = new Property(5, int.class, "isFinished", false, "IS_FINISHED");
        public final static Property WeikeId = new Property(6, int.class, "weikeId", false, "WEIKE_ID");
        public final static Property PhaseId = new Property(7, int.class, "phaseId", false, "PHASE_ID");
        public final static Property CategoryId = new Property(8, int.class, "categoryId", false, "CATEGORY_ID");
    }

    public DBCSWeiKeChapterDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKeChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists does nothing instead
        // of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TITLE is the one column without NOT NULL, matching the nullable String field; every
        // other column backs a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 1: chapterId
                "\"TITLE\" TEXT ," + // 2: title
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"COMPLETE\" INTEGER NOT NULL ," + // 4: complete
                "\"IS_FINISHED\" INTEGER NOT NULL ," + // 5: isFinished
                "\"WEIKE_ID\" INTEGER NOT NULL ," + // 6: weikeId
                "\"PHASE_ID\" INTEGER NOT NULL ," + // 7: phaseId
                "\"CATEGORY_ID\" INTEGER NOT NULL);"); // 8: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKeChapter entity) {
        // Clearing makes every slot skipped below, id or title, hold NULL instead of a value bound
        // earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the next row id through
        // AUTOINCREMENT; a set id is written as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());

        String title = entity.getTitle();
        // A null title is left unbound, so it is stored as NULL and readEntity reads it back as
        // null.
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getComplete());
        stmt.bindLong(6, entity.getIsFinished());
        stmt.bindLong(7, entity.getWeikeId());
        stmt.bindLong(8, entity.getPhaseId());
        stmt.bindLong(9, entity.getCategoryId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKeChapter entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must list the
        // same slots in the same order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getComplete());
        stmt.bindLong(6, entity.getIsFinished());
        stmt.bindLong(7, entity.getWeikeId());
        stmt.bindLong(8, entity.getPhaseId());
        stmt.bindLong(9, entity.getCategoryId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSWeiKeChapter readEntity(Cursor cursor, int offset) {
        DBCSWeiKeChapter entity = new DBCSWeiKeChapter();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSWeiKeChapter entity, int offset) {
        // Column index is offset plus ordinal; for example, if this entity starts at column 4 of a
        // joined cursor, categoryId comes from column 12.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getInt(offset + 1));
        // Title is checked for NULL so that a missing value becomes null in the object.
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setComplete(cursor.getInt(offset + 4));
        entity.setIsFinished(cursor.getInt(offset + 5));
        entity.setWeikeId(cursor.getInt(offset + 6));
        entity.setPhaseId(cursor.getInt(offset + 7));
        entity.setCategoryId(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKeChapter entity, long rowId) {
        // Writing the row id back makes hasKey true and lets later updates or deletes find this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSWeiKeChapter entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSWeiKeChapter entity) {
        // True only after an insert or a read has set the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the three-argument readEntity refill an existing instance in place.
        return true;
    }

}
