/*
 * Turns each live-course call into a GET request wrapped in an RxJava 1 Observable. On subscribe,
 * every method builds its URL through getUrl, starts from newParams, adds its own query values and
 * sends them with httpClient.get, which returns an object of the response class. It then emits
 * that one result followed by completion. Any exception while building or sending goes to onError
 * instead, so a subscriber gets either one value and completion or a single error. Nothing is
 * cached, so each subscription sends a fresh request.
 */
package com.velrono.data.server.liveinfo;

import com.velrono.data.DataConstant;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.liveinfo.response.AllLiveListItemRes;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveDetailRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveSubscribeRes;
import com.velrono.data.server.liveinfo.response.LiveCategoryListRes;
import com.velrono.data.server.response.NewBannerRes;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class LiveInfoApiImpl extends AbsBaseApi implements ILiveInfoApi {
    /**
     * Passes all three arguments unchanged to AbsBaseApi, which supplies the httpClient and
     * newParams used by every call below.
     */
    public LiveInfoApiImpl(IHqHttp httpClient, String platform, String appId) {
        super(httpClient, platform, appId);
    }

    /**
     * 直播首页新接口
     */
    @Override
    public Observable<AllLiveListItemRes> getAllLive(final String openId, final int from, final int rows, final int pageSize, final String ed24olToken) {
        // Observable.create defers the work, so the request runs on whichever thread subscribes,
        // and callers choose that thread with subscribeOn.
        return Observable.create(new Observable.OnSubscribe<AllLiveListItemRes>() {
            @Override
            public void call(Subscriber<? super AllLiveListItemRes> subscriber) {
                try {
                    // getUrl adds its own "/live" segment, so this resolves to kjBaseUrl followed
                    // by "/live/live/getAll".
                    String url = getUrl("/live/getAll");
                    Hashtable<String, String> params = newParams();
                    params.put("intentId", openId);
                    // from, rows and pageSize are sent as given, even when zero or negative,
                    // unlike getLiveBannerList, which drops a non-positive pageSize.
                    params.put("from", String.valueOf(from));
                    params.put("rows", String.valueOf(rows));
                    params.put("pageSize", String.valueOf(pageSize));
                    // The key is spelled "zaltenex_token", while the parameter is named
                    // ed24olToken.
                    params.put("zaltenex_token", ed24olToken);
                    AllLiveListItemRes response = httpClient.get(url, params, AllLiveListItemRes.class);
                    // Emits the parsed response as returned, with no check of its contents here,
                    // then completes.
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Catches failures from building the parameters as well as from the request.
                    // For example, a null openId or token makes Hashtable.put throw
                    // NullPointerException, which arrives here before anything is sent.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取直播间信息
     */
    @Override
    public Observable<GoodsLiveDetailRes> getGoodsLiveDetailInfo(final int id, final String ed24olToken) {
        return Observable.create(new Observable.OnSubscribe<GoodsLiveDetailRes>() {
            @Override
            public void call(Subscriber<? super GoodsLiveDetailRes> subscriber) {
                try {
                    String url = getUrl("/live/getLiveDetail");
                    Hashtable<String, String> params = newParams();
                    params.put("id", String.valueOf(id));
                    params.put("zaltenex_token", ed24olToken);
                    GoodsLiveDetailRes response = httpClient.get(url, params, GoodsLiveDetailRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 直播页广告数据 新接口
     */
    @Override
    public Observable<NewBannerRes> getLiveBannerList(final int secondCategoryId, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<NewBannerRes>() {
            @Override
            public void call(Subscriber<? super NewBannerRes> subscriber) {
                try {
                    String url = getUrl("/live/getBannerList");
                    Hashtable<String, String> params = newParams();
                    // The only live call sent without a token or openId: just the category and an
                    // optional page size.
                    params.put("secondCategoryId", String.valueOf(secondCategoryId));
                    // A pageSize of 0 or below leaves the key out. For example, 5 sends
                    // pageSize=5, while 0 sends no pageSize at all.
                    if (pageSize > 0) {
                        params.put("pageSize", String.valueOf(pageSize));
                    }
                    NewBannerRes response = httpClient.get(url, params, NewBannerRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 直播首页二级分类接口
     */
    @Override
    public Observable<CategoryLiveListItemRes> getLiveBySecondCategory(final int secondCategoryId, final int from, final int rows, final String ed24olToken) {
        return Observable.create(new Observable.OnSubscribe<CategoryLiveListItemRes>() {
            @Override
            public void call(Subscriber<? super CategoryLiveListItemRes> subscriber) {
                try {
                    String url = getUrl("/live/getLive");
                    Hashtable<String, String> params = newParams();
                    params.put("from", String.valueOf(from));
                    params.put("rows", String.valueOf(rows));
                    // The key starts with an upper-case S here, whereas getLiveBannerList sends
                    // secondCategoryId.
                    params.put("SecondCategoryId", String.valueOf(secondCategoryId));
                    params.put("zaltenex_token", ed24olToken);
                    CategoryLiveListItemRes response = httpClient.get(url, params, CategoryLiveListItemRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 直播首页一级分类接口
     */
    @Override
    public Observable<LiveCategoryListRes> getLiveCategoryList(final String openId) {
        return Observable.create(new Observable.OnSubscribe<LiveCategoryListRes>() {
            @Override
            public void call(Subscriber<? super LiveCategoryListRes> subscriber) {
                try {
                    String url = getUrl("/live/getLiveCategoryList");
                    Hashtable<String, String> params = newParams();
                    // No token is sent. A null openId fails at put with NullPointerException,
                    // which is reported through onError.
                    params.put("intentId", openId);
                    LiveCategoryListRes response = httpClient.get(url, params, LiveCategoryListRes.class);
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
        // Concatenates kjBaseUrl, a fixed "/live" segment and api with no slash handling. For
        // example, "/live/subscribe" becomes kjBaseUrl + "/live/live/subscribe".
        return DataConstant.kjBaseUrl + "/live" + api;
    }

    /**
     * 直播预约接口
     */
    @Override
    public Observable<GoodsLiveSubscribeRes> subscribeGoodsLive(final int id, final String ed24olToken) {
        return Observable.create(new Observable.OnSubscribe<GoodsLiveSubscribeRes>() {
            @Override
            public void call(Subscriber<? super GoodsLiveSubscribeRes> subscriber) {
                try {
                    String url = getUrl("/live/subscribe");
                    Hashtable<String, String> params = newParams();
                    params.put("id", String.valueOf(id));
                    params.put("zaltenex_token", ed24olToken);
                    // The booking goes through the same GET call as the reads, and the answer is
                    // emitted as GoodsLiveSubscribeRes without inspection.
                    GoodsLiveSubscribeRes response = httpClient.get(url, params, GoodsLiveSubscribeRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
