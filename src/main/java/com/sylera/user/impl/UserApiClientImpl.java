/*
 * Implements the user-account API over HTTP. Every operation fills a request bean with shared app
 * fields, serializes it to JSON with Gson, and signs that JSON string. It then posts the JSON and
 * its signature as two form fields to a fixed path under the configured host. The reply body is
 * parsed by Gson into the requested response class, and any non-2xx status becomes a
 * NetworkException. The Sync methods block and return the parsed result, while the Observable
 * methods run the same post when subscribed and emit one value and complete, or emit the error;
 * all fields are set in the constructor and only read afterwards.
 */
package com.sylera.user.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlanex.android.platform.exception.NetworkException;
import com.lorlanex.android.platform.stat.StatAgent;
import com.zaltenex.android.cpssdk.Hash;
import com.lorlanex.android.platform.utils.Utils;
import com.sylera.user.IUserApi;
import com.sylera.user.entity.BaseUserRequestBean;
import com.sylera.user.entity.BindThirdUserReqBean;
import com.sylera.user.entity.DevTokenReqBean;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.sylera.user.entity.TokenLoginReqBean;
import com.sylera.user.entity.UserAppActivateReqBean;
import com.sylera.user.entity.UserAuthSecTokenReqBean;
import com.sylera.user.entity.UserBindPhoneReqBean;
import com.sylera.user.entity.UserCheckExistReqBean;
import com.sylera.user.entity.UserLoginReqBean;
import com.sylera.user.entity.UserRegisterReqBean;
import com.sylera.user.entity.UserSecLoginReqBean;
import com.sylera.user.entity.UserSendSmsCodeReqBean;
import com.sylera.user.entity.UserThirdLoginReqBean;
import com.sylera.user.entity.UserUpdateInfoRequestBean;
import com.sylera.user.entity.UserUpdateIntentCourseRequestBean;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserBaseRes;
import com.sylera.user.response.UserResponseRes;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class UserApiClientImpl implements IUserApi {

    private OkHttpClient httpClient;
    private String host;
    private String userAgent;
    private String deviceId;
    private String model;

    /**
     * Starts as "2" but the only constructor always overwrites it with its int orgId argument, so
     * this initial value never reaches a request; because it always comes from
     * String.valueOf(int), the later Long.valueOf parse cannot fail.
     */
    private String orgId = "2";

    private String appId;
    private String appVer;
    private String signKey;
    /**
     * signKey is used only inside the SMS sigKey hash, while signSecret goes into the signature of
     * every request.
     */
    private String signSecret;

    private String deviceInfo;


    /**
     * The user agent is formatted once here, so every request reuses the formatted value; orgId is
     * stored as text because it is concatenated into the SMS sigKey string.
     */
    public UserApiClientImpl(OkHttpClient httpClient, String host, String userAgent, String deviceId, String model, int orgId, String appVer, String deviceInfo, String appId, String signKey, String signSecret) {
        this.httpClient = httpClient;
        this.host = host;
        this.userAgent = Utils.formatUserAgent(userAgent);
        this.deviceId = deviceId;
        this.model = model;
        this.orgId = String.valueOf(orgId);
        this.deviceInfo = deviceInfo;
        this.appVer = appVer;

        this.appId = appId;
        this.signKey = signKey;
        this.signSecret = signSecret;
    }


    /**
     * Stamps the fields every request shares. reqSeq and uTime come from one clock read, so a call
     * at millisecond 1000 sets both to 1000. It must run before toJson, because the JSON string is
     * fixed at that point and the signature covers it.
     */
    private void fillBaseRequestBeanData(BaseUserRequestBean baseBean) {
        long currentTime = System.currentTimeMillis();
        baseBean.appid = appId;
        baseBean.platform = "and";
        baseBean.orgid = Long.valueOf(orgId);
        baseBean.appVer = appVer;
        baseBean.reqSeq = currentTime;
        baseBean.uTime = currentTime;
    }

    @Override
    public Observable<UserResponseRes> login(String phone, String password) {
        // Defers loginSync until subscription, so timestamps and trace info are taken then, and
        // each new subscriber repeats the network call.
        return Observable.create(new Observable.OnSubscribe<UserResponseRes>() {
            @Override
            public void call(Subscriber<? super UserResponseRes> subscriber) {
                try {
                    subscriber.onNext(loginSync(phone, password));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }



    @Override
    public UserResponseRes loginSync(String phone, String password) throws Exception {
        Gson gson = new Gson();
        UserLoginReqBean reqBean = new UserLoginReqBean();
        fillBaseRequestBeanData(reqBean);
        reqBean.uinfo = phone;
        reqBean.sha1Pwd = Hash.sha1(password);
        reqBean.deviceId = deviceId;
        reqBean.deviceInfo = deviceInfo;
        reqBean.model = model;
        reqBean.traceInfo = this.buildTraceInfo();
        String reqData = gson.toJson(reqBean);
        // Each request is signed with the hash of its JSON body and the shared secret
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        // The signature was computed over this exact reqData string, so the same string must be
        // posted unchanged.
        Response response = this.postRequest("/user/v1/login", reqData, reqSign);
        return parseResponse(response, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> bindThirdAccount(String phone, long uid, String optStr) {
        Gson gson = new Gson();
        UserSendSmsCodeReqBean reqBean = new UserSendSmsCodeReqBean();
        fillBaseRequestBeanData(reqBean);
        // Read separately from the base timestamps, so it may differ from reqSeq by a few
        // milliseconds. It is captured once so that the sigKey hash and the smsTime field carry
        // the same value.
        long smsTime = System.currentTimeMillis();

        // A non-empty phone takes precedence over uid. With orgId "2", appId "A", phone "5",
        // signKey "K" and smsTime 1000, the hashed string is "2Aand5K1000". With an empty phone
        // and uid 0, neither branch runs, and sigKey and the phone/uid fields keep the bean's own
        // values.
        if(!TextUtils.isEmpty(phone)) {
            reqBean.phone = phone;
            reqBean.sigKey = Hash.sha1(orgId + appId + "and" + phone + signKey + smsTime);
        } else if(uid != 0){
            reqBean.uid = uid;
            reqBean.sigKey = Hash.sha1(orgId + appId + "and" + uid + signKey+ smsTime);
        }
        reqBean.smsTime = smsTime;
        reqBean.optStr = optStr;
        reqBean.traceInfo = this.buildTraceInfo();
        String reqData = gson.toJson(reqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postForResponse("/user/v1/sendSmsCode", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> register(String pwd, String phone, String smsCode, int sortId, int chid) {
        Gson gson = new Gson();
        UserRegisterReqBean reqBean = new UserRegisterReqBean();
        fillBaseRequestBeanData(reqBean);
        reqBean.phone = phone;
        reqBean.sha1Pwd = Hash.sha1(pwd);
        reqBean.smsCode = smsCode;
        reqBean.deviceId = deviceId;
        reqBean.deviceInfo = deviceInfo;
        reqBean.model = model;
        if(chid > 0) {
            reqBean.chid = chid;
        }
        if(sortId != -1) {
            reqBean.sortID = String.valueOf(sortId);
        }
        reqBean.traceInfo = this.buildTraceInfo();
        String reqData = gson.toJson(reqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postForResponse("/user/v1/register", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> getUserByToken(String phone) {
        Gson gson = new Gson();
        UserCheckExistReqBean userCheckExistReqBean = new UserCheckExistReqBean();
        fillBaseRequestBeanData(userCheckExistReqBean);
        userCheckExistReqBean.phone = phone;
        String reqData = gson.toJson(userCheckExistReqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postForResponse("/user/v1/checkUser", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> updateAvatar(long uid, String phone, String smsCode, String token) {
        Gson gson = new Gson();
        UserBindPhoneReqBean userBindPhoneReqBean = new UserBindPhoneReqBean();
        fillBaseRequestBeanData(userBindPhoneReqBean);
        userBindPhoneReqBean.uid = uid;
        userBindPhoneReqBean.phone = phone;
        userBindPhoneReqBean.smsCode = smsCode;
        userBindPhoneReqBean.token = token;
        String reqData = gson.toJson(userBindPhoneReqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return this.postForResponse("/user/v1/bindPhone", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> updateAvatarAsync(long uid, String token, String nickName, String faceUrl) {
        Gson gson = new Gson();
        UserUpdateInfoRequestBean userUpdateAvatarRequestBean = new UserUpdateInfoRequestBean();
        fillBaseRequestBeanData(userUpdateAvatarRequestBean);
        userUpdateAvatarRequestBean.uid = uid;
        userUpdateAvatarRequestBean.token = token;
        userUpdateAvatarRequestBean.nickName = nickName;
        userUpdateAvatarRequestBean.faceUrl = faceUrl;
        String reqData = gson.toJson(userUpdateAvatarRequestBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return this.postForResponse("/user/v1/updateUserInfo", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> updateNickname(long uid, String deviceId, String secToken) {
        Gson gson = new Gson();
        UserAuthSecTokenReqBean authSecTokenReqBean = new UserAuthSecTokenReqBean();
        fillBaseRequestBeanData(authSecTokenReqBean);
        authSecTokenReqBean.uid = uid;
        authSecTokenReqBean.deviceId = deviceId;
        authSecTokenReqBean.secToken = secToken;
        String reqData = gson.toJson(authSecTokenReqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postForResponse("/sec/v1/authSecToken", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> updateNicknameAsync(long uid, String deviceId, String secInfo) {
        Gson gson = new Gson();
        UserSecLoginReqBean secLoginReqBean = new UserSecLoginReqBean();
        fillBaseRequestBeanData(secLoginReqBean);
        secLoginReqBean.uid = uid;
        secLoginReqBean.deviceId = deviceId;
        secLoginReqBean.secInfo = secInfo;
        String reqData = gson.toJson(secLoginReqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postForResponse("/sec/v1/secLogin", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> getUserDetail(long uid, String token) {
        Gson gson = new Gson();
        DevTokenReqBean devTokenReqBean = new DevTokenReqBean();
        fillBaseRequestBeanData(devTokenReqBean);
        devTokenReqBean.uid = uid;
        devTokenReqBean.token = token;
        devTokenReqBean.deviceId = deviceId;
        devTokenReqBean.model = model;
        String reqData = gson.toJson(devTokenReqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postForResponse("/user/v1/getDevToken", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> getUserDetailAsync(long uid, String token) {
        return Observable.create(new Observable.OnSubscribe<UserResponseRes>() {
            @Override
            public void call(Subscriber<? super UserResponseRes> subscriber) {
                try {
                    subscriber.onNext(getUserDetailSync(uid, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public UserResponseRes getUserDetailSync(long uid, String devToken) throws Exception {
        Gson gson = new Gson();
        TokenLoginReqBean tokenLoginReqBean = new TokenLoginReqBean();
        fillBaseRequestBeanData(tokenLoginReqBean);
        tokenLoginReqBean.uid = uid;
        tokenLoginReqBean.devToken = devToken;
        tokenLoginReqBean.deviceId = deviceId;
        tokenLoginReqBean.model = model;
        String reqData = gson.toJson(tokenLoginReqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        Response response = this.postRequest("/user/v1/tokenLogin", reqData, reqSign);
        return parseResponse(response, UserResponseRes.class);
    }

    @Override
    public Observable<UserResponseRes> bindPhone(long uid, String token, String sortId) {
        Gson gson = new Gson();
        UserUpdateIntentCourseRequestBean reqBean = new UserUpdateIntentCourseRequestBean();
        fillBaseRequestBeanData(reqBean);
        reqBean.uid = uid;
        reqBean.token = token;
        reqBean.sortId = sortId;
        String reqData = gson.toJson(reqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postForResponse("/user/v1/updateUserInfo", reqData, reqSign);
    }

    @Override
    public Observable<UserResponseRes> loginByCode(String uinfo, String smsCode, int chid) {
        Gson gson = new Gson();
        UserLoginReqBean reqBean = new UserLoginReqBean();
        fillBaseRequestBeanData(reqBean);
        reqBean.uinfo = uinfo;
        reqBean.smsCode = smsCode;
        reqBean.smsReg = 1;
        reqBean.deviceId = deviceId;
        reqBean.deviceInfo = deviceInfo;
        reqBean.model = model;
        reqBean.traceInfo = this.buildTraceInfo();
        if(chid > 0) {
            reqBean.chid = chid;
        }
        String reqData = gson.toJson(reqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postForResponse("/user/v1/login", reqData, reqSign);
    }

    @Override
    public Observable<UserBaseRes> getUserBase(String appChannel) {
        Gson gson = new Gson();
        UserAppActivateReqBean reqBean = new UserAppActivateReqBean();
        fillBaseRequestBeanData(reqBean);
        reqBean.appChannel = appChannel;
        reqBean.deviceId = deviceId;
        String reqData = gson.toJson(reqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postObservable("/user/v1/appActivate", reqData, reqSign, UserBaseRes.class);
    }

    @Override
    public Observable<UserResponseRes> loginByType(final int source, final String srvName, final String openId) {
        return Observable.create(new Observable.OnSubscribe<UserResponseRes>() {
            @Override
            public void call(Subscriber<? super UserResponseRes> subscriber) {
                try {
                    subscriber.onNext(loginByTypeSync(source, srvName, openId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public UserResponseRes loginByTypeSync(int source, String srvName, String openId) throws Exception {
        Gson gson = new Gson();
        UserThirdLoginReqBean reqBean = new UserThirdLoginReqBean();
        fillBaseRequestBeanData(reqBean);
        reqBean.source = source;
        reqBean.srvName = srvName;
        reqBean.openId = openId;
        reqBean.deviceId = deviceId;
        reqBean.model = model;
        reqBean.traceInfo = this.buildTraceInfo();
        String reqData = gson.toJson(reqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        Response response = this.postRequest("/user/v1/thirdLogin", reqData, reqSign);
        return parseResponse(response, UserResponseRes.class);
    }


    @Override
    public Observable<ThirdUserResponse> thirdPartyLogin(String token, long uid, List<ThirdOpenIdBean> openIdBeanList, ThirdAddInfoBean thirdAddInfoBean) {
        Gson gson = new Gson();
        BindThirdUserReqBean reqBean = new BindThirdUserReqBean();
        fillBaseRequestBeanData(reqBean);
        reqBean.token = token;
        reqBean.uid = uid;
        reqBean.thirdOpenid = openIdBeanList;
        reqBean.thirdAddInfo = thirdAddInfoBean;
        String reqData = gson.toJson(reqBean);
        String reqSign = Hash.sha1(reqData + "|" + signSecret);
        return postObservable("/user/v1/bindThirdUser", reqData, reqSign, ThirdUserResponse.class);
    }

    /**
     * Shorthand for the many endpoints whose reply is a UserResponseRes.
     */
    private Observable<UserResponseRes> postForResponse(final String url, final String data, final String sign) {
        return postObservable(url, data, sign, UserResponseRes.class);
    }

    /**
     * Captures the already-signed strings. The blocking post runs on the subscribing thread each
     * time the Observable is subscribed. Any exception from posting or parsing, including
     * NetworkException, goes to onError, and onCompleted is then skipped.
     */
    private <T> Observable<T> postObservable(final String url, final String data, final String sign, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    Response response = postRequest(url, data, sign);
                    subscriber.onNext(parseResponse(response, clazz));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Reading the body as a string consumes it, so each response can be parsed only once. A 2xx
     * body whose JSON doesn't fit clazz makes Gson throw, which reaches callers like any other
     * failure.
     */
    private <T> T parseResponse(Response response, Class<T> clazz) throws Exception {
        if(!response.isSuccessful()) {
            throw new NetworkException(response.code(), response.message());
        }
        String content = response.body().string();
        Gson gson = new Gson();
        return gson.fromJson(content, clazz);
    }

    /**
     * Sends the signed JSON as two form fields and returns the raw response; status checking is
     * left to parseResponse.
     */
    private Response postRequest(String reqPath, String reqData, String reqSign) throws Exception {
        FormBody postBody = new FormBody.Builder()
                .add("reqData", reqData)
                .add("reqSign", reqSign)
                .build();
        // The app hands in the account server's address (AccountConfig's server url); a bare host
        // is reached over https.
        HttpUrl base = HttpUrl.parse(host);
        HttpUrl httpUrl = (base != null ? base.newBuilder() : new HttpUrl.Builder()
                .scheme("https")
                .host(host))
                .encodedPath(reqPath)
                .build();
        // Adds Accept-Charset on top of the User-Agent and Host headers set by newRequestBuilder.
        Request request = newRequestBuilder()
                .post(postBody)
                .url(httpUrl)
                .addHeader("Accept-Charset", "utf-8")
                .build();
        // Synchronous call: it blocks until the response headers arrive and throws IOException
        // when the connection fails.
        return httpClient.newCall(request).execute();
    }

    /**
     * Every request gets the formatted user agent and the same fixed Host header value, whatever
     * host the URL points at.
     */
    private Request.Builder newRequestBuilder() {
        return new Request.Builder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Host", "uagent.example");
    }

    /**
     * Built fresh for each request from StatAgent's anonymous id. Only the password, code,
     * third-party login, register and SMS requests attach it.
     */
    private String buildTraceInfo() {
        return "sadid=" + StatAgent.getAnonymousId2();
    }



}
