/*
 * A single shared controller. init builds the one BS2OnceUploader from the storage settings, and
 * uploadImage passes each bitmap to it with an expiry of 0.
 */
package com.lorlanex.android.platform.bs2;

import android.graphics.Bitmap;

import okhttp3.OkHttpClient;

/**
 * The client of the BS2 storage that keeps uploaded images: set up once with the storage's
 * addresses and keys, it hands each upload to a {@link BS2OnceUploader}, which puts the image,
 * signed, under its file name at the upload url; it is then read at the download url.
 */
public class BS2Controller {
    private static final BS2Controller INSTANCE = new BS2Controller();

    /**
     * Set only by init.
     */
    private BS2OnceUploader uploader;

    public static BS2Controller getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpClient client, String bucket, String uploadHost, String downloadHost,
                     String uploadUrl, String downloadUrl, String accessKeyId, String accessKeySecret) {
        // Calling init again replaces the uploader. Before the first call the uploader is null, so
        // uploadImage needs init to have run.
        uploader = new BS2OnceUploader(client, accessKeyId, uploadHost, downloadUrl, uploadUrl,
                accessKeySecret, bucket);
    }

    /**
     * Uploads the image, kept with no expiry; runs on the caller's thread.
     *
     * @return the url the image is read at, or null when the upload failed
     */
    public String uploadImage(String mimeType, String fileName, Bitmap bitmap) {
        return uploader.uploadBitmap(mimeType, fileName, bitmap, 0);
    }
}
