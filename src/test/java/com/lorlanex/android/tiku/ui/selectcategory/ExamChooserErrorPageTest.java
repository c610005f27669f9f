/*
 * Drives the app from its launch intent into the exam chooser while the local API server fails
 * every request with HTTP 500, then checks the chooser's error page and its retry. Both rules
 * supply servers. ChoosingTheExamFromStartTest.serve is called before launch, and its dispatcher
 * is then replaced by one that always fails. Once the error page shows, serve is called again
 * before the tap, so the retried load can succeed. tearDown passes null for mJApi and mTikuApi
 * through FakeApis, so whatever this test set for them is not seen by later tests.
 */
package com.lorlanex.android.tiku.ui.selectcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lorlanex.android.account.FakeAccountServer;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.ui.FakeApis;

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

/** The first start's exam chooser, with the server failing: an error page whose tap asks again. */
@RunWith(RobolectricTestRunner.class)
public class ExamChooserErrorPageTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();
    @Rule
    public final FakeAccountServer account = new FakeAccountServer();

    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
    }

    @Test
    public void aFailedExamListShowsAnErrorPageWhoseTapLoadsItAgain() throws Exception {
        ChoosingTheExamFromStartTest.serve(api, account, new CopyOnWriteArrayList<>());
        // Set after serve, this dispatcher overrides it, so every request fails with 500 whatever
        // its path.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // Launching with the package's own launch intent follows the real first start. The home is
        // expected to start the chooser, whose intent is then taken from its shadow.
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Running the main looper lets the home's posted work run, so the chooser's start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        SelectJustExamActivity exams = Robolectric.buildActivity(SelectJustExamActivity.class, chooser).setup().get();
        CryErrorPage error = exams.findViewById(R.id.error_page);
        // The failed answer comes back in real time, so each round sleeps 20 ms and then runs the
        // main looper. 250 rounds give about 5 seconds before the assertion below decides.
        for (int i = 0; i < 250 && !error.isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(error.isShown());
        assertEquals("数据加载失败,点击重试", error.getErrorDest().toString());

        // Serving again replaces the failing dispatcher, so the request that the tap sends gets
        // real answers.
        ChoosingTheExamFromStartTest.serve(api, account, new CopyOnWriteArrayList<>());
        error.performClick();
        ListView list = exams.findViewById(R.id.list_view);
        // This is the same polling as above, ending once the adapter holds at least one exam or
        // after 250 rounds.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The exam list is filled and the error page is hidden, so the tap both reloaded the list
        // and restored the content.
        assertEquals("初级会计", list.getAdapter().getItem(0));
        assertFalse(error.isShown());
    }
}
