package com.lorlanex.android.tiku.storage.bean;

/**
 * A study material of a category.
 */
public class Materiale {

    private Long id;
    private Integer category_id;
    private String name;

    public Materiale() {
    }

    public Materiale(Long id, Integer category_id, String name) {
        this.id = id;
        this.category_id = category_id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSafeCategory_id() {
        return category_id == null ? 0 : category_id;
    }

}
