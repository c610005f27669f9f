package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.net.DomainConfig;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.lang.reflect.Field;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The essence papers screen (paper type 5) of the current box, answered by a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class IntensivelyTeachActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        DomainConfig.getInstance().apiDomain = base.substring(0, base.length() - 1);
        forgetDomain();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        forgetDomain();
    }

    /** WebUrl keeps the first domain it reads; the tests before and after use their own. */
    private static void forgetDomain() throws Exception {
        Field instance = WebUrl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void listsTheCurrentBoxEssencePapers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":2,\"list\":["
                + "{\"id\":\"51\",\"title\":\"essence one\",\"paper_year\":2024,\"type\":5},"
                + "{\"id\":\"52\",\"title\":\"essence two\",\"paper_year\":2023,\"type\":5}]}}"));
        EduPrefStore.getInstance().setCurrentQuestionBoxId(RuntimeEnvironment.getApplication(), "11");

        IntensivelyTeachActivity activity = Robolectric.buildActivity(IntensivelyTeachActivity.class,
                new android.content.Intent().putExtra("arrow_title", "精讲考点")).setup().get();
        RecordedRequest request = server.takeRequest();
        ListView list = activity.findViewById(R.id.lv_paper);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("5", request.getRequestUrl().queryParameter("paper_type"));
        assertEquals("11", request.getRequestUrl().queryParameter("boxId"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("essence two", ((PaperInfo) list.getItemAtPosition(1)).title);
    }
}
