/*
 * Fetches home-page recommended course goods as an RxJava Observable. On each subscription it
 * builds the URL from a fixed host and route, starts the parameters from newParams, which adds the
 * terminal type, runs a synchronous GET through the IHqHttp client, and emits the parsed
 * GoodsGroupRecommendRes once before completing. No scheduler is applied here, so the request runs
 * on the subscribing thread.
 */
package com.velrono.data.server.home.reponse;

import android.support.annotation.NonNull;

import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.base.AbsBaseApi;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

/**
 * 功能：首页相关信息
 */

public class HomeApiImpl extends AbsBaseApi implements IHomeApi {

    public HomeApiImpl(IHqHttp http) {
        super(http);
    }

    // 获取首页推荐课程
    @Override
    public Observable<GoodsGroupRecommendRes> getHomeRecommendGoods(final int secondCategoryId) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupRecommendRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRecommendRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/getTikuRecommendClass");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "secondCategory", secondCategoryId);
                    GoodsGroupRecommendRes res = mHttp.get(url, params, GoodsGroupRecommendRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any failure, including a network or parse error, goes to onError, and
                    // onCompleted is then never called.
                    subscriber.onError(e);
                }
            }
        });
    }

    public String getUrl(@NonNull String route) {
        return "http://kjapi.example" + route;
    }

    private void addParams(Hashtable<String, String> params, String key, Object value) {
        // Null values are skipped rather than sent, because String.valueOf would turn them into
        // the literal text null.
        if (value == null) return;
        params.put(key, String.valueOf(value));
    }

    @Override
    public Hashtable<String, String> newParams() {
        Hashtable<String, String> params = super.newParams();
        // Falls back to an empty table if the base class returns null, so the terminal type is
        // always added.
        if (params == null) {
            params = new Hashtable<>();
        }

        // 客户端类型
        params.put("terminalType", "terminal_app_android");

        return params;
    }

}
