/*
 * VideoManager forwards camera, preview, encoding and remote-video settings to the engine returned
 * by the context's getChannelConfig(). It owns a VideoCanvasConnector that turns the on-screen
 * positions of the local and remote canvases inside the attached BigoRendererView into
 * VideoRenderInfo entries keyed by mic seat. A channel callback registered in the constructor
 * schedules a layout refresh when mic users or the broadcast uid change, and resets the connector
 * and the mute cache on leaving the channel. Refreshes run through the main-looper handler:
 * refreshCanvas(false) queues at most one deferred doRefresh, while a flagged global layout runs
 * one at once. doRefresh hands the engine a new map only when the seat entries or the surface size
 * differ from the last ones sent.
 */
package sg.bigo.opensdk.api.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import sg.lorlelia.common.annotation.NonNull;
import sg.lorlelia.common.annotation.Nullable;
import sg.bigo.opensdk.api.IAVContext;
import sg.bigo.opensdk.api.IChannelCallback;
import sg.bigo.opensdk.api.IVideoManagerEx;
import sg.bigo.opensdk.api.callback.BigoBeautifyDrawFrameCallback;
import sg.bigo.opensdk.api.impl.callback.OnVideoPlaySmoothStatusListener;
import sg.bigo.opensdk.api.struct.BigoRendererView;
import sg.bigo.opensdk.api.struct.ChannelMicUser;
import sg.bigo.opensdk.api.struct.RendererCanvas;
import sg.bigo.opensdk.api.struct.VideoCanvas;
import sg.bigo.opensdk.api.struct.VideoRenderInfo;
import sg.bigo.opensdk.utils.Log;

import media.engine.core.util.DeviceUtils;
import media.engine.core.video.MediaEngine;

public class VideoManager implements IVideoManagerEx {
    public static final String TAG = Constants.getTag(VideoManager.class);
    /**
     * Last mute map reported by the server for each sid, keyed by remote uid.
     * onServerMutedStatusUpdate compares against it so that events fire only on change, and
     * leaving a channel clears it.
     */
    public final Map<Long, Map<Long, Boolean>> remoteMuteStatuses = new HashMap<>();
    public IAVContext avContext;
    @NonNull
    public final VideoCanvasConnector canvasConnector;
    /**
     * Registered with the channel manager in the constructor, so it sees every mic and broadcaster
     * change for the lifetime of this manager.
     */
    public IChannelCallback channelCallback = new IChannelCallback.Simple() {
        @Override
        public void onMicUserChanged(ChannelMicUser user) {
            super.onMicUserChanged(user);
            // refreshCanvas is itself synchronized on the connector, so this outer lock on the
            // same monitor is reentrant and only widens the critical section.
            synchronized (canvasConnector) {
                // A deferred refresh is used here so that a burst of mic changes collapses into a
                // single doRefresh while pendingRefresh is still queued.
                canvasConnector.refreshCanvas(false);
            }
        }

        @Override
        public void onBroadcastUidChanged(long broadcastUid, long devUid) {
            canvasConnector.refreshCanvas(false);
        }

        @Override
        public void onLeaveChannel() {
            synchronized (canvasConnector) {
                // reset also zeroes the cached local uid and last size, so the first refresh after
                // rejoining re-reads the uid and always pushes its layout.
                canvasConnector.reset();
            }
            // With the cache empty, the first mute update after rejoining raises an event for
            // every uid it lists, because no old status exists to compare against.
            remoteMuteStatuses.clear();
        }
    };
    public VideoPlaySmoothStatusListener smoothStatusListener;

    public VideoManager(IAVContext avContext) {
        this.avContext = avContext;
        // The connector reads getChannelConfig() once here and keeps that engine as its renderer
        // for every later setRenderInfos call.
        canvasConnector = new VideoCanvasConnector(avContext);
        smoothStatusListener = new VideoPlaySmoothStatusListener();
        this.avContext.getChannelManager().addChannelCallback(channelCallback);
        // Listeners added later through addOnVideoPlaySmoothStatusListener reach the engine
        // through this single registered instance.
        this.avContext.getChannelConfig().setVideoPlaySmoothStatusListener(smoothStatusListener);
    }

    @Override
    public void enableVideoCapture(boolean enable) {
        this.avContext.getChannelConfig().enableVideoCapture(enable);
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        avContext.getChannelConfig().enableLocalVideo(enabled);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        this.avContext.getChannelConfig().muteLocalVideo(mute);
    }

    @Override
    public void enableDualStream(boolean dual) {
        avContext.getChannelConfig().enableDualStream(dual);
    }

    @Override
    public void switchCamera() {
        avContext.getChannelConfig().switchCamera();
    }

    @Override
    public boolean isFrontCamera() {
        return avContext.getChannelConfig().isFrontCamera();
    }

    @Override
    public void enablePreview(boolean enabled) {
        // The connector's previewing mark follows the requested preview state.
        canvasConnector.setPreviewing(enabled);
        // The connector's flag is updated before the engine call. The refresh it schedules is
        // posted to the main looper, not run inline.
        avContext.getChannelConfig().enablePreview(enabled);
    }

    @Override
    public void setVideoOptimizationEnabled(boolean enabled) {
        avContext.getNetworkConfig().videoOptimizationEnabled = enabled;
    }

    @Override
    public boolean isTorchOn() {
        return avContext.getChannelConfig().isTorchOn();
    }

    @Override
    public void toggleTorch() {
        this.avContext.getChannelConfig().toggleTorch();
    }

    @Override
    public void releaseCamera() {
        MediaEngine mediaRelay = this.avContext.getChannelConfig();
        // Unlike the other forwarders, this one tolerates a null engine and then does nothing.
        if (mediaRelay != null) {
            mediaRelay.releaseCamera();
        }
    }

    @Override
    public void startPreview() {
        // prepareVideo is called on the channel manager before the engine starts the preview.
        avContext.getChannelManager().prepareVideo();
        avContext.getChannelConfig().startPreview();
        synchronized (canvasConnector) {
            // The previewing flag only matters in doRefresh when no remote canvas exists. In that
            // case the local canvas, or the whole view, is sent as seat 0.
            canvasConnector.setPreviewing(true);
        }
    }

    @Override
    public void stopPreview() {
        avContext.getChannelConfig().stopPreview();
        synchronized (canvasConnector) {
            canvasConnector.setPreviewing(false);
        }
    }

    @Override
    public void setVideoChannel(int channel) {
        avContext.getChannelConfig().setVideoChannel(channel);
    }

    @Override
    public void resetCamera() {
        avContext.getChannelConfig().resetCamera();
    }

    @Override
    public void setVideoResolution(int resolution) {
        avContext.getChannelConfig().setVideoResolution(resolution);
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public boolean isCameraSupported(int direction) {
        // Support is checked against the device through the application context and does not
        // involve the engine.
        return DeviceUtils.isCameraSupported(this.avContext.getContext(), direction);
    }

    @Override
    public void setVideoUid(String uid) {
        avContext.getChannelConfig().setVideoUid(uid);
    }

    @Override
    public void setCameraPosition(int position) {
        avContext.getChannelConfig().setCameraPosition(position);
    }

    @Override
    public void setMirrorEnabled(boolean enabled) {
        avContext.getChannelConfig().setMirrorEnabled(enabled);
    }

    @Override
    public void setVideoMargin(int marginPx) {
        avContext.getChannelConfig().setVideoMargin(marginPx);
    }

    @Override
    public void attachRendererView(BigoRendererView view) {
        // The view must be non-null, since hashCode and getSurfaceView dereference it.
        Log.info(TAG, "attachRendererView " + view.hashCode());
        // The connector registers its layout and background listeners and pushes the view's
        // current background before the surface is handed to the engine and made visible.
        canvasConnector.attachRendererView(view);
        avContext.getChannelConfig().attachSurfaceView(view.getSurfaceView());
        view.getSurfaceView().setVisibility(View.VISIBLE);
    }

    @Override
    public void muteRemoteVideo(long uid, boolean mute) {
        this.avContext.getChannelConfig().muteRemoteVideo(uid, mute);
    }

    @Override
    public void setVideoLevel(int level) {
        avContext.getChannelConfig().setVideoLevel(level);
    }

    @Override
    public void setConfigValue(String keyPath, int value) {
        avContext.getChannelConfig().setConfigValue(keyPath, value);
    }

    @Override
    public void setupRemoteVideo(@NonNull VideoCanvas canvas) {
        synchronized (canvasConnector) {
            canvasConnector.setupRemoteVideo(canvas);
        }
    }

    @Override
    public void pushExternalVideoFrame(byte[] frame, int width, int height, int format, int rotation) {
        avContext.getChannelConfig().pushExternalVideoFrame(frame, width, height, format, rotation);
    }

    @Override
    public void onServerMutedStatusUpdate(long sid, Map<Long, Boolean> remoteMuteStatus) {
        Log.info(TAG, "onServerMutedStatusUpdate, sid: " + sid + ", remoteMuteStatus: " + remoteMuteStatus);
        // A null old map, meaning an unseen sid, makes every entry of the new map count as a
        // change.
        Map<Long, Boolean> oldStatusMap = remoteMuteStatuses.get(sid);
        for (Map.Entry<Long, Boolean> entry : remoteMuteStatus.entrySet()) {
            Boolean oldStatus = oldStatusMap != null ? oldStatusMap.get(entry.getKey()) : null;
            Boolean newStatus = entry.getValue();
            // Example: old {5:true}, new {5:true, 7:false} fires one event, for uid 7. A uid
            // present only in the old map gets no event and is dropped.
            if (oldStatus == null || !oldStatus.equals(newStatus)) {
                this.avContext.getEventHandler().onRemoteVideoMuteChanged(entry.getKey(), entry.getValue());
            }
        }
        // The caller's map itself is stored, replacing the whole previous map for this sid.
        remoteMuteStatuses.put(sid, remoteMuteStatus);
    }

    @Override
    public void setVideoSize(int width, int height) {
        avContext.getChannelConfig().setVideoSize(width, height);
    }

    @Override
    public void bindKey(String name, int key) {
        avContext.getChannelConfig().bindKey(name, key);
    }

    @Override
    public void setBeautifyDrawFrameCallback(BigoBeautifyDrawFrameCallback callback) {
        avContext.getChannelConfig().setBeautifyDrawFrameCallback(callback);
    }

    @Override
    public void addOnVideoPlaySmoothStatusListener(OnVideoPlaySmoothStatusListener listener) {
        smoothStatusListener.addListener(listener);
    }

    @Override
    public void setVideoFilters(String filters) {
        avContext.getChannelConfig().setVideoFilters(filters);
    }

    @Override
    public void setRotatePixel(Map<Integer, Integer> rotatePixel) {
        avContext.getChannelConfig().setRotatePixel(rotatePixel);
    }

    @Override
    public void setVideoEncodeParams(int[] videoEncodeRotateBitMap, int[] videoEncodeClipArray, int[] videoEncodeBorderColorArray, int[] videoEncodeBigStreamWaterMarkArray, int[] videoEncodeLittleStreamWaterMarkArray, int[] videoEncodeBigStreamWaterScaleArray, int[] videoEncodeLittleStreamWaterScaleArray) {
        avContext.getChannelConfig().setVideoEncodeParams(videoEncodeRotateBitMap, videoEncodeClipArray, videoEncodeBorderColorArray, videoEncodeBigStreamWaterMarkArray, videoEncodeLittleStreamWaterMarkArray, videoEncodeBigStreamWaterScaleArray, videoEncodeLittleStreamWaterScaleArray);
    }

    @Override
    public void setupLocalVideo(@NonNull VideoCanvas canvas) {
        synchronized (canvasConnector) {
            canvasConnector.setupLocalVideo(canvas);
        }
    }

    @Override
    public boolean takeSnapshot(int quality, OutputStream os) {
        return avContext.getChannelConfig().takeSnapshot(quality, os);
    }

    /**
     * Owns the canvas registrations and the attached renderer view, and computes the seat-keyed
     * render layout. Its refresh entry points are reached both from the manager and from view
     * callbacks.
     */
    public class VideoCanvasConnector implements RendererCanvas.Callback, ViewTreeObserver.OnGlobalLayoutListener, BigoRendererView.BGCallBack, BigoRendererView.LayoutChangedListener {
        @NonNull
        public MediaEngine mediaRenderer;
        /**
         * Surface size sent with the last layout. Zero after reset, so the next refresh sees a
         * size change.
         */
        public short lastWidth;
        public short lastHeight;
        @Nullable
        public Map<Integer, VideoRenderInfo> renderInfos;
        @Nullable
        public VideoCanvas localCanvas;
        /**
         * Zero until the network config reports a uid. It is refreshed on every valid doRefresh.
         */
        public long localUid;
        /**
         * Keyed by remote uid, so setting up the same uid again replaces its canvas.
         */
        public LongSparseArray<VideoCanvas> remoteCanvases = new LongSparseArray<>();
        /**
         * Consumed by onGlobalLayout. doRefresh also sets it when it must wait for a pending
         * layout to get real bounds.
         */
        public boolean needsRefresh;
        public boolean previewing;
        @Nullable
        public BigoRendererView rendererView;
        /**
         * Bound to the main looper, so deferred refreshes read view geometry on the UI thread.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        @Nullable
        public Runnable pendingRefresh;
        /**
         * A single instance is kept so that onLayoutChanged can cancel an already queued copy
         * before posting again.
         */
        public Runnable layoutRunnable = new Runnable() {
            @Override
            public void run() {
                VideoCanvasConnector.this.onGlobalLayout();
            }
        };

        public VideoCanvasConnector(IAVContext avContext) {
            this.mediaRenderer = avContext.getChannelConfig();
        }

        private void updateLocalUid() {
            // A freshly assigned local uid invalidates the cached render layout
            if (localUid == 0L && avContext.getNetworkConfig().uid != 0) {
                renderInfos = null;
            }
            // The uid is copied into the local canvas. Any remote canvas registered under the same
            // uid is removed so that the local user is not laid out twice.
            localUid = avContext.getNetworkConfig().uid;
            if (localCanvas != null) {
                localCanvas.uid = localUid;
            }
            remoteCanvases.remove(localUid);
        }

        @Override
        public void onLayoutChanged() {
            needsRefresh = true;
            // Removing first keeps at most one layoutRunnable queued. Posting at the front runs it
            // ahead of other pending main-thread messages.
            handler.removeCallbacks(layoutRunnable);
            handler.postAtFrontOfQueue(layoutRunnable);
        }

        public void reset() {
            localUid = 0L;
            needsRefresh = false;
            previewing = false;
            if (localCanvas != null) {
                // Each canvas's callback is detached before the collections are dropped, so late
                // size changes from old views no longer reach this connector.
                if (localCanvas.rendererCanvas != null) {
                    localCanvas.rendererCanvas.setCallback(null);
                }
                localCanvas = null;
            }
            for (int i = 0; i < remoteCanvases.size(); i++) {
                long key = remoteCanvases.keyAt(i);
                VideoCanvas canvas = remoteCanvases.get(key);
                if (canvas.rendererCanvas != null) {
                    canvas.rendererCanvas.setCallback(null);
                }
            }
            renderInfos = null;
            lastWidth = 0;
            lastHeight = 0;
            remoteCanvases.clear();
            if (rendererView != null) {
                // ViewTreeObserver throws IllegalStateException when used after it is no longer
                // alive, hence the check before removing the listener.
                if (rendererView.getViewTreeObserver().isAlive()) {
                    rendererView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                rendererView.setBackgroundCallBack(null);
                rendererView = null;
            }
        }

        @Override
        public void onGlobalLayout() {
            Log.info(TAG, "onGlobalLayout");
            // Global layout fires for every layout pass of the view tree. A refresh runs only when
            // something has flagged one, and it runs synchronously.
            if (needsRefresh) {
                refreshCanvas(true);
                needsRefresh = false;
            }
        }

        private void doRefresh() {
            Log.info(TAG, "doRefreshCanvas");
            // Cleared first so that a refreshCanvas(false) issued during or after this pass can
            // queue a new one.
            pendingRefresh = null;
            // Without an attached, ready, non-empty renderer view there are no bounds to compute,
            // so the pass only logs.
            if (rendererView != null && rendererView.isReady() && rendererView.getWidth() != 0 && rendererView.getHeight() != 0) {
                updateLocalUid();
                // Bounds and the size sent to the engine come from the surface view, while the
                // readiness check above uses the renderer view.
                int viewWidth = rendererView.getSurfaceView().getWidth();
                int viewHeight = rendererView.getSurfaceView().getHeight();
                boolean sizeChanged = !(viewWidth == lastWidth && viewHeight == lastHeight);
                LinkedHashMap<Integer, VideoRenderInfo> infos = new LinkedHashMap<>();
                // With remote canvases present, the local canvas takes part in the seat layout
                // too. Otherwise only the preview case below produces an entry.
                if (remoteCanvases.size() > 0) {
                    ArrayList<VideoCanvas> canvasList = new ArrayList<>();
                    if (localCanvas != null) {
                        // A local canvas with uid 0 is only logged, and it still joins the list if
                        // it is in layout.
                        if (localCanvas.uid == 0) {
                            Log.e(TAG, "local canvas invalid: " + localCanvas);
                        }
                        if (localCanvas.rendererCanvas != null && localCanvas.rendererCanvas.isInLayout()) {
                            canvasList.add(localCanvas);
                        }
                    }
                    for (int i = 0; i < remoteCanvases.size(); i++) {
                        long key = remoteCanvases.keyAt(i);
                        VideoCanvas rc = remoteCanvases.get(key);
                        if (rc.rendererCanvas != null && rc.rendererCanvas.isInLayout()) {
                            canvasList.add(rc);
                        }
                    }
                    // Sorting by VideoCanvas's own ordering decides which of two users sharing a
                    // seat keeps it, because the later one is moved.
                    Collections.sort(canvasList);
                    Map<Long, ChannelMicUser> users = VideoManager.this.avContext.getChannelManager().getMicUsers();
                    for (VideoCanvas canvas : canvasList) {
                        // Mic users are keyed by uid. A canvas whose uid is not on mic is skipped
                        // with an error log.
                        ChannelMicUser user = users.get(canvas.uid);
                        if (user == null) {
                            Log.e(TAG, "user not in mic now, can not set canvas: " + canvas.uid);
                        } else if (canvas.rendererCanvas != null && canvas.rendererCanvas.isInLayout()) {
                            VideoRenderInfo info = computeRenderInfo(canvas, viewWidth, viewHeight);
                            if (info != null) {
                                // Non-empty bounds are accepted, and so are empty bounds when no
                                // layout is pending. Empty bounds with a layout requested abort
                                // the whole pass without sending anything, leaving needsRefresh
                                // set so the next global layout retries.
                                if (!info.bounds.isEmpty() || canvas.rendererCanvas == null || !canvas.rendererCanvas.isLayoutRequested()) {
                                    VideoRenderInfo existing = infos.get(user.micSeat);
                                    if (existing == null) {
                                        infos.put(user.micSeat, info);
                                    } else {
                                        VideoRenderInfo other = infos.get(user.micSeat);
                                        ChannelMicUser user1 = users.get(other.uid);
                                        Log.e(TAG, "two user in same seat,it may happen in pk mode, user1: " + user1 + ",user2: " + user);
                                        // Move the second user to the next free seat
                                        int seat = user.micSeat;
                                        // Example: the user's seat is 1 and seats 1 and 2 are
                                        // already filled, so the info goes to seat 3.
                                        while (infos.containsKey(seat)) {
                                            seat++;
                                        }
                                        infos.put(seat, info);
                                    }
                                } else {
                                    Log.info(TAG, "waiting for layout to get correct render bound");
                                    needsRefresh = true;
                                    return;
                                }
                            }
                        } else {
                            Log.e(TAG, "rendererCanvas has remove from layout: " + canvas.uid);
                        }
                    }
                } else if (previewing) {
                    // With no local canvas, a full-surface entry for localUid is built. With a
                    // canvas, its real position is used, or nothing if that position cannot be
                    // resolved.
                    VideoRenderInfo info = localCanvas != null ? computeRenderInfo(localCanvas, viewWidth, viewHeight) : new VideoRenderInfo(localUid);
                    if (info != null) {
                        if (localCanvas == null) {
                            info.setBounds(0, 0, viewWidth, viewHeight);
                        }
                        infos.put(0, info);
                    }
                }
                // Example: if the last map had seats 0 and 1 and the new one has equal infos under
                // both keys, changed is just sizeChanged. A different entry count, or a null last
                // map, always sends.
                boolean changed = true;
                if (renderInfos != null && renderInfos.size() == infos.size()) {
                    changed = sizeChanged;
                    for (Map.Entry<Integer, VideoRenderInfo> entry : renderInfos.entrySet()) {
                        VideoRenderInfo ri = entry.getValue();
                        if (!ri.equals(infos.get(entry.getKey()))) {
                            changed = true;
                            break;
                        }
                    }
                }
                if (changed) {
                    // Sizes are kept as short. The same narrowed values are passed to the engine
                    // alongside the map.
                    lastWidth = (short) viewWidth;
                    lastHeight = (short) viewHeight;
                    renderInfos = infos;
                    // The map sent is the one kept in renderInfos, so the next pass compares
                    // against exactly what the engine received.
                    mediaRenderer.setRenderInfos(infos, lastWidth, lastHeight);
                } else {
                    Log.info(TAG, "ignore for same as last render info: " + renderInfos);
                }
                return;
            }
            // Nothing is sent and needsRefresh is left as it was, so a later refresh request can
            // retry.
            Log.e(TAG, "doRefreshCanvas return for invalid state: " + rendererView);
        }

        @Nullable
        private VideoRenderInfo computeRenderInfo(VideoCanvas canvas, int canvasWidth, int canvasHeight) {
            VideoRenderInfo renderInfo = null;
            if (canvas != null && canvas.rendererCanvas != null) {
                int left = 0, top = 0;
                View view = canvas.rendererCanvas;
                // Sum the offsets up to the renderer view to get the canvas position inside it
                while (view != rendererView) {
                    // getX returns a float. The compound assignment truncates each step back to
                    // int, so x 10.5 inside a parent at 100 gives left 110.
                    left += view.getX();
                    top += view.getY();
                    if (view.getParent() == null || !(view.getParent() instanceof View)) {
                        Log.warn(TAG, "can not find BigoRendererView for: " + canvas.uid);
                        return null;
                    }
                    view = (View) view.getParent();
                }
                // Right and bottom come from the unclamped left and top, so a canvas at left -20
                // that is 100 wide keeps right 80 while left is clamped to 0.
                int right = left + canvas.rendererCanvas.getWidth();
                int bottom = top + canvas.rendererCanvas.getHeight();
                if (left < 0) {
                    left = 0;
                }
                if (top < 0) {
                    top = 0;
                }
                // Only the far edges are clipped to the surface size. Right and bottom are not
                // clamped at zero.
                if (right > canvasWidth) {
                    right = canvasWidth;
                }
                if (bottom > canvasHeight) {
                    bottom = canvasHeight;
                }
                renderInfo = new VideoRenderInfo(canvas.uid, canvas.renderMode, canvas.mirrorMode);
                renderInfo.setBounds(left, top, right, bottom);
                return renderInfo;
            }
            return null;
        }

        /**
         * Synchronized on the connector. The immediate path cancels any queued pass and runs
         * doRefresh on the calling thread. The deferred path posts to the front of the main queue
         * only when nothing is pending.
         */
        private synchronized void refreshCanvas(boolean immediate) {
            Log.info(TAG, "refreshCanvas: " + immediate);
            if (immediate) {
                if (pendingRefresh != null) {
                    handler.removeCallbacks(pendingRefresh);
                }
                doRefresh();
            } else if (pendingRefresh == null) {
                pendingRefresh = () -> doRefresh();
                handler.postAtFrontOfQueue(pendingRefresh);
            }
        }

        private void onBackgroundBitmap(Bitmap bitmap, int width, int height) {
            // The engine gets the new background first. The deferred refresh and the needsRefresh
            // flag then re-push the layout, on the next queued pass or global layout.
            avContext.getChannelConfig().setBackgroundBitmap(bitmap, width, height);
            needsRefresh = true;
            refreshCanvas(false);
        }

        @Override
        public void onBackgroundChanged(Bitmap bitmap, int width, int height) {
            onBackgroundBitmap(bitmap, width, height);
        }

        @Override
        public void onCanvasReady() {
            // With canvases already set up, the renderer being ready marks the next global layout
            // as needing a refresh and schedules one.
            if (localCanvas != null || remoteCanvases.size() > 0) {
                needsRefresh = true;
                refreshCanvas(false);
            }
        }

        public void setupRemoteVideo(@NonNull VideoCanvas canvas) {
            Log.info(TAG, "setupRemoteVideo: " + canvas);
            // A canvas without a renderer view means removal. The old canvas's callback is
            // detached and the uid dropped even if nothing was registered.
            if (canvas.rendererCanvas == null) {
                VideoCanvas old = remoteCanvases.get(canvas.uid);
                if (old != null && old.rendererCanvas != null) {
                    old.rendererCanvas.setCallback(null);
                }
                remoteCanvases.remove(canvas.uid);
                refreshCanvas(false);
            } else if (canvas.uid == 0L) {
                Log.e(TAG, "remote video canvas must specify uid");
            } else {
                // Registering as callback lets this canvas's readiness trigger onCanvasReady
                // later.
                remoteCanvases.put(canvas.uid, canvas);
                canvas.rendererCanvas.setCallback(this);
                // A zero-sized canvas has no bounds yet, so its refresh waits for the canvas-ready
                // callback.
                if (canvas.rendererCanvas.getWidth() != 0 && canvas.rendererCanvas.getHeight() != 0) {
                    refreshCanvas(false);
                }
            }
        }

        public void setPreviewing(boolean previewing) {
            this.previewing = previewing;
            refreshCanvas(false);
        }

        public void attachRendererView(BigoRendererView view) {
            // The previous view's listeners are removed only while its observer is alive.
            // Otherwise the old registrations are left as they are.
            if (rendererView != null && rendererView.getViewTreeObserver().isAlive()) {
                rendererView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rendererView.setBackgroundCallBack(null);
                rendererView.setLayoutChangedListener(null);
            }
            this.rendererView = view;
            this.rendererView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.rendererView.setBackgroundCallBack(this);
            this.rendererView.setLayoutChangedListener(this);
            // The new view's current background is pushed right away, which also flags and
            // schedules a refresh for the new view.
            onBackgroundBitmap(this.rendererView.getBackGroundBitmap(), this.rendererView.getBackGroundBitmapWidth(), this.rendererView.getBackGroundBitmapHeight());
        }

        public void setupLocalVideo(@NonNull VideoCanvas canvas) {
            Log.info(TAG, "setupLocalVideo: " + canvas);
            if (canvas.rendererCanvas == null) {
                // Removal has effect only when a local canvas with a renderer view exists.
                // Otherwise the call does nothing.
                if (localCanvas != null && localCanvas.rendererCanvas != null) {
                    localCanvas.rendererCanvas.setCallback(null);
                    localCanvas = null;
                    refreshCanvas(false);
                }
            } else {
                // The uid comes from the cached localUid, which may still be 0. The next valid
                // doRefresh overwrites it through updateLocalUid.
                canvas.uid = localUid;
                localCanvas = canvas;
                localCanvas.rendererCanvas.setCallback(this);
                if (localCanvas.rendererCanvas.getWidth() != 0 && localCanvas.rendererCanvas.getHeight() != 0) {
                    refreshCanvas(false);
                }
            }
        }
    }
}
