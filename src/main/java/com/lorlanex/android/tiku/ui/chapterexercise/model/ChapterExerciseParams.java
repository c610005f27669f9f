/*
 * Parcelable holder of eleven fields that describe where a chapter exercise starts, with a getter
 * and a setter for each. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR is the entry Android uses to rebuild the object from a
 * parcel. ChapterExerciseFragmentV3 fills objId, objType, categoryId, bookId and boxId. The
 * chapter, section and knowledge fields stay at 0 or null unless their setters are called.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a chapter exercise was started: the exercised object and the chapter, section and
 * knowledge point above it. Handed to the exercise screen as the "chapter_exercise_params" extra.
 */
public class ChapterExerciseParams implements Parcelable {

    /**
     * The level of the exercised row; ChapterExerciseFragmentV3 sets it from the node model's
     * level.
     */
    private int objType;
    /**
     * The id of the exercised row, set from the node model's id.
     */
    private long objId;
    private long chapterId;
    /**
     * The names may be null, and writeString and readString carry null through the parcel.
     */
    private String chapterName;
    private long sectionId;
    private String sectionName;
    private long knowledgeId;
    private String knowledgeName;
    private int categoryId;
    private long bookId;
    private long boxId;

    /**
     * Starts empty, with ids at 0 and names null, until the setters fill it.
     */
    public ChapterExerciseParams() {
    }

    /**
     * Must read in the same order and with the same types as writeToParcel. A field moved in one
     * method but not the other shifts every later value; for example, swapping an int and a long
     * misreads every field that follows.
     */
    protected ChapterExerciseParams(Parcel in) {
        objType = in.readInt();
        objId = in.readLong();
        chapterId = in.readLong();
        chapterName = in.readString();
        sectionId = in.readLong();
        sectionName = in.readString();
        knowledgeId = in.readLong();
        knowledgeName = in.readString();
        categoryId = in.readInt();
        bookId = in.readLong();
        boxId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format that the parcel constructor reads back.
        dest.writeInt(objType);
        dest.writeLong(objId);
        dest.writeLong(chapterId);
        dest.writeString(chapterName);
        dest.writeLong(sectionId);
        dest.writeString(sectionName);
        dest.writeLong(knowledgeId);
        dest.writeString(knowledgeName);
        dest.writeInt(categoryId);
        dest.writeLong(bookId);
        dest.writeLong(boxId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * The platform finds this field by name when it rebuilds the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ChapterExerciseParams> CREATOR = new Creator<ChapterExerciseParams>() {
        @Override
        public ChapterExerciseParams createFromParcel(Parcel in) {
            return new ChapterExerciseParams(in);
        }

        @Override
        public ChapterExerciseParams[] newArray(int size) {
            // Returns an array of the given size with every slot null, as Parcelable arrays need.
            return new ChapterExerciseParams[size];
        }
    };

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }
}
