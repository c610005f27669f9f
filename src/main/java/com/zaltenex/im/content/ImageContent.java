/*
 * Image variant of Content that fixes the type to IMAGE. It carries the full-size and thumbnail
 * URLs plus the pixel width and height, which MessageFactory fills from msgAddInfo or fileInfo.
 */
package com.zaltenex.im.content;

public class ImageContent extends Content {
    private String imageUrl;
    private String thumbnailUrl;
    private int width;
    private int height;

    public ImageContent(String imageUrl, String thumbnailUrl, int width, int height) {
        super(ContentType.IMAGE);
        this.imageUrl = imageUrl;
        this.thumbnailUrl = "";
        this.thumbnailUrl = thumbnailUrl;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public int getWidth() {
        return this.width;
    }
}
