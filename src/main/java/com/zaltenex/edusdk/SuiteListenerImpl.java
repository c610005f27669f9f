/*
 * Supplies an empty body for every SuiteListener callback, so a subclass overrides only the events
 * it handles. Every other courseware, notice and product event is ignored.
 */
package com.zaltenex.edusdk;

import com.zaltenex.edusdk.model.Courseware;

import java.util.List;
import java.util.Map;

/**
 * 课件套餐回调接口
 */
public class SuiteListenerImpl implements SuiteListener {

    @Override
    public void onSuiteStart() {

    }

    @Override
    public void onStageChanged(int stage) {

    }

    @Override
    public void onStageFailed(int stage, String message) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onIdsAdded(List<Integer> addedIds) {

    }

    /**
     * The body is empty like the others, so loaded id lists are dropped unless a subclass
     * overrides this.
     */
    @Override
    public void onIdsLoaded(List<Integer> ids) {
    }

    @Override
    public void onIdsRemoved(List<Integer> removedIds) {

    }

    @Override
    public void onIdsPending(List<Integer> pendingIds) {

    }

    @Override
    public void onIdsChanged(List<Integer> ids) {

    }

    @Override
    public void onIdListChanged(boolean fetchMore, List<Integer> currentIds) {

    }

    /**
     * Both maps arrive together; an override that needs only one still receives both.
     */
    @Override
    public void onCountsLoaded(Map<Integer, Integer> watchedIndexMap, Map<Integer, Integer> pushIndexMap) {

    }

    @Override
    public void onStatusChanged(boolean hasSelectedAny, int itemStatus) {

    }

    @Override
    public void onStatesLoaded(Map<Integer, Boolean> statusMap) {

    }

    @Override
    public void onNoticesLoaded(List<Notice> notices) {

    }

    @Override
    public void onNoticesUpdated(List<Notice> notices) {

    }

    /**
     * The first argument is the interface's refresh flag. The different parameter name here does
     * not change what is passed.
     */
    @Override
    public void onCoursewareLoaded(boolean fromLocalDb, List<Courseware> coursewareList) {

    }

    @Override
    public void onProductPushed(boolean isSuccess, long status, ProductPushData data) {

    }

    @Override
    public void onItemAdded(int itemId) {

    }

    @Override
    public void onItemRemoved(int itemId) {

    }

    @Override
    public void onItemUpdated(int itemId) {

    }

    /**
     * The first argument is the interface's isSelected flag. Only the parameter name differs.
     */
    @Override
    public void onItemStateChanged(boolean isSelectMode, int itemStatus) {

    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onItemSelected(int itemId) {

    }

    @Override
    public void onItemPending(int itemId) {

    }

    @Override
    public void onItemDone(int itemId) {

    }

    @Override
    public void onItemCancelled(int itemId) {

    }

    @Override
    public void onItemFailed(int itemId) {

    }

    @Override
    public void onSuiteCleared() {

    }

    @Override
    public void onSuiteEnd() {

    }

    /**
     * Like every method here, this does nothing, so an empty lesson goes unnoticed unless
     * overridden.
     */
    @Override
    public void onSuiteEmpty() {

    }
}
