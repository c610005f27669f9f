/*
 * Hooks that a live-class host calls on activity resume and destroy, and to launch sharing,
 * payment and a course center; each action returns an int result code.
 */
package com.zaltenex.liveclass;

import android.app.Activity;

import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;

public interface ILivePlugin {

    void onActivityResume(LiveClassActivity liveClassActivity);

    void onActivityDestroy(LiveClassActivity liveClassActivity);

    int wechatShare(Activity liveClassActivity, WxShareInfo wxShareInfo);

    int wechatPay(LiveClassActivity liveClassActivity, WxPayInfo wxPayInfo);

    int aliPay(LiveClassActivity liveClassActivity, String orderInfo);

    int openCourseCenter(LiveClassActivity liveClassActivity);
}
