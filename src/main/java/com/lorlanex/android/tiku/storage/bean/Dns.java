package com.lorlanex.android.tiku.storage.bean;

/**
 * The last DNS answer, as JSON.
 */
public class Dns {

    private Long id;
    private String json;

    public Dns() {
    }

    public Dns(Long id, String json) {
        this.id = id;
        this.json = json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


}
