/*
 * Java side of a native classroom session. init creates a native context handle, stored in
 * mContext and passed to every later native call, so init must come before login, logout, token
 * refresh or any query, and uninit ends the session. The private on* methods fan each event out to
 * every registered ClassRoomListener, decoding byte payloads into Strings with the platform
 * default charset. getCurLivePlatform parses native JSON into a LiveProperty and records the
 * platform name, which onRoomInfoChanged compares against to decide whether to announce a platform
 * change.
 */
package com.zaltenex.classroom;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomService {

    /**
     * Native handle returned by nativeInit; it is 0 until init has run.
     */
    private long mContext;
    /**
     * Last platform name parsed by getCurLivePlatform. It starts empty, so the first room event
     * with a non-empty origin id counts as a change.
     */
    private String curPlatform = "";

    /**
     * 房间事件监听
     */
    private CopyOnWriteArraySet<ClassRoomListener> mListeners;

    public ClassRoomService() {
        // A copy-on-write set ignores duplicate registrations. Each dispatch loop iterates over a
        // snapshot, so a listener can add or remove listeners during a callback without breaking
        // the loop.
        mListeners = new CopyOnWriteArraySet();
    }

    /**
     * 退出原因
     */
    public interface LeaveReason {
    }

    public interface ErrorCode {
    }


    /// 房间管理-start
    private void onBeOther(byte[] msg) {
        // Each dispatcher decodes the payload again for every listener, using the platform default
        // charset.
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onBeOther(new String(msg));
        }
    }


    private void onBekickOut(byte[] msg) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onBekickOut(new String(msg));
        }
    }

    private void onEnterClassroom(boolean isOk, byte[] msg) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onEnterClassroom(isOk, new String(msg));
        }
    }

    private void onLeaveClassroom(final int reason) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onLeaveClassroom(reason);
        }
    }

    private void onLogin(boolean isOk, int code, byte[] msg) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onLogin(isOk, code, new String(msg));
        }
    }

    private void onNetStatusChanged(int status) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onNetStatusChanged(status);
        }
    }

    private void onNickName(byte[] nickName) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onNickName(new String(nickName));
        }
    }

    /**
     * Only originId is read here. If it equals the last platform seen, no event is sent. Otherwise
     * the current platform is fetched from native code, which also updates curPlatform, and every
     * listener gets onLivePlatformChange. Repeated events for the same platform therefore stop at
     * the check below.
     */
    private void onRoomInfoChanged(long roomId, byte[] originId, byte[] reason) {
        String platForm = new String(originId);
        if (curPlatform.equals(platForm)) {
            return;
        }
        LiveProperty property = getCurLivePlatform();
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onLivePlatformChange(property);
        }
    }

    private void onSwitchLiveToken(int spareType, int view, byte[] msg) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onSwitchLiveToken(spareType, view, new String(msg));
        }
    }

    private void onTokenExpire() {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onTokenExpire();
        }
    }

    /**
     * Unlike the other dispatchers, this one passes the raw byte array on without converting it.
     */
    private void onUpdateLiveToken(byte[] prompt) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onUpdateLiveToken(prompt);
        }
    }

    private void onUserCountChanged(int count) {
        for (ClassRoomListener classRoomListener : this.mListeners) {
            classRoomListener.onUserCountChanged(count);
        }
    }

    /**
     * 初始化
     */
    public void init(long cid, long uid, String host, String token, int appId, String sdkLibDir, String sdkLogDir, String imAddrKey, String imSignallingKey, boolean isWebrtcValid) {
        // Every later call uses the handle stored here; calling init again replaces it.
        mContext = nativeInit(cid, uid, host, token, appId, sdkLibDir, sdkLogDir, imAddrKey, imSignallingKey, isWebrtcValid);
    }

    /**
     * 登录
     */
    public void login(String username, String sessionId, String identityHint) {
        nativeLogin(mContext, username, sessionId, identityHint);
    }

    /**
     * 登出
     */
    public void logout() {
        nativeLogout(mContext);
    }

    /**
     * 刷新直播token
     */
    public void refreshLiveToke(boolean sync) {
        nativeRefreshLiveToke(mContext, sync);
    }

    /**
     * 反初始化
     */
    public void uninit() {
        // Listeners are dropped before the native context is released. After a new init,
        // addListener must be called again for events to reach anyone.
        mListeners.clear();
        nativeunInit(mContext);
    }

    /**
     * 获取房间服务
     */
    private native long nativeGetClassroomService(long context);

    /**
     * 登录
     */
    private native void nativeLogin(long context, String username, String identity, String type);

    /**
     * 初始化，返回上下文
     */
    private native long nativeInit(long cid, long uid, String host, String token, int appId, String sdkLibDir, String sdkLogDir, String imAddrKey, String imSignallingKey, boolean isWebrtcValid);

    /**
     * 反初始化
     */
    private native void nativeunInit(long context);

    /**
     * 获取房间名
     */
    private native byte[] nativeGetRoomName(long context);

    /**
     * 刷新直播token
     */
    private native void nativeRefreshLiveToke(long context, boolean sync);

    /**
     * 登出
     */
    private native void nativeLogout(long context);

    /**
     * 获取当前直播平台信息
     */
    private native byte[] nativeGetCurLivePlatform(long context);

    /**
     * 获取昵称
     */
    private native byte[] nativeGetNickName(long context, long nameId);

    //------------------------------------

    /**
     * 获取房间服务
     */
    public long getClassroomService() {
        // Returns the native classroom service handle for the current context as a raw long.
        return nativeGetClassroomService(mContext);
    }

    public long getCtx() {
        return mContext;
    }

    /**
     * 加载so
     */
    static {
        // Runs once when the class loads. A load failure is only logged, not rethrown, so later
        // native method calls then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("hqwxclassroom");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("=====", "erorr:" + e.getMessage());
        }
    }

    public LiveProperty getCurLivePlatform() {
        byte[] liveInfo = nativeGetCurLivePlatform(mContext);
        LiveProperty property = new LiveProperty();
        // When native code has no data, an empty LiveProperty is returned, with null strings and
        // area 0.
        if (liveInfo == null) {
            return property;
        }
        try {
            String json = new String(liveInfo);
            JSONObject object = new JSONObject(json);
            // platform and appid are required: if either key is missing, a JSONException is
            // thrown, caught below, and the fields already set are kept. curPlatform is updated
            // here as a side effect. For example, {"platform":"p","appid":"a","area":2} yields
            // platform p, appId a, area 2 and notice "".
            curPlatform = property.platform = object.getString("platform");
            property.appId = object.getString("appid");
            // A missing or null notice becomes "". area stays 0 unless a non-null value is
            // present.
            property.doNotSupportNotice = object.isNull("doNotSupportNotice") ? "" : object.getString("doNotSupportNotice");
            if (!object.isNull("area")) {
                property.area = object.getInt("area");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return property;
    }

    /**
     * Returns an empty string rather than null when native code returns nothing.
     */
    public String getRoomName() {
        byte[] roomName = nativeGetRoomName(mContext);
        if (roomName != null) {
            return new String(roomName);
        }
        return "";
    }

    public void getNickName(long nickId) {
        nativeGetNickName(mContext, nickId);
    }

    /**
     * Adding a listener that is already registered has no effect.
     */
    public void addListener(ClassRoomListener listener) {
        this.mListeners.add(listener);
    }

    public void removeListener(ClassRoomListener listener) {
        this.mListeners.remove(listener);
    }
}
