/*
 * Holds the study-path reply: data is a list of groups, and each group has names, a sort value, a
 * stage, child groups of its own type and a list of path items. The groups therefore form a tree
 * whose depth the code does not limit, and any list on any level may be null. Path items extend
 * CSProKnowledge and are Parcelable, so they can be passed between Android components;
 * writeToParcel and the Parcel constructor must keep the same field order. Otherwise the items are
 * plain holders with a few boolean tests over int codes.
 */
package com.velrono.data.server.cspro.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.server.cspro.entity.CSProKnowledge;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class CSProStudyPathRes extends BaseRes {

    private List<StudyPathDataBean> data;

    public List<StudyPathDataBean> getData() {
        return data;
    }

    public void setData(List<StudyPathDataBean> data) {
        this.data = data;
    }

    public static class StudyPathDataBean {

        private String groupName;
        private String stageName;
        private int sort;
        private int stage;
        /**
         * Same type as the enclosing group, so walking the path means recursing into childList and
         * checking for null at each level.
         */
        private List<StudyPathDataBean> childList;
        private List<StudyPathBean> list;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public List<StudyPathDataBean> getChildList() {
            return childList;
        }

        public void setChildList(List<StudyPathDataBean> childList) {
            this.childList = childList;
        }

        public List<StudyPathBean> getList() {
            return list;
        }

        public void setList(List<StudyPathBean> list) {
            this.list = list;
        }

    }

    /**
     * One step on the path; beyond its own fields it inherits whatever CSProKnowledge holds, and
     * that part is written and read first in the parcel.
     */
    public static class StudyPathBean extends CSProKnowledge implements Parcelable {
        private String pakurl;
        private int resourceId;
        private int resourceType;
        private long size;

        /**
         * An int code read through isComplete(), which is true only for 1; 0, 2 or any other value
         * counts as not complete.
         */
        private int isComplete;
        /**
         * hasHomeWork and homeworkStatus are separate fields; nothing here derives one from the
         * other.
         */
        private boolean hasHomeWork;
        private int homeworkStatus;

        /**
         * A plain int, unlike the boolean isAddToToDay in StudyPlanDetail.
         */
        private int isJoinToday;
        private boolean revise;
        private int videoStudyRate;
        private long userAnswerId;
        private long chapterId;
        //章节名称
        private String chapterName;
        private int productId;
        private long length;

        private long planDetailId;

        private int sort;

        private int studyMethod;

        private int masteryRate;//掌握度

        /**
         * Declared because adding the Parcel constructor removes Java's implicit no-argument one;
         * code calling new StudyPathBean() depends on it.
         */
        public StudyPathBean() {

        }

        public String getPakurl() {
            return pakurl;
        }

        public void setPakurl(String pakurl) {
            this.pakurl = pakurl;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public boolean isHasHomeWork() {
            return hasHomeWork;
        }

        public void setHasHomeWork(boolean hasHomeWork) {
            this.hasHomeWork = hasHomeWork;
        }

        public int getHomeworkStatus() {
            return homeworkStatus;
        }

        public void setHomeworkStatus(int homeworkStatus) {
            this.homeworkStatus = homeworkStatus;
        }

        public boolean isRevise() {
            return revise;
        }

        public void setRevise(boolean revise) {
            this.revise = revise;
        }

        public long getLength() {
            return this.length;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public void setPlanDetailId(long planDetailId) {
            this.planDetailId = planDetailId;
        }

        public long getPlanDetailId() {return planDetailId;}

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSort() {return sort;}

        public void setStudyMethod(int studyMethod) {
            this.studyMethod = studyMethod;
        }

        public int getStudyMethod() {return studyMethod;}

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }

        public long getChapterId() {
            return chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getProductId() {return productId;}

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setVideoStudyRate(int videoStudyRate) {
            this.videoStudyRate = videoStudyRate;
        }

        public int getVideoStudyRate() {
            return videoStudyRate;
        }

        public boolean isComplete() {
            return isComplete == 1;
        }

        public void setIsJoinToday(int isJoinToday) {
            this.isJoinToday = isJoinToday;
        }

        public int getIsJoinToday() {
            return isJoinToday;
        }

        /**
         * True only when homeworkStatus is 1; the default 0 and any other code read as not
         * finished.
         */
        public boolean isHomeworkFinished() {
            return homeworkStatus == 1;
        }

        public void setUserAnswerId(long userAnswerId) {
            this.userAnswerId = userAnswerId;
        }

        public long getUserAnswerId() {
            return userAnswerId;
        }
        /**
         * True only when resourceType equals 7; it matches the test in the study-log item, so both
         * change together.
         */
        public boolean isChapterReview() {
            return resourceType == 7;
        }

        public void setMasteryRate(int masteryRate) {
            this.masteryRate = masteryRate;
        }

        public int getMasteryRate() {
            return masteryRate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields go first, and the Parcel constructor calls super(in) first, so both
            // sides read the same positions. Only pakurl, resourceId, resourceType and size
            // follow, so every other field of this class comes back at its default (0, false or
            // null) after a round trip. A field added to one side must be added to the other at
            // the same place, or every later read shifts.
            super.writeToParcel(dest, flags);
            dest.writeString(this.pakurl);
            dest.writeInt(this.resourceId);
            dest.writeInt(this.resourceType);
            dest.writeLong(this.size);
        }

        protected StudyPathBean(Parcel in) {
            // Reads in the exact order writeToParcel wrote: parent state, then pakurl, resourceId,
            // resourceType and size.
            super(in);
            this.pakurl = in.readString();
            this.resourceId = in.readInt();
            this.resourceType = in.readInt();
            this.size = in.readLong();
        }

        /**
         * Android uses this static field to rebuild items from a parcel; newArray returns an array
         * of the requested size with every slot null.
         */
        public static final Creator<StudyPathBean> CREATOR = new Creator<StudyPathBean>() {
            @Override
            public StudyPathBean createFromParcel(Parcel source) {
                return new StudyPathBean(source);
            }

            @Override
            public StudyPathBean[] newArray(int size) {
                return new StudyPathBean[size];
            }
        };
    }
}
