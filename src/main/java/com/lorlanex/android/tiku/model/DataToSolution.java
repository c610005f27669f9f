/*
 * Parcelable bundle of everything the solution page needs: homework info, the user's answers,
 * paper content, the user's paper answers, the entry type, the question to open, grid items and
 * the question ids to show. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor must read them back in exactly that order. A change to one must be matched in the
 * other.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.tiku.model.view.ReportQuestionItem;
import com.lorlanex.android.tiku.model.wrapper.Homeinfo;
import com.lorlanex.android.tiku.model.wrapper.HomeworkAnswer;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;

import java.util.ArrayList;

/**
 * 跳转到解析页持有数据的对象
 */
public class DataToSolution implements Parcelable {
    /**
     * 作业信息
     */
    public Homeinfo homeinfo;
    /**
     * 用户作答信息
     */
    public HomeworkAnswer homeworkAnswer;
    /**
     *  试卷内容
     */
    public PaperContent paperContent;

    /**
     * Written and read as a Parcelable using PaperUserAnswer's class loader.
     */
    public PaperUserAnswer paperUserAnswer;
    /**
     * 进入解析页的类型
     */
    public int type;
    /**
     * 点进哪道题
     */
    public int position;
    /**
     * 解析页题卡信息所需的数据
     */
    public ArrayList<ReportQuestionItem> gridItems;
    /**
     * 需要解析的题目列表
     */
    public ArrayList<Long> wrongIds;
    public DataToSolution() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.homeinfo, flags);
        dest.writeParcelable(this.homeworkAnswer, flags);
        dest.writeParcelable(this.paperContent, flags);
        dest.writeParcelable(this.paperUserAnswer, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.position);
        // The ids are written with writeList, which boxes each Long as a generic value. They are
        // read back with readList, not as a typed list.
        dest.writeList(this.wrongIds);
        dest.writeTypedList(this.gridItems);
    }

    /**
     * Reads in the same order as writeToParcel: four parcelables, type, position, wrongIds, then
     * gridItems.
     */
    protected DataToSolution(Parcel in) {
        this.homeinfo = in.readParcelable(Homeinfo.class.getClassLoader());
        this.homeworkAnswer = in.readParcelable(HomeworkAnswer.class.getClassLoader());
        this.paperContent = in.readParcelable(PaperContent.class.getClassLoader());
        this.paperUserAnswer = in.readParcelable(PaperUserAnswer.class.getClassLoader());
        this.type = in.readInt();
        this.position = in.readInt();
        // readList fills an existing list, so the list is created before reading.
        this.wrongIds = new ArrayList<Long>();
        in.readList(this.wrongIds, Long.class.getClassLoader());
        // Uses ReportQuestionItem.CREATOR to match writeTypedList on the writing side.
        this.gridItems = in.createTypedArrayList(ReportQuestionItem.CREATOR);
    }

    public static final Parcelable.Creator<DataToSolution> CREATOR = new Parcelable.Creator<DataToSolution>() {
        @Override
        public DataToSolution createFromParcel(Parcel source) {
            return new DataToSolution(source);
        }

        @Override
        public DataToSolution[] newArray(int size) {
            return new DataToSolution[size];
        }
    };
}
