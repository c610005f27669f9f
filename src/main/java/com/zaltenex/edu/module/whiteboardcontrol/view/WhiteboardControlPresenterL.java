/*
 * Drives the whiteboard control panel by listening to suite and whiteboard service callbacks and
 * bus events, keeping the current painting state and allowed operation lists, and turning them
 * into view updates and drawing-type calls on the whiteboard service. Image frames flow from
 * addImageFrames through compressImages into the cache directory, then uploadImages groups the
 * paths into a batch and queues each one with ImageUploader. Upload results come back through a
 * weakly held listener to addUploadedFrames or showUploadError, and a batch becomes frames only
 * once every path in it has an uploaded path. Edit-permission changes are posted to the bus and
 * debounced through a weak handler before a toast is shown. destroy unregisters both service
 * listeners and releases the handler.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.Edu;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.edu.component.whiteboard.WhiteboardComponent;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingTool;
import com.zaltenex.edu.module.whiteboardcontrol.ImageUploader;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnWhiteboardAppSlotChangedEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.UpdatePaintingStateEvent;
import com.zaltenex.edu.module.whiteboardcontrol.message.WhiteboardPermissionChangedEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import de.greenrobot.event.EventBus;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WhiteboardControlPresenterL extends EventPresenter implements WhiteboardControlContractL.Presenter {

    private Context context;

    private WhiteboardControlContractL.View view;
    private CourseService courseService;
    private WhiteboardComponent whiteboardComponent;
    private SuiteService suiteService;
    private WhiteboardService whiteboardService;

    /**
     * Bound to this presenter at the end of the constructor and released in destroy; it only
     * delivers the delayed edit-permission check.
     */
    private MyEventHandler eventHandler = new MyEventHandler();

    /**
     * Reset target: not painting, no tool. It is passed to update and setPaintingState but not
     * changed here.
     */
    private PaintingState defaultPaintingState = new PaintingState(false, PaintingTool.None);
    /**
     * Current tool state, changed in place through update; its boolean result decides whether the
     * view is told about the change.
     */
    private PaintingState paintingState = new PaintingState(false, PaintingTool.None);

    private SuiteListener suiteListener;
    private WhiteboardListener whiteboardListener;
    private ImageUploader imageUploader;
    private MyImageUploaderListener uploadListener;
    /**
     * One map per addImageFrames call, keyed by compressed file path with an empty value until
     * that file's uploaded path arrives; LinkedHashMap keeps the selection order for the frames
     * added later.
     */
    private List<LinkedHashMap<String, String>> pendingUploadBatches = new ArrayList<>();
    private Paint textPaint;
    private String cacheDir;
    private int frameType;
    /**
     * Last allowed-operation lists per direction: updateOpList stores direction 1 here and
     * direction 0 in undoOpList.
     */
    private int[] redoOpList;
    private int[] undoOpList;
    float density;
    /**
     * Latest enable-edit value from the service, read by the delayed checkEditPermission.
     */
    private int whiteboardEditEnable;

    public WhiteboardControlPresenterL(Context context, CourseService courseService,
                                       SuiteService suiteService, WhiteboardService whiteboardService,
                                       WhiteboardComponent whiteboardComponent) {
        this.context = context;
        File file = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        if (file == null) {
            file = context.getCacheDir();
        }
        cacheDir = file.getAbsolutePath() + "/whiteboard/tmp";
        File daCardFile = new File(cacheDir);
        if (!daCardFile.exists()) {
            // Failure to create the directory is only logged; construction goes on.
            if (!daCardFile.mkdirs()) {
                CLog.debug("LC:WhiteboardControlPresenterL", "cant't create cache dir");
            }
        }

        this.courseService = courseService;
        this.whiteboardComponent = whiteboardComponent;
        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onClassEnd(int cycleID) {
                // Class end resets panel visibility, painting state, tool and stored op lists, but
                // only while a view is attached.
                if (view != null) {
                    view.setWhiteboardControlVisible(-1, null);
                    view.setPaintingState(defaultPaintingState);
                    setDrawingTool(null);
                    redoOpList = null;
                    undoOpList = null;
                }
            }
        };
        this.suiteService.addListener(suiteListener);

        this.whiteboardService = whiteboardService;
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onEditText(int textId, String text) {
                if (view != null) {
                    view.editText(textId, text);
                }
            }

            @Override
            public void onGoFrame(String traceId, int frameType) {
                WhiteboardControlPresenterL.this.frameType = frameType;
                if (view != null) {
                    view.setFrameType(frameType);
                }
            }

            @Override
            public void onAllowedOPListChange(int direction, int[] opList) {
                // Op-list and permission callbacks are ignored while no teacher is present (uid
                // not positive).
                if (courseService.getTeacherUid() <= 0) {
                    return;
                }
                updateOpList(direction, opList);
            }

            @Override
            public void onOPEnabledChange(int direction, boolean enable) {
                updateOpEnabled(direction, enable);
            }

            @Override
            public void onWhiteboardEnableEditDidChange(int presenterId, int enableEdit) {
                if (courseService.getTeacherUid() <= 0) {
                    return;
                }
                EventBus.getDefault().post(new WhiteboardPermissionChangedEvent(presenterId, enableEdit));
                whiteboardEditEnable = enableEdit;
                // Debounce: repeated changes within 10 ms collapse into one check that reads the
                // latest whiteboardEditEnable, so e.g. two callbacks 5 ms apart give one toast for
                // the second value.
                eventHandler.removeMessages(MyEventHandler.MSG_CHECK_EDIT_PERMISSION);
                eventHandler.sendEmptyMessageDelayed(MyEventHandler.MSG_CHECK_EDIT_PERMISSION, 10);
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        eventHandler.bind(this);
    }



    @Override
    public void attachView(WhiteboardControlContractL.View view) {
        this.view = view;
        // Replays the op lists cached on the component so a newly attached view starts with the
        // current redo and undo controls.
        updateOpList(1, whiteboardComponent.allowedOpListType1);
        updateOpList(0, whiteboardComponent.allowedOpListType0);
    }

    @Override
    public void detachView() {
        // Resets state and clears the drawing tool before dropping the view, since later updates
        // check for a null view and skip it.
        paintingState.update(defaultPaintingState);
        setDrawingTool(null);
        this.view = null;
    }

    @Override
    public void destroy() {
        // Unregisters both service listeners so callbacks no longer reach this presenter, then
        // releases the handler.
        super.destroy();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
        eventHandler.release();
        context = null;
    }

    /**
     * 增加空白课件
     */
    @Override
    public void addBlankFrame() {
        whiteboardService.addBlankFrame();
    }

    @Override
    public void addImageFrames(List<String> imagePaths) {
        // The loading indicator is shown first; addUploadedFrames and showUploadError hide it.
        if (view != null) {
            view.setLoadingVisible(true);
        }

        if (imageUploader == null) {
            // The uploader is created on first use with the local uid and channel and subchannel
            // ids of 0, and is reused for later calls.
            imageUploader = new ImageUploader(courseService.getMyUid(), 0, 0);
            uploadListener = new MyImageUploaderListener(this);
        }

        // Compression runs directly on the calling thread before any upload is queued.
        compressImages(imagePaths);
    }

    /**
     * 恢复上一步操作
     */
    @Override
    public void redo() {
        whiteboardService.redo();
    }
    /**
     * 撤销上一步操作
     */
    @Override
    public void undo() {
        whiteboardService.undo();
    }

    @Override
    public void updateText(String text, int fontSize) {
        if (textPaint == null) {
            // Density and Paint are created lazily once; text size in pixels is fontSize times
            // scaledDensity, e.g. 16 at density 2.0 gives 32 px.
            density = context.getResources().getDisplayMetrics().scaledDensity;
            textPaint = new Paint();
        }
        textPaint.setTextSize(fontSize * density);

        // 文本高度
        float lineSpace = textPaint.descent() - textPaint.ascent();
        // 文本长度
        float textWidth = textPaint.measureText(text);
        // 文字长度，文本高度
        whiteboardService.updateEditText(text, fontSize, (int)textWidth, (int)lineSpace);
    }

    @Override
    public void setViewVisible(boolean visible) {
        if (view != null) {
            view.setViewVisible(visible);
        }
    }

    @Override
    public void setExtendVisible(boolean visible) {
        if (view != null) {
            view.setExtendVisible(visible);
        }
    }

    /**
     * Each path gets an empty placeholder and is queued; results arrive through AsyncTask's
     * onPostExecute on the main thread, so when called there the batch is listed before any result
     * is matched.
     */
    private void uploadImages(List<String> imagePaths) {
        if (imagePaths.size() <= 0) {
            return;
        }

        LinkedHashMap<String, String> batchMap = new LinkedHashMap<>();
        for (String path : imagePaths) {
            batchMap.put(path, "");
            imageUploader.upload(path, uploadListener);
        }
        pendingUploadBatches.add(batchMap);
    }

    private void addUploadedFrames(String imagePath, String uploadedPath) {
        // Matching batches are gathered first and removed after the loop, so the list is not
        // changed while it is being iterated.
        List<LinkedHashMap<String, String>> completedBatches = new ArrayList<>();
        for(LinkedHashMap<String, String> batchMap : pendingUploadBatches) {
            if (batchMap.containsKey(imagePath)) {
                batchMap.put(imagePath, uploadedPath);
                boolean finished = true;
                // A batch is finished only when no value is empty; e.g. {a:"x", b:""} waits, and
                // after b arrives it is added.
                for (String value: batchMap.values()) {
                    if (TextUtils.isEmpty(value)) {
                        finished = false;
                        break;
                    }
                }
                if (finished) {
                    completedBatches.add(batchMap);
                }
            }
        }

        pendingUploadBatches.removeAll(completedBatches);
        for(LinkedHashMap<String, String> batchMap : completedBatches) {
            if (batchMap.size() > 0) {
                for (Map.Entry<String, String> item : batchMap.entrySet()) {
                    // Frames are added in selection order, passing the uploaded path first and the
                    // local path second.
                    whiteboardService.addImageFrame(item.getValue(), item.getKey());
                }
            }
        }

        if (view != null) {
            view.setLoadingVisible(false);
        }
    }
    /**
     * A failed upload drops every pending batch that holds its path.
     */
    private void showUploadError(String imgPath, String errMsg) {
        // Other uploads from a dropped batch still run, but their results then match no batch and
        // add no frames.
        List<LinkedHashMap<String, String>> failedBatches = new ArrayList<>();
        for (LinkedHashMap<String, String> batchMap : pendingUploadBatches) {
            if (batchMap.containsKey(imgPath)) {
                failedBatches.add(batchMap);
            }
        }
        pendingUploadBatches.removeAll(failedBatches);
        if (view != null) {
            view.setLoadingVisible(false);
        }
        // The toast is skipped after destroy, which sets context to null.
        if (context != null) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(OnWhiteboardAppSlotChangedEvent event) {
        // Only with a teacher present and a view attached: the main slot shows the panel and
        // restores the current tool, any other slot hides it and clears the tool.
        if (suiteService.getTeacherUid() <= 0) {
            return;
        }
        if (view == null) {
            return;
        }
        if (event.getAppSlot() == AppSlot.Main) {
            setViewVisible(true);
            setDrawingTool(paintingState.getTool());
        } else {
            setViewVisible(false);
            setDrawingTool(null);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdatePaintingStateEvent event) {
        // The drawing tool is switched before the state is updated, so the comparison uses the old
        // state; the view is told only when update reports a change.
        if (!paintingState.equals(event.getPaintingState())) {
            if (event.getPaintingState().isPainting()) {
                setDrawingTool(event.getPaintingState().getTool());
            } else {
                setDrawingTool(null);
            }
        }
        if (view != null) {
            if (paintingState.update(event.getPaintingState())) {
                view.setPaintingState(event.getPaintingState());
            }
        }
    }
    /**
     * Maps tools to the service's drawing-type codes; null sends 9999, and a tool outside these
     * five, such as None, sends nothing.
     */
    private void setDrawingTool(PaintingTool tool) {
        if (tool == null) {
            whiteboardService.setDrawingType(9999); // 无tool
        } else if (tool == PaintingTool.Erase) {
            whiteboardService.setDrawingType(5);
        } else if (tool == PaintingTool.Text) {
            whiteboardService.setDrawingType(4);
        } else if (tool == PaintingTool.Ellipse) {
            whiteboardService.setDrawingType(1);
        } else if (tool == PaintingTool.Rectangle) {
            whiteboardService.setDrawingType(0);
        } else if (tool == PaintingTool.Brush) {
            whiteboardService.setDrawingType(3);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SetWhiteboardThumbVisibleEvent event) {
        // Showing the thumbnail list hides the control panel; hide requests are ignored here.
        if (!event.isVisible()) {
            return;
        }
        
        if (view == null) {
            return;
        }

        // 隐藏课件控制区域
        setViewVisible(false);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(OnWhiteboardThumbVisibleEvent event) {
        // Only the thumbnail list closing brings the control panel back; opening is handled by the
        // other event.
        if (event.isVisible()) {
            return;
        }

        if (view == null) {
            return;
        }

        // 课件列表关闭时显示课件控制
        setViewVisible(true);
    }

    /**
     * Op 2 enables brush, ellipse and rectangle and makes brush the preferred tool; ops 3 and 4
     * enable erase and text and become preferred only if none is chosen yet. E.g. [3,2] prefers
     * Brush, [4,3] prefers Text.
     */
    private void applyAllowedOps(int[] opList) {
        Map<PaintingTool, Integer> map = new HashMap<>();
        PaintingTool toActivePen = null;
        for (int opType : opList) {
            if (opType == 2) {
                map.put(PaintingTool.Brush, 1);
                map.put(PaintingTool.Ellipse, 1);
                map.put(PaintingTool.Rectangle, 1);
                toActivePen = PaintingTool.Brush;
            } else if (opType == 3) {
                map.put(PaintingTool.Erase, 1);
                if (toActivePen == null) {
                    toActivePen = PaintingTool.Erase;
                }
            } else if (opType == 4) {
                map.put(PaintingTool.Text, 1);
                if (toActivePen == null) {
                    toActivePen = PaintingTool.Text;
                }
            }
        }
        // If the current tool is not allowed, the state becomes the preferred tool (not painting)
        // or the default, and the drawing tool is cleared; a current tool of None always takes
        // this path.
        if (!map.containsKey(paintingState.getTool())) {
            PaintingState activePenIfChanged;
            if (toActivePen != null) {
                activePenIfChanged = new PaintingState(false, toActivePen);
            } else {
                activePenIfChanged = defaultPaintingState;
            }
            if (view != null) {
                if (paintingState.update(activePenIfChanged)) {
                    view.setPaintingState(activePenIfChanged);
                }
            }
            setDrawingTool(null);
        }
    }

    /**
     * The frame type is pushed first on every call; only direction 0 also changes tool
     * availability.
     */
    private void updateOpList(int direction, int[] opList) {
        if (view == null) {
            return;
        }

        view.setFrameType(frameType);
        if (direction == 1) {
            redoOpList = opList;
            view.setWhiteboardControlVisible(direction, opList);
        } else if (direction == 0) {
            undoOpList = opList;
            view.setWhiteboardControlVisible(direction, opList);
            if (undoOpList != null && undoOpList.length > 0) {
                applyAllowedOps(undoOpList);
            } else {
                // A null or empty list resets to the default state and tells the view without
                // checking whether anything changed.
                paintingState.update(defaultPaintingState);
                view.setPaintingState(paintingState);
                setDrawingTool(null);
            }
        }
    }

    private void updateOpEnabled(int direction, boolean enabled) {
        if (view == null) {
            return;
        }

        // Direction 0 drives the undo button and 1 the redo button; other values are ignored.
        if (direction == 0) {
            view.setUndoEnable(enabled);
        } else if (direction == 1) {
            view.setRedoEnable(enabled);
        }
    }

    /**
     * Runs from the handler 10 ms after the last permission change; it does nothing if the suite
     * service is gone or local chat is disabled.
     */
    private void checkEditPermission() {
        if (Edu.INSTANCE.getSuiteService() == null) {
            return;
        }

        if (!courseService.isLocalChatEnabled()) {
            return;
        }

        if (whiteboardEditEnable > 0) {
            if (view != null) {
                view.showWhiteboardToast("老师已开启你的白板权限，请开始使用吧");
            }
        } else {
            // A value of 0 or less counts as revoked; the tool is cleared only while a view is
            // attached.
            if (view != null) {
                view.showWhiteboardToast("老师已关闭你的白板权限");
                setDrawingTool(null);
            }
        }
    }

    /**
     * Each existing file is re-encoded as JPEG at quality 75 within 1440 by 1440 into the cache
     * directory; missing files and failed compressions are skipped, and nothing is uploaded if
     * none succeed.
     */
    private void compressImages(List<String> imagePaths) {
        List<String> compressedImagePaths = new ArrayList<>();
        for (String path : imagePaths) {
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            Compressor compressor = new Compressor(context);
            compressor.setMaxWidth(1440);
            compressor.setMaxHeight(1440);
            compressor.setQuality(75);
            compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
            compressor.setDestinationDirectoryPath(cacheDir);
            File bitmapFile;
            try {
                bitmapFile = compressor.compressToFile(file);
            } catch (java.io.IOException e) {
                bitmapFile = null;
            }
            if (bitmapFile != null && bitmapFile.exists()) {
                compressedImagePaths.add(bitmapFile.getAbsolutePath());
            }
        }

        if (compressedImagePaths.size() > 0) {
            uploadImages(compressedImagePaths);
        }
    }

    /**
     * handleEvent receives the presenter from WeakEventHandler; only the edit-permission message
     * is handled.
     */
    private static class MyEventHandler extends WeakEventHandler<WhiteboardControlPresenterL> {
        private final static int MSG_CHECK_EDIT_PERMISSION = 101;

        @Override
        public void handleEvent(WhiteboardControlPresenterL controller, int what) {
            if (what == MSG_CHECK_EDIT_PERMISSION) {
                controller.checkEditPermission();
            }
        }
    }

    /**
     * Holds the presenter weakly so queued uploads do not keep it alive; results arriving after it
     * is collected are dropped.
     */
    private static class MyImageUploaderListener implements ImageUploader.Listener {
        private WeakReference<WhiteboardControlPresenterL> presenterRef;
        public MyImageUploaderListener(WhiteboardControlPresenterL presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onProgress(String imgPath, long completed, long total) {
        }

        @Override
        public void onSucceed(String imgPath, String uploadedPath) {
            WhiteboardControlPresenterL presenter = presenterRef.get();
            if (presenter != null) {
                presenter.addUploadedFrames(imgPath, uploadedPath);
            }
        }

        @Override
        public void onFailed(String imgPath, String errMsg) {
            WhiteboardControlPresenterL presenter = presenterRef.get();
            if (presenter != null) {
                presenter.showUploadError(imgPath, errMsg);
            }
        }
    }

}
