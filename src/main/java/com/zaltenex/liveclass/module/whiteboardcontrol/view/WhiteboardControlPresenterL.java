/*
 * Drives the whiteboard control view from three sources: suite service callbacks, whiteboard
 * service callbacks and four bus message types. These become view calls for frame type, permission
 * flags, painting state, undo/redo availability and permission hints. The permission shown is the
 * component's, passed through clearFlag on non-zero frame types, and only while the active app is
 * the whiteboard; otherwise empty flags are shown. Undo/redo refreshes and hints can go through a
 * weak handler with a short delay. Image upload compresses the chosen files, uploads each one, and
 * adds image frames only once every image of a batch has a URL.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClass;
import com.zaltenex.liveclass.component.whiteboard.WhiteboardComponent;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingTool;
import com.zaltenex.liveclass.module.whiteboardcontrol.ImageUploader;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnPaintingStateChangedEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.WhiteboardPermissionChangedEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.whiteboard.WhiteboardAuth;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

public class WhiteboardControlPresenterL extends RxPresenter implements WhiteboardControlContractL.Presenter {
    /**
     * Null while no view is attached; callbacks check it before use, so events arriving with no
     * view are dropped rather than queued.
     */
    private WhiteboardControlContractL.View view;

    private Context context;
    /**
     * Absolute path of whiteboard/tmp under the cache dir; compressed images are written here
     * before upload.
     */
    private String cacheDir;
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private CourseService courseService;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;
    private WhiteboardComponent whiteboardComponent;

    /**
     * Created on the first uploadImages call and reused afterwards, so it keeps the lesson mode
     * and ids read at that first call.
     */
    private ImageUploader imageUploader;
    private ImageUploader.Listener uploaderListener;

    private PaintingTool paintingTool = PaintingTool.Brush;

    public WhiteboardControlPresenterL(Context context,
                                       CourseService courseService, SuiteService suiteService,
                                       WhiteboardService whiteboardService, WhiteboardComponent whiteboardComponent) {
        this.context = context;
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to the internal cache dir.
        File cacheDirFile = context.getExternalCacheDir();
        if (cacheDirFile == null) {
            cacheDirFile = context.getCacheDir();
        }
        this.cacheDir = cacheDirFile.getAbsolutePath() + "/whiteboard/tmp";
        File themeDirFile = new File(this.cacheDir);
        // A failed mkdirs is only logged; construction goes on and cacheDir still points at this
        // path.
        if (!themeDirFile.exists()) {
            if (!themeDirFile.mkdirs()) {
                CLog.debug("LC:WhiteboardControlPresenterL", "cant't create cache dir");
            }
        }

        this.courseService = courseService;

        this.suiteService = suiteService;
        // A finished suite item resets the shown permission to empty flags; an updated item
        // recomputes frame state for the current frame.
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onItemDone(int itemId) {
                // 刷新权限
                if (view != null) {
                    view.showAuth(WhiteboardAuth.emptyFlags());
                }
            }

            @Override
            public void onItemUpdated(int itemId) {
                updateFrameState("");
            }
        };
        this.suiteService.addListener(suiteListener);

        this.whiteboardService = whiteboardService;
        // Whiteboard callbacks: actions go straight to the view, while auth, frame and history
        // changes refresh frame state, hints and undo/redo.
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onWhiteboardAction(String authorId, int actionType, String param) {
                if (view != null) {
                    view.onWhiteboardEvent(authorId, actionType, param);
                }
            }

            @Override
            public void onAuthChanged(long auth) {
                // Frame state is redrawn at once, but the hint is coalesced: removing any pending
                // MSG_SHOW_AUTH before rescheduling means several auth changes within the delay of
                // 10 produce one hint, built from the auth read when it fires.
                updateFrameState("");
                eventHandler.removeMessages(WhiteboardControlPresenterL.MyEventHandler.MSG_SHOW_AUTH);
                eventHandler.sendEmptyMessageDelayed(WhiteboardControlPresenterL.MyEventHandler.MSG_SHOW_AUTH, 10);
            }

            @Override
            public void onFrameChanged(String frameId) {
                // The callback's frame id is used directly; the undo/redo refresh is scheduled
                // without removing earlier pending ones, so bursts may refresh more than once.
                updateFrameState(frameId);
                eventHandler.sendEmptyMessageDelayed(WhiteboardControlPresenterL.MyEventHandler.MSG_UPDATE_UNDO_REDO, 10);
            }

            @Override
            public void onHistoryChanged(String frameId) {
                // Runs inline, with no delay through the handler.
                updateUndoRedo();
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        this.whiteboardComponent = whiteboardComponent;

        // eventHandler is declared further down, but Java runs every field initializer before the
        // constructor body, so it is already set here and when the listeners above fire. attach
        // hands this presenter to the handler so handleEvent receives it.
        eventHandler.attach(this);

        // 白板缩略图开关
        RxBus.getInstance().toObservable(OnWhiteboardThumbVisibleEvent.class).takeUntil(getObservable()).subscribe(new Action1<OnWhiteboardThumbVisibleEvent>() {
            @Override
            public void call(OnWhiteboardThumbVisibleEvent event) {
                onThumbVisible(event);
            }

            // Acts only on a hidden thumbnail, then shows the thumbnail switch; a
            // visible-thumbnail event changes nothing. None of these bus subscriptions uses
            // observeOn, so handlers run on whichever thread the bus delivers on.
            public void onThumbVisible(OnWhiteboardThumbVisibleEvent event) {
                if (!event.isVisible()) {
                    setThumbVisible(true);
                }
            }
        });
        RxBus.getInstance().toObservable(SetWhiteboardThumbVisibleEvent.class).takeUntil(getObservable()).subscribe(new Action1<SetWhiteboardThumbVisibleEvent>() {
            @Override
            public void call(SetWhiteboardThumbVisibleEvent event) {
                onSetThumbVisible(event);
            }

            // Mirror of the previous handler: a request to show the thumbnail hides the switch,
            // and a request to hide it is ignored.
            public void onSetThumbVisible(SetWhiteboardThumbVisibleEvent event) {
                if (event.isVisible()) {
                    setThumbVisible(false);
                }
            }
        });
        // 画笔状态变化
        RxBus.getInstance().toObservable(OnPaintingStateChangedEvent.class).takeUntil(getObservable()).subscribe(new Action1<OnPaintingStateChangedEvent>() {
            @Override
            public void call(OnPaintingStateChangedEvent event) {
                onPaintingStateChanged(event);
            }

            // Passes the event's state through unchanged.
            public void onPaintingStateChanged(OnPaintingStateChangedEvent event) {
                if (view != null) {
                    view.showPaintingState(event.getPaintingState());
                }
            }
        });
        // 白板权限变化
        RxBus.getInstance().toObservable(WhiteboardPermissionChangedEvent.class).takeUntil(getObservable()).subscribe(new Action1<WhiteboardPermissionChangedEvent>() {
            @Override
            public void call(WhiteboardPermissionChangedEvent event) {
                onPermissionChanged(event);
            }

            // Ignores the permission carried by the event and recomputes from
            // whiteboardComponent.getPermission() for the current frame.
            public void onPermissionChanged(WhiteboardPermissionChangedEvent event) {
                updateFrameState(whiteboardService.getCurrentFrameId());
            }
        });
    }

    @Override
    public void attachView(WhiteboardControlContractL.View view) {
        // The argument must be non-null, because showPaintingState below is called without a
        // check. Both calls bring a newly attached view up to date, since events that arrived
        // while detached were dropped.
        this.view = view;

        updateFrameState("");
        this.view.showPaintingState(whiteboardComponent.getPaintingState());
    }

    @Override
    public void detachView() {
        // Listeners, subscriptions and the handler stay active; only the view reference is
        // cleared.
        this.view = null;
    }

    @Override
    public void destroy() {
        // super.destroy runs first; the remaining lines unregister both service listeners, detach
        // the handler and drop the context, after which upload failures no longer show a toast.
        super.destroy();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
        eventHandler.detach();
        context = null;
    }

    /**
     * 变更界面启用状态
     */
    public void setEnabledState(boolean enabled) {
        // Does nothing while no view is attached.
        if (view != null) {
            view.setEnabledState(enabled);
        }
    }
    /**
     * 设置缩略图开关是否可见
     */
    public void setThumbVisible(boolean visible) {
        if (view != null) {
            view.setThumbVisible(visible);
        }
    }

    /**
     * An empty or null frameId means the current frame, since TextUtils.isEmpty treats both alike.
     * Outside the whiteboard app only empty flags are shown and showFrameType is not called.
     */
    private void updateFrameState(String frameId) {
        if (suiteService.getAppId() == AppId.WHITEBOARD) {
            long auth = whiteboardComponent.getPermission();
            if (TextUtils.isEmpty(frameId)) {
                frameId = whiteboardService.getCurrentFrameId();
            }
            int frameType = whiteboardService.getFrameType(frameId);
            // Frame type 0 keeps the component permission as is; any other type passes it through
            // WhiteboardAuth.clearFlag with 1, 2, 4, 8 and 16 in turn before it reaches the view.
            if (frameType != 0) {
                auth = WhiteboardAuth.clearFlag(WhiteboardAuth.clearFlag(WhiteboardAuth.clearFlag(WhiteboardAuth.clearFlag(WhiteboardAuth.clearFlag(auth, 1L), 2L),
                        4L), 8L), 16L);
            }
            if (view != null) {
                view.showFrameType(frameType);
                view.showAuth(auth);
            }
        } else {
            if (view != null) {
                view.showAuth(WhiteboardAuth.emptyFlags());
            }
        }
    }

    /**
     * Static nested, so it holds no implicit reference to the presenter; the presenter arrives as
     * handleEvent's argument. Codes other than the two constants fall to default and are ignored.
     */
    private static class MyEventHandler extends WeakEventHandler<WhiteboardControlPresenterL> {
        static final int MSG_UPDATE_UNDO_REDO = 100;
        static final int MSG_SHOW_AUTH = 101;

        public MyEventHandler() {
        }

        @Override
        public void handleEvent(WhiteboardControlPresenterL strongObject, int what) {
            switch (what) {
                case MSG_UPDATE_UNDO_REDO:
                    strongObject.updateUndoRedo();
                    break;
                case MSG_SHOW_AUTH:
                    strongObject.showAuthHint();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Typed as the raw base class; only attach, detach, removeMessages and sendEmptyMessageDelayed
     * are called on it.
     */
    private WeakEventHandler eventHandler = new MyEventHandler();

    /**
     * Reads both flags from whiteboardService at call time, so a delayed call reflects the history
     * when it fires, not when it was scheduled.
     */
    private void updateUndoRedo() {
        if (view != null) {
            view.setUndoEnabled(whiteboardService.canUndo());
            view.setRedoEnabled(whiteboardService.canRedo());
        }
    }

    /**
     * Skipped while there is no current activity or the course has not started. Any auth above 0
     * shows the permission-opened message, and 0 or below shows the permission-closed one. The
     * value comes from whiteboardService.getAuth, not the component permission that
     * updateFrameState shows.
     */
    private void showAuthHint() {
        if (LiveClass.INSTANCE.getActivity() == null || !courseService.isStarted()) {
            return ;
        }

        long auth = whiteboardService.getAuth();
        if (auth > 0) {
            if (view != null) {
                view.showMessage("老师已开启你的白板权限，请开始使用吧");
            }
        } else {
            if (view != null) {
                view.showMessage("老师已关闭你的白板权限");
            }
        }
    }

    @Override
    public void undo() {
        // No view update is made here; the undo/redo buttons change only through updateUndoRedo
        // from the listener or handler.
        whiteboardService.undo();
    }

    @Override
    public void redo() {
        whiteboardService.redo();
    }

    @Override
    public void updateEditText(String whiteboardId, String frameId, int fontDesign) {
        whiteboardService.updateEditText(whiteboardId, frameId, fontDesign);
    }

    @Override
    public void addBlankFrame() {
        whiteboardService.addBlankFrame();
    }

    @Override
    public void uploadImages(List<String> imagePaths) {
        // Uploading is shown before any work; every success or failure callback, and an empty
        // compression result, sets it back to false.
        if (view != null) {
            view.setUploading(true);
        }

        if (imageUploader == null) {
            // Lesson mode, sid and ssid are read once here and kept by the reused uploader.
            imageUploader = new ImageUploader(courseService.getLessonMode(), courseService.getSid(), courseService.getSsid());
            uploaderListener = new MyImageUploaderListener(this);
        }
        compressImages(imagePaths);
    }

    /**
     * Runs synchronously on the caller's thread. Each existing file is scaled to fit 1440x1440 and
     * re-encoded as JPEG quality 75 into cacheDir, while missing files and IOExceptions are
     * skipped silently. Example: paths [a, b, c] where b is missing and c throws gives one
     * compressed path and a one-image batch.
     */
    private void compressImages(List<String> imagePaths) {
        List<String> compressedImagePaths = new ArrayList<>();
        for (String imagePath : imagePaths) {
            File sourceFile = new File(imagePath);
            if (sourceFile.exists()) {
                File resultFile;
                try {
                    resultFile = new Compressor(context)
                            .setMaxWidth(1440)
                            .setMaxHeight(1440)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(cacheDir)
                            .compressToFile(sourceFile);
                } catch (IOException e) {
                    resultFile = null;
                }
                if (resultFile != null && resultFile.exists()) {
                    compressedImagePaths.add(resultFile.getAbsolutePath());
                }
            }
        }
        // If nothing survives compression, the upload fails at once.
        if (compressedImagePaths.size() > 0) {
            enqueueUploads(compressedImagePaths);
        } else {
            // The null path matches no pending batch because batch keys are file paths, so this
            // only clears the uploading state and shows the failure toast.
            onImageUploadFailed(null, "上传失败");
        }
    }

    /**
     * One LinkedHashMap per uploadImages call with at least one compressed image, mapping
     * compressed path to URL; an empty string marks an upload not yet succeeded, and insertion
     * order fixes the order of the frames added later.
     */
    private List<LinkedHashMap<String, String>> pendingBatches = new ArrayList<>();
    private void enqueueUploads(List<String> imagePaths) {
        if (imagePaths.size() <= 0) {
            return;
        }
        LinkedHashMap<String, String> imagePathMapping = new LinkedHashMap<>();
        for (String imagePath : imagePaths) {
            // The empty placeholder keeps the batch incomplete until this path's success arrives;
            // the map joins pendingBatches only after every upload in it has been started.
            imagePathMapping.put(imagePath, "");
            imageUploader.uploadImage(imagePath, uploaderListener);
        }
        pendingBatches.add(imagePathMapping);
    }

    /**
     * Holds the presenter weakly, so callbacks arriving after it is collected are dropped; one
     * instance serves every upload.
     */
    private static class MyImageUploaderListener implements ImageUploader.Listener {
        private WeakReference<WhiteboardControlPresenterL> presenterRef;

        public MyImageUploaderListener(WhiteboardControlPresenterL presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onSuccess(String localPath, String url) {
            WhiteboardControlPresenterL presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onImageUploaded(localPath, url);
            }
        }

        @Override
        public void onFailure(String localPath, String errorMessage) {
            WhiteboardControlPresenterL presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onImageUploadFailed(localPath, errorMessage);
            }
        }
    }

    /**
     * Records the URL in every pending batch holding this path; a batch is complete once no value
     * is empty. An empty URL from the uploader therefore keeps its batch pending.
     */
    private void onImageUploaded(String localPath, String url) {
        List<LinkedHashMap<String, String>> availableBatches = new ArrayList<>();
        for (LinkedHashMap<String, String> imagePathMapping : pendingBatches) {
            if (imagePathMapping.containsKey(localPath)) {
                imagePathMapping.put(localPath, url);
                boolean allUploadCompleted = true;
                for (String value : imagePathMapping.values()) {
                    if (TextUtils.isEmpty(value)) {
                        allUploadCompleted = false;
                        break;
                    }
                }
                if (allUploadCompleted) {
                    availableBatches.add(imagePathMapping);
                }
            }
        }

        // Completed batches are removed after the loop, because removing from pendingBatches while
        // iterating it would throw ConcurrentModificationException.
        pendingBatches.removeAll(availableBatches);
        // Add frames
        for (LinkedHashMap<String, String> imagePathMapping : availableBatches) {
            // Example: batch {a:"", b:""}; success for a leaves b empty, so nothing is added;
            // success for b completes it and adds the frame for a's URL, then b's, in selection
            // order.
            if (imagePathMapping.size() > 0) {
                Set<Map.Entry<String, String>> entrySet = imagePathMapping.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    whiteboardService.addImageFrame(entry.getValue());
                }
            }
        }

        if (view != null) {
            // Runs after every success, not only when a batch completes.
            view.setUploading(false);
        }
    }
    /**
     * A failed upload drops every pending batch that contains its path.
     */
    private void onImageUploadFailed(String localPath, String errorMessage) {
        // Other uploads of a dropped batch keep running; their later successes find no batch and
        // add no frames.
        List<LinkedHashMap<String, String>> failedBatches = new ArrayList<>();
        for (LinkedHashMap<String, String> imagePathMapping : pendingBatches) {
            if (imagePathMapping.containsKey(localPath)) {
                failedBatches.add(imagePathMapping);
            }
        }
        pendingBatches.removeAll(failedBatches);
        if (view != null) {
            view.setUploading(false);
        }
        if (context != null) {
            // Needs the context, which destroy sets to null.
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
