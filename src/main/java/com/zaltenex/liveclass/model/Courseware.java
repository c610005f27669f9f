/*
 * Mutable model of one piece of courseware with a title and a URL. The no-argument constructor
 * delegates to the three-argument one, so both fields start as empty strings.
 */
package com.zaltenex.liveclass.model;

public class Courseware {

    private String title;
    private String url;

    public Courseware() {
        this("", "", 0);
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Courseware(String title, String url, long duration) {
        this.title = title;
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {

    }
}
