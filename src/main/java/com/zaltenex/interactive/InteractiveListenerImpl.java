/*
 * Implements every InteractiveListener callback with an empty body, so a subclass can override
 * only the events it handles and register itself through InteractiveService.addListener.
 */
package com.zaltenex.interactive;

public class InteractiveListenerImpl implements InteractiveListener {
    
    @Override
    public void onLoginResp(boolean isSuc, int code, String msg) {
        
    }

    /**
     * course is null when Course.parse rejected the JSON, so an override must check it before use.
     */
    @Override
    public void onCourseInfoResp(Course course) {
        
    }

    @Override
    public void onSignInResp(long id, boolean isSuc) {
        
    }

    @Override
    public void onSignInActivity(SignInActivity data) {
        
    }

    /**
     * type is never null here, because an unknown native value makes QuestionType.fromValue throw
     * before any listener is called.
     */
    @Override
    public void onQuestionCreate(long questionId, QuestionType type, int duration) {
        
    }

    @Override
    public void onQuestionClose(long questionId) {
        
    }

    /**
     * Unlike onQuestionCreate and onRightAnswer, type arrives as the raw int, not a QuestionType.
     */
    @Override
    public void onAnswerPublish(long questionId, int type, long total, String result, String answerOption) {
        
    }

    @Override
    public void onRightAnswer(long questionId, QuestionType type, String answerOption) {
        
    }

    @Override
    public void onProductCountChanged(String data) {
        
    }

    @Override
    public void onProductBaseCountChanged(boolean isLogin, int course_id) {
        
    }

    @Override
    public void onRankListUpdate(String data) {
        
    }

    @Override
    public void onRankListSwitch(boolean isOpen) {
        
    }

    @Override
    public void onPushNotices(String data) {
        
    }

    @Override
    public void onProductPushListChange(long[] products, boolean enable, boolean teacher) {
        
    }

    @Override
    public void onTeamPushListChange(long[] teamInfo, boolean enable, boolean teacher) {
        
    }
}
