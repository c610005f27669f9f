/*
 * Stands up a local HTTP server whose dispatcher serves a JSON body for each path a test
 * registers, and answers 404 for every other path. answer() installs that dispatcher and points
 * the "mJApi" slot of FakeApis at a JApi client built against the server's base URL, so answer()
 * must run before the screen under test starts loading. after() empties that slot before the base
 * rule's own teardown runs. waitUntil() gives Robolectric tests a bounded way to wait for
 * responses that arrive on other threads.
 */
package com.lorlanex.android.tiku.ui.mockexam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.ui.FakeApis;

import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The mock exam screens' server for one test: the j-api answers each path the test names with its
 * JSON (any other path fails), from a server on this machine.
 */
public class MockExamServer extends LocalApiServer {

    /**
     * Keys of bodies are encoded URL paths such as "/tiku/mock/getMockSubjectList". Query strings
     * are not part of the key, so one body answers a path whatever its parameters.
     */
    public void answer(Map<String, String> bodies) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getRequestUrl().encodedPath());
                // A path with no entry gets 404 rather than a body, so a screen that calls an
                // unexpected endpoint sees a failed request.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // The client is rebuilt from server.url("/") on every call, so it always targets this
        // rule's server and port.
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(server.url("/").toString(), JApi.class));
    }

    @Override
    protected void after() {
        // The slot is emptied before super.after(), so no later test keeps a client for this
        // server.
        FakeApis.useApi("mJApi", null);
        super.after();
    }

    /** Runs the main looper until shown holds, for at most a few seconds. */
    public static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // Each pass sleeps 20 ms and then drains the main looper, giving at most about 200 × 20 ms
        // = 4 s. If shown never holds, the method simply returns and the caller's assertions
        // report the failure.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
