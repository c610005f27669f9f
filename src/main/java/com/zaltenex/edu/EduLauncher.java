/*
 * Collects the app, user and classroom settings needed to enter a live class through chained
 * setters, and checks them in start(). It then opens EduEnterActivity with the launcher itself
 * attached as the "KEY_LAUNCHER" extra. Because the object travels by Java serialization, every
 * field except the transient context reaches whichever activity reads that extra. The plugin is
 * carried as a Class reference and is never instantiated here. Fields start from the constructor's
 * defaults, so any required value left unset makes start() refuse to launch.
 */
package com.zaltenex.edu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zaltenex.edu.component.log.Path;

import java.io.Serializable;

/**
 * 直播课堂Launcher
 *
 */
public class EduLauncher implements Serializable {

    /**
     * Transient, so it is skipped when the launcher is serialized into the intent; a copy read
     * back from the intent has a null context.
     */
    private transient Context context;
    /** 插件类名 */
    private Class<? extends ILivePlugin> pluginClass;
    /** 日志地址 */
    private String mediaLogPath;
    /** 机构Id */
    private int orgId;
    /** App Id */
    private String appId;
    /** App Secret */
    private String appSecret;
    /** App Version */
    private String appVersion;
    /** App Name */
    private String appName;
    /** App IM Key */
    private String appIMKey;
    /** wechat appid */
    private String wechatAppId;
    /** 客户端来源 */
    private String appFrom;
    /** 渠道号 */
    private String channel;
    /** 是否调试模式 */
    private boolean debugEnabled;
    /** 用户uid */
    private long appUid;
    /** 用户名 */
    private String appUsername;
    /** 用户身份标识 */
    private String appToken;
    /** 用户头像地址 */
    private String userAvatar;
    /** 课程名称 */
    private String courseName;
    /** 直播ID */
    private long liveId;
    /** 课节ID */
    private long lessonId;
    /** 课程ID */
    private long courseId;
    /** 房间号 */
    private long roomId;
    /** Class id */
    private long classId;
    /** Group id */
    private long sid;
    /** Channel id */
    private long subSid;
    /** 是否输出LOG日志 */
    private boolean logEnabled;
    /** 是否开启行为统计 */
    private boolean trackEnabled;

    /**
     * Required strings start empty rather than null, so start() rejects them through its isEmpty
     * checks until they are set. Ids that are not assigned here, such as roomId, sid and subSid,
     * default to 0 and fail their zero checks the same way.
     */
    public EduLauncher() {
        this.mediaLogPath = "";                     // 日志路径
        this.appId = "";                            // 应用ID
        this.appSecret = "";                        // 应用Secret
        this.appVersion = "";                       // 应用版本号
        this.appName = "";                          // 应用名称
        this.appIMKey = "";                         // IM Key
        this.wechatAppId = "";                      // App for wechat
        this.appFrom = "";                          // 客户端来源
        this.channel = "official";                  // 渠道
        this.debugEnabled = false;                  // 调试模式
        this.appUid = 0;                            // 用户Id
        this.appUsername = "";                      // 用户名称
        this.appToken = "";                         // 用户Token
        this.userAvatar = "";                       // 用户头像
        this.pluginClass = null;                    // 插件
        this.courseName = "";                       // 课程名称
        this.lessonId = 0;                          // 课节ID
        this.logEnabled = true;                     // 输出LOG日志
        this.trackEnabled = true;                   // 开起行为统计
    }

    public EduLauncher setContext(Context ctx) {
        this.context = ctx;
        return this;
    }

    public EduLauncher setPluginClass(Class<? extends ILivePlugin> pluginClass) {
        this.pluginClass = pluginClass;
        return this;
    }

    public EduLauncher setOrgId(int orgId) {
        this.orgId = orgId;
        return this;
    }

    /**
     * The media log path is derived here and nowhere else, so setAppId must be called for start()
     * to pass its log path check. Calling it again recomputes the path from the new id.
     */
    public EduLauncher setAppId(String appId) {
        this.appId = appId;
        this.mediaLogPath = Path.getMediaPath(appId);   // 日志路径
        return this;
    }

    public EduLauncher setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public EduLauncher setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public EduLauncher setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public EduLauncher setAppIMKey(String appIMKey) {
        this.appIMKey = appIMKey;
        return this;
    }

    public EduLauncher setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
        return this;
    }

    public EduLauncher setAppFrom(String appFrom) {
        this.appFrom = appFrom;
        return this;
    }

    public EduLauncher setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    public EduLauncher setAppUid(long appUid) {
        this.appUid = appUid;
        return this;
    }

    public EduLauncher setAppUsername(String appUsername) {
        // A null name or avatar is stored as an empty string, while the other setters store null
        // as given. A null required string still fails start() because TextUtils.isEmpty treats
        // null as empty.
        this.appUsername = appUsername != null ? appUsername : "";
        return this;
    }

    public EduLauncher setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }

    public EduLauncher setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public EduLauncher setClassId(long classId) {
        this.classId = classId;
        return this;
    }

    public EduLauncher setSid(long sid) {
        this.sid = sid;
        return this;
    }

    public EduLauncher setSubSid(long subSid) {
        this.subSid = subSid;
        return this;
    }

    public EduLauncher setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar != null ? userAvatar : "";
        return this;
    }

    public EduLauncher setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public EduLauncher setLessonId(long lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    public EduLauncher setCourseId(long courseId) {
        this.courseId = courseId;
        return this;
    }

    public EduLauncher setLiveId(long liveId) {
        this.liveId = liveId;
        return this;
    }

    public EduLauncher setTrackEnabled(boolean enabled) {
        this.trackEnabled = enabled;
        return this;
    }

    public String getUserAvatar() {
        return userAvatar != null ? userAvatar : "";
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getOrgId() {
        return orgId;
    }

    public Class<? extends ILivePlugin> getPluginClass() {
        return pluginClass;
    }

    public long getLiveId() {
        return liveId;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getClassId() {
        return classId;
    }

    public long getSid() {
        return sid;
    }

    /**
     * Builds a one-line summary for logging. The secret, token, IM key and avatar are not
     * included, and a missing plugin class prints as null.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        String pluginClsName = pluginClass != null ? pluginClass.getName() : null;

        buffer.append("pluginClsName: ").append(pluginClsName).append(", ")     // 插件类名
                .append("mediaLogPath: ").append(mediaLogPath).append(", ")     // 日志地址
                .append("orgId: ").append(this.orgId).append(", ")              // 机构Id
                .append("appId: ").append(this.appId).append(", ")              // 应用ID
                .append("appVer: ").append(this.appVersion).append(", ")        // 应用版本号
                .append("channel: ").append(this.channel).append(", ")          // 渠道
                .append("appUid: ").append(this.appUid).append(", ")            // 用户Id
                .append("appUsername: ").append(this.appUsername).append(", ")  // 用户名称
                .append("roomid: ").append(this.roomId).append(", ")            // 房间号
                .append("sid: ").append(this.sid).append(", ")
                .append("subSid: ").append(this.subSid).append(", ")
                .append("courseName: ").append(this.courseName).append(", ")    // 课程名称
                .append("lessonId: ").append(this.lessonId);                    // 课节ID

        return buffer.toString();
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getMediaLogPath() {
        return mediaLogPath;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isTrackEnabled() {
        return trackEnabled;
    }

    /**
     * Checks the required settings in a fixed order and stops at the first failure, showing its
     * name in a toast and returning false. For example, a launcher with everything set but appUid
     * 0 shows "appUid is 0". Ids other than appUid are rejected only when exactly zero, and fields
     * such as appSecret, courseName, lessonId and classId are not checked at all.
     */
    public boolean start() {
        if (context == null) {
            showToast("ctx is null");
            return false;
        }
        if (pluginClass == null) {
            showToast("pluginClass is null");
            return false;
        }
        if (TextUtils.isEmpty(mediaLogPath)) {
            showToast("lorlaTorLogPath is empty");
            return false;
        }
        if (TextUtils.isEmpty(appId)) {
            showToast("appId is empty");
            return false;
        }
        if (TextUtils.isEmpty(appName)) {
            showToast("appName is empty");
            return false;
        }
        if (TextUtils.isEmpty(appIMKey)) {
            showToast("appIMKey is empty");
            return false;
        }
        if (TextUtils.isEmpty(wechatAppId)) {
            showToast("wechatAppId is empty");
            return false;
        }
        if (this.roomId == 0) {
            showToast("roomid is 0");
            return false;
        }
        if (this.sid == 0) {
            showToast("sid is 0");
            return false;
        }
        if (this.subSid == 0) {
            showToast("subSid is 0");
            return false;
        }
        // appUid must be positive, so a negative id is rejected too; for example, -5 shows "appUid
        // is -5".
        if (this.appUid <= 0) {
            showToast("appUid is " + this.appUid);
            return false;
        }
        if (TextUtils.isEmpty(this.appToken)) {
            showToast("appToken is empty");
            return false;
        }

        // 进入直播课堂界面
        startEduEnterActivity();

        // True only means the entry activity was asked to start. A failure inside
        // startEduEnterActivity is shown as a toast, and true is still returned.
        return true;
    }

    private void startEduEnterActivity() {
        Log.d("laucher", "goEduEnterActivity");
        try {
            Intent intent = new Intent();
            intent.setClass(getContext(), EduEnterActivity.class);
            // The whole launcher is attached as a Serializable, so every non-transient field must
            // itself be serializable for this extra to work.
            intent.putExtra("KEY_LAUNCHER", this);
            // This is the same clear-top and single-top pair that EduEnterActivity uses for the
            // class screen, so an existing entry activity is reused instead of stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // When the context is not an Activity, starting without FLAG_ACTIVITY_NEW_TASK throws,
            // so the flag is added in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        catch (Exception e) {
            showToast("进入直播课堂失败(990)");
            e.printStackTrace();
        }
    }

    private void showToast(String msg) {
        // Does nothing without a context, so the messages from start() only appear after
        // setContext has been called.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    // The class's IM service is set up and logged in by Edu as the class starts, before the
    // components, so there is nothing left for the conversation to start here.
    public void startIM() {
    }

    public String getAppName() {
        return appName;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getAppUsername() {
        return appUsername;
    }

    public Context getContext() {
        return context;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public long getAppUid() {
        return appUid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppIMKey() {
        return appIMKey;
    }
}
