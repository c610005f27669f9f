/*
 * Maps DBHomework objects to the DBHOMEWORK table through greenDAO's AbstractDao, using the
 * nullable Long id in _id as the key. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity into an insert or update statement, and readKey and
 * readEntity rebuild it from a cursor row. Column n of Properties is bound at index n+1 and read
 * at cursor position offset+n. The Properties list, the CREATE TABLE columns and both mapping
 * directions must therefore keep the same order. After an insert, updateKeyAfterInsert stores the
 * new row id on the entity.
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
 * DAO for table "DBHOMEWORK".
 */
public class DBHomeworkDao extends AbstractDao<DBHomework, Long> {

    public static final String TABLENAME = "DBHOMEWORK";

    /**
     * Properties of entity DBHomework.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals double as cursor positions after offset; Id, the only primary key, sits at 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        /**
         * HomeworkId is a Long, the only nullable numeric column besides Id.
         */
        public final static Property HomeworkId = new Property(2, Long.class, "homeworkId", false, "HOMEWORK_ID");
        public final static Property LessonId = new Property(3, long.class, "lessonId", false, "LESSON_ID");
        public final static Property QId = new Property(4, long.class, "qId", false, "Q_ID");
        public final static Property Tid = new Property(5, long.class, "tid", false, "TID");
        public final static Property Seq = new Property(6, String.class, "seq", false, "SEQ");
        public final static Property Qtype = new Property(7, int.class, "qtype", false, "QTYPE");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property ContentHtml = new Property(9, String.class, "contentHtml", false, "CONTENT_HTML");
        public final static Property AnswerOption = new Property(10, String.class, "answerOption", false, "ANSWER_OPTION");
        public final static Property AnalysisText = new Property(11, String.class, "analysisText", false, "ANALYSIS_TEXT");
        public final static Property AnalysisHtml = new Property(12, String.class, "analysisHtml", false, "ANALYSIS_HTML");
        public final static Property AnswerJson = new Property(13, String.class, "answerJson", false, "ANSWER_JSON");
        public final static Property AnswerDetailJson = new Property(14, String.class, "answerDetailJson", false, "ANSWER_DETAIL_JSON");
    }

    /**
     * Constructor for use without a session; the next one also ties the DAO to a DaoSession.
     */
    public DBHomeworkDao(DaoConfig config) {
        super(config);
    }

    public DBHomeworkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeat call into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The nullable columns are exactly those backed by Long or String fields; the NOT NULL
        // ones map to primitives that bindValues always binds. AUTOINCREMENT keeps SQLite from
        // reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOMEWORK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" INTEGER NOT NULL ," +
                "\"HOMEWORK_ID\" INTEGER ," +
                "\"LESSON_ID\" INTEGER NOT NULL ," +
                "\"Q_ID\" INTEGER NOT NULL ," +
                "\"TID\" INTEGER NOT NULL ," +
                "\"SEQ\" TEXT ," +
                "\"QTYPE\" INTEGER NOT NULL ," +
                "\"CONTENT\" TEXT ," +
                "\"CONTENT_HTML\" TEXT ," +
                "\"ANSWER_OPTION\" TEXT ," +
                "\"ANALYSIS_TEXT\" TEXT ," +
                "\"ANALYSIS_HTML\" TEXT ," +
                "\"ANSWER_JSON\" TEXT ," +
                "\"ANSWER_DETAIL_JSON\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOMEWORK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHomework entity) {
        // Cleared first because the statement can be reused. Any field skipped below as null then
        // stays NULL instead of keeping the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        Long homeworkId = entity.getHomeworkId();
        // Example: a null homeworkId leaves index 3 NULL; a homeworkId of 12 binds 12.
        if (homeworkId != null) {
            stmt.bindLong(3, homeworkId);
        }
        stmt.bindLong(4, entity.getLessonId());
        // Q_ID and TID take the qId and tid longs at indices 5 and 6, ordinal plus one.
        stmt.bindLong(5, entity.getQId());
        stmt.bindLong(6, entity.getTid());
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(7, seq);
        }
        stmt.bindLong(8, entity.getQtype());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        String contentHtml = entity.getContentHtml();
        if (contentHtml != null) {
            stmt.bindString(10, contentHtml);
        }
        String answerOption = entity.getAnswerOption();
        if (answerOption != null) {
            stmt.bindString(11, answerOption);
        }
        String analysisText = entity.getAnalysisText();
        if (analysisText != null) {
            stmt.bindString(12, analysisText);
        }
        String analysisHtml = entity.getAnalysisHtml();
        if (analysisHtml != null) {
            stmt.bindString(13, analysisHtml);
        }
        String answerJson = entity.getAnswerJson();
        if (answerJson != null) {
            stmt.bindString(14, answerJson);
        }
        String answerDetailJson = entity.getAnswerDetailJson();
        if (answerDetailJson != null) {
            stmt.bindString(15, answerDetailJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHomework entity) {
        // Same mapping for a raw SQLiteStatement; change both overloads together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        Long homeworkId = entity.getHomeworkId();
        if (homeworkId != null) {
            stmt.bindLong(3, homeworkId);
        }
        stmt.bindLong(4, entity.getLessonId());
        stmt.bindLong(5, entity.getQId());
        stmt.bindLong(6, entity.getTid());
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(7, seq);
        }
        stmt.bindLong(8, entity.getQtype());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        String contentHtml = entity.getContentHtml();
        if (contentHtml != null) {
            stmt.bindString(10, contentHtml);
        }
        String answerOption = entity.getAnswerOption();
        if (answerOption != null) {
            stmt.bindString(11, answerOption);
        }
        String analysisText = entity.getAnalysisText();
        if (analysisText != null) {
            stmt.bindString(12, analysisText);
        }
        String analysisHtml = entity.getAnalysisHtml();
        if (analysisHtml != null) {
            stmt.bindString(13, analysisHtml);
        }
        String answerJson = entity.getAnswerJson();
        if (answerJson != null) {
            stmt.bindString(14, answerJson);
        }
        String answerDetailJson = entity.getAnswerDetailJson();
        if (answerDetailJson != null) {
            stmt.bindString(15, answerDetailJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset+0; with offset 0 that is the first cursor column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBHomework readEntity(Cursor cursor, int offset) {
        // Delegates to the in-place overload so the mapping lives in one place.
        DBHomework entity = new DBHomework();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBHomework entity, int offset) {
        // NULL checks guard only the boxed and String fields; the primitives are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        // A NULL homeworkId comes back as null, not as 0.
        entity.setHomeworkId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLessonId(cursor.getLong(offset + 3));
        entity.setQId(cursor.getLong(offset + 4));
        entity.setTid(cursor.getLong(offset + 5));
        entity.setSeq(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQtype(cursor.getInt(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentHtml(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAnswerOption(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnalysisText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnalysisHtml(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAnswerJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAnswerDetailJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBHomework entity, long rowId) {
        // Here the SQLite row id equals _id, since _id is an INTEGER PRIMARY KEY. The entity can
        // therefore be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBHomework entity) {
        // Tolerates a null entity; hasKey below does not.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DBHomework entity) {
        // false means the entity has no id yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true means entities are mutable, which the in-place readEntity and updateKeyAfterInsert
        // need.
        return true;
    }
}
