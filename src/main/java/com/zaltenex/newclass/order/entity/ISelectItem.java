/*
 * Gives every selectable item a selected flag and derives its id from the item type its subclass
 * returns.
 */
package com.zaltenex.newclass.order.entity;

/**
 * An item of a radio group list (a pay method, an instalment option). Its item type tells
 * the kinds apart and is its id in the group, so one item of each type can be selected.
 */
public abstract class ISelectItem {
    private boolean selected;

    public abstract int getItemType();

    public int getId() {
        return getItemType();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the same flag as isSelected, for callers that read it as checked.
     */
    public boolean isChecked() {
        return isSelected();
    }
}
