/*
 * Runs a real mosquitto broker for the class and checks push from the app's launch onward.
 * startBroker finds a free loopback port, writes a config that logs everything to a temp file,
 * starts the broker, waits until the port accepts connections, and only then sets push.url;
 * stopBroker clears the property and ends the process. The first test launches the home screen for
 * a saved user, checks that the push client was replaced, chooses an exam, and reads the broker's
 * log for the connection and the refused subscribe. The second test sends clicked-message
 * broadcasts and checks which screen each one opens.
 */
package com.lorlanex.android.tiku.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.account.FakeAccountServer;
import com.lorlanex.android.push.HqPushManager;
import com.lorlanex.android.push.IPushClient;
import com.lorlanex.android.push.mi.MiPushClientImpl;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.selectcategory.ChoosingTheExamFromStartTest;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Push from the app's start: MiPush's answer to the registration makes the push client, which
 * talks to the broker that the setting push.url names (Debian's mosquitto on a free local port),
 * and the exam a signed-in user chooses from the start is subscribed there; a clicked message opens
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {
    @Rule
    public final LocalApiServer api = new LocalApiServer();
    @Rule
    public final FakeAccountServer account = new FakeAccountServer();

    /**
     * The broker process is started once for the class and destroyed in stopBroker.
     */
    private static Process broker;
    /**
     * The tests read this file to learn what the broker heard.
     */
    private static File log;

    @BeforeClass
    public static void startBroker() throws Exception {
        int port;
        // Binding port 0 yields a free port number; the socket is closed again at once so the
        // broker can listen on that port.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        log = File.createTempFile("mosquitto", ".log");
        // Both temp files are removed when the JVM exits.
        conf.deleteOnExit();
        log.deleteOnExit();
        // The broker logs to a file of this user's (as root it would switch to its own user first).
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\nlog_type all\n"
                + "log_dest file " + log.getPath() + "\nuser " + System.getProperty("user.name") + "\n")
                .getBytes(StandardCharsets.UTF_8));
        // The broker is started from a fixed absolute path; its console output is discarded
        // because all its logging goes to the file.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The port is probed every 100 ms. The attempt with tries equal to 100, the 101st,
        // rethrows its IOException, so the class fails after about ten seconds.
        for (int tries = 0; ; tries++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (tries == 100) throw e;
                Thread.sleep(100);
            }
        }
        System.setProperty("push.url", "tcp://127.0.0.1@" + port);
    }

    /**
     * Unhooks the fake APIs and logs out, so every test starts signed out.
     */
    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        // Clears the setting, then waits up to 10 s for the destroyed process to exit.
        System.clearProperty("push.url");
        broker.destroy();
        broker.waitFor(10, TimeUnit.SECONDS);
    }

    @Test
    public void aSignedInUsersChosenExamIsSavedAndItsSubscribeReachesTheBroker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Kept so the test can prove the launch installed a new push client.
        IPushClient before = HqPushManager.getInstance().getPushClient();
        List<String> saves = new CopyOnWriteArrayList<>();
        // saves collects the text of the exam save requests the local API server receives.
        ChoosingTheExamFromStartTest.serve(api, account, saves);
        // The passport-9 value saved with the user must reappear as zaltenex_token in the save
        // request.
        UserHelper.saveUser(app, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        // This is the launch intent for the app's own package, as a launcher would send it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With no exam the home opens the exam chooser and finishes in onCreate, where the system
        // ends its lifecycle (Robolectric's setup would go on to start its tabs).
        HomeActivityV3 home = Robolectric.buildActivity(HomeActivityV3.class, launch).create().get();
        // The home screen finishes at once because no exam has been chosen yet.
        assertTrue(home.isFinishing());
        // Idling the main looper runs the queued registration answer that creates the new client.
        shadowOf(Looper.getMainLooper()).idle();
        IPushClient client = HqPushManager.getInstance().getPushClient();
        assertTrue(client instanceof MiPushClientImpl);
        assertNotSame(before, client);

        // The exam and its subjects, chosen from the start: the save sends the exam, then subscribes
        // its topic. The subscribe is the push server's own packet, which the stock broker takes in
        // and refuses as no MQTT one.
        ChoosingTheExamFromStartTest.chooseTheFirstExamAndTwoBoxes(shadowOf(home).getNextStartedActivity());
        // The account server received the chosen exam 12 as sortId.
        assertTrue(account.lastRequest("/user/v1/updateUserInfo").contains("\"sortId\":\"12\""));
        assertEquals(1, saves.size());
        // Exactly one save carries both the token and cid 12; the message argument prints the
        // request if the check fails.
        assertTrue(saves.get(0), saves.get(0).contains("zaltenex_token=passport-9") && saves.get(0).contains("cid=12"));
        String heard = "";
        // The log is polled up to 100 times at 50 ms, about five seconds, until the refusal shows
        // up; the asserts print the whole log if it never does.
        for (int i = 0; i < 100 && !heard.contains("protocol error"); i++) {
            Thread.sleep(50);
            heard = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(heard, heard.contains("New connection from 127.0.0.1"));
        assertTrue(heard, heard.contains("Client <unknown> disconnected due to protocol error"));
    }

    @Test
    public void aClickedMessageOpensItsWebPageOrItsAppLink() {
        Application app = RuntimeEnvironment.getApplication();
        click(app, "{\"url\":\"https://m.portal.example/push/1\"}");
        // An https url opens PushH5Activity with the same url as its extra.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lorlanex.android.tiku.activity.PushH5Activity", web.getComponent().getClassName());
        assertEquals("https://m.portal.example/push/1", web.getStringExtra("url"));

        click(app, "{\"url\":\"app://redirect/goods?id=8\"}");
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals(8, goods.getIntExtra("extra_group_id", 0));
    }

    /** MiPush's broadcast of a clicked notification, whose description carries the extra JSON. */
    private static void click(Application app, String extraJson) {
        MiPushMessage message = new MiPushMessage();
        message.setTitle("课程上新");
        message.setDescription(extraJson);
        // Sent only to the app's own package; idling the main looper lets the receiver run before
        // the caller reads the started activity.
        app.sendBroadcast(new Intent(MiPushClient.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, 2));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
