/*
 * Holds one shared OkHttp client with 10 s connect and write timeouts and a 30 s read timeout.
 * Assigning client replaces it for every later okHttpClient() call.
 */
package com.duowan.appupdatelib.http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The one OkHttp client of the update library, for the check, the config file, the downloads and
 * the result reports (a host, such as a test, may hand in its own).
 */
object HttpClient {
    @JvmStatic
    var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    fun okHttpClient(): OkHttpClient = client
}
