/*
 * Builds, once per process, a Retrofit service for IAdminApi on a copy of the shared OkHttp
 * client, with 30-second connect and read timeouts, an RxJava call adapter and Gson conversion.
 * Callers store identity values through the static setters or configure, then call
 * getInstance().getApi(). The first getApi call fixes the base URL taken from DataApiConfig. Every
 * request then passes through a logging interceptor and a second interceptor. That second
 * interceptor appends common query parameters and headers, built from the static values and from
 * the school ids DataApiConfig holds at that moment.
 */
package com.velrono.data.courseschedule;

import android.text.TextUtils;

import com.velrono.data.DataApiConfig;
import com.zaltenex.android.hqdns.OkHttpHelper;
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

/**
 * Builds the single Retrofit service for the course-schedule endpoints. The static settings are
 * read on every request by the interceptor, so changing them later still affects calls made
 * through an already created api; only debugEnabled is read once, when the api is built.
 */
public class AdminApiFactory {
    public static boolean debugEnabled = false;

    /**
     * Created on the first getInstance call; the private constructor leaves getInstance as the
     * only way to obtain it.
     */
    private static AdminApiFactory instance;
    /**
     * Built by the first getApi call and returned unchanged after that, so a base URL changed
     * later in DataApiConfig does not reach it.
     */
    private IAdminApi api;
    /**
     * Starts empty, and the interceptor skips empty or null values, so no User-Agent header is set
     * until one is given.
     */
    private static String userAgent = "";
    private static String appId;
    private static String appKey;
    /**
     * When non-empty, this is sent as the zaltenex-token header on every request, and a per-call
     * zaltenex_token is then not copied into a header.
     */
    private static String zaltenexToken;

    private AdminApiFactory() {
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AdminApiFactory.debugEnabled = debugEnabled;
    }

    public static AdminApiFactory getInstance() {
        if (instance == null) {
            synchronized (AdminApiFactory.class) {
                if (instance == null) {
                    instance = new AdminApiFactory();
                }
            }
        }
        return instance;
    }

    public static void setAppKey(String appKey) {
        AdminApiFactory.appKey = appKey;
    }

    public static void setUserAgent(String userAgent) {
        AdminApiFactory.userAgent = userAgent;
    }

    public static void setZaltenexToken(String zaltenexToken) {
        AdminApiFactory.zaltenexToken = zaltenexToken;
    }

    /**
     * The parameter order is userAgent, appKey, appId; zaltenexToken and debugEnabled are left as
     * they were.
     */
    public static void configure(String userAgent, String appKey, String appId) {
        AdminApiFactory.userAgent = userAgent;
        AdminApiFactory.appId = appId;
        AdminApiFactory.appKey = appKey;
    }

    /**
     * The base URL is read only here, on the first call.
     */
    public IAdminApi getApi() {
        if (api == null) {
            String baseUrl = DataApiConfig.getInstance().getBaseUrl();
            api = createApi(baseUrl, IAdminApi.class);
        }
        return api;
    }

    /**
     * newBuilder starts from the shared client's settings, so the timeouts and interceptors added
     * below apply only to this service's client, not to the shared one.
     */
    private <T> T createApi(String baseUrl, Class<T> tClass) {
        OkHttpClient.Builder builder = OkHttpHelper.getClient()
                .newBuilder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {

                    @Override
                    public void log(String s) {
                        YLog.info(this, s);
                    }
                });

        // Full request and response bodies, tokens included, go to YLog only when debugEnabled
        // is set as the api is built; otherwise nothing is logged or buffered.
        loggingInterceptor.setLevel(debugEnabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        builder.addInterceptor(loggingInterceptor);

        // Added after the logging interceptor, so what gets logged is the request before the
        // common parameters and headers below are attached.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // addQueryParameter appends rather than replaces, so a key the call already
                // carries is sent twice. For example, getScheduleByHqGroupAndSchId with schId 5
                // and a configured school id of 9 sends both schId=5 and schId=9.
                Request request = chain.request();
                // 公参
                HttpUrl url = request.url().newBuilder()
                        .addQueryParameter("_os", "1")
                        .addQueryParameter("_appid", appId)
                        .addQueryParameter("org_id", String.valueOf(DataApiConfig.getInstance().getSchoolId()))
                        .addQueryParameter("pschId", String.valueOf(DataApiConfig.getInstance().getParentSchoolId()))
                        .addQueryParameter("schId", String.valueOf(DataApiConfig.getInstance().getSchoolId()))
                        .build();

                // This local builder shadows the enclosing method's OkHttp client builder and
                // builds only the outgoing request.
                Request.Builder builder = request.newBuilder();
                if (!TextUtils.isEmpty(userAgent)) {
                    builder.header("User-Agent", userAgent);
                }
                // Sent on every request, carrying the same school id as the org_id and schId query
                // values.
                builder.addHeader("orgId", String.valueOf(DataApiConfig.getInstance().getSchoolId()));
                if (!TextUtils.isEmpty(appId)) {
                    builder.addHeader("appId", appId);
                }
                if (!TextUtils.isEmpty(zaltenexToken)) {
                    builder.addHeader("zaltenex-token", zaltenexToken);
                }
                // Reads the zaltenex_token query value that the interface methods pass, so a token
                // given per call becomes a header when no global token is set. A set global token
                // always takes priority.
                String zaltenexTokenFromRequest = url.queryParameter("zaltenex_token");
                // 如果edu24olToken没有单独设置，使用请求的edu24olToken
                if (TextUtils.isEmpty(zaltenexToken) && !TextUtils.isEmpty(zaltenexTokenFromRequest)) {
                    builder.addHeader("zaltenex-token", zaltenexTokenFromRequest);
                }

                // Without this, the rewritten URL with the common parameters would be discarded
                // and the original URL sent.
                builder.url(url);

                return chain.proceed(builder.build());
            }
        });

        OkHttpClient okHttpClient = builder.build();

        // Because the IAdminApi paths begin with a slash, Retrofit resolves them against the host
        // of baseUrl and drops any path the base URL has.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)

                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = retrofitBuilder.build();

        return retrofit.create(tClass);
    }
}
