/*
 * Stand-in for the Umeng share SDK's mini program card (com.umeng.socialize, not served by any
 * registry): a WeChat mini program page, with the web page that older clients open instead.
 */
package com.umeng.socialize.media;

public class UMMin extends UMWeb {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
