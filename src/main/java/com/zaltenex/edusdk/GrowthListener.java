package com.zaltenex.edusdk;

import com.zaltenex.edusdk.model.QuestionType;

import java.util.List;
import java.util.Map;

/**
 * 状态相关回调监听接口
 */

public interface GrowthListener {
    /**
     * 回调我的鲜花数量变化
     * @param count 鲜花数
     */
    void onFlowerChanged(int count);

    /**
     * 回调我的用户信息
     * @param user
     */
    void onUserInfo(User user);

    /**
     * 回调视频基本信息
     * @param course
     */
    void onCourseInfo(Course course);

    /**
     * 回调鲜花排行榜
     * @param ranklist
     */
    void onRankListUpdated(String ranklist);


    /**
     * 回调老师信息
     * @param teacher
     */
    void onTeacherInfo(Teacher teacher);

    /**
     * 问答截止后的最终的统计结果
     * ~选择题
     * @param answerList
     * @param countMap
     */
    void onQuestionStatistics(List<Answer> answerList, Map<Integer, Integer> countMap);

    /**
     * 问答截止
     */
    void onQuestionClosed(long questionId);

    /**
     * 提问
     */
    void onQuestionCreated(long questionId, QuestionType type, int flowerCount);

    /**
     * 有人参与问答
     */
    void onAnswerPublished(long questionId, int type, int sum, String answer, String userId);

    /**
     * 核对答案
     * @param questionId 问题Id
     * @param type 问题类型
     * @param right 正确答案
     */
    void onRightAnswer(long questionId, QuestionType type, int rightCount, String right);

    /**
     * 弹出学级的反馈信息
     */
    void onFeedbackView();

    /**
     * 签到活动开始
     *
     * @param signInActivity
     */
    void onSignInActivity(SignInActivity signInActivity);

    /**
     * 签到结果的通知
     *
     * @param signInId
     * @param isOk
     */
    void onSignInResult(long signInId, boolean isOk);

    /**
     * 鲜花排行榜开关
     *
     * @param enabled
     */
    void onRankListSwitched(boolean enabled);
}
