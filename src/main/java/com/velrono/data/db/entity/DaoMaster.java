/*
 * Sets up a greenDAO database schema from one list of entity DAOs, so every table can be created,
 * dropped or registered in one call. The OpenHelper subclass creates all tables when the database
 * file is new. DevOpenHelper also handles a version change by dropping and recreating every table,
 * so stored rows are lost. A DaoMaster wraps an open Database and registers each DAO class into
 * daoConfigMap, and newSession builds DaoSession objects from that shared map. newDevSession runs
 * these steps in order: open through DevOpenHelper, wrap in a DaoMaster, then start a session.
 */
package com.velrono.data.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers compare this number with the version stored in the database file. Raising
     * it, for example from 20 to 21, makes an existing install run onUpgrade, which under
     * DevOpenHelper erases every table.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each DAO issues a plain CREATE TABLE, which fails if the table is
        // already there. With true, existing tables are skipped.
        DBCSCategoryPhaseDao.createTable(db, ifNotExists);
        DBCSPhaseUnitDao.createTable(db, ifNotExists);
        DBCSProVideoDao.createTable(db, ifNotExists);
        DBCSProVideoPlayRecordDao.createTable(db, ifNotExists);
        DBCSWeiKeChapterDao.createTable(db, ifNotExists);
        DBCSWeiKePartDao.createTable(db, ifNotExists);
        DBCSWeiKeTaskDao.createTable(db, ifNotExists);
        DBCSWeiKeTaskLessonDetailDao.createTable(db, ifNotExists);
        DBCSWeiKeTaskPaperDao.createTable(db, ifNotExists);
        DBCourseRelationDao.createTable(db, ifNotExists);
        DBDetailTaskDao.createTable(db, ifNotExists);
        DBDownloadFileDao.createTable(db, ifNotExists);
        DBEBookDao.createTable(db, ifNotExists);
        DBHomeworkDao.createTable(db, ifNotExists);
        DBHomeworkOptionDao.createTable(db, ifNotExists);
        DBLessonDao.createTable(db, ifNotExists);
        DBLessonRelationDao.createTable(db, ifNotExists);
        DBLiveClassDao.createTable(db, ifNotExists);
        DBMaterialDetailInfoDao.createTable(db, ifNotExists);
        DBOutDayGoodsDao.createTable(db, ifNotExists);
        DBQuestionDao.createTable(db, ifNotExists);
        DBQuestionRecordDao.createTable(db, ifNotExists);
        DBSynVideoLearnStateDao.createTable(db, ifNotExists);
        DBTaskPhaseDao.createTable(db, ifNotExists);
        DBTeacherMessageDao.createTable(db, ifNotExists);
        DBUploadVideoLogDao.createTable(db, ifNotExists);
        DBUserGoodsDao.createTable(db, ifNotExists);
        DBUserGoodsCategoryDao.createTable(db, ifNotExists);
        DBWeiKeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped rather than raising an error, so a schema
        // that was only partly created can still be cleared.
        DBCSCategoryPhaseDao.dropTable(db, ifExists);
        DBCSPhaseUnitDao.dropTable(db, ifExists);
        DBCSProVideoDao.dropTable(db, ifExists);
        DBCSProVideoPlayRecordDao.dropTable(db, ifExists);
        DBCSWeiKeChapterDao.dropTable(db, ifExists);
        DBCSWeiKePartDao.dropTable(db, ifExists);
        DBCSWeiKeTaskDao.dropTable(db, ifExists);
        DBCSWeiKeTaskLessonDetailDao.dropTable(db, ifExists);
        DBCSWeiKeTaskPaperDao.dropTable(db, ifExists);
        DBCourseRelationDao.dropTable(db, ifExists);
        DBDetailTaskDao.dropTable(db, ifExists);
        DBDownloadFileDao.dropTable(db, ifExists);
        DBEBookDao.dropTable(db, ifExists);
        DBHomeworkDao.dropTable(db, ifExists);
        DBHomeworkOptionDao.dropTable(db, ifExists);
        DBLessonDao.dropTable(db, ifExists);
        DBLessonRelationDao.dropTable(db, ifExists);
        DBLiveClassDao.dropTable(db, ifExists);
        DBMaterialDetailInfoDao.dropTable(db, ifExists);
        DBOutDayGoodsDao.dropTable(db, ifExists);
        DBQuestionDao.dropTable(db, ifExists);
        DBQuestionRecordDao.dropTable(db, ifExists);
        DBSynVideoLearnStateDao.dropTable(db, ifExists);
        DBTaskPhaseDao.dropTable(db, ifExists);
        DBTeacherMessageDao.dropTable(db, ifExists);
        DBUploadVideoLogDao.dropTable(db, ifExists);
        DBUserGoodsDao.dropTable(db, ifExists);
        DBUserGoodsCategoryDao.dropTable(db, ifExists);
        DBWeiKeDao.dropTable(db, ifExists);
    }

    /**
     * Fixes the schema version for both constructors and creates tables on first open, but leaves
     * upgrade behaviour to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls onCreate only when the database file has no schema yet, so no
            // table should exist and strict creation is used.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version change, such as 19 to 20, takes this path, and the version numbers are
            // only logged, not used to migrate data.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping first with ifExists true and then calling onCreate, which creates with
            // ifNotExists false, leaves a clean schema. If onCreate ran without the drop, the
            // first table that already exists would make it fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed before
        // the DaoMaster sees the database.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Adapts the platform SQLiteDatabase to greenDAO's Database interface, so both constructors
     * share one setup path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass adds that DAO's configuration to daoConfigMap. Sessions are built
        // from this map, so a DAO registered here is reachable from every session created
        // afterwards.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBCSCategoryPhaseDao.class);
        registerDaoClass(DBCSPhaseUnitDao.class);
        registerDaoClass(DBCSProVideoDao.class);
        registerDaoClass(DBCSProVideoPlayRecordDao.class);
        registerDaoClass(DBCSWeiKeChapterDao.class);
        registerDaoClass(DBCSWeiKePartDao.class);
        registerDaoClass(DBCSWeiKeTaskDao.class);
        registerDaoClass(DBCSWeiKeTaskLessonDetailDao.class);
        registerDaoClass(DBCSWeiKeTaskPaperDao.class);
        registerDaoClass(DBCourseRelationDao.class);
        registerDaoClass(DBDetailTaskDao.class);
        registerDaoClass(DBDownloadFileDao.class);
        registerDaoClass(DBEBookDao.class);
        registerDaoClass(DBHomeworkDao.class);
        registerDaoClass(DBHomeworkOptionDao.class);
        registerDaoClass(DBLessonDao.class);
        registerDaoClass(DBLessonRelationDao.class);
        registerDaoClass(DBLiveClassDao.class);
        registerDaoClass(DBMaterialDetailInfoDao.class);
        registerDaoClass(DBOutDayGoodsDao.class);
        registerDaoClass(DBQuestionDao.class);
        registerDaoClass(DBQuestionRecordDao.class);
        registerDaoClass(DBSynVideoLearnStateDao.class);
        registerDaoClass(DBTaskPhaseDao.class);
        registerDaoClass(DBTeacherMessageDao.class);
        registerDaoClass(DBUploadVideoLogDao.class);
        registerDaoClass(DBUserGoodsDao.class);
        registerDaoClass(DBUserGoodsCategoryDao.class);
        registerDaoClass(DBWeiKeDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities per session, so loading the same key twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the caching policy, for example IdentityScopeType.None to turn off
     * entity caching while still sharing the same config map.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
