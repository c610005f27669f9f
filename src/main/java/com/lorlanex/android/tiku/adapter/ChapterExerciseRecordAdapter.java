/*
 * A list adapter over a replaceable record list. Each row shows a formatted name built from the
 * record's homework id, and its update time, which is blank when the record has none.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.bean.ChapterExerciseRecordDetail;
import com.lorlanex.android.tiku.utils.DateUtils;

import java.util.List;

/**
 * The chapter exercise records: a row each, the exercise and the time it was last answered.
 */
public class ChapterExerciseRecordAdapter extends BaseAdapter {

    private final Context context;
    private List<ChapterExerciseRecordDetail> records;

    public ChapterExerciseRecordAdapter(Context context, List<ChapterExerciseRecordDetail> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Only swaps the list; the rows change once notifyDataSetChanged is called.
     */
    public void setData(List<ChapterExerciseRecordDetail> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so the ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is given; a recycled row is rewritten in full
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exercise_record, parent, false);
        }
        ChapterExerciseRecordDetail record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_record_name)).setText(
                context.getString(R.string.exercise_record_chapter_item, record.getHomework_id()));
        // A boxed Long, so a missing date leaves the time empty instead of failing on unboxing.
        Long updated = record.getUpdate_date();
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(
                updated == null ? "" : DateUtils.getYYYYMMDDhhmmssStingDate(updated));
        return convertView;
    }
}
