/*
 * Bundles one share for WeChat: the target, texts and media are fixed at construction, while the
 * thumbnail and app id can be set later.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * A WeChat share: to a chat or to the timeline, with title, description, thumbnail and media.
 */
public class WxShareInfo {

    public enum Target {
        WxSession,
        WxTimeline,
    }

    private final Target target;
    private final String title;
    private final String description;
    /**
     * Not final, since the constructor or either setter pair can set it; the array is kept as
     * given, not copied, so later changes to it show through.
     */
    private byte[] thumbData;
    private final WxShareMedia media;
    /**
     * Null until setAppId is called; the constructor does not take it.
     */
    private String appId;

    public WxShareInfo(Target target, String title, String description, byte[] thumbData, WxShareMedia media) {
        this.target = target;
        this.title = title;
        this.description = description;
        this.thumbData = thumbData;
        this.media = media;
    }

    public Target getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    /**
     * Reads the same field as getThumbData under another name.
     */
    public byte[] getThumbnail() {
        return thumbData;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbData = thumbnail;
    }

    public WxShareMedia getMedia() {
        return media;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
