/*
 * Encodes a REPORT_MD packet from its public fields; no constructor here decodes one. f() first
 * encodes each field and sums the lengths, then allocates one array and copies the parts in the
 * same order: message id, device id, timestamp, content, extras count, each extra's name and
 * value, one platform byte, then the way value. Fields are read when f() runs, so they must be set
 * before it is called.
 */
package com.ibm.mqtt;

import com.edu.push.IPushClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * MsgType for REPORT_MD
 */
public class MqttDataReport extends MqttPacket {

    /**
     * Each entry is written as its name and then its value. The entry count is cast to short, so
     * more than 32767 entries would wrap to a negative count.
     */
    public Map<String, String> extras = new HashMap<String, String>();

    public String deviceId = null;
    public String content = null;
    public long timestamp = 0;
    /**
     * Written as one byte holding the enum ordinal, so reordering the KPUSH_PLATFORM constants
     * changes the bytes sent.
     */
    public IPushClient.KPUSH_PLATFORM platform = IPushClient.KPUSH_PLATFORM.KPUSH_PLATFORM_ANDROID;
    /**
     * Written as the ordinal cast to short, so the order of the KPUSH_WAY constants is also part
     * of the format.
     */
    public IPushClient.KPUSH_WAY way = IPushClient.KPUSH_WAY.KPUSH_WAY_EDU;


    public MqttDataReport() {
        a((short) 33);
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        byte[] encodedMsgId = MqttUtils.a(c());
        // header + 8-byte message id
        int len = 3 + 8;

        byte[] devIdBytes = MqttUtils.a(deviceId);
        len += (devIdBytes == null ? 2 : devIdBytes.length);

        byte[] timestampBytes = MqttUtils.a(timestamp);
        len += 8;

        byte[] contentBytes = MqttUtils.a(content);
        len += (contentBytes == null ? 2 : contentBytes.length);

        byte[] extraSizeBytes = MqttUtils.a((short) extras.size());
        len += 2;

        // Names and values go into two parallel arrays indexed by i, so the copy loop below can
        // write them in pairs; this loop stops as soon as either iterator runs out.
        byte[][] extrasNameBytes = new byte[extras.size()][];
        Set<String> extraNames = extras.keySet();
        Collection<String> extraValues = extras.values();
        byte[][] extrasValueBytes = new byte[extras.size()][];

        Iterator<String> extraValuesIt = extraValues.iterator();
        int i = 0;
        for (Iterator<String> extraNameIt = extraNames.iterator(); extraNameIt
                .hasNext() && extraValuesIt.hasNext(); ) {

            extrasNameBytes[i] = MqttUtils.a(extraNameIt.next());
            len += (extrasNameBytes[i] == null ? 2 : extrasNameBytes[i].length);

            extrasValueBytes[i] = MqttUtils.a(extraValuesIt.next());
            len += (extrasValueBytes[i] == null ? 2 : extrasValueBytes[i].length);
            i++;
        }

        //platform
        len += 1;

        byte[] way_bytes = MqttUtils.a((short) way.ordinal());
        len += way_bytes.length;

        a = new byte[len];
        // Only the first three bytes of the superclass result are kept. Each later field starts at
        // pos, which advances by exactly the length counted for that field above.
        System.arraycopy(super.f(), 0, a, 0, 3);
        int pos = 3;
        System.arraycopy(encodedMsgId, 0, a, pos, encodedMsgId.length);
        pos += encodedMsgId.length;
        System.arraycopy(devIdBytes, 0, a, pos, devIdBytes.length);
        pos += devIdBytes.length;
        System.arraycopy(timestampBytes, 0, a, pos, timestampBytes.length);
        pos += timestampBytes.length;
        System.arraycopy(contentBytes, 0, a, pos, contentBytes.length);
        pos += contentBytes.length;
        System.arraycopy(extraSizeBytes, 0, a, pos, extraSizeBytes.length);
        pos += extraSizeBytes.length;

        // The bound here is extras.size() again, so the map must not change between the sizing
        // pass and this loop, or the count and the arrays no longer agree.
        for (i = 0; i < extras.size(); i++) {
            System.arraycopy(extrasNameBytes[i], 0, a, pos, extrasNameBytes[i].length);
            pos += extrasNameBytes[i].length;
            System.arraycopy(extrasValueBytes[i], 0, a, pos, extrasValueBytes[i].length);
            pos += extrasValueBytes[i].length;
        }

        a[pos] = (byte) platform.ordinal();
        pos += 1;

        System.arraycopy(way_bytes, 0, a, pos, way_bytes.length);
        pos += way_bytes.length;


        a();

        return a;
    }
}
