/*
 * Compresses a batch of image files and keeps each result at the same position as its source path.
 * Files under a size threshold pass through unchanged, and larger ones go to the Tiny library as
 * one batch while a progress dialog is shown. Results come back through Callback: onFinish gets
 * the ordered list and onError gets a title and a message. MyFileBatchCallback closes the dialog
 * and fills the slots reserved for the compressed files.
 */
package com.zaltenex.edu.module.consultation.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.core.FileBatchCompressEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Compressor {
    /**
     * Either method may go uncalled for a null callback, since both notify helpers ignore null.
     */
    public interface Callback {
        void onFinish(List<String> compressed);
        void onError(String title, String message);
    }

    public static void compress(Context context, boolean hd, List<String> files, final Callback callback) {
        // Sizes are in bytes: with hd a file below 4,800,000 bytes is kept as it is, otherwise the
        // limit is 500,000; the compression target is 2,000,000 or 500,000.
        long sizeThreshold = hd ? (long)(4.8f * 1000 * 1000) : (500 * 1000);
        long scaleSize = hd ? (2000 * 1000) : (500 * 1000);

        // 筛选需要压缩的图片
        final List<String> compressedFiles = new ArrayList<String>();
        final List<String> willCompressFiles = new ArrayList<String>();
        for (int i = 0; i < files.size(); ++i) {
            String file = files.get(i);
            // Empty paths and files that do not exist are dropped, so the result can be shorter
            // than the input.
            if (TextUtils.isEmpty(file)) {
                continue;
            }

            File imgFile = new File(file);
            if (!imgFile.exists()) {
                continue;
            }

            // A file exactly at the threshold is compressed. Example with hd: a (100 KB), b (6 MB)
            // and c (5 MB) give [a, null, null] here and [b, c] to compress.
            if (imgFile.length() < sizeThreshold) {
                compressedFiles.add(file);
            } else {
                compressedFiles.add(null);
                willCompressFiles.add(file);
            }
        }

        // With nothing to compress, the list is reported at once and no dialog is shown.
        if (willCompressFiles.size() <= 0) {
            notifyFinish(callback, compressedFiles);
            return;
        }

        final Dialog processingDialog = createProgressDialog(context);
        showDialog(processingDialog);
        try {
            String[] strFiles = toStringArray(willCompressFiles);
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // Tiny receives the target divided by 1000, which is 2000 for hd and 500 otherwise.
            options.size = scaleSize / 1000;
            MyFileBatchCallback compressCallback = new MyFileBatchCallback(processingDialog, callback, compressedFiles);
            FileBatchCompressEngine engine = Tiny.getInstance().source(strFiles).batchAsFile();
            engine.withOptions(options);
            engine.batchCompress(compressCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyError(callback, "图片压缩失败", ex.getMessage());
        }
    }

    private static class MyFileBatchCallback implements FileBatchCallback {
        private Dialog dialog;
        private Callback callback;
        private List<String> files;

        public MyFileBatchCallback(Dialog dialog, Callback callback, List<String> files) {
            this.dialog = dialog;
            this.callback = callback;
            this.files = files;
        }

        @Override
        public void callback(boolean success, String[] outfile, Throwable t) {
            // Dismissed first, so the progress dialog closes on both success and failure.
            dismissDialog(dialog);
            if (!success || outfile == null) {
                t.printStackTrace();
                notifyError(callback, "图片压缩失败", t.getMessage());
                return;
            }

            // Each output path fills the leftmost remaining null slot, in the order the engine
            // returns them; continuing the example, [b', c'] turns [a, null, null] into [a, b',
            // c'].
            for (String file : outfile) {
                // 找到一个最近的空位置填上压缩后的文件路径
                for (int i = 0; i < files.size(); ++i) {
                    if (files.get(i) == null) {
                        files.set(i, file);
                        break;
                    }
                }
            }

            notifyFinish(callback, files);
        }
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

    private static void notifyError(Callback callback, String title, String message) {
        if (callback != null) {
            callback.onError(title, message);
        }
    }

    private static void notifyFinish(Callback callback, List<String> compressed) {
        if (callback != null) {
            callback.onFinish(compressed);
        }
    }

    private static Dialog createProgressDialog(Context context) {
        Dialog dialog = new DialogExt(context, R.style.lc_dialog_fullscreen_dim);
        dialog.setContentView(R.layout.lc_dialog_processing);
        return dialog;
    }

    private static String[] toStringArray(List<String> files) {
        String[] strFiles = new String[files.size()];
        for (int i = 0; i < files.size(); ++i) {
            strFiles[i] = files.get(i);
        }
        return strFiles;
    }
}
