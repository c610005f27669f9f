/*
 * Abstracts the transport a push client talks over. It is given a URL and timeouts, hands out the
 * input and output streams, and closes each side or the whole connection.
 */
package com.ibm.mqtt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The connection a push client writes its packets to; TcpSocket loads the implementation by name.
 */
public interface MqttAdapter {
    void setTimeOut(int seconds);

    void setConnection(String url, int readTimeout) throws IOException;

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void closeInputStream() throws IOException;

    void closeOutputStream() throws IOException;

    void close() throws IOException;
}
