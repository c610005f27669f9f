package com.velrono.data.server.impl;

import com.velrono.data.models.UserTotalExpiredGoodsModel;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.response.CSProPaperSubmitResultRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.exception.TokenExpiredException;
import com.velrono.data.server.response.AgreementSignRes;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.server.response.CSWeiKeChapterListRes;
import com.velrono.data.server.response.CourseRes;
import com.velrono.data.server.response.GetVideoLogRes;
import com.velrono.data.server.response.GoodsUserBuyListRes;
import com.velrono.data.server.response.LastUserGoodsVideoLogRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.velrono.data.server.response.SaveVideoLogRes;
import com.velrono.data.server.response.SearchGoodsCategoryRes;
import com.velrono.data.server.response.SubmitEvaluateRes;
import com.velrono.data.server.response.SubscribeExamInfoRes;
import com.velrono.data.server.response.UdbTokenRes;
import com.velrono.data.server.response.UserAddressDetailListRes;
import com.velrono.data.server.response.UserAnnounceRes;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.velrono.data.server.response.UserFeatureRes;
import com.velrono.data.server.response.UserInfoRes;
import com.velrono.data.server.response.UserIntentionRes;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.velrono.data.server.response.UserSignStatusRes;
import com.velrono.data.server.response.VideoTagRes;
import com.google.gson.Gson;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.ArrayUtils;
import com.yy.android.educommon.log.YLog;
import java.util.List;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;

/**
 * Adapts the blocking calls on kjApi to RxJava 1 Observables. Each method uses Observable.create,
 * so nothing runs until subscription, and every new subscription repeats the network call. Each
 * call ends with exactly one terminal event: a normal result ends with onNext then onCompleted,
 * and a thrown exception ends with onError.
 */
public class ServerApiOkClientImpl extends AbsBaseApi implements IServerApi {

    /**
     * Every method calls this on the subscribing thread, so the caller chooses the thread through
     * subscribeOn.
     */
    private IKjApi kjApi;

    /**
     * The result goes through checkTokenExpired before it is emitted.
     */
    @Override
    public Observable<UdbTokenRes> getUdbToken(final String token) {
        return Observable.create(new Observable.OnSubscribe<UdbTokenRes>() {
            @Override
            public void call(Subscriber<? super UdbTokenRes> subscriber) {
                try {
                    UdbTokenRes udbTokenRes = kjApi.getUdbToken(token);
                    // onNext and onCompleted are sent only when checkTokenExpired returns false.
                    // When it returns true, this method emits nothing itself.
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
     * Delegates to kjApi.getCourse; the name of the kjApi call differs from this method name.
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
     * Paging values go to the server unchanged. No range check is done here.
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
     * Paging values are passed through unchanged in the same order as getUserCouponList.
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
     * Builds one model from two requests made one after the other. The subscriber gets the
     * combined model only if both requests succeed; otherwise it gets the first failure.
     */
    @Override
    public Observable<UserTotalExpiredGoodsModel> getUserTotalAndExpiredGoodsModel(final int type, final int status, final String token, final int page, final int number_per_page) {
        return Observable.create(new Observable.OnSubscribe<UserTotalExpiredGoodsModel>() {
            @Override
            public void call(Subscriber<? super UserTotalExpiredGoodsModel> subscriber) {
                // The model is filled in place by both requests, so it is emitted only after the
                // second one has finished.
                UserTotalExpiredGoodsModel model = new UserTotalExpiredGoodsModel();
                // Holds the first failure from either request. While it is null, the flow goes on
                // to the next step.
                Exception exception = null;

                //获取所有商品
                try {
                    // The last two arguments are fixed here and differ from those of the second
                    // request. The page and number_per_page parameters are not passed to either
                    // request.
                    GoodsUserBuyListRes res = kjApi.getGoodsUserBuyList(type, status, token, 0, 1);

                    // If res is null, res.isSuccessful() throws a NullPointerException. The catch
                    // below records it like any other failure.
                    if (res.isSuccessful()) {
                        model.handleBuyerGoodsItems(res.data);
                    } else if (res.mStatus.code == 40042) {
                        //token过期
                        exception = new TokenExpiredException();
                    } else {
                        // Any other non-success status becomes an HqException that carries the
                        // server message.
                        exception = new HqException(res.getMessage());
                    }
                } catch (Exception error) {
                    // The failure is logged here and then passed on to the subscriber through
                    // exception. It is not swallowed.
                    YLog.error(this, "学习中心接口getGoodsUserBuyList获取失败", error);
                    exception = error;
                }


                // The second request runs only when the first produced no exception, so a failed
                // first request makes exactly one network call.
                if (exception == null) {
                    //获取过期商品
                    try {
                        // Same endpoint and arguments as the first request except the last one,
                        // which is 5 instead of 1. The result goes to handleGoodsItems instead of
                        // handleBuyerGoodsItems.
                        GoodsUserBuyListRes res = kjApi.getGoodsUserBuyList(type, status, token, 0, 5);

                        // Non-success handling matches the first request, including the mapping of
                        // 40042 to TokenExpiredException.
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

                // Only one terminal event is sent. The model is emitted only when both steps left
                // exception null, so the subscriber never gets a partly filled model.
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
     * The argument order differs from this method's parameters: kjApi.getVideoLog takes the video
     * id first, then the token.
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
     * Unlike getVideoLog, kjApi.getWeiKeChapterInfoById takes the token first, then the id.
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
     * Unlike the other methods, this Observable is resubscribed once after an error. That repeats
     * the whole OnSubscribe, so kjApi.saveTask can run twice for one subscription.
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
     * Passes all twelve playback fields to kjApi.saveVideoLog in the same order they are declared
     * here. Keep this order if the signature changes.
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
     * The identity fields are passed through to kjApi unchanged and in declaration order. No
     * checks are done here.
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
     * Submits the answers, then uses the returned answer id to fetch per-question details, all
     * inside one subscription. The two steps run in order because the second needs the id from the
     * first.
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
                    // The argument after answer is fixed at 0. The method's own is_copy value is
                    // used only for the detail fetch below.
                    CSProPaperSubmitResultRes resultRes = kjApi.submitCSProConsolidationHomework(
                            token, id, type, is_fans, uinfo_id, score, answer, 0, pointid);
                    // If there is no result or no data, the Observable emits null and then
                    // completes, so subscribers must handle a null item.
                    if (resultRes != null && resultRes.data != null) {
                        // userAnswerId is parsed from the response data. If the value cannot be
                        // parsed, the exception goes to the catch and ends in onError.
                        long userAnswerId = Long.valueOf(resultRes.data.userAnswerId);
                        // The varargs ids are joined into one comma-separated string. For example,
                        // ids 3 and 7 become "3,7".
                        String questionIds = ArrayUtils.join(",", ids);
                        // If this fetch returns null, the assignment below throws a
                        // NullPointerException, which ends in onError.
                        PaperQuestionAnswerDetailListRes res = kjApi.getPaperQuestionAnswerDetail(
                                userAnswerId, questionIds, token, is_copy);
                        // The parsed answer id is copied onto the detail result so that
                        // subscribers get it together with the details.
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
     * Serializes the answer list to JSON and submits it in a single request. The server response
     * is passed on unchanged.
     */
    @Override
    @Deprecated
    public Observable<CSProSubmitAnswerRes> submitCSProHomework(
            final String token, final int id, final long topic, final long uinfo_id,
            final long goods_kind, final int kemu, final List<HomeworkAnswer> homeworkAnswers,
            final int is_copy, final long pointid) {
        // Same outline as submitCSProConsolidationHomework, but it calls the paper submit
        // endpoint.
        return Observable.create(new Observable.OnSubscribe<CSProSubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super CSProSubmitAnswerRes> subscriber) {
                // Serialization runs before the try block, so an exception from Gson does not go
                // through this method's catch. Gson turns a null list into the JSON literal null.
                String answer = new Gson().toJson(homeworkAnswers);
                try {
                    // The answers are sent as one JSON string, not as separate fields.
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
     * Same two-step flow as submitCSProConsolidationHomework, but it uses the paper submit
     * endpoint.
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
                    // The argument after answer is fixed at 0 here as well. is_copy is passed only
                    // to the detail fetch.
                    CSProPaperSubmitResultRes resultRes = kjApi.submitCSProPaperHomework(
                            token, id, type, is_fans, uinfo_id, score, answer, 0, pointid);
                    // A missing result or missing data gives a null item followed by completion,
                    // not an error.
                    if (resultRes != null && resultRes.data != null) {
                        // A parse failure of userAnswerId ends in onError through the catch below.
                        long userAnswerId = Long.valueOf(resultRes.data.userAnswerId);
                        // For example, ids 12 and 15 become "12,15" for the detail query.
                        String questionIds = ArrayUtils.join(",", ids);
                        PaperQuestionAnswerDetailListRes res = kjApi.getPaperQuestionAnswerDetail(
                                userAnswerId, questionIds, token, is_copy);
                        // The parsed id is attached to the detail result, as in the consolidation
                        // variant.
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
     * anonymous, picture and token are not final, but they are only read, so the inner class can
     * still capture them as effectively final.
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

}
