/*
 * Central schema entry point for the greenDAO storage layer. The static createAllTables and
 * dropAllTables run each DAO's table DDL against a given SQLiteDatabase, and the nested OpenHelper
 * calls the create path when Android first creates the database file. The constructor registers
 * every DAO class against an open database, which fills the inherited config map that newSession
 * hands to each DaoSession. A typical order is to open a database through an OpenHelper subclass,
 * wrap it in a DaoMaster, then call newSession to obtain DAOs. The same 26 DAOs appear in all
 * three lists, so a new entity must be added to each of them.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 14): knows all DAOs of the app's database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base class. When a device's stored database
     * version is lower than this value, Android calls the subclass's onUpgrade, so this number
     * must be raised whenever any table layout changes.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, a table that already exists
        // makes execSQL throw and stops the remaining creations.
        MaterialeDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        PraticeTotalDao.createTable(db, ifNotExists);
        HomeItemDao.createTable(db, ifNotExists);
        AreaDao.createTable(db, ifNotExists);
        AreaTwoDao.createTable(db, ifNotExists);
        ChapterExerciseRecordDetailDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        CourseSecondDao.createTable(db, ifNotExists);
        QuestionBoxDao.createTable(db, ifNotExists);
        PermissionDao.createTable(db, ifNotExists);
        PermissionTwoDao.createTable(db, ifNotExists);
        PermissionThirdDao.createTable(db, ifNotExists);
        PaperRecordItemDao.createTable(db, ifNotExists);
        SelectExamRecordDao.createTable(db, ifNotExists);
        KnowledgeDao.createTable(db, ifNotExists);
        QuestionCollectDao.createTable(db, ifNotExists);
        JsDao.createTable(db, ifNotExists);
        TimeKeeperBeanDao.createTable(db, ifNotExists);
        CategoriesDao.createTable(db, ifNotExists);
        BoxVersionDao.createTable(db, ifNotExists);
        AnnounceDao.createTable(db, ifNotExists);
        DnsDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        DownloadFileDao.createTable(db, ifNotExists);
        ChapterOrPaperExerciseRecordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL throw, so a caller
        // facing an unknown schema passes true.
        MaterialeDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        PraticeTotalDao.dropTable(db, ifExists);
        HomeItemDao.dropTable(db, ifExists);
        AreaDao.dropTable(db, ifExists);
        AreaTwoDao.dropTable(db, ifExists);
        ChapterExerciseRecordDetailDao.dropTable(db, ifExists);
        CourseDao.dropTable(db, ifExists);
        CourseSecondDao.dropTable(db, ifExists);
        QuestionBoxDao.dropTable(db, ifExists);
        PermissionDao.dropTable(db, ifExists);
        PermissionTwoDao.dropTable(db, ifExists);
        PermissionThirdDao.dropTable(db, ifExists);
        PaperRecordItemDao.dropTable(db, ifExists);
        SelectExamRecordDao.dropTable(db, ifExists);
        KnowledgeDao.dropTable(db, ifExists);
        QuestionCollectDao.dropTable(db, ifExists);
        JsDao.dropTable(db, ifExists);
        TimeKeeperBeanDao.dropTable(db, ifExists);
        CategoriesDao.dropTable(db, ifExists);
        BoxVersionDao.dropTable(db, ifExists);
        AnnounceDao.dropTable(db, ifExists);
        DnsDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        DownloadFileDao.dropTable(db, ifExists);
        ChapterOrPaperExerciseRecordDao.dropTable(db, ifExists);
    }

    /** Creates all tables in a new database; an upgrade is left to the subclass. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * The database file name and cursor factory go straight to SQLiteOpenHelper, while the
         * version is fixed to SCHEMA_VERSION, so subclasses cannot open the file at another
         * version.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when Android finds no database yet, so plain CREATE TABLE without IF NOT
            // EXISTS is enough here.
            createAllTables(db, false);
        }
    }

    /**
     * Registration reads each DAO class's configuration into daoConfigMap, which both newSession
     * overloads share. A DAO left out here is absent from the map handed to every DaoSession.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MaterialeDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(PraticeTotalDao.class);
        registerDaoClass(HomeItemDao.class);
        registerDaoClass(AreaDao.class);
        registerDaoClass(AreaTwoDao.class);
        registerDaoClass(ChapterExerciseRecordDetailDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(CourseSecondDao.class);
        registerDaoClass(QuestionBoxDao.class);
        registerDaoClass(PermissionDao.class);
        registerDaoClass(PermissionTwoDao.class);
        registerDaoClass(PermissionThirdDao.class);
        registerDaoClass(PaperRecordItemDao.class);
        registerDaoClass(SelectExamRecordDao.class);
        registerDaoClass(KnowledgeDao.class);
        registerDaoClass(QuestionCollectDao.class);
        registerDaoClass(JsDao.class);
        registerDaoClass(TimeKeeperBeanDao.class);
        registerDaoClass(CategoriesDao.class);
        registerDaoClass(BoxVersionDao.class);
        registerDaoClass(AnnounceDao.class);
        registerDaoClass(DnsDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(DownloadFileDao.class);
        registerDaoClass(ChapterOrPaperExerciseRecordDao.class);
    }

    /**
     * Uses session-scoped identity caching, so loading the same key twice through one session
     * yields the same object instance. Each call builds a new session with its own cache over the
     * same database.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope, for example IdentityScopeType.None to skip
     * caching of loaded entities.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
