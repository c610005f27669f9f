/*
 * Plain holder for one box: a Long id, a name, the Integer category_id and second_category, an
 * Integer permission and an isSelected flag. There is no logic, and every field is a nullable
 * wrapper set through the constructor or setters.
 */
package com.lorlanex.android.tiku.storage.bean;

/**
 * A question box of a category.
 */
public class QuestionBox {

    /**
     * The id is a Long while category_id and second_category are Integers, so comparing them needs
     * an explicit conversion.
     */
    private Long id;
    private String name;
    private Integer category_id;
    private Integer second_category;
    /**
     * Here permission is an Integer, while Permission and PermissionTwo keep their flags as
     * Boolean. Moving a value between them needs a conversion.
     */
    private Integer permission;
    /**
     * Null on an instance from the no-argument constructor. An unboxing test such as if
     * (box.getIsSelected()) then throws NullPointerException, while
     * Boolean.TRUE.equals(box.getIsSelected()) treats null as false.
     */
    private Boolean isSelected;

    public QuestionBox() {
    }

    public QuestionBox(Long id, String name, Integer category_id, Integer second_category, Integer permission, Boolean isSelected) {
        this.id = id;
        this.name = name;
        this.category_id = category_id;
        this.second_category = second_category;
        this.permission = permission;
        this.isSelected = isSelected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public Integer getSecond_category() {
        return second_category;
    }

    public void setSecond_category(Integer second_category) {
        this.second_category = second_category;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }


}
