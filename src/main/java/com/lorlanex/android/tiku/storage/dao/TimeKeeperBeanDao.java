/*
 * Maps TimeKeeperBean objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * a text column the entity fills itself rather than by SQLite's row id. Four places must agree on
 * one column order: the Property ordinals, the column list in createTable, the 1-based bind
 * indices in bindValues and the offset+ordinal reads in both readEntity methods. Every column but
 * the key is nullable, and a null field travels as SQL NULL both ways. createTable and dropTable
 * are static so a schema step can call them on a raw database.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.TimeKeeperBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TIME_KEEPER_BEAN".
 */
public class TimeKeeperBeanDao extends AbstractDao<TimeKeeperBean, String> {

    /**
     * Table name; createTable and dropTable repeat the same literal in quotes, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "TIME_KEEPER_BEAN";

    /**
     * Properties of entity TimeKeeperBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; it is this DAO's String key, and
         * readKey, getKey and updateKeyAfterInsert all read this one column.
         */
        public final static Property User_id_and_lesson_id = new Property(0, String.class, "user_id_and_lesson_id", true, "USER_ID_AND_LESSON_ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        /**
         * Boxed Integer so a NULL column can come back as null; readEntity reads it with getInt
         * and bindValues widens it to long.
         */
        public final static Property Lesson_id = new Property(2, Integer.class, "lesson_id", false, "LESSON_ID");
        public final static Property Course_id = new Property(3, Integer.class, "course_id", false, "COURSE_ID");
        public final static Property State = new Property(4, Integer.class, "state", false, "STATE");
        public final static Property Start_time = new Property(5, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(6, Long.class, "end_time", false, "END_TIME");
        public final static Property Play_length = new Property(7, Long.class, "play_length", false, "PLAY_LENGTH");
    }

    public TimeKeeperBeanDao(DaoConfig config) {
        super(config);
    }

    public TimeKeeperBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false SQLite raises an error if the table already exists, so a caller
        // passing false must have dropped or renamed it first.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_KEEPER_BEAN\" (" +
                "\"USER_ID_AND_LESSON_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: user_id_and_lesson_id
                "\"USER_ID\" TEXT ," + // 1: user_id
                "\"LESSON_ID\" INTEGER ," + // 2: lesson_id
                "\"COURSE_ID\" INTEGER ," + // 3: course_id
                "\"STATE\" INTEGER ," + // 4: state
                "\"START_TIME\" INTEGER ," + // 5: start_time
                "\"END_TIME\" INTEGER ," + // 6: end_time
                "\"PLAY_LENGTH\" INTEGER);"); // 7: play_length
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_KEEPER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TimeKeeperBean entity) {
        // If the statement is reused between entities, a null field would otherwise keep the value
        // bound for the previous entity; after clearing, every unbound index is NULL.
        stmt.clearBindings();

        String user_id_and_lesson_id = entity.getUser_id_and_lesson_id();
        if (user_id_and_lesson_id != null) {
            // Bind positions are 1-based, one above the ordinal: ordinal 0 binds at 1 and
            // play_length (ordinal 7) at 8.
            stmt.bindString(1, user_id_and_lesson_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        Integer lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            stmt.bindLong(3, lesson_id);
        }

        Integer course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindLong(4, course_id);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(5, state);
        }

        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(6, start_time);
        }

        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(7, end_time);
        }

        Long play_length = entity.getPlay_length();
        if (play_length != null) {
            stmt.bindLong(8, play_length);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same reads work when
        // other columns come first; with offset 3 the key is column 3 and play_length column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TimeKeeperBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 7; the isNull check before each get turns a
        // NULL column into null instead of 0 or 0L.
        TimeKeeperBean entity = new TimeKeeperBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimeKeeperBean entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same mapping as the
        // constructor form above.
        entity.setUser_id_and_lesson_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLesson_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCourse_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStart_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEnd_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPlay_length(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected String updateKeyAfterInsert(TimeKeeperBean entity, long rowId) {
        // rowId is ignored: the key is the text column the entity already carried into the insert,
        // so it is returned unchanged.
        return entity.getUser_id_and_lesson_id();
    }

    @Override
    public String getKey(TimeKeeperBean entity) {
        if (entity != null) {
            return entity.getUser_id_and_lesson_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
