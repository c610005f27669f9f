/*
 * Keeps a local SQLite cache of course, lesson, homework, task, goods, e-book, video-progress and
 * upload-log data, reached through greenDAO DAOs that the DaoFactory singleton hands out on every
 * call. Most save methods follow one pattern: query by a natural key, and on a match copy selected
 * fields onto the first stored row and update it, otherwise insert and write the generated key
 * back into the caller's object. The list variants call the single-item save for each element.
 * Nested server objects are flattened to JSON text columns with the shared Gson instance and
 * parsed back on read. Read methods return the first matching row, or null (or zero, or an empty
 * list) when nothing matches. The constructor must run before any other method, because it opens
 * the database the DAOs use.
 */
package com.velrono.data.db.impl;

import android.content.Context;
import android.util.Log;

import com.velrono.data.db.DaoFactory;
import com.velrono.data.db.IDBApi;
import com.velrono.data.db.entity.DBCSCategoryPhase;
import com.velrono.data.db.entity.DBCSCategoryPhaseDao;
import com.velrono.data.db.entity.DBCSPhaseUnit;
import com.velrono.data.db.entity.DBCSPhaseUnitDao;
import com.velrono.data.db.entity.DBCSProVideoPlayRecord;
import com.velrono.data.db.entity.DBCSProVideoPlayRecordDao;
import com.velrono.data.db.entity.DBCSWeiKeChapter;
import com.velrono.data.db.entity.DBCSWeiKeChapterDao;
import com.velrono.data.db.entity.DBCSWeiKePart;
import com.velrono.data.db.entity.DBCSWeiKePartDao;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBCourseRelation;
import com.velrono.data.db.entity.DBCourseRelationDao;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBDetailTaskDao;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBEBookDao;
import com.velrono.data.db.entity.DBHomework;
import com.velrono.data.db.entity.DBHomeworkDao;
import com.velrono.data.db.entity.DBHomeworkOption;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DBLiveClass;
import com.velrono.data.db.entity.DBLiveClassDao;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.db.entity.DBMaterialDetailInfoDao;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.db.entity.DBQuestionRecordDao;
import com.velrono.data.db.entity.DBSynVideoLearnState;
import com.velrono.data.db.entity.DBSynVideoLearnStateDao;
import com.velrono.data.db.entity.DBTaskPhase;
import com.velrono.data.db.entity.DBTaskPhaseDao;
import com.velrono.data.db.entity.DBTeacherMessage;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.db.entity.DBUploadVideoLogDao;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsCategory;
import com.velrono.data.db.entity.DBUserGoodsCategoryDao;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.db.entity.DBWeiKe;
import com.velrono.data.db.entity.DBWeiKeDao;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.platform.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Subscriber;

/**
 * The only instance state is the Gson field, because every method asks DaoFactory.getInstance()
 * for its DAO each time it runs. Callers therefore share whatever database the factory currently
 * has open.
 */
public class DBApiImpl implements IDBApi {
    /**
     * Serializes nested objects such as rich-text elements, answers, task bodies and tutor phases
     * into string columns, and parses them back. A Gson instance holds no per-call state, so one
     * instance serves every method.
     */
    private Gson gson = new Gson();

    /**
     * Opening the database here lets every later DAO lookup find it open. The Context is passed
     * straight to DaoFactory and is not kept by this class.
     */
    public DBApiImpl(Context context) {
        DaoFactory.getInstance().openDatabase(context);
    }

    /**
     * A topic with a positive dbId reuses that value as the primary key, so insertOrReplace
     * overwrites the existing row; for example, dbId 12 replaces row 12. A dbId of 0 or less
     * becomes null, and greenDAO then assigns a new key. Content elements, the user's answer and
     * the answer detail are stored as JSON strings, which insertOrReplaceHomework and the
     * updateHomework methods later parse or replace.
     */
    private DBHomework buildDBHomework(Homework.Topic topic, long userId, long lessonId) {
        return new DBHomework(topic.dbId > 0 ? topic.dbId : null, userId, null, lessonId, topic.qId, topic.id, topic.seq, topic.qtype, topic.content,
                gson.toJson(topic.contentHtmlElements), topic.answerOption, topic.analysisText, gson.toJson(topic.analysisHtmlElements),
                gson.toJson(topic.userAnswer), gson.toJson(topic.answerDetail));
    }

    /**
     * Rebuilds a task from its stored JSON and then overwrites identity, timing and status with
     * the row's own columns. Those columns change independently of the JSON, for example through
     * saveCheckPointDetailTask, so the column values win. Gson returns null for a null or empty
     * JSON string, and in that case the method returns null instead of a half-filled task.
     */
    private PrivateSchoolTask parsePrivateSchoolTask(DBDetailTask t) {
        PrivateSchoolTask task = gson.fromJson(t.getDTaskJson(), PrivateSchoolTask.class);
        if (task == null) {
            return null;
        }
        task.categoryId = t.getSafeDCategoryId();
        // The task-id column is a Long, and PrivateSchoolTask keeps it as an int, so the value is
        // narrowed here.
        task.id = t.getDTaskId().intValue();
        task.classes = t.getDClasses();
        task.startTime = t.getDStartTime();
        task.endTime = t.getDEndTime();
        task.status = t.getDFinishState();
        // Keeps the source row on the task so callers can change and update that same row without
        // running a second query.
        task.dbDetailTask = t;
        return task;
    }

    /**
     * Update by primary key, so the row must already have an id, which it does whenever it came
     * from a query.
     */
    private void updateDetailTask(DBDetailTask dbDetailTask) {
        DaoFactory.getInstance().getDBDetailTaskDao().update(dbDetailTask);
    }

    /**
     * A null or empty list is ignored. Otherwise every log is removed in a single transaction, so
     * either all of them are deleted or none are.
     */
    @Override
    public void batchDeleteUploadLogs(List<DBUploadVideoLog> delUploadLogs) {
        AbstractDao<DBUploadVideoLog, Long> logDao = DaoFactory.getInstance().getDBUploadVideoLogDao();
        if (delUploadLogs != null && delUploadLogs.size() > 0) {
            logDao.deleteInTx(delUploadLogs);
        }
    }

    /**
     * Ids of zero or below are skipped, so an unsaved log (id 0) deletes nothing.
     */
    @Override
    public void deleteDBUploadLogById(long id) {
        AbstractDao<DBUploadVideoLog, Long> logDao = DaoFactory.getInstance().getDBUploadVideoLogDao();
        if (id > 0) {
            logDao.deleteByKey(id);
        }
    }

    /**
     * Uses the same key choice as getQuestionRecord and insertOrReplaceQuestionRecord, and all
     * three must stay in step. For sources 5 and 2 the key is user, source and paper id. For
     * source 1 with a positive lesson id the key is user, source and lesson. In every other case
     * only user and source are used. For example, source 1 with lesson 0 matches any source-1
     * record of that user, and only the first match is deleted.
     */
    @Override
    public void deleteQuestionRecord(DBQuestionRecord question) {
        List<DBQuestionRecord> list = null;
        if (question.getSource() == 5 || question.getSource() == 2) {
            QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
            queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                    DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()),
                    DBQuestionRecordDao.Properties.PaperId.eq(question.getPaperId()));
            list = queryBuilder.list();
        } else if (question.getSource() == 1) {
            if (question.getSafeLessonId() > 0) {
                QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
                queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                        DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()),
                        DBQuestionRecordDao.Properties.LessonId.eq(question.getLessonId()));
                list = queryBuilder.list();
            } else {
                QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
                queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                        DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()));
                list = queryBuilder.list();
            }
        } else {
            QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
            queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                    DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()));
            list = queryBuilder.list();
        }
        // With no match, nothing is deleted and the caller's object keeps its own id.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Copies the removed row's id onto the caller's object, so the caller can tell which row
        // went away.
        question.setId(list.get(0).getId());
        DaoFactory.getInstance().getDBQuestionRecordDao().deleteInTx(list.get(0));
    }

    /**
     * Deletes every phase row for this caid and classes pair. Running it before saveTaskPhases
     * replaces the whole set, so phases the server no longer sends do not stay behind in the
     * cache.
     */
    @Override
    public void deleteTaskPhases(int caid, String classes) {
        AbstractDao<DBTaskPhase, Long> dao = DaoFactory.getInstance().getDBTaskPhaseDao();
        QueryBuilder<DBTaskPhase> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBTaskPhaseDao.Properties.TpCaid.eq(caid), DBTaskPhaseDao.Properties.TpClasses.eq(classes));
        List<DBTaskPhase> taskPhases = queryBuilder.list();
        dao.deleteInTx(taskPhases);
    }

    /**
     * Limits the result to upload logs with source type 2 for this user. The result is an empty
     * list, never null, when none exist.
     */
    @Override
    public List<DBUploadVideoLog> getAllCSProUploadVideoLogs(long userId) {
        QueryBuilder<DBUploadVideoLog> queryBuilder = DaoFactory.getInstance().getDBUploadVideoLogDao().queryBuilder();
        queryBuilder.where(DBUploadVideoLogDao.Properties.SourceType.eq(2),
                DBUploadVideoLogDao.Properties.UpUserId.eq(userId));

        return queryBuilder.list();
    }

    /**
     * Looks for a log with the same user, source id and source type whose start time differs from
     * time. A caller that passes its own session's start time therefore gets some other log for
     * that source, if one exists, and null otherwise. When several match, the one returned depends
     * on the database's row order.
     */
    @Override
    public DBUploadVideoLog getCSProDBUploadVideoLog(long userId, long sourceId, int sourceType, long time) {
        QueryBuilder<DBUploadVideoLog> queryBuilder = DaoFactory.getInstance().getDBUploadVideoLogDao().queryBuilder();
        queryBuilder.where(DBUploadVideoLogDao.Properties.UpStartTime.notEq(time),
                DBUploadVideoLogDao.Properties.SourceId.eq(sourceId),
                DBUploadVideoLogDao.Properties.SourceType.eq(sourceType),
                DBUploadVideoLogDao.Properties.UpUserId.eq(userId));
        List<DBUploadVideoLog> upList = queryBuilder.list();
        if (upList.size() > 0) {
            return upList.get(0);
        } else {
            return null;
        }
    }

    /**
     * saveCSProPlayRecord keeps one row per user, lesson and knowledge triple, so the first match
     * is normally the only one. The method returns null when that item has never been played.
     */
    @Override
    public DBCSProVideoPlayRecord getDBCSProVideoPlayRecord(long userId, int lessonId, long knowledgeId) {
        QueryBuilder<DBCSProVideoPlayRecord> queryBuilder = DaoFactory.getInstance().getDBCSProVideoPlayRecordDao().queryBuilder();
        queryBuilder.where(DBCSProVideoPlayRecordDao.Properties.UserId.eq(userId),
                DBCSProVideoPlayRecordDao.Properties.LessonId.eq(lessonId),
                DBCSProVideoPlayRecordDao.Properties.KnowledgeId.eq(knowledgeId));
        List<DBCSProVideoPlayRecord> list = queryBuilder.list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * The query has no ORDER BY, so rows are sorted by task id in ascending order in memory after
     * loading. The list is returned in that order and is empty when the download has no tasks.
     */
    @Override
    public List<DBCSWeiKeTask> getDBCSWeiKeKnowledgeByDownloadIds(long downloadId) {
        QueryBuilder<DBCSWeiKeTask> qb = DaoFactory.getInstance().getDBCSWeiKeTaskDao().queryBuilder();
        qb.where(DBCSWeiKeTaskDao.Properties.DownloadId.eq(downloadId));
        List<DBCSWeiKeTask> list = qb.list();
        Collections.sort(list, new Comparator<DBCSWeiKeTask>() {
            @Override
            public int compare(DBCSWeiKeTask dbDetailTask, DBCSWeiKeTask t1) {
                return dbDetailTask.getTaskId() - t1.getTaskId();
            }
        });
        return list;
    }

    /**
     * A lesson row is unique per lesson id and user pair, which saveLesson enforces, so the first
     * match is that row.
     */
    @Override
    public DBLesson getDBLessonByLessonId(long lesson_id, long userId) {
        QueryBuilder<DBLesson> queryBuilder = DaoFactory.getInstance().getDBLessonDao().queryBuilder();
        queryBuilder.where(DBLessonDao.Properties.Lesson_id.eq(lesson_id),
                DBLessonDao.Properties.UserId.eq(userId));
        List<DBLesson> list = queryBuilder.list();
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Same rule as getCSProDBUploadVideoLog, but keyed by lesson id: any log for this user and
     * lesson except one whose start time equals time.
     */
    @Override
    public DBUploadVideoLog getDBUploadVideoLog(long userId, int lessonId, long time) {
        QueryBuilder<DBUploadVideoLog> queryBuilder = DaoFactory.getInstance().getDBUploadVideoLogDao().queryBuilder();
        queryBuilder.where(DBUploadVideoLogDao.Properties.UpStartTime.notEq(time),
                DBUploadVideoLogDao.Properties.UpLessonId.eq(lessonId),
                DBUploadVideoLogDao.Properties.UpUserId.eq(userId));
        List<DBUploadVideoLog> upList = queryBuilder.list();
        if (upList.size() > 0) {
            return upList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Uses a query instead of load, so a missing id gives null rather than an exception, and any
     * row the query returns is handed back directly.
     */
    @Override
    public DBUploadVideoLog getDBUploadVideoLogById(long upLogId) {
        QueryBuilder<DBUploadVideoLog> queryBuilder = DaoFactory.getInstance().getDBUploadVideoLogDao().queryBuilder();
        queryBuilder.where(DBUploadVideoLogDao.Properties.Id.eq(upLogId));
        List<DBUploadVideoLog> upList = queryBuilder.list();
        if (upList.size() > 0) {
            return upList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns tasks for this caid and classes whose end time lies between the values
     * Utils.getDayStartTime and Utils.getDayEndTime give for time. SQL BETWEEN includes both
     * bounds.
     */
    @Override
    public List<DBDetailTask> getDateTask(int caid, String classes, int time) {
        QueryBuilder<DBDetailTask> queryBuilder = DaoFactory.getInstance().getDBDetailTaskDao().queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.DCaid.eq(caid),
                DBDetailTaskDao.Properties.DClasses.eq(classes),
                DBDetailTaskDao.Properties.DEndTime.between(Utils.getDayStartTime(time), Utils.getDayEndTime(time)));
        return queryBuilder.list();
    }

    /**
     * Same filter as getDateTask, but the bounds come from a date string through
     * Utils.getDateStartTime and Utils.getDateEndTime.
     */
    @Override
    public List<DBDetailTask> getDateTaskByDateString(int caid, String classes, String endTime) {
        QueryBuilder<DBDetailTask> queryBuilder = DaoFactory.getInstance().getDBDetailTaskDao().queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.DCaid.eq(caid),
                DBDetailTaskDao.Properties.DClasses.eq(classes),
                DBDetailTaskDao.Properties.DEndTime.between(Utils.getDateStartTime(endTime), Utils.getDateEndTime(endTime)));
        return queryBuilder.list();
    }

    /**
     * Returns 0 when the lesson is not cached, so a caller cannot tell a missing lesson from a
     * lesson with zero progress. updateHomeworkProgress writes the value read here.
     */
    @Override
    public int getHomeworkProgress(long lesson_id, long userId) {
        QueryBuilder<DBLesson> queryBuilder = DaoFactory.getInstance().getDBLessonDao().queryBuilder();
        queryBuilder.where(DBLessonDao.Properties.Lesson_id.eq(lesson_id),
                DBLessonDao.Properties.UserId.eq(userId));
        List<DBLesson> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            DBLesson mLesson = list.get(0);
            return mLesson.getHomeworkProgress();
        }

        return 0;
    }

    /**
     * Every upload log for the user, of every source type; empty when there are none.
     */
    @Override
    public List<DBUploadVideoLog> getListUploadLogs(long userId) {
        QueryBuilder<DBUploadVideoLog> queryBuilder = DaoFactory.getInstance().getDBUploadVideoLogDao().queryBuilder();
        queryBuilder.where(DBUploadVideoLogDao.Properties.UpUserId.eq(userId));
        return queryBuilder.list();
    }

    /**
     * Fully parsed task: stored JSON plus column values. The result can be null even when the row
     * exists, if its JSON is empty.
     */
    @Override
    public PrivateSchoolTask getPrivateSchoolTask(int taskId) {
        QueryBuilder<DBDetailTask> queryBuilder = DaoFactory.getInstance().getDBDetailTaskDao().queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.DTaskId.eq(taskId));
        List<DBDetailTask> tasks = queryBuilder.list();
        if (tasks != null && tasks.size() > 0) {
            return parsePrivateSchoolTask(tasks.get(0));
        }

        return null;
    }

    /**
     * Unlike getPrivateSchoolTask, this skips the JSON and builds the task from columns only.
     * Title, type, category and task detail stay unset. Use it when only id, classes, times and
     * status are needed.
     */
    @Override
    public PrivateSchoolTask getPrivateSchoolTaskByCheckPointTaskId(int taskId) {
        QueryBuilder<DBDetailTask> queryBuilder = DaoFactory.getInstance().getDBDetailTaskDao().queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.DTaskId.eq(taskId));
        List<DBDetailTask> tasks = queryBuilder.list();
        if (tasks != null && tasks.size() > 0) {
            return buildPrivateSchoolTask(tasks.get(0));
        }

        return null;
    }

    /**
     * The query matches on phase id. Rows are sorted by task id in ascending order before
     * conversion. An element of the result is null when a row's JSON parses to null.
     */
    @Override
    public List<PrivateSchoolTask> getPrivateSchoolTasks(int caid, String classes, int phaseId) {
        QueryBuilder<DBDetailTask> queryBuilder = DaoFactory.getInstance().getDBDetailTaskDao().queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.DPhaseId.eq(phaseId));
        List<DBDetailTask> list = queryBuilder.list();
        Collections.sort(list, new Comparator<DBDetailTask>() {
            @Override
            public int compare(DBDetailTask dbDetailTask, DBDetailTask t1) {
                return (int) (dbDetailTask.getDTaskId() - t1.getDTaskId());
            }
        });

        List<PrivateSchoolTask> result = new ArrayList<>();
        for (int index = 0; index < list.size(); index ++) {
            result.add(parsePrivateSchoolTask(list.get(index)));
        }

        return result;
    }

    /**
     * Same ordering and conversion as getPrivateSchoolTasks, applied to the tasks whose download
     * foreign key equals downloadId. removeTaskDownloadIdInfo clears that key, after which those
     * tasks stop appearing here.
     */
    @Override
    public List<PrivateSchoolTask> getPrivateSchoolTasksByDownloadId(long downloadId) {
        QueryBuilder<DBDetailTask> queryBuilder = DaoFactory.getInstance().getDBDetailTaskDao().queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.FkDownloadId.eq(downloadId));
        List<DBDetailTask> list = queryBuilder.list();
        Collections.sort(list, new Comparator<DBDetailTask>() {
            @Override
            public int compare(DBDetailTask dbDetailTask, DBDetailTask t1) {
                return (int) (dbDetailTask.getDTaskId() - t1.getDTaskId());
            }
        });

        List<PrivateSchoolTask> result = new ArrayList<>();
        for (int index = 0; index < list.size(); index ++) {
            result.add(parsePrivateSchoolTask(list.get(index)));
        }

        return result;
    }

    /**
     * Uses the branch rules of deleteQuestionRecord, with the null-safe getters for paper and
     * lesson ids. For example, a source-2 question with paper 7 returns the user's source-2 record
     * for paper 7, or null if there is none.
     */
    @Override
    public DBQuestionRecord getQuestionRecord(DBQuestionRecord question) {
        List<DBQuestionRecord> list = null;
        if (question.getSource() == 5 || question.getSource() == 2) {
            QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
            queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                    DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()),
                    DBQuestionRecordDao.Properties.PaperId.eq(question.getSafePaperId()));
            list = queryBuilder.list();
        } else if (question.getSource() == 1) {
            if (question.getSafeLessonId() > 0) {
                QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
                queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                        DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()),
                        DBQuestionRecordDao.Properties.LessonId.eq(question.getSafeLessonId()));
                list = queryBuilder.list();
            } else {
                QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
                queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                        DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()));
                list = queryBuilder.list();
            }
        } else {
            QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
            queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                    DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()));
            list = queryBuilder.list();
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Rebuilds Phase objects for one caid and classes pair, sorted by phase id in ascending order.
     * Counts and names come from columns. The tutor phase list comes from the JSON that
     * saveTaskPhase wrote.
     */
    @Override
    public List<Phase> getTaskPhases(int caid, String classes) {
        QueryBuilder<DBTaskPhase> queryBuilder = DaoFactory.getInstance().getDBTaskPhaseDao().queryBuilder();
        queryBuilder.where(DBTaskPhaseDao.Properties.TpCaid.eq(caid), DBTaskPhaseDao.Properties.TpClasses.eq(classes));
        List<DBTaskPhase> tasks = queryBuilder.list();
        Collections.sort(tasks, new Comparator<DBTaskPhase>() {
            @Override
            public int compare(DBTaskPhase dbDetailTask, DBTaskPhase t1) {
                // Phase ids are subtracted and cast to int to give the ordering sign.
                return (int) (dbDetailTask.getTpPhaseId() - t1.getTpPhaseId());
            }
        });

        List<Phase> result = new ArrayList<>();
        for (int index = 0; index < tasks.size(); index ++) {
            DBTaskPhase dbTaskPhase = tasks.get(index);
            Phase phase = new Phase();
            phase.categoryId = dbTaskPhase.getTpCategoryId();
            phase.categoryName = dbTaskPhase.getTpCategoryName();
            phase.allCount = dbTaskPhase.getTpTotalCount();
            phase.completeCount = dbTaskPhase.getTpCompleteCount();
            // A TypeToken is needed because the generic ArrayList type is erased at runtime, and
            // without it Gson would build plain maps instead of TutorPhase objects. A null JSON
            // column yields a null list.
            phase.mTutorPhases = gson.fromJson(dbTaskPhase.getTpJson(), new TypeToken<ArrayList<Phase.TutorPhase>>(){}.getType());
            result.add(phase);
        }
        return result;
    }

    /**
     * The database read is deferred until subscription and runs on the subscribing thread unless
     * the caller adds a scheduler. The observable emits one list of every stored message and then
     * completes. Any exception during loading or mapping is sent to onError and no list is
     * emitted.
     */
    @Override
    public Observable<List<TutorStudentFeedback.FeedbackDetail>> getTeacherMessage() {
        return Observable.create(new Observable.OnSubscribe<List<TutorStudentFeedback.FeedbackDetail>>() {
            @Override
            public void call(Subscriber<? super List<TutorStudentFeedback.FeedbackDetail>> subscriber) {
                try {
                    List<DBTeacherMessage> dbTeacherMessages = DaoFactory.getInstance().getDBTeacherMessageDao().loadAll();
                    List<TutorStudentFeedback.FeedbackDetail> feedbackDetails = new ArrayList<>(dbTeacherMessages.size());
                    for (DBTeacherMessage dbTeacherMessage : dbTeacherMessages) {
                        TutorStudentFeedback.FeedbackDetail detail = new TutorStudentFeedback.FeedbackDetail();
                        detail.uid = dbTeacherMessage.getUid();
                        detail.remark = dbTeacherMessage.getMessage();
                        detail.createDate = dbTeacherMessage.getCreateDate();
                        detail.updateDate = dbTeacherMessage.getUpdateDate();
                        detail.feedbackDate = dbTeacherMessage.getFeedbackDate();
                        // Cached messages are always reported as not new, since saveTeacherMessage
                        // does not store the flag.
                        detail.isNew = false;
                        feedbackDetails.add(detail);
                    }

                    subscriber.onNext(feedbackDetails);
                    subscriber.onCompleted();
                } catch(Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Skips a homework with a null or empty topic list. For each topic, it looks for a stored row
     * by user and topic id, and adds lesson id only when lessonId is positive. A topic with no row
     * is inserted together with its options. A topic with a row is not overwritten: its stored
     * answer and answer detail are loaded back onto the topic, so answers the user already gave
     * survive a fresh download. Both paths set topic.dbId, which updateHomeworkAnswer and
     * updateHomeworkAnswerDetail need.
     */
    @Override
    public void insertOrReplaceHomework(Homework homework, long userId, long lessonId) {
        long startTime = System.currentTimeMillis();
        if (homework.topicList == null || homework.topicList.size() == 0) {
            return;
        }
        for (Homework.Topic topic : homework.topicList) {
            QueryBuilder<DBHomework> queryBuilder = null;
            List<DBHomework> list = null;
            // Without a lesson id, the lookup matches any stored copy of this topic for the user,
            // whatever its lesson.
            if (lessonId > 0) {
                queryBuilder = DaoFactory.getInstance().getDBHomeworkDao().queryBuilder();
                queryBuilder.where(DBHomeworkDao.Properties.UserId.eq(userId),
                        DBHomeworkDao.Properties.Tid.eq(topic.id),
                        DBHomeworkDao.Properties.LessonId.eq(lessonId));
                list = queryBuilder.list();
            } else {
                queryBuilder = DaoFactory.getInstance().getDBHomeworkDao().queryBuilder();
                queryBuilder.where(DBHomeworkDao.Properties.UserId.eq(userId),
                        DBHomeworkDao.Properties.Tid.eq(topic.id));
                list = queryBuilder.list();
            }
            if (list == null || list.isEmpty()) {
                // insertOrReplace returns the row key, and that key becomes the topic's local id
                // for later answer updates.
                topic.dbId = DaoFactory.getInstance().getDBHomeworkDao().insertOrReplace(buildDBHomework(topic, userId, lessonId));
                // Options are written only when the topic itself is new, so options of an already
                // stored topic are never refreshed here.
                if (topic.optionList != null && topic.optionList.size() > 0) {
                    DBHomeworkOption[] options = new DBHomeworkOption[topic.optionList.size()];
                    for (int index = 0; index < topic.optionList.size(); index ++) {
                        options[index] = buildDBHomeworkOption(topic.optionList.get(index));
                    }
                    // All options of the topic are written in one transaction.
                    DaoFactory.getInstance().getDBHomeworkOptionDao().insertOrReplaceInTx(options);
                }
            } else {
                DBHomework mHomework = list.get(0);
                topic.dbId = mHomework.getId();
                // For example, a re-fetched topic with no userAnswer gets the answer stored by an
                // earlier updateHomeworkAnswer call. Null JSON columns give null fields.
                topic.answerDetail = gson.fromJson(mHomework.getAnswerDetailJson(), AnswerDetail.class);
                topic.userAnswer = gson.fromJson(mHomework.getAnswerJson(), HomeworkAnswer.class);
            }
        }
        // Logs how many milliseconds the whole topic loop took.
        Log.i("IDBApi", "Take Time: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Uses the same key rules as deleteQuestionRecord. When a record already exists, its id is
     * copied onto the argument, so insertOrReplace overwrites that row instead of adding a second
     * record for the same key. Otherwise the argument is inserted with whatever id it carries.
     */
    @Override
    public void insertOrReplaceQuestionRecord(DBQuestionRecord question) {
        List<DBQuestionRecord> list = null;
        if (question.getSource() == 5 || question.getSource() == 2) {
            QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
            queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                    DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()),
                    DBQuestionRecordDao.Properties.PaperId.eq(question.getPaperId()));
            list = queryBuilder.list();
        } else if (question.getSource() == 1) {
            if (question.getSafeLessonId() > 0) {
                QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
                queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                        DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()),
                        DBQuestionRecordDao.Properties.LessonId.eq(question.getLessonId()));
                list = queryBuilder.list();
            } else {
                QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
                queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                        DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()));
                list = queryBuilder.list();
            }
        } else {
            QueryBuilder<DBQuestionRecord> queryBuilder = DaoFactory.getInstance().getDBQuestionRecordDao().queryBuilder();
            queryBuilder.where(DBQuestionRecordDao.Properties.UserId.eq(question.getSafeUserId()),
                    DBQuestionRecordDao.Properties.Source.eq(question.getSafeSource()));
            list = queryBuilder.list();
        }
        if (list != null && !list.isEmpty()) {
            question.setId(list.get(0).getId());
        }
        DaoFactory.getInstance().getDBQuestionRecordDao().insertOrReplace(question);
    }

    /**
     * Detaches every task from a download by nulling its foreign key. Each row is updated on its
     * own, not in one transaction, so a failure part way through leaves earlier rows already
     * cleared.
     */
    @Override
    public void removeTaskDownloadIdInfo(long downloadId) {
        QueryBuilder<DBDetailTask> queryBuilder = DaoFactory.getInstance().getDBDetailTaskDao().queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.FkDownloadId.eq(downloadId));

        List<DBDetailTask> list = queryBuilder.list();
        for (DBDetailTask detailTask: list) {
            detailTask.setFkDownloadId(null);
            updateDetailTask(detailTask);
        }
    }

    /**
     * Id 0 means the log is new and is inserted, and the generated key is written back. For any
     * other id, the stored row gets the lesson, user, JSON payload, source id and source type, and
     * the stored object is returned instead of the argument; its start time is kept. If no row has
     * that id, the argument is inserted with its id and returned.
     */
    @Override
    public DBUploadVideoLog saveCSProDBUploadVideoLog(DBUploadVideoLog uploadLog) {
        AbstractDao<DBUploadVideoLog, Long> logDao = DaoFactory.getInstance().getDBUploadVideoLogDao();
        if (uploadLog.getSafeId() == 0) {
            uploadLog.setId(logDao.insert(uploadLog));
            return uploadLog;
        } else {
            QueryBuilder<DBUploadVideoLog> queryBuilder = logDao.queryBuilder();
            queryBuilder.where(DBUploadVideoLogDao.Properties.Id.eq(uploadLog.getSafeId()));
            List<DBUploadVideoLog> list = queryBuilder.list();
            if (list.size() > 0) {
                DBUploadVideoLog dbUploadVideoLog = list.get(0);
                dbUploadVideoLog.setUpLessonId(uploadLog.getUpLessonId());
                dbUploadVideoLog.setUpUserId(uploadLog.getUpUserId());
                dbUploadVideoLog.setUpLoadJson(uploadLog.getUpLoadJson());
                dbUploadVideoLog.setSourceId(uploadLog.getSourceId());
                dbUploadVideoLog.setSourceType(uploadLog.getSourceType());
                logDao.update(dbUploadVideoLog);
                return dbUploadVideoLog;
            } else {
                uploadLog.setId(logDao.insert(uploadLog));
                return uploadLog;
            }
        }
    }

    /**
     * Upserts on the user, lesson and knowledge triple. On update, the course, position and weike
     * fields are copied onto the stored row, while its id and user stay the same.
     */
    @Override
    public void saveCSProPlayRecord(DBCSProVideoPlayRecord mDBVideoPlayRecord) {
        // 这里只保存最后一份记录
        QueryBuilder<DBCSProVideoPlayRecord> queryBuilder = DaoFactory.getInstance().getDBCSProVideoPlayRecordDao().queryBuilder();
        queryBuilder.where(DBCSProVideoPlayRecordDao.Properties.UserId.eq(mDBVideoPlayRecord.getUserId()),
                DBCSProVideoPlayRecordDao.Properties.LessonId.eq(mDBVideoPlayRecord.getLessonId()),
                DBCSProVideoPlayRecordDao.Properties.KnowledgeId.eq(mDBVideoPlayRecord.getKnowledgeId()));
        List<DBCSProVideoPlayRecord> list = queryBuilder.list();
        if (list != null && !list.isEmpty()) {
            // 有历史播放记录，则更新
            DBCSProVideoPlayRecord record = list.get(0);
            record.setCourseId(mDBVideoPlayRecord.getCourseId());
            record.setKnowledgeId(mDBVideoPlayRecord.getKnowledgeId());
            record.setLastPlayPosition(mDBVideoPlayRecord.getLastPlayPosition());
            record.setLessonId(mDBVideoPlayRecord.getLessonId());
            record.setWeikeId(mDBVideoPlayRecord.getWeikeId());
            DaoFactory.getInstance().getDBCSProVideoPlayRecordDao().update(record);
        } else {
            // 无历史播放记录，则新增
            DaoFactory.getInstance().getDBCSProVideoPlayRecordDao().insert(mDBVideoPlayRecord);
        }
    }

    /**
     * Upserts the task row by task id and sets every column from the checkpoint detail plus the
     * given phase and unit. The JSON body is rebuilt from scratch, so nothing from a previously
     * stored JSON survives. detail.course must be non-null, because its package URL, classes id
     * and lesson id go into the task detail. A new row has a null key, so insertOrReplace inserts
     * it, while a found row is replaced in place.
     */
    @Override
    public DBDetailTask saveCheckPointDetailTask(CheckPointTypeTaskDetail detail, int phaseId, int unitId) {
        AbstractDao<DBDetailTask, Long> dao = DaoFactory.getInstance().getDBDetailTaskDao();
        QueryBuilder<DBDetailTask> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.DTaskId.eq(detail.task_id));
        List<DBDetailTask> list = queryBuilder.list();
        DBDetailTask task;
        if (list != null && list.size() > 0) {
            task = list.get(0);
        } else {
            task = new DBDetailTask();
            task.setDTaskId((long) detail.task_id);
        }
        task.setDClasses(detail.classes);
        task.setDStartTime(detail.start_time);
        task.setDEndTime(detail.end_time);
        task.setDFinishState(detail.status);
        task.setDPhaseId(phaseId);
        task.setDUnitId(unitId);
        task.setDCaid(detail.second_category);
        task.setDCategoryId(detail.category_id);

        PrivateSchoolTask privateSchoolTask = new PrivateSchoolTask();
        privateSchoolTask.phaseId = phaseId;
        privateSchoolTask.secondCategory = detail.second_category;
        privateSchoolTask.categoryId = detail.category_id;
        privateSchoolTask.classes = detail.classes;
        privateSchoolTask.status = detail.status;
        privateSchoolTask.startTime = detail.start_time;
        privateSchoolTask.endTime = detail.end_time;
        privateSchoolTask.title = detail.title;
        privateSchoolTask.type = detail.type;
        privateSchoolTask.mTaskDetail = new PrivateSchoolTask.TaskDetail();
        privateSchoolTask.mTaskDetail.id = detail.task_id;
        privateSchoolTask.mTaskDetail.pak_url = detail.course.pak_url;
        privateSchoolTask.mTaskDetail.classesId = detail.course.classes_id;
        privateSchoolTask.mTaskDetail.lessonId = detail.course.lesson_id;
        privateSchoolTask.mTaskDetail.type = detail.type;
        // The JSON written here is what parsePrivateSchoolTask later reads, before it overrides
        // id, classes, times, status and category from the columns set above.
        task.setDTaskJson(gson.toJson(privateSchoolTask));

        dao.insertOrReplace(task);

        return task;
    }

    /**
     * A null list gives null. Each phase goes through the single-item upsert. The same list is
     * returned, and only elements that were inserted gain an id, because the single-item save does
     * not copy a stored row's id back.
     */
    @Override
    public List<DBCSCategoryPhase> saveDBCSCategoryPhase(List<DBCSCategoryPhase> dbCategoryPhaseList) {
        if (dbCategoryPhaseList == null) {
            return null;
        }
        for (int index = 0; index < dbCategoryPhaseList.size(); index++) {
            DBCSCategoryPhase phase = dbCategoryPhaseList.get(index);
            saveDBCSCategoryPhase(phase);
        }
        return dbCategoryPhaseList;
    }

    /**
     * Upserts by the unit, phase and category triple. On a match, times, sort, names, type, lock
     * and weike id are copied to the stored row. The argument is returned either way and gets an
     * id only on insert.
     */
    @Override
    public DBCSPhaseUnit saveDBCSPhaseUnit(DBCSPhaseUnit phaseUnit) {
        AbstractDao<DBCSPhaseUnit, Long> unitDao = DaoFactory.getInstance().getDBCSPhaseUnitDao();

        QueryBuilder<DBCSPhaseUnit> queryBuilder = unitDao.queryBuilder();
        queryBuilder.where(DBCSPhaseUnitDao.Properties.UnitId.eq(phaseUnit.getUnitId()),
                DBCSPhaseUnitDao.Properties.PhaseId.eq(phaseUnit.getPhaseId()),
                DBCSPhaseUnitDao.Properties.CategoryId.eq(phaseUnit.getCategoryId()));
        List<DBCSPhaseUnit> list = queryBuilder.list();
        if (list.size() > 0) {
            DBCSPhaseUnit storedPhaseUnit = list.get(0);
            storedPhaseUnit.setStartTime(phaseUnit.getStartTime());
            storedPhaseUnit.setEndTime(phaseUnit.getEndTime());
            storedPhaseUnit.setSort(phaseUnit.getSort());
            storedPhaseUnit.setUnitName(phaseUnit.getUnitName());
            storedPhaseUnit.setUnitShortName(phaseUnit.getUnitShortName());
            storedPhaseUnit.setUnitType(phaseUnit.getUnitType());
            storedPhaseUnit.setLock(phaseUnit.getLock());
            storedPhaseUnit.setWeikeId(phaseUnit.getWeikeId());
            unitDao.update(storedPhaseUnit);
        } else {
            phaseUnit.setId(unitDao.insert(phaseUnit));
        }

        return phaseUnit;
    }

    /**
     * A null list gives null. Each unit is upserted in list order, and the same list is returned.
     */
    @Override
    public List<DBCSPhaseUnit> saveDBCSPhaseUnitList(List<DBCSPhaseUnit> dbPhaseUnitList) {
        if (dbPhaseUnitList == null) {
            return null;
        }
        for (int index = 0; index < dbPhaseUnitList.size(); index++) {
            DBCSPhaseUnit phaseUnit = dbPhaseUnitList.get(index);
            saveDBCSPhaseUnit(phaseUnit);
        }
        return dbPhaseUnitList;
    }

    /**
     * Chapters are keyed by chapter id alone. An update copies title, counts and the finished
     * flag, and the stored phase, category and weike values stay as they were.
     * buildWeiKeTaskWithPart reads those values.
     */
    @Override
    public DBCSWeiKeChapter saveDBCSWeiKeChapter(DBCSWeiKeChapter weiKeChapter) {
        AbstractDao<DBCSWeiKeChapter, Long> unitDao = DaoFactory.getInstance().getDBCSWeiKeChapterDao();

        QueryBuilder<DBCSWeiKeChapter> queryBuilder = unitDao.queryBuilder();
        queryBuilder.where(DBCSWeiKeChapterDao.Properties.ChapterId.eq(weiKeChapter.getChapterId()));
        List<DBCSWeiKeChapter> list = queryBuilder.list();
        if (list.size() > 0) {
            DBCSWeiKeChapter storedWeiKeChapter = list.get(0);
            storedWeiKeChapter.setTitle(weiKeChapter.getTitle());
            storedWeiKeChapter.setCount(weiKeChapter.getCount());
            storedWeiKeChapter.setComplete(weiKeChapter.getComplete());
            storedWeiKeChapter.setIsFinished(weiKeChapter.getIsFinished());
            unitDao.update(storedWeiKeChapter);
        } else {
            weiKeChapter.setId(unitDao.insert(weiKeChapter));
        }

        return weiKeChapter;
    }

    /**
     * A null list gives null. Each chapter goes through the single-item upsert, and the list
     * itself is returned.
     */
    @Override
    public List<DBCSWeiKeChapter> saveDBCSWeiKeChapterList(List<DBCSWeiKeChapter> weiKeChapterList) {
        if (weiKeChapterList == null) {
            return null;
        }
        for (int index = 0; index < weiKeChapterList.size(); index++) {
            DBCSWeiKeChapter weiKeChapter = weiKeChapterList.get(index);
            saveDBCSWeiKeChapter(weiKeChapter);
        }
        return weiKeChapterList;
    }

    /**
     * Parts are keyed by part id alone. An update also moves the part to the incoming chapter id,
     * order and weike id.
     */
    @Override
    public DBCSWeiKePart saveDBCSWeiKePart(DBCSWeiKePart weiKePart) {
        AbstractDao<DBCSWeiKePart, Long> partDao = DaoFactory.getInstance().getDBCSWeiKePartDao();

        QueryBuilder<DBCSWeiKePart> queryBuilder = partDao.queryBuilder();
        queryBuilder.where(DBCSWeiKePartDao.Properties.PartId.eq(weiKePart.getPartId()));
        List<DBCSWeiKePart> list = queryBuilder.list();
        if (list.size() > 0) {
            DBCSWeiKePart storedWeiKePart = list.get(0);
            storedWeiKePart.setChapterId(weiKePart.getChapterId());
            storedWeiKePart.setTitle(weiKePart.getTitle());
            storedWeiKePart.setCount(weiKePart.getCount());
            storedWeiKePart.setComplete(weiKePart.getComplete());
            storedWeiKePart.setPaperNum(weiKePart.getPaperNum());
            storedWeiKePart.setPaperStatus(weiKePart.getPaperStatus());
            storedWeiKePart.setIsFinished(weiKePart.getIsFinished());
            storedWeiKePart.setOrder(weiKePart.getOrder());
            storedWeiKePart.setWeikeId(weiKePart.getWeikeId());
            partDao.update(storedWeiKePart);
        } else {
            weiKePart.setId(partDao.insert(weiKePart));
        }

        return weiKePart;
    }

    /**
     * A null list gives null. Each part is upserted in order, and the list is returned.
     */
    @Override
    public List<DBCSWeiKePart> saveDBCSWeiKePartList(List<DBCSWeiKePart> weiKePartList) {
        if (weiKePartList == null) {
            return null;
        }
        for (int index = 0; index < weiKePartList.size(); index++) {
            DBCSWeiKePart weiKeChapter = weiKePartList.get(index);
            saveDBCSWeiKePart(weiKeChapter);
        }
        return weiKePartList;
    }

    /**
     * Despite the name, rows are stored inside buildWeiKeTaskFromBean, which upserts each bean by
     * task and knowledge id. The result holds the stored objects in input order. A null list
     * throws.
     */
    @Override
    public List<DBCSWeiKeTask> saveDBCSWeiKeTaskByCollectionList(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskBeanList, long userId) {
        List<DBCSWeiKeTask> dbWeiKeTaskList = new ArrayList<>();
        for (int index = 0; index < taskBeanList.size(); index++) {
            CSWeiKePartTaskListBean.CSWeiKePartTaskBean taskBean = taskBeanList.get(index);
            DBCSWeiKeTask weiKeTask = buildWeiKeTaskFromBean(taskBean, userId);
            dbWeiKeTaskList.add(weiKeTask);
        }
        return dbWeiKeTaskList;
    }

    /**
     * Each downloaded item is upserted through buildWeiKeTaskFromDownload, tagged with the given
     * part, chapter, weike, phase and category ids. The result holds the stored objects in input
     * order.
     */
    @Override
    public List<DBCSWeiKeTask> saveDBCSWeiKeTaskByDownloadTaskList(List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> taskBeanList, int partId,
                                                                   int chapterId, int weiKeId, int phaseId, int categoryId, long userId) {
        List<DBCSWeiKeTask> dbWeiKeTaskList = new ArrayList<>();
        for (int index = 0; index < taskBeanList.size(); index++) {
            CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean taskBean = taskBeanList.get(index);
            DBCSWeiKeTask weiKeTask = buildWeiKeTaskFromDownload(taskBean, partId, chapterId, weiKeId, phaseId, categoryId, userId);
            dbWeiKeTaskList.add(weiKeTask);
        }
        return dbWeiKeTaskList;
    }

    /**
     * Each item is upserted through buildWeiKeTaskWithPart with the given part and chapter. The
     * weike, phase and category ids come from the cached chapter row.
     */
    @Override
    public List<DBCSWeiKeTask> saveDBCSWeiKeTaskByPartTask(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskBeanList, int partId, int chapterId, long userId) {
        List<DBCSWeiKeTask> dbWeiKeTaskList = new ArrayList<>();
        for (int index = 0; index < taskBeanList.size(); index++) {
            CSWeiKePartTaskListBean.CSWeiKePartTaskBean taskBean = taskBeanList.get(index);
            DBCSWeiKeTask weiKeTask = buildWeiKeTaskWithPart(taskBean, partId, chapterId, userId);
            dbWeiKeTaskList.add(weiKeTask);
        }
        return dbWeiKeTaskList;
    }

    /**
     * Keyed by course, category and goods. An existing row gets only the new download type and
     * name. Its id is copied to the argument in both branches, so callers can rely on the returned
     * object's id.
     */
    @Override
    public DBCourseRelation saveDBCourseRelation(DBCourseRelation dbCourseRelation, long userId) {
        AbstractDao<DBCourseRelation, Long> dao = DaoFactory.getInstance().getDBCourseRelationDao();
        QueryBuilder<DBCourseRelation> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                DBCourseRelationDao.Properties.CourseId.eq(dbCourseRelation.getCourseId()),
                DBCourseRelationDao.Properties.CategoryId.eq(dbCourseRelation.getCategoryId()),
                DBCourseRelationDao.Properties.GoodsId.eq(dbCourseRelation.getGoodsId()));
        List<DBCourseRelation> list = queryBuilder.list();
        if (list.size() > 0) {
            DBCourseRelation oldRelation = list.get(0);
            oldRelation.setCourseDownloadType(dbCourseRelation.getCourseDownloadType());
            oldRelation.setCourseName(dbCourseRelation.getCourseName());
            dao.update(oldRelation);
            dbCourseRelation.setId(oldRelation.getId());
        } else {
            dbCourseRelation.setId(dao.insert(dbCourseRelation));
        }

        return dbCourseRelation;
    }

    /**
     * Keyed by course, category, goods and lesson. An update copies watch status and the
     * can-download flag, and learn state only ever rises. For example, stored 2 with incoming 1
     * keeps 2, and stored 1 with incoming 3 becomes 3. The argument's own learn state is left as
     * passed.
     */
    @Override
    public DBLessonRelation saveDBLessonRelation(DBLessonRelation lessonRelation, long userId) {
        AbstractDao<DBLessonRelation, Long> dao = DaoFactory.getInstance().getDBLessonRelationDao();
        QueryBuilder<DBLessonRelation> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                DBLessonRelationDao.Properties.CourseId.eq(lessonRelation.getCourseId()),
                DBLessonRelationDao.Properties.CategoryId.eq(lessonRelation.getCategoryId()),
                DBLessonRelationDao.Properties.GoodsId.eq(lessonRelation.getGoodsId()),
                DBLessonRelationDao.Properties.LessonId.eq(lessonRelation.getLessonId()));
        List<DBLessonRelation> list = queryBuilder.list();
        if (list.size() > 0) {
            DBLessonRelation oldRelation = list.get(0);
            oldRelation.setLessonWatchStatus(lessonRelation.getLessonWatchStatus());
            oldRelation.setLessonCanDownload(lessonRelation.getLessonCanDownload());
            if (oldRelation.getSafeLessonLearnState() < lessonRelation.getSafeLessonLearnState()) {
                oldRelation.setLessonLearnState(lessonRelation.getSafeLessonLearnState());
            }
            dao.update(oldRelation);
            lessonRelation.setId(oldRelation.getId());
        } else {
            lessonRelation.setId(dao.insert(lessonRelation));
        }

        return lessonRelation;
    }

    /**
     * A null list gives null. Each relation is upserted in turn, and the list is returned.
     */
    @Override
    public List<DBLessonRelation> saveDBLessonRelationList(List<DBLessonRelation> lessonRelationList, long userId) {
        if (lessonRelationList == null) {
            return null;
        }

        for (int index = 0; index < lessonRelationList.size(); index++) {
            DBLessonRelation lessonRelation = lessonRelationList.get(index);
            saveDBLessonRelation(lessonRelation, userId);
        }

        return lessonRelationList;
    }

    /**
     * Keyed by material id and user. File metadata is always overwritten, but the download, lesson
     * and group ids are replaced only by positive values, so a server copy carrying 0 does not
     * erase the local download link. For example, stored download 15 with incoming 0 stays 15, and
     * that 15 is copied back onto the argument.
     */
    @Override
    public DBMaterialDetailInfo saveDBMaterialDetailInfo(DBMaterialDetailInfo materialInfo, long userId) {
        AbstractDao<DBMaterialDetailInfo, Long> dao = DaoFactory.getInstance().getDBMaterialDetailInfoDao();
        QueryBuilder<DBMaterialDetailInfo> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBMaterialDetailInfoDao.Properties.MaterialID.eq(materialInfo.getMaterialID()),
                DBMaterialDetailInfoDao.Properties.UserID.eq(userId));
        List<DBMaterialDetailInfo> list = queryBuilder.list();
        if (list != null && list.size() > 0) {
            DBMaterialDetailInfo materialInfo_ = list.get(0);
            materialInfo_.setMaterialDownloadUrl(materialInfo.getMaterialDownloadUrl());
            materialInfo_.setMaterialFileFormat(materialInfo.getMaterialFileFormat());
            materialInfo_.setMaterialSizeByte(materialInfo.getMaterialSizeByte());
            materialInfo_.setMaterialUploadStatus(materialInfo.getMaterialUploadStatus());
            if (materialInfo.getSafeDownloadID() > 0) {
                materialInfo_.setDownloadID(materialInfo.getSafeDownloadID());
            }
            if (materialInfo.getSafeDBLessonID() > 0) {
                materialInfo_.setDbLessonID(materialInfo.getSafeDBLessonID());
            }
            if (materialInfo.getSafeMaterialGroupID() > 0) {
                materialInfo_.setMaterialGroupID(materialInfo.getSafeMaterialGroupID());
            }
            dao.update(materialInfo_);
            materialInfo.setId(materialInfo_.getId());
            materialInfo.setDownloadID(materialInfo_.getSafeDownloadID());
        } else {
            materialInfo.setId(dao.insert(materialInfo));
        }

        return materialInfo;
    }

    @Override
    public List<DBMaterialDetailInfo> saveDBMaterialDetailInfoList(List<DBMaterialDetailInfo> materialInfoList, long userId) {
        // An empty list also returns null here, unlike the other list savers, which return the
        // empty list.
        if (materialInfoList == null || materialInfoList.size() <= 0) {
            return null;
        }

        for (int index = 0; index < materialInfoList.size(); index++) {
            DBMaterialDetailInfo materialInfo = materialInfoList.get(index);
            saveDBMaterialDetailInfo(materialInfo, userId);
        }

        return materialInfoList;
    }

    /**
     * Keyed by lesson, product and goods. Total learn time keeps the larger of the stored and
     * incoming values and is mirrored into the argument. For example, stored 300 with incoming 120
     * keeps 300 and sets the argument to 300. Lesson length is filled in only while the stored
     * value is 0 or less. Learn state is raised, never lowered, and then mirrored into the
     * argument.
     */
    @Override
    public DBSynVideoLearnState saveDBSynVideoLearnState(DBSynVideoLearnState state, long userId) {
        AbstractDao<DBSynVideoLearnState, Long> dao = DaoFactory.getInstance().getDBSynVideoLearnStateDao();
        QueryBuilder<DBSynVideoLearnState> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBSynVideoLearnStateDao.Properties.LessonId.eq(state.getLessonId()),
                DBSynVideoLearnStateDao.Properties.ProductId.eq(state.getProductId()),
                DBSynVideoLearnStateDao.Properties.GoodsId.eq(state.getGoodsId()));
        List<DBSynVideoLearnState> list = queryBuilder.list();
        if (list.size() > 0) {
            DBSynVideoLearnState storedState = list.get(0);
            if (state.getTotalLearnTime() > storedState.getTotalLearnTime()) {
                storedState.setTotalLearnTime(state.getTotalLearnTime());
            } else {
                state.setTotalLearnTime(storedState.getTotalLearnTime());
            }

            if (storedState.getLessonLength() <= 0 && state.getSafeLessonLength() > 0) {
                storedState.setLessonLength(state.getSafeLessonLength());
            }

            if (storedState.getSafeLessonLearnState() <= state.getSafeLessonLearnState()) {
                storedState.setLessonLearnState(state.getSafeLessonLearnState());
            }
            state.setLessonLearnState(storedState.getSafeLessonLearnState());

            dao.update(storedState);
        } else {
            state.setId(dao.insert(state));
        }

        return state;
    }

    /**
     * Null or empty input gives null. Otherwise each state is merged in turn, and the same list,
     * now holding the merged values, is returned.
     */
    @Override
    public List<DBSynVideoLearnState> saveDBSynVideoLearnStateList(List<DBSynVideoLearnState> stateList, long userId) {
        if (stateList == null || stateList.size() <= 0) {
            return null;
        }

        for (int index = 0; index < stateList.size(); index++) {
            DBSynVideoLearnState state = stateList.get(index);
            saveDBSynVideoLearnState(state, userId);
        }

        return stateList;
    }

    /**
     * Same upsert as saveCSProDBUploadVideoLog, except that an update copies only lesson, user and
     * JSON payload; the stored source id and type are kept.
     */
    @Override
    public DBUploadVideoLog saveDBUploadVideoLog(DBUploadVideoLog uploadLog) {
        AbstractDao<DBUploadVideoLog, Long> logDao = DaoFactory.getInstance().getDBUploadVideoLogDao();
        if (uploadLog.getSafeId() == 0) {
            uploadLog.setId(logDao.insert(uploadLog));
            return uploadLog;
        } else {
            QueryBuilder<DBUploadVideoLog> queryBuilder = logDao.queryBuilder();
            queryBuilder.where(DBUploadVideoLogDao.Properties.Id.eq(uploadLog.getSafeId()));
            List<DBUploadVideoLog> list = queryBuilder.list();
            if (list.size() > 0) {
                DBUploadVideoLog dbUploadVideoLog = list.get(0);
                dbUploadVideoLog.setUpLessonId(uploadLog.getUpLessonId());
                dbUploadVideoLog.setUpUserId(uploadLog.getUpUserId());
                dbUploadVideoLog.setUpLoadJson(uploadLog.getUpLoadJson());
                logDao.update(dbUploadVideoLog);
                return dbUploadVideoLog;
            } else {
                uploadLog.setId(logDao.insert(uploadLog));
                return uploadLog;
            }
        }
    }

    /**
     * Keyed by book, product and user. An update copies catalogue and validity fields. The stored
     * id and download id are then copied back, so the returned book still points at any local
     * download.
     */
    @Override
    public DBEBook saveEBook(DBEBook eBook, long userId) {
        AbstractDao<DBEBook, Long> dao = DaoFactory.getInstance().getDBEBookDao();
        QueryBuilder<DBEBook> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBEBookDao.Properties.BookId.eq(eBook.getBookId()),
                DBEBookDao.Properties.ProductId.eq(eBook.getProductId()),
                DBEBookDao.Properties.UserId.eq(userId));
        List<DBEBook> bookList = queryBuilder.list();
        if (bookList.size() > 0) {
            // update if exist
            DBEBook storedEBook = bookList.get(0);
            storedEBook.setIsTry(eBook.getIsTry());
            storedEBook.setSort(eBook.getSort());
            storedEBook.setSchId(eBook.getSchId());
            storedEBook.setBookName(eBook.getBookName());
            storedEBook.setProductId(eBook.getProductId());
            storedEBook.setProductName(eBook.getProductName());
            storedEBook.setBookConverUrl(eBook.getBookConverUrl());
            storedEBook.setBookPublishTime(eBook.getBookPublishTime());
            storedEBook.setBookResourceUrl(eBook.getBookResourceUrl());
            storedEBook.setStartTime(eBook.getStartTime());
            storedEBook.setEndTime(eBook.getEndTime());
            dao.update(storedEBook);
            eBook.setId(storedEBook.getId());
            eBook.setDownloadId(storedEBook.getDownloadId());
        } else {
            eBook.setId(dao.insert(eBook));
        }

        return eBook;
    }

    /**
     * A null list gives null. Each book is upserted in order, and the same list, now carrying ids
     * and download ids, is returned.
     */
    @Override
    public List<DBEBook> saveEBooks(List<DBEBook> eBookList, long userId) {
        if (eBookList == null) {
            return null;
        }

        for (int index = 0; index < eBookList.size(); index ++) {
            DBEBook dbeBook = eBookList.get(index);
            saveEBook(dbeBook, userId);
        }

        return eBookList;
    }

    /**
     * Keyed by lesson id and user. On update, most fields are copied through null-safe getters,
     * study progress is set to -1 every time, and the stored homework progress is kept. On insert,
     * the user id is stamped onto the lesson first, so later lookups by user find it.
     */
    @Override
    public DBLesson saveLesson(DBLesson mLesson, long userId) {
        AbstractDao<DBLesson, Long> dao = DaoFactory.getInstance().getDBLessonDao();
        QueryBuilder<DBLesson> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBLessonDao.Properties.Lesson_id.eq(mLesson.getLesson_id()),
                DBLessonDao.Properties.UserId.eq(userId));
        List<DBLesson> list = queryBuilder.list();
        if (list.size() > 0) {
            // update if exist
            DBLesson storedLesson = list.get(0);
            storedLesson.setTitle(mLesson.getTitle());
            storedLesson.setStatus(mLesson.getStatus());
            storedLesson.setLessonType(mLesson.getSafeLessonType());
            storedLesson.setOrder(mLesson.getSafeOrder());
            storedLesson.setPublish_date(mLesson.getSafePublish_date());
            storedLesson.setIs_prestudy(mLesson.getSafeIsPreStudy());
            storedLesson.setStudy_progress(-1);
            storedLesson.setCan_download(mLesson.getSafeCanDownload());
            storedLesson.setPak_url(mLesson.getPak_url());
            storedLesson.setHasDoHomework(mLesson.getSafeHasDoHomework());
            dao.update(storedLesson);
            mLesson.setId(storedLesson.getId());
        } else {
            mLesson.setUserId(userId);
            mLesson.setId(dao.insert(mLesson));
        }
        return mLesson;
    }

    /**
     * Sets the given course id and lesson type on every input lesson before saving it, which
     * changes the caller's objects. A null list gives null. Otherwise the result is a new list of
     * the saved lessons in input order.
     */
    @Override
    public List<DBLesson> saveLessons(List<DBLesson> lessonList, int course_id, long userId, int lessonType) {
        if (lessonList == null) {
            return null;
        }
        List<DBLesson> lessons = new ArrayList<>(lessonList.size());
        for (int index = 0; index < lessonList.size(); index ++) {
            DBLesson dbLesson = lessonList.get(index);
            dbLesson.setCourse_id(course_id);
            dbLesson.setLessonType(lessonType);
            dbLesson = saveLesson(dbLesson, userId);
            lessons.add(dbLesson);
        }

        return lessons;
    }

    /**
     * Keyed by class id and user. An update copies the goods start and end times, video, topid and
     * sid. A new class is converted with toDBLiveClass and stamped with the user. Either way the
     * row key ends up in liveClass.dbId.
     */
    @Override
    public void saveLiveClass(LiveClass liveClass, long userId) {
        AbstractDao<DBLiveClass, Long> dao = DaoFactory.getInstance().getDBLiveClassDao();
        QueryBuilder<DBLiveClass> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBLiveClassDao.Properties.Cls_id.eq(liveClass.cls_id),
                DBLiveClassDao.Properties.UserId.eq(userId));
        List<DBLiveClass> list = queryBuilder.list();
        if (list.size() > 0) {
            DBLiveClass dblc = list.get(0);
            dblc.setStart_time(liveClass.goods_start_time);
            dblc.setEnd_time(liveClass.goods_end_time);
            dblc.setVideo(liveClass.video);
            dblc.setTopid(liveClass.topid);
            dblc.setSid(liveClass.sid);
            dao.update(dblc);
            liveClass.dbId = dblc.getId();
        } else {
            DBLiveClass dblc = liveClass.toDBLiveClass();
            dblc.setUserId(userId);
            liveClass.dbId = dao.insert(dblc);
        }
    }

    /**
     * Upserts the task row by task id. Caid and classes come from the arguments, and the whole
     * task is stored as JSON. A found row keeps its key, so insertOrReplace replaces it in place.
     * Each knowledge entry is then wrapped in a DBWeiKe linked to this task id and passed through
     * saveWeiKe's upsert.
     */
    @Override
    public DBDetailTask savePrivateSchoolTask(PrivateSchoolTask task, int caid, String classes) {
        AbstractDao<DBDetailTask, Long> dao = DaoFactory.getInstance().getDBDetailTaskDao();
        QueryBuilder<DBDetailTask> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBDetailTaskDao.Properties.DTaskId.eq(task.id));
        List<DBDetailTask> list = queryBuilder.list();
        DBDetailTask detailTask;
        if (list != null && list.size() > 0)
            detailTask = list.get(0);
        else {
            detailTask = new DBDetailTask();
            detailTask.setDTaskId((long) task.id);
        }
        detailTask.setDCaid(caid);
        detailTask.setDClasses(classes);
        detailTask.setDCategoryId(task.categoryId);
        detailTask.setDStartTime(task.startTime);
        detailTask.setDEndTime(task.endTime);
        detailTask.setDPhaseId(task.phaseId);
        detailTask.setDTaskJson(gson.toJson(task));
        detailTask.setDFinishState(task.status);
        dao.insertOrReplace(detailTask);

        List<PrivateSchoolTask.KnowledgeDto> mKnowledgeDtos = task.mKnowledgeDtos;
        if (mKnowledgeDtos != null && mKnowledgeDtos.size() > 0) {
            for (PrivateSchoolTask.KnowledgeDto mKnowledgeDto : mKnowledgeDtos) {
                DBWeiKe mDBWeiKe = new DBWeiKe();
                mDBWeiKe.setFkDTaskId(task.id);
                mDBWeiKe.setWkJson(gson.toJson(mKnowledgeDto));
                mDBWeiKe.setWkFinishState(mKnowledgeDto.result);
                saveWeiKe(mDBWeiKe);
            }
        }
        // Links the task to its row, matching what parsePrivateSchoolTask does on read.
        task.dbDetailTask = detailTask;
        return detailTask;
    }

    /**
     * The list must be non-null. Each task is saved in order, and the result holds their rows in
     * the same order.
     */
    @Override
    public List<DBDetailTask> savePrivateSchoolTasks(List<PrivateSchoolTask> tasks, int caid, String classes) {
        List<DBDetailTask> result = new ArrayList<>(tasks.size());
        for (int index = 0; index < tasks.size(); index ++) {
            result.add(savePrivateSchoolTask(tasks.get(index), caid, classes));
        }

        return result;
    }

    /**
     * Keyed by caid, classes and category id, so saving the same category again replaces its
     * counts and tutor-phase JSON. getTaskPhases reads these rows back.
     */
    @Override
    public DBTaskPhase saveTaskPhase(Phase phase, int caid, String classes) {
        AbstractDao<DBTaskPhase, Long> dao = DaoFactory.getInstance().getDBTaskPhaseDao();
        QueryBuilder<DBTaskPhase> queryBuilder = dao.queryBuilder();
        queryBuilder.where(DBTaskPhaseDao.Properties.TpCaid.eq(caid),
                DBTaskPhaseDao.Properties.TpClasses.eq(classes),
                DBTaskPhaseDao.Properties.TpCategoryId.eq(phase.categoryId));
        List<DBTaskPhase> list = queryBuilder.list();
        DBTaskPhase dbTaskPhase;
        if (list != null && list.size() > 0)
            dbTaskPhase = list.get(0);
        else {
            dbTaskPhase = new DBTaskPhase();
        }
        dbTaskPhase.setTpCaid(caid);
        dbTaskPhase.setTpClasses(classes);
        dbTaskPhase.setTpCategoryId(phase.categoryId);
        dbTaskPhase.setTpCategoryName(phase.categoryName);
        dbTaskPhase.setTpJson(gson.toJson(phase.mTutorPhases));
        dbTaskPhase.setTpTotalCount(phase.allCount);
        dbTaskPhase.setTpCompleteCount(phase.completeCount);
        dao.insertOrReplace(dbTaskPhase);

        return dbTaskPhase;
    }

    /**
     * The list must be non-null. Each phase is upserted in order, and the result holds the rows in
     * the same order.
     */
    @Override
    public List<DBTaskPhase> saveTaskPhases(List<Phase> phases, int caid, String classes) {
        List<DBTaskPhase> result = new ArrayList<>(phases.size());
        for (int index = 0; index < phases.size(); index ++) {
            result.add(saveTaskPhase(phases.get(index), caid, classes));
        }

        return result;
    }

    /**
     * Inserts every message in one transaction without checking for stored rows, so callers that
     * want a fresh set must clear old rows themselves. The isNew flag is not stored.
     */
    @Override
    public void saveTeacherMessage(List<TutorStudentFeedback.FeedbackDetail> feedbackDetails) {
        AbstractDao<DBTeacherMessage, Long> dao = DaoFactory.getInstance().getDBTeacherMessageDao();
        DBTeacherMessage[] dbTeacherMessages = new DBTeacherMessage[feedbackDetails.size()];
        for (int index = 0; index < feedbackDetails.size(); index ++) {
            dbTeacherMessages[index] = new DBTeacherMessage();
            dbTeacherMessages[index].setUid(feedbackDetails.get(index).uid);
            dbTeacherMessages[index].setMessage(feedbackDetails.get(index).remark);
            dbTeacherMessages[index].setCreateDate(feedbackDetails.get(index).createDate);
            dbTeacherMessages[index].setUpdateDate(feedbackDetails.get(index).updateDate);
            dbTeacherMessages[index].setFeedbackDate(feedbackDetails.get(index).feedbackDate);
        }

        dao.insertInTx(dbTeacherMessages);
    }

    /**
     * Matches on goods id and the user id already inside userGoods; the userId parameter is not
     * part of the key. Rows are sorted by end time in ascending order, so when duplicates exist,
     * the one ending first is updated. Resource type is reset to 0. isGoodsUp and buyOrderId are
     * copied through null-safe getters.
     */
    @Override
    public DBUserGoods saveUserGoodsBean(DBUserGoods userGoods, long userId) {
        AbstractDao<DBUserGoods, Long> mAbstractDao = DaoFactory.getInstance().getDBUserGoodsDao();
        QueryBuilder<DBUserGoods> builder = mAbstractDao.queryBuilder();
        builder.where(DBUserGoodsDao.Properties.GoodsId.eq(userGoods.getGoodsId()),
                DBUserGoodsDao.Properties.UserId.eq(userGoods.getUserId()));
        builder.orderAsc(DBUserGoodsDao.Properties.EndTime);
        List<DBUserGoods> list = builder.list();
        if (list.size() > 0) {
            // update if exist
            DBUserGoods mDBUserGoods = list.get(0);
            mDBUserGoods.setFirstCategory(userGoods.getFirstCategory());
            mDBUserGoods.setSecondCategory(userGoods.getSecondCategory());
            mDBUserGoods.setBuyType(userGoods.getBuyType());
            mDBUserGoods.setStartTime(userGoods.getStartTime());
            mDBUserGoods.setEndTime(userGoods.getEndTime());
            mDBUserGoods.setStatus(userGoods.getStatus());
            mDBUserGoods.setResource(userGoods.getResource());
            mDBUserGoods.setCreateTime(userGoods.getCreateTime());
            mDBUserGoods.setGoodsName(userGoods.getGoodsName());
            mDBUserGoods.setSignStatus(userGoods.getSignStatus());
            mDBUserGoods.setLearningTime(userGoods.getLearningTime());
            mDBUserGoods.setGoodsGroupId(userGoods.getGoodsGroupId());
            mDBUserGoods.setSortOrder(userGoods.getSortOrder());
            mDBUserGoods.setGoodsResourceType(0);
            mDBUserGoods.setIsGoodsUp(userGoods.getSafeIsGoodsUp());
            mDBUserGoods.setBuyOrderId(userGoods.getSafeBuyOrderId());
            mDBUserGoods.setVideoProgress(userGoods.getVideoProgress());
            mDBUserGoods.setLiveProgress(userGoods.getLiveProgress());
            mDBUserGoods.setHomeworkProgress(userGoods.getHomeworkProgress());
            mDBUserGoods.setPaperProgress(userGoods.getPaperProgress());
            mDBUserGoods.setAgreementName(userGoods.getAgreementName());
            mDBUserGoods.setGoodsType(userGoods.getGoodsType());
            mAbstractDao.update(mDBUserGoods);
            userGoods.setId(mDBUserGoods.getId());
        } else {
            userGoods.setId(mAbstractDao.insert(userGoods));
        }

        return userGoods;
    }

    /**
     * Unlike saveUserGoodsBean, this matches on the userId parameter, does not sort, and stores
     * the given resource type. The isGoodsUp, buyOrderId and goods type of a stored row stay as
     * they were.
     */
    @Override
    public DBUserGoods saveUserGoodsBeanWithType(DBUserGoods userGoods, long userId, int goodsResourceType) {
        AbstractDao<DBUserGoods, Long> mAbstractDao = DaoFactory.getInstance().getDBUserGoodsDao();
        QueryBuilder<DBUserGoods> builder = mAbstractDao.queryBuilder();
        builder.where(DBUserGoodsDao.Properties.GoodsId.eq(userGoods.getGoodsId()),
                DBUserGoodsDao.Properties.UserId.eq(userId));
        List<DBUserGoods> list = builder.list();
        if (list.size() > 0) {
            // update if exist
            DBUserGoods mDBUserGoods = list.get(0);
            mDBUserGoods.setFirstCategory(userGoods.getFirstCategory());
            mDBUserGoods.setSecondCategory(userGoods.getSecondCategory());
            mDBUserGoods.setBuyType(userGoods.getBuyType());
            mDBUserGoods.setStartTime(userGoods.getStartTime());
            mDBUserGoods.setEndTime(userGoods.getEndTime());
            mDBUserGoods.setStatus(userGoods.getStatus());
            mDBUserGoods.setResource(userGoods.getResource());
            mDBUserGoods.setCreateTime(userGoods.getCreateTime());
            mDBUserGoods.setGoodsName(userGoods.getGoodsName());
            mDBUserGoods.setSignStatus(userGoods.getSignStatus());
            mDBUserGoods.setLearningTime(userGoods.getLearningTime());
            mDBUserGoods.setGoodsGroupId(userGoods.getGoodsGroupId());
            mDBUserGoods.setSortOrder(userGoods.getSortOrder());
            mDBUserGoods.setGoodsResourceType(goodsResourceType);
            mDBUserGoods.setVideoProgress(userGoods.getVideoProgress());
            mDBUserGoods.setLiveProgress(userGoods.getLiveProgress());
            mDBUserGoods.setHomeworkProgress(userGoods.getHomeworkProgress());
            mDBUserGoods.setPaperProgress(userGoods.getPaperProgress());
            mDBUserGoods.setAgreementName(userGoods.getAgreementName());
            mAbstractDao.update(mDBUserGoods);
            userGoods.setId(mDBUserGoods.getId());
        } else {
            userGoods.setId(mAbstractDao.insert(userGoods));
        }
        return userGoods;
    }

    /**
     * Keyed by goods, category and user. An update copies learning time, product ids and both
     * categories, and the stored id is written back onto the argument.
     */
    @Override
    public DBUserGoodsCategory saveUserGoodsCategory(DBUserGoodsCategory userGoodsCategory, long userId) {
        AbstractDao<DBUserGoodsCategory, Long> mAbstractDao = DaoFactory.getInstance().getDBUserGoodsCategoryDao();
        QueryBuilder<DBUserGoodsCategory> builder = mAbstractDao.queryBuilder();
        builder.where(DBUserGoodsCategoryDao.Properties.GoodsId.eq(userGoodsCategory.getGoodsId()),
                DBUserGoodsCategoryDao.Properties.CategoryId.eq(userGoodsCategory.getCategoryId()),
                DBUserGoodsCategoryDao.Properties.UserId.eq(userId));

        List<DBUserGoodsCategory> list = builder.list();
        if (list.size() > 0) {
            DBUserGoodsCategory mDBUserGoods = list.get(0);
            mDBUserGoods.setLearningTime(userGoodsCategory.getLearningTime());
            mDBUserGoods.setProductIds(userGoodsCategory.getProductIds());
            mDBUserGoods.setFirstCategory(userGoodsCategory.getFirstCategory());
            mDBUserGoods.setSecondCategory(userGoodsCategory.getSecondCategory());
            mAbstractDao.update(mDBUserGoods);
            userGoodsCategory.setId(mDBUserGoods.getId());
        } else {
            userGoodsCategory.setId(mAbstractDao.insert(userGoodsCategory));
        }

        return userGoodsCategory;
    }

    /**
     * A null list gives null. Each category is upserted in order, and the same list is returned.
     */
    @Override
    public List<DBUserGoodsCategory> saveUserGoodsCategoryList(List<DBUserGoodsCategory> userGoodsCategoryList, long userId) {
        if (userGoodsCategoryList == null) {
            return null;
        }
        for (int index = 0; index < userGoodsCategoryList.size(); index ++) {
            DBUserGoodsCategory dbUserGoodsCategory = userGoodsCategoryList.get(index);
            saveUserGoodsCategory(dbUserGoodsCategory, userId);
        }
        return userGoodsCategoryList;
    }

    /**
     * A null list gives null. Each item is saved through saveUserGoodsBean, so the key is the user
     * id inside each item and resource type resets to 0.
     */
    @Override
    public List<DBUserGoods> saveUserGoodsList(List<DBUserGoods> userGoodsList, long userId) {
        if (userGoodsList == null) {
            return null;
        }
        for (int index = 0; index < userGoodsList.size(); index ++) {
            DBUserGoods dbUserGoods = userGoodsList.get(index);
            saveUserGoodsBean(dbUserGoods, userId);
        }

        return userGoodsList;
    }

    /**
     * Keyed by the linked task id. An update replaces finish state and JSON and changes the
     * download link only when the incoming one is positive. The stored object is returned on
     * update and the argument on insert.
     */
    @Override
    public DBWeiKe saveWeiKe(DBWeiKe mDBWeiKe) {
        AbstractDao<DBWeiKe, Long> mAbstractDao = DaoFactory.getInstance().getDBWeiKeDao();
        QueryBuilder<DBWeiKe> queryBuilder = mAbstractDao.queryBuilder();
        queryBuilder.where(DBWeiKeDao.Properties.FkDTaskId.eq(mDBWeiKe.getFkDTaskId()));
        List<DBWeiKe> list = queryBuilder.list();
        if (list.size() > 0) {
            // update if exist
            DBWeiKe storedWeiKe = list.get(0);
            storedWeiKe.setWkFinishState(mDBWeiKe.getWkFinishState());
            storedWeiKe.setWkJson(mDBWeiKe.getWkJson());
            if (mDBWeiKe.getSafeFkDonwloadId() > 0) {
                storedWeiKe.setFkDownloadId(mDBWeiKe.getFkDownloadId());
            }
            mAbstractDao.update(storedWeiKe);
            return storedWeiKe;
        } else {
            mDBWeiKe.setId(mAbstractDao.insert(mDBWeiKe));
            return mDBWeiKe;
        }
    }

    /**
     * Makes the lesson relations under one product, category and goods set match lessonList.
     * productId is stored as CourseId and course_id as GoodsId. For example, if old rows cover
     * lessons 1, 2 and 3 and the list holds 2, 3 and 4, then row 1 is deleted, rows 2 and 3 are
     * updated, and lesson 4 is inserted with learn state -1. Because saveDBLessonRelation only
     * raises learn state, the -1 never lowers an existing value.
     */
    @Override
    public void updateAllCourseLessonInfo(List<DBLesson> lessonList, int productId, int categoryId, int course_id, long uid) {
        AbstractDao<DBLessonRelation, Long> dao = DaoFactory.getInstance().getDBLessonRelationDao();
        List<DBLessonRelation> saveRelations = new ArrayList<>();
        List<DBLessonRelation> unDeleteRelations = new ArrayList<>();
        List<DBLessonRelation> deleteRelations = new ArrayList<>();

        QueryBuilder<DBLessonRelation> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                DBLessonRelationDao.Properties.CourseId.eq(productId),
                DBLessonRelationDao.Properties.CategoryId.eq(categoryId),
                DBLessonRelationDao.Properties.GoodsId.eq(course_id));
        List<DBLessonRelation> lessonRelationList = queryBuilder.list();
        for (DBLesson dbLesson: lessonList) {
            DBLessonRelation lessonRelation = new DBLessonRelation();
            lessonRelation.setGoodsId(course_id);
            lessonRelation.setCategoryId(categoryId);
            lessonRelation.setCourseId(productId);
            lessonRelation.setLessonId(dbLesson.getLesson_id());
            lessonRelation.setLessonCanDownload(dbLesson.getSafeCanDownload());
            lessonRelation.setLessonWatchStatus(dbLesson.getSafeStatus());
            lessonRelation.setLessonLearnState(-1);
            // Each new relation is compared against every old row, so the cost grows as lessons
            // times old rows. A matching old row passes its download id to the new relation and is
            // marked as kept.
            if (!lessonRelationList.isEmpty()) {
                for (DBLessonRelation unDeleteItem: lessonRelationList) {
                    if (unDeleteItem.getLessonId().equals(dbLesson.getLesson_id())) {
                        lessonRelation.setLessonDownloadId(unDeleteItem.getLessonDownloadId());
                        unDeleteRelations.add(unDeleteItem);
                    }
                }
            }
            lessonRelation.setUserId(uid);
            saveRelations.add(lessonRelation);
        }
        // Any old row whose id was not marked as kept in the loop above is collected for deletion.
        if (!lessonRelationList.isEmpty()) {
            for (DBLessonRelation oldItem: lessonRelationList) {
                // stillListed is true when the old row is still listed and must
                // be kept; only rows left false go into deleteRelations.
                boolean stillListed = false;
                for (DBLessonRelation item: unDeleteRelations) {
                    if (oldItem.getId().equals(item.getId())) {
                        stillListed = true;
                        break;
                    }
                }
                if (!stillListed) {
                    deleteRelations.add(oldItem);
                }
            }
        }
        // Old rows are deleted in one transaction before the upserts. The upserts therefore never
        // touch a row that is about to be removed.
        if (!deleteRelations.isEmpty()) {
            dao.deleteInTx(deleteRelations);
        }
        saveDBLessonRelationList(saveRelations, uid);
    }

    /**
     * localId is the topic.dbId set by insertOrReplaceHomework. If no row has that id, nothing is
     * written. The answer is replaced whole with its JSON form.
     */
    @Override
    public void updateHomeworkAnswer(long localId, HomeworkAnswer answer) {
        DBHomework dbHomework = DaoFactory.getInstance().getDBHomeworkDao().load(localId);
        if (dbHomework != null) {
            dbHomework.setAnswerJson(gson.toJson(answer));
            DaoFactory.getInstance().getDBHomeworkDao().insertOrReplace(dbHomework);
        }
    }

    /**
     * Same lookup as updateHomeworkAnswer, but it replaces the answer-detail JSON. A missing row
     * is ignored.
     */
    @Override
    public void updateHomeworkAnswerDetail(long localId, AnswerDetail answerDetail) {
        DBHomework dbHomework = DaoFactory.getInstance().getDBHomeworkDao().load(localId);
        if (dbHomework != null) {
            dbHomework.setAnswerDetailJson(gson.toJson(answerDetail));
            DaoFactory.getInstance().getDBHomeworkDao().insertOrReplace(dbHomework);
        }
    }

    /**
     * Does nothing when the lesson is not cached. getHomeworkProgress returns the percent stored
     * here.
     */
    @Override
    public void updateHomeworkProgress(long lessonId, long userId, int percent) {
        DBLesson mLesson = getDBLessonByLessonId(lessonId, userId);
        if (mLesson != null) {
            mLesson.setHomeworkProgress(percent);
            DaoFactory.getInstance().getDBLessonDao().insertOrReplace(mLesson);
        }
    }

    /**
     * Phases are keyed by phase id alone. An update copies name, description, times, counts,
     * progress and the finished flag. The argument is returned and gets an id only on insert.
     */
    @Override
    public DBCSCategoryPhase saveDBCSCategoryPhase(DBCSCategoryPhase phase) {
        AbstractDao<DBCSCategoryPhase, Long> phaseDao = DaoFactory.getInstance().getDBCSCategoryPhaseDao();

        QueryBuilder<DBCSCategoryPhase> queryBuilder = phaseDao.queryBuilder();
        queryBuilder.where(DBCSCategoryPhaseDao.Properties.PhaseId.eq(phase.getPhaseId()));
        List<DBCSCategoryPhase> list = queryBuilder.list();
        if (list.size() > 0) {
            DBCSCategoryPhase storedPhase = list.get(0);
            storedPhase.setPhaseName(phase.getPhaseName());
            storedPhase.setPhaseDescription(phase.getPhaseDescription());
            storedPhase.setStartTime(phase.getStartTime());
            storedPhase.setEndTime(phase.getEndTime());
            storedPhase.setCount(phase.getCount());
            storedPhase.setComplete(phase.getComplete());
            storedPhase.setUncomplete(phase.getUncomplete());
            storedPhase.setProgress(phase.getProgress());
            storedPhase.setIsFinished(phase.getIsFinished());
            phaseDao.update(storedPhase);
        } else {
            phase.setId(phaseDao.insert(phase));
        }

        return phase;
    }

    /**
     * Maps one option onto a row, passing null for the last constructor argument. Used only for
     * options of newly inserted topics.
     */
    private DBHomeworkOption buildDBHomeworkOption(Homework.Option option) {
        return new DBHomeworkOption(option.id, option.tid, option.seq, option.content, null);
    }

    /**
     * Builds a task from columns only and reads no JSON. Title, type, category and task detail
     * stay at their defaults. The row is attached so callers can update it.
     */
    private PrivateSchoolTask buildPrivateSchoolTask(DBDetailTask t) {
        PrivateSchoolTask task = new PrivateSchoolTask();
        task.id = t.getDTaskId().intValue();
        task.classes = t.getDClasses();
        task.startTime = t.getDStartTime();
        task.endTime = t.getDEndTime();
        task.status = t.getDFinishState();
        task.dbDetailTask = t;
        return task;
    }

    /**
     * Upserts by task and knowledge id. The cached chapter row supplies weike, phase and category
     * ids, so the chapter should be saved with saveDBCSWeiKeChapter first; otherwise those fields
     * stay unset on a new task and keep their old values on an existing one. Knowledge open status
     * is set only on insert, so a refresh keeps the stored value.
     */
    private DBCSWeiKeTask buildWeiKeTaskWithPart(CSWeiKePartTaskListBean.CSWeiKePartTaskBean taskBean, int partId, int chapterId, long userId) {
        AbstractDao<DBCSWeiKeTask, Long> taskDao = DaoFactory.getInstance().getDBCSWeiKeTaskDao();
        AbstractDao<DBCSWeiKeChapter, Long> chapterDao = DaoFactory.getInstance().getDBCSWeiKeChapterDao();

        QueryBuilder<DBCSWeiKeTask> queryBuilder = taskDao.queryBuilder();
        queryBuilder.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(taskBean.taskId),
                DBCSWeiKeTaskDao.Properties.KnowledgeId.eq(taskBean.knowledgeId));
        List<DBCSWeiKeTask> list = queryBuilder.list();
        QueryBuilder<DBCSWeiKeChapter> chapterBuilder = chapterDao.queryBuilder();
        chapterBuilder.where(DBCSWeiKeChapterDao.Properties.ChapterId.eq(chapterId));
        List<DBCSWeiKeChapter> chapters = chapterBuilder.list();
        DBCSWeiKeTask weiKeTask;
        if (list != null && list.size() > 0) {
            weiKeTask = list.get(0);
            if (taskBean.knowledge != null) {
                weiKeTask.setKnowledgeTitle(taskBean.knowledge.title);
                weiKeTask.setKnowledgeHighFrequency(taskBean.knowledge.highFrequency);
            }
            weiKeTask.setLessonId(taskBean.lessonId);
            weiKeTask.setTaskTitle(taskBean.title);
            weiKeTask.setCollection(taskBean.collection);
            weiKeTask.setTaskStatus(taskBean.status);
            weiKeTask.setPartId(partId);
            weiKeTask.setChapterId(chapterId);
            if (chapters != null && chapters.size() > 0) {
                DBCSWeiKeChapter weiKeChapter = chapters.get(0);
                weiKeTask.setWeikeId(weiKeChapter.getWeikeId());
                weiKeTask.setPhaseId(weiKeChapter.getPhaseId());
                weiKeTask.setCategoryId(weiKeChapter.getCategoryId());
            }
            taskDao.update(weiKeTask);
        } else {
            weiKeTask = new DBCSWeiKeTask();
            weiKeTask.setTaskId(taskBean.taskId);
            weiKeTask.setKnowledgeId(taskBean.knowledgeId);
            if (taskBean.knowledge != null) {
                weiKeTask.setKnowledgeTitle(taskBean.knowledge.title);
                weiKeTask.setKnowledgeHighFrequency(taskBean.knowledge.highFrequency);
                weiKeTask.setKnowledgeOpenStatus(taskBean.knowledge.openStatus);
            }
            weiKeTask.setLessonId(taskBean.lessonId);
            weiKeTask.setTaskTitle(taskBean.title);
            weiKeTask.setCollection(taskBean.collection);
            weiKeTask.setTaskStatus(taskBean.status);
            weiKeTask.setPartId(partId);
            weiKeTask.setChapterId(chapterId);
            if (chapters != null && chapters.size() > 0) {
                DBCSWeiKeChapter weiKeChapter = chapters.get(0);
                weiKeTask.setWeikeId(weiKeChapter.getWeikeId());
                weiKeTask.setPhaseId(weiKeChapter.getPhaseId());
                weiKeTask.setCategoryId(weiKeChapter.getCategoryId());
            }
            weiKeTask.setId(taskDao.insert(weiKeTask));
        }
        return weiKeTask;
    }

    /**
     * Upserts by task and knowledge id without touching part, chapter, weike, phase or category.
     * An update sets collection to 1, while a new row takes the bean's collection value. Open
     * status is set only on insert.
     */
    private DBCSWeiKeTask buildWeiKeTaskFromBean(CSWeiKePartTaskListBean.CSWeiKePartTaskBean taskBean, long userId) {
        AbstractDao<DBCSWeiKeTask, Long> taskDao = DaoFactory.getInstance().getDBCSWeiKeTaskDao();
        DaoFactory.getInstance().getDBCSWeiKeChapterDao();

        QueryBuilder<DBCSWeiKeTask> queryBuilder = taskDao.queryBuilder();
        queryBuilder.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(taskBean.taskId),
                DBCSWeiKeTaskDao.Properties.KnowledgeId.eq(taskBean.knowledgeId));
        List<DBCSWeiKeTask> list = queryBuilder.list();
        DBCSWeiKeTask weiKeTask;
        if (list != null && list.size() > 0) {
            weiKeTask = list.get(0);
            if (taskBean.knowledge != null) {
                weiKeTask.setKnowledgeTitle(taskBean.knowledge.title);
                weiKeTask.setKnowledgeHighFrequency(taskBean.knowledge.highFrequency);
            }
            weiKeTask.setLessonId(taskBean.lessonId);
            weiKeTask.setTaskTitle(taskBean.title);
            weiKeTask.setCollection(1);
            weiKeTask.setTaskStatus(taskBean.status);
            taskDao.update(weiKeTask);
        } else {
            weiKeTask = new DBCSWeiKeTask();
            weiKeTask.setTaskId(taskBean.taskId);
            weiKeTask.setKnowledgeId(taskBean.knowledgeId);
            if (taskBean.knowledge != null) {
                weiKeTask.setKnowledgeTitle(taskBean.knowledge.title);
                weiKeTask.setKnowledgeHighFrequency(taskBean.knowledge.highFrequency);
                weiKeTask.setKnowledgeOpenStatus(taskBean.knowledge.openStatus);
            }
            weiKeTask.setLessonId(taskBean.lessonId);
            weiKeTask.setTaskTitle(taskBean.title);
            weiKeTask.setCollection(taskBean.collection);
            weiKeTask.setTaskStatus(taskBean.status);
            weiKeTask.setId(taskDao.insert(weiKeTask));
        }
        return weiKeTask;
    }

    /**
     * Upserts by task and knowledge id and stores the placement ids given by the caller. Knowledge
     * high frequency and open status are never set here. A new row is inserted with its collection
     * at the entity default.
     */
    private DBCSWeiKeTask buildWeiKeTaskFromDownload(CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean taskBean, int partId, int chapterId,
                                                     int weiKeId, int phaseId, int categoryId, long userId) {
        AbstractDao<DBCSWeiKeTask, Long> taskDao = DaoFactory.getInstance().getDBCSWeiKeTaskDao();

        QueryBuilder<DBCSWeiKeTask> queryBuilder = taskDao.queryBuilder();
        queryBuilder.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(taskBean.taskId),
                DBCSWeiKeTaskDao.Properties.KnowledgeId.eq(taskBean.knowledgeId));
        List<DBCSWeiKeTask> list = queryBuilder.list();
        DBCSWeiKeTask weiKeTask;
        if (list != null && list.size() > 0) {
            weiKeTask = list.get(0);
            // 保留原始缓存的收藏状态
            if (taskBean.knowledge != null) {
                weiKeTask.setKnowledgeTitle(taskBean.knowledge.title);
            }
            weiKeTask.setLessonId(taskBean.lessonId);
            weiKeTask.setTaskTitle(taskBean.title);
            weiKeTask.setTaskStatus(taskBean.status);
            weiKeTask.setPartId(partId);
            weiKeTask.setChapterId(chapterId);
            weiKeTask.setWeikeId(weiKeId);
            weiKeTask.setPhaseId(phaseId);
            weiKeTask.setCategoryId(categoryId);
            taskDao.update(weiKeTask);
        } else {
            weiKeTask = new DBCSWeiKeTask();
            weiKeTask.setTaskId(taskBean.taskId);
            weiKeTask.setKnowledgeId(taskBean.knowledgeId);
            if (taskBean.knowledge != null) {
                weiKeTask.setKnowledgeTitle(taskBean.knowledge.title);
            }
            weiKeTask.setLessonId(taskBean.lessonId);
            weiKeTask.setTaskTitle(taskBean.title);
            weiKeTask.setTaskStatus(taskBean.status);
            weiKeTask.setPartId(partId);
            weiKeTask.setChapterId(chapterId);
            weiKeTask.setWeikeId(weiKeId);
            weiKeTask.setPhaseId(phaseId);
            weiKeTask.setCategoryId(categoryId);
            weiKeTask.setId(taskDao.insert(weiKeTask));
        }
        return weiKeTask;
    }
}
