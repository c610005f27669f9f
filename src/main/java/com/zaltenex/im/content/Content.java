/*
 * Holds the type, load status, id, size and uploaded-byte count that every message content shares.
 * ImageContent and TextContent fix the type through the constructor, and MessageFactory sets the
 * status after building one.
 */
package com.zaltenex.im.content;

/**
 * 消息的内容定义
 */

public class Content {
    private ContentType type;
    private ContentStatus status;

    private long contentId;
    private long size;
    /** Bytes of the content uploaded so far. */
    private long transferred;

    public Content(ContentType contentType) {
        this.type = contentType;
        // A new content starts as LOAD_FAIL and changes only when a caller such as MessageFactory
        // calls setStatus.
        this.status = ContentStatus.LOAD_FAIL;
    }

    public void setStatus(ContentStatus status) {
        this.status = status;
    }

    public long getSize() {
        return size;
    }

    public ContentType getType() {
        return type;
    }

    public long getContentId() {
        return contentId;
    }

    public void setSize(long fileSize) {
        this.size = fileSize;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public long getTransferred() {
        return transferred;
    }

    public void setTransferred(long transferred) {
        this.transferred = transferred;
    }
}
