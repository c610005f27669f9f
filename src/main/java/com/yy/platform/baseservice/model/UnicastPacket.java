/*
 * Reads the sender's server name, function name and proto type as UTF-8 strings, then the message
 * bytes, then a string-to-string header map.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A message to this user alone: the sending service and function, its type, the message and its
 * headers.
 */
public class UnicastPacket extends Marshallable {
    public String serverName;
    public String funcName;
    public String protoType;
    public byte[] message;
    public Map<String, String> headers;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        serverName = popString16("UTF-8");
        funcName = popString16("UTF-8");
        protoType = popString16("UTF-8");
        message = popBytes32();
        // The headers come after the message bytes, so they decode correctly only if the message's
        // length was read right.
        headers = popMap(String.class, String.class);
    }
}
