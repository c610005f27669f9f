/*
 * Requests that bind or load contact data by course, live or banner id; each request answers
 * through the IWechatSaleMVPView callbacks.
 */
package com.lorlanex.android.wechatsale.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;

public interface IWechatSalePresenter extends MvpPresenter<IWechatSaleMVPView> {
    void bindCourseAssist(String courseId, int position, String module);
    void getCourseAssist(String courseId, int appType);

    void getCourseTeacher(long courseId);
    void getLiveAssist(String liveId, long courseId);
    /**
     * 根据 BannerId 获取老师信息
     * @param bannerId BannerId
     */
    void getTeacherByBannerId(long bannerId);
}
