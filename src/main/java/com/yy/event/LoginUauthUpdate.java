/*
 * Login credential update packet. After the base packet, unmarshall pops passport, password and
 * ticket as three byte arrays in that order; type is fixed at 3.
 */
package com.yy.event;

import com.bratevik.base.ProtoPacket;

public class LoginUauthUpdate extends ProtoPacket {
    public byte[] passport;
    public byte[] passwd;
    public byte[] ticket;
    public static final int type = 3;

    public LoginUauthUpdate() {
        super();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        passport = popBytes();
        passwd = popBytes();
        ticket = popBytes();
    }
}
