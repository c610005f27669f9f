/*
 * Adds id-keyed selection to a multi-type RecyclerView adapter, as single choice when selectMode
 * is 1 and multiple choice otherwise. onBindViewHolder stores each row's select item as a tag on
 * the child view whose id is getTagKey() and wires that view's click to toggleItem. toggleItem
 * updates the selectedItems map and the item's own flag through setItemSelected, then rebinds
 * every row and tells the OnCheckedChangeListener, while getSelectedItems reads the map.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.order.entity.ISelectItem;
import com.zaltenex.newclass.order.model.BaseSelectItemModel;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class RadioGroupAdapter<V extends Visitable, T extends ISelectItem> extends AbstractMultiRecycleViewAdapter<V> {

    // 1 为单选模式，其他值为多选模式
    protected int selectMode = 1;
    /**
     * Keyed by getId(), so two items sharing an id count as a single selection.
     */
    protected HashMap<Integer, T> selectedItems = new HashMap<>();
    protected OnCheckedChangeListener checkedChangeListener;

    public RadioGroupAdapter(Context context) {
        super(context);
    }

    //是否选中
    public boolean isItemSelected(T item) {
        // Membership in the map decides, not the item's own selected flag.
        return selectedItems.containsKey(item.getId());
    }

    public void toggleItem(T item) {
        boolean changed = false;
        // In single mode a click on the already selected item changes nothing and fires no
        // callback, so the choice cannot be cleared by tapping it again; multi mode always flips
        // the item and always notifies.
        if (selectMode == 1) {
            if (!isItemSelected(item)) {
                clearSelected();
                setItemSelected(item, true);
                changed = true;
            }
        } else {
            if (isItemSelected(item)) {
                setItemSelected(item, false);
            } else {
                setItemSelected(item, true);
            }
            changed = true;
        }

        if (changed) {
            // Rebinds every row so each one redraws from its item's updated flag.
            notifyDataSetChanged();
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(item);
            }
        }
    }

    protected void clearSelected() {
        // Removal goes through the iterator, which avoids a concurrent modification error while
        // each item's flag is reset.
        Iterator<Map.Entry<Integer, T>> it = selectedItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, T> entry = it.next();
            entry.getValue().setSelected(false);
            it.remove();
        }
    }

    public List<T> getSelectedItems() {
        // Returns a new list in HashMap iteration order, not the order items were chosen; changing
        // it does not touch the selection.
        List<T> selectedItems = new ArrayList<T>(this.selectedItems.size());
        Iterator<Map.Entry<Integer, T>> it = this.selectedItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, T> entry = it.next();
            selectedItems.add(entry.getValue());
        }
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (getItem(position) instanceof BaseSelectItemModel) {
            ISelectItem item = ((BaseSelectItemModel) getItem(position)).getSelectItem();
            final View itemView = holder.itemView;
            // getTagKey() serves both as the child view id to look up and as the tag key, so it
            // must be a resource id, since Android rejects other tag keys.
            View selectedView = itemView.findViewById(getTagKey());
            if (selectedView != null) {
                selectedView.setTag(getTagKey(), item);

                selectedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The item is read back from the tag at click time, so a recycled view
                        // toggles whatever item it was last bound to.
                        T item = (T) v.getTag(getTagKey());
                        toggleItem(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Keeps the map and the item's flag in step; adding an id already present or removing an
     * absent one is harmless.
     */
    protected void setItemSelected(T item, boolean isSelected) {
        if (isSelected) {
            if (!selectedItems.containsKey(item.getId())) {
                selectedItems.put(item.getId(), item);
            }
            item.setSelected(true);
        } else {
            if (selectedItems.containsKey(item.getId())) {
                selectedItems.remove(item.getId());
            }
            item.setSelected(false);
        }
    }

    /**
     * Positions whose model is not a BaseSelectItemModel are ignored.
     */
    public void toggleItemAt(int position) {
        if (getItem(position) instanceof BaseSelectItemModel) {
            T item = (T) ((BaseSelectItemModel) getItem(position)).getSelectItem();
            toggleItem(item);
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        // Selection ids are dropped together with the rows so they cannot mark later items that
        // reuse the same ids.
        selectedItems.clear();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener<T> checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public interface OnCheckedChangeListener<T extends ISelectItem> {
        void onCheckedChanged(T item);
    }

    /**
     * Must return an id present in the row layout and valid as a view tag key.
     */
    protected abstract int getTagKey();
}
