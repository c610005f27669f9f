/*
 * A ListView adapter over a list that is set from outside. getView reuses the row layout and fills
 * in the name and the formatted update time of the item at that position.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.bean.PaperRecordItem;
import com.lorlanex.android.tiku.utils.DateUtils;

import java.util.List;

/**
 * The answered papers: a row each, the paper's name and the time it was answered.
 */
public class PaperRecordAdapter extends BaseAdapter {

    private final Context context;
    private List<PaperRecordItem> items;

    public PaperRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * This only stores the list, so the caller must call notifyDataSetChanged to redraw it.
     * Passing null empties the list, since getCount then returns 0.
     */
    public void setData(List<PaperRecordItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // This is reached only for positions under getCount, which is 0 while no list is set.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Both text views are set on every call, so no stale
        // text carries over from the row's last item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exercise_record, parent, false);
        }
        PaperRecordItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_record_name)).setText(item.getPaperName());
        // The time is a boxed Long and may be null. Such a row shows an empty time rather than a
        // date.
        Long updated = item.getUpdateTime();
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(
                updated == null ? "" : DateUtils.getYYYYMMDDhhmmssStingDate(updated));
        return convertView;
    }
}
