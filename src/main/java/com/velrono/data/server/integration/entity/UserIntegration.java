/*
 * Carries a user's credit totals and daily task credit cap as plain public fields, with no logic
 * attached.
 */
package com.velrono.data.server.integration.entity;

public class UserIntegration {

    public long uid;                 // 用户id
    public int credit;               // 用户总积分
    public int status;               // 状态
    public int unclaimedCredit;      // 未领取的积分
    public int dailyTaskCredit;      // 日常任务累加金币
    public int dailyUpper;           // 日常任务金币上限
}
