/*
 * Describes one learnable object, a knowledge point or a paper, as an id, a name and a type code
 * that tells how to read the id, and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair: fields are written as type, id, name and
 * read back in that same order, and CREATOR rebuilds instances through that constructor.
 */
package com.velrono.data.server.cspro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CSProKnowledge implements Parcelable {

    /**
     * 对象的id，含义由objType决定
     */
    private int objId;

    /**
     * 对象的名称
     */
    private String objName;

    /**
     * objId对应的类型：1知识点 2试卷
     */
    private int objType;

    public CSProKnowledge() {
    }

    public int getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor field for field. CSProResource
        // appends its own fields after these three, so changing this sequence also shifts what the
        // subclass reads.
        dest.writeInt(this.objType);
        dest.writeInt(this.objId);
        dest.writeString(this.objName);
    }

    protected CSProKnowledge(Parcel in) {
        this.objType = in.readInt();
        this.objId = in.readInt();
        this.objName = in.readString();
    }

    public static final Parcelable.Creator<CSProKnowledge> CREATOR = new Parcelable.Creator<CSProKnowledge>() {
        @Override
        public CSProKnowledge createFromParcel(Parcel source) {
            return new CSProKnowledge(source);
        }

        @Override
        public CSProKnowledge[] newArray(int size) {
            return new CSProKnowledge[size];
        }
    };

    /**
     * Values for objType. Nothing here checks objType, so any other number is kept as it was set.
     */
    public static final int OBJ_TYPE_KNOWLEDGE = 1;
    public static final int OBJ_TYPE_PAPER = 2;
}
