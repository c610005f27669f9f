/*
 * A Serializable bean of a banner's title, url and pic, each a public String field with a plain
 * getter.
 */
package com.velrono.data.server.study.entity;

public class NewBannerBean implements java.io.Serializable {
    public String title;
    public java.lang.String url;
    public String pic;

    public String getTitle() {
        return title;
    }

    public java.lang.String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
