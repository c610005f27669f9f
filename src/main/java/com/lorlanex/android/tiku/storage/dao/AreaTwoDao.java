/*
 * Maps AreaTwo entities to the SQLite table AreaTwo for greenDAO, keyed by the text column
 * UID_PID. Properties fixes the column order, 0 to 5, which createTable, bindValues and both
 * readEntity methods follow. bindValues uses 1-based statement indexes, and the read methods add a
 * cursor offset. The deep-load methods left-join each row to the Area table on AREA_ID = NAME and
 * attach the Area found. _queryArea_AreaTwos lists every AreaTwo for one area id through a cached
 * query, copied for each thread.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.Area;
import com.lorlanex.android.tiku.storage.bean.AreaTwo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "AreaTwo".
 */
public class AreaTwoDao extends AbstractDao<AreaTwo, String> {

    public static final String TABLENAME = "AreaTwo";

    /**
     * Properties of entity AreaTwo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", false, "ID");
        public final static Property Permission = new Property(1, Boolean.class, "permission", false, "PERMISSION");
        public final static Property Del_flag = new Property(2, String.class, "del_flag", false, "DEL_FLAG");
        public final static Property Lock_name = new Property(3, String.class, "lock_name", false, "LOCK_NAME");
        /**
         * The only property flagged as the primary key (fourth argument true). It matches the
         * PRIMARY KEY column in createTable and the value that getKey and readKey return.
         */
        public final static Property Uid_pid = new Property(4, String.class, "uid_pid", true, "UID_PID");
        /**
         * Declared NOT NULL in the table. bindValues binds it without a null check, and readEntity
         * reads it without one.
         */
        public final static Property AreaId = new Property(5, String.class, "AreaId", false, "AREA_ID");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * read it, so with the one-argument constructor they see null.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryArea_AreaTwos and reused after that.
     */
    private Query<AreaTwo> area_AreaTwosQuery;

    /**
     * Cached SQL text for the deep loads, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    public AreaTwoDao(DaoConfig config) {
        super(config);
    }
    
    public AreaTwoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips creation instead of raising an error when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AreaTwo\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"PERMISSION\" INTEGER," + // 1: permission
                "\"DEL_FLAG\" TEXT," + // 2: del_flag
                "\"LOCK_NAME\" TEXT," + // 3: lock_name
                "\"UID_PID\" TEXT PRIMARY KEY NOT NULL ," + // 4: uid_pid
                "\"AREA_ID\" TEXT NOT NULL );"); // 5: AreaId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AreaTwo\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(AreaTwo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AreaTwo entity) {
        // The statement is reused across entities, and a null field skips its bind. Without this
        // clear, the previous entity's value would stay bound in that slot.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean permission = entity.getPermission();
        if (permission != null) {
            // Booleans are stored as INTEGER 1 or 0, and readEntity turns any nonzero value back
            // into true.
            stmt.bindLong(2, permission ? 1L: 0L);
        }
 
        String del_flag = entity.getDel_flag();
        if (del_flag != null) {
            stmt.bindString(3, del_flag);
        }
 
        String lock_name = entity.getLock_name();
        if (lock_name != null) {
            stmt.bindString(4, lock_name);
        }
 
        String uid_pid = entity.getUid_pid();
        if (uid_pid != null) {
            stmt.bindString(5, uid_pid);
        }
        // A null AreaId makes Android's bindString throw IllegalArgumentException.
        stmt.bindString(6, entity.getAreaId());
    }

    /**
     * The key is the entity's own UID_PID text, not the SQLite row id, so an insert leaves the key
     * unchanged.
     */
    @Override
    protected String updateKeyAfterInsert(AreaTwo entity, long rowId) {
        return entity.getUid_pid();
    }
    
    @Override
    public String getKey(AreaTwo entity) {
        if(entity != null) {
            return entity.getUid_pid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public AreaTwo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its property index, so the same reader can parse this
        // entity at any position in a cursor row. permission is read as a short and compared with
        // 0.
        AreaTwo entity = new AreaTwo(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // permission
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // del_flag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lock_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid_pid
            cursor.getString(offset + 5) // AreaId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AreaTwo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setPermission(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setDel_flag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLock_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid_pid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAreaId(cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Index 4 is UID_PID, the primary key column.
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    
    
    /**
     * Selects all AreaTwo columns under alias T, then all Area columns under T0, with a LEFT JOIN
     * on T.AREA_ID = T0.NAME. An AreaTwo whose AREA_ID matches no Area name is still returned,
     * with null Area columns. The trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAreaDao().getAllColumns());
            builder.append(" FROM AreaTwo T");
            builder.append(" LEFT JOIN AREA T0 ON T.\"AREA_ID\"=T0.\"NAME\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected AreaTwo loadCurrentDeep(Cursor cursor, boolean lock) {
        // The AreaTwo columns come first in the joined row, so reading starts at 0. The Area
        // columns begin right after them, at index 6, the number of AreaTwo columns.
        AreaTwo entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Area area = loadCurrentOther(daoSession.getAreaDao(), cursor, offset);
         // When no Area is returned, setArea is skipped.
         if(area != null) {
            entity.setArea(area);
        }

        return entity;    
    }


    /** Loads a single entity together with its related Area by primary key. */
    public AreaTwo loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[]{ key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Returns null when no row matches and throws when more than one does, so the caller
            // gets exactly one entity or none.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AreaTwo objects. */
    public List<AreaTwo> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<AreaTwo> list = new ArrayList<AreaTwo>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope stays locked for the whole loop, with room reserved for count
            // entries. That is why loadCurrentDeep gets lock false. The finally block releases the
            // scope even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor in finally, so it is released even when reading throws.
     */
    protected List<AreaTwo> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AreaTwo> queryDeep(String where, String... selectionArg) {
        // where is appended after the trailing space of the deep SELECT, so it must begin with
        // WHERE. It can refer to columns through the aliases T and T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /** Internal query to resolve the "area_AreaTwos" to-many relationship of Area. */
    public List<AreaTwo> _queryArea_AreaTwos(String AreaId) {
        // Synchronizing on the DAO lets only one thread build the shared query. The null passed to
        // eq is a placeholder that setParameter fills on each call.
        synchronized (this) {
            if (area_AreaTwosQuery == null) {
                QueryBuilder<AreaTwo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AreaId.eq(null));
                area_AreaTwosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting parameter 0 does not touch
        // another thread's use of the same query.
        Query<AreaTwo> query = area_AreaTwosQuery.forCurrentThread();
        query.setParameter(0, AreaId);
        return query.list();
    }

}
