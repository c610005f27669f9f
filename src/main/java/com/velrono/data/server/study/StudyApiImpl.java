/*
 * Requests a user's purchased-service information as an RxJava Observable built with
 * Observable.create, so nothing is sent until something subscribes. Each subscription builds the
 * full URL, starts from the shared base parameters, adds the token, order id and order type, and
 * makes one request through the IHqHttp instance. The parsed result is emitted once and the stream
 * completes; any exception along the way is delivered through onError instead.
 */
package com.velrono.data.server.study;

import androidx.annotation.NonNull;

import com.velrono.data.DataConstant;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.study.response.UserBuyServiceInfoRes;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class StudyApiImpl extends AbsBaseApi implements IStudyApi {
    private final static String URL_ACBRENO = "/mobile/v2/user/user_buy_service_info";

    public StudyApiImpl(IHqHttp hqHttp, String acbrHost, String acbrKey) {
        super(hqHttp, acbrHost, acbrKey);
    }

    /**
     * Plain string concatenation with no separator added, so the leading slash of a path such as
     * URL_ACBRENO supplies it.
     */
    @Override
    public String buildUrl(@NonNull String url) {
        return DataConstant.HOST_URL + url;
    }

    @Override
    public Observable<UserBuyServiceInfoRes> getUserBuyServiceInfo(final String token, final long orderId, final int buyOrderType) {
        return Observable.create(new Observable.OnSubscribe<UserBuyServiceInfoRes>() {
            @Override
            public void call(Subscriber<? super UserBuyServiceInfoRes> subscriber) {
                try {
                    String url = buildUrl(URL_ACBRENO);
                    Hashtable<String, String> params = getBaseParams();
                    // Hashtable rejects null values, so a null token throws NullPointerException
                    // here, and the catch below reports it through onError rather than letting it
                    // escape.
                    params.put("zaltenex_token", token);
                    // Numbers are sent as decimal text; for example orderId 1024 becomes "1024"
                    // and a buyOrderType of 2 becomes "2".
                    params.put("orderId", String.valueOf(orderId));
                    params.put("buyOrderType", String.valueOf(buyOrderType));
                    UserBuyServiceInfoRes result = hqHttp.request(url, params, UserBuyServiceInfoRes.class);
                    // onNext comes before onCompleted; an exception thrown from either still lands
                    // in the catch, which ends the stream with onError.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
