/*
 * Models an exam report as read from JSON with Gson: top-level totals for one attempt, a list of
 * per-question results, the full paper tree (groups, questions, topics, options, plus two paging
 * blocks), and a learning-advice block with goods groups, sell points and teachers. Each
 * @SerializedName names the JSON member its field binds to, and fields without one bind by their
 * own name under Gson's default naming. Gson fills fields by reflection rather than through
 * setters, so the few getters that swap a missing value for 0, 0L or -1 act only on read, while
 * the toString methods print the raw fields. Instances share no state and need no call order
 * beyond being filled before they are read.
 */
package com.velrono.data.server.studycenter.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamReportDetailsRes {

    /**
     * Stays null when the JSON has no updateDate member. Only getUpdateDate turns that into 0L,
     * and toString still prints the raw null, so the two can disagree for the same object.
     */
    @SerializedName("updateDate")
    private Long updateDate;
    /**
     * The key is the lowercase usetime, so a JSON member spelled useTime would not bind. The field
     * would then stay null, which getUsetime reports as 0.
     */
    @SerializedName("usetime")
    private Integer usetime;
    /**
     * Declared as Double while the paper's own score fields are Integer, so a fractional score
     * such as 87.5 survives here. getScore has no fallback, and unboxing its null result into a
     * double throws NullPointerException.
     */
    @SerializedName("score")
    private Double score;
    /**
     * Kept as text rather than a number. Nothing in this class parses it or checks it against
     * rightNum and questionNum, so callers that need a numeric rate must derive or convert it
     * themselves.
     */
    @SerializedName("accuracy")
    private String accuracy;
    /**
     * The five counts are stored exactly as received and never cross-checked. With questionNum 10,
     * answerNum 8, rightNum 6, errorNum 2 and noAnswerNum 2, nothing verifies that 6 + 2 = 8 or 8
     * + 2 = 10, and a missing count reads back as null, not 0.
     */
    @SerializedName("questionNum")
    private Integer questionNum;
    /**
     * Unlike usetime, this count has no getter fallback, so a caller doing arithmetic on
     * getAnswerNum must handle null first.
     */
    @SerializedName("answerNum")
    private Integer answerNum;
    @SerializedName("rightNum")
    private Integer rightNum;
    /**
     * errorNum is a count taken from the JSON and is independent of the isError results in
     * questionAnswerResultVoList and of the isErrorCount flag; nothing here keeps them in step.
     */
    @SerializedName("errorNum")
    private Integer errorNum;
    @SerializedName("noAnswerNum")
    private Integer noAnswerNum;
    /**
     * Root of the nested paper tree and null when absent. Each level below it (groupList,
     * questionList, topicList, optionList) can be null too, so a walk from here must check every
     * step.
     */
    @SerializedName("paper")
    private PaperDTO paper;
    private String advice;
    /**
     * Typed with a nested class of SCMockTestRes and bound by field name to epaper. It is left out
     * of toString, so printing this object never shows it.
     */
    private SCMockTestRes.MockTestDto epaper;
    private EpaperLearningAdviceDTO epaperLearningAdvice;
    /**
     * 答案结果集合
     */
    private List<ResultVoDTO> questionAnswerResultVoList;

    /**
     * Primitive boolean, so it reads false when the member is absent and can never be null. Gson
     * binds it by field name to isErrorCount, not errorCount, even though the accessors are
     * isErrorCount and setErrorCount. It is not printed by toString.
     */
    private boolean isErrorCount;

    /**
     * 答案结果VO
     */
    public static class ResultVoDTO {
        /**
         * Stored as received and possibly null. getId reports a missing id as 0L, which cannot be
         * told apart from a real id of 0.
         */
        private Long id;
        /**
         * Has three observable states: null when absent, 0, or any other integer. getIsRight maps
         * null to -1, and isError is true only for 0, so for a value of 1 getIsRight gives 1 and
         * isError gives false.
         */
        private Integer isRight;
        /**
         * No fallback on qtype or title; both come back null when the JSON leaves them out.
         */
        private Integer qtype;
        private String title;

        /**
         * Example: with no id in the JSON, getId() returns 0L while toString prints id=null,
         * because the fallback lives only in this getter.
         */
        public Long getId() {
            return id != null ? id : 0L;
        }

        /**
         * Uses -1 to mark a missing value, so callers can compare without a null check: absent
         * gives -1, 0 gives 0, 1 gives 1.
         */
        public Integer getIsRight() {
            return isRight != null ? isRight : -1;
        }

        public Integer getQtype() {
            return qtype;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Reads the field, not getIsRight. The null test runs first and short-circuits, so the
         * Integer is never unboxed when null. Example: isRight 0 gives true, 1 gives false, and
         * null gives false although getIsRight would return -1.
         */
        public boolean isError() {
            return isRight != null && isRight == 0;
        }

        /**
         * Setters store the argument unchanged, null included. The defaults are applied only by
         * the getters, so setId(null) followed by getId() yields 0L.
         */
        public void setId(Long id) {
            this.id = id;
        }

        public void setIsRight(Integer isRight) {
            this.isRight = isRight;
        }

        public void setQtype(Integer qtype) {
            this.qtype = qtype;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Prints the raw fields without the getter defaults and wraps title in quotes. Id 5,
         * isRight 0, qtype 1 and title Q give ResultVoDTO{id=5, isRight=0, qtype=1, title='Q'},
         * and a null title prints as title='null'.
         */
        @Override
        public String toString() {
            return "ResultVoDTO{" +
                    "id=" + id +
                    ", isRight=" + isRight +
                    ", qtype=" + qtype +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * 试卷学习建议类
     */
    public static class EpaperLearningAdviceDTO {
        /**
         * Independent of the outer report's advice field. The two are bound from different JSON
         * members, and nothing copies one into the other.
         */
        private String advice;
        /**
         * courseIds and courseNames are single strings, not lists; any splitting into separate
         * courses is left to callers.
         */
        private String courseIds;
        private String courseNames;
        /**
         * createBy, createDate, delFlag, epaperId and id are all Long here, whereas PaperDTO
         * declares createBy as Integer and delFlag as String. Values therefore cannot be passed
         * between these classes without conversion.
         */
        private Long createBy;
        private Long createDate;
        private Long delFlag;
        private Long epaperId;
        private Long id;
        /**
         * state is an Integer with no fallback; its getter returns null when the member is absent.
         */
        private Integer state;
        /**
         * May be null or empty. getGoodsGroupList hands back this same list object, so changes a
         * caller makes to it are seen by this instance.
         */
        private List<GoodsGroupListDTO> goodsGroupList;

        /**
         * Every getter in this class returns its field unchanged, null included. Only the nested
         * GoodsGroupListDTO and TeachersDTO supply numeric defaults.
         */
        public String getAdvice() {
            return advice;
        }

        public String getCourseIds() {
            return courseIds;
        }

        public String getCourseNames() {
            return courseNames;
        }

        public Long getCreateBy() {
            return createBy;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public Long getDelFlag() {
            return delFlag;
        }

        public Long getEpaperId() {
            return epaperId;
        }

        public Long getId() {
            return id;
        }

        public Integer getState() {
            return state;
        }

        /**
         * Returns the stored reference itself, not a copy.
         */
        public List<GoodsGroupListDTO> getGoodsGroupList() {
            return goodsGroupList;
        }

        /**
         * Setters overwrite the field as given; none of them validate or default their argument.
         */
        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public void setCourseIds(String courseIds) {
            this.courseIds = courseIds;
        }

        public void setCourseNames(String courseNames) {
            this.courseNames = courseNames;
        }

        public void setCreateBy(Long createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(Long createDate) {
            this.createDate = createDate;
        }

        public void setDelFlag(Long delFlag) {
            this.delFlag = delFlag;
        }

        public void setEpaperId(Long epaperId) {
            this.epaperId = epaperId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        /**
         * Keeps the passed list by reference, so later changes to that list show through
         * getGoodsGroupList.
         */
        public void setGoodsGroupList(List<GoodsGroupListDTO> goodsGroupList) {
            this.goodsGroupList = goodsGroupList;
        }

        /**
         * One goods group inside the advice block, carrying its own lists of sell points and
         * teachers. Like its parent, it binds every field by name.
         */
        public static class GoodsGroupListDTO {
            /**
             * firstCategory and secondCategory are Long while id is Integer; their getters each
             * map null to 0.
             */
            private Long firstCategory;
            private Integer id;
            private String name;
            private Long secondCategory;
            private String secondCategoryName;
            /**
             * Either list may be null when the JSON omits it, and the getters below add no
             * empty-list fallback.
             */
            private List<GoodsGroupSellPointListDTO> goodsGroupSellPointList;
            private List<TeachersDTO> teachers;

            /**
             * The ternary mixes the int literal 0 with a Long, so the result is a primitive long
             * that is boxed again: null gives 0L, and 12 gives 12L.
             */
            public Long getFirstCategory() {
                return firstCategory == null ? 0 : firstCategory;
            }

            /**
             * Both branches resolve to int before boxing, so a missing id becomes 0 and cannot be
             * told apart from a group whose id really is 0.
             */
            public Integer getId() {
                return id == null ? 0 : id;
            }

            public String getName() {
                return name;
            }

            /**
             * Follows the same null-to-0L rule as getFirstCategory. secondCategoryName has no such
             * fallback and can still be null.
             */
            public Long getSecondCategory() {
                return secondCategory == null ? 0 : secondCategory;
            }

            public String getSecondCategoryName() {
                return secondCategoryName;
            }

            /**
             * No default: returns null when the member was absent, so callers iterating the result
             * need a null check.
             */
            public List<GoodsGroupSellPointListDTO> getGoodsGroupSellPointList() {
                return goodsGroupSellPointList;
            }

            public List<TeachersDTO> getTeachers() {
                return teachers;
            }

            /**
             * Stores null as given, yet reading it back through getFirstCategory still yields 0L.
             */
            public void setFirstCategory(Long firstCategory) {
                this.firstCategory = firstCategory;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSecondCategory(Long secondCategory) {
                this.secondCategory = secondCategory;
            }

            public void setSecondCategoryName(String secondCategoryName) {
                this.secondCategoryName = secondCategoryName;
            }

            public void setGoodsGroupSellPointList(List<GoodsGroupSellPointListDTO> goodsGroupSellPointList) {
                this.goodsGroupSellPointList = goodsGroupSellPointList;
            }

            public void setTeachers(List<TeachersDTO> teachers) {
                this.teachers = teachers;
            }

            /**
             * A teacher entry with a numeric id, a name and a pic string. Only the id has a
             * read-time default.
             */
            public static class TeachersDTO {
                private Long id;
                private String name;
                private String pic;

                /**
                 * A missing id reads as 0L, while name and pic stay null when absent.
                 */
                public Long getId() {
                    return id == null ? 0 : id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Returned as stored; nothing here checks that the string is non-empty or well
                 * formed.
                 */
                public String getPic() {
                    return pic;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }
            }

            /**
             * Wraps a single name string for each sell point; an absent name reads back as null.
             */
            public static class GoodsGroupSellPointListDTO {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }


    /**
     * 试卷信息类
     */
    public static class PaperDTO {
        /**
         * Most PaperDTO members have explicit keys equal to their field names. Renaming a field
         * here therefore keeps its JSON binding as long as the annotation is left alone.
         */
        @SerializedName("analyseShowConfig")
        private Integer analyseShowConfig;
        /**
         * Declared as Object, so Gson picks the runtime value from the JSON. Under its default
         * settings a number arrives as Double, a string as String, an object as a map and an array
         * as a list. The same holds for every Object field in this tree, and callers must cast
         * accordingly.
         */
        @SerializedName("analyseShowEndTime")
        private Object analyseShowEndTime;
        @SerializedName("analyseShowStartTime")
        private Object analyseShowStartTime;
        /**
         * Also Object, so its shape is whatever the JSON carried, and callers must inspect the
         * runtime type before use.
         */
        @SerializedName("analysisVideos")
        private Object analysisVideos;
        /**
         * answerTime is an Integer with no fallback and is distinct from the outer usetime field.
         */
        @SerializedName("answerTime")
        private Integer answerTime;
        @SerializedName("categoryId")
        private Integer categoryId;
        /**
         * Object here while secondCategoryName is String, so reading the two names calls for
         * different handling.
         */
        @SerializedName("categoryName")
        private Object categoryName;
        @SerializedName("createBy")
        private Integer createBy;
        @SerializedName("createDate")
        private Long createDate;
        /**
         * A String here and in GroupListDTO but a Long in EpaperLearningAdviceDTO, so comparing
         * flags across these classes needs a conversion.
         */
        @SerializedName("delFlag")
        private String delFlag;
        @SerializedName("firstCategory")
        private Integer firstCategory;
        @SerializedName("id")
        private Integer id;
        /**
         * Key and field are isNewRecord, but the accessors are getNewRecord and setNewRecord. Gson
         * goes by the field, so the accessor names do not affect binding.
         */
        @SerializedName("isNewRecord")
        private Boolean isNewRecord;
        @SerializedName("level")
        private Integer level;
        @SerializedName("month")
        private Integer month;
        /**
         * Typed as PaperDTO.PageDTO. GroupListDTO declares its own PageDTO with the same fields,
         * and the two classes are not assignable to each other.
         */
        @SerializedName("page")
        private PageDTO page;
        /**
         * The pass score and paper score are Integers, while the report's own score is a Double.
         * Comparing them needs a widening conversion, and either may be null.
         */
        @SerializedName("paperPassScore")
        private Integer paperPassScore;
        @SerializedName("paperScore")
        private Integer paperScore;
        @SerializedName("paperYear")
        private Integer paperYear;
        /**
         * peopleNum is an Integer but realPeopleNum is an Object, so the two counts arrive in
         * different forms. Under Gson defaults, a numeric realPeopleNum comes back as a Double
         * such as 3.0.
         */
        @SerializedName("peopleNum")
        private Integer peopleNum;
        @SerializedName("realPeopleNum")
        private Object realPeopleNum;
        @SerializedName("relatedChapters")
        private String relatedChapters;
        /**
         * remark (String) and remarks (Object) are two separate JSON members, and setting one
         * never touches the other.
         */
        @SerializedName("remark")
        private String remark;
        @SerializedName("remarks")
        private Object remarks;
        /**
         * schId is an Integer while topSchId is an Object, so the two cannot be compared directly.
         */
        @SerializedName("schId")
        private Integer schId;
        @SerializedName("secondCategory")
        private Integer secondCategory;
        @SerializedName("secondCategoryName")
        private String secondCategoryName;
        @SerializedName("sqlStr")
        private Object sqlStr;
        @SerializedName("state")
        private Integer state;
        @SerializedName("style")
        private Object style;
        @SerializedName("textAnalyseConfig")
        private Integer textAnalyseConfig;
        @SerializedName("title")
        private String title;
        @SerializedName("topSchId")
        private Object topSchId;
        @SerializedName("total")
        private Integer total;
        @SerializedName("type")
        private Integer type;
        @SerializedName("updateBy")
        private Integer updateBy;
        @SerializedName("updateDate")
        private Long updateDate;
        @SerializedName("userAnswerId")
        private Object userAnswerId;
        @SerializedName("week")
        private Object week;
        @SerializedName("year")
        private Integer year;
        /**
         * Groups of questions in the paper, null or empty when absent. Each group carries its own
         * questionList.
         */
        @SerializedName("groupList")
        private List<GroupListDTO> groupList;

        /**
         * All PaperDTO getters return their field untouched. Unlike ResultVoDTO and
         * QuestionListDTO, none of them supply a default for null.
         */
        public Integer getAnalyseShowConfig() {
            return analyseShowConfig;
        }

        public Object getAnalyseShowEndTime() {
            return analyseShowEndTime;
        }

        public Object getAnalyseShowStartTime() {
            return analyseShowStartTime;
        }

        public Object getAnalysisVideos() {
            return analysisVideos;
        }

        public Integer getAnswerTime() {
            return answerTime;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public Object getCategoryName() {
            return categoryName;
        }

        public Integer getCreateBy() {
            return createBy;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public Integer getFirstCategory() {
            return firstCategory;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Named without the is prefix while the field keeps it; both this getter and setNewRecord
         * operate on isNewRecord.
         */
        public Boolean getNewRecord() {
            return isNewRecord;
        }

        public Integer getLevel() {
            return level;
        }

        public Integer getMonth() {
            return month;
        }

        /**
         * Returns PaperDTO.PageDTO, which is a different type from the one returned by
         * GroupListDTO.getPage.
         */
        public PageDTO getPage() {
            return page;
        }

        public Integer getPaperPassScore() {
            return paperPassScore;
        }

        public Integer getPaperScore() {
            return paperScore;
        }

        public Integer getPaperYear() {
            return paperYear;
        }

        public Integer getPeopleNum() {
            return peopleNum;
        }

        public Object getRealPeopleNum() {
            return realPeopleNum;
        }

        public String getRelatedChapters() {
            return relatedChapters;
        }

        public String getRemark() {
            return remark;
        }

        public Object getRemarks() {
            return remarks;
        }

        public Integer getSchId() {
            return schId;
        }

        public Integer getSecondCategory() {
            return secondCategory;
        }

        public String getSecondCategoryName() {
            return secondCategoryName;
        }

        public Object getSqlStr() {
            return sqlStr;
        }

        public Integer getState() {
            return state;
        }

        public Object getStyle() {
            return style;
        }

        public Integer getTextAnalyseConfig() {
            return textAnalyseConfig;
        }

        public String getTitle() {
            return title;
        }

        public Object getTopSchId() {
            return topSchId;
        }

        public Integer getTotal() {
            return total;
        }

        public Integer getType() {
            return type;
        }

        public Integer getUpdateBy() {
            return updateBy;
        }

        public Long getUpdateDate() {
            return updateDate;
        }

        public Object getUserAnswerId() {
            return userAnswerId;
        }

        public Object getWeek() {
            return week;
        }

        public Integer getYear() {
            return year;
        }

        /**
         * Returns the stored list itself, so callers changing it also change this paper.
         */
        public List<GroupListDTO> getGroupList() {
            return groupList;
        }

        public void setAnalyseShowConfig(Integer analyseShowConfig) {
            this.analyseShowConfig = analyseShowConfig;
        }

        public void setAnalyseShowEndTime(Object analyseShowEndTime) {
            this.analyseShowEndTime = analyseShowEndTime;
        }

        public void setAnalyseShowStartTime(Object analyseShowStartTime) {
            this.analyseShowStartTime = analyseShowStartTime;
        }

        public void setAnalysisVideos(Object analysisVideos) {
            this.analysisVideos = analysisVideos;
        }

        public void setAnswerTime(Integer answerTime) {
            this.answerTime = answerTime;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(Object categoryName) {
            this.categoryName = categoryName;
        }

        public void setCreateBy(Integer createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(Long createDate) {
            this.createDate = createDate;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setFirstCategory(Integer firstCategory) {
            this.firstCategory = firstCategory;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * The parameter is named newRecord, so the assignment reaches the field isNewRecord
         * without a this prefix.
         */
        public void setNewRecord(Boolean newRecord) {
            isNewRecord = newRecord;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setMonth(Integer month) {
            this.month = month;
        }

        public void setPage(PageDTO page) {
            this.page = page;
        }

        public void setPaperPassScore(Integer paperPassScore) {
            this.paperPassScore = paperPassScore;
        }

        public void setPaperScore(Integer paperScore) {
            this.paperScore = paperScore;
        }

        public void setPaperYear(Integer paperYear) {
            this.paperYear = paperYear;
        }

        public void setPeopleNum(Integer peopleNum) {
            this.peopleNum = peopleNum;
        }

        public void setRealPeopleNum(Object realPeopleNum) {
            this.realPeopleNum = realPeopleNum;
        }

        public void setRelatedChapters(String relatedChapters) {
            this.relatedChapters = relatedChapters;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public void setSchId(Integer schId) {
            this.schId = schId;
        }

        public void setSecondCategory(Integer secondCategory) {
            this.secondCategory = secondCategory;
        }

        public void setSecondCategoryName(String secondCategoryName) {
            this.secondCategoryName = secondCategoryName;
        }

        public void setSqlStr(Object sqlStr) {
            this.sqlStr = sqlStr;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setStyle(Object style) {
            this.style = style;
        }

        public void setTextAnalyseConfig(Integer textAnalyseConfig) {
            this.textAnalyseConfig = textAnalyseConfig;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopSchId(Object topSchId) {
            this.topSchId = topSchId;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUpdateBy(Integer updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(Long updateDate) {
            this.updateDate = updateDate;
        }

        public void setUserAnswerId(Object userAnswerId) {
            this.userAnswerId = userAnswerId;
        }

        public void setWeek(Object week) {
            this.week = week;
        }

        public void setYear(Integer year) {
            this.year = year;
        }

        public void setGroupList(List<GroupListDTO> groupList) {
            this.groupList = groupList;
        }

        /**
         * Paging metadata bound one field per key, with no computed values. If the JSON sends
         * count 45 and pageSize 20 but totalPage 0, getTotalPage returns 0, not 3, because nothing
         * here derives one value from the others.
         */
        public static class PageDTO {
            @SerializedName("count")
            private Integer count;
            @SerializedName("disabled")
            private Boolean disabled;
            @SerializedName("first")
            private Integer first;
            @SerializedName("firstPage")
            private Boolean firstPage;
            @SerializedName("firstResult")
            private Integer firstResult;
            /**
             * from, first, last, prev and next are plain Integers taken as given; none are
             * range-checked against pageNo or totalPage.
             */
            @SerializedName("from")
            private Integer from;
            @SerializedName("funcName")
            private String funcName;
            @SerializedName("funcParam")
            private String funcParam;
            @SerializedName("html")
            private String html;
            @SerializedName("last")
            private Integer last;
            @SerializedName("lastPage")
            private Boolean lastPage;
            /**
             * Elements have no declared type, so Gson fills the list with generic values (maps,
             * lists, numbers, strings) rather than typed objects.
             */
            @SerializedName("list")
            private List<?> list;
            @SerializedName("maxResults")
            private Integer maxResults;
            @SerializedName("needCount")
            private Boolean needCount;
            @SerializedName("next")
            private Integer next;
            /**
             * needCount and notCount are two independent Booleans. Nothing keeps them opposite to
             * each other, and either can be null.
             */
            @SerializedName("notCount")
            private Boolean notCount;
            @SerializedName("orderBy")
            private String orderBy;
            @SerializedName("pageNo")
            private Integer pageNo;
            @SerializedName("pageSize")
            private Integer pageSize;
            @SerializedName("prev")
            private Integer prev;
            @SerializedName("totalPage")
            private Integer totalPage;

            /**
             * Each getter here returns the raw field. The Boolean and Integer getters can return
             * null, so unboxing them in a condition or in arithmetic needs a null check.
             */
            public Integer getCount() {
                return count;
            }

            public Boolean getDisabled() {
                return disabled;
            }

            public Integer getFirst() {
                return first;
            }

            public Boolean getFirstPage() {
                return firstPage;
            }

            public Integer getFirstResult() {
                return firstResult;
            }

            public Integer getFrom() {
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

            public Integer getLast() {
                return last;
            }

            public Boolean getLastPage() {
                return lastPage;
            }

            public List<?> getList() {
                return list;
            }

            public Integer getMaxResults() {
                return maxResults;
            }

            public Boolean getNeedCount() {
                return needCount;
            }

            public Integer getNext() {
                return next;
            }

            public Boolean getNotCount() {
                return notCount;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public Integer getPageNo() {
                return pageNo;
            }

            public Integer getPageSize() {
                return pageSize;
            }

            public Integer getPrev() {
                return prev;
            }

            public Integer getTotalPage() {
                return totalPage;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public void setDisabled(Boolean disabled) {
                this.disabled = disabled;
            }

            public void setFirst(Integer first) {
                this.first = first;
            }

            public void setFirstPage(Boolean firstPage) {
                this.firstPage = firstPage;
            }

            public void setFirstResult(Integer firstResult) {
                this.firstResult = firstResult;
            }

            public void setFrom(Integer from) {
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

            public void setLast(Integer last) {
                this.last = last;
            }

            public void setLastPage(Boolean lastPage) {
                this.lastPage = lastPage;
            }

            /**
             * Stores the given list by reference, with no copy and no element type check.
             */
            public void setList(List<?> list) {
                this.list = list;
            }

            public void setMaxResults(Integer maxResults) {
                this.maxResults = maxResults;
            }

            public void setNeedCount(Boolean needCount) {
                this.needCount = needCount;
            }

            public void setNext(Integer next) {
                this.next = next;
            }

            public void setNotCount(Boolean notCount) {
                this.notCount = notCount;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public void setPageNo(Integer pageNo) {
                this.pageNo = pageNo;
            }

            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public void setPrev(Integer prev) {
                this.prev = prev;
            }

            public void setTotalPage(Integer totalPage) {
                this.totalPage = totalPage;
            }
        }

        /**
         * One group of questions in a paper. Many of its members are Object because their JSON
         * values are untyped here, while the question list itself is fully typed.
         */
        public static class GroupListDTO {
            @SerializedName("createBy")
            private Object createBy;
            @SerializedName("createDate")
            private Object createDate;
            /**
             * delFlag is a String here, as in PaperDTO, unlike the Long in
             * EpaperLearningAdviceDTO.
             */
            @SerializedName("delFlag")
            private String delFlag;
            @SerializedName("groupDesc")
            private String groupDesc;
            @SerializedName("groupName")
            private String groupName;
            @SerializedName("groupType")
            private Object groupType;
            @SerializedName("id")
            private Integer id;
            /**
             * Uses the same isNewRecord key and the same getNewRecord/setNewRecord accessor pair
             * as PaperDTO.
             */
            @SerializedName("isNewRecord")
            private Boolean isNewRecord;
            @SerializedName("level")
            private Object level;
            /**
             * Inside GroupListDTO the simple name PageDTO resolves to GroupListDTO.PageDTO, which
             * shadows PaperDTO.PageDTO. An instance of one cannot be assigned to a field of the
             * other.
             */
            @SerializedName("page")
            private PageDTO page;
            /**
             * qtype is an Object here but an Integer in QuestionListDTO and TopicListDTO. A
             * numeric group-level qtype therefore arrives as a Double under Gson defaults, for
             * example 1.0 rather than 1.
             */
            @SerializedName("qtype")
            private Object qtype;
            /**
             * questionIdList is untyped, whereas questionList below is a typed list. They are
             * bound from separate members and are not kept in step.
             */
            @SerializedName("questionIdList")
            private Object questionIdList;
            @SerializedName("questionList")
            private List<QuestionListDTO> questionList;
            /**
             * questionScore and questionTotal are Integers with no fallback, and nothing checks
             * questionTotal against the size of questionList.
             */
            @SerializedName("questionScore")
            private Integer questionScore;
            @SerializedName("questionTotal")
            private Integer questionTotal;
            @SerializedName("questionTypeId")
            private Object questionTypeId;
            @SerializedName("remarks")
            private Object remarks;
            @SerializedName("schId")
            private Object schId;
            /**
             * seq is an Integer here but a String in OptionListDTO.
             */
            @SerializedName("seq")
            private Integer seq;
            @SerializedName("sqlStr")
            private Object sqlStr;
            @SerializedName("topSchId")
            private Object topSchId;
            @SerializedName("updateBy")
            private Object updateBy;
            @SerializedName("updateDate")
            private Object updateDate;

            public Object getCreateBy() {
                return createBy;
            }

            public Object getCreateDate() {
                return createDate;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public String getGroupDesc() {
                return groupDesc;
            }

            public String getGroupName() {
                return groupName;
            }

            public Object getGroupType() {
                return groupType;
            }

            public Integer getId() {
                return id;
            }

            public Boolean getNewRecord() {
                return isNewRecord;
            }

            public Object getLevel() {
                return level;
            }

            /**
             * Returns GroupListDTO.PageDTO, not PaperDTO.PageDTO.
             */
            public PageDTO getPage() {
                return page;
            }

            public Object getQtype() {
                return qtype;
            }

            public Object getQuestionIdList() {
                return questionIdList;
            }

            /**
             * May return null, and each QuestionListDTO inside can in turn carry a null topicList.
             */
            public List<QuestionListDTO> getQuestionList() {
                return questionList;
            }

            public Integer getQuestionScore() {
                return questionScore;
            }

            public Integer getQuestionTotal() {
                return questionTotal;
            }

            public Object getQuestionTypeId() {
                return questionTypeId;
            }

            public Object getRemarks() {
                return remarks;
            }

            public Object getSchId() {
                return schId;
            }

            public Integer getSeq() {
                return seq;
            }

            public Object getSqlStr() {
                return sqlStr;
            }

            public Object getTopSchId() {
                return topSchId;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public Object getUpdateDate() {
                return updateDate;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public void setCreateDate(Object createDate) {
                this.createDate = createDate;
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

            public void setGroupType(Object groupType) {
                this.groupType = groupType;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            /**
             * Writes isNewRecord; the parameter name differs from the field, so no this prefix is
             * needed.
             */
            public void setNewRecord(Boolean newRecord) {
                isNewRecord = newRecord;
            }

            public void setLevel(Object level) {
                this.level = level;
            }

            public void setPage(PageDTO page) {
                this.page = page;
            }

            public void setQtype(Object qtype) {
                this.qtype = qtype;
            }

            public void setQuestionIdList(Object questionIdList) {
                this.questionIdList = questionIdList;
            }

            public void setQuestionList(List<QuestionListDTO> questionList) {
                this.questionList = questionList;
            }

            public void setQuestionScore(Integer questionScore) {
                this.questionScore = questionScore;
            }

            public void setQuestionTotal(Integer questionTotal) {
                this.questionTotal = questionTotal;
            }

            public void setQuestionTypeId(Object questionTypeId) {
                this.questionTypeId = questionTypeId;
            }

            public void setRemarks(Object remarks) {
                this.remarks = remarks;
            }

            public void setSchId(Object schId) {
                this.schId = schId;
            }

            public void setSeq(Integer seq) {
                this.seq = seq;
            }

            public void setSqlStr(Object sqlStr) {
                this.sqlStr = sqlStr;
            }

            public void setTopSchId(Object topSchId) {
                this.topSchId = topSchId;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateDate(Object updateDate) {
                this.updateDate = updateDate;
            }

            /**
             * Has the same fields as PaperDTO.PageDTO but is a separate class, so a field added to
             * one does not appear in the other.
             */
            public static class PageDTO {
                @SerializedName("count")
                private Integer count;
                @SerializedName("disabled")
                private Boolean disabled;
                @SerializedName("first")
                private Integer first;
                @SerializedName("firstPage")
                private Boolean firstPage;
                @SerializedName("firstResult")
                private Integer firstResult;
                @SerializedName("from")
                private Integer from;
                @SerializedName("funcName")
                private String funcName;
                @SerializedName("funcParam")
                private String funcParam;
                @SerializedName("html")
                private String html;
                @SerializedName("last")
                private Integer last;
                @SerializedName("lastPage")
                private Boolean lastPage;
                /**
                 * Untyped element list, as in PaperDTO.PageDTO, so its contents are generic Gson
                 * values.
                 */
                @SerializedName("list")
                private List<?> list;
                @SerializedName("maxResults")
                private Integer maxResults;
                @SerializedName("needCount")
                private Boolean needCount;
                @SerializedName("next")
                private Integer next;
                @SerializedName("notCount")
                private Boolean notCount;
                @SerializedName("orderBy")
                private String orderBy;
                @SerializedName("pageNo")
                private Integer pageNo;
                @SerializedName("pageSize")
                private Integer pageSize;
                @SerializedName("prev")
                private Integer prev;
                @SerializedName("totalPage")
                private Integer totalPage;

                /**
                 * Getters return the raw fields, and any of them may be null.
                 */
                public Integer getCount() {
                    return count;
                }

                public Boolean getDisabled() {
                    return disabled;
                }

                public Integer getFirst() {
                    return first;
                }

                public Boolean getFirstPage() {
                    return firstPage;
                }

                public Integer getFirstResult() {
                    return firstResult;
                }

                public Integer getFrom() {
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

                public Integer getLast() {
                    return last;
                }

                public Boolean getLastPage() {
                    return lastPage;
                }

                public List<?> getList() {
                    return list;
                }

                public Integer getMaxResults() {
                    return maxResults;
                }

                public Boolean getNeedCount() {
                    return needCount;
                }

                public Integer getNext() {
                    return next;
                }

                public Boolean getNotCount() {
                    return notCount;
                }

                public String getOrderBy() {
                    return orderBy;
                }

                public Integer getPageNo() {
                    return pageNo;
                }

                public Integer getPageSize() {
                    return pageSize;
                }

                public Integer getPrev() {
                    return prev;
                }

                public Integer getTotalPage() {
                    return totalPage;
                }

                public void setCount(Integer count) {
                    this.count = count;
                }

                public void setDisabled(Boolean disabled) {
                    this.disabled = disabled;
                }

                public void setFirst(Integer first) {
                    this.first = first;
                }

                public void setFirstPage(Boolean firstPage) {
                    this.firstPage = firstPage;
                }

                public void setFirstResult(Integer firstResult) {
                    this.firstResult = firstResult;
                }

                public void setFrom(Integer from) {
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

                public void setLast(Integer last) {
                    this.last = last;
                }

                public void setLastPage(Boolean lastPage) {
                    this.lastPage = lastPage;
                }

                public void setList(List<?> list) {
                    this.list = list;
                }

                public void setMaxResults(Integer maxResults) {
                    this.maxResults = maxResults;
                }

                public void setNeedCount(Boolean needCount) {
                    this.needCount = needCount;
                }

                public void setNext(Integer next) {
                    this.next = next;
                }

                public void setNotCount(Boolean notCount) {
                    this.notCount = notCount;
                }

                public void setOrderBy(String orderBy) {
                    this.orderBy = orderBy;
                }

                public void setPageNo(Integer pageNo) {
                    this.pageNo = pageNo;
                }

                public void setPageSize(Integer pageSize) {
                    this.pageSize = pageSize;
                }

                public void setPrev(Integer prev) {
                    this.prev = prev;
                }

                public void setTotalPage(Integer totalPage) {
                    this.totalPage = totalPage;
                }
            }

            /**
             * Unlike the surrounding classes, this question entry binds snake_case keys such as
             * category_id and is_right to camelCase fields. Each annotation, not the field name,
             * decides the JSON key.
             */
            public static class QuestionListDTO {
                @SerializedName("category_id")
                private Integer categoryId;
                @SerializedName("content")
                private String content;
                /**
                 * content_tag, file, id_page_gt, limit_time, pic and qmp3 are Object-typed and
                 * take whatever JSON shape arrives.
                 */
                @SerializedName("content_tag")
                private Object contentTag;
                @SerializedName("create_by")
                private Integer createBy;
                @SerializedName("file")
                private Object file;
                @SerializedName("first_category")
                private Integer firstCategory;
                @SerializedName("id")
                private Integer id;
                @SerializedName("id_page_gt")
                private Object idPageGt;
                /**
                 * is_multi is kept as an Integer, and this class does not interpret its values.
                 */
                @SerializedName("is_multi")
                private Integer isMulti;
                /**
                 * Has the same three states as ResultVoDTO.isRight, and getIsRight maps null to
                 * -1, but this class has no isError helper.
                 */
                @SerializedName("is_right")
                private Integer isRight;
                @SerializedName("limit_time")
                private Object limitTime;
                /**
                 * mp3 and video are Strings while qmp3 is an Object, so the audio members need
                 * different handling.
                 */
                @SerializedName("mp3")
                private String mp3;
                @SerializedName("pic")
                private Object pic;
                @SerializedName("qlevel")
                private Integer qlevel;
                @SerializedName("qmp3")
                private Object qmp3;
                @SerializedName("qtype")
                private Integer qtype;
                @SerializedName("question_year")
                private Integer questionYear;
                /**
                 * An Integer question score, independent of the scores held in each TopicListDTO
                 * and of the group's questionScore.
                 */
                @SerializedName("score")
                private Integer score;
                @SerializedName("second_category")
                private Integer secondCategory;
                @SerializedName("state")
                private Integer state;
                /**
                 * suit_type is kept as text, and nothing here parses it.
                 */
                @SerializedName("suit_type")
                private String suitType;
                @SerializedName("title")
                private String title;
                /**
                 * Nested topics of this question, null when absent.
                 */
                @SerializedName("topic_list")
                private List<TopicListDTO> topicList;
                @SerializedName("update_by")
                private Integer updateBy;
                @SerializedName("video")
                private String video;

                public Integer getCategoryId() {
                    return categoryId;
                }

                public String getContent() {
                    return content;
                }

                public Object getContentTag() {
                    return contentTag;
                }

                public Integer getCreateBy() {
                    return createBy;
                }

                public Object getFile() {
                    return file;
                }

                public Integer getFirstCategory() {
                    return firstCategory;
                }

                /**
                 * Maps null to 0, like ResultVoDTO.getId, but returns Integer rather than Long, so
                 * comparing ids across the two needs a widening conversion.
                 */
                public Integer getId() {
                    return id != null ? id : 0;
                }

                public Object getIdPageGt() {
                    return idPageGt;
                }

                public Integer getIsMulti() {
                    return isMulti;
                }

                /**
                 * Maps null to -1 so callers can compare without unboxing a null: absent gives -1,
                 * 0 gives 0, 1 gives 1.
                 */
                public Integer getIsRight() {
                    return isRight != null ? isRight : -1;
                }

                public Object getLimitTime() {
                    return limitTime;
                }

                public String getMp3() {
                    return mp3;
                }

                public Object getPic() {
                    return pic;
                }

                public Integer getQlevel() {
                    return qlevel;
                }

                public Object getQmp3() {
                    return qmp3;
                }

                public Integer getQtype() {
                    return qtype;
                }

                public Integer getQuestionYear() {
                    return questionYear;
                }

                public Integer getScore() {
                    return score;
                }

                public Integer getSecondCategory() {
                    return secondCategory;
                }

                public Integer getState() {
                    return state;
                }

                public String getSuitType() {
                    return suitType;
                }

                public String getTitle() {
                    return title;
                }

                public List<TopicListDTO> getTopicList() {
                    return topicList;
                }

                public Integer getUpdateBy() {
                    return updateBy;
                }

                public String getVideo() {
                    return video;
                }

                public void setCategoryId(Integer categoryId) {
                    this.categoryId = categoryId;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setContentTag(Object contentTag) {
                    this.contentTag = contentTag;
                }

                public void setCreateBy(Integer createBy) {
                    this.createBy = createBy;
                }

                public void setFile(Object file) {
                    this.file = file;
                }

                public void setFirstCategory(Integer firstCategory) {
                    this.firstCategory = firstCategory;
                }

                /**
                 * Stores null unchanged, yet getId still reports 0 afterwards.
                 */
                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIdPageGt(Object idPageGt) {
                    this.idPageGt = idPageGt;
                }

                public void setIsMulti(Integer isMulti) {
                    this.isMulti = isMulti;
                }

                public void setIsRight(Integer isRight) {
                    this.isRight = isRight;
                }

                public void setLimitTime(Object limitTime) {
                    this.limitTime = limitTime;
                }

                public void setMp3(String mp3) {
                    this.mp3 = mp3;
                }

                public void setPic(Object pic) {
                    this.pic = pic;
                }

                public void setQlevel(Integer qlevel) {
                    this.qlevel = qlevel;
                }

                public void setQmp3(Object qmp3) {
                    this.qmp3 = qmp3;
                }

                public void setQtype(Integer qtype) {
                    this.qtype = qtype;
                }

                public void setQuestionYear(Integer questionYear) {
                    this.questionYear = questionYear;
                }

                public void setScore(Integer score) {
                    this.score = score;
                }

                public void setSecondCategory(Integer secondCategory) {
                    this.secondCategory = secondCategory;
                }

                public void setState(Integer state) {
                    this.state = state;
                }

                public void setSuitType(String suitType) {
                    this.suitType = suitType;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setTopicList(List<TopicListDTO> topicList) {
                    this.topicList = topicList;
                }

                public void setUpdateBy(Integer updateBy) {
                    this.updateBy = updateBy;
                }

                public void setVideo(String video) {
                    this.video = video;
                }

                /**
                 * One topic of a question, holding analysis text, the answer and its option list.
                 * Its keys are snake_case, as in QuestionListDTO.
                 */
                public static class TopicListDTO {
                    @SerializedName("analysis_pic")
                    private Object analysisPic;
                    /**
                     * analysis_text, analysis_text1 and analysis_text2 bind three separate
                     * strings, and none is derived from another.
                     */
                    @SerializedName("analysis_text")
                    private String analysisText;
                    @SerializedName("analysis_text1")
                    private String analysisText1;
                    @SerializedName("analysis_text2")
                    private String analysisText2;
                    @SerializedName("answer_mp3")
                    private Object answerMp3;
                    /**
                     * answer_option is a String while answer_text is an Object, so the two answer
                     * members are read differently.
                     */
                    @SerializedName("answer_option")
                    private String answerOption;
                    @SerializedName("answer_pic")
                    private Object answerPic;
                    @SerializedName("answer_text")
                    private Object answerText;
                    @SerializedName("content")
                    private String content;
                    @SerializedName("id")
                    private Integer id;
                    /**
                     * Options of this topic; may be null when absent.
                     */
                    @SerializedName("option_list")
                    private List<OptionListDTO> optionList;
                    @SerializedName("permutation_index")
                    private Object permutationIndex;
                    /**
                     * The key q_id binds to qId, which is why the accessors are getqId and setqId
                     * with a lowercase q. Gson uses the field, not those accessors.
                     */
                    @SerializedName("q_id")
                    private Integer qId;
                    @SerializedName("qtype")
                    private Integer qtype;
                    @SerializedName("score")
                    private Integer score;
                    /**
                     * score_rule is an Integer that this class stores but does not interpret.
                     */
                    @SerializedName("score_rule")
                    private Integer scoreRule;
                    /**
                     * seq is an Integer here but a String in OptionListDTO.
                     */
                    @SerializedName("seq")
                    private Integer seq;

                    public Object getAnalysisPic() {
                        return analysisPic;
                    }

                    public String getAnalysisText() {
                        return analysisText;
                    }

                    public String getAnalysisText1() {
                        return analysisText1;
                    }

                    public String getAnalysisText2() {
                        return analysisText2;
                    }

                    public Object getAnswerMp3() {
                        return answerMp3;
                    }

                    public String getAnswerOption() {
                        return answerOption;
                    }

                    public Object getAnswerPic() {
                        return answerPic;
                    }

                    public Object getAnswerText() {
                        return answerText;
                    }

                    public String getContent() {
                        return content;
                    }

                    public Integer getId() {
                        return id;
                    }

                    public List<OptionListDTO> getOptionList() {
                        return optionList;
                    }

                    public Object getPermutationIndex() {
                        return permutationIndex;
                    }

                    public Integer getQtype() {
                        return qtype;
                    }

                    public Integer getScore() {
                        return score;
                    }

                    public Integer getScoreRule() {
                        return scoreRule;
                    }

                    public Integer getSeq() {
                        return seq;
                    }

                    /**
                     * Returns qId as stored, possibly null.
                     */
                    public Integer getqId() {
                        return qId;
                    }

                    public void setAnalysisPic(Object analysisPic) {
                        this.analysisPic = analysisPic;
                    }

                    public void setAnalysisText(String analysisText) {
                        this.analysisText = analysisText;
                    }

                    public void setAnalysisText1(String analysisText1) {
                        this.analysisText1 = analysisText1;
                    }

                    public void setAnalysisText2(String analysisText2) {
                        this.analysisText2 = analysisText2;
                    }

                    public void setAnswerMp3(Object answerMp3) {
                        this.answerMp3 = answerMp3;
                    }

                    public void setAnswerOption(String answerOption) {
                        this.answerOption = answerOption;
                    }

                    public void setAnswerPic(Object answerPic) {
                        this.answerPic = answerPic;
                    }

                    public void setAnswerText(Object answerText) {
                        this.answerText = answerText;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }

                    public void setOptionList(List<OptionListDTO> optionList) {
                        this.optionList = optionList;
                    }

                    public void setPermutationIndex(Object permutationIndex) {
                        this.permutationIndex = permutationIndex;
                    }

                    public void setQtype(Integer qtype) {
                        this.qtype = qtype;
                    }

                    public void setScore(Integer score) {
                        this.score = score;
                    }

                    public void setScoreRule(Integer scoreRule) {
                        this.scoreRule = scoreRule;
                    }

                    public void setSeq(Integer seq) {
                        this.seq = seq;
                    }

                    public void setqId(Integer qId) {
                        this.qId = qId;
                    }

                    /**
                     * One answer option of a topic. Its seq is text, and its tId is an Integer
                     * bound from t_id.
                     */
                    public static class OptionListDTO {
                        @SerializedName("content")
                        private String content;
                        @SerializedName("id")
                        private Integer id;
                        @SerializedName("pic")
                        private Object pic;
                        /**
                         * score_prop is an Integer stored as given; no rule here applies it to a
                         * score.
                         */
                        @SerializedName("score_prop")
                        private Integer scoreProp;
                        /**
                         * Declared as String, unlike every other seq in this document. If callers
                         * sort options by it, the text "10" comes before "2".
                         */
                        @SerializedName("seq")
                        private String seq;
                        /**
                         * The key t_id binds to tId, which is why the accessors are gettId and
                         * settId.
                         */
                        @SerializedName("t_id")
                        private Integer tId;

                        public String getContent() {
                            return content;
                        }

                        public Integer getId() {
                            return id;
                        }

                        public Object getPic() {
                            return pic;
                        }

                        public Integer getScoreProp() {
                            return scoreProp;
                        }

                        public String getSeq() {
                            return seq;
                        }

                        /**
                         * Returns tId as stored, or null when the JSON had no t_id.
                         */
                        public Integer gettId() {
                            return tId;
                        }

                        public void setContent(String content) {
                            this.content = content;
                        }

                        public void setId(Integer id) {
                            this.id = id;
                        }

                        public void setPic(Object pic) {
                            this.pic = pic;
                        }

                        public void setScoreProp(Integer scoreProp) {
                            this.scoreProp = scoreProp;
                        }

                        public void setSeq(String seq) {
                            this.seq = seq;
                        }

                        public void settId(Integer tId) {
                            this.tId = tId;
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a missing usetime to 0. The field itself stays null, so toString prints usetime=null
     * for the same object.
     */
    public Integer getUsetime() {
        return usetime != null ? usetime : 0;
    }

    /**
     * The ternary promotes both branches to long, so null comes back as 0L and 1700 as 1700L. A
     * real value of 0 looks the same as a missing one.
     */
    public Long getUpdateDate() {
        return updateDate != null ? updateDate : 0;
    }

    /**
     * No fallback: returns null when the JSON omitted score.
     */
    public Double getScore() {
        return score;
    }

    public String getAccuracy() {
        return accuracy;
    }

    /**
     * Returns the stored list, possibly null. Its entries' isError and getIsRight apply their own
     * null rules.
     */
    public List<ResultVoDTO> getQuestionAnswerResultVoList() {
        return questionAnswerResultVoList;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public Integer getAnswerNum() {
        return answerNum;
    }

    public Integer getRightNum() {
        return rightNum;
    }

    public Integer getErrorNum() {
        return errorNum;
    }

    public Integer getNoAnswerNum() {
        return noAnswerNum;
    }

    /**
     * Returns the paper tree itself, so changes made through it affect this report.
     */
    public PaperDTO getPaper() {
        return paper;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    /**
     * Reads the primitive field, so it returns false rather than null when the member was absent.
     */
    public boolean isErrorCount() {
        return isErrorCount;
    }

    /**
     * The parameter is named errorCount, so the assignment reaches isErrorCount without a this
     * prefix.
     */
    public void setErrorCount(boolean errorCount) {
        isErrorCount = errorCount;
    }

    /**
     * Stores null as given, yet getUpdateDate still reads it back as 0L.
     */
    public void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public void setUsetime(Integer usetime) {
        this.usetime = usetime;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public void setAnswerNum(Integer answerNum) {
        this.answerNum = answerNum;
    }

    public void setRightNum(Integer rightNum) {
        this.rightNum = rightNum;
    }

    public void setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
    }

    public void setNoAnswerNum(Integer noAnswerNum) {
        this.noAnswerNum = noAnswerNum;
    }

    public void setPaper(PaperDTO paper) {
        this.paper = paper;
    }

    /**
     * Keeps the given list by reference.
     */
    public void setQuestionAnswerResultVoList(List<ResultVoDTO> questionAnswerResultVoList) {
        this.questionAnswerResultVoList = questionAnswerResultVoList;
    }

    /**
     * Returns the nested SCMockTestRes type as stored, or null when absent.
     */
    public SCMockTestRes.MockTestDto getEpaper() {
        return epaper;
    }

    public void setEpaper(SCMockTestRes.MockTestDto epaper) {
        this.epaper = epaper;
    }

    public EpaperLearningAdviceDTO getEpaperLearningAdvice() {
        return epaperLearningAdvice;
    }

    public void setEpaperLearningAdvice(EpaperLearningAdviceDTO epaperLearningAdvice) {
        this.epaperLearningAdvice = epaperLearningAdvice;
    }

    /**
     * Lists only the totals, the paper and the result list; advice, epaper, epaperLearningAdvice
     * and isErrorCount are not printed. PaperDTO has no toString override, so paper prints in the
     * default class-name-and-hash form, while each result entry uses ResultVoDTO.toString. Fields
     * print raw, so a missing usetime shows as usetime=null even though getUsetime returns 0.
     */
    @Override
    public String toString() {
        return "ExamReportDetailsRes{" +
                "updateDate=" + updateDate +
                ", usetime=" + usetime +
                ", score=" + score +
                ", accuracy='" + accuracy + '\'' +
                ", questionNum=" + questionNum +
                ", answerNum=" + answerNum +
                ", rightNum=" + rightNum +
                ", errorNum=" + errorNum +
                ", noAnswerNum=" + noAnswerNum +
                ", paper=" + paper +
                ", questionAnswerResultVoList=" + questionAnswerResultVoList +
                '}';
    }
}
