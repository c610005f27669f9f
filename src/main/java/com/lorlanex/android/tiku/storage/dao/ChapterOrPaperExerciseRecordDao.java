/*
 * Maps ChapterOrPaperExerciseRecord objects to the CHAPTER_OR_PAPER_EXERCISE_RECORD table for
 * greenDAO. bindValues writes fields by position and readKey and the two readEntity methods read
 * them back from a cursor offset. chapterIdOrPaperId is the one required value: it is a primitive
 * property, a NOT NULL column, always bound and read without a null check. The exercise record
 * itself is kept as a JSON string in RECORD_JSON, which this DAO stores and returns unchanged.
 * After an insert the rowid is copied into the entity as its id.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_OR_PAPER_EXERCISE_RECORD".
 */
public class ChapterOrPaperExerciseRecordDao extends AbstractDao<ChapterOrPaperExerciseRecord, Long> {

    public static final String TABLENAME = "CHAPTER_OR_PAPER_EXERCISE_RECORD";

    /**
     * Properties of entity ChapterOrPaperExerciseRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property BoxId = new Property(2, Long.class, "boxId", false, "BOX_ID");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        /**
         * ChapterIdOrPaperId is the only primitive property (long.class), matching the NOT NULL
         * column created below.
         */
        public final static Property ChapterIdOrPaperId = new Property(4, long.class, "chapterIdOrPaperId", false, "CHAPTER_ID_OR_PAPER_ID");
        public final static Property ExerciseMode = new Property(5, Integer.class, "exerciseMode", false, "EXERCISE_MODE");
        /**
         * RecordJson is stored as TEXT exactly as given; this DAO neither builds nor parses the
         * JSON.
         */
        public final static Property RecordJson = new Property(6, String.class, "recordJson", false, "RECORD_JSON");
    }

    public ChapterOrPaperExerciseRecordDao(DaoConfig config) {
        super(config);
    }

    public ChapterOrPaperExerciseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAPTER_ID_OR_PAPER_ID is the only column declared NOT NULL; all others, apart from the
        // primary key, accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_OR_PAPER_EXERCISE_RECORD\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER ," + // 1: uid
                "\"BOX_ID\" INTEGER ," + // 2: boxId
                "\"TYPE\" INTEGER ," + // 3: type
                "\"CHAPTER_ID_OR_PAPER_ID\" INTEGER NOT NULL ," + // 4: chapterIdOrPaperId
                "\"EXERCISE_MODE\" INTEGER ," + // 5: exerciseMode
                "\"RECORD_JSON\" TEXT);"); // 6: recordJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_OR_PAPER_EXERCISE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterOrPaperExerciseRecord entity) {
        // Clearing stops a value bound for an earlier entity from staying in a slot that the null
        // checks below skip.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        Long boxId = entity.getBoxId();
        if (boxId != null) {
            stmt.bindLong(3, boxId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
        // Bound unconditionally, so every insert or update writes a value to the NOT NULL column.
        stmt.bindLong(5, entity.getChapterIdOrPaperId());

        Integer exerciseMode = entity.getExerciseMode();
        if (exerciseMode != null) {
            stmt.bindLong(6, exerciseMode);
        }

        String recordJson = entity.getRecordJson();
        if (recordJson != null) {
            stmt.bindString(7, recordJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset to obtain the key without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterOrPaperExerciseRecord readEntity(Cursor cursor, int offset) {
        // Offset + 4 is read with no isNull check because the column is declared NOT NULL.
        ChapterOrPaperExerciseRecord entity = new ChapterOrPaperExerciseRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterOrPaperExerciseRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBoxId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // Same unchecked read of the required column as in the constructor path.
        entity.setChapterIdOrPaperId(cursor.getLong(offset + 4));
        entity.setExerciseMode(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRecordJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(ChapterOrPaperExerciseRecord entity, long rowId) {
        // Writes the generated rowid into the entity so later updates and lookups use it; rowid 3
        // leaves id 3 and returns 3L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterOrPaperExerciseRecord entity) {
        // A null entity, or one not yet inserted, gives a null key.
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
