/*
 * A web page share that holds only its url; getType always answers Web.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

public class WxShareMediaWeb extends WxShareMedia {

    private final String webpageUrl;

    public WxShareMediaWeb(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    @Override
    public Type getType() {
        return Type.Web;
    }
}
