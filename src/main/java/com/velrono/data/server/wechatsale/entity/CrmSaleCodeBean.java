/*
 * Holds one customer-service contact card that Gson fills from JSON (the @SerializedName keys) and
 * exposes it through ISaleBean for display and for building a mini-program link. Two codes drive
 * most answers. wechatFrom picks the source (0 or 1), and wechatType, a digit string, picks the
 * account kind. A payGoodsFlag of 1 swaps the title, subtitle, description and success text for
 * fixed training-camp wording. getAddEndTime turns the remaining time into an absolute one on its
 * first call, so its result depends on when that call happens.
 */
package com.velrono.data.server.wechatsale.entity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.yy.android.educommon.log.YLog;

import java.net.URLEncoder;

public class CrmSaleCodeBean implements ISaleBean {

    /**
     * Account kinds for wechatType when wechatFrom is 0; getQRCodeType returns these digits parsed
     * as an int, so "2" gives 2.
     */
    public static final String WECHAT_TYPE0_PERSONAL = "0";  //个人号
    public static final String WECHAT_TYPE0_ENTERPRISE = "1"; //企业号
    public static final String WECHAT_TYPE0_OFFICIAL_ACCOUNT = "2";
    public static final String WECHAT_TYPE0_GROUP = "3";

    /**
     * Account kinds for wechatType under the other source. Only the QQ-group value is checked, by
     * isQQCodeType. It shares the digit "2" with the official-account value above, so the source
     * decides which meaning applies.
     */
    public static final String WECHAT_TYPE1_PERSONAL = "0";
    public static final String WECHAT_TYPE1_ENTERPRISE = "1";
    public static final String WECHAT_TYPE1_QQ_GROUP = "2";

    @SerializedName("id")
    private long id;
    @SerializedName("userId")
    private long userId;
    private String showName;
    /**
     * Gson fills this from either JSON key, so both payload shapes yield the same QR image URL.
     */
    @SerializedName(value = "wechatQrcode", alternate = "webchatQrcodeUrl")
    private String wechatQrcode;
    private int wechatFrom; //0:微信 1:备考
    @SerializedName("wechatType")
    private String wechatType;
    private String name;  //名称
    private String description;  //描述
    @SerializedName("category")
    private int category;  //业务类别
    private String categoryName;  //二级名称
    @SerializedName("enabled")
    private String enabled;  //是否可用

    /**
     * Arrives as milliseconds remaining; after the first getAddEndTime call it holds an absolute
     * epoch time instead.
     */
    @SerializedName("restTime")
    private long addEndTime;//当前时间距离结束时间的毫秒数

    @SerializedName("relatePersonalWechat")
    private String relatePersonalWechat;

    @SerializedName("maxCount")
    private int maxCount;

    @SerializedName("microMarketingUserId")
    private long microMarketingUserId;

    @SerializedName("wechatAccounts")//微信号
    private String wechatAccounts;

    /**
     * Default text shown unless the JSON carries successMessage or setSuccessMessage replaces it;
     * getSuccessMessage ignores it for training-camp items.
     */
    private String successMessage = "报名成功"; //成功提示文案

    private String courseCategory;// 课程分类

    /**
     * Only the exact string "1" makes isLiveCode true; null, empty or any other value means false.
     */
    private String isLiveCode ;//是否为直播活码

    private String entranceDescription;

    private String entranceDescriptionDetail;

    private String title;

    private String subTitle;

    private int bindNum;

    /**
     * Defaults to 0, which matches none of the ISaleBean FROM_ constants, until setFromPage stores
     * one.
     */
    private int fromPage;

    private String terminalPage;//页面标记码

    private String passMap;

    private int payGoodsFlag;//为 1 时 isTrainingCampCourse

    /**
     * Guards getAddEndTime so the current time is added to addEndTime at most once. Gson
     * serializes this flag with the object, so JSON from getJsonString carries the
     * already-converted time together with true.
     */
    private boolean isHandleTime;//处理时间一次

    String goodsCategory; // 商品类型

    public void setBindNum(int bindNum) {
        this.bindNum = bindNum;
    }

    @Override
    public String getGoodsCategory() {

        return goodsCategory;
    }

    public long getMicroMarketingUserId() {
        return microMarketingUserId;
    }

    public void setMicroMarketingUserId(long microMarketingUserId) {
        this.microMarketingUserId = microMarketingUserId;
    }


    @Override
    public boolean isWechatPerson() {
        // True when wechatType is "0" and wechatFrom is either 0 or 1; any other wechatFrom value
        // gives false.
        return (wechatFromWechat() && TextUtils.equals(wechatType, WECHAT_TYPE0_PERSONAL))
                || (wechatFromBeikao() && TextUtils.equals(wechatType, WECHAT_TYPE0_PERSONAL));
    }

    @Override
    public boolean isWechatGroup() {
        return false;
    }

    @Override
    public boolean isOfficialAccount() {
        return wechatFromWechat() && TextUtils.equals(wechatType, WECHAT_TYPE0_OFFICIAL_ACCOUNT);
    }

    @Override
    public boolean isQQCodeType() {
        return wechatFromBeikao() && TextUtils.equals(wechatType, WECHAT_TYPE1_QQ_GROUP);
    }

    @Override
    public int getQRCodeType() {
        // Only the wechatFrom 0 source reports a type; wechatFrom 1, or a null or empty
        // wechatType, returns 0. A non-numeric wechatType makes Integer.parseInt throw
        // NumberFormatException.
        if (wechatFromWechat() && !TextUtils.isEmpty(wechatType)) {
            return Integer.parseInt(wechatType);
        }
        return 0;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getQrCodeUrl() {
        return wechatQrcode;
    }

    @Override
    public String getWeChatNo() {
        return wechatAccounts;
    }

    @Override
    public String getCourseName() {

        return null;

    }

    @Override
    public long getAddEndTime() {
        // The server sends a remaining duration, and adding the current time once turns it into a
        // deadline. Example: with restTime 60000 and the first call at time T, the result is
        // T+60000, and later calls return the same T+60000 instead of drifting.
        if (!isHandleTime) {
            addEndTime += System.currentTimeMillis();
            isHandleTime = true;
        }
        return addEndTime;
    }

    @Override
    public String getGoodsTitle() {
        return null;
    }

    @Override
    public String getGoodsID() {
        return null;
    }

    @Override
    public String getCourseID() {
        return null;
    }

    @Override
    public String getSaleIcon() {
        return null;
    }

    @Override
    public String getSecondCategoryName() {
        return categoryName;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public boolean wechatFromWechat() {
        return wechatFrom == 0;
    }

    @Override
    public boolean wechatFromBeikao() {
        return wechatFrom == 1;
    }

    @Override
    public boolean isFromGoodsDetailOrLiveDetail() {
        return fromPage == ISaleBean.FROM_GOODS_DETAIL || fromPage == ISaleBean.FROM_LIVE_DETAIL;
    }

    @Override
    public boolean isFromLiveAppointmentSuccess() {
        return fromPage == ISaleBean.FROM_OFFICIAL_ACCOUNT_DIVERSION;
    }

    @Override
    public boolean isFromPersonal() {
        return fromPage == ISaleBean.FROM_PERSONAL;
    }

    @Override
    public boolean isFromDistribution() {
        return fromPage == ISaleBean.FROM_DISTRIBUTION;
    }

    @Override
    public String getName() {
        // Falls back from name to showName to a fixed label, so the result is never null; an empty
        // name counts as missing.
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(showName)) {
            return showName;
        }
        return "CRM客服";
    }

    @Override
    public void setCourseCategory(String courseCategory) {
        // The first non-empty value wins: after "A" is stored, a later setCourseCategory("B") is
        // ignored. A null or empty stored value still lets a new one through.
        if (!TextUtils.isEmpty(this.courseCategory)) {
            return;
        }
        this.courseCategory = courseCategory;
    }

    @Override
    public void setGoodsCategory(String goodsCategory) {
        // Same first-value-wins rule as setCourseCategory.
        if (!TextUtils.isEmpty(this.goodsCategory)) {
            return;
        }
        this.goodsCategory = goodsCategory;
    }

    @Override
    public String getCourseCategory() {
        return courseCategory;
    }

    @Override
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public int getFromPage() {
        return fromPage;
    }

    @Override
    public String getEntranceDescription() {
        return entranceDescription;
    }

    public void setEntranceDescription(String entranceDescription) {
        this.entranceDescription = entranceDescription;
    }

    @Override
    public String getEntranceDescriptionDetail() {
        return this.entranceDescriptionDetail;
    }

    public long getUserId() {
        return userId;
    }

    public String getTerminalPage() {
        return terminalPage;
    }

    @Override
    public boolean isTrainingCampCourse() {
        return payGoodsFlag == 1;
    }

    @Override
    public String getMiniProgramPathV2(String planName, long msgId, String frontId) {
        // Without terminalPage no path is built and null is returned, so callers must handle null.
        if (TextUtils.isEmpty(terminalPage)) {
            YLog.d(this, "  getMiniProgramPathV2  terminalPage cannot be null");
            return null;
        }
        // Live codes and official accounts open the live-code page; every other card opens the
        // add-code page.
        StringBuffer buffer = !isLiveCode() && !isOfficialAccount() ? new StringBuffer("pages/addCode/addCode?")
                : new StringBuffer("pages/addLiveCode/addLiveCode?");//直播活码需要跳直播活码页
        // scene joins six values with commas in a fixed order, and a null planName or frontId
        // appends the text "null". Example: id 12, planName "p", wechatFrom 0, terminalPage "t",
        // msgId 5, frontId "f", no passMap and a personal code give
        // pages/addCode/addCode?scene=12,p,0,t,5,f&extra=.
        buffer.append("scene=")
                .append(id).append(",")
                .append(planName).append(",")
                .append(wechatFrom).append(",")
                .append(terminalPage).append(",")
                .append(msgId).append(",")
                .append(frontId)
                .append("&extra=").append(TextUtils.isEmpty(passMap) ? "" : URLEncoder.encode(passMap));
        String path = buffer.toString();
        Log.e("TAG", "  getMiniProgramPathV2 --------------" + path);
        return path;
    }

    @Override
    public String getJsonString() {
        // Gson writes every non-transient field under its serialized name, including addEndTime as
        // restTime and the isHandleTime flag.
        return new Gson().toJson(this);
    }

    @Override
    public String getDescription() {
        // Training-camp items replace the server description with fixed text, even when
        // description is set.
        if (isTrainingCampCourse()) {
            return "跟进体验开课情况，\n为您带来一对一课后辅导";
        }
        return description;
    }

    @Override
    public String getAddText() {
        return "立即添加";
    }

    public String getRelatePersonalWechat() {
        return relatePersonalWechat;
    }

    public void setRelatePersonalWechat(String relatePersonalWechat) {
        this.relatePersonalWechat = relatePersonalWechat;
    }

    @Override
    public String getAddTeacherPathString() {
        return isOfficialAccount() ? "公众号" : "客服消息";
    }

    @Override
    public CharSequence getBindCountDescription() {
        // Both the count and subTitle must be present, otherwise the result is null. Example:
        // bindNum 23 and subTitle "added" give "23added", with only characters 0 to 2, the digits,
        // in color.
        if (!TextUtils.isEmpty(getBindCount()) && !TextUtils.isEmpty(subTitle)) {
            SpannableString spannableString = new SpannableString(getBindCount() + subTitle);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#408CFF")), 0, getBindCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    public boolean isLiveCode() {
        return TextUtils.equals("1", isLiveCode);
    }

    @Override
    public String getTitle() {
        // A payGoodsFlag of 1 overrides the server title with a fixed one; getSubTitle,
        // getDescription and getSuccessMessage follow the same rule.
        return isTrainingCampCourse() ? titleTrainingCampCourse() : title;
    }

    @Override
    public CharSequence getSubTitle() {
        return isTrainingCampCourse() ?  subTitleTrainingCampCourse() : subTitle;
    }

    public String getBindCount() {
        // A zero or negative bindNum yields null, which also makes getBindCountDescription return
        // null.
        if (bindNum > 0) {
            return bindNum + "";
        }
        return null;
    }

    public String getSuccessMessage() {
        return isTrainingCampCourse() ? "体验课报名成功" : successMessage;
    }

    private CharSequence subTitleTrainingCampCourse() {
        SpannableStringBuilder builder = new SpannableStringBuilder("点击下方按钮添加课程顾问获取\n体验课激活码");
        // Colors the first six characters of the fixed text. The end index 6 is tied to that text,
        // so changing the wording needs a new index.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4866FF")), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private String titleTrainingCampCourse() {
        return "激活体验课";
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getWechatType() {
        return wechatType;
    }

    public void setWechatType(String wechatType) {
        this.wechatType = wechatType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getWechatQrcode() {
        return wechatQrcode;
    }

    public void setWechatQrcode(String wechatQrcode) {
        this.wechatQrcode = wechatQrcode;
    }

    public String getWechatAccounts() {
        return wechatAccounts;
    }

    public void setWechatAccounts(String wechatAccounts) {
        this.wechatAccounts = wechatAccounts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public void setTerminalPage(String terminalPage) {
        this.terminalPage = terminalPage;
    }
}
