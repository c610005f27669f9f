/*
 * Wraps a native classroom engine reached through the handle mContext. The public methods forward
 * calls with that handle. Inbound network bytes go in through onProtocolArrived, and outgoing
 * bytes leave through onDataNeedSend to the ProtocolSender. The private on… methods parse JSON or
 * convert types and fan each event out to every registered GrowthListener. init must run before
 * any other call, and the service keeps privilege and answer lists rebuilt by incoming data.
 */
package com.zaltenex.edusdk;

import com.zaltenex.edusdk.model.QuestionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务逻辑核心
 */

/**
 * sdk接口服务
 */
public class GrowthService {
    static {
        try {
            // A load failure is only printed, so the class still loads. The first native call then
            // throws UnsatisfiedLinkError.
            System.loadLibrary("edusdk");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * A set ignores a listener added twice. Copy-on-write iteration walks a snapshot, so adding or
     * removing a listener during a callback neither throws nor changes the loop in progress.
     */
    private CopyOnWriteArraySet<GrowthListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Native handle passed to every native call. It is 0 until init runs.
     */
    private long mContext;
    private ProtocolSender mProtocolSender;

    /**
     * Filled only by onPrivilegeInfoResp and read by isXueBa.
     */
    private List<Privilege> mPrivileges = new ArrayList<>();
    private List<Answer> mAnswers = new ArrayList<>();

    /**
     * 初始化
     *
     * @param appId
     */
    public void init(int appId) {
        mContext = nativeInit(appId);
    }

    /**
     * 初始化
     *
     * @param appId
     * @param platformType
     */
    public void init(int appId, int platformType) {
        // Passes 0 as the first native argument. Either init replaces mContext, so an earlier
        // handle is no longer passed to nativeUninit.
        mContext = nativeInitWithAppId(0, appId, platformType);
    }

    /**
     * 反初始化
     */
    public void uninit() {
        // Listeners and the sender are dropped before the native teardown. Anything produced
        // during teardown then reaches no listener and is discarded by onDataNeedSend's null
        // check. mContext keeps its old value, so init must run again before reuse.
        mListeners.clear();
        mProtocolSender = null;
        nativeUninit(mContext);
    }

    /**
     * 设置服务类型id(必须调用)
     *
     * @param svcTypeId 服务类型id
     * @param svcSubTypeId 服务子类型id
     */
    public void setSvcTypes(int svcTypeId, int svcSubTypeId) {
        nativeSetSvcTypes(mContext, svcTypeId, svcSubTypeId);
    }

    /**
     * 增加回调监听
     *
     * @param listener
     */
    public void addListener(GrowthListener listener) {
        mListeners.add(listener);
    }

    /**
     * 移除回调监听
     *
     * @param listener
     */
    public void removeListener(GrowthListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 设置协议发送接口（必须）
     *
     * @param sender
     */
    public void setProtocolSender(ProtocolSender sender) {
        // Without a sender, every outgoing protocol message is silently discarded.
        mProtocolSender = sender;
    }

    /**
     * 进去课堂前登陆系统
     *
     * @param uid
     * @param classId
     * @param lessonId
     */
    public void login(long uid, long classId, long lessonId) {
        nativeLogin(mContext, uid, classId, lessonId);
    }

    /**
     * 设置老师uid
     *
     * @param teacherUid
     */
    public void setTeacherUid(long teacherUid) {
        nativeSetTeacherUid(mContext, teacherUid);
    }

    /**
     * 查询用户信息，包含鲜花信息
     *
     * @param userId
     */
    public void queryUserInfo(long userId) {
        nativeQueryUserInfo(mContext, userId);
    }

    /**
     * 答卷提交
     *
     * @param answer
     */
    public void commitAnswer(String answer) {
        nativeCommitAnswer(mContext, answer);
    }

    /**
     * 鲜花送老师
     *
     * @param count
     */
    public void sendFlower(int count) {
        nativeSendFlower(mContext, count);
    }

    /**
     * 提交评价
     *
     * @param flowerCount 鲜花
     * @param totalScore 总分
     * @param score1 分数1
     * @param score2 分数2
     * @param comment 评语
     */
    public void commitFeedback(int flowerCount, int totalScore, int score1, int score2, String comment) {
        nativeCommitFeedback(mContext, flowerCount, totalScore, score1, score2, comment);
    }

    /**
     * 查询获取我的玫瑰花数量
     *
     * @return
     */
    public int getFlowerCount() {
        return nativeGetFlowerCount(mContext);
    }

    /**
     * 获取课程信息
     * @return
     */
    public Course getCourseInfo() {
        byte[] data = nativeGetCourseInfo(mContext);
        // The bytes are decoded with the platform default charset. A null array throws
        // NullPointerException, and malformed JSON makes this return null.
        return Course.fromJson(new String(data));
    }

    /**
     * 获取权限信息
     *
     * @param uid
     * @return
     */
    public boolean isXueBa(long uid) {
        // Only entries with privilegeType 1 count, and before any privilege data arrives the list
        // is empty and the result is false. For example, with {type 1, allUser false, uids [5,
        // 9]}, uid 9 gives true and uid 7 gives false.
        for (Privilege privilege : mPrivileges) {
            if (privilege.privilegeType == 1) {
                if (privilege.allUser) {  //判断是否是全部用户，是的话肯定结果为真
                    return true;
                }
                // 不是全部用户的话，就在uids里进行查找查找
                for (Integer uidTmp : privilege.uids) {
                    // The stored Integer is unboxed and widened to long, so a uid above
                    // Integer.MAX_VALUE can never match.
                    if (uidTmp == uid) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 签到接口
     *
     * @param id
     */
    public void signIn(long id) {
        nativeSignIn(mContext, id);
    }


    /**
     * 协议接口
     * @param msgId 协议号
     * @param data 数据
     */
    public void onProtocolArrived(int msgId, byte[] data) {
        // Entry point for inbound server data. The engine decodes it, and its results come back
        // through the private callbacks below.
        nativeOnServiceData(mContext, msgId, data);
    }


    /**
     * 发送协议接口给网络层
     *
     * @param msgId
     * @param data
     */
    private void onDataNeedSend(int msgId, byte[] data) {
        if(mProtocolSender != null) {
            mProtocolSender.sendProtocol(msgId, data);
        }
    }

    /**
     * 接收课程信息 (json)
     *
     * @param data
     */
    private void onCourseInfoResp(byte[] data) {
        for (GrowthListener listener : mListeners) {
            // Each listener parses the bytes itself and so gets its own Course instance. If
            // parsing fails, every listener receives null.
            listener.onCourseInfo(Course.fromJson(new String(data)));
        }
    }

    /**
     * 接收老师信息 (json)
     *
     * @param data
     */
    private void onTeacherInfoResp(byte[] data)
    {
        for (GrowthListener listener : mListeners) {
            listener.onTeacherInfo(Teacher.fromJson(new String(data)));
        }
    }

    /**
     * 接收用户信息 (json)
     *
     * @param data
     */
    private void onUserInfoResp(byte[] data)
    {
        for (GrowthListener listener : mListeners) {
            listener.onUserInfo(User.fromJson(new String(data)));
        }
    }

    /**
     * 接收权限信息 (json)
     *
     * @param data
     */
    private void onPrivilegeInfoResp(byte[] data)
    {
        // The list is cleared before parsing. Malformed input therefore leaves it empty, or
        // holding only the entries read before the failing index.
        mPrivileges.clear();
        try {
            JSONArray jsonArray = new JSONArray(new String(data));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject privilegeJson = jsonArray.getJSONObject(i);
                Privilege privilege = Privilege.fromJson(privilegeJson);
                mPrivileges.add(privilege);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提问回调
     *
     * @param questionId 问题id
     * @param type 问题类型
     * @param flowerCount 鲜花数量
     */
    private void onQuestionCreate(
            long questionId,
            int type,
            int flowerCount) {
        try {
            // Answers from the previous question are discarded when a new one starts.
            mAnswers.clear();
            for (GrowthListener listener : mListeners) {
                // The catch covers both the type conversion and the listener code. An exception in
                // either stops delivery to the listeners not yet reached.
                listener.onQuestionCreated(questionId, QuestionType.fromValue(type), flowerCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 问题截止
     *
     * @param questionId 问题id
     */
    private void onQuestionClose(long questionId) {
        // There is no catch here, so an exception from a listener propagates to the caller and
        // skips the remaining listeners.
        mAnswers.clear();
        for (GrowthListener listener : mListeners) {
            listener.onQuestionClosed(questionId);
        }
    }

    /**
     * 接收问题的统计结果
     *
     * @param data
     */
    private void onQuestionStatistics(byte[] data) {
        // mAnswers is rebuilt here and listeners receive a copy, so later clears do not affect it.
        mAnswers.clear();
        try {
            JSONObject json = new JSONObject(new String(data));
            // One Question object is shared by every Answer in this result, and its type stays the
            // raw int code.
            Question question = new Question();
            question.questionId = json.getLong("questionId");
            question.questionType = json.getInt("questionType");
            question.flowerCount = json.getInt("questionFlower");

            JSONArray answers = json.getJSONArray("answers");

            for (int i = 0; i < answers.length(); i++) {
                JSONObject item = answers.getJSONObject(i);
                User user = new User();
                user.uid = item.getLong("uid");
                user.nickname = item.getString("name");
                Answer answer = new Answer();
                answer.question = question;
                answer.user = user;
                answer.id = item.getLong("id");
                answer.answer = item.getString("answer");
                mAnswers.add(answer);
            }

            // 选择题统计结果
            Map<Integer, Integer> countMap = new HashMap<>();
            // The array position becomes the map key. For example, [3, 0, 5] gives {0:3, 1:0,
            // 2:5}.
            JSONArray counts = json.getJSONArray("answerCount");
            for (int i = 0; i < counts.length(); i++) {
                int item = counts.getInt(i);
                countMap.put(i, item);
            }

            // Dispatch happens only after the whole JSON has parsed. Any missing key means no
            // listener is called, while mAnswers keeps the answers read so far.
            for (GrowthListener listener : mListeners) {
                listener.onQuestionStatistics(new ArrayList<Answer>(mAnswers), countMap);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 公布答案回调
     * @param questionId 问题id
     * @param questionType 问题类型
     * @param rightCount 正确人数
     * @param right 正确答案
     */
    private void onRightAnswer(
            long questionId,
            int questionType,
            int rightCount,
            String right) {

        try {
            for (GrowthListener listener : mListeners) {
                // Listener failures are caught as in onQuestionCreate, ending delivery to the
                // remaining listeners.
                listener.onRightAnswer(questionId, QuestionType.fromValue(questionType), rightCount, right);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户回答问题的回调
     * @param questionId 问题id
     * @param type 问题类型
     * @param sum 问题
     * @param answer 回答
     */
    private void onAnswerPublish(long questionId, int type, int sum, String answer, String userId) {

        for (GrowthListener listener : mListeners) {
            // The question type is passed on as the raw int, unlike onQuestionCreate and
            // onRightAnswer, which convert it to QuestionType.
            listener.onAnswerPublished(questionId, type, sum, answer, userId);
        }
    }

    /**
     * 我的玫瑰花数量变化回调
     * @param count 变化后的花的数量
     */
    private void onMyFlowerChange(int count) {
        for (GrowthListener listener : mListeners) {
            listener.onFlowerChanged(count);
        }
    }

    /**
     * 评课回调
     */
    private void onShowFeedbackView() {
        for (GrowthListener listener : mListeners) {
            listener.onFeedbackView();
        }
    }


    /**
     * 收到签到活动
     *
     * @param id
     * @param startTime
     * @param endTime
     */
    private void onSignInActivity(long id, long startTime, long endTime) {
        for (GrowthListener listener : mListeners) {
            // Each listener receives its own SignInActivity instance.
            listener.onSignInActivity(new SignInActivity(id, startTime, endTime));
        }
    }

    /**
     * 收到签到结果
     *
     * @param id
     * @param isOk
     */
    private void onSignInResp(long id, boolean isOk) {
        for (GrowthListener listener : mListeners) {
            listener.onSignInResult(id, isOk);
        }
    }

    /**
     * 鲜花排行榜开关
     *
     * @param enabled
     */
    private void onRankListSwitch(boolean enabled) {
        for (GrowthListener listener : mListeners) {
            listener.onRankListSwitched(enabled);
        }
    }

    /**
     * 鲜花排行榜
     *
     * @param data
     */
    private void onRankListUpdate(byte[] data) {
        try {
            // The bytes are decoded once, and the same string goes to every listener unparsed.
            String ranklistJson = new String(data);

            for (GrowthListener listener : mListeners) {
                listener.onRankListUpdated(ranklistJson);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * native 方法接口
     */
    private native long nativeInit(int appId);
    private native long nativeInitWithAppId(int params,int appId,int type);
    private native void nativeUninit(long context);
    private native void nativeSetSvcTypes(long context, int svcTypeId, int svcSubTypeId);
    private native void nativeLogin(
            long context,
            long uid,
            long classId,
            long lessonId);
    private native void nativeSetTeacherUid(long context, long teacherUid);
    private native void nativeQueryUserInfo(long context, long uid);
    private native void nativeCommitAnswer(long context, String commitData);
    private native void nativeCommitFeedback(long context, int flower, int totalscore, int score1, int score2, String atitude);
    private native void nativeSendFlower(long context, int count);
    private native int nativeGetFlowerCount(long context);
    private native byte[] nativeGetCourseInfo(long context);
    private native void nativeSignIn(long context, long id);
    /**
     * Hands inbound protocol bytes to the native engine for the given handle.
     */
    private native void nativeOnServiceData(long context, int msgId, byte[] data);

    /**
     * 协议发送接口
     */
    public interface ProtocolSender {
        /**
         * Called from onDataNeedSend with the message id and the bytes to put on the network.
         */
        void sendProtocol(int msgId, byte[] data);
    }
}
