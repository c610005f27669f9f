/*
 * Uploads whiteboard slide images one at a time as multipart HTTP POSTs. upload starts an
 * AsyncTask when none is running and otherwise appends the path and listener to two parallel
 * queues. Each task hashes the file, posts it with the channel and presenter fields, and then on
 * the main thread tells its listener the result and asks the uploader for the next queued item.
 * The running-task field and both queues are shared by upload and uploadNext, which are both
 * synchronized on the uploader.
 */
package com.zaltenex.edu.module.whiteboardcontrol;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zaltenex.edu.CLog;
import com.zaltenex.ghost.network.http.ContentType;
import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.utils.HashUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 课件图片上传
 */
public class ImageUploader {

    /**
     * Per-image callbacks; UploadTask reports each finished upload through onSucceed or onFailed,
     * and it does not call onProgress.
     */
    public interface Listener {
        void onProgress(String imgPath, long completed, long total);
        void onSucceed(String imgPath, String uploadedPath);
        void onFailed(String imgPath, String errMsg);
    }

    private long presenterId;
    private long channelId;
    private long subchannelId;

    /**
     * Non-null while an upload is in flight; uploadNext sets it back to null when the queue is
     * empty, which lets the next upload call start a task directly.
     */
    private UploadTask uploadTask;
    /**
     * Queued paths and listeners are parallel lists: the same index belongs to the same request,
     * so both are always added and removed together.
     */
    private List<String> pendingPaths;
    private List<Listener> pendingListeners;

    public ImageUploader(long presenterId, long channelId, long subchannelId) {
        pendingPaths = new LinkedList<>();
        pendingListeners = new LinkedList<>();

        this.presenterId = presenterId;
        this.channelId = channelId;
        this.subchannelId = subchannelId;
    }

    public synchronized void upload(String imagePath, Listener listener) {
        String filePrefix = FileUtils.getFileName(imagePath);
        // A path with no file name is dropped silently and its listener is never called.
        if (filePrefix == null) return;

        // 判断是否已经在上传队列里
        for (String pendingPath : pendingPaths) {
            if (pendingPath.compareTo(imagePath) == 0) {
                return;
            }
        }

        if (uploadTask == null) {
            uploadTask = new UploadTask(this, presenterId, channelId, subchannelId, imagePath, listener);
            uploadTask.execute();
        } else {
            pendingPaths.add(imagePath);
            pendingListeners.add(listener);
        }
    }

    /**
     * Called from onPostExecute after each task; it takes the oldest queued request, so uploads
     * run in the order they were requested.
     */
    private synchronized void uploadNext() {
        if (pendingPaths.size() > 0) {
            final String imagePath= pendingPaths.remove(0);
            final Listener listener = pendingListeners.remove(0);
            uploadTask = new UploadTask(this, presenterId, channelId, subchannelId, imagePath, listener);
            uploadTask.execute();
        } else {
            uploadTask = null;
        }
    }

    /**
     * Holds the uploader only through a weak reference, so a running task does not keep it alive;
     * if it has been collected, the queued requests are not started.
     */
    private static class UploadTask extends AsyncTask<Void, Void, Void> {
        private static final String URL = "https://slides.example/whiteboard/servlet/whiteboard/SlideUpload";

        private WeakReference<ImageUploader> uploaderRef;
        private long presenterId;
        private long channelId;
        private long subchannelId;
        private String imagePath;
        private Listener listener;
        private String uploadedPath;

        public UploadTask(ImageUploader uploader, long presenterId, long channelId, long subchannelId, String imagePath, Listener listener) {
            this.uploaderRef = new WeakReference<>(uploader);
            this.presenterId = presenterId;
            this.channelId = channelId;
            this.subchannelId = subchannelId;
            this.imagePath = imagePath;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Without a digest no request is sent; uploadedPath stays null and onPostExecute
            // reports failure.
            String md5 = HashUtils.getFileMd5(imagePath);
            if (TextUtils.isEmpty(md5)) {
                return null;
            }

            try {
                HttpRequest.Builder builder = new HttpRequest.Builder();
                builder.url(URL);
                builder.method("POST");
                builder.setContentType(ContentType.multipart_form_data);
                builder.addParam("channel_id", channelId + "");
                builder.addParam("subchannel_id", subchannelId + "");
                builder.addParam("md5", md5);
                builder.addParam("presenter_id", presenterId + "");
                // The session id joins the presenter id and the current time in milliseconds, e.g.
                // presenter 42 gives "42_" followed by the millisecond count.
                builder.addParam("session_id", presenterId + "_" + System.currentTimeMillis());
                builder.addFile("whiteboard", imagePath);
                HttpRequest request = builder.build();
                String ret = request.execute();
                CLog.info("ImageUploader", "image upload ret " + ret);
                String prefix = "slide_path=";
                // The whole response with every "slide_path=" removed becomes the uploaded path,
                // e.g. "slide_path=a/b.jpg" yields "a/b.jpg"; a response without the prefix leaves
                // it null.
                if (ret.indexOf(prefix) >= 0) {
                    uploadedPath = ret.replace(prefix, "");
                }
            }
            catch (IOException e) {
                // Network errors are only logged; the null uploadedPath then makes onPostExecute
                // report failure.
                CLog.debug("ImageUploader", "upload fail: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground; a null or empty uploadedPath counts as
            // a failure with a fixed message.
            if (!TextUtils.isEmpty(uploadedPath)) {
                listener.onSucceed(imagePath, uploadedPath);
            } else {
                listener.onFailed(imagePath, "上传失败");
            }
            // The next queued upload starts only after this listener call has returned.
            ImageUploader uploader = uploaderRef.get();
            if (uploader != null) {
                uploader.uploadNext();
            }
        }
    }
}
