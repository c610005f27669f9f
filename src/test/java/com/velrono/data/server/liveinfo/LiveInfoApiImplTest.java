/*
 * Runs the live API client against a MockWebServer on the loopback address. setUp points the
 * static DataConstant.kjBaseUrl at the server and then builds the API, so the client's calls land
 * there. Each test enqueues one canned JSON answer and makes one call. It then reads the recorded
 * request back with takeRequest to check its path and query, and checks the fields of the parsed
 * response. tearDown shuts the server down after each test.
 */
package com.velrono.data.server.liveinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrono.data.DataConstant;
import com.velrono.data.server.response.NewBannerRes;
import com.zaltenex.android.hqdns.impl.HqHttpOkClient3Impl;

import java.net.InetAddress;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live API answered by a server on this machine, reached through the base url setting. */
@RunWith(RobolectricTestRunner.class)
public class LiveInfoApiImplTest {

    private final MockWebServer server = new MockWebServer();
    private LiveInfoApiImpl api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so runs never collide on a fixed one.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        DataConstant.kjBaseUrl = base.substring(0, base.length() - 1);
        api = new LiveInfoApiImpl(new HqHttpOkClient3Impl(new OkHttpClient(), "test-agent"), "edu24olapp", "5.4.6");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void bannerListSendsItsArgumentsAndParsesTheBanners() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0,\"msg\":\"\"},\"data\":["
                + "{\"title\":\"Spring class\",\"pic\":\"p.png\",\"url\":\"u\",\"second_category\":12}]}"));

        // toBlocking().first() waits for the parsed answer; takeRequest then returns the request
        // the call made.
        NewBannerRes res = api.getLiveBannerList(12, 5).toBlocking().first();

        RecordedRequest request = server.takeRequest();
        HttpUrl url = request.getRequestUrl();
        assertEquals("/live/live/getBannerList", url.encodedPath());
        assertEquals("12", url.queryParameter("secondCategoryId"));
        assertEquals("5", url.queryParameter("pageSize"));
        // Besides the two arguments, the client is expected to add _os=1 to the query.
        assertEquals("1", url.queryParameter("_os"));
        assertTrue(res.isSuccessful());
        assertEquals(1, res.data.size());
        assertEquals("Spring class", res.data.get(0).title);
        assertEquals(12, res.data.get(0).second_category);
    }

    @Test
    public void bannerListLeavesOutANonPositivePageSize() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":40004,\"msg\":\"none\"}}"));

        // A page size of 0 is expected to drop the pageSize parameter entirely. The status code of
        // the answer is still read through getStatusCode, even though the body carries no data.
        NewBannerRes res = api.getLiveBannerList(3, 0).toBlocking().first();

        assertNull(server.takeRequest().getRequestUrl().queryParameter("pageSize"));
        assertEquals(40004, res.getStatusCode());
    }
}
