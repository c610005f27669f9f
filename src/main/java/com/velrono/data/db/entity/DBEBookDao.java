/*
 * Maps DBEBook objects to rows of the DBEBOOK SQLite table through greenDAO's AbstractDao, keyed
 * by the nullable Long id in the _id column. createTable and dropTable manage the schema,
 * bindValues copies an entity's fields into an insert or update statement, and readKey and
 * readEntity turn a cursor row back into an entity. Three places share one column order and must
 * stay in step: the Properties ordinals, the CREATE TABLE column list and the bind indices. Column
 * n sits at bind index n+1 and at cursor position offset+n. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity.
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
 * DAO for table "DBEBOOK".
 */
public class DBEBookDao extends AbstractDao<DBEBook, Long> {

    /**
     * Table name, the same as the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DBEBOOK";

    /**
     * Properties of entity DBEBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, a primary-key flag and its
         * column name. The ordinal is the column's cursor position after offset, so Id at 0 is the
         * column readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, int.class, "bookId", false, "BOOK_ID");
        public final static Property DownloadId = new Property(2, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property ProductId = new Property(3, int.class, "productId", false, "PRODUCT_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property IsTry = new Property(5, int.class, "isTry", false, "IS_TRY");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        public final static Property SchId = new Property(7, int.class, "schId", false, "SCH_ID");
        /**
         * Besides Id, the String properties are the only nullable columns; every other property is
         * a primitive stored NOT NULL.
         */
        public final static Property BookName = new Property(8, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ProductName = new Property(9, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property BookConverUrl = new Property(10, String.class, "bookConverUrl", false, "BOOK_CONVER_URL");
        public final static Property BookPublishTime = new Property(11, long.class, "bookPublishTime", false, "BOOK_PUBLISH_TIME");
        public final static Property BookResourceUrl = new Property(12, String.class, "bookResourceUrl", false, "BOOK_RESOURCE_URL");
        public final static Property StartTime = new Property(13, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(14, long.class, "endTime", false, "END_TIME");
        public final static Property BookType = new Property(15, int.class, "bookType", false, "BOOK_TYPE");
        public final static Property FirstCategory = new Property(16, int.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property SecondCategory = new Property(17, int.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property CategoryId = new Property(18, int.class, "categoryId", false, "CATEGORY_ID");
    }

    /**
     * Constructor for use without a session; the second one also ties the DAO to a DaoSession.
     */
    public DBEBookDao(DaoConfig config) {
        super(config);
    }

    public DBEBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call on a database that already has the table does
        // nothing; with false, SQLite reports an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. The NOT NULL columns
        // match the primitive fields that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"DBEBOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 2: downloadId
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 3: productId
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"IS_TRY\" INTEGER NOT NULL ," + // 5: isTry
                "\"SORT\" INTEGER NOT NULL ," + // 6: sort
                "\"SCH_ID\" INTEGER NOT NULL ," + // 7: schId
                "\"BOOK_NAME\" TEXT ," + // 8: bookName
                "\"PRODUCT_NAME\" TEXT ," + // 9: productName
                "\"BOOK_CONVER_URL\" TEXT ," + // 10: bookConverUrl
                "\"BOOK_PUBLISH_TIME\" INTEGER NOT NULL ," + // 11: bookPublishTime
                "\"BOOK_RESOURCE_URL\" TEXT ," + // 12: bookResourceUrl
                "\"START_TIME\" INTEGER NOT NULL ," + // 13: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 14: endTime
                "\"BOOK_TYPE\" INTEGER NOT NULL ," + // 15: bookType
                "\"FIRST_CATEGORY\" INTEGER NOT NULL ," + // 16: firstCategory
                "\"SECOND_CATEGORY\" INTEGER NOT NULL ," + // 17: secondCategory
                "\"CATEGORY_ID\" INTEGER NOT NULL);"); // 18: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBEBOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBEBook entity) {
        // The statement can be reused across entities, so old bindings must be cleared. Otherwise
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id is left unbound, which puts NULL in _id so SQLite picks the next row id; a set
        // id is written as is, e.g. id 7 binds 7 at index 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is the Property ordinal plus one: BookId, ordinal 1, goes to index 2, and so
        // on up to CategoryId at 19.
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getDownloadId());
        stmt.bindLong(4, entity.getProductId());
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getIsTry());
        stmt.bindLong(7, entity.getSort());
        stmt.bindLong(8, entity.getSchId());

        // Null strings are skipped rather than bound, so their cleared slot stays NULL.
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(9, bookName);
        }

        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(10, productName);
        }

        String bookConverUrl = entity.getBookConverUrl();
        if (bookConverUrl != null) {
            stmt.bindString(11, bookConverUrl);
        }
        stmt.bindLong(12, entity.getBookPublishTime());

        String bookResourceUrl = entity.getBookResourceUrl();
        if (bookResourceUrl != null) {
            stmt.bindString(13, bookResourceUrl);
        }
        stmt.bindLong(14, entity.getStartTime());
        stmt.bindLong(15, entity.getEndTime());
        stmt.bindLong(16, entity.getBookType());
        stmt.bindLong(17, entity.getFirstCategory());
        stmt.bindLong(18, entity.getSecondCategory());
        stmt.bindLong(19, entity.getCategoryId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBEBook entity) {
        // Same bindings as the DatabaseStatement overload, applied to a raw Android
        // SQLiteStatement; any column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getDownloadId());
        stmt.bindLong(4, entity.getProductId());
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getIsTry());
        stmt.bindLong(7, entity.getSort());
        stmt.bindLong(8, entity.getSchId());

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(9, bookName);
        }

        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(10, productName);
        }

        String bookConverUrl = entity.getBookConverUrl();
        if (bookConverUrl != null) {
            stmt.bindString(11, bookConverUrl);
        }
        stmt.bindLong(12, entity.getBookPublishTime());

        String bookResourceUrl = entity.getBookResourceUrl();
        if (bookResourceUrl != null) {
            stmt.bindString(13, bookResourceUrl);
        }
        stmt.bindLong(14, entity.getStartTime());
        stmt.bindLong(15, entity.getEndTime());
        stmt.bindLong(16, entity.getBookType());
        stmt.bindLong(17, entity.getFirstCategory());
        stmt.bindLong(18, entity.getSecondCategory());
        stmt.bindLong(19, entity.getCategoryId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset+0. The offset lets the entity's columns start partway
        // through a wider cursor row, e.g. offset 5 reads _id from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBEBook readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument overload, so both share
        // one column mapping.
        DBEBook entity = new DBEBook();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBEBook entity, int offset) {
        // Only _id and the TEXT columns are checked for NULL; the NOT NULL columns are read
        // straight into primitives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getInt(offset + 1));
        // DOWNLOAD_ID, USER_ID and the time columns use getLong to match their long fields; the
        // int fields use getInt.
        entity.setDownloadId(cursor.getLong(offset + 2));
        entity.setProductId(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setIsTry(cursor.getInt(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
        entity.setSchId(cursor.getInt(offset + 7));
        entity.setBookName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProductName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookConverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBookPublishTime(cursor.getLong(offset + 11));
        entity.setBookResourceUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStartTime(cursor.getLong(offset + 13));
        entity.setEndTime(cursor.getLong(offset + 14));
        entity.setBookType(cursor.getInt(offset + 15));
        entity.setFirstCategory(cursor.getInt(offset + 16));
        entity.setSecondCategory(cursor.getInt(offset + 17));
        entity.setCategoryId(cursor.getInt(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBEBook entity, long rowId) {
        // rowId is the SQLite row id of the new row, which equals _id because _id is an INTEGER
        // PRIMARY KEY. Storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBEBook entity) {
        // A null entity yields null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBEBook entity) {
        // Unlike getKey, this expects a non-null entity. false means the entity carries no id yet,
        // as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true reports that entities have setters, which the in-place readEntity and
        // updateKeyAfterInsert both rely on.
        return true;
    }

}
