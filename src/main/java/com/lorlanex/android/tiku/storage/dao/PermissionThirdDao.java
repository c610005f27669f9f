/*
 * Maps PermissionThird objects to rows of the PERMISSION_THIRD SQLite table for greenDAO's
 * AbstractDao, keyed by a Long. The base class drives it. createTable builds the table, and
 * bindValues fills an insert or update statement from an entity. The readEntity and readKey
 * methods turn a cursor row back into objects, and updateKeyAfterInsert writes the new row id
 * back. All of them depend on one column order: id, key_id, permissionTwoId, userid, uid_pid. A
 * change to one column must be made in the Properties ordinals, the CREATE statement, the bind
 * indexes and the cursor offsets together.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.PermissionThird;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PERMISSION_THIRD".
 */
public class PermissionThirdDao extends AbstractDao<PermissionThird, Long> {

    public static final String TABLENAME = "PERMISSION_THIRD";

    /**
     * Properties of entity PermissionThird.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in a cursor row. The fourth
         * argument marks the primary key, and the last is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Key_id = new Property(1, String.class, "key_id", false, "KEY_ID");
        public final static Property PermissionTwoId = new Property(2, String.class, "permissionTwoId", false, "PERMISSION_TWO_ID");
        public final static Property Userid = new Property(3, Integer.class, "userid", false, "USERID");
        public final static Property Uid_pid = new Property(4, String.class, "uid_pid", false, "UID_PID");
    }

    public PermissionThirdDao(DaoConfig config) {
        super(config);
    }

    public PermissionThirdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without NOT NULL, so SQLite makes it an alias of the rowid and
        // assigns a new value when an insert leaves it null.
        db.execSQL("CREATE TABLE " + constraint + "\"PERMISSION_THIRD\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY_ID\" TEXT ," + // 1: key_id
                "\"PERMISSION_TWO_ID\" TEXT ," + // 2: permissionTwoId
                "\"USERID\" INTEGER ," + // 3: userid
                "\"UID_PID\" TEXT);"); // 4: uid_pid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSION_THIRD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PermissionThird entity) {
        // Statements are reused between entities, so old bindings are cleared first. Any parameter
        // skipped below because its field is null then reaches SQLite as NULL rather than the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key_id = entity.getKey_id();
        if (key_id != null) {
            stmt.bindString(2, key_id);
        }

        String permissionTwoId = entity.getPermissionTwoId();
        if (permissionTwoId != null) {
            stmt.bindString(3, permissionTwoId);
        }

        Integer userid = entity.getUserid();
        if (userid != null) {
            // The Integer userid widens to long for bindLong. SQLite keeps it as INTEGER, and both
            // readEntity methods read it back with getInt.
            stmt.bindLong(4, userid);
        }

        String uid_pid = entity.getUid_pid();
        if (uid_pid != null) {
            stmt.bindString(5, uid_pid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the index of this entity's first column in the cursor row, so the columns
        // may start anywhere in a wider row. Only the key column is read here.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PermissionThird readEntity(Cursor cursor, int offset) {
        // The constructor takes only the first four columns, so uid_pid at offset 4 is set
        // afterwards. A NULL column always becomes a null field, never 0 or an empty string.
        PermissionThird entity = new PermissionThird(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3)
        );
        entity.setUid_pid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PermissionThird entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPermissionTwoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUid_pid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(PermissionThird entity, long rowId) {
        // Because ID aliases the rowid, the row id SQLite returns is the key. For example,
        // inserting an entity with a null id that lands in row 7 leaves entity.getId() equal to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PermissionThird entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
