/*
 * Builds a Retrofit client for IZaltenexIo98809Api against a MockWebServer and checks the path
 * that getActivity requests. A custom call adapter runs each call synchronously and returns its
 * body, so interface methods can be called directly whatever their declared return type. The
 * server's single queued "{}" answers the one request.
 */
package com.velrono.data.server.impl;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IZaltenexIo98809ApiTest {

    @Test
    public void activityProxyRequestsTheActivityList() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        IZaltenexIo98809Api api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return new CallAdapter<Object, Object>() {
                            @Override
                            public Type responseType() {
                                // Reporting the declared type as the response type lets the Gson
                                // converter parse the body into it.
                                return type;
                            }

                            @Override
                            public Object adapt(Call<Object> call) {
                                try {
                                    // Runs on the test thread; an I/O failure is rethrown
                                    // unchecked and fails the test.
                                    return call.execute().body();
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        };
                    }
                }).build().create(IZaltenexIo98809Api.class);

        api.getActivity();

        // takeRequest returns the one recorded request, whose path must match the activity list
        // endpoint.
        assertEquals("/mobile/v2/activity/gets", server.takeRequest().getPath());
        server.shutdown();
    }
}
