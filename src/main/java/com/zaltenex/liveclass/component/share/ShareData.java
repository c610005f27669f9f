/*
 * Holds the share content parsed from one successful server reply. Type, title and desc are fixed
 * at construction; the other fields are set afterwards only when the reply carries them and
 * otherwise stay null.
 */
package com.zaltenex.liveclass.component.share;

public class ShareData {

    /**
     * The type passed to the fetch call, not a value read from the reply.
     */
    private ShareType type;
    private String title;
    private String desc;
    /**
     * url and webPageUrl come from separate reply keys and are stored independently.
     */
    private String url;
    private String command;
    /**
     * Remote address of the code image; wxCodeLocalPath is the cached copy on external storage,
     * and both are set together after a successful download.
     */
    private String wxCodeUrl;
    private String wxCodeLocalPath;
    private String wxUserName;
    private String wxTitle;
    private String wxDesc;
    private String wxPath;
    private String webPageUrl;

    public ShareData(ShareType type, String title, String desc) {
        this.type = type;
        this.title = title;
        this.desc = desc;
    }

    public ShareType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWxCodeUrl() {
        return wxCodeUrl;
    }

    public void setWxCodeUrl(String wxCodeUrl) {
        this.wxCodeUrl = wxCodeUrl;
    }

    public String getWxCodeLocalPath() {
        return wxCodeLocalPath;
    }

    public void setWxCodeLocalPath(String wxCodeLocalPath) {
        this.wxCodeLocalPath = wxCodeLocalPath;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public String getWxDesc() {
        return wxDesc;
    }

    public void setWxDesc(String wxDesc) {
        this.wxDesc = wxDesc;
    }

    public String getWxPath() {
        return wxPath;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
}
