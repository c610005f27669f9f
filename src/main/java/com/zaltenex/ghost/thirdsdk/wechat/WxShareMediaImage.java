/*
 * An image share that names the picture by a file path; getType always answers Image.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

public class WxShareMediaImage extends WxShareMedia {

    private final String imagePath;

    public WxShareMediaImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public Type getType() {
        return Type.Image;
    }
}
