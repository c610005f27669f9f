/*
 * Holds one second-level row keyed by uid_pid, with a permissionId, a permission flag and a
 * lock_type. It sits between the two other levels: Permission.getPermissionTwos finds these rows
 * by its own uid_pid, and this class finds its PermissionThird rows by matching its uid_pid
 * against PERMISSION_TWO_ID. Loading that list needs a DaoSession set through __setDaoSession
 * first.
 */
package com.lorlanex.android.tiku.storage.bean;

import com.lorlanex.android.tiku.storage.dao.DaoSession;
import java.util.List;

/**
 * A second level permission, under the Permission whose uid_pid is its permissionId.
 */
public class PermissionTwo {

    private String uid_pid;
    private Integer id;
    private Integer userid;
    private String permissionId;
    private Boolean permission;
    private Integer lock_type;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public PermissionTwo() {
    }

    /**
     * Sets only the six columns; the child list and the session stay null until loaded or
     * attached.
     */
    public PermissionTwo(String uid_pid, Integer id, Integer userid, String permissionId, Boolean permission, Integer lock_type) {
        this.uid_pid = uid_pid;
        this.id = id;
        this.userid = userid;
        this.permissionId = permissionId;
        this.permission = permission;
        this.lock_type = lock_type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getUid_pid() {
        return uid_pid;
    }

    public void setUid_pid(String uid_pid) {
        this.uid_pid = uid_pid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public Boolean getPermission() {
        return permission;
    }

    public void setPermission(Boolean permission) {
        this.permission = permission;
    }

    public Integer getLock_type() {
        return lock_type;
    }

    public void setLock_type(Integer lock_type) {
        this.lock_type = lock_type;
    }

    /**
     * This class has no setter for it. Any non-null value here, however it was set, is returned as
     * it is and the database is never read for it.
     */
    private List<PermissionThird> questionbox_lock_key_list;

    /** The third level permissions: as the server sent them, else read from the database. */
    public List<PermissionThird> getQuestionbox_lock_key_list() {
        // Works like Permission.getPermissionTwos. The first result, even an empty list, is kept
        // and never re-queried. With no session and nothing already in the field, the result is
        // null.
        if (questionbox_lock_key_list == null && daoSession != null) {
            questionbox_lock_key_list = daoSession.getPermissionThirdDao().queryRaw("where PERMISSION_TWO_ID = ?", uid_pid);
        }
        return questionbox_lock_key_list;
    }

}
