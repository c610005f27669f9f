package com.lorlanex.android.tiku.storage.bean;

/**
 * A category as the category list keeps it.
 */
public class Category {

    private Integer id;
    private String name;
    private String alias;
    private Integer level;
    private Integer parent_id;
    /** The ids of the category's ancestors, joined by commas. */
    private String parent_ids;

    public Category() {
    }

    public Category(Integer id, String name, String alias, Integer level, Integer parent_id) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.level = level;
        this.parent_id = parent_id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_ids() {
        return parent_ids;
    }

    public void setParent_ids(String parent_ids) {
        this.parent_ids = parent_ids;
    }
}
