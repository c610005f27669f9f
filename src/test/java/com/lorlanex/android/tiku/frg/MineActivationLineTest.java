/*
 * A signed-in user has category 12 and two stored subject boxes, 101 and 102, but no current box.
 * The local server grants permission only for box 101. Starting the home must make the first
 * stored box, 101, current. The mine tab's activation line must then name that box. The test keeps
 * clicking the mine tab and idling until the line mentions a box, then checks both the stored
 * current id and the line's exact text.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.QuestionBoxStorage;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user whose exam's subjects are stored but who has no current box yet: the home makes
 * the first box current, and the mine tab's activation line names it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivationLineTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @After
    public void signOut() {
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHomeMakesTheFirstBoxCurrentAndTheMineTabNamesIt() {
        // Requests ending in "/permissions" get box 101 with permission true. Every other request
        // gets an empty data object with status code 0.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = request.getRequestUrl().encodedPath().endsWith("/permissions")
                        ? "{\"101\":[{\"permission\":true}]}" : "{}";
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        // The list order matters, because the home is expected to pick the first entry, 101, as
        // current.
        List<QuestionBox> boxes = Arrays.asList(new QuestionBox(101L, "初级会计实务题库", 31, 12, 1, true),
                new QuestionBox(102L, "经济法基础题库", 32, 12, 1, true));
        // Category "12", the subjects chosen for category 12, and the box storage are all seeded,
        // so the home finds the chosen boxes but no current one.
        EduPrefStore.getInstance().setSecondCategoryId(app, "12");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 12, boxes);
        QuestionBoxStorage.getInstance().saveAll(boxes);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class, launch).setup().get();
        MineFragment mine = null;
        // Tries up to 200 rounds. Each round idles, clicks the mine tab, picks up its fragment and
        // waits 20 ms, until the tab's description mentions "题库".
        for (int i = 0; i < 200 && (mine == null || !mine.mTvUserDesc.getText().toString().contains("题库")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(3).performClick();
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MineFragment) {
                    mine = (MineFragment) fragment;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        // The home must have stored box 101 as the current box.
        assertEquals("101", EduPrefStore.getInstance().getCurrentQuestionBoxId(app));
        // The activation line names box 101.
        assertEquals("你已经激活初级会计实务题库题库~", mine.mTvUserDesc.getText().toString());
    }
}
