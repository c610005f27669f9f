/*
 * Holds an exam paper's details as a plain data holder with two parts: paper-level information and
 * a question list. The question list is made of groups, and each group carries a list of question
 * ids. Every nested type is a mutable bean with no constructors beyond the default, so callers
 * fill it through setters in any order. Nearly all accessors just store or return fields. The
 * exceptions are the getters for level, user answer id and user answer state, which turn a missing
 * value into zero, and getTypeName, which derives a label from the numeric paper type.
 */
package com.velrono.data.server.studycenter.response;

import java.util.List;

/**
 * Top-level result that pairs one PaperInfoDTO with one QuestionListDTO. Both start as null until
 * their setters are called, so readers must check before going into either part.
 */
public class ExamDetailsRes {
    private PaperInfoDTO paperInfo;
    private QuestionListDTO questionList;

    public PaperInfoDTO getPaperInfo() {
        return paperInfo;
    }

    public QuestionListDTO getQuestionList() {
        return questionList;
    }

    /**
     * Stores the caller's object itself, so later changes made through that reference show up
     * here.
     */
    public void setPaperInfo(PaperInfoDTO paperInfoDTO) {
        this.paperInfo = paperInfoDTO;
    }

    public void setQuestionList(QuestionListDTO questionListDTO) {
        this.questionList = questionListDTO;
    }

    /**
     * Paper metadata. The type field is meant to hold one of the HQPaperType constants below, and
     * getTypeName turns it into a label. Several nullable Integer and Long fields keep a
     * difference between "not set" and zero, but only some of their getters flatten null to zero.
     */
    public static class PaperInfoDTO {
        /**
         * The paper type codes run from 0 to 9 with no gaps. getTypeName tests the same numbers
         * literally rather than through these constants, so renumbering a constant means changing
         * that method as well.
         */
        public static final int HQPaperType_Homework = 0;   //作业
        public static final int HQPaperType_Exercises = 1;  // 练习题
        public static final int HQPaperType_AllTest = 2;   //历年真题
        public static final int HQPaperType_MockExam = 3;   //模拟考试
        public static final int HQPaperType_qzjk = 4;   //全真机考
        public static final int HQPaperType_JingJiangClassesPapers = 5;   //精讲班试卷
        public static final int HQPaperType_HighFrequencyTestSitesPapers = 6;   //高频考点试卷
        public static final int HQPaperType_daysExercise = 7;   //每日一练
        public static final int HQPaperType_MonthExam = 8;   //月月考

        /**
         * The highest code, 9. Any type above it, or any negative type, makes getTypeName return
         * an empty string.
         */
        public static final int HQPaperType_rxcp = 9;   //入学测评

        private int analyseShowConfig;
        /**
         * Boxed Long, so an unset end time reads back as null from its getter; callers that unbox
         * it directly will throw.
         */
        private Long analyseShowEndTime;
        private Long analyseShowStartTime;
        private String analysisVideos;
        private int answerTime;
        private int categoryId;
        private int createBy;
        /**
         * Primitive long, so an unset creation date reads as 0 instead of null, and so does
         * updateDate.
         */
        private long createDate;
        private String delFlag;
        private int firstCategory;
        /**
         * Uses the same GroupListDTO type as QuestionListDTO.groupList. Nothing here copies or
         * links the two lists, so they are filled and kept in step separately.
         */
        private List<QuestionListDTO.GroupListDTO> groupList;
        private boolean hasHomeworkRecord = false;
        private long id;
        /**
         * The accessors for this field are isNewRecord() and setNewRecord(), not isIsNewRecord or
         * setIsNewRecord, so bean-style tools see a property named newRecord.
         */
        private boolean isNewRecord;
        /**
         * Boxed so it can be null. getLevel reports null as 0, which means an unset level and an
         * explicit 0 look the same to callers.
         */
        private Integer level;
        private Long mockEndTime;
        private Long mockStartTime;
        private String onLineStatusMsg;
        private Long onLineTime;
        private int paperPassScore;
        /**
         * Starts at -1 instead of Java's default 0, so a doMode that was never set reads back as
         * -1 and can be told apart from a set 0.
         */
        private int doMode = -1;
        private int paperScore;
        private int paperYear;
        private int peopleNum;
        private int realPeopleNum;
        private int recordCount;
        private int recordQuestionPosition;
        private String relatedChapters;
        private String remark;
        private int schId;
        private int secondCategory;
        private String secondCategoryName;
        private int state;
        private int textAnalyseConfig;
        private String title;
        private int total;
        private int type;
        private int updateBy;
        private long updateDate;
        /**
         * May be null. getUserAnswerId hides that by returning 0L, while userAnswerIdStr is a
         * separate field with no conversion between the two.
         */
        private Long userAnswerId;
        private String userAnswerIdStr;
        private Integer userAnswerState;
        /**
         * Unlike userAnswerState, neither DoneMode field has a null default in its getter, so both
         * can come back as null.
         */
        private Integer userAnswerStateDoneMode1;
        private Integer userAnswerStateDoneMode2;
        private boolean mockFinish;
        private int onLineStatus;

        public int getAnalyseShowConfig() {
            return analyseShowConfig;
        }

        public Long getAnalyseShowEndTime() {
            return analyseShowEndTime;
        }

        public Long getAnalyseShowStartTime() {
            return analyseShowStartTime;
        }

        public String getAnalysisVideos() {
            return analysisVideos;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getCreateBy() {
            return createBy;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public int getDoMode() {
            return doMode;
        }

        public int getFirstCategory() {
            return firstCategory;
        }

        public List<QuestionListDTO.GroupListDTO> getGroupList() {
            return groupList;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns 0 when level was never set or was set to null through the Integer overload.
         * Otherwise it unboxes the stored value, for example 3 gives 3.
         */
        public int getLevel() {
            if (this.level == null) {
                return 0;
            }
            return this.level.intValue();
        }

        public Long getMockEndTime() {
            return mockEndTime;
        }

        public Long getMockStartTime() {
            return mockStartTime;
        }

        public int getOnLineStatus() {
            return onLineStatus;
        }

        public String getOnLineStatusMsg() {
            return onLineStatusMsg;
        }

        public Long getOnLineTime() {
            return onLineTime;
        }

        public int getPaperPassScore() {
            return paperPassScore;
        }

        public int getPaperScore() {
            return paperScore;
        }

        public int getPaperYear() {
            return paperYear;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        public int getRealPeopleNum() {
            return realPeopleNum;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public int getRecordQuestionPosition() {
            return recordQuestionPosition;
        }

        public String getRelatedChapters() {
            return relatedChapters;
        }

        public String getRemark() {
            return remark;
        }

        public int getSchId() {
            return schId;
        }

        public int getSecondCategory() {
            return secondCategory;
        }

        public String getSecondCategoryName() {
            return secondCategoryName;
        }

        public int getState() {
            return state;
        }

        public int getTextAnalyseConfig() {
            return textAnalyseConfig;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        /**
         * Maps the type codes 0 through 9 to the labels given in the constant comments above. For
         * example, type 3 (HQPaperType_MockExam) returns the mock exam label and type 9 returns
         * the entry assessment label.
         */
        public String getTypeName() {
            // Reads the field once into a local of the same name, so every comparison below works
            // on that one value.
            int type = this.type;
            if (type == 0) {
                return "作业";
            }
            if (type == 1) {
                return "练习题";
            }
            if (type == 2) {
                return "历年真题";
            }
            if (type == 3) {
                return "模拟考试";
            }
            if (type == 4) {
                return "全真机考";
            }
            if (type == 5) {
                return "精讲班试卷";
            }
            if (type == 6) {
                return "高频考点试卷";
            }
            if (type == 7) {
                return "每日一练";
            }
            if (type == 8) {
                return "月月考";
            }
            if (type == 9) {
                return "入学测评";
            }
            // Fallback for codes outside 0 to 9, such as 10 or -1. It returns an empty string,
            // never null, so callers can display the result without a null check.
            return "";
        }

        public int getUpdateBy() {
            return updateBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        /**
         * Substitutes 0L for null, so callers always get a non-null Long. A missing answer id and
         * a real id of 0 look the same.
         */
        public Long getUserAnswerId() {
            if (this.userAnswerId == null) {
                return 0L;
            }
            return this.userAnswerId;
        }

        public String getUserAnswerIdStr() {
            return userAnswerIdStr;
        }

        /**
         * Like getUserAnswerId, it turns null into 0, so the Integer result is never null. An
         * unset state and an explicit state 0 cannot be told apart here.
         */
        public Integer getUserAnswerState() {
            if (this.userAnswerState == null) {
                return 0;
            }
            return this.userAnswerState;
        }

        /**
         * Returns the field unchanged, which may be null. Unboxing the result straight into an int
         * would throw in that case, and the same holds for DoneMode2.
         */
        public Integer getUserAnswerStateDoneMode1() {
            return userAnswerStateDoneMode1;
        }

        public Integer getUserAnswerStateDoneMode2() {
            return userAnswerStateDoneMode2;
        }

        public boolean isHasHomeworkRecord() {
            return this.hasHomeworkRecord;
        }

        public boolean isMockFinish() {
            return mockFinish;
        }

        public boolean isNewRecord() {
            return isNewRecord;
        }

        public void setAnalyseShowConfig(int analyseShowConfig) {
            this.analyseShowConfig = analyseShowConfig;
        }

        public void setAnalyseShowEndTime(Long analyseShowEndTime) {
            this.analyseShowEndTime = analyseShowEndTime;
        }

        public void setAnalyseShowStartTime(Long analyseShowStartTime) {
            this.analyseShowStartTime = analyseShowStartTime;
        }

        public void setAnalysisVideos(String analysisVideos) {
            this.analysisVideos = analysisVideos;
        }

        public void setAnswerTime(int answerTime) {
            this.answerTime = answerTime;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setDoMode(int doMode) {
            this.doMode = doMode;
        }

        public void setFirstCategory(int firstCategory) {
            this.firstCategory = firstCategory;
        }

        /**
         * Keeps the given list reference, so a null argument leaves getGroupList returning null.
         */
        public void setGroupList(List<QuestionListDTO.GroupListDTO> list) {
            this.groupList = list;
        }

        public void setHasHomeworkRecord(boolean hasHomeworkRecord) {
            this.hasHomeworkRecord = hasHomeworkRecord;
        }

        public void setId(long id) {
            this.id = id;
        }


        /**
         * Boxed overload. This is the only setter that can store null, which getLevel then reports
         * as 0. A call with a null literal picks this overload.
         */
        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setMockEndTime(Long mockEndTime) {
            this.mockEndTime = mockEndTime;
        }

        public void setMockFinish(boolean mockFinish) {
            this.mockFinish = mockFinish;
        }

        public void setMockStartTime(Long mockStartTime) {
            this.mockStartTime = mockStartTime;
        }

        public void setNewRecord(boolean newRecord) {
            isNewRecord = newRecord;
        }

        public void setOnLineStatus(int onLineStatus) {
            this.onLineStatus = onLineStatus;
        }

        public void setOnLineStatusMsg(String onLineStatusMsg) {
            this.onLineStatusMsg = onLineStatusMsg;
        }

        public void setOnLineTime(Long onLineTime) {
            this.onLineTime = onLineTime;
        }

        public void setPaperPassScore(int paperPassScore) {
            this.paperPassScore = paperPassScore;
        }

        public void setPaperScore(int paperScore) {
            this.paperScore = paperScore;
        }

        public void setPaperYear(int paperYear) {
            this.paperYear = paperYear;
        }

        public void setPeopleNum(int peopleNum) {
            this.peopleNum = peopleNum;
        }

        public void setRealPeopleNum(int realPeopleNum) {
            this.realPeopleNum = realPeopleNum;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public void setRecordQuestionPosition(int recordQuestionPosition) {
            this.recordQuestionPosition = recordQuestionPosition;
        }

        public void setRelatedChapters(String relatedChapters) {
            this.relatedChapters = relatedChapters;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSchId(int schId) {
            this.schId = schId;
        }

        public void setSecondCategory(int secondCategory) {
            this.secondCategory = secondCategory;
        }

        public void setSecondCategoryName(String secondCategoryName) {
            this.secondCategoryName = secondCategoryName;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTextAnalyseConfig(int textAnalyseConfig) {
            this.textAnalyseConfig = textAnalyseConfig;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateBy(int updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public void setUserAnswerId(Long userAnswerId) {
            this.userAnswerId = userAnswerId;
        }

        public void setUserAnswerIdStr(String userAnswerIdStr) {
            this.userAnswerIdStr = userAnswerIdStr;
        }

        public void setUserAnswerState(Integer userAnswerState) {
            this.userAnswerState = userAnswerState;
        }

        public void setUserAnswerStateDoneMode1(Integer userAnswerStateDoneMode1) {
            this.userAnswerStateDoneMode1 = userAnswerStateDoneMode1;
        }

        public void setUserAnswerStateDoneMode2(Integer userAnswerStateDoneMode2) {
            this.userAnswerStateDoneMode2 = userAnswerStateDoneMode2;
        }

        /**
         * Primitive overload. An int argument, such as setLevel(2), picks this one over the
         * Integer version, and the value is autoboxed into the same field, so both setters end up
         * in the same state.
         */
        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * Wraps the grouped questions of a paper. Each GroupListDTO entry holds one group's settings
     * and the ids of its questions.
     */
    public static class QuestionListDTO {
        private String delFlag;
        private List<GroupListDTO> groupList;
        private long id;
        /**
         * Boxed Boolean, unlike the primitive in PaperInfoDTO, so getNewRecord returns null when
         * the flag was never set.
         */
        private Boolean isNewRecord;

        public String getDelFlag() {
            return delFlag;
        }

        public List<GroupListDTO> getGroupList() {
            return groupList;
        }

        public long getId() {
            return id;
        }

        /**
         * May return null. Using it directly in a condition unboxes it and throws for a null
         * value.
         */
        public Boolean getNewRecord() {
            return isNewRecord;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setGroupList(List<GroupListDTO> list) {
            this.groupList = list;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setNewRecord(Boolean newRecord) {
            this.isNewRecord = newRecord;
        }

        /**
         * Holds only a question's numeric id, as a nullable Integer. The question content itself
         * is not part of this response.
         */
        public static class QuestionDTO {
            private Integer id;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }
        }

        /**
         * One group of questions within the list, with its name, description, type code, scoring
         * and position.
         */
        public static class GroupListDTO {
            private String delFlag;
            private String groupDesc;
            private String groupName;
            private long id;
            private Boolean isNewRecord;
            private int qtype;
            /**
             * The questions of this group, given as id holders in whatever order the list was set.
             */
            private List<QuestionDTO> questionIdList;
            private int questionScore;
            /**
             * Stored independently of questionIdList. Nothing here checks that it matches the
             * list's size, so the two can disagree.
             */
            private int questionTotal;
            /**
             * Kept as given. No code here sorts groups by seq, so any ordering by it is up to the
             * caller.
             */
            private int seq;

            public String getDelFlag() {
                return delFlag;
            }

            public String getGroupDesc() {
                return groupDesc;
            }

            public String getGroupName() {
                return groupName;
            }

            public long getId() {
                return id;
            }

            public Boolean getNewRecord() {
                return isNewRecord;
            }

            public int getQtype() {
                return qtype;
            }

            public List<QuestionDTO> getQuestionIdList() {
                return questionIdList;
            }

            public int getQuestionScore() {
                return questionScore;
            }

            public int getQuestionTotal() {
                return questionTotal;
            }

            public int getSeq() {
                return seq;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setGroupDesc(String groupDesc) {
                this.groupDesc = groupDesc;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setNewRecord(Boolean newRecord) {
                this.isNewRecord = newRecord;
            }

            public void setQtype(int qtype) {
                this.qtype = qtype;
            }

            /**
             * Stores the list reference as passed; a null list leaves getQuestionIdList returning
             * null.
             */
            public void setQuestionIdList(List<QuestionDTO> list) {
                this.questionIdList = list;
            }

            public void setQuestionScore(int questionScore) {
                this.questionScore = questionScore;
            }

            public void setQuestionTotal(int questionTotal) {
                this.questionTotal = questionTotal;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }
        }
    }
}
