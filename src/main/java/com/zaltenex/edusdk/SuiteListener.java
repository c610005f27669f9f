package com.zaltenex.edusdk;

import com.zaltenex.edusdk.model.Courseware;

import java.util.List;
import java.util.Map;

/**
 * 课件套餐回调接口
 */
public interface SuiteListener {
    /**
     * 启动一个课件套餐
     */
    void onSuiteStart();

    /**
     * 课件阶段变化
     * @param stage 课件加载阶段
     */
    void onStageChanged(int stage);

    /**
     * 课件加载失败
     * @param stage 课件加载阶段
     * @param message 错误信息
     */
    void onStageFailed(int stage, String message);

    /**
     * 在课件套餐加载过程中的消息返回
     * @param message 课件加载过程中的消息
     */
    void onMessage(String message);

    /**
     * 新增课件id列表更新
     * @param addedIds 当前新增的课件id列表
     */
    void onIdsAdded(List<Integer> addedIds);

    /**
     * The students who raised their hands.
     */
    void onIdsLoaded(List<Integer> ids);

    /**
     * 移除的课件id列表更新
     * @param removedIds 移除的课件id列表
     */
    void onIdsRemoved(List<Integer> removedIds);

    /**
     * 等待加载的 课件 Id
     * @param pendingIds 等待加载的 课件 id 列表
     */
    void onIdsPending(List<Integer> pendingIds);

    /**
     * 课件id列表更新
     * @param ids 课件id列表
     */
    void onIdsChanged(List<Integer> ids);

    /**
     * 课件id列表变化
     * @param fetchMore 是否除了新增或者移除的
     * @param currentIds 当前的课件Id列表
     */
    void onIdListChanged(boolean fetchMore, List<Integer> currentIds);

    /**
     * 下载的课件上次观看的位置
     * @param watchedIndexMap 上次观看的课件位置
     */
    void onCountsLoaded(Map<Integer, Integer> watchedIndexMap, Map<Integer, Integer> pushIndexMap);

    /**
     * 课件状态列表
     * @param hasSelectedAny 是否有课件选中
     * @param itemStatus 课件的状态
     */
    void onStatusChanged(boolean hasSelectedAny, int itemStatus);

    /**
     * 课件的选中状态列表
     * @param statusMap 课件的选中状态列表
     */
    void onStatesLoaded(Map<Integer, Boolean> statusMap);

    /**
     * 通知列表首次加载回调
     * @param notices 当前的通知列表
     */
    void onNoticesLoaded(List<Notice> notices);

    /**
     * 通知列表刷新
     * @param notices 通知列表
     */
    void onNoticesUpdated(List<Notice> notices);

    /**
     * 首次加载课件ppt列表信息回调
     * @param refresh 是否刷新
     * @param coursewareList 课件信息列表
     */
    void onCoursewareLoaded(boolean refresh, List<Courseware> coursewareList);

    /**
     * 商品信息推送
     * @param isSuccess 推送是否成功
     * @param status 商品推送状态
     * @param data 商品信息
     */
    void onProductPushed(boolean isSuccess, long status, ProductPushData data);

    /**
     * 加入下载队列回调
     * @param itemId 课件Id
     */
    void onItemAdded(int itemId);

    /**
     * 移除下载队列回调
     * @param itemId 课件Id
     */
    void onItemRemoved(int itemId);

    /**
     * 某个课件的数据更新回调
     * @param itemId 课件 Id
     */
    void onItemUpdated(int itemId);

    /**
     * 某个课件的状态改变回调 e.g. 暂停/准备
     * @param isSelected 打开/关闭
     * @param itemStatus 表示课件是打开还是关闭
     */
    void onItemStateChanged(boolean isSelected, int itemStatus);

    /**
     * 课件套餐的刷新完成回调
     */
    void onRefreshDone();

    /**
     * 课件套餐的选中回调
     * @param itemId 课件Id
     */
    void onItemSelected(int itemId);

    /**
     * 某个课件的加载中回调
     * @param itemId 课件Id
     */
    void onItemPending(int itemId);

    /**
     * 某个课件的加载完成回调
     * @param itemId 课件Id
     */
    void onItemDone(int itemId);

    /**
     * 某个课件的加载取消回调
     * @param itemId 课件Id
     */
    void onItemCancelled(int itemId);

    /**
     * 某个课件的加载失败回调
     * @param itemId 课件Id
     */
    void onItemFailed(int itemId);

    /**
     * 课件清除回调
     */
    void onSuiteCleared();

    /**
     * 结束所有课件套餐的并包含完成状态回调
     */
    void onSuiteEnd();

    /**
     * 该课次的所有课件均为空
     */
    void onSuiteEmpty();
}
