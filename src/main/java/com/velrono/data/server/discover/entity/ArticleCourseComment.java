/*
 * Holds one comment on a related course and carries it between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel form a pair: writeToParcel flattens the ten fields in a
 * fixed order, and the constructor, reached through CREATOR, reads them back in that same order,
 * so both must change together. The remaining methods are plain getters and setters.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 相关课程下评论
public class ArticleCourseComment implements Parcelable {
    private int commentElementId;
    private int commentThumbId;
    private String content;
    private long objId;
    private String objName;
    private String replyContent;
    private float star;
    private float teacherStar;
    private String uName;
    private long uid;

    /**
     * Reads must mirror writeToParcel exactly, including objName coming before objId; otherwise
     * every later value is read at the wrong position and with the wrong type.
     */
    protected ArticleCourseComment(Parcel in) {
        commentElementId = in.readInt();
        commentThumbId = in.readInt();
        content = in.readString();
        objName = in.readString();
        objId = in.readLong();
        replyContent = in.readString();
        star = in.readFloat();
        teacherStar = in.readFloat();
        uName = in.readString();
        uid = in.readLong();
    }

    /**
     * Android's unparceling looks up this public static CREATOR field by name. newArray only
     * allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<ArticleCourseComment> CREATOR = new Creator<ArticleCourseComment>() {
        @Override
        public ArticleCourseComment createFromParcel(Parcel in) {
            return new ArticleCourseComment(in);
        }

        @Override
        public ArticleCourseComment[] newArray(int size) {
            return new ArticleCourseComment[size];
        }
    };

    public int getCommentElementId() {
        return commentElementId;
    }

    public int getCommentThumbId() {
        return commentThumbId;
    }

    public String getContent() {
        return content;
    }

    public long getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public float getStar() {
        return star;
    }

    public float getTeacherStar() {
        return teacherStar;
    }

    public long getUid() {
        return uid;
    }

    public String getuName() {
        return uName;
    }

    public void setCommentElementId(int commentElementId) {
        this.commentElementId = commentElementId;
    }

    public void setCommentThumbId(int commentThumbId) {
        this.commentThumbId = commentThumbId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The int parameter is widened into the long field, so ids above Integer.MAX_VALUE can reach
     * objId only through the Parcel constructor.
     */
    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public void setTeacherStar(float teacherStar) {
        this.teacherStar = teacherStar;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(commentElementId);
        dest.writeInt(commentThumbId);
        dest.writeString(content);
        dest.writeString(objName);
        dest.writeLong(objId);
        dest.writeString(replyContent);
        dest.writeFloat(star);
        dest.writeFloat(teacherStar);
        dest.writeString(uName);
        dest.writeLong(uid);
    }
}
