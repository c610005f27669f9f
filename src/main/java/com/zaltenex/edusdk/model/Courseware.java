/*
 * Holds one courseware item's title, file path and duration in mutable fields, set through a
 * constructor or the setters.
 */
package com.zaltenex.edusdk.model;

public class Courseware {
    private String title;
    private String path;
    private long duration;

    public Courseware() {
        // Delegates to the full constructor, so a default item has an empty title and path and a
        // zero duration rather than null fields.
        this("", "", 0);
    }

    public Courseware(String title, String path, long duration) {
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }

}
