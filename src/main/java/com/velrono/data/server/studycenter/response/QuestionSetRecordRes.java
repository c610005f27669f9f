/*
 * Holds one question-set record as plain get/set state, with two nested holders: EpapeDTO for the
 * paper the record points at, and PageDTO, which carries a list of ListDTO rows. Nearly every
 * member only reads or writes its own field. The members that compute something are the getters
 * that default a null deadline, done mode or answer id, the splitter that turns the
 * comma-separated error question ids into a list of longs, and the two methods that turn objType
 * and errorType into display labels. No method needs another to be called first.
 */
package com.velrono.data.server.studycenter.response;

import android.text.TextUtils;

import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is one record. objType says which kind of set it is, and errorType is read by
 * getErrorTypeTitle to pick a label. Every field starts at its Java default (0, false or null)
 * until a setter runs.
 */
public class QuestionSetRecordRes {

    /**
     * These are the values of objType. getTypeName compares against exactly these five, and any
     * other value gets an empty label.
     */
    public static final int OBJ_TYPE_TEST_PAPER = 0;
    public static final int OBJ_TYPE_MOCK = 1; //模考
    public static final int OBJ_TYPE_HOMEWORK = 2; // 作业
    public static final int OBJ_TYPE_ERROR = 3; // 错题
    public static final int OBJ_TYPE_COLLECTION = 4; // 收藏

    /**
     * These values of errorType share the numbers 0 to 2 with the matching OBJ_TYPE constants.
     * getErrorTypeTitle handles these three by name and handles 3 to 9 as bare numbers.
     */
    public static final int ERROR_TYPE_TEST_PAPER = 0;
    public static final int ERROR_TYPE_MOCK = 1; //模考
    public static final int ERROR_TYPE_HOMEWORK = 2; // 作业

    /**
     * Kept as text rather than a number, so no format check or arithmetic happens here; it is
     * returned exactly as set.
     */
    private String accuracy;
    private int answerNum;
    private long categoryId;
    private String categoryName;
    private long createBy;
    private long createDate;
    /**
     * Boxed, so the field is null when never assigned, and getDeadline turns that null into 0.
     */
    private Long deadline;
    private String delFlag;
    /**
     * Boxed, and it can be null, including after setDoneMode(null); getDoneMode reports that as 0.
     */
    private Integer doneMode;
    /**
     * Nested paper details, stored and returned by reference with no null default, so callers must
     * check the result for null.
     */
    private EpapeDTO epaper;
    /**
     * Comma-separated ids held as text, for example "12,34". getErrorQuestionIdList gives the
     * parsed view and never alters this string.
     */
    private String errorQuestionIds;
    private long firstCategoryId;
    private long goodsId;
    private long id;
    /**
     * The accessor pair is isNewRecord and setNewRecord rather than names built from the full
     * field name.
     */
    private boolean isNewRecord;
    private String lessonName;
    private long objId;
    private long secondCategoryId;
    private int objType;  //0:试卷、1:模考、2:作业、3:错题、4:收藏
    /**
     * Paging block whose list holds ListDTO rows; those rows repeat many of this record's fields,
     * some with different types.
     */
    private PageDTO page;
    private long productId;
    private String productName;
    private int productType;
    private String qtypeName;
    private int questionNum;
    /**
     * A String here, while ListDTO stores relAnswerId as a long; getRelAnswerId never hands back
     * null.
     */
    private String relAnswerId;
    private String remarks;
    /**
     * Not combined with answerNum or questionNum anywhere in this class; accuracy is stored
     * separately rather than computed from these counts.
     */
    private int rightNum;
    private long schId;
    private String sqlStr;
    private int state;
    private long topSchId;
    private long uid;
    private long updateBy;
    /**
     * A String here, while createDate and both nested updateDate fields are longs.
     */
    private String updateDate;
    private int errorType; // 0：试卷；1：模考；2：作业；3-9：题型

    public String getAccuracy() {
        return accuracy;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getCreateBy() {
        return createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Returns 0 when the boxed field is null and unboxes it otherwise, so callers always get a
     * long and never an unboxing NullPointerException. A deadline that was never set reads the
     * same as one set to 0.
     */
    public long getDeadline() {
        if (deadline == null) {
            return 0;
        }
        return deadline;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * The return type is still Integer, but the null branch returns an autoboxed 0, so the result
     * is never null: setDoneMode(null) followed by getDoneMode() gives 0.
     */
    public Integer getDoneMode() {
        if (doneMode == null) return 0;
        return doneMode;
    }

    public EpapeDTO getEpaper() {
        return epaper;
    }

    /**
     * Returns the raw string exactly as set, which may be null or empty; use
     * getErrorQuestionIdList to get parsed ids.
     */
    public String getErrorQuestionIds() {
        return errorQuestionIds;
    }

    /**
     * Builds a new list on every call, so changing the list does not touch errorQuestionIds, and
     * each call parses the string again. Null or empty input gives an empty list, never null.
     */
    public ArrayList<Long> getErrorQuestionIdList() {
        ArrayList<Long> idArray = new ArrayList<>();
        if (!TextUtils.isEmpty(errorQuestionIds)) {
            // String.split drops trailing empty pieces, so "12,34," gives two pieces. A leading or
            // doubled comma, as in ",12" or "12,,34", leaves an empty piece that fails to parse
            // below.
            String[] idStr = errorQuestionIds.split(",");
            if (idStr != null && idStr.length > 0) {
                // Order and duplicates are kept: "5,3,5" yields [5, 3, 5].
                for (String aIdStr : idStr) {
                    try {
                        // Long.parseLong rejects spaces and values outside the long range. So "12,
                        // 34" keeps only 12, and a twenty-digit id is dropped.
                        idArray.add(Long.parseLong(aIdStr));
                    } catch (Exception e) {
                        YLog.b(this, "parse id fail id = " + aIdStr);
                        e.printStackTrace();
                    }
                }
            }
        }
        return idArray;
    }

    public long getFirstCategoryId() {
        return firstCategoryId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getId() {
        return id;
    }

    public String getLessonName() {
        return lessonName;
    }

    public long getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public PageDTO getPage() {
        return page;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public String getQtypeName() {
        return qtypeName;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    /**
     * Maps both null and "" to "", so the result is always a non-null String. A value made only of
     * spaces is not empty to TextUtils.isEmpty and passes through unchanged.
     */
    public String getRelAnswerId() {
        if (TextUtils.isEmpty(relAnswerId)) {
            return "";
        }
        return relAnswerId;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRightNum() {
        return rightNum;
    }

    public long getSchId() {
        return schId;
    }

    public long getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSqlStr() {
        return sqlStr;
    }

    public int getState() {
        return state;
    }

    public long getTopSchId() {
        return topSchId;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * Autoboxes into the Long field. Because the parameter is a primitive, this setter can't put
     * null back, so after any call getDeadline no longer reaches its null branch.
     */
    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Accepts null; getDoneMode turns it into 0 on read.
     */
    public void setDoneMode(Integer doneMode) {
        this.doneMode = doneMode;
    }

    public void setEpaper(EpapeDTO epaper) {
        this.epaper = epaper;
    }

    /**
     * A new value changes what the next getErrorQuestionIdList call returns, but lists already
     * returned by that method are not updated.
     */
    public void setErrorQuestionIds(String errorQuestionIds) {
        this.errorQuestionIds = errorQuestionIds;
    }

    public void setFirstCategoryId(long firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setPage(PageDTO page) {
        this.page = page;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setQtypeName(String qtypeName) {
        this.qtypeName = qtypeName;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    /**
     * Stores null or empty exactly as given; the empty-string default is applied only on read.
     */
    public void setRelAnswerId(String relAnswerId) {
        this.relAnswerId = relAnswerId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setSchId(long schId) {
        this.schId = schId;
    }

    public void setSecondCategoryId(long secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSqlStr(String sqlStr) {
        this.sqlStr = sqlStr;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopSchId(long topSchId) {
        this.topSchId = topSchId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateBy(long updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * errorQuestionIds 题目id
     * relAnswerId 用户答案
     * deadline 截止时间
     **/

    public static class EpapeDTO {

        /**
         * Paper details reached through getEpaper. Every member is a plain field accessor with no
         * defaults or checks, so unset Strings and idList come back null and unset numbers come
         * back 0.
         */
        private long answerTime;
        private long clsId;
        private int commentType;
        private long createBy;
        private long createDate;
        private String delFlag;
        private String desc;
        private long id;
        /**
         * getIdList and setIdList pass the same List reference through without copying, so changes
         * made through either side show in the other.
         */
        private List<Long> idList;
        private boolean isNewRecord;
        /**
         * Live, mock and video times each come as a separate start and end long, stored
         * independently of one another.
         */
        private long liveEndTime;
        private long liveStartTime;
        private long mockEndTime;
        private long mockStartTime;
        private String name;
        private int needAnalyse;
        private String onLineDesc;
        /**
         * A String, unlike the long time fields around it, so it is returned without any parsing.
         */
        private String onLineTime;
        /**
         * The same PageDTO type that the outer record uses.
         */
        private PageDTO page;
        private long paperId;
        private String remarks;
        private long schId;
        /**
         * score and totalScore are separate longs, and nothing here relates one to the other.
         */
        private long score;
        private String source;
        private String sqlStr;
        private int status;
        private String title;
        private long topSchId;
        private long totalScore;
        private int type;
        private long updateBy;
        /**
         * A long here, while the outer record keeps updateDate as a String.
         */
        private long updateDate;
        private long videoEndTime;
        private long videoId;
        private long videoStartTime;
        private int year;

        public long getAnswerTime() {
            return answerTime;
        }

        public long getClsId() {
            return clsId;
        }

        public int getCommentType() {
            return commentType;
        }

        public long getCreateBy() {
            return createBy;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getDesc() {
            return desc;
        }

        public long getId() {
            return id;
        }

        public List<Long> getIdList() {
            return idList;
        }

        public long getLiveEndTime() {
            return liveEndTime;
        }

        public long getLiveStartTime() {
            return liveStartTime;
        }

        public long getMockEndTime() {
            return mockEndTime;
        }

        public long getMockStartTime() {
            return mockStartTime;
        }

        public String getName() {
            return name;
        }

        public int getNeedAnalyse() {
            return needAnalyse;
        }

        public String getOnLineDesc() {
            return onLineDesc;
        }

        public String getOnLineTime() {
            return onLineTime;
        }

        public PageDTO getPage() {
            return page;
        }

        public long getPaperId() {
            return paperId;
        }

        public String getRemarks() {
            return remarks;
        }

        public long getSchId() {
            return schId;
        }

        public long getScore() {
            return score;
        }

        public String getSource() {
            return source;
        }

        public String getSqlStr() {
            return sqlStr;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public long getTopSchId() {
            return topSchId;
        }

        public long getTotalScore() {
            return totalScore;
        }

        public int getType() {
            return type;
        }

        public long getUpdateBy() {
            return updateBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public long getVideoEndTime() {
            return videoEndTime;
        }

        public long getVideoId() {
            return videoId;
        }

        public long getVideoStartTime() {
            return videoStartTime;
        }

        public int getYear() {
            return year;
        }

        public boolean isNewRecord() {
            return isNewRecord;
        }

        public void setAnswerTime(long answerTime) {
            this.answerTime = answerTime;
        }

        public void setClsId(long clsId) {
            this.clsId = clsId;
        }

        public void setCommentType(int commentType) {
            this.commentType = commentType;
        }

        public void setCreateBy(long createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIdList(List<Long> idList) {
            this.idList = idList;
        }

        public void setLiveEndTime(long liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public void setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public void setMockEndTime(long mockEndTime) {
            this.mockEndTime = mockEndTime;
        }

        public void setMockStartTime(long mockStartTime) {
            this.mockStartTime = mockStartTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedAnalyse(int needAnalyse) {
            this.needAnalyse = needAnalyse;
        }

        public void setNewRecord(boolean newRecord) {
            isNewRecord = newRecord;
        }

        public void setOnLineDesc(String onLineDesc) {
            this.onLineDesc = onLineDesc;
        }

        public void setOnLineTime(String onLineTime) {
            this.onLineTime = onLineTime;
        }

        public void setPage(PageDTO page) {
            this.page = page;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSchId(long schId) {
            this.schId = schId;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSqlStr(String sqlStr) {
            this.sqlStr = sqlStr;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopSchId(long topSchId) {
            this.topSchId = topSchId;
        }

        public void setTotalScore(long totalScore) {
            this.totalScore = totalScore;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateBy(long updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public void setVideoEndTime(long videoEndTime) {
            this.videoEndTime = videoEndTime;
        }

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public void setVideoStartTime(long videoStartTime) {
            this.videoStartTime = videoStartTime;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    /**
     * Paging block holding counters and flags as they were set, plus the row list. None of its
     * values are computed from each other here; for example, totalPage is not derived from count
     * and pageSize.
     */
    public static class PageDTO {

        private int count;
        /**
         * The boolean fields use getters with an is prefix, such as isDisabled and isFirstPage.
         */
        private boolean disabled;
        private int first;
        private boolean firstPage;
        private int firstResult;
        private int from;
        private String funcName;
        private String funcParam;
        private String html;
        private int last;
        private boolean lastPage;
        private int maxResults;
        private boolean needCount;
        private int next;
        private boolean notCount;
        private String orderBy;
        private int pageNo;
        private int pageSize;
        private int prev;
        private int totalPage;
        /**
         * Rows of this page, stored by reference. The list is null when never set, so check it
         * before iterating.
         */
        private List<ListDTO> list;

        public int getCount() {
            return count;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public int getFirst() {
            return first;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        public int getFirstResult() {
            return firstResult;
        }

        public int getFrom() {
            return from;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public String getHtml() {
            return html;
        }

        public int getLast() {
            return last;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public int getMaxResults() {
            return maxResults;
        }

        public boolean isNeedCount() {
            return needCount;
        }

        public int getNext() {
            return next;
        }

        public boolean isNotCount() {
            return notCount;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPrev() {
            return prev;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public void setFirstResult(int firstResult) {
            this.firstResult = firstResult;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public void setFuncParam(String funcParam) {
            this.funcParam = funcParam;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public void setLast(int last) {
            this.last = last;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public void setMaxResults(int maxResults) {
            this.maxResults = maxResults;
        }

        public void setNeedCount(boolean needCount) {
            this.needCount = needCount;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public void setNotCount(boolean notCount) {
            this.notCount = notCount;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPrev(int prev) {
            this.prev = prev;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Keeps the caller's own list object, so later changes to that list show up through
         * getList.
         */
        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * One row of the page, holding a subset of the outer record's fields with no defaulting
         * getters. getRelAnswerId returns 0 when unset, and the String getters return null.
         */
        public static class ListDTO {

            private String accuracy;
            private int answerNum;
            private long categoryId;
            private long createBy;
            private long createDate;
            private String delFlag;
            private long firstCategoryId;
            private long goodsId;
            private long id;
            private boolean isNewRecord;
            private long objId;
            private long secondCategoryId;
            /**
             * Uses the same numbers as the outer objType, but this class has no label method of
             * its own.
             */
            private int objType;
            private long productId;
            private int questionNum;
            /**
             * A long here, unlike the outer record's String relAnswerId, so moving a value between
             * the two needs explicit parsing or formatting.
             */
            private long relAnswerId; //用于模考
            private String remarks;
            private int rightNum;
            private long schId;
            private String sqlStr;
            private int state;
            private long topSchId;
            private long uid;
            private long updateBy;
            /**
             * A long, unlike the outer record's String updateDate.
             */
            private long updateDate;

            public String getAccuracy() {
                return accuracy;
            }

            public int getAnswerNum() {
                return answerNum;
            }

            public long getCategoryId() {
                return categoryId;
            }

            public long getCreateBy() {
                return createBy;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public long getFirstCategoryId() {
                return firstCategoryId;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public long getId() {
                return id;
            }

            public boolean isNewRecord() {
                return isNewRecord;
            }

            public long getObjId() {
                return objId;
            }

            public int getObjType() {
                return objType;
            }

            public long getProductId() {
                return productId;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public long getRelAnswerId() {
                return relAnswerId;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getRightNum() {
                return rightNum;
            }

            public long getSchId() {
                return schId;
            }

            public long getSecondCategoryId() {
                return secondCategoryId;
            }

            public String getSqlStr() {
                return sqlStr;
            }

            public int getState() {
                return state;
            }

            public long getTopSchId() {
                return topSchId;
            }

            public long getUid() {
                return uid;
            }

            public long getUpdateBy() {
                return updateBy;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setAccuracy(String accuracy) {
                this.accuracy = accuracy;
            }

            public void setAnswerNum(int answerNum) {
                this.answerNum = answerNum;
            }

            public void setCategoryId(long categoryId) {
                this.categoryId = categoryId;
            }

            public void setCreateBy(long createBy) {
                this.createBy = createBy;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setFirstCategoryId(long firstCategoryId) {
                this.firstCategoryId = firstCategoryId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setNewRecord(boolean newRecord) {
                isNewRecord = newRecord;
            }

            public void setObjId(long objId) {
                this.objId = objId;
            }

            public void setObjType(int objType) {
                this.objType = objType;
            }

            public void setProductId(long productId) {
                this.productId = productId;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public void setRelAnswerId(long relAnswerId) {
                this.relAnswerId = relAnswerId;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setRightNum(int rightNum) {
                this.rightNum = rightNum;
            }

            public void setSchId(long schId) {
                this.schId = schId;
            }

            public void setSecondCategoryId(long secondCategoryId) {
                this.secondCategoryId = secondCategoryId;
            }

            public void setSqlStr(String sqlStr) {
                this.sqlStr = sqlStr;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTopSchId(long topSchId) {
                this.topSchId = topSchId;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public void setUpdateBy(long updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }
        }
    }

    /**
     * Chains equality checks against the OBJ_TYPE constants. For example, objType 2 returns the
     * homework label, while objType 7 or any negative value falls through to "". The result is
     * never null.
     */
    public String getTypeName() {
        if (objType == OBJ_TYPE_TEST_PAPER) {
            return "试卷";
        } else if (objType == OBJ_TYPE_MOCK) {
            return "模考";
        } else if (objType == OBJ_TYPE_HOMEWORK) {
            return "作业";
        } else if (objType == OBJ_TYPE_ERROR) {
            return "错题";
        } else if (objType == OBJ_TYPE_COLLECTION) {
            return "收藏";
        } else {
            // Any value outside 0 to 4 lands here, so an empty label means the type is not one of
            // the five constants.
            return "";
        }
    }

    public int getErrorType() {
        return errorType;
    }

    /**
     * No range check is done. Values outside 0 to 9 are stored and only show up as an empty title.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    /**
     * Switches on errorType. Values 3 to 9 give question-type names, and 0 to 2 give the same
     * labels getTypeName gives for those numbers. For example, errorType 6 returns the true/false
     * question label, 1 returns the mock label, and 10 returns "".
     */
    public String getErrorTypeTitle() {
        switch (errorType) {
            // Cases 3 to 9 are bare numbers with no named constants, so adding a question type
            // means adding a case here.
            case 3:
                return "单项选择题";
            case 4:
                return "多项选择题";
            case 5:
                return "不定项选择题";
            case 6:
                return "判断题";
            case 7:
                return "填空题";
            case 8:
                return "简答题";
            case 9:
                return "案例题";
            // The named constants are compile-time values 0, 1 and 2, so placing them after the
            // numbered cases does not change which case matches.
            case ERROR_TYPE_TEST_PAPER:
                return "试卷";
            case ERROR_TYPE_MOCK:
                return "模考";
            case ERROR_TYPE_HOMEWORK:
                return "作业";
            // Any other value, including a negative one, returns "" rather than null.
            default:
                return "";
        }
    }
}
