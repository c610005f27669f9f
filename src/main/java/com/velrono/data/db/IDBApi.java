/*
 * Declares the local storage contract between server response types
 * (com.velrono.data.server.entity) and stored entity types (com.velrono.data.db.entity). Most save
 * methods take a server object or a stored entity and return the stored entity. Several readers
 * hand back the server type instead, so implementations convert in both directions. Every method
 * is synchronous except getTeacherMessage, which returns an RxJava 1 rx.Observable.
 */
package com.velrono.data.db;

import com.velrono.data.db.entity.DBCSCategoryPhase;
import com.velrono.data.db.entity.DBCSPhaseUnit;
import com.velrono.data.db.entity.DBCSProVideoPlayRecord;
import com.velrono.data.db.entity.DBCSWeiKeChapter;
import com.velrono.data.db.entity.DBCSWeiKePart;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCourseRelation;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.db.entity.DBSynVideoLearnState;
import com.velrono.data.db.entity.DBTaskPhase;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsCategory;
import com.velrono.data.db.entity.DBWeiKe;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.entity.CheckPointTypeTaskDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.LiveClass;
import com.velrono.data.server.entity.Phase;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.TutorStudentFeedback;

import java.util.List;

import rx.Observable;

/**
 * Key types differ from method to method. userId is int in some signatures and long in others, and
 * goodsId appears as long, int or String. Callers must convert to whichever type each method
 * declares.
 */
public interface IDBApi {

    /**
     * 保存课程信息
     *
     * @param listAll 课程列表
     */
    List<DBLesson> saveLessons(List<DBLesson> listAll, int userId, long goodsId, int type);

    /**
     * 保存直播课程信息
     *
     * @param liveClass 课程
     */
    void saveLiveClass(LiveClass liveClass, long goodsId);

    /**
     * 通过课程id获取课程信息
     *
     * @param goodsId
     * @param lessonId
     */
    DBLesson getDBLessonByLessonId(long goodsId, long lessonId);

    /**
     * This returns server Phase objects, while saveTaskPhase and saveTaskPhases return stored
     * DBTaskPhase rows. It takes the same userId and type pair as deleteTaskPhases and both phase
     * savers.
     */
    List<Phase> getTaskPhases(int userId, String type);

    void deleteTaskPhases(int userId, String type);

    /**
     * 删除下载任务
     *
     * @param downloadId
     */
    void removeTaskDownloadIdInfo(long downloadId);

    /**
     * Both date-task readers return DBDetailTask lists for a userId and studyType. This one
     * narrows by an int type, and the next one by a date string.
     */
    List<DBDetailTask> getDateTask(int userId, String studyType, int type);

    List<DBDetailTask> getDateTaskByDateString(int userId, String studyType, String datestring);

    /**
     * 更新id为id的作业状态为status
     *
     * @param status
     */
    void updateHomeworkProgress(long id, long userId, int status);

    /**
     * These two updates are keyed by the homework id alone. updateHomeworkProgress and
     * getHomeworkProgress need a userId as well.
     */
    void updateHomeworkAnswerDetail(long id, AnswerDetail status);

    void updateHomeworkAnswer(long id, HomeworkAnswer answer);

    /**
     * 插入或更新作业数据库
     *
     * @param homework
     */
    void insertOrReplaceHomework(Homework homework, long userId, long goodsId);

    /**
     * 更新课程信息
     *
     * @param list
     */
    void updateAllCourseLessonInfo(List<DBLesson> list, int userId, int type, int lessonType, long goodsId);

    /**
     * 获取单个作业的进度
     *
     * @param id id
     * @return progress
     */
    int getHomeworkProgress(long id, long userId);

    /**
     * This is the single-phase form. saveTaskPhases takes a list with the same userId and type.
     */
    DBTaskPhase saveTaskPhase(Phase phase, int userId, String type);

    List<DBTaskPhase> saveTaskPhases(List<Phase> verities, int userId, String type);

    List<PrivateSchoolTask> getPrivateSchoolTasks(int userId, String type, int phaseId);

    /**
     * goodsId is a String here and in savePrivateSchoolTasks. saveCheckPointDetailTask takes an
     * int downloadId in its place. All three return DBDetailTask.
     */
    DBDetailTask savePrivateSchoolTask(PrivateSchoolTask privateSchoolTask, int userId, String goodsId);

    List<DBDetailTask> savePrivateSchoolTasks(List<PrivateSchoolTask> list, int userId, String goodsId);

    /**
     * The private-school readers return PrivateSchoolTask rather than the DBDetailTask that the
     * savers return. They select by download id, check-point task id or plain id.
     */
    List<PrivateSchoolTask> getPrivateSchoolTasksByDownloadId(long downloadId);

    /**
     * This returns stored DBCSWeiKeTask rows for one downloadId, the same key that
     * getPrivateSchoolTasksByDownloadId takes.
     */
    List<DBCSWeiKeTask> getDBCSWeiKeKnowledgeByDownloadIds(long downloadId);

    PrivateSchoolTask getPrivateSchoolTaskByCheckPointTaskId(int checkPointTaskId);

    PrivateSchoolTask getPrivateSchoolTask(int id);

    DBDetailTask saveCheckPointDetailTask(CheckPointTypeTaskDetail detail, int userId, int downloadId);

    DBWeiKe saveWeiKe(DBWeiKe dbWeiKe);

    /**
     * This differs from saveUserGoodsBean only by the extra goodsType argument.
     */
    DBUserGoods saveUserGoodsBeanWithType(DBUserGoods dbUserGoods, long userId, int goodsType);

    DBUserGoods saveUserGoodsBean(DBUserGoods dbUserGoods, long userId);


    DBUserGoodsCategory saveUserGoodsCategory(DBUserGoodsCategory dbUserGoodsCategory, long userId);


    /**
     * Teacher messages are stored and read back as the server type
     * TutorStudentFeedback.FeedbackDetail, not as a stored entity.
     */
    void saveTeacherMessage(List<TutorStudentFeedback.FeedbackDetail> dbTeacherMessages);

    /**
     * 获取老师信息
     */
    Observable<List<TutorStudentFeedback.FeedbackDetail>> getTeacherMessage();


    /**
     * The only key is goodsId, while saveLessons also takes userId and type.
     */
    DBLesson saveLesson(DBLesson lesson, long goodsId);

    void saveCSProPlayRecord(DBCSProVideoPlayRecord csProVideoPlayRecord);

    /**
     * Each DBCS entity saver here has a list twin that takes and returns a List of the same type.
     * The pairs cover DBCSPhaseUnit, DBCSWeiKeChapter and DBCSWeiKePart.
     */
    DBCSPhaseUnit saveDBCSPhaseUnit(DBCSPhaseUnit dbcsPhaseUnit);

    List<DBCSPhaseUnit> saveDBCSPhaseUnitList(List<DBCSPhaseUnit> listSrc);

    DBCSWeiKeChapter saveDBCSWeiKeChapter(DBCSWeiKeChapter dbcsWeiKeChapter);

    List<DBCSWeiKeChapter> saveDBCSWeiKeChapterList(List<DBCSWeiKeChapter> listSrc);

    DBCSWeiKePart saveDBCSWeiKePart(DBCSWeiKePart dbcsWeiKePart);

    List<DBCSWeiKePart> saveDBCSWeiKePartList(List<DBCSWeiKePart> listSrc);

    /**
     * DBCSWeiKeTask rows can be stored from server beans three ways. They can be keyed by
     * collectionId, by a download with its full user, goods, phase, unit, chapter and download
     * ids, or by partId through saveDBCSWeiKeTaskByPartTask.
     */
    List<DBCSWeiKeTask> saveDBCSWeiKeTaskByCollectionList(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> list, long collectionId);

    List<DBCSWeiKeTask> saveDBCSWeiKeTaskByDownloadTaskList(List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> tasklist, int userId, int goodsId
            , int phaseId, int unitId, int chapterId, long downloadId);

    /**
     * 保存知识点详细信息
     *
     * @param list   相对PartId的所有知识点集合
     * @param userId 用户id
     * @param partId 课节id
     */
    List<DBCSWeiKeTask> saveDBCSWeiKeTaskByPartTask(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> list, int userId, int goodsId, long partId);

    /**
     * The course and lesson relation savers take classId as the owning key, as saveEBook and
     * saveEBooks do.
     */
    DBCourseRelation saveDBCourseRelation(DBCourseRelation dbCourseRelation, long classId);

    /**
     * 保存班级和子栏目课程、资料的关联信息
     */
    List<DBLessonRelation> saveDBLessonRelationList(List<DBLessonRelation> dbLessonRelationList, long classId);

    DBLessonRelation saveDBLessonRelation(DBLessonRelation dbLessonRelation, long classId);

    /**
     * These are the list forms of saveUserGoodsBean and saveUserGoodsCategory, keyed by the same
     * long userId.
     */
    List<DBUserGoods> saveUserGoodsList(List<DBUserGoods> userGoodsList, long userId);

    List<DBUserGoodsCategory> saveUserGoodsCategoryList(List<DBUserGoodsCategory> userGoodsCategoryList, long userId);


    /**
     * The single and list forms both take a long userId alongside the entities.
     */
    DBSynVideoLearnState saveDBSynVideoLearnState(DBSynVideoLearnState synVideoLearnState, long userId);

    List<DBSynVideoLearnState> saveDBSynVideoLearnStateList(List<DBSynVideoLearnState> listSrc, long userId);

    /**
     * 保存资料
     */
    DBEBook saveEBook(DBEBook eBook, long classId);

    /**
     * 保存资料集合
     */
    List<DBEBook> saveEBooks(List<DBEBook> eBooks, long classId);


    /**
     * The single and list forms both take a long userId alongside the entities.
     */
    DBMaterialDetailInfo saveDBMaterialDetailInfo(DBMaterialDetailInfo dbMaterialDetailInfo, long userId);

    List<DBMaterialDetailInfo> saveDBMaterialDetailInfoList(List<DBMaterialDetailInfo> list, long userId);

    DBUploadVideoLog saveCSProDBUploadVideoLog(DBUploadVideoLog log);

    /**
     * 查询全部上传日志
     */
    List<DBUploadVideoLog> getAllCSProUploadVideoLogs(long userId);

    /**
     * 保存上传日志
     */
    DBUploadVideoLog saveDBUploadVideoLog(DBUploadVideoLog log);

    DBUploadVideoLog getDBUploadVideoLog(long userId, int sourceType, long lessonId);

    DBUploadVideoLog getDBUploadVideoLogById(long userId);

    /**
     * This takes the same userId, sourceType and lessonId as getDBUploadVideoLog and adds a
     * videoId.
     */
    DBUploadVideoLog getCSProDBUploadVideoLog(long userId, long videoId, int sourceType, long lessonId);

    /**
     * This deletes by row id, whereas batchDeleteUploadLogs takes whole entities.
     */
    void deleteDBUploadLogById(long id);

    /**
     * 查询用户 视频上传日志
     */
    List<DBUploadVideoLog> getListUploadLogs(long userId);

    void batchDeleteUploadLogs(List<DBUploadVideoLog> uploadLogs);

    /**
     * These two methods are overloaded by argument type. A call with a bare null matches both and
     * does not compile without a cast.
     */
    DBCSCategoryPhase saveDBCSCategoryPhase(DBCSCategoryPhase phase);

    List<DBCSCategoryPhase> saveDBCSCategoryPhase(List<DBCSCategoryPhase> list);

    /**
     * Play records are looked up by userId, an int classId and videoId. saveCSProPlayRecord stores
     * them and returns nothing.
     */
    DBCSProVideoPlayRecord getDBCSProVideoPlayRecord(long userId, int classId, long videoId);

    /**
     * 保存错题集
     */
    void insertOrReplaceQuestionRecord(DBQuestionRecord record);

    void deleteQuestionRecord(DBQuestionRecord questionRecord);

    /**
     * The lookup argument is itself a DBQuestionRecord, as with deleteQuestionRecord, rather than
     * separate id values.
     */
    DBQuestionRecord getQuestionRecord(DBQuestionRecord questionRecord);
}
