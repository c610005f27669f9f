/*
 * Persists DBSynVideoLearnState objects in the seven-column DBSYN_VIDEO_LEARN_STATE table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. bindValues copies an entity
 * into a statement, readEntity rebuilds one from a cursor row, and updateKeyAfterInsert stores the
 * generated row id back on the entity. All three paths rely on one fixed column order, with id
 * first and lessonLearnState last.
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
 * DAO for table "DBSYN_VIDEO_LEARN_STATE".
 */
public class DBSynVideoLearnStateDao extends AbstractDao<DBSynVideoLearnState, Long> {

    public static final String TABLENAME = "DBSYN_VIDEO_LEARN_STATE";

    /**
     * Properties of entity DBSynVideoLearnState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the column order of createTable; each property's ordinal equals
         * its cursor offset and is one less than its statement parameter.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GoodsId = new Property(1, int.class, "goodsId", false, "GOODS_ID");
        public final static Property LessonId = new Property(2, int.class, "lessonId", false, "LESSON_ID");
        public final static Property ProductId = new Property(3, int.class, "productId", false, "PRODUCT_ID");
        public final static Property TotalLearnTime = new Property(4, int.class, "totalLearnTime", false, "TOTAL_LEARN_TIME");
        public final static Property LessonLength = new Property(5, int.class, "lessonLength", false, "LESSON_LENGTH");
        public final static Property LessonLearnState = new Property(6, int.class, "lessonLearnState", false, "LESSON_LEARN_STATE");
    }

    public DBSynVideoLearnStateDao(DaoConfig config) {
        super(config);
    }

    public DBSynVideoLearnStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing keys and never reuse the id of a
        // deleted row; the six data columns reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSYN_VIDEO_LEARN_STATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 1: goodsId
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 2: lessonId
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 3: productId
                "\"TOTAL_LEARN_TIME\" INTEGER NOT NULL ," + // 4: totalLearnTime
                "\"LESSON_LENGTH\" INTEGER NOT NULL ," + // 5: lessonLength
                "\"LESSON_LEARN_STATE\" INTEGER NOT NULL);"); // 6: lessonLearnState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is absent; with true it does nothing
        // in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSYN_VIDEO_LEARN_STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSynVideoLearnState entity) {
        // Clearing leaves parameter 1 NULL when id is null, so an unsaved entity gets a fresh key
        // instead of one bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each int is widened to long by bindLong; for example, a totalLearnTime of 300 is bound
        // as 300 in slot 5.
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getLessonId());
        stmt.bindLong(4, entity.getProductId());
        stmt.bindLong(5, entity.getTotalLearnTime());
        stmt.bindLong(6, entity.getLessonLength());
        stmt.bindLong(7, entity.getLessonLearnState());
    }

    /**
     * This overload makes the same bindings as the DatabaseStatement one, written against
     * Android's SQLiteStatement, so any change to the column list must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSynVideoLearnState entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGoodsId());
        stmt.bindLong(3, entity.getLessonId());
        stmt.bindLong(4, entity.getProductId());
        stmt.bindLong(5, entity.getTotalLearnTime());
        stmt.bindLong(6, entity.getLessonLength());
        stmt.bindLong(7, entity.getLessonLearnState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBSynVideoLearnState readEntity(Cursor cursor, int offset) {
        DBSynVideoLearnState entity = new DBSynVideoLearnState();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBSynVideoLearnState entity, int offset) {
        // With offset 2, goodsId comes from column 3 and lessonLearnState from column 8; only _id
        // is checked for NULL because the other columns are NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsId(cursor.getInt(offset + 1));
        entity.setLessonId(cursor.getInt(offset + 2));
        entity.setProductId(cursor.getInt(offset + 3));
        entity.setTotalLearnTime(cursor.getInt(offset + 4));
        entity.setLessonLength(cursor.getInt(offset + 5));
        entity.setLessonLearnState(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBSynVideoLearnState entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBSynVideoLearnState entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBSynVideoLearnState entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
