/*
 * Checks that signing in through the password screen makes the signed-in user the push client's
 * user. A loopback server socket, opened once for the class, stands in for the push server. Each
 * connection gets its own thread, which accepts MQTT connects and records the push server's own
 * subscribe packets in a shared list. The push.url property points the app at that socket before
 * any test runs and is cleared afterwards. The test logs in, chooses an exam, then polls the list
 * until a subscribe arrives and checks its topic and user id.
 */
package com.lorlanex.android.tiku.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ibm.mqtt.MqttSubackEx;
import com.ibm.mqtt.MqttSubscribeEx;
import com.lorlanex.android.account.FakeAccountServer;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.ui.activity.PasswordLoginActivity;
import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.ui.selectcategory.ChoosingTheExamFromStartTest;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A user who signs in is the push client's user: the exam chosen after the login is subscribed
 * with the user's id, at a push server on this machine (which the setting push.url names) that
 * accepts a bind's connect and takes in the push server's own subscribe packet.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPushUserTest {
    @Rule
    public final LocalApiServer api = new LocalApiServer();
    @Rule
    public final FakeAccountServer account = new FakeAccountServer();

    /**
     * Shared by the accepting thread and the tests; closing it in stopPushServer makes accept
     * throw, which ends that thread.
     */
    private static ServerSocket pushServer;
    /**
     * The per-connection threads add to this list and the test thread reads it, hence a
     * copy-on-write list; being static, it gathers the subscribes of every test in the class.
     */
    private static final List<MqttSubscribeEx> subscribes = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startPushServer() throws IOException {
        // Port 0 lets the system pick a free port, 50 is the backlog, and binding to loopback
        // keeps the socket off other interfaces.
        pushServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = pushServer.accept();
                    // Each connection gets its own thread, so a client that holds its socket open
                    // cannot hold up further accepts.
                    new Thread(() -> answer(socket)).start();
                } catch (IOException closed) {
                    // accept throws once the socket is closed, and returning here ends the loop.
                    return;
                }
            }
        });
        // As a daemon, this thread cannot keep the JVM running after the tests finish.
        accepting.setDaemon(true);
        accepting.start();
        System.setProperty("push.url", "tcp://127.0.0.1@" + pushServer.getLocalPort());
    }

    /** Reads the packets of one connection: a connect is accepted, a subscribe kept and acked. */
    private static void answer(Socket socket) {
        // Try-with-resources closes the socket whether the loop ends at end of stream or a read
        // throws.
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            // read returns -1 at a clean end of stream, which stops the loop; readUnsignedByte and
            // readFully throw EOFException instead, which lands in the catch.
            for (int first; (first = in.read()) >= 0; ) {
                // the push server's own packets start with 0, then their type and flags bytes
                ByteArrayOutputStream packet = new ByteArrayOutputStream();
                packet.write(first);
                if (first == 0) {
                    packet.write(in.readUnsignedByte());
                    packet.write(in.readUnsignedByte());
                }
                // The remaining length uses MQTT's variable-length form: seven bits per byte,
                // lowest group first, with the high bit set while more bytes follow. For example,
                // bytes 0x81 0x01 give 1 + 1*128 = 129. The length bytes are copied into packet as
                // well.
                int length = 0, multiplier = 1, digit;
                do {
                    digit = in.readUnsignedByte();
                    packet.write(digit);
                    length += (digit & 127) * multiplier;
                    multiplier *= 128;
                } while ((digit & 128) != 0);
                // offset is where the body starts within packet: 2 for a one-byte header with one
                // length byte, or 4 for the push server's three header bytes plus one length byte.
                int offset = packet.size();
                byte[] body = new byte[length];
                in.readFully(body);
                packet.write(body);
                // 0x10 is an MQTT CONNECT, and the reply 0x20 0x02 0x00 0x00 is a CONNACK with
                // return code 0, which accepts the connection.
                if (first == 0x10) {
                    out.write(new byte[]{0x20, 2, 0, 0});
                } else if (first == 0 && packet.toByteArray()[1] == 29) {
                    MqttSubscribeEx subscribe = new MqttSubscribeEx(packet.toByteArray(), offset);
                    subscribes.add(subscribe);
                    MqttSubackEx ack = new MqttSubackEx();
                    ack.a(subscribe.c());
                    out.write(ack.f());
                }
                // Flushing after each packet lets the client see its reply before it sends the
                // next one.
                out.flush();
            }
        } catch (Exception e) {
            // the client closed the connection
        }
    }

    /**
     * Unhooks both fake APIs and logs out after every test, so the next test starts signed out.
     */
    @After
    public void tearDown() {
        FakeApis.useApi("mJApi", null);
        FakeApis.useApi("mTikuApi", null);
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * The property is cleared first so nothing started later picks up the port, then closing the
     * socket stops the accepting thread.
     */
    @AfterClass
    public static void stopPushServer() throws IOException {
        System.clearProperty("push.url");
        pushServer.close();
    }

    @Test
    public void theExamChosenAfterTheLoginIsSubscribedWithTheUser() throws Exception {
        // MiPush's answer to the app's registration makes the push client.
        shadowOf(Looper.getMainLooper()).idle();
        // serve sets up the local API and account servers for the exam chooser; the list it fills
        // is not checked in this test.
        ChoosingTheExamFromStartTest.serve(api, account, new CopyOnWriteArrayList<>());
        // The login reply carries uid 7, which is the value the subscribe must carry.
        account.reply("/user/v1/login", "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"uid\":7,\"uName\":\"lin\","
                + "\"nickName\":\"Lin\",\"token\":\"tk7\",\"secToken\":\"st7\",\"isMobileVerified\":1}}");
        // setup takes the activity through create, start and resume, so its views can be found and
        // filled.
        Activity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("lin");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        // The click sends the login, and idling the main looper then runs whatever the reply
        // posted to it.
        login.findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity the login screen started is handed to the shared helper, which picks the
        // first exam and two boxes.
        ChoosingTheExamFromStartTest.chooseTheFirstExamAndTwoBoxes(shadowOf(login).getNextStartedActivity());
        // The subscribe arrives on a socket thread, so the test polls up to 200 times at 20 ms,
        // about four seconds.
        for (int i = 0; i < 200 && subscribes.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, subscribes.size());
        // The topic carries the chosen exam's id 12, and timestamp holds the login's uid 7.
        assertArrayEquals(new String[]{"examid_12"}, subscribes.get(0).topics);
        assertEquals(7, subscribes.get(0).timestamp);
    }
}
