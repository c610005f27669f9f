/*
 * Carries a lesson count and a list of DBLesson between Android components as a Parcelable.
 * writeToParcel writes the count and then the list, and the Parcel constructor reads them back in
 * that same order. CREATOR is the hook Android uses to rebuild instances. The count is stored on
 * its own and is never derived from the list size.
 */
package com.velrono.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.db.entity.DBLesson;

import java.util.ArrayList;
import java.util.List;

public class LessonListModel implements Parcelable {
    private int lessonCount;
    private List<DBLesson> lessons;
    
    public LessonListModel() {
    }
    
    public List<DBLesson> getLessons() {
        return lessons;
    }
    
    public int getLessonCount() {
        return lessonCount;
    }
    
    public static final Parcelable.Creator<LessonListModel> CREATOR = new Parcelable.Creator<LessonListModel>() {
        @Override
        public LessonListModel createFromParcel(Parcel source) {
            return new LessonListModel(source);
        }
        
        @Override
        public LessonListModel[] newArray(int size) {
            return new LessonListModel[size];
        }
    };
    
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonCount);
        // writeList writes each element through Parcel.writeValue, so every DBLesson must be a
        // type Parcel can write.
        dest.writeList(this.lessons);
    }
    
    protected LessonListModel(Parcel in) {
        this.lessonCount = in.readInt();
        // readList appends into an existing list, so a fresh one is made first. A null list
        // written on the other side therefore comes back empty, not null.
        this.lessons = new ArrayList<>();
        // DBLesson's class loader lets the parcel find the element class when it rebuilds each
        // lesson.
        in.readList(this.lessons, DBLesson.class.getClassLoader());
    }
    
    public void setLessons(List<DBLesson> lessons) {
        this.lessons = lessons;
    }
    
    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }
}
