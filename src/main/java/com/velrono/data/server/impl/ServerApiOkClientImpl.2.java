package com.velrono.data.server.impl;
import android.util.Log;

import com.velrono.data.DataApiFactory;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.models.ExamServiceModel;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.GoodsBuyerCountRes;
import com.velrono.data.server.exception.TokenExpiredException;
import com.velrono.data.server.order.entity.SignServicesEntranceInfoRes;
import com.velrono.data.server.response.AgreementListRes;
import com.velrono.data.server.response.AlreadySignUpCategoryRes;
import com.velrono.data.server.response.AvailableCouponListRes;
import com.velrono.data.server.response.CSChapterKnowledgeListDownloadListRes;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.velrono.data.server.response.CSWeiKeTaskInfoRes;
import com.velrono.data.server.response.CartGroupInfoRes;
import com.velrono.data.server.response.CartGroupPriceRes;
import com.velrono.data.server.response.CategoryRes;
import com.velrono.data.server.response.CheckPointLessonWeiKeTaskRes;
import com.velrono.data.server.response.CloudStudyReportBeanListRes;
import com.velrono.data.server.response.CourseFrgRecentTaskRes;
import com.velrono.data.server.response.CourseGroupRes;
import com.velrono.data.server.response.CourseQrCodeRes;
import com.velrono.data.server.response.CourseRes;
import com.velrono.data.server.response.CourseServiceBeanRes;
import com.velrono.data.server.response.DateCalendarPrivateTaskRes;
import com.velrono.data.server.response.DayTotalTasksRes;
import com.velrono.data.server.response.DiscoverCourseRes;
import com.velrono.data.server.response.EBookListRes;
import com.velrono.data.server.response.EvaluateListRes;
import com.velrono.data.server.response.ExamSubscriptionInfoRes;
import com.velrono.data.server.response.ExamTimeRes;
import com.velrono.data.server.response.GiftCouponBeanRes;
import com.velrono.data.server.response.GoodsDetailRes;
import com.velrono.data.server.response.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.response.NewBannerRes;
import com.lorlanex.android.platform.server.entity.Status;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Adapts the blocking kjApi, edu24Api and article-API calls to rx Observables; each Observable
 * performs its network call only when subscribed, on whatever scheduler the subscriber supplies,
 * and emits either one response then onCompleted, or onError.
 */
public class ServerApiOkClientImpl extends AbsBaseApi implements IServerApi {

    private IZaltenexIo98809Api edu24Api;
    private IKjApi kjApi;
    private IServerArticleApi articleApi;

    @Override
    public Observable<CSWeiKePartTaskListRes> getCSWeiKePartTaskListByPartId(String token, int partId) {
        // Any exception from the call, network or parsing, becomes onError; a null response is
        // passed to onNext as it stands, so subscribers must handle a null item.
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
     * Blocking variant of getChapterKnowledgeDownloadList: it runs on the caller's thread, and any
     * exception is printed and turned into a null return, so callers must null-check.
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
     * price is sent as a double, so it carries binary floating-point rounding; cartGroupId is a
     * String here but a long in getCartGroupTotalPrice.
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
     * The only plain pass-through method that checks for an expired token before emitting; the
     * others forward the response whatever its status.
     */
    @Override
    public Observable<CourseRes> getCourse(String token) {
        return Observable.create(new Observable.OnSubscribe<CourseRes>() {
            @Override
            public void call(Subscriber<? super CourseRes> subscriber) {
                try {
                    CourseRes res = kjApi.getCourse(token);
                    // When checkTokenExpired reports an expired token it has already signalled the
                    // subscriber, so returning here avoids emitting the response or completing a
                    // second time.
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
     * Blocking call that returns null on any exception without logging it, so a failure cannot be
     * told apart from a null response.
     */
    @Override
    public GoodsGroupMultiSpecificationBeanRes getCourseChildGoods(int catId, String token, boolean isNewApi, int goodsId) {
        try {
            GoodsGroupMultiSpecificationBeanRes res = kjApi.getGoodsMultiSpecificationInfo(catId, token, isNewApi, goodsId);
            return res;
        } catch (Exception e) {
            return null;
        }
    }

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
                    // A failed fetch is not surfaced as onError: it is logged and replaced by an
                    // empty EBookListRes, which the flatMap below turns into an empty stream. The
                    // cached books are therefore never overwritten when the request throws.
                    Log.e("ServerApi", "", e);
                    subscriber.onNext(new EBookListRes());
                    subscriber.onCompleted();
                }

            }
        })
                .flatMap(new Func1<EBookListRes, Observable<List<DBEBook>>>() {
                    @Override
                    public Observable<List<DBEBook>> call(EBookListRes res) {
                        // Every path that finds nothing usable returns Observable.empty(), so a
                        // subscriber sees onCompleted with no item rather than an error; callers
                        // must treat "no emission" as "no books".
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
                                    if (eBookList.resources != null && eBookList.resources.size() > 0) {
                                        for (EBookListRes.EBookResource eBook : eBookList.resources) {
                                            // Each resource becomes one DBEBook row carrying both
                                            // its own fields and its group's fields, so a group
                                            // with 3 resources produces 3 rows repeating the same
                                            // product name, category and time window.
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
                                            // Rows are stamped with the caller's userId, which is
                                            // the same key passed to saveEBooks, so stored books
                                            // are partitioned per user.
                                            data.setUserId(userId);
                                            ebookList.add(data);
                                        }
                                    }
                                }
                            }
                            // Saving happens only when at least one book was built; an empty
                            // result leaves whatever is already stored for this user untouched.
                            if (ebookList.isEmpty()) {
                                return Observable.empty();
                            } else {
                                // The database write runs synchronously inside the flatMap, on the
                                // same thread as the network call, and before the list is emitted,
                                // so subscribers see data that is already persisted.
                                DataApiFactory.getInstance().getDBApi().saveEBooks(ebookList, userId);
                                return Observable.just(ebookList);
                            }
                        }
                    }
                });
    }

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

    @Override
    public Observable<ExamServiceModel> getExamServiceModel(
    		final int catId, final int goodsType, final long goodsId, final int expire, final String token) {
    	return Observable.create(new Observable.OnSubscribe<ExamServiceModel>() {
		    @Override
		    public void call(Subscriber<? super ExamServiceModel> subscriber) {
			    // Builds one ExamServiceModel from up to three calls made in sequence; the first
			    // failure recorded in exception skips every later step and is delivered as onError
			    // instead of the model.
			    ExamServiceModel examServiceModel = new ExamServiceModel();
			    Exception exception = null;
			    // course service info
			    try {
				    CourseServiceBeanRes res = kjApi.getCourseServiceBean(catId, goodsType, goodsId, expire, token);

				    if (res != null) {
					    // res.mStatus is dereferenced without a null check; if it is null, the
					    // resulting NullPointerException is caught below and becomes the stream's
					    // error.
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
					    // Uses a different API object from DataApiFactory and executes the request
					    // synchronously on the subscribing thread.
					    SignServicesEntranceInfoRes res = DataApiFactory.getInstance().getOtherjApi()
							    .getSignServicesEntranceInfo(token, catId, goodsId)
							    .execute()
							    .a();
					    if (res != null && res.isSuccessful()) {
						    SignServicesEntranceInfoRes.SignServicesEntranceInfo data = res.getData();
						    if (data != null) {
							    examServiceModel.handleSignServicesEntrance(data);
						    }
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
					    // Requests agreements with fixed arguments 0 and 1000 and the category id
					    // in the goods-id position, matching the parameter order of
					    // getGoodsAgreementList below.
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

			    // Exactly one terminal event is sent: the model plus onCompleted when no step
			    // failed, otherwise only onError.
			    if (exception == null) {
				    subscriber.onNext(examServiceModel);
				    subscriber.onCompleted();
			    } else {
				    subscriber.onError(exception);
			    }
		    }
	    });
    }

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

    @Override
    public Observable<ExamTimeRes> getExamTime(final int examId) {
        return Observable.create(new Observable.OnSubscribe<ExamTimeRes>() {
            @Override
            public void call(Subscriber<? super ExamTimeRes> subscriber) {
                try {
                    // Unlike the other methods, this one goes through edu24Api rather than kjApi.
                    ExamTimeRes res = edu24Api.getExamTime(examId);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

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
     * The fourth argument, named secToken, is an int and is forwarded positionally;
     * getExamServiceModel calls the same endpoint with 0 and 1000 in the last two positions.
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
     * Blocking call; every exception is swallowed and reported only as a null return.
     */
    @Override
    public GoodsAreaRes getGoodsAreaList(int catId, boolean isNewApi, int goodsId) {
        try {
            GoodsAreaRes res = kjApi.getGoodsAreaList(catId, isNewApi, goodsId);
            return res;
        } catch (Exception e) {
            return null;
        }
    }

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
     * Blocking call that maps any exception to null; despite the method name, it delegates to
     * getGoodsEvaluateList.
     */
    @Override
    public GoodsEvaluateListRes getGoodsCommentList(int goodsId, int pageNum, int pageLength) {

        try {
            GoodsEvaluateListRes res = kjApi.getGoodsEvaluateList(goodsId, pageNum, pageLength);
            return res;
        } catch (Exception e) {
            return null;
        }
    }

}
