/*
 * Runs the WeChat login exchange with an injected app id and secret: requestAuthToken trades the
 * authorization code for an access token, fetches the user's profile, then calls
 * loginWithThirdParty. That method sends the ids to the account server through IUserApi, and the
 * listener receives one of three outcomes: success, a need to bind a phone (result code 217), or
 * an error. HTTP and server calls run on io threads and listener callbacks run on the main thread.
 * The ids and profile fields stay on the instance between steps, so one helper should handle one
 * login at a time.
 */
package com.lorlanex.android.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.android.hqdns.OkHttpHelper;
import com.sylera.user.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeChatLoginHelper {

    private Context context;
    private String appId;
    private String appSecret;
    /**
     * openId is set by the token step and read by the non-WeChat login branch and the bind-phone
     * bean; unionId is the id sent for WeChat login.
     */
    private String openId;
    private String unionId;
    /**
     * nickName and avatarUrl are used only to fill the bind-phone bean.
     */
    private String nickName;
    private String avatarUrl;

    private IUserApi userApi;
    /**
     * The listener may be null; every callback checks it before use.
     */
    private OnWeChatLoginListener listener;

    public WeChatLoginHelper(Context context, IUserApi userApi, String appId, String appSecret, OnWeChatLoginListener listener) {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.appSecret = appSecret;
        this.userApi = userApi;
    }

    /**
     * code is the authorization code returned after the user approves the WeChat request.
     */
    public void requestAuthToken(final String code) {
        final OkHttpClient client = OkHttpHelper.getClient();

        Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("https://api.weixin.qq.com/sns/oauth2/access_token");
                        sb.append("?appid=").append(appId);
                        sb.append("&secret=").append(appSecret);
                        sb.append("&code=").append(code);
                        sb.append("&grant_type=").append("authorization_code");

                        Request.Builder builder = new Request.Builder();
                        builder.get();
                        builder.url(sb.toString());
                        Request request = builder.build();
                        try {
                            Response response = client.newCall(request).execute();
                            // The token JSON is read on the io thread; network or body errors go
                            // to onError, which reports listener.onError(null).
                            String responseStr = response.body().string();
                            subscriber.onNext(responseStr);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            YLog.error(this, "get oauth2 error " + e);
                            subscriber.onError(e);
                        }
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String jsonStr) {
                        try {
                            // An empty body falls through to emitting a null item, which onNext
                            // ignores, so no listener callback fires for that case.
                            if (!TextUtils.isEmpty(jsonStr)) {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                // A missing access_token, openid or unionid makes getString throw,
                                // which the catch turns into an error.
                                String access_token = jsonObject.getString("access_token");
                                String openid = jsonObject.getString("openid");
                                String unionid = jsonObject.getString("unionid");
                                // The ids are saved to fields because loginWithThirdParty and the
                                // bind bean read them later.
                                openId = openid;
                                unionId = unionid;

                                final StringBuilder sb = new StringBuilder();
                                sb.append("https://api.weixin.qq.com/sns/userinfo");
                                sb.append("?access_token=").append(access_token);
                                sb.append("&openid=").append(openid);

                                Request.Builder builder = new Request.Builder();
                                builder.get();
                                builder.url(sb.toString());
                                Request userReq = builder.build();
                                Response userRes = client.newCall(userReq).execute();
                                return Observable.just(userRes.body().string());
                            }
                        } catch (Exception e) {
                            YLog.error(this, "get userinfo error " + e);
                            // Here a failure is propagated as an error, so it reaches onError and
                            // the listener, rather than becoming a null item.
                            return Observable.<String>error(e);
                        }
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, "get token error " + e);
                        if (listener != null) {
                            // A null response tells the listener that the failure came before any
                            // account-server reply.
                            listener.onError(null);
                        }
                    }

                    @Override
                    public void onNext(String jsonStr) {
                        if (!TextUtils.isEmpty(jsonStr)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                nickName = jsonObject.getString("nickname");
                                avatarUrl = jsonObject.getString("headimgurl");
                            } catch (Exception e) {
                                YLog.error(this, "get user info empty" + e);
                            }
                            // true selects the WeChat branch, which logs in with unionId.
                            loginWithThirdParty(true);
                        }
                    }
                });
    }

    /**
     * The branch picks the id, type and login type sent to thirdLogin; for example, true gives (8,
     * "wechat", unionId) and false gives (9, appId, this.openId). The local openId shadows the
     * field, which is why the bean below uses WeChatLoginHelper.this.openId.
     */
    public void loginWithThirdParty(boolean isWeChat) {

        String openId;
        String trdType;
        int loginType;

        if (isWeChat) {
            openId = unionId;
            trdType = "wechat";
            loginType = 8;
        } else {
            openId = this.openId;
            trdType = appId;
            loginType = 9;
        }

        // The fourth argument comes from the app service for this context; the request runs on io
        // and the result is observed on the main thread.
        userApi.thirdLogin(loginType, trdType, openId, ServiceFactory.getAppService().getIntentIdString(context))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, "third login error " + e);
                        if (listener != null) {
                            listener.onError(null);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        // On success, unionId is passed as the listener's state argument.
                        if (res.isSuccessful()) {
                            if (listener != null) {
                                listener.onSuccess(res, unionId);
                            }
                        } else if (res.rCode == 217) {
                            final ThirdLoginBindBean bean = new ThirdLoginBindBean();
                            bean.openId = WeChatLoginHelper.this.openId;
                            bean.unionId = unionId;
                            bean.weChatName = nickName;
                            bean.weChatAvatarUrl = avatarUrl;
                            if (listener != null) {
                                listener.onNeedBindPhone(bean);
                            }
                        } else {
                            if (listener != null) {
                                // Any other server result is passed through so the caller can read
                                // its code; onError(res) is non-null here, unlike the transport
                                // failures above.
                                listener.onError(res);
                            }
                        }
                    }
                });
    }

    /**
     * onError receives null for network or parse failures and the server response for rejected
     * logins; onNeedBindPhone fires only for result code 217.
     */
    public interface OnWeChatLoginListener {

        void onSuccess(UserResponseRes res, String state);

        void onError(UserResponseRes res);

        void onNeedBindPhone(ThirdLoginBindBean bean);
    }
}
