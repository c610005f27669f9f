/*
 * Exposes four practice-data requests as RxJava 1 Observables built with Observable.create, so
 * nothing is sent until subscription and each new subscriber triggers its own request. Every call
 * body follows the same path: buildUrl prefixes DataConstant.API_HOST to a /qbox_api/v1 path,
 * getBaseParams from AbsBaseApi supplies the shared parameters, putParam adds the endpoint's own
 * keys, and httpClient.request parses the reply into the given response class. Success emits a
 * single onNext followed by onCompleted, and any exception goes to onError instead.
 * getMaterialList and getExamMaterialList hit the same path and differ only in their filter key.
 */
package com.velrono.data.server.faq;

import androidx.annotation.NonNull;

import com.velrono.data.DataConstant;
import com.velrono.data.server.AbsBaseApi;
import com.velrono.data.server.faq.response.FAQChaperListRes;
import com.velrono.data.server.faq.response.FAQKnowledgeListRes;
import com.velrono.data.server.material.response.MaterialListRes;
import com.velrono.data.server.response.ExamMaterialListRes;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class FAQApiImpl extends AbsBaseApi implements IFAQApi {

    /**
     * The client, app code and key are handed to AbsBaseApi, which the call bodies rely on for
     * httpClient and getBaseParams.
     */
    public FAQApiImpl(IHqHttp hqHttpClient, String appcode, String encryptKeyJava) {
        super(hqHttpClient, appcode, encryptKeyJava);
    }

    @Override
    public Observable<FAQChaperListRes> getChapterList(final int techId) {
        return Observable.create(new Observable.OnSubscribe<FAQChaperListRes>() {
            @Override
            public void call(Subscriber<? super FAQChaperListRes> subscriber) {
                // The whole request sits inside try, so a failure in URL building, parameter
                // setup, the network call or the cast ends in onError, and onNext is skipped.
                try {
                    String path = "/qbox_api/v1/pratice/get_chapter_list_by_tech_id";
                    String url =  buildUrl(path);
                    Hashtable<String,String> params = getBaseParams();
                    putParam(params, "tech_id", techId);
                    FAQChaperListRes res = (FAQChaperListRes) httpClient.request(url, params, FAQChaperListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<MaterialListRes> getMaterialList(final String token, final int categoryId) {
        return Observable.create(new Observable.OnSubscribe<MaterialListRes>() {
            @Override
            public void call(Subscriber<? super MaterialListRes> subscriber) {
                try {
                    String path = "/qbox_api/v1/pratice/get_tech_book_list";
                    String url =  buildUrl(path);
                    Hashtable<String,String> params = getBaseParams();
                    // A null token makes putParam leave zaltenex_token out instead of sending the
                    // text "null"; categoryId is an int boxed on the way in, so it is always sent,
                    // e.g. 12 as "12".
                    putParam(params, "zaltenex_token", token);
                    putParam(params, "category_id", categoryId);
                    MaterialListRes res = (MaterialListRes) httpClient.request(url, params, MaterialListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public String buildUrl(@NonNull String path) {
        // Plain concatenation with no separator, so the path must begin with a slash, as every
        // path in this class does; "/qbox_api/v1/pratice/get_tech_book_list" is appended straight
        // after the host.
        return DataConstant.API_HOST + path;
    }

    @Override
    public Observable<ExamMaterialListRes> getExamMaterialList(final String token, final int secondCategory) {
        return Observable.create(new Observable.OnSubscribe<ExamMaterialListRes>() {
            @Override
            public void call(Subscriber<? super ExamMaterialListRes> subscriber) {
                try {
                    String path = "/qbox_api/v1/pratice/get_tech_book_list";
                    String url =  buildUrl(path);
                    Hashtable<String,String> params = getBaseParams();
                    putParam(params, "zaltenex_token", token);
                    // Same endpoint as getMaterialList; here the filter goes out under the
                    // camelCase key secondCategory rather than category_id.
                    putParam(params, "secondCategory", secondCategory);
                    ExamMaterialListRes res = (ExamMaterialListRes) httpClient.request(url, params, ExamMaterialListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<FAQKnowledgeListRes> getKnowledgeList(final int chapterId) {
        return Observable.create(new Observable.OnSubscribe<FAQKnowledgeListRes>() {
            @Override
            public void call(Subscriber<? super FAQKnowledgeListRes> subscriber) {
                try {
                    String path = "/qbox_api/v1/pratice/get_knowledge_list_by_chapter_id";
                    String url =  buildUrl(path);
                    Hashtable<String,String> params = getBaseParams();
                    putParam(params, "chapter_id", chapterId);
                    FAQKnowledgeListRes res = (FAQKnowledgeListRes) httpClient.request(url, params, FAQKnowledgeListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Skips null values so an absent argument leaves no key at all, and turns any other value into
     * text with String.valueOf because the table holds only strings; Hashtable would also throw on
     * a null value.
     */
    private void putParam(Hashtable<String, String> params, String key, Object value) {
        if (value == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }
}
