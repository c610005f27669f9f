package com.yy.spidercrab.util.upload;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for YY's wrapper of the Aliyun OSS client (not served), which the log upload puts its
 * zip files to the bucket with: a plain OSS PutObject over OkHttp, signed with the temporary
 * credentials the log service hands out (OSS's header signature: HMAC-SHA1 of the verb, the type,
 * the date, the security token header and the object), on the endpoint's scheme. It gives the
 * object's URL.
 */
public final class YYaliOSS {
    private static OkHttpClient client = new OkHttpClient();

    private YYaliOSS() {
    }

    /** Uploads the file as objectKey to the token's bucket (bucketDns: its host); throws on failure. */
    public static String upload(AliOSSToken token, String objectKey, File file) throws IOException {
        String date = httpDate();
        String type = "application/zip";
        String resource = "/" + token.bucketName + "/" + objectKey;
        String toSign = "PUT\n\n" + type + "\n" + date + "\nx-oss-security-token:" + token.securityToken + "\n" + resource;
        okhttp3.HttpUrl endpoint = okhttp3.HttpUrl.parse(token.endpoint);
        String url = (endpoint != null ? endpoint.scheme() : "https") + "://" + token.bucketDns + "/" + objectKey;
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(okhttp3.MediaType.parse(type), file))
                .header("Date", date)
                .header("x-oss-security-token", token.securityToken)
                .header("Authorization", "OSS " + token.accessKeyId + ":" + sign(token.accessKeySecret, toSign))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
        }
        return url;
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String sign(String secret, String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The temporary upload credentials and the bucket the log service hands out. */
    public static class AliOSSToken {
        public final String accessKeyId;
        public final String accessKeySecret;
        public final String securityToken;
        public final String bucketName;
        public final String bucketDns;
        public final String endpoint;
        public final long expiration;

        public AliOSSToken(String accessKeyId, String accessKeySecret, String securityToken, String bucketName,
                           String bucketDns, String endpoint, long expiration) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.bucketName = bucketName;
            this.bucketDns = bucketDns;
            this.endpoint = endpoint;
            this.expiration = expiration;
        }
    }
}
