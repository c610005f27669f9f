/*
 * Drives MyPaperExamFragment against a local mock server. showPapers sets the current box,
 * attaches the fragment, records the box_id the fragment asked with, then pumps the main looper
 * until the tips text hides. The test queues one paper-list reply before calling showPapers. It
 * then checks the expandable list, the empty view and the asked box, and that clicking a row
 * starts PaperBriefActivity with that paper.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.PaperBriefActivity;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The papers page of my courses: the current box's papers from the server; a paper opens its brief. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private final MockWebServer server = api.server;
    /**
     * Filled by showPapers from the first recorded request; null if no request arrived within ten
     * seconds.
     */
    private String boxAsked;

    private View showPapers() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Set before the fragment is added, because its request carries the box id; the test
        // expects "31" back as box_id.
        EduPrefStore.getInstance().setCurrentQuestionBoxId(activity, "31");
        MyPaperExamFragment fragment = MyPaperExamFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        okhttp3.mockwebserver.RecordedRequest asked = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        boxAsked = asked == null ? null : asked.getRequestUrl().queryParameter("box_id");
        // Polls up to 100 times, 20 ms apart (about two seconds), while text_tips is visible; each
        // pass idles the main looper so the posted network result can be applied.
        for (int i = 0; i < 100 && fragment.text_tips.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment.getView();
    }

    @Test
    public void papersOfTheBoxAreListedAndOpen() throws Exception {
        // Only one response is queued, so the fragment's single list request gets it; the two
        // titles become groups 0 and 1.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0,\"msg\":\"\"},"
                + "\"data\":[{\"title\":\"2019 真题\"},{\"title\":\"模拟卷一\"}]}"));
        View view = showPapers();

        ExpandableListView list = view.findViewById(R.id.expandListview);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("模拟卷一", ((java.util.Map<?, ?>) list.getExpandableListAdapter().getGroup(1)).get("name"));
        assertEquals(View.GONE, view.findViewById(R.id.empty_view).getVisibility());
        assertEquals("31", boxAsked);
        // Flat position 1 is the second group, so the opened brief must carry "模拟卷一".
        list.performItemClick(null, 1, 0);
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperBriefActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("模拟卷一", ((PaperInfo) opened.getParcelableExtra("intent_paperInfo")).title);
    }
}
