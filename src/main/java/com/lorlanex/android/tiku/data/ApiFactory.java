/*
 * Builds Retrofit service proxies for several hosts and caches one of each in a lazily created
 * singleton, alongside an IServerApi that initServerApi builds. Every proxy comes from
 * newRetrofitCreate. It derives an OkHttp client with 30-second timeouts, a logging interceptor,
 * and an interceptor that appends common query parameters and a User-Agent header. That
 * interceptor reads sAppId, sAppVersion and sUserAgent on each request, so values set by
 * initServerApi also reach proxies built earlier. sDebug, by contrast, is read only when a client
 * is built.
 */
package com.lorlanex.android.tiku.data;

import android.text.TextUtils;

import com.zaltenex.android.hqdns.OkHttpHelper;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.home.reponse.IHomeApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.impl.ServerApiOkClientImpl;
import com.lorlanex.android.tiku.mycourse.IStudyCenterApi;
import com.zaltenex.android.hqdns.impl.HqHttpOkClient3Impl;
import com.yy.android.educommon.log.YLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    /**
     * Picks the base client and the log level inside newRetrofitCreate, so a proxy that is already
     * cached keeps the choice made when it was built.
     */
    public static boolean sDebug;

    private static String sAppId;
    private static String sAppVersion;
    /**
     * Starts empty, so no User-Agent header is added until setUserAgent or initServerApi supplies
     * a non-empty value.
     */
    private static String sUserAgent = "";
    private static ApiFactory sDataApiFactory;

    /**
     * Stays null until initServerApi runs, and getServerApi returns it as is.
     */
    private IServerApi mServerApi;

    private ITikuApi mTikuApi;

    private JApi mJApi;
    private IHomeApi mIHomeApi;
    private IRetrofitKjApi mIRetrofitKjApi;
    private IStudyCenterApi mStudyCenterApi;

    public static ApiFactory getInstance() {
        if (sDataApiFactory == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // creating another instance.
            synchronized (ApiFactory.class) {
                if (sDataApiFactory == null) {
                    sDataApiFactory = new ApiFactory();
                }
            }
        }
        return sDataApiFactory;
    }

    //创建新的retrofit
    public static <T> T newRetrofitCreate(String URL, Class<T> tClass) {
        OkHttpClient client;
        if (sDebug) {
            client = new OkHttpClient();
        } else {
            // In release builds the shared OkHttpHelper client is the base, and newBuilder gives a
            // separate client, so the timeouts and interceptors added here leave the shared one
            // unchanged.
            client = OkHttpHelper.getClient();
        }
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);

        builder.readTimeout(30, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                YLog.c(this, message);
            }
        });
        // 请求地址和内容带有用户token，只在调试时打印
        interceptor.setLevel(sDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order they are added, so this one logs the request
        // before the next interceptor appends the common parameters and header.
        builder.addInterceptor(interceptor);
        //加公参
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                // addQueryParameter appends rather than replaces, so ITikuApi.getAllCategories
                // called with orgId 5 reaches the server carrying both org_id=5 and org_id=2.
                HttpUrl.Builder urlBuilder = originalRequest.url()
                        .newBuilder()
                        .addQueryParameter("_os", "1");  //1:表示安卓平台
                urlBuilder.addQueryParameter("_appid", sAppId);
                urlBuilder.addQueryParameter("org_id", "2");  //机构id
                urlBuilder.addQueryParameter("pschId", "14");
                urlBuilder.addQueryParameter("schId", "2");
                urlBuilder.addQueryParameter("_v", sAppVersion);

                HttpUrl url = urlBuilder.build();

                Request.Builder requestBuilder = originalRequest.newBuilder();
                if (!TextUtils.isEmpty(sUserAgent)) {
                    // addHeader adds a value beside any User-Agent the request already has instead
                    // of replacing it.
                    requestBuilder.addHeader("User-Agent", sUserAgent);
                }
                requestBuilder.url(url);

                return chain.proceed(requestBuilder.build());
            }
        });
        OkHttpClient apiClient = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(apiClient);
        // Retrofit rejects a base URL whose path does not end in "/". Host-only URLs such as the
        // one in getHomeApi pass because their path is "/".
        retrofitBuilder.baseUrl(URL);
        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create()); //添加RxJava支持
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create()); //添加GSON支持

        return retrofitBuilder.build().create(tClass);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public IHomeApi getHomeApi() {
        if (mIHomeApi == null) {
            mIHomeApi = newRetrofitCreate("https://qbank-api.example", IHomeApi.class);
        }
        return mIHomeApi;
    }

    public JApi getJApi() {
        if (mJApi == null) {
            mJApi = newRetrofitCreate("https://j-api.example/", JApi.class);
        }
        return mJApi;
    }

    public IRetrofitKjApi getRetrofitKjApi() {
        if (mIRetrofitKjApi == null) {
            mIRetrofitKjApi = newRetrofitCreate("https://kj-api.example/", IRetrofitKjApi.class);
        }
        return mIRetrofitKjApi;
    }

    /** The study center (the user's courses), at the address its interface names. */
    public IStudyCenterApi getStudyCenterApi() {
        if (mStudyCenterApi == null) {
            mStudyCenterApi = newRetrofitCreate(IStudyCenterApi.baseUrl, IStudyCenterApi.class);
        }
        return mStudyCenterApi;
    }

    public IServerApi getServerApi() {
        return mServerApi;
    }

    public ITikuApi getTikuApi() {
        if (mTikuApi == null) {
            mTikuApi = newRetrofitCreate("https://qbank-api.example/", ITikuApi.class);
        }
        return mTikuApi;
    }

    public void initServerApi(String baseUrl, final String apiKey, String appId, String appVersion, String userAgent) {
        if (mServerApi == null) {
            // Only the first call builds mServerApi, using that call's userAgent. Later calls
            // still overwrite the three static values that the interceptor reads.
            mServerApi = new ServerApiOkClientImpl(new HqHttpOkClient3Impl(OkHttpHelper.getClient(), userAgent), appId, appVersion);
        }
        sAppId = appId;
        sAppVersion = appVersion;
        sUserAgent = userAgent;
    }
}
