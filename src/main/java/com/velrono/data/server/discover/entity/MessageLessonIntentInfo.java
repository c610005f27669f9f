/*
 * Identifies a referenced object by type, id and name, and is the reference type that
 * MessageDynamicSubmitBean carries. As a Parcelable it can be passed between components; the
 * Parcel constructor reads objType, objId and objName in the same order that writeToParcel writes
 * them.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageLessonIntentInfo implements Parcelable {

    private int objType;
    private int objId;
    private String objName;

    /**
     * Leaves both ints at 0 and objName null, for callers that fill the object through the setters
     * or through the three-argument constructor's fields.
     */
    public MessageLessonIntentInfo() {

    }

    protected MessageLessonIntentInfo(Parcel in) {
        objType = in.readInt();
        objId = in.readInt();
        objName = in.readString();
    }

    public static final Creator<MessageLessonIntentInfo> CREATOR = new Creator<MessageLessonIntentInfo>() {
        @Override
        public MessageLessonIntentInfo createFromParcel(Parcel in) {
            return new MessageLessonIntentInfo(in);
        }

        @Override
        public MessageLessonIntentInfo[] newArray(int size) {
            return new MessageLessonIntentInfo[size];
        }
    };

    public int getObJType() {
        return objType;
    }

    public int getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObJType(int objType) {
        this.objType = objType;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public MessageLessonIntentInfo(int objType, int objId, String objName) {
        this.objType = objType;
        this.objId = objId;
        this.objName = objName;
    }

    @Override
    public String toString() {
        // The debug text labels the type field "obJType" and quotes the name. For example, type 2,
        // id 15 and name Math give MessageLessonIntentInfo{obJType=2, objId=15, objName='Math'}.
        return "MessageLessonIntentInfo{" +
                "obJType=" + objType +
                ", objId=" + objId +
                ", objName='" + objName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(objType);
        dest.writeInt(objId);
        dest.writeString(objName);
    }
}
