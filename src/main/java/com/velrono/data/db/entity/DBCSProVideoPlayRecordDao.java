/*
 * Maps DBCSProVideoPlayRecord objects to and from rows of a seven-column SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the table itself. On writes, bindValues
 * fills statement slots 1 to 7 in Properties order. On reads, readEntity copies cursor columns
 * back through the setters in that same order. After an insert, updateKeyAfterInsert puts the new
 * row id on the object so that getKey and hasKey see it. Properties, createTable, both bindValues
 * overloads and readEntity must keep one column order.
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
 * DAO for table "DBCSPRO_VIDEO_PLAY_RECORD".
 */
public class DBCSProVideoPlayRecordDao extends AbstractDao<DBCSProVideoPlayRecord, Long> {

    public static final String TABLENAME = "DBCSPRO_VIDEO_PLAY_RECORD";

    /**
     * Properties of entity DBCSProVideoPlayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is the column's offset in
         * readEntity and one less than its bind index; for example, LastPlayPosition has ordinal
         * 5, so it is read from offset + 5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KnowledgeId = new Property(1, int.class, "knowledgeId", false, "KNOWLEDGE_ID");
        public final static Property LessonId = new Property(2, int.class, "lessonId", false, "LESSON_ID");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property CourseId = new Property(4, int.class, "courseId", false, "COURSE_ID");
        public final static Property LastPlayPosition = new Property(5, long.class, "lastPlayPosition", false, "LAST_PLAY_POSITION");
        public final static Property WeikeId = new Property(6, int.class, "weikeId", false, "WEIKE_ID");
    }

    public DBCSProVideoPlayRecordDao(DaoConfig config) {
        super(config);
    }

    public DBCSProVideoPlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPRO_VIDEO_PLAY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KNOWLEDGE_ID\" INTEGER NOT NULL ," + // 1: knowledgeId
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 2: lessonId
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 4: courseId
                "\"LAST_PLAY_POSITION\" INTEGER NOT NULL ," + // 5: lastPlayPosition
                "\"WEIKE_ID\" INTEGER NOT NULL);"); // 6: weikeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPRO_VIDEO_PLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSProVideoPlayRecord entity) {
        // Clearing first makes a slot left unbound below hold NULL instead of a value bound
        // earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite picks the next row id for the INTEGER PRIMARY
        // KEY AUTOINCREMENT column; a set id is written as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getKnowledgeId());
        stmt.bindLong(3, entity.getLessonId());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getLastPlayPosition());
        stmt.bindLong(7, entity.getWeikeId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSProVideoPlayRecord entity) {
        // Same bindings as the overload above, but for Android's SQLiteStatement; both overloads
        // must change together when a column is added or moved.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getKnowledgeId());
        stmt.bindLong(3, entity.getLessonId());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getLastPlayPosition());
        stmt.bindLong(7, entity.getWeikeId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSProVideoPlayRecord readEntity(Cursor cursor, int offset) {
        DBCSProVideoPlayRecord entity = new DBCSProVideoPlayRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSProVideoPlayRecord entity, int offset) {
        // Only id is checked for NULL, because every other column is NOT NULL in the table and
        // goes straight into a primitive field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKnowledgeId(cursor.getInt(offset + 1));
        entity.setLessonId(cursor.getInt(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setCourseId(cursor.getInt(offset + 4));
        entity.setLastPlayPosition(cursor.getLong(offset + 5));
        entity.setWeikeId(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSProVideoPlayRecord entity, long rowId) {
        // Storing the row id makes hasKey true afterwards, so a later update or delete of this
        // object reaches the row just created.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSProVideoPlayRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSProVideoPlayRecord entity) {
        // An object counts as stored only once its id is set, either by updateKeyAfterInsert or by
        // readEntity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the three-argument readEntity refill an existing instance instead of
        // only building new ones.
        return true;
    }

}
