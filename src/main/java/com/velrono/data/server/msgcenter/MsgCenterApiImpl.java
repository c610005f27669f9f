/*
 * Sends the message-center calls as GET requests to a fixed absolute base URL and returns each
 * parsed response, mostly through an RxJava 1 Observable. Each call starts from the overridden
 * newParams, which adds an OS flag, the platform, the app id and a fresh timestamp, then appends
 * its own keys and calls httpClient.get. Each Observable emits either one result and completion or
 * a single error. getMsgBody reuses the blocking getMessageListRes, so the body request is defined
 * once for both forms. Unlike the live API, the token goes under the key token.
 */
package com.velrono.data.server.msgcenter;

import android.text.TextUtils;

import com.velrono.data.server.AbsBaseApi;
import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.utils.ArrayUtils;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class MsgCenterApiImpl extends AbsBaseApi implements IMsgCenterApi {

    public MsgCenterApiImpl(IHqHttp httpClient, String platform, String appId) {
        super(httpClient, platform, appId);
    }

    /**
     * 检查当前消息数
     *
     * @param mtypeList 消息类型列表
     */
    @Override
    public Observable<UnReadMsgRes> checkUserNewMsg(final long uid, final String token, final int... mtypeList) {
        return Observable.create(new Observable.OnSubscribe<UnReadMsgRes>() {
            @Override
            public void call(Subscriber<? super UnReadMsgRes> subscriber) {
                try {
                    String url = getUrl("/checkUserNewMsg");
                    Hashtable<String, String> params = newParams();
                    params.put("uid", String.valueOf(uid));
                    params.put("token", token);
                    // The message types pass through ArrayUtils.joinInts with a comma separator
                    // and are sent as the single value mtypelist.
                    params.put("mtypelist", ArrayUtils.joinInts(",", mtypeList));

                    UnReadMsgRes response = httpClient.get(url, params, UnReadMsgRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取消息体
     */
    @Override
    public MessageListRes getMessageListRes(long msgId, long uid, String token) throws Exception {
        // Runs on the calling thread and blocks until httpClient.get returns. Exceptions,
        // including NullPointerException from a null token at put, reach the caller directly.
        String postUrl = getUrl("/queryMsgBody");

        Hashtable<String, String> params = newParams();
        params.put("uid", String.valueOf(uid));
        params.put("token", token);
        params.put("msgid", String.valueOf(msgId));

        return httpClient.get(postUrl, params, MessageListRes.class);

    }

    /**
     * 获取消息体
     */
    @Override
    public Observable<MessageListRes> getMsgBody(final long msgId, final long uid, final String token) {
        return Observable.create(new Observable.OnSubscribe<MessageListRes>() {
            @Override
            public void call(Subscriber<? super MessageListRes> subscriber) {
                try {
                    // Delegates to the blocking method inside the subscription, so its exceptions
                    // become onError here.
                    subscriber.onNext(getMessageListRes(msgId, uid, token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    @Override
    public Observable<MessageListRes> getMsgList(final long uid, final String token, final int type,
                                                 final long largestMsgId, final int rows) {
        return Observable.create(new Observable.OnSubscribe<MessageListRes>() {
            @Override
            public void call(Subscriber<? super MessageListRes> subscriber) {
                try {
                    String postUrl = getUrl("/queryUserMsgList");

                    Hashtable<String, String> params = newParams();
                    params.put("uid", String.valueOf(uid));
                    params.put("token", token);
                    params.put("msgtype", String.valueOf(type));
                    // Non-positive values leave their keys out. For example, with largestMsgId 0
                    // and rows 20, only msgtype and rows=20 are added beside uid, token and the
                    // base parameters.
                    if (largestMsgId > 0) {
                        params.put("lmsgid", String.valueOf(largestMsgId));
                    }
                    if (rows > 0) {
                        params.put("rows", String.valueOf(rows));
                    }
                    MessageListRes response = httpClient.get(postUrl, params, MessageListRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取弹出消息列表
     */
    @Override
    public Observable<MessageListRes> getPopMsgList(final long uid, final String token) {
        return Observable.create(new Observable.OnSubscribe<MessageListRes>() {
            @Override
            public void call(Subscriber<? super MessageListRes> subscriber) {
                try {
                    String url = getUrl("/queryPopMsgList");
                    Hashtable<String, String> params = newParams();
                    // Both identity keys are optional here. A uid of 0 or below, or a null or
                    // empty token, is left out, so a call without a user still builds its query
                    // without Hashtable's NullPointerException on a null token.
                    if (uid > 0) {
                        params.put("uid", String.valueOf(uid));
                    }
                    if (!TextUtils.isEmpty(token)) {
                        params.put("token", token);
                    }
                    MessageListRes response = httpClient.get(url, params, MessageListRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public String getUrl(String api) {
        // Ignores any configured base and appends api directly after a fixed absolute URL.
        return "https://umsg.example/v1/umsgcenter" + api;
    }

    /**
     * 获取用户公告
     */
    @Override
    public Observable<MessageGongGaoRes> getUserBulletin(final long uid, final String token, final int gid) {
        return Observable.create(new Observable.OnSubscribe<MessageGongGaoRes>() {
            @Override
            public void call(Subscriber<? super MessageGongGaoRes> subscriber) {
                try {
                    String url = getUrl("/userBulletin");
                    Hashtable<String, String> params = newParams();
                    params.put("uid", String.valueOf(uid));
                    params.put("token", token);
                    // The interface names the token argument ed24olToken, but it goes out under
                    // the key token, and gid is sent as decimal text.
                    params.put("gid", String.valueOf(gid));
                    MessageGongGaoRes response = httpClient.get(url, params, MessageGongGaoRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Hashtable<String, String> newParams() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("_os", "1");
        params.put("platform", "and");
        params.put("appid", appId);
        // The timestamp is read whenever the parameters are built, which happens inside each
        // subscription, so re-subscribing to the same Observable sends a new _t.
        params.put("_t", String.valueOf(System.currentTimeMillis())); //时间戳
        return params;
    }

    /**
     * 设置消息已读
     *
     * @param msgIdList 消息id,多个以","分隔
     */
    @Override
    public Observable<BaseResponse> updateUserMsgRead(final long uid, final String ed24olToken, final String msgIdList) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                try {
                    String url = getUrl("/updateUserMsgRead");
                    Hashtable<String, String> param = newParams();
                    param.put("uid", String.valueOf(uid));
                    param.put("token", ed24olToken);
                    // msgIdList goes out unchanged as msgidlist, with no splitting or checking. A
                    // null value throws NullPointerException at put, which is reported through
                    // onError.
                    param.put("msgidlist", msgIdList);
                    BaseResponse response = httpClient.get(url, param, BaseResponse.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
