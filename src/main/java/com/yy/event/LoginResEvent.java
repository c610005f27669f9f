/*
 * Login result packet. unmarshall reads a single int into rescode after the base packet, and the
 * constants name the known values of that code, from connection outcomes to account errors.
 */
package com.yy.event;

import com.bratevik.base.ProtoPacket;

public class LoginResEvent extends ProtoPacket {
    public int rescode; // 200 登陆成功, 0-netbroken, 1-mannual kick off, 2-timeout

    public static final int RES_KICKOFF = 1;
    public static final int RES_NETBROKEN = 0;
    public static final int RES_TIMEOUT = 2;
    public static final int RES_SUCCESS = 200;
    public static final int RES_PASSWDERROR = 1000403;
    public static final int RES_USERNOEXIST = 1000508;
    public static final int RES_USERBAN = 1100001;

    public static final int type = 1;

    public LoginResEvent() {
        super();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        rescode = popInt();
    }
}
