/*
 * Holds one credit task for a user as plain public fields, where status takes one of the STATUS_
 * values and type one of the TYPE_ values. No logic checks these ranges, so whoever fills or reads
 * the object must keep them.
 */
package com.velrono.data.server.integration.entity;

public class IntegrationTask {

    public static final int STATUS_NEW = 0;                  // 新任务
    public static final int STATUS_AVAILABLE = 1;            // 可完成
    public static final int STATUS_FINISH = 2;               // 已完成

    /**
     * Type codes start at 1, so a type of 0 matches neither constant.
     */
    public static final int TYPE_NEW = 1;                    // 新手任务
    public static final int TYPE_DAY = 2;                    // 日常任务

    public int id;                                           // 任务id
    public int type;                                         // 任务类型
    public String name;                                      // 任务
    public int status;                                       // 任务状态，0-新任务，1-可完成，2-已完成
    public int credit;                                       // 金币数
    public String description;                               // 描述
    public int limit;                                        // 任务总限制
    public int finishCount;                                  // 该用户完成次数
    public int creditCategoryId;                             // 任务来源id
    public int unclaimedCount;                               // 未领取任务数量
}
