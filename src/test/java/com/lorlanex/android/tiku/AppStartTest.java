package com.lorlanex.android.tiku;

import android.app.Application;

import com.lorlanex.android.platform.base.AbsBaseApi;
import com.velrono.data.DataConstant;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What the app's start (TikuApp) gives every request: the app code of the app's package, and the
 * second API factory that the home's courses, the message pop and the live share command use.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void requestsCarryTheAppCodeOfTheAppsPackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.android.tiku.selfstudy", app.getPackageName());
        AbsBaseApi goodsApi = (AbsBaseApi) com.lorlanex.android.tiku.data.DataApiFactory.getInstance().getGoodsApi();
        assertEquals("tk_zixue", goodsApi.newParams().get("_appid"));
    }

    @Test
    public void theSecondApiFactoryIsMadeAtStartAndReachesTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String before = DataConstant.kjBaseUrl;
        try {
            String base = server.url("/").toString();
            DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
            server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"id\":8}}"));
            com.lorlanex.android.tiku.data.DataApiFactory.getInstance().getServerApi()
                    .getGoodsGroupDetail(8, "", 0, 0, 0).toBlocking().first();
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertEquals("8", request.getRequestUrl().queryParameter("group_id"));
        } finally {
            DataConstant.kjBaseUrl = before;
            server.shutdown();
        }
    }
}
