/*
 * Stand-in for the Umeng share SDK's mini program card (com.umeng.socialize, not served by any
 * registry): a WeChat mini program page, with the web page that older clients open instead.
 */
package com.umeng.socialize.media;

import android.net.Uri;

public class UMMin extends UMWeb {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The card's page and mini program as URL parameters, from the values set so far. */
    public String toUrlExtraParams() {
        return "path=" + Uri.encode(path) + "&userName=" + Uri.encode(userName);
    }

}
