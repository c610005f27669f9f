package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.net.DomainConfig;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.utils.UserHelper;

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

/** The essence chapter papers of a box (paper type 5), from a server on this machine; without the box's permission a locked paper says so. */
@RunWith(RobolectricTestRunner.class)
public class EssenceChapterFragmentTest {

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
    public void listsTheBoxPapersAndMarksTheLockedOnes() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":2,\"list\":["
                + "{\"id\":\"51\",\"title\":\"essence one\",\"total\":20,\"answer_time\":30,\"type\":5},"
                + "{\"id\":\"52\",\"title\":\"essence two\",\"total\":10,\"answer_time\":15,\"type\":5,\"is_lock\":1}]}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserHelper.saveUser(activity, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        EssenceChapterFragment fragment = EssenceChapterFragment.newInstance();
        fragment.setBoxId("11");

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecordedRequest request = server.takeRequest();
        ListView list = fragment.getView().findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("5", request.getRequestUrl().queryParameter("paper_type"));
        assertEquals("11", request.getRequestUrl().queryParameter("boxId"));
        assertEquals(2, list.getAdapter().getCount());
        TextView info = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_paper_item_info);
        assertEquals("共10题 15分钟 · 未激活", info.getText().toString());
    }
}
