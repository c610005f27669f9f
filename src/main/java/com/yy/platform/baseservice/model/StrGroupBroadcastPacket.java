package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * A broadcast to a group named by a string; like BroadcastPacket, with no headers.
 */
public class StrGroupBroadcastPacket extends Marshallable {
    public long groupType;
    public String groupId;
    public String serverName;
    public String funcName;
    public String protoType;
    public byte[] message;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        // The group type is read as a 64-bit value, ahead of the string group id.
        groupType = popInt64();
        groupId = popString16("UTF-8");
        serverName = popString16("UTF-8");
        funcName = popString16("UTF-8");
        protoType = popString16("UTF-8");
        // The message bytes close the record; unlike UnicastPacket, no header map follows them.
        message = popBytes32();
    }
}
