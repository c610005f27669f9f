/*
 * Checks that a media stat reads its fields and two levels of maps back from a marshalled buffer.
 */
package com.norletix.video;

import static org.junit.Assert.assertEquals;

import com.bratevik.base.Marshallable;

import org.junit.Test;

public class MediaEventTest {

    @Test
    public void mediaStatReadsItsMapsPerStream() {
        // After a leading int and the uid 4242, a count of 2 gives the pairs 1 to 30 and 2 to 800;
        // a count of 1 then gives stream 9000000001, whose own count of 1 gives 7 to 25.
        Marshallable sdk = new Marshallable();
        sdk.pushInt(2);
        sdk.pushInt(4242);
        sdk.pushInt(2);
        sdk.pushInt(1);
        sdk.pushInt(30);
        sdk.pushInt(2);
        sdk.pushInt(800);
        sdk.pushInt(1);
        sdk.pushInt64(9000000001L);
        sdk.pushInt(1);
        sdk.pushInt(7);
        sdk.pushInt(25);

        MediaEvent.METMediaStat stat = new MediaEvent.METMediaStat();
        stat.unmarshall(sdk.marshall());

        // 153 is never pushed, so it comes from the class, not from the buffer.
        assertEquals(153, stat.eventType);
        assertEquals(4242, stat.uid);
        assertEquals(Integer.valueOf(30), stat.statMap.get(1));
        assertEquals(Integer.valueOf(800), stat.statMap.get(2));
        assertEquals(Integer.valueOf(25), stat.streamMap.get(9000000001L).dataMap.get(7));
    }
}
