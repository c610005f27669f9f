/*
 * Holds one permission row keyed by the string uid_pid, along with an id, a user id and the
 * permisson flag. It can also load the PermissionTwo rows whose PERMISSION_ID column equals its
 * uid_pid. That load needs a DaoSession given through __setDaoSession. An instance built by hand,
 * with no session, returns null from getPermissionTwos.
 */
package com.lorlanex.android.tiku.storage.bean;

import com.lorlanex.android.tiku.storage.dao.DaoSession;
import java.util.List;

/**
 * A user's permission for a question box; uid_pid joins the user and box ids.
 */
public class Permission {

    private String uid_pid;
    private Integer id;
    private Integer userid;
    private Boolean permisson;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Permission() {
    }

    public Permission(String uid_pid, Integer id, Integer userid, Boolean permisson) {
        this.uid_pid = uid_pid;
        this.id = id;
        this.userid = userid;
        this.permisson = permisson;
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

    public Boolean getPermisson() {
        return permisson;
    }

    public void setPermisson(Boolean permisson) {
        this.permisson = permisson;
    }

    /**
     * Stays null until getPermissionTwos fills it, and nothing in this class clears or replaces it
     * afterwards.
     */
    private List<PermissionTwo> permissionTwos;

    /** The second level permissions, read from the database on first call. */
    public List<PermissionTwo> getPermissionTwos() {
        // The first call that has a session stores the query result, even an empty list. Later
        // calls return that stored list without querying again, so they don't see rows added later
        // or a changed uid_pid. Without a session the field stays null and null is returned.
        if (permissionTwos == null && daoSession != null) {
            permissionTwos = daoSession.getPermissionTwoDao().queryRaw("where PERMISSION_ID = ?", uid_pid);
        }
        return permissionTwos;
    }

}
