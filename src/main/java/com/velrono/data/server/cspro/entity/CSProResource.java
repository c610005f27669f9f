/*
 * Extends CSProKnowledge with a resource's own id, name and type, so one object carries both the
 * owning knowledge point or paper and the concrete item. Parceling chains to the parent:
 * writeToParcel calls super first and the Parcel constructor calls super(in) first, so the
 * parent's three fields come before this class's three in the stream. The class's own CREATOR
 * rebuilds the subclass rather than the parent, and compareTo sorts lists by resource type alone.
 */
package com.velrono.data.server.cspro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CSProResource extends CSProKnowledge implements Comparable<CSProResource> {

    /**
     * 资源id
     */
    private int resourceId;

    /**
     * 资源名称
     */
    private String resourceName;

    /**
     * 资源的类型，见RESOURCE_TYPE_*
     */
    private int resourceType;

    public CSProResource() {
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call must stay first, because the Parcel constructor reads the parent's fields
        // through super(in) before its own. Reading in any other order would put ints and strings
        // into the wrong fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.resourceId);
        dest.writeInt(this.resourceType);
        dest.writeString(this.resourceName);
    }

    protected CSProResource(Parcel in) {
        super(in);
        this.resourceId = in.readInt();
        this.resourceType = in.readInt();
        this.resourceName = in.readString();
    }

    public static final Parcelable.Creator<CSProResource> CREATOR = new Parcelable.Creator<CSProResource>() {
        @Override
        public CSProResource createFromParcel(Parcel source) {
            return new CSProResource(source);
        }

        @Override
        public CSProResource[] newArray(int size) {
            return new CSProResource[size];
        }
    };

    /**
     * 1视频 2:资料, 3:作业, 4:微课, 5:辅导资料, 7:章节回顾
     */
    public static final int RESOURCE_TYPE_VIDEO = 1;
    public static final int RESOURCE_TYPE_MATERIAL = 2;
    public static final int RESOURCE_TYPE_HOMEWORK = 3;
    public static final int RESOURCE_TYPE_WEIKE = 4;
    public static final int RESOURCE_TYPE_ASSIST_MATERIAL = 5;
    public static final int RESOURCE_TYPE_CHAPTER_REVIEW = 7;

    /**
     * Orders by resourceType only, ascending. Items of the same type compare as equal (0).
     * A null argument sorts this item after it.
     */
    @Override
    public int compareTo(CSProResource o) {
        // With a stable sort such as List.sort, resources of types 3, 1, 3 become 1, 3, 3. The two
        // type-3 items keep their incoming order because they compare as 0.
        if (o != null) {
            return Integer.compare(this.resourceType, o.resourceType);
        }
        return 1;
    }
}
