/*
 * Maps DBMaterialDetailInfo objects to rows of the DBMATERIAL_DETAIL_INFO SQLite table through
 * greenDAO's AbstractDao. Fifteen columns share one order across the Properties ordinals,
 * createTable, both bindValues overloads and readEntity, and all of them must change together.
 * Apart from the key, every column but USER_TYPE is nullable and backed by a boxed field, so most
 * binds and reads are guarded by null checks. A null in the entity is stored as NULL and comes
 * back as null. After an insert, updateKeyAfterInsert writes the new row id into the entity.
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
 * DAO for table "DBMATERIAL_DETAIL_INFO".
 */
public class DBMaterialDetailInfoDao extends AbstractDao<DBMaterialDetailInfo, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DBMATERIAL_DETAIL_INFO";

    /**
     * Properties of entity DBMaterialDetailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to bind slot n + 1 and cursor position offset + n; for example,
         * MaterialGroupID with ordinal 10 uses slot 11 and offset + 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MaterialID = new Property(1, Long.class, "materialID", false, "MATERIAL_ID");
        public final static Property MaterialName = new Property(2, String.class, "materialName", false, "MATERIAL_NAME");
        public final static Property MaterialFileFormat = new Property(3, String.class, "materialFileFormat", false, "MATERIAL_FILE_FORMAT");
        public final static Property MaterialSizeByte = new Property(4, Long.class, "materialSizeByte", false, "MATERIAL_SIZE_BYTE");
        public final static Property MaterialDownloadUrl = new Property(5, String.class, "materialDownloadUrl", false, "MATERIAL_DOWNLOAD_URL");
        public final static Property MaterialUploadStatus = new Property(6, Integer.class, "materialUploadStatus", false, "MATERIAL_UPLOAD_STATUS");
        public final static Property MaterialFirstCategoryID = new Property(7, Integer.class, "materialFirstCategoryID", false, "MATERIAL_FIRST_CATEGORY_ID");
        public final static Property MaterialSecondCategoryID = new Property(8, Integer.class, "materialSecondCategoryID", false, "MATERIAL_SECOND_CATEGORY_ID");
        public final static Property MaterialCategoryID = new Property(9, Integer.class, "materialCategoryID", false, "MATERIAL_CATEGORY_ID");
        public final static Property MaterialGroupID = new Property(10, Long.class, "materialGroupID", false, "MATERIAL_GROUP_ID");
        /**
         * DOWNLOAD_ID and USER_ID reuse column names found in DBLESSON, but they live in this
         * separate table, so the names do not collide.
         */
        public final static Property DownloadID = new Property(11, Long.class, "downloadID", false, "DOWNLOAD_ID");
        public final static Property UserID = new Property(12, Long.class, "userID", false, "USER_ID");
        /**
         * Declared as a plain nullable INTEGER; the create statement adds no foreign-key
         * constraint to any other table.
         */
        public final static Property DbLessonID = new Property(13, Integer.class, "dbLessonID", false, "DB_LESSON_ID");
        /**
         * The only non-key property with a primitive type, so it is the only column declared NOT
         * NULL.
         */
        public final static Property UserType = new Property(14, int.class, "userType", false, "USER_TYPE");
    }

    public DBMaterialDetailInfoDao(DaoConfig config) {
        super(config);
    }

    public DBMaterialDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as is; without it, execSQL throws if the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns 1 to 13 carry no constraint and may hold NULL; USER_TYPE is the single NOT NULL
        // column and "_id" is filled by AUTOINCREMENT when left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMATERIAL_DETAIL_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATERIAL_ID\" INTEGER ," + // 1: materialID
                "\"MATERIAL_NAME\" TEXT ," + // 2: materialName
                "\"MATERIAL_FILE_FORMAT\" TEXT ," + // 3: materialFileFormat
                "\"MATERIAL_SIZE_BYTE\" INTEGER ," + // 4: materialSizeByte
                "\"MATERIAL_DOWNLOAD_URL\" TEXT ," + // 5: materialDownloadUrl
                "\"MATERIAL_UPLOAD_STATUS\" INTEGER ," + // 6: materialUploadStatus
                "\"MATERIAL_FIRST_CATEGORY_ID\" INTEGER ," + // 7: materialFirstCategoryID
                "\"MATERIAL_SECOND_CATEGORY_ID\" INTEGER ," + // 8: materialSecondCategoryID
                "\"MATERIAL_CATEGORY_ID\" INTEGER ," + // 9: materialCategoryID
                "\"MATERIAL_GROUP_ID\" INTEGER ," + // 10: materialGroupID
                "\"DOWNLOAD_ID\" INTEGER ," + // 11: downloadID
                "\"USER_ID\" INTEGER ," + // 12: userID
                "\"DB_LESSON_ID\" INTEGER ," + // 13: dbLessonID
                "\"USER_TYPE\" INTEGER NOT NULL);"); // 14: userType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMATERIAL_DETAIL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMaterialDetailInfo entity) {
        // Clearing first is what turns every skipped slot into NULL. Without it, a slot skipped
        // for a null field would keep a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving slot 1 NULL for a new entity lets the database assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each boxed or String field is bound only when non-null, which means its column receives
        // NULL otherwise.
        Long materialID = entity.getMaterialID();
        if (materialID != null) {
            stmt.bindLong(2, materialID);
        }

        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(3, materialName);
        }

        String materialFileFormat = entity.getMaterialFileFormat();
        if (materialFileFormat != null) {
            stmt.bindString(4, materialFileFormat);
        }

        // Example: with materialSizeByte null, slot 5 stays cleared and MATERIAL_SIZE_BYTE is
        // stored as NULL; a value of 2048 is stored as 2048.
        Long materialSizeByte = entity.getMaterialSizeByte();
        if (materialSizeByte != null) {
            stmt.bindLong(5, materialSizeByte);
        }

        String materialDownloadUrl = entity.getMaterialDownloadUrl();
        if (materialDownloadUrl != null) {
            stmt.bindString(6, materialDownloadUrl);
        }

        Integer materialUploadStatus = entity.getMaterialUploadStatus();
        if (materialUploadStatus != null) {
            stmt.bindLong(7, materialUploadStatus);
        }

        Integer materialFirstCategoryID = entity.getMaterialFirstCategoryID();
        if (materialFirstCategoryID != null) {
            stmt.bindLong(8, materialFirstCategoryID);
        }

        Integer materialSecondCategoryID = entity.getMaterialSecondCategoryID();
        if (materialSecondCategoryID != null) {
            stmt.bindLong(9, materialSecondCategoryID);
        }

        Integer materialCategoryID = entity.getMaterialCategoryID();
        if (materialCategoryID != null) {
            stmt.bindLong(10, materialCategoryID);
        }

        Long materialGroupID = entity.getMaterialGroupID();
        if (materialGroupID != null) {
            stmt.bindLong(11, materialGroupID);
        }

        Long downloadID = entity.getDownloadID();
        if (downloadID != null) {
            stmt.bindLong(12, downloadID);
        }

        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(13, userID);
        }

        Integer dbLessonID = entity.getDbLessonID();
        if (dbLessonID != null) {
            stmt.bindLong(14, dbLessonID);
        }
        // Bound unconditionally because userType is a primitive; an unset value is written as 0,
        // which satisfies NOT NULL.
        stmt.bindLong(15, entity.getUserType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMaterialDetailInfo entity) {
        // Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must be kept identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long materialID = entity.getMaterialID();
        if (materialID != null) {
            stmt.bindLong(2, materialID);
        }

        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(3, materialName);
        }

        String materialFileFormat = entity.getMaterialFileFormat();
        if (materialFileFormat != null) {
            stmt.bindString(4, materialFileFormat);
        }

        Long materialSizeByte = entity.getMaterialSizeByte();
        if (materialSizeByte != null) {
            stmt.bindLong(5, materialSizeByte);
        }

        String materialDownloadUrl = entity.getMaterialDownloadUrl();
        if (materialDownloadUrl != null) {
            stmt.bindString(6, materialDownloadUrl);
        }

        Integer materialUploadStatus = entity.getMaterialUploadStatus();
        if (materialUploadStatus != null) {
            stmt.bindLong(7, materialUploadStatus);
        }

        Integer materialFirstCategoryID = entity.getMaterialFirstCategoryID();
        if (materialFirstCategoryID != null) {
            stmt.bindLong(8, materialFirstCategoryID);
        }

        Integer materialSecondCategoryID = entity.getMaterialSecondCategoryID();
        if (materialSecondCategoryID != null) {
            stmt.bindLong(9, materialSecondCategoryID);
        }

        Integer materialCategoryID = entity.getMaterialCategoryID();
        if (materialCategoryID != null) {
            stmt.bindLong(10, materialCategoryID);
        }

        Long materialGroupID = entity.getMaterialGroupID();
        if (materialGroupID != null) {
            stmt.bindLong(11, materialGroupID);
        }

        Long downloadID = entity.getDownloadID();
        if (downloadID != null) {
            stmt.bindLong(12, downloadID);
        }

        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(13, userID);
        }

        Integer dbLessonID = entity.getDbLessonID();
        if (dbLessonID != null) {
            stmt.bindLong(14, dbLessonID);
        }
        stmt.bindLong(15, entity.getUserType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBMaterialDetailInfo readEntity(Cursor cursor, int offset) {
        // Creates the entity and fills it through the three-argument overload, keeping one copy of
        // the column mapping.
        DBMaterialDetailInfo entity = new DBMaterialDetailInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBMaterialDetailInfo entity, int offset) {
        // offset is the position of this entity's first column in the cursor row, so the method
        // also works when other columns precede it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaterialID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMaterialName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaterialFileFormat(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // isNull is checked before getLong so that a NULL size reads back as null rather than 0,
        // which keeps null and zero distinct after a round trip.
        entity.setMaterialSizeByte(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMaterialDownloadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaterialUploadStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMaterialFirstCategoryID(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMaterialSecondCategoryID(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMaterialCategoryID(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMaterialGroupID(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDownloadID(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUserID(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDbLessonID(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // Read without a null check because USER_TYPE is NOT NULL.
        entity.setUserType(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBMaterialDetailInfo entity, long rowId) {
        // The row id reported after an insert is the "_id" value of an INTEGER PRIMARY KEY table,
        // so the entity now carries its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBMaterialDetailInfo entity) {
        // Tolerates a null entity by returning null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMaterialDetailInfo entity) {
        // The entity must be non-null here; the result is true once an id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true for every entity.
        return true;
    }

}
