/*
 * Persists PraticeTotal records in the PRATICE_TOTAL table through AbstractDao, with a Long key
 * held in user_id_and_box_id. Besides that key, each row carries box_id, user_id, exercised_day,
 * pro_exercised_time and two text columns, total_answer and total_wrong. The base class calls
 * bindValues to write an entity and readEntity or readKey to read cursor rows starting at a given
 * offset. It calls updateKeyAfterInsert after an insert. All of these rely on the seven-column
 * order that Properties and createTable declare.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.PraticeTotal;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PRATICE_TOTAL".
 */
public class PraticeTotalDao extends AbstractDao<PraticeTotal, Long> {

    public static final String TABLENAME = "PRATICE_TOTAL";

    /**
     * Properties of entity PraticeTotal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key has its own column. Nothing in this DAO computes it from box_id or user_id: it
         * comes from the entity or, when null on insert, from SQLite.
         */
        public final static Property User_id_and_box_id = new Property(0, Long.class, "user_id_and_box_id", true, "USER_ID_AND_BOX_ID");
        /**
         * box_id and exercised_day are Integer fields, while user_id and pro_exercised_time are
         * Long. All four map to SQLite INTEGER, so the Java type matters only when reading back
         * with getInt or getLong.
         */
        public final static Property Box_id = new Property(1, Integer.class, "box_id", false, "BOX_ID");
        public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public final static Property Exercised_day = new Property(3, Integer.class, "exercised_day", false, "EXERCISED_DAY");
        public final static Property Pro_exercised_time = new Property(4, Long.class, "pro_exercised_time", false, "PRO_EXERCISED_TIME");
        public final static Property Total_answer = new Property(5, String.class, "total_answer", false, "TOTAL_ANSWER");
        public final static Property Total_wrong = new Property(6, String.class, "total_wrong", false, "TOTAL_WRONG");
    }

    public PraticeTotalDao(DaoConfig config) {
        super(config);
    }

    public PraticeTotalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRATICE_TOTAL\" (" +
                "\"USER_ID_AND_BOX_ID\" INTEGER PRIMARY KEY ," + // 0: user_id_and_box_id
                "\"BOX_ID\" INTEGER ," + // 1: box_id
                "\"USER_ID\" INTEGER ," + // 2: user_id
                "\"EXERCISED_DAY\" INTEGER ," + // 3: exercised_day
                "\"PRO_EXERCISED_TIME\" INTEGER ," + // 4: pro_exercised_time
                "\"TOTAL_ANSWER\" TEXT ," + // 5: total_answer
                "\"TOTAL_WRONG\" TEXT);"); // 6: total_wrong
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRATICE_TOTAL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PraticeTotal entity) {
        // Clearing the reused statement makes each null field below reach SQLite as NULL instead
        // of a value left from an earlier entity.
        stmt.clearBindings();

        Long user_id_and_box_id = entity.getUser_id_and_box_id();
        if (user_id_and_box_id != null) {
            stmt.bindLong(1, user_id_and_box_id);
        }

        Integer box_id = entity.getBox_id();
        if (box_id != null) {
            stmt.bindLong(2, box_id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }

        Integer exercised_day = entity.getExercised_day();
        if (exercised_day != null) {
            stmt.bindLong(4, exercised_day);
        }

        Long pro_exercised_time = entity.getPro_exercised_time();
        if (pro_exercised_time != null) {
            stmt.bindLong(5, pro_exercised_time);
        }

        String total_answer = entity.getTotal_answer();
        if (total_answer != null) {
            // The two TEXT columns are bound as whole strings, and this DAO places no format on
            // their content.
            stmt.bindString(6, total_answer);
        }

        String total_wrong = entity.getTotal_wrong();
        if (total_wrong != null) {
            stmt.bindString(7, total_wrong);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PraticeTotal readEntity(Cursor cursor, int offset) {
        // The five-argument constructor covers columns 0 to 4. The two text columns at offsets 5
        // and 6 are filled by setters after construction.
        PraticeTotal entity = new PraticeTotal(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4)
        );
        entity.setTotal_answer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotal_wrong(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PraticeTotal entity, int offset) {
        entity.setUser_id_and_box_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBox_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExercised_day(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPro_exercised_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTotal_answer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotal_wrong(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(PraticeTotal entity, long rowId) {
        // The rowid SQLite returns is the key value, so it is copied into the entity. An insert
        // with a null key assigned row 3 makes getUser_id_and_box_id() return 3.
        entity.setUser_id_and_box_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PraticeTotal entity) {
        if (entity != null) {
            return entity.getUser_id_and_box_id();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing instance in place through the
        // three-argument readEntity.
        return true;
    }

}
