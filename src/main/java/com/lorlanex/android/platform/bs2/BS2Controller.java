package com.lorlanex.android.platform.bs2;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The client of the BS2 storage that keeps uploaded images. An image goes up as a JPEG, put under
 * its file name at the upload url and signed with the access key; it is then read at the download
 * url under the same name.
 */
public class BS2Controller {
    private static final BS2Controller INSTANCE = new BS2Controller();

    private OkHttpClient client;
    private String bucket;
    private String uploadHost;
    private String uploadUrl;
    private String downloadUrl;
    private String accessKeyId;
    private String accessKeySecret;

    public static BS2Controller getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpClient client, String bucket, String uploadHost, String downloadHost,
                     String uploadUrl, String downloadUrl, String accessKeyId, String accessKeySecret) {
        this.client = client;
        this.bucket = bucket;
        this.uploadHost = uploadHost;
        this.uploadUrl = uploadUrl;
        this.downloadUrl = downloadUrl;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    /**
     * Uploads the image; runs on the caller's thread.
     *
     * @return the url the image is read at, or null when the upload failed
     */
    public String uploadImage(String mimeType, String fileName, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Request request = new Request.Builder()
                .url(uploadUrl + "/" + fileName)
                .header("Host", uploadHost)
                .header("Authorization", accessKeyId + ":" + sign("PUT\n" + mimeType + "\n/" + bucket + "/" + fileName))
                .put(RequestBody.create(MediaType.parse(mimeType), out.toByteArray()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? downloadUrl + "/" + fileName : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
