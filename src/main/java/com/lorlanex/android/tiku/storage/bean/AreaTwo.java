package com.lorlanex.android.tiku.storage.bean;

import com.lorlanex.android.tiku.storage.dao.DaoSession;

/**
 * A second level area under the Area whose name is its AreaId.
 */
public class AreaTwo {

    private Integer id;
    private Boolean permission;
    private String del_flag;
    private String lock_name;
    private String uid_pid;
    private String AreaId;

    private Area area;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public AreaTwo() {
    }

    public AreaTwo(Integer id, Boolean permission, String del_flag, String lock_name, String uid_pid, String AreaId) {
        this.id = id;
        this.permission = permission;
        this.del_flag = del_flag;
        this.lock_name = lock_name;
        this.uid_pid = uid_pid;
        this.AreaId = AreaId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getPermission() {
        return permission;
    }

    public void setPermission(Boolean permission) {
        this.permission = permission;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getLock_name() {
        return lock_name;
    }

    public void setLock_name(String lock_name) {
        this.lock_name = lock_name;
    }

    public String getUid_pid() {
        return uid_pid;
    }

    public void setUid_pid(String uid_pid) {
        this.uid_pid = uid_pid;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
