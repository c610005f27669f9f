/*
 * Builds each account request as JSON, posts it, and parses the reply into the given response
 * class. fill and body stamp the common fields from AccountConfig: app id, org id, platform "and",
 * version, and the current time as both uTime and reqSeq. userBody and secBody then add the uid
 * with a token or with security info. call wraps post in an Observable, so nothing is sent until
 * subscription and the blocking HTTP call runs on whatever scheduler the subscriber picks.
 * getLoginResponse and getUserSecLoginToken call post directly and block the calling thread.
 */
package com.lorlanex.android.account.repo;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorlanex.android.account.AccountConfig;
import com.sylera.user.entity.BaseUserRequestBean;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.entity.UserLoginWithRegReqBean;
import com.lorlanex.android.account.entity.UserRegisterReqBean;
import com.lorlanex.android.account.response.GetMobileRes;
import com.lorlanex.android.account.response.RegisterRes;
import com.lorlanex.android.account.response.ThirdUserInfoArrayRes;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserBaseRes;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.response.UserInfoDicListRes;
import com.lorlanex.android.account.response.UserNameVerifyRes;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.exception.NetworkException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * The account server's calls. Each posts its JSON as the form field reqData, signed in reqSign
 * with the SHA-1 of the JSON and the app's secret, to AccountConfig's server.
 */
public class UserApiImpl implements IUserApi {
    /**
     * One static client shared by every instance, so connections are pooled across all calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Gson both turns request beans into JSON and parses replies.
     */
    private final Gson gson = new Gson();

    @Override
    public Observable<UserResponseRes> login(String username, String password, boolean remember) {
        // Sends the same request as the two-argument password login.
        return login(username, password);
    }

    /**
     * The login with an SMS code, as the code screen calls it: the code comes as the password and
     * the chosen exams' ids as the device id. An unknown phone number is registered.
     */
    @Override
    public Observable<UserResponseRes> login(String username, String password, String deviceId, boolean remember) {
        UserLoginWithRegReqBean bean = fill(new UserLoginWithRegReqBean());
        bean.phone = username;
        bean.smsCode = password;
        bean.sortID = deviceId;
        // smsReg is always 1 here and in mobileLogin; the two differ only in that this one also
        // sends sortID.
        bean.smsReg = 1;
        bean.model = Build.MODEL;
        bean.traceInfo = genTrackInfo();
        return call("/user/v1/login", bean, UserResponseRes.class);
    }

    @Override
    public UserResponseRes getLoginResponse(String uri, String body) throws Exception {
        // Posts a caller-built body as given, to any path. No common fields are added, so the
        // caller must supply the complete JSON; it is still signed.
        return post(uri, body, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> login(String username, String password) {
        JsonObject body = body();
        body.addProperty("uinfo", username);
        // Only the lowercase hex SHA-1 of the password is sent.
        body.addProperty("sha1Pwd", sha1(password));
        body.addProperty("model", Build.MODEL);
        body.addProperty("traceInfo", genTrackInfo());
        return call("/user/v1/login", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> mobileLogin(String mobile, String smsCode) {
        UserLoginWithRegReqBean bean = fill(new UserLoginWithRegReqBean());
        bean.phone = mobile;
        bean.smsCode = smsCode;
        bean.smsReg = 1;
        bean.model = Build.MODEL;
        bean.traceInfo = genTrackInfo();
        return call("/user/v1/login", bean, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> isMobileEngaged(String mobile) {
        JsonObject body = body();
        body.addProperty("phone", mobile);
        return call("/user/v1/checkUser", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> thirdLogin(int userId, String type, String accessToken, String nickName) {
        JsonObject body = body();
        // The arguments go out under other names: userId as source, type as srvName, accessToken
        // as openId and nickName as sortID.
        body.addProperty("source", userId);
        body.addProperty("srvName", type);
        body.addProperty("openId", accessToken);
        body.addProperty("sortID", nickName);
        body.addProperty("model", Build.MODEL);
        body.addProperty("traceInfo", genTrackInfo());
        return call("/user/v1/thirdLogin", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> resetPassword(long uid, String smsCode, String password) {
        JsonObject body = body();
        body.addProperty("uid", uid);
        body.addProperty("smsCode", smsCode);
        body.addProperty("sha1Pwd", sha1(password));
        return call("/user/v1/resetPassword", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> getDevToken(long uid, String token) {
        JsonObject body = body();
        body.addProperty("uid", uid);
        body.addProperty("token", token);
        body.addProperty("model", Build.MODEL);
        return call("/user/v1/getDevToken", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserInfoBeanResponse> getUserInfo(String token, long userId, int userInfoType) {
        JsonObject body = userBody(userId, token);
        body.addProperty("source", userInfoType);
        return call("/user/v1/getUserInfo", body, UserInfoBeanResponse.class);
    }

    @Override
    public Observable<UserResponseRes> updateUserIntentCourse(long userId, String token, String intentCourse) {
        // All profile edits post to updateUserInfo and send only the changed fields, plus uid,
        // token and the common fields.
        JsonObject body = userBody(userId, token);
        // Sent under sortId, while the login and register requests use sortID; JSON keys are case
        // sensitive.
        body.addProperty("sortId", intentCourse);
        return call("/user/v1/updateUserInfo", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> updateUserNickName(long userId, String token, String nickName) {
        JsonObject body = userBody(userId, token);
        body.addProperty("nickName", nickName);
        return call("/user/v1/updateUserInfo", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> updateUserHeader(long userId, String token, String header) {
        JsonObject body = userBody(userId, token);
        body.addProperty("faceUrl", header);
        return call("/user/v1/updateUserInfo", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> updateUserBirthdayAndEmail(long userId, String token, String birthday,
                                                                  String email, String address, String realname) {
        JsonObject body = userBody(userId, token);
        body.addProperty("birthday", birthday);
        body.addProperty("email", email);
        body.addProperty("address", address);
        body.addProperty("realName", realname);
        return call("/user/v1/updateUserInfo", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserInfoDicListRes> getUserAgentDicList(int[] dicIds) {
        JsonObject body = body();
        // The int array becomes a JSON array, so {1, 3} is sent as [1,3].
        body.add("dicIds", gson.toJsonTree(dicIds));
        return call("/user/v1/getUserAgentDicList", body, UserInfoDicListRes.class);
    }

    @Override
    public Observable<UserResponseRes> isUserExist(String token) {
        JsonObject body = body();
        body.addProperty("uInfo", token);
        return call("/user/v1/isUserExist", body, UserResponseRes.class);
    }

    @Override
    public UserResponseRes getUserSecLoginToken(long uid, String secInfo, String deviceId) throws Exception {
        // Blocking form of getUserSecLoginTokenRx, with the same path and body but sent on the
        // calling thread, so it must not run on Android's main thread.
        return post("/sec/v1/secLogin", secBody(uid, secInfo, deviceId).toString(), UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> getUserSecLoginTokenRx(long uid, String secInfo, String deviceId) {
        return call("/sec/v1/secLogin", secBody(uid, secInfo, deviceId), UserResponseRes.class);
    }

    @Override
    public String genTrackInfo() {
        // Example: model X1 with SDK 33 gives "model=X1&os=33". It is sent as a JSON value, not as
        // part of the URL.
        return "model=" + Build.MODEL + "&os=" + Build.VERSION.SDK_INT;
    }

    @Override
    public Observable<RegisterRes> register(String username, String mobile, String confirm, String mobileCode,
                                            String mobileSortId, String password) {
        UserRegisterReqBean bean = fill(new UserRegisterReqBean());
        bean.phone = mobile;
        bean.smsCode = mobileCode;
        bean.sortID = mobileSortId;
        // sortID carries mobileSortId, and only the hash of the password is sent.
        bean.sha1Pwd = sha1(password);
        bean.model = Build.MODEL;
        bean.traceInfo = genTrackInfo();
        return call("/user/v1/register", bean, RegisterRes.class);
    }

    @Override
    public Observable<UserNameVerifyRes> usernameVerify(String username) {
        JsonObject body = body();
        body.addProperty("uInfo", username);
        return call("/user/v1/usernameVerify", body, UserNameVerifyRes.class);
    }

    @Override
    public Observable<UserResponseRes> phoneRegister(String username, String mobile, String confirm, String password) {
        JsonObject body = body();
        body.addProperty("uName", username);
        body.addProperty("phone", mobile);
        body.addProperty("sha1Pwd", sha1(password));
        return call("/user/v1/register", body, UserResponseRes.class);
    }

    /**
     * Sends an SMS code to the phone, or when it is empty to the phone of the user whose id is uid;
     * purpose is what the code is for (login, bindphone, resetpwd...).
     */
    @Override
    public Observable<UserResponseRes> smsVerify(String phone, long uid, String purpose) {
        AccountConfig config = AccountConfig.getInstance();
        // smsTime is read once and used both as a field and inside sigKey, so the two always
        // agree.
        long smsTime = System.currentTimeMillis();
        JsonObject body = body();
        String receiver;
        if (!TextUtils.isEmpty(phone)) {
            body.addProperty("phone", phone);
            receiver = phone;
        } else {
            body.addProperty("uid", uid);
            receiver = String.valueOf(uid);
        }
        body.addProperty("optStr", purpose);
        body.addProperty("smsTime", smsTime);
        // The signed text joins org id, app id, "and", the receiver, the sign key and the time.
        // With org 2, app "tiku", phone 13800000000 and time 1000, it begins
        // "2tikuand13800000000", then the key, and ends "1000".
        body.addProperty("sigKey", sha1(config.getOrgId() + config.getAppId() + "and" + receiver
                + config.getSignKey() + smsTime));
        body.addProperty("traceInfo", genTrackInfo());
        return call("/user/v1/sendSmsCode", body, UserResponseRes.class);
    }

    @Override
    public Observable<GetMobileRes> getMobile(String mobile) {
        JsonObject body = body();
        // The argument is sent as token.
        body.addProperty("token", mobile);
        return call("/user/v1/getMobile", body, GetMobileRes.class);
    }

    @Override
    public Observable<UserResponseRes> tokenLogin(long uid, String devToken) {
        JsonObject body = body();
        body.addProperty("uid", uid);
        body.addProperty("devToken", devToken);
        body.addProperty("model", Build.MODEL);
        return call("/user/v1/tokenLogin", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserBaseRes> appActivate(String param) {
        JsonObject body = body();
        body.addProperty("appChannel", param);
        return call("/user/v1/appActivate", body, UserBaseRes.class);
    }

    @Override
    public Observable<UserResponseRes> getAuthSecLoginToken(long uid, String secToken, String deviceId) {
        JsonObject body = body();
        body.addProperty("uid", uid);
        body.addProperty("secToken", secToken);
        body.addProperty("deviceId", deviceId);
        return call("/sec/v1/authSecToken", body, UserResponseRes.class);
    }

    /**
     * Checks an SMS code sent to the user's phone.
     */
    @Override
    public Observable<UserResponseRes> authSmsCode(long uid, String smsCode) {
        JsonObject body = body();
        body.addProperty("uid", uid);
        body.addProperty("smsCode", smsCode);
        return call("/user/v1/authSmsCode", body, UserResponseRes.class);
    }

    @Override
    public Observable<ThirdUserResponse> bindThirdUser(String token, long uid, List<ThirdOpenIdBean> openIds,
                                                       ThirdAddInfoBean addInfo, String nickName) {
        JsonObject body = userBody(uid, token);
        // Gson turns the open-id list and the add-info object into JSON trees, so their field
        // names become the keys.
        body.add("thirdOpenid", gson.toJsonTree(openIds));
        body.add("thirdAddInfo", gson.toJsonTree(addInfo));
        body.addProperty("sortID", nickName);
        return call("/user/v1/bindThirdUser", body, ThirdUserResponse.class);
    }

    /**
     * Binds the phone to the user.
     */
    @Override
    public Observable<UserResponseRes> bindPhone(long uid, String phone, String smsCode, String token) {
        JsonObject body = userBody(uid, token);
        body.addProperty("phone", phone);
        body.addProperty("smsCode", smsCode);
        return call("/user/v1/bindPhone", body, UserResponseRes.class);
    }

    @Override
    public Observable<ThirdUserInfoArrayRes> getThirdUserInfo(String token, long uid, int requestType) {
        JsonObject body = userBody(uid, token);
        body.addProperty("source", requestType);
        return call("/user/v1/getThirdUserInfo", body, ThirdUserInfoArrayRes.class);
    }

    @Override
    public Observable<UserResponseRes> updateUserInfo(long userId, String username, String value,
                                                      UserInfoUpdateType updateType) {
        JsonObject body = userBody(userId, username);
        // The value goes under the enum's field name, so ON_UPDATE_SEX with "1" adds "sex":"1".
        // The username argument is sent as the token.
        body.addProperty(updateType.field, value);
        return call("/user/v1/updateUserInfo", body, UserResponseRes.class);
    }

    @Override
    public Observable<UserBaseRes> unbindThirdUserInfo(int thirdBandId, String openId, String srvName, String token,
                                                       long userId) {
        JsonObject body = userBody(userId, token);
        // thirdBandId goes out as source, the same name that getThirdUserInfo and thirdLogin use.
        body.addProperty("source", thirdBandId);
        body.addProperty("openId", openId);
        body.addProperty("srvName", srvName);
        return call("/user/v1/unbindThirdUser", body, UserBaseRes.class);
    }

    /**
     * Stamps the common fields onto any request bean and returns it for chaining. uTime and reqSeq
     * get the same millisecond clock reading, so two requests built in the same millisecond share
     * a reqSeq.
     */
    private <T extends BaseUserRequestBean> T fill(T bean) {
        AccountConfig config = AccountConfig.getInstance();
        long now = System.currentTimeMillis();
        bean.appid = config.getAppId();
        bean.orgid = config.getOrgId();
        // Always "and", the same text that smsVerify puts into its signature.
        bean.platform = "and";
        bean.appVer = config.getAppVer();
        bean.uTime = now;
        bean.reqSeq = now;
        return bean;
    }

    private JsonObject body() {
        // Starts each JSON body from a filled base bean turned into a tree, so call-specific
        // properties can be added. A property added later with the same name replaces the earlier
        // one.
        return gson.toJsonTree(fill(new BaseUserRequestBean())).getAsJsonObject();
    }

    private JsonObject userBody(long uid, String token) {
        JsonObject body = body();
        body.addProperty("uid", uid);
        body.addProperty("token", token);
        return body;
    }

    private JsonObject secBody(long uid, String secInfo, String deviceId) {
        JsonObject body = body();
        body.addProperty("uid", uid);
        body.addProperty("secInfo", secInfo);
        body.addProperty("deviceId", deviceId);
        return body;
    }

    private <T> Observable<T> call(final String path, final Object body, final Class<T> type) {
        // A JsonObject is sent as its own toString, anything else through Gson. Nothing is posted
        // until subscription, but the fill timestamps date from when the API method ran. Any
        // exception from post reaches the subscriber's onError.
        return Observable.fromCallable(() -> post(path, body instanceof JsonObject ? body.toString() : gson.toJson(body), type));
    }

    private <T> T post(String path, String reqData, Class<T> type) throws Exception {
        // reqSign is the SHA-1 hex of the exact reqData text, a pipe and the sign secret. reqData
        // must therefore go out exactly as signed; re-serializing it would break the signature.
        FormBody form = new FormBody.Builder()
                .add("reqData", reqData)
                .add("reqSign", sha1(reqData + "|" + AccountConfig.getInstance().getSignSecret()))
                .build();
        Request request = new Request.Builder()
                .url(AccountConfig.getInstance().getServerUrl() + path)
                .post(form)
                .header("Accept-Charset", "utf-8")
                .build();
        // try-with-resources closes the response and frees its connection on every path, including
        // the throw.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Any status outside 200 to 299 becomes a NetworkException with its code and message.
            if (!response.isSuccessful()) {
                throw new NetworkException(response.code(), response.message());
            }
            // A body that does not parse throws from Gson, while an empty body makes Gson return
            // null.
            return gson.fromJson(response.body().string(), type);
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Hashes the UTF-8 bytes, so non-ASCII text such as Chinese names hashes the same on
            // every device.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so each byte gives two lowercase hex digits and the
                // result is always 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must provide SHA-1, so this is not expected to happen; it is
            // wrapped as unchecked so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }
}
