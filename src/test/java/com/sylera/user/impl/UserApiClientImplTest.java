/*
 * Checks the user API client's password login against canned HTTP answers, with no network. The
 * client helper builds the client over an OkHttp interceptor that records each outgoing request in
 * the requests list and answers it itself. A test can therefore read both the parsed result and
 * exactly what was sent. The success case checks the parsed user, the login URL and the signed
 * form, and the failure case expects an HTTP error to surface as NetworkException.
 */
package com.sylera.user.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlanex.android.platform.exception.NetworkException;
import com.zaltenex.android.cpssdk.Hash;
import com.sylera.user.response.UserResponseRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class UserApiClientImplTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in each test and
     * get(0) is that test's first request.
     */
    private final List<Request> requests = new ArrayList<>();

    /** A client whose calls never leave the process: each is answered with the given code and body. */
    private UserApiClientImpl client(final int code, final String body) {
        // The interceptor never calls chain.proceed, so no request leaves the process.
        // Response.Builder.build refuses a response without a request, protocol, code or message,
        // so all four are set.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> {
            requests.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(code).message(code == 200 ? "OK" : "Bad Gateway")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build();
        return new UserApiClientImpl(http, "user.test", "ua/1.0", "dev-1", "model-x", 2, "9.0",
                "info", "app-7", "key", "secret");
    }

    @Test
    public void loginByPassword_signsTheRequestAndReadsTheUser() {
        // toBlocking().first() waits on the returned observable for its first item, so the
        // assertions below run after the call and its parsing have finished.
        UserResponseRes res = client(200, "{\"rCode\":1,\"data\":{\"uid\":42,\"nickName\":\"Tom\",\"token\":\"t-1\"}}")
                .login("13800000000", "pwd").toBlocking().first();

        assertTrue(res.isSuccessful());
        assertEquals(42, res.data.uid);
        assertEquals("Tom", res.data.nickName);

        Request request = requests.get(0);
        assertEquals("https://user.test/user/v1/login", request.url().toString());
        FormBody form = (FormBody) request.body();
        // The form's first value is the request JSON and the second is its signature: the SHA-1 of
        // that exact text followed by "|secret", the last constructor argument. Reordering or
        // respacing the JSON therefore changes the expected signature.
        String reqData = form.value(0);
        JsonObject json = JsonParser.parseString(reqData).getAsJsonObject();
        assertEquals("13800000000", json.get("uinfo").getAsString());
        // The password is expected only as its SHA-1, under sha1Pwd.
        assertEquals(Hash.sha1("pwd"), json.get("sha1Pwd").getAsString());
        assertEquals("app-7", json.get("appid").getAsString());
        assertEquals(Hash.sha1(reqData + "|secret"), form.value(1));
    }

    @Test(expected = NetworkException.class)
    public void loginByPassword_failsOnAnHttpError() throws Exception {
        // A 502 with an empty body is expected to make the blocking loginSync throw
        // NetworkException instead of returning a result.
        client(502, "").loginSync("13800000000", "pwd");
    }
}
