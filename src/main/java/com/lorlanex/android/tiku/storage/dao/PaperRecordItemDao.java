/*
 * Stores PaperRecordItem entities, each row holding a paper id, type, update time, box, user and
 * paper name, keyed by a Long userAnsId that SQLite assigns when it is null. Columns 0 to 6 are
 * userAnsId, paperId, paper_type, updateTime, box_id, user_id and paperName. bindValues writes
 * them to positions 1 to 7 in that order, and the setter-based readEntity reads them back in the
 * same order. The constructor-based readEntity passes the same columns in a different order, which
 * ties that method to the entity constructor.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.PaperRecordItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PAPER_RECORD_ITEM".
 */
public class PaperRecordItemDao extends AbstractDao<PaperRecordItem, Long> {

    public static final String TABLENAME = "PAPER_RECORD_ITEM";

    /**
     * Properties of entity PaperRecordItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is userAnsId rather than an id field, so getKey and
         * updateKeyAfterInsert go through the userAnsId accessors.
         */
        public final static Property UserAnsId = new Property(0, Long.class, "userAnsId", true, "USER_ANS_ID");
        public final static Property PaperId = new Property(1, String.class, "paperId", false, "PAPER_ID");
        public final static Property Paper_type = new Property(2, Integer.class, "paper_type", false, "PAPER_TYPE");
        public final static Property UpdateTime = new Property(3, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Box_id = new Property(4, String.class, "box_id", false, "BOX_ID");
        public final static Property User_id = new Property(5, String.class, "user_id", false, "USER_ID");
        public final static Property PaperName = new Property(6, String.class, "paperName", false, "PAPER_NAME");
    }

    public PaperRecordItemDao(DaoConfig config) {
        super(config);
    }

    public PaperRecordItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ANS_ID INTEGER PRIMARY KEY is the rowid alias, so a null userAnsId receives the
        // next row id on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_RECORD_ITEM\" (" +
                "\"USER_ANS_ID\" INTEGER PRIMARY KEY ," + // 0: userAnsId
                "\"PAPER_ID\" TEXT ," + // 1: paperId
                "\"PAPER_TYPE\" INTEGER ," + // 2: paper_type
                "\"UPDATE_TIME\" INTEGER ," + // 3: updateTime
                "\"BOX_ID\" TEXT ," + // 4: box_id
                "\"USER_ID\" TEXT ," + // 5: user_id
                "\"PAPER_NAME\" TEXT);"); // 6: paperName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER_RECORD_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PaperRecordItem entity) {
        // Clearing first makes each skipped null field go in as SQL NULL, rather than a value left
        // from the previous entity on this reused statement.
        stmt.clearBindings();

        Long userAnsId = entity.getUserAnsId();
        if (userAnsId != null) {
            stmt.bindLong(1, userAnsId);
        }

        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(2, paperId);
        }

        Integer paper_type = entity.getPaper_type();
        if (paper_type != null) {
            // The Integer paper_type is widened to long for binding; for example, type 2 binds as
            // 2L.
            stmt.bindLong(3, paper_type);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }

        String box_id = entity.getBox_id();
        if (box_id != null) {
            stmt.bindString(5, box_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(6, user_id);
        }

        String paperName = entity.getPaperName();
        if (paperName != null) {
            stmt.bindString(7, paperName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PaperRecordItem readEntity(Cursor cursor, int offset) {
        // Arguments go in column order 6, 3, 1, 2, 5, 4, 0, so the constructor must take
        // paperName, updateTime, paperId, paper_type, user_id, box_id and userAnsId in that order.
        // Since several of these are Strings, a mismatch would swap values silently instead of
        // failing to compile.
        PaperRecordItem entity = new PaperRecordItem(
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaperRecordItem entity, int offset) {
        // This overload uses named setters, so it does not depend on the constructor's parameter
        // order.
        entity.setUserAnsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPaperId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPaper_type(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBox_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPaperName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(PaperRecordItem entity, long rowId) {
        // Example: inserting a record with userAnsId null that is stored at row id 15 sets
        // userAnsId to 15.
        entity.setUserAnsId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PaperRecordItem entity) {
        if (entity != null) {
            return entity.getUserAnsId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
