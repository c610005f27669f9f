package com.zxy.tiny.core;

import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.IOException;

/**
 * Part of the Tiny stand-in (see Tiny): compresses a batch of image files off the main thread and
 * reports the compressed files' paths on it.
 */
public class FileBatchCompressEngine {
    private final String[] paths;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    public FileBatchCompressEngine(String[] paths) {
        this.paths = paths;
    }

    public FileBatchCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void batchCompress(final FileBatchCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String[] out = new String[paths.length];
            Throwable error = null;
            try {
                for (int i = 0; i < paths.length; i++) {
                    out[i] = Tiny.compress(paths[i], options.size * 1024);
                }
            } catch (IOException e) {
                error = e;
            }
            final Throwable t = error;
            main.post(() -> callback.callback(t == null, t == null ? out : null, t));
        }).start();
    }
}
