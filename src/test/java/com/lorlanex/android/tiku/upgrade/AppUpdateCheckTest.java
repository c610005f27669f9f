/*
 * Runs the home screen's app-update check against a mock server that answers both the check
 * request and the config request sent to the CDN named in the answer. setUp clears the shared task
 * dispatcher and points the update library's server URL and HTTP client at that server; tearDown
 * restores the library's client and URL. Each test sets the check's answer, queues a
 * CheckAppUpdateTask on the dispatcher and starts it, and pumps the main looper until the task
 * finishes or the update dialog appears. It then asserts on the request count, the dialog's texts
 * or the dialog's absence.
 */
package com.lorlanex.android.tiku.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.duowan.appupdatelib.http.HttpClient;
import com.duowan.appupdatelib.utils.UriProvider;
import com.lorlanex.android.task.TaskDispatcher;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.home.task.impl.CheckAppUpdateTask;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {
    private final MockWebServer server = new MockWebServer();
    private OkHttpClient libraryClient;
    /**
     * volatile because the server's dispatcher thread reads the answer that the test thread sets
     * between checks.
     */
    private volatile String checkAnswer;

    @Before
    public void setUp() throws Exception {
        // Tests that start the home leave its update check queued on the dispatcher.
        TaskDispatcher.INSTANCE.release();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The check request gets whatever answer the test set, a config request gets an
                // update document naming version 5.9.0 and its package path, and any other request
                // gets "{}".
                if (path.contains("/check4update")) {
                    return new MockResponse().setBody(checkAnswer);
                }
                if (path.startsWith("/cfg/update.xml")) {
                    return new MockResponse().setBody("<update version=\"5.9.0\">"
                            + "<apk url=\"/pkg/tiku-5.9.0.apk\" hash=\"{md5}abc\"/></update>");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        String base = server.url("/").toString();
        // The base URL from server.url("/") ends in a slash, which is dropped before it is handed
        // to the library.
        UriProvider.setServerUrl(base.substring(0, base.length() - 1));
        // The answer names this server as its CDN, where the library reads the update's config
        // over https; this client sends those requests to it as plain http.
        libraryClient = HttpClient.getClient();
        HttpClient.setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(request.url().newBuilder().scheme("http").build()).build());
        }).build());
    }

    @After
    public void tearDown() throws Exception {
        // Clears any tasks a test left queued, then restores the library's own client and its
        // server URL.
        TaskDispatcher.INSTANCE.release();
        HttpClient.setClient(libraryClient);
        UriProvider.setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void theHomeCheckShowsTheUpdateDialogForAnUpdateAndNoneWithoutOne() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        checkAnswer = "{\"code\":1,\"message\":\"no update\"}";
        CheckAppUpdateTask noUpdate = startCheck(activity);
        waitUntilFinished(noUpdate, 300);
        assertTrue(noUpdate.isFinished());
        assertEquals(1, server.getRequestCount());
        // Without an update only the check request goes out, carrying the expected sourceVersion,
        // and no fragment is added under the dialog's tag.
        assertTrue(server.takeRequest().getPath().contains("sourceVersion=5.4.6"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("joyy_update_dialog"));

        // The second check answers with code 0 and update data, so the dialog fragment is expected
        // under the tag.
        checkAnswer = updateAnswer();
        startCheck(activity);
        DialogFragment dialog = waitForUpdateDialog(activity);
        assertNotNull(dialog);
        // Draining the looper lets the added fragment show its dialog before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        // The title carries the answer's targetVersion and the description carries its
        // "discription" field.
        assertEquals("发现新版本 5.9.0",
                ((TextView) dialog.getDialog().findViewById(R.id.tv_update_tip_title)).getText().toString());
        assertEquals("Faster exams",
                ((TextView) dialog.getDialog().findViewById(R.id.tv_update_tip_desc)).getText().toString());
    }

    @Test
    public void anEmptyCheckAnswerStillEndsTheCheck() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // An empty body still counts as one request and must end the check without a dialog.
        checkAnswer = "";
        CheckAppUpdateTask check = startCheck(activity);
        waitUntilFinished(check, 300);
        assertTrue(check.isFinished());
        assertEquals(1, server.getRequestCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("joyy_update_dialog"));
    }

    @Test
    public void closingTheUpdatePromptLetsTheHomesTasksGoOn() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        checkAnswer = updateAnswer();
        CheckAppUpdateTask check = startCheck(activity);
        DialogFragment dialog = waitForUpdateDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing back closes the prompt; the task must then count as finished so the home's
        // later tasks can go on.
        dialog.getDialog().onBackPressed();
        waitUntilFinished(check, 100);

        assertTrue(check.isFinished());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("joyy_update_dialog"));
    }

    @Test
    public void aPromptRecreatedOnRotationWithoutItsUpdateCloses() throws Exception {
        ActivityController<AppCompatActivity> home = Robolectric.buildActivity(AppCompatActivity.class).setup();
        checkAnswer = updateAnswer();
        startCheck(home.get());
        waitForUpdateDialog(home.get());
        // recreate rebuilds the activity, and the fragment manager restores the dialog fragment
        // without the update it was shown for; once the looper drains, no fragment with the tag
        // may remain.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("joyy_update_dialog"));
    }

    /** The check's answer for an update to 5.9.0 ("Faster exams"), its config and package on this server as CDN. */
    private String updateAnswer() {
        // cdn is this server's host and port followed by "|", and configPath and apkUri are paths
        // the dispatcher serves, so the library's later requests reach this server.
        return "{\"code\":0,\"data\":{\"ruleId\":7,\"force\":0,\"targetVersion\":\"5.9.0\","
                + "\"apkUri\":\"/pkg/tiku-5.9.0.apk\",\"hash\":\"abc\",\"configPath\":\"/cfg/update.xml\","
                + "\"cdn\":\"" + server.getHostName() + ":" + server.getPort() + "|\",\"discription\":\"Faster exams\"}}";
    }

    /** The home's update check queued on the dispatcher and started there: the check. */
    private static CheckAppUpdateTask startCheck(AppCompatActivity activity) {
        // The check shows its dialog through the activity's own fragment manager, which is where
        // the tests look it up by tag.
        CheckAppUpdateTask check = new CheckAppUpdateTask(activity, 0, activity.getSupportFragmentManager());
        TaskDispatcher.INSTANCE.addTask(check);
        TaskDispatcher.INSTANCE.startTasks(activity);
        return check;
    }

    /** The main looper run, in up to tries rounds, until the check has finished. */
    private static void waitUntilFinished(CheckAppUpdateTask check, int tries) throws InterruptedException {
        // Each round sleeps 20 ms of real time for the network threads and advances the main
        // looper's clock by 50 ms, running whatever becomes due; 300 tries is about 6 s of wall
        // time.
        for (int i = 0; i < tries && !check.isFinished(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The main looper run until the update dialog has been added: the dialog, or null if it never came. */
    private static DialogFragment waitForUpdateDialog(AppCompatActivity activity) throws InterruptedException {
        DialogFragment dialog = null;
        // Same rounds as waitUntilFinished, but it stops as soon as a fragment with the dialog tag
        // exists.
        for (int i = 0; i < 300 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("joyy_update_dialog");
        }
        return dialog;
    }
}
