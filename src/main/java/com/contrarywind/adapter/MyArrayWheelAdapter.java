/*
 * Exposes a list to a wheel view through WheelAdapter and treats a null list as an empty one.
 */
package com.contrarywind.adapter;

import java.util.List;

public class MyArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public MyArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int index) {
        // A null list or an out-of-range index returns an empty string instead of throwing
        // IndexOutOfBoundsException.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int indexOf(Object o) {
        // -1 means not found, as in List.indexOf.
        return items == null ? -1 : items.indexOf(o);
    }
}
