/*
 * Each test starts a single-connection server on loopback in a background future. The server reads
 * one packet with readPacket and answers it with a packet from the com.ibm.mqtt classes, while the
 * test thread drives PushClient against that server's port. The first test decodes the subscribe
 * the client sent and checks its fields. The second checks that report returns the result code
 * carried in the server's ack. get with a 10-second limit ties the two threads together, so a
 * server-side exception fails the test.
 */
package com.edu.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.mqtt.MqttDataReportAck;
import com.ibm.mqtt.MqttSubackEx;
import com.ibm.mqtt.MqttSubscribeEx;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The push server's own subscribe (type 29, which no stock MQTT broker takes), on a local socket. */
public class PushClientTest {

    /** Reads one packet: the 3-byte header, the remaining length, the rest; returns it with the body offset last. */
    private static byte[][] readPacket(DataInputStream in) throws Exception {
        // The first three bytes are taken as the header before the length field.
        byte[] header = new byte[3];
        in.readFully(header);
        // The remaining length is 7 bits per byte, low group first, with the high bit meaning more
        // follows. For bytes 0xC1 0x02: 65 + 2*128 = 321, over 2 length bytes.
        int length = 0, multiplier = 1, lengthBytes = 0, digit;
        do {
            digit = in.readUnsignedByte();
            length += (digit & 127) * multiplier;
            multiplier *= 128;
            lengthBytes++;
        } while ((digit & 128) != 0);
        // Copies the header into a buffer of full size; the body is then read in after the header
        // and length bytes.
        byte[] packet = Arrays.copyOf(header, 3 + lengthBytes + length);
        in.readFully(packet, 3 + lengthBytes, length);
        // The body offset (3 plus 1 to 4 length bytes) fits in one byte.
        return new byte[][]{packet, {(byte) (3 + lengthBytes)}};
    }

    @Test
    public void subscribesWithThePushServersExtensionPacket() throws Exception {
        // Port 0 takes any free port, with a backlog of 1, bound to loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<MqttSubscribeEx> received = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    byte[][] subscribe = readPacket(in);
                    MqttSubscribeEx request = new MqttSubscribeEx(subscribe[0], subscribe[1][0]);
                    MqttSubackEx ack = new MqttSubackEx();
                    // The ack carries the request's c() value back, which the client's subscribe
                    // waits for.
                    ack.a(request.c());
                    out.write(ack.f());
                    out.flush();
                    return request;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });

            PushClient client = new PushClient();
            // The address gives the port after "@"; 0 means init succeeded.
            assertEquals(0, client.init("tcp://127.0.0.1@" + server.getLocalPort(), 5));
            assertEquals(0, client.subscribe("device-token", 42, "app-7", new String[]{"news", "exam"}));

            MqttSubscribeEx request = received.get(10, TimeUnit.SECONDS);
            assertEquals(1, request.c());
            assertEquals("device-token", request.topic);
            assertEquals(42, request.timestamp);
            assertEquals("app-7", request.hostName);
            assertArrayEquals(new String[]{"news", "exam"}, request.topics);
            // Each of the two topics goes out with QoS 2.
            assertArrayEquals(new byte[]{2, 2}, request.qosLevels);
            client.destroy();
        }
    }

    @Test
    public void aReportTheServerRefusesReturnsTheAcksResultCode() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<Void> answered = CompletableFuture.runAsync(() -> {
                try (Socket socket = server.accept()) {
                    readPacket(new DataInputStream(socket.getInputStream()));
                    MqttDataReportAck ack = new MqttDataReportAck();
                    // This code is what report must return, so a refused report does not come back
                    // as 0.
                    ack.setResultCode(3);
                    socket.getOutputStream().write(ack.f());
                    socket.getOutputStream().flush();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });

            PushClient client = new PushClient();
            assertEquals(0, client.init("tcp://127.0.0.1@" + server.getLocalPort(), 5));
            assertEquals(3, client.report("device-token", 42, "opened", IPushClient.KPUSH_WAY.KPUSH_WAY_EDU,
                    new HashMap<String, String>()));
            // Waits for the server side to finish, so its exceptions surface here.
            answered.get(10, TimeUnit.SECONDS);
            client.destroy();
        }
    }
}
