package com.velrono.data.server.impl;

import android.text.TextUtils;
import android.util.Log;

import com.velrono.data.DataApiFactory;
import com.velrono.data.db.DaoFactory;
import com.velrono.data.db.IDBApi;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonDetailModel;
import com.velrono.data.models.LessonListModel;
import com.velrono.data.models.LessonListWithLogModel;
import com.velrono.data.models.OnlineTaskModel;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import com.velrono.data.server.entity.Paragraph;
import com.velrono.data.server.exception.ServerException;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
import com.velrono.data.server.response.AppVersionTypeRes;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.velrono.data.server.response.InnerMaterialRes;
import com.velrono.data.server.response.InvoiceDictTypeRes;
import com.velrono.data.server.response.KnowledgeDetailRes;
import com.velrono.data.server.response.LastLearnUnitTaskRes;
import com.velrono.data.server.response.LessonAllListRes;
import com.velrono.data.server.response.LessonDetailRes;
import com.velrono.data.server.response.LessonListRes;
import com.velrono.data.server.response.LiveClassRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.OrderDetailRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.RecentLiveListRes;
import com.velrono.data.server.response.StageOneTypeDataBeanRes;
import com.lorlanex.android.platform.utils.ArrayUtils;
import com.lorlanex.android.platform.utils.HtmlParserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Exposes the blocking kjApi calls as rx Observables. Each Observable.create body runs its request
 * when subscribed, on the subscriber's thread, so callers choose the scheduler. Exceptions are
 * turned into onError unless a method says otherwise.
 */
public class ServerApiOkClientImpl extends AbsBaseApi implements IServerApi {
    private IKjApi kjApi;

    @Override
    public Observable<String> getInnerMaterialInfo(final String token, final int inner_material_id) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    InnerMaterialRes response = kjApi.getInnerMaterial(token, inner_material_id);
                    // Emits an empty string instead of an error when data is absent or the content
                    // is empty. When data is present, text_resource is dereferenced directly.
                    if (response.data != null && !TextUtils.isEmpty(response.data.text_resource.content)) {
                        subscriber.onNext(HtmlParserUtils.parseHtml(response.data.text_resource.content));
                    } else {
                        subscriber.onNext("");
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<InvoiceDictTypeRes> getInvoiceDictType(final String token, final long typeId) {
        return Observable.create(new Observable.OnSubscribe<InvoiceDictTypeRes>() {
            @Override
            public void call(final Subscriber<? super InvoiceDictTypeRes> subscriber) {
                try {
                    // Straight pass-through: the raw response is emitted whatever its status, and
                    // only thrown exceptions become onError.
                    subscriber.onNext(kjApi.getInvoiceDictType(token, typeId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AppVersionTypeRes> getIsNewVersion(final String token) {
        return Observable.create(new Observable.OnSubscribe<AppVersionTypeRes>() {
            @Override
            public void call(final Subscriber<? super AppVersionTypeRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getIsNewVersion(token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public IKjApi getKjApi() {
        return kjApi;
    }

    @Override
    public Observable<LastLearnUnitTaskRes> getLastlearnUnitTask(final int courseId, final String cpClass, final String token) {
        return Observable.create(new Observable.OnSubscribe<LastLearnUnitTaskRes>() {
            @Override
            public void call(final Subscriber<? super LastLearnUnitTaskRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLastlearnUnitTask(courseId, cpClass, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<LessonListWithLogModel> getLessonAllList(int productId, String authToken, final long userId) {
        Observable<LessonAllListRes> observable = Observable.create(new Observable.OnSubscribe<LessonAllListRes>() {
            @Override
            public void call(Subscriber<? super LessonAllListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLessonAllListDetail(authToken, productId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // A network or parse failure is not sent to onError here. An empty
                    // LessonAllListRes is emitted instead and passes through the status check
                    // below like any other response.
                    Log.e("ServerApi", "", e);
                    LessonAllListRes res = new LessonAllListRes();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                }
            }
        });

        return observable.flatMap(new Func1<LessonAllListRes, Observable<LessonListWithLogModel>>() {
            @Override
            public Observable<LessonListWithLogModel> call(LessonAllListRes allList) {
                // Only a missing status or status code 0 counts as success. Any other code, or a
                // null response, produces an empty stream that completes without emitting, so
                // subscribers must handle getting no value.
                if (allList != null && (allList.mStatus == null || allList.mStatus.code == 0)) {
                    LessonListWithLogModel lessonListWithLogModel = new LessonListWithLogModel();
                    List<LessonListModel> lessonListModels = new ArrayList<>(2);
                    LastLearnLesson.LastLesson lastLesson = null;
                    LessonListHeaderCourseInfo courseInfo = null;
                    LessonAllListRes.AllListData data = allList.data;
                    if (data != null) {
                        if (data.lastLearnLesson != null) {
                            lastLesson = data.lastLearnLesson.lastLesson;
                        }
                        courseInfo = allList.data.course;
                    }

                    // The lesson count value marks the group: 1 for new lessons and 0 for old
                    // ones. The same value is passed as the last argument to saveLessons, so the
                    // two groups must keep these distinct values.
                    if (allList.hasNewLesson()) {
                        LessonListModel listModel = new LessonListModel();
                        listModel.setLessonCount(1);
                        listModel.setLessons(allList.data.newLessons);
                        lessonListModels.add(listModel);
                    }
                    if (allList.hasOldLesson()) {
                        LessonListModel listModel = new LessonListModel();
                        listModel.setLessonCount(0);
                        listModel.setLessons(allList.data.oldLessons);
                        lessonListModels.add(listModel);
                    }
                    // With no lessons in either group there is nothing to save or look up, so the
                    // fresh model is returned straight away.
                    if (lessonListModels.isEmpty()) {
                        return Observable.just(lessonListWithLogModel);
                    }
                    IDBApi dbApi = DataApiFactory.getInstance().getDBApi();
                    for (LessonListModel listModel : lessonListModels) {
                        // The list returned by saveLessons replaces the server list. From here on,
                        // including the homework lookup, the loops work on the returned DBLesson
                        // objects.
                        listModel.setLessons(dbApi.saveLessons(listModel.getLessons(), productId, userId, listModel.getLessonCount()));
                    }
                    String lesson_ids = allList.getLessonIds();
                    // An empty id string skips the homework lookup entirely.
                    if (!TextUtils.isEmpty(lesson_ids)) {

                        HomeworkIdsRes homeworkIdsRes = null;
                        // The homework lookup is optional. If it fails, it is only logged, lessons
                        // keep their current questionIds, and the model is still emitted.
                        try {
                            homeworkIdsRes = kjApi.getHomeworkIdByLessonIds(lesson_ids);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homeworkIdsRes != null && homeworkIdsRes.isSuccessful()) {
                            for (LessonListModel listModel : lessonListModels) {
                                for (DBLesson lesson : listModel.getLessons()) {
                                    // The map is keyed by the lesson id as a decimal string, for
                                    // example lesson 123 is looked up under "123". A lesson with
                                    // no entry gets null questionIds.
                                    lesson.questionIds = homeworkIdsRes.data.get(String.valueOf(lesson.getLesson_id()));
                                }
                            }
                        }
                    }
                    return Observable.just(lessonListWithLogModel);
                } else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * 获取课程所有课节，并更新课节所属课程信息
     */
    @Override
    public Observable<LessonListWithLogModel> getLessonAllListByProductId(int productId, int courseId, int userId, String authToken, final long userCenterId) {
        Observable<LessonAllListRes> observable = Observable.create(new Observable.OnSubscribe<LessonAllListRes>() {
            @Override
            public void call(Subscriber<? super LessonAllListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLessonAllListDetail(authToken, productId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e("ServerApi", "", e);
                    // Unlike getLessonAllList, a request failure here reaches the subscriber as an
                    // error rather than as an empty response.
                    subscriber.onError(e);
                }
            }
        });

        return observable.flatMap(new Func1<LessonAllListRes, Observable<LessonListWithLogModel>>() {
            @Override
            public Observable<LessonListWithLogModel> call(LessonAllListRes allList) {
                if (allList != null && (allList.mStatus == null || allList.mStatus.code == 0)) {
                    LessonListWithLogModel lessonListWithLogModel = new LessonListWithLogModel();
                    List<LessonListModel> lessonListModels = new ArrayList<>(2);
                    LastLearnLesson.LastLesson lastLesson = null;
                    LessonListHeaderCourseInfo courseInfo = null;
                    LessonAllListRes.AllListData data = allList.data;
                    if (data != null) {
                        if (data.lastLearnLesson != null) {
                            lastLesson = data.lastLearnLesson.lastLesson;
                        }
                        courseInfo = allList.data.course;
                    }

                    if (allList.hasNewLesson()) {
                        LessonListModel listModel = new LessonListModel();
                        listModel.setLessonCount(1);
                        listModel.setLessons(allList.data.newLessons);
                        lessonListModels.add(listModel);
                    }
                    if (allList.hasOldLesson()) {
                        LessonListModel listModel = new LessonListModel();
                        listModel.setLessonCount(0);
                        listModel.setLessons(allList.data.oldLessons);
                        lessonListModels.add(listModel);
                    }
                    if (lessonListModels.isEmpty()) {
                        return Observable.just(lessonListWithLogModel);
                    }
                    IDBApi dbApi = DataApiFactory.getInstance().getDBApi();
                    for (LessonListModel listModel : lessonListModels) {
                        // Lessons are saved under userCenterId. The course info update below
                        // receives both userId and userCenterId.
                        listModel.setLessons(dbApi.saveLessons(listModel.getLessons(), productId, userCenterId, listModel.getLessonCount()));
                    }

                    // 更新课节所属课程信息
                    List<DBLesson> allLessons = new ArrayList<>();
                    // Both groups are merged so that updateAllCourseLessonInfo sees every saved
                    // lesson in a single call.
                    for (LessonListModel listModel : lessonListModels) {
                        allLessons.addAll(listModel.getLessons());
                    }
                    dbApi.updateAllCourseLessonInfo(allLessons, productId, courseId, userId, userCenterId);
                    return Observable.just(lessonListWithLogModel);
                } else {
                    return Observable.just(null);
                }
            }
        });
    }

    // 从网络获取课节详情
    @Override
    public LessonDetailRes getLessonDetail(String authToken, int lessonId, int paragraphId) {
        try {
            // A paragraphId of 0 means no paragraph and is sent as null.
            return kjApi.getLessonDetail(authToken, lessonId, paragraphId == 0 ? null : paragraphId);
        } catch (Exception e) {
            // Any failure returns null, so callers must check for null.
            return null;
        }
    }

    @Override
    public Observable<LessonDetailModel> getLessonDetailModel(final String authToken, final long lessonId, final long userId, final int paragraphId) {

        Observable<LessonDetailRes> observable = Observable.create(new Observable.OnSubscribe<LessonDetailRes>() {
            @Override
            public void call(Subscriber<? super LessonDetailRes> subscriber) {
                try {
                    LessonDetailRes res = kjApi.getLessonDetail(authToken, lessonId, paragraphId == 0 ? null : paragraphId, 1);
                    // When checkTokenExpired reports true, this method emits nothing further.
                    if (checkTokenExpired(res, subscriber)) {
                        return;
                    }
                    // A non-zero status code becomes a ServerException that carries the server's
                    // code and message.
                    if (res.mStatus.code == 0) {
                        subscriber.onNext(res);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new ServerException(res.mStatus.code, res.mStatus.msg));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

        return observable.map(new Func1<LessonDetailRes, LessonDetailRes>() {
            @Override
            public LessonDetailRes call(LessonDetailRes res) {
                // If converting the draft HTML fails, the error is only logged and the response is
                // passed on with its original draft.
                try {
                    if (res != null && res.isSuccessful()) {
                        String draft = res.data.getDraft();
                        if (!TextUtils.isEmpty(draft)) {
                            res.data.setDraft(HtmlParserUtils.parseHtml(draft));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }
        }).flatMap(new Func1<LessonDetailRes, Observable<LessonDetailModel>>() {
            @Override
            public Observable<LessonDetailModel> call(LessonDetailRes res) {
                LessonDetailModel lessonDetailModel = new LessonDetailModel();
                // If a local row exists, its database id and is_prestudy flag are reused.
                // Otherwise the lesson is inserted with this userId and takes the generated row
                // id.
                DBLesson lesson = DataApiFactory.getInstance().getDBApi().getDBLessonByLessonId(lessonId, userId);
                if (lesson != null) {
                    res.data.setId(lesson.getId());
                    res.data.setIs_prestudy(lesson.getIs_prestudy());
                } else {
                    res.data.setUserId(userId);
                    long id = DaoFactory.getInstance().getDBLessonDao().insert(res.data);
                    res.data.setId(id);
                }
                lessonDetailModel.lesson = res.data;
                if (res.data.paragraphs != null && res.data.paragraphs.size() > 0) {
                    // Paragraphs are sorted in ascending order of point, parsed as an integer.
                    // Integer.valueOf throws if point is not numeric.
                    Collections.sort(res.data.paragraphs, new Comparator<Paragraph>() {
                        @Override
                        public int compare(Paragraph paragraph1, Paragraph paragraph2) {
                            return Integer.valueOf(paragraph1.point) - Integer.valueOf(paragraph2.point);
                        }
                    });
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Paragraph paragraph : res.data.paragraphs) {
                        stringBuilder.append(paragraph.id).append(",");
                    }
                    // Removes the trailing comma, so ids 5 and 9 give "5,9" rather than "5,9,".
                    // The size check above guarantees the builder is never empty here.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    HomeworkIdsRes homeworkIdsRes = null;
                    // If the paragraph homework lookup fails, the error is only logged and the
                    // lesson model is still emitted.
                    try {
                        homeworkIdsRes = kjApi.getHomeworkIdByParagraphIds(lessonId, stringBuilder.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, List<Long>> data = homeworkIdsRes != null ? homeworkIdsRes.data : null;
                }
                return Observable.just(lessonDetailModel);
            }
        });
    }

    @Override
    public Observable<MaterialLessonDetailRes> getLessonDetailWithMaterial(final int lessonId, final String token) {
        return Observable.create(new Observable.OnSubscribe<MaterialLessonDetailRes>() {
            @Override
            public void call(final Subscriber<? super MaterialLessonDetailRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLessonDetailWithMaterial(lessonId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<NewLessonListRes> getLessonListByCourseId(final int courseId) {
        return Observable.create(new Observable.OnSubscribe<NewLessonListRes>() {
            @Override
            public void call(final Subscriber<? super NewLessonListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLessonListByCourseId(courseId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public LessonListRes getLessonsDetailList(int[] lessonIds, String token) {
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas: {3, 7} gives "3,7", and an empty array gives "".
        for (int i = 0; i < lessonIds.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(lessonIds[i]);
        }
        try {
            return kjApi.getLessonsDetailList(sb.toString(), token);
        } catch (Exception e) {
            // Returns null on any failure.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Observable<LessonListRes> getLessonsList(final int courseId, final String token) {
        return Observable.create(new Observable.OnSubscribe<LessonListRes>() {
            @Override
            public void call(final Subscriber<? super LessonListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLessonsList(courseId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<LiveClassRes> getLiveClass(final String token) {
        return Observable.create(new Observable.OnSubscribe<LiveClassRes>() {
            @Override
            public void call(final Subscriber<? super LiveClassRes> subscriber) {
                try {
                    // The token check runs before the response is emitted.
                    LiveClassRes res = kjApi.getLiveClass(token);
                    if (checkTokenExpired(res, subscriber)) {
                        return;
                    }
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<RecentLiveListRes> getLiveDataByTime(final String token, final long preTime, final long nextTime, final int type) {
        return Observable.create(new Observable.OnSubscribe<RecentLiveListRes>() {
            @Override
            public void call(final Subscriber<? super RecentLiveListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLiveDataByTime(token, preTime, nextTime, type));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<LiveClassRes> getLiveTable(final long preTime, final long nextTime, final int type, final String token) {
        return Observable.create(new Observable.OnSubscribe<LiveClassRes>() {
            @Override
            public void call(final Subscriber<? super LiveClassRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLiveTable(preTime, nextTime, type, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<KnowledgeDetailRes> getMClass(final String token, final int mingShiId, final int pageProductId, final int pointId) {
        return Observable.create(new Observable.OnSubscribe<KnowledgeDetailRes>() {
            @Override
            public void call(final Subscriber<? super KnowledgeDetailRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getMClass(token, mingShiId, pageProductId, pointId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    @Override
    public Observable<MaterialDetailListRes> getMaterialDetailList(final long resource_id, final int resource_type, final String token) {
        return Observable.create(new Observable.OnSubscribe<MaterialDetailListRes>() {
            @Override
            public void call(final Subscriber<? super MaterialDetailListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getMaterialDetailList(resource_id, resource_type, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<MaterialGroupBeanListRes> getMaterialGroupBeanList(final int page_type, final int product_id, final int resource_id, final String token) {
        return Observable.create(new Observable.OnSubscribe<MaterialGroupBeanListRes>() {
            @Override
            public void call(final Subscriber<? super MaterialGroupBeanListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getMaterialGroupBeanList(page_type, product_id, resource_id, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<StageOneTypeDataBeanRes> getOneTypeProductInfo(final int page_type, final int product_id, final long resource_id, final String token) {
        return Observable.create(new Observable.OnSubscribe<StageOneTypeDataBeanRes>() {
            @Override
            public void call(final Subscriber<? super StageOneTypeDataBeanRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getOneTypeProductInfo(page_type, product_id, resource_id, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<OnlineTaskRes> getOnlineTask(final String token, final int classID) {
        return Observable.create(new Observable.OnSubscribe<OnlineTaskRes>() {
            @Override
            public void call(final Subscriber<? super OnlineTaskRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getOnlineTask(token, classID));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<OnlineTaskModel> getOnlineTaskModel(final String token, final int classID) {

        // Built on getOnlineTask, so its request errors reach this stream as onError.
        Observable<OnlineTaskRes> observable = getOnlineTask(token, classID);
        return observable.flatMap(new Func1<OnlineTaskRes, Observable<OnlineTaskModel>>() {
            @Override
            public Observable<OnlineTaskModel> call(OnlineTaskRes res) {
                OnlineTaskModel onlineTaskModel = new OnlineTaskModel();
                try {
                    // The result of getUdbToken is not used, and a failure is only logged. The
                    // model is emitted either way.
                    kjApi.getUdbToken(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return Observable.just(onlineTaskModel);
            }
        });
    }

    @Override
    public CSWeiKePartTaskListRes getOnlyCSWeiKePartTaskListByPartId(String token, int partid) {
        try {
            // Returns null on any failure.
            return kjApi.getCSWeiKePartTaskListByPartId(token, partid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<OrderDetailRes> getOrderDetail(final String token, final long orderId) {
        return Observable.create(new Observable.OnSubscribe<OrderDetailRes>() {
            @Override
            public void call(final Subscriber<? super OrderDetailRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getOrderDetail(token, orderId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<OrderInfoRes> getOrderInfo(final String token, final String out_trade_no) {
        return Observable.create(new Observable.OnSubscribe<OrderInfoRes>() {
            @Override
            public void call(final Subscriber<? super OrderInfoRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getOrderInfo(token, out_trade_no));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<PaperQuestionAnswerDetailListRes> getPaperQuestionAnswerDetail(final int paper_id, final String question_id, final long source_id, final long... tk) {
        return Observable.create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
            @Override
            public void call(final Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                try {
                    // The tk values are joined with commas, for example {4, 8} gives "4,8".
                    String ids = ArrayUtils.join(",", tk);
                    subscriber.onNext(kjApi.getPaperQuestionAnswerDetail(source_id, ids, question_id, 1));
                    subscriber.onCompleted();

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
