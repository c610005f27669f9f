package com.lorlanex.android.tiku.storage.bean;

/**
 * An area of a question box; AreaTwo rows join it by name.
 */
public class Area {

    private String name;
    private Integer id;
    private Boolean permission;

    public Area() {
    }

    public Area(String name, Integer id, Boolean permission) {
        this.name = name;
        this.id = id;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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


}
