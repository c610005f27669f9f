/*
 * Declares the callbacks a live-class suite delivers to its client. They cover login, class begin
 * and end, raised hands, product and coupon pushes, notices, courseware and shared web pages.
 * Classroom behaviour begin and end events are paired by type code.
 */
package com.zaltenex.liveclass;

import com.zaltenex.liveclass.model.Courseware;

import java.util.List;
import java.util.Map;

public interface SuiteListener {

    /**
     * 登录响应回调
     */
    void onLoginResp(boolean isSuc, int loginState, String msg);

    /**
     * 课堂通知老师使用了哪一个软件教学
     *
     * @param TeachingAppType 教学软件类型
     */
    void onTeachingAppUse(int TeachingAppType);

    /**
     * 课堂行为开始
     *
     * @param type 行为类型
     */
    void onClassroomBehaviorBegin(int type);

    /**
     * Counterpart of onClassroomBehaviorBegin; both take the same type code.
     */
    void onClassroomBehaviorEnd(int type);

    /**
     * “上下课”权限通知
     *
     * @param type    类型
     * @param enable  是否有"上下课"权限
     */
    void onClassPermissionUpdate(int type, boolean enable);

    /**
     * 课程开播回调
     *
     * @param start_tm 课程开播时间
     */
    void onClassBegin(long start_tm);

    /**
     * 课程下播回调
     *
     * @param errCode 下播原因
     */
    void onClassEnd(int errCode);

    /**
     * 申请上麦的响应回调
     */
    void onHandupResp(int code);

    /**
     * 放弃上麦的响应回调
     */
    void onCancelHandupResp(int code);

    /**
     * 上麦变化更新回调
     *
     * @param studentList 新的上麦列表信息
     */
    void onHandupStudentUpdate(List<Long> studentList);

    /**
     * 配置信息更新回调
     */
    void onRobotUpdate(boolean code, int enable);

    /**
     * 拉取日志
     */
    void onFetchLog(String name);

    /**
     * 视频大小更改
     */
    void onVideoSizeChanged(boolean changed, long imeiKey, int new_width, int eigh_width);

    /**
     * 课件公告
     *
     * @param enable     课件公告是否生效
     */
    void onProductPushEnable(boolean enable, ProductPushData productPushData);

    /**
     * Receives two Integer-to-Integer maps, named for total and virtual purchase numbers.
     */
    void onProductPurchaseData(Map<Integer, Integer> productPurchaseTotalNum, Map<Integer, Integer> productPurchaseVirtualNum);

    void onProductPurchaseCfg(boolean isOpenCfg, int intoPurchaseWindow);

    // 推送优惠券
    void onCouponPushBroadcast(boolean enable, List<Integer> couponIds);

    void onNoMoreCouponBroadcast();

    /**
     * Delivers notices as liveclass Notice objects; Notice.toSdkNotices converts them to the SDK
     * form when needed.
     */
    void onCourseNoticeUpdate(List<Notice> notices);

    /**
     * Uses the same Notice type as onCourseNoticeUpdate.
     */
    void onCourseAdUpdate(List<Notice> notices);

    void onCoursewareInfoUpdate(boolean enable, List<Courseware> coursewares);

    void onShareWebOn(String webPageUrl);

    /**
     * Counterpart of onShareWebOn, and it carries no page URL.
     */
    void onShareWebOff();

    void onTopPublicMsgNoticeChanged(String message);
}
