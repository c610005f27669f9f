/*
 * Maps DBCSWeiKePart objects to and from the eleven-column DBCSWEI_KE_PART table through
 * greenDAO's AbstractDao. createTable and dropTable manage the table. bindValues writes fields
 * into statement slots 1 to 11, and readEntity reads cursor columns from an offset back into an
 * object. Both follow the ordinal order in Properties. updateKeyAfterInsert puts the row id SQLite
 * assigned on the object so that getKey and hasKey see it. Any column change must be made in
 * Properties, createTable, both bindValues overloads and readEntity together.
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
 * DAO for table "DBCSWEI_KE_PART".
 */
public class DBCSWeiKePartDao extends AbstractDao<DBCSWeiKePart, Long> {

    public static final String TABLENAME = "DBCSWEI_KE_PART";

    /**
     * Properties of entity DBCSWeiKePart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal gives the read offset, and ordinal plus one gives the bind index; for example,
         * PaperStatus has ordinal 7, so it is read from offset + 7 and bound at slot 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PartId = new Property(1, int.class, "partId", false, "PART_ID");
        public final static Property ChapterId = new Property(2, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Count = new Property(4, int.class, "count", false, "COUNT");
        public final static Property Complete = new Property(5, int.class, "complete", false, "COMPLETE");
        public final static Property PaperNum = new Property(6, int.class, "paperNum", false, "PAPER_NUM");
        public final static Property PaperStatus = new Property(7, String.class, "paperStatus", false, "PAPER_STATUS");
        public final static Property IsFinished = new Property(8, int.class, "isFinished", false, "IS_FINISHED");
        public final static Property Order = new Property(9, int.class, "order", false, "ORDER");
        public final static Property WeikeId = new Property(10, int.class, "weikeId", false, "WEIKE_ID");
    }

    public DBCSWeiKePartDao(DaoConfig config) {
        super(config);
    }

    public DBCSWeiKePartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting every identifier lets the ORDER column share its name with an SQL keyword; TITLE
        // and PAPER_STATUS are the only columns that may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSWEI_KE_PART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PART_ID\" INTEGER NOT NULL ," + // 1: partId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 2: chapterId
                "\"TITLE\" TEXT ," + // 3: title
                "\"COUNT\" INTEGER NOT NULL ," + // 4: count
                "\"COMPLETE\" INTEGER NOT NULL ," + // 5: complete
                "\"PAPER_NUM\" INTEGER NOT NULL ," + // 6: paperNum
                "\"PAPER_STATUS\" TEXT ," + // 7: paperStatus
                "\"IS_FINISHED\" INTEGER NOT NULL ," + // 8: isFinished
                "\"ORDER\" INTEGER NOT NULL ," + // 9: order
                "\"WEIKE_ID\" INTEGER NOT NULL);"); // 10: weikeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing; with false, SQLite
        // reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSWEI_KE_PART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSWeiKePart entity) {
        // Clearing makes skipped slots (id, title, paperStatus) hold NULL instead of a value bound
        // earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the next row id through
        // AUTOINCREMENT; a set id is written as the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPartId());
        stmt.bindLong(3, entity.getChapterId());

        String title = entity.getTitle();
        // A null title is left unbound, so it is stored as NULL and read back as null.
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getCount());
        stmt.bindLong(6, entity.getComplete());
        stmt.bindLong(7, entity.getPaperNum());

        String paperStatus = entity.getPaperStatus();
        // Same NULL handling as title, at slot 8.
        if (paperStatus != null) {
            stmt.bindString(8, paperStatus);
        }
        stmt.bindLong(9, entity.getIsFinished());
        stmt.bindLong(10, entity.getOrder());
        stmt.bindLong(11, entity.getWeikeId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSWeiKePart entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same slots in the same order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPartId());
        stmt.bindLong(3, entity.getChapterId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getCount());
        stmt.bindLong(6, entity.getComplete());
        stmt.bindLong(7, entity.getPaperNum());

        String paperStatus = entity.getPaperStatus();
        if (paperStatus != null) {
            stmt.bindString(8, paperStatus);
        }
        stmt.bindLong(9, entity.getIsFinished());
        stmt.bindLong(10, entity.getOrder());
        stmt.bindLong(11, entity.getWeikeId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSWeiKePart readEntity(Cursor cursor, int offset) {
        DBCSWeiKePart entity = new DBCSWeiKePart();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSWeiKePart entity, int offset) {
        // Column index is offset plus ordinal; for example, with offset 0, weikeId comes from
        // column 10, the last of the eleven.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPartId(cursor.getInt(offset + 1));
        entity.setChapterId(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setComplete(cursor.getInt(offset + 5));
        entity.setPaperNum(cursor.getInt(offset + 6));
        // Only the two TEXT columns and id are checked for NULL; the NOT NULL integer columns go
        // straight into int fields.
        entity.setPaperStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsFinished(cursor.getInt(offset + 8));
        entity.setOrder(cursor.getInt(offset + 9));
        entity.setWeikeId(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSWeiKePart entity, long rowId) {
        // Writing the row id back makes hasKey true and lets later updates or deletes address this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSWeiKePart entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSWeiKePart entity) {
        // True only after an insert or a read has set the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the three-argument readEntity refresh an existing instance in place.
        return true;
    }

}
