/*
 * Signs in a user, chooses category 5 with one question box, and serves one note. It then opens My
 * notes and lays out the window until the note row appears. The request must use the box's
 * category and the user's passport, and the row must show the note, the user's display name and a
 * visible delete control. The @After method tears the activity down and undoes the signed-in user
 * and the API slot.
 */
package com.lorlanex.android.tiku.ui.mynote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;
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

/** My notes: a box's tab shows the notes the server holds for the box's category, under the user's name. */
@RunWith(RobolectricTestRunner.class)
public class MyNoteActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    private ActivityController<MyNoteActivity> screen;

    @After
    public void back() {
        // The tab screen listens on the event bus until it is destroyed.
        screen.pause().stop().destroy();
        // Empties the "mJApi" slot and signs out the user saved by the test, so later tests start
        // with neither.
        FakeApis.useApi("mJApi", null);
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theBoxTabShowsTheUsersNotes() throws Exception {
        // A single note, id 31, with two thumbs up. enqueue serves it to the first request.
        api.server.enqueue(new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{\"dataList\":["
                + "{\"id\":31,\"content\":\"remember the matching principle\",\"thumb_up_num\":2}]}}"));
        FakeApis.useApi("mJApi", ApiFactory.newRetrofitCreate(api.server.url("/").toString(), JApi.class));
        Context app = RuntimeEnvironment.getApplication();
        // User id 9 with passport "passport-9". The test expects "Lin" to appear as the note's
        // author name.
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        // The box is QuestionBox(11L, "会计", 3, 5, 1, true). The request is expected to carry
        // categoryId 3, its third argument, not the second category 5.
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));

        screen = Robolectric.buildActivity(MyNoteActivity.class).setup();
        MyNoteActivity activity = screen.get();
        RecordedRequest request = api.server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        RecyclerView list = null;
        // Each pass drains the looper and lays out the whole window at exactly 1080 × 1920,
        // because rows appear only after layout. The list is found as the grandparent of the first
        // tv_comment_content view, so it is assumed to sit two levels above that text.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            View row = root.findViewById(R.id.tv_comment_content);
            list = row == null ? null : (RecyclerView) row.getParent().getParent();
        }

        assertEquals("3", request.getRequestUrl().queryParameter("categoryId"));
        assertEquals("passport-9", request.getRequestUrl().queryParameter("passport"));
        View row = list.getChildAt(0);
        assertEquals("remember the matching principle", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
        // The delete control must be visible on this note, which is shown under the signed-in
        // user's name.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_comment_delete).getVisibility());
    }
}
