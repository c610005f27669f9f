/*
 * Declares what a sale-contact card such as CrmSaleCodeBean must supply: account-kind checks,
 * display texts, a QR URL, a deadline, and a mini-program path built from the card's fields. The
 * FROM_ constants are the values callers pass to setFromPage, and implementations compare fromPage
 * against them in the isFrom methods.
 */
package com.velrono.data.server.wechatsale.entity;

public interface ISaleBean {

    /**
     * Each value is distinct, so each isFrom check matches one origin; 0, the unset default in
     * CrmSaleCodeBean, matches none of them.
     */
    int FROM_LIVE_DETAIL = 1;//从直播详情页
    int FROM_GOODS_DETAIL = 2;//从商品详情页
    int FROM_OFFICIAL_ACCOUNT_DIVERSION = 3;//公众号引流
    int FROM_PERSONAL = 4;//个人中心跳转
    int FROM_DISTRIBUTION = 5;

    boolean isWechatPerson();

    boolean isWechatGroup();

    boolean isOfficialAccount();

    boolean isQQCodeType();

    int getQRCodeType();

    long getId();

    long getAddEndTime();

    boolean wechatFromWechat();

    boolean wechatFromBeikao();

    //课程名称
    String getCourseName();

    String getGoodsTitle();

    String getGoodsID();

    String getCourseID();

    String getSaleIcon();

    String getSecondCategoryName();

    String getRemark();

    String getName();

    void setCourseCategory(String name);

    void setGoodsCategory(String name);

    String getCourseCategory();

    void setFromPage(int fromPage);

    String getQrCodeUrl();

    String getWeChatNo();

    String getMiniProgramPathV2(String planName, long msgId, String frontId);

    String getJsonString();

    CharSequence getDescription();

    String getAddTeacherPathString();

    boolean isFromGoodsDetailOrLiveDetail();

    CharSequence getBindCountDescription();

    boolean isFromLiveAppointmentSuccess();

    String getEntranceDescription();

    String getEntranceDescriptionDetail();

    String getTitle();

    String getAddText();

    CharSequence getSubTitle();

    String getBindCount();

    String getSuccessMessage();

    boolean isFromPersonal();

    boolean isFromDistribution();

    boolean isTrainingCampCourse();

    String getGoodsCategory();
}
