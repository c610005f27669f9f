/*
 * The fields are private and nothing here sets them, so they are filled by reflection under their
 * field names. Only three have getters; the rest are reached only through serialization.
 */
package com.zaltenex.edu.module.assist;

/**
 * The class's assistant teacher's WeChat card, as the class's server sends it: who to add, the QR
 * code and the lines the card shows. The host opens its mini program with it, read under the
 * same JSON names.
 */
public class AssistData {
    private long id;
    private String name;
    private String webchatNo;
    private String webchatQrcodeUrl;
    private String title;
    private String saleIconDescription;
    private int secondCategory;
    private boolean isHeadMaster;

    public String getWebchatQrcodeUrl() {
        return webchatQrcodeUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSaleIconDescription() {
        return saleIconDescription;
    }
}
