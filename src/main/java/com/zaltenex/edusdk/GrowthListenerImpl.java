/*
 * Supplies an empty body for every GrowthListener callback. A caller can subclass it, override
 * only the events it cares about and register it with GrowthService.addListener. Events that are
 * not overridden are silently dropped.
 */
package com.zaltenex.edusdk;

import com.zaltenex.edusdk.model.QuestionType;

import java.util.List;
import java.util.Map;

/**
 * 回调封装，方便使用者使用
 */

public class GrowthListenerImpl implements GrowthListener {

    @Override
    public void onFlowerChanged(int count) {

    }

    @Override
    public void onUserInfo(User user) {

    }

    @Override
    public void onCourseInfo(Course course) {

    }

    @Override
    public void onRankListUpdated(String ranklist) {

    }

    @Override
    public void onTeacherInfo(Teacher teacher) {

    }

    /**
     * answerList is a fresh copy for each listener, but countMap is one map instance shared by all
     * listeners of the same event.
     */
    @Override
    public void onQuestionStatistics(List<Answer> answerList, Map<Integer, Integer> countMap) {

    }

    @Override
    public void onQuestionClosed(long questionId) {

    }

    @Override
    public void onQuestionCreated(long questionId, QuestionType type, int flowerCount) {

    }

    @Override
    public void onAnswerPublished(long questionId, int type, int sum, String answer, String userId) {

    }

    @Override
    public void onRightAnswer(long questionId, QuestionType type, int rightCount, String right) {

    }

    @Override
    public void onFeedbackView() {

    }

    @Override
    public void onSignInActivity(SignInActivity signInActivity) {

    }

    @Override
    public void onSignInResult(long signInId, boolean isOk) {

    }

    @Override
    public void onRankListSwitched(boolean enabled) {

    }
}
