/*
 * Turns typed calls into HTTP requests against one backend and parses each reply into a response
 * class. Every public method follows the same path: getUrl joins a fixed path onto
 * DataConstant.kjBaseUrl, newParams from AbsBaseApi supplies a Hashtable, putNonNullParam copies
 * each argument in as a string and drops null references, and the inherited httpClient runs get or
 * post with that table and the class to deserialize into. The class keeps no state of its own, so
 * calls share only the client and whatever the base class holds, and no method needs another to
 * run first. Optional values are left out by null checks or by greater-than-zero guards, and a few
 * methods write to the table directly, so a null there throws instead of being skipped.
 */
package com.velrono.data.server.impl;

import android.text.TextUtils;

import com.velrono.data.DataConstant;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProPaperSubmitResultRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.GoodsBuyerCountRes;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.reponse.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
import com.velrono.data.server.response.AgreementDetailRes;
import com.velrono.data.server.response.AgreementListRes;
import com.velrono.data.server.response.AgreementSignRes;
import com.velrono.data.server.response.AlreadySignUpCategoryRes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.AppListRes;
import com.velrono.data.server.response.AppVersionTypeRes;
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
import com.velrono.data.server.response.GoodsGroupsRes;
import com.velrono.data.server.response.GoodsListRes;
import com.velrono.data.server.response.GoodsUserBuyListRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.HomePageActivityRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.velrono.data.server.response.HomeworkListRes;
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
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.cart.reponse.OrderDetailRes;
import com.velrono.data.server.response.OrderInfoRes;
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
import com.velrono.data.server.response.SubscribeExamInfoRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.velrono.data.server.response.TaskFinishBatchUploadRes;
import com.velrono.data.server.response.TodayTotalTaskRes;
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
import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Hashtable;

import retrofit2.http.Field;
import retrofit2.http.Query;

/**
 * Implements IKjApi by building every request by hand through the inherited client. The Retrofit
 * annotations on many parameters are not read by any method here; the keys actually sent are the
 * string literals written into each table, which usually but not always share the parameter's
 * name.
 */
public class KjApiImpl extends AbsBaseApi implements IKjApi {

    /**
     * Hands the client and the two live key strings to AbsBaseApi. No method in this class reads
     * the keys again, and every request method goes through the inherited httpClient field.
     */
    public KjApiImpl(IHqHttp httpClient, String livePublicKey, String livePrivateKey) {
        super(httpClient, livePublicKey, livePrivateKey);
    }

    // Adds the value as a string; null values are skipped.
    private void putNonNullParam(Hashtable<String, String> params, String key, Object value) {
        // Only a null reference is skipped; an empty string, 0 or false is still sent. Primitive
        // arguments are boxed on the way in, so an int, long or double can never be null and is
        // always added.
        if (value == null) {
            return;
        }
        // String.valueOf uses the boxed value's toString: 42 becomes "42", 3000000000L becomes
        // "3000000000", 99.5 becomes "99.5", 100.0 becomes "100.0". A second put with the same key
        // would replace the first value, since Hashtable keeps one value per key.
        params.put(key, String.valueOf(value));
    }

    /**
     * Joins by plain concatenation with no separator handling, so "/live/live/check_authority" is
     * appended exactly as written. Every caller in this class passes a path that begins with a
     * slash.
     */
    @Override
    public String getUrl(String shortUrl) {
        return DataConstant.kjBaseUrl + shortUrl;
    }

    /**
     * classId is a primitive and is always sent, even as 0. A null token leaves the token key out
     * of the request entirely instead of sending it empty.
     */
    @Override
    public CheckAuthorityRes checkAuthority(int classId, String token) throws Exception {
        String url = getUrl("/live/live/check_authority");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "class_id", classId);
        putNonNullParam(params, "zaltenex_token", token);
        return httpClient.get(url, params, CheckAuthorityRes.class);
    }

    /**
     * A null shareKey yields a request with no shareKey parameter at all, so the server sees a
     * missing key rather than an empty one.
     */
    @Override
    public ShareInfoRes getShareInfo(String shareKey) throws Exception {
        String url = getUrl("/live/live/get_share_info");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "shareKey", shareKey);
        return httpClient.get(url, params, ShareInfoRes.class);
    }

    /**
     * Uses the same live-list path as getLiveDataByTime but sends only the token, with no time
     * window, status or latest flag.
     */
    @Override
    public RecentLiveListRes getRecentLiveList(String token) throws Exception {
        String url = getUrl("/mobile/v2/lessons/getLiveList");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        return httpClient.get(url, params, RecentLiveListRes.class);
    }

    /**
     * Queries the same path as getRecentLiveList, narrowed to a time window. startTime and endTime
     * are sent as decimal longs in whatever unit the caller uses; nothing here converts them.
     */
    @Override
    public RecentLiveListRes getLiveDataByTime(String token, long startTime, long endTime, int isNeedFuture) throws
            Exception {
        String url = getUrl("/mobile/v2/lessons/getLiveList");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        putNonNullParam(params, "startTime", startTime);
        putNonNullParam(params, "endTime", endTime);
        // status is fixed at 4 for every call through this method; callers have no way to change
        // it.
        putNonNullParam(params, "status", 4);
        // A negative isNeedFuture leaves latest out, while zero and above are sent: -1 omits it, 0
        // sends "0" and 1 sends "1".
        if (isNeedFuture >= 0) {
            putNonNullParam(params, "latest", isNeedFuture);
        }
        return httpClient.get(url, params, RecentLiveListRes.class);
    }

    /**
     * Pages through timetables for one class, with from as the offset and rows as the page size.
     * Values are put directly rather than through putNonNullParam, so the three numbers are always
     * present and a null token makes Hashtable.put throw NullPointerException before any request
     * is made.
     */
    @Override
    public LiveClassRes getLiveTable(@Query("cls_id") long clsId, @Query("from") long from, @Query("rows") int rows,
                                     @Query("zaltenex_token") String token) throws Exception {
        String url = getUrl("/mobile/v2/onlinecourse/timetables");
        Hashtable<String, String> params = newParams();
        params.put("cls_id", String.valueOf(clsId));
        params.put("from", String.valueOf(from));
        params.put("rows", String.valueOf(rows));
        params.put("zaltenex_token", token);
        return httpClient.get(url, params, LiveClassRes.class);
    }

    /**
     * Sends only the token, with a direct put, so the token must be non-null; Hashtable.put
     * rejects a null value with NullPointerException.
     */
    @Override
    public LiveClassRes getLiveClass(@Query("zaltenex_token") String token) throws Exception {
        String url = getUrl("/mobile/v2/onlinecourse/lists");
        Hashtable<String, String> params = newParams();
        params.put("zaltenex_token", token);
        return httpClient.get(url, params, LiveClassRes.class);
    }

    @Override
    public SearchHotKeywordRes getSearchHotKeywords() throws Exception {
        String url = getUrl("/mobile/v2/goods/getSearchHotKeywords");
        // Passes null as the parameter table instead of calling newParams, so nothing from the
        // base class's parameter setup is attached. How a null table is sent is decided by
        // IHqHttp.
        return httpClient.get(url, null, SearchHotKeywordRes.class);
    }

    /**
     * Records a share event and returns its key. Each string argument is skipped when null. appId
     * and platform travel under bAppid and bPlatform, not under their own names.
     */
    @Override
    public ShareKeyRes getShareKey(String token, String shareType, String shareFrom, String appId, String platform,
                                   int isMiniProgram) throws Exception {
        String url = getUrl("/mobile/v2/stats/saveShareData");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "shareType", shareType);
        putNonNullParam(params, "shareFrom", shareFrom);
        putNonNullParam(params, "bAppid", appId);
        putNonNullParam(params, "bPlatform", platform);
        // The int is turned into a String before the call, which gives the same text
        // putNonNullParam would make from the int itself: 1 becomes "1".
        putNonNullParam(params, "isMinipro", String.valueOf(isMiniProgram));
        putNonNullParam(params, "zaltenex_token", token);
        return httpClient.get(url, params, ShareKeyRes.class);
    }

    /**
     * Same agreement list path as getAgreementList, with goods_id added to filter by one goods id.
     * startIndex and rows are sent as from and rows.
     */
    @Override
    public AgreementListRes getGoodsAgreementList(String uid, int goodsId, int startIndex, int rows) throws
            Exception {
        String url = getUrl("/mobile/v2/agreement/lists");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", uid);
        putNonNullParam(params, "goods_id", goodsId);
        putNonNullParam(params, "from", startIndex);
        putNonNullParam(params, "rows", rows);
        return httpClient.get(url, params, AgreementListRes.class);
    }

    /**
     * Fetches one agreement by id. The int id is always sent, so 0 reaches the server as "0".
     */
    @Override
    public AgreementDetailRes getAgreementDetail(@Query("zaltenex_token") String token, @Query("aid") int agreementId)
            throws Exception {
        String url = getUrl("/mobile/v2/agreement/detail");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        putNonNullParam(params, "aid", agreementId);
        return httpClient.get(url, params, AgreementDetailRes.class);
    }

    /**
     * Pages the caller's agreements. It sends no goods_id, which is the only difference from
     * getGoodsAgreementList.
     */
    @Override
    public AgreementListRes getAgreementList(@Query("zaltenex_token") String token, @Query("from") int startIndex,
                                             @Query("rows") int rows) throws Exception {
        String url = getUrl("/mobile/v2/agreement/lists");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        putNonNullParam(params, "from", startIndex);
        putNonNullParam(params, "rows", rows);
        return httpClient.get(url, params, AgreementListRes.class);
    }

    /**
     * Submits the signing form with post rather than get. At this layer every personal field is
     * optional: a null name, id number, address, phone or email is omitted, and nothing is
     * validated or trimmed before sending.
     */
    @Override
    public AgreementSignRes signAgreement(@Field("zaltenex_token") String uid, @Field("name") String parsedName,
                                          @Field("idcard") String idNo, @Field("address") String parsedAddress,
                                          @Field("phone") String phone, @Field("email") String email,
                                          @Field("id") String aid) throws Exception {
        String url = getUrl("/mobile/v2/agreement/sign");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", uid);
        putNonNullParam(params, "name", parsedName);
        putNonNullParam(params, "idcard", idNo);
        putNonNullParam(params, "address", parsedAddress);
        putNonNullParam(params, "phone", phone);
        putNonNullParam(params, "email", email);
        putNonNullParam(params, "id", aid);
        return httpClient.post(url, params, AgreementSignRes.class);
    }

    /**
     * Lists purchased goods under the /uc path. The rocid argument is sent as the token, and type
     * and valid pass through as plain integers.
     */
    @Override
    public GoodsUserBuyListRes getGoodsUserBuyList(int from, int rows, String rocid, int type, int valid) throws
            Exception {
        String url = getUrl("/uc/goods/listUserBuyGoods");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", rocid);
        putNonNullParam(params, "from", from);
        putNonNullParam(params, "rows", rows);
        putNonNullParam(params, "type", type);
        putNonNullParam(params, "valid", valid);
        return httpClient.get(url, params, GoodsUserBuyListRes.class);
    }

    /**
     * Returns the lessons of course cid. The long cid keeps its full range through String.valueOf,
     * so 3000000000 is sent as "3000000000".
     */
    @Override
    public LessonAllListRes getLessonAllList(@Query("zaltenex_token") String uid, @Query("cid") long cid)
            throws Exception {
        String url = getUrl("/mobile/v2/lessons/all_lists");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", uid);
        putNonNullParam(params, "cid", cid);
        return httpClient.get(url, params, LessonAllListRes.class);
    }

    /**
     * Takes the same parameters as getLessonAllList and parses into the same LessonAllListRes
     * type, but calls a different path, so both paths must reply in one response shape.
     */
    @Override
    public LessonAllListRes getLessonAllListDetail(@Query("zaltenex_token") String uid, @Query("cid") long cid)
            throws Exception {
        String url = getUrl("/mobile/v2/lessons/all_list_detail");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", uid);
        putNonNullParam(params, "cid", cid);
        return httpClient.get(url, params, LessonAllListRes.class);
    }

    /**
     * Sends only cid, with no token, and parses into NewLessonListRes rather than LessonListRes.
     */
    @Override
    public NewLessonListRes getLessonListByCourseId(@Query("cid") int cid) throws Exception {
        String url = getUrl("/mobile/v2/lessons/all_list_by_course_id");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "cid", cid);
        return httpClient.get(url, params, NewLessonListRes.class);
    }

    /**
     * task_id is a boxed Integer, so passing null drops it from the request, while 0 is still sent
     * as "0".
     */
    @Override
    public LessonDetailRes getLessonDetail(@Query("zaltenex_token") String uid, @Query("lid") long lid,
                                           @Query("task_id") Integer taskId) throws Exception {
        String url = getUrl("/mobile/v2/lessons/details");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", uid);
        putNonNullParam(params, "lid", lid);
        putNonNullParam(params, "task_id", taskId);
        return httpClient.get(url, params, LessonDetailRes.class);
    }

    /**
     * Reuses the lesson details path without task_id and parses the reply into
     * MaterialLessonDetailRes, so that class must match what the path returns, just as
     * LessonDetailRes does.
     */
    @Override
    public MaterialLessonDetailRes getLessonDetailWithMaterial(int lessonId, String uid) throws Exception {
        String url = getUrl("/mobile/v2/lessons/details");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", uid);
        putNonNullParam(params, "lid", lessonId);
        return httpClient.get(url, params, MaterialLessonDetailRes.class);
    }

    /**
     * lessonIds is sent as one string exactly as given; any joining of several ids into it happens
     * before this call.
     */
    @Override
    public LessonListRes getLessonsDetailList(@Query("lids") String lessonIds, @Query("zaltenex_token") String uid)
            throws Exception {
        String url = getUrl("/mobile/v2/lessons/details_lsit");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "lids", lessonIds);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, LessonListRes.class);
    }

    /**
     * Sends only the course id and no token.
     */
    @Override
    public PreListenListRes getPreListenList(@Query("cid") int cid) throws Exception {
        String url = getUrl("/mobile/v2/lessons/prelisentlists");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "cid", cid);
        return httpClient.get(url, params, PreListenListRes.class);
    }

    /**
     * The rocid argument travels as the token; cid is a long and always sent.
     */
    @Override
    public LessonListRes getLessonsList(@Query("cid") long cid, @Query("zaltenex_token") String rocid)
            throws Exception {
        String url = getUrl("/mobile/v2/lessons/lists");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "cid", cid);
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, LessonListRes.class);
    }

    /**
     * classifyId is sent under category_id. page, size and status are ints and always sent, so a
     * caller cannot leave the status filter out through this method.
     */
    @Override
    public QuestionListRes getQuestionList(@Query("zaltenex_token") String token, @Query("page") int page,
                                           @Query("size") int size, @Query("status") int status, int classifyId)
            throws Exception {
        String url = getUrl("/mobile/v2/question/lists");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        putNonNullParam(params, "page", page);
        putNonNullParam(params, "size", size);
        putNonNullParam(params, "status", status);
        putNonNullParam(params, "category_id", classifyId);
        return httpClient.get(url, params, QuestionListRes.class);
    }

    /**
     * Sends only qid and no token, so the reply depends on the question id alone.
     */
    @Override
    public QuestionDetailRes getQuestionDetail(@Query("qid") long id) throws Exception {
        String url = getUrl("/mobile/v2/question/details");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "qid", id);
        return httpClient.get(url, params, QuestionDetailRes.class);
    }

    /**
     * Posts a new question. Parameter names and keys cross over: cid is sent under caid and
     * subjectId under cid, so callers must pass values in signature order, not by key name.
     */
    @Override
    public QuestionAddRes addQuestion(@Field("zaltenex_token") String token, @Field("caid") int cid,
                                      @Field("cid") int subjectId, @Field("title") final String title,
                                      @Field("content_text") String question,
                                      @Field("device") String device) throws Exception {
        String url = getUrl("/mobile/v2/question/add");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        putNonNullParam(params, "caid", cid);
        putNonNullParam(params, "cid", subjectId);
        putNonNullParam(params, "title", title);
        putNonNullParam(params, "content_text", question);
        putNonNullParam(params, "device", device);
        return httpClient.post(url, params, QuestionAddRes.class);
    }

    /**
     * Same request as the six-argument overload plus images. With a null images string the two
     * overloads send identical parameters.
     */
    @Override
    public QuestionAddRes addQuestion(@Field("zaltenex_token") String zaltenex_token,
                                      @Field("caid") int caid,
                                      @Field("cid") int cid,
                                      @Field("title") String title,
                                      @Field("content_text") String content_text,
                                      @Field("images") String images,
                                      @Field("device") String device
    ) throws Exception {
        String url = getUrl("/mobile/v2/question/add");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", zaltenex_token);
        putNonNullParam(params, "caid", caid);
        putNonNullParam(params, "cid", cid);
        putNonNullParam(params, "title", title);
        putNonNullParam(params, "content_text", content_text);
        putNonNullParam(params, "images", images);
        putNonNullParam(params, "device", device);
        return httpClient.post(url, params, QuestionAddRes.class);
    }

    @Override
    public AppCategoryRes getAppCategoryList() throws Exception {
        String url = getUrl("/mobile/v2/goods/getAppCategoryList");
        // Passes null instead of a newParams table, like getSearchHotKeywords, so no base
        // parameters are attached.
        return httpClient.get(url, null, AppCategoryRes.class);
    }

    /**
     * Fetches the app list. Two fixed values, chid and type, are added to whatever the caller
     * passes; category goes under filter and pageSize under count.
     */
    @Override
    public AppListRes getAppList(String platform, int category, int page, int pageSize) throws Exception {
        String url = getUrl("/release/app/appList");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "platform", platform);
        putNonNullParam(params, "chid", "MobileApp_my");
        putNonNullParam(params, "page", String.valueOf(page));
        putNonNullParam(params, "count", String.valueOf(pageSize));
        putNonNullParam(params, "type", "json");
        putNonNullParam(params, "filter", String.valueOf(category));
        return httpClient.get(url, params, AppListRes.class);
    }

    /**
     * Sends four ints, all always present; from and rows page the article list for one scaid.
     */
    @Override
    public ArticleRes getArticlesList(@Query("scaid") int scaid, @Query("from") int from, @Query("rows") int rows,
                                      @Query("type") int type) throws Exception {
        String url = getUrl("/mobile/v2/article/lists");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "scaid", scaid);
        putNonNullParam(params, "from", from);
        putNonNullParam(params, "rows", rows);
        putNonNullParam(params, "type", type);
        return httpClient.get(url, params, ArticleRes.class);
    }

    /**
     * terminal is a string here, while getHomeAd takes terminal as an int; each is sent as its own
     * text.
     */
    @Override
    public NewBannerRes getBannerList(String terminal, int status, int secondCategoryId) throws Exception {
        String url = getUrl("/mobile/v2/goods/getBannarList");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "terminal", terminal);
        putNonNullParam(params, "status", status);
        putNonNullParam(params, "secondCategoryId", secondCategoryId);
        return httpClient.get(url, params, NewBannerRes.class);
    }

    /**
     * Sends only categoryId, with no token, to the single-banner path.
     */
    @Override
    public NewBannerRes getChannelBanners(int categoryId) throws Exception {
        String url = getUrl("/mobile/v2/goods/getBanner");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "categoryId", categoryId);
        return httpClient.get(url, params, NewBannerRes.class);
    }

    /**
     * All three ints are always sent, so a page is fully described by scaid, from and rows.
     */
    @Override
    public GoodsListRes getGoodsList(@Query("scaid") int scaid, @Query("from") int from, @Query("rows") int rows)
            throws Exception {
        String url = getUrl("/mobile/v2/goods/lists");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "scaid", scaid);
        putNonNullParam(params, "from", from);
        putNonNullParam(params, "rows", rows);
        return httpClient.get(url, params, GoodsListRes.class);
    }

    /**
     * Loads extra goods detail. goodsId goes under gid, and the terminal type is fixed rather than
     * taken from the caller.
     */
    @Override
    public GoodsRelativeRes getGoodsRelative(String token, int goodsId, boolean isUpgrade, int upgradeGroupId) throws
            Exception {
        String url = getUrl("/mobile/v2/goods/getGoodsExtraDetail");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "gid", goodsId);
        putNonNullParam(params, "zaltenex_token", token);
        // The same fixed terminal literal is sent by getCourseGroupData.
        putNonNullParam(params, "terminalType", "terminal_app_android");
        // The two upgrade keys go together or not at all: isUpgrade must be true and
        // upgradeGroupId above zero. (true, 0) and (false, 7) both send neither key; (true, 7)
        // sends isupgrd=1 and upgrid=7.
        if (isUpgrade && upgradeGroupId > 0) {
            putNonNullParam(params, "isupgrd", 1);
            putNonNullParam(params, "upgrid", upgradeGroupId);
        }
        return httpClient.get(url, params, GoodsRelativeRes.class);
    }

    /**
     * Reads a paper from the /qbox_api path; paperId is always sent and a null token is omitted.
     */
    @Override
    public PaperContentRes getPaperContent(@Query("paper_id") int paperId, @Query("zaltenex_token") String token)
            throws Exception {
        String url = getUrl("/qbox_api/v1/paper/get_paper");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        putNonNullParam(params, "paper_id", paperId);
        return httpClient.get(url, params, PaperContentRes.class);
    }

    @Override
    public CategoryGroupRes getGroupCategory() throws Exception {
        String url = getUrl("/mobile/v2/categories/get_group_category");
        // Passes a null table, so the group category list is requested with no parameters from
        // this class or newParams.
        return httpClient.get(url, null, CategoryGroupRes.class);
    }

    @Override
    public CategoryRes getCategory() throws Exception {
        String url = getUrl("/mobile/v2/categories/all_lists");
        // Passes a null table, like getGroupCategory, and reads the full category list.
        return httpClient.get(url, null, CategoryRes.class);
    }

    /**
     * state filters the order list; from and rows page it, and rocid travels as the token.
     */
    @Override
    public UserOrderBeanListRes getUserOrderBeanListByType(int state, int from, int rows, String rocid) throws
            Exception {
        String pathUrl = "/uc/order/userOrderList";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "state", state);
        putNonNullParam(params, "from", from);
        putNonNullParam(params, "rows", rows);
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, UserOrderBeanListRes.class);
    }

    /**
     * goodsId is a string, dropped only when null.
     */
    @Override
    public CartGroupInfoRes getCartGroupGoodsList(String rocid, int groupId, String goodsId) throws Exception {
        String pathUrl = "/mobile/v2/cart/getCartGroupGoodsList";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "goods_id", goodsId);
        // group_id is sent only when positive, so 0 or a negative value means no group filter.
        if (groupId > 0)
            putNonNullParam(params, "group_id", groupId);
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, CartGroupInfoRes.class);
    }

    /**
     * Adds goods to the cart with a get request and returns the generic BaseRes. goodsId is sent
     * under goodsid and is dropped only when null.
     */
    @Override
    public BaseRes addToCart(String rocid, String goodsId, int group_id, int activity_id, long pintuan_id, long
            oriGoodId, long oriOrderId) throws Exception {
        String pathUrl = "/mobile/v2/cart/addToCart";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "goodsid", goodsId);
        putNonNullParam(params, "zaltenex_token", rocid);
        // Each of the five optional ids is sent only when above zero, so 0 means unset. With
        // group_id 12 and the others 0, the request carries just goodsid, the token and
        // group_id=12.
        if (group_id > 0)
            putNonNullParam(params, "group_id", group_id);
        if (activity_id > 0)
            putNonNullParam(params, "activity_id", activity_id);
        if (pintuan_id > 0)
            putNonNullParam(params, "pintuan_id", pintuan_id);
        if (oriGoodId > 0)
            putNonNullParam(params, "oriGoodId", oriGoodId);
        if (oriOrderId > 0)
            putNonNullParam(params, "oriOrderId", oriOrderId);

        return httpClient.get(url, params, BaseRes.class);
    }

    @Override
    public CartGroupPriceRes getCartGroupTotalPrice(String rocid, long aid, String couponCode, String ids) throws
            Exception {
        String pathUrl = "/mobile/v2/cart/getCartGroupTotalPrice";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        // The address id goes under addrId only when positive.
        if (aid > 0)
            putNonNullParam(params, "addrId", aid);
        // The coupon code must be non-null and non-empty; "" is dropped here, though
        // putNonNullParam alone would have sent it.
        if (couponCode != null && couponCode.length() > 0)
            putNonNullParam(params, "couponCode", couponCode);
        // cartIds is always attempted and is dropped only when null.
        putNonNullParam(params, "cartIds", ids);
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, CartGroupPriceRes.class);
    }

    /**
     * Creates an order with post. groupId is always sent, even as 0, unlike the cart methods that
     * skip a non-positive group id.
     */
    @Override
    public CreateOrderRes createOrder(String rocid, int groupId, String cartIds, double money, String couponCode, long
            addrId, long roomId, String source) throws Exception {
        String pathUrl = "/mobile/v2/trade/createOrder";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", rocid);
        putNonNullParam(params, "groupId", groupId);
        putNonNullParam(params, "cartIds", cartIds);
        // code and useBalance travel together: money is sent only when the coupon code is
        // non-empty, so money 30.0 with code "" sends no useBalance. When sent, 30.0 is formatted
        // as "30.0". TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(couponCode)) {
            putNonNullParam(params, "code", couponCode);
            putNonNullParam(params, "useBalance", money);
        }
        // The address id goes under consigneeId, and both ids are sent only when positive.
        if (addrId > 0)
            putNonNullParam(params, "consigneeId", addrId);
        if (roomId > 0)
            putNonNullParam(params, "roomId", roomId);
        // source is sent only when non-empty; an empty string is left out just as null is.
        if (!TextUtils.isEmpty(source))
            putNonNullParam(params, "source", source);

        return httpClient.post(url, params, CreateOrderRes.class);
    }

    /**
     * Reads the address list; the token is the only parameter.
     */
    @Override
    public UserAddressDetailListRes getUserAddressDetailList(String token) throws Exception {
        String pathUrl = "/public/address/getAddressList";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        return httpClient.get(url, params, UserAddressDetailListRes.class);
    }

    /**
     * Updates an existing address with a get request. The bean must be non-null, since each field
     * read would throw NullPointerException otherwise.
     */
    @Override
    public BaseRes changeUserAddressDetail(UserAddressDetailBean userAddressDetail, String rocid) throws Exception {
        String pathUrl = "/public/address/changeAddress";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", rocid);
        // id is sent here but not by addUserAddressDetail; the other eight keys are the same in
        // both methods. Any field holding null is left out rather than sent empty.
        putNonNullParam(params, "id", userAddressDetail.id);
        putNonNullParam(params, "name", userAddressDetail.name);
        putNonNullParam(params, "address", userAddressDetail.address);
        putNonNullParam(params, "address_detail", userAddressDetail.addressDetail);
        putNonNullParam(params, "provinceId", userAddressDetail.provinceId);
        putNonNullParam(params, "cityId", userAddressDetail.cityId);
        putNonNullParam(params, "countyId", userAddressDetail.countyId);
        putNonNullParam(params, "mobile", userAddressDetail.mobile);
        putNonNullParam(params, "status", userAddressDetail.status);
        return httpClient.get(url, params, BaseRes.class);
    }

    /**
     * Creates an address from the bean with the same field keys as changeUserAddressDetail minus
     * id, and returns CreateAddressRes instead of BaseRes.
     */
    @Override
    public CreateAddressRes addUserAddressDetail(UserAddressDetailBean userAddressDetail, String rocid) throws
            Exception {
        String pathUrl = "/public/address/createAddress";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", rocid);
        putNonNullParam(params, "name", userAddressDetail.name);
        putNonNullParam(params, "address", userAddressDetail.address);
        putNonNullParam(params, "address_detail", userAddressDetail.addressDetail);
        putNonNullParam(params, "provinceId", userAddressDetail.provinceId);
        putNonNullParam(params, "cityId", userAddressDetail.cityId);
        putNonNullParam(params, "countyId", userAddressDetail.countyId);
        putNonNullParam(params, "mobile", userAddressDetail.mobile);
        putNonNullParam(params, "status", userAddressDetail.status);
        return httpClient.get(url, params, CreateAddressRes.class);
    }

    /**
     * Sends the address id and the token; the long id is always present.
     */
    @Override
    public BaseRes deleteUserAddress(long id, String rocid) throws Exception {
        String pathUrl = "/public/address/deleteAddress";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "id", id);
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, BaseRes.class);
    }

    /**
     * Same two keys as deleteUserAddress on a different path.
     */
    @Override
    public BaseRes setDefaultAddress(long id, String rocid) throws Exception {
        String pathUrl = "/public/address/setDefaultAddress";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "id", id);
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, BaseRes.class);
    }

    /**
     * Reads the user profile; a null rocid leaves the token out.
     */
    @Override
    public UserInfoRes getUserInfo(@Query("zaltenex_token") String rocid) throws Exception {
        String pathUrl = "/mobile/v2/user/info";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, UserInfoRes.class);
    }

    /**
     * Uses the same both-or-neither upgrade guard as getGoodsRelative, with groupId sent as gpid.
     */
    @Override
    public GoodsAreaRes getGoodsAreaList(int groupId, boolean isUpgrade, int upgradeGroupId) throws Exception {
        String pathUrl = "/mobile/v2/goods/groups_goods_area";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "gpid", groupId);
        if (isUpgrade && upgradeGroupId > 0) {
            putNonNullParam(params, "isupgrd", 1);
            putNonNullParam(params, "upgrid", upgradeGroupId);
        }
        return httpClient.get(url, params, GoodsAreaRes.class);
    }

    /**
     * setTopGoods, cancelTopGoods, setHideGoods and cancelHideGoods send the same four keys and
     * differ only in path; all four use get and return BaseRes.
     */
    @Override
    public BaseRes setTopGoods(int goodsId, long orderId, int buyType, String uid) throws Exception {
        String pathUrl = "/mobile/v2/goods/setTopGoods";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "gid", goodsId);
        putNonNullParam(params, "orderId", orderId);
        putNonNullParam(params, "buyType", buyType);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, BaseRes.class);

    }

    /**
     * Same keys as setTopGoods on the cancel path.
     */
    @Override
    public BaseRes cancelTopGoods(int goodsId, long orderId, int buyType, String uid) throws Exception {
        String pathUrl = "/mobile/v2/goods/cancelTopGoods";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "gid", goodsId);
        putNonNullParam(params, "orderId", orderId);
        putNonNullParam(params, "buyType", buyType);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, BaseRes.class);
    }

    /**
     * Same keys as setTopGoods on the hide path.
     */
    @Override
    public BaseRes setHideGoods(int goodsId, long orderId, int buyType, String uid) throws Exception {
        String pathUrl = "/mobile/v2/goods/setHideGoods";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "gid", goodsId);
        putNonNullParam(params, "orderId", orderId);
        putNonNullParam(params, "buyType", buyType);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, BaseRes.class);
    }

    /**
     * Same keys as setTopGoods on the cancel-hide path.
     */
    @Override
    public BaseRes cancelHideGoods(int goodsId, long orderId, int buyType, String uid) throws Exception {
        String pathUrl = "/mobile/v2/goods/cancelHideGoods";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "gid", goodsId);
        putNonNullParam(params, "orderId", orderId);
        putNonNullParam(params, "buyType", buyType);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, BaseRes.class);

    }

    /**
     * Both ids are strings, so passing only fgpid and a null sgpid sends fgpid alone.
     */
    @Override
    public GoodsGroupsRes getGoodsGroups(@Query("fgpid") String fgpid, @Query("sgpid") String sgpid)
            throws Exception {
        String pathUrl = "/mobile/v2/goods/groups";
        String url = getUrl(pathUrl);
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "fgpid", fgpid);
        putNonNullParam(hashtable, "sgpid", sgpid);
        return httpClient.get(url, hashtable, GoodsGroupsRes.class);
    }

    /**
     * group_id and the token are always attempted; the upgrade keys depend on the guard below.
     */
    @Override
    public GoodsGroupDetailRes getGoodsGroupDetail(int group_id, String uid, int upgid, int goodsId, long orderId)
            throws Exception {
        String pathUrl = "/mobile/v2/goods/getGoodsGroupDetails";
        String url = getUrl(pathUrl);
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "group_id", group_id);
        putNonNullParam(hashtable, "zaltenex_token", uid);
        // All three of upgid, goodsId and orderId must be above zero for any of the upgrade keys
        // to be sent; if one is 0, all three are left out.
        if (upgid > 0 && goodsId > 0 && orderId > 0) {
            putNonNullParam(hashtable, "upgrid", upgid);
            putNonNullParam(hashtable, "oriGoodId", goodsId);
            putNonNullParam(hashtable, "oriOrderId", orderId);
        }
        return httpClient.get(url, hashtable, GoodsGroupDetailRes.class);
    }

    /**
     * req is one pre-built string sent as given. This batch upload uses get, while
     * batchUploadVideoLog uses post.
     */
    @Override
    public TaskFinishBatchUploadRes batchUploadTaskFinishLog(@Field("zaltenex_token") String token,
                                                             @Field("req") String req) throws Exception {
        String pathUrl = "/mobile/v2/taskwork/batch_save_task";
        String url = getUrl(pathUrl);
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", token);
        putNonNullParam(hashtable, "req", req);
        return httpClient.get(url, hashtable, TaskFinishBatchUploadRes.class);
    }

    /**
     * productIds is a string passed through unchanged; id is always sent.
     */
    @Override
    public PatternProductListRes getPatternProductList(int id, String productIds, String uid) throws Exception {
        String pathUrl = "/uc/task/category_models_by_uid";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "id", id);
        putNonNullParam(params, "productIds", productIds);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, PatternProductListRes.class);
    }

    /**
     * Sends the token and id to the category models path, without the productIds that
     * getPatternProductList adds.
     */
    @Override
    public PatternStudyListRes getPatternStudyActivityList(@Query("zaltenex_token") String token, @Query("id") int id)
            throws Exception {
        String url = getUrl("/uc/task/category_models");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        putNonNullParam(params, "id", id);
        return httpClient.get(url, params, PatternStudyListRes.class);
    }

    /**
     * The order id goes under orderId.
     */
    @Override
    public OrderDetailRes getOrderDetail(String uid, long orderId) throws Exception {
        String pathUrl = "/uc/order/orderDetail";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "orderId", orderId);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, OrderDetailRes.class);
    }

    /**
     * The order id goes under order_id and the address id under id, unlike getOrderDetail, which
     * uses orderId.
     */
    @Override
    public BaseRes changeDeliveryAddress(String uid, long orderId, long addrId) throws Exception {
        String pathUrl = "/uc/order/changeDeliveryAddress";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "order_id", orderId);
        putNonNullParam(params, "id", addrId);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, BaseRes.class);
    }

    /**
     * Loads one page of goods groups for a category. Of the optional values only lessonType is
     * boxed, so it alone can be left out.
     */
    @Override
    public GoodsGroupRes getGoodsGroupData(@Query("zaltenex_token") String uid, @Query("second_category") int categoryId,
                                           @Query("lesson_type") Integer lessonType, @Query("from") int from,
                                           @Query("rows") int rows) throws Exception {
        String pathUrl = "/mobile/v2/goods/getGoodsGroupList";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "second_category", categoryId);
        // A null lessonType leaves lesson_type out; 0 is sent as "0".
        if (lessonType != null) {
            putNonNullParam(params, "lesson_type", lessonType);
        }
        putNonNullParam(params, "from", from);
        putNonNullParam(params, "rows", rows);
        putNonNullParam(params, "zaltenex_token", uid);
        return httpClient.get(url, params, GoodsGroupRes.class);
    }

    /**
     * A null search text sends no keyword at all rather than an empty one.
     */
    @Override
    public SearchGoodsCategoryRes search(String content) throws Exception {
        String url = getUrl("/mobile/v2/goods/searchGoodsGroupsAndCategoryList");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "keyword", content);
        return httpClient.get(url, params, SearchGoodsCategoryRes.class);
    }

    /**
     * Same paging keys as the order list: state, from, rows and the token.
     */
    @Override
    public UserCouponBeanListRes getUserCouponList(int state, int from, int rows, String rocid) throws
            Exception {
        String pathUrl = "/mobile/v2/goods/getUserCouponList";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "state", state);
        putNonNullParam(params, "from", from);
        putNonNullParam(params, "rows", rows);
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, UserCouponBeanListRes.class);
    }

    /**
     * amount is a double formatted by String.valueOf, so 199.0 is sent as "199.0" and 19.9 as
     * "19.9".
     */
    @Override
    public AvailableCouponListRes getCouponByGoods(String uid, String goodsIds, double amount, String terminalType)
            throws Exception {
        String pathUrl = "/mobile/v2/goods/getCouponByGoods";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", uid);
        putNonNullParam(params, "goodsIds", goodsIds);
        putNonNullParam(params, "amount", amount);
        putNonNullParam(params, "terminalType", terminalType);
        return httpClient.get(url, params, AvailableCouponListRes.class);
    }


    /**
     * goodsId is sent under gid.
     */
    @Override
    public StudyReportBeanRes getStudyReportByGoodsId(int goodsId, String rocid) throws Exception {
        String pathUrl = "/uc/goods/userStudyReportByGoods";
        String url = getUrl(pathUrl);
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "gid", goodsId);
        putNonNullParam(params, "zaltenex_token", rocid);
        return httpClient.get(url, params, StudyReportBeanRes.class);
    }

    /**
     * Adds or removes a favourite on the /qbox_api path, sent with get.
     */
    @Override
    public BaseRes collectQuestion(String token, int isAl, long questionId, boolean isCollected) throws Exception {
        String pathUrl = "/qbox_api/v1/record/add_myfavorite";
        String url = getUrl(pathUrl);
        Hashtable<String, String> hashTable = newParams();
        putNonNullParam(hashTable, "is_al", isAl);
        putNonNullParam(hashTable, "question_id", questionId);
        // true sends is_collect=0 and false sends is_collect=1; the key's value is the opposite of
        // the argument.
        putNonNullParam(hashTable, "is_collect", isCollected ? 0 : 1);
        putNonNullParam(hashTable, "zaltenex_token", token);
        return httpClient.get(url, hashTable, BaseRes.class);
    }

    /**
     * Reports an error in a question. Every string is optional, so a null errorDetail leaves
     * error_detail out.
     */
    @Override
    public BaseRes rectifyQuestion(String uid, long questionId, String source, String sourceId, String errorType,
                                   String errorDetail) throws Exception {
        String url = getUrl("/qbox_api/v1/record/error_coreect");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", uid);
        putNonNullParam(hashtable, "question_id", questionId);
        putNonNullParam(hashtable, "source", source);
        putNonNullParam(hashtable, "source_id", sourceId);
        putNonNullParam(hashtable, "error_type", errorType);
        putNonNullParam(hashtable, "error_detail", errorDetail);
        return httpClient.get(url, hashtable, BaseRes.class);
    }

    /**
     * questionIds is one string sent as given under question_ids.
     */
    @Override
    public QuestionCollectResultRes getQuestionCollectResult(String uid, String questionIds, int isAl)
            throws Exception {
        String url = getUrl("/qbox_api/v1/record/is_collect");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "is_al", isAl);
        putNonNullParam(hashtable, "question_ids", questionIds);
        putNonNullParam(hashtable, "zaltenex_token", uid);
        return httpClient.get(url, hashtable, QuestionCollectResultRes.class);
    }

    /**
     * lessonId is a boxed Long, so null drops lesson_id from the request.
     */
    @Override
    public HomeworkErrorRes getHomeworkError(@Query("zaltenex_token") String token, @Query("lesson_id") Long lessonId)
            throws Exception {
        String url = getUrl("/mobile/v2/homework/get_err_question_list");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", token);
        putNonNullParam(hashtable, "lesson_id", lessonId);
        return httpClient.get(url, hashtable, HomeworkErrorRes.class);
    }

    /**
     * Requests the last answers for the given question ids string.
     */
    @Override
    public QuestionAnswerDetailRes getQuestionAnswerDetail(String uid, String questionIds) throws Exception {
        String url = getUrl("/qbox_api/v1/question/get_question_last_answer");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", uid);
        putNonNullParam(hashtable, "question_ids", questionIds);
        return httpClient.get(url, hashtable, QuestionAnswerDetailRes.class);
    }

    /**
     * Sends no token, so the live list depends only on the category and paging values.
     */
    @Override
    public HomeLiveListRes getHomeLiveList(int secondCategoryId, int from, int rows) throws Exception {
        String url = getUrl("/live/live/getLiveList");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "secondCategoryId", secondCategoryId);
        putNonNullParam(hashtable, "from", from);
        putNonNullParam(hashtable, "rows", rows);
        return httpClient.get(url, hashtable, HomeLiveListRes.class);
    }

    /**
     * Sends only the type and no token.
     */
    @Override
    public GiftCouponBeanRes getGiftCouponByType(int type) throws Exception {
        String pathUrl = "/mobile/v2/goods/getGiftCoupon";
        String url = getUrl(pathUrl);
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "type", type);
        return httpClient.get(url, hashtable, GiftCouponBeanRes.class);
    }

    /**
     * Sends only the token to the /uc task path.
     */
    @Override
    public UserSignStatusRes getUserSignStatus(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/uc/task/check_xieyi");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, UserSignStatusRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public UserAnnounceRes getUserAnnounce(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/mobile/v2/user/announce");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, UserAnnounceRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public DiscoverCourseRes getDiscoverCourseData(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/mobile/v2/goods/findCoursesInfo");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, DiscoverCourseRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public EBookListRes getEBookList(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/mobile/v2/books/lists");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, EBookListRes.class);
    }

    /**
     * classId is a string and may be dropped when null; categoryId is always sent.
     */
    @Override
    public LastLearnUnitTaskRes getLastlearnUnitTask(@Query("category_id") int categoryId,
                                                     @Query("class_id") String classId,
                                                     @Query("zaltenex_token") String zaltenex_token)
            throws Exception {
        String url = getUrl("/uc/study_plan/last_task");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "category_id", categoryId);
        putNonNullParam(hashtable, "class_id", classId);
        return httpClient.get(url, hashtable, LastLearnUnitTaskRes.class);
    }

    /**
     * categoryId and productIds carry no annotations but are still sent, under category_id and
     * productIds; the five ints are always present.
     */
    @Override
    public RecentTaskRes getRecentTask(@Query("zaltenex_token") String zaltenex_token, @Query("from") int from,
                                       @Query("rows") int rows, @Query("status") int status, @Query("type") int type,
                                       int categoryId, String productIds) throws Exception {
        String url = getUrl("/uc/task/lists");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "from", from);
        putNonNullParam(hashtable, "rows", rows);
        putNonNullParam(hashtable, "status", status);
        putNonNullParam(hashtable, "type", type);
        putNonNullParam(hashtable, "category_id", categoryId);
        putNonNullParam(hashtable, "productIds", productIds);
        return httpClient.get(url, hashtable, RecentTaskRes.class);
    }

    /**
     * date is sent as the string given, with no parsing or formatting here; days is always sent.
     */
    @Override
    public DayTotalTasksRes getDayTotalTasks(@Query("zaltenex_token") String zaltenex_token, @Query("date") String date,
                                             @Query("days") int days) throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_total_tasks");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "date", date);
        putNonNullParam(hashtable, "days", days);
        return httpClient.get(url, hashtable, DayTotalTasksRes.class);
    }

    @Override
    public DateCalendarPrivateTaskRes getCalendarTasksByTimeRange(@Field("zaltenex_token") String token,
                                                                  @Field("second_category") int categoryId,
                                                                  @Field("class_id") String classId,
                                                                  @Field("start_time") long startTs,
                                                                  @Field("end_time") long endTs,
                                                                  @Field("type") int type) throws Exception {
        String url = getUrl("/uc/study_plan/tasks_by_time");
        Hashtable<String, String> params = newParams();
        putNonNullParam(params, "zaltenex_token", token);
        putNonNullParam(params, "second_category", categoryId);
        putNonNullParam(params, "class_id", classId);
        putNonNullParam(params, "start_time", startTs);
        putNonNullParam(params, "end_time", endTs);
        putNonNullParam(params, "type", type);
        return httpClient.get(url, params, DateCalendarPrivateTaskRes.class);
    }

    /**
     * Pages the study plan with from and rows.
     */
    @Override
    public StudyPlanRes getStudyPlan(@Query("zaltenex_token") String zaltenex_token,
                                     @Query("from") int from,
                                     @Query("rows") int rows) throws Exception {
        String url = getUrl("/uc/task/studyplan");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "from", from);
        putNonNullParam(hashtable, "rows", rows);
        return httpClient.get(url, hashtable, StudyPlanRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public UserFeatureRes getUserFeature(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/mobile/v2/user/function_switch");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, UserFeatureRes.class);
    }

    /**
     * Sends only the lesson id and no token.
     */
    @Override
    public VideoTagRes getVideoTag(@Query("lid") int lid) throws Exception {
        String url = getUrl("/mobile/v2/lessons/get_supplement");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "lid", lid);
        return httpClient.get(url, hashtable, VideoTagRes.class);
    }

    /**
     * caid goes straight into the table with String.valueOf, so it is always present.
     */
    @Override
    public GetVideoLogRes getVideoLog(@Query("caid") int caid, @Query("zaltenex_token") String zaltenex_token)
            throws Exception {
        String url = getUrl("/mobile/v2/videolog/get");
        Hashtable<String, String> hashtable = newParams();
        // This writes directly to the Hashtable, so a null zaltenex_token throws and is not
        // skipped.
        hashtable.put("caid", String.valueOf(caid));
        hashtable.put("zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, GetVideoLogRes.class);
    }

    /**
     * Uses a direct put, so a null token throws NullPointerException from Hashtable.put instead of
     * being skipped.
     */
    @Override
    public CourseRes getCourse(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/mobile/v2/courses/lists");
        Hashtable<String, String> hashtable = newParams();
        hashtable.put("zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, CourseRes.class);
    }

    /**
     * fromBlock is a string and is dropped when null; the terminal type is fixed rather than taken
     * from the caller.
     */
    @Override
    public CourseGroupRes getCourseGroupData(int secondCategory, String fromBlock, int rows) throws Exception {
        String url = getUrl("/web/goods/getCourseGroupUnit");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "terminalType", "terminal_app_android");
        putNonNullParam(hashtable, "secondCategory", secondCategory);
        putNonNullParam(hashtable, "fromBlock", fromBlock);
        putNonNullParam(hashtable, "rows", rows);
        return httpClient.get(url, hashtable, CourseGroupRes.class);
    }

    /**
     * Sends only the token to the /uc task categories path.
     */
    @Override
    public AlreadySignUpCategoryRes getCourseFrgQuickLearnList(@Query("zaltenex_token") String zaltenex_token) throws
            Exception {
        String url = getUrl("/uc/task/categorys");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, AlreadySignUpCategoryRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public CourseFrgRecentTaskRes getCourseFrgRecentTaskList(@Query("zaltenex_token") String zaltenex_token) throws
            Exception {
        String url = getUrl("/uc/task/last_task_list");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, CourseFrgRecentTaskRes.class);
    }

    /**
     * All seven values are ints and so are always sent; terminal is numeric here, unlike
     * getBannerList.
     */
    @Override
    public HomeAdRes getHomeAd(int terminal, int status, int type, int adType, int
            from, int rows, int secondCategoryId) throws Exception {
        String url = getUrl("/mobile/v2/goods/getAdBannerList");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "terminal", terminal);
        putNonNullParam(hashtable, "status", status);
        putNonNullParam(hashtable, "type", type);
        putNonNullParam(hashtable, "adType", adType);
        putNonNullParam(hashtable, "from", from);
        putNonNullParam(hashtable, "rows", rows);
        putNonNullParam(hashtable, "secondCategoryId", secondCategoryId);
        return httpClient.get(url, hashtable, HomeAdRes.class);
    }

    /**
     * Reads comments for any object chosen by objId and objType; queryType is sent as given.
     */
    @Override
    public EvaluateListRes getEvaluateList(int objId, int objType, int queryType, int from, int rows, String token)
            throws Exception {
        String url = getUrl("/mobile/v2/goods/listGoodsComments");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "obj_id", objId);
        putNonNullParam(hashtable, "obj_type", objType);
        putNonNullParam(hashtable, "query_type", queryType);
        putNonNullParam(hashtable, "from", from);
        putNonNullParam(hashtable, "rows", rows);
        putNonNullParam(hashtable, "zaltenex_token", token);
        return httpClient.get(url, hashtable, EvaluateListRes.class);
    }

    /**
     * Sends gid with paging values and no token.
     */
    @Override
    public GoodsEvaluateListRes getGoodsEvaluateList(int gid, int from, int rows) throws Exception {
        String url = getUrl("/mobile/v2/goods/getGoodsGroupComments");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "gid", gid);
        putNonNullParam(hashtable, "from", from);
        putNonNullParam(hashtable, "rows", rows);
        return httpClient.get(url, hashtable, GoodsEvaluateListRes.class);
    }

    /**
     * groupId is sent under secondCategory, fromIndex under from and pageCount under rows.
     */
    @Override
    public HomeSpecialTopicRes getHomeSpecialTopic(int groupId, int fromIndex, int pageCount) throws Exception {
        String url = getUrl("/mobile/v2/goods/getSupremeGoodsGroup");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "from", fromIndex);
        putNonNullParam(hashtable, "rows", pageCount);
        putNonNullParam(hashtable, "secondCategory", groupId);
        return httpClient.get(url, hashtable, HomeSpecialTopicRes.class);
    }

    /**
     * The rocid argument travels as the token alongside the category id.
     */
    @Override
    public HomePageActivityRes getHomePageActivity(String rocid, int secondCategoryId) throws Exception {
        String url = getUrl("/mobile/v2/user/activity_popup");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", rocid);
        putNonNullParam(hashtable, "secondCategoryId", secondCategoryId);
        return httpClient.get(url, hashtable, HomePageActivityRes.class);
    }

    /**
     * Uses the key terminal_type, while most other methods send terminalType.
     */
    @Override
    public GoodsGroupRes getHomeHotGoods(int secondCategoryId, int from, int rows, String terminalType) throws
            Exception {
        String url = getUrl("/mobile/v2/goods/getHotGoodsGroup");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "terminal_type", terminalType);
        putNonNullParam(hashtable, "from", from);
        putNonNullParam(hashtable, "rows", rows);
        putNonNullParam(hashtable, "secondCategory", secondCategoryId);
        return httpClient.get(url, hashtable, GoodsGroupRes.class);
    }

    /**
     * cid is sent under id.
     */
    @Override
    public SpecialGoodsListRes getSpecialGoodsList(int cid, String token, int from, int rows) throws Exception {
        String url = getUrl("/mobile/v2/goods/getSupremeGoodsGroupDetails");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "id", cid);
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "from", from);
        putNonNullParam(map, "rows", rows);
        return httpClient.get(url, map, SpecialGoodsListRes.class);
    }

    /**
     * Sends only group_id, with no token, unlike getGoodsGroupProductSchedule, which adds the
     * token on a similar path.
     */
    @Override
    public GoodsAllScheduleRes getAllScheduleSortByGoods(int groupId) throws Exception {
        String url = getUrl("/mobile/v2/goods/getAllGoodsGroupProductListById");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "group_id", groupId);
        return httpClient.get(url, map, GoodsAllScheduleRes.class);
    }

    /**
     * The long category is sent under second_category, with no token.
     */
    @Override
    public ExamSubscriptionInfoRes getExamSubscriptionInfo(long secondCategory) throws Exception {
        String url = getUrl("/web/v1/examkeeper/getExamKeeperList");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "second_category", secondCategory);
        return httpClient.get(url, map, ExamSubscriptionInfoRes.class);
    }

    /**
     * Cancels by the int id, sent with get.
     */
    @Override
    public BaseRes cancelSubscribeExam(String token, int id) throws Exception {
        String url = getUrl("/web/v1/examkeeper/cancelBookExamKeeper");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "id", id);
        putNonNullParam(map, "zaltenex_token", token);
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public SubscribeExamInfoRes getUserSubscribeExamInfo(String token) throws Exception {
        String url = getUrl("/web/v1/examkeeper/getUserExamKeeper");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", token);
        return httpClient.get(url, map, SubscribeExamInfoRes.class);
    }

    @Override
    public UdbTokenRes getUdbToken(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/mobile/v2/user/get_udb_token");
        Hashtable<String, String> hashtable = newParams();
        // A direct put, so zaltenex_token must not be null.
        hashtable.put("zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, UdbTokenRes.class);
    }

    /**
     * time_line is a boxed Long, so null drops it; page_size is always sent.
     */
    @Override
    public TutorFeedbackRes getTutorFeedback(@Query("zaltenex_token") String zaltenex_token, @Query("page_size") int
            page_size, @Query("time_line") Long time_line, @Query("classes") String classes) throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_feedback");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "page_size", page_size);
        putNonNullParam(hashtable, "time_line", time_line);
        putNonNullParam(hashtable, "classes", classes);
        return httpClient.get(url, hashtable, TutorFeedbackRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public UserIntentionRes getUserIntention(String uid) throws Exception {
        String url = getUrl("/mobile/v2/user/getUserSortID");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, UserIntentionRes.class);
    }

    /**
     * cid is sent under second_category, and the reply is read as BooleanRes rather than BaseRes.
     */
    @Override
    public BooleanRes saveUserIntention(String uid, int cid) throws Exception {
        String url = getUrl("/mobile/v2/user/userIntention");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "second_category", cid);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, BooleanRes.class);
    }

    /**
     * orderId is sent under id.
     */
    @Override
    public BaseRes reportPaySuccess(String uid, long orderId, String terminalType) throws Exception {
        String url = getUrl("/mobile/v2/trade/rPaySuccess");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "id", orderId);
        putNonNullParam(map, "terminalType", terminalType);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * Marks a task as saved with post; task_id is always sent.
     */
    @Override
    public SaveTaskRes saveTask(@Field("zaltenex_token") String zaltenex_token,
                                @Field("task_id") int task_id) throws Exception {
        String url = getUrl("/mobile/v2/taskwork/save_task");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "task_id", task_id);
        return httpClient.post(url, map, SaveTaskRes.class);
    }

    /**
     * Sent with get. Ten of the twelve values are primitives and always present; only the token
     * and classes can be dropped when null.
     */
    @Override
    public SaveVideoLogRes saveVideoLog(@Query("zaltenex_token") String zaltenex_token, @Query("lid") int lid,
                                        @Query("len") long len, @Query("type") int type,
                                        @Query("tutor_type") int tutor_type, @Query("position") long position,
                                        @Query("start_time") long start_time, @Query("video_src") int video_src,
                                        @Query("opt_type") int opt_type, @Query("gid") int gid,
                                        @Query("start_position") long start_position,
                                        @Query("classes") String classes) throws Exception {
        String url = getUrl("/mobile/v2/videolog/save");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "lid", lid);
        putNonNullParam(map, "len", len);
        putNonNullParam(map, "type", type);
        putNonNullParam(map, "tutor_type", tutor_type);
        putNonNullParam(map, "position", position);
        putNonNullParam(map, "start_time", start_time);
        putNonNullParam(map, "video_src", video_src);
        putNonNullParam(map, "opt_type", opt_type);
        putNonNullParam(map, "gid", gid);
        putNonNullParam(map, "start_position", start_position);
        putNonNullParam(map, "classes", classes);
        return httpClient.get(url, map, SaveVideoLogRes.class);
    }

    /**
     * couponId is a string here, while pullSurpriseCoupon takes an int; each is sent under
     * coupon_id.
     */
    @Override
    public BaseRes batchPullCoupons(String couponId, String rocid) throws Exception {
        String url = getUrl("/sales/v1/coupon/batchPullCoupons");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", rocid);
        putNonNullParam(map, "coupon_id", couponId);
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * Sends one coupon id and the token to the single-pull path.
     */
    @Override
    public BaseRes pullSurpriseCoupon(int couponId, String zaltenex_token) throws Exception {
        String url = getUrl("/sales/v1/coupon/pullCoupons");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "coupon_id", couponId);
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * Sends the course and lesson ids with the token.
     */
    @Override
    public BaseRes saveDownloadVideoLog(@Query("zaltenex_token") String zaltenex_token, @Query("cid") int cid,
                                        @Query("lid") int lid) throws Exception {
        String url = getUrl("/mobile/v2/videolog/download");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "cid", cid);
        putNonNullParam(map, "lid", lid);
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * goodsId is sent under gid.
     */
    @Override
    public CloudStudyReportBeanListRes getCloudStudyReportList(int goodsId, String uid) throws Exception {
        String url = getUrl("/uc/goods/userTutorStudyReportByGoods");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "gid", goodsId);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, CloudStudyReportBeanListRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public LastUserGoodsVideoLogRes getUserLastGoodsPlayVideoLog(String uid) throws Exception {
        String url = getUrl("/mobile/v2/goods/getLatestUserVideoLog");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, LastUserGoodsVideoLogRes.class);
    }

    /**
     * orderId is sent under orderId here, but under order_id in getInvoiceDictType and
     * submitReceipt.
     */
    @Override
    public ReceiptDetailBeanRes getReceiptDetailInfo(long orderId, String uid) throws
            Exception {
        String url = getUrl("/uc/order/invoiceDetail");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "orderId", orderId);
        return httpClient.get(url, map, ReceiptDetailBeanRes.class);
    }

    /**
     * orderId goes under order_id.
     */
    @Override
    public InvoiceDictTypeRes getInvoiceDictType(String uid, long orderId) throws Exception {
        String url = getUrl("/uc/order/getInvoiceDictByType");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "order_id", orderId);
        putNonNullParam(map, "zaltenex_token", uid);
        // invoice_group is fixed at 1 for every call.
        putNonNullParam(map, "invoice_group", 1);
        return httpClient.get(url, map, InvoiceDictTypeRes.class);
    }

    /**
     * Submits invoice details with a get request. The bean must be non-null, since each field read
     * would throw otherwise.
     */
    @Override
    public BaseRes submitReceipt(String uid, ReceiptSubmitBean receiptSubmitBean) throws Exception {
        String url = getUrl("/uc/order/submitInvoice");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "order_id", receiptSubmitBean.orderId);
        putNonNullParam(map, "title_type", receiptSubmitBean.titleType);
        putNonNullParam(map, "customer_name", receiptSubmitBean.customerName);
        putNonNullParam(map, "category_type", receiptSubmitBean.categoryType);
        putNonNullParam(map, "customer_email", receiptSubmitBean.customerEmail);
        // The five company fields are added only when the bean's isCompanyReceipt() returns true;
        // otherwise they are not sent even if set.
        if (receiptSubmitBean.isCompanyReceipt()) {
            putNonNullParam(map, "customer_tax", receiptSubmitBean.customerTax);
            putNonNullParam(map, "customer_address", receiptSubmitBean.customerAddress);
            putNonNullParam(map, "customer_tel", receiptSubmitBean.customerTel);
            putNonNullParam(map, "customer_bank", receiptSubmitBean.customerBank);
            putNonNullParam(map, "bank_number", receiptSubmitBean.bankNumber);
        }
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * Sends the phase id and opt_type, both always present.
     */
    @Override
    public CheckPointPhaseUnitListRes getPhaseUnitList(@Query("zaltenex_token") String zaltenex_token, @Query
            ("phase_id") int phase_id, @Query("opt_type") int opt_type) throws Exception {
        String url = getUrl("/uc/study_plan/unit_task_list");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "phase_id", phase_id);
        putNonNullParam(hashtable, "opt_type", opt_type);
        return httpClient.get(url, hashtable, CheckPointPhaseUnitListRes.class);
    }

    /**
     * Shares its name with the two-argument getPhaseDetail but calls a different path and returns
     * PhaseDetailRes instead of CheckPointDetailRes.
     */
    @Override
    public PhaseDetailRes getPhaseDetail(@Query("zaltenex_token") String zaltenex_token, @Query("caid") int caid,
                                         @Query("phase_id") int phase_id, @Query("classes") String classes)
            throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_pase_detail");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "caid", caid);
        putNonNullParam(hashtable, "phase_id", phase_id);
        putNonNullParam(hashtable, "classes", classes);
        return httpClient.get(url, hashtable, PhaseDetailRes.class);
    }

    /**
     * classes is a string and is dropped when null.
     */
    @Override
    public PhaseRes getPhases(@Query("zaltenex_token") String zaltenex_token, @Query("caid") int caid, @Query("classes")
            String classes) throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_phases");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "caid", caid);
        putNonNullParam(hashtable, "classes", classes);
        return httpClient.get(url, hashtable, PhaseRes.class);
    }

    /**
     * Sends the token and task id.
     */
    @Override
    public OnlineTaskRes getOnlineTask(@Query("zaltenex_token") String zaltenex_token, @Query("task_id") int task_id)
            throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_online_task");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "task_id", task_id);
        return httpClient.get(url, hashtable, OnlineTaskRes.class);
    }

    /**
     * All three ids are ints and always sent, even as 0.
     */
    @Override
    public KnowledgeDetailRes getMClass(@Query("zaltenex_token") String zaltenex_token, @Query("task_id") int task_id,
                                        @Query("knowledge_id") int knowledge_id,
                                        @Query("lesson_id") int lesson_id) throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_m_class");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "task_id", task_id);
        putNonNullParam(hashtable, "knowledge_id", knowledge_id);
        putNonNullParam(hashtable, "lesson_id", lesson_id);
        return httpClient.get(url, hashtable, KnowledgeDetailRes.class);
    }

    /**
     * date is sent as the string given.
     */
    @Override
    public PrivateSchoolTaskRes getTasks(@Query("zaltenex_token") String zaltenex_token, @Query("caid") int caid,
                                         @Query("date") String date, @Query("classes") String classes)
            throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_tasks");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "caid", caid);
        putNonNullParam(hashtable, "date", date);
        putNonNullParam(hashtable, "classes", classes);
        return httpClient.get(url, hashtable, PrivateSchoolTaskRes.class);
    }

    /**
     * classes is a string and is dropped when null.
     */
    @Override
    public TodayTotalTaskRes getTodayTotalTasks(@Query("zaltenex_token") String zaltenex_token,
                                                @Query("second_category") int second_category,
                                                @Query("classes") String classes) throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_today_total_tasks");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "second_category", second_category);
        putNonNullParam(hashtable, "classes", classes);
        return httpClient.get(url, hashtable, TodayTotalTaskRes.class);
    }

    /**
     * productIds is passed through unchanged under the same key.
     */
    @Override
    public StageDataBeanRes getStageStudyActivityList(@Query("zaltenex_token") String zaltenex_token, @Query("id") int id,
                                                      @Query("productIds") String productIds) throws Exception {
        String url = getUrl("/uc/task/tasks_by_section");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "id", id);
        putNonNullParam(hashtable, "productIds", productIds);
        return httpClient.get(url, hashtable, StageDataBeanRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public PrivateSchoolInfoRes getSecondCategory(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_second_category");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, PrivateSchoolInfoRes.class);
    }

    /**
     * Sends only scaid and no token.
     */
    @Override
    public ServiceQQListRes getServiceQQList(@Query("scaid") int scaid) throws Exception {
        String url = getUrl("/mobile/v2/article/qqlist");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "scaid", scaid);
        return httpClient.get(url, hashtable, ServiceQQListRes.class);
    }

    /**
     * Sends the token and classes.
     */
    @Override
    public PrivateSchoolTeacherRes getTeacherInfo(@Query("zaltenex_token") String zaltenex_token,
                                                  @Query("classes") String classes) throws Exception {
        String url = getUrl("/mobile/v2/taskwork/get_teacher_info");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        putNonNullParam(hashtable, "classes", classes);
        return httpClient.get(url, hashtable, PrivateSchoolTeacherRes.class);
    }

    /**
     * Posts a video task result. classes is an int here, so it is always sent, unlike the string
     * classes in other methods.
     */
    @Override
    public SaveTaskRes saveVideoTask(@Field("zaltenex_token") String zaltenex_token,
                                     @Field("task_id") int task_id,
                                     @Field("lid") int lid,
                                     @Field("result") int result,
                                     @Field("position") int position,
                                     @Field("classes") int classes
    )
            throws Exception {
        String url = getUrl("/mobile/v2/taskwork/save_video_task");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "task_id", task_id);
        putNonNullParam(map, "lid", lid);
        putNonNullParam(map, "result", result);
        putNonNullParam(map, "position", position);
        putNonNullParam(map, "classes", classes);
        return httpClient.post(url, map, SaveTaskRes.class);
    }

    /**
     * paragraph_id is always sent, even as 0, unlike the eight-argument overload, which skips it
     * when not positive.
     */
    @Override
    public SubmitAnswerRes submitHomework(@Field("zaltenex_token") String zaltenex_token, @Field("courseId") long
            courseId, @Field("lesson_id") long lesson_id, @Field("paragraph_id") long paragraph_id,
                                          @Field("start_time") long start_time, @Field("end_time") long end_time,
                                          @Field("json_answer_list") String json_answer_list) throws Exception {

        String url = getUrl("/mobile/v2/homework/submit_home_work");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "courseId", courseId);
        putNonNullParam(map, "lesson_id", lesson_id);
        putNonNullParam(map, "paragraph_id", paragraph_id);
        putNonNullParam(map, "start_time", start_time);
        putNonNullParam(map, "end_time", end_time);
        putNonNullParam(map, "json_answer_list", json_answer_list);
        return httpClient.post(url, map, SubmitAnswerRes.class);
    }

    /**
     * Same path as the seven-argument overload, with an optional goods id.
     */
    @Override
    public SubmitAnswerRes submitHomework(String zaltenex_token, int goodsId, long courseId, long lessonId,
                                          long paragraphId, long startTime, long endTime, String answerJson)
            throws Exception {
        String url = getUrl("/mobile/v2/homework/submit_home_work");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        // goods_id is sent only when positive.
        if (goodsId > 0) {
            putNonNullParam(map, "goods_id", goodsId);
        }
        putNonNullParam(map, "courseId", courseId);
        putNonNullParam(map, "lesson_id", lessonId);
        // paragraph_id is sent only when positive, so 0 leaves it out.
        if (paragraphId > 0) {
            putNonNullParam(map, "paragraph_id", paragraphId);
        }
        putNonNullParam(map, "start_time", startTime);
        putNonNullParam(map, "end_time", endTime);
        putNonNullParam(map, "json_answer_list", answerJson);
        return httpClient.post(url, map, SubmitAnswerRes.class);
    }

    /**
     * Posts a comment. Strings such as content and objName are dropped when null, while star is
     * always sent.
     */
    @Override
    public SubmitEvaluateRes submitEvaluate(int objId, int objType, long goodsGroupId, int goodsId,
                                            long productId, String content, int star, String objName,
                                            String zaltenex_token) throws Exception {
        String url = getUrl("/mobile/v2/goods/submitComment");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "obj_id", objId);
        putNonNullParam(map, "obj_type", objType);
        putNonNullParam(map, "obj_name", objName);
        putNonNullParam(map, "goods_group_id", goodsGroupId);
        putNonNullParam(map, "goods_id", goodsId);
        putNonNullParam(map, "product_id", productId);
        putNonNullParam(map, "content", content);
        putNonNullParam(map, "star", star);
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        return httpClient.post(url, map, SubmitEvaluateRes.class);
    }

    /**
     * Same request as the nine-argument overload plus teacher_star, which is always sent.
     */
    @Override
    public SubmitEvaluateRes submitEvaluate(int objId, int objType, long goodsGroupId, int goodsId,
                                            long productId, String content, int star, String objName,
                                            String zaltenex_token, int teacherStar) throws Exception {
        String url = getUrl("/mobile/v2/goods/submitComment");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "obj_id", objId);
        putNonNullParam(map, "obj_type", objType);
        putNonNullParam(map, "obj_name", objName);
        putNonNullParam(map, "goods_group_id", goodsGroupId);
        putNonNullParam(map, "goods_id", goodsId);
        putNonNullParam(map, "product_id", productId);
        putNonNullParam(map, "content", content);
        putNonNullParam(map, "star", star);
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "teacher_star", teacherStar);
        return httpClient.post(url, map, SubmitEvaluateRes.class);
    }

    /**
     * hqUid and examId are longs and always sent; area is sent as an int.
     */
    @Override
    public SubmitSubscribeExamRes subscribeExam(String token, long hqUid, long examId, int area)
            throws Exception {
        String url = getUrl("/web/v1/examkeeper/bookExamKeeperByExamId");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "examId", examId);
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "area", area);
        putNonNullParam(map, "hqUid", hqUid);
        return httpClient.get(url, map, SubmitSubscribeExamRes.class);
    }

    /**
     * Posts a paper submission. is_submit and is_al are fixed at 1, and categoryId, which has no
     * annotation, still goes under category_id.
     */
    @Override
    public CSProPaperSubmitResultRes submitCSProPaperHomework(@Field("zaltenex_token") String token, int categoryId,
                                                              @Field("paper_id") int paperId,
                                                              @Field("paper_type") int paperType,
                                                              @Field("start_time") long startTime,
                                                              @Field("end_time") long endTime,
                                                              @Field("json_answer_list") String answerJson,
                                                              @Field("need_feedback") int needFeedback,
                                                              @Field("product_id") long productId) throws Exception {
        String url = getUrl("/qbox_api/v1/paper/submit_paper");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "paper_id", paperId);
        putNonNullParam(map, "paper_type", paperType);
        putNonNullParam(map, "is_submit", 1);
        putNonNullParam(map, "start_time", startTime);
        putNonNullParam(map, "end_time", endTime);
        putNonNullParam(map, "json_answer_list", answerJson);
        putNonNullParam(map, "need_feedback", needFeedback);
        putNonNullParam(map, "is_al", 1);
        putNonNullParam(map, "category_id", categoryId);
        putNonNullParam(map, "product_id", productId);
        return httpClient.post(url, map, CSProPaperSubmitResultRes.class);
    }

    @Override
    @Deprecated
    public CSProSubmitAnswerRes submitCSProHomework(String zaltenex_token, int categoryId, long resourceId,
                                                    long startTime, long endTime, int type, String answerJson,
                                                    int needFeedback, long productId) throws Exception {
        String url = getUrl("/mobile/v2/homework/submit_home_work");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "json_answer_list", answerJson);
        putNonNullParam(map, "resource_id", resourceId);
        putNonNullParam(map, "start_time", startTime);
        putNonNullParam(map, "end_time", endTime);
        putNonNullParam(map, "type", type);
        putNonNullParam(map, "need_feedback", needFeedback);
        putNonNullParam(map, "is_al", 1);
        putNonNullParam(map, "category_id", categoryId);
        putNonNullParam(map, "product_id", productId);
        return httpClient.post(url, map, CSProSubmitAnswerRes.class);
    }

    @Override
    @Deprecated
    public CSProPaperSubmitResultRes submitCSProConsolidationHomework(String token, int categoryId, int paperId,
                                                                      int paperType, long startTime, long endTime,
                                                                      String answerJson, int needFeedback,
                                                                      long productId) throws Exception {
        String url = getUrl("/qbox_api/v1/paper/submit_paper");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "paper_id", paperId);
        putNonNullParam(map, "paper_type", paperType);
        putNonNullParam(map, "is_submit", 1);
        putNonNullParam(map, "start_time", startTime);
        putNonNullParam(map, "end_time", endTime);
        putNonNullParam(map, "json_answer_list", answerJson);
        putNonNullParam(map, "need_feedback", needFeedback);
        putNonNullParam(map, "is_al", 1);
        putNonNullParam(map, "category_id", categoryId);
        // source is fixed at 202; this key is the only difference from submitCSProPaperHomework.
        putNonNullParam(map, "source", 202);
        putNonNullParam(map, "product_id", productId);
        return httpClient.post(url, map, CSProPaperSubmitResultRes.class);
    }

    /**
     * getCSProLiveProduct and getCSProTodayLive send the same five keys and differ only in path
     * and response type.
     */
    @Override
    public CSProLiveProductRes getCSProLiveProduct(String token, int goodsId, long orderId, int
            categoryId, int buyType) throws Exception {
        String url = getUrl("/uc/goods/getLiveTimeTable");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "orderId", orderId);
        putNonNullParam(map, "gid", goodsId);
        putNonNullParam(map, "categoryId", categoryId);
        putNonNullParam(map, "buyType", buyType);
        return httpClient.get(url, map, CSProLiveProductRes.class);
    }

    /**
     * Same keys as getCSProLiveProduct on the today path.
     */
    @Override
    public CSProTodayLiveRes getCSProTodayLive(String token, int goodsId, long orderId, int categoryId,
                                               int buyType) throws Exception {
        String url = getUrl("/uc/goods/getTodayLive");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "orderId", orderId);
        putNonNullParam(map, "gid", goodsId);
        putNonNullParam(map, "categoryId", categoryId);
        putNonNullParam(map, "buyType", buyType);
        return httpClient.get(url, map, CSProTodayLiveRes.class);
    }

    /**
     * courseId is sent under cid.
     */
    @Override
    public TabScheduleLiveDetailListRes getTabScheduleCourseLiveDetail(int courseId, String uid) throws Exception {
        String url = getUrl("/mobile/v2/lessons/live_product_by_course_id");
        Hashtable<String, String> hashTable = newParams();
        putNonNullParam(hashTable, "cid", courseId);
        putNonNullParam(hashTable, "zaltenex_token", uid);
        return httpClient.get(url, hashTable, TabScheduleLiveDetailListRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public AppVersionTypeRes getIsNewVersion(@Query("zaltenex_token") String zaltenex_token) throws Exception {
        String url = getUrl("/uc/task/is_new_version");
        Hashtable<String, String> hashtable = newParams();
        putNonNullParam(hashtable, "zaltenex_token", zaltenex_token);
        return httpClient.get(url, hashtable, AppVersionTypeRes.class);
    }

    /**
     * classId is a string and dropped when null; categoryId is always sent.
     */
    @Override
    public CSCategoryPhaseListBeanRes getCSPhaseListBeanByCategoryId(String uid, String classId, int categoryId) throws
            Exception {
        String url = getUrl("/uc/v2/study_plan/unit_list");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "class_id", classId);
        putNonNullParam(map, "category_id", categoryId);
        return httpClient.get(url, map, CSCategoryPhaseListBeanRes.class);
    }

    /**
     * A single int id is sent under the plural key paper_ids.
     */
    @Override
    public PaperAnswerInfoRes getPaperAnswerInfo(@Query("paper_ids") int ids, @Query("zaltenex_token") String
            zaltenex_token, @Query("obj_type") int obj_type, @Query("source") int source) throws Exception {
        String url = getUrl("/qbox_api/v1/record/get_paper_user_answer");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "paper_ids", ids);
        putNonNullParam(map, "obj_type", obj_type);
        putNonNullParam(map, "source", source);
        return httpClient.get(url, map, PaperAnswerInfoRes.class);
    }

    /**
     * need_feedback has no annotation but is still sent and always present.
     */
    @Override
    public PaperQuestionAnswerDetailListRes getPaperQuestionAnswerDetail(@Query("user_answer_id") long user_answer_id,
                                                                         @Query("question_ids") String question_ids,
                                                                         @Query("zaltenex_token") String zaltenex_token,
                                                                         int need_feedback) throws Exception {
        String url = getUrl("/qbox_api/v1/record/get_paper_answer_detail");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "user_answer_id", user_answer_id);
        putNonNullParam(map, "question_ids", question_ids);
        putNonNullParam(map, "need_feedback", need_feedback);
        return httpClient.get(url, map, PaperQuestionAnswerDetailListRes.class);
    }

    /**
     * Four ints are always sent, so a 0 unit id still reaches the server as "0".
     */
    @Override
    public CSLastLearnTaskBeanRes getCSLastLearnTask(String uid, int secondCategoryId, int categoryId, int phaseId,
                                                     int unitId) throws Exception {
        String url = getUrl("/uc/v2/study_plan/last_task");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "second_category_id", secondCategoryId);
        putNonNullParam(map, "category_id", categoryId);
        putNonNullParam(map, "phase_id", phaseId);
        putNonNullParam(map, "unit_id", unitId);
        return httpClient.get(url, map, CSLastLearnTaskBeanRes.class);
    }

    /**
     * Sends the unit id with the token.
     */
    @Override
    public CSUnitCheckPointListRes getCSUnitCheckPointListByUnitId(String uid, int unitId) throws Exception {
        String url = getUrl("/uc/v2/study_plan/tasks_list");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "unit_id", unitId);
        return httpClient.get(url, map, CSUnitCheckPointListRes.class);
    }

    /**
     * Sends only the token.
     */
    @Override
    public CSCategoryTotalBeanListRes getCSCategoryTotalBeanList(String uid) throws Exception {
        String url = getUrl("/uc/v2/study_plan/categorys");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, CSCategoryTotalBeanListRes.class);
    }

    /**
     * Adds the token to a request on a similar path to getAllScheduleSortByGoods.
     */
    @Override
    public GoodsGroupProductListRes getGoodsGroupProductSchedule(int groupId, String uid) throws Exception {
        String url = getUrl("/mobile/v2/goods/getGoodsGroupProductListById");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "group_id", groupId);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, GoodsGroupProductListRes.class);
    }

    /**
     * goodsId goes under goodsId, orderId under orderId and buyType under buyType.
     */
    @Override
    public StudyGoodsCategoryListRes getStudyGoodsCategoryList(int goodsId, String uid, long orderId, int buyType)
            throws Exception {
        String url = getUrl("/mobile/v2/goods/listBuyProductByGid");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "goodsId", goodsId);
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "orderId", orderId);
        putNonNullParam(map, "buyType", buyType);
        return httpClient.get(url, map, StudyGoodsCategoryListRes.class);
    }

    /**
     * finished is sent as a plain int.
     */
    @Override
    public CSWeiKeTaskInfoRes getCSWeiKeTaskDetailByPartAndTaskId(String uid, int partId, int taskId, int finished)
            throws Exception {
        String url = getUrl("/uc/v2/study_plan/weike_task_info");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "part_id", partId);
        putNonNullParam(map, "task_id", taskId);
        putNonNullParam(map, "finished", finished);
        return httpClient.get(url, map, CSWeiKeTaskInfoRes.class);
    }

    /**
     * Sends the part id with the token.
     */
    @Override
    public CSWeiKePartTaskListRes getCSWeiKePartTaskListByPartId(String uid, int partId) throws Exception {
        String url = getUrl("/uc/v2/study_plan/part_task_list");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "part_id", partId);
        return httpClient.get(url, map, CSWeiKePartTaskListRes.class);
    }

    /**
     * Sends weike_id with the token.
     */
    @Override
    public CSWeiKeKnowledgeCollectionListRes getCSWeiKeKnowledgeCollectionList(String uid, int weikeId)
            throws Exception {
        String url = getUrl("/uc/v2/study_plan/collection_task_list");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "weike_id", weikeId);
        return httpClient.get(url, map, CSWeiKeKnowledgeCollectionListRes.class);
    }

    /**
     * knowledgeId is a string and is dropped when null, while optType is always sent.
     */
    @Override
    public BaseRes collectionWeiKeTaskList(String uid, int weikeId, int optType, String knowledgeId) throws Exception {
        String url = getUrl("/uc/v2/study_plan/collection");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "weike_id", weikeId);
        putNonNullParam(map, "knowledge_id", knowledgeId);
        putNonNullParam(map, "opt_type", optType);
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * Sends the task id with the token.
     */
    @Override
    public BaseRes uploadWeiKeKnowledgeFinishState(int taskId, String uid) throws Exception {
        String url = getUrl("/uc/v2/study_plan/finished");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "task_id", taskId);
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * Sends weike_id with the token.
     */
    @Override
    public CSWeiKeChapterListRes getWeiKeChapterInfoById(String uid, int weikeId) throws Exception {
        String url = getUrl("/uc/v2/study_plan/weike_course");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "weike_id", weikeId);
        return httpClient.get(url, map, CSWeiKeChapterListRes.class);
    }

    @Override
    public SubmitAnswerRes submitTaskHomework(@Field("zaltenex_token") String zaltenex_token,
                                              @Field("task_id") int task_id,
                                              @Field("group_id") int group_id, @Field("task_type") int task_type,
                                              @Field("answerList") String answerList,
                                              @Field("course_id") Long courseId, @Field("lesson_id") Long lessonId,
                                              @Field("paragraph_id") Long paragraphId,
                                              @Field("m_class_id") Long mClassId) {
        return null;
    }

    @Override
    public String submitTaskHomeworkString(@Field("zaltenex_token") String zaltenex_token,
                                           @Field("task_id") int task_id,
                                           @Field("group_id") int group_id, @Field("task_type") int task_type,
                                           @Field("answerList") String answerList,
                                           @Field("course_id") Long courseId, @Field("lesson_id") Long lessonId,
                                           @Field("paragraph_id") Long paragraphId,
                                           @Field("m_class_id") Long mClassId) {
        return null;
    }

    /**
     * Posts a paper submission with the caller's is_submit, with no category or product keys.
     */
    @Override
    public SubmitResultRes submitPaperHomework(@Field("zaltenex_token") String zaltenex_token,
                                               @Field("paper_id") int paper_id,
                                               @Field("paper_type") int paper_type, @Field("is_submit") int is_submit,
                                               @Field("start_time") long start_time, @Field("end_time") long end_time,
                                               @Field("json_answer_list") String json_answer_list) throws Exception {
        final String url = getUrl("/qbox_api/v1/paper/submit_paper");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "paper_id", paper_id);
        putNonNullParam(map, "paper_type", paper_type);
        putNonNullParam(map, "is_submit", is_submit);
        putNonNullParam(map, "start_time", start_time);
        putNonNullParam(map, "end_time", end_time);
        putNonNullParam(map, "json_answer_list", json_answer_list);
        return httpClient.post(url, map, SubmitResultRes.class);
    }

    /**
     * Sends gid, orderId, buyType and the token.
     */
    @Override
    public GoodsDetailInfoRes getGoodsDetailByGoodsOrderId(int goodsId, long orderId, int buyType, String uid)
            throws Exception {
        String url = getUrl("/uc/goods/getGoodsInfo");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "gid", goodsId);
        putNonNullParam(map, "orderId", orderId);
        putNonNullParam(map, "buyType", buyType);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, GoodsDetailInfoRes.class);
    }

    /**
     * goodsId is a long here and goes under gid.
     */
    @Override
    public StageOneTypeDataBeanRes getOneTypeProductInfo(int id, int type, long goodsId, String uid) throws
            Exception {
        String url = getUrl("/uc/task/getNewProductInfoById");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "id", id);
        putNonNullParam(map, "type", type);
        putNonNullParam(map, "gid", goodsId);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, StageOneTypeDataBeanRes.class);
    }

    /**
     * Sends goodsId, categoryId and type with the token.
     */
    @Override
    public ProductSpecTypeBeanListRes getGoodsProductSpecDetailByType(int goodsId, int categoryId, int type, String
            uid) throws Exception {
        String url = getUrl("/mobile/v2/goods/getGoodsProductByCategory");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "goodsId", goodsId);
        putNonNullParam(map, "categoryId", categoryId);
        putNonNullParam(map, "type", type);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, ProductSpecTypeBeanListRes.class);
    }

    /**
     * The type argument is sent under buyType.
     */
    @Override
    public ProductGroupBeanListRes getProductGroupBeanByCategoryId(int gid, int categoryId, long orderId, int type,
                                                                   String uid) throws Exception {
        String url = getUrl("/uc/goods/categoryGroupInfo");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "gid", gid);
        putNonNullParam(map, "orderId", orderId);
        putNonNullParam(map, "categoryId", categoryId);
        putNonNullParam(map, "buyType", type);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, ProductGroupBeanListRes.class);
    }

    /**
     * Pages material groups filtered by queryType.
     */
    @Override
    public MaterialGroupBeanListRes getMaterialGroupBeanList(int queryType, int from, int rows, String uid)
            throws Exception {
        String path = getUrl("/mobile/v2/goods/listUserMaterialGroups");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "queryType", queryType);
        putNonNullParam(map, "from", from);
        putNonNullParam(map, "rows", rows);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(path, map, MaterialGroupBeanListRes.class);
    }

    /**
     * groupId is a long and always sent.
     */
    @Override
    public MaterialDetailListRes getMaterialDetailList(long groupId, int type, String uid)
            throws Exception {
        String path = getUrl("/mobile/v2/goods/listUserMaterialByGroupId");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "groupId", groupId);
        putNonNullParam(map, "type", type);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(path, map, MaterialDetailListRes.class);
    }

    /**
     * productId and type are always sent.
     */
    @Override
    public MaterialDetailListRes getProductMaterialDetailList(int productId, int type, String
            uid) throws Exception {
        String path = getUrl("/mobile/v2/lessons/listProductMaterial");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "productId", productId);
        putNonNullParam(map, "type", type);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(path, map, MaterialDetailListRes.class);
    }

    /**
     * Sends product_id and goods_id with the token.
     */
    @Override
    public RecordSynPlayLogListRes getProductRecordSynPlayLogList(int productId, int goodsId, String
            uid) throws Exception {
        String url = getUrl("/mobile/v2/videolog/getUserLessonLength");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "product_id", productId);
        putNonNullParam(map, "goods_id", goodsId);
        putNonNullParam(map, "zaltenex_token", uid);
        return httpClient.get(url, map, RecordSynPlayLogListRes.class);
    }

    /**
     * Sends the category and terminal_type, both ints, with no token.
     */
    @Override
    public CourseQrCodeRes getCourseQrCode(int secondCategory, int terminal_type) throws Exception {
        String path = getUrl("/mobile/v2/courses/getCourseQrcode");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "second_category", secondCategory);
        putNonNullParam(map, "terminal_type", terminal_type);
        return httpClient.get(path, map, CourseQrCodeRes.class);
    }

    /**
     * request is one pre-built string posted as given.
     */
    @Override
    public VideoLogBatchUploadRes batchUploadVideoLog(@Field("zaltenex_token") String zaltenex_token, @Field("request")
            String request) throws Exception {
        String path = getUrl("/mobile/v2/videolog/batch_upload");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "request", request);
        return httpClient.post(path, map, VideoLogBatchUploadRes.class);
    }

    /**
     * Cancels by orderId with a get request.
     */
    @Override
    public BaseRes cancelOrder(String uid, long orderId) throws Exception {
        String url = getUrl("/uc/order/cancelOrder");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "orderId", orderId);
        return httpClient.get(url, map, BaseRes.class);
    }

    /**
     * Posts a payment request. money is a double formatted by String.valueOf, so 99.0 is sent as
     * "99.0".
     */
    @Override
    public PayUrlRes getPayUrl(String token, long orderId, String chId, int isHbFq, double money,
                               String wxAppId, String orderCode, int stageCount, String hbType) throws
            Exception {
        String path = getUrl("/mobile/v2/trade/pay");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "id", orderId);
        putNonNullParam(map, "chId", chId);
        putNonNullParam(map, "money", money);
        putNonNullParam(map, "wxAppId", wxAppId);
        // isHbFq is sent only when positive.
        if (isHbFq > 0) {
            putNonNullParam(map, "isHbFq", isHbFq);
        }
        // stageCount is sent only when positive, so 0 means no stage count.
        if (stageCount > 0) {
            putNonNullParam(map, "stageCount", stageCount);
        }
        // hbType is sent when non-null; an empty string is still sent.
        if (hbType != null) {
            putNonNullParam(map, "hbType", hbType);
        }
        putNonNullParam(map, "orderCode", orderCode);
        return httpClient.post(path, map, PayUrlRes.class);
    }

    /**
     * Sends the order code with the token.
     */
    @Override
    public OrderInfoRes getOrderInfo(String uid, String orderCode) throws Exception {
        String path = getUrl("/mobile/v2/trade/orderInfo");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "orderCode", orderCode);
        return httpClient.get(path, map, OrderInfoRes.class);
    }

    /**
     * Uses a direct put, but the int gid is converted first, so the value is never null.
     */
    @Override
    public GoodsDetailRes getGoodDetail(@Query("gid") int gid) throws Exception {
        String url = getUrl("/mobile/v2/goods/details");
        Hashtable<String, String> hashtable = newParams();
        hashtable.put("gid", String.valueOf(gid));
        return httpClient.get(url, hashtable, GoodsDetailRes.class);
    }

    /**
     * Sends objType and secondCategory always, lessonType and fromType only when non-null.
     */
    @Override
    public GoodsGroupRes getGoodsGroupData(String token, int objType, int secondCategory, Integer
            lessonType, Integer fromType, int from, int rows) throws Exception {
        String url = getUrl("/mobile/v2/goods/getGoodsGroupList");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "objType", objType);
        putNonNullParam(map, "second_category", secondCategory);
        if (lessonType != null) {
            putNonNullParam(map, "lesson_type", lessonType);
        }
        // A null fromType leaves fromType out, while 0 is sent.
        if (fromType != null) {
            putNonNullParam(map, "fromType", fromType);
        }
        putNonNullParam(map, "from", from);
        putNonNullParam(map, "rows", rows);
        return httpClient.get(url, map, GoodsGroupRes.class);
    }

    /**
     * Sends course_id with the token.
     */
    @Override
    public GoodsPintuanChildGoodsRes getGoodsPinTuanGroupGoods(String token, int courseId) throws
            Exception {
        String url = getUrl("/mobile/v2/pintuan/list_goods");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "course_id", courseId);
        putNonNullParam(map, "zaltenex_token", token);
        return httpClient.get(url, map, GoodsPintuanChildGoodsRes.class);
    }

    /**
     * group_id is a string and is dropped when null.
     */
    @Override
    public GoodsBuyerCountRes getGoodsBuyerCount(@Query("group_id") String group_id) throws Exception {
        String url = getUrl("/mobile/v2/goods/getBoughtCountByGroupId");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "group_id", group_id);
        return httpClient.get(url, map, GoodsBuyerCountRes.class);
    }

    /**
     * Sends goodsId, the token, terminalType and groupId to the cart order-creation path and
     * parses the reply as FreeGoodsOrderBeanRes.
     */
    @Override
    public FreeGoodsOrderBeanRes getGoodsBuyerCount(String goodsId, String terminalType, String token, int groupId)
            throws Exception {
        String url = getUrl("/qbox_api/v1/cart/createOrder");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "goodsId", goodsId);
        putNonNullParam(map, "zaltenex_token", token);
        putNonNullParam(map, "terminalType", terminalType);
        putNonNullParam(map, "groupId", groupId);
        return httpClient.get(url, map, FreeGoodsOrderBeanRes.class);
    }

    /**
     * Same as the three-argument getLessonDetail plus s; a null task_id or s is dropped.
     */
    @Override
    public LessonDetailRes getLessonDetail(@Query("zaltenex_token") String zaltenex_token, @Query("lid") long lid,
                                           @Query("task_id") Integer task_id, @Query("s") Integer s) throws Exception {
        String url = getUrl("/mobile/v2/lessons/details");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "lid", lid);
        putNonNullParam(map, "task_id", task_id);
        putNonNullParam(map, "s", s);
        return httpClient.get(url, map, LessonDetailRes.class);
    }

    /**
     * Calls the /uc study plan task path and returns CheckPointDetailRes, unlike the four-argument
     * getPhaseDetail.
     */
    @Override
    public CheckPointDetailRes getPhaseDetail(@Query("zaltenex_token") String zaltenex_token, @Query("task_id") int
            task_id) throws Exception {
        String url = getUrl("/uc/study_plan/task");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "task_id", task_id);
        return httpClient.get(url, map, CheckPointDetailRes.class);
    }

    /**
     * Uses the same both-or-neither upgrade guard as getGoodsRelative, with groupId sent as gpid.
     */
    @Override
    public GoodsGroupMultiSpecificationBeanRes getGoodsMultiSpecificationInfo(int groupId, String token,
                                                                              boolean isUpgrade, int upgradeGroupId)
            throws Exception {
        String url = getUrl("/mobile/v2/goods/groups_goods");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "gpid", groupId);
        putNonNullParam(map, "zaltenex_token", token);
        if (isUpgrade && upgradeGroupId > 0) {
            putNonNullParam(map, "isupgrd", 1);
            putNonNullParam(map, "upgrid", upgradeGroupId);
        }
        return httpClient.get(url, map, GoodsGroupMultiSpecificationBeanRes.class);
    }

    /**
     * Same path as the seven-argument submitPaperHomework plus product_id and goods_id, both
     * always sent.
     */
    @Override
    public SubmitResultRes submitPaperHomework(
            @Field("zaltenex_token") String zaltenex_token,
            @Field("paper_id") int paper_id,
            @Field("paper_type") int paper_type,
            @Field("is_submit") int is_submit,
            @Field("product_id") int product_id,
            @Field("goods_id") int goods_id,
            @Field("start_time") long start_time,
            @Field("end_time") long end_time,
            @Field("json_answer_list") String json_answer_list
    ) throws Exception {
        String url = getUrl("/qbox_api/v1/paper/submit_paper");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "paper_id", paper_id);
        putNonNullParam(map, "paper_type", paper_type);
        putNonNullParam(map, "product_id", product_id);
        putNonNullParam(map, "goods_id", goods_id);
        putNonNullParam(map, "is_submit", is_submit);
        putNonNullParam(map, "start_time", start_time);
        putNonNullParam(map, "end_time", end_time);
        putNonNullParam(map, "json_answer_list", json_answer_list);
        return httpClient.post(url, map, SubmitResultRes.class);
    }

    /**
     * lesson_ids is one string sent as given, with no token.
     */
    @Override
    public HomeworkIdsRes getHomeworkIdByLessonIds(@Query("lesson_ids") String lesson_ids) throws Exception {
        String url = getUrl("/mobile/v2/homework/get_homework_by_lesson_ids");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "lesson_ids", lesson_ids);
        return httpClient.get(url, map, HomeworkIdsRes.class);
    }

    /**
     * lesson_id is a long and always sent; paragraphs_ids is a string.
     */
    @Override
    public HomeworkIdsRes getHomeworkIdByParagraphIds(@Query("lesson_id") long lesson_id,
                                                      @Query("paragraphs_ids") String paragraphs_ids) throws
            Exception {
        String url = getUrl("/mobile/v2/homework/get_paragraphs_homework_by_lesson_ids_and_paragraphs_ids");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "lesson_id", lesson_id);
        putNonNullParam(map, "paragraphs_ids", paragraphs_ids);
        return httpClient.get(url, map, HomeworkIdsRes.class);
    }

    /**
     * Reads homework questions from the /mobile path.
     */
    @Override
    public HomeworkListRes getHomeworkListByIds(@Query("zaltenex_token") String zaltenex_token, @Query("question_ids")
    String question_ids) throws Exception {
        String url = getUrl("/mobile/v2/homework/get_question_list");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "question_ids", question_ids);
        return httpClient.get(url, map, HomeworkListRes.class);
    }

    /**
     * Same keys and response type as getHomeworkListByIds, but read from the /qbox_api question
     * path.
     */
    @Override
    public HomeworkListRes getPaperQuestionListByIds(@Query("zaltenex_token") String zaltenex_token, @Query
            ("question_ids") String question_ids) throws Exception {
        String url = getUrl("/qbox_api/v1/question/get_question_list");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "question_ids", question_ids);
        return httpClient.get(url, map, HomeworkListRes.class);
    }

    /**
     * Sends the token and the material id.
     */
    @Override
    public InnerMaterialRes getInnerMaterial(@Query("zaltenex_token") String zaltenex_token, @Query("id") int id)
            throws Exception {
        String url = getUrl("/uc/task/material");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "id", id);
        return httpClient.get(url, map, InnerMaterialRes.class);
    }

    /**
     * orderId goes under order_id here but under orderId in several goods methods.
     */
    @Override
    public CourseServiceBeanRes getCourseServiceBean(int goodsId, int secondCategory, long orderId, int
            buyType, String uid) throws Exception {
        String url = getUrl("/mobile/v2/goods/courseServicesByGoodsId");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "goods_id", goodsId);
        putNonNullParam(map, "second_category", secondCategory);
        putNonNullParam(map, "order_id", orderId);
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "buyType", buyType);
        return httpClient.get(url, map, CourseServiceBeanRes.class);
    }

    /**
     * Sends chapter_id with the token.
     */
    @Override
    public CSChapterKnowledgeListDownloadListRes getChapterKnowledgeDownloadList(String uid, int
            chapterId) throws Exception {
        String url = getUrl("/uc/v2/study_plan/chapter_task_list");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", uid);
        putNonNullParam(map, "chapter_id", chapterId);
        return httpClient.get(url, map, CSChapterKnowledgeListDownloadListRes.class);
    }

    /**
     * Sends the task id and lesson id, both always present.
     */
    @Override
    public CheckPointLessonWeiKeTaskRes getCheckPointLessonWeiKe(@Query("zaltenex_token") String zaltenex_token,
                                                                 @Query("task_id") int task_id,
                                                                 @Query("lesson_id") int lesson_id) throws Exception {
        String url = getUrl("/uc/study_plan/weiCourseAndHomeWorkByCourseLessonId");
        Hashtable<String, String> map = newParams();
        putNonNullParam(map, "zaltenex_token", zaltenex_token);
        putNonNullParam(map, "task_id", task_id);
        putNonNullParam(map, "lesson_id", lesson_id);
        return httpClient.get(url, map, CheckPointLessonWeiKeTaskRes.class);
    }
}
