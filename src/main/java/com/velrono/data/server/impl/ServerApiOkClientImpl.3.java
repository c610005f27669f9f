package com.velrono.data.server.impl;

import android.text.TextUtils;
import android.util.Log;

import com.velrono.data.DataApiFactory;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.QuestionAnswerDetail;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.response.CategoryGroupRes;
import com.velrono.data.server.response.GoodsDetailInfoRes;
import com.velrono.data.server.response.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.response.GoodsGroupProductListRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.GoodsListRes;
import com.velrono.data.server.response.GoodsUserBuyListRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeBannerRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.HomePageActivityRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.IndexRes;
import com.velrono.data.server.response.NewlyUserAnswerDetailRes;
import com.velrono.data.server.response.ProductSpecTypeBeanListRes;
import com.velrono.data.server.response.QuestionAnswerDetailRes;
import com.lorlanex.android.platform.utils.ArrayUtils;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * This class implements the server API. Most calls are wrapped as deferred observables over the
 * kjApi or edu24Api clients. Some homework and goods calls also write their results to the local
 * database.
 */
public class ServerApiOkClientImpl extends AbsBaseApi implements IServerApi {

    private IZaltenexIo98809Api edu24Api;
    private IKjApi kjApi;


    @Override
    public Observable<GoodsDetailInfoRes> getGoodsDetailByGoodsOrderId(final int orderId,
                                                                       final long goodsId,
                                                                       final int buyerId,
                                                                       final String userCode) {

        // The request runs when the observable is subscribed, on the subscriber's thread. Its
        // result is emitted once, and any exception is passed to onError.
        return Observable.create(new Observable.OnSubscribe<GoodsDetailInfoRes>() {
            @Override
            public void call(Subscriber<? super GoodsDetailInfoRes> subscriber) {
                try {
                    GoodsDetailInfoRes res = kjApi.getGoodsDetailByGoodsOrderId(orderId, goodsId, buyerId, userCode);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<GoodsEvaluateListRes> getGoodsEvaluateList(final int goodsId,
                                                                 final int page,
                                                                 final int pageSize) {

        return Observable.create(new Observable.OnSubscribe<GoodsEvaluateListRes>() {
            @Override
            public void call(Subscriber<? super GoodsEvaluateListRes> subscriber) {
                try {
                    GoodsEvaluateListRes res = kjApi.getGoodsEvaluateList(goodsId, page, pageSize);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<GoodsGroupRes> getGoodsGroupData(final String goodsName,
                                                       final int page,
                                                       final int pageSize,
                                                       final int isCategory,
                                                       final int categoryId) {

        return Observable.create(new Observable.OnSubscribe<GoodsGroupRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRes> subscriber) {
                try {
                    // a page size of -1 is sent as null
                    GoodsGroupRes res = kjApi.getGoodsGroupData(goodsName, page,
                            pageSize == -1 ? null : Integer.valueOf(pageSize),
                            isCategory, categoryId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * This is the blocking variant. Any exception is printed and null is returned, so callers must
     * handle a null result.
     */
    @Override
    public GoodsGroupRes getGoodsGroupDataRes(String goodsName, int page, int pageSize, int isCategory,
                                              int categoryId) {

        GoodsGroupRes res = null;
        try {
            // a page size of -1 is sent as null
            res = kjApi.getGoodsGroupData(goodsName, page,
                    pageSize == -1 ? null : Integer.valueOf(pageSize),
                    isCategory, categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public Observable<GoodsGroupDetailRes> getGoodsGroupDetail(final int goodsGroupId, final String userCode, final int platformId, final int pageType, final long order) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupDetailRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupDetailRes> subscriber) {
                try {
                    GoodsGroupDetailRes res = kjApi.getGoodsGroupDetail(goodsGroupId, userCode, platformId, pageType, order);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

    }

    @Override
    public Observable<GoodsGroupProductListRes> getGoodsGroupProductSchedule(final int goodsGroupId, final String userCode) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupProductListRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupProductListRes> subscriber) {
                try {
                    GoodsGroupProductListRes res = kjApi.getGoodsGroupProductSchedule(goodsGroupId, userCode);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<GoodsListRes> getGoodsList(final int goodsId, final int categoryId, final int pageSize) {

        return Observable.create(new Observable.OnSubscribe<GoodsListRes>() {
            @Override
            public void call(Subscriber<? super GoodsListRes> subscriber) {
                try {
                    GoodsListRes res = kjApi.getGoodsList(goodsId, categoryId, pageSize);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    @Override
    public Observable<GoodsGroupMultiSpecificationBeanRes> getGoodsMultiSpecificationInfo(final int goodsGroupId, final String userCode, final boolean isIncludeOwned, final int resource) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupMultiSpecificationBeanRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupMultiSpecificationBeanRes> subscriber) {
                try {
                    GoodsGroupMultiSpecificationBeanRes res = kjApi.getGoodsMultiSpecificationInfo(goodsGroupId, userCode, isIncludeOwned, resource);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Exceptions from the request go to the caller.
     */
    @Override
    public GoodsPintuanChildGoodsRes getGoodsPinTuanGroupGoods(String userCode, int pinTuanGroupId) throws Exception {
        return kjApi.getGoodsPinTuanGroupGoods(userCode, pinTuanGroupId);
    }

    @Override
    public Observable<ProductSpecTypeBeanListRes> getGoodsProductSpecDetailByType(final int type, final int specId, final int page, final String userCode) {

        return Observable.create(new Observable.OnSubscribe<ProductSpecTypeBeanListRes>() {
            @Override
            public void call(Subscriber<? super ProductSpecTypeBeanListRes> subscriber) {
                try {
                    ProductSpecTypeBeanListRes res = kjApi.getGoodsProductSpecDetailByType(type, specId, page, userCode);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * On failure the error is logged and null is returned.
     */
    @Override
    public GoodsRelativeRes getGoodsRelative(String userCode, int goodsGroupId, boolean includeCheck, int includeType) {

        GoodsRelativeRes res = null;
        try {
            res = kjApi.getGoodsRelative(userCode, goodsGroupId, includeCheck, includeType);
        } catch (Exception e) {
            YLog.b("", e.toString());
        }
        return res;
    }

    /**
     * This is a blocking call to the same schedule request as getGoodsGroupProductSchedule. On
     * failure it returns null.
     */
    @Override
    public GoodsGroupProductListRes getGoodsSchedule(int goodsGroupId, String userCode) {

        GoodsGroupProductListRes res = null;
        try {
            res = kjApi.getGoodsGroupProductSchedule(goodsGroupId, userCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    @Override
    public Observable<List<DBUserGoods>> getGoodsUserBuyList(final int page,
                                                             final int pageSize,
                                                             final String userCode,
                                                             final long userId,
                                                             final int buyType,
                                                             final int status) {

        // userId is not sent to the server. It is used only to tag and store the mapped rows.
        return Observable.create(new Observable.OnSubscribe<GoodsUserBuyListRes>() {
            @Override
            public void call(Subscriber<? super GoodsUserBuyListRes> subscriber) {
                try {
                    GoodsUserBuyListRes res = kjApi.getGoodsUserBuyList(page, pageSize, userCode, buyType, status);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<GoodsUserBuyListRes, Observable<List<DBUserGoods>>>() {

            @Override
            public Observable<List<DBUserGoods>> call(GoodsUserBuyListRes goodsUserBuyListRes) {
                // Only a non-null response goes on. A null data list or a non-empty one enters
                // this branch; an empty list falls through to the null result below. Either way,
                // nothing is saved unless at least one item was mapped.
                if (goodsUserBuyListRes != null && ((goodsUserBuyListRes.data == null) || (goodsUserBuyListRes.data.size() > 0))) {
                    List<DBUserGoods> saveDBUserGoodsList = new ArrayList<>();
                    List<GoodsUserBuyerItemBean> userGoodsList = goodsUserBuyListRes.data;

                    if (userGoodsList != null) {
                        for (GoodsUserBuyerItemBean item : userGoodsList) {
                            DBUserGoods newDBUserGoods = new DBUserGoods();
                            newDBUserGoods.setGoodsId(item.goodsId);
                            newDBUserGoods.setUserId(userId);
                            newDBUserGoods.setFirstCategory(item.firstCategory);
                            newDBUserGoods.setSecondCategory(item.secondCategory);
                            newDBUserGoods.setBuyType(item.buyType);
                            newDBUserGoods.setStartTime(item.startTime);
                            newDBUserGoods.setEndTime(item.endTime);
                            newDBUserGoods.setStatus(item.status);
                            newDBUserGoods.setResource(item.resource);
                            newDBUserGoods.setCreateTime(item.createTime);
                            newDBUserGoods.setGoodsName(item.goodsName);
                            newDBUserGoods.setSignStatus(item.signStatus);
                            newDBUserGoods.setLearningTime(item.learningTime);
                            newDBUserGoods.setGoodsGroupId(item.goodsGroupId);
                            // Rows built from this response always get resource type 0.
                            newDBUserGoods.setGoodsResourceType(0);
                            //保存服务器返回的数据顺序
                            newDBUserGoods.setSortOrder(page + userGoodsList.indexOf(item));
                            // The goods type comes from the request's buyType and status, not from
                            // the item, so every row in one call gets the same type.
                            newDBUserGoods.setGoodsType(newDBUserGoods.getGoodsTypeByPara(buyType, status));
                            newDBUserGoods.setIsGoodsUp(item.weight);
                            newDBUserGoods.setBuyOrderId(item.buyOrderId);
                            newDBUserGoods.setVideoProgress(item.videoProgress);
                            newDBUserGoods.setLiveProgress(item.liveProgress);
                            newDBUserGoods.setHomeworkProgress(item.homeworkProgress);
                            newDBUserGoods.setPaperProgress(item.paperProgress);
                            newDBUserGoods.setAgreementName(item.agreementName);

                            newDBUserGoods.setIsStudyPro(item.getIsStudyPro());
                            GoodsUserBuyerItemBean.StudyProReport studyProReport = item.getStudyProReport();
                            // Lesson count and study length are set only when the item has a
                            // report.
                            if (studyProReport != null) {
                                newDBUserGoods.setLessonCount(studyProReport.getLessonCount());
                                newDBUserGoods.setStudyLength(studyProReport.getStudyLength());
                            }
                            saveDBUserGoodsList.add(newDBUserGoods);
                        }
                    }

                    // When no item was mapped, null is emitted and the database is left untouched.
                    if (saveDBUserGoodsList.isEmpty()) {
                        return Observable.just(null);
                    }

                    // The rows are saved for this userId before they are emitted, so subscribers
                    // see data that is already stored.
                    DataApiFactory.getInstance().getDBApi().saveUserGoodsList(saveDBUserGoodsList, userId);
                    return Observable.just(saveDBUserGoodsList);
                }
                return Observable.just(null);
            }
        });
    }

    @Override
    public Observable<CategoryGroupRes> getGroupCategory() {

        return Observable.create(new Observable.OnSubscribe<CategoryGroupRes>() {
            @Override
            public void call(Subscriber<? super CategoryGroupRes> subscriber) {
                try {
                    CategoryGroupRes res = kjApi.getGroupCategory();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeAdRes> getHomeAd(final int deviceId,
                                           final int userAgent,
                                           final int versionCode,
                                           final int client,
                                           final int date,
                                           final int clientSign,
                                           final int sign) {

        return Observable.create(new Observable.OnSubscribe<HomeAdRes>() {
            @Override
            public void call(Subscriber<? super HomeAdRes> subscriber) {
                try {
                    HomeAdRes res = kjApi.getHomeAd(deviceId, userAgent, versionCode, client, date, clientSign, sign);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeBannerRes> getHomeBanner(final int client,
                                                   final int version,
                                                   final int userAgent) {

        return Observable.create(new Observable.OnSubscribe<HomeBannerRes>() {
            @Override
            public void call(Subscriber<? super HomeBannerRes> subscriber) {
                try {
                    HomeBannerRes res = edu24Api.getHomeBanner(client, version, userAgent);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<GoodsGroupRes> getHomeHotGoods(final int client,
                                                     final int app,
                                                     final int dataNum,
                                                     final String userCode) {

        return Observable.create(new Observable.OnSubscribe<GoodsGroupRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRes> subscriber) {
                try {
                    GoodsGroupRes res = kjApi.getHomeHotGoods(client, app, dataNum, userCode);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeLiveListRes> getHomeLiveList(final int pageNum,
                                                       final int pageSize,
                                                       final int showHide) {

        return Observable.create(new Observable.OnSubscribe<HomeLiveListRes>() {
            @Override
            public void call(Subscriber<? super HomeLiveListRes> subscriber) {
                try {
                    HomeLiveListRes res = kjApi.getHomeLiveList(pageNum, pageSize, showHide);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomePageActivityRes> getHomePageActivity(final String userCode, final int tagSign) {
        return Observable.create(new Observable.OnSubscribe<HomePageActivityRes>() {
            @Override
            public void call(Subscriber<? super HomePageActivityRes> subscriber) {
                try {
                    HomePageActivityRes res = kjApi.getHomePageActivity(userCode, tagSign);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeSpecialTopicRes> getHomeSpecialTopic(final int page,
                                                               final int pageSize,
                                                               final int client) {

        return Observable.create(new Observable.OnSubscribe<HomeSpecialTopicRes>() {
            @Override
            public void call(Subscriber<? super HomeSpecialTopicRes> subscriber) {
                try {
                    HomeSpecialTopicRes res = kjApi.getHomeSpecialTopic(page, pageSize, client);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeworkListRes> getHomeworkAndAnswerByIds(final String userCode,
                                                                 final long userId,
                                                                 final long classId,
                                                                 final long lessonId,
                                                                 long... homeWorkIds) {

        // With no ids, null is emitted at once and no request is made.
        if (homeWorkIds.length == 0) {
            return Observable.just(null);
        }
        final String sHomeworkIds = ArrayUtils.join(",", homeWorkIds);
        return Observable.create(new Observable.OnSubscribe<HomeworkListRes>() {
            @Override
            public void call(Subscriber<? super HomeworkListRes> subscriber) {
                try {
                    HomeworkListRes res = kjApi.getHomeworkListByIds(userCode, sHomeworkIds);
                    // fetch the user's latest answers and attach them to the matching topics
                    NewlyUserAnswerDetailRes answerDetail = (NewlyUserAnswerDetailRes) DataApiFactory.getInstance()
                            .getRetrofitKjApi().getNewlyUserAnswerDetail(userCode, classId, lessonId, 0L).execute().a();

                    // Answers are attached only when the latest-answer call returns at least one
                    // entry. Otherwise the homework is stored and emitted without answers.
                    if (answerDetail != null && answerDetail.getData() != null && answerDetail.getData().size() > 0) {
                        List<NewlyUserAnswerDetailRes.DataBean> data = answerDetail.getData();
                        for (NewlyUserAnswerDetailRes.DataBean dataBean : data) {
                            // A homework and a question are matched by id. A topic then needs both
                            // its topic id and its question id to equal the answer's ids.
                            for (Homework homework : res.data) {
                                if (homework.id == dataBean.getQuestionId()) {
                                    List<NewlyUserAnswerDetailRes.DataBean.AnswerDetailBean> answerDetailList = dataBean.getAnswerDetail();
                                    for (NewlyUserAnswerDetailRes.DataBean.AnswerDetailBean answerDetailBean : answerDetailList) {
                                        for (Homework.Topic topic : homework.topicList) {
                                            if (topic.id == answerDetailBean.getTopicId() && topic.qId == answerDetailBean.getQuestionId()) {
                                                //答案都放answer里面
                                                QuestionAnswerDetail questionAnswerDetail = new QuestionAnswerDetail();
                                                questionAnswerDetail.question_id = answerDetailBean.getQuestionId();
                                                questionAnswerDetail.topic_id = answerDetailBean.getTopicId();
                                                questionAnswerDetail.answers = answerDetailBean.getAnswer();
                                                // The answer list is kept both as given and as one
                                                // comma-joined string.
                                                questionAnswerDetail.answerStr = TextUtils.join(",", answerDetailBean.getAnswer());
                                                topic.questionAnswerDetail = questionAnswerDetail;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every homework is written for this user and lesson before the result is
                    // emitted.
                    for (Homework homework : res.data) {
                        DataApiFactory.getInstance().getDBApi().insertOrReplaceHomework(homework, userId, lessonId);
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
    public Observable<HomeworkListRes> getHomeworkByIds(final String userCode,
                                                        final long userId,
                                                        final long lessonId,
                                                        long... homeWorkIds) {

        // With no ids, null is emitted at once and no request is made.
        if (homeWorkIds.length == 0) {
            return Observable.just(null);
        }
        // The ids are sent as one comma-separated string, for example 3,7,9.
        final String sHomeworkIds = ArrayUtils.join(",", homeWorkIds);
        return Observable.create(new Observable.OnSubscribe<HomeworkListRes>() {
            @Override
            public void call(Subscriber<? super HomeworkListRes> subscriber) {
                try {

                    HomeworkListRes res = kjApi.getHomeworkListByIds(userCode, sHomeworkIds);

                    QuestionAnswerDetailRes answerDetailRes =
                            kjApi.getQuestionAnswerDetail(userCode, sHomeworkIds);
                    if (answerDetailRes.data != null) {
                        // each answer goes to the first matching topic only
                        nextAnswer:
                        for (Map.Entry<String, QuestionAnswerDetail> entry : answerDetailRes.data.entrySet()) {
                            // Keys of the answer map are topic ids as strings. A key that is not
                            // numeric throws here and ends in onError.
                            long topicId = Long.valueOf(entry.getKey());
                            QuestionAnswerDetail questionAnswerDetail = entry.getValue();
                            for (Homework homework : res.data) {
                                if (homework.topicList != null) {
                                    for (Homework.Topic topic : homework.topicList) {
                                        if (topic.id == topicId && topic.qId == questionAnswerDetail.question_id) {
                                            topic.questionAnswerDetail = questionAnswerDetail;
                                            continue nextAnswer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    for (Homework homework : res.data) {
                        DataApiFactory.getInstance().getDBApi().insertOrReplaceHomework(homework, userId, lessonId);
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
    public Observable<HomeworkListRes> getHomeworkByLessonId(final String userCode,
                                                             final long userId,
                                                             final int lessonId) {
        final String sLessonId = String.valueOf(lessonId);
        // First the lesson's homework ids are fetched, then the homework itself in the flatMap
        // below.
        return Observable.create(new Observable.OnSubscribe<HomeworkIdsRes>() {
            @Override
            public void call(Subscriber<? super HomeworkIdsRes> subscriber) {
                try {
                    HomeworkIdsRes res = kjApi.getHomeworkIdByLessonIds(sLessonId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // This error is logged and also passed on, unlike failures in the second step.
                    Log.e("ServerApi", "", e);
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<HomeworkIdsRes, Observable<HomeworkListRes>>() {
            @Override
            public Observable<HomeworkListRes> call(HomeworkIdsRes homeworkIdsRes) {
                HomeworkListRes listRes = null;
                if (homeworkIdsRes != null && homeworkIdsRes.data != null && homeworkIdsRes.data.size() > 0) {
                    // The ids map is keyed by the lesson id as a string, so the lookup must use
                    // the same text that was sent.
                    List<Long> homeworkIds = homeworkIdsRes.data.get(sLessonId);
                    // When this lesson has no ids, listRes stays null and null is emitted.
                    if (homeworkIds != null && homeworkIds.size() > 0) {
                        long[] homeworkIdsArray = new long[homeworkIds.size()];
                        for (int i = 0; i < homeworkIds.size(); i++) {
                            homeworkIdsArray[i] = homeworkIds.get(i);
                        }
                        final String sHomeworkIds = ArrayUtils.join(",", homeworkIdsArray);
                        // A failure in this block is only logged. The homework list may then be
                        // null, or already fetched without answers or storage, and is still
                        // emitted rather than raised as an error.
                        try {
                            listRes = kjApi.getHomeworkListByIds(userCode, sHomeworkIds);

                            QuestionAnswerDetailRes answerDetailRes =
                                    kjApi.getQuestionAnswerDetail(userCode, sHomeworkIds);
                            if (answerDetailRes.data != null) {
                                // each answer goes to the first matching topic only
                                nextAnswer:
                                for (Map.Entry<String, QuestionAnswerDetail> entry : answerDetailRes.data.entrySet()) {
                                    long topicId = Long.valueOf(entry.getKey());
                                    QuestionAnswerDetail questionAnswerDetail = entry.getValue();
                                    for (Homework homework : listRes.data) {
                                        if (homework.topicList != null) {
                                            for (Homework.Topic topic : homework.topicList) {
                                                if (topic.id == topicId && topic.qId == questionAnswerDetail.question_id) {
                                                    topic.questionAnswerDetail = questionAnswerDetail;
                                                    continue nextAnswer;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            for (Homework homework : listRes.data) {
                                DataApiFactory.getInstance().getDBApi().insertOrReplaceHomework(homework, userId, lessonId);
                            }

                        } catch (Exception e) {
                            Log.e("ServerApi", "", e);
                        }
                    }
                } else {
                    // An empty or missing ids response emits null instead of an error.
                    return Observable.just(null);
                }


                return Observable.just(listRes);
            }
        });
    }

    @Override
    public Observable<HomeworkErrorRes> getHomeworkError(final String userCode, final Long userId) {
        return Observable.create(new Observable.OnSubscribe<HomeworkErrorRes>() {
            @Override
            public void call(Subscriber<? super HomeworkErrorRes> subscriber) {
                try {
                    HomeworkErrorRes res = kjApi.getHomeworkError(userCode, userId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeworkIdsRes> getHomeworkIdsByLessonIds(final int... lids) {
        // With no lesson ids, null is emitted at once and no request is made.
        if (lids.length == 0) {
            return Observable.just(null);
        }
        return Observable.create(new Observable.OnSubscribe<HomeworkIdsRes>() {
            @Override
            public void call(Subscriber<? super HomeworkIdsRes> subscriber) {
                try {
                    // The lesson ids are joined with commas into one request value.
                    HomeworkIdsRes res = kjApi.getHomeworkIdByLessonIds(ArrayUtils.join(",", lids));
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public IndexRes getIndex() {
        // This runs on the calling thread, with no wrapping of errors.
        return edu24Api.getIndex();
    }

}
