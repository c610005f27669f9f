/*
 * Keeps Js entities in the JS table: a text link used as the primary key and an associated data
 * string. Because the key is text, SQLite does not generate it. The caller must set link before
 * insert, and updateKeyAfterInsert only hands back that link. bindValues and readEntity map the
 * two fields to columns in the same order.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.Js;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "JS".
 */
public class JsDao extends AbstractDao<Js, String> {

    public static final String TABLENAME = "JS";

    /**
     * Properties of entity Js.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the Long-keyed tables, the key here is a String, matching the DAO's second type
         * argument.
         */
        public final static Property Link = new Property(0, String.class, "link", true, "LINK");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
    }

    public JsDao(DaoConfig config) {
        super(config);
    }

    public JsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL is not a rowid alias, so an insert with a null link fails on
        // the NOT NULL constraint rather than getting a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"JS\" (" +
                "\"LINK\" TEXT PRIMARY KEY NOT NULL ," + // 0: link
                "\"DATA\" TEXT);"); // 1: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Js entity) {
        // Clearing first means a null link or null data is sent as SQL NULL, rather than the
        // previous entity's value on the reused statement.
        stmt.clearBindings();

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(1, link);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Js readEntity(Cursor cursor, int offset) {
        Js entity = new Js(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Js entity, int offset) {
        entity.setLink(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(Js entity, long rowId) {
        // The row id SQLite returns is ignored because it is not the key. The entity already holds
        // its key, so an insert returns the entity's own link whatever the row id.
        return entity.getLink();
    }

    @Override
    public String getKey(Js entity) {
        if (entity != null) {
            // Gives the link as the key used to look up or cache the entity; a null entity yields
            // a null key.
            return entity.getLink();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
