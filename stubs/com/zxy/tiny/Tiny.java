package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.core.FileBatchCompressEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Tiny image compression library (not served by any registry): the calls the
 * classroom makes. Each source image is scaled down to at most 1440 px on its long side and saved
 * as JPEG, at the highest quality that stays under the wanted size, in the temporary directory;
 * the callback comes on the main thread.
 */
public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final int MAX_SIDE = 1440;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public static class FileCompressOptions {
        /** The wanted size of each file in KB; 0 keeps the first quality tried. */
        public long size;
    }

    public BatchFileCompressor source(String[] paths) {
        return new BatchFileCompressor(paths);
    }

    public static class BatchFileCompressor {
        private final String[] paths;

        BatchFileCompressor(String[] paths) {
            this.paths = paths;
        }

        public FileBatchCompressEngine batchAsFile() {
            return new FileBatchCompressEngine(paths);
        }
    }

    public static String compress(String path, long maxBytes) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (maxBytes > 0 && bytes.size() > maxBytes && quality > 10);
        File file = File.createTempFile("tiny", ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bytes.writeTo(stream);
        }
        return file.getAbsolutePath();
    }
}
