/*
 * Tracks which adapter positions of a RecyclerView list of FlowListItemBean items are selected,
 * and shows that through each item view's selected state. A click goes through handleItemClick,
 * which applies the disabled, minimum and maximum rules, then rebinds every row and tells the
 * OnSelectListener. setData clears the set and preselects the first defaultSelectCount items, so
 * setDefaultSelectCount must be called before setData to have any effect; setMaxSelectCount is
 * read on each click.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.FlowListItemBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 自定义多选规则
 */
public abstract class FlowTextAdapter<T extends FlowListItemBean> extends AbstractBaseRecycleViewAdapter<T> {
    /**
     * Zero or less means no upper limit; a value of 1 makes clicks swap the single choice.
     */
    private int maxSelectCount = -1;
    /**
     * Also acts as a floor: while no more than this many items are selected, clicking a selected
     * item does not deselect it.
     */
    private int defaultSelectCount = -1;
    /**
     * Holds positions rather than items, so the entries only make sense for the current list.
     */
    private Set<Integer> selectedPositions;
    private OnSelectListener selectListener;

    public FlowTextAdapter(Context context) {
        super(context);
        selectedPositions = new HashSet<>();
    }

    public void setDefaultSelectCount(int defaultSelectCount) {
        this.defaultSelectCount = defaultSelectCount;
    }

    /**
     * Maps each stored position back to its item; the result follows the HashSet's iteration
     * order, not list order.
     */
    public List<T> getSelectedItems() {
        List<T> itemList = new ArrayList<>(selectedPositions.size());
        Iterator<Integer> iter = selectedPositions.iterator();
        while (iter.hasNext()) {
            int pos = iter.next();
            T itemData = getItem(pos);
            itemList.add(itemData);
        }
        return itemList;
    }

    /**
     * Returns the live set, so a caller that changes it changes the adapter's selection.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleItemClick(holder.itemView, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The selected flag is always derived from selectedPositions, and handleItemClick reads it
        // back through isSelected().
        if (selectedPositions.contains(position)) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
    }

    /***
     * 最多可以选中的条目个数
     ***/
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public void setData(List<T> list) {
        super.setData(list);
        // Old positions are dropped because they index the previous list. Preselection adds
        // 0..defaultSelectCount-1, limited to the size of the new list.
        selectedPositions.clear();
        if (defaultSelectCount > 0) {
            int count = list == null ? 0 : Math.min(defaultSelectCount, list.size());
            for (int i = 0; i < count; i++) {
                selectedPositions.add(i);
            }
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        selectedPositions.clear();
    }

    /**
     * 点击事件的处理，选中改为未选中，未选中的看是否达到最大的选中个数。达到则不处理
     *
     * @param view
     * @param position
     */
    private void handleItemClick(View view, int position) {
        T item = getItem(position);
        // A disabled item never changes the selection; only onUnableClicked is reported.
        if (!item.isEnable()) {
            if (selectListener != null) {
                selectListener.onUnableClicked(position);
            }
            return;
        }

        if (view.isSelected()) {
            // 列表默认选中前几个条目,选中个数不能低于该条目的个数
            if (defaultSelectCount > 0 && selectedPositions.size() <= defaultSelectCount && selectedPositions.contains(position)) {
                return;
            }
            // 选中状态点击进行移除
            selectedPositions.remove(position);
        } else {
            // With a limit of 1 and one item already chosen, the old choice is replaced.
            // Otherwise, a click that would go over the limit is ignored, for example a limit of 3
            // with 3 already selected.
            if (maxSelectCount > 0) {
                if (maxSelectCount == 1 && selectedPositions.size() == 1) {
                    Integer next = selectedPositions.iterator().next(); //设置单选,删除之前选项
                    selectedPositions.remove(next);
                } else if (selectedPositions.size() >= maxSelectCount) {
                    return;
                }
            }
            // 没有选中添加为选中状态
            selectedPositions.add(position);
        }
        // Rebinds all rows so their selected flags match the set; onSelected fires after both
        // selecting and deselecting.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelected(position);
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelected(int position);

        /**
         * 不能被选中
         */
        void onUnableClicked(int position);
    }
}
