package com.lorlanex.android.tiku;

import android.app.Application;

import com.lorlanex.android.platform.base.AbsBaseApi;
import com.lorlanex.android.tiku.net.request.GetAnswerReportRequest;
import com.zaltenex.android.hqdns.CacheImpl;
import com.zaltenex.android.hqdns.HQDns;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.android.hqdns.internal.HostResolverImpl;
import com.velrono.data.DataConstant;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * What the app's start (TikuApp) gives every request: the app code of the app's package (each
 * request family: goods, the second factory's and the question bank's), and the
 * second API factory that the home's courses, the message pop and the live share command use.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void requestsCarryTheAppCodeOfTheAppsPackage() {
        Application app = RuntimeEnvironment.getApplication();
        // Pins the package the test runs as, since "tk_zixue" is the app code asserted for it
        // below.
        assertEquals("com.android.tiku.selfstudy", app.getPackageName());
        AbsBaseApi goodsApi = (AbsBaseApi) com.lorlanex.android.tiku.data.DataApiFactory.getInstance().getGoodsApi();
        assertEquals("tk_zixue", goodsApi.newParams().get("_appid"));
        // the question bank's own requests send the same
        assertEquals("tk_zixue", new GetAnswerReportRequest("/answer_report", "t", "1", "2")
                .buildRequest(null).url().queryParameter("_appid"));
    }

    @Test
    public void theSecondApiFactoryIsMadeAtStartAndReachesTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port; server.url reads it back.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String before = DataConstant.kjBaseUrl;
        try {
            String base = server.url("/").toString();
            DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
            server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"id\":8}}"));
            // toBlocking().first() waits for the single response, so the request is already
            // recorded when takeRequest runs.
            com.lorlanex.android.tiku.data.DataApiFactory.getInstance().getServerApi()
                    .getGoodsGroupDetail(8, "", 0, 0, 0).toBlocking().first();
            // Returns null after 5 s instead of blocking, and assertNotNull turns that into a
            // failure.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertEquals("8", request.getRequestUrl().queryParameter("group_id"));
            assertEquals("tk_zixue", request.getRequestUrl().queryParameter("_appid"));
        } finally {
            DataConstant.kjBaseUrl = before;
            server.shutdown();
        }
    }

    @Test
    public void requestsResolveTheirHostThroughTheHttpDnsThatTheSettingNames() throws Exception {
        MockWebServer dns = new MockWebServer();
        MockWebServer api = new MockWebServer();
        dns.start(InetAddress.getByName("127.0.0.1"), 0);
        api.start(InetAddress.getByName("127.0.0.1"), 0);
        // Points HQDns at the local DNS server; the finally block sets it back to plain 127.0.0.1.
        System.setProperty("hqdns.servers", "127.0.0.1:" + dns.getPort());
        try {
            // The resolver skips its next ask after three failed asks, which the other tests'
            // unreachable hosts may have used up in this process.
            Field httpDns = HQDns.class.getDeclaredField("httpDns");
            httpDns.setAccessible(true);
            // Reflection walks HQDns, then httpDns, hostResolver and attemptCount by field name; a
            // renamed field makes getDeclaredField throw here.
            Field resolver = httpDns.get(HQDns.getInstance()).getClass().getDeclaredField("hostResolver");
            resolver.setAccessible(true);
            Object hostResolver = resolver.get(httpDns.get(HQDns.getInstance()));
            Field attempts = hostResolver.getClass().getDeclaredField("attemptCount");
            attempts.setAccessible(true);
            // A count of zero means the next ask goes to the server and is not skipped.
            attempts.setInt(hostResolver, 0);

            dns.enqueue(new MockResponse().setBody(
                    "{\"hosts\":[{\"host\":\"tiku-api.example\",\"iplist\":[\"127.0.0.1\"]}]}"));
            assertEquals("127.0.0.1", HQDns.getInstance().changeResolveIp("tiku-api.example"));
            // The DNS request names the host in its _p query parameter.
            assertEquals("tiku-api.example", dns.takeRequest().getRequestUrl().queryParameter("_p"));

            api.enqueue(new MockResponse().setBody("ok"));
            // The .example domain is reserved and never resolved by public DNS, so this call
            // reaches the local server only through the address the HTTP DNS gave.
            Response response = OkHttpHelper.getClient().newCall(new Request.Builder()
                    .url("http://tiku-api.example:" + api.getPort() + "/x").build()).execute();
            assertEquals("ok", response.body().string());
            // The Host header still carries the name, so only the connection address was swapped.
            assertEquals("tiku-api.example", api.takeRequest().getHeader("Host"));
        } finally {
            System.setProperty("hqdns.servers", "127.0.0.1");
            dns.shutdown();
            api.shutdown();
        }
    }

    @Test
    public void theHttpDnsAsksAgainAfterThreeFailedAsks() throws Exception {
        MockWebServer dns = new MockWebServer();
        dns.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("hqdns.servers", "127.0.0.1:" + dns.getPort());
        try {
            // An instance of its own, with its own cache, so its failure count starts at zero
            // whatever the other tests did.
            HostResolverImpl resolver = new HostResolverImpl(RuntimeEnvironment.getApplication(),
                    new OkHttpClient(), "1", "tk_zixue", 3, new CacheImpl(RuntimeEnvironment.getApplication()));
            for (int i = 0; i < 3; i++) {
                // All three 503s must be used by the one resolveHost call below, or the next call
                // would get a leftover 503 instead of the good answer.
                dns.enqueue(new MockResponse().setResponseCode(503));
            }
            assertNull(resolver.resolveHost("tiku-api.example"));

            dns.enqueue(new MockResponse().setBody(
                    "{\"hosts\":[{\"host\":\"tiku-api.example\",\"iplist\":[\"127.0.0.1\"]}]}"));
            // After the three failed asks, the next call asks again and returns the address as a
            // one-element list.
            assertEquals(Collections.singletonList("127.0.0.1"), resolver.resolveHost("tiku-api.example"));
        } finally {
            System.setProperty("hqdns.servers", "127.0.0.1");
            dns.shutdown();
        }
    }
}
