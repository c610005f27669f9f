/*
 * Wraps one shared OkHttp client for building and sending requests, encoding form parameters and
 * cancelling calls by tag. initClient must run first: getClient, execute2 and enqueue2 throw a
 * RuntimeException until the client is set, and getDownloadClient derives its client from it.
 * loadParallel runs several callables concurrently in background tasks and waits for all of them.
 * Then, on the UI thread, it parses each JSON body through extractJson and reports to the handler
 * either a map of data keyed by URL or a single failure type.
 */
package com.lorlanex.android.tiku.net;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.zaltenex.android.hqdns.OkHttpHelper;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.net.download.Download;
import com.lorlanex.android.tiku.net.download.DownloadInterceptor;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtils {
    private static OkHttpClient client;//okhttp实例,使用单例模式

    static {
        Executors.newFixedThreadPool(16);
    }

    /**
     * Stores the client returned by OkHttpHelper as the shared instance; calling it again replaces
     * that instance for all later requests.
     */
    public static void initClient(Context context, Interceptor... args) {
        OkHttpClient client = OkHttpHelper.getClient();
        HttpUtils.client = client;
    }

    /**
     * Throws rather than returning null, so a missing initClient call surfaces at the first
     * request.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            throw new RuntimeException("OkClient null!");
        }
        return client;
    }

    /**
     * 获取下载OKHttp Client
     */
    public static OkHttpClient getDownloadClient(Download download) {
        // newBuilder copies the shared client's settings. Clearing the copied application
        // interceptors makes DownloadInterceptor the only one on the new client, while the shared
        // client keeps its own.
        OkHttpClient.Builder builder = client.newBuilder();
        builder.interceptors().clear();
        builder.addInterceptor(new DownloadInterceptor(download));
        return builder.build();
    }

    public static Request newGetRequest(String url, Headers headers, Object tag) {
        Request.Builder builder = new Request.Builder();
        builder.get();
        // headers() replaces the whole header set, so passing HttpConfig.EMPTY_HEADERS sends no
        // custom headers.
        builder.headers(headers);
        builder.url(url);
        builder.tag(tag);
        return builder.build();
    }

    /**
     * Sends the body with PUT, not POST.
     */
    public static Request newBodyRequest(String url, Headers headers, RequestBody body, Object tag) {
        Request.Builder builder = new Request.Builder();
        builder.put(body);
        builder.headers(headers);
        builder.url(url);
        builder.tag(tag);
        return builder.build();
    }

    public static Request newPostRequest(String url, Headers headers, RequestBody body, Object tag) {
        Request.Builder builder = new Request.Builder();
        builder.post(body);
        builder.headers(headers);
        builder.url(url);
        builder.tag(tag);
        return builder.build();
    }

    /**
     * Builds exactly the same GET request as newGetRequest.
     */
    public static Request newGetRequestWithHeaders(String url, Headers headers, Object tag) {
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.headers(headers);
        builder.url(url);
        builder.tag(tag);
        return builder.build();
    }

    /**
     * Blocks the calling thread until the response arrives; the caller owns the returned Response
     * and must close it.
     */
    public static Response execute2(Request request) throws IOException {
        return HttpUtils.getClient().newCall(request).execute();
    }

    /**
     * The callback runs on an OkHttp dispatcher thread, not the UI thread.
     */
    public static void enqueue2(Request request, Callback callback) {
        HttpUtils.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Form-encodes the pairs as UTF-8, joined with '&'. For example, ("a","1") and ("b","x y")
     * give "a=1&b=x+y".
     */
    public static String encodeParams(List<BasicNameValuePair> clientParams) {
        return URLEncodedUtils.format(clientParams, "UTF-8");
    }

    /**
     * Always inserts '?'. An empty list yields "url?", and a url that already has a query gets a
     * second '?'.
     */
    public static String buildUrlWithParams(String url, List<BasicNameValuePair> clientParams) {
        return url + "?" + encodeParams(clientParams);
    }

    /**
     * Returns silently if handler, env or context is null. With no network it reports DATA_NO_NET
     * on the calling thread and starts no task.
     */
    public static void loadParallel(Context context, IEnvironment env, IBaseLoadHandler handler, Callable<ParallerModel>... parallels) {
        if (handler == null || env == null || context == null) {
            return;
        }

        if (!NetUtils.isNetConnected(context)) {
            handler.onDataFail(DataFailType.DATA_NO_NET);
            return;
        }

        Task.BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<Task<ParallerModel>> tasks = new ArrayList<>();

                // Each callable gets its own background task, so the requests run concurrently and
                // their results keep the order of the parallels arguments.
                for (Callable<ParallerModel> parallel:parallels) {
                    tasks.add(Task.callInBackground(parallel));
                }

                // Waits for all tasks, then handles results on the UI thread; any thrown exception,
                // including a missing "status" object or a non-integer code, ends in DATA_FAIL.
                Task.whenAllResult(tasks).continueWithTask(new Continuation<List<ParallerModel>, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<List<ParallerModel>> task) throws Exception {
                        // Keyed by model.url, so two models with the same URL leave only the later
                        // one's data.
                        Map<String,Object> results = new HashMap<>();
                        try {
                            List<ParallerModel> models = task.getResult();

                            // Stays 0 unless a failure is recorded. Failure is later detected only
                            // by status < 0, so a recorded code that is not negative would still
                            // reach onDataBack.
                            int status = 0;

                            for (int i = 0; i < models.size(); i++) {
                                ParallerModel model = models.get(i);

                                // The first non-2xx model ends the loop, and models after it are
                                // not examined.
                                if (model.code < 200 || model.code >= 300) {
                                    status = DataFailType.DATA_FAIL.getCode();
                                    LogUtils.w(this, "Response task fail. url=" + model.url + " code=" + model.code);
                                    break;
                                }

                                // Strips any text before the status object so that JSONObject can
                                // parse the rest.
                                JSONObject object = new JSONObject(extractJson(model.body));
                                int yyCode = (Integer) object.optJSONObject("status").get("code");
                                LogUtils.d(this, "Response task successful. yyCode=" + yyCode + ".\nbody=" + model.body);

                                boolean success = yyCode == 0;

                                // With code 0, the data must be an object or array. A string or
                                // missing value marks DATA_FAIL but does not break, so later
                                // models are still processed.
                                if (success) {
                                    Object holder = object.opt("data");
                                    if (holder instanceof JSONObject || holder instanceof JSONArray) {
                                        results.put(model.url, holder);
                                    } else {
                                        status = DataFailType.DATA_FAIL.getCode();
                                        LogUtils.w(this, "Response data is string. url=" + model.url);
                                    }
                                }
                                else if (yyCode == 30001) {
                                    status = DataFailType.DATA_EMPTY.getCode();
                                    LogUtils.w(this, "Response got no data. url=" + model.url + " yyCode=" + yyCode);
                                    break;
                                }
                            }

                            // Every negative status other than DATA_EMPTY's code is reported as
                            // DATA_FAIL.
                            if (status < 0) {
                                handler.onDataFail(status == DataFailType.DATA_EMPTY.getCode() ? DataFailType.DATA_EMPTY : DataFailType.DATA_FAIL);
                                return null;
                            }

                            // The handler gets URL to JSONObject or JSONArray on the UI thread,
                            // because the continuation runs on UI_THREAD_EXECUTOR.
                            handler.onDataBack(results);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.onDataFail(DataFailType.DATA_FAIL);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * Finds the first {"status" ignoring case. At index 0 the body is returned unchanged. At a
     * positive index the prefix is cut, so "abc{\"status\":...}" becomes "{\"status\":...}". When
     * nothing is found, substring(-1) throws, the exception is caught, and the original body is
     * returned; a null body also comes back as null.
     */
    public static String extractJson(String body) {
        try {
            int index = body.toLowerCase().indexOf("{\"status\"");
            return index != 0 ? body.substring(index, body.length()) : body;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * A null tag cancels nothing. Otherwise every queued and running call whose request tag equals
     * the given tag is cancelled.
     */
    public static void cancelCalls(OkHttpClient client, Object tag) {
        if (tag == null) return;

        synchronized (client.dispatcher().getClass()) {
            List<Call> calls = client.dispatcher().queuedCalls();
            for (Call call:calls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            // Running calls are read after the queued ones have been handled, so calls already in
            // flight are cancelled too.
            calls = client.dispatcher().runningCalls();
            for (Call call:calls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
