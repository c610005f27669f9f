/*
 * Base list-row model with a display name and a bold flag; subclasses add their item-specific
 * fields.
 */
package com.lorlanex.android.platform.model;

/**
 * 带图列表中item单个bean OR 简易列表中item单个bean，继承 ListItemBean 只需要在继承类里面增加item特有的字段就行
 */

public class ListItemBean {

    protected String name;
    /**
     * Starts false, so rows render plain until setBoldText(true) is called; neither constructor
     * changes it.
     */
    private boolean boldText = false;

    public ListItemBean() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBoldText() {
        return boldText;
    }

    public void setBoldText(boolean boldText) {
        this.boldText = boldText;
    }

    public ListItemBean(String name){
        this.name = name;
    }
}
