package com.lorlanex.android.tiku.storage.bean;

/**
 * An announcement pushed to a user.
 */
public class Announce {

    private Long id;
    private Long uid;
    private String title;
    private String content;
    private Long push_time;

    public Announce() {
    }

    public Announce(Long id, Long uid, String title, String content, Long push_time) {
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.push_time = push_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getPush_time() {
        return push_time;
    }

    public void setPush_time(Long push_time) {
        this.push_time = push_time;
    }


}
