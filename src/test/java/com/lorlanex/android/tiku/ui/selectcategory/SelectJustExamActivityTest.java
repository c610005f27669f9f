/*
 * Runs the exam chooser against the local API server for the category list and the fake account
 * server for the user-info update. The test points mJApi and mTikuApi at Retrofit clients for the
 * local server, queues one category answer and stores a logged-in user before building the
 * activity. Of the two categories in the answer, only the level-2 one appears. Clicking it must
 * send its id as sortId, start the next screen with that id and finish the chooser with RESULT_OK.
 * tearDown clears both API entries and logs the user out, so the saved user does not leak into
 * other tests.
 */
package com.lorlanex.android.tiku.ui.selectcategory;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.lorlanex.android.account.FakeAccountServer;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.utils.UserHelper;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam chooser lists the server's exams (second-level categories) through the select exam
 * presenter, sends the chosen one to the user's account and goes on to its subjects.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectJustExamActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    @Rule
    public final FakeAccountServer account = new FakeAccountServer();

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingAServersExamSendsItAndOpensItsSubjects() {
        // The server URL ends in "/", which Retrofit needs as a base URL for relative paths.
        String base = api.server.url("/").toString();
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(base, JApi.class));
        FakeApis.useApi("mTikuApi", ApiFactory.newRetrofitCreate(base, ITikuApi.class));
        // The queued response answers the first request the local server receives. It holds id 1
        // at level 1 and id 12 at level 2 with parent_id 1.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                + "{\"id\":1,\"name\":\"财会类\",\"level\":1,\"parent_id\":0},"
                + "{\"id\":12,\"name\":\"初级会计\",\"level\":2,\"parent_id\":1}]}"));
        account.reply("/user/v1/updateUserInfo", "{\"rCode\":1,\"rMsg\":\"ok\"}");
        // A saved user is needed before the activity starts, because the click sends the choice to
        // that user's account.
        UserHelper.saveUser(RuntimeEnvironment.getApplication(),
                new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));

        SelectJustExamActivity activity = Robolectric.buildActivity(SelectJustExamActivity.class).setup().get();
        // Running the main looper delivers the category answer to the list before the adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        // The answer has two entries but the adapter has one, so the level-1 category is left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("初级会计", list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The id goes into the request body as the string "12", not as a number.
        assertTrue(account.lastRequest("/user/v1/updateUserInfo").contains("\"sortId\":\"12\""));
        // the subject chooser's save stores the exam (and sends it, as it differs from the stored one)
        assertEquals("0", EduPrefStore.getInstance().getSecondCategoryId(activity));
        // A default of 0 makes a missing extra fail the check, since the expected value is 12.
        assertEquals(12L, shadowOf(activity).getNextStartedActivity().getLongExtra("extra_second_category", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
