/*
 * Maps Chapter objects to the sixteen-column CHAPTER table for greenDAO. Writes go through
 * bindValues, which binds each non-null field at its position and leaves null fields as SQL NULL.
 * Reads go through readKey and the two readEntity methods, which walk the same positions from a
 * cursor offset. Every column is nullable, but both read paths turn a NULL SORT into 0. After an
 * insert the generated rowid is copied back into the entity as its id, so getKey reports it from
 * then on.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.Chapter;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER".
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 15 are the column positions used by createTable, by bindValues (plus
         * one) and by both readEntity methods, so adding a field means updating all four in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Parent_id = new Property(2, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Book_id = new Property(3, Long.class, "book_id", false, "BOOK_ID");
        /**
         * Sort is declared Integer, yet both readEntity methods turn a NULL SORT into 0 rather
         * than null.
         */
        public final static Property Sort = new Property(4, Integer.class, "sort", false, "SORT");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Create_by = new Property(6, String.class, "create_by", false, "CREATE_BY");
        /**
         * The create and update dates are plain TEXT columns holding whatever string the entity
         * carries; no parsing or format check happens in this DAO.
         */
        public final static Property Create_date = new Property(7, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_by = new Property(8, String.class, "update_by", false, "UPDATE_BY");
        public final static Property Update_date = new Property(9, String.class, "update_date", false, "UPDATE_DATE");
        /**
         * The four counters are independent INTEGER columns; nothing in this DAO derives
         * right_percent from the totals or keeps them consistent.
         */
        public final static Property Question_total = new Property(10, Integer.class, "question_total", false, "QUESTION_TOTAL");
        public final static Property Done_total = new Property(11, Integer.class, "done_total", false, "DONE_TOTAL");
        public final static Property Err_total = new Property(12, Integer.class, "err_total", false, "ERR_TOTAL");
        public final static Property Right_percent = new Property(13, Integer.class, "right_percent", false, "RIGHT_PERCENT");
        /**
         * BoxIdString and KnowledgeIdString are stored as opaque TEXT; any splitting into separate
         * ids is left to the callers.
         */
        public final static Property BoxIdString = new Property(14, String.class, "boxIdString", false, "BOX_ID_STRING");
        public final static Property KnowledgeIdString = new Property(15, String.class, "knowledgeIdString", false, "KNOWLEDGE_ID_STRING");
    }

    public ChapterDao(DaoConfig config) {
        super(config);
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a repeated call on an existing table either
        // succeeds silently or throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Properties ordinals; no column is NOT NULL, and ID as
        // INTEGER PRIMARY KEY is filled from the rowid when left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"PARENT_ID\" INTEGER ," + // 2: parent_id
                "\"BOOK_ID\" INTEGER ," + // 3: book_id
                "\"SORT\" INTEGER ," + // 4: sort
                "\"DESCRIPTION\" TEXT ," + // 5: description
                "\"CREATE_BY\" TEXT ," + // 6: create_by
                "\"CREATE_DATE\" TEXT ," + // 7: create_date
                "\"UPDATE_BY\" TEXT ," + // 8: update_by
                "\"UPDATE_DATE\" TEXT ," + // 9: update_date
                "\"QUESTION_TOTAL\" INTEGER ," + // 10: question_total
                "\"DONE_TOTAL\" INTEGER ," + // 11: done_total
                "\"ERR_TOTAL\" INTEGER ," + // 12: err_total
                "\"RIGHT_PERCENT\" INTEGER ," + // 13: right_percent
                "\"BOX_ID_STRING\" TEXT ," + // 14: boxIdString
                "\"KNOWLEDGE_ID_STRING\" TEXT);"); // 15: knowledgeIdString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Clearing is required because the statement is reused and null fields below are skipped,
        // which would otherwise keep the previous entity's value at that index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Id is bound only when set, so a new Chapter with a null id lets SQLite choose the
            // key, which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(3, parent_id);
        }

        Long book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindLong(4, book_id);
        }

        Integer sort = entity.getSort();
        if (sort != null) {
            // A null sort is left unbound and stored as NULL, yet reading it back yields 0, so a
            // round trip turns null into 0.
            stmt.bindLong(5, sort);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        String create_by = entity.getCreate_by();
        if (create_by != null) {
            stmt.bindString(7, create_by);
        }

        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(8, create_date);
        }

        String update_by = entity.getUpdate_by();
        if (update_by != null) {
            stmt.bindString(9, update_by);
        }

        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(10, update_date);
        }

        Integer question_total = entity.getQuestion_total();
        if (question_total != null) {
            stmt.bindLong(11, question_total);
        }

        Integer done_total = entity.getDone_total();
        if (done_total != null) {
            stmt.bindLong(12, done_total);
        }

        Integer err_total = entity.getErr_total();
        if (err_total != null) {
            stmt.bindLong(13, err_total);
        }

        Integer right_percent = entity.getRight_percent();
        if (right_percent != null) {
            stmt.bindLong(14, right_percent);
        }

        String boxIdString = entity.getBoxIdString();
        if (boxIdString != null) {
            stmt.bindString(15, boxIdString);
        }

        String knowledgeIdString = entity.getKnowledgeIdString();
        if (knowledgeIdString != null) {
            // Index 16 is the last parameter, ordinal 15 plus one.
            stmt.bindString(16, knowledgeIdString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the ID column at offset is read, which gives the key without building the whole
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor in ordinal order; offset + 4 uses 0 for NULL,
        // unlike every other nullable column.
        Chapter entity = new Chapter(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Overwrites all sixteen fields of an existing instance from the row, for reloading an
        // entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBook_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Same 0 default for a NULL SORT as in the constructor path, so both ways of reading
        // agree.
        entity.setSort(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_by(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_date(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_by(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_date(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQuestion_total(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDone_total(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setErr_total(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRight_percent(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setBoxIdString(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setKnowledgeIdString(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Copies the generated rowid into the entity so it holds its key after insert; a row
        // inserted with a null id and given rowid 12 leaves the entity with id 12 and returns 12L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        // A null entity yields a null key rather than an exception, and an unsaved Chapter with no
        // id also yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing instances through the three-argument
        // readEntity.
        return true;
    }

}
