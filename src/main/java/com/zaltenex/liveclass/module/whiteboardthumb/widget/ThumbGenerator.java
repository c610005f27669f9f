/*
 * Produces whiteboard frame thumbnails and caches them on disk. refreshThumbs asks the whiteboard
 * service for raw pixels of each frame whose update time has grown since the last request. The
 * callback turns those pixels into a bitmap, writes it as a PNG named after the frame id, and
 * hands it to a listener. getThumb later reads the same file back. A new generator deletes the
 * thumb files in its directory, so it starts without images left by an earlier one.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaltenex.liveclass.CLog;
import com.zaltenex.whiteboard.WhiteboardService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缩略图生成器
 */
public class ThumbGenerator {
    interface Listener {
        void onThumbReady(String frameId, Bitmap bitmap);
    }

    private WhiteboardService whiteboardService;
    /**
     * Holds the last update time requested for each frame id. Frames not in the map count as 0.
     */
    private Map<String, Integer> lastUpdateTimes = new HashMap<>();
    private String cacheDir = null;

    public ThumbGenerator(Context context, WhiteboardService whiteboardService) {
        this.whiteboardService = whiteboardService;

        // Falls back to internal cache storage when getExternalCacheDir returns null.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            externalCacheDir = context.getCacheDir();
        }
        cacheDir = externalCacheDir.getAbsolutePath() + "/whiteboard/thumb";
        // 确保 cacheDir 可以访问
        File file = new File(cacheDir);
        if (!file.exists()) {
            // A failed mkdirs is only logged. Later saves then fail with IOException, and loads
            // find no file.
            if (!file.mkdirs()) {
                CLog.debug("LC:ThumbGenerator", "cant't create cache dir");
            }
        }
        // Deletes only .thumb_cache files. Since lastUpdateTimes also starts empty, every visible
        // frame is requested again and shows the placeholder until its new image is written.
        clearCache();
    }

    public void release() {
        // refreshThumbs dereferences this service, so it works only before this call.
        whiteboardService = null;
    }

    /**
     * 异步刷新缓存，结果会自动保存到本地
     */
    public void refreshThumbs(List<String> frameIds, int targetWidth, int targetHeight, Listener listener) {
        // updateTimes is read by index alongside frameIds, so the service must return one time per
        // id, in the same order.
        List<Integer> updateTimes = whiteboardService.getFrameUpdateTimes(frameIds);
        for(int i = 0;i < frameIds.size();++i) {
            String frameId = frameIds.get(i);
            int lastUpdateTime = lastUpdateTimes.containsKey(frameId)?lastUpdateTimes.get(frameId):0;
            int currUpdateTime = updateTimes.get(i);
            // For example, if 3 is stored and the service reports 5, a request goes out and 5 is
            // stored. On the next poll 5 < 5 is false, so nothing is sent. A frame that reports 0
            // is never requested. Storing the time before the image arrives keeps a request still
            // in flight from being sent again.
            if (lastUpdateTime < currUpdateTime) {
                lastUpdateTimes.put(frameId, currUpdateTime);
                // content updated, generate new thumb
                whiteboardService.getFrameImageData(frameId, targetWidth, targetHeight, new WrappedFrameImageListener(this, listener));
            }
        }
    }

    // 从缓存获取缩略图
    public Bitmap getThumb(String frameId) {
        return loadThumb(frameId);
    }

    /**
     * Weak references let a pending request finish without keeping the generator or listener
     * alive. If either has been collected, the image is dropped unsaved.
     */
    private static class WrappedFrameImageListener implements WhiteboardService.FrameImageListener {
        private WeakReference<ThumbGenerator> generatorRef;
        private WeakReference<Listener> listenerRef;

        public WrappedFrameImageListener(ThumbGenerator generator, Listener listener) {
            generatorRef = new WeakReference<ThumbGenerator>(generator);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onFrameImage(byte[] keyBytes, int width, int height, byte[] bytes) {
            ThumbGenerator gen = generatorRef.get();
            Listener listener = listenerRef.get();
            if (gen == null || listener == null) {
                return;
            }
            // Each pixel is 4 bytes read as a big-endian int, ByteBuffer's default order, so bytes
            // must hold at least width*height*4. For example, 68x51 needs 13872 bytes.
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            int destArray[] = new int[width * height];
            byteBuffer.asIntBuffer().get(destArray);
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bmp.setPixels(destArray, 0, width, 0, 0, width, height);
            // keyBytes is the frame id in UTF-8. It names both the cache file and the frame passed
            // to the listener.
            String key = new String(keyBytes, Charset.forName("UTF-8"));
            // The file is saved before the listener runs, so any bind after the callback finds it
            // through getThumb.
            gen.saveThumb(key, bmp);
            listener.onThumbReady(key, bmp);
        }
    }

    private void saveThumb(String frameId, Bitmap bitmap) {
        try {
            // Uses the same path scheme as loadThumb, with the frame id placed in the file name as
            // it is.
            String filename = cacheDir + File.separator + frameId + ".thumb_cache";
            File file = new File(filename);
            if (!file.exists()) file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Write errors are printed and ignored, and the in-memory bitmap still reaches the
            // listener.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing, when BitmapFactory cannot decode it, or on any
     * exception.
     */
    private Bitmap loadThumb(String frameId) {
        String filename = cacheDir + File.separator + frameId + ".thumb_cache";
        try {
            File file = new File(filename);
            if (!file.exists()) return null;
            return BitmapFactory.decodeFile(filename);
        } catch (Exception e) {}
        return null;
    }

    private void clearCache() {
        File dir = new File(cacheDir);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().contains(".thumb_cache")) {
                        file.delete();
                    }
                }
            }
        }
    }
}
