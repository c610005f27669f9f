/*
 * Moves DBUploadVideoLog objects between Java and the DBUPLOAD_VIDEO_LOG table for greenDAO. The
 * schema methods create and drop the table, the bindValues overloads copy fields into statements
 * at indexes equal to Property ordinal plus one, and readKey and readEntity read the same columns
 * back from a cursor beginning at offset. All numeric columns are NOT NULL and always bound; only
 * _id and UP_LOAD_JSON can be NULL. SQLite assigns the id on insert, and updateKeyAfterInsert
 * stores it in the entity.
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
 * DAO for table "DBUPLOAD_VIDEO_LOG".
 */
public class DBUploadVideoLogDao extends AbstractDao<DBUploadVideoLog, Long> {

    public static final String TABLENAME = "DBUPLOAD_VIDEO_LOG";

    /**
     * Properties of entity DBUploadVideoLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property; the ordinal sequence 0 to 6 must match both
         * the CREATE TABLE column order and the cursor positions read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SourceId = new Property(1, int.class, "sourceId", false, "SOURCE_ID");
        public final static Property SourceType = new Property(2, int.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property UpLessonId = new Property(3, int.class, "upLessonId", false, "UP_LESSON_ID");
        public final static Property UpStartTime = new Property(4, long.class, "upStartTime", false, "UP_START_TIME");
        public final static Property UpUserId = new Property(5, int.class, "upUserId", false, "UP_USER_ID");
        public final static Property UpLoadJson = new Property(6, String.class, "upLoadJson", false, "UP_LOAD_JSON");
    }

    public DBUploadVideoLogDao(DaoConfig config) {
        super(config);
    }

    public DBUploadVideoLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, making repeated creation harmless; false makes an existing
        // table an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBUPLOAD_VIDEO_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 1: sourceId
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 2: sourceType
                "\"UP_LESSON_ID\" INTEGER NOT NULL ," + // 3: upLessonId
                "\"UP_START_TIME\" INTEGER NOT NULL ," + // 4: upStartTime
                "\"UP_USER_ID\" INTEGER NOT NULL ," + // 5: upUserId
                "\"UP_LOAD_JSON\" TEXT);"); // 6: upLoadJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUPLOAD_VIDEO_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUploadVideoLog entity) {
        // Clears bindings from any earlier entity so that a null upLoadJson ends up as NULL
        // instead of keeping the old string.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, and the AUTOINCREMENT column then receives a fresh row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes 2 to 6 are the NOT NULL numeric columns and are bound on every call; upStartTime
        // is the only long among them, the rest are int values widened for bindLong.
        stmt.bindLong(2, entity.getSourceId());
        stmt.bindLong(3, entity.getSourceType());
        stmt.bindLong(4, entity.getUpLessonId());
        stmt.bindLong(5, entity.getUpStartTime());
        stmt.bindLong(6, entity.getUpUserId());

        String upLoadJson = entity.getUpLoadJson();
        // A null string leaves index 7 unbound, so UP_LOAD_JSON is stored as NULL.
        if (upLoadJson != null) {
            stmt.bindString(7, upLoadJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUploadVideoLog entity) {
        // Same index sequence as the DatabaseStatement overload, for Android's SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSourceId());
        stmt.bindLong(3, entity.getSourceType());
        stmt.bindLong(4, entity.getUpLessonId());
        stmt.bindLong(5, entity.getUpStartTime());
        stmt.bindLong(6, entity.getUpUserId());

        String upLoadJson = entity.getUpLoadJson();
        if (upLoadJson != null) {
            stmt.bindString(7, upLoadJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null rather than 0, so callers can tell a missing key from row
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBUploadVideoLog readEntity(Cursor cursor, int offset) {
        DBUploadVideoLog entity = new DBUploadVideoLog();
        // Fills the new object through the three-argument overload, keeping one copy of the column
        // mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBUploadVideoLog entity, int offset) {
        // UP_START_TIME at offset + 4 is read with getLong to match its long field; the other
        // numeric columns use getInt. With offset 2, UP_LOAD_JSON is read from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceId(cursor.getInt(offset + 1));
        entity.setSourceType(cursor.getInt(offset + 2));
        entity.setUpLessonId(cursor.getInt(offset + 3));
        entity.setUpStartTime(cursor.getLong(offset + 4));
        entity.setUpUserId(cursor.getInt(offset + 5));
        entity.setUpLoadJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBUploadVideoLog entity, long rowId) {
        // Stores the row id from the insert on the entity so getKey and getSafeId report it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBUploadVideoLog entity) {
        // Tolerates a null entity by returning null; hasKey below does not check for null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUploadVideoLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as mutable, which updateKeyAfterInsert depends on to set
        // the id.
        return true;
    }

}
