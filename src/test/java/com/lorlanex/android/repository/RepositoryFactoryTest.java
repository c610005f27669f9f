/*
 * Tests RepositoryFactory's API interceptor and createService. The send helper chains the
 * interceptor ahead of a capturing interceptor, which records the rewritten request and answers it
 * in-process with an empty JSON body, so no network is used. configure installs a module config
 * whose app name is tiku. The token set on the singleton is cleared after each test.
 */
package com.lorlanex.android.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorlanex.android.repository.config.CommonModuleConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class RepositoryFactoryTest {

    private final List<Request> sent = new ArrayList<>();

    @After
    public void tearDown() {
        RepositoryFactory.getInstance().setToken(null);
    }

    /** Sends a GET through the factory's API interceptor; the call is answered in-process. */
    private Request send(String url) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(RepositoryFactory.getInstance().getApiInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    // Returning a response without calling proceed ends the chain here, so the
                    // request never leaves the process.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                }).build();
        // Closing the response releases its body.
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void apiInterceptor_addsTheCommonParametersAndTheUsersToken() throws Exception {
        configure();
        RepositoryFactory.getInstance().setToken("tok-1");

        Request request = send("http://repo.test/api/list?page=2");

        // With the tiku app name, the interceptor is expected to add the _os and _appid query
        // parameters and an appId header while keeping the existing page parameter.
        assertEquals("1", request.url().queryParameter("_os"));
        assertEquals("tiku", request.url().queryParameter("_appid"));
        assertEquals("2", request.url().queryParameter("page"));
        assertEquals("tiku", request.header("appId"));
        assertEquals("tok-1", request.header("zaltenex-token"));

        RepositoryFactory.getInstance().setToken(null);
        // With no token set, the passport query parameter's value is expected in the token header
        // instead.
        request = send("http://repo.test/api/list?passport=pass-9");
        assertEquals("pass-9", request.header("zaltenex-token"));
    }

    interface Ping {
        @GET("ping")
        Call<ResponseBody> ping();
    }

    @Test
    public void createService_logsNoBodiesUnlessDebuggingIsOn() throws Exception {
        configure();
        MockWebServer server = new MockWebServer();
        // The body text is a marker: if the factory's logging printed response bodies, it would
        // appear in the logs.
        server.enqueue(new MockResponse().setBody("user-data"));
        server.start();
        // Logs are cleared first so only messages from this call are searched.
        ShadowLog.clear();
        RepositoryFactory.getInstance().createService(server.url("/").toString(), Ping.class,
                RepositoryFactory.getInstance().getApiInterceptor()).ping().execute().body().close();
        server.shutdown();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("user-data"));
        }
    }

    private static void configure() {
        RepositoryApiConfig.setConfig(new CommonModuleConfig.Builder().appName("tiku").baseUrl("ua/2")
                .connectTimeout(10).readTimeout(20).build());
    }
}
