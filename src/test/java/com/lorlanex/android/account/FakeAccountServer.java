/*
 * Serves the account API for one test from a JDK HttpServer on a free local port. before() starts
 * it, points AccountConfig at it and makes RxJava's IO scheduler immediate; after() undoes both.
 * The handler records the reqData form field of every request under its path, and lastRequest
 * reads them back newest first under the same lock.
 */
package com.lorlanex.android.account;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The account server on this machine for a test: answers each path with the JSON the test sets
 * and keeps the reqData of every request. Account calls run on the calling thread meanwhile.
 */
public class FakeAccountServer extends ExternalResource {
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Each entry is the path, one space, then the decoded reqData JSON.
     */
    public final List<String> requests = new ArrayList<>();
    private HttpServer server;

    public void reply(String path, String json) {
        replies.put(path, json);
    }

    /**
     * The reqData that was last posted to the path, or null.
     */
    public synchronized String lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            // The trailing space keeps a path from matching a longer path that starts with it. The
            // substring then drops the path and that space, leaving only the reqData.
            if (requests.get(i).startsWith(path + " ")) {
                return requests.get(i).substring(path.length() + 1);
            }
        }
        return null;
    }

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the server URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                if (field.startsWith("reqData=")) {
                    // Inside the lambda, this is the rule itself, so this block and the
                    // synchronized lastRequest share one lock.
                    synchronized (this) {
                        // substring(8) skips the "reqData=" prefix; the value is URL-decoded as
                        // UTF-8.
                        requests.add(path + " " + URLDecoder.decode(field.substring(8), "UTF-8"));
                    }
                }
            }
            String reply = replies.get(path);
            // A path that was never given a reply is still answered with HTTP 200, but its body
            // carries rCode 0 and an rMsg.
            byte[] body = (reply == null ? "{\"rCode\":0,\"rMsg\":\"no reply\"}" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AccountConfig.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
        // IO work then runs on the calling thread, so a request completes within the click that
        // sends it.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @Override
    protected void after() {
        // The hooks are reset before the server stops; stop(0) does not wait for open exchanges.
        RxJavaHooks.reset();
        server.stop(0);
    }
}
