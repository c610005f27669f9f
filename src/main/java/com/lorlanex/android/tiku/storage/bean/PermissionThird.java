/*
 * Plain holder for one third-level row: a Long id, a key_id, the permissionTwoId string, a user id
 * and a uid_pid. PermissionTwo finds these rows by matching its own uid_pid against the
 * PERMISSION_TWO_ID column. This class has no session and no lazy relations, so its setters only
 * change the object in memory.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * A third level permission, under the PermissionTwo whose uid_pid is its permissionTwoId.
 */
public class PermissionThird {

    private Long id;
    private String key_id;
    private String permissionTwoId;
    private Integer userid;
    /** The key of this permission: its parent's uid_pid and its key id. */
    private String uid_pid;

    public PermissionThird() {
    }

    /**
     * Leaves uid_pid null; callers that need it must set it through setUid_pid.
     */
    public PermissionThird(Long id, String key_id, String permissionTwoId, Integer userid) {
        this.id = id;
        this.key_id = key_id;
        this.permissionTwoId = permissionTwoId;
        this.userid = userid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getPermissionTwoId() {
        return permissionTwoId;
    }

    public void setPermissionTwoId(String permissionTwoId) {
        this.permissionTwoId = permissionTwoId;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getUid_pid() {
        return uid_pid;
    }

    public void setUid_pid(String uid_pid) {
        this.uid_pid = uid_pid;
    }
}
