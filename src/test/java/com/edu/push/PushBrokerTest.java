/*
 * Starts a real mosquitto on a free loopback port before each test and stops it after. The test
 * first checks that PushClient can init against the broker and bind a context. It then speaks MQTT
 * to the same broker through MqttJavaNetSocket: it connects, subscribes to a topic at QoS 1,
 * publishes to that topic at QoS 1, and expects both the PUBACK for its message and the message
 * delivered back, in either order.
 */
package com.edu.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mqtt.MqttConnack;
import com.ibm.mqtt.MqttConnect;
import com.ibm.mqtt.MqttPuback;
import com.ibm.mqtt.MqttPublish;
import com.ibm.mqtt.MqttSuback;
import com.ibm.mqtt.j2se.MqttJavaNetSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The push client and the MQTT 3.1 packets against a real broker: Debian's mosquitto on a free local port. */
public class PushBrokerTest {
    private Process broker;
    private String url;

    @Before
    public void startBroker() throws Exception {
        int port;
        // Binding port 0 lets the OS choose a free port; the socket closes at the end of the
        // block, so mosquitto can bind the port itself.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        // The config makes mosquitto listen on that port on loopback only and accept clients
        // without credentials.
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        // Broker output is discarded; if the binary is missing at that path, start throws
        // IOException.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The URL puts @ between host and port, the form that init and setConnection are given in
        // these tests.
        url = "tcp://127.0.0.1@" + port;
        // Polls until the port accepts a connection, trying up to 101 times 100 ms apart (about 10
        // seconds), then rethrows the last connect failure.
        for (int tries = 0; ; tries++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (tries == 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopBroker() throws Exception {
        // destroy asks the broker to exit, and waitFor caps the wait at 10 seconds so a stuck
        // broker cannot hang the run.
        broker.destroy();
        broker.waitFor(10, TimeUnit.SECONDS);
    }

    /** One frame under 128 bytes: the header byte, the length byte, the rest; its body starts at 2. */
    private static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] frame = new byte[2];
        in.readFully(frame);
        // The length byte is taken as the body size. MQTT fits lengths up to 127 in one byte;
        // anything larger needs more length bytes and would come out negative here.
        byte[] whole = java.util.Arrays.copyOf(frame, 2 + frame[1]);
        in.readFully(whole, 2, frame[1]);
        return whole;
    }

    @Test
    public void bindsThenReceivesItsOwnPublishThroughTheBroker() throws Exception {
        PushClient client = new PushClient();
        // The test treats a 0 from init and from bindContext as success. The client is destroyed
        // before the raw session starts, so only the reader's traffic follows.
        assertEquals(0, client.init(url, 20));
        PushContext context = new PushContext();
        context.setAppId("client-1");
        context.setSecret("secret");
        context.setToken("device-token");
        assertEquals(0, client.bindContext(context));
        client.destroy();

        MqttJavaNetSocket socket = new MqttJavaNetSocket();
        socket.setTimeOut(5);
        socket.setConnection(url, 5);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        MqttConnect connect = new MqttConnect();
        // CONNECT carries the product key bound above and a separate clientId with a clean
        // session, so the broker keeps no earlier subscriptions for the reader.
        connect.context.setProductKey("client-1");
        connect.clientId = "reader";
        connect.cleanSession = true;
        connect.keepAlive = 60;
        out.write(connect.f());
        // A return code of 0 means the broker accepted the connection; the body starts at offset
        // 2, as readFrame returns it.
        assertEquals(0, new MqttConnack(readFrame(in), 2).returnCode);

        // SUBSCRIBE id 1 to "news" at QoS 1, then PUBLISH id 7 "hello" to it at QoS 1
        out.write(new byte[]{(byte) 0x82, 9, 0, 1, 0, 4, 'n', 'e', 'w', 's', 1});
        MqttSuback suback = new MqttSuback(readFrame(in), 2);
        assertEquals(1, suback.c());
        // The broker grants QoS 1, the level that was asked for.
        assertArrayEquals(new byte[]{1}, suback.grantedQos);
        out.write(new byte[]{0x32, 13, 0, 4, 'n', 'e', 'w', 's', 0, 7, 'h', 'e', 'l', 'l', 'o'});
        MqttPublish received = null;
        // Two frames come back after the publish: the PUBACK for id 7 (type 4 in the top nibble)
        // and the broker's delivery of the message. Their order is not fixed, so each frame is
        // recognised by its type.
        for (int i = 0; i < 2; i++) {
            byte[] frame = readFrame(in);
            if ((frame[0] & 0xf0) == 0x40) {
                assertEquals(7, new MqttPuback(frame, 2).c());
            } else {
                received = new MqttPublish(frame, 2);
            }
        }
        socket.close();
        // received stays null if both frames were PUBACKs.
        assertTrue(received != null);
        assertEquals("news", received.topic);
        assertEquals(1, received.getQos());
        assertEquals("hello", new String(received.d(), StandardCharsets.UTF_8));
    }
}
