package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBHOMEWORK".
 */
public class DBHomeworkDao extends AbstractDao<DBHomework, Long> {

    public static final String TABLENAME = "DBHOMEWORK";

    /**
     * Properties of entity DBHomework.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonId = new Property(1, int.class, "lessonId", false, "LESSON_ID");
        public final static Property Tid = new Property(2, int.class, "tid", false, "TID");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property AnswerDetailJson = new Property(4, String.class, "answerDetailJson", false, "ANSWER_DETAIL_JSON");
        public final static Property AnswerJson = new Property(5, String.class, "answerJson", false, "ANSWER_JSON");
    }

    public DBHomeworkDao(DaoConfig config) {
        super(config);
    }

    public DBHomeworkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOMEWORK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 1: lessonId
                "\"TID\" INTEGER NOT NULL ," + // 2: tid
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"ANSWER_DETAIL_JSON\" TEXT ," + // 4: answerDetailJson
                "\"ANSWER_JSON\" TEXT);"); // 5: answerJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOMEWORK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHomework entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getTid());
        stmt.bindLong(4, entity.getUserId());

        String answerDetailJson = entity.getAnswerDetailJson();
        if (answerDetailJson != null) {
            stmt.bindString(5, answerDetailJson);
        }

        String answerJson = entity.getAnswerJson();
        if (answerJson != null) {
            stmt.bindString(6, answerJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHomework entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getTid());
        stmt.bindLong(4, entity.getUserId());

        String answerDetailJson = entity.getAnswerDetailJson();
        if (answerDetailJson != null) {
            stmt.bindString(5, answerDetailJson);
        }

        String answerJson = entity.getAnswerJson();
        if (answerJson != null) {
            stmt.bindString(6, answerJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBHomework readEntity(Cursor cursor, int offset) {
        DBHomework entity = new DBHomework();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBHomework entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.getInt(offset + 1));
        entity.setTid(cursor.getInt(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setAnswerDetailJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswerJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBHomework entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBHomework entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBHomework entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
