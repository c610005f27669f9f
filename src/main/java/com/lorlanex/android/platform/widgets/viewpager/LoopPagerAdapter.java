/*
 * Supplies pages to a looping pager from a flat list that the caller lays out with one wrap copy
 * at each end: the last real item at index 0 and the first real item at the last index. Subclasses
 * create each page view in onInstantiateItem, and the position helpers convert between list
 * indices and real item indices.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopPagerAdapter<T> extends PagerAdapter {
    private List<T> items = new ArrayList<>();

    public LoopPagerAdapter(Context context, List<T> items, View.OnClickListener listener) {
        this.items.addAll(items);
    }

    public LoopPagerAdapter() {

    }

    public void addData(List<T> data) {
        this.items.addAll(data);
    }

    public T getItem(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object o) {
        View view = (View) o;
        if (view != null && view.getParent() != null) {
            collection.removeView(view);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public int getRealCount() {
        return getCount() - 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every page be recreated after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        return onInstantiateItem(collection, position, items.get(position));
    }

    protected abstract Object onInstantiateItem(ViewGroup collection, int position, T item);

    /**
     * Does not notify observers; the caller must call notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        items.clear();
        addData(data);
    }

    public int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }

        // Example with 3 real items in a list of 5: index 0 gives -1 mod 3 = -1, raised to 2;
        // index 4 gives 0; index 2 gives 1.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }
}
