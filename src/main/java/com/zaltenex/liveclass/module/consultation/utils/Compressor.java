/*
 * Prepares picked images for sending: small files pass through as they are, and large ones are
 * compressed with the Tiny library. The result is one list of paths in the original order.
 * compress splits the input into an output list holding null placeholders and a list of files to
 * shrink, then shows a processing dialog and hands the batch to MyFileBatchCallback. That callback
 * fills the placeholders, closes the dialog and notifies the caller's Callback.
 */
package com.zaltenex.liveclass.module.consultation.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Compressor {

    public static void compress(Context context, boolean highQuality,
                                List<String> paths, Callback callback) {
        // Files at or above the threshold get compressed. For example, a 3,000,000-byte file
        // passes through untouched when highQuality is set, since it is below 4,800,000, but is
        // compressed otherwise, since it is not below 500,000.
        long sizeThreshold = highQuality ? 4800000L : 500000L;
        long targetSize = highQuality ? 2000000L : 500000L;
        List<String> out = new ArrayList<String>();
        List<String> toCompress = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // Empty paths and files that do not exist are dropped, so the result can be shorter
            // than the input.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    long fileSize = file.length();
                    if (fileSize < sizeThreshold) {
                        out.add(path);
                    } else {
                        // placeholder, filled with the compressed file later
                        out.add(null);
                        toCompress.add(path);
                    }
                }
            }
        }
        // With nothing to compress, the callback fires synchronously with the unchanged paths and
        // no dialog is shown.
        if (toCompress.size() <= 0) {
            notifySuccess(callback, out);
            return;
        }

        Dialog dialog = createDialog(context);
        showDialog(dialog);
        try {
            String[] array = toStringArray(toCompress);
            // targetSize is divided by 1000 for the option, so 2,000,000 becomes 2000 and 500,000
            // becomes 500.
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            // target size in KB
            compressOptions.size = targetSize / 1000L;
            FileBatchCallback cb = new MyFileBatchCallback(
                    dialog, callback, out);
            Tiny.getInstance().source(array).batchAsFile().withOptions(compressOptions).batchCompress(cb);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(callback, "图片压缩失败", e.getMessage());
        }
    }

    private static void notifySuccess(Callback callback, List<String> files) {
        if (callback != null) {
            callback.onSuccess(files);
        }
    }

    private static void notifyFailure(Callback callback, String title, String message) {
        if (callback != null) {
            callback.onFailure(title, message);
        }
    }

    private static Dialog createDialog(Context context) {
        Dialog dialog = new DialogExt(context, R.style.lc_dialog_fullscreen_dim);
        dialog.setContentView(R.layout.lc_dialog_processing);
        return dialog;
    }

    private static void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    private static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static String[] toStringArray(List<String> list) {
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    private static class MyFileBatchCallback implements FileBatchCallback {
        private Dialog dialog;
        private Callback callback;
        private List<String> results;

        public MyFileBatchCallback(Dialog dialog, Callback callback, List<String> results) {
            this.dialog = dialog;
            this.callback = callback;
            this.results = results;
        }

        @Override
        public void callback(boolean isSuccess, String[] outArr, Throwable t) {
            dismissDialog(dialog);
            // Placeholders are filled left to right in outArr order, and toCompress was built in
            // the same order as the nulls. So for input [a small, b large, c large], out goes from
            // [a, null, null] to [a, b', c'].
            if (isSuccess && outArr != null) {
                for (String path : outArr) {
                    for (int i = 0; i < results.size(); i++) {
                        if (results.get(i) == null) {
                            results.set(i, path);
                            break;
                        }
                    }
                }
                notifySuccess(callback, results);
            } else {
                t.printStackTrace();
                notifyFailure(callback, "图片压缩失败", t.getMessage());
            }
        }
    }

    /**
     * Receives the final path list on success, or a title and a detail message on failure. Passing
     * a null callback is allowed, since every notify call checks for it.
     */
    public interface Callback {
        void onSuccess(List<String> files);

        void onFailure(String title, String message);
    }
}
