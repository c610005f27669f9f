/*
 * Drives WeChat login from the app side: login sends an authorization request through the WeChat
 * SDK, and requestAuthToken later takes the returned code, exchanges it for an access token, then
 * fetches the user's profile. Both HTTP calls run one after the other on an io thread, and results
 * come back on the main thread. The ids and profile fields are kept on the instance between steps,
 * then packed into a ThirdLoginBindBean for onUserInfoReady. Loading, completion and errors are
 * reported through the public hook methods at the end.
 */
package com.lorlanex.android.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.android.hqdns.OkHttpHelper;
import com.lorlanex.android.account.AccountConfig;
import com.sylera.user.entity.ThirdLoginBindBean;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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

public class WeChatImpl {

  /**
   * These four fields carry data across the asynchronous chain: openId and unionId are set by the
   * token step, nickName and avatarUrl by the profile step, and all four are copied into the bean
   * in onNext.
   */
  private String openId;
  private String unionId;
  private String nickName;
  private String avatarUrl;
  /**
   * A new API instance is created on every login call, using the app id from AccountConfig.
   */
  private IWXAPI wxApi;

  /**
   * 请求授权登入
   */
  public void login(Context context) {
    wxApi = WXAPIFactory.createWXAPI(context, AccountConfig.getInstance().getWeChatAppId(), false);
    // When WeChat is not installed, no request is sent and only a toast is shown, so no code ever
    // reaches requestAuthToken.
    if (wxApi.isWXAppInstalled()) {
      SendAuth.Req req = new SendAuth.Req();

      //授权获取用户信息
      req.scope = "snsapi_userinfo";
      // OAuth echoes this state value back with the authorization response.
      req.state = "wechat_sdk_fth";

      //向微信请求授权
      wxApi.sendReq(req);
    } else {
      ToastUtil.showToast(context, "您尚未安装微信");
    }
  }


  /**
   * 用授权登入返回的code换取access_token，再用access_token获取用户信息
   */
  public void requestAuthToken(final String code, final Context ctx, boolean reshreshToken) {
    // The same client serves both blocking HTTP calls below.
    final OkHttpClient client = OkHttpHelper.getClient();

    Observable
        .create(new Observable.OnSubscribe<String>() {
          @Override
          public void call(Subscriber<? super String> subscriber) {
            // The token URL is built from the configured app id and secret plus the one-time code
            // from the authorization response.
            final StringBuilder sb = new StringBuilder();
            sb.append("https://api.weixin.qq.com/sns/oauth2/access_token");
            sb.append("?appid=").append(AccountConfig.getInstance().getWeChatAppId());
            sb.append("&secret=").append(AccountConfig.getInstance().getWeChatAppSecret());
            sb.append("&code=").append(code);
            sb.append("&grant_type=").append("authorization_code");

            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(sb.toString());
            Request request = builder.build();
            try {
              // This is a blocking call; it runs on an io thread because of the first
              // subscribeOn(Schedulers.io()) below, and any exception turns into onError, which
              // reaches onLoginError.
              Response response = client.newCall(request).execute();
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
              // An empty token body skips straight to emitting a null item.
              if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getString throws if a key is missing, so a token response without access_token,
                // openid or unionid ends in the catch below.
                String access_token = jsonObject.getString("access_token");
                String openid = jsonObject.getString("openid");
                String unionid = jsonObject.getString("unionid");
                // The ids are stored before the profile request so onNext can add them to the bean
                // even if profile parsing later fails.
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
                // The second request runs on the same io thread, directly after the first.
                Response userRes = client.newCall(userReq).execute();
                return Observable.just(userRes.body().string());
              }
            } catch (Exception e) {
              YLog.error(this, "get userinfo error " + e);
              // Failures in this step become a null item rather than an error, so onNext treats
              // them as a failed login and calls onLoginError(null).
              return Observable.just(null);
            }
            return Observable.just(null);
          }
        })
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          // The subscribeOn(mainThread) below applies to this hook, so showLoading runs on the
          // main thread, while the source above still runs on io because the first subscribeOn
          // wins.
          @Override
          public void call() {
            showLoading();
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
          @Override
          public void onCompleted() {
            // This runs only after a normal onNext; when the chain errors, onLoginError is called
            // instead.
            onLoginFinished();
          }

          @Override
          public void onError(Throwable e) {
            onLoginError(e);
            YLog.error(this, "get token error " + e);
          }

          @Override
          public void onNext(String jsonStr) {
            // A null or empty profile body, including the null items from the flatMap, ends in
            // onLoginError with a null Throwable.
            if (!TextUtils.isEmpty(jsonStr)) {
              try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                nickName = jsonObject.getString("nickname");
                avatarUrl = jsonObject.getString("headimgurl");
              } catch (Exception e) {
                YLog.error(this, "get user info empty" + e);
              }
              final ThirdLoginBindBean bean = new ThirdLoginBindBean();
              bean.openId = openId;
              bean.unionId = unionId;
              bean.weChatName = nickName;
              bean.weChatAvatarUrl = avatarUrl;
              onUserInfoReady(bean);
            } else {
              onLoginError(null);
            }

          }
        });

  }

  /**
   * 用户信息实体准备OK
   */
  public void onUserInfoReady(ThirdLoginBindBean bean) {
    throw null;
  }

  public void showLoading() {
    throw null;
  }

  /**
   * 完成
   */
  public void onLoginFinished() {
    throw null;
  }

  /**
   * 出错
   */
  public void onLoginError(Throwable e) {
    throw null;
  }
}
