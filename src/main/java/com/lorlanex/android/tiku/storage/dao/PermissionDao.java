/*
 * Persists Permission entities in the PERMISSION table under a caller-supplied String key,
 * uid_pid, along with integer id and userid fields and a Boolean flag stored as 0 or 1. bindValues
 * and the readEntity methods translate those four columns in a fixed order. attachEntity hands
 * each entity it attaches the DaoSession given to the two-argument constructor. Because the key is
 * text, SQLite never generates it, so uid_pid must be set before insert.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.Permission;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PERMISSION".
 */
public class PermissionDao extends AbstractDao<Permission, String> {

    public static final String TABLENAME = "PERMISSION";

    /**
     * Set only by the two-argument constructor. With the single-argument constructor it stays
     * null, and attachEntity passes null on.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity Permission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the key property; the other columns, including one named ID,
         * are ordinary data.
         */
        public final static Property Uid_pid = new Property(0, String.class, "uid_pid", true, "UID_PID");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Userid = new Property(2, Integer.class, "userid", false, "USERID");
        public final static Property Permisson = new Property(3, Boolean.class, "permisson", false, "PERMISSON");
    }

    public PermissionDao(DaoConfig config) {
        super(config);
    }

    public PermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL is not a rowid alias, so inserting with uid_pid null fails the
        // NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PERMISSION\" (" +
                "\"UID_PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid_pid
                "\"ID\" INTEGER ," + // 1: id
                "\"USERID\" INTEGER ," + // 2: userid
                "\"PERMISSON\" INTEGER);"); // 3: permisson
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSION\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(Permission entity) {
        // The base attachment runs first; then the session is handed to the entity through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Permission entity) {
        stmt.clearBindings();

        String uid_pid = entity.getUid_pid();
        if (uid_pid != null) {
            stmt.bindString(1, uid_pid);
        }

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Integer userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(3, userid);
        }

        Boolean permisson = entity.getPermisson();
        if (permisson != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0; a null flag
            // leaves the column NULL.
            stmt.bindLong(4, permisson ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Permission readEntity(Cursor cursor, int offset) {
        // The flag column is read with getShort and compared with zero, so any nonzero stored
        // value reads as true. For example, 1 or 2 give true, 0 gives false, and NULL stays null.
        Permission entity = new Permission(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Permission entity, int offset) {
        entity.setUid_pid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPermisson(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(Permission entity, long rowId) {
        // SQLite's row id is ignored because the text key is already on the entity.
        return entity.getUid_pid();
    }

    @Override
    public String getKey(Permission entity) {
        if (entity != null) {
            return entity.getUid_pid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
