/*
 * Maps DBLessonRelation objects to rows of the DBLESSON_RELATION table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's ten fields into a statement. readKey and the readEntity
 * overloads read them back from a cursor, and updateKeyAfterInsert copies the generated row id
 * into the entity. Column order is shared by the CREATE statement, the 1-based bind indexes, the
 * 0-based cursor offsets and the Properties ordinals, so adding or moving a column means changing
 * all four together.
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
 * The generic arguments are the entity type and its key type; the key is the Long id, which stays
 * null until the row has been inserted.
 */
public class DBLessonRelationDao extends AbstractDao<DBLessonRelation, Long> {

    /**
     * Used by both createTable and dropTable, where it is always wrapped in double quotes.
     */
    public static final String TABLENAME = "DBLESSON_RELATION";

    public DBLessonRelationDao(DaoConfig config) {
        super(config);
    }

    public DBLessonRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying DB table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "DBLESSON_RELATION" (...),
        // so running it against a schema that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is lowercase "id" while the others are upper case, and Properties.Id
        // names "id" to match. AUTOINCREMENT makes SQLite never reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER," + // 1: goodsId
                "\"CATEGORY_ID\" INTEGER," + // 2: categoryId
                "\"COURSE_ID\" INTEGER," + // 3: courseId
                "\"LESSON_ID\" INTEGER," + // 4: lessonId
                "\"LESSON_CAN_DOWNLOAD\" INTEGER," + // 5: lessonCanDownload
                "\"LESSON_WATCH_STATUS\" INTEGER," + // 6: lessonWatchStatus
                "\"LESSON_DOWNLOAD_ID\" INTEGER," + // 7: lessonDownloadId
                "\"LESSON_LEARN_STATE\" INTEGER," + // 8: lessonLearnState
                "\"USER_ID\" INTEGER);"); // 9: userId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLessonRelation entity) {
        // The statement is reused across entities and a null field skips its bind, so without this
        // clear a null would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement indexes start at 1, one above the Properties ordinal. id is bound only
            // when set, so inserting with a null id lets SQLite assign one.
            stmt.bindLong(1, id);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }

        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(4, courseId);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(5, lessonId);
        }

        Integer lessonCanDownload = entity.getLessonCanDownload();
        if (lessonCanDownload != null) {
            stmt.bindLong(6, lessonCanDownload);
        }

        Integer lessonWatchStatus = entity.getLessonWatchStatus();
        if (lessonWatchStatus != null) {
            stmt.bindLong(7, lessonWatchStatus);
        }

        Long lessonDownloadId = entity.getLessonDownloadId();
        if (lessonDownloadId != null) {
            // lessonDownloadId and userId are Long while the other non-key fields are Integer;
            // bindLong accepts both, widening the Integer values.
            stmt.bindLong(8, lessonDownloadId);
        }

        Integer lessonLearnState = entity.getLessonLearnState();
        if (lessonLearnState != null) {
            stmt.bindLong(9, lessonLearnState);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLessonRelation entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must stay in step when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindLong(2, goodsId);
        }

        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(3, categoryId);
        }

        Integer courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(4, courseId);
        }

        Integer lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindLong(5, lessonId);
        }

        Integer lessonCanDownload = entity.getLessonCanDownload();
        if (lessonCanDownload != null) {
            stmt.bindLong(6, lessonCanDownload);
        }

        Integer lessonWatchStatus = entity.getLessonWatchStatus();
        if (lessonWatchStatus != null) {
            stmt.bindLong(7, lessonWatchStatus);
        }

        Long lessonDownloadId = entity.getLessonDownloadId();
        if (lessonDownloadId != null) {
            stmt.bindLong(8, lessonDownloadId);
        }

        Integer lessonLearnState = entity.getLessonLearnState();
        if (lessonLearnState != null) {
            stmt.bindLong(9, lessonLearnState);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so column offset+0 is
        // always id; it is 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBLessonRelation readEntity(Cursor cursor, int offset) {
        // getInt and getLong return primitives, so the isNull check before each one is what lets a
        // NULL column come back as a null field rather than a number.
        DBLessonRelation entity =
                new DBLessonRelation( //
                        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                        cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // goodsId
                        cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // categoryId
                        cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // courseId
                        cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // lessonId
                        cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lessonCanDownload
                        cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // lessonWatchStatus
                        cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lessonDownloadId
                        cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // lessonLearnState
                        cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // userId
                );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBLessonRelation entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCourseId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLessonId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLessonCanDownload(
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLessonWatchStatus(
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLessonDownloadId(
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLessonLearnState(
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBLessonRelation entity, long rowId) {
        // After an insert, the SQLite row id equals the id column because an INTEGER PRIMARY KEY
        // aliases rowid; storing it gives the entity its own key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBLessonRelation entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBLessonRelation entity) {
        // Unlike getKey, this calls getId with no null check, so entity must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }

    /** Properties of entity DBLessonRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, equal to the cursor offset; the fourth marks the
         * primary key; the last is the SQL column name used by QueryBuilder.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property GoodsId =
                new Property(1, Integer.class, "goodsId", false, "GOODS_ID");
        public final static Property CategoryId =
                new Property(2, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CourseId =
                new Property(3, Integer.class, "courseId", false, "COURSE_ID");
        public final static Property LessonId =
                new Property(4, Integer.class, "lessonId", false, "LESSON_ID");
        public final static Property LessonCanDownload = new Property(5, Integer.class,
                "lessonCanDownload", false, "LESSON_CAN_DOWNLOAD");
        public final static Property LessonWatchStatus = new Property(6, Integer.class,
                "lessonWatchStatus", false, "LESSON_WATCH_STATUS");
        public final static Property LessonDownloadId = new Property(7, Long.class,
                "lessonDownloadId", false, "LESSON_DOWNLOAD_ID");
        public final static Property LessonLearnState = new Property(8, Integer.class,
                "lessonLearnState", false, "LESSON_LEARN_STATE");
        public final static Property UserId =
                new Property(9, Long.class, "userId", false, "USER_ID");
    }
}
