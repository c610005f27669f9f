/*
 * Sends question-level requests for the question bank: loading questions, homework sets,
 * statistics, knowledge points, comments and rankings, and submitting answers, likes, comments and
 * error reports. Each method creates an anonymous BaseJsonUICallback tied to the caller's context
 * and IBaseLoadHandler. It overrides hooks such as getDataType, getSuccessCode, isCustomParse,
 * isNullDataFail, keepFullData or provideGson, then builds a request object and enqueues it
 * through HttpUtils.enqueue2. Load methods mostly name only a Gson target type, while several
 * submit and knowledge methods handle obj in onResult and call onDataBack or onDataFail
 * themselves. The singleton instance is the only state kept between calls.
 */
package com.lorlanex.android.tiku.dataloader;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.BrushRankList;
import com.lorlanex.android.tiku.model.BrushRecordList;
import com.lorlanex.android.tiku.model.QrKnowledge;
import com.lorlanex.android.tiku.model.QrKnowledgeVideo;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.QuestionComment;
import com.lorlanex.android.tiku.model.QuestionStatistic;
import com.lorlanex.android.tiku.model.Status;
import com.lorlanex.android.tiku.model.wrapper.Homework;
import com.lorlanex.android.tiku.model.wrapper.SubmitBrushQuestion;
import com.lorlanex.android.tiku.model.wrapper.SubmitHomework;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.callback.BaseJsonUICallback;
import com.lorlanex.android.tiku.net.request.GetBrushQuestionRecordListRequest;
import com.lorlanex.android.tiku.net.request.GetBrushRankListReqeuest;
import com.lorlanex.android.tiku.net.request.GetCommitQBugRequest;
import com.lorlanex.android.tiku.net.request.GetErrorQuestionRequest;
import com.lorlanex.android.tiku.net.request.GetGeneratorHomeWorkRequest;
import com.lorlanex.android.tiku.net.request.GetIntelligenceHomeWorkRequest;
import com.lorlanex.android.tiku.net.request.GetQrKnowledgeByKIdRequest;
import com.lorlanex.android.tiku.net.request.GetQrKnowledgeVideoByKidRequest;
import com.lorlanex.android.tiku.net.request.GetQuestionByIdRequest;
import com.lorlanex.android.tiku.net.request.GetQuestionByIdsRequest;
import com.lorlanex.android.tiku.net.request.GetQuestionCommentByQuestionIdRequest;
import com.lorlanex.android.tiku.net.request.GetQuestionLikeRequest;
import com.lorlanex.android.tiku.net.request.GetRandomBrushRequest;
import com.lorlanex.android.tiku.net.request.GetReciteQuestionRequest;
import com.lorlanex.android.tiku.net.request.GetStatisticByQIdsRequest;
import com.lorlanex.android.tiku.net.request.PostHomeworkRequest;
import com.lorlanex.android.tiku.net.request.PostPaperRequest;
import com.lorlanex.android.tiku.net.request.PostQuestionCommentRequest;
import com.lorlanex.android.tiku.net.request.PostReciteQuestionRequest;
import com.lorlanex.android.tiku.net.request.PostSubmitBrushQuestionRequest;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * description 获取题库中题目以及题目的统计信息
 */
public class QuestionDataLoader extends BaseDataLoader {

    /**
     * Single loader, volatile for the double-checked locking in getInstance.
     */
    private static volatile QuestionDataLoader instance;

    private QuestionDataLoader() {}

    /**
     * The outer check avoids locking once the loader exists; the check inside the lock keeps two
     * racing threads from each building one.
     */
    public static QuestionDataLoader getInstance() {
        if ( instance == null ) {
            synchronized ( QuestionDataLoader.class ) {
                if ( instance == null ) {
                    instance = new QuestionDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * kidVideosForRequest goes to the request unchanged; the answer is parsed as a list of
     * QrKnowledgeVideo with a Gson built only for this callback.
     */
    public void loadQrKnowledgeVideos(Context context, IEnvironment environment, final IBaseLoadHandler handler, String kidVideosForRequest) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                //注意这里，必须用Type的嵌套类，否则解析list的时候，会丢失泛型
                return new TypeToken<List<QrKnowledgeVideo>>() {}.getType();
            }

            @Override
            protected Gson provideGson() {
                GsonBuilder builder = new GsonBuilder();
                // With LOWER_CASE_WITH_UNDERSCORES, a Java field named fooBar is matched to the
                // JSON key foo_bar, so camelCase model fields read underscore keys.
                builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                return builder.create();
            }
        };

        GetQrKnowledgeVideoByKidRequest request = new GetQrKnowledgeVideoByKidRequest(kidVideosForRequest);
        // Uses the tag of the environment passed in, as every method here does except
        // submitReciteQuestions.
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 点赞，不需要返回值
     */
    public void submitQuestionLike(Context context, IEnvironment environment, final IBaseLoadHandler handler, long questionId) {

        // Success is judged against code 0 here, while submitHomework and submitPaper use 1.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isCustomParse() {
                return true;
            }

            @Override
            protected int getSuccessCode() {
                return 0;
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected void onResult(Object obj) {

                // Any non-null result counts as a successful like, and the handler gets null; the
                // content of obj is not inspected.
                if (obj == null) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                } else {
                    //返回测试结果成功
                    handler.onDataBack(null);
                }
            }
        };

        GetQuestionLikeRequest submitQuestionLikeRequest = new GetQuestionLikeRequest(questionId);
        HttpUtils.enqueue2(submitQuestionLikeRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }


    /**
     * Builds a homework set from subject, category, paper id, autoId, knowledge point, question
     * count and time limit, passed to the request in that order; the answer is parsed into one
     * Homework.
     */
    public void loadGeneratorHomework(Context context, IEnvironment environment, long subject, long category, int papaerId, int autoId, int knowledgeId, int questionNum, int totalMinute,  final IBaseLoadHandler handler ) {

        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<Homework>() {}.getType();
            }
        };

        GetGeneratorHomeWorkRequest generatorHomeWorkRequest = new GetGeneratorHomeWorkRequest(subject,category, papaerId, autoId,knowledgeId,questionNum,totalMinute);
        HttpUtils.enqueue2(generatorHomeWorkRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }


    /**
     * 智能出卷
     */
    public void loadIntelligenceHomework(Context context, IEnvironment environment, long subject, long category, int autoId, final IBaseLoadHandler handler ) {
        // Same Homework parsing as loadGeneratorHomework, with only subject, category and autoId
        // sent.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<Homework>() {}.getType();
            }
        };

        GetIntelligenceHomeWorkRequest intelligenceHomeWorkRequest = new GetIntelligenceHomeWorkRequest(subject,category, autoId);
        HttpUtils.enqueue2(intelligenceHomeWorkRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }


    /**
     * The error question set is also returned as one Homework; startTime and endTime are sent as
     * given, with no check on their order.
     */
    public void loadErrorQuestions(Context context, IEnvironment environment, long subject, long category, int questionBoxId, int order, long startTime, long endTime, final IBaseLoadHandler handler) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<Homework>() {}.getType();
            }
        };

        GetErrorQuestionRequest reciteQuestionRequest = new GetErrorQuestionRequest(subject,category,questionBoxId, order, startTime, endTime);
        HttpUtils.enqueue2(reciteQuestionRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 加载背题题目
     */
    public void loadReciteQuestions(Context context, IEnvironment environment, long subject, long category, int boxId, int order, int start, int end, final IBaseLoadHandler handler) {
        // Recite questions also come back as a Homework; start and end are ints here, not the long
        // times of loadErrorQuestions.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<Homework>() {}.getType();
            }
        };

        GetReciteQuestionRequest reciteQuestionRequest = new GetReciteQuestionRequest(subject,category,boxId, order, start, end);
        HttpUtils.enqueue2(reciteQuestionRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Takes no IEnvironment; the request is built with the app-wide tag from
     * TikuApp.getCurrentEnvironmentTag(). ids are the question ids sent along with subject,
     * category, boxId and order.
     */
    public void submitReciteQuestions(Context context, long subject, long category, int boxId, int order, List<Long> ids,final IBaseLoadHandler handler) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return null;
            }
        };

        PostReciteQuestionRequest postReciteQuestionRequest = new PostReciteQuestionRequest(subject,category,boxId, order, ids);
        HttpUtils.enqueue2(postReciteQuestionRequest.buildRequest(TikuApp.getCurrentEnvironmentTag()),callback);
    }


    /**
     * questionId is varargs, so callers may pass several ids or an array, and with none an empty
     * array is sent; subject comes first because varargs must be the last parameter.
     */
    public void loadQuestionsByIds( Context context, IEnvironment environment, final IBaseLoadHandler handler, long subject, long... questionId) {

        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            //注意这里，必须用这种回调机制，否则解析list的时候，会丢失泛型
            @Override
            protected Type getDataType() {
                return new TypeToken<List<Question>>() {}.getType();
            }
        };

        GetQuestionByIdsRequest request = new GetQuestionByIdsRequest(subject, questionId);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Even for a single id the answer is parsed as List<Question>, so the handler receives a list,
     * not a lone Question.
     */
    public void loadQuestionById(Context context, IEnvironment environment, final IBaseLoadHandler handler, long questionId) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<Question>>() {}.getType();
            }
        };

        GetQuestionByIdRequest request = new GetQuestionByIdRequest(questionId);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 根据试题id列表，获取对应试题的统计信息
     */
    public void loadQuestionStatistics(Context context, IEnvironment environment, final IBaseLoadHandler handler, long[] questionIds) {

        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            //注意这里，必须用这种回调机制，否则解析的时候，会丢失泛型
            @Override
            protected Type getDataType() {
                // Gson reads a JSON object whose string keys become Long keys, for example "15"
                // becomes 15L, each mapped to a QuestionStatistic; a non-numeric key fails the
                // parse.
                return new TypeToken<Map<Long, QuestionStatistic>>() {}.getType();
            }
        };

        GetStatisticByQIdsRequest questionStatisticRequest = new GetStatisticByQIdsRequest(questionIds);
        HttpUtils.enqueue2(questionStatisticRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Sends the answer string for homeworkId with its start and end times; the answer is expected
     * to parse into SubmitHomework with success code 1.
     */
    public void submitHomework(Context context, IEnvironment environment, long subejctId, long categoryId, long homeworkId, long start,long end, String answer, IBaseLoadHandler handler) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<SubmitHomework>() {}.getType();
            }

            @Override
            protected int getSuccessCode() {
                return 1;
            }

            @Override
            protected boolean isCustomParse() {
                // Left on the standard parse path, so no onResult is supplied here.
                return false;
            }
        };
        PostHomeworkRequest request = new PostHomeworkRequest(subejctId, categoryId,homeworkId,start,end,answer);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()),callback);
    }

    /**
     * Submits the answers for a whole paper; answerType goes to PostPaperRequest between paperId
     * and the times.
     */
    public void submitPaper(Context context, IEnvironment environment, long subejctId, long categoryId, long paperId, int answerType, long start,long end, String answer, final IBaseLoadHandler handler) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isCustomParse() {
                return true;
            }

            @Override
            protected int getSuccessCode() {
                return 1;
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            /**
             * 测试提交最终会返回true表示成功
             */
            @Override
            protected void onResult(Object obj) {

                // A null result becomes DATA_EMPTY, false becomes DATA_FAIL, and only true reaches
                // onDataBack, with null as the data.
                if (obj == null) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                } else {
                    //返回测试结果成功
                    boolean success = (Boolean) obj;
                    if(success) {
                        handler.onDataBack(null);
                    }else {
                        handler.onDataFail(DataFailType.DATA_FAIL);
                    }
                }
            }
        };
        PostPaperRequest request = new PostPaperRequest(subejctId, categoryId,paperId,answerType,start,end,answer);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()),callback);
    }


    /**
     * 提交题目错误内容
     */
    public void submitQuestionBug(Context context, IEnvironment environment, String errorType, String errorDescription, String testpaperId, String letterId, String questionId,final IBaseLoadHandler handler) {
        // Reports an error in a question. The request takes questionId, testpaperId, letterId,
        // errorType and errorDescription in that order, which differs from the order the method
        // receives them in.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isCustomParse() {
                return true;
            }

            @Override
            protected boolean isNullDataFail() {
                return false;
            }

            /** onResult reads the status from the whole answer. */
            @Override
            protected boolean keepFullData() {
                return true;
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected void onResult(Object obj) {
                // Needs the full answer as a JSONObject; anything else, null included, is reported
                // as DATA_EMPTY.
                if (obj != null && obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) obj;

                    // The status is read under getStatusKey and mapped onto Status with a plain
                    // Gson; if there is no status object, optJSONObject returns null and toString
                    // throws.
                    JSONObject statusObj = json.optJSONObject(getStatusKey());
                    Gson mGson = new Gson();
                    Status status = mGson.fromJson(statusObj.toString(), Status.class);
                    if (status == null) {
                        handler.onDataFail(DataFailType.DATA_UNKNOWN);
                        return;
                    }

                    // On success the handler gets the server's msg string instead of a model.
                    if (status.code == getSuccessCode()) {
                        handler.onDataBack(status.msg);
                    } else {
                        // For any other code the failure carries status.msg through setMessage on
                        // DATA_UNKNOWN.
                        DataFailType failType = DataFailType.DATA_UNKNOWN;
                        failType.setMessage(status.msg);
                        handler.onDataFail(failType);
                    }
                } else {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                }
            }
        };

        GetCommitQBugRequest request = new GetCommitQBugRequest(questionId, testpaperId, letterId, errorType, errorDescription);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()),callback);
    }

    /**
     * 根据知识点id获取知识点内容
     */
    public void loadQrKnowledgeById(Context context, IEnvironment environment, final IBaseLoadHandler handler, String knowledgeId) {
        // Fetches one knowledge point by id and builds a QrKnowledge from the data object in
        // onResult; its status handling matches submitQuestionBug.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isCustomParse() {
                return true;
            }

            @Override
            protected boolean isNullDataFail() {
                return false;
            }

            /** onResult reads the status and the data itself, from the whole answer. */
            @Override
            protected boolean keepFullData() {
                return true;
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            @Override
            protected void onResult(Object obj) {
                if (obj != null && obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) obj;

                    JSONObject statusObj = json.optJSONObject(getStatusKey());
                    Gson mGson = new Gson();
                    Status status = mGson.fromJson(statusObj.toString(), Status.class);
                    // A null Status from Gson is reported as DATA_UNKNOWN.
                    if (status == null) {
                        handler.onDataFail(DataFailType.DATA_UNKNOWN);
                        return;
                    }

                    // Unlike submitQuestionBug, success here hands back the parsed QrKnowledge
                    // rather than the message.
                    if (status.code == getSuccessCode()) {
                        // When the status succeeds but there is no data object, optJSONObject
                        // returns null and toString throws; BaseJsonUICallback catches that and
                        // fails the handler with DATA_EMPTY.
                        QrKnowledge re = mGson.fromJson(json.optJSONObject(getDataKey()).toString(), QrKnowledge.class);
                        handler.onDataBack(re);
                    } else {
                        DataFailType failType = DataFailType.DATA_UNKNOWN;
                        failType.setMessage(status.msg);
                        handler.onDataFail(failType);
                    }
                } else {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                }
            }
        };

        GetQrKnowledgeByKIdRequest request = new GetQrKnowledgeByKIdRequest(knowledgeId);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()),callback);
    }


    /**
     * 随机刷题
     *
     * @param uniqueKey  随机刷题的唯一标识
     */
    public void loadRandomBrushQuestions( Context context, IEnvironment environment, final IBaseLoadHandler handler, long subject,long category ,int questionNum , String uniqueKey) {
        // Parses the random brush question set as one Homework.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<Homework>() {}.getType();
            }
        };

        // The request takes uniqueKey before questionNum, the reverse of the method's parameter
        // order.
        GetRandomBrushRequest request = new GetRandomBrushRequest(subject,category, uniqueKey,questionNum);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 提交随机刷题题目
     */
    public void submitBrushQuestion(Context context, IEnvironment environment, final IBaseLoadHandler handler, long keyId, long subject,long category ,long questionId , String answer) {
        // keyId, subject, category, questionId and answer are sent with the user passport from
        // UserHelper, and the answer parses into SubmitBrushQuestion.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<SubmitBrushQuestion>() {
                }.getType();
            }
        };

        PostSubmitBrushQuestionRequest postSubmitBrushQuestionRequest = new PostSubmitBrushQuestionRequest(keyId,subject, category,questionId, answer,UserHelper.getUserPassport(context));
        HttpUtils.enqueue2(postSubmitBrushQuestionRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }


    /**
     * 获取刷题排行榜
     */
    public void loadBrushRankList( Context context, IEnvironment environment, final IBaseLoadHandler handler, long subject,int category) {
        // Requests the rank list for subject and category with the current user's passport and
        // parses it into one BrushRankList.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<BrushRankList>() {
                }.getType();
            }
        };

        GetBrushRankListReqeuest request = new GetBrushRankListReqeuest(subject,category, UserHelper.getUserPassport(context));
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 获取刷题记录列表
     */
    public void loadBrushRecordList( Context context, IEnvironment environment, final IBaseLoadHandler handler, long subject,int category , int uniqueKeyId ) {
        // Same as loadBrushRankList with uniqueKeyId added, parsed into BrushRecordList.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<BrushRecordList>() {
                }.getType();
            }
        };

        GetBrushQuestionRecordListRequest request = new GetBrushQuestionRecordListRequest(subject,category, uniqueKeyId,UserHelper.getUserPassport(context));
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }


    /**
     * 获取题目的所有评论列表
     *
     * @param limit 数据条目
     * @param offset 偏移
     * @param clazz 课程id
     * @param category 分类id
     */
    public void loadQuestionComments(Context context, IEnvironment environment, final IBaseLoadHandler handler, long questionId ,int clazz, int category, int limit , int offset) {

        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                //注意这里，必须用Type的嵌套类，否则解析list的时候，会丢失泛型
                return new TypeToken<List<QuestionComment>>() {
                }.getType();
            }
        };

        // limit and offset go after clazz and category, followed by the user's passport; the
        // result is a List<QuestionComment>.
        GetQuestionCommentByQuestionIdRequest commentRequest = new GetQuestionCommentByQuestionIdRequest(questionId
                ,clazz,category,limit,offset, UserHelper.getUserPassport(context));
        HttpUtils.enqueue2(commentRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }


    /**
     * 提交题目的评论内容
     */
    public void submitQuestionComment(Context context, IEnvironment environment, final IBaseLoadHandler handler, long questionId, String comment) {
        // Posts comment text for questionId, with success judged against code 0 as in
        // submitQuestionLike.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isCustomParse() {
                return true;
            }

            @Override
            protected int getSuccessCode() {
                return 0;
            }

            @Override
            protected Type getDataType() {
                return null;
            }

            /**
             * 提交最终会返回true表示成功
             */
            @Override
            protected void onResult(Object obj) {

                // Same three-way outcome as submitPaper: null gives DATA_EMPTY, false gives
                // DATA_FAIL and true gives onDataBack(null), so obj must be a Boolean.
                if (obj == null) {
                    handler.onDataFail(DataFailType.DATA_EMPTY);
                } else {
                    boolean success = (Boolean) obj;
                    if(success) {
                        handler.onDataBack(null);
                    }else {
                        handler.onDataFail(DataFailType.DATA_FAIL);
                    }
                }
            }
        };
        // Only questionId and comment are sent; unlike the comment list request, no passport is
        // added.
        PostQuestionCommentRequest request = new PostQuestionCommentRequest(questionId,comment);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()),callback);
    }
}
