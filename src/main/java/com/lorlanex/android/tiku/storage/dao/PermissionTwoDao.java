/*
 * Stores PermissionTwo objects in the PERMISSION_TWO table through AbstractDao, keyed by the text
 * column UID_PID rather than a number. It keeps the DaoSession given to its constructor and passes
 * it to every entity it attaches. Its boolean permission field is stored as an INTEGER 0 or 1.
 * bindValues, both readEntity methods and createTable share the column order uid_pid, id, userid,
 * permissionId, permission, lock_type, which the Properties ordinals also follow.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.PermissionTwo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PERMISSION_TWO".
 */
public class PermissionTwoDao extends AbstractDao<PermissionTwo, String> {

    public static final String TABLENAME = "PERMISSION_TWO";

    /**
     * This is null when the one-argument constructor is used; only the constructor that takes a
     * session sets it.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity PermissionTwo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key here, so the numeric id at ordinal 1 is an ordinary column,
         * not the row key.
         */
        public final static Property Uid_pid = new Property(0, String.class, "uid_pid", true, "UID_PID");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Userid = new Property(2, Integer.class, "userid", false, "USERID");
        public final static Property PermissionId = new Property(3, String.class, "permissionId", false, "PERMISSION_ID");
        public final static Property Permission = new Property(4, Boolean.class, "permission", false, "PERMISSION");
        public final static Property Lock_type = new Property(5, Integer.class, "lock_type", false, "LOCK_TYPE");
    }

    public PermissionTwoDao(DaoConfig config) {
        super(config);
    }

    public PermissionTwoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PERMISSION_TWO\" (" +
                "\"UID_PID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid_pid
                "\"ID\" INTEGER ," + // 1: id
                "\"USERID\" INTEGER ," + // 2: userid
                "\"PERMISSION_ID\" TEXT ," + // 3: permissionId
                "\"PERMISSION\" INTEGER ," + // 4: permission
                "\"LOCK_TYPE\" INTEGER);"); // 5: lock_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSION_TWO\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(PermissionTwo entity) {
        // The base class registers the entity first, then the stored session is handed over, so
        // each entity this DAO attaches carries it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PermissionTwo entity) {
        // Bindings are cleared first because the statement is reused. A skipped null field is then
        // sent as NULL rather than the previous entity's value.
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

        String permissionId = entity.getPermissionId();
        if (permissionId != null) {
            stmt.bindString(4, permissionId);
        }

        Boolean permission = entity.getPermission();
        if (permission != null) {
            // SQLite has no boolean type, so true is written as 1 and false as 0. A null Boolean
            // leaves the column NULL.
            stmt.bindLong(5, permission ? 1L : 0L);
        }

        Integer lock_type = entity.getLock_type();
        if (lock_type != null) {
            stmt.bindLong(6, lock_type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PermissionTwo readEntity(Cursor cursor, int offset) {
        // The getShort(...) != 0 test reverses the 1/0 encoding, and any nonzero stored value
        // reads as true. A NULL column stays null rather than becoming false.
        PermissionTwo entity = new PermissionTwo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0,
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PermissionTwo entity, int offset) {
        entity.setUid_pid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPermissionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPermission(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setLock_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected String updateKeyAfterInsert(PermissionTwo entity, long rowId) {
        // The key is the uid_pid the entity already holds, so the SQLite row id is ignored and the
        // entity is left unchanged. A row inserted as rowId 12 still reports its uid_pid as key.
        return entity.getUid_pid();
    }

    @Override
    public String getKey(PermissionTwo entity) {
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
