/*
 * A plain holder whose three getters return the stored strings unchanged. An entrance may have no
 * animation, so callers should check jsonUrl before loading from it.
 */
package com.velrono.data.server.newgift.entity;

/**
 * The new user's gift entrance: the gift page's address, the picture the home shows for it and,
 * where there is one, the address of its animation (a JSON file).
 */
public class GiftEntranceInfo implements java.io.Serializable {
    public String url;
    public String imgUrl;
    public String jsonUrl;

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }
}
