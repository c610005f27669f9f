/*
 * Implements the study-center calls over the inherited HTTP client. Each method wraps one request
 * in a lazy Observable: on subscription it builds the URL from DataConstant.HOST plus a path and
 * fills a parameter map. It then parses the reply into the response class and emits either one
 * value followed by completion, or an error. putParam turns every argument into a string and
 * leaves out null values.
 */
package com.velrono.data.server.studycenter;

import androidx.annotation.NonNull;

import com.velrono.data.DataConstant;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.response.SaveVideoLogRes;
import com.velrono.data.server.response.TabScheduleMP3DetailListRes;
import com.velrono.data.server.study.response.TrainingCampRec;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class StudyCenterClientApiImpl extends AbsBaseApi implements IStudyCenterClientApi {

    /**
     * The client and both hosts go to AbsBaseApi, which supplies httpClient and createParams used
     * below.
     */
    public StudyCenterClientApiImpl(IHqHttp okImpl,
                                    final String baseUrlHost, final String testUrlHost) {
        super(okImpl, baseUrlHost, testUrlHost);
    }

    /**
     * The URL is DataConstant.HOST plus the path, e.g. the host followed by
     * "/wxapp/v1/train/plan"; the constructor hosts are not used in this method.
     */
    @Override
    public String buildUrl(@NonNull String methodName) {
        return DataConstant.HOST + methodName;
    }

    @Override
    public Observable<TrainingCampRec> getTrainingPlan(final int cate, final String token) {
        // Nothing runs until subscription, and each new subscriber triggers a fresh request on
        // whatever thread it subscribes from, as no scheduler is set here.
        return Observable.create(new Observable.OnSubscribe<TrainingCampRec>() {
            @Override
            public void call(Subscriber<? super TrainingCampRec> subscriber) {
                try {
                    String url = buildUrl("/wxapp/v1/train/plan");
                    Hashtable<String, String> params = createParams();
                    putParam(params, "token", token);
                    putParam(params, "goods_id", cate);
                    // A value is emitted before completion; any exception thrown while building
                    // parameters or during the request is passed to onError, so completion never
                    // follows a failure.
                    subscriber.onNext(httpClient.request(url, params, TrainingCampRec.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<TabScheduleMP3DetailListRes> getSchedule(final int categoryId, final int type, final String token) {
        return Observable.create(new Observable.OnSubscribe<TabScheduleMP3DetailListRes>() {
            @Override
            public void call(Subscriber<? super TabScheduleMP3DetailListRes> subscriber) {
                try {
                    String url = buildUrl("/web/goods/getScheduleDetail");
                    // Primitive arguments are boxed and never null, so cid and type are always
                    // sent; only a null token is left out.
                    Hashtable<String, String> params = createParams();
                    putParam(params, "token", token);
                    putParam(params, "cid", categoryId);
                    putParam(params, "type", type);
                    subscriber.onNext(httpClient.request(url, params, TabScheduleMP3DetailListRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<SaveVideoLogRes> saveVideoLog(final String token, final int liveId, final long duration, final int logType, final int tutorType, final long position, final long startTime, final int videoSrc, final int optType, final int gid, final long startPosition, final String classes, final int productId, final String productType, final long videoDuration, final String speed, final int lengthFromPos) throws Exception {
        // Same lazy pattern as the other calls: one request per subscription, either a value then
        // completion or an error.
        return Observable.create(new Observable.OnSubscribe<SaveVideoLogRes>() {
            @Override
            public void call(Subscriber<? super SaveVideoLogRes> subscriber) {
                try {
                    String url = buildUrl("/mobile/v2/videolog/save");
                    Hashtable<String, String> params = createParams();
                    // The token goes under the key zaltenex_token, not token as in the other two
                    // calls.
                    putParam(params, "zaltenex_token", token); // 用户token
                    putParam(params, "lid", liveId); // 视频id
                    putParam(params, "len", duration);  // 记录的时长
                    putParam(params, "type", logType);
                    putParam(params, "tutor_type", tutorType);
                    putParam(params, "position", position);  // 观看进度
                    putParam(params, "start_time", startTime); // 开始时间
                    putParam(params, "video_src", videoSrc); // 视频记录源
                    putParam(params, "opt_type", optType);
                    putParam(params, "gid", gid);
                    putParam(params, "start_position", startPosition); // 记录开始位置
                    putParam(params, "classes", classes); // 分类
                    // The map key actually sent is product_id.
                    putParam(params, "product_id", productId); // 产品id
                    putParam(params, "productType", productType); // 产品类型
                    putParam(params, "duration", videoDuration); // 视频时长
                    putParam(params, "speed", speed); // 播放速度
                    putParam(params, "play_length", lengthFromPos);
                    subscriber.onNext(httpClient.request(url, params, SaveVideoLogRes.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Null values are skipped, so the key is simply absent from the request; for example a null
     * speed or classes is never sent. Other values go through String.valueOf, so a long 1200
     * becomes "1200".
     */
    private void putParam(Hashtable<String, String> params, String key, Object value) {
        if (value == null) return;
        params.put(key, String.valueOf(value));
    }

}
