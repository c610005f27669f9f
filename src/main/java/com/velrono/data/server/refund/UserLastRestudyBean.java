package com.velrono.data.server.refund;

/**
 * 退款阶段，用户是否最近进行补考的标识
 *
 */

public class UserLastRestudyBean {
    /**
     * 成绩截屏地址
     */
    public String scoreImageUrl;
    /**
     * 状态信息
     * 0： 截取过成绩,本地删除,可获取
     * 1： 用户未截屏,本地不删除(待历史)
     * 2： 用户已截屏,未审核,本地不删除(待历史)
     * 3： 用户已截屏,未通过,本地删除,不可获取(已无效)
     * 4： 用户已截屏,已通过,本地删除,可获取
     */
    public int status;
}
