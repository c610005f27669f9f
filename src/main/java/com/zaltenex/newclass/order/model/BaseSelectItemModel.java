/*
 * Wraps one ISelectItem so that a list row can hold it; the item is kept by reference.
 */
package com.zaltenex.newclass.order.model;

import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.order.entity.ISelectItem;

/**
 * A row of a radio group list that holds one selectable item.
 */
public abstract class BaseSelectItemModel<T extends ISelectItem> implements Visitable {
    protected T data;

    public BaseSelectItemModel(T data) {
        this.data = data;
    }

    public T getSelectItem() {
        return data;
    }

    /**
     * Returns the same object as getSelectItem, for callers that treat the item as a pay method.
     */
    public T getMethod() {
        return data;
    }
}
