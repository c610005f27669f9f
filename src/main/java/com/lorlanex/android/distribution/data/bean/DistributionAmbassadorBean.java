/*
 * Holds one ambassador record as plain mutable fields with getters and setters. The only logic is
 * isFrozenStatus, which reads the status code.
 */
package com.lorlanex.android.distribution.data.bean;

public class DistributionAmbassadorBean {
    /**
     * createDate is a String here, while the commission and profit beans hold their createDate as
     * a long.
     */
    private String createDate;
    private String faceUrl;
    private long id;
    private String inviteUid;
    private int joinType;
    private String name;
    private int status;
    private long uid;
    private String uname;

    public String getCreateDate() {
        return createDate;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getId() {
        return id;
    }

    public String getInviteUid() {
        return inviteUid;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    /**
     * Status 0 counts as frozen and any other value does not. Because 0 is also the int default, a
     * bean whose status was never set reports frozen.
     */
    public boolean isFrozenStatus() {
        return status == 0;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInviteUid(String inviteUid) {
        this.inviteUid = inviteUid;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
