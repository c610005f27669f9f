/*
 * Maps knowledgeId entities to the KNOWLEDGE_ID SQLite table through greenDAO's AbstractDao, using
 * a nullable Long id in _id as the key. bindValues fills insert and update statements, readKey and
 * readEntity turn cursor rows back into entities, and updateKeyAfterInsert stores the row id
 * SQLite assigned. createTable and dropTable manage the table, and _queryChapter_KnowledgeIds
 * returns rows by CHAPTER_ID through a lazily built query kept in a field.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.knowledgeId;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class knowledgeIdDao extends AbstractDao<knowledgeId, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "KNOWLEDGE_ID";

    /**
     * Properties of entity knowledgeId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key; ordinal 0 matches cursor offset 0 and bind
         * index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(1, long.class, "chapterId", false, "CHAPTER_ID");
    }

    private Query<knowledgeId> chapter_KnowledgeIdsQuery;

    public knowledgeIdDao(DaoConfig config) {
        super(config);
    }

    public knowledgeIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'KNOWLEDGE_ID' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHAPTER_ID' INTEGER NOT NULL );"); // 1: chapterId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KNOWLEDGE_ID'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, knowledgeId entity) {
        // Clearing first matters because a null id skips its bind and would otherwise reuse the
        // prior value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so the insert gets a row id chosen by SQLite.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getChapterId());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(knowledgeId entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class copy the generated key into the entity after insert.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public knowledgeId readEntity(Cursor cursor, int offset) {
        knowledgeId entity = new knowledgeId( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1) // chapterId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, knowledgeId entity, int offset) {
        // Fills an existing object in place, reading the same positions as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterId(cursor.getLong(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(knowledgeId entity, long rowId) {
        // rowId is the value SQLite gave _id; keeping it on the entity ties the object to its row.
        entity.setId(rowId);
        return rowId;
    }


    /**
     * Returns a list of elements with the given value of chapterId.
     **/
    @SuppressWarnings("unchecked")
    public List<knowledgeId> _queryChapter_KnowledgeIds(long chapterId) {
        // Synchronizing on the DAO makes the lazy build happen once across threads.
        synchronized (this) {
            if (chapter_KnowledgeIdsQuery == null) {
                QueryBuilder<knowledgeId> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the value is set on each call.
                queryBuilder.where(Properties.ChapterId.eq(null));
                chapter_KnowledgeIdsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so the parameter set here stays local.
        // chapterId 7 returns every row with CHAPTER_ID 7, or an empty list.
        Query<knowledgeId> query = chapter_KnowledgeIdsQuery.forCurrentThread();
        query.setParameter(0, chapterId);
        return query.list();
    }

}
