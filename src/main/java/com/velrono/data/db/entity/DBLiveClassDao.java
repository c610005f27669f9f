/*
 * Maps DBLiveClass objects to rows of the DBLIVE_CLASS SQLite table through greenDAO's
 * AbstractDao. Ten columns follow one order shared by the Properties ordinals, createTable, both
 * bindValues overloads and readEntity, so any column change must be made in all of them. Only the
 * key and VIDEO may be NULL; every other field is a primitive written and read without a null
 * check. After an insert, updateKeyAfterInsert stores the new row id on the entity.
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
 * DAO for table "DBLIVE_CLASS".
 */
public class DBLiveClassDao extends AbstractDao<DBLiveClass, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DBLIVE_CLASS";

    /**
     * Properties of entity DBLiveClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n means bind slot n + 1 and cursor position offset + n. For example, Video with
         * ordinal 7 is bound at slot 8 and read from offset + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cls_id = new Property(1, int.class, "cls_id", false, "CLS_ID");
        public final static Property LastLessonId = new Property(2, int.class, "lastLessonId", false, "LAST_LESSON_ID");
        public final static Property Resource = new Property(3, int.class, "resource", false, "RESOURCE");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property Start_time = new Property(5, long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(6, long.class, "end_time", false, "END_TIME");
        public final static Property Video = new Property(7, String.class, "video", false, "VIDEO");
        public final static Property Topid = new Property(8, int.class, "topid", false, "TOPID");
        public final static Property Sid = new Property(9, int.class, "sid", false, "SID");
    }

    public DBLiveClassDao(DaoConfig config) {
        super(config);
    }

    public DBLiveClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, a repeat call on an existing table does nothing instead of making
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every int and long field becomes an INTEGER NOT NULL column; VIDEO is TEXT and may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLIVE_CLASS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLS_ID\" INTEGER NOT NULL ," + // 1: cls_id
                "\"LAST_LESSON_ID\" INTEGER NOT NULL ," + // 2: lastLessonId
                "\"RESOURCE\" INTEGER NOT NULL ," + // 3: resource
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: end_time
                "\"VIDEO\" TEXT ," + // 7: video
                "\"TOPID\" INTEGER NOT NULL ," + // 8: topid
                "\"SID\" INTEGER NOT NULL);"); // 9: sid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLIVE_CLASS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLiveClass entity) {
        // Clearing first makes a skipped slot (a null id or video) go in as NULL instead of
        // keeping a value bound earlier on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT key is chosen by the database.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCls_id());
        stmt.bindLong(3, entity.getLastLessonId());
        stmt.bindLong(4, entity.getResource());
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getStart_time());
        stmt.bindLong(7, entity.getEnd_time());

        // Null video is left unbound and so stored as NULL; readEntity turns it back into null.
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(8, video);
        }
        stmt.bindLong(9, entity.getTopid());
        stmt.bindLong(10, entity.getSid());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the two must stay
     * identical slot for slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLiveClass entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCls_id());
        stmt.bindLong(3, entity.getLastLessonId());
        stmt.bindLong(4, entity.getResource());
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getStart_time());
        stmt.bindLong(7, entity.getEnd_time());

        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(8, video);
        }
        stmt.bindLong(9, entity.getTopid());
        stmt.bindLong(10, entity.getSid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column, returning null for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBLiveClass readEntity(Cursor cursor, int offset) {
        // Builds a new entity and fills it through the three-argument overload, so the field
        // mapping is written only once.
        DBLiveClass entity = new DBLiveClass();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBLiveClass entity, int offset) {
        // offset marks where this entity's columns start in the row. Only columns 0 and 7 are
        // nullable and checked with isNull; the rest are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCls_id(cursor.getInt(offset + 1));
        entity.setLastLessonId(cursor.getInt(offset + 2));
        entity.setResource(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setStart_time(cursor.getLong(offset + 5));
        entity.setEnd_time(cursor.getLong(offset + 6));
        entity.setVideo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopid(cursor.getInt(offset + 8));
        entity.setSid(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBLiveClass entity, long rowId) {
        // For an INTEGER PRIMARY KEY the insert's row id is the "_id" value, so storing it makes
        // later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBLiveClass entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLiveClass entity) {
        // Requires a non-null entity; true once an id is set or assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, whatever the entity holds.
        return true;
    }

}
