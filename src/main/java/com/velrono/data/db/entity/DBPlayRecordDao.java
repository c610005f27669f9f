/*
 * Maps DBPlayRecord objects to the SQLite table DBPLAY_RECORD as a greenDAO AbstractDao keyed by
 * the Long id. Properties, createTable, both bindValues overloads and both readEntity overloads
 * share one column order, from ordinal 0 (_id) to 12 (LIVE_PRODUCT_ID). Writes bind field N to
 * parameter N+1, and reads take column offset+N. Adding or moving a column means changing all of
 * them together, along with the DBPlayRecord constructor argument order. The nullable columns are
 * exactly id and the four String fields; every primitive field is NOT NULL.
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
 * DAO for table "DBPLAY_RECORD".
*/
public class DBPlayRecordDao extends AbstractDao<DBPlayRecord, Long> {

    public static final String TABLENAME = "DBPLAY_RECORD";

    /**
     * Properties of entity DBPlayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. Only Id is the key, and it uses the column name _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lid = new Property(1, int.class, "lid", false, "LID");
        public final static Property Cid = new Property(2, int.class, "cid", false, "CID");
        public final static Property Eid = new Property(3, int.class, "eid", false, "EID");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property Position = new Property(5, long.class, "position", false, "POSITION");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property SubjectName = new Property(7, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property CourseName = new Property(8, String.class, "courseName", false, "COURSE_NAME");
        public final static Property WatchTime = new Property(9, long.class, "watchTime", false, "WATCH_TIME");
        public final static Property WatchType = new Property(10, int.class, "watchType", false, "WATCH_TYPE");
        public final static Property GoodsId = new Property(11, int.class, "goodsId", false, "GOODS_ID");
        public final static Property LiveProductId = new Property(12, int.class, "liveProductId", false, "LIVE_PRODUCT_ID");
    }


    public DBPlayRecordDao(DaoConfig config) {
        super(config);
    }
    
    public DBPlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DBPLAY_RECORD",
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the rowids of deleted rows, so an id once given
        // out never goes to a later record.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPLAY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LID\" INTEGER NOT NULL ," + // 1: lid
                "\"CID\" INTEGER NOT NULL ," + // 2: cid
                "\"EID\" INTEGER NOT NULL ," + // 3: eid
                "\"USER_ID\" TEXT," + // 4: userId
                "\"POSITION\" INTEGER NOT NULL ," + // 5: position
                "\"NAME\" TEXT," + // 6: name
                "\"SUBJECT_NAME\" TEXT," + // 7: subjectName
                "\"COURSE_NAME\" TEXT," + // 8: courseName
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 9: watchTime
                "\"WATCH_TYPE\" INTEGER NOT NULL ," + // 10: watchType
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 11: goodsId
                "\"LIVE_PRODUCT_ID\" INTEGER NOT NULL );"); // 12: liveProductId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this yields DROP TABLE IF EXISTS "DBPLAY_RECORD". With false, dropping
        // a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBPlayRecord entity) {
        // Clearing first matters because the statement is reused. A null id or null String field
        // is skipped below, and without the clear the value bound for the previous entity would
        // stay in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Binding indexes are 1-based, one above the property ordinal. A null id stays NULL,
            // so SQLite picks the rowid on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLid());
        stmt.bindLong(3, entity.getCid());
        stmt.bindLong(4, entity.getEid());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getPosition());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(8, subjectName);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }
        stmt.bindLong(10, entity.getWatchTime());
        stmt.bindLong(11, entity.getWatchType());
        stmt.bindLong(12, entity.getGoodsId());
        stmt.bindLong(13, entity.getLiveProductId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBPlayRecord entity) {
        // Follows the same binding sequence as the DatabaseStatement overload, but on the raw
        // Android SQLiteStatement. The two must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLid());
        stmt.bindLong(3, entity.getCid());
        stmt.bindLong(4, entity.getEid());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getPosition());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(8, subjectName);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(9, courseName);
        }
        stmt.bindLong(10, entity.getWatchTime());
        stmt.bindLong(11, entity.getWatchType());
        stmt.bindLong(12, entity.getGoodsId());
        stmt.bindLong(13, entity.getLiveProductId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL, otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBPlayRecord readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the same mapping
        // works when the columns do not start at 0. Only the nullable columns are checked with
        // isNull; the others rely on the NOT NULL schema.
        DBPlayRecord entity = new DBPlayRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // lid
            cursor.getInt(offset + 2), // cid
            cursor.getInt(offset + 3), // eid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.getLong(offset + 5), // position
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subjectName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // courseName
            cursor.getLong(offset + 9), // watchTime
            cursor.getInt(offset + 10), // watchType
            cursor.getInt(offset + 11), // goodsId
            cursor.getInt(offset + 12) // liveProductId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBPlayRecord entity, int offset) {
        // Uses the same column mapping as the overload above, but writes through setters into an
        // existing object, so callers keep the same instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLid(cursor.getInt(offset + 1));
        entity.setCid(cursor.getInt(offset + 2));
        entity.setEid(cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPosition(cursor.getLong(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubjectName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWatchTime(cursor.getLong(offset + 9));
        entity.setWatchType(cursor.getInt(offset + 10));
        entity.setGoodsId(cursor.getInt(offset + 11));
        entity.setLiveProductId(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBPlayRecord entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the SQLite rowid returned by the insert is the _id
        // value. It is copied into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBPlayRecord entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBPlayRecord entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert. entity must be
        // non-null here because it is dereferenced without a check.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. DBPlayRecord has a setter for every column, which the in-place readEntity
        // overload uses to overwrite an existing object.
        return true;
    }
    
}
