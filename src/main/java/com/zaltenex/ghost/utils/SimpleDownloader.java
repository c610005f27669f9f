/*
 * Fetches URLs over HTTP into one folder on a three-thread pool, reporting progress, success with
 * the local path, or failure with a reason to the listener on the worker thread. start queues a
 * task and records its Future by URL so cancel can interrupt it, and the task removes its own
 * entry when done. Each download streams into a .tmp sibling and is renamed onto its final name
 * only when complete.
 */
package com.zaltenex.ghost.utils;

import com.zaltenex.whiteboard.IDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads the whiteboard's files into one folder, each under a name-based UUID of its URL (an MD5 of it), on a small
 * pool of background threads. A file already there is handed back without a second download.
 */
public class SimpleDownloader implements IDownloader {

    private final String dir;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * URL to queued or running task; concurrent because pool threads remove entries while callers
     * add and cancel.
     */
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    public SimpleDownloader(String dir) {
        this.dir = dir;
    }

    @Override
    public void start(final String url, final IDownloadListener listener) {
        // A second start for the same URL replaces the recorded Future, so cancel then reaches
        // only the newest task.
        tasks.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, listener);
                } finally {
                    tasks.remove(url);
                }
            }
        }));
    }

    @Override
    public void cancel(String url) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            // cancel(true) interrupts a running worker, which the copy loop sees; a task not yet
            // started never runs.
            task.cancel(true);
        }
    }

    private void download(String url, IDownloadListener listener) {
        // The same URL always maps to the same file name, so a URL fetched twice finds the first
        // copy here. An existing empty file counts as absent and is fetched again.
        File dst = new File(dir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
        if (dst.isFile() && dst.length() > 0) {
            listener.onSucceed(url, dst.getAbsolutePath());
            return;
        }
        File tmp = new File(dst.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 counts as failure, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onFailed(url, "http " + connection.getResponseCode());
                return;
            }
            // -1 when the server sends no length, so listeners must accept a total below current.
            long total = connection.getContentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read, so a cancel takes effect within one more 8 KB
                    // chunk; the finally below removes the partial file.
                    if (Thread.currentThread().isInterrupted()) {
                        listener.onFailed(url, "cancelled");
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    listener.onProgress(url, current, total);
                }
            }
            // Only a finished copy is moved into place, so dst never holds a partial download.
            if (!tmp.renameTo(dst)) {
                listener.onFailed(url, "cannot write " + dst);
                return;
            }
            listener.onSucceed(url, dst.getAbsolutePath());
        } catch (Exception e) {
            // getMessage may be null; String.valueOf turns that into the text "null", so the
            // listener always gets a string.
            listener.onFailed(url, String.valueOf(e.getMessage()));
        } finally {
            // Runs on every path; after a successful rename the temp file no longer exists and
            // this does nothing.
            tmp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
