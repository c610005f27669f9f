package com.velrono.data.server.impl;

import com.velrono.data.DataApiFactory;
import com.velrono.data.db.IDBApi;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonListModel;
import com.velrono.data.models.LessonListWithLogModel;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.response.GoodsAllScheduleRes;
import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.AgreementDetailRes;
import com.velrono.data.server.response.AgreementListRes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.AppListRes;
import com.velrono.data.server.response.ArticleLiveClassRes;
import com.velrono.data.server.response.ArticleRes;
import com.velrono.data.server.response.CSCategoryPhaseListBeanRes;
import com.velrono.data.server.response.CSCategoryTotalBeanListRes;
import com.velrono.data.server.response.CSLastLearnTaskBeanRes;
import com.velrono.data.server.response.CSUnitCheckPointListRes;
import com.velrono.data.server.response.CSWeiKeKnowledgeCollectionListRes;
import com.velrono.data.server.response.CheckAuthorityRes;
import com.velrono.data.server.response.CreateAddressRes;
import com.velrono.data.server.response.CreateOrderRes;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.velrono.data.server.response.LessonAllListRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.response.QuestionAddRes;
import com.velrono.data.server.response.TaskFinishBatchUploadRes;
import com.velrono.data.server.response.VideoLogBatchUploadRes;
import com.velrono.data.server.rx.BaseOnSubscribe;
import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

// Server API that wraps calls to its backing API objects in observables, and the lesson list
// lookup that stores results locally.
public class ServerApiOkClientImpl extends AbsBaseApi implements IServerApi {

    private IZaltenexIo98809Api edu24Api;
    private IKjApi kjApi;
    private IServerArticleApi articleApi;

    /**
     * All three backing APIs share the same HTTP client. The article API is built without the base
     * URL and version that the other two receive.
     */
    public ServerApiOkClientImpl(IHqHttp hqHttp, String baseUrl, String version) {
        super(hqHttp, baseUrl, version);
        edu24Api = new ZaltenexIo98809ApiImpl(hqHttp, baseUrl, version);
        kjApi = new KjApiImpl(hqHttp, baseUrl, version);
        articleApi = new ArticleApiImpl(hqHttp);
    }

    @Override
    public Observable<QuestionAddRes> addQuestion(final String title, final int qType, final int userId,
                                                  final String content, final String imageNames,
                                                  final String attachment) {
        // Nothing is sent until subscription, and each new subscription sends the question again.
        // This method uses BaseOnSubscribe, so its work goes in onSubscribe rather than call.
        return Observable.create(new BaseOnSubscribe<QuestionAddRes>() {
            @Override
            public void onSubscribe(Subscriber<? super QuestionAddRes> subscriber) {
                try {
                    QuestionAddRes questionAddRes;
                    // A null or empty attachment uses the overload without an attachment argument,
                    // so the empty string is never sent as an attachment.
                    if (attachment == null || attachment.equals("")) {
                        questionAddRes = kjApi.addQuestion(title, qType, userId, content, imageNames,
                                "android");
                    } else {
                        questionAddRes = kjApi.addQuestion(title, qType, userId, content, imageNames, attachment,
                                "android");
                    }
                    // Exactly one value is emitted and then the stream completes. An exception
                    // thrown by the request reaches the subscriber only through onError.
                    subscriber.onNext(questionAddRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> addToCart(final String token, final String goodsIds, final int goodsType,
                                         final int times, final long parentGoodsId, long giftId,
                                         long appCategoryId) {

        // The same pattern holds for every observable below: the request runs on the subscribing
        // thread each time the observable is subscribed to, one response is emitted, and then the
        // stream completes. Exceptions go to onError.
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.addToCart(token, goodsIds, goodsType, times, parentGoodsId,
                            giftId, appCategoryId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CreateAddressRes> addUserAddressDetail(final UserAddressDetailBean bean, final String token) {
        return Observable.create(new Observable.OnSubscribe<CreateAddressRes>() {
            @Override
            public void call(Subscriber<? super CreateAddressRes> subscriber) {
                try {
                    CreateAddressRes res = kjApi.addUserAddressDetail(bean, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> batchPullCoupons(final String token, final String couponIds) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.batchPullCoupons(token, couponIds);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<TaskFinishBatchUploadRes> batchUploadTaskFinishVideoLog(final String token, final String logs) {
        return Observable.create(new Observable.OnSubscribe<TaskFinishBatchUploadRes>() {
            @Override
            public void call(Subscriber<? super TaskFinishBatchUploadRes> subscriber) {
                try {
                    TaskFinishBatchUploadRes res = kjApi.batchUploadTaskFinishLog(token, logs);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<VideoLogBatchUploadRes> batchUploadVideoLog(final String token, final String logs) {
        return Observable.create(new Observable.OnSubscribe<VideoLogBatchUploadRes>() {
            @Override
            public void call(Subscriber<? super VideoLogBatchUploadRes> subscriber) {
                try {
                    // On success one response is emitted, as in the other methods.
                    VideoLogBatchUploadRes res = kjApi.batchUploadVideoLog(token, logs);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Here a thrown exception completes the stream without emitting a value or an
                    // error, so subscribers see an empty sequence.
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> cancelHideGoods(final int id, final long categoryId, final int lessonId, final String goodsIds) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.cancelHideGoods(id, categoryId, lessonId, goodsIds);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> cancelOrder(final String token, final long orderId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.cancelOrder(token, orderId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> cancelSubscribeExam(String token, int questionId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.cancelSubscribeExam(token, questionId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> cancelTopGoods(final int id, final long categoryId, final int lessonId, final String goodsIds) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.cancelTopGoods(id, categoryId, lessonId, goodsIds);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> changeDeliveryAddress(final String token, final long orderId, final long addressId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.changeDeliveryAddress(token, orderId, addressId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> changeUserAddressDetail(final UserAddressDetailBean userAddressInfo, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.changeUserAddressDetail(userAddressInfo, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CheckAuthorityRes> checkAuthority(int authorityType, String token) {
        return Observable.create(new Observable.OnSubscribe<CheckAuthorityRes>() {
            @Override
            public void call(Subscriber<? super CheckAuthorityRes> subscriber) {
                try {
                    CheckAuthorityRes res = kjApi.checkAuthority(authorityType, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> collectQuestion(final String token, int collectType, long referenceId, boolean isCancel) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.collectQuestion(token, collectType, referenceId, isCancel);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> collectionWeiKeTaskList(final String token, int referenceId, int action, String checkPoint) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.collectionWeiKeTaskList(token, referenceId, action, checkPoint);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(final String token, final String orderType, final String recordId, final int payType) {
        return Observable.create(new Observable.OnSubscribe<FreeGoodsOrderBeanRes>() {
            @Override
            public void call(Subscriber<? super FreeGoodsOrderBeanRes> subscriber) {
                try {
                    // The response of getGoodsBuyerCount is what this observable emits.
                    FreeGoodsOrderBeanRes res = kjApi.getGoodsBuyerCount(token, orderType, recordId, payType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CreateOrderRes> createOrder(final String token, final int orderType, final String skuCode, final double orderAmount, final String officialAccountOpenId, final long couponId, final long addressId, final String extraInfo) {
        return Observable.create(new Observable.OnSubscribe<CreateOrderRes>() {
            @Override
            public void call(Subscriber<? super CreateOrderRes> subscriber) {
                try {
                    CreateOrderRes res = kjApi.createOrder(token, orderType, skuCode, orderAmount, officialAccountOpenId, couponId, addressId, extraInfo);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> deleteUserAddress(final long addressId, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.deleteUserAddress(addressId, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ActivityRes> getActivity() {
        return Observable.create(new Observable.OnSubscribe<ActivityRes>() {
            @Override
            public void call(Subscriber<? super ActivityRes> subscriber) {
                try {
                    // This is the only call in this group that goes through the edu24 API; most of
                    // the others use the kj API.
                    ActivityRes res = edu24Api.getActivity();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AgreementDetailRes> getAgreementDetail(String token, int agreementId) {
        return Observable.create(new Observable.OnSubscribe<AgreementDetailRes>() {
            @Override
            public void call(Subscriber<? super AgreementDetailRes> subscriber) {
                try {
                    AgreementDetailRes res = kjApi.getAgreementDetail(token, agreementId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AgreementListRes> getAgreementList(String token, int pageNum, int countPerPage) {
        return Observable.create(new Observable.OnSubscribe<AgreementListRes>() {
            @Override
            public void call(Subscriber<? super AgreementListRes> subscriber) {
                try {
                    // pageNum and countPerPage are forwarded unchanged, and the paging range is
                    // not checked here.
                    AgreementListRes res = kjApi.getAgreementList(token, pageNum, countPerPage);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches every lesson of the course, saves them locally and refreshes the stored course
     * lesson info. Returns null when the request throws or yields no response, or when the status
     * code is neither missing nor 0. Returns an empty model when the response holds no new and no
     * old lessons. Runs on the calling thread, unlike the observable methods in this class.
     */
    @Override
    public LessonListWithLogModel getAllLessonListModel(int courseId, int classId, int subjectId, String token, long userId) {
        LessonListWithLogModel listModel = null;
        LessonAllListRes listRes;

        try {
            listRes = kjApi.getLessonAllListDetail(token, courseId);
            if (listRes == null) {
                return null;
            }
        } catch (Exception e) {
            // Request failures are swallowed here, so callers cannot tell a network error from a
            // null response.
            return null;
        }

        // A missing status is treated the same as code 0, so a response without status still has
        // its lessons saved. Any other code skips all local writes and returns null.
        if (listRes.mStatus == null || listRes.mStatus.code == 0) {
            listModel = new LessonListWithLogModel();
            // Holds at most two groups, new lessons first and then old, which fixes the order they
            // are combined in below.
            List<LessonListModel> lessonListModels = new ArrayList<>(2);
            if (listRes.data != null) {
                LastLearnLesson lastLesson = listRes.data.lastLearnLesson;
                if (lastLesson != null) {
                    LastLearnLesson.LastLesson lessonDetail = lastLesson.lastLesson;
                }
                LessonListHeaderCourseInfo course = listRes.data.course;
            }
            LessonListModel lessonListModel;
            if (listRes.hasNewLesson()) {
                lessonListModel = new LessonListModel();
                // The new-lesson group carries 1 in its lesson count and the old group carries 0.
                // The value is passed to saveLessons as a flag telling the two groups apart, not
                // as a real count.
                lessonListModel.setLessonCount(1);
                // hasNewLesson() is relied on to guarantee that data is non-null before newLessons
                // is read.
                lessonListModel.setLessons(listRes.data.newLessons);
                lessonListModels.add(lessonListModel);
            }
            if (listRes.hasOldLesson()) {
                lessonListModel = new LessonListModel();
                lessonListModel.setLessonCount(0);
                lessonListModel.setLessons(listRes.data.oldLessons);
                lessonListModels.add(lessonListModel);
            }

            // When neither group has lessons, the database is left untouched and the still-empty
            // model is returned.
            if (lessonListModels.isEmpty()) {
                return listModel;
            }

            IDBApi dbApi = DataApiFactory.getInstance().getDBApi();
            List<DBLesson> lessons;
            for (LessonListModel lm : lessonListModels) {
                // The saved lessons returned by saveLessons replace the server lessons, so the
                // combined list below holds the stored entries.
                lm.setLessons(dbApi.saveLessons(lm.getLessons(), courseId, userId, lm.getLessonCount()));
            }
            // New lessons come before old ones here because the groups were added in that order.
            // Example: 3 new and 5 old lessons give a list of 8, new lessons first.
            lessons = new ArrayList<>();
            for (LessonListModel lm : lessonListModels) {
                lessons.addAll(lm.getLessons());
            }

            // Runs once with both groups together, after each group has been saved, so the course
            // info covers every lesson.
            dbApi.updateAllCourseLessonInfo(lessons, courseId, classId, subjectId, userId);
        }
        // Still empty at this point; the lessons are only written to the database, never set on
        // the model.
        return listModel;
    }

    @Override
    public Observable<GoodsAllScheduleRes> getAllScheduleSortByGoods(int goodsType) {
        return Observable.create(new Observable.OnSubscribe<GoodsAllScheduleRes>() {
            @Override
            public void call(Subscriber<? super GoodsAllScheduleRes> subscriber) {
                try {
                    GoodsAllScheduleRes res = kjApi.getAllScheduleSortByGoods(goodsType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AppCategoryRes> getAppCategoryList() {
        return Observable.create(new Observable.OnSubscribe<AppCategoryRes>() {
            @Override
            public void call(Subscriber<? super AppCategoryRes> subscriber) {
                try {
                    AppCategoryRes res = kjApi.getAppCategoryList();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AppListRes> getAppList(String token, int platformId, int categoryId, int sourceId) {
        return Observable.create(new Observable.OnSubscribe<AppListRes>() {
            @Override
            public void call(Subscriber<? super AppListRes> subscriber) {
                try {
                    AppListRes res = kjApi.getAppList(token, platformId, categoryId, sourceId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ArticleLiveClassRes> getArticleLiveClass(int classId) {
        return Observable.create(new Observable.OnSubscribe<ArticleLiveClassRes>() {
            @Override
            public void call(Subscriber<? super ArticleLiveClassRes> subscriber) {
                try {
                    // Article live classes come from the article API, while the article list below
                    // comes from the kj API.
                    ArticleLiveClassRes res = articleApi.getArticleLiveClassRes(classId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ArticleRes> getArticles(final int categoryId, final int pageNum, final int countPerPage, final int tagId) {
        return Observable.create(new Observable.OnSubscribe<ArticleRes>() {
            @Override
            public void call(Subscriber<? super ArticleRes> subscriber) {
                try {
                    ArticleRes res = kjApi.getArticlesList(categoryId, pageNum, countPerPage, tagId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<NewBannerRes> getBannerList(final String token, final int pageType, final int gradeId) {
    	return Observable.create(new Observable.OnSubscribe<NewBannerRes>() {
			@Override
			public void call(Subscriber<? super NewBannerRes> subscriber) {
				try {
					NewBannerRes res = kjApi.getBannerList(token, pageType, gradeId);
					subscriber.onNext(res);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

    @Override
    public Observable<CSCategoryTotalBeanListRes> getCSCategoryTotalBeanList(String platformId) {
        return Observable.create(new Observable.OnSubscribe<CSCategoryTotalBeanListRes>() {
            @Override
            public void call(Subscriber<? super CSCategoryTotalBeanListRes> subscriber) {
                try {
                    CSCategoryTotalBeanListRes res = kjApi.getCSCategoryTotalBeanList(platformId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CSLastLearnTaskBeanRes> getCSLastLearnTask(String platformId, int subjectId, int classId, int nodeId, int category) {
        return Observable.create(new Observable.OnSubscribe<CSLastLearnTaskBeanRes>() {
            @Override
            public void call(Subscriber<? super CSLastLearnTaskBeanRes> subscriber) {
                try {
                    CSLastLearnTaskBeanRes res = kjApi.getCSLastLearnTask(platformId, subjectId, classId, nodeId, category);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CSCategoryPhaseListBeanRes> getCSPhaseListBeanByCategoryId(String platformId, String categoryId, int type) {
        return Observable.create(new Observable.OnSubscribe<CSCategoryPhaseListBeanRes>() {
            @Override
            public void call(Subscriber<? super CSCategoryPhaseListBeanRes> subscriber) {
                try {
                    CSCategoryPhaseListBeanRes res = kjApi.getCSPhaseListBeanByCategoryId(platformId, categoryId, type);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CSProLiveProductRes> getCSProLiveProduct(String platformId, int productType, long productId,
                                                               int payOrAll, int liveState) {
        return Observable.create(new Observable.OnSubscribe<CSProLiveProductRes>() {
            @Override
            public void call(Subscriber<? super CSProLiveProductRes> subscriber) {
                try {
                    CSProLiveProductRes res = kjApi.getCSProLiveProduct(platformId, productType, productId,
                            payOrAll, liveState);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CSProTodayLiveRes> getCSProTodayLive(String platformId, int productType, long productId, int page, int pageSize) {
        return Observable.create(new Observable.OnSubscribe<CSProTodayLiveRes>() {
            @Override
            public void call(Subscriber<? super CSProTodayLiveRes> subscriber) {
                try {
                    CSProTodayLiveRes res = kjApi.getCSProTodayLive(platformId, productType, productId, page, pageSize);
                    // The page and pageSize values are passed through as given, so paging rules
                    // depend on the receiving API.
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CSUnitCheckPointListRes> getCSUnitCheckPointListByUnitId(String platformId, int unitId) {
        return Observable.create(new Observable.OnSubscribe<CSUnitCheckPointListRes>() {
            @Override
            public void call(Subscriber<? super CSUnitCheckPointListRes> subscriber) {
                try {
                    CSUnitCheckPointListRes res = kjApi.getCSUnitCheckPointListByUnitId(platformId, unitId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CSWeiKeKnowledgeCollectionListRes> getCSWeiKeKnowledgeCollectionList(String token, int classLevel) {
        return Observable.create(new Observable.OnSubscribe<CSWeiKeKnowledgeCollectionListRes>() {
            @Override
            public void call(Subscriber<? super CSWeiKeKnowledgeCollectionListRes> subscriber) {
                try {
                    CSWeiKeKnowledgeCollectionListRes res = kjApi.getCSWeiKeKnowledgeCollectionList(token, classLevel);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

}
