package com.lorlanex.android.tiku.storage.bean;

import java.util.List;

/**
 * An exam category of any level; the children are filled in by the caller, not stored.
 */
public class Categories {

    private Integer id;
    private String name;
    private String alias;
    private Integer level;
    private Integer parent_id;
    private String parent_ids;

    public Categories() {
    }

    public Categories(Integer id) {
        this.id = id;
    }

    public Categories(Integer id, String name, String alias, Integer level, Integer parent_id, String parent_ids) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.level = level;
        this.parent_id = parent_id;
        this.parent_ids = parent_ids;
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

    /** Child categories, set when a tree is built; not stored. */
    private transient List<Categories> children;
    private transient int iconRes;

    public List<Categories> getChildren() {
        return children;
    }

    public void setChildren(List<Categories> children) {
        this.children = children;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * The short name a tab shows for a question box: its category's alias, else the given name
     * (the box's own) when the category is unknown or has no alias.
     */
    public static String getShortName(Categories category, String name) {
        if (category != null && category.getAlias() != null && !category.getAlias().isEmpty()) {
            return category.getAlias();
        }
        return name;
    }

}
