package com.velrono.data.server.impl;
import android.util.Log;

import com.velrono.data.DataApiFactory;
import com.velrono.data.db.entity.DBUserGoodsCategory;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.PaperContent;
import com.velrono.data.server.entity.StudyGoodsCategoryDataBean;
import com.velrono.data.server.exception.NetworkException;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.response.CheckPointPhaseUnitListRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.PaperContentRes;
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
import com.velrono.data.server.response.QuestionCollectResultRes;
import com.velrono.data.server.response.QuestionDetailRes;
import com.velrono.data.server.response.QuestionListRes;
import com.velrono.data.server.response.ReceiptDetailBeanRes;
import com.velrono.data.server.response.RecentLiveListRes;
import com.velrono.data.server.response.RecentTaskRes;
import com.velrono.data.server.response.RecordSynPlayLogListRes;
import com.velrono.data.server.response.SearchHotKeywordRes;
import com.velrono.data.server.response.ServiceQQListRes;
import com.velrono.data.server.response.ShareInfoRes;
import com.velrono.data.server.response.ShareKeyRes;
import com.velrono.data.server.response.SpecialGoodsListRes;
import com.velrono.data.server.response.StageDataBeanRes;
import com.velrono.data.server.response.StudyGoodsCategoryListRes;
import com.velrono.data.server.response.StudyPlanRes;
import com.velrono.data.server.response.StudyReportBeanRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.velrono.data.server.response.TodayTotalTaskRes;
import com.velrono.data.server.response.TrivalRes;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.velrono.data.server.rx.BaseOnSubscribe;
import com.lorlanex.android.platform.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * Server API implementation that wraps backend requests as observables and stores some
 * results locally.
 */
public class ServerApiOkClientImpl extends AbsBaseApi implements IServerApi {

    private IZaltenexIo98809Api edu24Api;
    private IKjApi kjApi;


    /**
     * Collects every question id from the paper's groups, fetches those questions in one batch
     * request, caches each one locally under userId and emits the list with the paper's type,
     * answer time and video copied onto it. It emits null and completes, rather than failing, when
     * the paper, its data or its question list is missing, and also when no group carries any
     * question ids.
     */
    @Override
    public Observable<HomeworkListRes> getPaperQuestionListByPaperId(final int paperId, final String token, final long userId) {
        return Observable.create(new Observable.OnSubscribe<HomeworkListRes>() {
            @Override
            public void call(Subscriber<? super HomeworkListRes> subscriber) {
                try {
                    PaperContentRes paperContentRes = kjApi.getPaperContent(paperId, token);
                    // A missing paper or an empty question list counts as "nothing to show", not
                    // an error. Subscribers must handle a null item followed by onCompleted.
                    if (paperContentRes == null || paperContentRes.data == null || paperContentRes.data.question_list == null) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }
                    ArrayList<Long> questionIds = new ArrayList<>();
                    // The ids are gathered in group order, and groups with a null or empty id list
                    // are skipped. For groups [10, 11] and [12], the list is [10, 11, 12].
                    List<PaperContent.QuestionList.QuestionGroup> group_list = paperContentRes.data.question_list.group_list;

                    if (group_list != null) {
                        for (int i = 0; i < group_list.size(); i++) {
                            PaperContent.QuestionList.QuestionGroup questionGroup = group_list.get(i);
                            if (questionGroup.question_id_list != null && questionGroup.question_id_list.size() > 0) {
                                questionIds.addAll(questionGroup.question_id_list);
                            }
                        }
                    }
                    // When no ids are gathered, the batch request is never sent. It would get an
                    // empty id string.
                    if (questionIds.size() > 0) {
                        // The ids are comma-joined for the request, so [10, 11, 12] becomes
                        // "10,11,12".
                        String s = ArrayUtils.join(",", questionIds);
                        HomeworkListRes homeworkListRes = kjApi.getHomeworkListByIds(token, s);
                        // The gathered id list is attached to the result, which keeps the order
                        // the paper gave even if the batch response orders its questions
                        // differently.
                        homeworkListRes.ids = questionIds;
                        // paper_info is read without a null check, so a paper that has a question
                        // list but no paper_info ends in onError through the catch below.
                        homeworkListRes.paperType = paperContentRes.data.paper_info.type;
                        homeworkListRes.answerTime = paperContentRes.data.paper_info.answer_time;
                        homeworkListRes.paperVideo = paperContentRes.data.paper_info.video;
                        // 保存题目数据到数据库
                        for (Homework homework : homeworkListRes.data) {
                            DataApiFactory.getInstance().getDBApi().insertOrReplaceHomework(homework, userId, 0L);
                        }
                        // onNext is reached only after every insert succeeds. If any insert
                        // throws, the subscriber gets onError and no result.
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
     * This call is synchronous, unlike its neighbours. Any failure is logged and turned into a
     * null return, so callers cannot tell a failed request from a null response.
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
     * Wraps the request in BaseOnSubscribe. Errors are forwarded, so subscribers must handle
     * onError.
     */
    @Override
    public Observable<QuestionDetailRes> getQuestionDetail(final long questionId) {
        return Observable.create(new BaseOnSubscribe<QuestionDetailRes>() {
            @Override
            public void subscribeActual(Subscriber<? super QuestionDetailRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getQuestionDetail(questionId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // An HTTP error status is rewrapped as NetworkException, carrying the status
                    // code and message, so callers can branch on the code. Any other exception
                    // passes through as it is.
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
     * Failures are swallowed or forwarded depending on the flag value.
     */
    @Override
    public Observable<QuestionListRes> getQuestionList(final String token, final int flag, final int fixedFlag, final int pageSize, final int goodsId) {
        return Observable.create(new BaseOnSubscribe<QuestionListRes>() {
            @Override
            public void subscribeActual(Subscriber<? super QuestionListRes> subscriber) {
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

    @Override
    public Observable<PrivateSchoolInfoRes> getSecondCategory(final String str) {
        return Observable.create(new Observable.OnSubscribe<PrivateSchoolInfoRes>() {
            @Override
            public void call(Subscriber<? super PrivateSchoolInfoRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getSecondCategory(str));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ServiceQQListRes> getServiceQQList(final int str) {
        return Observable.create(new Observable.OnSubscribe<ServiceQQListRes>() {
            @Override
            public void call(Subscriber<? super ServiceQQListRes> subscriber) {
                try {
                    subscriber.onNext(kjApi.getServiceQQList(str));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Only token is sent to the backend; the str argument is never passed on.
     */
    @Override
    public Observable<ShareInfoRes> getShareInfo(final String token, final String str) {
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
     * Fetches the user's category list for one goods item, stores a row per category for userId,
     * then emits the unmodified response. userId is used only for the local rows and is not sent
     * with the request.
     */
    @Override
    public Observable<StudyGoodsCategoryListRes> getStudyGoodsCategoryList(final int goodsId, final String str, final long userId, final long startTime, final int type) {
        return Observable.create(new Observable.OnSubscribe<StudyGoodsCategoryListRes>() {
            @Override
            public void call(Subscriber<? super StudyGoodsCategoryListRes> subscriber) {
                try {
                    StudyGoodsCategoryListRes studyGoodsCategoryListRes = kjApi.getStudyGoodsCategoryList(goodsId, str, startTime, type);
                    // 保存到数据库
                    if (studyGoodsCategoryListRes != null && studyGoodsCategoryListRes.data != null
                            && studyGoodsCategoryListRes.data.categoryIds != null && studyGoodsCategoryListRes.data.categoryIds.size() > 0) {
                        List<DBUserGoodsCategory> categoryIdList = new ArrayList<>();
                        List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean> studyGoodsCategoryBeans = studyGoodsCategoryListRes.data.categoryIds;
                        for (StudyGoodsCategoryDataBean.StudyGoodsCategoryBean categoryBean : studyGoodsCategoryBeans) {
                            DBUserGoodsCategory dbUserGoodsCategory = new DBUserGoodsCategory();
                            // goodsId comes from the method argument, not from the response, so
                            // every row is tied to the goods item that was requested.
                            dbUserGoodsCategory.setGoodsId(goodsId);
                            dbUserGoodsCategory.setCategoryId(categoryBean.categoryId);
                            dbUserGoodsCategory.setFirstCategory(categoryBean.firstCategory);
                            dbUserGoodsCategory.setSecondCategory(categoryBean.secondCategory);
                            dbUserGoodsCategory.setCategoryId(categoryBean.categoryId);
                            // productIds is stored as one comma-separated string. A category with
                            // null or no product ids leaves the field unset, so it is never an
                            // empty string.
                            if (categoryBean.productIds != null && categoryBean.productIds.size() > 0) {
                                StringBuffer productIds = new StringBuffer();
                                for (Integer i : categoryBean.productIds) {
                                    productIds.append(i).append(",");
                                }
                                // Drops the trailing comma from the joined ids. For [3, 7] the
                                // buffer "3,7," becomes "3,7". This is only safe because the list
                                // is known to be non-empty here.
                                productIds.deleteCharAt(productIds.length() - 1);
                                dbUserGoodsCategory.setProductIds(productIds.toString());
                            }
                            dbUserGoodsCategory.setLearningTime(categoryBean.learningTime);
                            dbUserGoodsCategory.setUserId(userId);
                            categoryIdList.add(dbUserGoodsCategory);
                        }
                        // saveUserGoodsCategoryList receives userId together with the rows, and it
                        // is called only when at least one row was built.
                        if (!categoryIdList.isEmpty()) {
                            DataApiFactory.getInstance().getDBApi().saveUserGoodsCategoryList(categoryIdList, userId);
                        }
                    }
                    // The response is emitted only after the local save has finished. If the save
                    // throws, the subscriber gets onError instead of the data.
                    subscriber.onNext(studyGoodsCategoryListRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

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
     * This call is synchronous and goes through edu24Api rather than kjApi. It has no try/catch,
     * so any exception reaches the caller directly.
     */
    @Override
    public TrivalRes getTrival(int e, int name, int title) {
        return edu24Api.getTrival(e, name, title);
    }

    @Override
    public Observable<TutorFeedbackRes> getTutorFeedback(final String token, final int goodsId, final long id, final String str) {
        return Observable.create(new Observable.OnSubscribe<TutorFeedbackRes>() {
            @Override
            public void call(Subscriber<? super TutorFeedbackRes> subscriber) {
                try {
                    // An id of 0 is sent as null. Callers pass 0 to mean "no id", and the backend
                    // then receives no value instead of 0.
                    subscriber.onNext(kjApi.getTutorFeedback(token, goodsId, id == 0L ? null : Long.valueOf(id), str));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

}
