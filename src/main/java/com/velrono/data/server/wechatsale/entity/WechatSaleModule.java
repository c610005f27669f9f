/*
 * Lists the module keys used to fetch a helper QR code. Each constant holds its key string, which
 * getWechatModule returns.
 */
package com.velrono.data.server.wechatsale.entity;

/**
 * 管理供销小助手二维码的key
 */
public enum WechatSaleModule {
    // 模块key，用来获取小助手二维码
    MODULE_HQ_SY("hqwxapp_sy"),
    MODULE_HQ_KSPDY("hqwxapp_kspdy"),
    MODULE_HQ_GRZX("hqwxapp_grzx"),
    MODULE_HQ_XZKSYX("hqwxapp_xzksyx"),

    MODULE_TKOTHER_SY("tikuappother_sy"),
    MODULE_TKOTHER_KSPDY("tikuappother_kspdy"),
    MODULE_TKOTHER_XZKSYX("hqwxappother_xzksyx"),
    MODULE_TKOTHER_GRZX("tikuappother_grzx"),

    MODULE_TK_SY("tikuapp_sy"),
    MODULE_TK_KSPDY("tikuapp_kspdy"),
    MODULE_TK_XZKSYX("tikuapp_xzksyx"),
    MODULE_TK_GRZX("tikuapp_grzx");

    /**
     * Set once by the constructor and only read afterwards.
     */
    private String wechatModule;

    WechatSaleModule(String wechatModule) {
        this.wechatModule = wechatModule;
    }

    public String getWechatModule() {
        return wechatModule;
    }
}
