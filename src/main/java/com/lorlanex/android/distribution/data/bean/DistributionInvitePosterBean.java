/*
 * Carries what an invite poster needs: course identity, category, cover, sales phrase and a
 * preformatted commission amount. getShareUrl builds the course detail link and, when
 * AmbassadorManager holds an ambassador, adds seller and inviter parameters. getGenerateQrcodeUrl
 * wraps that link in a request to the QR code endpoint under DataConstant.kjBaseUrl.
 * getPromoteFeeString and getSalesPhrase produce the poster's display texts.
 */
package com.lorlanex.android.distribution.data.bean;

import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.velrono.data.DataConstant;

import java.io.Serializable;

public class DistributionInvitePosterBean implements Serializable {
    private String belongPage;//所属页面
    private int courseId;//课程gid
    private String courseName;//课程名
    private String courseCover;//封面URL
    private String promoteFeeString;//返佣金额
    private String salesPhrase;//短语
    private int secondCategory;//第二分类
    private int lessonCount;//课次数量
    private String secondCategoryName;//第二分类名称

    /**
     * The constructor leaves courseCover and lessonCount unset, so they stay null and 0 until
     * their setters run. promoteFeeString can only be set here, because it has no setter.
     */
    public DistributionInvitePosterBean(String belongPage, int courseId, String courseName, int secondCategory, String secondCategoryName, String promoteFeeString, String salesPhrase) {
        this.belongPage = belongPage;
        this.courseId = courseId;
        this.courseName = courseName;
        this.secondCategory = secondCategory;
        this.secondCategoryName = secondCategoryName;
        this.promoteFeeString = promoteFeeString;
        this.salesPhrase = salesPhrase;
    }

    public String getBelongPage() {
        return belongPage;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * The share URL is encoded before it is appended, so its own "&" parameters stay inside the
     * url value of the outer query string.
     */
    public String getGenerateQrcodeUrl() {
        return DataConstant.kjBaseUrl + "/sc/createAndGetRQCode?url=" + Uri.encode(getShareUrl());
    }


    public int getLessonCount() {
        return lessonCount;
    }

    public CharSequence getPromoteFeeString() {
        String frontString = "将海报保存至手机或复制链接，分享好友最高可赚";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(frontString);
        // The span starts where the fixed prompt ends, so only the appended "¥" and amount are
        // colored #F35063.
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append("¥").append(promoteFeeString);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F35063")), start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public String getSalesPhrase() {
        // Falls back to a fixed slogan when salesPhrase is null or empty.
        return TextUtils.isEmpty(salesPhrase) ? "移动学习，职达未来" : salesPhrase;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    // Course detail link, with seller and inviter parameters when the user is an ambassador
    public String getShareUrl() {
        // gid is always courseId. sellerId, fromblock=msort and inviteUid are added only if
        // AmbassadorManager.INSTANCE returns a bean at call time, so the link depends on the
        // manager's state whenever it is built. Example: courseId 42 and ambassador uid 7 with no
        // inviteUid give "...detail?gid=42&sellerId=7&fromblock=msort".
        StringBuilder shareUrl = new StringBuilder("http://m.edu.example/ke/class/detail?gid=");
        shareUrl.append(courseId);
        if (AmbassadorManager.INSTANCE.getAmbassadorBean() != null) {
            shareUrl.append("&sellerId=");
            shareUrl.append(AmbassadorManager.INSTANCE.getAmbassadorBean().getUid());
            shareUrl.append("&fromblock=msort");
            // The literal text "null" is treated like an empty value, so an inviteUid that arrived
            // as that string adds no parameter.
            if (!TextUtils.isEmpty(AmbassadorManager.INSTANCE.getAmbassadorBean().getInviteUid()) && !"null".equals(AmbassadorManager.INSTANCE.getAmbassadorBean().getInviteUid())) {
                shareUrl.append("&inviteUid=");
                shareUrl.append(AmbassadorManager.INSTANCE.getAmbassadorBean().getInviteUid());
            }
        }
        return shareUrl.toString();
    }

    public void setBelongPage(String belongPage) {
        this.belongPage = belongPage;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setSalesPhrase(String salesPhrase) {
        this.salesPhrase = salesPhrase;
    }


    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }
}
