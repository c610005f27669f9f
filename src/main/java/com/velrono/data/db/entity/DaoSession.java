/*
 * Wires a greenDAO database handle to one DAO per entity type and exposes each DAO through a
 * getter. The constructor runs in three fixed phases. First, each entity's DaoConfig is taken from
 * the supplied map, cloned and given an identity scope of the requested type. Next, each DAO is
 * built from its own clone and this session. Finally, each DAO is registered under its entity
 * class. Afterwards the session holds 29 config/DAO pairs that never change, and clear() only
 * empties the per-entity identity scopes kept in those configs.
 */
package com.velrono.data.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends AbstractDaoSession, so entity-class-keyed calls on the session are routed to the DAOs
 * that the constructor passes to registerDao. Adding an entity means touching five places in step:
 * a config field, a DAO field, the constructor's clone and DAO build, a registerDao call, and a
 * clearIdentityScope line in clear(). Leaving out the last one keeps that entity's cached objects
 * alive across clear().
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private DaoConfig clones, one per entity. Each holds the identity scope for its
     * entity, which is why clear() works on these fields and not on the DAOs.
     */
    private final DaoConfig dBCSCategoryPhaseDaoConfig;
    private final DaoConfig dBCSPhaseUnitDaoConfig;
    private final DaoConfig dBCSProVideoDaoConfig;
    private final DaoConfig dBCSProVideoPlayRecordDaoConfig;
    private final DaoConfig dBCSWeiKeChapterDaoConfig;
    private final DaoConfig dBCSWeiKePartDaoConfig;
    private final DaoConfig dBCSWeiKeTaskDaoConfig;
    private final DaoConfig dBCSWeiKeTaskLessonDetailDaoConfig;
    private final DaoConfig dBCSWeiKeTaskPaperDaoConfig;
    private final DaoConfig dBCourseRelationDaoConfig;
    private final DaoConfig dBDetailTaskDaoConfig;
    private final DaoConfig dBDownloadFileDaoConfig;
    private final DaoConfig dBEBookDaoConfig;
    private final DaoConfig dBHomeworkDaoConfig;
    private final DaoConfig dBHomeworkOptionDaoConfig;
    private final DaoConfig dBLessonDaoConfig;
    private final DaoConfig dBLessonRelationDaoConfig;
    private final DaoConfig dBLiveClassDaoConfig;
    private final DaoConfig dBMaterialDetailInfoDaoConfig;
    private final DaoConfig dBOutDayGoodsDaoConfig;
    private final DaoConfig dBQuestionDaoConfig;
    private final DaoConfig dBQuestionRecordDaoConfig;
    private final DaoConfig dBSynVideoLearnStateDaoConfig;
    private final DaoConfig dBTaskPhaseDaoConfig;
    private final DaoConfig dBTeacherMessageDaoConfig;
    private final DaoConfig dBUploadVideoLogDaoConfig;
    private final DaoConfig dBUserGoodsDaoConfig;
    private final DaoConfig dBUserGoodsCategoryDaoConfig;
    private final DaoConfig dBWeiKeDaoConfig;

    /**
     * One DAO per entity, each built from the config field of the same entity. All are final and
     * set once in the constructor, so every getter returns the same instance for the life of the
     * session.
     */
    private final DBCSCategoryPhaseDao dBCSCategoryPhaseDao;
    private final DBCSPhaseUnitDao dBCSPhaseUnitDao;
    private final DBCSProVideoDao dBCSProVideoDao;
    private final DBCSProVideoPlayRecordDao dBCSProVideoPlayRecordDao;
    private final DBCSWeiKeChapterDao dBCSWeiKeChapterDao;
    private final DBCSWeiKePartDao dBCSWeiKePartDao;
    private final DBCSWeiKeTaskDao dBCSWeiKeTaskDao;
    private final DBCSWeiKeTaskLessonDetailDao dBCSWeiKeTaskLessonDetailDao;
    private final DBCSWeiKeTaskPaperDao dBCSWeiKeTaskPaperDao;
    private final DBCourseRelationDao dBCourseRelationDao;
    private final DBDetailTaskDao dBDetailTaskDao;
    private final DBDownloadFileDao dBDownloadFileDao;
    private final DBEBookDao dBEBookDao;
    private final DBHomeworkDao dBHomeworkDao;
    private final DBHomeworkOptionDao dBHomeworkOptionDao;
    private final DBLessonDao dBLessonDao;
    private final DBLessonRelationDao dBLessonRelationDao;
    private final DBLiveClassDao dBLiveClassDao;
    private final DBMaterialDetailInfoDao dBMaterialDetailInfoDao;
    private final DBOutDayGoodsDao dBOutDayGoodsDao;
    private final DBQuestionDao dBQuestionDao;
    private final DBQuestionRecordDao dBQuestionRecordDao;
    private final DBSynVideoLearnStateDao dBSynVideoLearnStateDao;
    private final DBTaskPhaseDao dBTaskPhaseDao;
    private final DBTeacherMessageDao dBTeacherMessageDao;
    private final DBUploadVideoLogDao dBUploadVideoLogDao;
    private final DBUserGoodsDao dBUserGoodsDao;
    private final DBUserGoodsCategoryDao dBUserGoodsCategoryDao;
    private final DBWeiKeDao dBWeiKeDao;

    /**
     * daoConfigMap must hold an entry for every one of the 29 DAO classes looked up below. A
     * missing key makes get return null, and the chained clone() then throws NullPointerException,
     * so no session is created. The type argument is applied to every entity alike; this session
     * has no per-entity choice of scope.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The super call hands the Database to AbstractDaoSession. It has to come first because
        // Java allows no field assignment before the superclass constructor.
        super(db);

        // Clones the shared map entry before changing it. initIdentityScope below is then called
        // on the clone and never on the map's own entry, so the scope state belongs to this
        // session's config field.
        dBCSCategoryPhaseDaoConfig = daoConfigMap.get(DBCSCategoryPhaseDao.class).clone();
        // Sets up the identity scope in the cloned config according to type. Under a session-wide
        // scope, loading the same row twice through this entity's DAO gives back the same object
        // until clear() runs. With IdentityScopeType.None, no scope is kept. The same
        // clone-then-init pair repeats for each entity below.
        dBCSCategoryPhaseDaoConfig.initIdentityScope(type);

        dBCSPhaseUnitDaoConfig = daoConfigMap.get(DBCSPhaseUnitDao.class).clone();
        dBCSPhaseUnitDaoConfig.initIdentityScope(type);

        dBCSProVideoDaoConfig = daoConfigMap.get(DBCSProVideoDao.class).clone();
        dBCSProVideoDaoConfig.initIdentityScope(type);

        dBCSProVideoPlayRecordDaoConfig = daoConfigMap.get(DBCSProVideoPlayRecordDao.class).clone();
        dBCSProVideoPlayRecordDaoConfig.initIdentityScope(type);

        dBCSWeiKeChapterDaoConfig = daoConfigMap.get(DBCSWeiKeChapterDao.class).clone();
        dBCSWeiKeChapterDaoConfig.initIdentityScope(type);

        dBCSWeiKePartDaoConfig = daoConfigMap.get(DBCSWeiKePartDao.class).clone();
        dBCSWeiKePartDaoConfig.initIdentityScope(type);

        dBCSWeiKeTaskDaoConfig = daoConfigMap.get(DBCSWeiKeTaskDao.class).clone();
        dBCSWeiKeTaskDaoConfig.initIdentityScope(type);

        dBCSWeiKeTaskLessonDetailDaoConfig = daoConfigMap.get(DBCSWeiKeTaskLessonDetailDao.class).clone();
        dBCSWeiKeTaskLessonDetailDaoConfig.initIdentityScope(type);

        dBCSWeiKeTaskPaperDaoConfig = daoConfigMap.get(DBCSWeiKeTaskPaperDao.class).clone();
        dBCSWeiKeTaskPaperDaoConfig.initIdentityScope(type);

        dBCourseRelationDaoConfig = daoConfigMap.get(DBCourseRelationDao.class).clone();
        dBCourseRelationDaoConfig.initIdentityScope(type);

        dBDetailTaskDaoConfig = daoConfigMap.get(DBDetailTaskDao.class).clone();
        dBDetailTaskDaoConfig.initIdentityScope(type);

        dBDownloadFileDaoConfig = daoConfigMap.get(DBDownloadFileDao.class).clone();
        dBDownloadFileDaoConfig.initIdentityScope(type);

        dBEBookDaoConfig = daoConfigMap.get(DBEBookDao.class).clone();
        dBEBookDaoConfig.initIdentityScope(type);

        dBHomeworkDaoConfig = daoConfigMap.get(DBHomeworkDao.class).clone();
        dBHomeworkDaoConfig.initIdentityScope(type);

        dBHomeworkOptionDaoConfig = daoConfigMap.get(DBHomeworkOptionDao.class).clone();
        dBHomeworkOptionDaoConfig.initIdentityScope(type);

        dBLessonDaoConfig = daoConfigMap.get(DBLessonDao.class).clone();
        dBLessonDaoConfig.initIdentityScope(type);

        dBLessonRelationDaoConfig = daoConfigMap.get(DBLessonRelationDao.class).clone();
        dBLessonRelationDaoConfig.initIdentityScope(type);

        dBLiveClassDaoConfig = daoConfigMap.get(DBLiveClassDao.class).clone();
        dBLiveClassDaoConfig.initIdentityScope(type);

        dBMaterialDetailInfoDaoConfig = daoConfigMap.get(DBMaterialDetailInfoDao.class).clone();
        dBMaterialDetailInfoDaoConfig.initIdentityScope(type);

        dBOutDayGoodsDaoConfig = daoConfigMap.get(DBOutDayGoodsDao.class).clone();
        dBOutDayGoodsDaoConfig.initIdentityScope(type);

        dBQuestionDaoConfig = daoConfigMap.get(DBQuestionDao.class).clone();
        dBQuestionDaoConfig.initIdentityScope(type);

        dBQuestionRecordDaoConfig = daoConfigMap.get(DBQuestionRecordDao.class).clone();
        dBQuestionRecordDaoConfig.initIdentityScope(type);

        dBSynVideoLearnStateDaoConfig = daoConfigMap.get(DBSynVideoLearnStateDao.class).clone();
        dBSynVideoLearnStateDaoConfig.initIdentityScope(type);

        dBTaskPhaseDaoConfig = daoConfigMap.get(DBTaskPhaseDao.class).clone();
        dBTaskPhaseDaoConfig.initIdentityScope(type);

        dBTeacherMessageDaoConfig = daoConfigMap.get(DBTeacherMessageDao.class).clone();
        dBTeacherMessageDaoConfig.initIdentityScope(type);

        dBUploadVideoLogDaoConfig = daoConfigMap.get(DBUploadVideoLogDao.class).clone();
        dBUploadVideoLogDaoConfig.initIdentityScope(type);

        dBUserGoodsDaoConfig = daoConfigMap.get(DBUserGoodsDao.class).clone();
        dBUserGoodsDaoConfig.initIdentityScope(type);

        dBUserGoodsCategoryDaoConfig = daoConfigMap.get(DBUserGoodsCategoryDao.class).clone();
        dBUserGoodsCategoryDaoConfig.initIdentityScope(type);

        // Last config to be cloned and scoped. Every config is prepared before any DAO is
        // constructed, because each DAO constructor below takes its finished config.
        dBWeiKeDaoConfig = daoConfigMap.get(DBWeiKeDao.class).clone();
        dBWeiKeDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config plus this session. A config must be paired with the
        // DAO of the same entity: swapping two configs would point a DAO at another entity's table
        // and identity scope.
        dBCSCategoryPhaseDao = new DBCSCategoryPhaseDao(dBCSCategoryPhaseDaoConfig, this);
        dBCSPhaseUnitDao = new DBCSPhaseUnitDao(dBCSPhaseUnitDaoConfig, this);
        dBCSProVideoDao = new DBCSProVideoDao(dBCSProVideoDaoConfig, this);
        dBCSProVideoPlayRecordDao = new DBCSProVideoPlayRecordDao(dBCSProVideoPlayRecordDaoConfig, this);
        dBCSWeiKeChapterDao = new DBCSWeiKeChapterDao(dBCSWeiKeChapterDaoConfig, this);
        dBCSWeiKePartDao = new DBCSWeiKePartDao(dBCSWeiKePartDaoConfig, this);
        dBCSWeiKeTaskDao = new DBCSWeiKeTaskDao(dBCSWeiKeTaskDaoConfig, this);
        dBCSWeiKeTaskLessonDetailDao = new DBCSWeiKeTaskLessonDetailDao(dBCSWeiKeTaskLessonDetailDaoConfig, this);
        dBCSWeiKeTaskPaperDao = new DBCSWeiKeTaskPaperDao(dBCSWeiKeTaskPaperDaoConfig, this);
        dBCourseRelationDao = new DBCourseRelationDao(dBCourseRelationDaoConfig, this);
        dBDetailTaskDao = new DBDetailTaskDao(dBDetailTaskDaoConfig, this);
        dBDownloadFileDao = new DBDownloadFileDao(dBDownloadFileDaoConfig, this);
        dBEBookDao = new DBEBookDao(dBEBookDaoConfig, this);
        dBHomeworkDao = new DBHomeworkDao(dBHomeworkDaoConfig, this);
        dBHomeworkOptionDao = new DBHomeworkOptionDao(dBHomeworkOptionDaoConfig, this);
        dBLessonDao = new DBLessonDao(dBLessonDaoConfig, this);
        dBLessonRelationDao = new DBLessonRelationDao(dBLessonRelationDaoConfig, this);
        dBLiveClassDao = new DBLiveClassDao(dBLiveClassDaoConfig, this);
        dBMaterialDetailInfoDao = new DBMaterialDetailInfoDao(dBMaterialDetailInfoDaoConfig, this);
        dBOutDayGoodsDao = new DBOutDayGoodsDao(dBOutDayGoodsDaoConfig, this);
        dBQuestionDao = new DBQuestionDao(dBQuestionDaoConfig, this);
        dBQuestionRecordDao = new DBQuestionRecordDao(dBQuestionRecordDaoConfig, this);
        dBSynVideoLearnStateDao = new DBSynVideoLearnStateDao(dBSynVideoLearnStateDaoConfig, this);
        dBTaskPhaseDao = new DBTaskPhaseDao(dBTaskPhaseDaoConfig, this);
        dBTeacherMessageDao = new DBTeacherMessageDao(dBTeacherMessageDaoConfig, this);
        dBUploadVideoLogDao = new DBUploadVideoLogDao(dBUploadVideoLogDaoConfig, this);
        dBUserGoodsDao = new DBUserGoodsDao(dBUserGoodsDaoConfig, this);
        dBUserGoodsCategoryDao = new DBUserGoodsCategoryDao(dBUserGoodsCategoryDaoConfig, this);
        // Last DAO built. Registration below comes after every DAO exists, because registerDao is
        // given DAO instances.
        dBWeiKeDao = new DBWeiKeDao(dBWeiKeDaoConfig, this);

        // Maps the entity class to its DAO in the base session. Generic session calls that take an
        // entity class or object look the DAO up through this mapping. An entity class without a
        // registerDao call can still be used through its getter but not through those class-keyed
        // session calls.
        registerDao(DBCSCategoryPhase.class, dBCSCategoryPhaseDao);
        registerDao(DBCSPhaseUnit.class, dBCSPhaseUnitDao);
        registerDao(DBCSProVideo.class, dBCSProVideoDao);
        registerDao(DBCSProVideoPlayRecord.class, dBCSProVideoPlayRecordDao);
        registerDao(DBCSWeiKeChapter.class, dBCSWeiKeChapterDao);
        registerDao(DBCSWeiKePart.class, dBCSWeiKePartDao);
        registerDao(DBCSWeiKeTask.class, dBCSWeiKeTaskDao);
        registerDao(DBCSWeiKeTaskLessonDetail.class, dBCSWeiKeTaskLessonDetailDao);
        registerDao(DBCSWeiKeTaskPaper.class, dBCSWeiKeTaskPaperDao);
        registerDao(DBCourseRelation.class, dBCourseRelationDao);
        registerDao(DBDetailTask.class, dBDetailTaskDao);
        registerDao(DBDownloadFile.class, dBDownloadFileDao);
        registerDao(DBEBook.class, dBEBookDao);
        registerDao(DBHomework.class, dBHomeworkDao);
        registerDao(DBHomeworkOption.class, dBHomeworkOptionDao);
        registerDao(DBLesson.class, dBLessonDao);
        registerDao(DBLessonRelation.class, dBLessonRelationDao);
        registerDao(DBLiveClass.class, dBLiveClassDao);
        registerDao(DBMaterialDetailInfo.class, dBMaterialDetailInfoDao);
        registerDao(DBOutDayGoods.class, dBOutDayGoodsDao);
        registerDao(DBQuestion.class, dBQuestionDao);
        registerDao(DBQuestionRecord.class, dBQuestionRecordDao);
        registerDao(DBSynVideoLearnState.class, dBSynVideoLearnStateDao);
        registerDao(DBTaskPhase.class, dBTaskPhaseDao);
        registerDao(DBTeacherMessage.class, dBTeacherMessageDao);
        registerDao(DBUploadVideoLog.class, dBUploadVideoLogDao);
        registerDao(DBUserGoods.class, dBUserGoodsDao);
        registerDao(DBUserGoodsCategory.class, dBUserGoodsCategoryDao);
        // Last of the 29 registrations. Its count matches the config and DAO fields one for one.
        registerDao(DBWeiKe.class, dBWeiKeDao);
    }

    /**
     * Drops every entity object held in the identity scopes, one config at a time. Database rows
     * are not touched. After this call, a load through any DAO builds a new object, and instances
     * fetched before the call are no longer the ones the session returns for the same key. Under a
     * None scope there is nothing to drop.
     */
    public void clear() {
        // Clears all 29 configs in field order. The order has no effect, because the scopes share
        // no state.
        dBCSCategoryPhaseDaoConfig.clearIdentityScope();
        dBCSPhaseUnitDaoConfig.clearIdentityScope();
        dBCSProVideoDaoConfig.clearIdentityScope();
        dBCSProVideoPlayRecordDaoConfig.clearIdentityScope();
        dBCSWeiKeChapterDaoConfig.clearIdentityScope();
        dBCSWeiKePartDaoConfig.clearIdentityScope();
        dBCSWeiKeTaskDaoConfig.clearIdentityScope();
        dBCSWeiKeTaskLessonDetailDaoConfig.clearIdentityScope();
        dBCSWeiKeTaskPaperDaoConfig.clearIdentityScope();
        dBCourseRelationDaoConfig.clearIdentityScope();
        dBDetailTaskDaoConfig.clearIdentityScope();
        dBDownloadFileDaoConfig.clearIdentityScope();
        dBEBookDaoConfig.clearIdentityScope();
        dBHomeworkDaoConfig.clearIdentityScope();
        dBHomeworkOptionDaoConfig.clearIdentityScope();
        dBLessonDaoConfig.clearIdentityScope();
        dBLessonRelationDaoConfig.clearIdentityScope();
        dBLiveClassDaoConfig.clearIdentityScope();
        dBMaterialDetailInfoDaoConfig.clearIdentityScope();
        dBOutDayGoodsDaoConfig.clearIdentityScope();
        dBQuestionDaoConfig.clearIdentityScope();
        dBQuestionRecordDaoConfig.clearIdentityScope();
        dBSynVideoLearnStateDaoConfig.clearIdentityScope();
        dBTaskPhaseDaoConfig.clearIdentityScope();
        dBTeacherMessageDaoConfig.clearIdentityScope();
        dBUploadVideoLogDaoConfig.clearIdentityScope();
        dBUserGoodsDaoConfig.clearIdentityScope();
        dBUserGoodsCategoryDaoConfig.clearIdentityScope();
        // Last scope cleared. An entity added to the constructor but left out of this list would
        // keep returning cached objects after clear().
        dBWeiKeDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the final DAO fields set in the constructor, with no lookup or locking.
     * Callers therefore always share the one DAO instance this session built for each entity.
     */
    public DBCSCategoryPhaseDao getDBCSCategoryPhaseDao() {
        return dBCSCategoryPhaseDao;
    }

    public DBCSPhaseUnitDao getDBCSPhaseUnitDao() {
        return dBCSPhaseUnitDao;
    }

    public DBCSProVideoDao getDBCSProVideoDao() {
        return dBCSProVideoDao;
    }

    public DBCSProVideoPlayRecordDao getDBCSProVideoPlayRecordDao() {
        return dBCSProVideoPlayRecordDao;
    }

    public DBCSWeiKeChapterDao getDBCSWeiKeChapterDao() {
        return dBCSWeiKeChapterDao;
    }

    public DBCSWeiKePartDao getDBCSWeiKePartDao() {
        return dBCSWeiKePartDao;
    }

    public DBCSWeiKeTaskDao getDBCSWeiKeTaskDao() {
        return dBCSWeiKeTaskDao;
    }

    public DBCSWeiKeTaskLessonDetailDao getDBCSWeiKeTaskLessonDetailDao() {
        return dBCSWeiKeTaskLessonDetailDao;
    }

    public DBCSWeiKeTaskPaperDao getDBCSWeiKeTaskPaperDao() {
        return dBCSWeiKeTaskPaperDao;
    }

    public DBCourseRelationDao getDBCourseRelationDao() {
        return dBCourseRelationDao;
    }

    /**
     * Returns the same instance that registerDao maps to the entity, so class-keyed session calls
     * and direct use of this getter reach one DAO and one identity scope.
     */
    public DBDetailTaskDao getDBDetailTaskDao() {
        return dBDetailTaskDao;
    }

    public DBDownloadFileDao getDBDownloadFileDao() {
        return dBDownloadFileDao;
    }

    public DBEBookDao getDBEBookDao() {
        return dBEBookDao;
    }

    public DBHomeworkDao getDBHomeworkDao() {
        return dBHomeworkDao;
    }

    public DBHomeworkOptionDao getDBHomeworkOptionDao() {
        return dBHomeworkOptionDao;
    }

    public DBLessonDao getDBLessonDao() {
        return dBLessonDao;
    }

    public DBLessonRelationDao getDBLessonRelationDao() {
        return dBLessonRelationDao;
    }

    public DBLiveClassDao getDBLiveClassDao() {
        return dBLiveClassDao;
    }

    public DBMaterialDetailInfoDao getDBMaterialDetailInfoDao() {
        return dBMaterialDetailInfoDao;
    }

    public DBOutDayGoodsDao getDBOutDayGoodsDao() {
        return dBOutDayGoodsDao;
    }

    public DBQuestionDao getDBQuestionDao() {
        return dBQuestionDao;
    }

    public DBQuestionRecordDao getDBQuestionRecordDao() {
        return dBQuestionRecordDao;
    }

    public DBSynVideoLearnStateDao getDBSynVideoLearnStateDao() {
        return dBSynVideoLearnStateDao;
    }

    public DBTaskPhaseDao getDBTaskPhaseDao() {
        return dBTaskPhaseDao;
    }

    public DBTeacherMessageDao getDBTeacherMessageDao() {
        return dBTeacherMessageDao;
    }

    public DBUploadVideoLogDao getDBUploadVideoLogDao() {
        return dBUploadVideoLogDao;
    }

    /**
     * Getter order here differs from the field order: the category getter comes before the plain
     * goods getter. The two return different DAOs built from different configs.
     */
    public DBUserGoodsCategoryDao getDBUserGoodsCategoryDao() {
        return dBUserGoodsCategoryDao;
    }

    public DBUserGoodsDao getDBUserGoodsDao() {
        return dBUserGoodsDao;
    }

    /**
     * Final getter. Like the others, it gives back the DAO built from this session's own cloned
     * config, so cached objects seen through it are emptied by this session's clear() and not by
     * any other session.
     */
    public DBWeiKeDao getDBWeiKeDao() {
        return dBWeiKeDao;
    }
}
