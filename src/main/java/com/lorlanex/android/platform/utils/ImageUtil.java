/*
 * Bitmap helpers for decoding, scaling, cropping and saving. Scaling and cropping can recycle the
 * source, but only when a different bitmap came back, since the platform may return the source
 * itself. The listener-based save wraps saveBitmap(Bitmap, String, CompressFormat) with a
 * generated file name in a chosen folder, while saveBitmapToAlbum inserts into MediaStore instead.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;

/**
 * 图片处理
 *
 */
public class ImageUtil {

    public static Bitmap decodeFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // BitmapFactory returns null for a missing or undecodable file, so those give null too.
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Bitmap的缩放，不会回收原图
     *
     * @param src Bitmap
     * @param w   the new width
     * @param h   the new height
     * @return Bitmap
     */
    public static Bitmap scaleBitmapPreserve(Bitmap src, int w, int h) {
        // Same as scaleBitmap with recycleSrc false; scaleBitmapKeepSource and the three-argument
        // scaleBitmap do the same.
        return scaleBitmap(src, w, h, false);
    }

    /**
     * Bitmap的缩放
     *
     * @param src         Bitmap
     * @param w           the new width
     * @param h           the new height
     * @param recycleSrc, If recycle the src one, or not
     * @return Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap src, int w, int h, boolean recycleSrc) {
        if (isEmptyBitmap(src)) {
            return null;
        }

        // Filtering is on for smoother scaling; if w and h already match the source,
        // createScaledBitmap may return src itself.
        Bitmap dst = Bitmap.createScaledBitmap(src, w, h, true);
        // The dst != src check keeps the returned bitmap from being recycled when no copy was
        // made.
        if (recycleSrc && dst != src && !src.isRecycled())
            src.recycle();

        return dst;
    }

    public static Bitmap scaleBitmap(Bitmap src, int w, int h) {
        return scaleBitmap(src, w, h, false);
    }

    /**
     * The bitmap as PNG bytes, as an upload sends them.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Bitmap的缩放，不会回收原图
     *
     * @param src Bitmap
     * @param w   the new width
     * @param h   the new height
     * @return Bitmap
     */
    public static Bitmap scaleBitmapKeepSource(Bitmap src, int w, int h) {
        return scaleBitmap(src, w, h, false);
    }

    /**
     * 保存图片
     *
     * @param bm         Bitmap
     * @param filepath   the filePath name to save
     * @param format     默认保存JPEG
     * @throws IOException
     */
    public static void saveBitmap(Bitmap bm, String filepath, Bitmap.CompressFormat format) throws IOException {
        FileOutputStream fos = null;

        // A null format falls back to JPEG, written at quality 80.
        if (format == null) format = Bitmap.CompressFormat.JPEG;

        try {
            File file = new File(filepath);
            fos = new FileOutputStream(file);
            bm.compress(format, 80, fos);
            fos.flush();
        } finally {
            // The stream is closed even when compress or flush throws; the exception still reaches
            // the caller.
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * 裁剪bitmap
     *
     * @param b
     * @param expectedW
     * @param expectedH
     * @param scale
     * @param recycleSrc
     * @return
     */
    public static Bitmap cropBitmap(Bitmap b,
                                    int expectedW, int expectedH, boolean scale,
                                    boolean recycleSrc) {
        if (b == null) {
            return null;
        }

        int w = b.getWidth();
        int h = b.getHeight();

        int neededWSrc = expectedW;
        int neededHSrc = expectedH;
        int sx = 0;
        int sy = 0;

        // Finds the largest region of the source with the expected aspect ratio: 600x900 with 4:3
        // gives h1 = 450, so the full width and 450 rows are kept, starting at row 225 when scale
        // is true and at row 0 otherwise.
        int h1 = w * expectedH / expectedW;
        if (h > h1) { // Use w to calculate
            neededWSrc = w;
            neededHSrc = h1;
            sy = scale ? (h - h1) / 2 : 0;
        } else {
            // Width-limited case: 1000x800 with 1:1 gives w1 = 800, starting at column 100 or 0.
            // expectedW and expectedH must be nonzero, or the integer division throws.
            int w1 = expectedW * h / expectedH;
            neededWSrc = w1;
            neededHSrc = h;
            sx = scale ? (w - w1) / 2 : 0;
        }

        // The result keeps source pixels at the cropped size; expectedW and expectedH only set the
        // ratio, not the output size.
        Bitmap dst = Bitmap.createBitmap(b, sx, sy, neededWSrc, neededHSrc, null, false);

        // The equals check skips recycling when createBitmap handed back the source unchanged.
        if (recycleSrc && !(b == null || b.equals(dst))
                && !b.isRecycled()) {
            b.recycle();
        }
        return dst;
    }

    public interface OnSaveImageListener {
        void onSaveSuccess(String path);

        void onSaveFailed();
    }

    /**
     * The app's own picture folder, where images shared on are saved.
     */
    public static String getSaveDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir can return null when external storage isn't available, so internal
        // files storage is used then.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Saves the bitmap as a JPEG in dir and tells the listener its path; recycle: the bitmap is
     * not used after.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, boolean recycle,
                                  OnSaveImageListener listener, String dir) {
        String path = new File(dir, createImageFileName()).getAbsolutePath();
        try {
            // mkdirs makes any missing folders; if that fails, opening the file throws and the
            // listener gets onSaveFailed.
            new File(dir).mkdirs();
            saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
            listener.onSaveSuccess(path);
        } catch (IOException e) {
            listener.onSaveFailed();
        } finally {
            // Runs after either callback, so when recycle is true the listener must not use the
            // bitmap after returning.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Adds the bitmap to the device's photo album; false when there is none to add or it fails.
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        if (isEmptyBitmap(bitmap)) {
            return false;
        }
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                createImageFileName(), null) != null;
    }

    public static String createImageFileName() {
        Date now = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text; the name is IMG_ followed by the date and the time to
        // the second, with .jpg added below.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String imageFileName = format.format(now);
        imageFileName = imageFileName + ".jpg";
        return imageFileName;
    }

}
