/*
 * Maps Category objects to rows of the CATEGORY SQLite table through greenDAO callbacks.
 * bindValues fills an insert or update statement, readKey and the two readEntity methods turn a
 * cursor row back into a key or an object, and getKey and updateKeyAfterInsert report the primary
 * key. Column position is the shared contract: Property ordinal N, DDL column N, cursor offset + N
 * and bind index N + 1 must all agree. The entity holds its id as an Integer while the DAO's key
 * type is Long, so keys are widened to Long on the way out.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.Category;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY".
 */
public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is declared Integer.class with the primary-key flag set, while the DAO's generic key
         * type is Long; getKey bridges the two.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        public final static Property Level = new Property(3, Integer.class, "level", false, "LEVEL");
        public final static Property Parent_id = new Property(4, Integer.class, "parent_id", false, "PARENT_ID");
        public final static Property Parent_ids = new Property(5, String.class, "parent_ids", false, "PARENT_IDS");
    }

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so an insert that leaves
        // ID unbound gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"ALIAS\" TEXT ," + // 2: alias
                "\"LEVEL\" INTEGER ," + // 3: level
                "\"PARENT_ID\" INTEGER ," + // 4: parent_id
                "\"PARENT_IDS\" TEXT);"); // 5: parent_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // The statement is reused across entities, and null fields are simply left unbound so they
        // store SQL NULL; clearing first keeps a value bound for an earlier entity from landing in
        // a field that is null now.
        stmt.clearBindings();

        Integer id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one more than the column's Property ordinal; the Integer
            // id is widened to long.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }

        Integer parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(5, parent_id);
        }

        String parent_ids = entity.getParent_ids();
        if (parent_ids != null) {
            stmt.bindString(6, parent_ids);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a long even though Category keeps it as an Integer; offset lets this
        // row's columns start anywhere inside a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // The constructor takes only the first five columns, so parent_ids at offset + 5 is filled
        // in afterwards through its setter.
        Category entity = new Category(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
        entity.setParent_ids(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Overwrites every field of an existing instance from the row, turning each NULL column
        // into null; this is the path used when an entity is reloaded in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setParent_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setParent_ids(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(Category entity, long rowId) {
        // rowId is not written into the entity; the returned key is taken from the entity's own
        // id, so inserting a Category with id 7 returns 7L.
        return getKey(entity);
    }

    @Override
    public Long getKey(Category entity) {
        // greenDAO's identity scope keeps numeric keys as Long.
        if (entity != null && entity.getId() != null) {
            // The Integer id is widened, so 42 becomes 42L; a null entity or a null id yields
            // null.
            return entity.getId().longValue();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing instances in place through the
        // three-argument readEntity.
        return true;
    }

}
