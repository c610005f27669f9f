/*
 * Built with chained setters that each return the launcher. Then start() checks the required
 * fields and opens the class screen, passing the whole launcher as a serializable intent extra
 * under KEY_LAUNCHER. The screen reads its fields back from that copy, where the transient context
 * is null. setContext also sets the default log directory the first time a context is given. Some
 * getters derive their values: the WeChat fallback and the two YY getters reuse appId, appName and
 * appVer.
 */
package com.zaltenex.liveclass;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;

/**
 * What a live class needs to start: the host app's ids and the user's, the class's channel
 * (sid, sub sid) and the plugin the class calls back for payment and sharing. start() checks the
 * fields and opens the class screen with the launcher in the intent.
 */
public class LiveClassLauncher implements Serializable {

    /**
     * start() stores the launcher under this extra key, so the class screen reads it back under
     * the same key.
     */
    public static final String KEY_LAUNCHER = "KEY_LAUNCHER";

    /**
     * Marked transient because a Context can't be serialized. In the copy rebuilt from the intent
     * it is null, so start() on that copy returns false until setContext runs again.
     */
    private transient Context context;
    /**
     * A Class object is serializable, so the plugin type travels with the launcher without any
     * instance being created.
     */
    private Class<?> pluginClass;
    private String appId;
    private String appVer;
    private String appName;
    private String appIMKey;
    private String appToken;
    private String wechatAppId;
    private String courseName;
    private String appUsername;
    private int orgId;
    /**
     * start() checks sid and subSid only against zero, so negative values pass.
     */
    private long sid;
    private long subSid;
    private long lessonId;
    private long appUid;
    private boolean enableLessonLog;
    private boolean enableLiveLog;
    /**
     * This field has no setter; only setContext fills it. Because it is serialized with the rest,
     * a copy keeps the path.
     */
    private String lorlaTorLogPath;
    private String yyAccount;
    private String yyAccountInfo;
    private String yyUsername;
    private String yyAccountToken;
    private String yyAccountSecret;

    public LiveClassLauncher setContext(Context context) {
        this.context = context;
        // Fills the path only when it is empty, so a later setContext with another context keeps
        // the first path, for example <filesDir>/liveclass.
        if (context != null && TextUtils.isEmpty(lorlaTorLogPath)) {
            lorlaTorLogPath = new File(context.getFilesDir(), "liveclass").getAbsolutePath();
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public LiveClassLauncher setPluginClass(Class<?> pluginClass) {
        this.pluginClass = pluginClass;
        return this;
    }

    public Class<?> getPluginClass() {
        return pluginClass;
    }

    public LiveClassLauncher setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public LiveClassLauncher setAppVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public String getAppVer() {
        return appVer;
    }

    public LiveClassLauncher setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public LiveClassLauncher setAppIMKey(String appIMKey) {
        this.appIMKey = appIMKey;
        return this;
    }

    public String getAppIMKey() {
        return appIMKey;
    }

    public LiveClassLauncher setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }

    public String getAppToken() {
        return appToken;
    }

    public LiveClassLauncher setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
        return this;
    }

    /** The WeChat app id, or the host's app id where none was given. */
    public String getWechatAppIdFallback() {
        return TextUtils.isEmpty(wechatAppId) ? appId : wechatAppId;
    }

    public LiveClassLauncher setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public String getCourseName() {
        return courseName;
    }

    public LiveClassLauncher setAppUsername(String appUsername) {
        this.appUsername = appUsername;
        return this;
    }

    public String getAppUsername() {
        return appUsername;
    }

    public LiveClassLauncher setOrgId(int orgId) {
        this.orgId = orgId;
        return this;
    }

    public int getOrgId() {
        return orgId;
    }

    public LiveClassLauncher setSid(long sid) {
        this.sid = sid;
        return this;
    }

    public long getSid() {
        return sid;
    }

    public LiveClassLauncher setSubSid(long subSid) {
        this.subSid = subSid;
        return this;
    }

    public long getSubSid() {
        return subSid;
    }

    public LiveClassLauncher setLessonId(long lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    public long getLessonId() {
        return lessonId;
    }

    public LiveClassLauncher setAppUid(long appUid) {
        this.appUid = appUid;
        return this;
    }

    public long getAppUid() {
        return appUid;
    }

    public LiveClassLauncher setEnableLessonLog(boolean enable) {
        this.enableLessonLog = enable;
        return this;
    }

    public boolean isEnableLessonLog() {
        return enableLessonLog;
    }

    public LiveClassLauncher setEnableLiveLog(boolean enable) {
        this.enableLiveLog = enable;
        return this;
    }

    public boolean isEnableLiveLog() {
        return enableLiveLog;
    }

    /** The YY engine knows the host app by its name. */
    public String getYyAppKey() {
        return appName;
    }

    /** The YY engine knows the host app's version as its id. */
    public String getYyAppId() {
        return appVer;
    }

    public String getLorlaTorLogPath() {
        return lorlaTorLogPath;
    }

    public String getYyAccount() {
        return yyAccount;
    }

    public String getYyAccountInfo() {
        return yyAccountInfo;
    }

    public LiveClassLauncher setYyUsername(String yyUsername) {
        this.yyUsername = yyUsername;
        return this;
    }

    public String getYyUsername() {
        return yyUsername;
    }

    public LiveClassLauncher setYyAccountToken(String yyAccountToken) {
        this.yyAccountToken = yyAccountToken;
        return this;
    }

    public String getYyAccountToken() {
        return yyAccountToken;
    }

    public LiveClassLauncher setYyAccountSecret(String yyAccountSecret) {
        this.yyAccountSecret = yyAccountSecret;
        return this;
    }

    public String getYyAccountSecret() {
        return yyAccountSecret;
    }

    /**
     * Checks the fields in order and stops at the first one missing, with a toast naming it;
     * true only when the class screen was started.
     */
    public boolean start() {
        // Without a context there is nothing to show a toast with or start from, so this case only
        // logs.
        if (context == null) {
            Log.e("LC:Launcher", "ctx is null");
            return false;
        }
        // The checks run in this fixed order and only the first gap is reported. With appId empty
        // and sid 0, the toast says "appId is empty" and says nothing about sid. appVer, orgId,
        // lessonId and the YY fields are not checked.
        String missing = null;
        if (pluginClass == null) {
            missing = "pluginClass is null";
        } else if (TextUtils.isEmpty(appId)) {
            missing = "appId is empty";
        } else if (TextUtils.isEmpty(appName)) {
            missing = "appName is empty";
        } else if (TextUtils.isEmpty(appIMKey)) {
            missing = "appIMKey is empty";
        } else if (sid == 0) {
            missing = "sid is 0";
        } else if (subSid == 0) {
            missing = "subSid is 0";
        } else if (appUid <= 0) {
            missing = "appUid is " + appUid;
        } else if (TextUtils.isEmpty(appToken)) {
            missing = "appToken is empty";
        }
        if (missing != null) {
            Toast.makeText(context, missing, Toast.LENGTH_LONG).show();
            return false;
        }
        try {
            Intent intent = new Intent();
            // Targets the screen by a class-name string, so a renamed or moved activity fails only
            // at run time and lands in the catch below.
            intent.setClassName(context, "com.zaltenex.liveclass.LiveClassActivity");
            // putExtra serializes the launcher here, so every non-transient field has to stay
            // Serializable.
            intent.putExtra(KEY_LAUNCHER, this);
            // If a class screen is already in the task, the screens above it are closed and it
            // receives this intent instead of being created again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A context that isn't an Activity, such as the application's, can start an activity
            // only in a new task, so the flag is added just for that case.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "进入直播课堂失败(990)", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists only ids and numbers, leaving out names, tokens, keys and the account fields.
        return "appId: " + appId + ", appVer: " + appVer + ", orgId: " + orgId + ", sid: " + sid
                + ", subSid: " + subSid + ", lessonId: " + lessonId + ", appUid: " + appUid;
    }
}
