/*
 * Adds EssenceChapterFragment for box 11 to a bare FragmentActivity with a signed-in user, and
 * answers its one paper-list request from a local server. It then checks both the query and the
 * rows. The queued reply holds two papers, the second marked locked, and the list is polled until
 * both rows are there.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.utils.UserHelper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The essence chapter papers of a box (paper type 5), from a server on this machine; without the box's permission a locked paper says so. */
@RunWith(RobolectricTestRunner.class)
public class EssenceChapterFragmentTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private final MockWebServer server = api.server;

    @Test
    public void listsTheBoxPapersAndMarksTheLockedOnes() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":2,\"list\":["
                + "{\"id\":\"51\",\"title\":\"essence one\",\"total\":20,\"answer_time\":30,\"type\":5},"
                + "{\"id\":\"52\",\"title\":\"essence two\",\"total\":10,\"answer_time\":15,\"type\":5,\"is_lock\":1}]}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A signed-in user is saved before the fragment is added.
        UserHelper.saveUser(activity, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        EssenceChapterFragment fragment = EssenceChapterFragment.newInstance();
        // Set before the fragment is committed; it is sent as the boxId parameter.
        fragment.setBoxId("11");

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Blocks until the fragment's list request reaches the server.
        RecordedRequest request = server.takeRequest();
        ListView list = fragment.getView().findViewById(R.id.listview);
        // Polls up to 200 times, 20 ms apart, until both papers are listed.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Paper type 5 is sent even though the test never sets it, so the fragment supplies it.
        assertEquals("5", request.getRequestUrl().queryParameter("paper_type"));
        assertEquals("11", request.getRequestUrl().queryParameter("boxId"));
        assertEquals(2, list.getAdapter().getCount());
        // The second paper's info line combines its 10 questions and 15 minutes with the
        // not-activated mark that comes from is_lock 1.
        TextView info = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_paper_item_info);
        assertEquals("共10题 15分钟 · 未激活", info.getText().toString());
    }
}
