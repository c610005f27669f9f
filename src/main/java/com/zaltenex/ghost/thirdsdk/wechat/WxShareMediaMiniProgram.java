/*
 * Holds the mini program's three strings unchanged and always reports MiniProgram as its type.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * A mini program: its user name and page path, and the web page shown where mini programs
 * can't open.
 */
public class WxShareMediaMiniProgram extends WxShareMedia {

    /**
     * Kept exactly as passed to the constructor; nothing here checks the user name or the path.
     */
    private final String userName;
    private final String path;
    /**
     * Kept beside the mini program fields so that one share carries both targets.
     */
    private final String webpageUrl;

    public WxShareMediaMiniProgram(String userName, String path, String webpageUrl) {
        this.userName = userName;
        this.path = path;
        this.webpageUrl = webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    @Override
    public Type getType() {
        return Type.MiniProgram;
    }
}
