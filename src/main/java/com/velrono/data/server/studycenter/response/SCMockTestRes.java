/*
 * Extends BaseRes with data, a list of MockTestDto records, each holding identity, score,
 * question-id, video, live and mock time fields plus a nested PageDTO of paging values. Most
 * accessors pass fields through, so unset primitives read 0 or false and unset objects read null.
 * A few getters derive their result instead: getAccuracyDecimal formats accuracy to one decimal,
 * getOnLineTime and the two question-id list getters swap null for 0 or a new empty list, and
 * getReserveKey builds a string from id. doMode starts at -1, isReserve and hasHomeworkRecord at
 * false, and nothing here requires a call order.
 */
package com.velrono.data.server.studycenter.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SCMockTestRes extends BaseRes {

    /**
     * Stays null when never set; getData returns it without the empty-list fallback that the
     * question-id getters inside MockTestDto use.
     */
    private List<MockTestDto> data;
    public List<MockTestDto> getData() {
        return data;
    }

    public void setData(List<MockTestDto> data) {
        this.data = data;
    }

    /**
     * Static nested record; each instance is independent, and its derived getters read only its
     * own fields.
     */
    public static class MockTestDto {
        /* 预约相关 */
        private boolean isReserve;
        /**
         * The explicit false matches Java's default for a boolean field; the flag changes only
         * through setHasHomeworkRecord or field binding.
         */
        private boolean hasHomeworkRecord = false;
        /**
         * Because the initializer uses -1, getDoMode returns -1 on a fresh instance, which differs
         * from a real mode numbered 0; callers must test for -1 before using the value.
         */
        private int doMode = -1;  // -1（未赋值）

        /**
         * Nested paging values; null until set, and getPage does not create one.
         */
        private PageDTO page;
        /**
         * Primitive id, 0 when unset; getReserveKey builds its key from it on every call, so setId
         * changes that key.
         */
        private long id;
        private long createBy;
        /**
         * createDate and updateDate are longs here, while SCBulletDetailsRes stores its dates as
         * Strings; each reads 0 when never set.
         */
        private long createDate;
        private long updateBy;
        private long updateDate;
        private String remarks;
        private String delFlag;
        private int topSchId;
        private int schId;
        private String sqlStr;
        private int status;
        private long clsId;
        private String source;
        private String title;
        private String name;
        private int type;
        private int qtype;
        private String qtypeName;
        private int sourceType;
        private int paperId;
        private int year;
        private int count;
        private int recordCount;
        private int totalCount;
        private int recordQuestionPosition;
        /**
         * Boxed Double so a missing accuracy is null; getAccuracy passes that null on, while
         * getAccuracyDecimal maps it to "0.0".
         */
        private Double accuracy;
        private long score;
        private long totalScore;
        private long answerTime;
        private long videoId;
        private long videoStartTime;
        private long videoEndTime;
        private int errorCount;
        private String desc;
        /**
         * Integer elements, unlike the Long question-id lists, and getIdList returns null rather
         * than an empty list when it was never set.
         */
        private List<Integer> idList;
        /**
         * questionIdList and questionIds are separate fields with separate setters; filling one
         * does not fill the other.
         */
        private List<Long> questionIdList;
        private List<Long> questionIds;
        private int needAnalyse;
        private int finishCount;
        private String productName;
        private int resourceProductType;
        private int secondCategory;
        /**
         * Boxed Boolean, so it can be null; getNewRecord returns it without a default.
         */
        private Boolean isNewRecord;
        private int collectCount;   // 题目收藏数量
        private String onLineDesc;
        private int commentType;
        private int onLineStatus;
        private String onLineStatusMsg;
        private Long onLineTime;    // 直播时间
        /**
         * Start and end pairs are stored independently with no ordering check, so an end earlier
         * than its start is kept as given; unset values read 0.
         */
        private long mockStartTime;
        private long mockEndTime;
        private long liveStartTime;
        private long liveEndTime;

        /**
         * May return null; unboxing the result to double without a check throws
         * NullPointerException.
         */
        public Double getAccuracy() {
            return accuracy;
        }

        /**
         * DecimalFormat with pattern 0.0 keeps one fraction digit and at least one integer digit,
         * rounding half-even: 87.46 gives "87.5", 0.0 gives "0.0" and 100 gives "100.0". A null
         * accuracy skips formatting and also yields "0.0", so zero and missing look alike. The
         * pattern constructor uses the default locale's symbols, so the decimal separator can be a
         * comma on some devices.
         */
        public String getAccuracyDecimal() {
            return accuracy != null ? new DecimalFormat("0.0").format(accuracy.doubleValue()) : "0.0";
        }

        public long getAnswerTime() {
            return answerTime;
        }

        public long getClsId() {
            return clsId;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getCommentType() {
            return commentType;
        }

        public int getCount() {
            return count;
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

        /**
         * Returns -1 on a fresh instance until setDoMode or field binding assigns a value.
         */
        public int getDoMode() {
            return doMode;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns null when idList was never set; callers iterating it need a null check.
         */
        public List<Integer> getIdList() {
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

        public Boolean getNewRecord() {
            return isNewRecord;
        }

        public String getOnLineDesc() {
            return onLineDesc;
        }

        public int getOnLineStatus() {
            return onLineStatus;
        }

        public String getOnLineStatusMsg() {
            return onLineStatusMsg;
        }

        /**
         * Null becomes 0: with Long and int operands the conditional is a primitive long
         * expression, so onLineTime is unboxed when present and the result is boxed again, never
         * null.
         */
        public Long getOnLineTime() {
            return onLineTime != null ? onLineTime : 0;
        }

        /**
         * Returns null when no page was set; this getter does not create one.
         */
        public PageDTO getPage() {
            return page;
        }

        public int getPaperId() {
            return paperId;
        }

        public String getProductName() {
            return productName;
        }

        public int getQtype() {
            return qtype;
        }

        public String getQtypeName() {
            return qtypeName;
        }

        /**
         * With the field null this returns a fresh empty ArrayList that is not stored, so items
         * added to it are lost and the next call returns another new list; once the field is set,
         * the stored list itself is returned and changes to it stay.
         */
        public List<Long> getQuestionIdList() {
            return questionIdList == null ? new ArrayList<>() : questionIdList;
        }

        /**
         * Same fallback as getQuestionIdList, applied to the separate questionIds field.
         */
        public List<Long> getQuestionIds() {
            return questionIds == null ? new ArrayList<>() : questionIds;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public int getRecordQuestionPosition() {
            return recordQuestionPosition;
        }

        public String getRemarks() {
            return remarks;
        }

        /**
         * Concatenates a fixed prefix with id, so id 1024 gives "key_mock_1024" and an unset id
         * gives "key_mock_0"; instances with equal ids share one key.
         */
        public String getReserveKey() {
            return "key_mock_" + this.id;
        }

        public int getResourceProductType() {
            return resourceProductType;
        }

        public int getSchId() {
            return schId;
        }

        public long getScore() {
            return score;
        }

        public int getSecondCategory() {
            return secondCategory;
        }

        public String getSource() {
            return source;
        }

        public int getSourceType() {
            return sourceType;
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

        public int getTopSchId() {
            return topSchId;
        }

        public int getTotalCount() {
            return totalCount;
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

        public boolean isHasHomeworkRecord() {
            return hasHomeworkRecord;
        }

        /**
         * Reads the isReserve field, which starts false and changes only via setReserve or
         * binding.
         */
        public boolean isReserve() {
            return isReserve;
        }

        /**
         * null is accepted; getAccuracyDecimal then yields "0.0".
         */
        public void setAccuracy(Double accuracy) {
            this.accuracy = accuracy;
        }

        public void setAnswerTime(long answerTime) {
            this.answerTime = answerTime;
        }

        public void setClsId(long clsId) {
            this.clsId = clsId;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setCommentType(int commentType) {
            this.commentType = commentType;
        }

        public void setCount(int count) {
            this.count = count;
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

        public void setDoMode(int doMode) {
            this.doMode = doMode;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setHasHomeworkRecord(boolean hasHomeworkRecord) {
            this.hasHomeworkRecord = hasHomeworkRecord;
        }

        /**
         * Also changes what getReserveKey returns, since that key is built from id on each call.
         */
        public void setId(long id) {
            this.id = id;
        }

        public void setIdList(List<Integer> idList) {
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

        public void setNewRecord(Boolean newRecord) {
            isNewRecord = newRecord;
        }

        public void setOnLineDesc(String onLineDesc) {
            this.onLineDesc = onLineDesc;
        }

        public void setOnLineStatus(int onLineStatus) {
            this.onLineStatus = onLineStatus;
        }

        public void setOnLineStatusMsg(String onLineStatusMsg) {
            this.onLineStatusMsg = onLineStatusMsg;
        }

        /**
         * null is accepted; getOnLineTime then reports 0.
         */
        public void setOnLineTime(Long onLineTime) {
            this.onLineTime = onLineTime;
        }

        public void setPage(PageDTO page) {
            this.page = page;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setQtype(int qtype) {
            this.qtype = qtype;
        }

        public void setQtypeName(String qtypeName) {
            this.qtypeName = qtypeName;
        }

        /**
         * Stores the given reference; passing null brings back the empty-list fallback in
         * getQuestionIdList.
         */
        public void setQuestionIdList(List<Long> questionIdList) {
            this.questionIdList = questionIdList;
        }

        public void setQuestionIds(List<Long> questionIds) {
            this.questionIds = questionIds;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public void setRecordQuestionPosition(int recordQuestionPosition) {
            this.recordQuestionPosition = recordQuestionPosition;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Besides binding, the only way to change the reserve flag; isReserve reads it back.
         */
        public void setReserve(boolean reserve) {
            isReserve = reserve;
        }

        public void setResourceProductType(int resourceProductType) {
            this.resourceProductType = resourceProductType;
        }

        public void setSchId(int schId) {
            this.schId = schId;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public void setSecondCategory(int secondCategory) {
            this.secondCategory = secondCategory;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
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

        public void setTopSchId(int topSchId) {
            this.topSchId = topSchId;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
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

        /**
         * Paging values nested in each MockTestDto; the fields are plain holders with no logic
         * tying them together, so values such as pageNo, pageSize and totalPage are not checked
         * against each other.
         */
        public static class PageDTO {
            private int pageNo;
            private int pageSize;
            private int count;
            private int first;
            private int last;
            private int prev;
            private int next;
            /**
             * firstPage, lastPage, disabled, notCount and needCount are boxed Booleans, so each
             * can be null and needs a check before unboxing.
             */
            private Boolean firstPage;
            private Boolean lastPage;
            private int from;
            private int totalPage;
            private int maxResults;
            private int firstResult;
            private String html;
            private String orderBy;
            private String funcName;
            private String funcParam;
            private Boolean disabled;
            private Boolean notCount;
            private Boolean needCount;
            /**
             * Wildcard element type: items can only be read as Object, and setList accepts a list
             * of any element type.
             */
            private List<?> list;

            public int getCount() {
                return count;
            }

            public Boolean getDisabled() {
                return disabled;
            }

            public int getFirst() {
                return first;
            }

            public Boolean getFirstPage() {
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

            public Boolean getLastPage() {
                return lastPage;
            }

            /**
             * Returns the stored reference, or null when never set.
             */
            public List<?> getList() {
                return list;
            }

            public int getMaxResults() {
                return maxResults;
            }

            public Boolean getNeedCount() {
                return needCount;
            }

            public int getNext() {
                return next;
            }

            public Boolean getNotCount() {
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

            public void setCount(int count) {
                this.count = count;
            }

            public void setDisabled(Boolean disabled) {
                this.disabled = disabled;
            }

            public void setFirst(int first) {
                this.first = first;
            }

            public void setFirstPage(Boolean firstPage) {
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

            public void setLastPage(Boolean lastPage) {
                this.lastPage = lastPage;
            }

            public void setList(List<?> list) {
                this.list = list;
            }

            public void setMaxResults(int maxResults) {
                this.maxResults = maxResults;
            }

            public void setNeedCount(Boolean needCount) {
                this.needCount = needCount;
            }

            public void setNext(int next) {
                this.next = next;
            }

            public void setNotCount(Boolean notCount) {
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

            /**
             * Stored as given; totalPage is not recomputed from count and pageSize.
             */
            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }
    }
}
