/*
 * Builds each credit points request as a lazy rx Observable: nothing is sent when a method is
 * called, and the HTTP call runs inside the OnSubscribe body once something subscribes, again on
 * every new subscription. Each body follows the same path: join the shared base address with a
 * fixed path, fill a Hashtable of string parameters through putNonNullParam, call the inherited
 * httpClient.get with the response class to parse into, then emit that one result and complete.
 * Any Exception thrown while building or sending the request is passed to onError instead, so a
 * subscriber sees either one item followed by completion or one error.
 */
package com.velrono.data.server.integration;

import com.velrono.data.DataConstant;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.integration.response.CreditRatioRes;
import com.velrono.data.server.integration.response.ExchangeCouponRes;
import com.velrono.data.server.integration.response.IntegrationCategoryListRes;
import com.velrono.data.server.integration.response.IntegrationCoastListRes;
import com.velrono.data.server.integration.response.IntegrationCourseDetailBeanRes;
import com.velrono.data.server.integration.response.IntegrationGoodsDetailRes;
import com.velrono.data.server.integration.response.IntegrationGoodsListRes;
import com.velrono.data.server.integration.response.IntegrationGoodsMultiSpecRes;
import com.velrono.data.server.integration.response.IntegrationTaskListRes;
import com.velrono.data.server.integration.response.IntegrationUserCreditRes;
import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

/**
 * The httpClient field and the newParams helper used in every method come from AbsBaseApi, which
 * is given the client, device id and login token in the constructor.
 */
public class IntegrationApiImpl extends AbsBaseApi implements IntegrationApi {

    /**
     * All three values are handed unchanged to the base class; this class keeps no state of its
     * own.
     */
    public IntegrationApiImpl(IHqHttp httpClient, String deviceId, String login_token) {
        super(httpClient, deviceId, login_token);
    }

    /**
     * The full address is a plain string join, for example DataConstant.kjBaseUrl followed by
     * "/uc/credit/userCredit"; every path passed in this class begins with "/".
     */
    @Override
    public String getUrl(String path) {
        return DataConstant.kjBaseUrl + path;
    }

    /**
     * 积分任务
     */
    @Override
    public Observable<IntegrationTaskListRes> getIntegrationTaskList(final String token, final int type) {
        // Observable.create defers the request to subscription time, so whichever scheduler the
        // caller subscribes on is the thread that performs the blocking httpClient.get.
        return Observable.create(new Observable.OnSubscribe<IntegrationTaskListRes>() {
            @Override
            public void call(Subscriber<? super IntegrationTaskListRes> subscriber) {
                try {
                    String url = getUrl("/uc/credit/getCreditTask");
                    Hashtable<String, String> params = newParams();
                    // The int type is boxed before it reaches putNonNullParam, so it can never be
                    // null and is always sent, for example type 2 becomes "2".
                    putNonNullParam(params, "type", type);
                    putNonNullParam(params, "zaltenex_token", token);
                    // Parameters are sent with a GET request here and in every other method of
                    // this class, including the ones that exchange goods or finish a task.
                    IntegrationTaskListRes data = httpClient.get(url, params, IntegrationTaskListRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 积分兑换商品
     */
    @Override
    public Observable<ExchangeCouponRes> exchangeIntegrationGoods(final String token, final long id) {
        return Observable.create(new Observable.OnSubscribe<ExchangeCouponRes>() {
            @Override
            public void call(Subscriber<? super ExchangeCouponRes> subscriber) {
                try {
                    String url = getUrl("/uc/credit/exchange");
                    Hashtable<String, String> params = newParams();
                    // The long id is always sent as its decimal string, for example 1024 becomes
                    // "1024"; only the token can be dropped by the null check.
                    putNonNullParam(params, "id", id);
                    putNonNullParam(params, "zaltenex_token", token);
                    ExchangeCouponRes data = httpClient.get(url, params, ExchangeCouponRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 积分商品
     */
    @Override
    public Observable<IntegrationGoodsListRes> getIntegrationGoodsList(final String token, final int type, final int categoryId) {
        return Observable.create(new Observable.OnSubscribe<IntegrationGoodsListRes>() {
            @Override
            public void call(Subscriber<? super IntegrationGoodsListRes> subscriber) {
                try {
                    // The goods list is filtered by type, and optionally by secondCategory below.
                    String url = getUrl("/uc/credit/getExchangeList");
                    Hashtable<String, String> params = newParams();
                    putNonNullParam(params, "type", type);
                    putNonNullParam(params, "zaltenex_token", token);
                    // A categoryId of zero or less means no category filter: the secondCategory
                    // parameter is left out entirely rather than sent as "0", so passing 0 lists
                    // goods of the given type across all categories.
                    if (categoryId > 0) {
                        putNonNullParam(params, "secondCategory", categoryId);
                    }
                    IntegrationGoodsListRes data = httpClient.get(url, params, IntegrationGoodsListRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 积分商品详情
     */
    @Override
    public Observable<IntegrationCourseDetailBeanRes> getIntegrationCourseDetail(final String token, final long id) {
        return Observable.create(new Observable.OnSubscribe<IntegrationCourseDetailBeanRes>() {
            @Override
            public void call(Subscriber<? super IntegrationCourseDetailBeanRes> subscriber) {
                try {
                    // Uses the same path and the same id and token parameters as
                    // getIntegrationGoodsDetail; the two differ only in the class the response is
                    // parsed into.
                    String url = getUrl("/uc/credit/getExchangeDetail");
                    Hashtable<String, String> params = newParams();
                    putNonNullParam(params, "zaltenex_token", token);
                    putNonNullParam(params, "id", id);
                    IntegrationCourseDetailBeanRes data = httpClient.get(url, params, IntegrationCourseDetailBeanRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 积分商品详情
     */
    @Override
    public Observable<IntegrationGoodsDetailRes> getIntegrationGoodsDetail(final String token, final long id) {
        return Observable.create(new Observable.OnSubscribe<IntegrationGoodsDetailRes>() {
            @Override
            public void call(Subscriber<? super IntegrationGoodsDetailRes> subscriber) {
                try {
                    // Same endpoint as getIntegrationCourseDetail, parsed as
                    // IntegrationGoodsDetailRes instead; the order in which the two parameters are
                    // put into the Hashtable has no effect on its contents.
                    String url = getUrl("/uc/credit/getExchangeDetail");
                    Hashtable<String, String> params = newParams();
                    putNonNullParam(params, "id", id);
                    putNonNullParam(params, "zaltenex_token", token);
                    IntegrationGoodsDetailRes data = httpClient.get(url, params, IntegrationGoodsDetailRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 用户积分
     */
    @Override
    public Observable<IntegrationUserCreditRes> getUserIntegration(final String token) {
        return Observable.create(new Observable.OnSubscribe<IntegrationUserCreditRes>() {
            @Override
            public void call(Subscriber<? super IntegrationUserCreditRes> subscriber) {
                try {
                    String url = getUrl("/uc/credit/userCredit");
                    Hashtable<String, String> params = newParams();
                    putNonNullParam(params, "zaltenex_token", token);
                    IntegrationUserCreditRes data = httpClient.get(url, params, IntegrationUserCreditRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 积分一级分类
     */
    @Override
    public Observable<IntegrationCategoryListRes> getIntegrationCategoryList() {
        return Observable.create(new Observable.OnSubscribe<IntegrationCategoryListRes>() {
            @Override
            public void call(Subscriber<? super IntegrationCategoryListRes> subscriber) {
                try {
                    String url = getUrl("/uc/credit/getExchangeGoodsCategoryList");
                    // No parameter table is built and null is passed instead, so no token or other
                    // parameter is added here; getCreditRatio does the same.
                    IntegrationCategoryListRes data = httpClient.get(url, null, IntegrationCategoryListRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 积分任务
     */
    @Override
    public Observable<BaseRes> submitIntegrationTask(final String token, final int id) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    // Finishing a task sends the int task id and the token, and the reply is
                    // parsed only into the generic BaseRes.
                    String url = getUrl("/uc/credit/finishCreditTask");
                    Hashtable<String, String> params = newParams();
                    putNonNullParam(params, "id", id);
                    putNonNullParam(params, "zaltenex_token", token);
                    BaseRes data = httpClient.get(url, params, BaseRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationCoastListRes> getIntegrationCoastInfoList(final String token, final int from, final int rows) {
        return Observable.create(new Observable.OnSubscribe<IntegrationCoastListRes>() {
            @Override
            public void call(Subscriber<? super IntegrationCoastListRes> subscriber) {
                try {
                    String url = getUrl("/uc/credit/getUserCreditList");
                    Hashtable<String, String> params = newParams();
                    // from and rows are passed through without range checks, so the caller decides
                    // the page window, for example from 0 with rows 20 for the first twenty
                    // entries.
                    putNonNullParam(params, "from", from);
                    putNonNullParam(params, "rows", rows);
                    putNonNullParam(params, "zaltenex_token", token);
                    IntegrationCoastListRes data = httpClient.get(url, params, IntegrationCoastListRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationGoodsMultiSpecRes> getIntegrationMultiSpecList(final long id) {
        return Observable.create(new Observable.OnSubscribe<IntegrationGoodsMultiSpecRes>() {
            @Override
            public void call(Subscriber<? super IntegrationGoodsMultiSpecRes> subscriber) {
                try {
                    String url = getUrl("/uc/credit/getGroupGoods");
                    Hashtable<String, String> params = newParams();
                    // Only the group id is sent; unlike the other goods calls this one adds no
                    // token.
                    putNonNullParam(params, "id", id);
                    IntegrationGoodsMultiSpecRes data = httpClient.get(url, params, IntegrationGoodsMultiSpecRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CreditRatioRes> getCreditRatio() {
        return Observable.create(new Observable.OnSubscribe<CreditRatioRes>() {
            @Override
            public void call(Subscriber<? super CreditRatioRes> subscriber) {
                try {
                    String url = getUrl("/uc/credit/getCreditRatio");
                    // Like the category list, this request carries a null parameter table and
                    // depends only on the base address and path.
                    CreditRatioRes data = httpClient.get(url, null, CreditRatioRes.class);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Converts any value to its String.valueOf text before storing it, which is how the int and
     * long arguments become request parameter strings.
     */
    private void putNonNullParam(Hashtable<String, String> params, String field, Object value) {
        // Hashtable throws NullPointerException on a null value, so a null argument such as a
        // missing token is skipped here and the parameter is simply absent from the request.
        if (value == null)
            return;
        // A repeated field name replaces the earlier value, because Hashtable keeps one value per
        // key.
        params.put(field, String.valueOf(value));
    }
}
