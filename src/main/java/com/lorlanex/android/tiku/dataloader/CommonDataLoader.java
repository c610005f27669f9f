package com.lorlanex.android.tiku.dataloader;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.AnswerReportDetail;
import com.lorlanex.android.tiku.model.AnswerTrendDetail;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.model.CourseActivity;
import com.lorlanex.android.tiku.model.CommentCount;
import com.lorlanex.android.tiku.model.CourseComent;
import com.lorlanex.android.tiku.model.CourseDetail;
import com.lorlanex.android.tiku.model.GoodDetails;
import com.lorlanex.android.tiku.model.GoodsComment;
import com.lorlanex.android.tiku.model.HQCourse;
import com.lorlanex.android.tiku.model.HomeLive;
import com.lorlanex.android.tiku.model.IntentCourseCategory;
import com.lorlanex.android.tiku.model.TempCourse;
import com.lorlanex.android.tiku.model.KnowledgePoint;
import com.lorlanex.android.tiku.model.LessonAllListRes;
import com.lorlanex.android.tiku.model.OnLiveClassDetail;
import com.lorlanex.android.tiku.model.OnlineCoureList;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.net.request.GetPaperListRequest;
import com.lorlanex.android.tiku.net.request.GetQboxApiRequest;
import com.lorlanex.android.tiku.model.ChapterExerciseRecord;
import com.lorlanex.android.tiku.model.PaperRecord;
import com.lorlanex.android.tiku.storage.PaperRecordItemStorage;
import com.lorlanex.android.tiku.storage.bean.PaperRecordItem;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;
import com.lorlanex.android.tiku.model.PaperUserAnswerBrief;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.Recommend;
import com.lorlanex.android.tiku.model.RecommendActivityInfo;
import com.lorlanex.android.tiku.model.SplashBanner;
import com.lorlanex.android.tiku.model.TempErrorRecordTotal;
import com.lorlanex.android.tiku.model.TempLesson;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.model.TotalQuestionIds;
import com.lorlanex.android.tiku.model.UdbToken;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.ParallerModel;
import com.lorlanex.android.tiku.net.callback.BaseJsonCallback;
import com.lorlanex.android.tiku.net.callback.BaseJsonUICallback;
import com.lorlanex.android.tiku.net.request.ChangeCommentReadStateRequest;
import com.lorlanex.android.tiku.net.request.GetActivityRecommendRequest;
import com.lorlanex.android.tiku.net.request.GetAnswerReportRequest;
import com.lorlanex.android.tiku.net.request.GetCategoryMaterialeRequest;
import com.lorlanex.android.tiku.net.request.GetHomeLiveRequest;
import com.lorlanex.android.tiku.net.request.GetUdbTokenRequest;
import com.lorlanex.android.tiku.net.request.GetWrongQuestionIdsRequest;
import com.lorlanex.android.tiku.net.request.GetActivityCourseListRequest;
import com.lorlanex.android.tiku.net.request.GetAddCollectRequest;
import com.lorlanex.android.tiku.net.request.GetApplyTanThousandExamRequest;
import com.lorlanex.android.tiku.net.request.GetAllCategoriesRequest;
import com.lorlanex.android.tiku.net.request.GetBannerRequest;
import com.lorlanex.android.tiku.net.request.GetChapterListByKnowledgeIdsRequest;
import com.lorlanex.android.tiku.net.request.GetChapterListRequest;
import com.lorlanex.android.tiku.net.request.GetCollectQuestionListRequest;
import com.lorlanex.android.tiku.net.request.GetCollectQuestionTotalRequest;
import com.lorlanex.android.tiku.net.request.GetCourseCommentRequest;
import com.lorlanex.android.tiku.net.request.GetCourseDetailRequest;
import com.lorlanex.android.tiku.net.request.GetCoursesDetailsForRequest;
import com.lorlanex.android.tiku.net.request.GetDoneErrorQuestionRequest;
import com.lorlanex.android.tiku.net.request.GetErrorQuestionListByChapterRequest;
import com.lorlanex.android.tiku.net.request.GetErrorQuestionListRequest;
import com.lorlanex.android.tiku.net.request.GetErrorRecordTotalRequest;
import com.lorlanex.android.tiku.net.request.GetExcellentCourseDetailRequest;
import com.lorlanex.android.tiku.net.request.GetExcellentCourseOrderRequest;
import com.lorlanex.android.tiku.net.request.GetGoodDetailsRequest;
import com.lorlanex.android.tiku.net.request.GetGoodsCommentRequest;
import com.lorlanex.android.tiku.net.request.GetGoodsCommentsCountRequest;
import com.lorlanex.android.tiku.net.request.GetHomeinfoByHomeworkIdRequest;
import com.lorlanex.android.tiku.net.request.GetHomeworkAnswerDetailRequest;
import com.lorlanex.android.tiku.net.request.GetIsQuestionCollectRequest;
import com.lorlanex.android.tiku.net.request.GetKnowledgeByChapterIdRequest;
import com.lorlanex.android.tiku.net.request.GetKnowledgePointsByQidsRequest;
import com.lorlanex.android.tiku.net.request.GetLessonsDetailsForHotVideoRequest;
import com.lorlanex.android.tiku.net.request.GetLessonsDetailsListForRequest;
import com.lorlanex.android.tiku.net.request.GetMaterialeListRequest;
import com.lorlanex.android.tiku.net.request.GetMyPaperRequest;
import com.lorlanex.android.tiku.net.request.GetOnlineCourseDetailRequest;
import com.lorlanex.android.tiku.net.request.GetOnlineCourseRequest;
import com.lorlanex.android.tiku.net.request.GetPaperUserAnswerRequest;
import com.lorlanex.android.tiku.net.request.GetPapersRequest;
import com.lorlanex.android.tiku.net.request.GetQuestionCommentsCountRequest;
import com.lorlanex.android.tiku.net.request.GetRecordCourseRequest;
import com.lorlanex.android.tiku.net.request.GetRemoveErrorQuestionsRequest;
import com.lorlanex.android.tiku.net.request.GetTanThousandExamRequest;
import com.lorlanex.android.tiku.net.request.GetVideoLenSaveForRequest;
import com.lorlanex.android.tiku.net.request.PostSaveUserCategoryRequest;
import com.lorlanex.android.tiku.net.request.SubmitGoodsCommentRequest;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.ChapterStorage;
import com.lorlanex.android.tiku.storage.KnowledgeStorage;
import com.lorlanex.android.tiku.storage.QuestionCollectStorage;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.bean.QuestionCollect;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公共模块(学习、考试、错题、课程)
 */
public class CommonDataLoader extends BaseDataLoader {

    /**
     * The single shared loader. It is volatile so that a thread which sees a non-null value also
     * sees the fully built object, which the double-checked locking in getInstance depends on.
     */
    private static volatile CommonDataLoader instance;

    /**
     * Double-checked lazy creation: the first null test skips the lock once the loader exists, and
     * the second test, made under the class lock, keeps two threads that both saw null from each
     * building a loader.
     */
    public static CommonDataLoader getInstance() {
        if (instance == null) {
            synchronized (CommonDataLoader.class) {
                if (instance == null) {
                    instance = new CommonDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a loader; the static chapter methods below
     * also go through getInstance to reach fetchKnowledgeByChapter.
     */
    private CommonDataLoader() {
    }

    /**
     * Sends a collect or uncollect request for someId in box bounleId with the given status,
     * signed with the user's passport. The handler receives the answer's raw data, not a parsed
     * model.
     */
    public void addCollect(Context context, IEnvironment environment, String bounleId, String someId, String status, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onRawData(Object o) {
                // The raw data must be a String here, or the cast throws inside the callback
                // before the handler is called.
                String id = (String) o;
                handler.onDataBack(id);
            }

            @Override
            protected Type getDataType() {
                // No Gson type is given because onRawData passes the data through as it is instead
                // of reading it into a model.
                return null;
            }

            @Override
            protected boolean handleRawData() {
                // Paired with the onRawData override above, as in every method of this class that
                // overrides onRawData; those overrides are where the answer data is taken apart or
                // passed on.
                return true;
            }
        };
        HttpUtils.enqueue2(new GetAddCollectRequest(UserHelper.getUserPassport(context), bounleId, someId, status).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Writes one collect flag to local storage only, with no network call. The record key joins
     * the question id and the user id as text, so qId 12 and uId 345 give the key "12345".
     */
    public void addQuestionCollect(long qId, long uId, boolean isCollected) {
        QuestionCollect questionCollect = new QuestionCollect();
        questionCollect.setQId(qId);
        questionCollect.setUId(uId);
        questionCollect.setQId_uId("" + qId + uId);
        questionCollect.setCollected(isCollected);
        QuestionCollectStorage.getInstance().save(questionCollect);
    }

    /**
     * Marks comments of typaId and type as read, using the token passed in rather than the stored
     * passport. The data is read as a plain Object, so the handler gets whatever Gson makes of it.
     */
    public void changeCommentReadState(Context context, IEnvironment environment, final IBaseLoadHandler handler, String typaId, int type, String token){
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler){

            @Override
            protected Type getDataType() {
                return new TypeToken<Object>(){}.getType();
            }
        };
        HttpUtils.enqueue2(new ChangeCommentReadStateRequest(typaId, type, token).buildRequest(environment.getEnvironmentTag()), callback);
    }
    /**
     * A page of the user's collected questions in box bounleId; start and limit travel as strings,
     * and getDataType reads the data as a list of Question.
     */
    public void getAllQuestions(Context context, IEnvironment environment, String bounleId, String start, String limit, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<List<Question>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetCollectQuestionListRequest(UserHelper.getUserPassport(context), bounleId, start, limit).buildRequest(environment.getEnvironmentTag()), callback);

    }

    /**
     * Banners of box boxId for an area, at most limit of them, read as a list of Banner. No
     * passport is sent with this request.
     */
    public void loadBanners(Context context, IEnvironment environment, String boxId, String limit, String area, final IBaseLoadHandler handler) {
        
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected void onSuccess(Object object) {
                // This override only forwards to the base onSuccess, so success handling is the
                // base class's; the same empty override appears in several loaders below.
                super.onSuccess(object);
            }

            @Override
            protected Type getDataType() {
                return new TypeToken<List<Banner>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetBannerRequest(boxId, limit, area).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Collected-question counts per category for the user. The raw data is a JSON object that maps
     * each category id to its count, and onRawData turns it into a list of TempErrorRecordTotal.
     */
    public void loadCollectQuestionTotals(Context context, IEnvironment environment, String indexApi, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected void onRawData(Object obj) {


                List<TempErrorRecordTotal> listRecords = new ArrayList<TempErrorRecordTotal>();

                try {
                    JSONObject jsonobj = (JSONObject) obj;
                    // Keys are visited in whatever order JSONObject.keys() yields them, so the
                    // list follows that order rather than any sort.
                    Iterator<String> it = jsonobj.keys();
                    while (it.hasNext()) {
                        String categoryId = it.next();
                        // The count must be held as an Integer for this cast to work; a value of
                        // any other type throws and moves control to the catch.
                        int total = (int) jsonobj.opt(categoryId);
                        // Categories with no collected questions are dropped, so the data
                        // {"7":3,"9":0} yields a single entry, for category "7" with total 3.
                        if (total > 0) {
                            TempErrorRecordTotal errorRecordTotal = new TempErrorRecordTotal(categoryId, total);
                            listRecords.add(errorRecordTotal);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
                handler.onDataBack(listRecords);
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };

        HttpUtils.enqueue2(new GetCollectQuestionTotalRequest(UserHelper.getUserPassport(context), indexApi).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Chapter tree of book bookId in box boxId for the user, read as a list of Chapter. The mode
     * is set through setMode on the request before buildRequest is called.
     */
    public void loadChapters(String boxId, String bookId, String mode, Context context, IEnvironment environment, final IBaseLoadHandler handler) {
        
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<List<Chapter>>() {
                }.getType();
            }
        };
        GetChapterListRequest request = new GetChapterListRequest(UserHelper.getUserPassport(context), boxId, bookId);
        request.setMode(mode);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);

    }

    /**
     * 批量获取知识点下的章节信息
     *
     * @param knowledgeIds 英文逗号隔开的知识点ID字符串,不可为空
     */
    public void loadKnowledgeByChapterIds(final String knowledgeIds, Context context, IEnvironment environment, final IBaseLoadHandler handler
    ) {
        // Created once per call and filled inside onRawData; this same map object is what the
        // handler receives when any id matches.
        final Map<String, List<Chapter>> chapterMap = new HashMap<>();

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<Chapter>>() {
                }.getType();
            }

            @Override
            protected void onRawData(Object obj) {

                // A null answer, or one that is not a JSON object, gives the handler an empty map
                // at once and skips the lookup below.
                if (obj == null || !(obj instanceof JSONObject)) {
                    handler.onDataBack(new HashMap<String, Chapter>());
                    return;
                }

                // The ids that were sent are split again so each can be looked up as a key:
                // "11,12" looks for arrays under "11" and "12".
                String[] knowledgeIdArray = knowledgeIds.split(",");

                JSONObject jsonObj = (JSONObject) obj;

                for (int i = 0; i < knowledgeIdArray.length; i++) {
                    // An id that the answer lacks, or whose value is not an array, gets no entry
                    // in the map.
                    JSONArray jsonArray = jsonObj.optJSONArray(knowledgeIdArray[i]);

                    if (jsonArray != null) {
                        // Each array is read with the same List of Chapter type that getDataType
                        // returns, using the callback's mGson.
                        List<Chapter> chapterItems = mGson.fromJson(jsonArray.toString(), getDataType());
                        chapterMap.put(knowledgeIdArray[i], chapterItems);
                    }
                }

                // When no id matched, the handler gets a fresh empty map instead of chapterMap.
                if (chapterMap.size() > 0) {
                    handler.onDataBack(chapterMap);
                } else {
                    handler.onDataBack(new HashMap<String, List<Chapter>>());
                }
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };

        HttpUtils.enqueue2(new GetChapterListByKnowledgeIdsRequest(knowledgeIds).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * One page of comments of goods group hqGoodsGroupId, starting at fromIndex for rowCount rows.
     * The data is read as a single CourseComent object, not a list, and no passport is sent.
     */
    public void loadCourseComments(Context context, IEnvironment environment, final IBaseLoadHandler handler, int hqGoodsGroupId, int fromIndex, int rowCount) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<CourseComent>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetCourseCommentRequest(hqGoodsGroupId, fromIndex, rowCount).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * The passport is read once, before the callback is built, and sent with courseId; the data is
     * read as one CourseDetail.
     */
    public void loadCourseDetail(Context context, IEnvironment environment, String courseId, final IBaseLoadHandler handler) {

        String passport = UserHelper.getUserPassport(context);
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onSuccess(Object object) {
                super.onSuccess(object);
            }

            @Override
            protected Type getDataType() {
                return new TypeToken<CourseDetail>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetCoursesDetailsForRequest(passport, courseId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Detail of goods goodsId, read as one Recommend. The request carries no user passport.
     */
    public void loadExcellentCourseDetail(Context context, IEnvironment environment, final IBaseLoadHandler handler, String goodsId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<Recommend>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetExcellentCourseDetailRequest(goodsId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Sends the order request for orderId with the user's passport and hands the handler only the
     * buyOrderId found in the answer.
     */
    public void loadExcellentCourseOrder(String orderId, Context context, IEnvironment environment, final IBaseLoadHandler handler){
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler){
            @Override
            protected void onRawData(Object object) {
                String orderNo;
                String buyId;
                try {
                    // With no JSON object in the answer, the method returns here and the handler
                    // receives no call at all.
                    if(object == null || !(object instanceof JSONObject)){
                        return;
                    }
                    JSONObject orderObj = (JSONObject) object;
                    // optString does not throw on a missing key; it returns an empty string, so
                    // the handler can receive an empty id.
                    buyId = orderObj.optString("buyOrderId");
                    orderNo = orderObj.optString("buyOrderCode");
                    handler.onDataBack(buyId);
                }catch (Exception e){
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected boolean handleRawData(){
                return true;
            }
        };
        HttpUtils.enqueue2(new GetExcellentCourseOrderRequest(UserHelper.getUserPassport(context), orderId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Detail of a live class chosen by goodsId, livingId and type, read as one OnLiveClassDetail.
     * No passport is sent.
     */
    public void loadOnlineCourseDetail(Context context, IEnvironment environment, final IBaseLoadHandler handler, String goodsId, long livingId, int type) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<OnLiveClassDetail>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetOnlineCourseDetailRequest(goodsId, livingId, type).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Online courses of box bounleId, read as a list of OnlineCoureList.
     */
    public void loadOnlineCourses(Context context, IEnvironment environment, final IBaseLoadHandler handler, String bounleId) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<OnlineCoureList>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetOnlineCourseRequest(bounleId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Wrong-question ids of the user for box bounleId and course courseId in a mode, read as
     * TotalQuestionIds, the model that the other wrong-question id loaders in this class also use.
     */
    public void loadErrorQuestionIds(Context context, IEnvironment environment, String bounleId, String courseId, String mode, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetErrorQuestionListRequest(UserHelper.getUserPassport(context), bounleId, courseId, mode).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Like loadErrorQuestionIds but filtered further by techId, chapterId, knowledgeId and type;
     * the result is also read as TotalQuestionIds.
     */
    public void loadErrorQuestionIdsByChapter(Context context, IEnvironment environment, String bounleId, String techId, String mode,
                                              String chapterId, String knowledgeId,
                                              String type, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }


        };
        HttpUtils.enqueue2(new GetErrorQuestionListByChapterRequest(UserHelper.getUserPassport(context), bounleId, techId, mode,
                chapterId, knowledgeId, type).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Wrong-question counts per book. Unlike loadCollectQuestionTotals, each key maps to an object
     * whose "total" field holds the count.
     */
    public void loadErrorRecordTotals(Context context, IEnvironment environment, String indexApi, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected void onRawData(Object obj) {


                List<TempErrorRecordTotal> listRecords = new ArrayList<TempErrorRecordTotal>();

                try {
                    JSONObject jsonobj = (JSONObject) obj;
                    Iterator<String> it = jsonobj.keys();
                    while (it.hasNext()) {
                        String bookId = it.next();


                        // getJSONObject and getInt throw when a key is missing or its value cannot
                        // be converted, which ends the loop with the entries read so far; the data
                        // {"b1":{"total":4},"b2":{"total":0}} gives one entry, for b1 with total
                        // 4.
                        int total = jsonobj.getJSONObject(bookId).getInt("total");
                        if (total > 0) {
                            TempErrorRecordTotal errorRecordTotal = new TempErrorRecordTotal(bookId, total);
                            listRecords.add(errorRecordTotal);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The catch only logs, so the handler always gets onDataBack here, with an empty
                // list when nothing was read.
                handler.onDataBack(listRecords);
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };

        HttpUtils.enqueue2(new GetErrorRecordTotalRequest(UserHelper.getUserPassport(context), indexApi).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Details of goods goodId for the user, read as one GoodDetails.
     */
    public void loadGoodDetails(Context context, IEnvironment environment, String goodId, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected void onSuccess(Object object) {
                super.onSuccess(object);
            }

            @Override
            protected Type getDataType() {
                return new TypeToken<GoodDetails>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetGoodDetailsRequest(goodId, UserHelper.getUserPassport(context)).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * A page of comments of goods goodsId of a type, from fromIndex for rowCount rows, read as a
     * list of GoodsComment. No passport is sent.
     */
    public void loadGoodsComments(Context context, IEnvironment environment, final IBaseLoadHandler handler, int goodsId, String type, int fromIndex, final int rowCount){
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler){

            @Override
            protected Type getDataType() {
                return new TypeToken<List<GoodsComment>>(){}.getType();
            }
        };
        HttpUtils.enqueue2(new GetGoodsCommentRequest(goodsId, type, fromIndex, rowCount).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Comment count of a goods for a type, read as CommentCount, the same model that
     * loadQuestionCommentCount reads.
     */
    public void loadGoodsCommentCount(Context context, IEnvironment environment, final IBaseLoadHandler handler, int goodId, String type){
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler){

            @Override
            protected Type getDataType() {
                return new TypeToken<CommentCount>(){}.getType();
            }
        };
        HttpUtils.enqueue2(new GetGoodsCommentsCountRequest(goodId, type).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * One lesson of lecture lectureId for the user, read as a single TempLesson;
     * loadLessonDetailsList reads the same model as a list.
     */
    public void loadHotVideoLesson(Context context, IEnvironment environment, String lectureId, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<TempLesson>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetLessonsDetailsForHotVideoRequest(UserHelper.getUserPassport(context), lectureId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * All lessons of course courseId for the user, read as a list of TempLesson.
     */
    public void loadLessonDetailsList(Context context, IEnvironment environment, String courseId, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onSuccess(Object object) {
                super.onSuccess(object);
            }

            @Override
            protected Type getDataType() {
                return new TypeToken<List<TempLesson>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetLessonsDetailsListForRequest(UserHelper.getUserPassport(context), courseId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Answers, for a comma-joined list of question ids, whether the user has collected each one,
     * as a map from question id to Boolean. Stored records are tried first, and what the network
     * returns is written back to storage.
     */
    public void loadIsQuestionCollect(final Context context, IEnvironment environment, String bounleId, String Qids, final IBaseLoadHandler handler) {

        // A cached answer is served if the local store has a record for every one of these
        // question ids and this user. A partial match falls through to the network.
        List<QuestionCollect> questionCollects = QuestionCollectStorage.getInstance().queryByIdsAndUser(Qids, UserHelper.getUserId(context).intValue());
        if (questionCollects != null && questionCollects.size() != 0) {
            Map<Long, Boolean> maps = new HashMap<Long, Boolean>();
            for (int i = 0; i < questionCollects.size(); i++) {
                QuestionCollect questionCollect = questionCollects.get(i);
                // The map is keyed by question id, so two stored rows for one question count once
                // in the size test below.
                maps.put(questionCollect.getQId(), questionCollect.getCollected());
            }
            // Compares distinct stored question ids with the number of ids asked for: Qids "5,6,7"
            // with stored rows for 5 and 6 gives 2 < 3, so the request goes out for all three ids.
            if (maps.size() >= Qids.split(",").length) {
                handler.onDataBack(maps);
                return;
            }
        }


        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected void onSuccess(Object object) {
                // The base success step runs first, so the handler is served before the map is
                // saved below.
                super.onSuccess(object);

                // This is the map Gson built from the type that getDataType returns: Long question
                // ids to Boolean flags.
                Map<Long, Boolean> maps = (Map<Long, Boolean>) object;
                if (maps != null && maps.size() != 0) {
                    Set<Long> objectSet = maps.keySet();
                    Iterator<Long> it = objectSet.iterator();
                    // The user id is narrowed to int and widened back to long, the same int value
                    // that was passed to queryByIdsAndUser above.
                    long uId = UserHelper.getUserId(context).intValue();
                    List<QuestionCollect> questionCollects = new ArrayList<>();
                    while (it.hasNext()) {
                        long qId = it.next();
                        QuestionCollect collect = new QuestionCollect();
                        collect.setCollected(maps.get(qId));
                        collect.setQId(qId);
                        collect.setUId(uId);
                        // The key is built the same way as in addQuestionCollect: the question id
                        // followed by the user id, as text.
                        collect.setQId_uId("" + qId + uId);
                        questionCollects.add(collect);
                    }
                    // Nothing is saved when the map is null or empty.
                    QuestionCollectStorage.getInstance().saveAll(questionCollects);
                }

            }

            @Override
            protected Type getDataType() {
                return new TypeToken<Map<Long, Boolean>>() {
                }.getType();
            }
        };

        HttpUtils.enqueue2(new GetIsQuestionCollectRequest(UserHelper.getUserPassport(context), bounleId, Qids).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Knowledge points of the given question ids, read as a list of KnowledgePoint. No passport is
     * sent.
     */
    public void loadKnowledgePointsByQids(String Qids, Context context, IEnvironment environment, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<KnowledgePoint>>() {
                }.getType();
            }

            @Override
            protected boolean showErrorMessage(String msg) {
                return false;
            }
        };

        HttpUtils.enqueue2(new GetKnowledgePointsByQidsRequest(Qids).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * All lessons of group groupId for a course style, read as the nested AllListData type of
     * LessonAllListRes, through GetCourseDetailRequest.
     */
    public void loadLessonAllList(Context context, IEnvironment environment, final IBaseLoadHandler handler, String groupId, int courseStyle) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<LessonAllListRes.AllListData>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetCourseDetailRequest(groupId, courseStyle).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 广告位
     * 推荐活动
     */
    public void loadActivityCourses(Context context, IEnvironment environment, int activityId, final IBaseLoadHandler handler) {
        // The data is read as one RecommendActivityInfo for activity activityId; no passport is
        // sent.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onSuccess(Object object) {
                super.onSuccess(object);
            }

            @Override
            protected Type getDataType() {
                return new TypeToken<RecommendActivityInfo>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetActivityCourseListRequest(activityId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Materials of lesson lessionId for the user, read as a list of Materiale; loadMateriales
     * reads the same model for a whole category.
     */
    public void loadMaterialList(Context context, IEnvironment environment, String lessionId, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onSuccess(Object object) {
                super.onSuccess(object);
            }

            @Override
            protected Type getDataType() {
                return new TypeToken<List<Materiale>>() {
                }.getType();
            }
        };

        HttpUtils.enqueue2(new GetMaterialeListRequest(UserHelper.getUserPassport(context), lessionId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * The papers that come with the user's course packages: the paper list of paper type 7 (the
     * packages' papers) for the user; the answer's data holds them under "list".
     */
    public void getUserExamList(Context context, IEnvironment environment, final IBaseLoadHandler handler, String userId) {
        // getDataType is used only inside onRawData here, to read the "list" array of the data.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<PaperInfo>>() {
                }.getType();
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }

            @Override
            protected void onRawData(Object data) {
                // Data that is not a JSON object, or has no "list" array, ends with null as the
                // success result rather than a failure.
                JSONArray list = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("list") : null;
                // Results go through postSuccess rather than straight to handler.onDataBack, as
                // the other onRawData overrides in this class mostly do.
                postSuccess(list == null ? null : mGson.fromJson(list.toString(), getDataType()));
            }
        };
        // Parameters travel as a string map: uid is the userId passed in, while the token is the
        // stored passport.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserHelper.getUserPassport(context));
        params.put("uid", userId);
        params.put("paper_type", "7");
        HttpUtils.enqueue2(new GetPaperListRequest(params).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Papers of box bounleId, read as a list of PaperInfo; no passport is sent, unlike
     * getUserExamList.
     */
    public void loadMyPapers(Context context, IEnvironment environment, final IBaseLoadHandler handler, String bounleId) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<List<PaperInfo>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetMyPaperRequest(bounleId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Full content of paper paperId in box bounleId for the user, read as one PaperContent
     * wrapper.
     */
    public void loadPaper(String paperId, String bounleId, Context context, IEnvironment environment, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<PaperContent>() {
                }.getType();
            }
        };

        HttpUtils.enqueue2(new GetPapersRequest(UserHelper.getUserPassport(context), bounleId, paperId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * The user's brief answer state for several papers. paperIds is sent along with tPaperIds and
     * later split to pick each paper out of the answer's "list" object.
     */
    public void loadPaperUserAnswers(String tPaperIds, final String paperIds, Context context, IEnvironment environment, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected void onRawData(Object object) {


                JSONObject jsonobj = (JSONObject) object;

                List<PaperUserAnswerBrief> paperUserAnswerBriefs = new ArrayList<PaperUserAnswerBrief>();

                // paperIds "3,8" takes list["3"] and then list["8"]; an id with no entry is left
                // out, so the result can be shorter than the id list while keeping its order.
                String[] paperIdArray = paperIds.split(",");

                for (int i = 0; i < paperIdArray.length; i++) {
                    JSONObject paperObj = jsonobj.optJSONObject("list").optJSONObject(paperIdArray[i]);
                    if (paperObj != null) {
                        // Each paper object is read straight into PaperUserAnswerBrief with the
                        // callback's mGson.
                        PaperUserAnswerBrief answerBrief = mGson.fromJson(paperObj.toString(), PaperUserAnswerBrief.class);
                        paperUserAnswerBriefs.add(answerBrief);
                    }
                }

                handler.onDataBack(paperUserAnswerBriefs);
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected boolean keepFullData() {
                return true;
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };

        HttpUtils.enqueue2(new GetPaperUserAnswerRequest(UserHelper.getUserPassport(context), tPaperIds, paperIds).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Comment count of an item chosen by type and id, read as CommentCount. No passport is sent.
     */
    public void loadQuestionCommentCount(Context context, IEnvironment environment, final IBaseLoadHandler handler, int type, String id){
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler){

            @Override
            protected Type getDataType() {
                return new TypeToken<CommentCount>(){}.getType();
            }
        };
        HttpUtils.enqueue2(new GetQuestionCommentsCountRequest(type, id).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Recorded courses from the given courseUrl, read as a list of HQCourse.
     */
    public void loadRecordCourses(Context context, IEnvironment environment, final IBaseLoadHandler handler, String courseUrl) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<List<HQCourse>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetRecordCourseRequest(courseUrl).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Posts a star rating and text for goods goodsId under order orderId with a type. The data is
     * read as a plain Object and passed on.
     */
    public void submitGoodsComment(Context context, IEnvironment environment, final IBaseLoadHandler handler, long goodsId, long orderId, int star, String content, String type){
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler){

            @Override
            protected Type getDataType() {
                return new TypeToken<Object>(){}.getType();
            }

        };
        HttpUtils.enqueue2(new SubmitGoodsCommentRequest(goodsId, orderId, star, content, type).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Saves the user's chosen category for this app. The app id comes from Manifest.getAppId,
     * given the application context rather than the caller's context.
     */
    public void saveUserCategory(Context context, IEnvironment environment, final IBaseLoadHandler handler, String categoryId) {

        String appId = Manifest.getAppId(context.getApplicationContext());
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onRawData(Object obj) {

                // toString needs the data to be present; a null obj throws here.
                String returnS = obj.toString();

                // Only data that prints as "true" counts as success, so both a Boolean true and
                // the string "true" pass; anything else is reported as DATA_FAIL.
                if (returnS != null && returnS.equals("true")) {
                    // Success carries no data, so the handler gets null.
                    handler.onDataBack(null);
                } else {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };

        HttpUtils.enqueue2(new PostSaveUserCategoryRequest(UserHelper.getUserPassport(context), categoryId, appId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Reports play progress for lecture lectureId, with playlong and seconds as ints, and hands
     * back the raw data.
     */
    public void saveVideoLength(Context context, IEnvironment environment, String lectureId, int playlong, int seconds, final IBaseLoadHandler handler) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onRawData(Object obj) {
                // As in addCollect, the raw data must be a String or the cast throws.
                String returnS = (String) obj;
                handler.onDataBack(returnS);
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };

        HttpUtils.enqueue2(new GetVideoLenSaveForRequest(UserHelper.getUserPassport(context), lectureId, playlong, seconds).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Builds two Callables, one per request, and gives both to HttpUtils.loadParallel along with
     * the handler; each runs its request synchronously when called.
     */
    public void loadHomeworkInfo(final Context context, final IEnvironment environment, final IBaseLoadHandler handler,
                                 final String homeworkId, final String webAnswerId, final String classId) {
        HttpUtils.loadParallel(context, environment, handler,
                new Callable<ParallerModel>() {
                    @Override
                    public ParallerModel call() throws Exception {
                        // The first request takes webAnswerId and classId; the second, below,
                        // takes homeworkId.
                        Response response = HttpUtils.execute2(new GetHomeinfoByHomeworkIdRequest(
                                UserHelper.getUserPassport(context), webAnswerId, classId).buildRequest(environment.getEnvironmentTag()));
                        // Each response is packed as body text, status code and final URL.
                        // string() reads and closes the body, so the body can only be read this
                        // one time.
                        ParallerModel parallerModel = new ParallerModel(response.body().string(),
                                response.code(), response.request().url().toString());

                        return parallerModel;

                    }
                },
                new Callable<ParallerModel>() {
                    @Override
                    public ParallerModel call() throws Exception {
                        Response response = HttpUtils.execute2(new GetHomeworkAnswerDetailRequest(
                                UserHelper.getUserPassport(context), homeworkId).buildRequest(environment.getEnvironmentTag()));
                        ParallerModel parallerModel = new ParallerModel(response.body().string(),
                                response.code(), response.request().url().toString());
                        return parallerModel;
                    }
                }
        );
    }

    /**
     * Blocking fetch of the knowledge under one chapter that returns the raw OkHttp Response; the
     * caller reads the body. Both static chapter methods below call it once per chapter.
     */
    public Response fetchKnowledgeByChapter(String passport, String chapterId, String bounleId, String techId, String mode, IEnvironment environment) throws IOException {
        // The request takes chapterId last, while this method takes it second.
        GetKnowledgeByChapterIdRequest request = new GetKnowledgeByChapterIdRequest(passport, bounleId, techId, chapterId);
        request.setMode(mode);
        return HttpUtils.execute2(request.buildRequest(environment.getEnvironmentTag()));
    }

    /**
     * Asynchronous single-chapter version: the knowledge list sits under "list" in the data and is
     * read with a Gson that maps underscored JSON names to fields.
     */
    public void loadKnowledgeByChapter(String passport, String chapterId, String bounleId, String techId, Context context, IEnvironment environment, final IBaseLoadHandler handler) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<Knowledge>>() {
                }.getType();
            }

            @Override
            protected void onRawData(Object obj) {
                try {
                    JSONObject jsonObj = (JSONObject) obj;
                    // A new Gson is built for each answer; LOWER_CASE_WITH_UNDERSCORES maps a
                    // field named chapterId to the JSON name chapter_id.
                    GsonBuilder builder = new GsonBuilder();
                    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                    builder.setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                    Gson gson = builder.create();
                    // opt returns null for a missing "list" and toString then throws, which the
                    // catch turns into DATA_FAIL.
                    List<Knowledge> knowledges = gson.fromJson(jsonObj.opt("list").toString(),
                            getDataType());
                    handler.onDataBack(knowledges);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };
        // No mode is set on this request.
        HttpUtils.enqueue2(
                new GetKnowledgeByChapterIdRequest(passport, bounleId, techId, chapterId)
                        .buildRequest(environment.getEnvironmentTag()), callback
        );
    }

    /**
     * Removes wrong questions for box bounleid, or all of them when delAll is set. categoryIds and
     * isSmart travel together as a two-element array, and the request is built before the
     * callback.
     */
    public void removeErrorQuestions(Context context, IEnvironment environment, final IBaseLoadHandler handler,
                                     String[] questionIds, String bounleid, String categoryIds, String isSmart, boolean delAll) {
        final BaseEduRequest request = new GetRemoveErrorQuestionsRequest(UserHelper.getUserPassport(context), questionIds, "2", new String[]{categoryIds, isSmart}, bounleid, delAll);
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onRawData(Object obj) {
                try {
                    JSONObject jsonObj = (JSONObject) obj;
                    // The handler gets the answer's code field; optInt gives 0 when the field is
                    // missing or not a number.
                    int code = jsonObj.optInt("code");
                    handler.onDataBack(code);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected String getStatusKey() {
                return "status";
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };

        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * The exam entry for examIdentif, fetched with the token passed in and read as one
     * TenThousandExamModel.
     */
    public void loadTenThousandExam(Context context, IEnvironment environment, final IBaseLoadHandler handler, String token, long examIdentif) {

        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<TenThousandExamModel>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetTanThousandExamRequest(token, examIdentif).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Sign-up for that exam with the token passed in; as in saveUserCategory, success needs data
     * that prints as "true" and then hands back null.
     */
    public void applyTenThousandExam(Context context, IEnvironment environment, final IBaseLoadHandler handler, String token, long accessId, long eduSeriesCode, long mockId, long classId, float score, int registration) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected void onRawData(Object obj) {
                String returnS = obj.toString();

                if (returnS != null && returnS.equals("true")) {
                    handler.onDataBack(null);
                } else {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }
        };

        HttpUtils.enqueue2(new GetApplyTanThousandExamRequest(token, accessId, eduSeriesCode, mockId, classId, score, registration).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 拉取各章节的知识点并保存到本地
     */
    public static boolean syncChapterKnowledge(List<Chapter> chapters, String passport, String bounleId, String techId, String categoryId, String mode, final IEnvironment environment) {
        // One entry per chapter, keyed by the Chapter object itself. Each starts with an empty
        // list, so a chapter whose fetch fails is still saved, with no knowledge.
        Map<Chapter, List<Knowledge>> chapterKnowledgeMap = new ConcurrentHashMap<Chapter, List<Knowledge>>();
        // Turns false only when a chapter throws; a non-zero status code leaves it true.
        boolean isSuccess = true;

        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        builder.setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Built once for the whole loop and used to read every chapter's list.
        Gson gson = builder.create();

        // Chapters are fetched one after another on the calling thread, each waiting for its
        // response, so the time taken grows with the number of chapters.
        for (int i = 0; i < chapters.size(); i++) {
            Chapter chapter = chapters.get(i);
            List<Knowledge> knowledges = new ArrayList<Knowledge>();
            chapterKnowledgeMap.put(chapter, knowledges);
            try {
                // extractJson and parseJson turn the body text into a JSONObject; a missing status
                // or data object, or a code that is not an Integer, throws and counts as a failure
                // for this chapter.
                JSONObject jo = (JSONObject) BaseJsonCallback.parseJson(HttpUtils.extractJson(
                        getInstance().fetchKnowledgeByChapter(passport, String.valueOf(chapter.getId()), bounleId, techId, mode, environment).body().string()));
                // Only code 0 reads the list; with status {"code":1} the chapter keeps its empty
                // list.
                if ((int) jo.optJSONObject("status").get("code") == 0) {
                    Object ja = ((JSONObject) jo.opt("data")).opt("list");

                    List<Knowledge> list = gson.fromJson(ja.toString(),
                            new TypeToken<List<Knowledge>>() {
                            }.getType());
                    // A null or empty list leaves the empty list put in earlier.
                    if (list != null && list.size() > 0) {
                        knowledges = list;
                        chapterKnowledgeMap.put(chapter, knowledges);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }

        // Saving runs even when isSuccess is false, so the map, with whatever chapters did fail
        // left empty, still replaces the stored data.
        saveChapterKnowledge(bounleId, categoryId, chapterKnowledgeMap);

        return isSuccess;
    }

    /**
     * Same per-chapter fetch as syncChapterKnowledge, but it returns the map without saving it and
     * reports no failures; a chapter whose fetch fails keeps an empty list.
     */
    public static Map<Chapter, List<Knowledge>> fetchChapterKnowledgeMap(List<Chapter> chapters, String passport, String bounleId, String techId, String mode, final IEnvironment environment) {
        Map<Chapter, List<Knowledge>> chapterKnowledgeMap = new ConcurrentHashMap<Chapter, List<Knowledge>>();

        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        builder.setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson gson = builder.create();

        for (int i = 0; i < chapters.size(); i++) {
            Chapter chapter = chapters.get(i);
            List<Knowledge> knowledges = null;
            try {
                // The empty list goes in before the fetch so that every chapter has an entry even
                // if the fetch throws.
                chapterKnowledgeMap.put(chapter, new ArrayList<Knowledge>());
                JSONObject jo = (JSONObject) BaseJsonCallback.parseJson(HttpUtils.extractJson(
                        getInstance().fetchKnowledgeByChapter(passport, String.valueOf(chapter.getId()), bounleId, techId, mode, environment).body().string()));
                // As in syncChapterKnowledge, only code 0 reads the list.
                if ((int) jo.optJSONObject("status").get("code") == 0) {
                    Object ja = ((JSONObject) jo.opt("data")).opt("list");

                    List<Knowledge> list = gson.fromJson(ja.toString(),
                            new TypeToken<List<Knowledge>>() {
                            }.getType());
                    boolean isQualified = null != list;
                    isQualified &= list.size() > 0;
                    if (isQualified) {
                        knowledges = list;
                        chapterKnowledgeMap.put(chapter, knowledges);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The map holds every chapter given; the values are either fetched lists or empty lists.
        return chapterKnowledgeMap;
    }

    /**
     * Stamps each chapter with the box id and its knowledge ids as comma strings, then replaces
     * the stored chapters of the box and the stored knowledge of the category with the map's
     * contents.
     */
    private static void saveChapterKnowledge(final String bounleId, String categoryId, Map<Chapter, List<Knowledge>> chapterKnowledgeMap) {

        for (Chapter chapter : chapterKnowledgeMap.keySet()) {
            List<Knowledge> knowledges = chapterKnowledgeMap.get(chapter);

            // Identity converter, since box ids are already strings.
            Chapter.IA2SConverter<String> stringConverter = new Chapter.IA2SConverter<String>() {
                @Override
                public String to(String bounle) {
                    return bounle;
                }
            };

            // The box id is passed as a one-element array.
            chapter.setBoxIdString(Chapter.convertToCommaFormatString(stringConverter, new String[]{bounleId}));
            // Knowledge ids come from collectKnowledgeIds in list order, so knowledge with ids 4
            // and 9 gives the Long array {4, 9} to convert.
            chapter.setKnowledgeIdString(Chapter.convertToCommaFormatString(new Chapter.IA2SConverter<Long>() {
                @Override
                public String to(Long aLong) {
                    return String.valueOf(aLong);
                }
            }, collectKnowledgeIds(knowledges)));
        }

        // Old rows of the box and of the category are deleted first, and then the map's chapters
        // and knowledge lists are written.
        ChapterStorage.getInstance().deleteByBoxId(bounleId);
        KnowledgeStorage.getInstance().deleteByCategoryId(categoryId);
        ChapterStorage.getInstance().saveAll(chapterKnowledgeMap.keySet());
        KnowledgeStorage.getInstance().saveAllLists(chapterKnowledgeMap.values());
    }

    /**
     * Copies each knowledge id into a Long array of the same size and order; an empty list gives
     * an empty array.
     */
    private static Long[] collectKnowledgeIds(List<Knowledge> knowledges) {
        List<Long> list = new ArrayList<Long>();

        for (Knowledge knowledge : knowledges) {
            list.add(knowledge.getId());
        }

        return list.toArray(new Long[list.size()]);
    }

    /**
     * 获取已做过的错题
     */
    public void loadDoneErrorQuestions(String passport, String bounleId, String sourceType, String sourceId, String techId, Context context, IEnvironment environment, final IBaseLoadHandler handler) {

        // Ids of wrong questions that were redone, filtered by source type and source id, read as
        // TotalQuestionIds; the passport is passed in rather than read from UserHelper.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {

            @Override
            protected Type getDataType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }

        };

        HttpUtils.enqueue2(new GetDoneErrorQuestionRequest(passport, bounleId, sourceId, techId, sourceType).buildRequest(environment.getEnvironmentTag()), callback);
    }
    /**
     * 首页推荐活动 (a list of CourseActivity)
     */
    public void getActivityRecommend(Context context, IEnvironment environment, int limit, String categoryId, final IBaseLoadHandler handler) {
        // At most limit activities for categoryId, read as a list of CourseActivity; no passport
        // is sent.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<CourseActivity>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetActivityRecommendRequest(limit, categoryId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 首页直播课 (a list of HomeLive)
     */
    public void getHomeLives(Context context, IEnvironment environment, final IBaseLoadHandler handler, String categoryId) {
        // Live classes of categoryId, read as a list of HomeLive; no passport is sent.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<HomeLive>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetHomeLiveRequest(categoryId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 一个分类的教材 (a list of Materiale)
     */
    public void loadMateriales(Context context, IEnvironment environment, String categoryId, final IBaseLoadHandler handler) {
        // Materials of category categoryId, read as a list of Materiale; no passport is sent.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<Materiale>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetCategoryMaterialeRequest(categoryId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 个人答题情况报告 (an AnswerReportDetail)
     */
    public void loadAnswerReport(Context context, IEnvironment environment, String passport, String boxId, String bookId, final IBaseLoadHandler handler) {
        // This method and loadAnswerTrend both use GetAnswerReportRequest and differ only in the
        // path passed first and the model the data is read as.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<AnswerReportDetail>() {
                }.getType();
            }
        };
        // The path "/answer_report" selects the report; loadAnswerTrend passes "/answer_trend".
        HttpUtils.enqueue2(new GetAnswerReportRequest("/answer_report", passport, boxId, bookId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 答题趋势 (an AnswerTrendDetail)
     */
    public void loadAnswerTrend(Context context, IEnvironment environment, String passport, String boxId, String bookId, final IBaseLoadHandler handler) {
        // Read as one AnswerTrendDetail, with the passport passed in by the caller.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<AnswerTrendDetail>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetAnswerReportRequest("/answer_trend", passport, boxId, bookId).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 一个章节或知识点的错题 ids (a TotalQuestionIds)
     */
    public void loadWrongQuestionIds(Context context, IEnvironment environment, String boxId, String typeId, String pointId, String materialId, final IBaseLoadHandler handler) {
        // Delegates with status and total both null.
        loadWrongQuestionIds(context, environment, boxId, typeId, pointId, materialId, null, null, handler);
    }

    /**
     * As above, for the questions of a status, at most total of them.
     */
    public void loadWrongQuestionIds(Context context, IEnvironment environment, String boxId, String typeId, String pointId,
                                     String materialId, String status, String total, final IBaseLoadHandler handler) {
        // All the filters go to GetWrongQuestionIdsRequest with the user's passport; a null status
        // or total is passed on as it is.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<TotalQuestionIds>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetWrongQuestionIdsRequest(UserHelper.getUserPassport(context), boxId, typeId, pointId, materialId,
                status, total).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 启动页广告 (a list of SplashBanner): at most limit banners of a category at a position.
     */
    public void loadSplashBanners(Context context, IEnvironment environment, final IBaseLoadHandler handler,
                                  String categoryId, String limit, String position) {
        // The data is read as a list of SplashBanner; no passport is sent.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<SplashBanner>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetBannerRequest(limit, categoryId, position).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 直播间的 UDB token (a UdbToken) of the signed-in user.
     */
    public void loadUdbToken(Context context, IEnvironment environment, final IBaseLoadHandler handler) {
        // The request is signed with the user's passport, and the data is read as one UdbToken.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<UdbToken>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetUdbTokenRequest(UserHelper.getUserPassport(context)).buildRequest(environment.getEnvironmentTag()), callback);
    }
    /**
     * 章节练习记录 (a ChapterExerciseRecord: a page of rows of the user's homework records in a box,
     * from the offset on, and their total).
     */
    public void getChapterExerciseRecords(String boxId, int from, int rows, Context context, IEnvironment environment, final IBaseLoadHandler handler) {
        // The data is read as one ChapterExerciseRecord.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<ChapterExerciseRecord>() {
                }.getType();
            }
        };
        // Paging goes as text: from 20 and rows 10 are sent as "20" and "10".
        Map<String, String> params = new HashMap<>();
        params.put("zaltenex_token", UserHelper.getUserPassport(context));
        params.put("box_id", boxId);
        params.put("from", String.valueOf(from));
        params.put("rows", String.valueOf(rows));
        // GetQboxApiRequest takes a path and a parameter map, the form that loadPaperRecord and
        // four later loaders also use.
        HttpUtils.enqueue2(new GetQboxApiRequest("/qbox_api/v1/record/get_user_homework_record", params).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 试卷做题记录 of a paper type in a category: a page of rows from the offset on, as a HashMap of
     * "total" (a String) and "list" (the PaperRecords). Offline, the items stored for the user,
     * category and paper type (a List of PaperRecordItem) stand in, where there are any.
     */
    public void loadPaperRecord(int paperType, String categoryId, int from, int rows, Context context, IEnvironment environment, final IBaseLoadHandler handler) {
        // With no connection, the network is never tried: stored items are returned if there are
        // any, or else DATA_NO_NET is reported.
        if (!NetUtils.isNetConnected(context)) {
            // The user id and the paper type are turned into text with String.valueOf to match the
            // string arguments of the storage query.
            List<PaperRecordItem> stored = PaperRecordItemStorage.getInstance().queryByUserBoxAndPaperType(
                    String.valueOf(UserHelper.getUserId(context)), categoryId, String.valueOf(paperType));
            if (stored != null && stored.size() > 0) {
                // Offline results are a List of PaperRecordItem, while online results are a
                // HashMap, so a handler must accept both shapes.
                handler.onDataBack(stored);
            } else {
                handler.onDataFail(DataFailType.DATA_NO_NET);
            }
            return;
        }
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<PaperRecord>>() {
                }.getType();
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }

            @Override
            protected void onRawData(Object data) {
                // Data that is not a JSON object, or that has no "list" array, ends with null as
                // the success result.
                JSONObject page = data instanceof JSONObject ? (JSONObject) data : null;
                JSONArray list = page == null ? null : page.optJSONArray("list");
                if (list == null) {
                    postSuccess(null);
                    return;
                }
                HashMap<String, Object> recordMap = new HashMap<>();
                // total is kept as text; optString turns a numeric total 12 into "12" and gives an
                // empty string when it is missing.
                recordMap.put("total", page.optString("total"));
                // The list is read with the List of PaperRecord type that getDataType returns, so
                // the map holds "total" as text and "list" as PaperRecord objects.
                recordMap.put("list", mGson.fromJson(list.toString(), getDataType()));
                postSuccess(recordMap);
            }
        };
        // Unlike getChapterExerciseRecords, the records are chosen by category and paper type
        // rather than by box.
        Map<String, String> params = new HashMap<>();
        params.put("zaltenex_token", UserHelper.getUserPassport(context));
        params.put("category_id", categoryId);
        params.put("paper_type", String.valueOf(paperType));
        params.put("from", String.valueOf(from));
        params.put("rows", String.valueOf(rows));
        HttpUtils.enqueue2(new GetQboxApiRequest("/qbox_api/v1/record/get_paper_record", params).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 试卷信息 of the papers (ids joined by commas), as a List of PaperInfo; the answer's data maps
     * each paper id to its paper.
     */
    public void loadPapersByPaperIds(String paperIds, Context context, IEnvironment environment, final IBaseLoadHandler handler) {
        // getDataType here describes the whole data object, a map from paper id to PaperInfo.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<Map<String, PaperInfo>>() {
                }.getType();
            }

            @Override
            protected boolean handleRawData() {
                return true;
            }

            @Override
            protected void onRawData(Object data) {
                // Only the map's values are kept, so the paper ids are dropped and the list
                // follows the order of the keys in the answer; data that is not an object gives
                // null.
                Map<String, PaperInfo> papers = data instanceof JSONObject ? mGson.<Map<String, PaperInfo>>fromJson(data.toString(), getDataType()) : null;
                postSuccess(papers == null ? null : new ArrayList<>(papers.values()));
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("zaltenex_token", UserHelper.getUserPassport(context));
        params.put("paper_ids", paperIds);
        HttpUtils.enqueue2(new GetQboxApiRequest("/qbox_api/v1/paper/get_papers_by_paper_ids", params).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * The exam categories a new user picks from (the category group named groupName), as a list of
     * IntentCourseCategory.
     */
    public void getIntentCategories(Context context, IEnvironment environment, final IBaseLoadHandler handler, String groupName) {
        // Categories of the group groupName, read as a list of IntentCourseCategory; no passport
        // is sent.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<IntentCourseCategory>>() {
                }.getType();
            }
        };
        HttpUtils.enqueue2(new GetAllCategoriesRequest(groupName).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /** The ids of the question boxes that a goods holds (a list of ints). */
    public void loadQuestionIdsByGoodsId(Context context, IEnvironment environment, String goodsId, final IBaseLoadHandler handler) {
        // Only goods_id is sent, with no token, and the data is read as a list of Integer box ids.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<Integer>>() {
                }.getType();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        HttpUtils.enqueue2(new GetQboxApiRequest("/qbox_api/v1/goods/box_ids", params).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /** Which of the courses of these boxes (ids joined by commas) the user has activated: course id to true or false. */
    public void loadUserGoodsRelation(Context context, IEnvironment environment, String questionIds, final IBaseLoadHandler handler) {
        // Box ids arrive in questionIds and are sent as box_ids with the user's passport; the
        // answer's keys are read as Integer course ids mapped to Boolean.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<Map<Integer, Boolean>>() {
                }.getType();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("zaltenex_token", UserHelper.getUserPassport(context));
        params.put("box_ids", questionIds);
        HttpUtils.enqueue2(new GetQboxApiRequest("/qbox_api/v1/user/goods_relation", params).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /** A page of the hot video courses of these boxes, each with its current class's lessons (a list of TempCourse). */
    public void loadHotVideoCourses(Context context, IEnvironment environment, String questionIds, int page, final IBaseLoadHandler handler) {
        // The page number goes as text along with the box ids; no token is sent.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<TempCourse>>() {
                }.getType();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("box_ids", questionIds);
        params.put("page", String.valueOf(page));
        HttpUtils.enqueue2(new GetQboxApiRequest("/qbox_api/v1/video/hot_courses", params).buildRequest(environment.getEnvironmentTag()), callback);
    }
}
