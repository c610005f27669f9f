/*
 * Stores DBCourseRelation objects in a six-column SQLite table via greenDAO's AbstractDao. On
 * writes, bindValues puts each field at bind index ordinal + 1. On reads, readEntity takes each
 * field from cursor column offset + ordinal. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes and the cursor offsets must stay aligned, or fields land in the wrong
 * columns.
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
 * DAO for table "DBCOURSE_RELATION".
 */
public class DBCourseRelationDao extends AbstractDao<DBCourseRelation, Long> {

    public static final String TABLENAME = "DBCOURSE_RELATION";

    /**
     * Properties of entity DBCourseRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 follow the CREATE TABLE column order, and each int field maps to a NOT
         * NULL column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property GoodsId = new Property(3, int.class, "goodsId", false, "GOODS_ID");
        public final static Property CourseDownloadType = new Property(4, int.class, "courseDownloadType", false, "COURSE_DOWNLOAD_TYPE");
        public final static Property CourseName = new Property(5, String.class, "courseName", false, "COURSE_NAME");
    }

    public DBCourseRelationDao(DaoConfig config) {
        super(config);
    }

    public DBCourseRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing; with false,
        // SQLite raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOURSE_RELATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: categoryId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 2: courseId
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 3: goodsId
                "\"COURSE_DOWNLOAD_TYPE\" INTEGER NOT NULL ," + // 4: courseDownloadType
                "\"COURSE_NAME\" TEXT);"); // 5: courseName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOURSE_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCourseRelation entity) {
        // Clearing is needed because the statement is reused; a null courseName or id would
        // otherwise keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are always bound, matching their NOT NULL columns; for example, goodsId,
        // ordinal 3, goes to index 4.
        stmt.bindLong(2, entity.getCategoryId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getGoodsId());
        stmt.bindLong(5, entity.getCourseDownloadType());

        String courseName = entity.getCourseName();
        // Skipping the bind leaves index 6 unbound, so a null courseName is stored as NULL.
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
     * bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCourseRelation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategoryId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getGoodsId());
        stmt.bindLong(5, entity.getCourseDownloadType());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(6, courseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCourseRelation readEntity(Cursor cursor, int offset) {
        DBCourseRelation entity = new DBCourseRelation();
        // Delegates to the filling overload so both readEntity variants share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCourseRelation entity, int offset) {
        // offset is where this entity's columns start in the row; for example, with offset 2,
        // courseName is read from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.getInt(offset + 1));
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setGoodsId(cursor.getInt(offset + 3));
        entity.setCourseDownloadType(cursor.getInt(offset + 4));
        // The isNull check keeps NULL as null; the getInt calls on the NOT NULL columns above need
        // no such check.
        entity.setCourseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCourseRelation entity, long rowId) {
        // Writes the generated row id back so later updates and deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCourseRelation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCourseRelation entity) {
        // Requires a non-null entity; a null id means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
