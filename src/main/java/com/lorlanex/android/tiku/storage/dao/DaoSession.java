/*
 * Builds one database session over 26 entity tables. For every DAO class it takes that DAO's
 * DaoConfig from the supplied map, clones it, and gives the clone an identity scope of the
 * requested type. It then constructs the DAO on that clone with this session and registers the DAO
 * under its entity class. After construction each DAO is reached through its getter, and clear()
 * empties every identity scope at once. Because each session holds its own clones, two sessions
 * built from the same map keep separate entity caches.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.sqlite.SQLiteDatabase;

import com.lorlanex.android.tiku.storage.bean.Announce;
import com.lorlanex.android.tiku.storage.bean.Area;
import com.lorlanex.android.tiku.storage.bean.AreaTwo;
import com.lorlanex.android.tiku.storage.bean.BoxVersion;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.Category;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.ChapterExerciseRecordDetail;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;
import com.lorlanex.android.tiku.storage.bean.Course;
import com.lorlanex.android.tiku.storage.bean.CourseSecond;
import com.lorlanex.android.tiku.storage.bean.Dns;
import com.lorlanex.android.tiku.storage.bean.DownloadFile;
import com.lorlanex.android.tiku.storage.bean.HomeItem;
import com.lorlanex.android.tiku.storage.bean.Js;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.bean.PaperRecordItem;
import com.lorlanex.android.tiku.storage.bean.SelectExamRecord;
import com.lorlanex.android.tiku.storage.bean.Permission;
import com.lorlanex.android.tiku.storage.bean.PermissionThird;
import com.lorlanex.android.tiku.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.PraticeTotal;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.bean.QuestionCollect;
import com.lorlanex.android.tiku.storage.bean.TimeKeeperBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Extends greenDAO's AbstractDaoSession, whose generic entity methods (insert, update, delete,
 * load by entity class) find the DAO to use through the class-to-DAO registrations made in the
 * constructor; each entity class here is registered to exactly one DAO.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned configuration per table, holding the table metadata plus the identity scope that
     * belongs to this session alone; they are final, so the scope each DAO was built with is the
     * same one clear() later empties.
     */
    private final DaoConfig materialeDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig praticeTotalDaoConfig;
    private final DaoConfig homeItemDaoConfig;
    private final DaoConfig areaDaoConfig;
    private final DaoConfig areaTwoDaoConfig;
    private final DaoConfig chapterExerciseRecordDetailDaoConfig;
    private final DaoConfig courseDaoConfig;
    private final DaoConfig courseSecondDaoConfig;
    private final DaoConfig questionBoxDaoConfig;
    private final DaoConfig permissionDaoConfig;
    private final DaoConfig permissionTwoDaoConfig;
    private final DaoConfig permissionThirdDaoConfig;
    private final DaoConfig paperRecordItemDaoConfig;
    private final DaoConfig selectExamRecordDaoConfig;
    private final DaoConfig knowledgeDaoConfig;
    private final DaoConfig questionCollectDaoConfig;
    private final DaoConfig jsDaoConfig;
    private final DaoConfig timeKeeperBeanDaoConfig;
    private final DaoConfig categoriesDaoConfig;
    private final DaoConfig boxVersionDaoConfig;
    private final DaoConfig announceDaoConfig;
    private final DaoConfig dnsDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig downloadFileDaoConfig;
    private final DaoConfig chapterOrPaperExerciseRecordDaoConfig;

    /**
     * Each DAO is created once in the constructor and returned as-is by its getter, so every
     * caller using this session shares the same instance for the session's life.
     */
    private final MaterialeDao materialeDao;
    private final ChapterDao chapterDao;
    private final PraticeTotalDao praticeTotalDao;
    private final HomeItemDao homeItemDao;
    private final AreaDao areaDao;
    private final AreaTwoDao areaTwoDao;
    private final ChapterExerciseRecordDetailDao chapterExerciseRecordDetailDao;
    private final CourseDao courseDao;
    private final CourseSecondDao courseSecondDao;
    private final QuestionBoxDao questionBoxDao;
    private final PermissionDao permissionDao;
    private final PermissionTwoDao permissionTwoDao;
    private final PermissionThirdDao permissionThirdDao;
    private final PaperRecordItemDao paperRecordItemDao;
    private final SelectExamRecordDao selectExamRecordDao;
    private final KnowledgeDao knowledgeDao;
    private final QuestionCollectDao questionCollectDao;
    private final JsDao jsDao;
    private final TimeKeeperBeanDao timeKeeperBeanDao;
    private final CategoriesDao categoriesDao;
    private final BoxVersionDao boxVersionDao;
    private final AnnounceDao announceDao;
    private final DnsDao dnsDao;
    private final CategoryDao categoryDao;
    private final DownloadFileDao downloadFileDao;
    private final ChapterOrPaperExerciseRecordDao chapterOrPaperExerciseRecordDao;

    /**
     * Every DAO class used below must have an entry in daoConfigMap; a missing entry makes get
     * return null and the clone() on it throw NullPointerException before the session is usable.
     * The single type argument decides caching for all 26 tables alike.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for session-wide work such as
        // running transactions; the DAOs reach the database through their configs instead.
        super(db);

        // Cloning gives this session a private copy of the shared config; without it,
        // initIdentityScope would attach the scope to the map's own instance, so each new session
        // built from that map would replace the cache the earlier ones were using.
        materialeDaoConfig = daoConfigMap.get(MaterialeDao.class).clone();
        // The scope has to be set before the DAO is constructed further down, because greenDAO's
        // AbstractDao picks up the identity scope from its config in its constructor; reversing
        // the order would build the DAO without this scope.
        materialeDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        praticeTotalDaoConfig = daoConfigMap.get(PraticeTotalDao.class).clone();
        praticeTotalDaoConfig.initIdentityScope(type);

        homeItemDaoConfig = daoConfigMap.get(HomeItemDao.class).clone();
        homeItemDaoConfig.initIdentityScope(type);

        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        areaTwoDaoConfig = daoConfigMap.get(AreaTwoDao.class).clone();
        areaTwoDaoConfig.initIdentityScope(type);

        chapterExerciseRecordDetailDaoConfig = daoConfigMap.get(ChapterExerciseRecordDetailDao.class).clone();
        chapterExerciseRecordDetailDaoConfig.initIdentityScope(type);

        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);

        courseSecondDaoConfig = daoConfigMap.get(CourseSecondDao.class).clone();
        courseSecondDaoConfig.initIdentityScope(type);

        questionBoxDaoConfig = daoConfigMap.get(QuestionBoxDao.class).clone();
        questionBoxDaoConfig.initIdentityScope(type);

        permissionDaoConfig = daoConfigMap.get(PermissionDao.class).clone();
        permissionDaoConfig.initIdentityScope(type);

        permissionTwoDaoConfig = daoConfigMap.get(PermissionTwoDao.class).clone();
        permissionTwoDaoConfig.initIdentityScope(type);

        permissionThirdDaoConfig = daoConfigMap.get(PermissionThirdDao.class).clone();
        permissionThirdDaoConfig.initIdentityScope(type);

        paperRecordItemDaoConfig = daoConfigMap.get(PaperRecordItemDao.class).clone();
        paperRecordItemDaoConfig.initIdentityScope(type);

        selectExamRecordDaoConfig = daoConfigMap.get(SelectExamRecordDao.class).clone();
        selectExamRecordDaoConfig.initIdentityScope(type);

        knowledgeDaoConfig = daoConfigMap.get(KnowledgeDao.class).clone();
        knowledgeDaoConfig.initIdentityScope(type);

        questionCollectDaoConfig = daoConfigMap.get(QuestionCollectDao.class).clone();
        questionCollectDaoConfig.initIdentityScope(type);

        jsDaoConfig = daoConfigMap.get(JsDao.class).clone();
        jsDaoConfig.initIdentityScope(type);

        timeKeeperBeanDaoConfig = daoConfigMap.get(TimeKeeperBeanDao.class).clone();
        timeKeeperBeanDaoConfig.initIdentityScope(type);

        categoriesDaoConfig = daoConfigMap.get(CategoriesDao.class).clone();
        categoriesDaoConfig.initIdentityScope(type);

        boxVersionDaoConfig = daoConfigMap.get(BoxVersionDao.class).clone();
        boxVersionDaoConfig.initIdentityScope(type);

        announceDaoConfig = daoConfigMap.get(AnnounceDao.class).clone();
        announceDaoConfig.initIdentityScope(type);

        dnsDaoConfig = daoConfigMap.get(DnsDao.class).clone();
        dnsDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        downloadFileDaoConfig = daoConfigMap.get(DownloadFileDao.class).clone();
        downloadFileDaoConfig.initIdentityScope(type);

        // Same clone-then-scope pair as every table above; adding a table means adding this pair,
        // a DAO construction, a registerDao call, a clear() line and a getter.
        chapterOrPaperExerciseRecordDaoConfig = daoConfigMap.get(ChapterOrPaperExerciseRecordDao.class).clone();
        chapterOrPaperExerciseRecordDaoConfig.initIdentityScope(type);

        // DAO construction starts only after all 26 configs are cloned and scoped, and passing
        // this makes the session the owner of each DAO.
        materialeDao = new MaterialeDao(materialeDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        praticeTotalDao = new PraticeTotalDao(praticeTotalDaoConfig, this);
        homeItemDao = new HomeItemDao(homeItemDaoConfig, this);
        areaDao = new AreaDao(areaDaoConfig, this);
        areaTwoDao = new AreaTwoDao(areaTwoDaoConfig, this);
        chapterExerciseRecordDetailDao = new ChapterExerciseRecordDetailDao(chapterExerciseRecordDetailDaoConfig, this);
        courseDao = new CourseDao(courseDaoConfig, this);
        courseSecondDao = new CourseSecondDao(courseSecondDaoConfig, this);
        questionBoxDao = new QuestionBoxDao(questionBoxDaoConfig, this);
        permissionDao = new PermissionDao(permissionDaoConfig, this);
        permissionTwoDao = new PermissionTwoDao(permissionTwoDaoConfig, this);
        permissionThirdDao = new PermissionThirdDao(permissionThirdDaoConfig, this);
        paperRecordItemDao = new PaperRecordItemDao(paperRecordItemDaoConfig, this);
        selectExamRecordDao = new SelectExamRecordDao(selectExamRecordDaoConfig, this);
        knowledgeDao = new KnowledgeDao(knowledgeDaoConfig, this);
        questionCollectDao = new QuestionCollectDao(questionCollectDaoConfig, this);
        jsDao = new JsDao(jsDaoConfig, this);
        timeKeeperBeanDao = new TimeKeeperBeanDao(timeKeeperBeanDaoConfig, this);
        categoriesDao = new CategoriesDao(categoriesDaoConfig, this);
        boxVersionDao = new BoxVersionDao(boxVersionDaoConfig, this);
        announceDao = new AnnounceDao(announceDaoConfig, this);
        dnsDao = new DnsDao(dnsDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        downloadFileDao = new DownloadFileDao(downloadFileDaoConfig, this);
        chapterOrPaperExerciseRecordDao = new ChapterOrPaperExerciseRecordDao(chapterOrPaperExerciseRecordDaoConfig, this);

        // Registration keys each DAO by its entity class, so a session-level call such as insert
        // with a Knowledge object is routed to knowledgeDao; greenDAO rejects generic calls for an
        // entity class that was never registered here.
        registerDao(Materiale.class, materialeDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(PraticeTotal.class, praticeTotalDao);
        registerDao(HomeItem.class, homeItemDao);
        registerDao(Area.class, areaDao);
        registerDao(AreaTwo.class, areaTwoDao);
        registerDao(ChapterExerciseRecordDetail.class, chapterExerciseRecordDetailDao);
        registerDao(Course.class, courseDao);
        registerDao(CourseSecond.class, courseSecondDao);
        registerDao(QuestionBox.class, questionBoxDao);
        registerDao(Permission.class, permissionDao);
        registerDao(PermissionTwo.class, permissionTwoDao);
        registerDao(PermissionThird.class, permissionThirdDao);
        registerDao(PaperRecordItem.class, paperRecordItemDao);
        registerDao(SelectExamRecord.class, selectExamRecordDao);
        registerDao(Knowledge.class, knowledgeDao);
        registerDao(QuestionCollect.class, questionCollectDao);
        registerDao(Js.class, jsDao);
        registerDao(TimeKeeperBean.class, timeKeeperBeanDao);
        registerDao(Categories.class, categoriesDao);
        registerDao(BoxVersion.class, boxVersionDao);
        registerDao(Announce.class, announceDao);
        registerDao(Dns.class, dnsDao);
        registerDao(Category.class, categoryDao);
        registerDao(DownloadFile.class, downloadFileDao);
        registerDao(ChapterOrPaperExerciseRecord.class, chapterOrPaperExerciseRecordDao);
    }
    
    /**
     * Empties the entity cache of every table, so later loads build fresh objects from the
     * database instead of returning instances cached earlier; the rows in the database are not
     * touched.
     */
    public void clear() {
        // Each getIdentityScope() returns the scope created for that config in the constructor,
        // and since the clone is private to this session, clearing it affects no other session.
        materialeDaoConfig.getIdentityScope().clear();
        chapterDaoConfig.getIdentityScope().clear();
        praticeTotalDaoConfig.getIdentityScope().clear();
        homeItemDaoConfig.getIdentityScope().clear();
        areaDaoConfig.getIdentityScope().clear();
        areaTwoDaoConfig.getIdentityScope().clear();
        chapterExerciseRecordDetailDaoConfig.getIdentityScope().clear();
        courseDaoConfig.getIdentityScope().clear();
        courseSecondDaoConfig.getIdentityScope().clear();
        questionBoxDaoConfig.getIdentityScope().clear();
        permissionDaoConfig.getIdentityScope().clear();
        permissionTwoDaoConfig.getIdentityScope().clear();
        permissionThirdDaoConfig.getIdentityScope().clear();
        paperRecordItemDaoConfig.getIdentityScope().clear();
        selectExamRecordDaoConfig.getIdentityScope().clear();
        knowledgeDaoConfig.getIdentityScope().clear();
        questionCollectDaoConfig.getIdentityScope().clear();
        jsDaoConfig.getIdentityScope().clear();
        timeKeeperBeanDaoConfig.getIdentityScope().clear();
        categoriesDaoConfig.getIdentityScope().clear();
        boxVersionDaoConfig.getIdentityScope().clear();
        announceDaoConfig.getIdentityScope().clear();
        dnsDaoConfig.getIdentityScope().clear();
        categoryDaoConfig.getIdentityScope().clear();
        downloadFileDaoConfig.getIdentityScope().clear();
        chapterOrPaperExerciseRecordDaoConfig.getIdentityScope().clear();
    }

    /**
     * Getters only return the DAO built in the constructor; calling one never creates, clones or
     * rescopes anything.
     */
    public AnnounceDao getAnnounceDao() {
        return announceDao;
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public AreaTwoDao getAreaTwoDao() {
        return areaTwoDao;
    }

    public BoxVersionDao getBoxVersionDao() {
        return boxVersionDao;
    }

    public CategoriesDao getCategoriesDao() {
        return categoriesDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public ChapterExerciseRecordDetailDao getChapterExerciseRecordDetailDao() {
        return chapterExerciseRecordDetailDao;
    }

    public ChapterOrPaperExerciseRecordDao getChapterOrPaperExerciseRecordDao() {
        return chapterOrPaperExerciseRecordDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public CourseSecondDao getCourseSecondDao() {
        return courseSecondDao;
    }

    public DnsDao getDnsDao() {
        return dnsDao;
    }

    public DownloadFileDao getDownloadFileDao() {
        return downloadFileDao;
    }

    public HomeItemDao getHomeItemDao() {
        return homeItemDao;
    }

    public JsDao getJsDao() {
        return jsDao;
    }

    public KnowledgeDao getKnowledgeDao() {
        return knowledgeDao;
    }

    public MaterialeDao getMaterialeDao() {
        return materialeDao;
    }

    public PaperRecordItemDao getPaperRecordItemDao() {
        return paperRecordItemDao;
    }

    public SelectExamRecordDao getSelectExamRecordDao() {
        return selectExamRecordDao;
    }

    public PermissionDao getPermissionDao() {
        return permissionDao;
    }

    public PermissionThirdDao getPermissionThirdDao() {
        return permissionThirdDao;
    }

    public PermissionTwoDao getPermissionTwoDao() {
        return permissionTwoDao;
    }

    public PraticeTotalDao getPraticeTotalDao() {
        return praticeTotalDao;
    }

    public QuestionBoxDao getQuestionBoxDao() {
        return questionBoxDao;
    }

    public QuestionCollectDao getQuestionCollectDao() {
        return questionCollectDao;
    }

    public TimeKeeperBeanDao getTimeKeeperBeanDao() {
        return timeKeeperBeanDao;
    }

}
