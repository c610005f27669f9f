/*
 * Maps DBWeiKe objects to rows of DBWEI_KE for greenDAO's AbstractDao, which calls these hooks
 * when it inserts, updates and loads. Properties fixes the column order 0 to 5. createTable, both
 * bindValues overloads and readEntity must follow that same order, because binds use position plus
 * one and reads use the cursor offset plus the index. Entities are keyed by the nullable Long id,
 * which updateKeyAfterInsert sets once the row exists.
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
 * DAO for table "DBWEI_KE".
 */
public class DBWeiKeDao extends AbstractDao<DBWeiKe, Long> {

    public static final String TABLENAME = "DBWEI_KE";

    /**
     * Properties of entity DBWeiKe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column order in createTable and the indexes used in
         * bindValues and readEntity; only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FkDTaskId = new Property(1, long.class, "fkDTaskId", false, "FK_DTASK_ID");
        public final static Property WkJson = new Property(2, String.class, "wkJson", false, "WK_JSON");
        public final static Property WkFinishState = new Property(3, int.class, "wkFinishState", false, "WK_FINISH_STATE");
        public final static Property FkDownloadId = new Property(4, long.class, "fkDownloadId", false, "FK_DOWNLOAD_ID");
        public final static Property FkDonwloadId = new Property(5, Integer.class, "fkDonwloadId", false, "FK_DONWLOAD_ID");
    }

    public DBWeiKeDao(DaoConfig config) {
        super(config);
    }

    public DBWeiKeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL columns; wkJson and fkDonwloadId, held as nullable
        // types, get nullable columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DBWEI_KE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FK_DTASK_ID\" INTEGER NOT NULL ," + // 1: fkDTaskId
                "\"WK_JSON\" TEXT ," + // 2: wkJson
                "\"WK_FINISH_STATE\" INTEGER NOT NULL ," + // 3: wkFinishState
                "\"FK_DOWNLOAD_ID\" INTEGER NOT NULL ," + // 4: fkDownloadId
                "\"FK_DONWLOAD_ID\" INTEGER);"); // 5: fkDonwloadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBWEI_KE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBWeiKe entity) {
        // Clearing first leaves every skipped parameter NULL; otherwise a value bound for an
        // earlier entity on the same statement could carry over into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite's AUTOINCREMENT assigns a new one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFkDTaskId());

        String wkJson = entity.getWkJson();
        if (wkJson != null) {
            stmt.bindString(3, wkJson);
        }
        stmt.bindLong(4, entity.getWkFinishState());
        stmt.bindLong(5, entity.getFkDownloadId());

        // Null leaves parameter 6 NULL, matching the nullable FK_DONWLOAD_ID column.
        Integer fkDonwloadId = entity.getFkDonwloadId();
        if (fkDonwloadId != null) {
            stmt.bindLong(6, fkDonwloadId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBWeiKe entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // the two bodies must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFkDTaskId());

        String wkJson = entity.getWkJson();
        if (wkJson != null) {
            stmt.bindString(3, wkJson);
        }
        stmt.bindLong(4, entity.getWkFinishState());
        stmt.bindLong(5, entity.getFkDownloadId());

        Integer fkDonwloadId = entity.getFkDonwloadId();
        if (fkDonwloadId != null) {
            stmt.bindLong(6, fkDonwloadId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the row's columns start anywhere in the cursor; with offset 3, for example,
        // the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBWeiKe readEntity(Cursor cursor, int offset) {
        DBWeiKe entity = new DBWeiKe();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBWeiKe entity, int offset) {
        // Nullable columns are checked with isNull first, while NOT NULL columns are read
        // directly; fkDonwloadId therefore stays null instead of becoming 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFkDTaskId(cursor.getLong(offset + 1));
        entity.setWkJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWkFinishState(cursor.getInt(offset + 3));
        entity.setFkDownloadId(cursor.getLong(offset + 4));
        entity.setFkDonwloadId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBWeiKe entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBWeiKe entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBWeiKe entity) {
        // Unlike getKey, a null entity throws here. True means the entity already carries an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class run UPDATE statements for these entities.
        return true;
    }

}
