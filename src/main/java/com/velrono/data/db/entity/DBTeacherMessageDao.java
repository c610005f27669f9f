/*
 * Converts DBTeacherMessage objects to and from rows of DBTEACHER_MESSAGE for greenDAO.
 * createTable and dropTable manage the schema, the bindValues pair fills insert and update
 * statements, and readKey and readEntity decode a cursor row starting at a given offset. The
 * Property ordinals, the column order in the CREATE TABLE text and the bind indexes, which are
 * ordinal plus one, must stay in step. Only _id and MESSAGE may be NULL; uid and the three long
 * date columns are always written and read as numbers.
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
 * DAO for table "DBTEACHER_MESSAGE".
 */
public class DBTeacherMessageDao extends AbstractDao<DBTeacherMessage, Long> {

    public static final String TABLENAME = "DBTEACHER_MESSAGE";

    /**
     * Properties of entity DBTeacherMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        /**
         * The three date properties are declared long, so readEntity reads them with getLong,
         * while UID, an int, is read with getInt.
         */
        public final static Property CreateDate = new Property(3, long.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(4, long.class, "updateDate", false, "UPDATE_DATE");
        public final static Property FeedbackDate = new Property(5, long.class, "feedbackDate", false, "FEEDBACK_DATE");
    }

    public DBTeacherMessageDao(DaoConfig config) {
        super(config);
    }

    public DBTeacherMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // false makes the CREATE fail when the table already exists; true turns that case into a
        // no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBTEACHER_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"MESSAGE\" TEXT ," + // 2: message
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 3: createDate
                "\"UPDATE_DATE\" INTEGER NOT NULL ," + // 4: updateDate
                "\"FEEDBACK_DATE\" INTEGER NOT NULL);"); // 5: feedbackDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTEACHER_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBTeacherMessage entity) {
        // Clearing first keeps a previous entity's message from staying bound when this entity's
        // message is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving index 1 unbound for a null id lets the AUTOINCREMENT key be assigned by SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // uid is an int widened to long for bindLong; a null message on the next step leaves index
        // 3 unbound and MESSAGE stored as NULL.
        stmt.bindLong(2, entity.getUid());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        stmt.bindLong(4, entity.getCreateDate());
        stmt.bindLong(5, entity.getUpdateDate());
        stmt.bindLong(6, entity.getFeedbackDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTeacherMessage entity) {
        // Mirrors the DatabaseStatement overload index for index; both need the same change when a
        // column is added.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        stmt.bindLong(4, entity.getCreateDate());
        stmt.bindLong(5, entity.getUpdateDate());
        stmt.bindLong(6, entity.getFeedbackDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the table's first column within the cursor and maps a NULL _id to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBTeacherMessage readEntity(Cursor cursor, int offset) {
        DBTeacherMessage entity = new DBTeacherMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBTeacherMessage entity, int offset) {
        // With offset 0, column 0 fills id and column 5 fills feedbackDate; only _id and MESSAGE
        // are null-checked because the other columns are NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.getLong(offset + 3));
        entity.setUpdateDate(cursor.getLong(offset + 4));
        entity.setFeedbackDate(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBTeacherMessage entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes of this instance
        // target the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBTeacherMessage entity) {
        // Returns null for a null entity; hasKey, unlike this method, requires its argument to be
        // non-null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBTeacherMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits the DAO to modify entity instances, as updateKeyAfterInsert does when it
        // sets the id.
        return true;
    }

}
