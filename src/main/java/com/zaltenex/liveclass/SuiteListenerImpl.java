/*
 * Implements SuiteListener with empty bodies throughout, so a subclass overrides only the
 * callbacks it needs and every other event is dropped.
 */
package com.zaltenex.liveclass;

import com.zaltenex.liveclass.model.Courseware;

import java.util.List;
import java.util.Map;

public class SuiteListenerImpl implements SuiteListener {

    /**
     * Doing nothing means a failed login, with isSuc false, goes unnoticed unless a subclass
     * overrides this.
     */
    @Override
    public void onLoginResp(boolean isSuc, int loginState, String msg) {
    }

    /**
     * The parameter is renamed from the interface's TeachingAppType; Java matches overrides by
     * type and position, so the name change has no effect.
     */
    @Override
    public void onTeachingAppUse(int teachingAppType) {
    }

    @Override
    public void onClassroomBehaviorBegin(int type) {
    }

    @Override
    public void onClassroomBehaviorEnd(int type) {
    }

    @Override
    public void onClassPermissionUpdate(int type, boolean enable) {
    }

    @Override
    public void onClassBegin(long start_tm) {
    }

    @Override
    public void onClassEnd(int errCode) {
    }

    @Override
    public void onHandupResp(int code) {
    }

    @Override
    public void onCancelHandupResp(int code) {
    }

    @Override
    public void onHandupStudentUpdate(List<Long> studentList) {
    }

    @Override
    public void onRobotUpdate(boolean code, int enable) {
    }

    @Override
    public void onFetchLog(String name) {
    }

    @Override
    public void onVideoSizeChanged(boolean changed, long imeiKey, int new_width, int eigh_width) {
    }

    @Override
    public void onProductPushEnable(boolean enable, ProductPushData productPushData) {
    }

    @Override
    public void onProductPurchaseData(Map<Integer, Integer> productPurchaseTotalNum, Map<Integer, Integer> productPurchaseVirtualNum) {
    }

    @Override
    public void onProductPurchaseCfg(boolean isOpenCfg, int intoPurchaseWindow) {
    }

    @Override
    public void onCouponPushBroadcast(boolean enable, List<Integer> couponIds) {
    }

    @Override
    public void onNoMoreCouponBroadcast() {
    }

    /**
     * An override receives the liveclass Notice list; nothing here keeps or copies it.
     */
    @Override
    public void onCourseNoticeUpdate(List<Notice> notices) {
    }

    @Override
    public void onCourseAdUpdate(List<Notice> notices) {

    }

    @Override
    public void onCoursewareInfoUpdate(boolean enable, List<Courseware> coursewares) {

    }

    @Override
    public void onShareWebOn(String webPageUrl) {

    }

    /**
     * With no argument, this override cannot tell which page was shared, so a subclass that needs
     * it must keep the URL from onShareWebOn.
     */
    @Override
    public void onShareWebOff() {

    }

    @Override
    public void onTopPublicMsgNoticeChanged(String message) {
    }
}
