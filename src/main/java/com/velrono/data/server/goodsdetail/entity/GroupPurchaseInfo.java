/*
 * One pintuan group: its expired and finished flags, the user's photo and nickname, leastTime and
 * needCount kept as strings, and a long id. Only id takes part in isSamePurchaseInfo.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GroupPurchaseInfo implements java.io.Serializable {
    public boolean expired;
    public boolean finishPurchaseInfo;
    /**
     * Kept as text, like needCount, so any time or count arithmetic must parse the string first.
     */
    public String leastTime;
    public String userPhoto;
    public String needCount;
    public String userNikeName;
    public long id;

    public boolean isExpired() {
        return expired;
    }

    public boolean isFinishPurchaseInfo() {
        return finishPurchaseInfo;
    }

    public String getLeastTime() {
        return leastTime;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getNeedCount() {
        return needCount;
    }

    public String getUserNikeName() {
        return userNikeName;
    }

    public long getId() {
        return id;
    }

    /** The same group as other: both have the same id. */
    public boolean isSamePurchaseInfo(GroupPurchaseInfo other) {
        // All other fields are ignored, so two groups with id 7 match even if only one is expired.
        // A null other gives false rather than throwing.
        return other != null && other.id == id;
    }
}
