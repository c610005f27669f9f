/*
 * Reuses the exam-choosing flow from another test to choose two of an exam's three boxes. It wraps
 * that test's dispatcher so that permission requests record which box ids were asked about and
 * report each one as not activated. It first checks that the box storage keeps only 101 and 102
 * after the mine tab opens. It then starts a new home as a restart, and polls until the mine tab's
 * line reports the current box as not activated. Tear-down clears the fields that FakeApis set and
 * signs out.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.account.FakeAccountServer;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.QuestionBoxStorage;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.selectcategory.ChoosingTheExamFromStartTest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
 * The mine tab keeps the subjects the user chose: of the exam's boxes (101, 102, 103) the user
 * chooses 101 and 102, the tab's resume removes 103, and after a restart the tab asks the server
 * about the chosen boxes, which says the current one is not activated.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabChosenBoxesTest {
    @Rule
    public final LocalApiServer api = new LocalApiServer();
    @Rule
    public final FakeAccountServer account = new FakeAccountServer();

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Sets the "mJApi" and "mTikuApi" fields back to null through FakeApis, so later tests do
        // not keep them.
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
        UserHelper.logout(app);
    }

    @Test
    public void theTabKeepsTheChosenBoxesAndAsksAboutThemAfterARestart() throws Exception {
        // Installs the exam-choosing test's replies on both servers. This test's dispatcher is
        // then wrapped around them.
        ChoosingTheExamFromStartTest.serve(api, account, new CopyOnWriteArrayList<>());
        // The permissions of the boxes asked about: none activated (each box's one lock is not open).
        final Dispatcher exams = api.server.getDispatcher();
        final List<String> asked = new CopyOnWriteArrayList<>();
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getRequestUrl().encodedPath().endsWith("/permissions")) {
                    return exams.dispatch(request);
                }
                // For box_ids "101,102", each id maps to lock 1 with permission false and no lock
                // keys, so neither box counts as activated.
                String ids = request.getRequestUrl().queryParameter("box_ids");
                asked.add(ids);
                List<String> boxes = new ArrayList<>();
                for (String id : ids.split(",")) {
                    boxes.add("\"" + id + "\":{\"1\":{\"id\":1,\"permission\":false,\"questionbox_lock_key_list\":[]}}");
                }
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":{" + String.join(",", boxes) + "}}");
            }
        });
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        // Only create() is run, followed by an idle. The screen that this first home starts is
        // handed to the choosing flow, which returns the home it ends on.
        HomeActivityV3 first = Robolectric.buildActivity(HomeActivityV3.class, launcher()).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivityV3 home = ChoosingTheExamFromStartTest.chooseTheFirstExamAndTwoBoxes(shadowOf(first).getNextStartedActivity());

        // Opening the tab runs its resume, which is where the unchosen box is removed from
        // storage.
        openMineTab(home);
        List<Long> stored = new ArrayList<>();
        for (QuestionBox box : QuestionBoxStorage.getInstance().getAll()) {
            stored.add(box.getId());
        }
        assertEquals("[101, 102]", stored.toString());

        // A second home built from the launch intent plays the part of a restart.
        HomeActivityV3 again = Robolectric.buildActivity(HomeActivityV3.class, launcher()).setup().get();
        TextView desc = openMineTab(again).findViewById(R.id.tv_user_desc);
        // Polls for up to 200 rounds of 20 ms until the line contains "未激活".
        for (int i = 0; i < 200 && !desc.getText().toString().contains("未激活"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last permissions request must ask about exactly the chosen boxes, in the order
        // "101,102".
        assertEquals("101,102", asked.get(asked.size() - 1));
        // The line names box 101, the current box, as not activated.
        assertEquals("您还未激活初级会计实务题库题库，点击激活~", desc.getText().toString());
    }

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The mine tab's view. */
    private static android.view.View openMineTab(HomeActivityV3 home) {
        ((ViewGroup) home.findViewById(R.id.home_bottom_bar)).getChildAt(3).performClick();
        // Idling after the click lets the tab's fragment attach, so the search below can find it.
        // It fails if no MineFragment is attached.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no mine tab");
    }
}
