package com.zaltenex.whiteboard;

import android.util.Log;

import com.zaltenex.glove.GloveSubView;
import com.zaltenex.glove.GloveView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java wrapper around the native whiteboard context; most calls pass mContext through to native
 * code.
 */
public class WhiteboardService {
    private static final String TAG = "WhiteboardSDK";

    private GloveView mRootGLView;
    private GloveSubView mWhiteSubView;
    private CopyOnWriteArraySet<WhiteboardListener> mListeners;

    /**
     * Cache directory given to init; getAudioPausePath, getAudioPlayPath and getVideoPath build
     * file names from it.
     */
    private String mCacahePath;

    // c++ context
    private long mContext;

    /**
     * 白板背景颜色
     */
    private int mBackgroundColor = 0xFF303031;

    // 9999 表示不可触摸绘制的模式
    private int mTouchMode = 9999;

    private int mFontSize = 14;

    /**
     * The class screen's way in (init with a downloader, login with the class's ids): the board's
     * files come through this downloader, and the native board is made at login.
     */
    private AndroidDownloader mDownloader;


    /** The flags of the board operations the teacher allows this user (onOPEnabledChange). */
    private long mAuth = 0L;

    private ProtocolSender mProtocolSender;

    /** Sends the board's data on the class's channel. */
    public interface ProtocolSender {
        void send(byte[] data);
    }

    static {
        try {
            // A failed load is only printed, so any later native call will throw
            // UnsatisfiedLinkError.
            System.loadLibrary("hqwxwhiteboard");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public WhiteboardService() {
        // Copy-on-write set, so native callbacks can iterate while listeners are added or removed,
        // and a listener added twice is kept once.
        mListeners = new CopyOnWriteArraySet<>();
        mContext = 0L;
    }

    /**
     * 初始化白板服务
     *
     * @param hqid
     * @param cacahePath 资源缓存目录
     * @param cid
     * @param clssId
     */
    public void init(String hqid, String cacahePath, long cid, long clssId) {
        mCacahePath = cacahePath;
        // A zero handle means no native context; setWhiteboardView checks for it.
        mContext = nativeInit(hqid, cacahePath, cid, clssId);
    }


    /**
     * The class screen's init: the cache folder and the downloader of the board's files; the
     * native board is made at login, when the class's ids are known.
     */
    public void init(IDownloader downloader, String cacahePath) {
        mCacahePath = cacahePath;
        mDownloader = new AndroidDownloader(downloader);
    }

    /**
     * Logs in to the board of the class channel ssid as the user uid, making the native board
     * first when init(downloader, path) left it to login.
     */
    public void login(int uid, long ssid) {
        if (mContext == 0L) {
            mContext = nativeInit(String.valueOf(uid), mCacahePath, ssid, uid);
            if (mRootGLView != null && mWhiteSubView != null) {
                setWhiteboardView(mRootGLView, mWhiteSubView);
            }
        }
        login();
    }

    /**
     * This board's native side holds its own connection: nothing is handed to the sender, and
     * data that comes for the board on the class's channel is not needed by it.
     */
    public void setProtocolSender(ProtocolSender sender) {
        mProtocolSender = sender;
    }

    public void onProtocolArrived(byte[] data) {
        Log.d(TAG, "channel data for the board: " + (data == null ? 0 : data.length) + " bytes, not needed");
    }

    /** The class ended: the user's rights go, and touches only look again. */
    public void resetWhiteboardInfo() {
        mAuth = 0L;
        setTouchMode(3);
    }

    public void setTouchMode(int mode) {
        if (mRootGLView != null) {
            mRootGLView.setTouchEnable(mode != 3);
        }
    }

    public long getAuth() {
        return mAuth;
    }

    /** Undo and redo stand open while the teacher lets this user edit the board. */
    public boolean canUndo() {
        return mAuth > 0;
    }

    public boolean canRedo() {
        return mAuth > 0;
    }

    /** The type of the frame with this id (0 a page, 1 audio, 2 video), 0 for an unknown id. */
    public int getFrameType(String frameId) {
        for (FrameInfo info : getFrameInfos()) {
            if (info.frameId.equals(frameId)) {
                return info.type;
            }
        }
        return 0;
    }

    public void delFrames(List<String> frameIds) {
        for (String frameId : frameIds) {
            delFrame(frameId);
        }
    }

    /** Adds an image frame under a new id. */
    public void addImageFrame(String path) {
        addImageFrame(path, UUID.randomUUID().toString());
    }

    /** Puts text on the frame frameId (the class screen's text tool) in the given font size. */
    public void updateEditText(String frameId, String text, int fontSize) {
        if (!frameId.equals(getCurrentFrameId())) {
            goFrame(frameId);
        }
        updateEditText(text, fontSize, 0, 0);
    }

    /**
     * 反初始化白板服务
     */
    public void uninit() {
        // Listeners are cleared before the native teardown, so callbacks raised during teardown
        // reach no listener.
        mListeners.clear();
        nativeUninit(mContext);
        // Reset so setWhiteboardView treats the service as uninitialised again.
        mContext = 0L;
    }

    /**
     * 设置白板渲染view
     *
     * @param parentView 父view
     * @param subView 子view
     */
    public void setWhiteboardView(GloveView parentView, GloveSubView subView) {
        // Before init only the views are kept; login(uid, ssid) attaches them once the native
        // board is made.
        mRootGLView = parentView;
        mWhiteSubView = subView;
        if (mContext == 0L) {
            return;
        }
        int w = DisplayUtils.getScreenWidth(mRootGLView.getContext());
        int h = DisplayUtils.getScreenHeight(mRootGLView.getContext());
        // Width and height are always sent in landscape order, for example 1080x1920 becomes
        // 1920x1080.
        if (h > w) {
            int tmp = w;
            w = h;
            h = tmp;
        }
        // The image paths depend on mCacahePath, so init must run first or the paths start with
        // "null".
        nativeAttachWhiteboardView(mContext, mWhiteSubView.getNativeView(), w, h, getAudioPlayPath(), getAudioPausePath(), getVideoPath());
        //初始化背景颜色
        setBackgroundColor(mBackgroundColor);
        //初始化白板操作模式
        applyDrawingType();
    }

    /**
     * 注册白板服务回调
     * @param listener
     */
    public void addListener(WhiteboardListener listener) {
        mListeners.add(listener);
    }


    /**
     * 取消注册白板服务回调
     * @param listener
     */
    public void removeListener(WhiteboardListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 登陆白板
     */
    public void login() {
        // Login is refused until setWhiteboardView has set both views.
        if (mRootGLView != null && mWhiteSubView != null) {
            nativeLogin(mContext);
        } else {
            Log.w(TAG, "whiteboard view is not set!");
        }
    }

    /**
     * 登出白板
     */
    public void logout() {
        nativeLogout(mContext);
    }

    public void openSession() {
        nativeOpenSession(mContext);
    }

    /**
     * 设置白板操作模式
     * @param type 9999 时禁用白板触摸
     */
    public void setDrawingType(int type) {
        // Repeated values are ignored. A mode set before a view is attached to the native board
        // is stored, and native code is told about it when the view is attached.
        if (mTouchMode != type) {
            mTouchMode = type;
            if (mRootGLView != null && mContext != 0L) {
                applyDrawingType();
            }
        }
    }

    private void applyDrawingType() {
        // Touch stays off while the mode is 9999.
        mRootGLView.setTouchEnable(mTouchMode != 9999);
        nativeSetDrawingType(mContext, mTouchMode);
    }

    public int getDrawingType() {
        return nativeGetDrawingType(mContext);
    }

    /**
     * 设置白板背景颜色
     * @param color
     */
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        if (mRootGLView != null){
            mRootGLView.setBackgroundColor(color);
        }
    }

    /**
     * 设置白板画笔当前颜色
     * @param color
     */
    public void setPaintColor(int color) {
        nativeSetPaintColor(mContext, color);
    }

    /**
     * 获取白板画笔当前颜色
     */
    public int getPaintColor() {
        return nativeGetPaintColor(mContext);
    }


    /**
     * 通知底层resume回调
     */
    public void onResume() {
        Log.i(TAG, "onResume");
        if (mRootGLView != null) {
            mRootGLView.show();
        }
    }


    /**
     * 通知底层stop回调
     */
    public void onStop() {
        Log.i(TAG, "onStop");
        if (mRootGLView != null) {
            mRootGLView.hide();
        }
    }

    /**
     * 获取白板缓存路径
     */
    public String getCachePath() {
        return mCacahePath;
    }

    /**
     * for native
     */
    private void onWhiteboardOpen() {
        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardOpen();
        }
        // Touch is restored according to the current mode once the board opens.
        if (mRootGLView != null) {
            mRootGLView.setTouchEnable(mTouchMode != 9999);
        }
        for (WhiteboardListener listener : mListeners) {
            listener.onLoaded(mContext);
        }
    }

    /**
     * for native
     */
    private void onWhiteboardClose() {
        if (mRootGLView != null) {
            // Touch is turned off before listeners hear of the close.
            mRootGLView.setTouchEnable(false);
        }
        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardClose();
        }
    }

    /**
     * for native
     */
    private void onFrameCountDidChange(int frameCount) {
        for (WhiteboardListener listener : mListeners) {
            listener.onFrameCountDidChange(frameCount);
            listener.onFramesChanged(frameCount);
        }
    }

    /**
     * for native
     */
    private void onWhiteboardEnableEditDidChange(int type, int enable) {
        for (WhiteboardListener listener : mListeners) {
            listener.onWhiteboardEnableEditDidChange(type, enable);
        }
    }

    /**
     * for native
     *
     * @param frameId
     * @param fileUrl
     * @param state
     */
    private void onFrameStateUpdate(byte[] frameId, byte[] fileUrl, int state) {
        for (WhiteboardListener listener : mListeners) {
            listener.onFrameStateUpdate(new String(frameId), new String(fileUrl), state);
        }
    }

    /**
     * 播放下一组动画效果
     */
    public void nextAnimation() {
        nativeNextAnimation(mContext);
    }

    /**
     * 播放上一组动画效果
     */
    public void preAnimation() {
        nativePreAnimation(mContext);
    }

    /**
     * 撤销操作
     */
    public void undo() {
        nativeUndo(mContext);
    }

    /**
     * 重做操作
     */
    public void redo() {
        nativeRedo(mContext);
    }


    /**
     * for native
     *
     * @param opType
     */
    private void onAllowedOPListChange(int opType, int[] oplist) {
        for (WhiteboardListener listener : mListeners) {
            listener.onAllowedOPListChange(opType, oplist);
        }
    }

    /**
     * for native
     *
     * @param opType
     * @param enabled
     */
    private void onOPEnabledChange(int opType, boolean enabled) {
        for (WhiteboardListener listener : mListeners) {
            listener.onOPEnabledChange(opType, enabled);
        }
        mAuth = enabled ? mAuth | opType : WhiteboardAuth.clearFlag(mAuth, opType);
        for (WhiteboardListener listener : mListeners) {
            listener.onAuthChanged(mAuth);
            listener.onPermissionChanged(mAuth);
        }
    }

    /**
     * 添加白板场景帧
     * @param path 场景帧路径
     * @param frameId 场景帧id
     */
    public void addImageFrame(String path, String frameId) {
        nativeAddImageFrame(mContext, path, frameId);
    }

    /**
     * 添加空白的场景帧
     */
    public void addBlankFrame() {
        nativeAddBlankFrame(mContext);
    }

    /**
     * 删除白板帧
     * @param frameId
     */
    public void delFrame(String frameId) {
        // Null and empty ids are rejected here, before reaching native code.
        if (frameId != null && !frameId.equals("")) {
            nativeDelFrame(mContext, frameId);
        } else {
            Log.w(TAG, "delFrames with null or empty frameIds!");
        }
    }

    /**
     * 场景帧跳转
     *
     * @param frameId
     */
    public void goFrame(String frameId) {
        nativeGoFrame(mContext, frameId);
    }

    /**
     * 设置字体大小
     * @param size 字体大小
     */
    public void setFontSize(int size) {
        // Only used as the fallback size in onEditText when native code reports a size of zero or
        // less.
        this.mFontSize = size;
    }

    public void updateEditText(String text, int size, int postionX, int positionY) {
        int type;
        // Maps the pixel size to a native type code: 14 gives 2, 18 gives 3, and any other size
        // gives 1.
        if (size == 14) {
            type = 2;
        } else if (size == 18) {
            type = 3;
        } else {
            type = 1;
        }
        nativeUpdateEditText(mContext, text, type, postionX, positionY);
    }

    /**
     * 跳转到下帧
     */
    public void goNextFrame() {
        nativeGoNextFrame(mContext);
    }


    /**
     * 跳转的上一帧
     */
    public void goPreFrame() {
        nativeGoPreFrame(mContext);
    }

    /**
     * 重新准备帧
     * @param frameId 帧id
     */
    public void retryPrepare(String frameId) {
        nativeRetryPrepare(mContext, frameId);
    }

    /**
     * 获取帧的信息列表
     */
    public List<FrameInfo> getFrameInfos() {
        try {
            byte[] data = nativeGetFrameInfos(mContext);
            // Decoded with the default charset. A JSONException yields an empty list rather than a
            // partial one.
            String json = new String(data);
            JSONArray jsonArray = new JSONArray(json);
            List<FrameInfo> infos = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject item = jsonArray.getJSONObject(i);
                FrameInfo info = new FrameInfo();
                info.frameId = item.getString("frameId");
                info.isMyFrame = item.getBoolean("isMyFrame");
                info.isBlankFrame = item.getBoolean("isBlankFrame");
                info.pageNumber = item.getInt("pageNumber");
                info.type = item.getInt("type");
                info.state = item.getInt("state");
                // A null or JSON-null thumbnail becomes an empty string. The other keys are
                // required, and a missing one throws, so the list comes back empty.
                info.thumbImagePath = item.isNull("thumbImagePath") ? "" : item.getString("thumbImagePath");
                infos.add(info);
            }
            return infos;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * 获取帧id列表
     */
    public List<String> getFrameIds() {
        Object rets[] = nativeGetFrameIds(mContext);
        // Assumes the native code returns a String[]; the list is fixed size and backed by that
        // array.
        return Arrays.<String>asList((String[]) rets);
    }

    /**
     * 获取老师uid
     */
    public long getTeacherUid() {
        return nativeGetTeacherUid(mContext);
    }


    /**
     * 获取当前场景帧id
     */
    public String getCurrentFrameId() {
        byte[] frameId = nativeGetCurrentFrameId(mContext);
        // Null from native code means there is no current frame, shown as "".
        if (frameId != null) {
            return new String(frameId);
        } else {
            return "";
        }
    }

    /**
     * 获取音频暂停显示图片地址
     */
    public String getAudioPausePath() {
        return  getCachePath() + "/audio_pause.png";
    }


    /**
     * 获取音频播放显示图片地址
     */
    public String getAudioPlayPath() {
        return getCachePath() + "/audio_play.png";
    }


    /**
     * 获取视频播放显示图片地址
     */
    public String getVideoPath() {
        return getCachePath() + "/video.png";
    }


    /**
     * 空实现, 不会回调listener
     * @param frameId 帧id
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @param listener 回调
     */
    public void getFrameImageData(String frameId, int maxWidth, int maxHeight, final FrameImageListener listener) {

    }


    /**
     * 空实现, 始终返回null
     * @param frameIds
     * @return null
     */
    public List<Integer> getFrameUpdateTimes(List<String> frameIds) {
        return null;
    }

    /**
     * for native
     * @param errCode
     */
    private void onLoginResp(int errCode, byte[] reason) {
        // Zero means success; any other code goes to onLoginFail.
        if (errCode == 0) {
            for (WhiteboardListener listener : mListeners) {
                listener.onLoginSuccess(new String(reason));
            }
        } else {
            for (WhiteboardListener listener : mListeners) {
                listener.onLoginFail(errCode);
                listener.onLoginFailed(errCode);
            }
        }
    }

    /**
     * for native
     *
     * @param frameId
     * @param pageNumber
     */
    private void onGoFrame(byte[] frameId, int pageNumber) {
        for (WhiteboardListener listener : mListeners) {
            String id = new String(frameId);
            listener.onGoFrame(id, pageNumber);
            listener.onGoFrame(id);
            listener.onFrameSelected(id);
            listener.onFrameChanged(id);
            listener.onViewUriChanged(id);
        }
    }


    /**
     * for native
     *
     * @param result
     * @param url
     */
    private void onUploadImageFinish(boolean result, String url) {
        for (WhiteboardListener listener : mListeners) {
            listener.onUploadImageFinish(result, url);
        }
    }

    /**
     * 上传图片帧
     *
     * @param path
     * @param type
     */
    public void uploadImage(String path, int type) {
        nativeUploadImage(mContext, path, type);
    }

    /**
     * for native
     *
     * @param type
     * @param status
     */
    private void onStateChange(int type, int status) {
        for (WhiteboardListener listener : mListeners) {
            listener.onStateChange(type, status);
        }
    }


    /**
     * for native
     *
     * @param frameId
     */
    private void onAddFrame(byte[] frameId) {
        for (WhiteboardListener listener : mListeners) {
            listener.onAddFrame(new String(frameId));
            listener.onHistoryChanged(new String(frameId));
        }
    }

    /**
     * for native
     *
     * @param size
     * @param text
     */
    private void onEditText(int size, byte[] text) {
        // Zero or negative sizes fall back to the last size given to setFontSize, 14 by default.
        if (size <= 0) {
            size = mFontSize;
        }

        // Decoded once and shared by all listeners.
        String str = new String(text);
        for (WhiteboardListener listener : mListeners) {
            listener.onEditText(size, str);
        }
    }

    private native long nativeInit(String hqid, String cacahePath, long idfirst, long idsecond);

    private native void nativeUninit(long context);

    private native void nativeLogin(long context);

    private native void nativeLogout(long context);

    private native long nativeOpenSession(long context);

    private native void nativeAttachWhiteboardView(long context, long subview, int w, int h, String audioPlayPath, String audioPausePath, String videoPath);

    private native void nativeAddImageFrame(long context, String frame, String frameId);

    private native void nativeAddBlankFrame(long context);

    private native void nativeDelFrame(long context, String frameId);

    private native void nativeGoFrame(long context, String frameId);

    private native void nativeNextAnimation(long context);

    private native void nativePreAnimation(long context);

    private native void nativeUndo(long context);

    private native void nativeRedo(long context);

    private native void nativeSetPaintColor(long context, int color);

    private native int nativeGetPaintColor(long context);

    private native void nativeSetDrawingType(long context, int type);

    private native int nativeGetDrawingType(long context);

    private native int nativeUploadImage(long context, String path, int type);

    private native void nativeGoNextFrame(long context);

    private native void nativeGoPreFrame(long context);

    private native void nativeUpdateEditText(long context, String text, int size, int postionX, int positionY);

    private native Object[] nativeGetFrameIds(long context);

    private native byte[] nativeGetCurrentFrameId(long context);

    private native void nativeRetryPrepare(long context, String frameId);

    private native long nativeGetTeacherUid(long context);

    private native byte[] nativeGetFrameInfos(long context);

    public interface FrameImageListener {
        void onFrameImage(byte[] imageData, int width, int height, byte[] frameId);
    }

    public interface FrameState {
    }

    public interface OPType {
    }

    public interface DrawingType {
    }

    public interface PageOpType {
    }

    public interface PaintOpType {
    }

    public interface FrameType {
    }

    public interface FontSize {
    }

    public interface RespCode {
    }

    public interface State {
    }
}
