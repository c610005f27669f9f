/*
 * Follows the day exercise's ranking from its button to the list. The JApi that FakeApis swaps in
 * is a Retrofit client on a mock web server queued with one ranking reply. The empty-ranking view
 * holder's button starts the ranking screen, and the test then checks the request's path and query
 * and the rows the list draws. The swap must come before the click, because the screen sends its
 * request during setup. tearDown puts the field back to null so the next test starts without this
 * test's api.
 */
package com.lorlanex.android.tiku.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.databinding.LayoutDayExerciseRankEmptyBinding;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.dayexercise.viewholder.DayExerciseRankEmptyViewHolder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The day exercise's ranking row opens the ranking of the shown box, from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /**
     * The rule holds the mock server read through api.server; queued replies are handed out in the
     * order they were enqueued.
     */
    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void rankingButtonListsTheDayExerciseRanking() throws Exception {
        // One reply, code 0, with two type-3 rows. The list later counts four items, so two items
        // are not ranking rows, the first being the rule text.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":["
                + "{\"uName\":\"张三\",\"firstIndex\":\"90\",\"secondIndex\":\"30\",\"type\":3},"
                + "{\"uName\":\"李四\",\"firstIndex\":\"80\",\"secondIndex\":\"25\",\"type\":3}]}"));
        // Points the JApi field at a Retrofit client for the server's root before any screen can
        // ask for it.
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
        Activity day = Robolectric.buildActivity(Activity.class).setup().get();
        // These stored ids are what the request later carries as categoryId=21 and
        // secondCategory=5.
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(day, "21");
        EduPrefStore.getInstance().setSecondCategoryId(day, "5");
        new DayExerciseRankEmptyViewHolder(LayoutDayExerciseRankEmptyBinding.inflate(LayoutInflater.from(day)))
                .getBinding().btnRank.performClick();

        // The intent started by the click builds the ranking activity, and its setup sends the
        // request.
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, shadowOf(day).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls up to 200 times 20 ms, about 4 s, idling the main looper each round so the reply
        // from the network thread reaches the adapter. It stops once all four items are in.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out makes the list create child views; without this, getChildAt
        // returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // takeRequest returns the one request the server recorded, and it waits if none has come.
        RecordedRequest request = api.server.takeRequest();

        assertEquals("/tiku/dayExercise/getRankingList", request.getRequestUrl().encodedPath());
        assertEquals("21", request.getRequestUrl().queryParameter("categoryId"));
        assertEquals("5", request.getRequestUrl().queryParameter("secondCategory"));
        assertEquals(activity.getString(R.string.rank_rule_content_day_exercise), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        // Child 2 is the first ranking row, whose secondIndex 30 shows with the 道 suffix.
        assertEquals("30道", ((TextView) list.getChildAt(2).findViewById(R.id.tv_second_index)).getText().toString());
    }
}
