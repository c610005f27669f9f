/*
 * Decodes a broadcast from a ByteBuffer by popping its fields in a fixed sequence after
 * super.unmarshall. The order of the lines here is the order of the values in the buffer.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A broadcast to a numeric group: the group, the sending service and function, the message's
 * type, the message and its headers.
 */
public class BroadcastPacket extends Marshallable {
    public long groupType;
    public long groupId;
    public String serverName;
    public String funcName;
    public String protoType;
    public byte[] message;
    public Map<String, String> headers;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        // The reads go in sequence, so swapping two lines misreads every field after them.
        groupType = popInt64();
        groupId = popInt64();
        serverName = popString16("UTF-8");
        funcName = popString16("UTF-8");
        protoType = popString16("UTF-8");
        // message and headers come last, matching the order in which onBroadCast receives them.
        message = popBytes32();
        headers = popMap(String.class, String.class);
    }
}
