/*
 * Backs the study center RecyclerView with two separate lists. goodsList holds the user's goods as
 * loaded, while the inherited mDatas holds the Visitable rows actually shown. Rows are added and
 * removed by position, so a caller can insert a course's sub-course rows and later drop them as
 * one block. onCreateViewHolder sends the course and sub-course types to the course view holder
 * and every other type to a one-line text holder. That holder tells the row kinds apart by class
 * and by type().
 */
package com.lorlanex.android.tiku.mycourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.db.entity.DBUserGoods;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.BaseMultiRecyclerViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterCollapseModel;
import com.lorlanex.android.tiku.mycourse.viewholder.StudyCenterBaseCourseItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The study center's list: the user's goods as loaded, and the rows shown (courses, the sub courses
 * of an expanded course with the row that folds them, and the no-course rows).
 */
public class StudyCenterAdapter extends BaseMultiRecyclerViewAdapter {

    /**
     * The view types returned by the row models' type(). The two course types share one layout,
     * and the rest share the text layout.
     */
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_CHILD_COURSE = 2;
    public static final int TYPE_COLLAPSE = 3;
    public static final int TYPE_BUY_COURSE = 4;
    public static final int TYPE_NO_COURSE = 5;

    /**
     * Kept apart from the shown rows, so changing it adds or removes no rows.
     */
    private final List<DBUserGoods> goodsList = new ArrayList<>();

    public StudyCenterAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes show through here.
     */
    public List<DBUserGoods> getGoodsList() {
        return goodsList;
    }

    /**
     * Clears, then appends, so a null list leaves it empty.
     */
    public void setGoodsList(List<DBUserGoods> list) {
        goodsList.clear();
        addGoodsList(list);
    }

    public void addGoodsList(List<DBUserGoods> list) {
        if (list != null) {
            goodsList.addAll(list);
        }
    }

    public void clearGoodsList() {
        goodsList.clear();
    }

    /** The row's position in the list, or -1. */
    public int getChildAdapterPosition(Visitable item) {
        return mDatas.indexOf(item);
    }

    /**
     * Inserts into the shown rows only; this method does not notify the RecyclerView itself.
     */
    public void addData(int position, Visitable item) {
        mDatas.add(position, item);
    }

    /** Drops the rows from start to end, both included. */
    public void removeRangeData(int start, int end) {
        // Out-of-range or reversed bounds do nothing. Example: start 2 and end 4 on six rows
        // clears subList(2, 5), which holds rows 2, 3 and 4, and leaves three rows.
        if (start >= 0 && start <= end && end < mDatas.size()) {
            mDatas.subList(start, end + 1).clear();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both course types bind through the same course layout and holder.
        if (viewType == TYPE_COURSE || viewType == TYPE_CHILD_COURSE) {
            return new StudyCenterBaseCourseItemViewHolder(inflater.inflate(R.layout.item_study_center_course, parent, false));
        }
        // Collapse, buy-course, no-course and any unknown type land here.
        return new TextRowViewHolder(inflater.inflate(R.layout.item_study_center_text, parent, false));
    }

    /** The one-line rows: fold the sub courses, buy a course, no course. */
    static class TextRowViewHolder extends BaseViewHolder<Visitable> {

        TextRowViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItemWithPosition(Context context, Visitable item, int position) {
            TextView text = (TextView) itemView;
            // The row model is kept on the view as its tag, so a click listener can find the row
            // it was set on.
            itemView.setTag(item);
            if (item instanceof StudyCenterCollapseModel) {
                text.setText(R.string.sc_collapse);
                // The collapse row's click action comes from its own model.
                itemView.setOnClickListener(((StudyCenterCollapseModel) item).getItemClickListener());
            } else {
                // Any row other than a collapse row shows the buy text for TYPE_BUY_COURSE and the
                // no-course text otherwise.
                text.setText(item.type() == TYPE_BUY_COURSE ? R.string.sc_buy_course : R.string.sc_no_course);
                // Clears a listener that a recycled view may still carry from an earlier collapse
                // row.
                itemView.setOnClickListener(null);
            }
        }
    }
}
