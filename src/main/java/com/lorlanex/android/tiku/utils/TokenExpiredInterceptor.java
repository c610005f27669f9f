/*
 * OkHttp interceptor that watches JSON responses for a status code equal to TOKEN_EXPIRED and then
 * refreshes the login and re-sends the request. It parses the body, reads status.code, and
 * compares the passport in the request's zaltenex_token query parameter with the stored passport.
 * Only when they match does it call UserHelper.autoLogin, saving the new user on success or
 * showing a login screen on failure. In every expired case the request is then re-sent through
 * newRequest with the stored passport at that moment.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.sso.SmsLoginActivity;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * token过期拦截器
 */
public class TokenExpiredInterceptor implements Interceptor {
    public static final int TOKEN_EXPIRED = 40042;
    private Context mContext;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public TokenExpiredInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        MediaType responseType = response.body().contentType();
        // Only bodies whose content subtype is exactly "json" are inspected, which includes
        // "application/json; charset=utf-8". Other types pass through untouched.
        if (responseType != null && responseType.subtype().equals("json")) {
            ResponseBody responseBody = response.body();
            // Buffer the entire body.
            BufferedSource source = responseBody.source();
            source.b(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            // Falls back to UTF-8 when the header names no charset. If the header names a charset
            // the runtime does not support, the response is returned unparsed.
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }

            String bodyString = buffer.t().a(charset);
            /*
             * Example
             * {"data":"","status":{"code":0,"message":"服务器繁忙，请稍后再试！"}}
             */
            JSONObject jsonObj = null;
            // Malformed JSON, a non-integer code or a failed re-login all land in the catch below,
            // which logs the error and returns the original response.
            try {
                jsonObj = new JSONObject(bodyString);
                if (!jsonObj.has("status")) {
                    return response;
                }
                JSONObject status = jsonObj.optJSONObject("status");
                if (status == null) {
                    return response;
                }
                if (!status.has("code")) {
                    return response;
                }

                int code = status.getInt("code");
                if (code == TOKEN_EXPIRED) {
                    // Locking on this instance makes concurrent expired responses queue up. Once
                    // the first refresh saves a new passport, the others see a different passport
                    // from the one in their request and skip autoLogin, so they are only re-sent.
                    synchronized (this) {
                        String requestPassport = request.url().queryParameter("zaltenex_token");

                        String currentPassport = UserHelper.getUserPassport(mContext);
                        // Also true when both values are null, for example a request without the
                        // query parameter made while no passport is stored.
                        if (TextUtils.equals(currentPassport, requestPassport)) {
                            // 自动登录刷新
                            UserResponseRes userResponseRes = UserHelper.autoLogin(mContext);
                            if (userResponseRes != null && userResponseRes.isSuccessful() && userResponseRes.data != null) {
                                LocalLog.i(this, "Login by interceptor got failure " + userResponseRes.rCode + " / " + userResponseRes.rMsg);
                                // 保存登录信息
                                User user = UserHelper.convertUserResponseToUser(userResponseRes.data);
                                user.lastLoginTime = System.currentTimeMillis();
                                UserHelper.saveUser(mContext, user);
                                LocalLog.i(this, "Login by interceptor got an user and save");
                            } else {
                                ToastUtils.showShort(mContext, "请重新登录后刷新");
                                // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an
                                // activity, so the login screen is opened directly in that branch.
                                if (mContext instanceof Activity) {
                                    ActUtils.toLoginAct((Activity) mContext, true);
                                } else {
                                    Intent intent = new Intent(mContext, SmsLoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            }
                        }

                        // 重新请求
                        return newRequest(request, chain, UserHelper.getUserPassport(mContext), response);
                    }
                }
            } catch (Exception e) {
                YLog.error(this, "Login by interceptor exception", e);
            }
        }

        return response;
    }

    /**
     * Only GET requests with a non-empty passport have the zaltenex_token query value rewritten;
     * others are re-sent as they were.
     */
    private Response newRequest(Request request, Chain chain, String currentPassport, Response fallback) {
        String newUrl = null;
        if (request.method().equals("GET")
                && !TextUtils.isEmpty(request.url().toString())
                && !TextUtils.isEmpty(currentPassport)) {
            // Example: "?edu24ol_token=old&x=1" becomes "?zaltenex_token=NEW&x=1". If the URL has
            // no match, it comes back unchanged and the same URL is requested again.
            newUrl = request.url().toString().replaceAll("(edu24ol_token=[^&]*)", "zaltenex_token=" + currentPassport);
        }
        try {
            // Non-GET requests and an empty passport leave newUrl null, so the untouched request
            // is sent a second time.
            if (TextUtils.isEmpty(newUrl)) {
                return chain.proceed(request);
            }
            Request newRequest = request.newBuilder().url(newUrl).build();
            return chain.proceed(newRequest);
        } catch (Exception e) {
            YLog.error(this, e);
        }
        // If re-sending throws, the original response is returned instead.
        return fallback;
    }

    /**
     * Copies at most 64 bytes into a separate buffer and checks up to 16 values read from that
     * copy. Any ISO control character that is not whitespace makes the result false, and so does
     * an EOFException while reading.
     */
    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.b() < 64 ? buffer.b() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.e()) {
                    break;
                }
                int codePoint = prefix.q();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
