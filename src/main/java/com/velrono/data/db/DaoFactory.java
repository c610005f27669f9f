/*
 * Opens the app's SQLite database once through a greenDAO DaoMaster and hands out DAOs from the
 * one DaoSession that results, reached through getInstance. openDatabase builds a
 * ReleaseOpenHelper. Its getWritableDatabase call lets Android create the file or, when the stored
 * schema version is older, run onUpgrade to bring existing tables forward one version at a time.
 * The DAO getters only read the shared daoSession field, so every caller in the process works with
 * the same session.
 */
package com.velrono.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrono.data.db.entity.DBCSCategoryPhaseDao;
import com.velrono.data.db.entity.DBCSPhaseUnitDao;
import com.velrono.data.db.entity.DBCSProVideoDao;
import com.velrono.data.db.entity.DBCSProVideoPlayRecordDao;
import com.velrono.data.db.entity.DBCSWeiKeChapterDao;
import com.velrono.data.db.entity.DBCSWeiKePartDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskLessonDetailDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskPaperDao;
import com.velrono.data.db.entity.DBCourseRelationDao;
import com.velrono.data.db.entity.DBDetailTaskDao;
import com.velrono.data.db.entity.DBDownloadFileDao;
import com.velrono.data.db.entity.DBEBookDao;
import com.velrono.data.db.entity.DBHomeworkDao;
import com.velrono.data.db.entity.DBHomeworkOptionDao;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DBLiveClassDao;
import com.velrono.data.db.entity.DBMaterialDetailInfoDao;
import com.velrono.data.db.entity.DBOutDayGoodsDao;
import com.velrono.data.db.entity.DBQuestionDao;
import com.velrono.data.db.entity.DBQuestionRecordDao;
import com.velrono.data.db.entity.DBSynVideoLearnStateDao;
import com.velrono.data.db.entity.DBTaskPhaseDao;
import com.velrono.data.db.entity.DBTeacherMessageDao;
import com.velrono.data.db.entity.DBUploadVideoLogDao;
import com.velrono.data.db.entity.DBUserGoodsCategoryDao;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.db.entity.DBWeiKeDao;
import com.velrono.data.db.entity.DaoMaster;
import com.velrono.data.db.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Process-wide holder of the single greenDAO session for the database file "zaltenex.db".
 * openDatabase must run before any DAO getter is used.
 */
public class DaoFactory {

    /**
     * Becomes true only after the first openDatabase call succeeds. Later calls then return at
     * once, so the first Context and session stay in place for as long as the singleton lives.
     */
    private boolean initialized = false;
    /**
     * Null until openDatabase finishes. Every getter except getDBUploadVideoLogDao dereferences it
     * directly, so while it is null they throw NullPointerException.
     */
    private DaoSession daoSession;

    /**
     * The JVM initialises this nested holder only when getInstance first touches it. That gives
     * lazy creation, and the JVM's class-initialisation rules make it thread-safe without any
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final DaoFactory instance = new DaoFactory();
    }

    //获得单例  
    public static DaoFactory getInstance() {
        return SingletonHolder.instance;
    }

    public void openDatabase(Context context) {
        if (!initialized) {
            SQLiteOpenHelper helper = new DaoFactory.ReleaseOpenHelper(context, "zaltenex.db", null);
            // Constructing the helper opens nothing. getWritableDatabase is the call that opens or
            // creates the file and triggers onCreate or onUpgrade, so schema migration happens
            // here, on the calling thread.
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            // newSession is called only once per process, and every getter below draws its DAO
            // from this single session.
            daoSession = daoMaster.newSession();
            initialized = true;
        }
    }

    /**
     * Only migration is customised here. Creating tables for a brand-new file is left to the
     * inherited onCreate, so onUpgrade only runs for files that already carry an older version
     * number.
     */
    public class ReleaseOpenHelper extends DaoMaster.OpenHelper {

        public ReleaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Each loop pass i applies the change from version i to i+1, so every step from oldVersion
         * up to newVersion-1 runs in ascending order. For example, oldVersion 3 with newVersion 6
         * runs cases 3, 4 and 5. That adds two DBLESSON columns, creates DBEBOOK and
         * DBDOWNLOAD_FILE, then creates the step-5 tables and columns. A step with no case, such
         * as any number above 19, falls through the switch and changes nothing.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (oldVersion == newVersion) {
                return;
            }
            // The order matters because later steps alter tables that earlier steps create. For
            // example, step 11 alters DBUSER_GOODS, which step 9 creates.
            for (int i = oldVersion; i < newVersion; i++) {
                switch (i) {
                    case 1:
                        // Passing true to createTable makes it CREATE TABLE IF NOT EXISTS, so the
                        // step does not fail on a file that already has the table.
                        DBTeacherMessageDao.createTable(db, true);
                        break;
                    case 2:
                        // No step in this method creates DBLESSON or DBLIVE_CLASS. Their ALTERs
                        // therefore carry no version guard, as they also do not at steps 3, 6, 8
                        // and 14.
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.Is_prestudy.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBLIVE_CLASS ADD COLUMN "
                                + DBLiveClassDao.Properties.Resource.columnName + " INTEGER;");
                        break;
                    case 3:
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.Study_progress.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.Can_download.columnName + " INTEGER;");
                        break;
                    case 4:
                        DBEBookDao.createTable(db, true);
                        DBDownloadFileDao.createTable(db, true);
                        break;
                    case 5:
                        DBTaskPhaseDao.createTable(db, true);
                        DBDetailTaskDao.createTable(db, true);
                        DBWeiKeDao.createTable(db, true);

                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.DownloadId.columnName + " INTEGER;");
                        // createTable builds a table with the entity's current full column set. If
                        // the upgrade started at 4 or lower, step 4 earlier in this same loop has
                        // just created DBEBOOK with DownloadId already present, and adding it
                        // again would fail as a duplicate column. For example, oldVersion 4 skips
                        // this ALTER, while oldVersion 5 starts the loop here with an older
                        // DBEBOOK and runs it.
                        if (oldVersion > 4) {
                            db.execSQL("ALTER TABLE DBEBOOK ADD COLUMN "
                                    + DBEBookDao.Properties.DownloadId.columnName + " INTEGER;");
                        }
                        break;
                    case 6:
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.Is_questions.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.Is_unlock.columnName + " INTEGER;");
                        break;
                    case 7:
                        DBUploadVideoLogDao.createTable(db, true);
                        break;
                    case 8:
                        db.execSQL("ALTER TABLE DBLIVE_CLASS ADD COLUMN "
                                + DBLiveClassDao.Properties.LastLessonId.columnName + " INTEGER;");
                        break;
                    case 9:
                        db.execSQL("ALTER TABLE DBQUESTION ADD COLUMN "
                                + DBQuestionDao.Properties.CategoryId.columnName + " INTEGER;");
                        DBUserGoodsDao.createTable(db, true);
                        DBUserGoodsCategoryDao.createTable(db, true);
                        DBCourseRelationDao.createTable(db, true);
                        DBLessonRelationDao.createTable(db, true);
                        break;
                    case 10:
                        DBCSCategoryPhaseDao.createTable(db, true);
                        DBCSPhaseUnitDao.createTable(db, true);
                        DBCSWeiKeChapterDao.createTable(db, true);
                        DBCSWeiKePartDao.createTable(db, true);
                        DBCSWeiKeTaskDao.createTable(db, true);
                        DBCSWeiKeTaskPaperDao.createTable(db, true);
                        DBCSWeiKeTaskLessonDetailDao.createTable(db, true);
                        // This follows the same rule as the DBEBOOK guard. DBDETAIL_TASK comes
                        // from step 5, so only a file that was already above version 5 lacks
                        // DUnitId.
                        if (oldVersion > 5) {
                            db.execSQL("ALTER TABLE DBDETAIL_TASK ADD COLUMN "
                                    + DBDetailTaskDao.Properties.DUnitId.columnName + " INTEGER;");
                        }
                        break;
                    case 11:
                        DBSynVideoLearnStateDao.createTable(db, true);
                        // Step 9 creates DBUSER_GOODS. With oldVersion 9 or less, that step ran
                        // earlier in this loop and built the table with these columns. The same
                        // greater-than-9 guard repeats at steps 13 and 19.
                        if (oldVersion > 9) {
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.GoodsType.columnName + " INTEGER;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.IsGoodsUp.columnName + " INTEGER;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.BuyOrderId.columnName + " INTEGER;");
                        }
                        break;
                    case 12:
                        DBMaterialDetailInfoDao.createTable(db, true);
                        break;
                    case 13:
                        if (oldVersion > 9) {
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.VideoProgress.columnName + " TEXT;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.LiveProgress.columnName + " TEXT;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.HomeworkProgress.columnName + " TEXT;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.PaperProgress.columnName + " TEXT;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.AgreementName.columnName + " TEXT;");
                        }
                        break;
                    case 14:
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.DownloadState.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.VideoSize.columnName + " INTEGER;");
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.HasDoHomework.columnName + " Boolean;");
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.Hd_url.columnName + " TEXT;");
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.Md_url.columnName + " TEXT;");
                        db.execSQL("ALTER TABLE DBLESSON ADD COLUMN "
                                + DBLessonDao.Properties.Sd_url.columnName + " TEXT;");
                        break;
                    case 15:
                        DBQuestionRecordDao.createTable(db, true);
                        break;
                    case 16:
                        DBCSProVideoDao.createTable(db, true);
                        DBCSProVideoPlayRecordDao.createTable(db, true);
                        // The greater-than-7 guard applies because DBUPLOAD_VIDEO_LOG is created
                        // at step 7.
                        if (oldVersion > 7) {
                            db.execSQL("ALTER TABLE DBUPLOAD_VIDEO_LOG ADD COLUMN "
                                    + DBUploadVideoLogDao.Properties.SourceId.columnName + " INTEGER;");
                            db.execSQL("ALTER TABLE DBUPLOAD_VIDEO_LOG ADD COLUMN "
                                    + DBUploadVideoLogDao.Properties.SourceType.columnName + " INTEGER;");
                        }
                        break;
                    case 17:
                        // The greater-than-12 guard applies because DBMATERIAL_DETAIL_INFO is
                        // created at step 12.
                        if (oldVersion > 12) {
                            db.execSQL("ALTER TABLE DBMATERIAL_DETAIL_INFO ADD COLUMN "
                                    + DBMaterialDetailInfoDao.Properties.UserType.columnName + " INTEGER;");
                        }
                        break;
                    case 18:
                        // The greater-than-16 guard applies because DBCSPRO_VIDEO is created at
                        // step 16 of this loop.
                        if (oldVersion > 16) {
                            db.execSQL("ALTER TABLE DBCSPRO_VIDEO ADD COLUMN "
                                    + DBCSProVideoDao.Properties.ProductId.columnName + " INTEGER;");
                        }
                        break;
                    case 19:
                        if (oldVersion > 9) {
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.GoodCategory.columnName + " INTEGER;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.ProStudyProgress.columnName + " TEXT;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.SubListJson.columnName + " TEXT;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.SubObjectCount.columnName + " INTEGER;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.RootGoodsId.columnName + " INTEGER;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.LastExpireDay.columnName + " INTEGER;");
                            db.execSQL("ALTER TABLE DBUSER_GOODS ADD COLUMN "
                                    + DBUserGoodsDao.Properties.SecondCategoryName.columnName + " INTEGER;");
                        }
                        // This runs whatever oldVersion is, after the guarded ALTERs. IF NOT
                        // EXISTS keeps it from failing when the table is already present.
                        DBOutDayGoodsDao.createTable(db, true);
                        break;
                }
            }
        }
    }

    /**
     * Like every getter here except getDBUploadVideoLogDao, this returns the session's DAO with no
     * null check.
     */
    public DBCSPhaseUnitDao getDBCSPhaseUnitDao() {
        return daoSession.getDBCSPhaseUnitDao();
    }

    public DBCSProVideoPlayRecordDao getDBCSProVideoPlayRecordDao() {
        return daoSession.getDBCSProVideoPlayRecordDao();
    }

    public DBCSWeiKeChapterDao getDBCSWeiKeChapterDao() {
        return daoSession.getDBCSWeiKeChapterDao();
    }

    public DBCSWeiKePartDao getDBCSWeiKePartDao() {
        return daoSession.getDBCSWeiKePartDao();
    }

    public DBCSWeiKeTaskDao getDBCSWeiKeTaskDao() {
        return daoSession.getDBCSWeiKeTaskDao();
    }

    public DBCourseRelationDao getDBCourseRelationDao() {
        return daoSession.getDBCourseRelationDao();
    }

    public DBDetailTaskDao getDBDetailTaskDao() {
        return daoSession.getDBDetailTaskDao();
    }

    public DBEBookDao getDBEBookDao() {
        return daoSession.getDBEBookDao();
    }

    public DBLessonRelationDao getDBLessonRelationDao() {
        return daoSession.getDBLessonRelationDao();
    }

    public DBMaterialDetailInfoDao getDBMaterialDetailInfoDao() {
        return daoSession.getDBMaterialDetailInfoDao();
    }

    public DBQuestionRecordDao getDBQuestionRecordDao() {
        return daoSession.getDBQuestionRecordDao();
    }

    public DBSynVideoLearnStateDao getDBSynVideoLearnStateDao() {
        return daoSession.getDBSynVideoLearnStateDao();
    }

    public DBTaskPhaseDao getDBTaskPhaseDao() {
        return daoSession.getDBTaskPhaseDao();
    }

    public DBUploadVideoLogDao getDBUploadVideoLogDao() {
        // This is the one getter that tolerates a database not yet opened. It returns null instead
        // of throwing, so its callers must test the result.
        return (daoSession != null) ? daoSession.getDBUploadVideoLogDao() : null;
    }

    public DBUserGoodsDao getDBUserGoodsDao() {
        return daoSession.getDBUserGoodsDao();
    }

    public DBWeiKeDao getDBWeiKeDao() {
        return daoSession.getDBWeiKeDao();
    }

    public DBHomeworkDao getDBHomeworkDao() {
        return daoSession.getDBHomeworkDao();
    }

    public DBHomeworkOptionDao getDBHomeworkOptionDao() {
        return daoSession.getDBHomeworkOptionDao();
    }

    /**
     * onUpgrade alters DBLESSON more than any other table, at steps 2, 3, 5, 6 and 14. Older files
     * only gain the columns this DAO's properties name by passing through those steps.
     */
    public DBLessonDao getDBLessonDao() {
        return daoSession.getDBLessonDao();
    }

    public DBLiveClassDao getDBLiveClassDao() {
        return daoSession.getDBLiveClassDao();
    }

    public DBTeacherMessageDao getDBTeacherMessageDao() {
        return daoSession.getDBTeacherMessageDao();
    }

    public DBUserGoodsCategoryDao getDBUserGoodsCategoryDao() {
        return daoSession.getDBUserGoodsCategoryDao();
    }

    /**
     * The constructor is private, so SingletonHolder.instance is the only DaoFactory that normal
     * code can obtain.
     */
    private DaoFactory() {
    }

    /**
     * Step 10 of onUpgrade creates the table behind this DAO along with the other DBCS tables.
     * Like the getters above, this one needs openDatabase to have run first.
     */
    public DBCSCategoryPhaseDao getDBCSCategoryPhaseDao() {
        return daoSession.getDBCSCategoryPhaseDao();
    }

}
