package com.zaltenex.edu;

import android.app.Activity;
import android.content.Context;

import com.zaltenex.edu.module.assist.AssistData;
import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;

/**
 * Host-side callbacks the classroom calls through the plugin class given to the launcher. The int
 * returns are result codes whose meaning is defined by the implementation.
 */
public interface ILivePlugin {
    /**
     * 更新直播活动界面Token数据
     * @param act
     * @param force
     */
    void updateEduToken(EduActivity act, boolean force);

    /**
     * 直播活动界面关闭
     * @param act
     */
    void onActivityDestroy(EduActivity act);

    /**
     * 直播活动界面显示
     * @param act
     */
    void onActivityResume(EduActivity act);

    /**
     * 打开课程中心Activity
     * @param act
     */
    int openCourseCenter(EduActivity act);

    /**
     * 打开插件Activity
     *
     * @param ctx        activity context
     * @param actJsonStr 活动描述JSON
     */
    int openAppActivity(Context ctx, String actJsonStr);

    /**
     * 打开助教小程序
     *
     * @param ctx
     * @param data
     */
    void openAssistMiniProgram(Context ctx, AssistData data);

    /**
     * 发起微信支付
     *
     * @param act
     * @param payInfo
     */
    int wechatPay(EduActivity act, WxPayInfo payInfo);

    /**
     * 微信分享
     *
     * @param act
     * @param shareInfo
     */
    int wechatShare(Activity act, WxShareInfo shareInfo);

    /**
     * 发起支付宝支付
     *
     * @param act
     * @param orderInfo
     */
    int aliPay(EduActivity act, String orderInfo);
}
