/*
 * Maps DBLessonRecord objects to rows of the DBLESSON_RECORD SQLite table for greenDAO's
 * AbstractDao, which calls these methods. Writing goes through bindValues into a reused prepared
 * statement, and after an insert updateKeyAfterInsert follows. Reading goes through readKey and
 * one of the two readEntity methods on a cursor row. All of them depend on one column order, 0 for
 * id through 21 for length, kept in Properties, createTable, the 1-based bind indexes and the
 * cursor offsets. The five String fields map to nullable TEXT columns and are the only fields
 * besides id that can be NULL.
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
 * DAO for table "DBLESSON_RECORD".
*/
public class DBLessonRecordDao extends AbstractDao<DBLessonRecord, Long> {

    /**
     * Matches the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "DBLESSON_RECORD";

    /**
     * Properties of entity DBLessonRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the cursor offset and one less than the bind index; e.g. Position has
         * ordinal 11, binds at 12 and reads at offset + 11. Only Id is the primary key, and its
         * column name is the lowercase "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property LessonId = new Property(1, int.class, "lessonId", false, "LESSON_ID");
        public final static Property HqLessonId = new Property(2, int.class, "hqLessonId", false, "HQ_LESSON_ID");
        public final static Property CourseScheduleId = new Property(3, int.class, "courseScheduleId", false, "COURSE_SCHEDULE_ID");
        public final static Property StageGroupId = new Property(4, int.class, "stageGroupId", false, "STAGE_GROUP_ID");
        public final static Property StageId = new Property(5, int.class, "stageId", false, "STAGE_ID");
        public final static Property SecondCategoryId = new Property(6, int.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        /**
         * The five String properties, at ordinals 7, 9, 12, 19 and 20, are the only non-key
         * columns without NOT NULL.
         */
        public final static Property SecondCategoryName = new Property(7, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
        public final static Property CategoryId = new Property(8, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(9, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property UserId = new Property(10, long.class, "userId", false, "USER_ID");
        public final static Property Position = new Property(11, long.class, "position", false, "POSITION");
        public final static Property LessonName = new Property(12, String.class, "lessonName", false, "LESSON_NAME");
        public final static Property WatchTime = new Property(13, long.class, "watchTime", false, "WATCH_TIME");
        public final static Property WatchType = new Property(14, int.class, "watchType", false, "WATCH_TYPE");
        public final static Property GoodsId = new Property(15, int.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsSkuId = new Property(16, int.class, "goodsSkuId", false, "GOODS_SKU_ID");
        public final static Property HqProductId = new Property(17, int.class, "hqProductId", false, "HQ_PRODUCT_ID");
        public final static Property ResourceVideoId = new Property(18, int.class, "resourceVideoId", false, "RESOURCE_VIDEO_ID");
        public final static Property LessonType = new Property(19, String.class, "lessonType", false, "LESSON_TYPE");
        public final static Property TeacherName = new Property(20, String.class, "teacherName", false, "TEACHER_NAME");
        /**
         * Length is last at ordinal 21, so the table has 22 columns; a new column would go at
         * offset 22 and bind index 23 in every method below.
         */
        public final static Property Length = new Property(21, long.class, "length", false, "LENGTH");
    }


    /**
     * Both constructors pass straight to AbstractDao; the second also gives it the session.
     */
    public DBLessonRecordDao(DaoConfig config) {
        super(config);
    }
    
    public DBLessonRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a call with true leaves an existing table
        // alone, while false fails on it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions used by every bind and read below; id INTEGER
        // PRIMARY KEY AUTOINCREMENT lets SQLite assign keys for rows inserted with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLESSON_RECORD\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 1: lessonId
                "\"HQ_LESSON_ID\" INTEGER NOT NULL ," + // 2: hqLessonId
                "\"COURSE_SCHEDULE_ID\" INTEGER NOT NULL ," + // 3: courseScheduleId
                "\"STAGE_GROUP_ID\" INTEGER NOT NULL ," + // 4: stageGroupId
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 5: stageId
                "\"SECOND_CATEGORY_ID\" INTEGER NOT NULL ," + // 6: secondCategoryId
                "\"SECOND_CATEGORY_NAME\" TEXT," + // 7: secondCategoryName
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 8: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 9: categoryName
                "\"USER_ID\" INTEGER NOT NULL ," + // 10: userId
                "\"POSITION\" INTEGER NOT NULL ," + // 11: position
                "\"LESSON_NAME\" TEXT," + // 12: lessonName
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 13: watchTime
                "\"WATCH_TYPE\" INTEGER NOT NULL ," + // 14: watchType
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 15: goodsId
                "\"GOODS_SKU_ID\" INTEGER NOT NULL ," + // 16: goodsSkuId
                "\"HQ_PRODUCT_ID\" INTEGER NOT NULL ," + // 17: hqProductId
                "\"RESOURCE_VIDEO_ID\" INTEGER NOT NULL ," + // 18: resourceVideoId
                "\"LESSON_TYPE\" TEXT," + // 19: lessonType
                "\"TEACHER_NAME\" TEXT," + // 20: teacherName
                "\"LENGTH\" INTEGER NOT NULL );"); // 21: length
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error; with true it is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLESSON_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBLessonRecord entity) {
        // Statements are reused, so clearing removes the previous entity's values; any index this
        // method skips, id or a null string, is then bound as NULL.
        stmt.clearBindings();
 
        // A null id leaves index 1 NULL and SQLite assigns the key; a set id such as 5 writes that
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes 2 to 7 carry the int columns lessonId through secondCategoryId in table order,
        // each widened to long by bindLong.
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getHqLessonId());
        stmt.bindLong(4, entity.getCourseScheduleId());
        stmt.bindLong(5, entity.getStageGroupId());
        stmt.bindLong(6, entity.getStageId());
        stmt.bindLong(7, entity.getSecondCategoryId());
 
        // A null string is skipped rather than bound, leaving NULL in its TEXT column, which is
        // why readEntity null-checks these columns.
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(8, secondCategoryName);
        }
        stmt.bindLong(9, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(10, categoryName);
        }
        // userId and position are longs bound at 11 and 12, one above their ordinals 10 and 11.
        stmt.bindLong(11, entity.getUserId());
        stmt.bindLong(12, entity.getPosition());
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(13, lessonName);
        }
        // watchTime is a long; the int fields watchType through resourceVideoId follow at indexes
        // 15 to 19.
        stmt.bindLong(14, entity.getWatchTime());
        stmt.bindLong(15, entity.getWatchType());
        stmt.bindLong(16, entity.getGoodsId());
        stmt.bindLong(17, entity.getGoodsSkuId());
        stmt.bindLong(18, entity.getHqProductId());
        stmt.bindLong(19, entity.getResourceVideoId());
 
        String lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindString(20, lessonType);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(21, teacherName);
        }
        // length goes last at index 22, one past its ordinal 21.
        stmt.bindLong(22, entity.getLength());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBLessonRecord entity) {
        // Same binding as the DatabaseStatement overload, against Android's SQLiteStatement; the
        // two must stay identical or rows would differ by statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getHqLessonId());
        stmt.bindLong(4, entity.getCourseScheduleId());
        stmt.bindLong(5, entity.getStageGroupId());
        stmt.bindLong(6, entity.getStageId());
        stmt.bindLong(7, entity.getSecondCategoryId());
 
        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(8, secondCategoryName);
        }
        stmt.bindLong(9, entity.getCategoryId());
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(10, categoryName);
        }
        stmt.bindLong(11, entity.getUserId());
        stmt.bindLong(12, entity.getPosition());
 
        String lessonName = entity.getLessonName();
        if (lessonName != null) {
            stmt.bindString(13, lessonName);
        }
        stmt.bindLong(14, entity.getWatchTime());
        stmt.bindLong(15, entity.getWatchType());
        stmt.bindLong(16, entity.getGoodsId());
        stmt.bindLong(17, entity.getGoodsSkuId());
        stmt.bindLong(18, entity.getHqProductId());
        stmt.bindLong(19, entity.getResourceVideoId());
 
        String lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindString(20, lessonType);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(21, teacherName);
        }
        stmt.bindLong(22, entity.getLength());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which may carry other columns
        // before them; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBLessonRecord readEntity(Cursor cursor, int offset) {
        // Values go by position to the 22-argument constructor, so each offset must line up with
        // its parameter; two int columns swapped here would load silently wrong.
        DBLessonRecord entity = new DBLessonRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // lessonId
            cursor.getInt(offset + 2), // hqLessonId
            cursor.getInt(offset + 3), // courseScheduleId
            cursor.getInt(offset + 4), // stageGroupId
            cursor.getInt(offset + 5), // stageId
            cursor.getInt(offset + 6), // secondCategoryId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // secondCategoryName
            cursor.getInt(offset + 8), // categoryId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // categoryName
            cursor.getLong(offset + 10), // userId
            cursor.getLong(offset + 11), // position
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lessonName
            cursor.getLong(offset + 13), // watchTime
            cursor.getInt(offset + 14), // watchType
            cursor.getInt(offset + 15), // goodsId
            cursor.getInt(offset + 16), // goodsSkuId
            cursor.getInt(offset + 17), // hqProductId
            cursor.getInt(offset + 18), // resourceVideoId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lessonType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // teacherName
            cursor.getLong(offset + 21) // length
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBLessonRecord entity, int offset) {
        // Refills an existing object with the same reads as the constructor path, so both
        // readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.getInt(offset + 1));
        entity.setHqLessonId(cursor.getInt(offset + 2));
        entity.setCourseScheduleId(cursor.getInt(offset + 3));
        entity.setStageGroupId(cursor.getInt(offset + 4));
        entity.setStageId(cursor.getInt(offset + 5));
        entity.setSecondCategoryId(cursor.getInt(offset + 6));
        // Strings are null-checked because their TEXT columns can hold NULL, while the numeric
        // columns are NOT NULL and are read without a check.
        entity.setSecondCategoryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategoryId(cursor.getInt(offset + 8));
        entity.setCategoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.getLong(offset + 10));
        entity.setPosition(cursor.getLong(offset + 11));
        entity.setLessonName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWatchTime(cursor.getLong(offset + 13));
        entity.setWatchType(cursor.getInt(offset + 14));
        entity.setGoodsId(cursor.getInt(offset + 15));
        entity.setGoodsSkuId(cursor.getInt(offset + 16));
        entity.setHqProductId(cursor.getInt(offset + 17));
        entity.setResourceVideoId(cursor.getInt(offset + 18));
        entity.setLessonType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTeacherName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Offset 21 is the last column, matching bind index 22.
        entity.setLength(cursor.getLong(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBLessonRecord entity, long rowId) {
        // rowId is what SQLite assigned on insert, e.g. 17; it is stored as id and returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBLessonRecord entity) {
        // A null entity and one not yet inserted both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBLessonRecord entity) {
        // Reads entity without a null check, so it must not be null; false means no id has been
        // set yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao refill existing objects, as readEntity with a target entity does.
        return true;
    }
    
}
