/*
 * Checks byte layouts in both directions. A user-permission request is marshalled to little-endian
 * bytes, and a join-result event is read back from bytes pushed in the order its unmarshall
 * expects.
 */
package com.bratevik.outlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratevik.base.Marshallable;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SessMarshallTest {

    @Test
    public void sessionRequestAndJoinEventCrossTheWire() {
        byte[] request = new SessRequest.SessGetUserPermReq(1001, 77).marshall();
        // Read back in little-endian order: 77 comes first even though the constructor takes 1001
        // first, then 1001, then a two-byte 0, for 4 + 4 + 2 = 10 bytes.
        ByteBuffer wire = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(77, wire.getInt());
        assertEquals(1001, wire.getInt());
        assertEquals(0, wire.getShort());
        assertEquals(10, request.length);

        // The pushes follow the event's read order: a context string, two ints, the success flag,
        // an int 0, then the three ids asserted below, so that the third of them, 3003, becomes
        // mSubSid.
        Marshallable sdk = new Marshallable();
        sdk.pushString16("ctx-1");
        sdk.pushInt(1001);
        sdk.pushInt(2002);
        sdk.pushBool(true);
        sdk.pushInt(0);
        sdk.pushInt(1001);
        sdk.pushInt(2002);
        sdk.pushInt(3003);
        SessEvent.ETSessJoinRes joined = new SessEvent.ETSessJoinRes();
        joined.unmarshall(sdk.marshall());

        assertTrue(joined.mSuccess);
        assertEquals("ctx-1", joined.getCtx());
        assertEquals(1001, joined.getTopSid());
        assertEquals(3003, joined.mSubSid);
        assertArrayEquals(new int[]{1001, 2002, 3003}, new int[]{joined.mRootSid, joined.mAsid, joined.mSubSid});
    }
}
