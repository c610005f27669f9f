/*
 * Network status event; unmarshall pops one int into status after the base message fields.
 */
package com.yy.event;

public class NetworkStatusChange extends YYChannelMsgBase {
    public int status;

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_NETWORK_STATUS_CHANGE;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        status = popInt();
    }
}
