/*
 * Builds Retrofit service proxies on top of a shared OkHttp client, making a new client for each
 * createService call with a logging interceptor followed by a request-rewriting interceptor. The
 * single RepositoryFactory instance holds a mutable token that apiInterceptor reads on every
 * request, so a token set later applies to services already created with it. Both interceptors
 * read RepositoryApiConfig.getConfig() on each request rather than once, so config stored through
 * setConfig, as RepositoryStartTask does, affects later requests.
 */
package com.lorlanex.android.repository

import android.text.TextUtils
import com.zaltenex.android.hqdns.OkHttpHelper
import com.google.gson.GsonBuilder
import com.yy.android.educommon.log.YLog
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RepositoryFactory private constructor() {
    var token: String? = null

    companion object {

        @JvmStatic
        fun getInstance() = innerInstance

        /**
         * The delegate is lazy in its default synchronized mode, and HOLDER is created on first
         * access, so every caller gets the same instance.
         */
        private val innerInstance by lazy { HOLDER.factory }
    }

    /**
     * It is public so callers can pass it to createService in place of defaultInterceptor. It adds
     * the same query parameters and User-Agent as the default, plus orgId, appId and token
     * headers.
     */
    val apiInterceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originRequest = chain.request()
            // addQueryParameter appends, so a parameter already present in the request URL ends up
            // repeated. _t is the current time in milliseconds, so each request URL differs.
            val url = originRequest.url().newBuilder()
                .addQueryParameter("_os", "1")
                .addQueryParameter("_appid", RepositoryApiConfig.getConfig().appName)
                .addQueryParameter("org_id", RepositoryApiConfig.getConfig().readTimeout.toString())
                .addQueryParameter("pschId", RepositoryApiConfig.getConfig().connectTimeout.toString())
                .addQueryParameter("schId", RepositoryApiConfig.getConfig().readTimeout.toString())
                .addQueryParameter("_t", System.currentTimeMillis().toString())
                .addQueryParameter("_v", RepositoryApiConfig.getConfig().uploadUrl)
                .build()

            val builder = originRequest.newBuilder()
            if (!TextUtils.isEmpty(RepositoryApiConfig.getConfig().baseUrl)) {
                // header replaces any User-Agent already on the request, while the addHeader calls
                // below append, so an incoming orgId or appId header would be sent twice.
                builder.header("User-Agent", RepositoryApiConfig.getConfig().baseUrl)
            }
            builder.addHeader("orgId", RepositoryApiConfig.getConfig().readTimeout.toString())
            if (!TextUtils.isEmpty(RepositoryApiConfig.getConfig().appName)) {
                builder.addHeader("appId", RepositoryApiConfig.getConfig().appName)
            }
            // 校验网络token
            if (!TextUtils.isEmpty(token)) {
                // 设置由外界传入的token
                builder.addHeader("zaltenex-token", token)
            } else {
                // Token fallback order: the "token" field, then the zaltenex_token query parameter,
                // then passport; if all are empty, no token header is sent.
                var zaltenexToken = url.queryParameter("zaltenex_token")
                // queryParameter returns the first value, and url already includes the original
                // query, so a token passed in the request URL is found here.
                if (!TextUtils.isEmpty(zaltenexToken)) {
                    // 获取url中的token
                    builder.addHeader("zaltenex-token", zaltenexToken)
                } else {
                    zaltenexToken = url.queryParameter("passport")
                    if (!TextUtils.isEmpty(zaltenexToken)) {
                        builder.addHeader("zaltenex-token", zaltenexToken)
                    }
                }
            }

            builder.url(url)
            return chain.proceed(builder.build())
        }
    }

    /**
     * This is the default for createService and sets only the query parameters and User-Agent,
     * with no orgId, appId or token headers.
     */
    private var defaultInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originRequest = chain.request()
            val url = originRequest.url().newBuilder()
                .addQueryParameter("_os", "1")
                .addQueryParameter("_appid", RepositoryApiConfig.getConfig().appName)
                .addQueryParameter("org_id", RepositoryApiConfig.getConfig().readTimeout.toString())
                .addQueryParameter("pschId", RepositoryApiConfig.getConfig().connectTimeout.toString())
                .addQueryParameter("schId", RepositoryApiConfig.getConfig().readTimeout.toString())
                .addQueryParameter("_t", System.currentTimeMillis().toString())
                .addQueryParameter("_v", RepositoryApiConfig.getConfig().uploadUrl)
                .build()

            val builder = originRequest.newBuilder()
            if (!TextUtils.isEmpty(RepositoryApiConfig.getConfig().baseUrl)) {
                builder.header("User-Agent", RepositoryApiConfig.getConfig().baseUrl)
            }
            builder.url(url)
            return chain.proceed(builder.build())
        }
    }

    private fun createHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // 日志显示级别: headers and bodies only when the module config turns debugging on
        var level = if (RepositoryApiConfig.getConfig()?.isDebugEnabled == true) HttpLoggingInterceptor.Level.BODY
            else HttpLoggingInterceptor.Level.NONE
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                YLog.log(this, message)
            }
        })
        loggingInterceptor.setLevel(level)
        return loggingInterceptor
    }

    /**
     * Each call builds a fresh client from OkHttpHelper's client and inherits its settings and
     * interceptors, except for the 30-second read and write timeouts set here. Retrofit's builder
     * accepts baseUrl only if it ends with '/'.
     */
    fun <T> createService(baseUrl: String, tClass: Class<T>, interceptor: Interceptor = defaultInterceptor): T {
        val httpClientBuilder = OkHttpHelper.getClient().newBuilder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // Logging is added before interceptor, so it logs the request as the caller made it,
        // without the query parameters and headers the second interceptor adds.
        httpClientBuilder.addInterceptor(createHttpLoggingInterceptor())
        httpClientBuilder.addInterceptor(interceptor)
        val okHttpClient = httpClientBuilder.build()

        val gson = GsonBuilder().create()
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(tClass)
    }

    private object HOLDER {
        val factory = RepositoryFactory()
    }
}
