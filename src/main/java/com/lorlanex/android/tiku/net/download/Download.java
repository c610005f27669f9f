/*
 * Downloads a URL into a local file named from versionInfo and reports each step to a
 * DownloadListener. prepareDownload creates an empty destination file and enqueues a GET built by
 * UpgradeRequest. DownloadCallback then streams the body into the file on OkHttp's callback
 * thread. When the body is a ProgressResponseBody, reading it drives onProgressChange, which
 * forwards progress and the finish event; start and failure events are posted to uiHandler. The
 * volatile status moves from init to downloading once the file is opened, then to finish on the
 * last read, or to failure on a write error after opening.
 */
package com.lorlanex.android.tiku.net.download;

import android.os.Handler;
import android.util.Log;

import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class Download implements ProgressChangeListener, IEnvironment {

    private static final int DOWNLOAD_STATUS_INIT = 0;
    private static final int DOWNLOAD_STATUS_DOWNLOADING = 1;
    private static final int DOWNLOAD_STATUS_FINISH = 2;
    private static final int DOWNLOAD_STATUS_FAILURE = 3;
    /**
     * 目标文件
     */
    private File destFile;
    /**
     * 下载的URL
     */
    private String url;
    /**
     * Names the destination file through DownloadFileHelper, and must be non-empty for
     * prepareDownload to start.
     */
    private String versionInfo;
    private DownloadListener listener;
    //状态
    private volatile int status = DOWNLOAD_STATUS_INIT;
    /**
     * Static and built without a Looper, so it is bound to the thread that first initialises this
     * class; every Download instance posts to it.
     */
    private static Handler uiHandler = new Handler();
    private UpgradeRequest request;
    private OkHttpClient client;
    private DownloadCallback callback;

    /**
     * @param versionInfo 版本号或者什么信息，用于创建下载文件的时候使用
     * @param url         下载的URL
     */
    public Download(String versionInfo, String url) {
        this.url = url;
        this.versionInfo = versionInfo;
        // The client is obtained with this instance as argument, and request and callback are
        // built once and used by every startDownload call.
        client = HttpUtils.getDownloadClient(this);
        request = new UpgradeRequest(this.url);
        callback = new DownloadCallback();
    }

    /**
     * 创建目标文件
     */
    private File createDestFile() {
        // Returns null when the helper gives no file, when createNewFile returns false, or when it
        // throws.
        File file = DownloadFileHelper.getDownloadFile(versionInfo);
        if (file == null) return null;
        // An existing file is deleted first, because createNewFile returns false for a file that
        // already exists and the download must start from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            boolean isSuccess = file.createNewFile();
            if (isSuccess) {
                return file;
            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 暂时只检查写入本地的进度
     *
     * @param progress
     * @param max
     */
    @Override
    public void onProgressChange(long progress, long max, boolean done) {
        if (listener != null) {
            // Progress is forwarded only after onResponse has set
            // DOWNLOAD_STATUS_DOWNLOADING; reads before that are dropped.
            if (status == DOWNLOAD_STATUS_DOWNLOADING) {
                listener.onDownloadProgressChange(progress, max);
                if (done) {
                    //完成状态
                    status = DOWNLOAD_STATUS_FINISH;
                }
            }
            // This is checked outside the downloading branch, so the finish is reported in the
            // same call as the read that returned -1. Both listener calls run on the thread
            // reading the body, not on uiHandler.
            if (status == DOWNLOAD_STATUS_FINISH) {
                Log.e("Download", "DOWNLOAD_STATUS_FINISH");
                listener.onDownloadFinish(destFile);
            }
        }

    }

    /**
     * 1.创建目标文件。
     * 2.构建Request
     * 3.构建Call
     * 4.进队
     */
    public void prepareDownload() {
        // prepareDownload must run before startDownload, since onResponse writes to destFile.
        destFile = createDestFile();

        if (null == destFile) {
            if (listener != null) {
                listener.onDownloadFailure(DownloadFailure.CreateDestFileFailure);
            }
            return;
        }
        if (!destFile.exists()) {
            if (listener != null)
                listener.onDownloadFailure(DownloadFailure.CreateDestFileFailure);
            return;
        }

        // Both url and versionInfo must be non-empty. Otherwise an IllegalArgumentException is
        // thrown only when a listener is set, and nothing happens without one.
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(versionInfo)) {
            startDownload();
        } else {
            if (listener != null) {
                throw new IllegalArgumentException("download url or version info is null");
            }
        }
    }

    public void startDownload() {
        // The environment tag "appUpgrade" goes into request building; the call runs
        // asynchronously and completes in callback.
        client.newCall(request.buildRequest(this.getEnvironmentTag())).enqueue(callback);
    }

    private class DownloadCallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            final DownloadFailure failure = DownloadFailure.OpenDownloadUrlFailure;
            // With code 3 set, the listener's failure prints as "download failure , error code is
            // 3 , because open download url failure".
            failure.setErrorCode(3);
            postFailure(failure);
        }


        private void postFailure(final DownloadFailure failure) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the Runnable runs, so whichever listener is set at
                    // that moment receives the failure.
                    if (listener != null)
                        listener.onDownloadFailure(failure);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A response outside 2xx is closed and reported without touching the destination file.
            if (!response.isSuccessful()) {
                response.close();
                postFailure(DownloadFailure.OpenDownloadUrlFailure);
                return;
            }
            ResponseBody body = response.body();
            BufferedSink sink = null;
            try {
                if (body != null) {
                    body.contentLength();
                }
                if (!destFile.canWrite()) {
                    destFile.setWritable(true);
                }
                sink = Okio.buffer(Okio.sink(destFile));
                // Set only after the sink is open, so progress from reads before this point is
                // dropped.
                status = DOWNLOAD_STATUS_DOWNLOADING;
                // postAtFrontOfQueue puts the start event ahead of Runnables already waiting on
                // uiHandler.
                if (listener != null) {
                    //开始下载的回调
                    uiHandler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadStart();
                        }
                    });
                }
                // writeAll reads the body to its end, and each read goes through the body's
                // source, where progress is reported.
                sink.writeAll(body.source());//写入文件
                sink.flush();
                sink.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (sink != null) {
                    try {
                        // Failure status is set only when the sink was opened.
                        status = DOWNLOAD_STATUS_FAILURE;
                        sink.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                // Any IOException while writing is reported as OpenDownloadUrlFailure, like a
                // failed connection.
                postFailure(DownloadFailure.OpenDownloadUrlFailure);
            }
        }
    }

    /**
     * Should be set before prepareDownload, because file creation failures are reported
     * synchronously to whatever listener is set at that moment.
     */
    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public String getEnvironmentTag() {
        return "appUpgrade";
    }

    public interface DownloadListener {

        void onDownloadStart();

        /**
         * 下载的进度变化回调
         *
         * @param progress      进度
         * @param progressTotal 总进度
         */
        void onDownloadProgressChange(long progress, long progressTotal);

        /**
         * 下载进度完成回调。可以得到目标文件。
         *
         * @param file
         */
        void onDownloadFinish(File file);

        /**
         * 下载失败提示。
         *
         * @param failure {@link DownloadFailure}
         */
        void onDownloadFailure(DownloadFailure failure);
    }

    public enum DownloadFailure {
        //下载失败提示
        CreateDestFileFailure("create dest file failure", 1),
        OpenDownloadUrlFailure("open download url failure", 2),
        ResponseBodyIsNull("response body is null", 3),
        CretFileMd5Error("安装文件校验失败", 4);

        private String description;
        private int errorCode;

        /**
         * Leaves errorCode at 0; every listed constant uses the two-argument form.
         */
        DownloadFailure(String description) {
            this.description = description;
        }

        DownloadFailure(String description, int errorCode) {
            this(description);
            this.errorCode = errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public String toString() {
            // For example, CreateDestFileFailure prints as "download failure , error code is 1 ,
            // because create dest file failure".
            return "download failure , error code is " + errorCode + " , because " + description;
        }
    }

}
