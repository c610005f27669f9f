/*
 * Uploads whiteboard images to an HTTP endpoint one at a time and queues further requests in
 * arrival order. uploadImage either starts an UploadTask at once or appends the path and its
 * listener to two parallel queues. When a task finishes on the main thread, it notifies its
 * listener and then calls startNextUpload, which pops the next pair or clears uploadTask. The two
 * synchronized methods share uploadTask and the queues, and a non-null uploadTask marks an upload
 * in flight.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zaltenex.ghost.network.http.ContentType;
import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.utils.HashUtils;
import com.zaltenex.liveclass.CLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 白板图片上传，同一时间只上传一张，其余排队
 */
public class ImageUploader {

    /**
     * Both callbacks come from onPostExecute, so they run on the main thread, and one of them
     * fires for each upload that finishes.
     */
    public interface Listener {
        void onSuccess(String imagePath, String serverPath);

        void onFailure(String imagePath, String errorMessage);
    }

    /**
     * These ids are copied into every task and sent as form fields with each upload.
     */
    private long presenterId = 0;
    private long channelId = 0;
    private long subchannelId = 0;

    private UploadTask uploadTask;
    /**
     * pendingPaths and pendingListeners are parallel lists: index i of one belongs with index i of
     * the other. They are added to and removed from together.
     */
    private List<String> pendingPaths = new LinkedList<>();
    private List<Listener> pendingListeners = new LinkedList<>();

    public ImageUploader(long presenterId, long channelId, long subchannelId) {
        this.presenterId = presenterId;
        this.channelId = channelId;
        this.subchannelId = subchannelId;
    }

    public synchronized void uploadImage(String imagePath, Listener listener) {
        // 文件不存在不排队
        if (FileUtils.getFile(imagePath) == null) {
            // A missing file is dropped without calling the listener.
            return;
        }

        // path 重复不排队
        for (String pendingPath : pendingPaths) {
            // Only queued paths are compared, so a path that is currently uploading can be queued
            // again. A compareTo result of zero means the strings are equal.
            if (pendingPath.compareTo(imagePath) == 0) {
                return;
            }
        }

        // Example: if A, B and C are requested back to back, A runs now and B then C are queued.
        // Each finish starts the next, and after C finishes uploadTask returns to null.
        if (uploadTask == null) {
            uploadTask = new UploadTask(this, presenterId, channelId, subchannelId, imagePath, listener);
            uploadTask.execute();
        } else {
            pendingPaths.add(imagePath);
            pendingListeners.add(listener);
        }
    }

    /**
     * Reached from a finished task on the main thread. Resetting uploadTask to null when the queue
     * is empty lets the next uploadImage start at once.
     */
    private synchronized void startNextUpload() {
        if (pendingPaths.size() > 0) {
            String imagePath = pendingPaths.remove(0);
            Listener listener = pendingListeners.remove(0);
            uploadTask = new UploadTask(this, presenterId, channelId, subchannelId, imagePath, listener);
            uploadTask.execute();
        } else {
            uploadTask = null;
        }
    }

    /**
     * The task is static and holds its uploader only through a WeakReference. If the uploader has
     * been collected, the finished task skips startNextUpload and the queued uploads never start.
     */
    private static class UploadTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<ImageUploader> uploaderRef;

        private Listener listener;
        private String filePath;
        private String uploadedPath;
        private long presenterId = 0;
        private long channelId = 0;
        private long subchannelId = 0;

        public UploadTask(ImageUploader uploader, long presenterId, long channelId, long subchannelId, String filePath, Listener listener) {
            this.uploaderRef = new WeakReference<>(uploader);
            this.presenterId = presenterId;
            this.channelId = channelId;
            this.subchannelId = subchannelId;
            this.filePath = filePath;
            this.listener = listener;
        }

        protected Void upload(Void... voids) {
            // An empty hash ends the attempt with uploadedPath still null, which onUploadDone
            // reports as a failure.
            String md5 = HashUtils.getFileMd5(filePath);
            if (TextUtils.isEmpty(md5)) {
                return null;
            }

            try {
                // The session id is presenterId, an underscore and the current millisecond clock,
                // for example 42_ followed by that time.
                HttpRequest request = new HttpRequest
                        .Builder()
                        .setUrl("https://upload.example/whiteboard/servlet/whiteboard/SlideUpload")
                        .setMethod("POST")
                        .setContentType(ContentType.multipart_form_data)
                        .addParam("channel_id", String.valueOf(channelId))
                        .addParam("subchannel_id", String.valueOf(subchannelId))
                        .addParam("md5", md5)
                        .addParam("presenter_id", String.valueOf(presenterId))
                        .addParam("session_id", presenterId + "_" + System.currentTimeMillis())
                        .addFile("whiteboard", filePath)
                        .build();
                String returnString = request.execute();
                CLog.info("ImageUploader", "image upload ret " + returnString);

                // Any response containing slide_path= counts as success. Every occurrence of that
                // marker is stripped from the whole response, so slide_path=/a/b.png yields
                // /a/b.png, and any text around it is kept.
                int splitor = returnString.indexOf("slide_path=");
                if (splitor >= 0) {
                    uploadedPath = returnString.replace("slide_path=", "");
                }
            } catch (IOException ie) {
                // A network error is only logged and leaves uploadedPath null, which becomes a
                // failure callback.
                CLog.warn("ImageUploader", "upload fail: " + ie.getMessage());
            }
            return null;
        }

        protected void onProgress(Void... progress) {

        }

        /**
         * Notifies the listener before advancing the queue, so the next upload starts only after
         * this callback returns.
         */
        protected void onUploadDone(Void result) {
            if (!TextUtils.isEmpty(uploadedPath)) {
                listener.onSuccess(filePath, uploadedPath);
            } else {
                listener.onFailure(filePath, "上传失败");
            }

            ImageUploader uploader = uploaderRef.get();
            if (uploader != null) {
                uploader.startNextUpload();
            }
        }

        /**
         * Runs on the AsyncTask background thread; onPostExecute then delivers onUploadDone on the
         * main thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            return upload(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onUploadDone(aVoid);
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            onProgress(progress);
        }
    }
}
