/*
 * Abstract base for pay options shown as ISelectItem entries: the display name is fixed at
 * construction, while note, list position and selected flag are set later; each subclass here
 * returns its own item type.
 */
package com.zaltenex.newclass.order.entity.paymethod;

import com.zaltenex.newclass.order.entity.ISelectItem;

public abstract class PayMethod extends ISelectItem {
    private int position;
    private String name;
    private String note;
    /**
     * Starts false, so a new method is unselected until setSelected(true).
     */
    private boolean selected = false;
    private boolean recommend;

    public PayMethod(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNote() {
        return note;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
