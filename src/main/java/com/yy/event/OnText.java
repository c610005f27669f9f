/*
 * Channel text event that carries the sender's sid, nickname and message text.
 */
package com.yy.event;

import java.io.UnsupportedEncodingException;

public class OnText extends YYChannelMsgBase {
    public int sid;
    public String nickname;
    public String text;

    public OnText() {
    }

    @Override
    public YYChannelMessageCode messageCode() {
        return YYChannelMessageCode.MSG_CHANNEL_ONTEXT;
    }

    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        sid = popInt();
        nickname = popString16();
        byte[] text_b = popBytes();
        try {
            // The text arrives as raw bytes decoded as UTF-16LE, a charset every Java platform
            // must support; if decoding still failed, text would stay null.
            text = new String(text_b, "utf-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
