/*
 * Starts the brush rank screen with a chosen subject box stored in preferences. A local mock
 * server answers its one ranking request from a queued reply. The test checks that the request
 * names box 11, and that the own-rank line and the first list row are built from the reply. The
 * reply must be queued before setup, because the screen asks for the ranking while it is being set
 * up. The test then polls the main looper until the own-rank text is filled.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The brush question ranking, a tab a chosen box, answered by a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NewBrushRankActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    private final MockWebServer server = api.server;

    @Test
    public void theChosenBoxTabShowsTheRankingTheServerSends() throws Exception {
        // Queued before setup, so the first request the activity makes takes this body; its rank 3
        // and its single list entry are what the assertions read back.
        server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"rank\":3,\"answer_num\":120,"
                + "\"list\":[{\"rank\":1,\"name\":\"Li\",\"answer_num\":300}]}}"));
        Context app = RuntimeEnvironment.getApplication();
        // The chosen-box list below is saved under the same category 5 that is set here as the
        // current second category; box 11 is the one the request must name.
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));
        // Set before the activity starts, so the screen reads the tip as already shown on its
        // first run.
        PrefStore.getInstance().setBrushQuestionTipShown();

        NewBrushRankActivity activity = Robolectric.buildActivity(NewBrushRankActivity.class).setup().get();
        // Waits up to ten seconds for the ranking request; if none comes, request is null and
        // reading its URL fails below.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        TextView ownRank = activity.findViewById(R.id.brush_rank_own_rank_number);
        // Each pass sleeps 20 ms and runs queued main-looper work; at most 100 passes, about two
        // seconds, and the loop stops as soon as the own-rank text is not empty.
        for (int i = 0; i < 100 && ownRank.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("11", request.getRequestUrl().queryParameter("box_id"));
        assertEquals("我的排名：第3名", ownRank.getText().toString());
        ListView list = activity.findViewById(R.id.brush_rank_listview);
        // The adapter item is compared as a String: rank 1, the name and 300 answers give the
        // formatted row asserted here.
        assertEquals("1. Li 300题", list.getAdapter().getItem(0));
    }
}
