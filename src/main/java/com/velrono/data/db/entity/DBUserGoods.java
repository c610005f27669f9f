/*
 * Holds one goods item a user owns: its categories, purchase type, time window, status, progress
 * text and optional child items, kept both as a JSON string and as a list. Plain getters return
 * the nullable wrapper values as stored. The getSafe variants turn null into a default (0, -1 or
 * an empty string) so callers can unbox or display the value without their own null checks.
 * Derived checks for expiry, validity, category and type, and the effective day count read these
 * same fields, so their results change as soon as a setter runs.
 */
package com.velrono.data.db.entity;

import java.io.Serializable;
import java.util.List;

public class DBUserGoods implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable as long as this value stays the same.
     */
    private static final long serialVersionUID = 1L;

    public static final int GOODS_HIDE_TYPE = -1;
    public static final int GOODS_CANCEL_HIDE_TYPE = 0;
    /**
     * GOODS_EXCHANGE, GOODS_IS_UP and EXPAND_STATE_EXPANDED all equal 1, so a bare 1 in a field
     * does not show which constant was meant.
     */
    public static final int GOODS_EXCHANGE = 1;
    /**
     * These pair with isGoodsUp; since getSafeIsGoodsUp maps null to 0, a missing value reads as
     * GOODS_IS_NOT_UP.
     */
    public static final int GOODS_IS_UP = 1; //商品能够上架
    public static final int GOODS_IS_NOT_UP = 0; //商品不能够上架
    public static final int GOODS_USER_CENTER = 0; //用户的商品
    /**
     * isGoodsVaild compares status against this value, so any non-null status other than 0 counts
     * as valid.
     */
    public static final int GOODS_STATUS_INVALID = 0; //商品过期
    public static final int EXPAND_STATE_EXPANDED = 1; //商品展开
    public static final int EXPAND_STATE_COLLAPSE = 0; //商品折叠
    /**
     * The expand state is not a constructor argument, so every new instance starts collapsed until
     * setIsExpandState is called.
     */
    private int isExpandState = EXPAND_STATE_COLLAPSE;
    private Long id;
    /**
     * 商品分类
     */
    private Integer firstCategory;
    /**
     * 商品一级分类下的二级分类
     */
    private Integer secondCategory;
    /**
     * 购买类型：0：系统赠送;   1;购买的商品   3： 学生自己购买订单消费   4：学生自己购买赠送的订单 5、检测卷(Ⅲ版) 6、子购
     */
    private Integer buyType;
    /**
     * 限时服务开始时间
     */
    private Long startTime;
    /**
     * 限时服务结束时间
     */
    private Long endTime;
    /**
     * 商品状态：   0：无效   1：有效
     */
    private Integer status;

    private String resource;

    private Long createTime;

    private String goodsName;

    private Integer goodsId;

    private Integer goodsGroupId;
    /**
     * 赠送的商品状态：    0未签收   1;已签收
     */
    private Integer signStatus;

    private Long learningTime;

    private Long userId;

    private Integer sortOrder;

    private Integer goodsResourceType;
    /**
     * 用户商品的展示类型：1：视频课程（商品）；2：直播课程；3：大学课程；4：实用编辑
     */
    private Integer goodsType;

    /**
     * 商品是否可以显示上升按钮 0 不显示 1 显示
     */
    private Integer isGoodsUp;
    /**
     * 商品的订单ID
     */
    private Long buyOrderId;

    /**
     * 视频课程的最新浏览进度值
     */
    private String videoProgress;
    /**
     * 直播课程的最新浏览进度值
     */
    private String liveProgress;

    /**
     * 作业的完成率
     */
    private String homeworkProgress;

    /**
     * 模考的完成率
     */
    private String paperProgress;

    /**
     * 商品是否有实施协议
     */
    private String agreementName;

    /**
     * 商品类别id
     */
    private Integer goodCategory;

    /**
     * 专业提升课程的最后更新的进度
     */
    private String proStudyProgress;

    /**
     * 商品赠送的子商品
     */
    private String subListJson;

    /**
     * 该商品是否有子商品
     */
    private Integer subObjectCount;

    /**
     * 根商品ID
     */
    private Integer rootGoodsId;

    /**
     * 最近使用的课程视频观看的有效期
     */
    private Integer lastExpireDay;

    /**
     * 二级分类名
     */
    private String secondCategoryName;

    /**
     * 进入专业提升课程的状态（计算）
     */
    private int isStudyPro;

    /**
     * 需要手动填入的属性
     */

    private List<DBUserGoods> subList;

    private int newFlag;  //0 非新商品   1 新商品
    private int lessonCount;  // 课程的总节数
    private int studyLength;  //课程的学习时长



    /**
     * Leaves every wrapper field null, which makes the getSafe defaults and the null guards in the
     * check methods matter.
     */
    public DBUserGoods() {
    }

    public String getAgreementName() {
        return agreementName;
    }

    public Long getBuyOrderId() {
        return buyOrderId;
    }

    /**
     * Calling equals on the literal means a null resource gives 1 rather than throwing; only the
     * exact string "whitelist" gives 2.
     */
    public int getBuyOrderType() {
        //1、系统赠送 2、订单赠送
        return "whitelist".equals(resource) ? 2 : 1;
    }

    public Integer getBuyType() {
        return buyType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getFirstCategory() {
        return firstCategory;
    }

    public Integer getGoodCategory() {
        return goodCategory;
    }

    /**
     * 获取商品有效期天数
     */
    public int getGoodsEffectDays() {
        // Both times are unboxed, so startTime and endTime must be non-null here. The difference
        // is in milliseconds and integer division drops part days: a span of 90,000,000 ms gives
        // 90000 s, then 1500 min, then 25 h, then 1 day.
        int effectDays = (int) ((endTime - startTime) / 1000 / 60 / 60 / 24);
        // If endTime is at or before startTime the quotient is zero or negative, and the result is
        // clamped to 0 so callers never see a negative count.
        return effectDays <= 0 ? 0 : effectDays;
    }

    public Integer getGoodsGroupId() {
        return goodsGroupId;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getGoodsResourceType() {
        return goodsResourceType;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public String getHomeworkProgress() {
        return homeworkProgress;
    }

    public Long getId() {
        return id;
    }

    public int getIsExpandState() {
        return isExpandState;
    }

    public Integer getIsGoodsUp() {
        return isGoodsUp;
    }

    public int getIsStudyPro() {
        return isStudyPro;
    }

    public Integer getLastExpireDay() {
        return lastExpireDay;
    }

    public Long getLearningTime() {
        return learningTime;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public String getLiveProgress() {
        return liveProgress;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public String getPaperProgress() {
        return paperProgress;
    }

    public String getProStudyProgress() {
        return proStudyProgress;
    }

    public String getResource() {
        return resource;
    }

    public Integer getRootGoodsId() {
        return rootGoodsId;
    }

    /**
     * Each getSafe getter below returns the stored value or a fallback when it is null; for ids,
     * types and times the fallback is 0.
     */
    public long getSafeBuyOrderId() {
        return buyOrderId != null ? buyOrderId : 0;
    }

    public int getSafeBuyType() {
        return buyType != null ? buyType : 0;
    }

    public long getSafeCreateTime() {
        return createTime != null ? createTime : 0;
    }

    public long getSafeEndTime() {
        return endTime != null ? endTime : 0l;
    }

    public int getSafeGoodsGroupId() {
        return goodsGroupId == null ? 0 : goodsGroupId;
    }

    public int getSafeGoodsId() {
        return goodsId == null ? 0 : goodsId;
    }

    public int getSafeGoodsType() {
        return goodsType != null ? goodsType : 0;
    }

    public String getSafeHomeworkProgress() {
        // A progress value may arrive as the literal text "null" as well as a real null; both
        // become an empty string, so callers can show it as is.
        if (homeworkProgress == null || "null".equals(homeworkProgress)) {
            return "";
        }
        return homeworkProgress;
    }

    public int getSafeIsGoodsUp() {
        return isGoodsUp != null ? isGoodsUp : 0;
    }

    public int getSafeLastExpireDay() {
        // This getter falls back to -1 instead of 0, so callers can tell a missing value from a
        // stored 0.
        return (lastExpireDay != null) ? lastExpireDay : -1;
    }

    public String getSafeLiveProgress() {
        if (liveProgress == null || "null".equals(liveProgress)) {
            return "";
        }
        return liveProgress;
    }

    public String getSafePaperProgress() {
        if (paperProgress == null || "null".equals(paperProgress)) {
            return "";
        }
        return paperProgress;
    }

    public int getSafeSecondCategoryId() {
        return secondCategory != null ? secondCategory : 0;
    }

    public int getSafeSignStatus() {
        return signStatus != null ? signStatus : 0;
    }

    public int getSafeStatus() {
        return (status != null) ? status : 0;
    }

    public String getSafeVideoProgress() {
        if (videoProgress == null || "null".equals(videoProgress)) {
            return "";
        }
        return videoProgress;
    }

    public Integer getSecondCategory() {
        return secondCategory;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public Integer getSignStatus() {
        return signStatus;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public int getStudyLength() {
        return studyLength;
    }

    public List<DBUserGoods> getSubList() {
        return subList;
    }

    public String getSubListJson() {
        return subListJson;
    }

    public Integer getSubObjectCount() {
        return subObjectCount;
    }

    public Long getUserId() {
        return userId;
    }

    public String getVideoProgress() {
        return videoProgress;
    }

    public boolean isBiaoZhunKe() {
        // Both category checks test for null first, so an unset goodCategory gives false instead
        // of throwing on unboxing.
        return goodCategory != null && goodCategory == 1;
    }

    public boolean isCSPro() {
        // getSafeGoodsType turns a null goodsType into 0, so this is false for unset items.
        return getSafeGoodsType() == 5;
    }

    public boolean isGongKaiKe() {
        return goodCategory != null && goodCategory == 0;
    }

    public boolean isGoodsOutOfDate() {
        // endTime is compared with the current clock in epoch milliseconds; a null endTime counts
        // as not out of date, and an endTime equal to now already counts as expired.
        return (endTime != null) && (endTime <= System.currentTimeMillis());
    }

    public boolean isGoodsVaild() {
        // A null status is treated as not valid, while any value other than 0 (for example 2)
        // passes.
        return status != null && status != GOODS_STATUS_INVALID;
    }

    public boolean isStudyPro() {
        // Only the exact value 1 counts; 0 and any other number give false.
        return isStudyPro == 1;
    }

    /** A trial course: one the system gave the user (buy type 0), not one bought. */
    public boolean isTrialCourse() {
        return buyType != null && buyType == 0;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setBuyOrderId(Long buyOrderId) {
        this.buyOrderId = buyOrderId;
    }

    public void setBuyType(Integer buyType) {
        this.buyType = buyType;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFirstCategory(Integer firstCategory) {
        this.firstCategory = firstCategory;
    }

    public void setGoodCategory(Integer goodCategory) {
        this.goodCategory = goodCategory;
    }

    public void setGoodsGroupId(Integer goodsGroupId) {
        this.goodsGroupId = goodsGroupId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsResourceType(Integer goodsResourceType) {
        this.goodsResourceType = goodsResourceType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setHomeworkProgress(String homeworkProgress) {
        this.homeworkProgress = homeworkProgress;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsExpandState(int isExpandState) {
        this.isExpandState = isExpandState;
    }

    public void setIsGoodsUp(Integer isGoodsUp) {
        this.isGoodsUp = isGoodsUp;
    }

    public void setIsStudyPro(int isStudyPro) {
        this.isStudyPro = isStudyPro;
    }

    public void setLastExpireDay(Integer lastExpireDay) {
        this.lastExpireDay = lastExpireDay;
    }

    public void setLearningTime(Long learningTime) {
        this.learningTime = learningTime;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLiveProgress(String liveProgress) {
        this.liveProgress = liveProgress;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setPaperProgress(String paperProgress) {
        this.paperProgress = paperProgress;
    }

    public void setProStudyProgress(String proStudyProgress) {
        this.proStudyProgress = proStudyProgress;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setRootGoodsId(Integer rootGoodsId) {
        this.rootGoodsId = rootGoodsId;
    }

    public void setSecondCategory(Integer secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setSignStatus(Integer signStatus) {
        this.signStatus = signStatus;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudyLength(int studyLength) {
        this.studyLength = studyLength;
    }

    /**
     * The list is stored by reference, so getSubList returns the same object and changes made
     * through either side are shared. The full constructor does not set it, so it stays null until
     * this setter is called.
     */
    public void setSubList(List<DBUserGoods> subList) {
        this.subList = subList;
    }

    public void setSubListJson(String subListJson) {
        this.subListJson = subListJson;
    }

    public void setSubObjectCount(Integer subObjectCount) {
        this.subObjectCount = subObjectCount;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setVideoProgress(String videoProgress) {
        this.videoProgress = videoProgress;
    }

    /**
     * Sets only the id; every other field keeps its default, and all wrapper fields stay null.
     */
    public DBUserGoods(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field passed in, in declaration order. Expand state, isStudyPro, subList,
     * newFlag, lessonCount and studyLength are not parameters, so they keep their defaults
     * (collapsed, 0 and null) until their setters are called.
     */
    public DBUserGoods(Long id, Integer firstCategory, Integer secondCategory, Integer buyType, Long startTime, Long endTime, Integer status, String resource, Long createTime, String goodsName, Integer goodsId, Integer goodsGroupId, Integer signStatus, Long learningTime, Long userId, Integer sortOrder, Integer goodsResourceType, Integer goodsType, Integer isGoodsUp, Long buyOrderId, String videoProgress, String liveProgress, String homeworkProgress, String paperProgress, String agreementName, Integer goodCategory, String proStudyProgress, String subListJson, Integer subObjectCount, Integer rootGoodsId, Integer lastExpireDay, String secondCategoryName) {
        this.id = id;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.buyType = buyType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.resource = resource;
        this.createTime = createTime;
        this.goodsName = goodsName;
        this.goodsId = goodsId;
        this.goodsGroupId = goodsGroupId;
        this.signStatus = signStatus;
        this.learningTime = learningTime;
        this.userId = userId;
        this.sortOrder = sortOrder;
        this.goodsResourceType = goodsResourceType;
        this.goodsType = goodsType;
        this.isGoodsUp = isGoodsUp;
        this.buyOrderId = buyOrderId;
        this.videoProgress = videoProgress;
        this.liveProgress = liveProgress;
        this.homeworkProgress = homeworkProgress;
        this.paperProgress = paperProgress;
        this.agreementName = agreementName;
        this.goodCategory = goodCategory;
        this.proStudyProgress = proStudyProgress;
        this.subListJson = subListJson;
        this.subObjectCount = subObjectCount;
        this.rootGoodsId = rootGoodsId;
        this.lastExpireDay = lastExpireDay;
        this.secondCategoryName = secondCategoryName;
    }


    /**
     * Works only on its arguments and reads no instance fields, so it gives the same answer for
     * any instance.
     */
    public int getGoodsTypeByPara(int goodsType,int goodCategory){

        // A category of 5 is checked first and wins over the type, so (goodsType 2, goodCategory
        // 5) returns 4, not 2.
        if(goodCategory==5){
            return 4;
        } else  if(goodsType==1){
            return 1;
        }else  if(goodsType==2){
            return 2;
        }else  if(goodsType==3){
            return 3;
        }
        // Any other combination falls back to 0; for example (goodsType 7, goodCategory 1) returns
        // 0.
        return  0;
    }
}
