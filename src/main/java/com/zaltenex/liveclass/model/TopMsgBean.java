/*
 * A holder with no setters. Both fields stay null unless something outside the shown methods fills
 * them.
 */
package com.zaltenex.liveclass.model;

/**
 * The pinned room message the teacher sets (the signalling's top public message notice, as JSON):
 * who wrote it and what it says.
 */
public class TopMsgBean {
    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
