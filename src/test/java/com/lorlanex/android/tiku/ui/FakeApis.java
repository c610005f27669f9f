/*
 * Helpers shared by the screen tests. answering builds a dynamic proxy of an api interface whose
 * calls emit canned responses as Observables. useApi swaps one of ApiFactory's api fields by
 * reflection. json parses a response with Gson, and runIoAtOnce makes RxJava's io scheduler run
 * work immediately. Tests that call useApi or runIoAtOnce undo them in @After with useApi(field,
 * null) and RxJavaHooks.reset, since both change global state.
 */
package com.lorlanex.android.tiku.ui;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Test input for the screens: a server API whose calls answer with the test's own responses (read
 * from JSON as the app's converter would), and RxJava's io work run at once on the calling thread.
 */
public final class FakeApis {

    private FakeApis() {
    }

    /** An api whose methods named in answers emit that response; any other call fails. */
    public static <T> T answering(Class<T> api, Map<String, Object> answers) {
        // The arguments of each call go into a map nobody reads.
        return answering(api, answers, new java.util.HashMap<>());
    }

    /** As above, and each call's arguments are kept in calls under the method's name. */
    @SuppressWarnings("unchecked")
    public static <T> T answering(Class<T> api, Map<String, Object> answers, Map<String, Object[]> calls) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            // equals and hashCode answer by identity, so the proxy behaves as a plain object in
            // maps and sets.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            // Only the latest call of each method name is kept; a second call replaces the first
            // one's arguments.
            calls.put(method.getName(), args);
            Object answer = answers.get(method.getName());
            // Every answered method returns an Observable, so the faked methods are taken to
            // return Observables; a missing answer surfaces through onError as an IOException, not
            // as a throw from the call.
            return answer != null ? Observable.just(answer)
                    : Observable.error(new IOException("no answer for " + method.getName()));
        });
    }

    /** Has ApiFactory hand out api for its field (mJApi, mTikuApi, ...), or build its own again with null. */
    public static void useApi(String field, Object api) {
        try {
            java.lang.reflect.Field f = com.lorlanex.android.tiku.data.ApiFactory.class.getDeclaredField(field);
            // The api fields are private, so access is opened first; a wrong field name fails the
            // test with an AssertionError.
            f.setAccessible(true);
            f.set(com.lorlanex.android.tiku.data.ApiFactory.getInstance(), api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static void runIoAtOnce() {
        // Every io() scheduler becomes immediate, so subscribeOn(io) work runs on the subscribing
        // thread until RxJavaHooks.reset is called.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }
}
