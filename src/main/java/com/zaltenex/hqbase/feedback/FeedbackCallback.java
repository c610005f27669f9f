package com.zaltenex.hqbase.feedback;

/**
 * 日志上传结果回调
 */
public interface FeedbackCallback {
    /**
     * 日志上传完成
     *
     * @param finished true，上传成功 or false，否则
     */
    void onResult(boolean finished);
}
