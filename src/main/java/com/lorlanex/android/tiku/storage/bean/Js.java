package com.lorlanex.android.tiku.storage.bean;

/**
 * A script fetched from a link, cached by its link.
 */
public class Js {

    private String link;
    private String data;

    public Js() {
    }

    public Js(String link, String data) {
        this.link = link;
        this.data = data;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


}
