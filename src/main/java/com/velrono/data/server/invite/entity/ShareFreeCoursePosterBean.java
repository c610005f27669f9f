/*
 * Serializable settings for a free-course share poster, built from a goods id, a second category
 * id and a user id. getPullUpMiniProgramCodeUrl joins the share page, web_id 9214, the share token
 * and a URL-encoded scene from getSceneParam2. getSceneParam gives the same values joined by
 * commas instead. sharePage defaults to the course-gift page unless setSharePage replaces it.
 */
package com.velrono.data.server.invite.entity;

import java.io.Serializable;
import java.net.URLEncoder;

/**
 * 类描述:分享免费课程海报  配置信息bean
 *
 */

public class ShareFreeCoursePosterBean implements Serializable {
    public static final int TYPE_STYLE1 = 1;
    public static final int TYPE_STYLE2 = 2;

    private int type;
    private int resourceId;
    private String miniProgramCodeUrl;
    private String sharePage = "pages/courseGift/courseGift";

    private int goodsId;
    private int secondCategoryId;
    private long userId;


    public ShareFreeCoursePosterBean(int goodsId, int secondCategoryId, long userId) {
        this.goodsId = goodsId;
        this.secondCategoryId = secondCategoryId;
        this.userId = userId;
    }

    public String getMiniProgramCodeUrl() {
        return miniProgramCodeUrl;
    }

    /**
     * 拼接小程序分享路径
     */
    public String getPullUpMiniProgramCodeUrl(String shareToken) {
        StringBuffer buffer = new StringBuffer(getSharePage());
        buffer.append("?");
        buffer.append("web_id=9214");
        buffer.append("&appShareId=" + shareToken);
        // Encoding is needed because the scene is joined with '&', which would otherwise split it
        // into separate query parameters. For example, "3&7&42&9214" becomes "3%267%2642%269214",
        // using the platform default charset.
        buffer.append("&scene=" + URLEncoder.encode(getSceneParam2()));
        return buffer.toString();
    }


    public int getResourceId() {
        return resourceId;
    }

    /**
     * Order is second category, goods, user, then the constant 9214, so ids 3, 7 and 42 give
     * "3,7,42,9214".
     */
    public String getSceneParam() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(secondCategoryId).append(",");
        buffer.append(goodsId).append(",");
        //注意这里是userID
        buffer.append(userId).append(",");
        buffer.append("9214");
        return buffer.toString();
    }

    public String getSceneParam2() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(secondCategoryId).append("&");
        buffer.append(goodsId).append("&");
        //注意这里是userID
        buffer.append(userId).append("&");
        buffer.append("9214");
        return buffer.toString();
    }

    public String getSharePage() {
        return sharePage;
    }

    public int getType() {
        return type;
    }

    public void setMiniProgramCodeUrl(String miniProgramCodeUrl) {
        this.miniProgramCodeUrl = miniProgramCodeUrl;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
