/*
 * Process-wide order settings held in one eagerly created instance. The host sets the four ids
 * once and the order code reads them back; every getter returns null until its setter has run.
 */
package com.zaltenex.newclass.order;

/**
 * The order module's settings that the host app gives it at start: the app id that a pay request
 * sends as its wxAppId, the WeChat app's id for WeChat pay and for opening a mini program, and the
 * JD Pay merchant app's id.
 */
public class OrderConfig {
    /**
     * Created when the class loads, so both getters always return this same object.
     */
    private static final OrderConfig INSTANCE = new OrderConfig();

    private String appId;
    private String wxAppId;
    private String wechatAppId;
    private String jdAppId;

    public static OrderConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Alias of getInstance.
     */
    public static OrderConfig getConfig() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getJdAppId() {
        return jdAppId;
    }

    public void setJdAppId(String jdAppId) {
        this.jdAppId = jdAppId;
    }
}
