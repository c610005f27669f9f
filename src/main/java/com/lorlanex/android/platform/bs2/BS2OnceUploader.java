/*
 * Uploads one object to a storage endpoint with a single signed HTTP PUT. uploadBitmap compresses
 * a Bitmap in the format chosen from the object key's extension and passes the bytes to
 * uploadStream. uploadStream builds the request with Host, Date, Authorization, Content-Type and
 * an optional expiry header, runs it synchronously on the given OkHttpClient, and returns
 * domain/objectKey on success or null otherwise. Because execute() blocks, these calls have to
 * stay off the main thread.
 */
package com.lorlanex.android.platform.bs2;

import android.graphics.Bitmap;

import com.lorlanex.android.platform.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BS2OnceUploader {
    private OkHttpClient client;
    private String accessKey;
    private String host;
    private String domain;
    private String endpoint;
    private String secretKey;
    private String bucket;

    public BS2OnceUploader(OkHttpClient client, String accessKey, String host,
                           String domain, String endpoint, String secretKey, String bucket) {
        this.client = client;
        this.accessKey = accessKey;
        this.host = host;
        this.domain = domain;
        this.endpoint = endpoint;
        this.secretKey = secretKey;
        this.bucket = bucket;
    }

    /**
     * Returns null for a recycled bitmap, for an extension other than png, jpg, jpeg or webp in
     * any case, or on an IOException. Example: key "a/b.JPG" gives suffix "jpg" and JPEG
     * compression. A key with no dot makes the whole key the suffix, so it returns null unless the
     * key equals one of those names.
     */
    public String uploadBitmap(String contentType, String objectKey, Bitmap bitmap, int expireDays) {
        if (bitmap.isRecycled())
            return null;

        String suffix = objectKey.substring(objectKey.lastIndexOf(".") + 1).toLowerCase();
        Bitmap.CompressFormat imageType = null;

        String result = null;
        InputStream is = null;
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            switch (suffix) {
                case "png":
                    imageType = Bitmap.CompressFormat.PNG;
                    break;
                case "jpg":
                case "jpeg":
                    imageType = Bitmap.CompressFormat.JPEG;
                    break;
                case "webp":
                    imageType = Bitmap.CompressFormat.WEBP;
                    break;
            }
            if (imageType == null)
                return null;

            // The whole image is held in memory twice: once in the output buffer and once in the
            // byte array copied from it.
            bitmap.compress(imageType, 100, stream);
            is = new ByteArrayInputStream(stream.toByteArray());
            result = uploadStream(contentType, objectKey, is, expireDays);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Throws IOException from the network call. A signing failure is only printed, and the request
     * then goes out with no Authorization header.
     */
    public String uploadStream(String contentType, String objectKey, InputStream stream, int expireDays) throws IOException {
        // Seconds since the epoch at signing time, passed to createAuthorization as its expires
        // argument.
        String expires = String.valueOf(System.currentTimeMillis() / 1000);
        Request.Builder builder = new Request.Builder();
        builder.url(endpoint + "/" + objectKey);
        builder.header("Host", host);
        builder.header("Date", HttpClientFactory.dateFormat.format(Calendar.getInstance().getTime()));
        try {
            String authorization = Utils.createAuthorization("PUT", objectKey, expires, accessKey, secretKey, bucket);
            builder.header("Authorization", authorization);
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        builder.header("Content-Type", contentType);
        // Zero or negative expireDays sends no expiry header; for example, 30 formats the current
        // time plus 30 days in the same GMT style.
        if (expireDays > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, expireDays);
            String header = HttpClientFactory.dateFormat.format(calendar.getTime());
            builder.header("x-bs2-expiry-date", header);
        }
        // A null media type means the body declares no type of its own, and the Content-Type
        // header set above still goes with the request.
        RequestBody body = RequestBodyUtil.fromStream(null, stream);
        builder.put(body);
        Request request = builder.build();
        Response response = client.newCall(request).execute();
        // The response body is closed in every branch so the connection can be released; only a
        // successful response yields a URL.
        try {
            if (response != null && response.isSuccessful()) {
                return domain + "/" + objectKey;
            } else {
                return null;
            }
        } finally {
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
    }
}
