package com.velrono.data.server.impl;

import android.text.TextUtils;
import com.velrono.data.DataConstant;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.exception.NetworkException;
import com.velrono.data.server.exception.TokenExpiredException;
import com.velrono.data.server.response.CheckPointDetailRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.IndexRes;
import com.velrono.data.server.response.PaperAnswerInfo;
import com.velrono.data.server.response.PaperAnswerInfoRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.SubmitAnswerRes;
import com.velrono.data.server.response.SubmitEvaluateRes;
import com.velrono.data.server.response.SubmitResultRes;
import com.velrono.data.server.response.SubmitSubscribeExamRes;
import com.velrono.data.server.response.SubmitYunsishuAnswer;
import com.velrono.data.server.response.SubmitYunsishuAnswerRes;
import com.velrono.data.server.response.YunsishuKnowledge;
import com.google.gson.Gson;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.server.entity.Status;
import com.lorlanex.android.platform.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class ServerApiOkClientImpl extends AbsBaseApi implements IServerApi {

    private IZaltenexIo98809Api edu24Api;
    private IKjApi kjApi;

    /**
     * 习题答案提交接口
     */
    @Override
    public Observable<SubmitAnswerRes> submitHomework(final String token, final long task_id, final long groupId, final long courseId, final long lessonId, final long sectionId, final List<HomeworkAnswer> user_homework_reply) {
        // Each wrapper makes the blocking call when subscribed, and on the subscribing thread. The
        // caller chooses the scheduler. Any exception, including a network failure, is delivered
        // through onError.
        return Observable.create(new Observable.OnSubscribe<SubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitAnswerRes> subscriber) {
                try {
                    // The answers list is serialized to a JSON string with a new Gson instance
                    // before it is sent. A null list serializes as "null".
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

        // These steps run in order: submit the paper, look up the answer record for the task, then
        // fetch its question details. Each step depends on the one before it.
        return Observable.create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
            @Override
            public void call(Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                try {
                    SubmitResultRes response;
                    // A missing course or lesson (zero or negative) selects the shorter submit
                    // overload that sends neither id. Only when both are positive are the course
                    // and lesson ids passed on.
                    if (course_id <= 0 || lesson_id <= 0)
                        // 提交台答案
                        response = kjApi.submitPaperHomework(token, task_id, groupId,
                                                            type, startTime, endTime, json);
                    else
                        response = kjApi.submitPaperHomework(token, task_id, groupId,
                                                            type, course_id, lesson_id, startTime, endTime, json);
                    // Answer details are fetched only when the submit result reports success. A
                    // null result or a false flag falls through and emits null.
                    if (response != null && response.data) {
                        // 获取答案详情列表
                        PaperAnswerInfoRes answerInfoRes = kjApi.getPaperAnswerInfo(task_id, token, section_code, partId);
                        if (response != null && answerInfoRes.data != null && answerInfoRes.data.list != null && answerInfoRes.data.list.containsKey(String.valueOf(task_id))) {
                            // The answer-info map is keyed by the task id in decimal text, so the
                            // int task_id is turned into a String before both the lookup and the
                            // containsKey test.
                            PaperAnswerInfo.AnswerInfo answerInfo = answerInfoRes.data.list.get(String.valueOf(task_id));
                            if (answerInfo != null) {
                                // The detail query uses the id held in the answer record, not the
                                // task_id passed in. The two are different values, and swapping
                                // them would query the wrong record.
                                long taskId = answerInfo.id;
                                // The varargs answer ids are sent as one comma-separated string.
                                // For example, answers 11, 12 and 13 become "11,12,13", and no
                                // answers gives whatever the join returns for an empty array.
                                String answerString = ArrayUtils.join(",", answer);

                                // 获取答案详情
                                PaperQuestionAnswerDetailListRes listRes = kjApi.getPaperQuestionAnswerDetail(taskId, answerString, token, 0);
                                // 返回到ui层
                                subscriber.onNext(listRes);
                                subscriber.onCompleted();
                                // The return stops the fallback null emission below from running
                                // after onCompleted. Without it, the subscriber would get a second
                                // onNext after completion.
                                return;
                            }
                        }
                    }

                    // Subscribers must accept a null item. It stands for "submitted but no detail
                    // available" and is distinct from an error.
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
        // This submits a paper as final and rebuilds the response by hand into
        // SubmitYunsishuAnswerRes with its answer details.
        return Observable.create(new Observable.OnSubscribe<SubmitYunsishuAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitYunsishuAnswerRes> subscriber) {
                try {

                    // Every value is sent as text, so numbers are turned into strings with
                    // String.valueOf. Hashtable rejects null keys and values, so a null token or a
                    // null answers string throws here and reaches onError.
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
                    // The value 1 is always sent, so every call through this method is a final
                    // submission.
                    params.put("is_submit", String.valueOf(1));
                    params.put("json_answer_list", answers);
                    // The response is parsed by hand with org.json instead of mapped with Gson.
                    // Only the status object is handed to Gson.
                    String result = httpClient.post(DataConstant.kjBaseUrl + "/uc/study_plan/submit_task_paper", null, params);
                    // An empty or null body is reported as NetworkException rather than parsed.
                    // Any JSON that is present but malformed reaches onError through the catch
                    // below.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        SubmitYunsishuAnswerRes resInfo = new SubmitYunsishuAnswerRes();
                        resInfo.data = new SubmitYunsishuAnswer();
                        JSONObject json = new JSONObject(result);
                        resInfo.mStatus = gson.fromJson(json.getString("status"), Status.class);
                        // "data" and its "answer_detail" array are required. If either is absent,
                        // org.json throws and the whole call fails. The per-item fields below are
                        // optional.
                        JSONObject data = json.getJSONObject("data");
                        // The score is read only when present, so a missing score leaves the
                        // default value from SubmitYunsishuAnswer.
                        if (data.has("score"))
                            resInfo.data.score = data.getInt("score");
                        JSONArray data_answer_detail = data.getJSONArray("answer_detail");
                        // The list is presized to the array length, and item order follows the
                        // server's order.
                        ArrayList<AnswerDetail> answer_detail = new ArrayList<AnswerDetail>(data_answer_detail.length());
                        for (int i = 0; i < data_answer_detail.length(); i++) {
                            AnswerDetail detail = new AnswerDetail();
                            JSONObject jsonObject = data_answer_detail.getJSONObject(i);
                            // Each field is copied only when its key exists, and absent keys keep
                            // AnswerDetail's defaults. A key that is present with a value of the
                            // wrong type still throws from the getter.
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
        // This posts homework answers and parses the "data" array into AnswerDetail items.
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
                    // The optional ids are boxed. A null or non-positive id omits the parameter
                    // entirely rather than sending "0" or "null".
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
                        resInfo.mStatus = gson.fromJson(json.getString("status"), Status.class);
                        // In this endpoint "data" is the array of answer details itself, not an
                        // object that wraps "answer_detail" as in the study-plan endpoints.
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
                        subscriber.onError(new NetworkException("response is empty"));
                    }
                }
                catch (Exception e) {
                	subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<SubmitYunsishuAnswerRes> submitYunSiShuHomework(final String token, final int task_id,
            final int groupId, final int type, final String answerList, final Long course_id, final Long lesson_id,
            final Long paragraph_id, final Long m_class_id, final int q_complete_flag, final int studyPlan,
            final long starttime, final long endtime) {
        // This posts study-plan homework. The reply carries both answer details and knowledge
        // mastery items.
        return Observable.create(new Observable.OnSubscribe<SubmitYunsishuAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitYunsishuAnswerRes> subscriber) {
                try {
                    Hashtable<String, String> params = newParams();
                    params.put("zaltenex_token", token);
                    params.put("task_id", String.valueOf(task_id));
                    params.put("group_id", String.valueOf(groupId));
                    params.put("task_type", String.valueOf(type));
                    // The completion flag and the study-plan value are always sent as integers.
                    // The start and end times are sent as the long values given, in the caller's
                    // units.
                    params.put("q_complete_flag", String.valueOf(q_complete_flag));
                    params.put("study_plan", String.valueOf(studyPlan));
                    params.put("start_time", String.valueOf(starttime));
                    params.put("end_time", String.valueOf(endtime));
                    params.put("answerList", answerList);
                    // This follows the same rule as in submitTaskHomework: only positive, non-null
                    // ids are added to the request.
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
                        // Both "answer_detail" and "knowledgesList" must be present inside "data".
                        // A missing array throws and the parsed details are discarded through
                        // onError.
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

                        // The knowledge items are parsed after the answer details. An error here
                        // loses both lists, because nothing is emitted until both have been
                        // parsed.
                        JSONArray data_knowledgesList = data.getJSONArray("knowledgesList");
                        ArrayList<YunsishuKnowledge> knowledgesList = new ArrayList<YunsishuKnowledge>(data_knowledgesList.length());
                        for (int i = 0; i < data_knowledgesList.length(); i++) {
                            YunsishuKnowledge knowledge = new YunsishuKnowledge();
                            JSONObject jsonObject = data_knowledgesList.getJSONObject(i);
                            // The title and knowWell fields are optional per item and keep
                            // YunsishuKnowledge's defaults when absent.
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

    @Override
    public Observable<GoodsGroupRes> getGoodsGroupData(String token, int groupId, int courseId, Integer lessonId,
            int page, int size) {
        // This overload forwards a null typeId, leaving the type filter to the seven-argument
        // version.
        return getGoodsGroupData(token, groupId, courseId, lessonId, null, page, size);
    }

    /**
     * 首页接口
     */
    @Override
    public Observable<IndexRes> getIndex(final int type) {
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

    @Override
    public Observable<PaperQuestionAnswerDetailListRes> getPaperQuestionAnswerDetail(final int task_id, final String token, final int section_code, final int partId, final long... answer) {
        // This looks up the answer record for the task, then fetches the question details for the
        // given answer ids, without submitting anything.
        return Observable.create(new Observable.OnSubscribe<PaperQuestionAnswerDetailListRes>() {
            @Override
            public void call(Subscriber<? super PaperQuestionAnswerDetailListRes> subscriber) {
                try {
                    // 获取答案详情列表
                    PaperAnswerInfoRes answerInfoRes = kjApi.getPaperAnswerInfo(task_id, token, section_code, partId);
                    // The lookup key is again the task id as decimal text. A null response, a null
                    // data field, a null map or a missing key all lead to the null emission below.
                    if (answerInfoRes != null && answerInfoRes.data != null && answerInfoRes.data.list != null && answerInfoRes.data.list.containsKey(String.valueOf(task_id))) {
                        PaperAnswerInfo.AnswerInfo answerInfo = answerInfoRes.data.list.get(String.valueOf(task_id));
                        if (answerInfo != null) {
                            // As in submitPaperHomeworkTogether, the detail request uses the
                            // record's own id instead of task_id.
                            long taskId = answerInfo.id;
                            String answerString = ArrayUtils.join(",", answer);

                            // 获取答案详情
                            PaperQuestionAnswerDetailListRes listRes = kjApi.getPaperQuestionAnswerDetail(taskId, answerString, token, 0);
                            // 返回到ui层
                            subscriber.onNext(listRes);
                            subscriber.onCompleted();
                            // The return keeps the fallback null emission from following
                            // onCompleted.
                            return;
                        }
                    }

                    // A null item means no answer record was found for this task. It is not an
                    // error.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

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

    @Override
    public Observable<SubmitAnswerRes> submitHomework(final String token, final int taskId, final long taskType, final long groupId, final long courseId, final long lessonId, final long sectionId, final List<HomeworkAnswer> user_homework_reply) {
        return Observable.create(new Observable.OnSubscribe<SubmitAnswerRes>() {
            @Override
            public void call(Subscriber<? super SubmitAnswerRes> subscriber) {
                try {
                    // This overload also sends taskType. The answers are serialized to JSON in the
                    // same way as in the other submitHomework.
                    SubmitAnswerRes resInfo = kjApi.submitHomework(token, taskId, taskType, groupId, courseId, lessonId, sectionId, new Gson().toJson(user_homework_reply));
                    subscriber.onNext(resInfo);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private boolean checkTokenExpired(BaseRes resInfo, Subscriber subscriber) {
        if(resInfo != null && resInfo.mStatus != null) {
            if (resInfo.mStatus.code == 40042) {
                subscriber.onError(new TokenExpiredException());
                return true;
            }
        }
        return false;
    }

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

    @Override
    public String getUrl(String path) {
        return null;
    }
}
