/*
 * Maps DBCSWeiKeTask objects to and from the sixteen-column DBCSWEI_KE_TASK table through
 * greenDAO's AbstractDao. createTable and dropTable manage the table. bindValues writes fields
 * into statement slots 1 to 16, and readEntity reads cursor columns from an offset back into an
 * object. Both follow the ordinal order in Properties. updateKeyAfterInsert puts the assigned row
 * id on the object so that getKey and hasKey see it as stored. Adding or moving a column means
 * editing Properties, createTable, both bindValues overloads and readEntity together, or values
 * land in the wrong columns.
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
 * DAO for table "DBCSWEI_KE_TASK".
 */
public class DBCSWeiKeTaskDao extends AbstractDao<DBCSWeiKeTask, Long> {

    public static final String TABLENAME = "DBCSWEI_KE_TASK";

    /**
     * Properties of entity DBCSWeiKeTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the read offset, and ordinal plus one is the bind slot; for example,
         * KnowledgeOpenStatus has ordinal 12, so it is read from offset + 12 and bound at slot 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadId = new Property(1, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property KnowledgeId = new Property(2, int.class, "knowledgeId", false, "KNOWLEDGE_ID");
        public final static Property TaskId = new Property(3, int.class, "taskId", false, "TASK_ID");
        public final static Property KnowledgeTitle = new Property(4, String.class, "knowledgeTitle", false, "KNOWLEDGE_TITLE");
        public final static Property KnowledgeHighFrequency = new Property(5, String.class, "knowledgeHighFrequency", false, "KNOWLEDGE_HIGH_FREQUENCY");
        public final static Property LessonId = new Property(6, int.class, "lessonId", false, "LESSON_ID");
        public final static Property TaskTitle = new Property(7, String.class, "taskTitle", false, "TASK_TITLE");
        public final static Property Collection = new Property(8, int.class, "collection", false, "COLLECTION");
        public final static Property TaskStatus = new Property(9, String.class, "taskStatus", false, "TASK_STATUS");
        public final static Property PartId = new Property(10, int.class, "partId", false, "PART_ID");
        public final static Property ChapterId = new Property(11, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property KnowledgeOpenStatus = new Property(12, String.class, "knowledgeOpenStatus", false, "KNOWLEDGE_OPEN_STATUS");
        public final static Property WeikeId = new Property(13, int.class, "weikeId", false, "WEIKE_ID");
        public final static Property PhaseId = new Property(14, int.class, "phaseId", false, "PHASE_ID");
        public final static Property CategoryId = new Property(15, int.class, "categoryId", false, "CATEGORY_ID");
    }

    public DBCSWeiKeTaskDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKeTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The five TEXT columns may hold NULL; every INTEGER column except _id is NOT NULL and
        // backs a primitive field, so reading those never has to handle NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 1: downloadId
                "\"KNOWLEDGE_ID\" INTEGER NOT NULL ," + // 2: knowledgeId
                "\"TASK_ID\" INTEGER NOT NULL ," + // 3: taskId
                "\"KNOWLEDGE_TITLE\" TEXT ," + // 4: knowledgeTitle
                "\"KNOWLEDGE_HIGH_FREQUENCY\" TEXT ," + // 5: knowledgeHighFrequency
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 6: lessonId
                "\"TASK_TITLE\" TEXT ," + // 7: taskTitle
                "\"COLLECTION\" INTEGER NOT NULL ," + // 8: collection
                "\"TASK_STATUS\" TEXT ," + // 9: taskStatus
                "\"PART_ID\" INTEGER NOT NULL ," + // 10: partId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 11: chapterId
                "\"KNOWLEDGE_OPEN_STATUS\" TEXT ," + // 12: knowledgeOpenStatus
                "\"WEIKE_ID\" INTEGER NOT NULL ," + // 13: weikeId
                "\"PHASE_ID\" INTEGER NOT NULL ," + // 14: phaseId
                "\"CATEGORY_ID\" INTEGER NOT NULL);"); // 15: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is ignored; with false, SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKeTask entity) {
        // Clearing matters because up to six slots (id and the five strings) may be skipped below;
        // without it, a skipped slot could keep a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the next row id through
        // AUTOINCREMENT; a set id is written as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // downloadId is bound as a full long; the int fields below are widened to long by
        // bindLong.
        stmt.bindLong(2, entity.getDownloadId());
        stmt.bindLong(3, entity.getKnowledgeId());
        stmt.bindLong(4, entity.getTaskId());

        String knowledgeTitle = entity.getKnowledgeTitle();
        // Each String is bound only when non-null, so a null field is stored as NULL and
        // readEntity turns it back into null.
        if (knowledgeTitle != null) {
            stmt.bindString(5, knowledgeTitle);
        }

        String knowledgeHighFrequency = entity.getKnowledgeHighFrequency();
        if (knowledgeHighFrequency != null) {
            stmt.bindString(6, knowledgeHighFrequency);
        }
        stmt.bindLong(7, entity.getLessonId());

        String taskTitle = entity.getTaskTitle();
        if (taskTitle != null) {
            stmt.bindString(8, taskTitle);
        }
        stmt.bindLong(9, entity.getCollection());

        String taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindString(10, taskStatus);
        }
        stmt.bindLong(11, entity.getPartId());
        stmt.bindLong(12, entity.getChapterId());

        String knowledgeOpenStatus = entity.getKnowledgeOpenStatus();
        if (knowledgeOpenStatus != null) {
            stmt.bindString(13, knowledgeOpenStatus);
        }
        stmt.bindLong(14, entity.getWeikeId());
        stmt.bindLong(15, entity.getPhaseId());
        stmt.bindLong(16, entity.getCategoryId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKeTask entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same sixteen slots in the same order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDownloadId());
        stmt.bindLong(3, entity.getKnowledgeId());
        stmt.bindLong(4, entity.getTaskId());

        String knowledgeTitle = entity.getKnowledgeTitle();
        if (knowledgeTitle != null) {
            stmt.bindString(5, knowledgeTitle);
        }

        String knowledgeHighFrequency = entity.getKnowledgeHighFrequency();
        if (knowledgeHighFrequency != null) {
            stmt.bindString(6, knowledgeHighFrequency);
        }
        stmt.bindLong(7, entity.getLessonId());

        String taskTitle = entity.getTaskTitle();
        if (taskTitle != null) {
            stmt.bindString(8, taskTitle);
        }
        stmt.bindLong(9, entity.getCollection());

        String taskStatus = entity.getTaskStatus();
        if (taskStatus != null) {
            stmt.bindString(10, taskStatus);
        }
        stmt.bindLong(11, entity.getPartId());
        stmt.bindLong(12, entity.getChapterId());

        String knowledgeOpenStatus = entity.getKnowledgeOpenStatus();
        if (knowledgeOpenStatus != null) {
            stmt.bindString(13, knowledgeOpenStatus);
        }
        stmt.bindLong(14, entity.getWeikeId());
        stmt.bindLong(15, entity.getPhaseId());
        stmt.bindLong(16, entity.getCategoryId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, for example on a row not taken from this
        // table's key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSWeiKeTask readEntity(Cursor cursor, int offset) {
        DBCSWeiKeTask entity = new DBCSWeiKeTask();
        // Building an empty object and passing it to the three-argument overload keeps one column
        // mapping for both new and refreshed instances.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSWeiKeTask entity, int offset) {
        // Column index is offset plus ordinal; for example, with offset 3, categoryId is read from
        // column 18.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // downloadId is read with getLong to match its long field; the other integer columns use
        // getInt.
        entity.setDownloadId(cursor.getLong(offset + 1));
        entity.setKnowledgeId(cursor.getInt(offset + 2));
        entity.setTaskId(cursor.getInt(offset + 3));
        // Each TEXT column is checked for NULL so that a stored NULL becomes null in the object.
        entity.setKnowledgeTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKnowledgeHighFrequency(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLessonId(cursor.getInt(offset + 6));
        entity.setTaskTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCollection(cursor.getInt(offset + 8));
        entity.setTaskStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPartId(cursor.getInt(offset + 10));
        entity.setChapterId(cursor.getInt(offset + 11));
        entity.setKnowledgeOpenStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWeikeId(cursor.getInt(offset + 13));
        entity.setPhaseId(cursor.getInt(offset + 14));
        entity.setCategoryId(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKeTask entity, long rowId) {
        // Writing the row id back makes hasKey true and lets later updates or deletes of this
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSWeiKeTask entity) {
        if (entity != null) {
            // Returns null both for a null entity and for an object that has not been inserted
            // yet.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSWeiKeTask entity) {
        // True only after an insert or a read has set the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the three-argument readEntity refresh an existing instance in place.
        return true;
    }

}
