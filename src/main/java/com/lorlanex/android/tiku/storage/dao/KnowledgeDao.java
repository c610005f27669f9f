/*
 * Maps Knowledge objects to rows of the KNOWLEDGE table for greenDAO: createTable and dropTable
 * manage the table, bindValues copies an entity's fifteen fields into an insert or update
 * statement, and the two readEntity methods turn a cursor row back into an entity. The Properties
 * ordinals, the column order in CREATE TABLE, the bind indices and the cursor offsets all follow
 * one sequence, so adding or reordering a column means changing all four together. A null id on
 * insert lets SQLite choose the key, which updateKeyAfterInsert writes back to the entity.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.Knowledge;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "KNOWLEDGE".
*/
public class KnowledgeDao extends AbstractDao<Knowledge, Long> {

    /**
     * greenDAO reads this constant for the SQL it builds, while createTable and dropTable spell
     * the same name in their own SQL, so a rename has to touch both.
     */
    public static final String TABLENAME = "KNOWLEDGE";

    /**
     * Properties of entity Knowledge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column's position within this entity's cursor columns and one less than
         * its bind index; true marks ID as the primary key, and the last argument is the SQL
         * column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ParentIds = new Property(2, String.class, "parentIds", false, "PARENT_IDS");
        public final static Property FirstCategory = new Property(3, Integer.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategory = new Property(4, Integer.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property CategoryId = new Property(5, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Klevel = new Property(6, Integer.class, "klevel", false, "KLEVEL");
        public final static Property Frequency = new Property(7, Integer.class, "frequency", false, "FREQUENCY");
        public final static Property State = new Property(8, Integer.class, "state", false, "STATE");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        /**
         * ERROR_TOTAL here and ERR_TOTAL at ordinal 13 are two separate columns, each bound and
         * read on its own.
         */
        public final static Property Error_total = new Property(10, Integer.class, "error_total", false, "ERROR_TOTAL");
        public final static Property Done_total = new Property(11, Integer.class, "done_total", false, "DONE_TOTAL");
        public final static Property Question_total = new Property(12, Integer.class, "question_total", false, "QUESTION_TOTAL");
        public final static Property Err_total = new Property(13, Integer.class, "err_total", false, "ERR_TOTAL");
        public final static Property Right_percent = new Property(14, Integer.class, "right_percent", false, "RIGHT_PERCENT");
    }


    public KnowledgeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form, passing its cloned config that already carries the session's
     * identity scope.
     */
    public KnowledgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so inserting NULL for ID lets
        // SQLite pick the next key; every other column is nullable and has no default.
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PARENT_IDS\" TEXT," + // 2: parentIds
                "\"FIRST_CATEGORY\" INTEGER," + // 3: firstCategory
                "\"SECOND_CATEGORY\" INTEGER," + // 4: secondCategory
                "\"CATEGORY_ID\" INTEGER," + // 5: categoryId
                "\"KLEVEL\" INTEGER," + // 6: klevel
                "\"FREQUENCY\" INTEGER," + // 7: frequency
                "\"STATE\" INTEGER," + // 8: state
                "\"REMARK\" TEXT," + // 9: remark
                "\"ERROR_TOTAL\" INTEGER," + // 10: error_total
                "\"DONE_TOTAL\" INTEGER," + // 11: done_total
                "\"QUESTION_TOTAL\" INTEGER," + // 12: question_total
                "\"ERR_TOTAL\" INTEGER," + // 13: err_total
                "\"RIGHT_PERCENT\" INTEGER);"); // 14: right_percent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false yields a plain DROP TABLE, which fails when the table is missing; true
        // turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KNOWLEDGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Knowledge entity) {
        // The compiled statement is reused across rows, so old values are cleared first; null
        // fields are skipped below rather than bound as NULL, so without this a field null now
        // would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one more than the property ordinal (id ordinal 0 binds
            // at 1, name ordinal 1 binds at 2); an unbound id goes in as NULL and SQLite assigns
            // the key.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(3, parentIds);
        }
 
        Integer firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            // Integer fields are widened to long for bindLong; the column is INTEGER either way.
            stmt.bindLong(4, firstCategory);
        }
 
        Integer secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindLong(5, secondCategory);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(6, categoryId);
        }
 
        Integer klevel = entity.getKlevel();
        if (klevel != null) {
            stmt.bindLong(7, klevel);
        }
 
        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(8, frequency);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(9, state);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        Integer error_total = entity.getError_total();
        if (error_total != null) {
            stmt.bindLong(11, error_total);
        }
 
        Integer done_total = entity.getDone_total();
        if (done_total != null) {
            stmt.bindLong(12, done_total);
        }
 
        Integer question_total = entity.getQuestion_total();
        if (question_total != null) {
            stmt.bindLong(13, question_total);
        }
 
        Integer err_total = entity.getErr_total();
        if (err_total != null) {
            stmt.bindLong(14, err_total);
        }
 
        Integer right_percent = entity.getRight_percent();
        if (right_percent != null) {
            stmt.bindLong(15, right_percent);
        }
    }

    @Override
    public Long getKey(Knowledge entity) {
        // Gives null both for a null entity and for one never inserted, since an unsaved Knowledge
        // carries a null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns at the given offset, keeping NULL
        // as null instead of reading it as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Knowledge readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code serves rows
        // that carry other columns too: with offset 3, id comes from column 3 and right_percent
        // from column 17. Each isNull check maps SQL NULL to Java null rather than relying on what
        // getInt or getLong return for NULL.
        Knowledge entity = new Knowledge(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentIds
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // firstCategory
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // secondCategory
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // categoryId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // klevel
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // frequency
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // error_total
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // done_total
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // question_total
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // err_total
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // right_percent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Knowledge entity, int offset) {
        // Overwrites every field of an existing entity, setting a field to null where its column
        // is NULL, so no earlier value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstCategory(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSecondCategory(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCategoryId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setKlevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFrequency(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setError_total(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDone_total(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setQuestion_total(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setErr_total(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setRight_percent(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Knowledge entity, long rowId) {
        // After an insert, copies the rowid SQLite assigned into the entity's id, so getKey and
        // later updates use the stored key; the same value is returned as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
}
