/*
 * Holds the share content returned by the share endpoint. The share type, title and description
 * are fixed when it is built; every other field is optional, set through setters only when the
 * response had that key, and stays null otherwise.
 */
package com.zaltenex.edu.component.share;

import com.zaltenex.liveclass.component.share.ShareType;

public class ShareData {
    private ShareType shareType;
    private String title;
    private String desc;
    private String url;
    private String command;
    private String wxCodeUrl;
    /**
     * Local file path returned by the share component's cache download, while wxCodeUrl keeps the
     * remote address it came from.
     */
    private String wxCodePath;
    private String wxUserName;
    private String wxTitle;
    private String wxDesc;
    private String wxPath;
    private String webPageUrl;

    /**
     * title and desc come straight from the response's data object and cannot be changed
     * afterwards.
     */
    public ShareData(ShareType shareType, String title, String desc) {
        this.shareType = shareType;
        this.title = title;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getUrl() {
        return url;
    }

    public void setWxCodeUrl(String wxCodeUrl) {
        this.wxCodeUrl = wxCodeUrl;
    }

    public String getWxCodePath() {
        return wxCodePath;
    }

    public String getWxCodeUrl() {
        return wxCodeUrl;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebPageUrl(String url) {
        webPageUrl = url;
    }

    public void setWxCodePath(String path) {
        wxCodePath = path;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWxDesc(String desc) {
        wxDesc = desc;
    }

    public void setWxPath(String path) {
        wxPath = path;
    }

    public String getWxDesc() {
        return wxDesc;
    }

    public String getWxPath() {
        return wxPath;
    }
}
