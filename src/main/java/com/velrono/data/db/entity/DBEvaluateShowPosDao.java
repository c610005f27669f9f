/*
 * Maps DBEvaluateShowPos objects to rows of the DBEVALUATE_SHOW_POS SQLite table for greenDAO's
 * AbstractDao, which calls every method here. When an entity is written, AbstractDao calls
 * bindValues to copy it into a reused prepared statement. After an insert it calls
 * updateKeyAfterInsert with the new row id. When loading, it calls readKey and readEntity on a
 * cursor positioned at a row. All of these depend on one fixed column order, 0 for id through 9
 * for isClosed, shared by Properties, createTable, the bind indexes and the cursor offsets, so a
 * column change must be made in all four places.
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
 * DAO for table "DBEVALUATE_SHOW_POS".
*/
public class DBEvaluateShowPosDao extends AbstractDao<DBEvaluateShowPos, Long> {

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL strings.
     */
    public static final String TABLENAME = "DBEVALUATE_SHOW_POS";

    /**
     * Properties of entity DBEvaluateShowPos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name, and the ordinal equals the cursor offset used in readEntity. Only Id is marked as
         * primary key, and its column is the lowercase quoted "id", unlike the upper-case columns
         * that follow.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Pos = new Property(1, int.class, "pos", false, "POS");
        public final static Property GoodsId = new Property(2, int.class, "goodsId", false, "GOODS_ID");
        public final static Property ScheduleId = new Property(3, int.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property StageGroupId = new Property(4, int.class, "stageGroupId", false, "STAGE_GROUP_ID");
        public final static Property StageId = new Property(5, int.class, "stageId", false, "STAGE_ID");
        public final static Property CourseId = new Property(6, int.class, "courseId", false, "COURSE_ID");
        public final static Property UserId = new Property(7, long.class, "userId", false, "USER_ID");
        public final static Property LessonId = new Property(8, int.class, "lessonId", false, "LESSON_ID");
        /**
         * Stored in an INTEGER column as 1 or 0, see bindValues and readEntity.
         */
        public final static Property IsClosed = new Property(9, boolean.class, "isClosed", false, "IS_CLOSED");
    }


    /**
     * Both constructors only pass through to AbstractDao; the second also hands it the session.
     */
    public DBEvaluateShowPosDao(DaoConfig config) {
        super(config);
    }
    
    public DBEvaluateShowPosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but id is NOT NULL, so each row must carry all nine values; id INTEGER
        // PRIMARY KEY AUTOINCREMENT lets SQLite assign a key when id is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBEVALUATE_SHOW_POS\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POS\" INTEGER NOT NULL ," + // 1: pos
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 2: goodsId
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 3: scheduleId
                "\"STAGE_GROUP_ID\" INTEGER NOT NULL ," + // 4: stageGroupId
                "\"STAGE_ID\" INTEGER NOT NULL ," + // 5: stageId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 6: courseId
                "\"USER_ID\" INTEGER NOT NULL ," + // 7: userId
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 8: lessonId
                "\"IS_CLOSED\" INTEGER NOT NULL );"); // 9: isClosed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table causes no error; with false, dropping an absent table
        // fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBEVALUATE_SHOW_POS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBEvaluateShowPos entity) {
        // Statements are reused across entities, so clearing first makes any index left unbound,
        // here only id, go in as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite picks the next key; a set id, say 7, is
        // written as that key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters are 1-based, one above the Property ordinal: pos has ordinal 1 and binds at
        // index 2.
        stmt.bindLong(2, entity.getPos());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getScheduleId());
        stmt.bindLong(5, entity.getStageGroupId());
        stmt.bindLong(6, entity.getStageId());
        stmt.bindLong(7, entity.getCourseId());
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getLessonId());
        // true is written as 1 and false as 0.
        stmt.bindLong(10, entity.getIsClosed() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBEvaluateShowPos entity) {
        // Same binding as the overload above, for Android's SQLiteStatement; both must change
        // together or rows would differ by statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPos());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getScheduleId());
        stmt.bindLong(5, entity.getStageGroupId());
        stmt.bindLong(6, entity.getStageId());
        stmt.bindLong(7, entity.getCourseId());
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getLessonId());
        stmt.bindLong(10, entity.getIsClosed() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which may carry other
        // columns before it; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBEvaluateShowPos readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must line up with columns 0 to
        // 9.
        DBEvaluateShowPos entity = new DBEvaluateShowPos( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pos
            cursor.getInt(offset + 2), // goodsId
            cursor.getInt(offset + 3), // scheduleId
            cursor.getInt(offset + 4), // stageGroupId
            cursor.getInt(offset + 5), // stageId
            cursor.getInt(offset + 6), // courseId
            cursor.getLong(offset + 7), // userId
            cursor.getInt(offset + 8), // lessonId
            cursor.getShort(offset + 9) != 0 // isClosed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBEvaluateShowPos entity, int offset) {
        // Refills an existing object in place with the same reads as the constructor path, so both
        // readEntity methods must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPos(cursor.getInt(offset + 1));
        entity.setGoodsId(cursor.getInt(offset + 2));
        entity.setScheduleId(cursor.getInt(offset + 3));
        entity.setStageGroupId(cursor.getInt(offset + 4));
        entity.setStageId(cursor.getInt(offset + 5));
        entity.setCourseId(cursor.getInt(offset + 6));
        entity.setUserId(cursor.getLong(offset + 7));
        entity.setLessonId(cursor.getInt(offset + 8));
        // Any nonzero stored value reads as true, e.g. 1 gives true and 0 gives false.
        entity.setIsClosed(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBEvaluateShowPos entity, long rowId) {
        // Called after an insert with SQLite's row id, e.g. 42, which becomes the entity's id and
        // is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBEvaluateShowPos entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBEvaluateShowPos entity) {
        // Unlike getKey this reads entity directly, so entity must not be null; false means the
        // object has no id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao it may write values into existing objects, which readEntity with
        // a target entity does.
        return true;
    }
    
}
