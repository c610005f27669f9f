/*
 * Adapts a java.net.Socket to MqttAdapter. setConnection parses host and port out of the URL,
 * connects within the timeout stored by setTimeOut, then sets the read timeout; the stream and
 * close methods act on that socket. setTimeOut must come before setConnection to affect the
 * connect, and every other method needs a prior successful setConnection, since socket is null
 * until then.
 */
package com.ibm.mqtt.j2se;

import com.ibm.mqtt.MqttAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP connection to "tcp://host@port" (or "tcp://host:port").
 */
public class MqttJavaNetSocket implements MqttAdapter {
    private Socket socket;
    /**
     * Connect timeout in seconds; at 0, the default, the connect waits with no limit.
     */
    private int timeoutSeconds;

    @Override
    public void setTimeOut(int seconds) {
        timeoutSeconds = seconds;
    }

    /**
     * Connects within the time set by setTimeOut; readTimeout is the read timeout in seconds, 0 for
     * none.
     */
    @Override
    public void setConnection(String url, int readTimeout) throws IOException {
        String address = url.startsWith("tcp://") ? url.substring(6) : url;
        int split = address.lastIndexOf('@');
        if (split < 0) {
            split = address.lastIndexOf(':');
        }
        if (split < 0) {
            throw new IOException("no port in " + url);
        }
        String host = address.substring(0, split);
        // A port that is not a number throws NumberFormatException, not IOException.
        int port = Integer.parseInt(address.substring(split + 1).trim());
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
        socket.setSoTimeout(readTimeout * 1000);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Override
    public void closeInputStream() throws IOException {
        socket.shutdownInput();
    }

    @Override
    public void closeOutputStream() throws IOException {
        socket.shutdownOutput();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
