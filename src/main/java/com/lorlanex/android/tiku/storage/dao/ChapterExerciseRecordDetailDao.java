/*
 * Maps ChapterExerciseRecordDetail objects to the seven-column CHAPTER_EXERCISE_RECORD_DETAIL
 * table for greenDAO. bindValues writes each non-null field at its 1-based index, and readKey and
 * the two readEntity methods read the same columns back from a cursor offset. Every column is
 * nullable and each NULL comes back as null, with no default values. After an insert the rowid
 * becomes the entity's id, so getKey returns it from then on.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.ChapterExerciseRecordDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_EXERCISE_RECORD_DETAIL".
 */
public class ChapterExerciseRecordDetailDao extends AbstractDao<ChapterExerciseRecordDetail, Long> {

    public static final String TABLENAME = "CHAPTER_EXERCISE_RECORD_DETAIL";

    /**
     * Properties of entity ChapterExerciseRecordDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Uid and Box_id are kept as TEXT strings in this table, not as numbers.
         */
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Box_id = new Property(2, String.class, "box_id", false, "BOX_ID");
        public final static Property Homework_id = new Property(3, Long.class, "homework_id", false, "HOMEWORK_ID");
        public final static Property User_homework_id = new Property(4, Long.class, "user_homework_id", false, "USER_HOMEWORK_ID");
        /**
         * Update_date is a Long in an INTEGER column; any long value round-trips unchanged, since
         * this DAO applies no conversion.
         */
        public final static Property Update_date = new Property(5, Long.class, "update_date", false, "UPDATE_DATE");
        /**
         * Random_type is a nullable Integer; this DAO checks no range for its values.
         */
        public final static Property Random_type = new Property(6, Integer.class, "random_type", false, "RANDOM_TYPE");
    }

    public ChapterExerciseRecordDetailDao(DaoConfig config) {
        super(config);
    }

    public ChapterExerciseRecordDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The optional IF NOT EXISTS makes table creation repeatable on a database that already
        // has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts with no id get one
        // generated.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_EXERCISE_RECORD_DETAIL\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"BOX_ID\" TEXT ," + // 2: box_id
                "\"HOMEWORK_ID\" INTEGER ," + // 3: homework_id
                "\"USER_HOMEWORK_ID\" INTEGER ," + // 4: user_homework_id
                "\"UPDATE_DATE\" INTEGER ," + // 5: update_date
                "\"RANDOM_TYPE\" INTEGER);"); // 6: random_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_EXERCISE_RECORD_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterExerciseRecordDetail entity) {
        // The reused statement is cleared first so fields skipped as null below store NULL rather
        // than a value left from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 matches ordinal 0; every later field follows the same ordinal-plus-one
            // rule.
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String box_id = entity.getBox_id();
        if (box_id != null) {
            stmt.bindString(3, box_id);
        }

        Long homework_id = entity.getHomework_id();
        if (homework_id != null) {
            stmt.bindLong(4, homework_id);
        }

        Long user_homework_id = entity.getUser_homework_id();
        if (user_homework_id != null) {
            stmt.bindLong(5, user_homework_id);
        }

        Long update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindLong(6, update_date);
        }

        Integer random_type = entity.getRandom_type();
        if (random_type != null) {
            // The Integer is widened for bindLong; 7 is the last parameter index.
            stmt.bindLong(7, random_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the ID column at offset, giving the key without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterExerciseRecordDetail readEntity(Cursor cursor, int offset) {
        // All seven columns go to the constructor in ordinal order, each NULL becoming null.
        ChapterExerciseRecordDetail entity = new ChapterExerciseRecordDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterExerciseRecordDetail entity, int offset) {
        // Overwrites every field of an existing instance from the row, for reloading it in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBox_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHomework_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUser_homework_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdate_date(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRandom_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(ChapterExerciseRecordDetail entity, long rowId) {
        // Stores the generated rowid as the entity's id; a rowid of 5 leaves id 5 and returns 5L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterExerciseRecordDetail entity) {
        // Yields null for a null entity or for one that has never been inserted.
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
