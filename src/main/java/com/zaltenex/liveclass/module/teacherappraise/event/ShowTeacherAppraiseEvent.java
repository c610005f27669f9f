/*
 * Carries the address of the page the appraise dialog loads when posted.
 */
package com.zaltenex.liveclass.module.teacherappraise.event;

public class ShowTeacherAppraiseEvent {
    private String url;

    public ShowTeacherAppraiseEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
