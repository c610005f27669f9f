/*
 * Points DomainConfig's API domain at a MockWebServer on the loopback address and runs
 * CommonDataLoader.loadPaperUserAnswers against one canned reply. The handler's callbacks fill a
 * one-slot array and release a latch, and the test polls the latch while idling the main looper.
 * It then checks the query that was sent. It also checks that the answers come back in the order
 * of the ids asked, with an id the server did not return skipped.
 */
package com.lorlanex.android.tiku.dataloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperUserAnswerBrief;
import com.lorlanex.android.tiku.net.DomainConfig;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The question bank's loader answered by a server on this machine, reached through DomainConfig. */
@RunWith(RobolectricTestRunner.class)
public class CommonDataLoaderTest {

    /**
     * A fresh server for each test; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * A minimal environment whose tag is test, passed to the loader with the call.
     */
    private final IEnvironment environment = new IEnvironment() {
        @Override
        public String getEnvironmentTag() {
            return "test";
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        // The server's base URL ends with a slash, which is cut off so the stored domain has no
        // trailing slash.
        DomainConfig.getInstance().apiDomain = base.substring(0, base.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void paperUserAnswersAreReadFromTheWholeAnswerInTheOrderOfTheIdsAsked() throws Exception {
        // The reply keys papers 5 and 6 by id, in that order, and has nothing for 9.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0,\"msg\":\"\"},\"list\":{"
                + "\"5\":{\"paper_id\":5,\"answer_num\":12},\"6\":{\"paper_id\":6,\"answer_num\":3}}}"));
        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);

        // Asks for 6, 9 and 5; the result follows this order, so 6 comes before 5 and 9 is
        // dropped.
        CommonDataLoader.getInstance().loadPaperUserAnswers("t1", "6,9,5", RuntimeEnvironment.getApplication(),
                environment, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        result[0] = data;
                        done.countDown();
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        done.countDown();
                    }
                });

        // The raw answer is read on the main thread.
        for (int i = 0; i < 500 && !done.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Zero means one of the callbacks ran; a failure leaves the slot null, so the size check
        // below would then fail.
        assertEquals(0, done.getCount());
        // The recorded request carries both id lists as query parameters, unchanged.
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/qbox_api/v1/exam/user_answer", url.encodedPath());
        assertEquals("t1", url.queryParameter("t_paper_ids"));
        assertEquals("6,9,5", url.queryParameter("paper_ids"));
        List<PaperUserAnswerBrief> answers = (List<PaperUserAnswerBrief>) result[0];
        assertEquals(2, answers.size());
        assertEquals(6, answers.get(0).paper_id);
        assertEquals(3, answers.get(0).answer_num);
        assertEquals(5, answers.get(1).paper_id);
    }
}
