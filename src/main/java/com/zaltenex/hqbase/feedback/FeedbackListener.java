package com.zaltenex.hqbase.feedback;

/**
 * 发起日志上传事件
 */
public interface FeedbackListener {
    /**
     * 请求上传日志
     */
    void requestFeedback(FeedbackCallback feedbackCallback);
}
