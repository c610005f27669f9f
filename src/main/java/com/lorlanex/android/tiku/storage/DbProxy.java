/*
 * Opens the app's SQLite database through EduOpenHelper under the name "db_edu" and hands out the
 * greenDAO DAO for each table from a single DaoSession. The constructor only creates the helper;
 * the session, and so every getter, stays null until resetSession runs, which opens the writable
 * database, builds a DaoMaster over it and starts a new session. The storage singletons copy the
 * DAO they get when they are created, so after a later resetSession they keep using the DAO from
 * the session that existed when each was built.
 */
package com.lorlanex.android.tiku.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.dao.AnnounceDao;
import com.lorlanex.android.tiku.storage.dao.AreaDao;
import com.lorlanex.android.tiku.storage.dao.CategoriesDao;
import com.lorlanex.android.tiku.storage.dao.ChapterDao;
import com.lorlanex.android.tiku.storage.dao.CourseDao;
import com.lorlanex.android.tiku.storage.dao.CourseSecondDao;
import com.lorlanex.android.tiku.storage.dao.DaoMaster;
import com.lorlanex.android.tiku.storage.dao.DaoSession;
import com.lorlanex.android.tiku.storage.dao.DnsDao;
import com.lorlanex.android.tiku.storage.dao.DownloadFileDao;
import com.lorlanex.android.tiku.storage.dao.HomeItemDao;
import com.lorlanex.android.tiku.storage.dao.JsDao;
import com.lorlanex.android.tiku.storage.dao.KnowledgeDao;
import com.lorlanex.android.tiku.storage.dao.MaterialeDao;
import com.lorlanex.android.tiku.storage.dao.PermissionDao;
import com.lorlanex.android.tiku.storage.dao.PermissionThirdDao;
import com.lorlanex.android.tiku.storage.dao.PermissionTwoDao;
import com.lorlanex.android.tiku.storage.dao.QuestionBoxDao;
import com.lorlanex.android.tiku.storage.dao.QuestionCollectDao;
import com.lorlanex.android.tiku.storage.dao.TimeKeeperBeanDao;
import com.lorlanex.android.tiku.storage.dao.BoxVersionDao;
import com.lorlanex.android.tiku.storage.dao.CategoryDao;
import com.lorlanex.android.tiku.storage.dao.ChapterExerciseRecordDetailDao;
import com.lorlanex.android.tiku.storage.dao.ChapterOrPaperExerciseRecordDao;
import com.lorlanex.android.tiku.storage.dao.PaperRecordItemDao;
import com.lorlanex.android.tiku.storage.dao.SelectExamRecordDao;
import com.lorlanex.android.tiku.storage.dao.PraticeTotalDao;
import com.lorlanex.android.tiku.storage.migration.EduOpenHelper;

public class DbProxy {
    /**
     * One helper per proxy, reused by every resetSession, so each new session sits on the same
     * database file.
     */
    private EduOpenHelper openHelper;
    /**
     * Null until resetSession first runs; every getter dereferences it, so calling any getter
     * earlier throws NullPointerException.
     */
    private DaoSession daoSession;

    public DbProxy(Context context) {
        openHelper = new EduOpenHelper(context, "db_edu", null);
    }

    /**
     * Each getter returns the DAO of the current session; a later resetSession creates a new
     * session, and DAOs taken before it stay tied to the old one.
     */
    public AnnounceDao getAnnounceDao() {
        return daoSession.getAnnounceDao();
    }

    public AreaDao getAreaDao() {
        return daoSession.getAreaDao();
    }

    public CategoriesDao getCategoriesDao() {
        return daoSession.getCategoriesDao();
    }

    public ChapterDao getChapterDao() {
        return daoSession.getChapterDao();
    }

    public CourseDao getCourseDao() {
        return daoSession.getCourseDao();
    }

    public CourseSecondDao getCourseSecondDao() {
        return daoSession.getCourseSecondDao();
    }

    public DnsDao getDnsDao() {
        return daoSession.getDnsDao();
    }

    public DownloadFileDao getDownloadFileDao() {
        return daoSession.getDownloadFileDao();
    }

    public HomeItemDao getHomeItemDao() {
        return daoSession.getHomeItemDao();
    }

    public JsDao getJsDao() {
        return daoSession.getJsDao();
    }

    public KnowledgeDao getKnowledgeDao() {
        return daoSession.getKnowledgeDao();
    }

    public MaterialeDao getMaterialeDao() {
        return daoSession.getMaterialeDao();
    }

    public PermissionDao getPermissionDao() {
        return daoSession.getPermissionDao();
    }

    public PermissionThirdDao getPermissionThirdDao() {
        return daoSession.getPermissionThirdDao();
    }

    public PermissionTwoDao getPermissionTwoDao() {
        return daoSession.getPermissionTwoDao();
    }

    public QuestionBoxDao getQuestionBoxDao() {
        return daoSession.getQuestionBoxDao();
    }

    public QuestionCollectDao getQuestionCollectDao() {
        return daoSession.getQuestionCollectDao();
    }

    public TimeKeeperBeanDao getTimeKeeperBeanDao()
    {
        return daoSession.getTimeKeeperBeanDao();
    }

    public BoxVersionDao getBoxVersionDao() {
        return daoSession.getBoxVersionDao();
    }

    public CategoryDao getCategoryDao() {
        return daoSession.getCategoryDao();
    }

    public ChapterExerciseRecordDetailDao getChapterExerciseRecordDetailDao() {
        return daoSession.getChapterExerciseRecordDetailDao();
    }

    public ChapterOrPaperExerciseRecordDao getChapterOrPaperExerciseRecordDao() {
        return daoSession.getChapterOrPaperExerciseRecordDao();
    }

    public PaperRecordItemDao getPaperRecordItemDao() {
        return daoSession.getPaperRecordItemDao();
    }

    public SelectExamRecordDao getSelectExamRecordDao() {
        return daoSession.getSelectExamRecordDao();
    }

    public PraticeTotalDao getPraticeTotalDao() {
        return daoSession.getPraticeTotalDao();
    }

    public void resetSession() {
        // getWritableDatabase may create or upgrade the schema through the helper, so the first
        // call can be slow and can throw if the database cannot be opened.
        SQLiteDatabase database = openHelper.getWritableDatabase();
        DaoMaster master = new DaoMaster(database);
        daoSession = master.newSession();
        // Clearing the identity scope means entities are read from the database rather than from
        // the session's cache.
        daoSession.clear();
    }
}
