/*
 * A WeChat sale contact, which may be a personal account, a group or an official account. Gson
 * fills it from JSON, using @SerializedName for the renamed fields, and getJsonString writes it
 * back out. Besides getters and setters, it builds the mini program contact path from its fields
 * and turns the received add deadline into an absolute time on first read. For ISaleBean it
 * answers the course and goods questions it has no data for with fixed values.
 */
package com.velrono.data.server.wechatsale.entity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WechatSaleBean implements Serializable, ISaleBean {

    private long id;
    private String name;
    private String avatar;
    private String bindCount;
    private String webchatNo;
    @SerializedName("webchatQrcodeUrl")
    private String qrCodeUrl;
    private String description;
    @SerializedName("resetTime")
    private long addEndTime;
    @SerializedName("addTeacherPathType")
    // 添加好友提示 0-客服消息 1-公众号
    private int addTeacherPath;
    private String addTeacherPathUrl;
    private int codeType;   // 订阅类型 0-个人微信 1-微信群 2-公众号
    private String title;
    private int secondCategory; // 二级分类
    private String secondCategoryName; // 二级分类名称
    private String remark; // 个人微信二级页面信息 （个人微信类型）
    private boolean isHeadMaster; // true-大班长 false-小班长（个人微信类型）

    /**
     * These are static, so Gson neither reads nor writes them. fromPage is compared against them.
     */
    public static int FROM_LIVE_DETAIL = 1;
    public static int FROM_GOODS_DETAIL = 2;

    private boolean isShowInMine;   // 是否展示在个人中心
    private int fromPage;   // 是否来自直播详情页或者商品详情页 1-直播 2-商品

    private String saleIcon;    // bi用的标记入口

    private String saleIconDescription; // 在个人微信中添加一个描述，用于表述这个入口的作用名称

    /**
     * Guards getAddEndTime so the current time is added only once per object. Gson copies this
     * flag too, so a bean rebuilt from getJsonString keeps the time it already made absolute.
     */
    private boolean isHandleTime;   // 是否已经处理过时间加成

    public boolean isFromGoodsDetailOrLiveDetail() {
        return fromPage == FROM_GOODS_DETAIL || fromPage == FROM_LIVE_DETAIL;
    }


    public String getAddTeacherPathString() {
        // Any value other than 0 gives the official account text, while
        // isOfficialAccountArticleType matches only 1.
        return addTeacherPath == 0 ? "客服消息" : "公众号";
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBindCount() {
        return bindCount;
    }

    public String getDescription() {
        return description;
    }

    public CharSequence getBindCountDescription() {
        if (bindCount != null && !TextUtils.isEmpty(bindCount)) {
            // The bind count is colored and the description follows it. For example, bindCount 300
            // and description X give 300X with the first three characters colored. An empty count
            // returns the plain description.
            SpannableString spannableString = new SpannableString(bindCount + description);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#408CFF")), 0, bindCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return description;
    }

    public long getAddEndTime() {
        // The first call adds the current time to the received value and keeps the sum. For
        // example, 60000 read at time T returns T + 60000 on this and every later call.
        // setAddEndTime does not reset the flag, so a value set after that is returned unchanged.
        if (!isHandleTime) {
            addEndTime += System.currentTimeMillis();
            isHandleTime = true;
        }
        return addEndTime;
    }

    public String getWebchatNo() {
        return webchatNo;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public long getId() {
        return id;
    }

    public String getJsonString() {
        return new Gson().toJson(this);
    }

    public String getPllUpMiniPramaPath(long groupId, boolean isSholdshowCategoryName, String secondCategoryName) {
        // Scene fields are comma separated in this order: groupId, id, name, secondCategory, the
        // show-category flag as 1 or 0, isHeadMaster as 1 or 0, the secondCategoryName argument
        // rather than the field, and webchatNo. A null name or webchatNo becomes empty. For
        // example, groupId 0, id 15, name A, category 3, flag true, not head master, category name
        // B and no WeChat number give pages/contact/contact?scene=0,15,A,3,1,0,B,
        StringBuffer data = new StringBuffer();
        data.append("pages/contact/contact?")
                .append("scene=").append(groupId).append(",")
                .append(id).append(",")
                .append(name == null ? "" : name).append(",")
                .append(secondCategory).append(",")
                .append(isSholdshowCategoryName ? 1 : 0).append(",")
                .append(isHeadMaster ? 1 : 0).append(",")
                .append(secondCategoryName).append(",")
                .append(webchatNo != null ? webchatNo : "");
        return data.toString();
    }

    /**
     * The same path with the scene's source type and the id of the page it is shared from added
     * as two more scene fields.
     */
    public String getPllUpMiniPramaPath(long groupId, boolean isSholdshowCategoryName, String secondCategoryName, int sourceType, long pathId) {
        return getPllUpMiniPramaPath(groupId, isSholdshowCategoryName, secondCategoryName) + "," + sourceType + "," + pathId;
    }

    /**
     * The friend is added through a customer service message (addTeacherPathType 0).
     */
    public boolean isCustomerServiceMsgType() {
        return addTeacherPath == 0;
    }

    /**
     * The friend is added through an official account article (addTeacherPathType 1).
     */
    public boolean isOfficialAccountArticleType() {
        return addTeacherPath == 1;
    }

    /**
     * The mini program's contact page of this sale contact, which the customer service message
     * opens.
     */
    public String getCustomerServiceMsgWechatSaleBeanMiniPath() {
        // Group id 0, plus the bean's own category name and flag, fill the scene.
        return getPllUpMiniPramaPath(0, isSholdshowCategoryName(), secondCategoryName);
    }

    /**
     * The page of the official account article, as the sale gives it (addTeacherPathUrl).
     */
    public String getOfficialAccountWechatSaleBeanMiniPath() {
        return addTeacherPathUrl;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public boolean isShowInMine() {
        return isShowInMine;
    }

    public int getFromPage() {
        return fromPage;
    }

    public boolean isWechatGroup() {
        return codeType == 1;
    }

    public boolean isWechatPerson() {
        return codeType == 0;
    }

    public boolean isHeadMaster() {
        return isHeadMaster;
    }

    public boolean isOfficiaAccount() {
        return codeType == 2;
    }

    public boolean isSholdshowCategoryName() {
        // All three must hold: the bean is shown in the personal center, it is a personal WeChat
        // code, and it has a category name to show.
        return isShowInMine && isWechatPerson() && !TextUtils.isEmpty(secondCategoryName);
    }

    public void setAddEndTime(long addEndTime) {
        this.addEndTime = addEndTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebchatNo(String webchatNo) {
        this.webchatNo = webchatNo;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowInMine(boolean showInMine) {
        isShowInMine = showInMine;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindCount(String bindCount) {
        this.bindCount = bindCount;
    }

    public void setHeadMaster(boolean headMaster) {
        isHeadMaster = headMaster;
    }

    public int getQRCodeType() {
        return codeType;
    }


    public String getTitle() {
        return title;
    }

    public String getSaleIcon() {
        return saleIcon;
    }

    public String getSaleIconDescription() {
        // Falls back to the title, then to an empty string, so the result is never null.
        if (!TextUtils.isEmpty(saleIconDescription)) {
            return saleIconDescription;
        }
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public String getTitleOrName() {
        // Falls back to name when title is null or empty, and name itself may be null.
        return TextUtils.isEmpty(title) ? name : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // ISaleBean: a WechatSaleBean is a WeChat code (personal, group or official account) that
    // carries no course or goods of its own; the categories its callers set are kept.
    private String courseCategory;
    private String goodsCategory;

    @Override
    public boolean isOfficialAccount() {
        return isOfficiaAccount();
    }

    @Override
    public boolean isQQCodeType() {
        // Fixed answers: this bean is always a code from WeChat, never a QQ code or from the other
        // source.
        return false;
    }

    @Override
    public boolean wechatFromWechat() {
        return true;
    }

    @Override
    public boolean wechatFromBeikao() {
        return false;
    }

    @Override
    public String getCourseName() {
        // There is no course or goods data, so these four getters always return null.
        return null;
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
    public String getRemark() {
        return remark;
    }

    @Override
    public void setCourseCategory(String name) {
        courseCategory = name;
    }

    @Override
    public void setGoodsCategory(String name) {
        goodsCategory = name;
    }

    @Override
    public String getCourseCategory() {
        return courseCategory;
    }

    @Override
    public String getGoodsCategory() {
        return goodsCategory;
    }

    @Override
    public String getWeChatNo() {
        return webchatNo;
    }

    @Override
    public String getMiniProgramPathV2(String planName, long msgId, String frontId) {
        // The three arguments are not used. The path depends only on addTeacherPath: 0 gives the
        // mini program contact path, and any other value gives addTeacherPathUrl.
        return isCustomerServiceMsgType() ? getCustomerServiceMsgWechatSaleBeanMiniPath()
                : getOfficialAccountWechatSaleBeanMiniPath();
    }

    @Override
    public boolean isFromLiveAppointmentSuccess() {
        // Here fromPage is compared against ISaleBean's own constants rather than the two declared
        // in this class.
        return fromPage == ISaleBean.FROM_OFFICIAL_ACCOUNT_DIVERSION;
    }

    @Override
    public String getEntranceDescription() {
        return getTitleOrName();
    }

    @Override
    public String getEntranceDescriptionDetail() {
        // Both the detail and the subtitle return the raw description, without the colored count.
        return description;
    }

    @Override
    public String getAddText() {
        return "立即添加";
    }

    @Override
    public CharSequence getSubTitle() {
        return description;
    }

    @Override
    public String getSuccessMessage() {
        return null;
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
    public boolean isTrainingCampCourse() {
        return false;
    }
}
