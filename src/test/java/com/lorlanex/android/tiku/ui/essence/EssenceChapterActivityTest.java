/*
 * Opens EssenceChapterActivity with a saved user and a chosen subject box, and answers its first
 * request from LocalApiServer's queue with one essence paper. The test waits for that request,
 * then polls the main looper until the list has a row, and checks the request's boxId and the
 * row's title. signOut takes the screen through pause, stop and destroy and logs the user out, so
 * neither the bus listener nor the login carries into the next test.
 */
package com.lorlanex.android.tiku.ui.essence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The essence chapter screen: a box's tab lists the box's essence chapter papers from the server. */
@RunWith(RobolectricTestRunner.class)
public class EssenceChapterActivityTest {

    /**
     * A JUnit rule around a MockWebServer; the test enqueues on and reads from its server field.
     */
    @Rule
    public final LocalApiServer api = new LocalApiServer();

    private ActivityController<EssenceChapterActivity> screen;

    @After
    public void signOut() {
        // The tab screen listens on the event bus until it is destroyed.
        screen.pause().stop().destroy();
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theBoxTabListsItsEssencePapers() throws Exception {
        // Queued before the activity starts and the only response, so the first request gets it
        // whatever its path.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"total\":1,\"list\":["
                + "{\"id\":\"51\",\"title\":\"essence one\",\"total\":20,\"answer_time\":30,\"type\":5}]}}"));
        Context app = RuntimeEnvironment.getApplication();
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        screen = Robolectric.buildActivity(EssenceChapterActivity.class).setup();
        EssenceChapterActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to five seconds and gives null if no request arrived, in which case the boxId
        // check throws a NullPointerException.
        RecordedRequest request = api.server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        ListView list = activity.findViewById(R.id.listview);
        // Up to 200 rounds of 20 ms (four seconds), idling the main looper after each sleep so the
        // parsed response reaches the adapter.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 11 is the id of the QuestionBox saved above.
        assertEquals("11", request.getRequestUrl().queryParameter("boxId"));
        // getView builds the row straight from the adapter, so the ListView needs no layout pass.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_paper_item_title);
        assertEquals("essence one", title.getText().toString());
    }
}
