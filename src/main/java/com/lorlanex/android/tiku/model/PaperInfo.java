/*
 * Describes one exam paper in a list: its title, type, year, scores, lock state and online product
 * info. Papers sort newest year first through compareTo, and isUnOpen compares the product's
 * online time with the device clock. The record is Parcelable, with the nested ProductInfo
 * parcelled as a child, while the exercise record bound by the list stays out of the parcel.
 * writeToParcel and the Parcel constructor must list the fields in the same order, or every later
 * field is read from the wrong bytes.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;

public class PaperInfo implements Parcelable, Comparable<PaperInfo> {
    //0-全真试卷
    public static final int PAPER_TYPE_HOMEWORK = 0;
    //1-章节练习
    public static final int PAPER_TYPE_EXERCISE =1;
    //2历年真题
    public static final int PAPER_TYPE_LINIANZHENTI =2;
    //3诚信摸拟
    public static final int PAPER_TYPE_SUAM_EXAM =3;
    //4万人摸拟
    public static final int PAPER_TYPE_WANREN_MOCK_EXAM =4;
    public int is_lock;
    public String title;
    public int type;//试卷类型 0-全真试卷 1-章节练习 2历年真题 3-诚信摸拟试卷 4-万人模拟试卷
    public int category_id;
    public int paper_year;
    public int level;
    public int sch_id;
    public int state;
    public long answer_time;
    public String remark;
    public int total;
    public int paper_score;
    public int paper_pass_score;
    public int create_by;
    public long create_date;
    public int update_by;
    public long update_date;
    /**
     * The paper id is a string; getPaperId returns it as is.
     */
    public String id;
    public ProductInfo product_info;
    /** The user's stored exercise record of this paper, bound by the paper list; not parcelled. */
    private transient ChapterOrPaperExerciseRecord exerciseRecord;

    public String getPaperId() {
        return id;
    }

    public ChapterOrPaperExerciseRecord getExerciseRecord() {
        return exerciseRecord;
    }

    public void setExerciseRecord(ChapterOrPaperExerciseRecord exerciseRecord) {
        this.exerciseRecord = exerciseRecord;
    }

    /** Newer papers first (by paper_year); papers of one year keep their order in a stable sort. */
    @Override
    public int compareTo(PaperInfo other) {
        // The arguments are swapped to get descending order: for this year 2019 and other year
        // 2021, Integer.compare(2021, 2019) is 1, so this paper sorts after.
        return Integer.compare(other.paper_year, paper_year);
    }

    public boolean isUnOpen(){
        // Not yet open when a product_info exists and its on_line_time, compared with
        // currentTimeMillis and so read as epoch milliseconds, is still in the future; with no
        // product_info the paper counts as open.
        return product_info != null && product_info.on_line_time > System.currentTimeMillis();
    }

    /**
     * Online-release details of a paper's product: the time it goes online and a text describing
     * it.
     */
    public static class ProductInfo implements Parcelable {

        public long on_line_time;
        public String on_line_desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written and read in the same order: the time first, then the description.
            dest.writeLong(this.on_line_time);
            dest.writeString(this.on_line_desc);
        }

        public ProductInfo() {
        }

        protected ProductInfo(Parcel in) {
            this.on_line_time = in.readLong();
            this.on_line_desc = in.readString();
        }

        public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
            @Override
            public ProductInfo createFromParcel(Parcel source) {
                return new ProductInfo(source);
            }

            @Override
            public ProductInfo[] newArray(int size) {
                return new ProductInfo[size];
            }
        };
    }

    @Override
    public String toString() {
        // Lists every field but the exercise record; ProductInfo has no toString override, so
        // product_info shows as its class name and hash code, or as null.
        return "PaperInfo{" +
                "is_lock=" + is_lock +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", category_id=" + category_id +
                ", paper_year=" + paper_year +
                ", level=" + level +
                ", sch_id=" + sch_id +
                ", state=" + state +
                ", answer_time=" + answer_time +
                ", remark='" + remark + '\'' +
                ", total=" + total +
                ", paper_score=" + paper_score +
                ", paper_pass_score=" + paper_pass_score +
                ", create_by=" + create_by +
                ", create_date=" + create_date +
                ", update_by=" + update_by +
                ", update_date=" + update_date +
                ", id='" + id + '\'' +
                ", product_info=" + product_info +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_lock);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.category_id);
        dest.writeInt(this.paper_year);
        dest.writeInt(this.level);
        dest.writeInt(this.sch_id);
        dest.writeInt(this.state);
        dest.writeLong(this.answer_time);
        dest.writeString(this.remark);
        dest.writeInt(this.total);
        dest.writeInt(this.paper_score);
        dest.writeInt(this.paper_pass_score);
        dest.writeInt(this.create_by);
        dest.writeLong(this.create_date);
        dest.writeInt(this.update_by);
        dest.writeLong(this.update_date);
        dest.writeString(this.id);
        // A null product_info is written as a null marker and comes back as null from
        // readParcelable.
        dest.writeParcelable(this.product_info, flags);
    }

    public PaperInfo() {
    }

    protected PaperInfo(Parcel in) {
        this.is_lock = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.category_id = in.readInt();
        this.paper_year = in.readInt();
        this.level = in.readInt();
        this.sch_id = in.readInt();
        this.state = in.readInt();
        this.answer_time = in.readLong();
        this.remark = in.readString();
        this.total = in.readInt();
        this.paper_score = in.readInt();
        this.paper_pass_score = in.readInt();
        this.create_by = in.readInt();
        this.create_date = in.readLong();
        this.update_by = in.readInt();
        this.update_date = in.readLong();
        this.id = in.readString();
        // Uses ProductInfo's class loader so the child's CREATOR can be found when the parcel is
        // read.
        this.product_info = in.readParcelable(ProductInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PaperInfo> CREATOR = new Parcelable.Creator<PaperInfo>() {
        @Override
        public PaperInfo createFromParcel(Parcel source) {
            return new PaperInfo(source);
        }

        @Override
        public PaperInfo[] newArray(int size) {
            return new PaperInfo[size];
        }
    };
}
