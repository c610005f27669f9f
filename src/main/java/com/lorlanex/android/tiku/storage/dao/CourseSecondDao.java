/*
 * Maps CourseSecond objects to the COURSE_SECOND table for greenDAO. bindValues writes each
 * non-null field at its ordinal plus one, and readKey and the two readEntity methods read the same
 * positions back from a cursor offset. All four columns accept NULL and come back as null. After
 * an insert the generated rowid is copied into the entity, so getKey returns it from then on.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.CourseSecond;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COURSE_SECOND".
 */
public class CourseSecondDao extends AbstractDao<CourseSecond, Long> {

    public static final String TABLENAME = "COURSE_SECOND";

    /**
     * Properties of entity CourseSecond.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * CourseId is a plain nullable Long; the DDL below declares no foreign key, so nothing
         * here checks that a matching COURSE row exists.
         */
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Is_display = new Property(3, Integer.class, "is_display", false, "IS_DISPLAY");
    }

    public CourseSecondDao(DaoConfig config) {
        super(config);
    }

    public CourseSecondDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Properties ordinals; ID as INTEGER PRIMARY KEY takes the rowid
        // when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_SECOND\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COURSE_ID\" INTEGER ," + // 1: courseId
                "\"NAME\" TEXT ," + // 2: name
                "\"IS_DISPLAY\" INTEGER);"); // 3: is_display
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_SECOND\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CourseSecond entity) {
        // The statement is reused, so it is cleared before binding; fields skipped as null then
        // store NULL instead of a previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            // CourseId goes to index 2, one more than its ordinal 1.
            stmt.bindLong(2, courseId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer is_display = entity.getIs_display();
        if (is_display != null) {
            stmt.bindLong(4, is_display);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset, so the key is available without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CourseSecond readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor in ordinal order, each NULL becoming null.
        CourseSecond entity = new CourseSecond(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CourseSecond entity, int offset) {
        // Overwrites all four fields of an existing instance from the row, for reloading it in
        // place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_display(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CourseSecond entity, long rowId) {
        // Copies the rowid into the entity as its id; rowid 4 gives id 4 and returns 4L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseSecond entity) {
        // Yields null for a null entity or one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows in-place refresh through the three-argument readEntity.
        return true;
    }

}
