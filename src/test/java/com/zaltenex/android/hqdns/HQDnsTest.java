package com.zaltenex.android.hqdns;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HQDnsTest {

    @Test
    public void requestGoesToTheResolvedIpWithTheHostKept() throws Exception {
        final List<String> hostHeaders = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            hostHeaders.add(exchange.getRequestHeaders().getFirst("Host"));
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            HQDns.getInstance().init(context, new OkHttpClient(), "1", "test");
            new CacheImpl(context).saveIP("api.example.test", new ArrayList<>(Collections.singletonList("127.0.0.1")));
            HQDns.getInstance().preResolveHost("api.example.test");
            OkHttpHelper.init(2, context);

            int port = server.getAddress().getPort();
            Response response = OkHttpHelper.getClient().newCall(new Request.Builder()
                    .url("http://api.example.test:" + port + "/ping").build()).execute();

            assertEquals("127.0.0.1", HQDns.getInstance().getUseIp("api.example.test"));
            assertEquals("pong", response.body().string());
            assertEquals("api.example.test", hostHeaders.get(0));
        } finally {
            server.stop(0);
        }
    }
}
