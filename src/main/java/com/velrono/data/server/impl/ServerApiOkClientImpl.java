/*
 * Turns blocking backend requests into RxJava 1 Observables. Almost every method wraps one call on
 * kjApi, edu24Api or articleApi in Observable.create, so the request runs when someone subscribes,
 * on that subscriber's thread, and runs again for each new subscription. A successful call emits
 * its response object once and completes, and a thrown exception goes to onError; callers are
 * mostly left to inspect response status codes themselves. A smaller group of methods chains
 * several requests, merges saved user answers into homework topics, parses raw JSON returned by
 * httpClient.post, or writes results through the IDBApi from DataApiFactory before emitting them.
 * Status code 40042 is treated as an expired token wherever it is checked and becomes
 * TokenExpiredException. A few synchronous methods return the response directly and turn failures
 * into null.
 */
package com.velrono.data.server.impl;

import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.server.entity.Status;
import com.lorlanex.android.platform.utils.ArrayUtils;
import com.lorlanex.android.platform.utils.HtmlParserUtils;
import com.velrono.data.DataApiFactory;
import com.velrono.data.DataConstant;
import com.velrono.data.db.DaoFactory;
import com.velrono.data.db.IDBApi;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsCategory;
import com.velrono.data.models.ExamServiceModel;
import com.velrono.data.models.LessonDetailModel;
import com.velrono.data.models.LessonListModel;
import com.velrono.data.models.LessonListWithLogModel;
import com.velrono.data.models.OnlineTaskModel;
import com.velrono.data.models.UserTotalExpiredGoodsModel;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProPaperSubmitResultRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.GoodsBuyerCountRes;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import com.velrono.data.server.entity.PaperContent;
import com.velrono.data.server.entity.Paragraph;
import com.velrono.data.server.entity.QuestionAnswerDetail;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.entity.StudyGoodsCategoryDataBean;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.exception.NetworkException;
import com.velrono.data.server.exception.ServerException;
import com.velrono.data.server.exception.TokenExpiredException;
import com.velrono.data.server.goodsdetail.reponse.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
import com.velrono.data.server.order.entity.SignServicesEntranceInfoRes;
import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.AgreementDetailRes;
import com.velrono.data.server.response.AgreementListRes;
import com.velrono.data.server.response.AgreementSignRes;
import com.velrono.data.server.response.AlreadySignUpCategoryRes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.AppListRes;
import com.velrono.data.server.response.AppVersionTypeRes;
import com.velrono.data.server.response.ArticleLiveClassRes;
import com.velrono.data.server.response.ArticleRes;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.lorlanex.android.repository.base.BooleanRes;
import com.velrono.data.server.response.CSCategoryPhaseListBeanRes;
import com.velrono.data.server.response.CSCategoryTotalBeanListRes;
import com.velrono.data.server.response.CSChapterKnowledgeListDownloadListRes;
import com.velrono.data.server.response.CSLastLearnTaskBeanRes;
import com.velrono.data.server.response.CSUnitCheckPointListRes;
import com.velrono.data.server.response.CSWeiKeChapterListRes;
import com.velrono.data.server.response.CSWeiKeKnowledgeCollectionListRes;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.velrono.data.server.response.CSWeiKeTaskInfoRes;
import com.velrono.data.server.cart.reponse.CartGroupInfoRes;
import com.velrono.data.server.cart.reponse.CartGroupPriceRes;
import com.velrono.data.server.response.CategoryGroupRes;
import com.velrono.data.server.response.CategoryRes;
import com.velrono.data.server.response.CheckAuthorityRes;
import com.velrono.data.server.response.CheckPointDetailRes;
import com.velrono.data.server.response.CheckPointLessonWeiKeTaskRes;
import com.velrono.data.server.response.CheckPointPhaseUnitListRes;
import com.velrono.data.server.response.CloudStudyReportBeanListRes;
import com.velrono.data.server.response.CourseFrgRecentTaskRes;
import com.velrono.data.server.response.CourseGroupRes;
import com.velrono.data.server.response.CourseQrCodeRes;
import com.velrono.data.server.response.CourseRes;
import com.velrono.data.server.response.CourseServiceBeanRes;
import com.velrono.data.server.address.reponse.CreateAddressRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.velrono.data.server.response.DateCalendarPrivateTaskRes;
import com.velrono.data.server.response.DayTotalTasksRes;
import com.velrono.data.server.response.DiscoverCourseRes;
import com.velrono.data.server.response.EBookListRes;
import com.velrono.data.server.response.EvaluateListRes;
import com.velrono.data.server.response.ExamSubscriptionInfoRes;
import com.velrono.data.server.response.ExamTimeRes;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.velrono.data.server.response.GetVideoLogRes;
import com.velrono.data.server.response.GiftCouponBeanRes;
import com.velrono.data.server.response.GoodsDetailInfoRes;
import com.velrono.data.server.response.GoodsDetailRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupProductListRes;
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
import com.velrono.data.server.response.InnerMaterialRes;
import com.velrono.data.server.response.InvoiceDictTypeRes;
import com.velrono.data.server.response.KnowledgeDetailRes;
import com.velrono.data.server.response.LastLearnUnitTaskRes;
import com.velrono.data.server.response.LastUserGoodsVideoLogRes;
import com.velrono.data.server.response.LessonAllListRes;
import com.velrono.data.server.response.LessonDetailRes;
import com.velrono.data.server.response.LessonListRes;
import com.velrono.data.server.response.LiveClassRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.NewlyUserAnswerDetailRes;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.cart.reponse.OrderDetailRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PaperAnswerInfo;
import com.velrono.data.server.response.PaperAnswerInfoRes;
import com.velrono.data.server.response.PaperContentRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.PatternProductListRes;
import com.velrono.data.server.response.PatternStudyListRes;
import com.velrono.data.server.response.PayUrlRes;
import com.velrono.data.server.response.PhaseDetailRes;
import com.velrono.data.server.response.PhaseRes;
import com.velrono.data.server.response.PreListenListRes;
import com.velrono.data.server.response.PrivateSchoolInfoRes;
import com.velrono.data.server.response.PrivateSchoolTaskRes;
import com.velrono.data.server.response.PrivateSchoolTeacherRes;
import com.velrono.data.server.response.ProductGroupBeanListRes;
import com.velrono.data.server.response.ProductSpecTypeBeanListRes;
import com.velrono.data.server.response.QuestionAddRes;
import com.velrono.data.server.response.QuestionAnswerDetailRes;
import com.velrono.data.server.response.QuestionCollectResultRes;
import com.velrono.data.server.response.QuestionDetailRes;
import com.velrono.data.server.response.QuestionListRes;
import com.velrono.data.server.response.ReceiptDetailBeanRes;
import com.velrono.data.server.response.RecentLiveListRes;
import com.velrono.data.server.response.RecentTaskRes;
import com.velrono.data.server.response.RecordSynPlayLogListRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.velrono.data.server.response.SaveVideoLogRes;
import com.velrono.data.server.response.SearchGoodsCategoryRes;
import com.velrono.data.server.response.SearchHotKeywordRes;
import com.velrono.data.server.response.ServiceQQListRes;
import com.velrono.data.server.response.ShareInfoRes;
import com.velrono.data.server.response.ShareKeyRes;
import com.velrono.data.server.response.SpecialGoodsListRes;
import com.velrono.data.server.response.StageDataBeanRes;
import com.velrono.data.server.response.StageOneTypeDataBeanRes;
import com.velrono.data.server.response.StudyGoodsCategoryListRes;
import com.velrono.data.server.response.StudyPlanRes;
import com.velrono.data.server.response.StudyReportBeanRes;
import com.velrono.data.server.response.SubmitAnswerRes;
import com.velrono.data.server.response.SubmitEvaluateRes;
import com.velrono.data.server.response.SubmitResultRes;
import com.velrono.data.server.response.SubmitSubscribeExamRes;
import com.velrono.data.server.response.SubmitYunsishuAnswer;
import com.velrono.data.server.response.SubmitYunsishuAnswerRes;
import com.velrono.data.server.response.SubscribeExamInfoRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.velrono.data.server.response.TaskFinishBatchUploadRes;
import com.velrono.data.server.response.TodayTotalTaskRes;
import com.velrono.data.server.response.TrivalRes;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.velrono.data.server.response.UdbTokenRes;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
import com.velrono.data.server.response.UserAnnounceRes;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.velrono.data.server.response.UserFeatureRes;
import com.velrono.data.server.response.UserInfoRes;
import com.velrono.data.server.response.UserIntentionRes;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.velrono.data.server.response.UserSignStatusRes;
import com.velrono.data.server.response.VideoLogBatchUploadRes;
import com.velrono.data.server.response.VideoTagRes;
import com.velrono.data.server.response.YunsishuKnowledge;
import com.velrono.data.server.rx.BaseOnSubscribe;
import com.yy.android.educommon.log.YLog;
import com.zaltenex.android.hqdns.IHqHttp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.HttpException;
import retrofit2.http.Query;
import com.lorlanex.android.tiku.data.ServerHQWXApiImpl;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

// Server API that wraps calls to its backing API objects in observables, and the lesson list
// lookup that stores results locally.
public class ServerApiOkClientImpl extends AbsBaseApi implements IServerApi {

    /**
     * Backing API behind getActivity, getExamTime, getHomeBanner, both getIndex overloads and
     * getTrival. The constructor creates it with the same hqHttp, baseUrl and version that
     * AbsBaseApi receives.
     */
    private IZaltenexIo98809Api edu24Api;
    /**
     * Backing API for nearly every other request in this class, including the synchronous helpers.
     * getKjApi hands this same instance to callers, so direct use and the wrappers share one
     * configuration.
     */
    private IKjApi kjApi;
    /**
     * Only getArticleLiveClass reads this field. It is built from hqHttp alone, without the base
     * URL and version that the other two APIs take.
     */
    private IServerArticleApi articleApi;

    /**
     * Forwards the connection settings to the superclass, from which httpClient and newParams are
     * inherited for the hand-built form posts. It then creates the three backing APIs eagerly, so
     * they are assigned before any request method can run.
     */
    public ServerApiOkClientImpl(IHqHttp hqHttp, String baseUrl, String version) {
        super(hqHttp, baseUrl, version);
        edu24Api = new ZaltenexIo98809ApiImpl(hqHttp, baseUrl, version);
        kjApi = new KjApiImpl(hqHttp, baseUrl, version);
        articleApi = new ArticleApiImpl(hqHttp);
    }

    /**
     * Submits a question through one of two kjApi.addQuestion overloads and emits its
     * QuestionAddRes. A null or empty attachment picks the overload without an attachment
     * argument, so attachment null and attachment "" both take the short path, while a non-empty
     * name takes the long one. Both overloads end with the fixed client tag "android". The method
     * is built on BaseOnSubscribe, whose onSubscribe receives the subscriber.
     */
    @Override
    public Observable<QuestionAddRes> addQuestion(final String title, final int qType, final int userId,
                                                  final String content, final String imageNames,
                                                  final String attachment) {
        return Observable.create(new BaseOnSubscribe<QuestionAddRes>() {
            @Override
            public void onSubscribe(Subscriber<? super QuestionAddRes> subscriber) {
                try {
                    QuestionAddRes questionAddRes;
                    // The null check comes first so that equals is never invoked on a null
                    // reference.
                    if (attachment == null || attachment.equals("")) {
                        questionAddRes = kjApi.addQuestion(title, qType, userId, content, imageNames,
                                "android");
                    } else {
                        questionAddRes = kjApi.addQuestion(title, qType, userId, content, imageNames, attachment,
                                "android");
                    }
                    subscriber.onNext(questionAddRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Adds goods to the cart and emits the raw BaseRes without looking at its status, so a
     * rejected request still arrives through onNext. giftId and appCategoryId are not declared
     * final, but they are never reassigned, which lets the anonymous subscriber capture them.
     */
    @Override
    public Observable<BaseRes> addToCart(final String token, final String goodsIds, final int goodsType,
                                         final int times, final long parentGoodsId, long giftId,
                                         long appCategoryId) {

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

    /**
     * Creates a delivery address from the given bean and emits the CreateAddressRes. The bean
     * comes first and the token second, matching kjApi.addUserAddressDetail, which is the reverse
     * of the token-first order used by most cart and order calls.
     */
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

    /**
     * Claims several coupons in one request. couponIds is a single pre-joined string forwarded as
     * is, so the caller decides its separator.
     */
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

    /**
     * Uploads finished-task logs through kjApi.batchUploadTaskFinishLog, whose name differs from
     * this method's. logs is a single pre-serialized string, and errors reach onError.
     */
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

    /**
     * Uploads batched video-play logs. Unlike the neighbouring wrappers, this one does not pass
     * failures on to the subscriber.
     */
    @Override
    public Observable<VideoLogBatchUploadRes> batchUploadVideoLog(final String token, final String logs) {
        return Observable.create(new Observable.OnSubscribe<VideoLogBatchUploadRes>() {
            @Override
            public void call(Subscriber<? super VideoLogBatchUploadRes> subscriber) {
                try {
                    VideoLogBatchUploadRes res = kjApi.batchUploadVideoLog(token, logs);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // On an exception the stream completes with no item and no error, so the
                    // subscriber sees only completion and its onError handler does not run for
                    // this call.
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Undoes hiding goods for the given id, category id, lesson id and goodsIds string. The four
     * values are forwarded in order, and the response is emitted unchecked.
     */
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

    /**
     * Cancels an order by id. The server's verdict lives only in the status of the emitted
     * BaseRes, which this wrapper does not inspect.
     */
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

    /**
     * Cancels an exam subscription. token and questionId are not declared final, but they are
     * effectively final, which is enough for the anonymous class to capture them.
     */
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

    /**
     * Counterpart of cancelHideGoods for the pinned state. It takes the same four values in the
     * same order and emits the unchecked BaseRes.
     */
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

    /**
     * Moves an order's delivery to another saved address. Both ids are longs forwarded unchanged,
     * and a null response is emitted as a null item.
     */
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

    /**
     * Sends the edited address bean followed by the token, the same argument order as
     * addUserAddressDetail. The BaseRes is emitted without a status check.
     */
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

    /**
     * Checks one authority type for the token's user. The answer is carried in CheckAuthorityRes;
     * the observable itself fails only when the call throws.
     */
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

    /**
     * Forwards the collect type, reference id and isCancel flag unchanged. The backend decides
     * from isCancel which action to take, and this wrapper only emits its BaseRes.
     */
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

    /**
     * Forwards referenceId, action and checkPoint to kjApi.collectionWeiKeTaskList in that order,
     * after the token, and emits the BaseRes as received.
     */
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

    /**
     * Delegates to the four-argument kjApi.getGoodsBuyerCount overload, whose return type
     * FreeGoodsOrderBeanRes matches this method. The one-argument overload used by
     * getGoodsBuyerCount(String) returns GoodsBuyerCountRes instead.
     */
    @Override
    public Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(final String token, final String orderType, final String recordId, final int payType) {
        return Observable.create(new Observable.OnSubscribe<FreeGoodsOrderBeanRes>() {
            @Override
            public void call(Subscriber<? super FreeGoodsOrderBeanRes> subscriber) {
                try {
                    FreeGoodsOrderBeanRes res = kjApi.getGoodsBuyerCount(token, orderType, recordId, payType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Places an order with the given SKU, amount, coupon id and address id. orderAmount is a
     * double forwarded unchanged; no rounding or validation happens in this layer.
     */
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

    /**
     * Deletes a saved address by id. The id comes before the token, as in the other address calls.
     */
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

    /**
     * Fetches activity data from edu24Api. It takes no token, so this layer attaches no user
     * identity to the request.
     */
    @Override
    public Observable<ActivityRes> getActivity() {
        return Observable.create(new Observable.OnSubscribe<ActivityRes>() {
            @Override
            public void call(Subscriber<? super ActivityRes> subscriber) {
                try {
                    ActivityRes res = edu24Api.getActivity();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads one agreement by its int id for the token's user and emits the AgreementDetailRes
     * unchanged.
     */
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

    /**
     * Pages through the user's agreements with pageNum and countPerPage sent unchanged.
     * getExamServiceModel uses kjApi.getGoodsAgreementList instead of this request.
     */
    @Override
    public Observable<AgreementListRes> getAgreementList(String token, int pageNum, int countPerPage) {
        return Observable.create(new Observable.OnSubscribe<AgreementListRes>() {
            @Override
            public void call(Subscriber<? super AgreementListRes> subscriber) {
                try {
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
     * Synchronously loads every lesson of courseId and stores them locally. It returns null when
     * the request throws, returns null, or reports a non-zero status. On success the new and old
     * lesson groups are saved through saveLessons and then passed together to
     * updateAllCourseLessonInfo with classId, subjectId and userId. The returned
     * LessonListWithLogModel is created empty, and the lesson groups are not attached to it.
     */
    @Override
    public LessonListWithLogModel getAllLessonListModel(int courseId, int classId, int subjectId, String token, long userId) {
        LessonListWithLogModel listModel = null;
        LessonAllListRes listRes;

        try {
            // kjApi.getLessonAllListDetail takes the token first and the id second. A thrown
            // exception and a null response both end the method with null.
            listRes = kjApi.getLessonAllListDetail(token, courseId);
            if (listRes == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        // A missing status counts as success. Any non-zero code leaves listModel null, and that
        // null is what the method returns.
        if (listRes.mStatus == null || listRes.mStatus.code == 0) {
            listModel = new LessonListWithLogModel();
            List<LessonListModel> lessonListModels = new ArrayList<>(2);
            if (listRes.data != null) {
                LastLearnLesson lastLesson = listRes.data.lastLearnLesson;
                if (lastLesson != null) {
                    LastLearnLesson.LastLesson lessonDetail = lastLesson.lastLesson;
                }
                LessonListHeaderCourseInfo course = listRes.data.course;
            }
            LessonListModel lessonListModel;
            // The lesson count set here is 1 for the new-lesson group and 0 for the old-lesson
            // group, whatever the list length. saveLessons later receives that value as its last
            // argument.
            if (listRes.hasNewLesson()) {
                lessonListModel = new LessonListModel();
                lessonListModel.setLessonCount(1);
                lessonListModel.setLessons(listRes.data.newLessons);
                lessonListModels.add(lessonListModel);
            }
            if (listRes.hasOldLesson()) {
                lessonListModel = new LessonListModel();
                lessonListModel.setLessonCount(0);
                lessonListModel.setLessons(listRes.data.oldLessons);
                lessonListModels.add(lessonListModel);
            }

            // When neither group is present, nothing is written to the database and the empty
            // model is returned.
            if (lessonListModels.isEmpty()) {
                return listModel;
            }

            IDBApi dbApi = DataApiFactory.getInstance().getDBApi();
            List<DBLesson> lessons;
            for (LessonListModel lm : lessonListModels) {
                // Each group's list is replaced by what saveLessons returns, so the merge below
                // works on the lists saveLessons produced rather than on the response's originals.
                lm.setLessons(dbApi.saveLessons(lm.getLessons(), courseId, userId, lm.getLessonCount()));
            }
            // The groups are merged in order, new lessons before old, so updateAllCourseLessonInfo
            // receives one list covering both.
            lessons = new ArrayList<>();
            for (LessonListModel lm : lessonListModels) {
                lessons.addAll(lm.getLessons());
            }

            dbApi.updateAllCourseLessonInfo(lessons, courseId, classId, subjectId, userId);
        }
        return listModel;
    }

    /**
     * Fetches the schedule list grouped by goods, filtered by goodsType. No token is sent.
     */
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

    /**
     * Loads the app category list. The method takes no arguments, so every subscription sends an
     * identical request.
     */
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

    /**
     * Lists apps for a platform, category and source. The token and the three ints go to
     * kjApi.getAppList in the declared order.
     */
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

    /**
     * The only request routed through articleApi; classId is its sole argument.
     */
    @Override
    public Observable<ArticleLiveClassRes> getArticleLiveClass(int classId) {
        return Observable.create(new Observable.OnSubscribe<ArticleLiveClassRes>() {
            @Override
            public void call(Subscriber<? super ArticleLiveClassRes> subscriber) {
                try {
                    ArticleLiveClassRes res = articleApi.getArticleLiveClassRes(classId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Pages articles by category and tag through kjApi.getArticlesList, not articleApi.
     * categoryId, pageNum, countPerPage and tagId are passed in that order.
     */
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

    /**
     * Loads banners for a page type and grade with the user's token. The NewBannerRes is emitted
     * without a status check.
     */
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

    /**
     * Fetches category totals for a platform. platformId is a String here, unlike the int
     * platformId taken by getAppList.
     */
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

    /**
     * Finds the last learned task for the subject, class, node and category, forwarding all five
     * values in declared order.
     */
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

    /**
     * Lists phases for a category. platformId and categoryId both travel as Strings, and type is
     * forwarded unchanged.
     */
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

    /**
     * Loads live products for one product. payOrAll and liveState are passed through as ints
     * without local validation.
     */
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

    /**
     * Pages today's live sessions for a product, with page and pageSize forwarded unchanged.
     */
    @Override
    public Observable<CSProTodayLiveRes> getCSProTodayLive(String platformId, int productType, long productId, int page, int pageSize) {
        return Observable.create(new Observable.OnSubscribe<CSProTodayLiveRes>() {
            @Override
            public void call(Subscriber<? super CSProTodayLiveRes> subscriber) {
                try {
                    CSProTodayLiveRes res = kjApi.getCSProTodayLive(platformId, productType, productId, page, pageSize);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists the check points of one unit for a platform. The String platformId and the int unitId
     * are forwarded as given.
     */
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

    /**
     * Loads the user's WeiKe knowledge collection for one class level. The token comes first.
     */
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

    /**
     * Lists the tasks of one part. getOnlyCSWeiKePartTaskListByPartId makes the same kjApi call
     * synchronously and returns null on failure.
     */
    @Override
    public Observable<CSWeiKePartTaskListRes> getCSWeiKePartTaskListByPartId(String token, int partId) {
        return Observable.create(new Observable.OnSubscribe<CSWeiKePartTaskListRes>() {
            @Override
            public void call(Subscriber<? super CSWeiKePartTaskListRes> subscriber) {
                try {
                    CSWeiKePartTaskListRes res = kjApi.getCSWeiKePartTaskListByPartId(token, partId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads one task's detail by part id, task id and part type. The token comes first, as in the
     * other WeiKe calls.
     */
    @Override
    public Observable<CSWeiKeTaskInfoRes> getCSWeiKeTaskDetailByPartAndTaskId(String token, int partId, int taskId, int partType) {
        return Observable.create(new Observable.OnSubscribe<CSWeiKeTaskInfoRes>() {
            @Override
            public void call(Subscriber<? super CSWeiKeTaskInfoRes> subscriber) {
                try {
                    CSWeiKeTaskInfoRes res = kjApi.getCSWeiKeTaskDetailByPartAndTaskId(token, partId, taskId, partType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches calendar tasks between beginSecond and endSecond. The bounds, the date string, type
     * and taskGroup are forwarded without conversion, so the caller's units are the ones sent.
     */
    @Override
    public Observable<DateCalendarPrivateTaskRes> getCalendarTasksByTimeRange(String token, final int type, final
        String date, final long beginSecond, final long endSecond, final int taskGroup) {
        return Observable.create(new Observable.OnSubscribe<DateCalendarPrivateTaskRes>() {
            @Override
            public void call(Subscriber<? super DateCalendarPrivateTaskRes> subscriber) {
                try {
                    DateCalendarPrivateTaskRes res = kjApi.getCalendarTasksByTimeRange(token,
                            type, date, beginSecond, endSecond, taskGroup);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists the goods of one cart group. goodsIds is a single string forwarded as is.
     */
    @Override
    public Observable<CartGroupInfoRes> getCartGroupGoodsList(String token, final int groupId, String goodsIds) {
        return Observable.create(new Observable.OnSubscribe<CartGroupInfoRes>() {
            @Override
            public void call(Subscriber<? super CartGroupInfoRes> subscriber) {
                try {
                    CartGroupInfoRes res = kjApi.getCartGroupGoodsList(token, groupId, goodsIds);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Requests the total price of a cart group for the chosen goods and coupon codes, both given
     * as single strings. The total comes back in CartGroupPriceRes; nothing is summed locally.
     */
    @Override
    public Observable<CartGroupPriceRes> getCartGroupTotalPrice(String token, long cartGroupId, String goodsIds,
                                                               String couponCodes) {
        return Observable.create(new Observable.OnSubscribe<CartGroupPriceRes>() {
            @Override
            public void call(Subscriber<? super CartGroupPriceRes> subscriber) {
                try {
                    CartGroupPriceRes res = kjApi.getCartGroupTotalPrice(token, cartGroupId, goodsIds, couponCodes);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads categories. The method takes no arguments and emits the CategoryRes unchanged.
     */
    @Override
    public Observable<CategoryRes> getCategory() {
        return Observable.create(new Observable.OnSubscribe<CategoryRes>() {
            @Override
            public void call(Subscriber<? super CategoryRes> subscriber) {
                try {
                    CategoryRes res = kjApi.getCategory();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads banners for one channel type, without a token.
     */
    @Override
    public Observable<NewBannerRes> getChannelBanners(final int channelType) {
        return Observable.create(new Observable.OnSubscribe<NewBannerRes>() {
            @Override
            public void call(Subscriber<? super NewBannerRes> subscriber) {
                try {
                    NewBannerRes res = kjApi.getChannelBanners(channelType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous twin of getChapterKnowledgeDownloadList. It makes the same kjApi call, but a
     * failure is printed and becomes a null return instead of an error.
     */
    @Override
    public CSChapterKnowledgeListDownloadListRes getChapterDownloadList(String token, int partId) {
        try {
            return kjApi.getChapterKnowledgeDownloadList(token, partId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Observable form of the chapter download list. Unlike getChapterDownloadList, errors reach
     * onError.
     */
    @Override
    public Observable<CSChapterKnowledgeListDownloadListRes> getChapterKnowledgeDownloadList(
            final String token, final int partId) {
        return Observable.create(new Observable.OnSubscribe<CSChapterKnowledgeListDownloadListRes>() {
            @Override
            public void call(Subscriber<? super CSChapterKnowledgeListDownloadListRes> subscriber) {
                try {
                    CSChapterKnowledgeListDownloadListRes res = kjApi.getChapterKnowledgeDownloadList(token, partId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads the WeiKe tasks for one check-point lesson, identified by part id and chapter id.
     */
    @Override
    public Observable<CheckPointLessonWeiKeTaskRes> getCheckPointLessonWeiKe(String token, int partId, int chapterId) {
        return Observable.create(new Observable.OnSubscribe<CheckPointLessonWeiKeTaskRes>() {
            @Override
            public void call(Subscriber<? super CheckPointLessonWeiKeTaskRes> subscriber) {
                try {
                    CheckPointLessonWeiKeTaskRes res = kjApi.getCheckPointLessonWeiKe(token, partId, chapterId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists cloud study reports. pageSize comes before the token, the reverse of most calls here.
     */
    @Override
    public Observable<CloudStudyReportBeanListRes> getCloudStudyReportList(int pageSize, String token) {
        return Observable.create(new Observable.OnSubscribe<CloudStudyReportBeanListRes>() {
            @Override
            public void call(Subscriber<? super CloudStudyReportBeanListRes> subscriber) {
                try {
                    CloudStudyReportBeanListRes res = kjApi.getCloudStudyReportList(pageSize, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists coupons usable for the given goods and price within a cart group. price is a double
     * and cartGroupId a String, and both are forwarded unchanged.
     */
    @Override
    public Observable<AvailableCouponListRes> getCouponByGoods(String token, String goodsIds, double price, String cartGroupId) {
        return Observable.create(new Observable.OnSubscribe<AvailableCouponListRes>() {
            @Override
            public void call(Subscriber<? super AvailableCouponListRes> subscriber) {
                try {
                    AvailableCouponListRes res = kjApi.getCouponByGoods(token, goodsIds, price, cartGroupId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads the user's courses. getUserBuyCourses makes the same kjApi.getCourse call, but this
     * method first checks the response for the expired-token code.
     */
    @Override
    public Observable<CourseRes> getCourse(String token) {
        return Observable.create(new Observable.OnSubscribe<CourseRes>() {
            @Override
            public void call(Subscriber<? super CourseRes> subscriber) {
                try {
                    CourseRes res = kjApi.getCourse(token);
                    // When checkTokenExpired has already sent TokenExpiredException through
                    // onError it returns true. Returning here keeps the response from also being
                    // emitted.
                    if (checkTokenExpired(res, subscriber)) return;
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous lookup through kjApi.getGoodsMultiSpecificationInfo, the same method the
     * observable getGoodsMultiSpecificationInfo uses. Here catId, token, isNewApi and goodsId fill
     * its four slots, and any exception becomes a null return.
     */
    @Override
    public GoodsGroupMultiSpecificationBeanRes getCourseChildGoods(int catId, String token, boolean isNewApi, int goodsId) {
        try {
            return kjApi.getGoodsMultiSpecificationInfo(catId, token, isNewApi, goodsId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches AlreadySignUpCategoryRes for the token through kjApi.getCourseFrgQuickLearnList and
     * emits it unchanged.
     */
    @Override
    public Observable<AlreadySignUpCategoryRes> getCourseFrgQuickLearnList(String token) {

        return Observable.create(new Observable.OnSubscribe<AlreadySignUpCategoryRes>() {
            @Override
            public void call(Subscriber<? super AlreadySignUpCategoryRes> subscriber) {
                try {
                    AlreadySignUpCategoryRes res = kjApi.getCourseFrgQuickLearnList(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches the recent-task list for the token. Nothing is cached here, so each subscription
     * repeats the request.
     */
    @Override
    public Observable<CourseFrgRecentTaskRes> getCourseFrgRecentTaskList(String token) {

        return Observable.create(new Observable.OnSubscribe<CourseFrgRecentTaskRes>() {
            @Override
            public void call(Subscriber<? super CourseFrgRecentTaskRes> subscriber) {
                try {
                    CourseFrgRecentTaskRes res = kjApi.getCourseFrgRecentTaskList(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads one course group's data. flow is forwarded unchanged after groupId and token.
     */
    @Override
    public Observable<CourseGroupRes> getCourseGroupData(final int groupId, String token, int flow) {
        return Observable.create(new Observable.OnSubscribe<CourseGroupRes>() {
            @Override
            public void call(Subscriber<? super CourseGroupRes> subscriber) {
                try {
                    CourseGroupRes res = kjApi.getCourseGroupData(groupId, token, flow);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches a course QR code for a category id and goods id, without a token.
     */
    @Override
    public Observable<CourseQrCodeRes> getCourseQrCode(int catId, int goodsId) {
        return Observable.create(new Observable.OnSubscribe<CourseQrCodeRes>() {
            @Override
            public void call(Subscriber<? super CourseQrCodeRes> subscriber) {
                try {
                    CourseQrCodeRes res = kjApi.getCourseQrCode(catId, goodsId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches course service info. getExamServiceModel makes the same kjApi call as the first step
     * of its chain.
     */
    @Override
    public Observable<CourseServiceBeanRes> getCourseServiceBean(int catId, int goodsType, long goodsId, int expire, String token) {
        return Observable.create(new Observable.OnSubscribe<CourseServiceBeanRes>() {
            @Override
            public void call(Subscriber<? super CourseServiceBeanRes> subscriber) {
                try {
                    CourseServiceBeanRes res= kjApi.getCourseServiceBean(catId, goodsType, goodsId, expire, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches task totals for one date. The date string is forwarded as given, with clientId last.
     */
    @Override
    public Observable<DayTotalTasksRes> getDayTotalTasks(String date, String token, int clientId) {
        return Observable.create(new Observable.OnSubscribe<DayTotalTasksRes>() {
            @Override
            public void call(Subscriber<? super DayTotalTasksRes> subscriber) {
                try {
                    DayTotalTasksRes res = kjApi.getDayTotalTasks(date, token, clientId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads discover-page course data for the token and emits it without a status check.
     */
    @Override
    public Observable<DiscoverCourseRes> getDiscoverCourseData(String token) {
        return Observable.create(new Observable.OnSubscribe<DiscoverCourseRes>() {
            @Override
            public void call(Subscriber<? super DiscoverCourseRes> subscriber) {
                try {
                    DiscoverCourseRes res = kjApi.getDiscoverCourseData(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches the user's e-books, flattens them into DBEBook rows, saves them for userId and emits
     * the saved list once. A failed request does not reach onError, because the catch emits an
     * empty response instead. A null response, a non-zero status, an empty data list, or groups
     * with no resources all end in an empty stream. For example, groups with 3 and 0 resources
     * yield three rows, each carrying the first group's name, type, categories and time range.
     */
    @Override
    public Observable<List<DBEBook>> getEBookList(final String token, final long userId) {
        return Observable.create(new Observable.OnSubscribe<EBookListRes>() {
            @Override
            public void call(Subscriber<? super EBookListRes> subscriber) {
                try {
                    EBookListRes res = kjApi.getEBookList(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // The exception is logged and replaced by an empty EBookListRes so that the
                    // flatMap below still runs.
                    Log.e("ServerApi", "", e);
                    subscriber.onNext(new EBookListRes());
                    subscriber.onCompleted();
                }

            }
        })
                .flatMap(new Func1<EBookListRes, Observable<List<DBEBook>>>() {
                    @Override
                    public Observable<List<DBEBook>> call(EBookListRes res) {
                        // The checks run in order: null response, then a present non-zero status,
                        // then an empty data list. A null data list passes all three and ends
                        // later as an empty result.
                        if (res == null) {
                            return Observable.empty();
                        } else if (res.mStatus != null && res.mStatus.code != 0) {
                            return Observable.empty();
                        } else if (res.data != null && res.data.size() <= 0) {
                            return Observable.empty();
                        } else {
                            List<DBEBook> ebookList = new ArrayList<>();
                            if (res.data != null) {
                                for (EBookListRes.EBookList eBookList : res.data) {
                                    // Groups whose resources are null or empty add no rows.
                                    if (eBookList.resources != null && eBookList.resources.size() > 0) {
                                        for (EBookListRes.EBookResource eBook : eBookList.resources) {
                                            // One row per book, combining the book's own fields
                                            // with those of its group.
                                            DBEBook data = new DBEBook();
                                            //电子书信息
                                            data.setBookId(eBook.id);
                                            data.setBookName(eBook.name);
                                            data.setProductId(eBook.productId);
                                            data.setBookConverUrl(eBook.frontCover);
                                            data.setBookPublishTime(eBook.publishTime);
                                            data.setIsTry(eBook.isTry);
                                            data.setBookResourceUrl(eBook.resourceVideoUrl);
                                            data.setSort(eBook.sort);
                                            //电子书组信息
                                            data.setProductName(eBookList.name);
                                            data.setBookType(eBookList.type);
                                            data.setFirstCategory(eBookList.firstCategory);
                                            data.setSecondCategory(eBookList.secondCategory);
                                            data.setCategoryId(eBookList.categoryId);
                                            data.setSchId(eBookList.schId);
                                            data.setStartTime(eBookList.startTime);
                                            data.setEndTime(eBookList.endTime);
                                            // Rows are stamped with the caller's userId, not a
                                            // value from the response, so saveEBooks stores them
                                            // under that user.
                                            data.setUserId(userId);
                                            ebookList.add(data);
                                        }
                                    }
                                }
                            }
                            // An empty result completes without an item and skips the database
                            // write.
                            if (ebookList.isEmpty()) {
                                return Observable.empty();
                            } else {
                                // The write happens before the list is emitted, so subscribers
                                // receive it only after saveEBooks has returned.
                                DataApiFactory.getInstance().getDBApi().saveEBooks(ebookList, userId);
                                return Observable.just(ebookList);
                            }
                        }
                    }
                });
    }

    /**
     * Pages goods evaluations filtered by show source, star level and tagId. All six values are
     * forwarded in order.
     */
    @Override
    public Observable<EvaluateListRes> getEvaluateList(final int goodsId, final int pageNum, final int pageLength,
        final int showSource, final int starLevel, final String tagId) {
        return Observable.create(new Observable.OnSubscribe<EvaluateListRes>() {
            @Override
            public void call(Subscriber<? super EvaluateListRes> subscriber) {
                try {
                    EvaluateListRes res = kjApi.getEvaluateList(goodsId, pageNum, pageLength, showSource, starLevel, tagId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Builds an ExamServiceModel from up to three requests made one after another on the
     * subscribing thread: the course service info, the sign-services entrance and the goods
     * agreement list. The first and third are required; a thrown exception or a 40042 status stops
     * the chain and becomes the single onError. The second is best effort and only adds entrance
     * data. Status codes other than 0 and 40042 are accepted silently and leave that part of the
     * model unfilled.
     */
    @Override
    public Observable<ExamServiceModel> getExamServiceModel(
    		final int catId, final int goodsType, final long goodsId, final int expire, final String token) {
    	return Observable.create(new Observable.OnSubscribe<ExamServiceModel>() {
		    @Override
		    public void call(Subscriber<? super ExamServiceModel> subscriber) {
			    ExamServiceModel examServiceModel = new ExamServiceModel();
			    // Holds the first failure. Each later step runs only while this is still null, so
			    // at most one error is reported.
			    Exception exception = null;
			    // course service info
			    try {
				    CourseServiceBeanRes res = kjApi.getCourseServiceBean(catId, goodsType, goodsId, expire, token);

				    if (res != null) {
					    // Code 0 fills the course service part and 40042 is recorded as an expired
					    // token. Any other code falls through without setting an error.
					    if (res.mStatus.code == 0) {
						    examServiceModel.handleCourseService(res.data);
					    } else if (res.mStatus.code == 40042) {
						    exception = new TokenExpiredException();
					    }
				    }
			    } catch (Exception e) {
				    exception = e;
			    }

			    // sign services entrance info
			    if (exception == null) {
				    try {
					    // Executed synchronously through the Retrofit Call returned by
					    // getOtherjApi. body() is null for an unsuccessful HTTP response, and the
					    // null check below absorbs that case.
					    SignServicesEntranceInfoRes res = DataApiFactory.getInstance().getOtherjApi()
							    .getSignServicesEntranceInfo(token, catId, goodsId)
							    .execute()
							    .body();
					    if (res != null && res.isSuccessful()) {
						    SignServicesEntranceInfoRes.SignServicesEntranceInfo data = res.getData();
						    if (data != null) {
							    examServiceModel.handleSignServicesEntrance(data);
						    }
						    // Runs for every successful response, including when data is null, and
						    // logs at error level.
						    Log.e("TAG", "ServerApiOkClientImpl call SignServicesEntranceInfoRes.SignServicesEntranceInfo data:" + data);
					    }
				    } catch (Exception e) {
					    // ignored
					    e.printStackTrace();
				    }
			    }


			    // agreement list
			    if (exception == null) {
				    try {
					    // catId fills the second slot of kjApi.getGoodsAgreementList, followed by
					    // the fixed trailing arguments 0 and 1000.
					    AgreementListRes res = kjApi.getGoodsAgreementList(token, catId, 0, 1000);

					    if (res != null) {
						    if (res.mStatus.code == 0) {
							    examServiceModel.handleAgreements(res.data);
						    } else if (res.mStatus.code == 40042) {
							    exception = new TokenExpiredException();
						    }
					    }
				    } catch (Exception e) {
					    exception = e;
				    }
			    }

			    // The model is emitted only when no required step failed, so a partly filled model
			    // is not delivered after an error.
			    if (exception == null) {
				    subscriber.onNext(examServiceModel);
				    subscriber.onCompleted();
			    } else {
				    subscriber.onError(exception);
			    }
		    }
	    });
    }

    /**
     * Loads exam subscription info by userId alone, with no token.
     */
    @Override
    public Observable<ExamSubscriptionInfoRes> getExamSubscriptionInfo(final long userId) {
        return Observable.create(new Observable.OnSubscribe<ExamSubscriptionInfoRes>() {
            @Override
            public void call(Subscriber<? super ExamSubscriptionInfoRes> subscriber) {
                try {
                    ExamSubscriptionInfoRes res = kjApi.getExamSubscriptionInfo(userId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches exam timing from edu24Api for one exam id.
     */
    @Override
    public Observable<ExamTimeRes> getExamTime(final int examId) {
        return Observable.create(new Observable.OnSubscribe<ExamTimeRes>() {
            @Override
            public void call(Subscriber<? super ExamTimeRes> subscriber) {
                try {
                    ExamTimeRes res = edu24Api.getExamTime(examId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches gift coupon data for one coupon type, without a token.
     */
    @Override
    public Observable<GiftCouponBeanRes> getGiftCouponByType(int couponType) {
        return Observable.create(new Observable.OnSubscribe<GiftCouponBeanRes>() {
            @Override
            public void call(Subscriber<? super GiftCouponBeanRes> subscriber) {
                try {
                    GiftCouponBeanRes res = kjApi.getGiftCouponByType(couponType);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads goods detail by goods id, without a token.
     */
    @Override
    public Observable<GoodsDetailRes> getGoodDetail(final int goodsId) {
        return Observable.create(new Observable.OnSubscribe<GoodsDetailRes>() {
            @Override
            public void call(Subscriber<? super GoodsDetailRes> subscriber) {
                try {
                    GoodsDetailRes res = kjApi.getGoodDetail(goodsId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists agreements tied to a goods. The last two int arguments are forwarded unchanged,
     * whereas getExamServiceModel fixes them to 0 and 1000.
     */
    @Override
    public Observable<AgreementListRes> getGoodsAgreementList(String token, int goodsId, int previewTask, int secToken) {

        return Observable.create(new Observable.OnSubscribe<AgreementListRes>() {
            @Override
            public void call(Subscriber<? super AgreementListRes> subscriber) {
                try {
                    AgreementListRes res = kjApi.getGoodsAgreementList(token, goodsId, previewTask, secToken);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous goods-area lookup. Any exception becomes a null return, so null is the only
     * failure signal callers get.
     */
    @Override
    public GoodsAreaRes getGoodsAreaList(int catId, boolean isNewApi, int goodsId) {
        try {
            return kjApi.getGoodsAreaList(catId, isNewApi, goodsId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches buyer counts from a caller-supplied url string through the one-argument
     * kjApi.getGoodsBuyerCount.
     */
    @Override
    public Observable<GoodsBuyerCountRes> getGoodsBuyerCount(String url) {
        return Observable.create(new Observable.OnSubscribe<GoodsBuyerCountRes>() {
            @Override
            public void call(Subscriber<? super GoodsBuyerCountRes> subscriber) {
                try {
                    GoodsBuyerCountRes res = kjApi.getGoodsBuyerCount(url);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous variant of getGoodsEvaluateList over the same kjApi call. Exceptions become
     * null.
     */
    @Override
    public GoodsEvaluateListRes getGoodsCommentList(int goodsId, int pageNum, int pageLength) {

        try {
            return kjApi.getGoodsEvaluateList(goodsId, pageNum, pageLength);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads goods detail for a specific order, buyer and userCode. orderId is an int while goodsId
     * is a long.
     */
    @Override
    public Observable<GoodsDetailInfoRes> getGoodsDetailByGoodsOrderId(final int orderId,
                                                                       final long goodsId,
                                                                       final int buyerId,
                                                                       final String userCode) {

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

    /**
     * Observable form of the goods evaluation list, with page and pageSize forwarded unchanged.
     */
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

    /**
     * Searches goods groups by name and category. isCategory and categoryId are forwarded
     * unchanged.
     */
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
     * Synchronous form of the same search. -1 maps to null as in the observable version, and a
     * failure is printed and leaves res null.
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

    /**
     * Loads one goods group's detail. pageType is an int and order a long, both forwarded after
     * userCode and platformId.
     */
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

    /**
     * Loads the product schedule of a goods group. getGoodsSchedule makes the same call
     * synchronously.
     */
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

    /**
     * Lists goods related to goodsId within a category, with pageSize forwarded unchanged.
     */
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


    /**
     * Loads multi-specification info for a goods group. isIncludeOwned and resource fill the slots
     * that getCourseChildGoods uses for isNewApi and goodsId.
     */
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
     * The only method here with a throws clause. There is no try, so any exception from kjApi
     * reaches the caller directly.
     */
    @Override
    public GoodsPintuanChildGoodsRes getGoodsPinTuanGroupGoods(String userCode, int pinTuanGroupId) throws Exception {
        return kjApi.getGoodsPinTuanGroupGoods(userCode, pinTuanGroupId);
    }

    /**
     * Pages products of one specification type. type, specId, page and userCode are forwarded in
     * that order.
     */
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
     * Synchronous related-goods lookup. Failures are logged through YLog with an empty tag and
     * yield null.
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
     * Synchronous product schedule, the same request as getGoodsGroupProductSchedule. Failures are
     * printed and yield null.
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
    /**
     * Fetches one page of the user's purchased goods, converts each item to a DBUserGoods row,
     * saves the rows for userId and emits them. A failed request ends in onError. An empty or
     * missing data list emits a single null item rather than nothing, so onNext must accept null.
     * The response status is not consulted, so any returned items are stored.
     */
    @Override
    public Observable<List<DBUserGoods>> getGoodsUserBuyList(final int page,
                                                             final int pageSize,
                                                             final String userCode,
                                                             final long userId,
                                                             final int buyType,
                                                             final int status) {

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
                // Passes when data is null or non-empty. Null data then produces no rows and also
                // reaches the null emission.
                if (goodsUserBuyListRes != null && ((goodsUserBuyListRes.data == null) || (goodsUserBuyListRes.data.size() > 0))) {
                    List<DBUserGoods> saveDBUserGoodsList = new ArrayList<>();
                    List<GoodsUserBuyerItemBean> userGoodsList = goodsUserBuyListRes.data;

                    if (userGoodsList != null) {
                        for (GoodsUserBuyerItemBean item : userGoodsList) {
                            DBUserGoods newDBUserGoods = new DBUserGoods();
                            newDBUserGoods.setGoodsId(item.goodsId);
                            // userId comes from the caller; the request itself sent userCode.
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
                            // Every row from this request gets resource type 0.
                            newDBUserGoods.setGoodsResourceType(0);
                            //保存服务器返回的数据顺序
                            newDBUserGoods.setSortOrder(page + userGoodsList.indexOf(item));
                            // The goods type is derived from the request's buyType and status
                            // arguments rather than from the item, so every row of one page gets
                            // the same value.
                            newDBUserGoods.setGoodsType(newDBUserGoods.getGoodsTypeByPara(buyType, status));
                            newDBUserGoods.setIsGoodsUp(item.weight);
                            newDBUserGoods.setBuyOrderId(item.buyOrderId);
                            newDBUserGoods.setVideoProgress(item.videoProgress);
                            newDBUserGoods.setLiveProgress(item.liveProgress);
                            newDBUserGoods.setHomeworkProgress(item.homeworkProgress);
                            newDBUserGoods.setPaperProgress(item.paperProgress);
                            newDBUserGoods.setAgreementName(item.agreementName);

                            // Study-pro figures are copied only when the item carries a report;
                            // otherwise lesson count and study length keep their defaults.
                            newDBUserGoods.setIsStudyPro(item.getIsStudyPro());
                            GoodsUserBuyerItemBean.StudyProReport studyProReport = item.getStudyProReport();
                            if (studyProReport != null) {
                                newDBUserGoods.setLessonCount(studyProReport.getLessonCount());
                                newDBUserGoods.setStudyLength(studyProReport.getStudyLength());
                            }
                            saveDBUserGoodsList.add(newDBUserGoods);
                        }
                    }

                    if (saveDBUserGoodsList.isEmpty()) {
                        // Observable.just(null) emits one null item; it does not complete empty.
                        return Observable.just(null);
                    }

                    // Rows are saved before emission, so the database already holds them when
                    // subscribers receive the list.
                    DataApiFactory.getInstance().getDBApi().saveUserGoodsList(saveDBUserGoodsList, userId);
                    return Observable.just(saveDBUserGoodsList);
                }
                return Observable.just(null);
            }
        });
    }

    /**
     * Loads grouped categories. The method takes no arguments.
     */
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

    /**
     * Fetches the home ad. All seven values, the sign fields included, are ints forwarded in
     * declared order with no local computation.
     */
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

    /**
     * Fetches the home banner through edu24Api with client, version and userAgent.
     */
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

    /**
     * Loads hot goods for the home page. dataNum is forwarded unchanged after client and app.
     */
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

    /**
     * Pages home live sessions. showHide is forwarded as an int after the page values.
     */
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

    /**
     * Loads home-page activities for userCode and tagSign.
     */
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

    /**
     * Pages home special topics for one client.
     */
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

    /**
     * Loads homework by ids, attaches the user's latest answers to matching topics, saves each
     * homework for userId and lessonId, then emits the list. With no ids it returns a single null
     * item at once and makes no request. The answers come from a second, synchronous Retrofit call
     * on the same thread. classId only scopes that answer request and is not stored with the
     * homework.
     */
    @Override
    public Observable<HomeworkListRes> getHomeworkAndAnswerByIds(final String userCode,
                                                                 final long userId,
                                                                 final long classId,
                                                                 final long lessonId,
                                                                 long... homeWorkIds) {

        if (homeWorkIds.length == 0) {
            return Observable.just(null);
        }
        // Joined once, outside the subscription, so ids 11 and 12 become "11,12".
        final String sHomeworkIds = ArrayUtils.joinLongs(",", homeWorkIds);
        return Observable.create(new Observable.OnSubscribe<HomeworkListRes>() {
            @Override
            public void call(Subscriber<? super HomeworkListRes> subscriber) {
                try {
                    HomeworkListRes res = kjApi.getHomeworkListByIds(userCode, sHomeworkIds);
                    // fetch the user's latest answers and attach them to the matching topics
                    NewlyUserAnswerDetailRes answerDetail = (NewlyUserAnswerDetailRes) DataApiFactory.getInstance()
                            .getRetrofitKjApi().getNewlyUserAnswerDetail(userCode, classId, lessonId, 0L).execute().body();

                    // Answers are matched at two levels: an answer entry is matched to a homework
                    // by question id, then each of its answer details to a topic whose id and qId
                    // both match.
                    if (answerDetail != null && answerDetail.getData() != null && answerDetail.getData().size() > 0) {
                        List<NewlyUserAnswerDetailRes.DataBean> data = answerDetail.getData();
                        for (NewlyUserAnswerDetailRes.DataBean dataBean : data) {
                            // res.data must be non-null here and in the save loop; iterating a
                            // null list throws, and the catch reports it through onError.
                            for (Homework homework : res.data) {
                                if (homework.id == dataBean.getQuestionId()) {
                                    List<NewlyUserAnswerDetailRes.DataBean.AnswerDetailBean> answerDetailList = dataBean.getAnswerDetail();
                                    for (NewlyUserAnswerDetailRes.DataBean.AnswerDetailBean answerDetailBean : answerDetailList) {
                                        for (Homework.Topic topic : homework.topicList) {
                                            // There is no early exit. Every matching topic
                                            // receives a new QuestionAnswerDetail, and a later
                                            // matching detail replaces an earlier one.
                                            if (topic.id == answerDetailBean.getTopicId() && topic.qId == answerDetailBean.getQuestionId()) {
                                                //答案都放answer里面
                                                QuestionAnswerDetail questionAnswerDetail = new QuestionAnswerDetail();
                                                questionAnswerDetail.question_id = answerDetailBean.getQuestionId();
                                                questionAnswerDetail.topic_id = answerDetailBean.getTopicId();
                                                questionAnswerDetail.answers = answerDetailBean.getAnswer();
                                                // Answers A and C become "A,C"; the list itself
                                                // stays in answers.
                                                questionAnswerDetail.answerStr = TextUtils.join(",", answerDetailBean.getAnswer());
                                                topic.questionAnswerDetail = questionAnswerDetail;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Saved after the merge, so the stored homework includes the attached answers.
                    // lessonId is stored with each row, but classId is not.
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

    /**
     * Same flow as getHomeworkAndAnswerByIds, except the answers come from
     * kjApi.getQuestionAnswerDetail, keyed by topic id, and no class id is involved. An empty id
     * list returns a single null item without any request.
     */
    @Override
    public Observable<HomeworkListRes> getHomeworkByIds(final String userCode,
                                                        final long userId,
                                                        final long lessonId,
                                                        long... homeWorkIds) {

        if (homeWorkIds.length == 0) {
            return Observable.just(null);
        }
        // Built once per call, so ids 5, 6 and 9 become "5,6,9", and the same string serves both
        // requests.
        final String sHomeworkIds = ArrayUtils.joinLongs(",", homeWorkIds);
        return Observable.create(new Observable.OnSubscribe<HomeworkListRes>() {
            @Override
            public void call(Subscriber<? super HomeworkListRes> subscriber) {
                try {

                    HomeworkListRes res = kjApi.getHomeworkListByIds(userCode, sHomeworkIds);

                    QuestionAnswerDetailRes answerDetailRes =
                            kjApi.getQuestionAnswerDetail(userCode, sHomeworkIds);
                    // answerDetailRes must be non-null, because a null response throws here and
                    // reaches onError. A null data map only skips the merge.
                    if (answerDetailRes.data != null) {
                        // each answer goes to the first matching topic only
                        nextAnswer:
                        for (Map.Entry<String, QuestionAnswerDetail> entry : answerDetailRes.data.entrySet()) {
                            // Keys are parsed as decimal topic ids, so "305" matches topic 305. A
                            // non-numeric key throws NumberFormatException and fails the whole
                            // request.
                            long topicId = Long.valueOf(entry.getKey());
                            QuestionAnswerDetail questionAnswerDetail = entry.getValue();
                            for (Homework homework : res.data) {
                                if (homework.topicList != null) {
                                    for (Homework.Topic topic : homework.topicList) {
                                        // A match needs both the topic id and the entry's
                                        // question_id. The labelled continue then moves to the
                                        // next entry, so each answer lands on the first matching
                                        // topic only.
                                        if (topic.id == topicId && topic.qId == questionAnswerDetail.question_id) {
                                            topic.questionAnswerDetail = questionAnswerDetail;
                                            continue nextAnswer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every homework is written through insertOrReplaceHomework before emission,
                    // whether or not it received an answer.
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

    /**
     * Resolves a lesson's homework ids, then loads the homework and its answers and saves them.
     * Only the id lookup can fail the stream. Errors in the second stage are logged, and the
     * stream still emits one item, which is null when nothing could be loaded.
     */
    @Override
    public Observable<HomeworkListRes> getHomeworkByLessonId(final String userCode,
                                                             final long userId,
                                                             final int lessonId) {
        // The lesson id as a decimal string is both the request argument and the key into the
        // returned map, so lesson 42 becomes "42".
        final String sLessonId = String.valueOf(lessonId);
        return Observable.create(new Observable.OnSubscribe<HomeworkIdsRes>() {
            @Override
            public void call(Subscriber<? super HomeworkIdsRes> subscriber) {
                try {
                    HomeworkIdsRes res = kjApi.getHomeworkIdByLessonIds(sLessonId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e("ServerApi", "", e);
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<HomeworkIdsRes, Observable<HomeworkListRes>>() {
            @Override
            public Observable<HomeworkListRes> call(HomeworkIdsRes homeworkIdsRes) {
                HomeworkListRes listRes = null;
                // An empty or missing map emits null at once. A map without this lesson's key
                // leaves listRes null, which also emits null.
                if (homeworkIdsRes != null && homeworkIdsRes.data != null && homeworkIdsRes.data.size() > 0) {
                    List<Long> homeworkIds = homeworkIdsRes.data.get(sLessonId);
                    if (homeworkIds != null && homeworkIds.size() > 0) {
                        // The boxed ids are copied into a long array because ArrayUtils.joinLongs
                        // takes primitives.
                        long[] homeworkIdsArray = new long[homeworkIds.size()];
                        for (int i = 0; i < homeworkIds.size(); i++) {
                            homeworkIdsArray[i] = homeworkIds.get(i);
                        }
                        final String sHomeworkIds = ArrayUtils.joinLongs(",", homeworkIdsArray);
                        try {
                            // listRes is assigned before the answer request. If that request
                            // throws, the list is emitted without answers and without being saved.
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
                                                // Same first-match rule as getHomeworkByIds: the
                                                // labelled continue stops after the first topic
                                                // whose id and qId match.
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
                                // lessonId is the int argument widened to long for
                                // insertOrReplaceHomework.
                                DataApiFactory.getInstance().getDBApi().insertOrReplaceHomework(homework, userId, lessonId);
                            }

                        } catch (Exception e) {
                            // The error is only logged; the stream continues with whatever listRes
                            // holds.
                            Log.e("ServerApi", "", e);
                        }
                    }
                } else {
                    return Observable.just(null);
                }


                return Observable.just(listRes);
            }
        });
    }

    /**
     * Fetches the user's homework errors. userId is a boxed Long forwarded as given.
     */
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

    /**
     * Requests homework ids for several lessons at once, joining them with commas, so 7 and 9
     * become "7,9". With no ids it emits a single null item and sends nothing.
     */
    @Override
    public Observable<HomeworkIdsRes> getHomeworkIdsByLessonIds(final int... lids) {
        if (lids.length == 0) {
            return Observable.just(null);
        }
        return Observable.create(new Observable.OnSubscribe<HomeworkIdsRes>() {
            @Override
            public void call(Subscriber<? super HomeworkIdsRes> subscriber) {
                try {
                    HomeworkIdsRes res = kjApi.getHomeworkIdByLessonIds(ArrayUtils.joinInts(",", lids));
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous and unguarded: an exception from edu24Api.getIndex reaches the caller, unlike in
     * the observable getIndex(int).
     */
    @Override
    public IndexRes getIndex() {
        return edu24Api.getIndex();
    }

    /**
     * Loads an inner material and emits its text content converted by HtmlParserUtils.parseHtml,
     * or an empty string when data is null or the content is empty. The response and its
     * text_resource must be non-null; otherwise dereferencing them throws and reaches onError.
     */
    @Override
    public Observable<String> getInnerMaterialInfo(final String token, final int inner_material_id) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    InnerMaterialRes response = kjApi.getInnerMaterial(token, inner_material_id);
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

    /**
     * Loads invoice dictionary entries for one type id. The response is emitted and not stored.
     */
    @Override
    public Observable<InvoiceDictTypeRes> getInvoiceDictType(final String token, final long typeId) {
        return Observable.create(new Observable.OnSubscribe<InvoiceDictTypeRes>() {
            @Override
            public void call(final Subscriber<? super InvoiceDictTypeRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getInvoiceDictType(token, typeId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches AppVersionTypeRes for the token through kjApi.getIsNewVersion and emits it as
     * received.
     */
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

    /**
     * Exposes the kjApi instance used internally. Calls made on it directly skip this class's
     * observable wrapping and error handling.
     */
    @Override
    public IKjApi getKjApi() {
        return kjApi;
    }

    /**
     * Fetches the last learned unit task. courseId, cpClass and token go to kjApi in that order.
     */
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

    /**
     * Loads every lesson of productId, saves them for userId, then tags each saved lesson with its
     * homework ids. A failed request is logged and replaced by an empty response, so the stream
     * does not error on a network failure. A non-zero status completes without an item. The
     * emitted model is the freshly created one, and the saved lessons are not attached to it.
     */
    @Override
    public Observable<LessonListWithLogModel> getLessonAllList(int productId, String authToken, final long userId) {
        Observable<LessonAllListRes> observable = Observable.create(new Observable.OnSubscribe<LessonAllListRes>() {
            @Override
            public void call(Subscriber<? super LessonAllListRes> subscriber) {
                try {
                    // authToken and productId come from parameters that are not declared final but
                    // are effectively final, which Java accepts for capture.
                    subscriber.onNext(kjApi.getLessonAllListDetail(authToken, productId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e("ServerApi", "", e);
                    // A default-constructed response stands in for the failed one and goes through
                    // the same checks below.
                    LessonAllListRes res = new LessonAllListRes();
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                }
            }
        });

        return observable.flatMap(new Func1<LessonAllListRes, Observable<LessonListWithLogModel>>() {
            @Override
            public Observable<LessonListWithLogModel> call(LessonAllListRes allList) {
                // A missing status counts as success, as in getAllLessonListModel.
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

                    // Lesson count 1 marks the new-lesson group and 0 the old one, matching
                    // getAllLessonListModel. saveLessons receives it as its last argument.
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
                    // When neither group has lessons, nothing is saved and the empty model is
                    // emitted.
                    if (lessonListModels.isEmpty()) {
                        return Observable.just(lessonListWithLogModel);
                    }
                    IDBApi dbApi = DataApiFactory.getInstance().getDBApi();
                    for (LessonListModel listModel : lessonListModels) {
                        listModel.setLessons(dbApi.saveLessons(listModel.getLessons(), productId, userId, listModel.getLessonCount()));
                    }
                    // getLessonIds builds the id string from the response. An empty result skips
                    // the homework lookup.
                    String lesson_ids = allList.getLessonIds();
                    if (!TextUtils.isEmpty(lesson_ids)) {

                        HomeworkIdsRes homeworkIdsRes = null;
                        try {
                            // A failure here is printed and leaves homeworkIdsRes null, so the
                            // lessons keep whatever question ids saveLessons left on them.
                            homeworkIdsRes = kjApi.getHomeworkIdByLessonIds(lesson_ids);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (homeworkIdsRes != null && homeworkIdsRes.isSuccessful()) {
                            for (LessonListModel listModel : lessonListModels) {
                                // setQuestionIds runs on the lists saveLessons returned, after
                                // that save; no further save call follows in this method.
                                for (DBLesson lesson : listModel.getLessons()) {
                                    // The map is keyed by the lesson id as a decimal string, for
                                    // example lesson 123 is looked up under "123". A lesson with
                                    // no entry gets null questionIds; the lesson keeps them joined by commas.
                                    lesson.setQuestionIds(ArrayUtils.joinLongList(",", (ArrayList<Long>) homeworkIdsRes.data.get(String.valueOf(lesson.getLesson_id()))));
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
        // Works like getLessonAllList, with three differences: a request failure reaches onError,
        // the lessons are saved under userCenterId, and a non-zero status emits a single null item
        // instead of completing empty. After saving, all lessons go to updateAllCourseLessonInfo
        // with productId, courseId, userId and userCenterId, a different argument layout from the
        // call in getAllLessonListModel. No homework ids are fetched here.
        Observable<LessonAllListRes> observable = Observable.create(new Observable.OnSubscribe<LessonAllListRes>() {
            @Override
            public void call(Subscriber<? super LessonAllListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getLessonAllListDetail(authToken, productId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Log.e("ServerApi", "", e);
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
                        // userCenterId, not userId, is the owner passed to saveLessons.
                        listModel.setLessons(dbApi.saveLessons(listModel.getLessons(), productId, userCenterId, listModel.getLessonCount()));
                    }

                    // 更新课节所属课程信息
                    List<DBLesson> allLessons = new ArrayList<>();
                    for (LessonListModel listModel : lessonListModels) {
                        allLessons.addAll(listModel.getLessons());
                    }
                    // Runs once over the new and old lessons together, new first.
                    dbApi.updateAllCourseLessonInfo(allLessons, productId, courseId, userId, userCenterId);
                    return Observable.just(lessonListWithLogModel);
                } else {
                    // Here a null item, not an empty stream, signals a failed status.
                    return Observable.just(null);
                }
            }
        });
    }

    // 从网络获取课节详情
    @Override
    public LessonDetailRes getLessonDetail(String authToken, int lessonId, int paragraphId) {
        // Synchronous lesson detail. paragraphId 0 is sent as null, while 15 is sent as 15, and
        // any exception becomes a null return.
        try {
            return kjApi.getLessonDetail(authToken, lessonId, paragraphId == 0 ? null : paragraphId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads a lesson's detail, links it to the local lesson table and emits it wrapped in a
     * LessonDetailModel. Status 40042 becomes TokenExpiredException, and any other non-zero status
     * becomes a ServerException carrying the server's code and message. Before emission, the draft
     * HTML is converted to text and the paragraphs are sorted by point.
     */
    @Override
    public Observable<LessonDetailModel> getLessonDetailModel(final String authToken, final long lessonId, final long userId, final int paragraphId) {

        Observable<LessonDetailRes> observable = Observable.create(new Observable.OnSubscribe<LessonDetailRes>() {
            @Override
            public void call(Subscriber<? super LessonDetailRes> subscriber) {
                try {
                    // This four-argument overload adds a fixed trailing 1, and paragraphId 0 is
                    // again sent as null.
                    LessonDetailRes res = kjApi.getLessonDetail(authToken, lessonId, paragraphId == 0 ? null : paragraphId, 1);
                    if (checkTokenExpired(res, subscriber)) {
                        return;
                    }
                    // A null response passes checkTokenExpired, then throws on mStatus and reaches
                    // onError through the catch.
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
                // Draft conversion is best effort: a failure is printed and the response passes on
                // with its draft unchanged.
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
                // An existing local row for lessonId and userId lends its database id and
                // is_prestudy to the response.
                DBLesson lesson = DataApiFactory.getInstance().getDBApi().getDBLessonByLessonId(lessonId, userId);
                if (lesson != null) {
                    res.data.setId(lesson.getId());
                    res.data.setIs_prestudy(lesson.getIs_prestudy());
                } else {
                    // With no local row, res.data itself is inserted through the DBLesson DAO and
                    // takes the generated id, so the emitted lesson carries a database id in both
                    // branches.
                    res.data.setUserId(userId);
                    long id = DaoFactory.getInstance().getDBLessonDao().insert(res.data);
                    res.data.setId(id);
                }
                lessonDetailModel.lesson = res.data;
                if (res.data.paragraphs != null && res.data.paragraphs.size() > 0) {
                    // Sorted in ascending order of point read as an integer, so points 3, 1 and 2
                    // come out as 1, 2, 3.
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
                    // Drops the trailing comma. The list is non-empty here, so at least one id was
                    // appended; ids 5 and 8 give "5,8".
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    HomeworkIdsRes homeworkIdsRes = null;
                    try {
                        // A failure of this lookup is printed and does not affect the emitted
                        // model.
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

    /**
     * Loads a lesson's detail together with its materials. lessonId comes before the token.
     */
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

    /**
     * Lists the lessons of a course by id alone, without a token.
     */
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

    /**
     * Synchronously loads several lessons, joining ids with commas and no trailing separator, so
     * 3, 4 and 5 become "3,4,5" and an empty array sends an empty string. Exceptions are printed
     * and return null.
     */
    @Override
    public LessonListRes getLessonsDetailList(int[] lessonIds, String token) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lessonIds.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(lessonIds[i]);
        }
        try {
            return kjApi.getLessonsDetailList(sb.toString(), token);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists the lessons of one course for the token's user.
     */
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

    /**
     * Loads live classes for the token. Status 40042 is reported as TokenExpiredException instead
     * of emitting the response.
     */
    @Override
    public Observable<LiveClassRes> getLiveClass(final String token) {
        return Observable.create(new Observable.OnSubscribe<LiveClassRes>() {
            @Override
            public void call(final Subscriber<? super LiveClassRes> subscriber) {
                try {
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

    /**
     * Fetches live sessions between preTime and nextTime. The bounds and type go to kjApi
     * unconverted, after the token.
     */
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

    /**
     * Takes the same time-window inputs as getLiveDataByTime, but with the token last and
     * LiveClassRes as the result, so the argument order differs between the two.
     */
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

    /**
     * Loads knowledge detail through kjApi.getMClass with the mingShiId, page product id and point
     * id.
     */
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


    /**
     * Lists material details for a resource id and type. resource_id is a long.
     */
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

    /**
     * Lists material groups for a page type, product and resource.
     */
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

    /**
     * Loads one type's stage data. resource_id is a long here, while getMaterialGroupBeanList
     * takes an int.
     */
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

    /**
     * Loads the online task for a class. getOnlineTaskModel builds on this observable.
     */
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

    /**
     * Chains onto getOnlineTask, so a failure there still reaches onError. For the emitted
     * response it makes a blocking getUdbToken call whose failure is only printed, then emits a
     * new OnlineTaskModel.
     */
    @Override
    public Observable<OnlineTaskModel> getOnlineTaskModel(final String token, final int classID) {

        Observable<OnlineTaskRes> observable = getOnlineTask(token, classID);
        return observable.flatMap(new Func1<OnlineTaskRes, Observable<OnlineTaskModel>>() {
            @Override
            public Observable<OnlineTaskModel> call(OnlineTaskRes res) {
                OnlineTaskModel onlineTaskModel = new OnlineTaskModel();
                try {
                    kjApi.getUdbToken(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return Observable.just(onlineTaskModel);
            }
        });
    }

    /**
     * Synchronous counterpart of getCSWeiKePartTaskListByPartId. A failure is printed and null is
     * returned.
     */
    @Override
    public CSWeiKePartTaskListRes getOnlyCSWeiKePartTaskListByPartId(String token, int partid) {
        try {
            return kjApi.getCSWeiKePartTaskListByPartId(token, partid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads an order's detail by its long id.
     */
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

    /**
     * Looks up order info by the external trade number string.
     */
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

    /**
     * Joins the tk ids with commas and requests answer details with source_id, those ids,
     * question_id and a fixed 1. paper_id is not passed to kjApi.
     */
    @Override
    public Observable<PaperQuestionAnswerDetailListRes> getPaperQuestionAnswerDetail(final int paper_id, final String question_id, final long source_id, final long... tk) {
        return Observable.create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
            @Override
            public void call(final Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                try {
                    String ids = ArrayUtils.joinLongs(",", tk);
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

    /**
     * Loads a paper's question list. It reads the paper content, collects the question ids of
     * every group in order, fetches those questions as homework, copies paper type, answer time
     * and video onto the result, saves each question with lesson id 0 and emits the result.
     * Missing content, a missing question list or an empty id list emits a single null item.
     */
    @Override
    public Observable<HomeworkListRes> getPaperQuestionListByPaperId(final int paperId, final String token, final long userId) {
        return Observable.create(new Observable.OnSubscribe<HomeworkListRes>() {
            @Override
            public void call(Subscriber<? super HomeworkListRes> subscriber) {
                try {
                    PaperContentRes paperContentRes = kjApi.getPaperContent(paperId, token);
                    if (paperContentRes == null || paperContentRes.data == null || paperContentRes.data.question_list == null) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }
                    ArrayList<Long> questionIds = new ArrayList<>();
                    List<PaperContent.QuestionList.QuestionGroup> group_list = paperContentRes.data.question_list.group_list;

                    // Groups with null or empty id lists contribute nothing, so groups [1, 2] and
                    // [3] give the ids 1, 2, 3.
                    if (group_list != null) {
                        for (int i = 0; i < group_list.size(); i++) {
                            PaperContent.QuestionList.QuestionGroup questionGroup = group_list.get(i);
                            if (questionGroup.question_id_list != null && questionGroup.question_id_list.size() > 0) {
                                questionIds.addAll(questionGroup.question_id_list);
                            }
                        }
                    }
                    if (questionIds.size() > 0) {
                        // Joined as "1,2,3" for the homework request; the list itself is kept on
                        // the result as ids.
                        String s = ArrayUtils.joinLongList(",", questionIds);
                        HomeworkListRes homeworkListRes = kjApi.getHomeworkListByIds(token, s);
                        homeworkListRes.ids = questionIds;
                        // paper_info must be non-null here; otherwise the dereference throws and
                        // the subscriber gets onError.
                        homeworkListRes.paperType = paperContentRes.data.paper_info.type;
                        homeworkListRes.answerTime = paperContentRes.data.paper_info.answer_time;
                        homeworkListRes.paperVideo = paperContentRes.data.paper_info.video;
                        // 保存题目数据到数据库
                        for (Homework homework : homeworkListRes.data) {
                            // Stored with lessonId 0L, since this method has no lesson id.
                            DataApiFactory.getInstance().getDBApi().insertOrReplaceHomework(homework, userId, 0L);
                        }
                        subscriber.onNext(homeworkListRes);
                        subscriber.onCompleted();

                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads pattern products. count, token and flag are forwarded in that order.
     */
    @Override
    public Observable<PatternProductListRes> getPatternProductList(final int count, final String token, final String flag) {
        return Observable.create(new Observable.OnSubscribe<PatternProductListRes>() {
            @Override
            public void call(Subscriber<? super PatternProductListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getPatternProductList(count, token, flag));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists the pattern study activities of one goods.
     */
    @Override
    public Observable<PatternStudyListRes> getPatternStudyActivityList(final String token, final int goodsId) {
        return Observable.create(new Observable.OnSubscribe<PatternStudyListRes>() {
            @Override
            public void call(Subscriber<? super PatternStudyListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getPatternStudyActivityList(token, goodsId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Requests a payment URL. All nine values go to kjApi unchanged, including orderPrice as a
     * double and userId as a String.
     */
    @Override
    public Observable<PayUrlRes> getPayUrl(final String token, final long orderNumber, final String orderFrom, final int productId, final double orderPrice, final String userId, final String channel, final int payType, final String extra) {
        return Observable.create(new Observable.OnSubscribe<PayUrlRes>() {
            @Override
            public void call(Subscriber<? super PayUrlRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getPayUrl(token, orderNumber, orderFrom, productId, orderPrice, userId, channel, payType, extra));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads one phase's detail by goods id, phase id and key. The two-argument getPhaseDetail is a
     * separate request returning CheckPointDetailRes.
     */
    @Override
    public Observable<PhaseDetailRes> getPhaseDetail(final String token, final int goodsId, final int phaseId, final String key) {
        return Observable.create(new Observable.OnSubscribe<PhaseDetailRes>() {
            @Override
            public void call(Subscriber<? super PhaseDetailRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getPhaseDetail(token, goodsId, phaseId, key));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists the units of a phase, with num forwarded unchanged.
     */
    @Override
    public Observable<CheckPointPhaseUnitListRes> getPhaseUnitList(final String token, final int goodsId, final int num) {
        return Observable.create(new Observable.OnSubscribe<CheckPointPhaseUnitListRes>() {
            @Override
            public void call(Subscriber<? super CheckPointPhaseUnitListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getPhaseUnitList(token, goodsId, num));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists phases for a group type and key.
     */
    @Override
    public Observable<PhaseRes> getPhases(final String token, final int groupType, final String key) {
        return Observable.create(new Observable.OnSubscribe<PhaseRes>() {
            @Override
            public void call(Subscriber<? super PhaseRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getPhases(token, groupType, key));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists the preview items of a goods, without a token.
     */
    @Override
    public Observable<PreListenListRes> getPreListenList(final int goodsId) {
        return Observable.create(new Observable.OnSubscribe<PreListenListRes>() {
            @Override
            public void call(Subscriber<? super PreListenListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getPreListenList(goodsId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Pages the product groups of a category. pageSize is a long and userId an int, both forwarded
     * as declared.
     */
    @Override
    public Observable<ProductGroupBeanListRes> getProductGroupBeanByCategoryId(final int categoryId, final int page, final long pageSize, final int userId, final String token) {
        return Observable.create(new Observable.OnSubscribe<ProductGroupBeanListRes>() {
            @Override
            public void call(Subscriber<? super ProductGroupBeanListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getProductGroupBeanByCategoryId(categoryId, page, pageSize, userId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists product material details by type and position.
     */
    @Override
    public Observable<MaterialDetailListRes> getProductMaterialDetailList(final int type, final int pos, final String token) {
        return Observable.create(new Observable.OnSubscribe<MaterialDetailListRes>() {
            @Override
            public void call(Subscriber<? super MaterialDetailListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getProductMaterialDetailList(type, pos, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists a product's play logs for codeId and goodsId.
     */
    @Override
    public Observable<RecordSynPlayLogListRes> getProductRecordSynPlayLogList(final int codeId, final int goodsId, final String token) {
        return Observable.create(new Observable.OnSubscribe<RecordSynPlayLogListRes>() {
            @Override
            public void call(Subscriber<? super RecordSynPlayLogListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getProductRecordSynPlayLogList(codeId, goodsId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous collect-result lookup. A failure is logged at info level with an empty tag and
     * yields null.
     */
    @Override
    public QuestionCollectResultRes getQuestionCollectResult(final String token, final String str, final int questionIds) {
        try {
            return kjApi.getQuestionCollectResult(token, str, questionIds);
        } catch (Exception e) {
            Log.i("", e.toString());
            return null;
        }
    }

    /**
     * Loads one question. An HTTP error becomes a NetworkException carrying the HTTP code and
     * message, so subscribers can read the status code; any other exception passes through
     * unchanged.
     */
    @Override
    public Observable<QuestionDetailRes> getQuestionDetail(final long questionId) {
        return Observable.create(new BaseOnSubscribe<QuestionDetailRes>() {
            @Override
            public void onSubscribe(Subscriber<? super QuestionDetailRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getQuestionDetail(questionId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    if (e instanceof HttpException) {
                        HttpException httpException = (HttpException) e;
                        subscriber.onError(new NetworkException(httpException.code(), httpException.message()));
                    } else {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Loads a question list through BaseOnSubscribe. When flag is 1 a failure becomes a single
     * null item, so subscribers using that flag must accept null in onNext.
     */
    @Override
    public Observable<QuestionListRes> getQuestionList(final String token, final int flag, final int fixedFlag, final int pageSize, final int goodsId) {
        return Observable.create(new BaseOnSubscribe<QuestionListRes>() {
            @Override
            public void onSubscribe(Subscriber<? super QuestionListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getQuestionList(token, flag, fixedFlag, pageSize, goodsId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // flag 为 1 时出错不抛出异常，返回空结果
                    if (flag == 1) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Loads a receipt's detail by its long id.
     */
    @Override
    public Observable<ReceiptDetailBeanRes> getReceiptDetailInfo(final long receiptId, final String token) {
        return Observable.create(new Observable.OnSubscribe<ReceiptDetailBeanRes>() {
            @Override
            public void call(Subscriber<? super ReceiptDetailBeanRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getReceiptDetailInfo(receiptId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists recent live sessions for the token.
     */
    @Override
    public Observable<RecentLiveListRes> getRecentLiveList(final String token) {
        return Observable.create(new Observable.OnSubscribe<RecentLiveListRes>() {
            @Override
            public void call(Subscriber<? super RecentLiveListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getRecentLiveList(token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists recent tasks through kjApi.getRecentTask, forwarding status, goods id, date, type,
     * flag and s in order.
     */
    @Override
    public Observable<RecentTaskRes> getRecentTaskList(final String token, final int status, final int goodsId, final int date,
                                                       final int type, final int flag, final String s) {
        return Observable.create(new Observable.OnSubscribe<RecentTaskRes>() {
            @Override
            public void call(Subscriber<? super RecentTaskRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getRecentTask(token, status, goodsId, date, type, flag, s));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads hot search keywords. The method takes no arguments.
     */
    @Override
    public Observable<SearchHotKeywordRes> getSearchHotKeywords() {
        return Observable.create(new Observable.OnSubscribe<SearchHotKeywordRes>() {
            @Override
            public void call(Subscriber<? super SearchHotKeywordRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getSearchHotKeywords());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads PrivateSchoolInfoRes through kjApi.getSecondCategory for the token.
     */
    @Override
    public Observable<PrivateSchoolInfoRes> getSecondCategory(final String token) {
        return Observable.create(new Observable.OnSubscribe<PrivateSchoolInfoRes>() {
            @Override
            public void call(Subscriber<? super PrivateSchoolInfoRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getSecondCategory(token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads the service contact list for a shop id, without a token.
     */
    @Override
    public Observable<ServiceQQListRes> getServiceQQList(final int shopId) {
        return Observable.create(new Observable.OnSubscribe<ServiceQQListRes>() {
            @Override
            public void call(Subscriber<? super ServiceQQListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getServiceQQList(shopId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Only token is sent to the backend; the goodsIds argument is never passed on.
     */
    @Override
    public Observable<ShareInfoRes> getShareInfo(final String token, final String goodsIds) {
        return Observable.create(new Observable.OnSubscribe<ShareInfoRes>() {
            @Override
            public void call(Subscriber<? super ShareInfoRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getShareInfo(token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Requests a share key from the montage, mime type, icon URL, share URL, share id and status,
     * all forwarded unchanged.
     */
    @Override
    public Observable<ShareKeyRes> getShareKey(final String montage, final String mimeType, final String originIconUrl, final String shareUrl, final String shareId, final int status) {
        return Observable.create(new Observable.OnSubscribe<ShareKeyRes>() {
            @Override
            public void call(Subscriber<? super ShareKeyRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getShareKey(montage, mimeType, originIconUrl, shareUrl, shareId, status));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Pages the special goods tied to goodsId for the token.
     */
    @Override
    public Observable<SpecialGoodsListRes> getSpecialGoodsList(final int goodsId,
                                                               final String token,
                                                               final int page,
                                                               final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<SpecialGoodsListRes>() {
            @Override
            public void call(Subscriber<? super SpecialGoodsListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getSpecialGoodsList(goodsId, token, page, pageSize));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists stage study activities from startTime for one goods. startTime is a String here.
     */
    @Override
    public Observable<StageDataBeanRes> getStageStudyActivityList(final String startTime, final int goodsId, final String token) {
        return Observable.create(new Observable.OnSubscribe<StageDataBeanRes>() {
            @Override
            public void call(Subscriber<? super StageDataBeanRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getStageStudyActivityList(startTime, goodsId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads the category list of a goods and stores it for userId before emitting the response.
     * userId is used only for the stored rows and is not sent. If the save throws, the subscriber
     * gets onError and does not receive the response.
     */
    @Override
    public Observable<StudyGoodsCategoryListRes> getStudyGoodsCategoryList(final int goodsId, final String token, final long userId, final long startTime, final int type) {
        return Observable.create(new Observable.OnSubscribe<StudyGoodsCategoryListRes>() {
            @Override
            public void call(Subscriber<? super StudyGoodsCategoryListRes> subscriber) {
                try {
                    StudyGoodsCategoryListRes studyGoodsCategoryListRes = kjApi.getStudyGoodsCategoryList(goodsId, token, startTime, type);
                    // 保存到数据库
                    if (studyGoodsCategoryListRes != null && studyGoodsCategoryListRes.data != null
                            && studyGoodsCategoryListRes.data.categoryIds != null && studyGoodsCategoryListRes.data.categoryIds.size() > 0) {
                        List<DBUserGoodsCategory> categoryIdList = new ArrayList<>();
                        List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean> studyGoodsCategoryBeans = studyGoodsCategoryListRes.data.categoryIds;
                        for (StudyGoodsCategoryDataBean.StudyGoodsCategoryBean categoryBean : studyGoodsCategoryBeans) {
                            DBUserGoodsCategory dbUserGoodsCategory = new DBUserGoodsCategory();
                            dbUserGoodsCategory.setGoodsId(goodsId);
                            dbUserGoodsCategory.setCategoryId(categoryBean.categoryId);
                            dbUserGoodsCategory.setFirstCategory(categoryBean.firstCategory);
                            dbUserGoodsCategory.setSecondCategory(categoryBean.secondCategory);
                            dbUserGoodsCategory.setCategoryId(categoryBean.categoryId);
                            // Product ids are joined with commas and the last comma removed, so
                            // [4, 9] becomes "4,9". A null or empty list leaves the field unset.
                            if (categoryBean.productIds != null && categoryBean.productIds.size() > 0) {
                                StringBuffer productIds = new StringBuffer();
                                for (Integer i : categoryBean.productIds) {
                                    productIds.append(i).append(",");
                                }
                                productIds.deleteCharAt(productIds.length() - 1);
                                dbUserGoodsCategory.setProductIds(productIds.toString());
                            }
                            dbUserGoodsCategory.setLearningTime(categoryBean.learningTime);
                            dbUserGoodsCategory.setUserId(userId);
                            categoryIdList.add(dbUserGoodsCategory);
                        }
                        // Each category bean adds one row, so a non-empty categoryIds always
                        // reaches the save.
                        if (!categoryIdList.isEmpty()) {
                            DataApiFactory.getInstance().getDBApi().saveUserGoodsCategoryList(categoryIdList, userId);
                        }
                    }
                    // The response is emitted even when nothing was stored, for example when data
                    // or categoryIds is null.
                    subscriber.onNext(studyGoodsCategoryListRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches a study plan. isGet is a String and createType an int, both forwarded unchanged.
     */
    @Override
    public Observable<StudyPlanRes> getStudyPlan(final String isGet, final int goodsId, final int createType) {
        return Observable.create(new Observable.OnSubscribe<StudyPlanRes>() {
            @Override
            public void call(Subscriber<? super StudyPlanRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getStudyPlan(isGet, goodsId, createType));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads the study report of one goods.
     */
    @Override
    public Observable<StudyReportBeanRes> getStudyReportByGoodsId(final int goodsId, final String token) {
        return Observable.create(new Observable.OnSubscribe<StudyReportBeanRes>() {
            @Override
            public void call(Subscriber<? super StudyReportBeanRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getStudyReportByGoodsId(goodsId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Lists the live schedule details of one goods.
     */
    @Override
    public Observable<TabScheduleLiveDetailListRes> getTabScheduleCourseLiveDetail(final int goodsId, final String token) {
        return Observable.create(new Observable.OnSubscribe<TabScheduleLiveDetailListRes>() {
            @Override
            public void call(Subscriber<? super TabScheduleLiveDetailListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getTabScheduleCourseLiveDetail(goodsId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads tasks from startTime. Both studyId as an int and studyIdStr as a String are forwarded.
     */
    @Override
    public Observable<PrivateSchoolTaskRes> getTasks(final String startTime, final int studyId, final String token, final String studyIdStr) {
        return Observable.create(new Observable.OnSubscribe<PrivateSchoolTaskRes>() {
            @Override
            public void call(Subscriber<? super PrivateSchoolTaskRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getTasks(startTime, studyId, token, studyIdStr));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads teacher info for a goods id given as a String.
     */
    @Override
    public Observable<PrivateSchoolTeacherRes> getTeacherInfo(final String token, final String goodsId) {
        return Observable.create(new Observable.OnSubscribe<PrivateSchoolTeacherRes>() {
            @Override
            public void call(Subscriber<? super PrivateSchoolTeacherRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getTeacherInfo(token, goodsId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads today's task totals from startTime for one study id.
     */
    @Override
    public Observable<TodayTotalTaskRes> getTodayTotalTasks(final String startTime, final int studyId, final String token) {
        return Observable.create(new Observable.OnSubscribe<TodayTotalTaskRes>() {
            @Override
            public void call(Subscriber<? super TodayTotalTaskRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getTodayTotalTasks(startTime, studyId, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous and unguarded call to edu24Api.getTrival; any exception reaches the caller.
     */
    @Override
    public TrivalRes getTrival(int e, int name, int title) {
        return edu24Api.getTrival(e, name, title);
    }

    /**
     * Loads tutor feedback. id 0 is sent as null, so 0 makes the request without an id, while 57
     * sends 57.
     */
    @Override
    public Observable<TutorFeedbackRes> getTutorFeedback(final String token, final int goodsId, final long id, final String categoryId) {
        return Observable.create(new Observable.OnSubscribe<TutorFeedbackRes>() {
            @Override
            public void call(Subscriber<? super TutorFeedbackRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getTutorFeedback(token, goodsId, id == 0L ? null : Long.valueOf(id), categoryId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches the UDB token response and routes status 40042 to TokenExpiredException; any other
     * status is emitted.
     */
    @Override
    public Observable<UdbTokenRes> getUdbToken(final String token) {
        return Observable.create(new Observable.OnSubscribe<UdbTokenRes>() {
            @Override
            public void call(Subscriber<? super UdbTokenRes> subscriber) {
                try {
                    UdbTokenRes udbTokenRes = kjApi.getUdbToken(token);
                    if (!checkTokenExpired(udbTokenRes, subscriber)) {
                        subscriber.onNext(udbTokenRes);
                        subscriber.onCompleted();
                    }
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Lists the user's saved addresses for the token.
     */
    @Override
    public Observable<UserAddressDetailListRes> getUserAddressDetailList(final String token) {
        return Observable.create(new Observable.OnSubscribe<UserAddressDetailListRes>() {
            @Override
            public void call(Subscriber<? super UserAddressDetailListRes> subscriber) {
                try {
                    UserAddressDetailListRes res = kjApi.getUserAddressDetailList(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads announcements for the token. The response is emitted without a status check.
     */
    @Override
    public Observable<UserAnnounceRes> getUserAnnounce(@Query("zaltenex_token") final String token) {
        return Observable.create(new Observable.OnSubscribe<UserAnnounceRes>() {
            @Override
            public void call(Subscriber<? super UserAnnounceRes> subscriber) {
                try {
                    UserAnnounceRes res = kjApi.getUserAnnounce(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Makes the same kjApi.getCourse call as getCourse, but without the expired-token check, so a
     * 40042 response arrives through onNext.
     */
    @Override
    public Observable<CourseRes> getUserBuyCourses(final String token) {
        return Observable.create(new Observable.OnSubscribe<CourseRes>() {
            @Override
            public void call(Subscriber<? super CourseRes> subscriber) {
                try {
                    CourseRes res = kjApi.getCourse(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Pages the user's coupons filtered by status.
     */
    @Override
    public Observable<UserCouponBeanListRes> getUserCouponList(final int status,
                                                               final int page,
                                                               final int pageSize,
                                                               final String token) {
        return Observable.create(new Observable.OnSubscribe<UserCouponBeanListRes>() {
            @Override
            public void call(Subscriber<? super UserCouponBeanListRes> subscriber) {
                try {
                    UserCouponBeanListRes res = kjApi.getUserCouponList(status, page, pageSize, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads user feature data through kjApi.getUserFeature.
     */
    @Override
    public Observable<UserFeatureRes> getUserFeatureData(final String token) {
        return Observable.create(new Observable.OnSubscribe<UserFeatureRes>() {
            @Override
            public void call(Subscriber<? super UserFeatureRes> subscriber) {
                try {
                    UserFeatureRes res = kjApi.getUserFeature(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads UserInfoRes for the token and emits it unchanged.
     */
    @Override
    public Observable<UserInfoRes> getUserInfo(@Query("zaltenex_token") final String token) {
        return Observable.create(new Observable.OnSubscribe<UserInfoRes>() {
            @Override
            public void call(Subscriber<? super UserInfoRes> subscriber) {
                try {
                    UserInfoRes res = kjApi.getUserInfo(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads UserIntentionRes for the token. saveUserIntention is the write call that pairs with it
     * and takes an intention id.
     */
    @Override
    public Observable<UserIntentionRes> getUserIntention(final String token) {
        return Observable.create(new Observable.OnSubscribe<UserIntentionRes>() {
            @Override
            public void call(Subscriber<? super UserIntentionRes> subscriber) {
                try {
                    UserIntentionRes res = kjApi.getUserIntention(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads the last goods video-play log for the token.
     */
    @Override
    public Observable<LastUserGoodsVideoLogRes> getUserLastGoodsPlayVideoLog(final String token) {
        return Observable.create(new Observable.OnSubscribe<LastUserGoodsVideoLogRes>() {
            @Override
            public void call(Subscriber<? super LastUserGoodsVideoLogRes> subscriber) {
                try {
                    LastUserGoodsVideoLogRes res = kjApi.getUserLastGoodsPlayVideoLog(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Pages the user's orders filtered by status.
     */
    @Override
    public Observable<UserOrderBeanListRes> getUserOrderBeanListByType(final int status,
                                                                       final int page,
                                                                       final int pageSize,
                                                                       final String token) {
        return Observable.create(new Observable.OnSubscribe<UserOrderBeanListRes>() {
            @Override
            public void call(Subscriber<? super UserOrderBeanListRes> subscriber) {
                try {
                    UserOrderBeanListRes res = kjApi.getUserOrderBeanListByType(status, page, pageSize, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads the user's sign status for the token.
     */
    @Override
    public Observable<UserSignStatusRes> getUserSignStatus(final String token) {
        return Observable.create(new Observable.OnSubscribe<UserSignStatusRes>() {
            @Override
            public void call(Subscriber<? super UserSignStatusRes> subscriber) {
                try {
                    UserSignStatusRes res = kjApi.getUserSignStatus(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads the user's exam subscription info by token. getExamSubscriptionInfo is a separate
     * request keyed by userId instead.
     */
    @Override
    public Observable<SubscribeExamInfoRes> getUserSubscribeExamInfo(final String token) {
        return Observable.create(new Observable.OnSubscribe<SubscribeExamInfoRes>() {
            @Override
            public void call(Subscriber<? super SubscribeExamInfoRes> subscriber) {
                try {
                    SubscribeExamInfoRes res = kjApi.getUserSubscribeExamInfo(token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Combines two purchased-goods requests into one model. First, the request with trailing
     * arguments 0 and 1 fills it through handleBuyerGoodsItems; then, only if that succeeded, the
     * request with 0 and 5 fills it through handleGoodsItems. If either request fails, returns
     * 40042 or reports any other unsuccessful status, the chain stops and the subscriber receives
     * a single onError instead of the model.
     */
    @Override
    public Observable<UserTotalExpiredGoodsModel> getUserTotalAndExpiredGoodsModel(final int type, final int status, final String token, final int page, final int number_per_page) {
        return Observable.create(new Observable.OnSubscribe<UserTotalExpiredGoodsModel>() {
            @Override
            public void call(Subscriber<? super UserTotalExpiredGoodsModel> subscriber) {
                UserTotalExpiredGoodsModel model = new UserTotalExpiredGoodsModel();
                Exception exception = null;

                //获取所有商品
                try {
                    // The last two arguments are fixed here and differ from those of the second
                    // request. The page and number_per_page parameters are passed to both
                    // requests.
                    GoodsUserBuyListRes res = kjApi.getGoodsUserBuyList(page, number_per_page, token, 0, 1);

                    // A null response throws on isSuccessful and is reported through the catch.
                    if (res.isSuccessful()) {
                        model.handleBuyerGoodsItems(res.data);
                    } else if (res.mStatus.code == 40042) {
                        //token过期
                        exception = new TokenExpiredException();
                    } else {
                        // Other unsuccessful statuses carry the server message in an HqException.
                        exception = new HqException(res.getMessage());
                    }
                } catch (Exception error) {
                    YLog.error(this, "学习中心接口getGoodsUserBuyList获取失败", error);
                    exception = error;
                }


                // The second request is skipped after any failure of the first.
                if (exception == null) {
                    //获取过期商品
                    try {
                        GoodsUserBuyListRes res = kjApi.getGoodsUserBuyList(page, number_per_page, token, 0, 5);

                        if (res.isSuccessful()) {
                            model.handleGoodsItems(res.data);
                        } else if (res.mStatus.code == 40042) {
                            //token过期
                            exception = new TokenExpiredException();
                        } else {
                            exception = new HqException(res.getMessage());
                        }
                    } catch (Exception error) {
                        YLog.error(this, "学习中心接口getGoodsUserBuyList(过期课程)获取失败", error);
                        exception = error;
                    }
                }

                // The model is emitted only when both requests succeeded.
                if (exception == null) {
                    subscriber.onNext(model);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(exception);
                }
            }
        });
    }

    /**
     * Loads a video's play log. kjApi.getVideoLog takes the video id first and the token second,
     * the reverse of this method.
     */
    @Override
    public Observable<GetVideoLogRes> getVideoLog(final String token, final int dvideoid) {
        return Observable.create(new Observable.OnSubscribe<GetVideoLogRes>() {
            @Override
            public void call(Subscriber<? super GetVideoLogRes> subscriber) {
                try {
                    GetVideoLogRes res = kjApi.getVideoLog(dvideoid, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads the tags of one video, without a token.
     */
    @Override
    public Observable<VideoTagRes> getVideoTag(final int dvideoid) {
        return Observable.create(new Observable.OnSubscribe<VideoTagRes>() {
            @Override
            public void call(Subscriber<? super VideoTagRes> subscriber) {
                try {
                    VideoTagRes res = kjApi.getVideoTag(dvideoid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Loads WeiKe chapter info. The parameter named dvideoid is forwarded as the id after the
     * token.
     */
    @Override
    public Observable<CSWeiKeChapterListRes> getWeiKeChapterInfoById(final String token, final int dvideoid) {
        return Observable.create(new Observable.OnSubscribe<CSWeiKeChapterListRes>() {
            @Override
            public void call(Subscriber<? super CSWeiKeChapterListRes> subscriber) {
                try {
                    CSWeiKeChapterListRes res = kjApi.getWeiKeChapterInfoById(token, dvideoid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Claims the surprise coupon tied to an order id.
     */
    @Override
    public Observable<BaseRes> pullSurpriseCoupon(final int orderId, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.pullSurpriseCoupon(orderId, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Reports errors in a question. The remark and the three error fields are Strings forwarded
     * unchanged after questionId and paperId.
     */
    @Override
    public Observable<BaseRes> rectifyQuestion(final String questionId, final long paperId,
                                               final String remark, final String stemError,
                                               final String optionError,
                                               final String answerError) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.rectifyQuestion(questionId, paperId, remark, stemError,
                            optionError, answerError);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Reports a payment result for outerTradeId. userPayResult is forwarded as the caller built
     * it.
     */
    @Override
    public Observable<BaseRes> reportPaySuccess(final String token, final long outerTradeId, final String userPayResult) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.reportPaySuccess(token, outerTradeId, userPayResult);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Records a video download for a course id and video id.
     */
    @Override
    public Observable<BaseRes> saveDownloadVideoLog(final String token, final int courseId, final int videoId) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.saveDownloadVideoLog(token, courseId, videoId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Saves a task and retries once. retry(1) resubscribes after the first onError, so
     * kjApi.saveTask runs at most twice. A response with a failed status arrives as an onNext item
     * and is not retried.
     */
    @Override
    public Observable<SaveTaskRes> saveTask(final String token, final int id) {
        return Observable.create(new Observable.OnSubscribe<SaveTaskRes>() {
            @Override
            public void call(Subscriber<? super SaveTaskRes> subscriber) {
                try {
                    SaveTaskRes res = kjApi.saveTask(token, id);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        }).retry(1L);
    }

    /**
     * Saves an intention id and emits the BooleanRes.
     */
    @Override
    public Observable<BooleanRes> saveUserIntention(final String token,
                                                    final int intentionId) {
        return Observable.create(new Observable.OnSubscribe<BooleanRes>() {
            @Override
            public void call(Subscriber<? super BooleanRes> subscriber) {
                try {
                    BooleanRes res = kjApi.saveUserIntention(token, intentionId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Saves a video-play log. All twelve values go to kjApi.saveVideoLog in declared order, with
     * no conversion of times or ids.
     */
    @Override
    public Observable<SaveVideoLogRes> saveVideoLog(final String token, final int dvideoid,
                                                    final long playStartTime, final int maxSecond,
                                                    final int endTime, final long single_watch_time,
                                                    final long ldrs_id, final int source_type,
                                                    final int pType, final int mode,
                                                    final long watchTime, final String app_version) {
        return Observable.create(new Observable.OnSubscribe<SaveVideoLogRes>() {
            @Override
            public void call(Subscriber<? super SaveVideoLogRes> subscriber) {
                try {
                    SaveVideoLogRes res = kjApi.saveVideoLog(token, dvideoid, playStartTime,
                            maxSecond, endTime, single_watch_time, ldrs_id,
                            source_type, pType, mode, watchTime, app_version);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Saves video task progress for a course. The values are forwarded in declared order.
     */
    @Override
    public Observable<SaveTaskRes> saveVideoTask(final String token, final int courseId,
                                                 final int from_id, final int id,
                                                 final int task_status, final int progress) {
        return Observable.create(new Observable.OnSubscribe<SaveTaskRes>() {
            @Override
            public void call(Subscriber<? super SaveTaskRes> subscriber) {
                try {
                    SaveTaskRes res = kjApi.saveVideoTask(token, courseId, from_id, id, task_status, progress);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Searches goods categories by keyword. The keyword is not trimmed or encoded here.
     */
    @Override
    public Observable<SearchGoodsCategoryRes> search(final String keyword) {
        return Observable.create(new Observable.OnSubscribe<SearchGoodsCategoryRes>() {
            @Override
            public void call(Subscriber<? super SearchGoodsCategoryRes> subscriber) {
                try {
                    SearchGoodsCategoryRes res = kjApi.search(keyword);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Marks an address as the default. The id comes before the token.
     */
    @Override
    public Observable<BaseRes> setDefaultAddress(final long id, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.setDefaultAddress(id, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Sets the hidden state of a goods. goodsType is a long here, and status is forwarded
     * unchanged.
     */
    @Override
    public Observable<BaseRes> setHideGoods(final int goodsId, final long goodsType, final int status, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.setHideGoods(goodsId, goodsType, status, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Sets the pinned state, with the same argument layout as setHideGoods.
     */
    @Override
    public Observable<BaseRes> setTopGoods(final int goodsId, final long goodsType, final int status, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes res = kjApi.setTopGoods(goodsId, goodsType, status, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Signs an agreement with the signer's name, card type and number, mobile and business type,
     * all forwarded as Strings. Nothing is logged here.
     */
    @Override
    public Observable<AgreementSignRes> signAgreement(final String token, final String sourceId,
                                                      final String name, final String cardType,
                                                      final String cardNo, final String mobile,
                                                      final String business_type) {
        return Observable.create(new Observable.OnSubscribe<AgreementSignRes>() {
            @Override
            public void call(Subscriber<? super AgreementSignRes> subscriber) {
                try {
                    AgreementSignRes res = kjApi.signAgreement(token, sourceId, name, cardType,
                            cardNo, mobile, business_type);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Submits the answers, then fetches the answer details for the given ids. The submit call
     * receives a fixed 0 before pointid, and neither grade nor kemu is sent. A null result or
     * missing data emits a single null item.
     */
    @Override
    @Deprecated
    public Observable<PaperQuestionAnswerDetailListRes> submitCSProConsolidationHomework(
            final String token, final int id, final int type, final int is_fans,
            final long uinfo_id, final long score, final String answer,
            final int is_copy, final int grade, final int kemu,
            final long pointid, final long... ids) {
        return Observable.create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
            @Override
            public void call(Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                try {
                    CSProPaperSubmitResultRes resultRes = kjApi.submitCSProConsolidationHomework(
                            token, id, type, is_fans, uinfo_id, score, answer, 0, pointid);
                    if (resultRes != null && resultRes.data != null) {
                        // The submission's id is boxed through Long.valueOf and later set on the
                        // detail response as userAnswerId.
                        long userAnswerId = Long.valueOf(resultRes.data.userAnswerId);
                        String questionIds = ArrayUtils.joinLongs(",", ids);
                        PaperQuestionAnswerDetailListRes res = kjApi.getPaperQuestionAnswerDetail(
                                userAnswerId, questionIds, token, is_copy);
                        // res must be non-null; a null detail response throws here and reaches
                        // onError.
                        res.userAnswerId = userAnswerId;
                        subscriber.onNext(res);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Serializes the answers to JSON with a fresh Gson before the request, then forwards the other
     * values with that string in place of the list.
     */
    @Override
    @Deprecated
    public Observable<CSProSubmitAnswerRes> submitCSProHomework(
            final String token, final int id, final long topic, final long uinfo_id,
            final long goods_kind, final int kemu, final List<HomeworkAnswer> homeworkAnswers,
            final int is_copy, final long pointid) {
        return Observable.create(new Observable.OnSubscribe<CSProSubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super CSProSubmitAnswerRes> subscriber) {
                String answer = new Gson().toJson(homeworkAnswers);
                try {
                    CSProSubmitAnswerRes res = kjApi.submitCSProHomework(token, id, topic, uinfo_id,
                            goods_kind, kemu, answer, is_copy, pointid);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * Same submit-then-fetch flow as submitCSProConsolidationHomework, but through
     * kjApi.submitCSProPaperHomework. The same fixed 0 comes before pointid, and grade and kemu
     * are not sent.
     */
    @Override
    @Deprecated
    public Observable<PaperQuestionAnswerDetailListRes> submitCSProPaperHomework(
            final String token, final int id, final int type, final int is_fans,
            final long uinfo_id, final long score, final String answer, final int is_copy,
            final int grade, final int kemu, final long pointid, final long... ids) {
        return Observable.create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
            @Override
            public void call(Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                try {
                    CSProPaperSubmitResultRes resultRes = kjApi.submitCSProPaperHomework(
                            token, id, type, is_fans, uinfo_id, score, answer, 0, pointid);
                    if (resultRes != null && resultRes.data != null) {
                        long userAnswerId = Long.valueOf(resultRes.data.userAnswerId);
                        String questionIds = ArrayUtils.joinLongs(",", ids);
                        PaperQuestionAnswerDetailListRes res = kjApi.getPaperQuestionAnswerDetail(
                                userAnswerId, questionIds, token, is_copy);
                        res.userAnswerId = userAnswerId;
                        subscriber.onNext(res);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }


    /**
     * Submits an evaluation. anonymous, picture and token are not declared final but are
     * effectively final, so the anonymous class can capture them.
     */
    @Override
    public Observable<SubmitEvaluateRes> submitEvaluate(final int id, final int type, final int level, final int classRank, final long goodsId, final String content,
                                                        int anonymous, String picture, String token) {
        return Observable.create(new Observable.OnSubscribe<SubmitEvaluateRes>() {

            @Override
            public void call(Subscriber<? super SubmitEvaluateRes> subscriber) {
                try {
                    SubmitEvaluateRes res = kjApi.submitEvaluate(id, type, level, classRank, goodsId, content, anonymous, picture, token);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception error) {
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * 习题答案提交接口
     */
    @Override
    public Observable<SubmitAnswerRes> submitHomework(final String token, final long task_id, final long groupId, final long courseId, final long lessonId, final long sectionId, final List<HomeworkAnswer> user_homework_reply) {
        // Serializes the replies to JSON with Gson and sends them with the task, group, course,
        // lesson and section ids.
        return Observable.create(new Observable.OnSubscribe<SubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitAnswerRes> subscriber) {
                try {
                    SubmitAnswerRes resInfo = kjApi.submitHomework(token, task_id, groupId, courseId, lessonId, sectionId, new Gson().toJson(user_homework_reply));
                    subscriber.onNext(resInfo);
                    subscriber.onCompleted();
                }
                catch (Exception e) {
                	 subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 直播一起学提交答案接口封装
     */
    @Override
    public Observable<PaperQuestionAnswerDetailListRes> submitPaperHomeworkTogether(final String token, final int task_id, final int groupId,
                                                                                    final int type, final int course_id, final int lesson_id,
                                                                                    final long startTime, final long endTime, final String json,
                                                                                    final int section_code, final int partId, final long... answer) {

        // Submits answers and then fetches their details in one subscription. When course_id or
        // lesson_id is zero or negative, the submit overload without them is used, so course 0
        // with lesson 5 takes the shorter form. Only a response whose data is true goes on to the
        // lookup; every other outcome emits a single null item.
        return Observable.create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
            @Override
            public void call(Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                try {
                    SubmitResultRes response;
                    if (course_id <= 0 || lesson_id <= 0)
                        // 提交台答案
                        response = kjApi.submitPaperHomework(token, task_id, groupId,
                                                            type, startTime, endTime, json);
                    else
                        response = kjApi.submitPaperHomework(token, task_id, groupId,
                                                            type, course_id, lesson_id, startTime, endTime, json);
                    if (response != null && response.data) {
                        // 获取答案详情列表
                        PaperAnswerInfoRes answerInfoRes = kjApi.getPaperAnswerInfo(task_id, token, section_code, partId);
                        // The answer record is found in the list map under task_id as a decimal
                        // string, so task 42 is looked up under "42". The record's own id, not
                        // task_id, keys the detail request.
                        if (response != null && answerInfoRes.data != null && answerInfoRes.data.list != null && answerInfoRes.data.list.containsKey(String.valueOf(task_id))) {
                            PaperAnswerInfo.AnswerInfo answerInfo = answerInfoRes.data.list.get(String.valueOf(task_id));
                            if (answerInfo != null) {
                                long taskId = answerInfo.id;
                                // The answer ids are joined with commas, so 7 and 8 become "7,8".
                                String answerString = ArrayUtils.joinLongs(",", answer);

                                // 获取答案详情
                                PaperQuestionAnswerDetailListRes listRes = kjApi.getPaperQuestionAnswerDetail(taskId, answerString, token, 0);
                                // 返回到ui层
                                subscriber.onNext(listRes);
                                subscriber.onCompleted();
                                // Returning here keeps the null emission below from also firing.
                                return;
                            }
                        }
                    }

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 提交试卷答案
     *
     * @param task_id
     *            习题任务id
     * @param groupId
     *            项目id
     */
    @Override
    public Observable<SubmitYunsishuAnswerRes> submitPaperQuestion(final String token, final int task_id, final int groupId,
            final int taskType, final String answers, final long paperId, final int paperType, final long startTime,
            final long endTime, final int partId) {
        // Posts the paper answers as form fields to a fixed path under DataConstant.kjBaseUrl,
        // then parses the JSON reply by hand. is_submit is always "1". An empty reply becomes a
        // NetworkException. A reply without a data object or an answer_detail array throws
        // JSONException and reaches onError.
        return Observable.create(new Observable.OnSubscribe<SubmitYunsishuAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitYunsishuAnswerRes> subscriber) {
                try {

                    // newParams comes from the superclass. A Hashtable refuses null values, so a
                    // null token or answers throws NullPointerException before the request is
                    // sent.
                    Hashtable<String, String> params = newParams();
                    params.put("zaltenex_token", token);
                    params.put("task_id", String.valueOf(task_id));
                    params.put("part_id", String.valueOf(partId));
                    params.put("group_id", String.valueOf(groupId));
                    params.put("task_type", String.valueOf(taskType));
                    params.put("paper_id", String.valueOf(paperId));
                    params.put("paper_type", String.valueOf(paperType));
                    params.put("start_time", String.valueOf(startTime));
                    params.put("end_time", String.valueOf(endTime));
                    params.put("is_submit", String.valueOf(1));
                    params.put("json_answer_list", answers);
                    String result = httpClient.post(DataConstant.kjBaseUrl + "/uc/study_plan/submit_task_paper", null, params);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        SubmitYunsishuAnswerRes resInfo = new SubmitYunsishuAnswerRes();
                        resInfo.data = new SubmitYunsishuAnswer();
                        JSONObject json = new JSONObject(result);
                        // getString returns the status object's JSON text, which Gson then maps
                        // onto Status.
                        resInfo.mStatus = gson.fromJson(json.getString("status"), Status.class);
                        JSONObject data = json.getJSONObject("data");
                        // score is optional; without it resInfo.data.score keeps its default.
                        if (data.has("score"))
                            resInfo.data.score = data.getInt("score");
                        JSONArray data_answer_detail = data.getJSONArray("answer_detail");
                        ArrayList<AnswerDetail> answer_detail = new ArrayList<AnswerDetail>(data_answer_detail.length());
                        for (int i = 0; i < data_answer_detail.length(); i++) {
                            AnswerDetail detail = new AnswerDetail();
                            JSONObject jsonObject = data_answer_detail.getJSONObject(i);
                            // Each field is copied only when present, so absent keys leave the
                            // AnswerDetail defaults in place.
                            if (jsonObject.has("id"))
                                detail.id = jsonObject.getLong("id");
                            if (jsonObject.has("sum_id"))
                                detail.sumId = jsonObject.getLong("sum_id");
                            if (jsonObject.has("uid"))
                                detail.uid = jsonObject.getLong("uid");
                            if (jsonObject.has("question_id"))
                                detail.questionId = jsonObject.getLong("question_id");
                            if (jsonObject.has("topic_id"))
                                detail.topicId = jsonObject.getLong("topic_id");
                            if (jsonObject.has("is_right"))
                                detail.isRight = jsonObject.getInt("is_right");
                            if (jsonObject.has("score"))
                                detail.score = jsonObject.getDouble("score");
                            if (jsonObject.has("tuid"))
                                detail.tuid = jsonObject.getLong("tuid");
                            if (jsonObject.has("comment"))
                                detail.comment = jsonObject.getString("comment");
                            if (jsonObject.has("comment_time"))
                                detail.commentTime = jsonObject.getLong("comment_time");
                            answer_detail.add(detail);
                        }
                        resInfo.data.answer_detail = answer_detail;

                        subscriber.onNext(resInfo);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkException("response is empty!"));
                    }
                }
                catch (Exception e) {
                	 subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Submits a receipt. kjApi.submitReceipt takes the token first and the bean second, the
     * reverse of this method.
     */
    @Override
    public Observable<BaseRes> submitReceipt(final ReceiptSubmitBean bean, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes resInfo = kjApi.submitReceipt(token, bean);
                    subscriber.onNext(resInfo);
                    subscriber.onCompleted();
                }
                catch (Exception e) {
                	 subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 提交习题答案接口
     */
    @Override
    public Observable<SubmitAnswerRes> submitTaskHomework(final String token, final int task_id, final int groupId, final int type, final String
            answerList, final Long course_id, final Long lesson_id, final Long paragraph_id, final Long m_class_id) {
        // Posts task homework answers as form fields, adding the course, lesson, paragraph and
        // class ids only when they are non-null and positive. Here the reply's data must be a JSON
        // array of answer details, unlike the object expected by the two study-plan posts.
        return Observable.create(new Observable.OnSubscribe<SubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitAnswerRes> subscriber) {
                try {
                    Hashtable<String, String> params = newParams();
                    params.put("zaltenex_token", token);
                    params.put("task_id", String.valueOf(task_id));
                    params.put("group_id", String.valueOf(groupId));
                    params.put("task_type", String.valueOf(type));
                    params.put("answerList", answerList);
                    // A null or non-positive id is left out, so course_id 12 is sent as "12",
                    // while 0 or null omits the field.
                    if (course_id != null && course_id > 0)
                        params.put("course_id", String.valueOf(course_id));
                    if (lesson_id != null && lesson_id > 0)
                        params.put("lesson_id", String.valueOf(lesson_id));
                    if (paragraph_id != null && paragraph_id > 0)
                        params.put("paragraph_id", String.valueOf(paragraph_id));
                    if (m_class_id != null && m_class_id > 0)
                        params.put("m_class_id", String.valueOf(m_class_id));
                    String result = httpClient.post(DataConstant.kjBaseUrl + "/mobile/v2/taskwork/submit_task_home_work", null, params);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        SubmitAnswerRes resInfo = new SubmitAnswerRes();
                        JSONObject json = new JSONObject(result);
                        // Parsed the same way as in submitPaperQuestion: the status object's JSON
                        // text goes through Gson.
                        resInfo.mStatus = gson.fromJson(json.getString("status"), Status.class);
                        JSONArray data = json.getJSONArray("data");
                        ArrayList<AnswerDetail> answer_detail = new ArrayList<AnswerDetail>(data.length());
                        for (int i = 0; i < data.length(); i++) {
                            AnswerDetail detail = new AnswerDetail();
                            JSONObject jsonObject = data.getJSONObject(i);
                            if (jsonObject.has("id"))
                                detail.id = jsonObject.getLong("id");
                            if (jsonObject.has("sum_id"))
                                detail.sumId = jsonObject.getLong("sum_id");
                            if (jsonObject.has("uid"))
                                detail.uid = jsonObject.getLong("uid");
                            if (jsonObject.has("question_id"))
                                detail.questionId = jsonObject.getLong("question_id");
                            if (jsonObject.has("topic_id"))
                                detail.topicId = jsonObject.getLong("topic_id");
                            if (jsonObject.has("is_right"))
                                detail.isRight = jsonObject.getInt("is_right");
                            if (jsonObject.has("score"))
                                detail.score = jsonObject.getDouble("score");
                            if (jsonObject.has("tuid"))
                                detail.tuid = jsonObject.getLong("tuid");
                            if (jsonObject.has("comment"))
                                detail.comment = jsonObject.getString("comment");
                            if (jsonObject.has("comment_time"))
                                detail.commentTime = jsonObject.getLong("comment_time");
                            answer_detail.add(detail);
                        }
                        resInfo.data = answer_detail;

                        subscriber.onNext(resInfo);
                        subscriber.onCompleted();
                    } else {
                        // An empty reply, including a null one since TextUtils.isEmpty treats null
                        // as empty, becomes a NetworkException.
                        subscriber.onError(new NetworkException("response is empty"));
                    }
                }
                catch (Exception e) {
                	subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Posts study-plan homework as form fields with the completion flag, the study plan and the
     * start and end times, adding the optional ids as submitTaskHomework does. The reply's data
     * object must contain both an answer_detail and a knowledgesList array; a missing one throws
     * JSONException and reaches onError. Unlike submitPaperQuestion, score is not read here.
     */
    @Override
    public Observable<SubmitYunsishuAnswerRes> submitYunSiShuHomework(final String token, final int task_id,
            final int groupId, final int type, final String answerList, final Long course_id, final Long lesson_id,
            final Long paragraph_id, final Long m_class_id, final int q_complete_flag, final int studyPlan,
            final long starttime, final long endtime) {
        return Observable.create(new Observable.OnSubscribe<SubmitYunsishuAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitYunsishuAnswerRes> subscriber) {
                try {
                    Hashtable<String, String> params = newParams();
                    params.put("zaltenex_token", token);
                    params.put("task_id", String.valueOf(task_id));
                    params.put("group_id", String.valueOf(groupId));
                    params.put("task_type", String.valueOf(type));
                    params.put("q_complete_flag", String.valueOf(q_complete_flag));
                    params.put("study_plan", String.valueOf(studyPlan));
                    params.put("start_time", String.valueOf(starttime));
                    params.put("end_time", String.valueOf(endtime));
                    params.put("answerList", answerList);
                    if (course_id != null && course_id > 0)
                        params.put("course_id", String.valueOf(course_id));
                    if (lesson_id != null && lesson_id > 0)
                        params.put("lesson_id", String.valueOf(lesson_id));
                    if (paragraph_id != null && paragraph_id > 0)
                        params.put("paragraph_id", String.valueOf(paragraph_id));
                    if (m_class_id != null && m_class_id > 0)
                        params.put("m_class_id", String.valueOf(m_class_id));

                    String result = httpClient.post(DataConstant.kjBaseUrl + "/uc/study_plan/submit_task_home_work", null,
                            params);
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        SubmitYunsishuAnswerRes resInfo = new SubmitYunsishuAnswerRes();
                        resInfo.data = new SubmitYunsishuAnswer();
                        JSONObject json = new JSONObject(result);
                        resInfo.mStatus = gson.fromJson(json.getString("status"), Status.class);
                        JSONObject data = json.getJSONObject("data");
                        JSONArray data_answer_detail = data.getJSONArray("answer_detail");
                        ArrayList<AnswerDetail> answer_detail = new ArrayList<AnswerDetail>(data_answer_detail.length());
                        for (int i = 0; i < data_answer_detail.length(); i++) {
                            AnswerDetail detail = new AnswerDetail();
                            JSONObject jsonObject = data_answer_detail.getJSONObject(i);
                            if (jsonObject.has("id"))
                                detail.id = jsonObject.getLong("id");
                            if (jsonObject.has("sum_id"))
                                detail.sumId = jsonObject.getLong("sum_id");
                            if (jsonObject.has("uid"))
                                detail.uid = jsonObject.getLong("uid");
                            if (jsonObject.has("question_id"))
                                detail.questionId = jsonObject.getLong("question_id");
                            if (jsonObject.has("topic_id"))
                                detail.topicId = jsonObject.getLong("topic_id");
                            if (jsonObject.has("is_right"))
                                detail.isRight = jsonObject.getInt("is_right");
                            if (jsonObject.has("score"))
                                detail.score = jsonObject.getDouble("score");
                            if (jsonObject.has("tuid"))
                                detail.tuid = jsonObject.getLong("tuid");
                            if (jsonObject.has("comment"))
                                detail.comment = jsonObject.getString("comment");
                            if (jsonObject.has("comment_time"))
                                detail.commentTime = jsonObject.getLong("comment_time");
                            answer_detail.add(detail);
                        }
                        resInfo.data.answer_detail = answer_detail;

                        // Each knowledge entry copies title and knowWell only when they are
                        // present.
                        JSONArray data_knowledgesList = data.getJSONArray("knowledgesList");
                        ArrayList<YunsishuKnowledge> knowledgesList = new ArrayList<YunsishuKnowledge>(data_knowledgesList.length());
                        for (int i = 0; i < data_knowledgesList.length(); i++) {
                            YunsishuKnowledge knowledge = new YunsishuKnowledge();
                            JSONObject jsonObject = data_knowledgesList.getJSONObject(i);
                            if (jsonObject.has("title"))
                                knowledge.title = jsonObject.getString("title");
                            if (jsonObject.has("knowWell"))
                                knowledge.knowWell = jsonObject.getInt("knowWell");
                            knowledgesList.add(knowledge);
                        }
                        resInfo.data.knowledgesList = knowledgesList;
                        subscriber.onNext(resInfo);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkException("response is empty!"));
                    }
                }
                catch (Exception e) {
                	 subscriber.onError(e);
                }
            }
        });

    }

    /**
     * 提交考试直播预约
     * @param course_id 课程id
     * @param lesson_id 课时id
     */
    @Override
    public Observable<SubmitSubscribeExamRes> subscribeExam(final String token, final long course_id, final long lesson_id, final int type) {
        // Submits an exam live subscription with the course and lesson ids as longs plus a type.
        return Observable.create(new Observable.OnSubscribe<SubmitSubscribeExamRes>() {
            @Override
            public void call(Subscriber<? super SubmitSubscribeExamRes> subscriber) {
                try {
                    SubmitSubscribeExamRes resInfo = kjApi.subscribeExam(token, course_id, lesson_id, type);
                    subscriber.onNext(resInfo);
                    subscriber.onCompleted();
                }
                catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 上传微课知识点学习完成状态
     */
    @Override
    public Observable<BaseRes> uploadWeiKeKnowledgeFinishState(final int lessonId, final String token) {
        // Uploads a lesson's finished state. lessonId comes before the token.
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    BaseRes resInfo = kjApi.uploadWeiKeKnowledgeFinishState(lessonId, token);
                    subscriber.onNext(resInfo);
                    subscriber.onCompleted();
                }
                catch (Exception e) {
                	subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Delegates to the seven-argument overload with a null typeId, so both overloads share one
     * request path.
     */
    @Override
    public Observable<GoodsGroupRes> getGoodsGroupData(String token, int groupId, int courseId, Integer lessonId,
            int page, int size) {
        return getGoodsGroupData(token, groupId, courseId, lessonId, null, page, size);
    }

    /**
     * 首页接口
     */
    @Override
    public Observable<IndexRes> getIndex(final int type) {
        // Observable form of the index request through edu24Api, taking a type. getIndex() is the
        // unguarded synchronous form.
        return Observable.create(new Observable.OnSubscribe<IndexRes>() {
            @Override
            public void call(Subscriber<? super IndexRes> subscriber) {
                try {
                    IndexRes resInfo = edu24Api.getIndex(type);
                    subscriber.onNext(resInfo);
                    subscriber.onCompleted();
                }
                catch (Exception e) {
                	 subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Looks up the answer record for task_id and fetches its details; this is the second half of
     * submitPaperHomeworkTogether without the submit. A missing map entry or record emits a single
     * null item.
     */
    @Override
    public Observable<PaperQuestionAnswerDetailListRes> getPaperQuestionAnswerDetail(final int task_id, final String token, final int section_code, final int partId, final long... answer) {
        return Observable.create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
            @Override
            public void call(Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                try {
                    // 获取答案详情列表
                    PaperAnswerInfoRes answerInfoRes = kjApi.getPaperAnswerInfo(task_id, token, section_code, partId);
                    // The record is keyed by task_id as a decimal string. Its own id, not task_id,
                    // goes to the detail request with a fixed 0.
                    if (answerInfoRes != null && answerInfoRes.data != null && answerInfoRes.data.list != null && answerInfoRes.data.list.containsKey(String.valueOf(task_id))) {
                        PaperAnswerInfo.AnswerInfo answerInfo = answerInfoRes.data.list.get(String.valueOf(task_id));
                        if (answerInfo != null) {
                            long taskId = answerInfo.id;
                            String answerString = ArrayUtils.joinLongs(",", answer);

                            // 获取答案详情
                            PaperQuestionAnswerDetailListRes listRes = kjApi.getPaperQuestionAnswerDetail(taskId, answerString, token, 0);
                            // 返回到ui层
                            subscriber.onNext(listRes);
                            subscriber.onCompleted();
                            return;
                        }
                    }

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The two-argument getPhaseDetail returns CheckPointDetailRes; it is a separate request from
     * the four-argument overload returning PhaseDetailRes.
     */
    @Override
    public Observable<CheckPointDetailRes> getPhaseDetail(final String token, final int phaseId) {
        return Observable.create(new Observable.OnSubscribe<CheckPointDetailRes>() {
            @Override
            public void call(Subscriber<? super CheckPointDetailRes> subscriber) {
                try {
                    CheckPointDetailRes phaseDetailRes = kjApi.getPhaseDetail(token, phaseId);
                    subscriber.onNext(phaseDetailRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Ten-argument submitEvaluate overload. All values go to kjApi in declared order.
     */
    @Override
    public Observable<SubmitEvaluateRes> submitEvaluate(final int task_id, final int task_type, final int answer, final int index,
                                                        final long uid, final String content, final int tag, final String token,
                                                        final String ansers, final int pageIndex) {
        return Observable.create(new Observable.OnSubscribe<SubmitEvaluateRes>() {
            @Override
            public void call(Subscriber<? super SubmitEvaluateRes> subscriber) {
                try {
                    SubmitEvaluateRes qualityEvaluateRes = kjApi.submitEvaluate(task_id, task_type, answer, index,
                            uid, content, tag, token, ansers, pageIndex);
                    subscriber.onNext(qualityEvaluateRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Overload of submitHomework that adds taskType and takes taskId as an int. The replies are
     * serialized with Gson the same way.
     */
    @Override
    public Observable<SubmitAnswerRes> submitHomework(final String token, final int taskId, final long taskType, final long groupId, final long courseId, final long lessonId, final long sectionId, final List<HomeworkAnswer> user_homework_reply) {
        return Observable.create(new Observable.OnSubscribe<SubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitAnswerRes> subscriber) {
                try {
                    SubmitAnswerRes resInfo = kjApi.submitHomework(token, taskId, taskType, groupId, courseId, lessonId, sectionId, new Gson().toJson(user_homework_reply));
                    subscriber.onNext(resInfo);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Reports TokenExpiredException through onError and returns true when the status code is
     * 40042; callers must then return without emitting. A null response or null status returns
     * false and leaves handling to the caller.
     */
    private boolean checkTokenExpired(BaseRes resInfo, Subscriber subscriber) {
        if(resInfo != null && resInfo.mStatus != null) {
            if (resInfo.mStatus.code == 40042) {
                subscriber.onError(new TokenExpiredException());
                return true;
            }
        }
        return false;
    }

    /**
     * Seven-argument goods group request. lessonId and typeId are boxed, so either can be null.
     */
    @Override
    public Observable<GoodsGroupRes> getGoodsGroupData(final String token, final int groupId, final int courseId,
            final Integer lessonId, final Integer typeId, final int page, final int size) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRes> subscriber) {
                try {
                    GoodsGroupRes resInfo = kjApi.getGoodsGroupData(token, groupId, courseId, lessonId, typeId, page, size);
                    subscriber.onNext(resInfo);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Creates a new ServerHQWXApiImpl over httpClient on every subscription. Its call takes examId
     * first and passport second, the reverse of this method.
     */
    @Override
    public Observable<FreeOnLiveCourseResponse> getFreeLiveClassRes(final String passport, final String examId) {
        return Observable.create(new Observable.OnSubscribe<FreeOnLiveCourseResponse>() {
            @Override
            public void call(Subscriber<? super FreeOnLiveCourseResponse> subscriber) {
                try {
                    subscriber.onNext(new ServerHQWXApiImpl(httpClient).getFreeLiveClassRes(examId, passport));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public String getUrl(String path) {
        return null;
    }
}
