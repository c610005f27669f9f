/*
 * Converts DBUserGoodsCategory objects to and from rows of DBUSER_GOODS_CATEGORY for greenDAO.
 * createTable and dropTable manage the schema, the bindValues overloads copy fields into
 * statements at indexes equal to Property ordinal plus one, and readKey and readEntity decode a
 * cursor row from a starting offset. Only _id and PRODUCT_IDS may be NULL; the int and long
 * columns are always bound and read without null checks. The id comes from SQLite on insert and is
 * written back by updateKeyAfterInsert.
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
 * DAO for table "DBUSER_GOODS_CATEGORY".
 */
public class DBUserGoodsCategoryDao extends AbstractDao<DBUserGoodsCategory, Long> {

    public static final String TABLENAME = "DBUSER_GOODS_CATEGORY";

    /**
     * Properties of entity DBUserGoodsCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on _id; ordinals 1 to 7 match the CREATE TABLE column order
         * and the cursor positions used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property GoodsId = new Property(2, int.class, "goodsId", false, "GOODS_ID");
        /**
         * Typed long.class, unlike the int ids around it, so queries on USER_ID compare full
         * 64-bit values.
         */
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property LearningTime = new Property(4, long.class, "learningTime", false, "LEARNING_TIME");
        public final static Property ProductIds = new Property(5, String.class, "productIds", false, "PRODUCT_IDS");
        public final static Property FirstCategory = new Property(6, int.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategory = new Property(7, int.class, "secondCategory", false, "SECOND_CATEGORY");
    }

    public DBUserGoodsCategoryDao(DaoConfig config) {
        super(config);
    }

    public DBUserGoodsCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true prefixes IF NOT EXISTS so repeated calls do nothing; false makes an existing table
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines cursor positions: PRODUCT_IDS is sixth, at offset + 5, and
        // SECOND_CATEGORY last, at offset + 7.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER_GOODS_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: categoryId
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 2: goodsId
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"LEARNING_TIME\" INTEGER NOT NULL ," + // 4: learningTime
                "\"PRODUCT_IDS\" TEXT ," + // 5: productIds
                "\"FIRST_CATEGORY\" INTEGER NOT NULL ," + // 6: firstCategory
                "\"SECOND_CATEGORY\" INTEGER NOT NULL);"); // 7: secondCategory
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER_GOODS_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUserGoodsCategory entity) {
        // Bindings from an earlier entity are cleared so that a null productIds becomes NULL
        // rather than the previous value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, and SQLite fills the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The numeric fields back NOT NULL columns and are bound unconditionally; categoryId,
        // ordinal 1, goes to index 2.
        stmt.bindLong(2, entity.getCategoryId());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getLearningTime());

        String productIds = entity.getProductIds();
        // A null productIds leaves index 6 unbound, so PRODUCT_IDS is stored as NULL.
        if (productIds != null) {
            stmt.bindString(6, productIds);
        }
        stmt.bindLong(7, entity.getFirstCategory());
        stmt.bindLong(8, entity.getSecondCategory());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUserGoodsCategory entity) {
        // Follows exactly the same index layout as the DatabaseStatement overload, for Android's
        // SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategoryId());
        stmt.bindLong(3, entity.getGoodsId());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getLearningTime());

        String productIds = entity.getProductIds();
        if (productIds != null) {
            stmt.bindString(6, productIds);
        }
        stmt.bindLong(7, entity.getFirstCategory());
        stmt.bindLong(8, entity.getSecondCategory());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id becomes null, not 0; offset points at this table's first column in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBUserGoodsCategory readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the overload below, so the mapping lives in
        // one method.
        DBUserGoodsCategory entity = new DBUserGoodsCategory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBUserGoodsCategory entity, int offset) {
        // USER_ID and LEARNING_TIME use getLong to match their long fields; the int columns use
        // getInt. With offset 0, column 5 is the only one besides _id that may yield null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.getInt(offset + 1));
        entity.setGoodsId(cursor.getInt(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setLearningTime(cursor.getLong(offset + 4));
        entity.setProductIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstCategory(cursor.getInt(offset + 6));
        entity.setSecondCategory(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBUserGoodsCategory entity, long rowId) {
        // Sets the row id from the insert on the object, so later updates and deletes of this
        // instance target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBUserGoodsCategory entity) {
        // A null entity gives a null key; hasKey, by contrast, calls getId on its argument and
        // needs it non-null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUserGoodsCategory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks entities as mutable, which lets updateKeyAfterInsert store the generated id
        // on them.
        return true;
    }

}
