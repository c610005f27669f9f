/*
 * Base of the share payloads; getType names the subclass, so code can switch on it instead of
 * using instanceof.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * What a WeChat share carries: a web page, an image or a mini program.
 */
public abstract class WxShareMedia {

    public enum Type {
        Web,
        Image,
        MiniProgram,
    }

    public abstract Type getType();
}
