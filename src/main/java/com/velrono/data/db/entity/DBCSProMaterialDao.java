/*
 * greenDAO data-access object that maps DBCSProMaterial to the DBCSPRO_MATERIAL table. createTable
 * and dropTable manage the schema. The two bindValues methods turn an entity into statement
 * parameters for insert and update, and readKey and the readEntity overloads rebuild the key or
 * entity from a cursor. updateKeyAfterInsert copies the generated row id back into the entity. One
 * index scheme ties all of it together: property n is the nth column in the CREATE statement, bind
 * parameter n+1, and cursor column offset+n. Adding, removing or reordering a field means changing
 * every one of these places in step.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBCSProMaterialDao extends AbstractDao<DBCSProMaterial, Long> {

    /**
     * The same table name is also written literally inside the createTable and dropTable SQL, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "DBCSPRO_MATERIAL";

    public DBCSProMaterialDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the config; otherwise identical to the
     * config-only constructor.
     */
    public DBCSProMaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * With ifNotExists true, running this against an existing table does nothing instead of
     * failing with an SQL error. Primitive fields become INTEGER NOT NULL and Strings become
     * nullable TEXT. AUTOINCREMENT on _id makes SQLite never reuse the id of a deleted row.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPRO_MATERIAL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 1: resourceId
                "\"RESOURCE_NAME\" TEXT," + // 2: resourceName
                "\"OBJ_ID\" INTEGER NOT NULL ," + // 3: objId
                "\"OBJ_NAME\" TEXT," + // 4: objName
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 5: downloadId
                "\"DATE\" TEXT," + // 6: date
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 7: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 8: categoryName
                "\"SECOND_CATEGORY_ID\" INTEGER NOT NULL ," + // 9: secondCategoryId
                "\"SECOND_CATEGORY_NAME\" TEXT," + // 10: secondCategoryName
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 11: goodsId
                "\"GOODS_NAME\" TEXT," + // 12: goodsName
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 13: productId
                "\"PATH_SOURCE\" INTEGER NOT NULL ," + // 14: pathSource
                "\"BELONG_RESOURCE_ID\" INTEGER NOT NULL ," + // 15: belongResourceId
                "\"BELONG_RESOURCE_NAME\" TEXT," + // 16: belongResourceName
                "\"BELONG_RESOURCE_TYPE\" INTEGER NOT NULL ," + // 17: belongResourceType
                "\"PATH_ID\" INTEGER NOT NULL ," + // 18: pathId
                "\"FOLD_ID\" INTEGER NOT NULL ," + // 19: foldId
                "\"FOLD_NAME\" TEXT," + // 20: foldName
                "\"CATEGORY_ALIAS\" TEXT," + // 21: categoryAlias
                "\"STUDY_METHOD_ID\" INTEGER NOT NULL ," + // 22: studyMethodId
                "\"STUDY_METHOD_NAME\" TEXT);"); // 23: studyMethodName
    }

    /**
     * With ifExists false, dropping a table that is not there raises an SQL error rather than
     * being ignored.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPRO_MATERIAL\"";
        db.execSQL(sql);
    }


    /**
     * clearBindings must come first because statements are reused across entities: a skipped null
     * String would otherwise keep the previous entity's value. For example, if entity A has
     * goodsName "x" and entity B has null, B's row would also get "x". Parameters are 1-based, so
     * each bind index is the property ordinal plus one. The int fields are widened and bound with
     * bindLong.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSProMaterial entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, parameter 1 stays NULL, so SQLite generates the next AUTOINCREMENT key.
        // That key then comes back through updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());

        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(3, resourceName);
        }
        stmt.bindLong(4, entity.getObjId());

        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(5, objName);
        }
        stmt.bindLong(6, entity.getDownloadId());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getCategoryId());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(9, categoryName);
        }
        stmt.bindLong(10, entity.getSecondCategoryId());

        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(11, secondCategoryName);
        }
        stmt.bindLong(12, entity.getGoodsId());

        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(13, goodsName);
        }
        stmt.bindLong(14, entity.getProductId());
        stmt.bindLong(15, entity.getPathSource());
        stmt.bindLong(16, entity.getBelongResourceId());

        String belongResourceName = entity.getBelongResourceName();
        if (belongResourceName != null) {
            stmt.bindString(17, belongResourceName);
        }
        stmt.bindLong(18, entity.getBelongResourceType());
        stmt.bindLong(19, entity.getPathId());
        stmt.bindLong(20, entity.getFoldId());

        String foldName = entity.getFoldName();
        if (foldName != null) {
            stmt.bindString(21, foldName);
        }

        String categoryAlias = entity.getCategoryAlias();
        if (categoryAlias != null) {
            stmt.bindString(22, categoryAlias);
        }
        stmt.bindLong(23, entity.getStudyMethodId());

        String studyMethodName = entity.getStudyMethodName();
        if (studyMethodName != null) {
            stmt.bindString(24, studyMethodName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the raw SQLiteStatement path; the two
     * must be edited together or the paths will store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSProMaterial entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());

        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(3, resourceName);
        }
        stmt.bindLong(4, entity.getObjId());

        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(5, objName);
        }
        stmt.bindLong(6, entity.getDownloadId());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
        stmt.bindLong(8, entity.getCategoryId());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(9, categoryName);
        }
        stmt.bindLong(10, entity.getSecondCategoryId());

        String secondCategoryName = entity.getSecondCategoryName();
        if (secondCategoryName != null) {
            stmt.bindString(11, secondCategoryName);
        }
        stmt.bindLong(12, entity.getGoodsId());

        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(13, goodsName);
        }
        stmt.bindLong(14, entity.getProductId());
        stmt.bindLong(15, entity.getPathSource());
        stmt.bindLong(16, entity.getBelongResourceId());

        String belongResourceName = entity.getBelongResourceName();
        if (belongResourceName != null) {
            stmt.bindString(17, belongResourceName);
        }
        stmt.bindLong(18, entity.getBelongResourceType());
        stmt.bindLong(19, entity.getPathId());
        stmt.bindLong(20, entity.getFoldId());

        String foldName = entity.getFoldName();
        if (foldName != null) {
            stmt.bindString(21, foldName);
        }

        String categoryAlias = entity.getCategoryAlias();
        if (categoryAlias != null) {
            stmt.bindString(22, categoryAlias);
        }
        stmt.bindLong(23, entity.getStudyMethodId());

        String studyMethodName = entity.getStudyMethodName();
        if (studyMethodName != null) {
            stmt.bindString(24, studyMethodName);
        }
    }


    /**
     * Column offset+0 is _id; a NULL there returns null instead of 0, so hasKey-style checks still
     * see that the key is missing.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset lets the entity's columns start partway into a cursor row that holds other columns
     * first; each value is read at offset plus its ordinal. NOT NULL columns are read without an
     * isNull check because the schema ensures a value exists. int fields use getInt and long
     * fields use getLong, matching each property's type.
     */
    @Override
    public DBCSProMaterial readEntity(Cursor cursor, int offset) {
        DBCSProMaterial entity = new DBCSProMaterial( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // resourceId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceName
                cursor.getLong(offset + 3), // objId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // objName
                cursor.getLong(offset + 5), // downloadId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
                cursor.getInt(offset + 7), // categoryId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // categoryName
                cursor.getInt(offset + 9), // secondCategoryId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // secondCategoryName
                cursor.getInt(offset + 11), // goodsId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // goodsName
                cursor.getLong(offset + 13), // productId
                cursor.getInt(offset + 14), // pathSource
                cursor.getLong(offset + 15), // belongResourceId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // belongResourceName
                cursor.getInt(offset + 17), // belongResourceType
                cursor.getLong(offset + 18), // pathId
                cursor.getInt(offset + 19), // foldId
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // foldName
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // categoryAlias
                cursor.getInt(offset + 22), // studyMethodId
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // studyMethodName
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place using the same column mapping as the
     * constructor-based readEntity, so the two must stay aligned.
     */
    @Override
    public void readEntity(Cursor cursor, DBCSProMaterial entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.getLong(offset + 1));
        entity.setResourceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjId(cursor.getLong(offset + 3));
        entity.setObjName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadId(cursor.getLong(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryId(cursor.getInt(offset + 7));
        entity.setCategoryName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSecondCategoryId(cursor.getInt(offset + 9));
        entity.setSecondCategoryName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGoodsId(cursor.getInt(offset + 11));
        entity.setGoodsName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProductId(cursor.getLong(offset + 13));
        entity.setPathSource(cursor.getInt(offset + 14));
        entity.setBelongResourceId(cursor.getLong(offset + 15));
        entity.setBelongResourceName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBelongResourceType(cursor.getInt(offset + 17));
        entity.setPathId(cursor.getLong(offset + 18));
        entity.setFoldId(cursor.getInt(offset + 19));
        entity.setFoldName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCategoryAlias(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStudyMethodId(cursor.getInt(offset + 22));
        entity.setStudyMethodName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * Writes the generated key back so later updates and deletes by key find the row. For example,
     * inserting an entity with id null that gets rowId 7 leaves entity.getId() equal to 7 and also
     * returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBCSProMaterial entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity returns null here rather than throwing.
     */
    @Override
    public Long getKey(DBCSProMaterial entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once an id is set, whether by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(DBCSProMaterial entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao's update operations run for this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query metadata: the first argument is the column ordinal, the type matches the field, and
     * the primary-key flag is true only for Id, which maps to the _id column. The column names
     * must stay identical to those in createTable for queries built from these properties to work.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResourceId = new Property(1, long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property ResourceName = new Property(2, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ObjId = new Property(3, long.class, "objId", false, "OBJ_ID");
        public final static Property ObjName = new Property(4, String.class, "objName", false, "OBJ_NAME");
        public final static Property DownloadId = new Property(5, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        public final static Property CategoryId = new Property(7, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(8, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property SecondCategoryId = new Property(9, int.class, "secondCategoryId", false, "SECOND_CATEGORY_ID");
        public final static Property SecondCategoryName = new Property(10, String.class, "secondCategoryName", false, "SECOND_CATEGORY_NAME");
        public final static Property GoodsId = new Property(11, int.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(12, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property ProductId = new Property(13, long.class, "productId", false, "PRODUCT_ID");
        public final static Property PathSource = new Property(14, int.class, "pathSource", false, "PATH_SOURCE");
        public final static Property BelongResourceId = new Property(15, long.class, "belongResourceId", false, "BELONG_RESOURCE_ID");
        public final static Property BelongResourceName = new Property(16, String.class, "belongResourceName", false, "BELONG_RESOURCE_NAME");
        public final static Property BelongResourceType = new Property(17, int.class, "belongResourceType", false, "BELONG_RESOURCE_TYPE");
        public final static Property PathId = new Property(18, long.class, "pathId", false, "PATH_ID");
        public final static Property FoldId = new Property(19, int.class, "foldId", false, "FOLD_ID");
        public final static Property FoldName = new Property(20, String.class, "foldName", false, "FOLD_NAME");
        public final static Property CategoryAlias = new Property(21, String.class, "categoryAlias", false, "CATEGORY_ALIAS");
        public final static Property StudyMethodId = new Property(22, int.class, "studyMethodId", false, "STUDY_METHOD_ID");
        public final static Property StudyMethodName = new Property(23, String.class, "studyMethodName", false, "STUDY_METHOD_NAME");
    }
}
