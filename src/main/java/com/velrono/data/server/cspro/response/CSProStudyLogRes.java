/*
 * Holds a paged study-log reply. The top object carries one data page, the page carries a total, a
 * page size and a list of dated entries, and each dated entry lists the items studied on it. All
 * three nested types are static, so each can be built alone and filled through its setters.
 * Getters return the stored reference unchanged, so a list that was never set comes back null. The
 * only derived value is the chapter-review test on each item.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class CSProStudyLogRes extends BaseRes {

    /**
     * Stays null until setData is called or the reply is read, so callers reaching into data need
     * to check it first.
     */
    private StudyLogDataBean data;

    public StudyLogDataBean getData() {
        return data;
    }

    public void setData(StudyLogDataBean data) {
        this.data = data;
    }

    /**
     * total and pageSize are stored as received; nothing here checks them against the size of
     * list, so a page may hold fewer entries than pageSize.
     */
    public static class StudyLogDataBean {

        private int total;
        private int pageSize;
        private List<StudyLogBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<StudyLogBean> getList() {
            return list;
        }

        public void setList(List<StudyLogBean> list) {
            this.list = list;
        }

        public static class StudyLogBean {

            /**
             * Kept as a raw string; no parsing or format check happens in this class.
             */
            private String date;
            private List<KnowledgeListBean> knowledgeList;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<KnowledgeListBean> getKnowledgeList() {
                return knowledgeList;
            }

            public void setKnowledgeList(List<KnowledgeListBean> knowledgeList) {
                this.knowledgeList = knowledgeList;
            }

            public static class KnowledgeListBean {
                private int chapter;
                private int objId;
                private int studyLength;
                private int masteryRate;
                /**
                 * masteryRate and masteryRateStr are set separately and nothing keeps them in
                 * step, so updating one leaves the other unchanged.
                 */
                private String masteryRateStr;
                private int objType;
                private String objName;
                private int resourceType;

                /**
                 * Held as a long while the other ids here are int, so it must not be narrowed when
                 * passed along.
                 */
                private long userAnswerId;

                public int getChapter() {
                    return chapter;
                }

                public void setChapter(int chapter) {
                    this.chapter = chapter;
                }

                public int getObjId() {
                    return objId;
                }

                public void setObjId(int objId) {
                    this.objId = objId;
                }

                public int getStudyLength() {
                    return studyLength;
                }

                public void setStudyLength(int studyLength) {
                    this.studyLength = studyLength;
                }

                public int getMasteryRate() {
                    return masteryRate;
                }

                public void setMasteryRate(int masteryRate) {
                    this.masteryRate = masteryRate;
                }

                public String getMasteryRateStr() {
                    return masteryRateStr;
                }

                public void setMasteryRateStr(String masteryRateStr) {
                    this.masteryRateStr = masteryRateStr;
                }

                public int getObjType() {
                    return objType;
                }

                public void setObjType(int objType) {
                    this.objType = objType;
                }

                public String getObjName() {
                    return objName;
                }

                public void setObjName(String objName) {
                    this.objName = objName;
                }

                public int getResourceType() {
                    return resourceType;
                }

                public void setResourceType(int resourceType) {
                    this.resourceType = resourceType;
                }

                /**
                 * Derived only from resourceType: true when it equals 7, false for every other
                 * value including the default 0. StudyPathBean in the study-path reply makes the
                 * same test, so a change to the value belongs in both.
                 */
                public boolean isChapterReview() {
                    return resourceType == 7;
                }

                public long getUserAnswerId() {
                    return userAnswerId;
                }

                public void setUserAnswerId(long userAnswerId) {
                    this.userAnswerId = userAnswerId;
                }
            }
        }
    }
}
