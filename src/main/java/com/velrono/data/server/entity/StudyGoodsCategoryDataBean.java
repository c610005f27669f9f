/*
 * Parcelable container of a study plan flag and a list of per-category study entries, each
 * carrying category ids, a learning time and product ids. Each class writes its fields to a Parcel
 * and reads them back through its CREATOR into its protected constructor, so the field order in
 * writeToParcel and in the constructor must stay the same. The outer list is written as a typed
 * list of the nested entries.
 */
package com.velrono.data.server.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudyGoodsCategoryDataBean implements Parcelable {

    @SerializedName("study_plan")
    public int studyPlay;
    public ArrayList<StudyGoodsCategoryBean> categoryIds ;

    /**
     * Returns true for every instance, whatever the fields hold.
     */
    public boolean isCSPro() {
        return true;
    }

    public static class StudyGoodsCategoryBean implements Parcelable {
        public int firstCategory;
        public int secondCategory;
        public int categoryId;
        public long learningTime;
        public List<Integer> productIds;

        public StudyGoodsCategoryBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Example: [3, 5, 7] gives "3,5,7"; null or empty gives null rather than an empty string.
         */
        public String getStringProductIds() {
            if (productIds != null && productIds.size() > 0) {
                return TextUtils.join(",", productIds);
            }
            return null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.firstCategory);
            dest.writeInt(this.secondCategory);
            dest.writeInt(this.categoryId);
            dest.writeLong(this.learningTime);
            dest.writeList(this.productIds);
        }

        protected StudyGoodsCategoryBean(Parcel in) {
            this.firstCategory = in.readInt();
            this.secondCategory = in.readInt();
            this.categoryId = in.readInt();
            this.learningTime = in.readLong();
            // readList only appends, so a list is created first; a null that writeList wrote
            // therefore comes back as an empty list, not as null.
            this.productIds = new ArrayList<Integer>();
            in.readList(this.productIds, Integer.class.getClassLoader());
        }

        public static final Creator<StudyGoodsCategoryBean> CREATOR = new Creator<StudyGoodsCategoryBean>() {
            @Override
            public StudyGoodsCategoryBean createFromParcel(Parcel source) {
                return new StudyGoodsCategoryBean(source);
            }

            @Override
            public StudyGoodsCategoryBean[] newArray(int size) {
                return new StudyGoodsCategoryBean[size];
            }
        };
    }

    public StudyGoodsCategoryDataBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.studyPlay);
        // Each entry is written through its own writeToParcel, which createTypedArrayList pairs
        // with StudyGoodsCategoryBean.CREATOR.
        dest.writeTypedList(this.categoryIds);
    }

    protected StudyGoodsCategoryDataBean(Parcel in) {
        this.studyPlay = in.readInt();
        // Unlike productIds, a null categoryIds written by writeTypedList is read back as null.
        this.categoryIds = in.createTypedArrayList(StudyGoodsCategoryBean.CREATOR);
    }

    public static final Creator<StudyGoodsCategoryDataBean> CREATOR = new Creator<StudyGoodsCategoryDataBean>() {
        @Override
        public StudyGoodsCategoryDataBean createFromParcel(Parcel source) {
            return new StudyGoodsCategoryDataBean(source);
        }

        @Override
        public StudyGoodsCategoryDataBean[] newArray(int size) {
            return new StudyGoodsCategoryDataBean[size];
        }
    };
}
