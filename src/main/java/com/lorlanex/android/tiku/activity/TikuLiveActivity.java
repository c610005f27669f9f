/*
 * Starts a live class by filling a LiveClassLauncher with app, course, lesson and user details and
 * then calling start. It is a static helper, not an Activity subclass.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;

import com.zaltenex.edu.ImageLoader;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.GlideImageLoaderStrategy;
import com.lorlanex.android.tiku.utils.LivePlugin;
import com.lorlanex.android.tiku.utils.UserHelper;

public class TikuLiveActivity {

    public static boolean launch(Context context, long sid, long subSid,
                                 String courseName, String appToken, String wechatAppId,
                                 String qqAppId, int qqKey, long lessonId) {

        String appVer = String.valueOf(Manifest.getVersionCode(context));
        // Sets the shared ImageLoader strategy to Glide before the launcher starts, replacing any
        // strategy set earlier.
        ImageLoader.getInstance().setStrategy(new GlideImageLoaderStrategy());

        new LiveClassLauncher().setContext(context)
                .setAppId(qqAppId)
                .setAppVer(appVer)
                .setAppName(context.getString(R.string.tiku_app_name))
                .setOrgId(2)
                .setCourseName(courseName)
                .setSid(sid)
                .setSubSid(subSid)
                .setPluginClass(LivePlugin.class)
                .setWechatAppId(wechatAppId)
                .setAppToken(appToken)
                .setAppIMKey(Manifest.getAppImKey(context))  // IM Key
                .setLessonId(lessonId)  // 直播课程ID
                .setAppUid((long) UserHelper.getUserId(context).intValue())
                .setAppUsername(UserHelper.getUser(context).Name)
                .setEnableLessonLog(true)
                .start();

        // Returns true regardless of what start does.
        return true;
    }
}
