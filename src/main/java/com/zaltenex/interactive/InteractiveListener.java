package com.zaltenex.interactive;

/**
 * Callbacks are invoked from InteractiveService's private methods, which the native layer calls by
 * name, on whatever thread it calls them from.
 */
public interface InteractiveListener {

    /**
     * 客户端登录响应
     *
     * @param isSuc 是否登录成功
     * @param code 错误码
     * @param msg 错误信息
     */
    void onLoginResp(boolean isSuc, int code, String msg);

    /**
     * 课程信息
     * @param course 课程信息
     */
    void onCourseInfoResp(Course course);

    /**
     * 签到响应
     * @param id 签到id
     * @param isSuc 是否签到成功
     */
    void onSignInResp(long id, boolean isSuc);

    /**
     * 签到数据回调
     *
     * @param data 签到数据
     */
    void onSignInActivity(SignInActivity data);

    /**
     * 创建问题
     *
     * @param questionId 问题ID
     * @param type       问题类型
     * @param answer_duration 作答时长(秒)
     */
    void onQuestionCreate(long questionId, QuestionType type, int answer_duration);

    /**
     * 问题关闭
     *
     * @param questionId 问题ID
     */
    void onQuestionClose(long questionId);

    /**
     * 发布答案(发布统计分析结果)
     *
     * @param questionId 问题ID
     * @param type       问题类型
     * @param total      参与答题的总人数
     * @param result     答案情况
     */
    void onAnswerPublish(long questionId, int type, long total, String result, String answerOption);

    /**
     * 发布正确答案
     *
     * @param questionId 问题ID
     * @param type       问题类型
     * @param answer     正解答案
     */
    void onRightAnswer(long questionId, QuestionType type, String answer);

    /**
     * 推送的产品信息
     *
     * @param data 数据格式为Json
     */
    void onProductCountChanged(String data);

    /**
     * 定时推送的课程信息
     */
    void onProductBaseCountChanged(boolean isLogin, int course_id);

    /**
     * 排行榜信息更新
     *
     * @param data 排行榜信息;数据格式为Json
     */
    void onRankListUpdate(String data);

    /**
     * 排行榜开关
     *
     * @param isOpen true打开，false关闭
     */
    void onRankListSwitch(boolean isOpen);

    /**
     * 推送的消息
     *
     * @param data 数据格式为Json
     */
    void onPushNotices(String data);

    /**
     * 课件公告
     *
     * @param products 课件id列表
     * @param enable   课件公告是否生效
     */
    void onProductPushListChange(long[] products, boolean enable, boolean teacher);

    /**
     * 战队信息挂件
     *
     * @param teamInfo 战队挂件数据
     * @param enable   战队挂件数据是否生效
     */
    void onTeamPushListChange(long[] teamInfo, boolean enable, boolean teacher);
}
