/*
 * Decodes a forced-unbind notice as an int code followed by two strings, the same order in which
 * IForceUnBindNotify.onForceOut takes them.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * The server's notice that it unbound this user: a code, the reason and extra text.
 */
public class ForceOutPacket extends Marshallable {
    public int code;
    public String reason;
    public String extra;

    @Override
    public void unmarshall(ByteBuffer buf) {
        // BindVerifyErrPacket inherits this method unchanged, so both notices share one layout.
        super.unmarshall(buf);
        code = popInt();
        reason = popString16("UTF-8");
        extra = popString16("UTF-8");
    }
}
