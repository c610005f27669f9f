/*
 * Maps the server's reply about the user's most recent chapter exercise through Gson: BaseRes
 * fields plus one data object. DataBean carries book, box, chapter, section and knowledge ids and
 * names, question counts and a right rate, and HomeChapterRecordModel holds it as the last
 * exercise.
 */
package com.lorlanex.android.tiku.ui.home.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

public class UserLastChapterExerciseRes extends BaseRes {

    /**
     * Stays null when the JSON has no data key or sends it as null, in which case getData returns
     * null.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Static, so Gson can build it without an enclosing UserLastChapterExerciseRes instance.
     */
    public static class DataBean {

        /**
         * Ids are longs, and each one stays 0 when its key is absent from the JSON.
         */
        @SerializedName("bookId")
        private long bookId;
        @SerializedName("boxId")
        private long boxId;
        @SerializedName("chapterId")
        private long chapterId;
        @SerializedName("chapterName")
        private String chapterName;
        /**
         * doneTotal, errTotal and questionTotal are question counts parsed as ints; a missing key
         * leaves 0.
         */
        @SerializedName("doneTotal")
        private int doneTotal;
        @SerializedName("errTotal")
        private int errTotal;
        @SerializedName("knowledgeId")
        private long knowledgeId;
        @SerializedName("knowledgeName")
        private String knowledgeName;
        @SerializedName("questionTotal")
        private int questionTotal;
        /**
         * Kept as the raw string from the server; no number parsing or percent handling happens
         * here.
         */
        @SerializedName("rightPercent")
        private String rightPercent;
        @SerializedName("sectionId")
        private long sectionId;
        @SerializedName("sectionName")
        private String sectionName;

        private long objId;
        private int objType;

        /**
         * The getters and setters below only read and write fields, with no validation.
         */
        public long getBookId() {
            return bookId;
        }

        public long getBoxId() {
            return boxId;
        }

        public long getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getDoneTotal() {
            return doneTotal;
        }

        public int getErrTotal() {
            return errTotal;
        }

        public long getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public long getObjId() {
            return objId;
        }

        public int getObjType() {
            return objType;
        }

        public int getQuestionTotal() {
            return questionTotal;
        }

        public String getRightPercent() {
            return rightPercent;
        }

        public long getSectionId() {
            return sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setBookId(long bookId) {
            this.bookId = bookId;
        }

        public void setBoxId(long boxId) {
            this.boxId = boxId;
        }

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setDoneTotal(int doneTotal) {
            this.doneTotal = doneTotal;
        }

        public void setErrTotal(int errTotal) {
            this.errTotal = errTotal;
        }

        public void setKnowledgeId(long knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public void setObjId(long objId) {
            this.objId = objId;
        }

        public void setObjType(int objType) {
            this.objType = objType;
        }

        public void setQuestionTotal(int questionTotal) {
            this.questionTotal = questionTotal;
        }

        public void setRightPercent(String rightPercent) {
            this.rightPercent = rightPercent;
        }

        public void setSectionId(long sectionId) {
            this.sectionId = sectionId;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

    }

}
