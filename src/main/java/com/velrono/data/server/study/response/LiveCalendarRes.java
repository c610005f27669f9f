/*
 * Holds a deserialized live-lesson calendar response. It is a wrapper whose data carries a server
 * timestamp and a list of lesson entries, each a flat bean of ids, names, times and int flags.
 * Callers read getData() and then iterate getUserLiveLessonList(); neither value is null-guarded,
 * so missing data arrives as null. Most entry getters return the stored value unchanged. Four of
 * them adjust what they return: two category names fall back to an empty string, getVideoId keeps
 * only the first comma-separated id, and getBelongSeatNum turns a position that a caller sets
 * after loading into a 1-based label.
 */
package com.velrono.data.server.study.response;

import android.text.TextUtils;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class LiveCalendarRes extends BaseRes {
    /**
     * Not defaulted, so it stays null until set, and callers must check it before reaching the
     * lesson list.
     */
    private DataDetail data;

    public DataDetail getData() {
        return data;
    }

    public void setData(DataDetail data) {
        this.data = data;
    }

    /**
     * Body of the response: a server-side timestamp alongside the lessons it lists, both read back
     * exactly as set.
     */
    public static class DataDetail {
        /**
         * Kept as a raw long with no conversion here; any comparison against an entry's start or
         * end time is left to the caller.
         */
        private long serverTime;
        /**
         * May be null or empty; nothing in this class creates an empty list in its place.
         */
        private List<UserLiveLessonListDTO> userLiveLessonList;

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public List<UserLiveLessonListDTO> getUserLiveLessonList() {
            return userLiveLessonList;
        }

        public void setUserLiveLessonList(List<UserLiveLessonListDTO> userLiveLessonList) {
            this.userLiveLessonList = userLiveLessonList;
        }
    }

    /**
     * One live lesson entry. Only getCategoryAliasName, getCategoryName, getVideoId and
     * getBelongSeatNum change what they return; every other getter hands back the stored value.
     * Int flags such as isFree or isSubscribe are plain numbers whose meanings this class doesn't
     * define.
     */
    public static class UserLiveLessonListDTO {
        private String categoryAliasName;
        private long categoryId;
        private String categoryName;
        private String cname;
        /**
         * endTime and startTime are stored as raw longs; no unit, range or ordering between them
         * is checked here.
         */
        private long endTime;
        private long firstCategoryId;
        private long goodsId;
        private int goodsIsExpire;
        private String goodsName;
        private int isCloudPrivateSchool;
        private int isCourseUnlock;
        private int isFree;
        private int isSubscribe;
        private int isSummit;
        private int isUnlock;
        private long lastLessonId;
        private String liveLessonName;
        private long liveSubscribeLessonId;
        /**
         * orderId and pathId are ints while the other ids are longs, so they are read and written
         * at that narrower width.
         */
        private int orderId;
        private int pathId;
        private long productClsId;
        private long productExternalId;
        private long productExternalLessonId;
        private long productId;
        private String productName;
        private long secondCategoryId;
        private String secondCategoryName;
        private long sid;
        private long startTime;
        private int status;
        private long subscribeQuantity;
        private long teacherId;
        private String teacherName;
        private String teacherPic;
        private long topid;
        private String videoId;
        private int userLiveLessonType;

        /**
         * Starts at -1, which getBelongSeatNum treats as "no position"; only setPositionOfAdapter
         * changes it, so freshly loaded entries have no label.
         */
        private int positionOfAdapter = -1;

        // 1-based position in the adapter, or empty when no position is set
        public String getBelongSeatNum() {
            // The test is > -1, so 0 counts as a real position: 0 gives "1" and 4 gives "5", while
            // -1 or any lower value gives an empty string.
            if (positionOfAdapter > -1) {
                return String.valueOf(positionOfAdapter + 1);
            } else {
                return "";
            }
        }

        /**
         * TextUtils.isEmpty covers both null and "", so this getter never returns null: a null
         * alias becomes "" and "Math" passes through unchanged.
         */
        public String getCategoryAliasName() {
            return TextUtils.isEmpty(categoryAliasName) ? "" : categoryAliasName;
        }

        public void setCategoryAliasName(String categoryAliasName) {
            this.categoryAliasName = categoryAliasName;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        /**
         * Same null-to-empty rule as getCategoryAliasName. Other String getters such as getCname,
         * getGoodsName or getTeacherName return the raw value, which can be null.
         */
        public String getCategoryName() {
            return TextUtils.isEmpty(categoryName) ? "" : categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getFirstCategoryId() {
            return firstCategoryId;
        }

        public void setFirstCategoryId(long firstCategoryId) {
            this.firstCategoryId = firstCategoryId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsIsExpire() {
            return goodsIsExpire;
        }

        public void setGoodsIsExpire(int goodsIsExpire) {
            this.goodsIsExpire = goodsIsExpire;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getIsCloudPrivateSchool() {
            return isCloudPrivateSchool;
        }

        public void setIsCloudPrivateSchool(int isCloudPrivateSchool) {
            this.isCloudPrivateSchool = isCloudPrivateSchool;
        }

        public int getIsCourseUnlock() {
            return isCourseUnlock;
        }

        public void setIsCourseUnlock(int isCourseUnlock) {
            this.isCourseUnlock = isCourseUnlock;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public int getIsSummit() {
            return isSummit;
        }

        public void setIsSummit(int isSummit) {
            this.isSummit = isSummit;
        }

        public int getIsUnlock() {
            return isUnlock;
        }

        public void setIsUnlock(int isUnlock) {
            this.isUnlock = isUnlock;
        }

        public long getLastLessonId() {
            return lastLessonId;
        }

        public void setLastLessonId(long lastLessonId) {
            this.lastLessonId = lastLessonId;
        }

        public String getLiveLessonName() {
            return liveLessonName;
        }

        public void setLiveLessonName(String liveLessonName) {
            this.liveLessonName = liveLessonName;
        }

        public long getLiveSubscribeLessonId() {
            return liveSubscribeLessonId;
        }

        public void setLiveSubscribeLessonId(long liveSubscribeLessonId) {
            this.liveSubscribeLessonId = liveSubscribeLessonId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getPathId() {
            return pathId;
        }

        public void setPathId(int pathId) {
            this.pathId = pathId;
        }

        /**
         * Sole writer of positionOfAdapter. Call it before getBelongSeatNum, otherwise the label
         * stays empty.
         */
        public void setPositionOfAdapter(int positionOfAdapter) {
            this.positionOfAdapter = positionOfAdapter;
        }

        public long getProductClsId() {
            return productClsId;
        }

        public void setProductClsId(long productClsId) {
            this.productClsId = productClsId;
        }

        public long getProductExternalId() {
            return productExternalId;
        }

        public void setProductExternalId(long productExternalId) {
            this.productExternalId = productExternalId;
        }

        public long getProductExternalLessonId() {
            return productExternalLessonId;
        }

        public void setProductExternalLessonId(long productExternalLessonId) {
            this.productExternalLessonId = productExternalLessonId;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public long getSecondCategoryId() {
            return secondCategoryId;
        }

        public void setSecondCategoryId(long secondCategoryId) {
            this.secondCategoryId = secondCategoryId;
        }

        public String getSecondCategoryName() {
            return secondCategoryName;
        }

        public void setSecondCategoryName(String secondCategoryName) {
            this.secondCategoryName = secondCategoryName;
        }

        public long getSid() {
            return sid;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getSubscribeQuantity() {
            return subscribeQuantity;
        }

        public void setSubscribeQuantity(long subscribeQuantity) {
            this.subscribeQuantity = subscribeQuantity;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherPic() {
            return teacherPic;
        }

        public void setTeacherPic(String teacherPic) {
            this.teacherPic = teacherPic;
        }

        public long getTopid() {
            return topid;
        }

        public void setTopid(long topid) {
            this.topid = topid;
        }

        public int getUserLiveLessonType() {
            return userLiveLessonType;
        }

        public void setUserLiveLessonType(int userLiveLessonType) {
            this.userLiveLessonType = userLiveLessonType;
        }

        // videoId may hold several comma-separated ids; only the first is returned
        public String getVideoId() {
            // A null or empty videoId skips the split and falls through to the final return
            // unchanged.
            if (!TextUtils.isEmpty(videoId)) {
                // Example: "v1,v2,v3" splits into three parts and "v1" is returned; ",v2" has an
                // empty first part, so "" is returned.
                String[] split = videoId.split(",");
                if (split != null && split.length > 0) {
                    return split[0];
                }
            }
            // Reached for null or empty input, and also for a value made only of commas, because
            // String.split drops trailing empty strings and leaves a zero-length array.
            return videoId;
        }

        /**
         * Stores the full string. Trimming to the first id happens only on read, so the stored
         * value keeps every id.
         */
        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
