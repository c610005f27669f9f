/*
 * Describes a video by id, picture and the scene it belongs to. Gson fills it from JSON through
 * the SerializedName keys, and Parcelable lets it move between components. Both the Parcel
 * constructor and readFromParcel read id, pic and scene in the order writeToParcel writes them.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoScene implements Parcelable {

    /**
     * These are the only scene values named here. The scene field is a plain int, so nothing stops
     * other values from being stored in it.
     */
    public static final int SCENE_DISCOVER = 1;     // 1：发现模块视频
    public static final int SCENE_SPECIAL_AREA = 2; // 2：专题专区模块视频

    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "pic")
    private String pic;
    @SerializedName(value = "scene")
    private int scene;

    public VideoScene() {

    }

    protected VideoScene(Parcel in) {
        id = in.readInt();
        pic = in.readString();
        scene = in.readInt();
    }

    public static final Creator<VideoScene> CREATOR = new Creator<VideoScene>() {
        @Override
        public VideoScene createFromParcel(Parcel in) {
            return new VideoScene(in);
        }

        @Override
        public VideoScene[] newArray(int size) {
            return new VideoScene[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public int getScene() {
        return scene;
    }

    /**
     * Refills an existing instance instead of creating one, so its read order must stay in step
     * with the constructor and with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        pic = in.readString();
        scene = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(pic);
        dest.writeInt(scene);
    }
}
