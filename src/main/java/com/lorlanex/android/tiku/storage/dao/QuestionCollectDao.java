/*
 * Keeps QuestionCollect rows in the QUESTION_COLLECT table through AbstractDao, keyed by the
 * string qId_uId. Each row also stores qId and uId as numbers and a collected flag as INTEGER 0 or
 * 1. bindValues writes entities, and the readEntity overloads and readKey read them back from a
 * cursor offset. Because the key is text, inserts never take their key from SQLite.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.QuestionCollect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "QUESTION_COLLECT".
 */
public class QuestionCollectDao extends AbstractDao<QuestionCollect, String> {

    public static final String TABLENAME = "QUESTION_COLLECT";

    /**
     * Properties of entity QuestionCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a separate String. This DAO never builds it from qId and uId, so it matches
         * them only as far as the caller makes it.
         */
        public final static Property QId_uId = new Property(0, String.class, "qId_uId", true, "Q_ID_U_ID");
        public final static Property QId = new Property(1, Long.class, "qId", false, "Q_ID");
        public final static Property UId = new Property(2, Long.class, "uId", false, "U_ID");
        public final static Property Collected = new Property(3, Boolean.class, "collected", false, "COLLECTED");
    }

    public QuestionCollectDao(DaoConfig config) {
        super(config);
    }

    public QuestionCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_COLLECT\" (" +
                "\"Q_ID_U_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: qId_uId
                "\"Q_ID\" INTEGER ," + // 1: qId
                "\"U_ID\" INTEGER ," + // 2: uId
                "\"COLLECTED\" INTEGER);"); // 3: collected
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_COLLECT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, QuestionCollect entity) {
        // Bindings are cleared because the statement is reused. Each null field below is then
        // stored as NULL.
        stmt.clearBindings();

        String qId_uId = entity.getQId_uId();
        if (qId_uId != null) {
            stmt.bindString(1, qId_uId);
        }

        Long qId = entity.getQId();
        if (qId != null) {
            stmt.bindLong(2, qId);
        }

        Long uId = entity.getUId();
        if (uId != null) {
            stmt.bindLong(3, uId);
        }

        Boolean collected = entity.getCollected();
        if (collected != null) {
            // collected is encoded as 1 for true and 0 for false.
            stmt.bindLong(4, collected ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public QuestionCollect readEntity(Cursor cursor, int offset) {
        // collected is decoded with getShort != 0, so any nonzero value is true and a NULL column
        // gives a null Boolean.
        QuestionCollect entity = new QuestionCollect(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionCollect entity, int offset) {
        entity.setQId_uId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCollected(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(QuestionCollect entity, long rowId) {
        // The row id from SQLite is not the key and is discarded. The key the entity already has
        // is returned unchanged.
        return entity.getQId_uId();
    }

    @Override
    public String getKey(QuestionCollect entity) {
        if (entity != null) {
            return entity.getQId_uId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets a refresh reload an existing instance in place via the
        // three-argument readEntity.
        return true;
    }

}
