/*
 * Issues the goods, lesson, comment and coupon requests of IGoodsApi over the shared HTTP client,
 * sending each as a GET with query parameters. Every method builds its address with getUrl, fills
 * a fresh Hashtable from newParams through addParams, and passes it to mHttp.get together with the
 * class that the reply is parsed into. Most methods wrap that call in a cold Observable that emits
 * one result and completes, or reports the exception through onError. Four methods instead run the
 * request on the calling thread and return the result directly: three return null on failure and
 * one throws.
 */
package com.velrono.data.server.goodsdetail;

import android.support.annotation.NonNull;
import android.util.Log;

import com.velrono.data.models.LessonDetailModel;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupDetailRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupProductListRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsRelativeRes;
import com.velrono.data.server.response.LessonDetailRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.base.AbsBaseApi;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Holds no state of its own apart from what AbsBaseApi provides, so one instance can serve every
 * request. Each call builds its own parameter table rather than sharing one.
 */
public class GoodsApiImpl  extends AbsBaseApi implements IGoodsApi {

    /**
     * Hands the HTTP client to AbsBaseApi. Every request in this class goes through the inherited
     * mHttp.
     */
    public GoodsApiImpl(IHqHttp httpClient) {
        super(httpClient);
    }

    /**
     * Prefixes the fixed API host to the given path with plain concatenation, so the path must
     * start with a slash. For example, "/mobile/v2/lessons/details" becomes the host followed by
     * that path. Nothing is validated or encoded here.
     */
    public String getUrl(@NonNull String path) {
        return "https://api.example" + path;
    }

    /**
     * Skips null values entirely instead of storing them. Hashtable rejects null values, and
     * String.valueOf on a null object would otherwise send the literal text "null". Numbers are
     * turned into decimal text, so an int 42 becomes "42" and a long lid of 123 becomes "123".
     * Putting a key again replaces the earlier value.
     */
    private void addParams(Hashtable<String, String> params, String key, Object value) {
        if (value == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    /**
     * Returns a cold Observable, so the request runs again on each subscription, on the
     * subscribing thread unless the caller schedules it elsewhere. The group ID is sent as
     * group_id. A null token is left out of the query.
     */
    @Override
    public Observable<GoodsGroupDetailRes> getGoodsGroupDetail(final int groupId, final String token) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupDetailRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupDetailRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/getGoodsGroupDetails");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "group_id", groupId);
                    addParams(params, "zaltenex_token", token);
                    subscriber.onNext(mHttp.get(url, params, GoodsGroupDetailRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Blocking variant that runs on the caller's thread. It calls a different endpoint from
     * getAllScheduleSortByGoods and also sends the token. If the request throws, it prints the
     * stack trace and returns null, so callers must check for null.
     */
    @Override
    public GoodsGroupProductListRes getGoodsSchedule(int groupId, String token) {

        GoodsGroupProductListRes result = null;
        try {
            String url = getUrl("/mobile/v2/goods/getGoodsGroupProductListById");
            Hashtable<String, String> params = newParams();
            addParams(params, "group_id", groupId);
            addParams(params, "zaltenex_token", token);
            result = mHttp.get(url, params, GoodsGroupProductListRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Blocking counterpart of getGoodsEvaluateList with the same endpoint and the same gid, from
     * and rows parameters. Any exception is discarded without logging and null is returned, so a
     * null result cannot be told apart by cause.
     */
    @Override
    public GoodsEvaluateListRes getGoodsCommentList(int gid, int from, int rows) {

        GoodsEvaluateListRes goodsCommentListRes = null;
        try {
            String url = getUrl("/mobile/v2/goods/getGoodsGroupComments");
            Hashtable<String, String> params = newParams();
            addParams(params, "gid", gid);
            addParams(params, "from", from);
            addParams(params, "rows", rows);
            goodsCommentListRes = mHttp.get(url, params, GoodsEvaluateListRes.class);
        } catch (Exception e) {
        }
        return goodsCommentListRes;
    }

    /**
     * Blocking call for a group's extra details. On failure it logs the exception at info level
     * with an empty tag and returns null.
     */
    @Override
    public GoodsRelativeRes getGoodsRelative(String token, int gid) {
        GoodsRelativeRes res = null;
        try {
            String url = getUrl("/mobile/v2/goods/getGoodsExtraDetail");
            Hashtable<String, String> params = newParams();
            addParams(params, "gid", gid);
            addParams(params, "zaltenex_token", token);
            res = mHttp.get(url, params, GoodsRelativeRes.class);
        } catch (Exception e) {
            Log.i("", e.toString());
        }
        return res;
    }

    /**
     * The only blocking method here that lets exceptions from the request reach the caller instead
     * of returning null. The cid argument is sent under the key course_id.
     */
    @Override
    public GoodsPintuanChildGoodsRes getGoodsPinTuanGroupGoods(String token, int cid) throws Exception {
        String url = getUrl("/mobile/v2/pintuan/list_goods");
        Hashtable<String, String> params = newParams();
        addParams(params, "course_id", cid);
        addParams(params, "zaltenex_token", token);
        return mHttp.get(url, params, GoodsPintuanChildGoodsRes.class);
    }

    /**
     * Sends the group ID under the key gpid, not group_id as in getGoodsGroupDetail.
     */
    @Override
    public Observable<GoodsGroupMultiSpecificationBeanRes> getGoodsMultiSpecificationInfo(final int groupId,
                                                                                         final String token) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupMultiSpecificationBeanRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupMultiSpecificationBeanRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/groups_goods");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "gpid", groupId);
                    addParams(params, "zaltenex_token", token);
                    subscriber.onNext(mHttp.get(url, params, GoodsGroupMultiSpecificationBeanRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Sends the order request to the cart endpoint under a different path prefix from the goods
     * calls, still as a GET query. The int groupId is always present. goodsId, terminalType and
     * token are each omitted when null. The second argument goes out as terminalType.
     */
    @Override
    public Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(final String goodsId, final String terminalType,
                                                                  final String token, final int groupId) {
        return Observable.create(new Observable.OnSubscribe<FreeGoodsOrderBeanRes>() {
            @Override
            public void call(Subscriber<? super FreeGoodsOrderBeanRes> subscriber) {
                try {
                    String url = getUrl("/qbox_api/v1/cart/createOrder");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "goodsId", goodsId);
                    addParams(params, "zaltenex_token", token);
                    addParams(params, "terminalType", terminalType);
                    addParams(params, "groupId", groupId);
                    subscriber.onNext(mHttp.get(url, params, FreeGoodsOrderBeanRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Sends only group_id, with no token, so the reply does not depend on the user.
     */
    @Override
    public Observable<GoodsAllScheduleRes> getAllScheduleSortByGoods(int id) {
        return Observable.create(new Observable.OnSubscribe<GoodsAllScheduleRes>() {
            @Override
            public void call(Subscriber<? super GoodsAllScheduleRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/getAllGoodsGroupProductListById");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "group_id", id);
                    subscriber.onNext(mHttp.get(url, params, GoodsAllScheduleRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Looks up live lesson times by course, sending the course ID as cid along with the token.
     */
    @Override
    public Observable<TabScheduleLiveDetailListRes> getTabScheduleCourseLiveDetail(final int courseId,
                                                                                   final String token) {
        return Observable.create(new Observable.OnSubscribe<TabScheduleLiveDetailListRes>() {
            @Override
            public void call(Subscriber<? super TabScheduleLiveDetailListRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/lessons/live_product_by_course_id");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "cid", courseId);
                    addParams(params, "zaltenex_token", token);
                    subscriber.onNext(mHttp.get(url, params, TabScheduleLiveDetailListRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches all lessons of a course by cid without a token.
     */
    @Override
    public Observable<NewLessonListRes> getLessonListByCourseId(final int courseId) {
        return Observable.create(new Observable.OnSubscribe<NewLessonListRes>() {
            @Override
            public void call(Subscriber<? super NewLessonListRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/lessons/all_list_by_course_id");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "cid", courseId);
                    subscriber.onNext(mHttp.get(url, params, NewLessonListRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Pages comments with from as the starting offset and rows as the page size. Unlike
     * getGoodsCommentList, failures reach the subscriber through onError.
     */
    @Override
    public Observable<GoodsEvaluateListRes> getGoodsEvaluateList(final int gid, final int from, final int rows) {
        return Observable.create(new Observable.OnSubscribe<GoodsEvaluateListRes>() {
            @Override
            public void call(Subscriber<? super GoodsEvaluateListRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/getGoodsGroupComments");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "gid", gid);
                    addParams(params, "from", from);
                    addParams(params, "rows", rows);
                    subscriber.onNext(mHttp.get(url, params, GoodsEvaluateListRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Parses the reply as a plain BaseRes, so the subscriber sees only the response status and no
     * payload.
     */
    @Override
    public Observable<BaseRes> pullSurpriseCoupon(final int couponId, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/sales/v1/coupon/pullCoupons");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "coupon_id", couponId);
                    addParams(params, "zaltenex_token", token);
                    subscriber.onNext(mHttp.get(url, params, BaseRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<LessonDetailModel> getLessonDetailModel(final String token, final long lid, final int taskId) {
        // This source emits a single onNext followed by onCompleted, or onError if the request
        // fails.
        return Observable.create(new Observable.OnSubscribe<LessonDetailRes>() {
            @Override
            public void call(Subscriber<? super LessonDetailRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/lessons/details");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "zaltenex_token", token);
                    addParams(params, "lid", lid);
                    // A taskId of 0 becomes null, so addParams leaves task_id out of the query.
                    // For example, taskId 0 sends no task_id, while taskId 7 sends task_id=7.
                    addParams(params, "task_id", taskId == 0 ? null : taskId);
                    // The key s is sent on every call with the constant value 1.
                    addParams(params, "s", 1);
                    subscriber.onNext(mHttp.get(url, params, LessonDetailRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<LessonDetailRes, Observable<LessonDetailModel>>() {
            // Copies only the response's data into a new LessonDetailModel's lesson field. The
            // status of the LessonDetailRes is not carried over, so an unsuccessful reply still
            // emits a model, whose lesson may be null.
            @Override
            public Observable<LessonDetailModel> call(LessonDetailRes lessonDetailRes) {
                LessonDetailModel lessonDetailModel = new LessonDetailModel();
                lessonDetailModel.lesson = lessonDetailRes.data;
                return Observable.just(lessonDetailModel);
            }
        });
    }

    /**
     * The first argument goes out under the key secondCategory. No token is sent, so the result is
     * the same for every user.
     */
    @Override
    public Observable<GoodsGroupRes> getHomeHotGoods(final int secondCategoryId, final int from, final int rows,
                                                     final String terminalType) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/getHotGoodsGroup");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "terminal_type", terminalType);
                    addParams(params, "from", from);
                    addParams(params, "rows", rows);
                    addParams(params, "secondCategory", secondCategoryId);
                    subscriber.onNext(mHttp.get(url, params, GoodsGroupRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Builds a paged group list filtered by second_category. Parameter keys follow the server's
     * snake_case names.
     */
    @Override
    public Observable<GoodsGroupRes> getGoodsGroupData(final String token, final int second_category,
                                                       final Integer lesson_type, final int from, final int rows) {
        return Observable.create(new Observable.OnSubscribe<GoodsGroupRes>() {
            @Override
            public void call(Subscriber<? super GoodsGroupRes> subscriber) {
                try {
                    String url = getUrl("/mobile/v2/goods/getGoodsGroupList");
                    Hashtable<String, String> params = newParams();
                    addParams(params, "second_category", second_category);
                    // lesson_type is a nullable Integer, and the key is sent only when a value is
                    // given.
                    if (lesson_type != null) {
                        addParams(params, "lesson_type", lesson_type);
                    }
                    addParams(params, "from", from);
                    addParams(params, "rows", rows);
                    addParams(params, "zaltenex_token", token);
                    subscriber.onNext(mHttp.get(url, params, GoodsGroupRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

}
