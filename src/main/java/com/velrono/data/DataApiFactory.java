/*
 * Process-wide singleton that builds and caches the app's server API clients and its database API.
 * init stores the user agent, app id, version and course base URL in statics and must run before
 * getInstance, because the constructor builds the shared HTTP wrapper with the user agent and the
 * getters pass the app id and version to each client. Retrofit clients come from createApi, which
 * adds logging and common query parameters to every request, while the other clients share one
 * HqHttpOkClient3Impl. Each getter creates its client on the first call and returns that same
 * object afterwards.
 */
package com.velrono.data;

import com.velrono.data.server.upload.IUploadApi;
import android.content.Context;
import android.text.TextUtils;

import com.velrono.data.db.IDBApi;
import com.velrono.data.db.impl.DBApiImpl;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IDiscoverjApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.impl.ServerApiOkClientImpl;
import com.velrono.data.server.integration.IntegrationApi;
import com.velrono.data.server.integration.IntegrationApiImpl;
import com.velrono.data.server.liveinfo.ILiveInfoApi;
import com.velrono.data.server.liveinfo.LiveInfoApiImpl;
import com.velrono.data.server.msgcenter.IMsgCenterApi;
import com.velrono.data.server.msgcenter.MsgCenterApiImpl;
import com.zaltenex.android.hqdns.IHqHttp;
import com.zaltenex.android.hqdns.OkHttpHelper;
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

public class DataApiFactory {

    /**
     * Read when the singleton is built and on every createApi call, so changing it later affects
     * only clients created afterwards.
     */
    public static boolean debugMode = false;
    private static String userAgent = "";
    private static String appId;
    private static String version;

    /**
     * Created lazily by getInstance, with the construction done under the class lock.
     */
    private static DataApiFactory instance;


    private IRetrofitKjApi retrofitKjApi;
    private IServerApi serverApi;
    private ILiveInfoApi liveInfoApi;

    private IMsgCenterApi msgCenterApi;
    private IOtherjApi otherjApi;
    private IUploadApi uploadApi;

    private IntegrationApi integrationApi;
    private IDiscoverjApi discoverjApi;

    private IDBApi dbApi;

    private IHqHttp hqHttp;

    /**
     * app初始化时调用
     */
    public static void init(String userAgent, String version, String appId, String kjBaseUrl) {
        // These values are kept in statics rather than in the singleton so that createApi, which
        // is static, can read them; the version loses any -SNAPSHOT suffix.
        DataApiFactory.userAgent = userAgent;
        DataApiFactory.appId = appId;
        setVersion(version);
        DataConstant.kjBaseUrl = kjBaseUrl;
    }

    /**
     * Debug builds get a new client with a one-minute read timeout and otherwise default settings;
     * other builds copy the shared OkHttpHelper client with 30-second connect and read timeouts.
     */
    private DataApiFactory() {
        if (debugMode) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(1, TimeUnit.MINUTES);
            OkHttpClient okHttpClient = builder.build();
            hqHttp = new HqHttpOkClient3Impl(okHttpClient, userAgent);
        } else {
            //use http pool & extend timeout
            OkHttpClient.Builder builder = OkHttpHelper.getClient().newBuilder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = builder.build();
            hqHttp = new HqHttpOkClient3Impl(okHttpClient, userAgent);
        }
    }

    /**
     * Bodies are logged through YLog only in debug mode; otherwise the interceptor logs nothing.
     */
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        YLog.c(this, message);
                    }
                });
        loggingInterceptor.setLevel(debugMode ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    public static DataApiFactory getInstance() {
        if (instance == null) {
            synchronized (DataApiFactory.class) {
                if (instance == null) {
                    instance = new DataApiFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Uses the same base address as getOtherjApi, but each of the two builds its own Retrofit
     * client.
     */
    public IDiscoverjApi getDiscoverjApi() {
        if (null == discoverjApi) {
            discoverjApi = createApi("http://japi.service.example", IDiscoverjApi.class);
        }
        return discoverjApi;
    }

    /**
     * This getter and the other hqHttp-based getters capture appId and version at their first
     * call; a later init does not update a client that already exists.
     */
    public IntegrationApi getIntegrationApi() {
        if (null == integrationApi) {
            integrationApi = new IntegrationApiImpl(hqHttp, appId, version);
        }
        return integrationApi;
    }

    public ILiveInfoApi getLiveInfoApi() {
        if (null == liveInfoApi) {
            liveInfoApi = new LiveInfoApiImpl(hqHttp, appId, version);
        }
        return liveInfoApi;
    }

    public IMsgCenterApi getMsgCenterApi() {
        if (null == msgCenterApi) {
            msgCenterApi = new MsgCenterApiImpl(hqHttp, appId, version);
        }
        return msgCenterApi;
    }

    /** The image upload, on the course API's address. */
    public IUploadApi getUploadApi() {
        // Reads DataConstant.kjBaseUrl at the first call, so init must already have set it.
        if (null == uploadApi) {
            uploadApi = createApi(DataConstant.kjBaseUrl, IUploadApi.class);
        }
        return uploadApi;
    }

    public IOtherjApi getOtherjApi() {
        if (null == otherjApi) {
            otherjApi = createApi("http://japi.service.example", IOtherjApi.class);
        }
        return otherjApi;
    }

    /** The WeChat sale calls (assistant teachers and their QR codes) are the op service's. */
    public IOtherjApi getWechatSaleApi() {
        // Returns the very instance cached by getOtherjApi, so the two getters share one client.
        return getOtherjApi();
    }

    public IRetrofitKjApi getRetrofitKjApi() {
        if (null == retrofitKjApi) {
            retrofitKjApi = createApi(DataConstant.kjBaseUrl, IRetrofitKjApi.class);
        }
        return retrofitKjApi;
    }

    public IServerApi getServerApi() {
        if (null == serverApi) {
            serverApi = new ServerApiOkClientImpl(hqHttp, appId, version);
        }
        return serverApi;
    }

    /**
     * Cuts the string at -SNAPSHOT, so abc-SNAPSHOT becomes abc; null and all other values are
     * stored unchanged.
     */
    private static void setVersion(String appVersion) {
        if (appVersion != null && appVersion.endsWith("-SNAPSHOT")) {
            version = appVersion.substring(0, appVersion.indexOf("-SNAPSHOT"));
        } else {
            version = appVersion;
        }
    }

    /**
     * getDBApi returns null until this runs, and calling it again replaces the stored instance.
     */
    public void initDBApi(Context context) {
        dbApi = new DBApiImpl(context);
    }

    public IDBApi getDBApi() {
        return dbApi;
    }

    /**
     * Every call builds a new client from the chosen base. Being static, it works without the
     * singleton but still depends on the statics that init sets.
     */
    public static <T> T createApi(String baseUrl, Class<T> apiClass) {
        OkHttpClient client;
        if (debugMode) {
            client = new OkHttpClient();
        } else {
            client = OkHttpHelper.getClient();
        }
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(createLoggingInterceptor());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                HttpUrl.Builder urlBuilder = url.newBuilder();
                // Appends the common query parameters to every request, with _t set to the current
                // time in milliseconds; appId and version are read per request, so they reflect
                // the latest init.
                urlBuilder.addQueryParameter("_os", "1");
                urlBuilder.addQueryParameter("_appid", DataApiFactory.appId);
                urlBuilder.addQueryParameter("org_id", "2");
                urlBuilder.addQueryParameter("pschId", "14");
                urlBuilder.addQueryParameter("schId", "2");
                urlBuilder.addQueryParameter("_t", "" + System.currentTimeMillis());
                urlBuilder.addQueryParameter("_v", DataApiFactory.version);
                url = urlBuilder.build();
                Request.Builder requestBuilder = request.newBuilder();
                // The User-Agent header is set only when a non-empty one was given; otherwise the
                // request keeps whatever header it already has.
                if (!TextUtils.isEmpty(userAgent)) {
                    requestBuilder.header("User-Agent", userAgent);
                }
                requestBuilder.url(url);
                return chain.proceed(requestBuilder.build());
            }
        });

        client = builder.build();
        Retrofit.Builder rBuilder = new Retrofit.Builder();
        rBuilder.client(client);
        rBuilder.baseUrl(baseUrl);
        // Service interfaces may return RxJava Observables, and JSON bodies are mapped with Gson.
        rBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        rBuilder.addConverterFactory(GsonConverterFactory.create());
        return rBuilder.build().create(apiClass);

    }


}
